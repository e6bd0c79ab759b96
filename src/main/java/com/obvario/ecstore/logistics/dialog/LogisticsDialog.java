/*
 * Shows a bottom sheet with an order's logistics timeline. Construction fetches the log through a
 * LogisticsTask. On success it fills the count, weight and arrival labels and attaches a fresh
 * adapter that renders mInfos as LogisticsListItem rows. The base dialog's loading and failure
 * states are toggled around the request, and onReloadPage restarts the same load. mInfos is the
 * state shared between the task callback and the adapter.
 */
package com.obvario.ecstore.logistics.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.logistics.api.LogisticsTask;
import com.obvario.ecstore.logistics.model.LogisticsInfo;
import com.obvario.ecstore.logistics.widget.LogisticsListItem;
import com.obvario.ecstore.order.model.OrderInfo;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import java.util.ArrayList;

public class LogisticsDialog extends BaseDialog {

    private OrderInfo mOrderInfo;

    private TextView mOrderNoTextView;
    private TextView mCountTextView;
    private TextView mWeightTextView;
    private TextView mReachTimeTextView;

    private ListView mListView;
    private ArrayList<LogisticsInfo> mInfos;

    public LogisticsDialog(Context context, OrderInfo info) {
        super(context);
        mOrderInfo = info;
        // mOrderNoTextView is assigned only in getContentView, so that method must already have
        // run by this point.
        mOrderNoTextView.setText(mOrderInfo.orderNo);
        onReloadPage();
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams layoutParams) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        window.setWindowAnimations(R.style.action_sheet_animate);

        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The sheet has a fixed height of 415 dp converted to pixels, takes the full width and is
        // pinned to the bottom of the window.
        wl.height = SizeUtil.pxFormDip(415, mContext);
        window.setAttributes(wl);
    }

    @Override
    public View getContentView(AppBaseContainer appBaseContainer) {
        View v = LayoutInflater.from(mContext).inflate(R.layout.logistics_dialog,appBaseContainer,false);
        v.findViewById(R.id.close).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });
        mListView = v.findViewById(R.id.list_view);
        mOrderNoTextView = v.findViewById(R.id.order_no);
        mCountTextView = v.findViewById(R.id.count);
        mWeightTextView = v.findViewById(R.id.weight);
        mReachTimeTextView = v.findViewById(R.id.reach_time);

        // Makes the container transparent, so it draws no background of its own behind the
        // inflated layout.
        appBaseContainer.setBackgroundColor(Color.TRANSPARENT);
        return v;
    }

    @Override
    public void onPageLoadingShow(View contentView, RelativeLayout.LayoutParams layoutParams) {
        super.onPageLoadingShow(contentView, layoutParams);

        RelativeLayout.LayoutParams p = layoutParams;
        // Adds a 26 dp top margin to the layout params the base class passes for the loading
        // state. onPageLoadFailShow applies the same margin for the failure state.
        p.topMargin = SizeUtil.pxFormDip(26,mContext);
    }

    @Override
    public void onPageLoadFailShow(View contentView, RelativeLayout.LayoutParams layoutParams) {
        super.onPageLoadFailShow(contentView, layoutParams);

        RelativeLayout.LayoutParams p = layoutParams;
        p.topMargin = SizeUtil.pxFormDip(26,mContext);
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }

    @Override
    public void onReloadPage() {
        // Shows the loading state before the request starts. onComplete clears it, while onFail
        // switches to the failure state instead.
        setPageLoading(true);
        loadInfo();
    }

    private void loadInfo(){
        LogisticsTask task = new LogisticsTask(mOrderInfo.orderNo) {
            @Override
            public void onComplete(ArrayList<LogisticsInfo> infos,int num,String weight,long reachTime) {
                setPageLoading(false);
                // mInfos must be set before onLoadFinish, because the new adapter reads its row
                // count and rows from this field.
                mInfos = infos;
                onLoadFinish();
                // With no order data, the labels show "0件" and "0kg", and reachTime 0 is passed
                // through the month-day hour:minute format.
                mCountTextView.setText(num + "件");
                mWeightTextView.setText(weight + "kg");
                mReachTimeTextView.setText(DateUtil.formatTime(reachTime,"MM-dd HH:mm") + "送达");
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                setPageLoadFail(true);
            }
        };
        task.start();

    }

    private void onLoadFinish(){
        // A new adapter is built for each completed load rather than the old one being refreshed.
        LogisticsAdapter adapter = new LogisticsAdapter(mContext);
        mListView.setAdapter(adapter);
    }

    private class LogisticsAdapter extends AbsListViewAdapter{

        public LogisticsAdapter(Context context) {
            super(context);
        }

        @Override
        public View getViewForIndexPath(int row, int section, View view, ViewGroup viewGroup) {

            if(view == null){
                LayoutInflater inflater = LayoutInflater.from(LogisticsDialog.this.mContext);
                view = inflater.inflate(R.layout.logistics_list_item,viewGroup,false);
            }

            LogisticsListItem item = (LogisticsListItem)view;
            // Row 0 gets the highlighted first-row style, and the row at size minus one hides its
            // bottom line. With a single row, both apply.
            item.setFirst(row == 0);
            item.setLast(row == numberOfItemInSection(section) - 1);
            item.setInfo(mInfos.get(row));

            return view;
        }

        @Override
        public int numberOfItemInSection(int i) {
            // Reports zero rows until the first load completes and sets mInfos.
            return mInfos == null ? 0 : mInfos.size();
        }
    }
}
