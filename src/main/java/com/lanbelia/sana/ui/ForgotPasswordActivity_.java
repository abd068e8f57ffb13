/*
 * Concrete activity that carries out what the annotations on ForgotPasswordActivity declare. It
 * looks up the four input fields, the countdown button and the reset button, attaches click
 * listeners that call getVerificationCode() and resetPassword(), then calls init(). onCreate
 * installs this instance's notifier, registers the activity as a listener, runs the base onCreate,
 * restores the previous notifier and sets the layout. Each setContentView variant then notifies
 * listeners, which drives onViewChanged. IntentBuilder_ builds an intent aimed at this subclass
 * and starts it from a context, a framework fragment or a support fragment.
 */
package com.lanbelia.sana.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.app.ActivityCompat;

import com.lanbelia.sana.R;
import com.lanbelia.sana.widget.timebtn.TimingButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 忘记密码页面
 */
public final class ForgotPasswordActivity_ extends com.lanbelia.sana.ui.ForgotPasswordActivity implements HasViews, OnViewChangedListener {

    /**
     * Per-instance notifier; it holds the listeners registered while it is the current static
     * notifier and is fired after each content view change.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    /**
     * Callers start the screen through these builders so the intent targets this subclass, which
     * is the one that performs the view binding.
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
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier is swapped before init_ so the registration there lands on this
        // instance's notifier, and restored after the base onCreate so registrations made
        // elsewhere do not.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the base onCreate returns, so view binding and init() come
        // after whatever the base class does during creation.
        setContentView(R.layout.activity_forgot_password);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Notifying after the layout is in place is what triggers onViewChanged; calling a
        // setContentView variant again re-binds the views and runs init() again.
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

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        // The cast is unchecked: a caller asking for the wrong view type gets a ClassCastException
        // where the result is assigned, and an id absent from the layout yields null.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        phone_et = (EditText) hasViews.internalFindViewById(R.id.forgot_password_phone_et);
        verification_et = (EditText) hasViews.internalFindViewById(R.id.forgot_password_verification_et);
        time_btn = (TimingButton) hasViews.internalFindViewById(R.id.forgot_password_time_btn);
        new_pass_et = (EditText) hasViews.internalFindViewById(R.id.forgot_password_new_pass_et);
        sure_pass_et = (EditText) hasViews.internalFindViewById(R.id.forgot_password_sure_pass_et);
        View view_forgot_password_btn = hasViews.internalFindViewById(R.id.forgot_password_btn);
        // Listeners are attached only when the layout contains the view, so a layout without the
        // button leaves its click method unreachable instead of crashing.
        if (time_btn!=null) {
            time_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getVerificationCode();
                }
            });
        }
        if (view_forgot_password_btn!=null) {
            view_forgot_password_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    resetPassword();
                }
            });
        }
        // init() runs last so it sees every field bound above.
        init();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ForgotPasswordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment should be attached, since its getActivity() supplies the context used
            // to build and start the intent.
            super(fragment.getActivity(), ForgotPasswordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ForgotPasswordActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is preferred, then the framework fragment, then an Activity
            // context; with any other context the activity is started plainly and the request code
            // has no effect, because no result can be delivered there.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_ != null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
