/*
 * Settings screen for message and push preferences, all stored as booleans in the "config"
 * SharedPreferences file. The noice and zd switches are local only: each tap saves the new state
 * and calls PushUtils.setNoticeAndZD. The sw_active and sw_notice switches mirror the server's
 * "promotion" and "notify" flags. A GET SetNoticeTask reads both flags on create, each tap sends
 * one of them, and the prefs act as a local cache that shows the last known state before the
 * server answers. onResume checks the system notification permission and relabels notice_setting,
 * which opens the system settings when notifications are off. tv_cls_msg clears messages through
 * ClsMsgTask and then sets App.clsMsg and posts a ClsMsgEvent.
 */
package com.obvario.ecstore.messagecenter.acitivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.NotificationManagerCompat;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.messagecenter.api.ClsMsgTask;
import com.obvario.ecstore.messagecenter.api.SetNoticeTask;
import com.obvario.ecstore.messagecenter.event.ClsMsgEvent;
import com.obvario.ecstore.utils.PushUtils;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 消息设置
 */

public class MessageSettingActivity extends Activity implements View.OnClickListener {

    /**
     * Refreshed in every onResume, so coming back from the system settings updates the label.
     */
    private boolean isNoticeOpen = false;
    private TextView notice_set;
    private SwitchCompat noice;
    private SwitchCompat zd;
    /**
     * The initial true values are replaced in initData by the stored values, which default to
     * false.
     */
    private boolean isZD = true;
    private boolean isNoice = true;
    private SwitchCompat sw_active;
    private SwitchCompat sw_notice;
    /**
     * Server-side states as 1 for on and 0 for off. onClick sets them before each request so the
     * callbacks know which direction was asked for and can roll back.
     */
    private int activeChecked = 0;
    private int noticeChecked = 0;
    private TextView tv_cls_msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_setting_activity);
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.color_white)
                .init();
        initView();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag must be refreshed before setNoticeView, which only reads it.
        isNoticeOpen();
        setNoticeView();
    }

    private void isNoticeOpen() {
        if (!isNotificationEnabled(this)) {
            isNoticeOpen = false;
        } else {
            isNoticeOpen = true;
        }
    }

    private void initView() {
        findViewById(R.id.back).setOnClickListener(this);
        notice_set = (TextView) findViewById(R.id.notice_setting);
        notice_set.setOnClickListener(this);
        noice = (SwitchCompat) findViewById(R.id.noice);
        zd = (SwitchCompat) findViewById(R.id.zd);
        sw_active = (SwitchCompat) findViewById(R.id.sw_active);
        sw_notice = (SwitchCompat) findViewById(R.id.sw_notice);
        tv_cls_msg = (TextView) findViewById(R.id.tv_cls_msg);
        zd.setOnClickListener(this);
        noice.setOnClickListener(this);
        sw_active.setOnClickListener(this);
        sw_notice.setOnClickListener(this);
        tv_cls_msg.setOnClickListener(this);

    }

    private void initData() {
        // The local switches default to off; sw_active and sw_notice default to on until the
        // server answers.
        isNoice = getBooleanSharedPreferences(this, "config", "noice_state", false);
        isZD = getBooleanSharedPreferences(this, "config", "zd_state", false);
        noice.setChecked(isNoice);
        zd.setChecked(isZD);

        sw_active.setChecked(getBooleanSharedPreferences(this, "config", "sw_active", true));
        sw_notice.setChecked(getBooleanSharedPreferences(this, "config", "sw_notice", true));

        SetNoticeTask setNoticeTask = new SetNoticeTask(this) {
            @Override
            public void onSuccess(HttpJsonAsyncTask task, JSONObject jsonObject) {
                // optInt returns 0 for a missing key, so an absent field turns that switch off. A
                // switch and its pref change only when the server value differs from the switch,
                // and any value other than 0 or 1 leaves both as they were.
                noticeChecked = jsonObject.optInt("notify");
                activeChecked = jsonObject.optInt("promotion");

                if (noticeChecked == 1 && !sw_notice.isChecked()) {
                    sw_notice.setChecked(true);
                    saveBooleanSharedPreferences(MessageSettingActivity.this, "config", "sw_notice", true);
                }
                if (noticeChecked == 0 && sw_notice.isChecked()) {
                    sw_notice.setChecked(false);
                    saveBooleanSharedPreferences(MessageSettingActivity.this, "config", "sw_notice", false);
                }
                if (activeChecked == 1 && !sw_active.isChecked()) {
                    sw_active.setChecked(true);
                    saveBooleanSharedPreferences(MessageSettingActivity.this, "config", "sw_active", true);
                }
                if (activeChecked == 0 && sw_active.isChecked()) {
                    sw_active.setChecked(false);
                    saveBooleanSharedPreferences(MessageSettingActivity.this, "config", "sw_active", false);
                }


            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
            }
        };
        // The GET sets no type or type_val; it only reads the current flags.
        setNoticeTask.setGet(true);
        setNoticeTask.setShouldShowLoadingDialog(true);
        setNoticeTask.start();
    }

    private void setNoticeView() {
        int color = 0;
        String str = "";
        if (isNoticeOpen) {
            color = getResources().getColor(R.color.color_2dc547);
            str = "已开启";
        } else {
            color = getResources().getColor(R.color.color_ff101b);
            str = "去开启";
        }
        notice_set.setText(str);
        notice_set.setTextColor(color);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.notice_setting:
                setNotice();
                break;
            case R.id.noice:
                // SwitchCompat toggles its checked state before the click listener runs, so
                // isChecked() is already the new state the user chose.
                if (noice.isChecked()) {
                    isNoice = true;
                } else {
                    isNoice = false;
                }
                saveBooleanSharedPreferences(getApplicationContext(), "config", "noice_state", isNoice);
                // Called after the new state is committed to the "config" prefs.
                PushUtils.setNoticeAndZD(this);
                break;
            case R.id.zd:
                if (zd.isChecked()) {
                    isZD = true;
                } else {
                    isZD = false;
                }
                saveBooleanSharedPreferences(getApplicationContext(), "config", "zd_state", isZD);
                PushUtils.setNoticeAndZD(this);
                break;
            //优惠活动
            case R.id.sw_active:
                if (sw_active.isChecked()) {
                    activeChecked = 1;
                } else {
                    activeChecked = 0;
                }
                // The switch already shows the requested state. onSuccess persists it, and onFail
                // puts the switch and activeChecked back to the previous state. For example, a tap
                // from off to on sets activeChecked to 1; if the request fails, the switch goes
                // back to off, activeChecked goes back to 0, and the "开启优惠活动通知失败" alert is shown.
                SetNoticeTask setNoticeTask = new SetNoticeTask(this) {
                    @Override
                    public void onSuccess(HttpJsonAsyncTask task, JSONObject jsonObject) {
                        if (activeChecked == 1) {
                            saveBooleanSharedPreferences(MessageSettingActivity.this, "config", "sw_active", true);
                            sw_active.setChecked(true);
                        } else {
                            saveBooleanSharedPreferences(MessageSettingActivity.this, "config", "sw_active", false);
                            sw_active.setChecked(false);
                        }
                    }

                    @Override
                    public void onFail(HttpJsonAsyncTask task) {
                        super.onFail(task);
                        String str = "";
                        if (activeChecked == 1) {
                            sw_active.setChecked(false);
                            activeChecked = 0;
                            str = "开启优惠活动通知失败";
                        } else {
                            sw_active.setChecked(true);
                            activeChecked = 1;
                            str = "关闭优惠活动通知失败";
                        }
                        Run.alert(MessageSettingActivity.this, str);

                    }
                };
                // Sends the "promotion" flag with the requested value, 0 or 1.
                setNoticeTask.setType("promotion");
                setNoticeTask.setType_val(activeChecked);
                setNoticeTask.setShouldShowLoadingDialog(true);
                setNoticeTask.start();
                break;
            //通知消息
            case R.id.sw_notice:
                if (sw_notice.isChecked()) {
                    noticeChecked = 1;
                } else {
                    noticeChecked = 0;
                }
                // Same request, persist and rollback pattern as sw_active, applied to the "notify"
                // flag and noticeChecked.
                SetNoticeTask setNotifyTask = new SetNoticeTask(this) {
                    @Override
                    public void onSuccess(HttpJsonAsyncTask task, JSONObject jsonObject) {
                        if (noticeChecked == 1) {
                            saveBooleanSharedPreferences(MessageSettingActivity.this, "config", "sw_notice", true);
                            sw_notice.setChecked(true);
                        } else {
                            saveBooleanSharedPreferences(MessageSettingActivity.this, "config", "sw_notice", false);
                            sw_notice.setChecked(false);
                        }
                    }

                    @Override
                    public void onFail(HttpJsonAsyncTask task) {
                        super.onFail(task);
                        String str = "";
                        if (noticeChecked == 1) {
                            sw_notice.setChecked(false);
                            noticeChecked = 0;
                            str = "开启通知消息失败";
                        } else {
                            sw_notice.setChecked(true);
                            noticeChecked = 1;
                            str = "关闭通知消息失败";
                        }
                        Run.alert(MessageSettingActivity.this, str);

                    }
                };
                setNotifyTask.setType("notify");
                setNotifyTask.setType_val(noticeChecked);
                setNotifyTask.setShouldShowLoadingDialog(true);
                setNotifyTask.start();
                break;
            case R.id.tv_cls_msg:
                //清空消息
                new ClsMsgTask() {
                    @Override
                    public void onSuccess(HttpJsonAsyncTask task, JSONObject jsonObject) {
                        App.clsMsg=true;
                        Toast.makeText(MessageSettingActivity.this, "清空完成", Toast.LENGTH_SHORT).show();
                        // Inside the anonymous task, this refers to the ClsMsgTask instance, not
                        // the activity, so the task is what is passed to ClsMsgEvent.
                        EventBus.getDefault().post(new ClsMsgEvent(this,ClsMsgEvent.CLS_SMG));
                    }
                }.start();
                break;
            default:
                break;
        }
    }

    /**
     * Any exception from the check is swallowed and leaves the result false, so the label then
     * shows "去开启".
     */
    private boolean isNotificationEnabled(Context context) {
        boolean result = false;
        try {
            result = NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Acts only when notifications are off; a tap while they are on does nothing. Android O and
     * later pass the package through the standard EXTRA_APP_PACKAGE. Lollipop up to O uses the
     * same action with "app_package" and "app_uid" extras, and older versions fall back to the app
     * details settings screen.
     */
    private void setNotice() {
        if (!isNoticeOpen) {
            Intent localIntent = new Intent();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                localIntent.putExtra("app_package", getPackageName());
                localIntent.putExtra("app_uid", getApplicationInfo().uid);
            } else {
                localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.fromParts("package", getPackageName(), null));
            }
            // Starts the settings screen as a new task. When the user returns, onResume re-reads
            // the permission.
            localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(localIntent);
        }
    }


    /**
     * 实现数据从Activity中写入SharedPreferences中
     * 拿到一个SharedPreferences对象
     * 调用SharedPreferences对象的edit()方法获取一个SharedPreferences.Editor对象
     * 向SharedPreferences.Editor对象中添加数据
     * 调用commit()方法将添加的数据提交
     *
     * @param context
     * @param fileName shared的文件名
     * @param name
     * @param value
     */
    public void saveBooleanSharedPreferences(Context context, String fileName, String name, boolean value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sharedPreferences.edit();
        edit.putBoolean(name, value);
        // commit() writes synchronously on the calling thread, which is the UI thread for every
        // caller in this class, and its boolean result is not checked.
        edit.commit();
    }

    /**
     * 读取SharedPreferences内的数据
     * 拿到一个SharedPreferences对象
     * 利用SharedPreferences对象中的get方法获取value值
     *
     * @param context
     * @param fileName shared的文件名
     * @param name
     * @param defaultValue
     * @return
     */
    public boolean getBooleanSharedPreferences(Context context, String fileName, String name, boolean defaultValue) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // Returns defaultValue when the key has never been written.
        return sharedPreferences.getBoolean(name, defaultValue);
    }
}
