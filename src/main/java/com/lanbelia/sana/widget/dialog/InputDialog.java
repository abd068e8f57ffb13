/*
 * Shows a centred modal dialog with an optional title and an editable text field filled in
 * advance. The chained setters only store fields, which onCreateView reads, so they must be called
 * before the view is created. The right button passes true and the current text to the callback
 * and leaves the dialog open. The left button and the close area dismiss it, and back and outside
 * touches are disabled.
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
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.lanbelia.sana.R;
import com.lanbelia.sana.common.callback.ChoseCallBack;
import com.lanbelia.sana.widget.button.SimpleButtom;

public class InputDialog extends DialogFragment {
    TextView title;
    EditText msg;
    SimpleButtom left_btn, right_btn;
    String titleStr;
    String msgStr;
    ChoseCallBack<String> rightCall;
    /**
     * When true, both the title and its divider line are hidden.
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
        window.setWindowAnimations(R.style.bottomDialogStyle);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Width is 80% of the screen width, for example 1080px gives 864px; height wraps the
        // content.
        getDialog().getWindow().setLayout((int) (dm.widthPixels * 0.8), WindowManager.LayoutParams.WRAP_CONTENT);
        // With both cancel paths off, only the left button or the close area can close the dialog.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_input, container, false);
        title = v.findViewById(R.id.dialog_input_title);
        msg = v.findViewById(R.id.dialog_input_title_et);
        left_btn = v.findViewById(R.id.dialog_input_left_btn);
        right_btn = v.findViewById(R.id.dialog_input_right_btn);

        if (isNoTitle) {
            title.setVisibility(View.GONE);
            v.findViewById(R.id.dialog_promopt_title_xian).setVisibility(View.GONE);
        } else {
            title.setVisibility(View.VISIBLE);
            title.setText(titleStr);
        }

        msg.setText(msgStr);

        right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does not dismiss, so the callback decides when to close the dialog.
                if (rightCall != null)
                    rightCall.callBack(true, msg.getText().toString());
            }
        });

        left_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputDialog.this.dismiss();
            }
        });

        v.findViewById(R.id.dialog_input_close_lay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputDialog.this.dismiss();
            }
        });
        return v;
    }

    /**
     * Only stores the value; after onCreateView has run, the change does not reach the shown
     * title.
     */
    public InputDialog setTitle(String titleStr) {
        this.titleStr = titleStr;
        return this;
    }

    public InputDialog setNoTitle() {
        isNoTitle = true;
        return this;
    }

    public InputDialog setMsg(String msgStr) {
        this.msgStr = msgStr;
        return this;
    }

    public InputDialog setRightBtnClick(ChoseCallBack<String> rightCall) {
        this.rightCall = rightCall;
        return this;
    }
}
