/*
 * Wraps an inflated layout whose root is a FrameLayout. The public constructor has
 * ViewDataBinding.mapBindings fill a two-slot array. The private constructor casts slot 1 to the
 * parent's ViewPager2 and slot 0 to rootLayout. Without variables or observable fields, dirtyFlags
 * is the only state: invalidateAll sets it and requests a rebind, and executeBindings clears it
 * without changing any view.
 */
package com.telvoria.weather.forecast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

public class FragmentMainBindingImpl extends FragmentMainBinding {

    // layout view ids mapped to their binding index
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The single mapped id fills slot 1, which is cast to ViewPager2 below.
        viewIdMap.put(2131296903, 1);
    }
    @NonNull
    public final FrameLayout rootLayout;

    public FragmentMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the pager at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                null, viewIdMap));
    }

    private FragmentMainBindingImpl(DataBindingComponent bindingComponent,
                                    View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ViewPager2) bindings[1]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        // Clears the tag used to place the root in slot 0; setRootTag then attaches this binding
        // to it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with 0x1 and schedules the first pass.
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
