/*
 * Extends SchoolSearchAcivity so that its province, city and district ids come from the launching
 * Intent and its loading layout, search box and list come from the layout, and then calls its
 * init(). onCreate first installs this activity's OnViewChangedNotifier, registers the activity as
 * a listener and copies the extras. It then runs the base onCreate, restores the previous notifier
 * and sets the layout last. Each setContentView overload then fires onViewChanged, which binds the
 * three views and calls init(). The nested IntentBuilder_ builds and starts an Intent that carries
 * the same three extras.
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
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.widget.input.EditTextClear;
import com.lanbelia.sana.widget.load.LoadingLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SchoolSearchAcivity_ extends SchoolSearchAcivity implements HasViews, OnViewChangedListener {

    /**
     * These keys are shared by the builder setters and injectExtras_; if the strings differed, the
     * ids would never reach the fields.
     */
    public final static String PROVINCE_ID_EXTRA = "provinceId";
    public final static String CITY_ID_EXTRA = "cityId";
    public final static String DISTRICT_ID_EXTRA = "districtId";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier sets the static notifier that registerOnViewChangedListener attaches to,
        // so init_ must run between this swap and the restore below.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras are copied before the base onCreate, so provinceId, cityId and districtId are
        // already set when base code or init() reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged through the overridden setContentView, so
        // views are bound and init() runs only after the base onCreate has returned.
        setContentView(R.layout.activity_school_search);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The notifier's listeners find views through this lookup, so it searches this activity's
        // current content.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Every overload notifies after the super call, so lookups see the new content; calling any
     * overload again rebinds the fields and runs init() again.
     */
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

    public static SchoolSearchAcivity_.IntentBuilder_ intent(Context context) {
        return new SchoolSearchAcivity_.IntentBuilder_(context);
    }

    public static SchoolSearchAcivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SchoolSearchAcivity_.IntentBuilder_(fragment);
    }

    public static SchoolSearchAcivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SchoolSearchAcivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each cast must match the widget type in activity_school_search, or this throws
        // ClassCastException; an id missing from the layout leaves the field null.
        search_load = ((LoadingLayout) hasViews.internalFindViewById(R.id.school_search_load));
        search_et = ((EditTextClear) hasViews.internalFindViewById(R.id.school_search_et));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.school_search_rv));
        // init() is called only after all three fields have been assigned.
        init();
    }

    private void injectExtras_() {
        // A key absent from the extras leaves its field untouched, so that field keeps its earlier
        // or default value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(PROVINCE_ID_EXTRA)) {
                provinceId = extras_.getString(PROVINCE_ID_EXTRA);
            }
            if (extras_.containsKey(CITY_ID_EXTRA)) {
                cityId = extras_.getString(CITY_ID_EXTRA);
            }
            if (extras_.containsKey(DISTRICT_ID_EXTRA)) {
                districtId = extras_.getString(DISTRICT_ID_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reading the extras keeps the three id fields in step with whichever Intent was set
        // last.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<SchoolSearchAcivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SchoolSearchAcivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment constructors take the context from getActivity() and keep the fragment,
            // so a result is delivered back to it.
            super(fragment.getActivity(), SchoolSearchAcivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SchoolSearchAcivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launcher priority is support fragment, then platform fragment, then Activity
            // context. Any other context cannot receive a result, so it gets a plain startActivity
            // and the request code is dropped. The support-fragment path is the only one that does
            // not pass lastOptions.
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

        /**
         * Each setter stores one id as a String under its key, where injectExtras_ reads it back
         * with getString.
         */
        public SchoolSearchAcivity_.IntentBuilder_ provinceId(String provinceId) {
            return super.extra(PROVINCE_ID_EXTRA, provinceId);
        }

        public SchoolSearchAcivity_.IntentBuilder_ cityId(String cityId) {
            return super.extra(CITY_ID_EXTRA, cityId);
        }

        public SchoolSearchAcivity_.IntentBuilder_ districtId(String districtId) {
            return super.extra(DISTRICT_ID_EXTRA, districtId);
        }

    }

}
