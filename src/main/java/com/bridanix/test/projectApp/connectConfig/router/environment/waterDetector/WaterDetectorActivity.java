/*
 * Shows the state of a water detector through a PanelDevice built for the iotId taken from the
 * launching intent. Once the panel's init succeeds, it queries online status, reads properties and
 * subscribes to all events. Property replies and events both update
 * waterDetectorResponsePropertiesBean and copy the same values into
 * waterDetectorRequestPropertiesBean. refreshUi then posts the screen update to the main thread
 * through mHandler. The toolbar menu opens MoreSettingActivity for a result, and the result codes
 * either close this screen or replace its title.
 */
package com.bridanix.test.projectApp.connectConfig.router.environment.waterDetector;

import android.annotation.SuppressLint;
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
import com.bridanix.test.component.LoadingLayout;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.bridanix.test.utils.DeviceConfigGetUtil;
import com.taobao.accs.utl.ALog;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class WaterDetectorActivity extends AppCompatActivity {
    private static final String TAG = "WaterDetectorActivity";
    private TextView tvMagneticSensors;
    private TextView tvCurtainOnePower;
    private ImageView iv_curtain_one_power;
    private SimpleToolBar simpleToolBar;
    private String title;
    /**
     * Same code is passed to startActivityForResult and checked in onActivityResult; the two
     * public result codes are the values compared there.
     */
    private static int requestCode = 96;
    public static int finishResultCode = 97;
    public static int titleResultCode = 98;
    private PanelDevice panelDevice;
    private Gson gson;
    private TextView tvElectricity;
    private LoadingLayout progressBar;
    private LinearLayout llContent;
    private String iotId;
    private String spaceName;
    private String iotDeviceId;
    private String productName;
    private String productPK;
    private String spaceId;
    private String deviceName;
    /**
     * Stays null until the first properties reply parses; eventCallback reads the properties again
     * while it is null.
     */
    private WaterDetectorResponsePropertiesBean waterDetectorResponsePropertiesBean;
    /**
     * Created eagerly so initData can set its iotId and seed items with (0, 0.0) before any reply;
     * setProperties serializes the whole object.
     */
    private WaterDetectorRequestPropertiesBean waterDetectorRequestPropertiesBean = new WaterDetectorRequestPropertiesBean();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_magnetic_sensors_activity_layout);
        // Order matters: initData sets the icon on a view found by initView, initToolBar needs the
        // title read by initData, and initSdk needs iotId.
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the static field, so the field is qualified by class name.
        if (requestCode == WaterDetectorActivity.requestCode && resultCode == finishResultCode) {
            WaterDetectorActivity.this.finish();
        }
        if (requestCode == WaterDetectorActivity.requestCode && resultCode == titleResultCode) {
            // Assumes data is non-null whenever titleResultCode comes back with this request code.
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
    }

    private void initView() {
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        tvMagneticSensors = findViewById(R.id.tv_magnetic_sensors);
        tvCurtainOnePower = findViewById(R.id.tv_curtain_one_power);
        iv_curtain_one_power = findViewById(R.id.iv_curtain_one_power);
        tvElectricity = findViewById(R.id.tv_electricity);
        tvMagneticSensors.setVisibility(View.GONE);
        llContent = findViewById(R.id.ll_content);
        gson = new Gson();
        // Loading overlay is added centered over the content and stays visible until refreshUi or
        // a failed properties parse hides it.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addContentView(progressBar, layoutParams);
        progressBar.show("");
    }

    private void initToolBar() {
        // The menu button opens the settings screen; title clicks do nothing.
        simpleToolBar.setTitle(title).setTitleColor(Color.WHITE).setBack(true).setMenu(true).isShowBottomLine(false)
                .setBackGround(0).setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
            @Override
            public void onBackClick(View v) {
                WaterDetectorActivity.this.finish();
            }

            @Override
            public void onMenuClick(View v) {
                Intent intent = new Intent(WaterDetectorActivity.this, MoreSettingActivity.class);
                intent.putExtra("iotId", iotId);
                intent.putExtra("iotDeviceId", iotDeviceId);
                intent.putExtra("device_name", title);
                intent.putExtra("product_name", productName);
                intent.putExtra("device_pk", productPK);
                intent.putExtra("spaceId", spaceId);
                intent.putExtra("spaceName", spaceName);
                intent.putExtra("deviceName", deviceName);
                intent.putExtra("isControl", isControl);
                // CLEAR_TOP is set, and the same request code is used so the result is matched in
                // onActivityResult.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(intent, WaterDetectorActivity.requestCode);
            }

            @Override
            public void onTitleClick(View v) {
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
        // Defaults to true when the extra is absent.
        isControl = getIntent().getBooleanExtra("isControl", true);
        isControl = getIntent().getBooleanExtra("isControl", true);

        // An empty or missing title extra falls back to a fixed default string.
        title = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ?
                getIntent().getStringExtra("title") : "智能灯";

        waterDetectorRequestPropertiesBean.setIotId(iotId);

        // Icon is picked by product key.
        iv_curtain_one_power.setImageDrawable(new DeviceConfigGetUtil().getDeviceIconByPk(WaterDetectorActivity.this, productPK));
        waterDetectorRequestPropertiesBean.setItems(new WaterDetectorRequestPropertiesBean.Items(0, 0.0));

    }


    private void initSdk() {
        panelDevice = new PanelDevice(iotId);
        // Init is asynchronous; everything after it is started from initCallback.
        panelDevice.init(this, initCallback);
    }

    public void getEqStatus() {
        //查询设备状态
        panelDevice.getStatus(statusCallback);
    }

    public void getProperties() {
        // The reply is handled by getEqPropsCallBack, which also refreshes the screen.
        panelDevice.getProperties(getEqPropsCallBack);
    }

    public void setProperties(WaterDetectorRequestPropertiesBean bean) {
        String propsValueStr = gson.toJson(bean, WaterDetectorRequestPropertiesBean.class);
        // Whatever the outcome, setEqPropsCallBack reads the properties again 3 seconds later.
        panelDevice.setProperties(propsValueStr, setEqPropsCallBack);
    }

    public void invokeService(String argsStr) {
        panelDevice.invokeService(argsStr, invokeServiceCallBack);
    }

    public void subAllEvents() {
        // Events go to eventCallback; the second callback only logs whether subscribing worked.
        panelDevice.subAllEvents(eventCallback, new IPanelCallback() {
            @Override
            public void onComplete(boolean b, Object o) {
                ALog.d(TAG, b + "subAllEvents==" + o);
            }
        });
    }

    private IPanelCallback initCallback = new IPanelCallback() {
        @Override
        public void onComplete(boolean success, Object object) {
            if (success) {
                // The three requests run independently, so their replies may arrive in any order.
                getEqStatus();
                getProperties();
                subAllEvents();
            }
            if (!success) {
                ALog.e(TAG, "initSdk fail");
            }
            // A null result is only logged; a successful init still started the queries above.
            if (object == null) {
                ALog.e(TAG, "initCallback Object is null");
            }
        }
    };

    private int status = 0;
    private Handler mHandler = new Handler();
    /**
     * Posted to the main thread because it changes the toolbar; only status 1 counts as online.
     */
    private IPanelCallback statusCallback = (success, object) -> mHandler.post(() -> {
        if (success) {
            StatusBean statusBean = gson.fromJson(String.valueOf(object), StatusBean.class);
            // Missing data is stored as 0, the same value used on failure.
            status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
            if (statusBean.getData() != null && statusBean.getData().getStatus() == 1) {
                simpleToolBar.setTitleState(getString(R.string.device_status_online));
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            }
        } else {
            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            status = 0;
            // Built with the application context; the failure object is shown as the message text.
            Toast toast = Toast.makeText(App.getInstance(), null, Toast.LENGTH_SHORT);
            toast.setText(String.valueOf(object));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    });
    private boolean isControl = true;

    /**
     * Runs on the SDK callback thread; only the UI update inside refreshUi is posted to the main
     * thread.
     */
    private IPanelCallback getEqPropsCallBack = (success, object) -> {
        ALog.d(TAG, "getEqPropsCallBack" + object);
        try {
            waterDetectorResponsePropertiesBean = gson.fromJson(String.valueOf(object), WaterDetectorResponsePropertiesBean.class);
            // Missing fields get defaults, sensor state 0 and battery 100.0, so a reply without
            // battery shows 100%.
            if (waterDetectorResponsePropertiesBean.getData().getWaterSensorState() == null) {
                waterDetectorResponsePropertiesBean.getData().setWaterSensorState(new WaterDetectorResponsePropertiesBean.DataBean.WaterSensorState(0));
            }
            if (waterDetectorResponsePropertiesBean.getData().getBatteryPercentage() == null) {
                waterDetectorResponsePropertiesBean.getData().setBatteryPercentage(new WaterDetectorResponsePropertiesBean.DataBean.BatteryPercentage(100.0));
            }
            // Rebuilds the request items from the response so both beans hold the same values.
            waterDetectorRequestPropertiesBean.setItems(new WaterDetectorRequestPropertiesBean.Items(
                    waterDetectorResponsePropertiesBean.getData()
                            .getWaterSensorState()
                            .getValue(),
                    waterDetectorResponsePropertiesBean.getData()
                            .getBatteryPercentage()
                            .getValue()));
            Log.e("DeviceManager开关", "..获取设备属性回调刷新");
            refreshUi(waterDetectorResponsePropertiesBean);
        } catch (Exception e) {
            // Any parse failure, for example null data, still hides the loader and shows the
            // content with its old text.
            mHandler.post(() -> {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
            });

        }
    };

    private IPanelCallback setEqPropsCallBack = (success, object) -> {
        // String.valueOf turns null into "null", so only an empty string skips the log.
        if (!TextUtils.isEmpty(String.valueOf(object))) {
            ALog.d(TAG, "setEqPropsCallBack" + object);
        }
        // The 3000 ms re-read is discarded by removeCallbacksAndMessages in onDestroy.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {

                getProperties();
            }
        }, 3000);

    };

    private IPanelCallback invokeServiceCallBack = (success, object) ->
            ALog.d(TAG, success + "invokeServiceCallBack" + object);

    /**
     * Events for any other iotId are ignored. An event arriving before getEqPropsCallBack has set
     * waterDetectorResponsePropertiesBean reads the properties again instead.
     */
    private IPanelEventCallback eventCallback = (iotId, eventName, data) -> {
        ALog.d(TAG, "eventCallback_data:" + data);
        try {
            // The lambda parameter shadows the field, so the field is qualified with the activity.
            if (iotId.equals(WaterDetectorActivity.this.iotId)) {
                // A status key triggers a status query, but processing of the same event
                // continues.
                if (String.valueOf(data).contains("\"status\":")) {
                    getEqStatus();
                }
                if (waterDetectorResponsePropertiesBean == null || waterDetectorResponsePropertiesBean.getData() == null) {
                    getProperties();
                    return;
                }
                // A missing items object throws and lands in the catch below, leaving both beans
                // unchanged.
                WaterDetectorEventCallbackBean bean = gson.fromJson(String.valueOf(data), WaterDetectorEventCallbackBean.class);
                // Only fields present in the event are copied; the sensor state also takes the
                // event's time.
                if (bean.getItems().getWaterSensorState() != null) {
                    waterDetectorResponsePropertiesBean.getData().setWaterSensorState(
                            new WaterDetectorResponsePropertiesBean.DataBean.WaterSensorState(
                                    bean.getItems().getWaterSensorState().getValue(),
                                    bean.getItems().getWaterSensorState().getTime()));
                    waterDetectorRequestPropertiesBean.getItems().setWaterSensorState(
                            waterDetectorResponsePropertiesBean.getData().getWaterSensorState().getValue());

                }
                // Battery is updated the same way, without a time.
                if (bean.getItems().getBatteryPercentage() != null) {
                    waterDetectorResponsePropertiesBean.getData().setBatteryPercentage(
                            new WaterDetectorResponsePropertiesBean.DataBean.BatteryPercentage(
                                    bean.getItems().getBatteryPercentage().getValue()));
                    waterDetectorRequestPropertiesBean.getItems().setBatteryPercentage(
                            waterDetectorResponsePropertiesBean.getData().getBatteryPercentage().getValue());

                }
                refreshUi(waterDetectorResponsePropertiesBean);
            }
        } catch (Exception e) {
            Log.e(".....", e.toString());
        }
    };

    @SuppressLint("SetTextI18n")
    private void refreshUi(WaterDetectorResponsePropertiesBean bean) {

        // Posted because the callers run on SDK threads; the loader is hidden before any field is
        // read.
        mHandler.post(() -> {
            try {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
                if (bean != null) {
                    if (bean.getData() != null) {
                        // A null sensor state or time throws here and the exception is swallowed,
                        // leaving the previous text in place.
                        String firsts = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(bean.getData().getWaterSensorState().getTime());
                        // Value 1 shows the formatted time followed by the detected text; any
                        // other value shows only the not-detected text.
                        if (bean.getData().getWaterSensorState().getValue() == 1) {
                            tvCurtainOnePower.setText(firsts + "  " + getString(R.string.device_water_detector));
                        }else {
                            tvCurtainOnePower.setText(getString(R.string.device_water_detector_no));
                        }
                        // The cast truncates the percentage, so 87.9 is shown as 87%.
                        tvElectricity.setText(getString(R.string.device_electricity) + ": " + ((int) bean.getData().getBatteryPercentage().getValue()) + "%");
                    }
                }
            } catch (Exception e) {

            }

        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only status is queried again on restart; properties rely on events and delayed reads.
        if (panelDevice != null) {
            getEqStatus();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the pending 3 s re-read and queued UI posts before the panel is released.
        mHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            panelDevice.uninit();
        }
        super.onDestroy();
    }

    /**
     * Maps 0 to 1 and every other value to 0, so 5 becomes 0.
     */
    public int switchOpposite(int switchState) {
        if (switchState == 0) {
            return 1;
        }
        return 0;
    }
}
