/*
 * Wraps an inflated layout whose root is a ConstraintLayout. The public constructor has
 * ViewDataBinding.mapBindings fill a two-slot array. The private constructor casts slot 1 to the
 * parent's RecyclerView and slot 0 to rootLayout. No variables or observable fields exist, so
 * dirtyFlags is the only state: invalidateAll sets it and requests a rebind, and executeBindings
 * clears it without touching the views.
 */
package com.telvoria.weather.forecast.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentIndicesItemBindingImpl extends FragmentIndicesItemBinding {

    // layout view ids mapped to their binding index
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The single mapped id fills slot 1, which is cast to RecyclerView below.
        viewIdMap.put(2131296675, 1);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public FragmentIndicesItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the list at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                null, viewIdMap));
    }

    private FragmentIndicesItemBindingImpl(DataBindingComponent bindingComponent,
                                           View root, Object[] bindings) {
        // A view in slot 1 that is not a RecyclerView throws ClassCastException here.
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag used to find the root; setRootTag then attaches this binding to it.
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
        // True for every id; nothing is stored.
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
            // Same monitor as invalidateAll, so the long is never torn across threads.
            this.dirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    public long dirtyFlags = 0xffffffffffffffffL;
}
