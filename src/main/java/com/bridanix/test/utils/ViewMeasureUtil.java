/*
 * Sets a ListView's layout height from measured adapter rows: either a multiple of the first row's
 * height, or the summed height of a given number of rows plus half the last one. Both methods
 * measure rows with an unspecified spec, force the width to MATCH_PARENT and reapply the params.
 */
package com.bridanix.test.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView高度测量工具
 */
public class ViewMeasureUtil {

    /**
     * 设置ListView布局高度
     * 
     * @param listView ListView
     */
    public static void setListViewHeight(ListView listView, float factor) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null || listAdapter.getCount() == 0) {
            return;
        }
        //获取第一条条目
        View listItem = listAdapter.getView(0, null, listView);
        //主动计算第一条条目的高度
        listItem.measure(0, 0);
        // A 120 px row with factor 3.5 gives 420 px; a missing or empty adapter leaves the height
        // unchanged.
        int totalHeight = (int) (factor * listItem.getMeasuredHeight());

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }

    /**
     * 设置ListView布局高度
     * 
     * @param listView ListView
     * @param displayItemCount 显示条目个数
     */
    public static void setListViewHeightHalf(ListView listView, int displayItemCount) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        // 判断要显示的条目数目是否大于实际条目数目
        if (displayItemCount >= listAdapter.getCount()) {
            // When every row would already fit, nothing changes, so only lists longer than
            // displayItemCount are shortened.
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < displayItemCount; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度

            //加上半个item（多显示一点）
            if (i == displayItemCount - 1) {
                // Three 100 px rows give 300 + 50 = 350 px, leaving half a row peeking; a count of
                // 0 skips the loop and sets the height to 0.
                totalHeight += (listItem.getMeasuredHeight() / 2);
            }
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = totalHeight;
        listView.setLayoutParams(params);
    }
}
