/*
 * Shows and controls one air conditioner whose state arrives as a JSON string in the launching
 * intent and is parsed once into a HitachACInfo kept for the screen's life. onCreate builds the
 * views and wires the listeners, then sets up the toolbar. Each control checks that the unit is
 * online and, except for power, that it is switched on. It then writes the new value into the
 * local copy, redraws through refreshUi and sends a command with the unit id through
 * invokeServiceRequest. Commands go through the HitachiACActivity instance read when this screen
 * is constructed, replies become toasts on the main thread, and the local copy is not rolled back
 * when a command fails.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.hitachiAC.aCControl;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bridanix.test.App;
import com.bridanix.test.R;
import com.bridanix.test.component.ProgressBarView;
import com.bridanix.test.data.dataClass.HitachACInfo;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.tempControl.hitachiAC.HitachiACActivity;
import com.bridanix.test.utils.GsonHelper;
import com.bridanix.test.utils.ResUtil;
import com.bridanix.test.utils.ToastUtil;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class HitachiACControlActivity extends AppCompatActivity {

    private SimpleToolBar simpleToolBar;
    private String title;
    /**
     * Created along with the activity on the main thread, so everything posted here, both redraws
     * and command replies, runs on the UI thread in the order it was posted.
     */
    private Handler mHandler = new Handler();

    // 数值显示控件
    private ImageView ivPower;
    private ImageView ivWorkmode;
    private ImageView ivFandirection;
    private ImageView ivFanspeed;
    private ImageView ivSweepWind;
    private ImageView ivAcMode;
    private ImageView ivWindSpeed;
    private TextView tvTemInt;
    private TextView tvTemFloat;
    private TextView tvHouseTemp;
    private TextView tvErrorShow;
    /**
     * Made visible by the first refreshUi.
     */
    private RelativeLayout llContent;

    private ImageView ivAcTempUp;
    private ImageView ivAcTempDown;
    private ProgressBarView pbvProgress;

    /**
     * The screen's only state model: every listener reads and changes it, and refreshUi draws from
     * it. Nothing here reloads it from the device.
     */
    private HitachACInfo hitachACInfo;
    /**
     * Read once when this activity object is created. If it is null then, every control's null
     * check skips both the local change and the command, so the screen can only display.
     */
    private HitachiACActivity instance = HitachiACActivity.instance;
    /**
     * Defaults to 0 when the intent has no airID extra, and is sent as the ID of every command.
     */
    private int airID;// 空调id

    //温度范围
    private int tempMin = 16;
    /**
     * These defaults size the slider in initView only. refreshUi sets tempMax to 30 and tempMin to
     * 17 in mode 16 or 19 otherwise, and the buttons and the slider use whatever the last redraw
     * left.
     */
    private int tempMax = 30;
    public static HitachiACControlActivity controlInstance;
    private ScrollView svLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_hitach_control_activity_layout);
        // This static reference is set on every onCreate, so it points at the most recently
        // created control screen until that screen is destroyed.
        controlInstance = this;

        initView();
        // Must follow initView, which computes the title the toolbar shows.
        initToolBar();
    }

    @Override
    protected void onDestroy() {
        // Compares before clearing, so destroying an older screen does not wipe the reference to a
        // newer one.
        if (controlInstance == this) {
            controlInstance = null;
        }
        super.onDestroy();
    }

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
        tvErrorShow = (TextView) findViewById(R.id.tv_error_show);

        pbvProgress.setDraggingEnabled(true);// 是否可滑动
        pbvProgress.setAlpha(1.0f);//该控件的透明度

        //最大值校准
        pbvProgress.setMax(tempMax - tempMin);
        // With the defaults the range is 0 to 14, so progress 10 stands for 26 degrees; the redraw
        // posted at the end of initView replaces both values.
        pbvProgress.setProgressSync(10f);

        // 解决滑动冲突
        svLayout = (ScrollView) findViewById(R.id.sv_layout);

        // 初始化菜单按钮
        simpleToolBar.setMenu(true);

        // 获取数据
        String alcObj = getIntent().getStringExtra("hitachACInfo");
        airID = getIntent().getIntExtra("airID", 0);

        // Everything below reads the parsed object directly, so the extra is expected to hold a
        // HitachACInfo JSON object.
        hitachACInfo = GsonHelper.parse(alcObj, HitachACInfo.class);

        // 判断房间id是否为空，进行title组装
        if (null != hitachACInfo.getRoomId() && !hitachACInfo.getRoomId().isEmpty()) {
            title = getString(R.string.device_air_conditional);//空调
        } else {
            title = getString(R.string.device_air_conditional);//空调
        }

        // 判断在线离线，处理UI
        if (hitachACInfo.getOnline() == 1) {
            // 在线
            simpleToolBar.setTitleState(getString(R.string.device_status_online));
        } else {
            // 离线
            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
        }

        // 监听set
        setListener();
        // 初始刷新ui
        refreshUi(hitachACInfo);
    }

    private void setListener() {
        // 触摸滑条时不让外层ScrollView拦截事件
        pbvProgress.setOnTouchListener((v, event) -> {
            svLayout.requestDisallowInterceptTouchEvent(true);
            // Returning false leaves the touch for the slider itself to handle.
            return false;
        });

        // 温度 + 键
        ivAcTempUp.setOnClickListener(v -> {
            // The checks run in a fixed order: offline, then power off, then mode 1 or 8. The user
            // sees only the first reason the temperature cannot change.
            if (hitachACInfo.getOnline() != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }
            if (hitachACInfo.getOnOff() == 0) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.mine_turn_on_power_hint));
                return;
            }
            if (hitachACInfo.getMode() == 1) {//自动模式
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_air_temp_auto_hint));
                return;
            } else if (hitachACInfo.getMode() == 8) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_air_temp_hint));
                return;
            }

            // The upper bound is tempMax, which is 30 after any redraw. A press at 30 is ignored
            // without a message.
            if (null != instance && hitachACInfo.getSetTemperature() < tempMax) {

                pbvProgress.setClickBtnUp();

                // Example: from 24 this stores 25 locally, redraws, and sends SetTemperature with
                // ID and Temperature 25. The local 25 stays even if the reply reports failure.
                int temp = hitachACInfo.getSetTemperature() + 1;
                hitachACInfo.setSetTemperature(temp);
                refreshUi(hitachACInfo);
                HashMap<String, Object> map = new HashMap<>();
                map.put("ID", airID);
                map.put("Temperature", temp);
                invokeServiceRequest(map, "SetTemperature");
            }
        });

        // 温度 - 键
        ivAcTempDown.setOnClickListener(v -> {
            if (hitachACInfo.getOnline() != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }
            if (hitachACInfo.getOnOff() == 0) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.mine_turn_on_power_hint));
                return;
            }
            if (hitachACInfo.getMode() == 1) {//自动模式
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_air_temp_auto_hint));
                return;
            } else if (hitachACInfo.getMode() == 8) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_air_temp_hint));
                return;
            }

            // The lower bound is the tempMin left by the last redraw, 17 in mode 16 and 19
            // otherwise, so in mode 2 a press at 19 does nothing.
            if (null != instance && hitachACInfo.getSetTemperature() > tempMin) {

                pbvProgress.setClickBtnDown();

                int temp = hitachACInfo.getSetTemperature() - 1;
                hitachACInfo.setSetTemperature(temp);
                refreshUi(hitachACInfo);

                HashMap<String, Object> map = new HashMap<>();
                map.put("ID", airID);
                map.put("Temperature", temp);
                invokeServiceRequest(map, "SetTemperature");
            }
        });

        // 滑条监听
        pbvProgress.setOnDataChangedListener((value, isDragging) -> {
            // Messages appear only while the user drags, so updates that arrive with isDragging
            // false stay silent.
            if (hitachACInfo.getOnline() != 1) {
                if (isDragging) ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }
            if (hitachACInfo.getOnOff() == 0) {
                if (isDragging) ToastUtil.showLong(App.getInstance(), getString(R.string.mine_turn_on_power_hint));
                return;
            }

            // The slider value is an offset above tempMin and is truncated. With tempMin 19, a
            // value of 5.7 gives 24. The clamp below keeps the result within tempMin and tempMax
            // if the value falls outside the range.
            int temp = (int) value.floatValue() + tempMin;
            if (temp < tempMin || temp > tempMax) {
                if (temp < tempMin) {
                    temp = tempMin;
                } else {
                    temp = tempMax;
                }
            }

            // Unlike the buttons, this listener makes no mode check. refreshUi disables dragging
            // in modes 1 and 8 and when the unit is off, which keeps drags out in those states.
            if (null != instance) {
                // Only a user drag changes the model and sends a command. Other updates only
                // rewrite the displayed number.
                if (isDragging) {
                    hitachACInfo.setSetTemperature(temp);
                    refreshUi(hitachACInfo);

                    HashMap<String, Object> map = new HashMap<>();
                    map.put("ID", airID);
                    map.put("Temperature", temp);
                    invokeServiceRequest(map, "SetTemperature");
                } else {
                    tvTemInt.setText(String.valueOf(temp));
                }
            }
        });

        // 开关
        ivPower.setOnClickListener(view -> {
            // Power is the one control allowed while the unit is off, so only the online check
            // applies here.
            if (hitachACInfo.getOnline() != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }
            if (null != instance) {
                int temp = switchOpposite(hitachACInfo.getOnOff());
                hitachACInfo.setOnOff(temp);
                refreshUi(hitachACInfo);

                HashMap<String, Object> map = new HashMap<>();
                map.put("ID", airID);
                map.put("OnOff", temp);
                invokeServiceRequest(map, "OnOffSet");
            }
        });

        // 工作模式
        ivWorkmode.setOnClickListener(view -> {
            if (hitachACInfo.getOnline() != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }
            if (hitachACInfo.getOnOff() == 0) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.mine_turn_on_power_hint));
                return;
            }
            if (null != instance) {
                // Modes are single bits stepped by doubling: 1, 2, 4, 8, 16. Any value of 16 or
                // more wraps back to 1, so one press from 2 selects 4.
                int modeTemp = 1;

                if (hitachACInfo.getMode() < 16) {
                    modeTemp = hitachACInfo.getMode() * 2;
                }
                hitachACInfo.setMode(modeTemp);
                refreshUi(hitachACInfo);

                HashMap<String, Object> map = new HashMap<>();
                map.put("ID", airID);
                map.put("Mode", modeTemp);
                invokeServiceRequest(map, "SetMode");
            }
        });

        // 风向
        ivFandirection.setOnClickListener(view -> {
            if (hitachACInfo.getOnline() != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }
            if (hitachACInfo.getOnOff() == 0) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.mine_turn_on_power_hint));
                return;
            }
            if (null != instance) {
                int directionTemp = 1;

                // Direction cycles 1, 0, 2, 4, 6, 8, 10, 12 and back to 1. Values not named here
                // simply grow by 2. The result also picks the hitachi_fan_direction_ icon by name
                // in refreshUi.
                if (hitachACInfo.getFanDirection() == 12) {
                    directionTemp = 1;
                } else if (hitachACInfo.getFanDirection() == 1) {
                    directionTemp = 0;
                } else if (hitachACInfo.getFanDirection() == 0) {
                    directionTemp = 2;
                } else {
                    directionTemp = hitachACInfo.getFanDirection() + 2;
                }
                hitachACInfo.setFanDirection(directionTemp);
                refreshUi(hitachACInfo);

                HashMap<String, Object> map = new HashMap<>();
                map.put("ID", airID);
                map.put("FanDirection", directionTemp);
                invokeServiceRequest(map, "SetFanDirection");
            }

        });

        // 风扇（风速）
        ivFanspeed.setOnClickListener(view -> {
            if (hitachACInfo.getOnline() != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }
            if (hitachACInfo.getOnOff() == 0) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.mine_turn_on_power_hint));
                return;
            }
            if (null != instance) {
                int fanTemp = 1;

                // Speed doubles through 1, 2, 4, 8 and then wraps to 1, matching the four icons
                // chosen in refreshUi.
                if (hitachACInfo.getFanSpeed() == 8) {
                    fanTemp = 1;
                } else {
                    fanTemp = hitachACInfo.getFanSpeed() * 2;
                }
                hitachACInfo.setFanSpeed(fanTemp);
                refreshUi(hitachACInfo);

                HashMap<String, Object> map = new HashMap<>();
                map.put("ID", airID);
                map.put("FanSpeed", fanTemp);
                invokeServiceRequest(map, "SetFanSpeed");
            }
        });
    }

    /**
     * 发送请求方法
     *
     * @param map         请求map
     * @param serviceName 服务标识
     */
    public void invokeServiceRequest(HashMap<String, Object> map, String serviceName) {
        // The reply is posted to mHandler so its toasts run on the main thread, whatever thread
        // invokeService calls back on.
        instance.invokeService(map, serviceName, (isSuccess, responseObj) -> mHandler.post(() -> {
            Log.e("HitachiACActivity", responseObj.toString());
            if (isSuccess) {
                try {
                    JSONObject jsonObject = new JSONObject(responseObj.toString());
                    JSONObject data = jsonObject.getJSONObject("data");
                    // A successful call counts as sent only when data.result is 0; any other
                    // result gives the failure toast.
                    if (data.getInt("result") == 0) {
                        ToastUtil.showLong(App.getInstance().getActivity(), R.string.device_cmd_send_succeed);
                    } else {
                        ToastUtil.showLong(App.getInstance().getActivity(), R.string.device_cmd_send_failed);
                    }
                } catch (JSONException e) {
                    // If the body is not JSON with a data object holding result, the raw response
                    // text is shown instead.
                    ToastUtil.showLong(App.getInstance().getActivity(), responseObj.toString());
                }
            } else {
                ToastUtil.showLong(App.getInstance().getActivity(), R.string.device_cmd_send_failed);
            }
        }));
    }

    /**
     * 设备根据标识切换 关/开
     */
    public int switchOpposite(int onOff) {
        // Only 0 counts as off, so every nonzero value, not just 1, maps to 0.
        Log.e("...DeviceManager", "switchOpposite.." + onOff);
        if (onOff == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    private void initToolBar() {
        // The back arrow closes this screen, while the menu and title taps do nothing.
        simpleToolBar
                .setTitle(title)
                .setTitleColor(Color.WHITE)
                .setBack(true)
                .setMenu(true)
                .isShowBottomLine(false)
                .setBackGround(0)
                .setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onBackClick(View v) {
                        HitachiACControlActivity.this.finish();
                    }

                    @Override
                    public void onMenuClick(View v) {
                    }

                    @Override
                    public void onTitleClick(View v) {

                    }
                });
    }

    /**
     * 刷新ui
     */
    private void refreshUi(HitachACInfo acInfo) {
        // The redraw is posted rather than done inline, so it runs after the current click or
        // callback returns. It reads acInfo as it is at that later moment. Any exception is logged
        // and the rest of that redraw is skipped.
        mHandler.post(() -> {
            try {
                llContent.setVisibility(View.VISIBLE);

                // 刷新控件
                String temperature = String.format(getString(R.string.device_indoor_temperature),// 室内温度：%s℃
                        Double.toString(acInfo.getCurrentTemperature()));
                tvHouseTemp.setText(temperature);

                // 开关
                if (acInfo.getOnOff() == 1) {
                    ivPower.setAlpha(1.0f);
                } else {
                    ivPower.setAlpha(0.3f);
                }

                // 温度
                int temInt = acInfo.getSetTemperature();
                tvTemInt.setText(String.valueOf(temInt));// 转成string

                //最大值校准
                tempMax = 30;
                if (acInfo.getMode() == 16)
                    tempMin = 17;
                else
                    tempMin = 19;
                pbvProgress.setMax(tempMax - tempMin);
                // Example: mode 2 with 24 set gives max 11 and progress 5, while mode 16 with 24
                // gives max 13 and progress 7.
                pbvProgress.setProgress(acInfo.getSetTemperature() - tempMin);

                if ((acInfo.getMode() == 1 || acInfo.getMode() == 8) || acInfo.getOnOff() != 1) {// 自动或除湿或关闭的时候不可滑动
                    pbvProgress.setDraggingEnabled(false);
                    pbvProgress.setAlpha(0.3f);
                } else {
                    pbvProgress.setDraggingEnabled(true);
                    pbvProgress.setAlpha(1.0f);
                }

                // The decimal part stays hidden because the set temperature is shown as a whole
                // number.
                tvTemFloat.setVisibility(View.INVISIBLE);

                // 风扇（风速）1 弱风+低速 2 快速+中风速 4 自动+微风 8 自动+高速
                if (acInfo.getFanSpeed() == 1) {//弱风低速
                    ivWindSpeed.setImageDrawable(getDrawable(R.mipmap.workmode_0));
                } else if (acInfo.getFanSpeed() == 2) {//快速中风速
                    ivWindSpeed.setImageDrawable(getDrawable(R.mipmap.fanspeed_3));
                } else if (acInfo.getFanSpeed() == 4) {//微风自动
                    ivWindSpeed.setImageDrawable(getDrawable(R.mipmap.fanspeed_2));
                } else {
                    // Any speed other than 1, 2 or 4 falls to this icon, not only 8.
                    ivWindSpeed.setImageDrawable(getDrawable(R.mipmap.fanspeed_1));//高速自动
                }

                // 4除湿 2制冷 1自动  16制热
                Drawable mode_drawable_show = getDrawable(R.mipmap.workmode_0);
                // workmode_0 stays as the fallback, so mode 1 and any mode not listed here show
                // it.
                if (acInfo.getMode() == 2) {//制冷
                    mode_drawable_show = getDrawable(R.mipmap.workmode_1);
                } else if (acInfo.getMode() == 4) {//除湿
                    mode_drawable_show = getDrawable(R.mipmap.workmode_3);
                } else if (acInfo.getMode() == 8) {//通风
                    mode_drawable_show = getDrawable(R.mipmap.workmode_4);
                } else if (acInfo.getMode() == 16) {//制热
                    mode_drawable_show = getDrawable(R.mipmap.workmode_2);
                }
                ivAcMode.setImageDrawable(mode_drawable_show);

                // 风向
                ivSweepWind.setImageDrawable(getDrawable(ResUtil.getMipmapByName(this, "hitachi_fan_direction_" + acInfo.getFanDirection())));

                // 错误码
                if (acInfo.getErrorCode() != 0) {
                    // A nonzero code puts its number into the indoor sensor fault message; 0 hides
                    // the line and frees its space.
                    tvErrorShow.setVisibility(View.VISIBLE);
                    String errorIndoorTemperature = String.format(getString(R.string.device_indoor_temperature_error),// 室内温度检测故障代码：%s
                            acInfo.getErrorCode() + "");
                    tvErrorShow.setText(errorIndoorTemperature);
                } else {
                    tvErrorShow.setVisibility(View.GONE);

                }

                // 判断在不在线
                if (acInfo.getOnline() != 1) {
                    // This check runs last, so an offline unit stays undraggable even when the
                    // mode and power check above enabled dragging.
                    pbvProgress.setDraggingEnabled(false);
                    pbvProgress.setAlpha(0.3f);
                }

            } catch (Exception e) {
                // Catching here stops a bad value or missing resource from ending the screen, but
                // the views after the failing step keep their old content.
                Log.e(".......", e.toString());
            }

        });
    }
}
