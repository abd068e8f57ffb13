/*
 * RecyclerView adapter for a list of voucher records. Each BonusRecord row shows its amount, a
 * title, a background and an action label. These are picked from the adapter's type and from the
 * record's bonus type, business type and order code, and the row also shows formatted update and
 * expiry times. With type 1 the rows are usable and tapping the action opens the course list; any
 * other type shows the rows as used or expired, and taps do nothing. refreshOrLoadMore replaces or
 * appends records in the list object passed to the constructor.
 */
package com.lanbelia.sana.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.common.util.DateUtil;
import com.lanbelia.sana.common.util.FormatUtils;
import com.lanbelia.sana.model.BonusRecord;
import com.lanbelia.sana.ui.CourseListActivity_;

import java.util.ArrayList;

public class CourseExchangeAdapter extends RecyclerView.Adapter{
    private ArrayList<BonusRecord> datas;
    private Context mcontext;
    private int type; //1 可使用，其他为已使用或已过期
    public CourseExchangeAdapter(Context context, int type, ArrayList<BonusRecord> list) {
        this.datas = list;
        this.type = type;
        this.mcontext = context;
    }

    /**
     * A null page is ignored. With refresh the old rows are dropped first; otherwise the new page
     * is added after them.
     */
    public void refreshOrLoadMore(boolean refresh, ArrayList<BonusRecord> data) {
        if (data == null) {
            return;
        }
        if (refresh) {
            datas.clear();
        }
        datas.addAll(data);
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public View item_root;
        public TextView item_price;
        public LinearLayout item_price_lay;
        public TextView item_go;
        public TextView item_title;
        public TextView item_start_date;
        public TextView item_end_date;
        ImageView item_bg;
        public ImageView item_used;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            item_root = itemView;
            item_price = itemView.findViewById(R.id.course_exchage_list_item_price);
            item_price_lay = itemView.findViewById(R.id.course_exchage_list_item_price_lay);
            item_go = itemView.findViewById(R.id.course_exchage_list_item_go);
            item_title = itemView.findViewById(R.id.course_exchage_list_item_title);
            item_start_date = itemView.findViewById(R.id.course_exchage_list_item_start_date);
            item_end_date = itemView.findViewById(R.id.course_exchage_list_item_end_date);
            item_bg = itemView.findViewById(R.id.course_exchage_list_item_bg);
            item_used = itemView.findViewById(R.id.course_exchage_list_item_used);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CourseExchangeAdapter.MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.course_exchage_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder2, int position) {
        if (holder2 instanceof CourseExchangeAdapter.MyViewHolder) {
            CourseExchangeAdapter.MyViewHolder holder = (CourseExchangeAdapter.MyViewHolder) holder2;
            final BonusRecord item = datas.get(position);
            if (item == null) {
                return;
            }
            // The bonus amount is turned into a string, formatted by FormatUtils.formatPrice, then
            // prefixed with the yuan sign.
            holder.item_price.setText("￥"+ FormatUtils.formatPrice(String.valueOf(item.getBonusMoney())));

            if (type == 1) {
                //可使用
                holder.item_go.setText("去使用");
                // Bonus type "1" picks the pink text and the red-envelope background; any other
                // value, null included, picks the orange styling. Calling equalsIgnoreCase on the
                // literal makes a null bonus type safe.
                if ("1".equalsIgnoreCase(item.getBonusType())) {
                    // Business type "4" gives the title 红包券 and any other value gives 课程券; the
                    // same rule repeats in all four branches.
                    holder.item_title.setText("4".equals(item.getBusinessType())?"红包券":"课程券");
                    holder.item_go.setTextColor(mcontext.getResources().getColor(R.color.font_pink));
                    holder.item_bg.setBackgroundResource(R.mipmap.course_red_envelope_bg);
                }else{
                    holder.item_title.setText("4".equals(item.getBusinessType())?"红包券":"课程券");
                    holder.item_go.setTextColor(mcontext.getResources().getColor(R.color.font_oranger_light));
                    holder.item_bg.setBackgroundResource(R.mipmap.course_exchange_bg);
                }
                // A usable row never shows the used stamp.
                holder.item_used.setVisibility(View.GONE);
            } else {
                //已使用或已过期
                if ("1".equalsIgnoreCase(item.getBonusType())) {
                    holder.item_title.setText("4".equals(item.getBusinessType())?"红包券":"课程券");
                    holder.item_bg.setBackgroundResource(R.mipmap.course_red_envelope_bg_gq);
                }else{
                    holder.item_title.setText("4".equals(item.getBusinessType())?"红包券":"课程券");
                    holder.item_bg.setBackgroundResource(R.mipmap.course_exchange_bg_gq);
                }
                // A non-empty order code marks the record as used; a null or empty code shows it
                // as expired.
                if (!TextUtils.isEmpty(item.getOrderCode())) {
                    holder.item_go.setText("已使用");

                    // The text colour is set in both branches so that a recycled holder cannot
                    // keep the previous row's colour.
                    holder.item_go.setTextColor(Color.parseColor("#FEE2A5"));
                    holder.item_used.setVisibility(View.VISIBLE);
                }else{
                    holder.item_go.setText("已过期");
                    holder.item_go.setTextColor(Color.parseColor("#E0E3FE"));
                    // Hiding the stamp here stops a recycled holder from showing a used stamp on
                    // an expired row.
                    holder.item_used.setVisibility(View.GONE);
                }
            }
            // Both dates fall back to empty text, which also clears text left over in a recycled
            // holder.
            if (item.getUpdateTime() != null) {
                // The pattern gives the year, month and day with Chinese unit characters, then two
                // spaces, then the time on a 24-hour clock.
                holder.item_start_date.setText(DateUtil.format(item.getUpdateTime(),"yyyy年MM月dd日  HH:mm"));
            } else {
                holder.item_start_date.setText("");
            }
            if (item.getExpireTime() != null) {
                holder.item_end_date.setText(DateUtil.format(item.getExpireTime(),"yyyy年MM月dd日  HH:mm"));
            } else {
                holder.item_end_date.setText("");
            }

            // The listener is set for every type, but only type 1 acts on a tap, starting
            // CourseListActivity_ through its static intent builder.
            holder.item_go.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (type == 1) {
                        //可使用
                        CourseListActivity_.intent(mcontext).start();
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reads the shared list, so the count reflects every refreshOrLoadMore call.
        return datas.size();
    }



}
