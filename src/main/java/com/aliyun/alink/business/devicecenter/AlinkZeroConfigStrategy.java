/*
 * Runs zero-config provisioning for one enrollee device through a single shared instance.
 * startConfig checks the product key and registers a device-found listener. It then submits a
 * background task that asks the cloud endpoint /awss/enrollee/connect to connect the registrar
 * device to the enrollee. A 200 response sets STARTED and starts the inherited polling check, and
 * any failure dispatches an error and sets FINISHED. The listener ends the run when a found device
 * matches both the requested product key and device name: it dispatches success and then calls
 * stopConfig, which cancels the request, the check and the task and resets the state to IDLE.
 */
package com.aliyun.alink.business.devicecenter;

import android.text.TextUtils;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.log.PerformanceLog;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.alink.business.devicecenter.config.ProvisionState;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;

import java.util.concurrent.Future;

public class AlinkZeroConfigStrategy extends BaseConfigStrategy implements ConfigStrategy {

    /**
     * Handle of the background task submitted by startConfig; cancelRequestTask interrupts it if
     * it has not completed and nulls it, so only the latest task is ever tracked.
     */
    private Future requestTask = null;
    /**
     * Current provisioning phase, written by startConfig, the listener, the request callbacks and
     * stopConfig; each error result also carries the value read at dispatch time through setExtra.
     */
    private ProvisionState state = ProvisionState.IDLE;

    /**
     * Private so that getInstance's holder is the only way to obtain an instance.
     */
    private AlinkZeroConfigStrategy() {
    }

    public static AlinkZeroConfigStrategy getInstance() {
        // The holder idiom makes the JVM create INSTANCE only on the first call here, lazily and
        // without explicit locking.
        return InstanceHolder.INSTANCE;
    }

    /**
     * 极简配网的步骤：
     * 1.注册设备发现回调。
     * 2.调用后台接口请求连接待配网设备。
     * 3.轮询后台查询结果。
     */
    @Override
    public void startConfig(final ConfigCallback callback, final ConfigParams configParams) throws Exception {
        DcLogger.debug("AlinkZeroConfigStrategy", "startConfig");

        // 取消之前的任务
        cancelRequestTask();

        // 配网状态初始化为PREPARING
        setState(ProvisionState.PREPARING);

        // 解析配网参数
        zeroConfigParams = (ZeroConfigParams)configParams;
        // Only productKey is required here; when it is empty the error carries PREPARING as its
        // extra, because that state was just set, and no listener or request is set up.
        if (TextUtils.isEmpty(zeroConfigParams.productKey)) {
            ResultDispatcher.getInstance().dispatch(
                new ResultBuilder().callback(callback).success(false).error(
                    DCErrorCode.PARAMS_ERROR().setMsg("productKey=empty").setSubcode(60201).setExtra(getState())));
            setState(ProvisionState.FINISHED);
            return;
        }

        // 1.注册监听回调
        setDeviceFoundListener(new DeviceFoundListener() {
            @Override
            public void onDeviceFound(DeviceInfo deviceInfo) {
                // The listener receives every discovered device; a null device or missing params
                // is ignored without logging.
                if (null != deviceInfo && null != zeroConfigParams) {
                    // 已结束配网
                    if (!running.get()) {
                        DcLogger.debug("AlinkZeroConfigStrategy", "provision finished return.");
                        return;
                    }

                    // 验证设备信息
                    if (StringUtils.isEqual(deviceInfo.productKey, zeroConfigParams.productKey)
                        && StringUtils.isEqual(deviceInfo.deviceName, zeroConfigParams.deviceName)) {

                        // A match needs both productKey and deviceName to be equal; a device of
                        // the same product with another deviceName reaches the else branch and is
                        // only logged.
                        DcLogger.info("AlinkZeroConfigStrategy", "onDeviceFound Zero Provision Success.");
                        PerformanceLog.trace(AlinkZeroConfigStrategy.class.getSimpleName(), "connectap");
                        handleDeviceInfo(deviceInfo);

                        // 结束配网
                        running.set(false);
                        // With running already false and checking cleared before the dispatch, a
                        // second matching discovery during the callback returns early instead of
                        // reporting again.
                        setChecking(false);

                        // 回调结果
                        ResultDispatcher.getInstance().dispatch(
                            new ResultBuilder().callback(callback).success(true).deviceInfo(deviceInfo));

                        // 更新配网状态为FINISHED
                        setState(ProvisionState.FINISHED);

                        // 停止配网
                        stopConfig();
                    } else {
                        DcLogger.info("AlinkZeroConfigStrategy", "onDeviceFound Zero otherDeviceInfo=" + deviceInfo);
                    }
                }
            }
        });

        // Network work runs on the ThreadPoolHelper pool, and the Future is kept so a later
        // startConfig or stopConfig can cancel it.
        requestTask = ThreadPoolHelper.submit(new Runnable() {
            @Override
            public void run() {
                PerfTracker.record("startTime-requestEnrollee", String.valueOf(System.currentTimeMillis()));
                requestEnrollee();
            }

            /**
             * 2.调用后台接口请求连接待配网设备。
             */
            private void requestEnrollee() {
                DcLogger.debug("AlinkZeroConfigStrategy", "startConfig requestEnrollee data=" + String.valueOf(zeroConfigParams));

                // The body pairs the registrar device (reg fields) with the enrollee, which is the
                // requested productKey and deviceName, for API 1.0.2 under iotAuth.
                IoTRequest ioTRequest = new IoTRequestBuilder()
                    .setApiVersion("1.0.2")
                    .setPath("/awss/enrollee/connect")
                    .setAuthType("iotAuth")
                    .addParam("regDeviceName", zeroConfigParams.regDeviceName)
                    .addParam("regProductKey", zeroConfigParams.regProductKey)
                    .addParam("enrolleeDeviceName", zeroConfigParams.deviceName)
                    .addParam("enrolleeProductKey", zeroConfigParams.productKey)
                    .build();

                // 更新配网状态为PREPARED
                setState(ProvisionState.PREPARED);

                // 取消之前的请求任务
                PerformanceLog.trace(AlinkZeroConfigStrategy.class.getSimpleName(), "reqEnrollee");
                // Any request left in the shared enrolleeRequest field from an earlier run is
                // cancelled before the new send replaces it.
                cancelRequest(enrolleeRequest);

                // 发送请求
                enrolleeRequest = IoTApiClient.getInstance().send(ioTRequest, new IoTCallback() {
                    @Override
                    public void onFailure(IoTRequest request, Exception e) {
                        PerformanceLog.trace(AlinkZeroConfigStrategy.class.getSimpleName(), "reqEnrolleeResult",
                            PerformanceLog.getJsonObject("result", "fail"));
                        PerfTracker.record("endTime-requestEnrollee", String.valueOf(System.currentTimeMillis()));
                        // A transport failure reports UNKNOWN_ERROR with subcode 60301; the state
                        // attached is the one current at that point, normally PREPARED, before it
                        // becomes FINISHED.
                        ResultDispatcher.getInstance().dispatch(new ResultBuilder()
                            .finished(false)
                            .callback(callback)
                            .success(false)
                            .error(DCErrorCode.UNKNOWN_ERROR().setSubcode(60301).setMsg("ZapiClientFail").setExtra(getState())));
                        setState(ProvisionState.FINISHED);
                    }

                    @Override
                    public void onResponse(IoTRequest request, IoTResponse response) {
                        PerfTracker.record("endTime-requestEnrollee", String.valueOf(System.currentTimeMillis()));
                        // Only code 200 counts as accepted; a null response and any other code
                        // both go to the error branch.
                        if (response != null && response.getCode() == 200) {
                            PerformanceLog.trace(AlinkZeroConfigStrategy.class.getSimpleName(), "reqEnrolleeResult",
                                PerformanceLog.getJsonObject("result", "success", "alinkid", IoTApiClient.getInstance().toJson(response)));
                            DcLogger.info("AlinkZeroConfigStrategy", "Zero requestEnrollee success.");
                            // 此时发起轮训后台，查询入网结果
                            // 等配网成功回调，会设置状态为finish
                            setState(ProvisionState.STARTED);
                            // Acceptance does not finish the run: the state becomes STARTED,
                            // polling starts with arguments true and 10, and the success arrives
                            // later through the device-found listener.
                            startCheck(true, 10L);
                        } else {
                            PerformanceLog.trace(AlinkZeroConfigStrategy.class.getSimpleName(), "reqEnrolleeResult",
                                PerformanceLog.getJsonObject("result", "fail", "alinkid", IoTApiClient.getInstance().toJson(response)));
                            DcLogger.warn("AlinkZeroConfigStrategy",
                                "ZeroRequestEnrolleeFail request=" + IoTApiClient.getInstance().toJson(request) + ",response=" + IoTApiClient.getInstance().toDebugString(response));
                            DCErrorCode errorCode;
                            // A null response maps to UNKNOWN_ERROR 60301; otherwise SERVER_FAIL
                            // reuses the response code as subcode, so a response with code 401
                            // yields subcode 401 with its localized message.
                            if (response == null) {
                                errorCode = DCErrorCode.UNKNOWN_ERROR().setSubcode(60301).setMsg("requestEnrolleeZError");
                            } else {
                                errorCode = DCErrorCode.SERVER_FAIL().setSubcode(response.getCode()).setMsg(response.getLocalizedMsg());
                            }
                            ResultDispatcher.getInstance().dispatch(new ResultBuilder()
                                .finished(false).callback(callback).success(false).error(errorCode.setExtra(getState())));
                            setState(ProvisionState.FINISHED);
                        }
                    }
                });
            }
        });
    }

    /**
     * 停止极简配网任务。
     */
    @Override
    public void stopConfig() {
        DcLogger.debug("AlinkZeroConfigStrategy", "stopConfig");

        // Cancels in order the in-flight request, the polling check and the submit task, then sets
        // IDLE; after a listener success this overwrites FINISHED with IDLE.
        cancelRequest(enrolleeRequest);
        cancelCheck();
        cancelRequestTask();
        setState(ProvisionState.IDLE);
        setChecking(false);
    }

    /**
     * 获取配网状态。
     * @return IDLE未启动，PREPARING正在准备，PREPARED准备完成，STARTED配网中，FINISHED配网结束。
     * 其中后台配网等进行查询时，状态均为STARTED。
     */
    @Override
    public ProvisionState getState() {
        return state;
    }

    private void setState(ProvisionState state) {
        this.state = state;
    }

    private void cancelRequestTask() {
        // A completed task is not cancelled, a pending or running one is cancelled with
        // interruption, and the field is cleared in both cases.
        if (null != requestTask && !requestTask.isDone()) {
            requestTask.cancel(true);
        }
        requestTask = null;
    }


    /**
     * Loaded only when getInstance first touches it, which is what makes INSTANCE lazy.
     */
    static class InstanceHolder {
        private static final AlinkZeroConfigStrategy INSTANCE = new AlinkZeroConfigStrategy();
    }

}
