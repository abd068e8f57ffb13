/*
 * Concrete subclass of UpdatePhotoActivity that binds its views and click handlers and offers
 * intent builders for starting it. onCreate installs this instance's notifier, registers the
 * activity as a listener, runs the parent onCreate and then sets the content view. Each
 * setContentView overload fires the notifier, which calls onViewChanged to find the grid and
 * buttons and only then call init(). IntentBuilder_ picks whether a support fragment, a platform
 * fragment or a context launches the screen.
 */
package com.lanbelia.sana.ui;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.core.app.ActivityCompat;

import com.lanbelia.sana.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UpdatePhotoActivity_
    extends UpdatePhotoActivity
    implements HasViews, OnViewChangedListener
{

    /**
     * Per-instance notifier; listeners registered while it is the current notifier are attached to
     * it.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Makes this instance's notifier current so the registration in init_ lands on it; the
        // previous one is put back after super.onCreate so other objects keep their own.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Inflating here goes through the overridden setContentView, which leads to onViewChanged
        // and then init().
        setContentView(R.layout.activity_update_photo);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // Gives the notifier a way to look views up through this activity.
        return findViewById(id);
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Any later content change also rebinds the views and reruns init().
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

    public static UpdatePhotoActivity_.IntentBuilder_ intent(Context context) {
        return new UpdatePhotoActivity_.IntentBuilder_(context);
    }

    public static UpdatePhotoActivity_.IntentBuilder_ intent(Fragment fragment) {
        return new UpdatePhotoActivity_.IntentBuilder_(fragment);
    }

    public static UpdatePhotoActivity_.IntentBuilder_ intent(androidx.fragment.app.Fragment supportFragment) {
        return new UpdatePhotoActivity_.IntentBuilder_(supportFragment);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // The grid field has to be set before init(), which attaches the adapter and item listener
        // to it.
        gridView = ((GridView) hasViews.internalFindViewById(R.id.update_photo_gv));
        View view_update_photo_sure = hasViews.internalFindViewById(R.id.update_photo_sure);
        View view_update_photo_album = hasViews.internalFindViewById(R.id.update_photo_album);
        // A layout without either button simply gets no handler for it instead of failing.
        if (view_update_photo_sure!= null) {
            view_update_photo_sure.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UpdatePhotoActivity_.this.sure();
                }

            }
            );
        }
        if (view_update_photo_album!= null) {
            view_update_photo_album.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    UpdatePhotoActivity_.this.choosePhoto();
                }

            }
            );
        }
        // Runs last, after the field and both click handlers are bound.
        init();
    }

    public static class IntentBuilder_
        extends ActivityIntentBuilder<UpdatePhotoActivity_.IntentBuilder_>
    {

        /**
         * At most one of these two fields is set, depending on which constructor was used.
         */
        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder_(Context context) {
            super(context, UpdatePhotoActivity_.class);
        }

        public IntentBuilder_(Fragment fragment) {
            // The fragment's activity serves as the context for building the intent.
            super(fragment.getActivity(), UpdatePhotoActivity_.class);
            fragment_ = fragment;
        }

        public IntentBuilder_(androidx.fragment.app.Fragment fragment) {
            super(fragment.getActivity(), UpdatePhotoActivity_.class);
            fragmentSupport_ = fragment;
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Launch order is support fragment, then platform fragment, then an activity context,
            // then any other context.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive a result, so the screen
                        // is started without the request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
