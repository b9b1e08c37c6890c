/*
 * Drives an expandable list for scene debugging. Each group is one SceneInfoBean, and its children
 * are the entries of the "actions" array in that scene's JSON. A group row shows the scene's icon
 * and name and a debug button that calls invokeService on the activity. A child row shows a device
 * name and a text built by putItemShow from a setProperty action's parameters. The child count,
 * child lookup and child view each convert the scene JSON again through Gson on every call, and no
 * result is cached between calls.
 */
package com.bridanix.test.projectApp.connectConfig.sceneDebug;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.bridanix.test.App;
import com.bridanix.test.R;
import com.bridanix.test.data.dataClass.SceneClass;
import com.bridanix.test.data.dataClass.SceneInfoBean;
import com.bridanix.test.data.sceneData.SceneTCAInfoBean;
import com.bridanix.test.data.sceneData.sceneData.ActionDeviceSetPropertyBean;
import com.bridanix.test.utils.GsonHelper;
import com.bridanix.test.utils.ResUtil;

import java.util.ArrayList;

public class SceneDebuggingAdapter extends BaseExpandableListAdapter {

    // TCA类的子项
    private class ChildViewHolder {
        TextView deviceName;
        TextView deviceAction;
        LinearLayout childLayout;
    }

    // TCA类的父项
    private class GroupViewHolder {
        ImageView groupImg;
        TextView groupName;
        Button groupBtn;
    }

    /**
     * Held by reference. Groups follow this list's order and size at the time of each call.
     */
    private ArrayList<SceneInfoBean> sceneData;
    private SceneDebuggingActivity mActivity;

    public SceneDebuggingAdapter(SceneDebuggingActivity ac, ArrayList<SceneInfoBean> sD) {
        super();
        sceneData = sD;
        mActivity = ac;
    }

    // 返回父项的数量
    @Override
    public int getGroupCount() {
        return sceneData.size();
    }

    // 返回子项的数量
    @Override
    public int getChildrenCount(int groupPosition) {
        // Converts the scene JSON into a Gson tree. The scene must be a JSON object holding an
        // "actions" array; if that key is missing, getAsJsonArray returns null and size() throws.
        JsonObject jsonObject = new Gson().toJsonTree(sceneData.get(groupPosition).getSceneJson()).getAsJsonObject();
        return jsonObject.getAsJsonArray("actions").size();
    }

    // 返回对应的父项数据对象
    @Override
    public Object getGroup(int groupPosition) {
        return sceneData.get(groupPosition);
    }

    // 返回对应的子项数据对象
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        JsonObject jsonObject = new Gson().toJsonTree(sceneData.get(groupPosition).getSceneJson()).getAsJsonObject();

        // Returns the raw Gson JsonElement for the action, not a parsed bean.
        return jsonObject.getAsJsonArray("actions").get(childPosition);
    }

    // 返回父项的ID
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    // 返回子项的ID
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    // 设置父项ID是否稳定，true代表稳定
    @Override
    public boolean hasStableIds() {
        return true;
    }

    // 返回父项视图，这个方法同ListView更新数据的方法类似
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_scene_group_view, parent, false);
            holder = new GroupViewHolder();
            holder.groupImg = (ImageView) convertView.findViewById(R.id.groupImg);
            holder.groupName = (TextView) convertView.findViewById(R.id.groupName);
            holder.groupBtn = (Button) convertView.findViewById(R.id.groupDebug);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        String iconResource = sceneData.get(groupPosition).getIcon();
        // Looks up the icon drawable by the scene's icon name. If the lookup throws for any
        // reason, the default scene icon is shown instead.
        try {
            holder.groupImg.setImageResource(ResUtil.getDrawableByName(mActivity, iconResource));
        } catch (Exception e) {
            holder.groupImg.setImageResource(R.drawable.scene_icon_default_0);
        }

        holder.groupName.setText(sceneData.get(groupPosition).getName());
        // A new listener is attached on each bind, so a recycled group view debugs the scene at
        // its current position.
        holder.groupBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.invokeService(sceneData.get(groupPosition));
            }
        });
        return convertView;
    }

    // 返回子项视图，方法和父项的类似
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mActivity).inflate(R.layout.adapter_scene_child_view, parent, false);
            holder = new ChildViewHolder();
            holder.deviceName = (TextView) convertView.findViewById(R.id.deviceName);
            holder.deviceAction = (TextView) convertView.findViewById(R.id.deviceAction);
            holder.childLayout = (LinearLayout) convertView.findViewById(R.id.childLayout);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        JsonObject jsonObject = new Gson().toJsonTree(sceneData.get(groupPosition).getSceneJson()).getAsJsonObject();

        JsonArray jsonArray = jsonObject.getAsJsonArray("actions");

        // The background depends on the row's place in the group. A lone action gets the full
        // card. Otherwise the first row gets the top card, the last row the bottom card and the
        // rest the middle card. For example, with 3 actions, positions 0, 1 and 2 get top, middle
        // and bottom.
        if (jsonArray.size() == 1) {
            holder.childLayout.setBackground(mActivity.getDrawable(R.drawable.card_item_bg));
        } else {
            if (childPosition == 0) {
                holder.childLayout.setBackground(mActivity.getDrawable(R.drawable.scene_list_card_top));
            } else if (childPosition == jsonArray.size() - 1) {
                holder.childLayout.setBackground(mActivity.getDrawable(R.drawable.scene_list_card_bottom));
            } else {
                holder.childLayout.setBackground(mActivity.getDrawable(R.drawable.scene_list_card));
            }
        }
        // The whole actions array is parsed into beans on each child bind, and only the entry at
        // childPosition is used.
        ArrayList<SceneTCAInfoBean> sceneTCAInfoBeans = GsonHelper.parseListToArraryList(jsonArray.toString(), SceneTCAInfoBean.class);
        SceneClass.SceneAction action = putItemShow(sceneTCAInfoBeans.get(childPosition));
        holder.deviceName.setText(action.getDeviceName());
        holder.deviceAction.setText(action.getValueName());
        return convertView;
    }

    /**
     * Only the "action/device/setProperty" URI is handled. For any other URI the result keeps an
     * empty device name and an empty value text.
     */
    private SceneClass.SceneAction putItemShow(SceneTCAInfoBean bean) {
        String valueName = "";
        SceneClass.SceneAction action = new SceneClass.SceneAction("", "");
        switch (bean.getUri()) {
            case "action/device/setProperty": {
                // The params are serialized with GsonHelper and then parsed by fastjson into an
                // ActionDeviceSetPropertyBean.
                ActionDeviceSetPropertyBean setPropertyBean = JSON.parseObject(GsonHelper.toJson(bean.getParams()), ActionDeviceSetPropertyBean.class);
                // Turns JSON objects stored as strings into nested objects. For example,
                // {"k":"{\"x\":1}"} loses its backslashes, then }" becomes } and "{ becomes {,
                // which gives {"k":{"x":1}}.
                String string = GsonHelper.toJson(setPropertyBean.getPropertyNamesItems()).replace("\\", "").replace("}\"", "}").replace("\"{", "{");
                JSONObject jsonObject = JSON.parseObject(string);
                // Applies the same cleanup to the items' toString form and keeps the text before
                // the first colon. For text such as {"PowerSwitch":..., that gives {"PowerSwitch".
                String key = setPropertyBean.getPropertyNamesItems().toString().replace("\\", "").replace("}\"", "}").replace("\"{", "{").split(":")[0];
                // substring(2, length - 1) drops the leading {" and the trailing quote, so
                // {"PowerSwitch" becomes PowerSwitch. The result is the key of the property's
                // description object.
                JSONObject jo = jsonObject.getJSONObject(key.substring(2, key.length() - 1));
                action.setDeviceName(setPropertyBean.getDeviceNickName());
                // For int, float and double value types, a comparison word goes between the
                // ability name and the value name. Other types join the ability name and value
                // name directly. The unit is appended in both cases.
                valueName = "int".equals(jo.getString("valueType")) || "float".equals(jo.getString("valueType")) || "double".equals(jo.getString("valueType")) ?
                        jo.getString("abilityName") + flowCompareType(setPropertyBean.getCompareType()) + jo.getString("valueName") + setPropertyBean.getUnit() :
                        jo.getString("abilityName") + jo.getString("valueName") + setPropertyBean.getUnit();
                break;
            }
            default:
                break;
        }
        action.setValueName(valueName);
        return action;
    }

    /**
     * Maps ">" and "<" to the greater-than and less-than labels. "==" and any other string fall
     * back to the equal label. A null type throws, because a switch on a String does not accept
     * null.
     */
    private String flowCompareType(String type) {
        String returnStr = App.getInstance().getString(R.string.scene_equal);
        switch (type) {
            case ">": {
                returnStr = App.getInstance().getString(R.string.scene_greater_than);
                break;
            }
            case "<": {
                returnStr = App.getInstance().getString(R.string.scene_less_than);
                break;
            }
            case "==": {
                returnStr = App.getInstance().getString(R.string.scene_equal);
                break;
            }
        }
        return returnStr;
    }

    // 子项是否可选中，如果需要设置子项的点击事件，需要返回true
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning false makes child rows non-clickable, so they only display the action.
        return false;
    }
}
