/*
 * Shows one smart outlet's power state and lets the user toggle it through the Aliyun link SDK's
 * PanelDevice. Startup runs initView, initData, initToolBar and then initSdk. Once the SDK is
 * initialised, the screen fetches the online status and properties and subscribes to device
 * events. A tap flips the stored power value, updates the UI at once, sends the new value, and
 * fetches properties again three seconds later. The request bean holds the value to send, and the
 * response bean holds the last reported state. Pushed events keep both beans in step, and all UI
 * work is posted through one Handler.
 */
package com.bridanix.test.projectApp.connectConfig.router.outlet.mobileOutlet;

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

/**
 * Requests go out through the PanelDevice methods, and every result comes back through the
 * callback fields declared further down.
 */
public class MobileOutletActivity extends AppCompatActivity {
    private static final String TAG = "MobileOutletActivity";
    /**
     * The request code used for the settings screen; onActivityResult checks it before acting on
     * either result code below.
     */
    private static int requestCode = 96;
    /**
     * A settings screen returning this code makes this activity finish too.
     */
    public static int finishResultCode = 97;
    /**
     * A settings screen returning this code carries a new "title" extra that replaces the toolbar
     * title.
     */
    public static int titleResultCode = 98;
    private Gson gson;
    private PanelDevice panelDevice;
    private String iotId;
    /**
     * Holds the power value the next toggle starts from; initData seeds it with 0, and it is
     * overwritten whenever properties or events arrive.
     */
    private MobileOutletRequestPropertiesBean mobileOutletRequestPropertiesBean = new MobileOutletRequestPropertiesBean();
    /**
     * The last property snapshot parsed from the device; it stays null until getEqPropsCallBack
     * first parses a result.
     */
    private MobileOutletResponsePropertiesBean mobileOutletResponsePropertiesBean;
    /**
     * Online state from the status call: 1 means online, and any other value blocks the switch and
     * shows the offline toast.
     */
    private int status = 0;


    private LinearLayout llContentOne;
    private ImageView ivSwitch;
    private LoadingLayout progressBar;
    private TextView tvPowerStatus;
    /**
     * Created with no looper argument, so it posts to the thread that built the activity; every
     * view update from SDK callbacks goes through it.
     */
    private Handler mHandler = new Handler();


    private SimpleToolBar simpleToolBar;
    /**
     * Scratch result of refreshUi, true when the outlet should be shown as powered on.
     */
    private boolean leftOnLineFlag;
    private String title, iotDeviceId, productName, productPK, spaceId, spaceName, deviceName;
    private boolean isControl = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_mobile_outlet_activity_layout);
        // initView must run first because initData sets the switch image on ivSwitch and reads
        // views.
        initView();
        initData();
        // Runs after initData so the toolbar receives the title taken from the intent.
        initToolBar();
        // Runs last, because PanelDevice needs the iotId read in initData.
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // this.requestCode refers to the static field, since the parameter of the same name
        // shadows it.
        if (requestCode == this.requestCode && resultCode == finishResultCode) {
            this.finish();
        }
        if (requestCode == this.requestCode && resultCode == titleResultCode) {
            // Assumes the settings screen always sends data with this result code.
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
    }

    private void initView() {
        simpleToolBar = (SimpleToolBar) findViewById(R.id.lamps_toolbar);
        ivSwitch = (ImageView) findViewById(R.id.iv_switch);
        tvPowerStatus = (TextView) findViewById(R.id.tv_power_status);
        llContentOne = (LinearLayout) findViewById(R.id.ll_content_one);
        gson = new Gson();

        // The loading overlay is added on top of the layout and stays until the first refreshUi,
        // or until a property parse fails.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        this.addContentView(progressBar, layoutParams);
        progressBar.show("");

        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are refused unless the last status call reported 1, so no command reaches
                // an offline device.
                if (status != 1) {
                    Toast toast = Toast.makeText(App.getInstance(), null, Toast.LENGTH_SHORT);
                    toast.setText(getString(R.string.device_offline));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                } else {
                    // Example: a stored value of 1 flips to 0, the UI shows power off at once, and
                    // setProperties sends PowerSwitch 0.
                    int powerSwitch = mobileOutletRequestPropertiesBean.getItems().getPowerSwitch();
                    mobileOutletRequestPropertiesBean.getItems().setPowerSwitch(switchOpposite(powerSwitch));
                    // Passing true makes refreshUi read the request bean, so the flipped value is
                    // shown even before any response bean exists.
                    refreshUi(mobileOutletResponsePropertiesBean, true);
                    setProperties("PowerSwitch", switchOpposite(powerSwitch));
                }

            }
        });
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
                    public void onTitleClick(View v) {

                    }

                    @Override
                    public void onBackClick(View v) {

                        finish();
                    }

                    @Override
                    public void onMenuClick(View v) {
                        // Passes the device identifiers and the current title on to the settings
                        // screen. The result is handled in onActivityResult.
                        Intent intent = new Intent(MobileOutletActivity.this, MoreSettingActivity.class);
                        intent.putExtra("iotId", iotId);
                        intent.putExtra("iotDeviceId", iotDeviceId);
                        intent.putExtra("device_name", title);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("device_pk", productPK);
                        intent.putExtra("spaceId", spaceId);
                        intent.putExtra("spaceName", spaceName);
                        intent.putExtra("deviceName", deviceName);
                        // If a settings screen is already in the task, it and anything above it
                        // are cleared, and the request is delivered to it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        MobileOutletActivity.this.startActivityForResult(intent, MobileOutletActivity.requestCode);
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
        // Falls back to a fixed default title when the intent has no title or an empty one.
        title = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "智能灯";
        mobileOutletRequestPropertiesBean.setIotId(iotId);
        // Only the product key matching this resource gets the outlet image; any other product
        // gets the alternative image with 75 px padding on every side.
        if (getString(R.string.device_pk_intelligent_outlet).equals(productPK)) {
            ivSwitch.setImageDrawable(getDrawable(R.mipmap.device_mobile_outlet));
        } else {
            ivSwitch.setImageDrawable(getDrawable(R.mipmap.device_bs_outlet));
            ivSwitch.setPadding(75, 75, 75, 75);
        }
        // Starts with power off (0) so a toggle before the first property fetch has a value to
        // flip.
        mobileOutletRequestPropertiesBean.setItems(new MobileOutletRequestPropertiesBean.Items(0));
    }

    /**
     * 初始化panelDevice
     */
    private void initSdk() {
        panelDevice = new PanelDevice(iotId);
        // initCallback receives the outcome; nothing else talks to the device until it reports
        // success.
        panelDevice.init(this, initCallback);
    }

    /*******
     * 获取设备在线状态
     *******/
    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    /**
     * 获取设备属性
     */
    public void getProperties() {
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /*******
     * 设置设备属性
     *******/
    public void setProperties(String items, int powerSwitch) {
        // Builds the JSON by hand. For example, iotId abc, items PowerSwitch and value 1 give
        // {"iotId":"abc","items":{"PowerSwitch":1}}.
        String params = "{\"iotId\":\"" + iotId + "\"," + "\"items\":{\"" + items + "\":" + powerSwitch + "}}";
        panelDevice.setProperties(params, setEqPropsCallBack);
    }

    //调用服务
    public void invokeService(String identifier) {
        panelDevice.invokeService(identifier, invokeServiceCallBack);
    }

    //订阅设备事件更新通知
    public void subAllEvents() {
        // Events go to eventCallback. The second callback only logs whether the subscription
        // succeeded.
        panelDevice.subAllEvents(eventCallback, new IPanelCallback() {
            @Override
            public void onComplete(boolean isSuccess, Object result) {
                ALog.d(TAG, isSuccess + "subAllEvents==" + String.valueOf(result));

            }
        });
    }

    /*****
     * 初始化云端通道
     *****/
    private IPanelCallback initCallback = new IPanelCallback() {
        @Override
        public void onComplete(boolean isSuccess, Object result) {
            // On success, status, properties and the event subscription are requested in that
            // order. Their replies come back separately through their own callbacks.
            if (isSuccess) {
                getEqStatus();
                getProperties();
                subAllEvents();
            }
            if (!isSuccess) {
                ALog.e(TAG, "initSdk fail");
            }
            // A null result is logged on its own, whether or not isSuccess is set.
            if (result == null) {
                ALog.e(TAG, "initCallback Object is null");
            }
        }
    };

    /*******
     * 获取设备在线状态回调
     *******/
    private IPanelCallback statusCallback = new IPanelCallback() {
        @Override
        public void onComplete(boolean isSuccess, Object result) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess) {
                        StatusBean statusBean = gson.fromJson(String.valueOf(result), StatusBean.class);
                        // Missing data counts as 0, which keeps the switch disabled.
                        status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;

                        if (statusBean.getData() != null &&
                                statusBean.getData().getStatus() == 1) {
                            simpleToolBar.setTitleState(getString(R.string.device_status_online));
                        } else {
                            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                        }
                    } else {
                        // On failure, the device is marked offline and the raw result is shown in
                        // a toast.
                        simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                        status = 0;
                        Toast toast = Toast.makeText(App.getInstance(), null, Toast.LENGTH_SHORT);
                        toast.setText(String.valueOf(result));
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }

                }
            });

        }
    };

    //获取设备属性回调
    private IPanelCallback getEqPropsCallBack = new IPanelCallback() {
        @Override
        public void onComplete(boolean isSuccess, Object result) {
            ALog.d(TAG, "getEqPropsCallBack" + String.valueOf(result));
            try {
                // Any parse failure or missing data section lands in the catch below, which still
                // removes the spinner so the screen is not left loading.
                mobileOutletResponsePropertiesBean = gson.fromJson(String.valueOf(result), MobileOutletResponsePropertiesBean.class);
                if (mobileOutletResponsePropertiesBean.getData().getPowerSwitch() == null) {
                    // A reply without PowerSwitch is treated as off (0), so refreshUi can read a
                    // value.
                    mobileOutletResponsePropertiesBean.getData().setPowerSwitch(new MobileOutletResponsePropertiesBean.DataBean.PowerSwitch(0));
                }
                // Copies the reported value into the request bean, so the next tap flips the
                // device's actual state rather than an optimistic one.
                mobileOutletRequestPropertiesBean.setItems(new MobileOutletRequestPropertiesBean.Items(mobileOutletResponsePropertiesBean.getData().getPowerSwitch().getValue()));
                Log.e("DeviceManager开关", "..获取设备属性回调刷新");
                refreshUi(mobileOutletResponsePropertiesBean, false);
            } catch (Exception e) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        progressBar.hide();
                        llContentOne.setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    };

    //设置设备属性回调
    private IPanelCallback setEqPropsCallBack = new IPanelCallback() {
        @Override
        public void onComplete(boolean isSuccess, Object result) {
            if (!TextUtils.isEmpty(String.valueOf(result)))
                ALog.d(TAG, "setEqPropsCallBack" + String.valueOf(result));
            // 3秒后重新获取设备属性
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    getProperties();
                }
            }, 3000);
        }
    };

    //调用服务回调
    private IPanelCallback invokeServiceCallBack = new IPanelCallback() {
        @Override
        public void onComplete(boolean isSuccess, Object result) {
            ALog.d(TAG, isSuccess + "invokeServiceCallBack" + String.valueOf(result));
        }
    };

    //设备事件更新通知回调
    private IPanelEventCallback eventCallback = new IPanelEventCallback() {
        @Override
        public void onNotify(String id, String method, Object result) {
            ALog.d(TAG, "eventCallback_data:" + String.valueOf(result));
            try {
                // Only events for this device's iotId are handled.
                if (id.equals(iotId)) {
                    // Any payload containing a status key triggers a fresh online-status request.
                    if (String.valueOf(result).contains("\"status\":")) {
                        getEqStatus();
                    }
                    // Until a property snapshot exists there is nothing to merge into, so a full
                    // fetch is done instead.
                    if (mobileOutletResponsePropertiesBean == null || mobileOutletResponsePropertiesBean.getData() == null) {
                        getProperties();
                        return;
                    }

                    MobileOutletEventCallbackBean mobileOutletEventCallbackBean = gson.fromJson(String.valueOf(result), MobileOutletEventCallbackBean.class);
                    // Only events carrying PowerSwitch change the stored state, and both beans are
                    // kept equal.
                    if (mobileOutletEventCallbackBean.getItems().getPowerSwitch() != null) {
                        mobileOutletResponsePropertiesBean.getData().setPowerSwitch(
                                new MobileOutletResponsePropertiesBean.DataBean.PowerSwitch(mobileOutletEventCallbackBean.getItems().getPowerSwitch().getValue()));
                        mobileOutletRequestPropertiesBean.getItems().setPowerSwitch(
                                mobileOutletResponsePropertiesBean.getData().getPowerSwitch().getValue());
                    }
                    //反馈状态更新
                    refreshUi(mobileOutletResponsePropertiesBean, false);
                }
            } catch (Exception e) {
                // Parse or format errors are only logged, and the UI keeps its last state.
                Log.e("...", e.toString());
            }
        }
    };


    /**
     * When isSendCommand is true, the request bean supplies the power value and bean is not read.
     * Otherwise, bean's PowerSwitch value decides, and 1 means on. The whole update is posted to
     * mHandler.
     */
    private void refreshUi(MobileOutletResponsePropertiesBean bean, boolean isSendCommand) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    progressBar.hide();
                    llContentOne.setVisibility(View.VISIBLE);


                    // Reset on every call so a previous on state cannot persist.
                    leftOnLineFlag = false;
                    if (isSendCommand) {

                        if (mobileOutletRequestPropertiesBean.getItems().getPowerSwitch() == 1) {

                            leftOnLineFlag = true;
                        }
                    } else {
                        if (bean.getData().getPowerSwitch().getValue() == 1) {

                            leftOnLineFlag = true;
                        }
                    }
                    if (leftOnLineFlag) {
                        tvPowerStatus.setText(getString(R.string.device_outlet_power_on));
                        // On shows the switch fully opaque; off dims it to 0.3 alpha.
                        ivSwitch.setAlpha(1f);
                    } else {
                        tvPowerStatus.setText(getString(R.string.device_outlet_power_off));
                        ivSwitch.setAlpha(0.3f);
                    }
                } catch (Exception e) {

                }

            }
        });
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending runnable, including the delayed property refetch,
        // before the SDK is released.
        mHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            panelDevice.uninit();
        }
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (panelDevice != null) {
            // Returning to this screen, for example from settings, refreshes only the online
            // status.
            getEqStatus();
        }
    }

    public int switchOpposite(int i) {
        // 0 becomes 1, and any other value becomes 0, so 1 gives 0 and 2 also gives 0.
        return i == 0 ? 1 : 0;
    }


}
