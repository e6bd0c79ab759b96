/*
 * Shows the account-cancellation screen. It displays the user's phone number partly hidden and an
 * agreement text with clickable links, plus two numbered lists: the conditions for cancelling and
 * what cancelling removes. Tapping the confirm button opens a confirmation popup. Only its right
 * button sends the cancellation request. When the server reports success, the fragment logs the
 * account out locally and replaces itself with MainFragment. The back button just pops this
 * fragment.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.launcher.LauncherFragment;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.fragment.PrivacyAgreementText;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.popup.PromptNewPopup;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class CancellationAccountFragment extends BaseFragment implements View.OnClickListener {
    @BindView(R.id.iv_goback)
    ImageView goBack;
    @BindView(R.id.cancellation_rv_1)
    RecyclerView cancellation_rv_1;
    @BindView(R.id.cancellation_rv_2)
    RecyclerView cancellation_rv_2;
    @BindView(R.id.phone_tv)
    TextView phone_tv;
    @BindView(R.id.privacy_statement)
    TextView privacy_statement;

    /**
     * Filled by bindRv1 and bindRv2, which append to it rather than replacing it. Each extra call
     * would list the entries twice.
     */
    List<String> stringList1 = new ArrayList<>();
    int interestsIndex1 = 1;
    List<String> stringList2 = new ArrayList<>();
    int interestsIndex2 = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.cancellation_account;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Both click listeners route to this fragment's onClick, which tells the buttons apart by
        // view id.
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.agree_cancellation).setOnClickListener(this);
        //隐藏部分手机号
        String phone = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.mobile", "");
        if(!StringUtil.isEmpty(phone)){
            // Assumes an 11-character number: the first 3 and last 4 are kept. For example,
            // "13812345678" becomes "138****5678". A non-empty value shorter than 11 characters
            // makes substring throw.
            String substring = phone.substring(0,3) + "****" +phone.substring(7,11);
            phone_tv.setText(String.format("将%s所绑定的账户注销",substring));
        }

        // The agreement text is loaded from a bundled asset file and turned into clickable HTML
        // spans. The launch callback passed here has an empty body, so it adds no behaviour of its
        // own.
        privacy_statement.setText(PrivacyAgreementText.getClickableHtml(PrivacyAgreementText.geFileFromAssetsForAS(getContext(),"cancellation_agreement.txt")
                , getContext(), this,new LauncherFragment.LaunchOnClickListener() {
                    @Override
                    public void launchOnClick() {
                    }
                }));
        // Without LinkMovementMethod, the TextView would draw the link spans but not deliver taps
        // to them.
        privacy_statement.setMovementMethod(LinkMovementMethod.getInstance());

        bindRv1();
        bindRv2();
    }

    /**
     * Adds the four conditions for cancellation and shows them in a vertical list.
     */
    private void bindRv1() {
        stringList1.add("该注销方式只注销您在云朵优选的权益,与云朵会员及会员资产无关;");
        stringList1.add("账号内无未完成状态的订单;");
        stringList1.add("账号内无进行的售后");
        stringList1.add("账号无任何纠纷");
        cancellation_rv_1.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false));
        cancellation_rv_1.setAdapter(new ExplainListItemAdapter(stringList1));
    }
    /**
     * Adds the three consequences of cancellation and shows them in a second vertical list.
     */
    private void bindRv2() {
        stringList2.add("云朵优选APP、超市到家小程序、云朵优选商城,无法使用此账号;");
        stringList2.add("账号信息、线上会员权益等记录将被清空;");
        stringList2.add("交易记录、订单信息将被清空");
        cancellation_rv_2.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL,false));
        cancellation_rv_2.setAdapter(new ExplainListItemAdapter(stringList2));
    }

    /**
     * Re-applies the immersive status-bar setup every time the fragment becomes visible again. It
     * uses the title bar view so the content sits below the status bar.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //确认注销
            case R.id.agree_cancellation:
                confirmDelete();
                break;
            //返回
            case R.id.iv_goback:
                pop();
                break;
        }
    }

    /**
     * Nothing is sent until the user presses the right-hand "confirm" button of the popup.
     */
    public void confirmDelete() {
        new PromptNewPopup(getContext())
                .setImg()
                .setContent("确认注销该用户？")
                .setLeftText("取消")
                .setRightText("确定").withRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request runs on an IO thread, and results are observed on the main thread so
                // the toast and fragment navigation happen on the UI thread.
                RetrofitClient.getInstance().getNewApiService()
                        .userLogout()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(result -> {
                            hideLoading();
                            if (result.isSuccessful()) {
                                showToast("账号注销成功");
                                // The local logout runs before startWithPop, so MainFragment is
                                // built after the account state has been cleared.
                                AccountHelper.getInstance().logout();
                                // Starts MainFragment and removes this fragment from the back
                                // stack, so Back does not return to the cancellation screen.
                                startWithPop(new MainFragment());
                            } else {
                                // A failed result shows the server's message; the user stays on
                                // this screen.
                                showToast(result.getMessage());
                            }
                        }, e -> {
                            // Network or parsing errors are only logged, not shown to the user.
                            hideLoading();
                            Timber.e(e, e.getMessage());
                        });
            }
        }).showPopupWindow();
    }

    /**
     * Shows each string as one row of the vip_interests_item layout: a number view and a text
     * view.
     */
    public class ExplainListItemAdapter extends BaseQuickAdapter<String, BaseViewHolderExt> {

        public ExplainListItemAdapter(List<String> list) {
            super(R.layout.vip_interests_item, list);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, String item) {

            // numbering starts at 1 for each list
            helper.setText(R.id.num, (helper.getLayoutPosition() + 1) + ".")
                    .setText(R.id.interests_text, item);
        }
    }
}
