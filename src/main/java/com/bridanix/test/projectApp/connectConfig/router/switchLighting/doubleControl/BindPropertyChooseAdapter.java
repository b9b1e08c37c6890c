/*
 * Backs a ListView of BindDeviceDoubleChooseBean properties for BindPropertyChooseActivity,
 * showing each name with a check icon when the bean is chosen. The list is held by reference, not
 * copied. A tap on an unchosen row shows the icon at once and passes the row's position to the
 * activity's updatePropertyChoose.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.doubleControl;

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

public class BindPropertyChooseAdapter extends BaseAdapter {
    private BindPropertyChooseActivity mContext;
    private LayoutInflater mInflater;
    private List<BindDeviceDoubleChooseBean> propertyList;

    public BindPropertyChooseAdapter(BindPropertyChooseActivity context, List<BindDeviceDoubleChooseBean > propertyList) {
        mContext = context;
        this.propertyList = propertyList;
        this.mInflater = LayoutInflater.from(context);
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
        // Item ids are just positions, so they shift if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        BindDeviceDoubleChooseBean bean = propertyList.get(position);

        // Holder pattern: a new row is inflated and its views are looked up once, then stored as
        // the tag so recycled rows skip findViewById.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.scene_device_property_item_layout, null, true);
            viewHolder.iv_choose_icon = (ImageView) convertView.findViewById(R.id.iv_choose_icon);
            viewHolder.tv_property_name = (TextView) convertView.findViewById(R.id.tv_property_name);
            viewHolder.rl_state_choose = (RelativeLayout) convertView.findViewById(R.id.rl_state_choose);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_property_name.setText(bean.getName());

        // Visibility is set both ways because a recycled row may still show another bean's state.
        if (bean.getChoose()) {
            viewHolder.iv_choose_icon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.iv_choose_icon.setVisibility(View.GONE);
        }
        // The handler is replaced on each bind, reads the bean's choose flag at tap time, and does
        // nothing for a row that is already chosen.
        viewHolder.rl_state_choose.setOnClickListener(v -> {
            if (!bean.getChoose()) {
                viewHolder.iv_choose_icon.setVisibility(View.VISIBLE);
                mContext.updatePropertyChoose(position);

            }
        });
        return convertView;

    }

    private class ViewHolder {
        RelativeLayout rl_state_choose;
        ImageView iv_choose_icon;
        TextView tv_property_name;

    }
}
