/*
 * Wraps an inflated layout whose root is a ConstraintLayout. The public constructor has
 * ViewDataBinding.mapBindings fill a two-slot array. The private constructor casts slot 1 to the
 * parent's WebView and slot 0 to rootLayout. No variables or observable fields exist, so
 * dirtyFlags is the only state: invalidateAll sets it and requests a rebind, and executeBindings
 * clears it without touching any view.
 */
package com.telvoria.weather.forecast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FragmentRadarBindingImpl extends FragmentRadarBinding {

    // layout view ids mapped to their binding index
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The single mapped id fills slot 1, which is cast to WebView below.
        viewIdMap.put(2131296909, 1);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public FragmentRadarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: the root at 0 and the web view at 1.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2,
                null, viewIdMap));
    }

    private FragmentRadarBindingImpl(DataBindingComponent bindingComponent,
                                     View root, Object[] bindings) {
        super(bindingComponent, root, 0, (WebView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Clears the tag used to place the root in slot 0; setRootTag then attaches this binding
        // to it.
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
            // Same monitor as invalidateAll, so the long is never torn between threads.
            this.dirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    public long dirtyFlags = 0xffffffffffffffffL;
}
