/*
 * Binds a device reached over a wired connection. initView reads the product key, device name,
 * token, iot id and group id from the launching intent, and closes the screen when the key or name
 * is empty. Otherwise it builds a Device and has DeviceBindBusiness query its product info.
 * Tapping the next button shows a loading overlay and calls bindDevice: success opens
 * SelectGatewayActivity with the returned iot id, the coded failure opens AddDeviceFailedActivity,
 * and the exception failure only shows a toast and stays on this screen. Both the toolbar back
 * button and system back show a one-button dialog that closes the screen.
 */
package com.bridanix.test.projectApp.connectConfig.add.gateway;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.aliyun.iot.aep.sdk.log.ALog;
import com.bridanix.test.R;
import com.bridanix.test.component.ConfirmDialog;
import com.bridanix.test.component.LoadingLayout;
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity;
import com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.AddDeviceFailedActivity;
import com.bridanix.test.projectApp.connectConfig.ilop.device.bean.Device;
import com.bridanix.test.projectApp.connectConfig.ilop.device.bind.DeviceBindBusiness;
import com.bridanix.test.projectApp.connectConfig.ilop.device.bind.OnBindDeviceCompletedListener;
import com.bridanix.test.projectApp.connectConfig.selectGateway.SelectGatewayActivity;

/**
 * Description :
 * 有线连接
 */
public class WiredLinkActivity extends ToolBarActivity {
    private String TAG = "WiredLinkActivity";

    private DeviceBindBusiness deviceBindBusiness;
    private Button mBackBtn;
    LoadingLayout progressBar ;
    private TextView bindAndUseBtn;
    /**
     * Created when the activity is constructed, so runnables posted from the bind callbacks run on
     * the main thread.
     */
    Handler mHandler = new Handler();
    String groupId;

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(R.string.add_bind_device);
        mBackBtn = findViewById(R.id.ilop_bind_back_btn);
        progressBar = new LoadingLayout(this);
        mBackBtn.setOnClickListener(view -> {
            showWarningDialog();
        });

        // The empty defaults remain only when there is no intent. A missing extra yields null,
        // which TextUtils.isEmpty below also rejects.
        String productKey = "";
        String deviceName = "";
        String token = "";
        String iotId = "";
        Intent intent = getIntent();
        if (intent != null) {
            productKey = intent.getStringExtra("productKey");
            deviceName = intent.getStringExtra("deviceName");
            token = intent.getStringExtra("token");
            iotId = intent.getStringExtra("iotId");
            groupId = intent.getStringExtra("groupId");
        }
        // Only the key and name are required; the token, iot id and group id may still be null
        // here.
        if (TextUtils.isEmpty(productKey) || TextUtils.isEmpty(deviceName)) {
            ALog.e(TAG, "pk & dn can not be empty");
            this.finish();
            // finish does not stop this method, so the return keeps the rest of setup from running
            // with empty values.
            return;
        }

        Device device = new Device();
        device.pk = productKey;
        device.dn = deviceName;
        device.token = token;
        device.iotId = iotId;
        deviceBindBusiness = new DeviceBindBusiness();
        Log.e(TAG, "onCreate: "+productKey+"   "+deviceName );
        // The group id is set before the product query and before any bind attempt.
        deviceBindBusiness.setGroupId(groupId);
        deviceBindBusiness.queryProductInfo(device);

        bindAndUseBtn = findViewById(R.id.tv_wired_link_next);
        // This is an unchanging copy for the lambda, since productKey itself is reassigned above.
        String finalProductKey = productKey;
        bindAndUseBtn.setOnClickListener(view -> {
            // setBindStatus runs again before every bind attempt, so each tap of the button
            // repeats it.
            deviceBindBusiness.setBindStatus();
            progressBar.show("");
            deviceBindBusiness.bindDevice(device, new OnBindDeviceCompletedListener() {
                @Override
                public void onSuccess(String iotId) {
                    // Only hiding the overlay goes through the handler. The navigation below runs
                    // directly on whichever thread delivers onSuccess.
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.hide();
                        }
                    });
                    Intent intent = new Intent(WiredLinkActivity.this, SelectGatewayActivity.class);
                    intent.putExtra("iotId", iotId);
                    startActivity(intent);
                    WiredLinkActivity.this.finish();
                }

                @Override
                public void onFailed(Exception s) {
                    ALog.e(TAG, "bindDevice onFail s = " + s);
                    mHandler.post(()->{
                        progressBar.hide();
                        showToast(getString(R.string.device_bind_failed));
                    });

                }

                @Override
                public void onFailed(int code, String info, String message) {
                    // This failure shows the message it received, then opens the failure screen
                    // with the device name and product key, and closes this screen.
                    mHandler.post(()->{
                        progressBar.hide();
                        showToast(message);
                        Intent intent = new Intent(WiredLinkActivity.this, AddDeviceFailedActivity.class);
                        intent.putExtra("addDeviceName",device.dn);
                        intent.putExtra("addDevicePK",finalProductKey);
                        startActivity(intent);
                       WiredLinkActivity.this.finish();
                    });

                }
            });
        });
    }

    @Override
    public void onBackPressed() {
        showWarningDialog();
    }
    private void showWarningDialog(){
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        // Only the right-hand button is shown. Both listeners dismiss the dialog and finish, so
        // either path leaves the screen.
        confirmDialog.setBtnNum(1);
        confirmDialog.setRightBtnText(R.string.confirm);
        confirmDialog.setTitleInfo(getString(R.string.hint));
        confirmDialog.setContentText(getString(R.string.add_noBind_back_warning));
        confirmDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
            @Override
            public void onRightClick(View view) {
                confirmDialog.dismiss();
                WiredLinkActivity.this.finish();
            }
            @Override
            public void onLeftClick(View view) {
                confirmDialog.dismiss();
                WiredLinkActivity.this.finish();
            }
        });
        confirmDialog.show();
    }
    @Override
    protected int getLayoutRes() {
        return R.layout.add_wired_link_activity;
    }
}
