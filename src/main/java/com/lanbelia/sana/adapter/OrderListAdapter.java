/*
 * Backs a RecyclerView of orders, one row per OrderBean, showing the creation time, item count,
 * joined commodity names, first commodity image, amounts and a status label. The list passed to
 * the constructor is held by reference, and refreshOrLoadMore clears or appends to it in place, so
 * the caller's list changes too. Each bind reads the order's status code to decide whether the pay
 * and cancel buttons show. Pay opens WXPayEntryActivity with the order code. Cancel passes the
 * order code to the callback registered through setCancelOrder.
 */
package com.lanbelia.sana.adapter;

import android.content.Context;
import android.content.Intent;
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
import com.lanbelia.sana.common.callback.SimpleCallBack;
import com.lanbelia.sana.common.util.DateUtil;
import com.lanbelia.sana.common.util.FormatUtils;
import com.lanbelia.sana.model.Goods;
import com.lanbelia.sana.model.OrderBean;
import com.lanbelia.sana.widget.button.SimpleButtom;
import com.lanbelia.sana.wxapi.WXPayEntryActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderListAdapter extends RecyclerView.Adapter {
    private Context context;
    /**
     * Receives the order code when a cancel button is tapped; while it is null, the tap does
     * nothing.
     */
    private SimpleCallBack<String> callBack;
    /**
     * Must not be null, since getItemCount and binding read it directly.
     */
    private ArrayList<OrderBean> datas;

    public OrderListAdapter(Context context, ArrayList<OrderBean> datas) {
        this.datas = datas;
        this.context = context;
    }

    /**
     * A null batch is ignored and nothing is redrawn. With isRefresh true the batch replaces the
     * list; otherwise it is appended, e.g. 10 rows plus a batch of 5 gives 15.
     */
    public void refreshOrLoadMore(boolean isRefresh, ArrayList<OrderBean> data) {
        if (data == null) {
            return;
        }
        if (isRefresh) {
            datas.clear();
        }
        datas.addAll(data);
        // Rebinds every row, so no per-item change animations run.
        notifyDataSetChanged();
    }

    public void setCancelOrder(SimpleCallBack<String> callBack){
        this.callBack=callBack;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_order_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            OrderBean item = datas.get(position);
            if (item != null) {
                MyViewHolder hl = ((MyViewHolder) holder);
                hl.item_time.setText(DateUtil.format(item.getCreateTime(),"yyyy-MM-dd HH:mm:ss"));
                List<Goods> orderCommodities=item.getOrderCommodities();
                // Counts commodity entries, not their quantities; a null list shows "x0".
                hl.item_num.setText("x"+(orderCommodities==null?0:orderCommodities.size()));

                // Names are joined with newlines and no trailing one, e.g. [A, B, C] becomes
                // "A\nB\nC"; only the entry at index 0 supplies the image.
                if(orderCommodities!=null&&orderCommodities.size()>0){
                    StringBuilder sb=new StringBuilder();
                    for (int i=0;i<orderCommodities.size();i++){
                        Goods beans = orderCommodities.get(i);
                        sb.append(beans.getCommodityName());

                        if (i==0){
                            // Loaded with 10px rounded corners and Glide's ALL disk cache
                            // strategy.
                            Glide.with(hl.item_img).load(beans.getAppCommodityImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL)
                                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(hl.item_img);
                        }

                        if (i!=orderCommodities.size()-1){
                            sb.append("\n");
                        }
                    }

                    hl.item_ind.setText(sb.toString());
                }else{
                    // Shows a local placeholder and clears the names, so a recycled row does not
                    // keep the previous order's picture or text.
                    Glide.with(hl.item_img).load(R.mipmap.empty_box).diskCacheStrategy(DiskCacheStrategy.ALL)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(hl.item_img);
                    hl.item_ind.setText("");
                }


                // Order total and amount actually paid are each turned into a String before
                // FormatUtils.formatPrice formats them.
                hl.item_price.setText("￥"+FormatUtils.formatPrice(String.valueOf(item.getOrderMoney())));
                hl.item_pay_price.setText("实付金额￥"+FormatUtils.formatPrice(String.valueOf(item.getPayMoney())));

                // Status codes are compared as strings. Only "1" shows both buttons. Every branch
                // sets both visibilities, so a recycled row never keeps buttons from the order it
                // showed before.
                if("1".equals(item.getStatus())){//待付款
                    hl.item_statu.setText("待付款");
                    hl.item_time_pay_btn.setVisibility(View.VISIBLE);
                    hl.item_time_cancel_btn.setVisibility(View.VISIBLE);
                }else if("5".equals(item.getStatus())){//已完成
                    hl.item_statu.setText("已完成");
                    hl.item_time_pay_btn.setVisibility(View.GONE);
                    hl.item_time_cancel_btn.setVisibility(View.GONE);
                }else if("6".equals(item.getStatus())){//已取消
                    hl.item_statu.setText("已取消");
                    hl.item_time_pay_btn.setVisibility(View.GONE);
                    hl.item_time_cancel_btn.setVisibility(View.GONE);
                }else{
                    hl.item_statu.setText("");
                    hl.item_time_pay_btn.setVisibility(View.GONE);
                    hl.item_time_cancel_btn.setVisibility(View.GONE);
                }

                // Listeners are set again on every bind and capture this row's item, so a tap acts
                // on the order currently shown.
                hl.item_time_pay_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //立即支付
                        Intent intent = new Intent(context, WXPayEntryActivity.class);
                        intent.putExtra("orderCode", item.getOrderCode());
                        // Started from the constructor's context, not from the clicked view.
                        context.startActivity(intent);
                    }
                });

                hl.item_time_cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //取消支付
                        if(callBack!=null){
                            // Cancelling is left to the caller; the adapter only hands over the
                            // order code.
                            callBack.callBack(item.getOrderCode());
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

    /**
     * Looks up every row view once when the holder is created, so binding does no findViewById
     * calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        public View item_root;
        public TextView item_time, item_statu, item_ind, item_price,item_num, item_pay_price;
        public ImageView item_img;
        public SimpleButtom item_time_pay_btn,item_time_cancel_btn;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            item_root=itemView;
            item_time = itemView.findViewById(R.id.frag_order_list_item_time);
            item_img = itemView.findViewById(R.id.frag_order_list_item_img);
            item_ind = itemView.findViewById(R.id.frag_order_list_item_ind);
            item_statu = itemView.findViewById(R.id.frag_order_list_item_statu);
            item_price = itemView.findViewById(R.id.frag_order_list_item_price);
            item_num = itemView.findViewById(R.id.frag_order_list_item_num);
            item_pay_price = itemView.findViewById(R.id.frag_order_list_item_pay_price);
            item_time_pay_btn = itemView.findViewById(R.id.frag_order_list_item_time_pay_btn);
            item_time_cancel_btn = itemView.findViewById(R.id.frag_order_list_item_time_cancel_btn);
        }
    }
}
