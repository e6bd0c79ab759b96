/*
 * Shows the bottom bar of a shop's cart and drives checkout from it. It displays the item count,
 * the total price, a promotion tip and a settle button. The button's text and enabled state depend
 * on the minimum order price, the shop's status and whether the current location is inside the
 * shop's area. Shop id, shop info and cart info are kept together as shared state. setShopId,
 * setShopInfo and the EventBus handlers each update that state and end in reloadData, which
 * repaints the views. Tapping the cart icon toggles a ShopcartDialogFragment hosted above the bar
 * in the fragment given to setFragment. Tapping confirm runs SettleEnableTask, then CheckoutTask,
 * then opens OrderConfirmFragment through the page fragment.
 */
package com.obvario.ecstore.shopcart.widget;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.amap.api.maps2d.model.LatLng;
import com.obvario.ecstore.R;
import com.obvario.ecstore.location.AddressInfo;
import com.obvario.ecstore.base.fragment.AppBaseFragment;
import com.obvario.ecstore.event.ShopEvent;
import com.obvario.ecstore.event.ShopcartEvent;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.order.fragment.OrderConfirmFragment;
import com.obvario.ecstore.shopcart.api.CheckoutTask;
import com.obvario.ecstore.shopcart.api.SettleEnableTask;
import com.obvario.ecstore.shopcart.fragment.ShopcartDialogFragment;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;
import com.obvario.ecstore.shopcart.utils.ShopcartHelper;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.BadgeValueTextView;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class ShopcartBottomView extends RelativeLayout implements View.OnClickListener {
    private ImageView mShopCartImageView;
    private TextView mFeeTextView;
    private BadgeValueTextView mCountTextView;
    private TextView mPriceTextView;
    private TextView mTipTextView;
    private TextView mConfirmTextView;

    private FrameLayout mContainer;
    private ShopcartDialogFragment mShopcartDialogFragment;
    private ShopcartInfo mShopcartInfo;
    private ShopInfo mShopInfo;
    private String mShopId;
    private AppBaseFragment mFragment;
    private SupportFragment mPageFragment;

    /**
     * When false, TYPE_SHOP_CHANGE events are ignored, so the bar stays on the shop given through
     * setShopId or setShopInfo instead of following the shared current shop.
     */
    private boolean mShouldObserveShopChange = true;

    public ShopcartBottomView(Context context) {
        this(context, null);
    }

    public ShopcartBottomView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Seeds the state from the shared current shop; mShopcartInfo stays null when no cart is
     * cached for that id. Registration with EventBus happens here, so onDestroy must be called to
     * unregister, or the bus keeps delivering events to this view.
     */
    public ShopcartBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mShopInfo = ShareInfo.getInstance().shopInfo;
        if (mShopInfo != null) {
            mShopId = mShopInfo.id;
        }

        mShopcartInfo = ShopcartHelper.sharedInstance().getShopcartInfo(mShopId);

        EventBus.getDefault().register(this);
    }

    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
    }

    public void setShouldObserveShopChange(boolean shouldObserveShopChange) {
        mShouldObserveShopChange = shouldObserveShopChange;
    }

    public void setFragment(AppBaseFragment fragment) {
        this.mFragment = fragment;
    }

    public void setPageFragment(SupportFragment fragment) {
        this.mPageFragment = fragment;
    }

    /**
     * Does nothing when the id is unchanged; TextUtils.equals also treats two nulls as equal. When
     * no cart is cached it asks the helper to load one and repaints with what it has now; a later
     * TYPE_SHOP_CART_LOAD or UPDATE event re-reads the cart.
     */
    public void setShopId(String shopId) {
        if (!TextUtils.equals(mShopId, shopId)) {
            mShopId = shopId;
            mShopInfo = ShareInfo.getInstance().getShopInfo(mShopId);

            mShopcartInfo = ShopcartHelper.sharedInstance().getShopcartInfo(mShopId);
            if (mShopcartInfo == null) {
                ShopcartHelper.sharedInstance().loadCartInfo(mShopId);
            }
            reloadData();
        }
    }

    public void setShopInfo(ShopInfo shopInfo) {
        // Reloads whenever either side is null or the ids differ. Passing null therefore always
        // clears the shop, while passing the same non-null shop again is skipped.
        if (mShopInfo == null || shopInfo == null || !TextUtils.equals(mShopInfo.id, shopInfo.id)) {
            mShopInfo = shopInfo;
            mShopId = mShopInfo == null ? null : mShopInfo.id;
            mShopcartInfo = ShopcartHelper.sharedInstance().getShopcartInfo(mShopId);
            reloadData();
        }
    }

    /**
     * reloadData dereferences the views looked up here, so setShopId and setShopInfo can only
     * repaint safely after inflation has finished.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        mShopCartImageView = findViewById(R.id.shopcard);
        mCountTextView = findViewById(R.id.count);
        mFeeTextView = findViewById(R.id.fee);
        mPriceTextView = findViewById(R.id.price);
        mTipTextView = findViewById(R.id.tip);
        mConfirmTextView = findViewById(R.id.confirm);

        mShopCartImageView.setOnClickListener(this);
        mConfirmTextView.setOnClickListener(this);

        reloadData();
    }

    public ImageView getShopCartImageView() {
        return mShopCartImageView;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            // Any open cart dialog is closed before settling so it does not stay over the checkout
            // flow.
            case R.id.confirm:
                if (mShopcartDialogFragment != null) {
                    mShopcartDialogFragment.dismiss(true);
                }

                settle();
                break;
            case R.id.shopcard:
                // The icon is selected only when reloadData found a positive count inside the
                // delivery area, so taps on an empty cart do nothing. A tap while the dialog is
                // open dismisses it; otherwise a new dialog is built.
                if (mShopCartImageView.isSelected()) {
                    if (mShopcartDialogFragment != null) {
                        mShopcartDialogFragment.dismiss(true);
                    } else {
                        mShopcartDialogFragment = new ShopcartDialogFragment();
                        mShopcartDialogFragment.setShopcartDialogFragmentHandler(new ShopcartDialogFragment.ShopcartDialogFragmentHandler() {
                            @Override
                            public void onDismiss(ShopcartDialogFragment fragment) {
                                // Removes the dialog from the host's child fragment manager and
                                // clears the field so the next tap builds a fresh one.
                                // commitAllowingStateLoss avoids an exception if state was already
                                // saved.
                                FragmentTransaction transaction = mFragment.getChildFragmentManager().beginTransaction();
                                transaction.remove(mShopcartDialogFragment);
                                transaction.commitAllowingStateLoss();

                                mShopcartDialogFragment = null;
                                mContainer.setVisibility(View.GONE);
                            }
                        });

                        // The container is created once and then reused. It fills the host and is
                        // placed ABOVE this bar's id, a rule that only takes effect when the host
                        // container lays children out as a RelativeLayout.
                        if (mContainer == null) {
                            mContainer = new FrameLayout(getContext());
                            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                            params.addRule(RelativeLayout.ABOVE, getId());

                            // A fixed id is needed so the fragment transaction can target this
                            // container.
                            mContainer.setId(R.id.shopcart_dialog_container_id);
                            mFragment.getContainer().addView(mContainer, params);
                        }

                        mShopcartDialogFragment.show();
                        mContainer.setVisibility(View.VISIBLE);

                        FragmentTransaction transaction = mFragment.getChildFragmentManager().beginTransaction();
                        transaction.add(mContainer.getId(), mShopcartDialogFragment);
                        transaction.commitAllowingStateLoss();

                        // The container is added after this bar, so bringToFront keeps the bar
                        // drawn over it.
                        bringToFront();

                        // The commit is asynchronous, so the shop id is handed to the dialog on a
                        // later main-thread pass rather than before the fragment is attached.
                        mContainer.post(new Runnable() {
                            @Override
                            public void run() {
                                mShopcartDialogFragment.setShopId(mShopId);
                            }
                        });
                    }
                }
                break;
        }
    }

    /**
     * Does nothing when no dialog is open.
     */
    public void dismissShopcart() {
        if (mShopcartDialogFragment != null) {
            mShopcartDialogFragment.dismiss(false);
        }
    }

    /**
     * Reacts to cart updates and loads for any shop, since the event's shop id is not compared; it
     * always re-reads the cart for the current mShopId. A load event also closes the loading
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopcartEvent(ShopcartEvent event) {
        int type = event.getType();
        if (type == ShopcartEvent.TYPE_SHOP_CART_UPDATE || type == ShopcartEvent.TYPE_SHOP_CART_LOAD) {
            if (event.getType() == ShopcartEvent.TYPE_SHOP_CART_LOAD) {
                DialogUtil.dismissLoadingDialog();
            }

            mShopcartInfo = ShopcartHelper.sharedInstance().getShopcartInfo(mShopId);
            reloadData();
        }
    }

    /**
     * For a shop change, a null shared shop clears both id and cart, which makes reloadData show
     * the empty, disabled state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShopEvent(ShopEvent event) {
        int type = event.getType();
        switch (type) {
            case ShopEvent.TYPE_SHOP_CHANGE:
                if (mShouldObserveShopChange) {
                    mShopInfo = ShareInfo.getInstance().shopInfo;
                    if (mShopInfo != null) {
                        mShopId = mShopInfo.id;
                        mShopcartInfo = ShopcartHelper.sharedInstance().getShopcartInfo(mShopId);
                    } else {
                        mShopId = null;
                        mShopcartInfo = null;
                    }

                    reloadData();
                }
                break;

            // The status is written into both the cart's copy and the standalone shop info,
            // because reloadData may read either one.
            case ShopEvent.TYPE_SHOP_STATUS_CHANGE:
                if (TextUtils.equals(event.getShopId(), mShopId)) {
                    if (mShopcartInfo != null) {
                        mShopcartInfo.shopInfo.setStatus(event.getShopStatus());
                    }
                    if (mShopInfo != null) {
                        mShopInfo.setStatus(event.getShopStatus());
                    }

                    reloadData();
                }
                break;
        }
    }

    /**
     * The loading dialog stays up across both requests and is dismissed in the failure callback
     * here or in checkout's callbacks. When the failure reports isOther, an UPDATE event is posted
     * so every listening bar reloads this shop's cart.
     */
    private void settle() {
        DialogUtil.showLoadingDialog(getContext());

        new SettleEnableTask(getContext(), mShopcartInfo) {
            @Override
            public void onSuccess(HttpJsonAsyncTask task, JSONObject jsonObject) {
                checkout();
            }

            @Override
            public void onFail(SettleEnableTask task) {
                DialogUtil.dismissLoadingDialog();

                if (task.isOther()) {
                    EventBus.getDefault().post(new ShopcartEvent(ShopcartBottomView.this, ShopcartEvent.TYPE_SHOP_CART_UPDATE, ShopcartBottomView.this.mShopcartInfo.shopInfo.id));
                }
            }
        }.start();
    }

    /**
     * Hands the returned cart and address to OrderConfirmFragment as parcelables. If no page
     * fragment was set, completion only closes the loading dialog.
     */
    private void checkout() {
        CheckoutTask checkoutTask = new CheckoutTask(getContext(), mShopcartInfo.shopInfo.id) {
            @Override
            public void onComplete(AddressInfo addressInfo, ShopcartInfo shopcartInfo) {
                DialogUtil.dismissLoadingDialog();

                if (mPageFragment != null) {
                    Bundle data = new Bundle();
                    data.putParcelable("shopcartInfo", shopcartInfo);
                    data.putParcelable("addressInfo", addressInfo);

                    OrderConfirmFragment fragment = new OrderConfirmFragment();
                    fragment.setArguments(data);
                    mPageFragment.start(fragment);
                }
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);

                DialogUtil.dismissLoadingDialog();
            }
        };
        checkoutTask.setShouldAlertErrorMsg(true);
        checkoutTask.start();
    }

    /**
     * Shop info is taken from the cart first, then from mShopInfo, then from the shared lookup by
     * id. A missing location counts as inside the area, and a missing shop counts as outside.
     */
    private void reloadData() {
        boolean selected = false;

        ShopInfo shopInfo;
        if (mShopcartInfo != null) {
            shopInfo = mShopcartInfo.shopInfo;
        } else {
            shopInfo = mShopInfo;
        }
        if (shopInfo == null) {
            shopInfo = ShareInfo.getInstance().getShopInfo(mShopId);
        }

        boolean inside;
        if (shopInfo != null) {
            LatLng latLng = ShareInfo.getInstance().getLatLng();
            if (latLng == null) {
                inside = true;
            } else {
                inside = shopInfo.isInside(latLng);
            }
        } else {
            inside = false;
        }

        // Example: totalPrice "15" with min price "20" leaves confirm disabled and shows the
        // shortfall from getDifferPrice before "起送". A total of 0 shows the minimum price instead.
        // When the shop is not cart-enabled, this block leaves confirm alone for the final status
        // check to set.
        if (mShopcartInfo != null && inside) {
            selected = mShopcartInfo.totalCount > 0;
            if (mShopcartInfo.shopInfo.shopcartEnable()) {
                mConfirmTextView.setEnabled(StringUtil.parseFloat(mShopcartInfo.totalPrice) >= StringUtil.parseFloat(mShopcartInfo.shopInfo.getMinPrice()));
                if (mConfirmTextView.isEnabled()) {
                    mConfirmTextView.setText("去结算");
                } else {
                    if (StringUtil.parseFloat(mShopcartInfo.totalPrice) > 0) {
                        mConfirmTextView.setText("差" + PriceUtils.formatPrice(mShopcartInfo.getDifferPrice()) + "起送");
                    } else {
                        mConfirmTextView.setText(PriceUtils.formatPrice(mShopcartInfo.shopInfo.getMinPrice()) + "起送");
                    }
                }
            }
            mCountTextView.setText("" + mShopcartInfo.totalCount);
            mCountTextView.setStrokeWidth(ScreenUtil.dp2px(1f));
            // The tip line reuses this fee text, prefixed by the discount when the promotion
            // amount is above 0.
            mFeeTextView.setText("满" + mShopcartInfo.shopInfo.getMinPrice() + "元起送");

            // Example: promotionAmount "3" gives "已优惠" plus the formatted 3 and a comma, followed
            // by the fee text set above.
            String promotionTip = "";
            if (StringUtil.parseFloat(mShopcartInfo.promotionAmount) > 0) {
                promotionTip += "已优惠";
                promotionTip += PriceUtils.formatPrice(mShopcartInfo.promotionAmount);
                promotionTip += "，";
            }
            mTipTextView.setText(promotionTip + mFeeTextView.getText());
            mPriceTextView.setText(PriceUtils.formatPrice(mShopcartInfo.totalPrice));
        } else {
            // No cart, or a location outside the area: confirm is disabled and the count cleared.
            // The fee text falls back to "20" when no shop is known at all.
            mConfirmTextView.setEnabled(false);

            mCountTextView.setText("");
            mFeeTextView.setText("满" + (shopInfo != null ? shopInfo.getMinPrice() : "20") + "元起送");

            if (mShopInfo != null) {
                // Outside the area the disabled button still reads "去结算", and the minimum price is
                // shown only when inside.
                if (inside) {
                    mConfirmTextView.setText(PriceUtils.formatPrice(mShopInfo.getMinPrice()) + "起送");
                } else {
                    mConfirmTextView.setText("去结算");
                }
            } else {
                mConfirmTextView.setText("去结算");
            }
        }

        // A shop that is resting or closed overrides both branches above, whatever the cart holds.
        if (shopInfo != null && !shopInfo.shopcartEnable()) {
            mConfirmTextView.setEnabled(false);
            mConfirmTextView.setText(shopInfo.getStatus() == ShopInfo.SHOP_STATUS_REST ? "本店休息中" : "本店已关闭");
        }

        // The selected flag gates onClick's cart toggle and chooses between showing the fee line
        // or the price and tip lines.
        mShopCartImageView.setSelected(selected);

        mFeeTextView.setVisibility(selected ? GONE : VISIBLE);
        mPriceTextView.setVisibility(selected ? VISIBLE : GONE);
        mTipTextView.setVisibility(selected ? VISIBLE : GONE);
    }
}
