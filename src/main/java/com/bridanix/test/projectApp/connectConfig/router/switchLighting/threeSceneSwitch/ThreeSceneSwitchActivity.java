/*
 * Shows a three-key scene switch panel: each key can be tied to a cloud scene or to a target
 * device property, and the screen draws the current tie for every key and opens editors to change
 * it. onCreate runs initView, initData, initToolBar and initSdk in that order, because the map and
 * model made in initView are filled by initData, and the toolbar and the PanelDevice then need its
 * iotId and title. Scene ties come from the model's getSingleHASettings into keyBindData, device
 * ties come from the device's SingleBindList property into bindList, and refreshUi redraws both
 * through the handler. The status read through PanelDevice gates every click and service call, and
 * editors report back through onActivityResult with request code 96 to trigger a reload.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.threeSceneSwitch;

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
 * 三开场景开关控制界面
 */

public class ThreeSceneSwitchActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "ThreeSceneSwitchActivity";
    /**
     * Static handle to the screen, set in onCreate and cleared in onDestroy only while it still
     * points at this instance.
     */
    public static ThreeSceneSwitchActivity instance;
    private SimpleToolBar simpleToolBar;
    private ImageView leftOutletSwitchView;
    private ImageView lamps_lamps_left_lsv_two;
    private ImageView lamps_lamps_left_lsv_three;

    private LoadingLayout progressBar;
    /**
     * Result codes a child screen can return with request code 96: 97 closes this screen, and 98
     * carries a new title in the "title" extra.
     */
    public static int finishResultCode = 97;
    public static int titleResultCode = 98;
    /**
     * Single request code used for every screen started from here; onActivityResult acts on no
     * result that carries any other request code.
     */
    private static int requestCode = 96;
    private TextView tvSceneOneName;
    private TextView tvSceneTwoName;
    private TextView tvSceneThreeName;
    private LinearLayout llContent;
    private TextView tvBindOne;
    private TextView tvBindTwo;
    private String iotId;
    private String productPK;
    /**
     * Device status from statusCallback, 0 until the first answer or after a failed one; 1 and 2
     * both allow clicks and service calls, while only 1 shows the online label.
     */
    private int status = 0;
    private String productName;
    private String deviceName;
    private String spaceId;
    private String spaceName;
    private String title;

    /**
     * SDK handle for this device, made in initSdk and released in onDestroy; it is null before
     * initSdk, which is why onRestart and onDestroy check it.
     */
    private PanelDevice panelDevice;
    /**
     * Built with no Looper argument, so it posts to the thread that created the activity; every
     * view update from a callback goes through it.
     */
    private Handler mHandler = new Handler();
    private Gson gson;
    /**
     * Shared local cache of scenes and devices, used to turn scene ids and target MACs into names,
     * icons and product keys.
     */
    private DataSingleCase localDataSource = DataSingleCase.Companion.getInstance();
    /**
     * Set to false when the offline hint dialog first appears, so later status reads in this
     * instance do not show it again.
     */
    private boolean showOfflineHint = true;
    /**
     * Maps the key index "0", "1" or "2" to the bound scene id; an empty string means no scene,
     * and the three keys are set back to empty before each settings parse.
     */
    private ConcurrentHashMap<String, String> keyBindData;
    private IIntelligentModel mIntelligentModel;
    /**
     * Battery level from the BatteryPercentage property; it stays 100.0 until one arrives and is
     * handed on to the more-settings screen.
     */
    private Double batteryPercentage = 100.0;
    /**
     * Device ties per key, indexed by key, so entry 0 is the first key; code that reads it by
     * index first checks for exactly three entries, and refreshUi may blank the MAC and property
     * name of an entry.
     */
    private ArrayList<SceneDeviceBindBean> bindList = new ArrayList<>();
    private TextView tvBindThree;
    /**
     * Result code 9 from an editor makes onActivityResult clear bindList and reload both the scene
     * ties and the device properties.
     */
    private static int editSceneBindResult = 9;
    /**
     * 设备可控制、是否只读 </br>
     * true:可控制 可操作 false：只读不可操作
     */
    private boolean isControl = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.device_three_scene_switch_activity_layout);
        // initView must run first, since it creates the keyBindData and mIntelligentModel that
        // initData uses at once.
        initView();
        initData();
        initToolBar();
        // initSdk needs the iotId read in initData.
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All four checks test the same request code 96 and only the result code picks the action;
        // at most one branch matches per call, since the result codes differ.
        if (requestCode == ThreeSceneSwitchActivity.requestCode && resultCode == finishResultCode) {
            finish();
        }
        if (requestCode == ThreeSceneSwitchActivity.requestCode && resultCode == titleResultCode) {
            // Code 98 expects a non-null data Intent; the new title also goes to the more-settings
            // screen on the next menu click.
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
        if (requestCode == ThreeSceneSwitchActivity.requestCode && resultCode == editSceneBindResult) {
            // bindList is cleared first because the properties callback skips an empty
            // SingleBindList, so without this an empty reply would leave old device ties drawn.
            bindList.clear();
            showProgressBar();
            getSceneBindRelation();
            getProperties();
        }
        if (requestCode == ThreeSceneSwitchActivity.requestCode && resultCode == 95) {
            // Result 95 clears the scene map instead; getSceneBindRelation refills keys "0" to "2"
            // only when its request succeeds, so on failure refreshUi loops over an empty map and
            // each key shows the not-bound scene text unless a device tie covers it.
            keyBindData.clear();
            showProgressBar();
            getProperties();
            getSceneBindRelation();
        }
    }

    private void initView() {
        mIntelligentModel = new IntelligentModel();
        keyBindData = new ConcurrentHashMap<>();
        simpleToolBar = (SimpleToolBar) findViewById(R.id.lamps_toolbar);

        leftOutletSwitchView = (ImageView) findViewById(R.id.lamps_lamps_left_lsv);
        lamps_lamps_left_lsv_two = (ImageView) findViewById(R.id.lamps_lamps_left_lsv_two);
        lamps_lamps_left_lsv_three = (ImageView) findViewById(R.id.lamps_lamps_left_lsv_three);
        tvSceneOneName = (TextView) findViewById(R.id.tv_scene_one_name);
        tvSceneTwoName = (TextView) findViewById(R.id.tv_scene_two_name);
        tvSceneThreeName = (TextView) findViewById(R.id.tv_scene_three_name);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        tvBindOne = (TextView) findViewById(R.id.tv_bind_one);
        tvBindTwo = (TextView) findViewById(R.id.tv_bind_two);
        tvBindThree = (TextView) findViewById(R.id.tv_bind_three);
        // When opened from home, the toolbar hides its menu and the more-settings screen cannot be
        // reached; initToolBar sets the same flag again.
        if (getIntent().getBooleanExtra("isFromHome",false)){
            simpleToolBar.setMenu(false);
        }else {
            simpleToolBar.setMenu(true);
        }
        gson = new Gson();

        // Loading overlay, added centered above the layout and shown at once; it is hidden by the
        // properties callback, by a failed settings request, or by the unbind flow.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addContentView(progressBar, layoutParams);
        showProgressBar();

        /*绑定的点击事件*/
        leftOutletSwitchView.setOnClickListener(this);
        lamps_lamps_left_lsv_two.setOnClickListener(this);
        lamps_lamps_left_lsv_three.setOnClickListener(this);
        tvSceneOneName.setOnClickListener(this);
        tvSceneTwoName.setOnClickListener(this);
        tvSceneThreeName.setOnClickListener(this);
        tvBindOne.setOnClickListener(this);
        tvBindTwo.setOnClickListener(this);
        tvBindThree.setOnClickListener(this);

    }

    private void showProgressBar() {
        // Posted through mHandler like the other view updates here, so callers on other threads
        // can use it.
        mHandler.post(() -> progressBar.show(""));
    }

    @Override
    public void onClick(View v) {

        // Any click while status is neither 1 nor 2 only shows the offline toast. Icons and scene
        // names open the scene editor for their key, the bind labels open device binding, and the
        // first to third key map to 0, 1 and 2.
        if (status == 1 || status == 2)
            switch (v.getId()) {
                case R.id.lamps_lamps_left_lsv:
                    startBindActivity(0);
                    break;
                case R.id.lamps_lamps_left_lsv_two:
                    startBindActivity(1);
                    break;
                case R.id.lamps_lamps_left_lsv_three:
                    startBindActivity(2);
                    break;
                case R.id.tv_scene_one_name:
                    startBindActivity(0);
                    break;
                case R.id.tv_scene_two_name:
                    startBindActivity(1);
                    break;
                case R.id.tv_scene_three_name:
                    startBindActivity(2);
                    break;
                case R.id.tv_bind_one:
                    intentToBindSwitch(0);
                    break;
                case R.id.tv_bind_two:
                    intentToBindSwitch(1);
                    break;
                case R.id.tv_bind_three:
                    intentToBindSwitch(2);
                    break;
            }
        else
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
    }

    /**
     * 跳转到情景设置
     *
     * @param keyValue 通道对应的值
     */
    private void startBindActivity(int keyValue) {
        // A read-only device (isControl false) ignores the click silently, with no toast.
        if (!isControl){
            return;
        }
        Intent intent = new Intent(this, BindSettingActivity.class);
        intent.putExtra("device_pk", productPK);
        intent.putExtra("iotId", iotId);
        intent.putExtra("keyID", keyValue);
        // The current device tie for this key is passed only when all three entries are present,
        // otherwise the editor gets no bindDevice extra; all three scene ids go along from
        // keyBindData and can be null after result 95 cleared it.
        if (bindList.size() == 3)
            intent.putExtra("bindDevice", bindList.get(keyValue));
        intent.putExtra("oneBind", keyBindData.get("0"));
        intent.putExtra("twoBind", keyBindData.get("1"));
        intent.putExtra("threeBind", keyBindData.get("2"));
        // Started for result with request code 96 so its result code reaches onActivityResult.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 获取绑定关系
     */
    private void getSceneBindRelation() {
        // Reads the scene settings for this device from the model; the reply is turned into JSON
        // text with GsonHelper and parsed again with org.json.
        mIntelligentModel.getSingleHASettings(iotId, new OnRequestListener() {
            @Override
            public void onOk(Object response) {
                try {
                    JSONObject jsonObject = new JSONObject(GsonHelper.toJson(response));
                    // Keys are reset before parsing so a key missing from the new reply shows as
                    // unbound instead of keeping an old scene id.
                    keyBindData.put("0", "");
                    keyBindData.put("1", "");
                    keyBindData.put("2", "");
                    if (!jsonObject.isNull("settings")) {
                        JSONArray ruleItemsJsonArray = jsonObject.getJSONArray("settings");
                        // Only the first settings entry is read; an empty settings array throws
                        // JSONException, which the catch below answers by redrawing the just-reset
                        // keys.
                        JSONObject ruleItemsJSONObject = ruleItemsJsonArray.getJSONObject(0);
                        JSONArray detailsJsonArray = ruleItemsJSONObject.getJSONArray("details");
                        for (int i = 0; i < detailsJsonArray.length(); i++) {
                            JSONObject keyObject = detailsJsonArray.getJSONObject(i);
                            String propertyName = keyObject.getString("name");
                            int length = propertyName.length();
                            String sceneId = keyObject.getString("value");
                            String[] temp = propertyName.split("\\.");
                            // An empty name splits into one empty part and is skipped, so
                            // substring never sees length 0; otherwise a detail named "x.y2" with
                            // value "s1" stores "s1" under "2". Only single-digit indices fit, and
                            // a last character outside 0 to 2 adds a key that refreshUi never
                            // draws.
                            if (temp != null && temp.length > 0 && !temp[0].isEmpty()) {
                                // the last character of the property name is the key index
                                keyBindData.put(propertyName.substring(length - 1), sceneId);
                            }
                        }
                    }
                    // The success path does not hide the loading overlay; the properties callback
                    // does that.
                    refreshUi();

                } catch (JSONException e) {
                    refreshUi();
                }

            }

            @Override
            public void onFail(int errorCode, String errorMessage) {
                // The failure path hides the overlay and redraws with the keys as they stand,
                // which on a first load are the empty defaults from initData.
                mHandler.post(() -> {
                    progressBar.hide();
                    refreshUi();
                });

            }
        });
    }

    private void initToolBar() {
        // Menu visibility repeats the isFromHome check from initView.
        simpleToolBar.setTitle(title)
                .setTitleColor(Color.WHITE)
                .setBack(true)
                .setMenu(!getIntent().getBooleanExtra("isFromHome", false))
                .isShowBottomLine(false)
                .setBackGround(0)
                .setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onBackClick(View v) {
                        finish();
                    }

                    @Override
                    public void onMenuClick(View v) {
                        // Passes the three scene ids plus empty fourBind and fiveBind, as this
                        // switch has only three keys; the screen's result comes back with request
                        // code 96, where 97 closes this screen and 98 renames it.
                        Intent toMore = new Intent(ThreeSceneSwitchActivity.this, MoreSettingActivity.class);
                        toMore.putExtra("iotId", iotId);
                        toMore.putExtra("device_name", title);
                        toMore.putExtra("product_name", productName);
                        toMore.putExtra("device_pk", productPK);
                        toMore.putExtra("spaceId", spaceId);
                        toMore.putExtra("spaceName", spaceName);
                        toMore.putExtra("deviceName", deviceName);
                        toMore.putExtra("oneBind", keyBindData.get("0"));
                        toMore.putExtra("twoBind", keyBindData.get("1"));
                        toMore.putExtra("threeBind", keyBindData.get("2"));
                        toMore.putExtra("fourBind", "");
                        toMore.putExtra("fiveBind", "");
                        toMore.putExtra("isControl",isControl);
                        toMore.putExtra("batteryPercentage",batteryPercentage);
                        toMore.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(toMore, requestCode);
                    }

                    @Override
                    public void onTitleClick(View v) {

                    }
                });
    }

    private void initData() {
        //get intent EXTRA from Activity
        iotId = getIntent().getStringExtra("iotId");
        productName = getIntent().getStringExtra("product_name");
        productPK = getIntent().getStringExtra("device_pk");
        spaceId = getIntent().getStringExtra("spaceId");
        spaceName = getIntent().getStringExtra("spaceName");
        deviceName = getIntent().getStringExtra("deviceName");
        isControl = getIntent().getBooleanExtra("isControl",true);
        // Falls back to a fixed default name when the title extra is missing or empty.
        title = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ?
                getIntent().getStringExtra("title") : "智能灯";
        // Keys start empty so refreshUi and the intent extras find an entry for each key before
        // the settings reply arrives.
        keyBindData.put("0", "");
        keyBindData.put("1", "");
        keyBindData.put("2", "");
        // The scene request starts here, before the PanelDevice exists, and runs alongside the SDK
        // setup.
        getSceneBindRelation();


    }

    private void initSdk() {
        // init must succeed before status, properties or events are used; initCallback starts all
        // three only on success.
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);
    }

    private IPanelCallback initCallback = (boolean success, Object object) -> {
        // A failed init only logs: status stays 0, so clicks give the offline toast, and the
        // overlay stays up unless the scene request fails.
        if (success) {
            getEqStatus();
            getProperties();
            subAllEvents();
        }
        if (!success) {
            ALog.e(TAG, "initSdk fail");
        }
        if (object == null) {
            ALog.e(TAG, "initCallback Object is null");
        }
    };
    /**
     * 获取设备当前状态结果
     *
     */
    private IPanelCallback statusCallback = (boolean success, Object object) -> {
        // Parses StatusBean from the object's text; a reply without data counts as status 0.
        mHandler.post(() -> {
            if (success) {
                StatusBean statusBean = gson.fromJson(String.valueOf(object), StatusBean.class);
                status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
                if (statusBean.getData() != null && statusBean.getData().getStatus() == 1) {
                    simpleToolBar.setTitleState(getString(R.string.device_status_online));
                } else {
                    simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                }
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                status = 0;
                ToastUtil.showLong(App.getInstance(),String.valueOf(object));
            }
            // The hint dialog appears once, on the first status that is neither 1 nor 2, including
            // a failed read.
            if (showOfflineHint && status != 1 && status != 2) {
                showOfflineHint = false;
                InstructionsDialog dialog = new InstructionsDialog(this);
                dialog.showDeviceOfflineHintDialog();
            }
        });
    };

    /***获取设备的属性值
     */
    private IPanelCallback getEqPropsCallBack = (boolean success, Object object) -> {
        // Properties are read from the reply's "data" object, where each property keeps its
        // reading under "value".
        ALog.d(".............", "getEqPropsCallBack" + object);
        try {
            JSONObject savedData = new JSONObject(String.valueOf(object));
            JSONObject data = savedData.getJSONObject("data");
            if (!data.isNull("BatteryPercentage")) {
                JSONObject batteryPercentageJSONObject = data.getJSONObject("BatteryPercentage");
                batteryPercentage = batteryPercentageJSONObject.getDouble("value");
            }
            if (!data.isNull("SingleBindList")) {
                JSONObject infraredTranspondJSONObject = data.getJSONObject("SingleBindList");
                JSONArray jsonArray = infraredTranspondJSONObject.getJSONArray("value");
                // An empty SingleBindList array leaves bindList as it was; a non-empty one
                // replaces it whatever its length, though refreshUi draws device ties only at
                // length three.
                if (jsonArray.length() > 0) {
                    bindList = GsonHelper.parseListToArraryList(jsonArray.toString(), SceneDeviceBindBean.class);
                    refreshUi();
                }
            }
            // The loading overlay is hidden once the payload is handled, including when it fails
            // to parse.
            mHandler.post(() -> {
                progressBar.hide();
            });
        } catch (Exception e) {
            mHandler.post(() -> progressBar.hide());
        }
    };

    /**
     * 服务调用的返回值
     */
    private IPanelCallback invokeServiceCallBack = (boolean success, Object object) -> {
        // 设备服务调用的结果
        ALog.d(TAG, success + "invokeServiceCallBack" + object);

    };

    /**
     * 设备属性/事件变化通知、实时上报
     */
    private IPanelEventCallback eventCallback = (eventType, eventName, eventObject) -> {
        ALog.d(TAG, "eventCallback_data:" + eventObject);
        try {
              // Any event whose text contains the SingleBindList key triggers a full property
              // read, and so a redraw; other events are only logged.
              if (String.valueOf(eventObject).contains("\"SingleBindList\":")) {
                  getProperties();
            }
        } catch (Exception e) {
            Log.e("...", e.toString());
        }
    };

    private void refreshUi() {
        // Each pass first resets all three keys to the default icon and the not-bound scene text,
        // so it paints from a clean state.
        mHandler.post(() -> {
            llContent.setVisibility(View.VISIBLE);
            leftOutletSwitchView.setImageDrawable(getDrawable(R.drawable.icon_volumeup));
            tvSceneOneName.setText(getString(R.string.device_switch_scene_not_bind));
            lamps_lamps_left_lsv_two.setImageDrawable(getDrawable(R.drawable.icon_volumeup));
            tvSceneTwoName.setText(getString(R.string.device_switch_scene_not_bind));
            lamps_lamps_left_lsv_three.setImageDrawable(getDrawable(R.drawable.icon_volumeup));
            tvSceneThreeName.setText(getString(R.string.device_switch_scene_not_bind));
            // Scene pass: a key gets the scene's icon and name only when its id is found in the
            // cached scene list and that scene has an icon.
            for (String key : keyBindData.keySet()) {
                SceneInfoBean sceneInfoBean = getSceneInfo(keyBindData.get(key));
                if (!"".equals(sceneInfoBean.getSceneId()) && sceneInfoBean.getIcon() != null) {
                    int sceneImageResource = ResUtil.getDrawableByName(this, sceneInfoBean.getIcon());
                    // ResUtil gives 0 when no drawable has the icon's name, and the generic home
                    // icon is used instead.
                    if (sceneImageResource == 0) {
                        sceneImageResource = R.drawable.icon_home_default;
                    }
                    if (key.equals("0")) {
                        leftOutletSwitchView.setImageDrawable(getDrawable(sceneImageResource));
                        tvSceneOneName.setText(sceneInfoBean.getName());
                    } else if (key.equals("1")) {
                        lamps_lamps_left_lsv_two.setImageDrawable(getDrawable(sceneImageResource));
                        tvSceneTwoName.setText(sceneInfoBean.getName());
                    } else if (key.equals("2")) {
                        lamps_lamps_left_lsv_three.setImageDrawable(getDrawable(sceneImageResource));
                        tvSceneThreeName.setText(sceneInfoBean.getName());
                    }
                }
            }
            // Device pass, run only when bindList holds exactly three entries; it draws after the
            // scene pass, so a key tied to a device shows the device icon even if a scene id is
            // also stored for it.
            if (bindList.size() == 3)
                for (int i = 0; i < 3; i++) {
                    SceneDeviceBindBean item = bindList.get(i);
                    String deviceNameShow = localDataSource.getDeviceShowNameByMac(item.getDestMac());
                    DevicesClass info = localDataSource.getDeviceInfoByDeviceName(item.getDestMac());
                    // Entries with an empty MAC or property name are skipped, keeping what the
                    // scene pass drew for that key.
                    if (item.getDestMac().isEmpty() || item.getPropertyName().isEmpty()) {
                        continue;
                    }
                    // A target whose MAC is not in the local device list has its MAC and property
                    // name cleared in bindList. That slot is then skipped and keeps whatever the
                    // scene pass above drew.
                    if (info.getIotId().isEmpty()) {
                        bindList.get(i).setPropertyName("");
                        bindList.get(i).setDestMac("");
                        continue;
                    }
                    // Indexes 1 and 2 map to the second and third key, and any other index, here
                    // 0, maps to the first; the icon is set at once, while getDeviceTsl fills the
                    // name text later.
                    if (i == 1) {
                        if ("".equals(item.getDestMac()) || "".equals(item.getPropertyName())) {
                            tvBindTwo.setText(getString(R.string.device_switch_not_bind));
                        } else {
                            lamps_lamps_left_lsv_two.setImageDrawable(getDrawable(R.drawable.scen_bind_device_img));
                            getDeviceTsl(info.getIotId(), tvSceneTwoName, item);
                        }
                    } else if (i == 2) {
                        if ("".equals(item.getDestMac()) || "".equals(item.getPropertyName())) {
                            tvBindThree.setText(getString(R.string.device_switch_not_bind));
                        } else {
                            lamps_lamps_left_lsv_three.setImageDrawable(getDrawable(R.drawable.scen_bind_device_img));
                            getDeviceTsl(info.getIotId(), tvSceneThreeName, item);
                        }
                    } else {
                        if ("".equals(item.getDestMac()) || "".equals(item.getPropertyName())) {
                            tvBindOne.setText(getString(R.string.device_switch_not_bind));
                        } else {
                            leftOutletSwitchView.setImageDrawable(getDrawable(R.drawable.scen_bind_device_img));
                            getDeviceTsl(info.getIotId(), tvSceneOneName, item);
                        }
                    }

                }
        });
    }

    /**
     * 获取物模板
     *
     * @param iotId
     */
    private void getDeviceTsl(String iotId, TextView tv, SceneDeviceBindBean item) {
        // Asks the model for the target device's thing model and looks for the ability whose
        // identifier equals the tie's property name.
        mIntelligentModel.getDeviceTsl(iotId, 2, new OnRequestListener() {
            @Override
            public void onOk(Object response) {
                try {
                    JSONObject data = new JSONObject(response.toString());
                    // Abilities are parsed with fastjson from the simplifyAbilityDTOs array and
                    // the first matching identifier gives the channel name; with no match, a parse
                    // error or a failed request, the key keeps the text refreshUi set.
                    List<TCAPropertyInfoBean> sceneChannelInfoBeans = JSON.parseArray(data.getJSONArray("simplifyAbilityDTOs").toString(), TCAPropertyInfoBean.class);
                    if (sceneChannelInfoBeans != null && sceneChannelInfoBeans.size() > 0) {
                        for (TCAPropertyInfoBean info : sceneChannelInfoBeans) {
                            if (info.getIdentifier().equals(item.getPropertyName())) {
                                setDeviceBindStr(tv, item, info.getName());
                                return;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int errorCode, String errorMessage) {

            }
        });

    }

    private void setDeviceBindStr(TextView view, SceneDeviceBindBean item, String channelName) {
        // The tie's value picks the state word: 0 gives close, 1 gives start, and any other value
        // gives reversal.
        mHandler.post(() -> {
            String destMacProductKey = localDataSource.getDeviceInfoByDeviceName(item.getDestMac()).getProductKey();
            String state = "";
            if (item.getValue() == 0) {
                state = getString(R.string.scene_state_close);
            } else if (item.getValue() == 1) {
                state = getString(R.string.scene_state_start);
            } else {
                state = getString(R.string.scene_power_reversal);
            }
            // For the listed curtain product keys the reversal word becomes the pause word, so a
            // tie with value 2 on one of these products reads as pause, while value 0 still reads
            // as close.
            if ((destMacProductKey.equals(getString(R.string.device_pk_one_curtain_switch)) ||
                    destMacProductKey.equals(getString(R.string.device_pk_two_curtain_switch)) ||
                    destMacProductKey.equals(getString(R.string.device_pk_curtain_motor)) ||
                    destMacProductKey.equals(getString(R.string.device_pk_one_curtain_switch_debug)) ||
                    destMacProductKey.equals(getString(R.string.device_pk_two_curtain_switch_debug)) ||
                    destMacProductKey.equals(getString(R.string.device_pk_curtain_motor_debug)) ||
                    destMacProductKey.equals(getString(R.string.device_pk_one_curtain_switch_amelia)) ||
                    destMacProductKey.equals(getString(R.string.device_pk_two_curtain_amelia)) ||
                    destMacProductKey.equals(getString(R.string.device_pk_one_curtain_switch_amelia_debug)) ||
                    destMacProductKey.equals(getString(R.string.device_pk_two_curtain_amelia_debug)))
                    && state.equals(getString(R.string.scene_power_reversal))) {
                state = getString(R.string.device_curtain_pause);
            }
            // The text is the target's display name, a line break, then the channel name, two
            // spaces and the state.
            view.setText(localDataSource.getDeviceShowNameByMac(item.getDestMac()) + "\n" + channelName + "  " + state);
        });
    }


    private SceneInfoBean getSceneInfo(String sceneId) {
        // Returns the last scene in the cached list whose id equals sceneId; when the list or the
        // id is null or nothing matches, it returns a placeholder built from two empty strings,
        // which refreshUi skips when the id is empty or the icon is null.
        List<SceneInfoBean> sceneList = localDataSource.getScenes();
        SceneInfoBean sceneInfoBean = new SceneInfoBean("", "");
        if (sceneList != null && sceneId != null) {
            for (SceneInfoBean item : sceneList) {
                if (sceneId.equals(item.getSceneId())) {
                    sceneInfoBean = item;
                }
            }
        }
        return sceneInfoBean;
    }

    /**
     * 获取设备当前状态结果
     */
    public void getEqStatus() {
        // The result goes to statusCallback; onRestart also calls this.
        panelDevice.getStatus(statusCallback);
    }

    /**
     * 获取设备当前属性
     */
    public void getProperties() {
        // The result goes to getEqPropsCallBack, which refreshes battery and bindList and hides
        // the overlay.
        panelDevice.getProperties(getEqPropsCallBack);
    }

    private void intentToBindSwitch(int bindKye) {
        // Checks read-only first, then status again. A key with both MAC and property set asks to
        // unbind; an empty key, or any key while bindList does not hold three entries, goes to the
        // binding screen.
        if (!isControl) {
            return;
        }
        if (status == 1 || status == 2) {
            if (bindList.size() == 3) {
                SceneDeviceBindBean info = bindList.get(bindKye);
                if ("".equals(info.getDestMac()) || "".equals(info.getPropertyName())) {
                    intentToSceneBind(bindKye);
                } else {
                    showSwitchUnbindDialog(bindKye);
                }
            }else {
                intentToSceneBind(bindKye);
            }
        }else {
            ToastUtil.showLong(App.getInstance(),getString(R.string.device_offline));
        }

    }

    private void intentToSceneBind(int bindKey) {
        // Opens device binding for one key; a result it returns with code 9 or 95 under request
        // code 96 reloads the ties.
        Intent intent = new Intent(this, SceneBindSwitchDeviceActivity.class);
        intent.putExtra("iotId", iotId);
        intent.putExtra("productKey", productPK);
        intent.putExtra("keyID", bindKey);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, requestCode);
    }

    private void showSwitchUnbindDialog(int keyValue) {

        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitleInfo(getString(R.string.device_switch_unbind_hint));
        // The content string gets an empty format argument.
        confirmDialog.setContentText(getString(R.string.device_switch_unbind_hint_content, ""));
        confirmDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {

            @Override
            public void onRightClick(View v) {
                confirmDialog.dismiss();
                // Confirming sends the KeyUnbind service with KeyValue set to the key index, 0 to
                // 2; a reply whose data.result is 0 counts as success and starts a property read,
                // so the redraw drops the tie.
                progressBar.show("");
                HashMap<String, Object> map = new HashMap<>();
                map.put("KeyValue", keyValue);
                // When offline, invokeService shows its own toast and reports failure, so both the
                // offline and the unbind failure toasts appear.
                invokeService(map, "KeyUnbind", (boolean success, Object object) -> {
                    mHandler.post(() -> {
                        if (success) {
                            try {
                                JSONObject data = new JSONObject(object.toString());
                                if (data.getJSONObject("data").getInt("result") == 0) {
                                    ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_switch_unbind_success));

                                    confirmDialog.dismiss();
                                    getProperties();
                                }else{
                                    ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_switch_unbind_failed));
                                }
                            } catch (JSONException e) {
                            }
                        } else {
                            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_switch_unbind_failed));
                        }
                        // This sits outside the try, so the overlay is hidden after every outcome,
                        // including a reply that fails to parse.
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
     * invokeService
     *
     * @param args Request Parameters
     */
    public void invokeService(String args) {
        // Sends a ready-made JSON request; its outcome reaches only the logging
        // invokeServiceCallBack.
        panelDevice.invokeService(args, invokeServiceCallBack);
    }

    /**
     * invokeService
     *
     */
    public void invokeService(HashMap<String, Object> args, String identifier, IPanelCallback callback) {
        ALog.e(TAG, GsonHelper.toJson(args));
        // Requests are sent only while status is 1 or 2. Otherwise a toast is shown, and the
        // callback is told it failed.
        if (status == 1 || status == 2) {
            // Builds the request from iotId, the service identifier and the arguments;
            // invokeServiceRequest serializes it with fastjson.
            RequestInvokeServiceBean requestInvoke = new RequestInvokeServiceBean();
            requestInvoke.setIotId(iotId);
            requestInvoke.setIdentifier(identifier);  //来自物模型
            requestInvoke.setArgs(args); //Combining incoming parameters that meet the MODEL requirements
            invokeServiceRequest(requestInvoke, callback);
        } else {
            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_offline));
            if (callback != null) {
                // Callers get success false with the offline text as the result object.
                callback.onComplete(false, getString(R.string.device_offline));
            }
        }
    }

    private void invokeServiceRequest(RequestInvokeServiceBean args, IPanelCallback callback) {
        try {
            // Any exception here is swallowed, and this method then does not call the callback.
            String requestJson = JSON.toJSONString(args);
            panelDevice.invokeService(requestJson, callback);
        } catch (Exception e) {
        }
    }

    /**
     * Subscribe to property, event change notifications of the device
     */
    public void subAllEvents() {
        // Property and event notifications go to eventCallback; the second callback only logs
        // whether subscribing worked.
        panelDevice.subAllEvents(eventCallback, (boolean success, Object object) -> {
            ALog.d(TAG, success + "subAllEvents==" + object);
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen refreshes only the status; ties are refreshed through
        // onActivityResult or events.
        if (panelDevice != null) {
            getEqStatus();
        }
    }

    @Override
    protected void onDestroy() {
        if (panelDevice != null) {
            // Releases the PanelDevice before the activity goes away.
            panelDevice.uninit();
        }
        // A newer instance may have replaced the static handle since, so it is cleared only while
        // it still points here.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
