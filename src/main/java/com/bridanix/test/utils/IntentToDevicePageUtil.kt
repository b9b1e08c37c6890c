/*
 * Builds the Intent that opens a device's detail page from the device's identity fields. Every
 * call copies the same set of extras into a fresh Intent. It then picks a target activity by
 * comparing the product key against string resources, one group after another. The resource values
 * are read through the passed Context at each comparison, so the mapping follows whatever the
 * current resources hold, not constants written in code. A key that matches no group gets no
 * target class and carries a boolean "H5" flag instead, which leaves the caller to decide how to
 * open it.
 */
package com.bridanix.test.utils

import android.content.Context
import android.content.Intent

import com.bridanix.test.R
import com.bridanix.test.projectApp.connectConfig.router.curtain.curtainMotor.CurtainMotorActivity
import com.bridanix.test.projectApp.connectConfig.router.curtain.oneCurtainSwitch.OneCurtainSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.curtain.twoCurtainSwitch.TwoCurtainSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.environment.airQuality.AirQualityActivity
import com.bridanix.test.projectApp.connectConfig.router.environment.freshAir.FreshAirActivity
import com.bridanix.test.projectApp.connectConfig.router.environment.gasDetector.GasDetectorActivity
import com.bridanix.test.projectApp.connectConfig.router.environment.humidityTem.HumidityTemActivity
import com.bridanix.test.projectApp.connectConfig.router.environment.smokeDetector.SmokeDetectorActivity
import com.bridanix.test.projectApp.connectConfig.router.environment.waterDetector.WaterDetectorActivity
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InfraredConverterActivity
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.remote.RemoteActivity
import com.bridanix.test.projectApp.connectConfig.router.outlet.intelOutlet.IntelOutletActivity
import com.bridanix.test.projectApp.connectConfig.router.outlet.mobileOutlet.MobileOutletActivity
import com.bridanix.test.projectApp.connectConfig.router.security.emergencyButton.EmergencyButtonActivity
import com.bridanix.test.projectApp.connectConfig.router.security.magneticSensors.MagneticSensorsSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.security.motionDetector.MotionDetectorActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.bedSceneSwitch.BedSceneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.fourSceneSwitch.FourSceneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.homeSceneSwitch.HomeSceneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.lightDimmerSwitch.LightDimmerSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.oneSceneSwitch.OneSceneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.oneSwitch.OneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.sixSceneSwitch.SixSceneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.threeSceneSwitch.ThreeSceneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.threeSwitch.ThreeSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.twoSceneSwitch.TwoSceneSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.twoSwitch.TwoSwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.twoWaySwitch.TwoWaySwitchActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.airConditionerRemote.AirRemoteActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.dzAirRemoteDeviceActivity.DZAirRemotDeviceActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.floorHeatingController.FloorHeatingControllerActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.hitachiAC.HitachiACActivity
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.ThreeInOneListActivity

/**
 * Has no fields and no constructor parameters, so the single method depends only on its arguments
 * and on the Context's resources.
 */
class IntentToDevicePageUtil {
    /**
     * Returns a new Intent on each call and starts nothing itself. Every string parameter is a
     * non-null Kotlin String, so a caller holding nullable values must convert them before
     * calling. The Context is used for two jobs: resolving the product-key resources and supplying
     * the package for setClass. It must therefore be one whose resources include all the strings
     * named below.
     */
    fun toPageIntent(iotId:String,iotDeviceId:String,deviceName:String,nickName:String,productName:String,productKey:String,spaceId:String,spaceName:String,isControl:Boolean,context: Context): Intent {
        // apply runs the block with the new Intent as its receiver, so the bare putExtra and
        // setClass calls below act on that Intent and the same object is returned.
        return Intent().apply {
            putExtra("iotId", iotId)
            // Only an exactly empty nickname falls back to the product name; a nickname made of
            // spaces is not empty and becomes the title as it stands. For example, nickName ""
            // with productName "Lamp" gives title "Lamp", while nickName "Desk" gives "Desk". The
            // product name is still stored separately under "product_name", so the receiver has
            // both.
            if (nickName.isEmpty()) {
                putExtra("title", productName)
            } else {
                putExtra("title", nickName)
            }
            // These extras are written before the branch, so every result carries them whichever
            // page is picked, the H5 fallback included.
            putExtra("deviceName", deviceName)
            // Keys mix styles: "product_name" and "device_pk" use underscores while the rest are
            // camel case. Receiving pages must read these exact strings, and the product key
            // travels under "device_pk", not "productKey".
            putExtra("product_name", productName)
            putExtra("device_pk", productKey)
            putExtra("iotDeviceId", iotDeviceId)
            putExtra("spaceId", spaceId)
            putExtra("spaceName", spaceName)
            // Stored as a boolean extra, so a receiver that reads it with a default value gets
            // that default only when the Intent was built somewhere other than here.
            putExtra("isControl", isControl)
            // A when with no subject tests each condition from top to bottom and runs only the
            // first branch that is true. If one product key equals resources in two groups, the
            // earlier group wins. Each || chain stops at its first match, and every test calls
            // getString again. Worked example: a key equal to device_pk_two_switch fails all ten
            // tests of the first group, then matches on the fourth test of the second, so fourteen
            // resources are read before setClass runs. Matching is exact, case-sensitive string
            // equality.
            when {
                //一路开关
                productKey == context.getString(R.string.device_pk_one_no_zero_switch) || productKey == context.getString(
                    R.string.device_pk_one_switch) || productKey == context.getString(
                    R.string.device_pk_one_switch_amelia) || productKey == context.getString(
                    R.string.device_pk_one_switch_amelia_debug) || productKey == context.getString(
                    R.string.device_pk_one_no_zero_switch_debug) || productKey == context.getString(
                    R.string.device_pk_one_switch_debug) || productKey == context.getString(
                    R.string.device_pk_one_switch_amelia_new) || productKey == context.getString(R.string.device_pk_one_switch_amelia_new_debug) || productKey == context.getString(
                    R.string.device_pk_one_no_zero_switch_amelia) || productKey == context.getString(
                    R.string.device_pk_one_no_zero_switch_amelia_debug) -> {
                    // setClass sets an explicit component in the Context's package. No matched
                    // branch writes the H5 extra, so receivers find it absent for these pages.
                    setClass(context, OneSwitchActivity::class.java)
                }
                //二路开关
                productKey == context.getString(R.string.device_pk_two_switch_amelia) || productKey == context.getString(
                    R.string.device_pk_two_switch_amelia_debug) || productKey == context.getString(
                    R.string.device_pk_two_no_zero_switch) || productKey == context.getString(
                    R.string.device_pk_two_switch) || productKey == context.getString(R.string.device_pk_two_no_zero_switch_debug) || productKey == context.getString(
                    R.string.device_pk_two_switch_debug) || productKey == context.getString(
                    R.string.device_pk_two_switch_amelia_new) || productKey == context.getString(
                    R.string.device_pk_two_switch_amelia_new_debug) || productKey == context.getString(
                    R.string.device_pk_two_no_zero_switch_amelia) || productKey == context.getString(
                    R.string.device_pk_two_no_zero_switch_amelia_debug) -> {
                    // Ten resources lead here, with the same amelia, no_zero, new and debug
                    // variants as the first group but the two prefix.
                    setClass(context, TwoSwitchActivity::class.java)
                }
                //三路开关
                productKey == context.getString(R.string.device_pk_three_switch_amelia) || productKey == context.getString(
                    R.string.device_pk_three_switch_amelia_debug) || productKey == context.getString(
                    R.string.device_pk_three_no_zero_switch) || productKey == context.getString(
                    R.string.device_pk_three_switch) || productKey == context.getString(R.string.device_pk_three_no_zero_switch_debug) || productKey == context.getString(
                    R.string.device_pk_three_switch_debug) || productKey == context.getString(
                    R.string.device_pk_three_switch_amelia_new) || productKey == context.getString(
                    R.string.device_pk_three_switch_amelia_new_debug) || productKey == context.getString(
                    R.string.device_pk_three_no_zero_switch_amelia) || productKey == context.getString(
                    R.string.device_pk_three_no_zero_switch_amelia_debug) -> {
                    // A third group of ten with the same variant pattern; a key that gets past
                    // this branch has already been compared against thirty resources.
                    setClass(context, ThreeSwitchActivity::class.java)
                }
                //一路情景面板
                productKey == context.getString(R.string.device_pk_one_scene_switch) || productKey == context.getString(
                    R.string.device_pk_one_scene_switch_debug) -> {
                    // Only two resources open this page: a base one and its debug twin.
                    setClass(context, OneSceneSwitchActivity::class.java)
                }
                //二路情景面板
                productKey == context.getString(R.string.device_pk_two_scene_switch_amelia) || productKey == context.getString(
                    R.string.device_pk_two_scene_switch_amelia_debug) || productKey == context.getString(
                    R.string.device_pk_two_scene_switch) || productKey == context.getString(R.string.device_pk_two_scene_switch_debug) ||productKey == context.getString(
                    R.string.device_pk_two_zero_scene_amelia) ||productKey == context.getString(R.string.device_pk_two_zero_scene_amelia_debug) -> {
                    // The two_zero_scene resources share this page with the plain two-scene ones;
                    // the four- and six-scene branches further down pair their zero_scene keys the
                    // same way.
                    setClass(context, TwoSceneSwitchActivity::class.java)
                }
                //三路情景面板
                productKey == context.getString(R.string.device_pk_three_scene_switch) || productKey == context.getString(
                    R.string.device_pk_three_scene_switch_debug) -> {
                    setClass(context, ThreeSceneSwitchActivity::class.java)
                }
                //家居情景面板
                productKey == context.getString(R.string.device_pk_home_switch_amelia) || productKey == context.getString(
                    R.string.device_pk_home_switch_amelia_debug) || productKey == context.getString(
                    R.string.device_pk_home_switch) || productKey == context.getString(R.string.device_pk_home_switch_debug) -> {
                    // Four resources: the base and amelia variants, each with a debug twin. Many
                    // of the groups below repeat this pattern.
                    setClass(context, HomeSceneSwitchActivity::class.java)
                }
                //睡眠情景面板
                productKey == context.getString(R.string.device_pk_sleep_scene_switch_amelia) || productKey == context.getString(
                    R.string.device_pk_sleep_scene_switch_amelia_debug) || productKey == context.getString(
                    R.string.device_pk_sleep_scene_switch) || productKey == context.getString(R.string.device_pk_sleep_scene_switch_debug) -> {
                    setClass(context, BedSceneSwitchActivity::class.java)
                }
                //灯光调光开关
                productKey == context.getString(R.string.device_pk_light_dimmer_switch) || productKey == context.getString(
                    R.string.device_pk_light_dimmer_switch_debug) || productKey == context.getString(
                    R.string.device_pk_light_dimmer_switch_amelia) || productKey == context.getString(
                    R.string.device_pk_light_dimmer_switch_amelia_debug) -> {
                    // Dimmer keys have a page of their own and never reach the plain switch pages
                    // above, because their resources are different ones.
                    setClass(context, LightDimmerSwitchActivity::class.java)
                }
                //双控开关
                productKey == context.getString(R.string.device_pk_two_way_switch) || productKey == context.getString(
                    R.string.device_pk_two_way_switch_debug) -> {
                    setClass(context, TwoWaySwitchActivity::class.java)
                }
                //一路窗帘开关
                productKey == context.getString(R.string.device_pk_one_curtain_switch_amelia) || productKey == context.getString(
                    R.string.device_pk_one_curtain_switch_amelia_debug) || productKey == context.getString(
                    R.string.device_pk_one_curtain_switch) || productKey == context.getString(R.string.device_pk_one_curtain_switch_debug) -> {
                    // A key reaching this branch has already failed every switch and scene group
                    // above, so the cost of a late match grows with each group added earlier.
                    setClass(context, OneCurtainSwitchActivity::class.java)
                }
                //二路窗帘开关
                productKey == context.getString(R.string.device_pk_two_curtain_amelia) || productKey == context.getString(
                    R.string.device_pk_two_curtain_amelia_debug) || productKey == context.getString(
                    R.string.device_pk_two_curtain_switch) || productKey == context.getString(R.string.device_pk_two_curtain_switch_debug) -> {
                    // The amelia variant here is named device_pk_two_curtain_amelia, without the
                    // word switch. Each name in these chains must exist as a string resource or
                    // the R reference will not compile.
                    setClass(context, TwoCurtainSwitchActivity::class.java)
                }
                //红外转换器
                productKey == context.getString(R.string.device_pk_infrared_converter) || productKey == context.getString(
                    R.string.device_pk_infrared_converter_debug) -> {
                    // The infrared converter and the scene remote below each map exactly one base
                    // resource and one debug resource.
                    setClass(context, InfraredConverterActivity::class.java)
                }
                //场景遥控器
                productKey == context.getString(R.string.device_pk_remote) || productKey == context.getString(
                    R.string.device_pk_remote_debug) -> {
                    setClass(context, RemoteActivity::class.java)
                }
                //磁吸传感器
                productKey == context.getString(R.string.device_pk_magnetic_sensors) || productKey == context.getString(
                    R.string.device_pk_magnetic_sensors_debug) || productKey == context.getString(
                    R.string.device_pk_yijing_magnetic_sensors) || productKey == context.getString(R.string.device_pk_yijing_magnetic_sensors_debug)-> {
                    // The yijing variants join the plain magnetic sensor keys here; similar yijing
                    // or yj prefixed pairs recur in the environment and security groups below.
                    setClass(context, MagneticSensorsSwitchActivity::class.java)
                }
                //移动插座
                productKey == context.getString(R.string.device_pk_mobile_outlet) || productKey == context.getString(
                    R.string.device_pk_intelligent_outlet) || productKey==context.getString(R.string.device_pk_mobile_outlet_debug)||productKey==context.getString(R.string.device_pk_mobile_outlet_amelia)||productKey==context.getString(R.string.device_pk_mobile_outlet_amelia_debug)||productKey==context.getString(R.string.device_pk_intelligent_outlet_debug)|| productKey==context.getString(R.string.device_pk_outlet_16)||productKey==context.getString(R.string.device_pk_outlet_16_debug) -> {
                    // Eight resources land here, including the device_pk_intelligent_outlet pair
                    // and the outlet_16 pair. Those keys therefore open the mobile outlet page
                    // rather than the one in the next branch.
                    setClass(context, MobileOutletActivity::class.java)
                }
                //智能插座
                productKey == context.getString(R.string.device_pk_intel_outlet) || productKey == context.getString(
                    R.string.device_pk_intel_outlet_debug) || productKey==context.getString(R.string.device_pk_intel_outlet_amelia)||productKey==context.getString(R.string.device_pk_intel_outlet_amelia_debug) -> {
                    // The device_pk_intel_outlet resources are a different set from
                    // device_pk_intelligent_outlet above; only this group opens the intel outlet
                    // page.
                    setClass(context, IntelOutletActivity::class.java)
                }
                //PM2.5传感器
                productKey == context.getString(R.string.device_pk_yj_pm_2_5) || productKey == context.getString(
                    R.string.device_pk_yj_pm_2_5_debug) || productKey == context.getString(
                    R.string.device_pk_pm_2_5) || productKey == context.getString(R.string.device_pk_pm_2_5_debug) -> {
                    // The yj and plain pm_2_5 pairs both lead to the air quality page, so the
                    // receiving page is shared by four keys.
                    setClass(context, AirQualityActivity::class.java)
                }
                //燃气传感器 燃气泄漏传感器
                productKey == context.getString(R.string.device_pk_yijing_gas_detector) || productKey == context.getString(
                    R.string.device_pk_yijing_gas_detector_debug) || productKey == context.getString(
                    R.string.device_pk_gas_detector) || productKey == context.getString(R.string.device_pk_gas_detector_debug) -> {
                    // Two base names, yijing_gas_detector and gas_detector, each with a debug
                    // twin, share the gas page.
                    setClass(context, GasDetectorActivity::class.java)
                }
                //烟雾传感器
                productKey == context.getString(R.string.device_pk_yijing_smoke_detector) || productKey == context.getString(
                    R.string.device_pk_yijing_smoke_detector_debug) || productKey == context.getString(
                    R.string.device_pk_smoke_detector) || productKey == context.getString(R.string.device_pk_smoke_detector_debug) -> {
                    setClass(context, SmokeDetectorActivity::class.java)
                }
                //温湿度传感器
                productKey == context.getString(R.string.device_pk_yj_humidity_tem) || productKey == context.getString(
                    R.string.device_pk_yj_humidity_tem_debug) || productKey == context.getString(
                    R.string.device_pk_humidity_tem) || productKey == context.getString(R.string.device_pk_humidity_tem_debug) || productKey == context.getString(
                    R.string.device_pk_humidity_tem_mrk) || productKey == context.getString(R.string.device_pk_humidity_tem_mrk_debug) -> {
                    // Six resources here: an mrk pair in addition to the usual yj and base pairs.
                    setClass(context, HumidityTemActivity::class.java)
                }
                //漏水传感器
                productKey == context.getString(R.string.device_pk_yj_water_detector) || productKey == context.getString(
                    R.string.device_pk_yj_water_detector_debug) || productKey == context.getString(
                    R.string.device_pk_water_detector) || productKey == context.getString(R.string.device_pk_water_detector_debug) -> {
                    // Follows the same yj plus base pattern as the gas, smoke and humidity
                    // branches before it.
                    setClass(context, WaterDetectorActivity::class.java)
                }
                //紧急按钮
                productKey == context.getString(R.string.device_pk_yj_emergency_button) || productKey == context.getString(
                    R.string.device_pk_yj_emergency_button_debug) || productKey == context.getString(
                    R.string.device_pk_emergency_button) || productKey == context.getString(R.string.device_pk_emergency_button_debug) -> {
                    setClass(context, EmergencyButtonActivity::class.java)
                }
                //窗帘电机
                productKey == context.getString(R.string.device_pk_curtain_motor) || productKey == context.getString(
                    R.string.device_pk_curtain_motor_debug) -> {
                    // The curtain motor has only a base resource and a debug one, separate from
                    // both curtain switch groups above.
                    setClass(context, CurtainMotorActivity::class.java)
                }
                //地暖温控器
                productKey == context.getString(R.string.device_pk_floor_heating_controller) || productKey == context.getString(
                    R.string.device_pk_floor_heating_controller_debug) ||productKey == context.getString(
                    R.string.device_pk_floor_heating_controller_amelia) || productKey == context.getString(R.string.device_pk_floor_heating_controller_debug_amelia)-> {
                    // The debug amelia resource is named floor_heating_controller_debug_amelia,
                    // with the suffixes in the reverse order from most groups. The air conditioner
                    // branch below uses the same order.
                    setClass(context, FloorHeatingControllerActivity::class.java)
                }
                //红外人体传感器、人体传感器
                productKey == context.getString(R.string.device_pk_infrared_sensor) || productKey == context.getString(
                    R.string.device_pk_infrared_sensor_debug) || productKey == context.getString(
                    R.string.device_pk_yj_motion_detector) || productKey == context.getString(R.string.device_pk_yj_motion_detector_debug) || productKey == context.getString(
                    R.string.device_pk_motion_detector) || productKey == context.getString(R.string.device_pk_motion_detector_debug) -> {
                    // Three pairs reach the motion page: infrared_sensor, yj_motion_detector and
                    // motion_detector.
                    setClass(context, MotionDetectorActivity::class.java)
                }
                //空调控制器
                productKey == context.getString(R.string.device_pk_air_conditioner_remote) || productKey == context.getString(
                    R.string.device_pk_air_conditioner_remote_debug) ||productKey == context.getString(
                    R.string.device_pk_air_conditioner_remote_amelia) || productKey == context.getString(R.string.device_pk_air_conditioner_remote_debug_amelia)-> {
                    // Four resources: a base pair and an amelia pair, named in the same suffix
                    // order as the floor heating branch.
                    setClass(context, AirRemoteActivity::class.java)
                }
                //日立变频HAVC
                productKey == context.getString(R.string.device_pk_HAVC) || productKey == context.getString(
                    R.string.device_pk_HAVC_debug)|| productKey == context.getString(
                    R.string.device_pk_HAVC_ZH) || productKey == context.getString(R.string.device_pk_HAVC_ZH_debug) -> {
                    // The HAVC and HAVC_ZH pairs end here. The HAVC_DZ pair is a separate branch
                    // further down and goes to a different page.
                    setClass(context, HitachiACActivity::class.java)
                }

                // Four-scene panels: the four_scene_amelia and four_zero_scene_amelia resources,
                // each with its debug twin.
                productKey == context.getString(R.string.device_pk_four_scene_amelia) || productKey == context.getString(R.string.device_pk_four_scene_amelia_debug)|| productKey == context.getString(R.string.device_pk_four_zero_scene_amelia) || productKey == context.getString(R.string.device_pk_four_zero_scene_amelia_debug) -> {
                    setClass(context, FourSceneSwitchActivity::class.java)
                }

                // Six-scene panels, with the same four-resource pattern as the four-scene branch.
                productKey == context.getString(R.string.device_pk_six_scene_amelia) || productKey == context.getString(R.string.device_pk_six_scene_amelia_debug) || productKey == context.getString(R.string.device_pk_six_zero_scene_amelia) || productKey == context.getString(R.string.device_pk_six_zero_scene_amelia_debug)-> {
                    setClass(context, SixSceneSwitchActivity::class.java)
                }

                // The three-in-one controller opens a list activity instead of a single device
                // page, yet it receives the same extras as every other branch.
                productKey == context.getString(R.string.device_pk_three_in_one_temperature_controller) || productKey == context.getString(R.string.device_pk_three_in_one_temperature_controller_debug)-> {
                    setClass(context, ThreeInOneListActivity::class.java)
                }

                // Checked only after the HAVC branch, so if a HAVC_DZ resource ever held the same
                // value as a HAVC resource, the Hitachi page would be chosen instead.
                productKey == context.getString(R.string.device_pk_HAVC_DZ) ||
                        productKey == context.getString(R.string.device_pk_HAVC_DZ_debug) -> {
                    setClass(context, DZAirRemotDeviceActivity::class.java)
                }

                // Three resources: fresh_ac has a debug twin here, while fresh_amelia is listed
                // without one.
                productKey == context.getString(R.string.device_pk_fresh_amelia)||productKey == context.getString(R.string.device_pk_fresh_ac)
                        || productKey == context.getString(R.string.device_pk_fresh_ac_debug)
                 -> {
                    setClass(context, FreshAirActivity::class.java)
                }

                //未匹配的设备走H5页面
                else -> {
                    // Reached only when no group above matched. No setClass runs on this path, so
                    // the returned Intent names no activity. The caller must check the flag, for
                    // example with getBooleanExtra("H5", false), and route the device itself. All
                    // the common extras set before the branch are still present.
                    putExtra("H5",true)
                }
            }
        }
    }
}
