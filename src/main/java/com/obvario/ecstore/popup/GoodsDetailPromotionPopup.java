/*
 * Shows a product's promotions in a popup anchored to the bottom of the screen, with a close
 * button and vertical slide animations. The constructor sets up the list, requests promotion info
 * for the given mpIds, and fills the set of promotion types that can be tapped. On success, the
 * first PromotionInfo entry's promotions become the adapter data; an empty result or an error
 * shows a YJGEmptyView instead. Each row displays a rule description and a CouponView. Rows whose
 * type is in the set show an arrow, and tapping one dismisses the popup and opens
 * PromotionGoodsFragment through the host fragment with the promotion id and storeId.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.o2ohome.goods.bean.PromotionInfoBean;
import com.obvario.ecstore.platform.search.fragment.classify.PromotionGoodsFragment;
import com.obvario.ecstore.platform.search.widget.CouponView;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class GoodsDetailPromotionPopup extends BasePopupWindow {

    private PromotionInfoAdapter mAdapter;

    private PromotionCallBack promotionCallBack;


    /**
     * The host fragment that opens PromotionGoodsFragment when a promotion row is tapped.
     */
    private final SupportFragment fragment;
    // promotion types whose items open the promotion goods list
    private List<Integer> list = new ArrayList<>();
    /**
     * When false, row descriptions have the free-delivery-fee phrase rewritten to the
     * free-shipping phrase before display.
     */
    private boolean daoJiaType;


    /**
     * Passed to PromotionGoodsFragment on row taps; it stays null unless setStoreId is called
     * before the tap.
     */
    private String storeId;

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    /**
     * The type list is filled after the request starts. The result is delivered through the main
     * thread's queue, so when the popup is built on the main thread, the list is complete before
     * any row binds or is tapped.
     */
    public GoodsDetailPromotionPopup(Context context, String mpIds, SupportFragment fragment,boolean daoJiaType) {
        super(context);
        this.fragment = fragment;
        this.daoJiaType = daoJiaType;
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        initViews();
        getPromotionInfo(mpIds);
        list.add(1001);
        list.add(1002);
        list.add(1003);
        list.add(1004);
        list.add(1016);
        list.add(1017);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_goods_detail_promotion);
    }

    private RecyclerView recyclerView;

    private void initViews() {
        // The close icon only dismisses the popup; no callback is involved.
        findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_white)
                .sizeResId(R.dimen.dp_8)
                .showLastDivider()
                .build());
        // Starts with no data; rows appear when the request succeeds.
        mAdapter = new PromotionInfoAdapter(null);
        recyclerView.setAdapter(mAdapter);
    }

    private void getPromotionInfo(String mpIds) {
        // An empty or null mpIds sends no request, which leaves the list empty and shows no empty
        // view.
        if (TextUtils.isEmpty(mpIds)) return;
        Map<String, Object> param = new HashMap<>();
        param.put("mpIds", mpIds);
        param.put("companyId", "2100001");
        param.put("platformId", "0");
        RetrofitClient.getInstance().getNewApiService()
                .getPromotionInfo(param)
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(promotionInfoBean -> {
                    // Guards the adapter before any result is applied to it.
                    if (mAdapter == null) return;
                    List<PromotionInfoBean.PromotionInfo> promotionInfos = promotionInfoBean.getPromotionInfo();
                    // Both a null and an empty promotion list fall back to the default empty view.
                    if (promotionInfos == null || promotionInfos.isEmpty()) {
                        mAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
                        return;
                    }
                    // Only the promotions of the first PromotionInfo entry are used; any later
                    // entries are not shown.
                    for (PromotionInfoBean.PromotionsEntity promotionsEntity : promotionInfos.get(0).getPromotions()) {
                        mAdapter.setNewData(promotionInfos.get(0).getPromotions());
                    }
                }, throwable -> {
                    // On failure the empty view is shown, then the error is logged and its message
                    // appears as a toast.
                    if (mAdapter != null) {
                        mAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
                    }
                    Timber.e(throwable, throwable.getMessage());
                    ToastUtil.alert(getContext(), throwable.getMessage());
                });

    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides up from an offset of 1.0 to 0.0 over 400 ms; dismissal reverses this.
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1.0f, 0.0f, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0.0f, 1.0f, 400);
    }

    /**
     * Stores the callback and returns this so the setter can be chained.
     */
    public GoodsDetailPromotionPopup setPromotionCallBack(PromotionCallBack promotionCallBack) {
        this.promotionCallBack = promotionCallBack;
        return this;
    }

    public interface PromotionCallBack {
        void onCallBack();
    }

    /**
     * Declared as an inner class so it can read daoJiaType, list, fragment and storeId, and can
     * call dismiss.
     */
    class PromotionInfoAdapter extends BaseQuickAdapter<PromotionInfoBean.PromotionsEntity, BaseViewHolderExt> {


        public PromotionInfoAdapter(@Nullable List<PromotionInfoBean.PromotionsEntity> data) {
            super(R.layout.popup_goods_detail_promotion_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, final PromotionInfoBean.PromotionsEntity item) {

            // The replacement is written back into the entity, so rebinding the same item repeats
            // it without further change. For example, "满99免配送费" becomes "满99包邮" on the first bind
            // and stays so afterwards.
            if (!daoJiaType && !StringUtil.isEmpty(item.description)) {
                item.description = item.description.replace("免配送费", "包邮");
            }

            helper.setText(R.id.tv_promotion_name, item.ruleDesc);
            // The arrow is visible only for promotion types in the list, so it marks exactly the
            // rows that react to taps.
            helper.setVisible(R.id.iv_right_arrow, GoodsDetailPromotionPopup.this.list.contains(item.promotionType));
            CouponView couponView = helper.getView(R.id.tv_promotions_offer);
            // The type, icon text and possibly rewritten description are passed to the CouponView
            // in one chained call.
            couponView.setPromotionType(item.promotionType).setLeftText(item.iconText).setRigthText(item.description);

            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on rows whose type is outside the list do nothing.
                    if (GoodsDetailPromotionPopup.this.list.contains(item.promotionType)) {
                        // The popup is dismissed before the fragment starts, so it does not stay
                        // on screen above the new page.
                        dismiss();

                        // The promotion id is passed as its String.valueOf form along with the
                        // current storeId.
                        fragment.start(PromotionGoodsFragment.newInstance(String.valueOf(item.promotionId), storeId));
                    }
                }
            });

        }

    }
}
