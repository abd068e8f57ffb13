/*
 * Backs a RecyclerView of performance reward records, one row per PreformanceRecord, with
 * nickname, reward amount and time. It reuses the gold_list_item layout and its view ids. Every
 * row shows the same local icon and the same fixed type label. The list given to the constructor
 * is held by reference and changed in place by refreshOrLoadMore.
 */
package com.lanbelia.sana.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanbelia.sana.R;
import com.lanbelia.sana.common.util.DateUtil;
import com.lanbelia.sana.common.util.FormatUtils;
import com.lanbelia.sana.model.PreformanceRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 业绩列表适配器
 */
public class PerformanceListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Must not be null, since getItemCount reads its size directly.
     */
    private ArrayList<PreformanceRecord> datas;

    public PerformanceListAdapter(Context context, ArrayList<PreformanceRecord> datas) {
        this.datas = datas;
        this.context = context;
    }

    /**
     * Accepts any List and copies its elements into the held list. A null batch is ignored,
     * isRefresh true replaces the rows, and false appends.
     */
    public void refreshOrLoadMore(boolean isRefresh, List<PreformanceRecord> data) {
        if (data == null) {
            return;
        }
        if (isRefresh) {
            datas.clear();
        }
        datas.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gold_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            PreformanceRecord item = datas.get(position);
            if (item != null) {
                MyViewHolder hl = ((MyViewHolder) holder);
                // A local resource, so the icon does not depend on the record.
                Glide.with(hl.item_icon).load(R.mipmap.icon_buy).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(hl.item_icon);

                // The same label is used for every record; nothing in the bean selects it.
                hl.item_type.setText("购买课程");

                // The prefix and reward are joined before formatting, so formatPrice receives the
                // whole string, e.g. a reward of 8 passes "+:￥8".
                hl.item_money.setText(FormatUtils.formatPrice("+:￥" + item.getReward()));
                hl.item_title.setText(item.getNiceName());
                // The record's make time is shown with the pattern "yyyy-MM-dd HH:mm:ss".
                hl.item_time.setText(DateUtil.format(item.getMakeTime(), "yyyy-MM-dd HH:mm:ss"));
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public View item_root;
        public TextView item_title, item_money, item_type, item_time;
        public ImageView item_icon;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            item_root = itemView;
            item_icon = itemView.findViewById(R.id.gold_list_item_icon);
            item_title = itemView.findViewById(R.id.gold_list_item_title);
            item_money = itemView.findViewById(R.id.gold_list_item_money);
            item_type = itemView.findViewById(R.id.gold_list_item_type);
            item_time = itemView.findViewById(R.id.gold_list_item_time);
        }
    }
}
