/*
 * Declares the abstract data-binding base for the worker message screen. It holds the eleven views
 * of the message_center_worker_frag layout as final fields plus the bindable WorkerViewModel, and
 * every inflate and bind factory resolves to that layout, leaving data flow to the subclass.
 */
package com.bridanix.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.bridanix.test.R;
import com.bridanix.test.projectApp.messageCenter.worker.WorkerViewModel;

public abstract class MessageCenterWorkerFragBinding extends ViewDataBinding {
  @NonNull
  public final EditText keyWordText;

  @NonNull
  public final TabLayout messageType;

  @NonNull
  public final ImageView projectArrow;

  @NonNull
  public final LinearLayout projectSelect;

  @NonNull
  public final TextView projectTv;

  @NonNull
  public final ImageView searchImg;

  @NonNull
  public final ImageView statusArrow;

  @NonNull
  public final LinearLayout statusSelect;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final LinearLayout workerContainer;

  @NonNull
  public final ViewPager workerVP;

  /**
   * Written by a subclass's setViewModel, which is abstract here; getViewModel returns it
   * unchanged.
   */
  @Bindable
  protected WorkerViewModel mViewModel;

  /**
   * The subclass passes the views in this fixed parameter order; _localFieldCount is the number of
   * observable slots it registers.
   */
  protected MessageCenterWorkerFragBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText keyWordText, TabLayout messageType, ImageView projectArrow,
      LinearLayout projectSelect, TextView projectTv, ImageView searchImg, ImageView statusArrow,
      LinearLayout statusSelect, TextView statusTv, LinearLayout workerContainer,
      ViewPager workerVP) {
    super(_bindingComponent, _root, _localFieldCount);
    this.keyWordText = keyWordText;
    this.messageType = messageType;
    this.projectArrow = projectArrow;
    this.projectSelect = projectSelect;
    this.projectTv = projectTv;
    this.searchImg = searchImg;
    this.statusArrow = statusArrow;
    this.statusSelect = statusSelect;
    this.statusTv = statusTv;
    this.workerContainer = workerContainer;
    this.workerVP = workerVP;
  }

  public abstract void setViewModel(@Nullable WorkerViewModel viewModel);

  @Nullable
  public WorkerViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MessageCenterWorkerFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component; with attachToRoot true the inflated tree is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageCenterWorkerFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both parent-taking overloads end here with the same layout resource, so the named fields are
    // filled from message_center_worker_frag.
    return ViewDataBinding.<MessageCenterWorkerFragBinding>inflateInternal(inflater, R.layout.message_center_worker_frag, root, attachToRoot, component);
  }

  @NonNull
  public static MessageCenterWorkerFragBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, delegating to the overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static MessageCenterWorkerFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and attachToRoot false, the inflated root is returned detached.
    return ViewDataBinding.<MessageCenterWorkerFragBinding>inflateInternal(inflater, R.layout.message_center_worker_frag, null, false, component);
  }

  public static MessageCenterWorkerFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MessageCenterWorkerFragBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds an already inflated view; the cast assumes the view came from
    // message_center_worker_frag.
    return (MessageCenterWorkerFragBinding)bind(component, view, R.layout.message_center_worker_frag);
  }
}
