/*
 * Exposes the views of the message_center_common_frag layout as public fields and holds the
 * CommonViewModel they display, leaving setViewModel to a concrete subclass. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout id, and bind casts the binding
 * looked up for an already inflated view. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bridanix.test.R;
import com.bridanix.test.projectApp.messageCenter.common.CommonViewModel;

public abstract class MessageCenterCommonFragBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout commonContainer;

  @NonNull
  public final ImageView projectArrow;

  @NonNull
  public final LinearLayout projectSelect;

  @NonNull
  public final TextView projectTv;

  /**
   * Read through getViewModel and by the subclass when it binds. Only setViewModel should assign
   * it, because a plain assignment marks nothing for rebinding.
   */
  @Bindable
  protected CommonViewModel mViewModel;

  protected MessageCenterCommonFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout commonContainer, ImageView projectArrow, LinearLayout projectSelect,
      TextView projectTv) {
    // _localFieldCount sizes the base class's table of observed fields;
    // MessageCenterCommonFragBindingImpl passes 1 for the detailFilter LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.commonContainer = commonContainer;
    this.projectArrow = projectArrow;
    this.projectSelect = projectSelect;
    this.projectTv = projectTv;
  }

  public abstract void setViewModel(@Nullable CommonViewModel viewModel);

  @Nullable
  public CommonViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MessageCenterCommonFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static MessageCenterCommonFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.message_center_common_frag, root, attachToRoot, component);
  }

  @NonNull
  public static MessageCenterCommonFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static MessageCenterCommonFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout parameters from the XML are not applied until the view is
    // added to a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.message_center_common_frag, null, false, component);
  }

  public static MessageCenterCommonFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static MessageCenterCommonFragBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a message_center_common_frag layout; the binding is
    // looked up by that layout id.
    return (MessageCenterCommonFragBinding)bind(component, view, R.layout.message_center_common_frag);
  }
}
