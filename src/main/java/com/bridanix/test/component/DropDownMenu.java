/*
 * Shows an adapter-backed list in a PopupWindow anchored below a view, with one extra fixed row
 * under the list. The constructor inflates the layout and wires both click paths, so every setter
 * works right after construction. Each click goes to the one stored listener and then dismisses
 * the popup. show and showDownCenter recompute the list height from maxCount, close the keyboard
 * and refresh the adapter before displaying. Calls made while the popup is already showing, or
 * while the adapter is null or empty, return without effect.
 */
package com.bridanix.test.component;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.bridanix.test.R;
import com.bridanix.test.utils.DensityUtil;
import com.bridanix.test.utils.KeyBoardUtil;
import com.bridanix.test.utils.ResUtil;
import com.bridanix.test.utils.ViewMeasureUtil;

// 组件： 下拉菜单
public class DropDownMenu {

    /**
     * Owns the inflated layout; listView and the last-row views below are children of that same
     * layout, so they stay valid for the object's whole life.
     */
    private PopupWindow popupWindow;
    private ListView listView;
    private Context context;
    private BaseAdapter adapter;
    /**
     * Shared by list rows and the last row; null means clicks only dismiss the popup.
     */
    private OnItemClickListener listener;
    /**
     * Row limit applied on each show through setHeightCount; the default 0 lets the list wrap its
     * content.
     */
    private int maxCount;
    /**
     * Row outside the ListView, shown below it with lastLine as its divider.
     */
    private View lastMenu;
    private ImageView ivLastMenu;
    private TextView tvLastMenu;
    private View lastLine;

    public DropDownMenu(Context context, BaseAdapter adapter) {
        this.adapter = adapter;
        this.context = context;
        initPopupWindow();
    }

    private void initPopupWindow() {
        // No parent is given because the PopupWindow, not a view tree, supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.share_widget_drop_menu,null);
        listView = (ListView) view.findViewById(R.id.share_dropmenu_listview);
        lastMenu = view.findViewById(R.id.ll_last_menu);
        lastLine = view.findViewById(R.id.v_last_menu_line);
        tvLastMenu = (TextView) view.findViewById(R.id.tv_last_item);
        ivLastMenu = (ImageView) view.findViewById(R.id.iv_last_item);
        // Width is 220 dp converted to pixels; height wraps the list plus the last row.
        popupWindow = new PopupWindow(view, DensityUtil.dp2px(context,220),ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take key and touch input; with outside touch enabled, a tap
        // outside dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popupwindow_anim);
        popupWindow.setBackgroundDrawable(ResUtil.getDrawable(context, R.drawable.share_shadow));
        listView.setAdapter(adapter);
        // Forwards the row's real parent, position and id, then closes the popup, so a selection
        // never leaves it open.
        listView.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(listener!=null) {
                    listener.onItemClick(parent,view,position,id);
                }
                cancel();
            }
        });
        // Reports a null parent, position -1 and id -1, which lets a shared listener tell this row
        // from list rows, whose positions start at 0.
        lastMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null) {
                    listener.onItemClick(null,v,-1,-1);
                }
                cancel();
            }
        });
    }

    /**
     * 设置最后一个菜单项是否可见
     * */
    public void setLastMenuVisible(int visibility) {
        // The row and its divider take the same visibility, so hiding the row leaves no stray
        // line.
        lastMenu.setVisibility(visibility);
        lastLine.setVisibility(visibility);
    }

    /**
     * 设置最后一个标题
     * */
    public void setLastMenuTitle(@StringRes int res) {
        tvLastMenu.setText(res);
    }

    /**
     * 设置最后一个标题
     * */
    public void setLastMenuTitle(String title) {
        tvLastMenu.setText(title);
    }
    /**
     * 设置最后一个标题图片Id
     * */
    public void setLastMenuIcon(@DrawableRes int res) {
        ivLastMenu.setImageResource(res);
    }

    /**
     * 按Item个数设置listView的高度（半格滑动）
     * */
    public void setHeight(int height) {
        // show and showDownCenter call setHeightCount(maxCount), which replaces any height set
        // here.
        ViewMeasureUtil.setListViewHeightHalf(listView,height);

    }

    /**
     * 设置popupWindow宽度
     * */
    public void setWidth(int width) {
        // Takes dp, converted with the same helper used for the 220 dp default.
        popupWindow.setWidth(DensityUtil.dp2px(context,width));
    }

    /**
     * 获取listView
     * */
    public ListView getListView() {
        return listView;
    }

    /**
     * 获取popupWindow
     * */
    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /**
     * 添加取消事件
     * */
    public void setDismissListener(PopupWindow.OnDismissListener listener) {
        popupWindow.setOnDismissListener(listener);
    }

    /**
     * 添加item点击事件
     * */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // Stored rather than set on the ListView, because the inner click handlers read it at
        // click time and also call cancel.
        this.listener = listener;
    }

    /**
     * 默认显示在View下方
     * */
    public void show(View parent){
        // A second call while visible returns early, so the height and offset are not recomputed
        // mid-display.
        if (popupWindow.isShowing()) {
            return;
        }
        if (adapter == null || adapter.getCount() == 0)
            return;
        setHeightCount(maxCount);
        // The context is cast to Activity here, so a DropDownMenu built with any other Context
        // fails on show.
        KeyBoardUtil.closeKeybord((Activity) context);
        adapter.notifyDataSetChanged();
        popupWindow.showAsDropDown(parent);
    }

    /**
     * 显示在View下方居中
     * */
    public void showDownCenter(View parent){
        if (popupWindow.isShowing()) {
            return;
        }
        if (adapter == null || adapter.getCount() == 0)
            return;
        // Centers the popup under the anchor. Example: anchor 400 px wide, popup 660 px gives
        // offsetX = 200 - 330 = -130.
        int offsetX = parent.getWidth() / 2 - popupWindow.getWidth() / 2;
        setHeightCount(maxCount);
        KeyBoardUtil.closeKeybord((Activity) context);
        adapter.notifyDataSetChanged();
        popupWindow.showAsDropDown(parent, offsetX, 0);
    }

    /**
     * 设置显示最大高度（需要显示的Item个数）
     * 0：高度自适应
     * */
    public void setHeightCount(int count) {
        // 如果设置0，不设置高度
        if (count == 0) {
            listView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            return;
        }
        // 如果Item个数大于最大可显示个数，设置半格滑动高度
        if (adapter.getCount() > count) {
            // Only lists longer than the limit get a fixed height. Example: limit 5 with 8 items
            // goes to ViewMeasureUtil; with 3 items the list wraps.
            ViewMeasureUtil.setListViewHeightHalf(listView,count);
        } else {
            listView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * 设置最大显示个数
     * */
    public void setMaxCount(int count) {
        // Takes effect on the next show or showDownCenter, not on a popup already visible.
        this.maxCount = count;
    }

    /**
     * 取消弹窗
     */
    public void cancel() {
        // Dismissing also runs any listener given to setDismissListener.
        popupWindow.dismiss();
    }
}
