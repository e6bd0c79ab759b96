// The OLD version's deposit card page. It stood at depositcard/fragment/DepositCardPageFragment.java,
// where the live page (missing from the first commit) belongs, so it was moved here unchanged but for
// this package line and the imports of its former package.
package com.obvario.ecstore.depositcard.fragment.old;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.PageFragment;
import com.obvario.ecstore.depositcard.fragment.DepositBindCardFragment;
import com.obvario.ecstore.depositcard.fragment.DepositCardListViewFragment;
import com.obvario.ecstore.event.DepositCardEvent;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.features.bean.Account;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Two-tab page listing usable cards and used-up or expired cards. It listens on EventBus so the
 * first tab's count can be refreshed after card changes.
 */
public class DepositCardPageFragment extends PageFragment {
    /**
     * These values equal the tab positions, because getFragments passes each index i to setType.
     */
    public final static int TYPE_CAN_USE = 0;
    public final static int TYPE_CANT_USE = 1;


    @Override
    public String[] getTitles() {
        // The first tab's title is built from the account's general card count.
        Account.DepositCardInfo depositCardInfo = AccountHelper.getInstance().getAccount().getGeneralCard();
        // "$NUM$" is a placeholder replaced below; for example, a p_count of 3 gives "可用卡(3张)".
        String canUseTitle = new StringBuilder().append("可用卡($NUM$张)").toString();
        String cantUseTitle = "已用完卡(过期卡)";
        // With no card info the count shows as 0.
        if (depositCardInfo == null){
            canUseTitle = canUseTitle.replace("$NUM$", "0");
        }else {
            canUseTitle = canUseTitle.replace("$NUM$", String.valueOf(depositCardInfo.getP_count()));
        }
        return new String[] {
                canUseTitle, cantUseTitle
        };
    }

    @Override
    public Fragment[] getFragments() {
        // Must match the two titles returned by getTitles, one list fragment per tab.
        int count = 2;
        Fragment[] fragments = new Fragment[count];
        for (int i = 0; i < count; i++) {
            DepositCardListViewFragment depositCardListViewFragment = new DepositCardListViewFragment();
            depositCardListViewFragment.setType(i);
            fragments[i] = depositCardListViewFragment;
        }
        return fragments;
    }

    /**
     * Runs on the main thread because it edits a tab title view. It re-reads p_count from the
     * account at event time.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepositCardEvent(DepositCardEvent depositCardEvent) {
        Account.DepositCardInfo depositCardInfo = AccountHelper.getInstance().getAccount().getGeneralCard();
        if (depositCardInfo == null){
            mTabLayout.getTitleView(0).setText("可用卡(1张)");
        }else {
            mTabLayout.getTitleView(0).setText("可用卡(" + depositCardInfo.getP_count() +"张)");
        }
    }

    @Override
    protected void initialize(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        super.initialize(inflater, viewGroup, savedInstanceState);
        setTitle("通用储值卡");
        // The isRegistered check prevents a second registration, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        setTabLayoutHeight(40.f);
        mTabLayout.setTextsize(15.f);
        mTabLayout.setDividerColor(getColor(R.color.color_e8e8e8));
        mTabLayout.setDividerWidth(0.5f);
        mTabLayout.setDividerPadding(12.f);
        mTabLayout.setTabPadding(0.f);

        // The window width passed through dipFromPx is halved, so each of the two tabs gets half
        // of it; for example, 360 gives 180 per tab.
        float width = SizeUtil.dipFromPx(SizeUtil.getWindowWidth(mContext), mContext);
        mTabLayout.setTabWidth(width / 2.f);
        // Shows the bottom add-card bar; its button opens the bind-card screen.
        View contentView = findViewById(R.id.add_card_bottom_layout);
        contentView.setVisibility(View.VISIBLE);
        View bottomView = findViewById(R.id.add_card_bottom);
        bottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(DepositBindCardFragment.class);
            }
        });
        // The add button gets a red background with 5 dp rounded corners.
        CornerBorderDrawable bottomDrawable = new CornerBorderDrawable();
        bottomDrawable.setBackgroundColor(mContext.getResources().getColor(R.color.card_red_color));
        bottomDrawable.setCornerRadius(SizeUtil.pxFormDip(5.f, mContext));
        bottomDrawable.attachView(bottomView);
        // Called after every tab setting above has been applied.
        reloadTabLayout();
    }


}
