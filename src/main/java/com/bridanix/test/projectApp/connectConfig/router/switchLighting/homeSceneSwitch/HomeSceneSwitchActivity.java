/*
 * Drives the control screen for a two-key switch whose keys, slots "0" and "1", can trigger a
 * scene or drive a bound device. onCreate wires the views and reads the intent extras, then starts
 * the scene-binding query and opens a PanelDevice. The panel's init callback then fetches online
 * status and properties and subscribes to events. Scene bindings come from getSingleHASettings
 * into keyBindData, and device bindings come from the SingleBindList property into bindList.
 * refreshUi redraws both slots from these two shared collections and asks for each bound device's
 * TSL to label its function. Clicks open binding or settings screens for a result, and the
 * returned result code decides whether to finish, retitle or reload both sources.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.homeSceneSwitch;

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

/**
 * Request and SDK callbacks may arrive off the UI thread, so their UI writes are posted through
 * mHandler. The click handlers on the key views read the cached status, isControl and the two
 * binding collections.
 */
public class HomeSceneSwitchActivity extends AppCompatActivity implements View.OnClickListener {
    private final static String TAG = "HomeSceneSwitchActivity";
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at this activity, so a
     * newer instance keeps its reference.
     */
    public static HomeSceneSwitchActivity instance = null;
    private LinearLayout llContent;
    private ImageView leftOutletSwitchView, lamps_lamps_left_lsv_two;
    private TextView tvSceneOne, tvSceneTwo, tvSceneOneName, tvSceneTwoName;
    private RelativeLayout lampsLampsSwitchLl, lampsLampsSwitchLlTwo;
    /**
     * Last device status from getStatus. It stays 0 until the status query answers, and it is set
     * back to 0 when the query fails. Values 1 and 2 both count as reachable for clicks and
     * service calls.
     */
    private int status = 0;
    /**
     * Created while the activity is constructed on the main thread, so runnables posted here run
     * on the UI thread.
     */
    private Handler mHandler = new Handler();
    private String iotId, productName, productPK, title;
    private LoadingLayout progressBar;
    private PanelDevice panelDevice;
    private Gson gson;
    private DataSingleCase localDataSource = DataSingleCase.Companion.getInstance();
    /**
     * Limits the offline hint dialog to one showing per activity instance, even though onRestart
     * queries status again.
     */
    private boolean showOfflineHint = true;
    private IIntelligentModel mIntelligentModel;
    /**
     * Maps slot id "0" or "1" to the bound scene id, where an empty string means no scene. It is
     * written by the settings callback and read inside posted UI runnables.
     */
    private ConcurrentHashMap<String, String> keyBindData;
    private SimpleToolBar simpleToolBar;
    /**
     * Defaults to 100.0 until a BatteryPercentage property arrives, and is only forwarded to the
     * settings screen.
     */
    private Double batteryPercentage = 100.0;
    /**
     * Device bindings per key, parsed from the SingleBindList property. The slot logic only uses
     * this list when it holds exactly two entries, with index 0 and index 1 matching the two keys.
     */
    private ArrayList<SceneDeviceBindBean> bindList = new ArrayList<>();
    private String spaceId;
    private String spaceName;
    private String deviceName;
    /**
     * False means read-only access. In that case binding actions return silently, while the
     * settings screen still opens and receives this flag.
     */
    private boolean isControl = true;
    private TextView tvBindOne;
    private TextView tvBindTwo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.device_two_scene_switch_activity_layout);
        // Order matters here. initView creates keyBindData and the model that initData uses, and
        // initData sets the title that initToolBar shows and the iotId that initSdk needs.
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    /**
     * Every branch of onActivityResult requires this request code, and every screen started from
     * here uses it. finishResultCode and titleResultCode are public so child screens can return
     * them.
     */
    private static int requestCode = 96;
    private static int editSceneBindResult = 9;
    public static int finishResultCode = 97;
    public static int titleResultCode = 98;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == HomeSceneSwitchActivity.requestCode && resultCode == finishResultCode) {
            finish();
        }
        if (requestCode == HomeSceneSwitchActivity.requestCode && resultCode == titleResultCode) {
            // Expects the returned intent to carry a "title" extra, and updates the toolbar in
            // place.
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
        if (requestCode == HomeSceneSwitchActivity.requestCode && resultCode == editSceneBindResult) {
            // Clears the old device bindings first, so a slot is not drawn from stale data if the
            // property refetch brings back an empty SingleBindList.
            bindList.clear();
            showProgressBar();
            getSceneBindRelation();
            getProperties();
        }
        if (requestCode == HomeSceneSwitchActivity.requestCode && resultCode == 95) {
            // Clears the scene bindings. getSceneBindRelation reseeds both slots with empty
            // strings on success; after a failure the map stays empty, and refreshUi draws both
            // slots without a scene.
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
        tvSceneOneName = findViewById(R.id.tv_scene_one_name);
        tvSceneTwoName = findViewById(R.id.tv_scene_two_name);
        llContent = findViewById(R.id.ll_content);
        tvBindOne = findViewById(R.id.tv_bind_one);
        tvBindTwo = findViewById(R.id.tv_bind_two);
        if (getIntent().getBooleanExtra("isFromHome", false)) {
            simpleToolBar.setMenu(false);
        } else {
            simpleToolBar.setMenu(true);
        }
        gson = new Gson();
        lampsLampsSwitchLl.setOnClickListener(this);
        lampsLampsSwitchLlTwo.setOnClickListener(this);
        tvSceneOne.setOnClickListener(this);
        tvSceneTwo.setOnClickListener(this);
        tvBindOne.setOnClickListener(this);
        tvBindTwo.setOnClickListener(this);

        //初始化全局的加载
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addContentView(progressBar, params);
        showProgressBar();
    }

    private void showProgressBar() {
        // Posted, so this can be called from callback threads as well as from the UI thread.
        mHandler.post(() -> {
            progressBar.show("");
        });
    }

    @Override
    public void onClick(View v) {
        // Every handled view gets an offline toast unless status is 1 or 2. The key panel and its
        // scene label open the same scene setting for that slot, while the bind labels go to
        // device binding.
        if (this.status != 1 && this.status != 2) {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
        } else {
            switch (v.getId()) {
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
            }
        }
    }

    private void startBindActivity(int keyId) {
        if (!isControl) return; //只读权限无法进行其他操作
        Intent intent = new Intent(HomeSceneSwitchActivity.this, BindSettingActivity.class);
        intent.putExtra("device_pk", productPK);
        intent.putExtra("iotId", iotId);
        intent.putExtra("keyID", keyId);
        // The slot's device binding is passed only when both entries exist, which keeps
        // bindList.get(keyId) in range for keyId 0 or 1.
        if (bindList.size() == 2) {
            intent.putExtra("bindDevice", bindList.get(keyId));
        }
        // Both slots' scene ids are sent, as an empty string for a slot with no scene. The value
        // is null if result code 95 cleared keyBindData and the map was not reseeded.
        intent.putExtra("oneBind", keyBindData.get("0"));
        intent.putExtra("twoBind", keyBindData.get("1"));
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, HomeSceneSwitchActivity.this.requestCode);
    }

    /**
     * 查询当前绑定场景关系
     */
    private void getSceneBindRelation() {
        // Turns the generic response into JSON text and reads settings[0].details. Each detail's
        // value is a scene id, and the last character of its name selects the slot.
        mIntelligentModel.getSingleHASettings(iotId, new OnRequestListener() {
            @Override
            public void onOk(Object b) {
                try {
                    JSONObject jsonObject = new JSONObject(GsonHelper.toJson(b));
                    // Both slots are reset before parsing, so a slot absent from details ends up
                    // without a scene instead of keeping an older one.
                    keyBindData.put("0", "");
                    keyBindData.put("1", "");
                    if (!jsonObject.isNull("settings")) {
                        JSONArray value = jsonObject.getJSONArray("settings");
                        // Only the first settings entry is read.
                        JSONObject jsonObject1 = value.getJSONObject(0);
                        JSONArray jsonArray2 = jsonObject1.getJSONArray("details");
                        for (int i = 0; i < jsonArray2.length(); i++) {
                            JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
                            String name = jsonObject2.getString("name");
                            int length = name.length();
                            String recoveryValue = jsonObject2.getString("value");
                            // The split only checks that the part before the first dot is not
                            // empty, while the key itself is the final character. For example, a
                            // name "x.1" stores its value under "1", and a name starting with a
                            // dot is skipped.
                            String[] arrayName = name.split("\\.");
                            if (arrayName != null && arrayName.length > 0) {
                                if (!arrayName[0].isEmpty()) {
                                    keyBindData.put(name.substring(length - 1), recoveryValue);
                                }
                            }
                        }
                    }
                    // The loader is not hidden here; getEqPropsCallBack hides it once the
                    // properties reply arrives.
                    refreshUi();
                } catch (JSONException e) {
                    // A malformed response still triggers a redraw, using whatever slots were
                    // filled before the error.
                    refreshUi();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the loader is hidden and the slots are redrawn from the current map.
                // The message "name is null" is not shown to the user.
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
        // The menu shows unless the screen was opened from the home page. It opens the settings
        // screen with the shared request code, so its finish and title results come back to
        // onActivityResult.
        simpleToolBar.setTitle(title).setTitleColor(Color.WHITE).setBack(true).setMenu(!getIntent().getBooleanExtra("isFromHome", false)).isShowBottomLine(false).setBackGround(0)
                .setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onBackClick(View v) {
                        finish();
                    }

                    @Override
                    public void onTitleClick(View v) {
                    }

                    @Override
                    public void onMenuClick(View v) {
                        Intent intent = new Intent(HomeSceneSwitchActivity.this, MoreSettingActivity.class);
                        intent.putExtra("iotId", iotId);
                        intent.putExtra("device_name", title);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("device_pk", productPK);
                        intent.putExtra("spaceId", spaceId);
                        intent.putExtra("spaceName", spaceName);
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("oneBind", keyBindData.get("0"));
                        intent.putExtra("twoBind", keyBindData.get("1"));
                        // The settings screen also takes extras for keys three to five, and this
                        // two-key panel sends them empty.
                        intent.putExtra("threeBind", "");
                        intent.putExtra("fourBind", "");
                        intent.putExtra("fiveBind", "");
                        intent.putExtra("isControl", isControl);//是否有权限进行控制
                        intent.putExtra("batteryPercentage", batteryPercentage);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, HomeSceneSwitchActivity.this.requestCode);
                    }
                });
    }

    private void initData() {
        iotId = getIntent().getStringExtra("iotId");
        productName = getIntent().getStringExtra("product_name");
        productPK = getIntent().getStringExtra("device_pk");
        spaceId = getIntent().getStringExtra("spaceId");
        spaceName = getIntent().getStringExtra("spaceName");
        deviceName = getIntent().getStringExtra("deviceName");
        // isControl defaults to true when the extra is absent.
        isControl = getIntent().getBooleanExtra("isControl", true);

        // An empty or missing title falls back to a fixed default.
        title = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "智能灯" : getIntent().getStringExtra("title");
        // Seeds both slots before the scene query, so refreshUi and the click handlers find an
        // entry for each key even if the query fails.
        keyBindData.put("0", "");
        keyBindData.put("1", "");
        //请求场景绑定信息
        getSceneBindRelation();
    }

    private void initSdk() {
        // The panel is bound to the iotId read in initData, and every later status, property,
        // event and service call goes through this object.
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);
    }

    private IPanelCallback initCallback = (success, o) -> {
        // Status, properties and event subscription are requested only on success. On failure
        // nothing more is requested, so status stays 0 and clicks report offline.
        if (success) {
            getEqStatus();
            getProperties();
            subAllEvents();
        }
        if (!success) {
            ALog.e(TAG, "initSdk fail");
        }
        if (o == null || TextUtils.isEmpty(String.valueOf(o))) {
            ALog.e(TAG, "initCallback Object is null");
        }
    };

    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    private IPanelCallback statusCallback = (success, o) -> {
        // Parses the reply as a StatusBean on the UI thread, where a missing data section counts
        // as status 0. The toolbar shows online only for status 1; any other value, including 2,
        // shows offline.
        mHandler.post(() -> {
            if (success) {
                StatusBean flag = gson.fromJson(String.valueOf(o), StatusBean.class);
                status = flag.getData() != null ? flag.getData().getStatus() : 0;
                if (flag.getData() != null && flag.getData().getStatus() == 1) {
                    simpleToolBar.setTitleState(getString(R.string.device_status_online));
                } else {
                    simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                }
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                status = 0;
                // On failure the raw callback payload becomes the toast text.
                ToastUtil.showLong(App.getInstance(), String.valueOf(o));
            }
            // Any status other than 1 or 2 opens the offline hint dialog, but only the first time.
            if (status != 1 && status != 2 && showOfflineHint) {
                showOfflineHint = false;
                new InstructionsDialog(this).showDeviceOfflineHintDialog();
            }
        });
    };

    private void refreshUi() {
        // Rebuilds both slots from scratch in three passes: first the defaults, then scenes from
        // keyBindData, then device bindings from bindList. A device binding therefore overrides a
        // scene's icon for the same slot.
        mHandler.post(() -> {
            llContent.setVisibility(View.VISIBLE);
            tvSceneOneName.setVisibility(View.GONE);
            tvSceneTwoName.setVisibility(View.GONE);
            // The default text fills the format string with the slot's home or away label.
            tvSceneOne.setText(String.format(getString(R.string.device_scene_bind_null), getString(R.string.elevator_back_home)));
            tvSceneTwo.setText(String.format(getString(R.string.device_scene_bind_null), getString(R.string.elevator_leave_home)));
            leftOutletSwitchView.setImageDrawable(getDrawable(R.drawable.icon_volumeup));
            lamps_lamps_left_lsv_two.setImageDrawable(getDrawable(R.drawable.icon_volumeup));

            //首页取值展示
            for (String keyId : keyBindData.keySet()) {
                // A key whose scene id is empty or unknown gets a placeholder and keeps the
                // default drawing.
                SceneInfoBean mSceneInfo = getSceneInfo(keyBindData.get(keyId));
                if (!"".equals(mSceneInfo.getSceneId())) {
                    // The scene's icon name is looked up as a drawable resource. A result of 0
                    // means no such resource, and the default home icon is used instead.
                    int imgId = ResUtil.getDrawableByName(this, mSceneInfo.getIcon());
                    if (imgId == 0) {
                        imgId = R.drawable.icon_home_default;
                    }

                    if ("0".equals(keyId)) {
                        leftOutletSwitchView.setImageDrawable(getDrawable(imgId));
                        tvSceneOne.setText(getString(R.string.elevator_back_home));
                        tvSceneOneName.setText(mSceneInfo.getName());
                        tvSceneOneName.setVisibility(View.VISIBLE);
                    } else if ("1".equals(keyId)) {
                        lamps_lamps_left_lsv_two.setImageDrawable(getDrawable(imgId));
                        tvSceneTwo.setText(getString(R.string.elevator_leave_home));
                        tvSceneTwoName.setText(mSceneInfo.getName());
                        tvSceneTwoName.setVisibility(View.VISIBLE);
                    }
                }
            }
            //判断当前是否绑定了开关设备
            if (bindList.size() == 2) {//已进行绑定其他设备
                // Index 0 feeds slot one and index 1 feeds slot two. The text is filled in later
                // by getDeviceTsl, so until then the slot shows its scene or default text.
                for (int i = 0; i < bindList.size(); i++) {
                    SceneDeviceBindBean bindItem = bindList.get(i);
                    localDataSource.getDeviceShowNameByMac(bindItem.getDestMac());
                    // The bound device is looked up in the local device list by its MAC.
                    DevicesClass deviceInfo = localDataSource.getDeviceInfoByDeviceName(bindItem.getDestMac());
                    // An entry with an empty MAC or property name is left as the scene pass drew
                    // it.
                    if (!bindItem.getDestMac().isEmpty() && !bindItem.getPropertyName().isEmpty()) {
                        // If the bound device is not in the local device list, this slot's binding
                        // is cleared in memory. The loop then moves on, so later slots are still
                        // drawn in this pass.
                        if (deviceInfo.getIotId().isEmpty()) {
                            bindList.get(i).setPropertyName("");
                            bindList.get(i).setDestMac("");
                            continue;
                        } else {
                            // 获取绑定设备的TSL，取到功能名称
                            if (i == 0) {
                                leftOutletSwitchView.setImageDrawable(getDrawable(R.drawable.scen_bind_device_img));
                                getDeviceTsl(getString(R.string.elevator_back_home), deviceInfo.getIotId(), tvSceneOne, bindItem);
                            } else {
                                lamps_lamps_left_lsv_two.setImageDrawable(getDrawable(R.drawable.scen_bind_device_img));
                                getDeviceTsl(getString(R.string.elevator_leave_home), deviceInfo.getIotId(), tvSceneTwo, bindItem);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Fetches the bound device's abilities and finds the one whose identifier equals the binding's
     * property name, then passes that ability's display name to setDeviceBindStr. If nothing
     * matches, the request fails or parsing throws, the slot text is left unchanged.
     */
    private void getDeviceTsl(String scene, String iotId, TextView tvOne, SceneDeviceBindBean bindItem) {
        mIntelligentModel.getDeviceTsl(iotId, 2, new OnRequestListener() {
            @Override
            public void onOk(Object b) {
                try {
                    JSONObject jsonObject = new JSONObject(b.toString());
                    JSONArray value = jsonObject.getJSONArray("simplifyAbilityDTOs");
                    List<TCAPropertyInfoBean> jsonBeanList = JSON.parseArray(value.toString(), TCAPropertyInfoBean.class);
                    if (jsonBeanList != null && jsonBeanList.size() > 0) {
                        for (TCAPropertyInfoBean mItem : jsonBeanList) {
                            if (mItem.getIdentifier().equals(bindItem.getPropertyName())) {
                                setDeviceBindStr(scene, tvOne, bindItem, mItem.getName());
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    /**
     * 判断状态并动态展示内容
     *
     * @param scene       运行哪种场景下的动作
     * @param tvOne       内容展示对应的TextView
     * @param bindItem    需要展示的内容对象
     * @param propertyStr 绑定设备的功能名称
     */
    private void setDeviceBindStr(String scene, TextView tvOne, SceneDeviceBindBean bindItem, String propertyStr) {
        // Runs on the UI thread, so it can be called straight from the TSL request callback.
        mHandler.post(() -> {
            DevicesClass deviceInfo = localDataSource.getDeviceInfoByDeviceName(bindItem.getDestMac());
            // The product key from the local device list decides the curtain rule below.
            String pk = deviceInfo.getProductKey();
            String states;
            // Value 0 maps to the close label, 1 to the start label, and anything else to the
            // reversal label. For the curtain product keys listed below, reversal is shown as
            // pause instead, so value 2 on a curtain motor reads as pause.
            if (bindItem.getValue() == 0) {
                states = getString(R.string.scene_state_close);
            } else if (bindItem.getValue() == 1) {
                states = getString(R.string.scene_state_start);
            } else {
                states = getString(R.string.scene_power_reversal);
            }
            //判断窗帘的是否是暂停的状态
            states = (pk.equals(getString(R.string.device_pk_one_curtain_switch))
                    || pk.equals(getString(R.string.device_pk_two_curtain_switch))
                    || pk.equals(getString(R.string.device_pk_curtain_motor))
                    || pk.equals(getString(R.string.device_pk_one_curtain_switch_debug))
                    || pk.equals(getString(R.string.device_pk_two_curtain_switch_debug))
                    || pk.equals(getString(R.string.device_pk_curtain_motor_debug))
                    || pk.equals(getString(R.string.device_pk_one_curtain_switch_amelia))
                    || pk.equals(getString(R.string.device_pk_two_curtain_amelia))
                    || pk.equals(getString(R.string.device_pk_one_curtain_switch_amelia_debug))
                    || pk.equals(getString(R.string.device_pk_two_curtain_amelia_debug))
            ) && states.equals(getString(R.string.scene_power_reversal)) ? getString(R.string.device_curtain_pause) : states;
            // The final text is the scene label and the device's display name, then a line break,
            // then the function name and its state.
            tvOne.setText(scene + " " + localDataSource.getDeviceShowNameByMac(bindItem.getDestMac()) + "\n" + propertyStr + " " + states);
        });
    }

    /**
     * Scans the cached scenes for a matching id, and if several match, the last one wins. When
     * there is no match, the id is null or no scenes are cached, it returns a placeholder built
     * from empty strings.
     */
    private SceneInfoBean getSceneInfo(String sceneId) {
        List<SceneInfoBean> mSceneData = localDataSource.getScenes();
        SceneInfoBean mSceneInfo = new SceneInfoBean("", "");
        if (mSceneData != null && sceneId != null) {
            for (SceneInfoBean item : mSceneData) {
                if (sceneId.equals(item.getSceneId())) {
                    mSceneInfo = item;
                }
            }
        }
        return mSceneInfo;
    }

    /**
     * 查询所有属性值
     */
    public void getProperties() {
        // The reply arrives in getEqPropsCallBack, which updates battery and device bindings and
        // hides the loader.
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /**
     * This can run off the main thread, so every UI change goes through mHandler. Any parse error
     * is swallowed, and the loader is hidden either way. A non-empty SingleBindList replaces bindList; an
     * empty one leaves the current list as it is.
     */
    private IPanelCallback getEqPropsCallBack = (success, o) -> {
        ALog.d(".............", "getEqPropsCallBack" + String.valueOf(o));
        try {
            // The success flag is not consulted; the payload must hold a data object for anything
            // to update.
            JSONObject jsonObject = new JSONObject(String.valueOf(o));
            JSONObject value = jsonObject.getJSONObject("data");
            if (!value.isNull("BatteryPercentage")) {
                JSONObject BatteryPercentage = value.getJSONObject("BatteryPercentage");
                // Stored only for the settings screen.
                batteryPercentage = BatteryPercentage.getDouble("value");
            }
            if (!value.isNull("SingleBindList")) {
                JSONObject jsonObject1 = value.getJSONObject("SingleBindList");
                JSONArray jsonArrays = jsonObject1.getJSONArray("value");
                if (jsonArrays.length() > 0) {
                    this.bindList = GsonHelper.parseListToArraryList(jsonArrays.toString(), SceneDeviceBindBean.class);
                    refreshUi();
                }
            }
            mHandler.post(() -> progressBar.hide());
        } catch (Exception e) {
            mHandler.post(() -> progressBar.hide());
        }
    };

    /**
     * Read-only users get no response. When the device is online, a slot with no device binding
     * goes to the device-binding screen and a bound slot asks to unbind first. Unless bindList
     * holds exactly two entries, every slot counts as unbound.
     */
    private void intentToBindSwitch(int keyID) {
        if (!isControl) {
            return;
        }
        if (this.status == 1 || this.status == 2) {
            if (bindList.size() == 2) {//已进行绑定其他设备
                SceneDeviceBindBean bindItem = bindList.get(keyID);
                // An empty MAC or an empty property name counts as unbound, the same state
                // refreshUi writes when the bound device is missing locally.
                if ("".equals(bindItem.getDestMac()) || "".equals(bindItem.getPropertyName())) {
                    intentToSceneBind(keyID);
                } else {
                    //弹框提示先解绑
                    showSwitchUnbindDialog(keyID);
                }
            } else {
                intentToSceneBind(keyID);
            }
        } else {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
        }

    }

    /**
     * Passes no existing scene or binding data, and the child's result comes back through
     * onActivityResult with the shared request code.
     */
    private void intentToSceneBind(int keyID) {
        Intent intent = new Intent(HomeSceneSwitchActivity.this, SceneBindSwitchDeviceActivity.class);
        intent.putExtra("iotId", iotId);
        intent.putExtra("productKey", productPK);
        intent.putExtra("keyID", keyID);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(intent, HomeSceneSwitchActivity.this.requestCode);
    }

    /**
     * Confirming calls the device's KeyUnbind service with the slot index as KeyValue. A reply
     * whose data.result is 0 counts as success and triggers a property refetch, which redraws the
     * bindings.
     */
    private void showSwitchUnbindDialog(int KeyValue) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitleInfo(getString(R.string.device_switch_unbind_hint));
        confirmDialog.setContentText(getString(R.string.device_switch_unbind_hint_content, ""));
        confirmDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
            @Override
            public void onRightClick(View v) {
                confirmDialog.dismiss();
                // The reply handler hides the loader in every branch. That includes a JSON error
                // and the offline path in invokeService, which answers false at once.
                progressBar.show("");
                HashMap<String, Object> argParams = new HashMap<>();
                argParams.put("KeyValue", KeyValue);
                invokeService(argParams, "KeyUnbind", ((success, o) -> {
                    mHandler.post(() -> {
                        if (success) {
                            try {
                                JSONObject jsonObject = new JSONObject(o.toString());
                                JSONObject value = jsonObject.getJSONObject("data");
                                int result = value.getInt("result");
                                //显示解绑成功与失败场景
                                if (result == 0) {//解绑成功 去重新查询属性值进行刷新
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
                        progressBar.hide();
                    });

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
     * Sends a prepared request string, and the reply is only logged.
     */
    public void invokeService(String str) {
        panelDevice.invokeService(str, invokeServiceCallBack);
    }

    /**
     * Wraps the arguments and the service identifier together with this device's iotId. When
     * status is not 1 or 2 nothing is sent: the user gets an offline toast, and the callback, if
     * given, is answered with false and the offline text.
     */
    public void invokeService(HashMap<String, Object> mapData, String mapIdentify, IPanelCallback callBack) {
        ALog.e(TAG, GsonHelper.toJson(mapData));
        if (status == 1 || status == 2) {
            RequestInvokeServiceBean requestServiceBean = new RequestInvokeServiceBean();
            requestServiceBean.setIotId(iotId);
            requestServiceBean.setIdentifier(mapIdentify);
            requestServiceBean.setArgs(mapData);
            invokeServiceRequest(requestServiceBean, callBack);
        } else {
            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_offline));
            if (callBack != null) {
                callBack.onComplete(false, getString(R.string.device_offline));
            }
        }
    }

    private void invokeServiceRequest(RequestInvokeServiceBean requestServiceBean, IPanelCallback callBack) {
        try {
            // The bean is serialized with fastjson. If serialization or the call throws, the
            // exception is caught and the callback gets no reply.
            String requestStr = JSON.toJSONString(requestServiceBean);
            panelDevice.invokeService(requestStr, callBack);
        } catch (Exception e) {
        }
    }

    private IPanelCallback invokeServiceCallBack = (success, o) -> {
        ALog.d(TAG, success + "invokeServiceCallBack" + String.valueOf(o));
    };

    public void subAllEvents() {
        // Subscribes to every event of the device, and the second callback only logs the
        // subscription result.
        panelDevice.subAllEvents(eventCallback, ((success, o) -> ALog.d(TAG, success + "subAllEvents==" + String.valueOf(o))));
    }

    private IPanelEventCallback eventCallback = (eventType, eventId, o) -> {
        ALog.d(TAG, "eventCallback_data:" + String.valueOf(o));

        try {
            // The raw payload text is searched for a SingleBindList key. Any event carrying it,
            // whatever its type, triggers a property refetch and a redraw.
            if (String.valueOf(o).contains("\"SingleBindList\":")) {
                getProperties();
            }

        } catch (Exception ex) {
            Log.e("...", ex.toString());
        }
    };


    @Override
    protected void onRestart() {
        super.onRestart();
        // Queries status again on return to the screen, so the toolbar state and click gating stay
        // current. The offline dialog does not reappear once showOfflineHint has been cleared.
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
            // Releases the panel opened in initSdk.
            panelDevice.uninit();
        }
    }
}
