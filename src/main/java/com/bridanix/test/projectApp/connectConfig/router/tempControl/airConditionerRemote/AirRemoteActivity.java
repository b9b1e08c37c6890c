/*
 * Runs a remote-control screen for an air conditioner that is reached through a PanelDevice from
 * the link SDK. onCreate binds the views, reads the intent extras and sets up the toolbar, then
 * initialises the PanelDevice. When that succeeds, the activity fetches the online status, reads
 * all properties and subscribes to device events. Two beans hold the shared state: the request
 * bean has the values the buttons edit and send, and the response bean has the last reported
 * values. A full property read replaces both beans, while an event merges only the items it
 * carries into both. Each control edits the request bean, redraws at once, sends one property as
 * JSON and may schedule a delayed re-read that redraws from reported data.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.airConditionerRemote;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.google.gson.Gson;
import com.bridanix.test.App;
import com.bridanix.test.R;
import com.bridanix.test.component.LoadingLayout;
import com.bridanix.test.component.ProgressBarView;
import com.bridanix.test.component.TimerSetDialog;
import com.bridanix.test.data.dataClass.RequestInvokeServiceBean;
import com.bridanix.test.data.dataClass.TempLimitVRVBean;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.bridanix.test.utils.GsonHelper;
import com.bridanix.test.utils.ResUtil;
import com.bridanix.test.utils.ToastUtil;
import com.taobao.accs.utl.ALog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class AirRemoteActivity extends AppCompatActivity {
    private static final String TAG = "AirRemoteActivity";
    /**
     * Set to the newest activity in onCreate. onDestroy clears it only if it still points to the
     * activity being destroyed, so an older instance's teardown cannot wipe a newer one.
     */
    public static AirRemoteActivity instance;
    /**
     * Request code used when opening the settings screen; onActivityResult acts on a result only
     * when it comes back under this code.
     */
    private static int requestCode = 96; //页面跳转请求值
    /**
     * Result codes the settings screen can return. 97 makes this screen finish, and 98 comes with
     * a new title in the "title" extra.
     */
    public static int finishResultCode = 97;//finish页面返回值
    public static int titleResultCode = 98;//名称修改之后返回值

    /**
     * Copied from intent extras in initData and forwarded to the settings screen; iotId also
     * addresses every property write built below.
     */
    private String title, iotId, iotDeviceId,  deviceName, productName, productPK, spaceId, spaceName;
    private SimpleToolBar simpleToolBar;
    private Gson gson;
    private PanelDevice panelDevice;
    /**
     * Holds the values the user is steering toward. Clicks change it and refreshUi(…, true) draws
     * from it before the device confirms anything. A property read rebuilds it from the response
     * bean, and each event item overwrites the matching field.
     */
    private AirRemoteRequestPropertiesBean airRemoteRequestPropertiesBean = new AirRemoteRequestPropertiesBean();
    /**
     * Last reported device state. It stays null until the first successful property read; while it
     * is null, eventCallback requests a full read instead of merging.
     */
    private AirRemoteResponsePropertiesBean airRemoteResponsePropertiesBean;
    /**
     * Written only by statusCallback. The value 1 shows the online label and lets commands
     * through. It stays 0 until the first status reply, so every control except the timer refuses
     * input until then.
     */
    private int status = 0;//在线离线状态
    private ImageView ivPower, ivWorkmode, ivFandirection, ivFanspeed, ivSweepWind, ivAcMode, ivWindSpeed, ivAcTempUp, ivAcTempDown, ivTimer;
    private TextView tvTemInt, tvTemFloat, tvHouseTemp, tvTimer, tvTimerShow, tvSweepWindSwitch, tvErrorShow;
    private LoadingLayout progressBar;
    private ScrollView svLayout;
    private RelativeLayout llContent;
    private ProgressBarView pbvProgress;

    //空调三个子模式标识符
    private static final int AC_MODE_HEAT = 1;
    /**
     * Modes 8 and 16 also appear below without a named constant. Mode 8 blocks fan-speed changes,
     * 16 is the default WorkMode filled in when a read lacks it, and any mode other than 1, 2 or 4
     * gets the workmode_3 icon.
     */
    private static final int AC_MODE_COOL = 2;
    private static final int AC_MODE_AUTO = 4;


    /**
     * Created while the activity is constructed on the main thread, so everything posted here runs
     * there. SDK callbacks use it to touch views, and it also carries the delayed re-reads that
     * onDestroy cancels.
     */
    Handler mHandler = new Handler();
    /**
     * Cleared the first time the offline dialog is shown, so that dialog appears at most once for
     * each activity instance.
     */
    private boolean showOfflineHint = true; //显示提示
    /**
     * The defaults 16 and 32 apply until refreshTempLimitUI replaces them with the heat or cool
     * limits of the reported TempLimit. The slider works in offsets from tempMin, and the
     * temperature buttons stop at these bounds.
     */
    private int tempMin = 16;
    private int tempMax = 32;

    /**
     * Recomputed by every refreshUi from BrandID: it becomes false when BrandID is 0xFF and true
     * otherwise. While it is false, every control handler returns without a toast.
     */
    private boolean isConnected = true;  //判断连接状态
    /**
     * Taken from the "isControl" extra (default true) and only forwarded to the settings screen.
     * refreshUi has a parameter with the same name that hides this field inside that method.
     */
    private boolean isControl = true;


    /**
     * Binds the views, prepares the slider and the loading overlay, then installs the listeners.
     * It must run before initToolBar, which uses the simpleToolBar bound here.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        simpleToolBar = (SimpleToolBar) findViewById(R.id.lamps_toolbar);
        ivPower = (ImageView) findViewById(R.id.iv_power);
        ivWorkmode = (ImageView) findViewById(R.id.iv_workmode);
        ivFandirection = (ImageView) findViewById(R.id.iv_fandirection);
        ivFanspeed = (ImageView) findViewById(R.id.iv_fanspeed);
        ivSweepWind = (ImageView) findViewById(R.id.iv_sweep_wind);
        ivAcMode = (ImageView) findViewById(R.id.iv_ac_mode);
        ivWindSpeed = (ImageView) findViewById(R.id.iv_wind_speed);
        llContent = (RelativeLayout) findViewById(R.id.rl_layout);
        pbvProgress = (ProgressBarView) findViewById(R.id.pbv_progress);
        ivAcTempUp = (ImageView) findViewById(R.id.iv_ac_temp_up);
        ivAcTempDown = (ImageView) findViewById(R.id.iv_ac_temp_down);
        tvTemInt = (TextView) findViewById(R.id.tv_tem_int);
        tvTemFloat = (TextView) findViewById(R.id.tv_tem_float);
        tvHouseTemp = (TextView) findViewById(R.id.tv_house_temp);
        ivTimer = (ImageView) findViewById(R.id.iv_timer);
        tvTimerShow = (TextView) findViewById(R.id.tv_timer_show);
        tvTimer = (TextView) findViewById(R.id.tv_timer);
        tvSweepWindSwitch = (TextView) findViewById(R.id.tv_sweep_wind_switch);
        tvErrorShow = (TextView) findViewById(R.id.tv_error_show);



        pbvProgress.setDraggingEnabled(true);
        pbvProgress.setAlpha(1.0F);
        // With the default limits the slider spans 32-16 = 16 steps. Progress 10 therefore shows
        // 16+10 = 26 until the first property read replaces it.
        pbvProgress.setMax(tempMax-tempMin);
        pbvProgress.setProgressSync(10);
        svLayout = (ScrollView) findViewById(R.id.sv_layout);

        // The menu is hidden when the screen is opened from home; initToolBar later applies the
        // same rule again through its setMenu call.
        if (getIntent().getBooleanExtra("isFromHome", false)) {
            simpleToolBar.setMenu(false);
        } else {
            simpleToolBar.setMenu(true);
        }
        gson = new Gson();

        // The overlay sits on top of the content view and stays visible until refreshUi runs or a
        // property read fails, since both of those call hide.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addContentView(progressBar, params);
        progressBar.show("");

        // Only the up/down sweep label is set here. The sweep icon is hidden, and setListener
        // installs no listener on it.
        tvSweepWindSwitch.setText(R.string.mine_ac_wind_switch_up_down);
        ivSweepWind.setVisibility(View.GONE);

        setListener();
    }

    //设置监听
    private void setListener() {
        // Returning false leaves the touch to the slider. Disallowing interception stops the
        // ScrollView from taking over a drag as a scroll.
        pbvProgress.setOnTouchListener((v, event) -> {
            //当列表中包含ProgressBarView时，解决触摸事件问题
            svLayout.requestDisallowInterceptTouchEvent(true);
            return false;
        });
        //升温
        ivAcTempUp.setOnClickListener(v -> {
            // Each command handler except power and timer first passes isContinueSendCMD. That
            // method may show a toast and return false, and in that case nothing is changed or
            // sent.
            if(isContinueSendCMD()==false){
                return;
            }else {
                //自动模式下不能改变温度
                if (airRemoteRequestPropertiesBean.getItems().getWorkMode() == AC_MODE_AUTO) {
                    ToastUtil.showLong(App.getInstance(), getString(R.string.device_air_temp_hint));
                } else {
                    // The bound is checked before the step, so at tempMax nothing happens. From 26
                    // with tempMax 32 the request bean gets 27.0, the screen redraws from it, and
                    // the double overload sends "TargetTemperature":27.0.
                    if (airRemoteRequestPropertiesBean.getItems().getTargetTemperature() < tempMax) {
                        pbvProgress.setClickBtnUp();
                        double targetTemp = airRemoteRequestPropertiesBean.getItems().getTargetTemperature() + 1;
                        airRemoteRequestPropertiesBean.getItems().setTargetTemperature(targetTemp);
                        refreshUi(airRemoteResponsePropertiesBean,true);
                        setProperties("TargetTemperature", targetTemp);
                    }
                }
            }
        });
        //降温
        ivAcTempDown.setOnClickListener(v -> {
            if(isContinueSendCMD()==false){
                return;
            }else {
                //自动模式下不能改变温度
                if (airRemoteRequestPropertiesBean.getItems().getWorkMode() == AC_MODE_AUTO) {
                    ToastUtil.showLong(App.getInstance(), getString(R.string.device_air_temp_hint));
                } else {
                    // This mirrors the up button. At tempMin the press is ignored; otherwise the
                    // target drops by exactly 1, for example from 26 to 25.0, and the new value is
                    // sent.
                    if (airRemoteRequestPropertiesBean.getItems().getTargetTemperature() > tempMin) {
                        pbvProgress.setClickBtnDown();
                        double targetTemp = airRemoteRequestPropertiesBean.getItems().getTargetTemperature() - 1;
                        airRemoteRequestPropertiesBean.getItems().setTargetTemperature(targetTemp);
                        refreshUi(airRemoteResponsePropertiesBean,true);
                        setProperties("TargetTemperature", targetTemp);
                    }
                }
            }
        });
        //中间的温度
        pbvProgress.setOnDataChangedListener((progress, fromUser) -> {
            // Progress is an offset from tempMin. With limits 16..32, progress 10 gives 26. The
            // clamp pulls any value outside the current limits back to the nearer bound, for
            // example 15 becomes 16 and 33 becomes 32.
            int tempProgress = (int) (tempMin + progress);
            if (tempProgress < tempMin || tempProgress > tempMax) {
                if(tempProgress<tempMin){
                    tempProgress = tempMin;
                }else {
                    tempProgress = tempMax;
                }
            }
            // Only a change marked as coming from the user stores and sends a value. Any other
            // change just relabels the whole-number display and hides the fraction view.
            if (fromUser) {
                airRemoteRequestPropertiesBean.getItems().setTargetTemperature(tempProgress);
                refreshUi(airRemoteResponsePropertiesBean,true);
                // This uses the int overload, so a drag sends a whole number such as
                // "TargetTemperature":26. The buttons go through the double overload and send
                // 26.0.
                setProperties("TargetTemperature", tempProgress);
            } else {
                tvTemInt.setText(String.valueOf(tempProgress));
                tvTemFloat.setVisibility(View.INVISIBLE);
            }
        });
        //点击power键
        ivPower.setOnClickListener(v -> {
            // Power checks only the connection flag and the online status, not the current power
            // state. It is therefore the one command that still works while the unit is off.
            if(isConnected ==false){
                return;
            }else {
                if(status != 1){
                    ToastUtil.showLong(App.getInstance(),getString(R.string.device_offline));
                }else {
                    // Toggles through switchOpposite: 0 becomes 1, and any other value, including
                    // unexpected ones, becomes 0.
                    int power = airRemoteRequestPropertiesBean.getItems().getPowerSwitch();
                    power = switchOpposite(power);
                    airRemoteRequestPropertiesBean.getItems().setPowerSwitch(power);
                    refreshUi(airRemoteResponsePropertiesBean,true);
                    setProperties("PowerSwitch", power);
                }
            }
        });

        //模式转换
        ivWorkmode.setOnClickListener(v -> {
            if(isContinueSendCMD()==false){
                return;
            }else {
                // Mode cycling depends on MainSet. With MainSet 1 only heat (1) and auto (4)
                // alternate: 1 goes to 4, anything else goes to 1. Otherwise modes are powers of
                // two and double each press. With MainSet 2 the cycle is 2→4→8→2, and from 1
                // the next mode is 2. With any other MainSet the cycle is 1→2→4→8→1.
                int ac_mode = AC_MODE_COOL;
                // MainSet is read from the response bean, so the cycle follows the last reported
                // value. A read that lacked MainSet stores 0, and 0 falls through to the last
                // branch with the 1→2→4→8 cycle.
                if(airRemoteResponsePropertiesBean.getData().getMainSet().getValue()==1){
                    if(airRemoteRequestPropertiesBean.getItems().getWorkMode()==AC_MODE_HEAT){
                        ac_mode = AC_MODE_AUTO;
                    }else {
                        ac_mode = AC_MODE_HEAT;
                    }
                }else if (airRemoteResponsePropertiesBean.getData().getMainSet().getValue()==2){
                    if(airRemoteRequestPropertiesBean.getItems().getWorkMode()<8){
                        ac_mode = airRemoteRequestPropertiesBean.getItems().getWorkMode() * 2;
                    }else {
                        ac_mode = AC_MODE_COOL;
                    }
                }else {
                    if(airRemoteRequestPropertiesBean.getItems().getWorkMode()<8){
                        ac_mode = airRemoteRequestPropertiesBean.getItems().getWorkMode() * 2;
                    }else {
                        ac_mode = AC_MODE_HEAT;
                    }
                }
                // The mode icon in refreshUi(…, true) is drawn from the response bean. The new
                // icon therefore appears only when an event reports the mode or the re-read
                // scheduled by the mode callback arrives.
                airRemoteRequestPropertiesBean.getItems().setWorkMode(ac_mode);
                refreshUi(airRemoteResponsePropertiesBean,true);
                // Goes through setModeProperties, whose callback re-reads all properties after 2 s
                // whatever the reply. That read runs refreshTempLimitUI, which switches the slider
                // limits for the new mode; the optimistic redraw does not do that.
                setModeProperties("WorkMode", ac_mode);
            }
        });
        //上下风向
        ivFandirection.setOnClickListener(v -> {
            if(isContinueSendCMD()==false){
                return;
            }else {
                // The same toggle as power, applied to VerticalSwitch: 1 lights the direction icon
                // and anything else dims it.
                int verticalSwitch = airRemoteRequestPropertiesBean.getItems().getVerticalSwitch();
                verticalSwitch = switchOpposite(verticalSwitch);
                airRemoteRequestPropertiesBean.getItems().setVerticalSwitch(verticalSwitch);
                refreshUi(airRemoteResponsePropertiesBean,true);
                setProperties("VerticalSwitch", verticalSwitch);
            }
        });
        //风速调档
        ivFanspeed.setOnClickListener(v -> {
            if(isContinueSendCMD()==false){
                return;
            }else {
                //工作模式为8时风速不能调节
                if(airRemoteRequestPropertiesBean.getItems().getWorkMode()==8){
                    ToastUtil.showLong(App.getInstance(), getString(R.string.device_vrv_fanSpeed_hint));
                }else {
                    //风速只有3档，到3档后重置为1
                    int windSpeed;
                    // Speeds step 1→2→3→1. A stored 0, for example from the placeholder items,
                    // steps to 1, and any value of 3 or more wraps to 1.
                    if(airRemoteRequestPropertiesBean.getItems().getWindSpeed() >= 3){
                        windSpeed = 1;
                    }else {
                        windSpeed = airRemoteRequestPropertiesBean.getItems().getWindSpeed()+1;
                    }
                    airRemoteRequestPropertiesBean.getItems().setWindSpeed(windSpeed);
                    refreshUi(airRemoteResponsePropertiesBean,true);
                    setProperties("WindSpeed", windSpeed);
                }
            }
        });
        // The timer checks only the connection flag, not the online or power state. The visibility
        // of tvTimerShow serves as its state: hidden means set a new timer, and visible means
        // cancel the one shown.
        ivTimer.setOnClickListener(v -> {
            if (isConnected) {
                if (tvTimerShow.getVisibility() != View.VISIBLE) {
                    // The dialog receives the reported power state, which makes the response bean
                    // a precondition here: it must exist before the timer button is tapped.
                    TimerSetDialog dialog = new TimerSetDialog(this, airRemoteResponsePropertiesBean.getData().getPowerSwitch().getValue());
                    dialog.setOnBtnClickListener(new TimerSetDialog.OnBtnClickListener() {
                        @Override
                        public void onRightClick(View v) {
                            // Sends the string chosen in the dialog as a quoted TimerOnOff value.
                            // The dialog stays open until a success reply, so a failed send can be
                            // retried from it.
                            setStringProperties("TimerOnOff", dialog.getChooseValue(),
                                    (status, data) -> {
                                        // Success means the SDK status is true and the reply text
                                        // contains the substring "code":200; anything else is
                                        // reported as a failed send.
                                        if (status && !TextUtils.isEmpty(data.toString()) && data.toString().contains("\"code\":200")) {
                                            // The reply may not arrive on the main thread, so the
                                            // toast, the timer line and the dismiss all go through
                                            // mHandler.
                                            mHandler.post(() -> {
                                                ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_cmd_send_succeed));
                                                tvTimerShow.setVisibility(View.VISIBLE);
                                                tvTimerShow.setText(dialog.getChooseValueShow());
                                                dialog.dismiss();
                                            });
                                        } else {
                                            mHandler.post(() ->
                                                    ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_cmd_send_failed)));
                                        }
                                    });
                        }

                        @Override
                        public void onLeftClick(View v) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    tvTimer.setText(R.string.mine_device_timer_cancel);
                    int powerSwitch = airRemoteResponsePropertiesBean.getData().getPowerSwitch().getValue();
                    // The cancel string keeps the five-field format that refreshUi parses: power,
                    // target state, seconds and start time. For power 1 it is
                    // "PowerSwitch-1-0-0-0". Its due time is 0 + 0*1000, which is in the past, so
                    // the next redraw hides the timer line.
                    String value = "PowerSwitch-" + powerSwitch + "-" + (powerSwitch == 0 ? 1 : 0) + "-0" + "-0";
                    setStringProperties("TimerOnOff", value,
                            (status, data) -> {
                                if (status && !TextUtils.isEmpty(data.toString()) && data.toString().contains("\"code\":200")) {
                                    mHandler.post(() -> {
                                        ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.mine_device_timer_cancel_success));
                                        tvTimerShow.setVisibility(View.GONE);
                                        tvTimer.setText(R.string.mine_device_timer);
                                    });
                                } else {
                                    mHandler.post(() -> {
                                        ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.mine_device_timer_cancel_fail));
                                    });
                                }
                            });
                }
            }
        });
    }

    /**
     * 判断各个控制命令开关的逻辑
     */
    private boolean isContinueSendCMD(){
        // Checks run in order. A lost connection fails silently, offline status shows the offline
        // toast, and power off shows the turn-on hint. Power is read from the request bean, so an
        // optimistic power-on already counts before the device confirms it.
        if(isConnected ==false){
            return false;
        }else {
            if(status != 1){
                ToastUtil.showLong(App.getInstance(),getString(R.string.device_offline));
                return false;
            }else {
                if(airRemoteRequestPropertiesBean.getItems().getPowerSwitch() == 0){
                    ToastUtil.showLong(App.getInstance(),getString(R.string.mine_turn_on_power_hint));
                    return false;
                }
            }
            return true;
        }
    }

    private void initToolBar() {
        // The title comes from initData, so that method must run before this one. A title returned
        // later by the settings screen is applied through onActivityResult.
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
                    public void onTitleClick(View v) {

                    }

                    @Override
                    public void onMenuClick(View v) {
                        // The settings screen gets the identifiers, the online status and four
                        // reported properties. Note that "device_name" carries the screen title,
                        // while "deviceName" carries the extra read in initData.
                        Intent intent = new Intent(AirRemoteActivity.this, MoreSettingActivity.class);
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
                        // Each of the four properties falls back when no read has arrived or the
                        // value is missing: BackLightLevel to 20, and DetectEanbled, BrandID and
                        // MainSet to 0.
                        if (airRemoteResponsePropertiesBean != null && airRemoteResponsePropertiesBean.getData() != null
                                && airRemoteResponsePropertiesBean.getData().getBackLightLevel() != null) {
                            intent.putExtra("BackLightLevel", airRemoteResponsePropertiesBean.getData().getBackLightLevel().getValue());
                        } else {
                            intent.putExtra("BackLightLevel", 20);
                        }

                        if (airRemoteResponsePropertiesBean != null && airRemoteResponsePropertiesBean.getData() != null
                                && airRemoteResponsePropertiesBean.getData().getDetectEanbled() != null) {
                            intent.putExtra("DetectEanbled", airRemoteResponsePropertiesBean.getData().getDetectEanbled().getValue());
                        } else {
                            intent.putExtra("DetectEanbled", 0);
                        }

                        if (airRemoteResponsePropertiesBean != null && airRemoteResponsePropertiesBean.getData() != null
                                && airRemoteResponsePropertiesBean.getData().getBrandID() != null) {
                            intent.putExtra("BrandID", airRemoteResponsePropertiesBean.getData().getBrandID().getValue());
                        } else {
                            intent.putExtra("BrandID", 0);
                        }

                        if (airRemoteResponsePropertiesBean != null && airRemoteResponsePropertiesBean.getData() != null
                                && airRemoteResponsePropertiesBean.getData().getMainSet() != null) {
                            intent.putExtra("MainSet", airRemoteResponsePropertiesBean.getData().getMainSet().getValue());
                        } else {
                            intent.putExtra("MainSet", 0);
                        }

                        // Started for a result under requestCode. Only result codes 97 and 98
                        // coming back under that code trigger anything here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        AirRemoteActivity.this.startActivityForResult(intent, requestCode);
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
        isControl = getIntent().getBooleanExtra("isControl",true);
        // An empty or missing "title" extra is replaced by a fixed default string.
        title = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "智能灯";
        airRemoteRequestPropertiesBean.setIotId(iotId);
        // Placeholder items until the first read: power 0, wind speed 1, backlight 20, the rest
        // zero or empty. Because power is 0, isContinueSendCMD turns down every command except
        // power until real values arrive.
        airRemoteRequestPropertiesBean.setItems(new AirRemoteRequestPropertiesBean.Items(0,0,0,
                0,1,0,0,20,new Object(),"",0));
    }

    private void initSdk() {
        // The PanelDevice is bound to iotId, and every later call goes through it. onDestroy
        // uninitialises it.
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);
    }

    /**
     * Status, properties and the event subscription are requested only after a successful init. A
     * failed init is only logged, which leaves the loading overlay showing.
     */
    private IPanelCallback initCallback = (status, data) -> {
        if (status) {
            getEqStatus();
            getProperties();
            subAllEvents();
        }
        if (!status) {
            ALog.e(TAG, "initSdk fail");
        }
        if (data == null) {
            ALog.e(TAG, "initCallback Object is null");
        }
    };

    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    public void getProperties() {
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /**
     * The JSON is built by string concatenation. For iotId "d1", setProperties("WindSpeed", 2)
     * sends {"iotId":"d1","items":{"WindSpeed":2}}. Its callback re-reads properties after 3 s
     * unless the reply shows code 200.
     */
    public void setProperties(String identify, int value) {
        String prop = "{" +
                "\"iotId\":\"" + iotId + "\"," +
                "\"items\":" +
                "{\"" + identify + "\":" + value + "}" +
                "}";
        panelDevice.setProperties(prop, setEqPropsCallBack);

    }
    /**
     * Same payload shape as setProperties(String, int), but the reply goes to
     * setModeEqPropsCallBack, which always schedules a re-read.
     */
    public void setModeProperties(String identify, int value) {
        String prop = "{" +
                "\"iotId\":\"" + iotId + "\"," +
                "\"items\":" +
                "{\"" + identify + "\":" + value + "}" +
                "}";
        panelDevice.setProperties(prop, setModeEqPropsCallBack);

    }

    /**
     * The double is written with Java's default double-to-string form, so 27 goes out as 27.0 in
     * the items object.
     */
    public void setProperties(String identify, double value) {
        String prop = "{" +
                "\"iotId\":\"" + iotId + "\"," +
                "\"items\":" +
                "{\"" + identify + "\":" + value + "}" +
                "}";
        panelDevice.setProperties(prop, setEqPropsCallBack);
    }

    /**
     * The value goes between quotes exactly as given, for example
     * "TimerOnOff":"PowerSwitch-1-0-0-0", and the caller supplies the callback that handles the
     * reply.
     */
    public void setStringProperties(String identify, String value, IPanelCallback callback) {
        String prop = "{" +
                "\"iotId\":\"" + iotId + "\"," +
                "\"items\":" +
                "{\"" + identify + "\":\"" + value + "\"}" +
                "}";
        panelDevice.setProperties(prop, callback);
    }

    /**
     * The identifier string itself is passed as the service payload, and the reply is only logged.
     */
    public void invokeService(String identify) {
        panelDevice.invokeService(identify, invokeServiceCallBack);
    }

    /**
     * Wraps the identifier and arguments into a RequestInvokeServiceBean addressed to this device.
     * invokeServiceRequest then serialises it and sends it.
     */
    public void invokeService(HashMap<String, Object> args, String identifier, IPanelCallback callback) {
        RequestInvokeServiceBean requestInvokeServiceBean = new RequestInvokeServiceBean();
        requestInvokeServiceBean.setIotId(iotId);
        requestInvokeServiceBean.setIdentifier(identifier);
        requestInvokeServiceBean.setArgs(args);
        invokeServiceRequest(requestInvokeServiceBean, callback);
    }

    private void invokeServiceRequest(RequestInvokeServiceBean requestInvokeServiceBean, IPanelCallback callback) {
        // The bean is serialised with fastjson. Any exception thrown here is caught and dropped,
        // and the callback is not called when serialisation itself throws.
        try {
            String invokeServicePat = JSON.toJSONString(requestInvokeServiceBean);
            panelDevice.invokeService(invokeServicePat, callback);
        } catch (Exception e) {
        }
    }

    public void subAllEvents() {
        // The first callback receives device events; the second only logs whether the subscription
        // succeeded.
        panelDevice.subAllEvents(eventCallback, (status, response) -> ALog.d(TAG, status + "subAllEvents==" + response));
    }

    /***
     * 获取物模型值
     */
    private IPanelCallback getEqPropsCallBack = (status, data) -> {
        ALog.d(TAG, "getEqPropsCallBack" + data);
        try {
            // Replaces the response bean with the freshly parsed reply. Every item missing from
            // the reply then gets a default: target 26, room temperature 20, WorkMode 16, wind
            // speed 1, backlight 20, TempLimit 16..32 for both heat and cool, and 0 or empty for
            // the rest.
            airRemoteResponsePropertiesBean = gson.fromJson(String.valueOf(data), AirRemoteResponsePropertiesBean.class);
            if(airRemoteResponsePropertiesBean.getData().getPowerSwitch()==null){
                airRemoteResponsePropertiesBean.getData().setPowerSwitch(new AirRemoteResponsePropertiesBean.DataBean.PowerSwitch(0));
            }
            if(airRemoteResponsePropertiesBean.getData().getCurrentTemperature()==null){
                airRemoteResponsePropertiesBean.getData().setCurrentTemperature(new AirRemoteResponsePropertiesBean.DataBean.CurrentTemperature(20));
            }
            if(airRemoteResponsePropertiesBean.getData().getTargetTemperature()==null) {
                airRemoteResponsePropertiesBean.getData().setTargetTemperature(new AirRemoteResponsePropertiesBean.DataBean.TargetTemperature(26));
            }
            if(airRemoteResponsePropertiesBean.getData().getWorkMode()==null) {
                airRemoteResponsePropertiesBean.getData().setWorkMode(new AirRemoteResponsePropertiesBean.DataBean.WorkMode(16));
            }
            if(airRemoteResponsePropertiesBean.getData().getWindSpeed()==null) {
                airRemoteResponsePropertiesBean.getData().setWindSpeed(new AirRemoteResponsePropertiesBean.DataBean.WindSpeed(1));
            }
            if(airRemoteResponsePropertiesBean.getData().getVerticalSwitch()==null){
                airRemoteResponsePropertiesBean.getData().setVerticalSwitch(new AirRemoteResponsePropertiesBean.DataBean.VerticalSwitch(0));
            }
            if(airRemoteResponsePropertiesBean.getData().getDetectEanbled()==null) {
                airRemoteResponsePropertiesBean.getData().setDetectEanbled(new AirRemoteResponsePropertiesBean.DataBean.DetectEanbled(0));
            }
            if(airRemoteResponsePropertiesBean.getData().getBackLightLevel()==null){
                airRemoteResponsePropertiesBean.getData().setBackLightLevel(new AirRemoteResponsePropertiesBean.DataBean.BackLightLevel(20));
            }
            if(airRemoteResponsePropertiesBean.getData().getCountDownList()==null){
                airRemoteResponsePropertiesBean.getData().setCountDownList(new AirRemoteResponsePropertiesBean.DataBean.CountDownList(new Object()));
            }
            if(airRemoteResponsePropertiesBean.getData().getTimerOnOff()==null){
                airRemoteResponsePropertiesBean.getData().setTimerOnOff(new AirRemoteResponsePropertiesBean.DataBean.TimerOnOff(""));
            }
            if(airRemoteResponsePropertiesBean.getData().getTempLimit()==null){
                airRemoteResponsePropertiesBean.getData().setTempLimit(
                        new AirRemoteResponsePropertiesBean.DataBean.TempLimit(new TempLimitVRVBean(16,32,16,32)));
            }
            if(airRemoteResponsePropertiesBean.getData().getBrandID()==null){
                airRemoteResponsePropertiesBean.getData().setBrandID(new AirRemoteResponsePropertiesBean.DataBean.BrandID(0));
            }
            if(airRemoteResponsePropertiesBean.getData().getMainSet()==null){
                airRemoteResponsePropertiesBean.getData().setMainSet(new AirRemoteResponsePropertiesBean.DataBean.MainSet(0));
            }
            if(airRemoteResponsePropertiesBean.getData().getError()==null){
                airRemoteResponsePropertiesBean.getData().setError(new AirRemoteResponsePropertiesBean.DataBean.error(0));
            }
            // The request bean is rebuilt entirely from reported values, so any optimistic edit
            // that the device has not reported back is discarded here.
            airRemoteRequestPropertiesBean.setItems(new AirRemoteRequestPropertiesBean.Items(
                    airRemoteResponsePropertiesBean.getData().getPowerSwitch().getValue(),
                    airRemoteResponsePropertiesBean.getData().getCurrentTemperature().getValue(),
                    airRemoteResponsePropertiesBean.getData().getTargetTemperature().getValue(),
                    airRemoteResponsePropertiesBean.getData().getWorkMode().getValue(),
                    airRemoteResponsePropertiesBean.getData().getWindSpeed().getValue(),
                    airRemoteResponsePropertiesBean.getData().getVerticalSwitch().getValue(),
                    airRemoteResponsePropertiesBean.getData().getDetectEanbled().getValue(),
                    airRemoteResponsePropertiesBean.getData().getBackLightLevel().getValue(),
                    airRemoteResponsePropertiesBean.getData().getCountDownList().getValue(),
                    airRemoteResponsePropertiesBean.getData().getTimerOnOff().getValue(),
                    airRemoteResponsePropertiesBean.getData().getError().getValue()
            ));
            // Redraws from reported data. This is the only route by which refreshTempLimitUI and
            // the timer line are updated.
            refreshUi(airRemoteResponsePropertiesBean, false);
        } catch (Exception e) {
            // If parsing fails, for example when the reply has no data object, the overlay is
            // still removed and the content shown. The beans keep whatever they held before.
            mHandler.post(() -> {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
            });
        }
    };

    /**
     * 设置正常物模型
     */
    private IPanelCallback setEqPropsCallBack = (status, data) -> {
        // When the data is null it turns into the text "null", which is not empty and lacks code
        // 200. So a null reply, an empty reply and a non-200 reply all schedule a full re-read
        // after 3 s to undo the optimistic redraw.
        if (!TextUtils.isEmpty(String.valueOf(data))) {
            ALog.d(TAG, "setEqPropsCallBack" + data);
            if (!String.valueOf(data).contains("\"code\":200")) {
                mHandler.postDelayed(() -> getProperties(), 3000);
            }
        } else {
            mHandler.postDelayed(() -> getProperties(), 3000);
        }
    };

    /**
     * 设置模式
     */
    private IPanelCallback setModeEqPropsCallBack = (status, data) -> {
        // The reply content is ignored. A re-read after 2 s always follows a mode write, which
        // brings the mode icon and the temperature limits up to date.
        mHandler.postDelayed(() -> getProperties(), 2000);
    };

    /**
     * 获取物模型状态
     */
    private IPanelCallback statusCallback = (status, data) -> mHandler.post(() -> {
        // The whole callback body runs on the main thread because it is posted through mHandler.
        if (status) {
            StatusBean statusBean = gson.fromJson(String.valueOf(data), StatusBean.class);
            // A reply without a data object counts as offline (0). Only 1 shows the online label;
            // any other value dims the slider.
            this.status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
            if (statusBean.getData() != null && statusBean.getData().getStatus() == 1) {
                simpleToolBar.setTitleState(getString(R.string.device_status_online));
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                pbvProgress.setDraggingEnabled(false);
                pbvProgress.setAlpha(0.3F);
            }
        } else {
            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            pbvProgress.setDraggingEnabled(false);
            pbvProgress.setAlpha(0.3F);
            this.status = 0;
            // On a failed status call the raw SDK data is shown as a toast and the device is
            // treated as offline.
            ToastUtil.showLong(App.getInstance(), String.valueOf(data));
        }
        // Runs after either branch. The offline dialog is shown the first time the status is not
        // 1, and never again for this activity.
        if (this.status != 1 && showOfflineHint) {
            showOfflineHint = false;
            InstructionsDialog instructionsDialog = new InstructionsDialog(this);
            instructionsDialog.showDeviceOfflineHintDialog();
        }
    });

    /**
     * 服务调用
     */
    private IPanelCallback invokeServiceCallBack = (status, data) -> ALog.d(TAG, status + "invokeServiceCallBack" + data);

    /**
     * 上报事件
     */
    private IPanelEventCallback eventCallback = (id, topic, data) -> {
        // Each event is logged, then may trigger a status refresh and a property merge; an
        // exception while parsing or merging is only logged.
        ALog.d(TAG, "eventCallback_data:" + data);
        try {
            // A plain substring test on the raw event text. If it finds a status field, the online
            // state is fetched again, and the property merge below still runs.
            if (String.valueOf(data).contains("\"status\":")) {
                getEqStatus();
            }
            // Without a baseline there is nothing to merge into, so a full read is requested and
            // the event's items are dropped.
            if (airRemoteResponsePropertiesBean == null || airRemoteResponsePropertiesBean.getData() == null) {
                getProperties();
                return;
            }
            // Only items present in the event are merged, so absent ones keep their last values.
            // TempLimit, BrandID, MainSet and Error update just the reported bean.
            AirRemoteEventCallbackBean bean = gson.fromJson(String.valueOf(data), AirRemoteEventCallbackBean.class);
            // Each reported item is copied into both beans. A report therefore overrides any value
            // the user pressed since, and both the optimistic and the reported redraw paths see
            // it.
            if (bean.getItems().getPowerSwitch() != null) {
                airRemoteResponsePropertiesBean.getData().setPowerSwitch(new AirRemoteResponsePropertiesBean.DataBean.PowerSwitch(bean.getItems().getPowerSwitch().getValue()));
                airRemoteRequestPropertiesBean.getItems().setPowerSwitch(airRemoteResponsePropertiesBean.getData().getPowerSwitch().getValue());
            }
            if (bean.getItems().getCurrentTemperature() != null) {
                airRemoteResponsePropertiesBean.getData().setCurrentTemperature(new AirRemoteResponsePropertiesBean.DataBean.CurrentTemperature(bean.getItems().getCurrentTemperature().getValue()));
                airRemoteRequestPropertiesBean.getItems().setCurrentTemperature(airRemoteResponsePropertiesBean.getData().getCurrentTemperature().getValue());
            }
            if (bean.getItems().getTargetTemperature() != null) {
                airRemoteResponsePropertiesBean.getData().setTargetTemperature(new AirRemoteResponsePropertiesBean.DataBean.TargetTemperature(bean.getItems().getTargetTemperature().getValue()));
                airRemoteRequestPropertiesBean.getItems().setTargetTemperature(airRemoteResponsePropertiesBean.getData().getTargetTemperature().getValue());
            }
            if (bean.getItems().getWorkMode() != null) {
                airRemoteResponsePropertiesBean.getData().setWorkMode(new AirRemoteResponsePropertiesBean.DataBean.WorkMode(bean.getItems().getWorkMode().getValue()));
                airRemoteRequestPropertiesBean.getItems().setWorkMode(airRemoteResponsePropertiesBean.getData().getWorkMode().getValue());
            }
            if (bean.getItems().getWindSpeed() != null) {
                airRemoteResponsePropertiesBean.getData().setWindSpeed(new AirRemoteResponsePropertiesBean.DataBean.WindSpeed(bean.getItems().getWindSpeed().getValue()));
                airRemoteRequestPropertiesBean.getItems().setWindSpeed(airRemoteResponsePropertiesBean.getData().getWindSpeed().getValue());
            }
            if (bean.getItems().getVerticalSwitch() != null) {
                airRemoteResponsePropertiesBean.getData().setVerticalSwitch(new AirRemoteResponsePropertiesBean.DataBean.VerticalSwitch(bean.getItems().getVerticalSwitch().getValue()));
                airRemoteRequestPropertiesBean.getItems().setVerticalSwitch(airRemoteResponsePropertiesBean.getData().getVerticalSwitch().getValue());
            }
            if (bean.getItems().getDetectEanbled() != null) {
                airRemoteResponsePropertiesBean.getData().setDetectEanbled(new AirRemoteResponsePropertiesBean.DataBean.DetectEanbled(bean.getItems().getDetectEanbled().getValue()));
                airRemoteRequestPropertiesBean.getItems().setDetectEanbled(airRemoteResponsePropertiesBean.getData().getDetectEanbled().getValue());
            }
            if (bean.getItems().getBackLightLevel() != null) {
                airRemoteResponsePropertiesBean.getData().setBackLightLevel(new AirRemoteResponsePropertiesBean.DataBean.BackLightLevel(bean.getItems().getBackLightLevel().getValue()));
                airRemoteRequestPropertiesBean.getItems().setBackLightLevel(airRemoteResponsePropertiesBean.getData().getBackLightLevel().getValue());
            }
            if (bean.getItems().getCountDownList() != null) {
                airRemoteResponsePropertiesBean.getData().setCountDownList(new AirRemoteResponsePropertiesBean.DataBean.CountDownList(bean.getItems().getCountDownList().getValue()));
                airRemoteRequestPropertiesBean.getItems().setCountDownList(airRemoteResponsePropertiesBean.getData().getCountDownList().getValue());
            }
            if (bean.getItems().getTimerOnOff() != null) {
                airRemoteResponsePropertiesBean.getData().setTimerOnOff(new AirRemoteResponsePropertiesBean.DataBean.TimerOnOff(bean.getItems().getTimerOnOff().getValue()));
                airRemoteRequestPropertiesBean.getItems().setTimerOnOff(airRemoteResponsePropertiesBean.getData().getTimerOnOff().getValue());
            }
            if (bean.getItems().getTempLimit() != null) {
                airRemoteResponsePropertiesBean.getData().setTempLimit(new AirRemoteResponsePropertiesBean.DataBean.TempLimit(bean.getItems().getTempLimit().getValue()));
            }
            if (bean.getItems().getBrandID() != null) {
                airRemoteResponsePropertiesBean.getData().setBrandID(new AirRemoteResponsePropertiesBean.DataBean.BrandID(bean.getItems().getBrandID().getValue()));
            }
            if (bean.getItems().getMainSet() != null) {
                airRemoteResponsePropertiesBean.getData().setMainSet(new AirRemoteResponsePropertiesBean.DataBean.MainSet(bean.getItems().getMainSet().getValue()));
            }
            if (bean.getItems().getError() != null) {
                airRemoteResponsePropertiesBean.getData().setError(new AirRemoteResponsePropertiesBean.DataBean.error(bean.getItems().getError().getValue()));
            }
            // Redraws from the merged response bean, which also reapplies the temperature limits
            // and the timer line.
            refreshUi(airRemoteResponsePropertiesBean, false);
        } catch (Exception e) {
            Log.e(".....", e.toString());
        }
    };

    /**
     * 刷新界面
     */
    private void refreshUi(AirRemoteResponsePropertiesBean airRemoteResponsePropertiesBean, boolean isControl) {
        // All view work is posted to the main thread and any exception is only logged. The
        // parameters hide the fields of the same names, so isControl here is the argument. True
        // draws the user's pending values from the request bean; false draws reported values and
        // also updates room temperature, limits and timer.
        mHandler.post(() -> {
            try {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
                int tempInt;
                if (isControl) {
                    if (airRemoteRequestPropertiesBean.getItems().getPowerSwitch() == 1) {
                        ivPower.setAlpha(1.0F);
                        pbvProgress.setDraggingEnabled(true);
                        pbvProgress.setAlpha(1.0F);
                    } else {
                        ivPower.setAlpha(0.3F);
                        pbvProgress.setDraggingEnabled(false);
                        pbvProgress.setAlpha(0.3F);
                    }
                    // The target is truncated for display: 26.5 shows as 26, and the slider gets
                    // 26 - tempMin, which is 10 with tempMin 16.
                    tempInt = (int) (airRemoteRequestPropertiesBean.getItems().getTargetTemperature());
                    tvTemInt.setText(String.valueOf(tempInt));
                    tvTemFloat.setVisibility(View.INVISIBLE);
                    pbvProgress.setProgress(tempInt - tempMin);
                    //上下风向
                    if(airRemoteRequestPropertiesBean.getItems().getVerticalSwitch()==1){
                        ivFandirection.setAlpha(1.0F);
                    }else {
                        ivFandirection.setAlpha(0.3F);
                    }
                    //风扇档位
                    if(airRemoteRequestPropertiesBean.getItems().getWindSpeed()==0){
                        ivWindSpeed.setImageDrawable(getDrawable(R.mipmap.workmode_0));
                    }else {
                        // Wind speed n looks for a mipmap named "fanspeed_n". If none exists,
                        // lookup returns 0 and the workmode_0 image is used, just as for speed 0.
                        if (ResUtil.getMipmapByName(this,"fanspeed_" + airRemoteRequestPropertiesBean.getItems().getWindSpeed()) != 0) {
                            ivWindSpeed.setImageDrawable(getDrawable(ResUtil.getMipmapByName(this, "fanspeed_" + airRemoteRequestPropertiesBean.getItems().getWindSpeed())));
                        } else {
                            ivWindSpeed.setImageDrawable(getDrawable(R.mipmap.workmode_0));
                        }
                    }
                    //空调模式
                    if (airRemoteResponsePropertiesBean.getData().getWorkMode().getValue() == AC_MODE_HEAT) {
                        ivAcMode.setImageDrawable(getDrawable(R.mipmap.workmode_2));
                    } else  if (airRemoteResponsePropertiesBean.getData().getWorkMode().getValue() == AC_MODE_COOL) {
                        ivAcMode.setImageDrawable(getDrawable(R.mipmap.workmode_1));
                    }else  if (airRemoteResponsePropertiesBean.getData().getWorkMode().getValue() == AC_MODE_AUTO) {
                        ivAcMode.setImageDrawable(getDrawable(R.mipmap.workmode_4));
                    }else {
                        ivAcMode.setImageDrawable(getDrawable(R.mipmap.workmode_3));
                    }
                } else {
                    // The room temperature uses Java's default double text, so a reported 20 shows
                    // as 20.0 in the formatted label.
                    String text = String.format(getString(R.string.device_indoor_temperature), Double.toString(airRemoteResponsePropertiesBean.getData().getCurrentTemperature().getValue()));
                    tvHouseTemp.setText(text);

                    if (airRemoteResponsePropertiesBean.getData().getPowerSwitch().getValue() == 1) {
                        ivPower.setAlpha(1.0F);
                        pbvProgress.setDraggingEnabled(true);
                        pbvProgress.setAlpha(1.0F);
                    } else {
                        ivPower.setAlpha(0.3F);
                        pbvProgress.setDraggingEnabled(false);
                        pbvProgress.setAlpha(0.3F);
                    }
                    // Limits and the drag state are refreshed only here, from reported data. The
                    // checks after the branches can still disable the slider again.
                    refreshTempLimitUI(airRemoteResponsePropertiesBean);
                    //上下风向
                    if(airRemoteRequestPropertiesBean.getItems().getVerticalSwitch()==1){
                        ivFandirection.setAlpha(1.0F);
                    }else {
                        ivFandirection.setAlpha(0.3F);
                    }
                    //风扇档位
                    if (airRemoteResponsePropertiesBean.getData().getWindSpeed().getValue() == 0) {
                        ivWindSpeed.setImageDrawable(getDrawable(R.mipmap.workmode_0));
                    } else {
                        if (ResUtil.getMipmapByName(this,"fanspeed_" + airRemoteResponsePropertiesBean.getData().getWindSpeed().getValue()) != 0) {
                            ivWindSpeed.setImageDrawable(getDrawable(ResUtil.getMipmapByName(this, "fanspeed_" +
                                    airRemoteResponsePropertiesBean.getData().getWindSpeed().getValue())));
                        } else {
                            ivWindSpeed.setImageDrawable(getDrawable(R.mipmap.workmode_0));
                        }
                    }
                    //空调模式
                    if (airRemoteResponsePropertiesBean.getData().getWorkMode().getValue() == AC_MODE_HEAT) {
                        ivAcMode.setImageDrawable(getDrawable(R.mipmap.workmode_2));
                    } else  if (airRemoteResponsePropertiesBean.getData().getWorkMode().getValue() == AC_MODE_COOL) {
                        ivAcMode.setImageDrawable(getDrawable(R.mipmap.workmode_1));
                    }else  if (airRemoteResponsePropertiesBean.getData().getWorkMode().getValue() == AC_MODE_AUTO) {
                        ivAcMode.setImageDrawable(getDrawable(R.mipmap.workmode_4));
                    }else {
                        ivAcMode.setImageDrawable(getDrawable(R.mipmap.workmode_3));
                    }
                    if (airRemoteResponsePropertiesBean.getData().getTimerOnOff().getValue().isEmpty() ||
                            airRemoteResponsePropertiesBean.getData().getTimerOnOff().getValue().equals("")) {
                        tvTimerShow.setVisibility(View.GONE);
                    } else {
                        // TimerOnOff is split on "-". Field 2 is the on/off target, field 3 a
                        // delay in seconds and field 4 a start time in milliseconds. A string with
                        // fewer than five fields throws here, and the outer catch ends the redraw.
                        String[] strs = airRemoteResponsePropertiesBean.getData().getTimerOnOff().getValue().split("-");
                        int onOffInt = new Integer(strs[2]);
                        long timeStart = Long.valueOf(strs[4]);
                        long diff = Long.valueOf(strs[3]);

                        // Due time = start + delay*1000. With start 1000000 ms and delay 600 s the
                        // due time is 1600000 ms. The line is shown only while that moment is now
                        // or later.
                        if (((timeStart + (diff * 1000)) - System.currentTimeMillis()) >= 0) {
                            tvTimerShow.setVisibility(View.VISIBLE);
                            SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
                            Date date = new Date(timeStart + (1000 * diff));
                            Date date1 = new Date(System.currentTimeMillis());
                            String day = getString(R.string.device_timer_tomorrow);
                            // Picks the "today" string only when the due hour and minute come
                            // after the current ones. For example, due 01:15 while it is 22:30
                            // gives 1 < 22, so the tomorrow string is kept.
                            if (date.getHours() > date1.getHours()) {
                                day = getString(R.string.device_timer);
                            } else if (date.getHours() == date1.getHours() && date.getMinutes() > date1.getMinutes()) {
                                day = getString(R.string.device_timer);
                            }

                            // Target state 1 uses the start wording; every other value uses the
                            // close wording.
                            if (onOffInt == 1) {
                                tvTimerShow.setText(String.format(day, formatter.format(date), getString(R.string.device_state_start)));
                            } else {
                                tvTimerShow.setText(String.format(day, formatter.format(date), getString(R.string.device_state_close)));
                            }
                        } else {
                            tvTimerShow.setVisibility(View.GONE);
                        }
                    }
                }

                // Runs after either branch. Offline status always leaves the slider disabled and
                // dimmed, whatever the power or mode logic set before.
                if(status != 1){
                    pbvProgress.setDraggingEnabled(false);
                    pbvProgress.setAlpha(0.3F);
                }
                // The timer label follows the visibility of the timer line, which is the same
                // state the timer button reads to choose between setting and cancelling.
                if (tvTimerShow.getVisibility() != View.VISIBLE) {
                    tvTimer.setText(R.string.mine_device_timer);
                } else {
                    tvTimer.setText(R.string.mine_device_timer_cancel);
                }

                // BrandID 0xFF (255) dims the whole content, shows a fixed message and clears
                // isConnected, which makes every control return silently until a later redraw sees
                // another BrandID.
                if(airRemoteResponsePropertiesBean.getData().getBrandID().getValue() == 0xFF) {
                    isConnected = false;
                    llContent.setAlpha(0.3F);
                    tvErrorShow.setText(getString(R.string.device_vrv_brand_id_255));
                    tvErrorShow.setAlpha(1.0F);
                    tvErrorShow.setVisibility(View.VISIBLE);
                    pbvProgress.setDraggingEnabled(false);
                    pbvProgress.setAlpha(0.3F);
                }else {
                    isConnected = true;
                    llContent.setAlpha(1.0F);
                    tvErrorShow.setVisibility(View.GONE);
                }
                //错误码不为0时显示
                if(airRemoteResponsePropertiesBean.getData().getError().getValue() != 0){
                    // A non-zero error code replaces the error text and makes it visible. When
                    // BrandID is also 255, the error code message is the one that is shown.
                    tvErrorShow.setText(String.format(getString(R.string.device_indoor_temperature_error),
                            ""+airRemoteResponsePropertiesBean.getData().getError().getValue()));
                    tvErrorShow.setVisibility(View.VISIBLE);
                }
            }catch (Exception e){
                Log.e(".......",e.toString());
            }
        });
    }

    /**
     * 更新温度限制
     */
    private void refreshTempLimitUI(AirRemoteResponsePropertiesBean airRemoteResponsePropertiesBean) {
        // The TempLimit value goes through a JSON round trip, so whatever object type the parsed
        // bean holds there comes out as a TempLimitVRVBean.
        TempLimitVRVBean tempLimitVRVBean = GsonHelper.parse(GsonHelper.toJson(
                airRemoteResponsePropertiesBean.getData().getTempLimit().getValue()), TempLimitVRVBean.class);
        int coolMin = tempLimitVRVBean.getCoolMin();
        int coolMax = tempLimitVRVBean.getCoolMax();
        int heatMin = tempLimitVRVBean.getHeatMin();
        int heatMax = tempLimitVRVBean.getHeatMax();
        int workMode = airRemoteResponsePropertiesBean.getData().getWorkMode().getValue();
        // Mode 1 uses the heat limits and every other mode uses the cool limits, and these become
        // the bounds the buttons and the slider use from now on.
        if(workMode==1){
            //制热
            tempMax = heatMax;
            tempMin = heatMin;
        }else {
            //其他模式
            tempMax = coolMax;
            tempMin = coolMin;
        }
        // With cool limits 18..30 the slider gets max 12. A target of 24 then sits at progress 6.
        pbvProgress.setMax(tempMax - tempMin);
        //自动模式时 禁用拖动温度调节
        if (workMode != AC_MODE_AUTO && airRemoteResponsePropertiesBean.getData().
                getPowerSwitch().getValue() == 1) {
            pbvProgress.setDraggingEnabled(true);
            pbvProgress.setAlpha(1.0F);
        } else {
            pbvProgress.setDraggingEnabled(false);
            pbvProgress.setAlpha(0.3F);
        }
        // The slider follows the reported target, truncated to a whole degree and offset from the
        // new tempMin.
        int tempInt = (int) airRemoteResponsePropertiesBean.getData().getTargetTemperature().getValue();
        tvTemInt.setText(String.valueOf(tempInt));
        tvTemFloat.setVisibility(View.INVISIBLE);
        pbvProgress.setProgress(tempInt - tempMin);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The status is refreshed on return to this screen; the null check skips it if the SDK
        // device was never created.
        if (panelDevice != null)
            getEqStatus();
    }

    /**
     * Returns 1 only for 0; every other input, not just 1, returns 0.
     */
    public int switchOpposite(int value) {
        return value == 0 ? 1 : 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters. Views must exist before the toolbar is set up, and iotId must be read
        // by initData before initSdk builds the PanelDevice from it.
        setContentView(R.layout.device_air_remote_layout);
        instance = this;
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending posts, including delayed property re-reads, so none of them runs against
        // the released PanelDevice.
        mHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            panelDevice.uninit();
        }
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks need this screen's request code. Result 97 closes this screen too, and
        // result 98 shows the returned "title" extra in the toolbar.
        if (requestCode == this.requestCode && resultCode == finishResultCode) {
            finish();
        }
        if (requestCode == this.requestCode && resultCode == titleResultCode) {
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
    }
}
