/*
 * Exposes the four TextViews of the message_center_common_item layout and holds the two bindable
 * values the row uses, a Message item and a CommonViewModel, with their setters left to a concrete
 * subclass. All inflate overloads reach ViewDataBinding.inflateInternal with that layout id, and
 * bind casts the binding found for an existing view. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.bridanix.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.bridanix.test.R;
import com.bridanix.test.projectApp.messageCenter.Message;
import com.bridanix.test.projectApp.messageCenter.common.CommonViewModel;

public abstract class MessageCenterCommonItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView deliverDate;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView messageDate;

  @NonNull
  public final TextView messageTitle;

  /**
   * The message shown in this row; the subclass reads it for all four texts and hands it to the
   * view model on a click.
   */
  @Bindable
  protected Message mItem;

  /**
   * Used only by the subclass's click handling; no text depends on it.
   */
  @Bindable
  protected CommonViewModel mViewModel;

  protected MessageCenterCommonItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView deliverDate, TextView messageContent, TextView messageDate,
      TextView messageTitle) {
    // MessageCenterCommonItemBindingImpl passes 0 here, since it observes no LiveData or
    // observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.deliverDate = deliverDate;
    this.messageContent = messageContent;
    this.messageDate = messageDate;
    this.messageTitle = messageTitle;
  }

  public abstract void setItem(@Nullable Message item);

  @Nullable
  public Message getItem() {
    return mItem;
  }

  public abstract void setViewModel(@Nullable CommonViewModel viewModel);

  @Nullable
  public CommonViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MessageCenterCommonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static MessageCenterCommonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned view itself.
    return ViewDataBinding.inflateInternal(inflater, R.layout.message_center_common_item, root, attachToRoot, component);
  }

  @NonNull
  public static MessageCenterCommonItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static MessageCenterCommonItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.inflateInternal(inflater, R.layout.message_center_common_item, null, false, component);
  }

  public static MessageCenterCommonItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static MessageCenterCommonItemBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects view to be the root of a message_center_common_item layout; the binding is looked up
    // by that layout id.
    return (MessageCenterCommonItemBinding)bind(component, view, R.layout.message_center_common_item);
  }
}
