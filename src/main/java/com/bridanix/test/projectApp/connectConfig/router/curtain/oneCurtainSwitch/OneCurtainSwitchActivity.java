/*
 * Shows and controls a single curtain motor through the IoT panel SDK. onCreate reads the launch
 * extras, builds the views, and then initializes a PanelDevice; once the SDK is ready, its
 * callback fetches online status and properties and subscribes to device events. Button taps send
 * a CurtainOperation value and animate the curtain picture frame by frame on mHandler. Property
 * reads and pushed events both update one cached response bean and go through refreshUi, which
 * always switches to the main thread before touching views. A request bean mirrors the cached
 * state so that taps and events agree.
 */
package com.bridanix.test.projectApp.connectConfig.router.curtain.oneCurtainSwitch;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.bridanix.test.utils.ResUtil;
import com.bridanix.test.utils.ToastUtil;
import com.taobao.accs.utl.ALog;

public class OneCurtainSwitchActivity extends AppCompatActivity {

    private static final String TAG = "OneCurtainSwitchActivity";
    /**
     * Request code shared by the settings screen launch and the check in onActivityResult.
     */
    private static int requestCode = 96;
    /**
     * Result codes that the settings screen may return: 97 closes this screen, and 98 carries a
     * new "title" extra.
     */
    public static int finishResultCode = 97;
    public static int titleResultCode = 98;
    private String title;
    private SimpleToolBar simpleToolBar;
    private ImageView lampsLeftLsv;
    private ImageView lampsMiddleLsv;
    private ImageView lampsRightLsv;
    private TextView tvCurtainOnePower;
    private String iotId;
    private String iotDeviceId;
    private String productPK;
    private String deviceName;
    /**
     * Online flag from the status query. Only 1 counts as online and enables the three buttons;
     * every failure or missing data resets it to 0.
     */
    private int status = 0;
    private ImageView ivCurtainOnePower;

    private PanelDevice panelDevice;
    private Gson gson;
    /**
     * Local mirror of the last known position and operation. A tap writes its operation here
     * first, so that refreshUi can show the requested state before the device confirms it.
     */
    private OneCurtainSwitchRequestPropertiesBean oneCurtainSwitchRequestPropertiesBean = new OneCurtainSwitchRequestPropertiesBean();
    /**
     * Last properties read from the device. It stays null until the first getProperties reply is
     * parsed, which the event callback checks for.
     */
    private OneCurtainSwitchResponsePropertiesBean oneCurtainSwitchResponsePropertiesBean;


    private String productName;
    private LinearLayout llContent;
    private LoadingLayout progressBar;
    private String spaceId;
    private String spaceName;
    /**
     * Passed on to the settings screen. It defaults to true when the launcher omits the extra.
     */
    private boolean isControl = true;

    /**
     * Number of the curtain frame currently drawn. It is one of the mipmap images "curtain_N", so
     * it moves in steps of 9 between 0 and 45.
     */
    private int index = 0;
    /**
     * Frame the animation is heading for: 0 for close, 18 for pause, 45 for open.
     */
    private int switchIndex = 0;

    /**
     * Lets the offline dialog appear at most once for each instance of this screen.
     */
    private boolean showOfflineHint = true;
    /**
     * True while a tap animation is still running. Device-driven refreshes are skipped meanwhile,
     * so a late property reply can't snap the picture back.
     */
    private boolean isOneLoading = false;
    /**
     * Message 0 draws one frame and reschedules itself every 600 ms until index equals
     * switchIndex. For example, opening from 0 draws 9, 18, 27, 36 and 45, and the check after
     * that clears isOneLoading. Because every target is a multiple of 9, the loop always lands
     * exactly on it.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // 逐帧切换窗帘图片，直到到达目标位置
                if (index != switchIndex) {
                    isOneLoading = true;
                    if (index > switchIndex) index -= 9;
                    else index += 9;

                    int ar = ResUtil.getMipmapByName(OneCurtainSwitchActivity.this, "curtain_" + index);
                    ivCurtainOnePower.setImageDrawable(getDrawable(ar));
                    mHandler.sendEmptyMessageDelayed(0, 600);
                }else {
                    isOneLoading = false;
                }
            }
        }
    };


    /**
     * Runs once the SDK init finishes. It starts the three queries only on success, and none of
     * them can run before panelDevice exists.
     */
    private IPanelCallback initCallback = (success, value) -> {
        if (success) {
            getEqStatus();
            getProperties();
            subAllEvents();
        }
        if (!success) ALog.e(TAG, "initSdk fail");
        if (value == null) ALog.e(TAG, "initCallback Object is null");
    };

    /**
     * The SDK may call this off the main thread, so all view work is posted to mHandler. A missing
     * data block or any status other than 1 is shown as offline.
     */
    private IPanelCallback statusCallback = (success, value) -> {
        mHandler.post(() -> {
            if (success) {
                StatusBean statusBean = gson.fromJson(String.valueOf(value), StatusBean.class);
                status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
                if (statusBean.getData() == null || statusBean.getData().getStatus() != 1) {
                    simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                } else simpleToolBar.setTitleState(getString(R.string.device_status_online));
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                status = 0;
                // On failure, the raw SDK reply is shown to the user as a toast.
                ToastUtil.showLong(App.getInstance(), String.valueOf(value));
            }
            // The offline hint also appears after a failed query, because status was reset to 0
            // just above.
            if (status != 1 && showOfflineHint) {
                showOfflineHint = false;
                new InstructionsDialog(this).showDeviceOfflineHintDialog();
            }
        });
    };


    /**
     * Parses the property reply and replaces a missing CurtainPosition or CurtainOperation with 0.
     * It then reseeds the request bean from the device values, so later taps and events start from
     * what the device reports.
     */
    private IPanelCallback getEqPropsCallBack = (success, value) -> {
        ALog.d(TAG, "getEqPropsCallBack" + String.valueOf(value));
        try {
            oneCurtainSwitchResponsePropertiesBean = gson.fromJson(String.valueOf(value), OneCurtainSwitchResponsePropertiesBean.class);
            if (oneCurtainSwitchResponsePropertiesBean.getData().getCurtainOperation() == null) {
                oneCurtainSwitchResponsePropertiesBean.getData().setCurtainOperation(new OneCurtainSwitchResponsePropertiesBean.DataBean.CurtainOperation(0));
            }
            if (oneCurtainSwitchResponsePropertiesBean.getData().getCurtainPosition() == null) {
                oneCurtainSwitchResponsePropertiesBean.getData().setCurtainPosition(new OneCurtainSwitchResponsePropertiesBean.DataBean.CurtainPosition(0));
            }
            oneCurtainSwitchRequestPropertiesBean.setItems(new OneCurtainSwitchRequestPropertiesBean.Items(oneCurtainSwitchResponsePropertiesBean.getData().getCurtainPosition().getValue(), oneCurtainSwitchResponsePropertiesBean.getData().getCurtainOperation().getValue()));

            refreshUi(oneCurtainSwitchResponsePropertiesBean, false);
        } catch (Exception e) {
            mHandler.post(() -> {
                llContent.setVisibility(View.VISIBLE);
                progressBar.hide();
            });
        }
    };


    /**
     * A write is not trusted until its reply contains "code":200. After an empty or failed reply,
     * properties are re-read 3 s later so the UI falls back to the real device state.
     */
    private IPanelCallback setEqPropsCallBack = (success, value) -> {
        if (TextUtils.isEmpty(String.valueOf(value))) {
            mHandler.postDelayed(() -> getProperties(), 3000);
        } else {
            ALog.d(TAG, "setEqPropsCallBack" + String.valueOf(value));
            if (!String.valueOf(value).contains("\"code\":200")) {
                mHandler.postDelayed(() -> getProperties(), 3000);
            }
        }
    };

    private IPanelCallback invokeServiceCallBack = (success, value) -> {
        ALog.d(TAG, success + "invokeServiceCallBack" + String.valueOf(value));
    };


    /**
     * Handles pushed device events. A status change triggers a new status query. Property changes
     * are merged field by field into the cached response, and the request bean is updated to match
     * before the UI refreshes.
     */
    private IPanelEventCallback eventCallback = (deviceId, eventType, value) -> {
        ALog.d(TAG, "eventCallback_data:" + String.valueOf(value));
        try {
            if (String.valueOf(value).contains("\"status\":")) getEqStatus();
            // If no property snapshot exists yet, the event is not merged; a full read is
            // requested instead.
            if (oneCurtainSwitchResponsePropertiesBean == null || oneCurtainSwitchResponsePropertiesBean.getData() == null) {
                getProperties();
                return;
            }
            OneCurtainSwitchEventCallbackBean eventCallbackBean = gson.fromJson(String.valueOf(value), OneCurtainSwitchEventCallbackBean.class);

            if (eventCallbackBean.getItems().getCurtainPosition() != null) {
                oneCurtainSwitchResponsePropertiesBean.getData().setCurtainPosition(new OneCurtainSwitchResponsePropertiesBean.DataBean.CurtainPosition(eventCallbackBean.getItems().getCurtainPosition().getValue()));
                oneCurtainSwitchRequestPropertiesBean.getItems().setCurtainPosition(oneCurtainSwitchResponsePropertiesBean.getData().getCurtainPosition().getValue());
            }
            if (eventCallbackBean.getItems().getCurtainOperation() != null) {
                oneCurtainSwitchResponsePropertiesBean.getData().setCurtainOperation(new OneCurtainSwitchResponsePropertiesBean.DataBean.CurtainOperation(eventCallbackBean.getItems().getCurtainOperation().getValue()));
                oneCurtainSwitchRequestPropertiesBean.getItems().setCurtainOperation(oneCurtainSwitchResponsePropertiesBean.getData().getCurtainOperation().getValue());
            }
            refreshUi(oneCurtainSwitchResponsePropertiesBean, false);
        } catch (Exception e) {
            Log.e("...", e.toString());
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_one_curtain_switch_acivity_layout);
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == OneCurtainSwitchActivity.requestCode && resultCode == finishResultCode) {
            finish();
        }
        if (requestCode == OneCurtainSwitchActivity.requestCode && resultCode == titleResultCode) {
            // The titleResultCode branch reads data without a null check, so the settings screen
            // has to return an Intent with it.
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
    }

    /**
     * Besides binding views, this creates gson and shows the loading overlay until the first
     * refreshUi. Each button first checks status. When online, it records the operation, starts
     * the frame animation toward its target, updates the label at once, and sends the command.
     */
    private void initView() {
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        lampsLeftLsv = findViewById(R.id.lamps_lamps_left_lsv);
        lampsMiddleLsv = findViewById(R.id.lamps_lamps_middle_lsv);
        lampsRightLsv = findViewById(R.id.lamps_lamps_right_lsv);
        tvCurtainOnePower = findViewById(R.id.tv_curtain_one_power);
        ivCurtainOnePower = findViewById(R.id.iv_curtain_one_power);
        llContent = findViewById(R.id.ll_content);
        gson = new Gson();
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        OneCurtainSwitchActivity.this.addContentView(progressBar, params);
        progressBar.show("");
        lampsLeftLsv.setOnClickListener(v -> {
            if (status != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            } else {
                // Left button: operation 0 and frame 0, shown with the device_curtain_down text.
                oneCurtainSwitchRequestPropertiesBean.getItems().setCurtainOperation(0);
                switchIndex = 0;
                mHandler.sendEmptyMessage(0);
                refreshUi(oneCurtainSwitchResponsePropertiesBean, true);
                setProperties("CurtainOperation", 0);
            }
        });

        lampsMiddleLsv.setOnClickListener(v -> {
            if (status != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            } else {
                // Middle button: operation 2 (paused) and the middle frame 18.
                oneCurtainSwitchRequestPropertiesBean.getItems().setCurtainOperation(2);
                switchIndex = 18;
                mHandler.sendEmptyMessage(0);
                refreshUi(oneCurtainSwitchResponsePropertiesBean, true);
                setProperties("CurtainOperation", 2);

            }
        });

        lampsRightLsv.setOnClickListener(v -> {
            if (status != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            } else {
                // Right button: operation 1 (open) and the fully open frame 45.
                oneCurtainSwitchRequestPropertiesBean.getItems().setCurtainOperation(1);
                switchIndex = 45;
                mHandler.sendEmptyMessage(0);
                refreshUi(oneCurtainSwitchResponsePropertiesBean, true);
                setProperties("CurtainOperation", 1);

            }
        });
    }

    /**
     * Has to run after initData, because title comes from the launch extras.
     */
    private void initToolBar() {
        simpleToolBar
                .setTitle(title)
                .setTitleColor(Color.WHITE)
                .setBack(true)
                .setMenu(true)
                .isShowBottomLine(false)
                .setBackGround(Color.TRANSPARENT)
                .setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onBackClick(View v) {
                        OneCurtainSwitchActivity.this.finish();
                    }

                    @Override
                    public void onTitleClick(View v) {

                    }

                    @Override
                    public void onMenuClick(View v) {
                        // Forwards this device's identity and current title to the settings
                        // screen. Its result comes back through onActivityResult.
                        Intent intent = new Intent(OneCurtainSwitchActivity.this, MoreSettingActivity.class);
                        intent.putExtra("iotId", iotId);
                        intent.putExtra("iotDeviceId", iotDeviceId);
                        intent.putExtra("device_name", title);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("device_pk", productPK);
                        intent.putExtra("spaceId", spaceId);
                        intent.putExtra("spaceName", spaceName);
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("isControl", isControl);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, OneCurtainSwitchActivity.requestCode);

                    }
                });
    }

    /**
     * Reads the launch extras. When "title" is missing or empty, a built-in default name is used.
     * It seeds the request items with position 0 and operation 0 so that the click listeners never
     * see null items.
     */
    private void initData() {
        Intent intent = getIntent();
        iotId = intent.getStringExtra("iotId");
        spaceName = intent.getStringExtra("spaceName");
        iotDeviceId = intent.getStringExtra("iotDeviceId");
        productName = intent.getStringExtra("product_name");
        productPK = intent.getStringExtra("device_pk");
        spaceId = intent.getStringExtra("spaceId");
        deviceName = intent.getStringExtra("deviceName");
        isControl = intent.getBooleanExtra("isControl", true);
        title = !TextUtils.isEmpty(intent.getStringExtra("title")) ? intent.getStringExtra("title") : "智能灯";
        oneCurtainSwitchRequestPropertiesBean.setIotId(iotId);
        oneCurtainSwitchRequestPropertiesBean.setItems(new OneCurtainSwitchRequestPropertiesBean.Items(0, 0));
    }

    /**
     * Needs iotId from initData. Everything else that uses the device starts from initCallback.
     */
    private void initSdk() {
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);
    }


    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }


    /**
     * 获取数据
     */
    public void getProperties() {
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /**
     * 设置数据
     */
    public void setProperties(String key, int value) {
        // Builds the JSON by hand. For example, setProperties("CurtainOperation", 1) sends
        // {"iotId":"<iotId>","items":{"CurtainOperation":1}}.
        String arg = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + value + "}}";
        panelDevice.setProperties(arg, setEqPropsCallBack);
    }

    /**
     * 调用服务
     */
    public void invokeService(String serviceIdentifier) {
        panelDevice.invokeService(serviceIdentifier, invokeServiceCallBack);
    }


    /**
     * 订阅所有事件
     */
    public void subAllEvents() {
        // Subscribes eventCallback to every device event. The second callback only logs whether
        // the subscription worked.
        panelDevice.subAllEvents(eventCallback, (success, value) -> {
            ALog.d(TAG, success + "subAllEvents==" + String.valueOf(value));
        });
    }


    /**
     * When isControl is true, only the label follows the requested operation (1 open, 2 paused,
     * anything else down), and the handler animates the picture. Otherwise the label and picture
     * follow the reported position: 100 is open at frame 45, 0 is down at frame 0, and anything in
     * between shows the paused frame 18. index is set to that frame so the next animation starts
     * from it.
     */
    private void refreshUi(OneCurtainSwitchResponsePropertiesBean p, boolean isControl) {
        mHandler.post(() -> {
            try {
                llContent.setVisibility(View.VISIBLE);
                progressBar.hide();
                if (isControl) {
                    if (oneCurtainSwitchRequestPropertiesBean.getItems().getCurtainOperation() == 1) {
                        tvCurtainOnePower.setText(R.string.device_curtain_open);

                    } else if (oneCurtainSwitchRequestPropertiesBean.getItems().getCurtainOperation() == 2) {
                        tvCurtainOnePower.setText(R.string.device_curtain_paused);

                    } else {
                        tvCurtainOnePower.setText(R.string.device_curtain_down);
                    }
                } else {
                    if (isOneLoading) return;
                    if (p.getData().getCurtainPosition().getValue() == 100) {
                        tvCurtainOnePower.setText(R.string.device_curtain_open);
                        ivCurtainOnePower.setImageDrawable(getDrawable(R.mipmap.curtain_45));
                        index = 45;
                    } else if (p.getData().getCurtainPosition().getValue() == 0) {
                        tvCurtainOnePower.setText(R.string.device_curtain_down);
                        ivCurtainOnePower.setImageDrawable(getDrawable(R.mipmap.curtain_0));
                        index = 0;
                    } else {
                        tvCurtainOnePower.setText(R.string.device_curtain_paused);
                        ivCurtainOnePower.setImageDrawable(getDrawable(R.mipmap.curtain_18));
                        index = 18;
                    }
                }
            } catch (Exception e) {

            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (panelDevice != null) {
            getEqStatus();
        }
    }

    @Override
    protected void onDestroy() {
        // Removing pending messages and posts first stops animation frames and delayed re-reads
        // from running after the device is released.
        mHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            panelDevice.uninit();
        }
        super.onDestroy();
    }
}
