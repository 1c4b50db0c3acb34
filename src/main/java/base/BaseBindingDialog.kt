/*
 * Gives a dialog a typed view binding: the subclass passes its binding class's inflate, and
 * onCreateView calls it without attaching to the container and returns the root.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import uibase.BaseDialogFragment

/** Dialog base of the program: inflates [binding] with the given function. */
abstract class BaseBindingDialog<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseDialogFragment() {
    /**
     * Reading it before onCreateView has run throws.
     */
    lateinit var binding: VB
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = inflate(inflater, container, false)
        return binding.root
    }
}
