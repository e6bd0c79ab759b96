/*
 * Renders the store home page as a sectioned grid where each HomeInfo in mHomeInfos is one
 * section. Each section's type, item count, column count, title, background image and
 * footer-divider flag decide its header, footer, item spacing and the view type code of each row.
 * onCreateViewHolderForViewType turns those codes into inflated layouts, and the bind methods then
 * switch on the section type to fill the views with the section's infos or additionalInfos.
 * setHomeInfos supplies the data, and setFragment supplies the fragment that child views and item
 * clicks use for navigation.
 */
package com.obvario.ecstore.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obvario.ecstore.R;
import com.obvario.ecstore.goods.model.GoodsInfo;
import com.obvario.ecstore.goodsdetail.fragment.GoodsDetailContainerFragment;
import com.obvario.ecstore.home.model.AdInfo;
import com.obvario.ecstore.home.model.HomeInfo;
import com.obvario.ecstore.home.widget.BannerView;
import com.obvario.ecstore.home.widget.ShopCateFooter;
import com.obvario.ecstore.home.widget.ShopHomeEmptyView;
import com.obvario.ecstore.home.widget.ShopHomeGoodsListItem;
import com.obvario.ecstore.home.widget.ShopHomeSectionHeader;
import com.obvario.ecstore.home.widget.ShopHomeTagHeader;
import com.obvario.ecstore.home.widget.ShopImageAdView2;
import com.obvario.ecstore.home.widget.ShopImageAdView3;
import com.obvario.ecstore.home.widget.ShopMultiCateItem;
import com.obvario.ecstore.home.widget.ShopMultiGoodsFooter;
import com.obvario.ecstore.home.widget.ShopMultiImageAdView;
import com.obvario.ecstore.home.widget.SingleImageAdView;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.recyclerView.RecyclerViewGridAdapter;
import com.obvario.ecstore.widget.viewHoler.RecyclerViewHolder;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 主页各个布局分为三个部分
 * 1.大段的分区
 * 2.分区里面的item
 * 3.分区的头部/尾部
 */
public class ShopHomeAdapter extends RecyclerViewGridAdapter {

    /**
     * Passed to banners, ad views, headers and footers, and used to start the goods detail page;
     * it stays null until setFragment is called.
     */
    SupportFragment mFragment;

    /**
     * One entry per section; null means numberOfSection reports zero sections.
     */
    ArrayList<HomeInfo> mHomeInfos;

    public ShopHomeAdapter(RecyclerView recyclerView) {
        super(recyclerView);
        // Keeps the load-more area shown even after the last page has loaded.
        getLoadMoreControl().setShouldDisplayWhileNoMoreData(true);
        Context context = mRecyclerView.getContext();

        setDividerColor(context.getResources().getColor(R.color.color_e8e8e8));
        setShouldDrawDivider(true);

        //空白的时候
        setEmptyView(LayoutInflater.from(context).inflate(R.layout.shop_home_empty_view, null));
    }


    public void setFragment(SupportFragment fragment) {
        this.mFragment = fragment;
    }


    /**
     * Replaces the whole section list; displayEmpty decides whether the empty view may appear when
     * there are no sections.
     */
    public void setHomeInfos(ArrayList<HomeInfo> homeInfos, boolean displayEmpty) {
        mHomeInfos = homeInfos;
        setShouldDisplayEmptyView(displayEmpty);

        // Load-more is only enabled when there is at least one section, so an empty or null list
        // never offers a next page.
        setLoadMoreEnable(mHomeInfos != null && mHomeInfos.size() > 0);

        loadMoreComplete(false);
    }

    @Override
    public int getDifferentColumnProduct() {
        return 12;
    }

    @Override
    public int numberOfColumnInSection(int section) {
        // No null check here; numberOfSection returns 0 for a null list, so there is no valid
        // section index to reach this in that case.
        return mHomeInfos.get(section).numberOfColumn;
    }

    @Override
    public int numberOfItemInSection(int section) {
        return mHomeInfos.get(section).numberOfItems;
    }

    @Override
    public int numberOfSection() {
        return mHomeInfos == null ? 0 : mHomeInfos.size();
    }

    @Override
    public boolean shouldExistSectionHeaderForSection(int section) {
        HomeInfo homeInfo = mHomeInfos.get(section);
        // Tag sections always get a header. For other types the header needs a title or a
        // background image, and category sections never get one. For example, a category section
        // with a title still returns false.
        if (homeInfo.type == HomeInfo.TYPE_TAG) {
            return true;
        }
        if (StringUtil.isEmpty(homeInfo.title) && StringUtil.isEmpty(homeInfo.backgroundImageURL)) {
            return false;
        }
        return homeInfo.type != HomeInfo.TYPE_CATE;
    }

    @Override
    public int getItemSpaceAtSection(int section) {
        HomeInfo homeInfo = mHomeInfos.get(section);
        // Image ad sections get 0.5dp between items and selected-goods sections get 1dp, converted
        // to pixels; every other type gets no spacing.
        switch (homeInfo.type) {
            case HomeInfo.TYPE_IMAGE_AD:
                return SizeUtil.pxFormDip(0.5f, mRecyclerView.getContext());
            case HomeInfo.TYPE_SELECT_GOODS:
                return SizeUtil.pxFormDip(1f, mRecyclerView.getContext());
            default:
                return 0;
        }
    }

    @Override
    public boolean shouldExistSectionFooterForSection(int section) {
        HomeInfo homeInfo = mHomeInfos.get(section);

        // Category and recommended-goods sections always have a footer; any other type has one
        // only when it asks for a divider.
        if (homeInfo.type == HomeInfo.TYPE_CATE ||
                homeInfo.type == HomeInfo.TYPE_RECOMMEND_GOODS) {
            return true;
        }


        return homeInfo.hasFooterDivider;
    }

    @Override
    public int getItemViewTypeForIndexPath(int position, int section, int kind) {
        HomeInfo homeInfo = mHomeInfos.get(section);

        switch (kind) {
            // 分区尾部
            case 2:
                // A divider footer uses code 0, the plain divider layout. Otherwise the footer
                // takes the section type as its code.
                return homeInfo.hasFooterDivider ? 0 : homeInfo.type;

            // 分区头部
            case 1: {
                boolean empty = StringUtil.isEmpty(homeInfo.title) && StringUtil.isEmpty(homeInfo.backgroundImageURL);

                // Code 11 is the generic section header. Tag and category sections, and sections
                // with neither title nor background image, keep their own type as the code.
                return (empty || homeInfo.type == HomeInfo.TYPE_TAG || homeInfo.type == HomeInfo.TYPE_CATE) ? homeInfo.type : 11;
            }
            default: {
                // 有附加信息时，最后一个item使用单独的布局
                if (homeInfo.type == HomeInfo.TYPE_SELECT_GOODS) {
                    if (homeInfo.additionalInfos != null && homeInfo.additionalInfos.size() > 0) {
                        // When a selected-goods section has additionalInfos, its last row uses
                        // type + 1 so it gets its own layout. For example, with numberOfItems 7,
                        // position 6 gets the distinct code and positions 0 to 5 use the section
                        // type.
                        if (position == homeInfo.numberOfItems - 1) {
                            return homeInfo.type + 1;
                        }
                    }
                }
            }

        }
        return homeInfo.type;
    }

    @Override
    public RecyclerViewHolder onCreateViewHolderForViewType(int viewType, ViewGroup parent) {
        Context context = mRecyclerView.getContext();
        // Codes come from getItemViewTypeForIndexPath. Any code not listed here yields null.
        switch (viewType) {
            case 1:
                return new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.banner_view, parent, false));
            case 2:
                return new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.single_image_ad_view, parent, false));
            case 3:
                return new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_home_tag_header, parent, false));
            case 4:
                return new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_cate_footer, parent, false));
            case 5:
                return new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_multi_image_ad_view, parent, false));
            case 6:
                return new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_image_ad_view_2, parent, false));
            case 7:
                return new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_image_ad_view_3, parent, false));
            case 8:
                return new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_mult_goods_footer, parent, false));
            case 9:
                return new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_home_goods_list_item, parent, false));
            case 10:
                return new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_multi_cate_item, parent, false));
            case 11:
                return new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.shop_home_section_header, parent, false));
            case 0:
                return new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.divider, parent, false));
            case 20:
                return new RecyclerViewHolder(LayoutInflater.from(context).inflate(R.layout.single_image_ad_view_ext, parent, false));
        }

        return null;
    }


    @Override
    public void onBindItemViewHolderForIndexPath(RecyclerViewHolder holder, int position, int section) {
        HomeInfo homeInfo = mHomeInfos.get(section);
        // Dispatches on the section type, not the view type, so each branch must cast the holder's
        // view to the widget that type's layout inflates.
        switch (homeInfo.type) {
            case HomeInfo.TYPE_BANNER:
                BannerView bannerView = holder.getItemView();
                // 如果没有设置比例 默认为72:33的比例
                bannerView.setAspectRatio(StringUtil.isEmpty(homeInfo.aspectRatio) ? "72:33" : homeInfo.aspectRatio);
                bannerView.setAdInfos((ArrayList) homeInfo.infos);
                bannerView.setFragment(mFragment);
                break;
            case HomeInfo.TYPE_IMAGE_AD:
                ((SingleImageAdView) holder.getItemView()).setAdInfo((AdInfo) homeInfo.infos.get(position), mFragment);
                break;
            case HomeInfo.TYPE_MULTI_IMAGE_AD_1:
                ((ShopMultiImageAdView) holder.getItemView()).setAdInfos((ArrayList) homeInfo.infos, mFragment);
                break;
            case HomeInfo.TYPE_MULTI_IMAGE_AD_2: {
                ShopImageAdView2 shopImageAdView2 = holder.getItemView();
                ViewGroup.LayoutParams layoutParams = shopImageAdView2.getLayoutParams();
                // The row height comes from the section's itemHeight and is written into the
                // existing layout params before the ads are bound.
                layoutParams.height = homeInfo.itemHeight;
                shopImageAdView2.setAdInfos((ArrayList) homeInfo.infos, mFragment);
            }

            break;
            case HomeInfo.TYPE_MULTI_IMAGE_AD_3: {
                ShopImageAdView3 shopImageAdView3 = holder.getItemView();
                ViewGroup.LayoutParams layoutParams = shopImageAdView3.getLayoutParams();
                layoutParams.height = homeInfo.itemHeight;
                shopImageAdView3.setAdInfos((ArrayList) homeInfo.infos, mFragment);
            }
            break;
            case HomeInfo.TYPE_IMAGE_AD_EXT:
                AdInfo adInfo = (AdInfo) homeInfo.infos.get(position);
                ImageView imageView = holder.getView(R.id.iv_img);
                // This type has no custom widget; the image is looked up by id and loaded with
                // Glide, scaled with fitCenter.
                Glide.with(imageView.getContext()).load(adInfo.imageURL).fitCenter().into(imageView);
                break;
            case HomeInfo.TYPE_SELECT_GOODS:
                if (homeInfo.additionalInfos != null && homeInfo.additionalInfos.size() > 0) {
                    // This mirrors the type + 1 choice in getItemViewTypeForIndexPath, so the last
                    // row here is a ShopMultiCateItem. The break leaves the whole switch, so the
                    // goods binding below is skipped for it.
                    if (position == homeInfo.numberOfItems - 1) {
                        // 最后一个item 显示附加的信息
                        ShopMultiCateItem shopMultiCateItem = holder.getItemView();
                        shopMultiCateItem.setAdInfos((ArrayList) homeInfo.additionalInfos, mFragment);
                        shopMultiCateItem.getLayoutParams().height = homeInfo.itemHeight;
                        break;
                    }

                }

                ShopHomeGoodsListItem shopHomeGoodsListItem = holder.getItemView();
                shopHomeGoodsListItem.setGoodsInfo((GoodsInfo) homeInfo.infos.get(position));
                ViewGroup.LayoutParams layoutParams = shopHomeGoodsListItem.getLayoutParams();

                break;
        }
    }

    @Override
    public void onBindHeaderViewHolderForSection(RecyclerViewHolder holder, int section) {
        HomeInfo homeInfo = mHomeInfos.get(section);
        // Headers reach this method only for tag sections or for sections that use the shared
        // section header layout, so a non-tag section is bound as a ShopHomeSectionHeader.
        if (homeInfo.type != HomeInfo.TYPE_TAG) {
            ShopHomeSectionHeader shopHomeSectionHeader = holder.getItemView();
            shopHomeSectionHeader.setHomeInfo(homeInfo, mFragment);
        } else {
            ((ShopHomeTagHeader) holder.getItemView()).setTitles((ArrayList) homeInfo.infos);
        }
    }

    @Override
    public void onBindFooterViewHolderForSection(RecyclerViewHolder holder, int section) {
        HomeInfo homeInfo = mHomeInfos.get(section);
        // A divider footer carries no data and needs no binding.
        if (homeInfo.hasFooterDivider) {
            return;
        }
        switch (homeInfo.type) {
            case HomeInfo.TYPE_RECOMMEND_GOODS:
                ShopMultiGoodsFooter shopMultiGoodsFooter = holder.getItemView();
                shopMultiGoodsFooter.setFragment(mFragment);
                shopMultiGoodsFooter.setGoodsInfos((ArrayList) homeInfo.infos);
                break;
            case HomeInfo.TYPE_CATE:
                ShopCateFooter shopCateFooter = holder.getItemView();
                ViewGroup.LayoutParams layoutParams = shopCateFooter.getLayoutParams();
                // The height is rows of five square cells plus 20dp. For 7 infos, (6 / 5) + 1
                // gives 2 rows; on a 1080px window that is 2 * 1080 / 5 = 432px plus 20dp. With 0
                // infos, Java truncation gives (-1 / 5) + 1 = 1 row.
                layoutParams.height = (((homeInfo.infos.size() - 1) / 5) + 1) * SizeUtil.getWindowWidth(mRecyclerView.getContext()) / 5 + SizeUtil.pxFormDip(20, mRecyclerView.getContext());
                shopCateFooter.setHomeInfo(homeInfo);
                shopCateFooter.setFragment(mFragment);
                break;
        }


    }

    @Override
    protected void onEmptyViewDisplay(View view) {
        ((ShopHomeEmptyView) view).reloadData();
    }

    @Override
    public void onItemClick(int position, int section, View view) {
        HomeInfo homeInfo = mHomeInfos.get(section);

        switch (homeInfo.type) {
            case HomeInfo.TYPE_SELECT_GOODS: {
                // The position check stops clicks on the extra additional-info row from indexing
                // past the goods list. mFragment must be set before any goods click, since it is
                // dereferenced here.
                if ((position < homeInfo.infos.size())) {
                    GoodsInfo info = (GoodsInfo) homeInfo.infos.get(position);
                    mFragment.start(GoodsDetailContainerFragment.newInstance(info.goodsId, null));
                }
                return;
            }
            case HomeInfo.TYPE_IMAGE_AD:
            case HomeInfo.TYPE_IMAGE_AD_EXT: {
                // Plain and extended image ads both open their AdInfo; clicks in sections of any
                // other type are ignored.
                AdInfo adInfo = (AdInfo) homeInfo.infos.get(position);
                adInfo.open(mRecyclerView.getContext(), mFragment);
            }
            return;
        }
    }
}
