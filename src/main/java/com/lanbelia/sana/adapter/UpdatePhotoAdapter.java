/*
 * Backs a grid of eight preset avatar pictures that are loaded from the localPhotoUrls array and
 * drawn as circles. chooseInd records the selected cell, and getView shows a check mark only on
 * that cell. refreshChoose updates the index and redraws the grid, so the previous check
 * disappears.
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
import com.bumptech.glide.request.RequestOptions;
import com.lanbelia.sana.R;

public class UpdatePhotoAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * -1 means no selection; any index outside 0 to 7 shows no check mark.
     */
    private int chooseInd = -1;
    private int[] localPhotoIds = new int[]{R.mipmap.photo_boy1, R.mipmap.photo_boy2, R.mipmap.photo_boy3, R.mipmap.photo_boy4,
            R.mipmap.photo_girl1, R.mipmap.photo_girl2, R.mipmap.photo_girl3, R.mipmap.photo_girl4};
    private String[] localPhotoUrls =  new String[]{"https://bucket.example/159183656930382735.png", "https://bucket.example/159183644361737471.png",
            "https://bucket.example/159183650676483509.png", "https://bucket.example/159183654898742742.png",
            "https://bucket.example/159183658698878175.png",
            "https://bucket.example/159183641936277080.png",
            "https://bucket.example/159183646739926247.png",
            "https://bucket.example/159183652823526771.png"};


    public UpdatePhotoAdapter(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Redraws every cell, which is what clears the mark from the previously chosen cell.
     */
    public void refreshChoose(int ind) {
        this.chooseInd = ind;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // The cell count comes from the URL array.
        return localPhotoUrls.length;
    }

    @Override
    public String getItem(int position) {
        return localPhotoUrls[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.update_pohot_gridview_item, parent, false);
            holder = new ViewHolder();
            holder.item_check = (ImageView) convertView.findViewById(R.id.update_photo_gridview_item_check);
            holder.item_img = (ImageView) convertView.findViewById(R.id.update_photo_gridview_item_img);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String item = getItem(position);
        if (item != null) {
            // Loads the cell's URL with Glide using a circle crop and caching of both source and
            // result on disk. Check visibility is set on every bind, so recycled cells do not keep
            // an old mark.
            Glide.with(holder.item_img).load(item)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.item_img);
            //打钩的样式
            holder.item_check.setVisibility(chooseInd == position ? View.VISIBLE : View.INVISIBLE);
        }

        return convertView;
    }


    class ViewHolder {
        ImageView item_check;

        ImageView item_img;
    }

}
