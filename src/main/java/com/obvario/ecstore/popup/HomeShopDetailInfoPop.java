/*
 * Bottom-anchored popup that shows one shop's profile: logo, name, distance, star rating,
 * description, weekly opening hours, service rows and monthly sales. The constructor stores the
 * beans it is given, anchors the popup to the bottom, starts the asynchronous sales request and
 * then fills every other view synchronously from the beans. The sales result is written into
 * tvNumSale, which initView assigns in that same constructor after the request has been started.
 * So the callback, delivered on the main thread, depends on initView having already run. The
 * qualifications link turns the shop's attachment list into image URLs, opens a qualifications
 * page on the hosting fragment and closes the popup.
 */
package com.obvario.ecstore.popup;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.willy.ratingbar.ScaleRatingBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.o2ohome.shopdetails.bean.StoreSoCountBean;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.platform.search.bean.ShopBean;
import com.obvario.ecstore.service.shopdetails.bean.ServiceShopInfoBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;
import com.obvario.ecstore.service.shopdetails.fragment.ServiceShopQualificationsFragment;
import com.obvario.ecstore.utils.ImageLoaderUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import razerdp.basepopup.BasePopupWindow;

import timber.log.Timber;

public class HomeShopDetailInfoPop extends BasePopupWindow {
    /**
     * Kept as a plain Fragment but cast to SupportFragment when the qualifications page is opened,
     * so the host passed in must be one.
     */
    private Fragment fragment;
    private ShopBean shopBean;
    private ShopDetailBean mShopDetailBean;
    /**
     * Source of the qualification file URLs read in the click handler; it may be incomplete, which
     * the handler tolerates.
     */
    private ServiceShopInfoBean shopMoreInfo;
    private TextView tvOpenTime;
    private TextView tvNumSale;
    private TextView tvDistance;

    private String mShopId;

    /**
     * The order matters: fields are set before getStoreSoCount reads mShopId and before initView
     * reads the three beans.
     */
    public HomeShopDetailInfoPop(HomeShopDetailsFragment fragment, ShopDetailBean shopDetailBean, ShopBean shopBean, ServiceShopInfoBean shopMoreInfo,String shopId) {
        super(fragment);
        this.fragment = fragment;
        this.shopBean = shopBean;
        this.shopMoreInfo = shopMoreInfo;
        this.mShopDetailBean = shopDetailBean;
        this.mShopId = shopId;

        setPopupGravity(Gravity.BOTTOM);
        getStoreSoCount();
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_home_shop_info);
    }

    private void initView() {
        ImageView ivLogo = findViewById(R.id.iv_logo);
        // The logo URL goes straight to the image helper, with 12 passed as its rounding argument.
        ImageLoaderUtil.displayRoundImage(ivLogo,shopBean.getLogo(),12);

        TextView tvName = findViewById(R.id.tv_name);
        tvName.setText(shopBean.getMerchantShopName());

        tvDistance = findViewById(R.id.tv_distance);
        tvNumSale = findViewById(R.id.tv_num_sale);

        // The distance string is shown exactly as the bean holds it, only prefixed, so a value
        // "1.2km" appears as "距您1.2km".
        tvDistance.setText("距您" + shopBean.getAwayFrom());

        // A null or empty rate shows zero stars and the text "0.0". Otherwise the same string
        // drives both the bar (parsed with Float.parseFloat) and the label. A rate such as "4.5"
        // gives 4.5 stars and the text "4.5". A non-numeric rate throws NumberFormatException out
        // of initView and so out of the constructor.
        if (TextUtils.isEmpty(mShopDetailBean.getData().getMerchantRate())) {
            ScaleRatingBar lyRating = findViewById(R.id.ly_rating);
            lyRating.setRating(0);
            TextView rateCount = findViewById(R.id.tv_rate_count);
            rateCount.setText("0.0");
        } else {
            ScaleRatingBar lyRating = findViewById(R.id.ly_rating);
            lyRating.setRating(Float.parseFloat(mShopDetailBean.getData().getMerchantRate()));
            TextView rateCount = findViewById(R.id.tv_rate_count);
            rateCount.setText(mShopDetailBean.getData().getMerchantRate());
        }

        // Kept as a field even though only setShopOpenTime writes it here.
        tvOpenTime = findViewById(R.id.tv_open_time);
        //营业时间
        setShopOpenTime(mShopDetailBean, tvOpenTime);

        //门店描述
        TextView tvShopDesc = findViewById(R.id.tv_shop_desc);
        tvShopDesc.setText(mShopDetailBean.getData().getShortDesc());

        // URLs are collected at click time, not at construction, so they reflect shopMoreInfo as
        // it stands when tapped.
        findViewById(R.id.tv_see_shop_zizhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> picList = new ArrayList<>();
                // Any exception, such as a null getData(), is only printed. Whatever URLs were
                // gathered so far, possibly none, are still passed on, so the page always opens.
                try {
                    if (shopMoreInfo.getData().getListObj() != null && !shopMoreInfo.getData().getListObj().isEmpty()) {
                        for (ServiceShopInfoBean.DataBean.Item item : shopMoreInfo.getData().getListObj()) {
                            picList.add(item.getFileUrl());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((SupportFragment) fragment).start(ServiceShopQualificationsFragment.getInstance(picList));
                // The popup is dismissed after the navigation call so it does not stay over the
                // new page.
                dismiss();
            }
        });

        // Each flag hides its row unless it equals exactly 1. A value of 0 or 2 hides the reserve
        // row here, and likewise the invoice and refund rows below.
        if (mShopDetailBean.getData().getBusinessState() != 1) {
            findViewById(R.id.ll_reserver_holder).setVisibility(View.GONE);
        }
        if (mShopDetailBean.getData().getSupportInvoice() != 1) {
            findViewById(R.id.ll_draw_bill_holder).setVisibility(View.GONE);
        }
        if (mShopDetailBean.getData().getTriggerAfterMinutes() != 1) {
            findViewById(R.id.ll_refund_holder).setVisibility(View.GONE);
        }
    }

    /**
     * 门店销量
     */
    private void getStoreSoCount() {
        // The endpoint takes a list of shop ids, so the single id is wrapped in a one-element
        // list.
        List<String> list = new ArrayList<>();
        list.add(mShopId);

        // The request runs on the io scheduler and is observed on the Android main thread so the
        // TextView can be touched. The response passes through ResultCodeTransformFunction before
        // the subscriber receives the list.
        RetrofitClient.getInstance().getNewApiService()
                .getStoreSoCount(list)
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(byidBeans -> {
                    // Only the first entry is read, matching the single id sent. A monthCount of
                    // 35 shows "月销 35". An empty or null list, or an error (only logged), leaves
                    // the label as the layout defined it.
                    if (byidBeans != null && !byidBeans.isEmpty()) {
                        int monthCount = byidBeans.get(0).getMonthCount();
                        tvNumSale.setText("月销 " + monthCount);
                    }
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * 营业时间
     */
    private void setShopOpenTime(ShopDetailBean bean, TextView textView) {
        // The list is read as either one entry for every day or seven entries ordered Monday to
        // Sunday. Null or empty shows "未营业".
        List<ShopDetailBean.DataBean.StoreCalendarVOListBean> businessTimeList = bean.getData().getStoreCalendarVOList();
        if (businessTimeList != null && businessTimeList.size() > 0) {
            // A single entry is shown as one daily schedule.
            if (businessTimeList.size() == 1) {
                ShopDetailBean.DataBean.StoreCalendarVOListBean dailyCalendar = businessTimeList.get(0);
                StringBuilder builder = new StringBuilder();
                builder.append("每日 ");
                // Each range becomes "begin - end" with everything from the last colon onward cut
                // off. For example "09:00:00" and "21:00:00" give "09:00 - 21:00". A time without
                // any colon makes lastIndexOf return -1, and substring then throws.
                for (int i = 0; i < dailyCalendar.getEffectiveTimeList().size(); i++) {
                    builder.append(dailyCalendar.getEffectiveTimeList().get(i).getBeginTime().substring(0, dailyCalendar.getEffectiveTimeList().get(i).getBeginTime().lastIndexOf(":")));
                    builder.append(" - ");
                    builder.append(dailyCalendar.getEffectiveTimeList().get(i).getEndTime().substring(0, dailyCalendar.getEffectiveTimeList().get(i).getEndTime().lastIndexOf(":")));
                    // Ranges after the first go on new lines, indented with full-width spaces so
                    // they line up under the text after "每日 ". Two ranges give "每日 09:00 - 12:00",
                    // a newline, then the indent and "14:00 - 20:00".
                    if (i < dailyCalendar.getEffectiveTimeList().size() - 1) {
                        builder.append("\n");
                        builder.append("　　 ");
                    }
                }
                textView.setText(builder.toString());
            } else {
                // With more than one entry, indexes 0 to 6 are read as Monday to Sunday. Two to
                // six entries throw IndexOutOfBoundsException on the first missing day, and
                // entries beyond the seventh are ignored. Ranges here use an em dash separator
                // instead of the hyphen used in the daily form.
                StringBuilder builder = new StringBuilder();
                // A day counts as closed ("歇业") when its type is 3 or its first range is null.
                // get(0) is evaluated whenever the type is not 3, so each such day's range list
                // must hold at least one element.
                if (businessTimeList.get(0).getType() == 3 || businessTimeList.get(0).getEffectiveTimeList().get(0) == null) {
                    builder.append("周一 ");
                    builder.append("歇业");
                } else {
                    builder.append("周一 ");
                    // The same trimming and full-width indentation as the daily form apply to each
                    // of Monday's ranges.
                    for (int i = 0; i < businessTimeList.get(0).getEffectiveTimeList().size(); i++) {
                        builder.append(businessTimeList.get(0).getEffectiveTimeList().get(i).getBeginTime().substring(0, businessTimeList.get(0).getEffectiveTimeList().get(i).getBeginTime().lastIndexOf(":")));
                        builder.append(" — ");
                        builder.append(businessTimeList.get(0).getEffectiveTimeList().get(i).getEndTime().substring(0, businessTimeList.get(0).getEffectiveTimeList().get(i).getEndTime().lastIndexOf(":")));
                        if (i < businessTimeList.get(0).getEffectiveTimeList().size() - 1) {
                            builder.append("\n");
                            builder.append("　　 ");
                        }
                    }
                }
                // A newline is appended before each later day, so the seven days form seven blocks
                // with no trailing newline.
                builder.append("\n");
                // Tuesday uses the same closed test and range formatting as Monday, on index 1.
                if (businessTimeList.get(1).getType() == 3 || businessTimeList.get(1).getEffectiveTimeList().get(0) == null) {
                    builder.append("周二 ");
                    builder.append("歇业");
                } else {
                    builder.append("周二 ");
                    for (int i = 0; i < businessTimeList.get(1).getEffectiveTimeList().size(); i++) {
                        builder.append(businessTimeList.get(1).getEffectiveTimeList().get(i).getBeginTime().substring(0, businessTimeList.get(1).getEffectiveTimeList().get(i).getBeginTime().lastIndexOf(":")));
                        builder.append(" — ");
                        builder.append(businessTimeList.get(1).getEffectiveTimeList().get(i).getEndTime().substring(0, businessTimeList.get(1).getEffectiveTimeList().get(i).getEndTime().lastIndexOf(":")));
                        if (i < businessTimeList.get(1).getEffectiveTimeList().size() - 1) {
                            builder.append("\n");
                            builder.append("　　 ");
                        }
                    }
                }

                builder.append("\n");
                // Wednesday, index 2, is built the same way.
                if (businessTimeList.get(2).getType() == 3 || businessTimeList.get(2).getEffectiveTimeList().get(0) == null) {
                    builder.append("周三 ");
                    builder.append("歇业");
                } else {
                    builder.append("周三 ");
                    for (int i = 0; i < businessTimeList.get(2).getEffectiveTimeList().size(); i++) {
                        builder.append(businessTimeList.get(2).getEffectiveTimeList().get(i).getBeginTime().substring(0, businessTimeList.get(2).getEffectiveTimeList().get(i).getBeginTime().lastIndexOf(":")));
                        builder.append(" — ");
                        builder.append(businessTimeList.get(2).getEffectiveTimeList().get(i).getEndTime().substring(0, businessTimeList.get(2).getEffectiveTimeList().get(i).getEndTime().lastIndexOf(":")));
                        if (i < businessTimeList.get(2).getEffectiveTimeList().size() - 1) {
                            builder.append("\n");
                            builder.append("　　 ");
                        }
                    }
                }

                builder.append("\n");
                // Thursday, index 3, is built the same way.
                if (businessTimeList.get(3).getType() == 3 || businessTimeList.get(3).getEffectiveTimeList().get(0) == null) {
                    builder.append("周四 ");
                    builder.append("歇业");
                } else {
                    builder.append("周四 ");
                    for (int i = 0; i < businessTimeList.get(3).getEffectiveTimeList().size(); i++) {
                        builder.append(businessTimeList.get(3).getEffectiveTimeList().get(i).getBeginTime().substring(0, businessTimeList.get(3).getEffectiveTimeList().get(i).getBeginTime().lastIndexOf(":")));
                        builder.append(" — ");
                        builder.append(businessTimeList.get(3).getEffectiveTimeList().get(i).getEndTime().substring(0, businessTimeList.get(3).getEffectiveTimeList().get(i).getEndTime().lastIndexOf(":")));
                        if (i < businessTimeList.get(3).getEffectiveTimeList().size() - 1) {
                            builder.append("\n");
                            builder.append("　　 ");
                        }
                    }
                }

                builder.append("\n");
                // Friday, index 4, is built the same way.
                if (businessTimeList.get(4).getType() == 3 || businessTimeList.get(4).getEffectiveTimeList().get(0) == null) {
                    builder.append("周五 ");
                    builder.append("歇业");
                } else {
                    builder.append("周五 ");
                    for (int i = 0; i < businessTimeList.get(4).getEffectiveTimeList().size(); i++) {
                        builder.append(businessTimeList.get(4).getEffectiveTimeList().get(i).getBeginTime().substring(0, businessTimeList.get(4).getEffectiveTimeList().get(i).getBeginTime().lastIndexOf(":")));
                        builder.append(" — ");
                        builder.append(businessTimeList.get(4).getEffectiveTimeList().get(i).getEndTime().substring(0, businessTimeList.get(4).getEffectiveTimeList().get(i).getEndTime().lastIndexOf(":")));
                        if (i < businessTimeList.get(4).getEffectiveTimeList().size() - 1) {
                            builder.append("\n");
                            builder.append("　　 ");
                        }
                    }
                }

                builder.append("\n");
                // Saturday, index 5, is built the same way.
                if (businessTimeList.get(5).getType() == 3 || businessTimeList.get(5).getEffectiveTimeList().get(0) == null) {
                    builder.append("周六 ");
                    builder.append("歇业");
                } else {
                    builder.append("周六 ");
                    for (int i = 0; i < businessTimeList.get(5).getEffectiveTimeList().size(); i++) {
                        builder.append(businessTimeList.get(5).getEffectiveTimeList().get(i).getBeginTime().substring(0, businessTimeList.get(5).getEffectiveTimeList().get(i).getBeginTime().lastIndexOf(":")));
                        builder.append(" — ");
                        builder.append(businessTimeList.get(5).getEffectiveTimeList().get(i).getEndTime().substring(0, businessTimeList.get(5).getEffectiveTimeList().get(i).getEndTime().lastIndexOf(":")));
                        if (i < businessTimeList.get(5).getEffectiveTimeList().size() - 1) {
                            builder.append("\n");
                            builder.append("　　 ");
                        }
                    }
                }

                builder.append("\n");
                // Sunday, index 6, is the last day read.
                if (businessTimeList.get(6).getType() == 3 || businessTimeList.get(6).getEffectiveTimeList().get(0) == null) {
                    builder.append("周日 ");
                    builder.append("歇业");
                } else {
                    builder.append("周日 ");
                    for (int i = 0; i < businessTimeList.get(6).getEffectiveTimeList().size(); i++) {
                        builder.append(businessTimeList.get(6).getEffectiveTimeList().get(i).getBeginTime().substring(0, businessTimeList.get(6).getEffectiveTimeList().get(i).getBeginTime().lastIndexOf(":")));
                        builder.append(" — ");
                        builder.append(businessTimeList.get(6).getEffectiveTimeList().get(i).getEndTime().substring(0, businessTimeList.get(6).getEffectiveTimeList().get(i).getEndTime().lastIndexOf(":")));
                        if (i < businessTimeList.get(6).getEffectiveTimeList().size() - 1) {
                            builder.append("\n");
                            builder.append("　　 ");
                        }
                    }
                }

                // The text is set only once all seven days have been built, so an exception on any
                // day leaves the label unchanged.
                textView.setText(builder.toString());
            }
        } else {
            // Shown when the calendar list is null or empty.
            textView.setText("未营业");
        }

    }
}
