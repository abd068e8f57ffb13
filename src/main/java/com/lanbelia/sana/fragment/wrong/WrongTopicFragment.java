/*
 * Shows an error count against a total on a circular progress widget, labelled as either today's
 * or all wrong questions. The three values go into the fragment's arguments when it is
 * constructed, and are read back from there in onCreateView so a recreated fragment draws the same
 * state. refresh later pushes new counts to the widget and to the arguments, and adds a percentage
 * label. It relies on onCreateView having run first, because that is where circleProgress is
 * assigned.
 */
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
    /**
     * totalNum starts at 100, so a non-positive total passed to the constructor still gives the
     * widget a usable maximum.
     */
    private int type, errNum, totalNum = 100;
    CircleProgress circleProgress;

    public WrongTopicFragment() {
    }

    /**
     * The Bundle written here is the only state that survives recreation, because the fields set
     * at this point are lost when the system rebuilds the fragment through the no-argument
     * constructor.
     */
    public WrongTopicFragment(int type, int errNum, int totalNum) {
        this.type = type;
        this.errNum = errNum;
        // Only a positive total replaces the default: passing 0 or -5 leaves the maximum at 100.
        if (totalNum > 0) {
            this.totalNum = totalNum;
        }
        // 重建时系统用无参构造，数据从 arguments 取回
        Bundle args = new Bundle();
        args.putInt("type", this.type);
        args.putInt("errNum", this.errNum);
        args.putInt("totalNum", this.totalNum);
        setArguments(args);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new WrongTopicPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The fields are taken from the arguments, not kept from the constructor, so a rebuilt
        // instance that skipped the three-argument constructor gets the same values.
        type = getArguments().getInt("type");
        errNum = getArguments().getInt("errNum");
        totalNum = getArguments().getInt("totalNum");
        View view = inflater.inflate(R.layout.fragment_wrong_topic, container, false);
        circleProgress = view.findViewById(R.id.frag_wrong_topic_cp);
        // A type of exactly 1 selects the "today" hint, and any other value, including the default
        // 0, selects the "all" hint.
        circleProgress.setHint(1 == type ? "今日错题" : "全部错题");
        circleProgress.setMaxValue(totalNum);
        circleProgress.setValue(errNum);
        // The unit starts empty, so the percentage appears only after refresh runs.
        circleProgress.setUnit("");
        return view;
    }

    /**
     * Unlike the constructor, refresh uses totalNum as given, even when it is zero or negative.
     */
    public void refresh(int errNum, int totalNum) {
        this.errNum = errNum;
        this.totalNum = totalNum;
        // Writing the counts back into the arguments lets a later recreation show the refreshed
        // numbers instead of the original ones.
        getArguments().putInt("errNum", errNum);
        getArguments().putInt("totalNum", totalNum);
        circleProgress.setMaxValue(totalNum);
        circleProgress.setValue(errNum);
        // Integer arithmetic truncates the result: 7 of 20 gives 7*100/20 = 35, shown as "35%",
        // and 1 of 3 gives 33. A zero total shows no unit, so it never divides by zero.
        circleProgress.setUnit(totalNum != 0 ? errNum * 100 / totalNum + "%" : "");
    }
}
