/*
 * Drives the second channel (properties ending in "_2") of a three-in-one controller as a floor
 * heater. onCreate binds the layout and reads the intent extras. It then hands channel 2 and the
 * temperature picker to the presenter. When the TlsBack view callback arrives, a PanelDevice is
 * created and initialised; on success it reads properties, subscribes to events and queries online
 * status. Replies are parsed with Gson into a cached response bean, filled with defaults, mirrored
 * into a request bean and drawn by refreshUi on the main thread via mHandler. Picker, power and
 * timer actions write JSON property strings back through the same PanelDevice, gated by the cached
 * online status.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.floorHeating;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.alibaba.fastjson.JSON;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.aliyun.alink.linksdk.tools.ALog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.webp.decoder.WebpDrawable;
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.gson.Gson;
import com.bridanix.eliot.business.main.router.tempControl.threeInOne.floorHeating.model.ThreeInOneFloorHeatingPresenter;
import com.bridanix.test.App;
import com.bridanix.test.R;
import com.bridanix.test.component.LoadingLayout;
import com.bridanix.test.component.ScrollPickerView;
import com.bridanix.test.component.ThreeInOneTimerSetDialog;
import com.bridanix.test.data.dataClass.RequestInvokeServiceBean;
import com.bridanix.test.databinding.ActivityThreeInOneFloorHeatingBinding;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.bridanix.test.projectApp.connectConfig.router.tempControl.floorHeatingController.FloorHeatingRequestPropertiesBean;
import com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.floorHeating.model.IFloorHeatingView;
import com.bridanix.test.utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class ThreeInOneFloorHeatingActivity extends AppCompatActivity implements IFloorHeatingView {

    private final static String TAG = "ThreeInOneFloorHeatingActivity";
    /**
     * Animated heating icon, null until Glide delivers it in initView; it is started or stopped to
     * match the power switch in onResourceReady, refreshUi and onResume.
     */
    private WebpDrawable webpDrawable;
    /**
     * Device id taken from the intent; it is embedded in every property and service request and is
     * used to build the PanelDevice.
     */
    private String iotId;
    private String productName;
    private String spaceId;
    private LoadingLayout progressBar;
    private ThreeInOneFloorHeatingPresenter presenter;
    /**
     * Local copy of the device properties. initData seeds it with zeros so getItems() is non-null
     * before the first reply; the power button and the icon animation read its power flag.
     */
    private FloorHeatingRequestPropertiesBean floorHeatingRequestPropertiesBean = new FloorHeatingRequestPropertiesBean();
    /**
     * Null until the first property reply is parsed; setDeviceItemData replaces it wholesale and
     * the event callback patches its power or target temperature fields.
     */
    private ThreeInOneFloorHeatingResponsePropertiesBean floorHeatingResponsePropertiesBean;
    /**
     * Request code used to open MoreSettingActivity; onActivityResult only acts on results that
     * carry it.
     */
    private static int requestCode = 96;
    /**
     * A settings screen returning this result code makes this activity finish as well.
     */
    public static int finishResultCode = 97;
    /**
     * A settings screen returning this result code supplies a new toolbar title in the "title"
     * extra.
     */
    public static int titleResultCode = 98;
    private String reservedData;
    private String deviceName;
    private String productPK;
    private String spaceName;
    private String id;
    private Gson gson;
    private SimpleToolBar simpleToolBar;
    private String title;
    /**
     * Online status from the last getStatus reply, 0 before any reply and after a failed one.
     * Commands are only sent when it is 1 or 2, and only 1 is drawn as online.
     */
    private int status = 0;
    /**
     * Created during field initialisation on the thread that builds the activity, so posted
     * runnables run there; SDK callbacks use it to reach the views.
     */
    Handler mHandler = new Handler();
    /**
     * Keeps the offline instructions dialog to at most one showing per activity instance,
     * whichever path in statusCallback triggers it first.
     */
    private boolean showOfflineHint = true;
    private PanelDevice panelDevice;
    private boolean isSCSDevice = false;

    /**
     * The order matters: the binding must exist before initView loads into binding.progress,
     * initData must set the title before initToolBar uses it, and initSdk needs the presenter from
     * initView and iotId from initData.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_three_in_one_floor_heating);
        instance = this;
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ThreeInOneFloorHeatingActivity.requestCode && resultCode == finishResultCode) {
            finish();
        }
        if (requestCode == ThreeInOneFloorHeatingActivity.requestCode && resultCode == titleResultCode) {
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
    }

    ActivityThreeInOneFloorHeatingBinding binding;

    /**
     * Static handle to the most recently created instance, used as the context for toasts;
     * onDestroy clears it only if it still points to the instance being destroyed.
     */
    public static ThreeInOneFloorHeatingActivity instance;

    /**
     * Builds the toolbar and presenter, overlays a centred loading view that stays until refreshUi
     * or the error path of setDeviceItemData hides it, wires listeners and starts loading the
     * heating icon.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        presenter = new ThreeInOneFloorHeatingPresenter(ThreeInOneFloorHeatingActivity.this, this);
        simpleToolBar.setMenu(!getIntent().getBooleanExtra("isFromHome", false));
        gson = new Gson();
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams t = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        t.gravity = Gravity.CENTER;
        addContentView(progressBar, t);
        progressBar.show("");
        setListener();
        CircleCrop circleCrop = new CircleCrop();
        WebpDrawableTransformation transformation = new WebpDrawableTransformation(circleCrop);

        // CircleCrop handles a static drawable, and the WebpDrawableTransformation wrapping the
        // same crop handles an animated WebP frame by frame.
        RequestBuilder<Drawable> builder = Glide.with(ThreeInOneFloorHeatingActivity.this)
                .load(R.drawable.device_temp_warm_icon)
                .optionalTransform(circleCrop);

        builder.optionalTransform(WebpDrawable.class, transformation)
                .addListener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        // Returning false lets Glide carry on with its default failure handling.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // The cast assumes the resource decodes as an animated WebP. Properties
                        // may already have arrived before the image, so the animation is synced
                        // here to the current power flag.
                        webpDrawable = (WebpDrawable) resource;
                        if (floorHeatingRequestPropertiesBean != null && floorHeatingRequestPropertiesBean.getItems() != null) {
                            if (floorHeatingRequestPropertiesBean.getItems().getPowerSwitch() == 1)
                                webpDrawable.start();
                            else
                                webpDrawable.stop();
                        }
                        // Returning false lets Glide still place the drawable into
                        // binding.progress.
                        return false;
                    }
                })
                .into(binding.progress);
    }

    private void setListener() {
        binding.hPicker.setOnSelectedListener(new ScrollPickerView.OnSelectedListener() {
            @Override
            public void onSelected(ScrollPickerView scrollPickerView, int i) {
                // Picker items are strings holding temperatures, for example "26" or "26.5".
                String item = (String) scrollPickerView.getSelectedItem();
                // With the device known to be off, the choice is refused and the picker is snapped
                // back. For example, with target 26.0 and the user on "28", the loop stops at "26"
                // because 26.0 equals currentTemp and differs from the selected 28.0.
                if (floorHeatingResponsePropertiesBean != null && floorHeatingResponsePropertiesBean.getData().getPowerSwitch_2().getValue() == 0) {
                    ToastUtil.showToast(instance, getString(R.string.mine_turn_on_power_hint));
                    // device is off: move the picker back to the current target temperature
                    double currentTemp = floorHeatingResponsePropertiesBean.getData().getTargetTemperature_2().getValue();
                    List<String> tmepList = binding.hPicker.getData();
                    if (tmepList.size() > 2) {
                        for (int i1 = 0; i1 < tmepList.size(); i1++) {
                            // Exact == comparison needs picker text and device value to match
                            // exactly, e.g. "26.5" parses to the same double as a reported 26.5.
                            double temp = Double.valueOf(tmepList.get(i1));
                            if (temp == currentTemp && temp != Double.valueOf(String.valueOf(binding.hPicker.getSelectedItem()))) {
                                binding.hPicker.setSelectedPosition(i1);
                                return;
                            }
                        }
                    }
                    return;
                }
                // Float.valueOf picks the float overload, so "26" is sent as
                // {"TargetTemperature_2":26.0}; the reply then triggers a fresh property read
                // through setEqPropsCallBack.
                setProperties("TargetTemperature_2", Float.valueOf(item));
            }
        });

        // Power toggle: clears the cached timer string so the redraw hides the timer line, flips
        // the local flag (0 becomes 1, 1 becomes 0), redraws at once and sends PowerSwitch_2.
        binding.ivPower.setOnClickListener(view -> {
            if (status != 1 && status != 2) {
                ToastUtil.showToast(instance, getString(R.string.device_offline));
                return;
            }
            floorHeatingResponsePropertiesBean.getData().getTimerOnOff_2().setValue("");
            int m = switchOpposite(floorHeatingRequestPropertiesBean.getItems().getPowerSwitch());
            floorHeatingRequestPropertiesBean.getItems().setPowerSwitch(m);
            refreshUi(floorHeatingResponsePropertiesBean, true);
            setProperties("PowerSwitch_2", m);
        });

        // The visibility of the timer line decides the mode: hidden opens the dialog to set a
        // timer, visible cancels the existing one.
        binding.ivTimer.setOnClickListener(view -> {
            if (status != 1 && status != 2) {
                ToastUtil.showToast(instance, getString(R.string.device_offline));
                return;
            }
            try {
                if (binding.tvTimerShow.getVisibility() != View.VISIBLE) {
                    // The dialog receives the current power value and the channel number 2.
                    ThreeInOneTimerSetDialog dialog = new ThreeInOneTimerSetDialog(ThreeInOneFloorHeatingActivity.this, floorHeatingResponsePropertiesBean.getData().getPowerSwitch_2().getValue(), 2);

                    dialog.setOnBtnClickListener(new ThreeInOneTimerSetDialog.OnBtnClickListener() {
                        @Override
                        public void onRightClick(View view) {
                            // A zero timer value closes the dialog without sending anything.
                            if (dialog.getTimerValue() == 0) {
                                dialog.dismiss();
                                return;
                            }
                            // Success means the callback flag is true and the reply text contains
                            // "code":200. View changes are posted through mHandler so they run on
                            // the handler's thread.
                            setStringProperties("TimerOnOff_2", dialog.getChooseValue(), new IPanelCallback() {
                                @Override
                                public void onComplete(boolean b, Object o) {
                                    if (b && !TextUtils.isEmpty(o.toString()) && o.toString().contains("\"code\":200")) {
                                        mHandler.post(() -> {
                                            ToastUtil.showToast(ThreeInOneFloorHeatingActivity.this, getString(R.string.device_cmd_send_succeed));
                                            binding.tvTimerShow.setVisibility(View.VISIBLE);
                                            binding.tvTimerShow.setText(dialog.getChooseValueShow());
                                            binding.tvModeSwitch.setText(R.string.mine_device_timer_cancel);
                                            dialog.dismiss();
                                        });
                                    } else {
                                        mHandler.post(() -> ToastUtil.showToast(ThreeInOneFloorHeatingActivity.this, getString(R.string.device_cmd_send_failed)));
                                    }
                                }
                            });
                        }

                        @Override
                        public void onLeftClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                } else {
                    // The label is switched before the device answers; the success branch sets it
                    // back to the "set timer" text.
                    binding.tvModeSwitch.setText(R.string.mine_device_timer_cancel);
                    int powerValue = floorHeatingResponsePropertiesBean.getData().getPowerSwitch_2().getValue();
                    // Builds a cancel string with zeroed time fields, e.g. power 1 gives
                    // "PowerSwitch_2-1-0-0-0". refreshUi would compute time 0 from it, which is in
                    // the past, so the line stays hidden.
                    setStringProperties("TimerOnOff_2", "PowerSwitch_2" + "-" + powerValue + "-" + switchOpposite(powerValue) + "-0-0", new IPanelCallback() {
                        @Override
                        public void onComplete(boolean b, Object o) {
                            if (b && !TextUtils.isEmpty(o.toString()) && o.toString().contains("\"code\":200")) {
                                mHandler.post(() -> {
                                    ToastUtil.showToast(ThreeInOneFloorHeatingActivity.this, getString(R.string.mine_device_timer_cancel_success));
                                    binding.tvTimerShow.setVisibility(View.GONE);
                                    binding.tvModeSwitch.setText(R.string.mine_device_timer);
                                });
                            } else {
                                mHandler.post(() -> {
                                    ToastUtil.showToast(ThreeInOneFloorHeatingActivity.this, getString(R.string.mine_device_timer_cancel_fail));
                                });
                            }
                        }
                    });
                }


            } catch (Exception e) {

            }
        });
    }

    /**
     * Configures the toolbar with the title chosen in initData.
     */
    private void initToolBar() {
        simpleToolBar.setTitle(title)
                .setBack(true)
                .setMenu(false)
                .isShowBottomLine(false)
                .setBackGround(0)
                .setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onTitleClick(View view) {

                    }

                    @Override
                    public void onBackClick(View view) {
                        // Back returns the device id and the selected picker item under "propress"
                        // with result -1, which equals Activity.RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra("iotId", iotId);
                        intent.putExtra("propress", binding.hPicker.getSelectedItem());
                        setResult(-1, intent);
                        finish();
                    }

                    @Override
                    public void onMenuClick(View view) {
                        // Opens the settings screen with the device identity and current settings.
                        // Most settings fall back to the same defaults setDeviceItemData uses,
                        // e.g. WorkMode 16, BackLightLevel 2, TemperatureSetback 1.0,
                        // OutDoorSensorRes 10.
                        Intent in = new Intent(ThreeInOneFloorHeatingActivity.this, MoreSettingActivity.class);
                        in.putExtra("iotId", iotId);
                        in.putExtra("device_name", title);
                        in.putExtra("product_name", productName);
                        in.putExtra("device_pk", productPK);
                        in.putExtra("spaceId", spaceId);
                        in.putExtra("spaceName", spaceName);
                        in.putExtra("reservedData", reservedData);
                        in.putExtra("iotDeviceId", id);
                        in.putExtra("deviceName", deviceName);
                        in.putExtra("status", status);
                        if (floorHeatingResponsePropertiesBean != null && floorHeatingResponsePropertiesBean.getData() != null && floorHeatingResponsePropertiesBean.getData().getWorkMode_2() != null)
                            in.putExtra("WorkMode", floorHeatingResponsePropertiesBean.getData().getWorkMode_2().getValue());
                        else
                            in.putExtra("WorkMode", 16);
                        if (floorHeatingResponsePropertiesBean != null && floorHeatingResponsePropertiesBean.getData() != null && floorHeatingResponsePropertiesBean.getData().getEnableColdProtect_2() != null)
                            in.putExtra("EnableColdProtect", floorHeatingResponsePropertiesBean.getData().getEnableColdProtect_2().getValue());
                        else
                            in.putExtra("EnableColdProtect", 0);

                        if (floorHeatingResponsePropertiesBean != null && floorHeatingResponsePropertiesBean.getData() != null && floorHeatingResponsePropertiesBean.getData().getSensorSelect_2() != null)
                            in.putExtra("SensorSelect", floorHeatingResponsePropertiesBean.getData().getSensorSelect_2().getValue());
                        else
                            in.putExtra("SensorSelect", 0);
                        if (floorHeatingResponsePropertiesBean != null && floorHeatingResponsePropertiesBean.getData() != null && floorHeatingResponsePropertiesBean.getData().getDetectEanbled_2() != null)
                            in.putExtra("DetectEanbled", floorHeatingResponsePropertiesBean.getData().getDetectEanbled_2().getValue());
                        else
                            in.putExtra("DetectEanbled", 0);

                        if (floorHeatingResponsePropertiesBean != null && floorHeatingResponsePropertiesBean.getData() != null && floorHeatingResponsePropertiesBean.getData().getTemperatureSetback_2() != null)
                            in.putExtra("TemperatureSetback", floorHeatingResponsePropertiesBean.getData().getTemperatureSetback_2().getValue());
                        else
                            in.putExtra("TemperatureSetback", 1.0f);
                        // The two sensor offsets and the hot and cold protect limits have no
                        // fallback, so their extras are left out when the value is absent.
                        if (floorHeatingResponsePropertiesBean != null && floorHeatingResponsePropertiesBean.getData() != null && floorHeatingResponsePropertiesBean.getData().getIndoorSensorOffset_2() != null)
                            in.putExtra("IndoorSensorOffset", floorHeatingResponsePropertiesBean.getData().getIndoorSensorOffset_2().getValue());
                        if (floorHeatingResponsePropertiesBean != null && floorHeatingResponsePropertiesBean.getData() != null && floorHeatingResponsePropertiesBean.getData().getOutDoorSensorOffset_2() != null)
                            in.putExtra("OutDoorSensorOffset", floorHeatingResponsePropertiesBean.getData().getOutDoorSensorOffset_2().getValue());

                        if (floorHeatingResponsePropertiesBean != null && floorHeatingResponsePropertiesBean.getData() != null && floorHeatingResponsePropertiesBean.getData().getHotProtectSet_2() != null)
                            in.putExtra("HotProtectSet", floorHeatingResponsePropertiesBean.getData().getHotProtectSet_2().getValue());
                        if (floorHeatingResponsePropertiesBean != null && floorHeatingResponsePropertiesBean.getData() != null && floorHeatingResponsePropertiesBean.getData().getColdProtectSet_2() != null)
                            in.putExtra("ColdProtectSet", floorHeatingResponsePropertiesBean.getData().getColdProtectSet_2().getValue());
                        if (floorHeatingResponsePropertiesBean != null && floorHeatingResponsePropertiesBean.getData() != null && floorHeatingResponsePropertiesBean.getData().getBackLightLevel() != null)
                            in.putExtra("BackLightLevel", floorHeatingResponsePropertiesBean.getData().getBackLightLevel().getValue());
                        else
                            in.putExtra("BackLightLevel", 2);
                        if (floorHeatingResponsePropertiesBean != null && floorHeatingResponsePropertiesBean.getData() != null && floorHeatingResponsePropertiesBean.getData().getOutDoorSensorRes_2() != null)
                            in.putExtra("OutDoorSensorRes", floorHeatingResponsePropertiesBean.getData().getOutDoorSensorRes_2().getValue());
                        else
                            in.putExtra("OutDoorSensorRes", 10);
                        // The result comes back to onActivityResult under requestCode 96.
                        in.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(in, requestCode);
                    }
                });
    }


    /**
     * Reads the launch extras; an empty or missing "title" falls back to a fixed default.
     */
    private void initData() {
        iotId = getIntent().getStringExtra("iotId");
        productName = getIntent().getStringExtra("product_name");
        productPK = getIntent().getStringExtra("device_pk");
        spaceId = getIntent().getStringExtra("spaceId");
        spaceName = getIntent().getStringExtra("spaceName");
        id = getIntent().getStringExtra("id");
        reservedData = getIntent().getStringExtra("reservedData");
        deviceName = getIntent().getStringExtra("deviceName");
        title = !TextUtils.isEmpty(getIntent().getStringExtra("title")) ? getIntent().getStringExtra("title") : "地暖";

        floorHeatingRequestPropertiesBean.setIotId(iotId);
        // Eighteen placeholder values in the same order as setDeviceItemData passes them: power,
        // current and target temperature, mode flags, offsets, protect limits, sensor values,
        // countdown, timer string and error. Power 0 keeps the icon stopped until real data
        // arrives.
        floorHeatingRequestPropertiesBean.setItems(new FloorHeatingRequestPropertiesBean.Items(
                0, 0.0,
                0.0, 0, 0,
                0, 0, 0,
                0.0f, 0.0f, 0.0f,
                0, 0, 0.0f, 10,
                new Object(), "",
                0)
        );
    }

    /**
     * Passes channel 2 and the picker to the presenter, which works with the picker's data.
     */
    private void initSdk() {
        presenter.getDeviceTsl(iotId, 2, binding.hPicker);
    }

    /**
     * Every later panel call uses panelDevice and assumes this has run; initCallback continues the
     * setup.
     */
    @Override
    public void TlsBack() {
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(ThreeInOneFloorHeatingActivity.this, initCallback);
    }

    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    public void getProperties() {
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /**
     * Builds the JSON by string concatenation, e.g. key PowerSwitch_2 and value 1 give
     * {"iotId":"<id>","items":{"PowerSwitch_2":1}}; the reply goes to the shared
     * setEqPropsCallBack.
     */
    public void setProperties(String key, int value) {
        String properties = "{\"iotId\":\"" + iotId + "\",\"items\":{\""
                + key + "\":" + value + "}}";
        panelDevice.setProperties(properties, setEqPropsCallBack);
    }

    /**
     * Same as the numeric form, but the value is placed between quotes as given and the caller
     * supplies its own callback.
     */
    public void setStringProperties(String key, String value, IPanelCallback setEqPropsCallBack) {
        String properties = "{\"iotId\":\"" + iotId + "\",\"items\":{\""
                + key + "\":\"" + value + "\"}}";
        panelDevice.setProperties(properties, setEqPropsCallBack);
    }

    /**
     * Float overload: 26.5f is written as 26.5 and 26f as 26.0 by Java's float-to-string
     * conversion.
     */
    public void setProperties(String key, float value) {
        String properties = "{\"iotId\":\"" + iotId + "\",\"items\":{\""
                + key + "\":" + value + "}}";
        panelDevice.setProperties(properties, setEqPropsCallBack);
    }

    /**
     * Refuses with a toast unless status is 1 or 2, then wraps the identifier and arguments in a
     * RequestInvokeServiceBean.
     */
    public void invokeService(HashMap<String, Object> map, String method, IPanelCallback callback) {
        if (status != 1 && status != 2) {
            ToastUtil.showToast(instance, getString(R.string.device_offline));
            return;
        }
        RequestInvokeServiceBean requestInvokeServiceBean = new RequestInvokeServiceBean();
        requestInvokeServiceBean.setIotId(iotId);
        requestInvokeServiceBean.setIdentifier(method);
        requestInvokeServiceBean.setArgs(map);
        invokeServiceRequest(requestInvokeServiceBean, callback);
    }

    /**
     * fastjson serialises the bean into the request string the panel SDK expects.
     */
    private void invokeServiceRequest(RequestInvokeServiceBean requestInvokeServiceBean, IPanelCallback callback) {
        try {
            String request = JSON.toJSONString(requestInvokeServiceBean);
            panelDevice.invokeService(request, callback);
        } catch (Exception e) {

        }
    }

    /**
     * eventCallback receives the pushed events; the second lambda only logs whether the
     * subscription succeeded.
     */
    public void subAllEvents() {
        panelDevice.subAllEvents(eventCallback, (b, o) -> ALog.d(TAG, b + "subAllEvents==" + String.valueOf(o)));
    }

    /**
     * Logs the outcome of a service call and nothing else.
     */
    private final IPanelCallback invokeServiceCallBack = (b, o) -> {
        ALog.d(TAG, b + "invokeServiceCallBack" + String.valueOf(o));
    };

    /**
     * 初始化回调
     */
    private IPanelCallback initCallback = (success, result) -> {
        // The three requests are issued in this order; on failure only a log line is written, so
        // the loading overlay stays up.
        if (success) {
            getProperties();
            subAllEvents();
            getEqStatus();
        }
        if (!success) {
            ALog.d(TAG, "initSdk fail");
        }
        if (result == null) {
            ALog.d(TAG, "initCallback Object is null");
        }
    };



    /**
     * Parses the reply whatever the success flag. setDeviceItemData catches a reply without data
     * and then only hides the loader.
     */
    private IPanelCallback getEqPropsCallBack = (b, o) -> {
        ALog.d(TAG, "getEqPropsCallBack" + String.valueOf(o));

        ThreeInOneFloorHeatingResponsePropertiesBean floorHeatingResponsePropertiesBean = gson.fromJson(String.valueOf(o), ThreeInOneFloorHeatingResponsePropertiesBean.class);
        setDeviceItemData(floorHeatingResponsePropertiesBean);
    };


    /**
     * A non-empty reply re-reads properties at once, otherwise after 3000 ms. String.valueOf(null)
     * is "null", which is non-empty, so a null reply also re-reads immediately.
     */
    private IPanelCallback setEqPropsCallBack = (b, o) -> {
        if (!TextUtils.isEmpty(String.valueOf(o))) {
            getProperties();
        } else {
            mHandler.postDelayed(() -> getProperties(), 3000);
        }
    };

    /**
     * Any payload containing "status": re-queries online status. A PowerSwitch_2 item is applied
     * before a TargetTemperature_2 one, so a push carrying both updates only the power.
     * Exceptions, including one from an empty cache, are logged.
     */
    private IPanelEventCallback eventCallback = (iPanelEventModel, objectObjectHashMap, o1) -> {
        com.taobao.accs.utl.ALog.d(TAG, "eventCallback_data:" + String.valueOf(o1));
        try {
            if (String.valueOf(o1).contains("\"status\":"))
                getEqStatus();
            ThreeInOneFloorHeatingEventCallbackBean bean = gson.fromJson(String.valueOf(o1), ThreeInOneFloorHeatingEventCallbackBean.class);
            if (bean != null && bean.getItems() != null && bean.getItems().getPowerSwitch_2() != null) {
                floorHeatingResponsePropertiesBean.getData().setPowerSwitch_2(bean.getItems().getPowerSwitch_2());
                refreshUi(floorHeatingResponsePropertiesBean, true);
            } else if (bean != null && bean.getItems() != null && bean.getItems().getTargetTemperature_2() != null) {
                floorHeatingResponsePropertiesBean.getData().setTargetTemperature_2(bean.getItems().getTargetTemperature_2());
                refreshUi(floorHeatingResponsePropertiesBean, true);
            }
        } catch (Exception e) {
            Log.e(".....", e.toString());
        }
    };


    /**
     * The whole body runs through mHandler because it changes views.
     */
    private IPanelCallback statusCallback = (b, o) -> mHandler.post(() -> {
        if (b) {
            StatusBean statusBean = gson.fromJson(String.valueOf(o), StatusBean.class);
            // A reply without data counts as status 0.
            status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
            binding.tvStatus.setTextColor(getResources().getColor(R.color.colorText99));
            // The picker only accepts touch while the status is exactly 1.
            if (status == 1) {
                binding.tvStatus.setText(getString(R.string.device_status_online));
                binding.tvStatus.setTextColor(getResources().getColor(R.color.colorDeviceOnLine));
                binding.hPicker.setDisallowTouch(false);
            } else {
                binding.tvStatus.setText(getString(R.string.device_status_offline));
                binding.hPicker.setDisallowTouch(true);
            }

            if (status != 1 && status != 2) {
                if (showOfflineHint) {
                    showOfflineHint = false;
                    InstructionsDialog dialog = new InstructionsDialog(ThreeInOneFloorHeatingActivity.this);
                    dialog.showDeviceOfflineHintDialog();
                }
            }

        } else {
            // On failure the status drops to 0 and the reply text is shown as a long toast.
            binding.tvStatus.setTextColor(getResources().getColor(R.color.colorText99));
            status = 0;
            ToastUtil.showLong(App.getInstance(), String.valueOf(o));
        }
        // Any status other than 1, including after a failed query, shows the offline dialog once.
        if (status != 1) {
            if (showOfflineHint) {
                showOfflineHint = false;
                InstructionsDialog dialog = new InstructionsDialog(ThreeInOneFloorHeatingActivity.this);
                dialog.showDeviceOfflineHintDialog();
            }
        }

    });


    /**
     * Redraws every view from the given bean on mHandler. An exception part-way leaves the
     * remaining views as they were.
     */
    @SuppressLint("SetTextI18n")
    private void refreshUi(final ThreeInOneFloorHeatingResponsePropertiesBean floorHeatingResponsePropertiesBean, boolean showHint) {
        mHandler.post(() -> {
            try {
                progressBar.hide();
                binding.rlLayout.setVisibility(View.VISIBLE);

                // Selects the picker item equal to the target temperature; if none matches, the
                // selection is left unchanged.
                double currentTemp=floorHeatingResponsePropertiesBean.getData().getTargetTemperature_2().getValue();
                List<String> tmepList=binding.hPicker.getData();
                for (int i = 0; i < tmepList.size(); i++) {
                    double temp=Double.valueOf(tmepList.get(i));
                    if (temp== currentTemp ){
                        binding.hPicker.setSelectedPosition(i);
                        break;
                    }
                }

                binding.tvTemInt.setText(String.valueOf(currentTemp));

                if (floorHeatingResponsePropertiesBean.getData().getPowerSwitch_2().getValue() == 1) {
                    binding.ivPower.setImageDrawable(getResources().getDrawable(R.drawable.device_light_dimmer_switch_on));
                    if (webpDrawable != null)
                        webpDrawable.start();
                } else {
                    binding.ivPower.setImageDrawable(getResources().getDrawable(R.drawable.device_light_dimmer_switch_off));
                    if (webpDrawable != null)
                        webpDrawable.stop();

                }
                // The indoor temperature is formatted into a string resource as text.
                String currentTempText = String.format(getString(R.string.device_indoor_temperature), Double.toString(floorHeatingResponsePropertiesBean.getData().getCurrentTemperature_2().getValue()));
                binding.tvHouseTemp.setText(currentTempText);

                // The warning shows only when a hot protect limit is set (not the -1 default),
                // sensor select is 2 and the external sensor reads above the limit, e.g. limit 40
                // and reading 42.5.
                if (floorHeatingResponsePropertiesBean.getData().getHotProtectSet_2() != null && floorHeatingResponsePropertiesBean.getData().getHotProtectSet_2().getValue() != -1) {
                    if (floorHeatingResponsePropertiesBean.getData().getSensorSelect_2().getValue() == 2) {
                        if (floorHeatingResponsePropertiesBean.getData().getExternalSensorTemp_2().getValue() > floorHeatingResponsePropertiesBean.getData().getHotProtectSet_2().getValue()) {
                            binding.tvErrHint.setVisibility(View.VISIBLE);
                        } else {
                            binding.tvErrHint.setVisibility(View.GONE);
                        }
                    } else {
                        binding.tvErrHint.setVisibility(View.GONE);
                    }
                } else {
                    binding.tvErrHint.setVisibility(View.GONE);
                }


                // The timer string has dash-separated fields: field 2 is the power state to apply
                // and fields 3 and 4 give the fire time as field3 * 1000 + field4 milliseconds.
                if (floorHeatingResponsePropertiesBean.getData().getTimerOnOff_2().getValue().isEmpty() || floorHeatingResponsePropertiesBean.getData().getTimerOnOff_2().getValue().equals("")) {
                    binding.tvTimerShow.setVisibility(View.GONE);
                } else {
                    String[] s = floorHeatingResponsePropertiesBean.getData().getTimerOnOff_2().getValue().split("-");
                    int powerStatus = new Integer(s[2]);
                    long time = Long.valueOf(s[4]) + Long.valueOf(s[3]) * 1000;
                    // A time already in the past hides the line; a future time is shown as HH:mm
                    // with the start or close wording.
                    if (System.currentTimeMillis() - time > 0) {
                        binding.tvTimerShow.setVisibility(View.GONE);
                    } else {
                        binding.tvTimerShow.setVisibility(View.VISIBLE);
                        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
                        Date timerDate = new Date(time);
                        Date date = new Date(System.currentTimeMillis());
                        String tempTimerText = getString(R.string.device_timer_tomorrow);
                        // The "today" text is used only when the timer's hour and minute are later
                        // than now, otherwise "tomorrow"; e.g. now 21:00 and timer 07:30 gives
                        // tomorrow.
                        if (timerDate.getHours() > date.getHours() || (timerDate.getHours() == date.getHours() && timerDate.getMinutes() > date.getMinutes())) {
                            tempTimerText = getString(R.string.device_timer);
                        }
                        if (powerStatus == 1)
                            binding.tvTimerShow.setText(String.format(tempTimerText, new Object[]{format.format(timerDate), getString(R.string.device_state_start)}));
                        else
                            binding.tvTimerShow.setText(String.format(tempTimerText, new Object[]{format.format(timerDate), getString(R.string.device_state_close)}));
                    }
                }


                // The timer button label follows the line's visibility.
                if (binding.tvTimerShow.getVisibility() != View.VISIBLE)
                    binding.tvModeSwitch.setText(R.string.mine_device_timer);
                else
                    binding.tvModeSwitch.setText(R.string.mine_device_timer_cancel);


                // A non-zero error code is shown as a number inside the error message.
                if (floorHeatingResponsePropertiesBean.getData().getError_2().getValue() != 0) {
                    binding.tvErrorShow.setText(String.format(getString(R.string.device_indoor_temperature_error), "" + floorHeatingResponsePropertiesBean.getData().getError_2().getValue()));
                    binding.tvErrorShow.setVisibility(View.VISIBLE);
                } else
                    binding.tvErrorShow.setVisibility(View.GONE);

            } catch (Exception e) {
            }
        });
    }


    /**
     * Caches the reply and fills every missing field with a default so later getValue() calls have
     * a value. It then mirrors the values into the request bean and redraws.
     */
    private void setDeviceItemData(final ThreeInOneFloorHeatingResponsePropertiesBean floorHeatingResponsePropertiesBean) {
        try {
            this.floorHeatingResponsePropertiesBean = floorHeatingResponsePropertiesBean;


            if (this.floorHeatingResponsePropertiesBean.getData().getPowerSwitch_2() == null)
                this.floorHeatingResponsePropertiesBean.getData().setPowerSwitch_2(new ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.PowerSwitch(0));
            if (this.floorHeatingResponsePropertiesBean.getData().getCurrentTemperature_2() == null)
                this.floorHeatingResponsePropertiesBean.getData().setCurrentTemperature_2(new ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.CurrentTemperature(20.0));
            if (this.floorHeatingResponsePropertiesBean.getData().getTargetTemperature_2() == null)
                this.floorHeatingResponsePropertiesBean.getData().setTargetTemperature_2(new ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.TargetTemperature(26.0));

            if (this.floorHeatingResponsePropertiesBean.getData().getWorkMode_2() == null)
                this.floorHeatingResponsePropertiesBean.getData().setWorkMode_2(new ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.WorkMode(16));
            if (this.floorHeatingResponsePropertiesBean.getData().getDetectEanbled_2() == null)
                this.floorHeatingResponsePropertiesBean.getData().setDetectEanbled_2(new ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.DetectEanbled(0));
            if (this.floorHeatingResponsePropertiesBean.getData().getEnableColdProtect_2() == null)
                this.floorHeatingResponsePropertiesBean.getData().setEnableColdProtect_2(new ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.EnableColdProtect(0));
            if (this.floorHeatingResponsePropertiesBean.getData().getSensorSelect_2() == null)
                this.floorHeatingResponsePropertiesBean.getData().setSensorSelect_2(new ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.SensorSelect(0));
            if (this.floorHeatingResponsePropertiesBean.getData().getBackLightLevel() == null)
                this.floorHeatingResponsePropertiesBean.getData().setBackLightLevel(new ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.BackLightLevel(2));
            if (this.floorHeatingResponsePropertiesBean.getData().getTemperatureSetback_2() == null)
                this.floorHeatingResponsePropertiesBean.getData().setTemperatureSetback_2(new ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.TemperatureSetback(1.0f));
            if (this.floorHeatingResponsePropertiesBean.getData().getIndoorSensorOffset_2() == null)
                this.floorHeatingResponsePropertiesBean.getData().setIndoorSensorOffset_2(new ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.IndoorSensorOffset(0.0f));
            if (this.floorHeatingResponsePropertiesBean.getData().getOutDoorSensorOffset_2() == null)
                this.floorHeatingResponsePropertiesBean.getData().setOutDoorSensorOffset_2(new ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.OutDoorSensorOffset(10.0f));
            if (this.floorHeatingResponsePropertiesBean.getData().getColdProtectSet_2() == null)
                this.floorHeatingResponsePropertiesBean.getData().setColdProtectSet_2(new ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.ColdProtectSet(9));
            // -1 here means no hot protect limit, which keeps the warning in refreshUi hidden.
            if (this.floorHeatingResponsePropertiesBean.getData().getHotProtectSet_2() == null)
                this.floorHeatingResponsePropertiesBean.getData().setHotProtectSet_2(new ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.HotProtectSet(-1));
            if (this.floorHeatingResponsePropertiesBean.getData().getExternalSensorTemp_2() == null)
                this.floorHeatingResponsePropertiesBean.getData().setExternalSensorTemp_2(new ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.ExternalSensorTemp(0f));
            if (this.floorHeatingResponsePropertiesBean.getData().getOutDoorSensorRes_2() == null)
                this.floorHeatingResponsePropertiesBean.getData().setOutDoorSensorRes_2(new ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.OutDoorSensorRes(10));

            if (this.floorHeatingResponsePropertiesBean.getData().getCountDownList_2() == null)
                this.floorHeatingResponsePropertiesBean.getData().setCountDownList_2(new ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.CountDownList(new Object()));

            if (this.floorHeatingResponsePropertiesBean.getData().getTimerOnOff_2() == null)
                this.floorHeatingResponsePropertiesBean.getData().setTimerOnOff_2(new ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.TimerOnOff(""));

            if (this.floorHeatingResponsePropertiesBean.getData().getError_2() == null)
                this.floorHeatingResponsePropertiesBean.getData().setError_2(new ThreeInOneFloorHeatingResponsePropertiesBean.DataBean.error(0));

            // Argument order must match the constructor used in initData.
            floorHeatingRequestPropertiesBean.setItems(new FloorHeatingRequestPropertiesBean.Items(this.floorHeatingResponsePropertiesBean.getData().getPowerSwitch_2().getValue(),
                    this.floorHeatingResponsePropertiesBean.getData().getCurrentTemperature_2().getValue(),
                    this.floorHeatingResponsePropertiesBean.getData().getTargetTemperature_2().getValue(),
                    this.floorHeatingResponsePropertiesBean.getData().getWorkMode_2().getValue(),
                    this.floorHeatingResponsePropertiesBean.getData().getDetectEanbled_2().getValue(),
                    this.floorHeatingResponsePropertiesBean.getData().getEnableColdProtect_2().getValue(),
                    this.floorHeatingResponsePropertiesBean.getData().getSensorSelect_2().getValue(),
                    this.floorHeatingResponsePropertiesBean.getData().getBackLightLevel().getValue(),
                    this.floorHeatingResponsePropertiesBean.getData().getTemperatureSetback_2().getValue(),
                    this.floorHeatingResponsePropertiesBean.getData().getIndoorSensorOffset_2().getValue(),
                    this.floorHeatingResponsePropertiesBean.getData().getOutDoorSensorOffset_2().getValue(),
                    this.floorHeatingResponsePropertiesBean.getData().getColdProtectSet_2().getValue(),
                    this.floorHeatingResponsePropertiesBean.getData().getHotProtectSet_2().getValue(),
                    this.floorHeatingResponsePropertiesBean.getData().getExternalSensorTemp_2().getValue(),
                    this.floorHeatingResponsePropertiesBean.getData().getOutDoorSensorRes_2().getValue(),
                    this.floorHeatingResponsePropertiesBean.getData().getCountDownList_2().getValue(),
                    this.floorHeatingResponsePropertiesBean.getData().getTimerOnOff_2().getValue(),
                    this.floorHeatingResponsePropertiesBean.getData().getError_2().getValue()));

            refreshUi(this.floorHeatingResponsePropertiesBean, false);
        } catch (Exception e) {
            // A reply without usable data, for example a null data object, still removes the
            // loader so the screen does not stay blocked.
            mHandler.post(() -> {
                progressBar.hide();
                binding.rlLayout.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Brings the icon animation in line with the last known power state whenever the screen
        // returns to the foreground.
        if (webpDrawable != null && floorHeatingRequestPropertiesBean != null && floorHeatingRequestPropertiesBean.getItems() != null) {
            if (floorHeatingRequestPropertiesBean.getItems().getPowerSwitch() == 1)
                webpDrawable.start();
            else
                webpDrawable.stop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onDestroy() {
        // Pending posts, including the delayed 3000 ms re-read, are dropped before the panel
        // device is released.
        mHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            panelDevice.uninit();
        }
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }

    /**
     * Returns 1 for 0 and 0 for any other value, e.g. 2 gives 0.
     */
    public int switchOpposite(int n) {
        return n == 0 ? 1 : 0;
    }

}
