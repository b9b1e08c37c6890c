/*
 * Maps a device product key string to the drawables and hint texts shown for that device, and
 * turns switch indexes, switch identifiers, power states and battery levels into display labels.
 * Every productKey method has the same shape: it loads a gateway fallback resource, then walks an
 * if/else-if chain comparing the key with string resources read through the given Context, and the
 * first branch that matches replaces the fallback. Most branches test a plain key together with
 * its _debug counterpart, so both give identical output. The methods share no state and need no
 * call order; the label helpers read strings through App.getInstance().activity instead of a
 * passed Context.
 */
package com.bridanix.test.utils

import android.content.Context
import android.graphics.drawable.Drawable
import com.bridanix.test.App
import com.bridanix.test.R

/**
 * Holds no fields, so one instance can serve any number of callers and each result depends only on
 * the arguments and the app's resources. The productKey and battery methods resolve everything
 * through the Context they are given. The label methods further down go through
 * App.getInstance().activity, and their `!!` throws NullPointerException whenever that property is
 * null at call time.
 */
class DeviceConfigGetUtil {

  /**
   * Returns the regular-size list icon for a product key. Matching is exact, case-sensitive String
   * equality against resource text, so a key that differs only in case or surrounding whitespace
   * falls through to the gateway icon, as does an empty string. Branches are tested top to bottom,
   * so if two string resources ever resolved to the same text, the earlier branch would win and
   * the later one could never be reached for that text. Infrared sensor keys have no branch here
   * and get the gateway icon, while getDeviceSmallIconByPk gives them their own drawable.
   */
  fun getDeviceIconByPk(context: Context, productKey: String): Drawable {
	// The gateway icon is loaded before any comparison and survives only when no branch matches,
	// so a matched key causes two getDrawable calls. The variable is nullable because
	// Context.getDrawable is declared to return a nullable Drawable; the `!!` on the return
	// converts a null into a NullPointerException instead of handing null to the caller.
	var deviceDrawable: Drawable? = context.getDrawable(R.drawable.icon_metope_gateway)
	
	// Each operand calls context.getString again, so nothing is cached between calls or between
	// branches. The `||` chain stops at the first equal operand; for an unmatched key every
	// operand of every branch is evaluated before the fallback is returned. Because the keys come
	// from string resources, their text follows whatever resource configuration the given Context
	// carries.
	if (productKey == context.getString(
			R.string.device_pk_outlet_16
		) || productKey == context.getString(
			R.string.device_pk_outlet_16_debug
		)
	) {
	  // The 16A outlet pair maps to icon_intelligent_outlet_16a, and getDeviceSmallIconByPk
	  // returns that same drawable, so this device shows one image at both list sizes.
	  deviceDrawable = context.getDrawable(R.drawable.icon_intelligent_outlet_16a)
	} else if (productKey == context.getString(
			R.string.device_pk_three_in_one_temperature_controller
		) || productKey == context.getString(
			R.string.device_pk_three_in_one_temperature_controller_debug
		)
	) {
	  // The three-in-one controller pair uses device_three_inone_small even for this regular-size
	  // icon; getDeviceSmallIconByPk returns the same resource, and only getDeviceConfigIconByPk
	  // switches to device_three_inone_big.
	  deviceDrawable = context.getDrawable(R.drawable.device_three_inone_small)
	} else if (productKey == context.getString(
			R.string.device_pk_one_no_zero_switch
		) || productKey == context.getString(
			R.string.device_pk_one_scene_switch
		) || productKey == context.getString(
			R.string.device_pk_one_switch
		) || productKey == context.getString(
			R.string.device_pk_one_no_zero_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_one_scene_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_one_switch_debug
		)
	) {
	  // Six keys share this branch: the plain, no-zero and scene one-gang keys, each with its
	  // _debug key. Example: a key equal to the device_pk_one_scene_switch_debug text fails the
	  // first four comparisons, matches the fifth, and the method returns icon_one_switch.
	  deviceDrawable = context.getDrawable(R.drawable.icon_one_switch)
	  
	} else if (productKey == context.getString(
			R.string.device_pk_one_switch_amelia
		) || productKey == context.getString(
			R.string.device_pk_one_switch_amelia_debug
		) || productKey == context.getString(
			R.string.device_pk_one_no_zero_switch_amelia
		) || productKey == context.getString(
			R.string.device_pk_one_no_zero_switch_amelia_debug
		) || productKey == context.getString(
			R.string.device_pk_one_switch_amelia_new
		) || productKey == context.getString(
			R.string.device_pk_one_switch_amelia_new_debug
		)
	) {
	  // All six amelia one-gang keys, including the _new pair, collapse to icon_one_switch_amelia
	  // here. getDeviceConfigIconByPk splits the _new pair off to its own zero_config drawable, so
	  // regrouping keys in one method does not carry over to the others.
	  deviceDrawable = context.getDrawable(R.drawable.icon_one_switch_amelia)
	  
	} else if (productKey == context.getString(
			R.string.device_pk_two_no_zero_switch
		) || productKey == context.getString(
			R.string.device_pk_two_scene_switch
		) || productKey == context.getString(
			R.string.device_pk_two_switch
		) || productKey == context.getString(
			R.string.device_pk_two_no_zero_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_two_scene_switch_debug
		) || productKey == context.getString(R.string.device_pk_two_switch_debug)
	) {
	  // Same six-key pattern as the one-gang branch, for the two-gang plain, no-zero and scene
	  // keys and their _debug counterparts.
	  deviceDrawable = context.getDrawable(R.drawable.icon_two_switch)
	  
	} else if (productKey == context.getString(
			R.string.device_pk_two_switch_amelia
		) || productKey == context.getString(
			R.string.device_pk_two_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_two_no_zero_switch_amelia) || productKey == context.getString(
			R.string.device_pk_two_no_zero_switch_amelia_debug
		) || productKey == context.getString(
			R.string.device_pk_two_switch_amelia_new
		) || productKey == context.getString(
			R.string.device_pk_two_switch_amelia_new_debug
		)
	) {
	  // The two-gang amelia keys, old and _new, share icon_two_switch_amelia; the two-gang amelia
	  // scene keys are tested in the next branch and never land here.
	  deviceDrawable = context.getDrawable(R.drawable.icon_two_switch_amelia)
	  
	} else if (productKey == context.getString(
			R.string.device_pk_two_scene_switch_amelia
		) || productKey == context.getString(
			R.string.device_pk_two_scene_switch_amelia_debug
		) || productKey == context.getString(
			R.string.device_pk_two_zero_scene_amelia
		) || productKey == context.getString(R.string.device_pk_two_zero_scene_amelia_debug)
	) {
	  // device_pk_two_zero_scene_amelia and its _debug key share this icon with the two-gang
	  // amelia scene keys; the same grouping holds in getDeviceSmallIconByPk and
	  // getDeviceConfigIconByPk.
	  deviceDrawable = context.getDrawable(R.drawable.icon_two_scene_switch_amelia)
	} else if (productKey == context.getString(
			R.string.device_pk_three_no_zero_switch
		) || productKey == context.getString(
			R.string.device_pk_three_scene_switch
		) || productKey == context.getString(
			R.string.device_pk_three_switch
		) || productKey == context.getString(
			R.string.device_pk_three_no_zero_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_three_scene_switch_debug
		) || productKey == context.getString(R.string.device_pk_three_switch_debug)
	) {
	  // Three-gang counterpart of the six-key one-gang and two-gang branches above, giving
	  // icon_three_switch.
	  deviceDrawable = context.getDrawable(R.drawable.icon_three_switch)
	  
	} else if (productKey == context.getString(
			R.string.device_pk_three_switch_amelia
		) || productKey == context.getString(
			R.string.device_pk_three_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_three_no_zero_switch_amelia) || productKey == context.getString(
			R.string.device_pk_three_no_zero_switch_amelia_debug
		) || productKey == context.getString(
			R.string.device_pk_three_switch_amelia_new
		) || productKey == context.getString(
			R.string.device_pk_three_switch_amelia_new_debug
		)
	) {
	  // Three-gang amelia keys, old and _new, share one icon here, mirroring the one-gang and
	  // two-gang amelia branches.
	  deviceDrawable = context.getDrawable(R.drawable.icon_three_switch_amelia)
	  
	} else if (productKey == context.getString(
			R.string.device_pk_home_switch
		) || productKey == context.getString(
			R.string.device_pk_home_switch_debug
		)
	) {
	  // Home switch and its amelia variant (next branch) are separate pairs with separate
	  // drawables; the same split recurs for the sleep scene and light dimmer switches below.
	  deviceDrawable = context.getDrawable(R.drawable.icon_home_switch)
	} else if (productKey == context.getString(
			R.string.device_pk_home_switch_amelia
		) || productKey == context.getString(
			R.string.device_pk_home_switch_amelia_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_home_switch_amelia)
	} else if (productKey == context.getString(R.string.device_pk_sleep_scene_switch) || productKey == context.getString(
			R.string.device_pk_sleep_scene_switch_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_sleep_scene_switch)
	} else if (productKey == context.getString(
			R.string.device_pk_sleep_scene_switch_amelia
		) || productKey == context.getString(
			R.string.device_pk_sleep_scene_switch_amelia_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_sleep_scene_switch_amelia)
	} else if (productKey == context.getString(
			R.string.device_pk_light_dimmer_switch
		) || productKey == context.getString(
			R.string.device_pk_light_dimmer_switch_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_light_dimmer_switch)
	} else if (productKey == context.getString(
			R.string.device_pk_light_dimmer_switch_amelia
		) || productKey == context.getString(
			R.string.device_pk_light_dimmer_switch_amelia_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_light_dimmer_switch_amelia)
	} else if (productKey == context.getString(
			R.string.device_pk_two_way_switch
		) || productKey == context.getString(R.string.device_pk_two_way_switch_debug)
	) {
	  // The two-way switch pair has no amelia counterpart in this method, so only these two keys
	  // reach icon_two_way_switch.
	  deviceDrawable = context.getDrawable(R.drawable.icon_two_way_switch)
	  
	} else if (productKey == context.getString(
			R.string.device_pk_one_curtain_switch
		) || productKey == context.getString(
			R.string.device_pk_one_curtain_switch_debug
		)
	) {
	  // One-gang curtain switch keys get their own icon here, although getDeviceConfigIconByPk
	  // groups the amelia one-gang curtain pair with the amelia one-gang switch image.
	  deviceDrawable = context.getDrawable(R.drawable.icon_one_curtain_switch)
	} else if (productKey == context.getString(
			R.string.device_pk_one_curtain_switch_amelia
		) || productKey == context.getString(R.string.device_pk_one_curtain_switch_amelia_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_one_curtain_switch_amelia)
	} else if (productKey == context.getString(
			R.string.device_pk_two_curtain_switch
		) || productKey == context.getString(
			R.string.device_pk_two_curtain_switch_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_two_curtain_switch)
	} else if (productKey == context.getString(
			R.string.device_pk_two_curtain_amelia
		) || productKey == context.getString(
			R.string.device_pk_two_curtain_amelia_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_two_curtain_switch_amelia)
	} else if (productKey == context.getString(
			R.string.device_pk_infrared_converter
		) || productKey == context.getString(R.string.device_pk_infrared_converter_debug)
	) {
	  // Infrared converter keys are unrelated to the infrared sensor keys; only the converter pair
	  // has a branch in this method.
	  deviceDrawable = context.getDrawable(R.drawable.icon_infrared_converter)
	} else if (productKey == context.getString(
			R.string.device_pk_remote
		) || productKey == context.getString(R.string.device_pk_remote_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_remote)
	} else if (productKey == context.getString(
			R.string.device_pk_magnetic_sensors
		) || productKey == context.getString(R.string.device_pk_magnetic_sensors_debug)
	) {
	  // The plain magnetic sensor pair and the yijing pair in the next branch are matched
	  // separately and give distinct drawables; most sensor types below follow this plain-then-yj
	  // order.
	  deviceDrawable = context.getDrawable(R.drawable.icon_magnetic_sensors)
	} else if (productKey == context.getString(
			R.string.device_pk_yijing_magnetic_sensors
		) || productKey == context.getString(R.string.device_pk_yijing_magnetic_sensors_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_magnetic_sensors_yj)
	} else if (productKey == context.getString(
			R.string.device_pk_mobile_outlet
		) || productKey == context.getString(R.string.device_pk_mobile_outlet_debug)
	) {
	  // Key names and drawable names do not line up: mobile_outlet keys give
	  // icon_british_standard, intelligent_outlet keys give icon__mobile_outlet (double
	  // underscore), and intel_outlet keys give icon_intelligent_outlet. Follow the branch, not
	  // the similar names, when editing.
	  deviceDrawable = context.getDrawable(R.drawable.icon_british_standard)
	} else if (productKey == context.getString(
			R.string.device_pk_mobile_outlet_amelia
		) || productKey == context.getString(R.string.device_pk_mobile_outlet_amelia_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_british_standard_amelia)
	} else if (productKey == context.getString(R.string.device_pk_intelligent_outlet) || productKey == context.getString(
			R.string.device_pk_intelligent_outlet_debug
		)
	) {
	  // icon__mobile_outlet is the resource name exactly as written, with two underscores; this
	  // branch serves the intelligent_outlet pair, not the mobile_outlet pair above.
	  deviceDrawable = context.getDrawable(R.drawable.icon__mobile_outlet)
	} else if (productKey == context.getString(
			R.string.device_pk_intel_outlet
		) || productKey == context.getString(R.string.device_pk_intel_outlet_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_intelligent_outlet)
	} else if (productKey == context.getString(
			R.string.device_pk_intel_outlet_amelia
		) || productKey == context.getString(R.string.device_pk_intel_outlet_amelia_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_intelligent_outlet_amelia)
	} else if (productKey == context.getString(
			R.string.device_pk_yj_pm_2_5
		) || productKey == context.getString(R.string.device_pk_yj_pm_2_5_debug)
		|| productKey == context.getString(R.string.device_pk_pm_2_5) || productKey == context.getString(
			R.string.device_pk_pm_2_5_debug
		)
	) {
	  // Four keys share icon_pm_2_5: the yj pair and the plain pair. Unlike the other yj sensors
	  // in this chain, the yj pm 2.5 keys have no separate drawable.
	  deviceDrawable = context.getDrawable(R.drawable.icon_pm_2_5)
	} else if (productKey == context.getString(
			R.string.device_pk_gas_detector
		) || productKey == context.getString(R.string.device_pk_gas_detector_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_gas_detector)
	} else if (productKey == context.getString(
			R.string.device_pk_yijing_gas_detector
		) || productKey == context.getString(R.string.device_pk_yijing_gas_detector_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_gas_detector_yj)
	} else if (productKey == context.getString(
			R.string.device_pk_smoke_detector
		) || productKey == context.getString(R.string.device_pk_smoke_detector_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_smoke_detector)
	} else if (productKey == context.getString(
			R.string.device_pk_yijing_smoke_detector
		) || productKey == context.getString(R.string.device_pk_yijing_smoke_detector_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_smoke_detector_yj)
	} else if (productKey == context.getString(
			R.string.device_pk_humidity_tem
		) || productKey == context.getString(R.string.device_pk_humidity_tem_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_humidity_tem)
	} else if (productKey == context.getString(
			R.string.device_pk_humidity_tem_mrk_debug
		) || productKey == context.getString(R.string.device_pk_humidity_tem_mrk)
	) {
	  // The _debug key is compared before the plain key here; the order of operands inside one
	  // `||` condition does not change the result. The drawable is named
	  // device_pk_humidity_tem_mrk_yj as it stands.
	  deviceDrawable = context.getDrawable(R.drawable.device_pk_humidity_tem_mrk_yj)
	} else if (productKey == context.getString(
			R.string.device_pk_yj_humidity_tem
		) || productKey == context.getString(R.string.device_pk_yj_humidity_tem_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_humidity_tem_yj)
	} else if (productKey == context.getString(
			R.string.device_pk_water_detector
		) || productKey == context.getString(R.string.device_pk_water_detector_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_water_detector)
	} else if (productKey == context.getString(
			R.string.device_pk_yj_water_detector
		) || productKey == context.getString(R.string.device_pk_yj_water_detector_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_water_detector_yj)
	} else if (productKey == context.getString(
			R.string.device_pk_emergency_button
		) || productKey == context.getString(R.string.device_pk_emergency_button_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_emergency_button)
	} else if (productKey == context.getString(
			R.string.device_pk_yj_emergency_button
		) || productKey == context.getString(R.string.device_pk_yj_emergency_button_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_emergency_button_yj)
	} else if (productKey == context.getString(
			R.string.device_pk_curtain_motor
		) || productKey == context.getString(R.string.device_pk_curtain_motor_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_curtain_motor)
	} else if (productKey == context.getString(
			R.string.device_pk_air_conditioner_remote
		) || productKey == context.getString(R.string.device_pk_air_conditioner_remote_debug)
	) {
	  // The air conditioner remote and its amelia pair are matched separately; the amelia debug
	  // key is named device_pk_air_conditioner_remote_debug_amelia, with _debug before _amelia,
	  // unlike most other pairs.
	  deviceDrawable = context.getDrawable(R.drawable.icon_air_conditioner_remote)
	} else if (productKey == context.getString(
			R.string.device_pk_air_conditioner_remote_amelia
		) || productKey == context.getString(R.string.device_pk_air_conditioner_remote_debug_amelia)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_air_conditioner_remote_amelia)
	} else if (productKey == context.getString(
			R.string.device_pk_floor_heating_controller
		) || productKey == context.getString(R.string.device_pk_floor_heating_controller_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_floor_heating_controller)
	} else if (productKey == context.getString(
			R.string.device_pk_floor_heating_controller_amelia
		) || productKey == context.getString(
			R.string.device_pk_floor_heating_controller_debug_amelia
		)
	) {
	  // Floor heating amelia follows the same _debug_amelia naming as the air conditioner remote
	  // amelia key above.
	  deviceDrawable = context.getDrawable(R.drawable.icon_floor_heating_controller_amelia)
	} else if (productKey == context.getString(
			R.string.device_pk_door_lock
		) || productKey == context.getString(R.string.device_pk_door_lock_debug)
	) {
	  // The door lock pair sits between the floor heating and motion detector branches here; in
	  // getDeviceSmallIconByPk it comes after the motion detectors, which makes no difference
	  // while each key text is distinct.
	  deviceDrawable = context.getDrawable(R.drawable.icon_door_lock)
	  
	} else if (productKey == context.getString(
			R.string.device_pk_motion_detector
		) || productKey == context.getString(R.string.device_pk_motion_detector_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_motion_detector)
	} else if (productKey == context.getString(
			R.string.device_pk_yj_motion_detector
		) || productKey == context.getString(R.string.device_pk_yj_motion_detector_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_motion_detector_yj)
	  
	} else if (productKey == context.getString(R.string.device_pk_HAVC) || productKey == context.getString(
			R.string.device_pk_HAVC_ZH
		) || productKey == context.getString(R.string.device_pk_HAVC_debug) || productKey == context.getString(
			R.string.device_pk_HAVC_ZH_debug
		)
	) {
	  // Four keys reach icon_rs_485: device_pk_HAVC, device_pk_HAVC_ZH and their _debug keys.
	  // device_pk_HAVC_DZ is a different key handled in the last branch and gets icon_havc_dz
	  // instead.
	  deviceDrawable = context.getDrawable(R.drawable.icon_rs_485)
	  
	} else if (productKey == context.getString(R.string.device_pk_six_scene_amelia) || productKey == context.getString(
			R.string.device_pk_six_scene_amelia_debug
		) || productKey == context.getString(R.string.device_pk_six_zero_scene_amelia) || productKey == context.getString(
			R.string.device_pk_six_zero_scene_amelia_debug
		)
	) {
	  // Six-scene amelia keys and the six zero-scene amelia keys share one icon; the four-scene
	  // branch below uses the same four-key layout.
	  deviceDrawable = context.getDrawable(R.drawable.icon_six_scene_switch_amelia)
	} else if (productKey == context.getString(R.string.device_pk_four_scene_amelia) || productKey == context.getString(
			R.string.device_pk_four_scene_amelia_debug
		) || productKey == context.getString(R.string.device_pk_four_zero_scene_amelia) || productKey == context.getString(
			R.string.device_pk_four_zero_scene_amelia_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_four_scene_switch_amelia)
	} else if (productKey == context.getString(
			R.string.device_pk_fresh_ac
		) || productKey == context.getString(R.string.device_pk_fresh_ac_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_fresh_air_system)
	} else if (productKey == context.getString(R.string.device_pk_fresh_amelia)) {
	  // Only device_pk_fresh_amelia is compared here; no _debug counterpart is checked for this
	  // product, so any other text falls on to the HAVC_DZ branch and then to the gateway icon.
	  deviceDrawable = context.getDrawable(R.drawable.icon_fresh_air_amelia)
	} else if (productKey == context.getString(
			R.string.device_pk_HAVC_DZ
		) || productKey == context.getString(R.string.device_pk_HAVC_DZ_debug)
	) {
	  // Last branch; a key that fails this comparison keeps the gateway icon loaded at the top of
	  // the method.
	  deviceDrawable = context.getDrawable(R.drawable.icon_havc_dz)
	}
	// A resource id that does not exist makes getDrawable throw Resources.NotFoundException before
	// this point; the `!!` only covers a null Drawable, turning it into a NullPointerException.
	return deviceDrawable!!
  }
  
  /**
   * Returns the smaller list icon, following the same branch order as getDeviceIconByPk but mostly
   * with _small drawables. Several products have no small variant and return the same drawable as
   * the regular method: the 16A outlet, the three-in-one controller, every yj or yijing sensor,
   * the mrk humidity pair and fresh_amelia. One extra branch at the end handles infrared sensor
   * keys, which the regular method does not match.
   */
  fun getDeviceSmallIconByPk(context: Context, productKey: String): Drawable {
	// The fallback is the small gateway icon, distinct from icon_metope_gateway used as the
	// fallback of getDeviceIconByPk.
	var deviceDrawable: Drawable? = context.getDrawable(R.drawable.icon_metope_gateway_small)
	if (productKey == context.getString(
			R.string.device_pk_outlet_16
		) || productKey == context.getString(
			R.string.device_pk_outlet_16_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_intelligent_outlet_16a)
	} else if (productKey == context.getString(
			R.string.device_pk_three_in_one_temperature_controller
		) || productKey == context.getString(
			R.string.device_pk_three_in_one_temperature_controller_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.device_three_inone_small)
	} else if (productKey == context.getString(
			R.string.device_pk_one_no_zero_switch
		) || productKey == context.getString(
			R.string.device_pk_one_scene_switch
		) || productKey == context.getString(
			R.string.device_pk_one_switch
		) || productKey == context.getString(
			R.string.device_pk_one_no_zero_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_one_scene_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_one_switch_debug
		)
	) {
	  // Same six keys as the one-gang branch of getDeviceIconByPk; a change to the grouping there
	  // has to be repeated here to keep both sizes in step.
	  deviceDrawable = context.getDrawable(R.drawable.icon_one_switch_small)
	} else if (productKey == context.getString(
			R.string.device_pk_one_switch_amelia
		) || productKey == context.getString(
			R.string.device_pk_one_switch_amelia_debug
		) || productKey == context.getString(
			R.string.device_pk_one_no_zero_switch_amelia
		) || productKey == context.getString(
			R.string.device_pk_one_no_zero_switch_amelia_debug
		) || productKey == context.getString(
			R.string.device_pk_one_switch_amelia_new
		) || productKey == context.getString(
			R.string.device_pk_one_switch_amelia_new_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_one_switch_amelia_small)
	  
	} else if (productKey == context.getString(
			R.string.device_pk_two_no_zero_switch
		) || productKey == context.getString(
			R.string.device_pk_two_scene_switch
		) || productKey == context.getString(
			R.string.device_pk_two_switch
		) || productKey == context.getString(
			R.string.device_pk_two_no_zero_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_two_scene_switch_debug
		) || productKey == context.getString(R.string.device_pk_two_switch_debug)
	) {
	  // Two-gang keys, six of them, with the same grouping as the regular-size method.
	  deviceDrawable = context.getDrawable(R.drawable.icon_two_switch_small)
	} else if (productKey == context.getString(
			R.string.device_pk_two_switch_amelia
		) || productKey == context.getString(
			R.string.device_pk_two_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_two_no_zero_switch_amelia) || productKey == context.getString(
			R.string.device_pk_two_no_zero_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_two_switch_amelia_new) || productKey == context.getString(
			R.string.device_pk_two_switch_amelia_new_debug
		)
	) {
	  // Two-gang amelia, old and _new, each with _debug; this is the only branch in the two
	  // methods that lists both _new keys on a single line.
	  deviceDrawable = context.getDrawable(R.drawable.icon_two_switch_amelia_small)
	} else if (productKey == context.getString(
			R.string.device_pk_two_scene_switch_amelia
		) || productKey == context.getString(
			R.string.device_pk_two_scene_switch_amelia_debug
		) || productKey == context.getString(
			R.string.device_pk_two_zero_scene_amelia
		) || productKey == context.getString(R.string.device_pk_two_zero_scene_amelia_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_two_scene_switch_amelia_small)
	} else if (productKey == context.getString(
			R.string.device_pk_three_no_zero_switch
		) || productKey == context.getString(
			R.string.device_pk_three_scene_switch
		) || productKey == context.getString(
			R.string.device_pk_three_switch
		) || productKey == context.getString(
			R.string.device_pk_three_no_zero_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_three_scene_switch_debug
		) || productKey == context.getString(R.string.device_pk_three_switch_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_three_switch_small)
	} else if (productKey == context.getString(
			R.string.device_pk_three_switch_amelia
		) || productKey == context.getString(
			R.string.device_pk_three_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_three_no_zero_switch_amelia) || productKey == context.getString(
			R.string.device_pk_three_no_zero_switch_amelia_debug
		) || productKey == context.getString(
			R.string.device_pk_three_switch_amelia_new
		) || productKey == context.getString(R.string.device_pk_three_switch_amelia_new_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_three_switch_amelia_small)
	} else if (productKey == context.getString(
			R.string.device_pk_home_switch
		) || productKey == context.getString(R.string.device_pk_home_switch_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_home_switch_small)
	} else if (productKey == context.getString(
			R.string.device_pk_home_switch_amelia
		) || productKey == context.getString(
			R.string.device_pk_home_switch_amelia_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_home_switch_amelia_small)
	} else if (productKey == context.getString(
			R.string.device_pk_sleep_scene_switch
		) || productKey == context.getString(R.string.device_pk_sleep_scene_switch_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_sleep_scene_switch_small)
	} else if (productKey == context.getString(
			R.string.device_pk_sleep_scene_switch_amelia
		) || productKey == context.getString(
			R.string.device_pk_sleep_scene_switch_amelia_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_sleep_scene_switch_amelia_small)
	} else if (productKey == context.getString(
			R.string.device_pk_light_dimmer_switch
		) || productKey == context.getString(
			R.string.device_pk_light_dimmer_switch_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_light_dimmer_switch_small)
	} else if (productKey == context.getString(
			R.string.device_pk_light_dimmer_switch_amelia
		) || productKey == context.getString(
			R.string.device_pk_light_dimmer_switch_amelia_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_light_dimmer_switch_amelia_small)
	} else if (productKey == context.getString(R.string.device_pk_two_way_switch) || productKey == context.getString(
			R.string.device_pk_two_way_switch_debug
		)
	) {
	  // Two-way switch small icon, reached only by the plain and _debug two-way keys.
	  deviceDrawable = context.getDrawable(R.drawable.icon_two_way_switch_small)
	  
	} else if (productKey == context.getString(R.string.device_pk_one_curtain_switch) || productKey == context.getString(
			R.string.device_pk_one_curtain_switch_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_one_curtain_switch_small)
	} else if (productKey == context.getString(
			R.string.device_pk_one_curtain_switch_amelia
		) || productKey == context.getString(
			R.string.device_pk_one_curtain_switch_amelia_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_one_curtain_switch_amelia_small)
	} else if (productKey == context.getString(R.string.device_pk_two_curtain_switch) || productKey == context.getString(
			R.string.device_pk_two_curtain_switch_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_two_curtain_switch_small)
	} else if (productKey == context.getString(R.string.device_pk_two_curtain_amelia) || productKey == context.getString(
			R.string.device_pk_two_curtain_amelia_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_two_curtain_switch_amelia_small)
	} else if (productKey == context.getString(
			R.string.device_pk_infrared_converter
		) || productKey == context.getString(R.string.device_pk_infrared_converter_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_infrared_converter_small)
	} else if (productKey == context.getString(
			R.string.device_pk_remote
		) || productKey == context.getString(R.string.device_pk_remote_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_remote_small)
	} else if (productKey == context.getString(
			R.string.device_pk_magnetic_sensors
		) || productKey == context.getString(R.string.device_pk_magnetic_sensors_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_magnetic_sensors_small)
	} else if (productKey == context.getString(
			R.string.device_pk_yijing_magnetic_sensors
		) || productKey == context.getString(R.string.device_pk_yijing_magnetic_sensors_debug)
	) {
	  // The yijing magnetic pair returns icon_magnetic_sensors_yj, the same drawable as
	  // getDeviceIconByPk. The same reuse applies to the yj gas, smoke, humidity, water, emergency
	  // button and motion branches below, so changing one of those drawables changes both list
	  // sizes.
	  deviceDrawable = context.getDrawable(R.drawable.icon_magnetic_sensors_yj)
	} else if (productKey == context.getString(
			R.string.device_pk_mobile_outlet
		) || productKey == context.getString(R.string.device_pk_mobile_outlet_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_british_standard_small)
	} else if (productKey == context.getString(
			R.string.device_pk_mobile_outlet_amelia
		) || productKey == context.getString(R.string.device_pk_mobile_outlet_amelia_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_british_standard_amelia_small)
	} else if (productKey == context.getString(R.string.device_pk_intelligent_outlet) || productKey == context.getString(
			R.string.device_pk_intelligent_outlet_debug
		)
	) {
	  // intelligent_outlet keys again map to the double-underscore icon__mobile_outlet_small,
	  // mirroring the regular-size method.
	  deviceDrawable = context.getDrawable(R.drawable.icon__mobile_outlet_small)
	} else if (productKey == context.getString(
			R.string.device_pk_intel_outlet
		) || productKey == context.getString(R.string.device_pk_intel_outlet_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_intelligent_outlet_small)
	} else if (productKey == context.getString(
			R.string.device_pk_intel_outlet_amelia
		) || productKey == context.getString(R.string.device_pk_intel_outlet_amelia_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_intelligent_outlet_amelia_small)
	} else if (productKey == context.getString(
			R.string.device_pk_yj_pm_2_5
		) || productKey == context.getString(
			R.string.device_pk_yj_pm_2_5_debug
		) || productKey == context.getString(R.string.device_pk_pm_2_5) || productKey == context.getString(
			R.string.device_pk_pm_2_5_debug
		)
	) {
	  // All four pm 2.5 keys, yj and plain, share one small icon, as in the regular-size method.
	  deviceDrawable = context.getDrawable(R.drawable.icon_pm_2_5_small)
	} else if (productKey == context.getString(R.string.device_pk_gas_detector) || productKey == context.getString(
			R.string.device_pk_gas_detector_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_gas_detector_small)
	} else if (productKey == context.getString(
			R.string.device_pk_yijing_gas_detector
		) || productKey == context.getString(R.string.device_pk_yijing_gas_detector_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_gas_detector_yj)
	} else if (productKey == context.getString(R.string.device_pk_smoke_detector) || productKey == context.getString(
			R.string.device_pk_smoke_detector_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_smoke_detector_small)
	} else if (productKey == context.getString(
			R.string.device_pk_yijing_smoke_detector
		) || productKey == context.getString(R.string.device_pk_yijing_smoke_detector_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_smoke_detector_yj)
	} else if (productKey == context.getString(
			R.string.device_pk_humidity_tem
		) || productKey == context.getString(R.string.device_pk_humidity_tem_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_humidity_tem_small)
	} else if (productKey == context.getString(
			R.string.device_pk_humidity_tem_mrk_debug
		) || productKey == context.getString(R.string.device_pk_humidity_tem_mrk)
	) {
	  // The mrk humidity pair has no small drawable of its own and returns the same
	  // device_pk_humidity_tem_mrk_yj resource as the regular-size method.
	  deviceDrawable = context.getDrawable(R.drawable.device_pk_humidity_tem_mrk_yj)
	} else if (productKey == context.getString(R.string.device_pk_yj_humidity_tem) || productKey == context.getString(
			R.string.device_pk_yj_humidity_tem_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_humidity_tem_yj)
	} else if (productKey == context.getString(R.string.device_pk_water_detector) || productKey == context.getString(
			R.string.device_pk_water_detector_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_water_detector_small)
	} else if (productKey == context.getString(R.string.device_pk_yj_water_detector) || productKey == context.getString(
			R.string.device_pk_yj_water_detector_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_water_detector_yj)
	} else if (productKey == context.getString(
			R.string.device_pk_emergency_button
		) || productKey == context.getString(R.string.device_pk_emergency_button_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_emergency_button_small)
	} else if (productKey == context.getString(
			R.string.device_pk_yj_emergency_button
		) || productKey == context.getString(R.string.device_pk_yj_emergency_button_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_emergency_button_yj)
	} else if (productKey == context.getString(
			R.string.device_pk_curtain_motor
		) || productKey == context.getString(R.string.device_pk_curtain_motor_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_curtain_motor_small)
	} else if (productKey == context.getString(
			R.string.device_pk_air_conditioner_remote
		) || productKey == context.getString(R.string.device_pk_air_conditioner_remote_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_air_conditioner_remote_small)
	} else if (productKey == context.getString(
			R.string.device_pk_air_conditioner_remote_amelia
		) || productKey == context.getString(R.string.device_pk_air_conditioner_remote_debug_amelia)
	) {
	  // The drawable name puts small before amelia, unlike most other small amelia resources here;
	  // the resource name is used exactly as it stands.
	  deviceDrawable = context.getDrawable(R.drawable.icon_air_conditioner_remote_small_amelia)
	} else if (productKey == context.getString(
			R.string.device_pk_floor_heating_controller
		) || productKey == context.getString(R.string.device_pk_floor_heating_controller_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_floor_heating_controller_small)
	} else if (productKey == context.getString(
			R.string.device_pk_floor_heating_controller_amelia
		) || productKey == context.getString(
			R.string.device_pk_floor_heating_controller_debug_amelia
		)
	) {
	  // Floor heating amelia small icon, also named with small before amelia.
	  deviceDrawable =
		  context.getDrawable(R.drawable.icon_floor_heating_controller_small_amelia)
	} else if (productKey == context.getString(R.string.device_pk_motion_detector) || productKey == context.getString(
			R.string.device_pk_motion_detector_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_motion_detector_small)
	} else if (productKey == context.getString(R.string.device_pk_yj_motion_detector) || productKey == context.getString(
			R.string.device_pk_yj_motion_detector_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_motion_detector_yj)
	} else if (productKey == context.getString(
			R.string.device_pk_door_lock
		) || productKey == context.getString(R.string.device_pk_door_lock_debug)
	) {
	  // Door lock is tested after the motion detectors here; with distinct key texts only one
	  // branch can match, so the position does not change the result.
	  deviceDrawable = context.getDrawable(R.drawable.icon_door_lock_small)
	} else if (productKey == context.getString(R.string.device_pk_HAVC) || productKey == context.getString(
			R.string.device_pk_HAVC_ZH
		) || productKey == context.getString(R.string.device_pk_HAVC_debug) || productKey == context.getString(
			R.string.device_pk_HAVC_ZH_debug
		)
	) {
	  // Same four HAVC keys as in getDeviceIconByPk, mapped to the small rs 485 drawable; HAVC_DZ
	  // keys stay in their own branch further down.
	  deviceDrawable = context.getDrawable(R.drawable.icon_rs_485_small)
	} else if (productKey == context.getString(R.string.device_pk_four_scene_amelia) || productKey == context.getString(
			R.string.device_pk_four_scene_amelia_debug
		) || productKey == context.getString(R.string.device_pk_four_zero_scene_amelia) || productKey == context.getString(
			R.string.device_pk_four_zero_scene_amelia_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_four_scene_switch_amelia_small)
	} else if (productKey == context.getString(R.string.device_pk_six_scene_amelia) || productKey == context.getString(
			R.string.device_pk_six_scene_amelia_debug
		) || productKey == context.getString(R.string.device_pk_six_zero_scene_amelia) || productKey == context.getString(
			R.string.device_pk_six_zero_scene_amelia_debug
		)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_six_scene_switch_amelia_small)
	} else if (productKey == context.getString(
			R.string.device_pk_fresh_ac
		) || productKey == context.getString(R.string.device_pk_fresh_ac_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_fresh_air_system_small)
	} else if (productKey == context.getString(R.string.device_pk_fresh_amelia)) {
	  // fresh_amelia returns icon_fresh_air_amelia, the same drawable as the regular-size method,
	  // and like there only the single key without _debug is checked.
	  deviceDrawable = context.getDrawable(R.drawable.icon_fresh_air_amelia)
	} else if (productKey == context.getString(
			R.string.device_pk_HAVC_DZ
		) || productKey == context.getString(R.string.device_pk_HAVC_DZ_debug)
	) {
	  deviceDrawable = context.getDrawable(R.drawable.icon_havc_dz_small)
	} else if (productKey == context.getString(
			R.string.device_pk_infrared_sensor
		) || productKey == context.getString(
			R.string.device_pk_infrared_sensor_debug
		)
	) {
	  // This branch exists only in the small-icon method among the two list-icon methods. An
	  // infrared sensor key therefore gets device_big_icon_add_infrared_sensor here but the
	  // gateway icon from getDeviceIconByPk.
	  deviceDrawable = context.getDrawable(R.drawable.device_big_icon_add_infrared_sensor)
	}
	return deviceDrawable!!
  }
  
  /**
   * Maps a battery percentage to one of five battery-level mipmaps. Ranges are inclusive on both
   * ends and share their boundaries, so the first matching branch decides each boundary value.
   * Values outside 0 to 100 fall through to the fallback.
   */
  fun getEmergencyIconByBP(context: Context, batteryPercentage: Double): Drawable {
	// The fallback is electricity_0. A negative value, a value above 100 such as 100.5, or NaN
	// (where every comparison is false) all keep it, so each shows the same image as a battery at
	// 0.
	var deviceDrawable: Drawable? = context.getDrawable(R.mipmap.electricity_0)
	// Worked boundaries: 20.0 satisfies this branch first and gives electricity_0; 20.5 fails here
	// and gives electricity_25. Likewise 40.0 gives electricity_25, 60.0 gives electricity_50,
	// 80.0 gives electricity_75, and 79.9 also gives electricity_75.
	if (batteryPercentage >= 0 && batteryPercentage <= 20) {
	  deviceDrawable = context.getDrawable(R.mipmap.electricity_0)
	} else if (batteryPercentage >= 20 && batteryPercentage <= 40) {
	  deviceDrawable = context.getDrawable(R.mipmap.electricity_25)
	} else if (batteryPercentage >= 40 && batteryPercentage <= 60) {
	  deviceDrawable = context.getDrawable(R.mipmap.electricity_50)
	} else if (batteryPercentage >= 60 && batteryPercentage <= 80) {
	  deviceDrawable = context.getDrawable(R.mipmap.electricity_75)
	} else if (batteryPercentage >= 80 && batteryPercentage <= 100) {
	  // Only values above 80 up to and including 100 reach electricity_100; exactly 80 was already
	  // taken by the previous branch.
	  deviceDrawable = context.getDrawable(R.mipmap.electricity_100)
	}
	// Same `!!` behaviour as in the icon methods: a null Drawable becomes a NullPointerException.
	return deviceDrawable!!
  }
  
  /**
   * Returns the pairing instruction text for a product key. Unlike the icon methods, many
   * unrelated devices share one hint, and hint resource names do not describe the devices that use
   * them: the pm 2.5 keys use add_device_hint_magnetic_sensors, while gas, smoke, humidity and
   * motion keys use add_device_hint_pm_2_5. The first matching branch decides, and an unmatched
   * key keeps the gateway hint.
   */
  fun getDeviceConfigHintByPk(context: Context, productKey: String): String {
	// getString returns a non-null String, so unlike the Drawable methods this one needs no
	// nullable variable or `!!` on return.
	var deviceConfigHint: String = context.getString(R.string.add_device_hint_metope_gateway)
	if (productKey == context.getString(
			R.string.device_pk_infrared_sensor_debug
		) || productKey == context.getString(
			R.string.device_pk_infrared_sensor
		)
	) {
	  // Infrared sensor keys are tested first here, before the three-in-one controller; the _debug
	  // key comes before the plain key in this condition.
	  deviceConfigHint = context.getString(R.string.add_device_hint_infrared_sensor)
	} else if (productKey == context.getString(
			R.string.device_pk_three_in_one_temperature_controller
		) || productKey == context.getString(
			R.string.device_pk_three_in_one_temperature_controller_debug
		)
	) {
	  // The three-in-one controller has a hint of its own here, while getDeviceConfigHelpHintByPk
	  // groups it with the floor heating controller help text.
	  deviceConfigHint = context.getString(R.string.add_device_hint_three_in_one_temperature_controller)
	} else if (productKey == context.getString(
			R.string.device_pk_one_no_zero_switch
		) || productKey == context.getString(R.string.device_pk_one_scene_switch) || productKey == context.getString(
			R.string.device_pk_one_switch
		) || productKey == context.getString(
			R.string.device_pk_one_no_zero_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_one_scene_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_one_switch_debug
		) || productKey == context.getString(R.string.device_pk_two_no_zero_switch) || productKey == context.getString(
			R.string.device_pk_two_scene_switch
		) || productKey == context.getString(R.string.device_pk_two_switch) || productKey == context.getString(
			R.string.device_pk_two_no_zero_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_two_scene_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_two_switch_debug
		) || productKey == context.getString(R.string.device_pk_three_no_zero_switch) || productKey == context.getString(
			R.string.device_pk_three_scene_switch
		) || productKey == context.getString(R.string.device_pk_three_switch) || productKey == context.getString(
			R.string.device_pk_three_no_zero_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_three_scene_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_three_switch_debug
		) || productKey == context.getString(R.string.device_pk_home_switch) || productKey == context.getString(
			R.string.device_pk_home_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_sleep_scene_switch
		) || productKey == context.getString(R.string.device_pk_sleep_scene_switch_debug) || productKey == context.getString(
			R.string.device_pk_light_dimmer_switch
		) || productKey == context.getString(
			R.string.device_pk_light_dimmer_switch_debug
		) || productKey == context.getString(R.string.device_pk_two_way_switch) || productKey == context.getString(
			R.string.device_pk_two_way_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_one_curtain_switch
		) || productKey == context.getString(R.string.device_pk_one_curtain_switch_debug) || productKey == context.getString(
			R.string.device_pk_two_curtain_switch
		) || productKey == context.getString(
			R.string.device_pk_two_curtain_switch_debug
		) || productKey == context.getString(R.string.device_pk_remote) || productKey == context.getString(
			R.string.device_pk_remote_debug
		) || productKey == context.getString(R.string.device_pk_intel_outlet) || productKey == context.getString(
			R.string.device_pk_intel_outlet_debug
		) || productKey == context.getString(R.string.device_pk_curtain_motor) || productKey == context.getString(
			R.string.device_pk_curtain_motor_debug
		) || productKey == context.getString(R.string.device_pk_one_switch_amelia_new) || productKey == context.getString(
			R.string.device_pk_one_switch_amelia_new_debug
		) || productKey == context.getString(R.string.device_pk_two_switch_amelia_new) || productKey == context.getString(
			R.string.device_pk_two_switch_amelia_new_debug
		) || productKey == context.getString(R.string.device_pk_three_switch_amelia_new) || productKey == context.getString(
			R.string.device_pk_three_switch_amelia_new_debug
		) || productKey == context.getString(R.string.device_pk_two_zero_scene_amelia) || productKey == context.getString(
			R.string.device_pk_two_zero_scene_amelia_debug
		) || productKey == context.getString(R.string.device_pk_four_zero_scene_amelia) || productKey == context.getString(
			R.string.device_pk_four_zero_scene_amelia_debug
		) || productKey == context.getString(R.string.device_pk_six_zero_scene_amelia) || productKey == context.getString(
			R.string.device_pk_six_zero_scene_amelia_debug
		)
	) {
	  // The shared switch hint covers the plain one, two and three-gang keys, home, sleep scene,
	  // dimmer, two-way and curtain switches, the remote, intel_outlet, curtain motor, the amelia
	  // _new switches and the two, four and six zero-scene amelia keys. The other amelia switch
	  // keys are not listed here and reach the amelia branches further down.
	  deviceConfigHint = context.getString(R.string.add_device_hint_switch)
	} else if (productKey == context.getString(
			R.string.device_pk_mobile_outlet
		) || productKey == context.getString(R.string.device_pk_mobile_outlet_debug)
	) {
	  // Plain mobile_outlet keys get their own hint here; getDeviceConfigHelpHintByPk instead puts
	  // them in the shared switch help group.
	  deviceConfigHint = context.getString(R.string.add_device_hint_mobile_outlet)
	} else if (productKey == context.getString(
			R.string.device_pk_infrared_converter
		) || productKey == context.getString(R.string.device_pk_infrared_converter_debug)
	) {
	  deviceConfigHint = context.getString(R.string.add_device_hint_infrared_converter)
	} else if (productKey == context.getString(
			R.string.device_pk_magnetic_sensors
		) || productKey == context.getString(R.string.device_pk_magnetic_sensors_debug) || productKey == context.getString(
			R.string.device_pk_yj_pm_2_5
		) || productKey == context.getString(R.string.device_pk_yj_pm_2_5_debug) || productKey == context.getString(
			R.string.device_pk_pm_2_5
		) || productKey == context.getString(R.string.device_pk_pm_2_5_debug)
	) {
	  // Magnetic sensor keys share this hint with all four pm 2.5 keys, both yj and plain; the
	  // yijing magnetic pair is matched separately in the next branch.
	  deviceConfigHint = context.getString(R.string.add_device_hint_magnetic_sensors)
	} else if (productKey == context.getString(
			R.string.device_pk_yijing_magnetic_sensors
		) || productKey == context.getString(
			R.string.device_pk_yijing_magnetic_sensors_debug
		) || productKey == context.getString(R.string.device_pk_yijing_smoke_detector) || productKey == context.getString(
			R.string.device_pk_yijing_smoke_detector_debug
		) || productKey == context.getString(R.string.device_pk_yijing_gas_detector) || productKey == context.getString(
			R.string.device_pk_yijing_gas_detector_debug
		) || productKey == context.getString(R.string.device_pk_yj_water_detector) || productKey == context.getString(
			R.string.device_pk_yj_water_detector_debug
		)
	) {
	  // Yijing magnetic, yijing smoke, yijing gas and yj water pairs share one hint. The yj
	  // motion, yj humidity and yj emergency button pairs are handled in their own branches below.
	  deviceConfigHint = context.getString(R.string.add_device_hint_magnetic_yj_sensors)
	} else if (productKey == context.getString(
			R.string.device_pk_gas_detector
		) || productKey == context.getString(R.string.device_pk_gas_detector_debug) || productKey == context.getString(
			R.string.device_pk_smoke_detector
		) || productKey == context.getString(R.string.device_pk_smoke_detector_debug) || productKey == context.getString(
			R.string.device_pk_humidity_tem
		) || productKey == context.getString(R.string.device_pk_humidity_tem_debug) || productKey == context.getString(
			R.string.device_pk_motion_detector
		) || productKey == context.getString(R.string.device_pk_motion_detector_debug)
	) {
	  // Plain gas, smoke, humidity and motion keys reach add_device_hint_pm_2_5, although no pm
	  // 2.5 key is in this branch; those keys were already taken by the magnetic sensor branch
	  // above.
	  deviceConfigHint = context.getString(R.string.add_device_hint_pm_2_5)
	} else if (productKey == context.getString(
			R.string.device_pk_yj_motion_detector
		) || productKey == context.getString(R.string.device_pk_yj_motion_detector_debug)
	) {
	  deviceConfigHint = context.getString(R.string.add_device_hint_yj_motion)
	} else if (productKey == context.getString(
			R.string.device_pk_yj_humidity_tem
		) || productKey == context.getString(R.string.device_pk_yj_humidity_tem_debug)
	) {
	  deviceConfigHint = context.getString(R.string.add_device_hint_yj_humidity)
	} else if (productKey == context.getString(
			R.string.device_pk_humidity_tem_mrk_debug
		) || productKey == context.getString(R.string.device_pk_humidity_tem_mrk)
	) {
	  // The mrk humidity pair gets add_device_hint_yj_mrk, separate from the yj humidity pair in
	  // the previous branch.
	  deviceConfigHint = context.getString(R.string.add_device_hint_yj_mrk)
	} else if (productKey == context.getString(R.string.device_pk_intelligent_outlet) || productKey == context.getString(
			R.string.device_pk_intelligent_outlet_debug
		)
	) {
	  deviceConfigHint = context.getString(R.string.add_device_hint_intelligent_outlet)
	} else if (productKey == context.getString(
			R.string.device_pk_water_detector
		) || productKey == context.getString(R.string.device_pk_water_detector_debug) || productKey == context.getString(
			R.string.device_pk_emergency_button
		) || productKey == context.getString(R.string.device_pk_emergency_button_debug)
	) {
	  // Plain water detector and plain emergency button keys share one hint; the yj emergency
	  // button pair is the next branch, and the yj water pair was already taken by the yijing
	  // group above.
	  deviceConfigHint = context.getString(R.string.add_device_hint_water_detector)
	} else if (productKey == context.getString(
			R.string.device_pk_yj_emergency_button
		) || productKey == context.getString(R.string.device_pk_yj_emergency_button_debug)
	) {
	  deviceConfigHint = context.getString(R.string.add_device_hint_yj_water_detector)
	} else if (productKey == context.getString(
			R.string.device_pk_floor_heating_controller
		) || productKey == context.getString(R.string.device_pk_floor_heating_controller_debug)
	) {
	  deviceConfigHint = context.getString(R.string.add_device_hint_floor_heating_controller)
	} else if (productKey == context.getString(
			R.string.device_pk_floor_heating_controller_amelia
		) || productKey == context.getString(
			R.string.device_pk_floor_heating_controller_debug_amelia
		) || productKey == context.getString(R.string.device_pk_air_conditioner_remote_amelia) || productKey == context.getString(
			R.string.device_pk_air_conditioner_remote_debug_amelia
		) || productKey == context.getString(
			R.string.device_pk_fresh_amelia
		)
	) {
	  // Floor heating amelia, air conditioner remote amelia and the single fresh_amelia key share
	  // one hint. fresh_amelia is taken here, so it never reaches the fresh_ac branch below.
	  deviceConfigHint = context.getString(R.string.add_device_hint_floor_heating_controller_amelia)
	} else if (productKey == context.getString(
			R.string.device_pk_air_conditioner_remote
		) || productKey == context.getString(R.string.device_pk_air_conditioner_remote_debug)
	) {
	  deviceConfigHint = context.getString(R.string.add_device_hint_air_conditioner_remote)
	} else if (productKey == context.getString(
			R.string.device_pk_door_lock
		) || productKey == context.getString(R.string.device_pk_door_lock_debug)
	) {
	  deviceConfigHint = context.getString(R.string.add_device_hint_lock_door)
	} else if (productKey == context.getString(R.string.device_pk_HAVC) || productKey == context.getString(
			R.string.device_pk_HAVC_debug
		) || productKey == context.getString(R.string.device_pk_HAVC_ZH) || productKey == context.getString(
			R.string.device_pk_HAVC_ZH_debug
		)
	) {
	  // The four HAVC keys (plain, ZH and their _debug keys) share one hint; HAVC_DZ keys are
	  // handled separately near the end.
	  deviceConfigHint = context.getString(R.string.add_device_hint_hitachi_ac)
	} else if (productKey == context.getString(R.string.device_pk_mobile_outlet_amelia) || productKey == context.getString(
			R.string.device_pk_mobile_outlet_amelia_debug
		) || productKey == context.getString(R.string.device_pk_one_switch_amelia) || productKey == context.getString(
			R.string.device_pk_one_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_two_switch_amelia) || productKey == context.getString(
			R.string.device_pk_two_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_three_switch_amelia) || productKey == context.getString(
			R.string.device_pk_three_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_one_curtain_switch_amelia) || productKey == context.getString(
			R.string.device_pk_one_curtain_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_two_curtain_amelia) || productKey == context.getString(
			R.string.device_pk_two_curtain_amelia_debug
		) || productKey == context.getString(R.string.device_pk_one_no_zero_switch_amelia) || productKey == context.getString(
			R.string.device_pk_one_no_zero_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_two_no_zero_switch_amelia) || productKey == context.getString(
			R.string.device_pk_two_no_zero_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_three_no_zero_switch_amelia) || productKey == context.getString(
			R.string.device_pk_three_no_zero_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_mobile_outlet_amelia) || productKey == context.getString(
			R.string.device_pk_mobile_outlet_amelia_debug
		)
	) {
	  // Amelia switch group: mobile outlet amelia, the older one, two and three-gang amelia
	  // switches, their no-zero variants, and both curtain amelia pairs. The amelia _new and
	  // zero-scene keys were already taken by the shared switch branch above and never reach this
	  // one.
	  deviceConfigHint = context.getString(R.string.add_device_hint_switch_amelia)
	} else if (productKey == context.getString(R.string.device_pk_light_dimmer_switch_amelia) || productKey == context.getString(
			R.string.device_pk_light_dimmer_switch_amelia_debug
		) || productKey == context.getString(
			R.string.device_pk_intel_outlet_amelia
		) || productKey == context.getString(R.string.device_pk_intel_outlet_amelia_debug)
	) {
	  // The dimmer amelia pair shares this hint with the intel_outlet amelia pair.
	  deviceConfigHint = context.getString(R.string.add_device_hint_light_dimmer_switch_amelia)
	} else if (productKey == context.getString(
			R.string.device_pk_fresh_ac
		) || productKey == context.getString(R.string.device_pk_fresh_ac_debug)
	) {
	  // Only the plain fresh_ac keys reach add_device_hint_fresh_air_amelia;
	  // device_pk_fresh_amelia was already captured by the floor heating amelia branch.
	  deviceConfigHint = context.getString(R.string.add_device_hint_fresh_air_amelia)
	} else if (productKey == context.getString(R.string.device_pk_home_switch_amelia) || productKey == context.getString(
			R.string.device_pk_home_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_sleep_scene_switch_amelia) || productKey == context.getString(
			R.string.device_pk_sleep_scene_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_two_scene_switch_amelia) || productKey == context.getString(
			R.string.device_pk_two_scene_switch_amelia_debug
		) || productKey == context.getString(
			R.string.device_pk_six_scene_amelia
		) || productKey == context.getString(R.string.device_pk_six_scene_amelia_debug) || productKey == context.getString(
			R.string.device_pk_four_scene_amelia
		) || productKey == context.getString(R.string.device_pk_four_scene_amelia_debug)
	) {
	  // Amelia scene group: home, sleep scene, two-scene, six-scene and four-scene amelia keys.
	  // Their zero-scene counterparts were matched earlier by the shared switch branch.
	  deviceConfigHint = context.getString(R.string.add_device_hint_scene_amelia)
	} else if (productKey == context.getString(
			R.string.device_pk_HAVC_DZ
		) || productKey == context.getString(R.string.device_pk_HAVC_DZ_debug)
	) {
	  // HAVC_DZ keys reuse add_device_hint_switch, the same text as the large switch branch,
	  // rather than the HAVC hint above.
	  deviceConfigHint = context.getString(R.string.add_device_hint_switch)
	} else if (productKey == context.getString(
			R.string.device_pk_outlet_16
		) || productKey == context.getString(R.string.device_pk_outlet_16_debug)
	) {
	  // 16A outlet keys are the last branch here and get their own hint.
	  deviceConfigHint = context.getString(R.string.add_device_hint_switch_16A)
	}
	// The result is never null: either a matched hint or the gateway hint from the start of the
	// method.
	return deviceConfigHint
  }
  
  
  /**
   * Returns the large icon shown during pairing. Unmatched keys get icon_gateway_config. The first
   * matching branch wins.
   */
  fun getDeviceConfigIconByPk(context: Context, productKey: String): Drawable {
	// Unlike the list-icon methods, this chain gives the amelia one, two and three-gang _new pairs
	// their own zero_config drawables and tests them before the older amelia switches. The
	// one-gang curtain amelia pair shares icon_one_switch_amelia_config, while the two-gang
	// curtain amelia pair has its own image.
	var deviceConfigIcon: Drawable? = context.getDrawable(R.drawable.icon_gateway_config)
	if (productKey == context.getString(
			R.string.device_pk_infrared_sensor_debug
		) || productKey == context.getString(R.string.device_pk_infrared_sensor)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.device_set_icon_add_infrared_sensor)
	} else if (productKey == context.getString(
			R.string.device_pk_outlet_16
		) || productKey == context.getString(R.string.device_pk_outlet_16_debug)
	) {
	  // The 16A outlet pair shares icon_intelligent_outlet_config with the intel_outlet pair
	  // further down, so both products show the same pairing image.
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_intelligent_outlet_config)
	} else if (productKey == context.getString(
			R.string.device_pk_three_in_one_temperature_controller
		) || productKey == context.getString(
			R.string.device_pk_three_in_one_temperature_controller_debug
		)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.device_three_inone_big)
	} else if (productKey == context.getString(R.string.device_pk_one_no_zero_switch) || productKey == context.getString(
			R.string.device_pk_one_scene_switch
		) || productKey == context.getString(R.string.device_pk_one_switch) || productKey == context.getString(
			R.string.device_pk_one_no_zero_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_one_scene_switch_debug
		) || productKey == context.getString(R.string.device_pk_one_switch_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_one_switch_config)
	} else if (productKey == context.getString(
			R.string.device_pk_one_switch_amelia_new
		) || productKey == context.getString(R.string.device_pk_one_switch_amelia_new_debug)
	) {
	  // Zero-config images for the amelia _new keys; the older amelia keys without _new are
	  // matched much later and get the plain amelia config drawables.
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_one_switch_amelia_zero_config)
	} else if (productKey == context.getString(
			R.string.device_pk_two_switch_amelia_new
		) || productKey == context.getString(R.string.device_pk_two_switch_amelia_new_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_two_switch_amelia_zero_config)
	} else if (productKey == context.getString(
			R.string.device_pk_three_switch_amelia_new
		) || productKey == context.getString(R.string.device_pk_three_switch_amelia_new_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_three_switch_amelia_zero_config)
	} else if (productKey == context.getString(
			R.string.device_pk_two_no_zero_switch
		) || productKey == context.getString(R.string.device_pk_two_scene_switch) || productKey == context.getString(
			R.string.device_pk_two_switch
		) || productKey == context.getString(
			R.string.device_pk_two_no_zero_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_two_scene_switch_debug
		) || productKey == context.getString(R.string.device_pk_two_switch_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_two_switch_config)
	} else if (productKey == context.getString(R.string.device_pk_three_no_zero_switch) || productKey == context.getString(
			R.string.device_pk_three_scene_switch
		) || productKey == context.getString(R.string.device_pk_three_switch) || productKey == context.getString(
			R.string.device_pk_three_no_zero_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_three_scene_switch_debug
		) || productKey == context.getString(R.string.device_pk_three_switch_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_three_switch_config)
	} else if (productKey == context.getString(
			R.string.device_pk_home_switch
		) || productKey == context.getString(R.string.device_pk_home_switch_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_home_switch_config)
	} else if (productKey == context.getString(R.string.device_pk_sleep_scene_switch) || productKey == context.getString(
			R.string.device_pk_sleep_scene_switch_debug
		)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_sleep_scene_switch_config)
	} else if (productKey == context.getString(
			R.string.device_pk_light_dimmer_switch
		) || productKey == context.getString(R.string.device_pk_light_dimmer_switch_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_light_dimmer_switch_config)
	} else if (productKey == context.getString(
			R.string.device_pk_two_way_switch
		) || productKey == context.getString(R.string.device_pk_two_way_switch_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_two_way_switch_config)
	} else if (productKey == context.getString(
			R.string.device_pk_one_curtain_switch
		) || productKey == context.getString(R.string.device_pk_one_curtain_switch_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_one_curtain_switch_config)
	} else if (productKey == context.getString(
			R.string.device_pk_two_curtain_switch
		) || productKey == context.getString(R.string.device_pk_two_curtain_switch_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_two_curtain_switch_config)
	} else if (productKey == context.getString(
			R.string.device_pk_infrared_converter
		) || productKey == context.getString(R.string.device_pk_infrared_converter_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_infrared_converter_config)
	} else if (productKey == context.getString(
			R.string.device_pk_remote
		) || productKey == context.getString(R.string.device_pk_remote_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_remote_config)
	} else if (productKey == context.getString(
			R.string.device_pk_magnetic_sensors
		) || productKey == context.getString(R.string.device_pk_magnetic_sensors_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_magnetic_sensors_config)
	} else if (productKey == context.getString(
			R.string.device_pk_yijing_magnetic_sensors
		) || productKey == context.getString(R.string.device_pk_yijing_magnetic_sensors_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_magnetic_sensors_config_yj)
	} else if (productKey == context.getString(
			R.string.device_pk_mobile_outlet
		) || productKey == context.getString(R.string.device_pk_mobile_outlet_debug)
	) {
	  // Here mobile_outlet keys get icon_mobile_outlet_config, and the intelligent_outlet pair in
	  // the next branch gets the double-underscore icon__mobile_outlet_config; as in the list
	  // methods, key names and drawable names do not line up.
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_mobile_outlet_config)
	} else if (productKey == context.getString(R.string.device_pk_intelligent_outlet) || productKey == context.getString(
			R.string.device_pk_intelligent_outlet_debug
		)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon__mobile_outlet_config)
	} else if (productKey == context.getString(
			R.string.device_pk_intel_outlet
		) || productKey == context.getString(R.string.device_pk_intel_outlet_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_intelligent_outlet_config)
	} else if (productKey == context.getString(
			R.string.device_pk_yj_pm_2_5
		) || productKey == context.getString(R.string.device_pk_yj_pm_2_5_debug) || productKey == context.getString(
			R.string.device_pk_pm_2_5
		) || productKey == context.getString(R.string.device_pk_pm_2_5_debug)
	) {
	  // All four pm 2.5 keys, yj and plain, share one pairing image, matching their grouping in
	  // the list-icon methods.
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_pm_2_5_config)
	} else if (productKey == context.getString(R.string.device_pk_gas_detector) || productKey == context.getString(
			R.string.device_pk_gas_detector_debug
		)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_gas_detector_config)
	} else if (productKey == context.getString(
			R.string.device_pk_yijing_gas_detector
		) || productKey == context.getString(R.string.device_pk_yijing_gas_detector_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_gas_detector_config_yj)
	} else if (productKey == context.getString(R.string.device_pk_smoke_detector) || productKey == context.getString(
			R.string.device_pk_smoke_detector_debug
		)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_smoke_detector_config)
	} else if (productKey == context.getString(
			R.string.device_pk_yijing_smoke_detector
		) || productKey == context.getString(R.string.device_pk_yijing_smoke_detector_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_smoke_detector_config_yj)
	} else if (productKey == context.getString(
			R.string.device_pk_humidity_tem
		) || productKey == context.getString(R.string.device_pk_humidity_tem_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_humidity_tem_config)
	} else if (productKey == context.getString(
			R.string.device_pk_humidity_tem_mrk_debug
		) || productKey == context.getString(R.string.device_pk_humidity_tem_mrk)
	) {
	  // The mrk humidity pair has its own config drawable here, unlike the list methods, where it
	  // reuses one resource for both sizes.
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_humidity_tem_mrk_config)
	} else if (productKey == context.getString(R.string.device_pk_yj_humidity_tem) || productKey == context.getString(
			R.string.device_pk_yj_humidity_tem_debug
		)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_humidity_tem_config_yj)
	} else if (productKey == context.getString(R.string.device_pk_water_detector) || productKey == context.getString(
			R.string.device_pk_water_detector_debug
		)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_water_detector_config)
	} else if (productKey == context.getString(R.string.device_pk_yj_water_detector) || productKey == context.getString(
			R.string.device_pk_yj_water_detector_debug
		)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_water_detector_config_yj)
	} else if (productKey == context.getString(
			R.string.device_pk_emergency_button
		) || productKey == context.getString(R.string.device_pk_emergency_button_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_emergency_button_config)
	} else if (productKey == context.getString(
			R.string.device_pk_yj_emergency_button
		) || productKey == context.getString(R.string.device_pk_yj_emergency_button_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_emergency_button_config_yj)
	} else if (productKey == context.getString(
			R.string.device_pk_curtain_motor
		) || productKey == context.getString(R.string.device_pk_curtain_motor_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_curtain_motor_config)
	} else if (productKey == context.getString(
			R.string.device_pk_floor_heating_controller
		) || productKey == context.getString(R.string.device_pk_floor_heating_controller_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_floor_heating_controller_config)
	} else if (productKey == context.getString(
			R.string.device_pk_floor_heating_controller_amelia
		) || productKey == context.getString(
			R.string.device_pk_floor_heating_controller_debug_amelia
		)
	) {
	  deviceConfigIcon =
		  context.getDrawable(R.drawable.icon_floor_heating_controller_config_amelia)
	} else if (productKey == context.getString(
			R.string.device_pk_air_conditioner_remote
		) || productKey == context.getString(R.string.device_pk_air_conditioner_remote_debug)
	) {
	  // icon_air_conditioner_remot_config is the resource name as it stands; the amelia remote
	  // pair in the next branch uses the matching _amelia resource.
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_air_conditioner_remot_config)
	} else if (productKey == context.getString(
			R.string.device_pk_air_conditioner_remote_amelia
		) || productKey == context.getString(R.string.device_pk_air_conditioner_remote_debug_amelia)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_air_conditioner_remot_config_amelia)
	} else if (productKey == context.getString(
			R.string.device_pk_door_lock
		) || productKey == context.getString(R.string.device_pk_door_lock_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_door_lock_config)
	} else if (productKey == context.getString(R.string.device_pk_motion_detector) || productKey == context.getString(
			R.string.device_pk_motion_detector_debug
		)
	) {
	  // The only branch in this method that passes an R.mipmap id instead of an R.drawable id;
	  // Context.getDrawable accepts either kind of resource id.
	  deviceConfigIcon = context.getDrawable(R.mipmap.icon_motion_detector_config)
	} else if (productKey == context.getString(R.string.device_pk_yj_motion_detector) || productKey == context.getString(
			R.string.device_pk_yj_motion_detector_debug
		)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_motion_detector_config_yj)
	} else if (productKey == context.getString(R.string.device_pk_HAVC) || productKey == context.getString(
			R.string.device_pk_HAVC_ZH
		) || productKey == context.getString(R.string.device_pk_HAVC_debug) || productKey == context.getString(
			R.string.device_pk_HAVC_ZH_debug
		)
	) {
	  // Same four HAVC keys as elsewhere, mapped to the rs 485 config image; HAVC_DZ has its own
	  // branch at the end.
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_rs_485_config)
	} else if (productKey == context.getString(R.string.device_pk_one_switch_amelia) || productKey == context.getString(
			R.string.device_pk_one_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_one_no_zero_switch_amelia) || productKey == context.getString(
			R.string.device_pk_one_no_zero_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_one_curtain_switch_amelia) || productKey == context.getString(
			R.string.device_pk_one_curtain_switch_amelia_debug
		)
	) {
	  // Six keys reach this image: the one-gang amelia switch, its no-zero variant and the
	  // one-gang curtain amelia switch, each with its _debug key.
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_one_switch_amelia_config)
	} else if (productKey == context.getString(R.string.device_pk_three_switch_amelia) || productKey == context.getString(
			R.string.device_pk_three_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_three_no_zero_switch_amelia) || productKey == context.getString(
			R.string.device_pk_three_no_zero_switch_amelia_debug
		)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_three_switch_amelia_config)
	} else if (productKey == context.getString(R.string.device_pk_two_switch_amelia) || productKey == context.getString(
			R.string.device_pk_two_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_two_no_zero_switch_amelia) || productKey == context.getString(
			R.string.device_pk_two_no_zero_switch_amelia_debug
		)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_two_switch_amelia_config)
	} else if (productKey == context.getString(R.string.device_pk_light_dimmer_switch_amelia) || productKey == context.getString(
			R.string.device_pk_light_dimmer_switch_amelia_debug
		)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_light_dimmer_switch_amelia_config)
	} else if (productKey == context.getString(R.string.device_pk_two_curtain_amelia) || productKey == context.getString(
			R.string.device_pk_two_curtain_amelia_debug
		)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_two_curtain_switch_amelia_config)
	} else if (productKey == context.getString(R.string.device_pk_intel_outlet_amelia) || productKey == context.getString(
			R.string.device_pk_intel_outlet_amelia_debug
		)
	) {
	  // The intel_outlet amelia pair gets icon_british_standard_amelia_config, while the
	  // mobile_outlet amelia pair gets icon_mobile_outlet_amelia_config further down.
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_british_standard_amelia_config)
	} else if (productKey == context.getString(R.string.device_pk_home_switch_amelia) || productKey == context.getString(
			R.string.device_pk_home_switch_amelia_debug
		)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_home_switch_amelia_config)
	} else if (productKey == context.getString(R.string.device_pk_sleep_scene_switch_amelia) || productKey == context.getString(
			R.string.device_pk_sleep_scene_switch_amelia_debug
		)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_sleep_scene_switch_amelia_config)
	} else if (productKey == context.getString(R.string.device_pk_two_scene_switch_amelia) || productKey == context.getString(
			R.string.device_pk_two_scene_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_two_zero_scene_amelia) || productKey == context.getString(
			R.string.device_pk_two_zero_scene_amelia_debug
		)
	) {
	  // Two-scene amelia keys share their pairing image with the two zero-scene amelia keys; the
	  // four- and six-scene branches below follow the same four-key layout.
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_two_scene_switch_amelia_config)
	} else if (productKey == context.getString(R.string.device_pk_four_scene_amelia) || productKey == context.getString(
			R.string.device_pk_four_scene_amelia_debug
		) || productKey == context.getString(R.string.device_pk_four_zero_scene_amelia) || productKey == context.getString(
			R.string.device_pk_four_zero_scene_amelia_debug
		)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_four_scene_switch_amelia_config)
	} else if (productKey == context.getString(R.string.device_pk_six_scene_amelia) || productKey == context.getString(
			R.string.device_pk_six_scene_amelia_debug
		) || productKey == context.getString(R.string.device_pk_six_zero_scene_amelia) || productKey == context.getString(
			R.string.device_pk_six_zero_scene_amelia_debug
		)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_six_scene_switch_amelia_config)
	} else if (productKey == context.getString(R.string.device_pk_mobile_outlet_amelia) || productKey == context.getString(
			R.string.device_pk_mobile_outlet_amelia_debug
		)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_mobile_outlet_amelia_config)
	} else if (productKey == context.getString(
			R.string.device_pk_fresh_ac
		) || productKey == context.getString(R.string.device_pk_fresh_ac_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_fresh_air_system_config)
	} else if (productKey == context.getString(R.string.device_pk_fresh_amelia)) {
	  // As in the other methods, only device_pk_fresh_amelia is compared, with no _debug key.
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_fresh_air_amelia_config)
	} else if (productKey == context.getString(
			R.string.device_pk_HAVC_DZ
		) || productKey == context.getString(R.string.device_pk_HAVC_DZ_debug)
	) {
	  deviceConfigIcon = context.getDrawable(R.drawable.icon_havc_dz_config)
	}
	// A null Drawable here becomes a NullPointerException through `!!`, as in the other Drawable
	// methods.
	return deviceConfigIcon!!
  }
  
  /**
   * Returns the secondary help text shown while adding a device. Groups here differ from
   * getDeviceConfigHintByPk: most sensors (pm 2.5, gas, smoke, humidity) join the switch help
   * group, mobile_outlet joins it too, and the three-in-one controller shares the floor heating
   * help. First match decides; unmatched keys keep the gateway help text.
   */
  fun getDeviceConfigHelpHintByPk(context: Context, productKey: String): String {
	// Gateway help text is the fallback for any key not listed below, including an empty string.
	var deviceConfigHelpHint: String =
		context.getString(R.string.add_device_help_hint_metope_gateway)
	if (productKey == context.getString(
			R.string.device_pk_infrared_sensor_debug
		) || productKey == context.getString(R.string.device_pk_infrared_sensor)
	) {
	  // Infrared sensor keys get add_device_help_hint_switch, the same text the large group in the
	  // next branch produces; they are simply tested in a branch of their own first.
	  deviceConfigHelpHint = context.getString(R.string.add_device_help_hint_switch)
	} else if (productKey == context.getString(R.string.device_pk_one_no_zero_switch) || productKey == context.getString(
			R.string.device_pk_one_scene_switch
		) || productKey == context.getString(R.string.device_pk_one_switch) || productKey == context.getString(
			R.string.device_pk_one_no_zero_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_one_scene_switch_debug
		) || productKey == context.getString(R.string.device_pk_one_switch_debug) || productKey == context.getString(
			R.string.device_pk_two_no_zero_switch
		) || productKey == context.getString(R.string.device_pk_two_scene_switch) || productKey == context.getString(
			R.string.device_pk_two_switch
		) || productKey == context.getString(
			R.string.device_pk_two_no_zero_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_two_scene_switch_debug
		) || productKey == context.getString(R.string.device_pk_two_switch_debug) || productKey == context.getString(
			R.string.device_pk_three_no_zero_switch
		) || productKey == context.getString(R.string.device_pk_three_scene_switch) || productKey == context.getString(
			R.string.device_pk_three_switch
		) || productKey == context.getString(
			R.string.device_pk_three_no_zero_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_three_scene_switch_debug
		) || productKey == context.getString(R.string.device_pk_three_switch_debug) || productKey == context.getString(
			R.string.device_pk_home_switch
		) || productKey == context.getString(R.string.device_pk_home_switch_debug) || productKey == context.getString(
			R.string.device_pk_sleep_scene_switch
		) || productKey == context.getString(
			R.string.device_pk_sleep_scene_switch_debug
		) || productKey == context.getString(R.string.device_pk_light_dimmer_switch) || productKey == context.getString(
			R.string.device_pk_light_dimmer_switch_debug
		) || productKey == context.getString(R.string.device_pk_two_way_switch) || productKey == context.getString(
			R.string.device_pk_two_way_switch_debug
		) || productKey == context.getString(
			R.string.device_pk_one_curtain_switch
		) || productKey == context.getString(R.string.device_pk_one_curtain_switch_debug) || productKey == context.getString(
			R.string.device_pk_two_curtain_switch
		) || productKey == context.getString(R.string.device_pk_two_curtain_switch_debug) || productKey == context.getString(
			R.string.device_pk_remote
		) || productKey == context.getString(R.string.device_pk_remote_debug) || productKey == context.getString(
			R.string.device_pk_mobile_outlet
		) || productKey == context.getString(R.string.device_pk_mobile_outlet_debug) || productKey == context.getString(
			R.string.device_pk_intel_outlet
		) || productKey == context.getString(R.string.device_pk_intel_outlet_debug) || productKey == context.getString(
			R.string.device_pk_curtain_motor
		) || productKey == context.getString(R.string.device_pk_curtain_motor_debug) || productKey == context.getString(
			R.string.device_pk_yj_pm_2_5
		) || productKey == context.getString(R.string.device_pk_yj_pm_2_5_debug) || productKey == context.getString(
			R.string.device_pk_pm_2_5
		) || productKey == context.getString(R.string.device_pk_pm_2_5_debug) || productKey == context.getString(
			R.string.device_pk_yijing_gas_detector
		) || productKey == context.getString(R.string.device_pk_yijing_gas_detector_debug) || productKey == context.getString(
			R.string.device_pk_gas_detector
		) || productKey == context.getString(R.string.device_pk_gas_detector_debug) || productKey == context.getString(
			R.string.device_pk_yijing_smoke_detector
		) || productKey == context.getString(R.string.device_pk_yijing_smoke_detector_debug) || productKey == context.getString(
			R.string.device_pk_smoke_detector
		) || productKey == context.getString(R.string.device_pk_smoke_detector_debug) || productKey == context.getString(
			R.string.device_pk_yj_humidity_tem
		) || productKey == context.getString(R.string.device_pk_yj_humidity_tem_debug) || productKey == context.getString(
			R.string.device_pk_humidity_tem
		) || productKey == context.getString(R.string.device_pk_humidity_tem_debug) || productKey == context.getString(
			R.string.device_pk_one_switch_amelia_new
		) || productKey == context.getString(R.string.device_pk_one_switch_amelia_new_debug) || productKey == context.getString(
			R.string.device_pk_two_switch_amelia_new
		) || productKey == context.getString(R.string.device_pk_two_switch_amelia_new_debug) || productKey == context.getString(
			R.string.device_pk_three_switch_amelia_new
		) || productKey == context.getString(R.string.device_pk_three_switch_amelia_new_debug) || productKey == context.getString(
			R.string.device_pk_two_zero_scene_amelia
		) || productKey == context.getString(R.string.device_pk_two_zero_scene_amelia_debug) || productKey == context.getString(
			R.string.device_pk_four_zero_scene_amelia
		) || productKey == context.getString(R.string.device_pk_four_zero_scene_amelia_debug) || productKey == context.getString(
			R.string.device_pk_six_zero_scene_amelia
		) || productKey == context.getString(R.string.device_pk_six_zero_scene_amelia_debug)
	) {
	  // Large shared group: plain switches, curtains, remote, mobile and intel outlets, curtain
	  // motor, yj and plain pm 2.5, gas, smoke and humidity keys, amelia _new switches and
	  // zero-scene amelia keys. The mrk humidity pair is not listed and reaches its own branch at
	  // the end.
	  deviceConfigHelpHint = context.getString(R.string.add_device_help_hint_switch)
	} else if (productKey == context.getString(
			R.string.device_pk_infrared_converter
		) || productKey == context.getString(R.string.device_pk_infrared_converter_debug)
	) {
	  deviceConfigHelpHint = context.getString(R.string.add_device_help_hint_infrared_converter)
	} else if (productKey == context.getString(R.string.device_pk_yj_motion_detector) || productKey == context.getString(
			R.string.device_pk_yj_motion_detector_debug
		) || productKey == context.getString(R.string.device_pk_motion_detector) || productKey == context.getString(
			R.string.device_pk_motion_detector_debug
		)
	) {
	  // Both motion detector pairs, yj and plain, reach the pm 2.5 help text, although the pm 2.5
	  // keys themselves were taken by the switch group above.
	  deviceConfigHelpHint = context.getString(R.string.add_device_help_hint_pm_2_5)
	} else if (productKey == context.getString(R.string.device_pk_intelligent_outlet) || productKey == context.getString(
			R.string.device_pk_intelligent_outlet_debug
		) || productKey == context.getString(R.string.device_pk_yijing_magnetic_sensors) || productKey == context.getString(
			R.string.device_pk_yijing_magnetic_sensors_debug
		) || productKey == context.getString(
			R.string.device_pk_magnetic_sensors
		) || productKey == context.getString(R.string.device_pk_magnetic_sensors_debug) || productKey == context.getString(
			R.string.device_pk_yj_water_detector
		) || productKey == context.getString(R.string.device_pk_yj_water_detector_debug) || productKey == context.getString(
			R.string.device_pk_water_detector
		) || productKey == context.getString(R.string.device_pk_water_detector_debug) || productKey == context.getString(
			R.string.device_pk_yj_emergency_button
		) || productKey == context.getString(R.string.device_pk_yj_emergency_button_debug) || productKey == context.getString(
			R.string.device_pk_emergency_button
		) || productKey == context.getString(R.string.device_pk_emergency_button_debug)
	) {
	  // The intelligent outlet pair shares help text with the magnetic, water detector and
	  // emergency button keys, both yj and plain variants of each.
	  deviceConfigHelpHint =
		  context.getString(R.string.add_device_help_hint_intelligent_outlet)
	} else if (productKey == context.getString(R.string.device_pk_floor_heating_controller) || productKey == context.getString(
			R.string.device_pk_floor_heating_controller_debug
		) || productKey == context.getString(R.string.device_pk_air_conditioner_remote) || productKey == context.getString(
			R.string.device_pk_air_conditioner_remote_debug
		) || productKey == context.getString(R.string.device_pk_fresh_ac) || productKey == context.getString(
			R.string.device_pk_fresh_ac_debug
		) || productKey == context.getString(R.string.device_pk_three_in_one_temperature_controller) || productKey == context.getString(
			R.string.device_pk_three_in_one_temperature_controller_debug
		)
	) {
	  // Floor heating, air conditioner remote, fresh_ac and three-in-one controller keys share the
	  // floor heating help text.
	  deviceConfigHelpHint =
		  context.getString(R.string.add_device_help_hint_floor_heating_controller)
	} else if (productKey == context.getString(
			R.string.device_pk_door_lock
		) || productKey == context.getString(R.string.device_pk_door_lock_debug)
	) {
	  // Door lock help uses the resource add_device_help_doorLock, which does not follow the
	  // add_device_help_hint_ prefix of the others.
	  deviceConfigHelpHint = context.getString(R.string.add_device_help_doorLock)
	} else if (productKey == context.getString(R.string.device_pk_HAVC) || productKey == context.getString(
			R.string.device_pk_HAVC_debug
		) || productKey == context.getString(R.string.device_pk_HAVC_ZH) || productKey == context.getString(
			R.string.device_pk_HAVC_ZH_debug
		)
	) {
	  // The four HAVC keys share one help text; HAVC_DZ keys reach the switch help text further
	  // down.
	  deviceConfigHelpHint = context.getString(R.string.add_device_help_hint_hitachi_ac)
	} else if (productKey == context.getString(R.string.device_pk_mobile_outlet_amelia) || productKey == context.getString(
			R.string.device_pk_mobile_outlet_amelia_debug
		) || productKey == context.getString(R.string.device_pk_one_switch_amelia) || productKey == context.getString(
			R.string.device_pk_one_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_two_switch_amelia) || productKey == context.getString(
			R.string.device_pk_two_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_three_switch_amelia) || productKey == context.getString(
			R.string.device_pk_three_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_one_curtain_switch_amelia) || productKey == context.getString(
			R.string.device_pk_one_curtain_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_two_curtain_amelia) || productKey == context.getString(
			R.string.device_pk_two_curtain_amelia_debug
		) || productKey == context.getString(R.string.device_pk_intel_outlet_amelia) || productKey == context.getString(
			R.string.device_pk_intel_outlet_amelia_debug
		) || productKey == context.getString(R.string.device_pk_home_switch_amelia) || productKey == context.getString(
			R.string.device_pk_home_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_sleep_scene_switch_amelia) || productKey == context.getString(
			R.string.device_pk_sleep_scene_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_one_no_zero_switch_amelia) || productKey == context.getString(
			R.string.device_pk_one_no_zero_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_two_no_zero_switch_amelia) || productKey == context.getString(
			R.string.device_pk_two_no_zero_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_three_no_zero_switch_amelia) || productKey == context.getString(
			R.string.device_pk_three_no_zero_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_two_scene_switch_amelia) || productKey == context.getString(
			R.string.device_pk_two_scene_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_mobile_outlet_amelia) || productKey == context.getString(
			R.string.device_pk_mobile_outlet_amelia_debug
		) || productKey == context.getString(R.string.device_pk_light_dimmer_switch_amelia) || productKey == context.getString(
			R.string.device_pk_light_dimmer_switch_amelia_debug
		) || productKey == context.getString(R.string.device_pk_intel_outlet_amelia) || productKey == context.getString(
			R.string.device_pk_intel_outlet_amelia_debug
		) || productKey == context.getString(R.string.device_pk_six_scene_amelia) || productKey == context.getString(
			R.string.device_pk_six_scene_amelia_debug
		) || productKey == context.getString(R.string.device_pk_four_scene_amelia) || productKey == context.getString(
			R.string.device_pk_four_scene_amelia_debug
		)
	) {
	  // Amelia group: outlets, older one, two and three-gang switches and their no-zero variants,
	  // curtains, home, sleep, two-scene, dimmer, four- and six-scene amelia keys. Some keys
	  // appear twice in this condition; `||` stops at the first equal operand, so a repeat only
	  // matters for keys that do not match.
	  deviceConfigHelpHint = context.getString(R.string.add_device_help_hint_switch_amelia)
	} else if (productKey == context.getString(R.string.device_pk_floor_heating_controller_amelia) || productKey == context.getString(
			R.string.device_pk_floor_heating_controller_debug_amelia
		) || productKey == context.getString(R.string.device_pk_air_conditioner_remote_amelia) || productKey == context.getString(
			R.string.device_pk_air_conditioner_remote_debug_amelia
		) || productKey == context.getString(
			R.string.device_pk_fresh_amelia
		)
	) {
	  // Floor heating amelia, air conditioner remote amelia and fresh_amelia share the controller
	  // amelia help text, mirroring their shared hint in getDeviceConfigHintByPk.
	  deviceConfigHelpHint = context.getString(R.string.add_device_help_hint_controller_amelia)
	} else if (productKey == context.getString(
			R.string.device_pk_HAVC_DZ
		) || productKey == context.getString(R.string.device_pk_HAVC_DZ_debug)
	) {
	  // HAVC_DZ keys reuse the switch help text, as they reuse the switch hint in
	  // getDeviceConfigHintByPk.
	  deviceConfigHelpHint = context.getString(R.string.add_device_help_hint_switch)
	} else if (productKey == context.getString(
			R.string.device_pk_outlet_16
		) || productKey == context.getString(R.string.device_pk_outlet_16_debug)
	) {
	  deviceConfigHelpHint = context.getString(R.string.add_device_help_hint_switch_16A)
	} else if (productKey == context.getString(R.string.device_pk_humidity_tem_mrk_debug) || productKey == context.getString(
			R.string.device_pk_humidity_tem_mrk
		)
	) {
	  // The mrk humidity pair gets add_device_fail_hint_yj_humidity, a resource with the fail
	  // prefix, unlike every other branch in this method.
	  deviceConfigHelpHint = context.getString(R.string.add_device_fail_hint_yj_humidity)
	}
	// Never null: a matched help text or the gateway help text chosen before the chain.
	return deviceConfigHelpHint
  }
  
  /**
   * Converts a 1-based switch index to a localized channel name: 1, 2 and 3 map to the one, two
   * and three names; 0, negatives and anything above 3 return an empty string without touching the
   * activity.
   */
  fun getShowSwitchName(index: Int): String {
	return when (index) {
	  1 -> {
		// The string is read through App.getInstance().activity, so the result follows that
		// activity's resources; if the property is null, `!!` throws NullPointerException for
		// indexes 1 to 3.
		App.getInstance().activity!!.getString(R.string.device_switch_name_one)
	  }
	  2 -> {
		App.getInstance().activity!!.getString(R.string.device_switch_name_two)
	  }
	  3 -> {
		App.getInstance().activity!!.getString(R.string.device_switch_name_three)
	  }
	  else -> {
		""
	  }
	}
  }
  
  /**
   * String overload giving the same names as getShowSwitchName(Int): "PowerSwitch_1" gives the
   * same text as index 1, and so on. Matching is exact and case-sensitive, so "powerswitch_1" or
   * "PowerSwitch_4" returns an empty string.
   */
  fun getShowSwitchName(switch: String): String {
	return when (switch) {
	  "PowerSwitch_1" -> {
		// Same activity lookup and `!!` behaviour as the Int overload; only the three listed
		// identifiers ever reach it.
		App.getInstance().activity!!.getString(R.string.device_switch_name_one)
	  }
	  "PowerSwitch_2" -> {
		App.getInstance().activity!!.getString(R.string.device_switch_name_two)
	  }
	  "PowerSwitch_3" -> {
		App.getInstance().activity!!.getString(R.string.device_switch_name_three)
	  }
	  else -> {
		""
	  }
	}
  }
  
  /**
   * Converts a power-state code to a label: 0 gives the close text, 1 the start text and 2 the
   * reversal text. Each matched label starts with one space, so appending it after a switch name
   * gives, for example, the channel one name followed by a space and the close text; any other
   * code returns an empty string with no space.
   */
  fun getShowPowerState(index: Int): String {
	return when (index) {
	  0 -> {
		" " + App.getInstance().activity!!.getString(R.string.scene_state_close)
	  }
	  1 -> {
		" " + App.getInstance().activity!!.getString(R.string.scene_state_start)
	  }
	  2 -> {
		" " + App.getInstance().activity!!.getString(R.string.scene_power_reversal)
	  }
	  else -> {
		""
	  }
	}
  }
  
  /**
   * Returns true on every call; it reads no argument, field or resource.
   */
  fun isDebugEnvireoment(): Boolean {
	return true
  }
}
