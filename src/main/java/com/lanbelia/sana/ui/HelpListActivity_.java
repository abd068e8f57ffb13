/*
 * Subclass of HelpListActivity that wires it up. During creation it registers itself for
 * view-change notification and then inflates activity_help_list. onViewChanged binds the loading
 * layout and the expandable list and routes clicks on the bottom layout to jumpFeedBack. It calls
 * init only after these steps. No extras are read. The nested IntentBuilder_ starts this activity
 * from a support fragment, a framework fragment or a context.
 */
package com.lanbelia.sana.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import androidx.core.app.ActivityCompat;

import com.lanbelia.sana.R;
import com.lanbelia.sana.widget.load.LoadingLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HelpListActivity_
    extends HelpListActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Instance notifier, installed as the static current notifier only while init_ and
     * super.onCreate run.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saving and restoring the previous notifier confines registration to this activity's
        // creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set after the notifier is restored; the overrides below still fire this
        // instance's notifier, which leads to onViewChanged and init.
        setContentView(R.layout.activity_help_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        // This activity declares no extras, so the only setup step is registering as a listener.
        OnViewChangedNotifier.registerOnViewChangedListener(this);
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

    public static HelpListActivity_.IntentBuilder_ intent(Context context) {
        return new HelpListActivity_.IntentBuilder_(context);
    }

    public static HelpListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new HelpListActivity_.IntentBuilder_(fragment);
    }

    public static HelpListActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new HelpListActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each binding casts the found view; an id absent from the layout leaves the field null.
        loadingLayout = ((LoadingLayout) hasViews.internalFindViewById(R.id.help_list_load));
        elv = ((ExpandableListView) hasViews.internalFindViewById(R.id.help_list_elv));
        // The bottom layout is not stored in a field. It is looked up only to attach the click
        // handler, and the null check lets a layout without that id skip the handler.
        View view_help_list_bottom_lay = hasViews.internalFindViewById(R.id.help_list_bottom_lay);
        if (view_help_list_bottom_lay!= null) {
            view_help_list_bottom_lay.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    HelpListActivity_.this.jumpFeedBack();
                }

            }
            );
        }
        // init runs after both fields and the click handler are set, so it can use them.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<HelpListActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, HelpListActivity_.class);
        }

        /**
         * Fragment constructors use the host activity as the intent's context and remember the
         * fragment for startForResult.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), HelpListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), HelpListActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Same launch order as the other builders: support fragment, framework fragment,
            // activity context, then a plain start that drops the request code. The
            // support-fragment branch does not forward lastOptions.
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

    }

}
