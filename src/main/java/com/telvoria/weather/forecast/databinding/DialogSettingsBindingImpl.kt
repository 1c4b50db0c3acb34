/*
 * Binds the settings dialog layout to a SettingsDialog. The only bound behaviour is the click on
 * the close button: an OkClickListener carrying the current dialog sends "SettingOk" as true to
 * the previous back stack entry. The switches and labels are mapped into slots for the base class
 * to expose, but no value is bound to them here. Updates follow the same cycle as the other
 * bindings: setSettingsDialog marks bit 1, invalidateAll sets 2, and executeBindings consumes both
 * under the lock.
 */
package com.telvoria.weather.forecast.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.google.android.material.button.MaterialButton
import com.google.android.material.switchmaterial.SwitchMaterial
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.ui.SettingsDialog

/**
 * Slot 1 is the button that carries the click binding, and slots 2 to 13 come from the id lookups
 * in sViewsWithIds.
 */
class DialogSettingsBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    DialogSettingsBinding(bindingComponent, root, 0, bindings[1] as MaterialButton, bindings[10] as SwitchMaterial, bindings[4] as SwitchMaterial, bindings[6] as SwitchMaterial, bindings[8] as SwitchMaterial, bindings[13] as SwitchMaterial, bindings[3] as TextView, bindings[9] as TextView, bindings[11] as TextView, bindings[5] as TextView, bindings[7] as TextView, bindings[2] as TextView, bindings[12] as TextView) {
    /**
     * Created on first use and reused, with only its value repointed.
     */
    var mOkListener: OkClickListener? = null
    /**
     * Bit 1 means a new dialog and bit 2 means invalidateAll, and -1 is overwritten by
     * invalidateAll in init.
     */
    var mDirtyFlags = -1L
    val mboundView0: ConstraintLayout

    init {
        buttonClose.tag = null
        mboundView0 = bindings[0] as ConstraintLayout
        mboundView0.tag = null
        setRootTag(root)
        // Ensures the first pass runs, so the button's listener is set even while no dialog is
        // bound.
        invalidateAll()
    }

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(
        bindingComponent, root, 14, null, sViewsWithIds))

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
            // Assigning 2 replaces bit 1, and both values still pass the 0x3 test.
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variableSet = true
        // Only id 2 is handled, and every other id returns false.
        if (2 == variableId) {
            setSettingsDialog(value as SettingsDialog?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setSettingsDialog(SettingsDialog: SettingsDialog?) {
        this.mSettingsDialog = SettingsDialog
        synchronized(this) {
            // The OR preserves a pending invalidation bit.
            mDirtyFlags = mDirtyFlags or 1
        }
        notifyPropertyChanged(2)
        super.requestRebind()
    }

    override fun executeBindings() {
        var dialogOkClickListenerAndroidViewViewOnClickListener: OkClickListener? = null

        val dirtyFlags: Long
        synchronized(this) {
            // Reads and clears the flags atomically, so a change made during the pass schedules a
            // new one.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val settingsDialog = mSettingsDialog
        if (dirtyFlags and 0x3L != 0L) {

            // A null dialog leaves the local null, which removes the button's click listener.
            if (settingsDialog != null) {
                if (mOkListener == null) mOkListener = OkClickListener().also { mOkListener = it }
                dialogOkClickListenerAndroidViewViewOnClickListener = mOkListener
                dialogOkClickListenerAndroidViewViewOnClickListener!!.value = settingsDialog
            }
        }
        if (dirtyFlags and 0x3L != 0L) {
            this.buttonClose.setOnClickListener(dialogOkClickListenerAndroidViewViewOnClickListener)
        }
    }

    class OkClickListener : View.OnClickListener {

        var value: SettingsDialog? = null

        override fun onClick(arg0: View) {
            // Reports only that OK was pressed. No switch state is read here.
            value!!.run { setPreviousBackStackValue("SettingOk",true) }

        }
    }

    companion object {
        /**
         * Slots 2 to 13 hold the labels and switches, which have no binding expressions.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.btn_close, 2)
            sViewsWithIds.put(R.id.default_location_txt, 3)
            sViewsWithIds.put(R.id.default_location_switch, 4)
            sViewsWithIds.put(R.id.main_title, 5)
            sViewsWithIds.put(R.id.list_view_switch, 6)
            sViewsWithIds.put(R.id.search_suggest_txt, 7)
            sViewsWithIds.put(R.id.search_suggest_switch, 8)
            sViewsWithIds.put(R.id.degree_txt, 9)
            sViewsWithIds.put(R.id.degree_C, 10)
            sViewsWithIds.put(R.id.speed_txt, 11)
            sViewsWithIds.put(R.id.speed_switch, 12)
            sViewsWithIds.put(R.id.key_translate_switch, 13)
        }
    }
}
