/*
 * Subclass that wires PKMatchingActivity to its layout, its extras and its launch intents.
 * onCreate registers this object as a view-change listener and reads the intent extras before the
 * superclass onCreate runs. setContentView then inflates the layout and fires notifyViewChanged,
 * which makes onViewChanged look up every view field and finally call init(). As a result, init()
 * runs only after the views are bound and the extras are injected. The nested IntentBuilder_
 * builds the intent that starts this activity from a context, a platform fragment or a support
 * fragment, and has typed setters for both extras.
 */
package com.lanbelia.sana.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.lanbelia.sana.R;
import com.lanbelia.sana.model.PkBean;
import com.lanbelia.sana.widget.load.LoadingLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PKMatchingActivity_ extends PKMatchingActivity implements HasViews, OnViewChangedListener {

    public final static String TYPE_EXTRA = "type";

    public final static String MY_PK_INFO_EXTRA = "PkBean";

    /**
     * Notifier owned by this activity. It is made the current one only around init_ and
     * super.onCreate, so the listener registration lands on this instance.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is put back afterwards, so objects created later register with
        // their own notifier rather than this one.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here triggers onViewChanged, and so view binding and init(), after
        // super.onCreate has completed.
        setContentView(R.layout.activity_pk_matching);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * Each setContentView variant notifies listeners, so the views are rebound whichever way the
     * content is set.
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

    public static PKMatchingActivity_.IntentBuilder_ intent(Context context) {
        return new PKMatchingActivity_.IntentBuilder_(context);
    }

    public static PKMatchingActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PKMatchingActivity_.IntentBuilder_(fragment);
    }

    public static PKMatchingActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new PKMatchingActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views are bound first and init() is called last, because init uses these fields right
        // away.
        loadingLayout = ((LoadingLayout) hasViews.internalFindViewById(R.id.pk_matching_load));
        bg_img = ((ImageView) hasViews.internalFindViewById(R.id.pk_matching_bg_img));
        success_img = ((ImageView) hasViews.internalFindViewById(R.id.pk_matching_success_bg_img));
        left_lay = ((RelativeLayout) hasViews.internalFindViewById(R.id.pk_matching_left_lay));
        my_photo = ((ImageView) hasViews.internalFindViewById(R.id.pk_matching_my_photo));
        my_name = ((TextView) hasViews.internalFindViewById(R.id.pk_matching_my_name));
        my_num = ((TextView) hasViews.internalFindViewById(R.id.pk_matching_my_num));
        my_odds = ((TextView) hasViews.internalFindViewById(R.id.pk_matching_my_odds));
        right_lay = ((RelativeLayout) hasViews.internalFindViewById(R.id.pk_matching_right_lay));
        rival_photo = ((ImageView) hasViews.internalFindViewById(R.id.pk_matching_rival_photo));
        rival_name = ((TextView) hasViews.internalFindViewById(R.id.pk_matching_rival_name));
        rival_num = ((TextView) hasViews.internalFindViewById(R.id.pk_matching_rival_num));
        rival_odds = ((TextView) hasViews.internalFindViewById(R.id.pk_matching_rival_odds));
        matching_prog = ((ProgressBar) hasViews.internalFindViewById(R.id.pk_matching_prog));
        matching_prog_lay = ((LinearLayout) hasViews.internalFindViewById(R.id.pk_matching_prog_lay));
        matching_prog_go = ((TextView) hasViews.internalFindViewById(R.id.pk_matching_prog_go));
        init();
    }

    /**
     * Only keys present in the bundle overwrite fields. A missing bundle or key leaves the field
     * as it was, which is null on a first launch. PkBean is read back as a Serializable.
     */
    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getString(TYPE_EXTRA);
            }
            if (extras_.containsKey(MY_PK_INFO_EXTRA)) {
                myPkInfo = ((PkBean) extras_.getSerializable(MY_PK_INFO_EXTRA));
            }
        }
    }

    /**
     * Re-reads the extras whenever a new intent replaces the current one, so type and myPkInfo
     * follow it.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Intent builder for this activity. It remembers which kind of fragment, if any, it was
     * created from, so results can be routed back to that fragment.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<PKMatchingActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PKMatchingActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PKMatchingActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PKMatchingActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Picks how to start: a support fragment first, then a platform fragment, then an Activity
         * context. A context that is not an Activity can only call startActivity, so requestCode
         * has no effect there.
         */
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

        /**
         * Stored under the same key that injectExtras_ reads into the type field.
         */
        public PKMatchingActivity_.IntentBuilder_ type(String type) {
            return super.extra(TYPE_EXTRA, type);
        }

        /**
         * Stored as a Serializable under the key that injectExtras_ reads back into myPkInfo.
         */
        public PKMatchingActivity_.IntentBuilder_ myPkInfo(PkBean myPkInfo) {
            return super.extra(MY_PK_INFO_EXTRA, myPkInfo);
        }

    }

}
