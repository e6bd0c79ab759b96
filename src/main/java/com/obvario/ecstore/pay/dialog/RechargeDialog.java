/*
 * Bottom-sheet dialog where the user picks a recharge amount and a payment method, then pays
 * through a chain of server calls. RechargeTask creates a payment id from the chosen amount.
 * PayInfoTask fetches the pay data for that id and the chosen method, and PayHelper starts the
 * payment. A PayEvent received over EventBus then triggers PayResultCheckTask; on success the
 * handler gets the amount and the dialog closes. The selected positions, mPaymentId and mPaying
 * carry state between these steps, and the host activity must forward onActivityResult while a
 * payment is running.
 */
package com.obvario.ecstore.pay.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.event.PayEvent;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.pay.api.PayInfoTask;
import com.obvario.ecstore.pay.api.PayResultCheckTask;
import com.obvario.ecstore.pay.api.PaymentTask;
import com.obvario.ecstore.pay.api.RechargeTask;
import com.obvario.ecstore.pay.model.PayInfo;
import com.obvario.ecstore.pay.model.PaymentInfo;
import com.obvario.ecstore.pay.model.RechargeAmountInfo;
import com.obvario.ecstore.pay.widget.RechargeAmountItem;
import com.obvario.ecstore.pay.widget.RechargePaymentItem;
import com.obvario.ecstore.utils.PayHelper;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.recyclerView.RecyclerViewGridAdapter;
import com.obvario.ecstore.widget.viewHoler.RecyclerViewHolder;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeDialog extends BaseDialog implements View.OnClickListener {

    public interface RechargeHandler {
        /**
         * Called only after the server check reports success, with the amount of the selected
         * option, before the dialog dismisses itself.
         */
        void onRechargeSuccess(int amount);
    }

    private TextView mAmountTextView;
    private Button mPayButton;
    private RecyclerView mRecyclerView;
    private RechargeAdapter mAdapter;
    private RechargeHandler mRechargeHandler;
    private Activity mActivity;
    private ArrayList<PaymentInfo> mPaymentInfos;
    private ArrayList<RechargeAmountInfo> mAmountInfos;

    /**
     * -1 means nothing chosen yet; onItemClick enables the pay button only once both positions are
     * 0 or above.
     */
    private int mSelectedAmountPosition = -1;
    private int mSelectedPaymentPosition = -1;
    /**
     * Id returned by RechargeTask; loadPayInfo and checkPayResult both send it, so each recharge
     * attempt replaces it.
     */
    private String mPaymentId;

    private PayHelper mPayHelper;

    /**
     * Set when the payment is handed to PayHelper and cleared on a failed check; gates the
     * forwarding in onActivityResult.
     */
    private boolean mPaying;

    public RechargeDialog(Context context, ArrayList<PaymentInfo> paymentInfos, Activity activity) {
        super(context);
        mPaymentInfos = paymentInfos;
        mActivity = activity;
        // A null list means the payment methods must be fetched first, behind the loading page;
        // otherwise the selection lists are built at once.
        if (mPaymentInfos == null) {
            onReloadPage();
        } else {
            onLoadFinish();
        }
    }

    public void setRechargeHandler(RechargeHandler handler) {
        mRechargeHandler = handler;
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams contentLayout) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        window.setWindowAnimations(R.style.action_sheet_animate);

        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Fixed 350dp height, full width, anchored to the bottom of the screen.
        layoutParams.height = SizeUtil.pxFormDip(350, mContext);

        window.setAttributes(layoutParams);
    }

    @Override
    public View getContentView(AppBaseContainer container) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.recharge_dialog, container, false);
        View topView = contentView.findViewById(R.id.top_view);
        topView.findViewById(R.id.question).setOnClickListener(this);
        topView.findViewById(R.id.close).setOnClickListener(this);
        mAmountTextView = contentView.findViewById(R.id.recharge_amount);
        mPayButton = contentView.findViewById(R.id.recharge_btn);
        mPayButton.setOnClickListener(this);
        mRecyclerView = contentView.findViewById(R.id.recycler_view);
        return contentView;
    }

    @Override
    public void onPageLoadingShow(View pageLoadingView, RelativeLayout.LayoutParams layoutParams) {
        super.onPageLoadingShow(pageLoadingView, layoutParams);
        // Pushes the loading view 45dp down from the top of the content; the fail view gets the
        // same offset below.
        layoutParams.topMargin = SizeUtil.pxFormDip(45, mContext);
    }

    @Override
    public void onPageLoadFailShow(View pageLoadFailView, RelativeLayout.LayoutParams layoutParams) {
        super.onPageLoadFailShow(pageLoadFailView, layoutParams);
        layoutParams.topMargin = SizeUtil.pxFormDip(45, mContext);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {

            case R.id.recharge_btn:
                recharge();
                break;

            case R.id.question:
                new RechargeIntroDialog(mContext).show();
                break;

            case R.id.close:
                dismiss();
                break;

        }
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }

    /**
     * While paying, the dialog can't be cancelled, the container is disabled and the button label
     * changes; passing false restores all three for a retry.
     */
    private void setPaying(boolean paying) {
        mPaying = paying;
        setCancelable(!paying);
        getContainer().setEnabled(!paying);
        mPayButton.setText(paying ? "正在支付" : "立即充值");
    }

    @Override
    public void onReloadPage() {
        setPageLoading(true);
        loadPayment();
    }

    private void loadPayment() {
        // On failure the fail page is shown, from which the user can reload, which repeats this
        // call.
        PaymentTask task = new PaymentTask(mContext) {
            @Override
            public void onComplete(ArrayList<PaymentInfo> paymentInfos) {
                mPaymentInfos = paymentInfos;
                onLoadFinish();
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                setPageLoadFail(true);
            }
        };
        task.start();
    }

    /**
     * EventBus registration happens here, only once payment methods exist, and is undone in
     * onDismiss.
     */
    private void onLoadFinish() {
        setPageLoading(false);
        EventBus.getDefault().register(this);
        // Six fixed amount options, shown in the first section in three columns, so two rows.
        mAmountInfos = new ArrayList<>(6);
        mAmountInfos.add(new RechargeAmountInfo(100));
        mAmountInfos.add(new RechargeAmountInfo(200));
        mAmountInfos.add(new RechargeAmountInfo(500));
        mAmountInfos.add(new RechargeAmountInfo(800));
        mAmountInfos.add(new RechargeAmountInfo(1000));
        mAmountInfos.add(new RechargeAmountInfo(3000));

        // The adapter is created last because its item counts read both mAmountInfos and
        // mPaymentInfos.
        mAdapter = new RechargeAdapter(mRecyclerView);
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * First step of the chain: the loading state set here stays on through loadPayInfo and is
     * cleared only when pay info arrives or a step fails.
     */
    private void recharge() {
        setLoading(true);
        RechargeTask task = new RechargeTask(mContext) {

            @Override
            public void onComplete(String result) {
                mPaymentId = result;
                loadPayInfo();
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                setLoading(false);
                Run.alert(mContext, "获取支付信息失败");
            }
        };
        // Sends the amount of the selected option, e.g. 500 when the third option is chosen.
        task.setAmount(mAmountInfos.get(mSelectedAmountPosition).amount);
        task.start();
    }

    /**
     * Second step: needs mPaymentId from recharge and the selected payment method.
     */
    private void loadPayInfo() {
        PayInfoTask task = new PayInfoTask(mContext) {

            @Override
            public void onComplete(PayInfo payInfo) {
                onLoadPayInfo(payInfo);
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                setLoading(false);
                // Falls back to the generic failure text when the server sends no message.
                String message = getMessage();
                if(StringUtil.isEmpty(message)){
                    message = "获取支付信息失败";
                }
                Run.alert(mContext, message);
            }
        };
        task.setPaymentId(mPaymentId);
        task.setPaymentInfo(mPaymentInfos.get(mSelectedPaymentPosition));
        task.start();
    }

    /**
     * Third step: the loading state is swapped for the paying state, and one PayHelper is created
     * lazily and reused across attempts.
     */
    private void onLoadPayInfo(PayInfo payInfo) {
        setLoading(false);
        setPaying(true);
        if (mPayHelper == null) {
            mPayHelper = new PayHelper();
        }
        mPayHelper.pay(mActivity, payInfo);
    }

    /**
     * Asks the server for the outcome of mPaymentId; true maps to 0, while false or a request
     * failure map to 1, so a network error counts as a failed payment.
     */
    private void checkPayResult() {
        PayResultCheckTask task = new PayResultCheckTask() {
            @Override
            public void onComplete(boolean result) {
                processPayResult(result ? 0 : 1);
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                processPayResult(1);

            }
        };
        task.setShouldShowLoadingDialog(true);
        task.setPaymentId(mPaymentId);
        task.setRecharge(true);
        task.start();
    }

    // result 0 means success, anything else means failure
    private void processPayResult(int result) {
        // On failure the dialog becomes cancellable and clickable again, so the user can choose
        // again and retry.
        if (result != 0) {
            setPaying(false);
        }
        if (result == 0) {
            Run.alert(mContext, "充值成功");
            if(mRechargeHandler != null) {
                mRechargeHandler.onRechargeSuccess(mAmountInfos.get(mSelectedAmountPosition).amount);
            }
            dismiss();
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Pairs with the register call in onLoadFinish.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread; the dialog does not read the result from the event but checks
     * it with the server.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        checkPayResult();
    }

    /**
     * The host activity must call this; results are passed to PayHelper only while a payment is in
     * progress.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (mPayHelper != null && mPaying) {
            mPayHelper.onActivityResult(requestCode, resultCode, data, mActivity);
        }
    }

    /**
     * Two-section grid: amounts with no header in three columns, then payment methods with a
     * header in two columns.
     */
    private class RechargeAdapter extends RecyclerViewGridAdapter {

        public RechargeAdapter(RecyclerView recyclerView) {
            super(recyclerView);
        }

        @Override
        public int numberOfSection() {
            return 2;
        }

        @Override
        public int getDifferentColumnProduct() {
            // Six is 3 × 2, the column counts of the two sections.
            return 6;
        }

        @Override
        public int numberOfItemInSection(int section) {
            return (section == 0 ? mAmountInfos : mPaymentInfos).size();
        }

        @Override
        public int numberOfColumnInSection(int section) {
            return section == 0 ? 3 : 2;
        }

        @Override
        public boolean shouldExistSectionHeaderForSection(int section) {
            return section != 0;
        }

        @Override
        public int getItemViewTypeForIndexPath(int column, int sectionIndex, int section) {
            // With section 0, sectionIndex 0 gives type 1 (amount layout) and any other gives 2
            // (payment layout); any other section gives 0, the header layout.
            if (section == 0) {
                return sectionIndex == 0 ? 1 : 2;
            }
            return 0;
        }

        @Override
        public RecyclerViewHolder onCreateViewHolderForViewType(int viewType, ViewGroup parent) {
            switch (viewType) {

                case 0:
                    return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recharge_section_header, parent, false));

                case 1:
                    return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recharge_amount_item, parent, false));

                case 2:
                    return new RecyclerViewHolder(LayoutInflater.from(mContext).inflate(R.layout.recharge_payment_item, parent, false));

            }
            // Any view type other than 0, 1 or 2 yields no holder.
            return null;
        }

        @Override
        public void onBindHeaderViewHolderForSection(RecyclerViewHolder holder, int section) {

        }

        @Override
        public void onBindItemViewHolderForIndexPath(RecyclerViewHolder holder, int index, int section) {
            // The tick shows only on the position whose index equals the stored selection.
            switch (section) {

                case 0:
                    RechargeAmountItem amountItem = (RechargeAmountItem) holder.getItemView();
                    amountItem.setInfo(mAmountInfos.get(index));
                    amountItem.setTick(mSelectedAmountPosition == index);
                    break;

                case 1:
                    RechargePaymentItem paymentItem = (RechargePaymentItem) holder.getItemView();
                    paymentItem.setInfo(mPaymentInfos.get(index));
                    paymentItem.setTick(mSelectedPaymentPosition == index);
                    break;

            }
        }

        @Override
        public void onItemClick(int index, int section, View view) {
            switch (section) {
                case 0:
                    if (mSelectedAmountPosition != index) {
                        mSelectedAmountPosition = index;
                        RechargeAmountInfo info = mAmountInfos.get(index);
                        mAmountTextView.setText(info.amount + "元");
                        notifyDataSetChanged();
                    }
                    break;

                case 1:
                    if (mSelectedPaymentPosition != index) {
                        mSelectedPaymentPosition = index;
                        notifyDataSetChanged();
                    }
                    break;

            }
            // Runs after every click, so the button stays disabled until both an amount and a
            // payment method are chosen.
            mPayButton.setEnabled(!(mSelectedAmountPosition < 0 || mSelectedPaymentPosition < 0));
        }
    }
}
