/*
 * Shows a bottom sheet that lists the user's saved receiving addresses and lets them pick one. The
 * list is requested as soon as the content view is built, and the adapter ticks the row whose id
 * matches the receiver id passed to the constructor. Ticking a row's checkbox posts that address
 * id. On a zero result code the callback's onCallBack runs and the dialog closes, while the add
 * button hands off to addReceiveAddress and leaves the dialog open.
 */
package com.obvario.ecstore.order.platform.dialog;

import android.content.Context;
import android.graphics.Color;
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
import com.obvario.ecstore.address.bean.AddressListItem;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class SelectReceiveAddressDialog extends BaseDialog {

    private RecyclerView recyclerView;

    private LinearLayout llGlobalEmpty;
    private ReceiveAddressAdapter addressAdapter;
    /**
     * Both callback actions do nothing while this is unset.
     */
    private ReceiveAddressCallBack callBack;
    /**
     * Static because the static nested adapter can only read static fields of the outer class. It
     * is therefore shared by every instance, and each constructor overwrites it.
     */
    private static String mReceiverId = "";

    public SelectReceiveAddressDialog(Context context, String receiverId) {
        super(context);
        mReceiverId = receiverId;
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams params) {
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Theme_dialog_loading);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public View getContentView(AppBaseContainer root) {
        root.setBackgroundColor(Color.TRANSPARENT);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.dialog_select_receive_address, root, false);
        contentView.findViewById(R.id.iv_close).setOnClickListener(view -> dismiss());
        contentView.findViewById(R.id.btn_add_address).setOnClickListener(v -> {
            if (callBack != null) {
                callBack.addReceiveAddress();
            }
        });
        recyclerView = contentView.findViewById(R.id.recycler_view);
        llGlobalEmpty = contentView.findViewById(R.id.ll_global_empty);
        // Starts with no data; rows arrive from getAllAddressFormSecond.
        addressAdapter = new ReceiveAddressAdapter(null);
        // Checkbox taps registered in convert arrive here with the row position.
        addressAdapter.setOnItemChildClickListener(getOnItemChildClickLitener());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(addressAdapter);
        // The fetch starts each time the content view is built, and nothing is cached.
        getAllAddressFormSecond();
        return contentView;
    }

    private BaseQuickAdapter.OnItemChildClickListener getOnItemChildClickLitener() {
        return (adapter, view, position) -> {
            if (view.getId() == R.id.checkbox) {
                AddressListItem item = addressAdapter.getItem(position);
                saveReceiveAddressTime(item);
            }
        };
    }

    private void getAllAddressFormSecond() {
        DialogUtil.showLoadingDialog(getContext());

        HashMap<String, Object> params = new HashMap<>();
        // The request carries an empty parameter map, and the mapped response replaces the
        // adapter's data in one go.
        RetrofitClient.getInstance().getNewApiService().getAllAddressFormSecond(params)
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(addressLists -> {
                    DialogUtil.dismissLoadingDialog();
                    addressAdapter.setNewData(addressLists);
                }, e -> {
                    // On failure the list keeps whatever it held, which is empty on the first
                    // load.
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(e, e.getMessage());
                });
    }

    private void saveReceiveAddressTime(AddressListItem item) {
        // A null row item returns before the loading dialog is shown, so nothing is left to
        // dismiss.
        if (item == null) return;

        DialogUtil.showLoadingDialog(getContext());

        Map<String, Object> params = new HashMap<>();
        params.put("platformId", "3");
        params.put("receiverId", item.getId());

        RetrofitClient.getInstance().getNewApiService().saveReceiveAddressTime(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    DialogUtil.dismissLoadingDialog();
                    // A non-zero code is logged and the dialog stays open without running the
                    // callback.
                    if (result.getCode() != 0) {
                        Timber.e(result.getMessage());
                        return;
                    }
                    // The callback runs before dismiss, so the caller can refresh while the sheet
                    // is still showing.
                    if (callBack != null) {
                        callBack.onCallBack();
                    }
                    dismiss();
                }, e -> {
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(e, e.getMessage());
                });
    }

    public void setReceiveAddressCallBack(SelectReceiveAddressDialog.ReceiveAddressCallBack receiveAddressCallBack) {
        callBack = receiveAddressCallBack;
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }

    public interface ReceiveAddressCallBack {
        /**
         * 保存成功后回调
         */
        void onCallBack();

        /**
         * 回调跳到添加收货地址界面
         */
        void addReceiveAddress();
    }

    static class ReceiveAddressAdapter extends BaseQuickAdapter<AddressListItem, BaseViewHolderExt> {

        public ReceiveAddressAdapter(List<AddressListItem> data) {
            super(R.layout.dialog_select_receive_address_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, AddressListItem item) {
            // Joins province, city, region and detail with single spaces, giving "A B C D" for
            // those four parts.
            StringBuilder addrInfo = new StringBuilder();
            addrInfo.append(item.getProvinceName())
                    .append(" ")
                    .append(item.getCityName())
                    .append(" ")
                    .append(item.getRegionName())
                    .append(" ")
                    .append(item.getDetailAddress());

            if (!TextUtils.isEmpty(addrInfo.toString())) {
                helper.setText(R.id.tv_address, addrInfo.toString());
                helper.setVisible(R.id.tv_address, true);
            } else {
                helper.setVisible(R.id.tv_address, false);
            }

            // Name and mobile views are hidden when their value is empty, so no blank line is
            // shown.
            if (!TextUtils.isEmpty(item.getUserName())) {
                helper.setText(R.id.tv_user_name, item.getUserName());
                helper.setVisible(R.id.tv_user_name, true);
            } else {
                helper.setVisible(R.id.tv_user_name, false);
            }

            if (!TextUtils.isEmpty(item.getMobile())) {
                helper.setText(R.id.tv_mobile, item.getMobile());
                helper.setVisible(R.id.tv_mobile, true);
            } else {
                helper.setVisible(R.id.tv_mobile, false);
            }

            // Only the row whose id equals the receiver id is ticked; an empty receiver id leaves
            // every row unticked.
            if (!TextUtils.isEmpty(mReceiverId) && mReceiverId.equals(item.getId())) {
                helper.setChecked(R.id.checkbox, true);
            } else {
                helper.setChecked(R.id.checkbox, false);
            }

            // Makes the checkbox report through the item-child listener set in getContentView.
            helper.addOnClickListener(R.id.checkbox);
        }
    }
}
