/*
 * Shows one sensor device's contact state, arm or bypass state and battery level, and lets the
 * user toggle arm or bypass through the PanelDevice SDK. onCreate sets up the views, reads the
 * intent extras, sets up the toolbar and then starts the SDK. When the SDK is ready, the code
 * reads online status and properties and subscribes to events. Property reads, events and button
 * presses all update two shared beans: the response bean holds the full device state, and the
 * request bean mirrors the three values the button toggles. SDK callbacks can arrive off the main
 * thread, so every view update is posted through mHandler.
 */
package com.bridanix.test.projectApp.connectConfig.router.security.magneticSensors;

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

public class MagneticSensorsSwitchActivity extends AppCompatActivity {

    /**
     * Result codes the more-settings screen can return: 97 closes this screen, and 98 carries a
     * new title in the "title" extra.
     */
    public static int finishResultCode = 97;
    public static int titleResultCode = 98;
    /**
     * Passed to startActivityForResult and checked again in onActivityResult, so results started
     * elsewhere are ignored.
     */
    private static int requestCode = 96;

    private SimpleToolBar simpleToolBar;
    private String spaceId;
    private String spaceName;

    private TextView tvCurtainOnePower;
    private ImageView ivCurtainOnePower;
    private String deviceName;
    private LinearLayout llContent;

    private String iotId;
    private PanelDevice panelDevice;
    private Gson gson;
    private LoadingLayout progressBar;
    /**
     * Local mirror of ContactState, BatteryPercentage and ArmOrBypass. initData gives it zeroed
     * items, so the toggle can read it before any device data arrives.
     */
    private MagneticSensorsSwitchRequestPropertiesBean magneticSensorsSwitchRequestPropertiesBean = new MagneticSensorsSwitchRequestPropertiesBean();
    /**
     * Stays null until the first property response is parsed. eventCallback reads the properties
     * again instead of merging while it is null.
     */
    private MagneticSensorsSwitchResponsePropertiesBean magneticSensorsSwitchResponsePropertiesBean;
    private TextView tvMagneticSensors;
    private TextView tvOpenNearly;
    private TextView tv_electricity;
    private String productName;
    private String productPK;

    private String title;
    /**
     * Set only by statusCallback; 1 means online, and any other value makes the button show an
     * offline toast instead of toggling.
     */
    private int status = 0;
    /**
     * Created while the activity is constructed on the main thread, so every runnable posted here
     * runs on the UI thread.
     */
    private Handler mHandler = new Handler();
    private String iotDeviceId;
    private static final String TAG = "MagneticSensorsSwitchActivity";
    private WarningMessageModel model = new WarningMessageModel();
    /**
     * Only forwarded to the more-settings screen; defaults to true when the extra is absent.
     * refreshUi has a parameter with the same name that hides this field.
     */
    private boolean isControl = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_magnetic_sensors_activity_layout);
        // initView must run first because initData sets the icon on ivCurtainOnePower. initData
        // must run before initToolBar because it fills in title. initSdk comes last because it
        // needs iotId.
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    /**
     * 接收更多页面回传值
     *
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are independent; a finish result does not read data.
        if (requestCode == this.requestCode && resultCode == finishResultCode) { // 关闭本界面
            finish();
        }
        if (requestCode == this.requestCode && resultCode == titleResultCode) {  // 更新title
            // A title result is expected to carry an Intent, since data is used without a null
            // check.
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }

    }

    private void initView() {
        simpleToolBar = (SimpleToolBar) findViewById(R.id.lamps_toolbar);
        tvMagneticSensors = (TextView) findViewById(R.id.tv_magnetic_sensors);
        tvCurtainOnePower = (TextView) findViewById(R.id.tv_curtain_one_power);
        ivCurtainOnePower = (ImageView) findViewById(R.id.iv_curtain_one_power);
        tvOpenNearly = (TextView) findViewById(R.id.tv_open_nearly);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        tv_electricity = (TextView) findViewById(R.id.tv_electricity);
        gson = new Gson();
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        frameLayoutParams.gravity = Gravity.CENTER;
        addContentView(progressBar, frameLayoutParams);
        // The spinner stays up until refreshUi or a failed property parse hides it and reveals
        // llContent.
        progressBar.show("");
        tvMagneticSensors.setOnClickListener((View view) -> {
            // Blocks the toggle unless the last status read reported online (1).
            if (status != 1) {
                // Makes the toast with null text and then sets the string, so one code path serves
                // both here and the status failure toast.
                Toast toast = Toast.makeText(App.getInstance(), null, Toast.LENGTH_SHORT);
                toast.setText(getString(R.string.device_offline));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            // Optimistic toggle: flip the mirrored value, redraw the button from the request bean,
            // then send it. For example, ArmOrBypass 0 becomes 1, the button shows the removal
            // text on the delete background, and {"iotId":"…","items":{"ArmOrBypass":1}} is sent.
            int i = switchOpposite(magneticSensorsSwitchRequestPropertiesBean.getItems().getArmOrBypass());
            magneticSensorsSwitchRequestPropertiesBean.getItems().setArmOrBypass(i);
            refreshUi(magneticSensorsSwitchResponsePropertiesBean, true);
            setProperties("ArmOrBypass", i);
        });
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
                        finish();
                    }

                    @Override
                    public void onTitleClick(View view) {

                    }

                    @Override
                    public void onMenuClick(View view) {
                        Intent intent = new Intent(MagneticSensorsSwitchActivity.this, MoreSettingActivity.class);
                        intent.putExtra("iotId", iotId);
                        intent.putExtra("iotDeviceId", iotDeviceId);
                        intent.putExtra("device_name", title);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("device_pk", productPK);
                        intent.putExtra("spaceId", spaceId);
                        intent.putExtra("spaceName", spaceName);
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("isControl", isControl);
                        // CLEAR_TOP reuses an existing more-settings instance that is already on
                        // the back stack.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The reply comes back through onActivityResult with finishResultCode or
                        // titleResultCode.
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
        // Falls back to a fixed default title when the extra is null or empty.
        title = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "智能灯" : getIntent().getStringExtra("title");
        magneticSensorsSwitchRequestPropertiesBean.setIotId(iotId);
        ivCurtainOnePower.setImageDrawable(new DeviceConfigGetUtil().getDeviceIconByPk(this, productPK));
        // Argument order is contact state, battery and arm or bypass, the same order
        // getEqPropsCallBack uses later. These zeros hold until real values arrive.
        magneticSensorsSwitchRequestPropertiesBean.setItems(new MagneticSensorsSwitchRequestPropertiesBean.Items(0, 0D, 0));
        // Starts the notice request in parallel with the SDK setup, so tvOpenNearly may be filled
        // before or after the properties.
        getNotifyMessage();
    }

    private void initSdk() {
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);
    }

    private IPanelCallback initCallback = new IPanelCallback() {
        @Override
        public void onComplete(boolean isOk, Object data) {
            // Status, properties and event subscription start only after the device init succeeds.
            // They then run in parallel, and their callbacks can land in any order.
            if (isOk) {
                getEqStatus();
                getProperties();
                subAllEvents();
            }

            if (!isOk) {
                ALog.e(TAG, "initSdk fail");
            }

            // Logged separately from isOk, so a successful init with null data still continues.
            if (data == null) {
                ALog.e(TAG, "initCallback Object is null");
            }
        }
    };


    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    /**
     * The whole handler is posted to the main thread because it changes the toolbar and shows a
     * toast.
     */
    private IPanelCallback statusCallback = (isSuccess, data) -> mHandler.post(() -> {
        if (isSuccess) {
            StatusBean statusBean = gson.fromJson(String.valueOf(data), StatusBean.class);
            // A missing data block counts as offline (0), which also disables the toggle.
            status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
            if (statusBean.getData() != null && statusBean.getData().getStatus() == 1) {
                simpleToolBar.setTitleState(getString(R.string.device_status_online));
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            }

            return;
        } else {
            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            status = 0;
            Toast toast = Toast.makeText(App.getInstance(), null, Toast.LENGTH_SHORT);
            // On failure, the raw callback payload is shown to the user as the toast text.
            toast.setText(String.valueOf(data));
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return;
        }
    });

    public void getProperties() {
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /**
     * Runs on the SDK's callback thread. It parses here, and refreshUi then posts the drawing to
     * the main thread. Missing properties get defaults: contact 0, battery 100.0, arm or bypass 0.
     * So a reply that lacks BatteryPercentage still draws as 100%.
     */
    private IPanelCallback getEqPropsCallBack = (isSuccess, data) -> {
        ALog.d(TAG, "getEqPropsCallBack" + String.valueOf(data));
        try {

            magneticSensorsSwitchResponsePropertiesBean = gson.fromJson(String.valueOf(data), MagneticSensorsSwitchResponsePropertiesBean.class);

            if (magneticSensorsSwitchResponsePropertiesBean.getData().getContactState() == null) {
                magneticSensorsSwitchResponsePropertiesBean.getData().setContactState(new MagneticSensorsSwitchResponsePropertiesBean.DataBean.ContactState(0));
            }

            if (magneticSensorsSwitchResponsePropertiesBean.getData().getBatteryPercentage() == null) {
                magneticSensorsSwitchResponsePropertiesBean.getData().setBatteryPercentage(new MagneticSensorsSwitchResponsePropertiesBean.DataBean.BatteryPercentage(100.0));
            }

            if (magneticSensorsSwitchResponsePropertiesBean.getData().getArmOrBypass() == null) {
                magneticSensorsSwitchResponsePropertiesBean.getData().setArmOrBypass(new MagneticSensorsSwitchResponsePropertiesBean.DataBean.ArmOrBypass(0));
            }

            // Overwrites the request bean with the device values, which undoes any optimistic
            // toggle the device did not apply.
            magneticSensorsSwitchRequestPropertiesBean.setItems(new MagneticSensorsSwitchRequestPropertiesBean.Items(magneticSensorsSwitchResponsePropertiesBean.getData().getContactState().getValue(),
                    magneticSensorsSwitchResponsePropertiesBean.getData().getBatteryPercentage().getValue(),
                    magneticSensorsSwitchResponsePropertiesBean.getData().getArmOrBypass().getValue()));
            Log.e("DeviceManager开关", "..获取设备属性回调刷新");
            refreshUi(magneticSensorsSwitchResponsePropertiesBean, false);
        } catch (Exception e) {
            // Any parse failure, such as a reply without a data block, still removes the spinner
            // and shows the content, which keeps its earlier values.
            mHandler.post(() -> {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
            });
        }
    };

    public void setProperties(String powerSwitch, int powerSwitchValue) {
        // Builds the JSON by string joining, with the value left unquoted as an integer. For
        // example, ("ArmOrBypass", 0) gives {"iotId":"…","items":{"ArmOrBypass":0}}.
        String setProperties = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + powerSwitch + "\":" + powerSwitchValue + "}}";
        panelDevice.setProperties(setProperties, setEqPropsCallBack);
    }

    private IPanelCallback setEqPropsCallBack = (isSuccess, data) -> {
        if (!TextUtils.isEmpty(String.valueOf(data))) {
            ALog.d(TAG, "setEqPropsCallBack" + String.valueOf(data));
        }
        // Whether the set succeeded or not, properties are read again after 3000 ms, so the button
        // ends up showing what the device really reports.
        mHandler.postDelayed(() -> getProperties(), 3 * 1000);
    };

    public void invokeService(String identifier) {
        panelDevice.invokeService(identifier, invokeServiceCallBack);
    }

    /**
     * The service result is only logged and not reflected in the UI.
     */
    private IPanelCallback invokeServiceCallBack = (isSuccess, data) ->
            ALog.d(TAG, isSuccess + "invokeServiceCallBack" + String.valueOf(data));

    public void subAllEvents() {
        ALog.d(TAG, "subAllEvents");
        // The second callback only logs whether the subscription itself succeeded. Events arrive
        // through eventCallback.
        panelDevice.subAllEvents(eventCallback, (isSuccess, data) -> ALog.d(TAG, isSuccess + "subAllEvents==" + String.valueOf(data)));
    }

    /**
     * Events for other devices are dropped by the id check. Any payload containing "status": also
     * triggers a status refresh. Only the fields present in the event are copied into both beans.
     * Before the first property read the response bean is null, and the properties are read again
     * instead.
     */
    private IPanelEventCallback eventCallback = (id, eventName, data) -> {
        ALog.d(TAG, "eventCallback_data:" + String.valueOf(data));
        try {
            if (id.equals(iotId)) {
                if (String.valueOf(data).contains("\"status\":")) {
                    getEqStatus();
                }
                if (magneticSensorsSwitchResponsePropertiesBean == null || magneticSensorsSwitchResponsePropertiesBean.getData() == null) {
                    getProperties();
                    return;
                }

                // The event's items block is read into a separate bean. The contact state keeps
                // the event's time, which refreshUi formats as the open time.
                MagneticSensorsSwitchEventCallbackBean magneticSensorsSwitchEventCallbackBean = gson.fromJson(String.valueOf(data), MagneticSensorsSwitchEventCallbackBean.class);
                if (magneticSensorsSwitchEventCallbackBean.getItems().getContactState() != null) {
                    magneticSensorsSwitchResponsePropertiesBean.getData().setContactState(new MagneticSensorsSwitchResponsePropertiesBean.DataBean.ContactState(magneticSensorsSwitchEventCallbackBean.getItems().getContactState().getValue(), magneticSensorsSwitchEventCallbackBean.getItems().getContactState().getTime()));
                    magneticSensorsSwitchRequestPropertiesBean.getItems().setContactState(magneticSensorsSwitchResponsePropertiesBean.getData().getContactState().getValue());
                }

                if (magneticSensorsSwitchEventCallbackBean.getItems().getBatteryPercentage() != null) {
                    magneticSensorsSwitchResponsePropertiesBean.getData().setBatteryPercentage(new MagneticSensorsSwitchResponsePropertiesBean.DataBean.BatteryPercentage(magneticSensorsSwitchEventCallbackBean.getItems().getBatteryPercentage().getValue()));
                    magneticSensorsSwitchRequestPropertiesBean.getItems().setBatteryPercentage(magneticSensorsSwitchResponsePropertiesBean.getData().getBatteryPercentage().getValue());
                }

                if (magneticSensorsSwitchEventCallbackBean.getItems().getArmOrBypass() != null) {
                    magneticSensorsSwitchResponsePropertiesBean.getData().setArmOrBypass(new MagneticSensorsSwitchResponsePropertiesBean.DataBean.ArmOrBypass(magneticSensorsSwitchEventCallbackBean.getItems().getArmOrBypass().getValue()));
                    magneticSensorsSwitchRequestPropertiesBean.getItems().setArmOrBypass(magneticSensorsSwitchResponsePropertiesBean.getData().getArmOrBypass().getValue());
                }

                // Redrawn with isControl false, so the contact line and its time are updated, not
                // only the button.
                refreshUi(magneticSensorsSwitchResponsePropertiesBean, false);

            }

        } catch (Exception e) {
            // Errors in an event, such as a payload without items, are logged and dropped, and the
            // earlier state stays on screen.
            Log.e(".....", e.toString());
        }

    };

    /**
     * 刷新页面
     */
    private void refreshUi(MagneticSensorsSwitchResponsePropertiesBean propertiesBeans, boolean isControl) {
        // Posted because callers include SDK callback threads, and every view change must happen
        // on the main thread.
        mHandler.post(() -> {
            try {

                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
                // This is the parameter, not the field. It is true only from the button press,
                // which redraws the button from the request bean and leaves the contact lines as
                // they are.
                if (isControl) {
                    if (magneticSensorsSwitchRequestPropertiesBean.getItems().getArmOrBypass() == 1) {
                        tvMagneticSensors.setText(getString(R.string.device_removal));
                        tvMagneticSensors.setBackground(getDrawable(R.drawable.btn_delete_bg));
                    } else {
                        tvMagneticSensors.setText(getString(R.string.device_protection));
                        tvMagneticSensors.setBackground(getDrawable(R.drawable.btn_green_bg));
                    }
                } else {
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                    // The contact time is formatted in the device's default locale, for example 2
                    // digits each for month, day, hour, minute and second.
                    String dateString = formatter.format(propertiesBeans.getData().getContactState().getTime());
                    if (propertiesBeans.getData().getArmOrBypass().getValue() == 1) {
                        tvMagneticSensors.setText(getString(R.string.device_removal));
                        tvMagneticSensors.setBackground(getDrawable(R.drawable.btn_delete_bg));
                    } else {
                        tvMagneticSensors.setText(getString(R.string.device_protection));
                        tvMagneticSensors.setBackground(getDrawable(R.drawable.btn_green_bg));
                    }

                    // A value of 1 writes the open time on the main line and hides the recent-open
                    // line. Any other value shows the closed text and shows the recent-open line,
                    // which getNotifyMessage may have filled.
                    if (propertiesBeans.getData().getContactState().getValue() == 1) {
                        tvCurtainOnePower.setText(dateString + "  " + getString(R.string.device_magnetic_open));
                        tvOpenNearly.setText(dateString + "  " + getString(R.string.device_magnetic_open));
                        tvOpenNearly.setVisibility(View.INVISIBLE);
                    } else {
                        tvCurtainOnePower.setText(getString(R.string.device_magnetic_closed));
                        tvOpenNearly.setVisibility(View.VISIBLE);
                    }

                }

                // Truncates toward zero: 87.9 is shown as "87%".
                tv_electricity.setText((int) propertiesBeans.getData().getBatteryPercentage().getValue() + "%");

                Drawable drawableDimming = new DeviceConfigGetUtil().getEmergencyIconByBP(this, propertiesBeans.getData().getBatteryPercentage().getValue());
                // setCompoundDrawables draws nothing without bounds, so they are set to the icon's
                // minimum size first.
                drawableDimming.setBounds(0, 0, drawableDimming.getMinimumWidth(), drawableDimming.getMinimumHeight());
                tv_electricity.setCompoundDrawables(drawableDimming, null, null, null);

            } catch (Exception e) {
                Log.e(TAG, "refreshUi: " + e.toString());
            }
        });
    }


    /**
     * Only 0 maps to 1; every other value, such as 1 or 2, maps to 0.
     */
    public int switchOpposite(int value) {
        if (value == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    private void getNotifyMessage() {
        // Asks for the "NOTICE" messages of this device. Only the first item's modification time
        // is shown, as the most recent opening.
        model.getDeviceWarningMessage(iotId, "NOTICE", new OnRequestListener() {
            @Override
            public void onOk(Object result) {
                // Parsed on the request's callback thread; only the view change is posted to the
                // main thread.
                WarningMessageBean warnBean = GsonHelper.parse(result.toString(), WarningMessageBean.class);
                int count = warnBean.getCount();
                mHandler.post(() -> {
                    if (count > 0) {
                        List<WarningMessageItemBean> items = warnBean.getData();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
                        //将时间戳转换为时间
                        if (items.size() > 0) {
                            String timeStr = formatter.format(items.get(0).getGmtModified());
                            tvOpenNearly.setText(timeStr + "  " + getString(R.string.device_magnetic_open));
                        }
                    }
                });
            }

            @Override
            public void onFail(int code, String des) {
                // On failure nothing changes, so tvOpenNearly keeps whatever text it had.
                mHandler.post(() -> {
                });
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The null check skips this before initSdk has created the device. Afterwards, status is
        // read again when the user comes back to the screen.
        if (panelDevice != null) {
            getEqStatus();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops queued work such as the delayed property read from setEqPropsCallBack, so it
        // cannot run against the device after uninit.
        mHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            panelDevice.uninit();
        }
        super.onDestroy();
    }
}
