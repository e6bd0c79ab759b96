/*
 * Shows and shares the leader's promotion poster. On lazy init it reads the captain name from the
 * arguments, then requests a poster for the fixed mini-program page and the current share code.
 * The reply carries a Base64 PNG, which is decoded into mPoster. share reads mPoster, so sharing
 * works only once a poster has been decoded; until then it shows a waiting message.
 */
package com.obvario.ecstore.group.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.group.bean.ChiefPromotionBean;
import com.obvario.ecstore.popup.ShareNavPopup;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 推广二维码: the group leader's promotion poster (a QR code to the group-buying mini-program with
 * the leader's share code), which can be shared.
 */
public class GroupShareFragment extends BaseFragment {

    /**
     * Argument key under which newInstance stores the captain name.
     */
    private static final String CAPTAIN_NAME = "captain_name";
    /**
     * Mini-program page path, used both as the poster target and as the base of the shared link.
     */
    private static final String PAGE = "pages/lsTuan/pages/index/index";

    private String mCaptainName;
    private Bitmap mPoster;
    private ShareNavPopup mShareNavPopup;

    /**
     * Puts the name into the fragment arguments, which Android restores on recreation;
     * onLazyInitView reads it back.
     */
    public static GroupShareFragment newInstance(String captainName) {
        Bundle args = new Bundle();
        args.putString(CAPTAIN_NAME, captainName);
        GroupShareFragment fragment = new GroupShareFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_share;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // A missing bundle or name leaves mCaptainName null; the label then shows empty text and
        // the request omits "name".
        mCaptainName = getArguments() == null ? null : getArguments().getString(CAPTAIN_NAME);
        ((TextView) findViewById(R.id.tv_name)).setText(TextUtils.isEmpty(mCaptainName) ? "" : mCaptainName);
        findViewById(R.id.iv_goback).setOnClickListener(v -> pop());
        findViewById(R.id.btn_share).setOnClickListener(this::share);
        getPoster();
    }

    private void getPoster() {
        // The loading view is hidden on both the success and the error path, so it never stays up
        // after a reply.
        showLoading();
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(mCaptainName)) params.put("name", mCaptainName);
        params.put("page", PAGE);
        // scene carries GroupHomeFragment's share code, the same code that share later attaches to
        // the link.
        params.put("scene", GroupHomeFragment.getShareCode());
        RetrofitClient.getInstance().getNewApiService().findChiefShareCode(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    showPoster(bean);
                }, throwable -> {
                    hideLoading();
                    showToast(throwable.getMessage());
                });
    }

    private void showPoster(ChiefPromotionBean bean) {
        if (!"0".equals(bean.getCode()) || TextUtils.isEmpty(bean.getData())) {
            showToast(bean.getMessage());
            return;
        }
        // Strips the data URI prefix so only the Base64 payload is decoded. BitmapFactory returns
        // null for bytes it cannot decode, which leaves mPoster null, so share keeps refusing.
        byte[] bytes = Base64.decode(bean.getData().replace("data:image/png;base64,", ""), Base64.DEFAULT);
        mPoster = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        ((ImageView) findViewById(R.id.iv_poster)).setImageBitmap(mPoster);
    }

    private void share(View view) {
        if (mPoster == null) {
            showToast("海报生成中，请稍后");
            return;
        }
        // The popup is created once and reused; its settings are rewritten on every share.
        if (mShareNavPopup == null) mShareNavPopup = new ShareNavPopup(getContext());
        mShareNavPopup.setShareType(ShareNavPopup.TYPE_TUAN);
        mShareNavPopup.setSharedTitle("联盛团,团优惠");
        mShareNavPopup.setPlaybillBitmap(mPoster);
        mShareNavPopup.setShareCode(GroupHomeFragment.getShareCode());
        // For example, share code ABC gives pages/lsTuan/pages/index/index?shareCode=ABC.
        mShareNavPopup.setSharedURL(String.format("%s?shareCode=%s", PAGE, GroupHomeFragment.getShareCode()));
        mShareNavPopup.showPopupWindow();
    }
}
