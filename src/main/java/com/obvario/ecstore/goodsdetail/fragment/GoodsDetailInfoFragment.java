/*
 * Shows one product's detail page as a list under a custom navigation bar whose background fades
 * in as the list scrolls. initialize wires the views and starts loading; loadGoodsDetail runs a
 * GoodsDetailTask for mGoodsId, and on success onLoadFinish adds the GoodsDetailHeader once and
 * fills a two-section adapter with promotions and comments. Pulling past the end of the list or
 * the header's refresh layout asks the host, through GoodsDetailInfoHandler, to show the web
 * detail. setGoodsId and setGoodsDetailInfoHandler must be called before the page loads, since
 * loading reads mGoodsId and the handler is only consulted when present. The back, share and more
 * buttons drive the parent fragment's navigation and two lazily built popups.
 */
package com.obvario.ecstore.goodsdetail.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.base.fragment.ListViewFragment;
import com.obvario.ecstore.comment.fragment.GoodsCommentPageFragment;
import com.obvario.ecstore.comment.model.GoodsCommentInfo;
import com.obvario.ecstore.comment.widget.GoodsCommentListItem;
import com.obvario.ecstore.comment.widget.GridImageView;
import com.obvario.ecstore.event.GoodsEvent;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.platform.goods.bean.GoodsDetail;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.features.popup.QuickNavPopup;
import com.obvario.ecstore.features.popup.ShareNavPopup;
import com.obvario.ecstore.features.supermarkets.SupermarketsFragment;
import com.obvario.ecstore.goods.model.GoodsPromotionInfo;
import com.obvario.ecstore.goodsdetail.api.GoodsDetailTask;
import com.obvario.ecstore.goodsdetail.model.GoodsDetailInfo;
import com.obvario.ecstore.goodsdetail.widget.GoodsDetailHeader;
import com.obvario.ecstore.goodsdetail.widget.GoodsDetailPromotionItem;
import com.obvario.ecstore.goodsdetail.widget.GoodsDetailRefreshFooter;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.ReuseViewsController;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;
import com.obvario.ecstore.widget.viewHoler.ViewHolder;

import java.util.ArrayList;
import java.util.Locale;

import me.dkzwm.widget.srl.SmoothRefreshLayout;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

/**
 * Hosted inside a parent fragment: every navigation call casts getParentFragment() to
 * SupportFragment, so the parent must be one.
 */
public class GoodsDetailInfoFragment extends ListViewFragment implements View.OnClickListener, OnLoadMoreListener {

    /**
     * Sent to GoodsDetailTask on every load and to the comment page; setGoodsId must run before
     * the first load.
     */
    private String mGoodsId;
    /**
     * Null until the first successful load; the scroll listener and the refresh callbacks rely on
     * that to do nothing before then.
     */
    private GoodsDetailHeader mHeader;
    private GoodsDetailAdapter mAdapter;
    /**
     * Last successful result; stays non-null after the first success, and the adapter's comment
     * header and header clicks read it without a null check.
     */
    private GoodsDetailInfo mDetailInfo;
    private ArrayList<GoodsPromotionInfo> mPromotionInfos;
    private ArrayList<GoodsCommentInfo> mCommentInfos;

    /**
     * Shared by all comment rows so their grid images come from one pool instead of each row
     * keeping its own.
     */
    private ReuseViewsController<ImageView, GridImageView> mReuseViewsController = new ReuseViewsController<>();

    private SmartRefreshLayout mSmartRefreshLayout;
    private GoodsDetailInfoHandler mGoodsDetailInfoHandler;

    ImageView mQuickMoreIV;

    private FrameLayout mNavigationBarBackgroundView;

    ShareNavPopup mShareNavPopup;

    QuickNavPopup mQuickNavPopup;

    /**
     * Only read by requireFullScreen and the three margin overrides; set through setFullScreen.
     */
    private boolean mFullScreen = false;

    @Override
    public void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The superclass sets up mListView and the container, so it has to run before anything
        // below touches them.
        super.initialize(inflater, container, savedInstanceState);
        mListView.setDividerHeight(0);
        mSmartRefreshLayout = findViewById(R.id.smart);
        // Pull-down is off for good; load-more starts off and is switched on by onLoadFinish only
        // when the product has HTML detail.
        mSmartRefreshLayout.setEnableRefresh(false);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setEnableAutoLoadMore(false);
        // Lets the pull-up footer work even when a short product list does not fill the screen.
        mSmartRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        mSmartRefreshLayout.setOnLoadMoreListener(this);
        mSmartRefreshLayout.setEnableOverScrollBounce(true);
        mSmartRefreshLayout.setRefreshFooter(new GoodsDetailRefreshFooter(mContext));

        mNavigationBarBackgroundView = findViewById(R.id.nav_background);
        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.share).setOnClickListener(this);

        mQuickMoreIV = findViewById(R.id.more);
        mQuickMoreIV.setOnClickListener(this);

        // barHeight is the navigation bar height and is used as the length of the fade range
        // below.
        int barHeight = getDimenIntValue(R.dimen.dp_48);
        int windowWidth = SizeUtil.getWindowWidth(mContext) - barHeight;

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            // Fade in the navigation bar background as the header scrolls out of view
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (mHeader != null) {
                    if (firstVisibleItem == 0) {
                        int top = mHeader.getTop();
                        // windowWidth is the screen width minus one bar height, so the fade starts
                        // once the header has scrolled up to within barHeight of that point.
                        // Example: width 1080, bar 144 gives windowWidth 936; at top -850 distance
                        // is 86 and alpha is (144 - 86)/144, about 0.4.
                        int distance = windowWidth - Math.abs(top);
                        // Scrolling past windowWidth makes distance negative, which is clamped to
                        // 0 so alpha comes out as 1 instead of a value above 1.
                        if (distance < 0) {
                            distance = 0;
                        }
                        if (distance > barHeight) {
                            mNavigationBarBackgroundView.setAlpha(0F);
                        } else {
                            mNavigationBarBackgroundView.setAlpha((float) (barHeight - distance) / barHeight);
                        }
                    } else {
                        // Once the header row has left the screen the bar stays fully opaque.
                        mNavigationBarBackgroundView.setAlpha(1F);
                    }
                }
            }
        });

        // Applied before loading so the loading view below sees the final bar offset.
        requireFullScreen();
        onReloadPage();
    }

    /**
     * Before initialize only the flag is stored; initialize later calls requireFullScreen, so both
     * call orders end up applied.
     */
    public void setFullScreen(boolean fullScreen) {
        mFullScreen = fullScreen;
        if (isInit()) {
            requireFullScreen();
        }
    }

    /**
     * With full screen on, the status bar becomes translucent and the navigation bar is pushed
     * down by the status bar height so it is not drawn under it; with it off nothing is changed or
     * reset.
     */
    private void requireFullScreen() {
        if (mFullScreen) {
            View navigationBar = findViewById(R.id.nav);
            int statusBarHeight = SizeUtil.getStatusBarHeight(mContext);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) navigationBar.getLayoutParams();
            layoutParams.topMargin = statusBarHeight;
            if (mActivity != null) {
                AppUtil.setStatusBarStyle(mActivity.getWindow(), 0, true);
                AppUtil.setStatusBarTranslucent(mActivity.getWindow(), true);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplied on every resume, so the translucent status bar style is restored each time the
        // page returns to the front.
        requireFullScreen();
    }

    @Override
    public void onPageLoadingShow(View contentView, RelativeLayout.LayoutParams contentParams) {
        super.onPageLoadingShow(contentView, contentParams);
        int topMargin = getDimenIntValue(R.dimen.dp_48);
        // Keeps the loading view below the navigation bar; for example a 144 px bar and a 72 px
        // status bar give 216 in full screen and 144 otherwise. The failure and empty views below
        // use the same rule.
        contentParams.topMargin = mFullScreen ? topMargin + SizeUtil.getStatusBarHeight(mContext) : topMargin;
    }

    @Override
    public void onPageLoadFailShow(View contentView, RelativeLayout.LayoutParams contentParams) {
        super.onPageLoadFailShow(contentView, contentParams);
        int topMargin = getDimenIntValue(R.dimen.dp_48);
        contentParams.topMargin = mFullScreen ? topMargin + SizeUtil.getStatusBarHeight(mContext) : topMargin;
    }

    @Override
    public void onShowEmptyView(View contentView, RelativeLayout.LayoutParams contentParams) {
        super.onShowEmptyView(contentView, contentParams);
        int topMargin = getDimenIntValue(R.dimen.dp_48);
        contentParams.topMargin = mFullScreen ? topMargin + SizeUtil.getStatusBarHeight(mContext) : topMargin;
    }

    @Override
    public int getContentRes() {
        return R.layout.goods_detail_info_fragment;
    }

    @Override
    public boolean shouldDisplayBackToTop() {
        return false;
    }

    public void setGoodsId(String goodsId) {
        mGoodsId = goodsId;
    }

    public void setGoodsDetailInfoHandler(GoodsDetailInfoHandler goodsDetailInfoHandler) {
        mGoodsDetailInfoHandler = goodsDetailInfoHandler;
    }

    @Override
    protected void onReloadPage() {
        // Shows the loading state first; the task callbacks later replace it with the list, the
        // empty view or the failure view.
        setPageLoading(true);
        loadGoodsDetail();
    }

    private void loadGoodsDetail() {
        // The anonymous task captures this fragment, and its callbacks write straight into the
        // fragment's fields and views.
        GoodsDetailTask task = new GoodsDetailTask(mContext) {

            @Override
            public void onComplete(GoodsDetailTask task, GoodsDetailInfo detailInfo, ArrayList<GoodsCommentInfo> commentInfos) {
                // A null detail counts as a server-side refusal: the list is hidden and the task
                // message is shown both as the empty view and as an alert.
                if (detailInfo != null) {
                    mDetailInfo = detailInfo;
                    mCommentInfos = commentInfos;
                    mPromotionInfos = mDetailInfo.promotionInfos;
                    // Tells other listeners which store this product belongs to; it is posted
                    // before the views are filled.
                    EventBus.getDefault().post(new GoodsEvent(this, GoodsEvent.TYPE_STORE, mDetailInfo.store, mDetailInfo.goodsId));
                    onLoadFinish();
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setVisibility(View.INVISIBLE);
                    }
                    setShowEmptyView(task.getMessage());
                    Run.alert(mContext, task.getMessage());
                }
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                // Network failure, unlike a null result, shows the reload page, whose retry comes
                // back through onReloadPage.
                setPageLoadFail(true);
            }
        };
        task.setGoodsId(mGoodsId);
        task.start();
    }

    /**
     * Swaps the loading state for the list and binds the latest result; reloads go through here
     * again, so every step must work both on the first call and on later ones.
     */
    private void onLoadFinish() {
        getContainer().setBackgroundColor(getColor(R.color.color_f7f7f7));
        mListView.setBackgroundColor(getColor(R.color.color_f7f7f7));
        setPageLoading(false);
        // The header is inflated and added only once; later reloads reuse it and just call setInfo
        // with the new data.
        if (mHeader == null) {
            mHeader = (GoodsDetailHeader) LayoutInflater.from(mContext).inflate(R.layout.goods_detail_header, mListView, false);
            mHeader.getRefreshLayout().setOnRefreshListener(new SmoothRefreshLayout.OnRefreshListener() {
                // srl 1.7 (the served one) calls these two; they pass on to the 1.6 methods below
                @Override
                public void onRefreshing() {
                    onRefreshBegin(true);
                }

                @Override
                public void onLoadingMore() {
                    onRefreshBegin(false);
                }

                // Either pull direction on the header is treated as a request for the web detail,
                // and the refresh is completed at once so the layout springs back rather than
                // waiting for data.
                public void onRefreshBegin(boolean b) {
                    if (mGoodsDetailInfoHandler != null) {
                        mGoodsDetailInfoHandler.onSeeWebDetail();
                    }
                    mHeader.getRefreshLayout().refreshComplete();
                }

                public void onRefreshComplete(boolean b) {

                }
            });
            mListView.addHeaderView(mHeader);
        }
        // The host is told before the views are bound, with the same object the header and adapter
        // read.
        if (mGoodsDetailInfoHandler != null) {
            mGoodsDetailInfoHandler.onLoadDetail(mDetailInfo);
        }
        mHeader.setInfo(mDetailInfo);
        // The first load attaches the adapter; later loads only notify it, because it reads the
        // fragment's fields directly rather than holding its own copies.
        if (mAdapter == null) {
            mAdapter = new GoodsDetailAdapter(mContext);
            mListView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
        // Nothing here turns load-more off again, so once a loaded product had HTML detail the
        // footer stays active on later reloads.
        if (!StringUtil.isEmpty(mDetailInfo.html)) {
            mSmartRefreshLayout.setEnableLoadMore(true);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.back:
                ((SupportFragment) getParentFragment()).pop();
                break;
            case R.id.share:
                showShareNavPopup();
                break;
            case R.id.more:
                showQuickNavPopup();
                break;
        }
    }

    private void showShareNavPopup() {
        // The popup is built and filled once; if the detail had not loaded at that moment, it is
        // kept without product data and reused as is.
        if (mShareNavPopup == null) {
            mShareNavPopup = new ShareNavPopup(getContext());
            if (mDetailInfo != null) {
                GoodsDetail.ItemBean itemBean = new GoodsDetail.ItemBean();
                itemBean.setItem_id(mDetailInfo.goodsId);
                // price and marketPrice are strings here, so each must parse as a number or
                // Double.parseDouble throws NumberFormatException.
                itemBean.setPrice(Double.parseDouble(mDetailInfo.price));
                itemBean.setMkt_price(Double.parseDouble(mDetailInfo.marketPrice));
                itemBean.setImage_default_id(mDetailInfo.imageURL);
                GoodsDetail goodsInfo = new GoodsDetail();
                goodsInfo.setItem(itemBean);
                mShareNavPopup.setShareType(ShareNavPopup.TYPE_GOODS);
                mShareNavPopup.setGoodsInfo(goodsInfo);
                mShareNavPopup.setShareType(ShareNavPopup.TYPE_MARKETS_GOODS);
                mShareNavPopup.setSharedTitle(mDetailInfo.goodsName);
                mShareNavPopup.setSharedContent(mDetailInfo.subtitle);
                mShareNavPopup.setSharedImageURL(mDetailInfo.imageURL);
                // The shared link is the web detail base address followed directly by the goods
                // id.
                mShareNavPopup.setSharedURL(Constant.web.URL_GOODS_DETAIL + mDetailInfo.goodsId);
            }
        }
        mShareNavPopup.showPopupWindow();
    }

    private void showQuickNavPopup() {
        // Built once and anchored to the more button on each show.
        if (mQuickNavPopup == null) {
            mQuickNavPopup = new QuickNavPopup(getContext(), ((SupportFragment) getParentFragment()));
            mQuickNavPopup.setGoodsType(GoodsDetail.ItemBean.TYPE_MARKETS);
            mQuickNavPopup.setOnQuickNavListener(new QuickNavPopup.OnSimpleQuickNavListener() {

                @Override
                public void doGoMine() {
                    ((SupportFragment) getParentFragment()).popTo(MainFragment.class, false, () -> {
                        EventBus.getDefault().post(new TabBarEvent()
                                .setPageType(0)
                                .setEventType(0)
                                .setIndex(MainFragment.TAB_INDEX_MINE));
                    });
                }

                @Override
                public void doGoMarketsCart() {
                    // Reuses a supermarket page already on the stack; otherwise starts a new one
                    // while popping back to MainFragment, and in both cases then asks it to show
                    // the shopping bag tab.
                    if (((SupportFragment) getParentFragment()).findFragment(SupermarketsFragment.class) != null) {
                        ((SupportFragment) getParentFragment()).popTo(SupermarketsFragment.class, false);
                    } else {
                        ((SupportFragment) getParentFragment()).startWithPopTo(new SupermarketsFragment(), MainFragment.class, false);
                    }
                    EventBus.getDefault().post(new TabBarEvent()
                            .setPageType(1)
                            .setEventType(0)
                            .setIndex(SupermarketsFragment.TAB_INDEX_SHOPPING_BAG));
                }

                @Override
                public void doMarketsContract() {
                    // When the product's shop has the same id as the shop held in ShareInfo, the
                    // ShareInfo phone list is dialled; otherwise, or when ShareInfo has no shop,
                    // the product's own shop list is used.
                    if (mDetailInfo != null && mDetailInfo.shopInfo != null) {
                        if (ShareInfo.getInstance().shopInfo != null) {
                            if (mDetailInfo.shopInfo.id.equals(ShareInfo.getInstance().shopInfo.id)) {
                                AppUtil.makePhoneCall(getContext(), ShareInfo.getInstance().shopInfo.customerServicePhones.toArray(new String[0]));
                            } else {
                                AppUtil.makePhoneCall(getContext(), mDetailInfo.shopInfo.customerServicePhones.toArray(new String[0]));
                            }
                        } else {
                            AppUtil.makePhoneCall(getContext(), mDetailInfo.shopInfo.customerServicePhones.toArray(new String[0]));
                        }
                    }
                }
            });
        }
        mQuickNavPopup.showPopupWindow(mQuickMoreIV);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Same behaviour as the header's pull: hand off to the host for the web detail and finish
        // the footer at once.
        if (mGoodsDetailInfoHandler != null) {
            mGoodsDetailInfoHandler.onSeeWebDetail();
        }
        mSmartRefreshLayout.finishLoadMore();
    }

    @Override
    protected boolean showNavigationBar() {
        return false;
    }

    /**
     * Non-static so it reads the fragment's promotion, comment and detail fields on each bind
     * instead of copying them.
     */
    private class GoodsDetailAdapter extends AbsListViewAdapter {

        public GoodsDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public boolean shouldExistSectionHeaderForSection(int section) {
            // Only the promotion section hides its header when empty; the comment section keeps
            // its header even with zero comments so it can show the no-comments text.
            return !(section == Section.TYPE_PROMOTION && (mPromotionInfos == null || mPromotionInfos.size() <= 0));
        }

        @Override
        public int numberOfSection() {
            // Always two sections, promotions first and comments second, matching the Section
            // constants.
            return Section.TYPE_TOTAL;
        }

        @Override
        public int numberOfItemInSection(int section) {
            // Null lists count as empty, which covers binding before the first load.
            switch (section) {
                case Section.TYPE_PROMOTION:
                    return mPromotionInfos == null ? 0 : mPromotionInfos.size();
                case Section.TYPE_COMMENT:
                    return mCommentInfos == null ? 0 : mCommentInfos.size();
            }
            return 0;
        }

        @Override
        public int getItemViewTypeForIndexPath(int row, int item, int section) {
            switch (section) {
                case Section.TYPE_PROMOTION:
                    // In the promotion section only the first item gets the title view type and
                    // the rest the subtitle type; the comment section gives item 0 the comment
                    // type and other items the divider type.
                    return item == 0 ? ItemViewType.TYPE_PROMOTION_TITLE : ItemViewType.TYPE_PROMOTION_SUBTITLE;
                case Section.TYPE_COMMENT:
                    return item == 0 ? ItemViewType.TYPE_COMMENT : ItemViewType.TYPE_DIVIDER;
            }
            return 0;
        }

        @Override
        public int numberOfItemViewTypes() {
            return ItemViewType.TYPE_TOTAL;
        }

        @Override
        public View getSectionHeaderForSection(int section, View convertView, ViewGroup parent) {
            switch (section) {
                case Section.TYPE_PROMOTION:
                    // The promotion header is a plain divider with no data to bind, so a recycled
                    // view is returned unchanged.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_detail_section_divider, parent, false);
                    }
                    break;
                case Section.TYPE_COMMENT:
                    if (convertView == null) {
                        convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_detail_comment_section_header, parent, false);
                    }
                    TextView title = ViewHolder.get(convertView, R.id.title);
                    // With, say, 12 comments the title carries the count in parentheses and the
                    // subtitle the see-more text; with 0 both fall back to the plain title and the
                    // no-comments text.
                    title.setText(mDetailInfo.commentCount > 0 ? String.format(Locale.getDefault(), "商品评论（%s）", mDetailInfo.commentCount) : "商品评论");

                    TextView subtitle = ViewHolder.get(convertView, R.id.subtitle);
                    subtitle.setText(mDetailInfo.commentCount > 0 ? "查看更多" : "暂无评论");
                    break;
            }
            return convertView;
        }

        @Override
        public View getViewForIndexPath(int position, int section, View convertView, ViewGroup parent) {
            View result = convertView;
            switch (section) {
                case Section.TYPE_PROMOTION:
                    if (result == null) {
                        result = LayoutInflater.from(mContext).inflate(R.layout.goods_detail_promotion_item, parent, false);
                    }
                    // Every promotion row uses this layout, whose root view is expected to be a
                    // GoodsDetailPromotionItem for the cast to hold.
                    GoodsDetailPromotionItem promotionItem = (GoodsDetailPromotionItem) result; 
                    promotionItem.setInfo(mPromotionInfos.get(position));
                    // Flags the last row; with three promotions only position 2 gets true.
                    promotionItem.setLast(position == mPromotionInfos.size() - 1);
                    // The title is set INVISIBLE rather than GONE on later rows so every row keeps
                    // the same indent under the first title.
                    promotionItem.getTitleTextView().setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
                    break;
                case Section.TYPE_COMMENT:
                    if (result == null) {
                        result = LayoutInflater.from(mContext).inflate(R.layout.goods_comment_list_item, parent, false);
                    }
                    GoodsCommentListItem commentListItem = (GoodsCommentListItem) result;
                    // Set on every bind, since a recycled row may have been created before this
                    // controller was attached.
                    commentListItem.getGridImageView().setReuseViewsController(mReuseViewsController);
                    commentListItem.setCommentInfo(mCommentInfos.get(position));
                    // The section header and the list divider take the place of the item's own top
                    // divider and footer.
                    commentListItem.getTopDivider().setVisibility(View.GONE);
                    commentListItem.getBottomFooter().setVisibility(View.GONE);
                    // Every comment except the last gets a 10 dp inset on both sides of its bottom
                    // divider; the last one's divider spans the full width, for example positions
                    // 0 to 3 inset and 4 not when there are five comments.
                    int padding = position != mCommentInfos.size() - 1 ? pxFromDip(10F) : 0;
                    commentListItem.setBottomDividerMargin(padding, padding);
                    break;
            }
            return result;
        }

        @Override
        public void onHeaderClick(int section) {
            // Only the comment header opens a page, the full comment list for this product and
            // shop.
            if (section != Section.TYPE_PROMOTION) {
                ((SupportFragment) getParentFragment()).start(GoodsCommentPageFragment.newInstance(mGoodsId, mDetailInfo.shopInfo));
            }
        }
    }

    /**
     * Section indexes double as the order the adapter shows them in; TYPE_TOTAL is the section
     * count.
     */
    private static class Section {

        static final int TYPE_PROMOTION = 0;
        static final int TYPE_COMMENT = 1;
        static final int TYPE_TOTAL = 2;
    }

    private static class ItemViewType {

        /**
         * View type ids must stay distinct and in the range 0 to TYPE_TOTAL minus 1, because the
         * adapter reports TYPE_TOTAL as the number of view types.
         */
        static final int TYPE_PROMOTION_TITLE = 2;
        static final int TYPE_PROMOTION_SUBTITLE = 3;
        static final int TYPE_COMMENT = 0;
        static final int TYPE_DIVIDER = 1;
        static final int TYPE_TOTAL = 4;
    }

    /**
     * Implemented by the host; onLoadDetail runs after each successful load and onSeeWebDetail
     * after each pull past the end of the list or the header.
     */
    public interface GoodsDetailInfoHandler {

        void onLoadDetail(GoodsDetailInfo detailInfo);

        void onSeeWebDetail();
    }
}
