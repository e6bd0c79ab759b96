/*
 * Bottom popup showing the tracking trail of a returned package. The header shows the company,
 * number, status text and goods image given to the constructor. The constructor then queries the
 * trail by company id and number, and the timeline adapter fills in when the result arrives. The
 * request is tied to the given fragment's DESTROY_VIEW event. Each row in the timeline highlights
 * the first entry and hides the connector lines at both ends.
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
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.order.aftersales.bean.AfterSalesLogisticsBean;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Date;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

/**
 * 查看物流 popup
 */

public class AfterSalesLogisticsTracePopup extends BasePopupWindow {

    Context mContext;
    BaseFragment mFragment;
    String logisticsCompanyId;
    ImageView iv_goods;
    TextView tv_express_company;
    TextView tv_express_no;
    TextView tv_express_state;

    RecyclerView mLogisticsStateRV;
    LogisticsStateAdapter mLogisticsStateAdapter;

    String logisticsCompany;
    String orderNo;
    String url;
    String sendBackStatusStr;
    /**
     * Shared click handler; only the close icon is wired to it and it dismisses the popup.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.iv_close:
                    dismiss();
                    break;
                default:
                    break;
            }
        }
    };


    /**
     * The order matters: initViews must create the adapter before queryReturnExpressPackage runs,
     * because the success callback writes into it. The request starts at construction, not when
     * the popup is shown.
     */
    public AfterSalesLogisticsTracePopup(Context context, BaseFragment baseFragment, String orderNo, String logisticsCompany, String logisticsCompanyId, String url, String sendBackStatusStr) {
        super(context);
        this.mContext = context;
        this.mFragment = baseFragment;
        this.logisticsCompany = logisticsCompany;
        this.logisticsCompanyId = logisticsCompanyId;
        this.orderNo = orderNo;
        this.url = url;
        this.sendBackStatusStr = sendBackStatusStr;

        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);

        initViews();

        // The same orderNo value is displayed as the express number and sent as the query number.
        queryReturnExpressPackage(orderNo);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_logistics_after_sales_track);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the popup up from an offset of 1 to 0 over 400 ms; the dismiss animation reverses
        // this.
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1, 400);
    }

    private void initViews() {
        // Starts with no data, so the logistics empty view shows until setNewData supplies
        // entries.
        mLogisticsStateAdapter = new LogisticsStateAdapter(null);
        mLogisticsStateAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_LOGISTICS));


        tv_express_company = (TextView) findViewById(R.id.tv_express_company);
        tv_express_no = (TextView) findViewById(R.id.tv_express_no);
        tv_express_state = (TextView) findViewById(R.id.tv_express_state);
        iv_goods = (ImageView) findViewById(R.id.iv_goods);

        tv_express_company.setText(logisticsCompany);
        tv_express_no.setText(orderNo);
        tv_express_state.setText(sendBackStatusStr);
        // The goods image is loaded asynchronously with Glide from the given url.
        Glide.with(getContext()).load(url).into(iv_goods);


        mLogisticsStateRV = (RecyclerView) findViewById(R.id.rv_logistics_track);
        mLogisticsStateRV.setAdapter(mLogisticsStateAdapter);

        findViewById(R.id.iv_close).setOnClickListener(onClickListener);
    }

    private void queryReturnExpressPackage(String orderNo) {
        // ResultCodeTransformFunction maps the raw response to the list before it reaches the
        // subscriber. Binding to mFragment disposes the request when that fragment's view is
        // destroyed. subscribeOn keeps the request on io even though it appears after observeOn,
        // while results arrive on the main thread for setNewData.
        RetrofitClient.getInstance().getNewApiService().queryReturnExpressPackage(logisticsCompanyId, orderNo)
                .map(new ResultCodeTransformFunction<>())
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(afterSalesLogisticsBeans -> {
                    // Both paths close the loading dialog, so it never stays open whether the
                    // request succeeds or fails.
                    DialogUtil.dismissLoadingDialog();
                    mLogisticsStateAdapter.setNewData(afterSalesLogisticsBeans);
                }, throwable -> {
                    // On failure the list stays empty and the empty view remains visible.
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    class LogisticsStateAdapter extends BaseQuickAdapter<AfterSalesLogisticsBean, BaseViewHolderExt> {
        public LogisticsStateAdapter(List<AfterSalesLogisticsBean> data) {
            super(R.layout.popup_logistics_track_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, AfterSalesLogisticsBean item) {
            // The time string is parsed with this pattern and then reformatted into separate HH:mm
            // and MM-dd labels.
            Date dateTime = DateUtil.parseTime(item.getTime(), "yyyy-MM-dd HH:mm:ss");
            boolean isFirstItem, isLastItem;
            // Example with three entries: position 0 is red, uses the selected point icon and has
            // no top line; position 1 shows both lines; position 2 has no bottom line. With a
            // single entry, both lines are hidden.
            isFirstItem = helper.getLayoutPosition() == 0;
            isLastItem = helper.getLayoutPosition() == getItemCount() - 1;
            int colorRes = isFirstItem ? R.color.color_ff101b : R.color.color_666666;
            int textColor = AfterSalesLogisticsTracePopup.this.getContext().getResources().getColor(colorRes);
            helper.setImageResource(R.id.iv_state, isFirstItem ? R.mipmap.logistics_point_s : R.mipmap.logistics_point_n)
                    .setText(R.id.tv_time, DateUtil.formatTime(dateTime.getTime(), "HH:mm"))
                    .setTextColor(R.id.tv_time, textColor)
                    .setText(R.id.tv_date, DateUtil.formatTime(dateTime.getTime(), "MM-dd"))
                    .setTextColor(R.id.tv_date, textColor)
                    .setText(R.id.tv_state_desc, item.getContext())
                    .setTextColor(R.id.tv_state_desc, textColor)
                    .setVisible(R.id.ly_top_line, !isFirstItem)
                    .setVisible(R.id.ly_bottom_line, !isLastItem);
        }

    }
}
