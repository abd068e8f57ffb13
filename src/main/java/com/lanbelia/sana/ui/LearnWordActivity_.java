/*
 * Extends LearnWordActivity to wire it up at runtime. It reads a serialized CourseBean from the
 * launching intent into courseBean and inflates the learn-word layout. It then looks up the views
 * by id, binds taps to the parent's navigation and playback methods, and finally calls init().
 * While the parent's onCreate runs, onCreate swaps in this instance's OnViewChangedNotifier, and
 * each setContentView overload later fires it, which calls back into onViewChanged. The nested
 * IntentBuilder_ builds launch intents from a Context or either kind of Fragment and picks the
 * matching start-for-result route.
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.lanbelia.sana.R;
import com.lanbelia.sana.model.CourseBean;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.lanbelia.sana.widget.scratchcard.ScratchCardView;
import com.lanbelia.sana.widget.topview.TopView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import pl.droidsonroids.gif.GifImageView;

public final class LearnWordActivity_ extends LearnWordActivity implements HasViews, OnViewChangedListener {

    /**
     * Key read by injectExtras_; IntentBuilder_.courseBean writes the same literal, so the two
     * must stay equal or the bean is not delivered.
     */
    public final static String COURSE_BEAN_EXTRA = "CourseBean";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swapping the static notifier makes the registerOnViewChangedListener call in
        // initFromBundle attach this activity to onViewChangedNotifier_. The previous notifier is
        // restored after super.onCreate so later registrations elsewhere are not redirected here.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        initFromBundle(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after the notifier is restored; the overriding setContentView
        // then notifies, so view fields are filled and init() runs from this point on.
        setContentView(R.layout.activity_learn_word);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged through HasViews; it returns null for an id that is not in
        // the inflated layout.
        return findViewById(id);
    }

    /**
     * The bundle argument is not read: extras come from getIntent(), so saved state does not
     * change courseBean.
     */
    private void initFromBundle(Bundle bundle) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Without this notification onViewChanged would never run and every view field would stay
        // null.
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

    public static LearnWordActivity_.IntentBuilder_ intent(Context context) {
        return new LearnWordActivity_.IntentBuilder_(context);
    }

    public static LearnWordActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new LearnWordActivity_.IntentBuilder_(fragment);
    }

    public static LearnWordActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new LearnWordActivity_.IntentBuilder_(fragment);
    }

    /**
     * Fields are assigned first and click listeners second, and init() is called last, so init can
     * rely on every lookup having been made.
     */
    @Override
    public void onViewChanged(HasViews hasViews) {
        topview = hasViews.internalFindViewById(R.id.learn_word_topview);
        content_lay = hasViews.internalFindViewById(R.id.learn_word_content_lay);
        memory_img = hasViews.internalFindViewById(R.id.learn_word_memory_img);
        label_img = hasViews.internalFindViewById(R.id.learn_word_label_img);
        guessing_img = hasViews.internalFindViewById(R.id.learn_word_guessing_img);
        spacker = hasViews.internalFindViewById(R.id.learn_word_spacker);
        guessing_title = hasViews.internalFindViewById(R.id.learn_word_guessing_title);
        mark_img = hasViews.internalFindViewById(R.id.learn_word_mark_img);
        mark_title = hasViews.internalFindViewById(R.id.learn_word_mark_title);
        word_en = hasViews.internalFindViewById(R.id.learn_word_en);
        word_ch = hasViews.internalFindViewById(R.id.learn_word_ch);
        word_en_grammar = hasViews.internalFindViewById(R.id.learn_word_en_grammar);
        word_scv = hasViews.internalFindViewById(R.id.learn_word_scv);
        video_lay = hasViews.internalFindViewById(R.id.learn_word_video_lay);
        loadingLayout = hasViews.internalFindViewById(R.id.learn_word_load);
        example_en = hasViews.internalFindViewById(R.id.learn_word_example_en);
        example_ch = hasViews.internalFindViewById(R.id.learn_word_example_ch);
        // These views are kept only as locals to attach click handlers, and each handler is
        // attached only when its view exists.
        View view_previous = hasViews.internalFindViewById(R.id.learn_word_previous);
        View view_next = hasViews.internalFindViewById(R.id.learn_word_next);
        View view_guessing_lay = hasViews.internalFindViewById(R.id.learn_word_guessing_lay);
        View view_mark_lay = hasViews.internalFindViewById(R.id.learn_word_mark_lay);
        View view_spacker_lay = hasViews.internalFindViewById(R.id.learn_word_spacker_lay);
        if (view_previous != null) {
            view_previous.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goPreviousWords();
                }
            });
        }
        if (view_next != null) {
            view_next.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goNextWords();
                }
            });
        }
        if (view_guessing_lay != null) {
            view_guessing_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    guessingShow();
                }
            });
        }
        if (view_mark_lay != null) {
            view_mark_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    markShow();
                }
            });
        }
        if (view_spacker_lay != null) {
            view_spacker_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    soundSpacker();
                }
            });
        }
        if (video_lay != null) {
            video_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    playVideo();
                }
            });
        }
        init();
    }

    private void injectExtras_() {
        // The containsKey check leaves courseBean untouched when the extra is absent, e.g. when
        // the builder's courseBean(...) was never called.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(COURSE_BEAN_EXTRA)) {
                courseBean = ((com.lanbelia.sana.model.CourseBean) extras_.getSerializable(COURSE_BEAN_EXTRA));
            }
        }
    }

    /**
     * Re-reads extras when a new intent is set, so courseBean follows the latest intent; the views
     * are not looked up again.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    /**
     * The builder may hold a target fragment. At launch fragmentSupport_ takes precedence over
     * fragment_, which takes precedence over the context.
     */
    public static class IntentBuilder_
            extends ActivityIntentBuilder<LearnWordActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, LearnWordActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity becomes the builder's context, used for the fallback launch
            // and by PostActivityStarter.
            super(fragment.getActivity(), LearnWordActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), LearnWordActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order is: support fragment, passing only intent and requestCode; platform
         * fragment with lastOptions; an Activity context via ActivityCompat; otherwise plain
         * startActivity, where requestCode is dropped and no result returns.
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
                        Activity activity = ((Activity) context);
                        ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
                    } else {
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the bean under "CourseBean", the key injectExtras_ reads.
         */
        public LearnWordActivity_.IntentBuilder_ courseBean(com.lanbelia.sana.model.CourseBean courseBean) {
            return super.extra("CourseBean", courseBean);
        }

    }

}
