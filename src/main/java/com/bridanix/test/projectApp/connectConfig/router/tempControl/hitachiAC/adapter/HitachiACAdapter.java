/*
 * Shows a list of HitachACInfo records in a RecyclerView, one inflated row per record. Each row
 * shows a fixed air-conditioner label, an online or offline state, an error icon, and a divider
 * line under every row except the last. The constructor stores the caller's list reference rather
 * than copying it, so later changes to that list show up once the adapter is notified. Tapping a
 * row passes the record and its ID back to the owning HitachiACActivity through
 * toEditDeviceDetail.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.hitachiAC.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.test.R;
import com.bridanix.test.data.dataClass.HitachACInfo;
import com.bridanix.test.projectApp.connectConfig.router.tempControl.hitachiAC.HitachiACActivity;

import java.util.List;

public class HitachiACAdapter extends RecyclerView.Adapter<HitachiACAdapter.DeviceViewHolder> {

    /**
     * The activity serves as the inflation context, the string source and the click target; it is
     * typed as the concrete activity because toEditDeviceDetail is called on it.
     */
    private HitachiACActivity mContext;
    private List<HitachACInfo> acInfoList;

    public HitachiACAdapter(HitachiACActivity mContext, List<HitachACInfo> acInfoList) {
        this.mContext = mContext;
        this.acInfoList = acInfoList;
    }

    @NonNull
    @Override
    public DeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's root layout params apply, while
        // RecyclerView attaches the view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.device_hitach_item_layout, parent, false);
        return new DeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceViewHolder holder, final int position) {
        final HitachACInfo acInfo = acInfoList.get(position);

        // Divider rule: a single row hides its line, and otherwise every row but the last shows
        // it. For example, with 3 items, positions 0 and 1 show the line and position 2 hides it.
        if (acInfoList.size() == 1) {
            holder.vLine.setVisibility(View.GONE);
        } else {
            if (position == 0) {
                holder.vLine.setVisibility(View.VISIBLE);
            } else if (position == (acInfoList.size() - 1)) {
                holder.vLine.setVisibility(View.GONE);
            } else {
                holder.vLine.setVisibility(View.VISIBLE);
            }
        }

        // The row label is the same air-conditioner string whether or not a room ID is set.
        if (acInfo.getRoomId() != null && !acInfo.getRoomId().isEmpty()) {
            holder.tvDeviceName.setText(mContext.getString(R.string.device_air_conditional));
        } else {
            holder.tvDeviceName.setText(mContext.getString(R.string.device_air_conditional));
        }
        // Only an online value of exactly 1 counts as online; 0 or any other value shows offline.
        if (acInfo.getOnline() == 1) {
            holder.tvDeviceState.setText(mContext.getString(R.string.device_state_online));
        } else {
            holder.tvDeviceState.setText(mContext.getString(R.string.device_state_offline));
        }

        // Any nonzero error code shows the error icon.
        if (acInfo.getErrorCode() ==0) {
            holder.ivError.setVisibility(View.GONE);
        } else {
            holder.ivError.setVisibility(View.VISIBLE);
        }

        // The lambda captures this bind's acInfo, so the click reports the record the row was
        // bound to.
        holder.llItemLayout.setOnClickListener(v -> mContext.toEditDeviceDetail(acInfo.getID(), acInfo));
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so onBindViewHolder is never asked to read from it.
        return acInfoList == null ? 0 : acInfoList.size();
    }

    /**
     * Looks up the row's child views once per inflated row so that each bind can reuse them.
     */
    public class DeviceViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rlDeviceList;
        TextView tvDeviceName;
        TextView tvDeviceState;
        ImageView ivError;
        LinearLayout llItemLayout;
        View vLine;


        public DeviceViewHolder(View view) {
            super(view);

            rlDeviceList = view.findViewById(R.id.rl_device_list);
            tvDeviceName =  view.findViewById(R.id.tv_device_name);
            tvDeviceState = view.findViewById(R.id.tv_device_state);
            ivError =  view.findViewById(R.id.iv_error);
            llItemLayout =  view.findViewById(R.id.ll_item_layout);
            vLine = view.findViewById(R.id.v_line);
        }
    }

}
