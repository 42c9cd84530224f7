package com.velmeren.networkshcool.baselibrary.presenters

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.velmeren.networkshcool.baselibrary.entity.MyOrderEntity
import com.velmeren.networkshcool.baselibrary.views.MyView
import java.net.URL

class MyPresenter(context: Context, private val view: MyView) {

    /** Fetches one page (10 orders) of the user's orders off the main thread and shows it on it. */
    fun getUserOrder(page: Int) {
        Thread {
            try {
                val json = URL("$baseUrl/api/user/orders?page=$page&limit=10").readText()
                val entity = Gson().fromJson(json, MyOrderEntity::class.java)
                Handler(Looper.getMainLooper()).post { view.showMyOrder(entity) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }.start()
    }

    companion object {
        /** The school server's base URL. */
        @JvmStatic
        var baseUrl = "http://localhost:8080"
    }
}
