/*
 * Extends CourseListActivity so its top bar, tab strip and pager are bound as soon as a layout is
 * attached, and adds static factories that start the activity. onCreate registers the activity on
 * its own notifier and then inflates the course-list layout. Every setContentView overload
 * notifies that listener, and onViewChanged assigns the three views before calling init(), which
 * uses all of them. IntentBuilder_ keeps the Fragment or Context it was created from and launches
 * through it.
 */
package com.lanbelia.sana.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.lanbelia.sana.R;
import com.lanbelia.sana.widget.topview.TopView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CourseListActivity_ extends CourseListActivity
        implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public void onCreate(Bundle savedInstanceState) {
        // Registration in init_ targets whichever notifier is current, so this one is installed
        // first and the previous one is restored once super.onCreate returns.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
        this.init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The override below notifies onViewChangedNotifier_ directly, so init() runs from here,
        // after base creation.
        this.setContentView(R.layout.activity_course_list);
    }

    public <T extends View> T internalFindViewById(int id) {
        return this.findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Firing after inflation means the lookups in onViewChanged find the views of this layout.
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public void setContentView(View view) {
        super.setContentView(view);
        this.onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static CourseListActivity_.IntentBuilder_ intent(Context context) {
        return new CourseListActivity_.IntentBuilder_(context);
    }

    public static CourseListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new CourseListActivity_.IntentBuilder_(fragment);
    }

    public static CourseListActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new CourseListActivity_.IntentBuilder_(supportFragment);
    }

    public void onViewChanged(HasViews hasViews) {
        this.topview = ((TopView) hasViews.internalFindViewById(R.id.course_list_topview));
        this.tab = ((TabLayout) hasViews.internalFindViewById(R.id.course_list_tab));
        this.pager = ((ViewPager) hasViews.internalFindViewById(R.id.course_list_primary_vp));
        // init() builds the pager, the tabs and the top-bar listener, so it must follow these
        // three assignments. An id missing from the layout leaves its field null.
        this.init();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<CourseListActivity_.IntentBuilder_> {
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, CourseListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity gives the Context, and the fragment is kept so that a result
            // is returned to it.
            super(fragment.getActivity(), CourseListActivity_.class);
            this.fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), CourseListActivity_.class);
            this.fragmentSupport_ = fragment;
        }

        public PostActivityStarter startForResult(int requestCode) {
            // The androidx fragment goes first, then the platform fragment, then an Activity
            // context. Any other Context falls back to startActivity, which returns no result.
            if (this.fragmentSupport_ != null) {
                this.fragmentSupport_.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment_ != null) {
                this.fragment_.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }

            return new PostActivityStarter(this.context);
        }
    }
}
