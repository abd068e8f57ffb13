/*
 * Collects feedback text plus optional screenshots and submits them through the presenter. The
 * image grid starts with a single add tile at position 0. Tapping it opens a bottom sheet with two
 * choices: the camera, which needs camera and storage permission and writes to a fixed file, or
 * the gallery, which needs storage permission. onActivityResult turns either result into a file
 * path. upLoadImg uploads that path and appends the returned URL to the grid adapter. Submitting
 * reads the text and the adapter's image URLs, shows a non-cancelable loading dialog, and closes
 * the screen on success.
 */
package com.lanbelia.sana.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.BottomDailogListAdapter;
import com.lanbelia.sana.adapter.UploadImageAdapter;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.model.CommonBean;
import com.lanbelia.sana.model.CourseBean;
import com.lanbelia.sana.presenter.FeedbackPresenter;
import com.lanbelia.sana.widget.dialog.BottomDialog;
import com.lanbelia.sana.widget.dialog.LoadingDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 意见反馈界面
 */
@EActivity(R.layout.activity_feed_back)
public class FeedbackActivity extends BaseActivity<FeedbackPresenter> {

    //权限请求
    private static final int MY_ADD_CASE_CALL_PHONE = 6;//调用照相机请求码
    /**
     * Codes 6 and 7 are only for permission requests, so they never collide with the activity
     * request codes 1 (camera) and 2 (gallery) handled in onActivityResult.
     */
    private static final int MY_ADD_CASE_CALL_PHONE2 = 7;//调用本地照片请求码

    @ViewById(R.id.feed_back_et)
    EditText et;

    @ViewById(R.id.feed_back_gridview)
    GridView gridview;
    /**
     * Its list starts with the add tile, and each successful upload appends one item holding the
     * returned URL.
     */
    UploadImageAdapter adapter;
    BottomDialog photoDialog;
    /**
     * Shared by submit and upload and made non-cancelable in init, so each network call blocks the
     * screen until its callback dismisses it.
     */
    LoadingDialog loadingDialog;

    @Override
    protected void initPresenter() {
        mPresenter=new FeedbackPresenter();
    }

    @AfterViews
    public void init(){

        loadingDialog=new LoadingDialog(this);
        loadingDialog.setPrompt("提交中").setCancelable(false);
        // The one starting item, built with true and the add icon, is the tile that opens the
        // photo chooser.
        CourseBean bean=new CourseBean(true, R.mipmap.icon_add);
        ArrayList<CourseBean> list=new ArrayList<>();
        list.add(bean);
        adapter=new UploadImageAdapter(this,list);
        gridview.setAdapter(adapter);
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Only the add tile at position 0 reacts; taps on uploaded images do nothing.
                if (position==0)
                    chooseImag();
            }
        });

    }

    //点击提交反馈
    @Click(R.id.feed_back_submit)
    public void feedSubmit(){
        loadingDialog.show();
        addTcaEvent("反馈问题","点击提交反馈");
        // Images come from the adapter, so only uploads that succeeded and were appended through
        // upLoadImg are included.
        String imgUrl=adapter.getImgUrl();
        mPresenter.feedBackSubmit(et.getText().toString(), imgUrl, new BaseCallBack<String>() {
            @Override
            public void callSuccess(String msg) {
                loadingDialog.dismiss();
                App.toast("反馈成功");
                // The screen closes only on success; on failure it stays open with the text and
                // images kept for another try.
                finish();
            }

            @Override
            public void callFail(String msg) {
                loadingDialog.dismiss();
                App.toast(msg);
            }
        });
    }

    //选择照片
    private void chooseImag(){
        // The sheet is built once and reused, so later taps skip its setup.
        if(photoDialog==null) {
            ArrayList<CommonBean> list=new ArrayList<>();
            // Item order matters: position 0 is handled as camera and position 1 as gallery in the
            // click listener below.
            list.add(new CommonBean("拍照","957"));
            list.add(new CommonBean("相册","9537"));
            BottomDailogListAdapter photoAdapter=new BottomDailogListAdapter(this,list);
            photoDialog = BottomDialog.create(getSupportFragmentManager())
                    .setViewListener(new BottomDialog.ViewListener() {
                        @Override
                        public void bindView(View v) {
                            ((TextView)v.findViewById(R.id.dialog_bottom_title)).setText("选择头像");
                            RecyclerView recyclerView=v.findViewById(R.id.dialog_bottom_rv);
                            v.findViewById(R.id.dialog_bottom_cancel_btn).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    photoDialog.dismiss();
                                }
                            });
                            recyclerView.setLayoutManager(new LinearLayoutManager(FeedbackActivity.this));
                            recyclerView.setAdapter(photoAdapter);
                            recyclerView.addItemDecoration(new DividerItemDecoration(FeedbackActivity.this,DividerItemDecoration.VERTICAL));
                            photoAdapter.setOnItemClikcListener(new BottomDailogListAdapter.OnClickItemListener() {
                                @Override
                                public void onClick(CommonBean data, int position) {
                                    App.toast(data.getName()+position);
                                    // If either permission is missing, both are requested with
                                    // code 6 and the camera is not opened on this tap; it opens
                                    // only when both are already granted.
                                    if (position==0){//拍照获取
                                        if (ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.CAMERA)
                                                != PackageManager.PERMISSION_GRANTED
                                                ||ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            // 申请相机和存储权限
                                            ActivityCompat.requestPermissions(FeedbackActivity.this,
                                                    new String[]{Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    MY_ADD_CASE_CALL_PHONE);
                                        }
                                        else
                                            takePhoto();
                                    }
                                    else if (1 ==position){//相册选择
                                        if(ContextCompat.checkSelfPermission(FeedbackActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                != PackageManager.PERMISSION_GRANTED) {
                                            // 申请WRITE_EXTERNAL_STORAGE权限
                                            ActivityCompat.requestPermissions(FeedbackActivity.this,
                                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                                    MY_ADD_CASE_CALL_PHONE2);
                                        }
                                        else
                                            choosePhoto();
                                    }
                                    // The sheet closes after either choice, including when a
                                    // permission prompt was shown instead.
                                    photoDialog.dismiss();
                                }
                            });
                        }
                    })
                    .setLayoutRes(R.layout.dialog_bottom_list)
                    .setDimAmount(0.1f)
                    .setCancelOutside(true)
                    .setTag("SexBottomDialog")
                    .show();
        }
        else {
            // Removing a dialog that is still attached before showing it again avoids the
            // "Fragment already added" exception.
            if (photoDialog.isAdded())//防止出现异常：Fragment already added:
                getSupportFragmentManager().beginTransaction().remove(photoDialog).commit();
            photoDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than 0 (RESULT_CANCELED) proceeds. The camera returns no data, so the
        // path is rebuilt to match the file that createFileIfNeed("UserIcon.png") made under
        // Pictures/nbinpic.
        if(requestCode==1&&resultCode!=0){ //调用相机
            //首先确定是否存在SD卡
            if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
                //获取图片
                upLoadImg(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath() + "/nbinpic/UserIcon.png");
            }
        }
        else if(requestCode==2&&resultCode==Activity.RESULT_OK&&data!=null){//从相册取出照片
            // The picked content Uri is mapped to a file path through the DATA column. If the
            // cursor has no row, imgPath stays null and nothing is uploaded. Any exception here,
            // such as a missing column from getColumnIndexOrThrow, becomes a toast.
            try {
                Uri originalUri = data.getData(); // 获得图片的uri
                String[]	filePathColumn= {MediaStore.Images.Media.DATA};//// 查询显示图片
                Cursor cursor = getContentResolver().query(originalUri,filePathColumn,null, null, null);
                String imgPath=null;
                if (cursor.moveToFirst()) {
                    // 获取列索引
                    int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    // 根据列索引获取路径
                    imgPath = cursor.getString(columnIndex);
                }

                //关闭游标
                cursor.close();
                if (!TextUtils.isEmpty(imgPath))
                    upLoadImg(imgPath);
            } catch (Exception e) {
                App.toast("上传文件不存在");
            }
        }
    }

    //上传图片
    private void upLoadImg(String path){
        // The same loading dialog as submit is shown, so the user cannot start another action
        // while the upload runs.
        loadingDialog.show();
        mPresenter.upload(path, new BaseCallBack<String>() {
            @Override
            public void callSuccess(String url) {
                loadingDialog.dismiss();
                // A new item holding only the returned URL is appended after the add tile and any
                // earlier uploads.
                CourseBean bean=new CourseBean();
                bean.setImageUrl(url);
                adapter.addData(bean);
            }

            @Override
            public void callFail(String msg) {
                loadingDialog.dismiss();
                App.toast(msg);
            }
        });
    }

    //拍照选择
    private void takePhoto() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);//拍照

        // 1为相机获取的照片
        File fileUri = createFileIfNeed("UserIcon.png");
        Uri imgUri=null;
        // Up to API 23 a plain file Uri is passed. On newer versions a FileProvider content Uri is
        // needed, because file Uris in intents throw there. The authority string must match the
        // provider declared in the manifest.
        if (Build.VERSION.SDK_INT <= 23) {
            imgUri = Uri.fromFile(fileUri);
        } else {
            imgUri = FileProvider.getUriForFile(FeedbackActivity.this, "com.lanbelia.sana" + ".fileprovider", fileUri);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
        intent.putExtra("android.intent.extra.videoQuality", 1);//录制质量0的值处于最低水平（适合MMS），1具有最高的质量
        // Request code 1 links this launch to the camera branch in onActivityResult.
        startActivityForResult(intent, 1);
    }

    //获取图片路径
    private File createFileIfNeed(String fileName) {
        // Every photo uses the same name, so each capture overwrites the previous UserIcon.png.
        String folderName = "/nbinpic";
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+folderName);
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File newFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()+ folderName, fileName);
        // The file is created empty in advance so the camera has a target. An IOException is only
        // logged, and the File is still returned.
        if (!newFile.exists()) {
            try {
                newFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return newFile;
    }

    //调取相册选择照片
    private void choosePhoto(){
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // Request code 2 links this launch to the gallery branch in onActivityResult.
        startActivityForResult(intent, 2);
    }

}
