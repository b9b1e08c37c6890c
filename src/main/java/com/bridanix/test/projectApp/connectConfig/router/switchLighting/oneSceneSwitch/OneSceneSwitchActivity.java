/*
 * Shows and operates a one-key scene switch: it reads which scene the key triggers from the
 * intelligent model, and which device property the key drives from the panel SDK, then draws the
 * key's icon and label. onCreate runs initView, initData, initToolBar and initSdk. A successful
 * SDK init then fetches status and properties and subscribes to events. keyBindData (key index to
 * scene id) and bindList (device bindings) are filled by the request callbacks and read by
 * refreshUi, which runs on the main-thread handler. Key taps open bind screens or an unbind
 * dialog, gated on status 1 or 2 and on isControl, and child results come back through
 * onActivityResult to reload both sources.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.oneSceneSwitch;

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
import android.widget.TextView;
import android.widget.Toast;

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

public class OneSceneSwitchActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this activity, so
     * destroying an older instance never wipes a newer one.
     */
    public static OneSceneSwitchActivity instance;
    /**
     * Every child screen started here uses this request code, and onActivityResult ignores results
     * that do not carry it.
     */
    private static int requestCode = 96;
    /**
     * Result codes a child may return: finishResultCode closes this screen, and titleResultCode
     * carries a new title under the "title" extra.
     */
    public static int finishResultCode = 97;
    public static int titleResultCode = 98;
    /**
     * Returned by a child after the key's binding was edited, and makes this screen reload
     * bindings and properties.
     */
    private static int editSceneBindResult = 9;

    private IIntelligentModel mIntelligentModel;

    private static final String TAG = "OneSceneSwitchActivity";

    private ImageView leftOutletSwitchView;
    private TextView tvSceneOneName;
    private LinearLayout llContent;
    private TextView tvBindOne;
    /**
     * Maps a key index, as a string, to a scene id, where "" means no scene. Only key "0" is read
     * here. It is written in the request callback and read inside posted UI runnables.
     */
    private ConcurrentHashMap<String, String> keyBindData;

    /**
     * Device status from statusCallback, where 1 and 2 count as reachable for taps and service
     * calls. It stays 0 until the first status arrives, so early taps show the offline toast.
     */
    private int status = 0;
    private PanelDevice panelDevice;
    private SimpleToolBar simpleToolBar;
    /**
     * Created during field initialisation of the activity, so its posts run on the main thread,
     * and all view updates go through it.
     */
    private Handler mHandler = new Handler();
    private DataSingleCase localDataSource = DataSingleCase.Companion.getInstance();
    private Gson gson;
    private String iotId;
    private String productName;
    private String productPK;
    private String spaceId;
    private String spaceName;
    private String deviceName;
    private String title;
    /**
     * Cleared after the offline dialog is shown, so the dialog appears at most once per activity
     * instance.
     */
    private boolean showOfflineHint = true;
    /**
     * Stays 100.0 until a properties response contains BatteryPercentage, and is only forwarded to
     * the more-settings screen.
     */
    private Double batteryPercentage = 100.0;
    /**
     * Device bindings parsed from the SingleBindList property. The screen draws or unbinds an
     * entry only when the list holds exactly one.
     */
    private ArrayList<SceneDeviceBindBean> bindList = new ArrayList<>();
    private LoadingLayout progressBar;
    /**
     * Read from the "isControl" extra, defaulting to true. When false, taps on the key do nothing.
     */
    private boolean isControl=true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        instance = this;
        setContentView(R.layout.device_one_scene_switch_acivity_layout);

        // Order matters: initData writes into keyBindData, which initView creates, initToolBar
        // needs the title set by initData, and initSdk needs iotId.
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Each branch tests the request code, so results from screens not started by this activity
        // are ignored.
        if (requestCode == this.requestCode && resultCode == finishResultCode) {
            finish();
        }

        if (requestCode == this.requestCode && resultCode == titleResultCode) {
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }

        // bindList is cleared before reloading because getEqPropsCallBack replaces it only when
        // the device reports a non-empty list, so a removed binding would otherwise stay drawn.
        if (requestCode == this.requestCode && resultCode == editSceneBindResult) {
            bindList.clear();
            showProgressBar();
            getSceneBindRelation();
            getProperties();
        }

        // Result 95 resets the scene map instead. getSceneBindRelation then seeds key "0" with ""
        // again before filling it.
        if (requestCode == this.requestCode && resultCode == 95) {
            keyBindData.clear();
            showProgressBar();
            getProperties();
            getSceneBindRelation();
        }
    }

    private void initView() {
        mIntelligentModel=new IntelligentModel();
        keyBindData =new ConcurrentHashMap<>();

        simpleToolBar = findViewById(R.id.lamps_toolbar);
        leftOutletSwitchView = findViewById(R.id.lamps_lamps_left_lsv);
        tvSceneOneName = findViewById(R.id.tv_scene_one_name);
        llContent =  findViewById(R.id.ll_content);
        tvBindOne =  findViewById(R.id.tv_bind_one);

        // The menu is hidden when the screen was opened from home. initToolBar applies the same
        // rule again.
        if (getIntent().getBooleanExtra("isFromHome", false)) {
            simpleToolBar.setMenu(false);
        } else {
            simpleToolBar.setMenu(true);
        }

        gson = new Gson();

        leftOutletSwitchView.setOnClickListener(this);
        tvSceneOneName.setOnClickListener(this);
        tvBindOne.setOnClickListener(this);

        // The loading overlay is laid centred over the content and shown at once. It is hidden by
        // the properties callback or by a failed binding fetch.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
        );
        params.gravity = Gravity.CENTER;
        addContentView(progressBar, params);
        showProgressBar();
    }

    private void showProgressBar() {
        // Posted so the overlay is shown on the main thread whichever thread calls this.
        mHandler.post(() -> {
            progressBar.show("");
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lamps_lamps_left_lsv:
            case R.id.tv_scene_one_name:
                // Tapping the icon or the name needs a reachable device (status 1 or 2) and
                // isControl, and otherwise stops after the toast or silently.
                if (status != 1 && status != 2) {
                    ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                    return;
                }
                if (!isControl){
                    return;
                }
                Intent mIntent = new Intent(this, BindSettingActivity.class);
                mIntent.putExtra("device_pk", productPK);
                mIntent.putExtra("iotId", iotId);
                mIntent.putExtra("keyID", 0);
                // The existing device binding is passed only when exactly one exists. The scene id
                // of key 0, "" when unbound, is always passed.
                if (bindList.size() == 1) {
                    mIntent.putExtra("bindDevice", bindList.get(0));
                }
                mIntent.putExtra("oneBind", keyBindData.get("0"));

                mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(mIntent, requestCode);
                break;
            case R.id.tv_bind_one:
                intentToBindSwitch(0);
                break;
        }
    }

    private void getSceneBindRelation() {
        // The result is turned into JSON text with GsonHelper and re-parsed with org.json. Success
        // and parse errors both end in refreshUi, so the key is drawn either way.
        mIntelligentModel.getSingleHASettings(iotId, new OnRequestListener() {
            @Override
            public void onOk(Object result) {
                try {
                    JSONObject jsonResult = new JSONObject(GsonHelper.toJson(result));
                    // Key "0" is reset to "" before parsing, so a binding removed on the server
                    // shows as unbound.
                    keyBindData.put("0", "");
                    if (!jsonResult.isNull("settings")) {
                        // Only the first settings entry is read, and each detail's name and value
                        // give one key binding.
                        JSONArray bindInfo = jsonResult.getJSONArray("settings").getJSONObject(0).getJSONArray("details");
                        for (int i = 0; i < bindInfo.length(); i++) {
                            JSONObject device = bindInfo.getJSONObject(i);
                            String name = device.getString("name");
                            int end = name.length();
                            String value = device.getString("value");
                            String[] nameList = name.split("\\.");
                            // A detail is kept only when the text before its first dot is
                            // non-empty. For example an empty name splits to [""] and is skipped
                            // before substring could run with -1, and ".a0" is skipped too.
                            if (nameList != null &&
                                    nameList.length > 0 &&
                                    !nameList[0].isEmpty()) {
                                // the last character of the setting name is the key index
                                keyBindData.put(name.substring(end - 1), value);
                            }
                        }
                    }
                    refreshUi();
                } catch (JSONException e) {
                    refreshUi();
                }
            }

            @Override
            public void onFail(int code, String reason) {
                // On failure the overlay is hidden and the key is drawn from whatever keyBindData
                // holds. A reason of "name is null" is not toasted.
                mHandler.post(() -> {
                    progressBar.hide();
                    refreshUi();
                    if (!"name is null".equals(reason))
                        ToastUtil.showLong(App.getInstance(), reason);
                });
            }
        });
    }

    private void initToolBar() {
        // The menu is shown unless the screen was opened from home, and the back button just
        // finishes.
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
                        Intent intent = new Intent(OneSceneSwitchActivity.this, MoreSettingActivity.class);
                        intent.putExtra("iotId", iotId);
                        intent.putExtra("device_name", title);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("device_pk", productPK);
                        intent.putExtra("spaceId", spaceId);
                        intent.putExtra("spaceName", spaceName);
                        intent.putExtra("deviceName", deviceName);
                        // Only key "0" has a binding here, so the other four key extras are sent
                        // empty. The result returns under requestCode, so finish and title results
                        // are handled.
                        intent.putExtra("oneBind", keyBindData.get("0"));
                        intent.putExtra("twoBind", "");
                        intent.putExtra("threeBind", "");
                        intent.putExtra("fourBind", "");
                        intent.putExtra("fiveBind", "");
                        intent.putExtra("isControl", isControl);

                        intent.putExtra("batteryPercentage", batteryPercentage);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onTitleClick(View v) {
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
        isControl=getIntent().getBooleanExtra("isControl",true);
        // The title comes from the "title" extra when it is non-empty, and otherwise from a fixed
        // default string.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) {
            title = getIntent().getStringExtra("title");
        } else {
            title = "智能灯";
        }
        // Key "0" is seeded with "" so that refreshUi and the click handlers find an entry before
        // the first response arrives.
        keyBindData.put("0", "");
        // The scene binding fetch starts here, before the SDK init, and does not depend on it.
        getSceneBindRelation();
    }

    private void initSdk() {
        // The panel device is bound to iotId, and init completion goes to initCallback.
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);
    }

    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    private void refreshUi() {
        // Each redraw first resets the key to the unbound text and default icon, then overlays a
        // scene binding and after that a device binding. A device binding therefore takes
        // precedence over a scene binding.
        mHandler.post(() -> {
            llContent.setVisibility(View.VISIBLE);
            tvSceneOneName.setText(getString(R.string.device_scene_switch_not_bind));
            leftOutletSwitchView.setImageDrawable(getDrawable(R.drawable.icon_volumeup));
            for (String keyId : keyBindData.keySet()) {
                SceneInfoBean sceneInfoBean = getSceneInfo(keyBindData.get(keyId));
                // getSceneInfo returns a placeholder with an empty scene id when nothing matches,
                // which is treated here as no scene.
                if (!"".equals(sceneInfoBean.getSceneId())) {
                    // The scene's icon name is resolved to a drawable. A result of 0 means there
                    // is no resource by that name, so the home default icon is used.
                    int resId = ResUtil.getDrawableByName(this, sceneInfoBean.getIcon());
                    if (resId == 0) {
                        resId = R.drawable.icon_home_default;
                    }
                    if ("0".equals(keyId)) {
                        leftOutletSwitchView.setImageDrawable(getDrawable(resId));
                        tvSceneOneName.setText(sceneInfoBean.getName());
                    }
                }
            }

            // A device binding is drawn only when exactly one entry exists, so the loop body runs
            // once for index 0.
            if (bindList.size() == 1) {
                for (int i = 0; i < 1; i++) {
                    SceneDeviceBindBean item = bindList.get(i);
                    String mDeviceName = localDataSource.getDeviceShowNameByMac(item.getDestMac());
                    DevicesClass deviceInfo = localDataSource.getDeviceInfoByDeviceName(item.getDestMac());
                    if (!item.getDestMac().isEmpty() && !item.getPropertyName().isEmpty()) {
                        // When the bound MAC maps to no device with an iotId, the entry's MAC and
                        // property are blanked in place. intentToBindSwitch then treats the key as
                        // unbound and opens the bind screen instead of the unbind dialog.
                        if (deviceInfo.getIotId().isEmpty()) {
                            bindList.get(i).setPropertyName("");
                            bindList.get(i).setDestMac("");
                            break;
                        }
                        leftOutletSwitchView.setImageDrawable(getDrawable(R.drawable.scen_bind_device_img));
                        // The icon is switched now, but the label is replaced only later, once
                        // getDeviceTsl resolves the property's display name.
                        getDeviceTsl(deviceInfo.getIotId(), tvSceneOneName, item);
                    }
                }
            }

        });
    }

    private void getDeviceTsl(String iotId, TextView topicView, SceneDeviceBindBean bindBean) {
        // Fetches the target device's thing model and looks for the property whose identifier
        // equals the bound property name. The first match sets the label. With no match, a JSON
        // error or a failure, the label keeps its current text.
        mIntelligentModel.getDeviceTsl(iotId, 2, new OnRequestListener() {
            @Override
            public void onOk(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    JSONArray properties = jsonObject.getJSONArray("simplifyAbilityDTOs");
                    List<TCAPropertyInfoBean> tcaPropertyInfoBeans = JSON.parseArray(properties.toString(), TCAPropertyInfoBean.class);
                    if (tcaPropertyInfoBeans != null && tcaPropertyInfoBeans.size() > 0) {
                        for (TCAPropertyInfoBean bean : tcaPropertyInfoBeans) {
                            if (bean.getIdentifier().equals(bindBean.getPropertyName())) {
                                setDeviceBindStr(topicView, bindBean, bean.getName());
                                return;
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

    private void setDeviceBindStr(TextView topicView, SceneDeviceBindBean bindBean, String attributeName) {
        mHandler.post(() -> {
            DevicesClass deviceInfo = localDataSource.getDeviceInfoByDeviceName(bindBean.getDestMac());
            String value;
            // The bound value maps to a state string: 0 is close, 1 is start, and any other value
            // is reversal.
            if (bindBean.getValue() == 0) {
                value = getString(R.string.scene_state_close);
            } else if (bindBean.getValue() == 1) {
                value = getString(R.string.scene_state_start);
            } else {
                value = getString(R.string.scene_power_reversal);
            }
            String productKey = deviceInfo.getProductKey();
            // For the listed curtain product keys, reversal is shown as the curtain pause string
            // instead. For example value 2 on a curtain motor gives "<device name>\n<attribute>
            // <pause>".
            if ((productKey.equals(getString(R.string.device_pk_one_curtain_switch)) ||
                    productKey.equals(getString(R.string.device_pk_two_curtain_switch)) ||
                    productKey.equals(getString(R.string.device_pk_curtain_motor)) ||
                    productKey.equals(getString(R.string.device_pk_one_curtain_switch_debug)) ||
                    productKey.equals(getString(R.string.device_pk_two_curtain_switch_debug)) ||
                    productKey.equals(getString(R.string.device_pk_curtain_motor_debug)) ||
                    productKey.equals(getString(R.string.device_pk_one_curtain_switch_amelia)) ||
                    productKey.equals(getString(R.string.device_pk_two_curtain_amelia)) ||
                    productKey.equals(getString(R.string.device_pk_one_curtain_switch_amelia_debug)) ||
                    productKey.equals(getString(R.string.device_pk_two_curtain_amelia_debug))) &&
                    value.equals(getString(R.string.scene_power_reversal))) {
                value = getString(R.string.device_curtain_pause);
            }
            // The label is the device's display name, a newline, the attribute name, two spaces
            // and the state string.
            String textStr = localDataSource.getDeviceShowNameByMac(bindBean.getDestMac()) + "\n"
                    + attributeName + "  " + value;
            topicView.setText(textStr);
        });
    }

    private SceneInfoBean getSceneInfo(String sceneId) {
        // A linear scan in which the last scene with a matching id wins. A null list or null id
        // returns the placeholder built from empty strings.
        List<SceneInfoBean> sceneInfoBeans = localDataSource.getScenes();
        SceneInfoBean itemSceneInfo = new SceneInfoBean("", "");
        if (sceneInfoBeans != null && sceneId != null) {
            for (SceneInfoBean item : sceneInfoBeans) {
                if (sceneId.equals(item.getSceneId()))
                    itemSceneInfo = item;
            }
        }
        return itemSceneInfo;
    }

    private IPanelCallback initCallback = new IPanelCallback() {
        @Override
        public void onComplete(boolean s, Object o) {
            // Only a successful init starts the status fetch, the properties fetch and the event
            // subscription. A failed init is only logged and leaves status at 0.
            if (s) {
                getEqStatus();
                getProperties();
                subAllEvents();
            }

            if (!s) {
                ALog.e(TAG, "initSdk fail");
            }
            if (o == null || TextUtils.isEmpty(String.valueOf(o))) {
                ALog.e(TAG, "initCallback Object is null");
            }
        }
    };

    /**
     * Runs on the main thread. Status comes from data.status, or 0 when data is missing. The title
     * shows online only for status 1, although status 2 also allows taps.
     */
    private IPanelCallback statusCallback = (s, o) -> mHandler.post(() -> {
        if (s) {
            StatusBean bean = gson.fromJson(String.valueOf(o), StatusBean.class);
            status = bean.getData() != null ? bean.getData().getStatus() : 0;
            if (bean.getData() != null && bean.getData().getStatus() == 1) {
                simpleToolBar.setTitleState(getString(R.string.device_status_online));
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            }
        } else {
            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            status = 0;
            // On failure the SDK's message is shown as a toast and the device is treated as
            // offline.
            Toast.makeText(this, String.valueOf(o), Toast.LENGTH_LONG).show();
        }

        // The offline dialog is shown the first time status is neither 1 nor 2, and never again
        // for this instance.
        if (status != 1 && status != 2 && showOfflineHint) {
            showOfflineHint = false;
            InstructionsDialog instructionsDialog = new InstructionsDialog(this);
            instructionsDialog.showDeviceOfflineHintDialog();
        }
    });

    /**
     * Parses the properties response: it records the battery level from BatteryPercentage.value
     * and replaces bindList from SingleBindList.value. The overlay is hidden on success and on any
     * exception.
     */
    private IPanelCallback getEqPropsCallBack = (s, o) -> {
        ALog.d(".............", "getEqPropsCallBack" + String.valueOf(o));
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(o));
            JSONObject data = jsonObject.getJSONObject("data");

            // battery
            if (!data.isNull("BatteryPercentage")) {
                batteryPercentage = data.getJSONObject("BatteryPercentage").getDouble("value");
            }

            // scene bind item
            if (!data.isNull("SingleBindList")) {
                JSONArray bindArray = data.getJSONObject("SingleBindList").getJSONArray("value");
                // An empty bind array leaves bindList unchanged, which is why callers clear
                // bindList before asking for properties again.
                if (bindArray.length() > 0) {
                    bindList = GsonHelper.parseListToArraryList(bindArray.toString(), SceneDeviceBindBean.class);
                    refreshUi();
                }
            }
            mHandler.post(() -> {
                progressBar.hide();
            });
        } catch (Exception e) {
            mHandler.post(() -> {
                progressBar.hide();
            });
        }

    };


    /**
     * Only logs the outcome. It serves the raw-string invokeService overload.
     */
    private IPanelCallback invokeServiceCallBack = new IPanelCallback() {
        @Override
        public void onComplete(boolean success, Object result) {
            ALog.d(TAG, success + "invokeServiceCallBack" + String.valueOf(result));
        }
    };

    private IPanelEventCallback eventCallback = new IPanelEventCallback() {
        @Override
        public void onNotify(String sn, String method, Object eventstr) {
            ALog.d(TAG, "eventCallback_data:" + String.valueOf(eventstr));
            try {
                // Any pushed event whose text contains a SingleBindList field triggers a
                // properties reload, so binding changes made elsewhere show up here.
                if (String.valueOf(eventstr).contains("\"SingleBindList\":")) {
                    getProperties();
                }
            } catch (Exception e) {
                Log.e("...", e.toString());
            }

        }

    };

    public void getProperties() {
        // The response goes to getEqPropsCallBack, which updates battery and bindList and hides
        // the overlay.
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /**
     * position is the key index and is also used as the bindList index. It is always 0 here.
     */
    private void intentToBindSwitch(int position) {
        if (!isControl) {
            return;
        }
        if (status != 1 && status != 2) {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            return;
        }
        // A single entry with both a MAC and a property name counts as bound, so the tap offers to
        // unbind it. Otherwise the device-bind screen opens.
        if (bindList.size() == 1) {
            SceneDeviceBindBean item = bindList.get(position);
            if (!"".equals(item.getDestMac()) &&
                    !"".equals(item.getPropertyName())) {
                showSwitchUnbindDialog(position);
            } else {
                intentToSceneBind(position);
            }
        } else {
            intentToSceneBind(position);
        }
    }

    private void intentToSceneBind(int position) {
        // The bind screen gets the key index as keyID and returns under requestCode, so result 9
        // or 95 reloads this screen.
        Intent mIntent = new Intent(this, SceneBindSwitchDeviceActivity.class);
        mIntent.putExtra("iotId", iotId);
        mIntent.putExtra("productKey", productPK);
        mIntent.putExtra("keyID", position);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivityForResult(mIntent, this.requestCode);
    }

    private void showSwitchUnbindDialog(int keyValue) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setTitleInfo(getString(R.string.device_switch_unbind_hint));
        confirmDialog.setContentText(getString(R.string.device_switch_unbind_hint_content, ""));
        confirmDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
            @Override
            public void onRightClick(View v) {
                confirmDialog.dismiss();
                progressBar.show("");
                HashMap<String, Object> map = new HashMap<>();
                // Sends the device service KeyUnbind with KeyValue set to the key index. A
                // response whose data.result is 0 counts as success.
                map.put("KeyValue", keyValue);
                // When the device is offline, invokeService calls this callback with false at
                // once, so the failure toast shows and the overlay is hidden.
                invokeService(map, "KeyUnbind", (result, o) -> mHandler.post(() -> {
                    if (result) {
                        try {
                            JSONObject jsonObject = new JSONObject(o.toString());
                            JSONObject data = jsonObject.getJSONObject("data");
                            int re = data.getInt("result");
                            if (re == 0) {
                                ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_switch_unbind_success));

                                confirmDialog.dismiss();
                                // On success the list is cleared and redrawn before asking for
                                // properties again, so the key shows as unbound at once. A
                                // still-reported binding comes back through getEqPropsCallBack.
                                bindList.clear();
                                refreshUi();
                                getProperties();
                            } else {
                                ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_switch_unbind_failed));
                            }
                        } catch (JSONException e) {
                        }
                    } else {
                        ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_switch_unbind_failed));
                    }
                    // Runs after every outcome, including a JSON error, so the overlay shown on
                    // confirm is always hidden.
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

    public void invokeService(String param) {
        // Sends an already-built request string, and the result is only logged through
        // invokeServiceCallBack.
        panelDevice.invokeService(param, invokeServiceCallBack);
    }

    /**
     * Nothing is sent while status is not 1 or 2, and the given callback is then told it failed.
     */
    public void invokeService(HashMap<String, Object> args, String method, IPanelCallback invokeServiceCallBack) {
        Log.e(TAG, GsonHelper.toJson(args));
        if (status != 1 && status != 2) {
            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_offline));
            if (invokeServiceCallBack != null) {
                invokeServiceCallBack.onComplete(false, getString(R.string.device_offline));
            }
            return;
        }

        // Packs iotId, the service identifier and its arguments into one request bean, which
        // invokeServiceRequest serialises.
        RequestInvokeServiceBean invokeService = new RequestInvokeServiceBean();
        invokeService.setIotId(iotId);
        invokeService.setIdentifier(method);
        invokeService.setArgs(args);
        invokeServiceRequest(invokeService, invokeServiceCallBack);
    }

    private void invokeServiceRequest(RequestInvokeServiceBean bean, IPanelCallback invokeServiceCallBack) {
        // The bean is serialised to JSON text for the panel SDK. If serialising or the call
        // throws, nothing further happens and the callback is not invoked.
        try {
            String param = JSON.toJSONString(bean);
            panelDevice.invokeService(param, invokeServiceCallBack);
        } catch (Exception e) {
        }
    }

    public void subAllEvents() {
        // Events go to eventCallback, and the subscription result itself is only logged.
        panelDevice.subAllEvents(eventCallback, (s, o) -> ALog.d(TAG, s + "subAllEvents==" + String.valueOf(o)));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Status is refreshed when the user returns to this screen. The null check covers a
        // restart before initSdk has assigned panelDevice.
        if (panelDevice != null)
            getEqStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the panel device bound in initSdk.
        if (panelDevice != null)
            panelDevice.uninit();
        if (instance == this)
            instance = null;
    }
}
