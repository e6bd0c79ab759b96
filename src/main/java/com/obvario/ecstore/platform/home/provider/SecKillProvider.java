/*
 * Shows a CMS flash-sale module. convert copies the jump link, colours and goods count from the
 * template into provider fields, styles the header, and loads the header background through Glide.
 * It then calls getSeckillInfo for the current session. On success, initTitle shows the session
 * hour and a countdown, and getSeckillGoods requests the session's products; setMultiItem shows at
 * most four of them in a grid. Every request is bound to the fragment's view lifecycle and
 * delivers on the main thread. The callbacks read the fields set by the most recent convert call.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.home.bean.KillInfoBean;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.SeckillDownTimeColorBean;
import com.obvario.ecstore.platform.home.bean.SeckillFoolJumpBean;
import com.obvario.ecstore.platform.home.bean.TemplateVariableBean;
import com.obvario.ecstore.seckill.bean.SecondKillGoodsList;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.WidgetsSkipHelper;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.GridItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import timber.log.Timber;

public class SecKillProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {
    private BaseFragment mFragment;

    public SecKillProvider(BaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem data, int i) {
        TemplateVariableBean bean = data.getModuleListBean().getTemplateVariable();
        // These fields are read later by initTitle, getSeckillGoods and the more-jump click
        // handler, after the network replies.
        seckillFoolJump = bean.getSeckillFoolJump();
        seckillDownTimeColor = bean.getSeckillDownTimeColor();
        seckillPlayColor = bean.getSeckillPlayColor();
        goodsNumber = bean.getGoodsNumber();

        RelativeLayout ly_sec_kill_title = helper.getView(R.id.ly_sec_kill_title);
        if(!StringUtil.isEmpty(bean.getSeckillFoolBgUrl())){
            // Glide ties the load to the fragment's lifecycle, and the bitmap becomes the title
            // bar background once it is ready.
            Glide.with(mFragment).asBitmap().load(bean.getSeckillFoolBgUrl()).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    BitmapDrawable bitmapDrawable = new BitmapDrawable(resource);
                    ly_sec_kill_title.setBackground(bitmapDrawable);
                }
            });

        }
        // A null jump bean leaves the more-jump title unset.
        if (seckillFoolJump != null && !StringUtil.isEmpty(seckillFoolJump.getFoolJumpTitle())) {
            helper.setText(R.id.tv_section_more, seckillFoolJump.getFoolJumpTitle() + ">");
        }

        // The calls are chained, so a missing or unparseable title colour throws before the click
        // listener is set, and the catch skips the rest of the chain.
        try {
            helper.loadImage(R.id.iv_section_ahead, mContext, bean.getSeckillFoolIconUrl())//标题头像
                    .setText(R.id.sec_kill_title, bean.getSeckillFoolTitleName())
                    .setTextColor(R.id.sec_kill_title, Color.parseColor(bean.getSeckillFoolTitleColor()))
                    .setOnClickListener(R.id.tv_section_more, view -> {
                        // Reads the field when the view is tapped, so it uses the link from the
                        // latest bind.
                        new WidgetsSkipHelper(mFragment).skipFragment(seckillFoolJump.getLink());
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The network chain starts only after the header is styled.
        getSeckillInfo(helper);

    }


    //获取秒杀活动信息
    private void getSeckillInfo(BaseViewHolderExt helper) {

        // The response goes through ResultCodeTransformFunction before delivery; an exception
        // thrown in that step reaches the error consumer.
        RetrofitClient.getInstance().getNewApiService().getSeckillInfo()
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(killInfoBean -> {
                    mFragment.hideLoading();

                    initTitle(helper, killInfoBean);
                    // The goods request starts only after the session info succeeds, because it
                    // needs that session's promotion id.
                    getSeckillGoods(helper, killInfoBean.getPromotionId());

                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });

    }


    String seckillPlayColor;
    SeckillDownTimeColorBean seckillDownTimeColor;
    SeckillFoolJumpBean seckillFoolJump;
    int goodsNumber;

    //秒杀活动标题时间(无点击事件）
    private void initTitle(BaseViewHolderExt helper, KillInfoBean killInfoBean) {
        // Shows the session's start hour followed by a fixed suffix.
        helper.setText(R.id.time, killInfoBean.getStartHour() + "点场");
        helper.setTextColor(R.id.time, Color.parseColor(seckillPlayColor));

        long startTime = killInfoBean.getStartTime();
        long endTime = killInfoBean.getEndTime();
        long sysTime = killInfoBean.getSysTime();
        long time = 0;
        // Status 1 counts down to the start and status 2 to the end, both measured from server
        // time; for example start 1,000,000 and sys 940,000 give 60,000. Any other status leaves
        // the time at 0.
        if (killInfoBean.getStatus() == 1) {
            helper.setText(R.id.tv_active_state, "距开始");
            helper.setTextColor(R.id.tv_active_state, Color.parseColor(seckillDownTimeColor.getFont()));
            time = startTime - sysTime;
        } else if (killInfoBean.getStatus() == 2) {
            helper.setText(R.id.tv_active_state, "距结束");
            helper.setTextColor(R.id.tv_active_state, Color.parseColor(seckillDownTimeColor.getFont()));
            time = endTime - sysTime;
        }

        // The countdown is started first, and its colours are applied afterwards through
        // dynamicShow.
        TimerWidget timerWidget = helper.getView(R.id.ly_active_timer);
        timerWidget.start(time);
        //设置动态样式
        TimerWidget.DynamicConfig dynamicConfig = new TimerWidget.DynamicConfig.Builder()
                .setSuffixTextColor(!StringUtil.isEmpty(seckillDownTimeColor.getBg())? Color.parseColor(seckillDownTimeColor.getBg()) : Color.parseColor("#ffffff"))
                .setTimeTextColor(Color.parseColor(!StringUtil.isEmpty(seckillDownTimeColor.getNumber()) ? seckillDownTimeColor.getNumber() : "#FF4050"))
                .setBackgroundInfo(new TimerWidget.DynamicConfig.BackgroundInfo()
                        .setColor(Color.parseColor(!StringUtil.isEmpty(seckillDownTimeColor.getBg())? seckillDownTimeColor.getBg() : "#ffffff"))
                )
                .build();
        timerWidget.dynamicShow(dynamicConfig);

    }


    /**
     * 获取秒杀活动商品
     *
     * @param promotionId 活动id
     */
    private void getSeckillGoods(BaseViewHolderExt helper, long promotionId) {

        RetrofitClient.getInstance().getNewApiService().getSecondKillList(promotionId, goodsNumber, 1)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(secondKillGoodsList -> {
                    mFragment.hideLoading();
                    // Only the first session in the list is used. An empty list throws here, and
                    // RxJava passes that to the error consumer.
                    List<SecondKillGoodsList.MerchantProductsBean> merchantProductsBean = secondKillGoodsList.getListObj().get(0).getMerchantProducts();
                    if (null != merchantProductsBean && merchantProductsBean.size() > 0) {
                        // At most four products are shown: 7 gives the first four through subList,
                        // and 3 passes through unchanged. A null or empty list leaves the grid as
                        // it was.
                        setMultiItem(helper, merchantProductsBean.size() > 4 ? merchantProductsBean.subList(0, 4) : merchantProductsBean);
                    }

                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }


    public void setMultiItem(BaseViewHolderExt helper, List<SecondKillGoodsList.MerchantProductsBean> merchantProductsBean) {
        // The grid is visible only when there are products to show.
        helper.setGone(R.id.rv_recommendation_goods, merchantProductsBean != null && !merchantProductsBean.isEmpty());
        // A new anonymous adapter is created on every call and replaces the grid's current one.
        BaseQuickAdapter<SecondKillGoodsList.MerchantProductsBean, BaseViewHolderExt> adapter = new BaseQuickAdapter<SecondKillGoodsList.MerchantProductsBean, BaseViewHolderExt>(R.layout.fragment_new_home_goods_seckill_item,
                merchantProductsBean) {
            @Override
            protected void convert(BaseViewHolderExt helper, SecondKillGoodsList.MerchantProductsBean item) {

                try {
                    helper.loadImage(R.id.iv_recommend_goods_picture, mContext, item.getPicUrl())
                            .setTextFormatPriceStrickout(R.id.tv_recommend_goods_price_2, item.getOriginalPrice())
                            .setText(R.id.tv_recommend_goods_price, getPrice("¥" + StringUtil.getPrice(item.getPromotionPrice())))
                            .setText(R.id.tv_recommend_goods_description, item.getName())
                            .setOnClickListener(R.id.ly_item, view -> {
                                mFragment.start(GoodsDetailFragment.newInstance(String.valueOf(item.getMpId())));
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        RecyclerView recyclerView = helper.getView(R.id.rv_recommendation_goods);
        // Added only once, because the holder's grid is reused on rebinds.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new GridItemDecoration.Builder(mContext)
                    .verSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_6))
                    .showLastDivider(false)
                    .build());
        }
        recyclerView.setAdapter(adapter);
    }

    //字体样式
    private SpannableString getPrice(String number) {
        // Enlarges the integer part to 18sp, the characters between the currency sign and the
        // first decimal point; for "¥12.50" the span covers indices 1 to 3, that is "12".
        SpannableString spannableString = new SpannableString(number);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(ScreenUtil.sp2px(18f));

        spannableString.setSpan(absoluteSizeSpan, number.indexOf("¥") + 1, number.indexOf("."), 0);
        return spannableString;
    }


    @Override
    public int layout() {
        return R.layout.fragment_new_home_goods_seckill;
    }

    @Override
    public int viewType() {
        return CmsHomeAdapter.SEC_KILL;
    }

}
