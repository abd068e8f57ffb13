/*
 * Shows a RecyclerView list of words for a phonetic symbol, each row with the word, its US
 * phonetic in brackets and its meaning. The adapter keeps the caller's list, which
 * refreshOrLoadMore clears or extends before redrawing. When a word contains its mark text, the
 * first match, found without regard to case, is tinted. Tapping a row passes that word to the
 * callback set through setSpeakerClick, if one is set.
 */
package com.lanbelia.sana.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanbelia.sana.R;
import com.lanbelia.sana.common.callback.ChoseCallBack;
import com.lanbelia.sana.model.MarkWord;

import java.util.ArrayList;
import java.util.List;

/**
 * 音标单词列表
 */
public class PhoneticWordRecyclerViewAdapter extends RecyclerView.Adapter{

    private ArrayList<MarkWord> datas;
    private Context mContext;

    /**
     * Null until setSpeakerClick is called. Rows bound before that call still pick up the
     * callback, because each listener reads this field when tapped.
     */
    ChoseCallBack<MarkWord> callBack;

    public void setSpeakerClick(ChoseCallBack<MarkWord> chose) {
        callBack = chose;
    }


    public PhoneticWordRecyclerViewAdapter(Context context, ArrayList<MarkWord> datas) {
        this.datas = datas;
        mContext = context;
    }

    /**
     * A null data does nothing; refresh mode replaces the rows and load-more mode appends. The
     * list belongs to the caller, so the caller sees the change.
     */
    public void refreshOrLoadMore(boolean isRefresh, List<MarkWord> data) {
        if(data == null){
            return;
        }

        if(isRefresh){
            //刷新
            datas.clear();
        }
        datas.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.phonetic_word_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            final MarkWord item = datas.get(position);
            if (item != null) {
                MyViewHolder viewHolder = (MyViewHolder) holder;
                if(!TextUtils.isEmpty(item.getWordCode()) && !TextUtils.isEmpty(item.getWordMark())){

                    //忽略大小写
                    int start = item.getWordCode().toLowerCase().indexOf(item.getWordMark().toLowerCase());
                    // Example: word "Apple" with mark "ap" gives start 0 and end 2, so "Ap" takes
                    // the font_promot color. When the mark is not found, the plain word is shown.
                    if(start != -1){
                        int end = start + item.getWordMark().length();

                        // The span is laid over the original word, so the word keeps its own
                        // capitalisation even though the match ignored case.
                        SpannableString wordSpanString = new SpannableString(item.getWordCode());
                        int normal = mContext.getResources().getColor(R.color.font_promot);
                        wordSpanString.setSpan(new ForegroundColorSpan(normal), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                        viewHolder.item_word.setText(wordSpanString);
                    }else{
                        viewHolder.item_word.setText(item.getWordCode());
                    }

                }else{
                    viewHolder.item_word.setText(item.getWordCode());
                }

                String soundMakeUsa = item.getSoundMakeUsa();

                viewHolder.item_phonetic.setText("["+soundMakeUsa+"]");

                viewHolder.item_ch.setText(item.getRightMean());

                viewHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(callBack != null){
                            // Passes true and the tapped word. Because item is final per bind,
                            // each row's listener keeps its own word.
                            callBack.callBack(true,item);
                        }
                    }
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        public View root;
        public ImageView item_speaker;
        public TextView item_word;
        public TextView item_phonetic;
        public TextView item_ch;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            this.root = itemView;
            item_speaker = itemView.findViewById(R.id.phonetic_word_list_item_speaker);
            item_word = itemView.findViewById(R.id.phonetic_word_list_item_word);
            item_phonetic = itemView.findViewById(R.id.phonetic_word_list_item_phonetic);
            item_ch = itemView.findViewById(R.id.phonetic_word_list_item_ch);
        }
    }
}
