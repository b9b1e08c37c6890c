/*
 * Maps a device product key string to an icon drawable, in a full-size and a small variant. Both
 * methods compare the key against string resources read through the given Context, so the key
 * values live in resources rather than in code. Each method falls back to the icon_metope_gateway
 * drawable (or its small form) when no branch matches. The two methods list the same keys in the
 * same order and differ only in which drawable each branch loads, so adding a device means adding
 * a branch to both.
 */
package com.bridanix.test.utils

import android.content.Context
import android.graphics.drawable.Drawable
import com.bridanix.test.R

/**
 * Holds no fields; every result depends only on the Context and product key passed in.
 */
class DeviceIconGetUtil {
    /**
     * Returns the full-size icon for productKey; matching is exact String equality, so a key that
     * differs only in case or surrounding whitespace gets the fallback drawable.
     */
    fun getDeviceIconByPk(context: Context, productKey: String): Drawable {
        // The fallback drawable is loaded before matching starts, so it is created even when a
        // branch later replaces it.
        var icon = context.getDrawable(R.drawable.icon_metope_gateway)
        // Branch conditions are checked top to bottom, calling getString for each one until it
        // equals productKey, and the first equal branch wins. For example, a key equal to
        // device_pk_two_scene_switch fails the three one-switch strings and
        // device_pk_two_no_zero_switch, then matches. If two resources held the same text, the
        // earlier branch would decide.
        icon = when (productKey) {
            // The no_zero, scene and plain one_switch keys share one icon; the two- and
            // three-switch groups below follow the same pattern.
            context.getString(R.string.device_pk_one_no_zero_switch),
            context.getString(R.string.device_pk_one_scene_switch),
            context.getString(R.string.device_pk_one_switch) ->
                context.getDrawable(R.drawable.icon_one_switch)
            context.getString(R.string.device_pk_two_no_zero_switch),
            context.getString(R.string.device_pk_two_scene_switch),
            context.getString(R.string.device_pk_two_switch) ->
                context.getDrawable(R.drawable.icon_two_switch)
            context.getString(R.string.device_pk_three_no_zero_switch),
            context.getString(R.string.device_pk_three_scene_switch),
            context.getString(R.string.device_pk_three_switch) ->
                context.getDrawable(R.drawable.icon_three_switch)
            context.getString(R.string.device_pk_home_switch) ->
                context.getDrawable(R.drawable.icon_home_switch)
            context.getString(R.string.device_pk_sleep_scene_switch)->
                context.getDrawable(R.drawable.icon_sleep_scene_switch)
            context.getString(R.string.device_pk_light_dimmer_switch) ->
                context.getDrawable(R.drawable.icon_light_dimmer_switch)
            context.getString(R.string.device_pk_two_way_switch) ->
                context.getDrawable(R.drawable.icon_two_way_switch)
            context.getString(R.string.device_pk_one_curtain_switch) ->
                context.getDrawable(R.drawable.icon_one_curtain_switch)
            context.getString(R.string.device_pk_two_curtain_switch) ->
                context.getDrawable(R.drawable.icon_two_curtain_switch)
            context.getString(R.string.device_pk_infrared_converter) ->
                context.getDrawable(R.drawable.icon_infrared_converter)
            context.getString(R.string.device_pk_remote) ->
                context.getDrawable(R.drawable.icon_remote)
            context.getString(R.string.device_pk_magnetic_sensors) ->
                context.getDrawable(R.drawable.icon_magnetic_sensors)
            // In the outlet branches the drawable names do not mirror the key names: mobile_outlet
            // loads icon_british_standard, intelligent_outlet loads icon__mobile_outlet and
            // intel_outlet loads icon_intelligent_outlet. Renaming either side means checking this
            // pairing by hand.
            context.getString(R.string.device_pk_mobile_outlet) ->
                context.getDrawable(R.drawable.icon_british_standard)
            context.getString(R.string.device_pk_intelligent_outlet) ->
                context.getDrawable(R.drawable.icon__mobile_outlet)
            context.getString(R.string.device_pk_intel_outlet) ->
                context.getDrawable(R.drawable.icon_intelligent_outlet)
            context.getString(R.string.device_pk_pm_2_5) ->
                context.getDrawable(R.drawable.icon_pm_2_5)
            context.getString(R.string.device_pk_gas_detector) ->
                context.getDrawable(R.drawable.icon_gas_detector)
            context.getString(R.string.device_pk_smoke_detector) ->
                context.getDrawable(R.drawable.icon_smoke_detector)
            context.getString(R.string.device_pk_humidity_tem) ->
                context.getDrawable(R.drawable.icon_humidity_tem)
            context.getString(R.string.device_pk_water_detector) ->
                context.getDrawable(R.drawable.icon_water_detector)
            context.getString(R.string.device_pk_emergency_button) ->
                context.getDrawable(R.drawable.icon_emergency_button)
            context.getString(R.string.device_pk_curtain_motor) ->
                context.getDrawable(R.drawable.icon_curtain_motor)
            context.getString(R.string.device_pk_floor_heating_controller)->
                context.getDrawable(R.drawable.icon_floor_heating_controller)
            // The upper-case HAVC_DZ key pairs with the lower-case icon_havc_dz drawable.
            context.getString(R.string.device_pk_HAVC_DZ)->
                context.getDrawable(R.drawable.icon_havc_dz)
            else -> icon
        }

        // Context.getDrawable is declared nullable, so !! turns a null result from the chosen
        // drawable into a NullPointerException here instead of handing null to callers.
        return icon!!
    }

    /**
     * Small-icon counterpart of getDeviceIconByPk, with the same keys, the same order and the same
     * fallback rule. Each branch loads the _small resource of the drawable used in the full-size
     * method.
     */
    fun getDeviceSmallIconByPk(context: Context, productKey: String): Drawable{
        // As in the full-size method, the small gateway fallback is created up front and kept only
        // by the else branch.
        var icon = context.getDrawable(R.drawable.icon_metope_gateway_small)
        icon = when (productKey) {
            // These groups must stay in step with the full-size method; a key added to only one
            // method gets a device icon at one size and the gateway icon at the other.
            context.getString(R.string.device_pk_one_no_zero_switch),
            context.getString(R.string.device_pk_one_scene_switch),
            context.getString(R.string.device_pk_one_switch) ->
                context.getDrawable(R.drawable.icon_one_switch_small)
            context.getString(R.string.device_pk_two_no_zero_switch),
            context.getString(R.string.device_pk_two_scene_switch),
            context.getString(R.string.device_pk_two_switch) ->
                context.getDrawable(R.drawable.icon_two_switch_small)
            context.getString(R.string.device_pk_three_no_zero_switch),
            context.getString(R.string.device_pk_three_scene_switch),
            context.getString(R.string.device_pk_three_switch) ->
                context.getDrawable(R.drawable.icon_three_switch_small)
            context.getString(R.string.device_pk_home_switch) ->
                context.getDrawable(R.drawable.icon_home_switch_small)
            context.getString(R.string.device_pk_sleep_scene_switch)->
                context.getDrawable(R.drawable.icon_sleep_scene_switch_small)
            context.getString(R.string.device_pk_light_dimmer_switch) ->
                context.getDrawable(R.drawable.icon_light_dimmer_switch_small)
            context.getString(R.string.device_pk_two_way_switch) ->
                context.getDrawable(R.drawable.icon_two_way_switch_small)
            context.getString(R.string.device_pk_one_curtain_switch) ->
                context.getDrawable(R.drawable.icon_one_curtain_switch_small)
            context.getString(R.string.device_pk_two_curtain_switch) ->
                context.getDrawable(R.drawable.icon_two_curtain_switch_small)
            context.getString(R.string.device_pk_infrared_converter) ->
                context.getDrawable(R.drawable.icon_infrared_converter_small)
            context.getString(R.string.device_pk_remote) ->
                context.getDrawable(R.drawable.icon_remote_small)
            context.getString(R.string.device_pk_magnetic_sensors) ->
                context.getDrawable(R.drawable.icon_magnetic_sensors_small)
            // The same outlet pairing as in the full-size method applies here, using the _small
            // forms of each drawable.
            context.getString(R.string.device_pk_mobile_outlet) ->
                context.getDrawable(R.drawable.icon_british_standard_small)
            context.getString(R.string.device_pk_intelligent_outlet) ->
                context.getDrawable(R.drawable.icon__mobile_outlet_small)
            context.getString(R.string.device_pk_intel_outlet) ->
                context.getDrawable(R.drawable.icon_intelligent_outlet_small)
            context.getString(R.string.device_pk_pm_2_5) ->
                context.getDrawable(R.drawable.icon_pm_2_5_small)
            context.getString(R.string.device_pk_gas_detector) ->
                context.getDrawable(R.drawable.icon_gas_detector_small)
            context.getString(R.string.device_pk_smoke_detector) ->
                context.getDrawable(R.drawable.icon_smoke_detector_small)
            context.getString(R.string.device_pk_humidity_tem) ->
                context.getDrawable(R.drawable.icon_humidity_tem_small)
            context.getString(R.string.device_pk_water_detector) ->
                context.getDrawable(R.drawable.icon_water_detector_small)
            context.getString(R.string.device_pk_emergency_button) ->
                context.getDrawable(R.drawable.icon_emergency_button_small)
            context.getString(R.string.device_pk_curtain_motor) ->
                context.getDrawable(R.drawable.icon_curtain_motor_small)
            context.getString(R.string.device_pk_floor_heating_controller)->
                context.getDrawable(R.drawable.icon_floor_heating_controller_small)
            // This is the last key branch; any productKey not matched by this point falls through
            // to the small gateway drawable.
            context.getString(R.string.device_pk_HAVC_DZ)->
                context.getDrawable(R.drawable.icon_havc_dz_small)
            else -> icon
        }

        // The same non-null assertion as in the full-size method applies, so a missing small
        // drawable throws instead of returning null.
        return icon!!
    }
}
