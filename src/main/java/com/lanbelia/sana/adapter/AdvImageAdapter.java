/*
 * Banner adapter that shows each Adv as a full-size ImageView filled from a local drawable
 * resource; one holder type is used whatever the viewType.
 */
package com.lanbelia.sana.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.model.Adv;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class AdvImageAdapter extends BannerAdapter<Adv, AdvImageAdapter.BannerViewHolder> {

    public AdvImageAdapter(List<Adv> data) {
        super(data);
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(parent.getContext());
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the page and trims what overflows, so images with other aspect ratios
        // leave no blank bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(imageView);
    }

    @Override
    public void onBindView(BannerViewHolder holder, Adv data, int position, int size) {
        // getImageRes() is used as a resource id; position and size are ignored.
        holder.imageView.setImageResource(data.getImageRes());
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView imageView) {
            super(imageView);
            this.imageView = imageView;
        }

    }
}
