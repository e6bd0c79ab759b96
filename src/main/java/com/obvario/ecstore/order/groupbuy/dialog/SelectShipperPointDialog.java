/*
 * Shows a bottom sheet that lists a store's merchant pickup points and saves the tapped one as an
 * order's pickup address. The constructor records the preselected position id and immediately
 * requests the store's list. The response fills an adapter that checks the matching row, and an
 * error swaps in an empty view instead. Tapping a row posts its selfPositionId together with the
 * order id from setOrderId; on result code 0 the dialog notifies the UpdateCallBack and closes.
 * The request subscriber writes to recyclerView, llGlobalEmpty and addressAdapter, which
 * getContentView assigns, so those fields must exist before the response arrives.
 */
package com.obvario.ecstore.order.groupbuy.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.order.groupbuy.bean.MerchantSelfBean;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.NewBaseDialog;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class SelectShipperPointDialog extends NewBaseDialog {
    /**
     * The preselected pickup position. It is assigned before the request starts and is copied into
     * the adapter when the content view is built.
     */
    private int mSelectSelfPositionId = 0;
    private ShipperAddressAdapter addressAdapter;
    private RecyclerView recyclerView;
    /**
     * The order id sent with the save request. It is read at tap time, so setOrderId must be
     * called before the user picks a row, or else 0 is sent.
     */
    private int id = 0;

    private LinearLayout llGlobalEmpty;

    public SelectShipperPointDialog(Context context, String storeId, int selectSelfPositionId) {
        super(context);
        this.mSelectSelfPositionId = selectSelfPositionId;
        getSettlementWithCheckStore(storeId);
    }

    public void setOrderId(int id) {
        this.id = id;
    }

    @Override
    public View getContentView(AppBaseContainer appBaseContainer) {
        appBaseContainer.setBackgroundColor(0x00000000);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_update_shipper_point, appBaseContainer, false);
        view.findViewById(R.id.iv_close).setOnClickListener(v -> SelectShipperPointDialog.this.dismiss());

        recyclerView = view.findViewById(R.id.recycler_view);
        llGlobalEmpty = view.findViewById(R.id.ll_global_empty);
        // Starts with no data; rows appear only when the store request succeeds and setNewData
        // replaces the list.
        addressAdapter = new ShipperAddressAdapter(null, mSelectSelfPositionId);
        addressAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .colorResId(R.color.color_eeeeee)
                .sizeResId(R.dimen.dp_1)
                .margin(38, 25)
                .showLastDivider()
                .build());
        recyclerView.setAdapter(addressAdapter);

        return view;
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams contentParams) {
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Theme_dialog_loading);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Fixes the sheet at 55% of the display height, e.g. a 2000-pixel display gives (int)(0.55
        // * 2000) = 1100 pixels; full width and bottom gravity anchor it to the bottom edge.
        layoutParams.height = (int) (0.55 * ScreenUtil.getDisplayHeight());
    }

    private void getSettlementWithCheckStore(String storeId) {
        // Without a store id, no request is made and no loading dialog is shown, so the list stays
        // empty.
        if (TextUtils.isEmpty(storeId)) {
            return;
        }
        DialogUtil.showLoadingDialog(getContext());
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", storeId);
        // The network call runs on the io scheduler, and both callbacks run on the main thread
        // because they touch views. The response is first mapped by ResultCodeTransformFunction,
        // and any exception thrown there reaches the error callback.
        RetrofitClient.getInstance()
                .getNewApiService()
                .getMerchantSelfPosition(params)
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(merchantSelfBeans -> {
                    // Both outcomes dismiss the loading dialog first so it does not remain over
                    // the sheet.
                    DialogUtil.dismissLoadingDialog();
                    recyclerView.setVisibility(View.VISIBLE);
                    llGlobalEmpty.setVisibility(View.GONE);
                    addressAdapter.setNewData(merchantSelfBeans);
                }, throwable -> {
                    DialogUtil.dismissLoadingDialog();
                    // On failure the list is hidden and the empty layout is shown; the error is
                    // only logged, with no toast.
                    recyclerView.setVisibility(View.GONE);
                    llGlobalEmpty.setVisibility(View.VISIBLE);
                    Timber.e(throwable, throwable.getMessage());
                });
    }


    static class ShipperAddressAdapter extends BaseQuickAdapter<MerchantSelfBean, BaseViewHolderExt> {
        private int mSelectSelfPositionId = 0;

        public ShipperAddressAdapter(List<MerchantSelfBean> data, int selectSelfPositionId) {
            super(R.layout.dialog_update_shipper_point_item, data);
            mSelectSelfPositionId = selectSelfPositionId;
        }

        @Override
        protected void convert(BaseViewHolderExt helper, MerchantSelfBean item) {
            // An empty or null name or address hides its view instead of showing blank text.
            if (!TextUtils.isEmpty(item.getPositionName())) {
                helper.setText(R.id.tv_shop_name, item.getPositionName());
                helper.setVisible(R.id.tv_shop_name, true);
            } else {
                helper.setVisible(R.id.tv_shop_name, false);
            }

            // The check follows the id passed at construction and does not move when a row is
            // tapped; the dialog closes on a successful save instead.
            helper.setChecked(R.id.checkbox, mSelectSelfPositionId == item.getSelfPositionId());

            if (!TextUtils.isEmpty(item.getPositionAddress())) {
                helper.setText(R.id.tv_shop_address, item.getPositionAddress());
                helper.setVisible(R.id.tv_shop_address, true);
            } else {
                helper.setVisible(R.id.tv_shop_address, false);
            }
            // Registers the row root as a child-click target, which is what makes the dialog's
            // OnItemChildClickListener fire.
            helper.addOnClickListener(R.id.ll_root_layout);
        }
    }

    private BaseQuickAdapter.OnItemChildClickListener getOnItemChildClickListener() {
        return (adapter, view, position) -> {
            if (view.getId() == R.id.ll_root_layout) {
                MerchantSelfBean merchantSelfBean = addressAdapter.getItem(position);
                if (merchantSelfBean != null) {
                    savePickUpInfo(merchantSelfBean);

                }

            }

        };
    }

    private void savePickUpInfo(MerchantSelfBean bean) {
        DialogUtil.showLoadingDialog(getContext());
        Map<String, Object> params = new HashMap<>();
        // pickupAddressId carries the bean's selfPositionId, and id carries the order id from
        // setOrderId.
        params.put("pickupAddressId", bean.getSelfPositionId());
        params.put("id", id);
        RetrofitClient.getInstance()
                .getNewApiService()
                .savePickUpInfo(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    DialogUtil.dismissLoadingDialog();
                    // A nonzero result code shows the server message and keeps the dialog open so
                    // another row can be tried; only code 0 reaches the callback and dismiss.
                    if (data.getCode() != 0) {
                        ToastUtil.alert(getContext(), data.getMessage());
                        return;
                    }
                    if (callBack != null && bean != null) {
                        callBack.onCallBack(bean);
                    }
                    dismiss();
                }, throwable -> {
                    DialogUtil.dismissLoadingDialog();
                    // Transport failures show the exception message as a toast and leave the
                    // dialog open.
                    ToastUtil.alert(getContext(), throwable.getMessage());
                    Timber.e(throwable, throwable.getMessage());
                });
    }


    /**
     * An optional listener; when it is unset, a successful save still dismisses the dialog.
     */
    private UpdateCallBack callBack;

    public void setUpdateCallBack(UpdateCallBack callBack) {
        this.callBack = callBack;
    }

    public interface UpdateCallBack {
        void onCallBack(MerchantSelfBean merchantSelfBean);
    }


    @Override
    public boolean showNavigationBar() {
        return false;
    }
}
