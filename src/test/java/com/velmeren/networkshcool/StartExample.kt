/*
 * Runs the my-orders screen against a local SchoolServer holding two orders and prints each row's
 * texts joined by " | "; MyPresenter must point at the server before the activity is built.
 */
package com.velmeren.networkshcool

import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import com.velmeren.networkshcool.baselibrary.presenters.MyPresenter
import com.velmeren.networkshcool.baselibrary.ui.activities.MyOrderActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import server.SchoolServer
import java.io.File

/** Starts the app as the README says and prints the rows that My orders shows. */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    @Test
    fun start() {
        val orders = File("target/orders.json")
        orders.writeText("""[{"name":"Piano for beginners","price":"99.00","create_time":"2026-12-01"},
            {"name":"Spoken English","price":"120.00","create_time":"2026-12-02"}]""")
        // Port 0 lets the system pick a free port, read back from server.address.
        val server = SchoolServer.start(0, orders, File("target/uploads"))
        MyPresenter.baseUrl = "http://localhost:${server.address.port}"
        val list = Robolectric.buildActivity(MyOrderActivity::class.java).setup().get().binding.mkRvOrder
        // The fetch posts its result to the main looper, which Robolectric holds, so the loop
        // sleeps and idles it until rows appear.
        while (list.childCount == 0) {
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idle()
        }
        for (i in 0 until list.childCount) {
            val row = list.getChildAt(i) as ViewGroup
            println((0 until row.childCount).joinToString(" | ") { (row.getChildAt(it) as TextView).text })
        }
        server.stop(0)
    }
}
