/*
 * Gives names to fixed product-key strings for many device models, grouped by device kind, with a
 * release key usually followed by a _DEBUG key for the test environment. Every member is a const
 * String, so the compiler inlines the literal wherever it is read. Nothing runs at load time, and
 * there is no shared state or required call order. Variant families add name parts such as
 * _AMELIA, _CN, _NMR, YJ_ and SCS_, and they get keys of their own. Choosing the release or debug
 * key of a pair happens outside this object.
 */
package com.bridanix.test.component

/**
 * A Kotlin object used only as a namespace. Because every member is const, a reference like
 * ProductKeyManager.DEVICE_PK_DOOR_LOCK compiles to the string literal itself. A value edited here
 * reaches compiled callers only after they are rebuilt, and no instance is ever needed.
 */
object ProductKeyManager {
    //虚拟灯
    const val DEVICE_VIRTUAL_LIGHT = "VIRTUAL"


    /**
     * Each pair puts the release key (labelled 正式) above the test-environment key (labelled 测试,
     * suffix _DEBUG). The AMELIA pair below repeats the pattern with different strings, so
     * matching any home switch means testing each of the four constants.
     */
    const val DEVICE_PK_HOME_SWITCH = "a1WgkFa5Ggb"//正式环墙暖开关
    const val DEVICE_PK_HOME_SWITCH_DEBUG = "a1q9lqMa6jZ"//测试环墙暖开关
    const val DEVICE_PK_HOME_SWITCH_AMELIA = "a10kzjvSXn4"//正式环墙暖开关
    const val DEVICE_PK_HOME_SWITCH_AMELIA_DEBUG = "a1btNkguWbv"//测试环墙暖开关

    const val DEVICE_PK_CO_DETECTOR = "a18wMlcWlne"//co探测器
    /**
     * Holds the same string as DEVICE_PK_CO_DETECTOR, so an equality check against either name
     * accepts the same devices and cannot tell the two environments apart.
     */
    const val DEVICE_PK_CO_DETECTOR_DEBUG = "a18wMlcWlne"//co探测器

    const val DEVICE_PK_FRESH_AC = "a1MJHFf3cyB"//新风宜加适
    const val DEVICE_PK_FRESH_AC_DEBUG = "a1pme0sobP2"//新风宜加适
    const val DEVICE_PK_GAS_DETECTOR = "a1yy2HKLFWo"//燃气探测器
    const val DEVICE_PK_FRESH_AMELIA = "a1XtIu6885u"//新风宜加适
    const val DEVICE_PK_FRESH_AMELIA_DEBUG = "a1H7tgHO9Ux"//新风宜加适
    /**
     * This debug partner of DEVICE_PK_GAS_DETECTOR sits below the FRESH_AMELIA pair. Partners are
     * linked only by name, never by position, so don't assume the next line is the _DEBUG key.
     */
    const val DEVICE_PK_GAS_DETECTOR_DEBUG = "a1XihKgA1jx"//燃气探测器

    const val DEVICE_PK_HUMIDITY_TEM = "a1D75KYuaOF"//温湿度环境监测仪
    const val DEVICE_PK_HUMIDITY_TEM_DEBUG = "a1xqjtFVJEp"//温湿度环境监测仪

    const val DEVICE_PK_PM_2_5 = "a1L33FYjpZJ"//PM2.5
    const val DEVICE_PK_PM_2_5_DEBUG = "a1yBiSpxm7m"//PM2.5

    const val DEVICE_PK_FLOOR_HEATING_CONTROLLER = "a1nftOocDWe"//地暖面板
    const val DEVICE_PK_FLOOR_HEATING_CONTROLLER_DEBUG = "a1VbzAQE3BH"//地暖面板
    const val DEVICE_PK_FLOOR_HEATING_CONTROLLER_AMELIA = "a1bbBQjjPYm"//地暖面板
    /**
     * The suffix order here is _DEBUG_AMELIA, while most Amelia debug keys end in _AMELIA_DEBUG. A
     * text search or naming rule built on one order misses this constant.
     */
    const val DEVICE_PK_FLOOR_HEATING_CONTROLLER_DEBUG_AMELIA = "a1KIdFCleam"//地暖面板

    const val DEVICE_PK_INFRARED_CONVERTER = "a1gTZ8VFJ0P"//红外转换器
    const val DEVICE_PK_INFRARED_CONVERTER_DEBUG = "a1cxSfdmeXK"//红外转换器

    const val DEVICE_PK_MOTION_DETECTOR = "a1YYgIBNr2N"//人体传感器
    const val DEVICE_PK_MOTION_DETECTOR_DEBUG = "a1XfyQxOI8r"//人体传感器

    const val DEVICE_PK_MOBILE_OUTLET = "a1zlKIM4DAH"//星碟移动插座
    const val DEVICE_PK_MOBILE_OUTLET_DEBUG = "a1JrAGKpUpC"//星碟移动插座
    const val DEVICE_PK_MOBILE_OUTLET_AMELIA = "a1PKbWutDGo"//星碟移动插座
    const val DEVICE_PK_MOBILE_OUTLET_AMELIA_DEBUG = "a1pooNDyUso"//星碟移动插座
    /**
     * The 16 pair is a separate outlet model whose strings differ from both the base and the
     * AMELIA outlet keys above it.
     */
    const val DEVICE_PK_MOBILE_OUTLET_16 = "a17ta4WWHUt"//16A星碟移动插座
    const val DEVICE_PK_MOBILE_OUTLET_16_DEBUG = "a1dUdFxKuR7"//16A星碟移动插座

    const val DEVICE_PK_ONE_SCENE_SWITCH = "a1lTWPzdOHZ"//一路情景开关
    const val DEVICE_PK_ONE_SCENE_SWITCH_DEBUG = "a1PUIKzVpt9"//一路情景开关
    const val DEVICE_PK_TWO_SCENE_SWITCH = "a1XIvNdeAl0"//两路情景开关
    const val DEVICE_PK_TWO_SCENE_SWITCH_DEBUG = "a1440dBGRKw"//两路情景开关
    const val DEVICE_PK_TWO_SCENE_SWITCH_AMELIA = "a1T71orhcBF"//两路情景开关
    const val DEVICE_PK_TWO_SCENE_SWITCH_AMELIA_DEBUG = "a16D9Oy5UO0"//两路情景开关
    const val DEVICE_PK_THREE_SCENE_SWITCH = "a1FujXbgnyb"//三路情景开关
    const val DEVICE_PK_THREE_SCENE_SWITCH_DEBUG = "a1UE0SRnPUZ"//三路情景开关

    const val DEVICE_PK_MAGNETIC_SENSORS = "a1BYaILZ2C0"//门磁传感器
    const val DEVICE_PK_MAGNETIC_SENSORS_DEBUG = "a1sUpi3ZNYt"//门磁传感器

    const val DEVICE_PK_EMERGENCY_BUTTON = "a1j7j6MCqaF"//紧急按钮
    const val DEVICE_PK_EMERGENCY_BUTTON_DEBUG = "a19iwlidR43"//紧急按钮

    const val DEVICE_PK_DOOR_LOCK = "a1nsrecusVO"//智能门锁
    const val DEVICE_PK_DOOR_LOCK_DEBUG = "a1gSv96BbCs"//智能门锁

    const val DEVICE_PK_LIGHT_DIMMER_SWITCH = "a1Ch3ShrNsC"//灭光调光开关
    const val DEVICE_PK_LIGHT_DIMMER_SWITCH_DEBUG = "a1x3FEbDxGc"//灭光调光开关
    const val DEVICE_PK_LIGHT_DIMMER_SWITCH_AMELIA = "a1G51EyGNJe"//灭光调光开关
    const val DEVICE_PK_LIGHT_DIMMER_SWITCH_AMELIA_DEBUG = "a1CYdVB3lrk"//灭光调光开关

    const val DEVICE_PK_TWO_WAY_SWITCH = "a16kLBWfvmE"//双向开关
    const val DEVICE_PK_TWO_WAY_SWITCH_DEBUG = "a1JqSIzFvFN"//双向开关

    /**
     * INTELLIGENT_OUTLET and INTEL_OUTLET below share the label 智能插座 but hold four different
     * strings. A check naming only one pair does not match devices keyed by the other.
     */
    const val DEVICE_PK_INTELLIGENT_OUTLET = "a1pBi4MxnQ6"//智能插座
    const val DEVICE_PK_INTELLIGENT_OUTLET_DEBUG = "a1zalXwrCTE"//智能插座
    const val DEVICE_PK_INTEL_OUTLET = "a1OISjE4uNu"//智能插座
    const val DEVICE_PK_INTEL_OUTLET_DEBUG = "a1ChiiRsQnu"//智能插座

    const val DEVICE_PK_CURTAIN_MOTOR = "a1k1GdOWQC0"//电机
    const val DEVICE_PK_CURTAIN_MOTOR_DEBUG = "a156rhc3Dzi"//电机

    const val DEVICE_PK_SMOKE_DETECTOR = "a1L9wlGSiJC"//烟雾探测器
    const val DEVICE_PK_SMOKE_DETECTOR_DEBUG = "a1EeUhuhjdX"//烟雾探测器

    const val DEVICE_PK_ONE_NO_ZERO_SWITCH = "a1AwdMp08zn"//一路无零开关
    const val DEVICE_PK_ONE_NO_ZERO_SWITCH_DEBUG = "a1qkfCBcsmL"//一路无零开关
    const val DEVICE_PK_ONE_NO_ZERO_SWITCH_AMELIA = "a1neWDKQpXa"//一路无零开关
    const val DEVICE_PK_ONE_NO_ZERO_SWITCH_AMELIA_DEBUG = "a1Nwt1f4vb3"//一路无零开关

    const val DEVICE_PK_TWO_NO_ZERO_SWITCH = "a1lfibVohyQ"//两路无零开关
    const val DEVICE_PK_TWO_NO_ZERO_SWITCH_DEBUG = "a1zA2QqCT6E"//两路无零开关
    const val DEVICE_PK_TWO_NO_ZERO_SWITCH_AMELIA = "a1YZ8mFozGS"//两路无零开关
    const val DEVICE_PK_TWO_NO_ZERO_SWITCH_AMELIA_DEBUG = "a15iMR7bZA1"//两路无零开关

    const val DEVICE_PK_THREE_NO_ZERO_SWITCH = "a117kWZkYau"//三路无零开关
    const val DEVICE_PK_THREE_NO_ZERO_SWITCH_DEBUG = "a1OKYYeDjLt"//三路无零开关
    const val DEVICE_PK_THREE_NO_ZERO_SWITCH_AMELIA = "a1YpCKwJdp3"//三路无零开关
    const val DEVICE_PK_THREE_NO_ZERO_SWITCH_AMELIA_DEBUG = "a1ELjayf6bx"//三路无零开关

    /**
     * This NMR pair is kept with the NO_ZERO group instead of the NMR block further down. Its
     * strings differ from DEVICE_PK_ONE_NO_ZERO_SWITCH_NMR and its siblings there.
     */
    const val DEVICE_PK_FOUR_NO_ZERO_SWITCH_NMR = "a1WjVXWzBMC"//四路情景开关无零 NMR
    const val DEVICE_PK_FOUR_NO_ZERO_SWITCH_NMR_DEBUG = "a16OQ7FsUeT"//四路情景开关无零 NMR

    const val DEVICE_PK_TWO_SWITCH = "a19LeCUjoKQ"//两路有零开关
    const val DEVICE_PK_TWO_SWITCH_DEBUG = "a1WeEHI6UXI"//两路有零开关
    const val DEVICE_PK_TWO_SWITCH_AMELIA = "a1y7vSKlFrX"//两路有零开关
    /**
     * The _CN pair sits between DEVICE_PK_TWO_SWITCH_AMELIA and that constant's _DEBUG partner.
     * The one-, two- and three-way groups each have their own distinct CN pair.
     */
    const val DEVICE_PK_TWO_SWITCH_AMELIA_CN = "a197xbv0C8k"//国内两路有零开关
    const val DEVICE_PK_TWO_SWITCH_AMELIA_CN_DEBUG = "a175RTVdPjf"//国内两路有零开关
    const val DEVICE_PK_TWO_SWITCH_AMELIA_DEBUG = "a1dtsz6nMLt"//两路有零开关

    const val DEVICE_PK_THREE_SWITCH = "a1boL5ah2z0"//三路有零开关
    const val DEVICE_PK_THREE_SWITCH_DEBUG = "a1jjA9oqF8K"//三路有零开关
    const val DEVICE_PK_THREE_SWITCH_AMELIA = "a1tTnWouHzN"//三路有零开关
    const val DEVICE_PK_THREE_SWITCH_AMELIA_CN = "a182Bo36vkN"//三路有零开关
    const val DEVICE_PK_THREE_SWITCH_AMELIA_CN_DEBUG = "a1nRI8THyB9"//三路有零开关
    const val DEVICE_PK_THREE_SWITCH_AMELIA_DEBUG = "a1Pl3PzxLIB"//三路有零开关

    const val DEVICE_PK_ONE_SWITCH = "a1CZsCZQz04"//一路有零开关
    const val DEVICE_PK_ONE_SWITCH_DEBUG = "a1hCZAYXJTz"//一路有零开关
    const val DEVICE_PK_ONE_SWITCH_AMELIA = "a1hEXSVp4QG"//一路有零开关
    const val DEVICE_PK_ONE_SWITCH_AMELIA_DEBUG = "a10gYRrveR6"//一路有零开关
    const val DEVICE_PK_ONE_SWITCH_AMELIA_CN = "a1tSykNr5R4"//一路有零开关
    const val DEVICE_PK_ONE_SWITCH_AMELIA_CN_DEBUG = "a1Ow2bZsh2x"//一路有零开关

    const val DEVICE_PK_ONE_CURTAIN_SWITCH = "a1EJAABygvM"//一路窗帘开关
    const val DEVICE_PK_ONE_CURTAIN_SWITCH_DEBUG = "a1UjnjjJVmR"//一路窗帘开关
    const val DEVICE_PK_ONE_CURTAIN_SWITCH_AMELIA = "a1ZfMzO855K"//一路窗帘开关
    const val DEVICE_PK_ONE_CURTAIN_SWITCH_AMELIA_DEBUG = "a1Yq53abxzj"//一路窗帘开关
    /**
     * NMR curtain keys live in this group rather than in the later NMR block, and they differ from
     * the plain and AMELIA curtain keys.
     */
    const val DEVICE_PK_ONE_CURTAIN_SWITCH_NMR = "a11odelzLgb"//NMR一路窗帘开关
    const val DEVICE_PK_ONE_CURTAIN_SWITCH_NMR_DEBUG = "a1iElXytcYT"//NMR一路窗帘开关

    const val DEVICE_PK_TWO_CURTAIN_SWITCH = "a17vrSrZ7rL"//两路窗帘开关
    const val DEVICE_PK_TWO_CURTAIN_SWITCH_DEBUG = "a1yOFqc7Ix6"//两路窗帘开关
    const val DEVICE_PK_TWO_CURTAIN_SWITCH_NMR = "a1GLvy7DuxC"//NMR两路窗帘开关
    const val DEVICE_PK_TWO_CURTAIN_SWITCH_NMR_DEBUG = "a1BPTWSXPCy"//NMR两路窗帘开关
    /**
     * Unlike DEVICE_PK_ONE_CURTAIN_SWITCH_AMELIA, this name leaves out SWITCH. Searches by name
     * pattern need to allow for both forms.
     */
    const val DEVICE_PK_TWO_CURTAIN_AMELIA = "a1QfH2rK0Er"//两路窗帘开关
    const val DEVICE_PK_TWO_CURTAIN_AMELIA_DEBUG = "a1RCnowngtJ"//两路窗帘开关

    const val DEVICE_PK_SMART_SCREEN_GATEWAY = "a1t3OnVGAJt"//智慧屏网关(正式环境)
    /**
     * The string equals DEVICE_PK_SMART_SCREEN_GATEWAY, so an equality test treats the two names
     * alike.
     */
    const val DEVICE_PK_SMART_SCREEN_GATEWAY_DEBUG = "a1t3OnVGAJt"//智慧屏网关(测试环境)

    const val DEVICE_PK_METOPE_GATEWAY = "a1CjESEFxvT"//meta父网关1.0
    const val DEVICE_PK_METOPE_GATEWAY_DEBUG = "a12ngYxq9cz"//meta父网关1.0
    /**
     * METOPE_GATEWAY and METOPE_GATEWAY_DEBUG repeat the strings of the DEVICE_PK_METOPE_GATEWAY
     * pair under shorter names. If one name of a pair is changed without the other, code using one
     * name stops matching code using the other.
     */
    const val METOPE_GATEWAY = "a1CjESEFxvT"//meta父网关1.0
    const val METOPE_GATEWAY_DEBUG = "a12ngYxq9cz"//meta父网关1.0

    const val DEVICE_PK_REMOTE = "a1K7LB1jQjK"//麦哲伦门口机 正式
    const val DEVICE_PK_REMOTE_DEBUG = "a1rKkDwu43y"//麦哲伦门口机 DEBUG

    const val DEVICE_PK_SWEEPING_ROBOT = "a1xQEa3kqys"//扫地机器人
    /**
     * Same string as DEVICE_PK_SWEEPING_ROBOT, so the release and debug names are interchangeable
     * in comparisons.
     */
    const val DEVICE_PK_SWEEPING_ROBOT_DEBUG = "a1xQEa3kqys"//扫地机器人

    const val DEVICE_PK_NANJING_IR_SENSOR = "a1cRtfoHJto"//红外人体探测器
    const val DEVICE_PK_NANJING_IR_SENSOR_DEBUG = "a19f3kz9ycE"//红外人体探测器

    const val DEVICE_PK_THREE_IN_ONE_AIR = "a1nzu1MpN19"//三合一人体存在传感器
    const val DEVICE_PK_THREE_IN_ONE_AIR_DEBUG = "a1KnRNV2Fgm"//三合一人体存在传感器

    const val DEVICE_PK_WATER_DETECTOR = "a1UbhHi1wBq"//水浸传感器 正式
    const val DEVICE_PK_WATER_DETECTOR_DEBUG = "a1sTjPZG12u"//水浸传感器 测试

    // YJ
    const val DEVICE_PK_YJ_EMERGENCY_BUTTON = "a1r7KpHIkI0"//紧急按钮
    /**
     * Like its release partner above, this key differs from DEVICE_PK_EMERGENCY_BUTTON and its
     * _DEBUG key. A check written for the main-list model does not match YJ devices, and this
     * holds for every YJ pair in this block.
     */
    const val DEVICE_PK_YJ_EMERGENCY_BUTTON_DEBUG = "a1206MpxBye"//紧急按钮
    const val DEVICE_PK_YJ_GAS_DETECTOR = "a1HM0DBOQol"//燃气探测器
    const val DEVICE_PK_YJ_GAS_DETECTOR_DEBUG = "a1g32CaEhiV"//燃气探测器
    const val DEVICE_PK_YJ_HUMIDITY_TEM = "a1TKlI8pvfA"//温湿度环境监测仪
    const val DEVICE_PK_YJ_HUMIDITY_TEM_DEBUG = "a10CJZcsbnZ"//温湿度环境监测仪
    /**
     * The _MRK pair is another humidity-temperature variant next to the main-list and plain YJ
     * pairs, and all six strings are distinct.
     */
    const val DEVICE_PK_YJ_HUMIDITY_TEM_MRK = "a1d9HnEcS5E"//温湿度环境监测仪
    const val DEVICE_PK_YJ_HUMIDITY_TEM_MRK_DEBUG = "a1OwUrBg4p8"//温湿度环境监测仪
    const val DEVICE_PK_YJ_MAGNETIC_SENSORS = "a12qPaqFbdz"//门磁传感器
    const val DEVICE_PK_YJ_MAGNETIC_SENSORS_DEBUG = "a1OgZYESCDa"//门磁传感器
    const val DEVICE_PK_YJ_MOTION_DETECTOR = "a1e4XT7TFQL"//人体传感器
    const val DEVICE_PK_YJ_MOTION_DETECTOR_DEBUG = "a1uzIpUBPdu"//人体传感器
    /**
     * Spelled PM_25 here but PM_2_5 in the main list, so a name search needs both spellings.
     */
    const val DEVICE_PK_YJ_PM_25 = "a1hgzCVIMi6"//PM2.5
    const val DEVICE_PK_YJ_PM_25_DEBUG = "a1LTb2WIXuC"//PM2.5
    const val DEVICE_PK_YJ_SMOKE_DETECTOR = "a16cTA6p2GQ"//烟雾探测器
    const val DEVICE_PK_YJ_SMOKE_DETECTOR_DEBUG = "a1xP8wNikom"//烟雾探测器
    const val DEVICE_PK_YJ_WATER_DETECTOR = "a1KpYcYdgpP"//水浸传感器
    const val DEVICE_PK_YJ_WATER_DETECTOR_DEBUG = "a1knguaIn5Y"//水浸传感器

    /**
     * Names from here through the HAC keys start with SCS_ or a bare name instead of DEVICE_PK_.
     * Anything that gathers keys by the DEVICE_PK_ prefix leaves them out.
     */
    const val SCS_GATEWAY = "a1vAADtU4q4"//欧普德网关
    const val SCS_GATEWAY_DEBUG = "a13KIJ4RSfg"//欧普德网关
    const val SCS_PRODUCT_KEY_F411U4 = "a1hmD4nyfQ0"//正式双模
    const val SCS_PRODUCT_KEY_F0204TSCS = "a1Rejwc6M4Z"//正式2路开关 RF
    const val SCS_PRODUCT_KEY_F0204TSCS_DEBUG = "a18fSdopdQn"//测试2路开关 RF
    const val SCS_PRODUCT_KEY_F0204SCS = "a1hmXf7zjSm"//正式2路开关 有线
    const val SCS_PRODUCT_KEY_F0204SCS_DEBUG = "a17QDvhvthu"//测试2路开关 有线
    const val SCS_PRODUCT_KEY_F0306TSCS = "a1HxbKLD9J4"//正式3路开关 RF
    const val SCS_PRODUCT_KEY_F0306TSCS_DEBUG = "a191R3xIek1"//测试3路开关 RF
    const val SCS_PRODUCT_KEY_F0306SCS = "a1ZDK2yyMoa"//正式3路开关 有线
    const val SCS_PRODUCT_KEY_F0306SCS_DEBUG = "a12bmbF1heA"//测试3路开关 有线
    const val SCS_PRODUCT_KEY_F0408TSCS = "a12ztLne0el"//正式4路开关 RF
    const val SCS_PRODUCT_KEY_F0408TSCS_DEBUG = "a1F2sXBbHMo"//测试4路开关 RF
    const val SCS_PRODUCT_KEY_F0408SCS = "a1wCN6hPvsM"//正式4路开关 有线
    const val SCS_PRODUCT_KEY_F0408SCS_DEBUG = "a1oLLAhMaBb"//测试4路开关 有线
    const val SCS_PRODUCT_KEY_K4652M2 = "a1QoETGAlcI"//正式温控器
    const val SCS_PRODUCT_KEY_K4652M2_DEBUG = "a11d9nrwxfv"//测试温控器
    const val SCS_PRODUCT_KEY_K4652M3 = "a1VL69InI3l"//正式温控器
    const val SCS_PRODUCT_KEY_K4652M3_DEBUG = "a16twWbAkar"//测试温控器
    /**
     * The HAC keys carry no labels. The number in each name is the only thing tying a release key
     * to its _DEBUG partner.
     */
    const val SCS_PRODUCT_KEY_HAC_000001 = "a1Ieu9qPqq9"
    const val SCS_PRODUCT_KEY_HAC_000001_DEBUG = "a1fouyQwOkV"
    const val SCS_PRODUCT_KEY_HAC_000006 = "a1RWXbRhaco"
    const val SCS_PRODUCT_KEY_HAC_000006_DEBUG = "a1muTsN1wjh"
    const val SCS_PRODUCT_KEY_HAC_000008 = "a1gFoMevH0l"
    const val SCS_PRODUCT_KEY_HAC_000008_DEBUG = "a1o3R4Stibu"
    const val SCS_PRODUCT_KEY_HAC_000009 = "a1lWm7eTrrW"
    const val SCS_PRODUCT_KEY_HAC_000009_DEBUG = "a1x2x66M6rp"
    const val SCS_PRODUCT_KEY_HAC_000010 = "a1uBRwk2JCx"
    const val SCS_PRODUCT_KEY_HAC_000010_DEBUG = "a12QyGeNGD5"
    const val SCS_PRODUCT_KEY_HAC_000011 = "a1I5hMuuK2y"
    const val SCS_PRODUCT_KEY_HAC_000011_DEBUG = "a1TJONnoRv2"
    const val SCS_PRODUCT_KEY_HAC_000012 = "a1x90G6nezJ"
    const val SCS_PRODUCT_KEY_HAC_000012_DEBUG = "a1Z1SZWjo3L"
    const val SCS_PRODUCT_KEY_HAC_000013 = "a1eQ2gcoUFe"
    const val SCS_PRODUCT_KEY_HAC_000013_DEBUG = "a1O0JSaxNrR"
    const val SCS_PRODUCT_KEY_HAC_000014 = "a1TjQiHFuIT"
    const val SCS_PRODUCT_KEY_HAC_000014_DEBUG = "a1M3ea9OQcN"

    /**
     * These two names are lower case, while their _DEBUG partners below are upper case. Kotlin
     * names are case-sensitive, so every reference must match each spelling exactly.
     */
    const val device_pk_havc = "a13eDLzkIZO"//空调伴侣
    const val device_pk_havc_dz = "a1nFh7QHTWc"//阿里达中空调伴侣
    const val DEVICE_PK_HAVC_DEBUG = "a1dRC1QG9RG"//空调伴侣
    const val DEVICE_PK_HAVC_DZ_DEBUG = "a15CcygRqBr"//阿里达中空调伴侣
    /**
     * The ZH pair is a third air-conditioner companion variant, distinct from both the plain and
     * dz pairs above.
     */
    const val DEVICE_PK_HAVC_ZH = "a1q7HiRI7N7"//空调伴侣
    const val DEVICE_PK_HAVC_ZH_DEBUG = "a1fyrmmHBHK"//空调伴侣

    const val DEVICE_PK_AIR_CONDITIONER_REMOTE = "a1SeujMSIF3"//空调遥控器
    const val DEVICE_PK_AIR_CONDITIONER_REMOTE_DEBUG = "a19fbjrf7S4"//空调遥控器
    // NMR
    const val DEVICE_PK_AIR_CONDITIONER_NMR = "1111111112"//空调控制面板
    /**
     * These NMR values are digit-only strings, unlike the mixed-case keys elsewhere. As String
     * constants they match only by exact text, and each _DEBUG value is one character longer than
     * its release partner.
     */
    const val DEVICE_PK_AIR_CONDITIONER_NMR_DEBUG = "11111111112"//空调控制面板
    const val DEVICE_PK_FLOOR_HEATING_CONDITIONER_NMR = "1111111111"
    const val DEVICE_PK_FLOOR_HEATING_CONDITIONER_NMR_DEBUG = "11111111111"
    const val DEVICE_PK_FRESH_AC_CONDITIONER_NMR = "1111111113"
    const val DEVICE_PK_FRESH_AC_CONDITIONER_NMR_DEBUG = "11111111113"
    const val DEVICE_PK_THREE_ONE_CONDITIONER_NMR = "1111111114"
    const val DEVICE_PK_THREE_ONE_CONDITIONER_NMR_DEBUG = "11111111114"
    const val DEVICE_PK_INTEL_OUTLET_NMR = "a1uh07KJszR"//智能
    /**
     * From here to the end of the NMR block, each _DEBUG key has no label and pairs by name with
     * the constant just above it.
     */
    const val DEVICE_PK_INTEL_OUTLET_NMR_DEBUG = "a16lZgOxUUc"
    const val DEVICE_PK_HOME_SCENE_NMR = "a1Y3pMAX9Q9"//回家场景面板
    const val DEVICE_PK_HOME_SCENE_NMR_DEBUG = "a1JZTOuAPnM"
    const val DEVICE_PK_ONE_SWITCH_NMR = "a14z6ITMrd9"//一路开关面板
    const val DEVICE_PK_ONE_SWITCH_NMR_DEBUG = "a10OQzRk7gQ"
    /**
     * These NMR no-zero panel keys differ from the DEVICE_PK_*_NO_ZERO_SWITCH keys in the main
     * list, so each family has to be checked on its own.
     */
    const val DEVICE_PK_ONE_NO_ZERO_SWITCH_NMR = "a1fVYr34dhh"//一路无零开关面板
    const val DEVICE_PK_ONE_NO_ZERO_SWITCH_NMR_DEBUG = "a1f1FOqNNS6"
    const val DEVICE_PK_TWO_NO_ZERO_SWITCH_NMR = "a1dhDZOVn1S"//两路无零开关面板
    const val DEVICE_PK_TWO_NO_ZERO_SWITCH_NMR_DEBUG = "a11OGocOFaW"
    const val DEVICE_PK_THREE_NO_ZERO_SWITCH_NMR = "a1XAaSyViwT"//三路无零开关面板
    const val DEVICE_PK_THREE_NO_ZERO_SWITCH_NMR_DEBUG = "a1NZt7T0wwM"
    const val DEVICE_PK_TWO_SWITCH_NMR = "a1415eR4IJE"//两路有零开关面板
    const val DEVICE_PK_TWO_SWITCH_NMR_DEBUG = "a1thVQgXxAy"
    const val DEVICE_PK_THREE_SWITCH_NMR = "a1o473seQfr"//三路有零开关面板
    const val DEVICE_PK_THREE_SWITCH_NMR_DEBUG = "a1XnOVdBwYX"
    const val DEVICE_PK_TWO_SWITCH_ZERO_SCENE_NMR = "a1cgqTOzG10"//二路零火回家情景开关面板
    const val DEVICE_PK_TWO_SWITCH_ZERO_SCENE_NMR_DEBUG = "a1C70V01UkV"
    const val DEVICE_PK_THREE_SWITCH_ZERO_SCENE_NMR = "a1RNs37vt5v"//三路零火回家情景开关面板
    const val DEVICE_PK_THREE_SWITCH_ZERO_SCENE_NMR_DEBUG = "a1zHY3VlrVv"
    const val DEVICE_PK_FOUR_SWITCH_ZERO_SCENE_NMR = "a1eHSyceD8S"//四路零火回家情景开关面板
    const val DEVICE_PK_FOUR_SWITCH_ZERO_SCENE_NMR_DEBUG = "a1qHLNqgbMT"
    const val DEVICE_PK_SLEEP_SCENE_NMR = "a1JrMh2N42r"//零火睡眠情景开关面板
    const val DEVICE_PK_SLEEP_SCENE_NMR_DEBUG = "a1WApGfXQJZ"
    const val DEVICE_PK_EIGHT_SWITCH_ZERO_SCENE_NMR = "a1KQLzkqYS2"//八路零火情景开关面板
    const val DEVICE_PK_EIGHT_SWITCH_ZERO_SCENE_NMR_DEBUG = "a1G2BDEIqIV"
    const val DEVICE_PK_FOUR_SWITCH_NMR = "a192Z45gaO8"//四路开关
    const val DEVICE_PK_FOUR_SWITCH_NMR_DEBUG = "a1qYnJbhPEu"
    const val DEVICE_PK_TWELVE_SWITCH_ZERO_SCENE_NMR = "a194zugOohH"//十二路零火情景开关面板
    const val DEVICE_PK_TWELVE_SWITCH_ZERO_SCENE_NMR_DEBUG = "a1ZN9ostyRa"

    // 智慧屏阿米莉亚
    const val DEVICE_PK_AIR_CONDITIONER_REMOTE_AMELIA = "a1u89H5K4Pe"//空调遥控器
    /**
     * Again uses the _DEBUG_AMELIA suffix order, like
     * DEVICE_PK_FLOOR_HEATING_CONTROLLER_DEBUG_AMELIA, rather than the _AMELIA_DEBUG form.
     */
    const val DEVICE_PK_AIR_CONDITIONER_REMOTE_DEBUG_AMELIA = "a1KUU20yAR9"//空调遥控器
    const val DEVICE_PK_INTEL_OUTLET_AMELIA = "a1QmzI6aDyl"//智能
    const val DEVICE_PK_INTEL_OUTLET_AMELIA_DEBUG = "a1FAU6K0NWh"
    /**
     * The _NEW values begin with the full text of the pair above. For example, a startsWith or
     * contains check against DEVICE_PK_INTEL_OUTLET_AMELIA also hits
     * DEVICE_PK_INTEL_OUTLET_AMELIA_NEW, and only exact equality keeps the two pairs apart.
     */
    const val DEVICE_PK_INTEL_OUTLET_AMELIA_NEW = "a1QmzI6aDyl999"//智能
    const val DEVICE_PK_INTEL_OUTLET_AMELIA_DEBUG_NEW = "a1FAU6K0NWh999"
    /**
     * The four- and six-scene Amelia panels each have their own pair, distinct from the zero-scene
     * Amelia switches below.
     */
    const val DEVICE_PK_FOUR_SCENE_AMELIA = "a11N6iIMmth"//四面板
    const val DEVICE_PK_FOUR_SCENE_AMELIA_DEBUG = "a14Duiu68qr"
    const val DEVICE_PK_SIX_SCENE_AMELIA = "a1Th5OQHgHx"//六面板
    const val DEVICE_PK_SIX_SCENE_AMELIA_DEBUG = "a13o6VgR3Fp"
    const val DEVICE_PK_FOUR_SWITCH_ZERO_SCENE_AMELIA = "a1hAuTCJHHb"//四路零火回家
    const val DEVICE_PK_FOUR_SWITCH_ZERO_SCENE_AMELIA_DEBUG = "a1tzQEkKW0n"
    const val DEVICE_PK_SIX_SWITCH_ZERO_SCENE_AMELIA = "a1yCmIamkqc"//六路零火四个按键
    const val DEVICE_PK_SIX_SWITCH_ZERO_SCENE_AMELIA_DEBUG = "a1FU6ynjBqn"
    const val DEVICE_PK_TWO_SWITCH_ZERO_SCENE_AMELIA = "a11vMwiUVvm"//二路零火双键
    const val DEVICE_PK_TWO_SWITCH_ZERO_SCENE_AMELIA_DEBUG = "a1JWx9KOGS8"
    /**
     * The order here is release, Amelia release, Amelia debug, then the plain debug key last. So
     * the _DEBUG partner of DEVICE_PK_SLEEP_SCENE_SWITCH is the final constant, not the next line,
     * and both differ from DEVICE_PK_SLEEP_SCENE_NMR.
     */
    const val DEVICE_PK_SLEEP_SCENE_SWITCH = "a1GRISimGGk"//睡眠情景
    const val DEVICE_PK_SLEEP_SCENE_SWITCH_AMELIA = "a1bveRIh6ZA"//阿米莉亚零火睡眠情景
    const val DEVICE_PK_SLEEP_SCENE_SWITCH_AMELIA_DEBUG = "a1wK0n2VkvD"//阿米莉亚零火睡眠情景
    const val DEVICE_PK_SLEEP_SCENE_SWITCH_DEBUG = "a1NAs1DeOt1"//睡眠情景

}
