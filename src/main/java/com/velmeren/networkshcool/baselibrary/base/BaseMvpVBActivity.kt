/*
 * Finds the binding class by reflection from the first type argument given to this class, calls
 * its static inflate(LayoutInflater), then runs the hooks in order, with onBeforeSetContentLayout
 * before setContentView. The runtime class must extend this class directly with a concrete binding
 * type, or a cast fails.
 */
package com.velmeren.networkshcool.baselibrary.base

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/** Inflates the subclass's view binding VB, sets its root as the content and runs the init steps. */
abstract class BaseMvpVBActivity<VB : ViewBinding, P> : Activity() {
    lateinit var binding: VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<*>
        @Suppress("UNCHECKED_CAST")
        binding = type.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as VB
        onBeforeSetContentLayout()
        setContentView(binding.root)
        initUiView()
        initListener()
        initData()
    }

    abstract fun onBeforeSetContentLayout()
    abstract fun initUiView()
    abstract fun initListener()
    abstract fun initData()
}
