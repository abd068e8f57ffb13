/*
 * Shows the member's invite code and a gallery-style banner of four poster backgrounds; the
 * adapter receives the code through refreshCode and a QR image file path through refreshEwm. The
 * QR path is cached in shared preferences under ER_CODE_SAVE_PATH. Only when that file is missing
 * does init ask GoldPresenter for a base64 image, decode it to a PNG on external storage and save
 * the new path. Sharing draws the banner into a bitmap, crops away the side margins so the centred
 * page remains, and saves it as a PNG announced to the media scanner. Two buttons copy either the
 * code or a registration link to the clipboard.
 */
package com.lanbelia.sana.ui;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.glidebitmappool.GlideBitmapPool;
import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.InviteImageAdapter;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.LogUtil;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.model.InviteImage;
import com.lanbelia.sana.model.MemberInfo;
import com.lanbelia.sana.presenter.GoldPresenter;
import com.lanbelia.sana.widget.bottomnavigation.NavigationUtil;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

/***
 * 我的邀请码
 */
@EActivity(R.layout.activity_member_invite_code)
public class MemberInviteCodeActivity extends BaseActivity<GoldPresenter> {

    @ViewById(R.id.member_invite_code_banner)
    Banner banner;
    @ViewById(R.id.member_invite_code_code)
    TextView invite_code;
    /**
     * Filled from the launching intent's "memberInfo" extra; when it is absent, no code is shown
     * and no QR image is requested.
     */
    @Extra("memberInfo")
    MemberInfo memberInfo;
    InviteImageAdapter adapter;
    boolean saveIngFlag;
    /**
     * True when a previously saved QR file still exists; init then skips the network request.
     */
    boolean tempHistory = false;

    /**
     * One eighth of the screen width in pixels, set in init; it sizes both the banner pages and
     * the share crop.
     */
    int marginWidth = 0;

    @Override
    protected void initPresenter() {
        mPresenter = new GoldPresenter();
    }

    @AfterViews
    public void init() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Example: a 1080 px wide screen gives marginWidth 135, so each page is 1080 - 4*135 = 540
        // px wide, and the gallery side margins are 135 px converted to dp.
        marginWidth = dm.widthPixels / 8;
        LogUtil.e("----------------", "--------------"+marginWidth+"-----"+ NavigationUtil.px2dip(this, marginWidth));
        List<InviteImage> list = new ArrayList<>();
        list.add(new InviteImage(R.mipmap.ewm_bg1, "1"));
        list.add(new InviteImage(R.mipmap.ewm_bg2, "2"));
        list.add(new InviteImage(R.mipmap.ewm_bg3, "3"));
        list.add(new InviteImage(R.mipmap.ewm_bg4, "4"));
        // The page width leaves two margins on each side, the same amount cropBitmapBottom later
        // removes from each side of the capture.
        adapter = new InviteImageAdapter(dm.widthPixels - (marginWidth * 4), list);
        banner.setAdapter(adapter);
        banner.setIndicator(new CircleIndicator(this));
        banner.setIndicatorWidth(0, 0);
        banner.setIndicatorHeight(0);
        banner.setBannerGalleryEffect(NavigationUtil.px2dip(this, marginWidth), NavigationUtil.px2dip(this, marginWidth));
        // The empty default means no cached path; a saved path whose file has been deleted is
        // treated the same way and causes a fresh request.
        String path = (String) SharePreferenceUtils.getData(this, "ER_CODE_SAVE_PATH", "");
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                tempHistory = true;
                adapter.refreshEwm(path);
            }
        }
        if (memberInfo != null) {
            invite_code.setText(memberInfo.getInviteCode());
            adapter.refreshCode(memberInfo.getInviteCode());
            // The request runs only without a usable cached file; an empty or failed response
            // leaves the preference unchanged, so the next launch asks again.
            if (!tempHistory)
                mPresenter.inviteQrcode(memberInfo.getInviteCode(), new BaseCallBack<String>() {
                    @Override
                    public void callSuccess(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            convertToErCode(s, new BaseCallBack<String>() {
                                @Override
                                public void callSuccess(String s) {
                                    // Saves the path before refreshing, so later launches reuse
                                    // this file instead of requesting it again.
                                    SharePreferenceUtils.saveData(MemberInviteCodeActivity.this, "ER_CODE_SAVE_PATH", s);
                                    adapter.refreshEwm(s);
                                }

                                @Override
                                public void callFail(String e) {

                                }
                            });

                        }
                    }

                    @Override
                    public void callFail(String e) {

                    }
                });
        }
    }

    @Click(R.id.member_invite_code_share)
    public void share() {
        if (!saveIngFlag) {
            saveIngFlag = true;
            // Captures the banner as currently drawn, so the saved image is whichever page sits in
            // the centre.
            Bitmap bitmap = getBitmap(banner);
            Bitmap cutBitmap = cropBitmapBottom(bitmap, true);
            saveCroppedImage(cutBitmap);
            saveIngFlag = false;
        }
    }

    @Click(R.id.member_invite_code_copy_url)
    public void copyUrl() {
        if (memberInfo != null) {
            // Builds a fixed registration page address with the code as its inviteCode query
            // parameter.
            copy("http://h5.invite.example/register.html?inviteCode=" + memberInfo.getInviteCode());
            App.toast("复制成功");
        }
    }

    @Click(R.id.member_invite_code_copy)
    public void copyCode() {
        if (memberInfo != null) {
            copy(memberInfo.getInviteCode());
            App.toast("复制成功");
        }
    }

    /**
     * Decodes the base64 text and writes the bytes unchanged into a new timestamped ewm_ PNG under
     * the eijiajia folder on external storage, so earlier files are never overwritten. Decoding
     * errors and write errors both reach callFail with the exception message, and the stream is
     * closed in finally either way.
     */
    private void convertToErCode(String b64, BaseCallBack<String> mCallBack) {
        String path = Environment.getExternalStorageDirectory().getPath();
        File file = new File(path + "/eijiajia");
        if (!file.exists()) {
            file.mkdirs();
        }
        File picfile = new File(file, "ewm_" + System.currentTimeMillis() +"_"+ ".png");
        FileOutputStream out = null;
        try {
            byte[] decode = Base64.decode(b64, Base64.DEFAULT);
            out = new FileOutputStream(picfile, false);
            out.write(decode);
            out.flush();
            if (mCallBack != null)
                mCallBack.callSuccess(picfile.getAbsolutePath());
        } catch (Exception e) {
            e.printStackTrace();
            if (mCallBack != null)
                mCallBack.callFail(e.getMessage());

        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }


    /**
     * 根据视图获取Bitmap
     */
    public Bitmap getBitmap(View mCurrentView) {
        // Returns null when the view has not been measured yet, since a bitmap needs a positive
        // width and height.
        int width = mCurrentView.getMeasuredWidth();
        int height = mCurrentView.getMeasuredHeight();
        if (width <= 0 || height <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        // Fills with white first, so transparent parts of the view come out white rather than
        // transparent in the PNG.
        canvas.drawColor(Color.WHITE);
        mCurrentView.draw(canvas);
        return bitmap;
    }

    /**
     * 保存Bitmap到sd卡
     */
    public void saveCroppedImage(Bitmap bmp) {
        // Does nothing at all unless external storage is mounted.
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return;
        }
        File file = new File(Environment.getExternalStorageDirectory() + "/eijiajia/");
        if (!file.exists()) {
            file.mkdirs();
        }
        file = new File(Environment.getExternalStorageDirectory() + "/eijiajia/",
                System.currentTimeMillis() + ".png");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            if (null != fos) {
                // PNG is lossless, so the quality value 100 has no effect.
                bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                // Asks the media scanner to index the new file so it shows up in the device
                // gallery.
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
                App.toast("保存成功");
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        if (fos == null) {
            return;
        }
        try {
            fos.flush();
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 左右两边各裁掉 marginWidth*2 的宽度
     */
    public Bitmap cropBitmapBottom(Bitmap bitmap, boolean isRecycleSrcIcon) {
        Bitmap cropBitmap;
        LogUtil.d("danxx", "cropBitmapBottom before h : " + bitmap.getWidth() + "-----" + bitmap.getHeight());
        // Example: a 1080 px banner with marginWidth 135 gives newWidth 540 taken from x = 270,
        // which matches the 540 px page centred by the gallery effect.
        int newWidth = bitmap.getWidth() - marginWidth * 4;
        cropBitmap = Bitmap.createBitmap(bitmap, marginWidth * 2, 0, newWidth, bitmap.getHeight());
        LogUtil.d("danxx", "cropBitmapBottom after h : " + cropBitmap.getWidth() + "====" + cropBitmap.getHeight());
        // Hands the full-size source to GlideBitmapPool for reuse only when a distinct cropped
        // copy was made; share() does not touch the source after this call.
        if (isRecycleSrcIcon && null != bitmap && !bitmap.equals(cropBitmap) && !bitmap.isRecycled()) {
            GlideBitmapPool.putBitmap(bitmap);
        }
        return cropBitmap;
    }

    private void copy(String data) {
        // 得到剪贴板管理器
        ClipboardManager cmb = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        // Plain-text clip with no label; it replaces whatever the clipboard held before.
        cmb.setPrimaryClip(ClipData.newPlainText(null, data));
    }
}
