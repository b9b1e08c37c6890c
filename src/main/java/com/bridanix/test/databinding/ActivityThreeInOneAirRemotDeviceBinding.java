/*
 * Holds typed references to the views of the activity_three_in_one_air_remot_device layout and
 * offers static factories that create or attach them. The inflate overloads without a component
 * pass DataBindingUtil's default component to the deprecated overloads, which call
 * ViewDataBinding.inflateInternal with this layout id. The bind overloads do the same for a view
 * that is already inflated. ActivityThreeInOneAirRemotDeviceBindingImpl finds the views and passes
 * them to the protected constructor, which stores each one in a public final field, so callers
 * read binding.tvStatus instead of calling findViewById.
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
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.test.R;
import com.bridanix.test.component.StringScrollPicker;
import com.bridanix.test.component.SwitchView;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;

public abstract class ActivityThreeInOneAirRemotDeviceBinding extends ViewDataBinding {
  @NonNull
  public final StringScrollPicker hPicker;

  @NonNull
  public final ImageView imgTiming;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final SimpleToolBar lampsToolbar;

  @NonNull
  public final LinearLayout llDirection;

  @NonNull
  public final LinearLayout llMode;

  /**
   * Declared as a RelativeLayout even though its name starts with ll; the declared type is what
   * callers get.
   */
  @NonNull
  public final RelativeLayout llTiming;

  @NonNull
  public final LinearLayout llWind;

  @NonNull
  public final ImageView progress;

  @NonNull
  public final RelativeLayout rlLayout;

  @NonNull
  public final RelativeLayout rlTem;

  @NonNull
  public final RecyclerView rvDirection;

  @NonNull
  public final RecyclerView rvModel;

  @NonNull
  public final RecyclerView rvWind;

  @NonNull
  public final ScrollView svLayout;

  @NonNull
  public final SwitchView svTiming;

  @NonNull
  public final TextView tvErrorShow;

  @NonNull
  public final TextView tvHouseTemp;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTemInt;

  @NonNull
  public final TextView tvTemUnit;

  @NonNull
  public final TextView tvTimerShow;

  @NonNull
  public final TextView tvTiming;

  @NonNull
  public final TextView tvTimingSelect;

  @NonNull
  public final TextView tvTimingStatus;

  @NonNull
  public final TextView tvTimingTitle;

  /**
   * The view parameters must match the order and types that the subclass casts from its bindings
   * array. A mismatch fails with a ClassCastException inside that subclass, not here.
   */
  protected ActivityThreeInOneAirRemotDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StringScrollPicker hPicker, ImageView imgTiming, ImageView ivPower,
      SimpleToolBar lampsToolbar, LinearLayout llDirection, LinearLayout llMode,
      RelativeLayout llTiming, LinearLayout llWind, ImageView progress, RelativeLayout rlLayout,
      RelativeLayout rlTem, RecyclerView rvDirection, RecyclerView rvModel, RecyclerView rvWind,
      ScrollView svLayout, SwitchView svTiming, TextView tvErrorShow, TextView tvHouseTemp,
      TextView tvStatus, TextView tvTemInt, TextView tvTemUnit, TextView tvTimerShow,
      TextView tvTiming, TextView tvTimingSelect, TextView tvTimingStatus,
      TextView tvTimingTitle) {
    // _localFieldCount sets how many observable fields the base class tracks;
    // ActivityThreeInOneAirRemotDeviceBindingImpl passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    // Each assignment copies one constructor argument into its final field, so every field is set
    // exactly once, during construction.
    this.hPicker = hPicker;
    this.imgTiming = imgTiming;
    this.ivPower = ivPower;
    this.lampsToolbar = lampsToolbar;
    this.llDirection = llDirection;
    this.llMode = llMode;
    this.llTiming = llTiming;
    this.llWind = llWind;
    this.progress = progress;
    this.rlLayout = rlLayout;
    this.rlTem = rlTem;
    this.rvDirection = rvDirection;
    this.rvModel = rvModel;
    this.rvWind = rvWind;
    this.svLayout = svLayout;
    this.svTiming = svTiming;
    this.tvErrorShow = tvErrorShow;
    this.tvHouseTemp = tvHouseTemp;
    this.tvStatus = tvStatus;
    this.tvTemInt = tvTemInt;
    this.tvTemUnit = tvTemUnit;
    this.tvTimerShow = tvTimerShow;
    this.tvTiming = tvTiming;
    this.tvTimingSelect = tvTimingSelect;
    this.tvTimingStatus = tvTimingStatus;
    this.tvTimingTitle = tvTimingTitle;
  }

  @NonNull
  public static ActivityThreeInOneAirRemotDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so a caller does not need a component to inflate.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)} instead
   */
  @Deprecated
  @NonNull
  public static ActivityThreeInOneAirRemotDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout under root. When attachToRoot is true the new views are
    // added to root; when it is false, root only supplies layout parameters.
    return ViewDataBinding.<ActivityThreeInOneAirRemotDeviceBinding>inflateInternal(inflater, R.layout.activity_three_in_one_air_remot_device, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityThreeInOneAirRemotDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the overload that has no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)} instead
   */
  @Deprecated
  @NonNull
  public static ActivityThreeInOneAirRemotDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null root and false, so the views get no parent and no layout parameters from a
    // container; the caller must add binding.getRoot() itself.
    return ViewDataBinding.<ActivityThreeInOneAirRemotDeviceBinding>inflateInternal(inflater, R.layout.activity_three_in_one_air_remot_device, null, false, component);
  }

  /**
   * Binds to an existing view instead of inflating; the view must be the root of this layout.
   */
  public static ActivityThreeInOneAirRemotDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)} instead
   */
  @Deprecated
  public static ActivityThreeInOneAirRemotDeviceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast assumes that the lookup for this layout id returns this binding type.
    return (ActivityThreeInOneAirRemotDeviceBinding)bind(component, view, R.layout.activity_three_in_one_air_remot_device);
  }
}
