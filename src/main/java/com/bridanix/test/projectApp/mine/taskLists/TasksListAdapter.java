/*
 * Shows a list of houses in a RecyclerView, each row with its creation time, its project and house
 * name, and a status badge. onBindViewHolder picks the row's card background by position and
 * styles the badge by the numeric status, with the label text from DataSingleCase. updateData
 * decides between replacing the list and appending to it. The choice depends on whether the
 * incoming batch contains the house shown first.
 */
package com.bridanix.test.projectApp.mine.taskLists;

import android.app.Activity;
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
import com.bridanix.test.data.dataClass.HouseClass;
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase;
import com.bridanix.test.utils.ext.ExtFunKt;

import java.util.ArrayList;

public class TasksListAdapter extends RecyclerView.Adapter<TasksListAdapter.TasksViewHolder> {

    private LayoutInflater mInflater;
    /**
     * The list passed in is kept, not copied, so clear and addAll in updateData change the
     * caller's list too.
     */
    private ArrayList<HouseClass> houseData;
    private Activity activity;

    public TasksListAdapter(Activity activity, ArrayList<HouseClass> data, Boolean isClick) {
        mInflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.houseData = data;
    }

    @NonNull
    @Override
    public TasksListAdapter.TasksViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View layout = mInflater.inflate(R.layout.adapter_task_list, null);
        return new TasksViewHolder(layout);
    }

    @Override
    public void onBindViewHolder(@NonNull TasksViewHolder holder, int position) {
        HouseClass hc = houseData.get(position);
        holder.timeText.setText(hc.getCreateTime());
        // Project and house names are joined by a hyphen; for example, "P" and "H" give "P-H".
        String nameString = hc.getProjectName()+"-"+hc.getHouseName();
        holder.projectText.setText(nameString);
        // A single row gets the fully rounded card. Otherwise the first row is top-rounded, the
        // last is bottom-rounded and the rest are plain, so with three rows positions 0, 1 and 2
        // get top, middle and bottom.
        if (houseData.size()==1){
            holder.taskItenLayout.setBackground(activity.getDrawable(R.drawable.card_item_bg));
        }else {
            if (position==0){
                holder.taskItenLayout.setBackground(activity.getDrawable(R.drawable.scene_list_card_top));
            }else if (position==houseData.size()-1){
                holder.taskItenLayout.setBackground(activity.getDrawable(R.drawable.scene_list_card_bottom));
            }else {
                holder.taskItenLayout.setBackground(activity.getDrawable(R.drawable.scene_list_card));
            }
        }
        int status  = hc.getHouseStatus();
        String statusString = DataSingleCase.Companion.getInstance().getStatus(status);
        holder.statusText.setText(statusString);
        // Status 5 gets green styling, 3 gets white, and every other value gets red. Each branch
        // sets the dot, the border and the text colour, so a recycled row keeps none of its
        // previous styling.
        if (status == 5){
            Drawable dwActive = ResourcesCompat.getDrawable(activity.getResources(),R.drawable.ic_green_circle,null);
            // setCompoundDrawables draws nothing without bounds, so the dot is sized here to 4 dp
            // square.
            dwActive.setBounds(0,0, ExtFunKt.dpToPx(4f),ExtFunKt.dpToPx(4f));
            holder.statusText.setCompoundDrawables(dwActive,null,null,null);
            holder.statusText.setBackgroundResource(R.drawable.circle_rect_border_green);
            holder.statusText.setTextColor(activity.getResources().getColor(R.color.colorMessageDone));
        }else if(status == 3){
            Drawable dwLeave = ResourcesCompat.getDrawable(activity.getResources(),R.drawable.ic_white_circle,null);
            dwLeave.setBounds(0,0, ExtFunKt.dpToPx(4f),ExtFunKt.dpToPx(4f));
            holder.statusText.setCompoundDrawables(dwLeave,null,null,null);
            holder.statusText.setBackgroundResource(R.drawable.circle_rect_border_white);
            holder.statusText.setTextColor(activity.getResources().getColor(R.color.colorWhite));
        }else {
            Drawable dwLeave = ResourcesCompat.getDrawable(activity.getResources(),R.drawable.ic_red_circle,null);
            dwLeave.setBounds(0,0, ExtFunKt.dpToPx(4f),ExtFunKt.dpToPx(4f));
            holder.statusText.setCompoundDrawables(dwLeave,null,null,null);
            holder.statusText.setBackgroundResource(R.drawable.circle_rect_border_red);
            holder.statusText.setTextColor(activity.getResources().getColor(R.color.colorMessageNotDone));
        }
    }

    @Override
    public int getItemCount() {
        return houseData.size();
    }

    public void updateData(ArrayList<HouseClass> data) {
        Boolean likeData = false;
        // An empty batch clears the list, and when nothing is shown yet the batch becomes the
        // list.
        if (data.size()>0){
            if (houseData.size()>0){
                // If any incoming house has the same id as the current first row, the batch is
                // treated as a fresh first page and replaces the list; otherwise it is appended.
                // For example, with [A, B] shown, incoming [A, C] gives [A, C], while incoming [C,
                // D] gives [A, B, C, D].
                HouseClass houseClass1 = houseData.get(0);
                for (int i=0;i< data.size();i++){
                    HouseClass houseClass = data.get(i);
                    if (houseClass1.getHouseId().equals(houseClass.getHouseId())){
                        likeData = true;
                        break;
                    }
                }
                if (likeData){
                    // The old list is cleared before the adapter switches to the incoming one, so
                    // anything else holding the old list sees it empty.
                    houseData.clear();
                    houseData = data;
                    notifyDataSetChanged();
                    Log.i("***刷新列表houseDataa的数量为：",String.valueOf(houseData.size()));
                }else {
                    houseData.addAll(data);
                    notifyDataSetChanged();
                    Log.i("***houseData的数量为：",String.valueOf(houseData.size()));
                }
            }else {
                houseData.clear();
                houseData = data;
                notifyDataSetChanged();
            }
        }else {
            houseData.clear();
            notifyDataSetChanged();
        }



    }

    /**
     * Holds the row's three text views and the layout whose background marks the row's place in
     * the list.
     */
    public class TasksViewHolder extends RecyclerView.ViewHolder{

        TextView timeText,projectText,statusText;
        ConstraintLayout taskItenLayout;
        public TasksViewHolder(@NonNull View itemView) {
            super(itemView);

            timeText = itemView.findViewById(R.id.timeText);
            projectText = itemView.findViewById(R.id.projectText);
            statusText = itemView.findViewById(R.id.statusText);
            taskItenLayout = itemView.findViewById(R.id.taskItenLayout);


        }
    }
}
