/*
 * Renders the title block of a goods detail page for the standard layout, including a flash-sale
 * countdown strip and a favourite toggle. setData first scans the promotion icons for type 1012,
 * derives a countdown length and a started or not-yet-started style, and starts the TimerWidget;
 * when the timer ends it calls refreshPage on the callback. It then fills the title, description,
 * sales count, prices and favourite state outside that try, so those views are bound even when the
 * promotion part fails. Only the callback-taking constructor sets callback, and while it is null,
 * taps and countdown ends do nothing.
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

public class TitleGlobalView extends IGoodItemView {

    private BaseViewHolderExt holder;
    private GoodsDetailCallback callback;
    /**
     * Built with 2 and returned by getData; setData does not replace it.
     */
    GoodsDetailBean data = new GoodsDetailBean(2);
    private SupportFragment fragment;


    public TitleGlobalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public TitleGlobalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleGlobalView(Context context, SupportFragment fragment, GoodsDetailCallback callback) {
        super(context);
        this.fragment = fragment;
        this.callback = callback;
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.goods_title_normal, null);
        holder = new BaseViewHolderExt(view);
        this.addView(view);
    }

    @Override
    public GoodsDetailBean getData() {
        return data;
    }

    @Override
    public void setData(final GoodsDetailBean bean) {

        // Everything about the flash sale sits in this try; a null promotionIcons or a failing
        // view lookup stops it at that point and prints the trace, and the title and price binding
        // after the catch still runs.
        try {
            Log.e("szfdzf","setAction  bean.promotionIcons:"+bean.promotionIcons);
            //获取当前时间
            long currentTime = System.currentTimeMillis();
            //秒杀是否已开始
            boolean isStarted =true;
            //是否有秒杀活动
            boolean isSeckill =false;
            // Every promotion of type 1012 overwrites the countdown and the state, so when there
            // are several, the last one in the list wins.
            for (PromotionBean promotionBean : bean.promotionIcons){
                Log.e("szfdzf","setAction  bean.promotionIcons111:"+promotionBean);
                if (promotionBean.promotionType == 1012){//秒杀
                    Log.e("szfdzf","setAction  bean.promotionIcons2222:"+promotionBean);
                    //我们需要判断当前时间属于什么状态，秒杀中，还是距离秒杀开始
                    if (currentTime >= promotionBean.startTime){
                        //秒杀中
                        bean.countdownTime = promotionBean.endTime - Math.max(promotionBean.startTime,currentTime);
                        // Once the sale has started, the countdown runs to endTime: start 1000,
                        // now 3000 and end 5000 give 5000 - max(1000, 3000) = 2000.
                        isStarted =true;
                    }else{
                        //距离秒杀开始
                        bean.countdownTime = promotionBean.startTime - currentTime;
                        // Before the start, the countdown runs to startTime instead: now 3000 and
                        // start 5000 give 2000.
                        isStarted =false;
                    }
                    isSeckill =true;
                }
            }
            // isStarted keeps its initial true when no type 1012 promotion exists, so the started
            // colours are applied even though the strip's flag is then false.
            if (isStarted){
                //秒杀中显示秒杀ui
                holder.setBackgroundRes(R.id.rl_count_down,R.mipmap.bg_miaosha);
                holder.setTextColor(R.id.tv_price1,Color.parseColor("#ff4050"));
                holder.setTextColor(R.id.tv_origin_price1,Color.parseColor("#ff4050"));
                holder.setText(R.id.tv_promotion_status,"秒杀倒计时");
            }else {
                //秒杀未开始显示预告ui
                holder.setBackgroundRes(R.id.rl_count_down,R.mipmap.bg_action_nostart);
                holder.setTextColor(R.id.tv_price1,Color.parseColor("#FF9140"));
                holder.setTextColor(R.id.tv_origin_price1,Color.parseColor("#FF9140"));
                holder.setText(R.id.tv_promotion_status,"距秒杀开始");
            }
            // The strip repeats the price pair in its own views, tv_price1 and tv_origin_price1,
            // coloured above to match the sale state.
            holder.setText(R.id.tv_price1, getPrice("¥ "+ StringUtil.getPrice(bean.price)));
            holder.setText(R.id.tv_origin_price1, "¥ "+StringUtil.getPrice(bean.originPrice));
            ((TextView) holder.getView(R.id.tv_origin_price1)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.setGone(R.id.tv_origin_price1, bean.price < bean.originPrice);

            holder.setGone(R.id.rl_count_down, isSeckill);
            if (isSeckill) {
                TimerWidget timerWidget = (TimerWidget) holder.getView(R.id.ly_active_timer);
                // Each setData call passes the freshly computed length to start and replaces the
                // display config and end listener below.
                timerWidget.start(bean.countdownTime);

                timerWidget.dynamicShow(new TimerWidget.DynamicConfig.Builder()
                        .setShowDay(true)
                        .setShowHour(true)
                        .setShowSecond(true)
                        .setShowMinute(true)
                        .setDayTextColor(isStarted?Color.parseColor("#FF4050"):Color.parseColor("#FF9140"))
                        .setTimeTextColor(isStarted?Color.parseColor("#FF4050"):Color.parseColor("#FF9140"))
                        .build());
                timerWidget.setOnCountdownEndListener(t -> {
                    Timber.i("活动结束了");
                    if (callback != null) callback.refreshPage();
                });
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // Runs outside the try, so the title is bound even when the flash-sale section threw.
        if (bean.typeOfOperation!=null&&!TextUtils.isEmpty(bean.typeOfOperation.getIconText())){

            SpanUtils.setGoodsName1(getContext(), holder.getView(R.id.tv_title),   bean.typeOfOperation.getIconText(),  bean.typeOfOperation.getBgColor(),bean.typeOfOperation.getFontColor(),bean.goodsTitle);

        }
        else{

            holder.setText(R.id.tv_title, bean.goodsTitle);

        }
        holder.setText(R.id.tv_desc, bean.goodsDesc);
        holder.setText(R.id.tv_sale_count, bean.saleNum);
        holder.setGone(R.id.tv_action, bean.isPoint);
        // Bound the same way as the strip's prices, but here outside the try, so a price string
        // without '.' makes getPrice throw out of setData.
        holder.setText(R.id.tv_price, getPrice("¥ "+ StringUtil.getPrice(bean.price)));
        holder.setText(R.id.tv_origin_price, "¥ "+StringUtil.getPrice(bean.originPrice));
        ((TextView) holder.getView(R.id.tv_origin_price)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.setGone(R.id.tv_origin_price, bean.price < bean.originPrice);
        // The icon and the label both follow isFav; a tap only reports the bean to fav, because
        // this view never changes isFav itself.
        holder.setImageResource(R.id.iv_fav, bean.isFav ? R.mipmap.ic_is_fav : R.mipmap.ic_no_fav);
        holder.setText(R.id.tv_fav, bean.isFav ? "已收藏" : "收藏");
        holder.setOnClickListener(R.id.ll_fav, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) callback.fav(bean);
            }
        });
    }

    /**
     * Uses the same split as the strip's price: for "¥ 8.90", indices 1 to 2, which are the space
     * and "8", become 19sp; a string without '.' throws.
     */
    private SpannableString getPrice(String content) {
        SpannableString price = new SpannableString(content);
        price.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(19)), content.indexOf("¥ ") + 1, content.indexOf("."), 0);
        return price;
    }


}
