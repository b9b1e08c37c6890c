/*
 * Finds the layout's root and its 24 views with ids once, at construction, and hands the 24 views
 * to the superclass constructor. Construction maps the view tree, clears the root's tag, attaches
 * this binding to the root and calls invalidateAll, which queues a binding pass. A pass has no
 * variables or observed fields to apply, so it only clears the single dirty flag.
 * hasPendingBindings is therefore true after invalidateAll and false after the next
 * executeBindings.
 */
package com.bridanix.test.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bridanix.test.R;

/**
 * Concrete binding for activity_dzair_remot_device: 24 views with ids plus the root, no variables and no observed fields.
 */
public class ActivityDzairRemotDeviceBindingImpl extends ActivityDzairRemotDeviceBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Each entry maps a view id to its slot in the bindings array; slot 0 is kept for the
        // root, so these run from 1 to 24.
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
        sViewsWithIds.put(R.id.tv_error_show, 11);
        sViewsWithIds.put(R.id.tv_timer_show, 12);
        sViewsWithIds.put(R.id.ll_mode, 13);
        sViewsWithIds.put(R.id.rv_model, 14);
        sViewsWithIds.put(R.id.ll_wind, 15);
        sViewsWithIds.put(R.id.rv_wind, 16);
        sViewsWithIds.put(R.id.ll_timing, 17);
        sViewsWithIds.put(R.id.tv_timing_title, 18);
        sViewsWithIds.put(R.id.tv_timing, 19);
        sViewsWithIds.put(R.id.img_timing, 20);
        sViewsWithIds.put(R.id.tv_timing_select, 21);
        sViewsWithIds.put(R.id.tv_timing_status, 22);
        sViewsWithIds.put(R.id.sv_timing, 23);
        sViewsWithIds.put(R.id.iv_power, 24);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityDzairRemotDeviceBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 25 sizes the bindings array: the 24 slots from sViewsWithIds plus slot 0
        // for the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivityDzairRemotDeviceBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields. The views follow the superclass's
        // parameter order, not slot order: bindings[6], the h_picker view, comes first.
        super(bindingComponent, root, 0
            , (com.bridanix.test.component.StringScrollPicker) bindings[6]
            , (android.widget.ImageView) bindings[20]
            , (android.widget.ImageView) bindings[24]
            , (com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar) bindings[1]
            , (android.widget.LinearLayout) bindings[13]
            , (android.widget.RelativeLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (android.widget.ScrollView) bindings[3]
            , (com.bridanix.test.component.SwitchView) bindings[23]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[18]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        // Clears the root's plain tag, which mapBindings reads to place the root in slot 0.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that a first pass is queued, even though that pass has
        // nothing to set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs the value: with only one flag bit, 0x1 already means
                // that everything must rebind.
                mDirtyFlags = 0x1L;
        }
        // Called outside the lock; requestRebind schedules executeBindings for later instead of
        // running it here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Stores nothing and returns true for any id and value, including null.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returning false means a field change never triggers a rebind; the superclass was given 0
        // local fields, so none are registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under the same lock means a concurrent invalidateAll is
        // not lost. Nothing is evaluated afterwards.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
