/*
 * Shows a list of the user's saved addresses, fetched once when the popup is built, and lets the
 * user pick one. A pick turns the address into a LocationAddressInfo stored on the shared
 * ShareInfo instance, closes the popup and then notifies OnSelectAddressListener, so the listener
 * reads the new location from ShareInfo rather than from a parameter. A null or empty reply swaps
 * the list for a no-address message.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.address.bean.AddressListItem;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.location.LocationAddressInfo;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class SelectAddressPopup extends BasePopupWindow {

    NestedScrollView ns_address_list;
    AddressItemAdapter addressItemAdapter;
    TextView tv_no_address;
    OnSelectAddressListener onSelectListener;

    public SelectAddressPopup(Context context) {
        super(context);
        // The false set here is replaced by initView's setDismiss(true), so tapping outside does
        // dismiss; that holds only because initView runs after this line.
        setOutSideDismiss(false);
        initView();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_select_address);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return SimpleAnimationUtils.getDefaultScaleAnimation(true);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getDefaultScaleAnimation(false);
    }

    /**
     * Must be set before the user taps an address: the row handler calls it without a null check.
     */
    public void setOnSelectAddressListener(OnSelectAddressListener listener) {
        this.onSelectListener = listener;
    }

    /**
     * The request starts here, in the constructor, so the list begins loading before the popup is
     * shown and every new popup fetches again.
     */
    private void initView() {
        ns_address_list = findViewById(R.id.ns_address_list);
        RecyclerView rv_address_list = findViewById(R.id.rv_address_list);
        tv_no_address = findViewById(R.id.tv_no_address);
        addressItemAdapter = new AddressItemAdapter(null);
        rv_address_list.setAdapter(addressItemAdapter);

        findViewById(R.id.cancel).setOnClickListener(mClickListener);
        setDismiss(true);
        getAddressList();

    }

    /**
     * Requests addresses with the fixed argument "3". A non-empty list replaces the adapter data
     * and shows the scroll view; null or empty shows tv_no_address instead. On error it only logs,
     * so both views keep their layout visibility.
     */
    private void getAddressList() {
        RetrofitClient.getInstance().getNewApiService()
                .getAllAddressForm("3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    List<AddressListItem> addressList = result.getData();
                    if (addressList != null && addressList.size() > 0) {
                        addressItemAdapter.setNewData(addressList);
                        tv_no_address.setVisibility(View.GONE);
                        ns_address_list.setVisibility(View.VISIBLE);
                    } else {
                        tv_no_address.setVisibility(View.VISIBLE);
                        ns_address_list.setVisibility(View.GONE);
                    }
                }, error -> {
                    Timber.e(error, error.getMessage());
                });
    }

    View.OnClickListener mClickListener = v -> {
        int id = v.getId();
        if (id == R.id.cancel) {
            dismiss();
        }
    };

    /**
     * Being protected, subclasses can call it too; here it only forwards to setOutSideDismiss.
     */
    protected void setDismiss(boolean isDismiss) {
        setOutSideDismiss(isDismiss);
    }

    class AddressItemAdapter extends BaseQuickAdapter<AddressListItem, BaseViewHolderExt> {

        public AddressItemAdapter(List<AddressListItem> data) {
            super(R.layout.popup_select_address_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, AddressListItem item) {
            helper.setText(R.id.tv_address_name, item.getDetailAddress());
            // The click handler is set on every bind, so a recycled row always captures the item
            // it currently shows. The location is built from the detail address, the row's
            // latitude and longitude, and error 0; dismiss runs before the listener, so the
            // listener sees the popup already closing.
            helper.setOnClickListener(R.id.rl_item, view -> {
                helper.setChecked(R.id.cb_item_choice, true);
                ShareInfo shareInfo = ShareInfo.getInstance();
                LocationAddressInfo addressInfo = new LocationAddressInfo();
                addressInfo.address = item.getDetailAddress();
                addressInfo.latLng = new LatLng(item.getLatitude(), item.getLongitude());
                addressInfo.error = 0;
                shareInfo.setLocationAddressInfo(addressInfo);

                dismiss();
                onSelectListener.onSelectSuccess();
            });
        }
    }

    public interface OnSelectAddressListener {
        void onSelectSuccess();
    }
}
