/*
 * Lists properties from BindDeviceDoubleChooseBean items by name, in rows recycled through a
 * tagged ViewHolder. It shares its row layout with SceneChoosePropertyAdapter but never shows the
 * tick; a row click only passes the row position to
 * SceneBindPropertyChooseActivity.intentSceneChooseProperty, which decides what happens next.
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

public class SceneBindPropertyChooseAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private SceneBindPropertyChooseActivity mContext;
    private List<BindDeviceDoubleChooseBean> propertyList;

    public SceneBindPropertyChooseAdapter(SceneBindPropertyChooseActivity context, List<BindDeviceDoubleChooseBean> list) {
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
        // Views are looked up once per inflated row and cached in the tag; recycled rows read them
        // back.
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
        // The tick is hidden on every bind, whatever the bean's own chosen state, so no row in
        // this list shows as selected.
        holder.iv_choose_icon.setVisibility(View.GONE);
        // Resetting the listener on each bind keeps a recycled row from reporting the position it
        // had before.
        holder.rl_state_choose.setOnClickListener(v -> mContext.intentSceneChooseProperty(position));
        return convertView;
    }

    private class ViewHolder {
        private RelativeLayout rl_state_choose;
        private TextView tv_property_name;
        private ImageView iv_choose_icon;
    }
}
