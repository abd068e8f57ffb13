/*
 * Subclass of AdvDetailActivity that wires it up. Creation registers it for view-change
 * notification and copies the advCode, title, type and data string extras into inherited fields.
 * It then runs the parent onCreate and inflates activity_adv_detail. Each setContentView variant
 * fires the notifier, and onViewChanged binds the top view and calls init, so init sees both the
 * extras and the view. The nested IntentBuilder_ writes the same extra keys into the launching
 * intent and starts it from a support fragment, a framework fragment or a plain context.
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

import com.lanbelia.sana.R;
import com.lanbelia.sana.widget.topview.TopView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AdvDetailActivity_
    extends AdvDetailActivity
    implements HasViews, OnViewChangedListener
{

    public final static String ADV_CODE_EXTRA = "advCode";
    public final static String TITLE_EXTRA = "title";
    public final static String TYPE_EXTRA = "type";
    public final static String DATA_EXTRA = "data";
    /**
     * This notifier belongs to this instance. onCreate installs it as the current static notifier
     * only while init_ and the parent onCreate run, so listeners registered in that window are
     * attached here.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The previous notifier is saved and restored after super.onCreate, so registrations made
        // elsewhere afterwards are not routed to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This call runs after the static notifier is restored, but the setContentView overrides
        // fire the instance field directly, which reaches onViewChanged and therefore init.
        setContentView(R.layout.activity_adv_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // A missing id yields null, and the casts in onViewChanged pass that null into the field.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are injected inside init_, before super.onCreate, so the parent's onCreate
        // already sees advCode, title, type and data.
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

    public static AdvDetailActivity_.IntentBuilder_ intent(Context context) {
        return new AdvDetailActivity_.IntentBuilder_(context);
    }

    public static AdvDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new AdvDetailActivity_.IntentBuilder_(fragment);
    }

    public static AdvDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new AdvDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Only the top view is bound before init is called.
        topview = ((TopView) hasViews.internalFindViewById(R.id.adv_detail_topview));
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without an extras bundle all four fields keep their previous values. A key that is
        // absent leaves its field unchanged rather than setting it to null.
        if (extras_!= null) {
            if (extras_.containsKey(ADV_CODE_EXTRA)) {
                advCode = extras_.getString(ADV_CODE_EXTRA);
            }
            if (extras_.containsKey(TITLE_EXTRA)) {
                title = extras_.getString(TITLE_EXTRA);
            }
            if (extras_.containsKey(TYPE_EXTRA)) {
                type = extras_.getString(TYPE_EXTRA);
            }
            if (extras_.containsKey(DATA_EXTRA)) {
                data = extras_.getString(DATA_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Replacing the intent re-reads the extras into the fields, but init is not called again,
        // so anything init already showed is not redrawn here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<AdvDetailActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on which constructor was used. Both
         * are null when the builder was created from a Context.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, AdvDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity becomes the context for building the intent.
            super(fragment.getActivity(), AdvDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), AdvDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order: support fragment, then framework fragment, then the context, so a
            // result reaches the fragment's onActivityResult when a fragment was supplied. The
            // support-fragment path does not pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A non-activity context cannot receive a result, so the activity is
                        // started plainly and the request code is dropped.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        public AdvDetailActivity_.IntentBuilder_ advCode(String advCode) {
            // Each setter writes under the same constant that injectExtras_ reads. For example,
            // advCode("a1") stores extra "advCode" = "a1", which later lands in the advCode field.
            return super.extra(ADV_CODE_EXTRA, advCode);
        }

        public AdvDetailActivity_.IntentBuilder_ title(String title) {
            return super.extra(TITLE_EXTRA, title);
        }

        public AdvDetailActivity_.IntentBuilder_ type(String type) {
            return super.extra(TYPE_EXTRA, type);
        }

        public AdvDetailActivity_.IntentBuilder_ data(String data) {
            return super.extra(DATA_EXTRA, data);
        }

    }

}
