/*
 * Builds the product detail screen from one GoodsDetail object: the host passes the data in with
 * setGoodsDetail, and onLazyInitView later runs bindGoodsInfo, which fills every section (banner,
 * prices, coupons, promotions, service promises, shop, bundles, usage notes, latest review). The
 * banner mixes image and video pages. Every video view that gets bound is kept in mVideoViewList,
 * so lifecycle callbacks and page changes can pause or stop playback, and a popup can take a video
 * over in full screen. Pre-sale and flash-sale countdowns rebind themselves when they reach zero.
 * Navigation goes through the parent fragment, which is cast to SupportFragment.
 */
package com.obvario.ecstore.features.goods;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.chaoliu.spanlite.SpanBuilder;
import com.chaoliu.spanlite.SpanLite;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.gyf.immersionbar.ImmersionBar;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.willy.ratingbar.ScaleRatingBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.utils.TimerHelper;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.base.BaseLoginIfNeed;
import com.obvario.ecstore.platform.goods.bean.ActivityDetailBean;
import com.obvario.ecstore.platform.goods.bean.GoodsDetail;
import com.obvario.ecstore.features.bean.model.BannerItem;
import com.obvario.ecstore.features.bean.model.MealItem;
import com.obvario.ecstore.platform.home.bean.BatchpriceVO;
import com.obvario.ecstore.platform.goods.bean.CountryVO;
import com.obvario.ecstore.platform.goods.bean.CouponVO;
import com.obvario.ecstore.platform.goods.bean.PointVO;
import com.obvario.ecstore.platform.home.bean.PreSaleVO;
import com.obvario.ecstore.platform.cart.bean.PromiseVO;
import com.obvario.ecstore.platform.goods.bean.RateInfoVO;
import com.obvario.ecstore.platform.goods.bean.RateVO;
import com.obvario.ecstore.platform.goods.bean.ShopVO;
import com.obvario.ecstore.video.ControllerCover;
import com.obvario.ecstore.video.LoadingCover;
import com.obvario.ecstore.features.popup.CouponGetPopup;
import com.obvario.ecstore.features.popup.QuickNavPopup;
import com.obvario.ecstore.features.popup.ShareNavPopup;
import com.obvario.ecstore.features.store.StoreHomeFragment;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.widget.business.BuyNavView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.GridItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itementity.SectionEntityImpl;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.refresh.YJGDetailRefreshFooter;
import com.obvario.ecstore.widget.timber.TimerWidget;
import com.obvario.ecstore.widget.transferee.loader.GlideImageLoader;
import com.obvario.ecstore.widget.transferee.style.index.NumberIndexIndicator;
import com.obvario.ecstore.widget.transferee.transfer.TransferConfig;
import com.obvario.ecstore.widget.transferee.transfer.Transferee;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.widget.QuickPopup;

import timber.log.Timber;

/**
 * Fragment that shows the detail sections of a single product. The host must call setGoodsDetail
 * before lazy init so there is something to bind, and must call setBuyNavView before the spec row
 * can be clicked, because that click handler uses mBuyNavView directly.
 */
@SuppressWarnings("all")
public class YJGGoodsDetailFragment extends BaseFragment {

    //<editor-fold desc="View & Property">
    @BindView(R.id.sv_scroller)  NestedScrollView mScrollerSV;
    /**
     * Banner pager. Its adapter is created in bindGoodsInfo, and each page is either a picture or
     * a video player.
     */
    @BindView(R.id.ly_banner)            ViewPager2 mBannerLy;
    /**
     * One-based index of the selected banner page. The page-change callback in bindGoodsInfo keeps
     * it up to date.
     */
    @BindView(R.id.tv_current_banner_item)      TextView mCurrentBannerItemTV;
    @BindView(R.id.tv_amount_banner_item)      TextView mAmountBannerItemTV;

    @BindView(R.id.tv_goods_title)               TextView mGoodsTitleTV;
    @BindView(R.id.tv_active_name)                        TextView mActiveNameTV;
    @BindView(R.id.tv_active_price)                        TextView mActivePriceTV;
    @BindView(R.id.tv_active_limit)                        TextView mActiveLimitTV;
    /**
     * Countdown widget. Pre-sale and flash sale share it, so whichever binder runs last sets its
     * state.
     */
    @BindView(R.id.ly_active_timer)                TimerWidget mActiveTimerLy;
    @BindView(R.id.tv_active_state)               TextView mActiveStateTV;
    /**
     * Background container for the activity state label. It switches between a green drawable
     * before start and a yellow drawable once running or ended.
     */
    @BindView(R.id.ly_time)                                        View mActiveStateLy;
    @BindView(R.id.tv_goods_sub_title)                        TextView mGoodsSubTitleTV;
    @BindView(R.id.tv_ser_limit)                              TextView mSerLimitTV;

    @BindView(R.id.ly_coupons_promotions)      View mCouponsPromotionsLy;
    @BindView(R.id.ly_offer)                            View mOfferLy;
    @BindView(R.id.tv_promotions_offer)                          TextView mPromotionsOfferTV;
    @BindView(R.id.tv_promotions_offer_spannable)                          TextView mPromotionsOfferSpannableTV;

    @BindView(R.id.ly_special)                          View mSpecialLy;
    @BindView(R.id.tv_promotions_special)                          TextView mPromotionsSpecialTV;
    @BindView(R.id.tv_promotions_special_spannable)                          TextView mPromotionsSpecialSpannableTV;
    @BindView(R.id.tv_promotions_integral)                        TextView mPromotionsIntegralTV;
    @BindView(R.id.tv_promotions_integral_spannable)                        TextView mPromotionsIntegralSpannableTV;

    @BindView(R.id.ly_pre_sale)                        View mPreSaleLy;
    @BindView(R.id.tv_pre_sale_delivery)                        TextView mPreSaleDeliveryTV;
    @BindView(R.id.ly_taxes_rules)                         View mTaxesRulesLy;
    @BindView(R.id.tv_postage_free)                              TextView mPostageFreeTV;
    @BindView(R.id.ly_delivery)                                  View mDeliveryLy;
    @BindView(R.id.tv_delivery)                                 TextView mDeliveryTV;

    @BindView(R.id.ly_service_promise)                  View mServicePromiseLy;
    @BindView(R.id.tv_promise_list)              RecyclerView mPromiseListRV;
    @BindView(R.id.tv_ser_promise_list)              RecyclerView mSerPromiseListRV;

    @BindView(R.id.ly_standards)                           View mStandardsLy;
    @BindView(R.id.tv_standards_spannable)                 TextView mStandardsSpannableTV;

    @BindView(R.id.ly_shop_detail)      View mShopDetailLy;
    @BindView(R.id.tv_shop_business_hours)           TextView mShopBusinessHoursTV;

    @BindView(R.id.ly_ser_promise_with_integral)         View mSerPromiseWithIntegralLy;

    @BindView(R.id.ly_goods_packages)          View mGoodsPackagesLy;
    @BindView(R.id.rv_packages_list)     RecyclerView mPackagesListRV;

    @BindView(R.id.ly_comment_rating)                              ScaleRatingBar mCommentRatingLy;
    @BindView(R.id.tv_comment_user)                           TextView mCommentUserTV;
    @BindView(R.id.tv_comment_time)                           TextView mCommentTimeTV;
    @BindView(R.id.tv_comment_content)                        TextView mCommentContentTV;
    @BindView(R.id.tv_comments_amount)                        TextView mCommentsAmountTV;
    @BindView(R.id.tv_look_at_comments)                        TextView mLookAtCommentsTV;
    @BindView(R.id.ly_last_comment)                                              View mLastCommentLy;

    /**
     * Refresh layout used only for its pull-up footer. Pulling up asks the wrapper fragment to
     * load the longer description.
     */
    @BindView(R.id.ly_pull_refresh)                SmartRefreshLayout mRefreshLy;
    /**
     * Hint text handed to YJGDetailRefreshFooter, so the footer can change it while the user
     * drags.
     */
    @BindView(R.id.tv_text)                                 TextView mPullTipsTV;

    @BindView(R.id.rv_consume_prompt)                     RecyclerView mConsumePromptRV;
    //</editor-fold>


    BuyNavView mBuyNavView;

    //全屏播放弹窗
    QuickPopup mFullScreenPlayerPopup;

    //快捷导航
    QuickNavPopup mQuickNavPopup;
    /**
     * Created on first use in showShareNavPopup and reused afterwards, so the share data set on
     * that first call stays the same for the life of this fragment.
     */
    ShareNavPopup mShareNavPopup;
    /**
     * Data behind every section. It is set before lazy init, and click handlers and countdown-end
     * listeners read it again later.
     */
    GoodsDetail mGoodsDetail;
    /**
     * Wrapper callback used when the user pulls past the bottom. It may be null, so the load-more
     * listener checks it before calling.
     */
    GoodsDetailWrapFragment.LoaderCallback mLoaderCallback;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_detail;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        // Refresh and load-more start disabled. bindGoodsInfo turns load-more on only when the
        // product has a long description, and enabling load-more when content is not full lets a
        // short page still trigger the pull-up.
        super.onLazyInitView(savedInstanceState);

        mRefreshLy.setEnableRefresh(false);
        mRefreshLy.setEnableLoadMore(false);
        mRefreshLy.setEnableAutoLoadMore(false);
        mRefreshLy.setEnableLoadMoreWhenContentNotFull(true);
        mRefreshLy.setEnableOverScrollBounce(true);

        mRefreshLy.setRefreshFooter(new YJGDetailRefreshFooter(getContext(), mPullTipsTV));
        // The footer is finished straight away after notifying the callback. It never waits for
        // data here, so it returns to rest right away and the wrapper does the actual loading.
        mRefreshLy.setOnLoadMoreListener(refreshLayout -> {
            if (mLoaderCallback != null)
                mLoaderCallback.loaderDetailMore();
            mRefreshLy.finishLoadMore();
        });
        // Binding happens here, not in a setter, so the bound views exist. If no detail was set
        // yet, bindGoodsInfo simply returns and nothing is shown.
        bindGoodsInfo(mGoodsDetail);
    }

    @OnClick({R.id.iv_goback, R.id.iv_more_quick_nav, R.id.iv_share, R.id.tv_look_at_shop
            , R.id.tv_standards_spannable, R.id.tv_taxes_protocol, R.id.tv_look_at_comments})
    void onClick(View view) {
        // Every navigation target is started on the parent fragment. This fragment is hosted
        // inside a wrapper, so back and start calls go through that wrapper's fragment stack.
        switch (view.getId()) {
            case R.id.iv_goback:
                ((SupportFragment) getParentFragment()).onBackPressedSupport();
                break;
            case R.id.iv_more_quick_nav:
                showQuickNavPopup();
                break;
            case R.id.iv_share:
                showShareNavPopup();
                break;
            case R.id.tv_look_at_shop:
                startShopHome();
                break;
            case R.id.tv_standards_spannable:
                // Opens the spec chooser owned by the bottom buy bar. The popup's result comes
                // back through the OnUpdateStandards callback registered in setBuyNavView.
                mBuyNavView.showStandardPopup(false, false);
                break;
            case R.id.tv_taxes_protocol:
                lookAtTaxesProtocol();
                break;
            case R.id.tv_look_at_comments:
                startGoodsCommentPage();
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
        // Leaving the screen pauses any banner video that is playing, so audio does not continue
        // behind another page.
        pauseAllVideo();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops playback only for players that report isPlaying. A paused player is left as it is.
        stopAllPlayback();
    }

    @Override
    public boolean onBackPressedSupport() {
        // While the full-screen video popup is open, Back closes only that popup and reports the
        // event as handled. The fragment itself stays put.
        if (mFullScreenPlayerPopup != null && mFullScreenPlayerPopup.isShowing()) {
            mFullScreenPlayerPopup.dismiss();
            return true;
        }
        return super.onBackPressedSupport();
    }

    public void scrollToTop() {
        // Jumps straight to the top, with no animation.
        mScrollerSV.scrollTo(0, 0);
    }

    public void setGoodsDetail(GoodsDetail detail) {
        this.mGoodsDetail = detail;
    }

    public void setBuyNavView(BuyNavView detailActionView) {
        mBuyNavView = detailActionView;
        // The buy bar reports the chosen spec text through this callback. An empty string falls
        // back to the default prompt, so the row never shows blank.
        mBuyNavView.setUpdateStandards(new BuyNavView.OnUpdateStandards() {
            @Override
            public void onUpdateStandards(String s) {
                if (TextUtils.isEmpty(s)) {
                    mStandardsSpannableTV.setText("选择商品规格");
                } else {
                    mStandardsSpannableTV.setText(s);
                }
            }
        });
    }

    private void bindGoodsInfo(GoodsDetail detail) {
        // Exits quietly when no detail was supplied. Later lines also read mGoodsDetail directly,
        // so the argument and the field are expected to be the same object.
        if (detail == null) return;
        BaseViewHolderExt holder = new BaseViewHolderExt(getRootView());

        //显示详情的加载更多或者更多
        boolean isShowLoadMore = !TextUtils.isEmpty(mGoodsDetail.getItem().getWap_desc());
        mRefreshLy.setEnableLoadMore(isShowLoadMore);
        holder.setGone(R.id.ly_pull_load_more, isShowLoadMore);

        /** 是否是门店商品 */
        boolean isServiceGoods = detail.getItem().getIs_ser() == 1;

        //<editor-fold desc="轮播图">
        GoodsDetail.ItemBean item = detail.getItem();
        List<BannerItem> bannerItemList = new ArrayList<>();

        //遍历轮播图的条目
        for (String picture : item.getImages()) {
            // Each URL with a known video extension becomes a video page (type 1), and anything
            // else becomes an image page (type 0). The type numbers match ITEM_VIDEO and
            // ITEM_IMAGES in GoodsBannerAdapter.
            if (isVideo(picture))
                bannerItemList.add(new BannerItem(1, picture));
            else
                bannerItemList.add(new BannerItem(0, picture));
        }

        //设置轮播图条目数量
        GoodsBannerAdapter bannerAdapter = new GoodsBannerAdapter(bannerItemList);
        // Image taps are routed here through the child-click id that convert registers, but no
        // action is attached yet.
        bannerAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_goods_picture:
                    //TODO preview pictures
                    break;
            }
        });
        mBannerLy.setAdapter(bannerAdapter);

        // Keeps up to five pages on each side bound. Video players in nearby pages stay alive and
        // stay in mVideoViewList instead of being recycled.
        mBannerLy.setOffscreenPageLimit(5);
        mBannerLy.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Any swipe pauses every tracked video, including the one on the page being left,
                // before the counter moves to the new one-based position.
                pauseAllVideo();
                mCurrentBannerItemTV.setText(position + 1 + "");
            }
        });

        // The counter starts at 1 of N. With three images and one video, it reads 1 and 4.
        mCurrentBannerItemTV.setText("1");
        mAmountBannerItemTV.setText(bannerItemList.size() + "");

        //</editor-fold>

        //<editor-fold desc="名称、销量、优惠券、活动价格">
        bindTitleWithLabel(detail);

        // The purchase limit shows only in the range 1 to 99. A value of 0 or 100 hides both the
        // normal and the service limit labels, and the service flag decides which of the two can
        // appear.
        int goodsLimit = detail.getLimitCount();
        // Service goods count sales from the detail-level numbers field and use a "portion" unit.
        // Regular goods use the item's sold_quantity and a "piece" unit.
        int soldQuantity = isServiceGoods ? detail.getNumbers() : item.getSold_quantity();

        // Here setGone receives a show flag: true keeps the view visible and false hides it. The
        // strike-through original price appears only for goods in an activity.
        holder.setTextFormatPrice(R.id.tv_price, detail.getCurrentPrice(), false)                                 //现价
                .setTextFormatPriceStrickout(R.id.tv_price2, detail.getSourcePrice())                        //原价
                .setVisible(R.id.tv_price2, detail.isActiveGoods())                                     //原价是否显示
                .setText(R.id.tv_goods_sub_title, item.getSub_title())                                                       //商品介绍
                .setGone(R.id.tv_goods_sub_title, !TextUtils.isEmpty(item.getSub_title()))            //商品介绍是否显示
                .setText(R.id.tv_sold_out, String.format("已售%d%s", soldQuantity, isServiceGoods ? "份" : "件"))          //已售出
                .setText(R.id.tv_surplus, String.format("剩余%d件", item.getRealStore()))            //剩余
                .setGone(R.id.tv_surplus, !isServiceGoods)                                           //剩余是否显示
                .setGone(R.id.ly_normal_limit_with_label, !isServiceGoods)                               //商品是否为门店
                .setText(R.id.tv_limit, String.format("限购%d件", goodsLimit))                //限购
                .setGone(R.id.tv_limit, goodsLimit > 0 && goodsLimit <= 99 && !isServiceGoods)          //限购是否显示
                .setText(R.id.tv_ser_limit, String.format("限购%d件", goodsLimit))             //服务商品限购
                .setGone(R.id.tv_ser_limit, goodsLimit > 0 && goodsLimit <= 99 && isServiceGoods)

                .setGone(R.id.tv_postage_free, item.getIs_freeshipment() != 0)   //是否包邮
                .setGone(R.id.ly_taxes_rules, item.getIs_oversea() != 0);        //是否是跨境商品

        // Fills the activity strip after the plain prices. If both a pre-sale and a flash sale
        // exist, the flash sale is bound second and overwrites the shared views.
        setActiveInfo(detail);

        //</editor-fold>

        //<editor-fold desc="优惠券-营销活动-会员折扣">
        //优惠券
        List<CouponVO> couponVOList = detail.getCoupons();
        // Service goods never show coupons. Otherwise the row shows at most three chips, for
        // example the first 3 of 5 coupons, while a tap passes the full list to the popup.
        if (couponVOList != null && !couponVOList.isEmpty() && !isServiceGoods) {
            holder.setGone(R.id.ly_coupons_promotions, true)
                    .setGone(R.id.ly_coupons, true)
                    .setOnClickListener(R.id.ly_coupons, v -> showCouponList(couponVOList));
            // subList is a view over couponVOList, not a copy. The chip adapter reads the same
            // backing list.
            List<CouponVO> subList = couponVOList.subList(0, Math.min(3, couponVOList.size()));
            RecyclerView mCouponsRV = holder.getView(R.id.rv_coupons);
            mCouponsRV.setLayoutManager(new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.NOWRAP));
            mCouponsRV.setAdapter(new CouponsItemAdapter(subList));
        }

        // 营销活动 营销活动-特价活动-会员折扣
        GoodsDetail.PromotionTagBean promotionTagBean = detail.getPromotionTag();
        if (promotionTagBean != null) {
            List<GoodsDetail.PromotionTagBean.XydiscountBean> xydiscount = promotionTagBean.getXydiscount();
            // Every discount description is joined with a full-width comma, and the trailing
            // separator is cut off. For descriptions A and B this gives "A，B，" and then "A，B". The
            // size check keeps substring from running on an empty builder. Only the first entry's
            // tag is used as the label.
            if (xydiscount != null && xydiscount.size() != 0) {
                String promotionDesc = "";
                StringBuilder sb = new StringBuilder();
                for (GoodsDetail.PromotionTagBean.XydiscountBean bean : xydiscount) {
                    sb.append(bean.getPromotion_desc() + "，");
                }
                promotionDesc = sb.substring(0, sb.length() - 1);
                holder.setGone(R.id.ly_coupons_promotions, true)
                        .setGone(R.id.ly_promotions, true)
                        .setGone(R.id.ly_offer, true)
                        .setText(R.id.tv_promotions_offer, xydiscount.get(0).getPromotion_tag())
                        .setText(R.id.tv_promotions_offer_spannable, promotionDesc);                                    //promotion_desc 以，号拼接
            }
        }

        // 营销活动-特价活动-积分活动
        List<PointVO> pointVOList = detail.getPointPromotion();
        // Only the first points promotion is displayed, even when the list holds more than one.
        if (pointVOList != null && !pointVOList.isEmpty()) {
            PointVO pointVO = pointVOList.get(0);
            holder.setGone(R.id.ly_coupons_promotions, true)
                    .setGone(R.id.ly_integral, true)
                    .setGone(R.id.ly_promotions, true)
                    .setText(R.id.tv_promotions_integral, pointVO.getPointpromotion_tag())
                    .setText(R.id.tv_promotions_integral_spannable, pointVO.getPointpromotion_desc());
        }

        //积分
        if (item.getPoint_rate() > 0.0) {
            holder.setGone(R.id.ly_ser_promise_with_integral, isServiceGoods)
                    .setGone(R.id.tv_ser_integral, isServiceGoods);
            holder.setGone(R.id.tv_integral, true);
        } else if (item.getPoint_rate() == 0.0) {
            holder.setGone(R.id.tv_integral, false);
        }

        //<editor-fold desc="营销活动">
        BatchpriceVO batchpriceVO = detail.getBatchpriceDetail();
        // A batch-price (special price) activity fills its own row and also makes the shared
        // promotions container visible.
        if (batchpriceVO != null) {
            holder.setGone(R.id.ly_coupons_promotions, true)
                    .setGone(R.id.ly_promotions, true)
                    .setGone(R.id.ly_special, true)
                    .setText(R.id.tv_promotions_special, batchpriceVO.getLableName())
                    .setText(R.id.tv_promotions_special_spannable, batchpriceVO.getBatchprice_desc());
        }
        //</editor-fold>

        //</editor-fold>

        //<editor-fold desc="服务承诺">
        List<PromiseVO> promiseVOList = detail.getItem().getPromise_info();
        // Both promise lists are fed the same data. Service goods show the service-style list
        // inside the points block, and other goods show the delivery promise section instead.
        if (promiseVOList != null && !promiseVOList.isEmpty()) {
            PromiseItemAdapter promiseItemAdapter = new PromiseItemAdapter(promiseVOList);
            mPromiseListRV.setLayoutManager(new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP));
            mPromiseListRV.setAdapter(promiseItemAdapter);

            SerPromiseItemAdapter serPromiseItemAdapter = new SerPromiseItemAdapter(promiseVOList);
            mSerPromiseListRV.setLayoutManager(new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP));
            mSerPromiseListRV.setAdapter(serPromiseItemAdapter);

            holder.setGone(R.id.ly_ser_promise_with_integral, isServiceGoods)
                    .setVisible(R.id.tv_ser_promise_list, isServiceGoods)
                    .setGone(R.id.ly_service_promise, !isServiceGoods);
        }
        // Any non-empty logistics type defaults to home delivery. "all" adds store pickup, and
        // "pickup" means pickup only. Values are compared exactly, so case and spacing matter.
        String logisticsType = detail.getShop().getLogistics_type();
        if (!TextUtils.isEmpty(logisticsType)) {
            String deliveryText = "配送上门";
            if (logisticsType.equals("all"))
                deliveryText = "支持门店自提、配送上门";
            else if (logisticsType.equals("pickup"))
                deliveryText = "支持门店自提";

            holder.setGone(R.id.ly_service_promise_delivery, !isServiceGoods)
                    .setGone(R.id.ly_delivery, true)
                    .setText(R.id.tv_delivery, deliveryText);
        }
        //</editor-fold>

        setStandardsInfo(detail);

        //<editor-fold desc="店铺信息">
        ShopVO shop = detail.getShop();
        // The "visit shop" link appears only when is_shopping equals 1. The address and hours
        // block stays visible if at least one of the two has text.
        if (shop != null) {
            holder.loadImage(R.id.iv_shop_logo, getContext(), shop.getShop_logo())
                    .setGone(R.id.ly_shop, true)
                    .setText(R.id.tv_shop_name, shop.getShop_name())
                    .setGone(R.id.tv_look_at_shop, shop.getIs_shopping() == 1)
                    .setText(R.id.tv_shop_address, shop.getShop_addr())                    //店铺地址
                    .setGone(R.id.tv_shop_address, !TextUtils.isEmpty(shop.getShop_addr()))          //店铺地址是否显示
                    .setText(R.id.tv_shop_business_hours, String.format("营业时间：%s", shop.getBusinessHours())) //营业时间
                    .setGone(R.id.tv_shop_business_hours, !TextUtils.isEmpty(shop.getBusinessHours()))//营业时间是否显示

                    .setGone(R.id.ly_shop_detail, !TextUtils.isEmpty(shop.getShop_addr()) || //整个店铺详情
                            !TextUtils.isEmpty(shop.getBusinessHours()));
        }
        //</editor-fold>

        //<editor-fold desc="套餐组合">
        Map<String, GoodsDetail.ItemBean.MealInfoBean> packagesInfo = item.getMeal_desc();
        // Each bundle adds one header entry with its title, followed by one row per component.
        // Components come from three parallel lists keyed "name", "meal_num" and "meal_money". The
        // loop runs over the length of the name list, so the other two lists need at least as many
        // entries. Map order decides the order of the sections.
        if (packagesInfo != null && !packagesInfo.isEmpty()) {
            mGoodsPackagesLy.setVisibility(View.VISIBLE);
            List<SectionEntity<MealItem>> subList = new ArrayList<>();
            for (Map.Entry<String, GoodsDetail.ItemBean.MealInfoBean> entry : packagesInfo.entrySet()) {
                GoodsDetail.ItemBean.MealInfoBean value = entry.getValue();
                subList.add(new SectionEntityImpl(true, value.getMeal_title()));
                LinkedHashMap<String, List<String>> ll = value.getList();
                if (ll != null) {
                    List<String> name = ll.get("name");
                    List<String> meal_num = ll.get("meal_num");
                    List<String> meal_money = ll.get("meal_money");
                    for (int i = 0; i < name.size(); i++) {
                        MealItem mealItem = new MealItem();
                        mealItem.setName(name.get(i));
                        mealItem.setNumber(meal_num.get(i));
                        mealItem.setMoney(meal_money.get(i));
                        subList.add(new SectionEntityImpl(mealItem));
                    }
                }
            }

            PackagesItemAdapter packagesItemAdapter = new PackagesItemAdapter(subList);
            mPackagesListRV.setAdapter(packagesItemAdapter);
        }
        //</editor-fold>

        //<editor-fold desc="消费提示">
        if (isServiceGoods) {
            List<SectionEntity<String>> promptList = new ArrayList<>();
            List<GoodsDetail.ItemBean.BuyPromptBean> buy_prompt = item.getBuy_prompt();
            String vrt_begin_time = item.getVrt_begin_time();
            String vrt_end_time = item.getVrt_end_time();


            //有效期
            if (!TextUtils.isEmpty(vrt_begin_time) && !TextUtils.isEmpty(vrt_end_time)) {
                promptList.add(new SectionEntityImpl(true, "有效时间"));
                promptList.add(new SectionEntityImpl(String.format("%s至%s(周末节假日通用)", vrt_begin_time, vrt_end_time)));
            }

            // 使用时间
            String useTime = shop.getOperate_time_range();
            promptList.add(new SectionEntityImpl(true, "使用时间"));
            promptList.add(new SectionEntityImpl(String.format("%s", useTime)));

            //购买说明
            if (buy_prompt != null && buy_prompt.size() != 0) {
                for (GoodsDetail.ItemBean.BuyPromptBean bean : buy_prompt) {
                    promptList.add(new SectionEntityImpl(true, bean.getPrompt_title()));
                    List<String> buyPromptDetail = bean.getPropmtContent();
                    if (buyPromptDetail != null && buyPromptDetail.size() != 0) {
                        for (String promptDetail : buyPromptDetail) {
                            promptList.add(new SectionEntityImpl(String.format("%s", promptDetail)));
                        }
                    }
                }
            }

            if (!promptList.isEmpty()) {
                holder.setGone(R.id.ly_goods_consume_prompt, true);
                ConsumePromptItemAdapter adapter = new ConsumePromptItemAdapter(promptList);
                mConsumePromptRV.setAdapter(adapter);
            }
        }
        //</editor-fold>

        //<editor-fold desc="商品评论">
        GoodsDetail.CountRateBean countRateVO = detail.getCountRate();
        RateInfoVO rateInfoVO = detail.getRate();
        // A review is shown only when both the total count and a non-empty rate list are present.
        // Only the first review is rendered inline, with its score, nickname, date formatted as
        // yyyy-MM-dd, text and images.
        boolean hasComments = countRateVO != null && rateInfoVO != null && rateInfoVO.getRate() != null && !rateInfoVO.getRate().isEmpty();
        if (hasComments) {
            RateVO rateVO = rateInfoVO.getRate().get(0);
            holder.setRatingExt(R.id.ly_comment_rating, rateVO.getScore())
                    .setText(R.id.tv_comments_amount, String.format("用户评价（%d）", countRateVO.getTotal()))
                    .setText(R.id.tv_look_at_comments, hasComments ? "查看全部" : "暂无评论")
                    .setGone(R.id.ly_last_comment, true)                                                            // ly_last_comment
                    .setText(R.id.tv_comment_user, rateVO.getNick())                                                //评论用户
                    .setText(R.id.tv_comment_time, DateUtil.formatTime(rateVO.getCreated_time(), "yyyy-MM-dd"))     //评论时间
                    .setText(R.id.tv_comment_content, rateVO.getContent())                                    //评论
                    .setGone(R.id.rv_rate_images, !(rateVO.getRate_pic() == null || rateVO.getRate_pic().isEmpty()));   //评论图片

            //评论图片处理
            RecyclerView commentsImagesRV = holder.getView(R.id.rv_rate_images);
            // The RecyclerView survives rebinding, so the 8dp grid spacing is added only when no
            // decoration exists yet. Without this check, spacing would stack up on every bind.
            if (commentsImagesRV.getItemDecorationCount() == 0) {
                commentsImagesRV.addItemDecoration(new GridItemDecoration.Builder(getContext())
                        .horSize(getResources().getDimensionPixelSize(R.dimen.dp_8))
                        .verSize(getResources().getDimensionPixelSize(R.dimen.dp_8))
                        .showLastDivider(false)
                        .build());
            }
            RateImageItemAdapter imageItemAdapter = new RateImageItemAdapter(rateVO.getRate_pic());
            // Tapping a thumbnail opens the full-screen viewer at that index. The viewer uses the
            // same picture list and review so its overlay matches.
            imageItemAdapter.setOnItemClickListener((adapter, view, position) -> {
                preRateImages(commentsImagesRV, position, rateVO.getRate_pic(), rateVO);
            });
            commentsImagesRV.setAdapter(imageItemAdapter);

        }
        //</editor-fold>
    }


    /**
     * Goes through every player recorded by the banner adapter, not only the visible one. Players
     * that are not playing are skipped.
     */
    private void pauseAllVideo() {
        for (BaseVideoView videoView : mVideoViewList) {
            if (videoView.isPlaying()) {
                videoView.pause();
            }
        }
    }

    /**
     * Called from onDestroy to release the players still running. Players that were already paused
     * are skipped.
     */
    private void stopAllPlayback() {
        for (BaseVideoView videoView : mVideoViewList) {
            if (videoView.isPlaying()) {
                videoView.stopPlayback();
            }
        }
    }

    /**
     * 预览评论图片
     */
    private void preRateImages(RecyclerView commentsImagesRV, int index, ArrayList<String> ratePicArray, RateVO rateVO) {
        // The custom overlay shows a counter, the reviewer, the score and the text above the image
        // viewer. The counter is one-based: index 0 of 4 pictures reads "1/4".
        View view = View.inflate(getContext(), R.layout.layout_goods_comments_preview_image2, null);
        TextView mIndicatorTV = view.findViewById(R.id.tv_indicator);
        TextView mUsernameTV = view.findViewById(R.id.tv_username);
        ScaleRatingBar mRatingLy = view.findViewById(R.id.ly_comment_rating);
        TextView mContentTV = view.findViewById(R.id.tv_content);

        mIndicatorTV.setText(String.format("%d/%d", index + 1, ratePicArray.size()));
        mUsernameTV.setText(rateVO.getNick());
        mRatingLy.setRating(rateVO.getScore());
        mContentTV.setText(rateVO.getContent());

        TransferConfig preConfigs = new TransferConfig();
        // The viewer is bound to the thumbnail RecyclerView and its iv_banner_picture image id,
        // the same id RateImageItemAdapter loads into, so it can locate each thumbnail's position
        // for the open and close transition.
        preConfigs = TransferConfig.build()
                .setCustomView(view)
                .setDuration(400)
                .setSourceImageList(ratePicArray)
                .setMissPlaceHolder(R.drawable.image_placeholder)
                .setErrorPlaceHolder(R.drawable.image_placeholder)
                .setIndexIndicator(new NumberIndexIndicator())
                .setImageLoader(GlideImageLoader.with(getContext()))
                .enableDragClose(true)
                .bindRecyclerView(commentsImagesRV, R.id.iv_banner_picture);

        // The start index is set after building the config, so the viewer opens on the tapped
        // picture instead of the first one.
        preConfigs.setNowThumbnailIndex(index);
        Transferee transferee;
        transferee = Transferee.getDefault(getContext()).apply(preConfigs);
        transferee.show();
        Dialog transDialog = transferee.getTransDialog();
        View titleBar = view.findViewById(R.id.ly_title_bar);
        // The viewer's dialog sits under the status bar, so the title bar is padded by the status
        // bar height, and dark status-bar icons are applied to that dialog window.
        titleBar.setPadding(0, ImmersionBar.getStatusBarHeight(getActivity()), 0, 0);
        ImmersionBar.with(getActivity(), transDialog)
                .statusBarDarkFont(true)
                .init();


        // Swiping inside the viewer updates the same one-based counter. The list size is captured
        // once, when the viewer opens.
        transferee.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mIndicatorTV.setText(String.format("%d/%d", position + 1, ratePicArray.size()));
            }
        });
    }

    /**
     * 设置标题-标签
     */
    private void bindTitleWithLabel(GoodsDetail detail) {
        GoodsDetail.ItemBean item = detail.getItem();
        // The plain title is set first. In the overseas case the flag loads asynchronously, so the
        // plain title stays visible until the spans replace it.
        mGoodsTitleTV.setText(item.getTitle());
        int goodsLabel = getGoodsLabel(item);
        // Overseas goods that have country data get the overseas label, a space, the country flag
        // scaled to 18×12 dp, two spaces, then the title. Other goods get only their type label,
        // and goods without a type get the plain title.
        if (item.getIs_oversea() != 0 && detail.getCountryData() != null) {
            CountryVO countryData = detail.getCountryData();

            Glide.with(this)
                    .load(countryData.getCountry_image())
                    .into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            //扩展名称标题
                            Drawable arriveShop = getResources().getDrawable(R.drawable.ic_label_overseas);
                            arriveShop.setBounds(0, 0, arriveShop.getIntrinsicWidth(), arriveShop.getIntrinsicHeight());
                            //用于区分大图和小图
                            resource.setBounds(0, 0, ScreenUtil.dp2px(18f), ScreenUtil.dp2px(12f));
                            SpanLite.with(mGoodsTitleTV)
                                    .append(SpanBuilder.Builder(" ").drawImage(arriveShop, 1).build())
                                    .append(SpanBuilder.Builder(" ").build())
                                    .append(SpanBuilder.Builder(" ").drawImage(resource, 1).build())
                                    .append(SpanBuilder.Builder("  ").build())
                                    .append(SpanBuilder.Builder(item.getTitle()).build())
                                    .active();
                        }

                        @Override
                        public void removeCallback(@NonNull SizeReadyCallback cb) {
                            super.removeCallback(cb);
                        }
                    });
        } else if (goodsLabel != 0) {
            //扩展名称标题
            Drawable arriveShop = getResources().getDrawable(goodsLabel);
            arriveShop.setBounds(0, 0, arriveShop.getIntrinsicWidth(), arriveShop.getIntrinsicHeight());
            SpanLite.with(mGoodsTitleTV)
                    .append(SpanBuilder.Builder(" ").drawImage(arriveShop, 1).build())
                    .append(SpanBuilder.Builder(" " + item.getTitle()).build())
                    .active();
        } else {
            SpanLite.with(mGoodsTitleTV)
                    .append(SpanBuilder.Builder(item.getTitle()).build())
                    .active();
        }
    }

    /**
     * 商品标签
     */
    private int getGoodsLabel(GoodsDetail.ItemBean itemBean) {
        int goodsType = itemBean.getGoodsType();
        if (goodsType == GoodsDetail.ItemBean.TYPE_OVERSEA)
            return R.drawable.ic_label_overseas;
        else if (goodsType == GoodsDetail.ItemBean.TYPE_SELF)
            return R.drawable.ic_label_self_run;
        else if (goodsType == GoodsDetail.ItemBean.TYPE_SERVICE)
            return R.drawable.ic_label_arrive_shop;
        return 0;
    }

    /**
     * 绑定优惠信息
     */
    private void setActiveInfo(GoodsDetail detail) {
        /**
         * 1.获取 预售 预约倒计时
         * 2.获取 抢购
         */
        bindPreSaleInfo(detail);

        bindSnapUpInfo(detail);
    }

    private void bindPreSaleInfo(GoodsDetail detail) {
        PreSaleVO preshellDetail = detail.getPreshellDetail();
        if (preshellDetail != null) {
            mPreSaleDeliveryTV.setVisibility(View.VISIBLE);
            mPreSaleDeliveryTV.setText(String.format("发货时间：%s-%s", preshellDetail.getDelivery_start_date(), preshellDetail.getDelivery_end_date()));

            // Pre-sale times come from formatted strings turned into millisecond timestamps, and
            // are compared with TimerHelper's clock instead of the device clock.
            long startAt = DateUtil.getMicroTimestamp(preshellDetail.getStart_time());
            long endAt = DateUtil.getMicroTimestamp(preshellDetail.getEnd_time());

            // Only the first entry of the pre-sale item list supplies the displayed price.
            PreSaleVO.ItemListBean itemListBean = preshellDetail.getItemList().get(0);
            mPreSaleLy.setVisibility(View.VISIBLE);
            mActiveNameTV.setText("预售折扣价：");
            mActivePriceTV.setText(PriceUtils.formatPrice(itemListBean.getPreshell_price(), false));
            mActiveLimitTV.setText(String.format("（每会员限购%d件）", preshellDetail.getMax_buy()));
            // The per-member limit text shows only for a maximum between 1 and 99, the same range
            // as the regular limit label.
            mActiveLimitTV.setVisibility(preshellDetail.getMax_buy() > 0 && preshellDetail.getMax_buy() <= 99 ? View.VISIBLE : View.GONE);

            long currentTimestamp = TimerHelper.getInstance().getCurrentTimestamp();
            // Start is inclusive and end is exclusive of the next state. At exactly endAt the sale
            // counts as started, with a zero countdown, and it counts as ended only once the clock
            // passes endAt.
            boolean hasStarted = currentTimestamp >= startAt;
            boolean hasEnded = currentTimestamp > endAt;

            if (hasEnded) {
                mActiveStateTV.setText("活动已结束");
                mActiveStateLy.setBackgroundResource(R.drawable.img_detail_active_time_yellow);
                mActiveTimerLy.setVisibility(View.GONE);
            } else if (hasStarted) {
                long countdownTime = endAt - currentTimestamp;
                mActiveStateTV.setText("距预售结束");
                mActiveStateLy.setBackgroundResource(R.drawable.img_detail_active_time_yellow);
                mActiveTimerLy.start(countdownTime);
                mActiveTimerLy.dynamicShow(new TimerWidget.DynamicConfig.Builder().setTimeTextColor(getResources().getColor(R.color.color_fdaa28))
                        .setShowDay(countdownTime > DateUtils.DAY_IN_MILLIS)
                        .setShowHour(true)
                        .setShowSecond(true)
                        .setShowMinute(true)
                        .build());
                // When the countdown reaches zero, setActiveInfo runs again on the stored detail.
                // The state is re-evaluated, so the display moves from upcoming to running to
                // ended without a reload.
                mActiveTimerLy.setOnCountdownEndListener(view -> {
                    Timber.i("活动结束了");
                    setActiveInfo(mGoodsDetail);
                });
            } else {
                long countdownTime = startAt - currentTimestamp;
                mActiveStateTV.setText("距预售开始");
                mActiveStateLy.setBackgroundResource(R.drawable.img_detail_active_time_green);
                mActiveTimerLy.start(countdownTime);
                mActiveTimerLy.dynamicShow(new TimerWidget.DynamicConfig.Builder()
                        .setShowDay(countdownTime > DateUtils.DAY_IN_MILLIS)
                        .setShowHour(true)
                        .setShowSecond(true)
                        .setShowMinute(true)
                        .build());
                mActiveTimerLy.setOnCountdownEndListener(view -> {
                    Timber.i("活动开始了");
                    setActiveInfo(mGoodsDetail);
                });
            }

        }
    }

    private void bindSnapUpInfo(GoodsDetail detail) {
        ActivityDetailBean activityDetail = detail.getActivityDetail();
        if (activityDetail != null) {
            ActivityDetailBean.MainInfoBean maininfo = activityDetail.getMaininfo();
            // Flash-sale times are in seconds and are multiplied by 1000L to get milliseconds. A
            // start_time of 100 becomes 100000 ms. The long literal keeps the multiplication in
            // long arithmetic.
            long startAt = maininfo.getStart_time() * 1000L;
            long endAt = maininfo.getEnd_time() * 1000L;

            // Price and per-member quantity come from the first activity list entry. The quantity
            // is shown only between 1 and 99.
            ActivityDetailBean.ListBean listBean = activityDetail.getList().get(0);
            mPreSaleLy.setVisibility(View.VISIBLE);
            mActiveNameTV.setText("抢购价：");
            mActivePriceTV.setText(PriceUtils.formatPrice(listBean.getActivity_price(), false));
            mActiveLimitTV.setText(String.format("（每会员限购%d件）", listBean.getActivity_quantity()));
            mActiveLimitTV.setVisibility(listBean.getActivity_quantity() > 0 && listBean.getActivity_quantity() <= 99 ? View.VISIBLE : View.GONE);

            // Unlike pre-sale, the flash sale compares against the device clock
            // (System.currentTimeMillis).
            long currentTimestamp = System.currentTimeMillis();
            boolean hasStarted = currentTimestamp >= startAt;
            boolean hasEnded = currentTimestamp > endAt;

            if (hasEnded) {
                mActiveStateTV.setText("活动已结束");
                mActiveStateLy.setBackgroundResource(R.drawable.img_detail_active_time_yellow);
                mActiveTimerLy.setVisibility(View.GONE);
            } else if (hasStarted) {
                long countdownTime = endAt - currentTimestamp;
                mActiveStateTV.setText("距预售结束");
                mActiveStateLy.setBackgroundResource(R.drawable.img_detail_active_time_yellow);
                mActiveTimerLy.start(countdownTime);
                mActiveTimerLy.dynamicShow(new TimerWidget.DynamicConfig.Builder().setTimeTextColor(getResources().getColor(R.color.color_fdaa28))
                        .setShowDay(countdownTime > DateUtils.DAY_IN_MILLIS)
                        .setShowHour(true)
                        .setShowSecond(true)
                        .setShowMinute(true)
                        .build());
                mActiveTimerLy.setOnCountdownEndListener(view -> {
                    Timber.i("活动结束了");
                    setActiveInfo(mGoodsDetail);
                });
            } else {
                long countdownTime = startAt - currentTimestamp;
                mActiveStateTV.setText("距预售开始");
                mActiveStateLy.setBackgroundResource(R.drawable.img_detail_active_time_green);
                mActiveTimerLy.start(countdownTime);
                mActiveTimerLy.dynamicShow(new TimerWidget.DynamicConfig.Builder()
                        .setShowDay(countdownTime > DateUtils.DAY_IN_MILLIS)
                        .setShowHour(true)
                        .setShowSecond(true)
                        .setShowMinute(true)
                        .build());
                mActiveTimerLy.setOnCountdownEndListener(view -> {
                    Timber.i("活动开始了");
                    setActiveInfo(mGoodsDetail);
                });
            }
        }
    }

    /**
     * 设置规格信息
     */
    private void setStandardsInfo(GoodsDetail detail) {
        // Shows the spec row only when the item has spec information.
        if (!detail.getItem().hasStandardsInfo()) {
            mStandardsLy.setVisibility(View.GONE);
        } else {
            mStandardsLy.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 启动商品评论Fragment
     */
    private void startGoodsCommentPage() {
        Bundle bundle = new Bundle();
        // The comment page receives the item id under the key "goodsId" and is pushed onto the
        // parent's stack.
        bundle.putString("goodsId", mGoodsDetail.getItem().getItem_id());
        YJGGoodsCommentFragment fragment = new YJGGoodsCommentFragment();
        fragment.setArguments(bundle);
        ((SupportFragment) getParentFragment()).start(fragment);
    }

    /**
     * 启动店铺首页
     */
    private void startShopHome() {
        ShopVO shop = mGoodsDetail.getShop();
        // Service shops open the native store home for their shop id. Other shops open the web
        // shop page, and BaseLoginIfNeed handles the login step before loading.
        if (shop.isService()) {
            ((SupportFragment) getParentFragment()).start(StoreHomeFragment.newInstance(shop.getShop_id()));
        } else
            BaseLoginIfNeed.getInstance().startWebPageIfLogin(Constant.web.URL_SHOP_HOME + shop.getShop_id(), false, (SupportFragment) getParentFragment());
    }

    private boolean isVideo(String resourceUrl) {
        // The check is a case-sensitive suffix match on the whole URL. A URL ending in ".MP4", or
        // one with a query string after the extension, counts as an image.
        String[] VIDEO_FORMAT = new String[]{".mp4", ".3gp", ".avi", ".rmvb", ".vob", ".flv", ".wmv"};
        for (String format : VIDEO_FORMAT) {
            if (resourceUrl.endsWith(format))
                return true;
        }
        return false;
    }

    private void lookAtTaxesProtocol() {
        // Passes the shop's tax rule content to TaxRuleFragment under the key "taxRule".
        String taxRuleWebUrl = mGoodsDetail.getShop().getTaxRuleRichText();

        Bundle bundle = new Bundle();
        bundle.putString("taxRule", taxRuleWebUrl);
        TaxRuleFragment fragment = new TaxRuleFragment();
        fragment.setArguments(bundle);
        ((SupportFragment) getParentFragment()).start(fragment);
    }


    /**
     * Binds banner pages by item type. Image pages load the picture and register a child click.
     * Video pages build a player with controller and loading covers, record it in mVideoViewList,
     * show a thumbnail and duration, and start streaming only when the duration label is tapped.
     */
    class GoodsBannerAdapter extends BaseMultiItemQuickAdapter<BannerItem, BaseViewHolderExt> {

        public static final int ITEM_IMAGES = 0, ITEM_VIDEO = 1;

        public GoodsBannerAdapter(List<BannerItem> data) {
            super(data);
            addItemType(ITEM_IMAGES, R.layout.fragment_goods_detail_banner_image);
            addItemType(ITEM_VIDEO, R.layout.fragment_goods_detail_banner_video);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, BannerItem item) {
            switch (item.getItemType()) {
                case ITEM_IMAGES:
                    // Registering the picture as a clickable child routes taps to the listener set
                    // in bindGoodsInfo.
                    helper.loadImage(R.id.iv_goods_picture, getContext(), item.getResourceUrl())
                            .addOnClickListener(R.id.iv_goods_picture);
                    break;
                case ITEM_VIDEO:
                    FrameLayout playerLy = helper.getView(R.id.ly_player_container);
                    TextView mVideoTimeTV = helper.getView(R.id.tv_start_video);
                    ImageView mThumbIV = helper.getView(R.id.iv_thumb_picture);

                    //<editor-fold desc="播放器相关">
                    ReceiverGroup receiverGroup = new ReceiverGroup();
                    receiverGroup.addReceiver("controller_cover", new ControllerCover(getContext()));
                    receiverGroup.addReceiver("loading_cover", new LoadingCover(getContext()));
                    // A new receiver group and new handlers are attached on every convert, so a
                    // rebound page always controls the player inside its own holder.
                    BaseVideoView mVideoLy = helper.getView(R.id.ly_player);
                    mVideoLy.setReceiverGroup(receiverGroup);

                    mVideoLy.setEventHandler(new OnVideoViewEventHandler() {

                        @Override
                        public void onAssistHandle(BaseVideoView baseVideo, int eventCode, Bundle bundle) {
                            super.onAssistHandle(baseVideo, eventCode, bundle);
                            switch (eventCode) {
                                case -104:
                                    //开启全屏
                                    mVideoLy.pause();
                                    // The inline player pauses first, and the full-screen player
                                    // then resumes from its current position, so only one of them
                                    // makes sound.
                                    fullScreenPlayer(mVideoLy, item.getResourceUrl());
                                    break;
                                case -102:
                                    //关闭音量
                                    mVideoLy.setVolume(0f, 0f);
                                    break;
                                case -103:
                                    //开启音量
                                    mVideoLy.setVolume(1f, 1f);
                                    break;
                                case -111://按下返回键
                                    mVideoLy.stop();
                                    break;
                            }
                        }
                    });

                    mVideoLy.setOnPlayerEventListener((eventCode, bundle) -> {
                        switch (eventCode) {
                            case -99016://播放完毕
                                // Looping: the end-of-playback event restarts the same player from
                                // position 0.
                                mVideoLy.rePlay(0);
                                break;
                            default:
                                break;
                        }
                    });

                    // The contains check stops the same view being recorded twice when a page is
                    // rebound, because pauseAllVideo and stopAllPlayback go through this list.
                    if (!mVideoViewList.contains(mVideoLy))
                        mVideoViewList.add(mVideoLy);
                    //</editor-fold>

                    Glide.with(getContext())
                            .load(item.getResourceUrl())
                            .into(mThumbIV);
                    mThumbIV.setVisibility(View.VISIBLE);
                    mVideoTimeTV.setVisibility(View.VISIBLE);

                    // The duration is read off the main thread because the retriever opens the
                    // remote URL. The result is applied on the main thread. A missing duration
                    // makes parseLong throw inside the stream; the error is ignored.
                    Observable.just(item.getResourceUrl())
                            .map(url -> {
                                // The retriever receives an empty header map together with the
                                // URL.
                                HashMap headers = new HashMap();
                                MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
                                mediaMetadataRetriever.setDataSource(url, headers);
                                long duration = Long.parseLong(mediaMetadataRetriever.extractMetadata(
                                        MediaMetadataRetriever.METADATA_KEY_DURATION));
                                return duration;
                            }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(aLong -> {
                                // The duration is formatted as minutes and seconds with backtick
                                // marks. 125000 ms gives "02`05``".
                                mVideoTimeTV.setText(getTime("%02d`%02d``", aLong));
                            }, throwable -> {
                            });

                    mVideoTimeTV.setVisibility(View.VISIBLE);

                    // The data source is set only when the label is tapped. Until then the page
                    // holds just the thumbnail and no stream is opened. Tapping hides the
                    // thumbnail and the label, then starts playback.
                    mVideoTimeTV.setOnClickListener(v -> {
                        mThumbIV.setVisibility(View.GONE);
                        mVideoTimeTV.setVisibility(View.GONE);
                        mVideoLy.setDataSource(new DataSource(item.getResourceUrl()));
                        mVideoLy.start();
                    });
                    break;
            }
        }

        /**
         * Converts milliseconds to whole seconds, and negative input counts as 0. Minutes wrap at
         * 60, so hours are dropped: 3725000 ms gives total 3725, min 2 and sen 5.
         */
        private String getTime(String time, long mils) {
            int total = (int) (mils > 0 ? mils / 1000 : 0);
            int min = total / 60 % 60;
            int sen = total % 60;
            time = String.format(time, min, sen);
            return time;
        }

        private void fullScreenPlayer(BaseVideoView mPlayerLy, String videoUrl) {

            // Works as a toggle. A second call while the popup is showing closes it instead of
            // opening a second one.
            if (mFullScreenPlayerPopup != null && mFullScreenPlayerPopup.isShowing()) {
                mFullScreenPlayerPopup.dismiss();
                return;
            }

            mFullScreenPlayerPopup = QuickPopupBuilder.with(getContext())
                    .contentView(R.layout.layout_full_screen_player)
                    .config(new QuickPopupConfig()
                            .withClick(R.id.iv_exit_full_player, null, true)
                            .dismissListener(new BasePopupWindow.OnDismissListener() {
                                @Override
                                public void onDismiss() {
                                    // On dismiss, the inline player resumes from the position the
                                    // full-screen player reached, and then the full-screen player
                                    // is stopped and released.
                                    BaseVideoView videoView = (BaseVideoView) mFullScreenPlayerPopup.findViewById(R.id.ly_player_container);
                                    mPlayerLy.rePlay(videoView.getCurrentPosition());
                                    videoView.stop();//还原大图之前先停着
                                    videoView.stopPlayback();
                                }
                            })
                    ).show();

            ReceiverGroup receiverGroup = new ReceiverGroup();
            receiverGroup.addReceiver("controller_cover", new ControllerCover(getContext()));
            receiverGroup.addReceiver("loading_cover", new LoadingCover(getContext()));
            // The full-screen receiver group starts with "screen_switch_state" set to false in its
            // shared group values, and the covers read that value.
            receiverGroup.getGroupValue().putBoolean("screen_switch_state", false);
            BaseVideoView videoLy = (BaseVideoView) mFullScreenPlayerPopup.findViewById(R.id.ly_player_container);
            videoLy.setReceiverGroup(receiverGroup);

            videoLy.setEventHandler(new OnVideoViewEventHandler() {

                @Override
                public void onAssistHandle(BaseVideoView baseVideo, int eventCode, Bundle bundle) {
                    super.onAssistHandle(baseVideo, eventCode, bundle);
                    switch (eventCode) {
                        // In this player the full-screen event closes the popup, and the dismiss
                        // listener then returns playback to the inline view.
                        case -104:
                            //退出全屏
                            mFullScreenPlayerPopup.dismiss();
                            break;
                        case -102:
                            //关闭音量
                            videoLy.setVolume(0f, 0f);
                            break;
                        case -103:
                            //开启音量
                            videoLy.setVolume(1f, 1f);
                            break;
                        case -111://按下返回键
                            videoLy.stop();
                            break;
                    }
                }
            });

            videoLy.setOnPlayerEventListener((eventCode, bundle) -> {
                switch (eventCode) {
                    case -99016://播放完毕
                        videoLy.rePlay(0);
                        break;
                    default:
                        break;
                }
            });

            videoLy.setDataSource(new DataSource(videoUrl));
            // Starts the full-screen player at the inline player's position, which was paused just
            // before this call.
            videoLy.start(mPlayerLy.getCurrentPosition());
        }

    }


    /**
     * Renders the usage-notes list. Header entries show section titles, and item entries show one
     * text line each.
     */
    class ConsumePromptItemAdapter extends BaseSectionQuickAdapter<SectionEntity<String>, BaseViewHolderExt> {

        public ConsumePromptItemAdapter(List<SectionEntity<String>> data) {
            super(R.layout.fragment_goods_detail_consume_prompt_item, R.layout.fragment_goods_detail_consume_prompt_header, data);
        }

        @Override
        protected void convertHead(BaseViewHolderExt helper, SectionEntity<String> item) {
            helper.setTextExt(R.id.tv_consume_prompt_section, item.header);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, SectionEntity<String> item) {
            helper.setTextExt(R.id.tv_consume_prompt_items, item.t);
        }
    }


    /**
     * Renders bundle sections. The number and price cells are shown only when their text is
     * non-empty.
     */
    class PackagesItemAdapter extends BaseSectionQuickAdapter<SectionEntity<MealItem>, BaseViewHolderExt> {

        public PackagesItemAdapter(List<SectionEntity<MealItem>> data) {
            super(R.layout.fragment_goods_detail_packages_item, R.layout.fragment_goods_detail_packages_header, data);
        }


        @Override
        protected void convertHead(BaseViewHolderExt helper, SectionEntity<MealItem> item) {
            helper.setTextExt(R.id.tv_packages_section, item.header);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, SectionEntity<MealItem> item) {
            helper.setTextExt(R.id.tv_name, item.t.getName())
                    .setTextExt(R.id.tv_number, item.t.getNumber())
                    .setTextExt(R.id.tv_money, item.t.getMoney())
                    .setVisible(R.id.tv_number, !TextUtils.isEmpty(item.t.getNumber()))
                    .setVisible(R.id.tv_money, !TextUtils.isEmpty(item.t.getMoney()));
        }
    }


    /**
     * Service-style promise rows (logo and text), used inside the service-goods block.
     */
    class SerPromiseItemAdapter extends BaseQuickAdapter<PromiseVO, BaseViewHolderExt> {
        public SerPromiseItemAdapter(List<PromiseVO> list) {
            super(R.layout.fragment_goods_detail_service_promise_item, list);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, PromiseVO item) {
            helper.loadImage(R.id.iv_promise_logo, getContext(), item.getLogo())
                    .setText(R.id.tv_promise_desc, item.getContent());
        }
    }

    /**
     * Delivery-style promise rows. They get the same data as the service list but a different
     * layout.
     */
    class PromiseItemAdapter extends BaseQuickAdapter<PromiseVO, BaseViewHolderExt> {
        public PromiseItemAdapter(List<PromiseVO> list) {
            super(R.layout.fragment_goods_detail_service_delivery_promise_item, list);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, PromiseVO item) {
            helper.loadImage(R.id.iv_promise_logo, getContext(), item.getLogo())
                    .setText(R.id.tv_promise_desc, item.getContent());
        }
    }


    /**
     * 评论图片适配器
     */
    class RateImageItemAdapter extends BaseQuickAdapter<String, BaseViewHolderExt> {
        /**
         * Binds each review picture URL into iv_banner_picture. preRateImages relies on that id to
         * find the thumbnails.
         */
        public RateImageItemAdapter(List<String> list) {
            super(R.layout.layout_goods_comments_preview_image_item2, list);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, String item) {
            helper.loadImageWithPlaceHolder(R.id.iv_banner_picture, getContext(), item);
        }
    }

    class CouponsItemAdapter extends BaseQuickAdapter<CouponVO, BaseViewHolderExt> {
        public CouponsItemAdapter(List<CouponVO> list) {
            super(R.layout.fragment_goods_detail_promotions_coupon_item, list);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, CouponVO item) {
            // A threshold above zero gives the "spend X, save Y" wording. "100" and "10" read as
            // spend 100 save 10, and a threshold of "0" shows only the amount deducted.
            // parseDouble throws if limit_money is not numeric.
            helper.setText(R.id.tv_coupon, Double.parseDouble(item.getLimit_money()) > 0
                    ? String.format("满%s减%s", item.getLimit_money(), item.getDeduct_money())
                    : String.format("可抵扣%s", item.getDeduct_money()));
        }
    }

    private void showShareNavPopup() {
        // The share popup and its data are built once. The share type checks service shops first,
        // then markets, and falls back to ordinary goods.
        if (mShareNavPopup == null) {
            mShareNavPopup = new ShareNavPopup(getContext());

            GoodsDetail.ItemBean item = mGoodsDetail.getItem();

            //设置分享数据
            if (item != null) {
                if (mGoodsDetail.getShop().isService())
                    mShareNavPopup.setShareType(ShareNavPopup.TYPE_SERVICE_GOODS);
                else if (mGoodsDetail.getShop().isMarkets())
                    mShareNavPopup.setShareType(ShareNavPopup.TYPE_MARKETS_GOODS);
                else
                    mShareNavPopup.setShareType(ShareNavPopup.TYPE_GOODS);


                mShareNavPopup.setGoodsInfo(mGoodsDetail);
                mShareNavPopup.setSharedTitle(item.getTitle());
                mShareNavPopup.setSharedContent(item.getSub_title());
                mShareNavPopup.setSharedImageURL(item.getImage_default_id());
                // The shared link is the goods-detail web URL with the item id appended.
                mShareNavPopup.setSharedURL(Constant.web.URL_GOODS_DETAIL + item.getItem_id());
            }
        }

        mShareNavPopup.showPopupWindow();
    }

    private void showQuickNavPopup() {
        // Reuses the existing popup, anchored to the more button. The goods type is read only when
        // the popup is first created.
        if (mQuickNavPopup != null) {
            mQuickNavPopup.showPopupWindow(R.id.iv_more_quick_nav);
            return;
        }

        int goodsType = mGoodsDetail.getItem().getGoodsType();
        mQuickNavPopup = new QuickNavPopup(getContext(), (SupportFragment) getParentFragment());
        mQuickNavPopup.setGoodsType(goodsType);
        mQuickNavPopup.showPopupWindow(R.id.iv_more_quick_nav);
    }

    /**
     * 显示优惠券列表
     */
    private void showCouponList(List<CouponVO> list) {
        // A new popup is built for each tap. Choosing a coupon dismisses it and opens the
        // coupon-use web page for that coupon id, going through the login check first.
        if (list == null || list.size() == 0) return;
        CouponGetPopup couponPop = new CouponGetPopup(getContext());
        couponPop.setCouponList(mGoodsDetail.getItem().getItem_id(), list);
        couponPop.setActionListener(couponVO -> {
            couponPop.dismiss();
            String coupon_id = couponVO.getCoupon_id();
            BaseLoginIfNeed.getInstance().startWebPageIfLogin(String.format(Constant.web.URL_USE_COUPON, coupon_id), false, (SupportFragment) getParentFragment());
        });
        couponPop.showPopupWindow();
    }

    /**
     * Holds every banner video player that convert has bound. The field initializer runs at
     * construction, before any binding, even though the field is declared near the end.
     */
    List<BaseVideoView> mVideoViewList = new ArrayList<>();

    /**
     * Must be set before the user pulls up at the bottom. If it is missing, the pull-up does
     * nothing.
     */
    public void setLoaderCallback(GoodsDetailWrapFragment.LoaderCallback callback) {
        this.mLoaderCallback = callback;
    }

}
