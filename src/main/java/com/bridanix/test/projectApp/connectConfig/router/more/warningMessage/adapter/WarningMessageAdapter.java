/*
 * Feeds an expandable list from an insertion-ordered map of headings to message strings.
 * setMessageList stores the map and copies its keys into an index list, so group position i maps
 * to the i-th key in the map's iteration order. Every count and lookup below reads through that
 * list and map. Group rows show the heading. Child rows show a time and a body split from each
 * string, with backgrounds chosen by position so a group's children read as one card.
 */
package com.bridanix.test.projectApp.connectConfig.router.more.warningMessage.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridanix.test.R;
import com.bridanix.test.projectApp.connectConfig.router.more.warningMessage.WarningMessageActivity;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class WarningMessageAdapter extends BaseExpandableListAdapter {
    private WarningMessageActivity mContext;
    private LayoutInflater mInflater;
    /**
     * Keys are the group headings and values the child entries; a LinkedHashMap keeps groups in
     * the order the map was filled.
     */
    private LinkedHashMap<String, ArrayList<String>> messageList;
    /**
     * Keys of messageList in iteration order, so list index i is group i; rebuilt on every
     * setMessageList call.
     */
    private ArrayList<String> ketList;

    public WarningMessageAdapter(WarningMessageActivity mContext) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        ketList = new ArrayList<>();
    }

    /**
     * Only the reference is kept, so keys added to the map later do not appear in ketList until
     * this is called again.
     */
    public void setMessageList(LinkedHashMap<String, ArrayList<String>> messageList) {
        this.messageList = messageList;
        dealKeyList();
    }

    private void dealKeyList() {
        // Clearing first drops keys from an earlier map: keys "A","B" followed by a map holding
        // only "C" gives ["C"].
        ketList.clear();
        for (String s : messageList.keySet()) {
            ketList.add(s);
        }
    }

    @Override
    public int getGroupCount() {
        return messageList.keySet().size();
    }

    @Override
    public int getChildrenCount(int i) {
        return messageList.get(ketList.get(i)).size();
    }

    @Override
    public Object getGroup(int i) {
        // Returns the group's child list, not its heading string.
        return messageList.get(ketList.get(i));
    }

    @Override
    public Object getChild(int i, int i1) {
        return messageList.get(ketList.get(i)).get(i1);
    }

    @Override
    public long getGroupId(int i) {
        // Ids are plain positions, and child ids repeat across groups; hasStableIds returning
        // false keeps the list from relying on them across data changes.
        return i;
    }

    @Override
    public long getChildId(int i, int i1) {
        return i1;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int i, boolean b, View view, ViewGroup viewGroup) {
        // View-holder reuse: a recycled row already carries its holder in its tag, so views are
        // looked up only when a row is first inflated.
        GroupViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.device_message_warning_item_layout, null, true);
            holder = new GroupViewHolder();
            holder.tvWarningMessage = view.findViewById(R.id.tv_warning_message);
            view.setTag(holder);
        } else {
            holder = (GroupViewHolder) view.getTag();
        }
        holder.tvWarningMessage.setText(ketList.get(i));
        return view;
    }

    @Override
    public View getChildView(int i, int i1, boolean b, View view, ViewGroup viewGroup) {
        ChildViewHolder holder = null;
        if (view == null) {
            view = mInflater.inflate(R.layout.device_message_warning_child_layout, null, true);
            holder = new ChildViewHolder();
            holder.rlChild = view.findViewById(R.id.rl_child);
            holder.tvMessageTime = view.findViewById(R.id.tv_message_time);
            holder.tvMessageBody = view.findViewById(R.id.tv_message_body);
            holder.vLine = view.findViewById(R.id.v_line);
            view.setTag(holder);
        } else {
            holder = (ChildViewHolder) view.getTag();
        }

        ArrayList<String> array = (ArrayList<String>) messageList.get(ketList.get(i));
        // Each entry is split at its first space: the time before it and the body after it, so
        // "10:00 Alarm raised" gives "10:00" and "Alarm raised".
        String time = array.get(i1).split(" ", 2)[0];
        String messageBody = array.get(i1).split(" ", 2)[1];
        // replace removes every occurrence of the product name, not only the leading one: with
        // product "Plug", "Plug off Plug" becomes " off ".
        if (messageBody.startsWith(mContext.getProductNameByDevice())) {
            messageBody = messageBody.replace(mContext.getProductNameByDevice(), "");
        }
        holder.tvMessageTime.setText(time);
        holder.tvMessageBody.setText(messageBody);
        // A lone child gets a full card with no divider; otherwise the first child gets the top
        // card, the last gets the bottom card with no divider, and any in between get the plain
        // card. For three children this gives top, middle, bottom.
        if (array.size() == 1) {
            holder.rlChild.setBackground(mContext.getDrawable(R.drawable.card_item_bg));
            holder.vLine.setVisibility(View.GONE);
        } else if (i1 == 0) {
            holder.rlChild.setBackground(mContext.getDrawable(R.drawable.scene_list_card_top));
            holder.vLine.setVisibility(View.VISIBLE);
        } else if (i1 == (array.size() - 1)) {
            holder.rlChild.setBackground(mContext.getDrawable(R.drawable.scene_list_card_bottom));
            holder.vLine.setVisibility(View.GONE);
        } else {
            holder.rlChild.setBackground(mContext.getDrawable(R.drawable.scene_list_card));
            holder.vLine.setVisibility(View.VISIBLE);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Children cannot be selected, so tapping a message row does nothing.
        return false;
    }


    private class GroupViewHolder {
        TextView tvWarningMessage;
    }

    private class ChildViewHolder {
        RelativeLayout rlChild;
        TextView tvMessageTime;
        TextView tvMessageBody;
        View vLine;
    }
}
