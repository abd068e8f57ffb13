/*
 * Shows the about screen: the installed version name at once, then content text and an image
 * fetched through AboutPresenter. initPresenter supplies the presenter, and init runs after the
 * @ViewById fields are injected, so the callback can write to the views.
 */
package com.lanbelia.sana.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.callback.BaseCallBack;
import com.lanbelia.sana.common.util.App;
import com.lanbelia.sana.common.util.AppUtils;
import com.lanbelia.sana.common.util.GlideUtils;
import com.lanbelia.sana.model.network.AboutResponse;
import com.lanbelia.sana.presenter.AboutPresenter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 关于我们
 */
@EActivity(R.layout.activity_about)
public class AboutActivity extends BaseActivity<AboutPresenter> {

    @ViewById(R.id.about_img)
    ImageView img;
    @ViewById(R.id.about_content)
    TextView content;
    @ViewById(R.id.about_version)
    TextView version;

    @Override
    protected void initPresenter() {
        mPresenter = new AboutPresenter();
    }

    @AfterViews
    public void init() {
        // The version is set before the request, so it still shows when the request fails.
        version.setText("当前版本：" + AppUtils.getVerName(this));
        mPresenter.getAbout(new BaseCallBack<AboutResponse>() {
            @Override
            public void callSuccess(AboutResponse data) {
                content.setText(data.getContent());
                // The image is loaded with this activity as the Glide context and is scaled to the
                // view's width.
                GlideUtils.loadIntoUseFitWidth(AboutActivity.this, data.getImageUrl(), img);
            }

            @Override
            public void callFail(String msg) {
                // A failure only shows a toast; the content text and image keep whatever the
                // layout defines.
                App.toast(msg);
            }
        });
    }
}
