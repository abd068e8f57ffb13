/*
 * Settings screen that shows the signed-in phone number and the image cache size. It handles taps
 * to change the phone or password, open contact, log out and clear the cache. init() fills both
 * texts once views are bound. A phone change comes back through onActivityResult under request
 * code 100, and the cache prompt is one PromptDialog built on the first tap and reused afterwards.
 */
package com.lanbelia.sana.ui;

import android.content.Intent;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.ChoseCallBack;
import com.lanbelia.sana.common.callback.LoginStatuCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.GlideCacheUtil;
import com.lanbelia.sana.common.util.SharePreferenceUtils;
import com.lanbelia.sana.presenter.SetPresenter;
import com.lanbelia.sana.widget.dialog.PromptDialog;
import com.lanbelia.sana.wxapi.WXEntryActivity_;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 设置
 */
@EActivity(R.layout.activity_set)
public class SetActivity extends BaseActivity<SetPresenter> {

    @ViewById(R.id.set_phone_tv)
    TextView phone_tv;

    @ViewById(R.id.set_cache)
    TextView cache;

    /**
     * Built on the first cache tap and then reused, so later taps only update its message.
     */
    PromptDialog dialog;

    @Override
    protected void initPresenter() {
        mPresenter = new SetPresenter();
    }

    @AfterViews
    public void init(){
        cache.setText(GlideCacheUtil.getInstance().getCacheSize(this));
        // The phone text is filled only when the presenter reports a logged-in user; unLogin
        // leaves the field as laid out.
        mPresenter.checkLoginStatu(this, new LoginStatuCallBack() {
            @Override
            public void login(String url, String nickName,String phone) {
                phone_tv.setText(phone);
            }

            @Override
            public void unLogin() {

            }
        });
    }

    /**
     * 修改手机号
     */
    @Click(R.id.set_phone_update)
    public void changePhone(){
        // Request code 100 must match the check in onActivityResult, which reads the new number
        // from the returned Intent.
        ChangePhoneActivity_.intent(this).startForResult(100);
    }

    /**
     * 修改密码
     */
    @Click(R.id.set_update_password_lay)
    public void changePassword(){
        addTcaEvent("设置页面","点击修改密码");
        UpdatePassWordActivity_.intent(this).start();
    }

    /**
     * 联系我们
     */
    @Click(R.id.set_contact_lay)
    public void contactUs(){
        addTcaEvent("设置页面","点击联系我们");
        ContactUsActivity_.intent(this).start();
    }

    /**
     * 退出登录
     */
    @Click(R.id.set_quit_login)
    public void quitLogin(){
        mPresenter.quitLogin();
        addTcaEvent("设置页面","点击退出登录");
        //清除登录相关数据
        SharePreferenceUtils.saveData(this,"LOGIN_STATU","0");
        SharePreferenceUtils.saveData(this,"USER_NICE_NAME","");
        SharePreferenceUtils.saveData(this,"USER_HEAD_PHOTO","");
        SharePreferenceUtils.saveData(this,"ER_CODE_SAVE_PATH","");
        // FLAG_ACTIVITY_CLEAR_TOP closes the activities above WXEntryActivity_ if it is already in
        // the task, instead of stacking a new copy on top.
        WXEntryActivity_.intent(this).flags(Intent.FLAG_ACTIVITY_CLEAR_TOP).start();
    }

    /**
     * 清空缓存
     */
    @Click(R.id.set_cache_lay)
    public void clearnCache(){
        addTcaEvent("设置页面","点击清空缓存");
        // The first tap builds the dialog and its confirm action; later taps only refresh the
        // message with the current size text.
        if(dialog==null){
            dialog = new PromptDialog();
            dialog.setTitle("清空")
                    .setMsg("请确认是否清空"+ cache.getText().toString() +"图片缓存？")
                    .setRightBtnClick(new ChoseCallBack() {
                        @Override
                        public void callBack(boolean isLeft, Object data) {
                            GlideCacheUtil.getInstance().clearImageAllCache(SetActivity.this);
                            // Writing "0.0B" makes the check below treat the next tap as already
                            // cleared, so it shows a toast instead of the dialog.
                            cache.setText("0.0B");
                        }
                    });
        }else {
            dialog.setMsg("请确认是否清空"+ cache.getText().toString() +"图片缓存？");
            // A dialog still attached from an earlier show is removed first, so show() below adds
            // it again.
            if(dialog.isAdded()){
                getSupportFragmentManager().beginTransaction().remove(dialog).commit();
            }
        }

        // Only the exact text "0.0B" counts as empty; any other size text opens the dialog.
        if("0.0B".equals(cache.getText().toString())){
            App.toast("图片缓存已清空");
        }else {
            dialog.show(getSupportFragmentManager(),"");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A return with null data is ignored, and only request code 100 is handled here.
        if(data!=null&&requestCode==100){
            //手机号修改成功
            String phone = data.getStringExtra("newPhone");
            phone_tv.setText(phone);
        }
    }
}
