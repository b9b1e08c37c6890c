/*
 * Feeds an AdapterView with one row per BindSceneChooseBean, showing the scene's name, an icon
 * resolved from its icon name, and a tick when the row is chosen. Rows are recycled through a
 * ViewHolder kept in the view's tag. A click is checked against the scene's children, then shown
 * as a tick at once and reported to SceneBindActivity.updateSceneChoose with the current
 * contextType and row position; the adapter never changes the bean's flag itself.
 */
package com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneBind.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bridanix.test.R;
import com.bridanix.test.data.dataClass.SceneInfoBean;
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneBind.BindSceneChooseBean;
import com.bridanix.test.projectApp.connectConfig.router.switchLighting.sceneBind.SceneBindActivity;
import com.bridanix.test.utils.DensityUtil;
import com.bridanix.test.utils.ResUtil;

import java.util.List;

public class ChooseBindSceneAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private SceneBindActivity mContext;
    private List<BindSceneChooseBean> sceneList;
    /**
     * Starts as an empty string; only setChooseSceneId changes it and getChooseSceneId returns it,
     * while getView doesn't read it.
     */
    private String chooseSceneId = "";
    /**
     * Passed back to the activity on every row click; stays 0 unless setContextType is called
     * first.
     */
    private int contextType;

    public ChooseBindSceneAdapter(SceneBindActivity context, List<BindSceneChooseBean> list) {
        this.mContext = context;
        this.sceneList = list;
        mInflater = LayoutInflater.from(context);
    }

    public void setContextType(int contextType) {
        this.contextType = contextType;
    }

    public void setChooseSceneId(String chooseSceneId) {
        this.chooseSceneId = chooseSceneId;
    }

    @Override
    public int getCount() {
        return sceneList.size();
    }

    @Override
    public Object getItem(int i) {
        return sceneList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        BindSceneChooseBean bindSceneChooseBean=sceneList.get(i);
        SceneInfoBean sceneBean = bindSceneChooseBean.getBean();
        ViewHolder holder;
        // Inflate and look up child views only for a new row; a recycled row reuses the holder
        // saved in its tag.
        if (view == null) {
            holder = new ViewHolder();
            view = mInflater.inflate(R.layout.scene_bind_choose_item_layout, null, true);
            holder.rl_tca_item = view.findViewById(R.id.rl_tca_item);
            holder.tv_scene_name = view.findViewById(R.id.tv_scene_name);
            holder.iv_icon = view.findViewById(R.id.iv_icon);
            holder.iv_choose_icon = view.findViewById(R.id.iv_choose_icon);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_scene_name.setText(sceneBean.getName());
        // A non-empty icon name is looked up as a drawable resource; a result of 0 means no match
        // and leaves the image untouched, while a null or empty name gets the default scene icon.
        if (sceneBean.getIcon() != null && !sceneBean.getIcon().isEmpty()) {
            int drawable = ResUtil.getDrawableByName(mContext, sceneBean.getIcon());
            if (drawable != 0) {
                holder.iv_icon.setPadding(DensityUtil.dp2px(mContext, 5), DensityUtil.dp2px(mContext, 5),DensityUtil.dp2px(mContext, 5), DensityUtil.dp2px(mContext, 5));
                holder.iv_icon.setImageDrawable(mContext.getDrawable(drawable));
            }
        } else {
            holder.iv_icon.setImageDrawable(mContext.getDrawable(R.drawable.scene_icon_default_0));
        }
        // Runs after the icon choice, so an empty scene id always replaces whatever was set above
        // with the scene_unbind image.
        if ("".equals(sceneBean.getSceneId())){
            holder.iv_icon.setImageDrawable(mContext.getDrawable(R.mipmap.scene_unbind));
        }
        if (bindSceneChooseBean.getChoose()){
            holder.iv_choose_icon.setVisibility(View.VISIBLE);
        }else {
            holder.iv_choose_icon.setVisibility(View.GONE);
        }
        // The listener is replaced on every bind so that a recycled row acts on the bean and
        // position it now shows.
        holder.rl_tca_item.setOnClickListener(v->{
            // Only a non-null but empty children list blocks the choice with a hint; a null list
            // falls through to the choose step.
            if (sceneBean.getChildren()!=null&&(sceneBean.getChildren().isEmpty()||sceneBean.getChildren().size()==0)){
                mContext.showToastMessage(mContext.getString(R.string.scene_null_bind_delete_hint));
                return;
            }
            // Clicking a row that is already chosen does nothing.
            if (!bindSceneChooseBean.getChoose()){
                holder.iv_choose_icon.setVisibility(View.VISIBLE);
                mContext.updateSceneChoose(contextType,i);
            }
        });
        return view;
    }

    public String getChooseSceneId(){
        return chooseSceneId;
    }

    private class ViewHolder {
        private RelativeLayout rl_tca_item;
        private TextView tv_scene_name;
        private ImageView iv_icon;
        private ImageView iv_choose_icon;
    }

}
