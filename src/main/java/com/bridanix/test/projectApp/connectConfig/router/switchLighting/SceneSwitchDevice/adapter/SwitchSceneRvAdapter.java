/*
 * Shows a scene switch's buttons as a RecyclerView list, one row per SceneDeviceBindBean, and
 * reports taps to an OnSceneItemClickListener. setDatas replaces the stored list and reorders
 * four- or six-item inputs. onBindViewHolder reads that stored list by position, so every position
 * handed to the listener indexes the stored order. Each row gets its height from the item count
 * and the product key given at construction, and its label from the bound scene's name. For some
 * product keys it also gets a fixed name and icon chosen by position.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.SceneSwitchDevice.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.test.R;
import com.bridanix.test.data.dataClass.SceneDeviceBindBean;
import com.bridanix.test.databinding.SwitchScencItemBinding;
import com.bridanix.test.projectApp.connectConfig.ilop.adapter.BaseBindViewHolder;
import com.bridanix.test.utils.CommentUtil;

import java.util.ArrayList;
import java.util.List;

public class SwitchSceneRvAdapter extends RecyclerView.Adapter<SwitchSceneRvAdapter.ViewHolder> {

    /**
     * Backing list in display order; setDatas, addDatas and addItemData write to it, and getDatas
     * hands out this same object, so edits through that reference change what the rows show.
     */
    private ArrayList<SceneDeviceBindBean> mdatas;
    private Context mContext;
    private OnSceneItemClickListener mlistener;
    private boolean isChange = false;
    private Handler mHandler = new Handler();
    /**
     * Product key compared against string resources in onBindViewHolder to pick row height, labels
     * and icons; it must be non-null, since equals is called on it.
     */
    private String productPK;

    public SwitchSceneRvAdapter(Context context,String productPK) {
        mContext = context;
        mdatas = new ArrayList<>();
        this.productPK = productPK;
    }

    public void setOnSceneItemClickListener(OnSceneItemClickListener listener) {
        mlistener = listener;
    }


    public class ViewHolder extends BaseBindViewHolder<SwitchScencItemBinding> {

        public ViewHolder(SwitchScencItemBinding viewDataBinding) {
            super(viewDataBinding);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        SwitchScencItemBinding switchScencItemBinding = DataBindingUtil.inflate(inflater, R.layout.switch_scenc_item, parent, false);
        return new ViewHolder(switchScencItemBinding);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SceneDeviceBindBean bean = mdatas.get(position);
        SwitchScencItemBinding viewDataBinding = holder.getViewDataBinding();
        // The params object is changed in place; when the item count is odd no branch below
        // touches it, so the height stays as inflated or as last set on this recycled view.
        ViewGroup.LayoutParams lp = viewDataBinding.llScene.getLayoutParams();
        // For even counts, two items give 140dp for the keys listed below and 280dp for any other
        // key, while larger even counts such as 4 or 6 give 140dp per row.
        if(getItemCount()%2 == 0){
            if(getItemCount() == 2) {
                if (productPK.equals(mContext.getString(R.string.device_pk_home_switch_amelia))
                        || productPK.equals(mContext.getString(R.string.device_pk_home_switch_amelia_debug))
                        || productPK.equals(mContext.getString(R.string.device_pk_sleep_scene_switch_amelia))
                        || productPK.equals(mContext.getString(R.string.device_pk_sleep_scene_switch_amelia_debug))
                        || productPK.equals(mContext.getString(R.string.device_pk_two_scene_switch_amelia_debug))
                        || productPK.equals(mContext.getString(R.string.device_pk_two_scene_switch_amelia))) {
                    lp.height = CommentUtil.dip2px(mContext, 140f);
                } else {
                    lp.height = CommentUtil.dip2px(mContext, 280f);
                }
            }else{
                lp.height = CommentUtil.dip2px(mContext, 140f);
            }
        }
        viewDataBinding.tvScene.setTextColor(mContext.getResources().getColor(R.color.colorTextName));
        // A row counts as unbound when it has no scene or the scene id is null or empty; it then
        // shows the not-bound text whether or not a destination MAC is set, and otherwise shows
        // the scene's name.
        if(bean.getSceneBean() == null || bean.getSceneBean().getSceneId() == null || bean.getSceneBean().getSceneId().isEmpty()){
            if(bean.getDestMac() == null || bean.getDestMac().isEmpty()){
                viewDataBinding.tvScene.setText(mContext.getString(R.string.device_scene_switch_not_bind));
            }else{
                viewDataBinding.tvScene.setText(mContext.getString(R.string.device_scene_switch_not_bind));
            }
        }else{
            viewDataBinding.tvScene.setText(bean.getSceneBean().getName());
        }
        // Keys matched here get a visible name and icon chosen by position; for this pair,
        // position 1 is the get-up button and every other position is the sleep button.
        if(productPK.equals(mContext.getString(R.string.device_pk_sleep_scene_switch)) || productPK.equals(mContext.getString(R.string.device_pk_sleep_scene_switch_debug))){
            viewDataBinding.imgScene.setVisibility(View.VISIBLE);
            viewDataBinding.tvName.setVisibility(View.VISIBLE);
            if (position == 1) {
                viewDataBinding.tvName.setText(mContext.getString(R.string.device_get_up_scene));
                viewDataBinding.imgScene.setImageResource(R.drawable.device_switch_scene_getup_btn);
            } else {
                viewDataBinding.tvName.setText(mContext.getString(R.string.device_sleep_scene));
                viewDataBinding.imgScene.setImageResource(R.drawable.device_switch_scene_sleep_btn);
            }
        }else if(productPK.equals(mContext.getString(R.string.device_pk_sleep_scene_switch_amelia)) || productPK.equals(mContext.getString(R.string.device_pk_sleep_scene_switch_amelia_debug))) {
            viewDataBinding.imgScene.setVisibility(View.VISIBLE);
            viewDataBinding.tvName.setVisibility(View.VISIBLE);
            if (position == 0) {
                viewDataBinding.tvName.setText(mContext.getString(R.string.device_get_up_scene));
                viewDataBinding.imgScene.setImageResource(R.drawable.device_switch_scene_getup_btn);
            } else {
                viewDataBinding.tvName.setText(mContext.getString(R.string.device_sleep_scene));
                viewDataBinding.imgScene.setImageResource(R.drawable.device_switch_scene_sleep_btn);
            }
        }else if (productPK.equals(mContext.getString(R.string.device_pk_home_switch)) || productPK.equals(mContext.getString(R.string.device_pk_home_switch_amelia_debug)) || productPK.equals(mContext.getString(R.string.device_pk_home_switch_debug)) || productPK.equals(mContext.getString(R.string.device_pk_home_switch_amelia))) {
            viewDataBinding.imgScene.setVisibility(View.VISIBLE);
            viewDataBinding.tvName.setVisibility(View.VISIBLE);
            if (position == 0) {
                viewDataBinding.tvName.setText(mContext.getString(R.string.elevator_back_home));
                viewDataBinding.imgScene.setImageResource(R.drawable.device_switch_scene_backhome_btn);
            } else {
                viewDataBinding.tvName.setText(mContext.getString(R.string.elevator_leave_home));
                viewDataBinding.imgScene.setImageResource(R.drawable.device_switch_scene_outhome_btn);
            }
        }else{
            // Setting GONE here also clears visibility that an earlier bind left on a recycled
            // holder.
            viewDataBinding.imgScene.setVisibility(View.GONE);
            viewDataBinding.tvName.setVisibility(View.GONE);

        }

        // The listener captures this bind's position and bean, which index the stored, possibly
        // reordered list; for example, after setDatas([a,b,c,d]) a tap on position 1 reports c.
        // With no listener set, taps do nothing.
        viewDataBinding.llScene.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mlistener != null) {
                    isChange = false;
                    mlistener.onSceneItemClick(position, bean);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mdatas.size();
    }


    /**
     * The argument must be non-null since its size is read; its elements are copied into the
     * backing list, which is cleared first, and then the whole list is redrawn.
     */
    public void setDatas(List<SceneDeviceBindBean> mdatas) {
        isChange = true;
        this.mdatas.clear();
        // Reorder so the two-column grid shows the buttons column by column
        if(mdatas.size() == 4) {
            List<SceneDeviceBindBean> list = new ArrayList<>();
            list.add(mdatas.get(0));
            list.add(mdatas.get(2));
            list.add(mdatas.get(1));
            list.add(mdatas.get(3));
            this.mdatas.addAll(list);
        }else if(mdatas.size() == 6) {
            List<SceneDeviceBindBean> list = new ArrayList<>();
            list.add(mdatas.get(0));
            list.add(mdatas.get(2));
            list.add(mdatas.get(4));
            list.add(mdatas.get(1));
            list.add(mdatas.get(3));
            list.add(mdatas.get(5));
            this.mdatas.addAll(list);
        }else {
            this.mdatas.addAll(mdatas);
        }
        notifyDataSetChanged();
    }

    /**
     * Null input is ignored. The insert range starts at the old size, so 3 existing items plus 2
     * added notifies positions 3 and 4, and the appended items are not reordered.
     */
    public void addDatas(List<SceneDeviceBindBean> deviceBindBeanlist) {
        if (deviceBindBeanlist != null) {
            mdatas.addAll(deviceBindBeanlist);
            notifyItemRangeInserted(mdatas.size() - deviceBindBeanlist.size(), deviceBindBeanlist.size());
        }
    }

    /**
     * Appends without any notify call, so the rows on screen change only when a later notify or
     * setDatas refreshes them.
     */
    public void addItemData(SceneDeviceBindBean bean) {
        mdatas.add(bean);
    }

    public SceneDeviceBindBean getItemData(int position) {
        return mdatas.get(position);
    }

    public ArrayList<SceneDeviceBindBean> getDatas() {
        return mdatas;
    }

    /**
     * Receives the tapped row's position in the stored order, together with its bean.
     */
    public interface OnSceneItemClickListener {
        void onSceneItemClick(int position, SceneDeviceBindBean bean);
    }

}
