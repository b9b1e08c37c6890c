/*
 * Gives typed, final access to 16 views of activity_three_in_one_fresh_air, which are set once in
 * the constructor from the array that the concrete class builds. The static inflate and bind
 * overloads fill in the default component and pass the layout id to ViewDataBinding.
 * ViewDataBinding returns the binding, which is then typed as this class.
 */
package com.bridanix.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bridanix.test.R;

/**
 * Binding for activity_three_in_one_fresh_air, with a field for each of its views that the code reads.
 */
public abstract class ActivityThreeInOneFreshAirBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivPower;

  @NonNull
  public final ImageView ivTimer;

  @NonNull
  public final ImageView ivWind;

  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout llTimer;

  @NonNull
  public final LinearLayout llTimeronoff;

  @NonNull
  public final LinearLayout llWind;

  @NonNull
  public final ImageView progress;

  @NonNull
  public final RelativeLayout rlLayout;

  /**
   * Holds the root view itself, because the concrete class passes slot 0 here.
   */
  @NonNull
  public final RelativeLayout rlView;

  @NonNull
  public final TextView tvErrorShow;

  @NonNull
  public final TextView tvFilterClearStatus;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTemp;

  @NonNull
  public final TextView tvTimer;

  @NonNull
  public final TextView tvTimerShow;

  /**
   * Parameters come in field-name order, not slot order. Swapped arguments of the same type, such
   * as ivPower and ivTimer, would still compile but land in the wrong fields.
   */
  protected ActivityThreeInOneFreshAirBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView ivPower, ImageView ivTimer, ImageView ivWind, LinearLayout llFilter, LinearLayout llTimer, LinearLayout llTimeronoff, LinearLayout llWind, ImageView progress, RelativeLayout rlLayout, RelativeLayout rlView, TextView tvErrorShow, TextView tvFilterClearStatus, TextView tvStatus, TextView tvTemp, TextView tvTimer, TextView tvTimerShow) {
    // The views are assigned only after super returns, so they are still null while the base class
    // is being constructed.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivPower = ivPower;
    this.ivTimer = ivTimer;
    this.ivWind = ivWind;
    this.llFilter = llFilter;
    this.llTimer = llTimer;
    this.llTimeronoff = llTimeronoff;
    this.llWind = llWind;
    this.progress = progress;
    this.rlLayout = rlLayout;
    this.rlView = rlView;
    this.tvErrorShow = tvErrorShow;
    this.tvFilterClearStatus = tvFilterClearStatus;
    this.tvStatus = tvStatus;
    this.tvTemp = tvTemp;
    this.tvTimer = tvTimer;
    this.tvTimerShow = tvTimerShow;
  }

  @NonNull
  public static ActivityThreeInOneFreshAirBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses DataBindingUtil's default component, then goes through the deprecated overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityThreeInOneFreshAirBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the tree is added to root; otherwise root only supplies the layout
    // params.
    return ViewDataBinding.<ActivityThreeInOneFreshAirBinding>inflateInternal(inflater, R.layout.activity_three_in_one_fresh_air, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityThreeInOneFreshAirBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityThreeInOneFreshAirBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false.
    return ViewDataBinding.<ActivityThreeInOneFreshAirBinding>inflateInternal(inflater, R.layout.activity_three_in_one_fresh_air, null, false, component);
  }

  public static ActivityThreeInOneFreshAirBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityThreeInOneFreshAirBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view that comes from activity_three_in_one_fresh_air.
    return (ActivityThreeInOneFreshAirBinding)bind(component, view, R.layout.activity_three_in_one_fresh_air);
  }
}
