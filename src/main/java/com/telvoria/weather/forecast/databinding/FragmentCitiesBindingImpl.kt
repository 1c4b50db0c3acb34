/*
 * Binds the cities fragment layout to a CitiesFragment through variable id 3, whereas the dialog
 * bindings use 2. Its one bound behaviour is on the image view: a CityIndexClickListener holding
 * the current fragment writes "CityIndex" = 0 to the previous back stack entry and then pops the
 * back stack. The other views are mapped into slots by id only. Change tracking uses the same
 * dirty-flag bitmask: setting the fragment marks bit 1, invalidateAll sets 2, and executeBindings
 * consumes both under the lock.
 */
package com.telvoria.weather.forecast.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.telvoria.weather.forecast.R
import com.telvoria.weather.forecast.ui.CitiesFragment

/**
 * Slot 1 is the image view that carries the click binding, and slots 2 to 8 come from
 * sViewsWithIds.
 */
class FragmentCitiesBindingImpl private constructor(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>) :
    FragmentCitiesBinding(bindingComponent, root, 0, bindings[1] as ImageView, bindings[6] as Guideline, bindings[2] as ConstraintLayout, bindings[8] as RecyclerView, bindings[7] as TextView, bindings[3] as TextView, bindings[5] as TextView, bindings[4] as Guideline) {
    var mIndexClickListener: CityIndexClickListener? = null
    var mDirtyFlags = -1L
    val mboundView0: ConstraintLayout

    init {
        this.imageView.tag = null
        mboundView0 = bindings[0] as ConstraintLayout
        mboundView0.tag = null
        setRootTag(root)
        // Forces the first pass, so the image view gets its listener, or null, at least once.
        invalidateAll()
    }

    /**
     * Asks for 9 slots, the highest index, 8, plus one.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(
        bindingComponent, root, 9, null, sViewsWithIds))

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
            mDirtyFlags = 2L
        }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        var variableSet = true
        // Id 3 is the only variable accepted here, and any other id returns false.
        if (3 == variableId) {
            setCitiesFragment(value as CitiesFragment?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun setCitiesFragment(CitiesFragment: CitiesFragment?) {
        this.mCitiesFragment = CitiesFragment
        synchronized(this) {
            // The OR keeps a pending invalidation bit, and either bit passes the 0x3 test.
            mDirtyFlags = mDirtyFlags or 1
        }
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    override fun executeBindings() {
        var fragmentCityIndexClickListenerAndroidViewViewOnClickListener: CityIndexClickListener? = null

        val dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            // Copying and clearing under the lock keeps concurrent updates from being dropped.
            mDirtyFlags = 0
        }
        val citiesFragment = mCitiesFragment
        if (dirtyFlags and 0x3L != 0L) {

            // A null fragment leaves the local null, which clears the image view's click listener.
            if (citiesFragment != null) {
                if (mIndexClickListener == null) mIndexClickListener = CityIndexClickListener().also { mIndexClickListener = it }
                fragmentCityIndexClickListenerAndroidViewViewOnClickListener = mIndexClickListener
                fragmentCityIndexClickListenerAndroidViewViewOnClickListener!!.value = citiesFragment
            }
        }
        if (dirtyFlags and 0x3L != 0L) {
            this.imageView.setOnClickListener(fragmentCityIndexClickListenerAndroidViewViewOnClickListener)
        }
    }

    class CityIndexClickListener : View.OnClickListener {

        var value: CitiesFragment? = null

        override fun onClick(arg0: View) {
            value!!.run {
                // Sends index 0 before popping, while this fragment is still on top of the entry
                // it writes to.
                setPreviousBackStackValue("CityIndex",0)
                findNavController().popBackStack()
            }

        }
    }

    companion object {
        /**
         * Slots 2 to 8 are layout views that have no binding expression.
         */
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.appbar, 2)
            sViewsWithIds.put(R.id.note_txt, 3)
            sViewsWithIds.put(R.id.hGuide, 4)
            sViewsWithIds.put(R.id.about_city_txt, 5)
            sViewsWithIds.put(R.id.guide, 6)
            sViewsWithIds.put(R.id.main_title, 7)
            sViewsWithIds.put(R.id.recycler_view, 8)
        }
    }
}
