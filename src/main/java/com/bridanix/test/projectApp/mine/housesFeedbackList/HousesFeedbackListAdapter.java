/*
 * Shows a RecyclerView list of house feedback entries, binding each entry's creation time, house
 * name, status and problem type into a row. Rows get backgrounds based on their position so the
 * list reads as one card. The status picks a label and a colour style, and the type text is looked
 * up through the shared DataSingleCase instance. updateData receives each new page from the caller
 * and uses ids to decide whether the page is a refreshed first page, which replaces the list, or a
 * following page, which is appended.
 */
package com.bridanix.test.projectApp.mine.housesFeedbackList;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.test.R;
import com.bridanix.test.data.dataClass.ProsTypeClass;
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase;
import com.bridanix.test.utils.ext.ExtFunKt;

import java.util.List;

public class HousesFeedbackListAdapter extends RecyclerView.Adapter<HousesFeedbackListAdapter.HousesFeedbackViewHolder> {
    private Activity activity;
    private LayoutInflater mInflater;
    private List<ProsTypeClass> houseData;
    public HousesFeedbackListAdapter(Activity activity,List<ProsTypeClass> houseData){
        this.activity = activity;
        this.houseData = houseData;
        mInflater = LayoutInflater.from(activity);
    }
    @NonNull
    @Override
    public HousesFeedbackViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.adapter_houses_feedback,null);
        return new HousesFeedbackListAdapter.HousesFeedbackViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull HousesFeedbackViewHolder holder, int position) {
        ProsTypeClass houses = houseData.get(position);
        // The creation time is shown exactly as the string it arrives in; nothing is formatted
        // here.
        String timeMs = houses.getCreateTime();
        holder.timeText.setText(timeMs);
        holder.projectText.setText(houses.getHouseName());
        // A single row is fully rounded. Otherwise the first row gets the top piece, the last row
        // the bottom piece, and the rest the plain piece. For 2 rows that gives 0 top and 1
        // bottom.
        if (houseData.size() == 1) {
            //一个房屋是个整圆
            holder.feedbackAdapter.setBackground(activity.getDrawable(R.drawable.card_item_bg));
        } else {
            if (position == 0) {
                //第一个是上半圆，即圆角在外部
                holder.feedbackAdapter.setBackground(activity.getDrawable(R.drawable.scene_list_card_top));
            } else if (position == houseData.size() - 1) {
                //最后一个是下半圆，即圆角在外部
                holder.feedbackAdapter.setBackground(activity.getDrawable(R.drawable.scene_list_card_bottom));
            } else {
                holder.feedbackAdapter.setBackground(activity.getDrawable(R.drawable.scene_list_card));
            }
        }
        // Statuses 0 and 1 keep the row's default styling. Status 2 gets green styling, and every other
        // value, negatives included, gets red styling.
        holder.statusText.setCompoundDrawables(null,null,null,null);
        // Holders are reused, so the row's defaults are restored first. Without this, a row that
        // showed status 2 or 5 would keep its green or red styling when rebound to status 0.
        holder.statusText.setBackground(holder.defaultStatusBg);
        holder.statusText.setTextColor(holder.defaultStatusColor);
        if(houses.getStatus() == 0){
            holder.statusText.setText("未处理");
        }else if(houses.getStatus() ==1){
            holder.statusText.setText("处理中");
        }else if(houses.getStatus() == 2){
            holder.statusText.setText("已处理");
            Drawable drawable = ResourcesCompat.getDrawable(activity.getResources(),R.drawable.ic_green_circle,null);
            // The bounds are a fixed 4dp square converted to pixels, not the drawable's own size.
            drawable.setBounds(0,0, ExtFunKt.dpToPx(4.0F), ExtFunKt.dpToPx(4.0F));
            holder.statusText.setCompoundDrawables(drawable,null,null,null);
            holder.statusText.setBackgroundResource(R.drawable.circle_rect_border_green);
            holder.statusText.setTextColor(activity.getResources().getColor(R.color.colorMessageDone));
        }else{
            Drawable drawable = ResourcesCompat.getDrawable(activity.getResources(),R.drawable.ic_red_circle,null);
            drawable.setBounds(0,0, ExtFunKt.dpToPx(4.0F), ExtFunKt.dpToPx(4.0F));
            holder.statusText.setCompoundDrawables(drawable,null,null,null);
            holder.statusText.setBackgroundResource(R.drawable.circle_rect_border_red);
            holder.statusText.setTextColor(activity.getResources().getColor(R.color.colorMessageNotDone));
        }
        // The shared DataSingleCase instance turns the numeric type into display text.
        String proType = DataSingleCase.Companion.getInstance().getProType(houses.getType());
        holder.typeText.setText(proType);
    }

    @Override
    public int getItemCount() {
        return houseData.size();
    }
    public class HousesFeedbackViewHolder extends RecyclerView.ViewHolder{
        TextView timeText;
        TextView projectText;
        TextView statusText;
        TextView typeText;
        ConstraintLayout feedbackAdapter;
        Drawable defaultStatusBg;
        ColorStateList defaultStatusColor;
        public HousesFeedbackViewHolder(@NonNull View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.proTime);
            projectText = itemView.findViewById(R.id.proPosition);
            statusText = itemView.findViewById(R.id.proStatus);
            // The background and colour are captured once, before any binding, so they hold the
            // layout's own styling for the reset in onBindViewHolder.
            defaultStatusBg = statusText.getBackground();
            defaultStatusColor = statusText.getTextColors();
            typeText = itemView.findViewById(R.id.proType);
            feedbackAdapter = itemView.findViewById(R.id.feedbackAdapter);
        }
    }
    /**
     * An empty page clears the list. Otherwise, if rows are already held, the id of the current
     * first row is searched for in the new page. A match means the list restarted from the top, so
     * the page replaces it; no match means the page is the next one, so it is appended. For
     * example, while holding ids 1 to 10, a page containing id 1 replaces the list, and a page of
     * 11 to 20 appends to give 20 rows.
     */
    public void updateData(List<ProsTypeClass> houseData){
        if(houseData.size()> 0){
            if(this.houseData.size()>0){
                Boolean isRefresh = false;
                ProsTypeClass cInfo = this.houseData.get(0);
                for (int i = 0;i < houseData.size();i++){
                    ProsTypeClass tInfo = houseData.get(i);
                    // The current first row's id must not be null, since equals is called on it.
                    if(cInfo.getId().equals(tInfo.getId())){
                        isRefresh = true;
                        break;
                    }
                }
                if(isRefresh){
                    //刷新列表
                    this.houseData.clear();
                    this.houseData = houseData;
                    notifyDataSetChanged();
                    Log.i("***刷新列表houseDataa的数量为：", String.valueOf(this.houseData.size()));
                }else{
                    //上拉加载
                    this.houseData.addAll(houseData);
                    notifyDataSetChanged();
                    Log.i("***houseData的数量为：",String.valueOf(this.houseData.size()));
                }
            }else{
                //首次加载
                this.houseData.clear();
                this.houseData = houseData;
                notifyDataSetChanged();
            }
        }else{
            // The held list is emptied in place rather than replaced.
            this.houseData.clear();
            notifyDataSetChanged();
        }
    }
}
