/*
 * Connects inflated layouts to their generated binding classes. A static block maps each R.layout
 * id to a local number from 1 to 15. getDataBinder turns that number into a switch case, checks
 * the root view's tag against the expected "layout/<name>_0" string, and constructs the matching
 * binding class. getLayoutId runs the other way, from such a tag string back to the R.layout id,
 * through a HashMap built on first use. convertBrIdToString turns the integer variable ids in BR
 * back into their names, and collectDependencies returns the base adapters mapper as the only
 * dependency.
 */
package com.bridanix.test;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bridanix.test.databinding.ActivityBedSleepSceneBindingImpl;
import com.bridanix.test.databinding.ActivityDzairRemotDeviceBindingImpl;
import com.bridanix.test.databinding.ActivityForgetPasswordBindingImpl;
import com.bridanix.test.databinding.ActivityLoginBindingImpl;
import com.bridanix.test.databinding.ActivityThreeInOneAirRemotDeviceBindingImpl;
import com.bridanix.test.databinding.ActivityThreeInOneFloorHeatingBindingImpl;
import com.bridanix.test.databinding.ActivityThreeInOneFreshAirBindingImpl;
import com.bridanix.test.databinding.DeviceHunidityTemActivityLayoutBindingImpl;
import com.bridanix.test.databinding.DeviceWindPpItemBindingImpl;
import com.bridanix.test.databinding.MessageCenterCommonFragBindingImpl;
import com.bridanix.test.databinding.MessageCenterCommonItemBindingImpl;
import com.bridanix.test.databinding.MessageCenterDetailFragBindingImpl;
import com.bridanix.test.databinding.MessageCenterWorkerFragBindingImpl;
import com.bridanix.test.databinding.MessageCenterWorkerItemBindingImpl;
import com.bridanix.test.databinding.SwitchScencItemBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * All state is static and read-only after class initialization, so every instance of this mapper
 * answers the same way.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local numbers start at 1 because SparseIntArray.get returns 0 for an absent key, leaving 0 to
   * mean the layout is not handled here; each value must stay unique and have its own case in
   * getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYBEDSLEEPSCENE = 1;

  private static final int LAYOUT_ACTIVITYDZAIRREMOTDEVICE = 2;

  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 3;

  private static final int LAYOUT_ACTIVITYLOGIN = 4;

  private static final int LAYOUT_ACTIVITYTHREEINONEAIRREMOTDEVICE = 5;

  private static final int LAYOUT_ACTIVITYTHREEINONEFLOORHEATING = 6;

  private static final int LAYOUT_ACTIVITYTHREEINONEFRESHAIR = 7;

  private static final int LAYOUT_DEVICEHUNIDITYTEMACTIVITYLAYOUT = 8;

  private static final int LAYOUT_DEVICEWINDPPITEM = 9;

  private static final int LAYOUT_MESSAGECENTERCOMMONFRAG = 10;

  private static final int LAYOUT_MESSAGECENTERCOMMONITEM = 11;

  private static final int LAYOUT_MESSAGECENTERDETAILFRAG = 12;

  private static final int LAYOUT_MESSAGECENTERWORKERFRAG = 13;

  private static final int LAYOUT_MESSAGECENTERWORKERITEM = 14;

  private static final int LAYOUT_SWITCHSCENCITEM = 15;

  /**
   * Keyed by R.layout id and valued by the local constants above; the capacity of 15 matches the
   * number of put calls below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Adding a layout needs three edits kept in step: a put here, a case with its tag string in
    // getDataBinder, and the same tag in InnerLayoutIdLookup.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.bridanix.test.R.layout.activity_bed_sleep_scene, LAYOUT_ACTIVITYBEDSLEEPSCENE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.bridanix.test.R.layout.activity_dzair_remot_device, LAYOUT_ACTIVITYDZAIRREMOTDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.bridanix.test.R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.bridanix.test.R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.bridanix.test.R.layout.activity_three_in_one_air_remot_device, LAYOUT_ACTIVITYTHREEINONEAIRREMOTDEVICE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.bridanix.test.R.layout.activity_three_in_one_floor_heating, LAYOUT_ACTIVITYTHREEINONEFLOORHEATING);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.bridanix.test.R.layout.activity_three_in_one_fresh_air, LAYOUT_ACTIVITYTHREEINONEFRESHAIR);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.bridanix.test.R.layout.device_hunidity_tem_activity_layout, LAYOUT_DEVICEHUNIDITYTEMACTIVITYLAYOUT);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.bridanix.test.R.layout.device_wind_pp_item, LAYOUT_DEVICEWINDPPITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.bridanix.test.R.layout.message_center_common_frag, LAYOUT_MESSAGECENTERCOMMONFRAG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.bridanix.test.R.layout.message_center_common_item, LAYOUT_MESSAGECENTERCOMMONITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.bridanix.test.R.layout.message_center_detail_frag, LAYOUT_MESSAGECENTERDETAILFRAG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.bridanix.test.R.layout.message_center_worker_frag, LAYOUT_MESSAGECENTERWORKERFRAG);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.bridanix.test.R.layout.message_center_worker_item, LAYOUT_MESSAGECENTERWORKERITEM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(com.bridanix.test.R.layout.switch_scenc_item, LAYOUT_SWITCHSCENCITEM);
  }

  /**
   * Builds the binding for a single root view. The layout id selects the case and the view's tag
   * must name the same layout; for example activity_login maps to 4, and only the tag
   * "layout/activity_login_0" returns an ActivityLoginBindingImpl, while any other tag throws.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id comes back as 0, which skips the whole block and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only for layouts this mapper knows, so unrelated views without tags do not
      // throw.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag fails here, before the switch, with a RuntimeException rather than the
        // per-layout IllegalArgumentException below.
        throw new RuntimeException("view must have a tag");
      }
      // Every local constant has a case that either returns or throws, and the lookup holds only
      // values 1 to 15, so control never falls out of the switch.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBEDSLEEPSCENE: {
          // String.equals accepts any Object, so a tag of another type simply fails the match and
          // reaches the throw below.
          if("layout/activity_bed_sleep_scene_0".equals(tag)) {
            return new ActivityBedSleepSceneBindingImpl(component, view);
          }
          // The message names the expected layout and echoes the received tag, showing which
          // layout the view's tag actually names.
          throw new IllegalArgumentException("The tag for activity_bed_sleep_scene is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDZAIRREMOTDEVICE: {
          if("layout/activity_dzair_remot_device_0".equals(tag)) {
            return new ActivityDzairRemotDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dzair_remot_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGETPASSWORD: {
          if("layout/activity_forget_password_0".equals(tag)) {
            return new ActivityForgetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGIN: {
          if("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTHREEINONEAIRREMOTDEVICE: {
          if("layout/activity_three_in_one_air_remot_device_0".equals(tag)) {
            return new ActivityThreeInOneAirRemotDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_three_in_one_air_remot_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTHREEINONEFLOORHEATING: {
          if("layout/activity_three_in_one_floor_heating_0".equals(tag)) {
            return new ActivityThreeInOneFloorHeatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_three_in_one_floor_heating is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTHREEINONEFRESHAIR: {
          if("layout/activity_three_in_one_fresh_air_0".equals(tag)) {
            return new ActivityThreeInOneFreshAirBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_three_in_one_fresh_air is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEHUNIDITYTEMACTIVITYLAYOUT: {
          if("layout/device_hunidity_tem_activity_layout_0".equals(tag)) {
            return new DeviceHunidityTemActivityLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_hunidity_tem_activity_layout is invalid. Received: " + tag);
        }
        case  LAYOUT_DEVICEWINDPPITEM: {
          if("layout/device_wind_pp_item_0".equals(tag)) {
            return new DeviceWindPpItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for device_wind_pp_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGECENTERCOMMONFRAG: {
          if("layout/message_center_common_frag_0".equals(tag)) {
            return new MessageCenterCommonFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_center_common_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGECENTERCOMMONITEM: {
          if("layout/message_center_common_item_0".equals(tag)) {
            return new MessageCenterCommonItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_center_common_item is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGECENTERDETAILFRAG: {
          if("layout/message_center_detail_frag_0".equals(tag)) {
            return new MessageCenterDetailFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_center_detail_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGECENTERWORKERFRAG: {
          if("layout/message_center_worker_frag_0".equals(tag)) {
            return new MessageCenterWorkerFragBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_center_worker_frag is invalid. Received: " + tag);
        }
        case  LAYOUT_MESSAGECENTERWORKERITEM: {
          if("layout/message_center_worker_item_0".equals(tag)) {
            return new MessageCenterWorkerItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for message_center_worker_item is invalid. Received: " + tag);
        }
        case  LAYOUT_SWITCHSCENCITEM: {
          if("layout/switch_scenc_item_0".equals(tag)) {
            return new SwitchScencItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for switch_scenc_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the layout id is not in the lookup.
    return null;
  }

  /**
   * Multi-view variant: a null or empty array returns null at once, a known layout requires the
   * first view to carry a tag, and no case here constructs a binding, so every call that does not
   * throw returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Same lookup as the single-view method; an unknown id skips the tag check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only views[0] is read; the other views in the array are not inspected.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Maps a root tag such as "layout/switch_scenc_item_0" to R.layout.switch_scenc_item; null or
   * unrecognized tags give 0.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first call here initializes InnerLayoutIdLookup and fills its map with the 15 tags.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // Checking for null before unboxing avoids a NullPointerException for tags missing from the
    // map.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Reverse of BR: 1 gives "item", 2 gives "viewModel", and an id with no entry, such as 3, gives
   * null from SparseArray.get.
   */
  @Override
  public String convertBrIdToString(int localId) {
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * The returned list holds exactly one mapper, the base adapters one, created fresh on each call.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Kept in a nested class so the array is built only when the class is first used, on the first
   * convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      // Ids and names must match the constants in BR one for one, or convertBrIdToString reports
      // the wrong name.
      sKeys.put(0, "_all");
      sKeys.put(1, "item");
      sKeys.put(2, "viewModel");
    }
  }

  /**
   * Also initialized on first use, here by getLayoutId; keys are the exact tag strings
   * getDataBinder compares against.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(15);

    static {
      // The trailing _0 is part of the tag text and must match the string checked in getDataBinder
      // for the same layout.
      sKeys.put("layout/activity_bed_sleep_scene_0", com.bridanix.test.R.layout.activity_bed_sleep_scene);
      sKeys.put("layout/activity_dzair_remot_device_0", com.bridanix.test.R.layout.activity_dzair_remot_device);
      sKeys.put("layout/activity_forget_password_0", com.bridanix.test.R.layout.activity_forget_password);
      sKeys.put("layout/activity_login_0", com.bridanix.test.R.layout.activity_login);
      sKeys.put("layout/activity_three_in_one_air_remot_device_0", com.bridanix.test.R.layout.activity_three_in_one_air_remot_device);
      sKeys.put("layout/activity_three_in_one_floor_heating_0", com.bridanix.test.R.layout.activity_three_in_one_floor_heating);
      sKeys.put("layout/activity_three_in_one_fresh_air_0", com.bridanix.test.R.layout.activity_three_in_one_fresh_air);
      sKeys.put("layout/device_hunidity_tem_activity_layout_0", com.bridanix.test.R.layout.device_hunidity_tem_activity_layout);
      sKeys.put("layout/device_wind_pp_item_0", com.bridanix.test.R.layout.device_wind_pp_item);
      sKeys.put("layout/message_center_common_frag_0", com.bridanix.test.R.layout.message_center_common_frag);
      sKeys.put("layout/message_center_common_item_0", com.bridanix.test.R.layout.message_center_common_item);
      sKeys.put("layout/message_center_detail_frag_0", com.bridanix.test.R.layout.message_center_detail_frag);
      sKeys.put("layout/message_center_worker_frag_0", com.bridanix.test.R.layout.message_center_worker_frag);
      sKeys.put("layout/message_center_worker_item_0", com.bridanix.test.R.layout.message_center_worker_item);
      sKeys.put("layout/switch_scenc_item_0", com.bridanix.test.R.layout.switch_scenc_item);
    }
  }
}
