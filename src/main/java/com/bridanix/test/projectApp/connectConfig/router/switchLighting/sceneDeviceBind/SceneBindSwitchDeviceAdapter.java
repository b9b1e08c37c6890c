/*
 * Shows a RecyclerView list of devices, giving each row a background drawable picked by its place
 * in the list, a name, and a small icon looked up by product key. The device list arrives later
 * through setDeviceList, which also asks for a full rebind; until then the item count is 0, so
 * onBindViewHolder is never reached with a null list. Tapping a row passes its position to
 * SceneBindSwitchDeviceActivity.toEditDeviceDetail.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneDeviceBind;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.test.R;
import com.bridanix.test.data.dataClass.DevicesClass;
import com.bridanix.test.utils.DeviceConfigGetUtil;

import java.util.List;

public class SceneBindSwitchDeviceAdapter extends RecyclerView.Adapter<SceneBindSwitchDeviceAdapter.DeviceViewHolder> {
    private LayoutInflater mInflater;
    private SceneBindSwitchDeviceActivity mContext;
    private List<DevicesClass> deviceList;

    public SceneBindSwitchDeviceAdapter(SceneBindSwitchDeviceActivity context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    /**
     * Replaces the held list reference and rebinds every visible row; positions handed to click
     * listeners index into this list.
     */
    public void setDeviceList(List<DevicesClass> deviceList) {
        this.deviceList = deviceList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.mine_intelligent_device_item_layout, null, true);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final DeviceViewHolder holder, int position) {
        DevicesClass devicesClass = deviceList.get(position);
        // Background by position: a single item gets card_item_bg with no divider; otherwise, with
        // 3 items, position 0 gets the top card with a divider, 1 the middle card with a divider,
        // and 2 the bottom card with none.
        if (deviceList.size() == 1) {
            holder.llItemLayout.setBackground(mContext.getDrawable(R.drawable.card_item_bg));
            holder.vLine.setVisibility(View.GONE);
        } else {
            if (position == 0) {
                holder.llItemLayout.setBackground(mContext.getDrawable(R.drawable.scene_list_card_top));
                holder.vLine.setVisibility(View.VISIBLE);
            } else if (position == deviceList.size() - 1) {
                holder.llItemLayout.setBackground(mContext.getDrawable(R.drawable.scene_list_card_bottom));
                holder.vLine.setVisibility(View.GONE);
            } else {
                holder.llItemLayout.setBackground(mContext.getDrawable(R.drawable.scene_list_card));
                holder.vLine.setVisibility(View.VISIBLE);
            }
        }
        // The nickname wins when it is non-null and non-empty; otherwise the device name is shown.
        if (devicesClass.getNickName() != null && !devicesClass.getNickName().isEmpty()) {
            holder.tvDeviceName.setText(devicesClass.getNickName());
        } else {
            holder.tvDeviceName.setText(devicesClass.getDeviceName());
        }
        DeviceConfigGetUtil deviceConfigGetUtil = new DeviceConfigGetUtil();
        holder.ivDeviceIcon.setImageDrawable(deviceConfigGetUtil.getDeviceSmallIconByPk(mContext, devicesClass.getProductKey()));
        // The state icon and bind-status text are cleared on every bind, so recycled rows show
        // neither.
        holder.ivDeviceState.setVisibility(View.GONE);
        holder.tvDeviceBindStatus.setText("");
        // The position is captured at bind time; the full rebind in setDeviceList refreshes it.
        holder.llChooseDeviceItem.setOnClickListener(view -> mContext.toEditDeviceDetail(position));
    }

    @Override
    public int getItemCount() {
        return deviceList == null ? 0 : deviceList.size();
    }

    /**
     * Holds the row's child views, looked up once when the holder is created.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llChooseDeviceItem;
        ImageView ivDeviceIcon;
        TextView tvDeviceName;
        ImageView ivDeviceState;
        TextView tvDeviceSpace;
        LinearLayout llItemLayout;
        View vLine;
        TextView tvDeviceBindStatus;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            llChooseDeviceItem = itemView.findViewById(R.id.ll_choose_device_item);
            ivDeviceIcon = itemView.findViewById(R.id.iv_device_icon);
            tvDeviceName = itemView.findViewById(R.id.tv_device_name);
            ivDeviceState = itemView.findViewById(R.id.iv_device_state);
            tvDeviceSpace = itemView.findViewById(R.id.tv_device_space);
            llItemLayout = itemView.findViewById(R.id.ll_item_layout);
            vLine = itemView.findViewById(R.id.v_line);
            tvDeviceBindStatus = itemView.findViewById(R.id.tv_device_bind_status);
        }
    }
}
