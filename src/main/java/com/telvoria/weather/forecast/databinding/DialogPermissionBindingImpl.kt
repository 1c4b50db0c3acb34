/*
 * Binds the permission dialog layout to a PermissionDialog. Views are pulled from the inflated
 * root into a slot array, and changes are tracked in a dirty-flag bitmask. On each binding pass,
 * two reusable click listeners that carry the current dialog are attached. setVariable or
 * setDialog stores the dialog, sets bit 1 and requests a rebind, while invalidateAll sets bit 2.
 * executeBindings reads and clears the flags under the object's lock. The grant button reports
 * hasPermission to the previous back stack entry under "Permission", and the message text reports
 * "PermissionAddCity" as true.
 */
package com.telvoria.weather.forecast.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.ui.PermissionDialog

/**
 * Slots 3 and 4 are filled by the id lookups in sViewsWithIds. Slot 0 is the root card, and slots
 * 1 and 2 are the views that carry binding expressions.
 */
class DialogPermissionBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    DialogPermissionBinding(bindingComponent, root, 0, bindings[3] as ImageView, bindings[1] as MaterialButton, bindings[2] as TextView, bindings[4] as TextView) {
    var mPermissionClickListener: PermissionClickListener? = null
    var mAddCityClickListener: AddCityClickListener? = null
    /**
     * Bit value 1 means a new dialog was set and bit value 2 means a full invalidation, and
     * executeBindings checks both with mask 0x3. The initial -1 is replaced by invalidateAll in
     * init.
     */
    var mDirtyFlags = -1L
    val mboundView0: MaterialCardView

    init {
        buttonGrant.tag = null
        mboundView0 = bindings[0] as MaterialCardView
        mboundView0.tag = null
        messageText.tag = null
        setRootTag(root)
        // Guarantees that a first pass runs even if no dialog is ever set, so the click listeners
        // are set to null at least once.
        invalidateAll()
    }

    /**
     * Asks for 5 slots, which is the highest slot index, 4, plus one.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(
        bindingComponent, root, 5, null, sViewsWithIds))

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    public override fun invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so a pending bit 1 becomes 2. Both values still pass
            // the 0x3 test, so the pass runs either way.
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variableSet = true
        // Id 2 is the only variable this binding accepts. Any other id returns false to report
        // that nothing was set.
        if (2 == variableId) {
            setDialog(value as PermissionDialog?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setDialog(Dialog: PermissionDialog?) {
        this.mDialog = Dialog
        synchronized(this) {
            // The OR keeps any invalidation bit that is already pending.
            mDirtyFlags = mDirtyFlags or 1
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    override fun executeBindings() {
        var dialogPermissionClickListenerAndroidViewViewOnClickListener: PermissionClickListener? = null
        var dialogAddCityClickListenerAndroidViewViewOnClickListener: AddCityClickListener? = null
        val dirtyFlags: Long
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so a change that arrives
            // during the pass sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val Dialog = mDialog
        // Example: flags of 1 or 2 each give a nonzero result against 0x3, so the pass proceeds,
        // while 0 skips it.
        if (dirtyFlags and 0x3L != 0L) {

            // With a null dialog both locals stay null, so the block below removes the click
            // listeners from both views.
            if (Dialog != null) {
                // Each listener object is created once and then reused, and only its value is
                // repointed at the current dialog.
                if (mAddCityClickListener == null) mAddCityClickListener = AddCityClickListener().also { mAddCityClickListener = it }
                dialogAddCityClickListenerAndroidViewViewOnClickListener = mAddCityClickListener
                dialogAddCityClickListenerAndroidViewViewOnClickListener!!.value = Dialog
                if (mPermissionClickListener == null) mPermissionClickListener = PermissionClickListener().also { mPermissionClickListener = it }
                dialogPermissionClickListenerAndroidViewViewOnClickListener = mPermissionClickListener
                dialogPermissionClickListenerAndroidViewViewOnClickListener!!.value = Dialog
            }
        }
        if (dirtyFlags and 0x3L != 0L) {
            this.buttonGrant.setOnClickListener(dialogPermissionClickListenerAndroidViewViewOnClickListener)
            this.messageText.setOnClickListener(dialogAddCityClickListenerAndroidViewViewOnClickListener)
        }
    }

    // Listener Stub Implementations
    class PermissionClickListener : View.OnClickListener {

        var value: PermissionDialog? = null

        override fun onClick(arg0: View) {
            // value is non-null here because this listener is attached to a view only after value
            // has been set to a non-null dialog.
            value!!.setPreviousBackStackValue("Permission", value!!.hasPermission.value)
        }
    }

    class AddCityClickListener : View.OnClickListener {

        var value: PermissionDialog? = null

        override fun onClick(arg0: View) {
            value!!.setPreviousBackStackValue("PermissionAddCity", true)
        }
    }

    companion object {
        /**
         * Maps the view ids that have no binding expression to their slots in the array.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.title_txt, 3)
            sViewsWithIds.put(R.id.note_txt, 4)
        }
    }
}
