/*
 * Shows the commodities being paid for in a RecyclerView, one row per Goods, with name, price,
 * quantity and image. Unlike the list adapters that take a list, this one creates its own list.
 * Each refresh copies the given elements into it, so the caller's list is never held or changed.
 * There is no append mode: every non-null call replaces all rows.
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
import com.lanbelia.sana.model.Goods;

import java.util.ArrayList;
import java.util.List;

public class PayGoodsListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Starts empty, so the list shows no rows until refreshOrLoadMore is called.
     */
    private List<Goods> datas=new ArrayList<>();

    public PayGoodsListAdapter(Context context) {
        this.context = context;
    }

    /**
     * A null argument keeps the current rows. Any other list, even an empty one, replaces them,
     * and every row is redrawn.
     */
    public void refreshOrLoadMore(List<Goods> data) {
        if (data == null) {
            return;
        }

        datas.clear();
        datas.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_goods_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            Goods item = datas.get(position);
            if (item != null) {
                MyViewHolder hl = ((MyViewHolder) holder);
                // Both the ver and vol text fields receive the commodity name.
                hl.item_ver.setText(item.getCommodityName());
                hl.item_vol.setText(item.getCommodityName());
                // Price and quantity are joined as they are, without FormatUtils.formatPrice.
                hl.item_price.setText("￥"+item.getCommodityPrice());
                hl.item_num.setText("x"+item.getCommodityNum());

                // Uses getCommodityImageUrl with 10px rounded corners and Glide's ALL disk cache
                // strategy.
                Glide.with(hl.item_img).load(item.getCommodityImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(hl.item_img);
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public View root;
        public TextView item_ver,item_vol,item_price,item_num;
        public ImageView item_img;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            root=itemView;
            item_img = itemView.findViewById(R.id.pay_goods_list_item_img);
            item_ver = itemView.findViewById(R.id.pay_goods_list_item_ver);
            item_vol = itemView.findViewById(R.id.pay_goods_list_item_vol);
            item_price = itemView.findViewById(R.id.pay_goods_list_item_price);
            item_num= itemView.findViewById(R.id.pay_goods_list_item_num);
        }
    }
}
