/*
 * Shows one smoke detector's alarm state and battery level, for the device whose iotId arrives in
 * the launching intent. onCreate builds the views, reads the intent extras, sets up the toolbar
 * and then starts the panel device SDK. After a successful init, it queries online status, reads
 * all properties and subscribes to pushed events. Property reads and pushed events both write into
 * one shared response bean, which refreshUi draws on the main thread through mHandler, while a
 * request bean mirrors the same two values. The toolbar menu opens a settings screen for a result,
 * and the returned code either closes this screen or renames its title.
 */
package com.bridanix.test.projectApp.connectConfig.router.environment.smokeDetector;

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
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 烟感监测
 */
public class SmokeDetectorActivity extends AppCompatActivity {
    final private static String TAG = "SmokeDetectorActivity";
    /**
     * Result code that the settings screen returns to make this activity finish; onActivityResult
     * compares it only together with requestCode.
     */
    public static int finishResultCode = 97;
    private String title;
    private String iotId;
    private String iotDeviceId;
    private String productName;
    private String productPK;
    private String deviceName;
    /**
     * Defaults to true, is overwritten from the intent extra of the same name, and is passed on
     * unchanged to the settings screen.
     */
    private boolean isControl = true;
    /**
     * Result code meaning the device was renamed; the result intent then carries the new name
     * under "title".
     */
    public static int titleResultCode = 98;
    /**
     * Request code 96 used when opening the settings screen; onActivityResult ignores results
     * carrying any other request code.
     */
    private static int requestCode = 96;

    private SimpleToolBar simpleToolBar;
    private TextView tvCurtainOnePower;
    private TextView tvMagneticSensors;
    private TextView tvElectricity;
    /**
     * Null until the first property read parses; while it or its data is null, eventCallback asks
     * for a full read instead of patching fields.
     */
    private SmokeDetectorResponsePropertiesBean smokeDetectorResponsePropertiesBean;//全局接收获取属性和物模型属性的所有参数
    /**
     * Starts with items (0, 0.0) from initData, then mirrors the smoke state and battery value
     * after every property read and pushed event.
     */
    private SmokeDetectorRequestPropertiesBean smokeDetectorRequestPropertiesBean = new SmokeDetectorRequestPropertiesBean();//全局设置属性时传入的参数
    /**
     * Set only by statusCallback; a failed query or a reply without data leaves it at 0.
     */
    private int status = 0;//0为离线。1为在线
    private PanelDevice panelDevice;
    private Gson gson;
    /**
     * Created with the activity, so the runnables posted by the SDK callbacks run on the thread
     * that owns the views.
     */
    private Handler mHandler = new Handler();
    private LinearLayout llContent;
    private String spaceId;
    private String spaceName;
    private LoadingLayout progressBar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_magnetic_sensors_activity_layout);
        // Order matters: initData hides a view that initView looks up, initToolBar needs the title
        // read by initData, and initSdk needs iotId.
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two checks are independent; a result of 97 finishes the screen, and a result of 98
        // only updates the title.
        if (SmokeDetectorActivity.requestCode == requestCode && resultCode == finishResultCode) {
            finish();
        }
        if (SmokeDetectorActivity.requestCode == requestCode && resultCode == titleResultCode) {
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
    }

    /**
     * 初始化view
     */
    private void initView() {
        simpleToolBar = (SimpleToolBar) findViewById(R.id.lamps_toolbar);
        tvCurtainOnePower = (TextView) findViewById(R.id.tv_curtain_one_power);
        tvMagneticSensors = (TextView) findViewById(R.id.tv_magnetic_sensors);
        tvElectricity = (TextView) findViewById(R.id.tv_electricity);
        // The layout also holds a magnetic-sensor label, which initData hides; the battery label
        // is forced visible here.
        tvElectricity.setVisibility(View.VISIBLE);
        llContent = findViewById(R.id.ll_content);
        gson = new Gson();
        // A centred loading overlay is laid over the content and shown at once; refreshUi, or a
        // failed parse in getEqPropsCallBack, hides it.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addContentView(progressBar, params);
        progressBar.show("");
    }

    /**
     * 初始化toolbar
     */
    private void initToolBar() {
        // Back closes the screen, the menu opens settings, and a title click does nothing.
        simpleToolBar
                .setTitle(title)
                .setTitleColor(Color.WHITE)
                .setBack(true)
                .setMenu(true)
                .isShowBottomLine(false)
                .setBackGround(0)
                .setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onBackClick(View v) {
                        finish();
                    }

                    @Override
                    public void onMenuClick(View v) {
                        Intent moreSetting = new Intent(SmokeDetectorActivity.this, MoreSettingActivity.class);
                        moreSetting.putExtra("iotId", iotId);
                        moreSetting.putExtra("iotDeviceId", iotDeviceId);
                        moreSetting.putExtra("device_name", title);
                        moreSetting.putExtra("product_name", productName);
                        moreSetting.putExtra("device_pk", productPK);
                        moreSetting.putExtra("spaceId", spaceId);
                        moreSetting.putExtra("spaceName", spaceName);
                        moreSetting.putExtra("deviceName", deviceName);
                        moreSetting.putExtra("isControl", isControl);
                        // The settings screen is started with FLAG_ACTIVITY_CLEAR_TOP and with the
                        // static request code 96, so its result reaches onActivityResult.
                        moreSetting.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(moreSetting, requestCode);
                    }

                    @Override
                    public void onTitleClick(View v) {

                    }
                });
    }

    /**
     * 获取上一个界面传递过来的数据
     */
    private void initData() {
        iotId = getIntent().getStringExtra("iotId");
        spaceName = getIntent().getStringExtra("spaceName");
        iotDeviceId = getIntent().getStringExtra("iotDeviceId");
        productName = getIntent().getStringExtra("product_name");
        productPK = getIntent().getStringExtra("device_pk");
        spaceId = getIntent().getStringExtra("spaceId");
        deviceName = getIntent().getStringExtra("deviceName");
        isControl = getIntent().getBooleanExtra("isControl", true);
        // A missing or empty "title" extra falls back to a fixed default string.
        title = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "智能灯" : getIntent().getStringExtra("title");
        tvMagneticSensors.setVisibility(View.GONE);
        smokeDetectorRequestPropertiesBean.setIotId(iotId);
        // Placeholder items (smoke state 0, battery 0.0) until the first property read replaces
        // them.
        smokeDetectorRequestPropertiesBean.setItems(new SmokeDetectorRequestPropertiesBean.Items(0, 0.0));
    }

    /**
     * 初始化SDK，成功后获取状态、属性并订阅所有事件
     */
    private void initSdk() {
        // The device handle is bound to the iotId read in initData; the other SDK calls work
        // through this handle.
        panelDevice = new PanelDevice(this.iotId);
        panelDevice.init(this, initCallback);
    }

    /**
     * sdk初始化回调
     */
    private IPanelCallback initCallback = new IPanelCallback() {
        @Override
        public void onComplete(boolean isSuccess, Object  data) {
            // Status, properties and event subscription are requested only after a successful
            // init.
            if (isSuccess) {
                //获取设备在线状态
                getEqStatus();
                //获取设备属性
                getProperties();
                //订阅所有的事件
                subAllEvents();
            }
            if (!isSuccess) {
                ALog.e(TAG, "initSdk fail");
            }
            // A null payload is logged on its own, whether or not init succeeded.
            if (data == null) {
                ALog.e(TAG, "initCallback Object is null");
            }
        }
    };


    /**
     * 获取在线状态callback
     */
    private IPanelCallback statusCallback = new IPanelCallback() {
        @Override
        public void onComplete(final boolean success, final Object data) {
            // The reply is handled on the main thread because it changes the toolbar and shows a
            // toast.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (success) {
                        StatusBean beanStatus = gson.fromJson(String.valueOf(data), StatusBean.class);
                        // Only a data status of 1 counts as online; any other value, or missing
                        // data, shows offline and stores 0.
                        status = beanStatus.getData() != null ? beanStatus.getData().getStatus() : 0;
                        if (beanStatus.getData() != null && beanStatus.getData().getStatus() == 1) {
                            simpleToolBar.setTitleState(getString(R.string.device_status_online));
                        } else {
                            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                        }
                    } else {
                        simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                        status = 0;
                        // On failure the raw reply text is shown in a short centred toast built
                        // from the application context.
                        Toast toast = Toast.makeText(App.getInstance(), null, Toast.LENGTH_SHORT);
                        toast.setText(String.valueOf(data));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                }
            });
        }
    };


    /**
     * 获取设备属性callback
     */
    private IPanelCallback getEqPropsCallBack = new IPanelCallback() {
        @Override
        public void onComplete(boolean isSuccess, Object  data) {
            ALog.d(TAG, "getEqPropsCallBack" + String.valueOf(data));
            try {//解析接口返回值
                // The reply is parsed whatever isSuccess is; a payload that does not parse, or has
                // no data, ends in the catch below.
                smokeDetectorResponsePropertiesBean = gson.fromJson(String.valueOf(data), SmokeDetectorResponsePropertiesBean.class);
                //给请求类赋值
                if (smokeDetectorResponsePropertiesBean.getData().getSmokeSensorState() == null) {
                    // A missing smoke state defaults to value 0 (no smoke), and a missing battery
                    // value defaults to 100.0.
                    smokeDetectorResponsePropertiesBean.getData().setSmokeSensorState(new SmokeDetectorResponsePropertiesBean.DataBean.SmokeSensorState(0));
                }
                if (smokeDetectorResponsePropertiesBean.getData().getBatteryPercentage() == null) {
                    smokeDetectorResponsePropertiesBean.getData().setBatteryPercentage(new SmokeDetectorResponsePropertiesBean.DataBean.BatteryPercentage(100.0));
                }
                // The request bean's items are rebuilt from the response, so both beans hold the
                // same two values.
                smokeDetectorRequestPropertiesBean.setItems(new SmokeDetectorRequestPropertiesBean.Items(smokeDetectorResponsePropertiesBean.getData().getSmokeSensorState().getValue(),
                        smokeDetectorResponsePropertiesBean.getData().getBatteryPercentage().getValue()));
                Log.e("DeviceManager开关", "..获取设备属性回调刷新");
                //获取属性的回调刷新ui界面
                refreshUi(smokeDetectorResponsePropertiesBean);
            } catch (Exception e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // After a parse failure the overlay is still removed and the content
                        // shown, keeping whatever text the views already had.
                        progressBar.hide();
                        llContent.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    };


    /**
     * 设置属性的调用结果回调
     */
    private IPanelCallback setEqPropsCallBack = new IPanelCallback() {
        @Override
        public void onComplete(boolean isSuccess, Object  data) {
            // String.valueOf turns a null payload into "null", so a null result is still logged.
            if (!TextUtils.isEmpty(String.valueOf(data))) {
                ALog.d(TAG, "setEqPropsCallBack" + String.valueOf(data));
            }
            // Three seconds after any set result, successful or not, the properties are read again
            // so the screen shows the device's actual values; onDestroy drops this pending read.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getProperties();
                }
            }, 3000);
        }
    };

    /**
     * 获取设备属性,会通过getEqPropsCallBack回调回来
     */
    public void getProperties() {
        // The result comes back asynchronously in getEqPropsCallBack, which updates the beans and
        // redraws.
        panelDevice.getProperties(getEqPropsCallBack);
    }


    /**
     * 修改物模型属性的value
     */
    public void setProperties(String key,int value) {
        // The JSON is built by concatenation; for example, setProperties("K", 1) with iotId "abc"
        // sends {"iotId":"abc","items":{"K":1}}.
        String iotId = this.iotId;
        //构建修改属性的字符串
        String updatePropertys = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + value + "}}";
        panelDevice.setProperties(updatePropertys, setEqPropsCallBack);
    }


    /**
     * Only logs the outcome of invokeService and changes no state.
     */
    private IPanelCallback invokeServiceCallBack = new IPanelCallback() {
        @Override
        public void onComplete(boolean isSuccess, Object  data) {
            ALog.d(TAG, isSuccess + "invokeServiceCallBack"+String.valueOf(data));
        }
    };


    /**
     * 执行动作属性的service
     */
    public void invokeService(String service_id) {
        panelDevice.invokeService(service_id, invokeServiceCallBack);//调用自己的service
    }


    /**
     * 订阅所有事件
     */
    public void subAllEvents() {
        // The first callback receives every pushed event; the second only reports whether
        // subscribing worked.
        panelDevice.subAllEvents(eventCallback, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object  data) {
                ALog.d(TAG, success + "subAllEvents==" + String.valueOf(data));
            }
        });
    }


    /**
     * 事件event回调（设备属性主动上报）
     */
    private IPanelEventCallback eventCallback = new IPanelEventCallback() {
        @Override
        public void onNotify(String iotId, String eventName, Object  data) {
            ALog.d(TAG, "eventCallback_data:" + String.valueOf(data));
            try {
                // Events for other devices are ignored.
                if (iotId.equals(SmokeDetectorActivity.this.iotId)) {//判断是不是本设备
                    //上报内容包含status时，查询设备在线状态
                    if (String.valueOf(data).contains("\"status\":")) {
                        getEqStatus();
                    }
                    // With no baseline, the event itself is not applied; a full read runs instead,
                    // and its callback redraws.
                    if (smokeDetectorResponsePropertiesBean == null || smokeDetectorResponsePropertiesBean.getData() == null) {
                        getProperties();
                        return;
                    }
                    //给bean类赋值
                    SmokeDetectorEventCallbackBean eventCallbackBean = gson.fromJson(String.valueOf(data), SmokeDetectorEventCallbackBean.class);
                    // Only fields present in the event overwrite the stored ones, and the others
                    // keep their last read values.
                    if (eventCallbackBean.getItems().getSmokeSensorState() != null) {
                        // The smoke state keeps the event's time, which refreshUi shows next to
                        // the alarm text; the battery entry takes only the value.
                        smokeDetectorResponsePropertiesBean.getData().setSmokeSensorState(new SmokeDetectorResponsePropertiesBean.DataBean.SmokeSensorState(eventCallbackBean.getItems().getSmokeSensorState().getValue(), eventCallbackBean.getItems().getSmokeSensorState().getTime()));
                        smokeDetectorRequestPropertiesBean.getItems().setSmokeSensorState(smokeDetectorResponsePropertiesBean.getData().getSmokeSensorState().getValue());
                    }
                    if (eventCallbackBean.getItems().getBatteryPercentage() != null) {
                        smokeDetectorResponsePropertiesBean.getData().setBatteryPercentage(new SmokeDetectorResponsePropertiesBean.DataBean.BatteryPercentage(eventCallbackBean.getItems().getBatteryPercentage().getValue()));
                        smokeDetectorRequestPropertiesBean.getItems().setBatteryPercentage(smokeDetectorResponsePropertiesBean.getData().getBatteryPercentage().getValue());
                    }
                    refreshUi(smokeDetectorResponsePropertiesBean);
                }
            } catch (Exception e) {
                // Malformed events, for example ones without items, are logged and otherwise
                // dropped.
                Log.e("...", e.toString());
            }
        }

    };


    /**
     * 获取在线状态
     */
    public void getEqStatus() {
        // The reply goes to statusCallback, which updates status and the toolbar state text.
        panelDevice.getStatus(statusCallback);
    }

    /**
     * 刷新界面ui
     */
    private void refreshUi(final SmokeDetectorResponsePropertiesBean smokeDetectorResponsePropertiesBean) {
        // Can be called from any callback, since all view work is posted to mHandler.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    progressBar.hide();
                    llContent.setVisibility(View.VISIBLE);
                    if (smokeDetectorResponsePropertiesBean != null && smokeDetectorResponsePropertiesBean.getData() != null) {
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        // The smoke state's time is shown as yyyy-MM-dd HH:mm:ss in the default
                        // locale, but only when the value is 1 (smoke detected).
                        String format = sdf.format(smokeDetectorResponsePropertiesBean.getData().getSmokeSensorState().getTime());
                        if (smokeDetectorResponsePropertiesBean.getData().getSmokeSensorState().getValue() == 1) {
                            tvCurtainOnePower.setText(format + "  " + getString(R.string.device_smoke));
                        } else {
                            tvCurtainOnePower.setText(getString(R.string.device_smoke_no));
                        }
                        // The cast truncates the battery value, so 87.9 shows as "87%".
                        tvElectricity.setText(getString(R.string.device_electricity) + ": " + (int) smokeDetectorResponsePropertiesBean.getData().getBatteryPercentage().getValue() + "%");

                    }
                } catch (Exception e) {

                }
            }
        });

    }


    @Override
    protected void onDestroy() {
        // Pending posts are removed first, including the delayed re-read from setEqPropsCallBack,
        // so none run against a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            panelDevice.uninit();
        }
        super.onDestroy();
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // When the screen comes back into view, only the online status is queried again;
        // properties still rely on pushed events.
        if (panelDevice != null) {
            getEqStatus();
        }
    }


    /**
     * 开关取反,0变为1，1变为0
     */
    public int switchOpposite(int propertyValue) {
        // Only 0 maps to 1; any other input maps to 0, so 5 returns 0.
        if (propertyValue == 0) {
            propertyValue = 1;
        } else {
            propertyValue = 0;
        }
        return propertyValue;
    }
}
