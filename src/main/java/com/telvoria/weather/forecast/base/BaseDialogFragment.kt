/*
 * Dialog base that inflates its data-binding layout in onCreateView and returns the root as the
 * dialog's view, with a title-less style set in onCreate; setPreviousBackStackValue hands results
 * back through navigation.
 */
package com.telvoria.weather.forecast.base

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.NavHostFragment

abstract class BaseDialogFragment<V : ViewDataBinding> : DialogFragment() {
    lateinit var binding: V
    private lateinit var activity: AppCompatActivity

    fun <T> setPreviousBackStackValue(key: String, value: T) {
        // Writes the value under key into the previous back stack entry's SavedStateHandle for the
        // screen beneath to read; with no previous entry or handle, the ?. calls skip the write.
        NavHostFragment.findNavController(this).previousBackStackEntry?.savedStateHandle?.set(
            key,
            value
        )
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be an AppCompatActivity, otherwise this cast throws.
        activity = context as AppCompatActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NO_TITLE, 2131951859)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
        return binding.root
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
}
