/*
 * Confirmation dialog on BaseDialog with a title, a text or custom content area, and up to two
 * bottom buttons. init looks up the views and routes both button clicks to one OnBtnClickListener.
 * The listener is read at click time, so it can be set before or after init. Most setters return
 * this for chaining and change the views directly, so they rely on init having found them.
 */
package com.bridanix.test.component;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bridanix.test.R;
import com.bridanix.test.projectApp.mine.setting.changePassword.BaseDialog;
import com.bridanix.test.utils.DensityUtil;

public class ConfirmDialog extends BaseDialog {
    protected LinearLayout rootLayout;
    protected FrameLayout contentLayout;
    private TextView titleTV;
    private TextView contentTV;
    private Button leftBtn;
    private Button rightBtn;
    private FrameLayout btnLayout;
    private OnBtnClickListener listener;
    /**
     * Kept for the dp conversion in setDialogWidth.
     */
    private Context context;

    public ConfirmDialog(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    protected int getContentId() {
        return R.layout.dialog_confirm_layout;
    }

    @Override
    protected void init() {
        rootLayout=findViewById(R.id.ll_dialog);
        titleTV = findViewById(R.id.tv_dialog_title);
        leftBtn = findViewById(R.id.btn_dialog_left);
        rightBtn = findViewById(R.id.btn_dialog_right);
        contentLayout = findViewById(R.id.fl_dialog_content);
        btnLayout = findViewById(R.id.ll_dialog_btn);
        contentTV = findViewById(R.id.tv_dialog_content);
        // A click before any listener is set does nothing, and neither button dismisses the dialog
        // here.
        leftBtn.setOnClickListener(v -> {
            if(listener!=null){
                listener.onLeftClick(v);
            }
        });

        rightBtn.setOnClickListener(v -> {
            if(listener!=null){
                listener.onRightClick(v);
            }
        });

    }

    public interface OnBtnClickListener {
        void onLeftClick(View view);
        void onRightClick(View view);
    }

    public ConfirmDialog setTitleInfo(CharSequence content){
        titleTV.setVisibility(View.VISIBLE);
        titleTV.setText(content);
        return this;
    }

    public ConfirmDialog setTitleInfo(int id){
        titleTV.setVisibility(View.VISIBLE);
        titleTV.setText(id);
        return this;
    }

    /**
     * Setting the title's color or size also makes it visible, so these calls undo an earlier
     * hideTitle.
     */
    public ConfirmDialog setTitleTextColor(int color){
        titleTV.setVisibility(View.VISIBLE);
        titleTV.setTextColor(color);
        return this;
    }

    public ConfirmDialog setTitleTextSize(int size){
        titleTV.setVisibility(View.VISIBLE);
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        return this;
    }

    /**
     * These also show contentTV, undoing the hiding done by setCenterView.
     */
    public ConfirmDialog setContentTextColor(int color){
        contentTV.setVisibility(View.VISIBLE);
        contentTV.setTextColor(color);
        return this;
    }

    public ConfirmDialog setContentTextSize(int size){
        contentTV.setVisibility(View.VISIBLE);
        contentTV.setTextSize(TypedValue.COMPLEX_UNIT_SP,size);
        return this;
    }

    public TextView getTitleTV() {
        return titleTV;
    }

    /**
     * Wraps the Dialog method so it can join a setter chain.
     */
    public ConfirmDialog setCanceledOutside(boolean isCanceled){
        this.setCanceledOnTouchOutside(isCanceled);
        return this;
    }

    public ConfirmDialog setOnBtnClickListener(OnBtnClickListener listener){
        this.listener=listener;
        return this;
    }

    public ConfirmDialog setLeftBtnText(String confirm){
        leftBtn.setText(confirm);
        return this;
    }

    public ConfirmDialog setLeftBtnText(int resId){
        leftBtn.setText(resId);
        return this;
    }

    public ConfirmDialog setRightBtnText(String confirm){
        rightBtn.setText(confirm);
        return this;
    }

    public ConfirmDialog setRightBtnText(int resId){
        rightBtn.setText(resId);
        return this;
    }


    /**
     * 设置底部按钮的数量
     * @param num: 0 无按钮  1仅右按钮  2双按钮
     */
    public ConfirmDialog setBtnNum(int num) {
        // Only 0 and 1 are special; any other value, including a negative one, shows both buttons.
        // The right button's own visibility is never changed here.
        if(num==0){
            btnLayout.setVisibility(View.GONE);
        } else if(num==1){
            btnLayout.setVisibility(View.VISIBLE);
            leftBtn.setVisibility(View.GONE);
        } else {
            btnLayout.setVisibility(View.VISIBLE);
            leftBtn.setVisibility(View.VISIBLE);
        }
        return this;
    }

    /**
     * 隐藏标准布局的标题
     */
    public ConfirmDialog hideTitle(){
        titleTV.setVisibility(View.GONE);
        return this;
    }

    /**
     * 显示标准布局的标题
     */
    public ConfirmDialog showTitle(){
        titleTV.setVisibility(View.VISIBLE);
        return this;
    }
    /**
     * 设置中间布局
     */
    public ConfirmDialog setCenterView(View view) {
        // Hides the text content but keeps any views added earlier, appending this one as another
        // child.
        contentTV.setVisibility(View.GONE);
        contentLayout.addView(view);
        return this;
    }
    
     public FrameLayout getContentLayout() {
        return contentLayout;
    }

    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    public ConfirmDialog setDialogWidth(float width){
        // Casts the root's layout params to FrameLayout.LayoutParams, so a root in any other
        // parent throws ClassCastException. The width passes through DensityUtil.dp2px with the
        // stored context before it is set.
        FrameLayout.LayoutParams params=(FrameLayout.LayoutParams) rootLayout.getLayoutParams();
        params.width = DensityUtil.dp2px(context,width);
        rootLayout.setLayoutParams(params);
        return this;
    }

    /**
     * 设置文本内容
     */
    public ConfirmDialog setContentText(CharSequence text) {
        // Unlike the styling setters, setting the text leaves contentTV's visibility as it is.
        contentTV.setText(text);
        return this;
    }

    /**
     * This and setContentTextGravity return void, so they end a setter chain.
     */
    public void setContentTextLeft() {
        contentTV.setGravity(Gravity.LEFT);
    }

    public ConfirmDialog setContentText(int msgId) {
        contentTV.setText(msgId);
        return this;
    }

    public void setContentTextGravity(int gravity) {
        this.contentTV.setGravity(gravity);
    }

    public TextView getContentTV() {
        return contentTV;
    }

    public Button getLeftButton() {
        return leftBtn;
    }

    public Button getRightButton() {
        return rightBtn;
    }

}
