/*
 * Horizontal row of action buttons for one order. setOrderInfo asks the OrderInfo which operation
 * codes from 0 to 10 are enabled, builds one bordered TextView per enabled code and tags it with
 * that code. onClick reads the tag back and dispatches. Cancel, confirm and delete first ask for
 * confirmation, then run a network task that posts an OrderEvent on success. The other codes open
 * a dialog, a native comment page or a web page, and a finished payment leads into a red-bag
 * check. Web pages go through the host SupportFragment when setFragment was called, and otherwise
 * through AppWebFragment.
 */
package com.obvario.ecstore.order.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.comment.fragment.GoodsCommentAddFragment;
import com.obvario.ecstore.event.OrderEvent;
import com.obvario.ecstore.event.RedBagEvent;
import com.obvario.ecstore.features.base.YJGWebFragment;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.logistics.dialog.LogisticsDialog;
import com.obvario.ecstore.order.api.OrderCancelTask;
import com.obvario.ecstore.order.api.OrderConfirmTask;
import com.obvario.ecstore.order.api.OrderDeleteTask;
import com.obvario.ecstore.order.model.OrderInfo;
import com.obvario.ecstore.pay.dialog.OrderPayDialog;
import com.obvario.ecstore.redbag.api.CheckRedBagTask;
import com.obvario.ecstore.redbag.dialog.RedBagDialog;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.web.fragment.AppWebFragment;
import com.obvario.ecstore.widget.dialog.AlertController;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;

import java.util.ArrayList;
import java.util.Locale;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * The int constants below serve three purposes: they are the view tags, the indices queried in
 * setOrderInfo, and the switch keys in onClick and titleForOperation. A new code must be added to
 * all of these together.
 */
public class OrderButtonContainer extends LinearLayout implements View.OnClickListener {

    // 订单列表按钮

    public static final int PAY = 0X0;
    public static final int CANCEL = 0X1;
    public static final int CONFIRM = 0X2;
    public static final int COMMENT = 0X3;
    public static final int ADDITIONAL_COMMENT = 0X4;
    public static final int AFTER_SALES_DETAIL = 0X5;
    public static final int DELIVERY_QUERY = 0X6;

    public static final int LOGISTICS = 0X7;

    public static final int APPLY_REFUND = 0X8;

    public static final int APPLY_AFTER_SALES = 0X9;

    /**
     * DELETE is the highest code, so it is also the upper bound of the loop in setOrderInfo.
     */
    public static final int DELETE = 10;

    /**
     * Holds the enabled codes in ascending order and is cleared and refilled on every setOrderInfo
     * call.
     */
    private ArrayList<Integer> mTypes = new ArrayList<>(); //不同的状态显示的按钮类型
    private OrderInfo mOrderInfo;

    public OrderButtonContainer(Context context) {
        this(context, null);
    }

    public OrderButtonContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrderButtonContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * All old buttons are removed first, so calling this again for a reused row leaves nothing
     * stale. info must be non-null because isOperationEnable is called on it.
     */
    public void setOrderInfo(OrderInfo info){
        mOrderInfo = info;

        mTypes.clear();
        removeAllViews();

        for(int i=0;i<=10;i++){
            if(mOrderInfo.isOperationEnable(i)){
                mTypes.add(i);
            }
        }

        // Going backwards adds the buttons in descending code order, so the highest code ends up
        // leftmost. Example: enabled codes {0,1,10} give mTypes [0,1,10] and the row DELETE,
        // CANCEL, PAY. PAY is i == 0, the rightmost button, and is the only one without the 15dp
        // right margin.
        for (int i = mTypes.size() - 1; i >= 0; i--) {
            int operation = mTypes.get(i);
            TextView textView = getTextView();
            textView.setText(titleForOperation(operation));
            int color ;
            // getTextView attached a CornerBorderDrawable to this view, and this cast expects that
            // drawable to be its background.
            CornerBorderDrawable drawable = (CornerBorderDrawable) textView.getBackground();

            // 支付、确认收货、评价按钮用红色
            if (operation == 0 || operation == 2 || operation == 3){
                color = ContextCompat.getColor(getContext(),R.color.color_ff101b);
            }else{
                color = ContextCompat.getColor(getContext(),R.color.color_333333);
            }

            drawable.setBorderColor(color);
            // The tag carries the operation code that onClick unboxes.
            textView.setTag(operation);
            textView.setTextColor(color);
            ((LinearLayout.LayoutParams) textView.getLayoutParams()).rightMargin = i == 0 ? 0 : ScreenUtil.dp2px(15);
        }
    }

    /**
     * The button is already added to this layout here with 65dp by 23sp LinearLayout params, which
     * is why setOrderInfo can cast getLayoutParams. This container is its click listener.
     */
    private TextView getTextView() {
        TextView textView = new TextView(getContext());
        textView.setTextSize(13);
        textView.setGravity(Gravity.CENTER);
        CornerBorderDrawable drawable = new CornerBorderDrawable();
        drawable.setBorderWidth(ScreenUtil.dp2px(0.5f));
        drawable.setCornerRadius(ScreenUtil.dp2px(3));
        drawable.attachView(textView);
        textView.setOnClickListener(this);

        addView(textView, new LayoutParams(ScreenUtil.dp2px(65), ScreenUtil.sp2px(23)));
        return textView;
    }

    @Override
    public void onClick(View v) {
        // Unboxes the Integer set in setOrderInfo; every button gets one there.
        int operation = (int) v.getTag();
        switch (operation) {
            case PAY:
                payOrder();
                break;
            case CANCEL:

                // Position 1 is the affirmative, destructive-styled button and is the only one
                // that starts the request; position 0 does nothing here. CONFIRM and DELETE below
                // follow the same pattern.
                AlertController alertController = AlertController.buildAlert(getContext(),
                        "取消订单后，本单享有的优惠将\n一并取消，请确认是否继续？", "否", "是"
                );
                alertController.setDestructivePosition(1);
                alertController.setOnItemClickListener(new AlertController.OnItemClickListener() {
                    @Override
                    public void onItemClick(AlertController controller, int position) {
                        if (position == 1) {
                            cancelOrder();
                        }
                    }
                });
                alertController.show();
                break;
            case CONFIRM:

                AlertController alertController1 = AlertController.buildAlert(getContext(),
                        "确认是否已收到货？", "否", "是"
                );
                alertController1.setDestructivePosition(1);
                alertController1.setOnItemClickListener(new AlertController.OnItemClickListener() {
                    @Override
                    public void onItemClick(AlertController controller, int position) {
                        if (position == 1) {
                            confirmOrder();
                        }
                    }
                });
                alertController1.show();
                break;
            case DELETE:

                AlertController alertController2 = AlertController.buildAlert(getContext(),
                        "订单删除后，将无法恢复，\n确定删除订单？", "取消", "确定"
                );
                alertController2.setDestructivePosition(1);
                alertController2.setOnItemClickListener(new AlertController.OnItemClickListener() {
                    @Override
                    public void onItemClick(AlertController controller, int position) {
                        if (position == 1) {
                            deleteOrder();
                        }
                    }
                });
                alertController2.show();
                break;

            case COMMENT:
                comment();
                break;

            case ADDITIONAL_COMMENT:
                 // The order number fills two format slots of the URL.
                 openWebUrl(String.format(Locale.getDefault(), Constant.COMMENT_ADDITIONAL_URL,
                         mOrderInfo.orderNo, mOrderInfo.orderNo));

                break;

            // With more than one after-sales record, the list page keyed by order number opens;
            // with one or zero, the single detail page keyed by afterSalesBn opens.
            case AFTER_SALES_DETAIL:
                //售后详情
                if(mOrderInfo.afterSalesCount > 1){
                    //售后订单多个
                    openWebUrl(String.format(Locale.getDefault(), Constant.REFUND_MULTI_DETAIL_URL,mOrderInfo.orderNo));
                }else{
                    //售后订单一个
                    openWebUrl(String.format(Locale.getDefault(), Constant.REFUND_DETAIL_URL,mOrderInfo.afterSalesBn));
                }

                break;
            case DELIVERY_QUERY:
                //配送
                seeDelivery();
                break;
            case LOGISTICS:
                //物流
                seeLogistics();
                break;
            case APPLY_REFUND:
                //申请退款
                openWebUrl(String.format(Locale.getDefault(), Constant.APPLY_REFUND_URL, mOrderInfo.orderNo));
                break;
            // Order type 0 picks the shop after-sales URL; every other type uses the general one.
            case APPLY_AFTER_SALES:
                //申请售后
                String url = String.format(Locale.getDefault(), mOrderInfo.type == 0 ? Constant.SHOP_APPLY_AFTER_SALES_URL : Constant.APPLY_AFTER_SALES_URL, mOrderInfo.orderNo);
                openWebUrl(url);
                break;

        }
    }

    /**
     * The three request methods share one pattern. The task handles the loading dialog and the
     * error alert, and onSuccess posts the refresh event and then shows the success alert. A
     * failed request therefore changes nothing in this view.
     */
    private void deleteOrder() {
        OrderDeleteTask orderDeleteTask = new OrderDeleteTask(getContext()) {
            @Override
            public void onSuccess(HttpJsonAsyncTask task, JSONObject json) {
                onOperationComplete(DELETE);
                Run.alert(OrderButtonContainer.this.getContext(), "删除订单成功");
            }
        };

        orderDeleteTask.setShouldAlertErrorMsg(true);
        orderDeleteTask.setShouldShowLoadingDialog(true);
        orderDeleteTask.setOrderNo(mOrderInfo.orderNo);
        orderDeleteTask.start();
    }

    private void cancelOrder() {
        OrderCancelTask orderCancelTask = new OrderCancelTask(getContext()) {
            @Override
            public void onSuccess(HttpJsonAsyncTask task, JSONObject json) {
                onOperationComplete(CANCEL);
                Run.alert(OrderButtonContainer.this.getContext(), "取消订单成功");
            }
        };

        orderCancelTask.setShouldAlertErrorMsg(true);
        orderCancelTask.setShouldShowLoadingDialog(true);
        orderCancelTask.setOrderNo(mOrderInfo.orderNo);
        orderCancelTask.start();
    }

    private void confirmOrder() {
        OrderConfirmTask orderConfirmTask = new OrderConfirmTask(getContext()) {
            @Override
            public void onSuccess(HttpJsonAsyncTask task, JSONObject json) {
                onOperationComplete(CONFIRM);
                Run.alert(OrderButtonContainer.this.getContext(), "确认收货成功");
            }
        };

        orderConfirmTask.setShouldAlertErrorMsg(true);
        orderConfirmTask.setShouldShowLoadingDialog(true);
        orderConfirmTask.setOrderNo(mOrderInfo.orderNo);
        orderConfirmTask.start();


    }

    private void seeDelivery() {
        LogisticsDialog dialog = new LogisticsDialog(getContext(), mOrderInfo);
        dialog.show();
    }

    private void seeLogistics() {

        AppWebFragment.open(getContext(), String.format(Locale.getDefault(), Constant.LOGISTICS_URL, mOrderInfo.orderNo));
    }

    /**
     * 去支付
     */
    public  static OrderPayDialog dialog;
    /**
     * getContext() must be an Activity, or the cast throws ClassCastException. The dialog goes
     * into the static field, which is shared by every instance and holds the most recently opened
     * one.
     */
    private void payOrder() {
        dialog = new OrderPayDialog(getContext(), (Activity) getContext(), mOrderInfo.orderNo, mOrderInfo.waitePayAmount,mOrderInfo.type);
        dialog.setOrderPayDialogHandler(new OrderPayDialog.OrderPayDialogHandler() {
            @Override
            public void onPaySuccess(final String orderNo, final int orderType) {
                // The red-bag check uses the order number and type passed back by the dialog, not
                // mOrderInfo.
                loadRedBag(orderNo, orderType);
            }
        });
        dialog.show();
    }


    /**
     * Host fragment for in-stack navigation; it is null until setFragment is called.
     */
    private SupportFragment mFragment;

    public void setFragment(SupportFragment fragment) {
        mFragment = fragment;
    }

    private void openWebUrl(String url) {
        if (mFragment != null) {
            mFragment.start(new YJGWebFragment.Builder().setUrl(url).build());
        } else {
            AppWebFragment.open(getContext(), url);
        }
    }

    /**
     * 评价
     */
    private void comment() {
        // Type 0 orders use the native comment form and other types use the web form. The web
        // branch opens through AppWebFragment even when mFragment is set.
        if (mOrderInfo.type == 0) {
            //超市
            if (mFragment != null) {
                mFragment.start(GoodsCommentAddFragment.newInstance(mOrderInfo));
            } else {
                GoodsCommentAddFragment.open(getContext(), mOrderInfo);
            }
        } else {
            AppWebFragment.open(getContext(), String.format(Locale.getDefault(), Constant.COMMENT_ADD_URL,
                    mOrderInfo.orderNo, mOrderInfo.orderNo), true);
        }
    }

    /**
     * Listeners get the operation code and order number so they can refresh their data; this view
     * is passed as the event source.
     */
    private void onOperationComplete(int operation) {
        EventBus.getDefault().post(new OrderEvent(this, OrderEvent.TYPE_UPDATE_DATA, operation, mOrderInfo.orderNo));
    }

    /**
     * A red-bag dialog follows only when the check reports one and the order type is 0.
     */
    private void loadRedBag(final String orderNo, final int orderType) {
        new CheckRedBagTask() {
            @Override
            public void onComplete(boolean hasRedBag) {
                if (hasRedBag) {
                    if (orderType == 0) {
                        showRedBagDialog(orderNo);
                    }
                }
            }
        }.start();
    }

    private void showRedBagDialog(String orderNo) {
        // The event is posted before the dialog is shown.
        EventBus.getDefault().post(new RedBagEvent(this, RedBagEvent.RED_BAG_SHOW, orderNo));
        RedBagDialog dialog = new RedBagDialog(getContext(), null, orderNo);
        dialog.show();
    }

    /**
     * Any code outside 0 to 10 yields an empty label.
     */
    private String titleForOperation(int option){
        switch (option){
            case PAY:
                return "立即支付";
            case CANCEL:
                return "取消订单";
            case CONFIRM:
                return "确认收货";
            case COMMENT:
                return "立即评价";
            case ADDITIONAL_COMMENT:
                return "追加评价";
            case AFTER_SALES_DETAIL:
                return "退款详情";
            case DELIVERY_QUERY:
                return "配送查询";
            case LOGISTICS:
                return "查询物流";
            case APPLY_REFUND:
                return "申请退款";
            case APPLY_AFTER_SALES:
                return "申请售后";
            case DELETE:
                return "删除订单";
            default:
                return "";
        }
    }
}
