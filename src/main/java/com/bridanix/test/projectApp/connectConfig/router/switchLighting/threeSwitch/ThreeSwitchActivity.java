/*
 * Drives the control screen for a three-channel switch device. It connects a PanelDevice for the
 * iotId passed in the launching Intent, and once init succeeds it queries the online status, reads
 * every property and subscribes to reports. Property reads and event reports both land in the
 * response bean, are mirrored into the request bean, and are drawn by refreshUi on the main-thread
 * handler. A lamp tap flips the request bean first, redraws from it, then sends one property; a
 * rejected write triggers a re-read three seconds later. Scene bindings per key live in
 * keyBindData, and a bound key stops its lamp tap from toggling power.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.threeSwitch;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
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
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The status field gates every action that talks to the device. Child screens are all started with
 * the same request code and answer through three result codes handled in onActivityResult.
 */
public class ThreeSwitchActivity extends AppCompatActivity {
    /**
     * Points at the most recently created screen; onCreate sets it, and onDestroy clears it only
     * if it still points at the instance being destroyed.
     */
    public static ThreeSwitchActivity instance;
    /**
     * Result code a child returns together with a "title" extra to rename the toolbar.
     */
    public static int titleResultCode = 98;
    /**
     * Result code a child returns to close this screen as well.
     */
    public static int finishResultCode = 97; //结束Activity resultCode
    private static final String TAG = "ThreeSwitchActivity";
    private PanelDevice panelDevice;
    private String iotId;
    private String iotDeviceId;
    private String productPK;
    private String spaceId;
    private String deviceName;
    private String productName;
    private String spaceName;

    /**
     * Local copy of the switch states that taps toggle before the device answers. It is rebuilt
     * from the response bean after every successful property read, so each tap starts from the
     * last state the device reported.
     */
    private ThreeSwitchRequestPropertiesBean threeSwitchRequestPropertiesBean = new ThreeSwitchRequestPropertiesBean();
    /**
     * Last parsed property read, with missing entries filled with defaults; it stays null until
     * getEqPropsCallBack parses one, and eventCallback updates it field by field afterwards.
     */
    private ThreeSwitchResponsePropertiesBean threeSwitchResponsePropertiesBean;
    /**
     * The code treats 1 as online and anything else as offline. It starts at 0, so every guarded
     * action shows the offline toast until statusCallback has run.
     */
    private int status = 0;
    private SimpleToolBar simpleToolBar;
    private Gson gson;
    private LoadingLayout progressBar;
    private Handler mHandler = new Handler();
    private String title;
    /**
     * Maps a key index "0", "1" or "2" to the scene id bound to that key, and an empty string
     * means no scene. Entries are preset in initData and reset in getSceneBindRelation, so the
     * click listeners always find a value.
     */
    private ConcurrentHashMap<String, String> keyBindData;

    private ImageView leftCommonSwitchView;

    private ImageView middleCommonSwitchView;

    private ImageView rightCommonSwitchView;

    private TextView tvSwitchStateLeft;

    private TextView tvSwitchStateMiddle;

    private TextView tvSwitchStateRihgt;

    /**
     * Recomputed from scratch on every refreshUi pass; true means that channel is drawn as on.
     */
    private boolean leftOnLineFlag;
    private boolean middleOnLineFlag;
    private boolean rightOnLineFlag;
    /**
     * One-shot guard, so the offline dialog appears at most once for each instance of this screen.
     */
    private boolean showOfflineHint = true;
    /**
     * Used for every startActivityForResult here, and onActivityResult checks it before looking at
     * the result code.
     */
    private static int requestCode = 96;

    private TextView tvBindOne;
    private TextView tvBindTwo;
    private TextView tvBindThree;
    private TextView tvBindSceneOne;
    private TextView tvBindSceneTwo;
    private TextView tvBindSceneThree;
    private LinearLayout llContent;
    /**
     * Each bean starts with an empty remote device name and endpoint 0, which reads as not bound.
     * refreshUi replaces it when the device reports a DualControl value that has a remote device
     * name, and refreshSceneBindShow attaches the bound scene to it.
     */
    private SwitchDualControlBean dualControlBean1 = new SwitchDualControlBean("", 0);
    private SwitchDualControlBean dualControlBean2 = new SwitchDualControlBean("", 0);
    private SwitchDualControlBean dualControlBean3 = new SwitchDualControlBean("", 0);

    private TextView tvLightOne;
    private TextView tvLightTwo;
    private TextView tvLightThree;

    /**
     * Result code from a child that changed scene bindings; it triggers a redraw that fetches the
     * bindings again.
     */
    private static int editSceneBindResult = 9;
    /**
     * Shared holder for the cached scene list and the device display names that
     * refreshSceneBindShow and refreshUi read.
     */
    private DataSingleCase localDataSource = DataSingleCase.Companion.getInstance();
    private IIntelligentModel mIntelligentModel;
    /**
     * Read from the launching Intent and defaulting to true; when it is false, taps, binding and
     * renaming all return early, and the value is forwarded to the settings screen.
     */
    private boolean isControl = true;

    /**
     * The init order matters: initView creates keyBindData and finds the views that initData
     * writes to, initToolBar uses the title that initData resolves, and initSdk comes last because
     * its callbacks use all of these.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.device_three_switch_activity_layout);
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onRestart() {
        // panelDevice exists only after initSdk. On return from another screen only the online
        // status is queried again; properties are not re-read here.
        super.onRestart();
        if (this.panelDevice != null) {
            //查询返回设备状态
            this.getEqStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer instance may already have replaced the static reference, so it is cleared only
        // when it still points here.
        if (instance == this) {
            instance = null;
        }
        if (this.panelDevice != null) {
            this.panelDevice.uninit();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks require this screen's own request code, so results from other requests
        // are ignored.
        if (requestCode == ThreeSwitchActivity.requestCode && resultCode == finishResultCode) {
            finish();
        }

        // The new title also goes to the settings screen as device_name the next time its menu is
        // opened.
        if (requestCode == ThreeSwitchActivity.requestCode && resultCode == titleResultCode) {
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }

        // Redraws from the last property read with isShowHint true, which for the listed product
        // keys fetches the scene bindings from the server again.
        if (requestCode == ThreeSwitchActivity.requestCode && resultCode == editSceneBindResult) {
            refreshUi(threeSwitchResponsePropertiesBean, false, true);
        }
    }

    private void initView() {
        // The model and the map are created first because initData, which runs next, writes the
        // three default keys into keyBindData.
        mIntelligentModel = new IntelligentModel();
        keyBindData = new ConcurrentHashMap<>();
        simpleToolBar = (SimpleToolBar) findViewById(R.id.lamps_toolbar);
        leftCommonSwitchView = (ImageView) findViewById(R.id.iv_switch);
        middleCommonSwitchView = (ImageView) findViewById(R.id.iv_switch_two);
        rightCommonSwitchView = (ImageView) findViewById(R.id.iv_switch_three);
        tvSwitchStateLeft = (TextView) findViewById(R.id.tv_switch_state_left);
        tvSwitchStateMiddle = (TextView) findViewById(R.id.tv_switch_state_middle);
        tvSwitchStateRihgt = (TextView) findViewById(R.id.tv_switch_state_right);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        tvBindOne = (TextView) findViewById(R.id.tv_bind_one);
        tvBindTwo = (TextView) findViewById(R.id.tv_bind_two);
        tvBindThree = (TextView) findViewById(R.id.tv_bind_three);
        tvBindSceneOne = (TextView) findViewById(R.id.tv_bind_scene_one);
        tvBindSceneTwo = (TextView) findViewById(R.id.tv_bind_scene_two);
        tvBindSceneThree = (TextView) findViewById(R.id.tv_bind_scene_three);
        tvLightOne = (TextView) findViewById(R.id.tv_light_one);
        tvLightTwo = (TextView) findViewById(R.id.tv_light_two);
        tvLightThree = (TextView) findViewById(R.id.tv_light_three);

        // Bind labels start visible; initData hides them again for products that DeviceAnyUtils
        // reports as the light variant.
        tvBindOne.setVisibility(View.VISIBLE);
        tvBindTwo.setVisibility(View.VISIBLE);
        tvBindThree.setVisibility(View.VISIBLE);

        gson = new Gson();
        // The loading overlay is laid over the content and centred, and it stays shown until the
        // first refreshUi pass or a failed property parse hides it.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        this.addContentView(progressBar, layoutParams);
        progressBar.show("");
        setListener();
    }

    private void setListener() {
        // Tap flow: a view-only screen ignores the tap, and a key with a scene bound does nothing
        // here. Otherwise the device must be online, the request value is flipped, the lamp is
        // redrawn from the request bean and one property is sent. Example: PowerSwitch_1 at 0
        // becomes 1, the open icon shows at once, and if the device rejects the write the re-read
        // three seconds later restores the reported state.
        leftCommonSwitchView.setOnClickListener(v -> {
            if (!isControl) {
                return;
            }
            //如果Bind为空才可以控制物理开关
            if (keyBindData.get("0").isEmpty() || keyBindData.get("0").equals("")) {
                if (status != 1) {
                    ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                    return;
                }
                int powerSwitch1 = switchOpposite(threeSwitchRequestPropertiesBean.getItems().getPowerSwitch_1());
                threeSwitchRequestPropertiesBean.getItems().setPowerSwitch_1(powerSwitch1);
                refreshUi(threeSwitchResponsePropertiesBean, true, false);
                setProperties("PowerSwitch_1", powerSwitch1);
            }
        });

        // Same flow as the left lamp, using key "1" and PowerSwitch_2.
        middleCommonSwitchView.setOnClickListener(v -> {
            if (!isControl) {
                return;
            }
            //如果Bind为空才可以控制物理开关
            if (keyBindData.get("1").isEmpty() || keyBindData.get("1").equals("")) {
                if (status != 1) {
                    ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                    return;
                }
                int powerSwitch2 = switchOpposite(threeSwitchRequestPropertiesBean.getItems().getPowerSwitch_2());
                threeSwitchRequestPropertiesBean.getItems().setPowerSwitch_2(powerSwitch2);
                refreshUi(threeSwitchResponsePropertiesBean, true, false);
                setProperties("PowerSwitch_2", powerSwitch2);
            }
        });

        // Same flow as the left lamp, using key "2" and PowerSwitch_3.
        rightCommonSwitchView.setOnClickListener(v -> {
            if (!isControl) {
                return;
            }
            //如果Bind为空才可以控制物理开关
            if (keyBindData.get("2").isEmpty() || keyBindData.get("2").equals("")) {
                if (status != 1) {
                    ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                    return;
                }
                int powerSwitch2 = switchOpposite(threeSwitchRequestPropertiesBean.getItems().getPowerSwitch_3());
                threeSwitchRequestPropertiesBean.getItems().setPowerSwitch_3(powerSwitch2);
                refreshUi(threeSwitchResponsePropertiesBean, true, false);
                setProperties("PowerSwitch_3", powerSwitch2);
            }
        });

        // Passes the currently shown channel name so the unbind dialog can name the channel.
        tvBindOne.setOnClickListener(v -> {
            intentToBindSwitch(tvLightOne.getText().toString(), "DualControl1", dualControlBean1);
        });

        tvBindTwo.setOnClickListener(v -> {
            intentToBindSwitch(tvLightTwo.getText().toString(), "DualControl2", dualControlBean2);
        });

        tvBindThree.setOnClickListener(v -> {
            intentToBindSwitch(tvLightThree.getText().toString(), "DualControl3", dualControlBean3);
        });

        // The index must match the keyBindData key and the bean must match the DualControl
        // property, so the scene screen edits the same channel.
        tvBindSceneOne.setOnClickListener(v -> {
            intentToSceneBind(0, dualControlBean1, "DualControl1");
        });

        tvBindSceneTwo.setOnClickListener(v -> {
            intentToSceneBind(1, dualControlBean2, "DualControl2");
        });

        tvBindSceneThree.setOnClickListener(v -> {
            intentToSceneBind(2, dualControlBean3, "DualControl3");
        });

        // The property name passed here is the one written to the device when the rename is
        // confirmed.
        tvLightOne.setOnClickListener(v -> {
            showModifySwitchNameDialog("switch1name", tvLightOne, tvLightOne.getText().toString());
        });

        tvLightTwo.setOnClickListener(v -> {
            showModifySwitchNameDialog("switch2name", tvLightTwo, tvLightTwo.getText().toString());
        });

        tvLightThree.setOnClickListener(v -> {
            showModifySwitchNameDialog("switch3name", tvLightThree, tvLightThree.getText().toString());
        });

    }

    private void intentToSceneBind(int keyID, SwitchDualControlBean switchDualControlBean, String dualControlProperty) {
        // When isControl is false, the screen is view-only for binding, scene binding and
        // renaming. The power toggles in setListener check this flag as well.
        if (!isControl) {
            return;
        }
        if (status != 1) {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            return;
        }
        // Prefers an identifier already stored on the bean; otherwise it uses the display name
        // that DeviceConfigGetUtil derives from the remote endpoint.
        String identify = "";
        if (switchDualControlBean.getIdentifier() != null && !switchDualControlBean.getIdentifier().isEmpty()) {
            identify = switchDualControlBean.getIdentifier();
        } else {
            identify = new DeviceConfigGetUtil().getShowSwitchName(switchDualControlBean.getRemoteEp());
        }

        // The scene screen receives the product key, device, key index and the property that names
        // the channel.
        Intent intent = new Intent(this, SceneBindActivity.class);
        intent.putExtra("device_pk", productPK);
        intent.putExtra("iotId", iotId);
        intent.putExtra("keyID", keyID);
        intent.putExtra("dualControl", dualControlProperty);
        intent.putExtra("identify", identify);
        intent.putExtra("originalBindDeviceName", switchDualControlBean.getRemoteDeviceName());
        // The bind device is sent only when a remote device name exists, and that name fills both
        // the destination MAC and the property name.
        if (switchDualControlBean.getRemoteDeviceName() != null) {
            SceneDeviceBindBean neb = new SceneDeviceBindBean();
            neb.setDestMac(switchDualControlBean.getRemoteDeviceName());
            neb.setPropertyName(switchDualControlBean.getRemoteDeviceName());
            intent.putExtra("bindDevice", neb);
        }
        // An empty string is sent when no scene is attached, so the receiver always gets a string
        // for this extra.
        if (switchDualControlBean.getSceneBean() != null && switchDualControlBean.getSceneBean().getSceneId() != null) {
            intent.putExtra("oneSaveSceneId", switchDualControlBean.getSceneBean().getSceneId());
        } else {
            intent.putExtra("oneSaveSceneId", "");
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The shared request code lets a result of editSceneBindResult trigger the redraw in
        // onActivityResult.
        startActivityForResult(intent, requestCode);
    }

    /**
     * 获取场景Bind
     */
    private void getSceneBindRelation() {
        // Loads this device's stored scene settings for its keys, and on success always ends in
        // refreshSceneBindShow.
        mIntelligentModel.getSingleHASettings(iotId, new OnRequestListener() {
            @Override
            public void onOk(Object data) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(GsonHelper.toJson(data));
                    // All keys are reset before parsing, so a binding removed on the server also
                    // disappears here.
                    keyBindData.put("0", "");
                    keyBindData.put("1", "");
                    keyBindData.put("2", "");
                    // Without a settings entry, all three keys stay empty and every scene label
                    // reads as not bound.
                    if (!jsonObject.isNull("settings")) {
                        // Only the first settings entry is read, and its details list holds one
                        // name and value pair per key.
                        JSONArray oldDataArray = jsonObject.getJSONArray("settings").getJSONObject(0).getJSONArray("details");
                        for (int i = 0; i < oldDataArray.length(); i++) {
                            JSONObject dynamicStateObject = oldDataArray.getJSONObject(i);
                            // The last character of the name picks the key index; for example, a
                            // name ending in "2" is stored under key "2".
                            String key = dynamicStateObject.getString("name");
                            int keyLength = key.length();
                            String sceneValue = dynamicStateObject.getString("value");
                            // getSceneInfo returns a placeholder with an empty id when the value
                            // matches no cached scene.
                            SceneInfoBean sceneInfoBean = getSceneInfo(sceneValue);
                            if (sceneInfoBean != null) {
                                // Only values that match a cached scene are kept, so an unknown
                                // scene id leaves the key unbound.
                                if (!"".equals(sceneInfoBean.getSceneId())) {
                                    keyBindData.put(key.substring(keyLength - 1), sceneValue);
                                }
                            }

                        }
                    }
                    refreshSceneBindShow();

                } catch (JSONException e) {
                    // A malformed payload still redraws, using whatever keys were stored before
                    // the error.
                    refreshSceneBindShow();
                }
            }

            @Override
            public void onFail(int i, String message) {
                // The icons are made visible again because refreshUi may have hidden them while
                // waiting for this result.
                mHandler.post(() -> {
                    leftCommonSwitchView.setVisibility(View.VISIBLE);
                    middleCommonSwitchView.setVisibility(View.VISIBLE);
                    rightCommonSwitchView.setVisibility(View.VISIBLE);
                    // The message "name is null" gets no toast; any other failure message is
                    // shown.
                    if (!"name is null".equals(message)) {
                        ToastUtil.showLong(App.getInstance(), message);
                    }
                });
            }
        });

    }

    /**
     * Returns 1 for 0 and 0 for any other value, so a state of 1, or an unexpected 2, both become
     * 0.
     */
    public int switchOpposite(int status) {
        Log.e("...DeviceManager", "switchOpposite.." + status);
        if (status == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Tapping a bind label either offers to unbind an existing link or opens the screen for
     * binding a new one, and both paths require an online device.
     */
    private void intentToBindSwitch(String switchName, String dualControlProperty, SwitchDualControlBean switchDualControlBean) {
        if (!isControl) {
            return;
        }
        if (status != 1) {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            return;
        }
        // A non-empty display name for the remote endpoint counts as an existing binding.
        String identify = new DeviceConfigGetUtil().getShowSwitchName(switchDualControlBean.getRemoteEp());
        if (!identify.isEmpty() && !"".equals(identify)) {
            // While a binding exists, the unbind dialog is shown instead of opening the bind
            // screen.
            showSwitchUnbindDialog(switchName, dualControlProperty);
        } else {
            // In this branch the identifier forwarded as originalBindIdentifier is empty, because
            // that is how the branch was reached.
            Intent intent = new Intent(this, BindSwitchDeviceActivity.class);
            intent.putExtra("iotId", iotId);
            intent.putExtra("productKey", productPK);
            intent.putExtra("editProperty", dualControlProperty);
            intent.putExtra("originalBindIdentifier", identify);
            intent.putExtra("originalBindDeviceName", switchDualControlBean.getRemoteDeviceName());
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, requestCode);
        }
    }

    private void initToolBar() {
        // The title comes from initData. The menu opens the settings screen with the device's
        // identity, and its results come back through the shared request code, so the finish and
        // rename codes take effect here.
        simpleToolBar
                .setTitle(title)
                .setTitleColor(Color.WHITE)
                .setBack(true)
                .setMenu(true)
                .isShowBottomLine(false)
                .setBackGround(0)
                .setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onBackClick(View view) {
                        finish();
                    }

                    @Override
                    public void onMenuClick(View view) {
                        Intent intent = new Intent(ThreeSwitchActivity.this, MoreSettingActivity.class);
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

                    @Override
                    public void onTitleClick(View view) {

                    }
                });
    }

    private void initData() {
        // Every identifier the menu and the bind screens forward is read once here from the
        // launching Intent.
        iotId = getIntent().getStringExtra("iotId");
        spaceName = getIntent().getStringExtra("spaceName");
        iotDeviceId = getIntent().getStringExtra("iotDeviceId");
        productName = getIntent().getStringExtra("product_name");
        productPK = getIntent().getStringExtra("device_pk");
        spaceId = getIntent().getStringExtra("spaceId");
        deviceName = getIntent().getStringExtra("deviceName");
        isControl = getIntent().getBooleanExtra("isControl", true);
        // A fixed default title is used when the Intent carries no title or an empty one.
        title = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "智能灯";
        threeSwitchRequestPropertiesBean.setIotId(iotId);
        // Defaults in force until the first property read: all channels off, empty placeholder
        // objects for the dual-control values, and channel names from string resources.
        threeSwitchRequestPropertiesBean.setItems(new ThreeSwitchRequestPropertiesBean.Items(0, 0, 0, new Object(), new Object(), new Object(), getString(R.string.device_switch_front_light), getString(R.string.device_switch_middle_light), getString(R.string.device_switch_back_light)));
        // These keys are preset so the lamp click listeners never find a missing entry, even if
        // the scene settings are never fetched.
        keyBindData.put("0", "");
        keyBindData.put("1", "");
        keyBindData.put("2", "");
        // Only products that DeviceAnyUtils marks as supporting scene binding fetch the bindings
        // and show the scene labels.
        if (DeviceAnyUtils.INSTANCE.isDualControlSence(this, productPK)) {
            getSceneBindRelation();
            tvBindSceneOne.setVisibility(View.VISIBLE);
            tvBindSceneTwo.setVisibility(View.VISIBLE);
            tvBindSceneThree.setVisibility(View.VISIBLE);
        }

        // This check runs after the previous one, so for these products it hides the scene labels
        // and the bind labels even if they were just shown.
        if (DeviceAnyUtils.INSTANCE.isAmeliaLightDevice(this, productPK)) {
            tvBindSceneOne.setVisibility(View.GONE);
            tvBindSceneTwo.setVisibility(View.GONE);
            tvBindSceneThree.setVisibility(View.GONE);
            tvBindOne.setVisibility(View.GONE);
            tvBindTwo.setVisibility(View.GONE);
            tvBindThree.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化SDK
     * 只需执行一次即可 请勿做初始化SDK多次调用！！！！
     */
    private void initSdk() {
        // panelDevice is created once per screen, and onDestroy releases it with uninit.
        this.panelDevice = new PanelDevice(this.iotId);
        this.panelDevice.init(this, this.initCallback);
    }

    //初始化回调
    private IPanelCallback initCallback = (isSuccess, Object) -> {
        // The three calls are started back to back, and their results arrive separately through
        // statusCallback, getEqPropsCallBack and eventCallback. A failed init is only logged, with
        // no retry.
        if (isSuccess) {
            //一进来查询设备状态
            this.getEqStatus();
            this.getProperties();
            this.subAllEvents();
        }
        if (!isSuccess) {
            ALog.e(TAG, "initSdk fail");
        }
        if (Object == null || TextUtils.isEmpty(String.valueOf(Object))) {
            ALog.e(TAG, "initCallback Object is null");
            return;
        }

    };

    // 获取设备状态回调
    private IPanelCallback statusCallback = (isSuccess, object) -> {
        // Runs on the handler so the toolbar and dialog are touched from the thread that created
        // mHandler.
        mHandler.post(() -> {
            if (isSuccess) {
                StatusBean statusVO = gson.fromJson(String.valueOf(object), StatusBean.class);
                // status becomes the reported value, or 0 when the payload has no data block.
                status = statusVO.getData() != null ? statusVO.getData().getStatus() : 0;
                if (statusVO.getData() != null && statusVO.getData().getStatus() == 1) {
                    //在线
                    simpleToolBar.setTitleState(getString(R.string.device_status_online));
                } else {
                    //离线
                    simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                }
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                status = 0;
                // On failure the raw callback payload is shown to the user as the toast text.
                ToastUtil.showLong(App.getInstance(), String.valueOf(object));
            }
            // Both a failed query and a reported offline status lead to the hint dialog, but only
            // on the first time for this instance.
            if (status != 1) {
                if (showOfflineHint) {
                    showOfflineHint = false;
                    new InstructionsDialog(this).showDeviceOfflineHintDialog();
                }
            }
        });

    };

    // 获取实例所有属性回调
    private IPanelCallback getEqPropsCallBack = (isSuccess, object) -> {
        // The isSuccess flag is not checked; the parse outcome decides which path runs.
        ALog.d(TAG, "getEqPropsCallBack" + String.valueOf(object));
        try {
            threeSwitchResponsePropertiesBean = gson.fromJson(String.valueOf(object), ThreeSwitchResponsePropertiesBean.class);
            // Any property the device did not report is filled with a default: channels off, empty
            // dual-control objects and the resource names. This lets refreshUi and eventCallback
            // call getValue on every field without null checks.
            if (threeSwitchResponsePropertiesBean.getData().getPowerSwitch_1() == null) {
                threeSwitchResponsePropertiesBean.getData().setPowerSwitch_1(new ThreeSwitchResponsePropertiesBean.DataBean.PowerSwitch_1(0));
            }
            if (threeSwitchResponsePropertiesBean.getData().getPowerSwitch_2() == null) {
                threeSwitchResponsePropertiesBean.getData().setPowerSwitch_2(new ThreeSwitchResponsePropertiesBean.DataBean.PowerSwitch_2(0));
            }
            if (threeSwitchResponsePropertiesBean.getData().getPowerSwitch_3() == null) {
                threeSwitchResponsePropertiesBean.getData().setPowerSwitch_3(new ThreeSwitchResponsePropertiesBean.DataBean.PowerSwitch_3(0));
            }
            if (threeSwitchResponsePropertiesBean.getData().getDualControl1() == null) {
                threeSwitchResponsePropertiesBean.getData().setDualControl1(new ThreeSwitchResponsePropertiesBean.DataBean.DualControl1(new Object()));
            }
            if (threeSwitchResponsePropertiesBean.getData().getDualControl2() == null) {
                threeSwitchResponsePropertiesBean.getData().setDualControl2(new ThreeSwitchResponsePropertiesBean.DataBean.DualControl2(new Object()));
            }
            if (threeSwitchResponsePropertiesBean.getData().getDualControl3() == null) {
                threeSwitchResponsePropertiesBean.getData().setDualControl3(new ThreeSwitchResponsePropertiesBean.DataBean.DualControl3(new Object()));
            }

            if (threeSwitchResponsePropertiesBean.getData().getSwitch1name() == null) {
                threeSwitchResponsePropertiesBean.getData().setSwitch1name(new ThreeSwitchResponsePropertiesBean.DataBean.switch1name(getString(R.string.device_switch_front_light)));
            }

            if (threeSwitchResponsePropertiesBean.getData().getSwitch2name() == null) {
                threeSwitchResponsePropertiesBean.getData().setSwitch2name(new ThreeSwitchResponsePropertiesBean.DataBean.switch2name(getString(R.string.device_switch_middle_light)));
            }

            if (threeSwitchResponsePropertiesBean.getData().getSwitch3name() == null) {
                threeSwitchResponsePropertiesBean.getData().setSwitch3name(new ThreeSwitchResponsePropertiesBean.DataBean.switch3name(getString(R.string.device_switch_back_light)));
            }

            // The request bean is rebuilt from the device values, so the next tap flips the real
            // state instead of an earlier optimistic one.
            threeSwitchRequestPropertiesBean.setItems(new ThreeSwitchRequestPropertiesBean.Items(threeSwitchResponsePropertiesBean.getData().getPowerSwitch_1().getValue(),
                    threeSwitchResponsePropertiesBean.getData().getPowerSwitch_2().getValue(),
                    threeSwitchResponsePropertiesBean.getData().getPowerSwitch_3().getValue(),
                    threeSwitchResponsePropertiesBean.getData().getDualControl1().getValue(),
                    threeSwitchResponsePropertiesBean.getData().getDualControl2().getValue(),
                    threeSwitchResponsePropertiesBean.getData().getDualControl3().getValue(),
                    threeSwitchResponsePropertiesBean.getData().getSwitch1name().getValue(),
                    threeSwitchResponsePropertiesBean.getData().getSwitch2name().getValue(),
                    threeSwitchResponsePropertiesBean.getData().getSwitch3name().getValue()));
            // isShowHint is true, so for the listed product keys each full property read also
            // fetches the scene bindings again.
            refreshUi(threeSwitchResponsePropertiesBean, false, true);
        } catch (Exception e) {
            // Any exception during parsing or filling skips the redraw, but the loading overlay is
            // still removed and the content shown.
            mHandler.post(() -> {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
            });
        }
    };


    // 修改属性回调
    private IPanelCallback setEqPropsCallBack = (isSuccess, object) -> {
        // String.valueOf turns a null reply into "null", which is not empty but also lacks
        // "code":200, so it too schedules the re-read.
        if (!TextUtils.isEmpty(String.valueOf(object))) {
            ALog.d(TAG, "setEqPropsCallBack" + String.valueOf(object));
            // Success is detected by substring match on the raw reply. A reply without "code":200
            // re-reads all properties after 3000 ms, so the optimistic icon is replaced by the
            // device's state.
            if (!String.valueOf(object).contains("\"code\":200")) {
                mHandler.postDelayed(() -> getProperties(), 3 * 1000);
            }
        } else {
            mHandler.postDelayed(() -> getProperties(), 3 * 1000);
        }

    };

    //调用服务回调
    private IPanelCallback invokeServiceCallBack = (isSuccess, object) -> {
        // Only logs; it serves the invokeService overload that takes a ready JSON string.
        ALog.d(TAG, isSuccess + "invokeServiceCallBack" + String.valueOf(object));
    };

    //事件回调
    private IPanelEventCallback eventCallback = (s, s1, object) -> {
        // Event reports are merged field by field into both beans, so fields absent from a report
        // keep their previous values.
        ALog.d(TAG, "eventCallback_data:" + String.valueOf(object));
        try {
            // Any report whose text contains a status key also triggers a fresh status query.
            if (String.valueOf(object).contains("\"status\":")) {
                getEqStatus();
            }
            ThreeSwitchEventCallbackBean eventCallbackBean = gson.fromJson(String.valueOf(object), ThreeSwitchEventCallbackBean.class);
            if (eventCallbackBean.getItems().getPowerSwitch_1() != null) {
                threeSwitchResponsePropertiesBean.getData().setPowerSwitch_1(new ThreeSwitchResponsePropertiesBean.DataBean.PowerSwitch_1(eventCallbackBean.getItems().getPowerSwitch_1().getValue()));
                // The request bean is kept equal to the reported value, so the next tap toggles
                // from what the device last said.
                threeSwitchRequestPropertiesBean.getItems().setPowerSwitch_1(threeSwitchResponsePropertiesBean.getData().getPowerSwitch_1().getValue());
            }
            if (eventCallbackBean.getItems().getPowerSwitch_2() != null) {
                threeSwitchResponsePropertiesBean.getData().setPowerSwitch_2(new ThreeSwitchResponsePropertiesBean.DataBean.PowerSwitch_2(eventCallbackBean.getItems().getPowerSwitch_2().getValue()));
                threeSwitchRequestPropertiesBean.getItems().setPowerSwitch_2(threeSwitchResponsePropertiesBean.getData().getPowerSwitch_2().getValue());
            }
            if (eventCallbackBean.getItems().getPowerSwitch_3() != null) {
                threeSwitchResponsePropertiesBean.getData().setPowerSwitch_3(new ThreeSwitchResponsePropertiesBean.DataBean.PowerSwitch_3(eventCallbackBean.getItems().getPowerSwitch_3().getValue()));
                threeSwitchRequestPropertiesBean.getItems().setPowerSwitch_3(threeSwitchResponsePropertiesBean.getData().getPowerSwitch_3().getValue());
            }
            if (eventCallbackBean.getItems().getDualControl1() != null) {
                threeSwitchResponsePropertiesBean.getData().setDualControl1(new ThreeSwitchResponsePropertiesBean.DataBean.DualControl1(eventCallbackBean.getItems().getDualControl1().getValue()));
                threeSwitchRequestPropertiesBean.getItems().setDualControl1(threeSwitchResponsePropertiesBean.getData().getDualControl1().getValue());
            }
            if (eventCallbackBean.getItems().getDualControl2() != null) {
                threeSwitchResponsePropertiesBean.getData().setDualControl2(new ThreeSwitchResponsePropertiesBean.DataBean.DualControl2(eventCallbackBean.getItems().getDualControl2().getValue()));
                threeSwitchRequestPropertiesBean.getItems().setDualControl2(threeSwitchResponsePropertiesBean.getData().getDualControl2().getValue());
            }

            if (eventCallbackBean.getItems().getDualControl3() != null) {
                threeSwitchResponsePropertiesBean.getData().setDualControl3(new ThreeSwitchResponsePropertiesBean.DataBean.DualControl3(eventCallbackBean.getItems().getDualControl3().getValue()));
                threeSwitchRequestPropertiesBean.getItems().setDualControl3(threeSwitchResponsePropertiesBean.getData().getDualControl3().getValue());
            }
            if (eventCallbackBean.getItems().getSwitch1name() != null) {
                threeSwitchResponsePropertiesBean.getData().setSwitch1name(new ThreeSwitchResponsePropertiesBean.DataBean.switch1name(eventCallbackBean.getItems().getSwitch1name().getValue()));
                threeSwitchRequestPropertiesBean.getItems().setSwitch1name(threeSwitchResponsePropertiesBean.getData().getSwitch1name().getValue());
            }
            if (eventCallbackBean.getItems().getSwitch2name() != null) {
                threeSwitchResponsePropertiesBean.getData().setSwitch2name(new ThreeSwitchResponsePropertiesBean.DataBean.switch2name(eventCallbackBean.getItems().getSwitch2name().getValue()));
                threeSwitchRequestPropertiesBean.getItems().setSwitch2name(threeSwitchResponsePropertiesBean.getData().getSwitch2name().getValue());
            }
            if (eventCallbackBean.getItems().getSwitch3name() != null) {
                threeSwitchResponsePropertiesBean.getData().setSwitch3name(new ThreeSwitchResponsePropertiesBean.DataBean.switch3name(eventCallbackBean.getItems().getSwitch3name().getValue()));
                threeSwitchRequestPropertiesBean.getItems().setSwitch3name(threeSwitchResponsePropertiesBean.getData().getSwitch3name().getValue());
            }
            // isShowHint is false here, so scene labels are redrawn from the cached keyBindData
            // without another server call.
            refreshUi(threeSwitchResponsePropertiesBean, false, false);
        } catch (Exception e) {
            // Any failure while merging the report, including one that arrives before the first
            // property read has filled the response bean, is only logged.
            Log.e("...", e.toString());
        }

    };


    //设置数字属性 开关控制Property为数字
    public void setProperties(String key, int value) {
        // No online check happens here because each caller checks status first. Example: key
        // PowerSwitch_1 with value 1 produces {"iotId":"<id>","items":{"PowerSwitch_1":1}}.
        String items = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + value + "}}";
        this.panelDevice.setProperties(items, this.setEqPropsCallBack);
    }

    //设置字符串属性
    public void setStringProperties(String key, String value, int ep, IPanelCallback callback) {
        // Returns with only a toast when offline, so the callback passed in is not called in that
        // case.
        if (status != 1) {
            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_offline));
            return;
        }
        // Writes one dual-control property as an object. Example: key DualControl1 with endpoint 2
        // produces "DualControl1":{"RemoteDeviceName":"<name>","RemoteEp":2}.
        String items = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":{\"RemoteDeviceName\":\"" + value + "\",\"RemoteEp\":" + ep + "}}}";
        Log.e(".........", items);
        this.panelDevice.setProperties(items, callback);
    }

    //设置字符串属性
    public void setStringProperties(String key, String value) {
        if (status != 1) {
            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_offline));
            return;
        }
        // JSONObject.quote adds the surrounding quotes and escapes quotes and backslashes, so any
        // channel name keeps the payload valid JSON.
        String items = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + JSONObject.quote(value) + "}}";
        this.panelDevice.setProperties(items, this.setEqPropsCallBack);
    }

    //获取所有属性
    public void getProperties() {
        // Results arrive in getEqPropsCallBack, which parses them and redraws the screen.
        this.panelDevice.getProperties(getEqPropsCallBack);
    }

    //获取设备状态
    public void getEqStatus() {
        // Results arrive in statusCallback, which updates status and the toolbar state.
        this.panelDevice.getStatus(statusCallback);
    }

    // 调用服务
    public void invokeService(String items) {
        this.panelDevice.invokeService(items, invokeServiceCallBack);
    }

    // 调用服务
    public void invokeService(HashMap<String, Object> hashMap, String identifier, IPanelCallback callback) {
        // The arguments are logged before the online check, so offline attempts are logged too.
        Log.e("ThreeSwitchActivity", GsonHelper.toJson(hashMap));
        // When offline, this returns before sending anything and reports failure to the callback
        // passed in.
        if (status != 1) {
            // When offline, the callback is told of the failure at once with the offline text, and
            // nothing is sent.
            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_offline));
            if (callback != null) {
                callback.onComplete(false, getString(R.string.device_offline));
            }
            return;
        }
        // Wraps the arguments with the device id and service identifier; invokeServiceRequest then
        // serializes the bean with fastjson.
        RequestInvokeServiceBean requestInvokeServiceBean = new RequestInvokeServiceBean();
        requestInvokeServiceBean.setIotId(iotId);
        requestInvokeServiceBean.setIdentifier(identifier);
        requestInvokeServiceBean.setArgs(hashMap);
        invokeServiceRequest(requestInvokeServiceBean, callback);
    }

    /**
     * Serializes the request and hands it to the SDK; an exception from either step is caught and
     * dropped without notifying the callback.
     */
    private void invokeServiceRequest(RequestInvokeServiceBean requestInvokeServiceBean, IPanelCallback callback) {
        try {
            //Object转成JsonString
            String jsonString = JSON.toJSONString(requestInvokeServiceBean);
            //调用对应productKey服务获取对应的数值
            this.panelDevice.invokeService(jsonString, callback);
        } catch (Exception e) {

        }
    }


    // 订阅所有属性上报事件
    public void subAllEvents() {
        // eventCallback receives every property and status report; the second callback only logs
        // whether the subscription itself succeeded.
        this.panelDevice.subAllEvents(this.eventCallback, new IPanelCallback() {
            @Override
            public void onComplete(boolean isSuccess, Object object) {
                ALog.d(TAG, isSuccess + "subAllEvents==" + String.valueOf(object));
            }
        });
    }

    /**
     * Every scene label is first reset to not bound, then each key with a cached scene gets that
     * scene's icon, name and bean. Because refreshUi calls this after drawing the lamp icons, a
     * bound scene's icon replaces the lamp icon for that key.
     */
    private void refreshSceneBindShow() {
        tvBindSceneOne.setText(String.format("%s%s", getString(R.string.scene), getString(R.string.device_scene_switch_not_bind)));
        tvBindSceneTwo.setText(String.format("%s%s", getString(R.string.scene), getString(R.string.device_scene_switch_not_bind)));
        tvBindSceneThree.setText(String.format("%s%s", getString(R.string.scene), getString(R.string.device_scene_switch_not_bind)));

        Set<String> keys = keyBindData.keySet();
        for (String key : keys) {
            SceneInfoBean sceneInfoBean = getSceneInfo(keyBindData.get(key));
            // The placeholder returned for an unknown id has an empty scene id, so unbound keys
            // keep the reset text.
            if (!"".equals(sceneInfoBean.getSceneId())) {
                // A scene icon name that matches no drawable resource gives 0, and the default
                // home icon is used instead.
                int logId = ResUtil.getDrawableByName(this, sceneInfoBean.getIcon());
                if(logId==0){
                    logId = R.drawable.icon_home_default;
                }
                if ("0".equals(key)) {
                    leftCommonSwitchView.setImageDrawable(getDrawable(logId));
                    leftCommonSwitchView.setAlpha(1.0f);
                    tvBindSceneOne.setText(String.format(getString(R.string.device_scene_name_modify), sceneInfoBean.getName()));
                    // Storing the scene on the bean lets intentToSceneBind pass its id as
                    // oneSaveSceneId.
                    dualControlBean1.setSceneBean(sceneInfoBean);
                } else if ("1".equals(key)) {
                    middleCommonSwitchView.setImageDrawable(getDrawable(logId));
                    middleCommonSwitchView.setAlpha(1.0f);
                    tvBindSceneTwo.setText(String.format(getString(R.string.device_scene_name_modify), sceneInfoBean.getName()));
                    dualControlBean2.setSceneBean(sceneInfoBean);
                } else if ("2".equals(key)) {
                    rightCommonSwitchView.setImageDrawable(getDrawable(logId));
                    rightCommonSwitchView.setAlpha(1.0f);
                    tvBindSceneThree.setText(String.format(getString(R.string.device_scene_name_modify), sceneInfoBean.getName()));
                    dualControlBean3.setSceneBean(sceneInfoBean);
                }
            }
        }
        // refreshUi hides the icons for the listed product keys, so they reappear only here, after
        // scene icons are applied, or in the onFail branch of getSceneBindRelation.
        leftCommonSwitchView.setVisibility(View.VISIBLE);
        middleCommonSwitchView.setVisibility(View.VISIBLE);
        rightCommonSwitchView.setVisibility(View.VISIBLE);

    }

    /**
     * A linear scan of the cached scenes where the last matching id wins. It never returns null:
     * with no cached list or no match, it returns a placeholder whose id and icon are empty.
     */
    private SceneInfoBean getSceneInfo(String sceneValue) {
        List<SceneInfoBean> sceneDetailList = localDataSource.getScenes();
        SceneInfoBean sceneInfoBean = new SceneInfoBean("", "");
        if (sceneDetailList != null) {
            for (SceneInfoBean sceneBean : sceneDetailList) {
                if (sceneValue.equals(sceneBean.getSceneId())) {
                    sceneInfoBean = sceneBean;
                }
            }
        }
        return sceneInfoBean;
    }

    /**
     * Opens a rename dialog prefilled with the current name and the cursor at the end; a view-only
     * screen ignores the tap.
     */
    private void showModifySwitchNameDialog(String switchPro, TextView switchNameView, String oldName) {
        if (!isControl) {
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        View centerView = LinearLayout.inflate(this, R.layout.dialog_confirm_edittext_layout, null);
        confirmDialog.setCenterView(centerView);
        EditText editText = centerView.findViewById(R.id.et_confirm);
        editText.setText(oldName);
        editText.setSelection(oldName.length());
        confirmDialog.setTitleInfo(getString(R.string.room_input_new_name));  //设置题目
        confirmDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {    //设置左右按钮监听事件
            @Override
            public void onRightClick(View v) {
                String newName = editText.getText().toString();
                // The limit counts encoded bytes, not characters; with UTF-8, ten CJK characters
                // take 30 bytes and pass, while eleven take 33 and are rejected with the dialog
                // still open.
                if (newName.getBytes().length > 30) {
                    ToastUtil.showLong(ThreeSwitchActivity.this, R.string.intel_input_room_name_too_long);
                    return;
                }
                confirmDialog.dismiss();
                // The label changes before the device confirms. If the device is offline,
                // setStringProperties only shows a toast, and the new label stays until the next
                // refresh replaces it.
                switchNameView.setText(newName);
                setStringProperties(switchPro, newName);
            }

            @Override
            public void onLeftClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();

    }

    /**
     * Confirming clears the link by calling DualControlService for this channel with an empty
     * remote device name and endpoint 0. The labels are not changed here; they update when the
     * device reports the new DualControl value.
     */
    private void showSwitchUnbindDialog(String switchName, String dualControlProperty) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitleInfo(getString(R.string.device_switch_unbind_hint));
        confirmDialog.setContentText(getString(R.string.device_switch_unbind_hint_content, switchName));
        confirmDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {    //设置左右按钮监听事件
            @Override
            public void onRightClick(View v) {
                confirmDialog.dismiss();
                progressBar.show("");
                HashMap<String, Object> hashMap = new HashMap<>();
                // The channel's local endpoint comes from the property name, as in
                // getLocalEpByIdentify.
                hashMap.put("LocalEp", getLocalEpByIdentify(dualControlProperty));
                hashMap.put("RemoteDeviceName", "");
                hashMap.put("RemoteEp", 0);
                invokeService(hashMap, "DualControlService", (isSuccess, object) -> {
                    // The reply is handled on the handler. A result of 0 in the data block counts
                    // as success, any other result or a failed call shows the failure toast, and
                    // the overlay is hidden on every path, including a reply that cannot be
                    // parsed.
                    mHandler.post(() -> {
                        if (isSuccess) {
                            try {
                                JSONObject jsonObject = new JSONObject(object.toString());
                                if (jsonObject.getJSONObject("data").getInt("result") == 0) {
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
                        progressBar.hide();
                    });

                });

            }

            @Override
            public void onLeftClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();

    }

    /**
     * DualControl2 maps to 2 and DualControl3 to 3; any other value, including DualControl1, maps
     * to 1.
     */
    private Integer getLocalEpByIdentify(String identify) {
        if (identify.equals("DualControl2")) {
            return 2;
        }
        if (identify.equals("DualControl3")) {
            return 3;
        }
        return 1;

    }

    /**
     * 界面状态刷新
     */
    private void refreshUi(ThreeSwitchResponsePropertiesBean threeSwitchResponsePropertiesBean, boolean isRequest, boolean isShowHint) {
        // Posted to the handler so callbacks from the SDK can call it. The whole body sits in one
        // try block with an empty catch, so a missing field stops the rest of the redraw silently.
        mHandler.post(() -> {
            try {
                //界面Show
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
                leftOnLineFlag = false;
                middleOnLineFlag = false;
                rightOnLineFlag = false;
                // isRequest chooses the source: the request bean right after a tap, so the toggle
                // shows before the device answers, and the response bean after reads and reports.
                if (isRequest) {
                    if ((threeSwitchRequestPropertiesBean.getItems().getPowerSwitch_1() == 1)) {
                        leftOnLineFlag = true;
                    }
                    if ((threeSwitchRequestPropertiesBean.getItems().getPowerSwitch_2() == 1)) {
                        middleOnLineFlag = true;
                    }
                    if (threeSwitchRequestPropertiesBean.getItems().getPowerSwitch_3() == 1) {
                        rightOnLineFlag = true;
                    }
                } else {
                    if ((threeSwitchResponsePropertiesBean.getData().getPowerSwitch_1().getValue() == 1)) {
                        leftOnLineFlag = true;
                    }
                    if (threeSwitchResponsePropertiesBean.getData().getPowerSwitch_2().getValue() == 1) {
                        middleOnLineFlag = true;
                    }
                    if (threeSwitchResponsePropertiesBean.getData().getPowerSwitch_3().getValue() == 1) {
                        rightOnLineFlag = true;
                    }
                }


                // For these product keys the icons are hidden here and made visible again by
                // refreshSceneBindShow, or by the failure branch when isShowHint starts a server
                // fetch.
                if (productPK.equals(getString(R.string.device_pk_three_switch)) || productPK.equals(getString(R.string.device_pk_three_switch_debug)) || productPK.equals(getString(R.string.device_pk_three_switch_amelia_new)) || productPK.equals(getString(R.string.device_pk_three_switch_amelia_new_debug))) {
                    leftCommonSwitchView.setVisibility(View.INVISIBLE);
                    middleCommonSwitchView.setVisibility(View.INVISIBLE);
                    rightCommonSwitchView.setVisibility(View.INVISIBLE);
                }
                // An on channel shows the open icon at full opacity, while an off channel shows
                // the closed icon at 0.3 alpha.
                if (leftOnLineFlag) {
                    tvSwitchStateLeft.setText(getString(R.string.device_light_open));
                    leftCommonSwitchView.setImageDrawable(getDrawable(R.mipmap.icon_lighting_open));
                    leftCommonSwitchView.setAlpha(1.0f);
                } else {
                    tvSwitchStateLeft.setText(getString(R.string.device_light_down));
                    leftCommonSwitchView.setImageDrawable(getDrawable(R.mipmap.icon_lighting_close));
                    leftCommonSwitchView.setAlpha(0.3f);
                }
                if (middleOnLineFlag) {
                    tvSwitchStateMiddle.setText(getString(R.string.device_light_open));
                    middleCommonSwitchView.setImageDrawable(getDrawable(R.mipmap.icon_lighting_open));
                    middleCommonSwitchView.setAlpha(1.0f);
                } else {
                    tvSwitchStateMiddle.setText(getString(R.string.device_light_down));
                    middleCommonSwitchView.setImageDrawable(getDrawable(R.mipmap.icon_lighting_close));
                    middleCommonSwitchView.setAlpha(0.3f);
                }
                if (rightOnLineFlag) {
                    tvSwitchStateRihgt.setText(getString(R.string.device_light_open));
                    rightCommonSwitchView.setImageDrawable(getDrawable(R.mipmap.icon_lighting_open));
                    rightCommonSwitchView.setAlpha(1.0f);
                } else {
                    tvSwitchStateRihgt.setText(getString(R.string.device_light_down));
                    rightCommonSwitchView.setImageDrawable(getDrawable(R.mipmap.icon_lighting_close));
                    rightCommonSwitchView.setAlpha(0.3f);
                }

                if (productPK.equals(getString(R.string.device_pk_three_switch)) || productPK.equals(getString(R.string.device_pk_three_switch_debug)) || productPK.equals(getString(R.string.device_pk_three_switch_amelia_new)) || productPK.equals(getString(R.string.device_pk_three_switch_amelia_new_debug))) {
                    // true fetches the bindings from the server asynchronously, while false
                    // redraws at once from the cached keyBindData.
                    if (isShowHint) {
                        getSceneBindRelation();
                    } else {
                        refreshSceneBindShow();
                    }
                }


                // Names always come from the response bean, even on the tap path, so they reflect
                // the last read or report.
                tvLightOne.setText(threeSwitchResponsePropertiesBean.getData().getSwitch1name().getValue());
                tvLightTwo.setText(threeSwitchResponsePropertiesBean.getData().getSwitch2name().getValue());
                tvLightThree.setText(threeSwitchResponsePropertiesBean.getData().getSwitch3name().getValue());
                // The stored value is turned back into JSON and parsed as a dual-control bean. The
                // field and label change only when that bean has a remote device name; otherwise
                // both keep their previous values.
                if (threeSwitchResponsePropertiesBean.getData().getDualControl1() != null) {
                    String dualControlStr = GsonHelper.toJson(threeSwitchResponsePropertiesBean.getData().getDualControl1().getValue());
                    if (!"".equals(dualControlStr)) {
                        SwitchDualControlBean switchDualControlBean = GsonHelper.parse(dualControlStr, SwitchDualControlBean.class);
                        if ((switchDualControlBean != null && switchDualControlBean.getRemoteDeviceName() != null)) {
                            dualControlBean1 = GsonHelper.parse(dualControlStr, SwitchDualControlBean.class);
                            // Endpoint 0 reads as not bound. For any other endpoint, the label
                            // combines the device's display name, looked up by MAC in the local
                            // data, with the switch name for that endpoint.
                            if (dualControlBean1.getRemoteEp() != 0) {
                                String deviceShowName = localDataSource.getDeviceShowNameByMac(dualControlBean1.getRemoteDeviceName());
                                tvBindOne.setText(String.format(getString(R.string.device_unBind_switch_modify), deviceShowName + " " + new DeviceConfigGetUtil().getShowSwitchName(dualControlBean1.getRemoteEp())));
                            } else {
                                tvBindOne.setText(R.string.device_switch_not_bind);
                            }
                        }

                    } else {
                        // A dual-control value that serializes to an empty string also shows the
                        // not-bound text.
                        tvBindOne.setText(R.string.device_switch_not_bind);
                    }
                }
                // Same handling as the first channel, for DualControl2, dualControlBean2 and
                // tvBindTwo.
                if (threeSwitchResponsePropertiesBean.getData().getDualControl2() != null) {
                    String dualControlStr = GsonHelper.toJson(threeSwitchResponsePropertiesBean.getData().getDualControl2().getValue());
                    if (!"".equals(dualControlStr)) {
                        SwitchDualControlBean switchDualControlBean = GsonHelper.parse(dualControlStr, SwitchDualControlBean.class);
                        if ((switchDualControlBean != null && switchDualControlBean.getRemoteDeviceName() != null)) {
                            dualControlBean2 = GsonHelper.parse(dualControlStr, SwitchDualControlBean.class);
                            if (dualControlBean2.getRemoteEp() != 0) {
                                String deviceShowName = localDataSource.getDeviceShowNameByMac(dualControlBean2.getRemoteDeviceName());
                                tvBindTwo.setText(String.format(getString(R.string.device_unBind_switch_modify), deviceShowName + " " + new DeviceConfigGetUtil().getShowSwitchName(dualControlBean2.getRemoteEp())));
                            } else {
                                tvBindTwo.setText(R.string.device_switch_not_bind);
                            }
                        }

                    } else {
                        tvBindTwo.setText(R.string.device_switch_not_bind);
                    }
                }
                // Same handling as the first channel, for DualControl3, dualControlBean3 and
                // tvBindThree.
                if (threeSwitchResponsePropertiesBean.getData().getDualControl3() != null) {
                    String dualControlStr = GsonHelper.toJson(threeSwitchResponsePropertiesBean.getData().getDualControl3().getValue());
                    if (!"".equals(dualControlStr)) {
                        SwitchDualControlBean switchDualControlBean = GsonHelper.parse(dualControlStr, SwitchDualControlBean.class);
                        if ((switchDualControlBean != null && switchDualControlBean.getRemoteDeviceName() != null)) {
                            dualControlBean3 = GsonHelper.parse(dualControlStr, SwitchDualControlBean.class);
                            if (dualControlBean3.getRemoteEp() != 0) {
                                String deviceShowName = localDataSource.getDeviceShowNameByMac(dualControlBean3.getRemoteDeviceName());
                                tvBindThree.setText(String.format(getString(R.string.device_unBind_switch_modify), deviceShowName + " " + new DeviceConfigGetUtil().getShowSwitchName(dualControlBean3.getRemoteEp())));
                            } else {
                                tvBindThree.setText(R.string.device_switch_not_bind);
                            }
                        }
                    } else {
                        tvBindThree.setText(R.string.device_switch_not_bind);
                    }

                }


            } catch (Exception e) {

            }

        });

    }

}
