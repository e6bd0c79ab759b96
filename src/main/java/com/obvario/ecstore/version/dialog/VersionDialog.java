// The new-version prompt (missing from the first commit; written from its caller, the FEATURES
// main page, which passes the newer version it found): shows the version and what is new; "立即更新"
// downloads the APK with AppUpdate's DownloadManager as the live home page does, "以后再说" closes it
// unless the update is a must (is_must "1").
package com.obvario.ecstore.version.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.manager.DownloadManager;
import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.version.model.AppVersionInfo;

public class VersionDialog extends Dialog {

    private final AppVersionInfo mInfo;

    public VersionDialog(Context context, AppVersionInfo info) {
        super(context);
        mInfo = info;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Only the exact string "1" makes it a must, which blocks the back key. Touching outside
        // never closes it either way.
        boolean must = "1".equals(info.is_must);
        setCancelable(!must);
        setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.version_dialog);
        if (getWindow() != null) {
            // The transparent window background lets the layout's own shape show.
            getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        boolean must = "1".equals(mInfo.is_must);
        ((TextView) findViewById(R.id.title)).setText("发现新版本 v" + mInfo.version);
        ((TextView) findViewById(R.id.content)).setText(mInfo.msg);
        View close = findViewById(R.id.close);
        close.setVisibility(must ? View.GONE : View.VISIBLE);
        close.setOnClickListener(v -> dismiss());
        // For a must update the dialog stays open after the tap, so the app stays blocked while
        // downloading.
        findViewById(R.id.update).setOnClickListener(v -> {
            download(must);
            if (!must) {
                dismiss();
            }
        });
    }

    private void download(boolean must) {
        // The version code is the version with its dots removed, e.g. "2.1.3" gives 213. Text that
        // is not a number gives 0.
        DownloadManager.getInstance(getContext())
                .setApkName("yijiagou.apk")
                .setApkUrl(mInfo.downloadURL)
                .setSmallIcon(R.mipmap.app_icon)
                .setApkVersionCode(StringUtil.parseInt(mInfo.version.replace(".", "")))
                .setApkVersionName(mInfo.version)
                .setApkDescription(mInfo.msg)
                .setConfiguration(new UpdateConfiguration()
                        .setJumpInstallPage(true)
                        .setShowNotification(true)
                        .setForcedUpgrade(must))
                .download();
    }
}
