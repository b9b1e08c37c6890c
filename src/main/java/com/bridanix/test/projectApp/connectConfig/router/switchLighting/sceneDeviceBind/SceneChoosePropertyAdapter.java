/*
 * Shows a property list from BindDeviceDoubleChooseBean items, drawing each name and a tick for
 * chosen ones, with rows recycled through a tagged ViewHolder. A tap on an unchosen row shows its
 * tick at once and calls SceneChoosePropertyActivity.updatePropertyChoose with the position; the
 * adapter never changes the beans itself, so the other ticks follow whatever the activity updates
 * before the list is redrawn.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneDeviceBind;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridanix.test.R;
import com.bridanix.test.data.dataClass.BindDeviceDoubleChooseBean;

import java.util.List;

public class SceneChoosePropertyAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private SceneChoosePropertyActivity mContext;
    private List<BindDeviceDoubleChooseBean> propertyList;

    public SceneChoosePropertyAdapter(SceneChoosePropertyActivity context, List<BindDeviceDoubleChooseBean> list) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
        this.propertyList = list;
    }

    @Override
    public int getCount() {
        return propertyList.size();
    }

    @Override
    public Object getItem(int position) {
        return propertyList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        BindDeviceDoubleChooseBean deviceDoubleLinkBean = propertyList.get(position);
        // New rows inflate the shared property layout and cache their views in the tag; recycled
        // rows read the holder back.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.scene_device_property_item_layout, null, true);
            holder.iv_choose_icon = convertView.findViewById(R.id.iv_choose_icon);
            holder.tv_property_name = convertView.findViewById(R.id.tv_property_name);
            holder.rl_state_choose = convertView.findViewById(R.id.rl_state_choose);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tv_property_name.setText(deviceDoubleLinkBean.getName());
        // Visibility is set in both branches so a recycled row never keeps the tick of the item it
        // showed before; getChoose is unboxed here, so it must not be null.
        if (deviceDoubleLinkBean.getChoose()) {
            holder.iv_choose_icon.setVisibility(View.VISIBLE);
        } else {
            holder.iv_choose_icon.setVisibility(View.GONE);
        }
        holder.rl_state_choose.setOnClickListener(v -> {
            // A tap on an already chosen row is ignored.
            if (!deviceDoubleLinkBean.getChoose()) {
                holder.iv_choose_icon.setVisibility(View.VISIBLE);
                mContext.updatePropertyChoose(position);
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private RelativeLayout rl_state_choose;
        private TextView tv_property_name;
        private ImageView iv_choose_icon;
    }
}
