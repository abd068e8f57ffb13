/*
 * Subclass of PerformanceListActivity that wires it up. During creation it registers for
 * view-change notification and reads the userPerformance extra as a Serializable into the
 * inherited field. It then runs the parent onCreate and inflates activity_performance_list. Every
 * setContentView variant fires the notifier. onViewChanged binds the total text, the loading
 * layout, the refresh layout and the RecyclerView, then calls init. The nested IntentBuilder_ puts
 * a UserPerformance into the intent under the same key and starts the screen from a support
 * fragment, a framework fragment or a context.
 */
package com.lanbelia.sana.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.model.UserPerformance;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PerformanceListActivity_
    extends PerformanceListActivity
    implements HasViews, OnViewChangedListener
{

    public final static String USER_PERFORMANCE_EXTRA = "userPerformance";
    /**
     * Instance notifier, installed as the static current notifier only while init_ and
     * super.onCreate run.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is restored afterwards, so only this activity's creation registers
        // here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflation goes through the overridden setContentView, which fires this notifier and
        // reaches onViewChanged and init.
        setContentView(R.layout.activity_performance_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // The extra is injected before super.onCreate, so the parent's onCreate already sees
        // userPerformance.
        injectExtras_();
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

    public static PerformanceListActivity_.IntentBuilder_ intent(Context context) {
        return new PerformanceListActivity_.IntentBuilder_(context);
    }

    public static PerformanceListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PerformanceListActivity_.IntentBuilder_(fragment);
    }

    public static PerformanceListActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new PerformanceListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All four views are bound before init. A missing id yields a null field instead of
        // failing here.
        total = ((TextView) hasViews.internalFindViewById(R.id.performance_list_total));
        loadingLayout = ((LoadingLayout) hasViews.internalFindViewById(R.id.performance_list_load));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.performance_list_refresh));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.performance_list_rv));
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(USER_PERFORMANCE_EXTRA)) {
                // The cast requires the stored Serializable to be a UserPerformance; any other
                // type throws ClassCastException. A missing key leaves the field unchanged, which
                // is null on a fresh instance.
                userPerformance = (UserPerformance) extras_.getSerializable(USER_PERFORMANCE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads userPerformance from the new intent without calling init again, so the
        // displayed list is not reloaded here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PerformanceListActivity_.IntentBuilder_>
    {

        /**
         * At most one fragment reference is set; both are null when the builder came from a
         * Context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PerformanceListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PerformanceListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PerformanceListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, framework fragment, activity context, then a plain
            // context start in which the request code is lost. The support-fragment branch omits
            // lastOptions.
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

        public PerformanceListActivity_.IntentBuilder_ userPerformance(UserPerformance userPerformance) {
            // Stores the object as a Serializable extra under USER_PERFORMANCE_EXTRA, the same key
            // injectExtras_ reads.
            return super.extra(USER_PERFORMANCE_EXTRA, userPerformance);
        }

    }

}
