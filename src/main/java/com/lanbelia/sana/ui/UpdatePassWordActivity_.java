/*
 * Subclass that AndroidAnnotations runs in place of UpdatePassWordActivity. Once the layout is
 * set, it binds the five input views and the submit button, wires the two click handlers, and then
 * calls init. onCreate registers this class as the view listener before the parent's onCreate and
 * sets the layout afterwards, so init runs only after the views are bound. No extras are read. The
 * nested builder creates intents that start this activity.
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
import com.lanbelia.sana.widget.input.EditTextClear;
import com.lanbelia.sana.widget.timebtn.TimingButton;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdatePassWordActivity_
    extends UpdatePassWordActivity
    implements HasViews, OnViewChangedListener
{

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and the parent's onCreate, so the listener
        // registered there attaches to this instance's notifier; the previous notifier is then
        // restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout triggers onViewChanged through the notifier.
        setContentView(R.layout.activity_update_password);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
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
        // The casts assume the layout uses these view types; a different type throws
        // ClassCastException here.
        phone_et = ((EditText) hasViews.internalFindViewById(R.id.update_password_phone_et));
        yzm_et = ((EditTextClear) hasViews.internalFindViewById(R.id.update_password_yzm_et));
        time_btn = ((TimingButton) hasViews.internalFindViewById(R.id.update_password_time_btn));
        new_et = ((EditText) hasViews.internalFindViewById(R.id.update_password_new_et));
        new_sure_et = ((EditText) hasViews.internalFindViewById(R.id.update_password_new_sure_et));
        // The submit button is needed only for its click listener, so it is kept in a local
        // variable.
        View view_update_password_btn = hasViews.internalFindViewById(R.id.update_password_btn);
        // Listeners are attached only when the view exists in the layout; a missing view simply
        // gets no handler.
        if (time_btn!= null) {
            time_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdatePassWordActivity_.this.getVerificationCode();
                }

            }
            );
        }
        if (view_update_password_btn!= null) {
            view_update_password_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    UpdatePassWordActivity_.this.doUpdate();
                }

            }
            );
        }
        // init runs after binding because it may write the phone number into phone_et.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        /**
         * Builds an intent whose target is this subclass rather than the annotated parent.
         */
        public IntentBuilder_(Context context) {
            super(context, UpdatePassWordActivity_ .class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), UpdatePassWordActivity_ .class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), UpdatePassWordActivity_ .class);
            fragmentSupport_ = fragment;
        }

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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
