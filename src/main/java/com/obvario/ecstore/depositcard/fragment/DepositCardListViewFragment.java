/*
 * Shows one member's deposit cards as a paged list, where the type passed to setType picks what is
 * loaded and how the list behaves. For the usable type, initialize starts a first-page load,
 * registers for DepositCardEvent, and enables pull-to-refresh and load-more. For other types it
 * only sets an empty adapter and makes no request here. Every load goes through loadCardList: its
 * task callback appends to or replaces mInfosArr, advances or rolls back mCurPage, and creates the
 * adapter on the first result. Tapping a card checks that a pay password is set, asks for it once,
 * and then opens the card code dialog.
 */
package com.obvario.ecstore.depositcard.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.ListViewFragment;
import com.obvario.ecstore.depositcard.api.DepositCardListTask;
import com.obvario.ecstore.depositcard.api.DepositCardQRcodeTask;
import com.obvario.ecstore.depositcard.api.GetSetPayPasswordTask;
import com.obvario.ecstore.depositcard.dialog.DepositCardBillDialog;
import com.obvario.ecstore.depositcard.dialog.DepositCardCodeDialog;
import com.obvario.ecstore.depositcard.dialog.DepositCardPasswordDialog;
import com.obvario.ecstore.depositcard.dialog.DepositSetPasswordDialog;
import com.obvario.ecstore.depositcard.model.DepositCardModel;
import com.obvario.ecstore.event.DepositCardEvent;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;
import com.obvario.ecstore.widget.viewHoler.ViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class DepositCardListViewFragment extends ListViewFragment {
    /**
     * Stays null for the usable type until the first successful load creates it, so each use below
     * checks for null.
     */
    DepositCardListAdapter mAdapter;
    /**
     * The running list request, kept so that a newer load can cancel it.
     */
    private DepositCardListTask mListTask;
    private int mType;
    /**
     * Pay password the user entered, reused for later cards until the server rejects it.
     */
    String mPayPassword;
    /**
     * The adapter reads this list and the task callback fills it, so both must keep the same index
     * order.
     */
    ArrayList<DepositCardModel> mInfosArr = new ArrayList<>();
    /**
     * Set to true once the server reports a pay password, after which taps skip that check.
     */
    Boolean mIsSetPayPassword = false;

    /**
     * Must be called before the view is built, because getContentRes, initialize, hasRefresh and
     * loadMoreEnable all read mType.
     */
    public void setType(int type) {
        mType = type;
    }

    @Override
    public int getContentRes() {
        // Only the usable type gets the layout with a refresh container, matching hasRefresh.
        if (hasRefresh()){
            return R.layout.deposit_card_list_refresh_fragment;
        }
        return R.layout.deposit_card_list_fragment;
    }

    @Override
    public void initialize(LayoutInflater inflater, ViewGroup group, Bundle savedInstanceState) {
        super.initialize(inflater, group, savedInstanceState);
        getContainer().setBackgroundColor(getColor(R.color.white));
        mListView.setBackgroundColor(getColor(R.color.white));
        mListView.setDivider(new ColorDrawable(Color.TRANSPARENT));
        // The transparent divider leaves a 20 px gap between cards.
        mListView.setDividerHeight(20);
        if (mType == DepositCardPageFragment.TYPE_CAN_USE){
            onReloadPage();
            // EventBus rejects a second registration of the same subscriber, so the check keeps a
            // repeated initialize from failing.
            if (!EventBus.getDefault().isRegistered(this))
                EventBus.getDefault().register(this);
        }else {
            mAdapter = new DepositCardListAdapter(mContext);
            mListView.setAdapter(mAdapter);
        }
    }

    @Override
    protected void onReloadPage() {
        if (isRefreshing()){
            onRefresh();
        }
        if (mAdapter != null && mAdapter.isLoadingMore()){
            mAdapter.loadMoreComplete(false);
        }
        if (mAdapter != null && mInfosArr != null){
            mInfosArr.clear();
            mAdapter.notifyDataSetChanged();
        }
        // mCurPage is reset before loading, because loadCardList sends mCurPage when no refresh is
        // running.
        mCurPage = App.HttpFirstPage;
        setPageLoading(true);
        loadCardList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepositCardEvent(DepositCardEvent depositCardEvent) {
        onReloadPage();
    }

    @Override
    public void onRefresh() {
        // onLoadMore has already advanced the page, so an interrupted load-more steps it back
        // before the refresh reloads page one.
        if (mAdapter !=null && mAdapter.isLoadingMore()){
            mCurPage --;
            mAdapter.loadMoreComplete(true);
        }
        loadCardList();
    }


    @Override
    public boolean hasRefresh() {
        return mType == DepositCardPageFragment.TYPE_CAN_USE;
    }

    @Override
    protected boolean showNavigationBar() {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
    }

    private class DepositCardListAdapter extends AbsListViewAdapter{
        public DepositCardListAdapter(Context context) {
            super(context);
            ImageView mEmptyImageView = getEmptyImageView();
            mEmptyImageView.setImageResource(R.drawable.address_empty);
            TextView textView = getEmptyTextView();
            // Text and image shown when the list has no cards.
            textView.setText("暂时没有储值卡数据");
            textView.setTextSize(18.f);
            textView.setTextColor(Color.parseColor("#717171"));
        }

        @Override
        public View getViewForIndexPath(int section, int rows, View convertView, ViewGroup parent) {
            if (convertView == null){
                convertView = LayoutInflater.from(mContext).inflate(R.layout.deposit_card_item_view, parent, false);
            }
            // The card is taken from mInfosArr at position section, so that list must not change
            // between a data-change notification and rendering.
            DepositCardModel cardModel = mInfosArr.get(section);
            LinearLayout cardLayout = (LinearLayout) ViewHolder.get(convertView, R.id.card_back);
            // These defaults remain when cardType matches none of the three cases.
            String title = "通用储值卡";
            int cardRes = R.drawable.my_entity_cards_0406;
            switch (cardModel.cardType){
                case DepositCardModel.CARD_TYPE_SAVINGS:{
                    title = "通用储值卡";
                    cardRes = R.drawable.my_entity_cards_0406;
                }
                break;
                case DepositCardModel.CARD_TYPE_COUPON:{
                    title = "通用提货券";
                    cardRes = R.drawable.my_entity_cards_0407;
                }
                break;
                case DepositCardModel.CARD_TYPE_DISCOUNT:{
                    title = "会员节9折卡";
                    cardRes = R.drawable.my_entity_cards_0408;
                }
                break;
            }
            Drawable backDrawable = mContext.getResources().getDrawable(cardRes);
            cardLayout.setBackground(backDrawable);

            TextView cardTitle = (TextView)ViewHolder.get(convertView, R.id.card_title);
            cardTitle.setText(title);

            TextView balancePre = (TextView)ViewHolder.get(convertView, R.id.balance_pre);
            TextView balanceSub = (TextView)ViewHolder.get(convertView, R.id.balance_sub);
            // The balance string is split at the dot: "35.8" shows "￥35" and ".8", and "35" shows
            // "￥35" and ".00". Any string with more than one dot also gets ".00".
            String[] cardMoney = cardModel.balance.split("\\.");
            balancePre.setText("￥" + cardMoney[0]);
            balanceSub.setText("." + (cardMoney.length == 2 ? cardMoney[1]: "00"));

            View cardCodeLayout = ViewHolder.get(convertView, R.id.card_code_layout);
            // The position goes into the tag so that a recycled row's listener reads the row it is
            // currently bound to.
            cardLayout.setTag(section);
            cardLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int selectIndex = (int)view.getTag();
                    // Once a password is known to exist, the server check is skipped. Until then
                    // every tap asks the server through GetSetPayPasswordTask.
                    if (mIsSetPayPassword) {
                        showCodeDialog(selectIndex);
                    }else {
                        GetSetPayPasswordTask getSetPayPasswordTask = new GetSetPayPasswordTask(mContext) {
                            @Override
                            public void isSetPayPassword(Boolean IsSet) {
                                if (IsSet) {
                                    mIsSetPayPassword = true;
                                    showCodeDialog(selectIndex);
                                }else {
                                    // With no pay password yet, the user is asked to set one and
                                    // no code is shown.
                                    DepositSetPasswordDialog setPasswordDialog = new DepositSetPasswordDialog(mContext);
                                    setPasswordDialog.show();
                                }
                            }
                        };
                        getSetPayPasswordTask.setShouldShowLoadingDialog(true);
                        getSetPayPasswordTask.start();
                    }
                }
            });
            CornerBorderDrawable codeDrawable = new CornerBorderDrawable();
            codeDrawable.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            codeDrawable.setCornerRadius(SizeUtil.pxFormDip(14.f, mContext));
            // Gives the code area a white background with a 14 dp corner radius.
            codeDrawable.attachView(cardCodeLayout);

            View billShow = ViewHolder.get(convertView, R.id.card_bill_show);
            billShow.setTag(section);
            billShow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Reads the position from the tag for the same recycling reason as the card
                    // tap, then opens that card's bill.
                    int tag = (int)view.getTag();
                    DepositCardModel cardModel = mInfosArr.get(tag);
                    DepositCardBillDialog cardBillDialog = new DepositCardBillDialog(mContext, cardModel.toTykList());
                    cardBillDialog.show();
                }
            });
            TextView cardNumber = (TextView)ViewHolder.get(convertView, R.id.card_number);
            cardNumber.setText("NO." + cardModel.number);
            return convertView;
        }

        @Override
        public int numberOfItemInSection(int i) {
            return mInfosArr.size();
        }
        @Override
        public void onLoadMore() {
            // The page is advanced before the request. A failed load or an interrupting refresh
            // steps it back.
            mCurPage ++;
            loadCardList();
        }

        @Override
        public boolean loadMoreEnable() {
            // Only the usable type pages. Other types never offer load-more.
            return mType == DepositCardPageFragment.TYPE_CAN_USE;
        }
    }
    /**
     * Cancels any running request first, so only the newest response updates mInfosArr and
     * mCurPage.
     */
    private void loadCardList(){
        if (mListTask != null)
            mListTask.cancel();
        mListTask = new DepositCardListTask(mContext){
            @Override
            public void getDepositCardSuccess(ArrayList<DepositCardModel> arr, int total) {
                // A refresh replaces the list with the fresh first page, and any other load
                // appends the new page.
                if (mInfosArr != null && !isRefreshing()){
                    mInfosArr.addAll(arr);
                }else {
                    mInfosArr = arr;
                }
                if (mAdapter != null){
                    // The argument says whether more remain. For example, 20 cards shown of a
                    // total of 45 passes true, and 45 of 45 passes false.
                    mAdapter.loadMoreComplete(mInfosArr.size() < total);
                    if (isRefreshing()){
                        DepositCardListViewFragment.this.mCurPage = App.HttpFirstPage;
                        stopRefresh();
                    }
                }else {
                    // The first successful result creates and attaches the adapter, which is why
                    // the empty view only appears after a load.
                    mAdapter = new DepositCardListAdapter(mContext);
                    mAdapter.loadMoreComplete(mInfosArr.size() < total);
                    mListView.setAdapter(mAdapter);
                }
                setPageLoading(false);
            }
            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                // A failed refresh only stops the spinner and leaves the list and page as they
                // were.
                if (isRefreshing()){
                    stopRefresh();
                    return;
                }
                if (mAdapter !=null && mAdapter.isLoadingMore()){
                    // Undoes onLoadMore's page increment so that a retry asks for the same page
                    // again.
                    DepositCardListViewFragment.this.mCurPage --;
                    mAdapter.loadMoreFail();
                }else {
                    setPageLoadFail(true);
                }
            }
        };
        mListTask.type = mType;
        // A refresh always asks for the first page, whatever mCurPage holds.
        mListTask.setPage(isRefreshing() ? App.HttpFirstPage : mCurPage);
        mListTask.start();
    }

    /**
     * Without a cached password, it collects the password and first calls DepositCardQRcodeTask,
     * opening the code dialog only on success. With a cached password, it opens the dialog
     * directly.
     */
    void showCodeDialog(int selectIndex){
        final DepositCardModel selectModel = mInfosArr.get(selectIndex);
        if (TextUtils.isEmpty(mPayPassword)){
            DepositCardPasswordDialog passwordDialog = new DepositCardPasswordDialog(mContext);
            passwordDialog.mCallBack = new DepositCardPasswordDialog.InputFinishCallBack() {
                @Override
                public void passwordInput(final String password) {
                    // Cached before the request, so a wrong entry stays cached until the error
                    // check below clears it.
                    mPayPassword = password;
                    DepositCardQRcodeTask qrcodeTask = new DepositCardQRcodeTask(mContext){
                        @Override
                        public void getDepositCardQRCodeSuccess(String url, String number) {
                            DepositCardCodeDialog cardCodeDialog = new DepositCardCodeDialog(mContext, selectModel.toTykList(), password);
                            cardCodeDialog.show();
                        }

                        @Override
                        public boolean resultFromJSONObject(JSONObject jsonObj) {
                            boolean success = super.resultFromJSONObject(jsonObj);
                            // When the server's error message carries the wrong-password text, the
                            // cache is cleared so the next tap asks again. Other failures keep it.
                            if ((!success) && jsonObj.optString("msg").contains("密码不正确")){
                                mPayPassword = "";
                            }
                            return success;
                        }
                    };
                    qrcodeTask.number = selectModel.number;;
                    qrcodeTask.payPassword = mPayPassword;
                    qrcodeTask.setShouldAlertErrorMsg(true);
                    qrcodeTask.setShouldShowLoadingDialog(true);
                    qrcodeTask.start();
                }
            };
            passwordDialog.show();
        }else {
            // The cached password goes straight to the dialog without another QR code request.
            DepositCardCodeDialog cardCodeDialog = new DepositCardCodeDialog(mContext, selectModel.toTykList(), mPayPassword);
            cardCodeDialog.show();
        }
    }
}
