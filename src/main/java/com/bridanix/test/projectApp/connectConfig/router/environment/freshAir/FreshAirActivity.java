/*
 * Drives a control screen for one fresh-air unit, reached through a PanelDevice built from the
 * iotId extra. Once the panel finishes initializing, the screen requests the online status and the
 * full property set, and subscribes to all device events. The property reply fills
 * freshAirResponsePropertiesBean and seeds freshAirRequestPropertiesBean, and later events merge
 * into both beans. A tap first changes the request bean, redraws from it, then sends a
 * one-property JSON write; a failed write triggers a delayed re-read that restores the device's
 * real state. All drawing goes through refreshUi, which posts to mHandler so views are touched on
 * the main thread.
 */
package com.bridanix.test.projectApp.connectConfig.router.environment.freshAir;

import android.annotation.SuppressLint;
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.aliyun.alink.linksdk.tools.ALog;
import com.google.gson.Gson;
import com.bridanix.test.App;
import com.bridanix.test.R;
import com.bridanix.test.component.LoadingLayout;
import com.bridanix.test.component.TimerSetDialog;
import com.bridanix.test.data.dataClass.RequestInvokeServiceBean;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.bridanix.test.projectApp.connectConfig.router.timer.TimerListActivity;
import com.bridanix.test.utils.GsonHelper;
import com.bridanix.test.utils.ResUtil;
import com.bridanix.test.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

/**
 * 新风机
 */
public class FreshAirActivity extends AppCompatActivity {
    private static final String TAG = "FreshAirActivity";
    /**
     * Set in onCreate and cleared in onDestroy only while it still points to this instance, so
     * destroying an older screen never clears a newer one.
     */
    public static FreshAirActivity instance = null;
    /**
     * Request code for MoreSettingActivity; onActivityResult acts only on results for this code.
     */
    private static int requestCode = 0x00060;
    /**
     * Result code that makes this screen finish as well when it is returned for requestCode.
     */
    public static int finishResultCode = 0x00061;
    /**
     * Result code that carries a new title in the "title" extra, which onActivityResult puts on
     * the toolbar.
     */
    public static int titleResultCode = 0x00062;

    private SimpleToolBar simpleToolBar;
    private TextView temFloat, tem_int, tvSweepWindSwitch, tvHouseTemp, tv_timer, tvFilterClearStatus, tvErrorShow;
    private ImageView iv_power, iv_fanspeed, iv_ac_mode, iv_wind_speed, iv_sweep_wind, iv_timer;
    private LinearLayout ll_fresh_air_more_setting, ll_timer, ll_filter;

    private String title;
    private String iotId;
    private String iotDeviceId;
    private String productName;
    private String productPK;
    private String spaceId;
    private String spaceName;
    private String deviceName;
    /**
     * Online state from the status query; 1 and 2 count as reachable for commands, and any other
     * value, including the initial 0, counts as offline.
     */
    private int status = 0;

    /**
     * Local copy of the values the user is changing; click handlers edit it before a write is
     * confirmed, and refreshUi(…, true) draws from it.
     */
    private FreshAirRequestPropertiesBean freshAirRequestPropertiesBean = new FreshAirRequestPropertiesBean();
    /**
     * Last property snapshot from the device, null until the first getProperties reply parses;
     * refreshUi(…, false) and the menu extras read it.
     */
    private FreshAirResponsePropertiesBean freshAirResponsePropertiesBean;


    private PanelDevice panelDevice;
    private RelativeLayout llContent;
    private LoadingLayout progressBar;
    Handler mHandler = new Handler();
    private Gson gson;

    private ScrollView svLayout;
    /**
     * Makes the offline dialog appear at most once for each instance of this screen, however many
     * status replies arrive.
     */
    private boolean showOfflineHint = true;
    private boolean isConnected = true;
    private boolean isControl = true;
    TextView tvTimerShow;//定时开关机提示

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: initView must find the views before anything draws, initData must set
        // iotId and title before initToolBar and initSdk use them, and the SDK comes last because
        // its callbacks draw into the views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_fresh_air_layout);
        instance = this;
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning finishResultCode for this request closes this screen too, so leaving from the
        // settings screen also leaves the device panel.
        if (requestCode == FreshAirActivity.requestCode && resultCode == finishResultCode) {
            finish();
        }
        if (requestCode == FreshAirActivity.requestCode && resultCode == titleResultCode) {
            // The title case reads from data, so a titleResultCode result must carry an Intent
            // with a "title" extra.
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        simpleToolBar = findViewById(R.id.lamps_toolbar);

        iv_power = findViewById(R.id.iv_power);
        iv_fanspeed = findViewById(R.id.iv_fanspeed);
        iv_sweep_wind = findViewById(R.id.iv_sweep_wind);
        iv_ac_mode = findViewById(R.id.iv_ac_mode);
        iv_wind_speed = findViewById(R.id.iv_wind_speed);

        llContent = findViewById(R.id.rl_layout);
        tem_int = findViewById(R.id.tv_tem_int);
        temFloat = findViewById(R.id.tv_tem_float);
        tvHouseTemp = findViewById(R.id.tv_house_temp);
        iv_timer = findViewById(R.id.iv_timer);
        tvTimerShow = findViewById(R.id.tv_timer_show);
        tv_timer = findViewById(R.id.tv_timer);
        tvSweepWindSwitch = findViewById(R.id.tv_sweep_wind_switch);
        tvErrorShow = findViewById(R.id.tv_error_show);
        ll_fresh_air_more_setting = findViewById(R.id.ll_fresh_air_more_setting);
        ll_timer = findViewById(R.id.ll_timer);
        ll_filter = findViewById(R.id.ll_filter);
        tvFilterClearStatus = findViewById(R.id.tv_filter_clear_status);
        svLayout = findViewById(R.id.sv_layout);

        // Screens opened from home get no menu button; initToolBar applies the same rule again
        // through setMenu.
        if (getIntent().getBooleanExtra("isFromHome", false)) {
            simpleToolBar.setMenu(false);
        } else {
            simpleToolBar.setMenu(true);
        }

        gson = new Gson();
        // The loading overlay is added over the layout, centered, and shown with an empty message;
        // it stays until refreshUi runs or the property reply fails to parse.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addContentView(progressBar, layoutParams);
        progressBar.show("");
        tvSweepWindSwitch.setText(R.string.mine_ac_wind_switch_up_down);
        // Up/down sweep is not offered for this device, so its button is hidden while the label
        // text is still set.
        iv_sweep_wind.setVisibility(View.GONE);//隐藏扫风
        tv_timer.setText(getString(R.string.device_countdown));
        ll_fresh_air_more_setting.setVisibility(View.VISIBLE);//显示更多设置
        setListener();
    }


    private void setListener() {
        // The power button is the only control that works while power is off, so it checks only
        // reachability and not isContinueSendCMD.
        iv_power.setOnClickListener(v -> {
            if (!isConnected) {
                return;
            }
            if (status == 1 || status == 2) {
                // Toggles the locally held value: 0 becomes 1, and any other value becomes 0 (see
                // switchOpposite).
                int currentStatus = freshAirRequestPropertiesBean.getItems().getPowerSwitch();
                int switchValue = switchOpposite(currentStatus);

                freshAirRequestPropertiesBean.getItems().setPowerSwitch(switchValue);
                // Clears any pending timer string in the snapshot, so a later redraw from an event
                // that lacks TimerOnOff no longer shows the old timer.
                if (freshAirResponsePropertiesBean != null && freshAirResponsePropertiesBean.getData() != null && freshAirResponsePropertiesBean.getData().getTimerOnOff() != null &&
                        freshAirResponsePropertiesBean.getData().getTimerOnOff().getValue() != null && !freshAirResponsePropertiesBean.getData().getTimerOnOff().getValue().isEmpty()) {
                    freshAirResponsePropertiesBean.getData().getTimerOnOff().setValue("");
                }
                // Optimistic redraw from the request bean before the write is answered;
                // setEqPropsCallBack re-reads the device after 3 seconds if the write is not
                // acknowledged.
                refreshUi(freshAirResponsePropertiesBean, true);
                setProperties("PowerSwitch", switchValue);
            } else {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            }
        });

        iv_fanspeed.setOnClickListener(v -> {
            if (isContinueSendCMD()) {
                int windSpeed = freshAirRequestPropertiesBean.getItems().getWindSpeed();
                // Cycles the speed 1→2→3→1; any value of 3 or more wraps to 1, and 0 (the
                // placeholder before properties load) becomes 1.
                if (windSpeed >= 3) {
                    windSpeed = 1;
                } else {
                    windSpeed = windSpeed + 1;
                }
                freshAirRequestPropertiesBean.getItems().setWindSpeed(windSpeed);
                refreshUi(freshAirResponsePropertiesBean, true);
                setProperties("WindSpeed", windSpeed);
            }
        });



        iv_timer.setOnClickListener(v -> {

            // The timer needs a reachable device and shows the offline toast otherwise; unlike
            // wind speed, it does not require power to be on.
            if (status == 1 || status == 2) {
            } else {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }

            if (!isConnected) {
                return;
            }
            // If no property snapshot has arrived yet, getData() throws on the null bean, the
            // exception is caught here and the tap does nothing.
            try {
                // A visible timer hint means a timer is pending, so this tap cancels it instead of
                // opening the dialog.
                if (tvTimerShow.getVisibility() == View.VISIBLE) {
                    //cancel the countdown
                    tv_timer.setText(R.string.device_countdown_cancel);
                    int oldstatus = freshAirResponsePropertiesBean.getData().getPowerSwitch().getValue();
                    // The cancel value has the form PowerSwitch-old-new-0-0; with power on (1) it
                    // is "PowerSwitch-1-0-0-0". Its time fields are 0, so refreshUi treats it as
                    // already past and hides the hint.
                    setStringProperties("TimerOnOff", "PowerSwitch" + "-" + oldstatus + "-" + switchOpposite(oldstatus) + "-0-0", (success, data) -> {
                        // Success is judged by finding the "code":200 substring in the SDK reply
                        // text, not by the success flag alone.
                        if (success && !TextUtils.isEmpty(data.toString()) && data.toString().contains("\"code\":200")) {
                            // The SDK callback may run off the main thread, so view changes are
                            // posted to mHandler.
                            mHandler.post(() -> {
                                ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.mine_device_timer_cancel_success));
                                tvTimerShow.setVisibility(View.GONE);
                                tv_timer.setText(R.string.device_countdown);
                            });
                        } else {
                            mHandler.post(() -> {
                                ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.mine_device_timer_cancel_fail));
                            });
                        }
                    });
                } else {

                    //set the countdown

                    TimerSetDialog timerSetDialog = new TimerSetDialog(this, freshAirResponsePropertiesBean.getData().getPowerSwitch().getValue());

                    // Only the right button sends the chosen timer string; the dialog stays open
                    // on failure so the user can try again.
                    timerSetDialog.setOnBtnClickListener(new TimerSetDialog.OnBtnClickListener() {
                        @Override
                        public void onRightClick(View view) {
                            setStringProperties("TimerOnOff", timerSetDialog.getChooseValue(), (success, data) -> {
                                if (success && !TextUtils.isEmpty(data.toString()) && data.toString().contains("\"code\":200")) {
                                    mHandler.post(() -> {
                                        ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_cmd_send_succeed));
                                        tvTimerShow.setVisibility(View.VISIBLE);
                                        // The hint shows the dialog's own display text rather than
                                        // parsing the sent value; the next property-based redraw
                                        // rebuilds it from TimerOnOff.
                                        tvTimerShow.setText(timerSetDialog.getChooseValueShow());
                                        timerSetDialog.dismiss();
                                    });
                                } else {
                                    mHandler.post(() -> {
                                        ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_cmd_send_failed));
                                    });
                                }
                            });
                        }

                        @Override
                        public void onLeftClick(View view) {
                            timerSetDialog.dismiss();
                        }
                    });
                    timerSetDialog.show();
                }
            } catch (Exception e) {
            }

        });

        ll_timer.setOnClickListener(view -> {
            // Opens the timer list and tags the caller as "FreshAir" in the "intentActivity"
            // extra.
            Intent intent = new Intent(this, TimerListActivity.class);
            intent.putExtra("intentActivity", "FreshAir");
            startActivity(intent);
        });


    }


    /**
     * Shared gate for commands that need the device reachable and powered on; it shows the
     * matching toast and returns false when a check fails.
     */
    private boolean isContinueSendCMD() {

        if (!isConnected) {
            return false;
        }

        if (status == 1 || status == 2) {
        } else {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            return false;
        }

        // Before properties arrive the request bean holds power 0 from initData, so these commands
        // are refused with the turn-on hint until the real state loads.
        if (freshAirRequestPropertiesBean.getItems().getPowerSwitch() == 0) {
            ToastUtil.showLong(App.getInstance(), getString(R.string.mine_turn_on_power_hint));
            return false;
        }

        return true;
    }


    private void initToolBar() {
        // Uses the title from initData; the menu button follows the isFromHome rule, and the back
        // button only finishes this screen.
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
                        Intent intent = new Intent(FreshAirActivity.this, MoreSettingActivity.class);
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
                        // Falls back to 20 when no snapshot exists, the same default
                        // getEqPropsCallBack uses for a missing BackLightLevel.
                        if (freshAirResponsePropertiesBean != null && freshAirResponsePropertiesBean.getData() != null && freshAirResponsePropertiesBean.getData().getBackLightLevel() != null) {
                            intent.putExtra("BackLightLevel", freshAirResponsePropertiesBean.getData().getBackLightLevel().getValue());
                        } else {
                            intent.putExtra("BackLightLevel", 20);
                        }
                        // Falls back to 0 when the value is missing, matching the default used
                        // when properties are parsed.
                        if (freshAirResponsePropertiesBean != null && freshAirResponsePropertiesBean.getData() != null && freshAirResponsePropertiesBean.getData().getDetectEanbled() != null) {
                            intent.putExtra("DetectEanbled", freshAirResponsePropertiesBean.getData().getDetectEanbled().getValue());
                        } else {
                            intent.putExtra("DetectEanbled", 0);
                        }
                        // Started for a result with requestCode so the settings screen can ask
                        // this one to finish or take a new title.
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
        isControl = getIntent().getBooleanExtra("isControl", true);
        // Uses a fixed fallback title when the extra is missing or empty.
        title = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "智能灯" : getIntent().getStringExtra("title");
        freshAirRequestPropertiesBean.setIotId(iotId);
        // Placeholder state before the device answers: power 0, temperature 0.0, wind speed 0,
        // backlight 20, empty timer and filter strings.
        freshAirRequestPropertiesBean.setItems(new FreshAirRequestPropertiesBean.Items(0, 0.0, 0, 0, 20, "", 0, new Object(), "", 0));
    }

    /**
     * 初始化SDK
     */
    private void initSdk() {
        //初始化设备
        panelDevice = new PanelDevice(iotId);
        // initCallback fires once the panel is ready; no other device call is made before it.
        panelDevice.init(this, initCallback);
    }

    /**
     * 初始化回调
     */
    private IPanelCallback initCallback = (success, data) -> {
        // On success the status, properties and event subscription are requested in that order; on
        // failure the device is never queried and the loading overlay stays.
        if (success) {
            getEqStatus();
            getProperties();
            subAllEvents();
        }
        if (!success) {
            ALog.e(TAG, "initSdk fail");
        }
        if (data == null) {
            ALog.e(TAG, "initCallback Object is null");
        }
    };

    /**
     * 获取设备在线状态
     */
    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    /**
     * 获取状态回调
     */
    private IPanelCallback statusCallback = (success, data) -> mHandler.post(() -> {
        if (success) {
            StatusBean statusBean = gson.fromJson(String.valueOf(data), StatusBean.class);
            // A reply without a data part counts as offline (status 0).
            status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;

            // The title shows online only for status 1, while commands also accept status 2.
            if (statusBean.getData() != null && statusBean.getData().getStatus() == 1) {
                simpleToolBar.setTitleState(getString(R.string.device_status_online));
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            }
        } else {
            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            status = 0;
            ToastUtil.showLong(App.getInstance(), String.valueOf(data));
        }

        // The dialog is built on the main thread because this whole callback body runs inside
        // mHandler.post.
        if (status != 1 && status != 2) {
            if (showOfflineHint) {
                showOfflineHint = false;
                InstructionsDialog instructionsDialog = new InstructionsDialog(this);
                instructionsDialog.showDeviceOfflineHintDialog();
            }
        }
    });


    /**
     * 获取设备属性
     */
    public void getProperties() {
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /**
     * Parses the full property reply, fills in missing properties, copies all values into the
     * request bean, then redraws. Unlike statusCallback, the parsing itself is not posted to
     * mHandler.
     */
    private IPanelCallback getEqPropsCallBack = (success, data) -> {
        ALog.d(TAG, "getEqPropsCallBack" + String.valueOf(data));

        try {
            freshAirResponsePropertiesBean = gson.fromJson(String.valueOf(data), FreshAirResponsePropertiesBean.class);
            // Each missing property gets a default (power 0, temperature 20.0, wind speed 1,
            // backlight 20, empty strings, error 0), so refreshUi and the event merge can call
            // getValue() without null checks.
            if (freshAirResponsePropertiesBean.getData().getPowerSwitch() == null) {
                freshAirResponsePropertiesBean.getData().setPowerSwitch(new FreshAirResponsePropertiesBean.DataBean.PowerSwitch(0));
            }

            if (freshAirResponsePropertiesBean.getData().getCurrentTemperature() == null) {
                freshAirResponsePropertiesBean.getData().setCurrentTemperature(new FreshAirResponsePropertiesBean.DataBean.CurrentTemperature(20.0));
            }

            if (freshAirResponsePropertiesBean.getData().getWindSpeed() == null) {
                freshAirResponsePropertiesBean.getData().setWindSpeed(new FreshAirResponsePropertiesBean.DataBean.WindSpeed(1));
            }

            if (freshAirResponsePropertiesBean.getData().getDetectEanbled() == null) {
                freshAirResponsePropertiesBean.getData().setDetectEanbled(new FreshAirResponsePropertiesBean.DataBean.DetectEanbled(0));
            }

            if (freshAirResponsePropertiesBean.getData().getBackLightLevel() == null) {
                freshAirResponsePropertiesBean.getData().setBackLightLevel(new FreshAirResponsePropertiesBean.DataBean.BackLightLevel(20));
            }

            if (freshAirResponsePropertiesBean.getData().getTimerOnOff() == null) {
                freshAirResponsePropertiesBean.getData().setTimerOnOff(new FreshAirResponsePropertiesBean.DataBean.TimerOnOff(""));
            }

            if (freshAirResponsePropertiesBean.getData().getError() == null) {
                freshAirResponsePropertiesBean.getData().setError(new FreshAirResponsePropertiesBean.DataBean.error(0));
            }

            if (freshAirResponsePropertiesBean.getData().getTimerList() == null) {
                freshAirResponsePropertiesBean.getData().setTimerList(new FreshAirResponsePropertiesBean.DataBean.TimerList(new Object()));
            }

            if (freshAirResponsePropertiesBean.getData().getFiltrateExpireTime() == null) {
                freshAirResponsePropertiesBean.getData().setFiltrateExpireTime(new FreshAirResponsePropertiesBean.DataBean.FiltrateExpireTime(""));
            }

            if (freshAirResponsePropertiesBean.getData().getFiltrateExpireEnable() == null) {
                freshAirResponsePropertiesBean.getData().setFiltrateExpireEnable(new FreshAirResponsePropertiesBean.DataBean.FiltrateExpireEnable(0));
            }


            // Replaces the request bean's items entirely, discarding any local change that has not
            // been confirmed yet.
            freshAirRequestPropertiesBean.setItems(
                    new FreshAirRequestPropertiesBean.Items(
                            freshAirResponsePropertiesBean.getData().getPowerSwitch().getValue(),
                            freshAirResponsePropertiesBean.getData().getCurrentTemperature().getValue(),
                            freshAirResponsePropertiesBean.getData().getWindSpeed().getValue(),
                            freshAirResponsePropertiesBean.getData().getDetectEanbled().getValue(),
                            freshAirResponsePropertiesBean.getData().getBackLightLevel().getValue(),
                            freshAirResponsePropertiesBean.getData().getTimerOnOff().getValue(),
                            freshAirResponsePropertiesBean.getData().getError().getValue(),
                            freshAirResponsePropertiesBean.getData().getTimerList().getValue(),
                            freshAirResponsePropertiesBean.getData().getFiltrateExpireTime().getValue(),
                            freshAirResponsePropertiesBean.getData().getFiltrateExpireEnable().getValue()

                    )
            );
            refreshUi(freshAirResponsePropertiesBean, false);
        } catch (Exception e) {
            // When the reply cannot be parsed, for example with no data part, the overlay is still
            // hidden so the screen does not stay in its loading state.
            mHandler.post(() -> {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
            });
        }

    };


    /**
     * 设置单个属性值
     */
    public void setProperties(String key, int item) {
        // Builds the write body by joining strings; the int is written as a bare JSON number. For
        // key "WindSpeed" and item 2 this gives {"iotId":"<iotId>","items":{"WindSpeed":2}}.
        String params = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + item + "}}";
        panelDevice.setProperties(params, setEqPropsCallBack);
    }

    /**
     * Same body as the two-argument form, but the caller handles the reply instead of
     * setEqPropsCallBack.
     */
    public void setProperties(String key, int item, IPanelCallback onAnswerCallback) {
        String params = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + item + "}}";
        panelDevice.setProperties(params, onAnswerCallback);
    }

    /**
     * Same body; setModeEqPropsCallBack re-reads all properties 2 seconds after every reply,
     * whatever the outcome.
     */
    public void setModeProperties(String key, int item) {
        String params = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + item + "}}";
        panelDevice.setProperties(params, setModeEqPropsCallBack);
    }

    /**
     * A double is written through string concatenation, so 25.5 becomes "items":{"key":25.5}.
     */
    public void setProperties(String key, double item) {
        String paramsProperties = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + item + "}}";
        panelDevice.setProperties(paramsProperties, setEqPropsCallBack);
    }

    /**
     * Wraps item in quotes as a JSON string, for values such as TimerOnOff; the text is inserted
     * as it stands.
     */
    public void setStringProperties(String key, String item, IPanelCallback onAnswerCallback) {
        Log.e(TAG, item + ",,,," + key);
        String params = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + "\"" + item + "\"}}";
        panelDevice.setProperties(params, onAnswerCallback);
    }

    /**
     * 设置单个属性值 回调
     */
    private IPanelCallback setEqPropsCallBack = (success, data) -> {
        // String.valueOf turns a null reply into "null", which is not empty, so a null reply goes
        // to the first branch and also triggers the re-read because it lacks "code":200.
        if (!TextUtils.isEmpty(String.valueOf(data))) {
            ALog.d(TAG, "setEqPropsCallBack" + String.valueOf(data));
            // Any reply without "code":200 counts as a failed write; re-reading after 3 seconds
            // replaces the optimistic UI with the device's actual values.
            if (!String.valueOf(data).contains("\"code\":200")) {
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

    /**
     * Every mode write, whether it succeeds or fails, ends in a full property refresh after 2
     * seconds.
     */
    private IPanelCallback setModeEqPropsCallBack = (success, data) -> mHandler.postDelayed(() -> {
        getProperties();
    }, 2000);


    /**
     * 用于执行设备的服务,某些服务没有出参，某些服务有出参。
     */
    public void invokeService(String service) {
        // Sends the given service string unchanged; the reply is only logged.
        panelDevice.invokeService(service, invokeServiceCallBack);
    }

    /**
     * Wraps the argument map in a RequestInvokeServiceBean for this device. When the device is not
     * reachable, it shows a toast and calls onAnswerCallback with false and the offline message at
     * once, without contacting the device.
     */
    public void invokeService(HashMap<String, Object> map, String identifier, IPanelCallback onAnswerCallback) {
        Log.e(TAG, GsonHelper.toJson(map));
        if (status == 1 || status == 2) {
            RequestInvokeServiceBean requestInvokeServiceBean = new RequestInvokeServiceBean();
            requestInvokeServiceBean.setIotId(iotId);
            requestInvokeServiceBean.setIdentifier(identifier);
            requestInvokeServiceBean.setArgs(map);

            invokeServiceRequest(requestInvokeServiceBean, onAnswerCallback);
        } else {
            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_offline));
            onAnswerCallback.onComplete(false, getString(R.string.device_offline));
        }

    }

    /**
     * Serializes with fastjson and forwards the result. If serializing or sending throws, the
     * exception is dropped and onAnswerCallback is never called, so callers get no reply in that
     * case.
     */
    private void invokeServiceRequest(RequestInvokeServiceBean requestInvokeServiceBean, IPanelCallback onAnswerCallback) {
        try {
            String paramms = JSON.toJSONString(requestInvokeServiceBean);
            panelDevice.invokeService(paramms, onAnswerCallback);
        } catch (Exception e) {
        }
    }

    /**
     * 用于执行设备的服务，回调
     */
    private IPanelCallback invokeServiceCallBack = (success, data) -> {
        ALog.d(TAG, success + "invokeServiceCallBack" + String.valueOf(data));
    };

    /**
     * 订阅当前设备所有事件
     */
    public void subAllEvents() {
        // The second callback only logs the subscription result; pushed events arrive at
        // eventCallback.
        panelDevice.subAllEvents(eventCallback, (success, data) -> ALog.d(TAG, success + "subAllEvents==" + String.valueOf(data)));
    }


    /**
     * 设备事件回调
     */
    private IPanelEventCallback eventCallback = (eventType, eventId, data) -> {
        ALog.d(TAG, "eventCallback_data:" + String.valueOf(data));

        try {
            // Any push containing a "status": key triggers a fresh status query in addition to the
            // property merge below.
            if (String.valueOf(data).contains("\"status\":")) {
                getEqStatus();
            }
            // Without a snapshot there is nothing to merge into, so a full property read replaces
            // this event.
            if (freshAirResponsePropertiesBean == null || freshAirResponsePropertiesBean.getData() == null) {
                getProperties();
                return;
            }
            // Events carry only the changed properties under items; each present field replaces
            // the snapshot value and is copied into the request bean.
            FreshAirEventCallbackBean freshAirEventCallbackBean = gson.fromJson(String.valueOf(data), FreshAirEventCallbackBean.class);

            // Only fields present in the event overwrite both beans, and absent fields keep their
            // last values.
            if (freshAirEventCallbackBean.getItems().getPowerSwitch() != null) {
                freshAirResponsePropertiesBean.getData().setPowerSwitch(new FreshAirResponsePropertiesBean.DataBean.PowerSwitch(freshAirEventCallbackBean.getItems().getPowerSwitch().getValue()));
                freshAirRequestPropertiesBean.getItems().setPowerSwitch(freshAirResponsePropertiesBean.getData().getPowerSwitch().getValue());
            }
            if (freshAirEventCallbackBean.getItems().getCurrentTemperature() != null) {
                freshAirResponsePropertiesBean.getData().setCurrentTemperature(new FreshAirResponsePropertiesBean.DataBean.CurrentTemperature(freshAirEventCallbackBean.getItems().getCurrentTemperature().getValue()));
                freshAirRequestPropertiesBean.getItems().setCurrentTemperature(freshAirResponsePropertiesBean.getData().getCurrentTemperature().getValue());
            }
            if (freshAirEventCallbackBean.getItems().getWindSpeed() != null) {
                freshAirResponsePropertiesBean.getData().setWindSpeed(new FreshAirResponsePropertiesBean.DataBean.WindSpeed(freshAirEventCallbackBean.getItems().getWindSpeed().getValue()));
                freshAirRequestPropertiesBean.getItems().setWindSpeed(freshAirResponsePropertiesBean.getData().getWindSpeed().getValue());
            }
            if (freshAirEventCallbackBean.getItems().getDetectEanbled() != null) {
                freshAirResponsePropertiesBean.getData().setDetectEanbled(new FreshAirResponsePropertiesBean.DataBean.DetectEanbled(freshAirEventCallbackBean.getItems().getDetectEanbled().getValue()));
                freshAirRequestPropertiesBean.getItems().setDetectEanbled(freshAirResponsePropertiesBean.getData().getDetectEanbled().getValue());
            }

            if (freshAirEventCallbackBean.getItems().getBackLightLevel() != null) {
                freshAirResponsePropertiesBean.getData().setBackLightLevel(new FreshAirResponsePropertiesBean.DataBean.BackLightLevel(freshAirEventCallbackBean.getItems().getBackLightLevel().getValue()));
                freshAirRequestPropertiesBean.getItems().setBackLightLevel(freshAirResponsePropertiesBean.getData().getBackLightLevel().getValue());
            }

            if (freshAirEventCallbackBean.getItems().getTimerOnOff() != null) {
                freshAirResponsePropertiesBean.getData().setTimerOnOff(new FreshAirResponsePropertiesBean.DataBean.TimerOnOff(freshAirEventCallbackBean.getItems().getTimerOnOff().getValue()));
                freshAirRequestPropertiesBean.getItems().setTimerOnOff(freshAirResponsePropertiesBean.getData().getTimerOnOff().getValue());
            }
            if (freshAirEventCallbackBean.getItems().getError() != null) {
                freshAirResponsePropertiesBean.getData().setError(new FreshAirResponsePropertiesBean.DataBean.error(freshAirEventCallbackBean.getItems().getError().getValue()));
                freshAirRequestPropertiesBean.getItems().setError(freshAirResponsePropertiesBean.getData().getError().getValue());
            }
            if (freshAirEventCallbackBean.getItems().getTimerList() != null) {
                freshAirResponsePropertiesBean.getData().setTimerList(new FreshAirResponsePropertiesBean.DataBean.TimerList(freshAirEventCallbackBean.getItems().getTimerList().getValue()));
                freshAirRequestPropertiesBean.getItems().setTimerList(freshAirResponsePropertiesBean.getData().getTimerList().getValue());
            }
            if (freshAirEventCallbackBean.getItems().getFiltrateExpireTime() != null) {
                freshAirResponsePropertiesBean.getData().setFiltrateExpireTime(new FreshAirResponsePropertiesBean.DataBean.FiltrateExpireTime(freshAirEventCallbackBean.getItems().getFiltrateExpireTime().getValue()));
                freshAirRequestPropertiesBean.getItems().setFiltrateExpireTime(freshAirResponsePropertiesBean.getData().getFiltrateExpireTime().getValue());
            }
            if (freshAirEventCallbackBean.getItems().getFiltrateExpireEnable() != null) {
                freshAirResponsePropertiesBean.getData().setFiltrateExpireEnable(new FreshAirResponsePropertiesBean.DataBean.FiltrateExpireEnable(freshAirEventCallbackBean.getItems().getFiltrateExpireEnable().getValue()));
                freshAirRequestPropertiesBean.getItems().setFiltrateExpireEnable(freshAirResponsePropertiesBean.getData().getFiltrateExpireEnable().getValue());
            }
            // Redraws from the snapshot, so timer, filter and error indicators update from the
            // pushed values.
            refreshUi(freshAirResponsePropertiesBean, false);
        } catch (Exception e) {
            Log.e(".....", e.toString());
        }
    };


    /**
     * isOperation true draws power, temperature and wind speed from the request bean right after a
     * tap. False draws power and wind from the snapshot and also rebuilds the timer hint. Both
     * cases then update the timer label, the filter hint and the error line from the snapshot.
     */
    private void refreshUi(FreshAirResponsePropertiesBean freshAirResponsePropertiesBean, boolean isOperation) {
        mHandler.post(() -> {
            // A malformed value, such as a timer string with fewer than five parts, throws and
            // skips the rest of this redraw instead of crashing.
            try {//避免服务端推送数据有误
                progressBar.hide();
                // The first redraw after loading removes the overlay and shows the content.
                llContent.setVisibility(View.VISIBLE);
                if (isOperation) {

                    if (freshAirRequestPropertiesBean.getItems().getPowerSwitch() == 1) {
                        iv_power.setAlpha(1.0f);
                    } else {
                        iv_power.setAlpha(0.3f);
                    }

                    // The temperature is always taken from the request bean, so it shows the
                    // latest merged or loaded value in both modes.
                    double temInt = freshAirRequestPropertiesBean.getItems().getCurrentTemperature();

                    tem_int.setText(String.valueOf(temInt));
                    temFloat.setVisibility(View.INVISIBLE);
                    int windSpeed = freshAirRequestPropertiesBean.getItems().getWindSpeed();
                    // The speed picks a mipmap by name: speed 2 loads "fanspeed_2".
                    iv_wind_speed.setImageDrawable(getDrawable(ResUtil.getMipmapByName(this, "fanspeed_" + windSpeed)));
                } else {

                    double temInt = freshAirRequestPropertiesBean.getItems().getCurrentTemperature();
                    tem_int.setText(String.valueOf(temInt));

                    if (freshAirResponsePropertiesBean.getData().getPowerSwitch().getValue() == 1) {
                        iv_power.setAlpha(1.0f);
                    } else {
                        iv_power.setAlpha(0.3f);
                    }
                    int windSpeed = freshAirResponsePropertiesBean.getData().getWindSpeed().getValue();
                    iv_wind_speed.setImageDrawable(getDrawable(ResUtil.getMipmapByName(this, "fanspeed_" + windSpeed)));

                    // An empty TimerOnOff means no pending timer, so the hint is hidden.
                    if (freshAirResponsePropertiesBean.getData().getTimerOnOff().getValue().isEmpty() ||
                            freshAirResponsePropertiesBean.getData().getTimerOnOff().getValue().equals("")) {
                        tvTimerShow.setVisibility(View.GONE);
                    } else {
                        // The value splits on "-" into at least five fields; field 2 is the target
                        // power state, and fields 3 and 4 together give the run time.
                        String[] arr = freshAirResponsePropertiesBean.getData().getTimerOnOff().getValue().split("-");
                        int status = new Integer(arr[2]);
                        // The run time in milliseconds is field 4 plus field 3 × 1000; the cancel
                        // value "PowerSwitch-1-0-0-0" gives 0, which is always in the past.
                        long timer = Long.valueOf(arr[4]) + (Long.valueOf(arr[3]) * 1000);
                        long dxValue = System.currentTimeMillis() - timer;
                        // A time already reached hides the hint, so expired timers disappear
                        // without a cancel.
                        if (dxValue > 0) {
                            tvTimerShow.setVisibility(View.GONE);
                        } else {
                            tvTimerShow.setVisibility(View.VISIBLE);
                            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                            Date curDate = new Date(timer);//定时执行时间
                            Date currentTime = new Date(System.currentTimeMillis());
                            String tomorrowShow = getString(R.string.device_timer_tomorrow);
                            // The future run time is labelled for today when its hour and minute
                            // come later than now, and otherwise for tomorrow. For example, at
                            // 22:30 a timer for 07:15 gets the tomorrow text.
                            if (curDate.getHours() > currentTime.getHours()) {
                                tomorrowShow = getString(R.string.device_timer);
                            } else if (curDate.getHours() == currentTime.getHours() && curDate.getMinutes() > currentTime.getMinutes()) {
                                tomorrowShow = getString(R.string.device_timer);
                            }
                            // A target of 1 is shown as turning on; any other target is shown as
                            // turning off.
                            if (status == 1) {
                                tvTimerShow.setText(String.format(tomorrowShow, sdf.format(curDate) + "", getString(R.string.scene_state_start)));
                            } else {
                                tvTimerShow.setText(String.format(tomorrowShow, sdf.format(curDate) + "", getString(R.string.scene_state_close)));
                            }

                        }
                    }
                }
                // The timer button label follows the hint: a visible hint offers cancel, a hidden
                // one offers setting a countdown.
                if (tvTimerShow.getVisibility() != View.VISIBLE) {
                    tv_timer.setText(R.string.device_countdown);
                } else {
                    tv_timer.setText(R.string.device_countdown_cancel);
                }
                // An empty or missing expiry string clears the filter hint; a non-numeric string
                // throws and is caught by the outer try.
                if (!TextUtils.isEmpty(freshAirResponsePropertiesBean.getData().getFiltrateExpireTime().getValue())) {
                    long iotSystemTime = Long.parseLong(freshAirResponsePropertiesBean.getData().getFiltrateExpireTime().getValue()) + 946684800000L;//设备时间以2000-01-01为起点
                    long currnetTime = System.currentTimeMillis();
                    long dxTime = iotSystemTime - currnetTime;
                    // The clean-filter hint shows only while expiry is still ahead; an expiry
                    // already past clears the text.
                    if (dxTime >= 0 && dxTime <= 2678400000L) {//31天内到期提示清洗
                        tvFilterClearStatus.setText(R.string.device_filter_need_clean);
                    } else {
                        tvFilterClearStatus.setText("");
                    }
                } else {
                    tvFilterClearStatus.setText("");
                }

                // Any non-zero error code is shown by inserting its number into the message; 0
                // hides the line.
                if (freshAirResponsePropertiesBean.getData().getError().getValue() != 0) {
                    tvErrorShow.setText(String.format(getString(R.string.device_indoor_temperature_error),
                            freshAirResponsePropertiesBean.getData().getError().getValue() + ""));

                    tvErrorShow.setVisibility(View.VISIBLE);
                } else {
                    tvErrorShow.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                Log.e(".......", e.toString());
            }
        });
    }

    /**
     * Returns the live snapshot object, not a copy, and null before the first successful property
     * read.
     */
    public FreshAirResponsePropertiesBean getResponsePropertiesBean() {
        return freshAirResponsePropertiesBean;
    }


    @Override
    protected void onRestart() {
        // Returning to this screen re-checks online status only; properties are updated by events.
        super.onRestart();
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
        // Drops pending posts, including the delayed 2- and 3-second re-reads, so none runs after
        // the panel is released below.
        mHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            panelDevice.uninit();
        }
    }


    /**
     * Returns 1 only for 0; every other value, such as 1 or 2, gives 0.
     */
    public int switchOpposite(int value) {
        return value == 0 ? 1 : 0;
    }
}
