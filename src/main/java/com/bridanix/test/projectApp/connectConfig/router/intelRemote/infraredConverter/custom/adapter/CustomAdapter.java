/*
 * Binds a list of button labels to square TextView cells in a RecyclerView hosted by
 * CustomActivity. Each cell is sized from the screen width at bind time. It gets a top icon that
 * differs only for the final position, and it passes clicks back to the activity's clickItem with
 * the bound position. The activity therefore owns both the list and what a click does.
 */
package com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.custom.adapter;

import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bridanix.test.R;
import com.bridanix.test.callback.OnMultiClickListener;
import com.bridanix.test.projectApp.connectConfig.router.intelRemote.infraredConverter.custom.CustomActivity;
import com.bridanix.test.utils.DensityUtil;

import java.util.List;

public class CustomAdapter extends RecyclerView.Adapter {
    private CustomActivity mContext;
    /**
     * Holds the caller's list as given, so getItemCount and onBindViewHolder read it directly, and
     * the caller must notify the adapter after changing it.
     */
    private List<String> btnList;

    public CustomAdapter(CustomActivity context, List<String> list) {
        this.mContext = context;
        this.btnList = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with a null parent drops any root layout params from the XML, which is why
        // onBindViewHolder sets the TextView's size itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.device_remote_btn_layout, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        String text = btnList.get(position);
        DisplayMetrics dm = new DisplayMetrics();
        mContext.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Fits three and a half cells per screen width; for example, 1080 px gives 308.57, which
        // is truncated to 308 px and used for both width and height.
        Double v = dm.widthPixels / 3.5;
        Integer itemWidth = v.intValue();
        Drawable drawable;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
        params.setMargins(DensityUtil.dp2px(mContext, 5.0F), DensityUtil.dp2px(mContext, 5.0F), DensityUtil.dp2px(mContext, 5.0F), DensityUtil.dp2px(mContext, 5.0F));
        ((ViewHolder) holder).getTVBtn().setLayoutParams(params);
        ((ViewHolder) holder).getTVBtn().setText(text);
        // the last item is the "add" button
        if (position == btnList.size() - 1) {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_add);
        } else {
            drawable = mContext.getResources().getDrawable(R.drawable.icon_kaiguan);
        }
        // setCompoundDrawables draws nothing without bounds, so the drawable is sized to its
        // minimum dimensions first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        ((ViewHolder) holder).getTVBtn().setCompoundDrawables(null, drawable, null, null);
        ((ViewHolder) holder).getTVBtn().setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // position is the value captured at bind time and is passed as the index into the
                // activity's list.
                mContext.clickItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return btnList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_btn;

        ViewHolder(View itemView) {
            super(itemView);
            tv_btn = (TextView) itemView.findViewById(R.id.tv_btn);
        }

        TextView getTVBtn() {
            return tv_btn;
        }
    }
}
