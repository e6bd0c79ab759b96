/*
 * Shows one filtered list of product reviews inside the review tab pager. Each row shows the
 * reviewer, star score, date, text, an optional shop reply, a three-column picture grid, and an
 * optional follow-up review with its own pictures. The list is pushed in by the parent through
 * setRateList rather than fetched here, and it may arrive before or after onLazyInitView builds
 * the views. Tapping a thumbnail opens a full-screen viewer over that thumbnail's picture list,
 * with a header showing the review's author, score and text. Refresh is switched off and there is
 * no paging; the rate type argument only chooses the empty-state picture and message.
 */
package com.obvario.ecstore.features.goods;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.willy.ratingbar.ScaleRatingBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.platform.goods.bean.RateVO;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.YJGRefreshHeader;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.GridItemDecoration;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.transferee.loader.GlideImageLoader;
import com.obvario.ecstore.widget.transferee.style.index.NumberIndexIndicator;
import com.obvario.ecstore.widget.transferee.transfer.TransferConfig;
import com.obvario.ecstore.widget.transferee.transfer.Transferee;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品评论列表
 */
public class YJGGoodsCommentListFragment extends BaseFragment {
    public static final String EXTRA_GOODS_ID = "goodsId";
    public static final String EXTRA_RATE_TYPE = "rateType";

    /**
     * 每页数量
     */
    static final int PAGE_SIEZ = 20;

    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLy;
    @BindView(R.id.rv_rate_list)
    RecyclerView mRateListRV;

    /**
     * Built in onLazyInitView and null before that, which is why setRateList checks it.
     */
    RateItemAdapter mRateItemAdapter;
    /**
     * Latest list from setRateList; it becomes the adapter's starting data if it arrived before
     * the views were built.
     */
    List<RateVO> mRateBeanList;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_comments_list;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        getArguments().getInt(EXTRA_GOODS_ID);
        // Defaults to 0 (all reviews) when absent, and is used only to pick the empty view.
        int rateType = getArguments().getInt(EXTRA_RATE_TYPE, 0);

        mRefreshLy.setRefreshHeader(new YJGRefreshHeader(getContext()));
        // The refresh header is installed but refresh is disabled, because the parent pushes the
        // data in.
        mRefreshLy.setEnableRefresh(false);
        // mRateBeanList is still null here if the parent has not pushed a list yet.
        mRateItemAdapter = new RateItemAdapter(mRateBeanList);
        mRateItemAdapter.setEmptyView(getEmptyViewByRateType(rateType));
        // Dividers are 6dp in the light grey color and are also drawn above the first row and
        // below the last.
        RecyclerView.ItemDecoration decoration = new HorizontalDividerItemDecoration.Builder(getContext())
                .sizeResId(R.dimen.dp_6)
                .colorResId(R.color.color_f7f7f7)
                .showFirstDivider()
                .showLastDivider()
                .build();

        mRateListRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mRateListRV.addItemDecoration(decoration);
        mRateListRV.setAdapter(mRateItemAdapter);
    }

    /**
     * 与rateType匹配的空View
     */
    private View getEmptyViewByRateType(int rateType) {
        YJGEmptyView emptyView = new YJGEmptyView(getContext());
        // Type 3 (bad) and type 4 (pictures) get their own image and text, and types 0 to 2 share
        // the generic no-reviews text. Any other value leaves the view with its defaults.
        switch (rateType) {
            case 3:
                emptyView.setEmptyImage(R.drawable.img_empty_no_bad_rate);
                emptyView.setEmptyDescription("哇塞！这个商品不错，没有一个差评！");
                break;
            case 4:
                emptyView.setEmptyImage(R.drawable.img_empty_no_picture);
                emptyView.setEmptyDescription("暂无晒单");
                break;
            case 0:
            case 1:
            case 2:
                emptyView.setEmptyImage(R.drawable.img_empty_no_rate);
                emptyView.setEmptyDescription("暂时还没有评论");
                break;
        }
        return emptyView;
    }

    /**
     * Stores the list for later setup. It pushes the list to the adapter only when the adapter
     * exists and the list has items, so a null or empty list leaves any rows already shown
     * unchanged.
     */
    public void setRateList(List<RateVO> rates) {
        mRateBeanList = rates;
        if (mRateItemAdapter != null && mRateBeanList != null && mRateBeanList.size() != 0) {
            mRateItemAdapter.setNewData(rates);
        }
    }

    /**
     * 商品评价列表子项Adapter
     */
    class RateItemAdapter extends BaseQuickAdapter<RateVO, BaseViewHolderExt> {

        public RateItemAdapter(List<RateVO> data) {
            super(R.layout.fragment_goods_comments_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, RateVO item) {
            ArrayList<String> imageList = item.getRate_pic();
            // A fresh picture adapter is made on every bind, because this row view is recycled
            // between reviews.
            RateImageItemAdapter imageItemAdapter = new RateImageItemAdapter(imageList);
            RecyclerView ratePictureRV = helper.getView(R.id.ly_rate_images);
            // Row views are recycled, so the spacing decoration is added only the first time this
            // grid is bound; adding it on every bind would stack the gaps.
            if (ratePictureRV.getItemDecorationCount() == 0) {
                RecyclerView.ItemDecoration itemDecoration = new GridItemDecoration.Builder(YJGGoodsCommentListFragment.this.getContext())
                        .horSize(getResources().getDimensionPixelSize(R.dimen.dp_8))
                        .verSize(getResources().getDimensionPixelSize(R.dimen.dp_8))
                        .showLastDivider(false)
                        .build();
                ratePictureRV.addItemDecoration(itemDecoration);
            }
            // Three pictures per grid row.
            ratePictureRV.setLayoutManager(new GridLayoutManager(YJGGoodsCommentListFragment.this.getContext(), 3));
            ratePictureRV.setAdapter(imageItemAdapter);

            // Opens the viewer over this review's main pictures, starting at the tapped one.
            imageItemAdapter.setOnItemClickListener((adapter, view, position) -> preRateImages(ratePictureRV, position, imageList, item));

            ScaleRatingBar ratingBar = helper.getView(R.id.ly_comment_rating);
            ratingBar.setRating(item.getScore());

            String replyContent = item.getReply_content();
            SpannableStringBuilder builder = new SpannableStringBuilder()
                    .append("商家回复：").append(replyContent);
            // Bolds only the 5-character prefix 商家回复：, which spans indices 0 to 5.
            builder.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE); // 设置粗体

            // The visibility flags are true when there is content: the reply row when the reply is
            // non-empty, and the picture grid when the list has at least one entry.
            helper.setText(R.id.tv_username, item.getNick())
                    .setText(R.id.tv_time, DateUtil.formatTime(item.getCreated_time(), "yyyy-MM-dd"))
                    .setText(R.id.tv_content, item.getContent())
                    .setText(R.id.tv_reply, builder)
                    .setGone(R.id.tv_reply, !TextUtils.isEmpty(item.getReply_content()))
                    .setGone(R.id.ly_rate_images, imageList != null && imageList.size() != 0);

            // Follow-up review attached to this one, or null when there is none.
            RateVO additionalRate = item.getAddInfo();

            // 判断是否设置追加评论
            if (additionalRate != null) {
                ArrayList<String> appendingImageList = additionalRate.getRate_pic();
                RateImageItemAdapter appendingImageItemAdapter = new RateImageItemAdapter(appendingImageList);
                RecyclerView appendingRatePictureRV = helper.getView(R.id.ly_additional_images);
                appendingRatePictureRV.setLayoutManager(new GridLayoutManager(YJGGoodsCommentListFragment.this.getContext(), 3));
                appendingRatePictureRV.setAdapter(appendingImageItemAdapter);
                if (appendingRatePictureRV.getItemDecorationCount() == 0) {
                    RecyclerView.ItemDecoration decoration = new GridItemDecoration.Builder(YJGGoodsCommentListFragment.this.getContext())
                            .horSize(getResources().getDimensionPixelSize(R.dimen.dp_8))
                            .verSize(getResources().getDimensionPixelSize(R.dimen.dp_8))
                            .showLastDivider(false)
                            .build();
                    appendingRatePictureRV.addItemDecoration(decoration);
                }

                appendingImageItemAdapter.setOnItemClickListener((adapter, view, position) -> preRateImages(appendingRatePictureRV, position, appendingImageList, item));

                // The label depends on the gap between the two reviews' times, and it is bolded
                // below over its own length.
                String additionalTime = getAdditionalTime(item.getCreated_time(), additionalRate.getCreated_time());
                String additionalContent = additionalRate.getContent();
                SpannableStringBuilder spBuilder = new SpannableStringBuilder()
                        .append(additionalTime).append(additionalContent);
                spBuilder.setSpan(new StyleSpan(Typeface.BOLD), 0, additionalTime.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE); // 设置粗体
                helper.setText(R.id.tv_additional, spBuilder)
                        .setGone(R.id.tv_additional, true)
                        .setGone(R.id.ly_additional_images, appendingImageList != null && appendingImageList.size() != 0);
            } else {
                // Hidden explicitly because a recycled row may still show a follow-up from the
                // review it displayed before.
                helper.setGone(R.id.tv_additional, false)
                        .setGone(R.id.ly_additional_images, false);
            }
        }

        /**
         * 根据原评论时间计算追加评论的时间说明
         */
        private String getAdditionalTime(long createTime, long addCreateTime) {
            // Times are treated as seconds, since 86,400 is one day. A gap of 200,000 gives 2 and
            // so "2天后追加：". A gap of exactly 86,400 or less gives "当天追加：" because the test is
            // strictly greater.
            long deltaTime = addCreateTime - createTime;
            if (deltaTime > 86_400) {
                return String.format("%d天后追加：", (int) (deltaTime / 86_400));
            } else {
                return "当天追加：";
            }
        }

        private List<String> getAllRatePictures() {
            List<String> allRatePictures = new ArrayList<>();
            for (RateVO vo : getData()) {
                ArrayList<String> rate_pic = vo.getRate_pic();
                if (rate_pic != null && !rate_pic.isEmpty()) {
                    allRatePictures.addAll(rate_pic);

                    RateVO addInfo = vo.getAddInfo();
                    if (addInfo != null) {
                        rate_pic = addInfo.getRate_pic();
                        if (rate_pic != null && !rate_pic.isEmpty()) {
                            allRatePictures.addAll(rate_pic);
                        }
                    }
                }
            }
            return allRatePictures;
        }

        private void preRateImages(RecyclerView originParent, int position, ArrayList<String> imageList, RateVO rateVO) {
            // The viewer pages only through the tapped list, either the main or the follow-up
            // pictures, not through every picture in the adapter.
            final List<String> allRatePictures = imageList;

            View view = View.inflate(YJGGoodsCommentListFragment.this.getContext(), R.layout.layout_goods_comments_preview_image2, null);
            final TextView mIndicatorTV = view.findViewById(R.id.tv_indicator);
            TextView userNameTV = view.findViewById(R.id.tv_username);
            ScaleRatingBar ratingBar = view.findViewById(R.id.ly_comment_rating);
            TextView contentTV = view.findViewById(R.id.tv_content);

            // Counter is 1-based: tapping the third of five pictures shows "3/5".
            mIndicatorTV.setText(String.format("%d/%d", position + 1, allRatePictures.size()));
            userNameTV.setText(rateVO.getNick());
            ratingBar.setRating(rateVO.getScore());
            contentTV.setText(rateVO.getContent());

            // Overlays the inflated header on the viewer and passes the source grid with the
            // thumbnail id iv_banner_picture.
            TransferConfig config = TransferConfig.build()
                    .setCustomView(view)
                    .setDuration(400)
                    .setSourceImageList(allRatePictures)
                    .setMissPlaceHolder(R.drawable.image_placeholder)
                    .setErrorPlaceHolder(R.drawable.image_placeholder)
                    .setIndexIndicator(new NumberIndexIndicator())
                    .setImageLoader(GlideImageLoader.with(YJGGoodsCommentListFragment.this.getContext()))
                    .setJustLoadHitImage(false)
                    .enableDragClose(true)
                    .bindRecyclerView(originParent, R.id.iv_banner_picture);
            // Opens on the tapped picture.
            config.setNowThumbnailIndex(position);
            Transferee transferee = Transferee.getDefault(YJGGoodsCommentListFragment.this.getContext()).apply(config);
            transferee.show();

            Dialog transDialog = transferee.getTransDialog();
            // Pads the header by the status-bar height so it sits below the bar inside the
            // viewer's dialog, whose status bar is then given dark icons.
            view.findViewById(R.id.ly_title_bar).setPadding(0, ImmersionBar.getStatusBarHeight(getActivity()), 0, 0);
            ImmersionBar.with(getActivity(), transDialog)
                    .statusBarDarkFont(true)
                    .init();


            // Keeps the counter in step with swipes; this position is the selected page and
            // shadows the tapped index.
            transferee.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    super.onPageSelected(position);
                    mIndicatorTV.setText(String.format("%d/%d", position + 1, allRatePictures.size()));
                }
            });
            // The back arrow in the custom header closes the viewer.
            view.findViewById(R.id.iv_goback).setOnClickListener(v -> {
                if (transferee != null) {
                    transferee.dismiss();
                }
            });
        }
    }

    /**
     * 商品图片列表Adapter
     */
    class RateImageItemAdapter extends BaseQuickAdapter<String, BaseViewHolderExt> {

        public RateImageItemAdapter(List<String> data) {
            super(R.layout.layout_goods_comments_preview_image_item2, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, String item) {
            // Loads the string item as an image, with a placeholder, into iv_banner_picture, the
            // same id passed to the viewer.
            helper.loadImageWithPlaceHolder(R.id.iv_banner_picture, YJGGoodsCommentListFragment.this.getContext(), item);
        }
    }
}
