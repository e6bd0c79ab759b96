/*
 * Shows a bottom-anchored popup with the delivery tracking of one order: a summary block and a
 * timeline of delivery logs. The constructor binds the views and adapter first, then starts the
 * request, because the request's success callback writes into those view fields. On success,
 * bindDeliveryInfo fills the summary from the first order entry and hands the log list to
 * DeliveryStateAdapter. That adapter draws one timeline row per log. On failure, the loading
 * dialog is closed and the error message is shown in an alert.
 */
package com.obvario.ecstore.features.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.features.bean.vo.DeliveryTrackVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

/**
 * 订单物流
 */
public class DeliveryTracePopup extends BasePopupWindow {

    /**
     * Created in initViews with no data and filled by bindDeliveryInfo; until then it shows its
     * empty view.
     */
    DeliveryStateAdapter mDeliveryStateAdapter;
    RecyclerView mDeliveryStateRV;
    TextView mOrderNoTV;
    TextView mQuantityTV;
    TextView mWeighTV;
    TextView mDeliveryTimeTV;

    /**
     * Only the close icon is wired to this listener, and a click on it dismisses the popup.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close:
                    dismiss();
                    break;

            }
        }
    };

    /**
     * Draws one row per log entry and treats position 0 as the newest entry, which gets
     * highlighted text and the filled point icon.
     */
    class DeliveryStateAdapter extends BaseQuickAdapter<DeliveryTrackVO.LogsBean, BaseViewHolderExt> {

        public DeliveryStateAdapter(List<DeliveryTrackVO.LogsBean> list) {
            super(R.layout.popup_delivery_track_list_item, list);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, DeliveryTrackVO.LogsBean item) {
            int dataPosition = helper.getLayoutPosition();
            boolean isTop = (dataPosition == 0);
            // Example: with 3 logs, row 0 is top and row 2 is bottom, so row 0 hides its upper
            // connector and row 2 its lower one. A single log is both, so it hides both lines.
            boolean isBottom = (dataPosition == getData().size() - 1);
            // 文字颜色，最新一条高亮
            int textColorRes = isTop ? (R.color.color_ff101b) : (R.color.color_333333);
            int textColor = DeliveryTracePopup.this.getContext().getResources().getColor(textColorRes);
            // 图标
            int stateIcon = isTop ? (R.drawable.logistics_point_s) : (R.drawable.logistics_point_n);

            // Both stay null when the log has no extends data, so the subtitle and phone views are
            // then toggled off below.
            String subTitle = null;
            String phone = null;
            final DeliveryTrackVO.LogsBean.ExtendsBean extendsBean = item.getExtendsX();
            if (extendsBean != null) {
                subTitle = extendsBean.getDeliveryman();
                // 配送员电话
                phone = extendsBean.getDeliveryphone();
                // 取货后显示配送员
                if (!StringUtil.isEmpty(subTitle) &&!StringUtil.isEmpty(item.getLog_text()) && item.getLog_text().contains("取货")){
                    subTitle = "送货员正在快马加鞭的赶来：" + subTitle;
                }
            }
            // A signed-for log replaces any deliveryman subtitle, even when the extends data is
            // null, but the phone value set above is kept.
            if (!StringUtil.isEmpty(item.getLog_text()) && item.getLog_text().contains("签收")){
                subTitle = "您所购买的商品已送达！";
            }

            // The subtitle and phone views are each toggled by whether their text is empty.
            helper.setImageResource(R.id.iv_state, stateIcon)
                    .setVisible(R.id.ly_top_line, !isTop)
                    .setVisible(R.id.ly_bottom_line, !isBottom)
                    .setText(R.id.tv_time, DateUtil.formatTime(item.getLog_time(), "MM月dd日\nHH:mm"))
                    .setTextColor(R.id.tv_time, textColor)
                    .setText(R.id.tv_title, item.getLog_text())
                    .setTextColor(R.id.tv_title, textColor)
                    .setText(R.id.tv_subtitle, subTitle)
                    .setGone(R.id.tv_subtitle, !TextUtils.isEmpty(subTitle))
                    .setText(R.id.tv_mobile, phone)
                    .setOnClickListener(R.id.tv_mobile, v -> {
                        // The phone is read again from the bean at click time, and the call is
                        // made only when it is non-empty.
                        if (extendsBean != null && !StringUtil.isEmpty(extendsBean.getDeliveryphone())) {
                            AppUtil.makePhoneCall(DeliveryTracePopup.this.getContext(), extendsBean.getDeliveryphone());
                        }
                    })
                    .setGone(R.id.tv_mobile, !TextUtils.isEmpty(phone));
        }
    }

    /**
     * Outside taps dismiss the popup, and it is placed at the bottom of the screen.
     */
    public DeliveryTracePopup(Context context, String orderNo) {
        super(context);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        initViews();
        getDeliveryTrackInfo(orderNo);
    }

    /**
     * The loading dialog is shown before the request and dismissed in both callbacks. The request
     * runs on the io scheduler, and its results arrive on the main thread so the views can be
     * updated.
     */
    private void getDeliveryTrackInfo(String orderNo) {
        DialogUtil.showLoadingDialog(getContext());
        RetrofitClient.getInstance()
                .getApiService()
                .getDeliveryInfoByOrderNo(orderNo)
                .map(new ResultTransformFunction<DeliveryTrackVO>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(vo -> {
                    DialogUtil.dismissLoadingDialog();
                    bindDeliveryInfo(orderNo, vo);
                }, e-> {
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(e, e.getMessage());
                    Run.alert(getContext(), e.getMessage());
                });

    }

    /**
     * Returns early when the order list is null or empty, which also skips the log list, so the
     * timeline keeps its empty view.
     */
    private void bindDeliveryInfo(String orderNo, DeliveryTrackVO deliveryTrackVO) {
        List<DeliveryTrackVO.OrderBean> order = deliveryTrackVO.getOrder();
        if (order == null || order.isEmpty()) return;

        DeliveryTrackVO.OrderBean orderBean = order.get(0);
        mOrderNoTV.setText(orderNo); // 订单号
        // Example: a num of 3 becomes "3件", and a weight of 12 becomes "12kg".
        mQuantityTV.setText(String.format("%d件", orderBean.getNum())); // 总件数
        mWeighTV.setText(String.format("%dkg", orderBean.getWeight())); // 总重量
        // The delivery time is formatted as month-day hour:minute, followed by the arrival suffix.
        mDeliveryTimeTV.setText(String.format("%s送达", DateUtil.formatTime(orderBean.getDelivery_time(), "MM-dd HH:mm"))); // 送达时间
        mDeliveryStateAdapter.setNewData(deliveryTrackVO.getLogs()); // 配送状态
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_delivery_track);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the content up from one full height below over 400 ms, and the dismiss animation
        // reverses it.
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1, 400);
    }

    private void initViews() {
        mOrderNoTV = (TextView) findViewById(R.id.tv_order_no);
        mQuantityTV = (TextView) findViewById(R.id.tv_quantity);
        mWeighTV = (TextView) findViewById(R.id.tv_weigh);
        mDeliveryTimeTV = (TextView) findViewById(R.id.tv_delivery_time);

        // Starts with a null list, so the empty view stays visible until setNewData runs.
        mDeliveryStateAdapter = new DeliveryStateAdapter(null);
        mDeliveryStateAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_LOGISTICS));
        mDeliveryStateRV = (RecyclerView) findViewById(R.id.rv_delivery_track);
        mDeliveryStateRV.setAdapter(mDeliveryStateAdapter);

        findViewById(R.id.iv_close).setOnClickListener(onClickListener);
    }

}
