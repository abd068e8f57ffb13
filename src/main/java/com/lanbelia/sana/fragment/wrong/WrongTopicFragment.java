package com.lanbelia.sana.fragment.wrong;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelia.sana.R;
import com.lanbelia.sana.base.BaseFragment;
import com.lanbelia.sana.presenter.WrongTopicPresenter;
import com.lanbelia.sana.widget.circular.CircleProgress;

public class WrongTopicFragment extends BaseFragment<WrongTopicPresenter> {
    private int type, errNum, totalNum = 100;
    CircleProgress circleProgress;

    public WrongTopicFragment() {
    }

    public WrongTopicFragment(int type, int errNum, int totalNum) {
        this.type = type;
        this.errNum = errNum;
        if (totalNum > 0) {
            this.totalNum = totalNum;
        }
    }

    @Override
    protected void initPresenter() {
        mPresenter = new WrongTopicPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wrong_topic, container, false);
        circleProgress = view.findViewById(R.id.frag_wrong_topic_cp);
        circleProgress.setHint(1 == type ? "今日错题" : "全部错题");
        circleProgress.setMaxValue(totalNum);
        circleProgress.setValue(errNum);
        circleProgress.setUnit("");
        return view;
    }

    public void refresh(int errNum, int totalNum) {
        this.errNum = errNum;
        this.totalNum = totalNum;
        circleProgress.setMaxValue(totalNum);
        circleProgress.setValue(errNum);
        circleProgress.setUnit(totalNum != 0 ? errNum * 100 / totalNum + "%" : "");
    }
}
