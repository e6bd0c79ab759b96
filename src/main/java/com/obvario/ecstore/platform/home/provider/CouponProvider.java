/*
 * Renders a coupon module. First convert sets the section header from the template variables. Then
 * getCoupons requests the module's referenced coupons (page 1, size 10), and setCoupons shows them
 * in a nested RecyclerView, either as a vertical list or as a three-column grid. Tapping a
 * coupon's button passes through a login check, after which getCoupon posts a receive request and
 * toasts the outcome. The color beans are passed down as arguments through getCoupons and
 * setCoupons, and each nested adapter reads the values it captured there.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.platform.home.bean.CmsCouponBean;
import com.obvario.ecstore.platform.home.bean.CouponColorBean;
import com.obvario.ecstore.platform.home.bean.CouponTitleColorBean;
import com.obvario.ecstore.platform.home.bean.ImmediatelyColorBean;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.ReleasePageBean;
import com.obvario.ecstore.platform.home.bean.TemplateVariableBean;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.WidgetsSkipHelper;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class CouponProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    /**
     * The fragment supplies the lifecycle binding for the list request, the loading indicator,
     * toasts, the login flow and link navigation.
     */
    private BaseFragment mFragment;

    public CouponProvider(BaseFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_coupon;
    }

    @Override
    public int viewType() {
        return CmsHomeAdapter.ITEM_COUPON;
    }

    /**
     * These fields are overwritten on every convert; the nested adapters use the parameters of
     * setCoupons, which shadow them.
     */
    CouponColorBean couponColor;
    ImmediatelyColorBean immediatelyColor;

    @Override
    public void convert(final BaseViewHolderExt holder, PlatformPageMultiItem data, int position) {
        ReleasePageBean.ModuleListBean moduleListBean = data.getModuleListBean();
        TemplateVariableBean templateVariable = moduleListBean.getTemplateVariable();
        CouponTitleColorBean titleColor = templateVariable.getTitleColor();
        couponColor = templateVariable.getCouponColor();
        immediatelyColor = templateVariable.getImmediatelyColor();
        //标题设置
        if (!StringUtil.isEmpty(templateVariable.getLinkTitle())) {
            // This runs outside the try block, so the link color is applied only when titleColor
            // is present.
            holder.setText(R.id.tv_section_more, templateVariable.getLinkTitle() + ">");
            if (titleColor != null) {
                holder.setTextColor(R.id.tv_section_more, Color.parseColor(titleColor.getCouponFontColor()));
            }
        }
        try {
            // The showTitle flag is passed as setGone's visibility argument, so true shows the
            // title bar and false removes it.
            holder.setGone(R.id.ly_coupon_title, templateVariable.getShowTitle());
            // With no icon URL the leading icon is hidden; otherwise it is loaded into the view
            // and shown.
            if (StringUtil.isEmpty(templateVariable.getIcon())) {
                holder.setGone(R.id.iv_section_ahead, false);
            } else {
                holder.loadImage(R.id.iv_section_ahead, mContext, templateVariable.getIcon());
                holder.setGone(R.id.iv_section_ahead, true);
            }
            // Any exception in this block, such as a null titleColor or an unparsable color
            // string, is caught and printed. Whatever was set before the failure stays applied.
            holder.setText(R.id.tv_section_name, templateVariable.getTitle())
                    .setTextColor(R.id.tv_section_name, Color.parseColor(titleColor.getCouponFontColor()))
                    .setBackgroundColor(R.id.ly_item, Color.parseColor(titleColor.getCouponBgColor()))
                    .setOnClickListener(R.id.tv_section_more, view -> {
                        WidgetsSkipHelper helper = new WidgetsSkipHelper(mFragment);
                        helper.skipFragment(templateVariable.getLink());
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The coupon request is sent on every bind, so rebinding the row fetches the list again.
        getCoupons(couponColor, immediatelyColor, templateVariable.getDisplayType(), moduleListBean.getId(), holder);
    }

    /**
     * Requests page 1 with up to 10 entries for the module id on an IO thread and delivers the
     * result on the main thread. bindUntilEvent ends the stream when the fragment's view is
     * destroyed. Both outcomes hide the fragment's loading indicator; a failure is only logged.
     */
    private void getCoupons(CouponColorBean couponColor, ImmediatelyColorBean immediatelyColor, int displayType, long id, BaseViewHolderExt holder) {
        RetrofitClient.getInstance().getNewApiService()
                .cmsModuleRef(id, 1, 10)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cmsCouponBeanResult -> {
                    mFragment.hideLoading();
                    CmsCouponBean data = cmsCouponBeanResult.getData();
                    List<CmsCouponBean.ListObj> listObj = data.getListObj();
                    setCoupons(couponColor, immediatelyColor, listObj, displayType, holder);
                }, throwable -> {
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Builds two adapters over the same list and installs only one. displayType 1 gets the
     * vertical one-per-row layout with an 8dp transparent divider; any other value gets a
     * three-column grid. A new layout manager and a new adapter are set on each call.
     */
    public void setCoupons(CouponColorBean couponColor, ImmediatelyColorBean immediatelyColor, List<CmsCouponBean.ListObj> list, int displayType, BaseViewHolderExt holder) {
        RecyclerView view = holder.getView(R.id.rv_recommendation_goods);
        BaseQuickAdapter<CmsCouponBean.ListObj, BaseViewHolderExt> threeAdapter = new BaseQuickAdapter<CmsCouponBean.ListObj, BaseViewHolderExt>(
                R.layout.provider_widgets_coupon_three,
                list
        ) {

            @Override
            protected void convert(BaseViewHolderExt helper, CmsCouponBean.ListObj item) {
                // Colors come from the beans captured by setCoupons. If a bean is null or a color
                // fails to parse, the exception is caught and the rest of that cell is left
                // unbound.
                try {
                    //颜色设置
                    helper.setTextColor(R.id.get_coupon, Color.parseColor(immediatelyColor.getImmediatelyFontColor()));
                    ((StateButton) helper.getView(R.id.get_coupon)).setNormalBackgroundColor(Color.parseColor(immediatelyColor.getImmediatelyBgColor()));
                    ((ImageView) helper.getView(R.id.coupon_bg)).setColorFilter(Color.parseColor(couponColor.getCouponBgColor()));
                    helper.setTextColor(R.id.coupon_amount, Color.parseColor(couponColor.getCouponFontColor()))
                            .setTextColor(R.id.use_rule_desc_money,Color.parseColor(couponColor.getCouponFontColor()));
                    //控制按钮显示
                    if (item.getReceiveStatus() == 1) {
                        helper.setText(R.id.get_coupon, "立即领取");
                        helper.setGone(R.id.collected_bg, false);
                    } else if (item.getReceiveStatus() >= 2) {
                        helper.setText(R.id.get_coupon, "已领完");
                        helper.setGone(R.id.collected_bg, true);
                    }
                    // The amount is turned into a string before formatting, so an amount of 5
                    // displays as ￥5 with the sign shrunk.
                    helper.setText(R.id.coupon_amount, getFormatAmount(item.getCouponAmount() + ""))
                            .setText(R.id.use_rule_desc_money, item.getUseRuleDesc())
                            .setOnClickListener(R.id.get_coupon, view -> {
                                // Every tap goes through the login check before the receive
                                // request is sent.
                                getCouponIfLogin(item);
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Same binding as the grid cell, plus the theme title in the coupon font color. This
        // layout has no collected overlay, so only the button text follows the status.
        BaseQuickAdapter<CmsCouponBean.ListObj, BaseViewHolderExt> oneAdapter = new BaseQuickAdapter<CmsCouponBean.ListObj, BaseViewHolderExt>(
                R.layout.provider_widgets_coupon_one,
                list
        ) {

            @Override
            protected void convert(BaseViewHolderExt helper, CmsCouponBean.ListObj item) {
                try {
                    //颜色设置
                    helper.setTextColor(R.id.get_coupon, Color.parseColor(immediatelyColor.getImmediatelyFontColor()));
                    ((StateButton) helper.getView(R.id.get_coupon)).setNormalBackgroundColor(Color.parseColor(immediatelyColor.getImmediatelyBgColor()));
                    ((ImageView) helper.getView(R.id.coupon_bg)).setColorFilter(Color.parseColor(couponColor.getCouponBgColor()));
                    helper.setTextColor(R.id.coupon_amount, Color.parseColor(couponColor.getCouponFontColor()))
                    .setTextColor(R.id.use_rule_desc_money,Color.parseColor(couponColor.getCouponFontColor()))
                    .setTextColor(R.id.title,Color.parseColor(couponColor.getCouponFontColor()));
                    //控制按钮显示
                    if (item.getReceiveStatus() == 1) {
                        helper.setText(R.id.get_coupon, "立即领取");
                    } else if (item.getReceiveStatus() >= 2) {
                        helper.setText(R.id.get_coupon, "已领完");
                    }
                    helper.setText(R.id.coupon_amount, getFormatAmount(item.getCouponAmount() + ""))
                            .setText(R.id.use_rule_desc_money, item.getUseRuleDesc())
                            .setText(R.id.title, item.getThemeTitle())
                            .setOnClickListener(R.id.get_coupon, view -> {
                                getCouponIfLogin(item);
                            });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        if (displayType == 1) {
            // Checking the count keeps repeated binds from stacking another divider decoration on
            // the same RecyclerView.
            if (view.getItemDecorationCount() == 0) {
                view.addItemDecoration(new HorizontalDividerItemDecoration.Builder(mContext)
                        .sizeResId(R.dimen.dp_8)
                        .colorResId(R.color.color_transparent)
                        .build());
            }
            view.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
            view.setAdapter(oneAdapter);
        } else {
            view.setLayoutManager(new GridLayoutManager(mContext, 3));
            view.setAdapter(threeAdapter);
        }
    }

    /**
     * The receive request is made only from the callback passed to AccountHelper's doLoginIfNeed.
     */
    public void getCouponIfLogin(CmsCouponBean.ListObj item) {
        AccountHelper.getInstance().doLoginIfNeed(mFragment, fragment -> {
            getCoupon(item);
        });
    }

    /**
     * Sends the coupon's rsCode as couponThemeId. A successful result toasts the success text;
     * otherwise the server's message is toasted. Network errors go to an empty handler. observeOn
     * placed before subscribeOn still runs the call on IO, because subscribeOn applies to the
     * source wherever it appears.
     */
    public void getCoupon(CmsCouponBean.ListObj item) {
        Map<String, Object> params = new HashMap<>();
        params.put("couponThemeId", item.getRsCode());
        RetrofitClient.getInstance().getNewApiService().receiveCoupon(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(
                        defaultResult -> {
                            if (defaultResult.isSuccessful()) {
                                mFragment.showToast("领取成功");
                            } else {
                                mFragment.showToast(defaultResult.getMessage());
                            }
                        },
                        throwable -> {
                        });
    }

    /**
     * Prefixes the currency sign and scales only that first character to 0.7. For price "50" the
     * text is ￥50 with ￥ shrunk. SPAN_EXCLUSIVE_INCLUSIVE means text inserted right after the sign
     * would also take the span.
     */
    public CharSequence getFormatAmount(String price) {
        String source = "￥" + price;
        SpannableStringBuilder ssb = new SpannableStringBuilder(source);
        ssb.setSpan(new RelativeSizeSpan(0.7f), 0, 1, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        return ssb;
    }

}
