/*
 * Drives a screen that adds a new delivery address or edits a stored one, depending on whether an
 * AddressInfo arrives in the arguments. In new mode, searchNear pre-fills the place from the
 * cached location, or from a nearby POI search answered in onPoiSearched. A map pick or a contact
 * pick can then overwrite the fields. Every text change re-runs verifyInput, which enables the
 * save button. Saving goes through checkAddress and an optional delivery-range check to
 * saveAddress, which sends an update or an add, optionally marks the address as default, and pops
 * with the result bundle. The fields poiInfo, mAddressInfo, latLng and autoAddressBean are shared
 * by these steps, and their order of precedence decides which coordinates and region data are
 * sent.
 */
package com.obvario.ecstore.address.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.address.bean.AddressInfo;
import com.obvario.ecstore.address.bean.AutoAddressBean;
import com.obvario.ecstore.address.model.PoiInfo;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.popup.PromptNewPopup;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.StateButton;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import timber.log.Timber;

/**
 * Implements the POI search listener so that the nearby search started in searchNear reports back
 * to onPoiSearched. The page is hosted either through newInstance or in its own window through
 * open.
 */
public class AddressEditFragment extends BaseFragment implements PoiSearch.OnPoiSearchListener {
    /**
     * The same key carries the address to edit in the arguments or intent extras, and the saved
     * address back in the fragment result bundle.
     */
    public static final String EDIT_ADDRESS_INFO = "com.obvario.EDIT_ADDRESS_INFO";
    /**
     * A non-empty shop id read under this key makes checkAddress run the delivery-range check
     * before saving.
     */
    public static final String SHOP_ID = "shopId";
    /**
     * Matched in onActivityResult to recognise the answer of the contact picker started by
     * choiceContractInfo.
     */
    public static final int REQUEST_CODE_READ_CONTRACT = 10;
    @BindView(R.id.tv_title)
    TextView mTitleTV;
    @BindView(R.id.male)
    TextView mMaleTextView;
    @BindView(R.id.female)
    TextView mFemaleTextView;
    @BindView(R.id.consignee)
    EditText mNicknameET;
    @BindView(R.id.mobile)
    EditText mMobileET;
    @BindView(R.id.address)
    TextView mRegionTV;
    @BindView(R.id.cb_item_choice)
    CheckBox cb_item_choice;
    @BindView(R.id.number)
    EditText mAddressDetailET;
    @BindView(R.id.save_btn)
    StateButton mActionBtn;
    @BindView(R.id.address_poi)
    TextView address_poi;
    @BindView(R.id.address_location)
    RelativeLayout addressLocation;
    /**
     * Kept so that a new search can detach the listener of the previous one before replacing it.
     */
    private PoiSearch mPoiSearch;
    /**
     * Fallback coordinates for a new address without a map pick: the cached location, or else the
     * point of the POI found nearby.
     */
    private LatLng latLng;
    private AddressInfo mAddressInfo;
    /**
     * Region names and codes sent when adding. Filled from the cached location, the nearby search
     * or a picked POI, and null until one of them runs.
     */
    private AutoAddressBean autoAddressBean;
    /**
     * Stays at 1 in this class, so the nearby search always asks for the first page.
     */
    private int mCurPage = 1;
    /**
     * Set by a map pick; once present, its coordinates and region data take priority over the
     * stored address and the cached location.
     */
    PoiInfo poiInfo;
    String shopId;
    /**
     * 0 for male and 1 for female, as the click handler sets it; sent with both the add and the
     * update request.
     */
    private int sexInt = 1;
    /**
     * Applied to each inserted chunk of the consignee name: only letters, digits, the '|'
     * character and the listed character range pass.
     */
    InputFilter typeFilter =    new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Pattern pattern = Pattern.compile("[0-9a-zA-Z|\u4e00-\u9fa5]+");
            Matcher matcher =pattern.matcher(source.toString());
            if(!matcher.matches()){
                // Returning an empty string drops the whole inserted chunk, so pasting "ab#"
                // inserts nothing. A deletion has an empty source and also fails the pattern, but
                // replacing it with an empty string still deletes.
                return "";
            }
            // Null tells the framework to keep the input exactly as typed.
            return null;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.address_edit_fragment;
    }

    /**
     * Edit mode: the parcelled address makes onLazyInitView fill the form and saveAddress send an
     * update.
     */
    public static AddressEditFragment newInstance(AddressInfo addressInfo) {
        Bundle args = new Bundle();
        args.putParcelable(EDIT_ADDRESS_INFO, addressInfo);
        AddressEditFragment fragment = new AddressEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * New-address mode tied to a shop: only the shop id goes into the arguments, so saving runs
     * the delivery-range check.
     */
    public static AddressEditFragment newInstance(String shopId,boolean isSetDefAddr) {
        Bundle args = new Bundle();
        args.putString(SHOP_ID, shopId);
        AddressEditFragment fragment = new AddressEditFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Opens the page in a window of its own (AppBaseActivity), as the OLD and FEATURES web pages
     * do: to edit the given address (null: a new one). The type and the flag are not used here.
     */
    public static void open(Context context, int type, com.obvario.ecstore.location.AddressInfo addressInfo,
                            boolean isDefault) {
        open(context, addressInfo, null);
    }

    /**
     * As above, from the OLD order confirmation: a new address must lie in the shop's delivery range.
     */
    public static void open(Context context, int type, com.obvario.ecstore.location.AddressInfo addressInfo,
                            ShopInfo shopInfo) {
        open(context, addressInfo, shopInfo == null ? null : shopInfo.id);
    }

    /**
     * The location address goes in as this page's AddressInfo: its area, street and unit make the
     * three space-separated parts of detailAddress that onLazyInitView splits.
     */
    private static void open(Context context, com.obvario.ecstore.location.AddressInfo location, String shopId) {
        Intent intent = AppBaseActivity.getIntentWithFragment(context, AddressEditFragment.class);
        if (location != null) {
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.id = location.id;
            addressInfo.userName = location.name;
            addressInfo.mobile = location.mobile;
            addressInfo.sex = location.sex;
            addressInfo.address = location.address;
            // Example: area "A", address "B" and an empty number give "A B ". split drops the
            // trailing empty part, so onLazyInitView sees two parts and shows "A" as the snippet
            // and "B" as the detail.
            addressInfo.detailAddress = location.area + " " + location.address + " " + location.number;
            if (location.latLng != null) {
                addressInfo.latitude = location.latLng.latitude;
                addressInfo.longitude = location.latLng.longitude;
            }
            intent.putExtra(EDIT_ADDRESS_INFO, addressInfo);
        }
        // Put even when null; onLazyInitView then reads null, and checkAddress saves without the
        // range check.
        intent.putExtra(SHOP_ID, shopId);
        context.startActivity(intent);
    }


    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to the page, giving dark status-bar text over a transparent bar
        // with the title bar kept clear of it.
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.color_transparent)
                .init();
    }

    @OnClick({R.id.save_btn, R.id.male, R.id.female, R.id.address_location, R.id.contact, R.id.iv_goback})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.save_btn:
                checkAddress();
                break;
            case R.id.male:
                // Acts only when the tapped button is not already selected, so repeated taps
                // change nothing.
                if (!mMaleTextView.isSelected()) {
                    mMaleTextView.setSelected(true);
                    mFemaleTextView.setSelected(false);
                    sexInt=0;
                }
                break;
            case R.id.female:
                if (!mFemaleTextView.isSelected()) {
                    mFemaleTextView.setSelected(true);
                    mMaleTextView.setSelected(false);
                    sexInt=1;
                }
                break;
            case R.id.iv_goback:
                pop();
                break;
            case R.id.address_location:
                // The picked place comes back through onFragmentResult under the result code
                // TYPE_SELECT_POI; the request code 0 is not checked there.
                startForResult(new MapFragment(), 0);
                break;
            case R.id.contact:
                // The picker opens only after the contacts permission is granted.
                choiceContractInfo();
                break;
        }
    }

    /**
     * Bound to the region TextView as well as the three edit fields, so text set by code (stored
     * address, nearby search, map or contact pick) also re-runs verifyInput.
     */
    @OnTextChanged({R.id.address, R.id.mobile, R.id.consignee, R.id.number})
    void onNameTextChanged(CharSequence s, int start, int before, int count) {
        verifyInput();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // Without arguments, both values stay null and the page runs in new mode with no range
        // check.
        if (getArguments() != null) {
            mAddressInfo = getArguments().getParcelable(EDIT_ADDRESS_INFO);
            shopId = getArguments().getString(SHOP_ID);
        }
        mTitleTV.setText(mAddressInfo != null ? "编辑收货地址" : "新建收货地址");
        mActionBtn.setText(mAddressInfo != null ? "更新地址" : "保存");

        // Female is the default, matching the initial sexInt of 1. In edit mode a stored sex of 1
        // keeps female, and any other value selects male; sexInt follows the button selected, so an
        // update sends the stored gender unless another is tapped.
        mFemaleTextView.setSelected(true);

        if (mAddressInfo != null) {
            mNicknameET.setText(mAddressInfo.userName);
            mMobileET.setText(mAddressInfo.mobile);
            sexInt = mAddressInfo.sex;
            if (mAddressInfo.sex == 1){
                mMaleTextView.setSelected(false);
                mFemaleTextView.setSelected(true);
            }else {
                mMaleTextView.setSelected(true);
                mFemaleTextView.setSelected(false);
            }
            // Parts are taken as snippet, region title and detail. Example: "A B C D" shows "A" as
            // the snippet, "B" as the region and "C" as the detail; "D" is ignored.
            if (!StringUtil.isEmpty(mAddressInfo.detailAddress)){
                String[] split = mAddressInfo.detailAddress.split(" ");
                if (split.length>=3) {
                    mRegionTV.setText(split[1]);
                    address_poi.setVisibility(View.VISIBLE);
                    address_poi.setText(split[0]);
                    mAddressDetailET.setText(split[2]);
                }else if (split.length==2){
                    String address_poi_str = split[0];
                    String address_detail = split[1];
                    if (!StringUtil.isEmpty(address_poi_str)){
                        if (address_poi!=null) {
                            address_poi.setVisibility(View.VISIBLE);
                            address_poi.setText(address_poi_str);
                        }
                    }
                    if (!StringUtil.isEmpty(address_detail)){
                        if (mAddressDetailET!=null) {
                            mAddressDetailET.setText(address_detail);
                        }
                    }
                }else if (split.length==1){
                    String address_poi_str = split[0];
                    if (!StringUtil.isEmpty(address_poi_str)){
                        if (address_poi!=null) {
                            address_poi.setVisibility(View.VISIBLE);
                            address_poi.setText(address_poi_str);
                        }
                    }
                }
            }
            // Restores the stored default-address flag, which the save sends again as 1 or 0.
            cb_item_choice.setChecked(mAddressInfo.getIsChecked());
            verifyInput();
        } else {
            // New mode pre-fills region and snippet from the cached location or a nearby search.
            searchNear();
        }
        // Set after the stored name is filled in, so they act on later typing: first the character
        // filter, then a cap of 10 characters.
        mNicknameET.setFilters(new InputFilter[]{typeFilter,new InputFilter.LengthFilter(10)});
    }

    private void searchNear() {
        // A cached region bean and cached coordinates are used together, with no search.
        AutoAddressBean locationHotCity = ShareInfo.getInstance().getAutoAddressBean();
        if (locationHotCity != null) {
            latLng =ShareInfo.getInstance().getLatLng();
            autoAddressBean = locationHotCity;
            if (mRegionTV!=null) {
                mRegionTV.setText(locationHotCity.getTitle());
            }
            if (!StringUtil.isEmpty(locationHotCity.getSnippet())) {
                if (address_poi!=null) {
                    address_poi.setVisibility(View.VISIBLE);
                    address_poi.setText(locationHotCity.getSnippet());
                }
            }
            verifyInput();
        } else {
            // Detaching the old search keeps a late result from it from overwriting the fields
            // after the new one starts.
            if (null != mPoiSearch) {
                mPoiSearch.setOnPoiSearchListener(null);
            }

            // Empty keyword in the cached city, one result per page. With a cached point the
            // search is bounded to a 1000 m circle around it; otherwise it covers the whole city.
            PoiSearch.Query query = new PoiSearch.Query("", "", ShareInfo.getInstance().getCity());
            query.setPageNum(mCurPage);
            query.setPageSize(1);
            mPoiSearch = new PoiSearch(getContext(), query);
            mPoiSearch.setOnPoiSearchListener(this);

            latLng = ShareInfo.getInstance().getLatLng();
            if (latLng != null) {
                mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(latLng.latitude, latLng.longitude), 1000));
            }
            // Asynchronous; the result arrives in onPoiSearched.
            mPoiSearch.searchPOIAsyn();
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // A return without data (for example a cancelled map page) leaves the form unchanged.
        if (data == null) return;
        if (resultCode == MapFragment.TYPE_SELECT_POI) {
            // Stored for checkAddress and saveAddress; only the title and snippet are shown here.
            poiInfo = data.getParcelable(MapFragment.POI);
            if (poiInfo != null) {
                if (mRegionTV!=null) {
                    mRegionTV.setText(poiInfo.poiItem.getTitle());
                }
                if (!StringUtil.isEmpty(poiInfo.poiItem.getSnippet())) {
                    if (address_poi!=null) {
                        address_poi.setVisibility(View.VISIBLE);
                        address_poi.setText(poiInfo.poiItem.getSnippet());
                    }
                }
                verifyInput();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful contact pick is parsed; a cancel changes nothing.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_READ_CONTRACT) {
                parseContractInfo(data);
            }
        }
    }

    private void parseContractInfo(Intent data) {
        // The picker returns the URI of one phone row, queried here with all columns.
        Uri contactData = data.getData();
        ContentResolver cr = getContext().getContentResolver();
        Cursor cursor = cr.query(contactData, null, null, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                String contractId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                String number = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // If the picked row has no number, every phone row whose CONTACT_ID equals the
                // picked row's _ID is scanned, and the first non-empty number is kept.
                if (TextUtils.isEmpty(number)) {
                    //无电话号码
                    Cursor query = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contractId, null, null, null);
                    if (query != null) {
                        while (query.moveToNext()) {
                            number = query.getString(query.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                            if (!TextUtils.isEmpty(number)) {
                                break;
                            }
                        }
                        query.close();
                    }
                }

                // Name and mobile are overwritten only when a number was found.
                if (!TextUtils.isEmpty(number)) {
                    // Example: "+86 138-0000-0000" loses its spaces and hyphens, giving
                    // "+8613800000000", and then "+86", giving "13800000000", whose 11 characters
                    // pass verifyInput.
                    number = number.replaceAll("[-\\s]", "").replaceAll("\\+86", "");
                    mMobileET.setText(number);
                    mNicknameET.setText(name);
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }
    }

    private void choiceContractInfo() {
        // On denial, a snackbar shows the prompt with a button that opens the app settings.
        SnackbarOnDeniedPermissionListener snackbarPermissionListener = SnackbarOnDeniedPermissionListener.Builder.with(getView(), "权限被拒绝，请授权后使用")
                .withOpenSettingsButton(R.string.str_opening)
                .build();
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.READ_CONTACTS)
                .withListener(new CompositePermissionListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        super.onPermissionGranted(response);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_PICK);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        // Picking by phone content type returns a phone row, which is the shape
                        // parseContractInfo reads.
                        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        startActivityForResult(intent, REQUEST_CODE_READ_CONTRACT);
                    }
                }, snackbarPermissionListener)).check();
    }

    /**
     * Enables save only when consignee, region and detail are non-empty after trimming and the
     * mobile is exactly 11 characters. For example, a 10-character mobile keeps the button
     * disabled. The snippet is not checked.
     */
    private void verifyInput() {
        String consignee = mNicknameET.getText().toString().trim();
        String mobile = mMobileET.getText().toString().trim();
        String region = mRegionTV.getText().toString().trim();
        String address = mAddressDetailET.getText().toString().trim();
        if (TextUtils.isEmpty(consignee)) {
            mActionBtn.setEnabled(false);
        } else if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            mActionBtn.setEnabled(false);
        } else if (TextUtils.isEmpty(region)) {
            mActionBtn.setEnabled(false);
        } else if (TextUtils.isEmpty(address)) {
            mActionBtn.setEnabled(false);
        } else {
            mActionBtn.setEnabled(true);
        }
    }

    private void checkAddress() {
        String mobile = mMobileET.getText().toString().trim();
        // A stricter check than the 11-character length that enabled the button; on failure a
        // toast is shown and nothing is sent.
        if (TextUtils.isEmpty(mobile) || !StringUtil.isMoile(mobile)) {
            showToast("请确认手机号是否输入正确");
            return;
        }
        // This object only carries the coordinates for the delivery-range check. The same priority
        // (picked POI, then stored address, then cached location) is repeated in saveAddress. When
        // none applies, latLng holds the cached point or else the point of the POI found nearby.
        AddressInfo addressInfo = new AddressInfo();
        if (poiInfo != null) {
            addressInfo.latitude = poiInfo.getLatLonPoint().getLatitude();
            addressInfo.longitude = poiInfo.getLatLonPoint().getLongitude();
        }else if (mAddressInfo!=null){
            addressInfo.latitude=mAddressInfo.latitude;
            addressInfo.longitude=mAddressInfo.longitude;
        } else {
            addressInfo.latitude=latLng.latitude;
            addressInfo.longitude=latLng.longitude;
        }
        // With a shop id, saving waits for the range check; otherwise it runs at once.
        if(!TextUtils.isEmpty(shopId)){
            checkIsIntersection(addressInfo);
        }else {
            saveAddress();
        }
    }

    private void saveAddress() {
        AddressInfo addressInfo = new AddressInfo();
        addressInfo.userName = mNicknameET.getText().toString();
        addressInfo.mobile = mMobileET.getText().toString();
        if (poiInfo != null) {
            // Example: area "X", snippet "Y", title "T" and detail "5 B" give "XY T 5B". Stripping
            // spaces from the detail keeps it as one part, so onLazyInitView splits it back into
            // three.
            addressInfo.detailAddress = poiInfo.getArea() + poiInfo.getSnippet() + " " + poiInfo.poiItem.getTitle() + " " + mAddressDetailET.getText().toString().replaceAll(" ","");
            addressInfo.latitude = poiInfo.getLatLonPoint().getLatitude();
            addressInfo.longitude = poiInfo.getLatLonPoint().getLongitude();
            autoAddressBean = new AutoAddressBean();
            autoAddressBean.setProvinceCode(poiInfo.getProvinceCode());
            // The city code keeps the first four characters of the area code and ends in "00", so
            // "110105" gives "110100".
            autoAddressBean.setCityCode(poiInfo.getAdCode().substring(0, 4) + "00");
            autoAddressBean.setAdCode(poiInfo.getAdCode());
            autoAddressBean.setProvinceName(poiInfo.getProvinceName());
            autoAddressBean.setCityName(poiInfo.getCityName());
            autoAddressBean.setAdName(poiInfo.getAdName());
        }else {
            if (mAddressInfo!=null) {
                addressInfo.detailAddress = mAddressInfo.detailAddress;
                if (!StringUtil.isEmpty(mAddressInfo.detailAddress)) {
                    String[] split = mAddressInfo.detailAddress.split(" ");
                    if (split.length >= 3) {
                        // Keeps the stored snippet and title and replaces only the third part with
                        // the edited detail. With fewer than three parts the stored snippet (part
                        // 0, as onLazyInitView shows it) is kept and the edited detail follows it.
                        addressInfo.detailAddress = split[0] + " " + split[1] + " " + mAddressDetailET.getText().toString().replaceAll(" ","");
                    } else if (split.length > 0) {
                        addressInfo.detailAddress = split[0] + " " + mAddressDetailET.getText().toString().replaceAll(" ","");
                    }
                }
                addressInfo.latitude = mAddressInfo.latitude;
                addressInfo.longitude = mAddressInfo.longitude;
            }else {

                if (autoAddressBean!=null) {
                    // Without a region bean the detail address stays unset, while the coordinates
                    // still come from latLng.
                    addressInfo.detailAddress = autoAddressBean.getCityName() + address_poi.getText().toString() + " " + mRegionTV.getText().toString() + " " + mAddressDetailET.getText().toString().replaceAll(" ","");
                }
                addressInfo.latitude=latLng.latitude;
                addressInfo.longitude=latLng.longitude;
            }
        }

        // A stored address means an update under its id; otherwise a new address is added.
        if (mAddressInfo != null) {
            // The update sends the province, city and region names and codes stored in
            // mAddressInfo, with the default checkbox as 1 or 0.
            RetrofitClient.getInstance().getNewApiService().updateAddressForm(mAddressInfo.id,addressInfo.userName, addressInfo.mobile, mAddressInfo.provinceName, mAddressInfo.cityName, mAddressInfo.regionName, mAddressInfo.provinceCode,
                    mAddressInfo.cityCode, mAddressInfo.regionCode, addressInfo.detailAddress, addressInfo.latitude, addressInfo.longitude, cb_item_choice.isChecked()?1:0, "3",sexInt)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(s -> {
                        // With the default box checked, the result is returned only after the
                        // second request succeeds.
                        if (cb_item_choice.isChecked()){
                            setDefaultSelectAddress(mAddressInfo.id,addressInfo);
                        }else {
                            hideLoading();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable(EDIT_ADDRESS_INFO, addressInfo);
                            //返回上一个页面
                            setFragmentResult(RESULT_OK, bundle);
                            pop();
                        }

                    }, throwable -> {
                        // On failure the error is logged and the page stays open, so the user can
                        // tap save again.
                        hideLoading();
                        Timber.e(throwable, throwable.getMessage());
                    });
        } else {
            requestALSAddress(addressInfo, autoAddressBean);

        }
    }

    /**
     * Expects a non-null region bean, which comes from a picked POI, the cached location or the
     * nearby search.
     */
    private void requestALSAddress(AddressInfo addressInfo, AutoAddressBean data) {
        RetrofitClient.getInstance().getNewApiService().addAddressForm(addressInfo.userName, addressInfo.mobile, addressInfo.detailAddress, data.getProvinceCode(), data.getCityCode(), data.getAdCode(),
                data.getProvinceName(), data.getCityName(), data.getAdName(), cb_item_choice.isChecked()?1:0,"家", addressInfo.latitude, addressInfo.longitude, "3",sexInt)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    if (cb_item_choice.isChecked()){
                        // The response data is taken as the new address id (0 without a response)
                        // and passed as a string to the default request.
                        addressInfo.receiverId=bean==null?0:bean.getData();
                        setDefaultSelectAddress(addressInfo.receiverId+"",addressInfo);
                    }else {
                        hideLoading();
                        Bundle bundle = new Bundle();
                        // The new id is also set in the returned address when no default is
                        // requested.
                        addressInfo.receiverId=bean==null?0:bean.getData();

                        bundle.putParcelable(EDIT_ADDRESS_INFO, addressInfo);
                        //返回上一个页面
                        setFragmentResult(RESULT_OK, bundle);
                        pop();
                    }
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }


    /**
     * Marks the saved address as default, then returns the address to the previous page. On
     * failure, the address is already saved but the page stays open.
     */
    private void setDefaultSelectAddress(String addrId, AddressInfo addressInfo) {
        RetrofitClient.getInstance().getNewApiService().setDefaultdress(addrId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    hideLoading();
                    Bundle bundle = new Bundle();
                    bundle.putParcelable(EDIT_ADDRESS_INFO, addressInfo);
                    //返回上一个页面
                    setFragmentResult(RESULT_OK, bundle);
                    pop();
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * POI搜索结果回调
     */
    @Override
    public void onPoiSearched(PoiResult poiResult, int resultCode) {
        // Any result code other than success leaves the form untouched.
        if (resultCode == AMapException.CODE_AMAP_SUCCESS) {
            if (poiResult != null) {
                ArrayList<PoiItem> poiItems = poiResult.getPois();
                // A new bean is created even when the list is empty, so its names and codes then
                // stay unset.
                autoAddressBean = new AutoAddressBean();
                if (poiItems != null && poiItems.size() > 0) {
                    // The query asks for one item per page, so the loop normally runs once; with
                    // more items, the last one wins.
                    for (PoiItem poiItem : poiItems) {
                        autoAddressBean.setProvinceCode(poiItem.getProvinceCode());
                        autoAddressBean.setCityCode(poiItem.getAdCode().substring(0, 4) + "00");
                        autoAddressBean.setAdCode(poiItem.getAdCode());
                        autoAddressBean.setProvinceName(poiItem.getProvinceName());
                        autoAddressBean.setCityName(poiItem.getCityName());
                        autoAddressBean.setAdName(poiItem.getAdName());
                        // Only fills latLng when no cached point existed, so a cached location
                        // stays the fallback.
                        if (latLng == null && poiItem.getLatLonPoint() != null) {
                            latLng = new LatLng(poiItem.getLatLonPoint().getLatitude(), poiItem.getLatLonPoint().getLongitude());
                        }
                        if (mRegionTV!=null) {
                            mRegionTV.setText(poiItem.getTitle());
                        }
                        if (!StringUtil.isEmpty(poiItem.getSnippet())) {
                            if (address_poi!=null) {
                                address_poi.setVisibility(View.VISIBLE);
                                address_poi.setText(poiItem.getSnippet());
                            }
                        }
                        verifyInput();
                    }
                }
            }
        }
    }

    /**
     * Asks the server whether the point lies within the shop's delivery range, sending the shop
     * id, the fixed company and platform values and the coordinates.
     */
    public void checkIsIntersection(AddressInfo info) {
        Map<String, Object> params = new HashMap<>();
        params.put("storeId", shopId);
        params.put("companyId", "2100001");
        params.put("paltformId", "4");

        // checkAddress always passes an object; zero coordinates are sent only for a null
        // argument.
        if (info != null){
        params.put("longitude", info.longitude);
        params.put("latitude",  info.latitude);
        }else {
            params.put("longitude", "0");
            params.put("latitude",  "0");
        }

        RetrofitClient.getInstance().getNewApiService().getDistance(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(s -> {
                    // Only the exact string "false" opens the out-of-range prompt; any other
                    // answer saves. A failed request is only logged, and nothing is saved.
                    if ("false".equals(s)){
                        confirmCancelSettlement();
                    }else {
                        saveAddress();
                    }
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * POI搜索结果回调
     */
    @Override
    public void onPoiItemSearched(PoiItem poiItem, int resultCode) {

    }

    /**
     * 地址超出配送范围提醒弹窗
     */
    protected void confirmCancelSettlement() {
        // The prompt offers to adjust the address or to save anyway; the left button runs no code
        // of its own here.
        PromptNewPopup newPopup = new PromptNewPopup(getContext());
        newPopup.setImg()
                .setContent("您的地址超出商家配送范围了哦")
                .setLeftText("调整地址")
                .setRightText("仍然保存")
                .withLeftClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                })
                .withRightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saves anyway without a second range check.
                        saveAddress();
                    }
                }).showPopupWindow();
    }
}
