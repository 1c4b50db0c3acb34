/*
 * Bottom-sheet dialog base that builds its content from a data-binding layout inside
 * onCreateDialog rather than onCreateView, so binding is ready once the dialog exists; onCreate
 * sets the dialog style before that.
 */
package com.telvoria.weather.forecast.base

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

abstract class BaseBottomDialogFragment<V : ViewDataBinding> : BottomSheetDialogFragment() {
    lateinit var binding: V

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, 2131951844)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Lets the dialog window draw the system bar backgrounds itself.
        dialog.window?.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        // Inflated with no parent, since the dialog becomes its host through setContentView.
        binding = DataBindingUtil.inflate(
            LayoutInflater.from(context), getLayoutId(), null, false
        )
        dialog.setContentView(
            binding.root
        )
        return dialog
    }

    @LayoutRes
    abstract fun getLayoutId(): Int
}
