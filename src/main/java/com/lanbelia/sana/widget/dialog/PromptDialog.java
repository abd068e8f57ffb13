/*
 * A confirmation dialog with a title, a message and two buttons: the left one only closes it, and
 * the right one closes it and then reports true to an optional callback. The chained setters store
 * the title and message, and onCreateView writes them into the text views.
 */
package com.lanbelia.sana.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelia.sana.R;
import com.lanbelia.sana.common.callback.ChoseCallBack;

/**
 * 确认弹框：标题、内容，取消 / 确定
 */
public class PromptDialog extends BaseCenterDialog {
    TextView title, msg;
    String titleStr, msgStr;
    ChoseCallBack<Object> rightCall;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_prompt, container, false);
        title = v.findViewById(R.id.dialog_prompt_title);
        msg = v.findViewById(R.id.dialog_prompt_msg);
        title.setText(titleStr);
        msg.setText(msgStr);

        dismissOnClick(v.findViewById(R.id.dialog_prompt_left_btn));
        v.findViewById(R.id.dialog_prompt_right_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PromptDialog.this.dismiss();
                // The dialog is dismissed before the callback runs. With no callback set, the
                // right button just closes it.
                if (rightCall != null)
                    rightCall.callBack(true, null);
            }
        });
        return v;
    }

    public PromptDialog setTitle(String titleStr) {
        this.titleStr = titleStr;
        return this;
    }

    public PromptDialog setMsg(String msgStr) {
        this.msgStr = msgStr;
        // msg is null until onCreateView runs, so before that only the stored string changes;
        // afterwards the shown text updates at once.
        if (msg != null) {
            msg.setText(msgStr);
        }
        return this;
    }

    public PromptDialog setRightBtnClick(ChoseCallBack<Object> rightCall) {
        this.rightCall = rightCall;
        return this;
    }
}
