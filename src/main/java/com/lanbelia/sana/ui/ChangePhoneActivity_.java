/*
 * Subclass of ChangePhoneActivity that sets its layout, binds the fields and routes taps to the
 * parent's handlers. During onCreate this instance's OnViewChangedNotifier is made current so the
 * listener registration in init_ goes to it, then the old notifier is restored and the layout is
 * set. Each setContentView overload fires onViewChanged, which looks up the four fields, attaches
 * click listeners to the countdown button and the confirm button, and finally calls init.
 * IntentBuilder_ starts the activity for a result from a support fragment, a platform fragment or
 * a context.
 */
package com.lanbelia.sana.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.core.app.ActivityCompat;

import com.lanbelia.sana.R;
import com.lanbelia.sana.widget.input.EditTextClear;
import com.lanbelia.sana.widget.timebtn.TimingButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ChangePhoneActivity_
    extends ChangePhoneActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the single listener that init_ registers while this notifier is current.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the notifier in only around the parent's onCreate keeps this instance's
        // registration from leaking into the previous notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call triggers onViewChanged, so fields, click listeners and the LoadingDialog from
        // init are all ready once onCreate returns.
        setContentView(R.layout.activity_change_phone);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // This goes to onViewChangedNotifier_, which onCreate made current just before.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the layout is attached lets the lookups in onViewChanged find the real
        // views.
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

    public static ChangePhoneActivity_.IntentBuilder_ intent(Context context) {
        return new ChangePhoneActivity_.IntentBuilder_(context);
    }

    public static ChangePhoneActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ChangePhoneActivity_.IntentBuilder_(fragment);
    }

    public static ChangePhoneActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new ChangePhoneActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        new_number = ((EditTextClear) hasViews.internalFindViewById(R.id.chang_phone_new_number));
        yzm_et = ((EditTextClear) hasViews.internalFindViewById(R.id.chang_phone_yzm_et));
        time_btn = ((TimingButton) hasViews.internalFindViewById(R.id.chang_phone_time_btn));
        password_box = ((CheckBox) hasViews.internalFindViewById(R.id.chang_hone_password_box));
        // The confirm button is looked up only to attach its listener; no field keeps it.
        View view_chang_phone_sure_btn = hasViews.internalFindViewById(R.id.chang_phone_sure_btn);
        // A listener is attached only when the view exists in the layout; if it is missing, that
        // tap simply does nothing.
        if (time_btn!= null) {
            time_btn.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    // Tapping the countdown button runs the parent's validate-then-request-code
                    // flow.
                    ChangePhoneActivity_.this.getVerificationCode();
                }

            }
            );
        }
        // As with the countdown button, a missing confirm button is skipped.
        if (view_chang_phone_sure_btn!= null) {
            view_chang_phone_sure_btn.setOnClickListener(new View.OnClickListener() {


                public void onClick(View view) {
                    // Tapping confirm runs the parent's change-number request.
                    ChangePhoneActivity_.this.doChange();
                }

            }
            );
        }
        // init runs last, after every field and listener is in place.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ChangePhoneActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        /**
         * Only the field matching the constructor used is set; startForResult checks them in
         * order.
         */
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ChangePhoneActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), ChangePhoneActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ChangePhoneActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment takes priority, then the platform fragment, then an Activity
            // context; the support call does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an Activity cannot get a result back, so the
                        // activity is started normally and requestCode is unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
