/*
 * Drives a two-channel light switch page on top of the PanelDevice SDK, with four flows. Intent
 * extras set up the device identity. The SDK init callback then fetches online status and
 * properties and subscribes to device events. Each reply or event updates two beans that hold the
 * switch state. The request bean holds the values that taps flip and send. The response bean holds
 * what the device last reported. refreshUi renders them on the main thread through mHandler. Scene
 * bindings per key live in keyBindData, keyed "0" and "1". Child pages are opened with one shared
 * request code and come back through onActivityResult.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.twoSwitch;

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

import androidx.annotation.Nullable;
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
 * 双开关控制页面 灯控
 */
public class TwoSwitchActivity extends AppCompatActivity {
    private static final String TAG = "TwoSwitchActivity";
    /**
     * Shared request code for every child page this screen starts, so onActivityResult tells
     * results apart only by resultCode.
     */
    private static int requestCode = 96;
    /**
     * Returned by a child page to make this page close as well.
     */
    public static int finishResultCode = 97;
    /**
     * Returned with a "title" extra that replaces the toolbar title.
     */
    public static int titleResultCode = 98;
    /**
     * Returned when scene binding was edited; it triggers a refresh that reloads the bindings.
     */
    private static int editSceneBindResult = 9;
    /**
     * Set to the most recently created page in onCreate and cleared when that page is destroyed.
     */
    public static TwoSwitchActivity instance = null;

    /**
     * Values the page sends and toggles from; it starts with placeholders from initData and is
     * overwritten by property reads and device events.
     */
    private TwoSwitchRequestPropertiesBean twoSwitchRequestPropertiesBean = new TwoSwitchRequestPropertiesBean();
    /**
     * Stays null until the first property read parses; refreshUi and the event callback read its
     * data section.
     */
    private TwoSwitchResponsePropertiesBean twoSwitchResponsePropertiesBean;
    private String iotId;
    private String iotDeviceId;
    private String productPK;
    private String spaceId;
    private String deviceName;
    private String productName;
    private String title;

    private Gson gson;
    private PanelDevice panelDevice;
    private SimpleToolBar simpleToolBar;
    private LoadingLayout progressBar;

    private TextView tvSwitchStateLeft,
            tvSwitchStateRihgt;
    private TextView tvLightOne,
            tvLightTwo,
            tvBindOne,
            tvBindTwo,
            tvBindSceneOne,
            tvBindSceneTwo;
    private LinearLayout llContent;//头部整体ll
    private ImageView leftCommonSwitchView, rightCommonSwitchView;//普通开关
    /**
     * Online flag: 1 means online, anything else offline; each control path checks for 1 before
     * sending anything.
     */
    private int status = 0;//设备的状态
    /**
     * Created while the activity is constructed on the main thread, so posts from SDK callbacks
     * run UI work on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Lets the offline hint dialog appear at most once per page instance.
     */
    private boolean showOfflineHint = true;
    /**
     * Binding state for the left key; refreshUi replaces it from the DualControl1 property and
     * refreshSceneBindShow attaches its scene.
     */
    private SwitchDualControlBean dualControlBean1 = new SwitchDualControlBean("", 0);
    /**
     * Binding state for the right key, filled from DualControl2 in the same way.
     */
    private SwitchDualControlBean dualControlBean2 = new SwitchDualControlBean("", 0);

    private IIntelligentModel mIntelligentModel;//数据
    /**
     * Seeded with empty strings for both keys in initData, so the tap handlers never read a
     * missing entry.
     */
    private ConcurrentHashMap<String, String> keyBindData;//按键0,1  值为场景ID则被绑定 否则没有被绑定

    /**
     * Source of the cached scene list and of device display names looked up by MAC.
     */
    private DataSingleCase localDataSource = DataSingleCase.Companion.getInstance();

    /**
     * When false, on/off taps, switch binding, scene binding and renaming are blocked.
     */
    private boolean isControl = true;
    /**
     * Recomputed on every refreshUi as "left channel value equals 1".
     */
    private boolean leftOnLineFlag;//左开关状态
    /**
     * Recomputed on every refreshUi as "right channel value equals 1".
     */
    private boolean rightOnLineFlag;//右开关状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.device_two_switch_activity_layout);

        // The order is required: initView creates keyBindData and the model that initData uses,
        // and initData sets iotId and title before the toolbar and SDK are set up.
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Child pages share requestCode, so each result code picks its own action here.
        if (requestCode == TwoSwitchActivity.requestCode && resultCode == TwoSwitchActivity.finishResultCode) {
            finish();
        }
        if (requestCode == TwoSwitchActivity.requestCode && resultCode == TwoSwitchActivity.titleResultCode) {
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
        //编辑界面点击完成  修改场景 刷新
        if (requestCode == TwoSwitchActivity.requestCode && resultCode == TwoSwitchActivity.editSceneBindResult) {
            // needRefreshScene is true, so for the two-switch product keys refreshUi queries the
            // server bindings again instead of reusing the cached map.
            refreshUi(twoSwitchResponsePropertiesBean, false, true);
        }
    }

    private void initView() {
        // The model and map must exist before initData writes the default key entries.
        mIntelligentModel = new IntelligentModel();
        keyBindData = new ConcurrentHashMap<>();
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        leftCommonSwitchView = findViewById(R.id.iv_switch);
        rightCommonSwitchView = findViewById(R.id.iv_switch_two);
        tvSwitchStateLeft = findViewById(R.id.tv_switch_state_left);
        tvSwitchStateRihgt = findViewById(R.id.tv_switch_state_right);
        tvBindOne = findViewById(R.id.tv_bind_one);
        tvBindTwo = findViewById(R.id.tv_bind_two);
        tvBindSceneOne = findViewById(R.id.tv_bind_scene_one);
        tvBindSceneTwo = findViewById(R.id.tv_bind_scene_two);
        tvLightOne = findViewById(R.id.tv_light_one);
        tvLightTwo = findViewById(R.id.tv_light_two);

        llContent = findViewById(R.id.ll_content);

        tvBindOne.setVisibility(View.VISIBLE);
        tvBindTwo.setVisibility(View.VISIBLE);

        gson = new Gson();
        //loading
        progressBar = new LoadingLayout(this);
        // The loading overlay sits centered over the content and stays visible until the first
        // refreshUi or a failed property read hides it.
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        this.addContentView(progressBar, layoutParams);
        progressBar.show("");

        setListener();
    }

    private void setListener() {
        //普通开关
        leftCommonSwitchView.setOnClickListener(v -> {
            if (!isControl) {
                return;
            }
            // A tap toggles the light only when no scene is bound to key "0", meaning an empty
            // string in the map; a key with a scene ignores the tap.
            if (keyBindData.get("0").isEmpty() || keyBindData.get("0").equals("")) {
                if (status == 1) {
                    // Flips the locally held value; for example 0 becomes 1, while 1 or any other
                    // value becomes 0.
                    int str = switchOpposite(twoSwitchRequestPropertiesBean.getItems().getPowerSwitch_1());
                    twoSwitchRequestPropertiesBean.getItems().setPowerSwitch_1(str);
                    // flag=true makes refreshUi draw from the request bean, so the icon changes
                    // before the device replies; setEqPropsCallBack re-reads properties if the
                    // write is not confirmed.
                    refreshUi(twoSwitchResponsePropertiesBean, true, false);
                    setProperties("PowerSwitch_1", str);
                } else {
                    ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                }
            }
        });

        rightCommonSwitchView.setOnClickListener(v -> {
            if (!isControl) {
                return;
            }
            // Same rule for the right key, using map entry "1" and PowerSwitch_2.
            if (keyBindData.get("1").isEmpty() || keyBindData.get("1").equals("")) {
                if (status == 1) {
                    int str = switchOpposite(twoSwitchRequestPropertiesBean.getItems().getPowerSwitch_2());
                    twoSwitchRequestPropertiesBean.getItems().setPowerSwitch_2(str);
                    refreshUi(twoSwitchResponsePropertiesBean, true, false);
                    setProperties("PowerSwitch_2", str);
                } else {
                    ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                }
            }
        });

        //开关绑定  左
        tvBindOne.setOnClickListener(view -> {
            // The current label text is passed along as the display name used in the unbind
            // dialog.
            intentToBindSwitch(tvLightOne.getText().toString(), "DualControl1", dualControlBean1);
        });
        //开关绑定  右
        tvBindTwo.setOnClickListener(view -> {
            intentToBindSwitch(tvLightTwo.getText().toString(), "DualControl2", dualControlBean2);
        });

        //场景绑定  left
        tvBindSceneOne.setOnClickListener(view -> {
            // The key index 0 or 1 matches the keyBindData keys that getSceneBindRelation fills.
            intentToSceneBind(0, dualControlBean1, "DualControl1");
        });
        //场景绑定 right
        tvBindSceneTwo.setOnClickListener(view -> {
            intentToSceneBind(1, dualControlBean2, "DualControl2");
        });
        //系统别名更改  左
        tvLightOne.setOnClickListener(view -> {
            String name = tvLightOne.getText().toString();
            // Renaming writes the switch1name property through setStringProperties once the dialog
            // is confirmed.
            showModifySwitchNameDialog("switch1name", tvLightOne, name);
        });
        //同上  右
        tvLightTwo.setOnClickListener(view -> {
            String name = tvLightTwo.getText().toString();
            showModifySwitchNameDialog("switch2name", tvLightTwo, name);
        });
    }

    //场景绑定
    private void intentToSceneBind(int keyId, SwitchDualControlBean bean, String dualControl) {
        // Opens the scene binding page for one key, but only when control is allowed and the
        // device is online.
        if (!isControl) {
            return;
        }
        if (status != 1) {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            return;
        }
        //本地绑定按键 1 或者2
        String bindLightName = (bean.getIdentifier() != null && !bean.getIdentifier().isEmpty()) ? bean.getIdentifier() : new DeviceConfigGetUtil().getShowSwitchName(bean.getRemoteEp());
        Intent intent = new Intent(this, SceneBindActivity.class);
        intent.putExtra("device_pk", productPK);
        intent.putExtra("iotId", iotId);
        intent.putExtra("keyID", keyId);
        intent.putExtra("dualControl", dualControl);
        intent.putExtra("identify", bindLightName);
        //被绑定设备及各种绑定属性
        String id = bean.getRemoteDeviceName();//mac
        //原绑定设备名
        intent.putExtra("originalBindDeviceName", id);
        // The bindDevice extra is added only when a remote device name exists, and it uses that
        // same value for both the MAC and the property name.
        if (null != id) {
            SceneDeviceBindBean bindBean = new SceneDeviceBindBean();
            bindBean.setDestMac(id);
            bindBean.setPropertyName(id);
            intent.putExtra("bindDevice", bindBean);
        }

        //绑定的场景 oneSaveSceneId
        if (bean.getSceneBean() != null && bean.getSceneBean().getSceneId() != null) {
            intent.putExtra("oneSaveSceneId", bean.getSceneBean().getSceneId());
        } else {
            intent.putExtra("oneSaveSceneId", "");
        }

        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The result comes back to onActivityResult under the shared requestCode.
        startActivityForResult(intent, requestCode);
    }

    //获取场景的绑定关系  name：RemoteEp  resourceId + key
    private void getSceneBindRelation() {
        // Reads the device's settings from the server and rebuilds keyBindData from their details.
        mIntelligentModel.getSingleHASettings(iotId, new OnRequestListener() {
            @Override
            public void onOk(Object o) {
                try {
                    JSONObject jsonObject = new JSONObject(GsonHelper.toJson(o));
                    //重新赋值
                    keyBindData.put("0", "");
                    keyBindData.put("1", "");
                    if (!jsonObject.isNull("settings")) {
                        JSONArray settings = jsonObject.getJSONArray("settings");
                        // Only the first settings entry's details are read.
                        JSONArray details = settings.getJSONObject(0).getJSONArray("details");
                        for (int i = 0; i < details.length(); i++) {
                            JSONObject jsonObject1 = details.getJSONObject(i);
                            String key = jsonObject1.getString("name");
                            // The key index is the name's last character; for example, a name
                            // ending in "1" fills map key "1".
                            int comparisonLength = key.length();
                            String sceneId = jsonObject1.getString("value");
                            SceneInfoBean scene = getSceneInfo(sceneId);
                            // getSceneInfo returns a placeholder with an empty id for unknown
                            // scenes, so ids missing from the local scene list are not stored.
                            if (scene != null && !"".equals(scene.getSceneId())) {
                                keyBindData.put(key.substring(comparisonLength - 1), sceneId);
                            }
                        }
                    }
                    refreshSceneBindShow();
                } catch (JSONException e) {
                    // On a JSON error the labels are still redrawn, using whatever entries were
                    // stored before the failure.
                    refreshSceneBindShow();
                }
            }

            @Override
            public void onFail(int i, String s) {
                // On failure the icons are still made visible, and every error text except "name
                // is null" is shown as a toast.
                mHandler.post(() -> {
                    leftCommonSwitchView.setVisibility(View.VISIBLE);
                    rightCommonSwitchView.setVisibility(View.VISIBLE);
                    if (!"name is null".equals(s)) {
                        ToastUtil.showLong(App.getInstance(), s);
                    }
                });
            }
        });
    }

    /**
     * Maps 0 to 1 and every other value to 0; for example, switchOpposite(1) returns 0 and
     * switchOpposite(2) returns 0.
     */
    public int switchOpposite(int number) {
        Log.e("...DeviceManager", "switchOpposite.." + number);
        int str;
        if (number == 0) {
            str = 1;
        } else {
            str = 0;
        }
        return str;
    }

    //绑定开关的intent操作实现
    private void intentToBindSwitch(String showName, String identifier, SwitchDualControlBean dualControlBean) {
        // Either offers to unbind an existing switch binding or opens the page that creates one.
        if (!isControl) {
            return;
        }
        if (status != 1) {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            return;
        }
        // A non-empty switch name for the current RemoteEp counts as "already bound" and leads to
        // the unbind dialog.
        String bindLightName = new DeviceConfigGetUtil().getShowSwitchName(dualControlBean.getRemoteEp());
        if (!bindLightName.isEmpty() && !"".equals(bindLightName)) {
            showSwitchUnbindDialog(showName, identifier);
        } else {
            Intent intent = new Intent(this, BindSwitchDeviceActivity.class);
            intent.putExtra("iotId", iotId);
            intent.putExtra("productKey", productPK);//PK
            intent.putExtra("editProperty", identifier);//编辑属性
            // In this branch bindLightName is empty, so the child page receives an empty original
            // key name.
            intent.putExtra("originalBindIdentifier", bindLightName);//原按键名字
            //原绑定设备名
            String id = dualControlBean.getRemoteDeviceName();
            intent.putExtra("originalBindDeviceName", id);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, requestCode);
        }
    }

    private void initToolBar() {
        // The menu opens the settings page under requestCode, so its finish and title results are
        // handled in onActivityResult.
        simpleToolBar.setTitle(title)
                .setTitleColor(Color.WHITE)
                .setBack(true)
                .setMenu(true)
                .isShowBottomLine(false)
                .setBackGround(0)
                .setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onBackClick(View v) {
                        finish();
                    }

                    @Override
                    public void onMenuClick(View v) {
                        Intent intent = new Intent(TwoSwitchActivity.this, MoreSettingActivity.class);
                        intent.putExtra("iotId", iotId);
                        intent.putExtra("iotDeviceId", iotDeviceId);
                        intent.putExtra("device_name", title);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("device_pk", productPK);
                        intent.putExtra("spaceId", spaceId);
                        // spaceName is declared below but has already been filled by initData,
                        // which runs before initToolBar.
                        intent.putExtra("spaceName", spaceName);
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("isControl", isControl);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onTitleClick(View v) {

                    }
                });
    }

    private String spaceName;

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
        title = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "智能灯";

        twoSwitchRequestPropertiesBean.setIotId(iotId);
        // Placeholder items hold both channels off, empty dual-control objects and default names
        // until the first property read replaces them.
        twoSwitchRequestPropertiesBean.setItems(new TwoSwitchRequestPropertiesBean.Items(
                0,
                0,
                new Object(),
                new Object(),
                getString(R.string.device_switch_front_light),
                getString(R.string.device_switch_middle_light)));

        // Seeds both keys as "not bound" before any server reply arrives.
        keyBindData.put("0", "");
        keyBindData.put("1", "");

        // Scene binding is shown only for dual-control-scene products; the check below hides all
        // bind links for the other product family and, because it runs later, wins if both match.
        if (DeviceAnyUtils.INSTANCE.isDualControlSence(this, productPK)) {
            getSceneBindRelation();
            tvBindSceneOne.setVisibility(View.VISIBLE);
            tvBindSceneTwo.setVisibility(View.VISIBLE);
        }

        if (DeviceAnyUtils.INSTANCE.isAmeliaLightDevice(this, productPK)) {
            tvBindSceneOne.setVisibility(View.GONE);
            tvBindSceneTwo.setVisibility(View.GONE);
            tvBindOne.setVisibility(View.GONE);
            tvBindTwo.setVisibility(View.GONE);
        }
    }

    private void initSdk() {
        // The device is created from iotId, so initData must run first.
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);
    }

    /**
     * After a successful SDK init, the status, property and event flows start in that order.
     */
    private IPanelCallback initCallback = (success, args) -> {
        if (success) {
            getEqStatus();
            getProperties();
            subAllEvents();
        }
        if (!success) {
            ALog.e(TAG, "initSdk fail");
        }
        // String.valueOf turns null into "null", so a null args is caught by the null test and an
        // empty string by isEmpty.
        if (args == null || TextUtils.isEmpty(String.valueOf(args))) {
            ALog.e(TAG, "initCallback Object is null");
        }
    };

    //设备在线状态
    private IPanelCallback statusCallback = (success, args) -> mHandler.post(() -> {
        if (success) {
            StatusBean statusBean = gson.fromJson(String.valueOf(args), StatusBean.class);
            status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
            //当前在线状态
            if (statusBean.getData() != null && statusBean.getData().getStatus() == 1) {
                simpleToolBar.setTitleState(getString(R.string.device_status_online));
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            }
        } else {
            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            status = 0;
            ToastUtil.showLong(App.getInstance(), String.valueOf(args));
        }
        // The first time the device is seen offline, the hint dialog appears once and the flag is
        // cleared.
        if (status != 1 && showOfflineHint) {
            showOfflineHint = false;
            InstructionsDialog dialog = new InstructionsDialog(TwoSwitchActivity.this);
            dialog.showDeviceOfflineHintDialog();
        }
    });

    public void getEqStatus() {
        // Also called from onRestart and whenever an event carries a status field.
        panelDevice.getStatus(statusCallback);
    }

    /**
     * Parses the property reply, fills every missing property with a default, copies the values
     * into the request bean and redraws with a scene reload.
     */
    private IPanelCallback getEqPropsCallBack = (success, args) -> {
        ALog.d(TAG, "getEqPropsCallBack" + String.valueOf(args));
        try {
            twoSwitchResponsePropertiesBean = gson.fromJson(String.valueOf(args), TwoSwitchResponsePropertiesBean.class);
            // Defaults are 0 for the power channels, an empty object for the dual controls and the
            // default labels for the names, so later getValue calls have an object to read.
            if (twoSwitchResponsePropertiesBean.getData().getPowerSwitch_1() == null) {
                twoSwitchResponsePropertiesBean.getData().setPowerSwitch_1(new TwoSwitchResponsePropertiesBean.DataBean.PowerSwitch_1(0));
            }
            if (twoSwitchResponsePropertiesBean.getData().getPowerSwitch_2() == null) {
                twoSwitchResponsePropertiesBean.getData().setPowerSwitch_2(new TwoSwitchResponsePropertiesBean.DataBean.PowerSwitch_2(0));
            }
            if (twoSwitchResponsePropertiesBean.getData().getDualControl1() == null) {
                twoSwitchResponsePropertiesBean.getData().setDualControl1(new TwoSwitchResponsePropertiesBean.DataBean.DualControl1(new Object()));
            }
            if (twoSwitchResponsePropertiesBean.getData().getDualControl2() == null) {
                twoSwitchResponsePropertiesBean.getData().setDualControl2(new TwoSwitchResponsePropertiesBean.DataBean.DualControl2(new Object()));
            }
            if (twoSwitchResponsePropertiesBean.getData().getSwitch1name() == null) {
                twoSwitchResponsePropertiesBean.getData().setSwitch1name(new TwoSwitchResponsePropertiesBean.DataBean.switch1name(getString(R.string.device_switch_front_light)));
            }
            if (twoSwitchResponsePropertiesBean.getData().getSwitch2name() == null) {
                twoSwitchResponsePropertiesBean.getData().setSwitch2name(new TwoSwitchResponsePropertiesBean.DataBean.switch2name(getString(R.string.device_switch_middle_light)));
            }
            // The request bean is rebuilt from the device values, so the next tap flips the
            // reported state.
            twoSwitchRequestPropertiesBean.setItems(new TwoSwitchRequestPropertiesBean.Items(
                    twoSwitchResponsePropertiesBean.getData().getPowerSwitch_1().getValue(),
                    twoSwitchResponsePropertiesBean.getData().getPowerSwitch_2().getValue(),
                    twoSwitchResponsePropertiesBean.getData().getDualControl1().getValue(),
                    twoSwitchResponsePropertiesBean.getData().getDualControl2().getValue(),
                    twoSwitchResponsePropertiesBean.getData().getSwitch1name().getValue(),
                    twoSwitchResponsePropertiesBean.getData().getSwitch2name().getValue()));
            refreshUi(twoSwitchResponsePropertiesBean, false, true);
        } catch (Exception e) {
            mHandler.post(() -> {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
            });
        }
    };

    public void getProperties() {
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /**
     * A write counts as confirmed only when the reply text contains "code":200; otherwise
     * properties are read again after 3 s to bring the UI back in line with the device.
     */
    private IPanelCallback setEqPropsCallBack = (success, args) -> {
        // A null args becomes the text "null", which is not empty, so it goes through the code
        // check and also schedules a re-read.
        if (!TextUtils.isEmpty(String.valueOf(args))) {
            ALog.d(TAG, "setEqPropsCallBack" + String.valueOf(args));
            if (!String.valueOf(args).contains("\"code\":200")) {//failed
                mHandler.postDelayed(() -> getProperties(), 3 * 1000);
            }
        } else {
            mHandler.postDelayed(() -> getProperties(), 3 * 1000);
        }
    };

    public void setProperties(String key, int val) {
        // Builds the JSON by concatenation; for example, key PowerSwitch_1 with value 1 gives
        // {"iotId":"…","items":{"PowerSwitch_1":1}}.
        String param = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + val + "}}";
        panelDevice.setProperties(param, setEqPropsCallBack);
    }

    //自定义回调
    public void setStringProperties(String key, String val, int remoteEp, IPanelCallback iPanelCallback) {
        // When offline it shows a toast and returns without calling the caller's callback.
        if (status != 1) {
            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_offline));
            return;
        }
        // Writes a structured property whose value is an object holding RemoteDeviceName (inserted
        // unescaped) and a numeric RemoteEp.
        String param = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":{\"RemoteDeviceName\":\"" + val + "\",\"RemoteEp\":" + remoteEp + "}}}";
        panelDevice.setProperties(param, iPanelCallback);
    }

    public void setStringProperties(String key, String val) {
        if (status != 1) {
            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_offline));
            return;
        }

        // JSONObject.quote wraps the value in quotes and escapes it, so a name that contains
        // quotes still forms valid JSON.
        String param = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + JSONObject.quote(val) + "}}";
        panelDevice.setProperties(param, setEqPropsCallBack);
    }

    /**
     * Only logs the result of the identifier-only service call.
     */
    private IPanelCallback invokeServiceCallBack = (success, args) -> ALog.d(TAG, success + "invokeServiceCallBack" + String.valueOf(args));

    public void invokeService(String identifier) {
        // The identifier string is passed to the SDK as the whole params argument.
        panelDevice.invokeService(identifier, invokeServiceCallBack);
    }

    public void invokeService(HashMap<String, Object> args, String identifier, IPanelCallback iPanelCallback) {
        String params = GsonHelper.toJson(args);
        Log.e(TAG, params);
        // When the device is offline, a toast is shown, failure is reported to the callback and
        // no service request is sent.
        if (status != 1) {
            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_offline));
            if (iPanelCallback != null) {
                iPanelCallback.onComplete(false, getString(R.string.device_offline));
            }
            return;
        }

        // Online path: the arguments are wrapped with iotId and the service identifier.
        RequestInvokeServiceBean serviceBean = new RequestInvokeServiceBean();
        serviceBean.setIotId(iotId);
        serviceBean.setIdentifier(identifier);
        serviceBean.setArgs(args);
        invokeServiceRequest(serviceBean, iPanelCallback);
    }

    //使用alibaba  fastjson
    private void invokeServiceRequest(RequestInvokeServiceBean bean, IPanelCallback iPanelCallback) {
        try {
            // Serialized with fastjson; any exception is swallowed, so in that case iPanelCallback
            // is never called.
            String params = JSON.toJSONString(bean);
            panelDevice.invokeService(params, iPanelCallback);
        } catch (Exception e) {
        }
    }

    //订阅事件
    public void subAllEvents() {
        // The second callback only logs whether the subscription succeeded.
        panelDevice.subAllEvents(eventCallback, (success, args) -> ALog.d(TAG, success + "subAllEvents==" + String.valueOf(args)));
    }

    //设备事件回调
    private IPanelEventCallback eventCallback = (devId, event, args) -> {
        ALog.d(TAG, "eventCallback_data:" + String.valueOf(args));
        try {
            if (String.valueOf(args).contains("\"status\":")) {
                getEqStatus();
            }
            TwoSwitchEventCallbackBean bean = gson.fromJson(String.valueOf(args), TwoSwitchEventCallbackBean.class);

            // Only properties present in the event are replaced; absent ones keep their earlier
            // values in both beans.
            if (bean.getItems().getPowerSwitch_1() != null) {
                twoSwitchResponsePropertiesBean.getData().setPowerSwitch_1(new TwoSwitchResponsePropertiesBean.DataBean.PowerSwitch_1(bean.getItems().getPowerSwitch_1().getValue()));
                twoSwitchRequestPropertiesBean.getItems().setPowerSwitch_1(twoSwitchResponsePropertiesBean.getData().getPowerSwitch_1().getValue());
            }
            if (bean.getItems().getPowerSwitch_2() != null) {
                twoSwitchResponsePropertiesBean.getData().setPowerSwitch_2(new TwoSwitchResponsePropertiesBean.DataBean.PowerSwitch_2(bean.getItems().getPowerSwitch_2().getValue()));
                twoSwitchRequestPropertiesBean.getItems().setPowerSwitch_2(twoSwitchResponsePropertiesBean.getData().getPowerSwitch_2().getValue());
            }
            if (bean.getItems().getDualControl1() != null) {
                twoSwitchResponsePropertiesBean.getData().setDualControl1(new TwoSwitchResponsePropertiesBean.DataBean.DualControl1(bean.getItems().getDualControl1().getValue()));
                twoSwitchRequestPropertiesBean.getItems().setDualControl1(twoSwitchResponsePropertiesBean.getData().getDualControl1().getValue());
            }
            if (bean.getItems().getDualControl2() != null) {
                twoSwitchResponsePropertiesBean.getData().setDualControl2(new TwoSwitchResponsePropertiesBean.DataBean.DualControl2(bean.getItems().getDualControl2().getValue()));
                twoSwitchRequestPropertiesBean.getItems().setDualControl2(twoSwitchResponsePropertiesBean.getData().getDualControl2().getValue());
            }
            if (bean.getItems().getSwitch1name() != null) {
                twoSwitchResponsePropertiesBean.getData().setSwitch1name(new TwoSwitchResponsePropertiesBean.DataBean.switch1name(bean.getItems().getSwitch1name().getValue()));
                twoSwitchRequestPropertiesBean.getItems().setSwitch1name(twoSwitchResponsePropertiesBean.getData().getSwitch1name().getValue());
            }
            if (bean.getItems().getSwitch2name() != null) {
                twoSwitchResponsePropertiesBean.getData().setSwitch2name(new TwoSwitchResponsePropertiesBean.DataBean.switch2name(bean.getItems().getSwitch2name().getValue()));
                twoSwitchRequestPropertiesBean.getItems().setSwitch2name(twoSwitchResponsePropertiesBean.getData().getSwitch2name().getValue());
            }
            // needRefreshScene is false, so scene labels are redrawn from the cached keyBindData
            // without a server call.
            refreshUi(twoSwitchResponsePropertiesBean, false, false);
        } catch (Exception e) {
            // Any parse or access error in an event is logged and the event is dropped.
            Log.e(".....", e.toString());
        }
    };

    //更新绑定场景显示
    private void refreshSceneBindShow() {
        // Both labels are reset to "not bound" first, so a key whose scene is gone falls back to
        // that text.
        tvBindSceneOne.setText(
                String.format("%s%s", getString(R.string.scene), getString(R.string.device_scene_switch_not_bind)));
        tvBindSceneTwo.setText(
                String.format("%s%s", getString(R.string.scene), getString(R.string.device_scene_switch_not_bind)));

        for (String it : keyBindData.keySet()) {
            // An empty or unknown scene id yields the placeholder, whose empty id skips the key.
            SceneInfoBean bean = getSceneInfo(keyBindData.get(it));
            if (!"".equals(bean.getSceneId())) {
                int icon = ResUtil.getDrawableByName(this, bean.getIcon());
                // A scene icon name with no matching drawable resolves to 0, and the default home
                // icon is used instead.
                if (icon == 0) {
                    icon = R.drawable.icon_home_default;
                }
                try {
                    if ("0".equals(it)) {
                        leftCommonSwitchView.setAlpha(1f);
                        tvBindSceneOne.setText(
                                String.format(getString(R.string.device_scene_name_modify), bean.getName()));
                        leftCommonSwitchView.setImageDrawable(getDrawable(icon));
                        // Attaching the scene bean lets intentToSceneBind pass the saved scene id
                        // for this key.
                        dualControlBean1.setSceneBean(bean);
                    } else {
                        if ("1".equals(it)) {
                            rightCommonSwitchView.setAlpha(1f);
                            tvBindSceneTwo.setText(
                                    String.format(getString(R.string.device_scene_name_modify), bean.getName()));
                            rightCommonSwitchView.setImageDrawable(getDrawable(icon));
                            dualControlBean2.setSceneBean(bean);
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
        // Makes the icons visible again after refreshUi hid them for the two-switch products, so
        // they show only once the bindings have been drawn.
        leftCommonSwitchView.setVisibility(View.VISIBLE);
        rightCommonSwitchView.setVisibility(View.VISIBLE);
    }

    private void showModifySwitchNameDialog(String switchPy, TextView textView, String text) {
        // The rename dialog opens only when control is allowed and is prefilled with the current
        // label, with the cursor at its end.
        if (isControl) {
            ConfirmDialog confirmDialog = new ConfirmDialog(this);
            View v = LinearLayout.inflate(this, R.layout.dialog_confirm_edittext_layout, null);
            confirmDialog.setCenterView(v);
            EditText editText = v.findViewById(R.id.et_confirm);
            editText.setText(text);
            editText.setSelection(text.length());

            confirmDialog.setTitleInfo(getString(R.string.room_input_new_name));
            confirmDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
                @Override
                public void onRightClick(View v) {
                    String modifiedName = editText.getText().toString();
                    // The limit counts bytes in the default charset; in UTF-8, 10 CJK characters
                    // (30 bytes) pass and 11 (33 bytes) are rejected.
                    if (modifiedName.getBytes().length > 30) {
                        ToastUtil.showLong(TwoSwitchActivity.this, R.string.intel_input_room_name_too_long);
                    } else {
                        confirmDialog.dismiss();
                        // The label is updated locally before the device confirms; a failed write
                        // triggers a property re-read that restores the device value.
                        textView.setText(modifiedName);
                        setStringProperties(switchPy, modifiedName);
                    }
                }

                @Override
                public void onLeftClick(View v) {
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        }
    }

    //解绑弹窗  properties 按键识别名
    private void showSwitchUnbindDialog(String showPropertiesName, String properties) {
        // After the user confirms, the DualControlService is asked to clear the key's remote
        // binding; a reply whose data.result is 0 counts as success.
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitleInfo(getString(R.string.device_switch_unbind_hint));
        confirmDialog.setContentText(getString(R.string.device_switch_unbind_hint_content, showPropertiesName));
        confirmDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
            @Override
            public void onRightClick(View v) {
                confirmDialog.dismiss();
                progressBar.show("");
                HashMap<String, Object> args = new HashMap<>();
                // Converts the property identifier into the numeric local key id that the service
                // expects.
                args.put("LocalEp", getLocalEpByIdentify(properties));//key ID
                // An empty remote name together with RemoteEp 0 requests removal of the binding.
                args.put("RemoteDeviceName", "");//空
                args.put("RemoteEp", 0);
                invokeService(args, "DualControlService", (succ, arg) -> mHandler.post(() -> {
                    if (succ) {
                        try {
                            JSONObject jsonReplay = new JSONObject(arg.toString());
                            JSONObject jData = jsonReplay.getJSONObject("data");
                            int result = jData.getInt("result");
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
                    // The overlay is hidden on every outcome, including a reply that does not
                    // parse.
                    progressBar.hide();
                }));
            }

            @Override
            public void onLeftClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    //获取本地ID
    private Integer getLocalEpByIdentify(String identify) {
        int localEp;//本低ID
        if (identify.equals("DualControl2")) {
            localEp = 2;
        } else if (identify.equals("DualControl3")) {
            localEp = 3;
        } else {
            localEp = 1;
        }
        return localEp;
    }

    //通过SceneId查询当前功能的场景信息
    private SceneInfoBean getSceneInfo(String sceneId) {
        // Linear search over the cached scenes, where the last matching entry wins.
        List<SceneInfoBean> sceneList = localDataSource.getScenes();
        // Returned unchanged when the list is null or nothing matches; callers test its empty id.
        SceneInfoBean listData = new SceneInfoBean("", "");
        if (sceneList != null) {
            for (SceneInfoBean it : sceneList) {
                if (sceneId.equals(it.getSceneId())) {
                    listData = it;
                }
            }
        }
        return listData;
    }

    /**
     * flag=true draws the power state from the request bean, which is the optimistic value after a
     * tap; false uses the device-reported response bean.
     */
    private void refreshUi(TwoSwitchResponsePropertiesBean SwitchResponseBean, boolean flag, boolean needRefreshScene) {
        mHandler.post(() -> {
            // The whole body runs inside one try, so any exception skips the rest of the redraw
            // without reporting it.
            try {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);

                //开关1 开关2开启和关闭状态
                leftOnLineFlag = false;
                rightOnLineFlag = false;
                if (flag) {
                    //左开关
                    if (twoSwitchRequestPropertiesBean.getItems().getPowerSwitch_1() == 1) {
                        leftOnLineFlag = true;
                    }
                    //右开关
                    if (twoSwitchRequestPropertiesBean.getItems().getPowerSwitch_2() == 1) {
                        rightOnLineFlag = true;
                    }
                } else {
                    //左开关
                    if (SwitchResponseBean.getData().getPowerSwitch_1().getValue() == 1) {
                        leftOnLineFlag = true;
                    }
                    //右开关
                    if (SwitchResponseBean.getData().getPowerSwitch_2().getValue() == 1) {
                        rightOnLineFlag = true;
                    }
                }

                //双控开关：开关区域的公共开关控件隐藏
                if (productPK.equals(getString(R.string.device_pk_two_switch)) || productPK.equals(getString(R.string.device_pk_two_switch_debug)) ||
                        productPK.equals(getString(R.string.device_pk_two_switch_amelia_new)) || productPK.equals(getString(R.string.device_pk_two_switch_amelia_new_debug))) {
                    leftCommonSwitchView.setVisibility(View.INVISIBLE);
                    rightCommonSwitchView.setVisibility(View.INVISIBLE);
                }

                if (leftOnLineFlag) {
                    tvSwitchStateLeft.setText(getString(R.string.device_light_open));
                    leftCommonSwitchView.setImageDrawable(getDrawable(R.mipmap.icon_lighting_open));
                    leftCommonSwitchView.setAlpha(1f);
                } else {
                    tvSwitchStateLeft.setText(getString(R.string.device_light_down));
                    leftCommonSwitchView.setImageDrawable(getDrawable(R.mipmap.icon_lighting_close));
                    leftCommonSwitchView.setAlpha(0.3f);
                }

                if (rightOnLineFlag) {
                    tvSwitchStateRihgt.setText(getString(R.string.device_light_open));
                    rightCommonSwitchView.setImageDrawable(getDrawable(R.mipmap.icon_lighting_open));
                    rightCommonSwitchView.setAlpha(1f);
                } else {
                    tvSwitchStateRihgt.setText(getString(R.string.device_light_down));
                    rightCommonSwitchView.setImageDrawable(getDrawable(R.mipmap.icon_lighting_close));
                    rightCommonSwitchView.setAlpha(0.3f);
                }

                //1.双开关场景刷新时机
                if (productPK.equals(getString(R.string.device_pk_two_switch)) || productPK.equals(getString(R.string.device_pk_two_switch_debug)) ||
                        productPK.equals(getString(R.string.device_pk_two_switch_amelia_new)) || productPK.equals(getString(R.string.device_pk_two_switch_amelia_new_debug))) {
                    // true re-queries the bindings from the server; false only redraws from
                    // keyBindData.
                    if (needRefreshScene) {
                        getSceneBindRelation();
                    } else {
                        refreshSceneBindShow();
                    }
                }

                tvLightOne.setText(SwitchResponseBean.getData().getSwitch1name().getValue());
                tvLightTwo.setText(SwitchResponseBean.getData().getSwitch2name().getValue());

                //2.双开关按键绑定显示刷新
                if (null != SwitchResponseBean.getData().getDualControl1()) {
                    // The DualControl value is turned back into JSON and parsed into a
                    // SwitchDualControlBean; the stored bean is replaced only when a
                    // RemoteDeviceName is present.
                    String dualControl1String = GsonHelper.toJson(SwitchResponseBean.getData().getDualControl1().getValue());
                    if (!"".equals(dualControl1String)) {
                        SwitchDualControlBean bean = GsonHelper.parse(dualControl1String, SwitchDualControlBean.class);
                        if (null != bean && null != bean.getRemoteDeviceName()) {
                            dualControlBean1 = GsonHelper.parse(dualControl1String, SwitchDualControlBean.class);
                            // RemoteEp 0 means no remote key is bound, so the label shows "not
                            // bound".
                            if (dualControlBean1.getRemoteEp() != 0) {
                                //绑定的设备名
                                String bindLightName = localDataSource.getDeviceShowNameByMac(dualControlBean1.getRemoteDeviceName());
                                int remoteEp = dualControlBean1.getRemoteEp();

                                // The label joins the bound device's display name, looked up by
                                // MAC, with the switch name derived from its RemoteEp.
                                tvBindOne.setText(
                                        String.format(getString(R.string.device_unBind_switch_modify),
                                                bindLightName + " " + new DeviceConfigGetUtil().getShowSwitchName(remoteEp)));
                            } else {
                                tvBindOne.setText(R.string.device_switch_not_bind);//未绑定开关
                            }

                        }
                    } else {
                        tvBindOne.setText(R.string.device_switch_not_bind);//未绑定开关
                    }
                }

                // Same handling for the right key's DualControl2 property.
                if (null != SwitchResponseBean.getData().getDualControl2()) {
                    String dualControl2String = GsonHelper.toJson(SwitchResponseBean.getData().getDualControl2().getValue());
                    if (!"".equals(dualControl2String)) {
                        SwitchDualControlBean bean = GsonHelper.parse(dualControl2String, SwitchDualControlBean.class);
                        if (null != bean && bean.getRemoteDeviceName() != null) {
                            dualControlBean2 = GsonHelper.parse(dualControl2String, SwitchDualControlBean.class);
                            if (dualControlBean2.getRemoteEp() != 0) {
                                //绑定的设备名
                                String bindLightName = localDataSource.getDeviceShowNameByMac(dualControlBean2.getRemoteDeviceName());
                                int remoteEp = dualControlBean2.getRemoteEp();
                                tvBindTwo.setText(
                                        String.format(getString(R.string.device_unBind_switch_modify),
                                                bindLightName + " " + new DeviceConfigGetUtil().getShowSwitchName(remoteEp)));
                            } else {
                                tvBindTwo.setText(R.string.device_switch_not_bind);//未绑定开关
                            }

                        }
                    } else {
                        tvBindTwo.setText(R.string.device_switch_not_bind);//未绑定开关
                    }
                }
            } catch (Exception e) {
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-reads online status when returning to the page, but only after the SDK device has
        // been created.
        if (panelDevice != null) {
            getEqStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared only when it still points at this page, so a newer page's reference is kept.
        if (instance == this) {
            instance = null;
        }
        // Drops pending posts, such as delayed property re-reads and UI refreshes, so none run
        // after destruction.
        mHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            panelDevice.uninit();
        }
    }
}
