/*
 * Displays the floor guide for the current mall: a header with the mall name and logo, a carousel
 * of floor images, and a carousel of per-floor merchant pages. Both carousels are built from the
 * same floor list, fetched by the mall's plaza id. The mall comes from the mall-id-bound record
 * when a mall id is set, and otherwise from the current mall. Data loads once on lazy init and
 * reloads on a TYPE_MALL_CHANGED MallEvent received over EventBus. Each carousel is wrapped for
 * infinite looping, and the two are linked so that scrolling one smooth-scrolls the other.
 */
package com.obvario.ecstore.features.shoppingmall;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.SectionEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.yarolegovich.discretescrollview.DiscreteScrollView;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;
import com.yarolegovich.discretescrollview.transform.ScaleTransformer;
import com.obvario.ecstore.R;
import com.obvario.ecstore.comment.widget.ImagePrewViewController;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.bean.MallEvent;
import com.obvario.ecstore.features.bean.vo.MallFloorVO;
import com.obvario.ecstore.features.bean.vo.MallVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.popup.MallListPopup;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

/**
 * 楼层导航，含banner切换、topbar变化
 */
public class FloorGuideFragment extends BaseFragment {
    /**
     * The four view fields are assigned by FloorGuideFragment_ViewBinding and set back to null
     * when it unbinds.
     */
    @BindView(R.id.iv_merchant_logo)
    ImageView mMerchantLogoIV;
    @BindView(R.id.tv_merchant_name)
    TextView mMerchantNameTV;
    @BindView(R.id.rv_floor_banner)
    DiscreteScrollView mFloorBannerRV;
    @BindView(R.id.rv_merchant_nav)
    DiscreteScrollView mMerchantNavRV;

    /**
     * The popup is created on the first tap of the mall name and reused after that.
     */
    MallListPopup mMallListPopup;

    @OnClick({R.id.tv_merchant_name})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_merchant_name:
                showMallListPopup();
                break;
        }
    }

    /**
     * Runs on the main thread. The header is refreshed from getMall(), while getMallFloorInfo
     * picks the mall by the mall-id rule, so the floors are reloaded for whichever mall that rule
     * yields.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMallEvent(MallEvent event) {
        if (event.getType() == MallEvent.TYPE_MALL_CHANGED) {
            MallVO mallVO = AccountHelper.getInstance().getMall();
            if (mallVO != null) {
                mMerchantNameTV.setText(mallVO.getPlaza_name());
                Glide.with(getContext()).load(mallVO.getPlaza_logo()).into(mMerchantLogoIV);
            }

            getMallFloorInfo();
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every visibility change: it pads the title bar below the status bar and switches
        // to dark status bar icons.
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .statusBarDarkFont(true)
                .init();
        MallVO mallVO = null;
        // A non-empty mall id takes priority over the current mall, matching the selection in
        // getMallFloorInfo.
        if (!TextUtils.isEmpty(AccountHelper.getInstance().getMallId())) {
            mallVO = AccountHelper.getInstance().getMallIdBindMallVO();
        } else {
            mallVO = AccountHelper.getInstance().getMall();
        }
        // When no mall is found, the header keeps whatever it showed before.
        if (mallVO != null) {
            mMerchantNameTV.setText(mallVO.getPlaza_name());
            Glide.with(getContext()).load(mallVO.getPlaza_logo()).into(mMerchantLogoIV);
        }
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_floor_guide;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The guard keeps the fragment from being registered twice, which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Does nothing unless the popup already exists and is showing.
        updateMallListState();
        getMallFloorInfo();
    }

    private void getMallFloorInfo() {
        showLoading();
        MallVO mallVO = null;
        if (!TextUtils.isEmpty(AccountHelper.getInstance().getMallId())) {
            mallVO = AccountHelper.getInstance().getMallIdBindMallVO();
        } else {
            mallVO = AccountHelper.getInstance().getMall();
        }
        // If neither source yields a mall, the loading indicator is hidden and no request is
        // made.
        if (mallVO == null) {
            hideLoading();
            return;
        }
        // The plaza id of the chosen mall is the only request parameter.
        String mallId = mallVO.getPlaza_id();
        RetrofitClient.getInstance()
                .getApiService()
                .getMallFloorInfoById(mallId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .map(new ResultTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mallFloorList -> {
                    hideLoading();
                    // Both carousels get the same list, so a floor's index is the same in each of
                    // them.
                    bindFloorBanner(mallFloorList);
                    bindFloorMerchant(mallFloorList);
                }, throwable -> {
                    // On failure the error is only logged, and both carousels keep their previous
                    // content.
                    hideLoading();
                    Timber.e(throwable,throwable.getMessage());
                });
    }

    private void showMallListPopup() {
        if (mMallListPopup == null) {
            mMallListPopup = new MallListPopup(getContext());
            // The listener is attached once, when the popup is first created.
            mMallListPopup.setOnChangedMallListener(mallVO -> {

            });
        }
        mMallListPopup.showPopupWindow();
    }

    private void updateMallListState() {
        if (mMallListPopup != null && mMallListPopup.isShowing()) {
            mMallListPopup.updateState();
        }
    }

    private void bindFloorBanner(List<MallFloorVO> mallFloorList) {
        // A null or empty list returns early, so the banner keeps its previous adapter.
        if (mallFloorList == null || mallFloorList.size() == 0) {
            return;
        }

        FloorBannerItemAdapter bannerItemAdapter = new FloorBannerItemAdapter(mallFloorList);
        // The wrapper makes the carousel loop, so its adapter positions are not list indices;
        // getRealPosition maps one back into the list, for example into 0..2 for three floors.
        InfiniteScrollAdapter<?> infiniteScrollAdapter = InfiniteScrollAdapter.wrap(bannerItemAdapter);

        bannerItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            int realPosition = infiniteScrollAdapter.getRealPosition(position);
            ArrayList<String> urls = new ArrayList<>();
            // The URLs are collected in list order, so realPosition points at the tapped floor's
            // image, and the preview expands from that item's ImageView.
            for (MallFloorVO mallFloorVO : mallFloorList) {
                urls.add(mallFloorVO.getFloor_img());
            }
            new ImagePrewViewController(getContext(), urls, realPosition, false)
                    .showFromImageView(view.findViewById(R.id.iv_banner_picture));
        });

        mFloorBannerRV.addOnItemChangedListener((viewHolder, adapterPosition) -> {
            int realPosition = infiniteScrollAdapter.getRealPosition(adapterPosition);
            if (mMerchantNavRV != null) {
                // The raw adapter position is passed on because both wrappers hold lists of the
                // same size, so equal positions show the same floor.
                mMerchantNavRV.smoothScrollToPosition(adapterPosition);
            }
        });

        mFloorBannerRV.setItemTransformer(
                new ScaleTransformer.Builder()
                        .setMinScale(0.9f)
                        .build());

        mFloorBannerRV.setAdapter(infiniteScrollAdapter);
    }

    private void bindFloorMerchant(List<MallFloorVO> mallFloorList) {
        // A null or empty list leaves the merchant carousel untouched.
        if (mallFloorList == null || mallFloorList.isEmpty()) {
            return;
        }

        FloorMerchantAdapter merchantAdapter = new FloorMerchantAdapter(mallFloorList);

        InfiniteScrollAdapter<?> infiniteScrollAdapter = InfiniteScrollAdapter.wrap(merchantAdapter);

        // Mirrors the banner listener, so swiping merchant pages also moves the floor banner.
        mMerchantNavRV.addOnItemChangedListener((viewHolder, adapterPosition) -> {
            int realPosition = infiniteScrollAdapter.getRealPosition(adapterPosition);

            if (mFloorBannerRV != null) {
                mFloorBannerRV.smoothScrollToPosition(adapterPosition);
            }
        });

        mMerchantNavRV.setAdapter(infiniteScrollAdapter);
    }

    /**
     * Binds one floor image per page, scaled with fitCenter.
     */
    class FloorBannerItemAdapter extends BaseQuickAdapter<MallFloorVO, BaseViewHolder> {

        public FloorBannerItemAdapter(List<MallFloorVO> data) {
            super(R.layout.fragment_floor_guide_banner_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MallFloorVO item) {
            ImageView imageView = helper.getView(R.id.iv_banner_picture);
            Glide.with(FloorGuideFragment.this.getContext()).load(item.getFloor_img()).fitCenter().into(imageView);
        }
    }

    /**
     * Each page is one floor. Its InfoBean groups are flattened into a sectioned list with a
     * header row giving the tag and its shop count, followed by one row per shop; a tag with 2
     * shops yields a header and then 2 item rows.
     */
    class FloorMerchantAdapter extends BaseQuickAdapter<MallFloorVO, BaseViewHolder> {

        public FloorMerchantAdapter(List<MallFloorVO> data) {
            super(R.layout.fragment_floor_guide_merchant_page, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MallFloorVO item) {
            ArrayList<MerchantItem> merchantItems = new ArrayList<>();
            // A null floor or a null info list gives an empty page.
            if (item != null && item.getInfo() != null) {
                for (MallFloorVO.InfoBean infoBean : item.getInfo()) {
                    // Each InfoBean's list must be non-null, because its size() is read for the
                    // header count.
                    merchantItems.add(new MerchantItem(true, String.format("%s （%d家）", infoBean.getTag(), infoBean.getList().size())));
                    for (MallFloorVO.InfoBean.ListBean listBean : infoBean.getList()) {
                        merchantItems.add(new MerchantItem(listBean));
                    }

                }
            }

            RecyclerView mMerchantPageRV = helper.getView(R.id.rv_merchant_page);
            // A fresh adapter is set on every bind, because pages are recycled across floors.
            FloorItemAdapter mAdapter = new FloorItemAdapter(R.layout.fragment_floor_guide_merchant_item, R.layout.fragment_floor_guide_merchant_header, merchantItems);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    boolean isHeader = mAdapter.getItem(position).isHeader;
                }
            });
            mMerchantPageRV.setAdapter(mAdapter);
        }
    }

    /**
     * Header rows are rendered by convertHead and shop rows by convert, depending on each
     * MerchantItem's isHeader flag.
     */
    class FloorItemAdapter extends BaseSectionQuickAdapter<MerchantItem, BaseViewHolder> {

        public FloorItemAdapter(int layoutResId, int sectionHeadResId, List<MerchantItem> data) {
            super(layoutResId, sectionHeadResId, data);
        }

        @Override
        protected void convertHead(BaseViewHolder holder, MerchantItem item) {
            holder.setText(R.id.tv_merchant_category, item.header);
        }

        @Override
        protected void convert(BaseViewHolder helper, MerchantItem item) {
            // The t field holds the ListBean; it is set only on non-header items, which are the
            // only ones passed to convert.
            helper.setText(R.id.tv_merchant_item_no, item.t.getMall_bn())
                    .setText(R.id.tv_merchant_item_name, item.t.getMall_nick());
        }
    }

    /**
     * The two-argument constructor builds a header row from text, and the one-argument constructor
     * wraps a shop record as a data row.
     */
    class MerchantItem extends SectionEntity<MallFloorVO.InfoBean.ListBean> {

        public MerchantItem(boolean isHeader, String header) {
            super(isHeader, header);
        }

        public MerchantItem(MallFloorVO.InfoBean.ListBean listBean) {
            super(listBean);
        }
    }
}
