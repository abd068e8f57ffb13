/*
 * Manages a grid of single-character answer cells for a fill-in puzzle. refreshInput must run
 * first: it splits the answer into cells, pre-fills those not listed in inpNum and leaves fillable
 * ones empty. inputAn fills the first empty cell, while cleanLast and cleanInputData empty
 * fillable cells working from the end. flagPos marks the cursor cell that getView underlines.
 * showResult compares the joined cells with the answer ignoring case; on a mismatch it sets
 * isShowError so getView colors each wrong cell.
 */
package com.lanbelia.sana.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lanbelia.sana.R;

import java.util.ArrayList;

public class ThroughInputAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Public, so callers can read it; showResult sets it, and cleanInputData and refreshInput
     * clear it.
     */
    public boolean isShowError = false;//是否 显示错误的 字为红色
    private String answer = "";//答案
    private ArrayList<String> inputs = new ArrayList<>();
    /**
     * Cell i is fillable when this is empty or contains the decimal text of i as a substring.
     */
    private String inpNum;//可填的位置
    /**
     * Ranges from 0 to inputs.size(), where size means every cell is filled.
     */
    private int flagPos = 0;//记录输入到那个位置的标记，方便删除
    public ThroughInputAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 输入答案
     */
    public boolean inputAn(String an) {
        // Fills the first empty cell only; if none is empty, nothing changes and no redraw
        // happens. Example: cells A,"",C,"" with input "x" become A,x,C,"", flagPos moves to 3,
        // and the method returns false.
        for (int i = 0; i < inputs.size(); i++) {
            String it = inputs.get(i);
            if (!TextUtils.isEmpty(it)) {
                continue;
            } else {
                inputs.remove(i);
                inputs.add(i, an);
                refreshInputPox();
                notifyDataSetChanged();
                break;
            }
        }
        //判断是否全部输入
        for (int i = 0; i < inputs.size(); i++) {
            // Returns true only when no cell is empty; an empty grid also returns true.
            String it = inputs.get(i);
            if (TextUtils.isEmpty(it)) return false;
        }
        return true;
    }

    public void cleanInputData() {
        isShowError = false;
        // Goes backwards over the cells and empties every filled fillable one, so pre-filled cells
        // survive. The recompute after the loop puts the cursor on the first empty cell.
        for (int i = inputs.size() - 1; i >= 0; i--) {
            if (!TextUtils.isEmpty(inpNum) && inpNum.indexOf(String.valueOf(i)) == -1) continue;//不在可填位置的不能删除
            if (!TextUtils.isEmpty(inputs.get(i))) {
                flagPos = i;
                inputs.remove(flagPos);
                inputs.add(flagPos, "");
            }
        }
        refreshInputPox();
        notifyDataSetChanged();
    }

    /**
     * 清除最后一个
     */
    public void cleanLast() {
        // A cursor at 0 means no fillable cell before it holds input, so there is nothing to
        // remove.
        if (flagPos == 0) return;
        // Empties the last filled fillable cell and moves flagPos onto it. Example: A,x,C,y with
        // flagPos 4 becomes A,x,C,"" with flagPos 3.
        for (int i = inputs.size() - 1; i >= 0; i--) {
            String val = inputs.get(i);
            if (!TextUtils.isEmpty(inpNum) && inpNum.indexOf(String.valueOf(i)) == -1) continue;//不在可填位置的不能删除
            if (!TextUtils.isEmpty(val)) {
                flagPos = i;
                inputs.remove(flagPos);
                inputs.add(flagPos, "");
                break;
            }
        }
        notifyDataSetChanged();
    }


    //显示结果
    public boolean showResult() {
        // Empty cells add nothing to the joined string, so an unfinished grid is shorter than the
        // answer and fails.
        if (answer.equalsIgnoreCase(getInputAns()))
            return true;

        isShowError = true;
        notifyDataSetChanged();
        return false;
    }

    //获得答案
    public String getInputAns() {
        // Joins cell contents in order, including pre-filled characters.
        StringBuilder stringBuilder = new StringBuilder();
        for (String it : inputs) {
            stringBuilder.append(it);
        }
        return stringBuilder.toString();
    }

    @Override
    public int getCount() {
        return inputs.size();
    }

    @Override
    public String getItem(int position) {
        return inputs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.through_input_list_gridview_item, parent, false);
            holder = new ViewHolder();
            holder.item_xian = convertView.findViewById(R.id.through_input_list_item_xian);
            holder.item_tv = (TextView) convertView.findViewById(R.id.through_input_list_item_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String item = getItem(position);
        if (item != null) {
            holder.item_tv.setText(item);
            //显示结果
            if (isShowError) {
                // This relies on cell count matching answer length, which refreshInput sets up.
                // Empty cells or case-insensitive matches stay gray; a differing cell turns
                // accent-colored.
                if (TextUtils.isEmpty(item) || item.equalsIgnoreCase(String.valueOf(answer.charAt(position)))) {
                    holder.item_tv.setTextColor(mContext.getResources().getColor(R.color.font_gray));
                    holder.item_xian.setBackgroundColor(mContext.getResources().getColor(R.color.bg_xian));
                } else {//输入不一样为红色
                    holder.item_tv.setTextColor(mContext.getResources().getColor(R.color.colorAccent));
                    holder.item_xian.setBackgroundColor(mContext.getResources().getColor(R.color.colorAccent));
                }
            } else {
                holder.item_tv.setTextColor(mContext.getResources().getColor(R.color.font_gray));
                //输入框
                if (position == flagPos) {
                    // Outside error mode, only the cursor cell at flagPos gets the highlighted
                    // underline.
                    holder.item_xian.setBackgroundColor(mContext.getResources().getColor(R.color.btn_def));
                } else {
                    holder.item_xian.setBackgroundColor(mContext.getResources().getColor(R.color.bg_xian));
                }
            }
        }

        return convertView;
    }

    //刷新输入的规则
    public void refreshInput(String answer, String inpNum) {
        // Example: answer "ABCD" with inpNum "13" gives cells A,"",C,"", because 0 and 2 are
        // absent from "13" and 1 and 3 are present. flagPos then becomes 1.
        this.answer = answer;
        isShowError = false;
        inputs.clear();
        if (inpNum == null) inpNum = "";
        this.inpNum = inpNum;
        if (!TextUtils.isEmpty(answer)) {
            for (int i = 0; i < answer.length(); i++) {
                if (!TextUtils.isEmpty(inpNum) && inpNum.indexOf(String.valueOf(i)) == -1) {//不可填
                    inputs.add(answer.substring(i, i + 1));
                } else {//可填
                    inputs.add("");
                }
            }
        }

        refreshInputPox();
        notifyDataSetChanged();
    }

    private void refreshInputPox() {
        // Starts at size so a fully filled grid leaves the cursor past the last cell; otherwise it
        // moves to the first empty cell.
        flagPos = inputs.size();
        for (int i = 0; i < inputs.size(); i++) {
            String it = inputs.get(i);
            if (TextUtils.isEmpty(it)) {
                flagPos = i;
                break;
            }
        }
    }


    class ViewHolder {
        View item_xian;//下划线
        TextView item_tv;
    }
}
