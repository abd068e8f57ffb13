/*
 * Backs a RecyclerView ranking list of PkBean entries, showing rank, avatar, nickname and champion
 * count. The list given to the constructor is held by reference and changed in place by
 * refreshOrLoadMore, which clears it on refresh or appends to it otherwise, then redraws all rows.
 * The rank label comes from the row position, not from the bean.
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
import com.bumptech.glide.request.RequestOptions;
import com.lanbelia.sana.R;
import com.lanbelia.sana.model.PkBean;

import java.util.ArrayList;

/**
 * pk排行列表适配器
 */
public class PKRankingListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Must not be null, since getItemCount reads its size directly.
     */
    private ArrayList<PkBean> datas;

    public PKRankingListAdapter(Context context, ArrayList<PkBean> datas) {
        this.datas = datas;
        this.context = context;
    }

    /**
     * A null batch is ignored. isRefresh true replaces the rows, false appends.
     */
    public void refreshOrLoadMore(boolean isRefresh, ArrayList<PkBean> data) {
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
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pk_ranking_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            MyViewHolder hl = ((MyViewHolder) holder);
            PkBean bean=datas.get(position);
            if (bean!=null){
                // Ranks start at 4 for position 0. Position 996 gives 1000, shown as "1000".
                // Position 997 gives 1001, shown as "1000+".
                int nums = position + 4;
                hl.item_num.setText(nums>1000?"1000+":String.valueOf(nums));
                // Cropped to a circle; if the load fails, the local default photo is shown
                // instead.
                Glide.with(hl.item_photo).load(bean.getUserPortraitUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.circleCropTransform()).error(R.mipmap.user_photo_def).into(hl.item_photo);
                hl.item_name.setText(bean.getUserNiceName());
                // The champion count is the value shown in the score column.
                hl.item_score.setText(String.valueOf(bean.getChampionNums()));
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public View root;
        public TextView item_num, item_name, item_score;
        public ImageView item_photo;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            item_num = itemView.findViewById(R.id.pk_ranking_list_item_num);
            item_photo = itemView.findViewById(R.id.pk_ranking_list_item_photo);
            item_name = itemView.findViewById(R.id.pk_ranking_list_item_name);
            item_score = itemView.findViewById(R.id.pk_ranking_list_item_score);
        }
    }
}
