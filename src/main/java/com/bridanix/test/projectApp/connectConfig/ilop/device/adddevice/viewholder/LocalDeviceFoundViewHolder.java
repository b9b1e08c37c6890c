/*
 * Binds one found-device row by showing its name and wiring the action area to open
 * WiredLinkActivity with the device's product key, name, token and id as extras. Views are looked
 * up once in the constructor and reused on every bind. Each bind replaces the click listener, so a
 * recycled row always launches for the item it currently shows.
 */
package com.bridanix.test.projectApp.connectConfig.ilop.device.adddevice.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.bridanix.test.R;
import com.bridanix.test.projectApp.connectConfig.add.gateway.WiredLinkActivity;
import com.bridanix.test.projectApp.connectConfig.ilop.adapter.BaseViewHolder;
import com.bridanix.test.projectApp.connectConfig.ilop.device.bean.FoundDevice;
import com.bridanix.test.projectApp.connectConfig.ilop.device.bean.FoundDeviceListItem;

public class LocalDeviceFoundViewHolder extends BaseViewHolder<FoundDevice> {

    private ImageView iv_device_icon;
    private TextView tv_device_name;
    private FrameLayout btn_device_connect;
    private static String CODE = "link://router/connectConfig";

    public LocalDeviceFoundViewHolder(View itemView) {
        super(itemView);
        iv_device_icon = itemView.findViewById(R.id.list_item_device_icon);
        tv_device_name = itemView.findViewById(R.id.list_item_device_name);
        btn_device_connect = itemView.findViewById(R.id.list_item_device_action);
    }

    @Override
    public void onBind(FoundDevice data, int pos) {
        super.onBind(data, pos);
        // The cast assumes this holder is only bound to FoundDeviceListItem rows; any other
        // FoundDevice subtype throws ClassCastException here.
        final FoundDeviceListItem foundDeviceListItem = (FoundDeviceListItem) data;
        tv_device_name.setText(foundDeviceListItem.deviceName);
        DeviceInfo deviceInfo = foundDeviceListItem.deviceInfo;
        btn_device_connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row's context is cast to Activity, so the list must be inflated with an
                // Activity context or the tap throws.
                Intent intent = new Intent((Activity) view.getContext(), WiredLinkActivity.class);
                intent.putExtra("productKey", foundDeviceListItem.productKey);
                intent.putExtra("deviceName", foundDeviceListItem.deviceName);
                // The extra keys are the same ones BindAndUseActivity reads; deviceInfo must be
                // non-null at tap time or this line throws.
                intent.putExtra("token", foundDeviceListItem.deviceInfo.token);
                intent.putExtra("iotId", foundDeviceListItem.deviceInfo.id);
                view.getContext().startActivity(intent);
            }
        });
    }
}
