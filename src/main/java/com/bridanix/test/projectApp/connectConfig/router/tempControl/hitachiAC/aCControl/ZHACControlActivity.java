/*
 * Shows one air conditioner's state and sends control commands for power, setpoint temperature,
 * work mode and fan speed. The launching intent carries the device as JSON, which is parsed into
 * the single HitachACInfo object that every handler reads and changes. Each control checks the
 * device state, changes that object, redraws through refreshUi, and then sends a command with the
 * device ID through invokeServiceRequest. The command goes through the HitachiACActivity captured
 * when this screen is constructed. Replies are posted back to the main thread and reported as
 * toasts.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.hitachiAC.aCControl;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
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

public class ZHACControlActivity extends AppCompatActivity {
    private String title;
    private ImageView ivPower, ivWorkmode, ivFandirection, ivFanspeed, ivSweepWind;
    private ImageView ivAcMode, ivWindSpeed;
    private ImageView ivAcTempUp, ivAcTempDown;
    private TextView tvTemInt, tvTemFloat, tvHouseTemp;
    private SimpleToolBar simpleToolBar;
    private ScrollView svLayout;
    private ProgressBarView pbvProgress;
    private RelativeLayout llContent;
    private HitachACInfo hitachACInfo;
    private TextView tvSweepWindSwitch, tvErrorShow;
    /**
     * Created while the activity object is built on the main thread, so both refreshUi and the
     * service callback post their UI work onto the main looper through it.
     */
    private Handler mHandler = new Handler();
    /**
     * Read once when this screen is constructed and never refreshed; if it is null then, every
     * control handler returns before sending anything.
     */
    private HitachiACActivity instance = HitachiACActivity.instance;
    /**
     * Static handle to the live screen for other code; onCreate sets it and onDestroy clears it.
     */
    public static ZHACControlActivity controlInstance;
    /**
     * Device ID sent as "ID" with every command; it defaults to 0 when the intent has no "airID"
     * extra.
     */
    private int airID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_hitach_control_activity_layout);
        // Set before initView, so the handle exists even while the views are still being wired.
        controlInstance = this;
        initView();
        initToolBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only clears the handle if it still points here, so a newer screen created before this
        // one is destroyed keeps its reference.
        if (controlInstance == this) {
            controlInstance = null;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        ivPower = findViewById(R.id.iv_power);
        ivWorkmode = findViewById(R.id.iv_workmode);
        ivFandirection = findViewById(R.id.iv_fandirection);
        ivFanspeed = findViewById(R.id.iv_fanspeed);
        ivSweepWind = findViewById(R.id.iv_sweep_wind);
        ivAcMode = findViewById(R.id.iv_ac_mode);
        ivWindSpeed = findViewById(R.id.iv_wind_speed);
        llContent = findViewById(R.id.rl_layout);
        pbvProgress = findViewById(R.id.pbv_progress);
        ivAcTempUp = findViewById(R.id.iv_ac_temp_up);
        ivAcTempDown = findViewById(R.id.iv_ac_temp_down);
        tvTemInt = findViewById(R.id.tv_tem_int);
        tvTemFloat = findViewById(R.id.tv_tem_float);
        tvHouseTemp = findViewById(R.id.tv_house_temp);
        tvSweepWindSwitch = findViewById(R.id.tv_sweep_wind_switch);
        tvErrorShow = findViewById(R.id.tv_error_show);

        pbvProgress.setDraggingEnabled(true);
        pbvProgress.setAlpha(1.0f);
        // The dial holds setpoint minus 19, so 0..11 covers 19..30 degrees.
        pbvProgress.setMax(11);//19->30

        //刷新ui
        pbvProgress.setProgressSync(10);//19->30

        svLayout = findViewById(R.id.sv_layout);
        simpleToolBar.setMenu(true);

        final String stringExtra = getIntent().getStringExtra("hitachACInfo");
        airID = getIntent().getIntExtra("airID", 0);
        // This object is the shared state: handlers change it in place before sending, and
        // refreshUi reads it when it finally runs.
        hitachACInfo = GsonHelper.parse(stringExtra, HitachACInfo.class);
        // The title set here is read by initToolBar, which onCreate calls after initView;
        // reversing that order would pass a null title.
        if (hitachACInfo.getRoomId() != null && !hitachACInfo.getRoomId().isEmpty()) {
            title = getString(R.string.device_air_conditional);
        } else {
            title = getString(R.string.device_air_conditional);
        }
        // Only the value 1 counts as online; any other value shows the offline state.
        if (hitachACInfo.getOnline() == 1){
            simpleToolBar.setTitleState(getString(R.string.device_status_online));
        }else{
            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
        }
        //隐藏扫风和扇向
        ivFandirection.setVisibility(View.INVISIBLE);
        tvSweepWindSwitch.setVisibility(View.INVISIBLE);
        ivFandirection.setVisibility(View.INVISIBLE);
        // GONE takes the sweep-wind icon out of the layout, while the other hidden views are
        // INVISIBLE and keep their space.
        ivSweepWind.setVisibility(View.GONE);
        // Listeners are wired before the first refresh so nothing is missed; refreshUi is posted,
        // so it runs after onCreate returns.
        setListener();
        refreshUi(hitachACInfo);
    }

    /**
     * Every control checks in the same order: offline gives a toast, then powered off gives a
     * toast (the power button skips this check), then a null instance returns silently. Only after
     * that does the control update locally and send.
     */
    private void setListener() {
        //解决ScrollView与ProgressBarView滑动冲突问题
        pbvProgress.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the ScrollView from taking over a drag that starts on the dial; returning
                // false still lets the dial handle the event itself.
                svLayout.requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        //温度加
        ivAcTempUp.setOnClickListener(view -> {
            if (hitachACInfo.getOnline() != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            } else {
                if (hitachACInfo.getOnOff() == 0) {
                    ToastUtil.showLong(App.getInstance(), getString(R.string.mine_turn_on_power_hint));
                } else {
                    if (instance == null)
                        return;
                    // Caps the setpoint at 30, so a press at 30 does nothing. For example, 24
                    // becomes 25 and is sent as "SetTemperature" with Temperature 25.
                    if (hitachACInfo.getSetTemperature() < 30) { //19->30
                        pbvProgress.setClickBtnUp();
                        int setTemperature = hitachACInfo.getSetTemperature() + 1;
                        hitachACInfo.setSetTemperature(setTemperature);
                        refreshUi(hitachACInfo);

                        HashMap<String, Object> params = new HashMap<>();
                        params.put("ID", airID);
                        params.put("Temperature", setTemperature);
                        invokeServiceRequest(params, "SetTemperature");
                    }
                }
            }
        });
        ivAcTempDown.setOnClickListener(view -> {
            if (hitachACInfo.getOnline() != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            } else {
                if (hitachACInfo.getOnOff() == 0) {
                    ToastUtil.showLong(App.getInstance(), getString(R.string.mine_turn_on_power_hint));
                } else {
                    if (instance == null)
                        return;
                    // Floors the setpoint at 19, so a press at 19 does nothing. For example, 20
                    // becomes 19 and that value is sent.
                    if (hitachACInfo.getSetTemperature() > 19) {
                        pbvProgress.setClickBtnDown();
                        int setTemperature = hitachACInfo.getSetTemperature() - 1;
                        hitachACInfo.setSetTemperature(setTemperature);
                        refreshUi(hitachACInfo);

                        HashMap<String, Object> params = new HashMap<>();
                        params.put("ID", airID);
                        params.put("Temperature", setTemperature);
                        invokeServiceRequest(params, "SetTemperature");
                    }
                }
            }
        });

        // The toasts only show for drags by the user, so changes made by code stay silent.
        pbvProgress.setOnDataChangedListener((progress, isFromUser) -> {
            if (hitachACInfo.getOnline() != 1) {
                if (isFromUser) ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            } else {
                if (hitachACInfo.getOnOff() == 0) {
                    if (isFromUser) ToastUtil.showLong(App.getInstance(), getString(R.string.mine_turn_on_power_hint));
                } else {
                    // Truncates the progress and adds 19, then clamps to 19..30. For example,
                    // progress 3.7 gives 3 + 19 = 22, and a progress of 12 would clamp to 30.
                    int setTemperature = (int) progress.floatValue() + 19;
                    if (setTemperature < 19 || setTemperature > 30) {
                        if (setTemperature < 19) {
                            setTemperature = 19;
                        } else {
                            setTemperature = 30;
                        }
                    }
                    int finalSetTemperature = setTemperature;
                    // When instance is null nothing happens at all, not even the label update.
                    if (instance != null) {
                        // Only user drags change the state and send a command; other progress
                        // changes just rewrite the integer label.
                        if (isFromUser) {
                            hitachACInfo.setSetTemperature(finalSetTemperature);
                            refreshUi(hitachACInfo);
                            HashMap<String, Object> params = new HashMap<>();
                            params.put("ID", airID);
                            params.put("Temperature", finalSetTemperature);
                            invokeServiceRequest(params, "SetTemperature");
                        } else {
                            tvTemInt.setText(String.valueOf(finalSetTemperature));
                        }
                    }
                }
            }
        });

        ivPower.setOnClickListener(view -> {
            if (hitachACInfo.getOnline() != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            } else {
                // Power toggles even while the unit is off, because this handler has no on/off
                // check.
                if (instance == null)
                    return;
                // A value of 0 becomes 1 and any other value becomes 0, and the result is sent as
                // "OnOffSet".
                int onOff = switchOpposite(hitachACInfo.getOnOff());
                hitachACInfo.setOnOff(onOff);
                refreshUi(hitachACInfo);

                HashMap<String, Object> params = new HashMap<>();
                params.put("ID", airID);
                params.put("OnOff", onOff);
                invokeServiceRequest(params, "OnOffSet");
            }
        });
        //切换工作模式：自动、制冷、送风、制热
        ivWorkmode.setOnClickListener(view -> {
            if (hitachACInfo.getOnline() != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            } else {
                if (hitachACInfo.getOnOff() == 0) {
                    ToastUtil.showLong(App.getInstance(), getString(R.string.mine_turn_on_power_hint));
                } else {
                    if (instance == null)
                        return;
                    // Values below 8 double and anything else restarts at 1, giving the cycle 1 →
                    // 2 → 4 → 8 → 1. refreshUi draws these as workmode_1, workmode_3, workmode_4
                    // and workmode_2.
                    int mode = 1;//1：自动
                    if (hitachACInfo.getMode() < 8) {
                        mode = hitachACInfo.getMode() * 2;
                    }
                    hitachACInfo.setMode(mode);
                    refreshUi(hitachACInfo);

                    HashMap<String, Object> params = new HashMap<>();
                    params.put("ID", airID);
                    params.put("Mode", mode);
                    invokeServiceRequest(params, "SetMode");
                }
            }
        });
        //切换风速：自动、高、中、低
        ivFanspeed.setOnClickListener(view -> {
            if (hitachACInfo.getOnline() != 1) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            } else {
                if (hitachACInfo.getOnOff() == 0) {
                    ToastUtil.showLong(App.getInstance(), getString(R.string.mine_turn_on_power_hint));
                } else {
                    if (instance == null)
                        return;
                    // Cycles 1 → 4 → 5 → 2 → 3 → 1, and any unlisted value jumps to 2. The new
                    // speed also picks the icon named "device_fanspeed_" plus the speed in
                    // refreshUi.
                    int fanSpeed = 1;
                    if (hitachACInfo.getFanSpeed() == 1) {
                        fanSpeed = 4;
                    } else if (hitachACInfo.getFanSpeed() == 2) {
                        fanSpeed = 3;
                    } else if (hitachACInfo.getFanSpeed() == 3) {
                        fanSpeed = 1;
                    } else if (hitachACInfo.getFanSpeed() == 4) {
                        fanSpeed = 5;
                    } else {
                        fanSpeed = 2;
                    }
                    int fanSpeed2 = fanSpeed;
                    hitachACInfo.setFanSpeed(fanSpeed2);
                    refreshUi(hitachACInfo);
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("ID", airID);
                    params.put("FanSpeed", fanSpeed2);
                    invokeServiceRequest(params, "SetFanSpeed");
                }
            }
        });
    }

    /**
     * Callers must make sure instance is non-null first, because it is dereferenced here without a
     * check. The caller's local change to hitachACInfo is already applied and stays in place
     * whatever the reply says.
     */
    public void invokeServiceRequest(HashMap<String, Object> params, String command) {
        instance.invokeService(params, command, (state, result) -> {
            // The callback may arrive off the main thread, so parsing and toasts are posted to
            // mHandler.
            mHandler.post(() -> {
                Log.e(HitachiACActivity.class.getSimpleName(),result.toString());
                if (state){
                    try {
                        // A successful reply is expected to look like {"data":{"result":n}}. An n
                        // of 0 reports success and any other n reports failure, while text that
                        // does not parse is shown raw.
                        JSONObject object = new JSONObject(result.toString());
                        JSONObject data = object.getJSONObject("data");
                        int res = data.getInt("result");
                        if (res == 0){
                            ToastUtil.showLong(App.getInstance().getActivity(), R.string.device_cmd_send_succeed);
                        }else{
                            ToastUtil.showLong(App.getInstance().getActivity(), R.string.device_cmd_send_failed);

                        }
                    } catch (JSONException e) {
                        ToastUtil.showLong(App.getInstance().getActivity(), result.toString());
                    }
                }else{
                    // A false state reports failure without looking at the result.
                    ToastUtil.showLong(App.getInstance().getActivity(), R.string.device_cmd_send_failed);
                }
            });
        });
    }

    /**
     * Maps 0 to 1 and every other value to 0, so 2 gives 0 and 1 gives 0.
     */
    public int switchOpposite(int status) {
        Log.e("...DeviceManager", "switchOpposite.." + status);
        int oppoStatus = 0;
        if (status == 0) {
            oppoStatus = 1;
        } else {
            oppoStatus = 0;
        }
        return oppoStatus;
    }

    /**
     * Back closes the screen; title and menu taps are accepted but do nothing.
     */
    private void initToolBar() {
        simpleToolBar.setTitle(title).setTitleColor(Color.WHITE).setBack(true).setMenu(true).isShowBottomLine(false).setBackGround(0)
                .setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onBackClick(View view) {
                        finish();
                    }

                    @Override
                    public void onTitleClick(View view) {

                    }

                    @Override
                    public void onMenuClick(View view) {

                    }
                });
    }

    /**
     * Posted rather than run directly, so it reads the shared object when it runs and picks up any
     * changes made after the call. Any exception is caught and logged, so a bad field leaves the
     * view partly drawn instead of crashing.
     */
    private void refreshUi(HitachACInfo hitachACInfo) {
        mHandler.post(() -> {
            try {
                llContent.setVisibility(View.VISIBLE);
                //显示室内温度
                String indoorTem = String.format(getString(R.string.device_indoor_temperature), Double.toString(hitachACInfo.getCurrentTemperature()));
                tvHouseTemp.setText(indoorTem);
                //显示图标：ON/OFF
                if (hitachACInfo.getOnOff() == 1) {
                    ivPower.setAlpha(1.0f);
                    pbvProgress.setAlpha(1.0f);
                    pbvProgress.setDraggingEnabled(true);

                } else {
                    ivPower.setAlpha(0.3f);
                    pbvProgress.setAlpha(0.3f);
                    pbvProgress.setDraggingEnabled(false);
                }

                //显示设定温度
                int setTem = hitachACInfo.getSetTemperature();
                tvTemInt.setText(String.valueOf(setTem));
                //刷新ui：转动刻度盘
                pbvProgress.setProgress(setTem - 19);//19->30
                tvTemFloat.setVisibility(View.INVISIBLE);
                //显示图标：工作模式：自动、制冷、送风、制热
                Drawable mipmap = getDrawable(R.mipmap.workmode_1);
                if (hitachACInfo.getMode() == 2) {
                    mipmap = getDrawable(R.mipmap.workmode_3);
                } else if (hitachACInfo.getMode() == 4) {
                    mipmap = getDrawable(R.mipmap.workmode_4);
                } else if (hitachACInfo.getMode() == 8) {
                    mipmap = getDrawable(R.mipmap.workmode_2);
                }
                ivAcMode.setImageDrawable(mipmap);
                //显示图标：风速：自动、高、中、低
                Drawable fanSpeed = getDrawable(ResUtil.getMipmapByName(this, "device_fanspeed_" + hitachACInfo.getFanSpeed()));
                ivWindSpeed.setImageDrawable(fanSpeed);

                // A nonzero error code shows the error line with that code; 0 hides it and frees
                // its space.
                if (hitachACInfo.getErrorCode() != 0) {
                    tvErrorShow.setVisibility(View.VISIBLE);
                    tvErrorShow.setText(String.format(getString(R.string.device_indoor_temperature_error), "" + hitachACInfo.getErrorCode()));
                } else {
                    tvErrorShow.setVisibility(View.GONE);
                }
                // Runs after the power branch so that offline overrides it: an offline unit that
                // is on still gets a dimmed, locked dial, though the power icon keeps its alpha.
                if (hitachACInfo.getOnline() != 1) {
                    pbvProgress.setDraggingEnabled(false);
                    pbvProgress.setAlpha(0.3f);
                }


            } catch (Exception e) {
                Log.e(".......", e.toString());
            }
        });

    }
}
