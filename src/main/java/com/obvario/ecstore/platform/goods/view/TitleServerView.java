/*
 * Renders the header of a service-type goods detail page: prices, title, favourite toggle and a
 * type-1012 countdown, plus a validity line, a share-price label and a wrapping list of service
 * tags. The layout is inflated once at construction into a view holder. Each setData call rebinds
 * every view from the given bean, inside a catch that logs any exception and skips the remaining
 * steps. The favourite tap and the countdown end go to the GoodsDetailCallback, which only the
 * three-argument constructor sets.
 */
package com.obvario.ecstore.platform.goods.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.obvario.ecstore.R;
import com.obvario.ecstore.o2ohome.goods.bean.PromotionBean;
import com.obvario.ecstore.platform.goods.adapter.ServiceAdapter;
import com.obvario.ecstore.platform.goods.bean.GoodsDetailBean;
import com.obvario.ecstore.platform.goods.bean.ServiceBean;
import com.obvario.ecstore.platform.goods.helper.GoodsDetailCallback;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.SpanUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

/**
 * 商品头部说明文件
 */
public class TitleServerView extends IGoodItemView {

    private GoodsDetailCallback callback;
    private BaseViewHolderExt holder;
    /**
     * Fixed bean returned by getData; setData never assigns it, so it does not track the bound
     * bean.
     */
    GoodsDetailBean data = new GoodsDetailBean(3);

    private SupportFragment fragment;

    public TitleServerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleServerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TitleServerView(Context context, SupportFragment fragment, GoodsDetailCallback callback) {
        super(context);
        this.fragment = fragment;
        this.callback = callback;
        init(context);
    }

    private void init(Context context) {
        // A null root means the layout root's own layout_* attributes are not applied when it is
        // added below.
        View inflate = LayoutInflater.from(context).inflate(R.layout.goods_title_server, null);
        this.holder = new BaseViewHolderExt(inflate);
        addView(inflate);
    }

    @Override
    public GoodsDetailBean getData() {
        return data;
    }

    @Override
    public void setData(GoodsDetailBean bean) {
        Log.e("szfdzf-----", "price:" + bean.price);
        try {
            // Defaults to the started styling, so goods without a type-1012 promotion still get
            // the red colours and label, while hasMiaosha stays false.
            boolean isXingshimiaosha = true;
            boolean hasMiaosha = false;
            long countdownTime = 0;
            long currTime = System.currentTimeMillis();
            // No break: with several type-1012 promotions the last one decides the state, the
            // validity-line flag and the countdown.
            for (PromotionBean object:bean.promotionIcons) {
                if (object.promotionType == 1012){
                    if (currTime>=object.startTime){
                        isXingshimiaosha = true;
                        holder.setGone(R.id.tv_youxiaoqi, false);
                        // currTime >= startTime here, so this is endTime - currTime. For example,
                        // start 1000, end 5000 and now 2000 give 3000 ms.
                        countdownTime = object.endTime-Math.max(object.startTime,currTime);
                    }else {
                        isXingshimiaosha = false;
                        holder.setGone(R.id.tv_youxiaoqi, true);
                        // Only the flag set here survives, because the validity text is
                        // overwritten further down.
                        holder.setText(R.id.tv_youxiaoqi, DateUtil.getTime(object.startTime,2,true)+"开抢");
                        // Time until the start, e.g. start 10000 and now 4000 give 6000 ms.
                        countdownTime = object.startTime-currTime;
                    }
                    // Written back into the caller's bean; the timer below starts from this field.
                    bean.countdownTime = countdownTime;
                    hasMiaosha = true;
                }
            }


            //若现在时间小于开始时间，则距离活动开始，若大于开始时间小于结束时间，则距离活动结束
            if (!isXingshimiaosha){
                holder.setBackgroundRes(R.id.rl_count_down,R.mipmap.bg_action_nostart);
                holder.setTextColor(R.id.tv_price1,Color.parseColor("#FF9140"));
                holder.setTextColor(R.id.tv_origin_price1,Color.parseColor("#FF9140"));
                holder.setText(R.id.tv_promotion_status,"距秒杀开始");
            }else {
                holder.setBackgroundRes(R.id.rl_count_down,R.mipmap.bg_miaosha);
                holder.setTextColor(R.id.tv_price1,Color.parseColor("#ff4050"));
                holder.setTextColor(R.id.tv_origin_price1,Color.parseColor("#ff4050"));
                holder.setText(R.id.tv_promotion_status,"秒杀倒计时");
            }

            holder.setText(R.id.tv_price1, getPrice("¥ " + StringUtil.getPrice(bean.price)));
            holder.setText(R.id.tv_origin_price1, "¥ " + StringUtil.getPrice(bean.originPrice));
            TextView tvPriceOri1 = (TextView) holder.getView(R.id.tv_origin_price1);
            // setFlags replaces the whole flag set of the paint with strike-through instead of
            // adding to it.
            tvPriceOri1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.setGone(R.id.tv_origin_price1,(bean.price<bean.originPrice));
            // The countdown block's flag is exactly hasMiaosha.
            holder.setGone(R.id.rl_count_down,hasMiaosha);

            if (hasMiaosha){
                TimerWidget timerWidget = holder.getView(R.id.ly_active_timer);
                // Restarted with freshly computed time on every bind.
                timerWidget.start(bean.countdownTime);
                timerWidget.dynamicShow(new TimerWidget.DynamicConfig.Builder()
                        .setShowDay(true)
                        .setShowHour(true)
                        .setShowSecond(true)
                        .setShowMinute(true)
                        .setDayTextColor(isXingshimiaosha?Color.parseColor("#FF4050"):Color.parseColor("#FF9140"))
                        .setTimeTextColor(isXingshimiaosha?Color.parseColor("#FF4050"):Color.parseColor("#FF9140"))
                        .build());

                // On countdown end, only a page refresh is requested through the callback; nothing
                // here recomputes the state.
                timerWidget.setOnCountdownEndListener(timer -> {
                    Timber.i("活动结束了");
                    if (callback != null){
                        callback.refreshPage();
                    }
                });
            }

            // A non-empty icon text gives the badge-styled title via SpanUtils; otherwise the
            // plain title is set.
            if (bean.typeOfOperation != null && !TextUtils.isEmpty(bean.typeOfOperation.getIconText())) {
                SpanUtils.setGoodsName1(getContext(),(TextView)holder.getView(R.id.tv_title),
                        bean.typeOfOperation.getIconText(),
                        bean.typeOfOperation.getBgColor(),
                        bean.typeOfOperation.getFontColor(),
                        bean.goodsTitle);
            }else {
                holder.setText(R.id.tv_title, bean.goodsTitle);
            }

            // This runs after the loop, so it replaces the start-time text set there for
            // not-yet-started goods. Only the visibility chosen in the loop is kept.
            holder.setText(R.id.tv_youxiaoqi, bean.youxiaoqi);

            holder.setText(R.id.tv_sale_count, bean.saleNum);
            holder.setGone(R.id.tv_action, bean.isPoint);
            holder.setText(R.id.tv_price, getPrice("¥ " + StringUtil.getPrice(bean.price)));
            // The main row strikes through marketPrice, while the countdown block above uses
            // originPrice. Each visibility check compares against its own field, e.g. price 80
            // with marketPrice 100 passes true.
            holder.setText(R.id.tv_origin_price, "¥ " + StringUtil.getPrice(bean.marketPrice));
            TextView tvPriceOri = (TextView) holder.getView(R.id.tv_origin_price);
            tvPriceOri.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.setGone(R.id.tv_origin_price,(bean.price<bean.marketPrice));
            // The icon and label follow the bean's isFav. The tap below does not toggle them
            // locally; it only hands the bean to the callback.
            holder.setImageResource(R.id.iv_fav, bean.isFav ? R.mipmap.ic_is_fav : R.mipmap.ic_no_fav);
            holder.setText(R.id.tv_fav, bean.isFav ? "已收藏" : "收藏");
            holder.setText(R.id.tv_share, bean.sharePrice);
            // The flag is true only for non-empty share text; null and "" both count as empty.
            holder.setVisible(R.id.tv_share, !TextUtils.isEmpty(bean.sharePrice));
            // Each bind replaces the previous listener, which captures this call's bean.
            holder.setOnClickListener(R.id.ll_fav, new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (callback != null){
                        callback.fav(bean);
                    }
                }
            });
            List<ServiceBean> serviceBeans = bean.serviceBeans;
            // Null and empty lists both pass false. Otherwise a new adapter and a row-direction
            // wrapping flexbox manager are attached on every bind, so the tags flow onto further
            // lines as needed.
            if (serviceBeans != null && !serviceBeans.isEmpty()){
                RecyclerView recyclerView = holder.getView(R.id.tv_promise_list);
                ServiceAdapter serviceAdapter = new ServiceAdapter(serviceBeans);
                FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(holder.itemView.getContext(), FlexDirection.ROW, FlexWrap.WRAP);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(serviceAdapter);
                holder.setGone(R.id.tv_promise_list,true);
            }else {
                holder.setGone(R.id.tv_promise_list,false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("szfzf--------",e.toString());
        }

    }
    private SpannableString getPrice(String string) {
        SpannableString ss = new SpannableString(string);
        // The text starts with "¥ ", so the span runs from index 1 to just before the first '.'.
        // "¥ 9.90" gets " 9" at 19sp, and the span relies on the formatted price containing a '.'.
        ss.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(19f)), string.indexOf("¥ ") + 1, string.indexOf("."), 0);
        return ss;
    }
}
