// Stand-in for DownloadManager (library AppUpdate 3.x, not served by any registry): download()
// fetches the APK from apkUrl on a background thread into the app's external cache dir (cache
// dir if none) as apkName, reports to the configuration's listeners on the main thread, can show
// a progress notification and, when done, opens the installer through a FileProvider with
// authority "<package>.appupdate.fileprovider" (the app must declare it). No update dialog.
package com.azhon.appupdate.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.azhon.appupdate.config.UpdateConfiguration;
import com.azhon.appupdate.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadManager {
    private static final String TAG = "AppUpdate";
    private static final String CHANNEL = "appUpdate";
    private static final int NOTIFY_ID = 1011;
    private static DownloadManager instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String apkName = "update.apk";
    private String apkUrl = "";
    private int smallIcon = -1;
    private int apkVersionCode = Integer.MIN_VALUE;
    private String apkVersionName = "";
    private String apkDescription = "";
    private UpdateConfiguration configuration = new UpdateConfiguration();
    private volatile boolean downloading;
    private volatile boolean cancelled;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager(context);
        }
        return instance;
    }

    /** The instance made earlier by getInstance(Context), or null. */
    public static synchronized DownloadManager getInstance() {
        return instance;
    }

    public DownloadManager setApkName(String apkName) {
        this.apkName = apkName;
        return this;
    }

    public String getApkName() {
        return apkName;
    }

    public DownloadManager setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
        return this;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public DownloadManager setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public DownloadManager setConfiguration(UpdateConfiguration configuration) {
        this.configuration = configuration == null ? new UpdateConfiguration() : configuration;
        return this;
    }

    public UpdateConfiguration getConfiguration() {
        return configuration;
    }

    public DownloadManager setApkVersionCode(int apkVersionCode) {
        this.apkVersionCode = apkVersionCode;
        return this;
    }

    public int getApkVersionCode() {
        return apkVersionCode;
    }

    public DownloadManager setApkVersionName(String apkVersionName) {
        this.apkVersionName = apkVersionName;
        return this;
    }

    public String getApkVersionName() {
        return apkVersionName;
    }

    public DownloadManager setApkDescription(String apkDescription) {
        this.apkDescription = apkDescription;
        return this;
    }

    public String getApkDescription() {
        return apkDescription;
    }

    public boolean isDownloading() {
        return downloading;
    }

    /** Stops a running download; the partial file is deleted and listeners get cancel(). */
    public void cancel() {
        cancelled = true;
    }

    /** Where the APK is (being) saved. */
    public File getApkFile() {
        // Falls back to the internal cache dir when there is no external one, whereas AppUpdate
        // takes the external cache path without this check.
        File dir = context.getExternalCacheDir();
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return new File(dir, apkName);
    }

    /** Starts the download; ignored while one is running. */
    public synchronized void download() {
        if (downloading) {
            log("download already running");
            return;
        }
        // AppUpdate only logs and returns on an empty URL or name, and it also refuses a name not
        // ending in .apk or an unset small icon. This stub instead reports error() to the
        // listeners, accepts any name, and downloads without an icon, only skipping the
        // notification.
        if (apkUrl == null || apkUrl.isEmpty() || apkName == null || apkName.isEmpty()) {
            report(l -> l.error(new IllegalArgumentException("apkUrl and apkName must be set")));
            return;
        }
        if (configuration.isShowBgdToast()) {
            Toast.makeText(context, "正在后台下载新版本…", Toast.LENGTH_SHORT).show();
        }
        downloading = true;
        cancelled = false;
        final String url = apkUrl;
        final File target = getApkFile();
        // AppUpdate runs the download in its own service; this stub runs it on a plain thread with
        // no service.
        new Thread(() -> run(url, target), "AppUpdate-download").start();
    }

    private void run(String url, File target) {
        report(OnDownloadListener::start);
        notifyProgress(0, 0, false);
        File tmp = new File(target.getPath() + ".tmp");
        HttpURLConnection conn = null;
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                throw new IOException("cannot create " + dir);
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setInstanceFollowRedirects(true);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(30000);
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            final int max = conn.getContentLength();
            int progress = 0;
            int lastPercent = -1;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(tmp)) {
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) != -1) {
                    if (cancelled) {
                        break;
                    }
                    out.write(buf, 0, n);
                    progress += n;
                    int percent = max > 0 ? (int) (progress * 100L / max) : progress / 65536;
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        final int p = progress;
                        report(l -> l.downloading(max, p));
                        notifyProgress(max, p, false);
                    }
                }
            }
            if (cancelled) {
                tmp.delete();
                cancelNotification();
                report(OnDownloadListener::cancel);
                return;
            }
            if (target.exists() && !target.delete() || !tmp.renameTo(target)) {
                throw new IOException("cannot move download to " + target);
            }
            final int total = progress;
            report(l -> l.downloading(max > 0 ? max : total, total));
            notifyProgress(1, 1, true);
            report(l -> l.done(target));
            if (configuration.isJumpInstallPage()) {
                main.post(() -> install(target));
            }
        } catch (Exception e) {
            log("download failed: " + e);
            tmp.delete();
            cancelNotification();
            report(l -> l.error(e));
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
            downloading = false;
        }
    }

    private void install(File apk) {
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri uri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                uri = FileProvider.getUriForFile(context, context.getPackageName() + ".appupdate.fileprovider", apk);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                uri = Uri.fromFile(apk);
            }
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } catch (RuntimeException e) {
            log("cannot open installer: " + e);
        }
    }

    private void notifyProgress(int max, int progress, boolean done) {
        if (!configuration.isShowNotification() || smallIcon == -1) {
            return;
        }
        try {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL, "AppUpdate", NotificationManager.IMPORTANCE_LOW));
            }
            NotificationCompat.Builder b = new NotificationCompat.Builder(context, CHANNEL)
                    .setSmallIcon(smallIcon)
                    .setContentTitle(done ? "下载完成" : "正在下载新版本")
                    .setOnlyAlertOnce(true)
                    .setAutoCancel(done);
            if (!done) {
                b.setProgress(Math.max(max, 0), Math.max(progress, 0), max <= 0);
            }
            nm.notify(NOTIFY_ID, b.build());
        } catch (RuntimeException e) {
            log("notification failed: " + e);
        }
    }

    private void cancelNotification() {
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            nm.cancel(NOTIFY_ID);
        }
    }

    private interface Call {
        void on(OnDownloadListener listener);
    }

    private void report(Call call) {
        main.post(() -> {
            for (OnDownloadListener l : configuration.getOnDownloadListener()) {
                call.on(l);
            }
        });
    }

    private void log(String msg) {
        if (configuration.isEnableLog()) {
            Log.e(TAG, msg);
        }
    }
}
