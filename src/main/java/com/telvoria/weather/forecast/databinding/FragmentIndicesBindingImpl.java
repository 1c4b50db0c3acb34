/*
 * Wraps an inflated layout whose root is a ConstraintLayout. The public constructor has
 * ViewDataBinding.mapBindings fill a four-slot array using viewIdMap. The private constructor
 * casts slots 1 to 3 into the abstract parent and slot 0 into rootLayout. No variables or
 * observable fields exist, so dirtyFlags alone records pending work: invalidateAll sets it and
 * asks for a rebind, and executeBindings clears it without changing any view.
 */
package com.telvoria.weather.forecast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public class FragmentIndicesBindingImpl extends FragmentIndicesBinding {

    // layout view ids mapped to their binding index
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // This id fills slot 1, which becomes indicesList.
        viewIdMap.put(2131296436, 1);
        viewIdMap.put(2131296903, 2);
        viewIdMap.put(2131296665, 3);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public FragmentIndicesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: slot 0 for the root and slots 1 to 3 from the map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4,
                null, viewIdMap));
    }

    private FragmentIndicesBindingImpl(DataBindingComponent bindingComponent,
                                       View root, Object[] bindings) {
        // Slot 1 becomes indicesList, slot 3 loadingBar and slot 2 pager; the parent's parameter
        // order differs from the map's.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1], (ProgressBar) bindings[3]
                , (ViewPager2) bindings[2]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag used to locate the root; setRootTag then attaches this binding to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with 0x1 and schedules a first pass.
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
        // True for every id; no value is kept.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Same monitor as the other accessors, so the long is never read half-written.
            this.dirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    public long dirtyFlags = 0xffffffffffffffffL;
}
