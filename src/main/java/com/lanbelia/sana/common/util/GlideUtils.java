/*
 * Loads images through Glide as full-size bitmaps, reads their pixel size, and resizes the target
 * ImageView's layout params so the picture keeps its aspect ratio against a fixed width or height.
 * Each public method starts an asynchronous Glide request, and its SimpleTarget callback does the
 * sizing when the bitmap arrives, so the view's width or height must already be measured by then.
 * Only LinearLayout and RelativeLayout params are adjusted. One variant hands the computed
 * LinearLayout params to a BaseCallBack instead of applying them. A private helper slices a tall
 * bitmap into 3000-pixel bands with BitmapRegionDecoder and redraws them onto one canvas.
 */
package com.lanbelia.sana.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.widget.bottomnavigation.NavigationUtil;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GlideUtils {

    /**
     * 加载图片显示在imageview上，根据宽度拉伸
     */
    public static void loadIntoUseFitWidth(Context context, String imgUrl, final ImageView imageView) {
        // Target.SIZE_ORIGINAL on both axes makes Glide deliver the bitmap at its source
        // dimensions rather than downsampled to the view, so vw and vh below are the real image
        // size the ratio is taken from.
        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        //图片原始尺寸
                        int vw = resource.getWidth();
                        int vh = resource.getHeight();
                        // Example: a 1080x1920 image in a view 540 wide gives scale 0.5 and a new
                        // height of 960. If the view has not been measured yet, getWidth() is 0,
                        // so the computed height is 0.
                        LogUtil.e("loadIntoUseFitWidth", "-------img尺寸-------" + vw + "----" + vh);
                        //imageview尺寸
                        LogUtil.e("loadIntoUseFitWidth", "-------容器尺寸-------" + imageView.getWidth() + "----" + imageView.getHeight());
                        //图片要缩放的比例
                        float scale = (float) imageView.getWidth() / (float) vw;
                        //按照图片的缩放比例计算图片的高度
                        int imgMarginHeight = (int) ((float) vh * scale);
                        //imageview宽度不变，高度根据图片的高动态变化
                        if (imageView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                          // Only the height is rewritten and the width stays as laid out;
                          // setLayoutParams requests a new layout so the change takes effect.
                          // Parents using any other LayoutParams type keep their size and only
                          // receive the bitmap.
                          LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                            params.height = imgMarginHeight;
                            imageView.setLayoutParams(params);

                        }else if(imageView.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                            RelativeLayout.LayoutParams  params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            params.height = imgMarginHeight;
                            imageView.setLayoutParams(params);
                        }
                        // The bitmap is set directly on the view, outside any Glide view target.
                        LogUtil.e("loadIntoUseFitWidth", "--------------" + scale + "----" + imgMarginHeight);
                        //把图片填充到imageview里
                        imageView.setImageBitmap(resource);
                    }
                });
    }


    /**
     * Same width fitting as the URL overload, but the source is a resource id; see the example
     * there.
     */
    public static void loadIntoUseFitWidth(Context context, int resourceId, final ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(resourceId)
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        //图片原始尺寸
                        int vw = resource.getWidth();
                        int vh = resource.getHeight();
                        LogUtil.e("loadIntoUseFitWidth", "-------img尺寸-------" + vw + "----" + vh);
                        //imageview尺寸
                        LogUtil.e("loadIntoUseFitWidth", "-------容器尺寸-------" + imageView.getWidth() + "----" + imageView.getHeight());
                        //图片要缩放的比例
                        float scale = (float) imageView.getWidth() / (float) vw;
                        //按照图片的缩放比例计算图片的高度
                        int imgMarginHeight = (int) ((float) vh * scale);
                        //imageview宽度不变，高度根据图片的高动态变化
                        if (imageView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                            LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                            params.height = imgMarginHeight;
                            imageView.setLayoutParams(params);
                        }else if(imageView.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                            RelativeLayout.LayoutParams  params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            params.height = imgMarginHeight;
                            imageView.setLayoutParams(params);
                        }
                        imageView.getLayoutParams();
                        LogUtil.e("loadIntoUseFitWidth", "--------------" + scale + "----" + imgMarginHeight);
                        //把图片填充到imageview里
                        imageView.setImageBitmap(resource);
                    }
                });
    }


    /**
     * Works like the fit-width variants, but scales against the value from
     * NavigationUtil.getScreenWidth(context) instead of the view's measured width, so it does not
     * depend on the view having been laid out.
     */
    public static void loadIntoUseScreenWidth(final Context context,final int resourceId, final ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(resourceId)
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        //图片原始尺寸
                        int vw = resource.getWidth();
                        int vh = resource.getHeight();
                        LogUtil.e("loadIntoUseScreenWidth", "-------img尺寸-------" + vw + "----" + vh);
                        // Example: a screen width of 1080 and a 720x480 image give scale 1.5 and a
                        // new height of 720.
                        LogUtil.e("loadIntoUseScreenWidth", "-------屏幕尺寸-------" + NavigationUtil.getScreenWidth(context));

                        //图片要缩放的比例
                        float scale = (float) NavigationUtil.getScreenWidth(context) / (float) vw;
                        //按照图片的缩放比例计算图片的高度
                        int imgMarginHeight = (int) (vh * scale);
                        //imageview高度按屏幕宽度的缩放比例动态变化
                        if (imageView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                            LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                            params.height = imgMarginHeight;
                            imageView.setLayoutParams(params);
                        }else if(imageView.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                            RelativeLayout.LayoutParams  params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            params.height = imgMarginHeight;
                            imageView.setLayoutParams(params);
                        }
                        LogUtil.e("loadIntoUseScreenWidth", "--------------" + scale + "----" + imgMarginHeight);
                        imageView.setImageBitmap(resource);

                    }
                });
    }

    /**
     * Fits the width to the view's current height. The first request only measures the bitmap; a
     * second Glide request with DiskCacheStrategy.ALL then loads the same resource into the view,
     * so Glide handles the display.
     */
    public static void loadIntoUseFitHeight(Context context, final int resourceId, final ImageView imageView) {
        Glide.with(context)
                .asBitmap()
                .load(resourceId)
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        //图片原始尺寸
                        int vw = resource.getWidth();
                        int vh = resource.getHeight();
                        // Example: a view height of 300 and a 600x400 image give scale 0.75 and a
                        // new width of 450. The log tags reuse loadIntoUseFitWidth.
                        LogUtil.e("loadIntoUseFitWidth", "-------img尺寸-------" + vw + "----" + vh);
                        //imageview尺寸
                        LogUtil.e("loadIntoUseFitWidth", "-------容器尺寸-------" + imageView.getWidth() + "----" + imageView.getHeight());
                        //图片要缩放的比例
                        float scale = (float) imageView.getHeight() / (float) vh;
                        //按照图片的缩放比例计算图片的宽度
                        int imgMarginWidth = (int) ((float) vw * scale);
                        //imageview高度不变，宽度根据图片的宽动态变化
                        if (imageView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                            LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                            // Here the width is rewritten and the height is kept, the mirror of
                            // the width-fitting methods.
                            params.width = imgMarginWidth;
                            imageView.setLayoutParams(params);

                        }else if(imageView.getLayoutParams() instanceof RelativeLayout.LayoutParams){
                            RelativeLayout.LayoutParams  params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
                            params.width = imgMarginWidth;
                            imageView.setLayoutParams(params);
                        }
                        LogUtil.e("loadIntoUseFitWidth", "--------------" + scale + "----" + imgMarginWidth);
                        //把图片填充到imageview里
                        Glide.with(imageView)
                                .load(resourceId)
                                .diskCacheStrategy(DiskCacheStrategy.ALL)
                                .into(imageView);
                    }
                });
    }

    /**
     * Computes a height for imgWidth but does not apply it. The caller supplies the target width
     * instead of it being read from the view, and receives the result through baseCallBack.
     */
    public static void getImageParamsByWidth(Context context,  String url,final ImageView imageView,final int imgWidth, final BaseCallBack<LinearLayout.LayoutParams> baseCallBack) {
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL) {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        //图片原始尺寸
                        int vw = resource.getWidth();
                        int vh = resource.getHeight();
                        LogUtil.e("loadIntoUseFitWidth", "-------img尺寸-------" + vw + "----" + vh);
                        //imageview尺寸
                        LogUtil.e("loadIntoUseFitWidth", "-------容器尺寸-------" + imgWidth);
                        //图片要缩放的比例
                        float scale = (float) imgWidth / (float) vw;
                        //按照图片的缩放比例计算图片的高度
                        int imgMarginHeight = (int) ((float) vh * scale);
                        //计算出的高度写入布局参数并通过回调返回
                        if (imageView.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                            // The height is written into the view's own LayoutParams object
                            // without calling setLayoutParams, and that same object is passed to
                            // the callback. If the params are not LinearLayout params no callback
                            // fires, and if baseCallBack is null the params are still changed.
                            LinearLayout.LayoutParams  params = (LinearLayout.LayoutParams) imageView.getLayoutParams();
                            params.height = imgMarginHeight;
                            if (baseCallBack != null) {
                                baseCallBack.callSuccess(params);
                            }
                        }
                        LogUtil.e("loadIntoUseFitWidth", "--------------" + scale + "----" + imgMarginHeight);
                    }
                });
    }

    /**
     * Rebuilds a tall bitmap band by band. It encodes mDstBitmap to PNG in memory, opens a
     * BitmapRegionDecoder on those bytes and decodes bands 3000 pixels high. It then draws every
     * band in order onto a new ARGB_8888 bitmap of the full size.
     */
    private void setBitmapToImg(Bitmap mDstBitmap) {
        //每次分块解码的高度
        final int scrollHeight = 3000;
        try {
            Bitmap mBitmap;
            Rect rect = new Rect();
            ByteArrayOutputStream singBarosPhone = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument 100 has no effect and the decoder sees the
            // exact pixels.
            mDstBitmap.compress(Bitmap.CompressFormat.PNG, 100, singBarosPhone);
            BitmapRegionDecoder mBitmapRegionDecoder = BitmapRegionDecoder.newInstance(new ByteArrayInputStream(singBarosPhone.toByteArray()),true);
            int mDstWidth = mBitmapRegionDecoder.getWidth();
            int mPicHeight = mBitmapRegionDecoder.getHeight();
            BitmapFactory.Options mOptions = new BitmapFactory.Options();

            // Example: a height of 7500 gives mt 2 and remainder 1500, so the bands [0,3000),
            // [3000,6000) and [6000,7500) are decoded. A height of 2000 gives mt 0.
            int mt = mPicHeight / scrollHeight;
            int remainder =  mPicHeight%scrollHeight;
            List<Bitmap> mBitmapList = new ArrayList<>();
            if(mt==0){
                // With mt 0 no region is decoded and the input bitmap itself goes into the list,
                // so the loop below draws and then recycles the caller's bitmap.
                mBitmapList.add(mDstBitmap);
            }else {
                for (int i = 0; i < mt; i++)
                    {
                    rect.set(0, i * scrollHeight, mDstWidth, (i + 1) * scrollHeight);
                    mBitmap = mBitmapRegionDecoder.decodeRegion(rect, mOptions);
                    mBitmapList.add(mBitmap);
                }

                // The remainder band ends the image at mPicHeight. When the height is an exact
                // multiple of 3000, remainder is 0 and this band is skipped.
                if(remainder>0){
                    rect.set(0, mt * scrollHeight, mDstWidth, mPicHeight);
                    mBitmap = mBitmapRegionDecoder.decodeRegion(rect, mOptions);
                    mBitmapList.add(mBitmap);
                }

            }

            Bitmap adBitmap = Bitmap.createBitmap(mDstWidth,mPicHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(adBitmap);
            Paint mPaint =new Paint();
            // left is the running y offset: each band is drawn below the previous one by adding
            // its height, so the list must stay in top-to-bottom order.
            int left =0;
            for (int i = 0; i < mBitmapList.size(); i++) {
                Bitmap mBitmap1 = mBitmapList.get(i);
                canvas.drawBitmap(mBitmap1,0, left, mPaint);
                left+=mBitmap1.getHeight();
                // Each band is recycled right after it is drawn, because drawing has already
                // copied its pixels into adBitmap.
                mBitmap1.recycle();
            }
        } catch (IOException e) {
            // An IOException from creating the region decoder is only printed, and the method
            // returns before anything is drawn.
            e.printStackTrace();
        }
    }

}
