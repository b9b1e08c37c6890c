/*
 * Finds each view of the floor heating layout and hands it to
 * ActivityThreeInOneFloorHeatingBinding. sViewsWithIds maps 18 view ids to slots 1 to 18 of the
 * 19-element array that mapBindings fills, and slot 0 holds the root RelativeLayout. The private
 * constructor casts the slots in the parent's parameter order. mDirtyFlags, guarded by
 * synchronized(this), tracks whether a rebind is pending; with no variables, a rebind only clears
 * it.
 */
package com.bridanix.test.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.bridanix.test.R;

public class ActivityThreeInOneFloorHeatingBindingImpl extends ActivityThreeInOneFloorHeatingBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Null because this layout includes no other layouts.
        sIncludes = null;
        // A new id needs a slot number below the count given to mapBindings.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.lamps_toolbar, 1);
        sViewsWithIds.put(R.id.tv_status, 2);
        sViewsWithIds.put(R.id.sv_layout, 3);
        sViewsWithIds.put(R.id.rl_layout, 4);
        sViewsWithIds.put(R.id.progress, 5);
        sViewsWithIds.put(R.id.h_picker, 6);
        sViewsWithIds.put(R.id.rl_tem, 7);
        sViewsWithIds.put(R.id.tv_tem_int, 8);
        sViewsWithIds.put(R.id.tv_tem_unit, 9);
        sViewsWithIds.put(R.id.tv_house_temp, 10);
        sViewsWithIds.put(R.id.tv_err_hint, 11);
        sViewsWithIds.put(R.id.tv_error_show, 12);
        sViewsWithIds.put(R.id.tv_timer_show, 13);
        sViewsWithIds.put(R.id.ll_timer, 14);
        sViewsWithIds.put(R.id.iv_timer, 15);
        sViewsWithIds.put(R.id.tv_mode_switch, 16);
        sViewsWithIds.put(R.id.iv_power, 17);
        sViewsWithIds.put(R.id.tv_ac_power, 18);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityThreeInOneFloorHeatingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is root slot 0 plus 18 id slots; raise it whenever a slot is added.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityThreeInOneFloorHeatingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 local fields. For example, iv_power maps to slot 17, so bindings[17] is cast to
        // ClickImageView and becomes ivPower.
        super(bindingComponent, root, 0
            , (com.bridanix.test.component.StringScrollPicker) bindings[6]
            , (com.bridanix.test.component.ClickImageView) bindings[17]
            , (android.widget.ImageView) bindings[15]
            , (com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar) bindings[1]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.ScrollView) bindings[3]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            );
        // Slot 0 is the root of the layout, which is never listed in sViewsWithIds.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        // Sets the single dirty bit and requests a first rebind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag, because no variables exist; it overwrites the all-ones
                // initial value.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean a rebind is still pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Reports true for any variableId and keeps nothing, since this layout declares no
        // variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No cases exist because no observable fields are registered, so this always returns
        // false.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and clears the flags under one lock, so a concurrent invalidateAll is not
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
