/*
 * Shows CourseBean covers in a grid with rounded corners of 10, loading each one either from a
 * bundled resource or from its image URL. refreshData replaces the list, and refreshAddData
 * appends to whichever list is current.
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

public class GrideViewImageAdapter extends BaseAdapter {


    private Context mContext;
    /**
     * May be the caller's own list; refreshAddData changes it in place, so it must be mutable.
     */
    ArrayList<CourseBean> datas;


    public GrideViewImageAdapter(Context context, ArrayList<CourseBean> datas) {

        this.mContext=context;
        this.datas=datas;
    }

    public void refreshData(ArrayList<CourseBean> array) {
        if (array == null) {
            return;
        }
        // Swaps the reference, so later changes the caller makes to the array show up here after a
        // notify.
        this.datas = array;
        notifyDataSetChanged();
    }

    public void refreshAddData(ArrayList<CourseBean> array) {
        if (array == null) {
            return;
        }
        this.datas.addAll(array);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public CourseBean getItem(int i) {
        return datas.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }


    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder=null;
        if (view==null)
        {
            view=LayoutInflater.from(mContext).inflate(R.layout.buy_book_list_gridview_item,viewGroup,false);
            holder=new ViewHolder();
            // The holder caches the image lookup, so recycled cells skip findViewById.
            holder.itemImg=view.findViewById(R.id.buy_book_list_gridview_item_img);
            view.setTag(holder);
        }
        else
        {
            holder= (ViewHolder) view.getTag();
        }
        CourseBean item = getItem(i);
        if (item!=null)
        {
            // isLocalImg picks the source: getLocImgRes for a bundled image, otherwise
            // getImageUrl. Both paths use the same caching and corner options, so cells look
            // alike.
            if (item.isLocalImg())
            Glide.with(holder.itemImg)
                    .load(item.getLocImgRes())
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                    .into(holder.itemImg);
            else
                Glide.with(holder.itemImg)
                        .load(item.getImageUrl())
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .apply(RequestOptions.bitmapTransform(new RoundedCorners(10)))
                        .into(holder.itemImg);
        }

        // The grid reuses the returned view later, together with its holder tag.
        return view;
    }

    class ViewHolder{
        ImageView itemImg;
    }
}
