/*
 * Product-detail pay bar with home, service, cart, add-to-cart, pay and single-buy buttons, plus a
 * label that covers the buttons when the product cannot be bought. setType or setGroupType chooses
 * the layout, either the add-and-pay pair or the single buy button, and also decides whether the
 * cart badge is shown. setStockNum and setStatus run update(), which hides the buttons behind a
 * sold-out or delisted message. When a spec list has been given through setPackInfo, the add and
 * single-buy buttons hand that list to the listener instead of acting directly.
 */
package com.obvario.ecstore.platform.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.goods.bean.GuiGeBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;
import com.obvario.ecstore.widget.BadgeValueTextView;

import java.util.ArrayList;
import java.util.List;

public class  ShopCartView2 extends ICartView {

    LinearLayout ly_home,ly_service,ll_add_and_pay;
    RelativeLayout ly_cart ;
    TextView tv_add, tv_pay,tv_pay1,tv_over;
    BadgeValueTextView tv_cart_badge;
    OnPayViewClickListener listener;
    private List<GuiGeBean> result = new ArrayList<>();
    private int goodsNum;
    private boolean showNum = false;
    /**
     * Starts positive, so update() shows the buttons until a stock of 0 or less is set.
     */
    private int stockNum = 1;
    private boolean storeState = true;
    private boolean isXiaJia;
    /**
     * Read only by updateTuanIsStart to choose the pay buttons' backgrounds.
     */
    private boolean isSatrt = false;
    /**
     * Set by the service type or group type 2. It makes update() restore tv_pay1 instead of the
     * add-and-pay group.
     */
    private boolean singleBuy = false;



    public ShopCartView2(Context context) {
        super(context);
        init(context);
    }

    public ShopCartView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShopCartView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.paybar, null);
        ly_home = view.findViewById(R.id.ly_home);
        ly_service = view.findViewById(R.id.ly_service);
        ly_cart = view.findViewById(R.id.ly_cart);
        tv_add = view.findViewById(R.id.tv_add);
        tv_pay = view.findViewById(R.id.tv_pay);
        tv_cart_badge=  view.findViewById(R.id.tv_cart_badge);
        ll_add_and_pay = view.findViewById(R.id.ll_add_and_pay);
        tv_pay1 = view.findViewById(R.id.tv_pay1);
        tv_over = view.findViewById(R.id.tv_over);


        ly_home.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.returnHome();
                }
            }
        });
        ly_service.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.connectServer();
                }
            }
        });
        ly_cart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.showCart();
                }
            }
        });
        tv_pay.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    listener.pay();
                }
            }
        });
        // A non-empty spec list sends the user to choose a spec before paying. The list must not
        // be null, because isEmpty is called on it.
        tv_pay1.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    if (result.isEmpty()) {
                        listener.pay();
                    } else {
                        listener.choiceGuiGeOrPay(result);
                    }
                }
            }
        });
        // Adding to the cart works the same way: with no specs it adds directly, otherwise the
        // spec list goes to the chooser.
        tv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener != null){
                    if (result.isEmpty()){
                        listener.addCart();
                    }else{
                        listener.choiceGuiGe(result);
                    }
                }
            }
        });
        addView(view);
    }

    public void setListener(OnPayViewClickListener listener) {
        this.listener = listener;
    }

    /**
     * Only goodsNum is kept, and merNum is ignored.
     */
    public void setCardNum(int goodsNum,int merNum) {
        this.goodsNum = goodsNum;
        updateNum();
    }

    public void setPackInfo(final List<GuiGeBean> result) {
        this.result = result;
    }

    /**
     * The type string is first mapped to a code. Unknown strings map to -1 and change only the
     * badge refresh. A null type throws NullPointerException. Code 0 switches to the single buy
     * button and hides the badge, and every other known code lets the badge show.
     */
    public void setType( String type){
        int typeCode = -1;
        switch (type){
            case "global_type":
                typeCode = 1;
                break;
            case "server_type":
                typeCode = 0;
                break;
            case "lianshen_type":
                typeCode = 2;
                break;
            case "normal_type":
                typeCode = 3;
                break;
            case "time_type":
                typeCode = 4;
                break;
        }
        switch (typeCode){
            case 0:
                ll_add_and_pay.setVisibility(GONE);
                tv_pay1.setVisibility(View.VISIBLE);
                showNum = false;
                singleBuy = true;
                break;
            case 1:
                showNum = true;
                break;
            case 2:
                showNum = true;
                break;
            case 3:
                showNum = true;
                break;
            case 4:
                showNum = true;
                break;
                default:
        }
        updateNum();
    }

    /**
     * The badge is hidden when the count is 0 or showNum is false. For example, after
     * setType("normal_type") with goodsNum 3, it shows "3".
     */
    private void updateNum() {

        tv_cart_badge.setText(String.valueOf(goodsNum));
        tv_cart_badge.setVisibility(goodsNum == 0 || !showNum ? GONE : VISIBLE);

    }
    public void setStatus(boolean isXiaJia){
        this.isXiaJia = isXiaJia;
        update();
    }

    public void setIsStart( boolean isStart) {
        this.isSatrt = isStart;
        updateTuanIsStart();
    }

    /**
     * Sold out takes priority over delisted. Both hide both button groups; the normal branch
     * restores the single buy button for the service layout, otherwise the add-and-pay group.
     */
    private void update(){
        if(stockNum <=0) {
            tv_over.setText("已售完");
            tv_over.setVisibility(VISIBLE);
            ll_add_and_pay.setVisibility(GONE);
            tv_pay1.setVisibility(GONE);
        } else if (isXiaJia) {
            tv_over.setText("商品已下架");
            tv_over.setVisibility(VISIBLE);
            ll_add_and_pay.setVisibility(GONE);
            tv_pay1.setVisibility(GONE);
        } else {
            tv_over.setVisibility(GONE);
            if (singleBuy) {
                tv_pay1.setVisibility(VISIBLE);
            } else {
                ll_add_and_pay.setVisibility(VISIBLE);
            }
        }
    }

    /**
     * Changes only the backgrounds of both pay buttons. The buttons stay clickable whichever
     * drawable is set.
     */
    private void  updateTuanIsStart(){
        if(!isSatrt){
            tv_pay.setBackgroundResource(R.drawable.bg_bababa_r_r100);
            tv_pay1.setBackgroundResource(R.drawable.bg_bababa_r100);
        }else {
            tv_pay.setBackgroundResource(R.drawable.bg_ff4050_r_r100);
            tv_pay1.setBackgroundResource(R.drawable.bg_ff4050_r100);
        }
    }

    public void setStockNum(int stockNum) {
        this.stockNum = stockNum;
        update();
    }

    /**
     * This bar shows no price, promotion, delivery data or distance, so these callbacks leave the
     * view unchanged.
     */
    @Override
    public void setTotalPrice(double totalPrice) {

    }

    @Override
    public void setPeiSongPromotion(String promotionName) {

    }

    @Override
    public void setPeiSongData(ShopDetailBean.DataBean data) {

    }

    @Override
    public void setOutDistance(boolean outDistance) {

    }

    /**
     * Group type 2 applies the same single-buy layout as the service type. Other values change
     * nothing.
     */
    public  void setGroupType(int type){
        if (type == 2) {
            ll_add_and_pay.setVisibility(GONE);
            tv_pay1.setVisibility(View.VISIBLE);
            showNum = false;
            singleBuy = true;
        }
    }

    public void setDiscount(double discount){

    }

    public void setCartPeiSong(double peiSongPrice){

    }

    /**
     * storeState is stored, but update() does not read it, so this call only reapplies the stock
     * and delisted rules.
     */
    public void setStoreState(boolean storeState) {
        this.storeState = storeState;
        update();
    }
}
