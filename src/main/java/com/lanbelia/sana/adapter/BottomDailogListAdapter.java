/*
 * RecyclerView adapter for a bottom-dialog list of CommonBean names, with two modes chosen by the
 * constructor. With a check bean it shows check icons and keeps one item marked through each
 * bean's choosed flag. The two-argument form hides the icons and only forwards clicks. Each click
 * rebinds the list and passes the item and its position to the OnClickItemListener, if one is set;
 * refreshOrLoadMore replaces or appends rows.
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
import com.lanbelia.sana.model.CommonBean;

import java.util.ArrayList;

public class BottomDailogListAdapter extends RecyclerView.Adapter{

    private ArrayList<CommonBean> datas;
    private Context context;
    private OnClickItemListener clickItemListener;
    private boolean showCheck = true;

    /**
     * The item that is currently marked; it is unmarked when another row is clicked, so this field
     * tracks a single marked item.
     */
    private CommonBean checkBean;
    public BottomDailogListAdapter(Context context,CommonBean checkBean,ArrayList<CommonBean> list) {
        this.datas = list;
        this.context = context;
        // With no preselection the first row is checked; a null or empty list leaves checkBean
        // null.
        if (checkBean == null) {
            if(datas != null && datas.size()>0) {
                this.checkBean = datas.get(0);
                this.checkBean.setChoosed(true);
            }
        }else{
            this.checkBean = checkBean;
            // The given bean is marked even if it is not in the list, and setChoosed changes the
            // caller's object.
            this.checkBean.setChoosed(true);
        }


    }

    public BottomDailogListAdapter(Context context,ArrayList<CommonBean> list) {
        this.datas = list;
        this.context = context;
        // checkBean stays null in this mode, and onClick never touches it.
        this.showCheck = false;
    }

    public void refreshOrLoadMore(boolean refresh,ArrayList<CommonBean> data) {
        if (data == null) {
            return;
        }
        if (refresh) {
            // Works on the list object given to the constructor, so the caller's list is cleared
            // and extended too.
            datas.clear();
        }
        datas.addAll(data);
        notifyDataSetChanged();

    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView item_check;
        public TextView item_title;
        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView;
            item_check = itemView.findViewById(R.id.dialog_bottom_list_item_img);
            item_title = itemView.findViewById(R.id.dialog_bottom_list_item_title);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.dialog_bottom_list_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder2, int position) {
        if (holder2 instanceof MyViewHolder) {
            MyViewHolder holder = (MyViewHolder) holder2;
            final CommonBean item = datas.get(position);
            if (item == null) {
                return;
            }
            holder.item_title.setText(item.getName());
            if (showCheck) {
                holder.item_check.setBackgroundResource(item.isChoosed()?R.mipmap.icon_choose_check : R.mipmap.icon_choose_dev);
            } else {
                // The icon is only ever hidden here; that holds because showCheck cannot change
                // after construction.
                holder.item_check.setVisibility(View.INVISIBLE);
            }

            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (showCheck) {
                        if (checkBean != null) {
                            // The old mark is cleared before the toggle. Clicking the item that is
                            // already checked sets it to false and then toggles it back to true,
                            // so it stays checked.
                            checkBean.setChoosed(false);
                        }
                        checkBean = item;
                        item.setChoosed(!item.isChoosed());
                    }
                    notifyDataSetChanged();
                    if (clickItemListener != null) {
                        // Runs after the checked state has changed, so the listener sees the
                        // updated item.isChoosed().
                        clickItemListener.onClick(item,position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public interface OnClickItemListener {
        void onClick(CommonBean item, int postion);
    }
    public void setOnItemClikcListener(OnClickItemListener listener) {
        this.clickItemListener = listener;
    }
}
