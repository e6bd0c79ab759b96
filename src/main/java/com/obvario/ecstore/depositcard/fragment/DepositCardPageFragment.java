// Own class missing from the first commit (its callers MemberCodeFragment and UserCenterFragment
// start it; the file at this path held the OLD version's page, now in depositcard/fragment/old):
// the live deposit ("mzk") card page. Two tabs list the member's usable cards and the used-up
// ones (mzkList, status Y / N); a card shows its pay code (DepositCardCodeDialog) and its bill
// (DepositCardBillDialog); the bottom button binds another card (DepositBindCardFragment), after
// which the list is loaded again.
package com.obvario.ecstore.depositcard.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.depositcard.bean.DepositCardItemBean.TykList;
import com.obvario.ecstore.depositcard.dialog.DepositCardBillDialog;
import com.obvario.ecstore.depositcard.dialog.DepositCardCodeDialog;
import com.obvario.ecstore.event.DepositBindSuccessEvent;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.bean.MemberInfoBean;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.trello.rxlifecycle3.android.FragmentEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import timber.log.Timber;

/**
 * mType is shared between selectTab and the list callback, and the callback uses it to drop
 * responses for a tab that is no longer selected.
 */
public class DepositCardPageFragment extends BaseFragment {

    /** The tabs: usable cards, and cards used up or expired. */
    public final static int TYPE_CAN_USE = 0;
    /**
     * DepositCardListViewFragment compares its own type with TYPE_CAN_USE to decide on the refresh
     * layout, load-more and event reloads.
     */
    public final static int TYPE_CANT_USE = 1;

    private int mType = TYPE_CAN_USE;
    private TextView mCanUseTab;
    private TextView mCantUseTab;
    private CardAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.deposit_card_page_fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Keeps the title bar clear of the status bar and uses dark status bar text, reapplied
        // each time the page becomes visible.
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar).statusBarDarkFont(true)
                .statusBarColor(R.color.color_transparent).init();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Guarded like the list fragment, because EventBus rejects a second registration of the
        // same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        findViewById(R.id.iv_goback).setOnClickListener(v -> pop());
        // The binding page does not return a result here. The reload comes through
        // DepositBindSuccessEvent.
        findViewById(R.id.add_card_bottom).setOnClickListener(v -> start(new DepositBindCardFragment()));
        mCanUseTab = findViewById(R.id.tab_can_use);
        mCantUseTab = findViewById(R.id.tab_cant_use);
        mCanUseTab.setOnClickListener(v -> selectTab(TYPE_CAN_USE));
        mCantUseTab.setOnClickListener(v -> selectTab(TYPE_CANT_USE));

        RecyclerView list = findViewById(R.id.rv_card_list);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new CardAdapter();
        mAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
        // Both clickable areas are registered in CardAdapter.convert. The null check covers a
        // position with no item.
        mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            TykList card = mAdapter.getItem(position);
            if (card == null) return;
            if (view.getId() == R.id.card_code_layout) {
                // This dialog receives null where the list fragment passes the entered pay
                // password.
                new DepositCardCodeDialog(getContext(), card, null).show();
            } else if (view.getId() == R.id.card_bill_show) {
                new DepositCardBillDialog(getContext(), card).show();
            }
        });
        list.setAdapter(mAdapter);
        // Makes the first request and sets the tab highlight.
        selectTab(TYPE_CAN_USE);
    }

    @Override
    public void onDestroy() {
        // Unregisters before the base teardown.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /** A card was bound: the usable list is loaded again. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepositBindSuccessEvent(DepositBindSuccessEvent event) {
        // Switches to the usable tab even while the other tab is shown, so the new card is
        // visible.
        selectTab(TYPE_CAN_USE);
    }

    private void selectTab(int type) {
        mType = type;
        mCanUseTab.setSelected(type == TYPE_CAN_USE);
        mCantUseTab.setSelected(type == TYPE_CANT_USE);
        // The selected tab gets "#FC3D46" and the other gets "#333333".
        mCanUseTab.setTextColor(Color.parseColor(type == TYPE_CAN_USE ? "#FC3D46" : "#333333"));
        mCantUseTab.setTextColor(Color.parseColor(type == TYPE_CANT_USE ? "#FC3D46" : "#333333"));
        loadCardList();
    }

    /** The member's cid comes from the cached member info, fetched first when there is none. */
    private void loadCardList() {
        // The server's status parameter: "Y" for usable cards and "N" for the rest. The same
        // mapping is checked again when the response arrives.
        String status = mType == TYPE_CAN_USE ? "Y" : "N";
        MemberInfoBean cached = AccountHelper.getInstance().getMemberInfo();
        Observable<MemberInfoBean> member;
        // Cached member info is used only when it has data, because the cid is read from
        // getData().
        if (cached != null && cached.getData() != null) {
            member = Observable.just(cached);
        } else {
            Map<String, String> params = new HashMap<>();
            // The mobile number saved in preferences identifies the member, with an empty string
            // when none is saved.
            params.put("idKeyWord", CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.mobile", ""));
            params.put("companyId", "2100001");
            params.put("idType", "2");
            // The fetched info is cached, so later loads skip this request.
            member = RetrofitClient.getInstance().getNewApiService().queryMemberInfo(params)
                    .doOnNext(info -> AccountHelper.getInstance().setMemberInfo(info));
        }
        showLoading();
        // One request with page "1" and size "500" fetches the whole list. This page has no
        // paging.
        member.flatMap(info -> RetrofitClient.getInstance().getNewApiService()
                        .mzkList(info.getData().getCid(), status, "1", "500")
                        .map(new ResultCodeTransformFunction<>()))
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    // Without this check, a slow response for an earlier tab would overwrite the
                    // list of the tab now shown.
                    if (!status.equals(mType == TYPE_CAN_USE ? "Y" : "N")) return; // another tab was chosen meanwhile
                    List<TykList> cards = bean.getTykList();
                    mAdapter.setNewData(cards);
                    if (mType == TYPE_CAN_USE) {
                        // Only the usable tab's label shows a count. A null list counts as 0.
                        mCanUseTab.setText("可用卡(" + (cards == null ? 0 : cards.size()) + "张)");
                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                    // Errors are logged and shown as a toast, and the list keeps its previous
                    // content.
                    ToastUtil.alert(getContext(), throwable.getMessage());
                });
    }

    private static class CardAdapter extends BaseQuickAdapter<TykList, BaseViewHolderExt> {

        CardAdapter() {
            // The list starts empty, and data arrives through setNewData in loadCardList.
            super(R.layout.deposit_card_item_view, null);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, TykList item) {
            int back;
            // Any card type other than coupon or discount gets the savings background.
            switch (item.getCardType()) {
                case TykList.CARD_TYPE_COUPON:
                    back = R.mipmap.my_entity_cards_0407;
                    break;
                case TykList.CARD_TYPE_DISCOUNT:
                    back = R.mipmap.my_entity_cards_0408;
                    break;
                default:
                    back = R.mipmap.my_entity_cards_0406;
                    break;
            }
            helper.getView(R.id.card_back).setBackgroundResource(back);
            // "120.5" shows as "￥120" and ".5"; "120" as "￥120" and ".00".
            String[] balance = String.valueOf(item.getYe()).split("\\.");
            // A card without a type name gets the default title.
            helper.setText(R.id.card_title, item.getTypeName() == null ? "通用储值卡" : item.getTypeName())
                    .setText(R.id.balance_pre, "\uFFE5" + balance[0])
                    .setText(R.id.balance_sub, "." + (balance.length == 2 ? balance[1] : "00"))
                    .setText(R.id.card_number, "NO." + item.getTrack())
                    .addOnClickListener(R.id.card_code_layout, R.id.card_bill_show);
        }
    }
}
