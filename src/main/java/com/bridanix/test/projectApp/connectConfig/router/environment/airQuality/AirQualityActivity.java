/*
 * Shows three particulate readings (PM2.5, PM10 and PM1) for one device through a PanelDevice
 * bound to the iotId taken from the launching Intent. onCreate builds the views, reads the extras,
 * sets up the toolbar and then initialises the SDK. Only a successful init goes on to fetch status
 * and properties and to subscribe to events. The SDK callbacks parse JSON with Gson into the
 * shared response bean and the status field, and refreshUi posts through mHandler to draw the
 * values, showing placeholders unless status is 1. Property events update only the readings they
 * carry, and onDestroy drops pending posts and uninitialises the device.
 */
package com.bridanix.test.projectApp.connectConfig.router.environment.airQuality;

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

public class AirQualityActivity extends AppCompatActivity {
    private static final String TAG = "AirQualityActivity";

    /**
     * A child screen can return 97 to close this screen too, or 98 to pass a new title in the
     * "title" extra; 96 is the request code used when MoreSettingActivity is opened.
     */
    public static int finishResultCode = 97;
    private static int requestCode = 96;
    public static int titleResultCode = 98;

    private PanelDevice panelDevice;

    private String iotId;
    private String spaceName;
    private String iotDeviceId;
    private String productName;
    private String title;
    private String productPK;
    private String spaceId;
    private String deviceName;

    private Gson gson;
    /**
     * Holds the latest readings as request items: zeros from initData until the first property
     * fetch, then kept in step with the response bean.
     */
    private AirQualityRequestPropertiesBean airQualityRequestPropertiesBean = new AirQualityRequestPropertiesBean();

    private SimpleToolBar simpleToolBar;
    private LoadingLayout progressBar;
    private AirQualityResponsePropertiesBean airQualityResponsePropertiesBean;
    private LinearLayout llCommonInfo;
    private TextView tvPM25;
    private TextView tvPM10;
    private TextView tvPM01;
    /**
     * Online flag from the last status fetch. It starts at 0, so placeholders show until a status
     * with value 1 arrives.
     */
    private int status = 0;
    private Handler mHandler = new Handler();
    private boolean isControl = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_air_quality_activity_layout);
        // The order matters: initView assigns simpleToolBar and initData sets title before
        // initToolBar uses them, and initSdk runs last so its callbacks find the views and iotId
        // ready.
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both branches require request code 96 from onMenuClick; the title branch reads the extra
        // straight from data, so that result is expected to carry a non-null Intent.
        if(requestCode == this.requestCode && resultCode == AirQualityActivity.finishResultCode){
            finish();
        }
        if(requestCode == this.requestCode && resultCode == AirQualityActivity.titleResultCode){
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
    }

    private void initView() {
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        tvPM01 = findViewById(R.id.tv_pm_01);
        tvPM25 = findViewById(R.id.tv_pm_25);
        tvPM10 = findViewById(R.id.tv_pm_10);
        llCommonInfo = findViewById(R.id.ll_common_info);
        gson = new Gson();
        // The loading overlay is centred over the content and shown at once; refreshUi or a
        // property parse failure hides it.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addContentView(progressBar, params);
        progressBar.show("");
    }

    private void initToolBar() {
        simpleToolBar.setTitle(title)
                .setTitleColor(Color.WHITE)
                .setBack(true)
                .setMenu(true)
                .isShowBottomLine(false)
                .setBackGround(Color.TRANSPARENT)
                .setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onBackClick(View view) {
                        AirQualityActivity.this.finish();
                    }

                    @Override
                    public void onMenuClick(View view) {
                        // Forwards the device identity, the current title and isControl so the
                        // settings screen can act on the same device; it is started with request
                        // code 96 so onActivityResult can match its result.
                        Intent intent = new Intent(AirQualityActivity.this, MoreSettingActivity.class);
                        intent.putExtra("iotId", iotId);
                        intent.putExtra("iotDeviceId", iotDeviceId);
                        intent.putExtra("device_name", title);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("device_pk", productPK);
                        intent.putExtra("spaceId", spaceId);
                        intent.putExtra("spaceName",spaceName);
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("isControl", isControl);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        AirQualityActivity.this.startActivityForResult(intent, requestCode);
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
        productPK = getIntent().getStringExtra("device_pk");
        spaceId = getIntent().getStringExtra("spaceId");
        deviceName = getIntent().getStringExtra("deviceName");
        isControl = getIntent().getBooleanExtra("isControl", true);
        // Falls back to a fixed default title when the extra is missing or empty.
        title = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "智能灯" : getIntent().getStringExtra("title");
        airQualityRequestPropertiesBean.setIotId(iotId);
        // Zero readings stand in until getEqPropsCallBack fills real values.
        airQualityRequestPropertiesBean.setItems(new AirQualityRequestPropertiesBean.Items(0,0,0));
    }

    private void initSdk() {
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);
    }

    /**
     * 获取设备状态
     */
    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    /**
     * 获取设备属性
     */
    public void getProperties() {
        ALog.d(TAG, "getProperties");
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /**
     * 设置单个设备属性
     */
    public void setProperties(String cmdLightSwitch, int cmdValue) {
        // Builds the JSON by string concatenation with one property per call; for example, iotId
        // "abc", name "X" and value 1 give {"iotId":"abc","items":{"X":1}}.
        String propertiesString = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + cmdLightSwitch + "\":" + cmdValue + "}}";
        panelDevice.setProperties(propertiesString, setEqPropsCallBack);
    }

    /**
     * 服务调用
     */
    public void invokeService(String serviceName) {
        panelDevice.invokeService(serviceName, invokeServiceCallBack);
    }

    public void subAllEvents() {
        // Subscribes to every event of the device into eventCallback; the second callback only
        // logs whether the subscription succeeded.
        panelDevice.subAllEvents(eventCallback, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object data) {
                ALog.d(TAG, success + "subAllEvents==" + data);
            }
        });
    }


    private IPanelCallback statusCallback = new IPanelCallback() {
        @Override
        public void onComplete(final boolean value, final Object data) {
            // Handling is posted through mHandler so that the toolbar, the toast and refreshUi run
            // on the thread that created the Handler.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (value) {
                        StatusBean statusBean = gson.fromJson(data + "", StatusBean.class);
                        // The status comes from getData().getStatus(), or is 0 when data is
                        // absent; only 1 counts as online.
                        status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
                        if (statusBean.getData() != null && statusBean.getData().getStatus() == 1) {
                            simpleToolBar.setTitleState(getString(R.string.device_status_online));
                        } else {
                            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                        }
                        // Redraws with whatever bean is stored; if properties have not arrived yet
                        // it is null, and only the loading overlay is removed.
                        refreshUi(airQualityResponsePropertiesBean);
                    } else {
                        simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                        status = 0;
                        refreshUi(airQualityResponsePropertiesBean);
                        // On failure the raw failure data is shown as a centred short toast after
                        // the device is marked offline.
                        Toast toast = Toast.makeText(App.getInstance(), null, Toast.LENGTH_SHORT);
                        toast.setText(data+"");
                        toast.setGravity(Gravity.CENTER,0,0);
                        toast.show();
                    }
                }
            });
        }
    };

    private IPanelCallback initCallback = new IPanelCallback() {

        public void onComplete(boolean success, Object failMsg) {
            // Status fetch, property fetch and event subscription start only after a successful
            // init; each callback calls refreshUi, so the screen reflects whatever status and
            // readings are stored at that moment.
            if (success) {
                getEqStatus();
                getProperties();
                subAllEvents();
            }
            if (!success) {
                ALog.e(TAG, "initSdk fail");
            }
            // Logged separately from the success check, so an empty payload is reported even when
            // init succeeded.
            if (failMsg == null || TextUtils.isEmpty(failMsg.toString())) {
                ALog.e(TAG, "initCallback Object is null");
            }
        }
    };

    private IPanelCallback getEqPropsCallBack = new IPanelCallback() {

        // The success flag is not checked; a response that fails to parse, or lacks data, ends in
        // the catch, which reveals the info panel and hides the overlay without writing any
        // readings.
        public void onComplete(boolean success, Object response) {
            ALog.d(TAG, "getEqPropsCallBack" + response);
            try {
                airQualityResponsePropertiesBean 
                        = gson.fromJson(response + "", AirQualityResponsePropertiesBean.class);
                // Any reading missing from the response defaults to 30, so a response without PM1
                // shows "30 μg/m³" for it once the device is online.
                if (airQualityResponsePropertiesBean.getData().getPM25() == null) {
                    airQualityResponsePropertiesBean.getData().setPM25(new AirQualityResponsePropertiesBean.DataBean.PM25(30));
                }
                if (airQualityResponsePropertiesBean.getData().getPM1() == null) {
                    airQualityResponsePropertiesBean.getData().setPM1(new AirQualityResponsePropertiesBean.DataBean.PM1(30));
                }
                if (airQualityResponsePropertiesBean.getData().getPM10() == null) {
                    airQualityResponsePropertiesBean.getData().setPM10(new AirQualityResponsePropertiesBean.DataBean.PM10(30));
                }
                // The Items constructor receives the values in the order PM2.5, PM10, PM1.
                airQualityRequestPropertiesBean.setItems(
                        new AirQualityRequestPropertiesBean.Items(
                                airQualityResponsePropertiesBean.getData().getPM25().getValue(),
                                airQualityResponsePropertiesBean.getData().getPM10().getValue(),
                                airQualityResponsePropertiesBean.getData().getPM1().getValue()
                        )
                );

                Log.e("DeviceManager开关", "..获取设备属性回调刷新");
                refreshUi(airQualityResponsePropertiesBean);
            } catch (Exception e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        llCommonInfo.setVisibility(View.VISIBLE);
                        progressBar.hide();
                    }
                });
            }
        }
    };

    private IPanelCallback setEqPropsCallBack = new IPanelCallback() {

        public void onComplete(boolean success, Object response) {
            if (!TextUtils.isEmpty(response + "")) {
                ALog.d(TAG, "setEqPropsCallBack" + response);
            }
            // Regardless of success, properties are read again 3000 ms later so the screen
            // reflects what the device accepted; onDestroy cancels a re-read that is still
            // pending.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getProperties();
                }
            }, 3000);
        }
    };

    private IPanelCallback invokeServiceCallBack = new IPanelCallback() {

        public void onComplete(boolean success, Object response) {
            ALog.d(TAG, success+"invokeServiceCallBack" + response);
        }
    };


    private IPanelEventCallback eventCallback = new IPanelEventCallback() {

        public void onNotify(String iotId, String eventName, Object eventValue) {
            ALog.d(TAG, "eventCallback_data" + ":" + eventValue);
            try {
                // Events for any other device id are ignored.
                if (iotId.equals(AirQualityActivity.this.iotId)) {
                    // A status change is detected by searching the raw payload for the text
                    // "status": and triggers a fresh status fetch.
                    if (String.valueOf(eventValue).contains("\"status\":")) {
                        getEqStatus();
                    }
                    // Until a full property set is stored, a partial update has nothing to merge
                    // into, so a full fetch is requested instead and the event is dropped.
                    if (airQualityResponsePropertiesBean == null || airQualityResponsePropertiesBean.getData() == null) {
                        getProperties();
                        return;
                    }
                    AirQualityEventCallbackBean airQualityEventCallbackBean 
                            = gson.fromJson(String.valueOf(eventValue), AirQualityEventCallbackBean.class);
                    // Only the readings present in the event overwrite stored ones; the others
                    // keep their last values.
                    if (airQualityEventCallbackBean.getItems().getPM25() != null) {
                        airQualityResponsePropertiesBean.getData().setPM25(
                                new AirQualityResponsePropertiesBean.DataBean.PM25(
                                        airQualityEventCallbackBean.getItems().getPM25().getValue()
                                )
                        );
                        // Items is never null here, because initData or getEqPropsCallBack has
                        // already set it.
                        airQualityRequestPropertiesBean.getItems().setPM25(
                                airQualityResponsePropertiesBean.getData().getPM25().getValue()
                        );
                    }
                    if (airQualityEventCallbackBean.getItems().getPM10() != null) {
                        airQualityResponsePropertiesBean.getData().setPM10(
                                new AirQualityResponsePropertiesBean.DataBean.PM10(
                                        airQualityEventCallbackBean.getItems().getPM10().getValue()
                                )
                        );
                        airQualityRequestPropertiesBean.getItems().setPM10(
                                airQualityResponsePropertiesBean.getData().getPM10().getValue()
                        );
                    }
                    if (airQualityEventCallbackBean.getItems().getPM1() != null) {
                        airQualityResponsePropertiesBean.getData().setPM1(
                                new AirQualityResponsePropertiesBean.DataBean.PM1(
                                        airQualityEventCallbackBean.getItems().getPM1().getValue()
                                )
                        );
                        airQualityRequestPropertiesBean.getItems().setPM1(
                                airQualityResponsePropertiesBean.getData().getPM1().getValue()
                        );
                    }
                    // Redraws once after all present readings are merged, even when the event
                    // carried none of them.
                    refreshUi(airQualityResponsePropertiesBean);
                }
            } catch (Exception e) {
                Log.e("...", e.toString());
            }
        }
    };

    private void refreshUi(final AirQualityResponsePropertiesBean bean) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    llCommonInfo.setVisibility(View.VISIBLE);
                    progressBar.hide();

                    // Placeholders also cover the time before any status arrives, because status
                    // starts at 0.
                    if (status != 1) {
                        tvPM25.setText("XXX");
                        tvPM10.setText("XXX");
                        tvPM01.setText("XXX");
                    } else {
                        // With no bean or data the text stays unchanged; any exception in drawing
                        // is swallowed by the surrounding catch.
                        if (bean != null && bean.getData() != null) {
                            tvPM25.setText(bean.getData().getPM25().getValue() + " μg/m³");
                            tvPM10.setText(bean.getData().getPM10().getValue() + " μg/m³");
                            tvPM01.setText(bean.getData().getPM1().getValue() + " μg/m³");
                        } 
                    }
                } catch (Exception e) {
                    
                }
                
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return from another screen only the online status is refreshed; readings come from
        // the stored bean.
        if (panelDevice != null) {
            getEqStatus();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending posts, including a delayed re-read, are removed before uninit so that none of
        // them runs against a released device.
        mHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            panelDevice.uninit();
        }
        super.onDestroy();
    }

    /**
     * Returns 1 for 0 and 0 for any other value, so 1 gives 0 and 2 also gives 0.
     */
    public int switchOpposite(int value) {
        return value == 0 ? 1 : 0;
    }

}
