/*
 * Declares the view binding for the activity_dzair_remot_device layout. It holds 24 public final
 * view references, among them a StringScrollPicker, a SwitchView, a SimpleToolBar, two
 * RecyclerViews, three ImageViews and ten TextViews. The constructor stores the views it is given.
 * The static inflate and bind overloads route into ViewDataBinding with that layout id, and fill
 * in DataBindingUtil.getDefaultComponent() when no component is passed.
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

public abstract class ActivityDzairRemotDeviceBinding extends ViewDataBinding {
  @NonNull
  public final StringScrollPicker hPicker;

  @NonNull
  public final ImageView imgTiming;

  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final SimpleToolBar lampsToolbar;

  @NonNull
  public final LinearLayout llMode;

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
   * Views are matched to fields only by argument position. Ten parameters are TextViews and three
   * are ImageViews, so swapping two of the same type still compiles but wires the wrong view to a
   * field.
   */
  protected ActivityDzairRemotDeviceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, StringScrollPicker hPicker, ImageView imgTiming, ImageView ivPower,
      SimpleToolBar lampsToolbar, LinearLayout llMode, RelativeLayout llTiming, LinearLayout llWind,
      ImageView progress, RelativeLayout rlLayout, RelativeLayout rlTem, RecyclerView rvModel,
      RecyclerView rvWind, ScrollView svLayout, SwitchView svTiming, TextView tvErrorShow,
      TextView tvHouseTemp, TextView tvStatus, TextView tvTemInt, TextView tvTemUnit,
      TextView tvTimerShow, TextView tvTiming, TextView tvTimingSelect, TextView tvTimingStatus,
      TextView tvTimingTitle) {
    // _localFieldCount goes to the parent before any field is assigned, and sizes the parent's
    // tracking of observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.hPicker = hPicker;
    this.imgTiming = imgTiming;
    this.ivPower = ivPower;
    this.lampsToolbar = lampsToolbar;
    this.llMode = llMode;
    this.llTiming = llTiming;
    this.llWind = llWind;
    this.progress = progress;
    this.rlLayout = rlLayout;
    this.rlTem = rlTem;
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
  public static ActivityDzairRemotDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDzairRemotDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false mean the inflated tree is returned unattached.
    return ViewDataBinding.<ActivityDzairRemotDeviceBinding>inflateInternal(inflater, R.layout.activity_dzair_remot_device, null, false, component);
  }

  @NonNull
  public static ActivityDzairRemotDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityDzairRemotDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the new views are added to root.
    return ViewDataBinding.<ActivityDzairRemotDeviceBinding>inflateInternal(inflater, R.layout.activity_dzair_remot_device, root, attachToRoot, component);
  }

  /**
   * Wraps a view tree that already holds this layout instead of inflating a new one.
   */
  public static ActivityDzairRemotDeviceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityDzairRemotDeviceBinding bind(@NonNull View view, @Nullable Object component) {
    // The parent's bind returns a general ViewDataBinding, so the result is cast to this type.
    return (ActivityDzairRemotDeviceBinding)bind(component, view, R.layout.activity_dzair_remot_device);
  }
}
