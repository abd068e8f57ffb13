/*
 * Binds invite card pages for a banner. Each InviteImage supplies a background resource and a code
 * that chooses where the ewm block sits and what colour the invite text takes. The ewm image path
 * and the invite code are shared by every page. They are set later through refreshEwm and
 * refreshCode, each of which rebinds all pages; until then the block keeps the layout's default
 * image, size and text.
 */
package com.lanbelia.sana.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.lanbelia.sana.R;
import com.lanbelia.sana.common.util.LogUtil;
import com.lanbelia.sana.model.InviteImage;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.io.File;
import java.util.List;

public class InviteImageAdapter extends BannerAdapter<InviteImage, InviteImageAdapter.BannerViewHolder> {
    /**
     * Holds one quarter of the width passed to the constructor and is used as both width and
     * height of the ewm image; passing 1080 gives 270 px.
     */
    int ewmWidth = 0;

    private String inviteCode;

    private String ewmPath;

    public InviteImageAdapter(int ewmWidth, List<InviteImage> datas) {
        super(datas);
        this.ewmWidth = ewmWidth / 4;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.invite_code_item, parent, false));
    }

    @Override
    public void onBindView(BannerViewHolder holder, InviteImage data, int position, int size) {
        // The background comes from the InviteImage resource with a 10 px corner radius and full
        // disk caching.
        Glide.with(holder.item_bg).load(data.getBgRes()).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.bitmapTransform(new RoundedCorners(10))).into(holder.item_bg);
        if (!TextUtils.isEmpty(inviteCode)) {
            holder.item_ewm_code.setText("邀请口令:" + inviteCode);
        }
        // item_ewm must sit directly in a LinearLayout, because its layout params are cast to
        // LinearLayout.LayoutParams and the cast throws otherwise.
        if (!TextUtils.isEmpty(ewmPath)) {
            //获取当前控件的布局对象
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.item_ewm.getLayoutParams();
            //设置宽度
            params.width = ewmWidth;
            //设置高度
            params.height = ewmWidth;
            holder.item_ewm.setLayoutParams(params);
            Glide.with(holder.item_ewm).load(new File(ewmPath)).diskCacheStrategy(DiskCacheStrategy.ALL).into(holder.item_ewm);
        }

        // Each branch sets both margins and either adds or removes ALIGN_PARENT_BOTTOM, so a
        // recycled holder does not keep the previous page's placement. A code other than "1" to
        // "4" leaves whatever placement and colour the holder already had.
        if ("1".equals(data.getCode())) {
            //使用addOnPreDrawListener方式解决高度为0的问题
            holder.item_bg.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    int height = holder.item_bg.getMeasuredHeight();
                    // item_ewm_lay must sit in a RelativeLayout for this cast to succeed; the same
                    // holds in the other branches.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.item_ewm_lay.getLayoutParams();
                    params.alignWithParent = true;
                    params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                    // The margin is the measured height times 10, divided by 33 in integer maths;
                    // a 660 px background gives a 200 px bottom margin.
                    int bottomMargin = height * 10 / 33;
                    params.bottomMargin = bottomMargin;
                    params.topMargin = 0;
                    holder.item_ewm_lay.setLayoutParams(params);
                    LogUtil.e("----", bottomMargin + "-------===-------");
                    // Removing the listener makes the adjustment run at the first pre-draw after
                    // this bind only, not before every frame.
                    holder.item_bg.getViewTreeObserver().removeOnPreDrawListener(this);
                    return true;
                }
            });
            holder.item_ewm_code.setTextColor(Color.parseColor("#000000"));
        } else if ("2".equals(data.getCode())) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.item_ewm_lay.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = 0;
            // dp2px converts 85 dp to pixels for the screen density, so the offset scales with the
            // device.
            params.topMargin = (int) BannerUtils.dp2px(85f);
            holder.item_ewm_lay.setLayoutParams(params);
            holder.item_ewm_code.setTextColor(Color.parseColor("#00B6EE"));
        } else if ("3".equals(data.getCode())) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.item_ewm_lay.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = 0;
            params.topMargin = (int) BannerUtils.dp2px(82f);
            holder.item_ewm_lay.setLayoutParams(params);
            holder.item_ewm_code.setTextColor(Color.parseColor("#ED5B2F"));
        } else if ("4".equals(data.getCode())) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.item_ewm_lay.getLayoutParams();
            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            params.bottomMargin = 0;
            params.topMargin = (int) BannerUtils.dp2px(105f);
            holder.item_ewm_lay.setLayoutParams(params);
            holder.item_ewm_code.setTextColor(Color.parseColor("#000000"));
        }
    }

    /**
     * An empty or null path is ignored, so the previously stored image path stays in use.
     */
    public void refreshEwm(String filePath) {
        if (!TextUtils.isEmpty(filePath)) {
            this.ewmPath = filePath;
            notifyDataSetChanged();
        }
    }

    /**
     * Unlike refreshEwm, any value is stored. A null or empty code makes onBindView skip setting
     * the text.
     */
    public void refreshCode(String code) {
        this.inviteCode = code;
        notifyDataSetChanged();
    }

    public class BannerViewHolder extends RecyclerView.ViewHolder {

        public ImageView item_bg;
        public ImageView item_ewm;
        public TextView item_ewm_code;
        public LinearLayout item_ewm_lay;

        public BannerViewHolder(@NonNull View itemView) {
            super(itemView);
            item_bg = itemView.findViewById(R.id.invite_code_item_bg);
            item_ewm_lay = itemView.findViewById(R.id.invite_code_item_ewm_lay);
            item_ewm = itemView.findViewById(R.id.invite_code_item_ewm);
            item_ewm_code = itemView.findViewById(R.id.invite_code_item_ewm_code);
        }
    }
}
