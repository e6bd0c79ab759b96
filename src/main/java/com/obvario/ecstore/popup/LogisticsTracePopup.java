/*
 * Shows a bottom popup with the tracking history of one package of an order, plus one tab per
 * package code when there are several. The constructor stores the order code and package list,
 * builds the views and loads the first package straight away. Selecting a tab loads the matching
 * package. getLogisticsTrackInfo fetches data tied to the host fragment's view lifecycle.
 * bindDeliveryInfo fills in the carrier, number, status, first product image and the reversed
 * message list. LogisticsStateAdapter draws each message as a timeline row.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.order.aftersales.bean.LogisticsInfoBean;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.tabBar.TabEntity;
import com.obvario.ecstore.widget.tabBar.listener.OnSimpleTabSelectListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class LogisticsTracePopup extends BasePopupWindow {

    RecyclerView mLogisticsStateRV;
    TextView mExpressStateTV;
    TextView mExpressCompanyTV;
    TextView mExpressNoTV;
    ImageView iv_goods;

    LogisticsStateAdapter mLogisticsStateAdapter;
    List<String> packageCodeList;
    Context mContext;
    /**
     * Supplies the lifecycle binding, so that requests are disposed when the fragment's view is
     * destroyed.
     */
    BaseFragment mFragment;
    String orderCode;
    /**
     * Handles only iv_close, which dismisses the popup.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_close) {
                dismiss();
            }
        }
    };

    /**
     * packageCodeList must hold at least one code, because the first one is loaded right here and
     * an empty list makes get(0) throw.
     */
    public LogisticsTracePopup(Context context, BaseFragment fragment, String orderCode, List<String> packageCodeList) {
        super(context);
        this.mContext = context;
        this.mFragment = fragment;
        this.packageCodeList = packageCodeList;
        this.orderCode = orderCode;
        // Tapping outside the popup dismisses it, and the popup is anchored to the bottom of the
        // screen.
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        initViews();
        getLogisticsTrackInfo(orderCode, packageCodeList.get(0));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_logistics_track);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in vertically from offset 1 to 0 over 400, and onCreateDismissAnimation runs the
        // reverse.
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1, 400);
    }

    private void initViews() {
        mExpressStateTV = findViewById(R.id.tv_express_state);
        mExpressCompanyTV = findViewById(R.id.tv_express_company);
        mExpressNoTV = findViewById(R.id.tv_express_no);
        iv_goods = findViewById(R.id.iv_goods);
        mLogisticsStateAdapter = new LogisticsStateAdapter(null);
        // The empty view appears whenever the adapter has no data, for example after
        // bindDeliveryInfo calls setNewData(null).
        mLogisticsStateAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_LOGISTICS));
        mLogisticsStateRV = findViewById(R.id.rv_logistics_track);
        mLogisticsStateRV.setAdapter(mLogisticsStateAdapter);
        findViewById(R.id.iv_close).setOnClickListener(onClickListener);

        CommonTabLayout tabLayout = findViewById(R.id.ly_tab_bar);
        // With one package the tab bar is hidden and never gets tab data, so the listener below
        // only matters for two or more packages.
        if (packageCodeList.size() <= 1) {
            tabLayout.setVisibility(View.GONE);
        } else {
            tabLayout.setTabData(getTabEntities());
        }
        tabLayout.setOnTabSelectListener(new OnSimpleTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                getLogisticsTrackInfo(orderCode, packageCodeList.get(position));
            }
        });
    }

    /**
     * Builds labels numbered from 1 so that tab position p maps to packageCodeList.get(p). For
     * example, three codes give the labels 包裹1, 包裹2 and 包裹3.
     */
    private ArrayList<CustomTabEntity> getTabEntities() {
        ArrayList<CustomTabEntity> entityList = new ArrayList<>();
        for (int i = 1; i <= packageCodeList.size(); i++) {
            entityList.add(new TabEntity("包裹"+i));
        }
        return entityList;
    }

    private void getLogisticsTrackInfo(String orderCode, String packageCode) {
        DialogUtil.showLoadingDialog(getContext());
        RetrofitClient.getInstance().getNewApiService()
                .getLogistics(orderCode, packageCode, "3")
                .map(new ResultCodeTransformFunction<LogisticsInfoBean>())
                .compose(mFragment.<LogisticsInfoBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(logisticsInfoBean -> {
                    DialogUtil.dismissLoadingDialog();
                    bindDeliveryInfo(logisticsInfoBean);
                }, throwable -> {
                    DialogUtil.dismissLoadingDialog();
                    // Errors are only logged, and the views keep whatever the previous load
                    // showed.
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * 绑定物流信息
     *
     * @param logisticsInfoBean
     */
    private void bindDeliveryInfo(LogisticsInfoBean logisticsInfoBean) {
        LogisticsInfoBean.OrderInfo orderInfo = logisticsInfoBean.getOrderInfo();
        // This is null when orderInfo is missing, which also skips the product image.
        List<LogisticsInfoBean.ProductList> productList = orderInfo != null ? orderInfo.getProductList() : null;

        // Without orderInfo, the three text views keep their earlier values.
        if (orderInfo != null) {
            mExpressCompanyTV.setText(orderInfo.getDistributors());
            mExpressNoTV.setText(orderInfo.getTrackingNumber());
            mExpressStateTV.setText(orderInfo.getPackageStatusName());
        }

        if (productList != null && productList.size() > 0) {
            iv_goods.setVisibility(View.VISIBLE);
            // Only the first product's picture is loaded, scaled with fitCenter.
            Glide.with(mContext).load(productList.get(0).getPicUrl()).fitCenter()
                    .into(iv_goods);
        }

        List<LogisticsInfoBean.OrderMessageList> orderMessageList = logisticsInfoBean.getOrderMessageList();
        if (orderMessageList != null && orderMessageList.size() > 0) {
            // Reverses the server's list in place so the newest entry sits at position 0, which
            // convert highlights as the top entry. An empty or null list clears the old package's
            // entries.
            Collections.reverse(orderMessageList);
            mLogisticsStateAdapter.setNewData(orderMessageList);
        } else {
            mLogisticsStateAdapter.setNewData(null);
        }
    }

    class LogisticsStateAdapter extends BaseQuickAdapter<LogisticsInfoBean.OrderMessageList, BaseViewHolderExt> {

        public LogisticsStateAdapter(List<LogisticsInfoBean.OrderMessageList> list) {
            super(R.layout.popup_logistics_track_list_item, list);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, LogisticsInfoBean.OrderMessageList item) {
            // createTime must match the given pattern; the parsed Date feeds both the time and
            // date labels.
            Date date = DateUtil.parseTime(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            boolean isTop = false;
            boolean isBottom = false;
            // With three rows, row 0 is highlighted and has no top line, row 2 has no bottom line,
            // and row 1 shows both lines. A single row is both top and bottom, so it shows neither
            // line.
            if (helper.getLayoutPosition() == 0) {
                isTop = true;
            }
            if (helper.getLayoutPosition() == getItemCount() - 1) {
                isBottom = true;
            }
            // Only the top row uses the highlight color and the selected point icon; all others
            // use the plain color and icon.
            int colorId = isTop ? R.color.color_ff101b : R.color.color_666666;
            int color = LogisticsTracePopup.this.getContext().getResources().getColor(colorId);
            helper.setImageResource(R.id.iv_state, isTop ? R.mipmap.logistics_point_s : R.mipmap.logistics_point_n)
                    .setText(R.id.tv_time, DateUtil.formatTime(date.getTime(), "HH:mm"))
                    .setTextColor(R.id.tv_time, color)
                    .setText(R.id.tv_date, DateUtil.formatTime(date.getTime(), "MM-dd"))
                    .setTextColor(R.id.tv_date, color)
                    .setText(R.id.tv_state_desc, item.getMessage())
                    .setTextColor(R.id.tv_state_desc, color)
                    .setVisible(R.id.ly_top_line, !isTop)
                    .setVisible(R.id.ly_bottom_line, !isBottom);
        }
    }
}
