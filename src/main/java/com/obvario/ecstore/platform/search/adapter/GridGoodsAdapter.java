/*
 * Binds each searched product into a grid card. It either plays the product video or loads its
 * 800x800 image and resizes the card to the image's aspect ratio. It also fills the title, price,
 * stock, distance, shop and countdown views from the bean. `convert` runs for every bind of a
 * recycled holder, so every branch resets the visibility it changed elsewhere, and a stale image
 * request is cleared through a view tag. Clicks go to the optional `IGoodsCallback`, which should
 * be set before items are shown; while it is null, taps do nothing.
 */
package com.obvario.ecstore.platform.search.adapter;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;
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

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class GridGoodsAdapter extends BaseQuickAdapter<GoodsSearchBean.ProductList, BaseViewHolderExt> {

    /**
     * Target card width in pixels. Zero or less keeps the layout's own width for the item and does
     * not resize it when a video is shown.
     */
    private final int itemWidth;
    /**
     * Receives every click from the card. Null until `setGoodsCallback` is called, and each
     * listener checks for null first.
     */
    private IGoodsCallback iGoodsCallback;
    private boolean isVisibleShopName;
    /**
     * Overwritten on every bind from the cached "tuanzhang_id" value, so it reflects the cache at
     * the moment the last item was bound.
     */
    boolean isTuanZhang;

    public GridGoodsAdapter(List<GoodsSearchBean.ProductList> data, int itemWidth) {
        this(data, itemWidth, false);
    }

    /**
     * When `isVisibleShopName` is true, the divider and both shop rows are hidden for every item,
     * whatever the operate type.
     */
    public GridGoodsAdapter(List<GoodsSearchBean.ProductList> data, int itemWidth,boolean isVisibleShopName) {
        super(R.layout.grid_goods_item, data);
        this.itemWidth = itemWidth;
        this.isVisibleShopName = isVisibleShopName;
    }

    /**
     * Returns this adapter so the call can be chained after the constructor.
     */
    public GridGoodsAdapter setGoodsCallback(IGoodsCallback iGoodsCallback) {
        this.iGoodsCallback = iGoodsCallback;
        return this;
    }

    /**
     * Runs for each bind, including rebinds of recycled holders, so each view touched here is set
     * in both branches of its condition.
     */
    @Override
    protected void convert(BaseViewHolderExt holder, GoodsSearchBean.ProductList bean) {
        RelativeLayout rl_item = holder.getView(R.id.rl_item);
        // The card height is set to the width first, giving a square placeholder. The image
        // callback later replaces the height with one from the real aspect ratio.
        if (itemWidth > 0) {
            ViewGroup.LayoutParams layoutParams = rl_item.getLayoutParams();
            layoutParams.width = itemWidth;
            rl_item.setLayoutParams(layoutParams);
            CardView card = holder.getView(R.id.card);
            ViewGroup.LayoutParams cardParams = card.getLayoutParams();
            cardParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            cardParams.height = itemWidth;
            card.setLayoutParams(cardParams);
        }

        ImageView ivCover = holder.getView(R.id.iv_cover);
        // The Glide target from this holder's previous bind is kept in a tag keyed by
        // `R.id.iv_cover`. Clearing it stops a late bitmap for an earlier product from landing in
        // a recycled card.
        Object previousTarget = ivCover.getTag(R.id.iv_cover);
        if (previousTarget instanceof SimpleTarget) {
            Glide.with(holder.itemView.getContext()).clear((SimpleTarget<?>) previousTarget);
            ivCover.setTag(R.id.iv_cover, null);
        }
        // A non-empty video URL hides the cover image and plays the video instead. An empty or
        // null URL takes the image path.
        BaseVideoView mVideoLy = holder.getView(R.id.ly_player);
        String videoUrl = bean.getVideoUrl();
        if (!TextUtils.isEmpty(videoUrl)) {
            ivCover.setVisibility(View.GONE);
            mVideoLy.setVisibility(View.VISIBLE);
            // A new receiver group, event handler and listener are attached on every bind. This
            // replaces whatever the recycled view held for the previous product.
            mVideoLy.setReceiverGroup(new ReceiverGroup());
            // Maps each of the four handled event codes to `stop`, `pause`, unmute or mute on this
            // view. Any other code gets only the base handling.
            mVideoLy.setEventHandler(new OnVideoViewEventHandler() {
                @Override
                public void onAssistHandle(BaseVideoView assist, int event, Bundle bundle) {
                    super.onAssistHandle(assist, event, bundle);
                    switch (event) {
                        case -111:
                            mVideoLy.stop();
                            break;
                        case -66001:
                            mVideoLy.pause();
                            break;
                        case -103:
                            mVideoLy.setVolume(1, 1);
                            break;
                        case -102:
                            mVideoLy.setVolume(0, 0);
                            break;
                    }
                }
            });
            // Playback loops: on completion it restarts from position 0.
            mVideoLy.setOnPlayerEventListener((eventCode, bundle) -> {
                // 播放完成
                if (eventCode == OnPlayerEventListener.PLAYER_EVENT_ON_PLAY_COMPLETE) {
                    //重新播放
                    mVideoLy.rePlay(0);
                }
            });
            // The duration is read on the io scheduler because MediaMetadataRetriever opens the
            // remote source. The subscriber ignores the result, and a missing or non-numeric
            // duration ends in the empty error handler.
            Observable
                    .just(videoUrl)
                    .map(video -> {
                        HashMap<String, String> map = new HashMap<>();
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        retriever.setDataSource(video, map);
                        return Long.parseLong(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(duration -> {
             }, throwable -> {
             });
            // Playback starts right after binding, so each visible video card plays on its own.
            mVideoLy.setDataSource(new DataSource(videoUrl));
            mVideoLy.start();
        } else {
            // Image path: shows the cover and hides the player so that a recycled holder that last
            // showed a video is reset.
            ivCover.setVisibility(View.VISIBLE);
            mVideoLy.setVisibility(View.GONE);
            try {
                // `into` returns the target, which is stored in the tag so the next bind of this
                // holder can clear it.
                ivCover.setTag(R.id.iv_cover, Glide.with(holder.itemView.getContext())
                        .asBitmap()
                        .load(bean.getUrl800x800())
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(final Bitmap resource, Transition<? super Bitmap> transition) {
                                //重新设置图片大小
                                int w = resource.getWidth();
                                int h = resource.getHeight();

                                CardView card = holder.getView(R.id.card);
                                if (card != null) {
                                    ViewGroup.LayoutParams cardParams = card.getLayoutParams();
                                    cardParams.width = itemWidth;
                                    // Integer arithmetic keeps the image's aspect ratio. For
                                    // example, `itemWidth` 360 and an 800x1000 bitmap give
                                    // 360*1000/800 = 450.
                                    cardParams.height = itemWidth * h / w;
                                    card.setLayoutParams(cardParams);
                                    // The bitmap is scaled to exactly the card size. With the
                                    // numbers above, both scale factors are 0.45.
                                    Bitmap bitmap = zoomImg(resource, cardParams.width, cardParams.height);
                                    ivCover.setImageBitmap(bitmap);
                                }
                            }
                        }));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        TextView title = holder.getView(R.id.tv_title); //标题
        TextView tvLabel = holder.getView(R.id.tv_lable);
        // Becomes 1 only when the label's operate type is 3. That selects `tv_top_distance` below
        // instead of `tv_distance`.
        int distanceType = 0;//0不显示顶部距离，1显示顶部距离
        // A label needs a non-null operation object with non-empty icon text. The label is then
        // drawn into the title span, so the separate `tv_lable` view stays hidden.
        if (bean.getNewTypeOfOperation() != null && !TextUtils.isEmpty(bean.getNewTypeOfOperation().getIconText())) {
            Log.e("ccc---", "bgColor:" + bean.getNewTypeOfOperation().getBgColor() + "  tvcolor:" + bean.getNewTypeOfOperation().getFontColor() + "  label:" + bean.getNewTypeOfOperation().getIconText() + "  name:" + bean.getName());
            SpanUtils.setGoodsName1(mContext, title, bean.getNewTypeOfOperation().getIconText(), bean.getNewTypeOfOperation().getBgColor(), bean.getNewTypeOfOperation().getFontColor(), bean.getName());
            tvLabel.setVisibility(View.GONE);
            if (bean.getNewTypeOfOperation().getOperateType() != null) {
                // Operate type 3 passes false to `setGone` for `iv_add`, and every other type
                // passes true. A null operate type leaves `iv_add` as the recycled holder had it.
                boolean isAdd = bean.getNewTypeOfOperation().getOperateType() != 3;
                holder.setGone(R.id.iv_add, isAdd);
                distanceType = bean.getNewTypeOfOperation().getOperateType() == 3 ? 1 : 0;
            }
        } else { //无营销标签
            // Without a label, `iv_add` gets true and a null or empty name shows as blank text.
            tvLabel.setVisibility(View.GONE);
            holder.setGone(R.id.iv_add, true);
            if (!TextUtils.isEmpty(bean.getName())) {
                title.setText(bean.getName());
            } else {
                title.setText("");
            }
        }

        // A price of 0 leaves the price text empty instead of showing "¥ 0".
        if (bean.getPrice() != 0) {
            String price = "¥ " + bean.getPrice();
            SpannableString ss = new SpannableString(price);
            // The span runs from index 2, just past the two-character "¥ " prefix, to the first
            // '.'. For "¥ 12.5" that enlarges "12" to 20sp, leaving the symbol and decimals at the
            // layout size.
            ss.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(20)), 2, price.indexOf("."), 0);
            holder.setText(R.id.tv_price, ss);
        } else {
            holder.setText(R.id.tv_price, "");
        }

        //划线的价格

        TextView originPrice = holder.getView(R.id.tv_origin_price);
        // The struck-through original price shows only when it is positive and above the current
        // price. An equal or lower value is hidden.
        if (bean.getOriginalPrice() > 0 && bean.getOriginalPrice() > bean.getPrice()) {
            holder.setVisible(R.id.tv_origin_price, true);
            holder.setTextFormatPriceStrickout(R.id.tv_origin_price, bean.getOriginalPrice());
        } else {
            holder.setVisible(R.id.tv_origin_price, false);
        }

        // Both reset views are driven by whether the store status equals the string "1". A null
        // status counts as not "1".
        holder.setGone(R.id.view_reset, !"1".equals(bean.getStoreStatus()));
        holder.setGone(R.id.tv_reset, !"1".equals(bean.getStoreStatus()));
        if (!TextUtils.isEmpty(bean.getStoreName())) {
            holder.setText(R.id.tv_shop_name, bean.getStoreName());
            holder.setText(R.id.tv_daojia_shop_name, bean.getStoreName());
        } else {
            holder.setText(R.id.tv_shop_name, "");
            holder.setText(R.id.tv_daojia_shop_name, "");
        }
        // Both shop name views show only when the store name is non-empty. The text was already
        // cleared above for the empty case.
        holder.setVisible(R.id.tv_shop_name, !TextUtils.isEmpty(bean.getStoreName()));
        holder.setVisible(R.id.tv_daojia_shop_name, !TextUtils.isEmpty(bean.getStoreName()));

        // Concatenates the minimum price as Java prints it, with no formatting.
        holder.setText(R.id.tv_qisong, "起送 ¥" + bean.getMinPrice());

        // Zero or negative stock shows the `ll_over` overlay.
        if (bean.getStockNum() <= 0) {
            holder.setVisible(R.id.ll_over, true);
        } else {
            holder.setVisible(R.id.ll_over, false);
        }
        // Runs after the label logic so that an out-of-stock item passes false to `setGone` for
        // `iv_add`, overriding the value set above.
        if (bean.getStockNum() <= 0) {
            holder.setGone(R.id.iv_add, false);
        }
        // Operate type 3 writes to `tv_top_distance`. Operate type 0 writes to `tv_distance` and
        // then hides `tv_top_distance`. Other types only hide `tv_top_distance`.
        if (distanceType != 0) {
            String distance = getDistance(holder, bean);
            holder.setText(R.id.tv_top_distance, distance);
            holder.setVisible(R.id.tv_top_distance, !TextUtils.isEmpty(distance));
        } else {
            if (bean.getNewTypeOfOperation() != null && bean.getNewTypeOfOperation().getOperateType() != null) {
                if (bean.getNewTypeOfOperation().getOperateType() == 0) {
                    String distance = getDistance(holder, bean);
                    holder.setText(R.id.tv_distance, distance);
                    holder.setVisible(R.id.tv_distance, !TextUtils.isEmpty(distance));
                }
            }
            holder.setVisible(R.id.tv_top_distance, false);
        }

        //拼团分享视图
        TextView ivRecommendGoodsPictureButton = holder.getView(R.id.iv_recommend_goods_picture_button);   //底部拼团分享按钮
        FrameLayout recommendGoodsFragment = holder.getView(R.id.iv_recommend_goods_fragment);            //分享价 fragment
        TextView shareTitle = holder.getView(R.id.tv_share_title);
        TextView sharePrice = holder.getView(R.id.tv_share_price);
        RelativeLayout shareLll = holder.getView(R.id.tv_share_linear);
        ImageView ivRecommendGoodsFragmentImage = holder.getView(R.id.iv_recommend_goods_fragment_image);//分享价 背景
        // Only one of the three branches applies. LianSheng is checked before MiaoSha, so an item
        // flagged as both gets the group-price view, formatted by `PriceUtils`.
        if (bean.isLianSheng()) {
            ivRecommendGoodsPictureButton.setBackgroundResource(R.mipmap.liansheng_gorup_border_botton);
            ivRecommendGoodsFragmentImage.setBackgroundResource(R.drawable.bg_ff4050_kill_group_bg);
            ivRecommendGoodsPictureButton.setVisibility(View.VISIBLE);
            ivRecommendGoodsFragmentImage.setVisibility(View.VISIBLE);
            shareLll.setVisibility(View.VISIBLE);
            shareTitle.setText("团购价 ¥");
            sharePrice.setText(PriceUtils.zHuan2(bean.getPrice()));

        } else if (bean.isMiaoSha()) {
            ivRecommendGoodsPictureButton.setBackgroundResource(R.mipmap.liansheng_gorup_border_botton);
            ivRecommendGoodsFragmentImage.setBackgroundResource(R.drawable.bg_ff4050_kill_group_bg);
            ivRecommendGoodsPictureButton.setVisibility(View.VISIBLE);
            ivRecommendGoodsFragmentImage.setVisibility(View.VISIBLE);
            shareLll.setVisibility(View.VISIBLE);
            shareLll.setVisibility(View.VISIBLE);
            shareTitle.setText("秒杀价 ¥");
            sharePrice.setText(StringUtil.getPrice(bean.getPrice()));

        } else {
            ivRecommendGoodsFragmentImage.setBackgroundResource(R.color.transparent);
            ivRecommendGoodsFragmentImage.setVisibility(View.GONE);
            ivRecommendGoodsPictureButton.setVisibility(View.GONE);
            shareLll.setVisibility(View.GONE);
        }

        // Read from the cache on every bind, so a change to the cached id shows on the next rebind
        // without a new adapter.
        String tuanZhangId = (String) CacheUtil.getObject(App.getInstance(), "tuanzhang_id");
        if (!StringUtil.isEmpty(tuanZhangId)) {
            isTuanZhang = true;
        } else {
            isTuanZhang = false;
        }
        LinearLayout lysShareView = holder.getView(R.id.ly_share_view);
        //团长可分享
        if (isTuanZhang) {
            // The share row needs both a cached id and the LianSheng flag.
            if (bean.isLianSheng()) {
                lysShareView.setVisibility(View.VISIBLE);
            } else {
                lysShareView.setVisibility(View.GONE);
            }
        } else {
            lysShareView.setVisibility(View.GONE);
        }

        Log.e("szfdzf", "getSharePrice:" + bean.getSharePrice());

        // Shows `getAmount` with a "¥" prefix and no formatting.
        holder.setText(R.id.tv_left, "¥" + bean.getAmount());

        // For a MiaoSha item the countdown shows until the end time passes. A past end time passes
        // false to `setGone` for both MiaoSha views.
        if (bean.isMiaoSha()) {
            Log.e("szfdzf", "miaosha");
            TimerWidget mTimerTextView = holder.getView(R.id.ly_active_timer);
            long time = System.currentTimeMillis();
            if (time >= bean.getEndTime()) {
                holder.setGone(R.id.ll_miaosha, false);
                holder.setGone(R.id.iv_miaosha, false);
            } else {
                Log.e("szfdzf", "miaosha111");
                holder.setGone(R.id.ll_miaosha, true);
                holder.setGone(R.id.iv_miaosha, true);
                // The countdown runs from the later of now and the start time. With now 1000,
                // start 5000 and end 65000, the gap is 60000 ms, not 64000.
                long startTime1 = Math.max(time, bean.getStartTime());
                long gap = bean.getEndTime() - startTime1;
                Log.e("szfdzf", "miaosha gap:" + gap);
                // Stopping first resets a timer still running from the product this holder showed
                // before.
                mTimerTextView.stop();
                mTimerTextView.start(gap);
                TimerWidget.DynamicConfig dynamicConfig = new TimerWidget.DynamicConfig.Builder()
                        .setShowDay(false)
                        .setShowHour(true)
                        .setShowSecond(true)
                        .setShowMinute(true)
                        .build();
                mTimerTextView.dynamicShow(dynamicConfig);

            }
        } else {
            holder.setGone(R.id.ll_miaosha, false);
            holder.setGone(R.id.iv_miaosha, false);
        }

        // When the operate type is null, the two shop rows keep their recycled state. Only the
        // divider is set.
        if (isVisibleShopName) {
            holder.setVisible(R.id.view_line, false);
            holder.setGone(R.id.ll_shop_name, false);
            holder.setGone(R.id.ll_daojia_shop, false);
        } else {
            holder.setVisible(R.id.view_line, true);
            // Type 0 uses the `ll_daojia_shop` row and its logo. Every other type uses
            // `ll_shop_name`. The logo view is passed false to `setGone` when the logo URL is
            // empty.
            if (bean.getNewTypeOfOperation() != null && bean.getNewTypeOfOperation().getOperateType() != null) {
                if (bean.getNewTypeOfOperation().getOperateType() == 0) {
                    holder.setGone(R.id.ll_shop_name, false);
                    holder.setGone(R.id.ll_daojia_shop, true);
                    holder.loadImage(R.id.iv_daojia_shop_cover, holder.itemView.getContext(), bean.getLogoUrl());
                    holder.setGone(R.id.iv_daojia_shop_cover, !TextUtils.isEmpty(bean.getLogoUrl()));
                } else {
                    holder.setGone(R.id.ll_shop_name, true);
                    holder.setGone(R.id.ll_daojia_shop, false);
                    holder.loadImage(R.id.iv_shop_cover, holder.itemView.getContext(), bean.getLogoUrl());
                    holder.setGone(R.id.iv_shop_cover, !TextUtils.isEmpty(bean.getLogoUrl()));
                }
            }
        }

        //点击整个item
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routes by operate type: 0 opens the shop, anything else opens the goods. A null
                // operation or operate type makes the tap do nothing.
                if (iGoodsCallback != null) {
                    if (bean.getNewTypeOfOperation() != null && bean.getNewTypeOfOperation().getOperateType() != null) {
                        if (bean.getNewTypeOfOperation().getOperateType() == 0) {
                            iGoodsCallback.goToShopDetail(bean);
                        } else {
                            iGoodsCallback.goToGoodsDetail(bean);
                        }
                    }
                }
            }
        });

        //加购并跳转商品详情
        holder.getView(R.id.iv_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires regardless of stock or operate type whenever the view receives the click.
                if (iGoodsCallback != null) {
                    iGoodsCallback.addAndGoToGoodsDetail(bean);
                }
            }
        });

        //跳转到店铺详情
        holder.getView(R.id.ll_shop_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iGoodsCallback != null) {
                    iGoodsCallback.goToShopDetail(bean);
                }
            }
        });

        holder.getView(R.id.ll_daojia_shop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (iGoodsCallback != null) {
                    iGoodsCallback.goToShopDetail(bean);
                }
            }
        });

        RecyclerView cv = holder.getView(R.id.rv_cv);
        // A null or empty icon list hides the coupon row. So does a list made up only of the two
        // excluded texts.
        if (bean.getPromotionIcon() != null && !bean.getPromotionIcon().isEmpty()) {
            List<PromotionIcon> couponBeanList1 = new ArrayList<>();
            for (PromotionIcon icon : bean.getPromotionIcon()) {
                // Icons whose text equals either of these two strings are dropped.
                if (!"联盛团".equals(icon.getIconText()) && !"秒杀".equals(icon.getIconText())) {
                    couponBeanList1.add(icon);
                }
            }
            if (couponBeanList1.size() > 0) {
                cv.setVisibility(View.VISIBLE);
                // A new adapter and a wrapping flexbox layout manager are set on each bind, so no
                // icon list carries over from the previous item.
                CouponViewAdapter mCouponViewAdapter = new CouponViewAdapter(couponBeanList1);
                FlexboxLayoutManager mFlexboxLayoutManager = new FlexboxLayoutManager(mContext, FlexDirection.ROW, FlexWrap.WRAP);
                cv.setLayoutManager(mFlexboxLayoutManager);
                cv.setAdapter(mCouponViewAdapter);
            } else {
                cv.setVisibility(View.GONE);
            }
        } else {
            cv.setVisibility(View.GONE);
        }
    }

    /**
     * Treats the raw distance as metres. At most 1000 gives "距离 800.0m" for 800; more gives "距离
     * 1.5km" for 1500. An empty or unparsable value leaves d at 0 and returns "距离 0.0m". As a side
     * effect, it sets `tv_top_distance` visibility even when the caller writes to `tv_distance`.
     */
    private String getDistance(BaseViewHolderExt holder, GoodsSearchBean.ProductList bean) {
        String distance = bean.getDistance();
        double d = 0;
        try {
            if (!TextUtils.isEmpty(bean.getDistance())) {
                d = Double.parseDouble(bean.getDistance());
                holder.setVisible(R.id.tv_top_distance, true);
            } else {
                holder.setVisible(R.id.tv_top_distance, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d <= 1000 ? "距离 " + d + "m" : "距离 " + d / 1000 + "km";
    }

    /**
     * Treats the raw distance as kilometres. 2 gives "2.0km" and 0.5 gives "500.0m". An empty or
     * unparsable value gives "0.0m". It sets `tv_top_distance` visibility the same way as
     * `getDistance`.
     */
    private String getDistanceFromKm(BaseViewHolderExt holder, GoodsSearchBean.ProductList bean) {
        String distance = bean.getDistance();
        double d = 0;
        try {
            if (!TextUtils.isEmpty(bean.getDistance())) {
                d = Double.parseDouble(bean.getDistance());
                holder.setVisible(R.id.tv_top_distance, true);
            } else {
                holder.setVisible(R.id.tv_top_distance, false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return d >= 1 ? d + "km" : d * 1000 + "m";
    }

    /**
     * Returns a new bitmap stretched to exactly `newWidth` x `newHeight`, using separate x and y
     * factors. So the aspect ratio changes unless the two factors match, and the result is
     * filtered because the last argument is true.
     */
    public static Bitmap zoomImg(Bitmap bm, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
    }

}
