/*
 * Shows courses as square image tiles in a RecyclerView, with a trailing empty CourseBean acting
 * as a tile that opens BuyBookListActivity_. Tile size is fixed at construction from the screen
 * height. Tapping a real course reorders the recent-course list stored as JSON under
 * "LAST_LEARN_RECORD_List" in shared preferences. It then opens LearnWordOfflineActivity_ or
 * LearnWordActivity_ depending on the course's line type.
 */
package com.lanbelia.sana.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanbelia.sana.R;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.model.CourseBean;
import com.lanbelia.sana.ui.BuyBookListActivity_;
import com.lanbelia.sana.ui.LearnWordActivity_;
import com.lanbelia.sana.ui.LearnWordOfflineActivity_;
import com.lanbelia.sana.widget.bottomnavigation.NavigationUtil;

import java.util.ArrayList;

import pl.droidsonroids.gif.GifImageView;

public class LearnRecyclerViewAdapter extends RecyclerView.Adapter {
    private Context mcontext;

    private ArrayList<CourseBean> datas;

    /**
     * Side length of each tile in pixels: 21% of the screen height, truncated to int, so a 2000 px
     * screen gives 420.
     */
    int height = 0;

    public LearnRecyclerViewAdapter(Context context, ArrayList<CourseBean> data) {
        this.datas = data;
        mcontext = context;
        height = (int) (NavigationUtil.getScreenHeith(context)*0.21);
    }

    /**
     * When not refreshing, the last element is taken to be the sentinel tile and is dropped before
     * appending, so [A, B, more] plus [C] becomes [A, B, C, more]. A refresh clears first and
     * gives [data..., more]. Null input changes nothing, including the sentinel.
     */
    public void refreshOrLoadMore(boolean isRefresh, ArrayList<CourseBean> data) {
        if (data == null) {
            return;
        }
        if (isRefresh) {
            datas.clear();
        } else if (!datas.isEmpty()) {
            datas.remove(datas.size() - 1);
        }
        datas.addAll(data);
        // trailing empty entry shows the "more courses" tile
        datas.add(new CourseBean());
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new MyViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.list_item_img, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof MyViewHolder) {

            final CourseBean item = datas.get(i);

            if (item != null) {
                MyViewHolder holder = (MyViewHolder) viewHolder;

                // Width and height get the same value, so every tile is square whatever the layout
                // file says.
                ViewGroup.LayoutParams params = holder.item_img.getLayoutParams();
                params.width = height;
                params.height = height;
                holder.item_img.setLayoutParams(params);


                // An empty getVerVolCode marks the sentinel, which shows the bundled course_more
                // drawable instead of a remote image.
                if (TextUtils.isEmpty(item.getVerVolCode())) {
                    Glide.with(holder.item_img).load(R.drawable.course_more).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(holder.item_img);
                } else {
                    Glide.with(holder.item_img).load(item.getImageUrl()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(holder.item_img);
                }

                holder.item_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (TextUtils.isEmpty(item.getVerVolCode())) {
                            BuyBookListActivity_.intent(mcontext).start();
                        } else {
                            // The stored list is read back with Gson; an empty stored value skips
                            // the reordering entirely.
                            String learnRecordModule = (String) SharePreferenceUtils.getData(mcontext, "LAST_LEARN_RECORD_List", "");
                            if (!TextUtils.isEmpty(learnRecordModule)) {
                                // move the chosen course to the front of the recent list
                                ArrayList<CourseBean> lastLearnModudeList = new Gson().fromJson(learnRecordModule, new TypeToken<ArrayList<CourseBean>>() {
                                }.getType());
                                // Removes by the tapped adapter position, so the stored list is
                                // expected to hold courses in the same order as this adapter; a
                                // position past its end throws IndexOutOfBoundsException. The
                                // tapped item then goes to the front, so stored [X, Y, Z] tapped
                                // at position 2 becomes [Z, X, Y].
                                lastLearnModudeList.remove(i);

                                lastLearnModudeList.add(0, item);

                                String data = new Gson().toJson(lastLearnModudeList);
                                SharePreferenceUtils.saveData(mcontext, "LAST_LEARN_RECORD_List", data);
                            }

                            // Line type "1" opens LearnWordOfflineActivity_; any other value,
                            // including null, opens LearnWordActivity_. Both receive the item as
                            // the "CourseBean" extra.
                            if ("1".equals(item.getLineType())) {
                                LearnWordOfflineActivity_.intent(mcontext).extra("CourseBean", item).start();
                            } else {
                                LearnWordActivity_.intent(mcontext).extra("CourseBean", item).start();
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


        public GifImageView item_img;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            item_img = (GifImageView) itemView.findViewById(R.id.list_item_img);

        }
    }
}
