/*
 * Wraps MemberInviteCodeActivity so its annotated fields and click methods take effect. Creation
 * first injects the memberInfo extra, then sets activity_member_invite_code. The resulting
 * view-changed callback binds the banner and code text, connects the share, copy-link and
 * copy-code buttons, and calls init(). IntentBuilder_ produces the launching intent from a Context
 * or a fragment and adds the member extra under the key this class reads back.
 */
package com.lanbelia.sana.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.lanbelia.sana.R;
import com.lanbelia.sana.model.MemberInfo;
import com.youth.banner.Banner;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MemberInviteCodeActivity_ extends MemberInviteCodeActivity
    implements HasViews, OnViewChangedListener
{

    public final static String MEMBER_INFO_EXTRA = "memberInfo";
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this instance's notifier around init_ and super.onCreate, so the registration
        // in init_ attaches this activity as its listener; the earlier notifier is restored
        // afterwards.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is set only after super.onCreate, and the override below turns this call into
        // the onViewChanged call that runs init().
        setContentView(R.layout.activity_member_invite_code);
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
        // Notifies only after the layout is in place, so the lookups in onViewChanged see the new
        // views; every overload does the same.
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

    public static MemberInviteCodeActivity_.IntentBuilder_ intent(Context context) {
        return new MemberInviteCodeActivity_.IntentBuilder_(context);
    }

    public static MemberInviteCodeActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MemberInviteCodeActivity_.IntentBuilder_(fragment);
    }

    public static MemberInviteCodeActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new MemberInviteCodeActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // init() uses banner and invite_code without null checks, so these ids must exist in the
        // layout.
        banner = (Banner) hasViews.internalFindViewById(R.id.member_invite_code_banner);
        invite_code = (TextView) hasViews.internalFindViewById(R.id.member_invite_code_code);
        View view_share = hasViews.internalFindViewById(R.id.member_invite_code_share);
        View view_copy_url = hasViews.internalFindViewById(R.id.member_invite_code_copy_url);
        View view_copy = hasViews.internalFindViewById(R.id.member_invite_code_copy);
        // Buttons missing from the layout simply get no handler instead of failing.
        if (view_share!= null) {
            view_share.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberInviteCodeActivity_.this.share();
                }

            }
            );
        }
        if (view_copy_url!= null) {
            view_copy_url.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberInviteCodeActivity_.this.copyUrl();
                }

            }
            );
        }
        if (view_copy!= null) {
            view_copy.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberInviteCodeActivity_.this.copyCode();
                }

            }
            );
        }
        // Runs last, after all lookups and listeners, so init can use banner and invite_code.
        init();
    }

    private void injectExtras_() {
        // memberInfo is replaced only when the extra key is present; otherwise it keeps its
        // earlier value.
        Bundle extras_ = getIntent().getExtras();
        if (extras_!= null) {
            if (extras_.containsKey(MEMBER_INFO_EXTRA)) {
                memberInfo = ((MemberInfo) extras_.getSerializable(MEMBER_INFO_EXTRA));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        injectExtras_();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<MemberInviteCodeActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MemberInviteCodeActivity_.class);
        }

        /**
         * The fragment's activity serves as the context, while the fragment itself receives the
         * result.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MemberInviteCodeActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MemberInviteCodeActivity_.class);
            fragmentSupport_ = fragment;
        }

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
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

        /**
         * Attaches the member whose code the screen shows; without it, the screen shows no code
         * and requests no QR image.
         */
        public MemberInviteCodeActivity_ .IntentBuilder_ memberInfo(MemberInfo memberInfo) {
            return super.extra(MEMBER_INFO_EXTRA, memberInfo);
        }

    }

}
