/*
 * Lists reward records in a RecyclerView, either as income (type "1") or as spending (any other
 * type); the type picks both the row layout and the sign shown before the amount. Each row's icon
 * and label come from the record's ext1 code. The time shown is the invite time for code "1" and
 * the make time otherwise. refreshOrLoadMore feeds pages into the list the adapter holds.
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
import com.lanbelia.sana.model.GoldRecord;

import java.util.ArrayList;

public class GoldListAdapter extends RecyclerView.Adapter {

    /**
     * Held by reference and changed in place by refreshOrLoadMore, so it must be a mutable,
     * non-null list.
     */
    private ArrayList<GoldRecord> datas;
    private Context context;
    private String type;

    public GoldListAdapter(Context context, String type, ArrayList<GoldRecord> datas) {

        this.datas = datas;
        this.type=type;
        this.context=context;
    }

    /**
     * A null page is ignored. With isRefresh the list is cleared first, so the page replaces
     * everything; otherwise the page is appended for paging, e.g. 20 rows plus a 20-row page gives
     * 40.
     */
    public void refreshOrLoadMore(boolean isRefresh, ArrayList<GoldRecord> datas) {
        if (datas == null) {
            return;
        }
        if (isRefresh) {
            this.datas.clear();
        }
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // Both layouts must carry the same gold_list_item ids, since the one MyViewHolder looks
        // them all up.
        if ("1".equals(type)){
            return new MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gold_list_item, parent, false));
        }else {
            return new MyViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.gold_cost_list_item, parent, false));

        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof MyViewHolder) {
            GoldRecord item = datas.get(i);
            if (item != null) {
                MyViewHolder holder = (MyViewHolder) viewHolder;
                // ext1 codes "1", "2" and "3" map to the invite, course-purchase and sign-in icons
                // and labels; any other code, null included, falls to a generic icon and '其他'.
                if ("1".equals(item.getExt1())){
                    Glide.with(holder.item_icon).load(R.mipmap.icon_invite)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.item_icon);

                    holder.item_type.setText("邀请好友");
                }else if ("2".equals(item.getExt1())){
                    Glide.with(holder.item_icon).load(R.mipmap.icon_buy)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.item_icon);

                    holder.item_type.setText("购买课程");
                }else if ("3".equals(item.getExt1())){
                    Glide.with(holder.item_icon).load(R.mipmap.icon_signin)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.item_icon);
                    holder.item_type.setText("签到");
                }
                else {
                    Glide.with(holder.item_icon).load(R.mipmap.empty_box)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(holder.item_icon);
                    holder.item_type.setText("其他");
                }
                // The sign comes from the adapter type, not from the record, e.g. type "1" with
                // reward 5 gives "+5" before FormatUtils formats it.
                holder.item_money.setText(FormatUtils.formatPrice(("1".equals(type)?"+":"-")+item.getReward()));

                holder.item_title.setText(item.getNiceName());
                // The same ext1 "1" check as above picks the invite time. A null time sets empty
                // text, so a recycled row does not keep a previous row's time.
                if ("1".equals(item.getExt1())){
                    if (item.getInviteTime()!=null){
                String day = DateUtil.format(item.getInviteTime(), "yyyy-MM-dd HH:mm:ss");
                     holder.item_time.setText(day);
                    }else {
                        holder.item_time.setText("");
                    }
                }else {
                    if (item.getMakeTime()!=null){
                        String day = DateUtil.format(item.getMakeTime(), "yyyy-MM-dd HH:mm:ss");
                        holder.item_time.setText(day);
                    }else {
                        holder.item_time.setText("");
                    }
                }
            }
        }

    }

    @Override
    public int getItemCount() {

        // Counts the shared list live, so rows added through refreshOrLoadMore appear after its
        // notify.
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public View item_root;
        public ImageView item_icon;
        public TextView  item_title,item_money,item_type,item_time;


        public MyViewHolder(@NonNull View itemView) {

            super(itemView);
            item_root = itemView;
            item_icon = (ImageView) itemView.findViewById(R.id.gold_list_item_icon);
            item_title = (TextView) itemView.findViewById(R.id.gold_list_item_title);
            item_money = (TextView) itemView.findViewById(R.id.gold_list_item_money);
            item_type = (TextView) itemView.findViewById(R.id.gold_list_item_type);
            item_time = (TextView) itemView.findViewById(R.id.gold_list_item_time);
        }
    }
}
