/*
 * Shows a list of menu rows anchored to the bottom of the screen, with an optional title above it
 * and a last button below it. Either constructor sets the list's adapter and then calls
 * initDialog. initDialog wires the button and row clicks to close the dialog and then pass the
 * click on to the caller's listeners. Only the string-array constructor keeps its own
 * DialogListAdapter, so title and item-colour changes reach the rows only in that case.
 */
package com.bridanix.test.projectApp.mine.setting.changePassword;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.bridanix.test.R;
import com.bridanix.test.utils.ViewMeasureUtil;

import java.util.Arrays;

/**
 * title:底部显示的寻常Dialog
 **/
public class BottomMenuDialog extends BaseDialog {
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * When true, which is the default, tapping a row closes the dialog before the row listener
     * runs.
     */
    private boolean isDismiss = true;
    private View.OnClickListener onClickListener;
    private ListView contentList;
    private Button btnDismiss;
    private TextView tvTitle;
    private View line;
    /**
     * Stays null when the caller supplies its own adapter, which makes the adapter updates in
     * setTitle and setItemTextColor do nothing.
     */
    private DialogListAdapter adapter;

    public BottomMenuDialog(Context context, BaseAdapter baseAdapter) {
        super(context);
        contentList.setAdapter(baseAdapter);
        initDialog();
    }

    public BottomMenuDialog(Context context, String[] menuStr) {
        super(context);
        adapter = new DialogListAdapter(context, Arrays.asList(menuStr));
        contentList.setAdapter(adapter);
        initDialog();
    }

    @Override
    protected int getContentId() {
        return R.layout.dialog_bottom_layout;
    }

    @Override
    protected void init() {
        setDialogGravity(Gravity.BOTTOM);
        setAnimStyle(R.style.dialog_bottom);
        contentList = findViewById(R.id.content_list);
        btnDismiss = findViewById(R.id.btn_dismiss);
        tvTitle = findViewById(R.id.tv_title);
        line = findViewById(R.id.v_line);
    }

    public void setClickItemDismiss(boolean isDismiss) {
        this.isDismiss = isDismiss;
    }

    public void setLastBtnText(CharSequence text) {
        btnDismiss.setText(text);
    }

    public void setLastBtnClick(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public void setTitle(CharSequence text) {
        // A null or empty title hides the title and its divider and tells the adapter, so the
        // first row switches between its top-rounded and plain background.
        if (TextUtils.isEmpty(text)) {
            tvTitle.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            if (adapter != null) {
                adapter.setHasTitle(false);
            }
        } else {
            tvTitle.setText(text);
            tvTitle.setVisibility(View.VISIBLE);
            line.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.setHasTitle(true);
            }
        }
        // The rows are redrawn so the first one picks up the background that matches the new title
        // state.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void setTitle(int textId) {
        setTitle(getContext().getString(textId));
    }

    public void setItemTextColor(int[] colorRes) {
        if (adapter != null) {
            adapter.setItemTextColor(colorRes);
            adapter.notifyDataSetChanged();
        }
    }

    private void initDialog() {
        btnDismiss.setOnClickListener(v -> {
            // The dialog is dismissed first, then the optional caller listener receives the button
            // view.
            dismiss();
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });
        contentList.setOnItemClickListener((parent, view, position, id) -> {
            if (isDismiss) dismiss();
            if (itemClickListener != null) {
                itemClickListener.onItemClick(parent, view, position, id);
            }
        });
        // The row count is checked only here, during construction. With more than four rows the
        // list height is set through ViewMeasureUtil with a factor of 4.6, and rows added later do
        // not trigger this again.
        if (contentList.getCount() > 4) {
            ViewMeasureUtil.setListViewHeight(contentList, 4.6f);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
