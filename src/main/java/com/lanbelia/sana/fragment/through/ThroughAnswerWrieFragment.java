/*
 * Lets the user spell the question's code on an on-screen letter keyboard and sends the finished
 * input to the hosting ThroughActivity. The key grid is backed by the datas list, and typed
 * letters go into ThroughInputAdapter. refresh sets the expected code, the prompt text, and the
 * width and column count of the input row. refresh must follow onCreateView, because it uses the
 * views and adapter created there.
 */
package com.lanbelia.sana.fragment.through;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.ThroughInputAdapter;
import com.lanbelia.sana.adapter.ThroughKeyAdapter;
import com.lanbelia.sana.base.BaseFragment;
import com.lanbelia.sana.common.util.LogUtil;
import com.lanbelia.sana.model.CommonBean;
import com.lanbelia.sana.model.ThroughQuestion;
import com.lanbelia.sana.presenter.ThroughPresenter;
import com.lanbelia.sana.ui.ThroughActivity;
import com.lanbelia.sana.widget.bottomnavigation.NavigationUtil;

import java.util.ArrayList;

public class ThroughAnswerWrieFragment extends BaseFragment<ThroughPresenter> {

    TextView write_question;
    GridView write_inp;
    LinearLayout write_inp_lay;
    private ThroughInputAdapter inputAdapter;
    private ArrayList<CommonBean> datas = new ArrayList<>();
    /**
     * Expected code of the current question. It stays "" until refresh, so initInput can always
     * read its length.
     */
    private String answer = "";

    @Override
    protected void initPresenter() {
        mPresenter = new ThroughPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        initKeyData();
        View view = inflater.inflate(R.layout.fragment_throuth_answer_write, container, false);

        write_question = view.findViewById(R.id.frag_through_answer_write_question);
        GridView write_key_gv = view.findViewById(R.id.frag_through_answer_write_key_gv);
        write_inp_lay = view.findViewById(R.id.frag_through_answer_write_inp_lay);
        write_inp = view.findViewById(R.id.frag_through_answer_write_inp);
        write_key_gv.setAdapter(new ThroughKeyAdapter(getContext(), datas));
        inputAdapter = new ThroughInputAdapter(getContext());
        write_inp.setAdapter(inputAdapter);
        write_key_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // String.valueOf turns a null name into "null", which falls through to the letter
                // branch.
                String str = String.valueOf(datas.get(position).getName());
                // The two control keys are matched by their label, and every other key is treated
                // as one typed letter.
                if ("清空".equals(str)) {
                    cleanInput();
                } else if ("←".equals(str)) {
                    inputAdapter.cleanLast();
                } else {
                    // The answer is sent only when inputAn returns true. It goes with mode 1,
                    // where the reading page sends 2, after showResult has run on the input row.
                    boolean success = inputAdapter.inputAn(str);
                    if (success) {
                        addTcaEvent("冲关答题拼写", "点击答题");
                        inputAdapter.showResult();
                        if (getActivity() instanceof ThroughActivity) {
                            ((ThroughActivity)getActivity()).nextQuestion(inputAdapter.getInputAns(), 1);
                        }
                    }
                }
            }
        });

        return view;
    }

    public void cleanInput() {
        inputAdapter.cleanInputData();
    }

    public void refresh(ThroughQuestion question) {
        answer = question.getCode();
        // Type 2 questions show getPackWord as the prompt, and any other type shows getMean.
        if (2 == question.getType()) {
            write_question.setText(question.getPackWord());
        } else {
            write_question.setText(question.getMean());
        }
        // The input row is resized before refreshInput, so the new code's length sets the columns.
        initInput();
        inputAdapter.refreshInput(answer, question.getNum());
    }

    private void initInput() {
        // The cast assumes write_inp_lay sits inside a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) write_inp_lay.getLayoutParams();
        int w = NavigationUtil.dip2px(getContext(), 50);
        // One 50dp cell is kept free as margin. For example, on a 1080px screen at density 3, w is
        // 150, 1080/150 is 7, and maxNum becomes 6.
        int maxNum = NavigationUtil.getScreenWidth(getContext())/w;
        maxNum = maxNum-1;
        LogUtil.e("initInput", "maxNum-----"+maxNum);
        // Codes no longer than maxNum shrink the row to their length: with maxNum 6, "apple" gives
        // 5 columns and 750px. Longer codes keep 6 columns, and an empty code gives zero width and
        // zero columns.
        if (answer.length() <= maxNum) {
            maxNum = answer.length();
        }
        lp.width = w*maxNum;
        write_inp_lay.setLayoutParams(lp);
        write_inp.setNumColumns(maxNum);
    }

    /**
     * Appends 28 keys in this order: the letters a to x, the clear key, y, z and the backspace
     * arrow. That order fixes their places in the key grid.
     */
    public void initKeyData() {
        datas.add(new CommonBean("a", "a"));
        datas.add(new CommonBean("b", "b"));
        datas.add(new CommonBean("c", "c"));
        datas.add(new CommonBean("d", "d"));
        datas.add(new CommonBean("e", "e"));
        datas.add(new CommonBean("f", "f"));
        datas.add(new CommonBean("g", "g"));
        datas.add(new CommonBean("h", "h"));
        datas.add(new CommonBean("i", "i"));
        datas.add(new CommonBean("j", "j"));
        datas.add(new CommonBean("k", "k"));
        datas.add(new CommonBean("l", "l"));
        datas.add(new CommonBean("m", "m"));
        datas.add(new CommonBean("n", "n"));
        datas.add(new CommonBean("o", "o"));
        datas.add(new CommonBean("p", "p"));
        datas.add(new CommonBean("q", "q"));
        datas.add(new CommonBean("r", "r"));
        datas.add(new CommonBean("s", "s"));
        datas.add(new CommonBean("t", "t"));
        datas.add(new CommonBean("u", "u"));
        datas.add(new CommonBean("v", "v"));
        datas.add(new CommonBean("w", "w"));
        datas.add(new CommonBean("x", "x"));
        datas.add(new CommonBean("清空", "清空"));
        datas.add(new CommonBean("y", "y"));
        datas.add(new CommonBean("z", "z"));
        datas.add(new CommonBean("←", "←"));
    }
}
