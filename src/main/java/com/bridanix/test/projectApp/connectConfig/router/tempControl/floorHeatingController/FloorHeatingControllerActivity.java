/*
 * Shows and controls one floor heating device through the Alink SDK's PanelDevice, identified by
 * the iotId in the launching intent. Start-up reads the intent, builds the views and toolbar, then
 * initialises the device. When init succeeds it fetches the online status and the properties, and
 * subscribes to pushed events. Two beans hold the shared state: the response bean is the last
 * device snapshot, completed with defaults and patched by events; the request bean mirrors it but
 * is edited first by the controls, so the screen reacts before the device answers. Writes go out
 * as small JSON property requests, a failed write schedules a fresh property read three seconds
 * later, and refreshUi posts every view update to the main thread.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.floorHeatingController;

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
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog;
import com.bridanix.test.projectApp.connectConfig.router.tempControl.floorHeatingController.setting.FloorHeatingSettingActivity;
import com.bridanix.test.utils.ToastUtil;
import com.taobao.accs.utl.ALog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class FloorHeatingControllerActivity extends AppCompatActivity {

    private static final String TAG = "FloorHeatingControllerActivity";
    /**
     * Assigned in onCreate to the activity being created, so it refers to the latest instance.
     */
    public static FloorHeatingControllerActivity instance;
    /**
     * One of the two result codes checked in onActivityResult; this one closes the screen, while
     * titleResultCode brings a new title in the "title" extra. Both are public so other classes
     * can return them.
     */
    public static int finishResultCode = 0x61;
    /**
     * Request code used to launch the settings screen; onActivityResult ignores results that carry
     * any other code.
     */
    private static int requestCode = 0x60;
    public static int titleResultCode = 0x62;
    private Gson gson;
    private RelativeLayout llContent;
    private LoadingLayout progressBar;
    private SimpleToolBar simpleToolBar;
    private TextView tvHouseTemp, tvTemInt, tvTemFloat, tvErrHint,tvTimer;
    TextView tvTimerShow;
    private ScrollView svLayout;

    private ImageView ivPower, ivTimer, ivAcTempUp, ivAcTempDown;

    private ProgressBarView pbvProgress;

    private String title;
    private String iotId;
    private String productName;
    private String productPK;
    private String spaceId;
    private String spaceName;
    private String deviceName;
    private String iotDeviceId;

    private PanelDevice panelDevice;

    /**
     * Local, editable copy of the device properties. The controls change it first and the screen
     * redraws from it, so it can run ahead of the device until the change is confirmed or
     * refreshed. initData fills it with zeros, so power reads as off until the properties arrive.
     */
    private FloorHeatingRequestPropertiesBean floorHeatingRequestPropertiesBean = new FloorHeatingRequestPropertiesBean();
    /**
     * Last device snapshot from getProperties, null until the first reply is parsed.
     * getEqPropsCallBack fills any missing field with a default and eventCallback patches it.
     */
    private FloorHeatingResponsePropertiesBean floorHeatingResponsePropertiesBean;
    /**
     * Online flag: 1 is online and anything else is offline. The power and temperature buttons
     * refuse to act unless it is 1, and refreshUi locks the slider otherwise.
     */
    private int status = 0;
    /**
     * Created while the activity is constructed, so it posts to the main thread; SDK callbacks
     * route every view change through it, and onDestroy clears it.
     */
    Handler mHandler = new Handler();
    /**
     * Lets the offline dialog appear at most once per activity instance, although status is read
     * again on restart and on status events.
     */
    private boolean showOfflineHint = true;

    /**
     * Read from the intent with a default of true and only forwarded to the settings screen.
     */
    private boolean isControl = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_floor_heating_layout);
        instance = this;
        // Order matters: initToolBar needs the title set by initData, and initSdk needs iotId from
        // initData. initView runs first so that every view exists before listeners and callbacks
        // touch it.
        initView();
        initData();
        initToolBar();
        initSdk();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // this.requestCode names the static field, because the parameter of the same name shadows
        // it. Both checks share that request code and differ only in resultCode.
        super.onActivityResult(requestCode, resultCode, data);
        //接收从设置页发送过来的关闭通知
        if (requestCode == this.requestCode && resultCode == finishResultCode) {
            finish();
        }
        //接收从设置页发送过来的修改标题的通知
        if (requestCode == this.requestCode && resultCode == titleResultCode) {
            // The new title is kept in the field, so later launches of settings receive it as the
            // device_name extra.
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
    }

    /**
     * 初始化设置界面的基础用户界面
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        tvHouseTemp = (TextView) this.findViewById(R.id.tv_house_temp);
        tvTimerShow = (TextView) this.findViewById(R.id.tv_timer_show);

        ivPower = findViewById(R.id.iv_power);
        ivTimer = findViewById(R.id.iv_timer);

        llContent = findViewById(R.id.rl_layout);

        pbvProgress = findViewById(R.id.pbv_progress);
        ivAcTempUp = findViewById(R.id.iv_ac_temp_up);

        ivAcTempDown = findViewById(R.id.iv_ac_temp_down);
        tvTemInt = findViewById(R.id.tv_tem_int);
        tvTemFloat = findViewById(R.id.tv_tem_float);
        tvErrHint = findViewById(R.id.tv_err_hint);
        // tvTimer is the timer button's label; refreshUi switches it between the set text and the
        // cancel text depending on whether tvTimerShow is visible.
        tvTimer = findViewById(R.id.tv_mode_switch);


        // The slider has 61 steps (0..60). Step 10 shows 10.0 °C until device values arrive.
        pbvProgress.setDraggingEnabled(true);
        pbvProgress.setAlpha(1);
        // With a max of 60, the slider listener maps progress to progress / 2 + 5, so 0 is 5 °C
        // and 60 is 35 °C in half-degree steps; refreshUi applies the reverse mapping.
        pbvProgress.setMax(60);
        pbvProgress.setProgressSync(10);

        svLayout = findViewById(R.id.inner_scroll_view);
        //判断是否是从首页进入的详情页
        boolean isFromHome = getIntent().getBooleanExtra("isFromHome", false);
        if (isFromHome) {//隐藏详情页按钮
            simpleToolBar.setMenu(false);
        } else {
            simpleToolBar.setMenu(true);
        }

        gson = new Gson();

        //加载缓冲动画正在加载的时候
        progressBar = new LoadingLayout(this);
        // The loading view is laid over the content and stays up until refreshUi or the properties
        // failure path hides it.
        FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mParams.gravity = Gravity.CENTER;
        this.addContentView(progressBar, mParams);
        progressBar.show("");
        // Listeners are attached last, after every view and gson exist, because they reference
        // them.
        setListener();
    }

    /**
     * 点击事件的处理
     */
    private void setListener() {
        // Stops the enclosing ScrollView from intercepting while the slider is touched, so a drag
        // does not scroll the page. Returning false leaves the event to the slider itself.
        pbvProgress.setOnTouchListener((view, motionEvent) -> {
            svLayout.requestDisallowInterceptTouchEvent(true);
            return false;
        });

        ivAcTempUp.setOnClickListener(view -> {
            // The checks run in order: offline first, then power off (read from the local request
            // bean), then the 35 °C ceiling. A press at the ceiling does nothing and shows no
            // message.
            if (status != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }
            if (floorHeatingRequestPropertiesBean.getItems().getPowerSwitch() == 0) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.mine_turn_on_power_hint));
                return;
            }
            if (floorHeatingRequestPropertiesBean.getItems().getTargetTemperature() < 35) {
                pbvProgress.setClickBtnUp();//实现温度的加
                // 0.5 is exact in binary, so the steps stay exact: 34.5 + 0.5 gives exactly 35.0,
                // after which the < 35 check stops further presses.
                double tmp =  floorHeatingRequestPropertiesBean.getItems().getTargetTemperature()+ 0.5;
                floorHeatingRequestPropertiesBean.getItems().setTargetTemperature(tmp);
                // Redraws from the local bean, which is safe with a null snapshot because the
                // isControl=true branch does not read it, then sends the new target. If the write
                // fails, setEqPropsCallBack reads the device again after three seconds and the
                // display snaps back.
                refreshUi(floorHeatingResponsePropertiesBean, true);
                setProperties("TargetTemperature", tmp);
            }
        });

        ivAcTempDown.setOnClickListener(view -> {
            if (status != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }
            if (floorHeatingRequestPropertiesBean.getItems().getPowerSwitch() == 0) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.mine_turn_on_power_hint));
                return;
            }
            // Mirror of the up button with a 5.0 floor: 5.5 steps down to 5.0, and presses at 5.0
            // are ignored.
            if (floorHeatingRequestPropertiesBean.getItems().getTargetTemperature() > 5.0) {
                pbvProgress.setClickBtnDown();//实现温度的减
                double tmp = floorHeatingRequestPropertiesBean.getItems().getTargetTemperature() - 0.5;
                floorHeatingRequestPropertiesBean.getItems().setTargetTemperature(tmp);
                refreshUi(floorHeatingResponsePropertiesBean, true);
                setProperties("TargetTemperature", tmp);
            }
        });

        // Progress is floored and mapped to half degrees: a value of 45.7 floors to 45 and gives
        // 45 / 2 + 5 = 27.5 °C. Only a touch drag writes the target; any other change just updates
        // the displayed number.
        pbvProgress.setOnDataChangedListener((value, touchDrag) -> {
            double tmp = new Double(value.floatValue());
            tmp = Math.floor(tmp);
            tmp = tmp / 2 + 5;
            if (touchDrag) {//手动拖动
                // The clamp keeps every write within 5..35 even if the slider reports a value
                // outside 0..60.
                if (tmp < 5) {
                    tmp = 5;
                } else if (tmp > 35) {
                    tmp = 35;
                }

                floorHeatingRequestPropertiesBean.getItems().setTargetTemperature(tmp);
                refreshUi(floorHeatingResponsePropertiesBean, true);
                // Takes the same redraw-then-send path as the buttons; each call of this listener
                // with touchDrag true sends one request.
                setProperties("TargetTemperature", tmp);


            } else {//实时值
                // A non-drag change only refreshes the integer part and the half-degree marker.
                // For example, 27.5 shows 27 with the marker, while 35 hides the marker because
                // the maximum is a whole degree.
                int tempInt = (int) tmp;
                if (tempInt < 5) {
                    tempInt = 5;
                } else if (tempInt > 35) {
                    tempInt = 35;
                }
                tvTemInt.setText(String.valueOf(tempInt));
                if (tmp - (int) tmp > 0 && tempInt < 35) {
                    tvTemFloat.setVisibility(View.VISIBLE);
                } else {
                    tvTemFloat.setVisibility(View.INVISIBLE);
                }
            }
        });

        ivPower.setOnClickListener(view -> {
            if (status != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }
            // Toggles the locally held power value rather than the device snapshot, so a second
            // quick press flips it back before any confirmation. The int overload of setProperties
            // sends it as a bare number.
            int tag = switchOpposite(floorHeatingRequestPropertiesBean.getItems().getPowerSwitch());
            floorHeatingRequestPropertiesBean.getItems().setPowerSwitch(tag);
            refreshUi(floorHeatingResponsePropertiesBean, true);
            setProperties("PowerSwitch", tag);
        });

        ivTimer.setOnClickListener(view -> {
            // The timer needs a parsed snapshot; before the properties arrive, a press is ignored
            // without feedback.
            if (floorHeatingResponsePropertiesBean == null || floorHeatingResponsePropertiesBean.getData() == null) {
                return;
            }
            // The visibility of the pending-timer text decides the mode: hidden means setting a
            // new timer through the dialog, visible means cancelling the existing one.
            if (tvTimerShow.getVisibility() != View.VISIBLE) {
                // The dialog receives the device's current power value from the snapshot, not from
                // the local bean.
                TimerSetDialog dialog = new TimerSetDialog(this,floorHeatingResponsePropertiesBean.getData().getPowerSwitch().getValue());
                dialog.setOnBtnClickListener(new TimerSetDialog.OnBtnClickListener() {
                    @Override
                    public void onLeftClick(View view) {
                        dialog.dismiss();
                    }

                    @Override
                    public void onRightClick(View view) {
                        // Success is judged by the reply text containing "code":200. Views change
                        // only on success, and the changes are posted through mHandler so the
                        // views are touched on the main thread.
                        setStringProperties("TimerOnOff", dialog.getChooseValue(), (b, object) -> {
                            if (b && !TextUtils.isEmpty(object.toString()) && object.toString().contains("\"code\":200")) {
                                mHandler.post(() -> {
                                    ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_cmd_send_succeed));
                                    tvTimerShow.setVisibility(View.VISIBLE);
                                    tvTimerShow.setText(dialog.getChooseValueShow());
                                    // The dialog closes only on success, so after a failure the
                                    // user can retry with the same choice.
                                    dialog.dismiss();
                                });
                            } else {
                                mHandler.post(() -> ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_cmd_send_failed)));
                            }
                        });
                    }
                });
                dialog.show();
            } else {
                tvTimer.setText(R.string.mine_device_timer_cancel);
                int value = floorHeatingResponsePropertiesBean.getData().getPowerSwitch().getValue();
                // Cancelling sends a TimerOnOff string with zero time fields; for example, power 1
                // gives "PowerSwitch-1-0-0-0". If that value comes back, refreshUi computes time
                // 0, which lies in the past, so the pending text stays hidden.
                setStringProperties("TimerOnOff", "PowerSwitch-"+value+"-"+switchOpposite(value)+"-0-0", (b, object) -> {
                    if (b && !TextUtils.isEmpty(object.toString()) && object.toString().contains("\"code\":200")) {
                        mHandler.post(() -> {
                            ToastUtil.showLong(App.getInstance().getActivity(),getString(R.string.mine_device_timer_cancel_success));
                            tvTimerShow.setVisibility(View.GONE);
                            tvTimer.setText(R.string.mine_device_timer);
                        });
                    } else {
                        mHandler.post(() -> ToastUtil.showLong(App.getInstance().getActivity(),getString(R.string.mine_device_timer_cancel_fail)));
                    }
                });
            }
        });
    }
    /**
     * Returns 1 for 0 and 0 for any other value, so 2 also maps to 0; every call is logged.
     */
    public int switchOpposite(int tag) {//取反
        Log.e("...DeviceManager","switchOpposite.."+tag);
        if (tag == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * 初始化自带的导航条(这种情况我们采用简单的自定义的导航条)
     */
    private void initToolBar() {
        // Runs after initData so the title is set. The menu button follows the same isFromHome
        // extra that initView used.
        simpleToolBar
                .setTitle(title)//设置标题文本
                .setTitleColor(Color.WHITE)//设置标题文本颜色
                .setBack(true)//显示左边返回键
                .setMenu(!getIntent().getBooleanExtra("isFromHome", false))//显示右边菜单键
                .isShowBottomLine(false)//隐藏底边线
                .setBackGround(Color.TRANSPARENT)//设置背景色为透明
                .setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onBackClick(View view) {
                        FloorHeatingControllerActivity.this.finish();
                    }

                    @Override
                    public void onMenuClick(View view) {
                        // Passes the identity extras from the launching intent, the current status
                        // and the settings-related properties. The device_name extra carries the
                        // screen title.
                        Intent intent = new Intent(FloorHeatingControllerActivity.this, FloorHeatingSettingActivity.class);
                        intent.putExtra("iotId", iotId);//将iotid传到设置的界面
                        intent.putExtra("device_name", title);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("device_pk", productPK);
                        intent.putExtra("spaceId", spaceId);
                        intent.putExtra("spaceName", spaceName);
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("isControl", isControl);
                        intent.putExtra("status", status);
                        intent.putExtra("iotDeviceId", iotDeviceId);
                        // Each property falls back to a fixed default only when no parsed data
                        // exists, that is, before a properties reply arrives or when the reply had
                        // no data object. Once a reply is parsed, getEqPropsCallBack has already
                        // filled every missing field, so the snapshot value is used.
                        if (floorHeatingResponsePropertiesBean != null &&
                                floorHeatingResponsePropertiesBean.getData() != null &&
                                floorHeatingResponsePropertiesBean.getData().getWorkMode() != null) {
                            intent.putExtra("WorkMode", floorHeatingResponsePropertiesBean.getData().getWorkMode().getValue());
                        } else {
                            intent.putExtra("WorkMode", 16);
                        }
                        if (floorHeatingResponsePropertiesBean != null &&
                                floorHeatingResponsePropertiesBean.getData() != null &&
                                floorHeatingResponsePropertiesBean.getData().getEnableColdProtect() != null) {
                            intent.putExtra("EnableColdProtect", floorHeatingResponsePropertiesBean.getData().getEnableColdProtect().getValue());
                        } else {
                            intent.putExtra("EnableColdProtect", 0);
                        }
                        if (floorHeatingResponsePropertiesBean != null &&
                                floorHeatingResponsePropertiesBean.getData() != null &&
                                floorHeatingResponsePropertiesBean.getData().getSensorSelect() != null) {
                            intent.putExtra("SensorSelect", floorHeatingResponsePropertiesBean.getData().getSensorSelect().getValue());
                        } else {
                            intent.putExtra("SensorSelect", 0);
                        }
                        if (floorHeatingResponsePropertiesBean != null &&
                                floorHeatingResponsePropertiesBean.getData() != null &&
                                floorHeatingResponsePropertiesBean.getData().getDetectEanbled() != null) {
                            intent.putExtra("DetectEanbled", floorHeatingResponsePropertiesBean.getData().getDetectEanbled().getValue());
                        } else {
                            intent.putExtra("DetectEanbled", 0);
                        }
                        if (floorHeatingResponsePropertiesBean != null &&
                                floorHeatingResponsePropertiesBean.getData() != null &&
                                floorHeatingResponsePropertiesBean.getData().getTemperatureSetback() != null) {
                            intent.putExtra("TemperatureSetback", floorHeatingResponsePropertiesBean.getData().getTemperatureSetback().getValue());
                        } else {
                            intent.putExtra("TemperatureSetback", 1f);
                        }
                        if (floorHeatingResponsePropertiesBean != null &&
                                floorHeatingResponsePropertiesBean.getData() != null &&
                                floorHeatingResponsePropertiesBean.getData().getIndoorSensorOffset() != null) {
                            intent.putExtra("IndoorSensorOffset", floorHeatingResponsePropertiesBean.getData().getIndoorSensorOffset().getValue());
                        } else {
                            intent.putExtra("IndoorSensorOffset", 0f);
                        }
                        if (floorHeatingResponsePropertiesBean != null &&
                                floorHeatingResponsePropertiesBean.getData() != null &&
                                floorHeatingResponsePropertiesBean.getData().getOutDoorSensorOffset() != null) {
                            intent.putExtra("OutDoorSensorOffset", floorHeatingResponsePropertiesBean.getData().getOutDoorSensorOffset().getValue());
                        } else {
                            intent.putExtra("OutDoorSensorOffset", 0f);
                        }
                        if (floorHeatingResponsePropertiesBean != null &&
                                floorHeatingResponsePropertiesBean.getData() != null &&
                                floorHeatingResponsePropertiesBean.getData().getHotProtectSet() != null) {
                            intent.putExtra("HotProtectSet", floorHeatingResponsePropertiesBean.getData().getHotProtectSet().getValue());
                        } else {
                            intent.putExtra("HotProtectSet", 80);
                        }
                        if (floorHeatingResponsePropertiesBean != null &&
                                floorHeatingResponsePropertiesBean.getData() != null &&
                                floorHeatingResponsePropertiesBean.getData().getColdProtectSet() != null) {
                            intent.putExtra("ColdProtectSet", floorHeatingResponsePropertiesBean.getData().getColdProtectSet().getValue());
                        } else {
                            intent.putExtra("ColdProtectSet", 5);
                        }
                        if (floorHeatingResponsePropertiesBean != null &&
                                floorHeatingResponsePropertiesBean.getData() != null &&
                                floorHeatingResponsePropertiesBean.getData().getBackLightLevel() != null) {
                            intent.putExtra("BackLightLevel", floorHeatingResponsePropertiesBean.getData().getBackLightLevel().getValue());
                        } else {
                            intent.putExtra("BackLightLevel", 20);
                        }
                        if (floorHeatingResponsePropertiesBean != null &&
                                floorHeatingResponsePropertiesBean.getData() != null &&
                                floorHeatingResponsePropertiesBean.getData().getOutDoorSensorRes() != null) {
                            intent.putExtra("OutDoorSensorRes", floorHeatingResponsePropertiesBean.getData().getOutDoorSensorRes().getValue());
                        } else {
                            intent.putExtra("OutDoorSensorRes", 10);
                        }
                        
                        
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // Launched for a result with requestCode, so onActivityResult receives the
                        // close and rename codes.
                        FloorHeatingControllerActivity.this.startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onTitleClick(View view) {

                    }
                });
    }

    /**
     * 获取我们传递过来的参数数据，用来后续使用
     */
    private void initData() {
        // Every value comes from the launching intent, and a missing string extra stays null.
        // initSdk relies on iotId.
        iotId = getIntent().getStringExtra("iotId");
        productName = getIntent().getStringExtra("product_name");
        productPK = getIntent().getStringExtra("device_pk");
        spaceId = getIntent().getStringExtra("spaceId");
        spaceName = getIntent().getStringExtra("spaceName");
        deviceName = getIntent().getStringExtra("deviceName");
        isControl = getIntent().getBooleanExtra("isControl", true);
        iotDeviceId = getIntent().getStringExtra("iotDeviceId");
        //未传标题时使用默认标题
        title = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "智能灯";
        // Seeds the request bean so the control handlers can read it before the device answers.
        // Power 0 makes the temperature buttons show the power hint instead of acting.
        floorHeatingRequestPropertiesBean.setIotId(iotId);
        // The arguments follow the same order as in getEqPropsCallBack, so this sets
        // OutDoorSensorRes to 10, a placeholder object for the countdown list, an empty timer
        // string and zero for every numeric field before them.
        floorHeatingRequestPropertiesBean.setItems(new FloorHeatingRequestPropertiesBean.Items(
                0,0,0,0,0,0,0,0,0f,0f,0f,0,0,0f,10,new Object(),"",0));
    }

    //初始化SDK
    private void initSdk() {
        // The device object is bound to iotId here and every later SDK call goes through it;
        // initCallback continues start-up once init completes.
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);
    }


    /**
     * 获取设备的状态
     */
    public void getEqStatus() {//这个是获取设备的当前状态
        // The result arrives in statusCallback. This is called at start-up, on restart and
        // whenever an event mentions status.
        panelDevice.getStatus(statusCallback);
    }

    /**
     * 获取设备的属性
     */
    public void getProperties() {
        // The result goes to getEqPropsCallBack. This also runs three seconds after a failed
        // write, and when an event arrives before any snapshot exists.
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /**
     * 设置设备的属性
     *
     * @param key
     * @param value
     */
    public void setProperties(String key, int value) {
        // Builds, for example, {"iotId":"X","items":{"PowerSwitch":1}} by string concatenation,
        // with the value as a bare number and the key inserted exactly as given.
        String request = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + value + "}}";
        panelDevice.setProperties(request, setEqPropsCallBack);
    }

    public void setStringProperties(String key, String value,IPanelCallback callback) {
        // Same shape, but the value is quoted as a JSON string and the caller supplies the
        // callback, so the shared retry in setEqPropsCallBack does not apply.
        String request = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + "\"" + value + "\"}}";
        Log.e("............", request);
        panelDevice.setProperties(request, callback);
    }

    /**
     * 设置设备的属性
     *
     * @param key
     * @param value
     */
    public void setProperties(String key, double value) {
        // Double overload: Java prints the value with a decimal point, such as 22.5 or 22.0, so
        // TargetTemperature goes out as a decimal even for whole degrees. Calls with a double
        // argument resolve here and calls with an int resolve to the other overload.
        String request = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + value + "}}";
        panelDevice.setProperties(request, setEqPropsCallBack);
    }

    /**
     * 执行动作（通用方法）
     *
     * @param request 请求的JSON字符串
     */
    public void invokeService(String request) {
        // Sends a prepared request; the reply is only logged by invokeServiceCallBack.
        panelDevice.invokeService(request, invokeServiceCallBack);
    }

    /**
     * 执行动作（事件设置）
     *
     * @param valueMap
     */
    public void invokeService(HashMap<String, Object> valueMap, String method, IPanelCallback callback) {
        // Wraps the arguments with iotId and the service identifier passed as method, then hands
        // the bean on for serialization and sending.
        RequestInvokeServiceBean requestInvokeServiceBean = new RequestInvokeServiceBean();
        requestInvokeServiceBean.setIotId(iotId);
        requestInvokeServiceBean.setIdentifier(method);
        requestInvokeServiceBean.setArgs(valueMap);

        invokeServiceRequest(requestInvokeServiceBean, callback);
    }

    /**
     * 执行动作（根据方法执行动作）
     *
     * @param requestInvokeServiceBean
     */
    private void invokeServiceRequest(RequestInvokeServiceBean requestInvokeServiceBean, IPanelCallback callback) {
        // Serializes with fastjson. If serialization throws, nothing is sent and the caller's
        // callback is not called from here; exceptions from invokeService are dropped the same
        // way.
        try {
            String invokeServiceRequest = JSON.toJSONString(requestInvokeServiceBean);
            panelDevice.invokeService(invokeServiceRequest, callback);
        } catch (Exception e) {

        }
    }

    /**
     * 监听所有事件
     */
    public void subAllEvents() {//这个是订阅所有事件
        // Pushed changes go to eventCallback; the second callback only logs whether the
        // subscription succeeded.
        panelDevice.subAllEvents(eventCallback, (isSuc, object) ->
                ALog.d(TAG, isSuc + "subAllEvents==" + object)
        );
    }

    /**
     * All view work runs on the main thread through mHandler. With isControl true, it draws power
     * and target from the local request bean and leaves the slider position alone. With false, it
     * draws everything from the device snapshot, including room temperature, slider position,
     * sensor warning and pending timer. The parameter isControl shadows the field of the same
     * name.
     */
    private void refreshUi(FloorHeatingResponsePropertiesBean bean, boolean isControl) {
        mHandler.post(() -> {
            try {
                // Because the loader is hidden on every refresh, the first draw that reaches this
                // point reveals the content.
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
                if (isControl) {
                    // Power off dims the button and locks the slider at 0.3 alpha; power on
                    // restores both.
                    if (floorHeatingRequestPropertiesBean.getItems().getPowerSwitch() == 1) {
                        ivPower.setAlpha(1.0f);
                        pbvProgress.setDraggingEnabled(true);
                        pbvProgress.setAlpha(1);
                    } else {
                        ivPower.setAlpha(0.3f);
                        pbvProgress.setDraggingEnabled(false);
                        pbvProgress.setAlpha(0.3f);
                    }
                    double todoSetting=floorHeatingRequestPropertiesBean.getItems().getTargetTemperature();
                    int tempInt = (int) todoSetting;
                    tvTemInt.setText(String.valueOf(tempInt));
                    // The half-degree marker shows only for a fractional value below 35: 22.5
                    // shows 22 with the marker, while 22.0 and 35.0 hide it.
                    if (todoSetting - tempInt > 0 && tempInt < 35) {
                        tvTemFloat.setVisibility(View.VISIBLE);
                    } else {
                        tvTemFloat.setVisibility(View.INVISIBLE);
                    }
                }else {
                    // Double.toString gives, for example, "23.5" or "23.0", which is inserted into
                    // the localized room-temperature text.
                    String str = String.format(this.getString(R.string.device_indoor_temperature),
                            Double.toString(bean.getData().getCurrentTemperature().getValue()));//实时室内温度
                    tvHouseTemp.setText(str);//显示实时的室内温度

                    if (bean.getData().getPowerSwitch().getValue() == 1) {
                        ivPower.setAlpha(1.0f);
                        pbvProgress.setDraggingEnabled(true);
                        pbvProgress.setAlpha(1);
                    } else {
                        ivPower.setAlpha(0.3f);
                        pbvProgress.setDraggingEnabled(false);
                        pbvProgress.setAlpha(0.3f);
                    }
                    // This is the reverse of the slider mapping: 22.5 °C gives (22.5 - 5) / 0.5 =
                    // 35, and the int cast truncates any value off the half-degree grid, so 22.7
                    // also gives 35.
                    double todoSetting=bean.getData().getTargetTemperature().getValue();
                    int tempInt = (int) todoSetting;
                    //设置目标温度
                    tvTemInt.setText(String.valueOf(tempInt));
                    //按目标温度设置进度条位置
                    pbvProgress.setProgress((int) ((todoSetting - 5) / 0.5));
                    if (todoSetting - tempInt > 0 && tempInt < 35) {
                        tvTemFloat.setVisibility(View.VISIBLE);
                    } else {
                        tvTemFloat.setVisibility(View.INVISIBLE);
                    }
                    //选用外置传感器且其温度高于过热保护值时显示提示
                    if (bean.getData().getSensorSelect().getValue() == 2 && bean.getData().getExternalSensorTemp().getValue() >
                            bean.getData().getHotProtectSet().getValue()) {
                        tvErrHint.setVisibility(View.VISIBLE);
                    } else {
                        tvErrHint.setVisibility(View.GONE);
                    }

                    if ((bean.getData().getTimerOnOff().getValue().isEmpty()) ||
                            (bean.getData().getTimerOnOff().getValue().equals(""))) {//为空则不需显示
                        tvTimerShow.setVisibility(View.GONE);
                    } else {
                        // The timer string is split on '-'. Field 2 is the target power state, and
                        // the time in milliseconds is field 3 times 1000 plus field 4; fields "60"
                        // and "500" give 60500 ms after the epoch, long past, so nothing is shown.
                        // Fewer than five fields, or non-numeric parts, throw and are logged by
                        // the catch below.
                        String[] str1 = bean.getData().getTimerOnOff().getValue().split("-");
                        int targetState = new Integer(str1[2]).intValue();
                        Long time = Long.valueOf(str1[4]) + Long.valueOf(str1[3]) * 1000;
                        // A time that has already passed hides the text, which is where a
                        // cancelled timer with zero fields lands.
                        if (System.currentTimeMillis() - time > 0) {
                            tvTimerShow.setVisibility(View.GONE);
                        } else {
                            tvTimerShow.setVisibility(View.VISIBLE);
                            String tvStr;
                            Date date = new Date(time);
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");

                            Date now = new Date(System.currentTimeMillis());
                            // Picks the today text only when the target clock time is later than
                            // now. At 22:10, a timer for 07:30 uses the tomorrow text and one for
                            // 23:00 uses the today text; only hour and minute are compared, not
                            // the day.
                            String timeStr = this.getString(R.string.device_timer_tomorrow);
                            if (date.getHours() > now.getHours() || ((date.getHours() == now.getHours()) &&
                                    (date.getMinutes() > now.getMinutes()))) {
                                timeStr = this.getString(R.string.device_timer);
                            }
                            // Target state 1 reads as switching on; any other value reads as
                            // switching off.
                            if (targetState == 1) {
                                tvStr = String.format(timeStr, simpleDateFormat.format(date), this.getString(R.string.device_state_start));
                                tvTimerShow.setText(tvStr);
                            } else {
                                tvStr = String.format(timeStr, simpleDateFormat.format(date), this.getString(R.string.device_state_close));
                                tvTimerShow.setText(tvStr);
                            }
                        }
                    }
                }

                // Offline overrides the power state, so the slider is locked whichever branch ran
                // above.
                if (status != 1) {
                    pbvProgress.setDraggingEnabled(false);
                    pbvProgress.setAlpha(0.3f);
                }

                // The timer button label follows the pending-timer text, so after any refresh it
                // offers cancel exactly when a timer is displayed.
                if (tvTimerShow.getVisibility() != View.VISIBLE) {
                    tvTimer.setText(R.string.mine_device_timer);
                } else {
                    tvTimer.setText(R.string.mine_device_timer_cancel);
                }

            } catch (Exception e) {
                // Any failure, such as a missing data object, is logged, and the views keep
                // whatever the steps before the failure had already set.
                Log.e(".......", e.toString());
            }
        });

    }

    /**
     * On success the three requests go out back to back without waiting for each other, and their
     * answers arrive separately in their callbacks. On failure the loader stays up, since only
     * refreshUi or the properties failure path hides it.
     */
    private IPanelCallback initCallback = (b, o) -> {
        if (b) {
            getEqStatus();//获取设备状态
            getProperties();
            subAllEvents();//订阅全部的事件
        }
        if (!b) {
            ALog.e(TAG, "initSdk fail");
        }
        if (o == null) {
            ALog.e(TAG, "initCallback Object is null");
        }
    };

    /**
     * Runs entirely on the main thread through mHandler. A successful reply is parsed with gson
     * into StatusBean, and a null data object counts as offline (0).
     */
    private IPanelCallback statusCallback = (b, object) -> {
        mHandler.post(() -> {
            if (b) {//成功结束
                StatusBean statusBeanGet = gson.fromJson(String.valueOf(object), StatusBean.class);
                status = statusBeanGet.getData() != null ? statusBeanGet.getData().getStatus() : 0;
                //status 当前的状态，1为在线，0为离线
                if (statusBeanGet.getData() != null && statusBeanGet.getData().getStatus() == 1) {
                    simpleToolBar.setTitleState(getString(R.string.device_status_online));
                } else {
                    simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                    pbvProgress.setDraggingEnabled(false);
                    pbvProgress.setAlpha(0.3f);//半透明显示
                }
            } else {
                // A failed query also counts as offline and shows the raw reply text in a toast.
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                pbvProgress.setDraggingEnabled(false);
                pbvProgress.setAlpha(0.3f);//半透明显示
                status = 0;//失败结果,在线状态显示为0
                ToastUtil.showLong(App.getInstance(), String.valueOf(object));
            }
            // The first offline result per activity shows the instructions dialog; later ones only
            // update the title state.
            if (status != 1 && showOfflineHint) {
                showOfflineHint = false;
                InstructionsDialog dialog = new InstructionsDialog(this);
                dialog.showDeviceOfflineHintDialog();
            }
        });

    };

    /**
     * Parses the full property reply, then replaces every missing property with a default, so
     * later reads of the snapshot never meet a null field; for example, a reply without
     * TargetTemperature gives 26. The success flag is not checked here, so a failed reply either
     * fails to parse or lacks a data object and ends in the catch.
     */
    private IPanelCallback getEqPropsCallBack = (b, object) -> {
        ALog.d(TAG, "getEqPropsCallBack" + object);
        try {
            floorHeatingResponsePropertiesBean = gson.fromJson(String.valueOf(object), FloorHeatingResponsePropertiesBean.class);
            if(floorHeatingResponsePropertiesBean.getData().getPowerSwitch() == null){
                floorHeatingResponsePropertiesBean.getData().setPowerSwitch(new FloorHeatingResponsePropertiesBean.DataBean.PowerSwitch(0));
            }
            if(floorHeatingResponsePropertiesBean.getData().getCurrentTemperature() == null){
                floorHeatingResponsePropertiesBean.getData().setCurrentTemperature(new FloorHeatingResponsePropertiesBean.DataBean.CurrentTemperature(20));
            }
            if(floorHeatingResponsePropertiesBean.getData().getTargetTemperature() == null){
                floorHeatingResponsePropertiesBean.getData().setTargetTemperature(new FloorHeatingResponsePropertiesBean.DataBean.TargetTemperature(26));
            }
            if(floorHeatingResponsePropertiesBean.getData().getWorkMode() == null){
                floorHeatingResponsePropertiesBean.getData().setWorkMode(new FloorHeatingResponsePropertiesBean.DataBean.WorkMode(16));
            }
            if(floorHeatingResponsePropertiesBean.getData().getDetectEanbled() == null){
                floorHeatingResponsePropertiesBean.getData().setDetectEanbled(new FloorHeatingResponsePropertiesBean.DataBean.DetectEanbled(0));
            }
            if(floorHeatingResponsePropertiesBean.getData().getEnableColdProtect() == null){
                floorHeatingResponsePropertiesBean.getData().setEnableColdProtect(new FloorHeatingResponsePropertiesBean.DataBean.EnableColdProtect(0));
            }
            if(floorHeatingResponsePropertiesBean.getData().getSensorSelect() == null){
                floorHeatingResponsePropertiesBean.getData().setSensorSelect(new FloorHeatingResponsePropertiesBean.DataBean.SensorSelect(0));
            }
            if(floorHeatingResponsePropertiesBean.getData().getBackLightLevel() == null){
                floorHeatingResponsePropertiesBean.getData().setBackLightLevel(new FloorHeatingResponsePropertiesBean.DataBean.BackLightLevel(20));
            }
            if(floorHeatingResponsePropertiesBean.getData().getTemperatureSetback() == null){
                floorHeatingResponsePropertiesBean.getData().setTemperatureSetback(new FloorHeatingResponsePropertiesBean.DataBean.TemperatureSetback(1));
            }
            if(floorHeatingResponsePropertiesBean.getData().getIndoorSensorOffset() == null){
                floorHeatingResponsePropertiesBean.getData().setIndoorSensorOffset(new FloorHeatingResponsePropertiesBean.DataBean.IndoorSensorOffset(0));
            }
            if(floorHeatingResponsePropertiesBean.getData().getOutDoorSensorOffset() == null){
                floorHeatingResponsePropertiesBean.getData().setOutDoorSensorOffset(new FloorHeatingResponsePropertiesBean.DataBean.OutDoorSensorOffset(0));
            }
            if(floorHeatingResponsePropertiesBean.getData().getColdProtectSet() == null){
                floorHeatingResponsePropertiesBean.getData().setColdProtectSet(new FloorHeatingResponsePropertiesBean.DataBean.ColdProtectSet(9));
            }
            if(floorHeatingResponsePropertiesBean.getData().getHotProtectSet() == null){
                floorHeatingResponsePropertiesBean.getData().setHotProtectSet(new FloorHeatingResponsePropertiesBean.DataBean.HotProtectSet(40));
            }
            if(floorHeatingResponsePropertiesBean.getData().getExternalSensorTemp() == null){
                floorHeatingResponsePropertiesBean.getData().setExternalSensorTemp(new FloorHeatingResponsePropertiesBean.DataBean.ExternalSensorTemp(0));
            }
            if(floorHeatingResponsePropertiesBean.getData().getOutDoorSensorRes() == null){
                floorHeatingResponsePropertiesBean.getData().setOutDoorSensorRes(new FloorHeatingResponsePropertiesBean.DataBean.OutDoorSensorRes(10));
            }
            if(floorHeatingResponsePropertiesBean.getData().getCountDownList() == null){
                floorHeatingResponsePropertiesBean.getData().setCountDownList(new FloorHeatingResponsePropertiesBean.DataBean.CountDownList(new Object()));
            }
            if(floorHeatingResponsePropertiesBean.getData().getTimerOnOff() == null){
                floorHeatingResponsePropertiesBean.getData().setTimerOnOff(new FloorHeatingResponsePropertiesBean.DataBean.TimerOnOff(""));
            }

            // Rebuilds the local request bean from the completed snapshot and discards any local
            // edits not yet confirmed, so both beans agree after each full read.
            floorHeatingRequestPropertiesBean.setItems(new FloorHeatingRequestPropertiesBean.Items(
                    floorHeatingResponsePropertiesBean.getData().getPowerSwitch().getValue(),
                    floorHeatingResponsePropertiesBean.getData().getCurrentTemperature().getValue(),
                    floorHeatingResponsePropertiesBean.getData().getTargetTemperature().getValue(),
                    floorHeatingResponsePropertiesBean.getData().getWorkMode().getValue(),
                    floorHeatingResponsePropertiesBean.getData().getDetectEanbled().getValue(),
                    floorHeatingResponsePropertiesBean.getData().getEnableColdProtect().getValue(),
                    floorHeatingResponsePropertiesBean.getData().getSensorSelect().getValue(),
                    floorHeatingResponsePropertiesBean.getData().getBackLightLevel().getValue(),
                    floorHeatingResponsePropertiesBean.getData().getTemperatureSetback().getValue(),
                    floorHeatingResponsePropertiesBean.getData().getIndoorSensorOffset().getValue(),
                    floorHeatingResponsePropertiesBean.getData().getOutDoorSensorOffset().getValue(),
                    floorHeatingResponsePropertiesBean.getData().getColdProtectSet().getValue(),
                    floorHeatingResponsePropertiesBean.getData().getHotProtectSet().getValue(),
                    floorHeatingResponsePropertiesBean.getData().getExternalSensorTemp().getValue(),
                    floorHeatingResponsePropertiesBean.getData().getOutDoorSensorRes().getValue(),
                    floorHeatingResponsePropertiesBean.getData().getCountDownList().getValue(),
                    floorHeatingResponsePropertiesBean.getData().getTimerOnOff().getValue(),
                    0));

            // Draws from the snapshot, including the slider position.
            refreshUi(floorHeatingResponsePropertiesBean, false);
        } catch (Exception e) {
            // On any failure the loader is still removed so the screen is not stuck. The snapshot
            // field then holds whatever gson returned, or its previous value if parsing threw.
            mHandler.post(() -> {
                progressBar.hide();
                llContent.setVisibility(View.VISIBLE);
            });
        }
    };

    /**
     * Shared result handler for both setProperties overloads. Any reply without "code":200
     * schedules a fresh getProperties three seconds later, which overwrites the optimistic local
     * values with the device's. This includes a null reply, because String.valueOf gives "null".
     */
    private IPanelCallback setEqPropsCallBack = (b, object) -> {
        if (!TextUtils.isEmpty(String.valueOf(object))) {
            ALog.d(TAG, "setEqPropsCallBack" + String.valueOf(object));
            if (!String.valueOf(object).contains("\"code\":200")) {
                mHandler.postDelayed(() -> getProperties(), 3000);//3秒后重新获取设备属性
            }
        } else {
            mHandler.postDelayed(() -> getProperties(), 3000);
        }
    };

    private IPanelCallback invokeServiceCallBack = (b, object) -> {
        ALog.d(TAG, b + "invokeServiceCallBack" + String.valueOf(object));
    };

    /**
     * Handles pushed notifications by matching and parsing the payload text as JSON. A mention of
     * status triggers a new status query, and any event that arrives before the first snapshot
     * only triggers a full read and is otherwise dropped.
     */
    private IPanelEventCallback eventCallback = new IPanelEventCallback() {
        @Override
        public void onNotify(String eventSource, String eventName, Object data) {
            ALog.d(TAG, "eventCallback_data:" + data);
            try {
                if (String.valueOf(data).contains("\"status\":")) {
                    getEqStatus();
                }
                if (floorHeatingResponsePropertiesBean == null || floorHeatingResponsePropertiesBean.getData() == null) {
                    getProperties();
                    return;
                }
                // Each property present in the event replaces the snapshot field and is copied
                // into the request bean, keeping the two in step. Absent properties keep their
                // values, so an event carrying only CurrentTemperature leaves the target
                // untouched.
                FloorHeatingEventCallbackBean eventCallbackBean = gson.fromJson(String.valueOf(data), FloorHeatingEventCallbackBean.class);
                if(eventCallbackBean.getItems().getPowerSwitch()!= null){
                    floorHeatingResponsePropertiesBean.getData().setPowerSwitch(new FloorHeatingResponsePropertiesBean.DataBean.PowerSwitch(eventCallbackBean.getItems().getPowerSwitch().getValue()));
                    floorHeatingRequestPropertiesBean.getItems().setPowerSwitch(floorHeatingResponsePropertiesBean.getData().getPowerSwitch().getValue());
                }
                if(eventCallbackBean.getItems().getCurrentTemperature()!= null){
                    floorHeatingResponsePropertiesBean.getData().setCurrentTemperature(new FloorHeatingResponsePropertiesBean.DataBean.CurrentTemperature(eventCallbackBean.getItems().getCurrentTemperature().getValue()));
                    floorHeatingRequestPropertiesBean.getItems().setCurrentTemperature(floorHeatingResponsePropertiesBean.getData().getCurrentTemperature().getValue());
                }
                if(eventCallbackBean.getItems().getTargetTemperature()!= null){
                    floorHeatingResponsePropertiesBean.getData().setTargetTemperature(new FloorHeatingResponsePropertiesBean.DataBean.TargetTemperature(eventCallbackBean.getItems().getTargetTemperature().getValue()));
                    floorHeatingRequestPropertiesBean.getItems().setTargetTemperature(floorHeatingResponsePropertiesBean.getData().getTargetTemperature().getValue());
                }
                if(eventCallbackBean.getItems().getWorkMode()!= null){
                    floorHeatingResponsePropertiesBean.getData().setWorkMode(new FloorHeatingResponsePropertiesBean.DataBean.WorkMode(eventCallbackBean.getItems().getWorkMode().getValue()));
                    floorHeatingRequestPropertiesBean.getItems().setWorkMode(floorHeatingResponsePropertiesBean.getData().getWorkMode().getValue());
                }
                if(eventCallbackBean.getItems().getDetectEanbled()!= null){
                    floorHeatingResponsePropertiesBean.getData().setDetectEanbled(new FloorHeatingResponsePropertiesBean.DataBean.DetectEanbled(eventCallbackBean.getItems().getDetectEanbled().getValue()));
                    floorHeatingRequestPropertiesBean.getItems().setDetectEanbled(floorHeatingResponsePropertiesBean.getData().getDetectEanbled().getValue());
                }
                if(eventCallbackBean.getItems().getEnableColdProtect()!= null){
                    floorHeatingResponsePropertiesBean.getData().setEnableColdProtect(new FloorHeatingResponsePropertiesBean.DataBean.EnableColdProtect(eventCallbackBean.getItems().getEnableColdProtect().getValue()));
                    floorHeatingRequestPropertiesBean.getItems().setEnableColdProtect(floorHeatingResponsePropertiesBean.getData().getEnableColdProtect().getValue());
                }
                if(eventCallbackBean.getItems().getSensorSelect()!= null){
                    floorHeatingResponsePropertiesBean.getData().setSensorSelect(new FloorHeatingResponsePropertiesBean.DataBean.SensorSelect(eventCallbackBean.getItems().getSensorSelect().getValue()));
                    floorHeatingRequestPropertiesBean.getItems().setSensorSelect(floorHeatingResponsePropertiesBean.getData().getSensorSelect().getValue());
                }
                if(eventCallbackBean.getItems().getBackLightLevel()!= null){
                    floorHeatingResponsePropertiesBean.getData().setBackLightLevel(new FloorHeatingResponsePropertiesBean.DataBean.BackLightLevel(eventCallbackBean.getItems().getBackLightLevel().getValue()));
                    floorHeatingRequestPropertiesBean.getItems().setBackLightLevel(floorHeatingResponsePropertiesBean.getData().getBackLightLevel().getValue());
                }
                if(eventCallbackBean.getItems().getTemperatureSetback()!= null){
                    floorHeatingResponsePropertiesBean.getData().setTemperatureSetback(new FloorHeatingResponsePropertiesBean.DataBean.TemperatureSetback(eventCallbackBean.getItems().getTemperatureSetback().getValue()));
                    floorHeatingRequestPropertiesBean.getItems().setTemperatureSetback(floorHeatingResponsePropertiesBean.getData().getTemperatureSetback().getValue());
                }
                if(eventCallbackBean.getItems().getIndoorSensorOffset()!= null){
                    floorHeatingResponsePropertiesBean.getData().setIndoorSensorOffset(new FloorHeatingResponsePropertiesBean.DataBean.IndoorSensorOffset(eventCallbackBean.getItems().getIndoorSensorOffset().getValue()));
                    floorHeatingRequestPropertiesBean.getItems().setIndoorSensorOffset(floorHeatingResponsePropertiesBean.getData().getIndoorSensorOffset().getValue());
                }
                if(eventCallbackBean.getItems().getOutDoorSensorOffset()!= null){
                    floorHeatingResponsePropertiesBean.getData().setOutDoorSensorOffset(new FloorHeatingResponsePropertiesBean.DataBean.OutDoorSensorOffset(eventCallbackBean.getItems().getOutDoorSensorOffset().getValue()));
                    floorHeatingRequestPropertiesBean.getItems().setOutDoorSensorOffset(floorHeatingResponsePropertiesBean.getData().getOutDoorSensorOffset().getValue());
                }
                if(eventCallbackBean.getItems().getColdProtectSet()!= null){
                    floorHeatingResponsePropertiesBean.getData().setColdProtectSet(new FloorHeatingResponsePropertiesBean.DataBean.ColdProtectSet(eventCallbackBean.getItems().getColdProtectSet().getValue()));
                    floorHeatingRequestPropertiesBean.getItems().setColdProtectSet(floorHeatingResponsePropertiesBean.getData().getColdProtectSet().getValue());
                }
                if(eventCallbackBean.getItems().getHotProtectSet()!= null){
                    floorHeatingResponsePropertiesBean.getData().setHotProtectSet(new FloorHeatingResponsePropertiesBean.DataBean.HotProtectSet(eventCallbackBean.getItems().getHotProtectSet().getValue()));
                    floorHeatingRequestPropertiesBean.getItems().setHotProtectSet(floorHeatingResponsePropertiesBean.getData().getHotProtectSet().getValue());
                }
                if(eventCallbackBean.getItems().getExternalSensorTemp()!= null){
                    floorHeatingResponsePropertiesBean.getData().setExternalSensorTemp(new FloorHeatingResponsePropertiesBean.DataBean.ExternalSensorTemp(eventCallbackBean.getItems().getExternalSensorTemp().getValue()));
                    floorHeatingRequestPropertiesBean.getItems().setExternalSensorTemp(floorHeatingResponsePropertiesBean.getData().getExternalSensorTemp().getValue());
                }
                if(eventCallbackBean.getItems().getOutDoorSensorRes()!= null){
                    floorHeatingResponsePropertiesBean.getData().setOutDoorSensorRes(new FloorHeatingResponsePropertiesBean.DataBean.OutDoorSensorRes(eventCallbackBean.getItems().getOutDoorSensorRes().getValue()));
                    floorHeatingRequestPropertiesBean.getItems().setOutDoorSensorRes(floorHeatingResponsePropertiesBean.getData().getOutDoorSensorRes().getValue());
                }
                if(eventCallbackBean.getItems().getCountDownList()!= null){
                    floorHeatingResponsePropertiesBean.getData().setCountDownList(new FloorHeatingResponsePropertiesBean.DataBean.CountDownList(eventCallbackBean.getItems().getCountDownList().getValue()));
                    floorHeatingRequestPropertiesBean.getItems().setCountDownList(floorHeatingResponsePropertiesBean.getData().getCountDownList().getValue());
                }
                if(eventCallbackBean.getItems().getTimerOnOff()!= null){
                    floorHeatingResponsePropertiesBean.getData().setTimerOnOff(new FloorHeatingResponsePropertiesBean.DataBean.TimerOnOff(eventCallbackBean.getItems().getTimerOnOff().getValue()));
                    floorHeatingRequestPropertiesBean.getItems().setTimerOnOff(floorHeatingResponsePropertiesBean.getData().getTimerOnOff().getValue());
                }
                // Redraws with isControl false so the screen shows the merged snapshot, including
                // the slider position.
                refreshUi(floorHeatingResponsePropertiesBean, false);
            } catch (Exception e) {
                // A payload without items, such as a status-only notification, fails at the first
                // getItems check and is only logged.
                Log.e(".....", e.toString());
            }
        }
    };

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to the screen reads only the online status again; properties are refreshed by
        // events or by the retry path.
        if (panelDevice != null) {
            getEqStatus();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending posts, including any three-second retries, are dropped before uninit, so none of
        // them runs against the released device or the destroyed views.
        mHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            panelDevice.uninit();
        }
        super.onDestroy();
    }

}
