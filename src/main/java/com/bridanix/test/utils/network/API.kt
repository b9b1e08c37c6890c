/*
 * Collects the backend base address and the endpoint paths as compile-time string constants in two
 * nested objects: URL holds the host root, and METHOD holds relative paths, none of which carries
 * a scheme or host. Each const val is inlined wherever it is read, so a changed value takes effect
 * only once the code that uses it is recompiled. Paths are grouped by service prefix (engineering,
 * engineeringapp, openapi, userapp, public) and carry their own version segment, so moving an
 * endpoint to another version means editing its string here.
 */
package com.bridanix.test.utils.network

object API {
    object URL{
        /**
         * Ends in a slash, so a path without a leading slash joins by plain concatenation; adding
         * CHECK_VERSION gives exactly one slash between the host and userapp.
         */
        const val TEST_URL = "https://api.backend-service.example/";
    }
    object METHOD{
        const val CHECK_VERSION = "userapp/v2/appManagements/getAppByTypeAndVersion"//检查应用版本
        const val VDP_LOGIN = "engineering/v2/vdpBindHa/scanQRCodeToBindVdpAndHa"//vdp与ha绑定
        const val HOUSE_FEEDBACK = "engineering/v1/feedback/getFeedbackListOfInstaller"//获取房屋质检反馈列表-施工人员
        /**
         * Holds the same string as HOUSE_FEEDBACK, but the two are separate constants, so editing
         * one leaves the other on the old path.
         */
        const val WORKER_FEEDBACK = "engineering/v1/feedback/getFeedbackListOfInstaller"
        const val CONFIRM_FEEDBACK = "engineering/v1/feedback/confirmFeedBack"//施工人员确认
        const val TASK_REMINDER = "engineering/v1/task/getInstallerTaskReminderList"//获取项目看板未开始的任务显示数量
        const val INSTALLER_PROJECTS = "engineering/v1/projectList/getProjectListOfInstaller"//获取安装员项目列表
        const val TECH_SUPPORT_PROJECTS = "engineering/v1/projectList/getProjectListOfTechnicalSupport"//获取技术支持项目列表
        const val GET_SCENE_MANAGER = "engineering/v1/houseScene/getSceneInfoByHouseIdByManager"//获取场景接口
        const val GET_HA_SETTINGS = "engineering/v1/houseInfoOfManager/setECSettingsInFamily"//获取HA模式设置
        const val GET_SINGLE_HA_SETTINGS = "engineering/v1/houseInfoOfManager/getSingleHASettingsInFamily"//获取单个回路/继电器/门锁的状态修改接口
        const val GET_SCENE_ENGINEER = "engineering/v1/houseScene/getSceneInfoByHouseId"//获取场景调试接口
        const val SET_HA_SETTINGS = "engineering/v1/houseInfoOfManager/setECSettingsInFamily"//设置HA模式
        const val INSTALLER_TASKS_LIST = "engineering/v1/task/getMyTaskReminderListOfInstaller"//施工员未开始任务
        const val INSTALLER_ACCEPTENCED_HOUSES = "engineering/v1/task/getMyTaskReminderListAcceptedOfInstaller"//施工人员-已接受房屋-已接受并解除检测房屋
        const val TECH_SUPPORT_WORDORDER = "engineering/v1/feedback/getFeedbackListOfTechSupport"//技术支持工单未开始
        const val ACCEPTENCED_FAILED = "engineering/v1/feedback/getFeedbackListOfAcceptanceFailure"//隐检失败列表
        const val CLOSED_HOUSE_FEEDBACK = "engineering/v1/feedback/getClosedFeedbackListOfTechSupport"//已关闭房屋反馈
        const val INSTALLER_HOUSE_LIST = "engineering/v1/houseInfo/getHouseDataList"//安装员房屋列表
        const val INSTALLER_HOUSE_DEVICES = "engineering/v1/houseInfo/getDevicesInTheHouse"//安装员已选房屋所对应的房屋设备列表
        const val ALLDEVICES_HOUSE = ""//房屋全部设备
        const val PRO_MANAGER_PROJECTS = "engineering/v1/projectList/getProjectListOfManager"//项目经理项目列表
        /**
         * Manager counterpart of INSTALLER_HOUSE_LIST, with the same action name under
         * houseInfoOfManager instead of houseInfo; the device, task and accepted-house paths below
         * follow the same pairing.
         */
        const val PRO_MANAGER_HOUSE_LIST = "engineering/v1/houseInfoOfManager/getHouseDataList"//项目经理已选项目所对应的房屋列表
        const val PRO_MANAGER_HOUSE_DEVICES = "engineering/v1/houseInfoOfManager/getDevicesInTheHouse"//项目经理安装员已选房屋所对应的房屋设备列表
        const val PRO_MANAGER_TASKS_LIST = "engineering/v1/task/getMyTaskReminderListOfManager"//项目经理未开始任务列表
        const val PRO_MANAGER_ACCEPTENCED_HOUSES = "engineering/v1/task/getMyTaskReminderListAcceptedOfManager"//项目经理已接受房屋列表
        const val PRO_MANAGER_ACCEPTENCE_REMINDER = "engineering/v1/task/getManagerTaskReminderList"//项目状态页面隐检提醒
        const val UPDATE_DEVICE_STATUS = "engineering/v1/houseInfo/bindDeviceToRoom"//更改设备运行状态
        const val DELETE_DEVICE = "engineering/v1/houseInfo/removeDeviceToRoom"//删除设备运行状态
        const val ACCEPTECNCE_HOUSE = "engineering/v1/houseacceptance/updateHouseAcceptance"//隐检通过
        const val FEEDBACK_DETAIL = "engineering/v1/feedback/getFeedbackDetail"//工单消息
        const val QUERY_MSG = "engineering/v1/openapi/v1/messages/query"//工单消息
        const val GET_CODE = "/public/v1/verificationcode/getByAccount"//获取验证码
        const val LOGIN_CODE = "engineeringapp/v1/login/code"//登录
        /**
         * The two login paths sit under different prefixes: code login under engineeringapp,
         * password login under engineering.
         */
        const val LOGIN_PWD = "engineering/v1/login/password"//登录
        const val GET_USERINFO = "engineeringapp/v1/user/getUserInfo"//获取用户信息
        const val REFRESH_TOKEN = "engineeringapp/v1/token/refresh"//刷新AccessToken令牌
        /**
         * Two logout paths exist on separate services: this one under openapi, and USER_LOGOUT
         * under userapp v2.
         */
        const val LOGOUT = "openapi/v1/logout"//登出
        const val USER_LOGOUT = "/userapp/v2/logout"//退出登录
        const val FEIYAN = "engineeringapp/v1/aliyun/getAuthorizationCode"//获取飞燕授权码
        const val FEIYAN_CODE = "engineeringapp/v1/aliyun/getAuthorizationCode"//阿里云登录
        const val SCENE_DEBUG_STATUS = "engineering/v1/houseacceptance/updateHouseCheckedOut"//场景调试

        const val GET_SPACEID = "engineeringapp/v1/feedback/addFeedBackMessage"//获取添加反馈信息的spaceId
        const val GET_OSS_URL = "engineeringapp/v1/feedback/getUploadPolicy"//获取上传图片的oss链接
        const val UPLOAD_QUESTION_FEEDBACK = ""//回传问题反馈

        /**
         * Three password-change paths use different services: this openapi one, RESET_PWD by old
         * password and RESET_PWD_BY_PHONE by verification code, the latter two under
         * engineeringapp.
         */
        const val MODIFY_PASSWORD = "openapi/v1/users/editPassword"//修改密码
        const val APPLY_SUGGESTION = "openapi/v1/feedback/insert"//提交意见反馈
        const val SUGGESTION_ATTACHMENT_OSS = "/openapi/v1/oss/feedback/getUploadPolicy"//意见反馈上传附件

        /**
         * Unlike the other paths, it ends in a slash, so whatever is appended after it becomes a
         * further path segment under download.
         */
        const val OSS_PART = "openapi/v1/oss/download/"//oss添加头图片

        const val RESET_PWD = "engineeringapp/v1/user/changePasswordByOldPassword"//修改密码（通过旧密码）
        const val CHECK_OLD_PHONE = "engineeringapp/v1/user/checkAccountByVerificationCode"//检验旧手机号
        const val CHECK_NEW_PHONE = "engineeringapp/v1/user/changeContact"//检验新手机号
        const val RESET_PWD_BY_PHONE = "engineeringapp/v1/user/changePasswordByCode"//找回密码
        const val FORGETPASSWORD = "engineeringapp/v1/user/forgetPassword"//忘记密码（不登录）
    }
}
