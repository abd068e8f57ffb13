/*
 * Subclass that carries out GuidePageActivity's annotations. It applies the full-screen window
 * flag, reads the type extra, binds eight view fields, attaches the three button click handlers
 * and then calls init. onCreate installs a private notifier while init_ registers this instance,
 * restores the previous notifier after super.onCreate, then sets the layout. Each setContentView
 * overload notifies that notifier, which calls onViewChanged. The static intent methods and
 * IntentBuilder_ start the screen and let callers pass the type.
 */
package com.lanbelia.sana.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.app.ActivityCompat;

import com.lanbelia.sana.R;
import com.lanbelia.sana.widget.button.SimpleButtom;
import com.youth.banner.Banner;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class GuidePageActivity_
        extends GuidePageActivity
        implements HasViews, OnViewChangedListener {


    /**
     * Extra key for the type value; it matches the key read in injectExtras_ and written by
     * IntentBuilder_.type.
     */
    public final static String TYPE_EXTRA = "type";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier returned here is the one current before the swap; it is put back after
        // super.onCreate so later registrations go to it.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, which binds views and calls init after
        // creation and extra injection are done.
        setContentView(R.layout.activity_guide_page);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        Window window = getWindow();
        // The full-screen flag is applied here, before any layout is set.
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Extras are read before the layout is set, so type already holds the caller's value when
        // onViewChanged calls init.
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content-view change re-runs onViewChanged, rebinding fields and calling init
        // again.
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

    public static GuidePageActivity_.IntentBuilder_ intent(Context context) {
        return new GuidePageActivity_.IntentBuilder_(context);
    }

    public static GuidePageActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new GuidePageActivity_.IntentBuilder_(fragment);
    }

    public static GuidePageActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new GuidePageActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        banner = hasViews.internalFindViewById(R.id.guide_pager_banner);
        bottom_btn_lay = hasViews.internalFindViewById(R.id.guide_pager_bottom_btn_lay);
        up_btn = hasViews.internalFindViewById(R.id.guide_pager_up_btn);
        next_btn = hasViews.internalFindViewById(R.id.guide_pager_next_btn);
        start_lay = hasViews.internalFindViewById(R.id.guide_pager_start_lay);
        start_img1 = hasViews.internalFindViewById(R.id.guide_pager_start_img1);
        start_img2 = hasViews.internalFindViewById(R.id.guide_pager_start_img2);
        start_btn = hasViews.internalFindViewById(R.id.guide_pager_start_btn);
        // Each click handler is attached only if its view exists in the layout, so a layout
        // without one of these buttons does not throw here.
        if (next_btn != null) {
            next_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The click forwards to the parent's jumpNext, which either advances the
                    // banner or finishes the guide.
                    GuidePageActivity_.this.jumpNext();
                }
            });
        }
        if (up_btn != null) {
            up_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GuidePageActivity_.this.jumpUp();
                }
            });
        }
        if (start_btn != null) {
            start_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    GuidePageActivity_.this.start();
                }
            });
        }
        // init runs last, after every field and click handler is in place, because it reads the
        // banner and the control views.
        init();
    }

    private void injectExtras_() {
        Bundle extras_ = getIntent().getExtras();
        // Without extras, or without the "type" key, the field keeps its current value (0 on a
        // fresh instance), and init then adds no pages.
        if (extras_ != null) {
            if (extras_.containsKey("type")) {
                type = extras_.getInt("type");
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras when the intent is replaced so type follows the new intent; the views
        // init already set up are not rebuilt here.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<GuidePageActivity_.IntentBuilder_> {

        private androidx.fragment.app.Fragment fragmentSupport_;
        private Fragment fragment_;

        public IntentBuilder_(Context context) {
            super(context, GuidePageActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), GuidePageActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), GuidePageActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same dispatch order as the other builders: support fragment, platform fragment,
            // Activity context, then a plain startActivity with no result.
            if (fragmentSupport_ != null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else if (fragment_ != null) {
                fragment_.startActivityForResult(intent, requestCode, lastOptions);
            } else if (context instanceof Activity) {
                ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
            } else {
                context.startActivity(intent, lastOptions);
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the type as an int extra under the key injectExtras_ reads and returns the
         * builder for chaining. For example, intent(context).type(2).start() opens the three-page
         * layout.
         */
        public GuidePageActivity_.IntentBuilder_ type(int type) {
            return super.extra("type", type);
        }
    }

}
