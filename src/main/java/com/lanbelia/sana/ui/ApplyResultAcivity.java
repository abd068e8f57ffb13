/*
 * Shows the result of a sign-up with an EmptyPresenter, and its only button closes the screen.
 */
package com.lanbelia.sana.ui;

import android.widget.Button;

import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.presenter.EmptyPresenter;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 报名结果
 */
@EActivity(R.layout.activity_apply_result_acivity)
public class ApplyResultAcivity extends BaseActivity<EmptyPresenter> {

    @ViewById(R.id.jump_to_scanner)
    Button toScanner;

    @Override
    protected void initPresenter() {
        mPresenter = new EmptyPresenter();
    }

    @AfterViews
    public void init() {
        // finish returns to the screen below in the back stack, and no result is set.
        toScanner.setOnClickListener(v -> finish());
    }
}
