/*
 * Fills a list of devices for choosing a gateway, one row per device showing its name, an online
 * or offline icon with a matching label, and a fixed gateway icon. Rows are recycled through a
 * ViewHolder kept in the view tag. Tapping a row passes its position back to the owning activity's
 * toEditDeviceDetail when the device is online, and otherwise asks the activity to show an offline
 * toast. That is why the adapter takes the concrete activity type instead of a plain Context.
 */
package com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.chooseGateway.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridanix.test.R;
import com.bridanix.test.data.dataClass.AliDeviceClass;
import com.bridanix.test.projectApp.connectConfig.add.deviceClassifyGuide.chooseGateway.GatewayDeviceActivity;

import java.util.List;

public class GatewayDeviceAdapter extends BaseAdapter {

    /**
     * Typed as the activity because the row click handler calls its toEditDeviceDetail and
     * showToast as well as the usual resource getters.
     */
    private GatewayDeviceActivity mContext;
    /**
     * The list is kept by reference, and count and items are read from it on each call.
     */
    private List<AliDeviceClass> deviceList;
    private LayoutInflater mInflater;

    public GatewayDeviceAdapter(GatewayDeviceActivity mContext, List<AliDeviceClass> deviceList) {
        this.mContext = mContext;
        this.deviceList = deviceList;
        this.mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int i) {
        return deviceList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift when the list order changes.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        View currentView = convertView;
        final AliDeviceClass bean = deviceList.get(i);
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with no parent, so the attach flag has no effect and the row is returned
            // unattached.
            currentView = mInflater.inflate(R.layout.mine_intelligent_device_item_layout, null, true);
            holder.ll_choose_device_item = currentView.findViewById(R.id.ll_choose_device_item);
            holder.iv_device_icon = currentView.findViewById(R.id.iv_device_icon);
            holder.tv_device_name = currentView.findViewById(R.id.tv_device_name);
            holder.iv_device_state = currentView.findViewById(R.id.iv_device_state);
            holder.tv_device_space = currentView.findViewById(R.id.tv_device_space);
            // The holder is stored in the tag so recycled rows skip the findViewById lookups.
            currentView.setTag(holder);
        } else {
            holder = (ViewHolder) currentView.getTag();
        }

        // The nickname wins when it is present. A null or empty nickname falls back to the product
        // name.
        if (bean.getNickName()!=null&&!bean.getNickName().isEmpty()){
            holder.tv_device_name.setText(bean.getNickName());
        }else {
            holder.tv_device_name.setText(bean.getProductName());
        }
        // Only status 1 counts as online; any other value gets the offline icon and label.
        if (bean.getStatus()==1){
            holder.iv_device_state.setImageDrawable(mContext.getDrawable(R.drawable.device_online_light));
            holder.tv_device_space.setText(mContext.getString(R.string.device_state_online));
        }else {
            holder.iv_device_state.setImageDrawable(mContext.getDrawable(R.drawable.device_offline));
            holder.tv_device_space.setText(mContext.getString(R.string.device_state_offline));
        }
        holder.iv_device_icon.setImageDrawable(mContext.getDrawable(R.drawable.icon_metope_gateway));
        // The listener is reset on every bind so that a recycled row captures the current position
        // and bean. The online check runs again at tap time from that bean.
        holder.ll_choose_device_item.setOnClickListener(view -> {
            if (bean.getStatus()==1){
                mContext.toEditDeviceDetail(i);
            }else {
                mContext.showToast(mContext.getString(R.string.device_offline));
            }
        });
        return currentView;
    }

    private class ViewHolder{
        //设备图标
        ImageView iv_device_icon;
        //设备状态图标
        ImageView iv_device_state;
        //设备名称
        TextView tv_device_name;
        //设备状态
        TextView tv_device_space;
        LinearLayout ll_choose_device_item;
    }
}
