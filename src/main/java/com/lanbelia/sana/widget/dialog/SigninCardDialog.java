/*
 * A centered dialog that fills the sign-in layout with fixed texts about running out of cards. Its
 * one button closes the dialog and reports "invite" to an optional callback, and the close button
 * only dismisses it.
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
import com.lanbelia.sana.common.callback.SimpleCallBack;

/**
 * 补签卡不足弹框：邀请好友获得补签卡
 */
public class SigninCardDialog extends BaseCenterDialog {
    SimpleCallBack<String> callBack;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // It reuses dialog_signin, the same layout SigninDialog inflates, and overwrites its
        // title, message and button texts below.
        View v = inflater.inflate(R.layout.dialog_signin, container, false);
        ((TextView) v.findViewById(R.id.dialog_signin_title)).setText("补签卡不足");
        ((TextView) v.findViewById(R.id.dialog_signin_msg)).setText("邀请好友注册，即可获得补签卡");
        TextView btn = v.findViewById(R.id.dialog_signin_btn);
        btn.setText("去邀请");
        dismissOnClick(v.findViewById(R.id.dialog_signin_close));
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismiss runs before the callback. Without a callback the button only closes the
                // dialog.
                SigninCardDialog.this.dismiss();
                if (callBack != null)
                    callBack.callBack("invite");
            }
        });
        return v;
    }

    public void setCallBack(SimpleCallBack<String> callBack) {
        this.callBack = callBack;
    }
}
