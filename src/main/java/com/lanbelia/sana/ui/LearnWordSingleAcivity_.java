/*
 * Takes the word code from the launching intent, inflates activity_learn_word_single_acivity and
 * binds the fourteen view fields of LearnWordSingleAcivity. It then attaches four click handlers
 * and calls init(), which sets the title, stops the speaker GIF and starts the detail query.
 * onCreate makes this instance's OnViewChangedNotifier current while init_ registers the activity
 * and reads the extras. It then runs the base onCreate, restores the prior notifier and sets the
 * content view, whose overrides fire onViewChanged. IntentBuilder_ gives callers the intent and
 * the logic to start it.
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
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.lanbelia.sana.R;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.lanbelia.sana.widget.scratchcard.ScratchCardView;
import com.lanbelia.sana.widget.topview.TopView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.droidsonroids.gif.GifImageView;

public final class LearnWordSingleAcivity_ extends LearnWordSingleAcivity
        implements HasViews, OnViewChangedListener {

    public final static String CODE_EXTRA = "code";
    /**
     * Receives the registration from init_ and is the notifier that every setContentView overload
     * fires.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap has to precede init_, because registration targets whichever notifier is
        // current at that moment.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Fills code before super.onCreate, so it is already set when the base onCreate runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so no unrelated registration is added to this activity's
        // notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView; onViewChanged then binds views and calls
        // init(), so fields are null before this.
        setContentView(R.layout.activity_learn_word_single_acivity);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; returns null for ids missing from the content view.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Fires only after the layout is attached; any later setContentView call rebinds the
        // fields and reruns init(), starting a new query.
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

    /**
     * Context form starts from that context; the Fragment forms let startForResult route the
     * result to the fragment.
     */
    public static LearnWordSingleAcivity_.IntentBuilder_ intent(Context context) {
        return new LearnWordSingleAcivity_.IntentBuilder_(context);
    }

    public static LearnWordSingleAcivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LearnWordSingleAcivity_.IntentBuilder_(fragment);
    }

    public static LearnWordSingleAcivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new LearnWordSingleAcivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // init() calls methods on topview and spacker, so those two ids must be present in the
        // layout or it throws NullPointerException.
        topview = hasViews.internalFindViewById(R.id.learn_word_single_topview);
        memory_img = hasViews.internalFindViewById(R.id.learn_word_single_memory_img);
        label_img = hasViews.internalFindViewById(R.id.learn_word_single_label_img);
        guessing_img = hasViews.internalFindViewById(R.id.learn_word_single_guessing_img);
        spacker = hasViews.internalFindViewById(R.id.learn_word_single_spacker);
        guessing_title = hasViews.internalFindViewById(R.id.learn_word_single_guessing_title);
        mark_img = hasViews.internalFindViewById(R.id.learn_word_single_mark_img);
        mark_title = hasViews.internalFindViewById(R.id.learn_word_single_mark_title);
        word_en = hasViews.internalFindViewById(R.id.learn_word_single_en);
        word_ch = hasViews.internalFindViewById(R.id.learn_word_single_ch);
        word_en_grammar = hasViews.internalFindViewById(R.id.learn_word_single_en_grammar);
        word_scv = hasViews.internalFindViewById(R.id.learn_word_single_scv);
        video_lay = hasViews.internalFindViewById(R.id.learn_word_single_video_lay);
        loadingLayout = hasViews.internalFindViewById(R.id.learn_word_single_load);
        // The three tap-target containers are needed only for their listeners, so they are not
        // kept as fields.
        View learn_word_single_guessing_lay = hasViews.internalFindViewById(R.id.learn_word_single_guessing_lay);
        View learn_word_single_mark_lay = hasViews.internalFindViewById(R.id.learn_word_single_mark_lay);
        View learn_word_single_spacker_lay = hasViews.internalFindViewById(R.id.learn_word_single_spacker_lay);
        // Each listener forwards to the base method whose @Click uses the same id; a view that is
        // null gets no listener.
        if (video_lay != null) {
            video_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearnWordSingleAcivity_.this.playVideo();
                }
            });
        }
        if (learn_word_single_guessing_lay != null) {
            learn_word_single_guessing_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearnWordSingleAcivity_.this.guessingShow();
                }
            });
        }
        if (learn_word_single_mark_lay != null) {
            learn_word_single_mark_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearnWordSingleAcivity_.this.markShow();
                }
            });
        }
        if (learn_word_single_spacker_lay != null) {
            learn_word_single_spacker_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearnWordSingleAcivity_.this.soundSpacker();
                }
            });
        }
        // Last, so the query started in init() fills views that are already bound.
        init();
    }

    private void injectExtras_() {
        // With no extras, or without the key, code keeps its current value, null on first
        // creation.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(CODE_EXTRA)) {
                // Bundle.getString returns null when the value under the key is not a String.
                code = extras_.getString(CODE_EXTRA);
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so code follows an intent replaced after creation; the title and the
        // query are not refreshed here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Fluent builder for an intent that targets this class; at most one of the fragment fields is
     * set, depending on which constructor ran.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<LearnWordSingleAcivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LearnWordSingleAcivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // Uses the fragment's host activity as the context and keeps the fragment so the
            // result can go back to it.
            super(fragment.getActivity(), LearnWordSingleAcivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), LearnWordSingleAcivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then an Activity
            // context; any other context falls back to startActivity, where requestCode is not
            // used.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            // Lets callers chain actions after the start against the same context.
            return new PostActivityStarter(context);
        }

        public LearnWordSingleAcivity_.IntentBuilder_ code(String code) {
            // Writes the word code under CODE_EXTRA and returns the builder for further chaining.
            return super.extra(CODE_EXTRA, code);
        }
    }
}
