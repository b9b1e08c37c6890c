/*
 * Binds each menu string to a row, taking its text colour from an optional per-position array. Its
 * card background depends on where the row sits and on whether the dialog shows a title above the
 * list.
 */
package com.bridanix.test.projectApp.mine.setting.changePassword;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.bridanix.test.R;

import java.util.List;

public class DialogListAdapter extends CommonAdapter<String> {
    private int[] colorRes;
    /**
     * Taken once from the constructor's list, and getBgRes compares positions against it, so it
     * must match the data being shown.
     */
    private int size;
    private boolean isHasTitle;

    public DialogListAdapter(Context context, List<String> data) {
        super(context, data, R.layout.dialog_list_layout);
        size = data.size();
    }

    @Override
    public void convert(ViewHolder holder, String item) {
        int position = holder.getPosition();
        TextView tvItem = holder.getView(R.id.tv_item);
        tvItem.setText(item);
        View convertView = holder.getConvertView();
        tvItem.setTextColor(ContextCompat.getColor(convertView.getContext(), getColorRes(position)));
        convertView.setBackgroundResource(getBgRes(position));
    }

    private @DrawableRes
    int getBgRes(int position) {
        int bgRes = R.drawable.card_item_bg;
        // Example with size 3 and no title: position 0 gets the top card, 1 the middle card and 2
        // the bottom card. With a title, position 0 uses the middle card instead. A single row
        // uses the bottom card under a title, and the full card otherwise.
        if (size > 1) {
            if (position == 0) {
                if (!isHasTitle) bgRes = R.drawable.scene_list_card_top;
                else bgRes = R.drawable.scene_list_card;
            } else if (position == size - 1) {
                bgRes = R.drawable.scene_list_card_bottom;
            } else {
                bgRes = R.drawable.scene_list_card;
            }
        } else {
            if (isHasTitle) {
                bgRes = R.drawable.scene_list_card_bottom;
            } else {
                bgRes = R.drawable.card_item_bg;
            }
        }
        return bgRes;
    }

    public void setItemTextColor(int[] colorRes) {
        this.colorRes = colorRes;
    }

    private @ColorRes
    int getColorRes(int position) {
        int colorRes = R.color.colorWhite;
        // With no array set, or past the array's end, the colour falls back to white; for example,
        // two colours and position 2 give white.
        if (this.colorRes == null || position > this.colorRes.length - 1)
            return colorRes;
        colorRes = this.colorRes[position];
        return colorRes;
    }

    public boolean isHasTitle() {
        return isHasTitle;
    }

    public void setHasTitle(boolean hasTitle) {
        isHasTitle = hasTitle;
    }
}
