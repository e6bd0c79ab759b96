/*
 * Shows one agreement text fetched from the network for the entry type passed to newInstance. On
 * lazy init the type is read back from the arguments, and getAgreeInfo requests the term while a
 * loading state shows. A reply fills the title and an HTML-rendered body. A failure shows a toast
 * and the empty view. The back icon pops the fragment.
 */
package com.obvario.ecstore.order.o2ohome.fragment;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.utils.ToastUtil;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import timber.log.Timber;

//用户协议详情页
public class UserAgreementInfoFragment extends BaseFragment {
    /**
     * Argument key that newInstance writes the entry type under and onLazyInitView reads it from.
     */
    public static final String EXTRA_ENTRY_TYPE = "entry_type";
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_agree_info)
    TextView tvAgreeInfo;
    @BindView(R.id.empty_view)
    View emptyView;
    private String mEntryType;

    public static UserAgreementInfoFragment newInstance(String entryType) {
        UserAgreementInfoFragment fragment = new UserAgreementInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ENTRY_TYPE, entryType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.user_agreement_info_fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Without arguments the type becomes an empty string, which is still sent as entryType;
        // arguments lacking the key give null.
        mEntryType = getArguments() != null ? getArguments().getString(EXTRA_ENTRY_TYPE) : "";
        getAgreeInfo();
    }

    @OnClick({R.id.iv_goback})
    public void onViewClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.iv_goback) {
            pop();
        }
    }

    private void getAgreeInfo() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("entryType", mEntryType);
        // companyId and status are fixed values sent with every request alongside the entry type.
        params.put("companyId", "2100001");
        params.put("status", "1");
        // The request runs on the io scheduler and results are delivered on the main thread, where
        // views may be touched. bindUntilEvent ends the stream at DESTROY_VIEW, so no callback
        // reaches views that have been unbound.
        RetrofitClient.getInstance().getNewApiService().getEntryTerm(params)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(content -> {
                    // Both branches hide the loading state, matching the showLoading call above.
                    hideLoading();
                    emptyView.setVisibility(View.GONE);
                    if (content != null) {
                        // An empty title keeps the text tv_title already has; a null content
                        // leaves both views unchanged, though the empty view is still hidden.
                        if (!TextUtils.isEmpty(content.title)) tvTitle.setText(content.title);
                        // The body arrives as HTML markup and is rendered to styled text.
                        tvAgreeInfo.setText(Html.fromHtml(content.content));
                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    // The throwable's message is both logged and shown to the user, and the empty
                    // view then takes the place of the missing text.
                    ToastUtil.alert(getContext(), throwable.getMessage());
                    emptyView.setVisibility(View.VISIBLE);
                });
    }

}
