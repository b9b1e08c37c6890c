/*
 * Holds typed references to the views of the activity_three_in_one_floor_heating layout, and
 * offers static inflate and bind factories for that layout id. The overloads without a component
 * pass DataBindingUtil's default component to the deprecated overloads. Those overloads call
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind.
 * ActivityThreeInOneFloorHeatingBindingImpl passes the views it finds to the protected
 * constructor, which stores each in a public final field for direct access.
 */
package com.bridanix.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bridanix.test.R;
import com.bridanix.test.component.ClickImageView;
import com.bridanix.test.component.StringScrollPicker;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;

public abstract class ActivityThreeInOneFloorHeatingBinding extends ViewDataBinding {
  @NonNull
  public final StringScrollPicker hPicker;

  /**
   * A ClickImageView rather than a plain ImageView, so callers get that class's own members.
   */
  @NonNull
  public final ClickImageView ivPower;

  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final SimpleToolBar lampsToolbar;

  @NonNull
  public final LinearLayout llTimer;

  @NonNull
  public final ImageView progress;

  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final RelativeLayout rlTem;

  @NonNull
  public final ScrollView svLayout;

  @NonNull
  public final TextView tvAcPower;

  @NonNull
  public final TextView tvErrHint;

  @NonNull
  public final TextView tvErrorShow;

  @NonNull
  public final TextView tvHouseTemp;

  @NonNull
  public final TextView tvModeSwitch;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTemInt;

  @NonNull
  public final TextView tvTemUnit;

  @NonNull
  public final TextView tvTimerShow;

  /**
   * Parameter order and types must match the casts in ActivityThreeInOneFloorHeatingBindingImpl; a
   * type mismatch there throws ClassCastException during construction.
   */
  protected ActivityThreeInOneFloorHeatingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StringScrollPicker hPicker, ClickImageView ivPower, ImageView ivTimer,
      SimpleToolBar lampsToolbar, LinearLayout llTimer, ImageView progress, RelativeLayout rlLayout,
      RelativeLayout rlTem, ScrollView svLayout, TextView tvAcPower, TextView tvErrHint,
      TextView tvErrorShow, TextView tvHouseTemp, TextView tvModeSwitch, TextView tvStatus,
      TextView tvTemInt, TextView tvTemUnit, TextView tvTimerShow) {
    // The count of observable local fields goes to the base class; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Each field is final and assigned once here, so a view reference never changes for the life
    // of the binding.
    this.hPicker = hPicker;
    this.ivPower = ivPower;
    this.ivTimer = ivTimer;
    this.lampsToolbar = lampsToolbar;
    this.llTimer = llTimer;
    this.progress = progress;
    this.rlLayout = rlLayout;
    this.rlTem = rlTem;
    this.svLayout = svLayout;
    this.tvAcPower = tvAcPower;
    this.tvErrHint = tvErrHint;
    this.tvErrorShow = tvErrorShow;
    this.tvHouseTemp = tvHouseTemp;
    this.tvModeSwitch = tvModeSwitch;
    this.tvStatus = tvStatus;
    this.tvTemInt = tvTemInt;
    this.tvTemUnit = tvTemUnit;
    this.tvTimerShow = tvTimerShow;
  }

  @NonNull
  public static ActivityThreeInOneFloorHeatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default component, then defers to the deprecated four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead
   */
  @Deprecated
  @NonNull
  public static ActivityThreeInOneFloorHeatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the views stay detached;
    // with true, they are added to root.
    return ViewDataBinding.<ActivityThreeInOneFloorHeatingBinding>inflateInternal(inflater, R.layout.activity_three_in_one_floor_heating, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityThreeInOneFloorHeatingBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the default component and no parent container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)} instead
   */
  @Deprecated
  @NonNull
  public static ActivityThreeInOneFloorHeatingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false mean there are no parent layout parameters, and the caller must attach
    // binding.getRoot() itself.
    return ViewDataBinding.<ActivityThreeInOneFloorHeatingBinding>inflateInternal(inflater, R.layout.activity_three_in_one_floor_heating, null, false, component);
  }

  /**
   * For a view that already holds this layout's root, instead of inflating a new one.
   */
  public static ActivityThreeInOneFloorHeatingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)} instead
   */
  @Deprecated
  public static ActivityThreeInOneFloorHeatingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts whatever the lookup for this layout id returns to this binding type.
    return (ActivityThreeInOneFloorHeatingBinding)bind(component, view, R.layout.activity_three_in_one_floor_heating);
  }
}
