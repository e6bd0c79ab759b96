/*
 * Edits one shipping address. With an address id in its arguments it loads that address from the
 * API, fills the form and saves changes with an update call; without one it starts empty and
 * creates a new address. The region is chosen on a separate region-list fragment whose answer
 * returns through onFragmentResult, and name and mobile can be filled from a phone row picked in
 * the system contacts app once READ_CONTACTS is granted. Every change to the form ends in
 * verifyInput, which enables the action button only when all four fields pass. Create and delete
 * hand the affected address id back through setFragmentResult and then pop the screen.
 */
package com.obvario.ecstore.features.address;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.bean.vo.AddressInfoVO;
import com.obvario.ecstore.features.bean.vo.RegionVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.popup.PromptPopup;
import com.obvario.ecstore.widget.StateButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import timber.log.Timber;

public class YJGAddressEditFragment extends BaseFragment {

    /**
     * Argument key for the address to edit, and also the key under which create and delete return
     * the affected id to the caller.
     */
    public static final String EXTRA_ADDRESS_ID = "addressId";
    /**
     * Request code for the contacts pick; onActivityResult parses a result only when it carries
     * this code together with RESULT_OK.
     */
    public static final int REQUEST_CODE_READ_CONTRACT = 10;

    /**
     * A null or empty id opens the screen in create mode; any other value is loaded in
     * onLazyInitView and later updated or deleted.
     */
    public static YJGAddressEditFragment newInstance(String id) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ADDRESS_ID, id);
        YJGAddressEditFragment fragment = new YJGAddressEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.tv_title)
    TextView mTitleTV;

    @BindView(R.id.tv_delete)
    TextView mDeleteTV;

    @BindView(R.id.et_name)
    EditText mNicknameET;

    @BindView(R.id.et_mobile)
    EditText mMobileET;

    @BindView(R.id.tv_location)
    TextView mRegionTV;

    @BindView(R.id.et_address_detail)
    EditText mAddressDetailET;

    @BindView(R.id.btn_action)
    StateButton mActionBtn;

    /**
     * Null or empty selects create mode in both onLazyInitView and addressEditAction; it is read
     * from the arguments when the view is lazily initialised.
     */
    String addressId;

    /**
     * Server copy of the edited address, null until getAddressInfoById succeeds; doUpdateAddress
     * takes getAddr_id and getDef_addr from it, so updates are refused before it is set.
     */
    AddressInfoVO mAddressInfoVO;
    /**
     * The delete view is only visible in edit mode, so doRemoveAddress is reached only with a
     * non-empty id.
     */
    @OnClick({ R.id.iv_goback, R.id.tv_delete, R.id.tv_location, R.id.tv_choice_contract, R.id.btn_action })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_action: {
                addressEditAction();
                break;
            }
            case R.id.iv_goback: {
                pop();
                break;
            }
            case R.id.tv_choice_contract: {
                choiceContractInfo();
                break;
            }
            case R.id.tv_delete: {
                doRemoveAddress(addressId);
                break;
            }
            case R.id.tv_location: {
                // The region list is opened with 99, and onFragmentResult matches its answer by
                // resultCode 99, so the list has to finish with that result code.
                startForResult(new RegionListFragment(), 99);
                break;
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_address_edit;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
        Bundle bundle = getArguments();
        if (bundle != null) {
            addressId = bundle.getString(EXTRA_ADDRESS_ID);
        }

        // Create mode hides delete because nothing is stored yet; edit mode fetches the address so
        // the form starts filled.
        if (TextUtils.isEmpty(addressId)) {
            mTitleTV.setText("新建收货地址");
            mDeleteTV.setVisibility(View.GONE);
        } else {
            mTitleTV.setText("编辑收货地址");
            mDeleteTV.setVisibility(View.VISIBLE);
            getAddressInfoById(addressId);
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // Any other result code leaves the region as it was.
        switch (resultCode) {
            case 99: {
                // The picked region levels arrive under "area", and each one contributes its id
                // and its display value.
                List<RegionVO> voList = (List<RegionVO>) data.getSerializable("area");
                StringBuilder idBuilder = new StringBuilder();
                StringBuilder nameBuilder = new StringBuilder();
                for (RegionVO vo : voList) {
                    idBuilder.append(",").append(vo.getId());
                    nameBuilder.append("/").append(vo.getValue());
                }
                // The tag keeps comma-joined ids for the request and the text keeps slash-joined
                // names for display; substring(1) drops the leading separator, e.g. ids 11 and
                // 1101 named A and B give tag "11,1101" and text "A/B". With an empty list
                // substring(1) throws, so at least one region is expected.
                mRegionTV.setTag(idBuilder.substring(1));
                mRegionTV.setText(nameBuilder.substring(1));
                // The region view has no text watcher, so the check is rerun by hand after it
                // changes.
                verifyInput();
                break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_READ_CONTRACT: {
                    parseContractInfo(data);
                    break;
                }
            }
        }
    }

    /**
     * Reads the display name and number from the picked row; both fields are overwritten only when
     * a number is found, so a contact without one changes nothing.
     */
    private void parseContractInfo(Intent data) {
        Uri uri = data.getData();
        ContentResolver cr = getContext().getContentResolver();
        Cursor cursor = cr.query(uri, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contractId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            String mobile = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

            // no number on the picked row: take the first non-empty one from the contact's phone rows
            if (TextUtils.isEmpty(mobile)) {
                Cursor phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contractId, null, null, null);
                if (phoneCursor != null) {
                    while (phoneCursor.moveToNext()) {
                        mobile = phoneCursor.getString(phoneCursor
                                .getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        if (!TextUtils.isEmpty(mobile)) {
                            break;
                        }
                    }
                    phoneCursor.close();
                }
            }

            if (!TextUtils.isEmpty(mobile)) {
                // Removes dashes, whitespace and "+86" so the result can meet the 11-character
                // check in verifyInput, e.g. "+86 139-0000-0000" becomes "13900000000".
                String mobileStr = mobile.replaceAll("[-\\s]", "")
                        .replaceAll("\\+86", "");
                mMobileET.setText(mobileStr);
                mNicknameET.setText(name);
            }
        }

        // Closed outside the found branch so an empty cursor is released too.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Loads the stored address into the form; bindUntilEvent disposes the subscription when the
     * view is destroyed, so a late response never touches unbound views.
     */
    private void getAddressInfoById(String addressId) {
        showLoading();
        // The request runs on an io thread and the callbacks on the main thread, because they
        // update views.
        RetrofitClient.getInstance()
                .getApiService()
                .getAddressById(addressId)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(addressInfoVO -> {
                    hideLoading();
                    mAddressInfoVO = addressInfoVO;
                    AddressInfoVO.AddrInfoBean infoBean = addressInfoVO.getAddrInfo();
                    String name = infoBean.getName();
                    String mobile = infoBean.getMobile();
                    String regionId = infoBean.getRegion_id();
                    String address = infoBean.getAddr();
                    List<String> regionNames = infoBean.getArea();

                    mNicknameET.setText(name);
                    mMobileET.setText(mobile);
                    // The region id goes into the tag in the same way the region picker stores its
                    // ids, so addressEditAction reads either source alike; names are joined with
                    // "/" to match the picker's text.
                    mRegionTV.setTag(regionId);
                    mRegionTV.setText(TextUtils.join("/", regionNames));
                    mAddressDetailET.setText(address);
                    // The setText calls above already trigger the watchers, but those run before
                    // the region is filled, so one final check is needed to enable the button.
                    verifyInput();
                }, throwable -> {
                    hideLoading();
                    showToast(throwable.getMessage());
                });
    }

    /**
     * Bound to the name, mobile and detail fields alike; each keystroke in any of them
     * re-evaluates the button state.
     */
    @OnTextChanged({ R.id.et_name, R.id.et_mobile, R.id.et_address_detail })
    void onNameTextChanged(CharSequence charSequence, int start, int before, int count) {
        verifyInput();
    }

    private void addressEditAction() {
        String name = mNicknameET.getText().toString().trim();
        String mobile = mMobileET.getText().toString().trim();
        String region = mRegionTV.getText().toString().trim();
        // The region code comes from the tag set by onFragmentResult or getAddressInfoById; the
        // visible region text is only logged.
        String regionCode = (String) mRegionTV.getTag();
        String addressDetail = mAddressDetailET.getText().toString().trim();

        Timber.i("%s %s %s %s %s", name, mobile, region, regionCode, addressDetail);

        // The same button creates or updates, depending on whether an id arrived as an argument.
        if (TextUtils.isEmpty(addressId))
            doAddAddress(name, mobile, regionCode, addressDetail);
        else
            doUpdateAddress(name, mobile, regionCode, addressDetail);
    }

    private void doAddAddress(String name, String mobile, String regionCode, String addressDetail) {
        showLoading();
        RetrofitClient.getInstance()
                .getApiService()
                .addAddress(name, mobile, regionCode, addressDetail, 0)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(resultVO -> {
                    hideLoading();

                    Bundle request = new Bundle();
                    // Returns the id the server assigned, then leaves the screen.
                    request.putString(EXTRA_ADDRESS_ID, resultVO.getAddr_id());
                    setFragmentResult(RESULT_OK, request);

                    pop();
                }, throwable -> {
                    hideLoading();
                    showToast(throwable.getMessage());
                });
    }

    private void doUpdateAddress(String name, String mobile, String regionCode, String addressDetail) {
        // In edit mode a tap can come before the load finishes; without the loaded record there is
        // no id or getDef_addr value to send, so the user is asked to retry.
        if (mAddressInfoVO == null) {
            showToast("地址信息加载中，请稍后重试");
            return;
        }
        showLoading();
        AddressInfoVO.AddrInfoBean infoBean = mAddressInfoVO.getAddrInfo();

        // Sends the stored getDef_addr value back unchanged; on success the screen stays open and
        // only a toast is shown.
        RetrofitClient.getInstance()
                .getApiService()
                .updateAddress(infoBean.getAddr_id(), name, mobile, regionCode,
                        addressDetail, infoBean.getDef_addr())
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(resultVO -> {
                    hideLoading();
                    showToast("更新成功");
                }, throwable -> {
                    hideLoading();
                    showToast(throwable.getMessage());
                });
    }

    private void doRemoveAddress(final String addressId) {
        // Deletion waits for the prompt; the request is sent only from its confirm click.
        PromptPopup popup = new PromptPopup(getContext());
        popup.setContent("确定删除地址？");
        popup.withConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoading();
                RetrofitClient.getInstance()
                        .getApiService()
                        .removeAddress(addressId)
                        .map(new ResultTransformFunction<>())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(resultVO -> {
                            hideLoading();
                            showToast("删除收货地址成功");

                            Bundle request = new Bundle();
                            // Returns the removed id with RESULT_OK before leaving the screen.
                            request.putString(EXTRA_ADDRESS_ID, addressId);
                            setFragmentResult(RESULT_OK, request);

                            pop();
                        }, throwable -> {
                            hideLoading();
                            showToast(throwable.getMessage());
                        });
            }
        }, true);
        popup.showPopupWindow();
    }

    private void choiceContractInfo() {
        // On denial a snackbar offers a button that opens the app settings, since the picker
        // cannot be used without the permission.
        SnackbarOnDeniedPermissionListener snackBarPermissionListener = SnackbarOnDeniedPermissionListener.Builder.with
                (getView(), "权限被拒绝，请授权后使用")
                .withOpenSettingsButton(R.string.str_opening).build();

        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.READ_CONTACTS)
                .withListener(new CompositePermissionListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        super.onPermissionGranted(response);
                        // Opens the system picker over phone rows; the chosen row comes back in
                        // onActivityResult under REQUEST_CODE_READ_CONTRACT.
                        Intent intent = new Intent();
                        intent.setAction("android.intent.action.PICK");
                        intent.addCategory("android.intent.category.DEFAULT");
                        intent.setType("vnd.android.cursor.dir/phone_v2");
                        startActivityForResult(intent, REQUEST_CODE_READ_CONTRACT);
                    }
                }, snackBarPermissionListener)).check();
    }

    /**
     * Enables the button only when name, region and detail are non-empty after trimming and the
     * mobile is exactly 11 characters; the first failing check disables it and returns. The region
     * is judged by its text, not its tag.
     */
    private void verifyInput() {
        String name = mNicknameET.getText().toString().trim();
        String mobile = mMobileET.getText().toString().trim();
        String region = mRegionTV.getText().toString().trim();
        String addressDetail = mAddressDetailET.getText().toString().trim();

        if (TextUtils.isEmpty(name)) {
            mActionBtn.setEnabled(false);
            return;
        }

        // Only the length is checked, so "13900000000" enables the button while the 10-character
        // "1390000000" does not.
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            mActionBtn.setEnabled(false);
            return;
        }

        if (TextUtils.isEmpty(region)) {
            mActionBtn.setEnabled(false);
            return;
        }

        if (TextUtils.isEmpty(addressDetail)) {
            mActionBtn.setEnabled(false);
            return;
        }

        mActionBtn.setEnabled(true);
    }
}
