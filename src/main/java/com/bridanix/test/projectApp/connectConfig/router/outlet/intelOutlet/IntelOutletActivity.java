/*
 * Screen that controls one smart outlet through the panel SDK's PanelDevice. onCreate reads the
 * intent extras, builds the views and toolbar, then starts the SDK; a successful init queries
 * online status, reads properties and subscribes to pushed events. Property replies and events
 * update a response bean and a request bean holding the current PowerSwitch, and refreshUi posts
 * to the handler to show on or off. A tap flips the request value, redraws at once, sends it, and
 * re-reads properties three seconds after the set call returns. The menu opens a settings screen
 * for a result that can close this screen or change its title.
 */
package com.bridanix.test.projectApp.connectConfig.router.outlet.intelOutlet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.google.gson.Gson;
import com.bridanix.test.App;
import com.bridanix.test.R;
import com.bridanix.test.component.LoadingLayout;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.taobao.accs.utl.ALog;

public class IntelOutletActivity extends AppCompatActivity {

    /**
     * Result codes the settings screen can return; onActivityResult compares them only for
     * launches made with requestCode.
     */
    public static int titleResultCode = 98;
    public static int finishResultCode = 97;
    private static int requestCode = 96;
    private final static String TAG = "IntelOutletActivity";
    private ImageView ivSwitch;
    private TextView tvPowerStatus;
    private String iotId;
    private String productPK;
    private String spaceName;
    private PanelDevice panelDevice;
    /**
     * Holds the PowerSwitch value the screen treats as current; it starts at 0 in initData and
     * taps toggle from it.
     */
    private IntelOutletRequestPropertiesBean intelOutletRequestPropertiesBean = new IntelOutletRequestPropertiesBean();
    private Gson gson;
    /**
     * Last parsed property reply; null until the first getProperties reply parses, which
     * eventCallback checks before applying events.
     */
    private IntelOutletResponsePropertiesBean intelOutletResponsePropertiesBean;
    private LoadingLayout progressBar;
    private int status = 0;//0 是离线，1是在线
    private LinearLayout llContent;
    private String productName;
    private String spaceId;
    private String iotDeviceId;
    private String deviceName;
    private SimpleToolBar simpleToolBar;
    private String title;
    private boolean leftOnLineFlag;
    /**
     * Created during construction on the main thread; SDK callbacks post here before touching
     * views, and onDestroy clears it.
     */
    private Handler mHandler = new Handler();
    /**
     * Read from the intent and forwarded unchanged to the settings screen.
     */
    private boolean isControl = true;/**是否是控制权*/


    private IPanelCallback initCallback = new IPanelCallback() {
        @Override
        public void onComplete(boolean result, Object data) {
            // On success the screen loads status, properties and events in turn; on failure it
            // only logs, so the loading indicator stays up.
            if (result) {
                getEqStatus();
                getProperties();
                subAllEvents();
            }
            if (!result) {
                ALog.e(TAG, "initSdk fail");
            }
            if (data == null) {
                ALog.e(TAG, "initCallback Object is null");
            }
        }
    };

    private IPanelCallback statusCallback = new IPanelCallback() {
        @Override
        public void onComplete(boolean result, Object data) {
            // The callback may arrive off the UI thread, so status and toolbar text are updated
            // inside the post.
            mHandler.post(() -> {
                if (result) {
                    StatusBean statusBean = gson.fromJson(String.valueOf(data), StatusBean.class);
                    // A reply with no data counts as offline (0), which keeps the switch tap
                    // disabled.
                    status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
                    if ((statusBean.getData() != null) && (statusBean.getData().getStatus() == 1)) {
                        simpleToolBar.setTitleState(getString(R.string.device_status_online));
                    } else {
                        simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                    }
                } else {
                    // A failed query also marks the device offline and shows the SDK's returned
                    // data as a toast.
                    simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                    status = 0;
                    Toast toast = Toast.makeText(App.getInstance(), null, Toast.LENGTH_SHORT);
                    toast.setText(String.valueOf(data));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });
        }
    };


    private IPanelCallback getEqPropsCallBack = new IPanelCallback() {
        @Override
        public void onComplete(boolean result, Object data) {
            ALog.d(TAG, "getEqPropsCallBack" + data);
            try {
                // The result flag is ignored and the data is always parsed; a reply that cannot be
                // parsed lands in the catch, which only reveals the content.
                intelOutletResponsePropertiesBean = gson.fromJson(String.valueOf(data), IntelOutletResponsePropertiesBean.class);
                if (intelOutletResponsePropertiesBean.getData().getPowerSwitch() == null) {
                    // A missing PowerSwitch is treated as off (0) so refreshUi always has a value
                    // to read.
                    intelOutletResponsePropertiesBean.getData().setPowerSwitch(new IntelOutletResponsePropertiesBean.DataBean.PowerSwitch(0));
                }
                // Copying the device value into the request bean makes the next tap toggle from
                // the device's state: a reported 1 means the tap sends 0.
                intelOutletRequestPropertiesBean.setItems(new IntelOutletRequestPropertiesBean.Items(intelOutletResponsePropertiesBean.getData().getPowerSwitch().getValue()));
                Log.e("DeviceManager开关", "..获取设备属性回调刷新");
                refreshUi(intelOutletResponsePropertiesBean, false);
            } catch (Exception e) {
                mHandler.post(() -> {
                    progressBar.hide();
                    llContent.setVisibility(View.VISIBLE);
                });
            }
        }
    };
    private IPanelCallback setEqPropsCallBack = new IPanelCallback() {
        @Override
        public void onComplete(boolean result, Object data) {
            if (!TextUtils.isEmpty(String.valueOf(data))) {
                ALog.d(TAG, "setEqPropsCallBack" + data);
            }
            // Whatever the set result, properties are read again after 3000 ms, so the optimistic
            // redraw is replaced by the device's reported value. onDestroy drops this pending
            // read.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getProperties();
                }
            }, 3000);
        }
    };
    private IPanelCallback invokeServiceCallBack = new IPanelCallback() {
        @Override
        public void onComplete(boolean result, Object data) {
            ALog.d(TAG, result + "invokeServiceCallBack" + data);
        }
    };

    private IPanelEventCallback eventCallback = new IPanelEventCallback() {
        @Override
        public void onNotify(String s, String s1, Object o) {
            ALog.d(TAG, "eventCallback_data:" + o);
            try {
                // s is compared with iotId, so events for any other device are ignored.
                if (s.equals(iotId)) {
                    if (String.valueOf(o).contains("\"status\":")) {//设备在线离线变化了
                        getEqStatus();
                    }
                    // Until a property reply has been parsed there is nothing to patch, so a fresh
                    // read is requested instead of applying the event.
                    if (intelOutletResponsePropertiesBean == null || intelOutletResponsePropertiesBean.getData() == null) {
                        getProperties();
                        return;
                    }
                    IntelOutletEventCallbackBean intelOutletEventCallbackBean = gson.fromJson(String.valueOf(o), IntelOutletEventCallbackBean.class);
                    // Only an event carrying a PowerSwitch item updates both beans; other events
                    // still trigger a redraw from the unchanged state.
                    if ((intelOutletEventCallbackBean.getItems().getPowerSwitch() != null) && (!TextUtils.isEmpty(String.valueOf(intelOutletEventCallbackBean.getItems().getPowerSwitch().getTime())))) {
                        intelOutletResponsePropertiesBean.getData().setPowerSwitch(new IntelOutletResponsePropertiesBean.DataBean.PowerSwitch(intelOutletEventCallbackBean.getItems().getPowerSwitch().getValue()));
                        intelOutletRequestPropertiesBean.getItems().setPowerSwitch(intelOutletResponsePropertiesBean.getData().getPowerSwitch().getValue());
                    }
                    refreshUi(intelOutletResponsePropertiesBean, false);
                }
            } catch (Exception e) {
                Log.e("...", e.toString());
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: initData sets the switch icon found by initView, initToolBar needs the
        // title from initData, and initSdk needs iotId.
        setContentView(R.layout.device_intel_outlet_activity_layout);
        initView();
        initData();
        initToolBar();
        initSdk();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == finishResultCode) {
            finish();
        }
        if (requestCode == this.requestCode && resultCode == titleResultCode) {
            // The settings screen returns a new name under "title", which replaces the toolbar
            // title.
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
    }

    private void initView() {
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        ivSwitch = findViewById(R.id.iv_switch);
        tvPowerStatus = findViewById(R.id.tv_power_status);
        llContent = findViewById(R.id.ll_content);
        gson = new Gson();
        // The loading overlay stays over the content until refreshUi runs or a property reply
        // fails to parse.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addContentView(progressBar, params);
        progressBar.show("");

        ivSwitch.setOnClickListener(view -> {
            // Taps do nothing but show a toast unless the last status query reported 1 (online).
            if (status != 1) {//先进行设备在线状态提示
                Toast toast = Toast.makeText(App.getInstance(), null, Toast.LENGTH_SHORT);
                toast.setText(getString(R.string.device_offline));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            // Flips from the request bean, for example 1 to 0. The redraw passes isClick true, so
            // it reads only the request bean even if no property reply has arrived yet.
            int powerSwitch = switchOpposite(intelOutletRequestPropertiesBean.getItems().getPowerSwitch());
            intelOutletRequestPropertiesBean.getItems().setPowerSwitch(powerSwitch);
            refreshUi(intelOutletResponsePropertiesBean, true);
            IntelOutletActivity.this.setProperties("PowerSwitch", powerSwitch);
        });
    }


    private void initToolBar() {
        simpleToolBar.setTitle(title).setTitleColor(Color.WHITE)
                .setBack(true)
                .setMenu(true)
                .isShowBottomLine(false)
                .setBackGround(Color.TRANSPARENT)
                .setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onBackClick(View v) {
                        finish();
                    }

                    @Override
                    public void onTitleClick(View v) {

                    }

                    @Override
                    public void onMenuClick(View v) {
                        Intent intent = new Intent(IntelOutletActivity.this, MoreSettingActivity.class);
                        intent.putExtra("iotId", iotId);
                        intent.putExtra("iotDeviceId", iotDeviceId);
                        intent.putExtra("device_name", title);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("device_pk", productPK);
                        intent.putExtra("spaceId", spaceId);
                        intent.putExtra("spaceName", spaceName);
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("isControl",isControl);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Launched with requestCode so onActivityResult can recognise the settings
                        // screen's finish and title results.
                        startActivityForResult(intent, requestCode);
                    }
                });
    }


    private void initData() {
        iotId = getIntent().getStringExtra("iotId");
        spaceName = getIntent().getStringExtra("spaceName");
        iotDeviceId = getIntent().getStringExtra("iotDeviceId");
        productName = getIntent().getStringExtra("product_name");
        productPK = getIntent().getStringExtra("device_pk");
        spaceId = getIntent().getStringExtra("spaceId");
        deviceName = getIntent().getStringExtra("deviceName");
        isControl = getIntent().getBooleanExtra("isControl",true);
        // Falls back to a fixed default title when the extra is missing or empty.
        title = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "智能灯";
        intelOutletRequestPropertiesBean.setIotId(iotId);
        intelOutletRequestPropertiesBean.setItems(new IntelOutletRequestPropertiesBean.Items(0));
        // Either of two product keys switches to a different icon with 75 px padding on each side.
        if ((getString(R.string.device_pk_outlet_16_debug).equals(productPK)) || (getString(R.string.device_pk_outlet_16).equals(productPK))) {
            ivSwitch.setImageDrawable(getDrawable(R.drawable.icon_intelligent_outlet_16a));
            ivSwitch.setPadding(75, 75, 75, 75);
        }
    }


    private void initSdk() {
        // init is asynchronous; all device calls wait for initCallback.
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);
    }

    /**
     * 查询设备状态
     */
    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    /**
     * 查询设备属性
     */
    public void getProperties() {
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /**
     * 设置属性
     */
    public void setProperties(String key, int value) {
        // Key and value go into the JSON unescaped: ("PowerSwitch", 1) gives
        // {"iotId":"<iotId>","items":{"PowerSwitch":1}}.
        String setPropsJsonStr = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + value + "}}";
        panelDevice.setProperties(setPropsJsonStr, setEqPropsCallBack);
    }

    /**
     * 调用设备服务
     */
    public void invokeService(String invokeService) {
        // The service string is passed through as given; the result is only logged.
        panelDevice.invokeService(invokeService, invokeServiceCallBack);
    }

    /**
     * 订阅推送事件
     */
    public void subAllEvents() {
        // The second callback reports whether subscribing succeeded and is only logged.
        panelDevice.subAllEvents(eventCallback, new IPanelCallback() {
            @Override
            public void onComplete(boolean b, Object o) {
                ALog.d(TAG, b + "subAllEvents==" + o);
            }
        });
    }


    private void refreshUi(IntelOutletResponsePropertiesBean mIntelOutletResponsePropertiesBean, boolean isClick) {
        // Runs on the handler, so SDK callbacks on other threads can call it; any exception, such
        // as a null response bean on a non-click redraw, is silently dropped.
        mHandler.post(() -> {
            try {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
                leftOnLineFlag = false;
                // A tap shows the requested value immediately, while other calls show what the
                // device reported.
                if (isClick) {
                    if ((intelOutletRequestPropertiesBean.getItems().getPowerSwitch()) == 1) {
                        leftOnLineFlag = true;
                    }
                } else {
                    if ((mIntelOutletResponsePropertiesBean.getData().getPowerSwitch().getValue()) == 1) {
                        leftOnLineFlag = true;
                    }
                }
                if (leftOnLineFlag) {
                    tvPowerStatus.setText(getString(R.string.device_outlet_power_on));
                    // On shows the icon fully opaque, off dims it to 30% alpha.
                    ivSwitch.setAlpha(1f);
                } else {
                    tvPowerStatus.setText(getString(R.string.device_outlet_power_off));
                    ivSwitch.setAlpha(0.3f);
                }
            } catch (Exception e) {
            }
        });
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the screen refreshes only the online status; the power state relies on
        // events and the post-set re-read.
        if (panelDevice != null) {
            getEqStatus();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending posts, including the delayed property read, are removed before the device is
        // released, so none run after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            panelDevice.uninit();
        }
        super.onDestroy();
    }


    /**
     * Any value other than 0 maps to 0: 0 gives 1, 1 gives 0, 2 gives 0.
     */
    public int switchOpposite(int value) {
        if (value == 0) {
            return 1;
        } else
            return 0;
    }

}
