/*
 * Lists the example words for a phonetic symbol and plays a word's US pronunciation when its
 * speaker is tapped. onCreateView creates the adapter with an empty list, and refreshData later
 * fills it with the given words. The adapter's speaker callback logs an event and hands the word's
 * sound to the presenter's playSound. The start and end callbacks of playSound do nothing.
 */
package com.lanbelia.sana.fragment.phoneticdetail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.adapter.PhoneticWordRecyclerViewAdapter;
import com.lanbelia.sana.base.BaseFragment;
import com.lanbelia.sana.common.callback.BaseTimeCallBack;
import com.lanbelia.sana.common.callback.ChoseCallBack;
import com.lanbelia.sana.model.MarkWord;
import com.lanbelia.sana.presenter.PhoneticDetailPresenter;

import java.util.ArrayList;
import java.util.List;

public class PhoneticDetailWorldFragment extends BaseFragment<PhoneticDetailPresenter> {

    PhoneticWordRecyclerViewAdapter adapter;

    @Override
    protected void initPresenter() {
        mPresenter = new PhoneticDetailPresenter();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phonetic_detail_word,container,false);
        /**
         * RV
         */
        RecyclerView recyclerView = view.findViewById(R.id.frag_detail_phonetic_word_rv);
        adapter = new PhoneticWordRecyclerViewAdapter(getContext(),new ArrayList<MarkWord>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        /**
         * 设置单词发音
         */
        adapter.setSpeakerClick(new ChoseCallBack<MarkWord>() {
            @Override
            public void callBack(boolean bo, MarkWord info) {
                addTcaEvent("音标学习","点击单词发音");
                mPresenter.playSound(info.getSoundUsa(), new BaseTimeCallBack<String>() {
                    @Override
                    public void start(String callBack) {

                    }

                    @Override
                    public void end(String callBack) {

                    }
                });
            }
        });
        return view;
    }

    /**
     * onCreateView must have run first, because adapter is null before then. It passes true, the
     * same flag OrderListFragment uses for a first-page refresh.
     */
    public void refreshData(List<MarkWord> list){
        adapter.refreshOrLoadMore(true,list);
    }

}
