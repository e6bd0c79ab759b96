/*
 * Binds search-result group listings to the same card layout as GroupHomeAdapter and uses the same
 * flow. The constructor status picks countdown or start-time mode, the group type picks a pickup
 * or shipping window, and a horizontal nested list shows the products. Timestamps come from the
 * *Long getters and products from getMpInfoList. The captain id cached at construction gates the
 * commission label. Card taps and product taps both deliver the whole listing to the registered
 * GoodsOnClickListener.
 */
package com.obvario.ecstore.group.adapter;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.group.bean.GroupSearchListBean;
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

public class GroupSearchAdapter extends BaseQuickAdapter<GroupSearchListBean, BaseViewHolderExt> {

    private int mStatus;
    private Context mContext;
    private GoodsOnClickListener goodsOnClickListener;
    /**
     * Read only in the constructor; later cache changes do not affect this instance.
     */
    private String tuanZhangId;

    public GroupSearchAdapter(Context mContext, List<GroupSearchListBean> list, int status) {
        super(R.layout.group_home_goods_item, list);
        this.mContext = mContext;
        this.mStatus = status;
        tuanZhangId = (String) CacheUtil.getObject(App.getInstance(), "tuanzhang_id");
    }

    @Override
    protected void convert(BaseViewHolderExt holder, GroupSearchListBean goods) {
        TagTextView tvTitle = holder.getView(R.id.title);
        tvTitle.setContentAndTag(goods.getTitle(),goods.getGroupTypeStr(), LabelHelper.getRes(goods.getGroupTypeStr()));
        RecyclerView recyclerView = holder.getView(R.id.rv_recommendation_goods_item);
        // Guards against stacking a fresh divider each time a recycled holder is rebound.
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
            // Remaining milliseconds; anything above 86,400,000 (24 hours) also shows days.
            long restTime = goods.getEndTimeLong() - System.currentTimeMillis();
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
            holder.setText(R.id.tv_start_time,DateUtil.getTime(goods.getStartTimeLong(),2)+"开团");

        }

        // Type 0 shows a pickup window with format 19, type 1 a shipping window with format 10,
        // and other types remove the line.
        if (goods.getGroupType()== 0){
            holder.setText(R.id.tv_delivery_pick_time,String.format("提货时间：%s-%s",DateUtil.getTime(goods.getStartDeliveryOrPickUpTimeLong(),19), DateUtil.getTime(goods.getEndDeliveryOrPickUpTimeLong(),19)));
            holder.setVisible(R.id.tv_delivery_pick_time,true);
        }else if (goods.getGroupType() == 1){
            holder.setText(R.id.tv_delivery_pick_time,String.format("发货时间：%s-%s",DateUtil.getTime(goods.getStartDeliveryOrPickUpTimeLong(),10), DateUtil.getTime(goods.getEndDeliveryOrPickUpTimeLong(),10)));
            holder.setVisible(R.id.tv_delivery_pick_time,true);
        }else {
            holder.setGone(R.id.tv_delivery_pick_time, false);
        }

        holder.addOnClickListener(R.id.ll_share);

        // Each bind replaces the nested layout manager and adapter with new ones built for this
        // listing's products.
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.HORIZONTAL,false));
        BaseQuickAdapter<GroupSearchListBean.ViewProductsEntity,BaseViewHolderExt> adapter = new BaseQuickAdapter<GroupSearchListBean.ViewProductsEntity, BaseViewHolderExt>(
                R.layout.fragment_new_home_shop_list_item_item_1,goods.getMpInfoList()) {
            @Override
            protected void convert(BaseViewHolderExt helper, GroupSearchListBean.ViewProductsEntity item) {
                helper.loadImage(R.id.iv_recommend_goods_picture,mContext,item.getPicUrl());
                helper.setTextFormatPrice(R.id.tv_recommend_goods_price, item.getPrice());
                // Bound with strikeout unconditionally, with no empty check, unlike the home list.
                helper.setTextFormatPriceStrickout(R.id.tv_recommend_goods_original_price,item.getOrgPrice());

                if (!StringUtil.isEmpty(tuanZhangId)){
                    // The text is set first, and the label stays visible only when the commission
                    // is above zero.
                    helper.setText(R.id.tv_share_earn,String.format("分享赚%s元",item.getCaptainCommission()));
                    helper.setVisible(R.id.tv_share_earn,(item.getCaptainCommission()>0));
                }else{
                    helper.setVisible(R.id.tv_share_earn,false);
                }
            }
        };
        recyclerView.setAdapter(adapter);
        // The product position is unused; every product tap reports the enclosing listing.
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

        // Whole-card taps and product taps lead to the same callback, so either entry point opens
        // the same listing.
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
        void onClick(GroupSearchListBean goods);
    }
}
