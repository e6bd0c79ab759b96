/*
 * Binds each group-buy listing to a card with a tagged title, a countdown or a start-time label, a
 * pickup or shipping window, and a horizontal row of its products. The status passed to the
 * constructor picks the time mode for every row. The captain id, read from the cache once in the
 * constructor, decides whether product rows show a share commission, which detailPrice formats.
 * Taps on the card or on any product go to the one registered GoodsOnClickListener with the whole
 * listing. Taps on the share area go through the base adapter's child-click mechanism.
 */
package com.obvario.ecstore.group.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.group.bean.GroupGoodsListBean;
import com.obvario.ecstore.platform.search.helper.LabelHelper;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.TagTextView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.VerticalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;

import java.util.List;

import timber.log.Timber;

/**
 * 描述：首页列表适配器
 */
public class GroupHomeAdapter extends BaseQuickAdapter<GroupGoodsListBean, BaseViewHolderExt> {

    /**
     * Status 1 selects countdown mode; any other value selects start-time mode, for all rows
     * alike.
     */
    private int mStatus;
    private Context mContext;
    private GoodsOnClickListener goodsOnClickListener;

    /**
     * Read only in the constructor, so a captain id cached later is not seen by this adapter
     * instance.
     */
    private String tuanZhangId;
    public GroupHomeAdapter(Context mContext, List<GroupGoodsListBean> list, int status) {
        super(R.layout.group_home_goods_item, list);
        this.mContext = mContext;
        this.mStatus = status;
        tuanZhangId = (String) CacheUtil.getObject(App.getInstance(), "tuanzhang_id");
    }

    @Override
    protected void convert(BaseViewHolderExt holder, GroupGoodsListBean goods) {
        TagTextView tvTitle = holder.getView(R.id.title);
        tvTitle.setContentAndTag(goods.getTitle(),goods.getGroupTypeStr(), LabelHelper.getRes(goods.getGroupTypeStr()));
        RecyclerView recyclerView = holder.getView(R.id.rv_recommendation_goods_item);
        // Recycled holders keep their nested RecyclerView, so adding the divider on every bind
        // would stack a new decoration each time; the count check adds it once.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new VerticalDividerItemDecoration.Builder(mContext)
                    .colorResId(R.color.color_white)
                    .sizeResId(R.dimen.dp_8)
                    .showLastDivider()
                    .build());
        }
        if (mStatus == 1){
            holder.setVisible(R.id.ll_start_group_time,false);
            holder.setVisible(R.id.ll_surplus_time,true);
            TimerWidget timer=((TimerWidget)holder.getView(R.id.ly_active_timer));
            // Milliseconds left until the end time; for example, an end 30 hours ahead gives
            // 108,000,000, which is above the 86,400,000 in a day, so the day field is shown.
            long restTime = goods.getEndTime() - System.currentTimeMillis();
            timer.start(restTime);
            timer.dynamicShow( new TimerWidget.DynamicConfig.Builder()
                    .setShowDay(restTime>24*60*60*1000) //时间大于24小时 就显示天数
                    .setShowHour(true)
                    .setShowSecond(true)
                    .setShowMinute(true)
                    .build());
            timer.setOnCountdownEndListener(widget -> {
                Timber.i("活动结束了");
            });
        }else{
            holder.setVisible(R.id.ll_start_group_time,true);
            holder.setVisible(R.id.ll_surplus_time,false);
            holder.setText(R.id.tv_start_time,DateUtil.getTime(goods.getStartTime(),2)+"开团");

        }

        // Group type 0 shows a pickup window using date format 19, and type 1 shows a shipping
        // window using format 10. Any other type removes the line with GONE.
        if (goods.getGroupType()== 0){
            holder.setText(R.id.tv_delivery_pick_time,String.format("提货时间：%s-%s",DateUtil.getTime(goods.getStartDeliveryOrPickUpTime(),19), DateUtil.getTime(goods.getEndDeliveryOrPickUpTime(),19)));
            holder.setVisible(R.id.tv_delivery_pick_time,true);
        }else if (goods.getGroupType() == 1){
            holder.setText(R.id.tv_delivery_pick_time,String.format("发货时间：%s-%s",DateUtil.getTime(goods.getStartDeliveryOrPickUpTime(),10), DateUtil.getTime(goods.getEndDeliveryOrPickUpTime(),10)));
            holder.setVisible(R.id.tv_delivery_pick_time,true);
        }else {
            holder.setGone(R.id.tv_delivery_pick_time, false);
        }

        holder.addOnClickListener(R.id.ll_share);

        // A new layout manager and a new nested adapter are created on every bind, replacing those
        // left by the previous listing in this holder.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        BaseQuickAdapter<GroupGoodsListBean.ViewProductsEntity,BaseViewHolderExt> adapter = new BaseQuickAdapter<GroupGoodsListBean.ViewProductsEntity, BaseViewHolderExt>(
                R.layout.fragment_new_home_shop_list_item_item_1,goods.getViewProducts()) {
            @Override
            protected void convert(BaseViewHolderExt helper, GroupGoodsListBean.ViewProductsEntity item) {


                helper.loadImage(R.id.iv_recommend_goods_picture,mContext,item.getProductImg());
                helper.setTextFormatPrice(R.id.tv_recommend_goods_price, item.getPrice());
                // The struck-out original price is shown only when a value is present.
                if (StringUtil.isEmpty(item.getOriginalPrice())){
                    helper.setVisible(R.id.tv_recommend_goods_original_price,false);
                }else{
                    helper.setVisible(R.id.tv_recommend_goods_original_price,true);
                    helper.setTextFormatPriceStrickout(R.id.tv_recommend_goods_original_price,item.getOriginalPrice());
                }

                // Commission appears only for a cached captain id; otherwise the share label is
                // hidden.
                if (!StringUtil.isEmpty(tuanZhangId)){
                    detailPrice(item.getCaptainCommission(),helper);
                }else{
                    helper.setVisible(R.id.tv_share_earn,false);
                }
                // The state label is made visible only when stock is exactly zero and removed
                // otherwise, so recycled rows do not keep a stale label.
                if (item.getStockNum() == 0){
                    helper.setGone(R.id.tv_goods_state,true);
                }else {
                    helper.setGone(R.id.tv_goods_state,false);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // The clicked position is ignored; any product tap reports the parent listing, not the
        // product.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (goods != null) {
                    if (goodsOnClickListener!=null){
                        goodsOnClickListener.onClick(goods);
                    }
                }
            }
        });

        holder.getView(R.id.ly_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (goods != null) {
                    if (goodsOnClickListener!=null){
                        goodsOnClickListener.onClick(goods);
                    }
                }
            }
        });
    }

    public void setGoodsOnClickListener(GoodsOnClickListener goodsOnClickListener) {
        this.goodsOnClickListener = goodsOnClickListener;
    }

    public interface GoodsOnClickListener{
        void onClick(GroupGoodsListBean goods);
    }

    /**
     * Empty input hides the label. Otherwise the label is visible only when the parsed value is
     * above zero. "12.000" has fraction "000", which parses to 0, so the parsed double prints as
     * "分享赚12.0元". "12.0005" has fraction 5 > 0, so the raw string is kept. "12.5" lacks ".000" and
     * prints as 12.5. A parse failure is caught and printed, leaving the label as it was.
     */
    private void detailPrice(String money,BaseViewHolderExt holder){
        try {
            if (TextUtils.isEmpty(money)){
                holder.setVisible(R.id.tv_share_earn,false);
                return;
            }
            double moneyValue = Double.parseDouble(money);
            holder.setVisible(R.id.tv_share_earn,(moneyValue>0));
            if (money.contains(".000")) {
                int lastIndex = money.indexOf(".");
                String substring = money.substring(lastIndex + 1, money.length());
                if (TextUtils.isEmpty(substring)){
                    holder.setText(R.id.tv_share_earn,"分享赚" + moneyValue + "元");
                    return;
                }
                // A fraction too long for an int throws here, and the catch below swallows it.
                if (Integer.parseInt(substring) > 0) {
                    holder.setText(R.id.tv_share_earn,"分享赚" + money + "元");
                }else {
                    holder.setText(R.id.tv_share_earn,"分享赚" + moneyValue + "元");
                }
            } else {
                holder.setText(R.id.tv_share_earn,"分享赚" + moneyValue + "元");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
