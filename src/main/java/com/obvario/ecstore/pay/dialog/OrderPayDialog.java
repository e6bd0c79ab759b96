/*
 * Drives one order payment as a chain of server calls and SDK hand-offs. onReloadPage fills the
 * method list, and tapping a row enables the pay button. pay creates the payment id with
 * payment.pay.create, and loadPayInfo fetches the pay info and passes it to a PayHelper. The SDK's
 * return arrives as a PayEvent on the EventBus or through onActivityResult, and those returns are
 * acted on only while mPaying is set, when the dialog also cannot be cancelled. checkPayResult
 * then asks the server for the final status, and processPayResult reports it.
 */
package com.obvario.ecstore.pay.dialog;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.base.api.HttpTask;
import com.obvario.ecstore.event.OrderEvent;
import com.obvario.ecstore.event.PayEvent;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.pay.api.PayInfoTask;
import com.obvario.ecstore.pay.api.PayResultCheckTask;
import com.obvario.ecstore.pay.api.PaymentTask;
import com.obvario.ecstore.pay.model.PayInfo;
import com.obvario.ecstore.pay.model.PaymentInfo;
import com.obvario.ecstore.pay.widget.PaymentListItem;
import com.obvario.ecstore.utils.PayHelper;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Bottom sheet that pays an unpaid order from the order list: the user picks a payment method,
 * then the order's payment is created, handed to the method's SDK and checked with the server.
 */
public class OrderPayDialog extends BaseDialog implements View.OnClickListener {

    public interface OrderPayDialogHandler {
        void onPaySuccess(String orderNo, int orderType);
    }

    private TextView mAmountTextView;
    private Button mPayButton;
    private ListView mListView;
    private PaymentAdapter mAdapter;

    private Activity mActivity;
    private String mOrderNo;
    private int mOrderType;
    private OrderPayDialogHandler mOrderPayDialogHandler;

    private ArrayList<PaymentInfo> mPaymentInfos;
    /**
     * -1 means no row has been picked yet; the pay button stays disabled until a row is tapped, so
     * loadPayInfo never reads the list at -1.
     */
    private int mSelectedPosition = -1;
    private String mPaymentId;
    private PayHelper mPayHelper;
    /**
     * True from the pay tap until a result is processed or a step fails; it gates PayEvent and
     * activity results so that stray ones are ignored.
     */
    private boolean mPaying;

    public OrderPayDialog(Context context, Activity activity, String orderNo, String amount, int orderType) {
        super(context);
        mActivity = activity;
        mOrderNo = orderNo;
        mOrderType = orderType;
        // mAmountTextView is assigned in getContentView, so the content view has to be built by
        // the time super(context) returns.
        mAmountTextView.setText(PriceUtils.formatPrice(amount));
        // Registered once per dialog and unregistered in onDismiss, so a dismissed dialog stops
        // reacting to PayEvent.
        EventBus.getDefault().register(this);
        onReloadPage();
    }

    public void setOrderPayDialogHandler(OrderPayDialogHandler handler) {
        mOrderPayDialogHandler = handler;
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams contentLayout) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        window.setWindowAnimations(R.style.action_sheet_animate);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The sheet is 350 dp tall, converted to pixels for the window.
        layoutParams.height = SizeUtil.pxFormDip(350, mContext);

        window.setAttributes(layoutParams);
    }

    @Override
    public View getContentView(AppBaseContainer container) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.order_pay_dialog, container, false);
        contentView.findViewById(R.id.close).setOnClickListener(this);
        mAmountTextView = contentView.findViewById(R.id.amount);
        mPayButton = contentView.findViewById(R.id.pay_btn);
        mPayButton.setOnClickListener(this);
        mPayButton.setEnabled(false);
        mListView = contentView.findViewById(R.id.list_view);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the selection and the ticks change here; the payment itself starts from the
                // pay button.
                mSelectedPosition = position;
                mAdapter.notifyDataSetChanged();
                mPayButton.setEnabled(true);
            }
        });
        return contentView;
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_btn:
                pay();
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    @Override
    public void onReloadPage() {
        setPageLoading(true);
        // Each successful load replaces the adapter; a failure switches the page to its
        // load-failed state instead.
        PaymentTask task = new PaymentTask(mContext) {
            @Override
            public void onComplete(ArrayList<PaymentInfo> paymentInfos) {
                setPageLoading(false);
                mPaymentInfos = paymentInfos;
                mAdapter = new PaymentAdapter();
                mListView.setAdapter(mAdapter);
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                setPageLoadFail(true);
            }
        };
        task.start();
    }

    private void setPaying(boolean paying) {
        mPaying = paying;
        // The dialog cannot be cancelled and its content is disabled while paying, so the user
        // cannot leave or tap again mid-flow.
        setCancelable(!paying);
        getContainer().setEnabled(!paying);
        mPayButton.setText(paying ? "正在支付" : "立即支付");
    }

    /**
     * Creates the payment of the order (its payment id), then asks for the chosen method's pay
     * info.
     */
    private void pay() {
        setPaying(true);
        HttpTask task = new HttpTask(mContext) {
            @Override
            public ContentValues getParams() {
                ContentValues cv = super.getParams();
                cv.put("tid", mOrderNo);
                return cv;
            }

            @Override
            public String getMethod() {
                return "payment.pay.create";
            }

            @Override
            public void onSuccess(HttpJsonAsyncTask task, JSONObject data) {
                // The payment id is kept for both loadPayInfo and the later status check.
                mPaymentId = data.optString("payment_id");
                loadPayInfo();
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                setPaying(false);
                // Any failure clears the paying state and shows the server's message, or a generic
                // fallback when that message is empty.
                Run.alert(mContext, StringUtil.isEmpty(getMessage()) ? "获取支付信息失败" : getMessage());
            }
        };
        task.setShouldShowLoadingDialog(true);
        task.start();
    }

    private void loadPayInfo() {
        PayInfoTask task = new PayInfoTask(mContext) {
            @Override
            public void onComplete(PayInfo payInfo) {
                // One PayHelper is created lazily and reused, so onActivityResult reaches the same
                // helper that started the SDK.
                if (mPayHelper == null) {
                    mPayHelper = new PayHelper();
                }
                mPayHelper.pay(mActivity, payInfo);
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                setPaying(false);
                Run.alert(mContext, StringUtil.isEmpty(getMessage()) ? "获取支付信息失败" : getMessage());
            }
        };
        task.setPaymentId(mPaymentId);
        // Uses the row picked when pay was tapped; the server builds the pay info for that
        // method's type.
        task.setPaymentInfo(mPaymentInfos.get(mSelectedPosition));
        task.start();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        // PayEvent only signals that the SDK returned; the actual outcome is always read again
        // from the server.
        if (mPaying) {
            checkPayResult();
        }
    }

    private void checkPayResult() {
        PayResultCheckTask task = new PayResultCheckTask() {
            @Override
            public void onComplete(boolean paySuccess) {
                processPayResult(paySuccess);
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                // A network failure of the check is reported the same way as an unpaid result.
                processPayResult(false);
            }
        };
        // setRecharge is not called, so the check is sent with pay_type online, which matches an
        // order rather than a recharge.
        task.setPaymentId(mPaymentId);
        task.start();
    }

    private void processPayResult(boolean success) {
        setPaying(false);
        if (success) {
            Run.alert(mContext, "支付成功");
            // Other screens holding this order are told to refresh before the handler hears of the
            // success and the dialog closes.
            EventBus.getDefault().post(new OrderEvent(this, OrderEvent.TYPE_UPDATE_DATA, 0, mOrderNo));
            if (mOrderPayDialogHandler != null) {
                mOrderPayDialogHandler.onPaySuccess(mOrderNo, mOrderType);
            }
            dismiss();
        } else {
            // On failure the dialog stays open with the same row selected, so the user can tap pay
            // again.
            Run.alert(mContext, "支付失败");
        }
    }

    /**
     * The host activity forwards its results here for methods that return through one (CMB).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that arrive when no payment is in flight, or before any PayHelper exists, are
        // dropped.
        if (mPayHelper != null && mPaying) {
            mPayHelper.onActivityResult(requestCode, resultCode, data, mActivity);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.getDefault().unregister(this);
    }

    private class PaymentAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows until the first load completes, while mPaymentInfos is still null.
            return mPaymentInfos == null ? 0 : mPaymentInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return mPaymentInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.payment_list_item, parent, false);
            }
            // The root of the payment_list_item layout must be a PaymentListItem for this cast to
            // hold.
            PaymentListItem item = (PaymentListItem) convertView;
            item.setPaymentInfo(mPaymentInfos.get(position));
            item.setTick(position == mSelectedPosition);
            // With three methods, only position 2 is marked last; the tick follows
            // mSelectedPosition.
            item.setLast(position == getCount() - 1);
            return convertView;
        }
    }
}
