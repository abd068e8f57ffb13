/*
 * Extends ScreeningListActivity so that its type, unitDatas, publishedCode and title come from the
 * launching Intent and its title bar and list come from the layout, and then calls its init().
 * onCreate installs this activity's notifier and registers it, copies the extras, runs the base
 * onCreate, restores the previous notifier and sets the layout last. The setContentView overrides
 * fire onViewChanged, so init() runs after the base onCreate with both views bound and all extras
 * in place. IntentBuilder_ writes the same four extras, sending the unit list as a Serializable.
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
import com.lanbelia.sana.model.UnitBean;
import com.lanbelia.sana.widget.topview.TopView;

import java.util.ArrayList;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ScreeningListActivity_ extends ScreeningListActivity implements HasViews, OnViewChangedListener {

    /**
     * These keys must match both the builder setters and injectExtras_, which read values back by
     * the same strings.
     */
    public final static String TYPE_EXTRA = "type";
    public final static String UNIT_DATAS_EXTRA = "unitDatas";
    public final static String PUBLISHED_CODE_EXTRA = "publishedCode";
    public final static String TITLE_EXTRA = "title";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The static notifier swap lets registerOnViewChangedListener inside init_ attach to this
        // activity's notifier; the old one is restored after the base onCreate.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Extras land before the base onCreate, so init() later sees type and the other fields
        // already set.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last drives onViewChanged, which binds the views and runs init() once
        // the base onCreate is done.
        setContentView(R.layout.activity_screening_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Listeners look up views through this method, which searches this activity's current
        // content.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * All three overloads notify after the super call, so each new content view rebinds the fields
     * and runs init() again.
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

    public static ScreeningListActivity_.IntentBuilder_ intent(Context context) {
        return new ScreeningListActivity_.IntentBuilder_(context);
    }

    public static ScreeningListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new ScreeningListActivity_.IntentBuilder_(fragment);
    }

    public static ScreeningListActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new ScreeningListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Casts must match activity_screening_list; a wrong widget type throws ClassCastException,
        // and a missing id leaves the field null.
        topview = ((TopView) hasViews.internalFindViewById(R.id.screening_list_topview));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.screening_list_rv));
        // init() runs only after both views are assigned.
        init();
    }

    private void injectExtras_() {
        // An absent key leaves its field at its earlier or default value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getString(TYPE_EXTRA);
            }
            if (extras_.containsKey(UNIT_DATAS_EXTRA)) {
                // The list is read back with getSerializable and cast without a check, so the
                // sender must store an ArrayList of UnitBean, which the unitDatas setter does.
                unitDatas = ((java.util.ArrayList<com.lanbelia.sana.model.UnitBean> ) extras_.getSerializable(UNIT_DATAS_EXTRA));
            }
            if (extras_.containsKey(PUBLISHED_CODE_EXTRA)) {
                publishedCode = extras_.getString(PUBLISHED_CODE_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-injecting the extras updates all four fields to match whichever Intent was set last.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<ScreeningListActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, ScreeningListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment forms take their context from getActivity() and keep the fragment, so a
            // result goes back to it.
            super(fragment.getActivity(), ScreeningListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), ScreeningListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launcher priority is support fragment, then platform fragment, then Activity
            // context. Any other context gets a plain startActivity, which cannot return a result,
            // so the request code is dropped. The support-fragment path is the only one that omits
            // lastOptions.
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
         * This overrides the base builder's type(String), so on this builder the call stores the
         * page-type extra that init() switches on.
         */
        @Override
        public ScreeningListActivity_.IntentBuilder_ type(String type) {
            return super.extra(TYPE_EXTRA, type);
        }

        public ScreeningListActivity_.IntentBuilder_ unitDatas(ArrayList<UnitBean> unitDatas) {
            // An ArrayList is Serializable, so the list travels whole and injectExtras_ reads it
            // back with getSerializable.
            return super.extra(UNIT_DATAS_EXTRA, unitDatas);
        }

        public ScreeningListActivity_.IntentBuilder_ publishedCode(String publishedCode) {
            // Used to preselect a publisher row when type is "1".
            return super.extra(PUBLISHED_CODE_EXTRA, publishedCode);
        }

        public ScreeningListActivity_.IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

    }

}
