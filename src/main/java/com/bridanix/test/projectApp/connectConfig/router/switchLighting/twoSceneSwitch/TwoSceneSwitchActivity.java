/*
 * Shows and edits the key bindings of a two-key scene switch, where each key is tied either to a
 * scene or directly to a property of another device. On creation the page reads its launch extras
 * and loads the scene id for each key through the intelligent model. It then initializes a
 * PanelDevice whose callback reads the online status, reads properties (battery and the per-key
 * device binding list) and subscribes to events. Both sources fill keyBindData and bindList, which
 * refreshUi redraws on the main-thread handler. Taps open the scene or device binding screens, or
 * a dialog that calls the KeyUnbind service, and results returned from those screens trigger a
 * fresh load.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.twoSceneSwitch;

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
import android.widget.RelativeLayout;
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
import com.bridanix.test.data.dataClass.DevicesClass;
import com.bridanix.test.data.dataClass.RequestInvokeServiceBean;
import com.bridanix.test.data.dataClass.SceneDeviceBindBean;
import com.bridanix.test.data.dataClass.SceneInfoBean;
import com.bridanix.test.data.dataClass.TCAPropertyInfoBean;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog;
import com.bridanix.test.projectApp.connectConfig.router.model.IIntelligentModel;
import com.bridanix.test.projectApp.connectConfig.router.model.IntelligentModel;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.bindSetting.BindSettingActivity;
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneDeviceBind.SceneBindSwitchDeviceActivity;
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase;
import com.bridanix.test.utils.GsonHelper;
import com.bridanix.test.utils.ResUtil;
import com.bridanix.test.utils.ToastUtil;
import com.taobao.accs.utl.ALog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * desc: 双键场景开关控制页面
 */
public class TwoSceneSwitchActivity extends AppCompatActivity
        implements View.OnClickListener {

    private final static String TAG = "TwoSceneSwitchActivity";

    private SimpleToolBar simpleToolBar;
    private LinearLayout llContent;
    private RelativeLayout lampsLampsSwitchLl,lampsLampsSwitchLlTwo;
    private ImageView leftOutletSwitchView,lamps_lamps_left_lsv_two;
    private TextView tvSceneOne,tvSceneTwo,tvBindOne,tvBindTwo;
    private String title;
    private String iotId;
    private String productPK;
    /**
     * Static handle to the most recently created page. It is set in onCreate and cleared in
     * onDestroy only while it still points to this instance, so an older page's teardown never
     * drops a newer page.
     */
    public static TwoSceneSwitchActivity instance;
    /**
     * One request code serves every screen this page starts for a result, so onActivityResult
     * tells the outcomes apart by result code alone.
     */
    private static int requestCode = 96;
    /**
     * Result code on which this page finishes itself.
     */
    public static int finishResultCode = 97;
    /**
     * Result code whose intent carries a new device alias in the "title" extra.
     */
    public static int titleResultCode = 98;
    /**
     * Result code sent after a device binding is edited. It clears bindList and reloads both the
     * scene bindings and the properties.
     */
    private static int editSceneBindResult = 9;
    private Gson gson;
    private LoadingLayout progressBar;
    private IIntelligentModel mIntelligentModel;
    private PanelDevice panelDevice;
    /**
     * Tap and service paths accept both 1 and 2 as reachable, while the toolbar shows the online
     * label only for 1.
     */
    private int status = 0;  //设备状态(0离线(默认)，1在线)
    /**
     * Created together with the activity, so it posts to the main thread. Every view update coming
     * from SDK or network callbacks is routed through it.
     */
    private Handler mHandler = new Handler();
    private DataSingleCase localDataSource = DataSingleCase.Companion.getInstance();
    private String productName;

    /**
     * 空间id
     */
    private String spaceId;
    /**
     * 空间名称
     */
    private String spaceName;
    /**
     * 设备名称
     */
    private String deviceName;

    /**
     * Maps the key index as a string, "0" or "1", to the scene id bound to that key, with an empty
     * string meaning unbound. Both keys are seeded before each load, and their values are passed
     * as the oneBind and twoBind extras to other screens.
     */
    private ConcurrentHashMap<String, String> keyBindData;
    /**
     * Limits the offline hint dialog to one showing per page instance, even though status is
     * re-read on every restart.
     */
    private boolean showOfflineHint = true;

    /**
     * 电量
     */
    private Double batteryPercentage = 100.0;
    /**
     * 联动信息
     */
    private ArrayList<SceneDeviceBindBean> bindList = new ArrayList<>();
    /**
     * 是否可控制
     */
    private boolean isControl = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.device_two_scene_switch_activity_layout);
        // initView must run first because it creates keyBindData, which initData seeds and fills.
        // initData sets title and iotId, which initToolBar and initSdk then use.
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All branches share requestCode 96, so the resultCode alone selects the action.
        if (requestCode == TwoSceneSwitchActivity.requestCode && resultCode == finishResultCode) {
            finish();
        }

        if (requestCode == TwoSceneSwitchActivity.requestCode && resultCode == titleResultCode) {
            //设备别名修改
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
        if (requestCode == TwoSceneSwitchActivity.requestCode && resultCode == editSceneBindResult) {
            // With bindList emptied, refreshUi skips the device-binding pass, which needs exactly
            // two entries, until getProperties fills the list again.
            bindList.clear();
            showProgressBar();
            getSceneBindRelation();
            getProperties();
        }
        // Result code 95 clears the scene map. On success, getSceneBindRelation reseeds both keys
        // with empty strings before filling them from the reply.
        if (requestCode == TwoSceneSwitchActivity.requestCode && resultCode == 95) {
            keyBindData.clear();
            showProgressBar();
            getProperties();
            getSceneBindRelation();
        }
    }

    private void initView() {
        mIntelligentModel = new IntelligentModel();
        keyBindData = new ConcurrentHashMap<>();
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        lampsLampsSwitchLl = findViewById(R.id.lamps_lamps_switch_ll);
        lampsLampsSwitchLlTwo = findViewById(R.id.lamps_lamps_switch_ll_two);
        leftOutletSwitchView = findViewById(R.id.lamps_lamps_left_lsv);
        lamps_lamps_left_lsv_two = findViewById(R.id.lamps_lamps_left_lsv_two);
        tvSceneOne = findViewById(R.id.tv_scene_one);
        tvSceneTwo = findViewById(R.id.tv_scene_two);
        tvBindOne = findViewById(R.id.tv_bind_one);
        tvBindTwo = findViewById(R.id.tv_bind_two);
        llContent = findViewById(R.id.ll_content);

        // The menu is hidden when the page is opened from home; initToolBar applies the same rule
        // again.
        if (getIntent().getBooleanExtra("isFromHome", false)) {
            simpleToolBar.setMenu(false);
        } else {
            simpleToolBar.setMenu(true);
        }
        gson = new Gson();
        // Loading overlay added centred over the content. It stays visible until a property read
        // or a failed scene load hides it.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addContentView(progressBar, lp);
        showProgressBar();

        // Each key's tile and its scene label open scene binding, and its bind label opens device
        // binding.
        lampsLampsSwitchLl.setOnClickListener(this);
        lampsLampsSwitchLlTwo.setOnClickListener(this);
        tvSceneOne.setOnClickListener(this);
        tvSceneTwo.setOnClickListener(this);
        tvBindOne.setOnClickListener(this);
        tvBindTwo.setOnClickListener(this);
    }

    private void showProgressBar() {
        // The show is posted, so request callbacks can call this without touching views off the
        // main thread.
        mHandler.post(() -> progressBar.show(""));
    }

    @Override
    public void onClick(View view) {
        // status starts at 0, so every tap is refused with an offline toast until a status reply
        // reports 1 or 2.
        if (status != 1 && status != 2) {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            return;
        }

        switch (view.getId()) {
            case R.id.lamps_lamps_switch_ll:
            case R.id.tv_scene_one:
                startBindActivity(0);
                break;
            case R.id.tv_bind_one:
                intentToBindSwitch(0);
                break;
            case R.id.lamps_lamps_switch_ll_two:
            case R.id.tv_scene_two:
                startBindActivity(1);
                break;
            case R.id.tv_bind_two:
                intentToBindSwitch(1);
                break;
        }
    }

    /**
     * Opens the scene-binding screen for key i (0 or 1) and passes the scene ids of both keys. The
     * key's device binding is passed only when bindList holds one entry per key. Nothing happens
     * when isControl is false.
     */
    private void startBindActivity(int i) {
        if (!isControl) {
            return;
        }
        Intent intent = new Intent(TwoSceneSwitchActivity.this,
                BindSettingActivity.class);
        intent.putExtra("device_pk", productPK);
        intent.putExtra("iotId", iotId);
        intent.putExtra("keyID", i);
        intent.putExtra("oneBind", keyBindData.get("0"));
        intent.putExtra("twoBind", keyBindData.get("1"));

        if (bindList.size() == 2) {
            intent.putExtra("bindDevice", bindList.get(i));
        }

        //若目标页面已在栈中，清除其上方的页面
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TwoSceneSwitchActivity.this.startActivityForResult(intent, requestCode);
    }

    /**
     * Loads the per-key scene settings for this device and rebuilds keyBindData. Only the first
     * settings entry is read, and the last character of each detail's name becomes the map key for
     * its value.
     */
    private void getSceneBindRelation() {
        mIntelligentModel.getSingleHASettings(iotId, new OnRequestListener() {
            @Override
            public void onOk(Object obj) {
                try {
                    JSONObject result = new JSONObject(GsonHelper.toJson(obj));
                    // Both keys are reset to empty before parsing, so a key missing from the reply
                    // is drawn as unbound.
                    keyBindData.put("0", "");
                    keyBindData.put("1", "");
                    if (!result.isNull("settings")) {
                        JSONArray jsonArray = result.getJSONArray("settings");
                        JSONObject object = jsonArray.getJSONObject(0);
                        JSONArray details = object.getJSONArray("details");

                        for (int i = 0; i < details.length(); i++) {
                            JSONObject detailsObject = details.getJSONObject(i);
                            String name = detailsObject.getString("name");
                            // mapKey is the name length, so substring(mapKey - 1) keeps only the
                            // final character. For example, a name "a.b.0" with value "S" stores
                            // "0" → "S".
                            int mapKey = name.length();
                            String value = detailsObject.getString("value");
                            String[] split = name.split("\\.");
                            // A name that is empty or starts with a dot has an empty first segment
                            // and is skipped. This also keeps substring(-1) from being reached for
                            // an empty name.
                            if (split != null && split.length > 0 && !split[0].isEmpty()) {
                                keyBindData.put(name.substring(mapKey - 1), value);
                            }
                        }
                    }
                    refreshUi();
                } catch (JSONException e) {
                    // The UI is still redrawn when parsing fails partway, showing whatever entries
                    // were stored before the error.
                    refreshUi();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // Hides the spinner, redraws with the current data, and toasts the message unless
                // it is "name is null".
                mHandler.post(() -> {
                    progressBar.hide();
                    refreshUi();
                    if (!"name is null".equals(msg)) {
                        ToastUtil.showLong(App.getInstance(), msg);
                    }
                });
            }
        });
    }

    private void initToolBar() {
        // The menu button opens the shared settings screen, which receives the device identity,
        // the scene bindings, the control flag and the last read battery value.
        simpleToolBar.setTitle(title)
                .setTitleColor(Color.WHITE)
                .setBack(true).setMenu(!getIntent().getBooleanExtra("isFromHome", false))
                .isShowBottomLine(false).
                setBackGround(0).
                setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onBackClick(View v) {
                        TwoSceneSwitchActivity.this.finish();
                    }

                    @Override
                    public void onTitleClick(View v) {

                    }

                    @Override
                    public void onMenuClick(View v) {
                        Intent intent = new Intent(TwoSceneSwitchActivity.this,
                                MoreSettingActivity.class);
                        intent.putExtra("iotId", iotId);
                        intent.putExtra("device_name", title);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("device_pk", productPK);
                        intent.putExtra("spaceId", spaceId);
                        intent.putExtra("spaceName", spaceName);
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("oneBind", keyBindData.get("0"));
                        intent.putExtra("twoBind", keyBindData.get("1"));
                        // The switch has only two keys, so the third to fifth bindings are sent
                        // empty.
                        intent.putExtra("threeBind", "");
                        intent.putExtra("fourBind", "");
                        intent.putExtra("fiveBind", "");
                        intent.putExtra("isControl", isControl);
                        intent.putExtra("batteryPercentage", batteryPercentage);
                        //若目标页面已在栈中，清除其上方的页面
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The shared request code lets the settings screen return finish (97), a
                        // new alias (98) or one of the reload codes.
                        TwoSceneSwitchActivity.this.startActivityForResult(intent,
                                TwoSceneSwitchActivity.requestCode);
                    }
                });
    }

    private void initData() {
        // All identity values come from the launching intent. The title falls back to a default
        // text when the extra is missing or empty.
        iotId = getIntent().getStringExtra("iotId");
        productName = getIntent().getStringExtra("product_name");
        productPK = getIntent().getStringExtra("device_pk");
        spaceId = getIntent().getStringExtra("spaceId");
        spaceName = getIntent().getStringExtra("spaceName");
        deviceName = getIntent().getStringExtra("deviceName");
        isControl = getIntent().getBooleanExtra("isControl", true);
        title = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "智能灯";
        // Both keys are seeded before the request, so extras built before it returns carry empty
        // strings rather than null.
        keyBindData.put("0", "");
        keyBindData.put("1", "");
        getSceneBindRelation();
    }

    private void initSdk() {
        // Calls that need an initialized panel are made from initCallback, and only when init
        // reports success.
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);
    }

    private IPanelCallback initCallback = (success, data) -> {
        if (success) {
            getEqStatus();
            getProperties();
            subAllEvents();
        }
        if (!success) {
            ALog.e(TAG, "initSdk fail");
        }
        // String.valueOf turns null into "null", so null is checked separately; this logs for null
        // or when the data prints as an empty string.
        if (data == null || TextUtils.isEmpty(String.valueOf(data))) {
            ALog.e(TAG, "initCallback Object is null");
        }
    };

    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    private IPanelCallback statusCallback = (success, status) -> mHandler.post(() -> {
        if (success) {
            // The reply text is parsed into StatusBean, and a missing data part counts as status
            // 0. On a failed reply the reply text itself is toasted.
            StatusBean bean = gson.fromJson(String.valueOf(status), StatusBean.class);
            this.status = bean.getData() != null ? bean.getData().getStatus() : 0;
            if (bean.getData() != null && bean.getData().getStatus() == 1) {  //1在线，
                simpleToolBar.setTitleState(getString(R.string.device_status_online));
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            }
        } else {
            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            this.status = 0;
            ToastUtil.showLong(App.getInstance(), String.valueOf(status));
        }
        // Any state other than 1 or 2 shows the offline hint dialog, and only the first time.
        if (this.status != 1 && this.status != 2 && showOfflineHint) {
            showOfflineHint = false;
            new InstructionsDialog(this).showDeviceOfflineHintDialog();
        }
    });

    /**
     * Parses the property reply without checking success; a reply that does not parse lands in the
     * catch. BatteryPercentage updates the battery value when present. SingleBindList replaces
     * bindList only when non-empty, so an empty list leaves the previous bindings on screen.
     */
    private IPanelCallback getEqPropsCallBack = (success, obj) -> {
        ALog.d(".............", "getEqPropsCallBack" + obj);
        try {
            JSONObject result = new JSONObject(String.valueOf(obj));
            JSONObject data = result.getJSONObject("data");
            if (!data.isNull("BatteryPercentage")) {
                JSONObject batteryPercentageObject = data.getJSONObject("BatteryPercentage");
                batteryPercentage = batteryPercentageObject.getDouble("value");
            }

            if (!data.isNull("SingleBindList")) {
                JSONObject singleBindListObject = data.getJSONObject("SingleBindList");
                // Each array element becomes one SceneDeviceBindBean, and its index is the key it
                // belongs to.
                JSONArray singleBindListArray = singleBindListObject.getJSONArray("value");
                if (singleBindListArray.length() > 0) {
                    bindList = GsonHelper.parseListToArraryList(singleBindListArray.toString(),
                            SceneDeviceBindBean.class);
                    refreshUi();
                }
            }

            //获取属性后，收起加载圈
            mHandler.post(() -> progressBar.hide());
        } catch (Exception ignored) {
            // Any parse failure still hides the spinner, so the page is never left loading after a
            // reply.
            mHandler.post(() -> progressBar.hide());
        }
    };

    /**
     * Log-only callback used by the raw string form of invokeService.
     */
    private IPanelCallback invokeServiceCallBack = (success, obj) -> {
        ALog.d(TAG, success + "invokeServiceCallBack" + obj);
    };

    private IPanelEventCallback eventCallback = (success, tag, data) -> {
        ALog.d(TAG, "eventCallback_data:" + data);
        try {
            // The event is not parsed. Any event whose text contains a SingleBindList field
            // triggers a full property read, so bindList is always rebuilt from
            // getEqPropsCallBack.
            if (String.valueOf(data).contains("\"SingleBindList\":")) {
                getProperties();
            }
        } catch (Exception e) {
            Log.e("...", e.toString());
        }
    };

    private void refreshUi() {
        // Both keys are first reset to the default icon and "not bound" text, then scene bindings
        // are applied, then device bindings. The device pass runs last, so it overrides a scene on
        // the same key.
        mHandler.post(() -> {
            llContent.setVisibility(View.VISIBLE);
            SceneInfoBean sceneInfoBean;
            leftOutletSwitchView.setImageDrawable(getDrawable(R.drawable.icon_volumeup));
            tvSceneOne.setText(getString(R.string.device_scene_switch_not_bind));
            lamps_lamps_left_lsv_two.setImageDrawable(getDrawable(R.drawable.icon_volumeup));
            tvSceneTwo.setText(getString(R.string.device_scene_switch_not_bind));

            for (String key : keyBindData.keySet()) {
                sceneInfoBean = getSceneInfo(keyBindData.get(key));
                // getSceneInfo returns a placeholder with an empty scene id when the id is empty
                // or not in the local scene list, so such a key keeps its reset look.
                if (!"".equals(sceneInfoBean.getSceneId())) {
                    int id = ResUtil.getDrawableByName(this, sceneInfoBean.getIcon());
                    // A drawable id of 0 means the icon name did not resolve to a resource, so the
                    // default home icon is used.
                    if (id == 0) {
                        id = R.drawable.icon_home_default;
                    }
                    if ("0".equals(key)) {
                        leftOutletSwitchView.setImageDrawable(getDrawable(id));
                        tvSceneOne.setText(sceneInfoBean.getName());
                    } else if ("1".equals(key)) {
                        lamps_lamps_left_lsv_two.setImageDrawable(getDrawable(id));
                        tvSceneTwo.setText(sceneInfoBean.getName());
                    }
                }
            }

            // Device bindings are drawn only when bindList has exactly two entries: index 0 is the
            // first key and index 1 the second.
            if (bindList.size() == 2) {
                for (int i = 0; i < 2; i++) {
                    SceneDeviceBindBean itemBindBean = bindList.get(i);
                    localDataSource.getDeviceShowNameByMac(itemBindBean.getDestMac());
                    DevicesClass devicesClass = localDataSource.getDeviceInfoByDeviceName(itemBindBean.getDestMac());
                    // An entry with an empty MAC or property name is unbound and leaves the key as
                    // the scene pass drew it.
                    if (itemBindBean.getDestMac().isEmpty() || itemBindBean.getPropertyName().isEmpty()) {
                        continue;
                    } else {
                        // A bound device that is not in the local device list is cleared in
                        // memory and skipped, so the other key is still checked in that pass.
                        if (devicesClass.getIotId().isEmpty()) {
                            bindList.get(i).setPropertyName("");
                            bindList.get(i).setDestMac("");
                            continue;
                        } else {
                            if (i == 0) {
                                leftOutletSwitchView.setImageDrawable(getDrawable(R.drawable.scen_bind_device_img));
                                // Only the icon is set here. The label text is filled in later by
                                // getDeviceTsl once the property's display name is known.
                                getDeviceTsl(devicesClass.getIotId(), tvSceneOne, itemBindBean);
                            } else {
                                lamps_lamps_left_lsv_two.setImageDrawable(getDrawable(R.drawable.scen_bind_device_img));
                                getDeviceTsl(devicesClass.getIotId(), tvSceneTwo, itemBindBean);
                            }
                        }
                    }
                }
            }
        });
    }

    private void getDeviceTsl(String iotId, TextView tvDeviceInfo, SceneDeviceBindBean itemBindBean) {
        // Fetches the bound device's abilities and looks for the one whose identifier equals the
        // bound property name, passing its display name to setDeviceBindStr. With no match or a
        // failed request, the label keeps the text refreshUi set.
        mIntelligentModel.getDeviceTsl(iotId, 2, new OnRequestListener() {
            @Override
            public void onOk(Object obj) {
                try {
                    JSONObject object = new JSONObject(obj.toString());
                    JSONArray jsonArray = object.getJSONArray("simplifyAbilityDTOs");
                    List<TCAPropertyInfoBean> bean = JSON.parseArray(jsonArray.toString(), TCAPropertyInfoBean.class);
                    if (bean != null && bean.size() > 0) {
                        for (TCAPropertyInfoBean itemPropertyBean : bean) {
                            if (itemPropertyBean.getIdentifier().equals(itemBindBean.getPropertyName())) {
                                setDeviceBindStr(tvDeviceInfo, itemBindBean, itemPropertyBean.getName());
                                break;
                            }
                        }
                    }
                } catch (JSONException jsonException) {
                    jsonException.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {

            }
        });
    }

    private void setDeviceBindStr(TextView tvDeviceInfo, SceneDeviceBindBean itemBindBean, String name) {
        // Builds the key label from the bound device's shown name, the property's display name and
        // the target state. For device D, property P and value 1, the label is "D", a line break,
        // then P, two spaces and the start-state text.
        mHandler.post(() -> {
            String showValue;
            DevicesClass devicesClass = localDataSource.getDeviceInfoByDeviceName(itemBindBean.getDestMac());
            //根据创建场景时所选联动属性的值进行设置
            if (itemBindBean.getValue() == 0) {
                showValue = getString(R.string.scene_state_close);
            } else if (itemBindBean.getValue() == 1) {
                showValue = getString(R.string.scene_state_start);
            } else {
                showValue = getString(R.string.scene_power_reversal);
            }
            String deviceDeviceName = localDataSource.getDeviceShowNameByMac(itemBindBean.getDestMac());

            //如果联动设备是窗帘类设备，反转显示为“暂停”
            if ((devicesClass.getProductKey().equals(getString(R.string.device_pk_one_curtain_switch))
                    || devicesClass.getProductKey().equals(getString(R.string.device_pk_two_curtain_switch))
                    || devicesClass.getProductKey().equals(getString(R.string.device_pk_curtain_motor))
                    || devicesClass.getProductKey().equals(getString(R.string.device_pk_one_curtain_switch_debug))
                    || devicesClass.getProductKey().equals(getString(R.string.device_pk_two_curtain_switch_debug))
                    || devicesClass.getProductKey().equals(getString(R.string.device_pk_curtain_motor_debug))
                    || devicesClass.getProductKey().equals(getString(R.string.device_pk_one_curtain_switch_amelia))
                    || devicesClass.getProductKey().equals(getString(R.string.device_pk_two_curtain_amelia))
                    || devicesClass.getProductKey().equals(getString(R.string.device_pk_one_curtain_switch_amelia_debug))
                    || devicesClass.getProductKey().equals(getString(R.string.device_pk_two_curtain_amelia_debug)))
                    && showValue.equals(getString(R.string.scene_power_reversal))) {
                showValue = getString(R.string.device_curtain_pause);
            }

            tvDeviceInfo.setText(deviceDeviceName + "\n" + name + "  " + showValue);
        });
    }

    /**
     * Searches the locally cached scenes without breaking, so if an id appears twice the last
     * match wins. A null list or null id returns the empty placeholder.
     */
    private SceneInfoBean getSceneInfo(String sceneId) {
        List<SceneInfoBean> sceneInfoBeanList = localDataSource.getScenes();
        SceneInfoBean sceneInfoBean = new SceneInfoBean("", "");

        if (sceneInfoBeanList != null && sceneId != null) {
            for (SceneInfoBean sceneInfoItem : sceneInfoBeanList) {
                if (sceneId.equals(sceneInfoItem.getSceneId())) {
                    sceneInfoBean = sceneInfoItem;
                }
            }
        }
        return sceneInfoBean;
    }

    public void getProperties() {
        // The reply goes to getEqPropsCallBack. This runs after init, after binding edits, after a
        // successful unbind and on binding events.
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /**
     * A key bound to a device (both MAC and property set) asks for confirmation to unbind first.
     * Otherwise the device-binding screen opens, which is also the case whenever bindList lacks
     * one entry per key.
     */
    private void intentToBindSwitch(int KeyValue) {
        if (!isControl) {
            return;
        }
        if (status != 1 && status != 2) {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            return;
        }
        if (bindList.size() == 2) {
            SceneDeviceBindBean bindDeviceInfo = bindList.get(KeyValue);
            if ("".equals(bindDeviceInfo.getDestMac()) || "".equals(bindDeviceInfo.getPropertyName())) {
                intentToSceneBind(KeyValue);
            } else {
                showSwitchUnbindDialog(KeyValue);
            }
        } else {
            intentToSceneBind(KeyValue);
        }
    }

    private void intentToSceneBind(int keyId) {
        // Opens device-binding selection for one key, passing the device id, product key and key
        // index. The result comes back under the shared request code.
        Intent intent = new Intent(TwoSceneSwitchActivity.this, SceneBindSwitchDeviceActivity.class);
        intent.putExtra("iotId", iotId);
        intent.putExtra("productKey", productPK);
        intent.putExtra("keyID", keyId);

        //若目标页面已在栈中，清除其上方的页面
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        TwoSceneSwitchActivity.this.startActivityForResult(intent, TwoSceneSwitchActivity.requestCode);
    }

    /**
     * On confirm, calls the KeyUnbind service with KeyValue set to the key index. A reply whose
     * data.result is 0 counts as success and reloads properties, which refreshes bindList.
     */
    private void showSwitchUnbindDialog(int KeyValue) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitleInfo(getString(R.string.device_switch_unbind_hint));
        confirmDialog.setContentText(getString(R.string.device_switch_unbind_hint_content, ""));
        confirmDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
            @Override
            public void onRightClick(View view) {
                confirmDialog.dismiss();
                progressBar.show("");
                HashMap<String, Object> param = new HashMap<>();
                param.put("KeyValue", KeyValue);

                // invokeService checks the online state itself. When offline, it completes this
                // callback with false, which posts the unbind-failed toast and hides the spinner.
                invokeService(param, "KeyUnbind", (success, obj) -> {
                    mHandler.post(() -> {
                        if (success) {
                            try {
                                JSONObject object = new JSONObject(obj.toString());
                                JSONObject dataObject = object.getJSONObject("data");
                                int result = dataObject.getInt("result");
                                if (result == 0) {
                                    ToastUtil.showLong(App.getInstance().getActivity(),
                                            getString(R.string.device_switch_unbind_success));
                                    confirmDialog.dismiss();
                                    getProperties();
                                } else {
                                    ToastUtil.showLong(App.getInstance().getActivity(),
                                            getString(R.string.device_switch_unbind_failed));
                                }
                            } catch (JSONException ignored) {
                            }
                        } else {
                            ToastUtil.showLong(App.getInstance().getActivity(),
                                    getString(R.string.device_switch_unbind_failed));
                        }
                        // The spinner is hidden after every outcome, including a reply that does
                        // not parse.
                        progressBar.hide();
                    });
                });
            }

            @Override
            public void onLeftClick(View view) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Sends an already built request string; the reply is only logged.
     */
    public void invokeService(String param) {
        panelDevice.invokeService(param, invokeServiceCallBack);
    }

    /**
     * Wraps the arguments with this device's iotId and the service identifier into one request
     * bean, and only when the device is reachable.
     */
    public void invokeService(HashMap<String, Object> args, String Identifier, IPanelCallback callback) {
        Log.e(TAG, GsonHelper.toJson(args));
        // When offline a toast is shown; the request is not sent and the callback is told it
        // failed.
        if (status != 1 && status != 2) {
            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_offline));
            if (callback != null) {
                callback.onComplete(false, getString(R.string.device_offline));
            }
        } else {
            RequestInvokeServiceBean requestInvokeServiceBean = new RequestInvokeServiceBean();
            requestInvokeServiceBean.setIotId(iotId);
            requestInvokeServiceBean.setIdentifier(Identifier);
            requestInvokeServiceBean.setArgs(args);
            invokeServiceRequest(requestInvokeServiceBean, callback);
        }
    }

    private void invokeServiceRequest(RequestInvokeServiceBean requestInvokeServiceBean, IPanelCallback callback) {
        try {
            // The bean is serialized with fastjson, and the panel's reply goes to the given
            // callback.
            String requestParam = JSON.toJSONString(requestInvokeServiceBean);
            panelDevice.invokeService(requestParam, callback);
        } catch (Exception e) {
        }
    }

    public void subAllEvents() {
        // Events go to eventCallback; the second callback only logs the subscription result.
        panelDevice.subAllEvents(eventCallback, (success, obj) -> {
            ALog.d(TAG, success + "subAllEvents==" + obj);
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Status is re-read each time the page returns to the foreground, so the toolbar state and
        // tap gating follow the device.
        if (panelDevice != null) {
            getEqStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        if (panelDevice != null) {
            // Ends the panel session that initSdk started.
            panelDevice.uninit();
        }
    }
}
