/*
 * Builds the commission screen from three independent requests: the cash-out balance, the two
 * monthly estimates, and the leader results for the tab chosen from PERIODS. Each request runs on
 * the io scheduler, delivers on the main thread and is disposed when the view is destroyed, so
 * replies only touch bound views. mBalance is the one piece of shared state: getCommissionAccount
 * writes it and the cash-out button reads it. Below the cards, a ViewPager holds one
 * OrderChildFragment page per ORDER_TABS title for today's orders.
 */
package com.obvario.ecstore.group.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.group.bean.GroupAchievementBean;
import com.obvario.ecstore.group.bean.LastMonthThisMonthBean;
import com.obvario.ecstore.group.bean.WithdrawalAmountBean;
import com.obvario.ecstore.platform.usercenter.fragment.OrderChildFragment;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.widget.tabBar.TabEntity;
import com.obvario.ecstore.widget.tabBar.listener.OnSimpleTabSelectListener;
import com.obvario.ecstore.widget.viewpager.adapter.QuickPagerAdapter;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * 佣金管理: the group leader's commission account (what can be cashed out, this and last month's
 * estimate), the leader's results per period and today's distribution orders.
 */
public class CommissionManagementFragment extends BaseFragment {

    /** Titles of the results tabs; the position is the period type of getCaptainResult. */
    private static final String[] PERIODS = {"今日", "昨日", "本月", "累计"};
    /** Titles of today's order tabs, in the order OrderChildFragment reads "pos". */
    private static final String[] ORDER_TABS = {"全部", "待提货", "待发货", "已完成", "已取消"};

    /**
     * Tab strip whose selected position is passed straight to getCaptainResult as the period type.
     */
    @BindView(R.id.ly_tab_bar)
    CommonTabLayout mInnerTabLy;
    /**
     * Its tabs are created from viOrderList by setupWithViewPager and then renamed from
     * ORDER_TABS.
     */
    @BindView(R.id.tab_layout)
    TabLayout OrderTabLy;
    @BindView(R.id.amount_num)
    TextView amount_num;
    @BindView(R.id.last_month_amount)
    TextView last_month_amount;
    @BindView(R.id.this_month_amount)
    TextView this_month_amount;
    @BindView(R.id.sale_amount)
    TextView sale_amount;
    @BindView(R.id.deal_amount)
    TextView deal_amount;
    @BindView(R.id.expected_commission)
    TextView expected_commission;
    @BindView(R.id.iv_goback)
    ImageView ivGoback;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.ly_title_bar)
    RelativeLayout lyTitleBar;
    @BindView(R.id.withdrawal_details_tv)
    TextView withdrawalDetailsTv;
    @BindView(R.id.with_drawable_cash_text)
    TextView withDrawableCashText;
    @BindView(R.id.ly_amount_num)
    LinearLayout lyAmountNum;
    /**
     * Enabled only after a successful account reply with a positive balance.
     */
    @BindView(R.id.withdrawal_button)
    Button withdrawalButton;
    @BindView(R.id.top)
    RelativeLayout top;
    @BindView(R.id.distribution_details_tv)
    TextView distributionDetailsTv;
    @BindView(R.id.ly_commission_revenues)
    CardView lyCommissionRevenues;
    @BindView(R.id.reminder)
    TextView reminder;
    @BindView(R.id.ly_sale_amount)
    LinearLayout lySaleAmount;
    @BindView(R.id.ly_deal_amount)
    LinearLayout lyDealAmount;
    @BindView(R.id.ly_expected_commission)
    LinearLayout lyExpectedCommission;
    @BindView(R.id.team_leader_performance)
    CardView teamLeaderPerformance;
    @BindView(R.id.collapsingToolbar)
    CollapsingToolbarLayout collapsingToolbar;
    @BindView(R.id.tv_order_more)
    TextView tvOrderMore;
    @BindView(R.id.today_order)
    CardView todayOrder;
    @BindView(R.id.ly_tab_order)
    CardView lyTabOrder;
    @BindView(R.id.appBar)
    AppBarLayout appBar;
    @BindView(R.id.vi_order_list)
    ViewPager viOrderList;
    @BindView(R.id.coordinator_root)
    CoordinatorLayout coordinatorRoot;

    /** The balance that can be cashed out, as shown; handed to the cash-out page as its limit. */
    private String mBalance = "0";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_commission_management;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the page becomes visible, so the status bar styling is applied again
        // after returning from another page.
        ImmersionBar.with(this).titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
        // Coming back from a cash-out shows the new balance.
        if (amount_num != null) getCommissionAccount();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Titles come from PERIODS in order, so a tab's position equals the type sent to
        // getCaptainResult; for example, tapping 本月 at position 2 asks for type 2.
        ArrayList<CustomTabEntity> periods = new ArrayList<>();
        for (String title : PERIODS) periods.add(new TabEntity(title));
        mInnerTabLy.setTabData(periods);
        mInnerTabLy.setOnTabSelectListener(new OnSimpleTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                getCaptainResult(position);
            }
        });
        // A limit at least as large as the page count keeps every order page alive, so switching
        // tabs does not rebuild them.
        viOrderList.setOffscreenPageLimit(ORDER_TABS.length);
        viOrderList.setAdapter(new QuickPagerAdapter(getChildFragmentManager(), getOrderFragments()));
        // The adapter has to be set before this call because the tabs are created from its pages;
        // renaming them can only happen afterwards.
        OrderTabLy.setupWithViewPager(viOrderList);
        // Also bounded by getTabCount, so getTabAt never returns null if the adapter has fewer
        // pages than there are titles.
        for (int i = 0; i < ORDER_TABS.length && i < OrderTabLy.getTabCount(); i++) {
            OrderTabLy.getTabAt(i).setText(ORDER_TABS[i]);
        }
        // The three loads are independent and may finish in any order; results start on period 0
        // to match the first tab.
        getCommissionAccount();
        getEstimateCommission();
        getCaptainResult(0);
    }

    /**
     * Builds one OrderChildFragment per ORDER_TABS entry, marks each with the commission-manager
     * type and gives it its index as the position it reads, so this list must stay in step with
     * ORDER_TABS.
     */
    private List<Fragment> getOrderFragments() {
        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < ORDER_TABS.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt(OrderChildFragment.ZITI_TYPE, OrderChildFragment.TYPE_COMMISSION_MANAGER);
            bundle.putInt(OrderChildFragment.ZITI_POS, i);
            OrderChildFragment child = new OrderChildFragment();
            child.setArguments(bundle);
            fragments.add(child);
        }
        return fragments;
    }

    @OnClick({R.id.iv_goback, R.id.withdrawal_details_tv, R.id.withdrawal_button, R.id.distribution_details_tv,
            R.id.tv_order_more})
    void onClick(View view) {
        // Every id handled here must also be listed in the @OnClick annotation above, or its
        // clicks never reach this method.
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.withdrawal_details_tv:
                start(new WithdrawalDetails());
                break;
            case R.id.withdrawal_button:
                // Hands over mBalance as last shown, which is still "0" if no account request has
                // succeeded yet.
                start(WithdrawCashFragment.newInstance(mBalance));
                break;
            case R.id.distribution_details_tv:
                start(new DistributionDetailsFragment());
                break;
            case R.id.tv_order_more:
                start(new GroupSaleOrderFragment());
                break;
            default:
                break;
        }
    }

    /** The commission account: the balance that can be cashed out now. */
    private void getCommissionAccount() {
        Map<String, Object> params = new HashMap<>();
        // Fixed companyId value, the same one getCaptainResult sends.
        params.put("companyId", "2100001");
        RetrofitClient.getInstance().getNewApiService().getCommissionAccount(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    WithdrawalAmountBean.Data data = bean.getData();
                    // A code other than "0", or missing data, shows the server message and leaves
                    // the previous balance and button state untouched.
                    if (!"0".equals(bean.getCode()) || data == null) {
                        showToast(bean.getMessage());
                        return;
                    }
                    // The formatted text is stored in mBalance, so the cash-out page receives
                    // exactly what the user sees.
                    mBalance = String.valueOf(PriceUtils.formatPrice(data.getBalanceAmount(), false));
                    amount_num.setText(mBalance);
                    // Nothing to cash out: the button stays off.
                    withdrawalButton.setEnabled(data.getBalanceAmount() > 0);
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /** The commission expected for this month and last month. */
    private void getEstimateCommission() {
        // The transform maps the raw reply to LastMonthThisMonthBean, which the subscriber reads
        // directly; errors only reach the log and leave both amounts unchanged.
        RetrofitClient.getInstance().getNewApiService().getEstimateCommission()
                .map(new ResultCodeTransformFunction<LastMonthThisMonthBean>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    last_month_amount.setText(PriceUtils.formatPrice(bean.getPreviousMonth(), false));
                    this_month_amount.setText(PriceUtils.formatPrice(bean.getThisMonth(), false));
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /** The leader's results for a period (0 today, 1 yesterday, 2 this month, 3 total). */
    private void getCaptainResult(int type) {
        // type is the tab position, 0 to 3; a single reply fills the sales amount, deal count and
        // expected commission together.
        RetrofitClient.getInstance().getNewApiService().getCaptainResult(type, "2100001")
                .map(new ResultCodeTransformFunction<GroupAchievementBean>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    sale_amount.setText(PriceUtils.formatPrice(bean.getAmount(), false));
                    // The deal count is an int shown as plain text, without price formatting.
                    deal_amount.setText(String.valueOf(bean.getNum()));
                    expected_commission.setText(PriceUtils.formatPrice(bean.getEstimateCommission(), false));
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }
}
