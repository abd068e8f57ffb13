/*
 * Shows invited members in a RecyclerView. Each MemberInfo row binds a portrait loaded through
 * Glide, the nickname, a status icon, the phone number and the invite date. refreshOrLoadMore
 * mutates the list given to the constructor and triggers a full rebind; rows have no click
 * handling.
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
import com.lanbelia.sana.model.MemberInfo;

import java.util.ArrayList;
import java.util.List;

public class InviteListAdapter extends RecyclerView.Adapter {
    private Context context;

    private ArrayList<MemberInfo> datas;


    public InviteListAdapter(Context context, ArrayList<MemberInfo> datas) {
        this.datas = datas;
        this.context = context;
    }

    /**
     * Accepts any List but copies its elements into the held ArrayList. Null is ignored; a refresh
     * clears first, and otherwise entries are appended.
     */
    public void refreshOrLoadMore(boolean isRefresh, List<MemberInfo> data) {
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
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.invite_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MyViewHolder) {

            final MemberInfo item = datas.get(i);

            if (item != null) {
                MyViewHolder holder = (MyViewHolder) viewHolder;
                Glide.with(holder.item_photo).load(item.getHeadPortraitUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.item_photo);
                holder.item_name.setText(item.getNiceName());
                // A status of 1 picks icon_effective; every other value, including 0, picks
                // icon_invalid. The icon is set as the background, not as the image source.
                holder.item_status.setBackgroundResource(1 == item.getStatus() ? R.mipmap.icon_effective : R.mipmap.icon_invalid);
                holder.item_phone.setText(item.getPhone());
                if (item.getInviteTime() != null) {
                    // The pattern yields a zero-padded year-month-day string; the formatting
                    // itself is done by DateUtil.
                    holder.item_date.setText(DateUtil.format(item.getInviteTime(),"yyyy-MM-dd"));
                } else {
                    // Clearing the text stops a recycled row from showing the previous member's
                    // date.
                    holder.item_date.setText("");
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public View item_root;
        public ImageView item_photo;
        public TextView item_name;
        public ImageView item_status;
        public TextView item_phone;
        public TextView item_date;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            item_root = itemView;
            item_photo = (ImageView) itemView.findViewById(R.id.invite_list_item_photo);
            item_name = (TextView) itemView.findViewById(R.id.invite_list_item_name);
            item_status = (ImageView) itemView.findViewById(R.id.invite_list_item_status);
            item_phone = (TextView) itemView.findViewById(R.id.invite_list_item_phone);
            item_date = (TextView) itemView.findViewById(R.id.invite_list_item_date);

        }
    }
}
