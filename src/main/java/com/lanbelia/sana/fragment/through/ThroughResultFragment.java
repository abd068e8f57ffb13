/*
 * Shows the end-of-run result: the signed-in user's avatar, a rating bar filled from the server
 * score, and two buttons that close the host activity. The error-book button opens
 * WrongTopicActivity_ and then finishes. The continue button returns result code 999 with extra
 * type "2", the same pair ThroughStartFragment sends from its next button. refreshData may only be
 * called after onCreateView, because it writes to result_rat.
 */
package com.lanbelia.sana.fragment.through;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseFragment;
import com.lanbelia.sana.common.callback.LoginStatuCallBack;
import com.lanbelia.sana.common.util.GlideUtils;
import com.lanbelia.sana.model.ThroughScore;
import com.lanbelia.sana.model.network.ThroughResultResponse;
import com.lanbelia.sana.presenter.ThroughPresenter;
import com.lanbelia.sana.ui.WrongTopicActivity_;

import java.util.ArrayList;

public class ThroughResultFragment extends BaseFragment<ThroughPresenter> {
    private RatingBar result_rat;

    @Override
    protected void initPresenter() {
        mPresenter = new ThroughPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_through_result, container, false);
        ImageView result_photo = view.findViewById(R.id.frag_through_result_photo);
        result_rat = view.findViewById(R.id.frag_through_result_rat);
        ImageView result_bg = view.findViewById(R.id.frag_through_result_bg);

        // Signed-in users get their head image loaded as a circle and cached on disk in both
        // original and transformed forms. Signed-out users keep the image the layout gives.
        mPresenter.checkLoginStatu(getContext(), new LoginStatuCallBack() {
            @Override
            public void login(String head, String nickName, String userId) {
                Glide.with(result_photo).load(head).diskCacheStrategy(DiskCacheStrategy.ALL).apply(RequestOptions.circleCropTransform()).into(result_photo);
            }

            @Override
            public void unLogin() {
            }
        });

        GlideUtils.loadIntoUseScreenWidth(getContext(), R.mipmap.through_result_bg, result_bg);

        view.findViewById(R.id.frag_through_result_error).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTcaEvent("冲关结果", "点击错题本");
                WrongTopicActivity_.intent(getContext()).start();
                // The host is finished right after starting the error book, so going back from
                // there does not return to this page.
                getActivity().finish();
            }
        });

        view.findViewById(R.id.frag_through_result_continue).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTcaEvent("冲关结果", "点击继续练习");
                Intent intent = new Intent();
                intent.putExtra("type", "2");
                // The caller sees result code 999 and reads type "2". ThroughStartFragment sends
                // "1" from its continue_btn.
                getActivity().setResult(999, intent);
                getActivity().finish();
            }
        });
        return view;
    }

    public void refreshData(ThroughResultResponse response) {
        // Only the first score is used. A null response, a null or empty list, a null score or an
        // empty score string leaves the rating unchanged.
        if (response != null) {
            ArrayList<ThroughScore> scores = response.getResult();
            if (scores != null && !scores.isEmpty()) {
                ThroughScore score = scores.get(0);
                if (score != null && !TextUtils.isEmpty(score.getScore())) {
                    // A score of "2.5" sets 2.5 on the bar. Text that does not parse is printed as
                    // a stack trace, and the rating stays as it was.
                    try{
                        result_rat.setRating(Float.parseFloat(score.getScore()));
                    }catch(NumberFormatException e){
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
