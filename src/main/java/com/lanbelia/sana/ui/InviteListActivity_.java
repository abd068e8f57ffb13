/*
 * Subclass of InviteListActivity that binds its list, refresh, count, bind-form and input views,
 * wires the bind button to bindSuper, and then runs initView once the invite-list layout is set.
 * It also offers static intent(...) factories for starting it. onCreate makes this instance's
 * OnViewChangedNotifier current while the parent's onCreate runs and registers itself on it, then
 * restores the old notifier and sets the layout. Every setContentView overload then notifies the
 * notifier, which leads back into onViewChanged. IntentBuilder_ records the Context, platform
 * Fragment or support Fragment it was made from and starts the activity through it.
 */
package com.lanbelia.sana.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.widget.load.LoadingLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InviteListActivity_
        extends InviteListActivity
        implements HasViews, OnViewChangedListener {

    /**
     * Notifier owned by this instance. Listeners reach it only by registering while it is the
     * current notifier during onCreate.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The parent's onCreate runs while this notifier is current, so any listener registered
        // there is notified when the layout is set. The layout is set after the previous notifier
        // is restored, so the views exist only after super.onCreate has returned.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        setContentView(R.layout.activity_invite_list);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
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

    public static InviteListActivity_.IntentBuilder_ intent(Context context) {
        return new InviteListActivity_.IntentBuilder_(context);
    }

    public static InviteListActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new InviteListActivity_.IntentBuilder_(supportFragment);
    }

    public static InviteListActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new InviteListActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The views are looked up again on each content-view change. An id missing from the layout
        // leaves its field null. initView, which uses the loading, refresh and list views without
        // null checks, is called only after every field has been assigned.
        loadingLayout = ((LoadingLayout) hasViews.internalFindViewById(R.id.invite_list_load));
        refreshLayout = ((SmartRefreshLayout) hasViews.internalFindViewById(R.id.invite_list_refresh));
        recyclerView = ((RecyclerView) hasViews.internalFindViewById(R.id.invite_list_rv));
        total_count = ((TextView) hasViews.internalFindViewById(R.id.invite_list_total_count));
        effective_count = ((TextView) hasViews.internalFindViewById(R.id.invite_list_effective_count));
        bind_lay = ((RelativeLayout) hasViews.internalFindViewById(R.id.invite_list_bind_lay));
        bind_code_et = ((EditText) hasViews.internalFindViewById(R.id.invite_list_bind_code_et));
        // The click listener is attached only if the button is in the layout. It calls bindSuper
        // on this instance.
        View view_bind_btn = hasViews.internalFindViewById(R.id.invite_list_bind_btn);
        if (view_bind_btn != null) {
            view_bind_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    InviteListActivity_.this.bindSuper();
                }

            }
            );
        }
        initView();
    }

    public static class IntentBuilder_
            extends ActivityIntentBuilder<InviteListActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, InviteListActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), InviteListActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), InviteListActivity_.class);
            fragmentSupport_ = fragment;
        }

        /**
         * The starter is picked in priority order: support fragment, platform fragment, Activity
         * context, then a plain context start. The plain start takes no request code, so
         * onActivityResult is not called for it.
         */
        @Override
        public PostActivityStarter startForResult(int requestCode) {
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
    }
}
