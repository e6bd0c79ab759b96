/*
 * Bottom popup listing the shop's phone numbers, plus an extra "联系客服" row when a customer-service
 * id is given. Tapping a number asks for confirmation, checks CALL_PHONE and dials; tapping the
 * extra row opens CustomerServiceActivity. Either choice closes the popup. The list object is the
 * caller's own, so the extra row is appended during construction and removed again on dismiss.
 */
package com.obvario.ecstore.popup;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.messagecenter.activity.CustomerServiceActivity;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.widget.recyclerView.NoRecyclerView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ContactPopup extends BasePopupWindow implements View.OnClickListener {
    Context mContext;
    BaseFragment mFragment;
    private NoRecyclerView  noRecyclerView;
    private TextView tv_cancel;
    /**
     * After the constructor runs this is the caller's list instance, and the popup adds and
     * removes the service row on it directly.
     */
    private List<String> shopPhone = new ArrayList<>();
    /**
     * Only checked for emptiness; its value is not otherwise used here.
     */
    private final String shopKfId;

    public ContactPopup(Context context, BaseFragment mFragment, String shopKfId,List<String> shopPhone) {
        super(context);
        this.mContext = context;
        this.mFragment = mFragment;
        this.shopKfId = shopKfId;
        this.shopPhone = shopPhone;


        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        initViews();
    }

    private void initViews() {
        noRecyclerView = (NoRecyclerView)findViewById(R.id.phone_recy);
        tv_cancel = (TextView)findViewById(R.id.tv_cancel);
        // The row text doubles as the marker that the click handler and the dismiss listener look
        // for.
        if (!TextUtils.isEmpty(shopKfId)){
            shopPhone.add("联系客服");
        }
        PhoneItemAdapter phoneItemAdapter = new PhoneItemAdapter(shopPhone);
        noRecyclerView.setAdapter(phoneItemAdapter);
        phoneItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // A row matching the marker text opens the customer-service screen; mContext must
                // be an Activity for the cast to succeed.
                if (shopPhone.get(position).equals("联系客服")){
                    mContext.startActivity(CustomerServiceActivity.newInstance((Activity) mContext));
                }else {
                    doContractService(shopPhone.get(position));
                }
                // Closes after either choice, which in turn triggers removal of the marker row.
                dismiss();
            }
        });
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                // remove(Object) drops only the first matching entry, undoing the single add in
                // initViews so the caller's list again holds only numbers.
                shopPhone.remove("联系客服");
            }
        });
        tv_cancel.setOnClickListener(this);
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_contact_phone);
    }

    @Override
    public void onClick(View v) {
            // Only the cancel text is handled; clicks from other ids are ignored.
            switch (v.getId()){
                case R.id.tv_cancel:
                        dismiss();
                        break;
            }
    }
    private void doContractService(final String mobile) {

        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("是否拨打 " + mobile);
        popup.setConfirmText("拨打");
        popup.withConfirmClick((View v)->{
            // The denial snackbar is anchored to the popup's own content view.
            final SnackbarOnDeniedPermissionListener snackbarOnDeniedPermissionListener = SnackbarOnDeniedPermissionListener.Builder //
                    .with(getContentView(), "权限被拒绝，请授权后使用") //
                    .withOpenSettingsButton(R.string.str_opening) //
                    .build();
            // Like the service row, this needs mContext to be an Activity; a grant dials through
            // AppUtil.makeSafePhoneCall, and a denial shows the snackbar.
            Dexter.withActivity((Activity) mContext) //
                    .withPermission(Manifest.permission.CALL_PHONE) //
                    .withListener(new CompositePermissionListener( //
                            new BasePermissionListener() {
                                @Override
                                public void onPermissionGranted(PermissionGrantedResponse response) {
                                    super.onPermissionGranted(response);
                                    AppUtil.makeSafePhoneCall(getContext(), mobile);
                                }
                            }, snackbarOnDeniedPermissionListener //
                    )).check();
        },true);

        popup.showPopupWindow();
    }
    /**
     * Writes each string, whether a number or the marker, into the row's tv_cancel1 text.
     */
    class PhoneItemAdapter extends BaseQuickAdapter<String, BaseViewHolderExt>{

        public PhoneItemAdapter(List<String> data) {
            super(R.layout.item_call_phone, data);
        }

        @Override
        protected void convert(BaseViewHolderExt ext, String bean) {
            ext.setText(R.id.tv_cancel1,bean);
        }
    }
}
