/*
 * Drives one fresh-air unit's control screen: it reads the device's properties through the panel
 * SDK, shows them, and sends the user's changes back as small JSON property writes. State is kept
 * twice: the parsed response bean holds the last device snapshot, and the request bean's Items
 * holds flat values that the screen reads and that taps change before the device confirms. A full
 * fetch rebuilds Items from the snapshot, and pushed reports merge single properties into both
 * copies. SDK callbacks are posted to mHandler, so view updates run on the thread that built the
 * activity.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.freshAir;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.aliyun.alink.linksdk.tools.ALog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.bridanix.eliot.business.main.router.tempControl.threeInOne.freshAir.model.ThreeInOneFreshAirPresenter;
import com.bridanix.test.App;
import com.bridanix.test.R;
import com.bridanix.test.component.LoadingLayout;
import com.bridanix.test.component.ThreeInOneTimerSetDialog;
import com.bridanix.test.data.dataClass.RequestInvokeServiceBean;
import com.bridanix.test.databinding.ActivityThreeInOneFreshAirBinding;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.freshAir.model.FreshAirRequestPropertiesBean;
import com.bridanix.test.projectApp.connectConfig.router.timer.TimerListActivity;
import com.bridanix.test.utils.ResUtil;
import com.bridanix.test.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 新风
 */
public class ThreeInOneFreshAirActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ThreeInOneFreshAirActivity";
    /**
     * Built by the presenter in initSdk and shown above the wind button on tap; it is null until
     * initSdk has run.
     */
    private PopupWindow windPP;//风速弹窗
    private ThreeInOneFreshAirPresenter presenter;
    /**
     * Last snapshot parsed from a properties fetch; it stays null until the first fetch succeeds,
     * and the event merge and the wind button both check for that.
     */
    private ThreeInOneFreshAirResponsePropertiesBean freshAirResponsePropertiesBean;
    /**
     * Created eagerly so Items can be written in initData before any device data arrives; its
     * Items are replaced wholesale on every successful fetch.
     */
    private FreshAirRequestPropertiesBean freshAirRequestPropertiesBean = new FreshAirRequestPropertiesBean();
    private String iotId;//设备唯一标识符
    /**
     * Cleared the first time the offline dialog is shown, so the dialog appears at most once per
     * screen instance.
     */
    private boolean showOfflineHint = true;
    //设备在线状态 1在线 0离线
    private int status = 0;
    private ActivityThreeInOneFreshAirBinding binding;
    /**
     * Set when Glide delivers the animated icon; until then the power logic skips starting or
     * stopping it.
     */
    private WebpDrawable webpDrawable;
    private SimpleToolBar simpleToolBar;
    private String title; //设备名称
    //设备面板sdk
    private PanelDevice panelDevice;
    /**
     * Created with the no-argument constructor while the activity is being built, so it is bound
     * to that thread's looper and every post touches views on the UI thread.
     */
    private Handler mHandler = new Handler();

    private String productName;
    private String id;
    private String deviceName;
    private String productPK;
    private String spaceId;
    private String spaceName;
    /**
     * Result codes the settings screen can return for the request below; onActivityResult compares
     * against them.
     */
    public static int finishResultCode = 0x61;//结束本页
    public static int titleResultCode = 0x62;//改标题
    private static int requestCode = 0x60;//设备管理
    /**
     * Added over the content in initView and shown at once; it is hidden on the first refreshUi or
     * when parsing a fetch fails.
     */
    private LoadingLayout progressBar;

    /**
     * Holds the most recently created screen until it is destroyed; toasts raised from listeners
     * use it as their context.
     */
    public static ThreeInOneFreshAirActivity instance = null;
    /**
     * Shared parser for status, properties and event payloads; it must exist before the first SDK
     * callback, which initView guarantees.
     */
    private Gson gson;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before initView, and initData must set iotId and title before
        // initToolBar and initSdk use them; initSdk runs last because it needs the presenter and
        // iotId.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_three_in_one_fresh_air);
        instance = this;
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    private void initView(){
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        presenter = new ThreeInOneFreshAirPresenter(this);
        binding.ivPower.setOnClickListener(this);
        binding.ivWind.setOnClickListener(this);
        binding.ivTimer.setOnClickListener(this);
        binding.llTimer.setOnClickListener(this);
        binding.llFilter.setOnClickListener(this);
        // Chooses whether the toolbar menu is shown based on the launch flag; initToolBar later
        // applies its own menu setting in its chain.
        if (getIntent().getBooleanExtra("isFromHome", false)){
            simpleToolBar.setMenu(false);
        }else{
            simpleToolBar.setMenu(true);
        }
        gson = new Gson();
        // Centered wrap-content loading view stacked on top of the bound layout, so it covers the
        // screen while the first fetch is pending.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addContentView(progressBar, params);
        progressBar.show("");
        // The same circle crop is applied to static drawables and, wrapped, to animated WebP
        // frames, so both kinds render round.
        CircleCrop circleCrop = new CircleCrop();
        WebpDrawableTransformation circle = new WebpDrawableTransformation(circleCrop);
        Glide.with(this)
                .load(R.drawable.device_temp_pullwind_icon)
                .optionalTransform(circleCrop)
                .optionalTransform(WebpDrawable.class, circle)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Assumes the loaded resource is an animated WebP; the animation is synced
                        // with the power value in Items at load time, because a refresh may
                        // already have run before the image arrived.
                        webpDrawable = (WebpDrawable) resource;
                        if (freshAirRequestPropertiesBean!=null&&freshAirRequestPropertiesBean.getItems()!=null){
                            if (freshAirRequestPropertiesBean.getItems().getPowerSwitch() == 1){
                                webpDrawable.start();
                            }else{
                                webpDrawable.stop();
                            }
                        }
                        // Returning false lets Glide go on and put the drawable into the target
                        // view.
                        return false;
                    }
                })
                .into(binding.progress);
    }

    private void initData(){
        //设备数据
        iotId = getIntent().getStringExtra("iotId");
        productName = getIntent().getStringExtra("product_name");
        productPK = getIntent().getStringExtra("device_pk");
        spaceId = getIntent().getStringExtra("spaceId");
        spaceName = getIntent().getStringExtra("spaceName");
        id = getIntent().getStringExtra("id");
        deviceName = getIntent().getStringExtra("deviceName");
        // Falls back to the built-in name when the extra is missing or empty.
        title = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "新风";
        //赋值初始化
        freshAirRequestPropertiesBean.setIotId(iotId);
        // Initial Items values, in the same order setDeviceItemData uses (power, temperature,
        // wind, detect, backlight, timer string, error, timer list, filter time, filter reminder);
        // they only last until the first fetch replaces Items.
        freshAirRequestPropertiesBean.setItems(new FreshAirRequestPropertiesBean.Items(0,0,0,0,20,"",0,new Object(),"",0));

    }

    private void initToolBar(){
        //设备标题
        simpleToolBar.setTitle(title)
                .setBack(true)
                .setMenu(false)
                .isShowBottomLine(false)
                .setBackGround(0)
                .setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onBackClick(View view) {
                        ThreeInOneFreshAirActivity.this.finish();
                    }

                    @Override
                    public void onTitleClick(View view) {

                    }

                    @Override
                    public void onMenuClick(View view) {
                        Intent intent = new Intent(ThreeInOneFreshAirActivity.this, MoreSettingActivity.class);
                        intent.putExtra("iotId", iotId);
                        intent.putExtra("device_name", title);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("device_pk", productPK);
                        intent.putExtra("spaceId", spaceId);
                        intent.putExtra("spaceName", spaceName);
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("status", status);
                        intent.putExtra("iotDeviceId", id);
                        // Passes the current backlight and detection values to the settings
                        // screen, with 2 and 0 as the values sent when no snapshot has arrived
                        // yet.
                        if (freshAirResponsePropertiesBean!=null&&freshAirResponsePropertiesBean.getData()!=null&&freshAirResponsePropertiesBean.getData().getBackLightLevel()!=null){
                            intent.putExtra("BackLightLevel", freshAirResponsePropertiesBean.getData().getBackLightLevel().getValue());
                        }else{
                            intent.putExtra("BackLightLevel", 2);
                        }
                        if (freshAirResponsePropertiesBean!=null&&freshAirResponsePropertiesBean.getData()!=null&&freshAirResponsePropertiesBean.getData().getDetectEanbled_3()!=null){
                            intent.putExtra("DetectEanbled", freshAirResponsePropertiesBean.getData().getDetectEanbled_3().getValue());
                        }else{
                            intent.putExtra("DetectEanbled", 0);
                        }
                        // CLEAR_TOP reuses an existing settings screen in the task instead of
                        // stacking another; the request code lets onActivityResult react to its
                        // result.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, requestCode);
                    }
                });
    }

    private void initSdk(){
        windPP = presenter.initWindtWindow(binding.rlView);
        // The panel device is bound to iotId from the launch intent; all later get, set and
        // subscribe calls go through it, and onDestroy uninitializes it.
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);
    }

    /**
     * 设置风速
     * @param val
     */
    public void setWindValue(int val) {
        // Updates Items and the screen first so the new speed shows at once; the device's own
        // report or a re-fetch later corrects it if the write fails.
        freshAirRequestPropertiesBean.getItems().setWindSpeed(val);
        refreshUi(freshAirResponsePropertiesBean, true);
        setProperties("WindSpeed_3", val);
    }

    //sdk回调
    private IPanelCallback initCallback  = (isSuccess, arg1) -> {
        // Only after a successful init are properties fetched, events subscribed and status read;
        // on failure nothing is requested, and the loading view stays up.
        if (isSuccess) {
            // 初始化成功
            getProperties();
            subAllEvents();
            getEqStatus();
        }
    };
    //获取在线状态
    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    //状态-回调
    private IPanelCallback statusCallback = (isSuccess, arg1) -> {
        mHandler.post(() -> {
            if (isSuccess) {
                // A missing data object counts as offline (0); any parse exception here is not
                // caught.
                StatusBean statusBean = gson.fromJson(String.valueOf(arg1), StatusBean.class);
                status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
                binding.tvStatus.setTextColor(getResources().getColor(R.color.colorText99));
                // Only status 1 is shown as online, although the action guards elsewhere also let
                // status 2 through.
                if (status == 1) {
                    binding.tvStatus.setText(getString(R.string.device_status_online));
                    binding.tvStatus.setTextColor(getResources().getColor(R.color.colorDeviceOnLine));
                } else {
                    binding.tvStatus.setText(getString(R.string.device_status_offline));
                }
            } else {
                binding.tvStatus.setTextColor(getResources().getColor(R.color.colorText99));
                status = 0;
                ToastUtil.showLong(App.getInstance(), String.valueOf(arg1));
            }
            // Runs on success and on failure, so a failed status call also triggers the one-time
            // offline dialog.
            if (status != 1 && showOfflineHint) {
                showOfflineHint = false;
                new InstructionsDialog(ThreeInOneFreshAirActivity.this).showDeviceOfflineHintDialog();
            }
        });
    };
    //获取设备属性
    public void getProperties() {
        panelDevice.getProperties(getEqPropsCallBack);
    }

    private IPanelCallback getEqPropsCallBack = (isSuccess, arg1) -> {
        // The result is parsed whatever isSuccess says; a failure payload simply fails to parse,
        // and setDeviceItemData then hides the loading view.
        setDeviceItemData(String.valueOf(arg1));
    };

    //设置响应属性
    public void setProperties(String key, int val) {
        // Builds the payload by concatenation; for example key WindSpeed_3 with value 2 gives
        // {"iotId":"<id>","items":{"WindSpeed_3":2}}.
        String jsonParams = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + val + "}}";
        panelDevice.setProperties(jsonParams, setEqPropsCallBack);
    }
    //设置单个属性传监听
    public void setProperties(String key, int val, IPanelCallback callback) {
        String jsonParams = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + val + "}}";
        panelDevice.setProperties(jsonParams, callback);
    }

    private IPanelCallback setEqPropsCallBack = (isSuccess, arg1) -> {
        // String.valueOf turns a null result into the text "null", which has no code 200, so null,
        // empty and non-200 replies all trigger a full re-fetch after 3 seconds to bring the
        // screen back to the device's values.
        if (!TextUtils.isEmpty(String.valueOf(arg1))) {
            if (!String.valueOf(arg1).contains("\"code\":200")) {
                mHandler.postDelayed(() -> getProperties(), 3000);
            }
        } else {
            mHandler.postDelayed(() -> getProperties(), 3000);
        }
    };
    //设置模式属性
    public void setModeProperties(String key, int val) {
        String jsonParams = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + val + "}}";
        panelDevice.setProperties(jsonParams, setModeEqPropsCallBack);
    }

    private IPanelCallback setModeEqPropsCallBack = (isSuccess, arg1) -> {
        // Re-fetches after 2 seconds whether or not the write succeeded.
        mHandler.postDelayed(() -> getProperties(), 2000);
    };
    //设置浮点属性
    public void setProperties(String key, double val) {
        // Double.toString formats the number, so 25.5 is sent as 25.5 and 20 as 20.0.
        String jsonParams = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + val + "}}";
        panelDevice.setProperties(jsonParams, setEqPropsCallBack);
    }
    //设置字符属性
    public void setStringProperties(String key, String val, IPanelCallback callback) {
        // The value is put between quotes exactly as given, so it must not contain characters that
        // break the JSON string.
        String jsonParams = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":\"" + val + "\"}}";
        panelDevice.setProperties(jsonParams, callback);
    }
    //服务调用
    public void invokeService(String identifier) {
        panelDevice.invokeService(identifier, invokeServiceCallBack);
    }

    //服务调用
    public void invokeService(HashMap<String, Object> args, String identifier, IPanelCallback callback){
        // Offline (any status other than 1 or 2) short-circuits: a toast is shown and the callback
        // receives false with the offline message, so callers always get one completion.
        if (status!=1&&status!=2){
            ToastUtil.showToast(ThreeInOneFreshAirActivity.instance,getString(R.string.device_offline));
            callback.onComplete(false, getString(R.string.device_offline));
            return;
        }
        RequestInvokeServiceBean requestInvokeServiceBean = new RequestInvokeServiceBean();
        requestInvokeServiceBean.setIotId(iotId);
        requestInvokeServiceBean.setIdentifier(identifier);
        requestInvokeServiceBean.setArgs(args);
        invokeServiceRequest(requestInvokeServiceBean, callback);
    }

    private void invokeServiceRequest(RequestInvokeServiceBean requestInvokeServiceBean, IPanelCallback callback) {
        try {
            //请求APP-》》》SDK 服务调用
            String invokeServiceCallRequestBodyJson = JSON.toJSONString(requestInvokeServiceBean);
            panelDevice.invokeService(invokeServiceCallRequestBodyJson, callback);
        } catch (Exception e) {
        }
    }

    private IPanelCallback invokeServiceCallBack  = (isSuccess, arg1) -> {

    };



    //所有属性变更监听
    public void subAllEvents() {
        // The second callback only logs whether the subscription itself succeeded; reports arrive
        // through eventCallback.
        panelDevice.subAllEvents(eventCallback, (result, arg1) -> {
            ALog.d(TAG,result + "subAllEvents==" + String.valueOf(arg1));
        });
    }
    //设备上报监听
    private IPanelEventCallback eventCallback = (responseId, arg1, arg2) -> {
        try {
            // With no snapshot to merge into, a report triggers a full fetch instead, whose result
            // then feeds the screen.
            if (freshAirResponsePropertiesBean == null || freshAirResponsePropertiesBean.getData() == null) {
                getProperties();
                return;
            }
            // Any parse failure or missing items object throws, and the catch below drops the
            // whole report without changing state.
            ThreeInOneFreshAirEventCallbackBean  eventCallbackBean = gson.fromJson(String.valueOf(arg2), ThreeInOneFreshAirEventCallbackBean.class);
            // Only the properties present in the report are copied, into both state copies; absent
            // ones keep their values.
            if (eventCallbackBean.getItems().getPowerSwitch_3()!=null){//开关
                freshAirResponsePropertiesBean.getData().setPowerSwitch_3(new ThreeInOneFreshAirResponsePropertiesBean.DataBean.PowerSwitch(eventCallbackBean.getItems().getPowerSwitch_3().getValue()));
                freshAirRequestPropertiesBean.getItems().setPowerSwitch(freshAirResponsePropertiesBean.getData().getPowerSwitch_3().getValue());
            }
            if (eventCallbackBean.getItems().getCurrentTemperature_3()!=null){//当前室温
                freshAirResponsePropertiesBean.getData().setCurrentTemperature_3(new ThreeInOneFreshAirResponsePropertiesBean.DataBean.CurrentTemperature(eventCallbackBean.getItems().getCurrentTemperature_3().getValue()));
                freshAirRequestPropertiesBean.getItems().setCurrentTemperature(freshAirResponsePropertiesBean.getData().getCurrentTemperature_3().getValue());
            }
            if (eventCallbackBean.getItems().getWindSpeed_3()!=null){//风速
                freshAirResponsePropertiesBean.getData().setWindSpeed_3(new ThreeInOneFreshAirResponsePropertiesBean.DataBean.WindSpeed(eventCallbackBean.getItems().getWindSpeed_3().getValue()));
                freshAirRequestPropertiesBean.getItems().setWindSpeed(freshAirResponsePropertiesBean.getData().getWindSpeed_3().getValue());
            }
            if (eventCallbackBean.getItems().getDetectEanbled_3()!=null){//检测开关
                freshAirResponsePropertiesBean.getData().setDetectEanbled_3(new ThreeInOneFreshAirResponsePropertiesBean.DataBean.DetectEanbled(eventCallbackBean.getItems().getDetectEanbled_3().getValue()));
                freshAirRequestPropertiesBean.getItems().setDetectEanbled(freshAirResponsePropertiesBean.getData().getDetectEanbled_3().getValue());
            }
            if (eventCallbackBean.getItems().getBackLightLevel()!=null){//背光
                freshAirResponsePropertiesBean.getData().setBackLightLevel(new ThreeInOneFreshAirResponsePropertiesBean.DataBean.BackLightLevel(eventCallbackBean.getItems().getBackLightLevel().getValue()));
                freshAirRequestPropertiesBean.getItems().setBackLightLevel(freshAirResponsePropertiesBean.getData().getBackLightLevel().getValue());
            }
            if (eventCallbackBean.getItems().getTimerOnOff_3()!=null){//定时开关
                freshAirResponsePropertiesBean.getData().setTimerOnOff_3(new ThreeInOneFreshAirResponsePropertiesBean.DataBean.TimerOnOff(eventCallbackBean.getItems().getTimerOnOff_3().getValue()));
                freshAirRequestPropertiesBean.getItems().setTimerOnOff(freshAirResponsePropertiesBean.getData().getTimerOnOff_3().getValue());
            }
            if (eventCallbackBean.getItems().getError_3()!=null){//报警
                freshAirResponsePropertiesBean.getData().setError_3(new ThreeInOneFreshAirResponsePropertiesBean.DataBean.error(eventCallbackBean.getItems().getError_3().getValue()));
                freshAirRequestPropertiesBean.getItems().setError(freshAirResponsePropertiesBean.getData().getError_3().getValue());
            }
            if (eventCallbackBean.getItems().getTimerList()!=null){//定时列表
                freshAirResponsePropertiesBean.getData().setTimerList(new ThreeInOneFreshAirResponsePropertiesBean.DataBean.TimerList(eventCallbackBean.getItems().getTimerList().getValue()));
                freshAirRequestPropertiesBean.getItems().setTimerList(freshAirResponsePropertiesBean.getData().getTimerList().getValue());
            }
            if (eventCallbackBean.getItems().getFiltrateExpireTime_3()!=null){//滤芯过期时间
                freshAirResponsePropertiesBean.getData().setFiltrateExpireTime_3(new ThreeInOneFreshAirResponsePropertiesBean.DataBean.FiltrateExpireTime(eventCallbackBean.getItems().getFiltrateExpireTime_3().getValue()));
                freshAirRequestPropertiesBean.getItems().setFiltrateExpireTime(freshAirResponsePropertiesBean.getData().getFiltrateExpireTime_3().getValue());
            }
            if (eventCallbackBean.getItems().getFiltrateExpireEnable_3()!=null){//滤芯提醒开关
                freshAirResponsePropertiesBean.getData().setFiltrateExpireEnable_3(new ThreeInOneFreshAirResponsePropertiesBean.DataBean.FiltrateExpireEnable(eventCallbackBean.getItems().getFiltrateExpireEnable_3().getValue()));
                freshAirRequestPropertiesBean.getItems().setFiltrateExpireEnable(freshAirResponsePropertiesBean.getData().getFiltrateExpireEnable_3().getValue());
            }
            // Runs once after all present properties are merged, so one report that carries
            // several values redraws the screen once.
            refreshUi(freshAirResponsePropertiesBean, false);
        }catch (Exception e){}
    };

    private void refreshUi(ThreeInOneFreshAirResponsePropertiesBean deviceInfo, boolean isSetTmp) {
        // Posted to the UI thread because it is called from SDK callbacks; any exception inside is
        // swallowed, so the updates after the failing step are skipped for that pass.
        mHandler.post(() -> {
            try {
                //数据匹配完成 加载结束 显示布局
                progressBar.hide();
                binding.rlLayout.setVisibility(View.VISIBLE);
                // After setDeviceItemData fills defaults these properties are always present, so
                // these rows show after any successful fetch; the icon name takes the speed from
                // Items, e.g. speed 2 resolves device_tem_wind_seep2.
                if (deviceInfo.getData().getWindSpeed_3()!=null){
                    binding.llWind.setVisibility(View.VISIBLE);
                    binding.ivWind.setImageDrawable(getDrawable(ResUtil.getDrawableByName(ThreeInOneFreshAirActivity.this,"device_tem_wind_seep"+freshAirRequestPropertiesBean.getItems().getWindSpeed())));
                    presenter.setWindPPData(freshAirRequestPropertiesBean.getItems().getWindSpeed());
                }
                if (deviceInfo.getData().getTimerOnOff_3()!=null){
                    binding.llTimeronoff.setVisibility(View.VISIBLE);
                }
                //0关，1开
                if (freshAirRequestPropertiesBean.getItems().getPowerSwitch() == 1){//开
                    binding. ivPower.setImageDrawable(getResources().getDrawable(R.drawable.device_light_dimmer_switch_on));
                    if (webpDrawable!=null){
                        webpDrawable.start();
                    }
                }else{//关
                    binding. ivPower.setImageDrawable(getResources().getDrawable(R.drawable.device_light_power_off_line));
                    if (webpDrawable!=null){
                        webpDrawable.stop();
                    }
                }
                double temperatureVal = freshAirRequestPropertiesBean.getItems().getCurrentTemperature();//当前温度
                // String.valueOf on a double always shows a decimal, so a reading of 20 appears as
                // 20.0.
                binding.tvTemp.setText(String.valueOf(temperatureVal));
                // An empty timer string hides the countdown; a missing TimerOnOff object throws
                // and ends the pass.
                if(deviceInfo.getData().getTimerOnOff_3().getValue().isEmpty() || deviceInfo.getData().getTimerOnOff_3().getValue().equals("")){
                    // 格式: 属性-当前值-目标开关-到期时间(秒)-毫秒
                    binding.tvTimerShow.setVisibility(View.GONE);
                }else{
                    String[] split2 = deviceInfo.getData().getTimerOnOff_3().getValue().split("-");
                    // Third field is the target switch value; fourth and fifth are seconds and
                    // milliseconds combined into epoch milliseconds, e.g. 1700000000-500 gives
                    // 1700000000500.
                    int mOnOff = new Integer(split2[2]).intValue();
                    long mdate = Long.valueOf(split2[3]) * 1000L + Long.valueOf(split2[4]);
                    // An expiry now or in the past hides the countdown; the cancel string ends in
                    // -0-0, giving 0 ms, so a cancelled timer always counts as expired.
                    if ((System.currentTimeMillis() - mdate) > 0) {
                        binding.tvTimerShow.setVisibility(View.GONE);
                    } else {
                        binding.tvTimerShow.setVisibility(View.VISIBLE);
                        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                        Date mStartTime = new Date(mdate);
                        Date cDate = new Date(System.currentTimeMillis());
                        String timer = getString(R.string.device_timer_tomorrow);
                        // Picks the today label only when the target's hour and minute are later
                        // than now's; for example now 23:50 and target 00:10 compare 0 < 23, so
                        // the tomorrow label is used.
                        if(mStartTime.getHours() > cDate.getHours() || (mStartTime.getHours() == cDate.getHours() && mStartTime.getMinutes() > cDate.getMinutes())) {
                            timer = getString(R.string.device_timer);
                        }
                        // Target switch 1 is shown as start and any other value as close.
                        if (mOnOff == 1) {
                            binding.tvTimerShow.setText(String.format(timer, formatter.format(mStartTime), getString(R.string.scene_state_start)));
                        } else {
                            binding.tvTimerShow.setText(String.format(timer,formatter.format(mStartTime), getString(R.string.scene_state_close)));
                        }
                    }
                }
                // The timer button label follows the countdown's visibility as set just above:
                // start text when hidden, cancel text when shown.
                if(binding.tvTimerShow.getVisibility() != View.VISIBLE){
                    binding.tvTimer.setText(R.string.device_countdown);
                }else{
                    binding.tvTimer.setText(R.string.device_countdown_cancel);
                }
                if(!"".equals(deviceInfo.getData().getFiltrateExpireTime_3().getValue())){
                    // Parsing throws on non-numeric text, which ends the pass before the error
                    // display below.
                    long mDate1 = Long.parseLong(deviceInfo.getData().getFiltrateExpireTime_3().getValue());
                    // 设备时间从2000-01-01起算
                    long mdate = mDate1 + 946684800000L;
                    long mresult = mdate - System.currentTimeMillis();
                    // The cleaning hint shows only when expiry lies between now and 31 days ahead
                    // (31 × 24 × 3600 × 1000 = 2,678,400,000 ms); an expired time or one further
                    // out shows nothing.
                    if(mresult < 0 || mresult > 31L* 24 * 3600 * 1000L){
                        binding.tvFilterClearStatus.setText("");
                    }
                    else{
                        binding.tvFilterClearStatus.setText(R.string.device_filter_need_clean);
                    }
                }else{
                    binding.tvFilterClearStatus.setText("");
                }

                // Any nonzero error code is shown, formatted into the indoor temperature error
                // text; 0 hides it.
                if(deviceInfo.getData().getError_3().getValue() != 0){
                    binding.tvErrorShow.setText(String.format(getString(R.string.device_indoor_temperature_error), deviceInfo.getData().getError_3().getValue()+""));
                    binding.tvErrorShow.setVisibility(View.VISIBLE);
                }else{
                    binding.tvErrorShow.setVisibility(View.GONE);
                }

            } catch (Exception e) {
            }

        });

    }


    private void setDeviceItemData(String respData){
        try {
            // A parse failure or a reply without a data object throws and lands in the catch,
            // which only hides the loading view, so the layout stays hidden until a later fetch
            // succeeds.
            freshAirResponsePropertiesBean = gson.fromJson(String.valueOf(respData), ThreeInOneFreshAirResponsePropertiesBean.class);
            // Each property missing from the reply gets a fixed default (power 0, temperature 20,
            // wind 1, detect 0, backlight 2, empty timer, error 0, empty timer list, empty filter
            // time, reminder 0), so refreshUi and later event merges never find these null.
            if (freshAirResponsePropertiesBean.getData().getPowerSwitch_3()==null){
                freshAirResponsePropertiesBean.getData().setPowerSwitch_3(new ThreeInOneFreshAirResponsePropertiesBean.DataBean.PowerSwitch(0));
            }
            if (freshAirResponsePropertiesBean.getData().getCurrentTemperature_3()==null){
                freshAirResponsePropertiesBean.getData().setCurrentTemperature_3(new ThreeInOneFreshAirResponsePropertiesBean.DataBean.CurrentTemperature(20));
            }
            if (freshAirResponsePropertiesBean.getData().getWindSpeed_3()==null){
                freshAirResponsePropertiesBean.getData().setWindSpeed_3(new ThreeInOneFreshAirResponsePropertiesBean.DataBean.WindSpeed(1));
            }
            if (freshAirResponsePropertiesBean.getData().getDetectEanbled_3()==null){
                freshAirResponsePropertiesBean.getData().setDetectEanbled_3(new ThreeInOneFreshAirResponsePropertiesBean.DataBean.DetectEanbled(0));
            }
            if (freshAirResponsePropertiesBean.getData().getBackLightLevel()==null){
                freshAirResponsePropertiesBean.getData().setBackLightLevel(new ThreeInOneFreshAirResponsePropertiesBean.DataBean.BackLightLevel(2));
            }
            if (freshAirResponsePropertiesBean.getData().getTimerOnOff_3()==null){
                freshAirResponsePropertiesBean.getData().setTimerOnOff_3(new ThreeInOneFreshAirResponsePropertiesBean.DataBean.TimerOnOff(""));
            }
            if (freshAirResponsePropertiesBean.getData().getError_3()==null){
                freshAirResponsePropertiesBean.getData().setError_3(new ThreeInOneFreshAirResponsePropertiesBean.DataBean.error(0));
            }
            if (freshAirResponsePropertiesBean.getData().getTimerList()==null){
                freshAirResponsePropertiesBean.getData().setTimerList(new ThreeInOneFreshAirResponsePropertiesBean.DataBean.TimerList(new Object()));
            }
            if (freshAirResponsePropertiesBean.getData().getFiltrateExpireTime_3()==null){
                freshAirResponsePropertiesBean.getData().setFiltrateExpireTime_3(new ThreeInOneFreshAirResponsePropertiesBean.DataBean.FiltrateExpireTime(""));
            }
            if (freshAirResponsePropertiesBean.getData().getFiltrateExpireEnable_3()==null){
                freshAirResponsePropertiesBean.getData().setFiltrateExpireEnable_3(new ThreeInOneFreshAirResponsePropertiesBean.DataBean.FiltrateExpireEnable(0));
            }
            // Items is rebuilt from the completed snapshot, dropping any optimistic value not yet
            // confirmed by the device.
            freshAirRequestPropertiesBean.setItems(new FreshAirRequestPropertiesBean.Items(freshAirResponsePropertiesBean.getData().getPowerSwitch_3().getValue(),
                    freshAirResponsePropertiesBean.getData().getCurrentTemperature_3().getValue(),
                    freshAirResponsePropertiesBean.getData().getWindSpeed_3().getValue(),
                    freshAirResponsePropertiesBean.getData().getDetectEanbled_3().getValue(),
                    freshAirResponsePropertiesBean.getData().getBackLightLevel().getValue(),
                    freshAirResponsePropertiesBean.getData().getTimerOnOff_3().getValue(),
                    freshAirResponsePropertiesBean.getData().getError_3().getValue(),
                    freshAirResponsePropertiesBean.getData().getTimerList().getValue(),
                    freshAirResponsePropertiesBean.getData().getFiltrateExpireTime_3().getValue(),
                    freshAirResponsePropertiesBean.getData().getFiltrateExpireEnable_3().getValue()));
            refreshUi(freshAirResponsePropertiesBean, false);
        } catch (Exception e) {
            mHandler.post(() -> progressBar.hide());
        }
    }

    /**
     * Returns the live snapshot, not a copy, and null before the first successful fetch.
     */
    public ThreeInOneFreshAirResponsePropertiesBean getResponsePropertiesBean(){
        return freshAirResponsePropertiesBean;
    }

    @Override
    public void onClick(View v) {
        if (v == binding.ivPower){
            // Status 1 or 2 passes this guard; others only get the offline toast.
            if (status!=1&&status!=2){
                ToastUtil.showToast(ThreeInOneFreshAirActivity.instance,getString(R.string.device_offline));
                return;
            }
            // Toggles from the Items value, updates the screen, then writes; a non-200 reply makes
            // setEqPropsCallBack re-fetch and restore the device's value.
            int powerSwitch = switchOpposite(freshAirRequestPropertiesBean.getItems().getPowerSwitch());
            freshAirRequestPropertiesBean.getItems().setPowerSwitch(powerSwitch);
            refreshUi(freshAirResponsePropertiesBean, true);
            setProperties("PowerSwitch_3",powerSwitch);
        }else if (v == binding.ivWind){
            if (status!=1&&status!=2){
                ToastUtil.showToast(ThreeInOneFreshAirActivity.instance,getString(R.string.device_offline));
                return;
            }
            // The wind popup needs a snapshot with power on; checking the snapshot rather than
            // Items means a just-sent power-on does not count until the device confirms it.
            if (freshAirResponsePropertiesBean==null||freshAirResponsePropertiesBean.getData().getPowerSwitch_3().getValue() == 0){
                ToastUtil.showToast(ThreeInOneFreshAirActivity.instance,getString(R.string.mine_turn_on_power_hint));
                return;
            }
            // Measuring with 0 specs (unspecified mode) gives the popup's natural size before it
            // is shown, which the placement math needs.
            windPP.getContentView().measure(0, 0);
            int popupWidth = windPP.getContentView().getMeasuredWidth();
            int popupHeight = windPP.getContentView().getMeasuredHeight();
            int[] location = new int[2];
            binding.ivWind.getLocationOnScreen(location);
            // 在风速按钮上方居中显示PopupWindow
            windPP.showAtLocation(binding.ivWind, Gravity.NO_GRAVITY, location[0] + binding.ivWind.getWidth() /2 - popupWidth / 2, location[1] - popupHeight);
        }else if (v == binding.ivTimer){
            if (status!=1&&status!=2){
                ToastUtil.showToast(ThreeInOneFreshAirActivity.instance,getString(R.string.device_offline));
                return;
            }
            try {
                // The countdown's visibility decides the action: hidden opens the timer dialog to
                // set one, shown cancels the running one. A missing snapshot throws and is
                // swallowed, so the tap does nothing.
                if (binding.tvTimerShow.getVisibility() != View.VISIBLE) {
                    ThreeInOneTimerSetDialog dialog = new ThreeInOneTimerSetDialog(ThreeInOneFreshAirActivity.this, freshAirResponsePropertiesBean.getData().getPowerSwitch_3().getValue(),3);
                    dialog.setOnBtnClickListener(new ThreeInOneTimerSetDialog.OnBtnClickListener() {
                        @Override
                        public void onRightClick(View view) {
                            // A timer value of 0 just closes the dialog without sending anything.
                            if (dialog.getTimerValue() == 0) {
                                dialog.dismiss();
                            } else {
                                setStringProperties("TimerOnOff_3",  dialog.getChooseValue(), (isSuccess, arg1) -> {
                                    if(!isSuccess){
                                        mHandler.post(() -> ToastUtil.showToast(ThreeInOneFreshAirActivity.this,getString(R.string.device_cmd_send_failed)));
                                        return;
                                    }
                                    // Success needs both isSuccess and a reply containing code
                                    // 200; the dialog stays open on failure so the user can retry.
                                    if(!TextUtils.isEmpty(arg1.toString()) && arg1.toString().contains("\"code\":200")){
                                        mHandler.post(() ->{
                                            ToastUtil.showToast(ThreeInOneFreshAirActivity.this,getString(R.string.device_cmd_send_succeed));
                                            binding.tvTimerShow.setVisibility(View.VISIBLE);
                                            // The label is set from the dialog's own text rather
                                            // than by a refresh, so it shows the chosen time
                                            // before the device reports the new timer.
                                            binding.tvTimerShow.setText(dialog.getChooseValueShow());
                                            dialog.dismiss();
                                        });
                                    }else{
                                        mHandler.post(() -> ToastUtil.showToast(ThreeInOneFreshAirActivity.this,getString(R.string.device_cmd_send_failed)));
                                    }
                                });
                            }
                        }
                        @Override
                        public void onLeftClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();

                } else {//取消
                    binding.tvTimer.setText(R.string.device_countdown_cancel);
                    int powerSwitch = freshAirResponsePropertiesBean.getData().getPowerSwitch_3().getValue();
                    // Builds a cancel timer whose expiry fields are 0-0; with power 1 this is
                    // PowerSwitch_3-1-0-0-0, which refreshUi reads as already expired.
                    String timerOnOff3 = "PowerSwitch_3-"+powerSwitch + "-" + switchOpposite(powerSwitch)+"-0-0";
                    setStringProperties("TimerOnOff_3",  timerOnOff3, (isSuccess, arg1) -> {
                        if(!isSuccess){
                            mHandler.post(() -> ToastUtil.showToast(ThreeInOneFreshAirActivity.this,getString(R.string.mine_device_timer_cancel_fail)));
                            return;
                        }
                        if((!TextUtils.isEmpty(arg1.toString())) && arg1.toString().contains("\"code\":200")){
                            mHandler.post(() -> {
                                ToastUtil.showToast(ThreeInOneFreshAirActivity.this,getString(R.string.mine_device_timer_cancel_success));
                                binding.tvTimerShow.setVisibility(View.GONE);
                                binding.tvTimer.setText(R.string.device_countdown);
                            });
                        }else{
                            mHandler.post(() -> ToastUtil.showToast(ThreeInOneFreshAirActivity.this,getString(R.string.mine_device_timer_cancel_fail)));
                        }
                    });
                }
            }catch (Exception e){}
        }else if (v == binding.llTimer){
            Intent intent = new Intent(this, TimerListActivity.class);
            // The extra tells the timer list which device screen opened it.
            intent.putExtra("intentActivity","ThreeInOneFreshAir");
            startActivity(intent);
        }else if (v == binding.llFilter){

        }
    }

    /**
     * Any value other than 0 maps to 0, so 1 becomes 0 and 2 also becomes 0; only 0 becomes 1.
     */
    public int switchOpposite(int status){
        if (status == 0){
            return 1;
        }else{
            return 0;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resyncs the animation with power on return, since it may have been stopped or changed
        // while the screen was in the background.
        if(null != webpDrawable) {
            if(null != freshAirRequestPropertiesBean && null != freshAirRequestPropertiesBean.getItems()){
                int mStatus = this.freshAirRequestPropertiesBean.getItems().getPowerSwitch();
                if (mStatus == 1){
                    webpDrawable.start();
                }else{
                    webpDrawable.stop();
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Both checks share the request code: the finish code closes this screen, and the title
        // code replaces the title from the returned extra and redraws the toolbar.
        if(requestCode == ThreeInOneFreshAirActivity.requestCode){
            if (resultCode == ThreeInOneFreshAirActivity.finishResultCode){//结束本页
                finish();
            }
        }
        if(requestCode == ThreeInOneFreshAirActivity.requestCode){
            if (resultCode == ThreeInOneFreshAirActivity.titleResultCode){//改标题
                title = data.getStringExtra("title");
                simpleToolBar.setTitle(title);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending posts, including delayed re-fetches, so none run against the SDK after
        // uninit below.
        mHandler.removeCallbacksAndMessages(null);
        // The static is cleared only if it still points here, so a newer screen created before
        // this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
        if (panelDevice != null) {
            panelDevice.uninit();
        }
    }
}
