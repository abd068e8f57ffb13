/*
 * Shows CommonBean entries in a RecyclerView as rows of their name. Tapping a row takes the
 * trimmed name up to its last space and opens LearnWordSingleAcivity_ with that text as the "code"
 * extra. refreshOrLoadMore edits the same list object the constructor received, and the row count
 * always follows that list.
 */
package com.lanbelia.sana.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.model.CommonBean;
import com.lanbelia.sana.ui.LearnWordSingleAcivity_;

import java.util.ArrayList;

public class IdiomDetailAdapter extends RecyclerView.Adapter{
    private Context context;

    private ArrayList<CommonBean> datas;

    public IdiomDetailAdapter(Context context, ArrayList<CommonBean> datas) {
        this.datas = datas;
        this.context = context;
    }

    /**
     * Null input changes nothing. With isRefresh the list is cleared first; otherwise the new
     * entries are appended after the existing ones.
     */
    public void refreshOrLoadMore(boolean isRefresh, ArrayList<CommonBean> data) {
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
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.idiom_detail_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {

            final CommonBean item = datas.get(position);

            if (item != null) {
                MyViewHolder holder1 = (MyViewHolder) holder;
                holder1.item_word.setText(item.getName());

                holder1.rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(item.getName())){
                            // After trim the first character is never a space, so i is either -1
                            // (no space) or above 0. For "abc def", i is 3 and "abc" is sent; a
                            // name with no space opens nothing.
                            int i = item.getName().trim().lastIndexOf(" ");
                            if (i>0){
                                String substring = item.getName().trim().substring(0, i);
                                LearnWordSingleAcivity_.intent(context).extra("code",substring).start();
                            }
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

    class MyViewHolder extends RecyclerView.ViewHolder {

        public View rootView;
        public TextView item_word;
        public TextView item_ch;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            rootView = itemView;
            item_word = (TextView) itemView.findViewById(R.id.idiom_detail_list_item_word);
            item_ch = (TextView) itemView.findViewById(R.id.idiom_detail_list_item_ch);

        }
    }
}
