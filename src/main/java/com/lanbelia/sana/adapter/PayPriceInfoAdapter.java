/*
 * Lists price lines for Goods in a RecyclerView, showing each name next to its formatted unit
 * price and quantity. The list given to the constructor is held by reference. refreshOrLoadMore
 * clears it on refresh or appends to it otherwise, then redraws all rows.
 */
package com.lanbelia.sana.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.common.util.FormatUtils;
import com.lanbelia.sana.model.Goods;

import java.util.List;

public class PayPriceInfoAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Must not be null and must be modifiable: clear and addAll on an unmodifiable list throw
     * UnsupportedOperationException.
     */
    private List<Goods> datas;

    public PayPriceInfoAdapter(Context context, List<Goods> datas) {
        this.datas = datas;
        this.context = context;
    }

    /**
     * A null batch is ignored. isRefresh true replaces the rows, false appends.
     */
    public void refreshOrLoadMore(boolean isRefresh, List<Goods> data) {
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
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.pay_price_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            Goods item = datas.get(position);
            if (item != null) {
                MyViewHolder hl = ((MyViewHolder) holder);
                hl.item_name.setText(item.getCommodityName());
                // The price is turned into a String, formatted, and joined with "x" and the
                // quantity with no spaces, e.g. a quantity of 2 ends the text with "x2".
                hl.item_price.setText("￥"+ FormatUtils.formatPrice(String.valueOf(item.getCommodityPrice()))+"x"+item.getCommodityNum());

                hl.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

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
        public TextView item_name,item_price;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            root=itemView;
            item_name = itemView.findViewById(R.id.pay_price_list_item_name);
            item_price = itemView.findViewById(R.id.pay_price_list_item_price);
        }
    }
}
