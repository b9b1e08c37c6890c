/*
 * Classifies a device product key by comparing it with string resources read from the given
 * Context on each call. Both checks use plain equality against fixed resource lists, so a null or
 * unknown key returns false, and no state is kept between calls.
 */
package com.bridanix.test.utils

import android.content.Context
import com.bridanix.test.R

object DeviceAnyUtils {
    /**
     * Matches twelve keys: the one-, two- and three-switch products in release and debug form,
     * plus their amelia_new variants.
     */
    fun isDualControlSence(context: Context, productPK: String?): Boolean {
        return (productPK == context.getString(R.string.device_pk_one_switch)
                || productPK == context.getString(R.string.device_pk_one_switch_debug)
                || productPK == context.getString(R.string.device_pk_two_switch)
                || productPK == context.getString(R.string.device_pk_two_switch_debug)
                || productPK == context.getString(R.string.device_pk_three_switch)
                || productPK == context.getString(R.string.device_pk_three_switch_debug)
                || productPK == context.getString(R.string.device_pk_three_switch_amelia_new)
                || productPK == context.getString(R.string.device_pk_three_switch_amelia_new_debug)
                ||productPK == context.getString(R.string.device_pk_two_switch_amelia_new) || productPK == context.getString(R.string.device_pk_two_switch_amelia_new_debug)
                || productPK == context.getString(R.string.device_pk_one_switch_amelia_new) || productPK == context.getString(R.string.device_pk_one_switch_amelia_new_debug))
    }

    /**
     * Matches eight keys: the amelia one-, two- and three-switch products and the two-way switch,
     * each in release and debug form. The amelia_new keys are not included.
     */
    fun isAmeliaLightDevice(context: Context, productPK: String?): Boolean {
        return (productPK == context.getString(R.string.device_pk_three_switch_amelia_debug)
                || productPK == context.getString(R.string.device_pk_three_switch_amelia)
                || productPK == context.getString(R.string.device_pk_two_switch_amelia)
                || productPK == context.getString(R.string.device_pk_two_switch_amelia_debug)
                || productPK == context.getString(R.string.device_pk_one_switch_amelia)
                || productPK == context.getString(R.string.device_pk_one_switch_amelia_debug)
                || productPK == context.getString(R.string.device_pk_two_way_switch_debug)
                || productPK == context.getString(R.string.device_pk_two_way_switch))
    }

}
