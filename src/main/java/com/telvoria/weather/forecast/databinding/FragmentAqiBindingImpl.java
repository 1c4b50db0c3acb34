/*
 * Wraps an inflated layout whose root is a NestedScrollView. The public constructor has
 * ViewDataBinding.mapBindings walk the view tree with viewIdMap and fill a nine-slot array. The
 * private constructor casts slots 1 to 8 into the abstract parent and slot 0 into rootScrollView.
 * There are no variables or observable fields, so dirtyFlags is the only state: invalidateAll sets
 * it and requests a rebind, hasPendingBindings reads it, and executeBindings clears it without
 * touching any view.
 */
package com.telvoria.weather.forecast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.google.android.material.tabs.TabLayout;

public class FragmentAqiBindingImpl extends FragmentAqiBinding {

    // layout view ids mapped to their binding index
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The second number is the array slot the matching view fills; the view with this id lands
        // in slot 1, which the private constructor casts to DonutProgress.
        viewIdMap.put(2131296353, 1);
        viewIdMap.put(2131296850, 2);
        viewIdMap.put(2131296827, 3);
        viewIdMap.put(2131296839, 4);
        viewIdMap.put(2131296355, 5);
        viewIdMap.put(2131296881, 6);
        viewIdMap.put(2131296769, 7);
        viewIdMap.put(2131296352, 8);
    }
    @NonNull
    public final NestedScrollView rootScrollView;

    public FragmentAqiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 is the array length: slot 0 for the root plus indices 1 to 8 from viewIdMap, so a
        // new entry with index 9 would need this raised.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9,
                null, viewIdMap));
    }

    private FragmentAqiBindingImpl(DataBindingComponent bindingComponent,
                                   View root, Object[] bindings) {
        // Slot order and parameter order differ: slot 8 goes first as a RecyclerView and slot 1
        // second as the DonutProgress. A slot whose view is not of the cast type throws
        // ClassCastException here. The 0 registers no observable fields, which is why
        // onFieldChange has nothing to handle.
        super(bindingComponent, root, 0, (RecyclerView) bindings[8], (DonutProgress) bindings[1], (RecyclerView) bindings[5], (TabLayout) bindings[7], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[2], (TextView) bindings[6]
        );
        this.rootScrollView = (NestedScrollView) bindings[0];
        // Clears the tag mapBindings read to place the root in slot 0; setRootTag then attaches
        // this binding to the root view.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // Instance initializers ran when super returned, so this replaces the all-ones start value
        // with 0x1 and schedules the first pass.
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
        // Returns true for every id and value without keeping either.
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
            // Uses the same monitor as invalidateAll and hasPendingBindings, so the long is never
            // read half-written across threads.
            this.dirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    public long dirtyFlags = 0xffffffffffffffffL;
}
