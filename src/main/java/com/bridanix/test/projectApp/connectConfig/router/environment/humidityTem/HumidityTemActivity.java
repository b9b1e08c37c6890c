/*
 * Shows a sensor device's online state, temperature, humidity, battery level and, for some product
 * keys, PM readings, all fetched through a PanelDevice. onCreate builds the views, reads the
 * launch extras, sets up the toolbar and then initialises the device. A successful init starts
 * three independent requests: a status query, a properties read and an event subscription. Their
 * replies update two pieces of shared state, the status code and the cached properties bean, and
 * every redraw goes through refreshUi, which posts to the main-thread handler and reads both. The
 * toolbar menu opens a settings screen whose result codes can close this screen or retitle it.
 */
package com.bridanix.test.projectApp.connectConfig.router.environment.humidityTem;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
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
import androidx.databinding.DataBindingUtil;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.google.gson.Gson;
import com.bridanix.test.App;
import com.bridanix.test.R;
import com.bridanix.test.component.LoadingLayout;
import com.bridanix.test.databinding.DeviceHunidityTemActivityLayoutBinding;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.bridanix.test.utils.DeviceConfigGetUtil;
import com.bridanix.test.utils.ToastUtil;
import com.taobao.accs.utl.ALog;

import java.text.DecimalFormat;

public class HumidityTemActivity extends AppCompatActivity {

    private static final String TAG = "HumidityTemActivity";
    /**
     * Request code for the settings screen; onActivityResult acts only on results carrying this
     * code.
     */
    private static int requestCode = 96;
    /**
     * Result code from the settings screen that makes this activity finish.
     */
    public static int finishResultCode = 97;//关闭Activity
    /**
     * Result code from the settings screen whose data carries a new "title" extra for the toolbar.
     */
    public static int titleResultCode = 98;//更新标题
    private PanelDevice panelDevice;
    private DeviceHunidityTemActivityLayoutBinding binding;

    private TextView tvTemp, tvHumidity, tvElectricity;
    private LinearLayout llCommonInfo;
    private ImageView iv_curtain_one_power;
    private LoadingLayout progressBar;
    private TextView tvStatus;
    private String iotId, productName, productPK, iotDeviceId;
    private SimpleToolBar simpleToolBar;
    private Gson gson;
    private String title;
    private String spaceId;
    private String spaceName;
    private String deviceName;
    /**
     * Last known online code from the status reply: 1 and 2 let refreshUi show readings, and any
     * other value shows dashes. It stays 0 until the first status reply arrives.
     */
    private int status = 0;
    /**
     * Created when the activity is constructed, on the main thread, so every post and postDelayed
     * below runs on the UI thread. onDestroy clears it.
     */
    private Handler mHandler = new Handler();
    /**
     * Cleared after the first offline dialog, so the dialog appears at most once per activity
     * instance however many status replies follow.
     */
    private boolean showOfflineHint = true;
    private boolean isControl = true;
    /**
     * Null until the first successful properties reply. The status callback and the event callback
     * check it before they redraw or merge.
     */
    private HumidityTemResponsePropertiesBean humidityTemResponsePropertiesBean;
    /**
     * Created eagerly, and initData gives it zeroed items, so the event callback's item setters
     * always have an object to write into.
     */
    private HumidityTemRequestPropertiesBean humidityTemRequestPropertiesBean = new HumidityTemRequestPropertiesBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.device_hunidity_tem_activity_layout);
        // Order matters: initView must run first because initData sets the icon on a view that
        // initView looks up. initData must come before initToolBar, which reads title. initSdk
        // runs last, so its callbacks find the views and ids in place.
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The parameter shadows the static field, so this.requestCode refers to the field, which
        // is 96.
        if (requestCode == this.requestCode && resultCode == finishResultCode) {
            this.finish();
        }
        if (requestCode == this.requestCode && resultCode == titleResultCode) {
            // A titleResultCode result is expected to carry data with a "title" extra.
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
    }

    private void initView() {
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        tvTemp = findViewById(R.id.tv_temp);
        tvHumidity = findViewById(R.id.tv_humidity);
        tvElectricity = findViewById(R.id.tv_electricity);
        tvStatus = findViewById(R.id.tv_status);
        llCommonInfo = findViewById(R.id.ll_common_info);
        iv_curtain_one_power = findViewById(R.id.iv_curtain_one_power);

        // When opened from home, the settings menu is hidden; initToolBar repeats the same test.
        boolean isFromHome = getIntent().getBooleanExtra("isFromHome", false);
        if (isFromHome){
            simpleToolBar.setMenu(false);
        }else {
            simpleToolBar.setMenu(true);
        }
        gson = new Gson();
        // The loading overlay is laid over the content, centred, and stays visible until refreshUi
        // runs or the properties reply fails to parse.
        progressBar = new LoadingLayout(this);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        addContentView(progressBar, layoutParams);
        progressBar.show("");
    }

    private void initToolBar() {
        simpleToolBar.setTitle(title)
                .setTitleColor(Color.WHITE)
                .setBack(true)
                .setMenu(!getIntent().getBooleanExtra("isFromHome", false))
                .isShowBottomLine(false)
                .setBackGround(0)
                .setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onBackClick(View v) {
                        HumidityTemActivity.this.finish();
                    }

                    @Override
                    public void onTitleClick(View v) {

                    }

                    @Override
                    public void onMenuClick(View v) {
                        Intent intent = new Intent(HumidityTemActivity.this, MoreSettingActivity.class);
                        intent.putExtra("iotId", iotId);
                        intent.putExtra("iotDeviceId", iotDeviceId);
                        // The screen's current title is passed as the device name, so a rename on
                        // the settings screen starts from what is shown here.
                        intent.putExtra("device_name", title);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("device_pk", productPK);
                        intent.putExtra("spaceId", spaceId);
                        intent.putExtra("spaceName", spaceName);
                        intent.putExtra("deviceName", deviceName);
                        intent.putExtra("isControl", isControl);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The result returns through onActivityResult with finishResultCode or
                        // titleResultCode.
                        HumidityTemActivity.this.startActivityForResult(intent, requestCode);
                    }
                });
    }

    private void initData() {
        // All launch extras are read here: iotId is needed by initSdk and setProperties, and
        // device_pk selects the icon and the PM row.
        iotId = getIntent().getStringExtra("iotId");
        productName = getIntent().getStringExtra("product_name");
        iotDeviceId = getIntent().getStringExtra("iotDeviceId");
        productPK = getIntent().getStringExtra("device_pk");
        spaceId = getIntent().getStringExtra("spaceId");
        spaceName = getIntent().getStringExtra("spaceName");
        deviceName = getIntent().getStringExtra("deviceName");
        isControl = getIntent().getBooleanExtra("isControl", true);
        // An empty or missing title falls back to a fixed default string.
        title = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "智能灯" : getIntent().getStringExtra("title");
        iv_curtain_one_power.setImageDrawable(new DeviceConfigGetUtil().getDeviceIconByPk(this,productPK));

        humidityTemRequestPropertiesBean.setIotId(iotId);
        // The zeros are placeholders: the properties reply replaces them, and events overwrite
        // single fields.
        humidityTemRequestPropertiesBean.setItems(new HumidityTemRequestPropertiesBean.Items(0.0,0.0,0.0));

    }

    /**
     * 初始化
     */
    private void initSdk() {
        panelDevice = new PanelDevice(iotId);
        // initCallback does nothing further unless the SDK reports success.
        panelDevice.init(this, initCallback);
    }

    /**
     * 初始化回调
     */
    private IPanelCallback initCallback = (success, response) -> {
        if (success) {
            // Status and properties are requested independently. refreshUi reads status when it
            // runs, so the status reply redraws the readings once the properties have arrived.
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


    /**
     * 获取设备在线状态
     */
    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    /**
     * The whole reply is handled on the main thread. A reply with no data counts as status 0,
     * which shows offline.
     */
    private IPanelCallback statusCallback = (success, response) -> mHandler.post(() -> {
        if (success) {
            StatusBean statusBean = gson.fromJson(String.valueOf(response), StatusBean.class);
            status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
            // Only status 1 shows online here, yet status 2 still lets refreshUi show readings and
            // suppresses the offline dialog below.
            if (statusBean.getData() != null && statusBean.getData().getStatus() == 1) {
                simpleToolBar.setTitleState(getString(R.string.device_status_online));
                tvStatus.setText(getString(R.string.device_state_normal));
                Drawable drawable = getDrawable(R.mipmap.device_status_normal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvStatus.setCompoundDrawables(drawable, null, null, null);
            }else {
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
                tvStatus.setText(getString(R.string.device_state_unlink));
                Drawable drawable = getDrawable(R.mipmap.device_status_abnormal);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvStatus.setCompoundDrawables(drawable, null, null, null);
            }
        } else {
            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            status = 0;
            tvStatus.setText(getString(R.string.device_state_unlink));
            Drawable drawable = getDrawable(R.mipmap.device_status_abnormal);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvStatus.setCompoundDrawables(drawable, null, null, null);
            // On failure, the raw response text is shown to the user as a toast.
            ToastUtil.showLong(App.getInstance(), String.valueOf(response));
        }
        // Any status other than 1 or 2 counts as offline, and this includes a failed query.
        if (status != 1 && status != 2) {
            if (showOfflineHint) {
                showOfflineHint = false;
                InstructionsDialog instructionsDialog = new InstructionsDialog(HumidityTemActivity.this);
                instructionsDialog.showDeviceOfflineHintDialog();
            }
        }
        // The status may arrive after the properties, so this redraw applies the new status to
        // readings that are already cached.
        if (humidityTemResponsePropertiesBean != null) {
            refreshUi(humidityTemResponsePropertiesBean);
        }
    });


    /**
     * 获取设备属性
     */
    public void getProperties() {
        ALog.d(TAG, "getProperties");
        panelDevice.getProperties(getEqPropsCallBack);
    }

    /**
     * 获取属性结果回调，缺失的属性填入默认值
     */
    private IPanelCallback getEqPropsCallBack = (success, response) -> {
        ALog.d(TAG, "getEqPropsCallBack" + response);
        try {
            humidityTemResponsePropertiesBean = gson.fromJson(String.valueOf(response), HumidityTemResponsePropertiesBean.class);
            // Missing fields get fixed defaults, so refreshUi can read them without null checks.
            // For example, a reply with no battery field shows "100%", and one with no humidity
            // field shows "80.0 %".
            if (humidityTemResponsePropertiesBean.getData().getBatteryPercentage() == null){
                humidityTemResponsePropertiesBean.getData().setBatteryPercentage(new HumidityTemResponsePropertiesBean.DataBean.BatteryPercentage(100.0));
            }
            if (humidityTemResponsePropertiesBean.getData().getCurrentHumidity() == null){
                humidityTemResponsePropertiesBean.getData().setCurrentHumidity(new HumidityTemResponsePropertiesBean.DataBean.CurrentHumidity(80.0));
            }
            if (humidityTemResponsePropertiesBean.getData().getCurrentTemperature() == null){
                humidityTemResponsePropertiesBean.getData().setCurrentTemperature(new HumidityTemResponsePropertiesBean.DataBean.CurrentTemperature(20.0));
            }
            if (humidityTemResponsePropertiesBean.getData().getPM25() == null){
                humidityTemResponsePropertiesBean.getData().setPM25(new HumidityTemResponsePropertiesBean.DataBean.PM(30));
            }
            if (humidityTemResponsePropertiesBean.getData().getPM1() == null){
                humidityTemResponsePropertiesBean.getData().setPM1(new HumidityTemResponsePropertiesBean.DataBean.PM(30));
            }
            if (humidityTemResponsePropertiesBean.getData().getPM10() == null){
                humidityTemResponsePropertiesBean.getData().setPM10(new HumidityTemResponsePropertiesBean.DataBean.PM(30));
            }

            // Copies temperature, humidity and battery from the reply into the request bean so
            // that both beans hold the same values. PM values are not copied.
            humidityTemRequestPropertiesBean.setItems(new HumidityTemRequestPropertiesBean.Items(
                    humidityTemResponsePropertiesBean.getData().getCurrentTemperature().getValue(),
                    humidityTemResponsePropertiesBean.getData().getCurrentHumidity().getValue(),
                    humidityTemResponsePropertiesBean.getData().getBatteryPercentage().getValue()
            ));

            refreshUi(humidityTemResponsePropertiesBean);

        }catch (Exception e){
            // A reply that fails to parse, or one with no data object, still reveals the info
            // panel and removes the spinner, but no readings are drawn.
            mHandler.post(() -> {
                llCommonInfo.setVisibility(View.VISIBLE);
                progressBar.hide();
            });
        }

    };

    /**
     * 设置设备属性
     * @param key
     * @param bps
     */
    public void setProperties(String key, int bps) {
        // The JSON is built by concatenation: the key is inserted as-is and the value is an
        // unquoted int. For example, key "k" and bps 1 give {"iotId":"<iotId>","items":{"k":1}}.
        String propertiesJson = "{\"iotId\":\"" + iotId + "\",\"items\":{\"" + key + "\":" + bps  + "}}";
        panelDevice.setProperties(propertiesJson, setEqPropsCallBack);
    }

    /**
     * 设置属性结果回调，失败时3秒后重新获取属性
     */
    private IPanelCallback setEqPropsCallBack = (success, response) -> {

        if (!TextUtils.isEmpty(response + "")) {
            ALog.d(TAG, "setEqPropsCallBack" + response);
            // Any response without "code":200 schedules a fresh properties read after 3000 ms. The
            // read replaces the cached bean, which undoes what the screen showed for the failed
            // write.
            if (!(response + "").contains("\"code\":200")) {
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
     * 设备控制
     */
    public void invokeService(String services) {
        // The result is only logged, so the screen updates solely through later events or reads.
        panelDevice.invokeService(services, invokeServiceCallBack);
    }

    private IPanelCallback invokeServiceCallBack = (success, response) -> {
        ALog.d(TAG, success + "invokeServiceCallBack" + response);
    };

    /**
     * 订阅事件
     */
    public void subAllEvents() {
        // The first callback receives the device events; the second only logs whether the
        // subscription succeeded.
        panelDevice.subAllEvents(eventCallback, (success, response) -> {
            ALog.d(TAG, success + "subAllEvents==" + response);
        });
    }

    /**
     * Merges partial property events into the cached response bean and redraws. Before the first
     * properties reply that bean is null, so an event arriving then reads the properties again.
     */
    private IPanelEventCallback eventCallback = (identifier, value, data) -> {
        ALog.d(TAG, "eventCallback_data:" + data);
        try {
            // Any event text containing a status key triggers a fresh status query, whatever else
            // the event carries.
            if ((data + "").contains("\"status\":")) {
                getEqStatus();
            }
            if (humidityTemResponsePropertiesBean == null || humidityTemResponsePropertiesBean.getData() == null) {
                getProperties();
                return;
            }

            // Only the fields present in the event are applied, and the other cached values are
            // kept. For example, an event carrying only humidity 55.0 changes the humidity line
            // and leaves temperature and battery as they were.
            HumidityTemEventCallbackBean humidityTemEventCallbackBean = gson.fromJson(String.valueOf(data), HumidityTemEventCallbackBean.class);

            if (humidityTemEventCallbackBean.getItems().getCurrentTemperature() != null){
                humidityTemResponsePropertiesBean.getData().setCurrentTemperature(new HumidityTemResponsePropertiesBean.DataBean.CurrentTemperature(humidityTemEventCallbackBean.getItems().getCurrentTemperature().getValue()));
                // Temperature, humidity and battery are mirrored into the request bean as well as
                // the cached response; PM values update only the response.
                humidityTemRequestPropertiesBean.getItems().setCurrentTemperature(humidityTemResponsePropertiesBean.getData().getCurrentTemperature().getValue());
            }

            if (humidityTemEventCallbackBean.getItems().getCurrentHumidity() != null){
                humidityTemResponsePropertiesBean.getData().setCurrentHumidity(new HumidityTemResponsePropertiesBean.DataBean.CurrentHumidity(humidityTemEventCallbackBean.getItems().getCurrentHumidity().getValue()));
                humidityTemRequestPropertiesBean.getItems().setCurrentHumidity(humidityTemResponsePropertiesBean.getData().getCurrentHumidity().getValue());
            }

            if (humidityTemEventCallbackBean.getItems().getBatteryPercentage() != null){
                humidityTemResponsePropertiesBean.getData().setBatteryPercentage(new HumidityTemResponsePropertiesBean.DataBean.BatteryPercentage(humidityTemEventCallbackBean.getItems().getBatteryPercentage().getValue()));
                humidityTemRequestPropertiesBean.getItems().setBatteryPercentage(humidityTemResponsePropertiesBean.getData().getBatteryPercentage().getValue());
            }

            if (humidityTemEventCallbackBean.getItems().getPM25() != null){
                humidityTemResponsePropertiesBean.getData().setPM25(new HumidityTemResponsePropertiesBean.DataBean.PM(humidityTemEventCallbackBean.getItems().getPM25().getValue()));
            }

            if (humidityTemEventCallbackBean.getItems().getPM10() != null){
                humidityTemResponsePropertiesBean.getData().setPM10(new HumidityTemResponsePropertiesBean.DataBean.PM(humidityTemEventCallbackBean.getItems().getPM10().getValue()));
            }

            if (humidityTemEventCallbackBean.getItems().getPM1() != null){
                humidityTemResponsePropertiesBean.getData().setPM1(new HumidityTemResponsePropertiesBean.DataBean.PM(humidityTemEventCallbackBean.getItems().getPM1().getValue()));
            }

            refreshUi(humidityTemResponsePropertiesBean);
        } catch (Exception e) {
            // Malformed events are logged and dropped, so the cached bean keeps its previous
            // values.
            Log.e("...", e.toString());
        }
    };

    /**
     * Compares against both configured product keys. productpk must not be null; inside refreshUi,
     * an exception here lands in its catch and skips the rest of that redraw.
     */
    private boolean isHumidityTemMRK(String productpk){
        return productpk.equals(getString(R.string.device_pk_humidity_tem_mrk_debug)) ||
                productpk.equals(getString(R.string.device_pk_humidity_tem_mrk));
    }

    /**
     * 更新界面
     */
    private void refreshUi(HumidityTemResponsePropertiesBean humidityTemResponsePropertiesBean) {

        // The argument shadows the field, but status is the field read when the posted task runs.
        // This means a redraw queued before a status reply still uses the newer status.
        mHandler.post(() -> {
            try {
                llCommonInfo.setVisibility(View.VISIBLE);
                progressBar.hide();
                // The PM row is made visible for matching products and is never hidden again.
                if (isHumidityTemMRK(productPK)){
                    binding.llPM.setVisibility(View.VISIBLE);
                }

                if (status == 1 || status == 2) {
                    if (humidityTemResponsePropertiesBean != null && humidityTemResponsePropertiesBean.getData() != null){
                        // One decimal place with a plain integer part, for example 23.456 gives
                        // "23.5" and 0.04 gives "0.0".
                        DecimalFormat df = new DecimalFormat("######0.0");

                        tvTemp.setText(df.format(humidityTemResponsePropertiesBean.getData().getCurrentTemperature().getValue()) + " ℃");
                        tvHumidity.setText(df.format(humidityTemResponsePropertiesBean.getData().getCurrentHumidity().getValue()) + " %");

                        // PM10 is not tested here: the properties reply always sets it, while the
                        // earlier check covers only PM25 and PM1.
                        if (humidityTemResponsePropertiesBean.getData().getPM25() != null && humidityTemResponsePropertiesBean.getData().getPM1() != null){
                            binding.tvPm25.setText(humidityTemResponsePropertiesBean.getData().getPM25().getValue() + " μg/m³");
                            binding.tvPm10.setText(humidityTemResponsePropertiesBean.getData().getPM10().getValue() + " μg/m³");
                            binding.tvPm01.setText(humidityTemResponsePropertiesBean.getData().getPM1().getValue() + " μg/m³");
                        }
                    }
                } else {
                    tvTemp.setText("---");
                    tvHumidity.setText("---");

                    binding.tvPm25.setText("---");
                    binding.tvPm10.setText("---");
                    binding.tvPm01.setText("---");
                }
                // The battery line is drawn whatever the status. The cast truncates, so 87.9 shows
                // as "87%".
                tvElectricity.setText((int)humidityTemResponsePropertiesBean.getData().getBatteryPercentage().getValue() + "%");
                Drawable drawable = new DeviceConfigGetUtil().getEmergencyIconByBP(this,humidityTemResponsePropertiesBean.getData().getBatteryPercentage().getValue());
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tvElectricity.setCompoundDrawables(drawable, null, null, null);

            } catch (Exception e) {
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // On returning to this screen the status is queried again. Its reply also redraws the
        // cached readings.
        if (panelDevice != null) {
            getEqStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes pending posts, including delayed property re-reads and queued redraws, before
        // the device is released, so none of them run against a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            panelDevice.uninit();
        }
    }


    /**
     * Maps 0 to 1 and every other value to 0, so 1 gives 0 and 2 also gives 0.
     */
    public int switchOpposite(int bp) {
        return bp == 0 ? 1 : 0;
    }

}
