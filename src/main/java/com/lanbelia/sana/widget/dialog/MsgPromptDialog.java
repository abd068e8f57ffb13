/*
 * Shows a centred message box with an optional title and a close button, 80% of the screen wide,
 * which back and outside touches can cancel. The chained setters store values that onCreateView
 * applies. Of these, only setMsg also updates a view that already exists, so the title and its
 * visibility must be set before the view is created.
 */
package com.lanbelia.sana.widget.dialog;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.lanbelia.sana.R;

public class MsgPromptDialog extends DialogFragment {
    TextView title,msg;
    String titleStr,msgStr;
    /**
     * When set, the title view is hidden; otherwise titleStr is shown in it.
     */
    boolean isNoTitle;
    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
        window.setBackgroundDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.dialog_write_shap_bg));
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is 80% of the screen width, for example 720px gives 576px.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        getDialog().setCanceledOnTouchOutside(true);
        getDialog().setCancelable(true);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_msg_promopt, container, false);
        title = v.findViewById(R.id.dialog_msg_promopt_title);
        msg = v.findViewById(R.id.dialog_msg_promopt_msg);

        if (isNoTitle) {
            title.setVisibility(View.GONE);
        }else{
            title.setVisibility(View.VISIBLE);
            title.setText(titleStr);
        }

        msg.setText(msgStr);

        v.findViewById(R.id.dialog_msg_promopt_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MsgPromptDialog.this.dismiss();
            }
        });
        return v;
    }

    public MsgPromptDialog setTitle(String titleStr) {
        this.titleStr = titleStr;
        return this;
    }

    public MsgPromptDialog setNoTitle() {
        isNoTitle = true;
        return this;
    }

    public MsgPromptDialog setMsg(String msgStr) {
        this.msgStr = msgStr;
        // msg stays null until onCreateView binds it, so before that only the field is stored and
        // is applied when the view is created.
        if (msg!=null){
            msg.setText(msgStr);
        }
        return this;
    }
}
