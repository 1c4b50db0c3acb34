/*
 * Gives activities a data-binding setup: onCreate inflates the layout named by getLayoutId into
 * binding, then calls initView.
 */
package com.telvoria.weather.forecast.base

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

/**
 * 只定义了初始化
 */
abstract class BaseActivity<B : ViewDataBinding> : AppCompatActivity() {

    var isEnabled = true

    lateinit var binding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // binding must be assigned before initView runs, because subclasses read it there.
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        initView()
    }

    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun initView()
}
