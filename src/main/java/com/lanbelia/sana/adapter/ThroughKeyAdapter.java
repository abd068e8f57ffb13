/*
 * Shows the names of a list of CommonBean items as keys in a grid, one text cell each. refreshData
 * replaces the list reference, while refreshAddData appends to the current list in place and so
 * needs a mutable, non-null list.
 */
package com.lanbelia.sana.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.model.CommonBean;

import java.util.ArrayList;

public class ThroughKeyAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference; refreshAddData changes the caller's list directly.
     */
    ArrayList<CommonBean> datas;

    public ThroughKeyAdapter(Context mContext, ArrayList<CommonBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    /**
     * A null argument is ignored, leaving the old keys shown.
     */
    public void refreshData(ArrayList<CommonBean> datas) {
        if (datas == null) return;
        this.datas = datas;
        notifyDataSetChanged();
    }

    public void refreshAddData(ArrayList<CommonBean> datas) {
        if (datas == null) return;
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public CommonBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.through_key_list_gridview_item, parent, false);
            holder = new ViewHolder();
            holder.item_tv = convertView.findViewById(R.id.through_key_list_gridview_item_tv);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CommonBean item = getItem(position);
        if (item != null) {
            // A null item returns the recycled view without rebinding, so it keeps its previous
            // text.
            holder.item_tv.setText(item.getName());
        }

        return convertView;
    }


    class ViewHolder {
        TextView item_tv;
    }
}
