/*
 * Shows an emergency button device: its online state in the toolbar, its battery level and up to
 * two recent notice messages. Creation wires the views, reads the launch extras, builds the
 * toolbar and then initialises a PanelDevice for the iotId, and only a successful init leads to
 * the status query, the property read and the event subscription. Property reads and pushed events
 * both update the shared response bean and hand it to refreshUi, which posts its view changes
 * through mHandler like the other callbacks. Each pushed event for this device also reloads the
 * notices, and a property write schedules a fresh read three seconds later.
 */
package com.bridanix.test.projectApp.connectConfig.router.security.emergencyButton;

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
import com.bridanix.test.callback.OnRequestListener;
import com.bridanix.test.component.LoadingLayout;
import com.bridanix.test.data.dataClass.WarningMessageBean;
import com.bridanix.test.data.dataClass.WarningMessageItemBean;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.bridanix.test.projectApp.connectConfig.router.more.warningMessage.model.WarningMessageModel;
import com.bridanix.test.utils.DeviceConfigGetUtil;
import com.bridanix.test.utils.GsonHelper;
import com.taobao.accs.utl.ALog;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 紧急按钮Activity
 */

public class EmergencyButtonActivity extends AppCompatActivity {
    /**
     * Result codes checked in onActivityResult for the settings screen: 97 closes this screen, and
     * 98 means the returned intent carries a new "title" extra.
     */
    public static int finishResultCode = 97;
    public static int titleResultCode = 98;
    /**
     * The static request code 96 used to open the settings screen; onActivityResult reads it as
     * this.requestCode because its parameter of the same name hides it.
     */
    private static int requestCode = 96;
    private static final String TAG = "MagneticSensorsSwitchActivity";
    private SimpleToolBar simpleToolBar;
    private TextView tvMagneticSensors;
    private TextView tvCurtainOnePower;
    private ImageView ivCurtainOnePower;
    private TextView tvOpenNearly;
    private TextView tvElectricity;
    private PanelDevice panelDevice;
    private String iotId;
    /**
     * Starts with an empty bean so initData can set the iotId and a zero battery item before any
     * property read has arrived.
     */
    private EmergencyButtonRequestPropertiesBean emergencyButtonRequestPropertiesBean = new EmergencyButtonRequestPropertiesBean();
    /**
     * Stays null until the first property read parses, and eventCallback tests for that to decide
     * between patching it and fetching it in full.
     */
    private EmergencyButtonResponsePropertiesBean emergencyButtonResponsePropertiesBean;
    private Gson gson;
    /**
     * Online flag taken from the status query: 1 when the device reports status 1, otherwise 0.
     */
    private int status = 0;
    /**
     * Created during activity construction, so it is bound to the main looper; SDK callbacks post
     * through it to touch views.
     */
    private Handler mHandler = new Handler();
    private LoadingLayout progressBar;
    private LinearLayout llContent;
    private String iotDeviceId, title, productName, productPK, spaceId, spaceName, deviceName;
    private WarningMessageModel model = new WarningMessageModel();
    private boolean isControl = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, which sets the icon on ivCurtainOnePower, and
        // initData before initToolBar, which needs the title; initSdk comes last because it uses
        // the iotId read in initData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_magnetic_sensors_activity_layout);
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks use the same request code, so a result from another request code, or with
        // any other result code, is ignored.
        if (requestCode == this.requestCode && resultCode == finishResultCode) {
            finish();
        }
        if (requestCode == this.requestCode && resultCode == titleResultCode) {
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
    }

    private void initView() {
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        tvMagneticSensors = findViewById(R.id.tv_magnetic_sensors);
        tvCurtainOnePower = findViewById(R.id.tv_curtain_one_power);
        ivCurtainOnePower = findViewById(R.id.iv_curtain_one_power);
        tvOpenNearly = findViewById(R.id.tv_open_nearly);
        tvElectricity = findViewById(R.id.tv_electricity);
        llContent = findViewById(R.id.ll_content);

        gson = new Gson();

        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        // The loading view is laid over the content and stays visible until refreshUi or the
        // failed-parse branch of getEqPropsCallBack hides it.
        addContentView(progressBar, lp);
        progressBar.show("");

    }

    // 开关状态取反
    public int switchOpposite(int status) {
        Log.e("...DeviceManager", "switchOpposite.." + status);
        // Maps 0 to 1 and every other value, including values above 1, to 0.
        if (status == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 初始化SimpleToolBar
     */
    private void initToolBar() {
        simpleToolBar
                .setTitle(title)
                .setTitleColor(Color.WHITE)
                .setBack(true)
                .setMenu(true)
                .isShowBottomLine(false)
                .setBackGround(0)
                .setOnToolBarClickListener(
                        new SimpleToolBar.OnToolBarClickListener() {
                            @Override
                            public void onBackClick(View view) {
                                finish();
                            }

                            @Override
                            public void onTitleClick(View view) {

                            }

                            @Override
                            public void onMenuClick(View view) {
                                // Passes the device identity through unchanged, and the result
                                // comes back to onActivityResult under request code 96.
                                Intent intent = new Intent(EmergencyButtonActivity.this, MoreSettingActivity.class);
                                intent.putExtra("iotId", iotId);
                                intent.putExtra("iotDeviceId", iotDeviceId);
                                intent.putExtra("device_name", title);
                                intent.putExtra("product_name", productName);
                                intent.putExtra("device_pk", productPK);
                                intent.putExtra("spaceId", spaceId);
                                intent.putExtra("spaceName", spaceName);
                                intent.putExtra("deviceName", deviceName);
                                intent.putExtra("isControl", isControl);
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
        isControl = getIntent().getBooleanExtra("isControl", true);

        // Falls back to the fixed default title when the extra is missing or empty.
        title = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "智能灯";

        emergencyButtonRequestPropertiesBean.setIotId(iotId);

        DeviceConfigGetUtil deviceConfigGetUtil = new DeviceConfigGetUtil();
        ivCurtainOnePower.setImageDrawable(deviceConfigGetUtil.getDeviceIconByPk(this, productPK));

        // The request bean's battery value starts at 0 and is overwritten once a property read or
        // a battery event arrives.
        emergencyButtonRequestPropertiesBean.setItems(new EmergencyButtonRequestPropertiesBean.Items(0d));

        // Notices load at once, independent of the SDK init that initSdk starts afterwards.
        getNotifyMessage();
    }

    private void initSdk() {
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(EmergencyButtonActivity.this, initCallback);
    }

    /**
     * 获取状态
     */
    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    /**
     * 获取属性
     */
    public void getProperties() {
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /**
     * 设置属性
     */
    public void setProperties(String item, int value) {
        // Builds the JSON by concatenation, so item "alarm" with value 1 gives
        // {"iotId":"<id>","items":{"alarm":1}}, and the item name and iotId are inserted without
        // escaping.
        String setProps = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + item + "\":" + value + "}}";
        // setEqPropsCallBack does not update the view; it only schedules a property re-read.
        panelDevice.setProperties(setProps, setEqPropsCallBack);
    }

    /**
     * 调用服务
     */
    public void invokeService(String msg) {
        panelDevice.invokeService(msg, invokeServiceCallBack);
    }

    /**
     * 监听设备上报的事件
     */
    public void subAllEvents() {
        panelDevice.subAllEvents(eventCallback, new IPanelCallback() {
            @Override
            public void onComplete(boolean isSuccess, Object respose) {
                ALog.d(TAG, isSuccess + "subAllEvents==" + String.valueOf(respose));
            }
        });
    }

    private IPanelCallback initCallback = new IPanelCallback() {
        @Override
        public void onComplete(boolean isSuccess, Object respose) {
            // The three queries run only after a successful init, because each calls panelDevice,
            // which init prepares.
            if (isSuccess) {
                getEqStatus();
                getProperties();
                subAllEvents();
            }
            if (!isSuccess) {
                ALog.e(TAG, "initSdk fail");
            }
            // A null response is logged on its own, whether init succeeded or not.
            if (respose == null) {
                ALog.e(TAG, "initCallback Object is null");
            }
        }
    };


    private IPanelCallback statusCallback = new IPanelCallback() {
        @Override
        public void onComplete(boolean isSuccess, final Object respose) {
            mHandler.post(() -> {
                if (isSuccess) {
                    StatusBean statusBean = gson.fromJson(String.valueOf(respose), StatusBean.class);
                    // Missing data counts as offline, giving status 0.
                    status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
                    if (statusBean.getData() != null && statusBean.getData().getStatus() == 1) {
                        // 在线
                        simpleToolBar.setTitleState(getString(R.string.device_status_online));
                    } else {
                        // 离线
                        simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                    }
                } else {
                    simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                    status = 0;
                    // On failure the raw response text is shown in a centred toast, and the title
                    // state is set to offline.
                    Toast toast = Toast.makeText(App.getInstance(), null, Toast.LENGTH_SHORT);
                    toast.setText(String.valueOf(respose));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }
            });

        }
    };

    private IPanelCallback getEqPropsCallBack = new IPanelCallback() {
        @Override
        public void onComplete(boolean isSuccess, Object respose) {
            ALog.d(TAG, "getEqPropsCallBack" + String.valueOf(respose));
            // Parsing and defaulting run on the callback's thread, and only refreshUi posts to the
            // main thread.
            try {
                emergencyButtonResponsePropertiesBean = gson.fromJson(String.valueOf(respose), EmergencyButtonResponsePropertiesBean.class);
                // A reply without a battery value is shown as 100 rather than left null, which
                // would make refreshUi's text lookup fail.
                if (emergencyButtonResponsePropertiesBean.getData().getBatteryPercentage() == null) {
                    emergencyButtonResponsePropertiesBean.getData().setBatteryPercentage(new EmergencyButtonResponsePropertiesBean.DataBean.BatteryPercentage(100d));
                }
                emergencyButtonRequestPropertiesBean.setItems(new EmergencyButtonRequestPropertiesBean.Items(emergencyButtonResponsePropertiesBean.getData().getBatteryPercentage().getValue()));
                Log.e("DeviceManager开关", "..获取设备属性回调刷新");
                refreshUi(emergencyButtonResponsePropertiesBean, false);
            } catch (Exception e) {
                // If the reply cannot be parsed, for example null data, the spinner is still
                // dismissed and the content shown, so the screen is not stuck on loading.
                mHandler.post(() -> {
                    progressBar.hide();
                    llContent.setVisibility(View.VISIBLE);
                });
            }
        }
    };

    /**
     * 设置属性结果回调
     */
    private IPanelCallback setEqPropsCallBack = new IPanelCallback() {
        @Override
        public void onComplete(boolean isSuccess, Object respose) {
            if (!TextUtils.isEmpty(String.valueOf(respose))) {
                ALog.d(TAG, "setEqPropsCallBack" + String.valueOf(respose));
            }
            // Re-reads the properties 3000 ms after any write reply, successful or not; onDestroy
            // clears this pending task.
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
        public void onComplete(boolean b, Object o) {
            ALog.d(TAG, b + "invokeServiceCallBack" + String.valueOf(o));
        }
    };

    private IPanelEventCallback eventCallback = new IPanelEventCallback() {
        @Override
        public void onNotify(String iId, String eventName, Object respose) {
            ALog.d(TAG, "eventCallback_data:" + String.valueOf(respose));
            try {
                // Events for other devices are dropped; a null iId throws and ends up in the catch
                // below.
                if (iId.equals(iotId)) {

                    // 上报中含状态时重新获取在线状态
                    if (String.valueOf(respose).contains("\"status\":")) {
                        getEqStatus();
                    }

                    getNotifyMessage();
                    // Before the first property read has filled the response bean there is nothing
                    // to patch, so a full read is requested and the event is otherwise skipped.
                    if (emergencyButtonResponsePropertiesBean == null || emergencyButtonResponsePropertiesBean.getData() == null) {
                        getProperties();
                        return;
                    }
                    EmergencyButtonEventCallbackBean emergencyButtonEventCallbackBean = gson.fromJson(String.valueOf(respose), EmergencyButtonEventCallbackBean.class);
                    // Only the battery value is taken from the event, and it is copied into both
                    // the response bean shown on screen and the request bean.
                    if (emergencyButtonEventCallbackBean.getItems().getBatteryPercentage() != null) {
                        emergencyButtonResponsePropertiesBean.getData().setBatteryPercentage(new EmergencyButtonResponsePropertiesBean.DataBean.BatteryPercentage(emergencyButtonEventCallbackBean.getItems().getBatteryPercentage().getValue()));
                        emergencyButtonRequestPropertiesBean.getItems().setBatteryPercentage(emergencyButtonResponsePropertiesBean.getData().getBatteryPercentage().getValue());
                    }

                    refreshUi(emergencyButtonResponsePropertiesBean, false);
                }
            } catch (Exception e) {
                Log.e(".....", e.toString());
            }
        }
    };

    private void refreshUi(EmergencyButtonResponsePropertiesBean bean, boolean init) {
        // All view changes run on the main thread through mHandler, so both SDK callbacks and
        // event callbacks can call this.
        mHandler.post(() -> {
            try {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
                // The sensor text view from the shared layout is hidden, leaving only the battery
                // line, the icon and the notices.
                tvMagneticSensors.setVisibility(View.GONE);
                // A missing data or battery field throws here, and the empty catch leaves the
                // battery text unchanged.
                tvElectricity.setText(getString(R.string.device_electricity) + ": " + bean.getData().getBatteryPercentage().getValue() + "%");
            } catch (Exception e) {

            }

        });
    }

    // 获取设备告警消息
    private void getNotifyMessage() {
        // Fetches only "NOTICE" messages for this device, and is called once at start and again on
        // every event for it.
        model.getDeviceWarningMessage(iotId, "NOTICE", new OnRequestListener() {
            @Override
            public void onOk(Object result) {
                WarningMessageBean warningMessageBean = GsonHelper.parse(result.toString(), WarningMessageBean.class);
                int count = warningMessageBean.getCount();
                mHandler.post(() -> {
                    // With a count of 0 the two notice rows keep their current text.
                    if (count > 0) {
                        List<WarningMessageItemBean> data = warningMessageBean.getData();
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        // Item 0 fills the first notice row and item 1 the second; reaching index
                        // 2 returns, so at most two entries are shown and a one-item list updates
                        // only the first row.
                        for (int i = 0; i < data.size(); i++) {
                            if (i == 0) {
                                WarningMessageItemBean warningMessageItemBean = data.get(0);
                                // gmtModified is parsed as epoch milliseconds and shown in the
                                // device's default locale, for example 0 becomes 1970-01-01
                                // 00:00:00 in UTC.
                                String date = format.format(Long.valueOf(warningMessageItemBean.getGmtModified()));
                                tvCurtainOnePower.setText(date + "  " + warningMessageItemBean.getBody());
                            } else if (i == 1) {
                                WarningMessageItemBean warningMessageItemBean = data.get(1);
                                String date = format.format(Long.valueOf(warningMessageItemBean.getGmtModified()));
                                tvOpenNearly.setText(date + "  " + warningMessageItemBean.getBody());
                            } else {
                                return;
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail(int code, String msg) {
                // Failures are ignored and the rows keep their previous text.
                mHandler.post(() -> {
                    // 不显示、不处理
                });
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // When the user comes back to this screen, only the online state is queried again, not the
        // properties or notices.
        if (panelDevice != null) {
            getEqStatus();
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the handler first drops the delayed property re-read and pending UI posts, so
        // none of them run after the panel device is released.
        mHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            panelDevice.uninit();
        }
        super.onDestroy();
    }

}
