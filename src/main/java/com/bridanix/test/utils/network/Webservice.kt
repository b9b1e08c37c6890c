/*
 * Declares the HTTP API the app uses for login and password changes, verification codes, house
 * acceptance tasks, feedback, device and room binding, scenes, HA settings, version checks and
 * file downloads. Retrofit builds the implementation, and each method maps to one endpoint. The
 * caller encodes the request payload into a RequestBody, Retrofit sends it, and the configured
 * converter turns the response into the declared Ack type. Most methods return that parsed type
 * directly, while a few declare a nullable Call wrapper instead. The interface holds no state; the
 * base URL, converter and any headers come from whatever Retrofit instance creates it.
 */
package com.bridanix.test.utils.network

import com.bridanix.test.data.ack.AllHASettings
import com.bridanix.test.data.ack.DetailAck
import com.bridanix.test.data.ack.DeviceMessageAck
import com.bridanix.test.data.ack.FeiYanCodeAck
import com.bridanix.test.data.ack.GetScenesV3List
import com.bridanix.test.data.ack.HouseMessageAck
import com.bridanix.test.data.ack.LoginAck
import com.bridanix.test.data.ack.ManagerRemindAck
import com.bridanix.test.data.ack.OSSAck
import com.bridanix.test.data.ack.ProjectAck
import com.bridanix.test.data.ack.ProsTypeMessageAck
import com.bridanix.test.data.ack.SimpleAck
import com.bridanix.test.data.ack.SingleHASettings
import com.bridanix.test.data.ack.SuggestionAck
import com.bridanix.test.data.ack.UserInfoAck
import com.bridanix.test.data.ack.VerCheckAck
import com.bridanix.test.data.ack.WorkerFailureAck
import com.bridanix.test.data.ack.WorkerFeedbackAck
import com.bridanix.test.data.ack.WorkerRemindAck

import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Every method here is a suspend function, so it must be called from a coroutine. For a suspend
 * method that returns a body type, Retrofit throws HttpException on a non-2xx status and passes
 * network failures up as exceptions. Callers therefore need try/catch rather than null checks.
 * Bodies are opaque RequestBody values, so each caller builds its own payload and sets its content
 * type.
 */
interface Webservice {
    //登录相关
    @POST("engineering/v1/login/password")
    suspend fun loginPWD(@Body passwordLoginRequestBody: RequestBody):LoginAck

    /**
     * Uses the engineeringapp prefix, while password login uses engineering. Both are relative
     * paths, so they resolve against the same base URL and differ only in the path segment.
     */
    @POST("engineeringapp/v1/login/code")
    suspend fun loginVerify(@Body verifyCodeLoginRequestBody: RequestBody):LoginAck

    /**
     * Takes a RequestBody like every other method here, so the parameter name does not limit what
     * the caller may encode.
     */
    @POST("engineeringapp/v1/user/changePasswordByOldPassword")
    suspend fun resetPWDA(@Body verifyCodeLoginRequestBody: RequestBody):SimpleAck
    /**
     * Changes the password using a verification code rather than the old password. The code would
     * typically come from getCode.
     */
    @POST("engineeringapp/v1/user/changePasswordByCode")
    suspend fun resetPWDByVertifyCode(@Body verifyCodeLoginRequestBody: RequestBody):SimpleAck

    /**
     * Returns the same LoginAck type as the two login calls, so a refreshed session is parsed with
     * the same model as a fresh login.
     */
    @POST("engineeringapp/v1/token/refresh")
    suspend fun refreshToken(@Body refreshTokenRequest: RequestBody):LoginAck


    @POST("/public/v1/verificationcode/getByAccount")
    suspend fun getCode(@Body getCodeRequestBody: RequestBody):SimpleAck

    /**
     * POST has no path, so the whole target comes from url. An absolute URL replaces the base URL
     * entirely, while a relative one resolves against it. A MultipartBody can be passed as
     * formdata because it is a RequestBody.
     */
    @POST
    suspend fun uploadAvatar(@Url url:String,@Body formdata: RequestBody):SimpleAck
    //工程验房相关
    //获取上传策略
    @POST("engineeringapp/v1/feedback/getUploadPolicy")
    suspend fun getOssUrl(@Body ossRequestBody: RequestBody):OSSAck

    /**
     * Manager-side house list. The installer counterpart, getNeedConnectedHouseOfInstaller, posts
     * under houseInfo rather than houseInfoOfManager.
     */
    @POST("engineering/v1/houseInfoOfManager/getHouseDataList")
    suspend fun getConnectedHouseOfProManager(@Body proManagergetCEHRequestBody:RequestBody):HouseMessageAck

    //更新工程详细信息
    @POST("engineeringapp/v1/feedback/addFeedBackMessage")
    suspend fun uploadQes(@Body reportRequestBody:RequestBody):SimpleAck

    //获取安装商反馈消息
    @POST("engineering/v1/feedback/getFeedbackListOfInstaller")
    suspend fun getWorkerFeedback(@Body reportRequestBody: RequestBody):WorkerFeedbackAck
    //工程待消除 提醒
    @POST("engineering/v1/task/getInstallerTaskReminderList")
    suspend fun getWorkerTaskRemind(@Body reportRequestBody: RequestBody):WorkerRemindAck
    //管理员消除提醒
    @POST("engineering/v1/task/getManagerTaskReminderList")
    suspend fun getManagerTaskRemind(@Body reportRequestBody: RequestBody):ManagerRemindAck
    //工程消除 失败
    @POST("engineering/v1/feedback/getFeedbackListOfAcceptanceFailure")
    suspend fun getWorkerFailure(@Body reportRequestBody: RequestBody):WorkerFailureAck
    //工程 反馈消除
    @POST("engineering/v1/feedback/confirmFeedBack")
    suspend fun confirmFeedBack(@Body reportRequestBody: RequestBody):SimpleAck
    //工程 获取安装商验收任务列表（已接受)
    @POST("engineering/v1/task/getMyTaskReminderListAcceptedOfInstaller")
    suspend fun getAcceptencedHouseOfInstaller(@Body reportRequestBody: RequestBody):HouseMessageAck
    //工程 获取项目经理验收任务列表（已接受)
    @POST("engineering/v1/task/getMyTaskReminderListAcceptedOfManager")
    suspend fun getAcceptencedHouseOfProManager(@Body reportRequestBody: RequestBody):HouseMessageAck
    //工程 获取项目经理 工程验房列表
    @POST("engineering/v1/task/getMyTaskReminderListOfManager")
    suspend fun getTasksOfProManager(@Body reportRequestBody: RequestBody):HouseMessageAck
    //工程 获取安装商 工程验房列表
    @POST("engineering/v1/task/getMyTaskReminderListOfInstaller")
    suspend fun getTasksOfInstaller(@Body reportRequestBody: RequestBody):HouseMessageAck
    //工程 接受
    @POST("engineering/v1/houseacceptance/updateHouseAcceptance")
    suspend fun acceptenceHouse(@Body reportRequestBody: RequestBody):SimpleAck
    //工程 退房
    @POST("engineering/v1/houseacceptance/updateHouseCheckedOut")
    suspend fun sceneDebug(@Body reportRequestBody: RequestBody):SimpleAck
    //管理员 验收
    @POST("engineering/v1/projectList/getProjectListOfTechnicalSupport")
    suspend fun getProjectsOfTecSupport(@Body reportRequestBody: RequestBody):ProjectAck

    //工程
    //项目经理 工程反馈列表
    @POST("engineering/v1/feedback/getFeedbackListOfTechSupport")
    suspend fun getHousesFeedback(@Body reportRequestBody: RequestBody):ProsTypeMessageAck
    //项目经理 已完成工程反馈
    @POST("engineering/v1/feedback/getClosedFeedbackListOfTechSupport")
    suspend fun getClosedHousesFeedback(@Body reportRequestBody: RequestBody):ProsTypeMessageAck
    //项目经理 查看消息
    @POST("engineering/v1/feedback/getFeedbackDetail")
    suspend fun getMessageDetail(@Body reportRequestBody: RequestBody):DetailAck
    //扫码绑定VDP和HA
    @POST("engineering/v2/vdpBindHa/scanQRCodeToBindVdpAndHa")
    suspend fun vdpLoginBindAs(@Body reportRequestBody: RequestBody):SimpleAck
    //获取个人信息
    @POST("engineeringapp/v1/user/getUserInfo")
    suspend fun getPersonalInfo(@Body getPehRequestBody: RequestBody):UserInfoAck

    //忘记密码
    @POST("engineeringapp/v1/user/forgetPassword")
    suspend fun forgetPassword(@Body phoneNumBody: RequestBody):SimpleAck
    //用旧手机号获取账户
    @POST("engineeringapp/v1/user/checkAccountByVerificationCode")
    suspend fun checkOldPhone(@Body oldPhoneBody: RequestBody):SimpleAck
    //绑定新手机
    @POST("engineeringapp/v1/user/changeContact")
    suspend fun checkNewPhone(@Body newPhoneBody: RequestBody):SimpleAck
    //安装商获取项目列表
    @POST("engineering/v1/projectList/getProjectListOfInstaller")
    suspend fun getProjectsOfInstaller(@Body getProjectRequestBody: RequestBody):ProjectAck
    //安装商/项目经理获取小区列表
    @POST("engineering/v1/projectList/getProjectListOfManager")
    suspend fun getProjectsOfProManager(@Body getProjectRequestBody: RequestBody):ProjectAck

    /**
     * The parameter name ProjectId is a RequestBody like the others. The fields it must contain
     * are set by the caller and the server, not by this signature.
     */
    @POST("engineering/v1/houseInfo/getHouseDataList")
    suspend fun getNeedConnectedHouseOfInstaller(@Body ProjectId: RequestBody):HouseMessageAck
    //获取项目经理设备列表
    @POST("engineering/v1/houseInfo/getDevicesInTheHouse")
    suspend fun getHouseDevicesOfProManager(@Body ProjectId: RequestBody):DeviceMessageAck
    //获取安装商设备列表
    @POST("engineering/v1/houseInfo/getDevicesInTheHouse")
    suspend fun getHousesDevicesOfInstaller(@Body ProjectId: RequestBody):DeviceMessageAck

    /**
     * Binds a device to a room. unbindDevice below posts to the matching remove endpoint, and both
     * return only a SimpleAck.
     */
    @POST("engineering/v1/houseInfo/bindDeviceToRoom")
    suspend fun setDeviceStatus(@Body ProjectId: RequestBody):SimpleAck

    /**
     * Removes a device from a room, mirroring setDeviceStatus, and returns only a SimpleAck.
     */
    @POST("engineering/v1/houseInfo/removeDeviceToRoom")
    suspend fun unbindDevice(@Body ProjectId: RequestBody):SimpleAck

    /**
     * getFeiYanCode and loginFeiyan post to the same path. They differ only in whether the
     * response is parsed as FeiYanCodeAck or as LoginAck.
     */
    @POST("engineeringapp/v1/aliyun/getAuthorizationCode")
    suspend fun getFeiYanCode(@Body ProjectId: RequestBody):FeiYanCodeAck

    /**
     * Shares its endpoint with getFeiYanCode, but reads the response into LoginAck. Fields absent
     * from that model are not available to callers of this method.
     */
    @POST("engineeringapp/v1/aliyun/getAuthorizationCode")
    suspend fun loginFeiyan(@Body ProjectId: RequestBody):LoginAck

    /**
     * Engineer-side scene query. getScenebyManager below uses a separate ByManager path and
     * returns the same GetScenesV3List type.
     */
    @POST("engineering/v1/houseScene/getSceneInfoByHouseId")
    suspend fun getScenebyEngineer(@Body ProjectId: RequestBody): GetScenesV3List

    /**
     * Manager variant of the scene query, sharing the GetScenesV3List response type with
     * getScenebyEngineer.
     */
    @POST("engineering/v1/houseScene/getSceneInfoByHouseIdByManager")
    suspend fun getScenebyManager(@Body ProjectId: RequestBody): GetScenesV3List

    /**
     * Fetches the settings of one HA in a family, parsed into SingleHASettings.
     */
    @POST("engineering/v1/houseInfoOfManager/getSingleHASettingsInFamily")
    suspend fun getSingleHASettings(@Body ProjectId: RequestBody): SingleHASettings

    /**
     * Returns only a SimpleAck, so the caller learns the outcome of the write but receives no
     * updated settings.
     */
    @POST("engineering/v1/houseInfoOfManager/setECSettingsInFamily")
    suspend fun setHASettings(@Body ProjectId: RequestBody): SimpleAck

    @POST("engineering/v1/houseInfoOfManager/setECSettingsInFamily")
    suspend fun getHASettings(@Body ProjectId: RequestBody): AllHASettings

    /**
     * Streaming keeps Retrofit from buffering the whole body in memory. The caller must read the
     * ResponseBody and close it, or the connection stays held. url is used as given, like
     * uploadAvatar.
     */
    @GET
    @Streaming
    suspend fun download(@Url url:String): ResponseBody

    /**
     * Uses the userapp/v2 prefix rather than the engineering prefixes, still relative to the base
     * URL.
     */
    @POST("userapp/v2/appManagements/getAppByTypeAndVersion")
    suspend fun checkVersion(@Body versionRequestBody: RequestBody):VerCheckAck

    //意见反馈的接口
    @POST("/openapi/v1/oss/feedback/getUploadPolicy")
    suspend fun suggestionOSS(@Body ossRequestBody: RequestBody):Call<OSSAck>?
    @POST("openapi/v1/feedback/insert")
    suspend fun applySuggestion(@Body suggestionRequestBody: RequestBody):Call<SuggestionAck>?


    @GET
    @Streaming
    suspend fun loadFile(
        @Url url: String
    ): ResponseBody


    /**
     * Posts to the same path as getPersonalInfo, but declares a nullable Call<UserInfoAck> instead
     * of the parsed UserInfoAck.
     */
    @POST("engineeringapp/v1/user/getUserInfo")
    suspend fun getUserInfo(@Body verifyCodeLoginRequestBody: RequestBody):Call<UserInfoAck>?

    @POST("openapi/v1/logout")
    suspend fun logout(@Body logoutRequestBody: RequestBody):Call<SimpleAck>?

    //退出登录的接口
    @POST("/userapp/v2/logout")
    suspend fun userLogout(@Body logoutRequestBody: RequestBody):SimpleAck
}
