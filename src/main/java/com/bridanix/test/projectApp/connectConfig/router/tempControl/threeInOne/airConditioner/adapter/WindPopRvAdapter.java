/*
 * Shows wind-speed choices as image rows, each a SceneDeviceBindBean whose destMac field holds the
 * speed "1", "2" or "3" and decides the image. setDatas(type) rebuilds the rows from the current
 * speed, listing only the other speeds. Taps are forwarded with the row position and bean to
 * OnItemClickListener.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.threeInOne.airConditioner.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.test.R;
import com.bridanix.test.data.dataClass.SceneDeviceBindBean;
import com.bridanix.test.databinding.DeviceWindPpItemBinding;
import com.bridanix.test.projectApp.connectConfig.ilop.adapter.BaseBindViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WindPopRvAdapter extends RecyclerView.Adapter<WindPopRvAdapter.ViewHolder> {
    /**
     * Backing list owned by the adapter; getDatas returns this same object.
     */
    private ArrayList<SceneDeviceBindBean> mdatas;
    private WindPopRvAdapter.OnItemClickListener mlistener;
    private Context mContext;
    private Handler mHandler = new Handler();

    public WindPopRvAdapter(Context context) {
        this.mContext = context;
        mdatas = new ArrayList<SceneDeviceBindBean>();
    }

    /**
     * item点击事件
     */
    public void setOnItemClickListener(WindPopRvAdapter.OnItemClickListener listener) {
        this.mlistener = listener;
    }

    @Override
    public WindPopRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DeviceWindPpItemBinding windItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.device_wind_pp_item, parent, false);
        return new WindPopRvAdapter.ViewHolder(windItemBinding);
    }

    @Override
    public void onBindViewHolder(WindPopRvAdapter.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final SceneDeviceBindBean item = mdatas.get(position);
        DeviceWindPpItemBinding windItemBinding = holder.getViewDataBinding();

        // destMac carries the speed code here, not an address; a value outside "1" to "3" sets no
        // image, and the row keeps its previous one.
        if (item.getDestMac().equals("1")) {
            windItemBinding.imgWind.setImageDrawable(mContext.getResources().getDrawable(R.drawable.device_tem_wind_seep1));
        } else if (item.getDestMac().equals("2")) {
            windItemBinding.imgWind.setImageDrawable(mContext.getResources().getDrawable(R.drawable.device_tem_wind_seep2));
        } else if (item.getDestMac().equals("3")) {
            windItemBinding.imgWind.setImageDrawable(mContext.getResources().getDrawable(R.drawable.device_tem_wind_seep3));
        }

        // Unlike the status-gated option adapter, taps are forwarded whenever a listener is set.
        windItemBinding.llWind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistener != null) {
                    // Passes the position and bean captured when this row was bound.
                    mlistener.onItemClick(position, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }


    /**
     * 设置数据
     */
    public void setDatas(String type) {

        // Each call builds three new beans, one per speed, each given a speed code and a label
        // string. type must not be null, since equals is called on it.
        this.mdatas.clear();
        SceneDeviceBindBean item = new SceneDeviceBindBean();
        item.setDestMac("1");
        item.setPropertyName(mContext.getResources().getString(R.string.air_low_wind));

        SceneDeviceBindBean item2 = new SceneDeviceBindBean();
        item2.setDestMac("2");
        item2.setPropertyName(mContext.getResources().getString(R.string.air_modl_wind));

        SceneDeviceBindBean item3 = new SceneDeviceBindBean();
        item3.setDestMac("3");
        item3.setPropertyName(mContext.getResources().getString(R.string.air_hight_wind));

        // the currently selected speed is left out of the list
        if(type.equals("1")){
            mdatas.add(item2);
            mdatas.add(item3);
        }else if(type.equals("2")){
            mdatas.add(item);
            mdatas.add(item3);
        }else if(type.equals("3")){
            mdatas.add(item);
            mdatas.add(item2);
        }else {
            // Any type other than "1" to "3", for example "0", lists all three speeds in order.
            mdatas.add(item);
            mdatas.add(item2);
            mdatas.add(item3);
        }

        // The whole list changed, so every row is rebound.
        notifyDataSetChanged();

    }

    /**
     * 加载更多
     */
    public void addDatas(List<SceneDeviceBindBean> datas) {
        if (datas != null) {
            mdatas.addAll(datas);
            // The start index is computed after appending: with 2 rows and 1 new one, size becomes
            // 3, so the insert is reported at 2 with count 1.
            notifyItemRangeInserted(mdatas.size() - datas.size(), datas.size());
        }
    }

    /**
     * 添加数据
     */
    public void addItemData(SceneDeviceBindBean item) {
        // No change is reported here, so the caller must notify the adapter before the new row
        // appears.
        mdatas.add(item);
    }

    /**
     * 获取数据
     */
    public SceneDeviceBindBean getItemData(int position) {
        // Position must be within 0 to size-1, or the list throws IndexOutOfBoundsException.
        return mdatas.get(position);
    }

    /**
     * 获取所有数据
     */
    public ArrayList<SceneDeviceBindBean> getDatas() {
        // Returns the live backing list; changes made through it need a notify call before they
        // are shown.
        return mdatas;
    }

    /**
     * Wraps the row's data binding; onBindViewHolder reads it back through getViewDataBinding.
     */
    public class ViewHolder extends BaseBindViewHolder<DeviceWindPpItemBinding> {

        public ViewHolder(DeviceWindPpItemBinding viewDataBinding) {
            super(viewDataBinding);
        }
    }

    /**
     * Receives the bound position and bean when a row is tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(int positon, SceneDeviceBindBean item);
    }

}
