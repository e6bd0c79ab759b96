/*
 * Shows a CMS group-buying section. convert copies template settings (label colours, title-bar
 * jump config, leader flag) into fields, sets up the title bar and then requests the module's
 * group data. The request uses Retrofit and RxJava: it runs on the io scheduler, is observed on
 * the main thread and is tied to the fragment's view lifecycle. setMultiItem receives the result,
 * keeps only groups with status 2 or 4 and binds them to a nested adapter. Each row of that
 * adapter gets its own three-column grid of at most three products. The fields are shared across
 * binds and overwritten each time, and the inner adapters read them when their rows bind, so they
 * see the values from the latest bind.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.group.fragment.PeriodAllGoodsFragment;
import com.obvario.ecstore.platform.home.bean.CmsGroupBean;
import com.obvario.ecstore.platform.home.bean.GrouponFoolJumpBean;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.TemplateVariableBean;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.SpanUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.WidgetsSkipHelper;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.GridItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

/**
 * @Description: 拼团
 */


public class LianShengGroupProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    private BaseFragment mFragment;

    String pageBgColor;

    String selfPickLabelBgColor;

    String deliveryLabelBgColor;

    String serviceLabelBgColor;

    int goodsNumber;

    GrouponFoolJumpBean grouponFoolJump;

    boolean isTuanZhang;

    public LianShengGroupProvider(BaseFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_lian_sheng_group;
    }

    @Override
    public int viewType() {
        return CmsHomeAdapter.LIAN_SHENG_GROUP;
    }

    @Override
    public void convert(BaseViewHolderExt helper, final PlatformPageMultiItem data, int position) {
        pageBgColor = data.getModuleListBean().getPageBgColor();
        TemplateVariableBean templateVariable = data.getModuleListBean().getTemplateVariable();
        // True whenever the cached "tuanzhang_id" string is non-empty; it later decides whether
        // product cells show the share-commission text.
        isTuanZhang = !StringUtil.isEmpty((String) CacheUtil.getObject(App.getInstance(), "tuanzhang_id"));
        selfPickLabelBgColor = templateVariable.getGrouponSelfPickLabelBgColor().getLabelColor();
        deliveryLabelBgColor = templateVariable.getGrouponDeliveryLabelBgColor().getLabelColor();
        serviceLabelBgColor = templateVariable.getGrouponServiceLabelBgColor().getLabelColor();
        grouponFoolJump = templateVariable.getGrouponFoolJump();
        String grouponFoolBgUrl = templateVariable.getGrouponFoolBgUrl();

        LinearLayout titleLayout = helper.getView(R.id.ly_title);

        if (!StringUtil.isEmpty(grouponFoolBgUrl)) {
            helper.loadImage(R.id.iv_title_bg, mContext, grouponFoolBgUrl);
        }
        // The "more" text is set only when the switch is on. A non-empty title gets ">" appended,
        // and an empty one yields empty text.
        if (grouponFoolJump.getFoolJumpSwitch()) {
            helper.setText(R.id.tv_section_more, StringUtil.isEmpty(grouponFoolJump.getFoolJumpTitle()) ? "" : grouponFoolJump.getFoolJumpTitle() + ">")
                    .setGone(R.id.tv_section_more, grouponFoolJump.getFoolJumpSwitch());
        }
        // Any exception here is printed and swallowed so binding continues. If the colour parse
        // throws, the icon, name and title click listener below it in the same block are skipped.
        try {
            if (!TextUtils.isEmpty(templateVariable.getGrouponFoolTitleColor()))
                helper.setTextColor(R.id.tv_section_name, Color.parseColor(templateVariable.getGrouponFoolTitleColor()));
            helper.loadImage(R.id.iv_section_ahead, mContext, templateVariable.getGrouponFoolIconUrl())
                    .setText(R.id.tv_section_name, templateVariable.getGrouponFoolTitleName())
                    .setOnClickListener(R.id.ly_title, view -> {
                        new WidgetsSkipHelper(mFragment).skipFragment(grouponFoolJump.getLink());
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The title row is hidden only when there is no background, icon or name and the jump
        // switch is off. setGone's second argument keeps the view shown when true, hence the
        // negation.
        boolean hideView = StringUtil.isEmpty(grouponFoolBgUrl)
                && StringUtil.isEmpty(templateVariable.getGrouponFoolIconUrl())
                && StringUtil.isEmpty(templateVariable.getGrouponFoolTitleName())
                && !grouponFoolJump.getFoolJumpSwitch();
        helper.setGone(R.id.rl_title_item, !hideView);
        goodsNumber = templateVariable.getGoodsNumber();
        // Every bind starts a new network request, and the rows appear only when it completes.
        getGroupList(helper, data);
    }

    /**
     * 获取拼团数据
     *
     * @param helper
     * @param data
     */
    private void getGroupList(BaseViewHolderExt helper, PlatformPageMultiItem data) {
        long moudleId = data.getModuleListBean().getId();
        // The numeric and boolean arguments are passed unchanged along with the module id and the
        // shared area code.
        RetrofitClient.getInstance()
                .getNewApiService()
                .listCommunityGrouponPage(moudleId, 1, 3, true, 1, 1, ShareInfo.getInstance().getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data1 -> {
                    // The loading indicator is hidden on both success and failure. A failure is
                    // only logged, so the section keeps whatever it showed before.
                    mFragment.hideLoading();
                    setMultiItem(helper, data1);
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    public void setMultiItem(BaseViewHolderExt helper, CmsGroupBean data) {

        List<CmsGroupBean.ListObj> listObj = data.getListObj();

        List<CmsGroupBean.ListObj> listDate = new ArrayList<>();

        // Only groups with status 2 or 4 are kept. Each of the two statuses has its own block in
        // the row binding below, and anything else is dropped.
        for (CmsGroupBean.ListObj bean : listObj) {
            if (bean.getStatus() == 2 || bean.getStatus() == 4) {
                listDate.add(bean);
            }
        }

        BaseQuickAdapter<CmsGroupBean.ListObj, BaseViewHolderExt> mProvinceAdapter = new BaseQuickAdapter<CmsGroupBean.ListObj, BaseViewHolderExt>(R.layout.fragment_new_home_lian_sheng_group_item, listDate) {
            @Override
            protected void convert(BaseViewHolderExt helper, CmsGroupBean.ListObj item) {
                // The first row gets a different background drawable from the rows after it.
                if (helper.getAdapterPosition() == 0) {
                    helper.setBackgroundRes(R.id.ly_item, R.drawable.msg_item_img_bottom);
                } else {
                    helper.setBackgroundRes(R.id.ly_item, R.drawable.msg_item_img);
                }
                TextView tvName = helper.getView(R.id.title);
                String grouponName = item.getGroupTypeStr();
                // The type text picks which stored label colour is used. A type other than these
                // three leaves the title text untouched.
                if ("快递团".equals(grouponName)) {
                    SpanUtils.setCmsGoodsName(mContext, tvName, grouponName, "#ffffff", deliveryLabelBgColor, item.getTitle());
                } else if ("自提团".equals(grouponName)) {
                    SpanUtils.setCmsGoodsName(mContext, tvName, grouponName, "#ffffff", selfPickLabelBgColor, item.getTitle());
                } else if ("服务团".equals(grouponName)) {
                    SpanUtils.setCmsGoodsName(mContext, tvName, grouponName, "#ffffff", serviceLabelBgColor, item.getTitle());
                }

                TextView tvTime = helper.getView(R.id.delivery_time);
                // The time line is set and shown only when both timestamps are positive. Self-pick
                // groups format the times with code 19, and all other groups use code 10.
                if ("自提团".equals(grouponName)) {
                    if (item.getStartDeliveryOrPickUpTime() > 0 && item.getEndDeliveryOrPickUpTime() > 0) {
                        tvTime.setText(String.format("自提时间：%s-%s"
                                , DateUtil.getTime(item.getStartDeliveryOrPickUpTime(), 19), DateUtil.getTime(item.getEndDeliveryOrPickUpTime(), 19)));
                        helper.setVisible(R.id.delivery_time, true);
                    }
                } else {
                    if (item.getStartDeliveryOrPickUpTime() > 0 && item.getEndDeliveryOrPickUpTime() > 0) {
                        tvTime.setText(String.format("发货时间：%s-%s"
                                , DateUtil.getTime(item.getStartDeliveryOrPickUpTime(), 10), DateUtil.getTime(item.getEndDeliveryOrPickUpTime(), 10)));
                        helper.setVisible(R.id.delivery_time, true);
                    }
                }
                LinearLayout lyNoStart = helper.getView(R.id.ly_no_start);
                // Status 2 reveals the not-started block with the formatted start time.
                if (item.getStatus() == 2) {
                    lyNoStart.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_start_time, DateUtil.getTime(item.getStartTime(), 2));
                }
                LinearLayout lyGrouping = helper.getView(R.id.ly_count_down);
                if (item.getStatus() == 4) {
                    lyGrouping.setVisibility(View.VISIBLE);
                    TimerWidget timerWidget = helper.getView(R.id.ly_active_timer);
                    // The current time is formatted to "yyyy-MM-dd HH:mm:ss" and parsed back, so
                    // any sub-second part is dropped. The countdown is end time minus this value,
                    // e.g. end 1000 units after now starts the timer at 1000.
                    long currentTime = DateUtil.timestampFromTime(DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd HH:mm:ss");
                    timerWidget.start(item.getEndTime() - currentTime);
                }

                List<CmsGroupBean.PartProducts> partProducts = item.getPartProducts();
                List<CmsGroupBean.PartProducts> partProductsCopy;
                // At most the first three products are shown, e.g. five products become a subList
                // view of the first three; null or shorter lists pass through unchanged.
                if (partProducts != null && partProducts.size() > 3) {
                    partProductsCopy = partProducts.subList(0, 3);
                } else {
                    partProductsCopy = partProducts;
                }
                // A new product adapter is created each time a row binds, so it always reflects
                // that row's products.
                BaseQuickAdapter<CmsGroupBean.PartProducts, BaseViewHolderExt> goodsAdapter = new BaseQuickAdapter<CmsGroupBean.PartProducts, BaseViewHolderExt>(R.layout.fragment_new_home_lian_sheng_group_item_item, partProductsCopy) {
                    @Override
                    protected void convert(BaseViewHolderExt helper, CmsGroupBean.PartProducts item) {
                        try {
                            helper.loadImage(R.id.iv_recommend_goods_picture, mContext, item.getUrl())
                                    .setTextFormatPriceStrickout(R.id.tv_recommend_goods_price_2, item.getSalePrice())
                                    .setText(R.id.tv_recommend_goods_price, getPrice("¥" + item.getHermesPrice()))
                                    .setGone(R.id.tv_share, isTuanZhang && item.getCaptainCommissionTypeValue() > 0)
                                    .setText(R.id.tv_share, String.format("分享赚%s元", item.getCaptainCommissionTypeValue()))
                                    .setOnClickListener(R.id.ly_item, view -> {
                                        // Opens the product page with the product's hermes id as a
                                        // string and the value 1.
                                        mFragment.start(PeriodAllGoodsFragment.newInstance(item.getHermesId() + "", 1));
                                    });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                GridLayoutManager layoutManager = new GridLayoutManager(mContext, 3);
                RecyclerView recyclerView = helper.getView(R.id.rv_recommendation_goods_item);
                layoutManager.setOrientation(GridLayoutManager.VERTICAL);
                // Rows are recycled, so the decoration is added only when none is present;
                // otherwise the spacing would stack up with each rebind.
                if (recyclerView.getItemDecorationCount() == 0) {
                    GridItemDecoration itemDecoration = new GridItemDecoration.Builder(mContext)
                            .horSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_9))
                            .verSize(mContext.getResources().getDimensionPixelSize(R.dimen.dp_9))
                            .showLastDivider(false)
                            .build();
                    recyclerView.addItemDecoration(itemDecoration);
                }
                // The layout manager and adapter are replaced on every row bind.
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setAdapter(goodsAdapter);

            }
        };
        RecyclerView lyContent = helper.getView(R.id.rv_recommendation_goods);
        // The page colour is applied to both the list and its wrapper; the same parse rules as the
        // title colour apply.
        if (!StringUtil.isEmpty(pageBgColor)) {
            helper.setBackgroundColor(R.id.rv_recommendation_goods, Color.parseColor(pageBgColor));
            helper.setBackgroundColor(R.id.ly_group_bg, Color.parseColor(pageBgColor));
        }
        lyContent.setAdapter(mProvinceAdapter);

    }

    private SpannableString getPrice(String price) {
        SpannableString ss = new SpannableString(price);
        AbsoluteSizeSpan ssSize = new AbsoluteSizeSpan(ScreenUtil.sp2px(18));
        // Enlarges to 18sp the part between "¥" and the first ".", e.g. "¥12.50" enlarges "12" and
        // leaves ".50" at the normal size.
        ss.setSpan(ssSize, price.indexOf("¥") + 1, price.indexOf("."), 0);
        return ss;
    }

}
