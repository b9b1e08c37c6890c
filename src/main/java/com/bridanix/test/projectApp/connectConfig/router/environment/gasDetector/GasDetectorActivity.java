/*
 * Runs a control page for a gas detector, driven by a cloud panel device keyed by the iotId passed
 * in the Intent. onCreate binds views, reads extras, builds the toolbar and only then starts the
 * SDK, whose init callback chains an online-status query, a full property fetch and an event
 * subscription. Property replies and pushed events both update one shared response bean, and each
 * path ends in refreshUi, which draws on the main thread through mHandler. The toolbar menu opens
 * a settings page for a result that either closes this page or renames its title.
 */
package com.bridanix.test.projectApp.connectConfig.router.environment.gasDetector;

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

/**
 * 燃气探测器控制页面
 */

public class GasDetectorActivity extends AppCompatActivity {
    private static final String TAG = "GasDetectorActivity";

    /**
     * finishResultCode and titleResultCode are the result codes onActivityResult checks to decide
     * between closing this page and updating its title.
     */
    public static int finishResultCode = 0X61;
    /**
     * The parameter of onActivityResult shadows this name, so this.requestCode there reads this
     * static field.
     */
    private static int requestCode = 0X60;
    public static int titleResultCode = 0X62;
    private TextView tvCurtainOnePower;
    private ImageView iv_curtain_one_power;
    private GasDetectorResponsePropertiesBean gasDetectorResponsePropertiesBean;
    /**
     * Created eagerly so that initData can set iotId and default Items on it before any SDK reply
     * arrives.
     */
    private GasDetectorRequestPropertiesBean gasDetectorRequestPropertiesBean = new GasDetectorRequestPropertiesBean();
    private PanelDevice panelDevice;
    /**
     * Built on the UI thread in field initialisation, so posts run on the main looper, where SDK
     * callbacks hand off their view updates.
     */
    private Handler mHandler = new Handler();
    private LinearLayout llContent;
    private TextView tvMagneticSensors;
    private LoadingLayout progressBar;
    private SimpleToolBar simpleToolBar;
    private String title;
    private String iotId;
    private String iotDeviceId;
    private String productName;
    private String productPK;
    private String spaceId;
    private String spaceName;
    private String deviceName;
    private Gson gson;
    /**
     * Set to 1 from a status reply that reports online, and to 0 for an offline reply, a reply
     * with no data or a failed call.
     */
    private int status = 0;
    private boolean isControl = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_magnetic_sensors_activity_layout);

        // The order matters: initData needs the views from initView, initToolBar uses the title
        // that initData reads, and initSdk needs iotId.
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks need the request code sent from onMenuClick; the title branch reads the new
        // name from the "title" extra.
        if (requestCode == this.requestCode && resultCode == finishResultCode) {
            finish();
        }
        if (requestCode == this.requestCode && resultCode == titleResultCode) {
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {

        simpleToolBar = (SimpleToolBar) findViewById(R.id.lamps_toolbar);
        tvCurtainOnePower = (TextView) findViewById(R.id.tv_curtain_one_power);
        tvMagneticSensors = (TextView) findViewById(R.id.tv_magnetic_sensors);
        iv_curtain_one_power = (ImageView) findViewById(R.id.iv_curtain_one_power);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        gson = new Gson();
        // The loading overlay is shown at once and hidden only in refreshUi or in the
        // property-parse failure path.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addContentView(progressBar, params);
        progressBar.show("");

    }

    /**
     * 初始化toolBar
     */
    private void initToolBar() {
        simpleToolBar.setTitle(title)
                .setTitleColor(Color.WHITE)
                .setBack(true)//添加返回键
                .setMenu(true)//添加右侧更多按钮
                .isShowBottomLine(false)
                .setBackGround(0)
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

                        Intent intent = new Intent(GasDetectorActivity.this, MoreSettingActivity.class);
                        intent.putExtra("iotId", iotId);
                        intent.putExtra("iotDeviceId", iotDeviceId);
                        intent.putExtra("device_name", title);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("device_pk", productPK);
                        intent.putExtra("spaceId", spaceId);
                        intent.putExtra("spaceName", spaceName);
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("isControl", isControl);
                        // CLEAR_TOP is added so that an existing instance of the settings page
                        // already in the task is reused instead of stacked again.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

                        //打开更多设置页面，返回时根据结果关闭页面或刷新标题
                        startActivityForResult(intent, requestCode);
                    }
                });

    }

    /**
     * 初始化数据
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

        // A missing or empty "title" extra falls back to a fixed default label.
        title = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "智能灯";
        tvMagneticSensors.setVisibility(View.GONE);
        gasDetectorRequestPropertiesBean.setIotId(iotId);
        iv_curtain_one_power.setImageDrawable(new DeviceConfigGetUtil().getDeviceIconByPk(this, productPK));
        // Seeds the request Items with 0 until the first property reply replaces it with the
        // device's real sensor value.
        gasDetectorRequestPropertiesBean.setItems(new GasDetectorRequestPropertiesBean.Items(0));
    }

    /**
     * 初始化云端接口
     */
    private void initSdk() {
        // The panel device is bound to this page's iotId; every later status, property and service
        // call goes through it.
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);//初始化sdk
    }

    /**
     * 初始化回调
     */

    private IPanelCallback initCallback = (aBoolean, o) -> {
        // The status, property and subscription calls run only on a successful init; a failure is
        // just logged, so the loading overlay stays visible.
        if (aBoolean) {
            //调用获取是否在线status
            getEqStatus();
            //调用获取设备属性
            getProperties();
            subAllEvents();
        }
        if (!aBoolean) {
            ALog.e(TAG, "initSdk fail");
        }
        if (o == null) {
            ALog.e(TAG, "initCallback Object is null");
        }
    };
    /**
     * The whole reply is posted to mHandler because it updates the toolbar and may show a Toast.
     */
    private IPanelCallback statusCallback = (aBoolean, o) -> mHandler.post(() -> {
        if (aBoolean) {
            StatusBean statusBean = gson.fromJson(String.valueOf(o), StatusBean.class);
            status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
            if (statusBean.getData() != null && statusBean.getData().getStatus() == 1) {
                simpleToolBar.setTitleState(getString(R.string.device_status_online));
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            }
        } else {
            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            status = 0;
            // On failure the reply object itself, turned into text, is shown as a centred Toast.
            Toast toast = Toast.makeText(App.getInstance(), null, Toast.LENGTH_SHORT);
            toast.setText(String.valueOf(o));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    });
    private IPanelCallback getEqPropsCallBack = (aBoolean, o) -> {
        ALog.d(TAG, "getEqPropsCallBack" + String.valueOf(o));
        try {
            gasDetectorResponsePropertiesBean = gson.fromJson(String.valueOf(o), GasDetectorResponsePropertiesBean.class);
            // A reply without GasSensorState gets one with value 0, so the request sync below and
            // refreshUi have a value to read.
            if (gasDetectorResponsePropertiesBean.getData().getGasSensorState() == null) {
                gasDetectorResponsePropertiesBean.getData().setGasSensorState(new GasDetectorResponsePropertiesBean.DataBean.GasSensorState(0));
            }
            // Keeps the request Items in step with the value the device just reported.
            gasDetectorRequestPropertiesBean.setItems(new GasDetectorRequestPropertiesBean.Items(gasDetectorResponsePropertiesBean.getData().getGasSensorState().getValue()));
            Log.e("DeviceManager开关", "..获取设备属性回调刷新");
            refreshUi(gasDetectorResponsePropertiesBean);
        } catch (Exception e) {
            mHandler.post(() -> {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
            });

        }
    };
    private IPanelCallback setEqPropsCallBack = (aBoolean, o) -> {
        if (!TextUtils.isEmpty(String.valueOf(o))) {
            ALog.d(TAG, "setEqPropsCallBack" + String.valueOf(o));
        }
        // After any set reply, success or not, the properties are fetched again 3000 ms later to
        // pick up the device's new state.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                getProperties();
            }
        }, 3000);
    };
    private IPanelCallback invokeServiceCallBack = (aBoolean, o) -> {
        ALog.d(TAG, "" + aBoolean + "invokeServiceCallBack" + String.valueOf(o));
    };

    /**
     * 调用接口
     * 获取设备是否在线
     */
    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    /**
     * 调用接口
     * 获取设备属性
     */
    public void getProperties() {
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /**
     * 调用接口
     * 设置设备属性
     */

    public void setProperties(String key, int value) {
        // The JSON is built by concatenation; for example iotId "abc", key "GasSensorState" and
        // value 1 give {"iotId":"abc","items":{"GasSensorState":1}}.
        String setPropsRequest = "{\"iotId\":\"" + iotId + "\"," +
                "\"items\":" +
                "{\"" + key + "\":" + value + "}}";

        panelDevice.setProperties(setPropsRequest, setEqPropsCallBack);
    }

    /**
     * 调用接口
     * 调用设备服务
     */

    public void invokeService(String setPropsRequest) {
        panelDevice.invokeService(setPropsRequest, invokeServiceCallBack);
    }

    private IPanelEventCallback eventCallback = (s, s1, o) -> {
        ALog.d(TAG, "eventCallback_data:" + String.valueOf(o));
        try {
            // Events are acted on only when the first argument equals this page's iotId; any
            // exception in handling is caught and logged.
            if (s.equals(iotId)) {
                // A payload containing a "status" key triggers a fresh status query rather than
                // being parsed here.
                if (String.valueOf(o).contains("\"status\":")) {
                    getEqStatus();
                }
                // An event only patches existing state, so until a full property reply has been
                // stored a refetch is done instead and the event is dropped.
                if (gasDetectorResponsePropertiesBean == null || gasDetectorResponsePropertiesBean.getData() == null) {
                    getProperties();
                    return;
                }
                GasDetectorEventCallbackBean gasDetectorEventCallbackBean = gson.fromJson(String.valueOf(o), GasDetectorEventCallbackBean.class);
                if (gasDetectorEventCallbackBean.getItems().getGasSensorState() != null) {
                    // Both the value and the time from the event replace the stored state, since
                    // refreshUi prints that time next to an alarm.
                    gasDetectorResponsePropertiesBean.getData().setGasSensorState(new GasDetectorResponsePropertiesBean.DataBean.GasSensorState(gasDetectorEventCallbackBean.getItems().getGasSensorState().getValue(), gasDetectorEventCallbackBean.getItems().getGasSensorState().getTime()));
                    gasDetectorRequestPropertiesBean.getItems().setGasSensorState(gasDetectorResponsePropertiesBean.getData().getGasSensorState().getValue());
                }
                refreshUi(gasDetectorResponsePropertiesBean);
            }
        } catch (Exception e) {
            Log.e("...", e.toString());
        }

    };

    /**
     * 调用接口
     * 设备属性订阅
     */
    public void subAllEvents() {
        panelDevice.subAllEvents(eventCallback, (b, o) ->
                ALog.d(TAG, "" + b + "subAllEvents==" + String.valueOf(o)));
    }

    /**
     * Views are only touched inside the posted runnable, so this can be called from SDK callback
     * threads.
     */
    private void refreshUi(GasDetectorResponsePropertiesBean propertiesBean) {
        mHandler.post(() -> {
            try {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
                if (propertiesBean != null && propertiesBean.getData() != null) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    // The sensor time is formatted in the device's default locale, for example as
                    // 2000-01-01 08:30:00.
                    String date = simpleDateFormat.format(propertiesBean.getData().getGasSensorState().getTime());
                    // Only value 1 shows the time with the gas message; 0 or any other value shows
                    // the no-gas message without a time.
                    if (propertiesBean.getData().getGasSensorState().getValue() == 1) {
                        tvCurtainOnePower.setText(date + "  " + getString(R.string.device_gas));
                    } else {
                        tvCurtainOnePower.setText(getString(R.string.device_gas_no));
                    }
                }
            } catch (Exception e) {

            }
        });
    }

    /**
     * 对开关状态取反：0 返回 1，其他值返回 0
     */
    public int switchOpposite(int val) {
        return val == 0 ? 1 : 0;
    }


    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this page refreshes only the online status; the null check covers a
        // restart before initSdk has created the device.
        if (panelDevice != null) {
            getEqStatus();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing all queued posts first stops the delayed refetch and pending UI updates from
        // running after the page is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            panelDevice.uninit();
        }
        super.onDestroy();
    }
}
