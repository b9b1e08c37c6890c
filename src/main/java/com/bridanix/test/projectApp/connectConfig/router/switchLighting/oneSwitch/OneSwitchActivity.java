/*
 * Shows and controls a single-key wall switch through a PanelDevice session keyed by iotId: it
 * reads the device's online status, its properties (power state, dual-control binding and key
 * name) and subscribes to its events, then renders them into the switch icon and the binding
 * labels. A tap changes the shared request bean first, redraws from it, and then writes the
 * property to the device; if the write response lacks a 200 code, the properties are read again
 * after three seconds so the screen returns to the device's real state. Scene bindings come from
 * IntelligentModel as a map from key number to scene ID. That map is resolved against the locally
 * cached scene list and can replace the icon. The status field (1 means online) and isControl gate
 * every control path. Child screens are opened with one shared request code, and the result code
 * they return decides whether this screen closes, renames its title or redraws.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.oneSwitch;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.google.gson.Gson;
import com.bridanix.test.App;
import com.bridanix.test.R;
import com.bridanix.test.callback.OnRequestListener;
import com.bridanix.test.component.ConfirmDialog;
import com.bridanix.test.component.LoadingLayout;
import com.bridanix.test.data.dataClass.RequestInvokeServiceBean;
import com.bridanix.test.data.dataClass.SceneDeviceBindBean;
import com.bridanix.test.data.dataClass.SceneInfoBean;
import com.bridanix.test.data.dataClass.SwitchDualControlBean;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog;
import com.bridanix.test.projectApp.connectConfig.router.model.IIntelligentModel;
import com.bridanix.test.projectApp.connectConfig.router.model.IntelligentModel;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.doubleControl.BindSwitchDeviceActivity;
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneBind.SceneBindActivity;
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase;
import com.bridanix.test.utils.DeviceAnyUtils;
import com.bridanix.test.utils.DeviceConfigGetUtil;
import com.bridanix.test.utils.GsonHelper;
import com.bridanix.test.utils.ResUtil;
import com.bridanix.test.utils.ToastUtil;
import com.taobao.accs.utl.ALog;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 单开关
 */
public class OneSwitchActivity extends AppCompatActivity {
    /**
     * Log tag passed to the ALog calls.
     */
    private static final String TAG = "OneSwitchActivity";
    private LinearLayout llContent;
    private LoadingLayout progressBar;
    private SimpleToolBar simpleToolBar;
    private ImageView leftCommonSwitchView;
    private TextView tvSwitchStateLeft;
    private TextView tvBindOne;
    private TextView tvBindSceneOne;
    private TextView tvLightOne;

    private Gson gson;
    private boolean leftOnLineFlag;
    private String productPK;
    private String spaceId;
    private String spaceName;
    private String deviceName;
    private String productName;
    private String iotId;
    private String iotDeviceId;
    private String title;
    /**
     * Holds the values this screen believes the device should have. Taps change it before the
     * device confirms, and property reads and events resynchronise it.
     */
    private OneSwitchRequestPropertiesBean oneSwitchRequestPropertiesBean = new OneSwitchRequestPropertiesBean();
    /**
     * Last property snapshot read from the device. It stays null until the first properties read
     * succeeds, and event handling and redraws depend on it.
     */
    private OneSwitchResponsePropertiesBean oneSwitchResponsePropertiesBean;
    private PanelDevice panelDevice;
    /**
     * Static handle to the live activity. onDestroy clears it only while it still points at this
     * instance.
     */
    public static OneSwitchActivity instance;
    /**
     * Online state from the status callback: 1 is online, and any other value or a failed status
     * request counts as offline and blocks control.
     */
    private int status = 0;
    /**
     * One request code is shared by every child screen, so onActivityResult tells their outcomes
     * apart only by result code.
     */
    private static int requestCode = 96;
    public static int finishResultCode = 97;
    public static int titleResultCode = 98;
    private static int editSceneBindResult = 9;
    private Handler mHandler = new Handler();
    /**
     * Cleared after the first offline dialog, so the dialog appears at most once per activity
     * instance.
     */
    private boolean showOfflineHint = true;
    private IIntelligentModel mIntelligentModel;
    /**
     * Maps a key number (the last character of a setting name) to a bound scene ID. Key "0" is the
     * only entry the UI reads, and an empty value there means no scene is bound.
     */
    private ConcurrentHashMap<String, String> keyBindData;

    /**
     * Current dual-control binding of the physical key. refreshUi replaces it,
     * refreshSceneBindShow attaches the bound scene to it, and the bind and scene-bind screens
     * read from it.
     */
    private SwitchDualControlBean dualControlBean1 = new SwitchDualControlBean("", 0);//实体左键绑定数据
    private DataSingleCase localDataSource = DataSingleCase.Companion.getInstance();

    // 是否控制（用来判断是否允许控制，注意该值为false时，禁止控制灯）
    private boolean isControl = true;

    /**
     * The order matters: initView creates keyBindData and the views that initData writes into,
     * initToolBar needs the title chosen in initData, and initSdk needs the iotId read there.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.device_one_switch_activity_layout);
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The requestCode parameter hides the static field, so this.requestCode refers to the
        // shared code 96 that was used when the child screens were started.
        super.onActivityResult(requestCode, resultCode, data);
        // Result 97 from a child (for example after the device is removed in settings) closes this
        // screen as well.
        if (requestCode == this.requestCode && resultCode == finishResultCode) {
            finish();
        }
        // Result 98 carries a new device title in the "title" extra and updates the toolbar.
        if (requestCode == this.requestCode && resultCode == titleResultCode) {
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
        // Result 9 comes back from scene binding and redraws from the cached property snapshot,
        // which ends by querying scene bindings again.
        if (requestCode == this.requestCode && resultCode == editSceneBindResult) {
            refreshUi(oneSwitchResponsePropertiesBean, false);
        }
    }

    private void initView() {
        mIntelligentModel = new IntelligentModel();
        keyBindData = new ConcurrentHashMap<>();
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        leftCommonSwitchView = findViewById(R.id.iv_switch);
        tvSwitchStateLeft = findViewById(R.id.tv_switch_state_left);
        llContent = findViewById(R.id.ll_content);
        tvBindOne = findViewById(R.id.tv_bind_one);
        tvBindSceneOne = findViewById(R.id.tv_bind_scene_one);
        tvLightOne = findViewById(R.id.tv_light_one);
        tvBindOne.setVisibility(View.VISIBLE);
        gson = new Gson();
        // The loading overlay is added above the layout, centred, and shown until the first
        // refreshUi or a failed properties parse hides it.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addContentView(progressBar, params);
        progressBar.show("");
        setListener();
    }

    private void setListener() {
        // Tapping the key works only when no scene is bound to key "0". While a scene is bound the
        // tap does nothing, and the icon shows the scene instead of the light state.
        leftCommonSwitchView.setOnClickListener((view) -> {
            if (!isControl) {
                return;
            }
            if (keyBindData.get("0").isEmpty() || keyBindData.get("0").equals("")) {
                if (status != 1) {
                    ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                    return;
                }
                // Toggles optimistically: flip the requested state, redraw from the request bean
                // (isLocal true), then send the write. If the write fails, the delayed re-read in
                // setEqPropsCallBack restores the real state.
                int operate = switchOpposite(oneSwitchRequestPropertiesBean.getItems().getPowerSwitch_1());
                oneSwitchRequestPropertiesBean.getItems().setPowerSwitch_1(operate);
//                刷新ui操作
                refreshUi(oneSwitchResponsePropertiesBean, true);
                setProperties("PowerSwitch_1", operate);
            }
        });
        tvBindOne.setOnClickListener((view) -> intentToBindSwitch(tvLightOne.getText().toString(), "DualControl1"));
        // Key 0 and the property DualControl1 refer to the single physical key. The scene already
        // bound to it, if any, is taken from dualControlBean1.
        tvBindSceneOne.setOnClickListener((view) -> intentToSceneBind(0, dualControlBean1, "DualControl1"));
        tvLightOne.setOnClickListener((view) -> showModifySwitchNameDialog("switch1name", tvLightOne, tvLightOne.getText().toString()));
    }

    //    跳转到添加场景绑定页面
    private void intentToSceneBind(int keyId, SwitchDualControlBean dualControl, String dualKey) {
        if (!isControl) {
            return;
        }
        if (status != 1) {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            return;
        }
        // Uses the binding's identifier when it is non-empty, otherwise a display name derived
        // from RemoteEp.
        String identify = dualControl.getIdentifier() != null && !dualControl.getIdentifier().isEmpty() ?
                dualControl.getIdentifier() : new DeviceConfigGetUtil().getShowSwitchName(dualControl.getRemoteEp());
        Intent intent = new Intent(this, SceneBindActivity.class);
        intent.putExtra("device_pk", productPK);
        intent.putExtra("iotId", iotId);
        intent.putExtra("keyID", keyId);
        intent.putExtra("dualControl", dualKey);
        intent.putExtra("identify", identify);
        intent.putExtra("originalBindDeviceName", dualControl.getRemoteDeviceName());

        // A remote device name means another switch is already dual-bound to this key, so it is
        // passed along as the current binding.
        if (dualControl.getRemoteDeviceName() != null) {
            //有前级开关绑定设备
            SceneDeviceBindBean deviceBindBean = new SceneDeviceBindBean();
            deviceBindBean.setDestMac(dualControl.getRemoteDeviceName());
            deviceBindBean.setPropertyName(dualControl.getRemoteDeviceName());
            intent.putExtra("bindDevice", deviceBindBean);
        }
        // An empty oneSaveSceneId tells the next screen that no scene is bound yet.
        if (dualControl.getSceneBean() != null && dualControl.getSceneBean().getSceneId() != null) {
            //有场景绑定
            intent.putExtra("oneSaveSceneId", dualControl.getSceneBean().getSceneId());
        } else {
            intent.putExtra("oneSaveSceneId", "");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, requestCode);
    }

    /**
     * Fetches scene-binding settings for this device and fills keyBindData, then updates the scene
     * label. It runs from initData for dual-control scene products and again at the end of each
     * refreshUi for the listed product keys.
     */
    private void getSceneBindRelation() {
        mIntelligentModel.getSingleHASettings(iotId, new OnRequestListener() {
            @Override
            public void onOk(Object o) {
                try {
                    JSONObject jsonObjectMsg = new JSONObject(GsonHelper.toJson(o));
                    // Resets key "0" before parsing, so a response without settings clears a
                    // binding that was shown before.
                    keyBindData.put("0", "");
                    if (!jsonObjectMsg.isNull("settings")) {
                        // Only the details of the first settings entry are read.
                        JSONArray array = jsonObjectMsg.getJSONArray("settings").getJSONObject(0).getJSONArray("details");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject settingObject = array.getJSONObject(i);
                            String name = settingObject.getString("name");
                            // Holds the name's length, used below to take its last character as
                            // the key number. For example, a name ending in "0" stores its value
                            // under key "0".
                            int keyId = name.length();
                            String value = settingObject.getString("value");
                            String[] nameSplit = name.split("\\.");
                            if (nameSplit != null && nameSplit.length > 0) {
                                // A name that starts with a dot yields an empty first segment and
                                // is skipped.
                                if (nameSplit[0].isEmpty()) {
                                    continue;
                                }
                                // 以name的最后一个字符作为按键编号
                                keyBindData.put(name.substring(keyId - 1), value);
                            }
                        }
                    }
                    refreshSceneBindShow();
                } catch (JSONException ignore) {
                    // A malformed response still refreshes the label, which then shows the unbound
                    // text unless an earlier non-empty entry was already stored.
                    refreshSceneBindShow();
                }
            }

            @Override
            public void onFail(int errorCode, String s) {
                mHandler.post(() -> {
                    // The error text "name is null" is not shown to the user; every other failure
                    // message is shown as a toast on the main thread.
                    if ("name is null".equals(s)) {
                        return;
                    }
                    ToastUtil.showLong(App.getInstance(), s);
                });
            }
        });
    }


    /**
     * 刷新场景绑定信息显示
     */
    private void refreshSceneBindShow() {
        // Sets the unbound label first, so that the label falls back to it when no scene ID in the
        // map matches a cached scene.
        tvBindSceneOne.setText(
                String.format("%s%s", getString(R.string.scene),
                        getString(R.string.device_scene_switch_not_bind)));
        for (String keyID : keyBindData.keySet()) {
            // An ID that is not in the local scene cache comes back as a placeholder with an empty
            // ID and is skipped.
            SceneInfoBean sceneInfoBean = getSceneInfo(keyBindData.get(keyID));
            if (!"".equals(sceneInfoBean.getSceneId())) {
                mHandler.post(() -> {
                    try {
                        if ("0".equals(keyID)) {
                            // The scene's icon name is looked up as a drawable resource; a lookup
                            // result of 0 (not found) falls back to the default home icon.
                            int resourceId = ResUtil.getDrawableByName(this, sceneInfoBean.getIcon());
                            resourceId = resourceId == 0 ? R.drawable.icon_home_default : resourceId;
                            leftCommonSwitchView.setAlpha(1F);
                            tvBindSceneOne.setText(String.format(getString(R.string.device_scene_name_modify),
                                    sceneInfoBean.getName()));
                            leftCommonSwitchView.setImageDrawable(getDrawable(resourceId));
                            // Keeps the bound scene so that intentToSceneBind can pass its ID to
                            // the next screen.
                            dualControlBean1.setSceneBean(sceneInfoBean);
                        }
                    } catch (Exception ignore) {
                    }
                });
            }
        }
    }

    //    开关操作
    public int switchOpposite(int bit) {
        Log.e("...DeviceManager", "switchOpposite.." + bit);
        if (bit == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Opens the binding screen when the key has no dual-control partner, or asks to unbind when it
     * already has one. Blocked when control is disabled or the device is offline.
     */
    private void intentToBindSwitch(String switchName, String editProperty) {
        if (!isControl) {
            return;
        }
        if (status != 1) {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            return;
        }
        // The partner is derived from RemoteEp. An empty display name is treated as unbound.
        String originalBindIdentifier = new DeviceConfigGetUtil().getShowSwitchName(dualControlBean1.getRemoteEp());
        if (originalBindIdentifier.isEmpty() || "".equals(originalBindIdentifier)) {
            Intent intent = new Intent(this, BindSwitchDeviceActivity.class);
            intent.putExtra("iotId", iotId);
            intent.putExtra("productKey", productPK);
            intent.putExtra("editProperty", editProperty);
            intent.putExtra("originalBindIdentifier", originalBindIdentifier);
            intent.putExtra("originalBindDeviceName", dualControlBean1.getRemoteDeviceName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, requestCode);
        } else {
            showSwitchUnbindDialog(switchName, editProperty);
        }
    }

    /**
     * The back button only finishes this screen. The menu opens the settings screen with the
     * shared request code, so its results 97 and 98 reach onActivityResult.
     */
    private void initToolBar() {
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
                        OneSwitchActivity.this.finish();
                    }

                    @Override
                    public void onMenuClick(View v) {
                        Intent intent = new Intent(OneSwitchActivity.this, MoreSettingActivity.class);
                        intent.putExtra("iotId", iotId);
                        intent.putExtra("iotDeviceId", iotDeviceId);
                        intent.putExtra("device_name", title);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("device_pk", productPK);
                        intent.putExtra("spaceId", spaceId);
                        intent.putExtra("spaceName", spaceName);
                        intent.putExtra("deviceName", deviceName);
                        // Passes isControl on so the settings screen can apply the same
                        // restriction.
                        intent.putExtra("isControl", isControl);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onTitleClick(View v) {
                    }
                });
    }

    //    获取参数
    private void initData() {
        // All device identity comes from the launching intent. A missing iotId makes the
        // PanelDevice session and every request below use null.
        iotId = getIntent().getStringExtra("iotId");
        spaceName = getIntent().getStringExtra("spaceName");
        iotDeviceId = getIntent().getStringExtra("iotDeviceId");
        productName = getIntent().getStringExtra("product_name");
        productPK = getIntent().getStringExtra("device_pk");
        spaceId = getIntent().getStringExtra("spaceId");
        deviceName = getIntent().getStringExtra("deviceName");
        isControl = getIntent().getBooleanExtra("isControl", true);
        // A missing or empty title falls back to the built-in default title literal.
        title = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "智能灯";
        oneSwitchRequestPropertiesBean.setIotId(iotId);
        // Seeds the request bean with the power off, a placeholder dual-control value and the
        // default key name, so a tap before the first properties read still has values to flip.
        oneSwitchRequestPropertiesBean.setItems(new OneSwitchRequestPropertiesBean.Items(0, new Object(), getString(R.string.device_switch_front_light)));
        // Gives key "0" an empty value so that the tap handler finds an entry before any scene
        // response arrives.
        keyBindData.put("0", "");
        if (DeviceAnyUtils.INSTANCE.isDualControlSence(this, productPK)) {
            //判断是否为支持场景绑定的双控开关
            getSceneBindRelation();
            tvBindSceneOne.setVisibility(View.VISIBLE);
        }
        // This check runs after the scene check and hides both binding entries, even if the check
        // above made the scene entry visible.
        if (DeviceAnyUtils.INSTANCE.isAmeliaLightDevice(this, productPK)) {
            tvBindSceneOne.setVisibility(View.GONE);
            //阿米利亚单开关路数 不支持绑定 这里为灯，也不支持场景绑定 这里为按键
            tvBindOne.setVisibility(View.GONE);
        }

    }

    /**
     * PanelDevice.init is asynchronous; no status, properties or events are requested until
     * initCallback reports success.
     */
    private void initSdk() {
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);
    }

    //回调部分
    private IPanelCallback initCallback = (ok, result) -> {
        if (ok) {
            getEqStatus();
            getProperties();
            subAllEvents();
        }
        if (!ok) {
            ALog.e(TAG, "initSdk fail");
        }
        // An empty result string is logged; the return only ends the callback.
        String data = String.valueOf(result);
        if (TextUtils.isEmpty(data)) {
            ALog.e(TAG, "initCallback Object is null");
            return;
        }
    };

    /**
     * 设备在线状态回调
     */
    private IPanelCallback statusCallback = (ok, result) -> mHandler.post(() -> {
        if (ok) {
            StatusBean bean = gson.fromJson(String.valueOf(result), StatusBean.class);
            // A missing data block counts as offline (status 0).
            status = bean.getData() != null ? bean.getData().getStatus() : 0;
            if (bean.getData() != null && bean.getData().getStatus() == 1) {
                simpleToolBar.setTitleState(getString(R.string.device_status_online));
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            }
        } else {
            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            status = 0;
            ToastUtil.showLong(App.getInstance(), String.valueOf(result));
        }
//  设备离线时弹出一次离线提示。
        if (status != 1 && showOfflineHint) {
            showOfflineHint = false;
            InstructionsDialog offlineDialog = new InstructionsDialog(this);
            offlineDialog.showDeviceOfflineHintDialog();
        }
    });

    /**
     * Re-reads the online state. Called after init, on restart and when an event payload mentions
     * a status.
     */
    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    /**
     * Parses the property read and fills each missing property with a default (power off,
     * placeholder binding, default name), so that later getValue calls in refreshUi and
     * eventCallback do not meet a null.
     */
    private IPanelCallback getEqPropsCallBack = (ok, data) -> {
        ALog.d(TAG, "getEqPropsCallBack" + data);
        try {
            oneSwitchResponsePropertiesBean = gson.fromJson(String.valueOf(data), OneSwitchResponsePropertiesBean.class);
            if (oneSwitchResponsePropertiesBean.getData().getPowerSwitch_1() == null) {
                oneSwitchResponsePropertiesBean.getData().setPowerSwitch_1(new OneSwitchResponsePropertiesBean.DataBean.PowerSwitch_1(0));
            }
            if (oneSwitchResponsePropertiesBean.getData().getDualControl1() == null) {
                oneSwitchResponsePropertiesBean.getData().setDualControl1(new OneSwitchResponsePropertiesBean.DataBean.DualControl1(new Object()));
            }
            if (oneSwitchResponsePropertiesBean.getData().getSwitch1name() == null) {
                oneSwitchResponsePropertiesBean.getData().setSwitch1name(new OneSwitchResponsePropertiesBean.DataBean.switch1name(getString(R.string.device_switch_front_light)));
            }
            // Copies the device values into the request bean so that the next tap flips the real
            // state.
            oneSwitchRequestPropertiesBean.setItems(new OneSwitchRequestPropertiesBean.Items(oneSwitchResponsePropertiesBean.getData().getPowerSwitch_1().getValue(), oneSwitchResponsePropertiesBean.getData().getDualControl1().getValue(), oneSwitchResponsePropertiesBean.getData().getSwitch1name().getValue()));
            // 刷新ui 来自本地控制：否
            refreshUi(oneSwitchResponsePropertiesBean, false);
        } catch (Exception e) {
            // When the read cannot be parsed, the overlay is removed and the content is shown with
            // whatever it displayed before.
            mHandler.post(() -> {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
            });
        }
    };
    /**
     * 属性赋值回调
     */
    private IPanelCallback setEqPropsCallBack = (ok, data) -> {
        if (!TextUtils.isEmpty(String.valueOf(data))) {
            ALog.d(TAG, "setEqPropsCallBack" + data);
            if (!String.valueOf(data).contains("\"code\":200")) {
                mHandler.postDelayed(() -> getProperties(), 3000);
            }
        } else {
            mHandler.postDelayed(() -> getProperties(), 3000);
        }
    };
    public void getProperties() {
        ALog.d(TAG, "getProperties");
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /**
     * Builds the request by string concatenation. For example, setProperties("PowerSwitch_1", 1)
     * sends {"iotId":"<iotId>","items":{"PowerSwitch_1":1}}.
     */
    public void setProperties(String key, int value) {
        String params = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + value + "}}";
        panelDevice.setProperties(params, setEqPropsCallBack);
    }

    /**
     * Writes a structured binding value {"RemoteDeviceName": value, "RemoteEp": i} under key and
     * reports to the caller's callback. When offline, it shows a toast and sends nothing, and the
     * callback is not invoked.
     */
    public void setStringProperties(String key, String value, int i, IPanelCallback setEqPropsCallBack) {
        if (status != 1) {
            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_offline));
            return;
        }
        String params = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":{\"RemoteDeviceName\":\"" + value + "\",\"RemoteEp\":" + i + "}}}";
        panelDevice.setProperties(params, setEqPropsCallBack);
    }

    /**
     * Writes a single text property. When the device is offline the write is refused with a toast
     * and nothing is sent.
     */
    public void setStringProperties(String key, String value) {
        if (status != 1) {
            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_offline));
            return;
        }
        // value可能为用户输入，需转义后拼入JSON
        String params = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + JSONObject.quote(value) + "}}";
        panelDevice.setProperties(params, setEqPropsCallBack);
    }

    /**
     * 设备服务回调
     */
    private IPanelCallback invokeServiceCallBack = (ok, data) -> {
        ALog.d(TAG, ok + "invokeServiceCallBack" + data);
    };

    public void invokeService(String name) {
        panelDevice.invokeService(name, invokeServiceCallBack);
    }

    /**
     * Calls a device service with named arguments. When offline, the callback still receives false
     * with the offline message, so callers that showed a spinner can hide it.
     */
    public void invokeService(HashMap<String, Object> args, String identifier, IPanelCallback callback) {
        Log.e(TAG, GsonHelper.toJson(args));
        if (status != 1) {
            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_offline));
            if (callback != null) {
                callback.onComplete(false, getString(R.string.device_offline));
            }
            return;
        }
        RequestInvokeServiceBean requestInvokeServiceBean = new RequestInvokeServiceBean();
        requestInvokeServiceBean.setIotId(iotId);
        requestInvokeServiceBean.setIdentifier(identifier);
        requestInvokeServiceBean.setArgs(args);
        invokeServiceRequest(requestInvokeServiceBean, callback);
    }

    /**
     * Serializes the request with fastjson. If serialization or the call throws, the exception is
     * dropped and the callback is never called.
     */
    private void invokeServiceRequest(RequestInvokeServiceBean bean, IPanelCallback callback) {
        try {
            String params = JSON.toJSONString(bean);
            panelDevice.invokeService(params, callback);
        } catch (Exception ignore) {
        }
    }

    /**
     * 订阅事件
     */
    public void subAllEvents() {
        //订阅事件
        panelDevice.subAllEvents(eventCallback, (ok, result) -> ALog.d(TAG, ok + "subAllEvents==" + result));
    }

    /**
     * Handles a property push from the device. Any payload text containing "\"status\":" first
     * triggers a fresh status read. Then each property present in the event is merged into both
     * beans, and absent ones keep their previous values. The merge needs the snapshot from an
     * earlier properties read; any exception, including one from a missing snapshot, is only
     * logged.
     */
    private IPanelEventCallback eventCallback = (id, identifier, data) -> {
        ALog.d(TAG, "eventCallback_data:" + data);
        try {
            if (String.valueOf(data).contains("\"status\":")) {
                getEqStatus();
            }

            OneSwitchEventCallbackBean oneSwitchEventCallbackBean = gson.fromJson(String.valueOf(data), OneSwitchEventCallbackBean.class);
            if (oneSwitchEventCallbackBean.getItems().getPowerSwitch_1() != null) {
                oneSwitchResponsePropertiesBean.getData().setPowerSwitch_1(new OneSwitchResponsePropertiesBean.DataBean.PowerSwitch_1(oneSwitchEventCallbackBean.getItems().getPowerSwitch_1().getValue()));
                oneSwitchRequestPropertiesBean.getItems().setPowerSwitch_1(oneSwitchResponsePropertiesBean.getData().getPowerSwitch_1().getValue());
            }
            if (oneSwitchEventCallbackBean.getItems().getDualControl1() != null) {
                oneSwitchResponsePropertiesBean.getData().setDualControl1(new OneSwitchResponsePropertiesBean.DataBean.DualControl1(oneSwitchEventCallbackBean.getItems().getDualControl1().getValue()));
                oneSwitchRequestPropertiesBean.getItems().setDualControl1(oneSwitchResponsePropertiesBean.getData().getDualControl1().getValue());
            }
            if (oneSwitchEventCallbackBean.getItems().getSwitch1name() != null) {
                oneSwitchResponsePropertiesBean.getData().setSwitch1name(new OneSwitchResponsePropertiesBean.DataBean.switch1name(oneSwitchEventCallbackBean.getItems().getSwitch1name().getValue()));
                oneSwitchRequestPropertiesBean.getItems().setSwitch1name(oneSwitchResponsePropertiesBean.getData().getSwitch1name().getValue());
            }
            // 刷新ui 来自本地控制：否
            refreshUi(oneSwitchResponsePropertiesBean, false);
        } catch (Exception ex) {
            Log.e(".....", ex.toString());
        }
    };

    /**
     * Lets the user rename the key. Blocked when control is disabled, but not when the device is
     * offline: setStringProperties then refuses the write after the label has already been changed
     * locally.
     */
    private void showModifySwitchNameDialog(String switchProperty, TextView switchNameView, String oldSwitchName) {
        if (!isControl) {
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        View inflate = LinearLayout.inflate(this, R.layout.dialog_confirm_edittext_layout, null);
        confirmDialog.setCenterView(inflate);
        EditText editText = inflate.findViewById(R.id.et_confirm);
        editText.setText(oldSwitchName);
        editText.setSelection(oldSwitchName.length());
        confirmDialog.setTitleInfo(getString(R.string.room_input_new_name));
        confirmDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
            @Override
            public void onRightClick(View v) {
                String newSwitchName = editText.getText().toString();
                // The limit counts encoded bytes, not characters. In UTF-8, for example, 10
                // three-byte characters (30 bytes) pass and 11 (33 bytes) are rejected.
                if (newSwitchName.getBytes().length > 30) {
                    ToastUtil.showLong(OneSwitchActivity.this, R.string.intel_input_room_name_too_long);
                } else {
                    confirmDialog.dismiss();
                    // Updates the label before the device confirms. If the write response lacks
                    // code 200, the delayed property re-read restores the name stored on the
                    // device.
                    switchNameView.setText(newSwitchName);
                    setStringProperties(switchProperty, newSwitchName);
                }
            }

            @Override
            public void onLeftClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * After confirmation, calls DualControlService with LocalEp 1, an empty RemoteDeviceName and
     * RemoteEp 0 to clear the key's dual-control partner. oldName only fills the prompt text.
     */
    private void showSwitchUnbindDialog(String oldName, String editProperty) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitleInfo(getString(R.string.device_switch_unbind_hint));
        confirmDialog.setContentText(getString(R.string.device_switch_unbind_hint_content, oldName));
        confirmDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
            @Override
            public void onRightClick(View v) {
                confirmDialog.dismiss();
                //开始解绑设备
                progressBar.show("");
                HashMap<String, Object> unBindMap = new HashMap<>();
                unBindMap.put("LocalEp", 1);
                unBindMap.put("RemoteDeviceName", "");
                unBindMap.put("RemoteEp", 0);
                invokeService(unBindMap, "DualControlService", (ok, data) -> mHandler.post(() -> {
                    if (ok) {
                        try {
                            // The response is read as data.result, where 0 means the unbind
                            // succeeded and any other number means it failed.
                            int result = new JSONObject(data.toString()).getJSONObject("data").getInt("result");
                            if (result == 0) {
                                ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_switch_unbind_success));
                                confirmDialog.dismiss();
                            } else {
                                ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_switch_unbind_failed));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_switch_unbind_failed));
                    }
                    // The overlay is hidden in every branch, including an offline refusal (ok
                    // false) and an unparseable response.
                    progressBar.hide();
                }));
                return;
            }

            @Override
            public void onLeftClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Scans the cached scene list for the ID; if several match, the last one wins. With no cache
     * or no match, it returns a placeholder whose ID is empty, which callers treat as not bound.
     */
    private SceneInfoBean getSceneInfo(String sceneId) {
        List<SceneInfoBean> list = localDataSource.getScenes();
        SceneInfoBean sceneInfoBean = new SceneInfoBean("", "");
        if (list != null) {
            for (SceneInfoBean it : list) {
                if (sceneId.equals(it.getSceneId())) {
                    sceneInfoBean = it;
                }
            }
        }
        return sceneInfoBean;
    }

    /**
     * 根据设备参数刷新ui
     *
     * @param bean 设备参数
     **/
    private void refreshUi(OneSwitchResponsePropertiesBean bean, boolean isLocal) {
        mHandler.post(() -> {
            try {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
                //默认为关闭状态
                leftOnLineFlag = false;
                if (isLocal) {
                    if (oneSwitchRequestPropertiesBean.getItems().getPowerSwitch_1() == 1) leftOnLineFlag = true;
                } else {
                    if (bean.getData().getPowerSwitch_1().getValue() == 1) leftOnLineFlag = true;
                }
                if (leftOnLineFlag) {
                    tvSwitchStateLeft.setText(getString(R.string.device_light_open));
                    leftCommonSwitchView.setImageDrawable(getDrawable(R.mipmap.icon_lighting_open));
                    leftCommonSwitchView.setAlpha(1F);
                } else {
                    tvSwitchStateLeft.setText(getString(R.string.device_light_down));
                    leftCommonSwitchView.setImageDrawable(getDrawable(R.mipmap.icon_lighting_close));
                    leftCommonSwitchView.setAlpha(0.3F);
                }
                tvLightOne.setText(bean.getData().getSwitch1name().getValue());
                if (bean.getData().getDualControl1() != null) {
                    // Turns the untyped DualControl1 value back into JSON and parses it into
                    // SwitchDualControlBean. A binding without a remote device name leaves both
                    // the label and dualControlBean1 unchanged.
                    String dualControl1 = GsonHelper.toJson(bean.getData().getDualControl1().getValue());
                    if (!"".equals(dualControl1)) {
                        SwitchDualControlBean dualControlBean1 = GsonHelper.parse(dualControl1, SwitchDualControlBean.class);
                        if (dualControlBean1 != null && dualControlBean1.getRemoteDeviceName() != null) {
                            this.dualControlBean1 = GsonHelper.parse(dualControl1, SwitchDualControlBean.class);
                            //有其他开关绑定
                            if (this.dualControlBean1.getRemoteEp() != 0) {
                                String deviceShowName = localDataSource.getDeviceShowNameByMac(this.dualControlBean1.getRemoteDeviceName());
                                tvBindOne.setText(String.format(
                                        getString(R.string.device_unBind_switch_modify),
                                                deviceShowName + " " + new DeviceConfigGetUtil().getShowSwitchName(this.dualControlBean1.getRemoteEp())));
                            } else {
                                //尚未绑定
                                tvBindOne.setText(R.string.device_switch_not_bind);
                            }
                        }
                    } else {
                        //尚未绑定
                        tvBindOne.setText(R.string.device_switch_not_bind);
                    }
                }
                //产品支持场景时，才进行场景绑定关系查询
                if (productPK.equals(getString(R.string.device_pk_one_switch))
                        || productPK.equals(getString(R.string.device_pk_one_switch_debug)) || productPK
                        .equals(getString(R.string.device_pk_one_switch_amelia_new)) || productPK
                        .equals(getString(R.string.device_pk_one_switch_amelia_new_debug))) {
                    getSceneBindRelation();
                }
            } catch (Exception ignore) {
            }
        });
    }

    /**
     * On return to this screen, the online state is fetched again if the SDK session exists;
     * properties are not re-read here.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (panelDevice != null) {
            getEqStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Another instance may already have replaced the static handle, so it is cleared only
        // while it still points at this one.
        if (instance == this) {
            instance = null;
        }
        if (panelDevice != null) {
            // Ends the PanelDevice session started in initSdk.
            panelDevice.uninit();
        }
    }

}
