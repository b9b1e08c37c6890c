/*
 * Shows and controls one air conditioner through the Alink PanelDevice SDK, in one of two paths.
 * When an "airID" extra above zero comes with a HitachACInfo, commands go out as service
 * invocations that carry that ID, and state arrives through setAirInfo. Otherwise commands are
 * property writes with keys such as "WorkMode_1", and state comes from property reads and pushed
 * events. Startup runs in this order: onCreate reads the extras and builds the views, adapters and
 * presenter, and initSdk asks the presenter for the device TSL. TlsBack then initializes the
 * panel, and its callback reads properties, subscribes to events and fetches the online status.
 * Every command is gated by `status` (1 or 2 counts as online) and by `isConnected`.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.airConditioner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.aliyun.alink.linksdk.tools.ALog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.bridanix.eliot.business.main.router.tempControl.threeInOne.airConditioner.model.ThreeInOneAirRemotePresenter;
import com.bridanix.test.App;
import com.bridanix.test.R;
import com.bridanix.test.component.LoadingLayout;
import com.bridanix.test.component.ScrollPickerView;
import com.bridanix.test.component.SwitchView;
import com.bridanix.test.component.ThreeInOneTimerSetDialog;
import com.bridanix.test.data.dataClass.HitachACInfo;
import com.bridanix.test.data.dataClass.MapItem;
import com.bridanix.test.data.dataClass.RequestInvokeServiceBean;
import com.bridanix.test.data.dataClass.TempLimitVRVBean;
import com.bridanix.test.databinding.ActivityThreeInOneAirRemotDeviceBinding;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.bridanix.test.projectApp.connectConfig.router.tempControl.airConditionerRemote.AirRemoteRequestPropertiesBean;
import com.bridanix.test.projectApp.connectConfig.router.tempControl.hitachiAC.HitachiACResponsePropertiesBean;
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.airConditioner.adapter.ThreeInOneWindModelRvAdapter;
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.model.IAirRemoteView;
import com.bridanix.test.utils.GsonHelper;
import com.bridanix.test.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ThreeInOneAirRemotDeviceActivity extends AppCompatActivity implements IAirRemoteView  {
    /**
     * Log tag passed to every ALog call in this class.
     */
    private final static String TAG = "ThreeInOneAirRemotDeviceActivity";
    /**
     * Data-binding root for the layout; every view except the toolbar is reached through it.
     */
    private ActivityThreeInOneAirRemotDeviceBinding binding;
    /**
     * Set in onCreate, cleared in onDestroy, and used as the Context for toasts raised from
     * listeners.
     */
    public static ThreeInOneAirRemotDeviceActivity instance = null;
    /**
     * Latest property snapshot for the non-airID path, replaced on each property read and changed
     * in place by pushed events. It stays null until the first read succeeds, and
     * setDeviceItemData fills any missing field with a default so later reads can skip null
     * checks.
     */
    private ThreeInOneAirRemoteResponsePropertiesBean airRemoteResponsePropertiesBean;
    /**
     * Request-shaped mirror of the current values, read by the command gates: power in
     * isContinueSendCMD and in the power toggle, and work mode 8 in the wind listener.
     */
    private AirRemoteRequestPropertiesBean airRemoteRequestPropertiesBean = new AirRemoteRequestPropertiesBean();
    private Gson gson;
    private String iotId,spaceId,spaceName,deviceName;
    private String title,id;
    private String productName, productPK;
    /**
     * Online state from getStatus: 0 until the first status reply. The values 1 and 2 both allow
     * commands, but only 1 is labelled online.
     */
    private int status = 0;
    /**
     * Animated icon captured when Glide delivers it; setCoolIon and onResume start it while power
     * is 1 and stop it otherwise.
     */
    private WebpDrawable webpDrawable;
    /**
     * Created on the main thread with the field initializers, so everything posted here runs on
     * the UI thread, including work coming from SDK callbacks.
     */
    private Handler mHandler = new Handler();
    /**
     * One-shot flag: the offline hint dialog appears at most once for each activity instance.
     */
    private boolean showOfflineHint = true;
    private int tempMin = 16, tempMax = 32;
    /**
     * Set to false by refreshUi when BrandID_1 is 255. While false, the power and timer actions
     * show a hint and isContinueSendCMD refuses without any toast.
     */
    private boolean isConnected = true;


    private SimpleToolBar simpleToolBar;
    private LoadingLayout progressBar;
    private ThreeInOneAirRemotePresenter presenter;
    /**
     * A value above zero selects the service-invocation path and the Hitachi parsing in
     * setDeviceItemData. It is 0 when the extra is absent.
     */
    private int airID;//网关透传设备 id
    /**
     * Parsed from the JSON "hitachACInfo" extra in initData and replaced whenever setAirInfo is
     * called.
     */
    private HitachACInfo hitachACInfo = null;

    /**
     * Three adapters of one type. Item keys are integer values as strings, and the click handlers
     * turn them back with Integer.parseInt, so a non-numeric key throws.
     */
    private ThreeInOneWindModelRvAdapter windAdapter, modelAdapter, directionAdapter;

    /**
     * Request code used when starting MoreSettingActivity. The result code 97 makes this screen
     * finish, and 98 carries a new title.
     */
    private static int requestCode = 96;
    public static int finishResultCode = 97;
    public static int titleResultCode = 98;
    private String roomId = "";
    /**
     * Fixed at true in the shown code, so only the isFromHome extra affects the menu check in
     * initView.
     */
    private boolean isAdmin = true;
    private PanelDevice panelDevice;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // initData must run before initSdk and initToolBar, which need iotId and title. initView
        // must run before initSdk, because the presenter and the adapters passed to getDeviceTsl
        // are created there.
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_three_in_one_air_remot_device);
        // Set before any listener exists, because the listeners use it as the Context for their
        // toasts.
        instance = this;
        initData();
        initView();
        initSdk();

        initToolBar();
    }

    //初始化视图
    private void initView() {
        // The toolbar is looked up by id instead of through the binding.
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        // The presenter gets this activity as both Context and IAirRemoteView, and TlsBack and
        // setAirInfo are among those view callbacks.
        presenter = new ThreeInOneAirRemotePresenter(this, this);
        windAdapter = new ThreeInOneWindModelRvAdapter(this);
        binding.rvWind.setAdapter(windAdapter);

        modelAdapter = new ThreeInOneWindModelRvAdapter(this);
        binding.rvModel.setAdapter(modelAdapter);

        directionAdapter = new ThreeInOneWindModelRvAdapter(this);
        binding.rvDirection.setAdapter(directionAdapter);

        // The negation makes this true when the extra is missing or false, and false only when the
        // caller passes isFromHome=true.
        boolean fromHome = !getIntent().getBooleanExtra("isFromHome", false);
        simpleToolBar.setMenu(fromHome && isAdmin);
        gson = new Gson();
        // The loading overlay is centred over the content and shown at once. Only refreshUi, or
        // the parse-failure path of setDeviceItemData, hides it again.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addContentView(progressBar, params);
        progressBar.show("");

        setListener();
    }

    //设置监听
    private void setListener() {
        //设置模式
        modelAdapter.setOnItemClickListener(new ThreeInOneWindModelRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MapItem mapItem) {
                // Mode change needs status 1 or 2. The Hitachi path also needs OnOff not 0 and
                // sends SetMode with ID and Mode. The property path goes through isContinueSendCMD
                // and writes WorkMode_1 through setModeProperties, which rereads the properties
                // after 2 s.
                if (status == 1 || status == 2) {
                    if (airID > 0 && hitachACInfo != null) {
                        if (hitachACInfo.getOnOff() == 0) {
                            ToastUtil.showToast(instance, getString(R.string.mine_turn_on_power_hint));
                            return;
                        }
                        HashMap<String, Object> properties = new HashMap<>();
                        properties.put("ID", airID);
                        // The key must be numeric; for example key "2" sends Mode 2.
                        properties.put("Mode", Integer.parseInt(mapItem.getKey()));
                        invokeService(properties, "SetMode", setEqPropsCallBack);
                    } else {
                        if (!isContinueSendCMD())
                            return;
                        setModeProperties("WorkMode_1", Integer.parseInt(mapItem.getKey()));
                    }

                    // The selection moves before the device replies; the next refreshUi from real
                    // data resets it.
                    modelAdapter.setSelectKey(mapItem.getKey());
                } else {
                    ToastUtil.showToast(instance, getString(R.string.device_offline));
                }
            }
        });
        //设置风速
        windAdapter.setOnItemClickListener(new ThreeInOneWindModelRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MapItem mapItem) {
                // This check runs before the path branch, so while the mirrored work mode is 8 no
                // wind speed is sent in either path. refreshUi also shows key "4" as selected for
                // that mode.
                if (airRemoteRequestPropertiesBean.getItems().getWorkMode() == 8) {
                    ToastUtil.showToast(instance, getString(R.string.device_vrv_fanSpeed_hint));
                    return;
                }
                // Same gates as the mode listener, with FanSpeed sent through SetFanSpeed in the
                // Hitachi path.
                if (status == 1 || status == 2) {
                    if (airID > 0 && hitachACInfo != null) {
                        if (hitachACInfo.getOnOff() == 0) {
                            ToastUtil.showToast(instance, getString(R.string.mine_turn_on_power_hint));
                            return;
                        }
                        HashMap<String, Object> properties = new HashMap<>();
                        properties.put("ID", airID);
                        properties.put("FanSpeed", Integer.parseInt(mapItem.getKey()));
                        invokeService(properties, "SetFanSpeed", setEqPropsCallBack);
                    } else {
                        if (!isContinueSendCMD())
                            return;
                        // Wind speed also goes through setModeProperties, so the properties are
                        // reread 2 s after the reply.
                        setModeProperties("WindSpeed_1", Integer.parseInt(mapItem.getKey()));
                    }

                    windAdapter.setSelectKey(mapItem.getKey());
                } else {
                    ToastUtil.showToast(instance, getString(R.string.device_offline));
                }
            }
        });
        //方向
        directionAdapter.setOnItemClickListener(new ThreeInOneWindModelRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, MapItem mapItem) {
                // Fan direction is only handled in the Hitachi path; in the property path the
                // click does nothing. The online check reads hitachACInfo.getOnline() instead of
                // status, and invokeService checks status again.
                if (airID > 0 && hitachACInfo != null) {
                    if (hitachACInfo.getOnline() != 1) {
                        ToastUtil.showToast(instance, getString(R.string.device_offline));
                        return;
                    }
                    if (hitachACInfo.getOnOff() == 0) {
                        ToastUtil.showToast(instance, getString(R.string.mine_turn_on_power_hint));
                        return;
                    }
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("ID", airID);
                    properties.put("FanDirection", Integer.parseInt(mapItem.getKey()));
                    invokeService(properties, "SetFanDirection", setEqPropsCallBack);
                    directionAdapter.setSelectKey(mapItem.getKey());
                }
            }
        });
        //温度
        binding.hPicker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int position) {
                // The picker items are strings and must parse as numbers. The Hitachi path
                // compares them as int with the current set temperature and returns when they
                // match, so choosing the current value sends nothing.
                String choose = (String) scrollPickerView.getSelectedItem();
                if (airID > 0 && hitachACInfo != null) {
                    if (hitachACInfo.getSetTemperature() == Integer.parseInt(choose))
                        return;
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("ID", airID);
                    properties.put("Temperature", Integer.parseInt(choose));
                    invokeService(properties, "SetTemperature", setEqPropsCallBack);
                } else {
                    // Nothing is sent before the first property read fills the snapshot. A float
                    // such as 26f from "26" widens to the double overload of setProperties, so the
                    // body carries 26.0.
                    if (airRemoteResponsePropertiesBean != null) {
                        if (airRemoteResponsePropertiesBean.getData() == null) {
                            setProperties("TargetTemperature_1", Float.parseFloat(choose));
                        } else {
                            // Returns when the choice equals the stored target, for example "26"
                            // against 26.0, so only a real change is written.
                            if (Double.parseDouble(choose) == airRemoteResponsePropertiesBean.getData().getTargetTemperature_1().getValue()) {
                                return;
                            }
                            setProperties("TargetTemperature_1", Float.parseFloat(choose));
                        }
                    }
                }
            }
        });

        //电源
        binding.ivPower.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The brand check comes first, then the online check. In both paths the new value
                // is switchOpposite of the current one: OnOff through OnOffSet for Hitachi,
                // PowerSwitch_1 from the mirror bean otherwise.
                if (!isConnected) {
                    ToastUtil.showToast(instance, getString(R.string.device_vrv_brand_id_255));
                    return;
                }
                if (status != 1 && status != 2) {
                    ToastUtil.showToast(instance, getString(R.string.device_offline));
                    return;
                }
                if (airID > 0 && hitachACInfo != null) {
                    int setValue = switchOpposite(hitachACInfo.getOnOff());
                    HashMap<String, Object> properties = new HashMap<>();
                    properties.put("ID", airID);
                    properties.put("OnOff", setValue);
                    invokeService(properties, "OnOffSet", setEqPropsCallBack);
                } else {
                    int setValue = switchOpposite(airRemoteRequestPropertiesBean.getItems().getPowerSwitch());
                    setProperties("PowerSwitch_1", setValue);
                }
            }
        });

        //定时
        binding.svTiming.setOnSwitchStateChangeListener(new SwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean isOn) {
                // Any exception here, for example from a null snapshot before the first property
                // read, lands in the catch, which flips the switch back.
                try {
                    if (status != 1 && status != 2) {
                        ToastUtil.showToast(instance, getString(R.string.device_offline));
                        return;
                    }
                    if (!isConnected) {
                        ToastUtil.showToast(instance, getString(R.string.device_vrv_brand_id_255));
                        return;
                    }
                    if (isOn) {

                        // The dialog is given the current PowerSwitch_1 value. A timer value of 0
                        // from the dialog only closes it and turns the switch off, and nothing is
                        // sent.
                        ThreeInOneTimerSetDialog dialog = new ThreeInOneTimerSetDialog(ThreeInOneAirRemotDeviceActivity.this,
                                airRemoteResponsePropertiesBean.getData().getPowerSwitch_1().getValue(), 1);
                        dialog.setOnBtnClickListener(new ThreeInOneTimerSetDialog.OnBtnClickListener() {
                            @Override
                            public void onRightClick(View view) {
                                if (dialog.getTimerValue() == 0) {
                                    dialog.dismiss();
                                    binding.svTiming.setOn(false);
                                } else {
                                    setStringProperties("TimerOnOff_1", dialog.getChooseValue(), new IPanelCallback() {
                                        @Override
                                        public void onComplete(boolean ret, Object o) {
                                            // Success means ret is true and the raw reply contains
                                            // "\"code\":200". Only then is the dialog closed and
                                            // the properties reread; on failure a toast appears
                                            // and the dialog stays open.
                                            if (ret && !TextUtils.isEmpty(o.toString()) && o.toString().contains("\"code\":200")) {
                                                mHandler.post(() -> {
                                                    ToastUtil.showToast(ThreeInOneAirRemotDeviceActivity.this, getString(R.string.device_cmd_send_succeed));
                                                    getProperties();
                                                    dialog.dismiss();
                                                });
                                            } else {
                                                mHandler.post(() -> ToastUtil.showToast(ThreeInOneAirRemotDeviceActivity.this, getString(R.string.device_cmd_send_failed)));
                                            }
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onLeftClick(View view) {
                                dialog.dismiss();
                                // Cancelling turns the switch back off only when the timer text is
                                // hidden, meaning no timer was active; with an active timer the
                                // switch stays on.
                                if (binding.tvTiming.getVisibility() == View.GONE) {
                                    binding.svTiming.setCheckded(false);
                                }

                            }
                        });
                        dialog.show();

                    } else {
                        // Cancelling writes a timer with both time fields at 0; for example power
                        // 1 gives "PowerSwitch_1-1-0-0-0". With a timestamp of 0, refreshUi
                        // computes a time in the past and treats the timer as cleared.
                        int powerStatus = airRemoteResponsePropertiesBean.getData().getPowerSwitch_1().getValue();
                        String value = "PowerSwitch_1-" + powerStatus + "-" + (switchOpposite(powerStatus)) + "-0-0";
                        setStringProperties("TimerOnOff_1", value, new IPanelCallback() {
                            @Override
                            public void onComplete(boolean ret, Object o) {
                                if (ret && !TextUtils.isEmpty(o.toString()) && o.toString().contains("\"code\":200")) {
                                    mHandler.post(() -> {
                                        ToastUtil.showToast(ThreeInOneAirRemotDeviceActivity.this, getString(R.string.mine_device_timer_cancel_success));
                                        binding.tvTiming.setVisibility(View.GONE);
                                        binding.tvTimingSelect.setVisibility(View.GONE);
                                        binding.tvTimingStatus.setText(getString(R.string.mine_device_timer));
                                    });
                                } else {
                                    mHandler.post(() -> ToastUtil.showToast(ThreeInOneAirRemotDeviceActivity.this, getString(R.string.mine_device_timer_cancel_fail)));
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Puts the switch back to the state it had before this change.
                    binding.svTiming.setCheckded(!isOn);
                }
            }
        });

        // Edits a timer that is already shown. This uses the same dialog and success rules as
        // enabling, but without the online or brand checks, and cancelling only closes the dialog.
        binding.tvTimingSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ThreeInOneTimerSetDialog dialog = new ThreeInOneTimerSetDialog(ThreeInOneAirRemotDeviceActivity.this,
                        airRemoteResponsePropertiesBean.getData().getPowerSwitch_1().getValue(), 1);
                dialog.setOnBtnClickListener(new ThreeInOneTimerSetDialog.OnBtnClickListener() {
                    @Override
                    public void onRightClick(View view) {
                        if (dialog.getTimerValue() == 0) {
                            dialog.dismiss();
                            binding.svTiming.setOn(false);
                        } else {
                            setStringProperties("TimerOnOff_1", dialog.getChooseValue(), new IPanelCallback() {
                                @Override
                                public void onComplete(boolean ret, Object o) {
                                    if (ret && !TextUtils.isEmpty(o.toString()) && o.toString().contains("\"code\":200")) {
                                        mHandler.post(() -> {
                                            ToastUtil.showToast(ThreeInOneAirRemotDeviceActivity.this, getString(R.string.device_cmd_send_succeed));
                                            getProperties();
                                            dialog.dismiss();
                                        });
                                    } else {
                                        mHandler.post(() -> ToastUtil.showToast(ThreeInOneAirRemotDeviceActivity.this, getString(R.string.device_cmd_send_failed)));
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onLeftClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
            }
        });

        // The circle crop is applied both to plain frames and, through WebpDrawableTransformation,
        // to each frame of an animated WebP.
        CircleCrop circleCrop = new CircleCrop();
        WebpDrawableTransformation webpDrawableTransformation = new WebpDrawableTransformation(circleCrop);
        Glide.with(App.getInstance().getApplicationContext()).load(R.drawable.device_temp_cool_icon)
                .optionalTransform(circleCrop)
                .optionalTransform(WebpDrawable.class, webpDrawableTransformation)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The cast assumes the resource decodes as an animated WebP. Returning
                        // false lets Glide still place the drawable into binding.progress, and
                        // setCoolIon then starts or stops it from the current power.
                        webpDrawable = (WebpDrawable) resource;
                        setCoolIon(0, 0);
                        return false;
                    }
                })
                .into(binding.progress);

    }

    /**
     * Gate for mode and wind writes in the property path. A lost brand link refuses silently;
     * offline and power-off refuse with a toast. Power comes from the mirror bean, which initData
     * seeds with 0, so writes are refused until real data arrives.
     */
    private boolean isContinueSendCMD() {
        if (!isConnected) return false;
        if (status != 1 && status != 2) {
            ToastUtil.showToast(instance, getString(R.string.device_offline));
            return false;
        }
        if (airRemoteRequestPropertiesBean.getItems().getPowerSwitch() == 0) {
            ToastUtil.showToast(instance, getString(R.string.mine_turn_on_power_hint));
            return false;
        }
        return true;
    }

    private void initToolBar() {
        // Runs after initView, so setMenu(false) here sets the menu again after initView's earlier
        // setMenu call.
        simpleToolBar.setTitle(title).setBack(true).setMenu(false).isShowBottomLine(false)
                .setBackGround(0).setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
            @Override
            public void onBackClick(View view) {

                // Returns RESULT_OK with iotId and the picker's currently selected item under
                // "propress".
                Intent intent = new Intent();
                intent.putExtra("iotId", iotId);
                intent.putExtra("propress", binding.hPicker.getSelectedItem());
                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onMenuClick(View view) {
                // Passes the device identity plus four property values. Each falls back when the
                // snapshot or the field is missing: BackLightLevel to 2, and DetectEanbled,
                // BrandID and MainSet to 0.
                Intent intent = new Intent(ThreeInOneAirRemotDeviceActivity.this, MoreSettingActivity.class);
                intent.putExtra("iotId", iotId);
                intent.putExtra("device_name", title);
                intent.putExtra("product_name", productName);
                intent.putExtra("device_pk", productPK);
                intent.putExtra("spaceId", spaceId);
                intent.putExtra("spaceName", spaceName);
                intent.putExtra("deviceName", deviceName);
                intent.putExtra("status", status);
                intent.putExtra("iotDeviceId", id);
                if (airRemoteResponsePropertiesBean != null && airRemoteResponsePropertiesBean.getData() != null && airRemoteResponsePropertiesBean.getData().getBackLightLevel() != null) {
                    intent.putExtra("BackLightLevel", airRemoteResponsePropertiesBean.getData().getBackLightLevel().getValue());
                } else {
                    intent.putExtra("BackLightLevel", 2);
                }

                if (airRemoteResponsePropertiesBean != null && airRemoteResponsePropertiesBean.getData() != null && airRemoteResponsePropertiesBean.getData().getDetectEanbled_1() != null) {
                    intent.putExtra("DetectEanbled", airRemoteResponsePropertiesBean.getData().getDetectEanbled_1().getValue());
                } else {
                    intent.putExtra("DetectEanbled", 0);
                }

                if (airRemoteResponsePropertiesBean != null && airRemoteResponsePropertiesBean.getData() != null && airRemoteResponsePropertiesBean.getData().getBrandID_1() != null) {
                    intent.putExtra("BrandID", airRemoteResponsePropertiesBean.getData().getBrandID_1().getValue());
                } else {
                    intent.putExtra("BrandID", 0);
                }

                if (airRemoteResponsePropertiesBean != null && airRemoteResponsePropertiesBean.getData() != null && airRemoteResponsePropertiesBean.getData().getMainSet_1() != null) {
                    intent.putExtra("MainSet", airRemoteResponsePropertiesBean.getData().getMainSet_1().getValue());
                } else {
                    intent.putExtra("MainSet", 0);
                }
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Started with requestCode 96 so onActivityResult can react to the finish and
                // title result codes.
                startActivityForResult(intent, requestCode);
            }

            @Override
            public void onTitleClick(View view) {

            }
        });
    }

    private void initData() {
        iotId = getIntent().getStringExtra("iotId");
        id = getIntent().getStringExtra("id");
        productName = getIntent().getStringExtra("product_name");
        productPK = getIntent().getStringExtra("device_pk");
        spaceId = getIntent().getStringExtra("spaceId");
        spaceName = getIntent().getStringExtra("spaceName");
        deviceName = getIntent().getStringExtra("deviceName");
        // Uses the default title when the extra is absent or empty.
        title = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "空调";
        airRemoteRequestPropertiesBean.setIotId(iotId);
        // Placeholder values in the order power, current temperature, target, mode, wind,
        // vertical, detect, backlight, countdown, timer, error. Power is 0, so property-path
        // commands are refused until the first read.
        airRemoteRequestPropertiesBean.setItems(new AirRemoteRequestPropertiesBean.Items(0, 0, 0, 0, 1, 0, 0, 20, new Object(), "", 0));
        String info = getIntent().getStringExtra("hitachACInfo");
        airID = getIntent().getIntExtra("airID", 0);
        hitachACInfo = GsonHelper.parse(info, HitachACInfo.class);
    }

    /**
     * On success it starts three async requests in this order: properties, event subscription,
     * status. On failure it only logs, and the loading overlay stays up.
     */
    private final IPanelCallback initCallback = (ret, data) -> {
        if (ret) {//初始化成功后，设置监听
            getProperties();
            subAllEvents();
            getEqStatus();
		 }
        if (!ret) {
            ALog.d(TAG, "initSdk fail");
         }
        if (data == null) {
            ALog.d(TAG, "initCallback Object is null");
         }
    };

    @Override
    public void TlsBack() {
        // Relies on initSdk having created panelDevice before the TSL request was made.
        panelDevice.init(this, initCallback);

    }

    private void initSdk() {
        // Created before getDeviceTsl so that TlsBack always finds a panel to initialize. The
        // presenter also receives the picker, the lists, their adapters, the handler and airID.
        panelDevice = new PanelDevice(iotId);
        presenter.getDeviceTsl(iotId, 2, mHandler, binding.hPicker,
                binding.rvWind, windAdapter,
                binding.rvModel, modelAdapter,
                binding.rvDirection, directionAdapter, airID);
    }

    /**
     * 获取设备状态
     */
    public void getEqStatus() {
        // The reply goes to statusCallback, which updates status and the online label.
        panelDevice.getStatus(statusCallback);
    }

    public void getProperties() {
        // The reply goes to getEqPropsCallBack and then to setDeviceItemData, which rebuilds the
        // snapshot and the mirror bean.
        panelDevice.getProperties(getEqPropsCallBack);
    }

    public void setProperties(String key, int value) {
        // The body is built by concatenation without escaping, so iotId and key must not contain
        // quotes. For example PowerSwitch_1 with 1 gives
        // {"iotId":"…","items":{"PowerSwitch_1":1}}.
        String body = "{\"iotId\":\"" + this.iotId + "\",\"items\":{\"" + key + "\":" + value + "}}";
        panelDevice.setProperties(body, setEqPropsCallBack);
    }

    public void setModeProperties(String key, int value) {
        String body = "{\"iotId\":\"" + this.iotId + "\",\"items\":{\"" + key + "\":" + value + "}}";
        // Same body as the int setProperties, but setModeEqPropsCallBack rereads the properties 2
        // s later whatever the reply.
        panelDevice.setProperties(body, setModeEqPropsCallBack);
    }

    public void setProperties(String key, double value) {
        // A double prints as Java shows it, for example 26.0 or 26.5. This is the only writer that
        // checks panelDevice for null.
        String body = "{\"iotId\":\"" + this.iotId + "\",\"items\":{\"" + key + "\":" + value + "}}";
        if (panelDevice != null)
            panelDevice.setProperties(body, setEqPropsCallBack);
    }

    public void setStringProperties(String key, String value, IPanelCallback callback) {
        // The value is wrapped in quotes but not escaped, so timer strings must not contain
        // quotes.
        String body = "{\"iotId\":\"" + this.iotId + "\",\"items\":{\"" + key + "\":\"" + value + "\"}}";
        panelDevice.setProperties(body, callback);
    }

    public void invokeService(String body) {
        // Sends a ready-made body, and the reply is only logged.
        panelDevice.invokeService(body, invokeServiceCallBack);
    }

    public void invokeService(HashMap<String, Object> properties, String identifier, IPanelCallback callback) {
        // Builds the request from iotId, the identifier and the argument map; offline devices only
        // get a toast.
        if (status == 1 || status == 2) {
            RequestInvokeServiceBean RequestInvokeServiceBean = new RequestInvokeServiceBean();
            RequestInvokeServiceBean.setIotId(iotId);
            RequestInvokeServiceBean.setIdentifier(identifier);
            RequestInvokeServiceBean.setArgs(properties);
            invokeServiceRequest(RequestInvokeServiceBean, callback);
        } else {
            ToastUtil.showToast(instance, getString(R.string.device_offline));
        }
    }

    private void invokeServiceRequest(RequestInvokeServiceBean requestInvokeServiceBean, IPanelCallback callback) {
        // fastjson serializes the bean. Any exception during serializing or sending is caught and
        // dropped with no toast or log.
        try {
            String body = JSON.toJSONString(requestInvokeServiceBean);
            panelDevice.invokeService(body, callback);
        } catch (Exception e) {
        }
    }

    public void subAllEvents() {
        // Pushes go to eventCallback; the completion callback only logs.
        panelDevice.subAllEvents(eventCallback, new IPanelCallback() {
            @Override
            public void onComplete(boolean ret, Object object) {
                ALog.d(TAG, ret + "subAllEvents==" + String.valueOf(object));
            }
        });
    }

    private final IPanelCallback invokeServiceCallBack = (ret, object) -> {
        ALog.d(TAG, ret + "invokeServiceCallBack" + String.valueOf(object));
    };

    private final IPanelCallback getEqPropsCallBack = (ret, data) -> {
     ALog.d(TAG, "getEqPropsCallBack" + String.valueOf(data));
        // Passes the raw reply on as a string; String.valueOf turns a null reply into "null".
        setDeviceItemData(String.valueOf(data));
    }
    ;

    private final IPanelCallback setEqPropsCallBack = (ret, data) -> {
        // A null reply becomes "null" and is not empty, so it falls through to the code check. An
        // empty reply, or any reply without "\"code\":200", leads to a reread after 3 s so the
        // screen returns to the device's real state.
        if (TextUtils.isEmpty(String.valueOf(data))) {
            mHandler.postDelayed(this::getProperties, 3000);
            return;
        }
       ALog.d(TAG, "setEqPropsCallBack ： " + String.valueOf(data));
        if (!String.valueOf(data).contains("\"code\":200"))
            mHandler.postDelayed(this::getProperties, 3000);
    };

    /**
     * Always rereads the properties 2 s after the reply, whatever its content.
     */
    private final IPanelCallback setModeEqPropsCallBack = (ret, data) -> mHandler.postDelayed(this::getProperties, 2000);
    //事件回调处理
    private final IPanelEventCallback eventCallback = (sn, method, data) -> {
        try {
            // Each item present in the push replaces that field in the snapshot. Most fields are
            // also copied into the mirror bean; TempLimit, BrandID, MainSet and Error update only
            // the snapshot. In the airID path, or before the first read, the snapshot is null, so
            // this throws and only the log in the catch runs.
            ThreeInOneAirRemoteEventCallbackBean bean = gson.fromJson(String.valueOf(data), ThreeInOneAirRemoteEventCallbackBean.class);
            if (bean == null || bean.getItems() == null) {
                ALog.d(TAG, "bean == null || bean.getItems() == null data=" + String.valueOf(data));
                return;
            }
            if (bean.getItems().getPowerSwitch_1() != null) {
                airRemoteResponsePropertiesBean.getData().setPowerSwitch_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.PowerSwitch(bean.getItems().getPowerSwitch_1().getValue()));
                airRemoteRequestPropertiesBean.getItems().setPowerSwitch(airRemoteResponsePropertiesBean.getData().getPowerSwitch_1().getValue());
            }
            if (bean.getItems().getCurrentTemperature_1() != null) {
                airRemoteResponsePropertiesBean.getData().setCurrentTemperature_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.CurrentTemperature(bean.getItems().getCurrentTemperature_1().getValue()));
                airRemoteRequestPropertiesBean.getItems().setCurrentTemperature(airRemoteResponsePropertiesBean.getData().getCurrentTemperature_1().getValue());
            }
            if (bean.getItems().getTargetTemperature_1() != null) {
                airRemoteResponsePropertiesBean.getData().setTargetTemperature_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.TargetTemperature(bean.getItems().getTargetTemperature_1().getValue()));
                airRemoteRequestPropertiesBean.getItems().setTargetTemperature(airRemoteResponsePropertiesBean.getData().getTargetTemperature_1().getValue());
            }
            if (bean.getItems().getWorkMode_1() != null) {
                airRemoteResponsePropertiesBean.getData().setWorkMode_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.WorkMode(bean.getItems().getWorkMode_1().getValue()));
                airRemoteRequestPropertiesBean.getItems().setWorkMode(airRemoteResponsePropertiesBean.getData().getWorkMode_1().getValue());
            }
            if (bean.getItems().getWindSpeed_1() != null) {
                airRemoteResponsePropertiesBean.getData().setWindSpeed_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.WindSpeed(bean.getItems().getWindSpeed_1().getValue()));
                airRemoteRequestPropertiesBean.getItems().setWindSpeed(airRemoteResponsePropertiesBean.getData().getWindSpeed_1().getValue());
            }
            if (bean.getItems().getVerticalSwitch_1() != null) {
                airRemoteResponsePropertiesBean.getData().setVerticalSwitch_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.VerticalSwitch(bean.getItems().getVerticalSwitch_1().getValue()));
                airRemoteRequestPropertiesBean.getItems().setVerticalSwitch(airRemoteResponsePropertiesBean.getData().getVerticalSwitch_1().getValue());
            }
            if (bean.getItems().getDetectEanbled_1() != null) {
                airRemoteResponsePropertiesBean.getData().setDetectEanbled_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.DetectEanbled(bean.getItems().getDetectEanbled_1().getValue()));
                airRemoteRequestPropertiesBean.getItems().setDetectEanbled(airRemoteResponsePropertiesBean.getData().getDetectEanbled_1().getValue());
            }
            if (bean.getItems().getBackLightLevel() != null) {
                airRemoteResponsePropertiesBean.getData().setBackLightLevel(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.BackLightLevel(bean.getItems().getBackLightLevel().getValue()));
                airRemoteRequestPropertiesBean.getItems().setBackLightLevel(airRemoteResponsePropertiesBean.getData().getBackLightLevel().getValue());
            }
            if (bean.getItems().getCountDownList_1() != null) {
                airRemoteResponsePropertiesBean.getData().setCountDownList_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.CountDownList(bean.getItems().getCountDownList_1().getValue()));
                airRemoteRequestPropertiesBean.getItems().setCountDownList(airRemoteResponsePropertiesBean.getData().getCountDownList_1().getValue());
            }
            if (bean.getItems().getTimerOnOff_1() != null) {
                airRemoteResponsePropertiesBean.getData().setTimerOnOff_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.TimerOnOff(bean.getItems().getTimerOnOff_1().getValue()));
                airRemoteRequestPropertiesBean.getItems().setTimerOnOff(airRemoteResponsePropertiesBean.getData().getTimerOnOff_1().getValue());
            }
            if (bean.getItems().getTempLimit_1() != null) {
                airRemoteResponsePropertiesBean.getData().setTempLimit_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.TempLimit(bean.getItems().getTempLimit_1().getValue()));
            }
            if (bean.getItems().getBrandID_1() != null) {
                airRemoteResponsePropertiesBean.getData().setBrandID_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.BrandID(bean.getItems().getBrandID_1().getValue()));
            }
            if (bean.getItems().getMainSet_1() != null) {
                airRemoteResponsePropertiesBean.getData().setMainSet_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.MainSet(bean.getItems().getMainSet_1().getValue()));
            }
            if (bean.getItems().getError_1() != null) {
                airRemoteResponsePropertiesBean.getData().setError_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.error(bean.getItems().getError_1().getValue()));
            }
            // Redraws once after all the fields in this push are applied.
            refreshUi(2);
        } catch (Exception e) {
            ALog.d(TAG,e.toString());
        }
    };

    private final IPanelCallback statusCallback = (ret, object) -> mHandler.post(() -> {
        if (ret) {
            // Missing data in the reply gives status 0. The label is drawn grey first, and only
            // status 1 turns it green and lets the picker be touched.
            StatusBean stateBean = gson.fromJson(String.valueOf(object), StatusBean.class);
            status = stateBean.getData() != null ? stateBean.getData().getStatus() : 0;
            binding.tvStatus.setTextColor(getResources().getColor(R.color.colorText99));
            if (status == 1) {
                binding.tvStatus.setText(getString(R.string.device_status_online));
                binding.tvStatus.setTextColor(getResources().getColor(R.color.colorDeviceOnLine));
                binding.hPicker.setDisallowTouch(false);
            } else {
                binding.tvStatus.setText(getString(R.string.device_status_offline));
                binding.hPicker.setDisallowTouch(true);
            }
            modelAdapter.setStatues(status);
            windAdapter.setStatues(status);
            directionAdapter.setStatues(status);
            // The first check skips status 2, but the check below catches it: status 2 shows the
            // dialog there because 2 is not 1. The flag keeps it to a single dialog.
            if (status != 1 && status != 2 && showOfflineHint) {
                showOfflineHint = false;
                new InstructionsDialog(this).showDeviceOfflineHintDialog();
            }
        } else {
            binding.tvStatus.setTextColor(getResources().getColor(R.color.colorText99));
            status = 0;
            // On failure the raw reply is shown as a long toast and status drops to 0.
            ToastUtil.showLong(App.getInstance(), String.valueOf(object));
        }
        if (status != 1 && showOfflineHint) {
            showOfflineHint = false;
            new InstructionsDialog(this).showDeviceOfflineHintDialog();
        }
    });

    private void refreshUi(int from) {
        // All steps run on the main thread inside one try, so the first exception silently skips
        // the rest. For example, with a null snapshot in the airID path, only the steps before
        // reading the target temperature take effect.
        mHandler.post(() -> {
            try {
                progressBar.hide();
                binding.rlLayout.setVisibility(View.VISIBLE);
                if (directionAdapter.getDatas().size() > 0) {
                    binding.llDirection.setVisibility(View.VISIBLE);
                } else {
                    binding.llDirection.setVisibility(View.GONE);
                }
                binding.llTiming.setVisibility(View.VISIBLE);
                // The picker moves only when it has more than two entries and a different entry is
                // selected. For entries "16" to "32" and a target of 26.0, the loop selects index
                // 10.
                double temp = airRemoteResponsePropertiesBean.getData().getTargetTemperature_1().getValue();
                    List<String> list = binding.hPicker.getData();
                    if (list.size() > 2) {
                        for (int i = 0; i < list.size(); i++) {
                            double t = Double.valueOf(list.get(i));
                            if (t == temp && t != Double.valueOf(String.valueOf(binding.hPicker.getSelectedItem()))) {
                                binding.hPicker.setSelectedPosition(i);
                                break;
                            }
                        }
                    }
                    binding.hPicker.setVisibility(View.VISIBLE);
                // Shows the double form, for example "26.0".
                binding.tvTemInt.setText(String.valueOf(temp));
                // Mode 2 maps to command 1, mode 1 to command 2, and any other mode to 3.
                // setCoolIon reads power itself to decide on the animation.
                if (airRemoteResponsePropertiesBean.getData().getWorkMode_1().getValue() == 2) {
                    setCoolIon(1, airRemoteResponsePropertiesBean.getData().getPowerSwitch_1().getValue());
                } else if (airRemoteResponsePropertiesBean.getData().getWorkMode_1().getValue() == 1) {
                    setCoolIon(2, airRemoteResponsePropertiesBean.getData().getPowerSwitch_1().getValue());
                } else {
                    setCoolIon(3, airRemoteResponsePropertiesBean.getData().getPowerSwitch_1().getValue());
                }

                if (airRemoteResponsePropertiesBean.getData().getPowerSwitch_1().getValue() == 1) {
                    binding.ivPower.setImageDrawable(this.getResources().getDrawable(R.drawable.device_light_dimmer_switch_on));
                } else {
                    binding.ivPower.setImageDrawable(this.getResources().getDrawable(R.drawable.device_light_dimmer_switch_off));
                }

                String str = String.format(getString(R.string.device_indoor_temperature), Double.toString(airRemoteResponsePropertiesBean.getData().getCurrentTemperature_1().getValue()));
                binding.tvHouseTemp.setText(str);

                // BrandID 255 clears isConnected. A nonzero error code then overwrites the same
                // text view, so the error message wins when both are present.
                if (airRemoteResponsePropertiesBean.getData().getBrandID_1().getValue() == 255) {
                    isConnected = false;
                    binding.tvErrorShow.setText(getString(R.string.device_vrv_brand_id_255));
                    binding.tvErrorShow.setVisibility(View.VISIBLE);
                } else {
                    isConnected = true;
                    binding.tvErrorShow.setVisibility(View.GONE);
                }
                if (airRemoteResponsePropertiesBean.getData().getError_1().getValue() != 0) {
                    binding.tvErrorShow.setText(String.format(getString(R.string.device_indoor_temperature_error), airRemoteResponsePropertiesBean.getData().getError_1().getValue() + ""));
                    binding.tvErrorShow.setVisibility(View.VISIBLE);
                }

                modelAdapter.setSelectKey(String.valueOf(airRemoteResponsePropertiesBean.getData().getWorkMode_1().getValue()));
                // The wind list shows key "4" in mode 8, matching the wind listener, which blocks
                // changes in that mode.
                if (airRemoteResponsePropertiesBean.getData().getWorkMode_1().getValue() == 8) {
                    windAdapter.setSelectKey("4");
                } else {
                    windAdapter.setSelectKey(String.valueOf(airRemoteResponsePropertiesBean.getData().getWindSpeed_1().getValue()));
                }

                if (status == 1 || status == 2) {
                    binding.svTiming.setCanTauch(true);
                } else {
                    binding.svTiming.setCanTauch(false);
                }
                // A non-empty timer value is split on "-". Field 2 is the target state, field 3 is
                // seconds, and field 4 is added in milliseconds; for example, seconds 5 and extra
                // 250 give 5250 ms. Fewer than five fields throws, and the rest of this redraw is
                // skipped.
                if (airRemoteResponsePropertiesBean.getData().getTimerOnOff_1().getValue().isEmpty() || airRemoteResponsePropertiesBean.getData().getTimerOnOff_1().getValue().equals("")) {
                    binding.tvTiming.setVisibility(View.GONE);
                    binding.tvTimingSelect.setVisibility(View.GONE);
                    binding.tvTimingStatus.setText(getString(R.string.mine_device_timer));
                    binding.svTiming.setCheckded(false);
                } else {
                    String value = airRemoteResponsePropertiesBean.getData().getTimerOnOff_1().getValue();
                    String[] timerSet = value.split("-");
                    int timerchangeto = Integer.valueOf(timerSet[2]);
                    String timerStampStr = timerSet[3];
                    long timerendStamp = Long.parseLong(timerSet[4]);

                    long timerStamp_ms = Long.parseLong(timerStampStr) * 1000 + timerendStamp;
                    long l = System.currentTimeMillis() - timerStamp_ms;
                    // A trigger time already passed counts as no timer, so the switch is shown
                    // off.
                    if (l > 0) {
                        binding.tvTiming.setVisibility(View.GONE);
                        binding.tvTimingSelect.setVisibility(View.GONE);
                        binding.tvTimingStatus.setText(getString(R.string.mine_device_timer));
                        binding.svTiming.setCheckded(false);
                    } else {
                        binding.svTiming.setCheckded(true);
                        binding.tvTiming.setVisibility(View.VISIBLE);
                        binding.tvTimingSelect.setVisibility(View.VISIBLE);
                        SimpleDateFormat timerSDF = new SimpleDateFormat("HH:mm");
                        Date date = new Date(timerStamp_ms);
                        Date date2 = new Date(System.currentTimeMillis());
                        String tomorrow = getString(R.string.device_timer_tomorrow);
                        String todayStr;
                        // Compares only the local hour and minute with now. A trigger later today
                        // uses the today text; otherwise it uses the tomorrow text, so 08:30 seen
                        // at 22:00 reads as tomorrow.
                        if (date.getHours() > date2.getHours() || date.getHours() == date2.getHours() && date.getMinutes() > date2.getMinutes()) {
                            todayStr = getString(R.string.timing_action);
                        } else {
                            todayStr = tomorrow;
                        }
                        binding.tvTiming.setText(String.format(todayStr, timerSDF.format(date), ""));
                        // Field 2 equal to 1 shows the start wording; any other value shows the
                        // close wording.
                        if (timerchangeto == 1) {
                            binding.tvTimingStatus.setText(getString(R.string.mine_device_timer) + getString(R.string.device_state_start));
                        } else {
                            binding.tvTimingStatus.setText(getString(R.string.mine_device_timer) + getString(R.string.device_state_close));
                        }
                    }
                }

            } catch (Exception e) {

            }
        });

    }

    private void setCoolIon(int command, int state) {
        // Posted to the main thread. The animation follows only the power value read here: Hitachi
        // OnOff in the airID path, otherwise PowerSwitch_1 when the snapshot exists, and 0 when
        // neither is available.
        mHandler.post(() -> {
            int power = 0;
            if (airID > 0 && hitachACInfo != null) {
                power = hitachACInfo.getOnOff();
            } else {
                if (airRemoteResponsePropertiesBean != null && airRemoteResponsePropertiesBean.getData() != null) {
                    power = airRemoteResponsePropertiesBean.getData().getPowerSwitch_1().getValue();
                }

            }
            if (webpDrawable != null) {
                if (power == 1) {
                    webpDrawable.start();
                } else {
                    webpDrawable.stop();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Same power rules as setCoolIon, run directly because onResume is already on the main
        // thread, so the animation resumes or stays stopped when the user returns.
        int power = 0;
        if (airID > 0) {
            if (hitachACInfo != null) {
                power = hitachACInfo.getOnOff();
            }
        } else {
            if (airRemoteResponsePropertiesBean != null && airRemoteResponsePropertiesBean.getData() != null && airRemoteResponsePropertiesBean.getData().getPowerSwitch_1() != null) {
                power = airRemoteResponsePropertiesBean.getData().getPowerSwitch_1().getValue();
            }
        }
        if (webpDrawable != null) {
            if (power == 1) {
                webpDrawable.start();
            } else {
                webpDrawable.stop();
            }
        }
    }


    private void setDeviceItemData(String data) {
        try {
            if (airID > 0) {
                // In the airID path the reply is handed to the presenter, and the snapshot and
                // mirror bean are left unchanged.
                HitachiACResponsePropertiesBean acForm = gson.fromJson(String.valueOf(data), HitachiACResponsePropertiesBean.class);
                presenter.setAirData(acForm, airID);
            } else {
                // A reply without a data object throws here, and the catch only hides the loading
                // overlay.
                airRemoteResponsePropertiesBean = gson.fromJson(String.valueOf(data), ThreeInOneAirRemoteResponsePropertiesBean.class);
                // Missing fields get defaults: power 0, current 20, target 26, mode 16, wind 1,
                // vertical 0, detect 0, backlight 2, timer "", limits 16 to 32, and brand, main
                // set and error 0. refreshUi and eventCallback then read every field without null
                // checks.
                if (airRemoteResponsePropertiesBean.getData().getPowerSwitch_1() == null) {
                    airRemoteResponsePropertiesBean.getData().setPowerSwitch_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.PowerSwitch(0));
                }
                if (airRemoteResponsePropertiesBean.getData().getCurrentTemperature_1() == null) {
                    airRemoteResponsePropertiesBean.getData().setCurrentTemperature_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.CurrentTemperature(20f));
                }
                if (airRemoteResponsePropertiesBean.getData().getTargetTemperature_1() == null) {
                     airRemoteResponsePropertiesBean.getData().setTargetTemperature_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.TargetTemperature(26f));
                }
                if (airRemoteResponsePropertiesBean.getData().getWorkMode_1() == null) {
                     airRemoteResponsePropertiesBean.getData().setWorkMode_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.WorkMode(16));
                }
                if (airRemoteResponsePropertiesBean.getData().getWindSpeed_1() == null) {
                     airRemoteResponsePropertiesBean.getData().setWindSpeed_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.WindSpeed(1));
                }
                if (airRemoteResponsePropertiesBean.getData().getVerticalSwitch_1() == null) {
                     airRemoteResponsePropertiesBean.getData().setVerticalSwitch_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.VerticalSwitch(0));
                }
                if (airRemoteResponsePropertiesBean.getData().getDetectEanbled_1() == null) {
                     airRemoteResponsePropertiesBean.getData().setDetectEanbled_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.DetectEanbled(0));
                }
                if (airRemoteResponsePropertiesBean.getData().getBackLightLevel() == null) {
                     airRemoteResponsePropertiesBean.getData().setBackLightLevel(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.BackLightLevel(2));
                }
                if (airRemoteResponsePropertiesBean.getData().getCountDownList_1() == null) {
                     airRemoteResponsePropertiesBean.getData().setCountDownList_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.CountDownList(new Object()));
                }
                if (airRemoteResponsePropertiesBean.getData().getTimerOnOff_1() == null) {
                     airRemoteResponsePropertiesBean.getData().setTimerOnOff_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.TimerOnOff(""));
                }
                if (airRemoteResponsePropertiesBean.getData().getTempLimit_1() == null) {
                     airRemoteResponsePropertiesBean.getData().setTempLimit_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.TempLimit(new TempLimitVRVBean(16, 32, 16, 32)));
                }
                if (airRemoteResponsePropertiesBean.getData().getBrandID_1() == null) {
                     airRemoteResponsePropertiesBean.getData().setBrandID_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.BrandID(0));
                }
                if (airRemoteResponsePropertiesBean.getData().getMainSet_1() == null) {
                     airRemoteResponsePropertiesBean.getData().setMainSet_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.MainSet(0));
                }
                if (airRemoteResponsePropertiesBean.getData().getError_1() == null) {
                     airRemoteResponsePropertiesBean.getData().setError_1(new ThreeInOneAirRemoteResponsePropertiesBean.DataBean.error(0));
                }
                // Rebuilds the mirror bean from the completed snapshot in the constructor's field
                // order, so the command gates see the device's real power and mode.
                airRemoteRequestPropertiesBean.setItems(new AirRemoteRequestPropertiesBean.Items(airRemoteResponsePropertiesBean.getData().getPowerSwitch_1().getValue(), airRemoteResponsePropertiesBean.getData().getCurrentTemperature_1().getValue(), airRemoteResponsePropertiesBean.getData().getTargetTemperature_1().getValue(), airRemoteResponsePropertiesBean.getData().getWorkMode_1().getValue(), airRemoteResponsePropertiesBean.getData().getWindSpeed_1().getValue(), airRemoteResponsePropertiesBean.getData().getVerticalSwitch_1().getValue(), airRemoteResponsePropertiesBean.getData().getDetectEanbled_1().getValue(), airRemoteResponsePropertiesBean.getData().getBackLightLevel().getValue(), airRemoteResponsePropertiesBean.getData().getCountDownList_1().getValue(), airRemoteResponsePropertiesBean.getData().getTimerOnOff_1().getValue(), airRemoteResponsePropertiesBean.getData().getError_1().getValue()));
                refreshUi(1);
            }
        } catch (Exception e) {
            // Posted because this callback may not run on the main thread, and the overlay must be
            // touched there.
            mHandler.post(() -> {
                ALog.d(TAG, "progressBar.hide()。。。。。。。。。。。2");
                progressBar.hide();
            });

        }
    }


    @Override
    public void setAirInfo(@NonNull HitachACInfo hitachACInfo) {
        // Replaces the Hitachi state and redraws, which refreshes the power-based gates and the
        // animation.
        this.hitachACInfo = hitachACInfo;
        refreshUi(3);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 97 from the settings screen closes this screen as well.
        if (requestCode == ThreeInOneAirRemotDeviceActivity.requestCode && resultCode == finishResultCode) {
            finish();
        }
        if (requestCode == ThreeInOneAirRemotDeviceActivity.requestCode && resultCode == titleResultCode) {
            // 98 needs a result Intent with a "title" extra, because data is read without a null
            // check.
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
        // A result with a new room resets the title to the default string and reports 22 back to
        // this screen's caller.
        if (requestCode == 66 && resultCode == Activity.RESULT_OK) {
            if (data.getStringExtra("modify_roomId") != null) {
                roomId = data.getStringExtra("modify_roomId");
                title = getString(R.string.device_air_conditional);
                simpleToolBar.setTitle(title);
            }
            setResult(22, new Intent());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //退出时调用反初始化，释放资源
        if (panelDevice != null)
            panelDevice.uninit();
        // Clears the static reference only if it still points here, so a newer instance keeps its
        // own.
        if (instance == this)
            instance = null;
    }

    /**
     * Turns 0 into 1 and any other value into 0, so an unexpected 2 also gives 0.
     */
    public int switchOpposite(int powerStatus) {
        if (powerStatus == 0) {
            return 1;
        } else {
            return 0;
        }
    }
}
