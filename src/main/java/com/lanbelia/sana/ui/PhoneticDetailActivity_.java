/*
 * Supplies the runtime wiring for PhoneticDetailActivity through the AndroidAnnotations notifier.
 * onCreate registers this activity as the view-change listener and copies the name and code extras
 * into fields, then inflates activity_phone_detail. Every setContentView variant fires
 * onViewChanged, which assigns topview, tab, tab_xian and pager and then calls init.
 * IntentBuilder_ builds intents aimed at this subclass, with name and code setters that write the
 * same keys injectExtras_ reads back.
 */
package com.lanbelia.sana.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.google.android.material.tabs.TabLayout;
import com.lanbelia.sana.R;
import com.lanbelia.sana.widget.topview.TopView;
import com.lanbelia.sana.widget.viewpager.NoScrollViewPager;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PhoneticDetailActivity_ extends PhoneticDetailActivity implements HasViews, OnViewChangedListener {

    /**
     * The builder's name and code setters write under these keys and injectExtras_ reads from
     * them, so changing one side alone breaks the round trip.
     */
    public static final String NAME_EXTRA = "name";
    public static final String CODE_EXTRA = "code";
    /**
     * Owned by this activity; onCreate makes it the current notifier only long enough for init_ to
     * register this activity as its listener.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The old notifier is saved and put back after super.onCreate, so registrations made in
        // this window attach only to this activity's notifier.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so name and code are already filled when the base class's
        // onCreate executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, which notifies the listener registered above
        // and so binds the views and runs init.
        setContentView(R.layout.activity_phone_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies only after the hierarchy exists; each later setContentView call rebinds the
        // fields and runs init again.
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

    public static PhoneticDetailActivity_.IntentBuilder_ intent(Context context) {
        return new PhoneticDetailActivity_.IntentBuilder_(context);
    }

    public static PhoneticDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PhoneticDetailActivity_.IntentBuilder_(fragment);
    }

    public static PhoneticDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new PhoneticDetailActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Lookups use internalFindViewById, which delegates to findViewById; init runs only after
        // all four fields are assigned.
        topview = hasViews.internalFindViewById(R.id.phonetic_detail_topview);
        tab = (TabLayout) hasViews.internalFindViewById(R.id.phonetic_detail_tab_layout);
        tab_xian = hasViews.internalFindViewById(R.id.phonetic_detail_tab_xian);
        pager = (NoScrollViewPager) hasViews.internalFindViewById(R.id.phonetic_detail_vp);
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no extras the fields keep their prior values, and a missing key leaves that field
        // untouched instead of clearing it.
        if (extras_ != null) {
            if (extras_.containsKey(NAME_EXTRA)) {
                name = extras_.getString(NAME_EXTRA);
            }
            if (extras_.containsKey(CODE_EXTRA)) {
                code = extras_.getString(CODE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads the extras so a replacement intent updates name and code under the same key
        // rules.
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<PhoneticDetailActivity_.IntentBuilder_> {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, PhoneticDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PhoneticDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PhoneticDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context; any other Context gets a plain startActivity in which requestCode is
            // dropped. Only the support-fragment branch leaves out lastOptions.
            if (fragmentSupport_ != null) {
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

        public PhoneticDetailActivity_.IntentBuilder_ name(String name) {
            return super.extra(NAME_EXTRA, name);
        }

        public PhoneticDetailActivity_.IntentBuilder_ code(String code) {
            return super.extra(CODE_EXTRA, code);
        }
    }
}
