/*
 * Drives a two-key bedside scene switch screen. Each key can be tied either to a scene, keyed "0"
 * and "1" in keyBindData, or to a target device property, held by index in bindList. Scene ties
 * come from getSceneBindRelation, device ties from the SingleBindList property read through the
 * PanelDevice. Both paths end in refreshUi, which redraws both slots on the main thread.
 * PanelDevice init must succeed before status, properties and event subscription are requested,
 * and the device status gates every edit or unbind action.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.bedSceneSwitch;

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

public class BedSceneSwitchActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "BedSceneSwitchActivity";

    /**
     * Assigned in onCreate and cleared in onDestroy.
     */
    public static BedSceneSwitchActivity instance = null;
    /**
     * Shared request code for every screen started from here, so all their results come back
     * through the checks in onActivityResult.
     */
    private static int requestCode = 0x60;
    /**
     * Result codes that child screens return: finishResultCode closes this screen as well,
     * titleResultCode carries a new "title" extra.
     */
    public static int finishResultCode = 0x61;
    public static int titleResultCode = 0x62;

    /**
     * Result code for an edited scene binding, which triggers a reload of both binding sources.
     */
    private static int editSceneBindResult = 0x09;

    /**
     * 标题
     */
    private SimpleToolBar simpleToolBar;
    /**
     * ข้อมูลก่อนหน้า
     */
    private String iotId, productName, productPK, title, spaceId, spaceName, deviceName;

    /**
     * ตัวบ่งชี้สถานะ
     */
    private int status = 0;

    /**
     * 主线程中的Handler
     */
    private Handler mHandler = new Handler();

    private Gson gson;

    /**
     * Local cache used to resolve device show names, device info by MAC and the known scene list.
     */
    private DataSingleCase localDataSource = DataSingleCase.Companion.getInstance();

    /**
     * true พร้อมใช้งานเพื่อป้องกันการtoastข้อความเป็นจำนวนมาก
     * false ไม่พร้อมใช้งาน
     */
    private boolean showOfflineHint = true;
    /**
     * Last battery reading from the BatteryPercentage property; it stays 100 until a property
     * snapshot carries that value, and is passed on to the more-settings screen.
     */
    private Double batteryPercentage = 100d;

    private IIntelligentModel mIntelligentModel;

    /**
     * 面板设备组件
     */
    private PanelDevice panelDevice;

    /**
     * Device bindings per key, with index 0 for the first key and index 1 for the second. Readers
     * only index it when it holds exactly two entries.
     */
    private ArrayList<SceneDeviceBindBean> bindList = new ArrayList<>();
    /**
     * Read from the "isControl" extra with a default of true. When false, both bind screens are
     * blocked, and the value is forwarded to the settings screen.
     */
    private boolean isControl = true;

    /**
     * 单击照明控制开关的自定义场景
     */
    private RelativeLayout lampsLampsSwitchLl,lampsLampsSwitchLlTwo;

    private ImageView leftOutletSwitchView, lamps_lamps_left_lsv_two;
    private TextView tvSceneOne,tvSceneTwo, tvSceneOneName, tvSceneTwoName;
    private LinearLayout llContent;
    private TextView  tvBindOne, tvBindTwo;
    private LoadingLayout progressBar;
    /**
     * Maps key "0" or "1" to a bound scene id, with "" meaning unbound. It is written in request
     * callbacks and read in code posted to the main thread.
     */
    private ConcurrentHashMap<String, String> keyBindData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Published before any setup so other screens can reach the live instance; onDestroy
        // clears it only if it still points here.
        instance = this;
        setContentView(R.layout.device_two_scene_switch_activity_layout);
        // Order matters: initView creates keyBindData and the views that initData and its request
        // write to, initData sets the title that initToolBar shows, and initSdk needs the iotId
        // that initData reads.
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The comparisons use the static requestCode field (0x60), because the parameter of the
        // same name hides it.
        if( requestCode == this.requestCode && resultCode == finishResultCode){
            finish();
        }
        if(requestCode == this.requestCode && resultCode == titleResultCode){
            // A titleResultCode result must carry a "title" extra, and it replaces both the stored
            // title and the toolbar text.
            this.title = data.getStringExtra("title");
            simpleToolBar.setTitle(this.title);
        }

        // Clears the device bindings before reloading, so a binding that is no longer returned is
        // not drawn; an empty SingleBindList leaves bindList unchanged, so the clear is what
        // removes stale entries.
        if(requestCode == this.requestCode && resultCode == editSceneBindResult){
            bindList.clear();
            showProgressBar();
            getSceneBindRelation();
            getProperties();
        }

        // Result code 95 clears the scene map instead and reloads both sources.
        if(requestCode == this.requestCode && resultCode == 95){
            keyBindData.clear();
            showProgressBar();
            getProperties();
            getSceneBindRelation();
        }

    }

    private void initView() {
        mIntelligentModel = new IntelligentModel();
        // Created here rather than in initData because initData fills it right away, and the menu
        // handler reads it.
        keyBindData = new ConcurrentHashMap<>();
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        lampsLampsSwitchLl = findViewById(R.id.lamps_lamps_switch_ll);
        lampsLampsSwitchLlTwo = findViewById(R.id.lamps_lamps_switch_ll_two);
        leftOutletSwitchView = findViewById(R.id.lamps_lamps_left_lsv);
        lamps_lamps_left_lsv_two = findViewById(R.id.lamps_lamps_left_lsv_two);
        tvSceneOne = findViewById(R.id.tv_scene_one);
        tvSceneTwo = findViewById(R.id.tv_scene_two);
        tvSceneOneName = findViewById(R.id.tv_scene_one_name);
        tvSceneTwoName = findViewById(R.id.tv_scene_two_name);
        llContent = findViewById(R.id.ll_content);
        tvBindOne = findViewById(R.id.tv_bind_one);
        tvBindTwo = findViewById(R.id.tv_bind_two);

        // The menu is hidden when the screen is opened from home; initToolBar applies the same
        // rule again.
        if(getIntent().getBooleanExtra("isFromHome", false)){
            simpleToolBar.setMenu(false);
        }else{
            simpleToolBar.setMenu(true);
        }

        gson = new Gson();

        lampsLampsSwitchLl.setOnClickListener(this);
        lampsLampsSwitchLlTwo.setOnClickListener(this);
        tvSceneOne.setOnClickListener(this);
        tvSceneTwo.setOnClickListener(this);
        tvBindOne.setOnClickListener(this);
        tvBindTwo.setOnClickListener(this);

        // The loading overlay is added on top of the content view and stays shown until a property
        // or request callback hides it.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams loading_params =
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        loading_params.gravity = Gravity.CENTER;
        addContentView(progressBar, loading_params);
        showProgressBar();
    }

    private void showProgressBar() {
        // Posted through the main-thread handler so that callers on SDK threads can also show it.
        mHandler.post(() -> progressBar.show(""));
    }

    @Override
    public void onClick(View v){

        // 判断设备的在线状态
        if(status != 1 && status != 2) {
            // Only status 1 or 2 allows any click action; status is 0 until statusCallback parses
            // a result.
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            return;
        }

        // Tapping a slot or its scene label opens scene binding for that key, while the bind
        // labels open the device-binding flow for that key.
        switch (v.getId()){
            case R.id.lamps_lamps_switch_ll:
                startBindActivity(0);
                break;
            case R.id.lamps_lamps_switch_ll_two:
                startBindActivity(1);
                break;
            case R.id.tv_scene_one:
                startBindActivity(0);
                break;
            case R.id.tv_scene_two:
                startBindActivity(1);
                break;
            case R.id.tv_bind_one:
                intentToBindSwitch(0);
                break;
            case R.id.tv_bind_two:
                intentToBindSwitch(1);
                break;

            default:
                break;
        }
    }

    /**
     * keyId is 0 or 1. It selects the bindList entry and tells BindSettingActivity which key is
     * being edited.
     */
    private void startBindActivity(int keyId) {
        if(!isControl) return;
        Intent intentBind = new Intent(this, BindSettingActivity.class);
        intentBind.putExtra("device_pk", productPK);
        intentBind.putExtra("iotId", iotId);
        intentBind.putExtra("keyID", keyId);
        // The current device binding is attached only when both entries exist; otherwise the child
        // gets no "bindDevice" extra.
        if(bindList.size() == 2){
            intentBind.putExtra("bindDevice", bindList.get(keyId));
        }
        // Scene ids for both keys are passed, and either may be "" when that key is unbound.
        intentBind.putExtra("oneBind", keyBindData.get("0"));
        intentBind.putExtra("twoBind", keyBindData.get("1"));
        intentBind.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intentBind, requestCode);
    }

    /**
     * Loads the scene bound to each key from the device settings, then redraws. The request runs
     * again after child screens return.
     */
    private void getSceneBindRelation() {
        mIntelligentModel.getSingleHASettings(iotId, new OnRequestListener() {
            @Override
            public void onOk(Object data) {
                try {
                    // The response is turned back into JSON text, and only settings[0].details is
                    // read.
                    JSONObject object = new JSONObject(GsonHelper.toJson(data));
                    // Both keys are reset before parsing so a key missing from the response shows
                    // as unbound rather than keeping an old id.
                    keyBindData.put("0", "");
                    keyBindData.put("1", "");
                    if (!object.isNull("settings")) {
                        JSONArray jsonArraySettings = object.getJSONArray("settings");
                        JSONObject objectMatic = jsonArraySettings.getJSONObject(0);
                        JSONArray jsonArrayDetails = objectMatic.getJSONArray("details");
                        for (int i = 0; i < jsonArrayDetails.length(); i++) {
                            JSONObject o = jsonArrayDetails.getJSONObject(i);
                            String name = o.getString("name");
                            int lenth = name.length();
                            String sceneId = o.getString("value");
                            String[] arr = name.split("\\.");
                            // The key is the last character of the detail name. For example, name
                            // "Scene.1" with value "s42" stores "1" -> "s42"; a name whose part
                            // before the first dot is empty is skipped.
                            if (arr != null && arr.length>0 && !arr[0].isEmpty()) {
                                keyBindData.put(name.substring(lenth - 1), sceneId);
                            }
                        }
                    }

                    refreshUi();
                } catch (JSONException e) {
                    // A malformed response still redraws, using whatever keys were parsed before
                    // the error.
                    refreshUi();
                }

            }

            @Override
            public void onFail(int code, String message) {
                mHandler.post(() -> {
                    progressBar.hide();
                    refreshUi();
                    // Failure hides the overlay and redraws with the reset keys, and shows the
                    // server message unless it is "name is null".
                    if (!"name is null".equals(message)) {
                        ToastUtil.showLong(App.getInstance(), message);
                    }
                });
            }
        });
    }

    /**
     * Builds the toolbar with the title from initData. The menu opens MoreSettingActivity, which
     * reports back through requestCode.
     */
    private void initToolBar() {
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
                        Intent moreSettingsIntent = new Intent(BedSceneSwitchActivity.this, MoreSettingActivity.class);
                        moreSettingsIntent.putExtra("iotId", iotId);
                        moreSettingsIntent.putExtra("device_name", title);
                        moreSettingsIntent.putExtra("product_name", productName);
                        moreSettingsIntent.putExtra("device_pk", productPK);
                        moreSettingsIntent.putExtra("spaceId", spaceId);
                        moreSettingsIntent.putExtra("spaceName", spaceName);
                        moreSettingsIntent.putExtra("deviceName", deviceName);
                        moreSettingsIntent.putExtra("oneBind", keyBindData.get("0"));
                        moreSettingsIntent.putExtra("twoBind", keyBindData.get("1"));
                        // Only two keys exist here, so the third to fifth key slots expected by
                        // the settings screen are sent empty.
                        moreSettingsIntent.putExtra("threeBind", "");
                        moreSettingsIntent.putExtra("fourBind", "");
                        moreSettingsIntent.putExtra("fiveBind", "");
                        moreSettingsIntent.putExtra("batteryPercentage", batteryPercentage);
                        moreSettingsIntent.putExtra("isControl", isControl);
                        moreSettingsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(moreSettingsIntent , requestCode);
                    }

                    @Override
                    public void onTitleClick(View v) {

                    }
                });
    }

    /**
     * Reads the device identity and labels from the launching intent, then starts the
     * scene-binding request.
     */
    private void initData(){
        iotId = getIntent().getStringExtra("iotId");
        productName = getIntent().getStringExtra("product_name");
        productPK = getIntent().getStringExtra("device_pk");
        spaceId = getIntent().getStringExtra("spaceId");
        spaceName = getIntent().getStringExtra("spaceName");
        deviceName = getIntent().getStringExtra("deviceName");
        isControl = getIntent().getBooleanExtra("isControl", true);
        // An empty or missing "title" extra falls back to a fixed default label.
        title = !TextUtils.isEmpty(getIntent().getStringExtra("title"))
                ? getIntent().getStringExtra("title")
                : "智能灯";
        // Seeding both keys means refreshUi and the extras always find entries for "0" and "1",
        // even before the request returns.
        keyBindData.put("0", "");
        keyBindData.put("1", "");
        getSceneBindRelation();
    }

    /**
     * Runs once PanelDevice.init completes. Only on success does it query status and properties
     * and subscribe to events, because each of those needs an initialised panel.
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

        // A null or empty payload is logged, whatever the success flag.
        if (data == null || TextUtils.isEmpty(String.valueOf(data))) {
            ALog.e(TAG, "initCallback Object is null");
        }
    };

    private void initSdk() {

        // The panel is bound to the iotId read in initData.
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);
    }

    /**
     * The result arrives in statusCallback and also runs again from onRestart.
     */
    public void getEqStatus() {

        panelDevice.getStatus(statusCallback);
    }

    /**
     * Posted to the main thread because it touches the toolbar and shows dialogs.
     */
    private IPanelCallback statusCallback = (success, data) -> mHandler.post(() -> {
        if (success) {
            StatusBean s = gson.fromJson(String.valueOf(data), StatusBean.class);
            // A response without data counts as status 0, which blocks all actions.
            status = s.getData() != null ? s.getData().getStatus() : 0;
            // Only status 1 shows the online label, while 2 still allows actions through the
            // 1-or-2 checks.
            if (s.getData() != null && s.getData().getStatus() == 1) {

                simpleToolBar.setTitleState(getString(R.string.device_status_online));
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            }
        } else {
            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            status = 0;
            ToastUtil.showLong(App.getInstance(), String.valueOf(data));
        }
        // 判断设备的在线状态
        if(status == 1 || status ==2) {

        }else if(showOfflineHint){
            // The offline dialog is shown at most once per activity instance, even though status
            // is checked again on each restart.
            showOfflineHint = false; //ป้องกันtoastข้อความมากเกินไป
            new InstructionsDialog(BedSceneSwitchActivity.this).showDeviceOfflineHintDialog();
        }
    });

    /**
     * The property snapshot is parsed in getEqPropsCallBack. It is requested again after init,
     * after child screens return, after an unbind and on SingleBindList events.
     */
    public void getProperties() {
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /**
     * Redraws both slots from scratch in three layers: defaults first, then scene bindings from
     * keyBindData, then device bindings from bindList. Later layers overwrite the icon and label
     * of earlier ones.
     */
    private void refreshUi(){
        mHandler.post(() -> {
            // Shows the content once the first binding data is in, hiding the scene names until a
            // bound scene reveals them.
            llContent.setVisibility(View.VISIBLE);
            tvSceneOneName.setVisibility(View.GONE);
            tvSceneTwoName.setVisibility(View.GONE);


            // The default labels format the "unbound" string with each key's scene label, wake-up
            // for key 0 and sleep for key 1.
            tvSceneOne.setText(String.format(getString(R.string.device_scene_bind_null), getString(R.string.device_get_up_scene)));
            tvSceneTwo.setText(String.format(getString(R.string.device_scene_bind_null), getString(R.string.device_sleep_scene)));

            leftOutletSwitchView.setImageDrawable(getDrawable(R.drawable.icon_volumeup));
            lamps_lamps_left_lsv_two.setImageDrawable(getDrawable(R.drawable.icon_volumeup));

            // Each stored id is looked up in the local scene list, and an id with no match gives a
            // placeholder with an empty scene id, which is skipped.
            for (String key : keyBindData.keySet()) {
                SceneInfoBean sceneInfo = getSceneInfo(keyBindData.get(key));
                if(!"".equals(sceneInfo.getSceneId())) {
                    int resId = ResUtil.getDrawableByName(this, sceneInfo.getIcon());
                    // A scene icon name that resolves to no drawable falls back to the default
                    // home icon.
                    if (resId == 0) {
                        resId = R.drawable.icon_home_default;
                    }
                    if("0".equals(key)) {
                        leftOutletSwitchView.setImageDrawable(getDrawable(resId));
                        tvSceneOne.setText(getString(R.string.device_get_up_scene));
                        tvSceneOneName.setText(sceneInfo.getName());
                        tvSceneOneName.setVisibility(View.VISIBLE);
                    }
                    else if("1".equals(key)) {
                        lamps_lamps_left_lsv_two.setImageDrawable(getDrawable(resId));
                        tvSceneTwo.setText(getString(R.string.device_sleep_scene));
                        tvSceneTwoName.setText(sceneInfo.getName());
                        tvSceneTwoName.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Device bindings are drawn only when both key entries exist. An entry with an empty
            // MAC or property name keeps the scene or default drawing.
            if (bindList.size() == 2) {
                for (int i = 0; i < 2; i++){
                    SceneDeviceBindBean bindItem = bindList.get(i);

                    String showName = localDataSource.getDeviceShowNameByMac(bindItem.getDestMac());
                    DevicesClass device = localDataSource.getDeviceInfoByDeviceName(bindItem.getDestMac());
                    // Both lookups run before this check, so they are also called with an empty
                    // MAC.
                    if(bindItem.getDestMac().isEmpty() || bindItem.getPropertyName().isEmpty()) continue;
                    // The target device is missing locally. Its entry is emptied so
                    // intentToBindSwitch offers binding again, and this key is skipped.
                    if(device.getIotId().isEmpty()){
                        bindList.get(i).setPropertyName("");
                        bindList.get(i).setDestMac("");
                        continue;
                    }

                    // The icon changes right away, but the label text is set later, by
                    // getDeviceTsl once the device's ability list comes back.
                    if(i == 0){
                        leftOutletSwitchView.setImageDrawable(getDrawable(R.drawable.scen_bind_device_img));
                        getDeviceTsl(getString(R.string.device_get_up_scene), device.getIotId(), tvSceneOne, bindItem);
                    }else {
                        lamps_lamps_left_lsv_two.setImageDrawable(getDrawable(R.drawable.scen_bind_device_img));
                        getDeviceTsl(getString(R.string.device_sleep_scene), device.getIotId(), tvSceneTwo, bindItem);
                    }
                }
            }
        });
    }

    /**
     * Fetches the target device's abilities and finds the one whose identifier equals the bound
     * property name, then uses its display name for the label.
     */
    private void getDeviceTsl(String scene, String iotID, TextView view, SceneDeviceBindBean bindItem){
        mIntelligentModel.getDeviceTsl(iotID, 2, new OnRequestListener() {
            @Override
            public void onOk(Object data) {
                try{
                    // Reads simplifyAbilityDTOs; only the first matching identifier is used.
                    JSONObject object = new JSONObject(data.toString());
                    List<TCAPropertyInfoBean> simpleAbilityList = JSON.parseArray(object.getJSONArray("simplifyAbilityDTOs").toString(), TCAPropertyInfoBean.class);
                    if(simpleAbilityList != null && simpleAbilityList.size() > 0){
                        for(TCAPropertyInfoBean tcaPropertyInfoBean : simpleAbilityList){
                            if(tcaPropertyInfoBean.getIdentifier().equals(bindItem.getPropertyName())){
                                setDeviceBindStr(scene, view, bindItem, tcaPropertyInfoBean.getName());
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // On failure the label keeps the text refreshUi set before.
            @Override
            public void onFail(int code, String message) {

            }
        });
    }

    /**
     * Builds the two-line device-binding label on the main thread. The action word comes from the
     * bound value, and the curtain products below get their own wording.
     */
    private void setDeviceBindStr(String scene, TextView view, SceneDeviceBindBean bindItem, String simpleAbilityName){
        mHandler.post(() -> {
            DevicesClass device = localDataSource.getDeviceInfoByDeviceName(bindItem.getDestMac());
            String pk = device.getProductKey();
            String propertyName;
            // Value 0 maps to close and 1 to start, and any other value to reverse.
            if(bindItem.getValue() == 0){
                propertyName = getString(R.string.scene_state_close);
            }else if(bindItem.getValue() == 1){
                propertyName = getString(R.string.scene_state_start);
            }else {
                propertyName = getString(R.string.scene_power_reversal);
            }
            // For any of the listed curtain product keys, the reverse action is shown as pause.
            // For example, value 2 on a curtain motor reads as pause.
            if((pk.equals(getString(R.string.device_pk_one_curtain_switch)) ||
                    pk.equals(getString(R.string.device_pk_two_curtain_switch)) ||
                    pk.equals(getString(R.string.device_pk_curtain_motor)) ||
                    pk.equals(getString(R.string.device_pk_one_curtain_switch_debug)) ||
                    pk.equals(getString(R.string.device_pk_two_curtain_switch_debug)) ||
                    pk.equals(getString(R.string.device_pk_curtain_motor_debug)) ||
                    pk.equals(getString(R.string.device_pk_one_curtain_switch_amelia)) ||
                    pk.equals(getString(R.string.device_pk_two_curtain_amelia)) ||
                    pk.equals(getString(R.string.device_pk_one_curtain_switch_amelia_debug)) ||
                    pk.equals(getString(R.string.device_pk_two_curtain_amelia_debug)))
                    && propertyName.equals(getString(R.string.scene_power_reversal))){
                propertyName = getString(R.string.device_curtain_pause);
            }
            // Gives, for example, "<scene label> <device name>" on the first line and "<ability
            // name> <action>" on the second.
            view.setText(scene + " " + localDataSource.getDeviceShowNameByMac(bindItem.getDestMac()) + "\n" + simpleAbilityName + " " + propertyName);
        });
    }

    /**
     * Returns the cached scene whose id matches. If several match, the last one wins.
     */
    private SceneInfoBean getSceneInfo(String sceneId){
        List<SceneInfoBean> scenes = localDataSource.getScenes();
        SceneInfoBean sceneInfo = new SceneInfoBean("", "");
        // A null id or a missing scene cache returns the placeholder, which refreshUi treats as
        // unbound.
        if(scenes != null && sceneId!=null){
            for(SceneInfoBean scene: scenes){
                if(sceneId.equals(scene.getSceneId())){
                    sceneInfo = scene;
                }
            }
        }
        return sceneInfo;
    }


    /**
     * Parses the property snapshot. The overlay is hidden whether or not parsing succeeds.
     */
    private IPanelCallback getEqPropsCallBack = (success, data) -> {
        // 将获取的设备属性打印出来
        ALog.d(".............", "getEqPropsCallBack" + String.valueOf(data));
        // Any missing "data" object or bad field drops into the catch, which still hides the
        // overlay.
        try {
            JSONObject objectJson = new JSONObject(String.valueOf(data));
            JSONObject obj = objectJson.getJSONObject("data");

            if (!obj.isNull("BatteryPercentage")) {
                JSONObject objBatteryPercentage = obj.getJSONObject("BatteryPercentage");
                // The battery value is only stored here; it takes effect when the settings screen
                // is opened.
                batteryPercentage = objBatteryPercentage.getDouble("value");
            }
            if(!obj.isNull("SingleBindList")){
                JSONObject objSingleBindList = obj.getJSONObject("SingleBindList");
                JSONArray objlValue = objSingleBindList.getJSONArray("value");
                // An empty SingleBindList leaves the previous bindList and the UI unchanged, which
                // is why onActivityResult clears bindList first.
                if(objlValue.length() > 0){
                    // The list is replaced as a whole, and its order gives the key index used
                    // everywhere else.
                    bindList = GsonHelper.parseListToArraryList(objlValue.toString(), SceneDeviceBindBean.class);
                    refreshUi();
                }
            }

            mHandler.post(() -> progressBar.hide());
        } catch (Exception e) {
            ALog.e(TAG, "getEqPropsCallBack parse error: " + e);
            mHandler.post(() -> progressBar.hide());
        }

    };

    /**
     * Chooses between binding and unbinding a device for a key. A key with a complete device
     * binding, that is a non-empty MAC and property name, offers to unbind; otherwise the
     * scene-device binding screen opens.
     */
    private void intentToBindSwitch(int keyId){
        if(!isControl) {
            return;
        }
        // 判断设备的在线状态
        if(status != 1 && status != 2) {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            return;
        }

        // When bindList does not hold both entries, binding is always offered.
        if(bindList.size() == 2){
            SceneDeviceBindBean bindItem = bindList.get(keyId);
            if("".equals(bindItem.getDestMac()) || "".equals(bindItem.getPropertyName())){
                intentToSceneBind(keyId);
            }else{
                showSwitchUnbindDialog(keyId);
            }
        }else{
            intentToSceneBind(keyId);
        }
    }

    /**
     * Result handler for raw invokeService(String) calls, which only logs the outcome.
     */
    private IPanelCallback invokeServiceCallBack = (success, data) -> {

        ALog.d(TAG, success + "invokeServiceCallBack" + String.valueOf(data));

    };

    /**
     * Opens device binding for one key, and the result returns through requestCode.
     */
    private void intentToSceneBind(int keyId){
        Intent intentBind = new Intent(BedSceneSwitchActivity.this, SceneBindSwitchDeviceActivity.class);
        intentBind.putExtra("iotId", iotId);
        intentBind.putExtra("productKey", productPK);
        intentBind.putExtra("keyID", keyId);
        intentBind.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intentBind, requestCode);
    }

    /**
     * Asks to confirm, then calls the device's KeyUnbind service for the key index. On result 0 it
     * reloads properties so the slot redraws.
     */
    private void showSwitchUnbindDialog(int keyIndex){
        ConfirmDialog confirmDialog = new ConfirmDialog(BedSceneSwitchActivity.this);
        confirmDialog.setTitleInfo(getString(R.string.device_switch_unbind_hint));
        confirmDialog.setContentText(getString(R.string.device_switch_unbind_hint_content, ""));
        confirmDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
            @Override
            public void onRightClick(View v) {
                confirmDialog.dismiss();
                progressBar.show("");

                HashMap<String, Object> map = new HashMap<>();
                // KeyValue carries the same 0 or 1 index used for bindList and keyBindData.
                map.put("KeyValue", keyIndex);
                // invokeService refuses to send while the device is offline and reports failure
                // through this same callback, so the overlay is still hidden.
                invokeService(map, "KeyUnbind", (success, data) -> mHandler.post(() -> {
                    if(success){
                        try {
                            JSONObject object = new JSONObject(data.toString());
                            JSONObject objData = object.getJSONObject("data");
                            // Only result 0 counts as success; any other code shows the failure
                            // toast and keeps the binding.
                            if(objData.getInt("result") == 0){
                                ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_switch_unbind_success));
                                confirmDialog.dismiss();
                                getProperties();
                            }else{
                                ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_switch_unbind_failed));
                            }
                        } catch (JSONException e) {
                        }
                    }else{
                        ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_switch_unbind_failed));
                    }
                    // Runs after every path, including a parse error, so the overlay started
                    // before the request is always hidden.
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

    /**
     * 控制设备
     *
     * @param items 可直接传固定的json串，可以使用LinkedHashMap组装后再GSon转化。
     *              例如：{"PowerSwitch_1":1}
     */
    public void invokeService(String items) {
        // Sends the given JSON as is, with no status check, and the outcome is only logged.
        panelDevice.invokeService(items, invokeServiceCallBack);
    }

    /**
     * Sends only while status is 1 or 2. Otherwise it shows the offline toast and reports failure
     * to the callback.
     */
    public void invokeService(HashMap<String, Object> map, String identifer, IPanelCallback callback ) {
        // Logs the arguments before the status check, so calls that are refused are logged as
        // well.
        ALog.e(TAG, GsonHelper.toJson(map));
        // ตรวจสอบสถานะ online offline ของอุปกรณ์
        if(status == 1 || status ==2) {
            // Wraps iotId, service identifier and arguments into one request that is serialised to
            // JSON.
            RequestInvokeServiceBean req = new RequestInvokeServiceBean();
            req.setIotId(iotId);
            req.setIdentifier(identifer);
            req.setArgs(map);
            invokeServiceRequest(req, callback);
        }else{
            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_offline));
            if (callback != null) {
                callback.onComplete(false, getString(R.string.device_offline));
            }
        }
    }

    /**
     * Serialises the request and sends it through the panel. A failure while building or sending
     * is turned into a callback failure.
     */
    private void invokeServiceRequest(RequestInvokeServiceBean req, IPanelCallback callback) {
        try {
            String request = JSON.toJSONString(req);
            panelDevice.invokeService(request, callback);
        }catch (Exception ignored){
            if (callback != null) {
                // The callback receives the exception text as its data, so callers see a failed
                // completion, not a thrown error.
                callback.onComplete(false, String.valueOf(ignored));
            }
        }
    }

    /**
     * Device events are not parsed; any payload whose text contains a SingleBindList key triggers
     * a full property reload.
     */
    private IPanelEventCallback eventCallback = (eventType, eventId, data) -> {

        ALog.d(TAG, "eventCallback_data:" + String.valueOf(data));
        try {

            if (String.valueOf(data).contains("\"SingleBindList\":")) {
                getProperties();
            }

        } catch (Exception ex) {
            Log.e("...", ex.toString());
        }

    };
    /**
     * สมัครรับข้อมูล
     */
    public void subAllEvents() {
        // The second callback only logs whether the subscription worked.
        panelDevice.subAllEvents(eventCallback, (success, data) -> ALog.d(TAG, success + "subAllEvents==" + String.valueOf(data)));
    }

    /**
     * Status is checked again when the screen returns to the front, but only if initSdk has
     * created the panel.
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
        if (panelDevice != null) {
            // Releases the panel, which ends the event subscription started in subAllEvents.
            panelDevice.uninit();
        }
        // Guards against a newer instance having already replaced the static reference.
        if (instance == this) {
            instance = null;
        }
    }
}
