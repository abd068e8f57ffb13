/*
 * Shows a RecyclerView list of Goods rows with a price and a combined title, each with a delete
 * area that removes the row and then reports the removed Goods through an optional
 * OnItemDeleteClick callback. The list given to the constructor is held by reference, so a delete
 * also shrinks the caller's list.
 */
package com.lanbelia.sana.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.model.Goods;

import java.util.List;

public class CouserChooseListAdapter extends RecyclerView.Adapter {

    Context mcontext;
    /**
     * Same list object the caller passed; removals here change it directly, and getItemCount reads
     * it live.
     */
    List<Goods> datas;

    public CouserChooseListAdapter(Context context,List<Goods> datas) {

        this.datas=datas;
        this.mcontext=context;
    }
    OnItemDeleteClick click;
    /**
     * Called only after the row has been removed and the list refreshed; register it through
     * setOnItemClikcListener.
     */
    public interface OnItemDeleteClick
    {
        void clik(Goods goods);
    }
    public void setOnItemClikcListener(OnItemDeleteClick click)
    {
        this.click=click;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MyViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.course_choose_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        if (viewHolder instanceof MyViewHolder) {
            Goods item = datas.get(i);
            if (item != null) {
                MyViewHolder holder = (MyViewHolder) viewHolder;
                // The price gets a currency sign in front, e.g. 12.5 shows as ￥12.5, and the title
                // joins the volume and commodity names with no separator.
                holder.item_price.setText("￥"+item.getPrice());
                holder.item_title.setText(item.getVolumeName()+item.getCommodityName());
                holder.item_del_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes by object equality rather than by position, so the right Goods
                        // goes even if rows shifted after binding; a full refresh follows because
                        // the removed index is not tracked.
                        datas.remove(item);
                        notifyDataSetChanged();
                        if (click!=null)
                        {
                            click.clik(item);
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

        public View root;
        public RelativeLayout item_del_lay;
        public TextView item_price, item_title;
        public ImageView item_img;


        public MyViewHolder(@NonNull View itemView) {

            super(itemView);
            root = itemView;
            item_del_lay = itemView.findViewById(R.id.course_choose_list_item_del_lay);
            item_price = itemView.findViewById(R.id.course_choose_list_item_price);
            item_title = itemView.findViewById(R.id.course_choose_list_item_title);
            item_img = itemView.findViewById(R.id.course_choose_list_item_img);
        }
    }
}
