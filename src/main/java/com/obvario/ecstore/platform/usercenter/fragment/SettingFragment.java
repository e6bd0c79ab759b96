/*
 * Settings screen. Each time it becomes visible, it restyles the status bar and reloads the user's
 * profile from the server, filling in the masked phone, avatar, sex and birthday. onLazyInitView
 * fills in the cache size and version label. Taps route to address management, security center,
 * certification (through AccountHelper's login check), cache clearing and logout, the last two
 * behind confirmation popups. Logout clears the account, broadcasts a UserEvent on EventBus and
 * pops this screen. The date and sex pickers send a chosen value through setUserInfo, which
 * updates one profile field.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.address.fragment.AddressManagerFragment;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.event.UserEvent;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.bean.UserInfoBean;
import com.obvario.ecstore.popup.PromptNewPopup;
import com.obvario.ecstore.popup.PromptPopup;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * 设置
 *
 */

public class SettingFragment extends BaseFragment {

    @BindView(R.id.cache_size)
    TextView cache_size; // 缓存大小
    @BindView(R.id.version_name)
    TextView versionName; // 当前版本名称
    @BindView(R.id.login_out_btn)
    Button loginOutButton;

    @BindView(R.id.phone_num)
    TextView phoneNum;

    @BindView(R.id.ic_avatar)
    ImageView ic_avatar;
    @BindView(R.id.tv_sex)
    TextView tv_sex;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
        // Runs on every visibility, so coming back from a pushed screen such as the security
        // center reloads the profile.
        getUserInfo();
    }

    /**
     * No ResultCodeTransformFunction is applied here: the raw UserInfoBean goes to
     * bindAccountInfo, which reads getData().getUserInfo(). On failure the error is only logged
     * and the fields keep their previous text.
     */
    public void getUserInfo(){
        showLoading();
        Map<String, Object> map = new HashMap<>();
        map.put("companyId","2100001");
        RetrofitClient.getInstance().getNewApiService().getUserInfo(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userInfoBean -> {
                    hideLoading();
                    bindAccountInfo(userInfoBean);
                }, error -> {
                    hideLoading();
                    Timber.e(error, "同步失败");
                });
    }

    public void bindAccountInfo(UserInfoBean userInfo) {
        String userPhone = userInfo.getData().getUserInfo().getMobile();
        // Only an 11-character number is masked, e.g. "13812345678" shows as "138****5678"; any
        // other length, including empty, is shown as is.
        if (!TextUtils.isEmpty(userPhone) && userPhone.length() == 11) {
            String result = userPhone.substring(0, 3) + "****" + userPhone.substring(7, 11);
            phoneNum.setText(result);

        } else {
            phoneNum.setText(userPhone);
        }
        // Loads the avatar cropped to a circle, with the default avatar icon shown while loading
        // and when the load fails.
        Glide.with(getContext()).
                load(userInfo.getData().getUserInfo().getHeadPicUrl())
                .fitCenter()
                .placeholder(R.mipmap.default_avatar_icon)
                .error(R.mipmap.default_avatar_icon)
                .apply(RequestOptions.bitmapTransform(new CircleCrop())).into(ic_avatar);
        // 0 shows 男 and 1 shows 女, with the row's compound drawables removed; any other value
        // shows a prompt and keeps the layout's drawables.
        int sex = userInfo.getData().getUserInfo().getSex();
        if(sex == 0||sex==1){
            tv_sex.setText(sex == 0 ? "男" : "女");
            tv_sex.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,0);
        }else {
            tv_sex.setText("请补充性别信息");
        }
        long birthday = userInfo.getData().getUserInfo().getBirthday();
        // 0 means no birthday is set; any other value is formatted by DateUtil as yyyy/MM/dd.
        if(birthday==0){
            tv_birthday.setText("请补充生日信息");
        }else {
            tv_birthday.setText(DateUtil.formatTime(birthday, "yyyy/MM/dd"));
            tv_birthday.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }

    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Failing to measure the cache is caught so the screen still opens; the label then keeps
        // its layout text.
        try {
            String totalSize = CacheUtil.getTotalCacheSize(getContext());
            cache_size.setText(totalSize);
        }catch (Exception e){
            e.printStackTrace();
        }

        // The label reads "当前版本 " followed by the app's version name.
        versionName.setText("当前版本 " + AppUtil.getAppVersionName(getContext()));
    }




    @OnClick({
            R.id.iv_goback,
            R.id.ly_address_manage,
            R.id.ly_sex, R.id.ly_birthday, R.id.ly_clear_cache, R.id.login_out_btn,
            R.id.ly_security_center,
            R.id.ly_information_improvement,
    })
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.ly_address_manage:
                start(new AddressManagerFragment());
                break;
            case R.id.ly_security_center:
                //安全中心
                start(new SecurityCenterFragment());
                break;
            case R.id.ly_information_improvement:
                //资质认证
                AccountHelper.getInstance().doLoginIfNeed(this, fragment -> start(new CertificationListFragment()));
                break;
            case R.id.ly_sex:
            case R.id.ly_birthday:
                // Both rows only show a centered toast; this screen never edits sex or birthday.
                ToastUtil.alertCenter(getContext(),"需要修改请至线下门店客服修改");
                break;
            case R.id.ly_clear_cache:
                //清理缓存
                PromptNewPopup promptNewPopup = new PromptNewPopup(getContext());
                promptNewPopup.setImg().setContent("确定要清除缓存吗？").setLeftText("取消")
                        .setRightText("确定")
                        .withRightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showLoading();
                                // deleteCacheFolder runs the Runnable when it finishes. It hides
                                // loading, clears Glide's memory cache and resets the label to
                                // "0KB". The null check covers the binder having cleared
                                // cache_size before the callback ran.
                                CacheUtil.deleteCacheFolder(getContext(), new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                        Glide.get(getContext()).clearMemory();
                                        if (cache_size != null) {
                                            cache_size.setText("0KB");
                                        }
                                        ToastUtil.alertCenter(getContext(), "缓存已清除");
                                    }
                                });
                            }
                        })
                        .showPopupWindow();
                break;
            case R.id.login_out_btn:
                // 退出登录
                loginOut();
                break;
        }
    }

    private void birthdayChoice() {
        int year = 0;
        int month = 0;
        int day = 0;
        // Preselects the picker from the current label when it holds a yyyy/MM/dd date, e.g.
        // "1990/05/17" gives 1990, 5 and 17. The prompt text contains no "/", so that case falls
        // through to the default date.
        if (tv_birthday.getText().toString().contains("/")) {
            String[] birthday = tv_birthday.getText().toString().split("/");
            if (birthday.length >= 3) {
                year = Integer.parseInt(birthday[0]);
                month = Integer.parseInt(birthday[1]);
                day = Integer.parseInt(birthday[2]);
            }
        }

        Calendar selectedDate = Calendar.getInstance();
        if (year != 0 && month != 0 && day != 0) {
            // Calendar months are zero-based, hence month - 1; the fallback set(2018, 2, 3) is 3
            // March 2018.
            selectedDate.set(year, month - 1, day);
        } else {
            selectedDate.set(2018, 2, 3);
        }

        //起始时间，
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from 1 January 1949 to 31 December of the current year.
        startDate.set(1949, 0, 1);
        //终止时间
        Calendar endDate = Calendar.getInstance();
        int endYear = endDate.get(Calendar.YEAR);
        endDate.set(endYear, 11, 31);

        TimePickerView pvTime = new TimePickerBuilder(getContext(), new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {//选中事件回调
                // The picked date is formatted once for display and again for DateUtil, which
                // turns it back into the timestamp sent with type "birthday".
                tv_birthday.setText(getTime(date));
                tv_birthday.setCompoundDrawables(null, null, null, null);

                long birthday = DateUtil.timestampFromTime(getTime(date), "yyyy/MM/dd");
                setUserInfo(0, birthday, "birthday");
            }
        })
                .setTitleText("出生年月")
                .setTitleSize(17)
                .setTitleColor(Color.BLACK)
                .setSubCalSize(13)
                .setCancelText("X")
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.RED)
                .setRangDate(startDate, endDate)
                .setDate(selectedDate)//设置默认选中日期
                .build();
        pvTime.show();
    }

    private String getTime(Date date) {
        // A new formatter on each call, using the default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd");
        return format.format(date);
    }

    /**
     * 选择性别
     */
    private void sexChoice() {
        // The list order fixes the codes: index 0 is 男 and index 1 is 女, the same codes
        // bindAccountInfo reads, so options1 is sent directly as sex.
        final List<String> listData = getData();
        OptionsPickerView pvOptions = new OptionsPickerBuilder(getContext(), new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                tv_sex.setText(listData.get(options1));
                tv_sex.setCompoundDrawables(null, null, null, null);

                setUserInfo(options1, 0, "sex");
            }
        })
                .setTitleText("设置性别")
                .setTitleSize(17)
                .setTitleColor(Color.BLACK)
                .setSubCalSize(13)
                .setCancelText("X")
                .setCancelColor(Color.BLACK)
                .setSubmitColor(Color.RED)
                .build();

        pvOptions.setPicker(listData);//条目列表
        pvOptions.show();
    }

    private List<String> getData() {
        List<String> mOptionsItems = new ArrayList<>();
        mOptionsItems.add("男");
        mOptionsItems.add("女");
        return mOptionsItems;
    }

    /**
     * Only the field named by type goes into params and the other argument is ignored, e.g. a call
     * with type "sex" and sex 1 sends just sex=1. Both outcomes only hide the loading indicator.
     * subscribeOn still applies upstream despite coming after observeOn, so the request runs on IO
     * and the callbacks run on the main thread.
     */
    private void setUserInfo(int sex, long birthday, String type) {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        if ("sex".equals(type)) {
            params.put("sex", sex);
        }
        if ("birthday".equals(type)) {
            params.put("birthday", birthday);
        }
        RetrofitClient.getInstance().getNewApiService().updateUserInfo(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((result) -> {
                    hideLoading();

                }, error -> {
                    hideLoading();
                });
    }

    private void loginOut() {
        PromptPopup promptPopup = new PromptPopup(getContext());
        // Only the confirm button leads to onLogoutSuccess; dismissing the popup keeps the
        // session.
        promptPopup.setContent("是否退出当前账号")
                .withConfirmClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        onLogoutSuccess();
                    }
                }, true)
                .showPopupWindow();
    }

    /**
     * 退出登录 返回
     */
    private void onLogoutSuccess() {
        // Account state is cleared before the TYPE_LOGOUT event is posted, so subscribers handling
        // it already find the user logged out. This screen is then popped.
        AccountHelper.getInstance().logout();
        delRegistId(getContext());

        EventBus.getDefault().post(new UserEvent(this, UserEvent.TYPE_LOGOUT));

        pop();
    }

    private void delRegistId(Context context) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.setting_fragment;
    }
}
