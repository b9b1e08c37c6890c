/*
 * Drives a control panel for a two-channel curtain device through the PanelDevice SDK. onCreate
 * wires the views and reads the intent extras, then initSdk initializes the device; a successful
 * init fetches the online status, fetches all properties and subscribes to events. Each button
 * click writes an operation code into the request bean, starts a frame-by-frame image animation on
 * mHandler and sends a single-property set request. Device replies and pushed events update the
 * cached response bean and redraw the panel through refreshUi. Each curtain has its own current
 * frame, target frame and loading flag, which the handler, the click listeners and refreshUi all
 * share.
 */
package com.bridanix.test.projectApp.connectConfig.router.curtain.twoCurtainSwitch;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.google.gson.Gson;
import com.bridanix.test.App;
import com.bridanix.test.R;
import com.bridanix.test.component.LoadingLayout;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.bridanix.test.utils.ResUtil;
import com.bridanix.test.utils.ToastUtil;
import com.taobao.accs.utl.ALog;

/**
 * 双路窗帘开关面板
 * <p>
 * 包含两路窗帘独立控制：
 * CurtainOperation / CurtainPosition      — 第一路窗帘
 * OuterCurtainOperation / OuterCurtainPosition — 第二路窗帘
 */
public class TwoCurtainSwitchActivity extends AppCompatActivity {
    private static final String TAG = "TwoCurtainSwitchActivity";
    /**
     * Device handle keyed by iotId. It is created in initSdk and released in onDestroy, and stays
     * null before then, which the lifecycle hooks check.
     */
    private PanelDevice panelDevice;

    private SimpleToolBar simpleToolBar;
    /**
     * Spinner overlaid in initView. It stays visible until the first refreshUi or a failed
     * property parse hides it.
     */
    private LoadingLayout progressBar;

    private String title;
    private String productName;
    private String productPK;
    private String deviceName;
    private String spaceName;
    private String spaceId;

    /**
     * Read from the intent extras. It keys the PanelDevice and appears in every set request built
     * by setProperties.
     */
    private String iotId;
    private String iotDeviceId;

    private ImageView lampsLeftLsv;
    private ImageView lampsMiddleLsv;
    private ImageView lampsRightLsv;

    private ImageView lampsLeftLsvTwo;
    private ImageView lampsMiddleLsvTwo;
    private ImageView lampsRightLsvTwo;

    private ImageView ivCurtainOnePower;
    private ImageView ivCurtainTwoPower;

    private TextView tvCurtainOneState;
    private TextView tvCurtainTwoState;

    private LinearLayout llCurtainOne;
    private LinearLayout llCurtainTwo;

    private Gson gson;
    /**
     * Local mirror of the four properties. Clicks write operation codes here and refreshUi's click
     * branch reads them back; property fetches and events overwrite it with device values. Its
     * items start as all zeros in initData.
     */
    private TwoCurtainSwitchRequestPropertiesBean twoCurtainSwitchRequestPropertiesBean = new TwoCurtainSwitchRequestPropertiesBean();
    /**
     * Properties as reported by the device, null until the first successful fetch. While it is
     * null, eventCallback falls back to a full fetch instead of merging.
     */
    private TwoCurtainSwitchResponsePropertiesBean twoCurtainSwitchResponsePropertiesBean;
    /**
     * Online state set by statusCallback. 1 means online; any other value, including a failed
     * status call, counts as offline and makes every button show a toast instead of acting.
     */
    private int status = 0;
    /**
     * indexOne is the frame currently shown for curtain one and switchIndexOne is the frame the
     * animation heads for; the image shown is mipmap "curtain_<n>". Every value assigned is a
     * multiple of 9 (0, 18 or 45), and the handler's steps of 9 depend on that to land exactly on
     * the target.
     */
    private int indexOne = 0;
    private int switchIndexOne = 0;
    /**
     * Same pair of values for curtain two, driven by handler message 1.
     */
    private int indexTwo = 0;
    private int switchIndexTwo = 0;
    /**
     * Request code used to start MoreSettingActivity; onActivityResult ignores results under any
     * other code.
     */
    private static int requestCode = 96;
    /**
     * Result codes from that screen: finishResultCode closes this panel, and titleResultCode
     * supplies a new "title" extra for the toolbar.
     */
    public static int finishResultCode = 97;
    public static int titleResultCode = 98;
    /**
     * Cleared the first time the offline dialog appears, so it shows at most once per activity
     * instance.
     */
    private boolean showOfflineHint = true;
    /**
     * True while that curtain's animation still has frames left. refreshUi's device branch skips
     * that curtain meanwhile, so a device report cannot overwrite the image mid-animation.
     */
    private boolean isOneLoading = false;
    private boolean isTwoLoading = false;

    /**
     * Read from the "isControl" extra (default true) and only forwarded to MoreSettingActivity.
     */
    private boolean isControl = true;

    /**
     * Animation loop: what 0 drives curtain one and what 1 drives curtain two. Each message moves
     * the frame 9 toward its target, shows that frame and re-sends itself after 600 ms. Example:
     * going from 0 to open (45) shows frames 9, 18, 27, 36 and 45 at 0 to 2400 ms; the message at
     * 3000 ms finds the target reached and clears the loading flag.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            /* 动画效果 */
            if (msg.what == 0) { // 处理第一路窗帘动画
                // The target has been reached, so the curtain is marked idle and refreshUi may
                // again set it from the device position.
                if (indexOne == switchIndexOne) {
                    isOneLoading = false;
                } else {
                    isOneLoading = true;
                    if (indexOne > switchIndexOne) {
                        indexOne -= 9;
                    } else {
                        indexOne += 9;
                    }
                    int mipmapId = ResUtil.getMipmapByName(TwoCurtainSwitchActivity.this, "curtain_" + indexOne);
                    ivCurtainOnePower.setImageDrawable(getDrawable(mipmapId));
                    mHandler.sendEmptyMessageDelayed(0, 600);
                }
            } else if (msg.what == 1) { // 处理第二路窗帘动画
                // Mirrors the branch above for the second curtain, with its own pair of frame
                // values and its own flag.
                if (indexTwo == switchIndexTwo) {
                    isTwoLoading = false;
                } else {
                    isTwoLoading = true;
                    if (indexTwo > switchIndexTwo) {
                        indexTwo -= 9;
                    } else {
                        indexTwo += 9;
                    }
                    int mipmapId = ResUtil.getMipmapByName(TwoCurtainSwitchActivity.this, "curtain_" + indexTwo);
                    ivCurtainTwoPower.setImageDrawable(getDrawable(mipmapId));
                    mHandler.sendEmptyMessageDelayed(1, 600);
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_two_curtain_switch_acivity_layout);
        // initView runs before initData, which fills the request bean the click listeners write
        // into; clicks can only arrive after onCreate returns. initData runs before initToolBar
        // because the toolbar title comes from the intent, and initSdk runs last because its
        // callbacks use views, gson and iotId.
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two result checks are independent, and each applies only to results of the settings
        // screen started under requestCode.
        if (requestCode == TwoCurtainSwitchActivity.requestCode && resultCode == finishResultCode) {
            finish();
        }
        if (requestCode == TwoCurtainSwitchActivity.requestCode && resultCode == titleResultCode) {
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
    }

    private void initView() {
        simpleToolBar = (SimpleToolBar) findViewById(R.id.lamps_toolbar);
        lampsLeftLsv = (ImageView) findViewById(R.id.lamps_lamps_left_lsv);
        lampsMiddleLsv = (ImageView) findViewById(R.id.lamps_lamps_middle_lsv);
        lampsRightLsv = (ImageView) findViewById(R.id.lamps_lamps_right_lsv);
        lampsLeftLsvTwo = (ImageView) findViewById(R.id.lamps_two_left_lsv);
        lampsMiddleLsvTwo = (ImageView) findViewById(R.id.lamps_two_middle_lsv);
        lampsRightLsvTwo = (ImageView) findViewById(R.id.lamps_two_right_lsv);
        tvCurtainOneState = findViewById(R.id.tv_curtain_one_state);
        tvCurtainTwoState = findViewById(R.id.tv_curtain_two_state);
        ivCurtainOnePower = findViewById(R.id.iv_curtain_one_power);
        ivCurtainTwoPower = findViewById(R.id.iv_curtain_two_power);

        llCurtainOne = findViewById(R.id.ll_curtain_one);
        llCurtainTwo = findViewById(R.id.ll_curtain_two);

        gson = new Gson();
        // The loading view is added over the layout, centred and wrap-sized, rather than declared
        // in the XML.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addContentView(progressBar, layoutParams);

        progressBar.show("");

        // Curtain one's left, middle and right buttons map to operation 0, 2 and 1 and to
        // animation targets 0, 18 and 45. Each one rejects the click when offline, then updates
        // the request bean, starts the animation, redraws the state text and sends the set
        // request. The click branch of refreshUi reads only the request bean, so the response bean
        // passed here may still be null.
        lampsLeftLsv.setOnClickListener(view -> {
            if (status != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }

            /* 第一路窗帘关：CurtainOperation = 0 */
            twoCurtainSwitchRequestPropertiesBean.getItems().setCurtainOperation(0);
            switchIndexOne = 0;
            mHandler.sendEmptyMessage(0);
            refreshUi(twoCurtainSwitchResponsePropertiesBean, true);
            setProperties("CurtainOperation", 0);
        });

        lampsMiddleLsv.setOnClickListener(view -> {
            if (status != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }

            /* 第一路窗帘停：CurtainOperation = 2 */
            twoCurtainSwitchRequestPropertiesBean.getItems().setCurtainOperation(2);
            switchIndexOne = 18;
            mHandler.sendEmptyMessage(0);
            refreshUi(twoCurtainSwitchResponsePropertiesBean, true);
            setProperties("CurtainOperation", 2);
        });

        lampsRightLsv.setOnClickListener(view -> {
            if (status != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }

            /* 第一路窗帘开：CurtainOperation = 1 */
            twoCurtainSwitchRequestPropertiesBean.getItems().setCurtainOperation(1);
            switchIndexOne = 45;
            mHandler.sendEmptyMessage(0);
            refreshUi(twoCurtainSwitchResponsePropertiesBean, true);
            setProperties("CurtainOperation", 1);
        });

        // Same pattern for curtain two, using handler message 1, switchIndexTwo and the property
        // OuterCurtainOperation.
        lampsLeftLsvTwo.setOnClickListener(view -> {
            if (status != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }

            /* 第二路窗帘关：OuterCurtainOperation = 0 */
            twoCurtainSwitchRequestPropertiesBean.getItems().setOuterCurtainOperation(0);
            switchIndexTwo = 0;
            mHandler.sendEmptyMessage(1);
            refreshUi(twoCurtainSwitchResponsePropertiesBean, true);
            setProperties("OuterCurtainOperation", 0);
        });

        lampsMiddleLsvTwo.setOnClickListener(view -> {
            if (status != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }

            /* 第二路窗帘停：OuterCurtainOperation = 2 */
            twoCurtainSwitchRequestPropertiesBean.getItems().setOuterCurtainOperation(2);
            switchIndexTwo = 18;
            mHandler.sendEmptyMessage(1);
            refreshUi(twoCurtainSwitchResponsePropertiesBean, true);
            setProperties("OuterCurtainOperation", 2);
        });

        lampsRightLsvTwo.setOnClickListener(view -> {
            if (status != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }

            /* 第二路窗帘开：OuterCurtainOperation = 1 */
            twoCurtainSwitchRequestPropertiesBean.getItems().setOuterCurtainOperation(1);
            switchIndexTwo = 45;
            mHandler.sendEmptyMessage(1);
            refreshUi(twoCurtainSwitchResponsePropertiesBean, true);
            setProperties("OuterCurtainOperation", 1);
        });

    }

    private void initToolBar() {
        // Back closes the panel; menu opens the settings screen for a result.
        simpleToolBar.setTitle(title).setTitleColor(Color.WHITE).setBack(true).setMenu(true).isShowBottomLine(false).setBackGround(0).setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
            @Override
            public void onBackClick(View back) {
                TwoCurtainSwitchActivity.this.finish();
            }

            @Override
            public void onMenuClick(View menu) {
                // Forwards the identity extras read in initData. The current title goes under
                // "device_name", while deviceName goes under "deviceName".
                Intent it = new Intent(TwoCurtainSwitchActivity.this, MoreSettingActivity.class);
                it.putExtra("iotId",iotId);
                it.putExtra("iotDeviceId",iotDeviceId);
                it.putExtra("device_name",title);
                it.putExtra("product_name",productName);
                it.putExtra("device_pk",productPK);
                it.putExtra("spaceId",spaceId);
                it.putExtra("spaceName",spaceName);
                it.putExtra("deviceName",deviceName);
                it.putExtra("isControl",isControl);
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // The settings screen answers through onActivityResult under requestCode.
                startActivityForResult(it, requestCode);
            }

            @Override
            public void onTitleClick(View title) {

            }
        });
    }

    private void initData() {
        iotId = getIntent().getStringExtra("iotId");
        spaceName = getIntent().getStringExtra("spaceName");
        iotDeviceId = getIntent().getStringExtra("iotDeviceId");
        productName = getIntent().getStringExtra("product_name");
        productPK = getIntent().getStringExtra("device_pk");
        spaceId = getIntent().getStringExtra("spaceId");
        deviceName = getIntent().getStringExtra("deviceName");
        isControl = getIntent().getBooleanExtra("isControl", true);


        // Falls back to a fixed default label when the "title" extra is null or empty.
        title = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "智能灯" : getIntent().getStringExtra("title");

        twoCurtainSwitchRequestPropertiesBean.setIotId(iotId);
        // The Items constructor takes curtain position, curtain operation, outer position and
        // outer operation, in the order used in getEqPropsCallBack. Starting them at zero gives
        // clicks an object to write into before the first fetch.
        twoCurtainSwitchRequestPropertiesBean.setItems(new TwoCurtainSwitchRequestPropertiesBean.Items(
                0, 0, 0, 0));
    }

    private void initSdk() {
        // Initialization is asynchronous and reports through initCallback.
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);
    }

    private IPanelCallback initCallback = (success, response) -> {
        // Status fetch, property fetch and event subscription start only after a successful init,
        // and each reports to its own callback.
        if (success) {
            getEqStatus();
            getProperties();
            subAllEvents();
        }
        if (!success) {
            ALog.e(TAG, "initSdk fail");
        }
        if (response == null) {
            ALog.e(TAG, "initCallback Object is null");
        }
    };

    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    private IPanelCallback statusCallback = (success, response) -> {
        // Posted to mHandler, so the toolbar, toast and dialog work runs on the main thread
        // whatever thread the SDK calls back on.
        mHandler.post(() -> {
            if (success) {
                StatusBean statusBean = gson.fromJson(String.valueOf(response), StatusBean.class);
                // A reply without a data object counts as offline (0).
                status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
                if (statusBean.getData() != null && statusBean.getData().getStatus() == 1) {
                    simpleToolBar.setTitleState(getString(R.string.device_status_online));
                } else {
                    simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                }
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                status = 0;
                ToastUtil.showLong(App.getInstance(), String.valueOf(response));
            }
            // Shows the offline dialog the first time the device is found not online, whether
            // through a failed call or a status other than 1.
            if (status != 1 && showOfflineHint) {
                showOfflineHint = false;
                InstructionsDialog instructionsDialog = new InstructionsDialog(TwoCurtainSwitchActivity.this);
                instructionsDialog.showDeviceOfflineHintDialog();
            }
        });
    };

    public void getProperties() {
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /**
     * Parses the full property reply and replaces any missing property with a value of 0, so later
     * getValue calls never hit null. It then rebuilds the request items from the device values and
     * redraws in device mode. Example: a reply without OuterCurtainPosition stores 0, and curtain
     * two is shown closed at frame 0.
     */
    private IPanelCallback getEqPropsCallBack = (success, response) -> {

        ALog.d(TAG, "getEqPropsCallBack" + response);

        try {
            // String.valueOf turns a null response into "null", which Gson parses to null. The
            // getData call below then throws and lands in the catch, as does a reply without data.
            twoCurtainSwitchResponsePropertiesBean = gson.fromJson(String.valueOf(response), TwoCurtainSwitchResponsePropertiesBean.class);
            if (twoCurtainSwitchResponsePropertiesBean.getData().getCurtainOperation() == null) {
                twoCurtainSwitchResponsePropertiesBean.getData().setCurtainOperation(new TwoCurtainSwitchResponsePropertiesBean.DataBean.CurtainOperation(0));
            }
            if (twoCurtainSwitchResponsePropertiesBean.getData().getCurtainPosition() == null) {
                twoCurtainSwitchResponsePropertiesBean.getData().setCurtainPosition(new TwoCurtainSwitchResponsePropertiesBean.DataBean.CurtainPosition(0));
            }
            if (twoCurtainSwitchResponsePropertiesBean.getData().getOuterCurtainOperation() == null) {
                twoCurtainSwitchResponsePropertiesBean.getData().setOuterCurtainOperation(new TwoCurtainSwitchResponsePropertiesBean.DataBean.OuterCurtainOperation(0));
            }
            if (twoCurtainSwitchResponsePropertiesBean.getData().getOuterCurtainPosition() == null) {
                twoCurtainSwitchResponsePropertiesBean.getData().setOuterCurtainPosition(new TwoCurtainSwitchResponsePropertiesBean.DataBean.OuterCurtainPosition(0));
            }

            twoCurtainSwitchRequestPropertiesBean.setItems(new TwoCurtainSwitchRequestPropertiesBean.Items(
                    twoCurtainSwitchResponsePropertiesBean.getData().getCurtainPosition().getValue(),
                    twoCurtainSwitchResponsePropertiesBean.getData().getCurtainOperation().getValue(),
                    twoCurtainSwitchResponsePropertiesBean.getData().getOuterCurtainPosition().getValue(),
                    twoCurtainSwitchResponsePropertiesBean.getData().getOuterCurtainOperation().getValue()));

            refreshUi(twoCurtainSwitchResponsePropertiesBean, false);
        } catch (Exception e) {
            // On a parse failure it only hides the spinner and reveals both panels; the cached
            // bean keeps whatever it held.
            mHandler.post(() -> {
                progressBar.hide();
                llCurtainOne.setVisibility(View.VISIBLE);
                llCurtainTwo.setVisibility(View.VISIBLE);
            });
        }
    };

    public void setProperties(String attr, int value) {
        // Example: attr "CurtainOperation" and value 1 give
        // {"iotId":"<iotId>","items":{"CurtainOperation":1}}.
        String temp = "{\"iotId\":\"%s\",\"items\":{\"%s\":%s}}";
        String req = String.format(temp, iotId, attr, value);
        panelDevice.setProperties(req, setEqPropsCallBack);
    }

    private IPanelCallback setEqPropsCallBack = (success, response) -> {
        // String.valueOf maps null to "null", so only an empty string reaches the else branch.
        if (!TextUtils.isEmpty(String.valueOf(response))) {
            ALog.d(TAG, "setEqPropsCallBack" + response);

            // Any reply without the literal "code":200, or an empty one, triggers a property
            // re-fetch after 3 s. That brings the panel back to the device's state after the
            // click's immediate update.
            if (!String.valueOf(response).contains("\"code\":200")) {
                mHandler.postDelayed(() -> {
                    getProperties();
                }, 3000);
            }
        } else {
            mHandler.postDelayed(() -> {
                getProperties();
            }, 3000);
        }
    };


    public void invokeService(String serviceName) {
        // The result is only logged.
        panelDevice.invokeService(serviceName, invokeServiceCallBack);
    }

    private IPanelCallback invokeServiceCallBack = (success, response) -> {
        ALog.d(TAG, success + "invokeServiceCallBack" + response);
    };

    public void subAllEvents() {
        // The second callback only logs whether the subscription succeeded; the pushed events
        // themselves go to eventCallback.
        panelDevice.subAllEvents(eventCallback, (success, response) -> {
            ALog.d(TAG, success + "subAllEvents==" + response);
        });
    }

    /**
     * Merges pushed property changes into the cached state. It is a plain text match that triggers
     * a status re-fetch, and processing continues for the properties.
     */
    private IPanelEventCallback eventCallback = (name, uuid, data) -> {
        ALog.d(TAG, "eventCallback_data:" + data);
        try {
            if (String.valueOf(data).contains("\"status\":")) {
                getEqStatus();
            }
            // With no baseline to merge into, it requests the full property set and drops this
            // event.
            if (twoCurtainSwitchResponsePropertiesBean == null || twoCurtainSwitchResponsePropertiesBean.getData() == null) {
                getProperties();
                return;
            }
            TwoCurtainSwitchEventCallbackBean twoCurtainSwitchEventCallbackBean = gson.fromJson(String.valueOf(data), TwoCurtainSwitchEventCallbackBean.class);

            // Each of the four properties is merged only when present in the event, so the cached
            // values of the others stay as they were. The request mirror is updated as well,
            // keeping the click branch and the defaults in line with the device.
            if (twoCurtainSwitchEventCallbackBean.getItems().getCurtainOperation() != null) {
                twoCurtainSwitchResponsePropertiesBean.getData().setCurtainOperation(new TwoCurtainSwitchResponsePropertiesBean.DataBean.CurtainOperation(
                        twoCurtainSwitchEventCallbackBean.getItems().getCurtainOperation().getValue()));
                twoCurtainSwitchRequestPropertiesBean.getItems().setCurtainOperation(twoCurtainSwitchResponsePropertiesBean.getData().getCurtainOperation().getValue());
            }

            if (twoCurtainSwitchEventCallbackBean.getItems().getCurtainPosition() != null) {
                twoCurtainSwitchResponsePropertiesBean.getData().setCurtainPosition(new TwoCurtainSwitchResponsePropertiesBean.DataBean.CurtainPosition(
                        twoCurtainSwitchEventCallbackBean.getItems().getCurtainPosition().getValue()));
                twoCurtainSwitchRequestPropertiesBean.getItems().setCurtainPosition(twoCurtainSwitchResponsePropertiesBean.getData().getCurtainPosition().getValue());
            }

            if (twoCurtainSwitchEventCallbackBean.getItems().getOuterCurtainPosition() != null) {
                twoCurtainSwitchResponsePropertiesBean.getData().setOuterCurtainPosition(new TwoCurtainSwitchResponsePropertiesBean.DataBean.OuterCurtainPosition(
                        twoCurtainSwitchEventCallbackBean.getItems().getOuterCurtainPosition().getValue()));
                twoCurtainSwitchRequestPropertiesBean.getItems().setOuterCurtainPosition(twoCurtainSwitchResponsePropertiesBean.getData().getOuterCurtainPosition().getValue());
            }

            if (twoCurtainSwitchEventCallbackBean.getItems().getOuterCurtainOperation() != null) {
                twoCurtainSwitchResponsePropertiesBean.getData().setOuterCurtainOperation(new TwoCurtainSwitchResponsePropertiesBean.DataBean.OuterCurtainOperation(
                        twoCurtainSwitchEventCallbackBean.getItems().getOuterCurtainOperation().getValue()));
                twoCurtainSwitchRequestPropertiesBean.getItems().setOuterCurtainOperation(twoCurtainSwitchResponsePropertiesBean.getData().getOuterCurtainOperation().getValue());
            }

            // Redraws from positions; a curtain that is still animating keeps its image and text.
            refreshUi(twoCurtainSwitchResponsePropertiesBean, false);
        } catch (Exception e) {
            // Malformed or unexpected event payloads are logged and the event is dropped.
            Log.e("...", e.toString());
        }
    };


    /**
     * Always runs on mHandler; the parameter shadows the field of the same name. In click mode it
     * sets each state text from the request bean's operation code: 1 open, 2 paused, anything else
     * down, leaving the image to the handler. In device mode a position of 100 gives open and
     * frame 45, 0 gives down and frame 0, and any other value gives paused and frame 18.
     */
    private void refreshUi(TwoCurtainSwitchResponsePropertiesBean twoCurtainSwitchResponsePropertiesBean, boolean isClick) {
        mHandler.post(() -> {
            try {
                // Every refresh hides the spinner and reveals both panels, so the first data to
                // arrive uncovers the controls.
                progressBar.hide();
                llCurtainOne.setVisibility(View.VISIBLE);
                llCurtainTwo.setVisibility(View.VISIBLE);

                if (isClick) {
                    // 处理第一路窗帘状态（CurtainOperation）
                    if (twoCurtainSwitchRequestPropertiesBean.getItems().getCurtainOperation() == 1) {
                        tvCurtainOneState.setText(R.string.device_curtain_open);
                    } else if (twoCurtainSwitchRequestPropertiesBean.getItems().getCurtainOperation() == 2) {
                        tvCurtainOneState.setText(R.string.device_curtain_paused);
                    } else {
                        tvCurtainOneState.setText(R.string.device_curtain_down);
                    }
                    // 处理第二路窗帘状态（OuterCurtainOperation）
                    if (twoCurtainSwitchRequestPropertiesBean.getItems().getOuterCurtainOperation() == 1) {
                        tvCurtainTwoState.setText(R.string.device_curtain_open);
                    } else if (twoCurtainSwitchRequestPropertiesBean.getItems().getOuterCurtainOperation() == 2) {
                        tvCurtainTwoState.setText(R.string.device_curtain_paused);
                    } else {
                        tvCurtainTwoState.setText(R.string.device_curtain_down);
                    }
                } else {
                    // Resetting indexOne to the frame just shown makes the next click animate from
                    // it. Example: position 60 shows paused at frame 18, and a later open click
                    // then steps through 27, 36 and 45.
                    if (!isOneLoading) {
                        if (twoCurtainSwitchResponsePropertiesBean.getData().getCurtainPosition().getValue() == 100) {
                            tvCurtainOneState.setText(R.string.device_curtain_open);
                            ivCurtainOnePower.setImageDrawable(getDrawable(R.mipmap.curtain_45));
                            indexOne = 45;
                        } else if (twoCurtainSwitchResponsePropertiesBean.getData().getCurtainPosition().getValue() == 0) {
                            tvCurtainOneState.setText(R.string.device_curtain_down);
                            ivCurtainOnePower.setImageDrawable(getDrawable(R.mipmap.curtain_0));
                            indexOne = 0;
                        } else {
                            tvCurtainOneState.setText(R.string.device_curtain_paused);
                            ivCurtainOnePower.setImageDrawable(getDrawable(R.mipmap.curtain_18));
                            indexOne = 18;
                        }
                    }

                    // Same mapping for curtain two, read from OuterCurtainPosition and skipped
                    // while isTwoLoading.
                    if (!isTwoLoading) {
                        if (twoCurtainSwitchResponsePropertiesBean.getData().getOuterCurtainPosition().getValue() == 100) {
                            tvCurtainTwoState.setText(R.string.device_curtain_open);
                            ivCurtainTwoPower.setImageDrawable(getDrawable(R.mipmap.curtain_45));
                            indexTwo = 45;
                        } else if (twoCurtainSwitchResponsePropertiesBean.getData().getOuterCurtainPosition().getValue() == 0) {
                            tvCurtainTwoState.setText(R.string.device_curtain_down);
                            ivCurtainTwoPower.setImageDrawable(getDrawable(R.mipmap.curtain_0));
                            indexTwo = 0;
                        } else {
                            tvCurtainTwoState.setText(R.string.device_curtain_paused);
                            ivCurtainTwoPower.setImageDrawable(getDrawable(R.mipmap.curtain_18));
                            indexTwo = 18;
                        }
                    }
                }
            } catch (Exception e) {
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return to this screen, only the online status is re-checked, not the properties.
        if (panelDevice != null) {
            getEqStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending animation frames and delayed property re-fetches before the device is
        // released, so none of them run afterwards.
        mHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            panelDevice.uninit();
        }
    }
}
