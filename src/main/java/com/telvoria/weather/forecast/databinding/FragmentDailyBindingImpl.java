/*
 * Wraps an inflated layout whose root is a NestedScrollView. The public constructor has
 * ViewDataBinding.mapBindings fill a twelve-slot array from viewIdMap. The private constructor
 * casts slots 1 to 11 into the abstract parent and slot 0 into rootScrollView. With no variables
 * or observable fields, dirtyFlags alone tracks state: invalidateAll sets it and requests a
 * rebind, hasPendingBindings reports it, and executeBindings clears it without updating any view.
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

import com.airbnb.lottie.LottieAnimationView;

public class FragmentDailyBindingImpl extends FragmentDailyBinding {

    // layout view ids mapped to their binding index
    @Nullable
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // Indices run 1 to 11 with no gaps, and each decides the slot its view fills; this one
        // fills slot 1.
        viewIdMap.put(2131296837, 1);
        viewIdMap.put(2131296834, 2);
        viewIdMap.put(2131296366, 3);
        viewIdMap.put(2131296868, 4);
        viewIdMap.put(2131296856, 5);
        viewIdMap.put(2131296437, 6);
        viewIdMap.put(2131296847, 7);
        viewIdMap.put(2131296367, 8);
        viewIdMap.put(2131296872, 9);
        viewIdMap.put(2131296857, 10);
        viewIdMap.put(2131296636, 11);
    }
    @NonNull
    public final NestedScrollView rootScrollView;

    public FragmentDailyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: slot 0 for the scroll root and one for each of the eleven ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12,
                null, viewIdMap));
    }

    private FragmentDailyBindingImpl(DataBindingComponent bindingComponent,
                                     View root, Object[] bindings) {
        // Slot 3 becomes sportLottie, slot 8 forecastLottie, slot 6 history, slot 11 huangli and
        // slot 2 dateText. Slots 1, 7, 5, 10, 4 and 9 then fill the remaining TextView parameters
        // in that order. Since most targets are TextViews, a wrong index among them gives no
        // ClassCastException, only a view bound to the wrong field.
        super(bindingComponent, root, 0, (LottieAnimationView) bindings[3], (LottieAnimationView) bindings[8]
                , (RecyclerView) bindings[6], (RecyclerView) bindings[11], (TextView) bindings[2], (TextView) bindings[1]
                , (TextView) bindings[7], (TextView) bindings[5], (TextView) bindings[10]
                , (TextView) bindings[4], (TextView) bindings[9]
        );
        this.rootScrollView = (NestedScrollView) bindings[0];
        // Clears the tag mapBindings read to place the root in slot 0; setRootTag then attaches
        // this binding to the root.
        this.rootScrollView.setTag(null);
        setRootTag(root);
        // Runs after the field initializer, so dirtyFlags falls from all bits set to 0x1 and a
        // first pass is requested.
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
        // Returns true for every id without keeping the value.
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
            // Same monitor as the writers and the reader, so the long field is never seen
            // half-written.
            this.dirtyFlags = 0;
        }
    }
    // non-zero while a rebind is pending
    public long dirtyFlags = 0xffffffffffffffffL;
}
