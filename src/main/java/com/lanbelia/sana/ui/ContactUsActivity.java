/*
 * Shows a contact page whose only dynamic content is a background image, which init loads into img
 * from a mipmap resource through GlideUtils.loadIntoUseScreenWidth.
 */
package com.lanbelia.sana.ui;

import android.widget.ImageView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.common.util.GlideUtils;
import com.lanbelia.sana.presenter.ContactUsPresenter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.activity_constact_us)
public class ContactUsActivity extends BaseActivity<ContactUsPresenter> {

    @ViewById(R.id.contact_us_bg)
    ImageView img;

    @Override
    protected void initPresenter() {
        mPresenter = new ContactUsPresenter();
    }

    @AfterViews
    public void init() {
        // This runs after view injection, so img is already bound when the image load starts.
        GlideUtils.loadIntoUseScreenWidth(this, R.mipmap.contact_us_bg, img);
    }

}
