/*
 * Lists DevicesClass entries for BindSwitchDeviceActivity as card rows with a name, an icon and a
 * bound marker, and forwards row taps to that activity. setDeviceList stores the caller's list by
 * reference and redraws everything; until it is called, the count is zero. Each bind asks the
 * activity for the originally bound device name and sends a tapped row's position to
 * toEditDeviceDetail.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.doubleControl;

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

public class BindSwitchDeviceAdapter extends RecyclerView.Adapter<BindSwitchDeviceAdapter.DeviceViewHolder> {
    private List<DevicesClass> deviceList;
    private LayoutInflater mInflater;
    private BindSwitchDeviceActivity mContext;

    public BindSwitchDeviceAdapter(BindSwitchDeviceActivity context) {
        this.mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    public void setDeviceList(List<DevicesClass> deviceList) {
        this.deviceList = deviceList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public BindSwitchDeviceAdapter.DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=mInflater.inflate(R.layout.mine_intelligent_device_item_layout,null,true);
        DeviceViewHolder deviceViewHolder=new DeviceViewHolder(view);
        return deviceViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BindSwitchDeviceAdapter.DeviceViewHolder holder, final int position) {
        final DevicesClass dc= deviceList.get(position);

        // Card shape follows position: a single row gets the full card with no divider, the first
        // of several gets the top card with a divider, the last gets the bottom card without one,
        // and the rest get the middle card with a divider; with 3 devices, positions 0, 1 and 2
        // get top, middle and bottom.
        if (deviceList.size() == 1) {
            holder.llItemLayout.setBackground(mContext.getDrawable(R.drawable.card_item_bg));
            holder.vLine.setVisibility(View.GONE);
        } else if (position == 0) {
            holder.llItemLayout.setBackground(mContext.getDrawable(R.drawable.scene_list_card_top));
            holder.vLine.setVisibility(View.VISIBLE);
        } else if (position == deviceList.size() - 1) {
            holder.llItemLayout.setBackground(mContext.getDrawable(R.drawable.scene_list_card_bottom));
            holder.vLine.setVisibility(View.GONE);
        }else {
            holder.llItemLayout.setBackground(mContext.getDrawable(R.drawable.scene_list_card));
            holder.vLine.setVisibility(View.VISIBLE);
        }
        // A non-empty nickname wins; otherwise the device name is shown.
        if(dc.getNickName()!=null&&!dc.getNickName().isEmpty())
            holder.tvDeviceName.setText(dc.getNickName());
        else
            holder.tvDeviceName.setText(dc.getDeviceName());

        // The icon is looked up from the product key through a new DeviceConfigGetUtil on each
        // bind.
        holder.ivDeviceIcon.setImageDrawable(new DeviceConfigGetUtil().getDeviceSmallIconByPk(mContext,dc.getProductKey()));

        holder.llDeviceState.setVisibility(View.GONE);

        holder.tvDeviceSpace.setVisibility(View.GONE);

        // getDeviceName must be non-null here since equals is called on it; the empty text in the
        // else branch clears a marker left on a recycled row.
        if (dc.getDeviceName().equals(mContext.getOriginalBindDeviceName())) {
            holder.tvDeviceBindStatus.setText(R.string.device_dualControl_bind);
        } else {
            holder.tvDeviceBindStatus.setText("");
        }

        // The activity receives the position captured at bind time.
        holder.llChooseDeviceItem.setOnClickListener(view -> {
            mContext.toEditDeviceDetail(position);
        });
    }

    @Override
    public int getItemCount() {
        // Null-safe so the RecyclerView can query the adapter before setDeviceList runs.
        return deviceList == null ? 0 : deviceList.size();
    }

    /**
     * Caches each row's views, found once per inflated row, so binds avoid repeated lookups.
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
        LinearLayout llDeviceState;

        public DeviceViewHolder(View itemView) {
            super(itemView);
            llChooseDeviceItem=(LinearLayout) itemView.findViewById(R.id.ll_choose_device_item);
            ivDeviceIcon=(ImageView)itemView.findViewById(R.id.iv_device_icon);
            tvDeviceName=(TextView)itemView.findViewById(R.id.tv_device_name);
            ivDeviceState=(ImageView)itemView.findViewById(R.id.iv_device_state);
            tvDeviceSpace=(TextView)itemView.findViewById(R.id.tv_device_space);
            llItemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_layout);
            vLine = (View) itemView.findViewById(R.id.v_line);
            tvDeviceBindStatus = (TextView) itemView.findViewById(R.id.tv_device_bind_status);
            llDeviceState = (LinearLayout) itemView.findViewById(R.id.ll_device_state);
        }
    }
}
