/*
 * Bottom popup that loads and shows the tracking history for one order number. The constructor
 * binds views and immediately requests the tracking data; the request runs on an IO thread and its
 * result returns on the main thread. There bindDeliveryInfo fills the courier name, tracking
 * number, state text and event list. A loading dialog covers the request and is dismissed on both
 * success and failure, and failures are logged and shown in an alert. LogisticsStateAdapter draws
 * the events as a vertical timeline with the first row highlighted.
 */
package com.obvario.ecstore.features.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.features.bean.vo.LogisticsTrackVO;
import com.obvario.ecstore.features.bean.vo.TrackerVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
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
 * 物流轨迹弹框
 */
public class LogisticsTracePopup extends BasePopupWindow {

    TextView mExpressStateTV;
    TextView mExpressCompanyTV;
    TextView mExpressNoTV;
    RecyclerView mLogisticsStateRV;
    LogisticsStateAdapter mLogisticsStateAdapter;

    /**
     * The order number is used only for the single request made here; nothing reloads it later, so
     * each order needs its own popup.
     */
    public LogisticsTracePopup(Context context, String orderNo) {
        super(context);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);

        initViews();
        getLogisticsTrackInfo(orderNo);
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_logistics_track);
    }

    @Override
    protected Animation onCreateShowAnimation() {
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

        // Starts with no data, so the empty view shows until setNewData supplies tracker rows. It
        // stays if the response carries no track.
        mLogisticsStateAdapter = new LogisticsStateAdapter(null);
        mLogisticsStateAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_LOGISTICS));
        mLogisticsStateRV = findViewById(R.id.rv_logistics_track);
        mLogisticsStateRV.setAdapter(mLogisticsStateAdapter);

        findViewById(R.id.iv_close).setOnClickListener(onClickListener);
    }

    /**
     * 获取物流信息
     */
    private void getLogisticsTrackInfo(String orderNo) {
        DialogUtil.showLoadingDialog(getContext());
        // The wrapped response passes through ResultTransformFunction before reaching the
        // subscriber. Anything thrown in that map step goes to the error callback, not the success
        // one.
        RetrofitClient.getInstance().getApiService()
                .getLogisticsInfoByOrderNo(orderNo)
                .map(new ResultTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    DialogUtil.dismissLoadingDialog();
                    bindDeliveryInfo(orderNo, data); // 绑定物流信息
                }, e -> {
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(e, e.getMessage());
                    Run.alert(getContext(), e.getMessage());
                });
    }

    /**
     * 绑定物流信息
     * */
    private void bindDeliveryInfo(String orderNo, LogisticsTrackVO logisticsTrackVO) {
        // 物流信息
        LogisticsTrackVO.DinfoBean dinfoBean = logisticsTrackVO.getDinfo();
        // Each section is filled only when present. A missing dinfo leaves the courier and number
        // views as inflated, and a missing track leaves the empty view.
        if (null != dinfoBean) {
            mExpressCompanyTV.setText(dinfoBean.getLogi_name());
            mExpressNoTV.setText(dinfoBean.getLogi_no());
        }

        // 物流轨迹信息
        LogisticsTrackVO.TrackBean trackBean = logisticsTrackVO.getTrack();
        if (null != trackBean) {
            mLogisticsStateAdapter.setNewData(trackBean.getTracker());
        }

        // 当前物流状态描述
        mExpressStateTV.setText(logisticsTrackVO.getLogisticsStateDesc());
    }

    /**
     * Only the close icon is registered with this listener.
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

    class LogisticsStateAdapter extends BaseQuickAdapter<TrackerVO, BaseViewHolderExt>{

        public LogisticsStateAdapter(List<TrackerVO> trackerVOS) {
            super(R.layout.popup_logistics_track_list_item, trackerVOS);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, TrackerVO item) {
            // acceptTime is parsed with the pattern yyyy-MM-dd HH:mm:ss and reformatted into
            // separate HH:mm and MM-dd labels.
            String acceptTime = item.getAcceptTime();
            Date date = DateUtil.parseTime(acceptTime, "yyyy-MM-dd HH:mm:ss");

            // Row 0 is the current point: it gets the logistics_point_s icon and color_ff101b
            // text, while other rows get logistics_point_n and color_666666. With three rows, row
            // 0 hides its top line, row 2 hides its bottom line and row 1 shows both; a single row
            // hides both.
            boolean currentPoint = helper.getLayoutPosition() == 0;
            boolean lastPoint = helper.getLayoutPosition() == getItemCount() - 1;

            int colorId = currentPoint ? R.color.color_ff101b : R.color.color_666666;
            int textColor = LogisticsTracePopup.this.getContext().getResources().getColor(colorId);

            helper.setImageResource(R.id.iv_state, currentPoint ? R.drawable.logistics_point_s : R.drawable.logistics_point_n)
                    .setText(R.id.tv_time, DateUtil.formatTime(date.getTime(), "HH:mm"))
                    .setTextColor(R.id.tv_time, textColor)
                    .setText(R.id.tv_date, DateUtil.formatTime(date.getTime(), "MM-dd"))
                    .setTextColor(R.id.tv_date, textColor)
                    .setText(R.id.tv_state_desc, item.getAcceptStation())
                    .setTextColor(R.id.tv_state_desc, textColor)
                    .setVisible(R.id.ly_top_line, !currentPoint) // 首节点
                    .setVisible(R.id.ly_bottom_line, !lastPoint); // 尾节点
        }
    };
}
