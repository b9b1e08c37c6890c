/*
 * Shows a six-key scene switch panel and lets the user bind each key to a scene or to another
 * device's switch. Scene ids per key come from the intelligent model's settings request and go
 * into keyBindData. Device bindings come from the SingleBindList property read through a
 * PanelDevice and go into bindList. refreshUi draws all six slots from both. The PanelDevice must
 * finish init before status, properties and event subscription are requested, and the status field
 * then gates every tap and service call. Child screens all use one request code, and their result
 * codes decide whether this screen reloads, retitles or finishes.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.sixSceneSwitch;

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
import com.bridanix.test.utils.DeviceConfigGetUtil;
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
 * One click listener serves all eighteen clickable views (six rows, six scene labels, six bind
 * labels), and onClick dispatches them by view id.
 */
public class SixSceneSwitchActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Holds the most recently created instance. It is assigned in onCreate and cleared in onDestroy.
     */
    public static SixSceneSwitchActivity instance;

    private static final String TAG = "TwoSceneSwitchActivity";
    private ImageView leftOutletSwitchView;
    private SimpleToolBar simpleToolBar;
    private Gson gson;
    private LoadingLayout progressBar;

    /**
     * Created from iotId in initSdk and released in onDestroy; every panel call (status,
     * properties, services, events) goes through it.
     */
    private PanelDevice panelDevice;
    /**
     * Device status copied from the getStatus response; 0 until reported and after any failed
     * query. Only 1 and 2 let taps and service calls through.
     */
    private int status = 0;
    /**
     * Built with the no-arg constructor while the activity is constructed, so it posts onto the
     * main thread's looper; SDK and network callbacks use it to touch views.
     */
    private Handler mHandler = new Handler();

    /**
     * Serves both the per-device settings request that yields scene ids and the TSL request that
     * yields property display names.
     */
    private IIntelligentModel mIntelligentModel;

    private String title;
    private String iotId;
    private String productName;
    private String productPK;
    private String spaceId;
    private String spaceName;
    private String deviceName;

    /**
     * Row containers for slots 0 to 5; a tap on a row or its scene label opens scene binding for
     * that slot index.
     */
    private RelativeLayout lampsLampsSwitchLl;
    private RelativeLayout lampsLampsSwitchLlTwo;
    private RelativeLayout lampsLampsSwitchLlThree;
    private RelativeLayout lampsLampsSwitchLlFour;
    private RelativeLayout lampsLampsSwitchLlFive;
    private RelativeLayout lampsLampsSwitchLlSix;

    /**
     * Icons for slots 2 to 6; slot 1's icon is leftOutletSwitchView. refreshUi resets each to the
     * default icon, then sets a scene icon or the bound-device image.
     */
    private ImageView lamps_lamps_left_lsv_two;
    private ImageView lamps_lamps_left_lsv_three;
    private ImageView lamps_lamps_left_lsv_four;
    private ImageView lamps_lamps_left_lsv_five;
    private ImageView lamps_lamps_left_lsv_six;


    /**
     * Per-slot labels: "remote switch N" plus a not-bound suffix by default, the plain "remote
     * switch N" when a scene is found, and later the device name, property and state from
     * setDeviceBindStr.
     */
    private TextView tvSceneOne;
    private TextView tvSceneTwo;
    private TextView tvSceneThree;
    private TextView tvSceneFour;
    private TextView tvSceneFive;
    private TextView tvSceneSix;

    /**
     * Per-slot switch-binding labels; a tap either opens device binding or asks to unbind,
     * depending on bindList.
     */
    private TextView tvBindOne;
    private TextView tvBindTwo;
    private TextView tvBindThree;
    private TextView tvBindFour;
    private TextView tvBindFive;
    private TextView tvBindSix;

    /**
     * Scene name labels, hidden on each refresh and shown only for slots whose scene id matches a
     * cached scene.
     */
    private TextView tv_scene_one_name;
    private TextView tv_scene_two_name;
    private TextView tv_scene_three_name;
    private TextView tv_scene_four_name;
    private TextView tv_scene_five_name;
    private TextView tv_scene_six_name;

    private LinearLayout llContent;
    /**
     * Keys are slot indexes "0" to "5"; values are scene ids, with "" for an unbound slot.
     * initData and each settings response seed all six keys with "", but after the clear for
     * result code 95 the map stays empty until the next response arrives.
     */
    private ConcurrentHashMap<String, String> keyBindData;  //场景绑定数据

    /**
     * Shared cache of scenes and devices; scene ids and destination MACs are resolved against it.
     */
    private DataSingleCase localDataSource = DataSingleCase.Companion.getInstance();

    /**
     * The one request code used for every child screen started here; onActivityResult acts only on
     * results that carry it.
     */
    private static int requestCode = 96;
    public static int finishResultCode = 97;    //页面关闭返回码
    public static int titleResultCode = 98;     //标题变更
    /**
     * A result with this code clears bindList and reloads both scene settings and device
     * properties.
     */
    private static int editSceneBindResult = 9;

    /**
     * Cleared the first time the device is seen offline, so the offline dialog appears at most
     * once per activity instance.
     */
    private boolean showOfflineHint = true;
    /**
     * Stays 100.0 until a BatteryPercentage property is read, and is only passed on to the
     * more-settings screen.
     */
    private Double batteryPercentage = 100.0;

    /**
     * Parsed from the SingleBindList property. Entry i belongs to slot i only when the list holds
     * exactly six entries; every reader checks size == 6 and ignores any other length.
     */
    private ArrayList<SceneDeviceBindBean> bindList = new ArrayList<>();

    /**
     * Taken from the launch intent and true by default; when false, scene and switch binding
     * screens are not opened.
     */
    private boolean isControl = true;   //是否允许控制

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.device_six_scene_switch_activity_layout);
        // initView must run first because it creates keyBindData, which initData seeds.
        // initToolBar runs after initData so the title is known, and initSdk runs last because it
        // needs iotId.
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Every branch requires the shared request code. 97 closes this screen, 98 updates the
        // title, and 9 and 95 reload bindings.
        if (requestCode == this.requestCode && resultCode == finishResultCode) {
            finish();
        }

        if (requestCode == this.requestCode && resultCode == titleResultCode) {
            // The new title is read from the result intent's "title" extra.
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }

        if (requestCode == this.requestCode && resultCode == editSceneBindResult) {
            // Emptying bindList makes refreshUi skip device labels until a fresh SingleBindList
            // arrives with six entries.
            bindList.clear();
            showProgressBar();
            getSceneBindRelation();
            getProperties();
        }

        if (requestCode == this.requestCode && resultCode == 95) {
            // Here the scene ids are dropped instead of the device list. Both requests are
            // reissued, and either response redraws the slots.
            keyBindData.clear();
            showProgressBar();
            getProperties();
            getSceneBindRelation();
        }
    }

    private void initView() {

        // keyBindData is created here, before initData writes its six default entries.
        mIntelligentModel = new IntelligentModel();
        keyBindData = new ConcurrentHashMap<>();
        simpleToolBar = findViewById(R.id.lamps_toolbar);

        lampsLampsSwitchLl = findViewById(R.id.lamps_lamps_switch_ll);
        lampsLampsSwitchLlTwo = findViewById(R.id.lamps_lamps_switch_ll_two);
        lampsLampsSwitchLlThree = findViewById(R.id.lamps_lamps_switch_ll_three);
        lampsLampsSwitchLlFour = findViewById(R.id.lamps_lamps_switch_ll_four);
        lampsLampsSwitchLlFive = findViewById(R.id.lamps_lamps_switch_ll_five);
        lampsLampsSwitchLlSix = findViewById(R.id.lamps_lamps_switch_ll_six);

        leftOutletSwitchView = findViewById(R.id.lamps_lamps_left_lsv);
        lamps_lamps_left_lsv_two = findViewById(R.id.lamps_lamps_left_lsv_two);
        lamps_lamps_left_lsv_three = findViewById(R.id.lamps_lamps_left_lsv_three);
        lamps_lamps_left_lsv_four = findViewById(R.id.lamps_lamps_left_lsv_four);
        lamps_lamps_left_lsv_five = findViewById(R.id.lamps_lamps_left_lsv_five);
        lamps_lamps_left_lsv_six = findViewById(R.id.lamps_lamps_left_lsv_six);

        tv_scene_one_name = findViewById(R.id.tv_scene_one_name);
        tv_scene_two_name = findViewById(R.id.tv_scene_two_name);
        tv_scene_three_name = findViewById(R.id.tv_scene_three_name);
        tv_scene_four_name = findViewById(R.id.tv_scene_four_name);
        tv_scene_five_name = findViewById(R.id.tv_scene_five_name);
        tv_scene_six_name = findViewById(R.id.tv_scene_six_name);


        tvSceneOne = findViewById(R.id.tv_scene_one);
        tvSceneTwo = findViewById(R.id.tv_scene_two);
        tvSceneThree = findViewById(R.id.tv_scene_three);
        tvSceneFour = findViewById(R.id.tv_scene_four);
        tvSceneFive = findViewById(R.id.tv_scene_five);
        tvSceneSix = findViewById(R.id.tv_scene_six);

        llContent = findViewById(R.id.ll_content);
        tvBindOne = findViewById(R.id.tv_bind_one);
        tvBindTwo = findViewById(R.id.tv_bind_two);
        tvBindThree = findViewById(R.id.tv_bind_three);
        tvBindFour = findViewById(R.id.tv_bind_four);
        tvBindFive = findViewById(R.id.tv_bind_five);
        tvBindSix = findViewById(R.id.tv_bind_six);


        // The toolbar menu (more settings) is hidden when the screen is opened from home;
        // initToolBar applies the same rule again.
        boolean isFromHome = getIntent().getBooleanExtra("isFromHome", false);
        if (isFromHome) {
            simpleToolBar.setMenu(false);
        } else {
            simpleToolBar.setMenu(true);
        }
        gson = new Gson();

        // The loading overlay is centered above the content and shown immediately. It is hidden by
        // the property callback or by a failed settings request.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        this.addContentView(progressBar, params);
        showProgressBar();

        lampsLampsSwitchLl.setOnClickListener(this);
        lampsLampsSwitchLlTwo.setOnClickListener(this);
        lampsLampsSwitchLlThree.setOnClickListener(this);
        lampsLampsSwitchLlFour.setOnClickListener(this);
        lampsLampsSwitchLlFive.setOnClickListener(this);
        lampsLampsSwitchLlSix.setOnClickListener(this);

        tvSceneOne.setOnClickListener(this);
        tvSceneTwo.setOnClickListener(this);
        tvSceneThree.setOnClickListener(this);
        tvSceneFour.setOnClickListener(this);
        tvSceneFive.setOnClickListener(this);
        tvSceneSix.setOnClickListener(this);

        tvBindOne.setOnClickListener(this);
        tvBindTwo.setOnClickListener(this);
        tvBindThree.setOnClickListener(this);
        tvBindFive.setOnClickListener(this);
        tvBindFour.setOnClickListener(this);
        tvBindSix.setOnClickListener(this);

    }

    private void showProgressBar() {
        // Posting defers the show to the main thread's queue, so it runs after the current
        // callback returns.
        mHandler.post(() -> progressBar.show(""));
    }

    @Override
    public void onClick(View v) {
        // Every tap is rejected with an offline toast unless status is 1 or 2, even before the
        // isControl check in the target method.
        if (status != 1 && status != 2) {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            return;
        }
        switch (v.getId()) {
            // Each row and its scene label map to the same slot index, 0 to 5; the bind labels at
            // the end map to switch binding for that index.
            case R.id.lamps_lamps_switch_ll:    //绑定场景
                startBindActivity(0);
                break;
            case R.id.lamps_lamps_switch_ll_two:    //绑定场景
                startBindActivity(1);
                break;
            case R.id.lamps_lamps_switch_ll_three:    //绑定场景
                startBindActivity(2);
                break;
            case R.id.lamps_lamps_switch_ll_four:    //绑定场景
                startBindActivity(3);
                break;
            case R.id.lamps_lamps_switch_ll_five:    //绑定场景
                startBindActivity(4);
                break;
            case R.id.lamps_lamps_switch_ll_six:    //绑定场景
                startBindActivity(5);
                break;
            case R.id.tv_scene_one:    //绑定场景
                startBindActivity(0);
                break;
            case R.id.tv_scene_two:    //绑定场景
                startBindActivity(1);
                break;
            case R.id.tv_scene_three:    //绑定场景
                startBindActivity(2);
                break;
            case R.id.tv_scene_four:    //绑定场景
                startBindActivity(3);
                break;
            case R.id.tv_scene_five:    //绑定场景
                startBindActivity(4);
                break;
            case R.id.tv_scene_six:    //绑定场景
                startBindActivity(5);
                break;
            case R.id.tv_bind_one:  //绑定开关
                intentToBindSwitch(0);
                break;
            case R.id.tv_bind_two:  //绑定开关
                intentToBindSwitch(1);
                break;
            case R.id.tv_bind_three:  //绑定开关
                intentToBindSwitch(2);
                break;
            case R.id.tv_bind_four:  //绑定开关
                intentToBindSwitch(3);
                break;
            case R.id.tv_bind_five:  //绑定开关
                intentToBindSwitch(4);
                break;
            case R.id.tv_bind_six:  //绑定开关
                intentToBindSwitch(5);
                break;
            default:
                break;
        }

    }


    private void startBindActivity(int para) {
        // When control is not allowed, taps on scene slots do nothing. Switch binding is blocked
        // as well.
        if (!isControl) {
            return;
        }
        Intent intent = new Intent(SixSceneSwitchActivity.this, BindSettingActivity.class);
        intent.putExtra("device_pk", productPK);
        intent.putExtra("iotId", iotId);
        intent.putExtra("keyID", para);
        // The slot's current device binding is passed only when bindList is complete; with any
        // other length the extra is simply omitted.
        if (bindList.size() == 6) {
            intent.putExtra("bindDevice", bindList.get(para));
        }
        // All six scene ids are forwarded so the binding screen can see what other keys hold; a
        // value is "" for unbound keys and may be null right after keyBindData was cleared.
        intent.putExtra("oneBind", keyBindData.get("0"));
        intent.putExtra("twoBind", keyBindData.get("1"));
        intent.putExtra("threeBind", keyBindData.get("2"));
        intent.putExtra("fourBind", keyBindData.get("3"));
        intent.putExtra("fiveBind", keyBindData.get("4"));
        intent.putExtra("sixBind", keyBindData.get("5"));

        // CLEAR_TOP is added, and the screen is started for a result so its outcome comes back
        // through onActivityResult.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, requestCode);
    }

    /**
     * 获取场景绑定关系
     */
    private void getSceneBindRelation() {
        // Asks the intelligent model for this device's settings. onOk parses scene ids per slot,
        // and both outcomes end in refreshUi.
        mIntelligentModel.getSingleHASettings(iotId, new OnRequestListener() {
            @Override
            public void onOk(Object response) {
                try {
                    // The response object is serialized with Gson and reparsed with org.json so
                    // fields can be read by name.
                    JSONObject jsonObject = new JSONObject(GsonHelper.toJson(response));
                    // All six slots are reset to "" before parsing, so a slot absent from the
                    // response is drawn as unbound.
                    keyBindData.put("0", "");
                    keyBindData.put("1", "");
                    keyBindData.put("2", "");
                    keyBindData.put("3", "");
                    keyBindData.put("4", "");
                    keyBindData.put("5", "");
                    if (!jsonObject.isNull("settings")) {
                        JSONArray jsonArray = jsonObject.getJSONArray("settings");
                        // Only the first entry of the settings array is read, and its details list
                        // holds one name/value pair per bound key.
                        JSONObject resultObjSo = jsonArray.getJSONObject(0);
                        JSONArray details = resultObjSo.getJSONArray("details");
                        for (int i = 0; i < details.length(); i++) {
                            JSONObject jsonObject1 = details.getJSONObject(i);
                            String name = jsonObject1.getString("name");
                            int nameLength = name.length();
                            String value = jsonObject1.getString("value");
                            // The slot key is the last character of the name. A name such as "a.3"
                            // splits into ["a", "3"], passes the non-empty first-part check, and
                            // stores its value under "3". A name starting with "." has an empty
                            // first part and is skipped.
                            String[] splitStr = name.split("\\.");
                            if (splitStr != null && splitStr.length > 0) {
                                if (!splitStr[0].isEmpty()) {
                                    keyBindData.put(name.substring(nameLength - 1), value);
                                }
                            }
                        }
                    }
                    // The refresh also runs after a parse error, drawing whatever ids were stored
                    // before the failure.
                    refreshUi();
                } catch (JSONException e) {
                    refreshUi();
                }
            }

            @Override
            public void onFail(int code, String desc) {
                // On failure, the spinner is hidden and the slots are redrawn from the current
                // keyBindData.
                mHandler.post(() -> {
                    progressBar.hide();
                    refreshUi();
                });
            }
        });
    }


    private void initToolBar() {
        // Title, white text, back arrow and no bottom line; the menu follows the same isFromHome
        // rule as initView.
        simpleToolBar.setTitle(title).setTitleColor(Color.WHITE).setBack(true).setMenu(!getIntent().getBooleanExtra("isFromHome", false)).isShowBottomLine(false).setBackGround(0)
                .setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onTitleClick(View view) {
                    }

                    @Override
                    public void onBackClick(View view) {
                        finish();
                    }

                    @Override
                    public void onMenuClick(View view) {
                        // More settings gets the device identifiers, all six scene ids, isControl
                        // and the last battery value. It uses the shared request code, so its 97
                        // and 98 results close this screen or change its title.
                        Intent intent = new Intent(SixSceneSwitchActivity.this, MoreSettingActivity.class);
                        intent.putExtra("iotId", iotId);
                        intent.putExtra("device_name", title);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("device_pk", productPK);
                        intent.putExtra("spaceId", spaceId);
                        intent.putExtra("spaceName", spaceName);
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("oneBind", keyBindData.get("0"));
                        intent.putExtra("twoBind", keyBindData.get("1"));
                        intent.putExtra("threeBind", keyBindData.get("2"));
                        intent.putExtra("fourBind", keyBindData.get("3"));
                        intent.putExtra("fiveBind", keyBindData.get("4"));
                        intent.putExtra("sixBind", keyBindData.get("5"));
                        intent.putExtra("isControl", isControl);//是否允许控制
                        intent.putExtra("batteryPercentage", batteryPercentage);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, requestCode);
                    }
                });
    }

    private void initData() {

        // All device identity comes from the launch intent; iotId is needed by both the settings
        // request and PanelDevice.
        iotId = getIntent().getStringExtra("iotId");
        productName = getIntent().getStringExtra("product_name");
        productPK = getIntent().getStringExtra("device_pk");
        spaceId = getIntent().getStringExtra("spaceId");
        spaceName = getIntent().getStringExtra("spaceName");
        deviceName = getIntent().getStringExtra("deviceName");
        isControl = getIntent().getBooleanExtra("isControl", true);//是否允许控制

        // A fixed default title is used when the "title" extra is missing or empty.
        title = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "智能灯" : getIntent().getStringExtra("title");
        // Seeding all six keys lets lookups for the menu and binding screens return "" before the
        // first settings response.
        keyBindData.put("0", "");
        keyBindData.put("1", "");
        keyBindData.put("2", "");
        keyBindData.put("3", "");
        keyBindData.put("4", "");
        keyBindData.put("5", "");
        // The scene settings request starts here and runs alongside PanelDevice init, which begins
        // in initSdk.
        getSceneBindRelation();
    }

    private void initSdk() {
        // Init completes asynchronously; initCallback starts the status, property and event
        // requests.
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);
    }

    /**
     * On success, status, properties and event subscription are requested in that order. On
     * failure nothing is requested, so status stays 0 and taps are refused until a later
     * getEqStatus changes it.
     */
    private IPanelCallback initCallback = (aBoolean, o) -> {
        if (aBoolean) {
            getEqStatus();
            getProperties();
            subAllEvents();
        }
        if (!aBoolean) {
            ALog.e(TAG, "initSdk fail");
        }
        if (o == null || TextUtils.isEmpty(String.valueOf(o))) {
            ALog.e(TAG, "initCallback Object is null");
        }
    };

    public void getEqStatus() {
        // The result arrives in statusCallback; onRestart calls this again when the screen comes
        // back.
        panelDevice.getStatus(statusCallback);
    }

    /**
     * The whole handler is posted to the main thread because it changes the toolbar and may show a
     * dialog.
     */
    private IPanelCallback statusCallback = (success, obj) -> mHandler.post(() -> {
        if (success) {
            StatusBean statusBean = gson.fromJson(String.valueOf(obj), StatusBean.class);
            // A response without data counts as status 0.
            status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
            // Only status 1 is labeled online in the toolbar, yet status 2 still passes every tap
            // and service gate.
            if (statusBean.getData() != null && statusBean.getData().getStatus() == 1) {
                simpleToolBar.setTitleState(getString(R.string.device_status_online));
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            }
        } else {
            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            status = 0;
            // On failure the raw callback object is shown as the toast text.
            ToastUtil.showLong(App.getInstance(), String.valueOf(obj));
        }
        if (status != 1 && status != 2) {
            if (showOfflineHint) {
                showOfflineHint = false;
                new InstructionsDialog(SixSceneSwitchActivity.this).showDeviceOfflineHintDialog();
            }
        }
    });

    private void refreshUi() {
        // Posted because it is called from network and SDK callbacks. Each pass first resets every
        // slot to its unbound look, so stale scene or device labels from an earlier pass are
        // cleared.
        mHandler.post(() -> {
            // The content stays hidden until the first redraw.
            llContent.setVisibility(View.VISIBLE);
            leftOutletSwitchView.setImageDrawable(getDrawable(R.drawable.icon_volumeup));
            tvSceneOne.setText(String.format(getString(R.string.device_remote_switch), "1") + " " + getString(R.string.device_scene_switch_not_bind));
            lamps_lamps_left_lsv_two.setImageDrawable(getDrawable(R.drawable.icon_volumeup));
            tvSceneTwo.setText(String.format(getString(R.string.device_remote_switch), "2") + " " + getString(R.string.device_scene_switch_not_bind));
            lamps_lamps_left_lsv_three.setImageDrawable(getDrawable(R.drawable.icon_volumeup));
            tvSceneThree.setText(String.format(getString(R.string.device_remote_switch), "3") + " " + getString(R.string.device_scene_switch_not_bind));
            lamps_lamps_left_lsv_four.setImageDrawable(getDrawable(R.drawable.icon_volumeup));
            tvSceneFour.setText(String.format(getString(R.string.device_remote_switch), "4") + " " + getString(R.string.device_scene_switch_not_bind));
            lamps_lamps_left_lsv_five.setImageDrawable(getDrawable(R.drawable.icon_volumeup));
            tvSceneFive.setText(String.format(getString(R.string.device_remote_switch), "5") + " " + getString(R.string.device_scene_switch_not_bind));
            lamps_lamps_left_lsv_six.setImageDrawable(getDrawable(R.drawable.icon_volumeup));
            tvSceneSix.setText(String.format(getString(R.string.device_remote_switch), "6") + " " + getString(R.string.device_scene_switch_not_bind));

            // Scene name labels start hidden and are shown only below for slots whose scene is
            // found.
            tv_scene_one_name.setVisibility(View.GONE);
            tv_scene_two_name.setVisibility(View.GONE);
            tv_scene_three_name.setVisibility(View.GONE);
            tv_scene_four_name.setVisibility(View.GONE);
            tv_scene_five_name.setVisibility(View.GONE);
            tv_scene_six_name.setVisibility(View.GONE);
            // For each slot key, the stored scene id is looked up in the cached scene list.
            // refreshUi treats an empty scene id as not found, which leaves that slot in its reset
            // state.
            for (String key : keyBindData.keySet()) {
                SceneInfoBean sceneInfoBean = getSceneInfo(keyBindData.get(key));
                if ("".equals(sceneInfoBean.getSceneId())) {//场景未找到

                } else {//场景找到了
                    // The scene's icon is resolved by resource name; a result of 0 means no such
                    // drawable, so the default home icon is used.
                    int bitmapIcon = ResUtil.getDrawableByName(this, sceneInfoBean.getIcon());
                    if (bitmapIcon == 0) {
                        bitmapIcon = R.drawable.icon_home_default;
                    }
                    if ("0".equals(key)) {
                        leftOutletSwitchView.setImageDrawable(getDrawable(bitmapIcon));
                        tvSceneOne.setText(String.format(getString(R.string.device_remote_switch), "1"));
                        tv_scene_one_name.setVisibility(View.VISIBLE);
                        tv_scene_one_name.setText(sceneInfoBean.getName());
                    } else if ("1".equals(key)) {
                        lamps_lamps_left_lsv_two.setImageDrawable(getDrawable(bitmapIcon));
                        tvSceneTwo.setText(String.format(getString(R.string.device_remote_switch), "2"));
                        tv_scene_two_name.setVisibility(View.VISIBLE);
                        tv_scene_two_name.setText(sceneInfoBean.getName());
                    } else if ("2".equals(key)) {
                        lamps_lamps_left_lsv_three.setImageDrawable(getDrawable(bitmapIcon));
                        tvSceneThree.setText(String.format(getString(R.string.device_remote_switch), "3"));
                        tv_scene_three_name.setVisibility(View.VISIBLE);
                        tv_scene_three_name.setText(sceneInfoBean.getName());
                    }else if ("3".equals(key)) {
                        lamps_lamps_left_lsv_four.setImageDrawable(getDrawable(bitmapIcon));
                        tvSceneFour.setText(String.format(getString(R.string.device_remote_switch), "4"));
                        tv_scene_four_name.setVisibility(View.VISIBLE);
                        tv_scene_four_name.setText(sceneInfoBean.getName());
                    }else if ("4".equals(key)) {
                        lamps_lamps_left_lsv_five.setImageDrawable(getDrawable(bitmapIcon));
                        tvSceneFive.setText(String.format(getString(R.string.device_remote_switch), "5"));
                        tv_scene_five_name.setVisibility(View.VISIBLE);
                        tv_scene_five_name.setText(sceneInfoBean.getName());
                    }else if ("5".equals(key)) {
                        lamps_lamps_left_lsv_six.setImageDrawable(getDrawable(bitmapIcon));
                        tvSceneSix.setText(String.format(getString(R.string.device_remote_switch), "6"));
                        tv_scene_six_name.setVisibility(View.VISIBLE);
                        tv_scene_six_name.setText(sceneInfoBean.getName());
                    }
                }
            }

            // Device bindings are drawn after scenes, so for a slot with both, the bound-device
            // image replaces the scene icon. Slot i uses bindList entry i only when all six
            // entries are present.
            if (bindList.size() == 6) {
                for (int i = 0; i < 6; i++) {
                    SceneDeviceBindBean sceneDeviceBindBean = bindList.get(i);
                    // The display name and the cached device record are both looked up by the
                    // entry's destination MAC.
                    String devName = localDataSource.getDeviceShowNameByMac(sceneDeviceBindBean.getDestMac());
                    DevicesClass devicesClass = localDataSource.getDeviceInfoByDeviceName(sceneDeviceBindBean.getDestMac());
                    // An entry with an empty MAC or property name resets the bind label and leaves
                    // the slot icon as the scene loop drew it.
                    if (sceneDeviceBindBean.getDestMac().isEmpty() || sceneDeviceBindBean.getPropertyName().isEmpty()) {
                        TextView[] bindViews = {tvBindOne, tvBindTwo, tvBindThree, tvBindFour, tvBindFive, tvBindSix};
                        bindViews[i].setText(getString(R.string.device_switch_not_bind));
                    } else {
                        // The entry is cleared in place when no local device matches. That entry
                        // is skipped, and later entries are still drawn in this pass.
                        if (devicesClass.getIotId().isEmpty()) {
                            bindList.get(i).setPropertyName("");
                            bindList.get(i).setDestMac("");
                            continue;
                        } else {
                            // Indexes 1 to 5 have explicit branches; index 0 falls through to the
                            // final else.
                            if (i == 1) {
                                if ("".equals(sceneDeviceBindBean.getDestMac())||"".equals(sceneDeviceBindBean.getPropertyName())) {
                                    tvBindTwo.setText(getString(R.string.device_switch_not_bind));
                                } else {
                                    // The bind label combines the device name with a switch name
                                    // derived from the entry's value, inside a "modify" format
                                    // string.
                                    String propertyValue = new DeviceConfigGetUtil().getShowSwitchName(sceneDeviceBindBean.getValue());
                                    tvBindTwo.setText(String.format(getString(R.string.device_unBind_switch_modify), devName + " " + propertyValue));
                                    lamps_lamps_left_lsv_two.setImageDrawable(getDrawable(R.drawable.scen_bind_device_img));
                                    // The scene label is overwritten later, when the device's TSL
                                    // arrives, with the device name, property name and state.
                                    getDeviceTsl(devicesClass.getIotId(), tvSceneTwo, sceneDeviceBindBean);
                                }
                            } else if (i == 2) {
                                if ("".equals(sceneDeviceBindBean.getDestMac())||"".equals(sceneDeviceBindBean.getPropertyName())) {
                                    tvBindThree.setText(getString(R.string.device_switch_not_bind));
                                } else {
                                    String propertyValue = new DeviceConfigGetUtil().getShowSwitchName(sceneDeviceBindBean.getValue());
                                    tvBindThree.setText(String.format(getString(R.string.device_unBind_switch_modify), devName + " " + propertyValue));
                                    lamps_lamps_left_lsv_three.setImageDrawable(getDrawable(R.drawable.scen_bind_device_img));
                                    getDeviceTsl(devicesClass.getIotId(), tvSceneThree, sceneDeviceBindBean);
                                }
                            } else if (i == 3) {
                                if ("".equals(sceneDeviceBindBean.getDestMac())||"".equals(sceneDeviceBindBean.getPropertyName())) {
                                    tvBindFour.setText(getString(R.string.device_switch_not_bind));
                                } else {
                                    String propertyValue = new DeviceConfigGetUtil().getShowSwitchName(sceneDeviceBindBean.getValue());
                                    tvBindFour.setText(String.format(getString(R.string.device_unBind_switch_modify), devName + " " + propertyValue));
                                    lamps_lamps_left_lsv_four.setImageDrawable(getDrawable(R.drawable.scen_bind_device_img));
                                    getDeviceTsl(devicesClass.getIotId(), tvSceneFour, sceneDeviceBindBean);
                                }
                            } else if (i == 4) {
                                if ("".equals(sceneDeviceBindBean.getDestMac())||"".equals(sceneDeviceBindBean.getPropertyName())) {
                                    tvBindFive.setText(getString(R.string.device_switch_not_bind));
                                } else {
                                    String propertyValue = new DeviceConfigGetUtil().getShowSwitchName(sceneDeviceBindBean.getValue());
                                    tvBindFive.setText(String.format(getString(R.string.device_unBind_switch_modify), devName + " " + propertyValue));
                                    lamps_lamps_left_lsv_five.setImageDrawable(getDrawable(R.drawable.scen_bind_device_img));
                                    getDeviceTsl(devicesClass.getIotId(), tvSceneFive, sceneDeviceBindBean);
                                }
                            } else if (i == 5) {
                                if ("".equals(sceneDeviceBindBean.getDestMac())||"".equals(sceneDeviceBindBean.getPropertyName())) {
                                    tvBindSix.setText(getString(R.string.device_switch_not_bind));
                                } else {
                                    String propertyValue = new DeviceConfigGetUtil().getShowSwitchName(sceneDeviceBindBean.getValue());
                                    tvBindSix.setText(String.format(getString(R.string.device_unBind_switch_modify), devName + " " + propertyValue));
                                    lamps_lamps_left_lsv_six.setImageDrawable(getDrawable(R.drawable.scen_bind_device_img));
                                    getDeviceTsl(devicesClass.getIotId(),tvSceneSix,sceneDeviceBindBean);
                                }
                            }  else {
                                if ("".equals(sceneDeviceBindBean.getDestMac())||"".equals(sceneDeviceBindBean.getPropertyName())) {
                                    tvBindOne.setText(getString(R.string.device_switch_not_bind));
                                } else {
                                    String propertyValue = new DeviceConfigGetUtil().getShowSwitchName(sceneDeviceBindBean.getValue());
                                    tvBindOne.setText(String.format(getString(R.string.device_unBind_switch_modify), devName + " " + propertyValue));
                                    leftOutletSwitchView.setImageDrawable(getDrawable(R.drawable.scen_bind_device_img));
                                    getDeviceTsl(devicesClass.getIotId(),tvSceneOne,sceneDeviceBindBean);
                                }
                            }
                        }
                    }

                }
            }

        });

    }

    private void getDeviceTsl(String iotId, TextView tvScene, SceneDeviceBindBean sceneDeviceBindBean) {
        // Requests the device's TSL (the second argument is passed as 2). On a match, the given
        // label is rewritten; on failure or no match, it keeps the text refreshUi set.
        mIntelligentModel.getDeviceTsl(iotId, 2, new OnRequestListener() {
            @Override
            public void onOk(Object object) {
                try {
                    JSONObject jsonObject = new JSONObject(object.toString());
                    // Property definitions are parsed with fastjson from the simplifyAbilityDTOs
                    // array in the response.
                    List<TCAPropertyInfoBean> propertyList = JSON.parseArray(jsonObject.getJSONArray("simplifyAbilityDTOs").toString(), TCAPropertyInfoBean.class);
                    if (propertyList != null && propertyList.size() > 0) {

                        for (TCAPropertyInfoBean propertyInfoBean : propertyList) {
                            // The first property whose identifier equals the binding's property
                            // name supplies the display name, and the loop stops there.
                            if (propertyInfoBean.getIdentifier().equals(sceneDeviceBindBean.getPropertyName())) {
                                setDeviceBindStr(tvScene, sceneDeviceBindBean, propertyInfoBean.getName());
                                return;
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed response only prints the stack trace, leaving the label
                    // unchanged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String desc) {

            }
        });
    }


    /**
     * 设置开关绑定信息
     */
    private void setDeviceBindStr(TextView textView, SceneDeviceBindBean sceneDeviceBindBean, String propertyName) {
        // Posted to the main thread because it is called from the TSL network callback.
        mHandler.post(() -> {
            DevicesClass devicesClass = localDataSource.getDeviceInfoByDeviceName(sceneDeviceBindBean.getDestMac());
            String productKey = devicesClass.getProductKey();
            String value;
            // Value 0 reads as close, 1 as start, and any other value as power reversal.
            if (sceneDeviceBindBean.getValue() == 0) {
                value = getString(R.string.scene_state_close);
            } else if (sceneDeviceBindBean.getValue() == 1) {
                value = getString(R.string.scene_state_start);
            } else {
                value = getString(R.string.scene_power_reversal);
            }

            // For the curtain product keys listed in string resources, a reversal value is shown
            // as pause instead.
            if ((productKey.equals(getString(R.string.device_pk_one_curtain_switch)) || productKey.equals(getString(R.string.device_pk_two_curtain_switch)) ||//开合帘
                    productKey.equals(getString(R.string.device_pk_curtain_motor)) || productKey.equals(getString(R.string.device_pk_one_curtain_switch_debug)) ||
                    productKey.equals(getString(R.string.device_pk_two_curtain_switch_debug)) || productKey.equals(getString(R.string.device_pk_curtain_motor_debug)) ||//开合帘Debug

                    productKey.equals(getString(R.string.device_pk_one_curtain_switch_amelia)) ||//开合帘Amelia
                    productKey.equals(getString(R.string.device_pk_two_curtain_amelia)) ||
                    productKey.equals(getString(R.string.device_pk_one_curtain_switch_amelia_debug)) ||
                    productKey.equals(getString(R.string.device_pk_two_curtain_amelia_debug)))
                    && (value.equals(getString(R.string.scene_power_reversal)))) {
                value = getString(R.string.device_curtain_pause);
            }
            // The label has two lines: the device's display name, then the property name and the
            // state text separated by two spaces.
            textView.setText(localDataSource.getDeviceShowNameByMac(sceneDeviceBindBean.getDestMac()) + "\n" + propertyName + "  " + value);
        });

    }

    /**
     * A linear scan of the cached scenes. When several scenes share the id, the last one wins. A
     * null list or null id returns the blank bean built at the start.
     */
    private SceneInfoBean getSceneInfo(String sceneID) {
        List<SceneInfoBean> sceneList = localDataSource.getScenes();
        SceneInfoBean sceneInfoBean = new SceneInfoBean("", "");
        if (sceneList != null) {
            if (sceneID != null) {
                for (SceneInfoBean item : sceneList) {
                    if (sceneID.equals(item.getSceneId())) {

                        sceneInfoBean = item;
                    }
                }
            }
        }
        return sceneInfoBean;
    }

    public void getProperties() {
        // The result arrives in getEqPropsCallBack, which updates battery, bindList and the UI.
        panelDevice.getProperties(getEqPropsCallBack);
    }

    private IPanelCallback getEqPropsCallBack = (aBoolean, o) -> {
        // The success flag is not checked; the payload is parsed either way, and any failure lands
        // in the catch.
        ALog.d(".............", "getEqPropsCallBack" + String.valueOf(o));
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(o));
            // Properties sit under "data", each as an object with its own "value".
            jsonObject = jsonObject.getJSONObject("data");

            if (!jsonObject.isNull("BatteryPercentage")) {//电池电量百分比
                JSONObject batteryObj = jsonObject.getJSONObject("BatteryPercentage");
                // Only stored here; it is forwarded when the more-settings screen is opened.
                batteryPercentage = batteryObj.getDouble("value");
            }

            if (!jsonObject.isNull("SingleBindList")) {
                JSONObject obj_eps1Status = jsonObject.getJSONObject("SingleBindList");
                JSONArray jsonArray = obj_eps1Status.getJSONArray("value");
                // An empty array keeps the previous bindList and skips the redraw; a non-empty one
                // replaces the list wholesale.
                if (jsonArray.length() > 0) {
                    bindList = GsonHelper.parseListToArraryList(jsonArray.toString(), SceneDeviceBindBean.class);
                    refreshUi();
                }

            }
            // Reached only when parsing gets this far; the catch hides the spinner as well.
            mHandler.post(() -> progressBar.hide());
        } catch (Exception e) {
            // Any parse error or missing key still hides the spinner.
            mHandler.post(() -> progressBar.hide());
        }
    };

    private void intentToBindSwitch(int keyID) {
        // The isControl check comes first; the status check repeats onClick's gate for callers
        // that skip it.
        if (!isControl) {
            return;
        }
        if (status != 1 && status != 2) {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            return;
        }

        // With a complete list, an empty MAC or property name means no switch is bound, so the
        // binding screen opens; otherwise the user is asked to unbind. An incomplete list always
        // opens the binding screen.
        if (bindList.size() == 6) {
            SceneDeviceBindBean sceneDeviceBindBean = bindList.get(keyID);
            if ("".equals(sceneDeviceBindBean.getDestMac())||"".equals(sceneDeviceBindBean.getPropertyName())) {//无开关绑定
                intentToSceneBind(keyID);
            } else {
                showSwitchUnbindDialog(keyID);
            }
        } else {
            intentToSceneBind(keyID);
        }
    }

    private void intentToSceneBind(int keyID) {
        // Opens device-to-key binding for one slot index with the shared request code; the result
        // returns through onActivityResult.
        Intent intent = new Intent(SixSceneSwitchActivity.this, SceneBindSwitchDeviceActivity.class);
        intent.putExtra("iotId", iotId);
        intent.putExtra("productKey", productPK);
        intent.putExtra("keyID", keyID);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, requestCode);
    }

    //开关解绑
    private void showSwitchUnbindDialog(int KeyValue) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitleInfo(getString(R.string.device_switch_unbind_hint));
        // The content string's format argument is filled with "".
        confirmDialog.setContentText(getString(R.string.device_switch_unbind_hint_content, ""));
        confirmDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
            @Override
            public void onLeftClick(View view) {
                confirmDialog.dismiss();
            }

            @Override
            public void onRightClick(View view) {
                confirmDialog.dismiss();
                // The spinner is hidden inside the service callback. That callback is also called
                // with failure when invokeService returns early for an offline device.
                progressBar.show("");
                HashMap<String, Object> hashMap = new HashMap<>();
                // KeyValue is the slot index 0 to 5, sent as the KeyUnbind service argument.
                hashMap.put("KeyValue", KeyValue);
                invokeService(hashMap, "KeyUnbind", (success, response) -> mHandler.post(() -> {

                    if (success) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.toString());
                            jsonObject = jsonObject.getJSONObject("data");
                            // A result of 0 under data means success; properties are then re-read
                            // so bindList and the labels drop the removed binding.
                            if (jsonObject.getInt("result") == 0) {
                                ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_switch_unbind_success));
                                confirmDialog.dismiss();

                                getProperties();
                            } else {
                                ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_switch_unbind_failed));
                            }
                        } catch (JSONException e) {
                        }
                    } else {
                        ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_switch_unbind_failed));
                    }
                    // Runs on every path, including a JSON error or a failure reply, so the
                    // spinner started before the call is always hidden once the callback fires.
                    progressBar.hide();
                }));
            }
        });
        confirmDialog.show();
    }

    public void invokeService(String args) {
        // Sends a prebuilt argument string; the reply is only logged by invokeServiceCallBack.
        panelDevice.invokeService(args, invokeServiceCallBack);
    }

    //调用服务
    public void invokeService(HashMap<String, Object> args, String identifier, IPanelCallback
            iPanelCallback) {
        // Logs the arguments as JSON before the status check, so rejected calls are logged too.
        ALog.e(TAG, GsonHelper.toJson(args));
        // Reports failure to the callback and returns when the status is not 1 or 2.
        if (status != 1 && status != 2) {
            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_offline));
            if (iPanelCallback != null) {
                iPanelCallback.onComplete(false, getString(R.string.device_offline));
            }
            return;
        }
        // The request bundles this device's iotId, the service identifier and the arguments, and
        // is serialized in invokeServiceRequest.
        RequestInvokeServiceBean requestInvokeServiceBean = new RequestInvokeServiceBean();
        requestInvokeServiceBean.setIotId(iotId);
        requestInvokeServiceBean.setIdentifier(identifier);
        requestInvokeServiceBean.setArgs(args);
        invokeServiceRequest(requestInvokeServiceBean, iPanelCallback);
    }

    private void invokeServiceRequest(RequestInvokeServiceBean requestInvokeServiceBean, IPanelCallback iPanelCallback) {
        try {
            // Serialized with fastjson. An exception during serialization or in the SDK call is
            // caught here, and the callback is not invoked for it.
            String json = JSON.toJSONString(requestInvokeServiceBean);
            panelDevice.invokeService(json, iPanelCallback);
        } catch (Exception e) {

        }
    }

    /**
     * Logs the result only; used by the string overload of invokeService.
     */
    private IPanelCallback invokeServiceCallBack = (aBoolean, o) -> ALog.d(TAG, aBoolean + "invokeServiceCallBack" + String.valueOf(o)
    );

    //订阅事件
    public void subAllEvents() {
        // Subscribes to all device events through eventCallback; the second callback only logs
        // whether the subscription succeeded.
        panelDevice.subAllEvents(eventCallback, (aBoolean, o) -> ALog.d(TAG, aBoolean + "subAllEvents==" + String.valueOf(o)));
    }

    //属性变更通知
    private IPanelEventCallback eventCallback = (aBoolean, s, o) -> {
        ALog.d(TAG, "eventCallback_data:" + String.valueOf(o) + "");
        try {
            if (String.valueOf(o).contains("\"SingleBindList\":")) {
                getProperties();
            }
        } catch (Exception e) {
            Log.e("...", e.toString());
        }
    };

    @Override
    protected void onRestart() {
        // When the user returns to this screen, the status is re-queried so the online state and
        // tap gate reflect the device now.
        super.onRestart();
        if (panelDevice != null) {
            getEqStatus();
        }
    }

    @Override
    protected void onDestroy() {
        if (panelDevice != null) {
            // Releases the PanelDevice created in initSdk.
            panelDevice.uninit();
        }
        // Cleared only if it still points to this activity, so a newer instance's reference is not
        // wiped.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
