/*
 * Reads the CourseBean extra from the launching intent, inflates activity_learn_word_offline,
 * binds thirteen views into the LearnWordOfflineActivity fields, attaches five click handlers and
 * then calls init(). onCreate first makes this instance's OnViewChangedNotifier the static current
 * one, so the registration in init_ lands on it. It then injects extras, runs the base onCreate
 * and restores the previous notifier. Every setContentView overload then fires onViewChanged
 * through that notifier. The nested IntentBuilder_ builds the intent that targets this class and
 * picks how to start it.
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
import com.lanbelia.sana.model.CourseBean;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.lanbelia.sana.widget.topview.TopView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LearnWordOfflineActivity_
        extends LearnWordOfflineActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Bundle key shared by injectExtras_ (reading) and IntentBuilder_.courseBean (writing), so
     * sender and receiver agree only while both use this constant.
     */
    public final static String COURSE_BEAN_EXTRA = "CourseBean";
    /**
     * Per-instance notifier; it reaches onViewChanged only because init_ registers this activity
     * while this notifier is the current static one.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before init_: registerOnViewChangedListener adds to whichever notifier is
        // current, so without the swap this activity would never be notified.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate so courseBean is already filled when the base onCreate
        // executes.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Puts back the notifier that was current before, so later registrations elsewhere do not
        // end up on this activity's notifier.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here goes through the overridden setContentView, which triggers onViewChanged;
        // all view fields stay null until this line returns.
        setContentView(R.layout.activity_learn_word_offline);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lets onViewChanged look views up through HasViews; returns null for an id absent from
        // the current content view.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifies after the layout is attached so lookups succeed; each call of any overload
        // rebinds the fields, re-adds the listeners and runs init() again.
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
     * Context form starts from that context; the two Fragment forms let startForResult deliver the
     * result to the fragment.
     */
    public static LearnWordOfflineActivity_.IntentBuilder_ intent(Context context) {
        return new LearnWordOfflineActivity_.IntentBuilder_(context);
    }

    public static LearnWordOfflineActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LearnWordOfflineActivity_.IntentBuilder_(fragment);
    }

    public static LearnWordOfflineActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new LearnWordOfflineActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup may yield null when the layout lacks the id; the field is assigned either
        // way.
        topview = hasViews.internalFindViewById(R.id.learn_word_off_topview);
        loadingLayout = hasViews.internalFindViewById(R.id.learn_word_off_load);
        video_off_lay = hasViews.internalFindViewById(R.id.learn_word_video_off_lay);
        memory_img = hasViews.internalFindViewById(R.id.learn_word_memory_off_img);
        label_img = hasViews.internalFindViewById(R.id.learn_word_label_off_img);
        word_off_en = hasViews.internalFindViewById(R.id.learn_word_off_en);
        phonetic_off = hasViews.internalFindViewById(R.id.learn_word_phonetic_off);
        speaker_lay = hasViews.internalFindViewById(R.id.learn_word_speaker_off_lay);
        word_off_ch = hasViews.internalFindViewById(R.id.learn_word_off_ch);
        mark_lay = hasViews.internalFindViewById(R.id.learn_word_mark_off_lay);
        mark_img = hasViews.internalFindViewById(R.id.learn_word_mark_off_img);
        example_en = hasViews.internalFindViewById(R.id.learn_word_off_example_en);
        example_ch = hasViews.internalFindViewById(R.id.learn_word_off_example_ch);
        // These two containers matter only for their click listeners, so they stay local instead
        // of becoming fields.
        View learn_word_up_lay = hasViews.internalFindViewById(R.id.learn_word_up_lay);
        View learn_word_next_lay = hasViews.internalFindViewById(R.id.learn_word_up_next);
        // A listener is attached only when its view exists; a missing id silently leaves that
        // action unbound.
        if (learn_word_up_lay != null) {
            learn_word_up_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearnWordOfflineActivity_.this.goPreviousWords();
                }
            });
        }
        if (learn_word_next_lay != null) {
            learn_word_next_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearnWordOfflineActivity_.this.goNextWords();
                }
            });
        }
        if (speaker_lay != null) {
            speaker_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearnWordOfflineActivity_.this.soundSpacker();
                }
            });
        }
        if (video_off_lay != null) {
            video_off_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearnWordOfflineActivity_.this.playVideo();
                }
            });
        }
        if (mark_lay != null) {
            mark_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LearnWordOfflineActivity_.this.markShow();
                }
            });
        }
        // Called last so init() sees every field bound and every listener in place.
        init();
    }

    private void injectExtras_() {
        // With no extras, or without the key, courseBean keeps its current value, which is null on
        // first creation.
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(COURSE_BEAN_EXTRA)) {
                // getSerializable returns Object; the cast throws ClassCastException if the value
                // under this key is not a CourseBean.
                courseBean = ((CourseBean) extras_.getSerializable(COURSE_BEAN_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras so courseBean follows an intent replaced after creation; views are not
        // rebound and init() is not rerun here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * Fluent builder for an intent that targets this class; the two fragment fields record which
     * kind of fragment, if any, should receive a result.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<LearnWordOfflineActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LearnWordOfflineActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's host activity serves as the context, and the fragment itself is kept
            // for startForResult.
            super(fragment.getActivity(), LearnWordOfflineActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), LearnWordOfflineActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Order is support fragment, then platform fragment, then an Activity context; a
            // non-Activity context cannot receive results, so it falls back to startActivity and
            // requestCode goes unused.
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
            // Returned so callers can chain actions after the start against the same context.
            return new PostActivityStarter(context);
        }

        public LearnWordOfflineActivity_.IntentBuilder_ courseBean(CourseBean courseBean) {
            // Stores the bean under COURSE_BEAN_EXTRA and returns the builder so more calls can be
            // chained before start.
            return super.extra(COURSE_BEAN_EXTRA, courseBean);
        }
    }
}
