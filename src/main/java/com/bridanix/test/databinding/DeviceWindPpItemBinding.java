/*
 * Gives final access to the three views of device_wind_pp_item: an ImageView, the LinearLayout
 * root, and a TextView. The static inflate overloads pass this layout id to inflateInternal, and
 * bind wraps an existing view. Overloads without a component fill in DataBindingUtil's default
 * component.
 */
package com.bridanix.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bridanix.test.R;

/**
 * Binding for device_wind_pp_item, with a field for each of its views that the code reads.
 */
public abstract class DeviceWindPpItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgWind;

  /**
   * Holds the root view, because the concrete class passes slot 0 here.
   */
  @NonNull
  public final LinearLayout llWind;

  @NonNull
  public final TextView tvName;

  /**
   * Parameters come in field-name order and not in slot order, so llWind comes second even though
   * it is slot 0.
   */
  protected DeviceWindPpItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView imgWind, LinearLayout llWind, TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgWind = imgWind;
    this.llWind = llWind;
    this.tvName = tvName;
  }

  @NonNull
  public static DeviceWindPpItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot true, the tree is added to root; otherwise root only supplies the layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceWindPpItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DeviceWindPpItemBinding>inflateInternal(inflater, R.layout.device_wind_pp_item, root, attachToRoot, component);
  }

  @NonNull
  public static DeviceWindPpItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DeviceWindPpItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the result is unattached.
    return ViewDataBinding.<DeviceWindPpItemBinding>inflateInternal(inflater, R.layout.device_wind_pp_item, null, false, component);
  }

  public static DeviceWindPpItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DeviceWindPpItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that comes from device_wind_pp_item.
    return (DeviceWindPpItemBinding)bind(component, view, R.layout.device_wind_pp_item);
  }
}
