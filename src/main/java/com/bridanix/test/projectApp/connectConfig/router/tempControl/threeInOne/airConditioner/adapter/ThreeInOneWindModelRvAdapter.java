/*
 * Renders selectable air-conditioner option buttons, each backed by a MapItem. The item's
 * identifier (Mode_1, FanSpeed_1, FanDirection_1, WorkMode_1 or WindSpeed_1) picks an image
 * family, and its key picks the image within that family. A single selectKey string marks the
 * chosen option: rows whose key equals it get the "on" image and button colour, and the others get
 * the "off" image and normal text colour. Callers load rows with setDatas or addDatas, mark the
 * choice with setSelectKey, and receive taps through OnItemClickListener. Taps are forwarded only
 * while status is 1 or 2; otherwise an offline toast is shown.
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

import com.bridanix.test.App;
import com.bridanix.test.R;
import com.bridanix.test.data.dataClass.MapItem;
import com.bridanix.test.databinding.DeviceWindPpItemBinding;
import com.bridanix.test.projectApp.connectConfig.ilop.adapter.BaseBindViewHolder;
import com.bridanix.test.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ThreeInOneWindModelRvAdapter extends RecyclerView.Adapter<ThreeInOneWindModelRvAdapter.ViewHolder> {
    /**
     * Backing list owned by the adapter; setDatas copies entries into it, and getDatas returns
     * this same list object.
     */
    private ArrayList<MapItem> mdatas;
    private ThreeInOneWindModelRvAdapter.OnItemClickListener mlistener;
    private Context mContext;
    /**
     * Empty means nothing is selected. It is compared with keys only, not identifiers, so
     * selectKey "2" would highlight both a Mode_1 key "2" and a FanSpeed_1 key "2" if both were
     * listed.
     */
    private String selectKey = "";
    private Handler mHandler = new Handler();
    private String productPK =null;
    /**
     * Starts at 1 so that taps reach the listener until setStatues sets another value.
     */
    private int status=1;

    public ThreeInOneWindModelRvAdapter(Context context) {
        this.mContext = context;
        mdatas = new ArrayList<MapItem>();
    }

    /**
     * item点击事件
     */
    public void setOnItemClickListener(ThreeInOneWindModelRvAdapter.OnItemClickListener listener) {
        this.mlistener = listener;
    }

    public void setproductPK(String productPK) {
        this.productPK = productPK;
    }

    /**
     * Only 1 and 2 let taps through to the listener; any other value makes a tap show the offline
     * toast instead.
     */
    public void setStatues(int status) {
        this.status = status;
    }

    @Override
    public ThreeInOneWindModelRvAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        DeviceWindPpItemBinding windItemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.device_wind_pp_item, parent, false);
        return new ThreeInOneWindModelRvAdapter.ViewHolder(windItemBinding);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // Identifier and key are dereferenced with equals, so every item must carry a non-null
        // identifier and key.
        final MapItem item = mdatas.get(position);
        DeviceWindPpItemBinding windItemBinding = holder.getViewDataBinding();

        // The same key maps to different images under different identifiers. For example, key "1"
        // gives air_auto_mode under Mode_1, air_hot_mode under WorkMode_1 and air_auto_wind under
        // FanSpeed_1. A key not listed for its identifier sets no image, so the view keeps
        // whatever image it last had.
        if (item.getIdentifier().equals("Mode_1")) {

            if (item.getKey().equals("1")) {
                // The "on" image is used only when a selection exists and equals this row's key;
                // every other case gets the "off" image.
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_auto_mode_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_auto_mode_off_btn);
                }
            } else if (item.getKey().equals("2")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_cold_mode_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_cold_mode_off_btn);
                }
            } else if (item.getKey().equals("4")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_humidity_mode_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_humidity_mode_off_btn);
                }
            } else if (item.getKey().equals("8")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_wind_pull_mode_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_wind_pull_mode_off_btn);
                }
            } else if (item.getKey().equals("16")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_hot_mode_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_hot_mode_off_btn);
                }
            }

        } else if (item.getIdentifier().equals("FanSpeed_1")) {
            if (item.getKey().equals("1")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_auto_wind_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_auto_wind_off_btn);
                }
            } else if (item.getKey().equals("2")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_3rd_wind_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_3rd_wind_off_btn);
                }
            } else if (item.getKey().equals("4")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_2nd_wind_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_2nd_wind_off_btn);
                }
            } else if (item.getKey().equals("8")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_1nd_wind_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_1nd_wind_off_btn);
                }
            }

        } else if (item.getIdentifier().equals("FanDirection_1")) {
            if (item.getKey().equals("0")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_diretion_one_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_diretion_one_off_btn);
                }
            } else if (item.getKey().equals("2")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_diretion_two_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_diretion_two_off_btn);
                }
            } else if (item.getKey().equals("4")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_diretion_three_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_diretion_three_off_btn);
                }
            } else if (item.getKey().equals("6")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_diretion_four_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_diretion_four_off_btn);
                }
            } else if (item.getKey().equals("8")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_diretion_five_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_diretion_five_off_btn);
                }
            } else if (item.getKey().equals("10")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_diretion_six_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_diretion_six_off_btn);
                }
            } else if (item.getKey().equals("12")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_diretion_seven_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_diretion_seven_off_btn);
                }
            }else if (item.getKey().equals("1")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_diretion_auto_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_diretion_auto_off_btn);
                }
            }

        } else if (item.getIdentifier().equals("WorkMode_1")) {
            if (item.getKey().equals("1")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_hot_mode_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_hot_mode_off_btn);
                }
            } else if (item.getKey().equals("2")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_cold_mode_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_cold_mode_off_btn);
                }
            } else if (item.getKey().equals("4")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_wind_pull_mode_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_wind_pull_mode_off_btn);
                }
            } else if (item.getKey().equals("8")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_humidity_mode_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_humidity_mode_off_btn);
                }
            }
        } else if (item.getIdentifier().equals("WindSpeed_1")) {
            if (item.getKey().equals("0")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_auto_wind_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_auto_wind_off_btn);
                }
            } else if (item.getKey().equals("1")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_1nd_wind_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_1nd_wind_off_btn);
                }
            } else if (item.getKey().equals("2")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_2nd_wind_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_2nd_wind_off_btn);
                }
            } else if (item.getKey().equals("3")) {
                if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_3nd_wind_on_btn);
                } else {
                    windItemBinding.imgWind.setImageResource(R.drawable.air_3nd_wind_off_btn);
                }
            }
        }


        // Text colour uses the same selection test as the image, whether or not the identifier or
        // key matched an image above.
        if (!selectKey.isEmpty() && selectKey.equals(item.getKey())) {
            windItemBinding.tvName.setTextColor(mContext.getResources().getColor(R.color.colorButton));
        } else {
            windItemBinding.tvName.setTextColor(mContext.getResources().getColor(R.color.colorTextName));
        }

        // The item's value is the visible label under the image.
        windItemBinding.tvName.setText(item.getValue());
        windItemBinding.llWind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status gates the tap: 1 or 2 forward it to the listener (if one is set), and any
                // other status shows the offline message.
                if (status == 1 || status == 2) {
                    if (mlistener != null) {
                        // Passes the position and item captured when this row was bound.
                        mlistener.onItemClick(position, item);
                    }
                }else {
                    ToastUtil.showLong(App.getInstance(),mContext.getString(R.string.device_offline));
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        return mdatas.size();
    }

    /**
     * Every row's on/off look depends on selectKey, so all rows are rebound.
     */
    public void setSelectKey(String selectKey) {
        this.selectKey = selectKey;
        notifyDataSetChanged();
    }


    /**
     * 设置数据
     */
    public void setDatas(List<MapItem> datas) {
        // Replaces the contents in place, so a list obtained earlier from getDatas stays the live
        // one. Unlike addDatas, datas must not be null here.
        this.mdatas.clear();
        this.mdatas.addAll(datas);
        notifyDataSetChanged();
    }


    /**
     * 加载更多
     */
    public void addDatas(List<MapItem> datas) {
        if (datas != null) {
            mdatas.addAll(datas);
            // The start index is computed after appending: with 4 rows and 3 new ones, size
            // becomes 7, so the insert is reported at 4 with count 3.
            notifyItemRangeInserted(mdatas.size() - datas.size(), datas.size());
        }
    }

    /**
     * 添加数据
     */
    public void addItemData(MapItem item) {
        // No change is reported here, so the caller must notify the adapter before the new row
        // appears.
        mdatas.add(item);
    }

    /**
     * 获取数据
     */
    public MapItem getItemData(int position) {
        // Position must be within 0 to size-1, or the list throws IndexOutOfBoundsException.
        return mdatas.get(position);
    }

    /**
     * 获取所有数据
     */
    public ArrayList<MapItem> getDatas() {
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
     * Receives the bound position and item for a tap, and only while status allows it.
     */
    public interface OnItemClickListener {
        void onItemClick(int positon, MapItem item);
    }

}
