/*
 * Subclass of WXEntryActivity that finds its views and wires its clicks. It registers for
 * view-change notifications during onCreate, and each time content is set it finds each annotated
 * view by id, attaches click listeners that call the matching parent methods, and then calls init.
 * The nested IntentBuilder_ builds intents that open this class and picks how to start it for a
 * result: from a support fragment, a platform fragment or an activity context.
 */
package com.lanbelia.sana.wxapi;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.google.android.material.tabs.TabLayout;
import com.lanbelia.sana.R;
import com.lanbelia.sana.widget.input.EditTextClear;
import com.lanbelia.sana.widget.timebtn.TimingButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WXEntryActivity_ extends WXEntryActivity implements HasViews, OnViewChangedListener {
    /**
     * Per-instance notifier; the setContentView overrides fire it, so onViewChanged runs after
     * each content change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The shared notifier is swapped in only around init_ and super.onCreate, so registration
        // goes to this instance; the previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Must run before super.onCreate, so the listener is registered while this instance's
        // notifier is current.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged, which binds the fields and calls init, so
        // init runs at the end of onCreate after the views exist.
        setContentView(R.layout.activity_login);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Unchecked cast: the type the caller expects must match the view's real class, or a
        // ClassCastException is thrown at the assignment.
        return (T) findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every overload notifies after the content is set, so any later setContentView call binds
        // the fields again and runs init again, adding another tab listener and another version
        // request.
        super.setContentView(layoutResID);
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

    /**
     * Used as in WXEntryActivity_.intent(this).start(); which overload is called decides how
     * startForResult launches the activity.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // These are the fields the parent reads; an id missing from the layout leaves its field
        // null.
        login_tab = (TabLayout) hasViews.internalFindViewById(R.id.login_tab);
        login_userphone = (EditTextClear) hasViews.internalFindViewById(R.id.login_userphone);
        login_verification_lay = (RelativeLayout) hasViews.internalFindViewById(R.id.login_verification_lay);
        login_verification = (EditText) hasViews.internalFindViewById(R.id.login_verification);
        logim_time_btn = (TimingButton) hasViews.internalFindViewById(R.id.logim_time_btn);
        login_password_lay = (RelativeLayout) hasViews.internalFindViewById(R.id.login_password_lay);
        login_password = (EditText) hasViews.internalFindViewById(R.id.login_password);
        login_password_box = (CheckBox) hasViews.internalFindViewById(R.id.login_password_box);
        rule_checkbox = (CheckBox) hasViews.internalFindViewById(R.id.login_rule_checkbox);
        // These views are needed only to attach listeners, so they stay local.
        View view_layout_login_user_agreement = hasViews.internalFindViewById(R.id.login_user_agreement);
        View view_layout_login_privacy_policy = hasViews.internalFindViewById(R.id.login_privacy_policy);
        View view_layout_login_btn = hasViews.internalFindViewById(R.id.login_btn);
        View view_layout_login_regist_tv = hasViews.internalFindViewById(R.id.login_regist_tv);
        View view_layout_login_update_pass = hasViews.internalFindViewById(R.id.login_update_pass);
        View view_layout_login_wx = hasViews.internalFindViewById(R.id.login_wx);
        View view_layout_login_rule_checkbox_lay = hasViews.internalFindViewById(R.id.login_rule_checkbox_lay);
        // A click listener is attached only when the layout contains the id.
        if (view_layout_login_user_agreement != null) {
            view_layout_login_user_agreement.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WXEntryActivity_.this.userAgreement();
                }
            });
        }
        if (view_layout_login_privacy_policy != null) {
            view_layout_login_privacy_policy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WXEntryActivity_.this.privacyPolicy();
                }
            });
        }
        // The code button and the password checkbox use the fields bound above instead of separate
        // lookups.
        if (logim_time_btn != null) {
            logim_time_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WXEntryActivity_.this.getVerificationCode();
                }
            });
        }
        if (login_password_box != null) {
            login_password_box.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WXEntryActivity_.this.changPasswordShow();
                }
            });
        }
        if (view_layout_login_btn != null) {
            view_layout_login_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WXEntryActivity_.this.doLogin();
                }
            });
        }
        if (view_layout_login_regist_tv != null) {
            view_layout_login_regist_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WXEntryActivity_.this.register();
                }
            });
        }
        if (view_layout_login_update_pass != null) {
            view_layout_login_update_pass.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WXEntryActivity_.this.updatePass();
                }
            });
        }
        if (view_layout_login_wx != null) {
            view_layout_login_wx.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WXEntryActivity_.this.wxLogin();
                }
            });
        }
        if (view_layout_login_rule_checkbox_lay != null) {
            view_layout_login_rule_checkbox_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WXEntryActivity_.this.ruleCheckLay();
                }
            });
        }
        // init is called last, so every field it uses, such as login_tab, is already bound.
        init();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment fragmentSupport;

        public IntentBuilder_(Context context) {
            super(context, WXEntryActivity_.class);
        }

        /**
         * The fragment must be attached, because its activity is used as the context.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), WXEntryActivity_.class);
            this.fragment = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), WXEntryActivity_.class);
            fragmentSupport = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment comes first, then the platform fragment, then the context; only
            // the support-fragment path leaves out lastOptions.
            if (fragmentSupport!=null) {
                fragmentSupport.startActivityForResult(intent, requestCode);
            } else {
                if (fragment != null) {
                    fragment.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    // Only an Activity can receive a result; any other context starts the activity
                    // plainly, and the request code is not used.
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Returned so that further calls can be chained after the start.
            return new PostActivityStarter(context);
        }
    }
}
