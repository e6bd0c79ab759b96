/*
 * Shows the new-customer discount row when the expense list has an entry with that label, and
 * hides it otherwise. The outer view and the inner row are always shown or hidden together.
 */
package com.obvario.ecstore.order.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;

import java.util.List;

public class NewComersLayout extends LinearLayout {

    private  LinearLayout llNewPersonSub;
    private TextView tvNewPersonSubPrice;

    public NewComersLayout(Context context) {
        super(context);
        initView(context);
    }

    public NewComersLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public NewComersLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public void initView(Context context){
        inflate(context, R.layout.include_checkout_new_comers, this);
        tvNewPersonSubPrice = findViewById(R.id.tv_new_person_sub_price);
        llNewPersonSub = findViewById(R.id.ll_new_person_sub);
    }

    public void setNewComersData(List<CheckoutBean.ExpenseList> expenseLists){
        // A null or empty list hides both views before any search, so no stale discount stays on
        // screen.
        if(expenseLists==null || expenseLists.isEmpty()){
            setVisibility(View.GONE);
            llNewPersonSub.setVisibility(View.GONE);
            return;
        }
        CheckoutBean.ExpenseList expense = null;
        // Only the first entry whose label equals "新客立减" (new-customer discount) is used.
        for(CheckoutBean.ExpenseList expenseBean:expenseLists){
            if("新客立减".equals(expenseBean.getLabel())){
                expense = expenseBean;
                break;
            }
        }
        if(expense!=null){
            setVisibility(View.VISIBLE);
            llNewPersonSub.setVisibility(View.VISIBLE);
            // The text is operator, "￥", then the raw value. For example, operator "-" with value
            // "5" gives "-￥5".
            tvNewPersonSubPrice.setText(expense.getOperator()+"￥"+expense.getValue());
        }else{
            setVisibility(View.GONE);
            llNewPersonSub.setVisibility(View.GONE);
        }

    }
}
