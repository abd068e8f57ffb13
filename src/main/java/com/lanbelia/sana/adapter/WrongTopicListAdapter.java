/*
 * Lists WrongBean words in a RecyclerView, one row per entry. Each row shows the spelling and
 * Chinese meaning. Tapping a row flips the entry's check flag, which shows or hides its item_xian
 * view and label image. A speaker tap hands the entry to the callback set through setSpeakListin.
 * New pages are merged into the held list by refreshOrLoadMore. The image size is requested once
 * through GlideUtils, then cached in params and reused for later rows.
 */
package com.lanbelia.sana.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanbelia.sana.R;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.callback.SimpleCallBack;
import com.lanbelia.sana.common.util.GlideUtils;
import com.lanbelia.sana.model.WrongBean;
import com.lanbelia.sana.widget.bottomnavigation.NavigationUtil;

import java.util.ArrayList;

/**
 * 类描述 错题列表适配器
 */
public class WrongTopicListAdapter extends RecyclerView.Adapter {

    /**
     * Receives the row's WrongBean when its speaker view is clicked; while null, speaker clicks do
     * nothing.
     */
    SimpleCallBack<WrongBean> listinner;

    public void setSpeakListin(SimpleCallBack<WrongBean> listinner){
        this.listinner =listinner;
    }

    private ArrayList<WrongBean> datas;

    /**
     * Holds the layout params from the first successful image measurement; once set, binds apply
     * them directly, so every row image gets that same size.
     */
    LinearLayout.LayoutParams params;

    private Context context;


    public WrongTopicListAdapter(Context context,ArrayList<WrongBean> datas) {
        // The caller's list object is kept as is, so refreshOrLoadMore clears and appends to that
        // same list.
        this.datas = datas;
        this.context=context;
    }


    /**
     * With isrefresh true the rows are replaced, otherwise appended; a null list leaves everything
     * unchanged. Example: 10 rows and a page of 5 give 15 on load more, or 5 on refresh.
     */
    public void refreshOrLoadMore(boolean isrefresh,ArrayList<WrongBean> datas) {
        if (datas == null)
            return;
        if (isrefresh)
            this.datas.clear();
        this.datas.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        return new WrongTopicListAdapter.MyViewHolder(LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.wrong_tipic_list_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder bindHolder, int position) {
        if (!(bindHolder instanceof WrongTopicListAdapter.MyViewHolder))
            return;
        WrongBean item = datas.get(position);
        // A null entry returns early, so the recycled holder keeps whatever it showed from its
        // previous bind.
        if(item==null)
            return;

        MyViewHolder hd = (MyViewHolder) bindHolder;
        hd.item_title.setText(item.getWordSpell());
        hd.item_translation.setText(item.getCnMean());
        // Unchecked rows use GONE, so the item_xian view and image take no space rather than just
        // being hidden.
        hd.item_xian.setVisibility(item.isCheck()?View.VISIBLE:View.GONE);
        hd.item_img.setVisibility(item.isCheck()?View.VISIBLE:View.GONE);
        if(params==null){
            // The width passed is the screen width minus 30dp in pixels, e.g. a 1080 px screen at
            // density 3 gives 1080 - 90 = 990. Rows bound before the first success arrives also
            // take this path, since params is still null.
            GlideUtils.getImageParamsByWidth(context, item.getLabelImageUrl(), hd.item_img, NavigationUtil.getScreenWidth(context)-NavigationUtil.dip2px(context,30), new BaseCallBack<LinearLayout.LayoutParams>() {
                @Override
                public void callSuccess(LinearLayout.LayoutParams bean) {
                    // Caching here lets later binds skip the measuring call entirely.
                    params=bean;
                    hd.item_img.setLayoutParams(params);
                    // Loads with full disk caching and rounds the bitmap's corners with radius 10.
                    Glide.with(hd.item_img).load(item.getLabelImageUrl())
                            .diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(hd.item_img);

                }

                @Override
                public void callFail(String msg) {

                }
            });
        }else{
            // Same sizing and load as the success callback, without measuring again.
            hd.item_img.setLayoutParams(params);
            Glide.with(hd.item_img).load(item.getLabelImageUrl())
                    .diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(hd.item_img);

        }





        // Listeners are set on every bind so they capture the item at this position, not one from
        // an earlier bind of this recycled holder.
        hd.item_speaker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listinner!=null)
                    listinner.callBack(item);
            }
        });
        hd.item_root.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                        // The flag is stored on the model, so it survives scrolling; the full
                        // refresh re-runs binding to show or hide the image.
                        item.setCheck(!item.isCheck());
                        notifyDataSetChanged();
                            }
                        });



    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    /**
     * Finds the row's child views once by id; the whole item view serves as item_root, the click
     * target for toggling.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        public View item_root;
        public LinearLayout item_speaker;
        public TextView item_title;
        public TextView item_translation;
        public View item_xian;
        public ImageView item_img;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.item_root=itemView;

            item_speaker=itemView.findViewById(R.id.wrong_topic_list_item_speaker);

            item_title = itemView.findViewById(R.id.wrong_topic_list_item_title);

            item_translation=itemView.findViewById(R.id.wrong_topic_list_item_translation);

            item_xian=itemView.findViewById(R.id.wrong_topic_list_item_xian);

            item_img=itemView.findViewById(R.id.wrong_topic_list_item_img);



        }
    }


}
