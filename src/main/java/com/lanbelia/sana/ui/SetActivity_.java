/*
 * Extends SetActivity to bind its two text views, attach its five click handlers and then call
 * init(), and provides IntentBuilder_ to start the screen. onCreate installs this activity's
 * notifier while registering itself, runs the base onCreate, restores the previous notifier and
 * sets activity_set last. The setContentView overrides fire onViewChanged, so binding and init()
 * happen after the base onCreate. No extras are read, so init_ only registers the listener.
 */
package com.lanbelia.sana.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.lanbelia.sana.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SetActivity_ extends SetActivity implements HasViews, OnViewChangedListener {

    /**
     * Holds the listener registered during onCreate; every setContentView overload notifies it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // registerOnViewChangedListener attaches to the static notifier, so the swap must surround
        // init_ and be undone after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, so the views and click handlers exist
        // before init() runs.
        setContentView(R.layout.activity_set);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // onViewChanged finds every view through this lookup in the activity's current content.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Each overload notifies after the super call; setting content again rebinds the fields,
        // re-attaches the listeners and runs init() again.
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

    public static SetActivity_.IntentBuilder_ intent(Context context) {
        return new SetActivity_.IntentBuilder_(context);
    }

    public static SetActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SetActivity_.IntentBuilder_(fragment);
    }

    public static SetActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SetActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The text fields are assigned before any listener or init(), so the base methods find
        // bound views.
        cache = ((TextView) hasViews.internalFindViewById(R.id.set_cache));
        phone_tv = ((TextView) hasViews.internalFindViewById(R.id.set_phone_tv));
        View view_phone_update = hasViews.internalFindViewById(R.id.set_phone_update);
        View view_set_update_password_lay = hasViews.internalFindViewById(R.id.set_update_password_lay);
        View view_set_contact_lay = hasViews.internalFindViewById(R.id.set_contact_lay);
        View view_set_quit_login = hasViews.internalFindViewById(R.id.set_quit_login);
        View view_set_cache_lay = hasViews.internalFindViewById(R.id.set_cache_lay);
        // A listener is attached only when its view exists in the layout; a missing id leaves that
        // tap with no handler and no error.
        if (view_phone_update!= null) {
            view_phone_update.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Each tap forwards to the matching base method, such as changePhone, where
                    // the behavior lives.
                    SetActivity_.this.changePhone();
                }

            }
            );
        }
        if (view_set_update_password_lay!= null) {
            view_set_update_password_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetActivity_.this.changePassword();
                }
            });
        }
        if (view_set_contact_lay!= null) {
            view_set_contact_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetActivity_.this.contactUs();
                }
            });
        }
        if (view_set_quit_login!= null) {
            view_set_quit_login.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetActivity_.this.quitLogin();
                }
            });
        }
        if (view_set_cache_lay!= null) {
            view_set_cache_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SetActivity_.this.clearnCache();
                }
            });
        }
        // init() runs last, after both fields and all five click handlers are in place.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SetActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SetActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment forms take their context from getActivity() and keep the fragment, so
            // startForResult can route the result back to it.
            super(fragment.getActivity(), SetActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SetActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launcher priority is support fragment, then platform fragment, then Activity
            // context. A non-Activity context falls back to startActivity, which drops the request
            // code, so a result is never returned on that path.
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
