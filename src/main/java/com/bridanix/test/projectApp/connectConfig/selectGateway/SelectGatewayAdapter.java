/*
 * Backs an AdapterView list of gateway devices, one row per DevicesClass entry, showing each
 * device's id, room and display name. Each row's background is chosen from its position so the
 * rows together look like one rounded card. The connected flag sets both the status label and the
 * tap target: a connected gateway opens the activity's device-control page, any other opens its H5
 * page. updateData swaps in the gateway list held by the shared DataSingleCase instance and asks
 * the list to redraw.
 */
package com.bridanix.test.projectApp.connectConfig.selectGateway;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bridanix.test.R;
import com.bridanix.test.data.dataClass.DevicesClass;

import java.util.ArrayList;

public class SelectGatewayAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private SelectGatewayActivity activity;
    /**
     * Rows are read only from this list; updateData replaces the reference rather than editing the
     * list.
     */
    private ArrayList<DevicesClass> houseDevicesData;

    public SelectGatewayAdapter(SelectGatewayActivity activity, ArrayList<DevicesClass> houseDevicesData){
        mInflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.houseDevicesData = houseDevicesData;
    }
    /**
     * Re-reads the gateway list from the shared DataSingleCase instance and notifies observers, so
     * every visible row is rebound against the new list.
     */
    public void updateData(){
        houseDevicesData = DataSingleCase.Companion.getInstance().getGatewayData();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return houseDevicesData.size();
    }

    @Override
    public Object getItem(int position) {
        return houseDevicesData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it follows the row slot and not the device.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HouseDevicesViewHolder holder = null;
        // Views are inflated and looked up only for a fresh row. A recycled row carries its holder
        // in its tag, so findViewById runs once per row view.
        if (convertView == null) {
            holder = new HouseDevicesViewHolder();
            convertView = mInflater.inflate(R.layout.adapter_select_gateway, null, true);
            holder.gatewayLayout = convertView.findViewById(R.id.gatewayLayout);
            holder.roomName = convertView.findViewById(R.id.drawingRoom);
            holder.idValue = convertView.findViewById(R.id.idValueText);
            holder.gatewayType = convertView.findViewById(R.id.gateway);
            holder.nextImg = convertView.findViewById(R.id.nextImg);
            holder.connectedText = convertView.findViewById(R.id.connectedText);
            convertView.setTag(holder);
        } else {
            holder = (HouseDevicesViewHolder) convertView.getTag();
        }
        // A single row gets the fully rounded card. With several rows, row 0 gets the top piece,
        // the last row gets the bottom piece and every row between gets the plain piece. For 3
        // rows that gives: 0 top, 1 plain, 2 bottom.
        if (houseDevicesData.size() == 1) {
            //一个房屋是个整圆
            holder.gatewayLayout.setBackground(activity.getDrawable(R.drawable.card_item_bg));
        } else {
            if (position == 0) {
                //第一个是上半圆，即圆角在外部
                holder.gatewayLayout.setBackground(activity.getDrawable(R.drawable.scene_list_card_top));
            } else if (position == houseDevicesData.size() - 1) {
                //最后一个是下半圆，即圆角在外部
                holder.gatewayLayout.setBackground(activity.getDrawable(R.drawable.scene_list_card_bottom));
            } else {
                holder.gatewayLayout.setBackground(activity.getDrawable(R.drawable.scene_list_card));
            }
        }
        final DevicesClass devices = houseDevicesData.get(position);
        holder.idValue.setText(devices.getIotId());
        holder.roomName.setText(devices.getRoomName());
        // Only an exactly empty nickname falls back to the device name.
        if(!"".equals(devices.getNickName())){
            holder.gatewayType.setText(devices.getNickName());
        }else {
            holder.gatewayType.setText(devices.getDeviceName());
        }
        // Only the value 1 counts as connected; every other value takes the start-configuration
        // branch.
        if(devices.isConnected() == 1){
            //网关在线
            holder.nextImg.setVisibility(View.INVISIBLE);
            holder.connectedText.setVisibility(View.VISIBLE);
            Drawable drawable = activity.getDrawable(R.drawable.ic_green_circle);
            // setCompoundDrawables draws nothing without bounds, so the bounds are set to the
            // drawable's minimum size.
            drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
            holder.connectedText.setCompoundDrawables(drawable,null,null,null);
            holder.connectedText.setText("已连接");
            // Both branches set a listener, so a recycled row never keeps the click target of the
            // device it showed before.
            holder.gatewayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.goToDeviceControlPage(devices);
                }
            });
        }else {
            holder.nextImg.setVisibility(View.VISIBLE);
            holder.connectedText.setVisibility(View.VISIBLE);
            holder.connectedText.setText("开始配网");
            // The dot is cleared here because a recycled row may still carry it from a connected
            // device.
            holder.connectedText.setCompoundDrawables(null,null,null,null);
            holder.gatewayLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.goToH5Page(devices);
                }
            });
        }

        return convertView;
    }

    /**
     * Child views of one row, cached once and stored as the row view's tag.
     */
    private class HouseDevicesViewHolder {
        TextView roomName;
        TextView gatewayType;
        ImageView nextImg;
        TextView connectedText;
        TextView idValue;
        ConstraintLayout gatewayLayout;

    }
}
