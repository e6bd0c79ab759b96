/*
 * Shows the shopping cart as a three-level list (merchant row, product group, item) and keeps the
 * server's per-item check state, quantities and deletions in step with it, then routes checkout
 * and store taps to other fragments. Each user change is sent to the cart API, and the reply
 * handlers usually call getShopcarInfo, which reloads the whole cart and rebinds it through
 * bindCartInfo. bindCartInfo flattens regular merchants, out-of-range merchants and one synthetic
 * invalid-goods merchant into a single adapter list and rebuilds the shared checkedList and
 * unCheckedList sets that later check requests send. The edit checkbox switches merchant rows
 * between settlement mode and batch-delete mode, and onSupportVisible chooses between a login
 * prompt and a cart load each time the page shows.
 */
package com.obvario.ecstore.platform.cart.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.arrivalshop.fragment.ArrivalShopCmsFragment;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.HttpObserver;
import com.obvario.ecstore.base.network.HttpSchedulers;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.Result2;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.cmsformat.CmsFormatFragment;
import com.obvario.ecstore.event.CartNumberEvent;
import com.obvario.ecstore.event.MainTabSelectEvent;
import com.obvario.ecstore.globalshop.GlobalShopFragment;
import com.obvario.ecstore.group.GroupFragment;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.onekey.utils.DensityUtils;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.order.groupbuy.fragment.GroupBuyCheckoutFragment;
import com.obvario.ecstore.order.o2ohome.fragment.HomeCheckoutFragment;
import com.obvario.ecstore.order.platform.fragment.PlatformCheckoutFragment;
import com.obvario.ecstore.order.service.fragment.ServiceCheckoutFragment;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.platform.cart.model.CartListBean;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.search.fragment.classify.PromotionGoodsFragment;
import com.obvario.ecstore.platform.search.widget.CouponView;
import com.obvario.ecstore.popup.PromptNewPopup;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopDetailFragment;
import com.obvario.ecstore.utils.BigDecimalUtils;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.business.BuyWidget;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * The fragment holds the state that its nested adapters read and write: the two check-id sets, the
 * out-of-range fold flag and the delete-all flag. These live as long as the fragment, not as long
 * as one bound list, so a reload keeps the fold state.
 */
public class CartFragment extends BaseFragment implements LocationManager.LocationHandler {
    @BindView(R.id.iv_goback)
    View mGobackLy;
    @BindView(R.id.rv_goods_list)
    RecyclerView mGoodsListRV;
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLy;
    @BindView(R.id.cb_edit)
    CheckBox mEditCB;
    @BindView(R.id.tv_title)
    TextView mTitleTV;
    @BindView(R.id.iv_all_choice_del)
    ImageView ivAllChoiceDel;
    @BindView(R.id.tv_all_choice_del)
    TextView tvAllChoiceDel;
    @BindView(R.id.rl_bot_all_del)
    RelativeLayout rlBotAllDel;
    @BindView(R.id.tv_bot_all_del)
    TextView tvBotAllDel;
    /**
     * Top-level adapter, one row per merchant entry of the flattened list; it is created in
     * onLazyInitView, and every method that reads it assumes that has already run.
     */
    private CartShopItemAdapter mShopItemAdapter;
    /**
     * True when the fragment was opened on its own stack entry: the back arrow is shown and detail
     * pages are started on this fragment; when false, navigation goes through the parent fragment
     * instead.
     */
    private boolean showBack;
    /**
     * Ids of valid items treated as checked. bindCartInfo rebuilds the set from server data, the
     * checkbox listeners move ids in and out, and every per-item or per-group check request sends
     * the whole set, so the server receives the state of the entire cart each time. A
     * LinkedHashSet keeps each id once, in insertion order.
     */
    Set<String> checkedList = new LinkedHashSet<>();
    /**
     * Mirror of checkedList for unchecked valid items; an id should sit in only one of the two
     * sets, which the listeners keep by adding to one and removing from the other.
     */
    Set<String> unCheckedList = new LinkedHashSet<>();
    /**
     * Index, in the flattened list, of the first out-of-range merchant; only the row at this
     * adapter position draws the fold header. It is set only when the server returns out-of-range
     * merchants, otherwise it keeps its old value, which is then never compared because no row is
     * flagged.
     */
    private int outOfCompassFirstPosition = 0;
    /**
     * Fold state shared by all out-of-range rows; bindCartInfo does not reset it, so a folded
     * section stays folded after a reload.
     */
    private boolean outOfCompassIsFold = false;
    /**
     * Delete-mode select-all state; toggled by the select-all label and recomputed from the data
     * whenever edit mode is entered.
     */
    private boolean isDelChecked = false;

    public static CartFragment newInstance() {
        return new CartFragment();
    }

    /**
     * Stores the back-arrow flag under "SHOWBACK", the key onCreate reads back.
     */
    public static CartFragment newInstance(boolean showBack) {
        Bundle args = new Bundle();
        args.putBoolean("SHOWBACK", showBack);
        CartFragment fragment = new CartFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When created through the no-argument factory there are no arguments, so showBack keeps
        // its default of false.
        if (getArguments() != null) {
            showBack = getArguments().getBoolean("SHOWBACK");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_cart;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Registration is paired with removeHandler in onDestroyView; the handler callbacks below
        // have empty bodies.
        LocationManager.getInstance().addLocationHandler(this);
        mRefreshLy.setEnableRefresh(true);
        // Pull-to-refresh reloads the cart; both callbacks of getShopcarInfo call finishRefresh,
        // so the spinner stops on success and on error.
        mRefreshLy.setOnRefreshListener(refreshLayout -> {
            getShopcarInfo();
        });
        mGobackLy.setVisibility(showBack ? View.VISIBLE : View.GONE);
        // Starts with no data; rows arrive only through setNewData in bindCartInfo.
        mShopItemAdapter = new CartShopItemAdapter(null);
        // Keeps header and footer hidden while the empty view is showing, so the spacer footer
        // below does not appear under the empty-cart view.
        mShopItemAdapter.setHeaderFooterEmpty(false, false);
        mGoodsListRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mGoodsListRV.setAdapter(mShopItemAdapter);
        // Blank 10dp footer that leaves a gap under the last merchant row.
        View footerView = new View(getContext());
        footerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtils.dip2px(getContext(), 10)));
        mShopItemAdapter.addFooterView(footerView);
        // Flips the delete-mode select-all flag, swaps the icon to match, then doChoiceAll pushes
        // the new state to the server for every valid item.
        tvAllChoiceDel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isDelChecked = !isDelChecked;
                if (isDelChecked) {
                    ivAllChoiceDel.setImageResource(R.mipmap.checked_icon);
                } else {
                    ivAllChoiceDel.setImageResource(R.mipmap.uncheck_icon);
                }
                doChoiceAll();
            }
        });
        // Installs a process-wide RxJava error handler that does nothing, so errors RxJava cannot
        // deliver, such as those arriving after a subscription is disposed on view destruction,
        // are dropped instead of reaching the default handler.
        RxJavaPlugins.setErrorHandler(Functions.emptyConsumer());
    }

    /**
     * The three LocationHandler callbacks are empty; the fragment reads location from ShareInfo
     * when it builds each request instead.
     */
    @Override
    public void onLocationManagerStart() {
    }

    @Override
    public void onLocationManagerAddressChange() {
    }

    @Override
    public void onLocationManagerFinish() {
    }

    /**
     * Bound through ButterKnife to the edit checkbox. Turning edit mode on derives the select-all
     * icon from the data; turning it off only changes the label, the delete bar and the rows.
     */
    @OnCheckedChanged(R.id.cb_edit)
    void onCheckedChanged(CompoundButton button, boolean checkd) {
        if (button.getId() == R.id.cb_edit) {
            // Example: ten valid items with one unchecked leave isAllChoice false, so the
            // select-all icon shows unchecked; invalid-goods merchants are skipped and never count
            // against it.
            if (checkd) {
                //检查有效商品是否已全部选中
                boolean isAllChoice = true;
                List<CartListBean.MerchantList> merchantLists = mShopItemAdapter.getData();
                for (CartListBean.MerchantList merchantBean : merchantLists) {
                    if (merchantBean.isFailure()) {
                        continue;
                    }
                    List<CartListBean.ProductGroups> productGroups = merchantBean.getProductGroups();
                    for (CartListBean.ProductGroups product : productGroups) {
                        List<CartListBean.ProductList> productList = product.getProductList();
                        for (CartListBean.ProductList goodsBean : productList) {
                            if (!goodsBean.isChecked()) {
                                isAllChoice = false;
                                // The break leaves only the innermost loop; later groups are still
                                // scanned, but nothing can set isAllChoice back to true.
                                break;
                            }
                        }
                    }
                }
                // Both branches together amount to isDelChecked = isAllChoice.
                if (isAllChoice) {
                    if (!isDelChecked) {
                        isDelChecked = isAllChoice;
                    }
                } else {
                    if (isDelChecked) {
                        isDelChecked = isAllChoice;
                    }
                }
                if (isDelChecked) {
                    ivAllChoiceDel.setImageResource(R.mipmap.checked_icon);
                } else {
                    ivAllChoiceDel.setImageResource(R.mipmap.uncheck_icon);
                }
            }
            // Label reads done while editing and edit otherwise; the bottom delete bar is shown
            // only while editing.
            mEditCB.setText(checkd ? "完成" : "编辑");
            rlBotAllDel.setVisibility(checkd ? View.VISIBLE : View.GONE);
            // A full rebind is needed because every merchant row hides or shows its settlement bar
            // according to mEditCB.isChecked().
            mShopItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Gathers the ids of checked items in valid merchants and sends them as one comma-joined
     * string, e.g. ids A and B become "A,B". With nothing checked the string is empty and the
     * request is still sent. isAll is true, so edit mode is closed after the reply.
     */
    public void doDeleteAll() {
        List<String> delList = new ArrayList<>();
        List<CartListBean.MerchantList> merchantLists = mShopItemAdapter.getData();
        for (CartListBean.MerchantList merchantBean : merchantLists) {
            if (merchantBean.isFailure()) {
                continue;
            }
            List<CartListBean.ProductGroups> productGroups = merchantBean.getProductGroups();
            for (CartListBean.ProductGroups product : productGroups) {
                List<CartListBean.ProductList> productList = product.getProductList();
                for (CartListBean.ProductList goodsBean : productList) {
                    if (goodsBean.isChecked()) {
                        delList.add(goodsBean.getItemId());
                    }
                }
            }
        }
        String data = TextUtils.join(",", delList);
        deleteGoodsItem(true, data);
    }

    @OnClick({R.id.iv_goback, R.id.tv_bot_all_del})
    void onClick(View clickView) {
        // The back arrow pops the parent when it is a SupportFragment, so the page hosting this
        // fragment closes; otherwise this fragment pops itself.
        switch (clickView.getId()) {
            case R.id.iv_goback:
                if (getParentFragment() instanceof SupportFragment) {
                    ((SupportFragment) getParentFragment()).pop();
                } else {
                    pop();
                }
                break;
            case R.id.tv_bot_all_del:
                doDeleteAll();
                break;
        }
    }

    /**
     * Puts every valid item id into exactly one local set chosen by isDelChecked, so one set
     * carries all ids and the other goes out empty, marking the whole cart checked or unchecked.
     * Unlike the per-item requests it does not touch the shared checkedList and unCheckedList; the
     * reload on success rebuilds them.
     */
    public void doChoiceAll() {
        DialogUtil.showYJGLoadingDialog(getContext());
        Set<String> checkedIds = new LinkedHashSet<>();
        Set<String> unCheckedIds = new LinkedHashSet<>();
        List<CartListBean.MerchantList> merchantLists = mShopItemAdapter.getData();
        for (CartListBean.MerchantList merchantBean : merchantLists) {
            if (merchantBean.isFailure()) {
                continue;
            }
            List<CartListBean.ProductGroups> productGroups = merchantBean.getProductGroups();
            for (CartListBean.ProductGroups product : productGroups) {
                List<CartListBean.ProductList> productList = product.getProductList();
                for (CartListBean.ProductList goodsBean : productList) {
                    if (isDelChecked) {
                        checkedIds.add(goodsBean.getItemId());
                    } else {
                        unCheckedIds.add(goodsBean.getItemId());
                    }
                }
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", ShareInfo.getInstance().getAreaCode());
        map.put("platformId", "3");
        map.put("checkedItemIds", checkedIds);
        map.put("unCheckedItemIds", unCheckedIds);
        RetrofitClient.getInstance().getNewApiService().editItemCheck(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(objectResult -> {
                            DialogUtil.dismissYJGLoadingDialog();
                            getShopcarInfo();
                        }
                        , throwable -> {
                            DialogUtil.dismissYJGLoadingDialog();
                            ToastUtil.alertCenter(getContext(), throwable.getMessage());
                            mShopItemAdapter.notifyDataSetChanged();
                        });
    }


    /**
     * Holds the popup made by confirmCancelCatDialog so its button listener can dismiss it.
     */
    private PromptNewPopup promptNewPopup;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocationManager.getInstance().removeHandler(this);
    }

    /**
     * Checks the order with the server before opening checkout. Only checked items of this one
     * merchant, across all of its groups, are sent, together with location when known and
     * channel-specific keys; navigation happens only when the reply is successful, otherwise the
     * server message is shown in a popup.
     */
    private void getSettlementWithCheckStore(CartListBean.MerchantList mBean) {
        DialogUtil.showYJGLoadingDialog(getContext());
        List<CartListBean.ProductGroups> productGroups = mBean.getProductGroups();
        ArrayList<String> itemIds = new ArrayList<>();
        for (CartListBean.ProductGroups product : productGroups) {
            List<CartListBean.ProductList> productList = product.getProductList();
            for (CartListBean.ProductList goodsBean : productList) {
                if (goodsBean.isChecked()) {
                    itemIds.add(goodsBean.getItemId());
                }
            }
        }
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", ShareInfo.getInstance().getAreaCode());
        map.put("platformId", "3");
        LatLng position = ShareInfo.getInstance().getLatLng();
        if (position != null) {
            map.put("longitude", position.longitude);
            map.put("latitude", position.latitude);
        }
        map.put("itemIds", itemIds);
        // Channel 0 sends the store id, channels 3 and 5 send the promotion id as
        // communityGrouponId, and any other channel sends neither.
        int channelType = mBean.getChannelType();
        switch (channelType) {
            case 0:
                map.put("storeId", mBean.getStoreId());
                break;
            case 3:
            case 5:
                map.put("communityGrouponId", mBean.getPromotionId());
                break;
        }
        // The value cached under "tuanzhang_id" is added as captainId only when it is a non-empty
        // string; a missing value is null, which TextUtils.isEmpty treats as empty.
        Object captainId = CacheUtil.getObject(App.getInstance(), "tuanzhang_id");
        if (!TextUtils.isEmpty((String) captainId)) {
            map.put("captainId", captainId);
        }
        RetrofitClient.getInstance().getNewApiService().initOrderNew2(map)
                .compose(HttpSchedulers.applySchedulers()).subscribe(new HttpObserver<Result2>(_mActivity) {
            @Override
            public void onSuccess(Result2 result) {
                // The loading dialog is dismissed before either branch, so it never stays up
                // behind the popup.
                DialogUtil.dismissYJGLoadingDialog();
                if (result.isSuccessful()) {
                    doSettlement(mBean, itemIds);
                } else {
                    confirmCancelCatDialog(result.getMessage());
                }
            }

            @Override
            public void onFailure(String code, String msg) {
                // The base HttpObserver handling runs first, then the dialog is closed and the
                // failure message shown in the same popup used for unsuccessful replies.
                super.onFailure(code, msg);
                DialogUtil.dismissYJGLoadingDialog();
                confirmCancelCatDialog(msg);
            }
        });
    }

    protected void confirmCancelCatDialog(String msg) {
        promptNewPopup = new PromptNewPopup(getContext()).setImg().setContent(msg).
                setRightText("我知道了").withRightClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (promptNewPopup != null) {
                    promptNewPopup.dismiss();
                }
                getShopcarInfo();
            }
        }).setNewDismiss(false);
        promptNewPopup.showPopupWindow();
    }

    /**
     * Picks the checkout page from the merchant's channel type and hands it the same checked item
     * ids the pre-check sent. Without a parent fragment it starts the page on itself. Channels 1
     * and 4 pass their own type, channel 2 passes 4, and a channel type not listed opens nothing.
     */
    public void doSettlement(CartListBean.MerchantList mBean, ArrayList<String> itemIds) {
        SupportFragment parentF = (SupportFragment) getParentFragment();
        if (parentF == null) {
            parentF = this;
        }
        switch (mBean.getChannelType()) {
            case 0:
                parentF.start(HomeCheckoutFragment.newInstance(itemIds, mBean.getStoreId()));
                break;
            case 1:
                //商城
                parentF.start(PlatformCheckoutFragment.newInstance("cart", mBean.getChannelType(), itemIds));
                break;
            case 2:
                parentF.start(PlatformCheckoutFragment.newInstance("cart", 4, itemIds));
                break;
            case 3:
                //服务
                parentF.start(ServiceCheckoutFragment.newInstance(itemIds));
                break;
            case 4:
                parentF.start(PlatformCheckoutFragment.newInstance("cart", mBean.getChannelType(), itemIds));
                break;
            case 5:
                // Channel 5 takes operateType from the first group, or 0 when there are no groups,
                // and passes the group type as a string.
                List<CartListBean.ProductGroups> productGroups2 = mBean.getProductGroups();
                int operateType = 0;
                if (productGroups2 != null && !productGroups2.isEmpty()) {
                    operateType = productGroups2.get(0).getOperateType();
                }
                parentF.start(GroupBuyCheckoutFragment.newInstance(itemIds, mBean.getPromotionId(), operateType, mBean.getGroupType() + ""));
                break;
        }
    }

    /**
     * 获取购物车信息
     */
    private void getShopcarInfo() {
        // Builds the reload request: fixed area, version, platform and company keys, location only
        // when ShareInfo has a position, and the saved session id only when it is non-empty.
        DialogUtil.showYJGLoadingDialog(getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", ShareInfo.getInstance().getAreaCode());
        map.put("v", "1.2");
        map.put("platformId", "3");
        map.put("companyId", "2100001");
        LatLng position = ShareInfo.getInstance().getLatLng();
        if (position != null) {
            map.put("longitude", position.longitude);
            map.put("latitude", position.latitude);
        }
        String sessionId = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", "");
        if (!TextUtils.isEmpty(sessionId)) {
            map.put("sessionId", sessionId);
        }
        // The reply passes through ResultCodeTransformFunction, which turns it into the
        // CartListBean the subscriber binds. Binding to DESTROY_VIEW drops a reply that arrives
        // after the view is gone, so no destroyed views are touched. On success it posts
        // CartNumberEvent after binding; on error it only logs, and the list keeps showing the
        // previous data.
        RetrofitClient.getInstance().getNewApiService().cartList(map)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cartListBean -> {
                            mRefreshLy.finishRefresh();
                            DialogUtil.dismissYJGLoadingDialog();
                            bindCartInfo(cartListBean);
                            EventBus.getDefault().post(new CartNumberEvent());
                        }
                        , throwable -> {
                            DialogUtil.dismissYJGLoadingDialog();
                            mRefreshLy.finishRefresh();
                            Timber.e(throwable, throwable.getMessage());
                        });
    }

    /**
     * Flattens the response into one list. Example: 3 merchants and 2 out-of-range merchants set
     * outOfCompassFirstPosition to 3, place the out-of-range rows at 3 and 4, and put the
     * invalid-goods row, if any, at 5. A null response returns at once and leaves the old rows in
     * place.
     */
    private void bindCartInfo(CartListBean cartListBean) {
        if (cartListBean == null) {
            return;
        }
        List<CartListBean.MerchantList> merchantList = cartListBean.getMerchantList();
        // A null or empty list is replaced by a new one and set back on the bean, so the additions
        // below always have a list to append to.
        if (merchantList == null || merchantList.size() == 0) {
            merchantList = new ArrayList<>();
            cartListBean.setMerchantList(merchantList);
        }
        List<CartListBean.MerchantList> outOfCompassList = cartListBean.getOutOfCompassList();
        if (outOfCompassList != null && outOfCompassList.size() != 0) {
            for (int j = 0; j < outOfCompassList.size(); j++) {
                outOfCompassList.get(j).setOutOfCompass(true);
            }
            outOfCompassFirstPosition = merchantList.size();
            merchantList.addAll(outOfCompassList);
        }
        List<CartListBean.ProductList> failureProducts = cartListBean.getFailureProducts();
        if (failureProducts != null && failureProducts.size() != 0) {
            // Wraps all invalid products in one synthetic merchant with a single group and the
            // failure flag, so the adapter can draw them as one more row.
            CartListBean.MerchantList failureBean = new CartListBean.MerchantList();
            List<CartListBean.ProductGroups> failureProductGroups = new ArrayList<>();
            CartListBean.ProductGroups failureProduct = new CartListBean.ProductGroups();
            failureProduct.setProductList(failureProducts);
            failureProductGroups.add(failureProduct);
            failureBean.setProductGroups(failureProductGroups);
            failureBean.setFailure(true);
            merchantList.add(failureBean);
        }
        // The check sets are rebuilt from scratch; every item gets its merchant through setShop,
        // but items of the invalid-goods merchant are skipped before being added to either set.
        checkedList.clear();
        unCheckedList.clear();
        // Assumes every merchant, including out-of-range ones, has non-null group and product
        // lists.
        for (CartListBean.MerchantList bean : merchantList) {
            List<CartListBean.ProductGroups> productGroups = bean.getProductGroups();
            for (CartListBean.ProductGroups product : productGroups) {
                List<CartListBean.ProductList> productList = product.getProductList();
                for (CartListBean.ProductList goodsBean : productList) {
                    goodsBean.setShop(bean);
                    if (bean.isFailure()) {
                        continue;
                    }
                    if (goodsBean.isChecked()) {
                        checkedList.add(goodsBean.getItemId());
                    } else {
                        unCheckedList.add(goodsBean.getItemId());
                    }
                }
            }
        }
        // setNewData replaces the rows; the empty view is attached afterwards so it appears when
        // the flattened list is empty.
        mShopItemAdapter.setNewData(merchantList);
        bindEmptyView();
    }

    private void bindEmptyView() {
        // The empty view is created only once; later reloads find it already set and leave it
        // alone.
        if (mShopItemAdapter.getEmptyView() == null) {
            YJGEmptyView emptyView = new YJGEmptyView(getContext(), YJGEmptyView.TYPE_SHOP_CART);
            emptyView.setEmptyActionEnable(true);
            emptyView.setEmptyActionText("去逛逛");
            emptyView.setEmptyActionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The button switches the main tab to home, and it also pops back to
                    // MainFragment when the parent is a CmsFormatFragment.
                    EventBus.getDefault().post(new MainTabSelectEvent(MainFragment.TAB_INDEX_HOME));
                    Fragment parentFragment = getParentFragment();
                    if (parentFragment != null && parentFragment instanceof CmsFormatFragment) {
                        ((CmsFormatFragment) parentFragment).popTo(MainFragment.class, false);
                    }
                }
            });
            mShopItemAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * itemIds is a single id or a comma-joined list. The success toast appears only for a
     * successful result, but the cart is reloaded in every case, errors included. For a
     * delete-all, performClick toggles the edit checkbox, which fires onCheckedChanged and leaves
     * edit mode, since the delete-all button is only visible while editing.
     */
    public void deleteGoodsItem(boolean isAll, String itemIds) {
        DialogUtil.showYJGLoadingDialog(getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", ShareInfo.getInstance().getAreaCode());
        map.put("platformId", "3");
        map.put("itemIds", itemIds);
        RetrofitClient.getInstance().getNewApiService().removeItemBatch(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(objectResult -> {
                            DialogUtil.dismissYJGLoadingDialog();
                            if (objectResult.isSuccessful()) {
                                ToastUtil.alertCenter(getContext(), "删除成功");
                            }
                            if (isAll) {
                                mEditCB.performClick();
                            }
                            getShopcarInfo();
                        }
                        , throwable -> {
                            DialogUtil.dismissYJGLoadingDialog();
                            ToastUtil.alertCenter(getContext(), throwable.getMessage());
                            getShopcarInfo();
                        });
    }

    /**
     * One row per entry of the flattened merchant list; each bind creates a fresh
     * ProductGroupsAdapter for the row's nested group list.
     */
    class CartShopItemAdapter extends BaseQuickAdapter<CartListBean.MerchantList, BaseViewHolderExt> {
        public CartShopItemAdapter(List<CartListBean.MerchantList> data) {
            super(R.layout.fragment_cart_classes_one, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolderExt helper, CartListBean.MerchantList bean) {
            List<CartListBean.ProductGroups> productGroupAllList = bean.getProductGroups();
            ProductGroupsAdapter productGroups = new ProductGroupsAdapter(bean, productGroupAllList);
            // Child clicks from a group header: the store area opens that group's store page, and
            // the clear button removes all invalid goods.
            productGroups.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.ll_store_details:
                            CartListBean.ProductGroups bean = (CartListBean.ProductGroups) adapter.getItem(position);
                            goTypeShopDetails(bean);
                            break;
                        case R.id.tv_cart_clear_failure:
                            cartClearFailure();
                            break;
                    }
                }
            });
            RecyclerView rvListOne = helper.getView(R.id.rv_list_one);
            rvListOne.setLayoutManager(new LinearLayoutManager(CartFragment.this.getContext()));
            rvListOne.setAdapter(productGroups);
            View viewTitleLine = helper.getView(R.id.view_title_line);
            // The divider under the row title is shown only when the first group asks to show the
            // store name.
            if (bean.getProductGroups() != null && bean.getProductGroups().size() > 0 && bean.getProductGroups().get(0).getShowStoreFlag() == 1) {
                viewTitleLine.setVisibility(View.VISIBLE);
            } else {
                viewTitleLine.setVisibility(View.GONE);
            }
            RelativeLayout rlCartClassesOneAll = helper.getView(R.id.rl_cart_classes_one_all);
            LinearLayout llOutOfCompass = helper.getView(R.id.ll_out_of_compass);
            LinearLayout llContent = helper.getView(R.id.ll_content);
            ImageView ivShade = helper.getView(R.id.iv_shade);
            // The invalid-goods row always shows its content, with no fold header and no shade.
            if (bean.isFailure()) {
                rlCartClassesOneAll.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.VISIBLE);
                llOutOfCompass.setVisibility(View.GONE);
                ivShade.setVisibility(View.GONE);
            } else {
                if (bean.isOutOfCompass()) {
                    // Only the first out-of-range row carries the fold header. Its toggle flips
                    // the shared fold flag and rebinds every row; folded, the other out-of-range
                    // rows are hidden completely and the first one shows only its header.
                    if (outOfCompassFirstPosition == helper.getAdapterPosition()) {
                        rlCartClassesOneAll.setVisibility(View.VISIBLE);
                        llOutOfCompass.setVisibility(View.VISIBLE);
                        LinearLayout llOutOfCompassType = helper.getView(R.id.ll_out_of_compass_type);
                        TextView tvOutOfCompassType = helper.getView(R.id.tv_out_of_compass_type);
                        ImageView ivOutOfCompassType = helper.getView(R.id.iv_out_of_compass_type);
                        llOutOfCompassType.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                outOfCompassIsFold = !outOfCompassIsFold;
                                if (outOfCompassIsFold) {
                                    // When folded the header offers to expand, when expanded it
                                    // offers to collapse, with the arrow pointing to match.
                                    tvOutOfCompassType.setText("展开");
                                    ivOutOfCompassType.setImageResource(R.mipmap.arrow_down_dark);
                                } else {
                                    tvOutOfCompassType.setText("收起");
                                    ivOutOfCompassType.setImageResource(R.mipmap.arrow_up_dark);
                                }
                                mShopItemAdapter.notifyDataSetChanged();
                            }
                        });
                    } else {
                        llOutOfCompass.setVisibility(View.GONE);
                        if (outOfCompassIsFold) {
                            rlCartClassesOneAll.setVisibility(View.GONE);
                        } else {
                            rlCartClassesOneAll.setVisibility(View.VISIBLE);
                        }
                    }
                    // Expanded out-of-range rows get a shade over their content.
                    if (outOfCompassIsFold) {
                        llContent.setVisibility(View.GONE);
                        ivShade.setVisibility(View.GONE);
                    } else {
                        llContent.setVisibility(View.VISIBLE);
                        ivShade.setVisibility(View.VISIBLE);
                        // A listener with an empty body makes the shade clickable, so it takes
                        // taps instead of passing them to the views beneath.
                        ivShade.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                } else {
                    rlCartClassesOneAll.setVisibility(View.VISIBLE);
                    llContent.setVisibility(View.VISIBLE);
                    llOutOfCompass.setVisibility(View.GONE);
                    ivShade.setVisibility(View.GONE);
                }
                // Summary amounts are shown only when the merchant has a summary; without one the
                // amount and the tip text keep whatever the recycled view last showed.
                TextView amountMoney = helper.getView(R.id.tv_amount_money);
                if (bean.getSummary() != null) {
                    BigDecimalUtils.format(amountMoney, bean.getSummary().getAmount() + "", 12);
                    TextView tvDiscounts = helper.getView(R.id.tv_discounts);
                    // Tip text example: a discount of 5 on channel 0 with a delivery fee of 3
                    // gives the discount part, a comma, then the delivery-fee part. Parts with
                    // zero amounts are left out.
                    StringBuffer stringBuffer = new StringBuffer();
                    if (bean.getSummary().getDiscount() > 0) {
                        stringBuffer.append("已优惠:￥" + bean.getSummary().getDiscount());
                    }
                    // Delivery fee and the first group's free-shipping note are added only for
                    // channel 0.
                    if (bean.getChannelType() == 0) {
                        if (stringBuffer.length() > 0) {
                            stringBuffer.append(",");
                        }
                        if (bean.getSummary().getTotalDeliveryFee() > 0) {
                            stringBuffer.append("配送费:￥" + bean.getSummary().getTotalDeliveryFee());
                        }
                        if (bean.getProductGroups() != null && bean.getProductGroups().size() > 0 && !StringUtil.isEmpty(bean.getProductGroups().get(0).getFreeShippingDesc())) {
                            stringBuffer.append(" " + bean.getProductGroups().get(0).getFreeShippingDesc());
                        }
                    }
                    if (bean.getSelectedPackagingFee() > 0) {
                        if (stringBuffer.length() > 0) {
                            stringBuffer.append(",");
                        }
                        stringBuffer.append("包装费:￥" + bean.getSelectedPackagingFee());
                    }
                    // The tip line is hidden when nothing was appended.
                    if (!TextUtils.isEmpty(stringBuffer.toString())) {
                        tvDiscounts.setVisibility(View.VISIBLE);
                        tvDiscounts.setText(stringBuffer);
                    } else {
                        tvDiscounts.setVisibility(View.GONE);
                    }
                }
                LinearLayout llPromotion = helper.getView(R.id.ll_promotion);
                LinearLayout llTime = helper.getView(R.id.ll_time);
                // Channel 5 rows show a promotion bar; its coloured tag appears only when
                // background colour, text colour and icon text are all non-empty.
                if (bean.getChannelType() == 5) {
                    LinearLayout llPromotionDetails = helper.getView(R.id.ll_promotion_details);
                    TextView tvPromotionType = helper.getView(R.id.tv_promotion_type);
                    TextView tvPromotionName = helper.getView(R.id.tv_promotion_name);
                    llPromotion.setVisibility(View.VISIBLE);
                    if (TextUtils.isEmpty(bean.getBgColor()) || TextUtils.isEmpty(bean.getFontColor()) || TextUtils.isEmpty(bean.getIconText())) {
                        tvPromotionType.setVisibility(View.GONE);
                    } else {
                        tvPromotionType.setVisibility(View.VISIBLE);
                        CornerBorderDrawable.setDrawable(tvPromotionType, SizeUtil.pxFormDip(3, getContext()), Color.parseColor(bean.getBgColor()));
                        tvPromotionType.setTextColor(Color.parseColor(bean.getFontColor()));
                        tvPromotionType.setText(bean.getIconText());
                    }
                    llTime.setVisibility(View.VISIBLE);
                    tvPromotionName.setText(bean.getPromotionName());
                    TextView tvTimeActiveState = helper.getView(R.id.tv_time_active_state);
                    TimerWidget twTimeActiveTimer = helper.getView(R.id.tw_time_active_timer);
                    // The countdown counts from the first group's end-time difference while its
                    // status is 4, and from its start-time difference otherwise.
                    if (bean.getProductGroups() != null && bean.getProductGroups().size() > 0) {
                        long timeMillis = -1;
                        if (bean.getProductGroups().get(0).getPromotionStatus() == 4) { //活动中
                            tvTimeActiveState.setText("距结束");
                            timeMillis = bean.getProductGroups().get(0).getEndTime(); //结束时间差
                        } else { //活动未开始
                            tvTimeActiveState.setText("距开始");
                            timeMillis = bean.getProductGroups().get(0).getStartTime(); //开始时间差
                        }
                        twTimeActiveTimer.startNew(timeMillis);
                        // 24 * 60 * 60 * 1000 is 86,400,000 ms, so the day field shows only when
                        // more than one day remains; e.g. 90,000,000 ms shows days, 80,000,000 ms
                        // does not.
                        twTimeActiveTimer.dynamicShow(new TimerWidget.DynamicConfig.Builder().setShowDay(timeMillis > 24 * 60 * 60 * 1000).setShowHour(true).setShowSecond(true).setShowMinute(true).build());
                        // When the countdown ends the cart is reloaded, so the status text and the
                        // settlement button follow the new promotion state.
                        twTimeActiveTimer.setOnCountdownEndListener(widget -> getShopcarInfo());
                    }
                    // Opens GroupFragment on this fragment or on the parent, following showBack.
                    llPromotionDetails.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (showBack) {
                                start(new GroupFragment());
                            } else {
                                ((SupportFragment) getParentFragment()).start(new GroupFragment());
                            }
                        }
                    });
                } else {
                    llPromotion.setVisibility(View.GONE);
                }
                TextView tvSettlement = helper.getView(R.id.tv_settlement);
                // The empty listener replaces any listener left on a recycled view, so only the
                // final branch with selected items ends up with a working button.
                tvSettlement.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                // The first matching case wins: store resting, out of delivery range, channel 5
                // promotion not running, under the minimum order, and only then checkout. Each
                // blocking case shows a grey button with a reason.
                if (bean.getChannelType() == 0 && (bean.getProductGroups() != null && bean.getProductGroups().size() > 0 && !bean.getProductGroups().get(0).isStoreState())) {
                    tvSettlement.setBackgroundResource(R.drawable.shape_r20_gray_ccc_null);
                    tvSettlement.setText("门店休息中");
                } else if (bean.getDeliveryScopeFlag() == 0) {
                    tvSettlement.setBackgroundResource(R.drawable.shape_r20_gray_ccc_null);
                    tvSettlement.setText("超出配送范围");
                } else if (bean.getChannelType() == 5
                        && ((bean.getProductGroups() != null && bean.getProductGroups().size() > 0 && bean.getProductGroups().get(0).getPromotionStatus() != 4))) {
                    tvSettlement.setBackgroundResource(R.drawable.shape_r20_gray_ccc_null);
                    tvSettlement.setText("活动未开始");
                } else if ((bean.getProductGroups() != null && bean.getProductGroups().size() > 0 && (bean.getProductGroups().get(0).getMinPrice()-bean.getSelectedProductAmount()) > 0)) {
                    tvSettlement.setBackgroundResource(R.drawable.shape_r20_gray_ccc_null);
                    tvSettlement.setText(String.format("差¥%s起送", StringUtil.getPrice3(bean.getProductGroups().get(0).getMinPrice()-bean.getSelectedProductAmount())));
                } else {
                    // A missing summary counts as zero selected items.
                    tvSettlement.setText(String.format("去结算 (%d)", bean.getSummary() != null ? bean.getSummary().getTotalNum() : 0));
                    // The button turns red and starts the pre-check only when the summary counts
                    // at least one selected item; otherwise it stays grey with the empty listener.
                    if (bean.getSummary() != null && bean.getSummary().getTotalNum() > 0) {
                        tvSettlement.setBackgroundResource(R.drawable.shape_r20_red_ff4050_null);
                        tvSettlement.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (bean.getSummary().getTotalNum() > 0) {
                                    getSettlementWithCheckStore(bean);
                                } else {
                                    ToastUtil.alertCenter(getContext(), "请选择商品");
                                }
                            }
                        });
                    } else {
                        tvSettlement.setBackgroundResource(R.drawable.shape_r20_gray_ccc_null);
                    }
                }
            }
            // Out-of-range rows always keep the settlement bar; other rows show it only when valid
            // and not in edit mode, where the delete bar takes its place.
            LinearLayout lySettlementNav = helper.getView(R.id.ly_settlement_nav);
            if (bean.isOutOfCompass()) {
                lySettlementNav.setVisibility(View.VISIBLE);
            } else {
                if (!bean.isFailure() && (mEditCB == null || !mEditCB.isChecked())) {
                    lySettlementNav.setVisibility(View.VISIBLE);
                } else {
                    lySettlementNav.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Lists the groups of one merchant row; the merchant is passed in because the group rows
     * depend on its failure flag and channel type.
     */
    class ProductGroupsAdapter extends BaseQuickAdapter<CartListBean.ProductGroups, BaseViewHolderExt> {
        private final CartListBean.MerchantList merchantbean;

        public ProductGroupsAdapter(CartListBean.MerchantList merchantbean, List<CartListBean.ProductGroups> data) {
            super(R.layout.fragment_cart_classes, data);
            this.merchantbean = merchantbean;
        }

        @Override
        protected void convert(@NonNull BaseViewHolderExt helper, CartListBean.ProductGroups bean) {
            RecyclerView rvClassesList = helper.getView(R.id.rv_classes_list);
            rvClassesList.setLayoutManager(new LinearLayoutManager(CartFragment.this.getContext()));
            // A fresh item adapter is created on each bind and fed the group's own product list.
            GoodsItemAdapter productList = new GoodsItemAdapter(merchantbean, bean);
            productList.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        // Tapping an item opens its detail page by series parent id, on this
                        // fragment or on the parent, following showBack.
                        case R.id.ly_item:
                            CartListBean.ProductList item = (CartListBean.ProductList) adapter.getItem(position);
                            if (showBack) {
                                start(GoodsDetailFragment.newInstance(String.valueOf(item.getSeriesParentId())));
                            } else {
                                ((SupportFragment) getParentFragment())
                                        .start(GoodsDetailFragment.newInstance(String.valueOf(item.getSeriesParentId())));
                            }
                            break;
                    }
                }
            });
            rvClassesList.setAdapter(productList);
            LinearLayout llShopName = helper.getView(R.id.ll_shop_name);
            TextView tvShopName = helper.getView(R.id.tv_shop_name);
            View viewTopLine = helper.getView(R.id.view_top_line);
            View viewShopNameLine = helper.getView(R.id.view_shop_name_line);
            // The store-name header appears when the group asks for it; the top divider is hidden
            // on the first group so the header does not draw a line at the very top of the row.
            if (bean.getShowStoreFlag() == 1) {
                if (helper.getAdapterPosition() == 0) {
                    viewTopLine.setVisibility(View.GONE);
                } else {
                    viewTopLine.setVisibility(View.VISIBLE);
                }
                viewShopNameLine.setVisibility(View.GONE);
                llShopName.setVisibility(View.VISIBLE);
                // For the invalid-goods row the header reads "invalid goods" instead of a store
                // name.
                if (merchantbean.isFailure()) {
                    tvShopName.setText("失效商品");
                } else {
                    tvShopName.setText(bean.getStoreName());
                }
            } else {
                viewTopLine.setVisibility(View.GONE);
                viewShopNameLine.setVisibility(View.VISIBLE);
                llShopName.setVisibility(View.GONE);
            }
            TextView tvWarehouseName = helper.getView(R.id.tv_warehouse_name);
            // The warehouse name is hidden when empty or equal to the default-warehouse name.
            if (TextUtils.isEmpty(merchantbean.getWarehouseName()) || TextUtils.equals("默认仓", merchantbean.getWarehouseName())) {
                tvWarehouseName.setVisibility(View.GONE);
            } else {
                tvWarehouseName.setVisibility(View.VISIBLE);
                tvWarehouseName.setText(merchantbean.getWarehouseName());
            }
            LinearLayout llPromotion = helper.getView(R.id.ll_promotion);
            CouponView cvPromotionType = helper.getView(R.id.cv_promotion_type);
            TextView tvPromotionGo = helper.getView(R.id.tv_promotion_go);
            // The promotion row appears only for valid merchants whose group has a promotion; a
            // non-empty tip turns it into a link to that promotion's goods for this store.
            if (!merchantbean.isFailure() && bean.getPromotion() != null) {
                llPromotion.setVisibility(View.VISIBLE);
                CartListBean.PromotionBean promotion = bean.getPromotion();
                cvPromotionType.setPromotionType(promotion.getPromotionType())
                        .setLeftText(promotion.getPromIconText())
                        .setRigthText(promotion.getDisplayName());
                if (!TextUtils.isEmpty(promotion.getPromTips())) {
                    tvPromotionGo.setVisibility(View.VISIBLE);
                    tvPromotionGo.setText(promotion.getPromTips());
                    llPromotion.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (showBack) {
                                start(PromotionGoodsFragment.newInstance(bean.getPromotion().getPromotionId() + "", bean.getStoreId() + ""));
                            } else {
                                ((SupportFragment) getParentFragment()).
                                        start(PromotionGoodsFragment.newInstance(bean.getPromotion().getPromotionId() + "", bean.getStoreId() + ""));
                            }
                        }
                    });
                } else {
                    tvPromotionGo.setVisibility(View.GONE);
                }
            } else {
                llPromotion.setVisibility(View.GONE);
            }
            TextView tvShopType = helper.getView(R.id.tv_shop_type);
            // The shop-type tag is hidden for channel 5 and invalid rows, and otherwise shown only
            // when all three style fields are non-empty.
            if (merchantbean.getChannelType() == 5 || merchantbean.isFailure()) {
                tvShopType.setVisibility(View.GONE);
            } else if (!TextUtils.isEmpty(merchantbean.getBgColor())
                    && !TextUtils.isEmpty(merchantbean.getFontColor())
                    && !TextUtils.isEmpty(merchantbean.getIconText())) {
                tvShopType.setVisibility(View.VISIBLE);
                CornerBorderDrawable.setDrawable(tvShopType, SizeUtil.pxFormDip(3, CartFragment.this.getContext()), Color.parseColor(merchantbean.getBgColor()));
                tvShopType.setTextColor(Color.parseColor(merchantbean.getFontColor()));
                tvShopType.setText(merchantbean.getIconText());
            } else {
                tvShopType.setVisibility(View.GONE);
            }
            // The old listener is removed before setChecked, so rebinding a recycled row with a
            // different state does not fire the previous row's listener and send a check request;
            // the new listener is attached after. The select-all box and the more icon show only
            // for valid merchants, the clear button only for invalid goods.
            helper.setOnCheckedChangeListener(R.id.cb_all_choice, null)
                    .setGone(R.id.cb_all_choice, !merchantbean.isFailure())
                    .setChecked(R.id.cb_all_choice, bean.isAllChoice())
                    .setGone(R.id.iv_more, !merchantbean.isFailure())
                    .setGone(R.id.tv_cart_clear_failure, merchantbean.isFailure())
                    .setOnCheckedChangeListener(R.id.cb_all_choice, (compoundButton, checked) -> updateCartAllGoods(bean, checked))
                    .addOnClickListener(R.id.ll_store_details, R.id.tv_cart_clear_failure);
        }

        /***
         **  门店下的品类下的所有item
         * @param bean
         * @param checked
         */
        public void updateCartAllGoods(CartListBean.ProductGroups bean, boolean checked) {
            // A null group does nothing. Otherwise each item id of the group is moved between the
            // shared sets, and both sets are sent whole, so the request carries the check state of
            // the entire cart, not only this group. Success reloads; on error this adapter is
            // rebound and the checkbox takes its value again from the unchanged group data.
            if (bean == null) {
                return;
            }
            DialogUtil.showYJGLoadingDialog(CartFragment.this.getContext());
            List<CartListBean.ProductList> productLists = bean.getProductList();
            for (CartListBean.ProductList goodBeanList : productLists) {
                if (checked) {
                    checkedList.add(goodBeanList.getItemId());
                    unCheckedList.remove(goodBeanList.getItemId());
                } else {
                    checkedList.remove(goodBeanList.getItemId());
                    unCheckedList.add(goodBeanList.getItemId());
                }
            }
            Map<String, Object> map = new HashMap<>();
            map.put("areaCode", ShareInfo.getInstance().getAreaCode());
            map.put("platformId", "3");
            map.put("checkedItemIds", checkedList);
            map.put("unCheckedItemIds", unCheckedList);
            RetrofitClient.getInstance().getNewApiService().editItemCheck(map)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(objectResult -> {
                                DialogUtil.dismissYJGLoadingDialog();
                                getShopcarInfo();
                            }
                            , throwable -> {
                                DialogUtil.dismissYJGLoadingDialog();
                                ToastUtil.alertCenter(CartFragment.this.getContext(), throwable.getMessage());
                                notifyDataSetChanged();
                            });
        }

        /**
         **  门店下的品类下的所有item
         */
        class GoodsItemAdapter extends BaseQuickAdapter<CartListBean.ProductList, BaseViewHolderExt> {
            /**
             * Parent group and merchant for these rows; the merchant's failure flag decides which
             * controls each item shows.
             */
            private final CartListBean.ProductGroups productGroupsBean;
            private final CartListBean.MerchantList merchantbean;

            public GoodsItemAdapter(CartListBean.MerchantList merchantbean, CartListBean.ProductGroups productGroupsBean) {
                super(R.layout.fragment_cart_classes_item, productGroupsBean.getProductList());
                this.merchantbean = merchantbean;
                this.productGroupsBean = productGroupsBean;
            }

            @Override
            protected void convert(@NonNull BaseViewHolderExt helper, CartListBean.ProductList item) {
                // Invalid items show their disabled reason in place of the checkbox and quantity
                // widget, which are made invisible so the row keeps its layout.
                helper.setGone(R.id.tv_failure_state, merchantbean.isFailure())
                        .setText(R.id.tv_failure_state, item.getDisabledReason())
                        .setVisible(R.id.cb_item_choice, !merchantbean.isFailure())
                        .setVisible(R.id.ly_buy_widget, !merchantbean.isFailure());
                TextView tvStandards = helper.getView(R.id.tv_standards);
                // Property tag values are joined with commas and empty values skipped; e.g. "Red",
                // "" and "XL" give "Red,XL".
                if (item.getPropertyTags() != null && item.getPropertyTags().size() != 0) {
                    tvStandards.setVisibility(View.VISIBLE);
                    List<String> propertiesList = new ArrayList<>();
                    List<CartListBean.PropertyTagsBean> propertyTags = item.getPropertyTags();
                    for (CartListBean.PropertyTagsBean propertyTag : propertyTags) {
                        String value = propertyTag.getValue();
                        if (!TextUtils.isEmpty(value)) {
                            propertiesList.add(value);
                        }
                    }
                    tvStandards.setText(TextUtils.join(",", propertiesList));
                } else {
                    tvStandards.setVisibility(View.GONE);
                }
                BigDecimalUtils.format((TextView) helper.getView(R.id.tv_price), item.getPrice() + "", 12);
                helper.loadImage(R.id.iv_goods_picture, CartFragment.this.getContext(), item.getPicUrl())
                        .setText(R.id.tv_goods_title, item.getName())
                        .setChecked(R.id.cb_item_choice, item.isChecked())
                        .addOnClickListener(R.id.ly_item);
                BuyWidget ly_buy_widget = helper.getView(R.id.ly_buy_widget);
                // As with the checkboxes, the listener is cleared before the quantity is set, so
                // showing the stored quantity does not trigger updateGoodNum.
                ly_buy_widget.setOnChangeValueListener(null);
                ly_buy_widget.setCurrentNumber(item.getNum());
                // Sends the widget's current number as the new absolute quantity for this item.
                ly_buy_widget.setOnChangeValueListener((value, isIncrease) -> {
                    updateGoodNum(item, ly_buy_widget.getNumber());
                });
                // Going past the promotion quota or the stock limit only shows a toast; going
                // below the minimum asks whether to delete the item.
                ly_buy_widget.setOnWarnListener(new BuyWidget.OnSimpleWareListener() {
                    @Override
                    public void onWarningForInventory(int quota) {
                        super.onWarningForInventory(quota);
                        ToastUtil.alertCenter(CartFragment.this.getContext(), "您当前所购买的商品，已超出活动档期内可购买数量");
                    }

                    @Override
                    public void onWarningForBuyMax(int quota) {
                        super.onWarningForBuyMax(quota);
                        ToastUtil.alertCenter(CartFragment.this.getContext(), "已超过最大库存数量");
                    }

                    @Override
                    public void onWarningForBuyMin(int quota) {
                        super.onWarningForBuyMin(quota);
                        removeClassesItemIfNeed(helper.getAdapterPosition(), item);
                    }
                });
                // The delete button asks for confirmation and then removes just this item; isAll
                // is false, so edit mode is left as it is.
                helper.setOnClickListener(R.id.rl_delete, deleteLy -> {
                    PromptNewPopup promptNewPopup = new PromptNewPopup(CartFragment.this.getContext()).setImg().setContent("确定要删除此商品？").setLeftText("取消").setRightText("确定").
                            withRightClick(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String data = item.getItemId();
                                    deleteGoodsItem(false, data);
                                }
                            });
                    promptNewPopup.showPopupWindow();
                });
                // Moves this item's id into the matching shared set, then sends both sets.
                helper.setOnCheckedChangeListener(R.id.cb_item_choice, (isChecked, checked) -> {
                    if (checked) {
                        checkedList.add(item.getItemId());
                        unCheckedList.remove(item.getItemId());
                    } else {
                        checkedList.remove(item.getItemId());
                        unCheckedList.add(item.getItemId());
                    }
                    updateCartGoods();
                });
            }

            /**
             * Shows the same delete confirmation as the delete button; confirming removes this
             * item by id.
             */
            public void removeClassesItemIfNeed(int adapterPosition, CartListBean.ProductList item) {
                PromptNewPopup promptNewPopup = new PromptNewPopup(CartFragment.this.getContext()).setImg().setContent("确定要删除此商品？").setLeftText("取消").setRightText("确定").
                        withRightClick(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String data = item.getItemId();
                                deleteGoodsItem(false, data);
                            }
                        });
                promptNewPopup.showPopupWindow();
            }

            /**
             * A non-zero result code shows the server message, but the cart is still reloaded, so
             * the widget ends up showing the quantity the server holds. On error this adapter is
             * rebound, which resets the widget to the item's stored quantity.
             */
            private void updateGoodNum(CartListBean.ProductList goodsBean, int num) {
                DialogUtil.showYJGLoadingDialog(CartFragment.this.getContext());
                Map<String, Object> map = new HashMap<>();
                map.put("areaCode", ShareInfo.getInstance().getAreaCode());
                map.put("platformId", "3");
                map.put("itemId", goodsBean.getItemId());
                map.put("mpId", goodsBean.getMpId());
                map.put("num", num);
                RetrofitClient.getInstance().getNewApiService().editItemNum(map)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(
                                objectResult -> {
                                    DialogUtil.dismissYJGLoadingDialog();
                                    if (objectResult.getCode() != 0) {
                                        ToastUtil.alertCenter(CartFragment.this.getContext(), objectResult.getMessage());
                                    }
                                    getShopcarInfo();
                                }
                                , throwable -> {
                                    DialogUtil.dismissYJGLoadingDialog();
                                    ToastUtil.alertCenter(CartFragment.this.getContext(), throwable.getMessage());
                                    notifyDataSetChanged();
                                });
            }

            /**
             * Sends both shared sets as they stand after the checkbox listener updated them;
             * success reloads the cart, and an error rebinds this adapter from the unchanged item
             * data.
             */
            private void updateCartGoods() {
                DialogUtil.showYJGLoadingDialog(CartFragment.this.getContext());
                Map<String, Object> map = new HashMap<>();
                map.put("areaCode", ShareInfo.getInstance().getAreaCode());
                map.put("platformId", "3");
                map.put("checkedItemIds", checkedList);
                map.put("unCheckedItemIds", unCheckedList);
                RetrofitClient.getInstance().getNewApiService().editItemCheck(map)
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(objectResult -> {
                                    DialogUtil.dismissYJGLoadingDialog();
                                    getShopcarInfo();
                                }
                                , throwable -> {
                                    DialogUtil.dismissYJGLoadingDialog();
                                    ToastUtil.alertCenter(CartFragment.this.getContext(), throwable.getMessage());
                                    notifyDataSetChanged();
                                });
            }
        }
    }

    /**
     * Asks the server to drop all invalid goods; the cart is reloaded only when the result is
     * successful, and an error only shows a toast.
     */
    public void cartClearFailure() {
        DialogUtil.showYJGLoadingDialog(getContext());
        Map<String, Object> map = new HashMap<>();
        map.put("areaCode", ShareInfo.getInstance().getAreaCode());
        map.put("platformId", "3");
        RetrofitClient.getInstance().getNewApiService().cartClearFailure(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(objectResult -> {
                            DialogUtil.dismissYJGLoadingDialog();
                            if (objectResult.isSuccessful()) {
                                ToastUtil.alertCenter(getContext(), "失效商品已清空");
                                getShopcarInfo();
                            }
                        }
                        , throwable -> {
                            DialogUtil.dismissYJGLoadingDialog();
                            ToastUtil.alertCenter(getContext(), throwable.getMessage());
                        });
    }

    /**
     * Uses the group's operate type, not the merchant's channel type, to pick the store page. Type
     * 0 opens the in-store shop with the first item's merchant id when the in-store flag is 1, and
     * nothing when the group has no items; types not listed open nothing.
     */
    private void goTypeShopDetails(CartListBean.ProductGroups bean) {
        int channelType = bean.getOperateType();
        long storeId = bean.getStoreId();
        boolean inStore = bean.getInStoreFlag() == 1;
        SupportFragment parentFragment = (SupportFragment) getParentFragment();
        if (parentFragment == null) {
            parentFragment = this;
        }
        switch (channelType) {
            case 0:
                if (inStore) {
                    if (bean.getProductList() != null && !bean.getProductList().isEmpty()) {
                        parentFragment.start(ArrivalShopCmsFragment.getInstance(bean.getProductList().get(0).getMerchantId(), bean.getStoreId()));
                    }
                } else {
                    parentFragment.start(HomeShopDetailsFragment.getInstance(String.valueOf(storeId)));
                }
                break;
            case 3:
                parentFragment.start(NewServiceShopDetailFragment.getInstance(String.valueOf(storeId)));
                break;
            case 1:
            case 2:
            case 4:
                parentFragment.start(GlobalShopFragment.newInstance(String.valueOf(storeId)));
                break;
            case 5:
                parentFragment.start(new GroupFragment());
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks that the page has been left; once set, the next onSupportVisible loads the cart
        // instead of asking for login again.
        isToLogin = true;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Status bar is set up on each show, since other tabs may change it.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
        // Trace: first show while logged out with the flag false starts login, which reloads the
        // cart after a successful login. After onPause has set the flag, the next show loads the
        // cart even when still logged out and clears the flag.
        if (!AccountHelper.getInstance().isLogin() && !isToLogin) {
            AccountHelper.getInstance().doLoginIfNeed(this, fragment -> getShopcarInfo());
        } else {
            getShopcarInfo();
            isToLogin = false;
        }
    }

    /**
     * Starts false so the first show without a login asks for one.
     */
    private boolean isToLogin = false;

}
