/*
 * Concrete activity that carries out the annotations on GoldListActivity. Before the base
 * onCreate, it registers itself for view changes and copies the "type" and "userGold" extras into
 * the inherited fields. Once the layout is set, onViewChanged binds the eight views, wires the
 * filter button to screenDate() and calls init(). Because the extras are injected first, init()
 * already sees type and userGold when it builds the adapter and the request. IntentBuilder_
 * targets this subclass and adds typed setters for the two extras.
 */
package com.lanbelia.sana.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.model.UserGold;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * 加豆
 */
public final class GoldListActivity_ extends com.lanbelia.sana.ui.GoldListActivity implements HasViews, OnViewChangedListener {

    public static final String TYPE_EXTRA = "type";
    public static final String USER_GOLD_EXTRA = "userGold";
    /**
     * Per-instance notifier that receives this activity's listener registration and is fired after
     * each setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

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
        // Swapping in this instance's notifier before init_ makes the static registration there
        // attach to it; the previous notifier is restored once the base onCreate has run.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before the base onCreate, so the extras are already in the fields when anything
        // during creation reads them.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set last, so view binding and init() happen after the base creation steps.
        setContentView(R.layout.activity_gold_list);
    }

    @Override
    public void setContentView(int layoutResId) {
        super.setContentView(layoutResId);
        // Notifying triggers onViewChanged, so each call re-binds the views and re-runs init(),
        // which issues a new first-page request.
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
        injectExtras_();
    }

    @Override
    public <T extends View>T internalFindViewById(int id) {
        // The cast is unchecked: the wrong requested type fails with ClassCastException at the
        // assignment, and an id absent from the layout yields null.
        return (T) findViewById(id);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        loadingLayout = (LoadingLayout) hasViews.internalFindViewById(R.id.gold_list_load);
        refreshLayout = (SmartRefreshLayout) hasViews.internalFindViewById(R.id.gold_list_refresh);
        screen_title = (TextView) hasViews.internalFindViewById(R.id.gold_list_screen_title);
        reward_lay = (RelativeLayout) hasViews.internalFindViewById(R.id.gold_list_reward_statistics_lay);
        total_money = (TextView) hasViews.internalFindViewById(R.id.popularize_gold_total_money);
        last_month = (TextView) hasViews.internalFindViewById(R.id.gold_list_last_month);
        current_month = (TextView) hasViews.internalFindViewById(R.id.gold_list_current_month);
        recyclerView = (RecyclerView) hasViews.internalFindViewById(R.id.gold_list_rv);
        View view_gold_list_screen_btn = hasViews.internalFindViewById(R.id.gold_list_screen_btn);
        // The listener is attached only when the layout contains the button, so a missing view is
        // skipped instead of crashing.
        if (view_gold_list_screen_btn!=null) {
            view_gold_list_screen_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    screenDate();
                }
            });
        }
        // init() comes after all fields are bound, since it uses the list, refresh, header and
        // loading views together.
        init();
    }

    /**
     * Each extra is read only when its key is present, and an absent key leaves the field as it
     * was, which is null on first creation; the value is cast to UserGold after getSerializable,
     * so it must be stored as that type.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getString(TYPE_EXTRA);
            }
            if (extras_.containsKey(USER_GOLD_EXTRA)) {
                userGold = ((UserGold) extras_.getSerializable(USER_GOLD_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent re-reads the extras into the fields, but init() does not run again,
        // so the adapter and request keep the values copied when the screen was set up.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, GoldListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment should be attached, since its getActivity() supplies the context for
            // the intent.
            super(fragment.getActivity(), GoldListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), GoldListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The support fragment is tried first, then the framework fragment, then an Activity
            // context; any other context starts the activity plainly, so the request code has no
            // effect.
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
         * Overrides the inherited type(String), so on this builder type() stores the "type" extra
         * read by injectExtras_.
         */
        @Override
        public IntentBuilder_ type(String type) {
            return super.extra(TYPE_EXTRA, type);
        }

        /**
         * Stored through the base builder's extra() and read back in injectExtras_ under the same
         * key.
         */
        public IntentBuilder_ userGold(UserGold userGold) {
            return super.extra(USER_GOLD_EXTRA, userGold);
        }

    }

}
