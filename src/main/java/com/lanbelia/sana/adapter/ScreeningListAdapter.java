/*
 * Shows a single-choice list of CommonBean options in a RecyclerView and hands the tapped choice
 * back to the hosting screen. The constructor finds the option already marked chosen and keeps it
 * in checkBean, so a later tap can unmark it. Each tap toggles the tapped item, puts its name,
 * code and parentCode into a result Intent with code 100, and finishes the Activity. When type is
 * "2", items that cannot be chosen show a lock icon and refuse taps.
 */
package com.lanbelia.sana.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.model.CommonBean;

import java.util.ArrayList;

public class ScreeningListAdapter extends RecyclerView.Adapter {
    /**
     * Held by reference, not copied: refreshOrLoadMore clears and appends to this same list, so it
     * must be non-null and mutable.
     */
    private ArrayList<CommonBean> datas;
    private Context context;
    /**
     * The only value tested here is "2", which turns on the lock icon and blocks taps on items
     * whose isCanChoose is false.
     */
    private String type = "1";
    private CommonBean checkBean;//记录点击前选的项

    public ScreeningListAdapter(Context context, String type, ArrayList<CommonBean> datas) {
        this.datas = datas;
        this.context = context;
        this.type = type;
        //记录初始默认的已经选中的
        if (datas != null && datas.size() > 0) {
            // Only the first bean marked chosen is tracked; any later marked beans stay marked but
            // are not unmarked by taps.
            for (CommonBean bean : datas) {
                if (bean.isChoosed()) {
                    checkBean = bean;
                    break;
                }
            }
        }
    }

    /**
     * With true the list is replaced (refresh); with false the new items are appended (load more).
     * A null list leaves everything unchanged.
     */
    public void refreshOrLoadMore(boolean isRefreshOrLoad, ArrayList<CommonBean> datas) {
        if (datas == null) return;
        if (isRefreshOrLoad)
            this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.screening_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder itemHolder = (MyViewHolder) holder;
            // A null entry returns early, so the recycled holder keeps whatever it showed before.
            final CommonBean item = datas.get(position);
            if (item == null) {
                return;
            }
            itemHolder.item_title.setText(item.getName());
            // Chosen items get a green title and a checked icon; the rest get black text and an
            // unchecked icon.
            itemHolder.item_title.setTextColor(context.getResources().getColor(item.isChoosed() ? R.color.font_gree : R.color.font_black));
            itemHolder.item_check.setBackgroundResource(item.isChoosed() ? R.mipmap.icon_choose_check : R.mipmap.icon_choose_dev);
            //锁
            itemHolder.item_lock.setVisibility("2".equals(type) && !item.isCanChoose() ? View.VISIBLE : View.INVISIBLE);
            itemHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //单元筛选时，未解锁的不能点击
                    if ("2".equals(type) && !item.isCanChoose()) {
                        App.toast("该单元还未解锁");
                        return;
                    }
                    // Example: A is chosen and B is tapped, so A is unmarked and B flips to
                    // chosen. If A itself is tapped, this is skipped and the toggle below unmarks
                    // A.
                    if (checkBean != null && item != checkBean) {
                        checkBean.setChoosed(false);
                    }
                    checkBean = item;
                    item.setChoosed(!item.isChoosed());
                    notifyDataSetChanged();
                    Intent intent = new Intent();
                    // When the tap unchecked the item, name and code are sent as empty strings;
                    // parentCode is sent either way. The casts below need context to be an
                    // Activity.
                    intent.putExtra("name", item.isChoosed() ? item.getName() : "");
                    intent.putExtra("code", item.isChoosed() ? item.getCode() : "");
                    intent.putExtra("parentCode", item.getParentCode());
                    ((Activity) context).setResult(100, intent);
                    ((Activity) context).finish();
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Caches the row's views so binding does not look them up on each bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView item_check;
        public TextView item_title;
        public ImageView item_lock;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            item_check = (ImageView) root.findViewById(R.id.screening_list_item_check);
            item_title = (TextView) root.findViewById(R.id.screening_list_item_title);
            item_lock = (ImageView) root.findViewById(R.id.screening_list_item_lock);


        }
    }
}
