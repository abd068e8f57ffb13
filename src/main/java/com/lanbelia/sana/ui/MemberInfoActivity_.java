/*
 * Wraps the member-info screen so that creation first reads a serializable MemberInfo extra from
 * the launching intent into memberInfo, then sets the activity_member_info layout. Every
 * setContentView overload fires this instance's OnViewChangedNotifier, which calls onViewChanged.
 * That method looks up the views, attaches click handlers to the photo, address, school, grade and
 * sex rows, and calls init() once the fields are bound. The nested IntentBuilder_ builds the
 * launching intent from a Context or from either fragment type, and stores the memberInfo extra
 * under the same key that injectExtras_ reads.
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
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import com.lanbelia.sana.R;
import com.lanbelia.sana.model.MemberInfo;
import com.lanbelia.sana.widget.input.EditTextClear;
import com.lanbelia.sana.widget.topview.TopView;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MemberInfoActivity_ extends MemberInfoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Key used by IntentBuilder_.memberInfo to write the extra and by injectExtras_ to read it;
     * changing it on one side only would leave memberInfo unset.
     */
    public final static String MEMBER_INFO_EXTRA = "memberInfo";
    /**
     * Per-instance notifier; only listeners registered while it is the current static notifier
     * receive its notifyViewChanged calls.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the registration inside init_ lands on it; the
        // previous notifier is restored after super.onCreate, so registrations made later go
        // elsewhere.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        // Runs before super.onCreate, so memberInfo is already filled when the superclass creation
        // code runs.
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Called after the notifier is restored; the override below still notifies
        // onViewChangedNotifier_ directly, which triggers onViewChanged.
        setContentView(R.layout.activity_member_info);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Lookup used by onViewChanged; findViewById returns null when the id is absent from the
        // current layout.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
        injectExtras_();
    }

    /**
     * All three overloads notify only after the layout is attached, so a later call with another
     * layout rebinds every field and runs init() again.
     */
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

    public static MemberInfoActivity_.IntentBuilder_ intent(Context context) {
        return new MemberInfoActivity_.IntentBuilder_(context);
    }

    public static MemberInfoActivity_.IntentBuilder_ intent(android.app.Fragment fragment) {
        return new MemberInfoActivity_.IntentBuilder_(fragment);
    }

    public static MemberInfoActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment fragment) {
        return new MemberInfoActivity_.IntentBuilder_(fragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Fields are assigned even when a lookup returns null; only the clickable row views below
        // are null-checked before listeners are set.
        topview = (TopView) hasViews.internalFindViewById(R.id.member_info_topview);
        photo = (ImageView) hasViews.internalFindViewById(R.id.member_info_photo);
        nickname_tv = (TextView) hasViews.internalFindViewById(R.id.member_info_nickname_tv);
        photo_arrow = (ImageView) hasViews.internalFindViewById(R.id.member_info_photo_arrow);
        nickname_et = (EditTextClear) hasViews.internalFindViewById(R.id.member_info_nickname_et);
        address_arrow = (ImageView) hasViews.internalFindViewById(R.id.member_info_address_arrow);
        address_tv = (TextView) hasViews.internalFindViewById(R.id.member_info_address_tv);
        school_arrow = (ImageView) hasViews.internalFindViewById(R.id.member_info_school_arrow);
        school_tv = (TextView) hasViews.internalFindViewById(R.id.member_info_school_tv);
        grade_arrow = (ImageView) hasViews.internalFindViewById(R.id.member_info_grade_arrow);
        grade_tv = (TextView) hasViews.internalFindViewById(R.id.member_info_grade_tv);
        sex_arrow = (ImageView) hasViews.internalFindViewById(R.id.member_info_sex_arrow);
        sex_tv = (TextView) hasViews.internalFindViewById(R.id.member_info_sex_tv);
        View view_sex = hasViews.internalFindViewById(R.id.member_info_sex_lay);
        View view_grade = hasViews.internalFindViewById(R.id.member_info_grade_lay);
        View view_address = hasViews.internalFindViewById(R.id.member_info_address_lay);
        View view_school = hasViews.internalFindViewById(R.id.member_info_school_lay);
        View view_photo = hasViews.internalFindViewById(R.id.member_info_photo_lay);
        if (view_sex!= null) {
            view_sex.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberInfoActivity_.this.eidtSex();
                }

            }
            );
        }
        if (view_grade!= null) {
            view_grade.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberInfoActivity_.this.editGrade();
                }

            }
            );
        }
        if (view_address!= null) {
            view_address.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberInfoActivity_.this.editAddress();
                }

            }
            );
        }
        if (view_school!= null) {
            view_school.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberInfoActivity_.this.editSchool();
                }

            }
            );
        }
        if (view_photo!= null) {
            view_photo.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    MemberInfoActivity_.this.editPhoto();
                }

            }
            );
        }
        // Called last, so init runs with every field bound and the row listeners in place.
        init();
    }

    /**
     * Overwrites memberInfo only when the key is present; with no extras or no key, the field
     * keeps its previous value, which is null on first creation.
     */
    private void injectExtras_() {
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

    /**
     * Fluent builder for the launching intent: memberInfo(...) adds the extra, and startForResult
     * launches the activity.
     */
    public static class IntentBuilder_
        extends ActivityIntentBuilder<MemberInfoActivity_.IntentBuilder_>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, MemberInfoActivity_.class);
        }

        /**
         * Uses the fragment's host activity as the context and keeps the fragment, so
         * startForResult delivers the result to the fragment.
         */
        public IntentBuilder_(android.app.Fragment fragment) {
            super(fragment.getActivity(), MemberInfoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), MemberInfoActivity_.class);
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
         * Stores the serializable MemberInfo under MEMBER_INFO_EXTRA and returns this builder for
         * chaining.
         */
        public MemberInfoActivity_ .IntentBuilder_ memberInfo(MemberInfo memberInfo) {
            return super.extra(MEMBER_INFO_EXTRA, memberInfo);
        }

    }

}
