/*
 * Subclass of PopularizeActivity that supplies view binding, extra injection and launching.
 * onCreate registers this object as a view-change listener and copies the memberInfo extra into
 * the parent's field, runs the parent's onCreate, then sets the layout. Every setContentView
 * overload then fires onViewChanged, which fills the parent's view fields, attaches click handlers
 * that forward to the parent's methods and finally calls init(). The nested IntentBuilder_ builds
 * the Intent that starts this class and can carry a MemberInfo under MEMBER_INFO_EXTRA.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.lanbelia.sana.R;
import com.lanbelia.sana.model.MemberInfo;
import com.lanbelia.sana.widget.load.LoadingLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PopularizeActivity_
    extends PopularizeActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Bundle key used by injectExtras_ when reading and by IntentBuilder_.memberInfo when writing,
     * so both sides depend on this one string.
     */
    public final static String MEMBER_INFO_EXTRA = "memberInfo";
    /**
     * Per-instance notifier; only listeners registered while it is the current notifier are called
     * back on this activity's setContentView.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this activity's notifier the current one so the registration in init_ lands on it;
        // the previous notifier is kept for restoring.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so memberInfo already holds the extra when the parent's
        // onCreate code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        // Restores the earlier notifier so registrations made elsewhere afterwards do not attach
        // to this activity.
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Setting the layout last triggers onViewChanged, which binds views and calls init(); the
        // view fields stay null until this point.
        setContentView(R.layout.activity_popularize);
    }

    @Override
    public<T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the parent has inflated the layout lets onViewChanged find the new
        // views; each call rebinds all fields, re-adds the listeners and runs init() again.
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
     * Entry points that build an Intent for this class from a Context, a framework Fragment or an
     * AndroidX Fragment.
     */
    public static IntentBuilder_ intent(Context context) {
        return new IntentBuilder_(context);
    }

    public static IntentBuilder_ intent(Fragment fragment) {
        return new IntentBuilder_(fragment);
    }

    public static IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned even when the id is absent from the layout, leaving them null; only
        // the listener setup below checks for null.
        loadingLayout = hasViews.internalFindViewById(R.id.popularize_load);
        popularize_photo = ((ImageView) hasViews.internalFindViewById(R.id.popularize_photo));
        gold_money = ((TextView) hasViews.internalFindViewById(R.id.popularize_gold_money));
        performance_lay = ((RelativeLayout) hasViews.internalFindViewById(R.id.popularize_menu_performance_lay));
        performance_money = ((TextView) hasViews.internalFindViewById(R.id.popularize_menu_performance_money));
        View view_popularize_rule_btn = hasViews.internalFindViewById(R.id.popularize_rule_btn);
        View view_popularize_menu_gold_lay = hasViews.internalFindViewById(R.id.popularize_menu_gold_lay);
        View view_popularize_menu_cost_lay = hasViews.internalFindViewById(R.id.popularize_menu_cost_lay);
        View view_popularize_menu_invite_lay = hasViews.internalFindViewById(R.id.popularize_menu_invite_lay);
        View view_popularize_menu_tribal_lay = hasViews.internalFindViewById(R.id.popularize_menu_tribal_lay);
        // Each click target is null-checked, so a layout without that id just gets no handler
        // instead of crashing.
        if (view_popularize_rule_btn!= null) {
            view_popularize_rule_btn.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PopularizeActivity_.this.pormotRule();
                }

            }
            );
        }
        if (view_popularize_menu_gold_lay!= null) {
            view_popularize_menu_gold_lay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PopularizeActivity_.this.goldRewardList();
                }

            }
            );
        }
        if (view_popularize_menu_cost_lay!= null) {
            view_popularize_menu_cost_lay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PopularizeActivity_.this.goldCostList();
                }

            }
            );
        }
        if (view_popularize_menu_invite_lay!= null) {
            view_popularize_menu_invite_lay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PopularizeActivity_.this.inviteUser();
                }

            }
            );
        }
        if (view_popularize_menu_tribal_lay!= null) {
            view_popularize_menu_tribal_lay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PopularizeActivity_.this.inviteList();
                }

            }
            );
        }
        if (performance_lay!= null) {
            performance_lay.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    PopularizeActivity_.this.performanceList();
                }

            }
            );
        }
        init();
    }

    /**
     * A missing extras Bundle or missing key leaves memberInfo unchanged; a value of another type
     * fails the cast with ClassCastException.
     */
    private void injectExtras_() {
        Bundle extras_ = this.getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(MEMBER_INFO_EXTRA)) {
                memberInfo = ((MemberInfo) extras_.getSerializable(MEMBER_INFO_EXTRA));
            }
        }
    }

    /**
     * Keeps memberInfo in step with a replacement Intent; if the new Intent lacks the key, the
     * previous memberInfo is kept rather than cleared.
     */
    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<PopularizeActivity_.IntentBuilder_>
    {

        /**
         * At most one of these is set, by the constructor used; startForResult uses it to choose
         * who launches.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, PopularizeActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), PopularizeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), PopularizeActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * Launch order is AndroidX fragment, then framework fragment, then an Activity context; a
         * builder made from an Application context falls through to the last branch.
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
                        // A non-Activity context cannot receive a result, so this uses a plain
                        // startActivity and requestCode goes unused.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Stores the MemberInfo under the key injectExtras_ reads back, returning the builder for
         * chaining.
         */
        public PopularizeActivity_.IntentBuilder_ memberInfo(MemberInfo memberInfo) {
            return super.extra(MEMBER_INFO_EXTRA, memberInfo);
        }

    }

}
