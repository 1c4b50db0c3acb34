/*
 * Wraps an inflated search layout whose root is a ConstraintLayout. The public constructor has
 * ViewDataBinding.mapBindings fill a nine-slot array using viewIdMap. The private constructor
 * casts slots 1 to 8 into the abstract parent's fields and slot 0 into rootLayout. No variables or
 * observable fields exist, so dirtyFlags is the only state: invalidateAll sets it and asks for a
 * rebind, hasPendingBindings reads it, and executeBindings clears it without changing any view.
 */
package com.telvoria.weather.forecast.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public class FragmentCitySearchBindingImpl extends FragmentCitySearchBinding {

    // layout view ids mapped to their binding index
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The index is the slot in the bindings array; the view with this id lands in slot 1 and
        // becomes searchEditText.
        viewIdMap.put(2131296478, 1);
        viewIdMap.put(2131296519, 2);
        viewIdMap.put(2131296881, 3);
        viewIdMap.put(2131296510, 4);
        viewIdMap.put(2131296707, 5);
        viewIdMap.put(2131296569, 6);
        viewIdMap.put(2131296665, 7);
        viewIdMap.put(2131296571, 8);
    }
    @NonNull
    public final ConstraintLayout rootLayout;

    public FragmentCitySearchBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots: index 0 for the root plus indices 1 to 8 from viewIdMap.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9,
                null, viewIdMap));
    }

    private FragmentCitySearchBindingImpl(DataBindingComponent bindingComponent,
                                          View root, Object[] bindings) {
        // Trace of the reordering: slot 4 becomes searchResultList, slot 2 filterButton, slot 6
        // divider, slot 8 cancelText, slot 7 loadingBar, slot 5 historyList and slot 3 emptyText.
        // A slot whose view is not of the cast type fails here with ClassCastException.
        super(bindingComponent, root, 0, (EditText) bindings[1], (RecyclerView) bindings[4], (ImageView) bindings[2], (View) bindings[6]
                , (TextView) bindings[8], (ProgressBar) bindings[7], (RecyclerView) bindings[5]
                , (TextView) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Drops the tag mapBindings used to place the root in slot 0; setRootTag then attaches
        // this binding to the root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Instance initializers ran when super returned, so this overwrites the all-ones start
        // value with 0x1 and schedules the first pass.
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
            // Any set bit counts; after construction the value is 0x1, so this stays true until
            // executeBindings runs.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts any id and value without storing them, so executeBindings has no variable to
        // apply.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Shares the monitor with invalidateAll and hasPendingBindings, so the long is never read
        // half-written across threads.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    public long dirtyFlags = 0xffffffffffffffffL;
}
