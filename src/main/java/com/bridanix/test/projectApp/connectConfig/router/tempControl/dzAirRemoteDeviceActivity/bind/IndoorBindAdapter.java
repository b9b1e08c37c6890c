/*
 * Supplies the rows of a list of StringItemChooseBean items, each showing a string resource
 * followed by the item name and an icon for its choose flag. getView reuses row views through a
 * ViewHolder kept as the view's tag, so its three child views are looked up only when a row is
 * first inflated. Tapping a row's choose area on an item that is not yet chosen passes the row
 * position to the host activity's updatePropertyChoose. isDZActivity decides which of two activity
 * types the host is cast to. The adapter never changes the choose flag itself, so a row's icon
 * changes only when getView binds it again.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.dzAirRemoteDeviceActivity.bind;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridanix.test.R;
import com.bridanix.test.data.dataClass.StringItemChooseBean;
import com.bridanix.test.projectApp.connectConfig.router.tempControl.dzAirRemoteDeviceActivity.DZAirRemotDeviceActivity;

import java.util.List;

public class IndoorBindAdapter extends BaseAdapter {

    /**
     * Host activity, used for resources and as the target of the cast in the click listener, so it
     * must be of the type that isDZActivity selects.
     */
    private Activity mContext;
    private LayoutInflater mInflater;
    /**
     * Held by reference, so getCount, getItem and getView always read the caller's current list
     * contents.
     */
    private List<StringItemChooseBean> propertyList;
    /**
     * Unboxed in the click listener, so it must be non-null or the tap throws a
     * NullPointerException.
     */
    private Boolean isDZActivity;

    public IndoorBindAdapter(Activity context, Boolean isDZActivity, List<StringItemChooseBean> list) {
        mContext = context;
        propertyList = list;
        this.isDZActivity = isDZActivity;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return propertyList.size();
    }

    @Override
    public Object getItem(final int position) {
        return propertyList.get(position);
    }
    @Override
    public View getView(final int position, final View convertView, ViewGroup parent) {
        View view = null;
        final StringItemChooseBean property = propertyList.get(position);
        ViewHolder holder = null;

        // With no view to recycle, inflate a new row and cache its child views in a holder;
        // otherwise reuse the holder stored on the recycled view.
        if (convertView == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.scene_device_property_item_layout, null, true);
            holder.iv_choose_icon = view.findViewById(R.id.iv_choose_icon);
            holder.tv_property_name = view.findViewById(R.id.tv_property_name);
            holder.rl_state_choose = view.findViewById(R.id.rl_state_choose);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // The label is the resource text joined directly to the name; no separator is added here.
        holder.tv_property_name.setText(mContext.getResources().getString(R.string.device_indoor) + property.getName());

        // Both branches set a drawable, so a recycled row never keeps the icon of the item it
        // showed before.
        if (property.getChoose()) {
            holder.iv_choose_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.option_sle_comfirm_ico));
        } else {
            holder.iv_choose_icon.setImageDrawable(mContext.getResources().getDrawable(R.drawable.option_unsle_comfirm_ico));
        }

        // The lambda needs an effectively final reference, and holder is reassigned above.
        final ViewHolder finalHolder = holder;
        // The listener is replaced on every bind, so a recycled row reports its current position
        // and item rather than stale ones.
        holder.rl_state_choose.setOnClickListener((View l) -> {
            // Tapping an item that is already chosen does nothing; deselecting is never started
            // from here.
            if (!property.getChoose()) {
                finalHolder.iv_choose_icon.setVisibility(View.VISIBLE);
                if (isDZActivity) {
                    ((DZAirRemotDeviceActivity)mContext).updatePropertyChoose(position);
                } else {
                    ((IndoorBindActivity)mContext).updatePropertyChoose(position);
                }
            }
        });
        return view;
    }

    private class ViewHolder {
        ImageView iv_choose_icon;
        TextView tv_property_name;
        RelativeLayout rl_state_choose;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever items are inserted or removed before
        // it.
        return position;
    }
}
