/*
 * Builds the store's home screen from one widget request named "platformindex". transformData
 * turns each widget into zero, one or two list rows, binds the header banner, or stores coupon and
 * ad-popup parameters. GoodsAdapter binds each row kind, often with nested adapters for navigation
 * pages, picture cards and goods lists. Every link string from banners, cards, navigation entries
 * and popups goes through startWebPage, which starts a native fragment on the parent fragment for
 * known hash routes and otherwise opens a web page. A new-user gift bag, fetched each time the
 * page becomes visible, takes priority over the ad popup: while mNewGifBagVO is set, showADPopup
 * returns early, and the isShowed flags limit each popup to one automatic showing until a logout
 * resets them.
 */
package com.obvario.ecstore.features.home;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;
import com.study.xuan.library.widget.EasyTextView;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.event.UserEvent;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.base.BaseLoginIfNeed;
import com.obvario.ecstore.features.bean.Account;
import com.obvario.ecstore.platform.home.bean.NewWidgets;
import com.obvario.ecstore.features.bean.model.ActiveGoodsMultiItem;
import com.obvario.ecstore.platform.home.bean.GoodsSectionMultiItem;
import com.obvario.ecstore.platform.home.bean.ActivityVO;
import com.obvario.ecstore.platform.home.bean.BatchpriceVO;
import com.obvario.ecstore.features.bean.vo.NewGifBagVO;
import com.obvario.ecstore.platform.home.bean.PreSaleVO;
import com.obvario.ecstore.features.gloablshopping.GlobalShoppingFragment;
import com.obvario.ecstore.features.gloablshopping.SpecificFragment;
import com.obvario.ecstore.features.goods.GoodsDetailWrapFragment;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.shoppingmall.MallMainFragment;
import com.obvario.ecstore.features.supermarkets.SupermarketsFragment;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.messagecenter.acitivity.MessageCenterActivity;
import com.obvario.ecstore.qrcode.fragment.QRCodeScanFragment;
import com.obvario.ecstore.redbag.dialog.GiftBagDialog;
import com.obvario.ecstore.redbag.model.GiftInfo;
import com.obvario.ecstore.utils.ColorUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.JsonHelper;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.widget.BadgeValueTextView;
import com.obvario.ecstore.widget.RatioImageView;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.SupportFragment;
import me.yokeyword.fragmentation.anim.DefaultNoAnimator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;
import razerdp.widget.QuickPopup;

import timber.log.Timber;

/**
 * Acts as its own click listener for the scan, search, message and small activity picture views,
 * which onLazyInitView registers. Views bound by ButterKnife are used together with views found by
 * id at lazy init.
 */
public class NewHomeFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Small floating picture that reopens a popup when clicked. showNewGifBagPopup gives it the
     * gift bag's small image and showADPopup the ad's small image. The gift bag dialog's handler
     * hides it again.
     */
    @BindView(R.id.iv_active_small_picture)
    ImageView mActiveSmallIV;
    /**
     * Search bar overlay at the top of the page. The refresh state listener hides it while the
     * user pulls, a successful widget load shows it, and the scroll listener tints its background.
     */
    @BindView(R.id.ly_search_bar)
    View mSearchBarLy;
    /**
     * Pull-to-refresh container. getWidgetsInfo calls finishRefresh on both success and failure,
     * so a refresh started here does not stay stuck in the refreshing state.
     */
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLy;
    /**
     * Unread-message badge, updated by updateMessageBadge each time the page becomes visible.
     */
    @BindView(R.id.tv_message_badge)
    BadgeValueTextView mMessageBadgeTV;

    /**
     * Main list, created in onLazyInitView. It is null before that, which is why rollBackTop
     * checks it.
     */
    RecyclerView mContainerRV;
    /**
     * Header banner. It is looked up only in bindBanner, when a slide widget arrives, and stays
     * null until then, so the visibility callbacks check it before calling start or stop.
     */
    Banner mBannerLy;
    /**
     * Adapter for the main list. Each successful load replaces all of its rows through setNewData.
     */
    GoodsAdapter mHomeAdapter;
    /**
     * Adapter of the header banner, recreated by bindBanner on every load that has banner
     * pictures.
     */
    BannerItemAdapter mBannerAdapter;
    /**
     * Header view inflated once and added to mHomeAdapter. bindBanner searches it for the banner
     * on each load.
     */
    View mHeaderLy;

    /**
     * Coupon widget parameters, replaced whenever a load contains a coupon widget.
     */
    NewWidgets.ParamsBean couponParams;
    /**
     * Popup widget parameters, kept so the ad popup can be shown again later: from the small
     * picture, after the gift bag dialog ends, or when the gift-bag request finds no gift. It
     * stays null until a popup widget arrives, and with null showADPopup draws nothing.
     */
    NewWidgets.ParamsBean adParams;

    /**
     * Set only when the gift-bag response has a non-empty gift id, and cleared by the gift bag
     * dialog's handler. While it is non-null, showADPopup does nothing and small-picture clicks
     * reopen the gift bag.
     */
    NewGifBagVO mNewGifBagVO;

    /**
     * Guards that allow one automatic showing per popup. showNewGifBagPopup sets its flag before
     * building the dialog, while the ad flag is set only once the popup window really opens. Only
     * a logout event resets them, and a click on the small picture bypasses them by passing
     * isClickOpen as true.
     */
    boolean isShowedCouponPrompt;
    boolean isShowedADPrompt;
    boolean isShowedNewGifBagDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_home;
    }

    /**
     * Handles the views registered in onLazyInitView. Search opens the search web route through
     * startWebPage, and the message entry goes through the login check.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ly_search:
                startWebPage(Constant.web.URL_SEARCH);
                break;
            case R.id.tv_scan:
                ((SupportFragment) getParentFragment()).start(QRCodeScanFragment.newInstance(0));
                break;
            case R.id.ly_message:
                startMessageIfLogin();
                break;

            // The small picture reopens whichever popup is current: the held gift bag if there is
            // one, otherwise the ad popup with the stored adParams. isClickOpen is true, so the
            // once-only guard is skipped.
            case R.id.iv_active_small_picture:
                if (mNewGifBagVO != null) {
                    showNewGifBagPopup(mNewGifBagVO, true);
                } else {
                    showADPopup(adParams, true);
                }
                break;
        }
    }

    /**
     * Runs on the main thread through EventBus, registered in onLazyInitView. Only a logout event
     * does anything: it clears the three popup guards, so after the next login the gift bag,
     * coupon and ad popups can appear again automatically. Other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAccountEvent(UserEvent event) {
        if (event.getType() == UserEvent.TYPE_LOGOUT) {
            isShowedNewGifBagDialog = false;
            isShowedCouponPrompt = false;
            isShowedADPrompt = false;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).titleBar(R.id.ly_search_bar).init();
        if (mBannerLy != null) {
            mBannerLy.start();
        }
        getNewGifBag();
        updateMessageBadge();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        if (mBannerLy != null) {
            mBannerLy.stop();
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The check prevents registering twice; EventBus throws if the same subscriber is
        // registered a second time.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }


        findViewById(R.id.tv_scan).setOnClickListener(this);
        findViewById(R.id.ly_search).setOnClickListener(this);
        findViewById(R.id.ly_message).setOnClickListener(this);
        findViewById(R.id.iv_active_small_picture).setOnClickListener(this);
        mContainerRV = (RecyclerView) findViewById(R.id.rv_container);
        mContainerRV.setLayoutManager(new LinearLayoutManager(getContext()));
        // The scroll listener keeps a running scroll total inside itself, so exactly one instance
        // is added here.
        mContainerRV.addOnScrollListener(getOnScrollChangeListener());
        // The header is inflated without a parent; BaseQuickAdapter places it as the adapter's
        // header row.
        mHeaderLy = View.inflate(getContext(), R.layout.fragment_new_home_header, null);
        mHomeAdapter = new GoodsAdapter();
        mHomeAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        // The header, which holds the banner, is attached before any data arrives, so bindBanner
        // can find ly_banner in it on the first load.
        mHomeAdapter.addHeaderView(mHeaderLy);
        mHomeAdapter.setLoadMoreView(new YJGLoadMoreView());
        mHomeAdapter.setOnLoadMoreListener(() -> {

        });
        mHomeAdapter.setEnableLoadMore(true);
        // With both values false, the header and footer are not shown together with the empty
        // view, so an empty result shows only the empty view.
        mHomeAdapter.setHeaderFooterEmpty(false, false);
        mContainerRV.setAdapter(mHomeAdapter);
        mRefreshLy.setOnMultiListener(getRefreshListener());

        // The first load shows the loading view; pull-to-refresh later calls the same method with
        // false.
        getWidgetsInfo(true);
    }

    /**
     * Requests the new-user gift bag on an io thread and handles the result on the main thread,
     * unsubscribing when the view is destroyed. Errors are only logged, so mNewGifBagVO and the
     * popups keep their previous state.
     */
    private void getNewGifBag() {
        RetrofitClient.getInstance().getApiService().getNewGiftBag()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new ResultTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newGifBagVO -> {
                    // A null response and an empty gift id both count as no gift bag. In that case
                    // mNewGifBagVO is not cleared here, and the ad popup is tried with whatever
                    // adParams the last widget load stored.
                    if (newGifBagVO != null && !TextUtils.isEmpty(newGifBagVO.getGift_id())) {
                        mNewGifBagVO = newGifBagVO;
                        showNewGifBagPopup(newGifBagVO, false);
                    } else {
                        // The ad popup is tried here as well as in transformData. An ad that was
                        // skipped because the page was hidden during the load can therefore appear
                        // the next time the page becomes visible, as long as its guard is still
                        // unset.
                        showADPopup(adParams, false);
                    }
                }, throwable -> Timber.e(throwable, throwable.getMessage()));

    }

    private void startWelcomeADPageIfExistADInfo() {
        if (ShareInfo.getInstance().welcomeAdInfo != null) {
            WelcomeADFragment fragment = new WelcomeADFragment();
            fragment.setFragmentAnimator(new DefaultNoAnimator());
            ((SupportFragment) getParentFragment()).start(fragment);
        }
    }

    /**
     * Loads the "platformindex" widget list. On success it ends the loading view and the refresh,
     * rebuilds every row from transformData, installs the empty view, marks load-more as ended and
     * shows the search bar. Because the whole page arrives in one response, no further page is
     * requested. On failure only the indicators end and the old rows stay on screen.
     */
    private void getWidgetsInfo(boolean showLoading) {
        if (showLoading) {
            showLoading();
        }
        RetrofitClient.getInstance().getApiService().getWidgetsInfoByNameWithNewWidgets("platformindex")
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new ResultTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newWidgets -> {
                    hideLoading();
                    mRefreshLy.finishRefresh();
                    // transformData runs before setNewData and, besides building rows, may rebind
                    // the header banner and open the ad popup.
                    List<GoodsSectionMultiItem> multiItems = transformData(newWidgets);
                    // The empty view is attached here, after a response, and a new instance is
                    // created on each successful load.
                    mHomeAdapter.setEmptyView(new YJGEmptyView(getContext()));
                    mHomeAdapter.setNewData(multiItems);
                    // loadMoreEnd tells the adapter there is nothing more to load, so the
                    // load-more view shows its end state instead of asking for another page.
                    mHomeAdapter.loadMoreEnd();
                    mSearchBarLy.setVisibility(View.VISIBLE);
                }, throwable -> {
                    hideLoading();
                    mRefreshLy.finishRefresh();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Walks the widgets in server order and maps each known widgets_type to list rows; unknown
     * types are dropped. It also has side effects: the slide widget binds the header banner, the
     * coupon widget is stored, and the popup widget is stored and shown at once. Null or empty
     * input returns an empty list, which the adapter then shows as its empty view. paramsBean is
     * dereferenced for most types, so those widgets must carry params.
     */
    private List<GoodsSectionMultiItem> transformData(List<NewWidgets> newWidgets) {
        List<GoodsSectionMultiItem> multiItems = new ArrayList<>();
        if (newWidgets == null || newWidgets.size() == 0) {
            return multiItems;
        } else {
            for (NewWidgets widgets : newWidgets) {
                NewWidgets.ParamsBean paramsBean = widgets.getParams();
                String widgetsType = widgets.getWidgets_type();
                /*顶部banner*/
                if ("wap_quyi_slide".equals(widgetsType)) {
                    // The banner never becomes a list row; it lives in the header added in
                    // onLazyInitView.
                    bindBanner(mHeaderLy, paramsBean);
                }
                /*全屏广告图*/
                else if ("wap_quyi_pic".equals(widgetsType)) {
                    // An ad image row needs at least one picture, because bindSingleAD reads the
                    // first one without checking.
                    if (paramsBean.getPic() != null && paramsBean.getPic().size() != 0) {
                        multiItems.add(new GoodsSectionMultiItem(GoodsAdapter.ITEM_SINGLE_AD, paramsBean));
                    }
                }
                /*功能入口*/
                else if ("wap_quyi_indexnav".equals(widgetsType)) {
                    // A navigation row needs a non-empty text list, which bindFuncBanner splits
                    // into pages of ten entries.
                    if (paramsBean.getText() != null && paramsBean.getText().size() != 0) {
                        multiItems.add(new GoodsSectionMultiItem(GoodsAdapter.ITEM_FUNC_BANNER, paramsBean));
                    }
                }
                /*推荐商品*/
                else if ("wap_quyi_goods_index".equals(widgetsType)) {
                    // A recommended-goods row is added even when its item list is empty;
                    // bindSingleGoodsRecommend then hides the goods list inside it.
                    multiItems.add(new GoodsSectionMultiItem(GoodsAdapter.RECOMMEND, paramsBean));
                }
                /*自定义分区组件*/

                else if ("wap_quyi_group".equals(widgetsType)) {
                    // A group widget can produce two rows: a title row when it has a title or a
                    // background, and, independently, a picture-card row when selected is set.
                    if (!TextUtils.isEmpty(paramsBean.getTitle()) || !TextUtils.isEmpty(paramsBean.getBackground())) {
                        multiItems.add(new GoodsSectionMultiItem(GoodsAdapter.SECTION, paramsBean));
                    }

                    if (!TextUtils.isEmpty(paramsBean.getSelected())) {
                        // selected chooses the card layout by addition: "3" gives 0x0A + 3 = 0x0D,
                        // which is SECTION_CATEGORY_CARD_3. Values 0 to 7 land on the eight
                        // registered card layouts, and a value that is not an integer makes
                        // parseInt throw.
                        int sectionStyle = Integer.parseInt(paramsBean.getSelected());
                        multiItems.add(new GoodsSectionMultiItem(GoodsAdapter.SECTION_CATEGORY_CARD_0 + sectionStyle, paramsBean));
                    }
                } else if ("wap_quyi_goods_preshell".equals(widgetsType)) {
                    // A pre-sale goods widget becomes an ITEM_ACTIVE row, bound by
                    // bindActiveGoods, and only when it has at least one item.
                    if (paramsBean.getItem() != null && paramsBean.getItem().size() != 0) {
                        multiItems.add(new GoodsSectionMultiItem(GoodsAdapter.ITEM_ACTIVE, paramsBean));
                    }
                }
                /*精选商品*/
                else if ("wap_quyi_items".equals(widgetsType)) {
                    // A featured-goods widget becomes a CHOICE row only when it has items.
                    if (paramsBean.getItem() != null && paramsBean.getItem().size() != 0) {
                        multiItems.add(new GoodsSectionMultiItem(GoodsAdapter.CHOICE, paramsBean));
                    }
                }
                /*新人红包*/
                else if ("wap_quyi_coupon".equals(widgetsType)) {
                    // The coupon widget produces no row; only its parameters are kept.
                    couponParams = paramsBean;
                }
                /*广告弹窗*/
                else if ("wap_quyi_popup".equals(widgetsType)) {
                    // The popup widget's parameters are stored for reopening and shown
                    // immediately. showADPopup itself returns early if a gift bag is held or the
                    // page is not visible.
                    adParams = paramsBean;
                    showADPopup(paramsBean, false);
                }
            }
        }
        return multiItems;
    }

    /**
     * Shows the logged-in account's unread count on the badge; when no user is logged in, the
     * badge text is cleared.
     */
    private void updateMessageBadge() {
        if (AccountHelper.getInstance().isLogin()) {
            Account account = AccountHelper.getInstance().getAccount();
            account.getUserInfo();
            if (account != null) {
                mMessageBadgeTV.setText(account.getNuread());
            }
        }else {
            mMessageBadgeTV.setText("");
        }
    }


    private void showCouponPopup(NewWidgets.ParamsBean couponParams) {
        if (!isSupportVisible()) {
            return;
        }
        if (!isShowedCouponPrompt && couponParams != null && couponParams.getPic() != null && couponParams.getPic().size() != 0) {
            NewWidgets.ParamsBean.PicBean couponPicBean = couponParams.getPic().get(0);
            QuickPopup quickPopup = QuickPopupBuilder.with(getContext())
                    .contentView(R.layout.layout_active)
                    .config(new QuickPopupConfig()
                            .withClick(R.id.iv_close, null, true)
                            .withClick(R.id.iv_active_picture, v -> {
                                startWebPage(Constant.web.URL_COUPON);
                            }, true)
                            .withShowAnimation(SimpleAnimationUtils.getDefaultScaleAnimation(true))
                            .withDismissAnimation(SimpleAnimationUtils.getDefaultScaleAnimation(false))
                            .dismissOnOutSideTouch(false)
                    ).build();
            Glide.with(getContext())
                    .asBitmap()
                    .load(couponPicBean.getL_img())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            if (isSupportVisible()) {
                                quickPopup.showPopupWindow();
                                Glide.with(getContext())
                                        .load(couponPicBean.getL_img())
                                        .into((ImageView) quickPopup.findViewById(R.id.iv_active_picture));
                                isShowedCouponPrompt = true;
                            }
                        }
                    });
        }
    }

    /**
     * Opens the gift bag dialog when the page is visible, either the first time or on an explicit
     * click. The flag is set before the dialog is built, so a JSON failure also counts as shown.
     * The small picture switches to the gift bag's small image, so a later click reopens this
     * dialog.
     */
    private void showNewGifBagPopup(NewGifBagVO bagVO, boolean isClickOpen) {
        if (!isSupportVisible()) {
            return;
        }
        if (!isShowedNewGifBagDialog || isClickOpen) {
            try {
                isShowedNewGifBagDialog = true;
                // The VO is serialised with JsonHelper and parsed back into a JSONObject for
                // GiftInfo. A JSONException skips the dialog and the small picture, and only
                // prints the stack trace.
                GiftInfo giftInfo = new GiftInfo(new JSONObject(JsonHelper.parseObj2Json(bagVO)));
                GiftBagDialog giftBagDialog = new GiftBagDialog(getContext(), giftInfo);
                // When the dialog reports back, the held gift bag is dropped and the small picture
                // hidden. Then the ad popup is offered, and it can now pass its gift-bag check.
                giftBagDialog.setGiftBagDialogHandler(() -> {
                    mNewGifBagVO = null;
                    mActiveSmallIV.setVisibility(View.GONE);
                    showADPopup(adParams, false);
                });
                giftBagDialog.show();
                Glide.with(getContext())
                        .load(bagVO.getS_img())
                        .into(mActiveSmallIV);
                mActiveSmallIV.setVisibility(View.VISIBLE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the first picture of the popup widget as a popup that outside touches do not dismiss.
     * Nothing is shown while a gift bag is held, while the page is hidden, or after one showing
     * unless isClickOpen is true. The window opens only after Glide has decoded the large image
     * and only if the page is still visible then. The flag is set at that moment, so if the image
     * arrives while the page is hidden, the flag stays unset and a later call can try again.
     */
    private void showADPopup(NewWidgets.ParamsBean params, boolean isClickOpen) {
        if (mNewGifBagVO != null) {
            return;
        }
        if (!isSupportVisible()) {
            return;
        }
        if (!isShowedADPrompt || isClickOpen) {
            // No popup widget yet (null params) or a widget without pictures means nothing is
            // drawn and the small picture is left as it is.
            if (params != null && params.getPic() != null && params.getPic().size() != 0) {

                NewWidgets.ParamsBean.PicBean picBean = params.getPic().get(0);
                QuickPopup quickPopup = QuickPopupBuilder.with(getContext())
                        .contentView(R.layout.layout_active)
                        .config(new QuickPopupConfig()
                                .withClick(R.id.iv_close, null, true)
                                .withClick(R.id.iv_active_picture, v -> {
                                    startWebPage(params.getLink());
                                }, true)
                                .withShowAnimation(SimpleAnimationUtils.getDefaultScaleAnimation(true))
                                .withDismissAnimation(SimpleAnimationUtils.getDefaultScaleAnimation(false))
                                .dismissOnOutSideTouch(false)
                        ).build();
                // The bitmap load acts only as a readiness signal. Once it completes, the same URL
                // is loaded again into the popup's own image view after the window opens.
                Glide.with(getContext())
                        .asBitmap()
                        .load(picBean.getL_img())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                if (isSupportVisible()) {
                                    quickPopup.showPopupWindow();
                                    Glide.with(getContext())
                                            .load(picBean.getL_img())
                                            .into((ImageView) quickPopup.findViewById(R.id.iv_active_picture));
                                    isShowedADPrompt = true;
                                }
                            }
                        });
                // The small picture takes the ad's small image as soon as the ad qualifies,
                // without waiting for the large image to finish loading.
                if (mNewGifBagVO == null) {
                    Glide.with(getContext()).load(picBean.getS_img()).into(mActiveSmallIV);
                    mActiveSmallIV.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    /**
     * Smoothly scrolls the main list back to the first row. It does nothing before onLazyInitView
     * has built the list.
     */
    public void rollBackTop() {
        if (mContainerRV != null) {
            mContainerRV.smoothScrollToPosition(0);
        }
    }

    /**
     * A pull refresh reloads the widgets without the full-screen loading view, and getWidgetsInfo
     * finishes the refresh whether the request succeeds or fails.
     */
    private SimpleMultiListener getRefreshListener() {
        return new SimpleMultiListener() {

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                getWidgetsInfo(false);
            }

            @Override
            public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
                super.onStateChanged(refreshLayout, oldState, newState);
                // The search bar is hidden as soon as a pull starts and shown again when the
                // refresh finishes or the pull is cancelled. Other states leave it unchanged.
                switch (newState) {
                    case PullDownToRefresh:
                        mSearchBarLy.setVisibility(View.GONE);
                        break;
                    case RefreshFinish:
                    case PullDownCanceled:
                        mSearchBarLy.setVisibility(View.VISIBLE);
                        break;
                }
            }
        };
    }

    /**
     * Tracks scroll depth by summing dy into a running total. The share of a 240dp banner height
     * scrolled past sets how strongly the red tint covers the search bar. Every scroll callback
     * also posts a TabBarEvent with a flag that is true once the list is more than one screen
     * deep.
     */
    private RecyclerView.OnScrollListener getOnScrollChangeListener() {
        return new RecyclerView.OnScrollListener() {

            // The running total is clamped at zero, so a negative dy larger than the total cannot
            // make it negative.
            int totalDy = 0;
            // Both heights are measured once, when the listener is created.
            int bannerHeight = ScreenUtil.dp2px(240);
            int screenHeight = ScreenUtil.getDisplayHeight();

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }


            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                /*Header View 透明度渐变*/
                totalDy = Math.max(0, totalDy + dy);
                float alpha = totalDy / (float) bannerHeight;
                alpha = Math.min(1f, alpha);
                alpha = Math.max(0, alpha);
                Timber.d("Dy: %d - ScrollY：%d", dy, totalDy);

                // blendARGB goes from 0 (fully transparent) to the red resource, so alpha fades
                // both the colour and its opacity.
                mSearchBarLy.setBackgroundColor(
                        ColorUtils.blendARGB(0, ContextCompat.getColor(getContext(), R.color.color_ff3a49), alpha));
                // The event is posted on every onScrolled call, not only when the flag changes, so
                // the tab bar receives repeated events with the same value.
                EventBus.getDefault()
                        .post(new TabBarEvent()
                                .setPageType(TabBarEvent.PAGE_HOME)
                                .setEventType(TabBarEvent.EVENT_TYPE_HOLDER)
                                .setHolderStatus(totalDy > screenHeight));
            }

        };
    }

    /**
     * Central router for link strings from banners, cards, navigation entries and popups. An empty
     * or null link is only logged. Known hash routes start native fragments on the parent
     * fragment. Any other link goes to BaseLoginIfNeed together with the parent fragment and
     * false.
     */
    private void startWebPage(String linkTarget) {
        if (TextUtils.isEmpty(linkTarget)) {
            Timber.e("连接为空");
        } else if ("#/channel-market".equals(linkTarget)) {
            ((SupportFragment) getParentFragment()).start(new SupermarketsFragment());
        } else if (linkTarget.startsWith("#/channel-shenghuoquan")) {
            // A mall link may carry plaza_id. The link is appended to the wap host and every '#'
            // is removed, because in a URI everything after '#' is a fragment that
            // getQueryParameter would not search. Example: "#/channel-shenghuoquan?plaza_id=7"
            // yields mallId "7". Without plaza_id, an empty id is stored before the mall page
            // starts.
            String mallId = "";
            if (linkTarget.contains("plaza_id=")) {
                Uri uri = Uri.parse(String.format("%s%s", Constant.getWapHost(), linkTarget).replace("#", ""));
                mallId = uri.getQueryParameter("plaza_id");
            }
            AccountHelper.getInstance().setMallId(mallId);
            ((SupportFragment) getParentFragment()).start(new MallMainFragment());
        } else if ("#/channel-overseas".equals(linkTarget)) {
            ((SupportFragment) getParentFragment()).start(new GlobalShoppingFragment());
        } else if ("#/channel-xiaoyi".equals(linkTarget)) {
            ((SupportFragment) getParentFragment()).start(new SpecificFragment());
        } else if (linkTarget.startsWith("#/goods/")) {
            // The goods id is whatever follows the last slash, so "#/goods/123" opens the detail
            // page for "123".
            String goodsId = linkTarget.substring(linkTarget.lastIndexOf("/") + 1);
            Timber.e("Goods ID:" + goodsId);
            ((SupportFragment) getParentFragment()).start(GoodsDetailWrapFragment.newInstance(goodsId));
        } else if ("#/scan".equals(linkTarget)) {
            ((SupportFragment) getParentFragment()).start(QRCodeScanFragment.newInstance(0));
        } else {
            BaseLoginIfNeed.getInstance().startWebPageIfLogin(linkTarget, false, (SupportFragment) getParentFragment());
        }
    }

    /**
     * Runs on every load that contains a slide widget. It finds the banner in the header and
     * stores it in mBannerLy, which lets onSupportVisible start it. With no pictures it hides the
     * banner. Otherwise it installs a fresh adapter and a circle indicator, and banner clicks pass
     * each picture's linktarget to startWebPage.
     */
    private void bindBanner(View parent, NewWidgets.ParamsBean paramsBean) {
        mBannerLy = parent.findViewById(R.id.ly_banner);
        if (paramsBean == null || paramsBean.getPic() == null || paramsBean.getPic().size() == 0) {
            mBannerLy.setVisibility(View.GONE);
        } else {
            List<NewWidgets.ParamsBean.PicBean> picBeans = paramsBean.getPic();
            mBannerAdapter = new BannerItemAdapter(picBeans);
            mBannerAdapter.setOnBannerListener((data, position) -> {
                String linkTarget = data.getLinktarget();
                startWebPage(linkTarget);
            });
            mBannerLy.setVisibility(View.VISIBLE);
            mBannerLy.setIndicator(new CircleIndicator(getContext()));
            mBannerLy.setAdapter(mBannerAdapter);
        }
    }

    /**
     * Opens the message center through AccountHelper.doLoginIfNeed, which receives the opening of
     * MessageCenterActivity as a callback.
     */
    private void startMessageIfLogin() {
        AccountHelper.getInstance()
                .doLoginIfNeed(fragment -> getContext()
                        .startActivity(new Intent(getContext(), MessageCenterActivity.class)));
    }

    /**
     * Page adapter for the header banner, showing one image per picture entry.
     */
    class BannerItemAdapter extends BannerAdapter<NewWidgets.ParamsBean.PicBean, BaseViewHolderExt> {
        public BannerItemAdapter(List<NewWidgets.ParamsBean.PicBean> datas) {
            super(datas);
        }

        @Override
        public BaseViewHolderExt onCreateHolder(ViewGroup parent, int viewType) {
            // The page is inflated without a parent, so it gets explicit MATCH_PARENT layout
            // params to fill the banner page.
            View view = View.inflate(getContext(), R.layout.fragment_new_home_image_item, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BaseViewHolderExt(view);
        }

        @Override
        public void onBindView(BaseViewHolderExt holder, NewWidgets.ParamsBean.PicBean data, int position, int size) {
            RatioImageView imageView = (RatioImageView) holder.getView(R.id.iv_banner_picture);
            // The image's ratio is set in code on every bind; the URL comes from the picture's
            // link field.
            imageView.setRatio(0.633f);
            holder.loadImage(R.id.iv_banner_picture, getContext(), data.getLink());
        }
    }

    /**
     * Banner pages for the navigation widget. Each page receives a sublist of up to ten entries
     * and shows it in its own nested RecyclerView.
     */
    class NavigationPagerAdapter extends BannerAdapter<List<NewWidgets.ParamsBean.PicBean>, BaseViewHolderExt> {
        private boolean hasMultiPage;

        public NavigationPagerAdapter(List<List<NewWidgets.ParamsBean.PicBean>> datas, boolean hasMultiPage) {
            super(datas);
            this.hasMultiPage = hasMultiPage;
        }

        @Override
        public BaseViewHolderExt onCreateHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(getContext(), R.layout.fragment_new_home_navigation_function, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BaseViewHolderExt(view);
        }

        @Override
        public void onBindView(BaseViewHolderExt holder, List<NewWidgets.ParamsBean.PicBean> data, int position, int size) {
            // A new inner adapter is built on every page bind. Each entry shows an icon, a label
            // image and a name, and the name colour comes from linktextcolor through
            // ColorUtil.hex2Int together with color_333333. Tapping an entry routes its linktarget
            // through startWebPage.
            BaseQuickAdapter<NewWidgets.ParamsBean.PicBean, BaseViewHolderExt> navAdapter = new BaseQuickAdapter<NewWidgets.ParamsBean.PicBean, BaseViewHolderExt>(R.layout.fragment_new_home_navigation_function_item, data) {
                @Override
                protected void convert(BaseViewHolderExt helper, NewWidgets.ParamsBean.PicBean item) {
                    int labelColor = getContext().getResources().getColor(R.color.color_333333);
                    labelColor = ColorUtil.hex2Int(item.getLinktextcolor(), labelColor);
                    helper.loadImage(R.id.iv_func_icon, getContext(), item.getLink())
                            .loadImage(R.id.iv_func_label, getContext(), item.getLinkext())
                            .setText(R.id.tv_func_name, item.getLinktext())
                            .setTextColor(R.id.tv_func_name, labelColor)
                            .setOnClickListener(R.id.ly_item, v -> startWebPage(item.getLinktarget()));
                }
            };
            RecyclerView rvFunctions = holder.getView(R.id.rv_functions);
            rvFunctions.setAdapter(navAdapter);
            // The bottom padding depends on hasMultiPage: 20dp when the widget has more than one
            // page, 8dp otherwise. Left and right padding are 12dp each.
            rvFunctions.setPadding(ScreenUtil.dp2px(12), 0, ScreenUtil.dp2px(12),
                    ScreenUtil.dp2px(hasMultiPage ? 20 : 8));
        }

        private void starFunc(int holderIndex, NewWidgets.ParamsBean.PicBean data) {
            String linkTarget = String.valueOf(data.getLinktarget());

            if ("#/channel-market".equals(linkTarget)) {
                ((SupportFragment) getParentFragment()).start(new SupermarketsFragment());
            } else if (linkTarget.startsWith("#/channel-shenghuoquan")) {
                String mallId = "";
                if (linkTarget.contains("plaza_id=")) {
                    Uri uri = Uri.parse(String.format("%s%s", Constant.getWapHost(), linkTarget).replace("#", ""));
                    mallId = uri.getQueryParameter("plaza_id");
                }
                AccountHelper.getInstance().setMallId(mallId);
                ((SupportFragment) getParentFragment()).start(new MallMainFragment());
            } else if ("#/channel-overseas".equals(linkTarget)) {
                ((SupportFragment) getParentFragment()).start(new GlobalShoppingFragment());
            } else if ("#/channel-xiaoyi".equals(linkTarget)) {
                ((SupportFragment) getParentFragment()).start(new SpecificFragment());
            } else {
                startWebPage(linkTarget);
            }
        }
    }

    /**
     * Binds the goods inside an ITEM_ACTIVE row, with one of four layouts per item. convert fills
     * the fields shared by all layouts, then the type-specific binder overwrites price, limit,
     * button and timer fields. getActiveGoodsItems picks the type by checking pre-sale, then batch
     * price, then activity, so an item with several details uses the first match.
     */
    class ActiveGoodsAdapter extends BaseMultiItemQuickAdapter<ActiveGoodsMultiItem, BaseViewHolderExt> {
        public static final int ITEM_NORMAL = 0;
        public static final int ITEM_PRE_SALE = 1;
        public static final int ITEM_BATCH_PRICE = 2;
        public static final int ITEM_SNAP_UP = 3;

        public ActiveGoodsAdapter(List<ActiveGoodsMultiItem> data) {
            super(data);
            addItemType(ITEM_NORMAL, R.layout.fragment_new_home_goods_active_noraml_item);
            addItemType(ITEM_PRE_SALE, R.layout.fragment_new_home_goods_active_pre_sale_item);
            addItemType(ITEM_SNAP_UP, R.layout.fragment_new_home_goods_active_snap_up_item);
            addItemType(ITEM_BATCH_PRICE, R.layout.fragment_new_home_goods_active_batch_price_item);
        }


        @Override
        protected void convert(BaseViewHolderExt helper, ActiveGoodsMultiItem item) {
            NewWidgets.ParamsBean.ItemBean itemBean = item.getItemBean();
            // Stock of zero or less counts as sold out. That drives the state icon, the button
            // text and the grey button fill; the type binders recompute it on their own.
            boolean soldOut = itemBean.getRealStore() <= 0;
            helper.loadImage(R.id.iv_goods_picture, getContext(), itemBean.getImage_default_id())
                    .setTextFormatPriceStrickout(R.id.tv_price2, itemBean.getMkt_price())
                    .setText(R.id.tv_price, PriceUtils.formatPrice(itemBean.getCurrentPrice(), false))
                    .setVisible(R.id.tv_price2, itemBean.isActiveGoods())
                    .setText(R.id.tv_sold, String.format("已售 %s", itemBean.getSold_num()))
                    .setVisible(R.id.iv_goods_state, soldOut)
                    .setText(R.id.tv_goods_description, itemBean.getTitle())
                    .setText(R.id.tv_discount, itemBean.getDiscount())
                    .setVisible(R.id.tv_discount, !TextUtils.isEmpty(itemBean.getDiscount()))
                    .setText(R.id.tv_surplus, String.format("剩余%d件", itemBean.getRealStore()))
                    .setText(R.id.tv_rush_purchase, soldOut ? "已售罄" : "立即抢购")
                    .setOnClickListener(R.id.ly_item, v -> {
                        GoodsDetailWrapFragment fragment = GoodsDetailWrapFragment.newInstance(itemBean.getItem_id());
                        ((SupportFragment) getParentFragment()).start(fragment);
                    });
            ((EasyTextView) helper.getView(R.id.tv_rush_purchase))
                    .setSolid(getResources().getColor(soldOut ? R.color.color_b1b1b1 : R.color.color_ff101b));

            // ITEM_NORMAL has no extra binder, so the shared fields above are all it shows.
            switch (item.getItemType()) {
                case ITEM_BATCH_PRICE:
                    bindBatchPriceInfo(helper, itemBean);
                    break;
                case ITEM_SNAP_UP:
                    bindSnapUpInfo(helper, itemBean);
                    break;
                case ITEM_PRE_SALE:
                    bindPreSaleInfo(helper, itemBean);
                    break;
            }
        }

        /**
         * Fills the pre-sale countdown, prices and dates. Server times are in seconds and are
         * multiplied by 1000 so they can be compared with currentTimeMillis. With stock left:
         * before the start it counts down to the start in green with the waiting button; between
         * start and end it counts down to the end in the pre-sale red. After the end, or when sold
         * out, downTime stays 0.
         */
        private void bindPreSaleInfo(BaseViewHolderExt helper, NewWidgets.ParamsBean.ItemBean itemBean) {
            boolean soldOut = itemBean.getRealStore() <= 0;
            PreSaleVO preSaleVO = itemBean.getPreshellDetail();
            PreSaleVO.ItemListBean itemListBean = preSaleVO.getItemList().get(0);

            helper.setVisible(R.id.ly_pre_sale_info, preSaleVO != null);

            if (preSaleVO != null) {
                long start = preSaleVO.getStart_time() * 1000L;
                long end = preSaleVO.getEnd_time() * 1000L;
                long now = System.currentTimeMillis();
                // isDuring includes the exact start instant and isEnded excludes the exact end
                // instant, so at now == end the item still counts as running, with a countdown of
                // 0.
                boolean isDuring = now >= start;
                boolean isEnded = now > end;
                long downTime = 0;
                String state = "";
                String button = "立即抢购";
                int colorRes = R.color.color_ff5563;
                int buttonDotColor = R.color.color_ff101b;
                if (itemBean.getRealStore() > 0) {
                    if (!isDuring) {
                        state = "距预售开始";
                        button = "敬请期待";
                        downTime = start - now;
                        colorRes = R.color.color_00a121;
                        buttonDotColor = R.color.color_00a121;
                    } else if (!isEnded) {
                        state = "距预售结束";
                        downTime = end - now;
                        colorRes = R.color.color_ff5563;
                    }
                }

                TimerWidget timerWidget = helper.getView(R.id.ly_active_timer);
                // The timer counts down from downTime; the day field appears only above one day.
                // Example: 100 seconds to the start gives 100000ms and no day field, while 2 days
                // gives 172800000ms, which is over 86400000ms, so the day field is shown.
                timerWidget.start(downTime);
                TimerWidget.DynamicConfig dynamicConfig = new TimerWidget.DynamicConfig.Builder()
                        .setTimeTextColor(getResources().getColor(colorRes))
                        .setShowDay(downTime > TimeUnit.DAYS.toMillis(1))
                        .setShowHour(true)
                        .setShowMinute(true)
                        .setShowSecond(true)
                        .build();
                timerWidget.dynamicShow(dynamicConfig);
                // When a countdown ends, the whole inner adapter is refreshed, so each row is
                // rebound with a new now and moves to its next state, for example from waiting to
                // running.
                timerWidget.setOnCountdownEndListener(timerWidgetA -> {
                    notifyDataSetChanged();
                });
                // The price is the first item-list entry's pre-sale price, with the normal price
                // struck out. The limit label is visible only for a max_buy from 1 to 99: 5 shows
                // it, while 0 or 100 hides it. ly_time is set twice in this chain and the last
                // call wins, so the time row shows only while the item is neither ended nor sold
                // out.
                helper.setTextFormatPrice(R.id.tv_price, itemListBean.getPreshell_price(), false)
                        .setTextFormatPriceStrickout(R.id.tv_price2, itemBean.getPrice())
                        .setGone(R.id.ly_time, !soldOut)
                        .setText(R.id.tv_limit, String.format("限购%d件", preSaleVO.getMax_buy()))
                        .setGone(R.id.tv_limit, preSaleVO.getMax_buy() > 0 && preSaleVO.getMax_buy() <= 99)
                        .setText(R.id.tv_pre_sale_time, String.format("预售时间:%s-%s", DateUtil.formatTime(start, "MM月dd日"), DateUtil.formatTime(end, "MM月dd日")))
                        .setText(R.id.tv_delivery_time, String.format("提货时间:%s-%s", DateUtil.formatTime(preSaleVO.getDelivery_start(), "MM月dd日"), DateUtil.formatTime(preSaleVO.getDelivery_end(), "MM月dd日")))
                        .setBackgroundRes(R.id.ly_pre_sale_info, soldOut ? R.color.color_b1b1b1 : colorRes)
                        .setText(R.id.tv_active_state, state)
                        .setText(R.id.tv_rush_purchase, soldOut ? "已售罄" : button)
                        .setGone(R.id.ly_time, isEnded || soldOut ? false : true);

                ((EasyTextView) helper.getView(R.id.tv_rush_purchase))
                        .setSolid(getResources().getColor(soldOut ? R.color.color_b1b1b1 : buttonDotColor));
            }
        }

        /**
         * Batch-price items show their price against the base price, plus the batch max_buy limit
         * with the same 1 to 99 rule. No countdown is involved.
         */
        private void bindBatchPriceInfo(BaseViewHolderExt helper, NewWidgets.ParamsBean.ItemBean itemBean) {
            BatchpriceVO batchpriceVO = itemBean.getBatchpriceDetail();
            helper.setTextFormatPrice(R.id.tv_price, itemBean.getPrice(), false)
                    .setTextFormatPriceStrickout(R.id.tv_price2, itemBean.getBasePrice())
                    .setText(R.id.tv_limit, String.format("限购%d件", batchpriceVO.getMax_buy()))
                    .setGone(R.id.tv_limit, batchpriceVO.getMax_buy() > 0 && batchpriceVO.getMax_buy() <= 99);
        }

        /**
         * Applies the same timing rules as bindPreSaleInfo, but to the activity detail. The
         * countdown is red while running and green before the start, and that colour is used for
         * the day text, the timer background and the suffix. When activityVO is null the time row
         * is hidden and only the shared fields from convert remain.
         */
        private void bindSnapUpInfo(BaseViewHolderExt helper, NewWidgets.ParamsBean.ItemBean itemBean) {
            boolean soldOut = itemBean.getRealStore() <= 0;
            ActivityVO activityVO = itemBean.getActivityDetail();
            helper.setVisible(R.id.ly_time, activityVO != null);

            if (activityVO != null) {
                // The activity times are also in seconds and are scaled to milliseconds before the
                // comparison.
                long start = activityVO.getStart_time() * 1000L;
                long end = activityVO.getEnd_time() * 1000L;
                long now = System.currentTimeMillis();
                boolean isDuring = now >= start;
                boolean isEnded = now > end;
                long downTime = 0;
                String state = "";
                String button = "立即抢购";
                int colorRes = R.color.color_ff101b;
                if (itemBean.getRealStore() > 0) {
                    if (!isDuring) {
                        state = "距开始";
                        button = "敬请期待";
                        downTime = start - now;
                        colorRes = R.color.color_00a121;
                    } else if (!isEnded) {
                        state = "距结束";
                        downTime = end - now;
                        colorRes = R.color.color_ff101b;
                    }
                }

                TimerWidget timerWidget = helper.getView(R.id.ly_active_timer);
                timerWidget.start(downTime);
                TimerWidget.DynamicConfig dynamicConfig = new TimerWidget.DynamicConfig.Builder()
                        .setDayTextColor(getResources().getColor(colorRes))
                        .setBackgroundInfo(new TimerWidget.DynamicConfig.BackgroundInfo().setColor(getResources().getColor(colorRes)))
                        .setSuffixTextColor(getResources().getColor(colorRes))
                        .setShowDay(downTime > TimeUnit.DAYS.toMillis(1))
                        .setShowHour(true)
                        .setShowMinute(true)
                        .setShowSecond(true)
                        .build();
                timerWidget.dynamicShow(dynamicConfig);
                // When a countdown ends, the inner adapter is refreshed, so every row recomputes
                // its state from the current time.
                timerWidget.setOnCountdownEndListener(timerWidgetA -> {
                    notifyDataSetChanged();
                });
                // Shows the activity price against the activity's own price and limits by
                // activity_quantity, visible only from 1 to 99. As in the pre-sale binder, the
                // last ly_time call decides its visibility.
                helper.setTextFormatPrice(R.id.tv_price, activityVO.getActivity_price(), false)
                        .setTextFormatPriceStrickout(R.id.tv_price2, activityVO.getPrice())
                        .setGone(R.id.ly_time, !soldOut)
                        .setText(R.id.tv_limit, String.format("限购%d件", activityVO.getActivity_quantity()))
                        .setGone(R.id.tv_limit, activityVO.getActivity_quantity() > 0 && activityVO.getActivity_quantity() <= 99)
                        .setText(R.id.tv_active_state, state)
                        .setText(R.id.tv_rush_purchase, soldOut ? "已售罄" : button)
                        .setGone(R.id.ly_time, isEnded || soldOut ? false : true);
                ((EasyTextView) helper.getView(R.id.tv_rush_purchase))
                        .setSolid(getResources().getColor(soldOut ? R.color.color_b1b1b1 : colorRes));
            }
        }
    }

    /**
     * Main list adapter. Each GoodsSectionMultiItem carries a type and its widget's ParamsBean,
     * and convert sends it to a binder that often builds a nested list inside the row. Nested
     * adapters are recreated on each bind, so recycled rows always show the item just bound.
     */
    public class GoodsAdapter extends BaseMultiItemQuickAdapter<GoodsSectionMultiItem, BaseViewHolderExt> {
        public static final int ITEM_BANNER = 0x01;
        public static final int ITEM_SINGLE_AD = 0x02;
        public static final int ITEM_FUNC_BANNER = 0x03;
        public static final int SECTION = 0x04;
        public static final int RECOMMEND = 0x05;
        /**
         * 0x1E is outside 0x09 to 0x11, the range of card types, so transformData's addition never
         * produces it.
         */
        public static final int ITEM_ACTIVE = 0x1E;
        public static final int CHOICE = 0x07;

        public static final int SECTION_CATEGORY_CARD = 0x09;
        /**
         * The card types are consecutive from 0x0A, so transformData can compute them as
         * SECTION_CATEGORY_CARD_0 plus selected; selected 7 gives 0x11.
         */
        public static final int SECTION_CATEGORY_CARD_0 = 0x0A;
        public static final int SECTION_CATEGORY_CARD_1 = 0x0B;
        public static final int SECTION_CATEGORY_CARD_2 = 0x0C;
        public static final int SECTION_CATEGORY_CARD_3 = 0x0D;
        public static final int SECTION_CATEGORY_CARD_4 = 0x0E;
        public static final int SECTION_CATEGORY_CARD_5 = 0x0F;
        public static final int SECTION_CATEGORY_CARD_6 = 0x10;
        public static final int SECTION_CATEGORY_CARD_7 = 0x11;

        public GoodsAdapter() {
            // Starts with no data; getWidgetsInfo supplies the rows through setNewData.
            super(null);
            addItemType(ITEM_SINGLE_AD, R.layout.fragment_new_home_image_item);
            addItemType(ITEM_FUNC_BANNER, R.layout.fragment_new_home_function);
            addItemType(SECTION, R.layout.fragment_new_home_goods_section);
            addItemType(SECTION_CATEGORY_CARD, R.layout.fragment_new_home_goods_category_card);
            addItemType(SECTION_CATEGORY_CARD_0, R.layout.fragment_new_home_goods_category_card_0);
            addItemType(SECTION_CATEGORY_CARD_1, R.layout.fragment_new_home_goods_category_card_1);
            addItemType(SECTION_CATEGORY_CARD_2, R.layout.fragment_new_home_goods_category_card_2);
            addItemType(SECTION_CATEGORY_CARD_3, R.layout.fragment_new_home_goods_category_card_3);
            addItemType(SECTION_CATEGORY_CARD_4, R.layout.fragment_new_home_goods_category_card_4);
            addItemType(SECTION_CATEGORY_CARD_5, R.layout.fragment_new_home_goods_category_card_5);
            addItemType(SECTION_CATEGORY_CARD_6, R.layout.fragment_new_home_goods_category_card_6);
            addItemType(SECTION_CATEGORY_CARD_7, R.layout.fragment_new_home_goods_category_card_7);
            addItemType(RECOMMEND, R.layout.fragment_new_home_goods_recommend);
            addItemType(ITEM_ACTIVE, R.layout.fragment_new_home_goods_snap_up);
            addItemType(CHOICE, R.layout.fragment_new_home_goods_choice);
        }


        @Override
        protected void convert(BaseViewHolderExt helper, GoodsSectionMultiItem item) {
            // Dispatches by item type; a type with no branch here binds nothing.
            int itemType = item.getItemType();
            if (ITEM_SINGLE_AD == itemType) {
                bindSingleAD(helper, item);
            } else if (ITEM_FUNC_BANNER == itemType) {
                bindFuncBanner(helper, item);
            } else if (SECTION == itemType) {
                bindSection(helper, item);
            } else if (RECOMMEND == itemType) {
                bindSingleGoodsRecommend(helper, item);
            } else if (SECTION_CATEGORY_CARD == itemType) {
                bindSectionCategoryCard(helper, item);
            } else if (SECTION_CATEGORY_CARD_0 == itemType || SECTION_CATEGORY_CARD_1 == itemType ||
                    SECTION_CATEGORY_CARD_2 == itemType || SECTION_CATEGORY_CARD_3 == itemType ||
                    SECTION_CATEGORY_CARD_4 == itemType || SECTION_CATEGORY_CARD_5 == itemType ||
                    SECTION_CATEGORY_CARD_6 == itemType || SECTION_CATEGORY_CARD_7 == itemType) {
                // All eight card types share one binder, which reads selected again to know how
                // many image slots to fill.
                bindSectionCategoryCardType(helper, item);
            } else if (ITEM_ACTIVE == itemType) {
                bindActiveGoods(helper, item);
            } else if (CHOICE == itemType) {
                bindChoiceGoods(helper, item);
            }
        }

        /*全屏广告图*/
        private void bindSingleAD(BaseViewHolderExt helper, GoodsSectionMultiItem item) {
            // Shows the first picture's logo image; transformData adds this row only when the
            // picture list is non-empty. A click follows the widget-level link, not the picture's
            // own link.
            NewWidgets.ParamsBean.PicBean picBean = item.getParamsBean().getPic().get(0);
            helper
                    .loadImage(R.id.iv_banner_picture, getContext(), picBean.getLogo())
                    .setOnClickListener(R.id.iv_banner_picture,
                            v -> startWebPage(item.getParamsBean().getLink())
                    );
        }

        /**
         * Splits the navigation entries into pages of ten, rounding up: 23 entries give 23 / 10 =
         * 2, plus 1 for the remainder, so 3 pages of 10, 10 and 3. Each page is a subList view of
         * the widget's list. With a null list there are no pages.
         */
        private void bindFuncBanner(BaseViewHolderExt helper, GoodsSectionMultiItem item) {
            String navigationBackground = item.getParamsBean().getBgimg();
            List<NewWidgets.ParamsBean.PicBean> navigatorFunctions = item.getParamsBean().getText();
            helper.loadImage(R.id.iv_navigation_bg, getContext(), navigationBackground);
            int pageCount = 0;
            if (navigatorFunctions != null) {
                int count = navigatorFunctions.size();
                pageCount = count / 10 + (count % 10 == 0 ? 0 : 1);
            }
            List<List<NewWidgets.ParamsBean.PicBean>> datas = new ArrayList<>();
            for (int i = 0; i < pageCount; i++) {
                int start = i * 10;
                int end = Math.min((i + 1) * 10, navigatorFunctions.size());
                List<NewWidgets.ParamsBean.PicBean> pageDatas = navigatorFunctions.subList(start, end);
                datas.add(pageDatas);
            }
            Banner banner = helper.getView(R.id.ly_navigator_function);
            banner.setIndicator(new CircleIndicator(getContext()));
            // The adapter is created only on the first bind of this row view. Later binds of the
            // same view replace its data but keep the hasMultiPage padding chosen when it was
            // created.
            BannerAdapter pagerAdapter = banner.getAdapter();
            if (pagerAdapter == null) {
                banner.setAdapter(new NavigationPagerAdapter(datas, pageCount > 1));
            } else {
                pagerAdapter.setDatas(datas);
            }
        }

        /*自定义分区组件*/
        private void bindSection(BaseViewHolderExt helper, GoodsSectionMultiItem item) {
            // The title row shows a background, a title icon, a "more" icon and text, with the
            // title and "more" colours taken from the widget through hex2Int and color_333333. The
            // row is hidden when both the title and the background are empty, and the "more" text
            // opens more_url.
            NewWidgets.ParamsBean paramsBean = item.getParamsBean();
            int nameColor = getContext().getResources().getColor(R.color.color_333333);
            int moreTipColor = getContext().getResources().getColor(R.color.color_333333);
            nameColor = ColorUtil.hex2Int(paramsBean.getTitlecolor(), nameColor);
            moreTipColor = ColorUtil.hex2Int(paramsBean.getMoreurlcolor(), moreTipColor);
            helper
                    .loadImage(R.id.iv_section_bg, getContext(), paramsBean.getBackground())
                    .loadImage(R.id.iv_section_ahead, getContext(), paramsBean.getTitleicon())
                    .loadImage(R.id.iv_section_more_ahead, getContext(), paramsBean.getMoreurlicon())
                    .setText(R.id.tv_section_name, paramsBean.getTitle())
                    .setTextColor(R.id.tv_section_name, nameColor)
                    .setText(R.id.tv_section_more, paramsBean.getMoreurltext())
                    .setTextColor(R.id.tv_section_more, moreTipColor)
                    .setGone(R.id.ly_item, !TextUtils.isEmpty(paramsBean.getTitle()) || !TextUtils.isEmpty(paramsBean.getBackground()))
                    .setGone(R.id.iv_section_ahead, !TextUtils.isEmpty(paramsBean.getTitleicon()))
                    .setOnClickListener(R.id.tv_section_more, v -> startWebPage(item.getParamsBean().getMore_url()));
        }

        /*Section 样式Card*/
        @Deprecated
        private void bindSectionCategoryCard(BaseViewHolderExt helper, GoodsSectionMultiItem item) {
            // Older card binder for SECTION_CATEGORY_CARD. It shows the first selected + 1
            // pictures, each sized from the matching entry of the selected style group. Style 2
            // uses a two-row horizontal grid whose first picture spans both rows; every other
            // style wraps the pictures in a flexbox row. A click only shows the picture's link
            // target as a toast.
            NewWidgets.ParamsBean paramsBean = item.getParamsBean();
            int selected = Integer.parseInt(paramsBean.getSelected());
            List<NewWidgets.ParamsBean.StyleGroupBean> styleGroupBeans = paramsBean.getStyleGroup().get(selected);
            List<NewWidgets.ParamsBean.PicBean> categoryStyleBeans = paramsBean.getPic().subList(0, selected + 1);

            BaseQuickAdapter<NewWidgets.ParamsBean.PicBean, BaseViewHolder> mAdapter = new BaseQuickAdapter<NewWidgets.ParamsBean.PicBean, BaseViewHolder>(R.layout.fragment_new_home_goods_category_card_item, categoryStyleBeans) {

                @Override
                protected void convert(BaseViewHolder helper, NewWidgets.ParamsBean.PicBean item) {
                    int position = helper.getLayoutPosition();
                    NewWidgets.ParamsBean.StyleGroupBean styleGroup = styleGroupBeans.get(position);
                    // A width such as "50%" becomes 50 / 100 = 0.5, the flex basis share of the
                    // row. In the grid layout, the width is instead set to half the display width.
                    String grade = styleGroup.getWidth().replace("%", "");
                    float gradePercent = Integer.parseInt(grade) / 100f;


                    ImageView picIv = helper.getView(R.id.iv_banner_picture);
                    ViewGroup.LayoutParams params = picIv.getLayoutParams();

                    if (params instanceof FlexboxLayoutManager.LayoutParams) {
                        ((FlexboxLayoutManager.LayoutParams) params).setFlexBasisPercent(gradePercent);
                    } else if (params instanceof GridLayoutManager.LayoutParams) {
                        params.width = ScreenUtil.getDisplayWidth() / 2;
                    }
                    Glide.with(getContext())
                            .load(item.getLink())
                            .into(picIv);
                }
            };
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    NewWidgets.ParamsBean.PicBean picBean = mAdapter.getItem(position);
                    showToast(picBean.getLinktarget());
                }
            });
            RecyclerView.LayoutManager layoutManager;
            if (selected == 2) {
                layoutManager = new GridLayoutManager(getContext(), 2, GridLayoutManager.HORIZONTAL, false);
                mAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                        // Position 0 takes all of the grid's span count, so it fills both rows;
                        // every other picture takes one.
                        return (position == 0) ? gridLayoutManager.getSpanCount() : 1;
                    }
                });
            } else {
                layoutManager = new FlexboxLayoutManager(getContext());
                ((FlexboxLayoutManager) layoutManager).setFlexDirection(FlexDirection.ROW);
                ((FlexboxLayoutManager) layoutManager).setFlexWrap(FlexWrap.WRAP);
                mAdapter.setSpanSizeLookup(null);
            }
            RecyclerView rvContainer = helper.getView(R.id.rv_category_card);
            rvContainer.setLayoutManager(layoutManager);
            rvContainer.setHasFixedSize(true);
            rvContainer.setAdapter(mAdapter);
        }

        /**
         * Maps the style number to the number of fixed image slots in its layout: styles 0 to 4
         * use selected + 1, styles 5 and 6 use six, style 7 uses three, and any other value fills
         * none. Slots iv_0 upward are filled in order. Each slot loads its picture's link image
         * and sends clicks to its linktarget.
         */
        private void bindSectionCategoryCardType(BaseViewHolderExt helper, GoodsSectionMultiItem item) {
            int selected = Integer.parseInt(item.getParamsBean().getSelected());
            List<NewWidgets.ParamsBean.PicBean> picBeans = item.getParamsBean().getPic();
            int picCount = 0;

            if (selected == 0) {
                picCount = 1;
            } else if (selected == 1) {
                picCount = 2;
            } else if (selected == 2) {
                picCount = 3;
            } else if (selected == 3) {
                picCount = 4;
            } else if (selected == 4) {
                picCount = 5;
            } else if (selected == 5 || selected == 6) {
                picCount = 6;
            } else if (selected == 7) {
                picCount = 3;
            }

            for (int i = 0; i < picCount; i++) {
                ImageView imageView = null;
                if (i == 0) {
                    imageView = helper.getView(R.id.iv_0);
                } else if (i == 1) {
                    imageView = helper.getView(R.id.iv_1);
                } else if (i == 2) {
                    imageView = helper.getView(R.id.iv_2);
                } else if (i == 3) {
                    imageView = helper.getView(R.id.iv_3);
                } else if (i == 4) {
                    imageView = helper.getView(R.id.iv_4);
                } else if (i == 5) {
                    imageView = helper.getView(R.id.iv_5);
                } else if (i == 6) {
                    imageView = helper.getView(R.id.iv_5);
                }
                // The check comes after the slot is picked, so a widget with fewer pictures than
                // slots stops early. Example: style 4 with 3 pictures fills iv_0 to iv_2 and
                // leaves the rest as they were.
                if (i >= picBeans.size()) {
                    break;
                }
                NewWidgets.ParamsBean.PicBean picBean = picBeans.get(i);
                imageView.setOnClickListener(v -> startWebPage(picBean.getLinktarget()));
                Glide.with(getContext()).load(picBean.getLink()).into(imageView);
            }

        }

        /*推荐商品单图展示*/
        private void bindSingleGoodsRecommend(BaseViewHolderExt helper, GoodsSectionMultiItem item) {
            // Binds the recommended-goods row: a section header, a logo banner that opens
            // logotarget, and a nested goods list. The header row is shown when any of the title
            // icon, background, title or title colour is set. The goods list is shown only when it
            // has items.
            NewWidgets.ParamsBean paramsBean = item.getParamsBean();
            List<NewWidgets.ParamsBean.ItemBean> goodsList = paramsBean.getItem();
            int nameColor = getContext().getResources().getColor(R.color.color_333333);
            int moreTipColor = getContext().getResources().getColor(R.color.color_333333);
            nameColor = ColorUtil.hex2Int(paramsBean.getTitlecolor(), nameColor);
            moreTipColor = ColorUtil.hex2Int(paramsBean.getMoreurlcolor(), moreTipColor);
            helper
                    .loadImage(R.id.iv_section_bg, getContext(), paramsBean.getBackground())
                    .loadImage(R.id.iv_section_ahead, getContext(), paramsBean.getTitleicon())
                    .loadImage(R.id.iv_section_more_ahead, getContext(), paramsBean.getMoreurlicon())
                    .loadImage(R.id.iv_recommendation_banner, getContext(), paramsBean.getLogo())
                    .setGone(R.id.iv_section_ahead, !TextUtils.isEmpty(paramsBean.getTitleicon()))
                    .setGone(R.id.iv_section_more_ahead, !TextUtils.isEmpty(paramsBean.getMoreurlicon()))
                    .setText(R.id.tv_section_name, paramsBean.getTitle())
                    .setTextColor(R.id.tv_section_name, nameColor)
                    .setText(R.id.tv_section_more, paramsBean.getMoreurltext())
                    .setTextColor(R.id.tv_section_more, moreTipColor)
                    .setGone(R.id.ly_item,
                            !TextUtils.isEmpty(paramsBean.getTitleicon()) ||
                                    !TextUtils.isEmpty(paramsBean.getBackground()) ||
                                    !TextUtils.isEmpty(paramsBean.getTitle()) ||
                                    !TextUtils.isEmpty(paramsBean.getTitlecolor())
                    )
                    .setGone(R.id.rv_recommendation_goods, goodsList != null && !goodsList.isEmpty())
                    .setOnClickListener(R.id.tv_section_more, v -> startWebPage(item.getParamsBean().getMore_url()))
                    .setOnClickListener(R.id.iv_recommendation_banner, v -> startWebPage(paramsBean.getLogotarget()));
            // Each goods cell shows the current price, the source price struck out only for active
            // goods, a label image, a sold-out marker when stock is zero or less, and an activity
            // label only when it is non-empty. Tapping the cell opens goods detail by item id.
            BaseQuickAdapter<NewWidgets.ParamsBean.ItemBean, BaseViewHolderExt> goodsAdapter =
                    new BaseQuickAdapter<NewWidgets.ParamsBean.ItemBean, BaseViewHolderExt>(R.layout.fragment_new_home_goods_recommend_item, goodsList) {

                        @Override
                        protected void convert(BaseViewHolderExt helper, NewWidgets.ParamsBean.ItemBean item) {
                            boolean soldOut = item.getRealStore() <= 0;
                            helper
                                    .loadImage(R.id.iv_recommend_goods_picture, getContext(), item.getImage_default_id())
                                    .setTextFormatPrice(R.id.tv_recommend_goods_price, item.getCurrentPrice())
                                    .setTextFormatPriceStrickout(R.id.tv_recommend_goods_price_2, item.getSourcePrice())
                                    .setImageResource(R.id.iv_recommend_hot_label, item.getGoodsLabel())
                                    .setVisible(R.id.tv_recommend_goods_price_2, item.isActiveGoods())
                                    .setText(R.id.tv_recommend_goods_description, item.getTitle())
                                    .setVisible(R.id.iv_recommend_goods_state, soldOut)
                                    .setVisible(R.id.tv_active_discount, !TextUtils.isEmpty(item.getGoodsActiveDescLabel()))
                                    .setText(R.id.tv_active_discount, item.getGoodsActiveDescLabel())
                                    .setOnClickListener(R.id.ly_item, v -> {
                                        ((SupportFragment) getParentFragment()).start(GoodsDetailWrapFragment.newInstance(item.getItem_id()));
                                    });
                        }
                    };
            RecyclerView rvGoodsList = helper.getView(R.id.rv_recommendation_goods);
            // The spacing decoration is added only when the recycled RecyclerView has none,
            // because adding it on every bind would stack the 8dp gaps.
            if (rvGoodsList.getItemDecorationCount() == 0) {
                rvGoodsList.addItemDecoration(new VerticalDividerItemDecoration.Builder(getContext())
                        .showFirstDivider()
                        .showLastDivider()
                        .sizeResId(R.dimen.dp_8)
                        .colorResId(R.color.color_transparent)
                        .build());
            }
            rvGoodsList.setAdapter(goodsAdapter);
            int bgColor = getContext().getResources().getColor(R.color.color_f7f7f7);
            // The list background comes from bgcolor through hex2Int, with color_f7f7f7 passed
            // alongside it.
            bgColor = ColorUtil.hex2Int(paramsBean.getBgcolor(), bgColor);
            rvGoodsList.setBackgroundColor(bgColor);

        }

        /*抢购商品*/
        private void bindSnapUpGoods(BaseViewHolderExt helper, GoodsSectionMultiItem item) {
            NewWidgets.ParamsBean paramsBean = item.getParamsBean();
            List<NewWidgets.ParamsBean.ItemBean> goodsList = paramsBean.getItem();
            int nameColor = getContext().getResources().getColor(R.color.color_333333);
            int moreTipColor = getContext().getResources().getColor(R.color.color_333333);
            nameColor = ColorUtil.hex2Int(paramsBean.getTitlecolor(), nameColor);
            moreTipColor = ColorUtil.hex2Int(paramsBean.getMoreurlcolor(), moreTipColor);
            helper
                    .loadImage(R.id.iv_section_bg, getContext(), paramsBean.getBackground())
                    .loadImage(R.id.iv_section_ahead, getContext(), paramsBean.getTitleicon())
                    .loadImage(R.id.iv_section_more_ahead, getContext(), paramsBean.getMoreurlicon())
                    .setText(R.id.tv_section_name, paramsBean.getTitle())
                    .setTextColor(R.id.tv_section_name, nameColor)
                    .setText(R.id.tv_section_more, paramsBean.getMoreurltext())
                    .setTextColor(R.id.tv_section_more, moreTipColor)
                    .setOnClickListener(R.id.tv_section_more, v -> startWebPage(item.getParamsBean().getMore_url()));
            RecyclerView rvGoodsList = helper.getView(R.id.rv_snap_up_list);
            if (rvGoodsList.getItemDecorationCount() == 0) {
                rvGoodsList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                        .sizeResId(R.dimen.dp_8)
                        .colorResId(R.color.color_transparent)
                        .showLastDivider()
                        .build());
            }
            rvGoodsList.setAdapter(new BaseQuickAdapter<NewWidgets.ParamsBean.ItemBean, BaseViewHolderExt>(R.layout.fragment_new_home_goods_active_snap_up_item, goodsList) {
                @Override
                protected void convert(BaseViewHolderExt helper, NewWidgets.ParamsBean.ItemBean item) {
                    PreSaleVO preSaleVO = item.getPreshellDetail();
                    long start = preSaleVO.getStart_time();
                    long end = preSaleVO.getEnd_time();
                    long now = System.currentTimeMillis() / 1000;
                    boolean isDuring = now >= start;
                    boolean isEnded = now > end;
                    long downTime = 0;
                    String state = null;
                    int bgColor = 0;
                    if (item.getRealStore() > 0) {
                        if (!isDuring) {
                            bgColor = R.color.color_00a121;
                            downTime = start - now;
                            state = "剧开始";
                        } else if (!isEnded) {
                            downTime = end - start;
                            state = "距结束";
                            bgColor = R.color.color_ff5563;
                        }
                    }

                    boolean soldOut = item.getSold_num() <= 0;
                    TimerWidget timerWidget = helper.getView(R.id.ly_active_timer);
                    timerWidget.start(downTime);
                    TimerWidget.DynamicConfig.BackgroundInfo backgroundInfo = new TimerWidget.DynamicConfig.BackgroundInfo();
                    backgroundInfo.setColor(getResources().getColor(bgColor));
                    TimerWidget.DynamicConfig dynamicConfig = new TimerWidget.DynamicConfig.Builder()
                            .setBackgroundInfo(backgroundInfo)
                            .build();
                    timerWidget.dynamicShow(dynamicConfig);
                    timerWidget.setOnCountdownEndListener(timerWidgetA -> notifyDataSetChanged());
                    helper.loadImage(R.id.iv_goods_picture, getContext(), item.getImage_default_id())
                            .setTextFormatPrice(R.id.tv_price, item.getPrice())
                            .setTextFormatPriceStrickout(R.id.tv_price2, item.getMkt_price())
                            .setText(R.id.tv_sold, String.format("已售 %s", item.getSold_num()))
                            .setVisible(R.id.iv_goods_state, soldOut)
                            .setVisible(R.id.tv_sold, !soldOut)
                            .setText(R.id.tv_goods_description, item.getTitle())
                            .setVisible(R.id.tv_discount, false)
                            .setText(R.id.tv_limit, String.format("限购%d件", preSaleVO.getMax_buy()))
                            .setGone(R.id.tv_limit, preSaleVO.getMax_buy() > 0 && preSaleVO.getMax_buy() <= 99)
                            .setText(R.id.tv_surplus, String.format("剩余%d件", item.getRealStore()))
                            .setText(R.id.tv_rush_purchase, soldOut ? "已售罄" : state)
                            .setBackgroundRes(R.id.tv_rush_purchase, soldOut ? R.color.color_999999 : bgColor)
                            .setGone(R.id.ly_time, !soldOut)
                            .setOnClickListener(R.id.ly_item, v -> {
                                GoodsDetailWrapFragment fragment = GoodsDetailWrapFragment.newInstance(item.getItem_id());
                                ((SupportFragment) getParentFragment()).start(fragment);
                            });
                }

            });
        }

        /**
         * Binds the ITEM_ACTIVE row: the shared section header with its "more" link, then a goods
         * list rebuilt on each bind as a new ActiveGoodsAdapter, with item types chosen by
         * getActiveGoodsItems. The 8dp transparent decoration is added once per RecyclerView. The
         * background comes from bgcolor through hex2Int together with color_f6a2fc.
         */
        private void bindActiveGoods(BaseViewHolderExt helper, GoodsSectionMultiItem item) {
            NewWidgets.ParamsBean paramsBean = item.getParamsBean();
            List<NewWidgets.ParamsBean.ItemBean> goodsList = paramsBean.getItem();
            int nameColor = getContext().getResources().getColor(R.color.color_333333);
            int moreTipColor = getContext().getResources().getColor(R.color.color_333333);
            nameColor = ColorUtil.hex2Int(paramsBean.getTitlecolor(), nameColor);
            moreTipColor = ColorUtil.hex2Int(paramsBean.getMoreurlcolor(), moreTipColor);
            helper
                    .loadImage(R.id.iv_section_bg, getContext(), paramsBean.getBackground())
                    .loadImage(R.id.iv_section_ahead, getContext(), paramsBean.getTitleicon())
                    .loadImage(R.id.iv_section_more_ahead, getContext(), paramsBean.getMoreurlicon())
                    .setGone(R.id.iv_section_ahead, !TextUtils.isEmpty(paramsBean.getTitleicon()))
                    .setText(R.id.tv_section_name, paramsBean.getTitle())
                    .setTextColor(R.id.tv_section_name, nameColor)
                    .setText(R.id.tv_section_more, paramsBean.getMoreurltext())
                    .setTextColor(R.id.tv_section_more, moreTipColor)
                    .setOnClickListener(R.id.tv_section_more, v -> startWebPage(item.getParamsBean().getMore_url()));
            RecyclerView rvGoodsList = helper.getView(R.id.rv_snap_up_list);
            if (rvGoodsList.getItemDecorationCount() == 0) {
                rvGoodsList.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                        .sizeResId(R.dimen.dp_8)
                        .colorResId(R.color.color_transparent)
                        .showLastDivider()
                        .build());
            }
            rvGoodsList.setAdapter(new ActiveGoodsAdapter(getActiveGoodsItems(goodsList)));
            int bgColor = getResources().getColor(R.color.color_f6a2fc);
            bgColor = ColorUtil.hex2Int(paramsBean.getBgcolor(), bgColor);
            rvGoodsList.setBackgroundColor(bgColor);
        }

        /**
         * Gives each item the type of the first detail it has, checked in the order pre-sale,
         * batch price, activity; items with none become ITEM_NORMAL. The list is iterated
         * directly, so it must not be null, and transformData adds this row only when the list is
         * non-empty.
         */
        private List<ActiveGoodsMultiItem> getActiveGoodsItems(List<NewWidgets.ParamsBean.ItemBean> itemBeans) {
            List<ActiveGoodsMultiItem> multiItems = new ArrayList<>();
            for (NewWidgets.ParamsBean.ItemBean itemBean : itemBeans) {
                if (itemBean.getPreshellDetail() != null) {
                    multiItems.add(new ActiveGoodsMultiItem(ActiveGoodsAdapter.ITEM_PRE_SALE, itemBean));
                } else if (itemBean.getBatchpriceDetail() != null) {
                    multiItems.add(new ActiveGoodsMultiItem(ActiveGoodsAdapter.ITEM_BATCH_PRICE, itemBean));
                } else if (itemBean.getActivityDetail() != null) {
                    multiItems.add(new ActiveGoodsMultiItem(ActiveGoodsAdapter.ITEM_SNAP_UP, itemBean));
                } else {
                    multiItems.add(new ActiveGoodsMultiItem(ActiveGoodsAdapter.ITEM_NORMAL, itemBean));
                }
            }
            return multiItems;
        }

        private void bindChoiceGoods(BaseViewHolderExt helper, GoodsSectionMultiItem item) {
            // Binds the featured-goods row. Its header is shown when any of the title icon,
            // background, title or title colour is set, and the title colour comes from titlecolor
            // with color_333333.
            NewWidgets.ParamsBean paramsBean = item.getParamsBean();
            List<NewWidgets.ParamsBean.ItemBean> goodsList = item.getParamsBean().getItem();
            int nameColor = getContext().getResources().getColor(R.color.color_333333);
            nameColor = ColorUtil.hex2Int(paramsBean.getTitlecolor(), nameColor);
            helper
                    .loadImage(R.id.iv_choice_header_bg, getContext(), paramsBean.getBackground())
                    .loadImage(R.id.iv_choice_header_icon, getContext(), paramsBean.getTitleicon())
                    .setText(R.id.tv_choice_header_title, paramsBean.getTitle())
                    .setTextColor(R.id.tv_choice_header_title, nameColor)
                    .setGone(R.id.iv_choice_header_icon, !TextUtils.isEmpty(paramsBean.getTitleicon()))
                    .setGone(R.id.ly_item,
                            !TextUtils.isEmpty(paramsBean.getTitleicon()) ||
                                    !TextUtils.isEmpty(paramsBean.getBackground()) ||
                                    !TextUtils.isEmpty(paramsBean.getTitle()) ||
                                    !TextUtils.isEmpty(paramsBean.getTitlecolor()));
            RecyclerView rvChoiceList = helper.getView(R.id.rv_choice_goods);
            BaseQuickAdapter<NewWidgets.ParamsBean.ItemBean, BaseViewHolderExt> goodsAdapter =
                    new BaseQuickAdapter<NewWidgets.ParamsBean.ItemBean, BaseViewHolderExt>(R.layout.fragment_new_home_goods_choice_item, goodsList) {

                        @Override
                        protected void convert(BaseViewHolderExt helper, NewWidgets.ParamsBean.ItemBean item) {
                            // Stock above zero means in stock; otherwise the sold-out marker is
                            // shown.
                            boolean hasGoods = item.getRealStore() > 0;

                            helper.loadImage(R.id.iv_goods_picture, getContext(), item.getImage_default_id())
                                    .setTextFormatPrice(R.id.tv_price, item.getCurrentPrice())
                                    .setTextFormatPriceStrickout(R.id.tv_price_2, item.getSourcePrice())
                                    .setImageResource(R.id.iv_goods_label, item.getGoodsLabel())
                                    .setText(R.id.tv_goods_description, item.getTitle())
                                    .setVisible(R.id.tv_price_2, item.isActiveGoods())
                                    .setVisible(R.id.iv_goods_state, !hasGoods)
                                    .setText(R.id.tv_active_discount, item.getGoodsActiveDescLabel())
                                    .setVisible(R.id.tv_active_discount, !TextUtils.isEmpty(item.getGoodsActiveDescLabel()));
                        }
                    };
            // Clicks are handled through the adapter's item listener, which looks the item up by
            // position and opens its goods detail page.
            goodsAdapter.setOnItemClickListener((adapter, view, position) -> {
                NewWidgets.ParamsBean.ItemBean itemBean = goodsAdapter.getItem(position);
                String goodsId = itemBean.getItem_id();
                ((SupportFragment) getParentFragment()).start(GoodsDetailWrapFragment.newInstance(goodsId));
            });
            rvChoiceList.setAdapter(goodsAdapter);
            // The list background comes from bgcolor through hex2Int, with color_d1d3ff passed
            // alongside it.
            int bgColor = getContext().getResources().getColor(R.color.color_d1d3ff);
            bgColor = ColorUtil.hex2Int(paramsBean.getBgcolor(), bgColor);
            rvChoiceList.setBackgroundColor(bgColor);
        }

        /**
         * When an ITEM_ACTIVE row comes back into view, its nested adapter is refreshed. Every
         * bind then recomputes the countdowns from the current time instead of keeping the values
         * from when the row was last bound.
         */
        @Override
        public void onViewAttachedToWindow(@NonNull BaseViewHolderExt holder) {
            super.onViewAttachedToWindow(holder);
            int itemViewType = holder.getItemViewType();
            if (itemViewType == ITEM_ACTIVE) {
                RecyclerView rvActiveGoods = holder.getView(R.id.rv_snap_up_list);
                RecyclerView.Adapter adapter = rvActiveGoods.getAdapter();
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            Timber.d("onViewAttachedToWindow");
        }

        @Override
        public void onViewDetachedFromWindow(@NonNull BaseViewHolderExt holder) {
            super.onViewDetachedFromWindow(holder);
            Timber.d("onViewDetachedFromWindow");
        }
    }

}
