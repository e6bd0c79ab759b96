/*
 * Drives the top of the order confirmation page for delivery: it shows the chosen address or a
 * prompt to add one, plus the expected delivery time. On inflation it reads the confirm-order shop
 * from ShareInfo, asks the server which of today's and tomorrow's slots can be delivered, and
 * preselects the closest slot. A click on the address row opens either the address editor or the
 * manager. A click on the time row opens DeliveryTimeDialog, which reports back through
 * onSelectDeliveryTime. Server replies arrive asynchronously, set slot flags, may clear the
 * current choice, and are collected in deliveryResult, which the dialog receives.
 */
package com.obvario.ecstore.order.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.obvario.ecstore.R;
import com.obvario.ecstore.address.fragment.AddressEditFragment;
import com.obvario.ecstore.address.fragment.AddressManagerFragment;
import com.obvario.ecstore.location.AddressInfo;
import com.obvario.ecstore.event.OrderConfirmEvent;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.order.api.GetDeliveryTimeTask;
import com.obvario.ecstore.order.dialog.DeliveryTimeDialog;
import com.obvario.ecstore.order.model.DeliveryDayInfo;
import com.obvario.ecstore.order.model.DeliveryTimeInfo;
import com.obvario.ecstore.utils.TimeUtils;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderConfirmHeader extends LinearLayout implements DeliveryTimeDialog.DeliveryTimeDialogHandler {

    private ImageView mLocationImageView;
    private TextView mAddressTextView;
    private TextView mConsigneeTextView;
    private TextView mMobileTextView;
    private TextView mAddTextView;
    private TextView mReachTimeTextView;
    private TextView mReachTimeTitleTextView;
    private DeliveryDayInfo mDeliveryDayInfo;
    private DeliveryTimeInfo mDeliveryTimeInfo;
    /**
     * Integer.MAX_VALUE marks that setAddressCount has not been called yet; the address click
     * handler treats it like zero.
     */
    private int mAddressCount = Integer.MAX_VALUE;
    private AddressInfo mAddressInfo;
    private boolean mAdd;
    private ShopInfo mShopInfo;
    /**
     * Holds the mode-0 days sent for checking; getIsDelivery writes the server's flags back into
     * their slots.
     */
    private ArrayList<DeliveryDayInfo> deliveryDayInfos;

    public OrderConfirmHeader(Context context) {
        super(context);
    }

    public OrderConfirmHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OrderConfirmHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        deliveryDayInfos = DeliveryDayInfo.getDeliveryDayInfos(0);

        // Must be set before customTimeInfo, which sends mShopInfo.id with each request.
        mShopInfo = ShareInfo.getInstance().getConfirmShopInfo();
        customTimeInfo(deliveryDayInfos, mShopInfo.id);

        mLocationImageView = (ImageView) findViewById(R.id.location_icon);
        mAddressTextView = (TextView) findViewById(R.id.address);
        mAddressTextView.getPaint().setFakeBoldText(true);
        mConsigneeTextView = (TextView) findViewById(R.id.consignee);
        mMobileTextView = (TextView) findViewById(R.id.mobile);
        mAddTextView = (TextView) findViewById(R.id.add);
        ((ViewGroup)mAddTextView.getParent()).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With no address and a count of 0 or still unset, the click goes straight to
                // creating an address. Otherwise it opens the manager with the current address,
                // which may be null. mAdd records which path was taken, for isAdd.
                if (mAddressInfo == null
                        && (mAddressCount == 0 || mAddressCount == Integer.MAX_VALUE)) {
                    mAdd = true;

                    AddressEditFragment.open(getContext(), 0, null, mShopInfo);
                } else {
                    mAdd = false;

                    AddressManagerFragment.open(getContext(), mAddressInfo, mShopInfo);
                }
            }
        });

        mReachTimeTitleTextView = (TextView) findViewById(R.id.reach_time_title);
        mReachTimeTextView = (TextView) findViewById(R.id.reach_time);
        ((ViewGroup) mReachTimeTextView.getParent()).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                try {
                    // deliveryResult is passed as it stands at click time, so it holds only the
                    // days whose server reply has already been parsed.
                    DeliveryTimeDialog dialog = new DeliveryTimeDialog(getContext(), mDeliveryTimeInfo, deliveryResult, 0);
                    dialog.setDeliveryTimeDialogHandler(OrderConfirmHeader.this);
                    dialog.show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        mReachTimeTitleTextView.getPaint().setFakeBoldText(true);

        // Preselects the first slot of the closest day. If there is none, the choice is cleared
        // and, outside business hours, a notice replaces the title.
        mDeliveryDayInfo = DeliveryDayInfo.newClosestInfo(0);
        if (mDeliveryDayInfo != null) {
            mDeliveryTimeInfo = mDeliveryDayInfo.infos.get(0);
            mReachTimeTextView.setText(mDeliveryDayInfo.title + " " + mDeliveryTimeInfo.title);
        } else {
            resetDeliveryTime();
        }
    }

    public void setAddressInfo(AddressInfo addressInfo) {
        // An address outside the shop's area is dropped and the count is forced to 1. The row then
        // shows the select-address prompt, and a click opens the manager instead of the editor.
        if (addressInfo != null && !mShopInfo.isInside(addressInfo.latLng)) {
            addressInfo = null;
            setAddressCount(1);
        }

        mAddressInfo = addressInfo;
        if (mAddressInfo == null) {
            mAddressTextView.setVisibility(View.INVISIBLE);
            mConsigneeTextView.setVisibility(View.INVISIBLE);
            mMobileTextView.setVisibility(View.INVISIBLE);
            mAddTextView.setVisibility(View.VISIBLE);
            mLocationImageView.setVisibility(View.INVISIBLE);
        } else {
            mAddressTextView.setVisibility(View.VISIBLE);
            mLocationImageView.setVisibility(View.VISIBLE);
            mConsigneeTextView.setVisibility(View.VISIBLE);
            mMobileTextView.setVisibility(View.VISIBLE);
            mAddTextView.setVisibility(View.INVISIBLE);

            mAddressTextView.setText(mAddressInfo.address + " " + mAddressInfo.number);
            mConsigneeTextView.setText(mAddressInfo.name + mAddressInfo.getSexString());
            // Masks the middle four digits of any 3+4+4 digit run; for example, 13812345678
            // becomes 138****5678.
            mMobileTextView.setText(mAddressInfo.mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2"));
        }
    }

    /**
     * Any positive count shows the select prompt; zero or a negative count shows the create
     * prompt. The stored value also decides where the address row click goes.
     */
    public void setAddressCount(int addressCount) {
        mAddressCount = addressCount;
        if (mAddressCount > 0) {
            mAddTextView.setText("选择收货地址");
        } else {
            mAddTextView.setText("新建收货地址");
        }
    }

    public AddressInfo getAddressInfo() {
        return mAddressInfo;
    }

    /**
     * True when the last click on the address row opened the editor and false when it opened the
     * manager; false before any click.
     */
    public boolean isAdd() {
        return mAdd;
    }

    /**
     * getIsDelivery appends one day per fully parsed reply, in the order replies arrive; nothing
     * here ever clears it.
     */
    private ArrayList<DeliveryDayInfo> deliveryResult = new ArrayList<>();

    @Override
    public void onSelectDeliveryTime(DeliveryDayInfo deliveryDayInfo, DeliveryTimeInfo deliveryTimeInfo) {
        mDeliveryDayInfo = deliveryDayInfo;
        mDeliveryTimeInfo = deliveryTimeInfo;

        mReachTimeTitleTextView.getPaint().setFakeBoldText(true);
        mReachTimeTitleTextView.setTextSize(14);
        mReachTimeTitleTextView.setText("期望送达时间");
        mReachTimeTextView.setText(deliveryDayInfo.title + " " + deliveryTimeInfo.title);

        EventBus.getDefault().post(new OrderConfirmEvent(this, OrderConfirmEvent.TYPE_REFRESH));
    }

    public DeliveryTimeInfo getDeliveryTimeInfo() {
        return mDeliveryTimeInfo;
    }

    /**
     * The title changes only when a shop is set and is out of business; otherwise it keeps
     * whatever text it had.
     */
    public void resetDeliveryTime() {
        mDeliveryTimeInfo = null;
        mDeliveryDayInfo = null;
        mReachTimeTextView.setText("请选择");

        if (mShopInfo != null && !mShopInfo.isBusiness()) {
            mReachTimeTitleTextView.getPaint().setFakeBoldText(false);
            mReachTimeTitleTextView.setTextSize(12);
            mReachTimeTitleTextView.setText("非营业时间下单，请选择预约送达时间！");
        }
    }

    /**
     * With two or more days, the first two are taken as today and tomorrow. With one day, its
     * title decides which it is, and no request is sent if it matches neither. Each day's slots
     * become a JSON array of the first ten digits of their timestamps, so every timestamp needs at
     * least ten digits.
     */
    private void customTimeInfo(ArrayList<DeliveryDayInfo> deliveryDayInfos, final String shopInfo) {
        ArrayList<String> timeList = new ArrayList<>();
        Gson gson = new Gson();
        DeliveryDayInfo todayTime = null;
        DeliveryDayInfo tomorrowTime = null;
        timeList.clear();
        if (deliveryDayInfos.size() >= 2) {
            //默认都有两天
            todayTime = deliveryDayInfos.get(0);
            tomorrowTime = deliveryDayInfos.get(1);

        } else if (deliveryDayInfos.size() >= 1) {
            //只有一天
            //1.今天
            if (deliveryDayInfos.get(0).title.contains("今天")) {
                todayTime = deliveryDayInfos.get(0);
            }
            //2.明天
            else if (deliveryDayInfos.get(0).title.contains("明天")) {
                tomorrowTime = deliveryDayInfos.get(0);
            }
        }
        if (todayTime != null) {
            for (DeliveryTimeInfo time : todayTime.infos) {
                timeList.add(String.valueOf(time.getNormalTimestamp()).substring(0, 10));
            }
            getIsDelivery(shopInfo, todayTime, gson.toJson(timeList));
        }

        if (tomorrowTime != null) {
            // The list is reused; today's JSON was already serialized, so clearing it here does
            // not affect that request.
            timeList.clear();
            for (DeliveryTimeInfo time : tomorrowTime.infos) {
                timeList.add(String.valueOf(time.getNormalTimestamp()).substring(0, 10));
            }
            final String tomorrowTimeJson = gson.toJson(timeList);
            final DeliveryDayInfo finalTomorrowTime = tomorrowTime;
            // Tomorrow's request goes out 300 ms later through a Handler created on the calling
            // thread, which therefore needs a looper.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getIsDelivery(shopInfo, finalTomorrowTime, tomorrowTimeJson);
                }
            }, 300);

        }

    }

    /**
     * Builds and starts a GetDeliveryTimeTask for one day with error alerts and a loading dialog
     * enabled. Any exception while creating or starting it is only printed.
     */
    private void getIsDelivery(final String shopId, final DeliveryDayInfo deliveryDayInfo, String timesJson) {


        try {
            GetDeliveryTimeTask task = new GetDeliveryTimeTask(this.getContext(), shopId, timesJson) {
                @Override
                public void onSuccess(HttpJsonAsyncTask method, JSONObject jo) {
                    try {
                        // Entry i of data is read with the ten-digit key of slot i. The reply must
                        // therefore list the day's slots in the same order and have no more
                        // entries than there are slots.
                        JSONArray data = jo.getJSONArray("data");

                        for (int i = 0; i < data.length(); i++) {

                            JSONObject _data = data.getJSONObject(i);
                            boolean isdiliver = (boolean) _data.get(String.valueOf((deliveryDayInfo.infos.get(i).getNormalTimestamp())).substring(0, 10));

                            // Matches slot i against the first slot of the selected day, not
                            // against the selected slot itself. The selected day may be a
                            // different object from this day, so both first slots get the flag and
                            // a timestamp of now plus 3600000 ms, which is one hour. If that slot
                            // cannot be delivered, the selection is cleared. mDeliveryTimeInfo is
                            // then null, so later iterations skip this branch.
                            if (mDeliveryTimeInfo != null && String.valueOf((deliveryDayInfo.infos.get(i).getNormalTimestamp())).substring(0, 10).equals(String.valueOf(mDeliveryDayInfo.infos.get(0).getNormalTimestamp()).substring(0, 10))) {
                                //重置 当前选择的信息
                                mDeliveryDayInfo.infos.get(0).setDelivery(isdiliver);
                                deliveryDayInfo.infos.get(0).setDelivery(isdiliver);
                                //修改当前配送时间状态
                                long timeStamp = TimeUtils.getInstance().getTimeStamp()+3600000;
                                mDeliveryDayInfo.infos.get(0).setTimestamp(timeStamp);
                                deliveryDayInfo.infos.get(0).setTimestamp(timeStamp);

                                if (!isdiliver) {
                                    resetDeliveryTime();
                                }

                            }
                            deliveryDayInfo.infos.get(i).setDelivery(isdiliver);
                        }

                        // Only a fully parsed reply adds the day; after a JSONException the day is
                        // left out, though flags already set stay.
                        deliveryResult.add(deliveryDayInfo);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            };
            task.setShouldAlertErrorMsg(true);
            task.setShouldShowLoadingDialog(true);
            task.start();


        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
