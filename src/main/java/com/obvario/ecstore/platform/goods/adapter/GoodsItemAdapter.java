/*
 * Renders cart product rows and lets the user change a row's quantity or delete it, with each
 * change sent to the server. convert binds one ProductList to the row layout: prices, an optional
 * promotion strip read from the shared productGroupsBean, property tags, image, and a BuyWidget
 * whose changes go to updateGoodNum. Deletion reaches deleteGoodsItem in two ways: straight from
 * the delete view, or through the confirm popup in removeClassesItemIfNeed when the quantity drops
 * below its minimum. Both requests run on the io scheduler and deliver results on the main thread.
 * Their subscriptions end when the fragment's view is destroyed, and they post RefreshCartInfo on
 * EventBus so the cart screen reloads. The fragment must be set before any row is bound, because
 * context, navigation and lifecycle binding all come from it.
 */
package com.obvario.ecstore.platform.goods.adapter;

import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.globalshop.GlobalShopFragment;
import com.obvario.ecstore.group.GroupFragment;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.platform.cart.model.CartListBean;
import com.obvario.ecstore.platform.goods.event.RefreshCartInfo;
import com.obvario.ecstore.platform.search.fragment.classify.PromotionGoodsFragment;
import com.obvario.ecstore.platform.search.widget.CouponView;
import com.obvario.ecstore.popup.PromptNewPopup;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopDetailFragment;
import com.obvario.ecstore.utils.BigDecimalUtils;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.business.BuyWidget;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GoodsItemAdapter extends BaseQuickAdapter<CartListBean.ProductList, BaseViewHolderExt> {

    /**
     * Group whose promotion is shown above each row; read on every bind and again inside the
     * strip's click handler.
     */
    private CartListBean.ProductGroups productGroupsBean;

    /**
     * Supplies the context for images and toasts, the start() navigation and the lifecycle used to
     * end network subscriptions; setFragment swaps it and returns this for chaining.
     */
    private BaseFragment fragment;

    public GoodsItemAdapter setFragment(BaseFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public GoodsItemAdapter(List<CartListBean.ProductList> data, BaseFragment fragment) {
        super(R.layout.fragment_cart_classes_item_new, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolderExt helper, final CartListBean.ProductList item) {
        // Swiping is turned off, so deletion goes only through the rl_delete view or the
        // below-minimum prompt.
        SwipeMenuLayout lineItem = helper.getView(R.id.root);
        //不需要滑动操作
        lineItem.setSwipeEnable(false);

        //设置失败状态
        helper.setGone(R.id.tv_failure_state, false).setText(R.id.tv_failure_state, item.getDisabledReason())
                .setVisible(R.id.cb_item_choice, false).setVisible(R.id.ly_buy_widget, true);

        TextView tv_origin_price = helper.getView(R.id.tv_origin_price);
        tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // The struck-through original price is shown only when it is strictly higher than the
        // current price; with equal prices the label is hidden.
        helper.setVisible(R.id.tv_origin_price, item.getOriginalPrice() > item.getPrice());
        helper.setText(R.id.tv_origin_price, "¥" + item.getOriginalPrice());

        LinearLayout linearLayout = helper.getView(R.id.ll_promotion);
        CouponView couponView = helper.getView(R.id.cv_promotion_type);
        TextView tvName = helper.getView(R.id.tv_promotion_name);
        TextView tvGo = helper.getView(R.id.tv_promotion_go);
        // The strip needs both the group and its promotion to be non-null; otherwise the whole row
        // is GONE, so stale promotion content from a recycled view never shows.
        if (productGroupsBean != null && productGroupsBean.getPromotion() != null) {
            linearLayout.setVisibility(View.VISIBLE);
            CartListBean.PromotionBean promotion = productGroupsBean.getPromotion();
            couponView.setPromotionType(promotion.getPromotionType()).setRigthText(promotion.getPromIconText());
            tvName.setText(promotion.getDisplayName());
            if (!TextUtils.isEmpty(promotion.getPromTips())) {
                tvGo.setVisibility(View.VISIBLE);
                tvGo.setText(promotion.getPromTips());
                // The strip becomes clickable only when promotion tips exist; the promotion and
                // store ids are turned into strings by concatenating them with "".
                linearLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fragment.start(PromotionGoodsFragment.newInstance(productGroupsBean.getPromotion().getPromotionId() + "", productGroupsBean.getStoreId() + ""));
                    }
                });
            } else {
                tvGo.setVisibility(View.GONE);
            }
        } else {
            linearLayout.setVisibility(View.GONE);
        }

        TextView tvStandards = helper.getView(R.id.tv_standards);
        // Tags whose value is empty are skipped and the rest are joined with commas, so "Red", ""
        // and "XL" display as "Red,XL". A non-empty list in which every value is empty still shows
        // the view, with empty text.
        if (item.getPropertyTags() == null || item.getPropertyTags().size() == 0) {
            tvStandards.setVisibility(View.GONE);
        } else {
            tvStandards.setVisibility(View.VISIBLE);
            List<String> names = new ArrayList<>();
            for (CartListBean.PropertyTagsBean tagsBean : item.getPropertyTags()) {
                if (!TextUtils.isEmpty(tagsBean.getValue())) {
                    names.add(tagsBean.getValue());
                }
            }
            tvStandards.setText(TextUtils.join(",", names));
        }

        BigDecimalUtils.format((TextView) helper.getView(R.id.tv_price), item.getPrice() + "", 12);
        helper.loadImage(R.id.iv_goods_picture, fragment.getContext(), item.getPicUrl())
                .setText(R.id.tv_goods_title, item.getName())
                .setChecked(R.id.cb_item_choice, item.isChecked())
                .addOnClickListener(R.id.ly_item);

        BuyWidget buyWidget = helper.getView(R.id.ly_buy_widget);
        // Clearing the listener first means setCurrentNumber runs with none attached, so any
        // change callback it raises cannot reach the listener left over from the item this
        // recycled view showed before.
        buyWidget.setOnChangeValueListener(null);
        buyWidget.setCurrentNumber(item.getNum());
        // Both callback values are ignored; the quantity sent is read back from the widget itself.
        buyWidget.setOnChangeValueListener((value1, value2) -> {
            updateGoodNum(item, buyWidget.getNumber());
        });
        buyWidget.setOnWarnListener(new BuyWidget.OnSimpleWareListener() {

            @Override
            public void onWarningForInventory(int currentNumber) {
                super.onWarningForInventory(currentNumber);
                ToastUtil.alertCenter(fragment.getContext(), "您当前所购买的商品，已超出活动档期内可购买数量");
            }

            @Override
            public void onWarningForBuyMax(int currentNumber) {
                super.onWarningForBuyMax(currentNumber);
                ToastUtil.alertCenter(fragment.getContext(), "已超过最大库存数量");
            }

            @Override
            public void onWarningForBuyMin(int currentNumber) {
                super.onWarningForBuyMin(currentNumber);
                // Trying to go below the minimum opens a delete confirmation instead of changing
                // the number; the deletion is keyed by the item's id.
                removeClassesItemIfNeed(helper.getAdapterPosition(), item);

            }
        });

        // This path deletes at once, with no confirmation popup.
        helper.setOnClickListener(R.id.rl_delete, v -> deleteGoodsItem(item.getItemId(), item));
    }


    /**
     * Only the right-hand button triggers deletion; the left button just closes the popup and
     * leaves the cart unchanged.
     */
    public void removeClassesItemIfNeed(int position, CartListBean.ProductList goodsVO) {
        new PromptNewPopup(fragment.getContext()).setImg()
                .setContent("确定要删除此商品？")
                .setLeftText("取消")
                .setRightText("确定")
                .withRightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String productId = goodsVO.getItemId();
                        deleteGoodsItem(productId, goodsVO);
                    }
                })
                .showPopupWindow();
    }

    /**
     * 修改商品数量
     */
    private void updateGoodNum(CartListBean.ProductList item, int value2) {
        // The local item's num is not changed here; the new count reaches the screen only through
        // the refresh that follows the request.
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("platformId", "3");
        params.put("itemId", item.getItemId());
        params.put("mpId", item.getMpId());
        params.put("num", value2);
        RetrofitClient.getInstance().getNewApiService().editItemNum(params)
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(rs -> {
                    // A non-zero code means the server rejected the change and its message is
                    // shown, but RefreshCartInfo is still posted, so the cart reloads with the
                    // server's count either way.
                    if(rs.getCode()!=0){
                        ToastUtil.alertCenter(fragment.getContext(), rs.getMessage());
                    }
                    EventBus.getDefault().post(new RefreshCartInfo());
                }, throwable -> {
                    // On a network error no refresh event is posted; notifyDataSetChanged rebinds
                    // every row, which puts each BuyWidget back to item.getNum() and undoes the
                    // unsent change on screen.
                    ToastUtil.alertCenter(fragment.getContext(), throwable.getMessage());
                    notifyDataSetChanged();
                });
    }


    /**
     * 删除商品
     */
    public void deleteGoodsItem(String goodsId, CartListBean.ProductList item) {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("platformId", "3");
        // A single id is sent in the batch-removal field.
        params.put("itemIds", goodsId);
        RetrofitClient.getInstance().getNewApiService().removeItemBatch(params)
                .compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(rs -> {
                    // When the response is not successful, nothing happens: no toast and no change
                    // to the list.
                    if (rs.isSuccessful()) {
                        ToastUtil.alertCenter(fragment.getContext(), "删除成功");
                        // Every entry whose itemId equals goodsId is removed, duplicates included;
                        // goodsId must not be null or equals throws a NullPointerException.
                        Iterator<CartListBean.ProductList> it = getData().iterator();
                        while (it.hasNext()) {
                            CartListBean.ProductList item1 = it.next();
                            if (goodsId.equals(item1.getItemId())) {
                                it.remove();
                            }
                        }
                        notifyDataSetChanged();
                        EventBus.getDefault().post(new RefreshCartInfo());
                    }
                }, throwable -> {
                    ToastUtil.alertCenter(fragment.getContext(), throwable.getMessage());
                });
    }


    /**
     * Maps a business type to a shop screen: 0 opens HomeShopDetailsFragment, while 1, 2 and 4
     * share GlobalShopFragment. For example, businessType 4 with shopId 17 starts
     * GlobalShopFragment with "17". Type 5 ignores the id, and any other value opens nothing.
     */
    private void goTypeShopDetails(int businessType, long shopId) {
        switch (businessType) {
            case 0:
                fragment.start(HomeShopDetailsFragment.getInstance(String.valueOf(shopId)));
                break;
            case 1:
            case 2:
            case 4:
                fragment.start(GlobalShopFragment.newInstance(String.valueOf(shopId)));
                break;
            case 3:
                fragment.start(NewServiceShopDetailFragment.getInstance(String.valueOf(shopId)));
                break;
            case 5:
                fragment.start(new GroupFragment());
                break;
        }
    }
}
