/*
 * Splash screen that fetches the welcome ad and, for a logged-in user, refreshes the profile, then
 * opens MainActivity and finishes. loadInfo groups these requests in one MultiHttpAsyncTask and
 * starts them concurrently. Its completion callback reads mLoadingImage, which the ad callback
 * sets, to choose a 0 or 3000 ms delay. close posts a delayed message to LauncherHandler. If the
 * ad image is still not cached by then, the handler drops the ad from ShareInfo before switching
 * screens.
 */
package com.obvario.ecstore.base.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.obvario.ecstore.base.api.WelcomeAdTask;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.home.model.AdInfo;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.http.MultiHttpAsyncTask;
import com.obvario.ecstore.me.api.MeIndexTask;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.ImageLoaderUtil;

import java.lang.ref.WeakReference;

/**
 * 闪屏页
 */

public class LauncherActivity extends AppBaseActivity {

    /**
     * Set only when an ad was returned whose image was missing from the disk cache, so a download
     * was started; it stretches the splash delay to 3000 ms.
     */
    private boolean mLoadingImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtil.setStatusBarTranslucent(getWindow(), true);
        loadInfo();
    }

    private void loadInfo() {
        MultiHttpAsyncTask task = new MultiHttpAsyncTask() {
            @Override
            public void onAllTaskComplete(boolean complete) {
                if (mLoadingImage) {
                    //如果有图片尚未下载允许展示时间为3秒
                    close(3000);
                } else {
                    close(0);
                }
            }
        };
        // The profile request is added only for a logged-in user, so a guest's splash waits on the
        // ad request alone.
        if (AccountHelper.getInstance().isLogin()) {
            //如果已登录，重新加载个人信息
            MeIndexTask meIndexTask = new MeIndexTask(LauncherActivity.this) {
                @Override
                public void onComplete(MeIndexTask task) {

                }
            };
            meIndexTask.setTimeout(5000);
            task.addTask(meIndexTask.getTask());
        }
        //获取开机广告图
        WelcomeAdTask adTask = new WelcomeAdTask() {
            @Override
            public void onComplete(AdInfo adInfo) {
                // The ad is stored even when null, which clears any ad left from an earlier
                // launch.
                ShareInfo.getInstance().welcomeAdInfo = adInfo;
                //判断图片缓存中是否存在，如果不存在即下载
                if (adInfo != null
                        && ImageLoaderUtil.getImageLoader().getDiskCache().get(adInfo.imageURL) == null) {
                    mLoadingImage = true;
                    ImageLoaderUtil.getImageLoader().loadImage(adInfo.imageURL, null);
                }
            }
        };
        adTask.setTimeout(5000);
        task.addTask(adTask.getTask());
        task.startConcurrently();
    }

    /**
     * Each call creates a new handler. With a delay of 0 the message is still queued, so the
     * switch happens after the current callback returns.
     */
    private void close(int delayMillis) {
        LauncherHandler handler = new LauncherHandler(new WeakReference<>(this));
        handler.sendEmptyMessageDelayed(0, delayMillis);
    }

    /**
     * Builds an explicit intent for cls, starts it and hands the intent back to the caller.
     */
    @Override
    public Intent startActivity(Class<? extends Activity> cls) {
        Intent intent = new Intent(this, cls);
        startActivity(intent);
        return intent;
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the default exit animation with a fade; it is called right after super.finish
        // so it applies to this closing transition.
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Holds the activity only weakly, so a pending delayed message does not keep a destroyed
     * splash screen alive; if the activity has been collected, the message does nothing.
     */
    private static class LauncherHandler extends Handler {

        WeakReference<LauncherActivity> mWeakReference;

        public LauncherHandler(WeakReference<LauncherActivity> weakReference) {
            mWeakReference = weakReference;
        }

        @Override
        public void handleMessage(Message msg) {
            LauncherActivity activity = mWeakReference.get();
            if (activity != null) {
                //如果开机广告图未下载完成，不展示开机广告
                AdInfo adInfo = ShareInfo.getInstance().welcomeAdInfo;
                if (adInfo != null
                        && ImageLoaderUtil.getImageLoader().getDiskCache().get(adInfo.imageURL) == null) {
                    ShareInfo.getInstance().welcomeAdInfo = null;
                }
                activity.startActivity(MainActivity.class);
                activity.finish();
            }
        }
    }

}
