/*
 * Self-pickup variant of the order confirmation header: it shows the pickup store's name, address
 * and phone and lets the user pick a time. On inflation it reads the confirm-order shop from
 * ShareInfo and preselects the closest mode-1 slot. Unlike the delivery header, it sends no
 * availability request and gives the time dialog no result list. A chosen time comes back through
 * onSelectDeliveryTime, which posts a refresh event. setAddressInfo fills the store fields later.
 */
package com.obvario.ecstore.order.widget;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.location.AddressInfo;
import com.obvario.ecstore.event.OrderConfirmEvent;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.order.dialog.DeliveryTimeDialog;
import com.obvario.ecstore.order.model.DeliveryDayInfo;
import com.obvario.ecstore.order.model.DeliveryTimeInfo;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import org.greenrobot.eventbus.EventBus;

public class OrderConfirmHeaderForMe extends LinearLayout implements DeliveryTimeDialog.DeliveryTimeDialogHandler {

    private TextView shop_name;
    private TextView tv_address;
    private TextView tv_mobile;
    private TextView reach_time;
    private TextView reach_time_title;
    private DeliveryDayInfo mDeliveryDayInfo;
    private DeliveryTimeInfo mDeliveryTimeInfo;
    private AddressInfo mAddressInfo;
    private ShopInfo mShopInfo;

    public OrderConfirmHeaderForMe(Context context) {
        super(context);
    }

    public OrderConfirmHeaderForMe(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderConfirmHeaderForMe(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mShopInfo = ShareInfo.getInstance().getConfirmShopInfo();
        shop_name = (TextView) findViewById(R.id.shop_name);
        tv_address = (TextView) findViewById(R.id.address);
        tv_mobile = (TextView) findViewById(R.id.mobile);
        reach_time = (TextView) findViewById(R.id.reach_time);
        reach_time_title = (TextView) findViewById(R.id.reach_time_title);

        RelativeLayout rl_all_info = (RelativeLayout) findViewById(R.id.rl_all_info);

        // Tapping the info block opens the dialer with "tel:" plus the shown mobile text. It only
        // prefills the number and places no call. This is a plain click listener, so each tap
        // starts the activity again.
        rl_all_info.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent phoneIntent = new Intent("android.intent.action.DIAL");
                phoneIntent.setData(Uri.parse("tel:" +tv_mobile.getText().toString()));
                getContext().startActivity(phoneIntent);

            }
        });
        ((ViewGroup)reach_time.getParent()).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                // Mode 1 matches the newClosestInfo(1) call below; no result list is passed to the
                // dialog here.
                DeliveryTimeDialog dialog = new DeliveryTimeDialog(getContext(), mDeliveryTimeInfo, 1);
                dialog.setDeliveryTimeDialogHandler(OrderConfirmHeaderForMe.this);
                dialog.show();
            }

        });

        // Preselects the first slot of the closest mode-1 day; if there is none, resetDeliveryTime
        // clears the choice.
        mDeliveryDayInfo = DeliveryDayInfo.newClosestInfo(1);
        if (mDeliveryDayInfo != null) {
            mDeliveryTimeInfo = mDeliveryDayInfo.infos.get(0);
            reach_time.setText(mDeliveryDayInfo.title + " " + mDeliveryTimeInfo.title);
        } else {
            resetDeliveryTime();
        }
    }

    @Override
    public void onSelectDeliveryTime(DeliveryDayInfo deliveryDayInfo, DeliveryTimeInfo deliveryTimeInfo) {
        // Resets the title to bold 14sp pickup-time text, undoing the smaller notice that
        // resetDeliveryTime may set. It then posts a TYPE_REFRESH OrderConfirmEvent with this
        // header as its source.
        mDeliveryDayInfo = deliveryDayInfo;
        mDeliveryTimeInfo = deliveryTimeInfo;

        reach_time_title.getPaint().setFakeBoldText(true);
        reach_time_title.setTextSize(14);
        reach_time_title.setText("自提时间");
        reach_time.setText(deliveryDayInfo.title + " " + deliveryTimeInfo.title);
        EventBus.getDefault().post(new OrderConfirmEvent(this, OrderConfirmEvent.TYPE_REFRESH));
    }

    public void resetDeliveryTime() {
        mDeliveryTimeInfo = null;
        mDeliveryDayInfo = null;
        reach_time.setText("请选择");

        // Only an out-of-business shop swaps in the smaller, non-bold notice; otherwise the title
        // is left as it is.
        if (mShopInfo != null && !mShopInfo.isBusiness()) {
            reach_time_title.getPaint().setFakeBoldText(false);
            reach_time_title.setTextSize(12);
            reach_time_title.setText("非营业时间下单，请选择自提时间！");
        }
    }

    public DeliveryTimeInfo getDeliveryTimeInfo() {
        return mDeliveryTimeInfo;
    }

    /**
     * Requires a non-null address, whose shop_name, address_me and mobile_me fill the store
     * fields. The mobile text set here is what the dialer click later reads.
     */
    public void setAddressInfo(AddressInfo mAddressInfo) {
        this.mAddressInfo = mAddressInfo;
        shop_name.setText(this.mAddressInfo.shop_name);
        tv_address.setText(this.mAddressInfo.address_me);
        tv_mobile.setText(this.mAddressInfo.mobile_me);
    }

    public AddressInfo getAddressInfo() {
        return mAddressInfo;
    }
}
