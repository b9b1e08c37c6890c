/*
 * Screen for a two-channel light switch, driven through the panel device SDK. onCreate reads the
 * launch extras, builds the views under a loading overlay, sets up the toolbar and creates the
 * PanelDevice; once its init callback reports success, the screen fetches online status and
 * properties and subscribes to device events. Property replies and events are parsed with Gson
 * into a response bean, copied into a request bean, and drawn by refreshUi. A tap flips the
 * request bean first, redraws, and then sends a one-key property update. SDK callbacks hand their
 * work to mHandler, and the status field, where 1 means online, gates every control action.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.twoWaySwitch;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
import com.bridanix.test.component.ConfirmDialog;
import com.bridanix.test.component.LoadingLayout;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.bridanix.test.utils.ToastUtil;
import com.taobao.accs.utl.ALog;

public class TwoWaySwitchActivity extends AppCompatActivity {
    private static final String TAG = "TwoWaySwitchActivity";
    /**
     * Read from the launch intent; it identifies the PanelDevice and is written into every
     * property payload.
     */
    private String iotId;
    private String spaceName;
    private String iotDeviceId;
    private String productName;
    private String productPK;
    private String spaceId;
    private String deviceName;
    private String title;
    private SimpleToolBar simpleToolBar;
    private ImageView leftCommonSwitchView;
    private ImageView rightCommonSwitchView;
    private TextView tvSwitchStateLeft;
    private TextView tvSwitchStateRihgt;
    private TextView tvLightOne;
    private LoadingLayout progressBar;
    private LinearLayout llContent;
    private TextView tvLightTwo;
    private Gson gson;
    /**
     * Last state reported by the device; null until the first properties reply parses. refreshUi
     * reads the names from it, and also the power states on redraws that do not come from a tap.
     */
    private TwoWaySwitchResponsePropertiesBean twoSwitchResponsePropertiesBean;
    /**
     * Created eagerly and given default items in initData, so the click handlers can call
     * getItems() before the device has replied.
     */
    private TwoWaySwitchRequestPropertiesBean twoSwitchRequestPropertiesBean = new TwoWaySwitchRequestPropertiesBean();
    /**
     * True when the left channel is drawn as on; recomputed on every refreshUi pass.
     */
    private boolean leftOnLineFlag;
    private boolean rightOnLineFlag;
    private PanelDevice panelDevice;
    /**
     * Online status from the last status reply: 1 means online; any other value, including the
     * initial 0, blocks toggles and renames.
     */
    private int status = 0;
    /**
     * Created on the thread that constructs the activity, so posted work runs on the main thread,
     * where the views may be touched.
     */
    private Handler mHandler = new Handler();
    private boolean showOfflineHint = true;
    private boolean isControl = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_two_switch_activity_layout);
        // Order matters: initView finds the views, initData reads iotId and title, initToolBar
        // needs both the toolbar and the title, and initSdk runs last so its callbacks find the
        // views and the request bean already in place.
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    /**
     * Request code for the settings screen; onActivityResult handles only results that arrive
     * under it.
     */
    private static int requestCode = 96;
    public static int finishResultCode = 97;
    public static int titleResultCode = 98;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen returned finishResultCode, so this screen closes as well.
        if (requestCode == TwoWaySwitchActivity.requestCode && resultCode == finishResultCode) {
            finish();
        }
        if (requestCode == TwoWaySwitchActivity.requestCode && resultCode == titleResultCode) {
            // The settings screen returned a new title in the "title" extra, and it replaces the
            // toolbar text.
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
    }

    private void initView() {
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        leftCommonSwitchView = findViewById(R.id.iv_switch);
        rightCommonSwitchView = findViewById(R.id.iv_switch_two);
        tvSwitchStateLeft = findViewById(R.id.tv_switch_state_left);
        tvSwitchStateRihgt = findViewById(R.id.tv_switch_state_right);
        tvLightOne = findViewById(R.id.tv_light_one);
        tvLightTwo = findViewById(R.id.tv_light_two);
        llContent = findViewById(R.id.ll_content);
        gson = new Gson();

        // The overlay is added on top of the layout and stays visible until refreshUi runs or a
        // properties reply fails to parse.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addContentView(progressBar, layoutParams);
        progressBar.show("");

        setListener();
    }

    private void setListener() {
        // A tap is ignored without control rights and rejected with a toast unless status is 1.
        // Otherwise the channel flips in the request bean, the screen redraws from that bean, and
        // only then is the one-key update sent.
        leftCommonSwitchView.setOnClickListener(v -> {
            if (!isControl) {
                return;
            }
            if (status != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }
            int switchState = switchOpposite(twoSwitchRequestPropertiesBean.getItems().getPowerSwitch_1());
            twoSwitchRequestPropertiesBean.getItems().setPowerSwitch_1(switchState);
            refreshUi(twoSwitchResponsePropertiesBean, true);
            setProperties("PowerSwitch_1", switchState);
        });
        rightCommonSwitchView.setOnClickListener(v -> {
            if (!isControl) {
                return;
            }
            if (status != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }
            int switchState = switchOpposite(twoSwitchRequestPropertiesBean.getItems().getPowerSwitch_2());
            twoSwitchRequestPropertiesBean.getItems().setPowerSwitch_2(switchState);
            refreshUi(twoSwitchResponsePropertiesBean, true);
            setProperties("PowerSwitch_2", switchState);
        });
        // Opens the rename dialog prefilled with the current label; the key passed is the property
        // name later sent to the device.
        tvLightOne.setOnClickListener(v -> {
            showModifySwitchNameDialog("switch1name", tvLightOne, tvLightOne.getText().toString());
        });
        tvLightTwo.setOnClickListener(v -> {
            showModifySwitchNameDialog("switch2name", tvLightTwo, tvLightTwo.getText().toString());
        });
    }

    /**
     * Maps 0 to 1 and every other value to 0: 0 gives 1, 1 gives 0, and an unexpected 2 also gives
     * 0.
     */
    public int switchOpposite(int switchState) {
        Log.e("...DeviceManager", "switchOpposite.." + switchState);
        return switchState == 0 ? 1 : 0;
    }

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
                        // Passes the device identity, the current title and the control flag to
                        // the settings screen. FLAG_ACTIVITY_CLEAR_TOP clears the screens above an
                        // existing instance of it in the task. The reply comes back to
                        // onActivityResult under requestCode.
                        Intent intent = new Intent(TwoWaySwitchActivity.this, MoreSettingActivity.class);
                        intent.putExtra("iotId", iotId);
                        intent.putExtra("iotDeviceId", iotDeviceId);
                        intent.putExtra("device_name", title);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("device_pk", productPK);
                        intent.putExtra("spaceId", spaceId);
                        intent.putExtra("spaceName", spaceName);
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("isControl", isControl);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onTitleClick(View view) {
                        return;
                    }
                });
    }
    private void initData() {
        Intent intent = getIntent();
        iotId = intent.getStringExtra("iotId");
        spaceName = intent.getStringExtra("spaceName");
        iotDeviceId = intent.getStringExtra("iotDeviceId");
        productName = intent.getStringExtra("product_name");
        productPK = intent.getStringExtra("device_pk");
        spaceId = getIntent().getStringExtra("spaceId");
        deviceName = getIntent().getStringExtra("deviceName");
        // Defaults to true. When false, the rename dialog is disabled and the switches cannot be
        // toggled.
        isControl = getIntent().getBooleanExtra("isControl", true);
        // Falls back to a fixed default title when the extra is missing or empty.
        title = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "智能灯" : getIntent().getStringExtra("title");
        twoSwitchRequestPropertiesBean.setIotId(iotId);
        // Both channels start off and carry the localized default names until the first properties
        // reply replaces these items.
        twoSwitchRequestPropertiesBean.setItems(new TwoWaySwitchRequestPropertiesBean.Items(0, 0, getString(R.string.device_switch_front_light), getString(R.string.device_switch_middle_light)));
    }

    private void initSdk() {
        // The SDK object is bound to iotId, and its init result arrives in initCallback; every
        // other SDK request starts from there.
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);
    }
    private IPanelCallback initCallback = (success, message) -> {
        // Status, properties and the event subscription are requested only after a successful
        // init; each reply is handled by its own callback.
        if (success) {
            getEqStatus();
            getProperties();
            subAllEvents();
        }
        if (!success) {
            ALog.e(TAG, "initSdk fail");
        }

        // String.valueOf turns a null message into "null", so the isEmpty test catches only an
        // empty string, and the null check covers the other case.
        if (message == null || TextUtils.isEmpty(String.valueOf(message))) {
            ALog.e(TAG, "initCallback Object is null");
        }
    };

    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    public void getProperties() {
        panelDevice.getProperties(getEqPropsCallBack);
    }

    public void setProperties(String name, int state) {
        // Builds the JSON by hand with one key per call. For iotId "a1" and ("PowerSwitch_1", 1)
        // it sends {"iotId":"a1","items":{"PowerSwitch_1":1}}. The reply arrives in
        // setEqPropsCallBack.
        String params = "{\"iotId\":\"" + iotId + "\"," + "\"items\":{\"" + name + "\":" + state + "}}";
        panelDevice.setProperties(params, setEqPropsCallBack);
    }


    public void invokeService(String serviceStr) {
        // Forwards the service string unchanged; the reply is only logged.
        panelDevice.invokeService(serviceStr, invokeServiceCallBack);
    }

    public void setStringProperties(String name, String state) {
        // Unlike setProperties, this checks status itself, so a rename made while offline is
        // dropped with a toast. A name of Hall is sent as the JSON string "Hall".
        if (status != 1) {
            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_offline));
            return;
        }
        // the value is serialized by Gson so quotes and backslashes are escaped
        String params = "{\"iotId\":\"" + iotId + "\"," + "\"items\":{\"" + name + "\":" + gson.toJson(state) + "}}";
        panelDevice.setProperties(params, setEqPropsCallBack);
    }

    public void subAllEvents() {
        // Events go to eventCallback; the second callback only logs whether the subscription
        // succeeded.
        panelDevice.subAllEvents(eventCallback, (success, message) -> {
            ALog.d(TAG, success + "subAllEvents==" + String.valueOf(message));
        });
    }


    private IPanelCallback statusCallback = (success, message) -> mHandler.post(() -> {
        // The reply is parsed into StatusBean, and a missing data block counts as status 0.
        // Because this runs on mHandler, status is written on the same thread where the click
        // handlers read it.
        if (success) {
            StatusBean statusBean = gson.fromJson(String.valueOf(message), StatusBean.class);
            status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
            if (statusBean.getData() != null && statusBean.getData().getStatus() == 1) {
                simpleToolBar.setTitleState(getString(R.string.device_status_online));
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            }
        } else {
            // A failed request is treated as offline, and its message is shown as a toast.
            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            status = 0;
            ToastUtil.showLong(App.getInstance(), String.valueOf(message));
        }
        // the offline hint is shown only once
        if (status != 1 && showOfflineHint) {
            showOfflineHint = false;
            InstructionsDialog instructionsDialog = new InstructionsDialog(this);
            instructionsDialog.showDeviceOfflineHintDialog();
        }
    });

    private IPanelCallback getEqPropsCallBack = (success, message) -> mHandler.post(() -> {
        try {
            // Any property missing from the reply gets a default: switch states become 0 and names
            // come from resources. This lets later getValue() calls skip null checks.
            twoSwitchResponsePropertiesBean = gson.fromJson(String.valueOf(message), TwoWaySwitchResponsePropertiesBean.class);
            if(twoSwitchResponsePropertiesBean.getData().getPowerSwitch_1() == null) {
                twoSwitchResponsePropertiesBean.getData().setPowerSwitch_1(new TwoWaySwitchResponsePropertiesBean.DataBean.PowerSwitch_1(0));
            }
            if(twoSwitchResponsePropertiesBean.getData().getPowerSwitch_2() == null) {
                twoSwitchResponsePropertiesBean.getData().setPowerSwitch_2(new TwoWaySwitchResponsePropertiesBean.DataBean.PowerSwitch_2(0));
            }
            if(twoSwitchResponsePropertiesBean.getData().getSwitch1name() == null) {
                twoSwitchResponsePropertiesBean.getData().setSwitch1name(new TwoWaySwitchResponsePropertiesBean.DataBean.switch1name(getString(R.string.device_switch_front_light)));
            }
            if(twoSwitchResponsePropertiesBean.getData().getSwitch2name() == null) {
                twoSwitchResponsePropertiesBean.getData().setSwitch2name(new TwoWaySwitchResponsePropertiesBean.DataBean.switch2name(getString(R.string.device_switch_middle_light)));
            }
            // The request bean is replaced as a whole, so a toggle still in flight is overwritten
            // by the state the device reported.
            twoSwitchRequestPropertiesBean.setItems(new TwoWaySwitchRequestPropertiesBean.Items(twoSwitchResponsePropertiesBean.getData().getPowerSwitch_1().getValue(),
                    twoSwitchResponsePropertiesBean.getData().getPowerSwitch_2().getValue(),
                    twoSwitchResponsePropertiesBean.getData().getSwitch1name().getValue(),
                    twoSwitchResponsePropertiesBean.getData().getSwitch2name().getValue()));
            refreshUi(twoSwitchResponsePropertiesBean, false);
        } catch (Exception e) {
            // Any parse failure, including a reply with no data block, still removes the overlay
            // and reveals the content.
            mHandler.post(() -> {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
            });
        }
    });

    // on failure the properties are reloaded after 3 seconds
    private IPanelCallback setEqPropsCallBack = (success, message) -> {
        // A null message becomes "null", which is not empty and lacks the 200 code, so it also
        // schedules the reload. A reply containing "code":200 schedules nothing. The reload
        // redraws the switches from the device's actual state rather than from the optimistic tap.
        if (!TextUtils.isEmpty(String.valueOf(message))) {
            ALog.d(TAG, "setEqPropsCallBack" + String.valueOf(message));
            if (!String.valueOf(message).contains("\"code\":200"))
            {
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

    private IPanelCallback invokeServiceCallBack = (success, message) -> ALog.d(TAG, success + "invokeServiceCallBack" + String.valueOf(message));

    private IPanelEventCallback eventCallback = (iotId, identifier, message) -> mHandler.post(() -> {
        try {
            // A message mentioning "status": also triggers a fresh status request; parsing as a
            // property event continues in either case.
            if (String.valueOf(message).contains("\"status\":")) {
                getEqStatus();
            }
            // Only the properties present in the event are applied, and each is written to both
            // beans so the next toggle flips from the reported value.
            TwoWaySwitchEventCallbackBean eventCallbackBean = gson.fromJson(String.valueOf(message), TwoWaySwitchEventCallbackBean.class);
            if (eventCallbackBean.getItems().getPowerSwitch_1() != null) {
                twoSwitchResponsePropertiesBean.getData().setPowerSwitch_1(new TwoWaySwitchResponsePropertiesBean.DataBean.PowerSwitch_1(eventCallbackBean.getItems().getPowerSwitch_1().getValue()));
                twoSwitchRequestPropertiesBean.getItems().setPowerSwitch_1(twoSwitchResponsePropertiesBean.getData().getPowerSwitch_1().getValue());
            }
            if (eventCallbackBean.getItems().getPowerSwitch_2() != null) {
                twoSwitchResponsePropertiesBean.getData().setPowerSwitch_2(new TwoWaySwitchResponsePropertiesBean.DataBean.PowerSwitch_2(eventCallbackBean.getItems().getPowerSwitch_2().getValue()));
                twoSwitchRequestPropertiesBean.getItems().setPowerSwitch_2(twoSwitchResponsePropertiesBean.getData().getPowerSwitch_2().getValue());
            }
            if (eventCallbackBean.getItems().getSwitch1name() != null) {
                twoSwitchResponsePropertiesBean.getData().setSwitch1name(new TwoWaySwitchResponsePropertiesBean.DataBean.switch1name(eventCallbackBean.getItems().getSwitch1name().getValue()));
                twoSwitchRequestPropertiesBean.getItems().setSwitch1name(twoSwitchResponsePropertiesBean.getData().getSwitch1name().getValue());
            }
            if (eventCallbackBean.getItems().getSwitch2name() != null) {
                twoSwitchResponsePropertiesBean.getData().setSwitch2name(new TwoWaySwitchResponsePropertiesBean.DataBean.switch2name(eventCallbackBean.getItems().getSwitch2name().getValue()));
                twoSwitchRequestPropertiesBean.getItems().setSwitch2name(twoSwitchResponsePropertiesBean.getData().getSwitch2name().getValue());
            }
            // The redraw reads the response bean, so the device-reported state replaces any
            // optimistic tap state.
            refreshUi(twoSwitchResponsePropertiesBean, false);
        } catch (Exception e) {
            // Exceptions from parsing, or from a response bean still null because no properties
            // reply has arrived, are logged and the event is dropped.
            Log.e(".....", e.toString());
        }
    });

    private void showModifySwitchNameDialog(String switchSp, TextView switchNameTextView, String oldSwitchName) {
        if (!isControl) {
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        View centerView = LinearLayout.inflate(this, R.layout.dialog_confirm_edittext_layout, null);
        confirmDialog.setCenterView(centerView);
        EditText etInputSwitchName = (EditText) centerView.findViewById(R.id.et_confirm);
        etInputSwitchName.setText(oldSwitchName);
        // Places the cursor after the prefilled text.
        etInputSwitchName.setSelection(oldSwitchName.length());
        confirmDialog.setTitleInfo(getString(R.string.room_input_new_name));
        confirmDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
            @Override
            public void onRightClick(View v) {
                String newSwitchName = etInputSwitchName.getText().toString();
                // Length is measured in bytes of the default charset, which is UTF-8 on Android.
                // Ten three-byte characters pass at 30 bytes, eleven fail at 33, and 30 ASCII
                // letters pass.
                if (newSwitchName.getBytes().length > 30) {
                    ToastUtil.showLong(TwoWaySwitchActivity.this, R.string.intel_input_room_name_too_long);
                    return;
                }
                // Reached only after the length check passes, so an over-long name leaves the
                // dialog open for editing.
                confirmDialog.dismiss();
                // When online, the label changes before the send. The next refreshUi redraws it
                // from the response bean.
                if (status == 1) {
                    switchNameTextView.setText(newSwitchName);
                }
                // Called even when offline; setStringProperties then shows the offline toast and
                // sends nothing.
                setStringProperties(switchSp, newSwitchName);

            }

            @Override
            public void onLeftClick(View v) {
                confirmDialog.dismiss();
            }
        });
        confirmDialog.show();
    }

    /**
     * Posts the redraw to mHandler. With refreshUiForRequest true, the power states come from the
     * request bean (the optimistic tap); otherwise they come from responsePropertiesBean. Names
     * come from responsePropertiesBean whenever it is non-null.
     */
    private void refreshUi(TwoWaySwitchResponsePropertiesBean responsePropertiesBean, boolean refreshUiForRequest) {
        mHandler.post(() -> {
            try {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
                // Both flags reset on each pass, so any value other than 1 draws the channel as
                // off.
                leftOnLineFlag = false;
                rightOnLineFlag = false;

                if (refreshUiForRequest) {
                    if (twoSwitchRequestPropertiesBean.getItems().getPowerSwitch_1() == 1) {
                        leftOnLineFlag = true;
                    }
                    if (twoSwitchRequestPropertiesBean.getItems().getPowerSwitch_2() == 1) {
                        rightOnLineFlag = true;
                    }
                } else {
                    if (responsePropertiesBean.getData().getPowerSwitch_1().getValue() == 1) {
                        leftOnLineFlag = true;
                    }
                    if (responsePropertiesBean.getData().getPowerSwitch_2().getValue() == 1) {
                        rightOnLineFlag = true;
                    }
                }
                // An on channel shows the open icon at full opacity; an off channel shows the
                // close icon at alpha 0.3.
                if (leftOnLineFlag) {
                    tvSwitchStateLeft.setText(getString(R.string.device_light_open));
                    leftCommonSwitchView.setImageDrawable(getDrawable(R.mipmap.icon_lighting_open));
                    leftCommonSwitchView.setAlpha(1f);
                } else {
                    tvSwitchStateLeft.setText(getString(R.string.device_light_down));
                    leftCommonSwitchView.setImageDrawable(getDrawable(R.mipmap.icon_lighting_close));
                    leftCommonSwitchView.setAlpha(0.3f);
                }
                if (responsePropertiesBean != null) {
                    tvLightOne.setText(responsePropertiesBean.getData().getSwitch1name().getValue());
                    tvLightTwo.setText(responsePropertiesBean.getData().getSwitch2name().getValue());
                }
                if (rightOnLineFlag) {
                    tvSwitchStateRihgt.setText(getString(R.string.device_light_open));
                    rightCommonSwitchView.setImageDrawable(getDrawable(R.mipmap.icon_lighting_open));
                    rightCommonSwitchView.setAlpha(1f);
                } else {
                    tvSwitchStateRihgt.setText(getString(R.string.device_light_down));
                    rightCommonSwitchView.setImageDrawable(getDrawable(R.mipmap.icon_lighting_close));
                    rightCommonSwitchView.setAlpha(0.3f);
                }
            } catch (Exception e) {
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On return to the screen, only online status is refreshed and properties are not read
        // again; panelDevice is null only if initSdk never ran.
        if (panelDevice != null) {
            getEqStatus();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending posts, including delayed property reloads, are removed before uninit, so none of
        // them runs against a released device or a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            panelDevice.uninit();
        }
        super.onDestroy();
    }
}
