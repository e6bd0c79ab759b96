/*
 * Binds each search-result product into a goods_item row: cover, title with an optional operation
 * label, price with an enlarged integer part, struck-out original price, stock and store-status
 * overlays, a group-buy or flash-sale badge with a countdown, distance, and a horizontal
 * promotion-tag list. The operation bean's operate type drives several choices. Type 0 shows the
 * bottom shop bar and sends row clicks to the shop. Type 3 hides the add button and turns on the
 * top distance. Clicks go to the IGoodsCallback passed to setGoodsCallback; with none set they do
 * nothing.
 */
package com.obvario.ecstore.platform.search.adapter;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.helper.IGoodsCallback;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.SpanUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;

import java.util.ArrayList;
import java.util.List;

/**
 * Row data is GoodsSearchBean.ProductList, and both constructors use R.layout.goods_item.
 */
public class LinearGoodsAdapter extends BaseQuickAdapter<GoodsSearchBean.ProductList, BaseViewHolderExt> {

    /**
     * Receives row, add-button and shop clicks. It stays null until setGoodsCallback is called,
     * and every listener checks for null first.
     */
    private IGoodsCallback iGoodsCallback;
    /**
     * Defaults to true, which the one-argument constructor keeps. It decides tv_shop_name
     * visibility after the operate-type branch has already set it.
     */
    private boolean isFromOneShop = true;
    /**
     * Recomputed from the cached tuanzhang_id on every bind, so it holds the result of the last
     * bound row's check.
     */
    boolean isTuanZhang;

    public LinearGoodsAdapter(List<GoodsSearchBean.ProductList> data) {
        super(R.layout.goods_item, data);
    }

    public LinearGoodsAdapter(List<GoodsSearchBean.ProductList> data, boolean isFromOneShop) {
        super(R.layout.goods_item, data);
        this.isFromOneShop = isFromOneShop;
    }


    /**
     * Returns this so the call can be chained after construction. A callback set later still takes
     * effect, because listeners read the field when they fire.
     */
    public LinearGoodsAdapter setGoodsCallback(IGoodsCallback goodsCallback) {
        iGoodsCallback = goodsCallback;
        return this;
    }

    @Override
    protected void convert(BaseViewHolderExt helper, GoodsSearchBean.ProductList item) {
        helper.loadGoodsImageWithDefault(R.id.iv_cover, helper.itemView.getContext(), item.getUrl800x800());
        TextView tv_title = helper.getView(R.id.tv_title);
        TextView tv_lable = helper.getView(R.id.tv_lable);
        // The reset overlay and its text show whenever store status is not the string "1",
        // including when it is null.
        helper.setGone(R.id.view_reset,!"1".equals(item.getStoreStatus()));
        helper.setGone(R.id.tv_reset,!"1".equals(item.getStoreStatus()));
        boolean showTopDistance = false;

        // With no operation bean or an empty icon text, the title is plain and the add button is
        // shown. Otherwise the title is built with the label as a styled prefix.
        if (item.getNewTypeOfOperation()==null|| TextUtils.isEmpty(item.getNewTypeOfOperation().getIconText())) {
            tv_lable.setVisibility(View.GONE);
            tv_title.setText(item.getName());
            helper.setGone(R.id.iv_add, true);
        }else {
            SpanUtils.setGoodsName1(mContext, tv_title, item.getNewTypeOfOperation().getIconText(),
                    item.getNewTypeOfOperation().getBgColor(), item.getNewTypeOfOperation().getFontColor(),
                    item.getName());
            tv_lable.setVisibility(View.GONE);
            // The add button is hidden for operate type 3. Without an operation bean, the button
            // is shown unless the stock check below hides it.
            helper.setGone(R.id.iv_add,item.getNewTypeOfOperation().getOperateType() != 3);
            // Only operate type 3 turns on the top-distance block further down.
            showTopDistance = item.getNewTypeOfOperation().getOperateType() == 3;
        }
        // Operate type 0 shows the bottom shop bar with its distance text. A missing bean falls
        // into the else branch.
        if (item.getNewTypeOfOperation()!=null && item.getNewTypeOfOperation().getOperateType() == 0) {
            helper.setVisible(R.id.rl_bottom_shop, true);
            helper.setGone(R.id.tv_shop_name, false);
            // getDistance also sets tv_top_distance visibility. For type 0, showTopDistance is
            // false, so the last distance block hides that view again.
            String distance = getDistance(helper, item);
            helper.setText(R.id.tv_distance, distance);
            helper.setVisible(R.id.tv_distance, !TextUtils.isEmpty(distance));
        } else {
            helper.setGone(R.id.rl_bottom_shop, false);
            helper.setGone(R.id.tv_shop_name, true);
        }


        // A zero price clears the price text and leaves the minimum-order text and shop logo as
        // they were.
        if (item.getPrice() != 0) {
            String string = "¥ " + item.getPrice();
            SpannableString spannableString = new SpannableString(string);
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ScreenUtil.sp2px(20));
            // Enlarges the digits between the currency prefix and the decimal point: for 12.5 the
            // text is "¥ 12.5" and the 20sp span covers "12".
            spannableString.setSpan(sizeSpan, 2, string.indexOf("."), 0);

            helper.setText(R.id.tv_price, spannableString);
            helper.setText(R.id.tv_qisong, "起送 ¥" + item.getMinPrice());
            helper.loadImage(R.id.iv_shop_cover, helper.itemView.getContext(), item.getLogoUrl());
            helper.setGone(R.id.iv_shop_cover, !TextUtils.isEmpty(item.getLogoUrl()));
        } else {
            helper.setText(R.id.tv_price, "");
        }

        TextView tvOriginPrice = helper.getView(R.id.tv_origin_price);
        // The original price is shown struck out only when it is positive and above the current
        // price; 15 over 12 shows, 12 over 12 does not.
        if (item.getOriginalPrice() > 0 && item.getOriginalPrice() > item.getPrice()) {
            helper.setVisible(R.id.tv_origin_price, true);
            helper.setTextFormatPriceStrickout(R.id.tv_origin_price, item.getOriginalPrice());
        } else {
            helper.setVisible(R.id.tv_origin_price, false);
        }
        helper.setText(R.id.tv_shop_name, item.getStoreName());
        helper.setText(R.id.tv_shop_name_b, item.getStoreName());
        // Replaces the tv_shop_name visibility set in the operate-type branch: isFromOneShop true
        // shows the name, false hides it.
        helper.setGone(R.id.tv_shop_name, isFromOneShop);
        // Zero or negative stock shows the sold-out overlay and hides the add button, overriding
        // the operate-type choice above.
        helper.setVisible(R.id.ll_over, item.getStockNum() <= 0);
        if (item.getStockNum() <= 0) {
            helper.setGone(R.id.iv_add, false);
        }

        // Read on every bind; any non-empty cached id counts as a group leader.
        String tuanzhangid = (String) CacheUtil.getObject(App.getInstance(), "tuanzhang_id");
        if (!StringUtil.isEmpty(tuanzhangid)) {
            isTuanZhang = true;
        } else {
            isTuanZhang = false;
        }
        LinearLayout lyShareView = helper.getView(R.id.ly_share_view);
        // The share bar needs both the group-leader flag and a group-buy item.
        if (isTuanZhang && item.isLianSheng()) {
            lyShareView.setVisibility(View.VISIBLE);
        } else {
            lyShareView.setVisibility(View.GONE);
        }

        Log.e("szfdzf", "getSharePrice:" + item.getSharePrice());
        helper.setText(R.id.tv_left, "¥" + item.getAmount());
        ImageView iv_recommend_goods_picture_button = helper.getView(R.id.iv_recommend_goods_picture_button);
        FrameLayout iv_recommend_goods_fragment = helper.getView(R.id.iv_recommend_goods_fragment);
        TextView tvShareTitle = helper.getView(R.id.tv_share_title);
        TextView tvSharePrice = helper.getView(R.id.tv_share_price);
        LinearLayout tvShareLinear = helper.getView(R.id.tv_share_linear);

        // Group-buy takes priority when an item is both group-buy and flash-sale. Either case
        // shows a badge image, the red frame and a label with the price from PriceUtils.zHuan2.
        // Neither case clears the frame and hides the badge and label.
        if (item.isLianSheng()) {
            iv_recommend_goods_picture_button.setImageResource(R.mipmap.shop_liansheng_group_bg);
            iv_recommend_goods_fragment.setBackgroundResource(R.drawable.bg_ff4050_kill_group_bg);
            iv_recommend_goods_picture_button.setVisibility(View.VISIBLE);
            tvShareLinear.setVisibility(View.VISIBLE);
            tvShareTitle.setText("团购价 ¥");
            tvSharePrice.setText(PriceUtils.zHuan2(item.getPrice()));
        } else if (item.isMiaoSha()) {
            iv_recommend_goods_picture_button.setImageResource(R.mipmap.shop_kills_bg);
            iv_recommend_goods_fragment.setBackgroundResource(R.drawable.bg_ff4050_kill_group_bg);
            iv_recommend_goods_picture_button.setVisibility(View.VISIBLE);
            tvShareLinear.setVisibility(View.VISIBLE);
            tvShareTitle.setText("秒杀价 ¥");
            tvSharePrice.setText(PriceUtils.zHuan2(item.getPrice()));
        } else {
            iv_recommend_goods_fragment.setBackgroundResource(R.color.transparent);
            iv_recommend_goods_picture_button.setVisibility(View.GONE);
            tvShareLinear.setVisibility(View.GONE);
        }

        // 秒杀倒计时：从开始时间（或当前时间）到结束时间
        if (item.isMiaoSha()) {
            Log.e("szfdzf", "miaosha");
            TimerWidget lyActiveTimer = helper.getView(R.id.ly_active_timer);
            long intervalTimes = System.currentTimeMillis();
            // Times are compared in epoch milliseconds against System.currentTimeMillis(). Once
            // the end time has passed, the countdown and flash-sale icon are hidden.
            if (intervalTimes >= item.getEndTime()) {
                helper.setGone(R.id.ll_miaosha, false);
                helper.setGone(R.id.iv_miaosha, false);
            } else {
                Log.e("szfdzf", "miaosha111");
                helper.setGone(R.id.ll_miaosha, true);
                helper.setGone(R.id.iv_miaosha, true);
                // Counting starts from the later of now and the start time. With start 10:00, end
                // 12:00 and now 09:00 the timer gets 2 hours; at 11:00 it gets 1 hour.
                intervalTimes = Math.max(intervalTimes, item.getStartTime());
                long l = item.getEndTime() - intervalTimes;
                Log.e("szfdzf", "miaosha gap:" + l);
                // The timer view may still be counting for the item this row showed before, so it
                // is stopped before restarting with the new gap.
                lyActiveTimer.stop();
                lyActiveTimer.start(l);
                // Days are hidden; hours, minutes and seconds are shown.
                lyActiveTimer.dynamicShow(new TimerWidget.DynamicConfig.Builder()
                        .setShowDay(false)
                        .setShowHour(true)
                        .setShowSecond(true)
                        .setShowMinute(true)
                        .build());
            }
        } else {
            helper.setGone(R.id.ll_miaosha, false);
            helper.setGone(R.id.iv_miaosha, false);
        }

        // Only operate type 3 reaches this block, which parses the distance itself instead of
        // calling getDistance.
        if (showTopDistance) {
            double distance = 0;
            try {
                if (!TextUtils.isEmpty(item.getDistance())) {
                    // A non-numeric string throws before the visibility lines run, leaving
                    // distance at 0. The label then reads "距离 0.0m" and stays visible, because the
                    // raw string is non-empty.
                    distance = Double.parseDouble(item.getDistance());
                    helper.setVisible(R.id.tv_distance, true);
                    helper.setVisible(R.id.tv_top_distance, true);
                } else {
                    helper.setVisible(R.id.tv_distance, false);
                    helper.setVisible(R.id.tv_top_distance, false);
                    distance = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            String dis = "";
            // Values of 1000 metres or more switch to kilometres: "1500" gives "距离 1.5km", while
            // "800" gives "距离 800.0m".
            if (distance >= 1000) {
                dis = "距离 " + distance / 1000 + "km";
            } else {
                dis = "距离 " + distance + "m";

            }

            helper.setText(R.id.tv_top_distance, dis);
            helper.setText(R.id.tv_top_distance, dis);
            // Visibility follows only whether the raw string is empty, not whether it parsed.
            helper.setVisible(R.id.tv_top_distance, !TextUtils.isEmpty(item.getDistance()));
        } else {
            helper.setVisible(R.id.tv_top_distance, false);
        }

        // Listeners are set on every bind and capture this item, so a recycled row reports the
        // item it now shows. Type 0 rows open the shop; all others open the goods detail.
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iGoodsCallback != null) {
                    if (item.getNewTypeOfOperation() != null && item.getNewTypeOfOperation().getOperateType() == 0) {
                        iGoodsCallback.goToShopDetail(item);
                    } else {
                        iGoodsCallback.goToGoodsDetail(item);
                    }
                }
            }
        });
        // The add button asks the callback to add the item and open its detail.
        helper.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iGoodsCallback != null) {
                    iGoodsCallback.addAndGoToGoodsDetail(item);
                }
            }
        });


        // The shop name and the bottom shop bar below both open this item's shop detail.
        helper.getView(R.id.tv_shop_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iGoodsCallback != null) {
                    iGoodsCallback.goToShopDetail(item);
                }
            }
        });
        helper.getView(R.id.rl_bottom_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iGoodsCallback != null) {
                    iGoodsCallback.goToShopDetail(item);
                }
            }
        });

        //优惠券
        RecyclerView rv_cv = helper.getView(R.id.rv_cv);
        // Tags whose icon text is 联盛团 or 秒杀 are dropped. If nothing remains, or the list is null
        // or empty, the tag row is hidden.
        if (item.getPromotionIcon() != null && !item.getPromotionIcon().isEmpty()){
            rv_cv.setVisibility(View.VISIBLE);
            List<PromotionIcon> list = new ArrayList<>();
            for (PromotionIcon promotionIcon : item.getPromotionIcon()) {
                if (!"联盛团".equals(promotionIcon.getIconText())&& !"秒杀".equals(promotionIcon.getIconText())){
                    list.add(promotionIcon);
                }
            }
            CouponViewAdapter typeAdapter;
            if (list.size() > 0) {
                rv_cv.setVisibility(View.VISIBLE);
                // A new adapter and horizontal layout manager are attached on every bind.
                typeAdapter = new CouponViewAdapter(list);
                rv_cv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                rv_cv.setAdapter(typeAdapter);
            } else {
                rv_cv.setVisibility(View.GONE);
            }


        }else {
            rv_cv.setVisibility(View.GONE);
        }


    }


    /**
     * 获取距离
     */
    private String getDistance(BaseViewHolderExt helper, GoodsSearchBean.ProductList item) {
        double distance = 0;
        try {
            if (!TextUtils.isEmpty(item.getDistance())) {
                distance = Double.parseDouble(item.getDistance());
                helper.setVisible(R.id.tv_top_distance, true);
            } else {
                helper.setVisible(R.id.tv_top_distance, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String dis = "";
        if (distance >= 1000) {
            dis = "距离 " + distance / 1000 + "km";
        } else {
            dis = "距离 " + distance + "m";

        }
        return dis;
    }
}
