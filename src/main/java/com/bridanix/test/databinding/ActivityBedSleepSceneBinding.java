/*
 * Declares the view binding for the activity_bed_sleep_scene layout. It holds five public final
 * references, to the toolbar, the content containers, the scene list and the status text, and the
 * constructor sets each one once. The static inflate and bind overloads all route into
 * ViewDataBinding with that layout id. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). ActivityBedSleepSceneBindingImpl supplies the concrete
 * instance and does the view lookup.
 */
package com.bridanix.test.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.test.R;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;

public abstract class ActivityBedSleepSceneBinding extends ViewDataBinding {
  @NonNull
  public final SimpleToolBar lampsToolbar;

  @NonNull
  public final RelativeLayout llContent;

  @NonNull
  public final LinearLayout llSceneBg;

  @NonNull
  public final RecyclerView rvScene;

  @NonNull
  public final TextView tvStatus;

  /**
   * _localFieldCount sizes the parent's tracking of observed fields. The views arrive already
   * found, so this constructor only stores them.
   */
  protected ActivityBedSleepSceneBinding(Object _bindingComponent, View _root, int _localFieldCount,
      SimpleToolBar lampsToolbar, RelativeLayout llContent, LinearLayout llSceneBg,
      RecyclerView rvScene, TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.lampsToolbar = lampsToolbar;
    this.llContent = llContent;
    this.llSceneBg = llSceneBg;
    this.rvScene = rvScene;
    this.tvStatus = tvStatus;
  }

  @NonNull
  public static ActivityBedSleepSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBedSleepSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and attachToRoot false, so the inflated tree is returned without being
    // added to any view group.
    return ViewDataBinding.<ActivityBedSleepSceneBinding>inflateInternal(inflater, R.layout.activity_bed_sleep_scene, null, false, component);
  }

  @NonNull
  public static ActivityBedSleepSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityBedSleepSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true and root is non-null, the new views are added to root.
    return ViewDataBinding.<ActivityBedSleepSceneBinding>inflateInternal(inflater, R.layout.activity_bed_sleep_scene, root, attachToRoot, component);
  }

  public static ActivityBedSleepSceneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBedSleepSceneBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a view that already holds this layout, and casts the parent's general result to this
    // type.
    return (ActivityBedSleepSceneBinding)bind(component, view, R.layout.activity_bed_sleep_scene);
  }
}
