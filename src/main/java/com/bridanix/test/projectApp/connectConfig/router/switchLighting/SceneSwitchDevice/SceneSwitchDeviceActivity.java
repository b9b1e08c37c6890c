/*
 * Shows one scene switch device: its online status, battery level and the scene bound to each of
 * its keys, as a grid of slots. Startup runs initData, initView, initToolBar and initSdk in order;
 * the presenter answers through ISwitchSceneView, and singleBindItem then opens the PanelDevice
 * connection. After init succeeds, status and properties are read. The parsed SingleBindList fills
 * bindList, then the presenter is asked for the key bindings, and refreshUi merges keyBindData and
 * sceneList into bindList for the adapter. Device events and results from the settings screen
 * trigger the same property reload, and the shared status field gates every user action and
 * service call.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.SceneSwitchDevice;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.google.gson.Gson;
import com.bridanix.eliot.business.main.router.switchLighting.SceneSwitchDevice.model.ISwitchSceneView;
import com.bridanix.eliot.business.main.router.switchLighting.SceneSwitchDevice.model.SwitchScenePresenter;
import com.bridanix.test.App;
import com.bridanix.test.R;
import com.bridanix.test.component.LoadingLayout;
import com.bridanix.test.data.dataClass.RequestInvokeServiceBean;
import com.bridanix.test.data.dataClass.SceneDeviceBindBean;
import com.bridanix.test.data.dataClass.SceneInfoBean;
import com.bridanix.test.databinding.ActivityBedSleepSceneBinding;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean;
import com.bridanix.test.projectApp.connectConfig.router.common.SubEventBean;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.SceneSwitchDevice.adapter.SwitchSceneRvAdapter;
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.SceneSwitchDevice.model.SinglBind;
import com.bridanix.test.utils.GsonHelper;
import com.bridanix.test.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

public class SceneSwitchDeviceActivity extends AppCompatActivity implements View.OnClickListener, ISwitchSceneView, SwitchSceneRvAdapter.OnSceneItemClickListener {
    private static final String TAG = "BedSceneSwitchActivity";
    private String iotId;
    private String productName;
    private String title;

    /**
     * Last device status from the status query or an event, 0 until one arrives or when a query
     * fails; values 1 and 2 both let clicks and service calls through, and only 1 shows the online
     * label.
     */
    private int status = 0;
    private ActivityBedSleepSceneBinding binding;
    private SimpleToolBar simpleToolBar;
    private PanelDevice panelDevice;
    private Gson gson;

    private String spaceId;
    private String spaceName;

    /**
     * Request code for the settings screen opened from the toolbar menu; onActivityResult acts
     * only on results carrying this code.
     */
    private static int requestCode = 96;
    /**
     * Result codes the settings screen can return: finishResultCode closes this screen and
     * titleResultCode carries a new title in the "title" extra.
     */
    public static int finishResultCode = 97;
    public static int titleResultCode = 98;
    /**
     * Result code that, like 95, makes onActivityResult clear all binding state and reload the
     * device properties.
     */
    private static int editSceneBindResult = 9;
    /**
     * Static handle to the live screen, set in onCreate and cleared in onDestroy only while it
     * still points to that same activity.
     */
    public static SceneSwitchDeviceActivity instance;
    private List<SceneInfoBean> sceneList;

    private String iotDeviceId;
    private String productPK;
    private SwitchSceneRvAdapter adapter;
    private SwitchScenePresenter mIntelligentModel;
    /**
     * Maps a slot index written as a decimal string, such as "0", to the scene id bound to that
     * key; bindValue and refreshUi read it by those index keys.
     */
    public ConcurrentHashMap<String, String> keyBindData;

    private String deviceName;
    private SinglBind msingle;
    public LoadingLayout progressBar;
    /**
     * Created on the main thread with the activity, so posted work runs on the UI thread; SDK
     * callbacks use it before touching views.
     */
    public Handler mHandler = new Handler();
    private boolean showOfflineHint = true;
    /**
     * Stays at 100.0 until a property reply holds BatteryPercentage, and is passed to the settings
     * screen.
     */
    private Double batteryPercentage = 100.0;
    /**
     * One entry per switch key, in key order; an entry's index is the key into keyBindData.
     */
    private List<SceneDeviceBindBean> bindList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The binding must exist before initView, which attaches the adapter to binding.rvScene.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_bed_sleep_scene);
        // Intent extras are read first because initView builds the adapter from productPK.
        initData();
        initView();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The four checks are independent, so one result runs at most one branch, and results from
        // any other request code are ignored.
        if (requestCode == this.requestCode && resultCode == finishResultCode) {
            finish();
        }
        if (requestCode == this.requestCode && resultCode == titleResultCode) {
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
        if (requestCode == this.requestCode && resultCode == editSceneBindResult) {

            // Both lists are cleared so setDeviceItemData and refreshUi rebuild the slots from
            // fresh device data instead of merging into stale entries.
            progressBar.show("");
            bindList.clear();
            keyBindData.clear();
            getProperties();
        }
        if (requestCode == this.requestCode && resultCode == 95) {
            progressBar.show("");
            keyBindData.clear();
            bindList.clear();
            getProperties();
        }
    }

    private void initView() {
        // The presenter and keyBindData are created here, before initSdk, whose presenter call
        // leads to singleBindItem, getProperties and refreshUi, all of which use them.
        adapter = new SwitchSceneRvAdapter(this, productPK);
        binding.rvScene.setAdapter(adapter);
        adapter.setOnSceneItemClickListener(this);
        mIntelligentModel = new SwitchScenePresenter(this, this);
        keyBindData = new ConcurrentHashMap<>();
        simpleToolBar = (SimpleToolBar) findViewById(R.id.lamps_toolbar);

        if (getIntent().getBooleanExtra("isFromHome", false)) {
            simpleToolBar.setMenu(false);
        }else{
            simpleToolBar.setMenu(true);
        }
        gson = new Gson();

        // A centered loading overlay placed over the content; it stays visible until refreshUi
        // hides it.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ActionBar.LayoutParams.WRAP_CONTENT,
                ActionBar.LayoutParams.WRAP_CONTENT
        );
        lp.gravity = Gravity.CENTER;
        addContentView(progressBar, lp);
        progressBar.show("");
    }

    @Override
    public void onClick(View v) {
        // Only statuses 1 and 2 count as reachable; in that case a click does nothing, and any
        // other status shows the offline toast.
        if (status == 1 || status == 2) {

        } else {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
        }
    }

    private void startBindActivity(int i, SceneDeviceBindBean bean) {
        if (bindList.size() == 6) {
            if (i != 1) {
                if (i == 2) {
                }
            }

        } else if (bindList.size() != 4) {
        }
    }

    /**
     * Copies each slot's bound scene id into the settings intent as oneBind, twoBind and so on;
     * only slot counts 1, 2, 3, 4 and 6 are handled, so any other size adds no extras.
     */
    private void putBindInten(Intent intent) {

        if (bindList.size() == 1) {     //只有一个绑定
            intent.putExtra("oneBind", bindValue(0));
        } else if (bindList.size() == 2) {     //只有两个绑定
            intent.putExtra("oneBind", bindValue(0));
            intent.putExtra("twoBind", bindValue(1));
        } else if (bindList.size() == 3) {     //只有3个绑定
            intent.putExtra("oneBind", bindValue(0));
            intent.putExtra("twoBind", bindValue(1));
            intent.putExtra("threeBind", bindValue(2));
        } else if (bindList.size() == 4) {     //只有4个绑定
            intent.putExtra("oneBind", bindValue(0));
            intent.putExtra("twoBind", bindValue(1));
            intent.putExtra("threeBind", bindValue(2));
            intent.putExtra("fourBind", bindValue(3));
        } else if (bindList.size() == 6) {     //只有6个绑定
            intent.putExtra("oneBind", bindValue(0));
            intent.putExtra("twoBind", bindValue(1));
            intent.putExtra("threeBind", bindValue(2));
            intent.putExtra("fourBind", bindValue(3));
            intent.putExtra("fiveBind", bindValue(4));
            intent.putExtra("sixBind", bindValue(5));
        }
    }

    /**
     * Returns the scene id stored in keyBindData for slot i when that slot's scene bean has a
     * non-null scene id, otherwise an empty string; if keyBindData has no entry for that index the
     * result is null.
     */
    private String bindValue(int i) {
        String value;
        if (bindList.get(i).getSceneBean() != null) {
            if (bindList.get(i).getSceneBean().getSceneId() != null) {
                value = keyBindData.get(String.valueOf(i));
            } else {
                value = "";
            }
        } else {
            value = "";
        }
        return value;
    }

    /**
     * Asks the presenter for this device's key binding settings; it runs after every property
     * reply that parses.
     */
    private void getSceneBindRelation() {
        mIntelligentModel.getSingleHASettings(iotId);
    }

    private void initToolBar() {
        simpleToolBar.setTitle(title)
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
                        // Passes device identity, location, battery level and current key bindings
                        // to the settings screen; CLEAR_TOP plus the request code lets its result
                        // come back through onActivityResult.
                        Intent intent = new Intent(SceneSwitchDeviceActivity.this, MoreSettingActivity.class);
                        intent.putExtra("iotId", iotId);
                        intent.putExtra("device_name", title);
                        intent.putExtra("iotDeviceId", iotDeviceId);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("device_pk", productPK);
                        intent.putExtra("spaceId", spaceId);
                        intent.putExtra("spaceName", spaceName);
                        intent.putExtra("deviceName", deviceName);

                        putBindInten(intent);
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
        iotDeviceId = getIntent().getStringExtra("iotDeviceId");
        productPK = getIntent().getStringExtra("device_pk");

        spaceId = getIntent().getStringExtra("spaceId");
        spaceName = getIntent().getStringExtra("spaceName");
        deviceName = getIntent().getStringExtra("deviceName");

        // Falls back to a built-in default label when the "title" extra is null or empty.
        title = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "智能灯";
    }

    private void initSdk() {
        // Starts the chain whose presenter reply lands in singleBindItem, where the PanelDevice is
        // created.
        mIntelligentModel.getDeviceTsl(iotId, 2);
        initCacheData();

    }

    private void initCacheData() {

        // Posted so the overlay is shown from the main looper after the current work finishes.
        mHandler.post(() -> progressBar.show(""));
    }

    @Override
    public void singleBindItem(@Nullable SinglBind mSingleBind) {
        msingle = mSingleBind;
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(SceneSwitchDeviceActivity.this, initCallback);
        subAllEvents();
    }


    /****************************************************/
    //获取灯的初始状态
    private IPanelCallback initCallback = (success, value) -> {
        // A failed init leaves the overlay showing and reads neither status nor properties.
        if (success) {

            getEqStatus();
            getProperties();
        }
    };


    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    private IPanelCallback statusCallback = (isSuccess, value) -> mHandler.post(() -> {
        if (isSuccess) {
            // A reply without a data object is treated as status 0, which shows the offline label
            // and blocks actions.
            StatusBean bean = gson.fromJson(String.valueOf(value), StatusBean.class);
            status = bean.getData() != null ? bean.getData().getStatus() : 0;

            //更新设备状态UI
            binding.tvStatus.setTextColor(getResources().getColor(R.color.colorText99));
            if (bean.getData() != null && bean.getData().getStatus() == 1) {
                binding.tvStatus.setText(getString(R.string.device_status_online));
                binding.tvStatus.setTextColor(getResources().getColor(R.color.colorDeviceOnLine));
            } else {
                binding.tvStatus.setText(getString(R.string.device_status_offline));

            }
        } else {
            binding.tvStatus.setText(getString(R.string.device_status_offline));
            status = 0;
            // On failure the reply value itself is shown as the toast text.
            ToastUtil.showLong(App.getInstance(), String.valueOf(value));
        }

        if (status != 1 && status != 2) {          //判断是否是断网状态
            // Shared with eventCallback, so the offline dialog appears at most once per screen
            // however many offline reports arrive.
            if (showOfflineHint) {
                showOfflineHint = false;
                new InstructionsDialog(SceneSwitchDeviceActivity.this).showDeviceOfflineHintDialog();

            }
        }
    });

    public void refreshUi() {
        mHandler.post(() -> {

            // Runs on the main thread, so it can be called from SDK callbacks.
            progressBar.hide();
            // With no slots parsed from the device, placeholder slots are built from the specs
            // size or, without specs, from the product key; otherwise the existing slots get their
            // scenes filled in.
            if (bindList == null | bindList.size() == 0) {
                if (msingle != null) {
                    mIntelligentModel.setViewIcon(productPK, msingle.getSpecs().getSize(), binding.rvScene, binding.llSceneBg);

                    // Each placeholder has an empty destMac and no scene bean, so bindValue
                    // returns an empty string for it.
                    for (int j = 0; j < msingle.getSpecs().getSize(); j++) {
                        SceneDeviceBindBean bean = new SceneDeviceBindBean();
                        bean.setDestMac("");
                        bindList.add(bean);
                    }
                    adapter.setDatas(bindList);
                } else {
                    setNullListData();
                }

            } else {
                int bindSize = bindList.size();
                mIntelligentModel.setViewIcon(productPK, bindSize, binding.rvScene, binding.llSceneBg);
                if (keyBindData != null && keyBindData.size() > 0 && bindList.size() > 0) {
                    // For example keyBindData {"1": "s9"} with two slots gives slot 1 the
                    // sceneList entry whose id is "s9", or an empty SceneInfoBean if none matches;
                    // keys that are not numbers or lie out of range throw and are skipped.
                    for (String str : keyBindData.keySet()) {
                        SceneInfoBean sceneBean = getSceneInfo(keyBindData.get(str));
                        try {
                            bindList.get(Integer.parseInt(str)).setSceneBean(sceneBean);

                        } catch (Exception ignored) {

                        }
                    }
                }
                adapter.setDatas(bindList);

            }
        });
    }

    /**
     * Picks the slot count from the product key: 1, 2, 3, 4 or 6; an unknown key leaves 0, giving
     * an empty grid.
     */
    private void setNullListData() {
        int bindSize = 0;

        if (productPK.equals(getString(R.string.device_pk_one_scene_switch))      //一路情景开关
                || productPK.equals(getString(R.string.device_pk_one_scene_switch_debug))) {
            bindSize = 1;
        } else if (productPK.equals(getString(R.string.device_pk_two_scene_switch))       //二路情景开关
                || productPK.equals(getString(R.string.device_pk_two_scene_switch_debug))
                || productPK.equals(getString(R.string.device_pk_two_scene_switch_amelia))
                || productPK.equals(getString(R.string.device_pk_two_scene_switch_amelia_debug))

                || productPK.equals(getString(R.string.device_pk_home_switch))
                || productPK.equals(getString(R.string.device_pk_home_switch_debug))
                || productPK.equals(getString(R.string.device_pk_home_switch_amelia))
                || productPK.equals(getString(R.string.device_pk_home_switch_amelia_debug))

                || productPK.equals(getString(R.string.device_pk_sleep_scene_switch))
                || productPK.equals(getString(R.string.device_pk_sleep_scene_switch_debug))
                || productPK.equals(getString(R.string.device_pk_sleep_scene_switch_amelia))
                || productPK.equals(getString(R.string.device_pk_sleep_scene_switch_amelia_debug))) {
            bindSize = 2;
        } else if (productPK.equals(getString(R.string.device_pk_three_scene_switch))           //三路情景开关
                || productPK.equals(getString(R.string.device_pk_three_scene_switch_debug))) {
            bindSize = 3;
        } else if (productPK.equals(getString(R.string.device_pk_four_scene_amelia))           //四路情景开关
                || productPK.equals(getString(R.string.device_pk_four_scene_amelia_debug))) {
            bindSize = 4;
        } else if (productPK.equals(getString(R.string.device_pk_six_scene_amelia))           //六路情景开关
                || productPK.equals(getString(R.string.device_pk_six_scene_amelia_debug))) {
            bindSize = 6;
        }

        mIntelligentModel.setViewIcon(productPK, bindSize, binding.rvScene, binding.llSceneBg);
        for (int j = 0; j < bindSize; j++) {
            SceneDeviceBindBean bean = new SceneDeviceBindBean();
            bean.setDestMac("");
            bindList.add(bean);
        }
        adapter.setDatas(bindList);
    }

    @Override
    public void sceneList(@NonNull ArrayList<SceneInfoBean> sceneList) {
        this.sceneList = sceneList;
    }

    /**
     * Linear search of the cached scene list; with duplicate ids the last match wins, and a null
     * list, null id or no match yields a bean with empty strings, never null.
     */
    private SceneInfoBean getSceneInfo(String sceneId) {
        SceneInfoBean sceneInfo = new SceneInfoBean("", "");
        if (sceneList != null && sceneId != null) {
            for (SceneInfoBean sceneBean : sceneList) {
                if (sceneId.equals(sceneBean.getSceneId())) {
                    sceneInfo = sceneBean;
                }
            }
        }
        return sceneInfo;
    }

    /****************************************************/
    //获取灯的属性值
    public void getProperties() {
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /**
     * The success flag is not checked, so the reply text is always parsed; a reply that is not
     * JSON with a data object ends in the catch path.
     */
    private IPanelCallback getEqPropsCallBack = (isSuccess, value) -> setDeviceItemData(String.valueOf(value));

    private void setDeviceItemData(String value) {
        try {
            JSONObject jsonObject = new JSONObject(String.valueOf(value));

            JSONObject dataObject = jsonObject.getJSONObject("data");

            // Each property is read only when present and not JSON null, so a partial reply keeps
            // earlier values.
            if (!dataObject.isNull("BatteryPercentage")) {
                JSONObject obBatteryPercentage = dataObject.getJSONObject("BatteryPercentage");
                batteryPercentage = obBatteryPercentage.getDouble("value");
            }

            if (!dataObject.isNull("SingleBindList")) {
                JSONObject obbindList = dataObject.getJSONObject("SingleBindList");
                JSONArray array = obbindList.getJSONArray("value");
                // An empty array leaves bindList as it was, which after onActivityResult is empty,
                // so refreshUi then builds placeholder slots.
                if (array.length() > 0) {
                    bindList = GsonHelper.parseListToArraryList(array.toString(), SceneDeviceBindBean.class);
                }
            }

            // The presenter call comes after bindList is replaced, so the binding data it returns
            // is matched against the current slots.
            getSceneBindRelation();

        } catch (Exception e) {
            Log.e(TAG, "setDeviceItemData: " + value, e);
            // Any parse error still calls refreshUi, so the overlay is hidden and placeholder
            // slots are drawn instead of a stuck loading view.
            refreshUi();
        }
    }
    /****************************************************/

    //调用设备服务
    public void invokeService(HashMap<String, Object> args, String mIdentifier, IPanelCallback callback) {
        // When offline, the request is never sent; the caller gets onComplete(false) with the
        // offline message, and a null callback is allowed.
        if (status == 1 || status == 2) {
            RequestInvokeServiceBean mInvokeServiceBean = new RequestInvokeServiceBean();
            mInvokeServiceBean.setIotId(iotId);
            mInvokeServiceBean.setIdentifier(mIdentifier);
            mInvokeServiceBean.setArgs(args);
            invokeServiceRequest(mInvokeServiceBean, callback);
        } else {
            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_offline));
            if (callback != null) {
                callback.onComplete(false, getString(R.string.device_offline));
            }
        }

    }

    private void invokeServiceRequest(RequestInvokeServiceBean bean, IPanelCallback callback) {
        try {
            // The request bean is turned into a JSON string with fastjson before the panel call;
            // an exception here is caught, and the callback is then never called.
            String mInvokeServiceRequest = JSON.toJSONString(bean);
            panelDevice.invokeService(mInvokeServiceRequest, callback);
        } catch (Exception e) {
        }
    }

    /****************************************************/

    //监听回调返回的事件
    public void subAllEvents() {
        // The second callback only logs whether the subscription itself succeeded; device events
        // go to eventCallback.
        panelDevice.subAllEvents(eventCallback, (success, value) -> Log.d("event", success + "subAllEvents==" + value));
    }

    private IPanelEventCallback eventCallback = (iPanelCallback, s, value) -> {
        try {
            // A raw text check: any event whose payload contains a SingleBindList key starts a
            // fresh property read, which runs the full rebuild chain.
            if (String.valueOf(value).contains("\"SingleBindList\":")) {
                getProperties();
            }

            SubEventBean eventBean = gson.fromJson(String.valueOf(value), SubEventBean.class);

            int eventStatus;
            // Events without a status field leave status and the label unchanged; parse errors are
            // caught and ignored.
            if (eventBean != null && eventBean.getStatus() != null) {
                binding.tvStatus.setTextColor(getResources().getColor(R.color.colorText99));
                eventStatus = eventBean.getStatus().getValue();
                // Event status replaces the polled one, so later clicks and service calls use the
                // newest state.
                status = eventStatus;
                if (eventStatus == 1) {
                    binding.tvStatus.setText(getString(R.string.device_status_online));
                    binding.tvStatus.setTextColor(getResources().getColor(R.color.colorDeviceOnLine));
                } else {
                    binding.tvStatus.setText(getString(R.string.device_status_offline));
                }
                if (eventStatus != 1 && eventStatus != 2) {          //判断是否是断网状态
                    if (showOfflineHint) {
                        showOfflineHint = false;
                        new InstructionsDialog(SceneSwitchDeviceActivity.this).showDeviceOfflineHintDialog();
                    }
                }
            }


        } catch (Exception e) {
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // Status is refreshed only after singleBindItem has created the panel; before that there
        // is nothing to query.
        if (panelDevice != null)
            getEqStatus();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (panelDevice != null) {
            // The panel is released before the static handle is cleared, and only if init ever got
            // as far as creating it.
            panelDevice.uninit();
        }
        // The identity check keeps a newer instance, created before this one is destroyed, from
        // being cleared.
        if (instance == this) {
            instance = null;
        }

    }

    @Override
    public void onSceneItemClick(int i, SceneDeviceBindBean bean) {
        // Uses the same reachable check as onClick; an offline device gets a toast and no bind
        // flow.
        if (status == 1 || status == 2) {
            startBindActivity(i, bean);
        } else {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
        }
    }
}
