/*
 * Shows Goods as selectable price cards in a grid, with one position highlighted at a time.
 * chooseIndex records that position, a tap on a card moves it, and getChoose returns the Goods at
 * it. refreshData swaps in a new list without moving the selection.
 */
package com.lanbelia.sana.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.common.util.FormatUtils;
import com.lanbelia.sana.model.Goods;

import java.util.ArrayList;
import java.util.List;

public class GourseSingleListAdapter extends BaseAdapter {


    private Context mContext;
    private List<Goods> datas;


    public GourseSingleListAdapter(Context context, List<Goods> datas) {

        this.mContext = context;
        // Null input becomes an empty list, so getCount and refreshChoose can read it without a
        // null check.
        if (datas==null)
        {
            this.datas=new ArrayList<>();
        }
        else {
            this.datas = datas;
        }
    }

    /**
     * Tracks a position, not an item, so the selection starts on the first card and is kept when
     * refreshData replaces the list.
     */
    private int chooseIndex=0;
    public void refreshData(ArrayList<Goods> array) {
        if (array == null) {
            return;
        }
        this.datas = array;
        notifyDataSetChanged();
    }



    /**
     * Needs chooseIndex to be below the list size; an empty list, or one shorter than the last
     * chosen position, throws IndexOutOfBoundsException.
     */
    public Goods getChoose() {
        return datas.get(chooseIndex);
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public Goods getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.vip_list_gridview_item, viewGroup, false);
            holder = new ViewHolder();
            holder.item_lay = view.findViewById(R.id.vip_list_item_lay);
            holder.item_title = view.findViewById(R.id.vip_list_item_title);
            holder.item_price = view.findViewById(R.id.vip_list_item_price);
            holder.item_price_first = view.findViewById(R.id.vip_list_item_price_first);
            holder.item_price_second = view.findViewById(R.id.vip_list_item_price_second);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        final Goods item = getItem(position);
        if (item != null) {

            // The highlight comes from the position matching chooseIndex, so each rebind restyles
            // recycled cards correctly.
            holder.item_lay.setBackground(mContext.getResources().getDrawable(position==chooseIndex?R.drawable.border_shap_vip_check:R.drawable.border_shap_vip_def));
               holder.item_title.setTextColor(mContext.getResources().getColor(position==chooseIndex?R.color.font_money:R.color.font_gray2));

            holder.item_title.setText(item.getCommodityName());
            holder.item_price.setText(FormatUtils.formatPrice(String.valueOf(item.getPrice())));

            // Both extra price views appear only for vipType "1" and are hidden for any other
            // value, null included.
            holder.item_price_first.setVisibility("1".equals(item.getVipType())? View.VISIBLE:View.GONE);
            holder.item_price_second.setVisibility("1".equals(item.getVipType())?View.VISIBLE:View.GONE);

            holder.item_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The position is captured per bind, and the full refresh restyles both the
                    // old and the new card.
                    chooseIndex=position;
                    notifyDataSetChanged();
                }
            });

        }

        return view;
    }

    /**
     * Resets every choose flag, then marks items whose commodity name matches an entry in data,
     * removing each match from data so it marks at most one item; the grid highlight itself still
     * follows chooseIndex.
     */
    public void refreshChoose(List<Goods> data)
    {
        for (Goods g1:datas
        ) {
            g1.setChoose(false);
        }
        if (data!=null&&!data.isEmpty())
            for (Goods g1:datas
            ) {
                if (data.isEmpty())
                {
                    break;
                }
                for (Goods g2:data
                ) {
                    if (g1.getCommodityName().equals(g2.getCommodityName()))
                    {
                        g1.setChoose(true);
                        data.remove(g2);
                        break;
                    }
                }
            }
        notifyDataSetChanged();
    }



    class ViewHolder {
        LinearLayout item_lay;
        TextView item_title,item_price,item_price_first,item_price_second;
    }
}
