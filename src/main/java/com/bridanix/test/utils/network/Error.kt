/*
 * Pairs each network and data-loading failure with a numeric code and a user-facing message. The
 * 700–707 codes are also top-level constants, usable wherever a compile-time constant is needed,
 * such as when-branch labels. The remaining entries use literal codes from 1000 upward.
 */
package com.bridanix.test.utils.network

const val ALI_NOT_LOGIN_CODE = 700
const val FAMILY_MERGE_FAIL_CODE = 701
const val BASE_INFO_FAIL_CODE = 702
const val FAMILY_LIST_FAIL_CODE = 703
const val ROOM_LIST_FAIL_CODE = 704
const val MEMBER_LIST_FAIL_CODE = 705
const val SCENE_LIST_FAIL_CODE = 706
const val DEVICE_LIST_FAIL_CODE = 707

enum class Error(private val code:Int, private val err: String){
    ALI_NOT_LOGIN(ALI_NOT_LOGIN_CODE, "没有登录阿里云"),
    FAMILY_MERGE_FAIL(FAMILY_MERGE_FAIL_CODE, "家庭合并失败"),
    BASE_INFO_FAIL(BASE_INFO_FAIL_CODE, "家庭基础信息获取失败"),
    FAMILY_LIST_FAIL(FAMILY_LIST_FAIL_CODE, "家庭列表获取失败"),
    ROOM_LIST_FAIL(ROOM_LIST_FAIL_CODE, "房间列表获取失败"),
    MEMBER_LIST_FAIL(MEMBER_LIST_FAIL_CODE, "成员列表获取失败"),
    SCENE_LIST_FAIL(SCENE_LIST_FAIL_CODE, "场景列表获取失败"),
    DEVICE_LIST_FAIL(DEVICE_LIST_FAIL_CODE, "设备列表获取失败"),
    /**
     * 未知错误，请重试！
     */
    UNKNOWN(1000, "请求失败，请稍后再试"),
    /**
     * 解析错误
     */
    PARSE_ERROR(1001, "解析错误，请稍后再试"),

    /**
     * 网络连接异常
     */
    NETWORK_ERROR(1002, "网络连接错误，请稍后重试"),
    /**
     * 证书出错
     */
    SSL_ERROR(1004, "证书出错，请稍后再试"),

    /**
     * 连接超时
     */
    TIMEOUT_ERROR(1006, "网络连接超时，请稍后重试");

    /**
     * getValue returns the message text and getKey the number; both fields are private, so these
     * two are the only readers.
     */
    fun getValue():String{
        return err
    }

    fun getKey():Int{
        return code
    }
}
