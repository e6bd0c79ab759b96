/*
 * Renders the title block of a goods detail page for the delivery-style layout and turns the
 * goods' sale state into a single add-to-cart control. setData fills the title, description, fee,
 * sales and price views from a GoodsDetailBean. It then picks a button state from the store's open
 * state, delisting, saleability, stock and spec list, and binds click and quantity listeners that
 * forward to the GoodsDetailCallback. setReservationData separately decides, from the shop's first
 * calendar entry, whether to flag the pre-order banner and which start time it names. All views
 * are reached through the holder created in init, which every constructor calls.
 */
package com.obvario.ecstore.platform.goods.view;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.goods.bean.GoodsDetailBean;
import com.obvario.ecstore.platform.goods.helper.GoodsDetailCallback;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.SpanUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.TimerHelper;
import com.obvario.ecstore.widget.business.BuyWidget;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class TitleDaoJiaView extends IGoodItemView {

    private BaseViewHolderExt holder;
    private GoodsDetailCallback callback;
    /**
     * Built with 1 and returned by getData; setData never replaces it, so it does not reflect the
     * bean last shown.
     */
    GoodsDetailBean data = new GoodsDetailBean(1);
    private SupportFragment fragment;


    public TitleDaoJiaView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TitleDaoJiaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The only constructor that sets callback; views built through the two attribute constructors
     * keep it null, so their click and quantity listeners do nothing.
     */
    public TitleDaoJiaView(Context context, SupportFragment fragment, GoodsDetailCallback callback) {
        super(context);
        this.fragment = fragment;
        this.callback = callback;
        init(context);
    }

    private void init(Context context) {
        // Inflated without a parent and then added as this view's child; holder wraps this root,
        // so later lookups by id search only this layout.
        View view = LayoutInflater.from(context).inflate(R.layout.goods_title_daojia, null);
        holder = new BaseViewHolderExt(view);
        this.addView(view);
    }

    @Override
    public GoodsDetailBean getData() {
        return data;
    }

    @Override
    public void setData(final GoodsDetailBean bean) {
        // The whole binding sits in one try: an exception, for example from getPrice on a price
        // string without a '.', is logged, and every view after the failing step keeps what it
        // showed before.
        try {
            Log.e("szfdzfL>>>>>","daojia:setData:"+bean.stockNum);

            // A non-empty operation icon text is drawn in front of the title with its own
            // background and font colours; otherwise the plain title is set.
            if (bean.typeOfOperation!=null&&!TextUtils.isEmpty(bean.typeOfOperation.getIconText())){

                SpanUtils.setGoodsName1(getContext(), holder.getView(R.id.tv_title),   bean.typeOfOperation.getIconText(),  bean.typeOfOperation.getBgColor(),bean.typeOfOperation.getFontColor(),bean.goodsTitle);

            }
            else{

                holder.setText(R.id.tv_title, bean.goodsTitle);

            }
            holder.setText(R.id.tv_desc, bean.goodsDesc);
            holder.setGone(R.id.tv_action, bean.isPoint);
            // The fee text is built even when packagePrice is empty, in which case the flag on the
            // next line is false.
            holder.setText(R.id.tv_peisong_fee, "包装费：¥"+bean.packagePrice+"/份");
            holder.setGone(R.id.tv_peisong_fee, !TextUtils.isEmpty(bean.packagePrice));
            holder.setText(R.id.tv_sale_count, bean.saleNum);
            holder.setText(R.id.tv_price, getPrice("¥ "+ StringUtil.getPrice(bean.price)));
            holder.setText(R.id.tv_origin_price, "¥ "+StringUtil.getPrice(bean.originPrice));
            ((TextView) holder.getView(R.id.tv_origin_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // setFlags just above replaces all of the paint's other flags with strike-through; the
            // original price's flag is true only when the selling price is lower, e.g. price 8
            // with originPrice 10.
            holder.setGone(R.id.tv_origin_price, bean.price < bean.originPrice);

            holder.setText(R.id.tv_cart_num,  String.valueOf(bean.currGoodsNum));
            Log.e("dzfdzf","bean.outDistance:"+bean.outDistance);
            holder.setGone(R.id.rl_add,  !bean.outDistance);

            final BuyWidget buyWidget = (BuyWidget) holder.getView(R.id.ly_buy_widget);
            // A minimum of 0 lets the widget count down to zero, which the change listener below
            // treats as removing the item from the cart.
            buyWidget.setBuyMin(0);
            // Detaches the listener bound by an earlier setData call before the count is changed
            // below, so that listener, which still holds the previous bean, is not reached by this
            // update; a new one is attached at the end.
            buyWidget.setOnChangeValueListener(null);

            // The button state is chosen in priority order: store closed, then delisted, then on
            // sale with stock, else sold out; the three unavailable branches use the grey
            // background and hide the icon and the quantity widget.
            if (!bean.storeState) {
                holder.setBackgroundRes(R.id.ll_add,R.drawable.bg_bababa_r100);
                holder.setGone(R.id.iv_add, false);
                holder.setText(R.id.tv_add, "休息中");
                buyWidget.setVisibility(View.GONE);

                holder.setGone(R.id.tv_cart_num, false);
                holder.setGone(R.id.ll_add, true);

            } else { //营业
                if (bean.isXiaJia) { //下架商品
                    holder.setBackgroundRes(R.id.ll_add,R.drawable.bg_bababa_r100);
                    holder.setGone(R.id.iv_add, false);
                    holder.setText(R.id.tv_add, "已下架");
                    holder.setGone(R.id.tv_cart_num, false);
                    buyWidget.setVisibility(View.GONE);
                    holder.setGone(R.id.ll_add, true);
                } else { //正常商品
                    // Both canSale and a positive stockNum are required; stockNum 0 with canSale
                    // true still falls through to the sold-out branch.
                    if (bean.canSale&&bean.stockNum>0) { //可售
                        // A non-empty result list means the goods have specs, so the label asks
                        // the user to choose one and the click handler routes to choiceGuiGe
                        // instead of addCard.
                        if(!bean.result.isEmpty()){
                            holder.setBackgroundRes(R.id.ll_add,R.drawable.bg_ff4050_r100);
                            holder.setGone(R.id.iv_add, false);
                            holder.setText(R.id.tv_add, "选规格");
                            if(bean.result.isEmpty()){
                                holder.setGone(R.id.tv_cart_num, false);
                                holder.setGone(R.id.ll_add, (bean.currGoodsNum > 0 ? false : true));
                                buyWidget.setCurrentNumber(bean.currGoodsNum);
                                buyWidget.setVisibility((bean.currGoodsNum > 0 ? View.VISIBLE : View.GONE));
                            }else{
                                // With a non-empty result list the quantity widget is hidden, and
                                // tv_cart_num's flag follows whether currGoodsNum is above 0.
                                holder.setGone(R.id.ll_add,true);
                                buyWidget.setVisibility(View.GONE);
                                holder.setGone(R.id.tv_cart_num, (bean.currGoodsNum > 0 ? true : false));
                            }

                        }
                        else{
                            holder.setBackgroundRes(R.id.ll_add,R.drawable.bg_ff4050_r100);
                            holder.setGone(R.id.iv_add, true);
                            holder.setText(R.id.tv_add, "加入购物车");
                            // Without specs the quantity widget takes over once the cart already
                            // holds the item: for currGoodsNum 2 it shows 2 and ll_add's flag
                            // turns false; for 0 the widget is hidden and ll_add's flag is true.
                            if(bean.result.isEmpty()){
                                holder.setGone(R.id.tv_cart_num, false);
                                holder.setGone(R.id.ll_add, (bean.currGoodsNum > 0 ? false : true));
                                buyWidget.setCurrentNumber(bean.currGoodsNum);
                                buyWidget.setVisibility((bean.currGoodsNum > 0 ? View.VISIBLE : View.GONE));
                            }else{
                                holder.setGone(R.id.ll_add,true);
                                buyWidget.setVisibility(View.GONE);
                                holder.setGone(R.id.tv_cart_num, (bean.currGoodsNum > 0 ? true : false));
                            }

                        }

                    } else { //不可售
                        holder.setBackgroundRes(R.id.ll_add,R.drawable.bg_bababa_r100);
                        holder.setGone(R.id.iv_add, false);
                        holder.setText(R.id.tv_add, "售罄");
                        holder.setGone(R.id.tv_cart_num, false);
                        buyWidget.setVisibility(View.GONE);
                        holder.setGone(R.id.ll_add, true);
                    }
                }
            }
            Log.e("szfdzfL>>>>>","bean.isXiaJia:"+bean.isXiaJia+"  bean.canSale:"+bean.canSale+"  bean.stockNum:"+bean.stockNum+"  bean.result:"+bean.result);

            // The listener is attached in every state, so it rechecks the same four conditions
            // used above and ignores taps on closed, delisted or sold-out goods.
            holder.setOnClickListener(R.id.ll_add, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!bean.isXiaJia && bean.canSale&&bean.stockNum>0 && bean.storeState) {
                        if (callback != null) {
                            if(!bean.result.isEmpty()){
                                callback.choiceGuiGe(bean);
                            }else {
                                callback.addCard(bean);
                            }
                        }
                    }
                }
            });

            // Reads the widget's current number rather than the listener's arguments: 0 removes
            // the item from the cart, and any other value updates the cart to that count.
            buyWidget.setOnChangeValueListener(new BuyWidget.OnChangeValueListener() {
                @Override
                public void onChangeValue(int value, int result) {
                    if (buyWidget.getNumber() == 0) {
                        if (callback != null) {
                            callback.delCart(bean);
                        }
                    } else {
                        if (callback != null) {
                            callback.updateCart(bean, buyWidget.getNumber());
                        }
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("szfdzfL>>>>>", e.toString());
        }
    }

    /**
     * Reads only the first StoreCalendarVOList entry; when businessState is not 1, or that entry
     * has no time slots, the banner's flag is cleared and the method returns without setting the
     * text.
     */
    public void setReservationData(ShopDetailBean.DataBean beansp) {


        List<ShopDetailBean.DataBean.StoreCalendarVOListBean> bean = beansp.getStoreCalendarVOList();

        List<ShopDetailBean.DataBean.StoreCalendarVOListBean.EffectiveTimeListBean> effectiveTimeList = new ArrayList<>();

        if (bean != null && bean.size() > 0)
            effectiveTimeList = bean.get(0).getEffectiveTimeList();

        int businessState = beansp.getBusinessState();//1:营业

        boolean isOn = businessState == 1 ? true: false;

        long nowTime = beansp.getNowTime();

        boolean currentTimeState = true;
        String next ="";

        if (isOn ) {

            if(effectiveTimeList!=null && !effectiveTimeList.isEmpty()){

                for (ShopDetailBean.DataBean.StoreCalendarVOListBean.EffectiveTimeListBean time_bean : effectiveTimeList) {

                    String beginTime = time_bean.getBeginTime();

                    String endTime = time_bean.getEndTime();

                    // Times are expected as H:M:S with two colons; for "09:30:00" the hour is "09"
                    // and the minute "30". A string with fewer colons makes substring throw, and
                    // this method has no try around it.
                    String beginTimeHour = beginTime.substring(0, beginTime.indexOf(":"));
                    String beginTimeMinute = beginTime.substring(beginTime.indexOf(":") + 1, beginTime.indexOf(":", beginTime.indexOf(":") + 1));

                    String endTimeHour = endTime.substring(0, endTime.indexOf(":"));
                    String endTimeMinute = endTime.substring(endTime.indexOf(":") + 1, endTime.indexOf(":", endTime.indexOf(":") + 1));

                    currentTimeState = TimerHelper.getInstance().isCurrentInTimeScope(nowTime, Integer.parseInt(beginTimeHour), Integer.parseInt(beginTimeMinute), Integer.parseInt(endTimeHour), Integer.parseInt(endTimeMinute));

                    // Stops at the first slot that contains nowTime, leaving currentTimeState
                    // true.
                    if (currentTimeState) {
                        break;
                    }
                }

                if (!currentTimeState) {
                    //不在当前时间范围里
                    currentTimeState = false;

                    // Looks for a later slot today in list order; the first slot accepted by
                    // isNextBusinessTime supplies next as its start without seconds, e.g. "09:30".
                    for (ShopDetailBean.DataBean.StoreCalendarVOListBean.EffectiveTimeListBean time_bean : effectiveTimeList) {

                        String beginTime = time_bean.getBeginTime();

                        String beginTimeHour = beginTime.substring(0, beginTime.indexOf(":"));
                        String beginTimeMinute = beginTime.substring(beginTime.indexOf(":") + 1, beginTime.indexOf(":", beginTime.indexOf(":") + 1));

                        currentTimeState = TimerHelper.getInstance().isNextBusinessTime(nowTime, Integer.parseInt(beginTimeHour), Integer.parseInt(beginTimeMinute));

                        if (currentTimeState) {
                            next = beginTime.substring(0, beginTime.lastIndexOf(":"));
                            break;
                        }

                    }

                    //今天已无营业时段，取明天第一个时段
                    if(!currentTimeState){
                        // When no slot remains today, the first slot in the list is named with the
                        // tomorrow prefix, e.g. "明天09:30".
                        String beginTime = effectiveTimeList.get(0).getBeginTime();
                        next = "明天"+beginTime.substring(0, beginTime.lastIndexOf(":"));
                    }
                }

            }
            else{
                holder.setGone(R.id.support_reservation,false );
                return;
            }
        }
        else{
            holder.setGone(R.id.support_reservation,false );
            return;
        }
        // The flag ends true only when the store is open and neither a current nor a later slot
        // today was found, which is the tomorrow case; in the other cases the text below is still
        // set, with next possibly empty, but the flag is false.
        holder.setGone(R.id.support_reservation,(isOn &&!currentTimeState));

        holder.setText(R.id.tv_support_time, "预定配送，"+next+"后开始配送");
    }

    /**
     * Enlarges the amount after the currency sign to 19sp, up to but excluding the decimal point:
     * for "¥ 12.50" the span covers indices 1 to 4, which are the space and "12". Content without
     * a '.' gives an end index of -1, and setSpan throws.
     */
    private SpannableString getPrice(String content) {
        SpannableString price = new SpannableString(content);
        price.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(19)), content.indexOf("¥ ") + 1, content.indexOf("."), 0);
        return price;
    }


}
