/*
 * A centered dialog built from the sign-in layout with its default texts. The close button
 * dismisses it, and the main button reports "signin" to an optional callback set through
 * setCallBack.
 */
package com.lanbelia.sana.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelia.sana.R;
import com.lanbelia.sana.common.callback.SimpleCallBack;

/**
 * 今日签到弹框
 */
public class SigninDialog extends BaseCenterDialog {
    SimpleCallBack<String> callBack;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_signin, container, false);
        dismissOnClick(v.findViewById(R.id.dialog_signin_close));
        v.findViewById(R.id.dialog_signin_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // This click does not dismiss the dialog, so it stays open after the callback
                // returns unless the callback closes it.
                if (callBack != null)
                    callBack.callBack("signin");
            }
        });
        return v;
    }

    public void setCallBack(SimpleCallBack<String> callBack) {
        this.callBack = callBack;
    }
}
