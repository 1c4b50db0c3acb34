/*
 * Wraps an inflated layout whose root is a LinearLayout. The public constructor has
 * ViewDataBinding.mapBindings fill a four-slot array using viewIdMap. The private constructor
 * casts slots 1 to 3 into the abstract parent and slot 0 into rootLayout. With no variables or
 * observable fields, dirtyFlags is the only state: invalidateAll sets it and requests a rebind,
 * and executeBindings clears it without touching views.
 */
package com.telvoria.weather.forecast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class FragmentDailyWeatherBindingImpl extends FragmentDailyWeatherBinding {

    // layout view ids mapped to their binding index
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Three ids fill slots 1 to 3; this one fills slot 1, which becomes forecastList.
        viewIdMap.put(2131296814, 1);
        viewIdMap.put(2131296386, 2);
        viewIdMap.put(2131296903, 3);
    }
    @NonNull
    public final LinearLayout rootLayout;

    public FragmentDailyWeatherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root in slot 0 and the three mapped views.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                null, viewIdMap));
    }

    private FragmentDailyWeatherBindingImpl(DataBindingComponent bindingComponent,
                                            View root, Object[] bindings) {
        // Slot 2 goes to hourlyList and slot 1 to forecastList, the reverse of map order; slot 3
        // is cast to ViewPager2.
        super(bindingComponent, root, 0, (RecyclerView) bindings[2], (RecyclerView) bindings[1]
                , (ViewPager2) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the tag used to find the root, then setRootTag attaches this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Overwrites the all-ones initial value with 0x1 and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // True for any id; nothing is stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Same monitor as invalidateAll, so the long is never torn between threads.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    public long dirtyFlags = 0xffffffffffffffffL;
}
