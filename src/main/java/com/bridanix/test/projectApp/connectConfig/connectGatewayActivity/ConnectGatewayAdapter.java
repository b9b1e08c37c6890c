/*
 * Feeds an ExpandableListView in which each group is a RoomClass and its children are that room's
 * devices. The room list comes from the constructor and can later be swapped for the one held by
 * the DataSingleCase singleton through updateListData. Child rows get a card background that
 * depends on their place in the list, a display name, a to-be-connected marker and a tap handler.
 * activityType decides whether a tap casts the host to ConnectGatewayActivity (0) or to
 * AcceptenceDeviceActivty (1). Group and child views are reused through holders stored in each
 * view's tag.
 */
package com.bridanix.test.projectApp.connectConfig.connectGatewayActivity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bridanix.test.R;
import com.bridanix.test.data.dataClass.DevicesClass;
import com.bridanix.test.data.dataClass.RoomClass;
import com.bridanix.test.projectApp.acceptence.acceptenceDevice.AcceptenceDeviceActivty;
import com.bridanix.test.projectApp.connectConfig.selectGateway.DataSingleCase;

import java.util.ArrayList;

/**
 * 连接网关，房间数据的ExpandableListView
 * 房间作为group（第一级数据），在房间下面的设备作为child(第二级数据)
 */
public class ConnectGatewayAdapter extends BaseExpandableListAdapter {

    private ArrayList<RoomClass> data;
    private Activity mActivity;
    private Integer activityType;

    public ConnectGatewayAdapter(Activity activity, ArrayList<RoomClass> data, Integer type) {
        this.data = data;
        this.mActivity = activity;
        this.activityType = type;
    }

    /**
     * This replaces the list reference with the singleton's room data and redraws every group.
     * Call it after that shared data has changed.
     */
    public void updateListData(){
        data = DataSingleCase.Companion.getInstance().getRoomDatas();
        notifyDataSetChanged();
    }


    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int i) { // i:当前要获取第一级数据的index

        return data.get(i).getDevices().size();
    }

    @Override
    public Object getGroup(int i) {
        return data.get(i);
    }

    @Override
    public Object getChild(int i, int i1) // i:第二级数据的组别，i1:第二级数据的index
    {
        return data.get(i).getDevices().get(i1);
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    /**
     * Every child reports id 0; hasStableIds returns false, so the list does not rely on these
     * ids.
     */
    @Override
    public long getChildId(int i, int i1) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {

        GroupViewHolder mHolder ;
        // A new view is inflated only when no recycled one is offered; otherwise the holder saved
        // in its tag is reused.
        if(view==null){
            view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_connect_device_group_view,viewGroup,false);
            mHolder = new ConnectGatewayAdapter.GroupViewHolder();
            mHolder.roomName = view.findViewById(R.id.roomName);
            view.setTag(mHolder);
        }else{
            mHolder = (ConnectGatewayAdapter.GroupViewHolder) view.getTag();

        }

        RoomClass roomData = data.get(i);
        // A room with no devices keeps its group row but shows an empty name.
        if(roomData.getDevices().size()>0){
            mHolder.roomName.setText(roomData.getRoomName());
        }else{
            mHolder.roomName.setText("");
        }

        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder mHolder;
        if(view==null){
            view = LayoutInflater.from(mActivity).inflate(R.layout.adapter_connect_device_child_view,viewGroup,false);
            mHolder = new ConnectGatewayAdapter.ChildViewHolder();
            mHolder.deviceLayout = view.findViewById(R.id.deviceLayout);
            mHolder.deviceName = view.findViewById(R.id.deviceName);
            mHolder.isConnected = view.findViewById(R.id.nextImg);
            mHolder.tobeConnected = view.findViewById(R.id.connectText);

            view.setTag(mHolder);
        }else{
            mHolder = (ConnectGatewayAdapter.ChildViewHolder) view.getTag();
        }

        // Backgrounds are chosen within each room's device list. One device gets the full card;
        // otherwise the first gets the top piece, the last the bottom piece, and the others the
        // middle piece. For example, a room with 2 devices gets top and bottom.
        if(data.get(groupPosition).getDevices().size() == 1){
            mHolder.deviceLayout.setBackground(mActivity.getDrawable(R.drawable.card_item_bg));
        }else{
            if(childPosition == 0){
                mHolder.deviceLayout.setBackground(mActivity.getDrawable(R.drawable.scene_list_card_top));
            }else{
                if(childPosition == data.get(groupPosition).getDevices().size()-1){
                    mHolder.deviceLayout.setBackground(mActivity.getDrawable(R.drawable.scene_list_card_bottom));
                }else{
                    mHolder.deviceLayout.setBackground(mActivity.getDrawable(R.drawable.scene_list_card));
                }
            }
        }


//        具体的数据在data.get(groupPosition)里面可以找到
        DevicesClass child = (DevicesClass) data.get(groupPosition).getDevices().get(childPosition);
        String nameText ;
        // The nickname is shown when it is non-null and non-empty; otherwise the device name is
        // used.
        if(child.getNickName()!=null && !child.getNickName().isEmpty() ){
            nameText = child.getNickName();
        }else{
            nameText = child.getDeviceName();
        }

        mHolder.deviceName.setText(nameText);

        // Only isConnected() == 1 counts as connected: the marker is hidden and a tap opens the
        // control page in the host activity.
        if(child.isConnected()==1){

            mHolder.tobeConnected.setVisibility(View.INVISIBLE);

            // The listener is reset on each call so that a recycled row never keeps the previous
            // device.
            mHolder.deviceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(activityType == 0){
                        ConnectGatewayActivity mActivtiy = (ConnectGatewayActivity) mActivity;
                        mActivtiy.gotoDeviceControlPage(child);
                    }else if(activityType == 1){
                        AcceptenceDeviceActivty acc = (AcceptenceDeviceActivty) mActivity;
                        acc.goToDeviceConPage(child);
                    }
                }
            });
        }else{
            // An unconnected device shows the marker, and only the activityType 0 host reacts to a
            // tap, by opening the device's H5 page; for type 1 the tap does nothing.
            mHolder.tobeConnected.setVisibility(View.VISIBLE);
            mHolder.deviceLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(activityType == 0){
                        ConnectGatewayActivity mActivtiy = (ConnectGatewayActivity) mActivity;
                        mActivtiy.gotoDeviceH5Page(child);
                    }
                }
            });
        }

        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1)
    {
        return true;
    }

    private class GroupViewHolder{
        TextView roomName;
    }

    private class ChildViewHolder
    {
        ConstraintLayout deviceLayout;
        TextView deviceName;
        ImageView isConnected;
        TextView tobeConnected;
    }


}
