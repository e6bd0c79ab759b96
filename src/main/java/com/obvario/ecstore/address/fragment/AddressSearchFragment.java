/*
 * Shows keyword search results for places (POIs) in the currently selected city and lets the user
 * pick one. A query is sent through AMap's PoiSearch, 30 results per page, sorted by distance.
 * Each callback turns the results into PoiInfo rows in mPoiInfos, which the inner adapter reads.
 * Load-more raises mCurPage and searches again. A search only runs once LocationManager has a
 * stored position, because each row's distance is measured from it. Picking a row tells the
 * AddressSearchHandler, stores an AutoAddressBean in ShareInfo, and pops the fragment.
 */
package com.obvario.ecstore.address.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.obvario.ecstore.R;
import com.obvario.ecstore.address.bean.AutoAddressBean;
import com.obvario.ecstore.address.model.PoiInfo;
import com.obvario.ecstore.address.widget.AddressSearchItem;
import com.obvario.ecstore.address.widget.ShopAddressSearchBar;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;
import com.obvario.ecstore.widget.listView.StickListView;

import java.util.ArrayList;

public class AddressSearchFragment extends BaseFragment implements PoiSearch.OnPoiSearchListener {

    public interface AddressSearchHandler {
        void onSelectAddress(PoiInfo poiInfo);
    }

    protected StickListView mListView;
    private AddressSearchAdapter mAdapter;
    private Context mContext;
    private PoiSearch mPoiSearch;
    private String mSearchKey;
    private ArrayList<PoiInfo> mPoiInfos;
    protected int mCurPage;
    private ShopAddressSearchBar mSearchBar;
    private AddressSearchHandler mAddressSearchHandler;

    /**
     * With this constructor mContext stays null until onLazyInitView fills it from the host
     * activity.
     */
    public AddressSearchFragment() {
    }

    public AddressSearchFragment(Context context) {
        mContext = context;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.recycler_view_fragment;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mListView = (StickListView) findViewById(R.id.list_view);
        mListView.setDividerHeight(0);
        if (mContext == null) {
            mContext = _mActivity;
        }
        // search() may run before the view exists; in that case searchNear() has already made an
        // adapter, and this line replaces it.
        mAdapter = new AddressSearchAdapter(mContext);
        mListView.setAdapter(mAdapter);
        // A key set through setSearchKey before the view was built starts its search here, at
        // whatever mCurPage is at that point.
        if (!StringUtil.isEmpty(mSearchKey)) {
            searchNear();
        }
    }

    public void setSearchKey(String key) {
        mSearchKey = key;
    }

    public void setSearchBar(ShopAddressSearchBar searchBar) {
        mSearchBar = searchBar;
    }

    public void setAddressSearchHandler(AddressSearchHandler addressSearchHandler) {
        mAddressSearchHandler = addressSearchHandler;
    }

    /**
     * Starts a fresh search at page 1; load-more uses searchNear() directly so that it keeps the
     * current page.
     */
    public void search() {
        mCurPage = 1;
        searchNear();
    }

    private void searchNear() {
        // The old PoiSearch is detached so a reply to an earlier query cannot reach onPoiSearched
        // and be mixed into the new results.
        if (mPoiSearch != null) {
            mPoiSearch.setOnPoiSearchListener(null);
        }
        if (mAdapter == null) {
            mAdapter = new AddressSearchAdapter(mContext);
        }
        // Without a stored position no query is sent: the list is not refreshed and the empty view
        // is shown.
        if(LocationManager.getInstance().getHistoryLatLng() != null){
            // An empty key clears the rows and hides the empty view, so a blank search bar shows a
            // blank list rather than a "no results" view.
            if (StringUtil.isEmpty(mSearchKey)) {
                mAdapter.setLoadMoreEnable(false);
                mAdapter.setShouldDisplayEmptyView(false);
                mPoiInfos = null;
                mAdapter.notifyDataSetChanged();
            } else {
                // Keyword search with an empty category, limited to the city name stored in
                // ShareInfo and ordered by distance from that city's search context.
                PoiSearch.Query query = new PoiSearch.Query(mSearchKey, "", ShareInfo.getInstance().getSelectCity());
                query.setPageNum(mCurPage);
                query.setPageSize(30);
                query.setCityLimit(true);//只展示当前选择的城市的poi
                query.setDistanceSort(true);
                mPoiSearch = new PoiSearch(mContext, query);
                mPoiSearch.setOnPoiSearchListener(this);
                mPoiSearch.searchPOIAsyn();
            }
        }else {
            mAdapter.setLoadMoreEnable(false);
            mAdapter.setShouldDisplayEmptyView(true);
            mAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onPoiSearched(PoiResult result, int error) {

        // Any reply allows the empty view, so a first page with no results shows it.
        mAdapter.setShouldDisplayEmptyView(true);
        // Only code 1000 with a non-null result is taken as data. Any other reply lowers mCurPage,
        // so the next load-more asks for the same page again.
        if (error == 1000 && result != null) {
            if (mPoiInfos == null) {
                mPoiInfos = new ArrayList<>();
            }
            // The first page replaces the earlier rows; later pages are added to the end.
            if (mCurPage == App.HttpFirstPage) {
                mPoiInfos.clear();
            }
            int count = 0;
            ArrayList<PoiItem> poiItems = result.getPois();
            if (poiItems != null) {
                count = poiItems.size();
                for (PoiItem poiItem : poiItems) {
                    PoiInfo poiInfo = new PoiInfo(poiItem);
                    LatLonPoint latLonPoint = poiItem.getLatLonPoint();
                    LatLng latLng = new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
                    // Straight-line distance in metres from the stored position, cut down to an
                    // int and turned into display text by AppUtil.formatDistance.
                    int distance = (int) AMapUtils.calculateLineDistance(latLng, LocationManager.getInstance().getHistoryLatLng());
                    poiInfo.distance = AppUtil.formatDistance(distance);

                    poiInfo.support = isInside(latLng.latitude, latLng.longitude);
                    poiInfo.support = true;
                    mPoiInfos.add(poiInfo);
                }
            }
            // Load-more stays off while the list is empty. It reports more pages only when a full
            // page came back: 30 results means more may follow, 12 means the end.
            mAdapter.setLoadMoreEnable(mPoiInfos.size() > 0);
            mAdapter.loadMoreComplete(count >= result.getQuery().getPageSize());
        } else {
            // 请求失败
            mCurPage--;
            mAdapter.loadMoreComplete(false);
        }

    }

    /**
     * Returns true as soon as any cached ShopInfo contains the point. Returns false when ShareInfo
     * holds no shop list.
     */
    private boolean isInside(double latitude, double longitude) {
        if (ShareInfo.getInstance().existShopInfos()) {
            ArrayList<ShopInfo> shopInfos = ShareInfo.getInstance().shopInfos;
            LatLng latLng = new LatLng(latitude, longitude);
            for (ShopInfo shopInfo : shopInfos) {
                if (shopInfo.isInside(latLng)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }


    /**
     * Inner class so it can read mPoiInfos, mSearchBar and mAddressSearchHandler straight from the
     * fragment.
     */
    private class AddressSearchAdapter extends AbsListViewAdapter {

        public AddressSearchAdapter(Context context) {
            super(context);
            // The empty view's "again" button clears the search bar and reopens the keyboard, so
            // the user can type a new keyword.
            View emptyView = LayoutInflater.from(context).inflate(R.layout.address_search_empty_view, null);
            TextView again = emptyView.findViewById(R.id.again);
            // Styles the button with sizes of 3 dp and 1 dp turned into pixels, a transparent
            // color and a color from the app theme.
            CornerBorderDrawable.setDrawable(again, SizeUtil.pxFormDip(3, context), Color.TRANSPARENT, SizeUtil.pxFormDip(1, context), ContextCompat.getColor(context, R.color.color_ff101b));
            again.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    if (mSearchBar != null) {
                        mSearchBar.getEditText().setText("");
                        AppUtil.showSoftInputMethod(_mActivity, mSearchBar.getEditText());
                    }
                }
            });
            setEmptyView(emptyView);
        }

        @Override
        public void onLoadMore() {
            // Moves to the next page and searches with the same key; a failed reply undoes this
            // increment in onPoiSearched.
            mCurPage++;
            searchNear();
        }

        @Override
        public View getViewForIndexPath(int section, int row, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Reused views are cast without checking, so the address_search_item layout must
                // have AddressSearchItem as its root.
                convertView = LayoutInflater.from(AddressSearchFragment.this.getContext()).inflate(R.layout.address_search_item, parent, false);
            }
            ((AddressSearchItem) convertView).setPoiInfo(mPoiInfos.get(section));
            return convertView;
        }

        @Override
        public int numberOfItemInSection(int section) {
            // A null list, before any results or after an empty key, gives zero rows.
            return mPoiInfos != null ? mPoiInfos.size() : 0;
        }

        @Override
        public void onItemClick(int section, int row, View view) {
            // If ShopInfo coverage is not supported for the place, the user gets a toast, the
            // fragment stays open and nothing is stored.
            PoiInfo poiInfo = mPoiInfos.get(section);
            if (!poiInfo.support) {
                ToastUtil.alert(_mActivity, "该地址附近暂无服务门店，请重新选择!");
                return;
            }
            // The handler is told first; ShareInfo is updated afterwards, and then the fragment
            // pops.
            if (mAddressSearchHandler != null) {
                mAddressSearchHandler.onSelectAddress(poiInfo);
            }

            if (poiInfo != null) {

                ShareInfo shareInfo = ShareInfo.getInstance();

                AutoAddressBean autoAddress = new AutoAddressBean();
                autoAddress = new AutoAddressBean();
                autoAddress.setProvinceCode(poiInfo.getProvinceCode());
                // Builds the city code from the first four digits of the district code followed by
                // "00", e.g. "320106" becomes "320100". This expects an adCode of at least four
                // characters.
                autoAddress.setCityCode(poiInfo.getAdCode().substring(0,4)+"00");
                autoAddress.setAdCode(poiInfo.getAdCode());
                autoAddress.setProvinceName(poiInfo.getProvinceName());
                autoAddress.setCityName(poiInfo.getCityName());
                autoAddress.setAdName(poiInfo.getAdName());
                autoAddress.setTitle(poiInfo.poiItem.getTitle());
                autoAddress.setSnippet(poiInfo.poiItem.getSnippet());
                shareInfo.setAutoAddressBean(autoAddress);
            }

            // Closes this fragment whether or not a handler is set.
            pop();
        }
    }
}
