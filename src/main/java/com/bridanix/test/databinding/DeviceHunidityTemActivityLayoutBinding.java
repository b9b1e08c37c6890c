/*
 * Gives final access to a LinearLayout and three TextViews in device_hunidity_tem_activity_layout,
 * which are set once by the constructor. The inflate overloads go through inflateInternal with
 * that layout id. bind wraps a view that has already been inflated. Overloads without a component
 * use DataBindingUtil's default component.
 */
package com.bridanix.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bridanix.test.R;

/**
 * Binding for device_hunidity_tem_activity_layout, with a field for each of its views that the code reads.
 */
public abstract class DeviceHunidityTemActivityLayoutBinding extends ViewDataBinding {
  /**
   * This is the view mapped from R.id.ll_PM; it is not the root.
   */
  @NonNull
  public final LinearLayout llPM;

  @NonNull
  public final TextView tvPm01;

  @NonNull
  public final TextView tvPm10;

  @NonNull
  public final TextView tvPm25;

  /**
   * tvPm01, tvPm10 and tvPm25 are all TextViews, so passing them in the wrong order would compile
   * but mix up the fields.
   */
  protected DeviceHunidityTemActivityLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llPM, TextView tvPm01, TextView tvPm10, TextView tvPm25) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llPM = llPM;
    this.tvPm01 = tvPm01;
    this.tvPm10 = tvPm10;
    this.tvPm25 = tvPm25;
  }

  @NonNull
  public static DeviceHunidityTemActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the tree is added to root; otherwise root only supplies the layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceHunidityTemActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceHunidityTemActivityLayoutBinding>inflateInternal(inflater, R.layout.device_hunidity_tem_activity_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceHunidityTemActivityLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceHunidityTemActivityLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the result is unattached.
    return ViewDataBinding.<DeviceHunidityTemActivityLayoutBinding>inflateInternal(inflater, R.layout.device_hunidity_tem_activity_layout, null, false, component);
  }

  public static DeviceHunidityTemActivityLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceHunidityTemActivityLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that comes from device_hunidity_tem_activity_layout.
    return (DeviceHunidityTemActivityLayoutBinding)bind(component, view, R.layout.device_hunidity_tem_activity_layout);
  }
}
