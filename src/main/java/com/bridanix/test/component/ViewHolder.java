/*
 * Row holder for adapter views that inflates a layout once, stores itself as the inflated view's
 * tag and caches child lookups by id. getViewHolder builds a new holder for a fresh row or
 * recovers the one tagged on a recycled row and updates its position. getView looks children up
 * through the cache, and the setText overloads use it to fill TextViews with fallbacks for empty
 * input.
 */
package com.bridanix.test.component;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder {

    /**
     * Cache from view id to child view for one inflated row, filled lazily by getView.
     */
    private SparseArray<View> mViews;
    private int position;
    private View mConvertView;
    protected Context mContext;

    public ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mViews = new SparseArray<View>();
        // With attachToRoot false, the parent only supplies layout parameters and the caller
        // attaches the returned view.
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // setTag
        mConvertView.setTag(this);
        mContext = context;
        // Set at creation and updated each time a recycled holder is reused.
        this.position = position;
    }

    /**
     * 拿到一个ViewHolder对象
     */
    public static ViewHolder getViewHolder(Context context, View convertView,
                                           ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            ViewHolder holder = new ViewHolder(context, parent, layoutId,
                    position);
            return holder;
        } else {
            // The recycled view's tag must be a holder made by this class; any other tag fails the
            // cast.
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }
    }

    public int getPosition() {
        return position;
    }

    /**
     * 通过viewId获取控件
     */
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A missing id is cached as null, and get returns null for it again, so the search repeats
        // on every call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: a wrong T is not caught here and fails with ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * 设置TextView的值
     */
    public void setText(int viewId, String text) {
        // Null or empty text clears the view, so a recycled row does not keep a previous value.
        if (TextUtils.isEmpty(text))
            text = "";
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setText(int viewId, SpannableString text) {
        // Unlike the String overload, null leaves the current text in place, so a recycled row can
        // keep an earlier value.
        if (text == null)
            return;
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setText(int id, int num) {
        TextView tv = getView(id);
        // TextView.setText(int) takes a string resource id, so num must be a resource id rather
        // than a number to display; an unknown id throws Resources.NotFoundException.
        tv.setText(num);
    }

    public void setText(int id, String text, int num) {
        TextView tv = getView(id);
        // num is a string resource id used as the fallback when text is null or empty.
        if (TextUtils.isEmpty(text)) {
            tv.setText(num);
        } else {
            tv.setText(text);
        }

    }

    public void setText(int id, String text, String unit) {
        TextView tv = getView(id);
        // unit replaces text when text is null or empty; it is not appended to it.
        if (TextUtils.isEmpty(text)) {
            tv.setText(unit);
        } else {
            tv.setText(text);
        }

    }

}
