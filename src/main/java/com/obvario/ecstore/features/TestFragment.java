/*
 * Fragment that fills a RecyclerView with two rows, a banner row and a plain row, through a
 * multi-type adapter. Three seconds after lazy init it calls notifyDataSetChanged so both rows
 * bind again. The banner row sets up a BannerViewPager with a card transformer and five colored
 * pages.
 */
package com.obvario.ecstore.features;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.widget.viewpager.banner.BannerViewPager;
import com.obvario.ecstore.widget.viewpager.banner.anim.CardDepTransformer;
import com.obvario.ecstore.widget.viewpager.banner.callback.PageHelperListener;

import java.util.Arrays;
import java.util.List;

public class TestFragment extends BaseFragment {

    @BindView(R.id.rv_list)
    RecyclerView mListRV;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Row order follows the list: the banner row first, then the plain row.
        MyAdapter adapter = new MyAdapter(Arrays.asList(new Item(MyAdapter.TYPE_BANNER),
                new Item(MyAdapter.TYPE_OTHER)));
        mListRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mListRV.setAdapter(adapter);
        // Posted on the RecyclerView with a 3000 ms delay. The full rebind calls convert again, so
        // the banner's transformer and pages are set up a second time.
        mListRV.postDelayed(() -> {
            adapter.notifyDataSetChanged();
        },3000);
    }

    @OnClick({R.id.iv_notice_close, R.id.tv_delivery_detail, R.id.tv_get_mobile,
            R.id.iv_cart, R.id.tv_nearby_shop, R.id.tv_activity, R.id.iv_more})
    void onClick(View v) {
        v.getId();
    }

    /**
     * Row entry whose type, returned by getItemType, picks the layout registered with addItemType.
     */
    class Item implements MultiItemEntity {

        private int type;

        public Item(int type) {
            this.type = type;
        }

        @Override
        public int getItemType() {
            return type;
        }
    }

    class MyAdapter extends BaseMultiItemQuickAdapter<Item, BaseViewHolder> {

        public static final int TYPE_BANNER = 0;
        public static final int TYPE_OTHER = 1;

        public MyAdapter(List<Item> list) {
            super(list);
            // Maps TYPE_BANNER (0) to the header layout and TYPE_OTHER (1) to the banner item
            // layout. A type with no mapping here has no layout.
            addItemType(TYPE_BANNER, R.layout.fragment_shopping_mall_home_header);
            addItemType(TYPE_OTHER, R.layout.fragment_shopping_mall_home_banner_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, Item item) {
            // Only TYPE_BANNER rows are bound. A TYPE_OTHER row shows its layout with no data set.
            switch (helper.getItemViewType()) {
                case TYPE_BANNER:
                    BannerViewPager bannerViewPager = helper.getView(R.id.ly_banner);
                    bannerViewPager.setPageTransformer(true, new CardDepTransformer(3));
                    // The five colors give five pages. bindView paints each page's
                    // iv_banner_picture with its color; for example, page 2 gets Color.BLUE.
                    bannerViewPager.setPageListener(R.layout.fragment_shopping_mall_home_banner_item,
                            Arrays.asList(Color.RED, Color.WHITE, Color.BLUE, Color.GREEN, Color.DKGRAY),
                            new PageHelperListener<Integer>() {

                                @Override
                                public void bindView(View view, Integer data, int position) {
                                    view.findViewById(R.id.iv_banner_picture).setBackgroundColor(data);
                                }
                            });
                    break;
            }
        }
    }
}
