/*
 * Provisions a batch of zero-config enrollees listed in a cache entry keyed by the product key and
 * the registrar device. startConfig checks its parameters, loads the enrollee list through
 * CacheManager and draws a random 32-character token. It then registers a device-found listener
 * and submits a background task that posts the whole list and the token to /awss/enrollees/connect
 * over HTTPS. A 200 response starts the inherited polling with check models built from the list
 * and token. Each listed device that is found is reported once, tracked in reportedDevices, and
 * once the reported count equals the list size the run sets FINISHED and calls stopConfig.
 */
package com.aliyun.alink.business.devicecenter;

import android.content.Context;
import android.text.TextUtils;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.log.PerformanceLog;
import com.aliyun.alink.business.devicecenter.base.DCErrorCode;
import com.aliyun.alink.business.devicecenter.cache.CacheType;
import com.aliyun.alink.business.devicecenter.config.ProvisionState;
import com.aliyun.alink.business.devicecenter.discover.CloudEnrolleeDeviceModel;
import com.aliyun.alink.business.devicecenter.model.CheckTokenModel;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Future;

public class BatchZeroConfigStrategy extends BaseConfigStrategy implements ConfigStrategy {

    /**
     * Future of the background request task; cancelRequestTask cancels it if it is unfinished and
     * always nulls it.
     */
    private Future requestTask = null;
    /**
     * Provisioning phase read by getState and attached to each error result; every path that ends
     * a run writes FINISHED, and stopConfig writes IDLE.
     */
    private ProvisionState state = ProvisionState.IDLE;
    /**
     * Enrollee list loaded from the cache for the current run; it is used to build the request
     * body, to decide membership in isBatchDevice, and its size is the finish threshold.
     */
    private List<CloudEnrolleeDeviceModel> enrolleeList = null;
    /**
     * Keys of the form productKey&&deviceName for devices already dispatched as successes in this
     * run; a device found again is not reported a second time.
     */
    private ConcurrentHashMap<String, Boolean> reportedDevices = new ConcurrentHashMap<>();

    public BatchZeroConfigStrategy(Context context) {
    }

    @Override
    public void startConfig(final ConfigCallback callback, final ConfigParams configParams) throws Exception {
        DcLogger.debug("BatchZeroConfigStrategy", "startConfig() called with: callback = [" + callback + "], configParams = [" + configParams + "]");

        cancelRequestTask();
        // Cleared at the start so that devices reported in an earlier batch neither block new
        // reports nor count toward this batch's size.
        reportedDevices.clear();

        setState(ProvisionState.PREPARING);

        zeroConfigParams = (ZeroConfigParams)configParams;
        // All three values are required because they form the cache key below and fill the
        // registrar fields of the request.
        if (TextUtils.isEmpty(zeroConfigParams.productKey) || TextUtils.isEmpty(zeroConfigParams.regProductKey) || TextUtils.isEmpty(zeroConfigParams.regDeviceName)) {
            ResultDispatcher.getInstance().dispatch(
                new ResultBuilder().callback(callback).success(false).error(
                    DCErrorCode.PARAMS_ERROR().setMsg("pk or regPk or regDn is empty").setSubcode(60201).setExtra(getState())));
            setState(ProvisionState.FINISHED);
            return;
        }
        // running is set only after the parameter check passes; both the listener and onResponse
        // return early while it is false.
        setRunning(true);

        // Looks up the cached enrollee list for this product key and registrar pair; a null result
        // is reported below as an empty list.
        Object obj = CacheManager.getInstance().load(CacheType.BATCH_CLOUD_ENROLLEE, zeroConfigParams.productKey, null, zeroConfigParams.regProductKey, zeroConfigParams.regDeviceName);
        // The value must be a non-empty List whose first element is a CloudEnrolleeDeviceModel;
        // only that first element is type-checked before the unchecked cast below.
        if (obj == null || ((List)obj).isEmpty() || !(((List)obj).get(0) instanceof CloudEnrolleeDeviceModel)) {
            ResultDispatcher.getInstance().dispatch(
                new ResultBuilder().callback(callback).success(false).error(
                    DCErrorCode.PARAMS_ERROR().setMsg("batch zero provision device list is empty.").setSubcode(60201).setExtra(getState())));
            setState(ProvisionState.FINISHED);
            return;
        }

        enrolleeList = (List<CloudEnrolleeDeviceModel>)obj;
        DcLogger.debug("BatchZeroConfigStrategy", " batchEnrolleeDeviceList=" + enrolleeList);
        if (enrolleeList == null || enrolleeList.isEmpty()) {
            ResultDispatcher.getInstance().dispatch(
                new ResultBuilder().callback(callback).success(false).error(
                    DCErrorCode.PARAMS_ERROR().setMsg("batch zero provision device list is empty.").setSubcode(60201).setExtra(getState())));
            setState(ProvisionState.FINISHED);
            return;
        }

        // A new 32-character random token for each run; it is sent in the connect request and is
        // also used to build the polling check models.
        zeroConfigParams.token = StringUtils.randomString(32);

        setDeviceFoundListener(new DeviceFoundListener() {
            @Override
            public void onDeviceFound(DeviceInfo deviceInfo) {
                if (null != deviceInfo && null != zeroConfigParams) {
                    if (!running.get()) {
                        DcLogger.debug("BatchZeroConfigStrategy", "provision finished return.");
                        return;
                    }
                    // At this stage only productKey is filtered, so any device of the product
                    // passes; the registrar and list checks follow.
                    if (StringUtils.isEqual(deviceInfo.productKey, zeroConfigParams.productKey)) {
                        DcLogger.info("BatchZeroConfigStrategy", "onDeviceFound batch Zero Provision Success.");
                        // A found device whose productKey and deviceName equal the registrar's reg
                        // values is ignored and neither reported nor counted.
                        if (StringUtils.isEqual(deviceInfo.productKey, zeroConfigParams.regProductKey) &&
                            StringUtils.isEqual(deviceInfo.deviceName, zeroConfigParams.regDeviceName)) {
                            DcLogger.debug("BatchZeroConfigStrategy", "onDeviceFound batch Zero, find provisioned device, return.");
                            return;
                        }

                        // Reached only for non-registrar devices of the target product; each is
                        // traced and handed to handleDeviceInfo before the membership check.
                        PerformanceLog.trace(BatchZeroConfigStrategy.class.getSimpleName(), "connectap");
                        handleDeviceInfo(deviceInfo);

                        // 缓存本次配网扫描到的设备信息
                        String cacheDeviceUniqueKey = deviceInfo.productKey + "&&" + deviceInfo.deviceName;
                        // Each found device is stamped with this run's registrar product key and
                        // name before it can be dispatched.
                        deviceInfo.regProductKey = zeroConfigParams.regProductKey;
                        deviceInfo.regDeviceName = zeroConfigParams.regDeviceName;
                        // A device is reported only if it is unseen and listed. For example, an
                        // unlisted deviceName of the same product is logged here and adds nothing
                        // to reportedDevices.
                        if (!reportedDevices.containsKey(cacheDeviceUniqueKey) && isBatchDevice(deviceInfo.productKey, deviceInfo.deviceName)) {
                            DcLogger.debug("BatchZeroConfigStrategy", "cacheCallbackMap not contain " + cacheDeviceUniqueKey);
                            // The key is recorded before the dispatch, so the size check below
                            // already counts this device.
                            reportedDevices.put(cacheDeviceUniqueKey, true);
                            ResultDispatcher.getInstance().dispatch(
                                new ResultBuilder().callback(callback).success(true).deviceInfo(deviceInfo));
                        } else {
                            DcLogger.debug("BatchZeroConfigStrategy", "cacheCallbackMap contains " + cacheDeviceUniqueKey);
                        }

                        // The run finishes when the count of distinct reported devices equals the
                        // list size; with three enrollees it ends on the third distinct listed
                        // device found.
                        if (null != enrolleeList && reportedDevices.size() == enrolleeList.size()) {
                            running.set(false);
                            setState(ProvisionState.FINISHED);
                            // stopConfig then resets FINISHED to IDLE and cancels the request, the
                            // polling and the task.
                            stopConfig();
                        }

                    } else {
                        DcLogger.info("BatchZeroConfigStrategy", "onDeviceFound batch Zero otherDeviceInfo=" + deviceInfo);
                    }
                }
            }
        });

        // Runs the connect request off the calling thread; the Future is stored so startConfig or
        // stopConfig can cancel it.
        requestTask = ThreadPoolHelper.submit(new Runnable() {
            @Override
            public void run() {
                PerfTracker.record("startTime-requestEnrollee", String.valueOf(System.currentTimeMillis()));
                requestEnrollee();
            }

            private void requestEnrollee() {
                DcLogger.debug("BatchZeroConfigStrategy", "startConfig requestEnrollee data=" + String.valueOf(zeroConfigParams));
                // Differs from the single-device call: plural path, API 1.0.0 and an explicit
                // HTTPS scheme.
                IoTRequestBuilder ioTRequestBuilder = new IoTRequestBuilder()
                    .setApiVersion("1.0.0")
                    .setPath("/awss/enrollees/connect")
                    .setAuthType("iotAuth")
                    .setScheme(Scheme.HTTPS);

                // add common params
                ioTRequestBuilder.addParam("token", zeroConfigParams.token)
                    .addParam("regDeviceName", zeroConfigParams.regDeviceName)
                    .addParam("regProductKey", zeroConfigParams.regProductKey);

                // add params
                List<Map> enrolleeDeviceList = new ArrayList<>();
                // enrolleeList is an instance field read here on the pool thread, so it is checked
                // again before the body is built.
                if (enrolleeList == null || enrolleeList.isEmpty()) {
                    ResultDispatcher.getInstance().dispatch(new ResultBuilder()
                        .callback(callback).success(false).error(DCErrorCode.PARAMS_ERROR()
                            .setSubcode(60201)
                            .setMsg("batch zero provision device list is empty.")
                            .setExtra(getState())));
                    setState(ProvisionState.FINISHED);
                    return;
                }
                // Each non-null model becomes a map with enrolleeProductKey and
                // enrolleeDeviceName; null entries are skipped, so a list of three with one null
                // sends two entries.
                for (int i = 0; i < enrolleeList.size(); i++) {
                    CloudEnrolleeDeviceModel deviceModel = enrolleeList.get(i);
                    if (null != deviceModel) {
                        Map params = new HashMap();
                        params.put("enrolleeProductKey", deviceModel.enrolleeProductKey);
                        params.put("enrolleeDeviceName", deviceModel.enrolleeDeviceName);
                        enrolleeDeviceList.add(params);
                    }
                }
                ioTRequestBuilder.addParam("enrolleeDeviceList", enrolleeDeviceList);

                IoTRequest ioTRequest = ioTRequestBuilder.build();
                // 更新配网状态为PREPARED
                setState(ProvisionState.PREPARED);

                // 取消之前的请求任务
                PerformanceLog.trace(BatchZeroConfigStrategy.class.getSimpleName(), "reqEnrollee");
                // Cancels any enrollee request still stored from an earlier run before this send
                // replaces the shared field.
                cancelRequest(enrolleeRequest);

                // 发送请求
                enrolleeRequest = IoTApiClient.getInstance().send(ioTRequest, new IoTCallback() {
                    @Override
                    public void onFailure(IoTRequest ioTRequest, Exception e) {
                        PerformanceLog.trace(BatchZeroConfigStrategy.class.getSimpleName(), "reqEnrolleeResult",
                            PerformanceLog.getJsonObject("result", "fail"));
                        PerfTracker.record("endTime-requestEnrollee", String.valueOf(System.currentTimeMillis()));
                        // A transport failure reports UNKNOWN_ERROR with subcode 60301 and the
                        // current state, normally PREPARED, then sets FINISHED.
                        ResultDispatcher.getInstance().dispatch(new ResultBuilder()
                            .finished(false).callback(callback).success(false).error(
                                DCErrorCode.UNKNOWN_ERROR().setSubcode(60301).setMsg("BZapiClientFail").setExtra(getState())));
                        setState(ProvisionState.FINISHED);
                    }

                    @Override
                    public void onResponse(IoTRequest ioTRequest, IoTResponse response) {
                        PerfTracker.record("endTime-requestEnrollee", String.valueOf(System.currentTimeMillis()));
                        // A response arriving after running was cleared dispatches nothing and
                        // leaves the state unchanged; onFailure has no such guard.
                        if (!running.get()) {
                            DcLogger.debug("BatchZeroConfigStrategy", "request enrollee bz onresponse waitForResult=false, return.");
                            return;
                        }
                        if (response != null && response.getCode() == 200) {
                            PerformanceLog.trace(BatchZeroConfigStrategy.class.getSimpleName(), "reqEnrolleeResult",
                                PerformanceLog.getJsonObject("result", "success", "alinkid", IoTApiClient.getInstance().toJson(response)));
                            DcLogger.info("BatchZeroConfigStrategy", "BZero requestEnrollee success.");
                            setState(ProvisionState.STARTED);
                            if (null != zeroConfigParams) {
                                // Polling is started with arguments true and 5 and with check
                                // models from the list and this run's token, but only while
                                // zeroConfigParams is still set.
                                startCheck(true, 5L, CheckTokenModel.getCheckModelList(enrolleeList, zeroConfigParams.token));
                            }
                        } else {
                            PerformanceLog.trace(BatchZeroConfigStrategy.class.getSimpleName(), "reqEnrolleeResult",
                                PerformanceLog.getJsonObject("result", "fail", "alinkid", IoTApiClient.getInstance().toJson(response)));
                            DcLogger.warn("BatchZeroConfigStrategy",
                                "BZeroRequestEnrolleeFail request=" + IoTApiClient.getInstance().toJson(ioTRequest) + ",response=" + IoTApiClient.getInstance().toDebugString(response));
                            DCErrorCode errorCode;
                            // A null response gives UNKNOWN_ERROR 60301; otherwise SERVER_FAIL
                            // carries the response code as its subcode, together with the
                            // localized message.
                            if (response == null) {
                                errorCode = DCErrorCode.UNKNOWN_ERROR().setSubcode(60301).setMsg("requestEnrolleeBZError");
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
     * Linear scan for an entry whose enrollee product key and device name both exactly equal pk
     * and dn. It returns false for an empty or null list or empty arguments, and null entries are
     * skipped.
     */
    private boolean isBatchDevice(String pk, String dn) {
        DcLogger.debug("BatchZeroConfigStrategy", "batchDeviceSuccess() called with: pk = [" + pk + "], dn = [" + dn + "]");
        if (null == enrolleeList || enrolleeList.isEmpty() || TextUtils.isEmpty(pk) || TextUtils.isEmpty(dn)) {
            return false;
        }

        for (int i = 0, size = enrolleeList.size(); i < size; i++) {
            CloudEnrolleeDeviceModel dm = enrolleeList.get(i);
            if (null == dm) {
                continue;
            }
            if (pk.equals(dm.enrolleeProductKey) && dn.equals(dm.enrolleeDeviceName)) {
                return true;
            }
        }

        return false;
    }

    /**
     * 停止极简配网任务。
     */
    @Override
    public void stopConfig() {
        DcLogger.debug("BatchZeroConfigStrategy", "stopConfig");

        // Same order as the single-device strategy: request, check and task are cancelled, then
        // the state becomes IDLE and checking is cleared.
        cancelRequest(enrolleeRequest);
        cancelCheck();
        cancelRequestTask();
        setState(ProvisionState.IDLE);
        setChecking(false);
    }

    /**
     * 获取配网状态。
     *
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
        // Only an unfinished task is cancelled, with interruption; the field is nulled either way.
        if (null != requestTask && !requestTask.isDone()) {
            requestTask.cancel(true);
        }
        requestTask = null;
    }

}
