/*
 * Builds a tabbed order screen whose three pages are OrderChildFragment instances shown in a
 * ViewPager and linked to a SlidingTabLayout. onLazyInitView first calls initChiefAchievement,
 * which creates the pages and fills the fragments list. It then installs a keyword listener that
 * hides the keyboard and passes the trimmed text to every page. startSearch looks up orders for a
 * single code through the network API and opens the detail screen for the first match.
 */
package com.obvario.ecstore.group.fragment;

import android.os.Bundle;
import android.os.Parcel;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.platform.usercenter.fragment.OrderChildFragment;
import com.obvario.ecstore.platform.usercenter.fragment.ZiTiOrderDetailFragment;
import com.obvario.ecstore.qrcode.fragment.QRCodeScanFragment;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.widget.SeaEditText;
import com.obvario.ecstore.widget.viewpager.adapter.QuickPagerAdapter;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class ZiTiManagementFragment extends BaseFragment {

    @BindView(R.id.ly_tab_bar)
    SlidingTabLayout mInnerTabLy;
    @BindView(R.id.tv_select_all)
    TextView mTvSelectAll;
    @BindView(R.id.vp_ziti)
    ViewPager mVpZiTi;

    @BindView(R.id.et_keyword)
    SeaEditText etKeyWord;

    /**
     * Stays null until initChiefAchievement runs, then holds one page per title. The search
     * listener checks for null before it loops over this list.
     */
    private List<Fragment> fragments;

    @Override
    protected int getLayoutId() {
        // The layout must contain every id bound by the annotations above, and the title bar id
        // that onSupportVisible uses.
        return R.layout.fragment_ziti_management;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every onSupportVisible, so the status bar style is set again each time this
        // fragment returns to the top of the stack. The title bar is pushed below the status bar,
        // and the status bar is white.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();

    }

    @OnClick({R.id.iv_goback, R.id.tv_select_all, R.id.ll_scan_holder})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.ll_scan_holder:
                // Pushes the scanner with the value 7. The listener overrides the Parcelable
                // methods, but writeToParcel writes nothing, so no state goes into a parcel.
                start(QRCodeScanFragment.newInstance(7, new QRCodeScanFragment.OnScanResultListener() {
                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    @Override
                    public void writeToParcel(Parcel dest, int flags) {

                    }

                    @Override
                    public void onScanResult(int type, String result) {
                        // The scanned text is only shown as a toast.
                        showToast(result);
                    }

                }));
                break;
        }
    }

    /**
     * The API takes a list, so the single code is wrapped in a one-element list. showLoading is
     * called first and is cleared in both callbacks.
     */
    public void startSearch(String code){
        showLoading();
        List<String> codeList = new ArrayList<>();
        codeList.add(code);
        // The subscription is disposed when the view is destroyed, so no callback touches the view
        // after that. The request runs on the io scheduler and the result is handled on the main
        // thread.
        RetrofitClient.getInstance().getNewApiService()
                .getZiTiOrder(codeList)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(dataBeanBaseResponse -> {
                    hideLoading();
                    // Only the first returned order is opened. For example, if two orders come
                    // back, the detail screen opens with get(0).getOrderCode().
                    if(dataBeanBaseResponse != null && dataBeanBaseResponse.getData().size() >= 1){
                        start(ZiTiOrderDetailFragment.getInstance(dataBeanBaseResponse.getData().get(0).getOrderCode()));
                    }else {
                        // Without a match, the server's message is shown.
                        showToast(dataBeanBaseResponse.getMessage());
                    }
                },throwable -> {
                    // Any request error shows a fixed message and clears the loading indicator.
                    showToast("未找到任何订单");
                    hideLoading();
                });


    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // The pages are built before the listener is set, so fragments is filled by the time a
        // search action can fire.
        initChiefAchievement();

        etKeyWord.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean isAction = false;
                // Only the search action is handled and consumed by returning true. Any other
                // action returns false and keeps the editor's default handling.
                switch (i){
                    case EditorInfo.IME_ACTION_SEARCH:
                        AppUtil.hideSoftInputMethod(getContext(), etKeyWord);

                        // The cast holds because getFragments only creates OrderChildFragment
                        // pages. Every page gets the same trimmed keyword, which may be empty.
                        if(fragments != null){
                            for (int i1 = 0; i1 < fragments.size(); i1++) {
                                ((OrderChildFragment) fragments.get(i1)).setSearchParams(etKeyWord.getText().toString().trim());
                            }
                        }
                        isAction = true;
                        break;
                    default:
                        break;
                }
                return isAction;
            }

        });
    }

    private void initChiefAchievement() {

        final String[] titles = getTitles();
        // A limit of 5 is larger than the three pages, so once created no page is destroyed while
        // swiping. Each page therefore stays available to receive setSearchParams.
        mVpZiTi.setOffscreenPageLimit(5);
        fragments = getFragments(titles);
        mVpZiTi.setAdapter(new QuickPagerAdapter(getChildFragmentManager(), fragments));
        // Tabs and pages both come from the same titles array, so their counts always match.
        mInnerTabLy.setViewPager(mVpZiTi, titles);
        mInnerTabLy.setCurrentTab(0);

        mInnerTabLy.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int i) {

            }

            @Override
            public void onTabReselect(int i) {

            }


        });
    }

    /**
     * Creates one OrderChildFragment per title. Each page gets type 1 and pos set to its index (0,
     * 1, 2), which tells it which tab it belongs to.
     */
    private List<Fragment> getFragments(String[] titles) {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < titles.length; i++) {
            Bundle args = new Bundle();
            args.putInt("type", 1);
            args.putInt("pos", i);
            OrderChildFragment mFragment = new OrderChildFragment();
            mFragment.setArguments(args);
            fragments.add(mFragment);
        }

        return fragments;
    }

    private String[] getTitles() {
        // The length of this array sets how many tabs and pages are created.
        return new String[]{"待提货", "退款 /售后", "全部订单"};
    }



}
