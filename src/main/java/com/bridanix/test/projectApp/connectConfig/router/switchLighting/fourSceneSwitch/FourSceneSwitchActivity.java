/*
 * Shows a four-key wireless scene switch: each key row displays the scene bound to it, or the
 * target device and property the key drives, and taps open screens to change these bindings.
 * onCreate reads the intent extras, starts the scene-binding request, then initialises the panel
 * device, whose init callback fetches online status and properties and subscribes to events. Two
 * shared stores feed refreshUi: keyBindData maps key index strings "0" to "3" to scene ids, and
 * bindList holds the per-key device bindings from the SingleBindList property. SDK and network
 * callbacks post their view work through mHandler, and every child screen uses one request code
 * whose result code decides what to reload.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.fourSceneSwitch;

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

public class FourSceneSwitchActivity extends AppCompatActivity implements View.OnClickListener{
    private static final String TAG = "TwoSceneSwitchActivity";
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so
     * destroying an older instance does not clear a newer one.
     */
    public static FourSceneSwitchActivity instance;
    private SimpleToolBar simpleToolBar;
    private String productPK;
    private String title;
    private String iotId;
    private RelativeLayout lampsLampsSwitchLl;
    private RelativeLayout lampsLampsSwitchLlTwo;
    private RelativeLayout lampsLampsSwitchLlThree;
    private RelativeLayout lampsLampsSwitchLlFour;
    private ImageView lamps_lamps_left_lsv;
    private ImageView lamps_lamps_left_lsv_two;
    private ImageView lamps_lamps_left_lsv_three;
    private ImageView lamps_lamps_left_lsv_four;

    private TextView tv_scene_one_name;
    private TextView tv_scene_two_name;
    private TextView tv_scene_three_name;
    private TextView tv_scene_four_name;


    private TextView tvSceneOne;
    private TextView tvSceneTwo;
    private TextView tvSceneThree;
    private TextView tvSceneFour;
    private LinearLayout llContent;
    private TextView tvBindOne;
    private TextView tvBindTwo;
    private TextView tvBindThree;
    private TextView tvBindFour;

    /**
     * Online status from statusCallback; 1 and 2 count as reachable for clicks and service calls,
     * while failure or a missing data block leaves 0.
     */
    private int status = 0;
    private PanelDevice panelDevice;
    private Handler mHandler = new Handler();
    private DataSingleCase localDataSource = DataSingleCase.Companion.getInstance();
    private Gson gson;
    /**
     * Lets the offline dialog appear at most once per activity, although getEqStatus runs again on
     * every onRestart.
     */
    private boolean showOfflineHint = true;
    //デバイス電池残量
    private Double batteryPercentage = 100.0;
    //スイッチボタンのバインド管理のリスト
    private ArrayList<SceneDeviceBindBean> bindList = new ArrayList<>();

    //権限特定用(画面設定取得時設定)
    private boolean isControl = true;
    private LoadingLayout progressBar;
    private IIntelligentModel mIntelligentModel;
    //デバイスに対応するシーンバインド情報
    private ConcurrentHashMap<String, String> keyBindData;
    /**
     * Result codes a child screen returns: 97 finishes this screen, 98 carries a new title, and 9
     * or the literal 95 make the bindings reload.
     */
    public static int finishResultCode = 97;
    public static int titleResultCode = 98;
    /**
     * Shared by every startActivityForResult here, so onActivityResult matches on the result code
     * alone.
     */
    private static int requestCode = 96;
    private static int editSceneBindResult = 9;
    private String productName;
    private String spaceId;
    private String spaceName;
    private String deviceName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run first because it creates keyBindData and the model that initData
        // writes to and calls; initToolBar follows initData so the title is already read, and
        // initSdk comes last.
        super.onCreate(savedInstanceState);
        this.instance = this;
        setContentView(R.layout.device_four_scene_switch_activity_layout);
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onDestroy() {
        if (panelDevice != null) {
            // Releases the panel SDK device created in initSdk.
            panelDevice.uninit();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch requires the shared request code 96; one result code matches at most one
        // branch.
        if (requestCode == this.requestCode && resultCode == this.finishResultCode) {
            finish();
        }
        if (requestCode == this.requestCode && resultCode == this.titleResultCode) {
            // Expects the child to return an Intent carrying a "title" extra with code 98.
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
        if (requestCode == this.requestCode && resultCode == this.editSceneBindResult) {
            // bindList is emptied first because getEqPropsCallBack replaces it only when the reply
            // array is non-empty, so an empty reply leaves no device bindings drawn.
            bindList.clear();
            showProgressBar();
            getSceneBindRelation();
            getProperties();
        }
        if (requestCode == this.requestCode && resultCode == 95) {
            // Between this clear and the reply, keyBindData.get returns null for every key;
            // getSceneInfo treats null as unbound, and getSceneBindRelation re-seeds the four keys
            // with "" before parsing.
            keyBindData.clear();
            showProgressBar();
            getProperties();
            getSceneBindRelation();
        }
    }

    private void initView() {
        // Model and map are created here, before initData uses them.
        mIntelligentModel = new IntelligentModel();
        keyBindData = new ConcurrentHashMap<>();
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        lampsLampsSwitchLl = findViewById(R.id.lamps_lamps_switch_ll);
        lampsLampsSwitchLlTwo = findViewById(R.id.lamps_lamps_switch_ll_two);
        lampsLampsSwitchLlThree = findViewById(R.id.lamps_lamps_switch_ll_three);
        lampsLampsSwitchLlFour = findViewById(R.id.lamps_lamps_switch_ll_four);
        lamps_lamps_left_lsv = findViewById(R.id.lamps_lamps_left_lsv);
        lamps_lamps_left_lsv_two = findViewById(R.id.lamps_lamps_left_lsv_two);
        lamps_lamps_left_lsv_three = findViewById(R.id.lamps_lamps_left_lsv_three);
        lamps_lamps_left_lsv_four = findViewById(R.id.lamps_lamps_left_lsv_four);

        tv_scene_one_name = findViewById(R.id.tv_scene_one_name);
        tv_scene_two_name = findViewById(R.id.tv_scene_two_name);
        tv_scene_three_name = findViewById(R.id.tv_scene_three_name);
        tv_scene_four_name = findViewById(R.id.tv_scene_four_name);

        tvSceneOne = findViewById(R.id.tv_scene_one);
        tvSceneTwo = findViewById(R.id.tv_scene_two);

        tvSceneThree = findViewById(R.id.tv_scene_three);
        tvSceneFour = findViewById(R.id.tv_scene_four);

        llContent = findViewById(R.id.ll_content);
        tvBindOne = findViewById(R.id.tv_bind_one);
        tvBindTwo = findViewById(R.id.tv_bind_two);
        tvBindThree = findViewById(R.id.tv_bind_three);
        tvBindFour = findViewById(R.id.tv_bind_four);

        // initToolBar later applies the same rule, so the menu stays hidden when the screen is
        // opened from home.
        if (getIntent().getBooleanExtra("isFromHome", false)) {
            simpleToolBar.setMenu(false);
        } else {
            simpleToolBar.setMenu(true);
        }
        gson = new Gson();
        // Loading overlay centred on top of the layout, shown at once and hidden when the
        // properties reply or a failed scene request arrives.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addContentView(progressBar, layoutParams);

        showProgressBar();

        lampsLampsSwitchLl.setOnClickListener(this);
        lampsLampsSwitchLlTwo.setOnClickListener(this);
        lampsLampsSwitchLlThree.setOnClickListener(this);
        lampsLampsSwitchLlFour.setOnClickListener(this);
        tvSceneOne.setOnClickListener(this);
        tvSceneTwo.setOnClickListener(this);
        tvSceneThree.setOnClickListener(this);
        tvSceneFour.setOnClickListener(this);
        tvBindOne.setOnClickListener(this);
        tvBindTwo.setOnClickListener(this);
        tvBindThree.setOnClickListener(this);
        tvBindFour.setOnClickListener(this);
    }

    private void showProgressBar() {
        // Posted so it can be called from SDK callback threads as well as the UI thread.
        mHandler.post(() -> progressBar.show(""));
    }

    @Override
    public void onClick(View view) {
        // Taps act only when status is 1 or 2; otherwise any tapped view shows the offline toast.
        // Row and scene text both open BindSettingActivity for the same key index 0 to 3, and the
        // bind texts go through intentToBindSwitch.
        if (status == 1 || status == 2) {
            switch (view.getId()) {
                case R.id.lamps_lamps_switch_ll:
                    startBindActivity(0);
                    break;
                case R.id.lamps_lamps_switch_ll_two:
                    startBindActivity(1);
                    break;
                case R.id.lamps_lamps_switch_ll_three:
                    startBindActivity(2);
                    break;
                case R.id.lamps_lamps_switch_ll_four:
                    startBindActivity(3);
                    break;
                case R.id.tv_scene_one:
                    startBindActivity(0);
                    break;
                case R.id.tv_scene_two:
                    startBindActivity(1);
                    break;

                case R.id.tv_scene_three:
                    startBindActivity(2);
                    break;
                case R.id.tv_scene_four:
                    startBindActivity(3);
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
                case R.id.tv_bind_four:
                    intentToBindSwitch(3);
                    break;
                default:
                    break;
            }
        } else {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
        }
    }

    private void startBindActivity(int keys) {
        // Without control rights the tap does nothing and gives no message.
        if (!isControl) return;
        Intent intent = new Intent(FourSceneSwitchActivity.this, BindSettingActivity.class);
        intent.putExtra("device_pk", productPK);
        intent.putExtra("iotId", iotId);
        intent.putExtra("keyID", keys);
        // The device binding is passed only when the property delivered all four entries, so keys
        // 0 to 3 index it directly.
        if (bindList.size() == 4) {
            intent.putExtra("bindDevice", bindList.get(keys));
        }
        // All four scene ids are passed whichever key was tapped; after keyBindData.clear they can
        // be null until the reply arrives.
        intent.putExtra("oneBind", keyBindData.get("0"));
        intent.putExtra("twoBind", keyBindData.get("1"));
        intent.putExtra("threeBind", keyBindData.get("2"));
        intent.putExtra("fourBind", keyBindData.get("3"));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, requestCode);
    }

    private void getSceneBindRelation() {
        // Reads this device's settings from the cloud, rebuilds keyBindData from the first
        // settings entry and redraws; on failure it hides the loader and redraws with every key
        // unbound.
        mIntelligentModel.getSingleHASettings(iotId, new OnRequestListener() {
            @Override
            public void onOk(Object data) {
                try {
                    JSONObject jsonObject = new JSONObject(GsonHelper.toJson(data));
                    // Reset to unbound so keys absent from the reply do not keep an old scene.
                    keyBindData.put("0", "");
                    keyBindData.put("1", "");
                    keyBindData.put("2", "");
                    keyBindData.put("3", "");
                    if (!jsonObject.isNull("settings")) {
                        JSONArray settings = jsonObject.getJSONArray("settings");
                        // Only the first settings entry is read; a settings array with no entries
                        // throws and falls to the catch below.
                        JSONObject item = settings.getJSONObject(0);
                        JSONArray details = item.getJSONArray("details");
                        for (int i = 0; i < details.length(); i++) {
                            JSONObject detailsJSONObject = details.getJSONObject(i);
                            // The map key is the last character of the detail name. Example: name
                            // "key.2" splits to "key" and "2", the first part is non-empty, so its
                            // value is stored under "2"; a name starting with "." or an empty name
                            // is skipped.
                            String nameKey = detailsJSONObject.getString("name");
                            int lengths = nameKey.length();
                            String valueKey = detailsJSONObject.getString("value");
                            String regex = "\\.";
                            String[] split = nameKey.split(regex);
                            if (split != null && split.length > 0) {
                                if (!split[0].isEmpty()) {
                                    keyBindData.put(nameKey.substring(lengths - 1), valueKey);
                                }
                            }
                        }
                    }
                    // On success and on a parse error alike the UI is redrawn, the error case with
                    // whatever details were stored before the failing one.
                    refreshUi();
                } catch (JSONException e) {
                    refreshUi();
                }
            }

            @Override
            public void onFail(int code, String errInfo) {
                // The failure path runs on the UI thread, hides the loader and draws the seeded
                // empty bindings.
                mHandler.post(() -> {
                    progressBar.hide();
                    refreshUi();
                });
            }
        });
    }

    /**
     * 初始化标题
     */
    private void initToolBar() {
        // Uses the title read in initData; the menu is hidden when opened from home, and back
        // simply finishes.
        simpleToolBar.setTitle(title)
                .setTitleColor(Color.WHITE)
                .setBack(true)
                .setMenu(!getIntent().getBooleanExtra("isFromHome", false))
                .isShowBottomLine(false)
                .setBackGround(0)
                .setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onBackClick(View backView) {
                        finish();
                    }

                    @Override
                    public void onMenuClick(View menuView) {
                        // More-settings gets the same request code, so its result codes reach
                        // onActivityResult; fiveBind is always empty because this switch has four
                        // keys.
                        final Intent intent = new Intent(FourSceneSwitchActivity.this, MoreSettingActivity.class);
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
                        intent.putExtra("fiveBind", "");
                        intent.putExtra("isControl", isControl);
                        intent.putExtra("batteryPercentage", batteryPercentage);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onTitleClick(View titleView) {

                    }
                });
    }

    private void initData() {
        // All identifiers come from the launching intent; isControl defaults to true when the
        // extra is missing.
        iotId = getIntent().getStringExtra("iotId");
        productName = getIntent().getStringExtra("product_name");
        productPK = getIntent().getStringExtra("device_pk");
        spaceId = getIntent().getStringExtra("spaceId");
        spaceName = getIntent().getStringExtra("spaceName");
        deviceName = getIntent().getStringExtra("deviceName");
        isControl = getIntent().getBooleanExtra("isControl", true);
        // Falls back to a fixed default title when the extra is missing or empty.
        title = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "智能灯" :
                getIntent().getStringExtra("title");
        // Seeded before the request so refreshUi and the outgoing intents read "" rather than
        // null.
        keyBindData.put("0", "");
        keyBindData.put("1", "");
        keyBindData.put("2", "");
        keyBindData.put("3", "");
        // Starts the scene request before the SDK is initialised; its reply only touches
        // keyBindData and the views.
        getSceneBindRelation();

    }

    /**
     * 初始化panelSDK
     */
    private void initSdk() {
        // initCallback is an instance field, so it is already assigned when onCreate reaches this
        // call.
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(FourSceneSwitchActivity.this, initCallback);

    }

    /**
     * Only a successful init fetches status and properties and subscribes to events; a failure or
     * empty payload is only logged and the loader stays until something else hides it.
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
        if (data == null || TextUtils.isEmpty(String.valueOf(data))) {
            ALog.e(TAG, "initCallback Object is null");
        }
    };

    /**
     * Runs on the UI thread via mHandler; status becomes the reported code, or 0 when the data
     * block is missing or the call fails.
     */
    private IPanelCallback statusCallback = (success, data) -> mHandler.post(() -> {
        if (success) {
            StatusBean statusBean = gson.fromJson(String.valueOf(data), StatusBean.class);
            status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
            // Only status 1 is labelled online, while onClick also accepts 2.
            if (statusBean.getData() != null && statusBean.getData().getStatus()==1) {
                simpleToolBar.setTitleState(getString(R.string.device_status_online));
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            }
        } else {
            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            status = 0;
            // On failure the raw callback payload is shown as the toast text.
            ToastUtil.showLong(App.getInstance(), String.valueOf(data));
        }
        // Example: the first reply reports 0, so the dialog shows and the flag is cleared; a later
        // offline reply after onRestart shows no dialog.
        if ((status != 1 && showOfflineHint)) {
            showOfflineHint = false;
            //显示提示对话框
            InstructionsDialog instructionsDialog = new InstructionsDialog(this);
            instructionsDialog.showDeviceOfflineHintDialog();
        }
    });

    //返回属性
    private IPanelCallback getEqPropsCallBack = (success, data) -> {
        JSONObject jsonObject;
        // Expects a payload whose "data" object may hold BatteryPercentage and SingleBindList,
        // each with a "value" member.
        ALog.d( ".............", "getEqPropsCallBack" + String.valueOf(data));

        try {
            jsonObject = new JSONObject(String.valueOf(data));
            JSONObject object = jsonObject.getJSONObject("data");
            // Battery level is only forwarded to more-settings; it stays 100.0 until the device
            // reports one.
            if (!object.isNull("BatteryPercentage")) {
                JSONObject batteryObj = object.getJSONObject("BatteryPercentage");
                batteryPercentage = batteryObj.getDouble("value");
            }
            if (!object.isNull("SingleBindList")) {
                JSONObject singleBindList = object.getJSONObject("SingleBindList");
                JSONArray array = singleBindList.getJSONArray("value");
                // An empty array keeps the previous bindList, so refreshUi runs only when new
                // bindings arrive.
                if (array.length() > 0) {
                    // The array is parsed into SceneDeviceBindBean entries, which refreshUi
                    // indexes by key position 0 to 3.
                    bindList = GsonHelper.parseListToArraryList(array.toString(), SceneDeviceBindBean.class);
                    refreshUi();
                }
            }
            // The loader is hidden once the reply has been read; a malformed reply hides it too.
            mHandler.post(() -> {
                progressBar.hide();
            });

        } catch (Exception e) {
            // A malformed reply still redraws with the current stores before the loader is hidden.
            refreshUi();
            mHandler.post(() -> {
                progressBar.hide();
            });
        }
    };

    private void refreshUi() {
        // Each call first resets all four rows to unbound, then overlays scene bindings from
        // keyBindData, then device bindings from bindList; device bindings come last, so their
        // icon wins and getDeviceTsl later rewrites the row text.
        mHandler.post(() -> {
            llContent.setVisibility(View.VISIBLE);
            lamps_lamps_left_lsv.setImageDrawable(getDrawable(R.drawable.icon_volumeup));
            // The remote-switch string takes the key number as its format argument, for example
            // "1" for the first row.
            tvSceneOne.setText(String.format(getString(R.string.device_remote_switch), "1") + " " + getString(R.string.device_scene_switch_not_bind));

            lamps_lamps_left_lsv_two.setImageDrawable(getDrawable(R.drawable.icon_volumeup));
            tvSceneTwo.setText(String.format(getString(R.string.device_remote_switch), "2") + " " + getString(R.string.device_scene_switch_not_bind));

            lamps_lamps_left_lsv_three.setImageDrawable(getDrawable(R.drawable.icon_volumeup));
            tvSceneThree.setText(String.format(getString(R.string.device_remote_switch), "3") + " " + getString(R.string.device_scene_switch_not_bind));

            lamps_lamps_left_lsv_four.setImageDrawable(getDrawable(R.drawable.icon_volumeup));
            tvSceneFour.setText(String.format(getString(R.string.device_remote_switch), "4") + " " + getString(R.string.device_scene_switch_not_bind));

            tv_scene_one_name.setVisibility(View.GONE);
            tv_scene_two_name.setVisibility(View.GONE);
            tv_scene_three_name.setVisibility(View.GONE);
            tv_scene_four_name.setVisibility(View.GONE);
            // Each key's scene id is resolved against the locally cached scenes; an id with no
            // match comes back with an empty scene id and the row stays unbound.
            for (String key : keyBindData.keySet()) {
                SceneInfoBean sceneInfoBean = getSceneInfo(keyBindData.get(key));
                if (!"".equals(sceneInfoBean.getSceneId())) {
                    // The scene's icon is looked up by resource name; 0 means no such drawable, so
                    // the default home icon is used.
                    int id = ResUtil.getDrawableByName(this, sceneInfoBean.getIcon());
                    if (id == 0) {
                        id = R.drawable.icon_home_default;
                    }
                    if ("0".equals(key)) {
                        lamps_lamps_left_lsv.setImageDrawable(getDrawable(id));
                        tvSceneOne.setText(String.format(getString(R.string.device_remote_switch), "1"));
                        tv_scene_one_name.setVisibility(View.VISIBLE);
                        tv_scene_one_name.setText(sceneInfoBean.getName());
                    } else if ("1".equals(key)) {
                        lamps_lamps_left_lsv_two.setImageDrawable(getDrawable(id));
                        tvSceneTwo.setText(String.format(getString(R.string.device_remote_switch), "2"));
                        tv_scene_two_name.setVisibility(View.VISIBLE);
                        tv_scene_two_name.setText(sceneInfoBean.getName());
                    } else if ("2".equals(key)) {
                        lamps_lamps_left_lsv_three.setImageDrawable(getDrawable(id));
                        tvSceneThree.setText(String.format(getString(R.string.device_remote_switch), "3"));
                        tv_scene_three_name.setVisibility(View.VISIBLE);
                        tv_scene_three_name.setText(sceneInfoBean.getName());
                    } else if ("3".equals(key)) {
                        lamps_lamps_left_lsv_four.setImageDrawable(getDrawable(id));
                        tvSceneFour.setText(String.format(getString(R.string.device_remote_switch), "4"));
                        tv_scene_four_name.setVisibility(View.VISIBLE);
                        tv_scene_four_name.setText(sceneInfoBean.getName());
                    }
                }
            }
            // Device bindings are drawn only when all four key entries are present.
            if (bindList.size() == 4) {
                for (int index = 0; index < 4; index++) {
                    SceneDeviceBindBean sBean = bindList.get(index);
                    // An entry needs both a target MAC and a property name to count as a device
                    // binding.
                    if (!sBean.getDestMac().isEmpty() && !sBean.getPropertyName().isEmpty()) {
                        localDataSource.getDeviceShowNameByMac(sBean.getDestMac());
                        DevicesClass dev = localDataSource.getDeviceInfoByDeviceName(sBean.getDestMac());
                        // A target MAC with no known local device clears that entry in place and
                        // that slot is skipped; the slots after it are still drawn.
                        if (dev.getIotId().isEmpty()) {
                            bindList.get(index).setPropertyName("");
                            bindList.get(index).setDestMac("");
                            continue;
                        } else {
                            // Indices 1 to 3 have their own branches; index 0 is handled by the
                            // final else.
                            if (index == 1) {
                                if (!"".equals(sBean.getDestMac()) && !"".equals(sBean.getPropertyName())) {
                                    lamps_lamps_left_lsv_two.setImageDrawable(getDrawable(R.drawable.scen_bind_device_img));
                                    // The row text is filled asynchronously once the target's
                                    // property names are known.
                                    getDeviceTsl(dev.getIotId(), tvSceneTwo, sBean);
                                } else {
                                    tvBindTwo.setText(getString(R.string.device_switch_not_bind));
                                }
                            } else if (index == 2) {
                                if (!"".equals(sBean.getDestMac()) && !"".equals(sBean.getPropertyName())) {
                                    lamps_lamps_left_lsv_three.setImageDrawable(getDrawable(R.drawable.scen_bind_device_img));
                                    getDeviceTsl(dev.getIotId(), tvSceneThree, sBean);
                                } else {
                                    tvBindThree.setText(getString(R.string.device_switch_not_bind));
                                }
                            } else if (index == 3) {
                                if (!"".equals(sBean.getDestMac()) && !"".equals(sBean.getPropertyName())) {
                                    lamps_lamps_left_lsv_four.setImageDrawable(getDrawable(R.drawable.scen_bind_device_img));
                                    getDeviceTsl(dev.getIotId(), tvSceneFour, sBean);
                                } else {
                                    tvBindFour.setText(getString(R.string.device_switch_not_bind));
                                }
                            } else {
                                if (!"".equals(sBean.getDestMac()) && !"".equals(sBean.getPropertyName())) {
                                    lamps_lamps_left_lsv.setImageDrawable(getDrawable(R.drawable.scen_bind_device_img));
                                    getDeviceTsl(dev.getIotId(), tvSceneOne, sBean);
                                } else {
                                    tvBindOne.setText(getString(R.string.device_switch_not_bind));
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    private void getDeviceTsl(String deviceId, TextView textView, SceneDeviceBindBean sceneDeviceBindBean) {
        // Requests the target device's abilities with type argument 2, finds the entry whose
        // identifier equals the bound property name and passes its display name on; no match, a
        // parse error or a failed request leaves the row text as refreshUi set it.
        mIntelligentModel.getDeviceTsl(deviceId, 2, new OnRequestListener() {
            @Override
            public void onOk(Object data) {
                try {
                    JSONObject jsonObject = new JSONObject(data.toString());
                    // The ability list is parsed with fastjson from the simplifyAbilityDTOs array.
                    List<TCAPropertyInfoBean> propertyInfoBeans = JSON.parseArray(jsonObject.getJSONArray("simplifyAbilityDTOs").toString(), TCAPropertyInfoBean.class);
                    if (propertyInfoBeans != null && propertyInfoBeans.size() > 0) {
                        for (TCAPropertyInfoBean TCAPropertyInfoBean : propertyInfoBeans) {
                            if (TCAPropertyInfoBean.getIdentifier().equals(sceneDeviceBindBean.getPropertyName())) {
                                setDeviceBindStr(textView, sceneDeviceBindBean, TCAPropertyInfoBean.getName());
                                // Stops at the first ability with a matching identifier.
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String errInfo) {
            }
        });

    }


    private void setDeviceBindStr(TextView textView, SceneDeviceBindBean bean, String unit) {
        // Builds the row text on the UI thread: device display name, a newline, the property name,
        // two spaces and the action. The action follows the bound value: 0 close, 1 start,
        // anything else reversal.
        mHandler.post(() -> {
            // The device is looked up again by MAC inside the runnable, so it reflects the local
            // cache at the moment of drawing.
            DevicesClass dev = localDataSource.getDeviceInfoByDeviceName(bean.getDestMac());
            String productPK = dev.getProductKey();
            String status = "";
            //check the bind status of the device
            if (bean.getValue() == 0) {
                status = getString(R.string.scene_state_close);

            } else if (bean.getValue() == 1) {
                status = getString(R.string.scene_state_start);

            } else {
                status = getString(R.string.scene_power_reversal);

            }
            // Curtain devices show pause instead of reversal
            if ((productPK.equals(getString(R.string.device_pk_one_curtain_switch)) || productPK.equals(getString(R.string.device_pk_two_curtain_switch)) || productPK.equals(getString(R.string.device_pk_curtain_motor)) ||
                    productPK.equals(getString(R.string.device_pk_one_curtain_switch_debug)) || productPK.equals(getString(R.string.device_pk_two_curtain_switch_debug)) || productPK.equals(getString(R.string.device_pk_curtain_motor_debug)) ||
                    productPK.equals(getString(R.string.device_pk_one_curtain_switch_amelia)) || productPK.equals(getString(R.string.device_pk_two_curtain_amelia)) ||
                    productPK.equals(getString(R.string.device_pk_one_curtain_switch_amelia_debug)) || productPK.equals(getString(R.string.device_pk_two_curtain_amelia_debug)))) {
                if (status.equals(getString(R.string.scene_power_reversal))) {
                    status = getString(R.string.device_curtain_pause);

                }
            }
            textView.setText(localDataSource.getDeviceShowNameByMac(bean.getDestMac()) + "\n" + unit + "  " + status);
        });
    }

    /**
     * 根据场景id获取场景信息
     */
    private SceneInfoBean getSceneInfo(String sceneId) {
        // Scans every cached scene and keeps the last one whose id matches; a null list, a null id
        // or no match returns a placeholder whose scene id is "", which callers test for.
        List<SceneInfoBean> sceneList = localDataSource.getScenes();
        SceneInfoBean info = new SceneInfoBean("", "");
        if (sceneList != null && sceneId != null) {
            for (SceneInfoBean bean : sceneList) {
                if (sceneId.equals(bean.getSceneId())) {
                    info = bean;
                }
            }
        }
        return info;
    }

    public void getProperties() {
        // The reply is handled by getEqPropsCallBack; this runs after init, after binding edits,
        // after a successful unbind and on SingleBindList events.
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /**
     * 绑定按键
     */
    private void intentToBindSwitch(int keyValue) {
        // Without control rights nothing happens; when offline a toast shows. A key with both MAC
        // and property bound asks to unbind, and any other key, or any key while fewer than four
        // entries are known, opens the scene-bind page.
        if (!isControl) {
            return;
        }
        if (status != 1 && status != 2) {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            return;
        }
        if (bindList.size() == 4) {
            SceneDeviceBindBean bean = bindList.get(keyValue);
            if (!"".equals(bean.getDestMac()) && !"".equals(bean.getPropertyName())) {
                showSwitchUnbindDialog(keyValue);
            } else {
                intentToSceneBind(keyValue);
            }
        } else {
            intentToSceneBind(keyValue);
        }
    }

    /**
     * 跳转到场景页面绑定开关
     */
    private void intentToSceneBind(int keyValue) {
        //跳转到场景绑定开关页面
        Intent setting_intent = new Intent(this, SceneBindSwitchDeviceActivity.class);
        // The key index tells the scene-bind page which key to bind; its result returns through
        // the shared request code.
        setting_intent.putExtra("iotId", iotId);
        setting_intent.putExtra("productKey", productPK);
        setting_intent.putExtra("keyID", keyValue);
        setting_intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(setting_intent, requestCode);
    }

    /**
     * 显示取消场景绑定的dialog
     */
    private void showSwitchUnbindDialog(final int keyValue) {
        // Confirming sends the KeyUnbind service with KeyValue set to the key index; a reply whose
        // data.result is 0 counts as success and re-reads properties so bindList and the row
        // update.
        ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setTitleInfo(getString(R.string.device_switch_unbind_hint));
        dialog.setContentText(getString(R.string.device_switch_unbind_hint_content, ""));
        dialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
            @Override
            public void onRightClick(View view) {
                dialog.dismiss();
                // The dialog is already dismissed, so the loader is the only feedback until the
                // reply.
                progressBar.show("");
                HashMap<String, Object> value = new HashMap<>();
                value.put("KeyValue", keyValue);
                invokeService(value, "KeyUnbind", (boolean sc, Object data) -> {
                    mHandler.post(() -> {
                        if (sc) {
                            JSONObject jsonObj = null;
                            try {
                                jsonObj = new JSONObject(data.toString());

                                // Any non-zero result is shown as an unbind failure.
                                if (jsonObj.getJSONObject("data").getInt("result") == 0) {
                                    ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_switch_unbind_success));
                                    dialog.dismiss();
                                    getProperties();
                                } else {
                                    ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_switch_unbind_failed));
                                }
                            } catch (JSONException e) {

                            }
                        } else {
                            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_switch_unbind_failed));
                        }
                        // Hidden after success, failure or a parse error alike, including the
                        // offline failure reported by invokeService.
                        progressBar.hide();
                    });
                });

            }

            @Override
            public void onLeftClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * service invoke 命令设置属性
     */
    public void invokeService(String jsonString) {
        // Sends a prepared JSON string with a callback that only logs; unlike the map overload it
        // does not check the online status.
        panelDevice.invokeService(jsonString, invokeServiceCallBack);

    }

    /**
     * service invoke 命令设置属性
     */
    public void invokeService(final HashMap<String, Object> params, final String identifier, IPanelCallback callback) {
        // Parameters are logged before the status check, so calls made while offline are logged
        // too.
        ALog.e(TAG, GsonHelper.toJson(params));
        // The request is built and sent only when status is 1 or 2. Otherwise a toast shows
        // and the callback is told it failed.
        if (status == 1 || status == 2) {
            // The request names this device's iotId, the service identifier and its arguments.
            RequestInvokeServiceBean bean = new RequestInvokeServiceBean();
            bean.setIotId(iotId);
            bean.setIdentifier(identifier);
            bean.setArgs(params);
            invokeServiceRequest(bean, callback);
        } else {
            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_offline));
            if (callback != null) {
                // Reporting failure lets callers such as the unbind dialog hide their loader.
                callback.onComplete(false, getString(R.string.device_offline));
            }
        }
    }

    private void invokeServiceRequest(RequestInvokeServiceBean bean, IPanelCallback callback) {
        try {
            // The bean is serialised with fastjson; if serialising or sending throws, the
            // exception ends the call here and the callback is not reached.
            String jsonString = JSON.toJSONString(bean);
            panelDevice.invokeService(jsonString, callback);

        } catch (Exception e) {
        }
    }

    private IPanelCallback invokeServiceCallBack = (success, data) -> {
        // Results of the string overload are only logged.
        ALog.d(TAG, success + "invokeServiceCallBack" + String.valueOf(data));
    };

    public void getEqStatus() {
        // Replies go to statusCallback; runs after init and again in onRestart.
        panelDevice.getStatus(statusCallback);
    }

    //全订阅事件统一回调函数
    private IPanelEventCallback eventCallback = (eventType, eventName, data) -> {
        // Any event whose text form contains the quoted key SingleBindList followed by a colon
        // triggers a properties re-read; other events are only logged.
        String content = String.valueOf(data);
        ALog.d(TAG, "eventCallback_data:" + String.valueOf(data));
        try {
            if (content.contains("\"SingleBindList\":")) {
                getProperties();
            }
        } catch (Exception e) {
            Log.e("...", e.toString());
        }
    };

    /**
     * 订阅事件
     */
    public void subAllEvents() {
        //设备全部事件订阅，并添加设备事件上报回调。
        panelDevice.subAllEvents(eventCallback, (success, data) -> {
            // The subscription result is only logged; events themselves arrive in eventCallback.
            ALog.d(TAG, success + "subAllEvents==" + String.valueOf(data));
        });
    }

    /**
     * app返回到前台时刷新状态，不获取属性
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // Only the online status is refreshed when returning to the foreground; bindings are not
        // re-read here.
        if (panelDevice != null) {
            getEqStatus();
        }
    }
}
