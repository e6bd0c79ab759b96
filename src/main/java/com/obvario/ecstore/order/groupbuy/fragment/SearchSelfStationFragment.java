/*
 * Shows a paged list of self-pickup stations for one promotion, lets the user pick one, and saves
 * the choice on the server before handing it back to the previous screen. The first page loads
 * when the view is lazily initialised; later pages come from pull-to-refresh and load-more. Every
 * load goes through getSelfStationList, which sends the page, a fixed page size, the promotion id
 * and any cached coordinates. The shared page field records which page the next response belongs
 * to, so bindData can tell replacing from appending. The fragment also registers with
 * LocationManager: an address change reloads from the first page, and a finished locate updates
 * the header title.
 */
package com.obvario.ecstore.order.groupbuy.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.address.fragment.ShopAddressSelectFragment;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.order.groupbuy.bean.SearchSelfStationBean;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.SeaEditText;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

//搜索自提点
public class SearchSelfStationFragment extends BaseFragment implements
        OnRefreshListener,OnLoadMoreListener,
        PoiSearch.OnPoiSearchListener, LocationManager.LocationHandler {
    /**
     * Bundle key under which the chosen station item is returned as the fragment result.
     */
    public static final String EDIT_SELF_ADDRESS_INFO="com.obvario.EDIT_SELF_ADDRESS_INFO";
    @BindView(R.id.rv_container)
    RecyclerView mContainerRV;

    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout refreshLayout;

    /**
     * Header title that shows locating text and then the resolved address; set once by
     * initHeaderView.
     */
    private TextView tvLocationTitle;
    /**
     * True while a location request is in progress; locate() returns early while it is set, so
     * repeated retry taps do not start overlapping requests.
     */
    private boolean mLocating;
    private String mAddress;
    private SelfStationAdapter mSelfStationAdapter;
    /**
     * One-based page to request next; 1 means the response replaces the list, and higher values
     * append to it.
     */
    private int page = 1;
    private static final String KEY_PROMOTION_ID="promotionId";
    private String promotionId;
    /**
     * The promotion id travels in the arguments so it survives fragment recreation; onLazyInitView
     * reads it back.
     */
    public static SearchSelfStationFragment newInstance(String promotionId) {
        Bundle args = new Bundle();
        args.putString(KEY_PROMOTION_ID,promotionId);
        SearchSelfStationFragment fragment = new SearchSelfStationFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplied each time the fragment becomes visible: the status bar turns white, dark
        // status icons may be chosen automatically, and the title bar is pushed below the status
        // bar.
        ImmersionBar
                .with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
  public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Order matters: the adapter and header must exist before location callbacks write
        // tvLocationTitle, and promotionId must be read before the first request uses it.
        initRecyclerView();
        promotionId=getArguments().getString(KEY_PROMOTION_ID);
        LocationManager.getInstance().addLocationHandler(this);
        locate();
        getSelfStationList(true);
  }

  @Override
  protected int getLayoutId() {
        return R.layout.group_buy_search_selfstation_fragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregisters so LocationManager callbacks stop reaching this fragment once its views are
        // gone; pairs with the registration in onLazyInitView.
        LocationManager.getInstance().removeHandler(this);
    }


    @OnClick(R.id.iv_goback)
    public void onViewClick(View view) {
        if(view.getId()==R.id.iv_goback){
            pop();
        }
    }


    private void initRecyclerView() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.setOnLoadMoreListener(this);
        mContainerRV.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter starts with no data and bindData fills it; the single header sits above the
        // items, which the header-count check in convert depends on.
        mSelfStationAdapter = new SelfStationAdapter(null,getContext());
        mSelfStationAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mSelfStationAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
        mSelfStationAdapter.setEnableLoadMore(true);
        mSelfStationAdapter.setHeaderView(initHeaderView());
        mContainerRV.setAdapter(mSelfStationAdapter);


    }



    private View initHeaderView() {
        View headerView = View.inflate(getContext(), R.layout.group_buy_search_selfstation_header, null);
        tvLocationTitle = headerView.findViewById(R.id.title);
        ImageView ivLocationIcon = headerView.findViewById(R.id.iv_location_icon);
        ivLocationIcon.setImageResource(R.mipmap.map_red_min);
        headerView.findViewById(R.id.iv_refresh_icon).setVisibility(View.VISIBLE);
        headerView.findViewById(R.id.v_line).setVisibility(View.GONE);
        SeaEditText etKeyword = headerView.findViewById(R.id.et_keyword);
        TextView tryAgain = headerView.findViewById(R.id.try_again);
        tryAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows locating text at once; if a locate is already running, locate() does
                // nothing and the title is replaced when that locate finishes.
                tvLocationTitle.setText("定位中...");
                locate();
            }
        });

        // TYPE_NULL keeps the soft keyboard closed, so the field acts as a button that opens the
        // address-selection screen.
        etKeyword.setInputType(InputType.TYPE_NULL);
        etKeyword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(new ShopAddressSelectFragment());
            }

        });

        return headerView;
    }

    private void locate() {
        if (mLocating){
            return;
        }
        // Passes this fragment to LocationManager through the permission handler; progress and
        // results come back through the LocationHandler callbacks below.
        LocationManager.getInstance().startLocation(false, new LocationManager.LocationPermissionHandler() {
            @Override
            public BaseFragment getFragment() {
                return SearchSelfStationFragment.this;
            }
        });
    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int i) {

    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {
    }

    /**
     * Only taps on a row's choose button are handled; a null item, for a position outside the
     * data, is ignored.
     */
    private BaseQuickAdapter.OnItemChildClickListener getOnItemChildClickListener() {
        return (adapter, view1, position) -> {
            if (view1.getId()==R.id.tv_address_choice){
                SearchSelfStationBean.SelfStationItem item=mSelfStationAdapter.getItem(position);
                if(item!=null) {
                    savePickUpInfo(item);
                }
            }
        };
    }



    /**
     * isLoading shows the blocking spinner; refresh and load-more pass false because the refresh
     * layout shows its own indicator. Example: the third load-more sends pageNo 4 with pageSize
     * 10.
     */
    private void getSelfStationList(boolean isLoading) {
        if(isLoading){
            showLoading();
        }

        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("pageNo", page);
        paramsMap.put("pageSize", 10);
        paramsMap.put("promotionId",promotionId);
        // Coordinates are sent only when a position is cached; otherwise the request carries no
        // location.
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if(latLng!=null){
            paramsMap.put("longitude",latLng.longitude);
            paramsMap.put("latitude",latLng.latitude);
        }
        // The request is disposed when the view is destroyed, so neither callback runs against
        // released views; the call runs on an io thread and results are handled on the main
        // thread.
        RetrofitClient.getInstance().getNewApiService()
                .getSearchSelfPosition(paramsMap)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe( searchSelfStationBean ->
                {
                    hideLoading();
                    bindData(searchSelfStationBean.getSelfStationList());
                }, error ->
                {
                    hideLoading();
                    Timber.e(error, error.getMessage());
                    // On failure the empty view is set whatever page was requested; the spinners
                    // are finished, and a failed later page is asked for again on the next load-more.
                    mSelfStationAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
                    showToast(error.getMessage());
                    if (page > 1) {
                        page--;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                });
    }

    /**
     * Both refresh spinners stop whatever the result. An empty or null page turns off load-more,
     * and on page 1 also shows the empty view; a non-empty page turns load-more back on. Example:
     * page 3 returns no items, so load-more stops and the rows from pages 1 and 2 stay.
     */
    private void bindData(List<SearchSelfStationBean.SelfStationItem> selfStationItemList) {
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        if (selfStationItemList == null || selfStationItemList.isEmpty()) {
            refreshLayout.setEnableLoadMore(false);
            refreshLayout.finishLoadMore();
            refreshLayout.finishRefresh();
            if(page==1){
                mSelfStationAdapter.setEmptyView(new YJGEmptyView(getContext(), YJGEmptyView.TYPE_DEFAULT));
            }
        }else{
            refreshLayout.setEnableLoadMore(true);
        }

        // A null list leaves the current rows untouched, while an empty list on page 1 still
        // reaches setNewData and clears them.
        if(selfStationItemList==null){
            return;
        }
        if(page==1) {
            mSelfStationAdapter.setNewData(selfStationItemList);

        }else{
            mSelfStationAdapter.addData(selfStationItemList);
        }
    }

    /**
     * Saves the choice on the server first; only result code 0 returns the item and closes this
     * screen, and any other code shows the server message and keeps the list open.
     */
    private void savePickUpInfo(SearchSelfStationBean.SelfStationItem item) {
        if(TextUtils.isEmpty(item.getId()+"")){
            return;
        }
        showLoading();
        Map<String,Object> paramsMap = new HashMap<>();
        paramsMap.put("pickupAddressId", item.getId());
        RetrofitClient.getInstance().getNewApiService()
                .savePickUpInfo(paramsMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result ->
                {
                    hideLoading();
                    if (result.getCode() != 0) {
                        ToastUtil.alert(getContext(), result.getMessage());
                        return;
                    }
                    Bundle bundle=new Bundle();
                    // The item goes back as a Parcelable under EDIT_SELF_ADDRESS_INFO with
                    // RESULT_OK, and pop then returns to the screen that receives it.
                    bundle.putParcelable(EDIT_SELF_ADDRESS_INFO,item);
                    setFragmentResult(RESULT_OK,bundle);
                    pop();
                }, error ->
                {
                    hideLoading();
                    ToastUtil.alert(getContext(),error.getMessage());
                    Timber.e(error, error.getMessage());
                });
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page number is raised before the request is sent; a failed request lowers it again.
        page++;
        getSelfStationList(false);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Refresh restarts at page 1 so the response replaces the list.
        page=1;
        getSelfStationList(false);
    }


    @Override
    public void onLocationManagerAddressChange() {
        // A new address changes the coordinates getSelfStationList sends, so the list restarts
        // from page 1 with the blocking spinner; the null check covers a callback arriving before
        // the header is built.
        page=1;
        getSelfStationList(true);
        if(tvLocationTitle!=null){
            tvLocationTitle.setText(ShareInfo.getInstance().getAddress());
        }
    }

    @Override
    public void onLocationManagerStart() {
        // mLocating is set only when LocationManager reports no pending address change; otherwise
        // locate() can still start another request.
        if (!LocationManager.getInstance().shouldCallAddressChange()){
            mLocating = true;
        }
    }

    @Override
    public void onLocationManagerFinish() {
        // Clears mLocating so retry works again, and copies the resolved address into the header
        // title.
        mLocating = false;
        mAddress = LocationManager.getInstance().getAddress();
        tvLocationTitle.setText(mAddress);
    }


    /**
     * Binds one station row; the context is kept for image loading.
     */
    static class SelfStationAdapter extends BaseQuickAdapter<SearchSelfStationBean.SelfStationItem,BaseViewHolderExt>{
        private final Context mContext;
        public SelfStationAdapter(List<SearchSelfStationBean.SelfStationItem> data,Context context) {
            super(R.layout.group_buy_search_self_station_item, data);
            mContext=context;
        }

        @Override
        protected void convert(BaseViewHolderExt helper, SearchSelfStationBean.SelfStationItem item) {
            helper.setText(R.id.tv_shop_name,item.getOrgName());
            helper.setText(R.id.tv_distance,"距您"+item.getDistance());
            // Province, city, region and street address are joined with no separator.
            helper.setText(R.id.tv_detail_address,item.getProvince()+item.getCity()+item.getRegion()+item.getDetailAddress());
            // Layout positions count the header, so with one header the first station sits at
            // position 1; only that row shows the minimum-distance tag.
            if(helper.getLayoutPosition()==getHeaderLayoutCount()){
                helper.setVisible(R.id.tv_min_distance,true);
            }else{
                helper.setGone(R.id.tv_min_distance,false);
            }
            helper.loadImage(R.id.iv_cover,mContext,item.getLogo());
            // Registers the choose button so its taps reach the item-child listener set in
            // initRecyclerView.
            helper.addOnClickListener(R.id.tv_address_choice);
        }

    }

}
