/*
 * An order-shortcut cell whose icon, label and target all depend on its view id. setId fills in
 * the image and caption, and a click sends the id through afterLogin, which opens either the order
 * list for a status or a web page. Login is checked in the click listener and again in onClick;
 * when logged out, the login screen is shown with a LoginHandler that resumes the click. The badge
 * child is exposed by a getter so a parent can write counts into it.
 */
package com.obvario.ecstore.me.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.order.fragment.OrderPageFragment;
import com.obvario.ecstore.web.fragment.AppWebFragment;
import com.obvario.ecstore.widget.BadgeValueTextView;
import com.obvario.ecstore.widget.LoginHandler;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

public class MeItemView extends FrameLayout {

    /**
     * The count badge is cleared to empty text on inflation and stays empty until a parent
     * supplies a value.
     */
    private BadgeValueTextView mBadgeValueTextView;
    private TextView mTextView;
    private ImageView mImageView;

    public MeItemView(Context context) {
        super(context);
    }

    public MeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public TextView getTextView() {
        return mTextView;
    }

    /**
     * MeOrderView uses this getter to write each cell's count.
     */
    public BadgeValueTextView getBadgeValueTextView() {
        return mBadgeValueTextView;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mImageView = findViewById(R.id.img);
        mTextView = findViewById(R.id.text);
        mBadgeValueTextView = findViewById(R.id.count);
        mBadgeValueTextView.setText("");

        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                if (AccountHelper.getInstance().isLogin()) {
                    MeItemView.this.onClick(view);
                } else {
                    Run.showLogin(getContext(), new LoginHandler() {
                        @Override
                        public void onLogin() {
                            // After a successful login the click resumes through onClick, which
                            // checks login again before dispatching.
                            onClick(view);
                        }
                    });
                }
            }
        });
    }

    /**
     * Reached from the click listener, either directly or from its onLogin callback; it checks
     * login again and, when logged out, shows login with a handler that calls afterLogin.
     */
    private void onClick(View view) {
        final int id = view.getId();
        if (AccountHelper.getInstance().isLogin()) {
            afterLogin(id);
        } else {
            Run.showLogin(getContext(), new LoginHandler() {
                @Override
                public void onLogin() {
                    afterLogin(id);
                }
            });
        }
    }

    private void afterLogin(int id) {
        // -1 means the id does not open the order list. The three status ids set 1, 2 or 3 and the
        // list opens after the switch; for example shipping gives 3, which leads to
        // OrderPageFragment.open(context, 3). The other two ids open a web page inside the switch
        // and leave -1, so the final call is skipped.
        int orderStatus = -1;
        switch (id) {
            case R.id.waite_pay:
                orderStatus = 1;
                break;
            case R.id.waite_ship:
                orderStatus = 2;
                break;
            case R.id.shipping:
                orderStatus = 3;
                break;
            case R.id.consume_order:
                AppWebFragment.open(getContext(), Constant.CONSUME_ORDER_LIST_URL);
                break;
            case R.id.refund_order:
                AppWebFragment.open(getContext(), Constant.AFTER_SALES_URL);
                break;
            default:
                break;
        }
        if (orderStatus != -1) {
            OrderPageFragment.open(getContext(), orderStatus);
        }
    }

    @Override
    public void setId(int id) {
        // Like the grid tile, this relies on onFinishInflate having found the image and text
        // views; an unknown id leaves both unchanged.
        super.setId(id);
        switch (id) {
            case R.id.waite_pay:
                mImageView.setImageResource(R.drawable.me_order_waite_pay);
                mTextView.setText("待付款");
                break;
            case R.id.waite_ship:
                mImageView.setImageResource(R.drawable.me_order_waite_ship);
                mTextView.setText("待配送");
                break;
            case R.id.shipping:
                mImageView.setImageResource(R.drawable.me_order_shipping);
                mTextView.setText("配送中");
                break;
            case R.id.consume_order:
                mImageView.setImageResource(R.drawable.me_order);
                mTextView.setText("消费订单");
                break;
            case R.id.refund_order:
                mImageView.setImageResource(R.drawable.me_order_refund);
                mTextView.setText("退款/售后");
                break;
            default:
                break;
        }
    }

}
