/*
 * Finds each view of the air remote layout and hands it to
 * ActivityThreeInOneAirRemotDeviceBinding. The static block builds sViewsWithIds, which maps every
 * view id to a slot in the 27-element array that mapBindings fills. Slot 0 holds the root
 * RelativeLayout, so the id slots run from 1 to 26. The private constructor casts each slot in the
 * parent's parameter order. mDirtyFlags, guarded by synchronized(this), is set by invalidateAll,
 * read by hasPendingBindings and cleared by executeBindings; with no variables or observed fields,
 * a rebind only resets it.
 */
package com.bridanix.test.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bridanix.test.R;

public class ActivityThreeInOneAirRemotDeviceBindingImpl extends ActivityThreeInOneAirRemotDeviceBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because the layout declares no included layouts.
        sIncludes = null;
        // Slots are array indexes. Any new id needs a slot number below the count passed to
        // mapBindings, or writing it would overflow the array.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lamps_toolbar, 1);
        sViewsWithIds.put(R.id.tv_status, 2);
        sViewsWithIds.put(R.id.sv_layout, 3);
        sViewsWithIds.put(R.id.rl_layout, 4);
        sViewsWithIds.put(R.id.progress, 5);
        sViewsWithIds.put(R.id.h_picker, 6);
        sViewsWithIds.put(R.id.iv_power, 7);
        sViewsWithIds.put(R.id.rl_tem, 8);
        sViewsWithIds.put(R.id.tv_tem_int, 9);
        sViewsWithIds.put(R.id.tv_tem_unit, 10);
        sViewsWithIds.put(R.id.tv_house_temp, 11);
        sViewsWithIds.put(R.id.tv_timer_show, 12);
        sViewsWithIds.put(R.id.tv_error_show, 13);
        sViewsWithIds.put(R.id.ll_mode, 14);
        sViewsWithIds.put(R.id.rv_model, 15);
        sViewsWithIds.put(R.id.ll_wind, 16);
        sViewsWithIds.put(R.id.rv_wind, 17);
        sViewsWithIds.put(R.id.ll_direction, 18);
        sViewsWithIds.put(R.id.rv_direction, 19);
        sViewsWithIds.put(R.id.ll_timing, 20);
        sViewsWithIds.put(R.id.tv_timing_title, 21);
        sViewsWithIds.put(R.id.sv_timing, 22);
        sViewsWithIds.put(R.id.img_timing, 23);
        sViewsWithIds.put(R.id.tv_timing_status, 24);
        sViewsWithIds.put(R.id.tv_timing, 25);
        sViewsWithIds.put(R.id.tv_timing_select, 26);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityThreeInOneAirRemotDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 27 is the root's slot 0 plus the 26 id slots; this count must grow whenever a slot is
        // added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 27, sIncludes, sViewsWithIds));
    }
    private ActivityThreeInOneAirRemotDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields. Each argument picks its slot through sViewsWithIds: h_picker maps
        // to 6, so bindings[6] is cast to StringScrollPicker and becomes hPicker.
        super(bindingComponent, root, 0
            , (com.bridanix.test.component.StringScrollPicker) bindings[6]
            , (android.widget.ImageView) bindings[23]
            , (android.widget.ImageView) bindings[7]
            , (com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar) bindings[1]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (android.widget.ScrollView) bindings[3]
            , (com.bridanix.test.component.SwitchView) bindings[22]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[21]
            );
        // mapBindings places the root of the layout in slot 0.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag records this binding on the root view, after the root's own tag has been
        // cleared.
        setRootTag(root);
        // Marks the binding dirty and schedules a rebind, so the first pass runs even though there
        // is nothing to bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit, because the layout has no variables; it replaces the
                // all-ones starting value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag means a rebind is pending; there are no child bindings to check.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variableId and stores nothing, because the layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases because no observable fields are registered, so every change
        // reports false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copies the flags and clears them inside one lock, so an invalidateAll running at the
            // same time is not lost between the read and the reset.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
