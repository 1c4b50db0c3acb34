/*
 * Binds the weather fragment layout's views to a WeatherFragment and sends their clicks to it. The
 * constructor has mapBindings fill a 49-slot array and passes each slot to the
 * FragmentWeatherBinding base. Callers set the fragment through setVariable or bindFragment, which
 * set a dirty bit and request a rebind. executeBindings later reads and clears those bits and
 * attaches five reusable listener objects that forward clicks to the fragment. mDirtyFlags is the
 * state these calls share, and every method here reads or writes it under synchronized(this).
 */
package com.telvoria.weather.forecast.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.work.R
import com.github.lzyzsd.circleprogress.ArcProgress
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.telvoria.weather.forecast.ui.WeatherFragment
import com.telvoria.weather.forecast.view.RecyclerViewAtViewPager2
import com.telvoria.weather.forecast.view.SunriseView

/**
 * Each cast takes one slot of the bindings array for the matching base-class view argument, so a
 * slot number changed in sViewsWithIds must match the index read here.
 */
class FragmentWeatherBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    bindings: Array<Any?>
) : FragmentWeatherBinding(
    bindingComponent, root, 0, bindings[41] as ArcProgress?, bindings[9] as View?, bindings[44] as RecyclerView?,
    bindings[39] as TextView?, bindings[5] as TextView?, bindings[7] as View?, bindings[31] as ArcProgress?,
    bindings[29] as TextView?, bindings[6] as TextView?, bindings[27] as RecyclerViewAtViewPager2?,
    bindings[26] as TextView?, bindings[23] as TextView?, bindings[25] as RecyclerViewAtViewPager2?,
    bindings[8] as TextView?, bindings[10] as ImageView?, bindings[12] as View?,
    bindings[32] as RecyclerViewAtViewPager2?, bindings[24] as TextView?, bindings[15] as LinearLayout?,
    bindings[1] as ConstraintLayout?, bindings[45] as View?, bindings[13] as SmartRefreshLayout?,
    bindings[0] as LinearLayout?, bindings[14] as NestedScrollView?, bindings[11] as View?,
    bindings[48] as SunriseView?, bindings[16] as TextView?, bindings[30] as TextView?, bindings[42] as TextView?,
    bindings[38] as TextView?, bindings[28] as TextView?, bindings[22] as TextView?, bindings[21] as TextView?,
    bindings[40] as TextView?, bindings[43] as TextView?, bindings[46] as TextView?, bindings[17] as TextView?,
    bindings[33] as TextView?, bindings[34] as TextView?, bindings[47] as TextView?, bindings[2] as TextView?,
    bindings[3] as TextView?, bindings[18] as TextView?, bindings[35] as TextView?, bindings[36] as TextView?,
    bindings[19] as TextView?, bindings[20] as TextView?, bindings[4] as LinearLayout?,
    bindings[37] as RecyclerViewAtViewPager2?
) {
    // A listener object is created on the first bind with a non-null fragment and then reused;
    // later binds only update its value.
    @JvmField
    var mapClickListener: MapClickListener? = null
    @JvmField
    var menuClickListener: MenuClickListener? = null
    @JvmField
    var locationClickListener: LocationClickListener? = null
    @JvmField
    var iconClickListener: IconClickListener? = null
    @JvmField
    var reloadClickListener: ReloadClickListener? = null
    // Bit 0x1 marks a changed fragment and bit 0x2 a full invalidation; starting at -1L sets every
    // bit, so the binding counts as pending before its first executeBindings.
    @JvmField
    var mDirtyFlags: Long = -1L

    // 49 is the array size, covering indices 0 to 48 read by the primary constructor; a view whose
    // id sViewsWithIds maps to 12 ends up in bindings[12] and reaches the base from there.
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent, root,
        ViewDataBinding.mapBindings(bindingComponent, root, 49, null, sViewsWithIds)
    )

    // mapBindings has already located these views, so their tags are reset to null; setRootTag
    // then links the root view to this binding, and invalidateAll schedules the first
    // executeBindings.
    init {
        iconView.tag = null
        locationView.tag = null
        menuView.tag = null
        reloadView1.tag = null
        reloadView2.tag = null
        mapView.tag = null
        detailView1.tag = null
        detailView2.tag = null
        reloadView3.tag = null
        reloadView4.tag = null
        reloadView5.tag = null
        reloadView6.tag = null
        setRootTag(root)
        invalidateAll()
    }

    // Assigning 2 instead of OR-ing replaces any pending bits; executeBindings tests the mask 0x3,
    // so 2 alone still refreshes the listeners.
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 2
        }
        requestRebind()
    }

    // Any nonzero value, including the initial -1L, counts as pending; the result turns false only
    // after executeBindings clears the flags.
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (mDirtyFlags != 0L) {
                true
            } else false
        }
    }

    // Returns false for any id other than 3, so the caller can tell the variable does not belong
    // to this layout; a non-null value of another type makes the cast throw.
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // 3 is the binding id of the fragment variable
        if (3 == variableId) {
            bindFragment(variable as WeatherFragment?)
        } else {
            variableSet = false
        }
        return variableSet
    }

    // Stores the fragment before setting bit 0x1, so a rebind that sees the bit also reads the new
    // value; null is accepted and later removes the click listeners.
    override fun bindFragment(fragment: WeatherFragment?) {
        mFragment = fragment
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        // Tells property observers of this binding about variable 3, then schedules
        // executeBindings instead of running it at once.
        notifyPropertyChanged(3)
        super.requestRebind()
    }

    // The five locals stay null unless a fragment is bound, so with a null fragment the second
    // block passes null to setOnClickListener and removes the handlers.
    public override fun executeBindings() {
        var reloadListener: ReloadClickListener? = null
        var menuListener: MenuClickListener? =
            null
        var locationListener: LocationClickListener? =
            null
        var iconListener: IconClickListener? =
            null
        var mapListener: MapClickListener? =
            null
        var dirtyFlags: Long
        // Copying and clearing in one locked step means a bindFragment that arrives later in this
        // method sets fresh bits and causes another pass, so the change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val fragment = mFragment
        // Either bit selects this path; for example, flags of 2 from invalidateAll give 2 and 3 =
        // 2, which is nonzero.
        if (dirtyFlags and 0x3L != 0L) {
            if (fragment != null) {
                // Reusing each instance and replacing its value keeps the same listener objects
                // attached across rebinds.
                if (mapClickListener == null) {
                    mapClickListener = MapClickListener()
                }
                mapClickListener!!.value = fragment
                if (menuClickListener == null) {
                    menuClickListener = MenuClickListener()
                }
                menuClickListener!!.value = fragment
                if (locationClickListener == null) {
                    locationClickListener = LocationClickListener()
                }
                locationClickListener!!.value = fragment
                if (iconClickListener == null) {
                    iconClickListener = IconClickListener()
                }
                iconClickListener!!.value = fragment
                if (reloadClickListener == null) {
                    reloadClickListener = ReloadClickListener()
                }
                reloadClickListener!!.value = fragment
                mapListener = mapClickListener
                menuListener = menuClickListener
                locationListener = locationClickListener
                iconListener = iconClickListener
                reloadListener = reloadClickListener
            }
        }
        // All six reload views share one ReloadClickListener; detailView1 and detailView2 had
        // their tags cleared but get no listener here.
        if (dirtyFlags and 0x3L != 0L) {
            iconView.setOnClickListener(iconListener)
            locationView.setOnClickListener(locationListener)
            menuView.setOnClickListener(menuListener)
            reloadView1.setOnClickListener(reloadListener)
            reloadView2.setOnClickListener(reloadListener)
            mapView.setOnClickListener(mapListener)
            reloadView3.setOnClickListener(reloadListener)
            reloadView4.setOnClickListener(reloadListener)
            reloadView5.setOnClickListener(reloadListener)
            reloadView6.setOnClickListener(reloadListener)
        }
    }

    // No observable fields are tracked, so a field change callback never triggers a rebind.
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    // Each nested listener forwards a click to the fragment held in value; executeBindings sets
    // value before attaching the listener, and with value null the !! throws.
    class ReloadClickListener : View.OnClickListener {
        @JvmField
        var value: WeatherFragment? = null
        override fun onClick(view: View) {
            // Always passes 0, whichever of the six reload views was clicked.
            value!!.reload(0)
        }
    }

    class IconClickListener : View.OnClickListener {
        @JvmField
        var value: WeatherFragment? = null
        override fun onClick(view: View) {
            value!!.onIconClick(view)
        }
    }

    class LocationClickListener : View.OnClickListener {
        @JvmField
        var value: WeatherFragment? = null
        override fun onClick(view: View) {
            value!!.onLocationClick(view)
        }
    }

    class MenuClickListener : View.OnClickListener {
        @JvmField
        var value: WeatherFragment? = null
        override fun onClick(view: View) {
            value!!.onMenuClick(view)
        }
    }

    class MapClickListener : View.OnClickListener {
        @JvmField
        var value: WeatherFragment? = null
        override fun onClick(view: View) {
            value!!.onMapClick(view)
        }
    }

    // sViewsWithIds maps a view resource id to its slot in the bindings array; it is filled once
    // when the class loads and shared by every instance.
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Slots run from 12 through 48, one per id; slots 0 to 11 are not in this table.
            sViewsWithIds.put(2131296521, 12)
            sViewsWithIds.put(2131296676, 13)
            sViewsWithIds.put(2131296697, 14)
            sViewsWithIds.put(2131296563, 15)
            sViewsWithIds.put(2131296825, 16)
            sViewsWithIds.put(2131296853, 17)
            sViewsWithIds.put(2131296884, 18)
            sViewsWithIds.put(2131296889, 19)
            sViewsWithIds.put(2131296893, 20)
            sViewsWithIds.put(2131296842, 21)
            sViewsWithIds.put(2131296834, 22)
            sViewsWithIds.put(2131296505, 23)
            sViewsWithIds.put(R.id.line1, 24)
            sViewsWithIds.put(2131296511, 25)
            sViewsWithIds.put(2131296438, 26)
            sViewsWithIds.put(2131296437, 27)
            sViewsWithIds.put(2131296833, 28)
            sViewsWithIds.put(2131296419, 29)
            sViewsWithIds.put(2131296826, 30)
            sViewsWithIds.put(2131296418, 31)
            sViewsWithIds.put(2131296524, 32)
            sViewsWithIds.put(2131296854, 33)
            sViewsWithIds.put(2131296855, 34)
            sViewsWithIds.put(2131296886, 35)
            sViewsWithIds.put(2131296887, 36)
            sViewsWithIds.put(2131296911, 37)
            sViewsWithIds.put(2131296828, 38)
            sViewsWithIds.put(2131296356, 39)
            sViewsWithIds.put(2131296849, 40)
            sViewsWithIds.put(2131296353, 41)
            sViewsWithIds.put(2131296827, 42)
            sViewsWithIds.put(2131296850, 43)
            sViewsWithIds.put(2131296355, 44)
            sViewsWithIds.put(2131296669, 45)
            sViewsWithIds.put(2131296852, 46)
            sViewsWithIds.put(2131296860, 47)
            sViewsWithIds.put(2131296761, 48)
        }
    }
}
