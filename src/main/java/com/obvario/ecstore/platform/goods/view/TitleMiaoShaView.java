/*
 * Renders the title block of a goods detail page for a flash sale: one layout is inflated into a
 * view holder, and setData fills it from a GoodsDetailBean. Type-1012 entries in the promotion
 * list decide whether the sale has started, which sets the palette, status label, start-time line
 * and countdown length. The timer then runs from bean.countdownTime and asks the callback to
 * refresh the page when it ends.
 */
package com.obvario.ecstore.platform.goods.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.o2ohome.goods.bean.PromotionBean;
import com.obvario.ecstore.platform.goods.bean.GoodsDetailBean;
import com.obvario.ecstore.platform.goods.helper.GoodsDetailCallback;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

public class TitleMiaoShaView extends IGoodItemView {
    private SupportFragment fragment;
    private GoodsDetailCallback callback;

    public TitleMiaoShaView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public TitleMiaoShaView(Context context, AttributeSet attr, int def) {
        super(context, attr, def);
        init(context);
    }

    /**
     * Only this constructor sets fragment and callback; callback is null-checked where it is used.
     */
    public TitleMiaoShaView(Context context, SupportFragment fragment,GoodsDetailCallback callback) {
        super(context);
        this.fragment = fragment;
        this.callback = callback;
        init(context);
    }


    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.goods_title_miaosha, null);
        holder = new BaseViewHolderExt(view);
        addView(view);
    }

    /**
     * Built with the argument 5 and never replaced by setData, so getData returns this bean rather
     * than the one last bound.
     */
    GoodsDetailBean data = new GoodsDetailBean(5);

    public GoodsDetailBean getData() {
        return data;
    }

    private BaseViewHolderExt holder;

    public void setData(GoodsDetailBean bean) {
        long now = System.currentTimeMillis();
        boolean isStart = true;
        // Every type-1012 entry overwrites the state, so the last match decides; with none,
        // isStart stays true and bean.countdownTime keeps its earlier value.
        for (PromotionBean promotionIcon : bean.promotionIcons) {
            if (promotionIcon.promotionType == 1012) {
                if (now >= promotionIcon.startTime) {
                    isStart = true;
                    holder.setGone(R.id.tv_youxiaoqi, false);
                } else {
                    isStart = false;
                    holder.setGone(R.id.tv_youxiaoqi, true);
                    holder.setText(R.id.tv_youxiaoqi, DateUtil.getTime(promotionIcon.startTime, 2,true) + "开抢");
                }
                // Started: end minus now, since max picks now once now >= startTime; start 1000,
                // end 5000, now 3000 gives 2000. Not started: time to the start, so now 400 gives
                // 600.
                bean.countdownTime = (isStart ? promotionIcon.endTime - Math.max(promotionIcon.startTime, now) : promotionIcon.startTime - now);
            }
        }

        if (isStart) {
            holder.setBackgroundRes(R.id.rl_count_down, R.mipmap.bg_miaosha);
            holder.setTextColor(R.id.tv_price, Color.parseColor("#ff4050"));
            holder.setTextColor(R.id.tv_origin_price, Color.parseColor("#ff4050"));
            holder.setText(R.id.tv_promotion_status, "秒杀倒计时");
        } else {
            holder.setBackgroundRes(R.id.rl_count_down, R.mipmap.bg_action_nostart);
            holder.setTextColor(R.id.tv_price, Color.parseColor("#FF9140"));
            holder.setTextColor(R.id.tv_origin_price, Color.parseColor("#FF9140"));
            holder.setText(R.id.tv_promotion_status, "距秒杀开始");
        }
        holder.setText(R.id.tv_title, bean.goodsTitle);
        holder.setText(R.id.tv_desc, bean.goodsDesc);
        holder.setGone(R.id.tv_action, bean.isPoint);
        holder.setText(R.id.tv_sale_count, bean.saleNum);
        // With no label in front, '¥ 12.50' has '¥ ' at 0 and '.' at 4, so getPrice enlarges
        // indices 1 to 4, ' 12'.
        holder.setText(R.id.tv_price, getPrice("¥ " + StringUtil.getPrice(bean.price)));
        holder.setText(R.id.tv_origin_price, "¥ " + StringUtil.getPrice(bean.originPrice));
        holder.setText(R.id.tv_share, bean.sharePrice);
        TextView tv_origin_price = holder.getView(R.id.tv_origin_price);
        // The paint flag strikes through the whole text, currency sign included, unlike the span
        // used in the group-buy view.
        tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setGone(R.id.tv_origin_price, bean.price < bean.originPrice);
        // The share text is set even when empty; the visible flag then follows whether sharePrice
        // is non-empty.
        holder.setVisible(R.id.tv_share, !TextUtils.isEmpty(bean.sharePrice));

        TimerWidget tw_time = holder.getView(R.id.ly_active_timer);
        // No interval listener is attached here, so bean.countdownTime keeps the value computed
        // above while the timer runs.
        tw_time.start(bean.countdownTime);
        tw_time.dynamicShow(new TimerWidget.DynamicConfig
                .Builder()
                .setShowDay(true)
                .setShowHour(true)
                .setShowSecond(true)
                .setShowMinute(true)
                .setDayTextColor(isStart? Color.parseColor("#FF4050"):Color.parseColor("#FF9140"))
                .setTimeTextColor(isStart? Color.parseColor("#FF4050"):Color.parseColor("#FF9140"))
                .build());
        tw_time.setOnCountdownEndListener((tw) -> {
            Timber.i("活动结束了");
            if (callback != null){
                callback.refreshPage();
            }
        });


    }

    private SpannableString getPrice(String price) {
        SpannableString spannableString = new SpannableString(price);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ScreenUtil.sp2px(19));
        // Same span rule as the group-buy title: from one past '¥' up to the first '.', at 19sp.
        spannableString.setSpan(absoluteSizeSpan, price.indexOf("¥ ") + 1, price.indexOf("."), 0);
        return spannableString;
    }
}
