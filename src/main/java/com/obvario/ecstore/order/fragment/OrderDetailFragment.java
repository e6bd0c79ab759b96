/*
 * Shows one order's details as a sectioned list: a header view, goods and text sections taken from
 * the order detail response, and a bottom bar of order actions. initialize registers for EventBus
 * events, reads the order number, then starts the red bag request and the first detail load in
 * parallel. The adapter, header and bottom view are built on the first successful load and only
 * refreshed after that, so a non-null mAdapter means the page has loaded once. Order events for
 * the same order number reload or close the page, and the red bag request or a red bag event
 * reveals a floating red bag icon once the list exists.
 */
package com.obvario.ecstore.order.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.base.fragment.ListViewFragment;
import com.obvario.ecstore.event.CMBPayEvent;
import com.obvario.ecstore.event.OrderEvent;
import com.obvario.ecstore.event.RedBagEvent;
import com.obvario.ecstore.features.bean.vo.RedPacketVO;
import com.obvario.ecstore.features.gloablshopping.GlobalShoppingFragment;
import com.obvario.ecstore.features.gloablshopping.SpecificFragment;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.features.order.YJGConsumeOrderFragment;
import com.obvario.ecstore.features.order.YJGOrderFragment;
import com.obvario.ecstore.features.popup.RedPacketPopup;
import com.obvario.ecstore.features.supermarkets.SupermarketsFragment;
import com.obvario.ecstore.goodsdetail.fragment.GoodsDetailContainerFragment;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.order.api.OrderDetailTask;
import com.obvario.ecstore.order.model.OrderDetailInfo;
import com.obvario.ecstore.order.model.OrderDetailListInfo;
import com.obvario.ecstore.order.model.OrderDetailSectionInfo;
import com.obvario.ecstore.order.model.OrderGoodsInfo;
import com.obvario.ecstore.order.widget.OrderButtonContainer;
import com.obvario.ecstore.order.widget.OrderDetailBottomView;
import com.obvario.ecstore.order.widget.OrderDetailGoodsItem;
import com.obvario.ecstore.order.widget.OrderDetailGoodsSectionHeader;
import com.obvario.ecstore.order.widget.OrderDetailHeader;
import com.obvario.ecstore.order.widget.OrderTextListItem;
import com.obvario.ecstore.redbag.api.RedBagTask;
import com.obvario.ecstore.redbag.model.RedBagInfo;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import java.util.ArrayList;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OrderDetailFragment extends ListViewFragment {

    /**
     * Sections the adapter reads by index; replaced from mDetailInfo on every load and on a
     * system-cancel event.
     */
    private ArrayList<OrderDetailSectionInfo> mInfos;
    private OrderDetailInfo mDetailInfo;
    private OrderDetailHeader mHeader;
    private OrderDetailBottomView mBottomView;
    private OrderDetailAdapter mAdapter;
    /**
     * Starts false, so goods sections show at most three rows until the expand text in the goods
     * section header is tapped.
     */
    private boolean mGoodsExpand;
    /**
     * Read from the arguments in initialize and compared with the order number carried by incoming
     * events.
     */
    private String mOrderNo;
    private RedBagInfo mRedBagInfo;
    /**
     * Set by the red bag request or a matching RedBagEvent; the icon appears only when this is
     * true and the list has been built.
     */
    private boolean mHasRedBag;

    /**
     * Stores the order number under "orderNo", the key initialize reads back with
     * getExtraStringFromBundle.
     */
    public static SupportFragment newInstance(String orderNo) {
        Bundle args = new Bundle();
        args.putString("orderNo", orderNo);
        SupportFragment fragment = new OrderDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Starts a hosting activity for this fragment, passing the order number as an intent extra
     * under the same "orderNo" key.
     */
    public static void open(Context context, String orderNo) {
        Intent intent = AppBaseActivity.getIntentWithFragment(context, OrderDetailFragment.class);
        intent.putExtra("orderNo", orderNo);
        context.startActivity(intent);
    }

    @Override
    public void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initialize(inflater, container, savedInstanceState);
        ImmersionBar.with(this).titleBarMarginTop(getContainer()).autoDarkModeEnable(true).statusBarColor(R.color.color_white).init();
        mListView.setDividerHeight(0);
        // Registration here is matched by the unregister in onDestroy, so events arrive for the
        // fragment's whole lifetime.
        EventBus.getDefault().register(this);
        mOrderNo = getExtraStringFromBundle("orderNo");
        setTitle("订单详情");
        getNavigationBar().setShowBackButton(true).setOnClickListener(v -> autoBack());

        // Both requests run at once. showRedBagBtn is called when either finishes, so the icon
        // shows whichever result arrives first.
        loadRedBag();
        onReloadPage();
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true consumes the back press, so the default pop does not run as well as
        // autoBack.
        autoBack();
        return true;
    }

    /**
     * Returns straight back when the page was opened from one of the listed order or shopping
     * screens. From anywhere else, it opens the order list and drops every fragment above
     * MainFragment. With no previous fragment it closes the hosting activity.
     */
    private void autoBack() {
        ISupportFragment preFragment = getPreFragment();
        if (preFragment != null) {
            if (preFragment instanceof YJGOrderFragment
                    || preFragment instanceof SupermarketsFragment
                    || preFragment instanceof GlobalShoppingFragment
                    || preFragment instanceof SpecificFragment
                    || preFragment instanceof YJGConsumeOrderFragment) {
                pop();
            } else {
                // The false argument keeps MainFragment itself and removes only the fragments
                // above it before the order list starts.
                startWithPopTo(YJGOrderFragment.newInstance(0, false), MainFragment.class, false);
            }
        } else if (getActivity() != null) {
            getActivity().finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the handlers may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onOrderEvent(OrderEvent event) {
        switch (event.getType()) {
            case OrderEvent.TYPE_UPDATE_DATA:
                if (TextUtils.equals(mOrderNo, event.getOrderNo())) {
                    switch (event.getOperation()) {
                        case OrderButtonContainer.PAY:
                        case OrderButtonContainer.CANCEL:
                        case OrderButtonContainer.CONFIRM:
                        case OrderButtonContainer.COMMENT:
                        case OrderButtonContainer.ADDITIONAL_COMMENT:
                        case OrderButtonContainer.APPLY_REFUND:
                        case OrderButtonContainer.APPLY_AFTER_SALES:
                            // Reloads only after a successful first load. While the first load is
                            // still running or has failed, there is no list to refresh.
                            if (mAdapter != null && !isPageLoadFail()) {
                                loadOrderDetail();
                            }
                            break;
                        // 返回上个页面
                        case OrderButtonContainer.DELETE:
                            // A delete pops this page instead of reloading it.
                            pop();
                            break;
                    }
                }
                break;
            case OrderEvent.TYPE_SYSTEM_CANCELED:
                if (TextUtils.equals(mOrderNo, event.getOrderNo())) {
                    if (mAdapter != null) {
                        // Rebuilds the list and header from the cached mDetailInfo with no network
                        // request; the bottom view is not updated on this path.
                        mInfos = mDetailInfo.getSectionInfos();
                        mAdapter.notifyDataSetChanged();
                        mHeader.setInfo(mDetailInfo);
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRedBagEvent(RedBagEvent event) {
        if (event.getType() == RedBagEvent.RED_BAG_SHOW) {
            if (mOrderNo.equals(event.getOrderNo())) {
                mRedBagInfo = event.getRedBagInfo();
                mHasRedBag = true;
                // Does nothing if the list has not been built yet; onLoadFinish calls
                // showRedBagBtn again once it has.
                showRedBagBtn();
            }
        }
    }

    @Override
    protected void onReloadPage() {
        // Full-page loading state; onLoadFinish clears it on success.
        setPageLoading(true);
        loadOrderDetail();
    }

    /**
     * One task serves both the first load and later refreshes; mAdapter being null tells the two
     * apart.
     */
    private void loadOrderDetail() {
        OrderDetailTask task = new OrderDetailTask(mContext) {
            @Override
            public void onComplete(OrderDetailInfo resp) {
                mDetailInfo = resp;
                onLoadFinish();
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                // A failed refresh leaves the current content on screen. Only a failure before
                // anything is shown switches the page to its failed state.
                if (mAdapter == null) {
                    setPageLoadFail(true);
                }
            }
        };
        // Refreshes show a loading dialog and alert the error message, because the page content
        // stays visible behind them; the first load relies on the page loading state instead.
        if (mAdapter != null) {
            task.setShouldAlertErrorMsg(true);
            task.setShouldShowLoadingDialog(true);
        }
        task.setOrderNo(mOrderNo);
        task.start();
    }

    private void onLoadFinish() {
        setPageLoading(false);
        // Must be set before the adapter is created or notified, since every adapter callback
        // indexes into mInfos.
        mInfos = mDetailInfo.getSectionInfos();
        if (mAdapter == null) {
            mAdapter = new OrderDetailAdapter(mContext);
            // Inflated against mListView with attachToRoot false, so it gets list layout params,
            // and added before setAdapter, which older ListView versions require for header views.
            mHeader = (OrderDetailHeader) LayoutInflater.from(mContext).inflate(R.layout.order_detail_header, mListView, false);
            mHeader.setInfo(mDetailInfo);
            mListView.addHeaderView(mHeader);
            mListView.setAdapter(mAdapter);

            // The bottom view is created once; later loads only pass it the new order info.
            setBottomView(R.layout.order_detail_bottom_view);
            mBottomView = (OrderDetailBottomView) getBottomView();
            mBottomView.setOrderInfo(mDetailInfo, this);
            // Covers the case where the red bag result arrived before the first detail load
            // finished.
            showRedBagBtn();
        } else {
            mHeader.setInfo(mDetailInfo);
            mBottomView.setOrderInfo(mDetailInfo, this);
            mAdapter.notifyDataSetChanged();
        }
        setShouldActivityResult(true);
    }

    private void showRedBagBtn() {
        // Never hides the icon; it only reveals it and attaches a click handler once the list
        // exists and a red bag is known.
        if (mAdapter != null) {
            // 红包
            if (mHasRedBag) {
                ImageView redBagIcon = (ImageView) findViewById(R.id.red_bag);
                redBagIcon.setVisibility(View.VISIBLE);
                redBagIcon.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        RedPacketVO redPacketVO = null;
                        if (mRedBagInfo != null) {
                            redPacketVO = new RedPacketVO();
                            // Removing '#' lets the query part be parsed. In "a/#/p?share_id=7"
                            // everything after '#' is the fragment, so share_id reads as null;
                            // "a//p?share_id=7" yields "7".
                            redPacketVO.setShareId(Uri.parse(mRedBagInfo.sharedURL.replace("#", "")).getQueryParameter("share_id"));
                            redPacketVO.setMaxRedMoney(mRedBagInfo.maxRedMoney);
                            redPacketVO.setNum(mRedBagInfo.count);
                            redPacketVO.setIs_get(mRedBagInfo.isGet);
                            redPacketVO.setMoney(mRedBagInfo.amount);
                            redPacketVO.setS_img(mRedBagInfo.sharedImageURL);
                            redPacketVO.setS_title(mRedBagInfo.sharedTitle);
                            redPacketVO.setS_desc(mRedBagInfo.sharedContent);
                        }
                        // With no red bag info, the popup gets a null RedPacketVO and is marked as
                        // not opened.
                        RedPacketPopup popup = new RedPacketPopup(getContext());
                        popup.setOrderNo(mOrderNo);
                        popup.setRedPacketInfo(redPacketVO);
                        popup.setOpened(mRedBagInfo != null);
                        popup.showPopupWindow();
                    }
                });
            }
        }
    }

    /**
     * The result may report a red bag with null info; the icon still shows, and its popup then
     * opens in the not-opened state.
     */
    private void loadRedBag() {
        new RedBagTask(mOrderNo) {
            @Override
            public void onComplete(boolean hasRedBag, RedBagInfo redBagInfo) {
                mHasRedBag = hasRedBag;
                mRedBagInfo = redBagInfo;
                showRedBagBtn();
            }
        }.start();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result, whatever its request code, is re-posted as a pay-result
        // CMBPayEvent carrying the codes and the data intent.
        EventBus.getDefault().post(new CMBPayEvent(this, CMBPayEvent.TYPE_PAY_RESULT, data, requestCode, resultCode));
    }

    @Override
    public int getContentRes() {
        return R.layout.order_detail_fragment;
    }

    /**
     * Maps mInfos onto a sectioned list. Sections of type 0 hold goods rows, and every other type
     * holds title/content text rows.
     */
    private class OrderDetailAdapter extends AbsListViewAdapter {

        public OrderDetailAdapter(Context context) {
            super(context);
        }

        @Override
        public View getViewForIndexPath(int row, int section, View convertView, ViewGroup parent) {
            // The casts below rely on listInfos holding OrderGoodsInfo in type 0 sections and
            // OrderDetailListInfo in every other section.
            OrderDetailSectionInfo sectionInfo = mInfos.get(section);
            if (sectionInfo.type == 0) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.order_detail_goods_item, parent, false);
                }

                OrderDetailGoodsItem item = (OrderDetailGoodsItem) convertView;
                OrderGoodsInfo goodsInfo = (OrderGoodsInfo) sectionInfo.listInfos.get(row);
                item.setGoodsInfo(goodsInfo);
            } else {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.order_text_list_item, parent, false);
                }

                OrderDetailListInfo detailInfo = (OrderDetailListInfo) sectionInfo.listInfos.get(row);
                OrderTextListItem item = (OrderTextListItem) convertView;
                // Only the last row of a section is flagged, so its display can differ from the
                // rows above it.
                item.setLast(row == sectionInfo.listInfos.size() - 1);
                item.getTitleTextView().setTextColor(Color.parseColor("#666666"));
                item.getTitleTextView().setTextSize(14);
                item.getTitleTextView().setText(detailInfo.title);

                item.getSubtitleTextView().setTextColor(getColor(R.color.color_333333));
                item.getSubtitleTextView().setTextSize(14);
                item.getSubtitleTextView().setText(detailInfo.content);

            }
            return convertView;
        }

        @Override
        public boolean shouldExistSectionHeaderForSection(int section) {
            OrderDetailSectionInfo sectionInfo = mInfos.get(section);
            // Goods sections always get a header. Text sections get one only when headerTitle is
            // not empty.
            return sectionInfo.type == 0 || !StringUtil.isEmpty(sectionInfo.headerTitle);
        }

        @Override
        public View getSectionHeaderForSection(int section, View convertView, ViewGroup parent) {
            OrderDetailSectionInfo sectionInfo = mInfos.get(section);
            if (sectionInfo.type == 0) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.order_detail_goods_section_header, parent, false);
                    OrderDetailGoodsSectionHeader header = (OrderDetailGoodsSectionHeader) convertView;
                    // The listener is attached only when the view is inflated, because recycled
                    // headers keep it. Toggling and notifying makes numberOfItemInSection recount
                    // the goods rows.
                    header.getExpandTextView().setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            mGoodsExpand = !mGoodsExpand;
                            notifyDataSetChanged();
                        }
                    });
                }

                OrderDetailGoodsSectionHeader header = (OrderDetailGoodsSectionHeader) convertView;
                header.setExpand(mGoodsExpand);
                header.setInfo(mDetailInfo);
            } else {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.order_detail_section_header, parent, false);
                }

                ((TextView) convertView.findViewById(R.id.title)).setText(sectionInfo.headerTitle);
            }
            return convertView;
        }

        @Override
        public boolean shouldExistSectionFooterForSection(int section) {
            OrderDetailSectionInfo sectionInfo = mInfos.get(section);
            // Section index 1 always gets a divider footer whatever its titles. Any other section
            // gets a title/subtitle footer only when footerTitle is not empty.
            return section == 1 || !StringUtil.isEmpty(sectionInfo.footerTitle);
        }

        @Override
        public View getSectionFooterForSection(int section, View convertView, ViewGroup parent) {
            OrderDetailSectionInfo sectionInfo = mInfos.get(section);
            // Same section == 1 test as shouldExistSectionFooterForSection, so section 1 always
            // gets the divider layout and never the text footer.
            if (section == 1) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_detail_section_divider, parent, false);
                }
            } else {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.order_text_list_item, parent, false);
                }

                OrderTextListItem item = (OrderTextListItem) convertView;
                item.setLast(true);
                item.getTitleTextView().setTextColor(getColor(R.color.color_333333));
                item.getTitleTextView().setTextSize(15);
                item.getTitleTextView().setText(sectionInfo.footerTitle);

                item.getSubtitleTextView().setTextColor(getColor(R.color.color_ff101b));
                item.getSubtitleTextView().setTextSize(15);
                item.getSubtitleTextView().setText(sectionInfo.footerSubtitle);
            }
            return convertView;
        }

        @Override
        public int numberOfItemInSection(int section) {
            OrderDetailSectionInfo sectionInfo = mInfos.get(section);
            // With 5 goods, a collapsed list shows 3 rows and an expanded one shows 5. With 2
            // goods, both states show 2.
            if (sectionInfo.type == 0) {
                // collapsed goods list shows at most 3 items
                return mGoodsExpand ? sectionInfo.listInfos.size() : Math.min(sectionInfo.listInfos.size(), 3);
            } else {
                return sectionInfo.listInfos.size();
            }
        }

        @Override
        public int numberOfSection() {
            return mInfos.size();
        }

        @Override
        public int getItemViewTypeForIndexPath(int row, int section, int type) {
            OrderDetailSectionInfo sectionInfo = mInfos.get(section);
            // Case 0 splits on the same condition as the section header layouts, case 1 on the
            // same as the row layouts, and case 2 on the same as the footer layouts. This gives
            // six distinct ids, so a recycled convertView is always of the class its cast expects.
            switch (type) {
                case 0:
                    return sectionInfo.type == 0 ? 2 : 3;
                case 1:
                    return sectionInfo.type == 0 ? 0 : 1;
                case 2:
                    return section == 1 ? 4 : 5;
            }
            // Any other type value falls back to id 0.
            return 0;
        }

        @Override
        public void onItemClick(int row, int section, View itemView) {
            OrderDetailSectionInfo sectionInfo = mInfos.get(section);
            // Only goods rows open a detail page; taps on text rows do nothing.
            if (sectionInfo.type == 0) {
                OrderGoodsInfo goodsInfo = (OrderGoodsInfo) sectionInfo.listInfos.get(row);
                start(GoodsDetailContainerFragment.newInstance(goodsInfo.goodsId, mDetailInfo.shopId));
            }
        }

        @Override
        public int numberOfItemViewTypes() {
            // Must cover ids 0 through 5 returned by getItemViewTypeForIndexPath.
            return 6;
        }
    }
}
