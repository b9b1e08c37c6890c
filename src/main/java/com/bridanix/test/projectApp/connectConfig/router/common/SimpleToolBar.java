/*
 * Builds a bar entirely in code, with no layout file, one dp2px(context, 48) tall. It has a back
 * icon at the start edge, a menu icon at the end edge, a centred column with the title above the
 * state line, and a one-pixel line along the bottom. The back icon, the menu icon and the state
 * line start hidden until a setter shows them. Clicks on back, menu and title are forwarded to one
 * OnToolBarClickListener, which is read at click time, so it can be set or replaced after
 * construction.
 */
package com.bridanix.test.projectApp.connectConfig.router.common;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridanix.test.R;
import com.bridanix.test.utils.DensityUtil;

/**
 * 设备面板的标题栏：返回键、标题（下方为在线状态）、菜单键和底部分割线。
 * 设置方法都返回自身，可链式调用。
 */
public class SimpleToolBar extends RelativeLayout {

    private final ImageView ivBack;
    private final ImageView ivMenu;
    private final TextView tvTitle;
    private final TextView tvTitleState;
    private final View vBottomLine;
    /**
     * While null, clicks on the back icon, the menu icon and the title are ignored.
     */
    private OnToolBarClickListener listener;

    public SimpleToolBar(Context context) {
        this(context, null);
    }

    public SimpleToolBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SimpleToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The icons are squares of height px with padding on every side, leaving height minus
        // twice padding for the image, e.g. 144 − 2 × 36 = 72 px.
        int padding = DensityUtil.dp2px(context, 12);
        int height = DensityUtil.dp2px(context, 48);

        ivBack = new ImageView(context);
        // Resource ids let other code find the parts with findViewById.
        ivBack.setId(R.id.iv_toolbar_back);
        ivBack.setImageResource(R.drawable.icon_back);
        ivBack.setPadding(padding, padding, padding, padding);
        ivBack.setVisibility(GONE);
        LayoutParams backParams = new LayoutParams(height, height);
        // START and END, not LEFT and RIGHT, so the two icons swap sides in right-to-left layouts.
        backParams.addRule(ALIGN_PARENT_START);
        backParams.addRule(CENTER_VERTICAL);
        addView(ivBack, backParams);

        ivMenu = new ImageView(context);
        ivMenu.setId(R.id.iv_toolbar_menu);
        ivMenu.setImageResource(R.drawable.icon_more);
        ivMenu.setPadding(padding, padding, padding, padding);
        ivMenu.setVisibility(GONE);
        LayoutParams menuParams = new LayoutParams(height, height);
        menuParams.addRule(ALIGN_PARENT_END);
        menuParams.addRule(CENTER_VERTICAL);
        addView(ivMenu, menuParams);

        LinearLayout titleLayout = new LinearLayout(context);
        titleLayout.setOrientation(LinearLayout.VERTICAL);
        titleLayout.setGravity(Gravity.CENTER);
        tvTitle = new TextView(context);
        tvTitle.setId(R.id.tv_toolbar_title);
        tvTitle.setTextSize(17);
        // Kept to one line and cut with an ellipsis at the end, so a long title does not add
        // height.
        tvTitle.setSingleLine(true);
        tvTitle.setEllipsize(TextUtils.TruncateAt.END);
        titleLayout.addView(tvTitle);
        tvTitleState = new TextView(context);
        tvTitleState.setId(R.id.tv_toolbar_title_state);
        tvTitleState.setTextSize(12);
        tvTitleState.setVisibility(GONE);
        titleLayout.addView(tvTitleState);
        // As tall as the bar, so the CENTER gravity of titleLayout centres the title, or the title
        // and state pair, vertically.
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, height);
        titleParams.addRule(CENTER_IN_PARENT);
        addView(titleLayout, titleParams);

        vBottomLine = new View(context);
        vBottomLine.setBackgroundColor(Color.LTGRAY);
        // The height 1 is in raw pixels, not dp, so the line stays one pixel thick at any density.
        LayoutParams lineParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        // Added last, so it is drawn over anything else along the bottom edge.
        lineParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(vBottomLine, lineParams);

        ivBack.setOnClickListener(v -> {
            if (listener != null) listener.onBackClick(v);
        });
        ivMenu.setOnClickListener(v -> {
            if (listener != null) listener.onMenuClick(v);
        });
        // Only the title text is clickable; the state line below it has no listener.
        tvTitle.setOnClickListener(v -> {
            if (listener != null) listener.onTitleClick(v);
        });
    }

    public SimpleToolBar setTitle(String title) {
        tvTitle.setText(title);
        return this;
    }

    /**
     * 标题下方的第二行（设备在线/离线）
     */
    public SimpleToolBar setTitleState(String state) {
        tvTitleState.setText(state);
        // A null or empty state hides the line, leaving the title alone in the middle.
        tvTitleState.setVisibility(TextUtils.isEmpty(state) ? GONE : VISIBLE);
        return this;
    }

    public SimpleToolBar setTitleColor(int color) {
        tvTitle.setTextColor(color);
        // The title and the state line always share one colour.
        tvTitleState.setTextColor(color);
        return this;
    }

    public SimpleToolBar setBack(boolean show) {
        // The boolean overload only shows or hides the icon; the int overload below only changes
        // its image.
        ivBack.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public SimpleToolBar setBack(int iconRes) {
        ivBack.setImageResource(iconRes);
        return this;
    }

    public SimpleToolBar setMenu(int iconRes) {
        ivMenu.setImageResource(iconRes);
        return this;
    }

    public SimpleToolBar setMenu(boolean show) {
        // Changing the menu image with the int overload does not make it visible; call this with
        // true as well.
        ivMenu.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    public SimpleToolBar isShowBottomLine(boolean show) {
        vBottomLine.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /**
     * @param color 背景色，0 为透明
     */
    public SimpleToolBar setBackGround(int color) {
        setBackgroundColor(color);
        return this;
    }

    public SimpleToolBar setOnToolBarClickListener(OnToolBarClickListener listener) {
        // Passing null stops click forwarding.
        this.listener = listener;
        return this;
    }

    public interface OnToolBarClickListener {
        void onBackClick(View v);

        void onMenuClick(View v);

        void onTitleClick(View v);
    }
}
