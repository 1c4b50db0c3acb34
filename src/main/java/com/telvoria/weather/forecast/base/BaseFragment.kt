/*
 * Fragment base that keeps one data-binding across view re-creations: onCreateView inflates and
 * runs initView only on first use or when needsRebind is set, and otherwise returns the existing
 * root. It requires a MainActivity host and runs onStarted once the lifecycle first reaches
 * STARTED.
 */
package com.telvoria.weather.forecast.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import com.telvoria.weather.forecast.ui.MainActivity

abstract class BaseFragment<V : ViewDataBinding> : Fragment() {

    lateinit var binding: V

    private lateinit var activity: MainActivity

    /**
     * Setting this true makes the next onCreateView inflate a fresh binding and call initView
     * again; nothing here resets it.
     */
    var needsRebind = false

    fun <T> setPreviousBackStackValue(key: String, value: T) {
        NavHostFragment.findNavController(this).previousBackStackEntry?.savedStateHandle?.set(
            key,
            value
        )
    }

    val mainActivity: MainActivity get() = activity

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as MainActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Launched once from onCreate, the block waits until STARTED, so onStarted runs once per
        // fragment instance, not on every start.
        lifecycleScope.launchWhenStarted {
            onStarted()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reuse the existing binding unless a rebind is requested
        if (needsRebind || !this::binding.isInitialized) {
            binding = DataBindingUtil.inflate(inflater, layoutId, container, false)
            initView()
        }
        return binding.root
    }

    abstract fun initView()

    open fun onStarted() {}

    @get:LayoutRes
    abstract val layoutId: Int
}
