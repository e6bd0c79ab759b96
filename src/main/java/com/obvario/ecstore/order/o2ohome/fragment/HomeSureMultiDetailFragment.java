/*
 * Shows the products of a checkout on their own screen. On first lazy init the fragment reads the
 * product list from the DataHolder singleton, so that list must be stored there before this screen
 * opens. A non-empty list sets the count in the title and fills a vertical RecyclerView through
 * MultiDetailAdapter. A null or empty list shows the no-data text instead. The back icon pops the
 * fragment.
 */
package com.obvario.ecstore.order.o2ohome.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.bundle.DataHolder;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

public class HomeSureMultiDetailFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    public static HomeSureMultiDetailFragment newInstance() {
        return new HomeSureMultiDetailFragment();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_sure_mutil_detail_fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        List<CheckoutBean.ProductList> productList  = DataHolder.getInstance().getProductList();
        // The list is shown by default; the else branch swaps both views when there is nothing to
        // show.
        tvNoData.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
        if (productList != null && productList.size() > 0){
            // With three products the title reads 商品清单（3）.
            tvTitle.setText("商品清单（" + productList.size() + "）");
            MultiDetailAdapter mAdapter = new MultiDetailAdapter(productList, getContext());
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(mAdapter);
            mAdapter.notifyDataSetChanged();
        }else {
            tvNoData.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_goback})
    public void onViewClick(View view) {
        if (view.getId() == R.id.iv_goback) {
            pop();
        }
    }

    /**
     * Binds one CheckoutBean.ProductList to each row of home_checkout_goods_list_item; the context
     * it keeps is used only for Glide image loads.
     */
    static class MultiDetailAdapter extends BaseQuickAdapter<CheckoutBean.ProductList, BaseViewHolderExt> {

        private final Context mContext;

        public MultiDetailAdapter(List<CheckoutBean.ProductList> data, Context context) {
            super(R.layout.home_checkout_goods_list_item, data);
            mContext = context;
        }

        @Override
        protected void convert(BaseViewHolderExt helper, CheckoutBean.ProductList productList) {
            ImageView ivGoodsCover = helper.getView(R.id.iv_goods_cover);
            Glide.with(mContext)
                    .load(productList.getPicUrl())
                    .fitCenter()
                    .into(ivGoodsCover);

            // Set on every bind, so a recycled row always shows this block.
            helper.setVisible(R.id.rl_once_shop_info, true);
            helper.setText(R.id.tv_goods_name, productList.getName());
            StringBuilder productDesc = new StringBuilder();
            // Appends name:value pairs, each followed by a space, so tags colour/red and size/L
            // give "colour:red size:L ". getPropertyTags() must not return null, or the for-each
            // throws NullPointerException.
            for (CheckoutBean.PropertyTagBean propertyTagBean : productList.getPropertyTags()) {
                productDesc.append(propertyTagBean.getName());
                productDesc.append(":");
                productDesc.append(propertyTagBean.getValue());
                productDesc.append(" ");
            }
            // With no tags the builder stays empty, so setGone gets false and no text is set;
            // otherwise setGone gets true and the joined tags become the text.
            if (TextUtils.isEmpty(productDesc.toString())) {
                helper.setGone(R.id.tv_goods_specs,false);
            }else {
                helper.setGone(R.id.tv_goods_specs,true);
                helper.setText(R.id.tv_goods_specs, productDesc.toString());
            }
            // Amount and count are joined as returned, with no formatting: an amount of 12.5 and
            // num 2 show ￥12.5 and x2.
            helper.setText(R.id.tv_goods_price, "￥" + productList.getProductAmount());
            helper.setText(R.id.tv_goods_count, "x" + productList.getNum());

            // Only an IsMedicalRx value of exactly 1 passes true to setGone; 0 or any other number
            // passes false.
            boolean isPres = productList.getIsMedicalRx() == 1;
            helper.setGone(R.id.tv_medical_type, isPres);

        }
    }
}
