/*
 * Backs a grid picker for a year and a month: the constructor builds a year list and a month list,
 * refreshChoose swaps which one the grid shows, and tapping a cell moves the single checked entry
 * within that kind. chooseYear and chooseMonth point at the checked entry of each list, and
 * resetChoose returns both to their first 'current' entries.
 */
package com.lanbelia.sana.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.model.CommonBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DialogTimeAdapter extends BaseAdapter {


    private Context mContext;
    private List<CommonBean> datas = new ArrayList<>();
    private List<CommonBean> years = new ArrayList<>();
    private List<CommonBean> months = new ArrayList<>();

    CommonBean chooseYear;
    CommonBean chooseMonth;

    public DialogTimeAdapter(Context mContext) {

        this.mContext = mContext;
        Calendar date=Calendar.getInstance();
        date.setTime(new Date());
        int year=date.get(Calendar.YEAR);
        // The first year entry is labelled '本年' (this year) but carries the same value as the
        // explicit current-year entry after it; both hold the current year's number.
        chooseYear=new CommonBean("本年",String.valueOf(year));
        chooseYear.setChoosed(true);
        years.add(chooseYear);
        years.add(new CommonBean(year+"年",String.valueOf(year)));
        years.add(new CommonBean((year-1)+"年",String.valueOf(year-1)));
        // Calendar.MONTH is zero-based, so the current-month entry's value follows the same 0–11
        // scheme as the twelve entries below, whose labels show i+1.
        int month=date.get(Calendar.MONTH);
        chooseMonth=new CommonBean("本月",String.valueOf(month));
        chooseMonth.setChoosed(true);
        months.add(chooseMonth);
        for (int i = 0; i <12 ; i++) {
            months.add(new CommonBean((i+1)+"月",String.valueOf(i)));
        }

        // The grid starts on the month list.
        refreshChoose(2);
    }

    /**
     * A flag of 1 shows years and 2 shows months; any other value leaves the grid empty.
     */
    public void refreshChoose(int flag) {

        datas.clear();
        if (flag == 1) {
            datas.addAll(years);

        } else if (flag == 2) {
            datas.addAll(months);
        }
        notifyDataSetChanged();
    }

    public CommonBean getChooseYear() {
        return chooseYear;
    }

    public CommonBean getChooseMonth() {
        return chooseMonth;
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public CommonBean getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, final ViewGroup viewGroup) {


        ViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.time_gridview_item, viewGroup, false);
            holder = new ViewHolder();
            holder.item_tv = (TextView) view.findViewById(R.id.time_gridview_item_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final CommonBean item = getItem(i);
        if (item != null) {

            // The checked state drives both the background and the text colour, so recycled cells
            // are fully restyled.
            holder.item_tv.setBackgroundResource(item.isChoosed() ? R.mipmap.orange_board_check : R.mipmap.gray_board_def);
            holder.item_tv.setTextColor(mContext.getResources().getColor(item.isChoosed() ? R.color.white : R.color.font_gray2));
            holder.item_tv.setText(item.getName());
            holder.item_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The kind is told from the label: a name containing '年' is a year, otherwise
                    // one containing '月' is a month. The old choice is unchecked before the new
                    // one is recorded, so only one of each stays checked.
                    if (item.getName().contains("年"))
                    { chooseYear.setChoosed(false);
                        item.setChoosed(true);
                        chooseYear=item;

                    }
                    else  if (item.getName().contains("月"))
                    { chooseMonth.setChoosed(false);
                        item.setChoosed(true);
                        chooseMonth=item;
                    }
                    notifyDataSetChanged();

                }
            });

        }
        return view;
    }

    public void resetChoose() {
        chooseYear.setChoosed(false);
        chooseMonth.setChoosed(false);
        chooseYear=years.get(0);
        chooseYear.setChoosed(true);
        chooseMonth=months.get(0);
        chooseMonth.setChoosed(true);
        // After the reset the grid shows months again, whatever was on screen before.
        refreshChoose(2);
    }

    class ViewHolder {
        TextView item_tv;
    }
}
