/*
 * Exposes the views of the message_center_detail_frag layout as public fields and holds the
 * DetailViewModel they show. The fields are TextViews named for project, house, dealer, installer,
 * contact, status, submit time and similar entries, plus a Barrier, a next Button, a pictures
 * RecyclerView and a play-video ImageView. A concrete subclass supplies setViewModel and the
 * actual binding. All inflate overloads end in ViewDataBinding.inflateInternal with the layout id,
 * and bind casts the binding found for an existing view. The overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.bridanix.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.test.R;
import com.bridanix.test.projectApp.messageCenter.detail.DetailViewModel;

public abstract class MessageCenterDetailFragBinding extends ViewDataBinding {
  @NonNull
  public final TextView contact;

  @NonNull
  public final TextView contactContent;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView dealer;

  @NonNull
  public final TextView dealerContent;

  @NonNull
  public final TextView description;

  /**
   * A ConstraintLayout Barrier positions other views against the edge of a group of views; it
   * draws nothing and holds no content.
   */
  @NonNull
  public final Barrier detailBarrier;

  @NonNull
  public final Button detailNext;

  @NonNull
  public final TextView dynamic;

  @NonNull
  public final TextView house;

  @NonNull
  public final TextView houseContent;

  @NonNull
  public final TextView installer;

  @NonNull
  public final TextView installerContent;

  /**
   * Exposed so that calling code can attach an adapter and a layout manager; nothing in this class
   * configures it.
   */
  @NonNull
  public final RecyclerView picturesRV;

  @NonNull
  public final ImageView playVideo;

  @NonNull
  public final TextView project;

  @NonNull
  public final TextView projectContent;

  @NonNull
  public final TextView status;

  @NonNull
  public final TextView statusContent;

  @NonNull
  public final TextView submitTime;

  @NonNull
  public final TextView submitTimeContent;

  @NonNull
  public final TextView typeContent;

  /**
   * Written only through the subclass's setViewModel. getViewModel returns the last value set, or
   * null before any is set.
   */
  @Bindable
  protected DetailViewModel mViewModel;

  protected MessageCenterDetailFragBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView contact, TextView contactContent, TextView content,
      TextView dealer, TextView dealerContent, TextView description, Barrier detailBarrier,
      Button detailNext, TextView dynamic, TextView house, TextView houseContent,
      TextView installer, TextView installerContent, RecyclerView picturesRV, ImageView playVideo,
      TextView project, TextView projectContent, TextView status, TextView statusContent,
      TextView submitTime, TextView submitTimeContent, TextView typeContent) {
    // _localFieldCount is chosen by the subclass and sizes the base class's table of observed
    // fields; the view references are stored exactly as passed.
    super(_bindingComponent, _root, _localFieldCount);
    this.contact = contact;
    this.contactContent = contactContent;
    this.content = content;
    this.dealer = dealer;
    this.dealerContent = dealerContent;
    this.description = description;
    this.detailBarrier = detailBarrier;
    this.detailNext = detailNext;
    this.dynamic = dynamic;
    this.house = house;
    this.houseContent = houseContent;
    this.installer = installer;
    this.installerContent = installerContent;
    this.picturesRV = picturesRV;
    this.playVideo = playVideo;
    this.project = project;
    this.projectContent = projectContent;
    this.status = status;
    this.statusContent = statusContent;
    this.submitTime = submitTime;
    this.submitTimeContent = submitTimeContent;
    this.typeContent = typeContent;
  }

  public abstract void setViewModel(@Nullable DetailViewModel viewModel);

  @Nullable
  public DetailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MessageCenterDetailFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component set through DataBindingUtil, which is null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static MessageCenterDetailFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned root view.
    return ViewDataBinding.inflateInternal(inflater, R.layout.message_center_detail_frag, root, attachToRoot, component);
  }

  @NonNull
  public static MessageCenterDetailFragBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as type Object.
   */
  @NonNull
  @Deprecated
  public static MessageCenterDetailFragBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's layout parameters from the XML are not applied until the view is
    // added to a parent.
    return ViewDataBinding.inflateInternal(inflater, R.layout.message_center_detail_frag, null, false, component);
  }

  public static MessageCenterDetailFragBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the DataBindingComponent instance as type Object.
   */
  @Deprecated
  public static MessageCenterDetailFragBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Expects view to be the root of a message_center_detail_frag layout; the binding is looked up
    // by that layout id.
    return (MessageCenterDetailFragBinding)bind(component, view, R.layout.message_center_detail_frag);
  }
}
