/*
 * Subclass of RegisterActivity that binds its views and clicks and offers an Intent builder for
 * starting it. onCreate registers this object with its own OnViewChangedNotifier, runs the
 * parent's onCreate, restores the previous notifier and then sets the register layout. That
 * setContentView call reaches onViewChanged, which fills the parent's EditText, CheckBox and
 * TimingButton fields, hooks five click targets to the parent's handlers and calls init(). Nothing
 * is read from the Intent.
 */
package com.lanbelia.sana.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.lanbelia.sana.R;
import com.lanbelia.sana.widget.timebtn.TimingButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RegisterActivity_
    extends RegisterActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Only listeners registered while this notifier is current are told about this activity's
     * layout changes.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap around init_ and super.onCreate confines the listener registration to this
        // activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Views are looked up only after this call; before it, phone_et and the other fields are
        // null.
        setContentView(R.layout.activity_register);
    }

    /**
     * Looks views up in the activity window for onViewChanged.
     */
    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies after inflating, so replacing the layout rebinds the fields and
        // listeners and runs init() again, which creates a new LoadingDialog each time.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Casts follow the layout's widget types; a view of a different class under one of these
        // ids would throw ClassCastException here.
        phone_et = ((EditText) hasViews.internalFindViewById(R.id.register_phone_et));
        verification_et = ((EditText) hasViews.internalFindViewById(R.id.lregister_verification_et));
        time_btn = ((TimingButton) hasViews.internalFindViewById(R.id.register_time_btn));
        new_pass_et = ((EditText) hasViews.internalFindViewById(R.id.register_new_pass_et));
        sure_pass_et = ((EditText) hasViews.internalFindViewById(R.id.register_sure_pass_et));
        rule_checkbox = ((CheckBox) hasViews.internalFindViewById(R.id.register_rule_checkbox));
        View view_register_user_agreement = hasViews.internalFindViewById(R.id.register_user_agreement);
        View view_register_privacy_policy = hasViews.internalFindViewById(R.id.register_privacy_policy);
        View view_register_btn = hasViews.internalFindViewById(R.id.register_btn);
        View view_register_rule_checkbox_lay = hasViews.internalFindViewById(R.id.register_rule_checkbox_lay);
        // time_btn serves both as a bound field and as the click target that requests a
        // verification code.
        if (time_btn!= null) {
            time_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.getVerificationCode();
                }

            }
            );
        }
        if (view_register_user_agreement!= null) {
            view_register_user_agreement.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.userAgreement();
                }

            }
            );
        }
        if (view_register_privacy_policy!= null) {
            view_register_privacy_policy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.privacyPolicy();
                }

            }
            );
        }
        if (view_register_btn!= null) {
            view_register_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.register();
                }

            }
            );
        }
        if (view_register_rule_checkbox_lay!= null) {
            view_register_rule_checkbox_lay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    RegisterActivity_.this.ruleCheckLay();
                }

            }
            );
        }
        // init() runs once all fields are bound; it creates the LoadingDialog that the click
        // handlers use.
        init();
    }

    /**
     * Collects Intent extras and options for RegisterActivity_; the start target depends on which
     * constructor was used.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<RegisterActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, RegisterActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), RegisterActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), RegisterActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks the launcher in the order AndroidX fragment, framework fragment, Activity context,
         * other context, so a result returns to the fragment when one was given.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // Without an Activity there is nowhere to deliver a result, so requestCode
                        // is ignored here.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Wraps the launching context for follow-up calls after the start.
            return new PostActivityStarter(context);
        }

    }

}
