/*
 * Base for screens that pair with a presenter: subclasses create it in initPresenter, and the
 * activity attaches itself as its view in onCreate and unbundles it in onDestroy. It also passes
 * itself to MyApplication.addStack on create and to MyApplication.clearnTopStack on destroy.
 */
package com.lanbelia.sana.base;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.lanbelia.sana.MyApplication;

/**
 * Activity基类
 */
public abstract class BaseActivity<P extends IBasePresenter> extends AppCompatActivity implements IBaseView {

    protected P mPresenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        if (mPresenter != null)
            mPresenter.attachView(this);
        MyApplication.addStack(this);
    }

    public void addTcaEvent(String eventName, String params) {

    }

    //存储权限
    public static void verifyStoragePermissions(Activity activity) {
        // Only the write permission is checked. When it is missing, read and write are requested
        // together with request code 1, and the answer arrives in the activity's
        // onRequestPermissionsResult.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.unbundling();
            mPresenter = null;
        }
        MyApplication.clearnTopStack(this);
    }

    /**
     * Must assign mPresenter. Leaving it null skips both attach and unbundling.
     */
    protected abstract void initPresenter();
}
