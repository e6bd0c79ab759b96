/*
 * Shows a shop's customer reviews in a paged, sectioned list, with a header giving the total
 * review count and a full-screen viewer for review photos. onLazyInitView reads the shop id, sets
 * up RateItemAdapter and requests the first page. getStoreRateInfo fetches each page off the main
 * thread and hands the result to bindRateInfo on the main thread. bindRateInfo advances the shared
 * page counter, adds rows and ends paging on a short page. RateItemAdapter binds each review, its
 * merchant reply and any follow-up review, and nests RateImageItemAdapter grids whose taps open
 * preRateImages.
 */
package com.obvario.ecstore.features.store;

import android.app.Dialog;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.willy.ratingbar.ScaleRatingBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.o2ohome.goods.bean.Rate;
import com.obvario.ecstore.platform.goods.bean.RateInfoVO;
import com.obvario.ecstore.platform.goods.bean.RateVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.popup.QuickNavPopup;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.GridItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itementity.SectionEntityImpl;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.transferee.loader.GlideImageLoader;
import com.obvario.ecstore.widget.transferee.style.index.NumberIndexIndicator;
import com.obvario.ecstore.widget.transferee.transfer.TransferConfig;
import com.obvario.ecstore.widget.transferee.transfer.Transferee;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

public class StoreRateFragment extends BaseFragment {

    /**
     * Stores the shop id in the arguments under EXTRA_SHOP_ID, where onLazyInitView reads it back
     * before the first request.
     */
    public static SupportFragment newInstance(String shopId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_SHOP_ID, shopId);
        SupportFragment fragment = new StoreRateFragment();
        fragment.setArguments(args);
        return fragment;
    }
    public static final String EXTRA_SHOP_ID = "shopId";

    @BindView(R.id.rv_rate_list) RecyclerView mRateListRV;

    QuickNavPopup mQuickNavPopup;
    RateItemAdapter mRateItemAdapter;
    int allRate;
    /**
     * Next page number to request, starting at 1; bindRateInfo raises it only after a full page
     * arrives.
     */
    int page = 1;
    /**
     * Page size sent with each request; a returned page shorter than this is taken as the last
     * one.
     */
    int PAGE_SIZE = 20;
    String shopId;

    /**
     * Back pops this fragment; the quick-nav popup is built on the first tap, reused afterwards
     * and anchored to the tapped icon.
     */
    @OnClick({R.id.iv_goback, R.id.iv_more_quick_nav}) void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.iv_more_quick_nav:
                if (mQuickNavPopup == null) {
                    mQuickNavPopup = new QuickNavPopup(getContext(), this);
                }
                mQuickNavPopup.showPopupWindow(view);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_store_rate;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs each time the fragment becomes visible, so the white status bar, automatic dark
        // icons and title-bar padding are set again after another screen has changed them.
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        shopId = getArguments().getString(EXTRA_SHOP_ID);
        // The adapter starts with no data and shows the empty view until a page arrives. Each
        // scroll to the end triggers a load-more request for the current page value.
        mRateItemAdapter = new RateItemAdapter(null);
        mRateItemAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_GOODS_COMMENTS));
        mRateItemAdapter.setLoadMoreView(new YJGLoadMoreView());
        mRateItemAdapter.setOnLoadMoreListener(() -> getStoreRateInfo(true, shopId), mRateListRV);
        mRateListRV.setAdapter(mRateItemAdapter);

        // The first request is not a load-more, so it shows the loading indicator.
        getStoreRateInfo(false, shopId);
    }

    /**
     * isLoadMore decides whether the loading indicator is shown and whether a failure is reported
     * to the adapter's load-more footer. The page requested is whatever the field holds at call
     * time.
     */
    private void getStoreRateInfo(boolean isLoadMore, String shopId) {
        if(!isLoadMore) {
            showLoading();
        }
        RetrofitClient.getInstance()
                .getApiService()
                .getStoreRateList(shopId, page, PAGE_SIZE)
                .map(new ResultTransformFunction<>())
                .compose(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rate -> {
                    hideLoading();
                    bindRateInfo(rate);
                }, e -> {
                    hideLoading();
                    if(isLoadMore) mRateItemAdapter.loadMoreFail();
                    Timber.e(e, e.getMessage());
                });
    }

    private void bindRateInfo(Rate rateData) {
        // Clears the in-progress state of the load-more footer before any of the early returns
        // below.
        mRateItemAdapter.loadMoreComplete();
        RateInfoVO rate = rateData.getRateData();
        // A missing rate object or list is treated as the end: paging stops, the footer is hidden
        // and nothing is added.
        if(rate == null) {
            mRateItemAdapter.loadMoreEnd(true);
            return;
        }
        List<RateVO> rates = rate.getRate();
        if(rates == null) {
            mRateItemAdapter.loadMoreEnd(true);
            return;
        }
        // For example, with PAGE_SIZE 20 a page of 20 moves page from 1 to 2 for the next request,
        // while a page of 7 ends paging and leaves page unchanged. The rows are added in both
        // cases.
        if(rates.size() == PAGE_SIZE) {
            page += 1;
        } else {
            mRateItemAdapter.loadMoreEnd(true);
        }
        List<SectionEntityImpl<RateVO>> newRates = new ArrayList<>();
        // The header text wraps the server's total count, e.g. 35 gives "（35条）".
        String headerText = String.format("（%d条）", rateData.getCountRateData());

        // The header is inserted at index 0 only on the first page. Later pages overwrite that
        // entry's text, because item 0 is the header once the list has data.
        if(mRateItemAdapter.getData().isEmpty()) {
            mRateItemAdapter.addData(0, new SectionEntityImpl<>(true, headerText));
        } else { //update
            mRateItemAdapter.getItem(0).header = headerText;
        }
        for(RateVO rateVO : rates) {
            newRates.add(new SectionEntityImpl<>(rateVO));
        }
        mRateItemAdapter.addData(newRates);
    }


    /**
     * Sectioned adapter: header entries show the count text through convertHead, and the others
     * carry a RateVO in t and are bound by convert.
     */
    class RateItemAdapter extends BaseSectionQuickAdapter<SectionEntityImpl<RateVO>, BaseViewHolderExt> {

        public RateItemAdapter(List<SectionEntityImpl<RateVO>> data) {
            super(R.layout.fragment_store_rate_list_item, R.layout.fragment_store_rate_header_item, data);
        }

        @Override
        protected void convertHead(BaseViewHolderExt helper, SectionEntityImpl<RateVO> item) {
            helper.setText(R.id.tv_all_rate, item.header);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, SectionEntityImpl<RateVO> item) {
            RateVO rateVO = item.t;
            ArrayList<String> images = rateVO.getRate_pic();
            // A new image adapter and a 4-column grid are set on every bind, because the row view
            // is recycled between reviews.
            RateImageItemAdapter imageAdapter = new RateImageItemAdapter(images);
            RecyclerView ly_rate_images = helper.getView(R.id.ly_rate_images);
            // Recycled rows keep their decorations, so the spacing is added only the first time;
            // adding it on every bind would stack the 6dp gaps.
            if(ly_rate_images.getItemDecorationCount() == 0) {
                ly_rate_images.addItemDecoration(new GridItemDecoration.Builder(getContext())
                        .horSize(getResources().getDimensionPixelSize(R.dimen.dp_6))
                        .verSize(getResources().getDimensionPixelSize(R.dimen.dp_6))
                        .showLastDivider(false)
                        .build());
            }
            ly_rate_images.setLayoutManager(new GridLayoutManager(getContext(), 4));
            ly_rate_images.setAdapter(imageAdapter);
            // Tapping a photo opens the viewer at that position over this review's own image list.
            imageAdapter.setOnItemClickListener((adapter, view, position) -> preRateImages(ly_rate_images, position, images, rateVO));

            ScaleRatingBar ly_comment_rating = helper.getView(R.id.ly_comment_rating);
            ly_comment_rating.setRating(rateVO.getScore());
            String content = rateVO.getReply_content();
            SpannableStringBuilder biggerSpanText = new SpannableStringBuilder()
                    .append("商家回复")
                    .append(content == null ? "" : content);
            // Bolds only the four-character reply label at indices 0 to 4; the reply text after it
            // stays unbolded.
            biggerSpanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, 4, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

            // The second setGone argument is true when there is content, so the reply shows only
            // when it is non-empty and the photo grid only when the list is non-empty.
            helper.setText(R.id.tv_username, StringUtil.getHideNickname(rateVO.getNick()))
                    .setText(R.id.tv_time, DateUtil.formatTime(rateVO.getCreated_time(), "yyyy-MM-dd"))
                    .setText(R.id.tv_content, rateVO.getContent())
                    .setText(R.id.tv_reply, biggerSpanText)
                    .setGone(R.id.tv_reply, !TextUtils.isEmpty(rateVO.getReply_content()))
                    .setGone(R.id.ly_rate_images, !(images == null || images.size() == 0));
            // A non-null addInfo is a follow-up review. Its text, photos and tap handling mirror
            // the main review, with the time gap as a bold prefix.
            RateVO addInfo = rateVO.getAddInfo();
            if(addInfo != null) {
                ArrayList<String> rete_images = addInfo.getRate_pic();
                RateImageItemAdapter addImageAdapter = new RateImageItemAdapter(rete_images);
                RecyclerView ly_additional_images = helper.getView(R.id.ly_additional_images);
                ly_additional_images.setLayoutManager(new GridLayoutManager(getContext(), 4));
                ly_additional_images.setAdapter(addImageAdapter);
                if(ly_additional_images.getItemDecorationCount() == 0) {
                    ly_additional_images.addItemDecoration(new GridItemDecoration.Builder(getContext())
                            .horSize(getResources().getDimensionPixelSize(R.dimen.dp_6))
                            .verSize(getResources().getDimensionPixelSize(R.dimen.dp_6))
                            .showLastDivider(false)
                            .build());
                }
                addImageAdapter.setOnItemClickListener((adapter, view, position) -> preRateImages(ly_additional_images, position, rete_images, rateVO));
                String prefix = getAdditionalTime(rateVO.getCreated_time(), addInfo.getCreated_time());
                String additionalContent = addInfo.getContent();
                SpannableStringBuilder addBiggerSpanText = new SpannableStringBuilder()
                        .append(prefix)
                        .append(additionalContent);
                // The bold span covers exactly the prefix, e.g. the five characters of "当天追加：".
                addBiggerSpanText.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, prefix.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                helper.setGone(R.id.tv_additional, true)
                        .setText(R.id.tv_additional, addBiggerSpanText)
                        .setGone(R.id.ly_additional_images, !(rete_images == null || rete_images.size() == 0));
            } else {
                // Without a follow-up both of its views are hidden, so a recycled row never keeps
                // a previous review's follow-up.
                helper.setGone(R.id.tv_additional, false)
                        .setGone(R.id.ly_additional_images, false);
            }
        }

        // createTime and addTime are in seconds
        private String getAdditionalTime(long createTime, long addTime) {
            // Counts from the review to its follow-up. For example, 183600 s between them
            // (2 days 3 h) gives "2天后追加". Anything up to and including 86400 s counts as the
            // same day.
            long time = addTime - createTime;
            if(time > 86400L) {
                int day = (int) (time / 86400L);
                return String.format("%d天后追加：", day);
            }
            return "当天追加：";
        }

        /**
         * Opens a full-screen viewer over imageUrlList starting at index. Its overlay shows the
         * position, the reviewer's name, the score and the review text.
         */
        private void preRateImages(RecyclerView recyclerView, int index, ArrayList<String> imageUrlList, RateVO rateVO){
            View customView = View.inflate(getContext(), R.layout.layout_goods_comments_preview_image2, null);
            TextView mIndicatorTV = customView.findViewById(R.id.tv_indicator);
            TextView usernameTV = customView.findViewById(R.id.tv_username);
            ScaleRatingBar ratingBar = customView.findViewById(R.id.ly_comment_rating);
            TextView contentTV = customView.findViewById(R.id.tv_content);
            // index is zero-based, so tapping the first of three photos shows "1/3".
            mIndicatorTV.setText(String.format("%d/%d", (index + 1), imageUrlList.size()));
            usernameTV.setText(rateVO.getNick());
            ratingBar.setRating(rateVO.getScore());
            contentTV.setText(rateVO.getContent());

            TransferConfig config = TransferConfig.build()
                    .setCustomView(customView)
                    .setDuration(400)
                    .setSourceImageList(imageUrlList)
                    .setMissPlaceHolder(R.drawable.image_placeholder)
                    .setErrorPlaceHolder(R.drawable.image_placeholder)
                    .setIndexIndicator(new NumberIndexIndicator())
                    .setImageLoader(GlideImageLoader.with(getContext()))
                    .setJustLoadHitImage(false)
                    .enableDragClose(true)
                    .bindRecyclerView(recyclerView, R.id.iv_picture);
            // The viewer is linked to the thumbnail grid through its iv_picture views, and this
            // call picks the tapped thumbnail as the starting image.
            config.setNowThumbnailIndex(index);
            Transferee transferee = Transferee.getDefault(getContext()).apply(config);
            transferee.show();
            // The dialog is fetched after show(). The overlay's title bar is padded by the status
            // bar height so it sits below the status bar, and the dialog then gets dark status bar
            // icons.
            Dialog transDialog = transferee.getTransDialog();

            customView.findViewById(R.id.ly_title_bar).setPadding(0, ImmersionBar.getStatusBarHeight(getActivity()), 0, 0);
            ImmersionBar.with(getActivity(), transDialog)
                    .statusBarDarkFont(true)
                    .init();
            transferee.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    // Keeps the overlay counter in step as the user swipes, in the same one-based
                    // format.
                    mIndicatorTV.setText(String.format("%d/%d", (position+1), imageUrlList.size()));
                }
            });
        }
    }

    class RateImageItemAdapter extends BaseQuickAdapter<String, BaseViewHolderExt> {

        public RateImageItemAdapter(List<String> data) {
            super(R.layout.layout_store_rate_images_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, String item) {
            // Loads each image URL into its thumbnail with a placeholder.
            helper.loadImageWithPlaceHolder(R.id.iv_picture, getContext(), item);
        }
    }
}
