/*
 * Bottom cart bar for a shop page: a badge with the cart count, the total price, the delivery-fee
 * or promotion text, a discount label and a checkout button. Callers push state in through setters
 * such as setTotalPrice, setCardNum, setPeiSongData, setOutDistance, setStockNum and
 * setStoreState. Most of these store a field and then call update() or updatePayBtn(), so the bar
 * is redrawn from all the current fields. update() either swaps the cart holder for a blocking
 * message or applies the shop data. The shop data supplies minPrice, which controls whether
 * checkout is allowed and what the button says.
 */
package com.obvario.ecstore.platform.goods.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.cart.model.CartListBean;
import com.obvario.ecstore.platform.goods.bean.GuiGeBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;
import com.obvario.ecstore.utils.BigDecimalUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.BadgeValueTextView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class  ShopCartView extends ICartView {

    BadgeValueTextView tvRedNum;
    TextView fee,price,confirm,tip,tv_discount,tv_out_distance;
    ImageView shopcard;
    OnPayViewClickListener listener;
    private double totalPrice,minPrice;
    private String promotionName;
    private int size;
    private boolean isStart;
    private boolean outDistance;
    private boolean isXiaJia;
     /**
      * Starts positive so update() does not show the sold-out message until setStockNum reports
      * zero or less.
      */
     private int stockNum = 10;
     private boolean storeState = true;//营业状态

    private ShopDetailBean.DataBean data;

    TextView tvShopState;
    RelativeLayout rlShopCartHolder;

    List<GuiGeBean> result = new ArrayList<>();

    public ShopCartView(Context context) {
        super(context);
        init(context);
    }

    public ShopCartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopCartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * The layout is inflated without a parent and then added as this view's child. The click
     * handlers read listener, totalPrice and minPrice when clicked, so setListener may be called
     * after construction.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.shop_cart_bottom_view, null);
        tvRedNum =  view.findViewById(R.id.count);
        fee= view.findViewById(R.id.fee);
        tv_out_distance = view.findViewById(R.id.tv_out_distance);
        shopcard = view.findViewById(R.id.shopcard);
        price = view.findViewById(R.id.price);
        tv_discount = view.findViewById(R.id.tv_discount);
        confirm = view.findViewById(R.id.confirm);
        tip = view.findViewById(R.id.tip);
        rlShopCartHolder = view.findViewById(R.id.rl_cart_holder);
        tvShopState =  view.findViewById(R.id.tv_shop_state);
        confirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("szfdzf","totalPrice:"+totalPrice+"  minPrice:"+minPrice);
                // This check only compares the total with the minimum order and does not look at
                // the cart count.
                if(listener != null  && totalPrice>=minPrice){
                    listener.pay();
                }
            }
        });
        shopcard.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.showCart();
                }
            }
        });
        addView(view);
    }

    public void setListener(OnPayViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * goodsNum is ignored. The badge shows size, and a size of 0 hides it and keeps checkout
     * disabled.
     */
    public void setCardNum(int goodsNum,int size) {
        this.size = size;
        tvRedNum.setText(String.valueOf(size));
        tvRedNum.setVisibility(size == 0 ? GONE : VISIBLE);
        updatePayBtn(totalPrice);
    }

    /**
     * Passes the number of merchants in the cart, not the number of items, as the badge count.
     */
    public void setCartData(CartListBean cartList){
        setCardNum(0, cartList.getMerchantList().size());
        setTotalPrice(cartList.getSummary().getAmountAll());
    }

    /**
     * Reads the count back from the badge text, so it returns the last size given to setCardNum.
     * Empty text gives 0.
     */
    public int getCardNum() {
        String num = tvRedNum.getText().toString();
        if (TextUtils.isEmpty(num)) {
            return 0;
        }
        return Integer.parseInt(num);
    }

    public void setPackInfo(final List<GuiGeBean> result) {
        this.result = result;
    }

    /**
     * These shop-state messages use tvShopState, not the tv_out_distance label that update() uses.
     * "1" and unknown codes change nothing, so they do not undo an earlier hide. A null state
     * throws NullPointerException in the string switch.
     */
    public void setShopDoBussinessState(String state){
        switch (state){
            case "0"://未营业
                rlShopCartHolder.setVisibility(GONE);
                tvShopState.setVisibility(View.VISIBLE);
                tvShopState.setText("本店未营业");
                break;
            case "1"://营业中
                break;
            case "2"://休息中
                rlShopCartHolder.setVisibility(GONE);
                tvShopState.setVisibility(View.VISIBLE);
                tvShopState.setText("本店休息中");
                break;
            case "3"://不在配送范围内
                rlShopCartHolder.setVisibility(GONE);
                tvShopState.setVisibility(View.VISIBLE);
                tvShopState.setText("本店不在配送范围内");
                break;
        }
    }

    @Override
    public void setPeiSongData(ShopDetailBean.DataBean data) {
        this.data = data;
        update();
    }

    @Override
    public void setTotalPrice(double totalPrice) {
        Log.e("szfdzf<<<<<<","setTotalPrice--------:"+totalPrice);
        this.totalPrice = totalPrice;
        updatePayBtn(totalPrice);
        price.setVisibility(totalPrice>0?VISIBLE:GONE);
        price.setText("¥"+totalPrice);
    }

    /**
     * Checkout is enabled only when the total reaches minPrice and the cart is not empty.
     * Otherwise the button shows the shortfall. For example, with minPrice 20 and a total of 12.5,
     * BigDecimalUtils.sub("20.0","12.5") is formatted by StringUtil.getPrice2 after "还差¥". With an
     * empty total, it shows the minimum order followed by "起送".
     */
    private void  updatePayBtn(double totalPrice){
        Log.e("szfdzf","totalPrice:"+totalPrice+"  minPrice:"+minPrice);
        if(totalPrice>=minPrice && size>0){
            confirm.setEnabled(true);
            confirm.setText("去结算");
        }else {
            confirm.setEnabled(false);
            confirm.setBackgroundResource(R.drawable.shape_markets_settlement_bg);
            BigDecimal dis = BigDecimalUtils.sub(minPrice+"",totalPrice+"");
            Log.e("szfdzf<<<","dis:"+dis );
            if(totalPrice>0){
                confirm.setText("还差¥"+ StringUtil.getPrice2(dis.doubleValue()));
            }else {
                confirm.setText("¥"+StringUtil.getPrice2(minPrice)+"起送");
            }
        }
    }

    /**
     * An empty promotion name leaves the current fee text alone. A non-empty one replaces it here
     * and also wins over delivery fees in setCartPeiSong and update().
     */
    public void setPeiSongPromotion(String promotionName){
        this.promotionName = promotionName;
        if (!TextUtils.isEmpty(promotionName)) {
            fee.setText(promotionName);
        }
    }


    public void setIsStart( boolean isStart) {
        this.isStart = isStart;
        updateTuanIsStart();
    }

    public void setOutDistance(boolean outDistance){
        this.outDistance = outDistance;
        update();
    }

    public boolean isOutDistance(){
        return outDistance;
    }

    public void setStatus(boolean isXiaJia){
        this.isXiaJia = isXiaJia;
        update();
    }

    /**
     * The discount is joined as a raw double, so 3.5 shows as "已优惠¥3.5". A value of 0 or less
     * hides the label.
     */
    public void setDiscount(double discount) {
        tv_discount.setText("已优惠¥"+discount);
        tv_discount.setVisibility(discount>0?VISIBLE:GONE);
    }

    public void setCartPeiSong(double peiSongPrice){
        if (TextUtils.isEmpty(promotionName)) {
            if (peiSongPrice > 0) {
                fee.setText("配送费¥" + peiSongPrice);
            } else {
                fee.setText("免配送费");
            }
        } else {
            fee.setText(promotionName);
        }
    }


    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
        update();
    }


    /**
     * The checks run in priority order: out of delivery range, then sold out, then closed, then
     * applying the shop data. Only the last branch shows the cart holder again. If data is still
     * null and no block applies, nothing changes. Until data arrives, minPrice stays 0.
     */
    public void update(){
        if (outDistance) {
            tv_out_distance.setText("本店不在配送范围内");
            tv_out_distance.setVisibility(VISIBLE);
            rlShopCartHolder.setVisibility(GONE);
        }  else if(stockNum <=0) {
            tv_out_distance.setText("已售完");
            tv_out_distance.setVisibility(VISIBLE);
            rlShopCartHolder.setVisibility(GONE);
        } else if(!storeState){
            tv_out_distance.setText("本店休息中");
            tv_out_distance.setVisibility(VISIBLE);
            rlShopCartHolder.setVisibility(GONE);
        }else if(data != null){
            tv_out_distance.setVisibility(GONE);
            rlShopCartHolder.setVisibility(VISIBLE);
            // minPrice is set only here, so the checkout rule uses the latest shop data.
            minPrice = data.getMinPrice();
            if (TextUtils.isEmpty(promotionName)) {
                if (data.getDistributionPrice() > 0) {
                    fee.setText("配送费¥" + data.getDistributionPrice());
                } else {
                    fee.setText("免配送费");
                }
            } else {
                fee.setText(promotionName);
            }
            updatePayBtn(totalPrice);
            // Applying shop data resets the discount label to hidden, so setDiscount must be
            // called after it.
            tv_discount.setText("已优惠¥0.0");
            tv_discount.setVisibility(GONE);
        }
    }

    public void setStoreState(boolean storeState) {
        this.storeState = storeState;
        update();
    }

    /**
     * setType, updateTuanIsStart and setGroupType have no effect in this bar, so setIsStart only
     * records its flag.
     */
    public void setType( String type){
    }

    private void  updateTuanIsStart(){

    }

    @Override
    public void setGroupType(int groupType) {

    }
}
