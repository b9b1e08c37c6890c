/*
 * Shows and controls one remote air-conditioning device through the panel SDK: power, work mode,
 * fan speed, target temperature, a power timer and the choice of which indoor unit the panel is
 * bound to. Startup runs in a fixed order: views and adapters, then intent data, then the toolbar,
 * then the SDK, whose init callback queries online status, reads all properties and subscribes to
 * events. Property reads and pushed events both update one shared response snapshot, which every
 * click handler checks before it sends anything, and each update ends in refreshUi. Commands go
 * out as JSON strings built by hand. A failed or unconfirmed write leads to a fresh property read
 * three seconds later.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.dzAirRemoteDeviceActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.bridanix.test.App;
import com.bridanix.test.R;
import com.bridanix.test.component.ConfirmDialog;
import com.bridanix.test.component.LoadingLayout;
import com.bridanix.test.component.SwitchView;
import com.bridanix.test.component.TimerSetDialog;
import com.bridanix.test.data.dataClass.RequestInvokeServiceBean;
import com.bridanix.test.data.dataClass.StringItemChooseBean;
import com.bridanix.test.databinding.ActivityDzairRemotDeviceBinding;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.bridanix.test.projectApp.connectConfig.router.tempControl.dzAirRemoteDeviceActivity.adapter.DZWindModelRvAdapter;
import com.bridanix.test.projectApp.connectConfig.router.tempControl.dzAirRemoteDeviceActivity.bind.IndoorBindAdapter;
import com.bridanix.test.projectApp.connectConfig.router.tempControl.dzAirRemoteDeviceActivity.model.DZAirRemotePresenter;
import com.bridanix.test.projectApp.connectConfig.router.tempControl.dzAirRemoteDeviceActivity.model.DZIAirRemoteView;
import com.bridanix.test.utils.GsonHelper;
import com.bridanix.test.utils.ToastUtil;
import com.taobao.accs.utl.ALog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * DZ_AIR_Remote
 */
public class DZAirRemotDeviceActivity extends AppCompatActivity implements DZIAirRemoteView {

    /**
     * Log tag for the SDK callbacks and for the timer switch error path.
     */
    private static final String TAG = "AirRemoteActivity";
    /**
     * Data-binding object for the layout; it holds almost every view the handlers touch.
     */
    private ActivityDzairRemotDeviceBinding binding;
    /**
     * SDK handle for this device; initSdk creates it and onDestroy releases it with uninit.
     */
    private PanelDevice panelDevice;
    private String iotId;
    private String productPK;
    private String iotDeviceId;
    private String productName;
    private String title;
    private SimpleToolBar simpleToolBar;
    private Gson gson;
    /**
     * Starts with placeholder items from initData and is replaced after each successful property
     * read; events patch it field by field.
     */
    private DZAirRemoteRequestPropertiesBean airRemoteRequestPropertiesBean = new DZAirRemoteRequestPropertiesBean();
    /**
     * Last property snapshot from the device. It stays null until the first read parses, so every
     * handler checks it and its data before use.
     */
    private DZAirRemoteResponsePropertiesBean airRemoteResponsePropertiesBean;
    /**
     * Centred loading overlay shown at startup; refreshUi hides it, and so does the property
     * callback when parsing fails.
     */
    private LoadingLayout progressBar;
    /**
     * Online status from the last status query: 0 until a reply arrives or when the query fails.
     * Commands are allowed for 1 and 2, but the status callback unlocks the picker only for 1.
     */
    private int status = 0;
    private DZAirRemotePresenter presenter;
    private String spaceName;
    private String spaceId;
    private String deviceName;

    /**
     * Fan-speed list; an item's key is the numeric speed that gets sent.
     */
    private DZWindModelRvAdapter windAdapter;
    /**
     * Work-mode list; an item's key is the numeric mode that gets sent.
     */
    private DZWindModelRvAdapter modelAdapter;
    /**
     * Adapter of the indoor-unit list inside the bind dialog; updatePropertyChoose refreshes it
     * after a pick.
     */
    private IndoorBindAdapter adapter;
    /**
     * Bind dialog currently in use; kept so showIndoorBindDialog can skip building a second one
     * while it is showing.
     */
    private ConfirmDialog indoorBindDialog;
    /**
     * Rows of that dialog, built from the device's IndoorCnt value.
     */
    private List<StringItemChooseBean> propertyList;

    /**
     * Main-thread handler. SDK callbacks post through it before touching views, and it also runs
     * the delayed re-reads.
     */
    Handler mHandler = new Handler();
    /**
     * Request code for the more-settings screen; onActivityResult only reacts to results that
     * carry it.
     */
    private static int requestCode = 0x60;
    /**
     * Static reference to the live screen, set in onCreate and cleared in onDestroy only if it
     * still points at that instance.
     */
    public static DZAirRemotDeviceActivity instance = null;
    /**
     * Result code from the settings screen that makes this screen close as well.
     */
    public static int finishResultCode = 0x61;
    /**
     * Result code from the settings screen that carries a new title in the "title" extra.
     */
    public static int titleResultCode = 0x62;
    /**
     * Makes the offline dialog appear at most once per screen instance; the status callback clears
     * it the first time it shows.
     */
    private boolean showOfflineHint = true;
    private boolean isConnected = true;
    private Boolean isAdmin = true;
    /**
     * Indoor-unit number picked in the bind dialog; -1 means nothing is picked yet.
     */
    private int chooseInt = -1;
    private boolean isControl = true;
    /**
     * initView has to run before initData, because initData calls the adapters that initView
     * creates. initSdk comes last, because PanelDevice needs the iotId read by initData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_dzair_remot_device);
        instance = this;
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    private void initView() {
        // The presenter and both adapters are created here. Their product key is set again in
        // initData, once the key has been read from the intent.
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        presenter = new DZAirRemotePresenter(this, this);
        windAdapter = new DZWindModelRvAdapter(this);
        binding.rvWind.setAdapter(windAdapter);
        windAdapter.setproductPK(productPK);
        modelAdapter = new DZWindModelRvAdapter(this);
        binding.rvModel.setAdapter(modelAdapter);
        modelAdapter.setproductPK(productPK);
        // When the screen is opened from home, the toolbar has no menu; otherwise the isAdmin flag
        // decides.
        if (getIntent().getBooleanExtra("isFromHome", false)) {
            simpleToolBar.setMenu(false);
        } else {
            simpleToolBar.setMenu(isAdmin);
        }
        gson = new Gson();
        progressBar = new LoadingLayout(this);
        // The overlay is added on top of the bound layout, centred, and shown with an empty
        // message until the first refresh or a failed read hides it.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        addContentView(progressBar, params);
        progressBar.show("");
        setListener();
    }

    private void setListener() {
        // Mode taps need a snapshot, an online device (status 1 or 2) and power on, checked in
        // that order, so the first failing check decides the toast.
        modelAdapter.setOnItemClickListener((position, item) -> {
            if (airRemoteResponsePropertiesBean == null || airRemoteResponsePropertiesBean.getData() == null) {
                return;
            }
            if (status != 1 && status != 2) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }
            if (airRemoteResponsePropertiesBean.getData().getPowerSwitch().getValue() == 0) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.mine_turn_on_power_hint));
                return;
            }
            // The new mode is written into the local snapshot before the device confirms it. The
            // fan-speed handler's mode-8 check therefore sees the new mode at once.
            airRemoteResponsePropertiesBean.getData().setWorkMode(new DZAirRemoteResponsePropertiesBean.DataBean.WorkMode(Integer.parseInt(item.getKey())));
            setProperties("WorkMode", Integer.parseInt(item.getKey()));
            modelAdapter.setSelectKey(item.getKey());
        });

        // Fan-speed taps pass the same checks as mode taps, and are also refused while the stored
        // work mode is 8.
        windAdapter.setOnItemClickListener((position, item) -> {
            if (airRemoteResponsePropertiesBean == null || airRemoteResponsePropertiesBean.getData() == null) {
                return;
            }
            if (status != 1 && status != 2) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }
            if (airRemoteResponsePropertiesBean.getData().getPowerSwitch().getValue() == 0) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.mine_turn_on_power_hint));
                return;
            }
            if (airRemoteResponsePropertiesBean.getData().getWorkMode().getValue() == 8) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_vrv_fanSpeed_hint));
                return;
            }
            setProperties("WindSpeed", Integer.parseInt(item.getKey()));
            windAdapter.setSelectKey(item.getKey());
        });

        // A picker move either sends the selected value as TargetTemperature, or, when
        // isContinueSendCMD refuses, moves the picker back to the stored target.
        binding.hPicker.setOnSelectedListener((view, position) -> {
            if (airRemoteResponsePropertiesBean == null || airRemoteResponsePropertiesBean.getData() == null) {
                return;
            }
            if (isContinueSendCMD()) {
                String item = view.getSelectedItem();
                // Picker items are parsed as whole numbers, so a stored target of 26.0 against
                // item "26" counts as no change and nothing is sent.
                if (airRemoteResponsePropertiesBean.getData().getTargetTemperature().getValue() == Integer.parseInt(item)) {
                    return;
                }
                if (airRemoteResponsePropertiesBean != null) {
                    if (Double.valueOf(item) != airRemoteResponsePropertiesBean.getData().getTargetTemperature().getValue()) {
                        setProperties("TargetTemperature", Integer.parseInt(item));
                    }
                }
            } else {
                // Snap-back path: it looks for the entry equal to the stored target and selects
                // it, unless it is already selected. For example, with a stored target of 24 and
                // the user on 27, it selects the index of "24". Lists of two entries or fewer are
                // left alone.
                double selectedTarget = airRemoteResponsePropertiesBean.getData().getTargetTemperature().getValue();
                List<String> list = (ArrayList<String>) binding.hPicker.getData();
                if (list.size() > 2) {
                    for (int i = 0; i < list.size(); i++) {
                        double item = Double.valueOf(list.get(i));
                        if (item == selectedTarget && item != Double.valueOf(String.valueOf(binding.hPicker.getSelectedItem()))) {
                            binding.hPicker.setSelectedPosition(i);
                            return;
                        }
                    }
                }
            }
        });

        // The power toggle checks for a snapshot, then connection, then online status, and then
        // sends the opposite of the current PowerSwitch value (0 becomes 1; any other value
        // becomes 0).
        binding.ivPower.setOnClickListener(v -> {
            if (airRemoteResponsePropertiesBean == null || airRemoteResponsePropertiesBean.getData() == null) {
                return;
            }
            if (!isConnected) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_vrv_brand_id_255));
                return;
            }
            if (status != 1 && status != 2) {
                ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                return;
            }
            setProperties("PowerSwitch", switchOpposite(airRemoteResponsePropertiesBean.getData().getPowerSwitch().getValue()));
        });

        // Turning the switch on opens the timer dialog. Turning it off sends a cancel string. Any
        // exception in here is logged and the switch is set back.
        binding.svTiming.setOnSwitchStateChangeListener(new SwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean Check) {
                try {
                    if (status != 1 && status != 2) {
                        ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
                        return;
                    }
                    if (!isConnected) {
                        ToastUtil.showLong(App.getInstance(), getString(R.string.device_vrv_brand_id_255));
                        return;
                    }
                    if (Check) {
                        // The dialog gets the current power value. Its result string uses
                        // dash-separated fields, the same layout refreshUi parses from TimerOnOff.
                        TimerSetDialog dialog = new TimerSetDialog(DZAirRemotDeviceActivity.this, airRemoteResponsePropertiesBean.getData().getPowerSwitch().getValue());
                        dialog.setOnBtnClickListener(new TimerSetDialog.OnBtnClickListener() {
                            @Override
                            public void onRightClick(View v) {
                                // If the fourth dash field of the chosen value is "0", nothing is
                                // sent: the dialog closes and the switch goes back to off.
                                if (dialog.getChooseValue().split("-")[3].equals("0")) {
                                    dialog.dismiss();
                                    binding.svTiming.setCheckded(false);
                                    return;
                                }
                                setStringProperties("TimerOnOff", dialog.getChooseValue(), (success, response) -> {
                                    // A reply counts as success only if the SDK reports success
                                    // and the reply text contains "code":200. On success,
                                    // properties are re-read so refreshUi can redraw the countdown
                                    // from the device's value.
                                    if (success && !TextUtils.isEmpty(response.toString()) && response.toString().contains("\"code\":200")) {
                                        mHandler.post(() -> {
                                            ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_cmd_send_succeed));
                                            getProperties();
                                            binding.tvTimerShow.setVisibility(View.VISIBLE);
                                            binding.tvTimerShow.setText(dialog.getChooseValueShow());
                                            dialog.dismiss();
                                        });
                                    } else {
                                        mHandler.post(() -> ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_cmd_send_failed)));
                                    }
                                });
                            }

                            @Override
                            public void onLeftClick(View v) {
                                dialog.dismiss();
                                // Cancelling unchecks the switch only when the tvTiming view is
                                // gone. In the other case the switch stays as the user left it.
                                if (binding.tvTiming.getVisibility() == View.GONE) {
                                    binding.svTiming.setCheckded(false);
                                }
                            }
                        });
                        dialog.show();
                    } else {
                        // Turning the switch off sends the current power, its opposite and two
                        // zero time fields. For example, with power 1 it sends
                        // "PowerSwitch-1-0-0-0", which refreshUi later reads as a time already in
                        // the past.
                        int switchState = airRemoteResponsePropertiesBean.getData().getPowerSwitch().getValue();
                        String s = "PowerSwitch-" + switchState + "-" + switchOpposite(switchState) + "-0-0";
                        setStringProperties("TimerOnOff", s, (success, response) -> {
                            if (success && !TextUtils.isEmpty(response.toString()) && response.toString().contains("\"code\":200")) {
                                mHandler.post(() -> {
                                    ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.mine_device_timer_cancel_success));
                                    binding.tvTimerShow.setVisibility(View.GONE);
                                    binding.tvTimingStatus.setVisibility(View.GONE);
                                });
                            } else {
                                mHandler.post(() -> ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.mine_device_timer_cancel_fail)));
                            }
                        });
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onSwitchStateChange", e);
                    binding.svTiming.setCheckded(!Check);
                }
            }
        });

        // Opens the timer dialog to change an existing timer. Unlike the switch path, this path
        // only checks that a snapshot exists, and a zero fourth field is not rejected here.
        binding.tvTimingSelect.setOnClickListener(v -> {
            if (airRemoteResponsePropertiesBean == null || airRemoteResponsePropertiesBean.getData() == null) {
                return;
            }
            TimerSetDialog dialog = new TimerSetDialog(DZAirRemotDeviceActivity.this, airRemoteResponsePropertiesBean.getData().getPowerSwitch().getValue());
            dialog.setOnBtnClickListener(new TimerSetDialog.OnBtnClickListener() {
                @Override
                public void onRightClick(View v) {
                    setStringProperties("TimerOnOff", dialog.getChooseValue(), (success, response) -> {
                        if (success && !TextUtils.isEmpty(response.toString()) && response.toString().contains("\"code\":200")) {
                            mHandler.post(() -> {
                                ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_cmd_send_succeed));
                                getProperties();
                                dialog.dismiss();
                            });
                        } else {
                            mHandler.post(() -> ToastUtil.showLong(App.getInstance().getActivity(), getString(R.string.device_cmd_send_failed)));
                        }
                    });
                }

                @Override
                public void onLeftClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        });

        // Loads the cooling icon as a circle-cropped animated WebP into the progress view. The
        // same crop is applied to plain bitmaps and, through the WebP transformation, to each
        // animation frame.
        CircleCrop circleCrop = new CircleCrop();
        WebpDrawableTransformation webpDrawableTransformation = new WebpDrawableTransformation(circleCrop);
        Glide.with(App.getInstance().getApplicationContext())
                .load(R.drawable.device_temp_cool_icon)
                .optionalTransform(circleCrop)
                .optionalTransform(WebpDrawable.class, webpDrawableTransformation)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Keeps the drawable so the animation can be started or stopped later, and
                        // syncs it with the current power state right away.
                        webpDrawable = (WebpDrawable) resource;
                        setCoolIon(0, 0);
                        return false;
                    }
                })
                .into(binding.progress);
    }

    /**
     * Gate for temperature changes; it returns false and shows a toast at the first failing check.
     * It reads the snapshot without a null check, so callers must check the snapshot first. Work
     * mode 7 blocks temperature changes here, just as mode 8 blocks fan speed.
     */
    private boolean isContinueSendCMD() {
        if (!isConnected) {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_vrv_brand_id_255));
            return false;
        }
        if (status != 1 && status != 2) {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_offline));
            return false;
        }
        if (airRemoteResponsePropertiesBean.getData().getPowerSwitch().getValue() == 0) {
            ToastUtil.showLong(App.getInstance(), getString(R.string.mine_turn_on_power_hint));
            return false;
        }
        if (airRemoteResponsePropertiesBean.getData().getWorkMode().getValue() == 7) {
            ToastUtil.showLong(App.getInstance(), getString(R.string.device_air_temp_hint));
            return false;
        }
        return true;
    }

    private void initToolBar() {
        // Chained toolbar setup; each setMenu call returns the toolbar. The menu stays hidden when
        // the screen is opened from home or when isAdmin is false.
        simpleToolBar.setTitle(title)
                .setTitleColor(Color.BLACK)
                .setBack(true)
                .setBack(R.drawable.icon_back)
                .setMenu(!getIntent().getBooleanExtra("isFromHome", false) && isAdmin)
                .setMenu(R.drawable.icon_more_point)
                .isShowBottomLine(false)
                .setBackGround(0)
                .setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onBackClick(View view) {
                        DZAirRemotDeviceActivity.this.finish();
                    }

                    @Override
                    public void onMenuClick(View view) {
                        // Passes the device identity and current state on to the settings screen.
                        // The result comes back through onActivityResult under requestCode.
                        Intent intent = new Intent(DZAirRemotDeviceActivity.this, MoreSettingActivity.class); /**进入更多设置*/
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
                        // When the snapshot has no backlight level yet, 2 is sent instead.
                        if (airRemoteResponsePropertiesBean != null && airRemoteResponsePropertiesBean.getData() != null && airRemoteResponsePropertiesBean.getData().getBackLightLevel() != null) {
                            intent.putExtra("BackLightLevel", airRemoteResponsePropertiesBean.getData().getBackLightLevel().getValue());
                        } else {
                            intent.putExtra("BackLightLevel", 2);
                        }
                        // When the snapshot has no bound unit yet, 101 is sent, the same default
                        // the property callback fills in.
                        if (airRemoteResponsePropertiesBean != null && airRemoteResponsePropertiesBean.getData() != null && airRemoteResponsePropertiesBean.getData().getDeviceId() != null) {
                            intent.putExtra("DeviceId", airRemoteResponsePropertiesBean.getData().getDeviceId().getValue());
                        } else {
                            intent.putExtra("DeviceId", 101);
                        }
                        // Clears the activities above any existing copy of the settings screen, so
                        // only one copy is on the back stack.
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
        windAdapter.setproductPK(productPK);
        modelAdapter.setproductPK(productPK);
        spaceId = getIntent().getStringExtra("spaceId");
        deviceName = getIntent().getStringExtra("deviceName");
        isControl = getIntent().getBooleanExtra("isControl", true);
        // A fixed text becomes the title when the intent's title is missing or empty.
        title = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "智能灯";
        airRemoteRequestPropertiesBean.setIotId(iotId);
        // Placeholder request items used until the first property read replaces them with the
        // device's real values.
        airRemoteRequestPropertiesBean.setItems(new DZAirRemoteRequestPropertiesBean.Items(0, 0.0, 0.0, 0, 1, 0, "", 20, new Object(), 0));
    }

    private void initSdk() {
        // The SDK handle is tied to iotId. Status, property reads and event subscription wait
        // until the init callback reports success.
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(this, initCallback);
        // Asks the presenter for the device's TSL, passing the picker, both lists and their
        // adapters so it can fill their choices.
        presenter.getDeviceTsl(iotId, 2, mHandler, binding.hPicker, binding.rvWind, windAdapter, binding.rvModel, modelAdapter);
    }

    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    public void getProperties() {
        // Asynchronous read; the result arrives in getEqPropsCallBack.
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /**
     * Builds the write JSON by string concatenation with the number unquoted. For example, with
     * iotId "a1", setProperties("WorkMode", 3) sends {"iotId":"a1","items":{"WorkMode":3}}. The
     * reply goes to setEqPropsCallBack.
     */
    public void setProperties(String identifier, int attribute) {
        String params = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + identifier + "\":" + attribute + "}}";
        panelDevice.setProperties(params, setEqPropsCallBack);
    }

    /**
     * TimerSet
     */
    public void setStringProperties(String identifier, String attribute, IPanelCallback panelCallback) {
        // The same layout as setProperties, but the value is wrapped in quotes and the caller
        // supplies the callback. For example, "TimerOnOff" with "PowerSwitch-1-0-0-0" sends that
        // text as a JSON string.
        String params = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + identifier + "\":\"" + attribute + "\"}}";
        Log.e("............", params);
        panelDevice.setProperties(params, panelCallback);
    }

    public void setProperties(String identifier, double attribute) {
        // Double overload: Java formats the value with a decimal point, so 26 is sent as 26.0.
        String params = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + identifier + "\":" + attribute + "}}";
        panelDevice.setProperties(params, setEqPropsCallBack);
    }

    public void invokeService(String params) {
        // Sends a JSON body that is already built; the reply is only logged.
        panelDevice.invokeService(params, invokeServiceCallBack);
    }

    /**
     * Invoke Service
     */
    public void invokeService(HashMap<String, Object> items, String identifie, IPanelCallback iPanelCallback) {
        // Builds the service request as a bean, with the device, the service identifier and the
        // argument map. invokeServiceRequest serializes it to JSON with fastjson.
        RequestInvokeServiceBean invokeServiceBean = new RequestInvokeServiceBean();
        invokeServiceBean.setIotId(iotId);
        invokeServiceBean.setIdentifier(identifie);
        invokeServiceBean.setArgs(items);
        invokeServiceRequest(invokeServiceBean, iPanelCallback);
    }

    private void invokeServiceRequest(RequestInvokeServiceBean invokeServiceBean, IPanelCallback iPanelCallback) {
        try {
            String requestValue = JSON.toJSONString(invokeServiceBean);
            panelDevice.invokeService(requestValue, iPanelCallback);
        } catch (Exception e) {

        }
    }

    public void subAllEvents() {
        // Subscribes to every pushed event of the device; eventCallback handles them and the
        // acknowledgement is only logged.
        panelDevice.subAllEvents(eventCallback, (success, response) -> ALog.d(TAG, success + "subAllEvents==" + String.valueOf(response))); // 订阅所有事件
    }

    /**
     * Runs on the main thread. It parses the full property reply, fills a default for every
     * missing field (for example WorkMode 7, WindSpeed 2, TargetTemperature 26, DeviceId 101),
     * copies every value into the request bean and refreshes the screen.
     */
    private IPanelCallback getEqPropsCallBack = (success, response) -> mHandler.post(() -> {      // 查询属性回调
        ALog.d(TAG, "getEqPropsCallBack" + String.valueOf(response));
        try {
            airRemoteResponsePropertiesBean = gson.fromJson(String.valueOf(response), DZAirRemoteResponsePropertiesBean.class);
            if (airRemoteResponsePropertiesBean.getData().getPowerSwitch() == null) {
                airRemoteResponsePropertiesBean.getData().setPowerSwitch(new DZAirRemoteResponsePropertiesBean.DataBean.PowerSwitch(0));
            }
            if (airRemoteResponsePropertiesBean.getData().getCurrentTemperature() == null) {
                airRemoteResponsePropertiesBean.getData().setCurrentTemperature(new DZAirRemoteResponsePropertiesBean.DataBean.CurrentTemperature(20));
            }
            if (airRemoteResponsePropertiesBean.getData().getTargetTemperature() == null) {
                airRemoteResponsePropertiesBean.getData().setTargetTemperature(new DZAirRemoteResponsePropertiesBean.DataBean.TargetTemperature(26));
            }
            if (airRemoteResponsePropertiesBean.getData().getWorkMode() == null) {
                airRemoteResponsePropertiesBean.getData().setWorkMode(new DZAirRemoteResponsePropertiesBean.DataBean.WorkMode(7));
            }
            if (airRemoteResponsePropertiesBean.getData().getWindSpeed() == null) {
                airRemoteResponsePropertiesBean.getData().setWindSpeed(new DZAirRemoteResponsePropertiesBean.DataBean.WindSpeed(2));
            }
            if (airRemoteResponsePropertiesBean.getData().getBackLightLevel() == null) {
                airRemoteResponsePropertiesBean.getData().setBackLightLevel(new DZAirRemoteResponsePropertiesBean.DataBean.BackLightLevel(0));
            }
            if (airRemoteResponsePropertiesBean.getData().getTimerOnOff() == null) {
                // With this default, refreshUi computes a timer time of 0, treats the timer as
                // expired and unchecks the switch.
                airRemoteResponsePropertiesBean.getData().setTimerOnOff(new DZAirRemoteResponsePropertiesBean.DataBean.TimerOnOff("PowerSwitch-0-0-0-0"));
            }
            if (airRemoteResponsePropertiesBean.getData().getError() == null) {
                airRemoteResponsePropertiesBean.getData().setError(new DZAirRemoteResponsePropertiesBean.DataBean.error(0));
            }
            if (airRemoteResponsePropertiesBean.getData().getIndoorCnt() == null) {
                airRemoteResponsePropertiesBean.getData().setIndoorCnt(new DZAirRemoteResponsePropertiesBean.DataBean.IndoorCnt("[]"));
            }
            if (airRemoteResponsePropertiesBean.getData().getDeviceId() == null) {
                airRemoteResponsePropertiesBean.getData().setDeviceId(new DZAirRemoteResponsePropertiesBean.DataBean.DeviceId(101));
            }
            airRemoteRequestPropertiesBean.setItems(new DZAirRemoteRequestPropertiesBean.Items(airRemoteResponsePropertiesBean.getData().getPowerSwitch().getValue(),
                    airRemoteResponsePropertiesBean.getData().getCurrentTemperature().getValue(),
                    airRemoteResponsePropertiesBean.getData().getTargetTemperature().getValue(),
                    airRemoteResponsePropertiesBean.getData().getWorkMode().getValue(),
                    airRemoteResponsePropertiesBean.getData().getWindSpeed().getValue(),
                    airRemoteResponsePropertiesBean.getData().getBackLightLevel().getValue(),
                    airRemoteResponsePropertiesBean.getData().getTimerOnOff().getValue(),
                    airRemoteResponsePropertiesBean.getData().getError().getValue(),
                    airRemoteResponsePropertiesBean.getData().getIndoorCnt().getValue(),
                    airRemoteResponsePropertiesBean.getData().getDeviceId().getValue()));
            refreshUi(airRemoteResponsePropertiesBean);
        } catch (Exception e) {
            // When parsing fails, the loading overlay is still removed and the content shown, so
            // the screen does not stay stuck on loading.
            mHandler.post(() -> {
                progressBar.hide();
                binding.rlLayout.setVisibility(View.VISIBLE);
            });
        }
    });

    /**
     * Handles pushed device events on the main thread. Any payload containing "status": triggers a
     * new status query. Fields present in the payload then replace the matching snapshot fields,
     * and the screen is refreshed.
     */
    private IPanelEventCallback eventCallback = (eventTopic, eventName, payload) -> mHandler.post(() -> {
        ALog.d(TAG, "eventCallback_data:" + String.valueOf(payload));
        try {
            if (String.valueOf(payload).contains("\"status\":")) {
                getEqStatus();
            }
            DZAirRemoteEventCallbackBean eventCallbackBean = gson.fromJson(String.valueOf(payload), DZAirRemoteEventCallbackBean.class);
            if (eventCallbackBean.getItems().getPowerSwitch() != null) {
                // Each changed control value is also mirrored into the request bean. Error,
                // IndoorCnt and DeviceId only update the snapshot.
                airRemoteResponsePropertiesBean.getData().setPowerSwitch(new DZAirRemoteResponsePropertiesBean.DataBean.PowerSwitch(eventCallbackBean.getItems().getPowerSwitch().getValue()));
                airRemoteRequestPropertiesBean.getItems().setPowerSwitch(airRemoteResponsePropertiesBean.getData().getPowerSwitch().getValue());
            }
            if (eventCallbackBean.getItems().getCurrentTemperature() != null) {
                airRemoteResponsePropertiesBean.getData().setCurrentTemperature(new DZAirRemoteResponsePropertiesBean.DataBean.CurrentTemperature(eventCallbackBean.getItems().getCurrentTemperature().getValue()));
                airRemoteRequestPropertiesBean.getItems().setCurrentTemperature(airRemoteResponsePropertiesBean.getData().getCurrentTemperature().getValue());
            }
            if (eventCallbackBean.getItems().getTargetTemperature() != null) {
                airRemoteResponsePropertiesBean.getData().setTargetTemperature(new DZAirRemoteResponsePropertiesBean.DataBean.TargetTemperature(eventCallbackBean.getItems().getTargetTemperature().getValue()));
                airRemoteRequestPropertiesBean.getItems().setTargetTemperature(airRemoteResponsePropertiesBean.getData().getTargetTemperature().getValue());
            }
            if (eventCallbackBean.getItems().getWorkMode() != null) {
                airRemoteResponsePropertiesBean.getData().setWorkMode(new DZAirRemoteResponsePropertiesBean.DataBean.WorkMode(eventCallbackBean.getItems().getWorkMode().getValue()));
                airRemoteRequestPropertiesBean.getItems().setWorkMode(airRemoteResponsePropertiesBean.getData().getWorkMode().getValue());
            }
            if (eventCallbackBean.getItems().getWindSpeed() != null) {
                airRemoteResponsePropertiesBean.getData().setWindSpeed(new DZAirRemoteResponsePropertiesBean.DataBean.WindSpeed(eventCallbackBean.getItems().getWindSpeed().getValue()));
                airRemoteRequestPropertiesBean.getItems().setWindSpeed(airRemoteResponsePropertiesBean.getData().getWindSpeed().getValue());
            }
            if (eventCallbackBean.getItems().getBackLightLevel() != null) {
                airRemoteResponsePropertiesBean.getData().setBackLightLevel(new DZAirRemoteResponsePropertiesBean.DataBean.BackLightLevel(eventCallbackBean.getItems().getBackLightLevel().getValue()));
                airRemoteRequestPropertiesBean.getItems().setBackLightLevel(airRemoteResponsePropertiesBean.getData().getBackLightLevel().getValue());
            }
            if (eventCallbackBean.getItems().getTimerOnOff() != null) {
                airRemoteResponsePropertiesBean.getData().setTimerOnOff(new DZAirRemoteResponsePropertiesBean.DataBean.TimerOnOff(eventCallbackBean.getItems().getTimerOnOff().getValue()));
                airRemoteRequestPropertiesBean.getItems().setTimerOnOff(airRemoteResponsePropertiesBean.getData().getTimerOnOff().getValue());
            }
            if (eventCallbackBean.getItems().getError() != null) {
                airRemoteResponsePropertiesBean.getData().setError(new DZAirRemoteResponsePropertiesBean.DataBean.error(eventCallbackBean.getItems().getError().getValue()));
            }
            if (eventCallbackBean.getItems().getIndoorCnt() != null) {
                airRemoteResponsePropertiesBean.getData().setIndoorCnt(new DZAirRemoteResponsePropertiesBean.DataBean.IndoorCnt(eventCallbackBean.getItems().getIndoorCnt().getValue()));
            }
            if (eventCallbackBean.getItems().getDeviceId() != null) {
                airRemoteResponsePropertiesBean.getData().setDeviceId(new DZAirRemoteResponsePropertiesBean.DataBean.DeviceId(eventCallbackBean.getItems().getDeviceId().getValue()));
            }
            refreshUi(airRemoteResponsePropertiesBean);
        } catch (Exception e) {
            // Any parse error is logged here, including the case where an event arrives before the
            // first property read has created the snapshot.
            Log.e(".....", e.toString());
        }
    });

    /**
     * Runs once the SDK handle is ready. On success, status, properties and event subscription are
     * all requested; their replies come back asynchronously, in no fixed order.
     */
    private IPanelCallback initCallback = (isSuccss, s) -> {        // SDK激活完成回调
        if (isSuccss) {
            getEqStatus();
            getProperties();
            subAllEvents();
        }
        if (!isSuccss) {
            ALog.e(TAG, "initSdk fail");
        }
        if (s == null) {
            ALog.e(TAG, "initCallback Object is null");
        }
    };

    /**
     * Updates status on the main thread. With no data, status becomes 0. Only status 1 unlocks the
     * picker; any other value marks the title offline and locks it.
     */
    private IPanelCallback statusCallback = (success, response) -> {        // 设备上线下线回调
        mHandler.post(() -> {
            if (success) {
                StatusBean statusBean = gson.fromJson(String.valueOf(response), StatusBean.class);
                status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
                if (statusBean.getData() != null && statusBean.getData().getStatus() == 1) {
                    binding.hPicker.setDisallowTouch(false);
                } else {
                    simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                    binding.hPicker.setDisallowTouch(true);
                }
            } else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                binding.hPicker.setDisallowTouch(true);
                // A failed query counts as offline, and the reply text itself is shown as a toast.
                status = 0;
                ToastUtil.showLong(App.getInstance(), String.valueOf(response));
            }
            // Shows the offline help dialog the first time the status is not 1. Inside the lambda,
            // this is the activity.
            if (status != 1 && showOfflineHint) {
                showOfflineHint = false;
                new InstructionsDialog(this).showDeviceOfflineHintDialog();
            }
        });
    };

    /**
     * Write result: an empty reply, or one without "code":200, schedules a property read after
     * 3000 ms so the controls return to the device's real state. A null reply becomes the text
     * "null", which also takes the retry path.
     */
    private IPanelCallback setEqPropsCallBack = (success, response) -> {     // 设置属性回调
        if (!TextUtils.isEmpty(String.valueOf(response))) {
            ALog.d(TAG, "setEqPropsCallBack" + String.valueOf(response));
            if (!String.valueOf(response).contains("\"code\":200")) {
                mHandler.postDelayed(() -> getProperties(), 3000);
            }
        } else {
            mHandler.postDelayed(() -> getProperties(), 3000);
        }
    };

    private IPanelCallback invokeServiceCallBack = (success, response) -> ALog.d(TAG, success + "invokeServiceCallBack" + String.valueOf(response));   // 调用服务回调

    /**
     * Redraws every control from a snapshot on the main thread: power icon, adapter power state,
     * picker position, room temperature, error text, selected speed and mode, animation, bind
     * prompt, picker lock and timer text. Any exception ends the rest of the redraw without a
     * message.
     */
    private void refreshUi(DZAirRemoteResponsePropertiesBean airRemoteResponsePropertiesBeans) {
        mHandler.post(() -> {
            try {
                progressBar.hide();
                binding.rlLayout.setVisibility(View.VISIBLE);
                binding.llTiming.setVisibility(View.VISIBLE);
                // 开关图标
                if (airRemoteResponsePropertiesBeans.getData().getPowerSwitch().getValue() == 1) {
                    binding.ivPower.setImageDrawable(getResources().getDrawable(R.drawable.device_light_dimmer_switch_on));
                } else {
                    binding.ivPower.setImageDrawable(getResources().getDrawable(R.drawable.device_light_dimmer_switch_off));
                }

                modelAdapter.setPower(airRemoteResponsePropertiesBeans.getData().getPowerSwitch().getValue());
                windAdapter.setPower(airRemoteResponsePropertiesBeans.getData().getPowerSwitch().getValue());
                // 温度选择器
                List<String> list = (ArrayList<String>) binding.hPicker.getData();
                for (int i = 0; i < list.size(); i++) {
                    double item = Double.valueOf(list.get(i));
                    // The picker moves only when the target differs from the current selection, so
                    // redraws do not re-select the same entry.
                    if (item == airRemoteResponsePropertiesBeans.getData().getTargetTemperature().getValue() && item != Double.valueOf(String.valueOf(binding.hPicker.getSelectedItem()))) {
                        binding.hPicker.setSelectedPosition(i);
                        break;
                    }
                }
                binding.hPicker.setVisibility(View.VISIBLE);
                if (airRemoteResponsePropertiesBeans.getData().getCurrentTemperature() != null) {
                    String temperature = String.format(getString(R.string.device_indoor_temperature), String.valueOf(airRemoteResponsePropertiesBeans.getData().getCurrentTemperature().getValue()));
                    binding.tvHouseTemp.setText(temperature);
                }
                // An error value of 0 hides the error line; any other value is shown through the
                // format string.
                if (airRemoteResponsePropertiesBeans.getData().getError() != null && airRemoteResponsePropertiesBeans.getData().getError().getValue() != 0) {
                    binding.tvErrorShow.setVisibility(View.VISIBLE);
                    binding.tvErrorShow.setText(String.format(getString(R.string.device_indoor_temperature_error), airRemoteResponsePropertiesBeans.getData().getError().getValue() + ""));
                } else {
                    binding.tvErrorShow.setVisibility(View.GONE);
                }
                // 风速 mode 适配器
                windAdapter.setSelectKey(airRemoteResponsePropertiesBeans.getData().getWindSpeed().getValue() + "");
                // Only modes 3, 4, 7 and 8 are marked in the mode list; for any other mode, the
                // list keeps its last selection.
                if (airRemoteResponsePropertiesBeans.getData().getWorkMode().getValue() == 4 || airRemoteResponsePropertiesBeans.getData().getWorkMode().getValue() == 3 || airRemoteResponsePropertiesBeans.getData().getWorkMode().getValue() == 7 || airRemoteResponsePropertiesBeans.getData().getWorkMode().getValue() == 8) {
                    modelAdapter.setSelectKey(airRemoteResponsePropertiesBeans.getData().getWorkMode().getValue() + "");
                }
                // 开关状态
                if (airRemoteResponsePropertiesBeans.getData().getWorkMode().getValue() == 2) {
                    setCoolIon(1, airRemoteResponsePropertiesBeans.getData().getPowerSwitch().getValue());
                } else if (airRemoteResponsePropertiesBeans.getData().getWorkMode().getValue() == 16) {
                    setCoolIon(2, airRemoteResponsePropertiesBeans.getData().getPowerSwitch().getValue());
                } else {
                    setCoolIon(3, airRemoteResponsePropertiesBeans.getData().getPowerSwitch().getValue());
                }
                // 是否绑定空调
                if (airRemoteResponsePropertiesBeans.getData().getDeviceId() == null || airRemoteResponsePropertiesBeans.getData().getDeviceId().getValue() < 1) {
                    showIndoorBindDialog();
                }
                // Any power value other than 1 locks the picker and dims it to 30 percent opacity.
                // This runs after the status callback, so it can re-lock a picker that callback
                // unlocked.
                if (airRemoteResponsePropertiesBeans.getData().getPowerSwitch().getValue() != 1) {
                    binding.hPicker.setDisallowTouch(true);
                    binding.hPicker.setAlpha(0.3f);
                } else {
                    binding.hPicker.setDisallowTouch(false);
                    binding.hPicker.setAlpha(1.0f);
                }

                // The timer switch accepts touches only while the device is online (status 1 or
                // 2).
                if (status == 1 || status == 2) {
                    binding.svTiming.setCanTauch(true);
                } else {
                    binding.svTiming.setCanTauch(false);
                }
                // With no timer string, the timer text is hidden, the switch is turned off, and
                // the rest of the redraw stops here.
                if (airRemoteResponsePropertiesBeans.getData().getTimerOnOff() == null || airRemoteResponsePropertiesBeans.getData().getTimerOnOff().getValue().isEmpty() || airRemoteResponsePropertiesBeans.getData().getTimerOnOff().getValue().equals("")) {
                    binding.tvTimerShow.setVisibility(View.GONE);
                    binding.svTiming.setCheckded(false);
                    return;
                }
                String s = airRemoteResponsePropertiesBeans.getData().getTimerOnOff().getValue();
                // Timer fields by dash position: index 2 is the action (1 shows the start text,
                // anything else the close text), index 3 is a count of seconds, and index 4 is a
                // base time in milliseconds.
                String[] split = s.split("-");
                int type = Integer.valueOf(new Integer(split[2]));
                long start = Long.parseLong(split[3]), last = Long.parseLong(split[4]);
                // Due time is the base plus seconds times 1000. For example, fields "…-1-60-T"
                // give T + 60000 ms, and when the clock has passed that time the timer counts as
                // finished.
                long time = last + start * 1000;
                if (System.currentTimeMillis() - time > 0) {
                    binding.tvTimerShow.setVisibility(View.GONE);
                    binding.tvTimingStatus.setVisibility(View.GONE);
                    binding.svTiming.setCheckded(false);
                } else {
                    binding.svTiming.setCheckded(true);
                    binding.tvTimerShow.setVisibility(View.VISIBLE);
                    binding.tvTimingStatus.setVisibility(View.VISIBLE);
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
                    Date date = new Date(time);
                    Date date1 = new Date(System.currentTimeMillis());
                    String Tomorrow = getString(R.string.device_timer_tomorrow);
                    // Uses the today format when the due hour and minute are later than now.
                    // Otherwise it uses the tomorrow format. For example, now 22:10 with a timer
                    // at 07:30 gets the tomorrow text.
                    if (date.getHours() > date1.getHours() || (date.getHours() == date1.getHours() && date.getMinutes() > date1.getMinutes())) {
                        Tomorrow = getString(R.string.device_timer);
                    }
                    if (type == 1) {
                        String open = getString(R.string.device_state_start);
                        String openText = String.format(getString(R.string.device_indoor_temperature_timer), "", open);
                        binding.tvTimerShow.setText(String.format(Tomorrow, simpleDateFormat.format(date), openText));
                        binding.tvTimingStatus.setText(getString(R.string.device_countdown) + open);
                    } else {
                        String close = getString(R.string.device_state_close);
                        String closeText = String.format(getString(R.string.device_indoor_temperature_timer), "", close);
                        binding.tvTimerShow.setText(String.format(Tomorrow, simpleDateFormat.format(date), closeText));
                        binding.tvTimingStatus.setText(getString(R.string.device_countdown) + close);
                    }
                }
            } catch (Exception e) {}
        });
    }

    /**
     * Runs the cooling animation while the stored power is 1 and stops it otherwise. It reads
     * power from the snapshot and does nothing until Glide has delivered the drawable.
     */
    private void setCoolIon(int workModel, int powerSwitch) {
        mHandler.post(() -> {
            int powerSwitchTemp = 0;
            if (airRemoteResponsePropertiesBean != null && airRemoteResponsePropertiesBean.getData() != null) {
                powerSwitchTemp = airRemoteResponsePropertiesBean.getData().getPowerSwitch().getValue();
            }
            if (webpDrawable != null) {
                if (powerSwitchTemp == 1) {
                    webpDrawable.start();
                } else {
                    webpDrawable.stop();
                }
            }
        });
    }

    /**
     * Syncs the animation with the last known power state when the screen comes back to the front.
     */
    @Override
    protected void onResume() {
        super.onResume();
        int powerSwitch = 0;
        if (airRemoteResponsePropertiesBean != null && airRemoteResponsePropertiesBean.getData() != null) {
            powerSwitch = airRemoteResponsePropertiesBean.getData().getPowerSwitch().getValue();
        }
        if (webpDrawable != null) {
            if (powerSwitch == 1) {
                webpDrawable.start();
            } else {
                webpDrawable.stop();
            }
        }
    }

    /**
     * Animated icon set by the Glide listener; it stays null until loading finishes.
     */
    private WebpDrawable webpDrawable;

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The settings screen can ask this screen to close too, for example when the device is
        // removed there.
        if (requestCode == DZAirRemotDeviceActivity.requestCode && resultCode == finishResultCode) {
            DZAirRemotDeviceActivity.this.finish();
        }
        if (requestCode == DZAirRemotDeviceActivity.requestCode && resultCode == titleResultCode) {
            // Applies the new name sent back by the settings screen to the toolbar.
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only if it still points at this instance, so a newer
        // instance created in the meantime keeps its reference.
        if (instance == this) {
            instance = null;
        }
        panelDevice.uninit();
    }

    /**
     * Needs a snapshot with data; before the first property read this throws a
     * NullPointerException.
     */
    public Object getIndoorCnt() {
        return airRemoteResponsePropertiesBean.getData().getIndoorCnt().getValue();
    }

    /**
     * Needs a snapshot with data, like getIndoorCnt; the property callback fills in 101 when the
     * device does not report it.
     */
    @Override
    public int getDeviceId() {
        return airRemoteResponsePropertiesBean.getData().getDeviceId().getValue();
    }

    /**
     * Converts the IndoorCnt value to JSON, reads it back as a list of integers and makes one
     * unselected row per number. For example, [1, 3] gives rows "1" and "3".
     */
    public ArrayList<StringItemChooseBean> getHouseList() {
        ArrayList<StringItemChooseBean> houseList = new ArrayList<>();
        ArrayList<Integer> indoorList = GsonHelper.parseListToArraryList(GsonHelper.toJson(getIndoorCnt()), Integer.class);
        int size = indoorList.size();
        for (int i = 0; i < size; i++) {
            houseList.add(new StringItemChooseBean(indoorList.get(i).toString(), false));
        }
        return houseList;
    }

    /**
     * Show Bind Dialog
     */
    private void showIndoorBindDialog() {
        // Repeated redraws with no bound unit would otherwise stack several copies of this dialog.
        if (indoorBindDialog != null && indoorBindDialog.isShowing()) {
            return;
        }
        ConfirmDialog cd = new ConfirmDialog(DZAirRemotDeviceActivity.this);
        indoorBindDialog = cd;
        cd.setTitleInfo(getString(R.string.device_dz_bind_list));
        View view = LayoutInflater.from(this).inflate(R.layout.dz_indoor_bind_list_layout, null);
        cd.setCenterView(view);
        ListView listView = view.findViewById(R.id.listView);
        propertyList = getHouseList();
        adapter = new IndoorBindAdapter(this, true, propertyList);
        listView.setAdapter(adapter);
        // The dialog cannot be dismissed by touching outside it, and the key listener below also
        // consumes the back key, so only the two buttons close it.
        cd.setCanceledOutside(false);
        cd.setCanceledOnTouchOutside(false);
        cd.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
            @Override
            public void onRightClick(View v) {
                // Sends chooseInt once a row has been picked.
                if (chooseInt == -1) {
                    return;
                }
                setProperties("DeviceId", chooseInt);
                cd.dismiss();
            }

            @Override
            public void onLeftClick(View v) {
                // Declining to bind closes the whole device screen as well as the dialog.
                cd.dismiss();
                DZAirRemotDeviceActivity.this.finish();
            }
        });
        cd.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true for every back-key event, both press and release, so the dialog
                // keeps the back key.
                return event.getKeyCode() == KeyEvent.KEYCODE_BACK;
            }
        });
        cd.show();
    }

    /**
     * Marks only the row at position as chosen, looking at no more than the first 32 rows, and
     * stores that row's number. For example, rows "1","3" with position 1 make chooseInt 3. A
     * position outside the list clears every mark but leaves chooseInt unchanged.
     */
    public void updatePropertyChoose(int position) {
        for (int i = 0; i < 32 && i < propertyList.size(); i++) {
            StringItemChooseBean item = propertyList.get(i);
            item.setChoose(i == position);
            if (i == position) {
                chooseInt = Integer.parseInt(item.getName());
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Tells callers whether the main content is shown yet, which happens after the first redraw or
     * after a failed read.
     */
    public int getRLLayoutVisibility() {
        return binding.rlLayout.getVisibility();
    }

    /**
     * TLS Back
     */
    @Override
    public void TlsBack() {
        // Posts an empty task to the main thread; nothing else happens when the TLS result
        // arrives.
        mHandler.post(() -> {});
    }

    /**
     * Maps 0 to 1 and every other value to 0, so a stray 2 becomes 0.
     */
    public int switchOpposite(int a) {
        if (a == 0) {
            return 1;
        } else {
            return 0;
        }
    }
}
