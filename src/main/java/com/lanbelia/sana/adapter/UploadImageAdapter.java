/*
 * Backs a grid of image thumbnails built from CourseBean items, each loaded from a local resource
 * or a remote URL with rounded corners. addData appends one item to the caller's list and redraws.
 * getImgUrl joins the image URLs of every item after the first into one comma-separated string.
 */
package com.lanbelia.sana.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanbelia.sana.R;
import com.lanbelia.sana.model.CourseBean;

import java.util.ArrayList;

public class UploadImageAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference, not copied, so addData grows the caller's list.
     */
    ArrayList<CourseBean> datas;

    public UploadImageAdapter(Context mContext, ArrayList<CourseBean> datas) {
        this.mContext = mContext;
        this.datas = datas;
    }

    /**
     * A null bean is ignored; otherwise it is appended at the end.
     */
    public void addData(CourseBean bean) {
        if (bean != null) {
            datas.add(bean);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public CourseBean getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.feed_back_gridview_item, parent, false);
            holder = new ViewHolder();
            holder.itemImg = convertView.findViewById(R.id.feed_back_gridview_item_img);
            holder.item_close = convertView.findViewById(R.id.feed_back_gridview_item_close);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CourseBean item = getItem(position);
        if (item != null) {
            //图片
            if (item.isLocalImg()) {
                // Local items load the resource from getLocImgRes, and others load getImageUrl.
                // Both use rounded corners of radius 10 with disk caching.
                Glide.with(holder.itemImg).load(item.getLocImgRes())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                        .into(holder.itemImg);
            } else {
                Glide.with(holder.itemImg).load(item.getImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                        .into(holder.itemImg);
            }

        }

        return convertView;
    }


    /**
     * 获得图片的路径，用,分割
     */
    public String getImgUrl() {
        // Index 0 is never included, and 0 or 1 items give "". Example: three items give
        // "url1,url2" from indexes 1 and 2, with no comma after the last one.
        StringBuilder stringBuilder = new StringBuilder();
        if (datas.size() > 1) {
            for (int i = 1; i < datas.size(); i++) {
                stringBuilder.append(datas.get(i).getImageUrl());
                if (i != datas.size() - 1) {
                    stringBuilder.append(",");
                }
            }
        }
        return stringBuilder.toString();
    }


    class ViewHolder {
        ImageView itemImg;//图片
        ImageView item_close;//关闭按钮
    }
}
