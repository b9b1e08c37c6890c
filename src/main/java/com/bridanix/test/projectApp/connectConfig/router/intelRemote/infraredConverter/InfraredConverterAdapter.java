/*
 * Binds the remote-type list from InfraredConverterActivity into swipeable rows. Each row view is
 * a SlideLayout: tapping its content area asks the activity to open the matching remote screen,
 * and tapping its menu area deletes the row. The listener instances record the row whose menu is
 * open in the shared slideLayout field, so starting to slide another row closes that open row.
 * Icons are looked up by drawable name each time a row is bound.
 */
package com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridanix.test.R;
import com.bridanix.test.component.SlideLayout;
import com.bridanix.test.data.dataClass.DeviceDetailTypeBean;
import com.bridanix.test.utils.DensityUtil;
import com.bridanix.test.utils.ResUtil;

import java.util.List;

public class InfraredConverterAdapter extends BaseAdapter {
    private List<DeviceDetailTypeBean> infoBeanList;
    private InfraredConverterActivity mContext;
    private LayoutInflater mInflater;

    /**
     * This field holds the row whose menu is currently open, or null, and every listener this
     * adapter creates reads and writes it.
     */
    public SlideLayout slideLayout = null;

    public InfraredConverterAdapter(InfraredConverterActivity mContext, List<DeviceDetailTypeBean> infoBeanList) {
        this.mContext = mContext;
        // The list is held by reference and is the same list the activity owns, so removals made
        // through either object change what this adapter shows.
        this.infoBeanList = infoBeanList;
        mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return infoBeanList.size();
    }

    @Override
    public Object getItem(int position) {
        return infoBeanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DeviceDetailTypeBean item = infoBeanList.get(position);
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.activity_infrared_converter_layout, null, true);
            viewHolder.tv_device_classify_name = convertView.findViewById(R.id.tv_device_classify_name);
            viewHolder.content = convertView.findViewById(R.id.content);
            viewHolder.iv_device_classify_icon = convertView.findViewById(R.id.iv_device_classify_icon);
            viewHolder.menuView = convertView.findViewById(R.id.menu);
            viewHolder.v_divider = convertView.findViewById(R.id.v_divider);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // 根据名称 获取对应的设备icon，如果图片不存在将返回0
        viewHolder.tv_device_classify_name.setText(item.getName());
        int iconDev = ResUtil.getDrawableByName(mContext, item.getIcon());
        // A zero id clears the image, so a recycled row does not keep the previous row's icon.
        if (iconDev != 0) {
            viewHolder.iv_device_classify_icon.setImageDrawable(mContext.getDrawable(iconDev));
        } else {
            viewHolder.iv_device_classify_icon.setImageDrawable(null);
        }
        // Adds 4 dp of padding on each side, converted to pixels for the screen density.
        viewHolder.iv_device_classify_icon.setPadding(DensityUtil.dp2px(mContext, 4.0F), DensityUtil.dp2px(mContext, 4.0F), DensityUtil.dp2px(mContext, 4.0F), DensityUtil.dp2px(mContext, 4.0F));
        viewHolder.content.setOnClickListener(v -> {
            //实现点击跳转 界面的效果
            mContext.intentToDeviceUI(position);
        });
        // Only the last row hides its divider, and the else branch restores the divider on
        // recycled views that were last used as the final row.
        if (position == infoBeanList.size() - 1) {
            viewHolder.v_divider.setVisibility(View.GONE);
        } else {
            viewHolder.v_divider.setVisibility(View.VISIBLE);
        }

        // The cast depends on the root of the row layout being a SlideLayout.
        SlideLayout slideLayout = (SlideLayout) convertView;
        // A new listener is attached on every bind, but all of them update the same adapter-level
        // field.
        slideLayout.setOnStateChangeListener(new MyOnStateChangeListener());

        //make the delete work
        viewHolder.menuView.setOnClickListener(v -> {
            // The menu is closed before the data changes, and notifyDataSetChanged then redraws
            // the rows with their positions shifted.
            slideLayout.closeMenu();
            mContext.deleteItem(position);
            infoBeanList.remove(item);
            notifyDataSetChanged();
        });

        return convertView;
    }

    /**
     * 初始化Holder
     */
    private class ViewHolder {
        TextView tv_device_classify_name;
        //用于点击事件
        RelativeLayout content;
        ImageView iv_device_classify_icon;
        RelativeLayout menuView;
        View v_divider;
    }

    class MyOnStateChangeListener implements SlideLayout.OnStateChangeListener {

        @Override
        public void onOpen(SlideLayout layout) {
            /*
             * 当前有菜单打开时（打开了layout1），此时其他的item处于关闭状态
             * 此时打开了新的（layout2），需要将layout1关闭
             */
            slideLayout = layout;
        }

        @Override
        public void onMove(SlideLayout layout) {
            // Sliding a different row closes the one recorded as open, so a second open menu shuts
            // the first.
            if (slideLayout != null && slideLayout != layout) {
                slideLayout.closeMenu();
            }
        }

        @Override
        public void onClose(SlideLayout layout) {
            //当前处于关闭状态，而且关闭的是同一个，将slideLayout置空。
            if (slideLayout == layout) {
                slideLayout = null;
            }
        }
    }

}
