/*
 * Lets the user pick a new avatar either from a grid of preset images or from the device gallery,
 * and returns the chosen URL to the caller as the "photoUrl" result extra. A grid click only
 * records and highlights a choice, and the confirm button returns it. A gallery pick is turned
 * into a file path and uploaded through the presenter. The URL from the upload callback is then
 * returned the same way.
 */
package com.lanbelia.sana.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import androidx.annotation.Nullable;

import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.UpdatePhotoAdapter;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.presenter.UpdatePhotePresenter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 更换头像：选择默认头像或从相册上传，返回"photoUrl"
 */
@EActivity(R.layout.activity_update_photo)
public class UpdatePhotoActivity extends BaseActivity<UpdatePhotePresenter> {

    @ViewById(R.id.update_photo_gv)
    GridView gridView;

    UpdatePhotoAdapter adapter;
    /**
     * Set only by a grid click, so it stays null until the user taps a preset, and the confirm
     * button treats null as no choice made.
     */
    String photoUrl;

    @Override
    protected void initPresenter() {
        mPresenter = new UpdatePhotePresenter();
    }

    @AfterViews
    public void init() {
        adapter = new UpdatePhotoAdapter(this);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener((parent, view, position, id) -> {
            // Highlights the tapped cell in the adapter before its URL is stored, so the grid
            // shows what confirm will return.
            adapter.refreshChoose(position);
            photoUrl = adapter.getItem(position);
        });
    }

    @Click(R.id.update_photo_sure)
    public void sure() {
        // Without this guard the caller would get a result with a null "photoUrl" extra.
        if (photoUrl == null) {
            App.toast("请选择头像");
            return;
        }
        backPhoto(photoUrl);
    }

    //相册选择
    @Click(R.id.update_photo_album)
    public void choosePhoto() {
        // Request code 2 must match the check in onActivityResult, otherwise the picked image is
        // ignored.
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 2);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            Uri originalUri = data.getData();
            // Queries the media DATA column to turn the returned content URI into a file path for
            // the upload.
            Cursor cursor = getContentResolver().query(originalUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
            // Stays null when the query returns no cursor or the cursor has no first row.
            String imgPath = null;
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    imgPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
                }
                cursor.close();
            }
            // On success the uploaded URL is returned like a preset; on failure the message is
            // shown and the screen stays open for another try.
            mPresenter.upload(imgPath, new BaseCallBack<String>() {
                @Override
                public void callSuccess(String url) {
                    backPhoto(url);
                }

                @Override
                public void callFail(String msg) {
                    App.toast(msg);
                }
            });
        }
    }

    private void backPhoto(String url) {
        // Both the preset path and the upload path end here, so the caller always reads the same
        // extra key with RESULT_OK.
        setResult(RESULT_OK, new Intent().putExtra("photoUrl", url));
        finish();
    }
}
