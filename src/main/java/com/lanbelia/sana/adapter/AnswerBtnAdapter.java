/*
 * Grid adapter for a single-choice question: each CommonBean name becomes a button. The first tap
 * locks the grid, shows the marks and tells the callback whether the tapped name matches the
 * answer, ignoring case. refreshData loads the next question and resets the lock, the marks and
 * the selection.
 */
package com.lanbelia.sana.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.common.callback.ChoseCallBack;
import com.lanbelia.sana.model.CommonBean;
import com.lanbelia.sana.widget.button.SimpleButtom;

import java.util.ArrayList;

public class AnswerBtnAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<CommonBean> datas;
    private String answer; //正确答案
    /**
     * Starts at the field default 0 until refreshData sets it to -1. It is only read while
     * shwoResult is true, which only a tap sets.
     */
    private int choosePose; //选中的位置
    private boolean shwoResult;
    /**
     * Cleared by the first tap and set again only by refreshData, so each question accepts exactly
     * one answer.
     */
    private boolean clickAble = true;
    public AnswerBtnAdapter(Context context, String answer, ArrayList<CommonBean> datas) {
        this.mContext = context;
        this.datas = datas;
        this.answer = answer;
    }

    private ChoseCallBack<CommonBean> callBack;
    public void setCallBack(ChoseCallBack<CommonBean> callBack) {
        this.callBack = callBack;
    }

    public void refreshData(String answer,ArrayList<CommonBean> datas) {
        // A null list is ignored, and the current question keeps its locked state.
        if (datas == null) {
            return;
        }
        clickAble = true;
        shwoResult = false;
        choosePose = -1;
        this.answer = answer;
        this.datas = datas;
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public CommonBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.answer_list_gridview_item, parent, false);
            holder = new ViewHolder();
            holder.item_btn = convertView.findViewById(R.id.answer_list_gv_item_btn);
            holder.item_img = convertView.findViewById(R.id.answer_list_gv_item_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CommonBean item = getItem(position);
        if (item == null) {
            return convertView;
        }
        holder.item_btn.setText(item.getName());
        if(shwoResult) {
            holder.item_img.setVisibility(View.VISIBLE);
            if(choosePose == position) {
                // The tapped item shows a tick or a cross; for example, answer "b" with a tap on
                // "B" gives icon_correct.
                holder.item_img.setBackgroundResource(answer.equalsIgnoreCase(item.getName())?R.mipmap.icon_correct : R.mipmap.icon_error);
            }else{
                // Items that were not tapped get a mark only if they are the right answer, so a
                // wrong pick also reveals the correct one.
                if(answer.equalsIgnoreCase(item.getName())){
                    holder.item_img.setBackgroundResource(R.mipmap.icon_correct);
                }
            }
        }else{
            // Clearing matters because convertView is recycled and may still carry a mark from the
            // previous question.
            holder.item_img.setBackground(null);
            holder.item_img.setVisibility(View.INVISIBLE);
        }

        // A new listener is set on each bind so that it captures this row's position and item.
        holder.item_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickAble) {
                    clickAble = false;
                }else{
                    return;
                }
                shwoResult = true;
                choosePose = position;
                // Rebinding every row sends each view through the shwoResult branch, which draws
                // the marks.
                notifyDataSetChanged();
                if(callBack != null) {
                    // answer must be non-null here, or equalsIgnoreCase throws.
                    callBack.callBack(answer.equalsIgnoreCase(item.getName()),item);
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        SimpleButtom item_btn;
        ImageView item_img;
    }

}
