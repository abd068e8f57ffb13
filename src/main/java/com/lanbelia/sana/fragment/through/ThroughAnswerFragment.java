/*
 * Hosts the spelling and reading answer pages as two child fragments stacked in one container, and
 * switches between them with two CheckBoxes that act as tabs. The parent calls refreshQuestion to
 * push each question into both pages and cleanInput to clear the spelling page. onCreateView must
 * have run first, because it sets both child fields. A switch only changes visibility, so each
 * page keeps its own state while hidden.
 */
package com.lanbelia.sana.fragment.through;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;

import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseFragment;
import com.lanbelia.sana.model.ThroughQuestion;
import com.lanbelia.sana.presenter.ThroughPresenter;

public class ThroughAnswerFragment extends BaseFragment<ThroughPresenter> {
    ThroughAnswerWrieFragment wrieFragment;
    ThroughAnswerReadFragment readFragment;

    @Override
    protected void initPresenter() {
        mPresenter = new ThroughPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // 重建时子页面已由 childFragmentManager 恢复，沿用它们
        wrieFragment = (ThroughAnswerWrieFragment) getChildFragmentManager().findFragmentByTag("wrie");
        readFragment = (ThroughAnswerReadFragment) getChildFragmentManager().findFragmentByTag("read");

        View view = inflater.inflate(R.layout.fragment_through_answer, container, false);
        CheckBox write_model = view.findViewById(R.id.frag_through_answer_write_model);
        CheckBox read_model = view.findViewById(R.id.frag_through_answer_read_model);

        write_model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking a CheckBox toggles it, so a second click on the active tab would
                // uncheck it. Forcing true keeps exactly one tab marked, with white text for the
                // active tab and font_gray for the other.
                write_model.setChecked(true);
                write_model.setTextColor(getResources().getColor(R.color.white));
                read_model.setChecked(false);
                read_model.setTextColor(getResources().getColor(R.color.font_gray));
                changeFragment(0);

                addTcaEvent("冲关答题", "点击拼写模式");
            }
        });
        read_model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                read_model.setChecked(true);
                read_model.setTextColor(getResources().getColor(R.color.white));
                write_model.setChecked(false);
                write_model.setTextColor(getResources().getColor(R.color.font_gray));
                changeFragment(1);

                addTcaEvent("冲关答题", "点击认读模式");
            }
        });

        // Children are added only when no "wrie" tag was restored. These tags must match the
        // lookups above, or a rebuild would stack duplicate pages in the container.
        if (wrieFragment == null) {
            wrieFragment = new ThroughAnswerWrieFragment();
            readFragment = new ThroughAnswerReadFragment();
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.add(R.id.frag_through_answer_fl, wrieFragment, "wrie");
            transaction.add(R.id.frag_through_answer_fl, readFragment, "read");
            transaction.commit();
        }

        // Every fresh view starts on the spelling page (index 0), even after a rebuild.
        changeFragment(0);

        return view;
    }

    public void cleanInput() {
        wrieFragment.cleanInput();
    }

    public void refreshQuestion(ThroughQuestion question) {
        wrieFragment.refresh(question);
        readFragment.refresh(question);
    }

    /**
     * Index 0 shows spelling and hides reading, and 1 does the reverse. Any other index builds a
     * transaction that is never committed, so nothing changes.
     */
    private void changeFragment(int index) {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        if (0 == index) {
            transaction.show(wrieFragment);
            transaction.hide(readFragment);
            transaction.commit();
        }
        else if (1 == index) {
            transaction.hide(wrieFragment);
            transaction.show(readFragment);
            transaction.commit();
        }
    }

}
