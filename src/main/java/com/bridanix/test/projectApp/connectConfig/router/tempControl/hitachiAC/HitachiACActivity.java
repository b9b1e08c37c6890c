/*
 * Shows the indoor air-conditioner units of one cloud-connected device as a list and opens a
 * control screen for the unit the user taps. onCreate reads the intent extras, builds the views
 * and toolbar, and then creates a PanelDevice for iotId. Once the panel's asynchronous init
 * succeeds, the activity requests the online status, reads all properties and subscribes to device
 * events. Each property reply is parsed into up to sixteen HitachACInfo entries, which are posted
 * through mHandler to the main thread and copied into the list the adapter holds. Incoming events
 * and property writes can trigger fresh status or property reads. onDestroy drops pending posts
 * and releases the panel.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.hitachiAC;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.google.gson.Gson;
import com.bridanix.test.App;
import com.bridanix.test.R;
import com.bridanix.test.component.LoadingLayout;
import com.bridanix.test.data.dataClass.HitachACInfo;
import com.bridanix.test.data.dataClass.RequestInvokeServiceBean;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.bridanix.test.projectApp.connectConfig.router.tempControl.hitachiAC.aCControl.HitachiACControlActivity;
import com.bridanix.test.projectApp.connectConfig.router.tempControl.hitachiAC.aCControl.ZHACControlActivity;
import com.bridanix.test.projectApp.connectConfig.router.tempControl.hitachiAC.adapter.HitachiACAdapter;
import com.bridanix.test.utils.GsonHelper;
import com.bridanix.test.utils.ToastUtil;
import com.taobao.accs.utl.ALog;

import java.util.ArrayList;
import java.util.HashMap;

public class HitachiACActivity extends AppCompatActivity {
    private static final String TAG = "HitachiACActivity";
    /**
     * Public and static, and assigned in onCreate, so code outside this class can reach the most
     * recently created instance and its public methods.
     */
    public static HitachiACActivity instance = null;
    private LoadingLayout progressBar;
    private SimpleToolBar simpleToolBar;
    private LinearLayout llContent;
    private PanelDevice panelDevice;
    /**
     * Filled from intent extras in initData. Most of these are only forwarded to
     * MoreSettingActivity; iotId also keys the PanelDevice and every request.
     */
    private String iotId, productName, iotDeviceId, productPK, spaceId, title, spaceName, deviceName;
    /**
     * A value of 1 means online, as set by statusCallback. It starts at 0, so
     * invokeService(HashMap, ...) refuses every call until a status reply reports the device
     * online.
     */
    private int status = 0;
    private Gson gson;
    /**
     * Created while the activity is constructed on the main thread, so it posts to the main
     * looper. SDK callbacks use it to touch views safely.
     */
    private Handler mHandler = new Handler();
    /**
     * Request code used when starting MoreSettingActivity. onActivityResult treats result 0x61 as
     * "close this screen" and 0x62 as "title changed".
     */
    private static int requestCode = 0x60;
    public static int finishResultCode = 0x61;
    public static int titleResultCode = 0x62;
    /**
     * Cleared the first time an offline status is shown, so the offline dialog appears at most
     * once per activity instance.
     */
    private boolean showOfflineHint = true;
    private boolean isControl = true;

    private RecyclerView lvAirList;
    /**
     * The adapter keeps a reference to this exact list, so refreshUi clears and refills it rather
     * than replacing it. It is only changed on the main thread.
     */
    private ArrayList<HitachACInfo> acInfoList = null;
    private HitachiACAdapter hitachiACAdapter;

    /**
     * The most recent property reply. Slots missing from the JSON are filled with placeholder
     * objects during parsing.
     */
    private HitachiACResponsePropertiesBean hitachiACResponsePropertiesBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_hitachi_ac_layout);
        instance = this;
        // The order matters. The views must exist before the toolbar is configured, initData must
        // set title before initToolBar uses it, and initSdk comes last because its callbacks touch
        // the views and the gson field.
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks need the request code from the settings screen. A finish result closes this
        // activity, and a title result updates the toolbar.
        if (requestCode == HitachiACActivity.requestCode && resultCode == finishResultCode) {
            this.finish();
        }
        // 编辑title返回
        if (requestCode == HitachiACActivity.requestCode && resultCode == titleResultCode) {
            // Takes the new name from the "title" extra of the result Intent.
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        llContent = findViewById(R.id.ll_content);
        lvAirList = findViewById(R.id.lv_air_list);

        // Coming from home hides the menu.
        if (getIntent().getBooleanExtra("isFromHome", false)) {
            simpleToolBar.setMenu(false);
        } else {
            simpleToolBar.setMenu(true);
        }
        // The gson instance is shared by the status, property and event callbacks, so it must
        // exist before initSdk starts the panel.
        gson = new Gson();
        // The loading overlay is added on top of the inflated layout and stays visible until
        // refreshUi, or the failure path of getEqPropsCallBack, hides it.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER;
        addContentView(progressBar, lp);
        progressBar.show("");

        acInfoList = new ArrayList<>();
        lvAirList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The adapter receives the field list itself. Later updates must change this same instance
        // for notifyDataSetChanged to show them.
        hitachiACAdapter = new HitachiACAdapter(this, acInfoList);
        lvAirList.setAdapter(hitachiACAdapter);
    }

    /**
     * Toggles a 0/1 value: 0 gives 1, and any other input gives 0 (for example 1 gives 0 and 2
     * also gives 0).
     */
    public int switchOpposite(int param) {
        Log.e("...DeviceManager","switchOpposite.." + param);
        if (param == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 初始化 titleBar
     */
    private void initToolBar() {
        // Builds the toolbar with the title chosen in initData. The menu visibility is computed
        // from "isFromHome" again, matching initView.
        simpleToolBar.setTitle(title).setTitleColor(-1)
                .setBack(true).setMenu(!getIntent().getBooleanExtra("isFromHome", false))
                .isShowBottomLine(false).setBackGround(0)
                .setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onBackClick(View view) {
                        HitachiACActivity.this.finish();
                    }

                    @Override
                    public void onMenuClick(View view) {
                        // Passes the device identity, isControl and the current online status to
                        // the settings screen. That screen's result comes back to onActivityResult
                        // through requestCode.
                        Intent intent = new Intent(HitachiACActivity.this, MoreSettingActivity.class);
                        intent.putExtra("iotId", iotId);
                        intent.putExtra("iotDeviceId", iotDeviceId);
                        intent.putExtra("device_name", title);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("device_pk", productPK);
                        intent.putExtra("spaceId", spaceId);
                        intent.putExtra("spaceName", spaceName);
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("isControl", isControl);
                        intent.putExtra("status", status);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onTitleClick(View view) {
                    }
                });

    }

    private void initData() {
        iotId = getIntent().getStringExtra("iotId");
        spaceName = getIntent().getStringExtra("spaceName");
        productName = getIntent().getStringExtra("product_name");
        iotDeviceId = getIntent().getStringExtra("iotDeviceId");
        productPK = getIntent().getStringExtra("device_pk");
        spaceId = getIntent().getStringExtra("spaceId");
        deviceName = getIntent().getStringExtra("deviceName");
        isControl = getIntent().getBooleanExtra("isControl", true);
        // Falls back to a fixed default title when the extra is missing or empty.
        title = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "智能灯";
    }

    private void initSdk() {
        // PanelDevice is bound to iotId. init completes asynchronously through initCallback, and
        // no other panel call happens before that.
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);
    }

    /**
     * 初始化 panel
     */
    private IPanelCallback initCallback = (success, error) -> {
        // On success, three independent requests start: online status, all properties, and the
        // event subscription. Their replies arrive through their own callbacks in any order.
        if (success) {
            getEqStatus();
            getProperties();
            subAllEvents();
        }
        if (!success) {
            ALog.e(TAG, "initSdk fail");
        }
        // Logged whenever the error object is null, whether or not init succeeded.
        if (error == null) {
            ALog.e(TAG, "initCallback Object is null");
        }
    };

    private IPanelCallback statusCallback = (success, error) -> {
        // The callback may run off the main thread. Everything is posted to the handler because it
        // updates the toolbar and may show a dialog.
        mHandler.post(() -> {
            if (success) {
                // 获取设备状态 并解析
                StatusBean statusBean = gson.fromJson(String.valueOf(error), StatusBean.class);
                // Missing data counts as offline (0). Only status 1 shows the online label; any
                // other value shows offline.
                status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
                if (statusBean.getData() != null && statusBean.getData().getStatus() == 1) {
                    simpleToolBar.setTitleState(getString(R.string.device_status_online));
                } else {
                    simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                }
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                status = 0;
                // On failure the raw reply is shown to the user as a long toast.
                ToastUtil.showLong(App.getInstance(), String.valueOf(error));
            }
            // Runs after both branches. The first non-online result shows the offline dialog, and
            // the flag blocks it from appearing again.
            if (status != 1 && showOfflineHint) {
                showOfflineHint = false;
                InstructionsDialog instructionsDialog = new InstructionsDialog(HitachiACActivity.this);
                instructionsDialog.showDeviceOfflineHintDialog();
            }
        });
    };

    private IPanelCallback getEqPropsCallBack = (success, error) -> {
        // The success flag is not checked. The reply text is parsed either way, and a parse
        // failure is caught below.
        ALog.d(TAG, "getEqPropsCallBack" + String.valueOf(error));
        try {
            // Holding the class lock makes property replies handled one at a time. Each reply
            // fills a new list, which refreshUi copies into the adapter's list on the main thread.
            synchronized (HitachiACActivity.class) {
                // This local list shadows the field of the same name. A fresh list is built for
                // each reply and handed to refreshUi.
                ArrayList<HitachACInfo> acInfoList = new ArrayList<>();
                hitachiACResponsePropertiesBean = gson.fromJson(String.valueOf(error), HitachiACResponsePropertiesBean.class);
                // A missing indoor count is set to 0, which prevents every slot below from being
                // added to the list.
                if (hitachiACResponsePropertiesBean.getData().getIndoorCnt() == null) {
                    hitachiACResponsePropertiesBean.getData().setIndoorCnt(new HitachiACResponsePropertiesBean.DataBean.IndoorCnt(0));
                }
                // The same rule applies to each of the sixteen slots: an absent slot gets a
                // placeholder and adds nothing, and a present slot is added only if its number is
                // no greater than the indoor count. For example, with a count of 3 and slots 1 to
                // 5 present, IDs 1, 2 and 3 are added and 4 and 5 are skipped.
                if (hitachiACResponsePropertiesBean.getData().getAirConditioner1Info() == null) {
                    hitachiACResponsePropertiesBean.getData().setAirConditioner1Info(new HitachiACResponsePropertiesBean.DataBean.AirConditioner1Info(new Object()));
                }else{
                    if (hitachiACResponsePropertiesBean.getData().getIndoorCnt().getValue() >= 1) {
                        // The untyped slot value is serialized back to JSON and parsed as
                        // HitachACInfo, which turns the generic object into the typed bean.
                        HitachACInfo hitachACInfo = GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.getData().getAirConditioner1Info().getValue()), HitachACInfo.class);
                        // The ID is the slot number (1 to 16). toEditDeviceDetail later passes it
                        // on as "airID". Entries are appended in slot order.
                        hitachACInfo.setID(1);
                        acInfoList.add(hitachACInfo);
                    }
                }
                if (hitachiACResponsePropertiesBean.getData().getAirConditioner2Info() == null) {
                    hitachiACResponsePropertiesBean.getData().setAirConditioner2Info(new HitachiACResponsePropertiesBean.DataBean.AirConditioner2Info(new Object()));
                }else{
                    if (hitachiACResponsePropertiesBean.getData().getIndoorCnt().getValue() >= 2) {
                        HitachACInfo hitachACInfo = GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.getData().getAirConditioner2Info().getValue()), HitachACInfo.class);
                        hitachACInfo.setID(2);
                        acInfoList.add(hitachACInfo);
                    }
                }
                if (hitachiACResponsePropertiesBean.getData().getAirConditioner3Info() == null) {
                    hitachiACResponsePropertiesBean.getData().setAirConditioner3Info(new HitachiACResponsePropertiesBean.DataBean.AirConditioner3Info(new Object()));
                }else{
                    if (hitachiACResponsePropertiesBean.getData().getIndoorCnt().getValue() >= 3) {
                        HitachACInfo hitachACInfo = GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.getData().getAirConditioner3Info().getValue()), HitachACInfo.class);
                        hitachACInfo.setID(3);
                        acInfoList.add(hitachACInfo);
                    }
                }
                if (hitachiACResponsePropertiesBean.getData().getAirConditioner4Info() == null) {
                    hitachiACResponsePropertiesBean.getData().setAirConditioner4Info(new HitachiACResponsePropertiesBean.DataBean.AirConditioner4Info(new Object()));
                }else{
                    if (hitachiACResponsePropertiesBean.getData().getIndoorCnt().getValue() >= 4) {
                        HitachACInfo hitachACInfo = GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.getData().getAirConditioner4Info().getValue()), HitachACInfo.class);
                        hitachACInfo.setID(4);
                        acInfoList.add(hitachACInfo);
                    }
                }
                if (hitachiACResponsePropertiesBean.getData().getAirConditioner5Info() == null) {
                    hitachiACResponsePropertiesBean.getData().setAirConditioner5Info(new HitachiACResponsePropertiesBean.DataBean.AirConditioner5Info(new Object()));
                }else{
                    if (hitachiACResponsePropertiesBean.getData().getIndoorCnt().getValue() >= 5) {
                        HitachACInfo hitachACInfo = GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.getData().getAirConditioner5Info().getValue()), HitachACInfo.class);
                        hitachACInfo.setID(5);
                        acInfoList.add(hitachACInfo);
                    }
                }
                if (hitachiACResponsePropertiesBean.getData().getAirConditioner6Info() == null) {
                    hitachiACResponsePropertiesBean.getData().setAirConditioner6Info(new HitachiACResponsePropertiesBean.DataBean.AirConditioner6Info(new Object()));
                }else{
                    if (hitachiACResponsePropertiesBean.getData().getIndoorCnt().getValue() >= 6) {
                        HitachACInfo hitachACInfo = GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.getData().getAirConditioner6Info().getValue()), HitachACInfo.class);
                        hitachACInfo.setID(6);
                        acInfoList.add(hitachACInfo);
                    }
                }
                if (hitachiACResponsePropertiesBean.getData().getAirConditioner7Info() == null) {
                    hitachiACResponsePropertiesBean.getData().setAirConditioner7Info(new HitachiACResponsePropertiesBean.DataBean.AirConditioner7Info(new Object()));
                }else{
                    if (hitachiACResponsePropertiesBean.getData().getIndoorCnt().getValue() >= 7) {
                        HitachACInfo hitachACInfo = GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.getData().getAirConditioner7Info().getValue()), HitachACInfo.class);
                        hitachACInfo.setID(7);
                        acInfoList.add(hitachACInfo);
                    }
                }
                if (hitachiACResponsePropertiesBean.getData().getAirConditioner8Info() == null) {
                    hitachiACResponsePropertiesBean.getData().setAirConditioner8Info(new HitachiACResponsePropertiesBean.DataBean.AirConditioner8Info(new Object()));
                }else{
                    if (hitachiACResponsePropertiesBean.getData().getIndoorCnt().getValue() >= 8) {
                        HitachACInfo hitachACInfo = GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.getData().getAirConditioner8Info().getValue()), HitachACInfo.class);
                        hitachACInfo.setID(8);
                        acInfoList.add(hitachACInfo);
                    }
                }
                if (hitachiACResponsePropertiesBean.getData().getAirConditioner9Info() == null) {
                    hitachiACResponsePropertiesBean.getData().setAirConditioner9Info(new HitachiACResponsePropertiesBean.DataBean.AirConditioner9Info(new Object()));
                }else{
                    if (hitachiACResponsePropertiesBean.getData().getIndoorCnt().getValue() >= 9) {
                        HitachACInfo hitachACInfo = GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.getData().getAirConditioner9Info().getValue()), HitachACInfo.class);
                        hitachACInfo.setID(9);
                        acInfoList.add(hitachACInfo);
                    }
                }
                if (hitachiACResponsePropertiesBean.getData().getAirConditioner10Info() == null) {
                    hitachiACResponsePropertiesBean.getData().setAirConditioner10Info(new HitachiACResponsePropertiesBean.DataBean.AirConditioner10Info(new Object()));
                }else{
                    if (hitachiACResponsePropertiesBean.getData().getIndoorCnt().getValue() >= 10) {
                        HitachACInfo hitachACInfo = GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.getData().getAirConditioner10Info().getValue()), HitachACInfo.class);
                        hitachACInfo.setID(10);
                        acInfoList.add(hitachACInfo);
                    }
                }
                if (hitachiACResponsePropertiesBean.getData().getAirConditioner11Info() == null) {
                    hitachiACResponsePropertiesBean.getData().setAirConditioner11Info(new HitachiACResponsePropertiesBean.DataBean.AirConditioner11Info(new Object()));
                }else{
                    if (hitachiACResponsePropertiesBean.getData().getIndoorCnt().getValue() >= 11) {
                        HitachACInfo hitachACInfo = GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.getData().getAirConditioner11Info().getValue()), HitachACInfo.class);
                        hitachACInfo.setID(11);
                        acInfoList.add(hitachACInfo);
                    }
                }
                if (hitachiACResponsePropertiesBean.getData().getAirConditioner12Info() == null) {
                    hitachiACResponsePropertiesBean.getData().setAirConditioner12Info(new HitachiACResponsePropertiesBean.DataBean.AirConditioner12Info(new Object()));
                }else{
                    if (hitachiACResponsePropertiesBean.getData().getIndoorCnt().getValue() >= 12) {
                        HitachACInfo hitachACInfo = GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.getData().getAirConditioner12Info().getValue()), HitachACInfo.class);
                        hitachACInfo.setID(12);
                        acInfoList.add(hitachACInfo);
                    }
                }
                if (hitachiACResponsePropertiesBean.getData().getAirConditioner13Info() == null) {
                    hitachiACResponsePropertiesBean.getData().setAirConditioner13Info(new HitachiACResponsePropertiesBean.DataBean.AirConditioner13Info(new Object()));
                }else{
                    if (hitachiACResponsePropertiesBean.getData().getIndoorCnt().getValue() >= 13) {
                        HitachACInfo hitachACInfo = GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.getData().getAirConditioner13Info().getValue()), HitachACInfo.class);
                        hitachACInfo.setID(13);
                        acInfoList.add(hitachACInfo);
                    }
                }
                if (hitachiACResponsePropertiesBean.getData().getAirConditioner14Info() == null) {
                    hitachiACResponsePropertiesBean.getData().setAirConditioner14Info(new HitachiACResponsePropertiesBean.DataBean.AirConditioner14Info(new Object()));
                }else{
                    if (hitachiACResponsePropertiesBean.getData().getIndoorCnt().getValue() >= 14) {
                        HitachACInfo hitachACInfo = GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.getData().getAirConditioner14Info().getValue()), HitachACInfo.class);
                        hitachACInfo.setID(14);
                        acInfoList.add(hitachACInfo);
                    }
                }
                if (hitachiACResponsePropertiesBean.getData().getAirConditioner15Info() == null) {
                    hitachiACResponsePropertiesBean.getData().setAirConditioner15Info(new HitachiACResponsePropertiesBean.DataBean.AirConditioner15Info(new Object()));
                }else{
                    if (hitachiACResponsePropertiesBean.getData().getIndoorCnt().getValue() >= 15) {
                        HitachACInfo hitachACInfo = GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.getData().getAirConditioner15Info().getValue()), HitachACInfo.class);
                        hitachACInfo.setID(15);
                        acInfoList.add(hitachACInfo);
                    }
                }
                if (hitachiACResponsePropertiesBean.getData().getAirConditioner16Info() == null) {
                    hitachiACResponsePropertiesBean.getData().setAirConditioner16Info(new HitachiACResponsePropertiesBean.DataBean.AirConditioner16Info(new Object()));
                }else{
                    if (hitachiACResponsePropertiesBean.getData().getIndoorCnt().getValue() >= 16) {
                        HitachACInfo hitachACInfo = GsonHelper.parse(GsonHelper.toJson(hitachiACResponsePropertiesBean.getData().getAirConditioner16Info().getValue()), HitachACInfo.class);
                        hitachACInfo.setID(16);
                        acInfoList.add(hitachACInfo);
                    }
                }
                // Called while the class lock is held, but refreshUi only posts to the main
                // thread, so the list copy happens later on that thread.
                refreshUi(acInfoList);
            }
        } catch (Exception e) {
            // Any failure, such as a reply without a data object, leaves the previous list on
            // screen. The loader is still hidden so the screen does not stay blank.
            Log.e(TAG, "getEqPropsCallBack " + e.toString());
            mHandler.post(() -> {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
            });
        }
    };

    /**
     * The success flag is ignored, and the decision is made only on the reply text. Note that a
     * null reply becomes the text "null", which is not empty.
     */
    private IPanelCallback setEqPropsCallBack = (success, error) -> {
        if (TextUtils.isEmpty(String.valueOf(error))) {
            // An empty reply schedules a full property re-read in 3 seconds, so the list picks up
            // the device's new state.
            mHandler.postDelayed(() -> {
                getProperties();
            }, 3000);
        } else {
            ALog.d(TAG, "setEqPropsCallBack" + String.valueOf(error));
            // A reply without "code":200 also schedules a re-read 3 seconds later. A reply with it
            // schedules nothing here, and any change then arrives through the event subscription.
            if (!String.valueOf(error).contains("\"code\":200")) {
                mHandler.postDelayed(() -> {
                    getProperties();
                }, 3000);
            }
        }
    };

    /**
     * Used by invokeService(String). It only logs the outcome and never updates the UI.
     */
    private IPanelCallback invokeServiceCallBack = new IPanelCallback() {
        @Override
        public void onComplete(boolean success, Object error) {
            ALog.d(TAG, success + "invokeServiceCallBack" + String.valueOf(error));
        }
    };

    private IPanelEventCallback eventCallback = (deviceId, type, error) -> {
        ALog.d(TAG, "eventCallback_data:" + String.valueOf(error));
        try {
            // Any payload whose text contains a "status" key triggers a fresh status request
            // before the property check below.
            if (String.valueOf(error).contains("\"status\":")) {
                getEqStatus();
            }
            // The event is also parsed as a property-change bean. A parse failure, or a payload
            // without items, ends up in the catch and is only logged.
            HitachiACEventCallbackBean hitachiACEventCallbackBean = gson.fromJson(String.valueOf(error), HitachiACEventCallbackBean.class);
            // If the event touches the indoor count or any of the sixteen unit slots, all
            // properties are re-read rather than the single changed value being applied.
            if (hitachiACEventCallbackBean.getItems().getIndoorCnt() != null
                    || hitachiACEventCallbackBean.getItems().getAirConditioner1Info() != null
                    || hitachiACEventCallbackBean.getItems().getAirConditioner2Info() != null
                    || hitachiACEventCallbackBean.getItems().getAirConditioner3Info() != null
                    || hitachiACEventCallbackBean.getItems().getAirConditioner4Info() != null
                    || hitachiACEventCallbackBean.getItems().getAirConditioner5Info() != null
                    || hitachiACEventCallbackBean.getItems().getAirConditioner6Info() != null
                    || hitachiACEventCallbackBean.getItems().getAirConditioner7Info() != null
                    || hitachiACEventCallbackBean.getItems().getAirConditioner8Info() != null
                    || hitachiACEventCallbackBean.getItems().getAirConditioner9Info() != null
                    || hitachiACEventCallbackBean.getItems().getAirConditioner10Info() != null
                    || hitachiACEventCallbackBean.getItems().getAirConditioner11Info() != null
                    || hitachiACEventCallbackBean.getItems().getAirConditioner12Info() != null
                    || hitachiACEventCallbackBean.getItems().getAirConditioner13Info() != null
                    || hitachiACEventCallbackBean.getItems().getAirConditioner14Info() != null
                    || hitachiACEventCallbackBean.getItems().getAirConditioner15Info() != null
                    || hitachiACEventCallbackBean.getItems().getAirConditioner16Info() != null) {
                getProperties();
            }
        } catch (Exception e) {
            Log.e(".....", e.toString());
        }
    };

    public void getEqStatus() {
        // The reply goes to statusCallback, which updates status and the toolbar label.
        panelDevice.getStatus(statusCallback);
    }

    public void getProperties() {
        // The reply goes to getEqPropsCallBack, which rebuilds the unit list.
        panelDevice.getProperties(getEqPropsCallBack);
    }

    public void setProperties(String type, int mode) {
        // Builds the request JSON by string concatenation, with type inserted as given. For
        // example, type "X" and mode 1 produce {"iotId":"<iotId>","items":{"X":1}}.
        String params = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + type + "\":" + mode + "}}";
        ALog.d(TAG, "setEqPropsCallBack11" + params);
        // The reply goes to setEqPropsCallBack, which may schedule a re-read in 3 seconds.
        panelDevice.setProperties(params, setEqPropsCallBack);
    }

    public void setProperties(String type, double mode) {
        // Same as the int version, but mode is written with Java's double-to-string form, so 26
        // becomes 26.0 and 26.5 stays 26.5.
        String params = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + type + "\":" + mode + "}}";
        panelDevice.setProperties(params, setEqPropsCallBack);
    }

    public void invokeService(String params) {
        // Sends a caller-built JSON string as is, with no online check. The result is only logged
        // by invokeServiceCallBack.
        panelDevice.invokeService(params, invokeServiceCallBack);
    }

    public void invokeService(HashMap<String, Object> args, String identifier, IPanelCallback invokeServiceCallBack) {
        Log.e("HitachiACActivity", GsonHelper.toJson(args));
        // Refuses the call with a toast unless the last known status is 1, so nothing is sent
        // before the first status reply reports online.
        if (status != 1) {
            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_offline));
        } else {
            // Wraps iotId, the service identifier and its arguments in a bean, which
            // invokeServiceRequest serializes with fastjson.
            RequestInvokeServiceBean requestInvokeServiceBean = new RequestInvokeServiceBean();
            requestInvokeServiceBean.setIotId(iotId);
            requestInvokeServiceBean.setIdentifier(identifier);
            requestInvokeServiceBean.setArgs(args);
            invokeServiceRequest(requestInvokeServiceBean, invokeServiceCallBack);
        }

    }

    private void invokeServiceRequest(RequestInvokeServiceBean requestInvokeServiceBean, IPanelCallback invokeServiceCallBack) {
        // If serialization or the SDK call throws, the exception is only logged and the caller's
        // callback is never invoked.
        try {
            String jsonString = JSON.toJSONString(requestInvokeServiceBean);
            panelDevice.invokeService(jsonString, invokeServiceCallBack);
        } catch (Exception e) {
            Log.e("IntelligentPresenter", e.toString());
        }
    }

    public void subAllEvents() {
        // Events go to eventCallback. The second callback only logs whether the subscription
        // succeeded.
        panelDevice.subAllEvents(eventCallback, new IPanelCallback() {
            @Override
            public void onComplete(boolean success, Object error) {
                ALog.d(TAG, success + "subAllEvents==" + String.valueOf(error));
            }
        });
    }

    private void refreshUi(ArrayList<HitachACInfo> list) {
        // Runs on the main thread, so the adapter's list is never changed while the RecyclerView
        // reads it. Every reply hides the loader again, which does no harm after the first.
        mHandler.post(() -> {
            try {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
                // The same list object the adapter holds is cleared and refilled, which keeps the
                // adapter's reference valid.
                acInfoList.clear();
                acInfoList.addAll(list);
                hitachiACAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                Log.e(".......", e.toString());
            }
        });
    }

    public void toEditDeviceDetail(int position, Object obj) {
        // The tapped item is round-tripped through JSON into a HitachACInfo so its ID and full
        // state can be forwarded.
        HitachACInfo info = GsonHelper.parse(GsonHelper.toJson(obj), HitachACInfo.class);
        Intent intent = new Intent();
        // Products whose key matches either of the two ZH product-key resources open
        // ZHACControlActivity, and all others open HitachiACControlActivity.
        if (productPK.equals(getString(R.string.device_pk_HAVC_ZH)) ||
                productPK.equals(getString(R.string.device_pk_HAVC_ZH_debug))) {
            intent.setClass(App.getInstance().getActivity(), ZHACControlActivity.class);
        }else{
            intent.setClass(App.getInstance().getActivity(), HitachiACControlActivity.class);
        }
        // The control screen receives the slot number as "airID" and the unit's full state as a
        // JSON string.
        intent.putExtra("airID", info.getID());
        intent.putExtra("hitachACInfo", GsonHelper.toJson(info));
        startActivity(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen refreshes only the online status, and only if initSdk has
        // already created the panel.
        if (null != panelDevice) {
            getEqStatus();
        }
    }

    @Override
    protected void onDestroy() {
        // Removes pending posts first, including 3-second delayed re-reads, so none run after the
        // panel is released or the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            panelDevice.uninit();
        }
        super.onDestroy();
    }
}
