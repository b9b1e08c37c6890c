/*
 * Lists the remote types attached to an infrared converter, opens each remote's control screen,
 * and keeps a panel-SDK connection to the device. onCreate reads the intent extras, builds a fixed
 * list of six remote types, sets up the toolbar, and then creates a PanelDevice for the iotId.
 * Only after its asynchronous init succeeds are the status read, the property read and the event
 * subscription started. Property replies and pushed events both update a cached response bean and
 * the request bean's switch value before calling refreshUi, and a successful setProperties write
 * triggers a fresh read. The panel is released in onDestroy.
 */
package com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.google.gson.Gson;
import com.bridanix.test.App;
import com.bridanix.test.R;
import com.bridanix.test.data.dataClass.DeviceDetailTypeBean;
import com.bridanix.test.projectApp.connectConfig.router.common.SimpleToolBar;
import com.bridanix.test.projectApp.connectConfig.router.common.StatusBean;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.ac.ACActivity;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.add.ChooseRemoteTypeActivity;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.custom.CustomActivity;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.projector.ProjectorActivity;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.tv.TVActivity;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.video.VideoActivity;
import com.bridanix.test.projectApp.connectConfig.router.more.commonMore.MoreSettingActivity;
import com.taobao.accs.utl.ALog;

import java.util.ArrayList;
import java.util.List;

public class InfraredConverterActivity extends AppCompatActivity {
    private static final String TAG = "OneSwitchActivity";
    private static final String OFF_LINE_HINT = "设备离线，无法操作";
    /**
     * Request code shared by the add-remote and settings screens; onActivityResult matches it
     * against the two result codes below.
     */
    private static int requestCode = 0X60;
    /**
     * A child screen that returns this code under requestCode makes this activity finish as well.
     */
    public static int finishResultCode = 0X61;
    /**
     * A child screen that returns this code under requestCode carries the new title in the "title"
     * extra.
     */
    public static int titleResultCode = 0X62;
    private PanelDevice panelDevice;
    private Gson gson;
    private String iotId;
    private String iotDeviceId;
    private String productName;
    private String productPK;
    private String spaceId;
    private String spaceName;
    private String deviceName;
    private String title;
    /**
     * refreshUi sets this to true only when the first power switch reads 1.
     */
    private boolean leftOnLineFlag;
    private boolean rightOnLineFlag;
    private InfraredConverterResponsePropertiesBean infraredConverterResponsePropertiesBean;
    /**
     * initData fills in the iotId and an initial switch value of 0 before any property read
     * replaces that value.
     */
    private InfraredConverterRequestPropertiesBean infraredConverterRequestPropertiesBean = new InfraredConverterRequestPropertiesBean();
    /**
     * statusCallback stores the parsed device status here, or 0 when the reply has no data object.
     */
    private int status = 0;

    private boolean isControl = true;

    private SimpleToolBar simpleToolBar;

    private ListView lvAddedRemote;

    private List<DeviceDetailTypeBean> infoBeanList;

    private InfraredConverterAdapter adapter;

    private TextView tvAddRemote;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.device_infrared_converter_activity_layout);
        // initToolBar needs the title read in initData, and initSdk needs the iotId read there, so
        // the data must be loaded before these two calls.
        initView();
        initData();
        initToolBar();
        initSdk();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == this.requestCode && resultCode == finishResultCode) {
            finish();
        }
        if (requestCode == this.requestCode && resultCode == titleResultCode) {
            // A title result replaces both the stored title and the toolbar title, so later
            // screens opened from here receive the new name.
            String title_new = data.getStringExtra("title");
            title = title_new;
            simpleToolBar.setTitle(title);
        }
    }

    private void initView() {
        simpleToolBar = findViewById(R.id.lamps_toolbar);
        lvAddedRemote = findViewById(R.id.lv_added_remote);
        tvAddRemote = findViewById(R.id.tv_add_remote);
        gson = new Gson();
        infoBeanList = new ArrayList<>();
        // There are six entries in a fixed order, and intentToDeviceUI maps the same positions 0
        // to 5 to screens, so reordering here needs a matching change there; the third argument is
        // a drawable name that the adapter resolves when it binds the row.
        infoBeanList.add(new DeviceDetailTypeBean(getString(R.string.device_air_conditional), "", "icon_kongtiao"));
        infoBeanList.add(new DeviceDetailTypeBean(getString(R.string.device_tv), "", "icon_tv"));
        infoBeanList.add(new DeviceDetailTypeBean(getString(R.string.device_set_top_box), "", "icon_jidinghe"));
        infoBeanList.add(new DeviceDetailTypeBean(getString(R.string.device_projector), "", "icon_touyingyi"));
        infoBeanList.add(new DeviceDetailTypeBean(getString(R.string.device_video), "", "icon_yinpin"));
        infoBeanList.add(new DeviceDetailTypeBean(getString(R.string.device_custom_remote), "", "icon_add"));
        adapter = new InfraredConverterAdapter(this, infoBeanList);
        lvAddedRemote.setAdapter(adapter);

        // The extras are read when the click happens, so they carry the values loaded by initData
        // even though this listener is attached earlier.
        tvAddRemote.setOnClickListener(view -> {
            Intent intent = new Intent(this, ChooseRemoteTypeActivity.class);
            intent.putExtra("iotId", iotId);
            intent.putExtra("device_name", title);
            intent.putExtra("product_name", productName);
            intent.putExtra("device_pk", productPK);
            startActivityForResult(intent, requestCode);
        });
    }

    /*
     * 开关取反
     * */
    public int switchOpposite(int rightSwitch) {
        Log.e("...DeviceManager", "switchOpposite.." + rightSwitch);
        // Flips a switch value: 0 gives 1, and every other value, such as 1 or 2, gives 0.
        return rightSwitch == 0 ? 1 : 0;
    }

    public void intentToDeviceUI(int position) {
        // Positions follow the order built in initView; TV and set-top box share TVActivity and
        // are told apart by the deviceType extra, and any position outside 0 to 5 starts nothing.
        switch (position) {
            case 0:
                Intent intent0 = new Intent(this, ACActivity.class);
                startActivity(intent0);
                break;
            case 1:
                Intent intent1 = new Intent(this, TVActivity.class);
                intent1.putExtra("deviceType", "TV");
                startActivity(intent1);
                break;
            case 2:
                Intent intent2_box = new Intent(this, TVActivity.class);
                intent2_box.putExtra("deviceType", "TopBox");
                startActivity(intent2_box);
                break;
            case 3:
                Intent intent3 = new Intent(this, ProjectorActivity.class);
                startActivity(intent3);
                break;
            case 4:
                startActivity(new Intent(this, VideoActivity.class));
                break;
            case 5:
                startActivity(new Intent(this, CustomActivity.class));
                break;
        }
    }

    public void deleteItem(Integer position) {
        // intValue() selects the remove-by-index overload, whereas passing the Integer itself
        // would remove an equal element instead.
        infoBeanList.remove(position.intValue());
    }

    private void initToolBar() {
        // The menu button opens settings for a result, so a finish or title result from that
        // screen is handled in onActivityResult.
        simpleToolBar.setTitle(title)
                .setTitleColor(Color.WHITE).setBack(true)
                .setMenu(true).isShowBottomLine(false).setBackGround(0)
                .setOnToolBarClickListener(new SimpleToolBar.OnToolBarClickListener() {
                    @Override
                    public void onBackClick(View v) {
                        InfraredConverterActivity.this.finish();  // 关闭当前页面
                    }

                    @Override
                    public void onMenuClick(View v) {
                        // 跳转到设置页面
                        Intent intent = new Intent(InfraredConverterActivity.this, MoreSettingActivity.class);
                        intent.putExtra("iotId", iotId);
                        intent.putExtra("iotDeviceId", iotDeviceId);
                        intent.putExtra("device_name", title);
                        intent.putExtra("product_name", productName);
                        intent.putExtra("device_pk", productPK);
                        intent.putExtra("spaceId", spaceId);
                        intent.putExtra("spaceName", spaceName);
                        intent.putExtra("deviceName", deviceName);
                        startActivityForResult(intent, requestCode);
                    }

                    @Override
                    public void onTitleClick(View v) {

                    }
                });
    }

    private void initData() {
        iotId = getIntent().getStringExtra("iotId");
        spaceName = getIntent().getStringExtra("spaceName");
        iotDeviceId = getIntent().getStringExtra("iotDeviceId");
        productName = getIntent().getStringExtra("product_name"); // 设备类型
        productPK = getIntent().getStringExtra("device_pk");
        spaceId = getIntent().getStringExtra("spaceId");
        deviceName = getIntent().getStringExtra("deviceName");
        isControl = getIntent().getBooleanExtra("isControl", true);
        // A missing or empty title extra falls back to a built-in default name.
        title = TextUtils.isEmpty(getIntent().getStringExtra("title")) ? "智能灯" : getIntent().getStringExtra("title");
        infraredConverterRequestPropertiesBean.setIotId(iotId);
        // The request bean starts with switch value 0 until the first property read supplies the
        // device's real value.
        infraredConverterRequestPropertiesBean.setItems(new InfraredConverterRequestPropertiesBean.Items(0));
    }

    /*
     * 实例化设备实例，sdk初始化
     * */
    private void initSdk() {
        panelDevice = new PanelDevice(iotId);
        // init reports asynchronously to initCallback, which starts every later panel request.
        panelDevice.init(this, initCallback);
    }

    private IPanelCallback initCallback = new IPanelCallback() {
        @Override
        public void onComplete(boolean status, Object panelContext) {
            // Status, properties and event subscription are requested only after a successful
            // init; a failed init is only logged, and the screen gets no device data.
            if (status) {
                getEqStatus();
                getProperties();
                subAllEvents();
            }
            if (!status) {
                ALog.e(TAG, "initSdk fail");
            }
            if (panelContext == null) {
                ALog.e(TAG, "initCallback Object is null");
            }
        }
    };
    private IPanelCallback statusCallback = new IPanelCallback() {
        @Override
        public void onComplete(boolean status, Object panelContext) {
            if (status) {
                // The reply object is turned into text and parsed as JSON; when the data object is
                // missing, the status falls back to 0.
                StatusBean status_bean = gson.fromJson(String.valueOf(panelContext), StatusBean.class);
                int status_info = status_bean.getData() != null ? status_bean.getData().getStatus() : 0;
                InfraredConverterActivity.this.status = status_info;
                Log.e(".......DeviceManager", "status..." + InfraredConverterActivity.this.status);
                if (status_bean.getData() != null) {
                    status_bean.getData().getStatus();
                }
            } else {
                Toast toast = Toast.makeText(App.getInstance(), null, Toast.LENGTH_SHORT);
                // On failure, the raw reply text is shown as a centred toast.
                toast.setText(String.valueOf(panelContext));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    };

    /*
     * 获取当前的设备状态
     * */
    public void getEqStatus() {
        panelDevice.getStatus(statusCallback);
    }

    /*
     * 获取当前的所有属性
     * */
    public void getProperties() {
        ALog.d(TAG, "getProperties");
        // The reply arrives asynchronously in getEqPropsCallBack.
        panelDevice.getProperties(getEqPropsCallBack);
    }


    private IPanelCallback getEqPropsCallBack = new IPanelCallback() {
        @Override
        public void onComplete(boolean status, Object panelContext) {
            ALog.d(TAG, "getEqPropsCallBack" + String.valueOf(panelContext));
            // The reply is parsed only when the read succeeded.
            if (!status) {
                return;
            }
            infraredConverterResponsePropertiesBean = gson.fromJson(String.valueOf(panelContext), InfraredConverterResponsePropertiesBean.class);
            // When the reply has no first power switch, the code goes to setFirstProperties;
            // otherwise that value is copied into the request bean, so the next write starts from
            // the device's current state, and then the UI is refreshed.
            if (infraredConverterResponsePropertiesBean.getData().getPowerSwitch_1() == null) {
                //赋值属性
                setFirstProperties();
            } else {
                infraredConverterRequestPropertiesBean.setItems(new InfraredConverterRequestPropertiesBean.Items(infraredConverterResponsePropertiesBean.getData().getPowerSwitch_1().getValue()));
                Log.e("DeviceManager开关", "..获取设备属性回调刷新");
                refreshUi(infraredConverterResponsePropertiesBean);
            }
        }
    };

    private void setFirstProperties() {
    }

    /*
     * 设置当前属性
     * */
    public void setProperties(InfraredConverterRequestPropertiesBean infraredConverterRequestPropertiesBean) {
        // The bean is serialised to a JSON string for the SDK, and the reply goes to
        // setEqPropsCallBack.
        String params = gson.toJson(infraredConverterRequestPropertiesBean, InfraredConverterRequestPropertiesBean.class);
        ALog.d("DeviceManager..", "==params==" + params);
        panelDevice.setProperties(params, setEqPropsCallBack);
    }

    private IPanelCallback setEqPropsCallBack = new IPanelCallback() {
        @Override
        public void onComplete(boolean status, Object panelContext) {
            if (!TextUtils.isEmpty(String.valueOf(panelContext)))
                ALog.d(TAG, "setEqPropsCallBack" + String.valueOf(panelContext));
            if (status) {
                // Reading the properties again after a successful write lets the cached beans and
                // refreshUi follow the value the device now reports.
                getProperties();
            } else {
                //设置属性失败
                Toast toast = Toast.makeText(App.getInstance(), null, Toast.LENGTH_SHORT);
                toast.setText(String.valueOf(panelContext));
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        }
    };

    public void invokeService(String serviceCode) {
        // The result of the service call is only logged.
        panelDevice.invokeService(serviceCode, invokeServiceCallBack);
    }

    private IPanelCallback invokeServiceCallBack = new IPanelCallback() {
        @Override
        public void onComplete(boolean status, Object panelContext) {
            ALog.d(TAG, status + "invokeServiceCallBack" + String.valueOf(panelContext));
        }
    };

    /*
     * 自动订阅所有事件并接收回调
     * */
    public void subAllEvents() {
        ALog.d(TAG, "subAllEvents");
        // The first callback receives each pushed event; the second only reports whether the
        // subscription itself succeeded.
        panelDevice.subAllEvents(eventCallback, new IPanelCallback() {
            @Override
            public void onComplete(boolean status, Object panelContext) {
                ALog.d(TAG, status + "subAllEvents==" + String.valueOf(panelContext));
            }
        });
    }

    private IPanelEventCallback eventCallback = new IPanelEventCallback() {
        @Override
        public void onNotify(String identify, String accessPoint, Object output) {
            //每次有返回 针对这条数据 刷新界面
            ALog.d(TAG, "eventCallback_data:" + String.valueOf(output));
            //如果是本设备返回值
            if (identify.equals(iotId)) {
                InfraredConverterEventCallbackBean infraredConverterEventCallbackBean = gson.fromJson(String.valueOf(output), InfraredConverterEventCallbackBean.class);
                if (infraredConverterResponsePropertiesBean != null && infraredConverterResponsePropertiesBean.getData().getPowerSwitch_1() != null) {
                    // An event that carries no first power switch returns here, before either
                    // cached bean is changed.
                    if (infraredConverterEventCallbackBean.getItems().getPowerSwitch_1() == null || TextUtils.isEmpty(String.valueOf(infraredConverterEventCallbackBean.getItems().getPowerSwitch_1().getTime()))) {
                        return;
                    }
                    if (infraredConverterEventCallbackBean.getItems().getPowerSwitch_1() != null || !TextUtils.isEmpty(String.valueOf(infraredConverterEventCallbackBean.getItems().getPowerSwitch_1().getTime()))) {
                        // The event's switch value replaces both the cached response entry and the
                        // request bean; for example, an event value of 1 leaves both at 1, and
                        // refreshUi then sets leftOnLineFlag.
                        infraredConverterResponsePropertiesBean.getData().setPowerSwitch_1(new InfraredConverterResponsePropertiesBean.DataBean.PowerSwitch_1(infraredConverterEventCallbackBean.getItems().getPowerSwitch_1().getValue()));
                        infraredConverterRequestPropertiesBean.setItems(new InfraredConverterRequestPropertiesBean.Items(infraredConverterResponsePropertiesBean.getData().getPowerSwitch_1().getValue()));
                        Log.e("DeviceManager开关", "..eventCallback" + infraredConverterResponsePropertiesBean.getData().getPowerSwitch_1());
                    }
                    Log.e("DeviceManager开关", "..eventCallback");
                    refreshUi(infraredConverterResponsePropertiesBean);
                }
            }
        }
    };

    /*
     * 属性有本地变化时候刷新ui
     * */
    private void refreshUi(InfraredConverterResponsePropertiesBean infraredConverterResponsePropertiesBean) {
        leftOnLineFlag = false;
        // For example, a cached switch value of 1 sets the flag to true, and 0 or any other value
        // leaves it false.
        if (infraredConverterResponsePropertiesBean.getData().getPowerSwitch_1().getValue() == 1) {
            leftOnLineFlag = true;
        }
        Log.e("DeviceManager开关状态", "" + leftOnLineFlag);

        new Handler(getMainLooper()).post(() -> {
        });
    }

    @Override
    protected void onDestroy() {
        // uninit releases the panel created in initSdk; the null check covers the activity being
        // destroyed before that panel exists.
        if (panelDevice != null) {
            panelDevice.uninit();
        }
        super.onDestroy();
    }

}
