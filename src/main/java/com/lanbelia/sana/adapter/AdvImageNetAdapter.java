/*
 * Banner adapter for Adv items whose images come from URLs: holders are inflated from
 * adv_banner_image and given rounded corners, and Glide loads each URL into them.
 */
package com.lanbelia.sana.adapter;

import android.os.Build;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.lanbelia.sana.R;
import com.lanbelia.sana.model.Adv;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class AdvImageNetAdapter extends BannerAdapter<Adv, ImageHolder> {
    public AdvImageNetAdapter(List<Adv> data) {
        super(data);
    }

    public void refreshData(List<Adv> data) {
        // setDatas swaps in the new list, then notifyDataSetChanged makes the banner rebind every
        // page.
        setDatas(data);
        notifyDataSetChanged();
    }
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.adv_banner_image);
        if (Build.VERSION.SDK_INT >= 21) { // 5.0以下圆角会导致崩溃
            BannerUtils.setBannerRound(imageView, 10);
        }
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, Adv data, int position, int size) {
        Glide.with(holder.itemView)
                .load(data.getUrl())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(holder.imageView);
    }
}
