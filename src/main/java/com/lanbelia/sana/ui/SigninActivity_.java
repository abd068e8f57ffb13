/*
 * Subclass of SigninActivity that reads the memberInfo extra, looks up the layout views, wires the
 * three click handlers and then calls init. onCreate swaps in its own view-change notifier,
 * registers itself and injects extras before super.onCreate, then sets the layout. setContentView
 * fires onViewChanged, which does the lookups and ends with init, so init always runs with the
 * views and extras in place. IntentBuilder_ starts the screen from a context or from either kind
 * of fragment.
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

public final class SigninActivity_ extends SigninActivity implements HasViews, OnViewChangedListener {

    public static final String MEMBER_INFO_EXTRA = "memberInfo";

    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only for init_ and super.onCreate, so the registration lands
        // on this activity's notifier; afterwards the previous one is restored.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the setup above, so the notification it fires finds the listener registered
        // and the extras injected.
        setContentView(R.layout.activity_signin);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant notifies, so onViewChanged and init run again whenever the
        // layout is replaced.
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

    public static SigninActivity_.IntentBuilder_ intent(Context context) {
        return new SigninActivity_.IntentBuilder_(context);
    }

    public static SigninActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new SigninActivity_.IntentBuilder_(fragment);
    }

    public static SigninActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new SigninActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Views absent from the layout come back null; the click wiring below checks for that.
        loadingLayout = hasViews.internalFindViewById(R.id.signin_load);
        card_num = (TextView) hasViews.internalFindViewById(R.id.signin_card_num);
        photo = (ImageView) hasViews.internalFindViewById(R.id.signin_photo);
        member_name = (TextView) hasViews.internalFindViewById(R.id.signin_member_name);
        member_grade = (TextView) hasViews.internalFindViewById(R.id.signin_member_grade);
        gold_num = (TextView) hasViews.internalFindViewById(R.id.signin_gold_num);
        signin_gv = (GridView) hasViews.internalFindViewById(R.id.signin_gv);
        View view_jump = hasViews.internalFindViewById(R.id.singin_invite_cv);
        View view_card = hasViews.internalFindViewById(R.id.signin_card_rule);
        if (view_jump != null) {
            view_jump.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SigninActivity_.this.jumpInvite();
                        }
                    }
            );
        }
        // The card count label also serves as the make-up button.
        if (card_num != null) {
            card_num.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SigninActivity_.this.buqian();
                        }
                    }
            );
        }
        if (view_card != null) {
            view_card.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            SigninActivity_.this.showRule();
                        }
                    }
            );
        }
        // Called last so init sees every view looked up and every click bound.
        init();
    }

    private void injectExtras_() {
        // A missing bundle or key leaves memberInfo unchanged, which is null on first creation.
        Bundle extras_ = getIntent().getExtras();
        if (extras_ != null) {
            if (extras_.containsKey(MEMBER_INFO_EXTRA)) {
                memberInfo = ((MemberInfo) extras_.getSerializable(MEMBER_INFO_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        // Re-reads extras when a new intent replaces the current one, so memberInfo follows it.
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_ extends ActivityIntentBuilder<SigninActivity_.IntentBuilder_> {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, SigninActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            super(fragment.getActivity(), SigninActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), SigninActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries a support fragment first, then a platform fragment, then an Activity context;
            // a plain Context cannot receive a result, so it only starts the activity.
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

        public SigninActivity_.IntentBuilder_ memberInfo(MemberInfo memberInfo) {
            return super.extra(MEMBER_INFO_EXTRA, memberInfo);
        }

    }

}
