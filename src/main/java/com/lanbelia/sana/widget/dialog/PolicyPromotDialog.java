/*
 * Centered policy prompt that cannot be closed by an outside touch or the back key. The link opens
 * the policy page, disagree calls MyApplication.stopApp, and agree only dismisses the dialog.
 */
package com.lanbelia.sana.widget.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelia.sana.MyApplication;
import com.lanbelia.sana.R;

/**
 * 首次启动的隐私政策提示：同意后继续，不同意则退出应用
 */
public class PolicyPromotDialog extends BaseCenterDialog {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_policy_promot, container, false);
        //隐私政策
        v.findViewById(R.id.dialog_policy_promot_link).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the policy page in whatever app handles ACTION_VIEW for a web URI.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://h5.example/privacyPolicyh.html")));
            }
        });
        v.findViewById(R.id.dialog_policy_promot_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyApplication.stopApp();
            }
        });
        // Agree just dismisses the dialog; anything that follows is left to the code that showed
        // it.
        dismissOnClick(v.findViewById(R.id.dialog_policy_promot_agree));
        return v;
    }

    @Override
    protected boolean canCancel() {
        return false;
    }
}
