/*
 * Shows a five-key remote device as a pie chart with one equal slice per key, each labelled with
 * its bound scene, plus a toolbar showing online state and links to scene binding and more
 * settings. onCreate must run initView, initData, initToolBar and initSdk in that order.
 * keyBindData and the chart have to exist before initData fills them, and iotId and title have to
 * be read before the toolbar and PanelDevice use them. getSceneBindRelation loads bindings into
 * keyBindData under keys "0" to "4", and refreshUi maps them onto chart labels. Online status and
 * battery level come from PanelDevice callbacks, which run only after a successful SDK init.
 */
package com.bridanix.test.projectApp.connectConfig.router.intelRemote.remote;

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

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.google.gson.Gson;
import com.bridanix.test.App;
import com.bridanix.test.R;
import com.bridanix.test.callback.OnRequestListener;
import com.bridanix.test.component.LoadingLayout;
import com.bridanix.test.component.PieChartView;
import com.bridanix.test.data.dataClass.SceneInfoBean;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog;
import com.bridanix.test.projectApp.connectConfig.router.model.IIntelligentModel;
import com.bridanix.test.projectApp.connectConfig.router.model.IntelligentModel;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneBind.SceneBindActivity;
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase;
import com.bridanix.test.utils.GsonHelper;
import com.bridanix.test.utils.ToastUtil;
import com.taobao.accs.utl.ALog;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoteActivity extends AppCompatActivity {
    private static final String TAG = "RemoteActivity";
    private SimpleToolBar simpleToolBar;
    private Gson gson;
    /**
     * Device status written by statusCallback, where 1 means online; it gates opening the scene
     * binding screen, and any other value counts as offline.
     */
    private int status = 0;
    private Handler mHandler = new Handler();
    private PieChartView percentPieView;
    private LoadingLayout progressBar;
    private DataSingleCase localDataSource = DataSingleCase.Companion.getInstance();
    /**
     * Maps key index "0" to "4" to a bound scene id, or "" when unbound; ConcurrentHashMap rejects
     * null values, so every entry is a string.
     */
    private ConcurrentHashMap<String, String> keyBindData;
    private IIntelligentModel mIntelligentModel;
    /**
     * Makes the offline dialog appear at most once per activity instance.
     */
    private boolean showOfflineHint = true;
    private String title, iotId, iotDeviceId, productName, productPK, spaceId, spaceName, deviceName;
    /**
     * Stays at 100.0 until getEqPropsCallBack reads a value, and is passed on to
     * MoreSettingActivity.
     */
    private Double batteryPercentage = 100.0;
    private boolean isControl = true;
    private PanelDevice panelDevice;
    /**
     * Both child screens are started with this one request code, so onActivityResult tells their
     * outcomes apart only by result code.
     */
    private static int requestCode = 96;
    public static int finishResultCode = 97;
    public static int titleResultCode = 98;
    /**
     * Result code that makes this screen reload the key bindings.
     */
    private static int editSceneBindResult = 9;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_remote_activity_layout);
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // These are independent ifs, but the three result codes are distinct, so at most one
        // branch runs per result.
        if (requestCode == this.requestCode && resultCode == finishResultCode) {
            finish();
        }
        if (requestCode == this.requestCode && resultCode == titleResultCode) {
            // A titleResultCode result is read for a "title" extra, which replaces the toolbar
            // title.
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
        if (requestCode == this.requestCode && resultCode == editSceneBindResult) {
            getSceneBindRelation();
        }
    }

    private void initView() {
        mIntelligentModel = new IntelligentModel();
        keyBindData = new ConcurrentHashMap<>();
        // Every key starts unbound, so the intents and refreshUi always find a value for each key.
        keyBindData.put("0", "");
        keyBindData.put("1", "");
        keyBindData.put("2", "");
        keyBindData.put("3", "");
        keyBindData.put("4", "");
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        percentPieView = findViewById(R.id.percentPieView);
        // Five equal weights give five equal slices; titles are in slice order C, B, A, E, D, and
        // refreshUi relies on these indices when it fills in scene names.
        float[] data = {10, 10, 10, 10, 10};
        String[] titles = new String[]{"C 未绑定", "B 未绑定", "A 未绑定", "E 未绑定", "D 未绑定"};
        percentPieView.setData(data, titles, 0);
        percentPieView.startAnimation(0);
        gson = new Gson();
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams lp1 = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp1.gravity = Gravity.CENTER;
        this.addContentView(progressBar, lp1);
        // The spinner stays visible until refreshUi or onFail hides it.
        progressBar.show("");
    }

    /**
     * Toggles a 0/1 value: 0 gives 1, and any other input gives 0.
     */
    public int switchOpposite(int target) {
        Log.e("...DeviceManager", "switchOpposite.." + target);
        if (target == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /* ---------- 关联信息 ---------- */

    private void getSceneBindRelation() {
        mIntelligentModel.getSingleHASettings(iotId, new OnRequestListener() {
            @Override
            public void onOk(Object result) {
                try {
                    // Round-trips the result through Gson to JSON text so it can be read with
                    // org.json.
                    JSONObject HASettingsObject = new JSONObject(GsonHelper.toJson(result));
                    // All five keys are cleared first, so a binding removed on the server does not
                    // linger from an earlier load.
                    keyBindData.put("0", "");
                    keyBindData.put("1", "");
                    keyBindData.put("2", "");
                    keyBindData.put("3", "");
                    keyBindData.put("4", "");
                    if (!HASettingsObject.isNull("settings")) {
                        JSONArray settingsArray = HASettingsObject.getJSONArray("settings");
                        // Only the first settings entry is read.
                        JSONObject settingsObject = settingsArray.getJSONObject(0);
                        JSONArray detailsArray = settingsObject.getJSONArray("details");
                        for (int i = 0; i < detailsArray.length(); i++) {
                            JSONObject detailsObject = detailsArray.getJSONObject(i);
                            String key = detailsObject.getString("name");
                            int length = key.length();
                            String value = detailsObject.getString("value");
                            String[] split = key.split("\\.");
                            // An empty name splits to a single empty string, so this check skips
                            // it before substring(length - 1) could fail on length 0; for example,
                            // a name "a.2" with value "s1" binds key "2" to s1.
                            if (split != null && split.length > 0 && !split[0].isEmpty()) {
                                // the last character of the name is the key index
                                keyBindData.put(key.substring(length - 1), value);
                            }
                        }
                    }
                    // onOk is not posted to the handler, but refreshUi posts its own UI work, so
                    // each outcome only needs to call it.
                    refreshUi();
                } catch (JSONException e) {
                    // On malformed data the keys stay cleared or partly filled, yet the chart is
                    // still redrawn and the spinner hidden.
                    refreshUi();
                }
            }

            @Override
            public void onFail(int errCode, String errMsg) {
                mHandler.post(() -> {
                    progressBar.hide();
                    refreshUi();
                    // A failure with the message "name is null" still redraws the chart but shows
                    // no toast.
                    if (!"name is null".equals(errMsg)) {
                        ToastUtil.showLong(App.getInstance(), errMsg);
                    }
                });
            }
        });
    }

    /* ---------- 标题 ---------- */

    private void initToolBar() {
        simpleToolBar.setTitle(title)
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
                        Intent intent = new Intent(RemoteActivity.this, MoreSettingActivity.class);
                        intent.putExtra("iotId", iotId);
                        intent.putExtra("iotDeviceId", iotDeviceId);
                        intent.putExtra("device_name", title);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("device_pk", productPK);
                        intent.putExtra("spaceId", spaceId);
                        intent.putExtra("spaceName", spaceName);
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("isControl", isControl);
                        // The extras follow the letter mapping used by refreshUi: one to five are
                        // A, B, C, D, E, which are keys 2, 3, 4, 0, 1.
                        intent.putExtra("oneBind", keyBindData.get("2"));
                        intent.putExtra("twoBind", keyBindData.get("3"));
                        intent.putExtra("threeBind", keyBindData.get("4"));
                        intent.putExtra("fourBind", keyBindData.get("0"));
                        intent.putExtra("fiveBind", keyBindData.get("1"));
                        intent.putExtra("batteryPercentage", batteryPercentage);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onTitleClick(View view) {

                    }
                });
    }

    /* ---------- data ---------- */

    private void initData() {
        iotId = this.getIntent().getStringExtra("iotId");
        spaceName = this.getIntent().getStringExtra("spaceName");
        iotDeviceId = this.getIntent().getStringExtra("iotDeviceId");
        productName = this.getIntent().getStringExtra("product_name");
        productPK = this.getIntent().getStringExtra("device_pk");
        spaceId = this.getIntent().getStringExtra("spaceId");
        deviceName = this.getIntent().getStringExtra("deviceName");
        isControl = this.getIntent().getBooleanExtra("isControl", true);
        // Falls back to a default title when the extra is missing or empty.
        title = TextUtils.isEmpty(this.getIntent().getStringExtra("title")) ? "智能灯" : this.getIntent().getStringExtra("title");
        // Clears the keys again after initView did so, which requires initView to have created
        // keyBindData first.
        keyBindData.put("0", "");
        keyBindData.put("1", "");
        keyBindData.put("2", "");
        keyBindData.put("3", "");
        keyBindData.put("4", "");
        percentPieView.setOnClickListener(view -> {
            // Binding needs the device online, and status stays 0 until statusCallback reports 1.
            if (status != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }
            Intent intent = new Intent(RemoteActivity.this, SceneBindActivity.class);
            intent.putExtra("device_pk", productPK);
            intent.putExtra("iotId", iotId);
            intent.putExtra("oneBind", keyBindData.get("2"));
            intent.putExtra("twoBind", keyBindData.get("3"));
            intent.putExtra("threeBind", keyBindData.get("4"));
            intent.putExtra("fourBind", keyBindData.get("0"));
            intent.putExtra("fiveBind", keyBindData.get("1"));
            // keyID 2 together with oneSaveSceneId taken from key "2" opens binding for key A.
            intent.putExtra("keyID", 2);
            intent.putExtra("oneSaveSceneId", keyBindData.get("2"));
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivityForResult(intent, requestCode);
        });
        // Loads the bindings now; they are loaded again when a child returns editSceneBindResult.
        getSceneBindRelation();
    }

    /*-------- sdk ---------*/

    private void initSdk() {
        panelDevice = new PanelDevice(iotId);
        // All other PanelDevice calls are made only from initCallback after a successful init.
        panelDevice.init(RemoteActivity.this, initCallback);
    }

    private IPanelCallback initCallback = (b, o) -> {
        if (b) {
            // Status and properties are fetched only on success; the null check on o below just
            // logs.
            getEqStatus();
            // 初始化sdk成功，才能调用其他功能
            getProperties();
        }
        if (!b) {
            // 初始化sdk失败
            ALog.e(TAG, "initSdk fail");
        }
        if (o == null) {
            ALog.e(TAG, "initCallback Object is null");
            return;
        }
    };

    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    /**
     * The whole result is posted to mHandler, which was created on the main thread with the
     * activity, so the toolbar, status and dialog are updated there.
     */
    private IPanelCallback statusCallback = (success, o) -> mHandler.post(() -> {
        if (success) {
            StatusBean statusBean = gson.fromJson(o + "", StatusBean.class);
            // A response without a data part counts as offline (0).
            status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
            if (statusBean.getData() != null && statusBean.getData().getStatus() == 1) {
                simpleToolBar.setTitleState(getString(R.string.device_status_online));
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            }
        } else {
            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            status = 0;
            ToastUtil.showLong(App.getInstance(), o + "");
        }
        // Any outcome other than online, including a failed request, shows the offline dialog, but
        // only the first time.
        if (status != 1 && showOfflineHint) {
            showOfflineHint = false;
            InstructionsDialog instructionsDialog = new InstructionsDialog(this);
            instructionsDialog.showDeviceOfflineHintDialog();
            return;
        }
    });

    private void refreshUi() {
        // Hiding the spinner and showing the chart are posted so they run on the main thread even
        // when refreshUi is called from a request callback.
        mHandler.post(() -> {
            percentPieView.setVisibility(View.VISIBLE);
            progressBar.hide();
        });
        float[] data = {10, 10, 10, 10, 10};
        String[] titles = new String[]{"C 未绑定", "B 未绑定", "A 未绑定", "E 未绑定", "D 未绑定"};
        // Each key whose id matches a scene in the cached list replaces its letter label, while
        // unmatched or empty ids keep the default label. The label writes are posted before the
        // final setData post, and the handler runs posts in order, so the chart receives the
        // filled titles. For example, key "3" bound to a scene named X sets titles[1] to "B X".
        for (String key : keyBindData.keySet()) {
            SceneInfoBean sceneMsg = getSceneInfo(keyBindData.get(key));
            if (!"".equals(sceneMsg.getSceneId())) {
                mHandler.post(() -> {
                    if ("2".equals(key)) {
                        titles[2] = "A " + sceneMsg.getName();
                    } else if ("3".equals(key)) {
                        titles[1] = "B " + sceneMsg.getName();
                    } else if ("4".equals(key)) {
                        titles[0] = "C " + sceneMsg.getName();
                    } else if ("0".equals(key)) {
                        titles[4] = "D " + sceneMsg.getName();
                    } else if ("1".equals(key)) {
                        titles[3] = "E " + sceneMsg.getName();
                    }
                });
            }
        }
        mHandler.post(() -> percentPieView.setData(data, titles, 0));
    }

    /**
     * Linear scan of the cached scenes: if several share the id the last one wins, and no match
     * returns a bean with an empty id, which refreshUi treats as unbound. sceneId is never null
     * here because keyBindData cannot hold nulls.
     */
    private SceneInfoBean getSceneInfo(String sceneId) {
        List<SceneInfoBean> sceneInfo = localDataSource.getScenes();
        SceneInfoBean sceneBean = new SceneInfoBean("", "");
        if (sceneInfo != null) {
            for (SceneInfoBean bean : sceneInfo) {
                if (sceneId.equals(bean.getSceneId())) {
                    sceneBean = bean;
                }
            }
        }
        return sceneBean;
    }

    public void getProperties() {
        panelDevice.getProperties(getEqPropsCallBack);
    }

    private IPanelCallback getEqPropsCallBack = (success, object) -> {
        ALog.d(".............", "getEqPropsCallBack" + object + "");
        try {
            // Expects a data object with an optional BatteryPercentage entry holding a value; any
            // parse problem is ignored and keeps the earlier battery value.
            JSONObject dataObj = new JSONObject(object + "");
            JSONObject data = dataObj.getJSONObject("data");
            if (!data.isNull("BatteryPercentage")) {
                JSONObject batteryPercentageObj = data.getJSONObject("BatteryPercentage");
                batteryPercentage = batteryPercentageObj.getDouble("value");
            }
        } catch (Exception e) {
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes online status when the user returns to the activity, but only once initSdk has
        // created panelDevice.
        if (panelDevice != null) {
            getEqStatus();
        }
    }
}
