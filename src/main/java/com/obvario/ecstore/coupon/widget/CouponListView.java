/*
 * Shows a list of coupons in one of two modes chosen by setUseEnable. In usable mode, tapping a
 * row selects or clears it and a confirm button applies the choice; in unusable mode, every row is
 * grey and the confirm area is hidden. mUsedCode holds the current selection, and mOriginalCode
 * holds the code given to setUsedCode. On confirm, an unchanged choice just notifies the handler.
 * A changed choice runs UseCouponTask, which on success posts an order-refresh event on EventBus
 * and then notifies the handler.
 */
package com.obvario.ecstore.coupon.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.coupon.api.UseCouponTask;
import com.obvario.ecstore.coupon.model.CouponInfo;
import com.obvario.ecstore.event.OrderConfirmEvent;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 可用/不可用优惠券列表
 *
 */

public class CouponListView extends RelativeLayout {

    private ListView mListView;
    private Button mConfirmButton;
    /**
     * Mode flag that the adapter reads for both row styling and empty-view wording.
     */
    boolean mUseEnable;
    /**
     * The currently selected coupon code; null or empty means no coupon is chosen.
     */
    private String mUsedCode;
    private String mOriginalCode;
    private CouponListViewHandler mCouponListViewHandler;

    public CouponListView(Context context) {
        super(context);
    }

    public CouponListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CouponListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ArrayList<CouponInfo> mCouponInfos;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mListView = findViewById(R.id.list_view);
        mConfirmButton = findViewById(R.id.confirm);
        mConfirmButton.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                useCoupon();
            }
        });
    }

    /**
     * Either this method or setCouponInfos creates the adapter on its first call, and the
     * empty-view wording is fixed from mUseEnable at that moment. Calling setCouponInfos first
     * therefore builds the unusable-mode wording even if usable mode is set afterwards.
     */
    public void setUseEnable(boolean useEnable) {
        mUseEnable = useEnable;

        ((FrameLayout) mConfirmButton.getParent()).setVisibility(mUseEnable ? VISIBLE : GONE);

        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        } else {
            mAdapter = new CouponAdapter(getContext());
            mListView.setAdapter(mAdapter);
        }
    }

    /**
     * The code is stored as both the current and the original selection, so confirming without
     * changing it sends no request.
     */
    public void setUsedCode(String usedCode) {
        mUsedCode = usedCode;

        mOriginalCode = mUsedCode;
    }

    public void setCouponListViewHandler(CouponListViewHandler couponListViewHandler) {
        mCouponListViewHandler = couponListViewHandler;
    }

    public void setCouponInfos(ArrayList<CouponInfo> couponInfos) {
        // Only references are compared, so passing the same list again after changing its contents
        // does not refresh the rows.
        if (mCouponInfos != couponInfos) {
            mCouponInfos = couponInfos;

            if (mAdapter == null) {
                mAdapter = new CouponAdapter(getContext());
                mListView.setAdapter(mAdapter);
            } else {
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    private void useCoupon() {
        // TextUtils.equals treats two nulls as equal, so confirming when nothing was set and
        // nothing is chosen also skips the request.
        if (TextUtils.equals(mUsedCode, mOriginalCode)) {
            if (mCouponListViewHandler != null) {
                mCouponListViewHandler.onUseCoupon();
            }
        } else {
            // The task gets whatever mUsedCode holds now, including null when the user has cleared
            // a coupon that was set before.
            UseCouponTask task = new UseCouponTask(getContext(), mUsedCode) {
                @Override
                public void onSuccess(HttpJsonAsyncTask task, JSONObject o) {
                    // The event and the handler call happen only when the request succeeds; on
                    // failure the error is shown as an alert and the handler is not called.
                    EventBus.getDefault().post(new OrderConfirmEvent(this, OrderConfirmEvent.TYPE_REFRESH));

                    if (mCouponListViewHandler != null) {
                        mCouponListViewHandler.onUseCoupon();
                    }
                }
            };
            task.setShouldAlertErrorMsg(true);
            task.setShouldShowLoadingDialog(true);
            task.start();
        }
    }

    private CouponAdapter mAdapter;

    public interface CouponListViewHandler {
        void onUseCoupon();
    }

    /**
     * Adapter over mCouponInfos with a single section whose row count is the list size, or 0 while
     * no list is set.
     */
    private class CouponAdapter extends AbsListViewAdapter {

        public CouponAdapter(Context context) {
            super(context);

            // The empty view is built once, here, with its wording chosen by the mode at
            // construction time.
            setEmptyView(LayoutInflater.from(getContext()).inflate(R.layout.coupon_empty_view, null));
            TextView title = (TextView) getEmptyView().findViewById(R.id.title);
            TextView subtitle = (TextView) getEmptyView().findViewById(R.id.subtitle);
            if (mUseEnable) {
                title.setText("很遗憾");
                subtitle.setText("您暂无可使用的优惠券");
            } else {
                // setLines(0) collapses the title, so only the subtitle shows in unusable mode.
                title.setLines(0);
                title.setText("");
                subtitle.setText("您暂无不可以使用的优惠券");
            }
        }

        @Override
        public View getViewForIndexPath(int indexPath, int section, View view, ViewGroup parent) {
            if (view == null) {
                view = LayoutInflater.from(getContext()).inflate(R.layout.coupon_list_item, parent, false);
            }

            CouponInfo couponInfo = mCouponInfos.get(indexPath);
            CouponListItem item = (CouponListItem) view;
            if (mUseEnable) {
                // With no selection every row looks usable; once a code is chosen, only the
                // matching row keeps normal colours and the tick, while the others turn grey and
                // show the tip. For example, with "A" selected, row "B" is grey with its tip
                // visible.
                item.setUseEnable(StringUtil.isEmpty(mUsedCode) || couponInfo.code.equals(mUsedCode));
                item.setTick(couponInfo.code.equals(mUsedCode));
                item.getTipContainer().setVisibility(!StringUtil.isEmpty(mUsedCode) && !couponInfo.code.equals(mUsedCode) ? VISIBLE : GONE);
            } else {
                item.setUseEnable(false);
                item.setShowTick(false);
            }

            item.setCouponInfo(couponInfo);

            // 10dp goes below every row and above only the first, which gives a 10dp gap between
            // rows and at both ends of the list.
            int padding = SizeUtil.pxFormDip(10, getContext());
            item.setPadding(item.getPaddingLeft(), indexPath == 0 ? padding : 0, item.getPaddingRight(), padding);

            return view;
        }

        @Override
        public int numberOfItemInSection(int section) {
            return mCouponInfos == null ? 0 : mCouponInfos.size();
        }

        @Override
        public void onItemClick(int indexPath, int section, View view) {
            super.onItemClick(indexPath, section, view);

            // Taps change the selection only in usable mode: tapping the selected row clears it
            // and tapping another row selects that one, so at most one code is chosen. The redraw
            // then updates the ticks and the greying.
            if (mUseEnable) {
                CouponInfo couponInfo = mCouponInfos.get(indexPath);
                if (couponInfo.code.equals(mUsedCode)) {
                    mUsedCode = null;
                } else {
                    mUsedCode = couponInfo.code;
                }

                notifyDataSetChanged();
            }
        }
    }
}
