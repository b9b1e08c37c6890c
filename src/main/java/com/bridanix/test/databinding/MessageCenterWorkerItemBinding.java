/*
 * Abstract data binding for the message_center_worker_item layout. It holds five TextView
 * references and two bindable variables, a Message item and a WorkerViewModel. The setters are
 * abstract, so a subclass must store the value and schedule a rebind, while the getters only
 * return the stored fields. Every static inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with this layout id, and the overloads without a
 * component pass DataBindingUtil's default component.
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
import com.bridanix.test.projectApp.messageCenter.worker.WorkerViewModel;

public abstract class MessageCenterWorkerItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView deliverDate;

  @NonNull
  public final TextView messageContent;

  @NonNull
  public final TextView messageDate;

  @NonNull
  public final TextView messageStatus;

  @NonNull
  public final TextView messageTitle;

  /**
   * Message currently shown by the row; the subclass's setItem writes it and getItem reads it
   * back, and it may be null.
   */
  @Bindable
  protected Message mItem;

  /**
   * View model that receives row clicks; like mItem it is written only through the subclass setter
   * and may be null.
   */
  @Bindable
  protected WorkerViewModel mViewModel;

  /**
   * The view arguments arrive already located from the inflated layout, in this fixed order, and
   * _localFieldCount is passed through unchanged to ViewDataBinding.
   */
  protected MessageCenterWorkerItemBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView deliverDate, TextView messageContent, TextView messageDate,
      TextView messageStatus, TextView messageTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.deliverDate = deliverDate;
    this.messageContent = messageContent;
    this.messageDate = messageDate;
    this.messageStatus = messageStatus;
    this.messageTitle = messageTitle;
  }

  /**
   * Implementations must assign mItem and also mark the binding dirty, or the views keep showing
   * the previous message.
   */
  public abstract void setItem(@Nullable Message item);

  @Nullable
  public Message getItem() {
    return mItem;
  }

  public abstract void setViewModel(@Nullable WorkerViewModel viewModel);

  @Nullable
  public WorkerViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default binding component; attachToRoot decides whether the inflated row is added to
   * root or only uses root for layout parameters.
   */
  @NonNull
  public static MessageCenterWorkerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid cyclic dependencies.
   */
  @Deprecated
  @NonNull
  public static MessageCenterWorkerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated, so the result always carries this class's five
    // views.
    return ViewDataBinding.<MessageCenterWorkerItemBinding>inflateInternal(inflater, R.layout.message_center_worker_item, root, attachToRoot, component);
  }

  @NonNull
  public static MessageCenterWorkerItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, which inflates with no parent and attachToRoot
    // false.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid cyclic dependencies.
   */
  @Deprecated
  @NonNull
  public static MessageCenterWorkerItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<MessageCenterWorkerItemBinding>inflateInternal(inflater, R.layout.message_center_worker_item, null, false, component);
  }

  /**
   * Binds to a view that was already inflated from this layout, using the default component.
   */
  public static MessageCenterWorkerItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid cyclic dependencies.
   */
  @Deprecated
  public static MessageCenterWorkerItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns the general ViewDataBinding type.
    return (MessageCenterWorkerItemBinding)bind(component, view, R.layout.message_center_worker_item);
  }
}
