/*
 * Shows one list of periods, filtered by the status argument. On first lazy init it sets the
 * empty-state text, builds the list and requests page 1 (up to 50 items) with that status as
 * "started" and the shared area code. Each result goes to the adapter and also replaces
 * mGoodsListBeans, which getCurrentPromotionIds joins into a comma list. Tapping a period starts
 * PeriodAllGoodsFragment through the parent fragment passed to newInstance. The share child button
 * requests a poster whose base64 PNG reply is decoded to a Bitmap and shown in a ShareNavPopup
 * that is created once and reused.
 */
package com.obvario.ecstore.group.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.group.adapter.GroupHomeAdapter;
import com.obvario.ecstore.group.bean.GroupGoodsListBean;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.bean.UserInfoBean;
import com.obvario.ecstore.popup.ShareNavPopup;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.YJGLoadMoreView;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

public class GroupHomeSubFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the status; onLazyInitView reads it back with the
     * same key.
     */
    public static final String EXTRA_CART_STATUS = "status";

    @BindView(R.id.ly_pull_refresh)
            SmartRefreshLayout lyPullRefresh;
    @BindView(R.id.rv_container)
    RecyclerView rvContainer;
    @BindView(R.id.ly_empty_view)
    LinearLayout ly_empty_view;
    @BindView(R.id.tv_empty_description)
    TextView descriptionTv;

    /**
     * Parent fragment that opens period details. It is set only through setParentFragment, and
     * while it is null, taps on a period do nothing.
     */
    private SupportFragment mFragment;
    /**
     * Status 1 selects the first empty-state text and any other value the second. The same value
     * is sent as "started" and passed to the adapter and the detail fragment.
     */
    private int status;
    private GroupHomeAdapter mGroupAdapter;
    private ShareNavPopup mShareNavPopup;
    /**
     * Holds the latest response for getCurrentPromotionIds. It stays null until onLazyInitView
     * runs, which is why that method checks for null.
     */
    private List<GroupGoodsListBean> mGoodsListBeans;

    /**
     * The parent is stored in a field, not in the Bundle, and only the status goes into the
     * arguments.
     */
    public static GroupHomeSubFragment newInstance(SupportFragment supportFragment, int status) {

        GroupHomeSubFragment fragment = new GroupHomeSubFragment();
        fragment.setParentFragment(supportFragment);
        Bundle args = new Bundle();
        args.putInt(EXTRA_CART_STATUS, status);
        fragment.setArguments(args);

        return fragment;
    }

    public void setParentFragment(SupportFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();


    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    /**
     * Runs once on first display. getArguments() must be non-null here, so the fragment has to be
     * created through newInstance.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        status = getArguments().getInt(EXTRA_CART_STATUS);
        if (status == 1) {
            descriptionTv.setText("暂时还没有正在开团的团期，\n敬请期待！");
        } else {
            descriptionTv.setText("暂时还没有预告的团期，\n敬请期待！");
        }
        // Must exist before getWidgetsInfo, because the success callback clears and fills this
        // list.
        mGoodsListBeans = new ArrayList<>();

        // The adapter has to be set up before the request, since the success callback calls
        // mGroupAdapter.setNewData.
        initRecyclerView();
        getWidgetsInfo(status);
    }

    private void initRecyclerView() {
        rvContainer.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds an 8dp divider in color_f7f7f7 between items and also after the last one.
        rvContainer.addItemDecoration(
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .colorResId(R.color.color_f7f7f7)
                        .sizeResId(R.dimen.dp_8)
                        .showLastDivider()
                        .build());
        // The adapter starts with no data; the first request fills it through setNewData.
        mGroupAdapter = new GroupHomeAdapter(getContext(), null, status);
        mGroupAdapter.setOnItemChildClickListener(getOnItemChildClickListener());
        mGroupAdapter.openLoadAnimation(1);
        mGroupAdapter.setLoadMoreView(new YJGLoadMoreView());
        mGroupAdapter.setEnableLoadMore(true);
        rvContainer.setAdapter(mGroupAdapter);

        mGroupAdapter.setGoodsOnClickListener(new GroupHomeAdapter.GoodsOnClickListener() {
            @Override
            public void onClick(GroupGoodsListBean byIndex) {
                if (mFragment != null) {
                    // Only positive ids navigate. The id becomes a string by concatenation, so 42
                    // is passed as "42" together with this tab's status.
                    if (byIndex.hermesId > 0) {
                        mFragment.start(PeriodAllGoodsFragment.newInstance(byIndex.hermesId + "", status));
                    }
                }
            }
        });
    }

    /**
     * 获取团期列表网络请求
     */
    private void getWidgetsInfo(int status) {
        // The loading dialog is shown before the request, and each of the three callbacks below
        // dismisses it.
        DialogUtil.showYJGLoadingDialog(getContext());

        Map<String, Object> map = new HashMap<>();
        // Requests a single page of at most 50 periods; this class never asks for further pages.
        map.put("pageNum", 1);
        map.put("pageSize", 50);
        map.put("started", status);
        map.put("areaCode", ShareInfo.getInstance().getAreaCode());

        //这种华丽丽的写法需要保存住返回的dispose对象
        //或者使RxLifecycle来管理这个订阅的生命周期。
        RetrofitClient.getInstance().getNewApiService().getGroupList(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<GroupGoodsListBean>>() {
                    // Runs on the main thread because of observeOn, and only while the view
                    // exists, because the chain is bound to FragmentEvent.DESTROY_VIEW.
                    @Override
                    public void accept(List<GroupGoodsListBean> groupGoodsListBeans) throws Exception {
                        // Clearing first makes the list reflect only the latest response instead
                        // of adding to an earlier one.
                        if (mGoodsListBeans.size()>0){
                            mGoodsListBeans.clear();
                        }
                        mGoodsListBeans.addAll(groupGoodsListBeans);
                        DialogUtil.dismissYJGLoadingDialog();
                        ly_empty_view.setVisibility(groupGoodsListBeans.isEmpty() ? View.VISIBLE : View.GONE);
                        // The adapter receives the response list itself, not mGoodsListBeans, so
                        // the two are separate lists with the same items.
                        mGroupAdapter.setNewData(groupGoodsListBeans);
                    }
                }, throwable -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    // The empty view is shown on error and when a successful response has no
                    // periods.
                    ly_empty_view.setVisibility(View.VISIBLE);
                    Timber.e(throwable, throwable.getMessage());
                }, () -> DialogUtil.dismissYJGLoadingDialog());
    }

    /**
     * adapter item 中 childView 点击事件
     *
     * @return
     */
    private BaseQuickAdapter.OnItemChildClickListener getOnItemChildClickListener() {
        // Maps the tapped position back to its bean. Only the ll_share child is handled, and
        // clicks on any other child are ignored.
        return (adapter, view, position) -> {
            GroupGoodsListBean bean = mGroupAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.ll_share:
                    getGroupListShareImg(bean);
                    break;
            }
        };
    }

    /**
     * Joins the hermesIds of the latest list in order. For ids 12 and 34 the builder holds
     * "12,34," and the method returns "12,34". A null or empty list gives "".
     */
    public String getCurrentPromotionIds(){

        if (mGoodsListBeans!=null&&mGoodsListBeans.size()>0){
            StringBuilder builder = new StringBuilder();

            for (GroupGoodsListBean bean: mGoodsListBeans){
                builder.append(bean.getHermesId());
                builder.append(",");
            }

            if (!TextUtils.isEmpty(builder)){
                // Drops the trailing comma added after the last id.
                return builder.substring(0,builder.length()-1);
            }

            return mGoodsListBeans.get(0).getHermesId()+"";
        }

        return "";
    }

    /**
     * Builds the poster request for one period and, when the reply succeeds, opens the share popup
     * with the decoded image.
     */
    private void getGroupListShareImg(GroupGoodsListBean data) {
        UserInfoBean.UserInfo userInfo = null;
        // Any exception along this call chain is caught and leaves userInfo null, so the name
        // falls back below.
        try {
            userInfo = AccountHelper.getInstance().getUserInfo().getData().getUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading();
        Map<String, Object> map = new HashMap<>();

        // A cached "tuanzhang_name" takes priority over the account mobile number. If neither is
        // available, the map has no "name" key.
        String tuanZhangName = (String) CacheUtil.getObject(App.getInstance(),"tuanzhang_name");
        if (!StringUtil.isEmpty(tuanZhangName)) {
            map.put("name", tuanZhangName);
        } else {
            if (userInfo != null) {
                map.put("name", userInfo.getMobile());
            }
        }
        map.put("page", "pages/lsTuan/pages/lstSearch/index");
        if (data != null) {
            map.put("title", data.getTitle());
            map.put("activityText", data.getTitle());
            // When the period has products, this value is replaced below by the first product's
            // image URL.
            map.put("goodsUrl",  String.format("pages/lsTuan/pages/lstSearch/index?hermesId=%s", data.getHermesId()));
            // With hermesId 42 and share code C this becomes
            // "pages/lsTuan/pages/lstSearch/index?hermesId=42&shareCode=C".
            map.put("path", String.format("pages/lsTuan/pages/lstSearch/index?hermesId=%s&shareCode=%s", data.getHermesId(), GroupHomeFragment.getShareCode()));
            // Start and end times use the same DateUtil format, 17, joined by "-".
            map.put("commodityDesc",
                    "活动时间:" + DateUtil.getTime(data.getStartTime(), 17) + "-" + DateUtil.getTime(data.getEndTime(), 17));
            // The first product alone supplies the image, original price and price.
            if (data.getViewProducts() != null && !data.getViewProducts().isEmpty()) {
                map.put("imageUrl", data.getViewProducts().get(0).productImg);
                map.put("commodityImageUrl", data.getViewProducts().get(0).productImg);
                map.put("goodsUrl",  data.getViewProducts().get(0).productImg);
                map.put("oldPrice", data.getViewProducts().get(0).originalPrice);
                map.put("price", data.getViewProducts().get(0).price);
            }
        }
        // A positive id gives "C,42" for share code C and id 42. A null bean or an id of 0 or less
        // sends only the share code.
        if (data != null && data.getHermesId() > 0) {
            map.put("scene", GroupHomeFragment.getShareCode() + "," + data.getHermesId());
        } else {
            map.put("scene", GroupHomeFragment.getShareCode());
        }
        RetrofitClient.getInstance().getNewApiService().getGroupServiceShareImg(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        response -> {
                            hideLoading();
                            // Code "0" means success. Any other code shows the server message and
                            // stops, so no popup opens.
                            if (!"0".equals(response.getCode())) {
                                ToastUtil.alert(_mActivity, response.getMessage());
                                return;
                            }

                            // Removes the data-URL prefix before Base64 decoding, because
                            // Base64.decode expects only the encoded payload.
                            byte[] decode = Base64.decode(response.getData().replace("data:image/png;base64,", ""), Base64.DEFAULT);

                            // BitmapFactory returns null for bytes it cannot decode, and that
                            // value is passed on to the popup as is.
                            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);

                            showShareNavPopup(data, bitmap);
                        },
                        throwable -> {
                            hideLoading();
                            Timber.e(throwable, throwable.getMessage());
                        },
                        () -> hideLoading());
    }

    /**
     * The popup is created on first use and then reused; each call sets its share type, share
     * code, URL and bitmap again.
     */
    private void showShareNavPopup(GroupGoodsListBean data, Bitmap bitmap) {

        if (mShareNavPopup == null) {
            mShareNavPopup = new ShareNavPopup(getContext());
        }
        mShareNavPopup.setShareType(ShareNavPopup.TYPE_TUAN_ACTIVE);
        // Stays 0 when data is null, so the URL then carries hermesId=0 and no share id is set.
        long hermesId = 0;
        if (data != null) {
            hermesId = data.getHermesId();
            mShareNavPopup.setSharedTitle(data.getTitle());

            List<GroupGoodsListBean.ViewProductsEntity> viewProducts = data.getViewProducts();
            if (viewProducts!=null&&!viewProducts.isEmpty()){
                String productImg = viewProducts.get(0).getProductImg();
                if (!TextUtils.isEmpty(productImg)){
                    mShareNavPopup.setSharedImageURL(productImg);
                }
                // The popup text comes from the first product's name, while its title comes from
                // the period.
                mShareNavPopup.setSharedContent(viewProducts.get(0).productName);
            }
            mShareNavPopup.setShareId(hermesId + "");
        }
        String shareCode = GroupHomeFragment.getShareCode();
        mShareNavPopup.setShareCode(shareCode);

        // Uses the same path format as the "path" field of the poster request, so the shared link
        // and the poster point to the same page.
        mShareNavPopup.setSharedURL(String.format("pages/lsTuan/pages/lstSearch/index?hermesId=%s&shareCode=%s", hermesId, shareCode));

        mShareNavPopup.setPlaybillBitmap(bitmap);
        mShareNavPopup.showPopupWindow();

    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by BaseFragment; it must contain the four ids bound by the view binding.
        return R.layout.fragment_group_home_sub;
    }
}
