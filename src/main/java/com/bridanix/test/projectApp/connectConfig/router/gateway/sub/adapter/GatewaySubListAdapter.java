/*
 * Binds a list of gateway sub-device beans into the rows of a ListView owned by
 * GatewaySubListActivity. getView inflates a row only when no recycled view is offered and caches
 * the row's child views in a ViewHolder stored as the view tag. It then fills the name, using the
 * nickname when it is non-empty and the device name otherwise, and loads the icon through Glide
 * with a bundled fallback drawable. Tapping a row calls the activity's toEditDeviceDetail with the
 * row position, so the adapter and the activity must index the same list.
 */
package com.bridanix.test.projectApp.connectConfig.router.gateway.sub.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bridanix.test.R;
import com.bridanix.test.data.dataClass.GatewaySubListBean;
import com.bridanix.test.projectApp.connectConfig.router.gateway.sub.GatewaySubListActivity;

import java.util.List;

public class GatewaySubListAdapter extends BaseAdapter {
    private GatewaySubListActivity mContext;
    private LayoutInflater mInflater;
    private List<GatewaySubListBean> deviceList;

    public GatewaySubListAdapter(GatewaySubListActivity activity, List<GatewaySubListBean> list) {
        mContext = activity;
        // The list is kept by reference, not copied, so later changes the caller makes to it
        // appear on the next redraw.
        this.deviceList = list;
        mInflater = LayoutInflater.from(this.mContext);
    }


    @Override
    public int getCount() {
        return deviceList.size();
    }

    @Override
    public Object getItem(int position) {
        return deviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GatewaySubListBean gatewaySubListBean = deviceList.get(position);
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.mine_intelligent_device_item_layout, null, true);
            viewHolder.ll_choose_device_item = convertView.findViewById(R.id.ll_choose_device_item);
            viewHolder.iv_device_icon = convertView.findViewById(R.id.iv_device_icon);
            viewHolder.tv_device_name = convertView.findViewById(R.id.tv_device_name);
            viewHolder.ll_device_state = convertView.findViewById(R.id.ll_device_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The state area is hidden on every bind, for new and recycled rows alike.
        viewHolder.ll_device_state.setVisibility(View.GONE);
        if (gatewaySubListBean.getNickName() != null && !gatewaySubListBean.getNickName().isEmpty()) {
            viewHolder.tv_device_name.setText(gatewaySubListBean.getNickName());
        } else {
            viewHolder.tv_device_name.setText(gatewaySubListBean.getDeviceName());
        }
        String gatePicUrl = gatewaySubListBean.getImage();
        if (gatePicUrl != null && !gatePicUrl.isEmpty()) {
            if (gatePicUrl != null && gatePicUrl.contains("http://")) {
                gatePicUrl = gatePicUrl.replace("http://", "https://");
            }
            Uri myUri = Uri.parse(gatePicUrl);
            // The placeholder shows while the image loads, and the same icon is kept if loading
            // fails.
            Glide.with(mContext).load(myUri).placeholder(R.drawable.icon_device).error(R.drawable.icon_device).into(viewHolder.iv_device_icon);
        } else {
            // Setting the default icon explicitly replaces any picture left over from a recycled
            // row.
            viewHolder.iv_device_icon.setImageDrawable(mContext.getDrawable(R.drawable.icon_device));
        }
        // The listener is set again on every bind so that a recycled row reports its current
        // position rather than the one it was first built for.
        viewHolder.ll_choose_device_item.setOnClickListener(view -> mContext.toEditDeviceDetail(position));
        return convertView;
    }

    private class ViewHolder {
        LinearLayout ll_choose_device_item;
        ImageView iv_device_icon;
        TextView tv_device_name;
        LinearLayout ll_device_state;
    }
}
