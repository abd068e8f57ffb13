/*
 * Lists QueryIdiomResponse results as cards with an image, a title and a translation, and opens
 * IdiomDetailActivity_ for the tapped idiom with its name and code as the "name" and "code"
 * extras. The adapter keeps and mutates the list passed to the constructor, so the caller's list
 * and the shown rows are the same object. Images go through Glide, caching both the source and the
 * transformed result on disk.
 */
package com.lanbelia.sana.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanbelia.sana.R;
import com.lanbelia.sana.model.network.QueryIdiomResponse;
import com.lanbelia.sana.ui.IdiomDetailActivity_;

import java.util.ArrayList;

public class IdiomRecyclerViewAdapter extends RecyclerView.Adapter {
    private Context context;

    private ArrayList<QueryIdiomResponse> datas;


    public IdiomRecyclerViewAdapter(Context context, ArrayList<QueryIdiomResponse> datas) {
        this.datas = datas;
        this.context = context;
    }

    /**
     * Null leaves the rows as they are. With isRefresh the old results are dropped; otherwise the
     * new page is appended.
     */
    public void refreshOrLoadMore(boolean isRefresh, ArrayList<QueryIdiomResponse> data) {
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
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.idiom_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MyViewHolder) {

            final QueryIdiomResponse item = datas.get(i);

            if (item != null) {
                MyViewHolder holder = (MyViewHolder) viewHolder;
                holder.item_title.setText(item.getIdidomName());
                // Setting empty text explicitly clears a translation left over from the row this
                // recycled holder showed before.
                if (!TextUtils.isEmpty(item.getIdiomTrans())) {
                    holder.item_translation.setText(item.getIdiomTrans());
                } else {
                    holder.item_translation.setText("");
                }
                // RoundedCorners(10) rounds with a 10 px radius. The click listener below replaces
                // the previous one on each bind, so it always refers to the current item.
                Glide.with(holder.item_img).load(item.getImgUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(holder.item_img);

                holder.item_rv_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        IdiomDetailActivity_.intent(context).extra("name", item.getIdidomName()).extra("code",item.getIdidomCode()).start();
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

        public CardView item_rv_card;
        public ImageView item_img;
        public TextView item_title;
        public TextView item_translation;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            item_rv_card = (CardView) itemView.findViewById(R.id.idiom_list_item_rv_card);
            item_img = (ImageView) itemView.findViewById(R.id.diiom_list_item_img);
            item_title = (TextView) itemView.findViewById(R.id.diiom_list_item_title);
            item_translation = (TextView) itemView.findViewById(R.id.diiom_list_item_translation);

        }
    }
}
