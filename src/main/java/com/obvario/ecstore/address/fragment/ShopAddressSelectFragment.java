/*
 * Lets the user choose the current delivery location from three list sections: the device's
 * located position, the user's saved addresses and nearby map points of interest. onLazyInitView
 * wires the views and adapter and then calls locate(). The LocationManager callbacks fill the
 * location fields, and onLocateFinish either loads saved addresses on failure or enables
 * load-more, whose onLoadMore runs loadShopList and later pages through searchNear and
 * onPoiSearched. The inner adapter reads the fragment's fields (mLocating, mLocationError,
 * mOutside, addressVOList, mPoiInfos, mAddressExpand) each time it binds. Choosing any row, or a
 * search result, goes through generateLocationAddress, which publishes the choice to ShareInfo and
 * LocationManager before the fragment pops.
 */
package com.obvario.ecstore.address.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.address.bean.AddressInfo;
import com.obvario.ecstore.address.bean.AddressListItem;
import com.obvario.ecstore.address.model.PoiInfo;
import com.obvario.ecstore.address.widget.ShopAddressItem;
import com.obvario.ecstore.address.widget.ShopAddressSearchBar;
import com.obvario.ecstore.address.widget.ShopAddressSelectLocationItem;
import com.obvario.ecstore.address.widget.ShopNearAddressItem;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.location.LocationAddressInfo;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.platform.home.selectcity.activities.SelectCityActivity;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;
import com.obvario.ecstore.widget.listView.StickListView;
import com.obvario.ecstore.widget.viewHoler.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import pub.devrel.easypermissions.EasyPermissions;

import timber.log.Timber;

public class ShopAddressSelectFragment extends BaseFragment implements PoiSearch.OnPoiSearchListener, LocationManager.LocationHandler {

    /**
     * Request code for the city picker started in checkCity; onActivityResult matches on it.
     */
    public static final int REQUEST_CODE_SELECT_CITY = 1;
    /**
     * Request code for AddressEditFragment opened through startForResult; onFragmentResult reloads
     * the lists when it comes back with RESULT_OK.
     */
    private static final int EDIT_ADDRESS = 2;

    /**
     * Holds LocationManager.ERROR_NOT, ERROR_PERMISSION_DENIED or ERROR_OTHER; the adapter throws
     * IllegalStateException for any other value when it binds the location row.
     */
    private int mLocationError;  //0 表示没有错误

    /**
     * Shown as the location row's title and passed to generateLocationAddress when that row is
     * chosen.
     */
    private String mAddress; //当前的地址名称

    /**
     * Last located point; it is the centre of the nearby search and the point tested by isInside
     * for mOutside.
     */
    private LatLng mLatLng;

    /**
     * Area code of the located point, passed on when the location row is chosen.
     */
    private String areaCode;//当前的地址cityCode

    /**
     * Toggled by the saved-address footer; while false, section 1 shows at most 5 addresses.
     */
    private boolean mAddressExpand;
    /**
     * True from onLocationManagerStart until onLocationManagerFinish; locate() returns early while
     * it is set and the location row shows its locating state.
     */
    private boolean mLocating;

    /**
     * Set once onLoadFinish has run; after that, onLoadMore requests the next page of nearby
     * points instead of repeating loadShopList, and onLocateFinish recomputes mOutside.
     */
    private boolean mLoadShop;

    /**
     * The nearby search in flight; its listener is cleared before it is replaced or cancelled, so
     * a late result from an old search does not reach onPoiSearched.
     */
    private PoiSearch mPoiSearch;
    /**
     * True when the located point lies outside every shop area; the location row then shows its
     * no-shop state.
     */
    private boolean mOutside;

    /**
     * Set to true by generateLocationAddress whenever an address is chosen.
     */
    private boolean mAlreadySelectAddress;

    private ShopAddressSearchBar mSearchBar;
    private TextView city_name;
    /**
     * Nearby points gathered across pages; reset to null each time locating finishes, so section 2
     * starts empty again.
     */
    private ArrayList<PoiInfo> mPoiInfos;

    /**
     * Page number for the nearby search; onLocateFinish resets it, onLoadMore increments it and a
     * failed search steps it back.
     */
    protected int mCurPage;
    protected StickListView mListView;

    /**
     * Saved addresses returned by the server; null until loaded, and section 1's rows, header and
     * footer all depend on it.
     */
    List<AddressListItem> addressVOList;
    private ShopAddressSelectAdapter mAdapter;

    /**
     * The back arrow pops this fragment; the bottom bar opens a blank address editor behind the
     * login check. Any other id throws.
     */
    @OnClick({R.id.iv_goback, R.id.address_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback: {
                pop();
                break;
            }
            case R.id.address_bottom: {
                // Passing null makes editAddress skip field copying and open the editor with no
                // address.
                AccountHelper.getInstance().doLoginIfNeed(this, fragment -> editAddress(null));
                break;
            }
            default:
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.shop_address_select_fragment;
    }

    /**
     * Reapplies the white status bar and the title bar's top margin each time this fragment
     * becomes visible.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    /**
     * Resolves colours through ContextCompat against this fragment's context; used for the list
     * background.
     */
    public int getColor(int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    /**
     * Resolves drawables through ContextCompat; the saved-address footer uses it for its arrow
     * icon.
     */
    public Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    /**
     * Finds the views, connects the search bar, shows the selected city, creates the adapter and
     * then starts locating; locate() comes last because the location callbacks touch mAdapter.
     */
    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mListView = findViewById(R.id.list_view);
        mListView.setBackgroundColor(getColor(R.color.color_f7f7f7));

        mSearchBar = findViewById(R.id.search_bar);
        city_name = findViewById(R.id.city_name);
        mSearchBar.setTranslucentView(findViewById(R.id.translucent_view));
        mSearchBar.setFragment(this);
        mSearchBar.setFragmentContainer(findViewById(R.id.fragment_container));
        // A search result is handled like a nearby row: its title, coordinates and area code
        // become the current location and the fragment closes.
        mSearchBar.setAddressSearchHandler(new AddressSearchFragment.AddressSearchHandler() {
            @Override
            public void onSelectAddress(PoiInfo poiInfo) {
                LatLonPoint latLonPoint = poiInfo.poiItem.getLatLonPoint();
                generateLocationAddress(poiInfo.poiItem.getTitle(), new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()), poiInfo.getAdCode());
                pop();
            }
        });
        city_name.setText(ShareInfo.getInstance().getSelectCity());
        city_name.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                checkCity();
            }
        });
        // The adapter has to exist before locate(), since onLocationManagerStart and
        // onLocateFinish call into it.
        mAdapter = new ShopAddressSelectAdapter(getContext());
        mListView.setAdapter(mAdapter);
        locate();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 跳入城市选择页面
     */
    public void checkCity() {
        // The "form" extra is sent with the value "addressSelect"; the result arrives in
        // onActivityResult under REQUEST_CODE_SELECT_CITY.
        Intent intent = new Intent(getContext(), SelectCityActivity.class);
        intent.putExtra("form", "addressSelect");
        startActivityForResult(intent, REQUEST_CODE_SELECT_CITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return updates the label, and the new name is read from ShareInfo
        // rather than from the returned Intent.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_SELECT_CITY) {
                ShareInfo share = ShareInfo.getInstance();
                city_name.setText(share.getSelectCity()); //获取当前选择的城市名称
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
        super.onFragmentResult(requestCode, resultCode, data);
        // After the address editor returns RESULT_OK the lists reload; an unknown request code
        // throws inside the try, and the catch only prints it.
        if (resultCode == Activity.RESULT_OK) {
            try {
                // 根据不同的请求码来执行不同的逻辑
                switch (requestCode) {
                    case EDIT_ADDRESS: {
                        loadShopList();
                        break;
                    }
                    default:
                        throw new IllegalStateException("Unexpected value: " + requestCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches from EventBus and from LocationManager so no callbacks reach the destroyed
        // fragment.
        EventBus.getDefault().unregister(this);
        LocationManager.getInstance().removeHandler(this);
    }

    /**
     * A non-null item is copied field by field into AddressInfo for the editor; address and
     * cityName both take the item's city name. Sex becomes 1 only for the string "1", so "0", null
     * or any other value gives 0.
     */
    private void editAddress(AddressListItem addressListItem) {
        if (addressListItem != null) {
            AddressInfo addressInfo = new AddressInfo();
            addressInfo.id = addressListItem.getId();
            addressInfo.userName = addressListItem.getUserName();
            addressInfo.address = addressListItem.getCityName();
            addressInfo.detailAddress = addressListItem.getDetailAddress();
            addressInfo.mobile = addressListItem.getMobile();
            addressInfo.isDefault = addressListItem.getIsDefault();
            addressInfo.latitude = addressListItem.getLatitude();
            addressInfo.longitude = addressListItem.getLongitude();
            addressInfo.provinceName = addressListItem.getProvinceName();
            addressInfo.cityName = addressListItem.getCityName();
            addressInfo.regionName = addressListItem.getRegionName();
            addressInfo.provinceCode = addressListItem.getProvinceCode();
            addressInfo.cityCode = addressListItem.getCityCode();
            addressInfo.regionCode = addressListItem.getRegionCode();
            addressInfo.sex = "1".equals(addressListItem.getSex()) ? 1 : 0;
            startForResult(AddressEditFragment.newInstance(addressInfo), EDIT_ADDRESS);
        } else {
            startForResult(AddressEditFragment.newInstance(null), EDIT_ADDRESS);
        }
    }

    /**
     * 尝试进行定位
     */
    private void locate() {
        // Ignores repeat requests, such as refresh taps, while a location attempt is running.
        if (mLocating) return;
        // The handler is added on each attempt; onLocateFinish removes it only after a successful
        // fix.
        LocationManager.getInstance().addLocationHandler(this);
        // The permission handler hands LocationManager this fragment, and permission results come
        // back through onRequestPermissionsResult.
        LocationManager.getInstance().startLocation(false, new LocationManager.LocationPermissionHandler() {
            @Override
            public BaseFragment getFragment() {
                return ShopAddressSelectFragment.this;
            }
        });
    }

    /**
     * Clears nearby results and resets paging, then branches on the outcome. On failure it turns
     * off load-more, redraws and, for a logged-in user with no list yet, loads saved addresses. On
     * success it recomputes mOutside if lists were already loaded, stops listening and re-arms
     * load-more so further loading goes through onLoadMore.
     */
    private void onLocateFinish() {
        mPoiInfos = null;
        // searchNear turns page 0 into 1. If HttpFirstPage is 1, this gives 0, so the first load
        // via loadShopList searches page 1 and the next onLoadMore searches page 2.
        mCurPage = App.HttpFirstPage - 1;
        if (mLocationError != LocationManager.ERROR_NOT) {
            mAdapter.setLoadMoreEnable(false);
            mAdapter.notifyDataSetChanged(); //刷新列表
            if(AccountHelper.getInstance().isLogin()){
                if(addressVOList == null){
                    loadShopList();
                }
            }
        } else {
            if (mLoadShop){
                // mOutside is only recomputed when a point is available.
                if(mLatLng!=null)
                    mOutside = !isInside(mLatLng.latitude, mLatLng.longitude);
            }

            LocationManager.getInstance().removeHandler(this);
            mAdapter.setLoadMoreEnable(true);
            mAdapter.loadMoreComplete(true);
        }
    }

    @Override
    public void onLocationManagerStart() {
        // Runs only when LocationManager reports shouldCallAddressChange() as false. It cuts off
        // any nearby page still loading by ending load-more and detaching the search listener,
        // then clears the error and marks locating so the row shows its spinner.
        if (!LocationManager.getInstance().shouldCallAddressChange()) {
            if (mAdapter.isLoadingMore()) {
                mAdapter.setLoadMoreEnable(false);
                mAdapter.loadMoreComplete(false);
                if (mPoiSearch != null) mPoiSearch.setOnPoiSearchListener(null);
            }
            mLocationError = LocationManager.ERROR_NOT;
            mLocating = true;
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onLocationManagerAddressChange() {

    }

    @Override
    public void onLocationManagerFinish() {
        // Copies the result out of the LocationManager singleton before onLocateFinish, which
        // reads these fields.
        mLocating = false;
        LocationManager locationManager = LocationManager.getInstance();
        mLocationError = locationManager.getError();      //定位结果,0成功，1权限未开启，2定位失败
        mAddress = locationManager.getAddress();
        mLatLng = locationManager.getLatLng();
        areaCode =locationManager.getAreaCode();
        onLocateFinish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results to EasyPermissions with LocationManager as the receiver,
        // completing the request made through the handler in locate().
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, LocationManager.getInstance());
    }

    /**
     * Delegates directly to onLoadFinish.
     */
    private void loadShopList() {
        onLoadFinish();
    }

    /**
     * Sets mLoadShop first so later load-more calls page the nearby search. Saved addresses always
     * load; mOutside and the nearby search run only when locating succeeded.
     */
    private void onLoadFinish() {
        mLoadShop = true;
        loadAddressList();
        if (mLocationError == LocationManager.ERROR_NOT){
            mOutside = !isInside(mLatLng.latitude, mLatLng.longitude);
            searchNear();
        }

    }

    /**
     * 获取收货地址列表
     */
    private void loadAddressList() {
        // Without a login nothing is requested, addressVOList stays null and section 1 stays
        // empty.
        if (!AccountHelper.getInstance().isLogin()) {
            return;
        }
        // The "3" argument is sent as is. The request is bound to DESTROY_VIEW, runs on the io
        // scheduler and delivers on the main thread because it touches the adapter; both outcomes
        // hide the loading indicator.
        RetrofitClient.getInstance()
                .getNewApiService()
                .getAllAddressForm("3")
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    hideLoading();
                    addressVOList = response.getData();
                    mAdapter.notifyDataSetChanged();
                }, error -> {
                    hideLoading();
                    Timber.e(error, error.getMessage());
                });
    }

    /**
     * Each call replaces the previous search object after detaching its listener. The query has
     * empty keyword, type and city, 30 results per page, and is bounded to a 1000-metre circle
     * around mLatLng; the result arrives asynchronously in onPoiSearched.
     */
    private void searchNear() {
        if (mPoiSearch != null) {
            mPoiSearch.setOnPoiSearchListener(null);
        }
        if (mCurPage == 0) mCurPage = 1;
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageNum(mCurPage);
        query.setPageSize(30);
        mPoiSearch = new PoiSearch(getContext(), query);
        mPoiSearch.setOnPoiSearchListener(this);
        PoiSearch.SearchBound search = new PoiSearch.SearchBound(new LatLonPoint(mLatLng.latitude, mLatLng.longitude), 1000);
        mPoiSearch.setBound(search);
        mPoiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {
        // Only code 1000 with a non-null result counts as success. Each point gets a support flag
        // from isInside and is appended to mPoiInfos, so pages accumulate.
        if (rCode == 1000 && poiResult != null) {
            if (mPoiInfos == null) mPoiInfos = new ArrayList<>();
            ArrayList<PoiItem> poiItems = poiResult.getPois();
            int originSize = 0;
            if (poiItems != null) {
                originSize = poiItems.size();
                for (PoiItem poiItem : poiItems) {
                    PoiInfo poiInfo = new PoiInfo(poiItem);
                    LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                    poiInfo.support = isInside(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                    mPoiInfos.add(poiInfo);
                }
            }
            // More pages are reported while a full page comes back: 30 of 30 gives true, 12 of 30
            // gives false.
            mAdapter.loadMoreComplete(originSize >= poiResult.getQuery().getPageSize());
        } else {
            // A failed page is stepped back so the next load-more asks for it again; page 3
            // failing leaves mCurPage at 2, and the next onLoadMore requests 3.
            mCurPage--;
            mAdapter.loadMoreComplete(false);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    /**
     * 判断经纬度是否在门店范围内
     */
    private boolean isInside(double latitude, double longitude) {
        if (ShareInfo.getInstance().existShopInfos()) {
            ArrayList<ShopInfo> shopInfos = ShareInfo.getInstance().shopInfos;
            LatLng latLng = new LatLng(latitude, longitude);
            for (ShopInfo info : shopInfos) {
                if (info.isInside(latLng)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Builds a LocationAddressInfo with error 0, stores it in ShareInfo and calls
     * callAddressChange; every caller pops the fragment right afterwards.
     */
    private void generateLocationAddress(String address, LatLng latLng,String areaCode) {
        mAlreadySelectAddress = true;
        ShareInfo shareInfo = ShareInfo.getInstance();
        LocationAddressInfo locationAddressInfo = new LocationAddressInfo();
        locationAddressInfo.address = address;
        locationAddressInfo.latLng = latLng;
        locationAddressInfo.error = 0;
        locationAddressInfo.areaCode = areaCode;
        shareInfo.setLocationAddressInfo(locationAddressInfo);
        LocationManager.getInstance().callAddressChange();
    }

    /**
     * Section 0 is the location row, section 1 the saved addresses and section 2 the nearby
     * points; counts, headers and footers come straight from the fragment's fields at bind time.
     */
    private class ShopAddressSelectAdapter extends AbsListViewAdapter {

        public ShopAddressSelectAdapter(Context context) {
            super(context);
            // The load-more footer stays visible even after the last page.
            getLoadMoreControl().setShouldDisplayWhileNoMoreData(true);
        }

        @Override
        public void onLoadMore() {
            if (mLoadShop) {
                mCurPage++;
                searchNear();
            } else {
                loadShopList();
            }
        }

        @Override
        public View getViewForIndexPath(int position, int section, View convertView, ViewGroup parent) {
            switch (section) {
                case 0: { // 当前定位地址栏
                    // Click listeners are attached only when a row view is inflated, so recycled
                    // views keep their listener and only their content is rebound.
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.shop_address_select_location_item, parent, false);
                        ((ShopAddressSelectLocationItem) convertView).getRefreshImageView().setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                locate();
                            }
                        });
                    }
                    ShopAddressSelectLocationItem locationItem = (ShopAddressSelectLocationItem) convertView;
                    // The locating state wins; otherwise the error code picks the title and state,
                    // and a successful fix shows no-shop when mOutside is set.
                    if (mLocating) { // 定位中
                        locationItem.locating();
                    } else {
                        switch (mLocationError) {
                            case LocationManager.ERROR_NOT: {  // 定位成功
                                locationItem.getTitleTextView().setText(mAddress);
                                if (mOutside) {
                                    locationItem.noShop();
                                } else {
                                    locationItem.other();
                                }
                                break;
                            }
                            case LocationManager.ERROR_PERMISSION_DENIED: { // 定位权限未开启
                                locationItem.locationPermissionDenied();
                                break;
                            }
                            case LocationManager.ERROR_OTHER: { // 定位失败
                                locationItem.locateFail();
                                break;
                            }
                            default:
                                throw new IllegalStateException("Unexpected value: " + mLocationError);
                        }
                    }
                    return convertView;
                }
                case 1: { // 收货地址
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.shop_address_item, parent, false);
                        ((ShopAddressItem) convertView).getEditTextView().setOnClickListener(new OnSingleClickListener() {
                            @Override
                            public void onSingleClick(View v) {
                                // The edit button finds its address through the view tag, which is
                                // reset on every bind, so a recycled row edits the address it
                                // currently shows.
                                AddressListItem addressListItem = (AddressListItem) v.getTag();
                                editAddress(addressListItem);
                            }
                        });
                    }
                    AddressListItem addressListItem = addressVOList.get(position);
                    ShopAddressItem shopAddressItem = (ShopAddressItem) convertView;
                    shopAddressItem.getEditTextView().setTag(addressListItem);
                    shopAddressItem.setAddressInfo(addressListItem);
                    shopAddressItem.setShowTick(false);
                    // The last-row check uses the visible count, so in the collapsed list the
                    // fifth address is styled as last even when more exist.
                    shopAddressItem.setLast(position == numberOfItemInSection(section) - 1);
                    return convertView;
                }
                case 2: { // 附近地址
                    if (convertView == null) {
                        convertView = LayoutInflater.from(getContext()).inflate(R.layout.shop_near_address_item, parent, false);
                    }
                    ShopNearAddressItem nearAddressItem = (ShopNearAddressItem) convertView;
                    PoiInfo poiInfo = mPoiInfos.get(position);
                    nearAddressItem.getTitleTextView().setText(poiInfo.poiItem.getTitle());
                    nearAddressItem.setLast(position == mPoiInfos.size() - 1);
                    // The support flag was set by isInside when the page arrived.
                    nearAddressItem.setSelectEnable(poiInfo.support);
                    return convertView;
                }
                default:
                    throw new IllegalStateException("Unexpected value: " + section);
            }
        }

        @Override
        public View getSectionHeaderForSection(int section, View convertView, ViewGroup parent) {
            if (shouldExistSectionHeaderForSection(section)) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.shop_address_select_section_header, parent, false);
                }
                TextView title = ViewHolder.get(convertView, R.id.title);
                ImageView icon = ViewHolder.get(convertView, R.id.icon);
                switch (section) {
                    case 0: {
                        title.setText("当前定位");
                        icon.setVisibility(View.GONE);
                        break;
                    }
                    case 1: {
                        title.setText("我的收货地址");
                        icon.setImageResource(R.mipmap.address_home_icon);
                        break;
                    }
                    case 2: {
                        title.setText("附近地址");
                        icon.setImageResource(R.mipmap.nearby_address);
                        break;
                    }
                    default:
                        throw new IllegalStateException("Unexpected value: " + section);
                }
            }
            return convertView;
        }

        @Override
        public View getSectionFooterForSection(int section, View convertView, ViewGroup parent) {
            // Section 0's footer fills the empty list when locating failed and there are no saved
            // addresses; section 1's footer toggles the expansion.
            if (shouldExistSectionFooterForSection(section)) {
                switch (section) {
                    case 0: {
                        if (convertView == null) {
                            convertView = LayoutInflater.from(getContext()).inflate(R.layout.shop_address_select_empty_footer, parent, false);
                        }
                        // The image and message depend only on whether the failure was a denied
                        // permission; ERROR_OTHER takes the second set.
                        boolean locateFail = mLocationError == LocationManager.ERROR_PERMISSION_DENIED;
                        ImageView imageView = ViewHolder.get(convertView, R.id.img);
                        imageView.setImageResource(locateFail ? R.mipmap.address_locate_fail : R.mipmap.address_empty);
                        TextView textView = ViewHolder.get(convertView, R.id.text);
                        textView.setText(locateFail ? "无法定位您当前的位置" : "定位失败，请重新选择地址");
                        AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
                        // Sets the footer height to the list height minus 75 dp; a 1200 px list at
                        // a density where 75 dp is 225 px gives a 975 px footer.
                        params.height = mListView.getHeight() - SizeUtil.pxFormDip(75, getContext());
                        break;
                    }
                    case 1: {
                        if (convertView == null) {
                            convertView = LayoutInflater.from(getContext()).inflate(R.layout.shop_address_select_expand_footer, parent, false);
                        }
                        TextView textView = ViewHolder.get(convertView, R.id.text);
                        // Label and arrow follow mAddressExpand; the bounds are set explicitly
                        // because setCompoundDrawables uses the drawable's bounds.
                        textView.setText(mAddressExpand ? "收起全部地址" : "展开全部地址");
                        Drawable drawable = getDrawable(mAddressExpand ? R.mipmap.arrow_up_dark : R.mipmap.arrow_down_dark);
                        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                        textView.setCompoundDrawables(null, null, drawable, null);
                        break;
                    }
                    default:
                        throw new IllegalStateException("Unexpected value: " + section);
                }
            }
            return convertView;
        }

        @Override
        public void onFooterClick(int section) {
            super.onFooterClick(section);
            // Only section 1 toggles, and only while its footer exists, that is with more than 5
            // addresses.
            if (section == 1) {
                if (shouldExistSectionFooterForSection(section)) {
                    mAddressExpand = !mAddressExpand;
                    notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onItemClick(int position, int section, View v) {
            switch (section) {
                case 0: {  // 当前定位
                    ShopAddressSelectLocationItem locationItem = (ShopAddressSelectLocationItem) v;
                    // The location row is committed only when its view reports it selectable; an
                    // outside row shows a toast, and any other state does nothing.
                    if (locationItem.isSelectEnable()) { // 当前定位地址可用
                        generateLocationAddress(mAddress, mLatLng,areaCode);
                        pop();
                    } else if (locationItem.isOutside()) {
                        ToastUtil.alert(getContext(), "该地址附近暂无服务门店，请重新选择!");
                    }
                    break;
                }
                case 1: { // 收货地址
                    AddressListItem addressListItem = addressVOList.get(position);
                    // The label is the second space-separated token of the detail address when
                    // there are at least 3; "A B C" gives "B", while fewer tokens or a null detail
                    // address give "". The region code is passed as the area code.
                    String city = "";

                    if (addressListItem.getDetailAddress()!=null) {
                        String[] detailAddress = addressListItem.getDetailAddress().split(" ");
                        if (detailAddress != null && detailAddress.length >= 3) {
                            city = detailAddress[1];
                        }
                    }
                    generateLocationAddress(city, new LatLng(addressListItem.getLatitude(), addressListItem.getLongitude()),addressListItem.getRegionCode());
                    pop();
                    break;
                }
                case 2: { // 附近地址
                    PoiInfo poiInfo = mPoiInfos.get(position);
                    LatLonPoint latLonPoint = poiInfo.poiItem.getLatLonPoint();
                    generateLocationAddress(poiInfo.poiItem.getTitle(), new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()),poiInfo.getAdCode());
                    pop();
                    break;
                }
                default:
                    throw new IllegalStateException("Unexpected value: " + section);
            }
        }

        @Override
        public int getItemViewTypeForIndexPath(int position, int section, int row) {
            switch (row) {
                case 0: {
                    return section + 1;
                }
                case 2: {
                    return numberOfSection() + section + 1;
                }
            }
            return 0;
        }

        @Override
        public int numberOfItemViewTypes() {
            return 6;
        }

        @Override
        public int numberOfSection() {
            return 3;
        }

        @Override
        public int numberOfItemInSection(int section) {
            switch (section) {
                case 0: {
                    return 1;
                }
                case 1: { // 收货地址
                    return addressVOList!=null?
                            (mAddressExpand ? addressVOList.size() : Math.min(addressVOList.size(), 5)):0;
                }
                case 2: { // 附近地址
                    return mPoiInfos != null ? mPoiInfos.size() : 0;
                }
                default:
                    throw new IllegalStateException("Unexpected value: " + section);
            }
        }

        @Override
        public boolean shouldExistSectionHeaderForSection(int section) {
            switch (section) {
                case 0: { // 当前定位
                    return true;
                }
                case 1: { // 收货地址
                    return addressVOList != null && addressVOList.size() > 0;
                }
                case 2: { // 附近地址
                    return mPoiInfos != null && mPoiInfos.size() > 0;
                }
                default:
                    return false;
            }
        }

        @Override
        public boolean shouldExistSectionFooterForSection(int section) {
            switch (section) {
                case 0: {
                    return mLocationError != LocationManager.ERROR_NOT && (addressVOList==null || addressVOList.size()==0);
                }
                case 1: { // 收货地址
                    return addressVOList != null && addressVOList.size() > 5;
                }
                default:
                    return false;
            }
        }
    }
}
