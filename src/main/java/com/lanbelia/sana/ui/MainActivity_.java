/*
 * Subclass of MainActivity that binds its views and click handlers and offers a builder for start
 * intents. onCreate installs its own OnViewChangedNotifier while init_ and the base onCreate run,
 * so this activity registers on it; it then restores the previous notifier and sets the layout.
 * Each setContentView overload notifies listeners, which runs onViewChanged: it looks up the three
 * tab views, attaches click listeners that call home, pk and member, and finally calls init.
 * IntentBuilder_ decides whether a support fragment, a platform fragment or the context launches
 * the activity.
 */
package com.lanbelia.sana.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.lanbelia.sana.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainActivity_
    extends MainActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; only listeners registered while it is swapped in during onCreate
     * receive its view-changed callbacks.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The swap wraps both init_ and super.onCreate. The displaced notifier is put back
        // afterwards so that this one does not stay current for other components.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Goes through the overridden setContentView, so the view fields are assigned and init
        // runs only after the base onCreate has finished.
        setContentView(R.layout.activity_main);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Used by onViewChanged to resolve ids against this activity's content view.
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

    public static MainActivity_.IntentBuilder_ intent(Context context) {
        return new MainActivity_.IntentBuilder_(context);
    }

    public static MainActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new MainActivity_.IntentBuilder_(fragment);
    }

    public static MainActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new MainActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The same ids are looked up twice: once cast into the typed fields and once as plain
        // views for click wiring.
        tabHome = ((TextView) hasViews.internalFindViewById(R.id.main_tab_home));
        tabPk = ((TextView) hasViews.internalFindViewById(R.id.main_tab_pk));
        tabMember = ((TextView) hasViews.internalFindViewById(R.id.main_tab_member));
        View view_main_tab_home = hasViews.internalFindViewById(R.id.main_tab_home);
        View view_main_tab_pk = hasViews.internalFindViewById(R.id.main_tab_pk);
        View view_main_tab_member = hasViews.internalFindViewById(R.id.main_tab_member);
        // Click listeners are attached only for ids present in the layout; a missing view is
        // skipped, and its typed field stays null.
        if (view_main_tab_home!= null) {
            view_main_tab_home.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivity_.this.home();
                }

            }
            );
        }
        if (view_main_tab_pk!= null) {
            view_main_tab_pk.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivity_.this.pk();
                }

            }
            );
        }
        if (view_main_tab_member!= null) {
            view_main_tab_member.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    MainActivity_.this.member();
                }

            }
            );
        }
        // Called last so init sees all three tab fields already set.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MainActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MainActivity_.class);
        }

        /**
         * The platform fragment supplies the launching context through getActivity, so it must be
         * attached when the builder is made.
         */
        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MainActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The launch path is chosen in this order: support fragment, platform fragment,
            // Activity context, then any other context. Only the support-fragment path leaves out
            // lastOptions. A non-Activity context cannot receive results, so it uses a plain
            // startActivity and the requestCode is dropped.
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
            // The returned starter wraps the builder's context.
            return new PostActivityStarter(context);
        }

    }

}
