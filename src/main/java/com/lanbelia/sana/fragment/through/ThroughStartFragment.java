/*
 * Opening page of a run, whose buttons depend on the jump model read from the hosting
 * ThroughActivity. Model 1 shows only the next button, which closes the host with result 999 and
 * type "2". Any other model shows the go button, which asks the host to switch to its page 1. The
 * continue button is shown in either case and closes the host with result 999 and type "1".
 */
package com.lanbelia.sana.fragment.through;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseFragment;
import com.lanbelia.sana.common.util.GlideUtils;
import com.lanbelia.sana.presenter.ThroughPresenter;
import com.lanbelia.sana.ui.ThroughActivity;

public class ThroughStartFragment extends BaseFragment<ThroughPresenter> {
    /**
     * Stays 0 when the host is not a ThroughActivity, which selects the go button.
     */
    int type;

    @Override
    protected void initPresenter() {
        mPresenter = new ThroughPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_through_start, container, false);
        ImageView bg = view.findViewById(R.id.frag_through_start_bg);
        GlideUtils.loadIntoUseScreenWidth(getContext(), R.mipmap.through_start_bg, bg);
        Button goBtn = view.findViewById(R.id.frag_through_start_go_btn);
        Button nextBtn = view.findViewById(R.id.frag_through_start_next_btn);

        if (getActivity() instanceof ThroughActivity) {
            type = ((ThroughActivity) getActivity()).getJumpModel();
        }

        // Each branch hides the other button, so only one of goBtn and nextBtn is visible and has
        // a listener.
        if (1 == type) {
            nextBtn.setVisibility(View.VISIBLE);
            goBtn.setVisibility(View.GONE);
            nextBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTcaEvent("冲关开始", "点击继续学习");
                    Intent intent = new Intent();
                    intent.putExtra("type", "2");
                    getActivity().setResult(999, intent);
                    getActivity().finish();
                }
            });
        }
        else {
            nextBtn.setVisibility(View.GONE);
            goBtn.setVisibility(View.VISIBLE);
            goBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addTcaEvent("冲关开始", "开始闯关");
                    if (getActivity() instanceof ThroughActivity) {
                        ((ThroughActivity)getActivity()).changeFragment(1);
                    }
                }
            });
        }

        View continueBtn = view.findViewById(R.id.frag_through_start_continue_btn);

        // Shares result code 999 with nextBtn and with ThroughResultFragment's continue button.
        // Only the type extra, "1" here and "2" there, tells the caller which button closed the
        // page.
        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTcaEvent("冲关开始", "点击重新学习");
                Intent intent = new Intent();
                intent.putExtra("type", "1");
                getActivity().setResult(999, intent);
                getActivity().finish();
            }
        });
        return view;
    }
}
