/*
 * Fills a list of timer rows from a timer list shared with TimerListActivity. Each row shows the
 * timer's time, an on or off label followed by the repeat text from the activity, and a switch
 * that mirrors the enable flag. Rows are swipeable SlideLayouts. Tapping the revealed menu
 * notifies the activity, removes the entry from the shared list and refreshes. The adapter also
 * tracks the one open row, so that moving a different row closes the open one.
 */
package com.bridanix.test.projectApp.connectConfig.router.timer.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridanix.test.R;
import com.bridanix.test.component.AmeliaOutletTimerDataBean;
import com.bridanix.test.component.SlideLayout;
import com.bridanix.test.component.SwitchView;
import com.bridanix.test.projectApp.connectConfig.router.timer.TimerListActivity;

import java.util.List;

public class TimerListAdapter extends BaseAdapter {
    private LayoutInflater mInflater;
    private List<AmeliaOutletTimerDataBean> timerList;
    /**
     * The activity serves both as the Context for the inflater and strings and as the target for
     * getShowRepeatContent, deleteTimerItem and enableTime.
     */
    private TimerListActivity mContext;

    public TimerListAdapter(TimerListActivity mContext, List<AmeliaOutletTimerDataBean> timerList) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        // The list is kept by reference, so deletions in getView also change the caller's list.
        this.timerList = timerList;
    }

    @Override
    public int getCount() {
        return timerList.size();
    }

    @Override
    public Object getItem(int position) {
        return timerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after a deletion every later row's id moves down by one.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        View view = null;
        AmeliaOutletTimerDataBean bean = timerList.get(position);
        if (null == convertView) {
            holder = new ViewHolder();
            // Inflated without a parent. The layout's root must be a SlideLayout, because the view
            // is cast to one further down.
            view = mInflater.inflate(R.layout.device_timer_list_item_layout, null, true);
            holder.tvTimerState = (TextView) view.findViewById(R.id.tv_timer_state);
            holder.tvTimer = (TextView) view.findViewById(R.id.tv_timer);
            holder.svSwitchState = (SwitchView) view.findViewById(R.id.sv_switch_state);
            holder.content = (LinearLayout) view.findViewById(R.id.content);
            holder.menu = (RelativeLayout) view.findViewById(R.id.menu);
            holder.vLine = (View) view.findViewById(R.id.v_line);
            view.setTag(holder);

        } else {
            view = (View) convertView;
            holder = (ViewHolder) view.getTag();
        }
        holder.tvTimer.setText(bean.getTime());
        String tips = mContext.getString(R.string.scene_state_start);
        // Only onOff == 0 selects the close label; any other value keeps the start label.
        if (bean.getOnOff() == 0) {
            tips = mContext.getString(R.string.scene_state_close);
        }

        // The label and the repeat text are joined with two spaces, for example "<start label>
        // <repeat text>".
        holder.tvTimerState.setText(tips + "  " + mContext.getShowRepeatContent(bean.getRepeat()));
        final SlideLayout item = (SlideLayout) view;
        item.setOnStateChangeListener(new MyOnStateChangeListener());
        // Listeners are set again on every bind, so a recycled row always acts on its current
        // position and bean.
        holder.menu.setOnClickListener(v -> {
            item.closeMenu();
            // The activity receives the position before the bean is removed, while it still refers
            // to this entry. The removal is by object, and notifyDataSetChanged then rebinds the
            // shifted rows.
            mContext.deleteTimerItem(position);
            timerList.remove(bean);
            notifyDataSetChanged();
        });
        // Passes the timer's ID, the new switch state and the enable value the bean held when the
        // row was bound.
        holder.svSwitchState.setOnSwitchStateChangeListener(
                (isOn) -> mContext.enableTime(bean.getID(), isOn, bean.getEnable()));

        // An enable value of 0 shows the switch off; any other value shows it on.
        if (bean.getEnable() == 0) {
            holder.svSwitchState.setOn(false);
        } else {
            holder.svSwitchState.setOn(true);
        }
        return view;
    }

    /**
     * The row whose menu is currently open, or null when none is open. The listener callbacks set
     * and clear it.
     */
    public SlideLayout slideLayout = null;

    class MyOnStateChangeListener implements SlideLayout.OnStateChangeListener {

        @Override
        public void onOpen(SlideLayout layout) {
            slideLayout = layout;
        }

        @Override
        public void onMove(SlideLayout layout) {
            if (slideLayout != null && slideLayout != layout) {
                //当前右侧菜单是开着的，且不是本次的layout，就让它的菜单关闭
                slideLayout.closeMenu();
            }
        }

        @Override
        public void onClose(SlideLayout layout) {
            // The reference is cleared only when the row closing is the tracked one, so closing an
            // older row does not drop track of a newer open row.
            if (slideLayout == layout) {
                slideLayout = null;
            }
        }

    }

    public class ViewHolder {
        TextView tvTimerState;
        TextView tvTimer;
        SwitchView svSwitchState;
        LinearLayout content;
        RelativeLayout menu;
        View vLine;
    }
}
