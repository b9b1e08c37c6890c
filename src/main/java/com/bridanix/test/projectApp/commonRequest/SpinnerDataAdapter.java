/*
 * Supplies a spinner with string rows drawn in white, using the platform's simple spinner layouts
 * for the closed view and for the dropdown rows. getView stores the spinner's current selection in
 * a shared field, and getDropDownView reads that field to draw the matching dropdown row at half
 * opacity, so the dimmed row follows whatever getView last recorded.
 */
package com.bridanix.test.projectApp.commonRequest;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Description :
 * 这个是一个数据适配器，作用是让Activity中的spinner具备指定的功能
 */

public class SpinnerDataAdapter extends ArrayAdapter<String> {
    private Context mContext;
    private ArrayList<String> stringArray;
    /**
     * Starts at 0, so the first row is dimmed in the dropdown until getView has recorded a
     * selection.
     */
    private int lastPosition = 0;
    public SpinnerDataAdapter(Context context, ArrayList<String> ls) {

        super(context, android.R.layout.simple_spinner_item,ls);
        mContext=context;
        stringArray = ls;
    }
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_dropdown_item, parent, false);
        }
        TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
        // The padding values are pixels: 50 on the left, 40 on top, none on the right or bottom.
        textView.setPadding(50, 40, 0, 0);
        textView.setText(stringArray.get(position));
        textView.setTextColor(Color.WHITE);
        // 当前选中项半透明显示
        if (position == lastPosition){
            textView.setAlpha(0.5f);
        } else {
            textView.setAlpha(1f);
        }
        return convertView;
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
        {
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_spinner_item, parent, false);
        }
        TextView textView = (TextView)convertView.findViewById(android.R.id.text1);
        textView.setText(stringArray.get(position));
        // When the parent is the spinner itself, its selected position is stored rather than the
        // row being drawn, because that selection is what the dropdown compares against; any other
        // parent falls back to the drawn position.
        if (parent instanceof AdapterView) {
            lastPosition = ((AdapterView<?>) parent).getSelectedItemPosition();
        } else {
            lastPosition = position;
        }
        textView.setTextColor(Color.WHITE);

        return convertView;
    }
}
