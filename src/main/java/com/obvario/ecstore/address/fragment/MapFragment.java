/*
 * Lets the user choose an address on a map. Places within 1000 m of the map's center are listed
 * page by page, 30 per page. The start position is either the position stored in ShareInfo or a
 * one-time lookup through LocationManager. When it is known, the camera moves there, the map
 * becomes visible and the first search runs. Dragging the map clears the list and turns load-more
 * back on, so the next search is centered on the new camera target. A row picked here, or in the
 * search bar's own results through AddressSearchHandler, goes back to the caller as a fragment
 * result under the key POI, and the fragment pops.
 */
package com.obvario.ecstore.address.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.address.model.PoiInfo;
import com.obvario.ecstore.address.widget.MapAddressItem;
import com.obvario.ecstore.address.widget.ShopAddressSearchBar;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.platform.home.selectcity.activities.SelectCityActivity;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;
import com.obvario.ecstore.widget.listView.StickListView;

import java.util.ArrayList;

import pub.devrel.easypermissions.EasyPermissions;

public class MapFragment extends BaseFragment implements AMap.OnCameraChangeListener, LocationManager.LocationHandler, PoiSearch.OnPoiSearchListener {

    /**
     * Request code passed to setFragmentResult when an address is returned.
     */
    public static final int TYPE_SELECT_POI = 0;
    /**
     * Request code for SelectCityActivity; onActivityResult only updates the city label for it.
     */
    public static final int REQUEST_CODE_SELECT_CITY = 1;
    /**
     * Bundle key under which selectAddress puts the chosen PoiInfo.
     */
    public static final String POI = "com.obvario.POI";
    @BindView(R.id.iv_goback)
    ImageView goback;
    private MapView mMapView;
    @BindView(R.id.list_view)
    StickListView mListView;
    private MapAdapter mAdapter;
    private View mEmptyView;
    private AMap mMap;

    /**
     * mLocated means a position (or a location error) is known. mLocating stops a second lookup
     * from starting while one is running.
     */
    private boolean mLocated = false;
    private boolean mLocating;
    private String mAddress;
    private LatLng mLatLng;
    private ArrayList<PoiInfo> mPoiInfos;
    protected int mCurPage;
    private PoiSearch mPoiSearch;
    /**
     * mDragging is set by any touch on the map. mDragged, once set, stops the first row from being
     * marked as the current location.
     */
    private boolean mDragged;
    /**
     * Error code taken from LocationManager. Zero means no error, and it also picks the empty-view
     * text.
     */
    private int mLocationError;
    private boolean mDragging = false;
    private ShopAddressSearchBar mSearchBar;
    private TextView city_name;


    @Override
    protected int getLayoutId() {
        return R.layout.map_fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Puts a top margin on the title bar for the status bar, gives the status bar a white
        // color and turns on automatic dark status-bar icons each time the fragment becomes
        // visible.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mLatLng = ShareInfo.getInstance().getLatLng();
        // getArguments() must not be null: callers have to supply arguments, even without an
        // "address" entry.
        mAddress = getArguments().getString("address");
        mSearchBar = (ShopAddressSearchBar) findViewById(R.id.search_bar);
        city_name = (TextView) findViewById(R.id.city_name);
        mSearchBar.setTranslucentView(findViewById(R.id.translucent_view));
        mSearchBar.setFragment(this);
        mSearchBar.setFragmentContainer((FrameLayout) findViewById(R.id.fragment_container));
        // Addresses picked in the search bar's results go through the same selectAddress path as
        // rows in this list.
        mSearchBar.setAddressSearchHandler(new AddressSearchFragment.AddressSearchHandler() {
            @Override
            public void onSelectAddress(PoiInfo poiInfo) {
                MapFragment.this.selectAddress(poiInfo);
            }
        });
        city_name.setText(ShareInfo.getInstance().getSelectCity());
        city_name.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                checkCity();
            }
        });
        mMapView = (MapView) findViewById(R.id.map_view);
        // The map stays hidden until onLocateFinish has a valid position to show.
        mMapView.setVisibility(View.INVISIBLE);
        mMapView.onCreate(savedInstanceState);
        mMap = mMapView.getMap();
        // Any touch, including a tap, counts as the start of a drag; onCameraChangeFinish uses
        // this to tell user moves from moves made by code.
        mMap.setOnMapTouchListener(new AMap.OnMapTouchListener() {
            @Override
            public void onTouch(MotionEvent event) {
                mDragging = true;
            }
        });
        mMap.setOnCameraChangeListener(this);
        // When a stored position exists, locate() reaches searchNear() before mAdapter is assigned
        // below; only the async search callback uses the adapter.
        locate();
        mAdapter = new MapAdapter(getContext());
        mListView.setAdapter(mAdapter);
    }


    @OnClick({R.id.iv_goback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            default:
                // Only the back button is bound, so any other id means a view was bound here by
                // mistake.
                throw new IllegalStateException("Unexpected value: " + view.getId());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    public void checkCity() {
        // The "form" extra tells SelectCityActivity which screen opened it.
        Intent intent = new Intent(getContext(), SelectCityActivity.class);
        intent.putExtra("form","mapFragment");
        startActivityForResult(intent, REQUEST_CODE_SELECT_CITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SELECT_CITY:
                    ShareInfo shareInfo = ShareInfo.getInstance();
                    // Only the label changes; the POI list is still centered on the current map
                    // position.
                    city_name.setText(shareInfo.getSelectCity());
                    break;

            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMapView != null) {
            mMapView.onDestroy();
        }

        // Unregisters so that a lookup finishing after destruction does not call this fragment.
        LocationManager.getInstance().removeHandler(this);
    }

    /**
     * onResume, onPause, onSaveInstanceState and onDestroy pass the fragment lifecycle on to
     * MapView, which needs them to work.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (mMapView != null) {
            mMapView.onResume();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if (mMapView != null) {
            mMapView.onPause();
        }

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mMapView != null)
            mMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // Ignores camera moves made before the first touch, such as the moveCamera calls in
        // onLocateFinish.
        if (mDragging) {
            mDragged = true;
            refresh();
        }
    }

    /**
     * Puts mCurPage one below the first page, so the load-more that loadMoreComplete(true) allows
     * raises it to App.HttpFirstPage. The new search center becomes the camera target.
     */
    private void refresh() {
        mDragged = true;
        mCurPage = App.HttpFirstPage - 1;
        mLatLng = mMap.getCameraPosition().target;
        if (mPoiInfos != null) {
            mPoiInfos.clear();
        }
        mAdapter.setLoadMoreEnable(true);
        mAdapter.setShouldDisplayEmptyView(false);
        mAdapter.loadMoreComplete(true);

    }

    /**
     * Uses the position stored in ShareInfo when there is one. Otherwise it registers this
     * fragment with LocationManager and starts a lookup that can ask for location permission
     * through this fragment.
     */
    private void locate() {
        if (mLocating) {
            return;
        }
        if (mLatLng != null) {
            mLocated = true;
            mLocating = false;
            mLocationError = 0;
            onLocateFinish();
        } else {
            mLocated = false;
            LocationManager.getInstance().addLocationHandler(this);
            LocationManager.getInstance().startLocation(false, new LocationManager.LocationPermissionHandler() {
                @Override
                public BaseFragment getFragment() {
                    return MapFragment.this;
                }
            });
        }

    }

    /**
     * Runs only once a result is known. An error shows the empty view with its failure text;
     * otherwise the map is centered and the first page is searched.
     */
    private void onLocateFinish() {
        if (mLocated) {
            mCurPage = App.HttpFirstPage;
            if (mLocationError != 0) {
                mAdapter.setLoadMoreEnable(false);
                mAdapter.setShouldDisplayEmptyView(true);
                mAdapter.notifyDataSetChanged();
            } else {
                mMapView.setVisibility(View.VISIBLE);
                // Centers first, then zooms relative to the current level; each moveCamera call
                // changes one property.
                mMap.moveCamera(CameraUpdateFactory.changeLatLng(mLatLng));
                mMap.moveCamera(CameraUpdateFactory.zoomBy(12));
                searchNear();
            }
        }
    }

    @Override
    public void onLocationManagerStart() {
        // A lookup counts as started only when LocationManager will not report an address change.
        if (!LocationManager.getInstance().shouldCallAddressChange()) {
            mLocationError = 0;
            mLocating = true;
        }
    }

    @Override
    public void onLocationManagerAddressChange() {
    }

    @Override
    public void onLocationManagerFinish() {

        // A lookup is one-shot: the handler is removed so later updates do not trigger another
        // search.
        mLocating = false;
        LocationManager.getInstance().removeHandler(this);
        mLocated = true;
        LocationManager locationManager = LocationManager.getInstance();
        mLocationError = locationManager.getError();
        mAddress = locationManager.getAddress();
        mLatLng = locationManager.getLatLng();
        onLocateFinish();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes permission results on to EasyPermissions, with LocationManager as the receiver,
        // because LocationManager is what asked for them.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, LocationManager.getInstance());
    }


    private class MapAdapter extends AbsListViewAdapter {

        public MapAdapter(Context context) {
            super(context);
        }

        @Override
        public boolean loadMoreEnableForData(int section) {
            return true;
        }

        @Override
        public void onLoadMore() {
            // Before the position is known, a load-more request starts (or waits on) a lookup
            // instead of searching.
            if (mLocated) {
                mCurPage++;
                searchNear();
            } else {
                locate();
            }
        }

        @Override
        public View getViewForIndexPath(int section, int row, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(MapFragment.this.getContext()).inflate(R.layout.map_address_item, parent, false);
            }
            MapAddressItem item = (MapAddressItem) convertView;
            // Marks the first row as the current location only until the user drags the map.
            item.setCurrent(!mDragged && section == 0);
                // Reused views are cast without checking, so the map_address_item layout must have
                // MapAddressItem as its root.
                item.setPoiInfo(mPoiInfos.get(section));

            return item;
        }

        @Override
        public int numberOfItemInSection(int section) {
            return mPoiInfos == null ? 0 : mPoiInfos.size();
        }

        @Override
        public void onItemClick(int section, int row, View view) {
            PoiInfo poiInfo = mPoiInfos.get(section);
            // Rows not marked as supported show a toast and leave the fragment open.
            if (!poiInfo.support) {
                showToast("该地址附近暂无服务门店，请重新选择!");
                return;
            }
            selectAddress(poiInfo);
        }

        @Override
        protected void onEmptyViewDisplay(View emptyView) {
            TextView textView = emptyView.findViewById(R.id.text);
            // The same empty view gives one message while a lookup is still going (error 0) and
            // another after a location error.
            if (mLocationError == 0) {
                textView.setText("正在定位您当前地址！");
            } else {
                textView.setText("定位失败，请选择搜索地址！");
            }
        }
    }

    /**
     * Needs mLatLng to be non-null. An empty keyword query inside a 1000 m circle around mLatLng
     * lists the places nearest the map center. The old listener is detached so a late reply to an
     * earlier query cannot add rows.
     */
    private void searchNear() {
        if (mPoiSearch != null) {
            mPoiSearch.setOnPoiSearchListener(null);
        }
        PoiSearch.Query query = new PoiSearch.Query("", "", "");
        query.setPageNum(mCurPage);
        query.setPageSize(30);
        mPoiSearch = new PoiSearch(getContext(), query);
        mPoiSearch.setOnPoiSearchListener(this);
        mPoiSearch.setBound(new PoiSearch.SearchBound(new LatLonPoint(mLatLng.latitude, mLatLng.longitude), 1000));
        mPoiSearch.searchPOIAsyn();
    }

    @Override
    public void onPoiSearched(PoiResult result, int error) {
        // Results are always added to the end here; the list is cleared only in refresh(). Only
        // code 1000 with a non-null result counts as data.
        if (error == 1000 && result != null) {
            if (mPoiInfos == null) {
                mPoiInfos = new ArrayList<>();
            }
            int count = 0;
            ArrayList<PoiItem> poiItems = result.getPois();
            if (poiItems != null) {
                count = poiItems.size();
                for (PoiItem poiItem : poiItems) {
                    PoiInfo poiInfo = new PoiInfo(poiItem);
                    LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                    poiInfo.support = true;
                    mPoiInfos.add(poiInfo);
                }
            }
            // If any rows came back, load-more stays on only for a full page (30). An empty page
            // ends paging and shows the empty view.
            if (count > 0) {
                mAdapter.loadMoreComplete(count >= result.getQuery().getPageSize());
            } else {
                mAdapter.setLoadMoreEnable(false);
                mAdapter.setShouldDisplayEmptyView(true);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // 请求失败
            if (mPoiInfos != null && mPoiInfos.size() > 0) {
                mCurPage--;
                mAdapter.loadMoreComplete(false);
            } else {
                mAdapter.setLoadMoreEnable(false);
                mAdapter.setShouldDisplayEmptyView(true);
                mAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Checks the point against each cached shop. When there is no cached list, it uses the
     * confirmed shop's own isInside result.
     */
    private boolean isInside(double latitude, double longitude) {
        ArrayList<ShopInfo> shopInfos = ShareInfo.getInstance().shopInfos;
        LatLng latLng = new LatLng(latitude, longitude);
        if (shopInfos != null && shopInfos.size() > 0) {
            for (ShopInfo shopInfo : shopInfos) {
                if (shopInfo.isInside(latLng)) {
                    return true;
                }
            }
            return false;
        } else {
            return ShareInfo.getInstance().getConfirmShopInfo().isInside(latLng);
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    /**
     * Returns the chosen PoiInfo to the fragment that opened this one and closes this fragment.
     */
    private void selectAddress(PoiInfo poiInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(POI, poiInfo);
        setFragmentResult(TYPE_SELECT_POI, bundle);
        pop();
    }

}
