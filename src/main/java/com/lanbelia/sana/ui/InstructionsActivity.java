/*
 * Displays an instruction text chosen by the int "type" extra. Only type 1 is handled: it sets the
 * title and the user-agreement string resource. A missing extra defaults to 1, and any other value
 * leaves the layout's own title and text unchanged.
 */
package com.lanbelia.sana.ui;

import android.widget.TextView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseActivity;
import com.lanbelia.sana.presenter.EmptyPresenter;
import com.lanbelia.sana.widget.topview.TopView;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 说明：type 1 用户协议
 */
@EActivity(R.layout.activity_instruction)
public class InstructionsActivity extends BaseActivity<EmptyPresenter> {

    @ViewById(R.id.instruction_topview)
    TopView topview;
    @ViewById(R.id.instruction_msg)
    TextView msg;

    @Override
    protected void initPresenter() {
        mPresenter = new EmptyPresenter();
    }

    @AfterViews
    public void init() {
        // The extra is read straight from the intent rather than through an injected field.
        // Because the default is 1, a launch without extras still shows the agreement.
        if (getIntent().getIntExtra("type", 1) == 1) {
            topview.setTitle("用户协议");
            msg.setText(R.string.user_agreement);
        }
    }
}
