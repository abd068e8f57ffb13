/*
 * Subclass of IdiomDetailActivity that wires it up. During creation it registers for view-change
 * notification and copies the name and code string extras into the inherited fields. It then runs
 * the parent onCreate and inflates activity_idiom_detail. Every setContentView variant fires the
 * notifier, and onViewChanged binds the top view, image, two text views and the RecyclerView
 * before calling init. As a result, init has both its extras and all five views when it builds the
 * title and sends the detail request. The nested IntentBuilder_ writes the same two keys and
 * starts the screen from a support fragment, a framework fragment or a context.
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
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.widget.topview.TopView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IdiomDetailActivity_
    extends IdiomDetailActivity
    implements HasViews, OnViewChangedListener
{

    public final static String NAME_EXTRA = "name";
    public final static String CODE_EXTRA = "code";
    /**
     * Belongs to this instance and is made the static current notifier only during init_ and
     * super.onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Restoring the saved notifier after super.onCreate keeps later registrations elsewhere
        // from attaching to this activity.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here goes through the setContentView override, which fires onViewChanged and
        // therefore init.
        setContentView(R.layout.activity_idiom_detail);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate, so name and code are already set when the
        // parent's onCreate runs.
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

    public static IdiomDetailActivity_.IntentBuilder_ intent(Context context) {
        return new IdiomDetailActivity_.IntentBuilder_(context);
    }

    public static IdiomDetailActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new IdiomDetailActivity_.IntentBuilder_(fragment);
    }

    public static IdiomDetailActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IdiomDetailActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // All five views are bound before init, which uses topview, img, trans, story and
        // recyclerView. An id missing from the layout leaves its field null.
        topview = ((TopView) hasViews.internalFindViewById(R.id.idiom_detail_topview));
        img = ((ImageView) hasViews.internalFindViewById(R.id.idiom_detail_img));
        trans = ((TextView) hasViews.internalFindViewById(R.id.idiom_detail_trans));
        story = ((TextView) hasViews.internalFindViewById(R.id.idiom_detail_story));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.idiom_detail_rv));
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // With no bundle, or with a key absent, the field keeps its previous value. A launch
        // without "code" therefore sends the detail request with a null code.
        if (extras_!= null) {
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
        // A new intent refreshes name and code, but init is not re-run, so the title and the
        // loaded detail stay as they were.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<IdiomDetailActivity_.IntentBuilder_>
    {

        /**
         * Only one of these is set, matching the constructor used; both are null for a
         * Context-based builder.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, IdiomDetailActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), IdiomDetailActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), IdiomDetailActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the framework fragment, then an activity
            // context. A non-activity context falls back to a plain start that loses the request
            // code.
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

        public IdiomDetailActivity_.IntentBuilder_ name(String name) {
            // Uses the same key constant as injectExtras_; name("x") stores extra "name" = "x".
            return super.extra(NAME_EXTRA, name);
        }

        public IdiomDetailActivity_.IntentBuilder_ code(String code) {
            return super.extra(CODE_EXTRA, code);
        }

    }

}
