/*
 * Shows the delivery-fee row and a note explaining any surcharge. setDistributeData shows or hides
 * the whole row based on an expense entry labelled freight. It then builds the note from the first
 * merchant's total weight and the first delivery-mode group's weight and distance surcharges. The
 * note is updated even when the row has just been hidden.
 */
package com.obvario.ecstore.order.layout;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;

import java.util.List;

public class DistributeFeeLayout extends LinearLayout {

    private LinearLayout llDistributeFee;

    private TextView tvDistributeFee;  //配送费
    private TextView tvDistributeFeeTip;  //配送费提示

    public DistributeFeeLayout(Context context) {
        super(context);
        initView(context);
    }

    public DistributeFeeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DistributeFeeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context){
        inflate(context, R.layout.include_checkout_distribute_fee, this);
        llDistributeFee = findViewById(R.id.ll_distribute_fee);
        tvDistributeFee = findViewById(R.id.tv_distribute_fee);
        tvDistributeFeeTip = findViewById(R.id.tv_distribute_fee_tip);

    }

    public void setDistributeData(CheckoutBean checkoutBean){
        if(checkoutBean==null){
            setVisibility(GONE);
            return;
        }
        // Takes the first expense whose label equals "运费" (freight). Later entries with the same
        // label are ignored.
        List<CheckoutBean.ExpenseList> expenseLists = checkoutBean.getExpenseList();
        CheckoutBean.ExpenseList expense = null;
        for(CheckoutBean.ExpenseList expenseList:expenseLists){
            if("运费".equals(expenseList.getLabel())){
                expense = expenseList;
                break;
            }
        }

        if(expense!=null) {
            // The value is parsed as a double, and zero or less shows "free delivery". An empty
            // value goes to the else branch and is shown as operator, "￥" and the raw string.
            if(!TextUtils.isEmpty(expense.getValue()) && Double.parseDouble(expense.getValue())<=0){
                setVisibility(VISIBLE);
                tvDistributeFee.setText("免配送费");
            }else{
                setVisibility(VISIBLE);
                tvDistributeFee.setText(expense.getOperator()+"￥"+expense.getValue());
            }
        }else{
            // Without a freight entry the whole row is hidden, including the note below.
            setVisibility(GONE);
        }

        //配送费提示
        double totalWeight = 0;
        if (checkoutBean.getMerchantList() != null && !checkoutBean.getMerchantList().isEmpty()) {
            // Weight comes from the first merchant only. It stays 0 when the merchant list is null
            // or empty.
            totalWeight = checkoutBean.getMerchantList().get(0).getTotalWeight();
        }
        double grossWeightOutFee = 0;
        double distanceOutFee = 0;
        List<CheckoutBean.DeliveryModeListBean> merchantDeliveryModeList = checkoutBean.getMerchantDeliveryModeList();
        if (merchantDeliveryModeList != null && !merchantDeliveryModeList.isEmpty()) {
            // Only the first delivery-mode group is read. If several entries carry a positive fee,
            // the last one wins because each positive value overwrites the earlier one.
            List<CheckoutBean.DeliveryModeListEntity> deliveryModeListEntityList = merchantDeliveryModeList.get(0).getDeliveryModeList();
            for (CheckoutBean.DeliveryModeListEntity temp : deliveryModeListEntityList) {
                if (temp.getGrossWeightOutFee() > 0) {
                    grossWeightOutFee = temp.getGrossWeightOutFee();
                }
                if(temp.getDistanceOutFee()>0){
                    distanceOutFee = temp.getDistanceOutFee();
                }
            }
        }
        // The note text is picked from which surcharges are positive: both, weight only, distance
        // only, or neither (note hidden). Weight is divided by 1000 and suffixed "kg". For
        // example, 2500 with a weight fee of 3.0 gives "订单商品总重2.5kg，因订单超重配送费上调3.0元".
        if (grossWeightOutFee > 0 && distanceOutFee > 0) {
            tvDistributeFeeTip.setVisibility(VISIBLE);
            tvDistributeFeeTip.setText("订单商品总重" + totalWeight / 1000 + "kg，因订单超重配送费上调" + grossWeightOutFee + "元;由于商家距离较远，配送费上调" + distanceOutFee + "元");
        } else if (grossWeightOutFee > 0) {
            tvDistributeFeeTip.setVisibility(VISIBLE);
            tvDistributeFeeTip.setText("订单商品总重" + totalWeight / 1000 + "kg，因订单超重配送费上调" + grossWeightOutFee + "元");
        } else if (distanceOutFee > 0) {
            tvDistributeFeeTip.setVisibility(VISIBLE);
            tvDistributeFeeTip.setText("由于商家距离较远，配送费上调" + distanceOutFee + "元");
        } else {
            tvDistributeFeeTip.setVisibility(GONE);
        }

    }
}
