/*
 * Shows the shopping cart as a popup anchored to the bottom of the screen that closes on an
 * outside touch and slides vertically in and out. The constructor builds popup_goods_cart, wires
 * the cart list and footer views in initViews, then starts an asynchronous promotion-info request
 * that runs on an IO thread and reports back on the main thread. GoodsCartAdapter binds each
 * PromotionsEntity row to a set of text views and a BuyWidget quantity control, whose limit
 * warnings appear as centered toasts. A PromotionCallBack can be attached through a chaining
 * setter.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.o2ohome.goods.bean.PromotionInfoBean;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.BadgeValueTextView;
import com.obvario.ecstore.widget.business.BuyWidget;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class GoodsCartPopup extends BasePopupWindow {

    private GoodsCartAdapter mAdapter;

    private TextView confirm;
    private TextView price;
    private TextView fee;
    private ImageView shopcard;
    private BadgeValueTextView badgeValueTextView;

    private TextView tip;

    private PromotionCallBack promotionCallBack;

    /**
     * initViews runs before getPromotionInfo so every view exists before any response can arrive;
     * both rely on super(context) having already built the content view returned by
     * onCreateContentView.
     */
    public GoodsCartPopup(Context context) {
        super(context);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        initViews();
        getPromotionInfo();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_goods_cart);
    }

    /**
     * Kept as fields so the list and the packing-fee label found in initViews stay reachable after
     * setup.
     */
    private RecyclerView recyclerView;
    private TextView tvPackerFee;

    private void initViews() {
        findViewById(R.id.tv_clean_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        tvPackerFee = findViewById(R.id.tv_packer_fee);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Draws a white divider of the dp_8 dimension under each row, the last row included
        // because of showLastDivider.
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_white)
                .sizeResId(R.dimen.dp_8)
                .showLastDivider()
                .build());
        // Created with null data, so the list shows no rows until data is set on the adapter.
        mAdapter = new GoodsCartAdapter(null);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ToastUtil.alert(getContext(), "跳到哪去");
            }
        });

        // The footer views (badge count, fee, cart icon, price, confirm button, tip) are looked up
        // once here and held for the popup's lifetime.
        badgeValueTextView = findViewById(R.id.count);
        fee = findViewById(R.id.fee);
        shopcard = findViewById(R.id.shopcard);
        price = findViewById(R.id.price);
        confirm = findViewById(R.id.confirm);

        tip = findViewById(R.id.tip);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        shopcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


    }

    /**
     * Sends fixed mpIds, companyId and platformId values as a map. The response passes through
     * ResultCodeTransformFunction before the success consumer, and both consumers run on the main
     * thread because of observeOn.
     */
    private void getPromotionInfo() {
        Map<String, Object> param = new HashMap<>();
        param.put("mpIds", "2106200000004543");
        param.put("companyId", "2100001");
        param.put("platformId", "0");
        RetrofitClient.getInstance().getNewApiService()
                .getPromotionInfo(param)
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(promotionInfoBean -> {
                }, throwable -> {
                    // A failure is logged with its stack trace and its message is shown to the
                    // user as a toast.
                    Timber.e(throwable, throwable.getMessage());
                    ToastUtil.alert(getContext(), throwable.getMessage());
                });

    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the popup from a vertical offset of 1.0 to 0.0 over 400 ms; the dismiss animation
        // runs the same path in reverse.
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1.0f, 0.0f, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0.0f, 1.0f, 400);
    }

    /**
     * Stores the callback and returns this, so the call can be chained straight onto the
     * constructor.
     */
    public GoodsCartPopup setPromotionCallBack(PromotionCallBack promotionCallBack) {
        this.promotionCallBack = promotionCallBack;
        return this;
    }

    public interface PromotionCallBack {
        void onCallBack();
    }

    /**
     * Declared as an inner class so that row listeners can reach GoodsCartPopup.this.getContext()
     * for their toasts.
     */
    class GoodsCartAdapter extends BaseQuickAdapter<PromotionInfoBean.PromotionsEntity, BaseViewHolderExt> {


        public GoodsCartAdapter(@Nullable List<PromotionInfoBean.PromotionsEntity> data) {
            super(R.layout.popup_goods_cart_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, PromotionInfoBean.PromotionsEntity item) {
            helper.setText(R.id.tv_shop_name,item.getPromotionName());
            helper.setText(R.id.tv_shop_tag,item.getPromotionName());
            helper.setText(R.id.tv_price_integer,item.getPromotionName());
            helper.setText(R.id.tv_price_decimal,item.getPromotionName());

            BuyWidget buyWidget = helper.getView(R.id.ly_buy_widget);

            // Clears any listener left on a recycled row's BuyWidget before a new one is
            // installed, so a listener set for an earlier item is not reused.
            buyWidget.setOnChangeValueListener(null);
            buyWidget.setOnChangeValueListener((currentValue, value) -> {
            });
            // The simple warn listener base class is extended, and each overridden hook calls
            // super before doing its own work.
            buyWidget.setOnWarnListener(new BuyWidget.OnSimpleWareListener() {

                @Override
                public void onWarningForInventory(int balance) {
                    super.onWarningForInventory(balance);
                    // Called when BuyWidget reports an inventory warning with the remaining
                    // balance; the popup then shows a centered toast saying the quantity exceeds
                    // what may be bought during the promotion period.
                    ToastUtil.alertCenter(GoodsCartPopup.this.getContext(), "您当前所购买的商品，已超出活动档期内可购买数量");
                }

                @Override
                public void onWarningForBuyMax(int currentNumber) {
                    super.onWarningForBuyMax(currentNumber);
                    // Called when BuyWidget reports that the current number passed its maximum;
                    // the popup shows a centered toast about exceeding the maximum stock quantity.
                    ToastUtil.alertCenter(GoodsCartPopup.this.getContext(), "已超过最大库存数量");
                }

                @Override
                public void onWarningForBuyMin(int minBuy) {
                    // Only the base handling runs for the minimum-quantity case, so no toast is
                    // shown.
                    super.onWarningForBuyMin(minBuy);
                }
            });
        }

    }
}
