/*
 * Runs the checkout payment screen. It loads the third-party payment methods and shows them in a
 * two-section list: in-house balances (rebate, card, deposit card) first and third-party methods
 * second. Ticking an in-house row reruns OrderPriceTask, whose new totals refresh the rows and the
 * footer. Pressing pay checks the choice and, for delivery, asks GetDeliveryTimeTask whether the
 * slot still takes orders; it then creates the order with OrderCreateTask and, if money is still
 * owed, fetches PayInfoTask data and hands it to PayHelper. The outcome arrives through PayEvent,
 * onResume or onActivityResult, is confirmed by PayResultCheckTask, and processPayResult opens
 * either the success page or the pending-orders list.
 */
package com.obvario.ecstore.pay.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.obvario.ecstore.R;
import com.obvario.ecstore.location.AddressInfo;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.base.activity.ActivityStack;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.base.fragment.ListViewFragment;
import com.obvario.ecstore.depositcard.dialog.DepositCardSelectDialog;
import com.obvario.ecstore.event.PayEvent;
import com.obvario.ecstore.event.ShopcartEvent;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.order.api.GetDeliveryTimeTask;
import com.obvario.ecstore.order.api.OrderCreateTask;
import com.obvario.ecstore.order.api.OrderPriceTask;
import com.obvario.ecstore.order.fragment.OrderConfirmFragment;
import com.obvario.ecstore.order.fragment.OrderPageFragment;
import com.obvario.ecstore.order.model.DeliveryTimeInfo;
import com.obvario.ecstore.order.model.InvoiceInfo;
import com.obvario.ecstore.order.model.OrderPriceInfo;
import com.obvario.ecstore.pay.api.PayInfoTask;
import com.obvario.ecstore.pay.api.PayResultCheckTask;
import com.obvario.ecstore.pay.api.PaymentTask;
import com.obvario.ecstore.pay.dialog.RechargeDialog;
import com.obvario.ecstore.pay.model.LiansPaymentInfo;
import com.obvario.ecstore.pay.model.PayInfo;
import com.obvario.ecstore.pay.model.PaymentInfo;
import com.obvario.ecstore.pay.widget.LiansPaymentListItem;
import com.obvario.ecstore.pay.widget.PayCenterFooter;
import com.obvario.ecstore.pay.widget.PayCenterHeader;
import com.obvario.ecstore.pay.widget.PaymentListItem;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.PayHelper;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.dialog.AlertController;
import com.obvario.ecstore.widget.dialog.SeaDialog;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayCenterFragment extends ListViewFragment {
    private AddressInfo mAddressInfo;
    private ShopcartInfo mShopcartInfo;
    private DeliveryTimeInfo mDeliveryTimeInfo;
    /**
     * Built in onLoadFinish with three entries in a fixed order: rebate at 0, card at 1 and
     * deposit card at 2. loadPriceInfo reads and updates them by these indexes, so the order must
     * not change.
     */
    private ArrayList<LiansPaymentInfo> mLiansPaymentInfos;
    private ArrayList<PaymentInfo> mPaymentInfos;
    private String mRemark;
    private InvoiceInfo mInvoiceInfo;
    private OrderPriceInfo mPriceInfo;

    /**
     * Total taken from the intent's price info when the screen opens. loadPriceInfo does not
     * update it, so the success page receives this first total.
     */
    private String mOrderPrice;

    private PayCenterHeader mHeader;
    private PayCenterFooter mFooter;
    private PayCenterAdapter mAdapter;

    /**
     * Both ids are set by OrderCreateTask; PayInfoTask and PayResultCheckTask both look the order
     * up by mPaymentId.
     */
    private String mOrderNo;
    private String mPaymentId;

    private RechargeDialog mRechargeDialog;

    private PayHelper mPayHelper;
    /**
     * True from the start of an external payment until a failed or cancelled result calls
     * setPaying(false). onActivityResult uses it to choose where a result goes.
     */
    private boolean mPaying;

    /**
     * Set true once PayHelper starts a payment and set false when the recharge dialog opens. This
     * decides whether PayEvents and activity results are treated as the order's payment or as a
     * recharge.
     */
    private boolean mPayOrder;
    private OrderPriceTask mOrderPriceTask;
    /**
     * Last in-house row whose tick was tapped; the price task callbacks use it to confirm or undo
     * that tick.
     */
    private LiansPaymentInfo mLiansPaymentInfo;
    DepositCardSelectDialog mSelectDialog;
    /**
     * Deposit card numbers chosen in the dialog and sent to OrderPriceTask; an empty list means no
     * deposit card is applied.
     */
    ArrayList<String> mSelectNumbersArr = new ArrayList<>();


    String mPayPassword;//储值卡密码

    /**
     * Chooses the address field: 0 sends mAddressInfo.id (delivery) and 1 sends mAddressInfo.id_me
     * (pickup). Both the price task and the order task use this choice.
     */
    private int is_ziti = 0;//0：否1：是

    /**
     * Packs every order input into intent extras under the same keys that initialize reads back.
     * Renaming a key on one side only would leave that field null or zero.
     */
    public static void open(Context context, AddressInfo addressInfo, ShopcartInfo shopcartInfo,
                            DeliveryTimeInfo deliveryTimeInfo, String remark, InvoiceInfo invoiceInfo,
                            OrderPriceInfo priceInfo, int is_ziti) {
        Intent intent = AppBaseActivity.getIntentWithFragment(context, PayCenterFragment.class);

        intent.putExtra("addressInfo", addressInfo);
        intent.putExtra("shopcartInfo", shopcartInfo);
        intent.putExtra("deliveryTimeInfo", deliveryTimeInfo);
        intent.putExtra("remark", remark);
        intent.putExtra("invoiceInfo", invoiceInfo);
        intent.putExtra("priceInfo", priceInfo);
        intent.putExtra("is_ziti", is_ziti);

        context.startActivity(intent);
    }


    @Override
    public void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initialize(inflater, container, savedInstanceState);

        setTitle("支付方式");

        mListView.setBackgroundColor(getColor(R.color.color_f7f7f7));
        mListView.setDividerHeight(0);

        mAddressInfo = (AddressInfo) getExtraParcelableFromBundle("addressInfo");
        mShopcartInfo = (ShopcartInfo) getExtraParcelableFromBundle("shopcartInfo");
        mDeliveryTimeInfo = (DeliveryTimeInfo) getExtraParcelableFromBundle("deliveryTimeInfo");
        mRemark = getExtraStringFromBundle("remark");
        mInvoiceInfo = (InvoiceInfo) getExtraParcelableFromBundle("invoiceInfo");
        mPriceInfo = (OrderPriceInfo) getExtraParcelableFromBundle("priceInfo");
        is_ziti = getExtraIntFromBundle("is_ziti", 0);
        // The priceInfo extra is required, because it is dereferenced here and again in
        // onLoadFinish and pay.
        mOrderPrice = mPriceInfo.totalPrice;


        // Registration lets onPayEvent receive payment results on the main thread; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        onReloadPage();
    }

    @Override
    public void onResume() {
        super.onResume();

        // When PayHelper.CCB_FLAG is set, the result is checked on return to the screen, because
        // onPayEvent skips the matching "ccbpayApp" event. Clearing the flag stops later resumes
        // from checking again.
        if (mPayHelper != null && PayHelper.CCB_FLAG) {
            checkPayResult();
            PayHelper.CCB_FLAG = false;
        }
    }

    @Override
    public void onDestroy() {
        if (mHeader != null) {
            // Stops the countdown that onLoadFinish started, so it does not keep running after the
            // screen is gone.
            mHeader.stopTimer();
        }

        EventBus.getDefault().unregister(this);

        super.onDestroy();
    }

    @Override
    protected void onReloadPage() {
        // The page shows loading until PaymentTask answers; a failed load marks the page as failed
        // instead.
        setPageLoading(true);

        loadPayment();
    }

    private void loadPayment() {
        PaymentTask task = new PaymentTask(mContext) {
            @Override
            public void onComplete(ArrayList<PaymentInfo> result) {
                setPageLoading(false);

                // The adapter's second section reads this list, so it must be set before
                // onLoadFinish creates the adapter.
                mPaymentInfos = result;
                onLoadFinish();
            }

            @Override
            public void onFail(HttpJsonAsyncTask asyncTask) {
                super.onFail(asyncTask);

                setPageLoadFail(true);
            }
        };

        task.start();
    }

    /**
     * Builds the in-house rows from the opening price info and adds the header, footer and
     * adapter. The list has no adapter until this runs, so nothing can be tapped before the
     * payment methods load.
     */
    private void onLoadFinish() {
        //联盛支付
        mLiansPaymentInfos = new ArrayList<>();

        LiansPaymentInfo rebateInfo = new LiansPaymentInfo();
        rebateInfo.type = "rebate";
        rebateInfo.title = "返利券";
        rebateInfo.iconRes = R.drawable.rebate_icon;
        // usefulAmount is the part of the balance this order can use; loadPriceInfo sends it back
        // when the row is ticked.
        rebateInfo.usefulAmount = mPriceInfo.rebateUseEnableAmount;
        rebateInfo.balance = mPriceInfo.rebateAmount;
        mLiansPaymentInfos.add(rebateInfo);

        LiansPaymentInfo cardInfo = new LiansPaymentInfo();
        cardInfo.type = "card";
        cardInfo.title = "电子购物卡";
        cardInfo.iconRes = R.drawable.card_icon;
        cardInfo.usefulAmount = mPriceInfo.cardUseEnableAmount;
        cardInfo.balance = mPriceInfo.cardAmount;
        mLiansPaymentInfos.add(cardInfo);

        LiansPaymentInfo depositCardInfo = new LiansPaymentInfo();
        depositCardInfo.type = "deposit_card";
        depositCardInfo.title = "通用卡";
        depositCardInfo.iconRes = R.drawable.deposit_card_icon;
        depositCardInfo.usefulAmount = mPriceInfo.depositCardUseAmount;
        depositCardInfo.balance = mPriceInfo.depositCardAmount;
        mLiansPaymentInfos.add(depositCardInfo);

        //头部
        mHeader = (PayCenterHeader) LayoutInflater.from(mContext).inflate(R.layout.pay_center_header,
                mListView, false);

        // The header shows the total from the intent; later price reloads update only the footer.
        mHeader.getAmountTextView().setText(PriceUtils.formatPrice(mPriceInfo.totalPrice));

        mListView.addHeaderView(mHeader);

        //尾部
        mFooter = (PayCenterFooter) LayoutInflater.from(mContext).inflate(R.layout.pay_center_footer,
                mListView, false);

        mFooter.getPayButton().setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                pay();
            }
        });

        // The footer also shows the prices, and loadPriceInfo refreshes it after every successful
        // repricing.
        mFooter.setOrderPriceInfo(mPriceInfo);

        mListView.addFooterView(mFooter);

        mAdapter = new PayCenterAdapter(mContext);

        mListView.setAdapter(mAdapter);

        mHeader.startTimer();

        setShouldActivityResult(true);
    }


    //加载订单费用信息任务
    private void loadPriceInfo() {
        // Cancels any request still running, so that only the newest selection's prices are
        // applied, for example after two quick taps.
        if (mOrderPriceTask != null) {
            mOrderPriceTask.cancel();
        }

        mOrderPriceTask = new OrderPriceTask(mContext) {
            @Override
            public void onComplete(OrderPriceTask task, OrderPriceInfo result) {
                // Replaces the price info and updates the three rows in place by index. usedAmount
                // comes from what the request sent, which is null for an unticked row.
                mPriceInfo = result;

                LiansPaymentInfo rebateInfo = mLiansPaymentInfos.get(0);
                rebateInfo.usefulAmount = mPriceInfo.rebateUseEnableAmount;
                rebateInfo.balance = mPriceInfo.rebateAmount;
                rebateInfo.usedAmount = task.getRebateAmount();

                LiansPaymentInfo cardInfo = mLiansPaymentInfos.get(1);
                cardInfo.usefulAmount = mPriceInfo.cardUseEnableAmount;
                cardInfo.balance = mPriceInfo.cardAmount;
                cardInfo.usedAmount = task.getCardAmount();

                LiansPaymentInfo depositCardInfo = mLiansPaymentInfos.get(2);
                depositCardInfo.usefulAmount = mPriceInfo.depositCardUseAmount;
                depositCardInfo.balance = mPriceInfo.depositCardAmount;
                mFooter.setOrderPriceInfo(mPriceInfo);

                // The deposit card is ticked only here, after the server accepted the selection
                // with at least one card number. A successful check also closes the card dialog.
                if (mLiansPaymentInfo != null && mLiansPaymentInfo.type == "deposit_card" && mSelectNumbersArr.size() != 0) mLiansPaymentInfo.tick = true;
                if (mSelectDialog != null && mSelectDialog.isShowing()) mSelectDialog.dismiss();
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(HttpJsonAsyncTask asyncTask) {
                super.onFail(asyncTask);
                // Reverts the tap that caused the request. The deposit card's dialog password is
                // cleared and the row stays unticked. Other rows had their tick flipped before the
                // request, so flipping it again restores the old state.
                if (mLiansPaymentInfo == null) return;
                if (mLiansPaymentInfo.type == "deposit_card") {
                    mSelectDialog.payPassword = "";
                    mLiansPaymentInfo.tick = false;//弹出输入框校验失败，重置为false，
                }else {
                    mLiansPaymentInfo.tick = !mLiansPaymentInfo.tick;
                }
                mAdapter.notifyDataSetChanged();//参数校验失败等原因
            }
        };

        // A value of 0 uses the delivery address id and 1 uses id_me; any other value leaves the
        // address unset.
        int type = is_ziti;
        if (type == 0) {
            mOrderPriceTask.setAddrId(mAddressInfo.id);
        } else if (type == 1) {
            mOrderPriceTask.setAddrId(mAddressInfo.id_me);
        }
        mOrderPriceTask.setShopcartInfo(mShopcartInfo);
        // mDeliveryTimeInfo must be non-null; pay also reads its timestamp.
        mOrderPriceTask.setDeliveryTime(mDeliveryTimeInfo.getTimestamp());

        mOrderPriceTask.setShouldAlertErrorMsg(true);
        mOrderPriceTask.setShouldShowLoadingDialog(true);

        LiansPaymentInfo rebateInfo = mLiansPaymentInfos.get(0);
        // The rebate is requested only when ticked, at the usable amount from the last response;
        // null means it is not used.
        mOrderPriceTask.setRebateAmount(rebateInfo.tick ? rebateInfo.usefulAmount : null);

        LiansPaymentInfo cardInfo = mLiansPaymentInfos.get(1);
        mOrderPriceTask.setCardAmount(cardInfo.tick ? cardInfo.usefulAmount : null);
        mOrderPriceTask.setType(is_ziti);
        // The list and the password are passed by reference. The password stays set until the
        // dialog callback replaces it or a failure clears the dialog's copy.
        mOrderPriceTask.mNumbersArr = mSelectNumbersArr;
        mOrderPriceTask.payPassword = mPayPassword;//储值卡密码校验

        mOrderPriceTask.start();
    }

    //开始支付
    private void pay() {
        // A zero total needs no third-party method; for example "0.00" parses to 0 and passes this
        // check.
        if (StringUtil.parseFloat(mPriceInfo.totalPrice) > 0 && getSelectedPaymentInfo() == null) {
            //需要支付，但没有选择支付方式
            Run.alert(mContext, "请选择支付方式");
            return;
        }
        String dateTime = String.valueOf(mDeliveryTimeInfo.getTimestamp());
        // Keeps the first ten digits, which turns a 13-digit millisecond stamp into seconds:
        // 1234567890123 becomes "1234567890". It assumes the stamp has at least ten digits.
        String timestamp = dateTime.substring(0, 10);//格式化时间（去掉后三位尾数）
        ArrayList<String> timestrArr = new ArrayList<>();
        timestrArr.add(timestamp);
        Gson gson = new Gson();
        // Gson writes the single value as a JSON array string, for example ["1234567890"], which
        // is the form the slot query takes.
        String timeJson = gson.toJson(timestrArr);
        // Pickup orders skip the slot check and are created at once; timeJson is used only on the
        // delivery path.
        if (is_ziti == 1) {//自提
            createOrder();
        } else {
            isSupportDelivery(mShopcartInfo.shopInfo.id, timeJson);//接口查询当前时间段能否下单
        }
    }

    /**
     * Returns the first ticked method, or null if none is ticked. The third-party click handler
     * keeps at most one ticked, and mPaymentInfos must already be loaded.
     */
    private PaymentInfo getSelectedPaymentInfo() {
        for (PaymentInfo paymentInfo : mPaymentInfos) {
            if (paymentInfo.tick) {
                return paymentInfo;
            }
        }
        return null;
    }

    //创建订单
    private void createOrder() {
        //开始loading
        DialogUtil.showLoadingDialog(mContext);

        // The loading dialog opened above stays up through PayInfoTask on the paid path; every
        // other branch closes it itself.
        OrderCreateTask task = new OrderCreateTask(mContext) {
            @Override
            public void onComplete(String pmtId, String orderNo) {
                //更新购物车数量
                EventBus.getDefault().post(new ShopcartEvent(PayCenterFragment.this, ShopcartEvent.TYPE_SHOP_CART_UPDATE, mShopcartInfo.shopInfo.id));

                mPaymentId = pmtId;
                mOrderNo = orderNo;

                //获取支付信息
                if (StringUtil.parseFloat(mPriceInfo.totalPrice) > 0) {
                    loadPayInfo();
                } else {
                    DialogUtil.dismissLoadingDialog();
                    processPayResult(0);
                }
            }

            @Override
            public void onFail(HttpJsonAsyncTask asyncTask) {
                super.onFail(asyncTask);
                DialogUtil.dismissLoadingDialog();
                // A server-side rejection marks the header and offers a button that returns to the
                // cart screens. Any other failure only shows its message.
                if (asyncTask.isApiError()) {
                    mHeader.setAlert(true);
                    AlertController dialog = AlertController.buildAlert(getContext(), asyncTask.getMessage(), "返回购物车");
                    dialog.setButtonTextColor(ContextCompat.getColor(getContext(), R.color.color_ff101b));
                    dialog.setOnItemClickListener(new AlertController.OnItemClickListener() {
                        @Override
                        public void onItemClick(AlertController dialog, int index) {
                            ActivityStack.finishActivities(OrderConfirmFragment.class.getName(), true);
                        }
                    });
                    dialog.show();
                } else {
                    Run.alert(mContext, asyncTask.getMessage());
                }
            }
        };

        int type = is_ziti;
        if (type == 0) {
            task.setAddrId(mAddressInfo.id);
        } else if (type == 1) {
            task.setAddrId(mAddressInfo.id_me);
        }
        task.setIs_ziti(is_ziti);
        task.setShopcartInfo(mShopcartInfo);
        task.setDeliveryTimeInfo(mDeliveryTimeInfo);
        task.setRemark(mRemark);
        task.setInvoiceInfo(mInvoiceInfo);

        task.start();
    }

    private void loadPayInfo() {
        PayInfoTask task = new PayInfoTask(mContext) {
            @Override
            public void onComplete(PayInfo result) {
                onLoadPayInfo(result);
            }

            @Override
            public void onFail(HttpJsonAsyncTask asyncTask) {
                super.onFail(asyncTask);
                DialogUtil.dismissLoadingDialog();
                // Failing to get payment data counts as a failed payment (code 1), so the user is
                // sent to the pending-orders list.
                processPayResult(1);
            }
        };

        task.setPaymentId(mPaymentId);
        task.setPaymentInfo(getSelectedPaymentInfo());

        task.start();
    }

    private void onLoadPayInfo(PayInfo payInfo) {
        DialogUtil.dismissLoadingDialog();

        // Marks an order payment as in progress, so that later PayEvents and activity results are
        // treated as its result.
        mPayOrder = true;

        setPaying(true);

        if (mPayHelper == null) {
            mPayHelper = new PayHelper();
        }

        mPayHelper.pay(mActivity, payInfo);
    }

    private void setPaying(boolean paying) {
        mPaying = paying;

        // Disables the whole container while paying, so nothing can be tapped a second time;
        // setPaying(false) enables it again.
        getContainer().setEnabled(!paying);

        mFooter.getPayButton().setText(paying ? "正在支付" : "立即支付");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        if (mPayOrder) {
            // Skips this channel's events; onResume handles that channel through
            // PayHelper.CCB_FLAG.
            if ("ccbpayApp".equals(event.getPaymentInfo())) return;
            checkPayResult();
        }
    }

    private void checkPayResult() {
        // Both callbacks close the dialog only if it is still showing, since another path may have
        // closed it already.
        DialogUtil.showLoadingDialog(getContext());
        PayResultCheckTask task = new PayResultCheckTask() {
            @Override
            public void onComplete(boolean paySuccess) {
                if (DialogUtil.isShowing()) {
                    DialogUtil.dismissLoadingDialog();
                }
                processPayResult(paySuccess ? 0 : 1);
            }

            @Override
            public void onFail(HttpJsonAsyncTask asyncTask) {
                super.onFail(asyncTask);
                if (DialogUtil.isShowing()) {
                    DialogUtil.dismissLoadingDialog();
                }
                processPayResult(1);
            }
        };

        task.setShouldShowLoadingDialog(true);

        // The check is keyed on the payment id from OrderCreateTask, so it is only meaningful
        // after the order was created.
        task.setPaymentId(mPaymentId);
        task.start();
    }

    //0：成功 1：失败 其他：取消
    private void processPayResult(int resultCode) {
        // Returns to the order confirmation page before routing. Code 0 opens the success page,
        // code 1 alerts a failure, and any other code alerts a cancel. Every nonzero code also
        // opens the pending-orders list.
        backTo(OrderConfirmFragment.class, true);
        // Restores the pay button text and enables the container after a failed or cancelled
        // payment; a success leaves them disabled.
        if (resultCode != 0) setPaying(false);

        if (resultCode != 0) {
            Run.alert(mContext, resultCode == 1 ? "支付失败" : "支付取消");
            OrderPageFragment.open(mContext, OrderPageFragment.TYPE_WAITE_PAY);//1:待支付
        } else {
            Run.alert(mContext, "支付成功");
            paySuccess();
        }
    }


    private void paySuccess() {
        PaySuccessFragment.open(mContext, mOrderPrice, mOrderNo);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // While an order payment is running, results go to PayHelper; otherwise an open recharge
        // dialog receives them.
        if (mPayHelper != null && mPayOrder && mPaying) {
            mPayHelper.onActivityResult(requestCode, resultCode, data, mActivity);
        } else {
            if (mRechargeDialog != null) {
                mRechargeDialog.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    //时间段是否支持配送
    private void isSupportDelivery(String id, String time) {
        // The response's "data" array holds objects that map a seconds timestamp string to a
        // boolean saying whether that slot still takes orders.
        GetDeliveryTimeTask task = new GetDeliveryTimeTask(getContext(), id, time) {
            @Override
            public void onSuccess(HttpJsonAsyncTask asyncTask, JSONObject object) {
                try {
                    String dateTime = String.valueOf(mDeliveryTimeInfo.getTimestamp());
                    String timestamp = dateTime.substring(0, 10);//格式化时间（去掉后三位尾数）
                    JSONArray data = object.getJSONArray("data");
                    for (int i = 0; i < data.length(); i++) {
                        JSONObject obj = data.getJSONObject(i);
                        // Reads the flag under this slot's seconds key. If the key is missing, get
                        // throws a JSONException, which is only printed, so no order is created
                        // and no alert is shown.
                        boolean support = (Boolean) obj.get(timestamp);
                        if (support) {//是否支持当前送货时间段
                            createOrder();//可以下单则创建订单
                        } else {
                            AlertController dialog = AlertController.buildAlert(getContext(), "当前时间段订单已满,请选择自提或其他预约送达时间", "返回订单确认页");
                            dialog.setButtonTextColor(ContextCompat.getColor(getContext(), R.color.color_ff101b));
                            dialog.setOnItemClickListener(new AlertController.OnItemClickListener() {
                                @Override
                                public void onItemClick(AlertController dialog, int index) {
                                    // Goes back to the previous page so the user can choose pickup
                                    // or another slot.
                                    back();
                                }
                            });
                            dialog.show();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFail(HttpJsonAsyncTask asyncTask) {
                super.onFail(asyncTask);
            }
        };
        task.setShouldAlertErrorMsg(true);
        task.setShouldShowLoadingDialog(true);
        task.start();
    }

    /**
     * Two sections, each with a header: section 0 holds the in-house rows and section 1 the
     * third-party methods. Tap handlers here change the shared selection fields and start price
     * reloads.
     */
    private class PayCenterAdapter extends AbsListViewAdapter {
        public PayCenterAdapter(Context context) {
            super(context);
        }

        @Override
        public int numberOfSection() {
            return 2;
        }

        @Override
        public int numberOfItemInSection(int section) {
            // Section 0 has three rows; section 1 has as many rows as PaymentTask returned.
            return (section == 0 ? mLiansPaymentInfos : mPaymentInfos).size();
        }

        @Override
        public boolean shouldExistSectionHeaderForSection(int section) {
            return true;
        }

        @Override
        public View getViewForIndexPath(final int row, final int section, View view, ViewGroup parent) {
            if (section == 0) {//联盛支付
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.lians_payment_list_item, parent, false);

                    ((LiansPaymentListItem) view).getTickImageView().setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // The listener is attached once per inflated view, but the tag is
                            // reset on every bind, so a recycled view acts on the row it currently
                            // shows.
                            LiansPaymentInfo liansPaymentInfo = (LiansPaymentInfo) v.getTag();
                            mLiansPaymentInfo = liansPaymentInfo;
                            // Tapping a ticked deposit card clears the chosen cards, unticks the
                            // row at once and reprices. Tapping an unticked one opens the dialog
                            // instead, and the row is ticked only after a successful repricing.
                            if (liansPaymentInfo.type == "deposit_card") {//通用卡
                                if (liansPaymentInfo.tick) {//重置 false
                                    mSelectNumbersArr = new ArrayList<>();
                                    liansPaymentInfo.tick = false;
                                    v.setSelected(false);
                                    loadPriceInfo();
                                } else {//点击弹出输入密码窗
                                    // The dialog is built once and reused. Its callback stores
                                    // the selection and password, and then reloads the price
                                    // with them.
                                    if (mSelectDialog == null) {
                                        mSelectDialog = new DepositCardSelectDialog(mContext);
                                        mSelectDialog.mCallBack = new DepositCardSelectDialog.CardCallBack() {
                                            @Override
                                            public void cardConfirmCallBack(String payPassword, ArrayList<String> selectNumbers) {
                                                mSelectNumbersArr = selectNumbers;
                                                mPayPassword = payPassword;
                                                loadPriceInfo();
                                            }
                                        };
                                    }
                                    // The dialog gets the current total each time it opens, so it
                                    // reflects the latest repricing.
                                    mSelectDialog.money = mPriceInfo.totalPrice;
                                    mSelectDialog.show();
                                }
                            } else {
                                // Rebate and card rows flip their tick before the request is made;
                                // the price task's onFail flips it back if the request fails.
                                v.setSelected(!v.isSelected());
                                liansPaymentInfo.tick = v.isSelected();
                                loadPriceInfo();
                            }
                        }
                    });
                }

                LiansPaymentInfo liansPaymentInfo = mLiansPaymentInfos.get(row);
                LiansPaymentListItem item = (LiansPaymentListItem) view;
                // The last row in each section is flagged so the item can draw itself as the
                // section's end.
                item.setLast(row == mLiansPaymentInfos.size() - 1);
                item.setPaymentInfo(liansPaymentInfo);
                item.getTickImageView().setTag(liansPaymentInfo);
            } else {//第三方
                if (view == null) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.payment_list_item, parent, false);
                    ((PaymentListItem) view).getTickImageView().setOnClickListener(new OnSingleClickListener() {
                        @Override
                        public void onSingleClick(View v) {
                            // Unticks every method before ticking the tapped one, so at most one
                            // stays selected; getSelectedPaymentInfo depends on this.
                            for (PaymentInfo paymentInfo : mPaymentInfos) {
                                paymentInfo.tick = false;
                            }
                            PaymentInfo selectedPaymentInfo = (PaymentInfo) v.getTag();
                            selectedPaymentInfo.tick = true;
                            notifyDataSetChanged();
                        }
                    });
                }
                PaymentInfo paymentInfo = mPaymentInfos.get(row);
                PaymentListItem item = (PaymentListItem) view;
                item.setLast(row == mPaymentInfos.size() - 1);
                // With a zero total, third-party rows are disabled and shown unticked, but their
                // tick flags are kept, so a choice made earlier shows again if the total rises.
                item.getTickImageView().setEnabled(StringUtil.parseFloat(mPriceInfo.totalPrice) > 0);
                item.getTickImageView().setTag(paymentInfo);
                item.setTick(StringUtil.parseFloat(mPriceInfo.totalPrice) > 0 && paymentInfo.tick);
                item.setPaymentInfo(paymentInfo);
            }

            return view;
        }

        @Override
        public View getSectionHeaderForSection(int section, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.pay_center_section_header, parent, false);
            }

            TextView title = (TextView) convertView.findViewById(R.id.title);
            title.setText(section == 0 ? "联盛支付" : "第三方支付");

            return convertView;
        }

        @Override
        public void onItemClick(int row, int section, View view) {
            if (section == 0) {
                LiansPaymentInfo liansPaymentInfo = mLiansPaymentInfos.get(row);

                // The card row opens a recharge dialog. mPayOrder is cleared so that activity
                // results reach the dialog. A successful recharge reprices the order, and closing
                // the dialog drops the reference.
                if (liansPaymentInfo.type == "card") {
                    mPayOrder = false;
                    mRechargeDialog = new RechargeDialog(mContext, mPaymentInfos, mActivity);
                    mRechargeDialog.setRechargeHandler(new RechargeDialog.RechargeHandler() {
                        @Override
                        public void onRechargeSuccess(int cardAmount) {
                            loadPriceInfo();
                        }
                    });
                    mRechargeDialog.addOnDismissHandler(new SeaDialog.OnDismissHandler() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            mRechargeDialog = null;
                        }
                    });
                    mRechargeDialog.show();
                } else if (liansPaymentInfo.type == "deposit_card") {
                    // A tap on a ticked deposit card row reopens the dialog to change cards. The
                    // dialog exists here, because the row is ticked only after the dialog's
                    // callback has supplied card numbers.
                    if (liansPaymentInfo.tick) {
                        mSelectDialog.money = mPriceInfo.totalPrice;
                        mSelectDialog.show();
                    }
                }
            }
        }

        @Override
        public int numberOfItemViewTypes() {
            // Three view types, which getItemIdForIndexPath chooses between.
            return 3;
        }

        @Override
        public int getItemIdForIndexPath(int row, int section, int type) {
            // Any type other than 1 maps to 1 in section 0 and 2 in section 1; type 1 maps to 0.
            // For example, type 0 in section 1 gives 2.
            if (type != 1) {
                return section != 0 ? 2 : 1;
            }

            return 0;
        }
    }
}
