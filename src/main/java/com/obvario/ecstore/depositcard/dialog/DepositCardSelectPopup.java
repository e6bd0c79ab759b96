/*
 * Shows a bottom popup listing the member's stored-value cards, lets the user tick up to five of
 * them and works out how much each ticked card deducts toward `money`. The constructor calls
 * initViews, which calls loadCardList; that either uses the cached member info or first fetches it
 * through queryMemberInfo, then mzkList fills the adapter. Each row tap toggles the item's
 * isSelect flag, updates mSelectInfosArr and calls changeEnableSelect, which recomputes every
 * item's canSelect flag and the deductAmount of each selected card. confirm and cancelAllSelect
 * report results through mCallBack, which the caller must set before either runs.
 */
package com.obvario.ecstore.depositcard.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sobot.chat.utils.ToastUtil;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.depositcard.bean.DepositCardItemBean.TykList;
import com.obvario.ecstore.depositcard.fragment.DepositBindCardFragment;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.bean.MemberInfoBean;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class DepositCardSelectPopup extends BasePopupWindow {
    /**
     * The list the adapter shows, replaced on each successful load. The isSelect and canSelect
     * flags on its items are the selection state that the rows draw.
     */
    List<TykList> mInfosArr = new ArrayList<>();
    /**
     * Selected cards in tap order. They are the same objects as in mInfosArr, so a deductAmount
     * written here is also seen through the list, and the row handler keeps the count at five or
     * fewer.
     */
    ArrayList<TykList> mSelectInfosArr = new ArrayList<>();

    DepositCardItemAdapter depositCardItemAdapter;

    /**
     * The amount to cover. Once the selected balances reach it, no further card can be ticked, and
     * the deductions are capped so they add up to at most this value.
     */
    public double money;

    /**
     * Holds the result of the last changeEnableSelect check; cancelAllSelect resets it to true.
     */
    Boolean canSelectCard = true;

    BaseFragment mFragment;

    public DepositCardSelectPopup(BaseFragment fragment, Context context, double money) {
        super(context);
        mFragment = fragment;
        this.money = money;

        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        initViews();
    }

    public CardCallBack mCallBack;

    /**
     * Adds up each card's deductAmount rather than its balance, so the reported total already
     * includes the caps from changeEnableSelect. For example, balances 30 and 80 with money 100
     * give 30 + 70 = 100. With nothing selected it returns early and the popup stays open.
     */
    public void confirm() {
        if (mSelectInfosArr.size() == 0) return;

        double sum = 0;
        for (int i = 0; i < mSelectInfosArr.size(); i++) {
            sum += Double.valueOf(mSelectInfosArr.get(i).deductAmount);
        }
        mCallBack.cardConfirmCallBack(mSelectInfosArr, sum);
        dismiss();
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.deposit_card_select_popup);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the content up from one full height below into place over 400 ms; the dismiss
        // animation below reverses this.
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1, 400);
    }

    /**
     * Runs from the constructor, so wiring the buttons and the first card load both happen when
     * the popup is created.
     */
    private void initViews() {
        findViewById(R.id.close).setOnClickListener(onClickListener);
        findViewById(R.id.bind_card).setOnClickListener(onClickListener);
        findViewById(R.id.confirm).setOnClickListener(onClickListener);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv_card_list);
        // Starts with no data, so the empty view shows until mzkList delivers a list.
        depositCardItemAdapter = new DepositCardItemAdapter(null);
        depositCardItemAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds the transparent 8dp spacing only if no decoration is present yet, so the gaps are
        // never doubled.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new HorizontalDividerItemDecoration
                    .Builder(getContext())
                    .showFirstDivider()
                    .showLastDivider()
                    .sizeResId(R.dimen.dp_8)
                    .colorResId(R.color.color_transparent)
                    .build());
        }
        recyclerView.setAdapter(depositCardItemAdapter);
        loadCardList();
    }

    View.OnClickListener onClickListener = (v) -> {
        int i = v.getId();
        if (i == R.id.confirm) {
            confirm();
        } else if (i == R.id.close) {
            dismiss();
        } else if (i == R.id.bind_card) {
            mFragment.start(new DepositBindCardFragment());
        }
    };

    /**
     * Uses the cid from the cached member info when it is available; otherwise it fetches the
     * member info first, and that request then starts the card load.
     */
    private void loadCardList() {
        MemberInfoBean memberInfoBean = AccountHelper.getInstance().getMemberInfo();
        if (memberInfoBean == null || memberInfoBean.getData() == null) {
            queryMemberInfo();
        } else {
            mzkList(memberInfoBean.getData().getCid());
        }
    }

    private void queryMemberInfo() {
        DialogUtil.showLoadingDialog(getContext());

        Map<String, String> params = new HashMap<>();
        // Looks the member up by the mobile number saved in preferences, falling back to an empty
        // string if none is stored.
        params.put("idKeyWord", CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.mobile", ""));
        params.put("idType", "2");
        RetrofitClient.getInstance()
                .getNewApiService()
                .queryMemberInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(memberInfoBean -> {
                    DialogUtil.dismissLoadingDialog();
                    // Caches and uses the result only when it has data. Otherwise nothing more is
                    // loaded.
                    if (memberInfoBean != null && memberInfoBean.getData() != null){
                        AccountHelper.getInstance().setMemberInfo(memberInfoBean);
                        mzkList(memberInfoBean.getData().getCid());
                    }
                }, (e) -> {
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(e, e.getMessage());
                });
    }

    /**
     * Shows the loading dialog while the card list for this customer id is fetched with fixed
     * arguments. On success it replaces mInfosArr and the adapter data. On error it only closes
     * the dialog and leaves the list as it was.
     */
    private void mzkList(String customerId) {
        DialogUtil.showLoadingDialog(getContext());
        RetrofitClient.getInstance()
                .getNewApiService()
                .mzkList(customerId, "Y", "1", "99")
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((data) -> {
                    DialogUtil.dismissLoadingDialog();
                    mInfosArr = data.getTykList();
                    depositCardItemAdapter.setNewData(mInfosArr);
                }, (e) -> {
                    DialogUtil.dismissLoadingDialog();
                });
    }


    /**
     * Binds one card row: the split balance text, a background chosen by card type and a tick icon
     * from the item's flags. Row taps edit the shared selection.
     */
    class DepositCardItemAdapter extends BaseQuickAdapter<TykList, BaseViewHolderExt> {

        public DepositCardItemAdapter(List<TykList> bean) {
            super(R.layout.deposit_card_select_item, bean);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, TykList item) {
            TextView tv1 = helper.getView(R.id.balance_pre);
            TextView tv2 = helper.getView(R.id.balance_sub);
            // Splits the balance at the decimal point: "12.5" shows "￥12" and ".5", while "12" has
            // no fractional part and shows ".00".
            String[] balance = item.getYe().split("\\.");
            tv1.setText("\uFFE5" + balance[0]);
            tv2.setText("." + ((balance.length == 2) ? balance[1] : "00"));
            helper.setText(R.id.value, item.getMoney())
                    .setText(R.id.number, item.getTrack());


            ImageView cardback = helper.getView(R.id.card_select_back);
            int res;

            // Unknown card types fall through to the savings image.
            switch (item.getCardType()) {
                case TykList.CARD_TYPE_COUPON:
                    res = R.mipmap.my_entity_cards_0407;
                    break;
                case TykList.CARD_TYPE_DISCOUNT:
                    res = R.mipmap.my_entity_cards_0408;
                    break;
                case TykList.CARD_TYPE_SAVINGS:
                default:
                    res = R.mipmap.my_entity_cards_0406;
                    break;
            }
            cardback.setBackground(mContext.getResources().getDrawable(res));


            // A card that cannot be selected gets the tick_d icon whatever its isSelect value;
            // otherwise the icon shows selected or unselected.
            res = R.mipmap.tick_d;
            if (item.canSelect) {
                res = item.isSelect ? R.mipmap.tick_s : R.mipmap.tick_n;
            }
            helper.setImageDrawable(R.id.card_select_image, mContext.getResources().getDrawable(res));

            // 行点击事件
            helper.setOnClickListener(R.id.ly_item, (v) -> {
                if (!item.canSelect) {
                    return;
                }

                // Deselects by rebuilding the list without any entry whose track matches, so every
                // card with that track number is dropped, not only this object.
                if (item.isSelect) {
                    ArrayList<TykList> fileted = new ArrayList<>();
                    for (int i = 0; i < mSelectInfosArr.size(); i++) {
                        if (!mSelectInfosArr.get(i).getTrack().equals(item.getTrack())) {
                            fileted.add(mSelectInfosArr.get(i));
                        }
                    }
                    mSelectInfosArr.clear();
                    mSelectInfosArr.addAll(fileted);
                    item.isSelect = false;

                    changeEnableSelect();
                    depositCardItemAdapter.notifyDataSetChanged();

                } else {
                    // The check runs before adding, so a sixth tap is refused with a toast and the
                    // count stays at most five.
                    if (mSelectInfosArr.size() == 5) {
                        ToastUtil.showToast(mContext, "已选卡超过5张");
                        return;
                    }
                    item.isSelect = true;
                    mSelectInfosArr.add(item);
                    changeEnableSelect();
                    depositCardItemAdapter.notifyDataSetChanged();
                }
            });

        }
    }

    /**
     * Called after every toggle. The first pass totals the balances of the selected items; the
     * second pass enables or disables every unselected item; the last part assigns deductAmount to
     * the selected cards in tap order so that the total does not exceed money.
     */
    public void changeEnableSelect() {
        // 1 更新是否可点击
        double selectedValue = 0;
        for (int i = 0; i < mInfosArr.size(); i++) {
            TykList item = mInfosArr.get(i);
            if (!item.isSelect) continue;
            selectedValue += Double.valueOf(item.getYe());
        }

        // With money 100 and selected balances 60 and 50, the total is 110, which is not below
        // 100, so every unselected card becomes untickable until one is removed.
        canSelectCard = selectedValue < money;
        for (int i = 0; i < mInfosArr.size(); i++) {
            TykList item = mInfosArr.get(i);
            if (item.isSelect) continue;
            item.canSelect = canSelectCard;
        }

        if (mSelectInfosArr.size() == 0) {
            return;
        } else if (mSelectInfosArr.size() == 1) {
            TykList item = mSelectInfosArr.get(0);
            // A single card deducts its balance or money, whichever is smaller. Balance "150" with
            // money 100 gives "100.0", because the double is turned into a string.
            item.deductAmount = Double.valueOf(item.getYe()) < money ? item.getYe() : money + "";
        } else {
            BigDecimal sum = BigDecimal.ZERO;
            for (int i = 0; i < mSelectInfosArr.size(); i++) {
                TykList item = mSelectInfosArr.get(i);
                // Every card except the last deducts its full balance; the last deducts the
                // smaller of its balance and what remains. With money 100 and balances 30, 50, 40,
                // the deductions are 30, 50 and "20.0".
                if (i == mSelectInfosArr.size() - 1) {
                    double balance = BigDecimal.valueOf(money).subtract(sum).doubleValue();
                    item.deductAmount = Double.valueOf(item.getYe()) < balance ? item.getYe() : balance + "";
                } else {
                    item.deductAmount = item.getYe();
                    sum = sum.add(BigDecimal.valueOf(Double.valueOf(item.getYe())));
                }
            }
        }
    }

    /**
     * Clears the selection and every item's flags, then reports an empty list with sum 0. It does
     * not refresh the adapter.
     */
    public void cancelAllSelect() {
        mSelectInfosArr.clear();
        canSelectCard = true;
        for (int i = 0; i < mInfosArr.size(); i++) {
            TykList item = mInfosArr.get(i);
            item.canSelect = true;
            item.isSelect = false;
        }
        mCallBack.cardConfirmCallBack(new ArrayList<>(), 0);
    }

    /**
     * Receives the selected cards with their total deduction, or an empty list with 0 after a
     * cancel.
     */
    public interface CardCallBack {
        void cardConfirmCallBack(ArrayList<TykList> data, double sumMoney);
    }
}
