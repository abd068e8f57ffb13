/*
 * An update prompt that shows the name and notes of the version held by MyApplication. It opens
 * the version URL through an ACTION_VIEW intent. Whether the user can put it off depends on the
 * force-update flag, read through canCancel.
 */
package com.lanbelia.sana.widget.dialog;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lanbelia.sana.MyApplication;
import com.lanbelia.sana.R;
import com.lanbelia.sana.model.AppVersion;

/**
 * 版本更新弹框，强制更新时不可取消
 */
public class UpdateVersionDialog extends BaseCenterDialog {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The version data must already be stored before this dialog is shown, since its fields
        // are read right away.
        final AppVersion version = MyApplication.getAppVersion();
        View v = inflater.inflate(R.layout.dialog_update_version, container, false);
        ((TextView) v.findViewById(R.id.dialog_update_version_title)).setText("发现新版本 " + version.getVersiconName());
        ((TextView) v.findViewById(R.id.dialog_update_version_explain)).setText(version.getVersionExplain());
        View later = v.findViewById(R.id.dialog_update_version_later);
        later.setVisibility(canCancel() ? View.VISIBLE : View.GONE);
        dismissOnClick(later);
        v.findViewById(R.id.dialog_update_version_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getVersionUrl())));
                // When the update is forced, the dialog stays up after the URL is opened.
                if (canCancel())
                    dismiss();
            }
        });
        return v;
    }

    //强制更新时不可取消
    @Override
    protected boolean canCancel() {
        // Only a forceUpdate of exactly 1 counts as forced; 0 or any other value lets the user
        // cancel.
        return 1 != MyApplication.getAppVersion().getForceUpdate();
    }
}
