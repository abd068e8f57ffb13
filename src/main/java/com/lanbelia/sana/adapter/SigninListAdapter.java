/*
 * Backs a list view of daily sign-in records, where each row shows a date, a reward amount, a
 * status label and an icon. The row's look comes from reward type, status and day type. Type 1 is
 * a gold reward whose label depends on past, today or future. Type 2 is a red packet, shown as
 * claimed or unclaimed. getView resets colors and flag visibility on every bind because rows are
 * recycled. The two refreshSigin overloads mark a record signed ("1") and redraw.
 */
package com.lanbelia.sana.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanbelia.sana.R;
import com.lanbelia.sana.common.util.DateUtil;
import com.lanbelia.sana.common.util.FormatUtils;
import com.lanbelia.sana.model.USigninRecord;

import java.util.List;

public class SigninListAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference; refreshData swaps in the caller's new list instead of copying into this
     * one.
     */
    List<USigninRecord> datas;

    public SigninListAdapter(Context mContext, List<USigninRecord> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    /**
     * A null list is ignored and the current rows stay as they are.
     */
    public void refreshData(List<USigninRecord> datas) {
        if (datas == null) return;
        this.datas = datas;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public USigninRecord getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.signin_list_item, parent, false);
            holder = new ViewHolder();
            holder.itemImg = convertView.findViewById(R.id.signin_list_item_img);
            holder.itemDay = convertView.findViewById(R.id.signin_list_item_day);
            holder.itemNum = convertView.findViewById(R.id.signin_list_item_num);
            holder.itemFlag = convertView.findViewById(R.id.signin_list_item_flag);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        USigninRecord item = getItem(position);
        if (item != null) {
            // Stays 0 when the reward type is neither 1 nor 2, so no image is loaded for that row.
            int displayId = 0;
            //默认字体颜色
            holder.itemNum.setTextColor(mContext.getResources().getColor(R.color.font_black));
            holder.itemDay.setTextColor(mContext.getResources().getColor(R.color.font_black));
            holder.itemFlag.setTextColor(mContext.getResources().getColor(R.color.white));
            holder.itemFlag.setVisibility(View.VISIBLE);

            holder.itemDay.setText(DateUtil.format(item.getSignTime(), "MM月dd日"));
            if (1 == item.getRewardType()) {//金币
                // Status "1" shows the reward number through FormatUtils.formatPrice with a "+"
                // prefix; any other status counts as not yet signed.
                if ("1".equals(item.getStatus())) {
                    //已签到
                    displayId = R.mipmap.gold_signin;
                    holder.itemFlag.setText("已签到");
                    holder.itemNum.setText("+" + FormatUtils.formatPrice(String.valueOf(item.getRewardNum())));
                } else {
                    //签到
                    displayId = R.mipmap.gold_in;
                    // Unsigned gold rows always show "+0". Today's row is highlighted in blue, and
                    // a future row hides its flag.
                    holder.itemNum.setText("+0");
                    if (1 == item.getDayType()) {//1-过去时间
                        holder.itemFlag.setText("补签");
                    } else if (2 == item.getDayType()) {//2-当天
                        holder.itemFlag.setText("签到");
                        holder.itemNum.setTextColor(mContext.getResources().getColor(R.color.color_blue_light));
                        holder.itemDay.setTextColor(mContext.getResources().getColor(R.color.color_blue_light));
                    } else if (3 == item.getDayType()) {//3-未来
                        holder.itemFlag.setVisibility(View.INVISIBLE);
                    }

                }
            } else if (2 == item.getRewardType()) {//红包
                // Red-packet rows use pink text, and their date label is replaced by a fixed
                // seven-day label, so signTime is not shown.
                holder.itemNum.setTextColor(mContext.getResources().getColor(R.color.font_pink));
                holder.itemDay.setTextColor(mContext.getResources().getColor(R.color.font_pink));
                holder.itemDay.setText("签到7天");
                if ("1".equals(item.getStatus())) {
                    holder.itemNum.setText("+" + FormatUtils.formatPrice(String.valueOf(item.getRewardNum())));
                    holder.itemFlag.setVisibility(View.VISIBLE);
                    holder.itemFlag.setText("已领取");
                } else {
                    // An unclaimed packet hides the flag and shows a claim label where the amount
                    // would be.
                    holder.itemFlag.setVisibility(View.INVISIBLE);
                    holder.itemNum.setText("领红包");
                }
                displayId = R.mipmap.gold_red;
            }

            //图片
            if (displayId > 0) {
                // Loads the chosen drawable id with rounded corners of radius 10, with disk
                // caching on.
                Glide.with(holder.itemImg).load(displayId)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                        .into(holder.itemImg);
            }
        }

        return convertView;
    }

    //刷新对应项的数据
    public void refreshSigin(int position) {
        // Changes the record in datas at this index; an index outside the list throws.
        datas.get(position).setStatus("1");
        notifyDataSetChanged();
    }

    //刷新对应项的数据
    public void refreshSigin(USigninRecord record) {
        // Changes the given record itself; the rows change only if that record object is in datas.
        record.setStatus("1");
        notifyDataSetChanged();
    }

    class ViewHolder {
        ImageView itemImg;//图
        TextView itemDay;//如 7月1日
        TextView itemFlag;//已签到 / 补签 / 签到
        TextView itemNum;
    }
}
