/*
 * Screen that binds one device to the account, reading product key, device name, token, iotId,
 * groupId and a gateway flag from the launching intent. It closes at once if product key or device
 * name is missing. Otherwise it shows the device icon, hands groupId to DeviceBindBusiness and
 * starts a product info query. Pressing the bind button then calls bindDevice. Success routes to
 * gateway selection or gateway connection by the flag, and a coded failure opens
 * AddDeviceFailedActivity. The back button asks for confirmation, and both dialog buttons close
 * the screen.
 */
package com.bridanix.test.projectApp.connectConfig.ilop.device.bind;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.aliyun.iot.aep.sdk.log.ALog;
import com.bridanix.test.R;
import com.bridanix.test.component.ConfirmDialog;
import com.bridanix.test.component.LoadingLayout;
import com.bridanix.test.projectApp.baseView.toolBar.ToolBarActivity;
import com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.AddDeviceFailedActivity;
import com.bridanix.test.projectApp.connectConfig.connectGatewayActivity.ConnectGatewayActivity;
import com.bridanix.test.projectApp.connectConfig.ilop.device.bean.Device;
import com.bridanix.test.projectApp.connectConfig.selectGateway.SelectGatewayActivity;
import com.bridanix.test.utils.DeviceConfigGetUtil;
import com.bridanix.test.utils.ToastUtil;

public class BindAndUseActivity extends ToolBarActivity {

    private String TAG = BindAndUseActivity.class.getSimpleName();
    private Button bindAndUseBtn;
    private ImageView iv_icon_device;
    private LoadingLayout progressBar;
    private Button mBackBtn;
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, and
     * the coded failure path posts its UI work through it.
     */
    private Handler mHandler = new Handler();
    private DeviceBindBusiness deviceBindBusiness;
    String groupId;
    /**
     * getStringExtra below can overwrite this default with null, which the null-safe comparison in
     * onSuccess tolerates.
     */
    private String type = "";

    @Override
    protected int getLayoutRes() {
        return R.layout.bind_and_use_activity;
    }

    @Override
    protected void initView() {
        toolBarBuilder.setTitle(R.string.add_bind_device);
        mBackBtn = (Button) findViewById(R.id.ilop_bind_back_btn);
        iv_icon_device = findViewById(R.id.iv_icon_device);
        progressBar = new LoadingLayout(this);
        mBackBtn.setOnClickListener(view -> {
            //返回
            showWarningDialog();
        });
        // Empty defaults make a null intent fall into the emptiness check below instead of
        // reaching the bind setup.
        String pk = "", dn = "", token = "", iotId = "";

        Intent intent = getIntent();
        Device device = null;
        if (intent != null) {
            pk = intent.getStringExtra("productKey");
            dn = intent.getStringExtra("deviceName");
            token = intent.getStringExtra("token");
            iotId = intent.getStringExtra("iotId");
            groupId = intent.getStringExtra("groupId");
            // Only the exact value "gateway" selects SelectGatewayActivity after binding. Null,
            // missing or any other value goes to ConnectGatewayActivity.
            type = intent.getStringExtra("gateway");
        }


        // isEmpty is true for both null and "", so an absent extra ends the screen here. The
        // return keeps the rest of setup from running on a finishing activity.
        if (TextUtils.isEmpty(pk) || TextUtils.isEmpty(dn)) {
            ALog.e(TAG, "pk & dn can not be empty");
            showToast("pk & dn can not be empty");
            finish();
            return;
        }
        Drawable drawable = new DeviceConfigGetUtil().getDeviceIconByPk(this, pk);
        iv_icon_device.setImageDrawable(drawable);
        device = new Device();
        device.pk = pk;
        device.dn = dn;
        device.token = token;
        device.iotId = iotId;

        deviceBindBusiness = new DeviceBindBusiness();
        Log.e(TAG, "onCreate: " + pk + "   " + dn);
        // groupId is handed over before queryProductInfo runs, so the query and any later bind see
        // it.
        deviceBindBusiness.setGroupId(groupId);
        deviceBindBusiness.queryProductInfo(device);
        bindAndUseBtn = (Button) findViewById(R.id.bind_and_use_btn);
        // Effectively final copies are needed because device and pk are reassigned above and
        // cannot be captured by the anonymous listener.
        Device finalDevice = device;
        String finalPk = pk;
        bindAndUseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap starts a new bind with the same device; nothing here blocks repeated
                // taps.
                deviceBindBusiness.bindDevice(finalDevice, new OnBindDeviceCompletedListener() {
                    @Override
                    public void onSuccess(String iotId) {
                        if ("gateway".equals(type)){
                            Intent intent = new Intent(BindAndUseActivity.this, SelectGatewayActivity.class);
                            intent.putExtra("iotId", iotId);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(BindAndUseActivity.this, ConnectGatewayActivity.class);
                            intent.putExtra("iotId", iotId);
                            intent.putExtra("bind", "bind");
                            intent.putExtra("deviceName", finalDevice.dn);
                            startActivity(intent);
                        }
                        // Finishing after the launch keeps Back from returning to an already bound
                        // device.
                        finish();
                    }

                    @Override
                    public void onFailed(Exception s) {
                        ALog.e(TAG, "bindDevice onFail s = " + s);

                        Toast.makeText(getApplicationContext(), "bindDeviceFailed", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailed(int code, String subcode, String message) {
                        // Posting to mHandler runs the view updates and activity launch on the
                        // handler's thread, whichever thread delivers this callback.
                        mHandler.post(() -> {
                            progressBar.hide();
                            ToastUtil.showLong(BindAndUseActivity.this, message);
                            Intent intent = new Intent(BindAndUseActivity.this, AddDeviceFailedActivity.class);
                            intent.putExtra("addDeviceName", finalDevice.dn);
                            intent.putExtra("addDevicePK", finalPk);
                            startActivity(intent);
                            finish();
                        });

                    }
                });
            }
        });
    }

    /**
     * A single-button dialog whose confirm action, like the left action, dismisses and finishes,
     * so leaving without binding always closes the screen.
     */
    private void showWarningDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        confirmDialog.setBtnNum(1);
        confirmDialog.setRightBtnText(R.string.confirm);
        confirmDialog.setTitleInfo(getString(R.string.hint));
        confirmDialog.setContentText(getString(R.string.add_noBind_back_warning));
        confirmDialog.setOnBtnClickListener(new ConfirmDialog.OnBtnClickListener() {
            @Override
            public void onRightClick(View view) {
                confirmDialog.dismiss();
                finish();
            }

            @Override
            public void onLeftClick(View view) {
                confirmDialog.dismiss();
                finish();
            }
        });
        confirmDialog.show();
    }
}
