/*
 * Renders the title block of a goods detail page for a group-buy promotion. One layout is inflated
 * into a view holder, and setData fills it from a GoodsDetailBean. setData scans the promotion
 * list for type-2900 entries to decide whether the group period has started, which picks the
 * colours, background, status label and countdown length. It then fills the title, prices,
 * favourite and share views and wires the click handlers. Fav, share and end-of-countdown refresh
 * go through the callback, while the promotion row starts a PeriodAllGoodsFragment through the
 * host fragment.
 */
package com.obvario.ecstore.platform.goods.view;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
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
import com.obvario.ecstore.group.fragment.PeriodAllGoodsFragment;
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

public class TitleLianShenView extends IGoodItemView {
    /**
     * Host and callback are set only by the three-argument constructor; the two XML constructors
     * leave both null, and every use of callback below is null-checked.
     */
    private SupportFragment fragment;
    private GoodsDetailCallback callback;
    public TitleLianShenView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public TitleLianShenView(Context context, AttributeSet attr, int def) {
        super(context, attr, def);
        init(context);
    }

    public TitleLianShenView(Context context, SupportFragment fragment, GoodsDetailCallback callback) {
        super(context);
        this.fragment = fragment;
        this.callback = callback;
        init(context);
    }

    /**
     * Every constructor calls this, so holder is set before setData can run; the layout is
     * inflated without a parent and then added to this view.
     */
    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.goods_title_liansheng, null);
        holder = new BaseViewHolderExt(view);
        addView(view);
    }

    /**
     * Built here with the argument 4; setData fills views from the bean it is given and never
     * replaces this field, so getData returns this bean rather than the one last bound.
     */
    GoodsDetailBean data = new GoodsDetailBean(4);

    public GoodsDetailBean getData() {
        return data;
    }

    private BaseViewHolderExt holder;

    /**
     * A null bean.promotionIcons skips the loop, as if the list had no match.
     * Every type-2900 entry overwrites the previous one, so the last match sets promotionId,
     * the texts and the countdown. With no match, isStart stays true, promotionId stays "" and
     * bean.countdownTime keeps whatever it held.
     */
    public void setData(GoodsDetailBean bean) {
        long now = System.currentTimeMillis();
        boolean isStart = true;
        String promotionId = "";
        if (bean.promotionIcons != null) for (PromotionBean promotionIcon : bean.promotionIcons) {
            Log.e("szfdzf", "promotionIcon:" + promotionIcon.promotionType);
            if (promotionIcon.promotionType == 2900) {
                promotionId = promotionIcon.promotionId;
                // Each match first passes false for the service list, and only the groupType 2
                // branch with a non-empty serviceBeans list passes true.
                holder.setGone(R.id.tv_promise_list, false);
                if (promotionIcon.groupType == 0) {
                    holder.setGone(R.id.tv_desc, true);

                    Log.e("szfdzf", "startDeliveryOrPickUpTime:" + bean.startDeliveryOrPickUpTime + "   " + bean.endDeliveryOrPickUpTime);
                    // The bean's own delivery or pick-up window is used only when both ends are
                    // positive; if either is 0 or below, the promotion's startTime and endTime
                    // fill the range instead.
                    if (bean.startDeliveryOrPickUpTime > 0 && bean.endDeliveryOrPickUpTime > 0) {
                        holder.setText(R.id.tv_youxiaoqi, "提货时间：" + DateUtil.getTime(bean.startDeliveryOrPickUpTime, 19, true) +
                                "-" + DateUtil.getTime(bean.endDeliveryOrPickUpTime, 19, true));
                    } else {
                        holder.setText(R.id.tv_youxiaoqi, "提货时间：" + DateUtil.getTime(promotionIcon.startTime, 19, true) +
                                "-" + DateUtil.getTime(promotionIcon.endTime, 19, true));
                    }

                } else if (promotionIcon.groupType == 1) {
                    holder.setGone(R.id.tv_desc, true);
                    if (bean.startDeliveryOrPickUpTime > 0 && bean.endDeliveryOrPickUpTime > 0) {
                        holder.setText(R.id.tv_youxiaoqi, "发货时间：" + DateUtil.getTime(bean.startDeliveryOrPickUpTime, 10, true) +
                                "-" + DateUtil.getTime(bean.endDeliveryOrPickUpTime, 10, true));
                    } else {
                        holder.setText(R.id.tv_youxiaoqi, "发货时间：" + DateUtil.getTime(promotionIcon.startTime, 10, true) +
                                "-" + DateUtil.getTime(promotionIcon.endTime, 10, true));
                    }
                } else if (promotionIcon.groupType == 2) {
                    // Group 2, like any other groupType in the final else, sets bean.youxiaoqi as
                    // is instead of a computed time range.
                    holder.setGone(R.id.tv_desc, false);
                    holder.setText(R.id.tv_youxiaoqi, bean.youxiaoqi);

                    List<ServiceBean> list = bean.serviceBeans;
                    if (list != null && !list.isEmpty()) {


                        RecyclerView tv_promise_list = holder.getView(R.id.tv_promise_list);
                        ServiceAdapter adapter = new ServiceAdapter(list);

                        // Row direction with wrapping lets the service items flow onto further
                        // lines; a new adapter and layout manager are attached on every matching
                        // setData call.
                        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(holder.itemView.getContext(), FlexDirection.ROW, FlexWrap.WRAP);
                        tv_promise_list.setLayoutManager(layoutManager);
                        tv_promise_list.setAdapter(adapter);
                        holder.setGone(R.id.tv_promise_list, true);


                    }


                } else {
                    holder.setGone(R.id.tv_desc, false);
                    holder.setText(R.id.tv_youxiaoqi, bean.youxiaoqi);
                }

                Log.e("szfdzf", "promotionIcon.startTime:" + promotionIcon.startTime + "  promotionIcon.endTime:" + promotionIcon.endTime);
                // Once now >= startTime, Math.max always picks now, so the countdown is the time
                // left to the end: start 1000, end 5000, now 3000 gives 2000. Before the start it
                // counts to the start instead: now 400 gives 600.
                if (now >= promotionIcon.startTime) {
                    isStart = true;
                    bean.countdownTime = promotionIcon.endTime - Math.max(promotionIcon.startTime, now);
                } else {
                    isStart = false;
                    bean.countdownTime = promotionIcon.startTime - now;
                }
            }
        }


        // The started state uses the red palette and the not-started state the orange one; the
        // same two colours feed the timer digits below.
        if (isStart) {
            holder.setBackgroundRes(R.id.rl_count_down, R.mipmap.bg_miaosha);
            holder.setTextColor(R.id.tv_price, Color.parseColor("#ff4050"));
            holder.setTextColor(R.id.tv_origin_price, Color.parseColor("#ff4050"));
            holder.setText(R.id.tv_promotion_status, "团期倒计时");
        } else {
            holder.setBackgroundRes(R.id.rl_count_down, R.mipmap.bg_action_nostart);
            holder.setTextColor(R.id.tv_price, Color.parseColor("#FF9140"));
            holder.setTextColor(R.id.tv_origin_price, Color.parseColor("#FF9140"));
            holder.setText(R.id.tv_promotion_status, "团期未开始");
        }
        Log.e("szfdzf", "bean.countdownTime:" + bean.countdownTime);
        // A non-empty icon text on typeOfOperation hands that text, its background and font
        // colours and the title to SpanUtils.setGoodsName1; otherwise the plain title is set.
        if (bean.typeOfOperation != null && !TextUtils.isEmpty(bean.typeOfOperation.getIconText())) {
            TextView tv_title = holder.getView(R.id.tv_title);
            SpanUtils.setGoodsName1(getContext(), tv_title, bean.typeOfOperation.getIconText(), bean.typeOfOperation.getBgColor(), bean.typeOfOperation.getFontColor(),bean.goodsTitle);
        } else {
            holder.setText(R.id.tv_title, bean.goodsTitle);
        }
        holder.setText(R.id.tv_desc, bean.goodsDesc);
        holder.setText(R.id.tv_sale_count, bean.saleNum);
        holder.setGone(R.id.tv_action, bean.isPoint);
        // getPrice enlarges only the whole-number part of the amount; see the example there.
        holder.setText(R.id.tv_price, getPrice("团购价：¥ " + StringUtil.getPrice(bean.price)));
        SpannableString priceSpan = new SpannableString("零售价：¥ " + StringUtil.getPrice(bean.originPrice));
        // Start index 4 skips the four-character label '零售价：', so only '¥' and the amount are
        // struck through.
        priceSpan.setSpan(new StrikethroughSpan(), 4, priceSpan.length(), 0);
        holder.setText(R.id.tv_origin_price, priceSpan);
        // The boolean passed here is true only when the group price is below the retail price.
        holder.setGone(R.id.tv_origin_price, bean.price < bean.originPrice);

        holder.setImageResource(R.id.iv_fav, bean.isFav ? R.mipmap.ic_is_fav : R.mipmap.ic_no_fav);
        holder.setText(R.id.tv_fav, bean.isFav ? "已收藏" : "收藏");

        // Falls back to the fixed share label when sharePrice is null or empty.
        holder.setText(R.id.tv_share, !TextUtils.isEmpty(bean.sharePrice) ? bean.sharePrice : "分享好友");
        Log.e("szfdzf", "bean.sharePrice:" + bean.sharePrice);

        TimerWidget tw_time = holder.getView(R.id.ly_active_timer);
        // The timer starts from bean.countdownTime, which the loop above set or, with no type-2900
        // match, left as it was.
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
        // Each interval writes the remaining time back into the bean, so a later setData on the
        // same bean without a matching promotion resumes from the last remaining time.
        tw_time.setOnCountdownIntervalListener(bean.countdownTime, new TimerWidget.OnCountdownIntervalListener() {
            @Override
            public void onInterval(TimerWidget view, long remainTime) {
                Log.e("szfdzf", "remainTime:" + remainTime);
                bean.countdownTime = remainTime;
            }
        });
        // Ending the countdown only triggers callback.refreshPage; without a callback nothing else
        // happens.
        tw_time.setOnCountdownEndListener((tw) -> {
            Timber.i("活动结束了");
            if (callback != null) {
                callback.refreshPage();
            }
        });

        //更多
        if (bean.promotionIcons != null && bean.promotionIcons.size() > 0) {

            holder.setGone(R.id.ll_action, true);
            // The row names the first promotion in the list whatever its type, while the click
            // below uses the id of the last type-2900 match; a null first entry passes false for
            // the row instead.
            PromotionBean promotionBean = bean.promotionIcons.get(0);
            if (promotionBean != null) {
                holder.setText(R.id.tv_action_name, promotionBean.promotionName);
            } else {
                holder.setGone(R.id.ll_action, false);
            }
        } else {
            holder.setGone(R.id.ll_action, false);
        }


        // The anonymous listener can capture only effectively final locals, and promotionId and
        // isStart are reassigned in the loop, so their final values are copied here; with no match
        // the fragment receives an empty id and 1.
        String finalPromotionId = promotionId;
        boolean finalIsStart = isStart;
        holder.setOnClickListener(R.id.ll_action, new OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.start(PeriodAllGoodsFragment.newInstance(finalPromotionId, finalIsStart ? 1 : 0));
            }
        });

        holder.setOnClickListener(R.id.ll_fav, new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    // The whole bean goes to the callback; the favourite icon and text change only
                    // when setData runs again.
                    callback.fav(bean);
                }
            }
        });

        holder.setOnClickListener(R.id.ll_share, new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.share();
                }
            }
        });
    }

    private SpannableString getPrice(String price) {
        SpannableString spannableString = new SpannableString(price);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ScreenUtil.sp2px(19));
        // The span starts one past '¥' and ends at the first '.': in '团购价：¥ 12.50', '¥ ' is at 4
        // and '.' at 8, so indices 5 to 8, ' 12', get 19sp while the label and decimals keep the
        // layout size.
        spannableString.setSpan(absoluteSizeSpan, price.indexOf("¥ ") + 1, price.indexOf("."), 0);
        return spannableString;
    }
}
