/*
 * Bottom-sheet dialog that lists the user's deposit cards page by page, lets them tick up to five,
 * and hands the chosen card numbers plus a pay password to the owner through CardCallBack.
 * loadCardList fetches pages into mInfosArr, the inner adapter draws that list and drives paging
 * and ticking, and changeEnableSelect disables the unticked cards once the ticked balances reach
 * the amount in money. Confirming checks whether a pay password is set, then either asks for it or
 * opens DepositSetPasswordDialog. While started, the dialog listens on EventBus and reloads from
 * page one on each DepositCardEvent. money must hold a numeric string before the first tick, since
 * changeEnableSelect parses it.
 */
package com.obvario.ecstore.depositcard.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.depositcard.api.DepositCardListTask;
import com.obvario.ecstore.depositcard.api.GetSetPayPasswordTask;
import com.obvario.ecstore.depositcard.fragment.DepositBindCardFragment;
import com.obvario.ecstore.depositcard.model.DepositCardModel;
import com.obvario.ecstore.event.DepositCardEvent;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;
import com.obvario.ecstore.widget.viewHoler.ViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DepositCardSelectDialog extends BaseDialog implements View.OnClickListener {

    /**
     * All loaded cards across pages; each model's isSelect and canSelect flags are the state the
     * adapter draws and the confirm button reads.
     */
    ArrayList<DepositCardModel> mInfosArr = new ArrayList<>();
    /**
     * Ticked cards in tick order; its size enforces the five-card limit.
     */
    ArrayList<DepositCardModel> mSelectInfosArr = new ArrayList<>();
    /**
     * 1-based page of the latest request; onLoadMore raises it and a failed load-more lowers it
     * back.
     */
    int mPage = 1;
    private DepositCardListTask mListTask;
    /**
     * Amount to pay as a numeric string, compared with the summed balances in changeEnableSelect.
     */
    public String money;
    ListView mListView;
    DepositCardSelectAdapter mAdapter;
    /**
     * Pay password from the last entry, reused so a later confirm skips the prompt.
     */
    public String payPassword;
    Boolean canSelectCard = true;
    /**
     * Becomes true once the server reports that a password is set, so later confirms skip that
     * request.
     */
    Boolean isSetPayPass = false;
    public interface CardCallBack {
        void cardConfirmCallBack(String payPassword,ArrayList<String> groupArr);
    }
    public CardCallBack mCallBack;
    public DepositCardSelectDialog(Context context) {
        super(context);
        mAdapter = new DepositCardSelectAdapter(context);
        // mListView is assigned only in getContentView, so this line relies on that having run
        // inside the super constructor.
        mListView.setAdapter(mAdapter);
        onReloadPage();
        // Registering here as well as in onStart lets card events reach the dialog before it is
        // first shown; the isRegistered check avoids a second registration.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Paired with the registration in onStart, so no events are delivered while the dialog is
        // stopped.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onReloadPage() {
        // Restarting at page 1 makes the success handler replace the list rather than append to
        // it.
        mPage = 1;
        setPageLoading(true);
        loadCardList();
    }
    /**
     * Clears every tick and re-enables every card, then reports an empty password and an empty
     * card list to mCallBack, which must already be set.
     */
    public void cancelAllSelect(){
        mSelectInfosArr.clear();
        canSelectCard = true;
        for (int i = 0;i < mInfosArr.size();i++){
            DepositCardModel model = mInfosArr.get(i);
            model.canSelect = true;
            model.isSelect = false;
        }
        mCallBack.cardConfirmCallBack("",new ArrayList<String>());
    }
    private void loadCardList() {
        // Cancelling the earlier request keeps a slow response for an old page from landing after
        // a reload.
        if (mListTask != null) {
            mListTask.cancel();
        }
        mListTask = new DepositCardListTask(mContext) {
            @Override
            public void getDepositCardSuccess(ArrayList<DepositCardModel> infosArr , int totalCount) {
                // Page 1 replaces the list with the new one. This drops earlier selection flags,
                // so mSelectInfosArr is cleared as well.
                if (mPage == 1) {
                    mInfosArr = infosArr;
                    mSelectInfosArr.clear();
                } else {
                    mInfosArr.addAll(infosArr);
                }
                // Passes whether more pages remain: with 20 cards loaded and totalCount 45 it
                // passes true, with 45 of 45 it passes false.
                mAdapter.loadMoreComplete(mInfosArr.size() >= totalCount ? false : true);
                setPageLoading(false);
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                setPageLoading(false);
                if (mAdapter != null && mAdapter.isLoadingMore()) {
                    // Undoes the increment made by onLoadMore so the next attempt asks for the
                    // same page again.
                    mPage--;
                    mAdapter.loadMoreFail();
                } else {
                    // A failed first page leaves nothing to show, so the whole page switches to
                    // its failure state.
                    setPageLoadFail(true);
                }

            }
        };
        mListTask.setPage(mPage);
        mListTask.start();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDepositCardEvent(DepositCardEvent event) {
        // The reload replaces the list with fresh models, so every card starts selectable again.
        canSelectCard = true;
        onReloadPage();
    }
    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams layoutParams) {
        window.setWindowAnimations(R.style.action_sheet_animate);
        WindowManager.LayoutParams wl = window.getAttributes();
        // Full-width sheet docked to the bottom of the screen, 500 dp tall.
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;                      wl.height = SizeUtil.pxFormDip(500, mContext);
        window.setAttributes(wl);
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }

    @Override
    public View getContentView(AppBaseContainer container) {
        container.setBackgroundColor(Color.TRANSPARENT);
        View view = LayoutInflater.from(mContext).inflate(R.layout.deposit_card_select_dialog, container, false);

        CornerBorderDrawable headerDrawable = new CornerBorderDrawable();
        headerDrawable.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        // Only two of the four corners get the 5 dp radius; the other two stay square.
        headerDrawable.setCornerRadius(SizeUtil.pxFormDip(5, getContext()), 0, SizeUtil.pxFormDip(5, getContext()), 0);
        headerDrawable.attachView(view);

        View confirmView = view.findViewById(R.id.confirm);
        confirmView.setOnClickListener(this);
        view.findViewById(R.id.close).setOnClickListener(this);

        CornerBorderDrawable confirmDrawable = new CornerBorderDrawable();
        confirmDrawable.setBackgroundColor(getContext().getResources().getColor(R.color.red_FC3D46));
        confirmDrawable.setCornerRadius(SizeUtil.pxFormDip(20, getContext()));
        confirmDrawable.attachView(confirmView);

        View bindCardView = view.findViewById(R.id.bind_card);
        bindCardView.setOnClickListener(this);

        CornerBorderDrawable bindDrawable = new CornerBorderDrawable();
        bindDrawable.setBorderColor(getContext().getResources().getColor(R.color.red_FC3D46));
        bindDrawable.setCornerRadius(SizeUtil.pxFormDip(20, getContext()));
        bindDrawable.setBorderWidth(SizeUtil.pxFormDip(1, getContext()));
        bindDrawable.attachView(bindCardView);
        mListView = (ListView) view.findViewById(R.id.list_view);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bind_card : {
                // Opens the card-binding screen in its own activity; the list here refreshes when
                // a DepositCardEvent arrives.
                Intent intent = AppBaseActivity.getIntentWithFragment(getContext(), DepositBindCardFragment.class);
                getContext().startActivity(intent);
                break;
            }
            case R.id.confirm : {
                final ArrayList<String> numbersArr = new ArrayList<>();
                // Numbers come from the isSelect flags on mInfosArr, not from mSelectInfosArr, so
                // list order sets the order sent.
                for (int i = 0;i < mInfosArr.size();i++) {
                    DepositCardModel model = mInfosArr.get(i);
                    if (model.isSelect) {
                        numbersArr.add(model.number);
                    }
                }
                if (numbersArr.size() == 0) {
                    Run.alert(mContext,"请选择使用的通用卡");
                    return;
                }
                // Once the password setting is known, a cached password confirms at once and
                // closes the dialog; without one the user is prompted.
                if (isSetPayPass) {
                    if (TextUtils.isEmpty(payPassword)) {
                        showPasswordInput(numbersArr);
                    } else {
                        mCallBack.cardConfirmCallBack(payPassword,numbersArr);
                        dismiss();
                    }
                } else {
                    // Asks the server whether a pay password exists; if so, that is remembered and
                    // the prompt shown, otherwise the user is sent to set one and nothing is
                    // confirmed.
                    GetSetPayPasswordTask task = new GetSetPayPasswordTask(mContext) {
                        @Override
                        public void isSetPayPassword(Boolean isSet) {
                            if (isSet) {
                                isSetPayPass = true;
                                showPasswordInput(numbersArr);
                            } else {
                                DepositSetPasswordDialog dialog = new DepositSetPasswordDialog(mContext);
                                dialog.show();
                            }
                        }
                    };
                    task.setShouldShowLoadingDialog(true);
                    task.start();
                }
                break;
            }
            case R.id.close: {
                dismiss();
                break;
            }
        }
    }

    void showPasswordInput(final ArrayList<String> numbersArr) {
        DepositCardPasswordDialog dialog = new DepositCardPasswordDialog(mContext);
        // The entered password is cached in payPassword and passed with the card numbers to
        // mCallBack; this dialog itself stays open.
        dialog.mCallBack = new DepositCardPasswordDialog.InputFinishCallBack() {
            @Override
            public void passwordInput(String pass) {
                payPassword = pass;
                mCallBack.cardConfirmCallBack(pass,numbersArr);
            }
        };
        dialog.show();
    }
    class DepositCardSelectAdapter extends AbsListViewAdapter {
        public DepositCardSelectAdapter(Context context) {
            super(context);
            ImageView imageView = getEmptyImageView();
            imageView.setImageResource(R.drawable.address_empty);
            TextView textView = getEmptyTextView();
            textView.setText("暂时没有储值卡");
            textView.setTextSize(18);
            textView.setTextColor(Color.parseColor("#717171"));
        }
        @Override
        public int numberOfItemInSection(int section) {
            return mInfosArr.size();
        }

        @Override
        public View getViewForIndexPath(int position, int section, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.deposit_card_select_item, parent, false);
            }
            DepositCardModel model = mInfosArr.get(position);
            ImageView selectImage = (ImageView)ViewHolder.get(convertView,R.id.card_select_image);
            // Three icon states: disabled when the card cannot be ticked, otherwise ticked or
            // unticked by isSelect.
            selectImage.setImageDrawable(getContext().getResources().getDrawable(model.canSelect ? (model.isSelect ? R.drawable.tick_s : R.drawable.tick_n) : R.drawable.tick_d));
            ImageView backImage = (ImageView)ViewHolder.get(convertView,R.id.card_select_back);
            int drawableId;
            // Background image chosen by card type; savings and any unlisted type share one image.
            switch (model.cardType) {
                case DepositCardModel.CARD_TYPE_COUPON:
                    drawableId = R.drawable.entity_cards_0407;
                    break;
                case DepositCardModel.CARD_TYPE_DISCOUNT:
                    drawableId = R.drawable.entity_cards_0408;
                    break;
                case DepositCardModel.CARD_TYPE_SAVINGS:
                default:
                    drawableId = R.drawable.entity_cards_0406;
            }
            backImage.setImageDrawable(mContext.getResources().getDrawable(drawableId));
            TextView valueText = (TextView)ViewHolder.get(convertView,R.id.value);
            valueText.setText(model.value);
            TextView unitPreText = (TextView)ViewHolder.get(convertView,R.id.unit_pre);
            TextView unitText = (TextView)ViewHolder.get(convertView,R.id.unit);

            TextView balancePreText = (TextView)ViewHolder.get(convertView,R.id.balance_pre);
            TextView balanceSubText = (TextView)ViewHolder.get(convertView,R.id.balance_sub);

            // Splits the balance at the decimal point: "123.4" shows as "￥123" and ".4", while
            // "123" has no point and shows ".00".
            String str[] = model.balance.split("\\.");
            balancePreText.setText("￥"+str[0]);
            balanceSubText.setText("."+(str.length == 2 ? str[1] : "00"));
            TextView numberText = (TextView)ViewHolder.get(convertView,R.id.number);
            numberText.setText("NO."+model.number);
            return convertView;
        }


        @Override
        public boolean loadMoreEnable() {
            return true;
        }
        @Override
        public void onLoadMore() {
            // Moves to the next page before fetching; onFail takes this back if the fetch fails.
            mPage++;
            loadCardList();
        }

        @Override
        public void onItemClick(int position, int section) {
            DepositCardModel model = mInfosArr.get(position);
            // Cards disabled by changeEnableSelect ignore taps until the ticked sum falls below
            // the amount again.
            if (!model.canSelect) {
                return;
            }
            if (model.isSelect) {
                // Rebuilds the selection without every entry whose number matches the tapped card,
                // then recomputes which cards stay selectable.
                ArrayList<DepositCardModel> modelArr = new ArrayList<>();
                for (int i = 0;i < mSelectInfosArr.size();i++) {
                    if (!mSelectInfosArr.get(i).number.equals(model.number)) {
                        modelArr.add(mSelectInfosArr.get(i));
                    }
                }
                mSelectInfosArr.clear();
                mSelectInfosArr.addAll(modelArr);
                model.isSelect = false;
                changeEnableSelect();
                mAdapter.notifyDataSetChanged();
            } else {
                // Refuses a sixth tick; the size check runs before the card is added, so the list
                // never holds more than five.
                if (mSelectInfosArr.size() == 5) {
                    Run.alert(mContext,"已选卡超过5张");
                    return;
                }
                model.isSelect = true;
                changeEnableSelect();
                mAdapter.notifyDataSetChanged();
                mSelectInfosArr.add(model);
            }
        }
    }
    // once the selected balances cover the amount, the remaining cards can no longer be selected
    void changeEnableSelect() {
        // Sums the balances of ticked cards; balance and money must both parse as floats. Example:
        // money "100" with ticked balances 60 and 50 gives 110, so canSelectCard is false and all
        // unticked cards are disabled; with only 60 ticked, 100 > 60 keeps them enabled.
        float sumMoney = 0;
        for (int i = 0;i < mInfosArr.size();i++) {
            DepositCardModel model = mInfosArr.get(i);
            if (model.isSelect) {
                sumMoney += Float.valueOf(model.balance);
            }
        }
        canSelectCard = Float.valueOf(money) > sumMoney;
        for (int i = 0;i < mInfosArr.size();i++) {
            DepositCardModel model = mInfosArr.get(i);
            // Ticked cards keep their canSelect value so they can still be unticked.
            if (!model.isSelect) {
                model.canSelect = canSelectCard;
            }
        }
    }
}
