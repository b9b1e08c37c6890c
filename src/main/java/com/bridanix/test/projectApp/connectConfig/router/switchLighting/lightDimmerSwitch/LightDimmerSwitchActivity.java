/*
 * Runs the control screen for one dimmable light, addressed by the iotId passed in the launching
 * Intent. onCreate reads the extras, builds the views and toolbar, then initializes a PanelDevice;
 * a successful init fetches the online status, fetches the properties and subscribes to pushed
 * events. Readings and events fill the response bean (the device's view) and the request bean (the
 * local values), and refreshUi redraws on the main thread through mHandler. Taps and slider
 * releases change the request bean first, redraw from it, then send one property; every set reply
 * schedules a full re-read 3 s later. The shared status field gates sending: only 1 lets a control
 * through.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.lightDimmerSwitch;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.google.gson.Gson;
import com.bridanix.test.App;
import com.bridanix.test.R;
import com.bridanix.test.component.CirqueProgressControlView;
import com.bridanix.test.component.LoadingLayout;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.taobao.accs.utl.ALog;

public class LightDimmerSwitchActivity extends AppCompatActivity {

    private static final String TAG = "LightDimmerSwitchActivity";
    /**
     * Local working copy of on/bri and the other settings. initData fills it with zeros, and each
     * property read rebuilds it from the device values.
     */
    private LightDimmerSwitchRequestPropertiesBean lightDimmerSwitchRequestPropertiesBean = new LightDimmerSwitchRequestPropertiesBean();
    private PanelDevice panelDevice;
    private SimpleToolBar simpleToolBar;
    /**
     * Filled from the launching Intent in initData. title can later be replaced by the result from
     * MoreSettingActivity.
     */
    private String title, spaceName, deviceName, iotDeviceId, iotId, productPK, spaceId, productName;
    private CirqueProgressControlView ccv;
    /**
     * Set by statusCallback: 1 when the device reports status 1, otherwise 0. Tap and release
     * handlers refuse to send unless it is 1.
     */
    private int status = 0;
    private Gson gson;
    private LoadingLayout progressBar;
    private Handler mHandler = new Handler();
    private RelativeLayout rlContent;
    /**
     * Stays null until the first property reply parses, which is why the slider release and menu
     * code check it before reading MinBrightness and the other settings.
     */
    private LightDimmerSwitchResponsePropertiesBean lightDimmerSwitchResponsePropertiesBean;
    /**
     * Lower bound enforced while dragging. refreshUi sets it from the device reading (non-local
     * path), and setProperties sets it when MinBrightness is written.
     */
    private int minValue = 0;
    /**
     * Set in onCreate and cleared in onDestroy, but only while it still points at this activity.
     */
    public static LightDimmerSwitchActivity instance;
    /**
     * Request code for MoreSettingActivity; onActivityResult acts only when it matches this value.
     */
    private static int requestCode = 0x60;
    public static int finishResultCode = 0x61;
    public static int titleResultCode = 0x62;//传递的值不能为0x00
    private ImageView ivLight;
    private TextView tvLight;
    /**
     * One Toast reused for every drag warning so repeated onChange calls re-text the same toast;
     * onChangeEnd cancels it on release.
     */
    private Toast toast = Toast.makeText(App.getInstance(), null, Toast.LENGTH_SHORT);
    /**
     * Read from the isControl extra (default true). When false, light taps and slider releases do
     * nothing.
     */
    private boolean isControl = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initData runs before initToolBar because the toolbar title comes from the extras, and
        // initSdk runs last because it needs iotId. An exception anywhere here is only logged.
        super.onCreate(savedInstanceState);
        try{
            setContentView(R.layout.device_light_dimmer_switch_activity_layout);
            instance = this;
            initView();
            initData();
            initToolBar();
            initSdk();
        }catch (Exception e){
            Log.e(".....", e.toString());
        }
    }

    @Override
    protected void onActivityResult(int requestCode,int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);

        // The finish result from the settings screen also closes this screen.
        if (requestCode == LightDimmerSwitchActivity.requestCode && resultCode == finishResultCode) {
            finish();
        }

        if (requestCode == LightDimmerSwitchActivity.requestCode && resultCode == titleResultCode) {
            // The title result reads the new name from the returned Intent and shows it in the
            // toolbar.
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
    }

    private void initView() {
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        ivLight = findViewById(R.id.iv_light);
        ccv = findViewById(R.id.ccv);
        tvLight = findViewById(R.id.tv_light);
        rlContent = findViewById(R.id.rl_content);
        gson = new Gson();
        // Centered loading overlay laid over the content. It stays until refreshUi runs or a
        // property parse fails.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addContentView(progressBar, layoutParams);
        progressBar.show("");
        ccv.setOnTextFinishListener(new CirqueProgressControlView.OnCirqueProgressChangeListener() {
            @Override
            public void onChange(int progress) {
                //触摸回调，progress为该位置的进度
                if (progress < minValue) {//移动值小于最小值
                    ccv.setProgress(minValue);
                    tvLight.setText(minValue + "%");
                    toast.setText(getString(R.string.device_set_min_brightness));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    tvLight.setText(progress + "%");
                }
            }

            @Override
            public void onChangeEnd(int progress) {
                //触摸结束回调，progress为该位置的进度
                toast.cancel();
                // A release without control permission is ignored silently; while offline it shows
                // a separate toast and sends nothing.
                if (!isControl) {
                    return;
                }
                if (status != 1) {
                    Toast toast = Toast.makeText(App.getInstance(), null, Toast.LENGTH_SHORT);
                    toast.setText(getString(R.string.device_offline));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    return;
                }
                // The release uses the device-reported MinBrightness rather than minValue when a reading
                // exists. For example, with a minimum of 10, a release at 4 snaps to 10 and sends bri 10.
                int brightness = (lightDimmerSwitchResponsePropertiesBean != null && lightDimmerSwitchResponsePropertiesBean.getData() != null && lightDimmerSwitchResponsePropertiesBean.getData().getMinBrightness() != null) ? lightDimmerSwitchResponsePropertiesBean.getData().getMinBrightness().getValue() : minValue;
                if (progress < brightness) {//移动值小于最小值
                    ccv.setProgress(brightness);
                    tvLight.setText(brightness + "%");
                    lightDimmerSwitchRequestPropertiesBean.getItems().setBri(brightness);
                } else {
                    lightDimmerSwitchRequestPropertiesBean.getItems().setBri(progress);
                }
                // Redraws from the local values before sending, so the slider reflects the choice
                // at once; the re-read after the set reply reconciles it with the device.
                refreshUi(lightDimmerSwitchResponsePropertiesBean, true);
                setProperties("bri", lightDimmerSwitchRequestPropertiesBean.getItems().getBri());
            }
        });
        ivLight.setOnClickListener((v -> {
            if (!isControl) {
                return;
            }
            if (status != 1) {
                Toast toast = Toast.makeText(App.getInstance(), null, Toast.LENGTH_SHORT);
                toast.setText(getString(R.string.device_offline));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            // Toggles from the local request value, not from the last reply. For example, on=1
            // becomes 0, the UI dims, and {"on":0} is sent.
            int on = lightDimmerSwitchRequestPropertiesBean.getItems().getOn();
            on = switchOpposite(on);
            lightDimmerSwitchRequestPropertiesBean.getItems().setOn(on);
            refreshUi(lightDimmerSwitchResponsePropertiesBean, true);
            setProperties("on", on);
        }));
    }

    public int switchOpposite(int isOn) {
        Log.e("...DeviceManager", "switchOpposite.." + isOn);
        // Only 0 maps to 1; any other value maps to 0, so 2 becomes 0.
        return isOn == 0 ? 1 : 0;
    }

    private void initToolBar() {
        simpleToolBar.setTitle(title)
                .setTitleColor(Color.WHITE)
                .setBack(true)
                .setMenu(true)
                .isShowBottomLine(false)
                .setBackGround(0)
                .setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onBackClick(View view) {
                        finish();
                    }

                    @Override
                    public void onMenuClick(View view) {
                        // Hands the device identity and current settings to the settings screen.
                        // When there is no reading, it passes CFLset 0, EdgeSelector 0 and
                        // MinBrightness 1, the same defaults getEqPropsCallBack fills in.
                        Intent intent = new Intent(LightDimmerSwitchActivity.this, MoreSettingActivity.class);
                        intent.putExtra("iotId", iotId);
                        intent.putExtra("iotDeviceId", iotDeviceId);
                        intent.putExtra("device_name", title);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("device_pk", productPK);
                        intent.putExtra("spaceId", spaceId);
                        intent.putExtra("spaceName", spaceName);
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("isControl", isControl);
                        intent.putExtra("status", status);
                        if (lightDimmerSwitchResponsePropertiesBean != null && lightDimmerSwitchResponsePropertiesBean.getData() != null && lightDimmerSwitchResponsePropertiesBean.getData().getcFLset() != null) {
                            intent.putExtra("CFLset", lightDimmerSwitchResponsePropertiesBean.getData().getcFLset().getValue());
                        } else {
                            intent.putExtra("CFLset", 0);
                        }
                        if (lightDimmerSwitchResponsePropertiesBean != null && lightDimmerSwitchResponsePropertiesBean.getData() != null && lightDimmerSwitchResponsePropertiesBean.getData().getEdgeSelector() != null) {
                            intent.putExtra("EdgeSelector", lightDimmerSwitchResponsePropertiesBean.getData().getEdgeSelector().getValue());
                        } else {
                            intent.putExtra("EdgeSelector", 0);
                        }
                        if (lightDimmerSwitchResponsePropertiesBean != null && lightDimmerSwitchResponsePropertiesBean.getData() != null && lightDimmerSwitchResponsePropertiesBean.getData().getMinBrightness() != null) {
                            intent.putExtra("MinBrightness", lightDimmerSwitchResponsePropertiesBean.getData().getMinBrightness().getValue());
                        } else {
                            intent.putExtra("MinBrightness", 1);
                        }

                        //清空该Activity上的所有Activity，跳到最上面的Activity
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Started for a result so the finish and title result codes can come back
                        // to onActivityResult.
                        startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onTitleClick(View view) {

                    }
                });
    }

    private void initData() {
        iotId = getIntent().getStringExtra("iotId");
        spaceName = getIntent().getStringExtra("spaceName");
        iotDeviceId = getIntent().getStringExtra("iotDeviceId");
        productName = getIntent().getStringExtra("product_name");
        productPK = getIntent().getStringExtra("device_pk");//productPK
        spaceId = getIntent().getStringExtra("spaceId");
        deviceName = getIntent().getStringExtra("deviceName");
        isControl = getIntent().getBooleanExtra("isControl", true);

        // Falls back to the default name when the extra is null or empty.
        title = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "智能灯" : getIntent().getStringExtra("title");
        lightDimmerSwitchRequestPropertiesBean.setIotId(iotId);
        // Zero placeholders until the first property read, so a tap before then would send on=1.
        lightDimmerSwitchRequestPropertiesBean.setItems(new LightDimmerSwitchRequestPropertiesBean.Items(0, 0, 0, 0, 0));
    }

    private void initSdk() {
        // The SDK object is bound to this iotId; initCallback drives the first loads.
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);
    }

    private IPanelCallback initCallback = (isSuccess, Object) -> {
        // On success it issues three requests in order: status, properties, then event
        // subscription. On failure nothing loads and the loading overlay stays up.
        if (isSuccess) {
            getEqStatus();
            getProperties();
            subAllEvents();
        }
        if (!isSuccess) {
            ALog.e(TAG, "initSdk fail");
        }
        if (Object == null || TextUtils.isEmpty(String.valueOf(Object))) {
            ALog.e(TAG, "initCallback Object is null");
        }
    };

    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    private IPanelCallback statusCallback = (isSuccess, Object) -> {
        // Posted to mHandler, which was created on the main thread with the activity, so the
        // status field and toolbar are changed on the UI thread.
        mHandler.post(() -> {
            if (isSuccess) {
                StatusBean statusBean = gson.fromJson(String.valueOf(Object), StatusBean.class);
                // A missing data block counts as offline (0).
                status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
                if (statusBean.getData() != null && statusBean.getData().getStatus() == 1) {
                    simpleToolBar.setTitleState(getString(R.string.device_status_online));
                } else {
                    simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                }
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                status = 0;
                Toast toast = Toast.makeText(App.getInstance(), null, Toast.LENGTH_SHORT);
                // On failure, the callback object's text is shown as the message.
                toast.setText(String.valueOf(Object));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        });
    };

    //属性
    public void getProperties() {
        panelDevice.getProperties(getEqPropsCallBack);
    }

    private IPanelCallback getEqPropsCallBack = (isSuccess, Object) -> {
        // Parses the reply text without checking isSuccess. Any exception, such as a reply with no
        // data block, only hides the overlay and shows the content.
        ALog.d(TAG, "getEqPropsCallBack" + String.valueOf(Object));
        try {
            lightDimmerSwitchResponsePropertiesBean = gson.fromJson(String.valueOf(Object), LightDimmerSwitchResponsePropertiesBean.class);
            // Missing properties get defaults (on 0, bri 20, MinBrightness 1, CFLset 0,
            // EdgeSelector 0), so refreshUi and the settings menu can read every field without
            // null checks.
            if (lightDimmerSwitchResponsePropertiesBean.getData().getOn() == null) {
                lightDimmerSwitchResponsePropertiesBean.getData().setOn(new LightDimmerSwitchResponsePropertiesBean.DataBean.on(0));
            }
            if (lightDimmerSwitchResponsePropertiesBean.getData().getBri() == null) {
                lightDimmerSwitchResponsePropertiesBean.getData().setBri(new LightDimmerSwitchResponsePropertiesBean.DataBean.bri(20));
            }
            if (lightDimmerSwitchResponsePropertiesBean.getData().getMinBrightness() == null) {
                lightDimmerSwitchResponsePropertiesBean.getData().setMinBrightness(new LightDimmerSwitchResponsePropertiesBean.DataBean.MinBrightness(1));
            }
            if (lightDimmerSwitchResponsePropertiesBean.getData().getcFLset() == null) {
                lightDimmerSwitchResponsePropertiesBean.getData().setcFLset(new LightDimmerSwitchResponsePropertiesBean.DataBean.CFLset(0));
            }
            if (lightDimmerSwitchResponsePropertiesBean.getData().getEdgeSelector() == null) {
                lightDimmerSwitchResponsePropertiesBean.getData().setEdgeSelector(new LightDimmerSwitchResponsePropertiesBean.DataBean.EdgeSelector(0));
            }
            // Rebuilds the request bean from the reading. The constructor order is on, bri,
            // EdgeSelector, CFLset, MinBrightness.
            lightDimmerSwitchRequestPropertiesBean.setItems(new LightDimmerSwitchRequestPropertiesBean.Items(lightDimmerSwitchResponsePropertiesBean.getData().getOn().getValue(), lightDimmerSwitchResponsePropertiesBean.getData().getBri().getValue(), lightDimmerSwitchResponsePropertiesBean.getData().getEdgeSelector().getValue(), lightDimmerSwitchResponsePropertiesBean.getData().getcFLset().getValue(), lightDimmerSwitchResponsePropertiesBean.getData().getMinBrightness().getValue()));
            Log.e("DeviceManager开关", "..获取设备属性回调刷新");
            // The non-local path also resets minValue and the percentage label from the device
            // values.
            refreshUi(lightDimmerSwitchResponsePropertiesBean, false);
        } catch (Exception e) {
            mHandler.post(() -> {
                progressBar.hide();
                rlContent.setVisibility(View.VISIBLE);
            });
        }
    };

    public void setProperties(String key, int value) {
        // Writing MinBrightness moves the drag limit at once, before the next read confirms it.
        if ("MinBrightness".equals(key)) {
            minValue = value;
        }
        // Builds the JSON by concatenation with key and iotId inserted as-is. For example, key
        // "bri" with value 35 gives {"iotId":...,"items":{"bri":35}}.
        String sendJson = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + value + "}}";
        panelDevice.setProperties(sendJson, setEqPropsCallBack);
    }

    private IPanelCallback setEqPropsCallBack = (isSuccess, Object) -> {
        if (!TextUtils.isEmpty(String.valueOf(Object))) {
            ALog.d(TAG, "setEqPropsCallBack" + String.valueOf(Object));
        }
        // Whether or not the set succeeded, it re-reads all properties 3000 ms later to replace
        // the values redrawn locally. Each set schedules its own re-read.
        mHandler.postDelayed(() -> getProperties(), 3000);
    };

    //服务
    public void invokeService(String sendJson) {
        // Sends the given JSON as a service call; the reply is only logged.
        panelDevice.invokeService(sendJson, invokeServiceCallBack);
    }

    private IPanelCallback invokeServiceCallBack = (isSuccess, Object) -> {
        ALog.d(TAG, isSuccess + "invokeServiceCallBack" + String.valueOf(Object));
    };

    //订阅所有事件及事件回调
    public void subAllEvents() {
        // The second callback only logs the subscription result; pushed events arrive in
        // eventCallback.
        panelDevice.subAllEvents(eventCallback, (isSuccess, Object) -> {
            ALog.d(TAG, isSuccess + "subAllEvents==" + String.valueOf(Object));
        });
    }

    private IPanelEventCallback eventCallback = (identifier, type, Object) -> {
        ALog.d(TAG, "eventCallback_data:" + String.valueOf(Object));
        try {
            // Events for other devices are ignored. A payload containing a "status" key triggers a
            // fresh status fetch.
            if (identifier.equals(iotId)) {
                if(String.valueOf(Object).contains("\"status\":")){
                    getEqStatus();
                }
                // Before any reading exists, an event triggers a full property read instead of
                // patching the beans.
                if (lightDimmerSwitchResponsePropertiesBean == null || lightDimmerSwitchResponsePropertiesBean.getData() == null) {
                    getProperties();
                    return;
                }
                LightDimmerSwitchEventCallbackBean ECB = gson.fromJson(String.valueOf(Object), LightDimmerSwitchEventCallbackBean.class);
                // Only on and bri are patched from events; other settings keep their last read
                // values. Both beans are updated, so the next toggle starts from the device's
                // value.
                if(ECB.getItems().getOn() != null){
                    lightDimmerSwitchResponsePropertiesBean.getData().setOn(new LightDimmerSwitchResponsePropertiesBean.DataBean.on(ECB.getItems().getOn().getValue()));
                    lightDimmerSwitchRequestPropertiesBean.getItems().setOn(lightDimmerSwitchResponsePropertiesBean.getData().getOn().getValue());
                }
                if(ECB.getItems().getBri() != null){
                    lightDimmerSwitchResponsePropertiesBean.getData().setBri(new LightDimmerSwitchResponsePropertiesBean.DataBean.bri(ECB.getItems().getBri().getValue()));
                    lightDimmerSwitchRequestPropertiesBean.getItems().setBri(lightDimmerSwitchResponsePropertiesBean.getData().getBri().getValue());
                }
                refreshUi(lightDimmerSwitchResponsePropertiesBean, false);
            }
        } catch (Exception e) {
            Log.e(".....", e.toString());
        }
    };

    private void refreshUi(LightDimmerSwitchResponsePropertiesBean propertieBean, boolean useLocal) {
        // Runs on the main thread; any exception inside is caught and dropped.
        mHandler.post(() -> {
            try{
                progressBar.hide();
                rlContent.setVisibility(View.VISIBLE);
                int on;
                if (useLocal) {
                    // The local path draws from the request bean and leaves minValue and the label
                    // to the caller.
                    on = lightDimmerSwitchRequestPropertiesBean.getItems().getOn() == 1 ? 1 : 0;
                    ccv.setProgress(lightDimmerSwitchRequestPropertiesBean.getItems().getBri());
                } else {
                    // The reading path takes the drag limit from the device's MinBrightness.
                    minValue = propertieBean.getData().getMinBrightness().getValue();
                    on = propertieBean.getData().getOn().getValue() == 1 ? 1 : 0;
                    ccv.setProgress(propertieBean.getData().getBri().getValue());
                    tvLight.setText(propertieBean.getData().getBri().getValue() + "%");
                }
                // Any non-zero on shows the lit icon and allows sliding. Off dims both views,
                // blocks sliding and replaces the percentage with "OFF".
                if (on != 0) {
                    ivLight.setImageDrawable(getDrawable(R.mipmap.icon_lighting_open));
                    ivLight.setAlpha(1.0f);
                    ccv.setAlpha(1.0f);
                    ccv.isSliding(true);
                } else {
                    ivLight.setImageDrawable(getDrawable(R.mipmap.icon_lighting_close));
                    tvLight.setText("OFF");
                    ivLight.setAlpha(0.3f);
                    ccv.setAlpha(0.3f);
                    ccv.isSliding(false);
                }
            }catch (Exception e){

            }

        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-checks online status on return, but only once the SDK object exists.
        if (panelDevice != null) {
            getEqStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending posts, including the delayed 3 s re-reads, before releasing the SDK
        // device.
        mHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            panelDevice.uninit();
        }
        // Clears the static reference only if a newer instance has not replaced it.
        if (instance == this) {
            instance = null;
        }
    }
}
