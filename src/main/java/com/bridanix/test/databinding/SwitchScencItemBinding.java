/*
 * Abstract binding for the switch_scenc_item layout. It exposes an ImageView, the root
 * LinearLayout and two TextViews, and declares no bindable variables. Every static inflate and
 * bind overload ends in ViewDataBinding.inflateInternal or bind with this layout id, and the
 * overloads without a component pass DataBindingUtil's default component.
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

public abstract class SwitchScencItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgScene;

  @NonNull
  public final LinearLayout llScene;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvScene;

  /**
   * The views arrive already located from the inflated layout, in this order, and _localFieldCount
   * is forwarded unchanged to ViewDataBinding.
   */
  protected SwitchScencItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgScene, LinearLayout llScene, TextView tvName, TextView tvScene) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgScene = imgScene;
    this.llScene = llScene;
    this.tvName = tvName;
    this.tvScene = tvScene;
  }

  /**
   * attachToRoot decides whether the inflated item is added to root or only takes layout
   * parameters from it.
   */
  @NonNull
  public static SwitchScencItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid cyclic dependencies.
   */
  @Deprecated
  @NonNull
  public static SwitchScencItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id ties the result to this layout's four views.
    return ViewDataBinding.<SwitchScencItemBinding>inflateInternal(inflater, R.layout.switch_scenc_item, root, attachToRoot, component);
  }

  @NonNull
  public static SwitchScencItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Goes through the two-argument overload, so there is no parent and the item is not attached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid cyclic dependencies.
   */
  @Deprecated
  @NonNull
  public static SwitchScencItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SwitchScencItemBinding>inflateInternal(inflater, R.layout.switch_scenc_item, null, false, component);
  }

  /**
   * Binds to a view already inflated from this layout, using the default component.
   */
  public static SwitchScencItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of
   * type DataBindingComponent to avoid cyclic dependencies.
   */
  @Deprecated
  public static SwitchScencItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns the general ViewDataBinding type.
    return (SwitchScencItemBinding)bind(component, view, R.layout.switch_scenc_item);
  }
}
