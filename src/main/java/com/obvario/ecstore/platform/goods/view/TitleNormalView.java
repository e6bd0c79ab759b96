/*
 * Renders the header of a goods detail page: the title, description, sales count, prices and a
 * favourite toggle, plus a countdown block when the goods carry a promotion of type 1012. The
 * layout is inflated once at construction and wrapped in a view holder. Each setData call then
 * rewrites every bound view from the given bean. The countdown end and the favourite tap are both
 * forwarded to the GoodsDetailCallback, which only the three-argument constructor sets. The two
 * XML constructors leave it null, so those events are dropped.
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

import com.obvario.ecstore.R;
import com.obvario.ecstore.o2ohome.goods.bean.PromotionBean;
import com.obvario.ecstore.platform.goods.bean.GoodsDetailBean;
import com.obvario.ecstore.platform.goods.helper.GoodsDetailCallback;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.SpanUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

/**
 * 商品头部说明文件
 */
public class TitleNormalView extends IGoodItemView {
    private GoodsDetailCallback callback;
    private BaseViewHolderExt holder;
    /**
     * Fixed bean returned by getData. setData reads its argument and never assigns this field, so
     * getData does not reflect the last bound bean.
     */
    GoodsDetailBean data = new GoodsDetailBean(2);

    private SupportFragment fragment;

    public TitleNormalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleNormalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TitleNormalView(Context context, SupportFragment fragment, GoodsDetailCallback callback) {
        super(context);
        this.fragment = fragment;
        this.callback = callback;
        init(context);
    }

    private void init(Context context) {
        // Inflating with a null root means the layout root's own layout_* attributes are not
        // applied when it is added below.
        View inflate = LayoutInflater.from(context)
                .inflate(R.layout.goods_title_normal, null);
        this.holder = new BaseViewHolderExt(inflate);
        addView(inflate);
    }

    @Override
    public GoodsDetailBean getData() {
        return data;
    }

    @Override
    public void setData(GoodsDetailBean bean) {
        Log.e("szfzf", "setPrice+++++" + bean.price + "  originalPrice:" + bean.originPrice);

        // Defaults to the started styling. Goods without a type-1012 promotion still get the red
        // colours and countdown label, while hasMiaosha stays false for the block's flag.
        boolean isXingshimiaosha = true;
        boolean hasMiaosha = false;
        long countdownTime = 0;
        long currTime = System.currentTimeMillis();
        // There is no break, so with several type-1012 promotions the last one in the list decides
        // the state and the countdown.
        for (PromotionBean object : bean.promotionIcons) {
            //判断秒杀，已开始则倒计时到秒杀结束，未开始则倒计时到秒杀开始
            if (object.promotionType == 1012) {
                if (currTime >= object.startTime) {
                    isXingshimiaosha = true;
                    // Here currTime >= startTime, so the max is currTime and the result is the
                    // time left until endTime. For example, start 1000, end 5000 and now 2000 give
                    // 3000 ms. An endTime already passed gives a negative value.
                    countdownTime = object.endTime - Math.max(object.startTime, currTime);
                } else {
                    isXingshimiaosha = false;
                    // Time until the start, e.g. start 10000 and now 4000 give 6000 ms.
                    countdownTime = object.startTime - currTime;
                }
                // Written back into the caller's bean; that field is what the timer is started
                // with below.
                bean.countdownTime = countdownTime;
                hasMiaosha = true;
            }
        }
        //若现在时间小于开始时间，则距离活动开始，若大于开始时间小于结束时间，则距离活动结束
        if (!isXingshimiaosha) {
            holder.setBackgroundRes(R.id.rl_count_down, R.mipmap.bg_action_nostart);
            holder.setTextColor(R.id.tv_price1, Color.parseColor("#FF9140"));
            holder.setTextColor(R.id.tv_origin_price1, Color.parseColor("#FF9140"));
            holder.setText(R.id.tv_promotion_status, "距秒杀开始");
        } else {
            holder.setBackgroundRes(R.id.rl_count_down, R.mipmap.bg_miaosha);
            holder.setTextColor(R.id.tv_price1, Color.parseColor("#ff4050"));
            holder.setTextColor(R.id.tv_origin_price1, Color.parseColor("#ff4050"));
            holder.setText(R.id.tv_promotion_status, "秒杀倒计时");
        }

        holder.setText(R.id.tv_price1, getPrice("¥ " + StringUtil.getPrice(bean.price)));
        holder.setText(R.id.tv_origin_price1, "¥ " + StringUtil.getPrice(bean.originPrice));
        TextView tvPriceOri1 = (TextView) holder.getView(R.id.tv_origin_price1);
        // setFlags replaces the paint's whole flag set with strike-through rather than adding it
        // to the existing flags.
        tvPriceOri1.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // True only when the current price is below the original, e.g. 80 against 100; equal
        // prices pass false.
        holder.setGone(R.id.tv_origin_price1, (bean.price < bean.originPrice));
        holder.setGone(R.id.rl_count_down, hasMiaosha);

        if (hasMiaosha) {
            TimerWidget timerWidget = holder.getView(R.id.ly_active_timer);
            // Started on every bind with freshly computed time, so a rebind restarts the countdown
            // from the current moment.
            timerWidget.start(bean.countdownTime);
            timerWidget.dynamicShow(new TimerWidget.DynamicConfig.Builder()
                    .setShowDay(true)
                    .setShowHour(true)
                    .setShowSecond(true)
                    .setShowMinute(true)
                    .setDayTextColor(isXingshimiaosha ? Color.parseColor("#FF4050") : Color.parseColor("#FF9140"))
                    .setTimeTextColor(isXingshimiaosha ? Color.parseColor("#FF4050") : Color.parseColor("#FF9140"))
                    .build());

            // When the countdown ends, only a page refresh is requested through the callback; the
            // view does not recompute its own state.
            timerWidget.setOnCountdownEndListener(timer -> {
                Timber.i("活动结束了");
                if (callback != null) {
                    callback.refreshPage();
                }
            });
        }

        // A non-empty icon text switches the title to SpanUtils' styled form with the badge text
        // and colours; otherwise the plain title is set.
        if (bean.typeOfOperation != null && !TextUtils.isEmpty(bean.typeOfOperation.getIconText())) {
            SpanUtils.setGoodsName1(getContext(), (TextView) holder.getView(R.id.tv_title),
                    bean.typeOfOperation.getIconText(),
                    bean.typeOfOperation.getBgColor(),
                    bean.typeOfOperation.getFontColor(),
                    bean.goodsTitle);
        } else {
            holder.setText(R.id.tv_title, bean.goodsTitle);
        }
        holder.setGone(R.id.tv_lable, false);

        holder.setText(R.id.tv_desc, bean.goodsDesc);

        holder.setText(R.id.tv_sale_count, bean.saleNum);
        holder.setGone(R.id.tv_action, bean.isPoint);
        holder.setText(R.id.tv_price, getPrice("¥ " + StringUtil.getPrice(bean.price)));
        holder.setText(R.id.tv_origin_price, "¥ " + StringUtil.getPrice(bean.originPrice));
        TextView tvPriceOri = (TextView) holder.getView(R.id.tv_origin_price);
        tvPriceOri.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setGone(R.id.tv_origin_price, (bean.price < bean.originPrice));
        // Icon and label follow isFav as given by the bean. The tap below does not toggle them
        // locally.
        holder.setImageResource(R.id.iv_fav, bean.isFav ? R.mipmap.ic_is_fav : R.mipmap.ic_no_fav);
        holder.setText(R.id.tv_fav, bean.isFav ? "已收藏" : "收藏");
        // Each bind replaces the previous listener, which captures this call's bean.
        holder.setOnClickListener(R.id.ll_fav, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.fav(bean);
                }
            }
        });

    }

    private SpannableString getPrice(String string) {
        SpannableString ss = new SpannableString(string);
        // The text always starts with "¥ ", so the span starts at index 1 and ends before the
        // first '.'. For "¥ 12.50" it sizes " 12" at 19sp and leaves the symbol and decimals at
        // the layout size. It relies on the formatted price containing a '.'.
        ss.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(19f)), string.indexOf("¥ ") + 1, string.indexOf("."), 0);
        return ss;
    }
}
