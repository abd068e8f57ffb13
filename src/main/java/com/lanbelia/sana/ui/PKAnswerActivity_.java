/*
 * Binds the quiz screen's views and intent data before its setup runs, and builds intents that
 * start it. onCreate reads the match extra while it registers this instance as view listener, then
 * sets the activity_pk_answer layout. The setContentView overrides fire the notifier, so
 * onViewChanged looks up every widget by id and then calls init(). IntentBuilder_ stores the match
 * data under the shared key and launches from a Context or from either kind of Fragment.
 */
package com.lanbelia.sana.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.lanbelia.sana.R;
import com.lanbelia.sana.model.network.PKMatchResponse;
import com.lanbelia.sana.widget.topview.TopView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * //PK答题
 */
public final class PKAnswerActivity_
    extends PKAnswerActivity
    implements HasViews, OnViewChangedListener
{

    public final static String MATCH_RESPONSE_EXTRA = "PKMatchResponse";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during init_ and super.onCreate go to this instance's notifier; the
        // previous notifier is restored afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout here triggers view binding and init(), after the extras are already
        // in place.
        setContentView(R.layout.activity_pk_answer);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        // Extras are read before super.onCreate and before the layout is set, so matchResponse is
        // ready when init() reads it.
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
        // Each content change rebinds the fields and calls init() again.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static PKAnswerActivity_.IntentBuilder_ intent(Context context) {
        return new PKAnswerActivity_.IntentBuilder_(context);
    }

    public static PKAnswerActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new PKAnswerActivity_.IntentBuilder_(fragment);
    }

    public static PKAnswerActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new PKAnswerActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        topview = ((TopView) hasViews.internalFindViewById(R.id.pk_answer_topview));
        gridview = ((GridView) hasViews.internalFindViewById(R.id.pk_answer_gv));
        my_photo = ((ImageView) hasViews.internalFindViewById(R.id.pk_answer_my_photo));
        my_name = ((TextView) hasViews.internalFindViewById(R.id.pk_answer_my_name));
        my_num = ((TextView) hasViews.internalFindViewById(R.id.pk_answer_my_num));
        my_odds = ((TextView) hasViews.internalFindViewById(R.id.pk_answer_my_odds));
        my_score = ((TextView) hasViews.internalFindViewById(R.id.pk_answer_my_score));
        my_prog = ((ProgressBar) hasViews.internalFindViewById(R.id.pk_answer_my_prog));
        rival_photo = ((ImageView) hasViews.internalFindViewById(R.id.pk_answer_rival_photo));
        rival_name = ((TextView) hasViews.internalFindViewById(R.id.pk_answer_rival_name));
        rival_num = ((TextView) hasViews.internalFindViewById(R.id.pk_answer_rival_num));
        rival_odds = ((TextView) hasViews.internalFindViewById(R.id.pk_answer_rival_odds));
        rival_score = ((TextView) hasViews.internalFindViewById(R.id.pk_answer_rival_score));
        rival_prog = ((ProgressBar) hasViews.internalFindViewById(R.id.pk_answer_rival_prog));
        question = ((TextView) hasViews.internalFindViewById(R.id.pk_answer_question));
        answer_time = ((TextView) hasViews.internalFindViewById(R.id.pk_answer_time));
        // init() runs only after all sixteen fields are assigned, because it uses them directly.
        init();
    }

    private void injectExtras_() {
        Bundle args_ = getIntent().getExtras();
        if (args_!= null) {
            // A missing bundle or key leaves matchResponse as it was, which is null on first
            // launch; init() then skips the player panels.
            if (args_.containsKey(MATCH_RESPONSE_EXTRA)) {
                // Read back as a Serializable and cast, so the stored value must be a
                // PKMatchResponse.
                matchResponse = ((PKMatchResponse) args_.getSerializable(MATCH_RESPONSE_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent re-reads the extra, but init() does not run again, so the screen
        // keeps showing the earlier match until the views are rebound.
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PKAnswerActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PKAnswerActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PKAnswerActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PKAnswerActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same launch order as the other screens: support fragment, platform fragment,
            // Activity context, then a plain start without a result.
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

        public PKAnswerActivity_.IntentBuilder_ matchResponse(PKMatchResponse matchResponse) {
            // Stores the match data under MATCH_RESPONSE_EXTRA and returns this builder for
            // chaining.
            return super.extra(MATCH_RESPONSE_EXTRA, matchResponse);
        }

    }

}
