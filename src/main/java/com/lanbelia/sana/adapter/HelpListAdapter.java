/*
 * Feeds an ExpandableListView with help topics. Each HelpGroupBean becomes a group row showing its
 * icon, its name and an arrow that reflects whether the group is expanded, and each string from
 * its getChilds list becomes a child row. Counts and rows are read from the current list whenever
 * the view asks, so refreshData only has to swap the list and notify the view to redraw. Group and
 * child ids are just positions.
 */
package com.lanbelia.sana.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.model.HelpGroupBean;

import java.util.List;

public class HelpListAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<HelpGroupBean> list;

    public HelpListAdapter(Context context, List<HelpGroupBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Stores the reference rather than copying it, so later changes the caller makes to the same
     * list show up on the next redraw.
     */
    public void refreshData(List<HelpGroupBean> list) {
        this.list = list;
        this.notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every group must return a non-null list from getChilds, because the count is taken
        // straight from that list's size.
        return getGroup(groupPosition).getChilds().size();
    }

    @Override
    public HelpGroupBean getGroup(int groupPosition) {// 获得父项
        return list.get(groupPosition);
    }

    @Override
    public String getChild(int groupPosition, int childPosition) {// 获得子项
        return getGroup(groupPosition).getChilds().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The id is only the child position, so children at the same position in different groups
        // share the same id.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
            View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so a reused row can
        // never carry old icon, text or arrow state.
        convertView = LinearLayout.inflate(context,
                R.layout.help_list_group_item, null);
        ImageView mImgIcon = (ImageView) convertView
                .findViewById(R.id.img_icon);
        TextView mTvName = (TextView) convertView
                .findViewById(R.id.group_title);
        ImageView ivItemArrow = (ImageView) convertView
                .findViewById(R.id.group_item_arrow);
        if (isExpanded) {
            ivItemArrow
                    .setImageResource(R.mipmap.icon_arrow_down);
        } else {
            ivItemArrow.setImageResource(R.mipmap.icon_arrow_right);
        }
        // A null group leaves the icon and title as the layout defines them, while the arrow above
        // is still set.
        if (getGroup(groupPosition) != null) {
            mImgIcon.setImageResource(getGroup(groupPosition).getIconRes());
            mTvName.setText(getGroup(groupPosition).getName());
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
            boolean isLastChild, View convertView, ViewGroup parent) {
        convertView = RelativeLayout
                .inflate(context, R.layout.help_child_item, null);
        TextView mChildText = (TextView) convertView
                .findViewById(R.id.child_text);
        mChildText.setText(getChild(groupPosition, childPosition));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
