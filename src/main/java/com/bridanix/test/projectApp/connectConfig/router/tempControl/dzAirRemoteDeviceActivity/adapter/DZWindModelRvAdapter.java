/*
 * Shows a list of MapItem options, either work modes or wind speeds, in a RecyclerView, and
 * reports taps to an OnItemClickListener. Each row's icon is chosen from the item's identifier and
 * key. The row's icon and text are drawn in the "on" style only when the item's key equals
 * selectKey. A tap reaches the listener only when status is 1 or 2 and power is 1; otherwise a
 * toast is shown instead. setDatas replaces the list and may reorder it, while setSelectKey
 * redraws every row.
 */
package com.bridanix.test.projectApp.connectConfig.router.tempControl.dzAirRemoteDeviceActivity.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.test.App;
import com.bridanix.test.R;
import com.bridanix.test.data.dataClass.MapItem;
import com.bridanix.test.databinding.DeviceWindPpItemBinding;
import com.bridanix.test.projectApp.connectConfig.ilop.adapter.BaseBindViewHolder;
import com.bridanix.test.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class DZWindModelRvAdapter extends RecyclerView.Adapter<DZWindModelRvAdapter.ViewHolder>  {

    /**
     * This is the backing list for every row. getDatas hands out this same list, so edits made
     * through it change what is shown, but no redraw is requested.
     */
    private ArrayList<MapItem> mdatas;
    private OnItemClickListener mlistener;
    /**
     * An empty string means no row is highlighted. The value must not be null, because
     * onBindViewHolder calls isEmpty on it.
     */
    private String selectKey = "";
    private Context mContext;
    private String productPK = null;

    /**
     * The default value of 1 lets taps through until setStatues says otherwise.
     */
    private int status = 1;
    /**
     * Taps pass this gate only while power is exactly 1; the default of 1 allows them.
     */
    private int power = 1;

    public DZWindModelRvAdapter(Context mContext) {
        this.mContext = mContext;

        mdatas = new ArrayList<>();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mlistener = listener;
    }

    public void setproductPK(String productPK ){
        this.productPK = productPK ;


    }

    /**
     * No redraw is triggered here, because status is read only when a row is tapped, not while
     * rows are drawn.
     */
    public void setStatues(int status){
        this.status = status;
    }

    public void setPower(int power){
        this.power = power;
    }



    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        DeviceWindPpItemBinding dataBinding = DataBindingUtil.inflate(
                LayoutInflater.from(parent.getContext()),
                R.layout.device_wind_pp_item, parent, false);
        return new ViewHolder(dataBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        MapItem mapItem = mdatas.get(position);
        DeviceWindPpItemBinding dataBinding = holder.getViewDataBinding();


        // The same key maps to different icons depending on the identifier. For example, key "3"
        // draws an air_cold_mode image under WorkMode but an air_4nd_wind image under WindSpeed. A
        // key that is not listed sets no image, so the view keeps the image it already had.
        if (mapItem.getIdentifier().equals("WorkMode")){

            if(mapItem.getKey().equals("4")){
                // Each key uses the off image unless selectKey equals that key. For example, with
                // selectKey "4" the key "4" row gets air_hot_mode_on_btn, and every other WorkMode
                // row gets its off image.
                if (selectKey.isEmpty() || !selectKey.equals(mapItem.getKey())){
                    dataBinding.imgWind.setImageResource(R.drawable.air_hot_mode_off_btn);

                }else {
                    dataBinding.imgWind.setImageResource(R.drawable.air_hot_mode_on_btn);
                }

            }else if(mapItem.getKey().equals("3")){
                if (selectKey.isEmpty() || !selectKey.equals(mapItem.getKey())){
                    dataBinding.imgWind.setImageResource(R.drawable.air_cold_mode_off_btn);

                }else {
                    dataBinding.imgWind.setImageResource(R.drawable.air_cold_mode_on_btn);
                }

            }else if(mapItem.getKey().equals("7")){
                if (selectKey.isEmpty() || !selectKey.equals(mapItem.getKey())){
                    dataBinding.imgWind.setImageResource(R.drawable.air_wind_pull_mode_off_btn);

                }else {
                    dataBinding.imgWind.setImageResource(R.drawable.air_wind_pull_mode_on_btn);
                }

            }else if(mapItem.getKey().equals("8")){
                if (selectKey.isEmpty() || !selectKey.equals(mapItem.getKey())){
                    dataBinding.imgWind.setImageResource(R.drawable.air_humidity_mode_off_btn);

                }else {
                    dataBinding.imgWind.setImageResource(R.drawable.air_humidity_mode_on_btn);
                }

            }

        }else if (mapItem.getIdentifier().equals("WindSpeed")){

            if(mapItem.getKey().equals("5")){

                if (selectKey.isEmpty() || !selectKey.equals(mapItem.getKey())){
                    dataBinding.imgWind.setImageResource(R.drawable.air_auto_wind_off_btn);

                }else {
                    dataBinding.imgWind.setImageResource(R.drawable.air_auto_wind_on_btn);
                }

            }else  if(mapItem.getKey().equals("7")){

                if (selectKey.isEmpty() || !selectKey.equals(mapItem.getKey())){
                    dataBinding.imgWind.setImageResource(R.drawable.air_1nd_wind_off_btn);

                }else {
                    dataBinding.imgWind.setImageResource(R.drawable.air_1nd_wind_on_btn);
                }

            }else  if(mapItem.getKey().equals("1")){

                if (selectKey.isEmpty() || !selectKey.equals(mapItem.getKey())){
                    dataBinding.imgWind.setImageResource(R.drawable.air_2nd_wind_off_btn);

                }else {
                    dataBinding.imgWind.setImageResource(R.drawable.air_2nd_wind_on_btn);
                }

            }else  if(mapItem.getKey().equals("2")){

                if (selectKey.isEmpty() || !selectKey.equals(mapItem.getKey())){
                    dataBinding.imgWind.setImageResource(R.drawable.air_3nd_wind_off_btn);

                }else {
                    dataBinding.imgWind.setImageResource(R.drawable.air_3nd_wind_on_btn);
                }

            }else  if(mapItem.getKey().equals("3")){

                if (selectKey.isEmpty() || !selectKey.equals(mapItem.getKey())){
                    dataBinding.imgWind.setImageResource(R.drawable.air_4nd_wind_off_btn);

                }else {
                    dataBinding.imgWind.setImageResource(R.drawable.air_4nd_wind_on_btn);
                }

            }else  if(mapItem.getKey().equals("0")){

                if (selectKey.isEmpty() || !selectKey.equals(mapItem.getKey())){
                    dataBinding.imgWind.setImageResource(R.drawable.air_0nd_wind_off_btn);

                }else {
                    dataBinding.imgWind.setImageResource(R.drawable.air_0nd_wind_on_btn);
                }

            }

        }

        // The text color follows the same selection test as the icon, for every identifier,
        // including rows whose key set no image.
        if (selectKey.isEmpty() || !selectKey.equals(mapItem.getKey())){
            dataBinding.tvName.setTextColor(mContext.getResources().getColor(R.color.colorTextName));
        }else {
            dataBinding.tvName.setTextColor(mContext.getResources().getColor(R.color.colorButton));
        }

        dataBinding.tvName.setText(mapItem.getValue());


        // A new click listener is set on every bind, and it captures this bind's position and
        // mapItem. A later tap therefore reports the values from the most recent bind of the view.
        dataBinding.llWind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The status check comes first, so an offline device shows the offline toast even
                // when power is also not 1.
                if (status != 1 && status != 2){
                    ToastUtil.showLong(App.getInstance(), mContext.getString(R.string.device_offline));
                    return;
                }

                // The device is online but power is not 1, so the power hint is shown and the
                // listener is not called.
                if (power != 1){
                    ToastUtil.showLong(App.getInstance(), mContext.getString(R.string.mine_turn_on_power_hint));

                    return;
                }

                if (mlistener != null){
                mlistener.onItemClick(position,mapItem);
            }

            }
        });


    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }

    /**
     * The whole list is redrawn, because both the old and the new selected rows must change their
     * icon and color.
     */
    public void setSelectKey(String key){
        this.selectKey  = key;
        notifyDataSetChanged();
    }

    /**
     * A list of six WindSpeed items [a,b,c,d,e,f] is shown as [a,e,f,b,c,d]. A list of four
     * WorkMode items is copied in its original order. Any other list, including an empty one, is
     * shown exactly as given. The datas argument must not be null, since its size is read first.
     */
    public void setDatas(List<MapItem> datas) {
        ArrayList<MapItem> checkItems = new ArrayList<>();
        if (datas.size() > 0) {
            MapItem firstItem = datas.get(0);
            // Wind speed options are reordered for display; work modes keep their order
            if (firstItem.getIdentifier().equals("WindSpeed") && datas.size() == 6){
                checkItems.add(datas.get(0));
                checkItems.add(datas.get(4));
                checkItems.add(datas.get(5));
                checkItems.add(datas.get(1));
                checkItems.add(datas.get(2));
                checkItems.add(datas.get(3));
            }else if (firstItem.getIdentifier().equals("WorkMode") && datas.size() == 4){
                checkItems.add(datas.get(0));
                checkItems.add(datas.get(1));
                checkItems.add(datas.get(2));
                checkItems.add(datas.get(3));
            }
        }
        mdatas.clear();
        // checkItems is empty whenever neither pattern matched, so the input list is used
        // unchanged.
        if (checkItems.size() > 0){
            mdatas.addAll(checkItems);
        }else {
            mdatas.addAll(datas);
        }

        notifyDataSetChanged();
    }

    /**
     * Items are added after the existing ones, with no reordering. For example, 6 existing items
     * plus 2 new ones notify the range starting at index 6 with a count of 2. A null argument does
     * nothing.
     */
    public void addDatas(List<MapItem> datas) {
        if (datas != null) {
            mdatas.addAll(datas);
            notifyItemRangeInserted(mdatas.size() - datas.size(), datas.size());
        }
    }

    /**
     * No change is announced here, so the caller must notify the adapter before the new row
     * appears.
     */
    public void addItemData(MapItem datas) {
        mdatas.add(datas);

    }

    /**
     * The position must be between 0 and the item count minus 1, or the list throws.
     */
    public MapItem getItemData(int position) {
        return mdatas.get(position);
    }

    public ArrayList<MapItem> getDatas(){
        return mdatas;
    }


    public class ViewHolder extends BaseBindViewHolder<DeviceWindPpItemBinding> {

        public ViewHolder(DeviceWindPpItemBinding dataBinding) {
            super(dataBinding);
        }

    }



    /**
     * This is called only after a tap passes both the status check and the power check.
     */
    public interface OnItemClickListener {
        void onItemClick(int position, MapItem mapItem);

    }
}
