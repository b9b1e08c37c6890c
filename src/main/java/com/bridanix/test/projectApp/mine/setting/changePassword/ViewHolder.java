/*
 * Inflates one list row and caches the child views looked up in it, so a recycled row reuses both
 * the inflated view and those lookups. getViewHolder either builds a new holder or takes the one
 * stored in the recycled view's tag. The setText overloads write into TextViews found through
 * getView.
 */
package com.bridanix.test.projectApp.mine.setting.changePassword;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 用于缓存每个条目中控件，以提升ListView滚动效率（配合CommonAdapter使用）
 */

public class ViewHolder {
    protected Context mContext;
    private SparseArray<View> mViews; //保存控件
    private int position; //当前条目的位置（用于函数内部使用）
    private View mConvertView; //当前条目的view（也可外部使用）

    //构造函数，入参必须为当前条目的layout
    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mViews = new SparseArray<>();

        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Storing the holder as the tag is what lets getViewHolder recover it from a recycled
        // view.
        mConvertView.setTag(this);
        mContext = context;
        this.position = position;
    }

    //向外开放获取ViewHolder对象的方法（用于外部调用）
    public static ViewHolder getViewHolder(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A recycled view returns its existing holder, with its position set to the one given here.
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }

    }

    public int getPosition() {
        return position;
    }

    //根据ID获取View（优先使用SparseArray缓存）
    public <T extends View> T getView(int viewId) {
        // The first lookup for an id searches the row and caches the result, and later calls
        // return the cached view. The cast is unchecked, so asking for the wrong view type fails
        // with ClassCastException where the result is assigned.
        View child = mViews.get(viewId);
        if (child == null) {
            child = mConvertView.findViewById(viewId);
            mViews.put(viewId, child);
        }
        return (T) child;
    }

    //获取当前条目整个View
    public View getConvertView() {
        return mConvertView;
    }

    public void setText(int parentView, String str) {
        // Null or empty text clears the view, so a recycled row does not keep a previous value.
        if (TextUtils.isEmpty(str)) {
            str = "";
        }
        TextView view = getView(parentView);
        view.setText(str);
    }

    public void setText(int parentView, SpannableString str) {
        // Unlike the String overload, a null span leaves the view's current text in place.
        if (str == null) return;
        TextView view = getView(parentView);
        view.setText(str);
    }

    public void setText(int parentView, int strid) {
        TextView view = getView(parentView);
        view.setText(strid);
    }

    public void setText(int parentView, String str, int strid) {
        TextView view = getView(parentView);
        // Falls back to the string resource when str is null or empty.
        if (TextUtils.isEmpty(str)) {
            view.setText(strid);
        } else {
            view.setText(str);
        }
    }

    public void setText(int parentView, String str1, String str2) {
        TextView view = getView(parentView);
        // str2 is shown when str1 is null or empty.
        if (TextUtils.isEmpty(str1)) {
            view.setText(str2);
        } else {
            view.setText(str1);
        }
    }
}
