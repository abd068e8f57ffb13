/*
 * Presents payment methods as a single-choice RecyclerView list. Each PayBean carries its own
 * chosen flag, and binding draws the check icon from that flag. A tap clears the flag on the
 * previously tapped bean, sets it on the tapped one and redraws all rows. It then reports the
 * choice through OnItemClick. The list given to the constructor is held by reference and changed
 * in place by refreshOrLoadMore.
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
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanbelia.sana.R;
import com.lanbelia.sana.model.PayBean;

import java.util.ArrayList;

public class PayListAdapter extends RecyclerView.Adapter {
    private Context context;
    private ArrayList<PayBean> datas;
    private OnItemClick itemClick;
    /**
     * Only taps in this adapter set this field. It lets the next tap clear the old choice without
     * scanning the list.
     */
    private PayBean checkBean;

    public PayListAdapter(Context context, ArrayList<PayBean> datas) {
        this.datas = datas;
        this.context = context;
    }

    public void setItemClick(OnItemClick itemClick) {
        this.itemClick = itemClick;
    }

    /**
     * A null batch is ignored. isRefresh true replaces the rows, false appends.
     */
    public void refreshOrLoadMore(boolean isRefresh, ArrayList<PayBean> data) {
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
        RecyclerView.ViewHolder holder = new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_list_item, parent, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            PayBean item = datas.get(position);
            if (item != null) {
                MyViewHolder hl = ((MyViewHolder) holder);
                hl.item_title.setText(item.getName());
                // The divider is hidden for the first row but stays INVISIBLE rather than GONE, so
                // the row height is the same for every position.
                hl.item_xian.setVisibility(position>0?View.VISIBLE:View.INVISIBLE);

                Glide.with(hl.item_img).load(item.getPayIcon()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(hl.item_img);

                // The selection lives in the beans, so a recycled holder always shows the state of
                // the bean it is bound to.
                hl.item_check.setBackgroundResource(item.isChoosed()?R.mipmap.icon_choose_check:R.mipmap.icon_choose_dev);
                // Clears first, then sets, then redraws, then calls the listener. Tapping the
                // chosen row again clears and resets the same bean, so it stays chosen and the
                // listener fires again.
                hl.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(checkBean!=null){
                            checkBean.setChoosed(false);
                        }
                        checkBean=item;
                        item.setChoosed(true);
                        notifyDataSetChanged();

                        if(itemClick!=null){
                            itemClick.clik(item);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public View root;
        public ImageView item_img,item_check;
        public TextView item_title;
        public View item_xian;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            root=itemView;
            item_xian = itemView.findViewById(R.id.pay_list_item_xian);
            item_img = itemView.findViewById(R.id.pay_list_item_img);
            item_title = itemView.findViewById(R.id.pay_list_item_name);
            item_check= itemView.findViewById(R.id.pay_list_item_check);
        }
    }

    /**
     * Implemented by the caller to react to the payment method the user picked.
     */
    public interface OnItemClick{
        void clik(PayBean bean);
    }
}
