/*
 * Shows one motion detector's online state, arm/bypass state and last motion alarm, and lets the
 * user toggle arming through the Aliyun PanelDevice SDK. onCreate reads the Intent extras, builds
 * the views and then creates the PanelDevice; once init succeeds, its callback fetches status and
 * properties and subscribes to device events. Two beans hold the shared state: the response bean
 * keeps the last parsed properties, and the request bean mirrors its two values for local
 * toggling. Every SDK callback hands view work to the main-thread Handler, and onDestroy clears
 * that Handler before releasing the device.
 */
package com.bridanix.test.projectApp.connectConfig.router.security.motionDetector;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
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
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.bridanix.test.projectApp.connectConfig.router.more.warningMessage.model.WarningMessageModel;
import com.bridanix.test.utils.GsonHelper;
import com.bridanix.test.utils.ToastUtil;
import com.taobao.accs.utl.ALog;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class MotionDetectorActivity extends AppCompatActivity {
    private final static String TAG = "MotionDetectorSwitchActivity";
    /**
     * Result code that makes onActivityResult close this screen when it comes back for
     * requestCode.
     */
    public static int finishResultCode = 97;
    /**
     * Static request code for the settings screen; onActivityResult reads it as this.requestCode
     * because its parameter of the same name shadows the field.
     */
    private static int requestCode = 96;
    public static int titleResultCode = 98;
    /**
     * Local copy of MotionAlarmState and ArmOrBypass. initData sets both to 0, then each property
     * load or event overwrites them, and the toggle button reads and flips ArmOrBypass here.
     */
    private MotionDetectorRequestPropertiesBean motionDetectorRequestPropertiesBean = new MotionDetectorRequestPropertiesBean();
    private SimpleToolBar simpleToolBar;
    private TextView tvMagneticSensors;
    private TextView tvCurtainOnePower;
    private TextView tvOpenNearly;
    private TextView tvElectricity;
    private TextView tvStatus;
    private Gson gson;
    /**
     * Online flag from statusCallback, where 1 means online and anything else is treated as
     * offline; the toggle button refuses to act unless it is 1.
     */
    private int status = 0;
    private PanelDevice panelDevice;
    private Handler mHandler = new Handler();
    /**
     * Last parsed property response. It stays null until getEqPropsCallBack parses one, and
     * eventCallback then patches it in place.
     */
    private MotionDetectorResponsePropertiesBean motionDetectorSwitchResponsePropertiesBean;
    private String iotId;
    private String productName;
    private String productPK;
    private String iotDeviceId;
    private String title;
    private String spaceName;
    private LinearLayout llContent;
    private LoadingLayout progressBar;
    private WarningMessageModel model = new WarningMessageModel();
    private ImageView ivCurtainOnePower;
    private String spaceId;
    private String deviceName;
    /**
     * Cleared the first time the offline dialog appears, so each activity instance shows it at
     * most once.
     */
    private boolean showOfflineHint = true;
    /**
     * Forwarded unchanged to MoreSettingActivity; defaults to true when the extra is absent.
     */
    private boolean isControl = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_magnetic_sensors_activity_layout);
        // initData must run before initToolBar, which reads title, and before initSdk, which needs
        // iotId.
        initView();
        initData();
        initToolBar();
        initSdk();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the settings screen returns finishResultCode, this screen closes too.
        if (requestCode == this.requestCode && resultCode == finishResultCode) {
            finish();
        }
        if (requestCode == this.requestCode && resultCode == titleResultCode) {
            // The settings screen can rename the device; the new name comes back in the "title"
            // extra and replaces the toolbar title.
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
        tvStatus = findViewById(R.id.tv_status);
        llContent = findViewById(R.id.ll_content);
        // The menu is hidden when the screen is opened from home; initToolBar applies the same
        // rule again.
        ivCurtainOnePower.setImageDrawable(getDrawable(R.drawable.icon_motion_detector));
        if (getIntent().getBooleanExtra("isFromHome", false)) {
            simpleToolBar.setMenu(false);
        } else {
            simpleToolBar.setMenu(true);
        }
        tvElectricity.setVisibility(View.GONE);
        gson = new Gson();
        // Loading overlay placed above the layout. It stays visible until refreshUi runs or
        // property parsing fails.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addContentView(progressBar, layoutParams);
        progressBar.show("");
        // Toggle handler. When status is 1 it flips ArmOrBypass in the request bean (0 becomes 1),
        // redraws at once and then writes the new value to the device. The redraw is optimistic:
        // setEqPropsCallBack re-reads properties if the write is not confirmed.
        tvMagneticSensors.setOnClickListener(v -> {
            if (status != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }
            int arm = switchOpposite(motionDetectorRequestPropertiesBean.getItems().getArmOrBypass());
            motionDetectorRequestPropertiesBean.getItems().setArmOrBypass(arm);
            // Manual mode makes refreshUi read only the request bean, so this works even while the
            // response bean is still null.
            refreshUi(motionDetectorSwitchResponsePropertiesBean, true);
            setProperties("ArmOrBypass", arm);
        });
    }

    private void initToolBar() {
        simpleToolBar.setTitle(title).setTitleColor(Color.WHITE).setBack(true).setMenu(!getIntent().getBooleanExtra("isFromHome", false)).isShowBottomLine(false).setBackGround(Color.TRANSPARENT).setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
            @Override
            public void onBackClick(View view) {
                finish();
            }

            @Override
            public void onTitleClick(View view) {

            }

            @Override
            public void onMenuClick(View view) {
                // Passes the device identity to the settings screen; its result comes back through
                // onActivityResult with requestCode.
                Intent intent = new Intent(MotionDetectorActivity.this, MoreSettingActivity.class);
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
                startActivityForResult(intent, requestCode);
            }
        });
    }

    private void initData() {
        iotId = getIntent().getStringExtra("iotId");
        spaceName = getIntent().getStringExtra("spaceName");
        productName = getIntent().getStringExtra("product_name");
        iotDeviceId = getIntent().getStringExtra("iotDeviceId");
        productPK = getIntent().getStringExtra("device_pk");
        spaceId = getIntent().getStringExtra("spaceId");
        deviceName = getIntent().getStringExtra("deviceName");
        isControl = getIntent().getBooleanExtra("isControl", true);
        // Falls back to a fixed default title when the extra is missing or empty.
        title = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "智能灯";
        motionDetectorRequestPropertiesBean.setIotId(iotId);
        // Zeros until properties arrive, so a toggle made before loading finishes sends
        // ArmOrBypass 1.
        motionDetectorRequestPropertiesBean.setItems(new MotionDetectorRequestPropertiesBean.Items(0, 0));
        // Runs on its own, independent of the SDK setup.
        getNotifyMessage();
    }

    private void initSdk() {
        // Initialization is asynchronous; initCallback drives all later device requests.
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);
    }

    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    public void getProperties() {
        panelDevice.getProperties(getEqPropsCallBack);
    }

    public void setProperties(String property, int value) {
        // Builds the JSON by hand. For example, property "ArmOrBypass" with value 1 gives
        // {"iotId":"<iotId>","items":{"ArmOrBypass":1}}.
        String params = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + property + "\":" + value + "}}";
        panelDevice.setProperties(params, setEqPropsCallBack);
    }

    public void invokeService(String serviceIdentifier) {
        panelDevice.invokeService(serviceIdentifier, invokeServiceCallBack);
    }

    public void subAllEvents() {
        // The second callback only logs whether the subscription succeeded; incoming events go to
        // eventCallback.
        panelDevice.subAllEvents(eventCallback, (success, data) -> {
            ALog.d(TAG, success + "subAllEvents==" + data);
        });
    }

    /**
     * On success it requests status, properties and the event subscription; on failure it only
     * logs, with no retry. The null-data check runs whatever the outcome.
     */
    private IPanelCallback initCallback = (success, data) -> {
        if (success) {
            getEqStatus();
            getProperties();
            subAllEvents();
        }
        if (!success) {
            ALog.e(TAG, "initSdk fail");
        }
        if (data == null) {
            ALog.e(TAG, "initCallback Object is null");
        }
    };

    /**
     * Posted to the main thread because it touches views. The online branch applies only when data
     * exists and its status is 1; every other case, failure included, leaves status at 0 and shows
     * the offline look.
     */
    private IPanelCallback statusCallback = (success, data) -> mHandler.post(() -> {
        if (success) {
            StatusBean statusBean = gson.fromJson(String.valueOf(data), StatusBean.class);
            status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
            if (statusBean.getData() != null && statusBean.getData().getStatus() == 1) {
                simpleToolBar.setTitleState(getString(R.string.device_status_online));
                tvStatus.setText(getString(R.string.device_state_normal));
                Drawable drawable = getDrawable(R.mipmap.device_status_normal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvStatus.setCompoundDrawables(drawable, null, null, null);
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                tvStatus.setText(getString(R.string.device_state_unlink));
                Drawable drawable = getDrawable(R.mipmap.device_status_abnormal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvStatus.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            tvStatus.setText(getString(R.string.device_state_unlink));
            Drawable drawable = getDrawable(R.mipmap.device_status_abnormal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvStatus.setCompoundDrawables(drawable, null, null, null);
            status = 0;
            ToastUtil.showLong(App.getInstance(), String.valueOf(data));
        }
        // Shows the offline hint dialog once, on the first status result that is not online.
        if (status != 1 && showOfflineHint) {
            showOfflineHint = false;
            InstructionsDialog dialog = new InstructionsDialog(this);
            dialog.showDeviceOfflineHintDialog();
        }
    });

    /**
     * Runs on the SDK's callback thread. Missing properties default to value 0 so refreshUi never
     * reads a null, and the request bean is rebuilt from the response in the same order as in
     * initData: alarm first, then arm. Any exception, such as a failed parse, only hides the
     * loader and shows the content without values.
     */
    private IPanelCallback getEqPropsCallBack = (success, data) -> {
        ALog.d(TAG, "getEqPropsCallBack" + data);
        try {
            motionDetectorSwitchResponsePropertiesBean = gson.fromJson(String.valueOf(data), MotionDetectorResponsePropertiesBean.class);
            if (motionDetectorSwitchResponsePropertiesBean.getData().getMotionAlarmState() == null) {
                motionDetectorSwitchResponsePropertiesBean.getData().setMotionAlarmState(new MotionDetectorResponsePropertiesBean.DataBean.MotionAlarmState(0));
            }
            if (motionDetectorSwitchResponsePropertiesBean.getData().getArmOrBypass() == null) {
                motionDetectorSwitchResponsePropertiesBean.getData().setArmOrBypass(new MotionDetectorResponsePropertiesBean.DataBean.ArmOrBypass(0));
            }
            motionDetectorRequestPropertiesBean.setItems(new MotionDetectorRequestPropertiesBean.Items(motionDetectorSwitchResponsePropertiesBean.getData().getMotionAlarmState().getValue(), motionDetectorSwitchResponsePropertiesBean.getData().getArmOrBypass().getValue()));
            refreshUi(motionDetectorSwitchResponsePropertiesBean, false);
        } catch (Exception e) {
            mHandler.post(() -> {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
            });
        }
    };

    /**
     * A write counts as confirmed only if the reply text contains "code":200. Otherwise properties
     * are read again after 3 s, so the button goes back to the device's real state. A null reply
     * becomes the text "null", not empty, and so goes through the first branch.
     */
    private IPanelCallback setEqPropsCallBack = (success, data) -> {
        if (!TextUtils.isEmpty(String.valueOf(data))) {
            ALog.d(TAG, "setEqPropsCallBack" + data);
            if (!String.valueOf(data).contains("\"code\":200")) {
                mHandler.postDelayed(() -> getProperties(), 3000);
            }
        } else {
            mHandler.postDelayed(() -> getProperties(), 3000);
        }
    };
    private IPanelCallback invokeServiceCallBack = (success, data) -> {
        ALog.d(TAG, success + "invokeServiceCallBack" + data);
    };
    /**
     * Events carrying a status key trigger a status re-read. Until properties have loaded once,
     * every event just fetches them. After that, only the fields present in the event are patched
     * into both beans, and the screen is redrawn.
     */
    private IPanelEventCallback eventCallback = (iotId, eventType, data) -> {
        ALog.d(TAG, "eventCallback_data:" + data);
        try {
            if (String.valueOf(data).contains("\"status\":")) {
                getEqStatus();
            }
            if (motionDetectorSwitchResponsePropertiesBean == null || motionDetectorSwitchResponsePropertiesBean.getData() == null) {
                getProperties();
                return;
            }
            MotionDetectorEventCallbackBean motionDetectorEventCallbackBean = gson.fromJson(String.valueOf(data), MotionDetectorEventCallbackBean.class);
            if (motionDetectorEventCallbackBean.getItems().getMotionAlarmState() != null) {
                // Keeps the event's time so refreshUi can show when the alarm fired.
                motionDetectorSwitchResponsePropertiesBean.getData().setMotionAlarmState(new MotionDetectorResponsePropertiesBean.DataBean.MotionAlarmState(motionDetectorEventCallbackBean.getItems().getMotionAlarmState().getValue(), motionDetectorEventCallbackBean.getItems().getMotionAlarmState().getTime()));
                motionDetectorRequestPropertiesBean.getItems().setMotionAlarmState(motionDetectorSwitchResponsePropertiesBean.getData().getMotionAlarmState().getValue());
            }
            if (motionDetectorEventCallbackBean.getItems().getArmOrBypass() != null) {
                motionDetectorSwitchResponsePropertiesBean.getData().setArmOrBypass(new MotionDetectorResponsePropertiesBean.DataBean.ArmOrBypass(motionDetectorEventCallbackBean.getItems().getArmOrBypass().getValue()));
                motionDetectorRequestPropertiesBean.getItems().setArmOrBypass(motionDetectorSwitchResponsePropertiesBean.getData().getArmOrBypass().getValue());
            }
            refreshUi(motionDetectorSwitchResponsePropertiesBean, false);
        } catch (Exception e) {
            Log.e(".....", e.toString());
        }
    };

    /**
     * Always redraws on the main thread and swallows any exception. In manual mode only the button
     * is redrawn, from the request bean; otherwise the button and the alarm text come from the
     * given response bean.
     */
    private void refreshUi(MotionDetectorResponsePropertiesBean motionDetectorSwitchRrCurtainPropsBean, boolean isManualControl) {
        mHandler.post(() -> {
            try {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
                if (isManualControl) {
                    // ArmOrBypass 1 shows the device_removal label on btn_delete_bg; any other
                    // value shows device_protection on btn_green_bg.
                    if (motionDetectorRequestPropertiesBean.getItems().getArmOrBypass() == 1) {
                        tvMagneticSensors.setText(getString(R.string.device_removal));
                        tvMagneticSensors.setBackground(getDrawable(R.drawable.btn_delete_bg));
                    } else {
                        tvMagneticSensors.setText(getString(R.string.device_protection));
                        tvMagneticSensors.setBackground(getDrawable(R.drawable.btn_green_bg));
                    }
                } else {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    String body = sdf.format(motionDetectorSwitchRrCurtainPropsBean.getData().getMotionAlarmState().getTime());
                    if (motionDetectorSwitchRrCurtainPropsBean.getData().getArmOrBypass().getValue() == 1) {
                        tvMagneticSensors.setText(getString(R.string.device_removal));
                        tvMagneticSensors.setBackground(getDrawable(R.drawable.btn_delete_bg));
                    } else {
                        tvMagneticSensors.setText(getString(R.string.device_protection));
                        tvMagneticSensors.setBackground(getDrawable(R.drawable.btn_green_bg));
                    }
                    // When the alarm value is 1, both texts get the alarm time and tvOpenNearly is
                    // hidden but keeps its space. Otherwise the no-motion text shows and
                    // tvOpenNearly reappears with whatever getNotifyMessage last wrote into it.
                    if (motionDetectorSwitchRrCurtainPropsBean.getData().getMotionAlarmState().getValue() == 1) {
                        tvCurtainOnePower.setText(body + "  " + getString(R.string.device_body_move));
                        tvOpenNearly.setText(body + "  " + getString(R.string.device_body_move));
                        tvOpenNearly.setVisibility(View.INVISIBLE);
                    } else {
                        tvCurtainOnePower.setText(getString(R.string.device_body_move_no));
                        tvOpenNearly.setVisibility(View.VISIBLE);
                    }
                }
            } catch (Exception e) {
            }
        });
    }

    /**
     * Fetches NOTICE warnings for this device. When the count is above 0 and the list is
     * non-empty, the first item's gmtModified is formatted into tvOpenNearly. Parsing runs on the
     * listener's thread and only the view update is posted; a failure changes nothing.
     */
    private void getNotifyMessage() {
        model.getDeviceWarningMessage(iotId, "NOTICE", new OnRequestListener() {
            @Override
            public void onOk(Object data) {
                WarningMessageBean warningMessageBean = GsonHelper.parse(data.toString(), WarningMessageBean.class);
                int count = warningMessageBean.getCount();
                mHandler.post(() -> {
                    if (count > 0) {
                        List<WarningMessageItemBean> content = warningMessageBean.getData();
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        if (content.size() > 0) {
                            String time = sdf.format(content.get(0).getGmtModified());
                            tvOpenNearly.setText(time + "  " + getString(R.string.device_body_move));
                        }
                    }
                });

            }

            @Override
            public void onFail(int code, String message) {
                mHandler.post(() -> {

                });
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Checks status again when returning to this screen, for example from settings; the null
        // check covers a device that was never created.
        if (panelDevice != null) {
            getEqStatus();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes every pending post, including a queued 3 s property re-read, before the device
        // is released.
        mHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            panelDevice.uninit();
        }
        super.onDestroy();
    }

    /**
     * Returns 1 for 0 and 0 for any other value, so 1 becomes 0 and 2 also becomes 0.
     */
    public int switchOpposite(int value) {
        if (value == 0) {
            return 1;
        }
        return 0;
    }
}
