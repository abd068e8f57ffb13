/*
 * Lists coupon records in a RecyclerView and lets the user pick at most one coupon of business
 * type "4" and at most one of any other type. Each row shows the type label with the amount, the
 * expiry date and, when one is set, a minimum order rule. A tap is first checked against the order
 * total given at construction. If it passes, the chosen flag is updated on the records themselves,
 * the list is redrawn, and the optional listener is told which record and position were tapped.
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

import com.lanbelia.sana.R;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.DateUtil;
import com.lanbelia.sana.common.util.FormatUtils;
import com.lanbelia.sana.model.BonusRecord;

import java.util.ArrayList;

public class RedEnvelopeAdapter  extends RecyclerView.Adapter {


    /**
     * Starts as the adapter's own empty list; the constructor swaps in the caller's list only when
     * that list has entries.
     */
    private ArrayList<BonusRecord> datas = new ArrayList<>();
    private Context context;
    /**
     * The record last tapped among types other than "4", kept so the earlier choice in that group
     * can be cleared.
     */
    private BonusRecord checkBean;
    /**
     * The same for type "4" records. The two groups are tracked apart so that one of each can be
     * chosen at the same time.
     */
    private BonusRecord checkEnrollBean;
    private OnClickItemListener clickItemListener;

    public void setOnItemClikcListener(OnClickItemListener clickItemListener) {
        this.clickItemListener = clickItemListener;
    }

    /**
     * A null or empty list keeps the internal list, so later loads fill a list the caller does not
     * hold; a non-empty list is shared with the caller. totalPrice is the order amount that each
     * coupon's minimum is compared against.
     */
    public RedEnvelopeAdapter(Context context, ArrayList<BonusRecord> datas,double totalPrice) {
        if(datas != null && !datas.isEmpty()){
            this.datas = datas;
        }
        this.context = context;
        this.totalPrice = totalPrice;
    }

    private double totalPrice;

    public void refreshOrLoadMore(boolean isRefresh, ArrayList<BonusRecord> result) {

        if (result == null) {
            return;
        }

        if (isRefresh) {
            //刷新
            datas.clear();
        }
        datas.addAll(result);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_red_envelope_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            final BonusRecord item = datas.get(position);
            if (item != null) {
                MyViewHolder viewHolder = (MyViewHolder) holder;
                // Type "4" labels the row as a red-envelope coupon and any other type as a course
                // coupon, followed by the formatted bonus amount.
                viewHolder.item_title.setText(("4".equals(item.getBusinessType())?"红包券":"课程券")+":￥"+ FormatUtils.formatPrice(String.valueOf(item.getBonusMoney())));
                // The check icon follows the record's own chosen flag, so a selection survives
                // rebinding and recycling.
                viewHolder.item_check.setBackgroundResource(item.isChoosed()? R.mipmap.icon_choose_check: R.mipmap.icon_choose_dev);
                viewHolder.item_date.setText("有效期至:"+ DateUtil.format(item.getExpireTime(),"yyyy-MM-dd"));

                // The rule line is hidden when there is no minimum or the minimum is zero or less.
                // For example, a minimum of 100 shows the rule and 0 hides it.
                if(item.getOrderMinPrice() != null && item.getOrderMinPrice() > 0){
                    viewHolder.item_rule.setVisibility(View.VISIBLE);
                    viewHolder.item_rule.setText("使用规则:订单满￥"+FormatUtils.formatPrice(item.getOrderMinPrice()+""));
                }else{
                    viewHolder.item_rule.setVisibility(View.GONE);
                }


                viewHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        //不满足金额,不允许选中
                        if(item.getOrderMinPrice() != null && item.getOrderMinPrice() > 0 && totalPrice<item.getOrderMinPrice()){
                            // Example: a total of 80 with a minimum of 100 shows the toast and
                            // returns before any flag changes. A total of 100 passes, because only
                            // a strictly lower total blocks the tap.
                            App.toast("订单满￥"+FormatUtils.formatPrice(item.getOrderMinPrice()+"")+"才能使用");
                            return;
                        }

                        // One choice per group. A different record tapped earlier in the same
                        // group is unchecked, then this record becomes the group's current one and
                        // its flag is flipped. Tapping the chosen record again flips it off while
                        // it stays the group's current record, which leaves nothing in that group
                        // chosen.
                        if ("4".equals(item.getBusinessType())) {
                            //红包券
                            if (checkEnrollBean != null) {
                                if (item != checkEnrollBean) {
                                    //单选处理
                                    checkEnrollBean.setChoosed(false);
                                }
                            }
                            checkEnrollBean = item;
                        } else {
                            if (checkBean != null) {
                                if (item != checkBean) {
                                    //单选处理
                                    checkBean.setChoosed(false);
                                }
                            }
                            checkBean = item;
                        }

                        item.setChoosed(!item.isChoosed());
                        // A full redraw is needed because the row of the previously chosen record
                        // changed too.
                        notifyDataSetChanged();
                        if (clickItemListener != null) {
                            // position is the value captured when this row was bound.
                            clickItemListener.onClick(item, position);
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

    public interface OnClickItemListener {
        public void onClick(BonusRecord item, int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        public View root;
        public TextView item_date;
        public ImageView item_check;
        public TextView item_title;
        public TextView item_rule;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            item_check = itemView.findViewById(R.id.base_list_item_check);
            item_title = itemView.findViewById(R.id.base_list_item_title);
            item_date = itemView.findViewById(R.id.base_list_item_date);
            item_rule = itemView.findViewById(R.id.base_list_item_rule);
        }
    }
}
