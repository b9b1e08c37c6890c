/*
 * Shows a flat ListView of gateway devices, one row per DevicesClass, with the room name, display
 * name and connection status. Row views are reused through a holder kept in the view tag, and each
 * bind picks a card background from the row's place in the list. Tapping the name of a connected
 * device starts GatewaySettingActivity with the device's ids, names, product key and the isControl
 * flag from the constructor; taps on unconnected devices do nothing.
 */
package com.bridanix.test.projectApp.connectConfig.connectGatewayActivity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bridanix.test.R;
import com.bridanix.test.data.dataClass.DevicesClass;
import com.bridanix.test.projectApp.connectConfig.router.gateway.setting.GatewaySettingActivity;

import java.util.ArrayList;

public class GatewayStatusListAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<DevicesClass> gatewayList;
    /**
     * The constructor always overwrites this default; the value is only passed on as the
     * "isControl" extra.
     */
    private Boolean isControl=true;


    public GatewayStatusListAdapter(Activity activity, ArrayList<DevicesClass> gatewayList,Boolean isControl) {
        this.activity = activity;
        this.gatewayList = gatewayList;
        this.isControl = isControl;
    }

    @Override
    public int getCount() {
        return gatewayList.size();
    }

    @Override
    public Object getItem(int i) {
        return gatewayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is just its position.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        View v;
        GatewayStatusViewHolder mHolder;

        // A row is inflated and its holder created only when no recycled view is offered;
        // otherwise the holder comes back from the tag.
        if(view == null){

            mHolder = new GatewayStatusViewHolder();
            v = LayoutInflater.from(activity).inflate(R.layout.adapter_gateway_status_list,null,true);
            mHolder.gatewayStatusLayout = (ConstraintLayout) v.findViewById(R.id.gatewayStatusLayout);
            mHolder.devicePosition = (TextView) v.findViewById(R.id.position);
            mHolder.deviceType = (TextView) v.findViewById(R.id.gatewayType);
            mHolder.deviceStatusText = (TextView) v.findViewById(R.id.statusText);
            v.setTag(mHolder);

        }else{
            v= view;
            mHolder = (GatewayStatusViewHolder) view.getTag();
        }

        // Same card scheme as the other lists: one item gets the full card, otherwise the first
        // row gets the top piece, the last row the bottom piece, and the rest the middle piece.
        if(gatewayList.size() == 1){
            mHolder.gatewayStatusLayout.setBackground(activity.getDrawable(R.drawable.card_item_bg));
        }else{
            if(i == 0){
                mHolder.gatewayStatusLayout.setBackground(activity.getDrawable(R.drawable.scene_list_card_top));
            }else{
                if(i == gatewayList.size()-1){
                    mHolder.gatewayStatusLayout.setBackground(activity.getDrawable(R.drawable.scene_list_card_bottom));
                }else{
                    mHolder.gatewayStatusLayout.setBackground(activity.getDrawable(R.drawable.scene_list_card));
                }
            }
        }

        DevicesClass device = gatewayList.get(i);

        mHolder.devicePosition.setText(device.getRoomName());

        // The nickname wins when it is non-null and non-empty; otherwise the device name is shown.
        if(device.getNickName() != null && !device.getNickName().isEmpty()){
            mHolder.deviceType.setText(device.getNickName());
        }else{
            mHolder.deviceType.setText(device.getDeviceName());
        }

        if(device.isConnected()==1){
            mHolder.deviceStatusText .setText("已连接");

            // The drawable is cleared because a recycled row may still carry the red dot from an
            // unconnected device.
            mHolder.deviceStatusText.setCompoundDrawables(null,null,null,null);

        }else{
            mHolder.deviceStatusText .setText("未连接");

            Drawable drawable = activity.getDrawable(R.drawable.ic_red_circle);
            // setCompoundDrawables needs explicit bounds; here they come from the drawable's own
            // minimum size.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            mHolder.deviceStatusText.setCompoundDrawables(drawable,null,null,null);
        }

        // Only the name view takes taps, not the whole row. The listener is set again on every
        // bind so it always refers to this row's device.
        mHolder.deviceType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(device.isConnected()==1){
                    Intent intent = new Intent();
                    intent.putExtra("iotId",device.getIotId());
                    intent.putExtra("iotDeviceId", device.getIotDeviceId());
                    intent.putExtra("title", device.getDeviceName());
                    intent.putExtra("device_pk",device.getProductKey());
                    // The product_name extra uses the same nickname-or-name fallback as the
                    // visible label.
                    if(device.getNickName() != null && !device.getNickName().isEmpty()){
                        intent.putExtra("product_name",device.getNickName());
                    }else{
                        intent.putExtra("product_name",device.getDeviceName());
                    }
                    intent.putExtra("deviceName", device.getIotDeviceName());
                    intent.putExtra("isControl",isControl);

                    intent.setClass(activity, GatewaySettingActivity.class);
                    activity.startActivity(intent);
                }
            }
        });

        return v;
    }

    private class GatewayStatusViewHolder{
        ConstraintLayout gatewayStatusLayout;
        TextView devicePosition;
        TextView deviceType;
        TextView deviceStatusText;

    }
}
