/*
 * Builds a dark popover menu with three entries: shopping cart, customer-service phone call and
 * the "me" page. Before acting on any tap, onClick dismisses the popover. The cart entry checks
 * login first and may defer its action to a login callback. The cart and "me" entries both clear
 * the activity stack down to the root and then post a TabBarEvent on the default EventBus.
 */
package com.obvario.ecstore.goodsdetail.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.base.activity.ActivityStack;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.ColorUtil;
import com.obvario.ecstore.widget.LoginHandler;
import com.obvario.ecstore.widget.popover.PopoverContainer;
import com.obvario.ecstore.widget.popover.PopoverDialog;
import com.obvario.ecstore.widget.popover.PopoverLayout;

import org.greenrobot.eventbus.EventBus;

public class MoreDialog extends PopoverDialog implements View.OnClickListener {

    /**
     * This is the shop whose service phones are offered. It may stay null if neither the caller
     * nor the shared ShareInfo provides one.
     */
    private ShopInfo mShopInfo;

    public MoreDialog(Context context, ShopInfo shopInfo) {
        super(context);
        mShopInfo = shopInfo;
        if (mShopInfo == null) {
            mShopInfo = ShareInfo.getInstance().shopInfo;
        }
        PopoverContainer popoverContainer = getContainer();
        // The popover bubble is black at 80% opacity. The overlay is transparent, so the page
        // behind is not dimmed.
        popoverContainer.getPopoverLayout().setPopoverColor(ColorUtil.colorWithAlpha(Color.BLACK, 0.8f));
        popoverContainer.getOverlayView().setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public View getContentView(PopoverLayout parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.goods_detail_more_dialog, parent, false);
        view.setBackgroundColor(Color.TRANSPARENT);
        view.findViewById(R.id.shopcart).setOnClickListener(this);
        view.findViewById(R.id.customer_service).setOnClickListener(this);
        view.findViewById(R.id.me).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the branch runs, so a login prompt or phone call opens
        // over the page and not over this popover.
        dismiss();
        switch (v.getId()) {
            case R.id.shopcart:
                if (AccountHelper.getInstance().isLogin()) {
                    openShopcart();
                } else {
                    // The cart is opened only after a login succeeds; if the user does not log in,
                    // the tap has no further effect.
                    Run.showLogin(mContext, new LoginHandler() {
                        @Override
                        public void onLogin() {
                            openShopcart();
                        }
                    });
                }
                break;
            case R.id.customer_service:
                // With no shop, the tap does nothing beyond closing the popover.
                if (mShopInfo != null) {
                    if (ShareInfo.getInstance().shopInfo != null) {
                        // If the dialog's shop has the same id as the shared shop, the numbers
                        // come from the shared object; otherwise they come from the dialog's own
                        // shop. When the constructor fell back to the shared shop, both refer to
                        // the same object.
                        if (mShopInfo.id.equals(ShareInfo.getInstance().shopInfo.id)) {
                            AppUtil.makePhoneCall(getContext(), ShareInfo.getInstance().shopInfo.customerServicePhones.toArray(new String[]{}));

                        } else {
                            AppUtil.makePhoneCall(getContext(), mShopInfo.customerServicePhones.toArray(new String[]{}));
                        }

                    } else {
                        AppUtil.makePhoneCall(getContext(), mShopInfo.customerServicePhones.toArray(new String[]{}));
                    }
                }
                break;
            case R.id.me:
                // The stack is cleared first, so the root activity is on top when the event is
                // handled.
                ActivityStack.finishActivitiesToRoot();
                EventBus.getDefault().post(new TabBarEvent(MoreDialog.this, 0, 4));
                break;
        }
    }

    /**
     * Shared by the direct cart tap and the post-login callback, so both routes do exactly the
     * same thing.
     */
    private void openShopcart() {
        ActivityStack.finishActivitiesToRoot();
        EventBus.getDefault().post(new TabBarEvent(this, 0, 3));
    }
}
