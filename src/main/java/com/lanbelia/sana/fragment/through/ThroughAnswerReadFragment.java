/*
 * Shows the question's code as a word to recognise, with a grid of choice buttons, and forwards
 * the tapped choice to the hosting ThroughActivity. The host fragment calls refresh for each
 * question after the view exists, since refresh uses the views set in onCreateView.
 */
package com.lanbelia.sana.fragment.through;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.AnswerBtnAdapter;
import com.lanbelia.sana.base.BaseFragment;
import com.lanbelia.sana.common.callback.ChoseCallBack;
import com.lanbelia.sana.model.CommonBean;
import com.lanbelia.sana.model.ThroughQuestion;
import com.lanbelia.sana.presenter.ThroughPresenter;
import com.lanbelia.sana.ui.ThroughActivity;

import java.util.ArrayList;

public class ThroughAnswerReadFragment extends BaseFragment<ThroughPresenter> {
    TextView read_word;
    AnswerBtnAdapter adapter;
    @Override
    protected void initPresenter() {
        mPresenter = new ThroughPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_throuth_answer_read, container, false);
        read_word = view.findViewById(R.id.frag_through_answer_read_word);
        GridView gridView = view.findViewById(R.id.frag_through_answer_read_gv);
        // The adapter starts with an empty list and is filled only by refresh.
        adapter = new AnswerBtnAdapter(getContext(), "", new ArrayList<CommonBean>());
        gridView.setAdapter(adapter);
        adapter.setCallBack(new ChoseCallBack<CommonBean>() {
            @Override
            public void callBack(boolean ok, CommonBean bean) {
                addTcaEvent("冲关答题认读", "点击答题");
                if (getActivity() instanceof ThroughActivity) {
                    ((ThroughActivity)getActivity()).nextQuestion(bean.getName(), 2);
                }
            }
        });
        return view;
    }

    public void refresh(ThroughQuestion question) {
        read_word.setText(question.getCode());
        // Type 2 questions take their choices from getPackWord and any other type from getMean,
        // the same split the spelling page uses for its prompt.
        adapter.refreshData(2 == question.getType() ? question.getPackWord() : question.getMean(), question.changeTo());
    }
}
