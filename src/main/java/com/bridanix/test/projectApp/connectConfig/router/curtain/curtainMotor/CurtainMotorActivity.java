/*
 * Drives a single curtain motor screen through a PanelDevice bound to the device's iotId. onCreate
 * reads the intent extras, builds the views and then initialises the panel. Once init succeeds, it
 * fetches online status, fetches properties and subscribes to device events. Property replies and
 * pushed events update curtainMotorResponsePropertiesBean, the last known device state, and copy
 * each value into curtainMotorRequestPropertiesBean; refreshUi then redraws on the main thread
 * through mHandler. Button taps and the position picker update the request bean and the view
 * first, then send one property per setProperties call, and a reply without a 200 code triggers a
 * fresh property fetch three seconds later.
 */
package com.bridanix.test.projectApp.connectConfig.router.curtain.curtainMotor;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.google.gson.Gson;
import com.bridanix.test.App;
import com.bridanix.test.R;
import com.bridanix.test.component.LoadingLayout;
import com.bridanix.test.component.NumberPickChooseDialog;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.InstructionsDialog;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.bridanix.test.utils.ResUtil;
import com.bridanix.test.utils.ToastUtil;
import com.taobao.accs.utl.ALog;

public class CurtainMotorActivity extends AppCompatActivity {
    private static final String TAG = "CurtainMotorActivity";
    private ImageView ivCurtainOnePower;
    private LinearLayout llCurtainMeet, llContent;
    private TextView tvCurtainMeet;
    private TextView tvCurtainOnePower, tvPause;
    private ImageView lampsLeftLsv, lampsMiddleLsv, lampsRightLsv;
    private SimpleToolBar simpleToolBar;
    /**
     * Created in initSdk and released in onDestroy; every device call on this screen goes through
     * it.
     */
    private PanelDevice panelDevice;
    private String iotId;
    private String title;
    private String iotDeviceId;
    private String productName;
    private String productPK;
    private String spaceName;
    private String spaceId;
    private String deviceName;
    private Gson gson;
    /**
     * Defaults to true and is replaced from the intent in initData; on this screen it is only
     * forwarded to the settings screen.
     */
    private boolean isControl = true;
    private LoadingLayout progressBar;
    /**
     * Holds the values this screen last chose or learned. Its items are set in initData, so click
     * handlers can call getItems() before any reply arrives. refreshUi reads it when isLocalVal is
     * true.
     */
    private CurtainMotorRequestPropertiesBean curtainMotorRequestPropertiesBean = new CurtainMotorRequestPropertiesBean();
    /**
     * Last device state from getProperties, patched by events. It is null until the first reply
     * parses, and each control handler that passes the online check returns silently while it is
     * null.
     */
    private CurtainMotorResponsePropertiesBean curtainMotorResponsePropertiesBean;
    /**
     * Set to the newest instance in onCreate.
     */
    public static CurtainMotorActivity instance = null;
    /**
     * Result codes and the request code used for the settings screen round trip started in
     * onMenuClick.
     */
    public static int finishResultCode = 97;
    public static int titleResultCode = 98;
    private static int requestCode = 96;

    /**
     * Set only by statusCallback, where 1 means online. Any other value makes the three buttons
     * and the position row show the offline toast instead of sending commands.
     */
    private int status = 0;
    /**
     * index is the frame currently shown (curtain_<index>) and switchIndex is the target. Both
     * stay multiples of 9 (0, 18, 45 or steps of 9 between), so stepping by 9 lands exactly on the
     * target.
     */
    private int index = 0;
    private int switchIndex = 0;
    /**
     * Lets the offline hint dialog appear at most once per activity instance, however often status
     * is re-queried.
     */
    private boolean showOfflineHint = true;
    private boolean isOneLoading = false;

    // Steps the curtain animation frame by 9 towards switchIndex every 600 ms
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Each message advances one frame and schedules the next, so one send starts a chain
            // that stops itself when index reaches switchIndex. Example: index 0 and switchIndex
            // 45 show curtain_9, 18, 27, 36 and 45, with the last frame about 2.4 s after the
            // first.
            switch (msg.what) {
                case 0:
                    if (index == switchIndex) {
                        isOneLoading = false;
                    } else {
                        isOneLoading = true;
                        if (index > switchIndex) {
                            index -= 9;
                        } else {
                            index += 9;
                        }
                        // Frames between two targets are resolved by name at run time, for example
                        // curtain_27.
                        int drawable = ResUtil.getMipmapByName(CurtainMotorActivity.this, "curtain_" + index);
                        ivCurtainOnePower.setImageDrawable(getDrawable(drawable));
                        mHandler.sendEmptyMessageDelayed(0, 600);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.device_one_curtain_switch_acivity_layout);
        // Order matters: initData must run before initToolBar, which shows title, and before
        // initSdk, which binds PanelDevice to iotId.
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the settings screen (requestCode 96) are handled. Code 97 closes this
        // screen as well, and 98 replaces the toolbar title with the returned "title" extra.
        if (requestCode == CurtainMotorActivity.requestCode && resultCode == finishResultCode) {
            finish();
        }
        if (requestCode == CurtainMotorActivity.requestCode && resultCode == titleResultCode) {
            title = data.getStringExtra("title");
            simpleToolBar.setTitle(title);
        }
    }

    private void initView() {
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        lampsLeftLsv = findViewById(R.id.lamps_lamps_left_lsv);
        lampsMiddleLsv = findViewById((R.id.lamps_lamps_middle_lsv));
        lampsRightLsv = findViewById((R.id.lamps_lamps_right_lsv));
        tvCurtainOnePower = findViewById((R.id.tv_curtain_one_power));
        ivCurtainOnePower = findViewById((R.id.iv_curtain_one_power));
        llCurtainMeet = findViewById((R.id.ll_curtain_meet));
        tvCurtainMeet = findViewById((R.id.tv_curtain_meet));
        llContent = findViewById((R.id.ll_content));
        tvPause = findViewById(R.id.tv_pause);
        gson = new Gson();
        progressBar = new LoadingLayout(this);
        /**
         * 此处为重新定义LayoutParams 使loading显示再中间
         */
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Shown immediately, and hidden only by refreshUi or by the failure path of
        // getEqPropsCallBack.
        addContentView(progressBar, layoutParams);
        progressBar.show("");
        // Down button: operation 0 with frame target 0. All three buttons follow the same order:
        // check online, check that properties have arrived, update the request bean, start the
        // animation, redraw from local values, then send the command.
        lampsLeftLsv.setOnClickListener(view -> {
            if(status != 1){
                ToastUtil.showLong(App.getInstance(),getString(R.string.device_offline));
                return;
            }
            if (curtainMotorResponsePropertiesBean == null) {
                return;
            }
            // Moving away from the closed end re-enables the pause button that refreshUi may have
            // dimmed; at position 0 it stays as it was.
            if(curtainMotorResponsePropertiesBean
                    .getData().getCurtainPosition().getValue() != 0) {
                lampsMiddleLsv.setAlpha(1f);
                tvPause.setAlpha(1f);
            }
            curtainMotorRequestPropertiesBean.getItems().setCurtainOperation(0);
            switchIndex = 0;
            mHandler.sendEmptyMessage(0);
            refreshUi(curtainMotorResponsePropertiesBean, true);
            setProperties("CurtainOperation", 0);
        });
        lampsMiddleLsv.setOnClickListener(view -> {
            // Pause is ignored while dimmed; refreshUi sets exactly 0.3f, which this comparison
            // matches.
            if(lampsMiddleLsv.getAlpha() == 0.3f)
                return;
            if(status != 1){
                ToastUtil.showLong(App.getInstance(),getString(R.string.device_offline));
                return;
            }
            if (curtainMotorResponsePropertiesBean == null) {
                return;
            }
            curtainMotorRequestPropertiesBean.getItems().setCurtainOperation(2);
            // Frame 18 is the same middle frame that refreshUi shows for positions 1 to 99.
            switchIndex = 18;
            mHandler.sendEmptyMessage(0);
            refreshUi(curtainMotorResponsePropertiesBean, true);
            setProperties("CurtainOperation", 2);
        });
        lampsRightLsv.setOnClickListener(view -> {
            if(status != 1){
                ToastUtil.showLong(App.getInstance(),getString(R.string.device_offline));
                return;
            }
            if (curtainMotorResponsePropertiesBean == null) {
                return;
            }
            // Pause is re-enabled unless the curtain is already at 100.
            if(curtainMotorResponsePropertiesBean
                    .getData().getCurtainPosition().getValue() != 100) {
                lampsMiddleLsv.setAlpha(1f);
                tvPause.setAlpha(1f);
            }
            curtainMotorRequestPropertiesBean.getItems().setCurtainOperation(1);
            // Frame 45 is the fully open frame that refreshUi shows for position 100.
            switchIndex = 45;
            mHandler.sendEmptyMessage(0);
            refreshUi(curtainMotorResponsePropertiesBean, true);
            setProperties("CurtainOperation", 1);
        });
        llCurtainMeet.setOnClickListener(view -> {
            if(status != 1) {
                ToastUtil.showLong(App.getInstance(),getString(R.string.device_offline));
                return;
            }
            if (curtainMotorResponsePropertiesBean == null) {
                return;
            }
            // The picker starts at the last known device position, not at a position chosen
            // locally.
            showChooseCurtainPosition(curtainMotorResponsePropertiesBean.getData().getCurtainPosition().getValue());
        });
    }

    private void initToolBar() {
        simpleToolBar.setTitle(title)
                .setTitleColor(Color.WHITE)
                .setBack(true)
                .setMenu(true)
                .isShowBottomLine(false).setBackGround(0)
                .setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onTitleClick(View v) {
                    }

                    @Override
                    public void onBackClick(View v) {
                        finish();
                    }

                    @Override
                    public void onMenuClick(View v) {
                        // Forwards the device identity and current status to the settings screen.
                        // It is started for result so onActivityResult can close this screen or
                        // update the title.
                        Intent intent = new Intent(CurtainMotorActivity.this, MoreSettingActivity.class);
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
                        // Direction falls back to 1 before properties arrive. After a successful
                        // fetch it is never null, since getEqPropsCallBack fills a missing
                        // direction with 0 and events always set a new object.
                        if (null != curtainMotorResponsePropertiesBean
                                && null != curtainMotorResponsePropertiesBean.getData()
                                && null != curtainMotorResponsePropertiesBean.getData().getCurtainDirection()) {
                            intent.putExtra("CurtainDirection", curtainMotorResponsePropertiesBean
                                    .getData().getCurtainDirection().getValue()); //方向
                        } else {
                            intent.putExtra("CurtainDirection", 1); //一个方向
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivityForResult(intent, requestCode);
                    }
                });
    }

    private void initData() {
        //  初始化参数
        iotId = (getIntent().getStringExtra("iotId"));
        spaceName = (getIntent().getStringExtra("spaceName"));
        iotDeviceId = (getIntent().getStringExtra("iotDeviceId"));
        productName = (getIntent().getStringExtra("product_name"));
        productPK = (getIntent().getStringExtra("device_pk"));
        spaceId = (getIntent().getStringExtra("spaceId"));
        deviceName = (getIntent().getStringExtra("deviceName"));
        isControl = (getIntent().getBooleanExtra("isControl", true));
        // An empty or missing title extra is replaced by the built-in default label.
        title = (!TextUtils.isEmpty(getIntent().getStringExtra("title"))) ? getIntent().getStringExtra("title") : "智能灯";

        curtainMotorRequestPropertiesBean.setIotId(iotId);
        // Items take position, operation and direction in that order, as in getEqPropsCallBack.
        // Starting all at 0 keeps getItems() non-null for the click handlers and refreshUi.
        curtainMotorRequestPropertiesBean
                .setItems(new CurtainMotorRequestPropertiesBean.Items(0, 0, 0));
    }

    private void initSdk() {
        panelDevice = new PanelDevice(iotId);
        panelDevice.init(CurtainMotorActivity.this, initCallback);
    }

    private IPanelCallback initCallback = (code, s) -> {
        // The three follow-up calls run only after a successful init. Nothing here waits for one
        // reply before issuing the next call.
        if (code) {
            getEqStatus();
            getProperties();
            subAllEvents();
        }
        if (!code) {
            ALog.e(TAG, "initSdk fail");
        }
        if (s == null) {
            ALog.e(TAG, "initCallback Object is null");
        }
    };

    /**
     * The whole callback is posted to mHandler because it updates the toolbar and may show a
     * dialog.
     */
    private IPanelCallback statusCallback = (code, s) -> mHandler.post(() -> {
        if (code) {
            StatusBean statusBean = gson.fromJson(String.valueOf(s), StatusBean.class);
            // A reply without data counts as offline (0).
            status = statusBean.getData() != null ? statusBean.getData().getStatus() : 0;
            if (statusBean.getData() != null && statusBean.getData().getStatus() == 1 ) {
                // 设备在线
                simpleToolBar.setTitleState(getString(R.string.device_status_online));
            }
            else{
                simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            }
        } else {
            //离线
            simpleToolBar.setTitleState(getString(R.string.device_status_offline));
            status = 0;
            // On failure the raw callback payload is shown as a toast.
            ToastUtil.showLong(App.getInstance(), String.valueOf(s));
        }
        // Offline from either branch opens the hint dialog, but only the first time.
        if (status != 1 && showOfflineHint) {
            showOfflineHint = false;
            new InstructionsDialog(CurtainMotorActivity.this).showDeviceOfflineHintDialog();
        }
    });

    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    private IPanelCallback getEqPropsCallBack = (code, s) -> {
        ALog.d(TAG, "getEqPropsCallBack" + String.valueOf(s));
        try {
            // Parsing is attempted whatever the code flag says. A reply that fails to parse, or
            // that has no data, lands in the catch below.
            CurtainMotorResponsePropertiesBean bean = gson.fromJson(String.valueOf(s),
                    CurtainMotorResponsePropertiesBean.class);
            // Missing properties default to 0, so later getValue() calls in refreshUi and the
            // click handlers never meet null.
            if (bean.getData().getCurtainPosition() == null)
                bean.getData()
                        .setCurtainPosition(new CurtainMotorResponsePropertiesBean
                                .DataBean.CurtainPosition(0));
            if (bean.getData().getCurtainDirection() == null)
                bean.getData()
                        .setCurtainDirection(new CurtainMotorResponsePropertiesBean
                                .DataBean.CurtainDirection(0));
            if (bean.getData().getCurtainOperation() == null)
                bean.getData()
                        .setCurtainOperation(new CurtainMotorResponsePropertiesBean
                                .DataBean.CurtainOperation(0));
            // The request bean is rebuilt from the fetched values, replacing any locally chosen
            // position or operation.
            curtainMotorRequestPropertiesBean
                    .setItems(new CurtainMotorRequestPropertiesBean
                            .Items(bean.getData()
                            .getCurtainPosition().getValue(), bean
                            .getData().getCurtainOperation().getValue(),
                            bean.getData().getCurtainDirection().getValue()));
            curtainMotorResponsePropertiesBean = bean;
            refreshUi(curtainMotorResponsePropertiesBean, false);
        }catch (Exception e) {
            // On failure the content is revealed only if an earlier fetch succeeded. The spinner
            // is hidden either way, so the screen does not stay in its loading state.
            mHandler.post(() -> {
                if (curtainMotorResponsePropertiesBean != null) {
                    llContent.setVisibility(View.VISIBLE);
                    llCurtainMeet.setVisibility(View.VISIBLE);
                }
                progressBar.hide();
            });
        }
    };

    public void getProperties() {
        panelDevice.getProperties(getEqPropsCallBack);
    }

    private IPanelCallback setEqPropsCallBack = (code, s) -> {
        // String.valueOf turns a null payload into the text null. A null payload therefore takes
        // this branch and, lacking a 200 code, also schedules a re-fetch.
        if (!TextUtils.isEmpty(String.valueOf(s))) {
            ALog.d(TAG, "setEqPropsCallBack" + String.valueOf(s));
            // Any reply whose text lacks "code":200 is treated as not applied. Fetching properties
            // again after 3 s redraws the screen from the real device state, replacing the local
            // update.
            if (!String.valueOf(s).contains("\"code\":200")) {
                mHandler.postDelayed(() -> {
                    getProperties();
                }, 3000);
            }
        }else{
            mHandler.postDelayed(() -> {
                getProperties();
            }, 3000);
        }
    };

    public void setProperties(String key, int value) {
        // Example: key CurtainPosition, value 40 and iotId X give
        // {"iotId":"X","items":{"CurtainPosition":40}}; each request carries exactly one property.
        String request = "{\"iotId\":" + "\"" + iotId + "\",\"items\":{\"" + key + "\":" + value + "}}";
        panelDevice.setProperties(request, setEqPropsCallBack);
    }

    /**
     * Only logs the result.
     */
    private IPanelCallback invokeServiceCallBack = (code, s) -> ALog.d(TAG, code + "invokeServiceCallBack" + String.valueOf(s));

    public void invokeService(String request) {
        panelDevice.invokeService(request, invokeServiceCallBack);
    }

    private IPanelEventCallback eventCallback = (identifier, code, s) -> {
        ALog.d(TAG, "eventCallback_data:" + String.valueOf(s));
        try {
            // A payload mentioning status triggers a fresh status query, and processing continues
            // with the same payload.
            if (String.valueOf(s).contains("\"status\":")) {
                getEqStatus();
            }
            // Without a stored state the event is dropped, and a full fetch is requested instead.
            if (curtainMotorResponsePropertiesBean == null || curtainMotorResponsePropertiesBean.getData() == null) {
                getProperties();
                return;
            }
            CurtainMotorEventCallbackBean curtainMotorEventCallbackBean = gson.fromJson(String.valueOf(s), CurtainMotorEventCallbackBean.class);
            // Each field present in the event replaces the stored value and is copied into the
            // request bean, keeping both in step.
            if (curtainMotorEventCallbackBean.getItems().getCurtainPosition() != null) {
                // A position of 255 is skipped, so it never overwrites the stored or displayed
                // position.
                if (curtainMotorEventCallbackBean.getItems().getCurtainPosition().getValue() != 255) {
                    curtainMotorResponsePropertiesBean.getData()
                            .setCurtainPosition(new CurtainMotorResponsePropertiesBean
                                    .DataBean.CurtainPosition(curtainMotorEventCallbackBean
                                    .getItems().getCurtainPosition().getValue()));
                    curtainMotorRequestPropertiesBean.getItems().setCurtainPosition(curtainMotorResponsePropertiesBean.getData().getCurtainPosition().getValue());
                }
            }
            if (curtainMotorEventCallbackBean.getItems().getCurtainOperation() != null) {
                curtainMotorResponsePropertiesBean.getData()
                        .setCurtainOperation(new CurtainMotorResponsePropertiesBean
                                .DataBean.CurtainOperation(curtainMotorEventCallbackBean.getItems()
                                .getCurtainOperation().getValue()));
                curtainMotorRequestPropertiesBean.getItems().setCurtainOperation(curtainMotorResponsePropertiesBean.getData().getCurtainOperation().getValue());
            }
            if (curtainMotorEventCallbackBean.getItems().getCurtainDirection() != null) {
                curtainMotorResponsePropertiesBean.getData()
                        .setCurtainDirection(new CurtainMotorResponsePropertiesBean
                                .DataBean.CurtainDirection(curtainMotorEventCallbackBean.getItems()
                                .getCurtainDirection().getValue()));
                curtainMotorRequestPropertiesBean.getItems().setCurtainDirection(curtainMotorResponsePropertiesBean.getData().getCurtainDirection().getValue());
            }
            // Fields absent from the event keep their previous values for this redraw.
            refreshUi(curtainMotorResponsePropertiesBean, false);
        } catch (Exception e) {
            // Parse errors, including a payload with no items, are only logged.
            Log.e("...", e.toString());
        }

    };

    public void subAllEvents() {
        // The second callback only logs the subscription result; events themselves arrive through
        // eventCallback.
        panelDevice.subAllEvents(eventCallback, (code, s) -> {
            ALog.d(TAG, code + "subAllEvents==" + String.valueOf(s));
        });
    }

    private void refreshUi(CurtainMotorResponsePropertiesBean c, boolean isLocalVal) {
        // All view changes are posted to mHandler because callers include SDK callbacks.
        // Exceptions inside are swallowed.
        mHandler.post(() -> {
            try {
                llContent.setVisibility(View.VISIBLE);
                llCurtainMeet.setVisibility(View.VISIBLE);
                progressBar.hide();
                // Local mode sets the label from the request bean: operation 1 shows open, 2 shows
                // paused, and anything else shows down. Image, index and pause alpha are left to
                // the caller, and c is read only when isLocalVal is false.
                if (isLocalVal) {
                    if (curtainMotorRequestPropertiesBean.getItems().getCurtainOperation() == 1) {
                        tvCurtainOnePower.setText(R.string.device_curtain_open);
                    } else if (curtainMotorRequestPropertiesBean.getItems().getCurtainOperation() == 2) {
                        tvCurtainOnePower.setText(R.string.device_curtain_paused);
                    } else {
                        tvCurtainOnePower.setText(R.string.device_curtain_down);
                    }
                    tvCurtainMeet.setText(curtainMotorRequestPropertiesBean.getItems().getCurtainPosition() + "%");
                } else {
                    // Position 100 and position 0 pick the end frames, and other values up to 100
                    // pick the middle frame. Setting index here makes the next tap animate from
                    // the frame shown, and a running chain continues from it. A value above 100
                    // leaves label, image and index unchanged.
                    if (c.getData().getCurtainPosition().getValue() <= 100) {
                        if (c.getData().getCurtainPosition().getValue() == 100) {
                            tvCurtainOnePower.setText(R.string.device_curtain_open);
                            ivCurtainOnePower.setImageDrawable(getDrawable(R.mipmap.curtain_45));
                            index = 45;
                        } else if (c.getData().getCurtainPosition().getValue() == 0) {
                            tvCurtainOnePower.setText(R.string.device_curtain_down);
                            ivCurtainOnePower.setImageDrawable(getDrawable(R.mipmap.curtain_0));
                            index = 0;
                        } else {
                            tvCurtainOnePower.setText(R.string.device_curtain_paused);
                            ivCurtainOnePower.setImageDrawable(getDrawable(R.mipmap.curtain_18));
                            index = 18;
                        }
                    }
                    tvCurtainMeet.setText(c.getData().getCurtainPosition().getValue() + "%");
                    // Pause is dimmed when the curtain rests at the end it was driven to: position
                    // 100 with operation 1, or position 0 with operation 0. Example: position 100
                    // with operation 2 keeps pause enabled.
                    if ((c.getData().getCurtainPosition().getValue() == 100 && c.getData().getCurtainOperation().getValue() == 1) || (c.getData().getCurtainPosition().getValue() == 0 && c.getData().getCurtainOperation().getValue() == 0)) {
                        lampsMiddleLsv.setAlpha(0.3f);
                        tvPause.setAlpha(0.3f);
                    } else {
                        lampsMiddleLsv.setAlpha(1f);
                        tvPause.setAlpha(1f);
                    }
                }

            } catch (Exception e) {
            }
        });

    }

    private void showChooseCurtainPosition(int value) {
        NumberPickChooseDialog chooseCurtainPositionDialog = new NumberPickChooseDialog(CurtainMotorActivity.this);
        // The wheel spans 0 to 100 in steps of 1, shows 7 rows and starts at value.
        chooseCurtainPositionDialog.setWheelItemCount(7);
        chooseCurtainPositionDialog.setUnit("%");
        chooseCurtainPositionDialog.initWheel(0, 100, 1, value);
        chooseCurtainPositionDialog.setOnBtnClickListener(new NumberPickChooseDialog.OnBtnClickListener() {
            @Override
            public void onRightClick(View v) {
                // The chosen position is applied locally before sending. The label text still
                // follows the last operation in the request bean.
                int chooseValue = chooseCurtainPositionDialog.getChooseValue();
                tvCurtainMeet.setText(chooseValue + "%");
                curtainMotorRequestPropertiesBean.getItems().setCurtainPosition(chooseValue);
                refreshUi(curtainMotorResponsePropertiesBean, true);
                setProperties("CurtainPosition", chooseValue);
                chooseCurtainPositionDialog.dismiss();
            }

            @Override
            public void onLeftClick(View v) {
                chooseCurtainPositionDialog.dismiss();
            }
        });
        chooseCurtainPositionDialog.show();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Re-queries online status when the user comes back, for example from the settings screen;
        // properties are not re-fetched here.
        if (panelDevice != null) {
            getEqStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears pending animation frames, delayed re-fetches and posted UI updates, so none of
        // them runs after destroy.
        mHandler.removeCallbacksAndMessages(null);
        if (panelDevice != null) {
            // Releases the panel bound in initSdk.
            panelDevice.uninit();
        }
    }

}
