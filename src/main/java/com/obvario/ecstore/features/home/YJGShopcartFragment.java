/*
 * Shows the signed-in user's cart grouped by shop and lets the user tick goods, change quantities,
 * delete goods and start checkout. Each time the fragment becomes visible, and on pull-to-refresh,
 * getShopcarInfo fetches a ShopcartBean, keeps it in mShopcartBean and hands it to bindCartInfo.
 * bindCartInfo works out the selection counts, totals, bottom bar, tab badge and adapter data. The
 * outer adapter draws one row per shop, and each row holds a nested adapter over that shop's goods
 * list. Outside edit mode, tick and quantity changes go to the server first and are then
 * re-fetched; in edit mode they stay local until edit mode ends.
 */
package com.obvario.ecstore.features.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.base.BaseLoginIfNeed;
import com.obvario.ecstore.features.bean.ShopcartBean;
import com.obvario.ecstore.features.bean.ShopcartGoodsBean;
import com.obvario.ecstore.features.bean.vo.GoodsVO;
import com.obvario.ecstore.features.gloablshopping.GlobalShoppingFragment;
import com.obvario.ecstore.features.gloablshopping.SpecificFragment;
import com.obvario.ecstore.features.goods.GoodsDetailWrapFragment;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.order.CheckoutFragment;
import com.obvario.ecstore.features.popup.PromptPopup;
import com.obvario.ecstore.features.popup.SettlementPopup;
import com.obvario.ecstore.features.shoppingmall.MallMainFragment;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.utils.JsonHelper;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.business.BuyWidget;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

/**
 * Expects arguments holding EXTRA_TYPE and EXTRA_IS_SHOW_BACK, because onLazyInitView reads
 * getArguments() without a null check.
 */
public class YJGShopcartFragment extends BaseFragment {

    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLy;
    @BindView(R.id.iv_goback)
    View mGobackLy;
    @BindView(R.id.tv_title)
    TextView mTitleTV;
    @BindView(R.id.tv_edit_delete)
    TextView mEditDeleteTV;
    @BindView(R.id.cb_edit)
    CheckBox mEditCB;
    @BindView(R.id.rv_goods_list)
    RecyclerView mGoodsListRV;
    @BindView(R.id.ly_sum)
    View mSumLy;
    @BindView(R.id.cb_choice_all_classes)
    CheckBox mChoiceAllClassesCB;
    @BindView(R.id.tv_amount_money)
    TextView mAmountMoneyTV;
    @BindView(R.id.tv_discounts)
    TextView mDiscountsTV;
    @BindView(R.id.tv_settlement)
    TextView mSettlementTV;
    @BindView(R.id.ly_settlement_nav)
    View mSettlementNavLy;

    /**
     * Last successful cart response, or null before the first one; bindCartInfo returns at once on
     * null, so a rebind requested before the first load does nothing.
     */
    ShopcartBean mShopcartBean;
    CartShopItemAdapter mShopItemAdapter;

    public static final String EXTRA_TYPE = "cartType";
    public static final String EXTRA_IS_SHOW_BACK = "showBack";
    public static final int TYPE_HOME = 0;
    public static final int TYPE_GLOBAL = 1;
    public static final int TYPE_MALL = 2;
    public static final int TYPE_MARKETS = 3;
    /**
     * Read from the arguments and passed to every getShopcarInfo call; newInstance only ever
     * stores TYPE_HOME.
     */
    int cartType = TYPE_HOME;
    /**
     * Chooses the navigation host: when true this fragment starts and pops pages itself, otherwise
     * the parent fragment, cast to SupportFragment, does it.
     */
    boolean showBack;

    /**
     * Builds the cart with TYPE_HOME; isShowBack both shows the back button and selects this
     * fragment as the navigation host.
     */
    public static YJGShopcartFragment newInstance(boolean isShowBack) {
        YJGShopcartFragment fragment = new YJGShopcartFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_TYPE, TYPE_HOME);
        bundle.putBoolean(EXTRA_IS_SHOW_BACK, isShowBack);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Back pops this fragment, the delete text removes the ticked goods after confirmation, and
     * the settlement text starts checkout of the ticked goods.
     */
    @OnClick({
            R.id.iv_goback,
            R.id.tv_edit_delete,
            R.id.tv_settlement
    })
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.tv_edit_delete:
                removeChoiceGoods();
                break;
            case R.id.tv_settlement:
                settlement();
                break;
            default:
                break;
        }
    }

    @OnCheckedChanged({
            R.id.cb_edit,
            R.id.cb_choice_all_classes
    })
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.cb_edit:
                List<ShopcartBean.ACartBean> dataList = mShopItemAdapter.getData();
                if (dataList != null && dataList.size() != 0) {
                    for (ShopcartBean.ACartBean cart : dataList) {
                        cart.setEditEnable(isChecked);
                    }
                }
                // Switches the label between "完成" and "编辑"; INVISIBLE keeps the sum area's space
                // so the bar does not shift.
                mEditCB.setText(isChecked ? "完成" : "编辑");
                mSumLy.setVisibility(isChecked ? View.INVISIBLE : View.VISIBLE);
                mEditDeleteTV.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                mSettlementTV.setVisibility(isChecked ? View.GONE : View.VISIBLE);
                mShopItemAdapter.notifyDataSetChanged();
                // Leaving edit mode pushes every shop's local tick state to the server, which then
                // re-fetches the cart; entering it only rebinds, so sold-out and removed goods
                // start counting toward select-all.
                if (!mEditCB.isChecked()) {
                    // 更新购物车
                    mShopItemAdapter.updateCartAllGoods(mShopItemAdapter.getData());
                } else {
                    bindCartInfo(mShopcartBean);
                }
                break;
            case R.id.cb_choice_all_classes:
                // bindCartInfo calls setChecked on this box after each load, so without this guard
                // every rebind would tick or untick the whole cart.
                if (!buttonView.isPressed()) {
                    return;
                }
                choiceAllClasses(isChecked);
                // Recomputes the bottom bar from the changed local beans; outside edit mode
                // choiceAllClasses has also started a server update and re-fetch.
                bindCartInfo(mShopcartBean);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shopcart;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        cartType = getArguments().getInt(EXTRA_TYPE, TYPE_HOME);
        showBack = getArguments().getBoolean(EXTRA_IS_SHOW_BACK, false);
        mGobackLy.setVisibility(showBack ? View.VISIBLE : View.GONE);
        mRefreshLy.setEnableRefresh(true);
        // Pull-to-refresh reloads without the loading overlay; both result callbacks of
        // getShopcarInfo end the refresh animation.
        mRefreshLy.setOnRefreshListener(refreshLayout -> {
            getShopcarInfo(cartType, false);
        });
        HorizontalDividerItemDecoration itemDecoration =
                new HorizontalDividerItemDecoration.Builder(getContext())
                        .sizeResId(R.dimen.dp_6)
                        .showFirstDivider()
                        .showLastDivider()
                        .colorResId(R.color.color_transparent)
                        .build();
        // Starts with no data; bindCartInfo fills it with setNewData after each fetch.
        mShopItemAdapter = new CartShopItemAdapter(null);
        mShopItemAdapter.setHeaderFooterEmpty(false, false);
        mShopItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_more:
                case R.id.tv_shop_name:
                    // The shop page URL is URL_SHOP_HOME with the shop_id appended.
                    if (mShopItemAdapter.getItem(position).getIs_shopping() == 1)//is_shopping为1时可以跳转到店铺主页
                        startWebPagstartWebe(Constant.web.URL_SHOP_HOME + mShopItemAdapter.getItem(position).getShop_id());
                    break;
                default:
                    break;
            }
        });
        mGoodsListRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mGoodsListRV.addItemDecoration(itemDecoration);
        mGoodsListRV.setAdapter(mShopItemAdapter);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white).init();
        // Reloads with the loading overlay on every visible event, so changes made on other pages
        // show up when the user returns.
        getShopcarInfo(cartType, true);
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    /**
     * 获取购物车信息
     *
     * @param loading 是否显示mLoadingView界面
     */
    private void getShopcarInfo(int cartType, final boolean loading) {
        if (loading) {
            showLoading();
        }
        // bindUntilEvent drops the result once the view is destroyed, so the callbacks never touch
        // views that no longer exist.
        RetrofitClient.getInstance().getApiService().getCartInfo()
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((ShopcartBean shopcart) -> {
                    hideLoading();
                    mShopcartBean = shopcart;
                    mRefreshLy.finishRefresh();
                    bindCartInfo(mShopcartBean);
                }, throwable -> {
                    hideLoading();
                    mRefreshLy.finishRefresh();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * 结算购物车商品
     */
    private void settlement() {
        // Ticked goods are split by their shop's isOverseas flag, because overseas and other goods
        // are settled in separate orders.
        final ArrayList<GoodsVO> globalGoodsList = new ArrayList<>();
        final ArrayList<GoodsVO> normalGoodsList = new ArrayList<>();
        List<ShopcartBean.ACartBean> dataList = mShopItemAdapter.getData();
        if (dataList != null && dataList.size() != 0) {
            for (ShopcartBean.ACartBean cartBean : dataList) {
                List<GoodsVO> goodsList;
                if (cartBean.isOverseas()) {
                    goodsList = globalGoodsList;
                } else {
                    goodsList = normalGoodsList;
                }
                List<GoodsVO> aCart = cartBean.getObject();
                if (aCart != null && aCart.size() != 0) {
                    for (GoodsVO goodsVO : aCart) {
                        if (goodsVO.isChecked()) {
                            goodsList.add(goodsVO);
                        }
                    }
                }
            }
        }
        // With only one group ticked, that group goes straight to checkout: order type 4 for the
        // overseas list and 0 for the other. With nothing ticked, nothing happens.
        if (globalGoodsList.size() == 0 || normalGoodsList.size() == 0) {
            if (globalGoodsList.size() != 0) {
                doSettlement(4, globalGoodsList);
            } else if (normalGoodsList.size() != 0) {
                doSettlement(0, normalGoodsList);
            }
        } else {
            // 提示选择部分购物结算
            final SettlementPopup settlementPopup = new SettlementPopup(getContext());
            // The popup shows summed quantities, not line counts: overseas lines of quantity 1 and
            // 3 and one other line of 2 show 4 and 2.
            settlementPopup.setSum(getGoodsCount(globalGoodsList), getGoodsCount(normalGoodsList))
                    .withConfirmClick(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            StringBuilder tips = new StringBuilder();
                            // The group picked in the popup is settled, and the other group is
                            // unticked on the server first, so the cart's ticks match the order.
                            boolean isChoiceOverseas = settlementPopup.isChoiceOverseas();
                            if (isChoiceOverseas) {
                                doSettlementUpdateCart(4, globalGoodsList, normalGoodsList);
                            } else {
                                doSettlementUpdateCart(0, normalGoodsList, globalGoodsList);
                            }
                        }
                    }, true)
                    .showPopupWindow();
        }
    }

    /**
     * Adds up the quantities and skips null entries. For example, quantities 2 and 3 give 5, and a
     * null list gives 0.
     */
    private int getGoodsCount(List<GoodsVO> goodsList) {
        int sum = 0;
        if (goodsList == null || goodsList == null) {
            return sum;
        }
        for (GoodsVO goodsVO : goodsList) {
            if (goodsVO != null) {
                sum += goodsVO.getQuantity();
            }
        }
        return sum;
    }

    /**
     * Sends tick state and quantity for each given goods that is neither removed nor sold out, and
     * opens checkout for cartIds only after the server accepts. On failure nothing happens and the
     * user stays on the cart.
     */
    public void updateCartGoods(List<GoodsVO> goosList, int orderType, ArrayList<String> cartIds) {
        List<ShopcartGoodsBean> shopcartGoodsBeanList = new ArrayList<>();
        for (GoodsVO goodsVO : goosList) {
            if (!goodsVO.isRemoved() && !goodsVO.isSoldOut()) {
                shopcartGoodsBeanList.add(new ShopcartGoodsBean(goodsVO.getCart_id(),
                        goodsVO.isChecked(), goodsVO.getQuantity()));
            }
        }
        // The body is a JSON list of ShopcartGoodsBean entries, each holding a cart id, a ticked
        // flag and a quantity.
        String prosmas = JsonHelper.parseObj2Json(shopcartGoodsBeanList);
        RetrofitClient.getInstance().getApiService().updateCartGoods("cart", prosmas)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(o -> {
                    if (showBack) {
                        start(CheckoutFragment.newInstance("cart", orderType, cartIds));
                    } else {
                        ((SupportFragment) getParentFragment()).start(CheckoutFragment.newInstance("cart", orderType, cartIds));
                    }
                }, throwable -> {
                });
    }

    /**
     * 只勾选要结算的商品并更新购物车，然后进入结算
     */
    private void doSettlementUpdateCart(int orderType, List<GoodsVO> settlList, List<GoodsVO> unSettList) {
        List<GoodsVO> updateGoosList = new ArrayList<>();
        if (settlList != null && !settlList.isEmpty()) {
            // Only the settled goods' cart ids go to checkout; the unsettled goods are sent just
            // to clear their tick.
            ArrayList<String> cartIds = new ArrayList<>();
            for (GoodsVO goodsVO : settlList) {
                cartIds.add(goodsVO.getCart_id());
                goodsVO.setChecked(true);
                updateGoosList.add(goodsVO);
            }
            for (GoodsVO goodsVO : unSettList) {
                goodsVO.setChecked(false);
                updateGoosList.add(goodsVO);
            }
            updateCartGoods(updateGoosList, orderType, cartIds);
        }
    }

    /**
     * 直接进入所选商品的结算
     */
    private void doSettlement(int orderType, List<GoodsVO> settlList) {
        if (settlList != null && !settlList.isEmpty()) {
            ArrayList<String> cartIds = new ArrayList<>();
            for (GoodsVO goodsVO : settlList) {
                cartIds.add(goodsVO.getCart_id());
            }
            if (showBack) {
                start(CheckoutFragment.newInstance("cart", orderType, cartIds));
            } else {
                ((SupportFragment) getParentFragment()).start(CheckoutFragment.newInstance("cart", orderType, cartIds));
            }
        }
    }

    /**
     * 显示购物车商品
     */
    private void bindCartInfo(ShopcartBean bean) {
        if (bean == null) {
            return;
        }
        List<ShopcartBean.ACartBean> cartBeanList = bean.getaCart();
        int selectedPacks = 0;
        int goodsCount = 0;
        // sumCount counts the lines that can be ticked: available goods, plus sold-out and removed
        // goods while in edit mode.
        int sumCount = 0;
        int selectedCount = 0;
        boolean isCartEdit = false;
        boolean isSelectedAll = false;
        ShopcartBean.TotalCartBean totalCartBean = bean.getTotalCart();
        if (cartBeanList != null && cartBeanList.size() != 0) {
            for (ShopcartBean.ACartBean cartBean : cartBeanList) {
                List<GoodsVO> aCart = cartBean.getObject();
                // Fetched beans are new objects, so the current edit mode is applied again or the
                // rows would lose it.
                cartBean.setEditEnable(mEditCB.isChecked());
                for (GoodsVO goodsVO : aCart) {
                    // 设置商品所属店铺
                    goodsVO.setShop(cartBean);
                    if (goodsVO.isChecked()) {
                        // selectedPacks counts ticked lines while selectedCount sums their
                        // quantities, so two ticked lines of 2 and 3 give 2 and 5.
                        selectedPacks++;
                        selectedCount += goodsVO.getQuantity();
                        isCartEdit = true;
                    }
                    if (!(goodsVO.isSoldOut() || goodsVO.isRemoved())
                            || mEditCB.isChecked()) {
                        sumCount++;
                    }
                    goodsCount += goodsVO.getQuantity();
                }
            }
            // Example: a shop with two ticked lines and one unticked sold-out line gives 2 == 2
            // outside edit mode, so select-all is ticked, but 3 != 2 in edit mode. An empty cart
            // leaves it unticked.
            isSelectedAll = sumCount == selectedPacks;
        }
        mChoiceAllClassesCB.setChecked(isSelectedAll);
        // Delete and settlement are enabled only while at least one goods is ticked.
        mEditDeleteTV.setEnabled(isCartEdit);
        mSettlementTV.setEnabled(isCartEdit);
        // A response without totalCart is shown as an empty cart: edit mode is left, the bar is
        // hidden and the amounts read zero.
        if (totalCartBean != null) {
            mSettlementNavLy.setVisibility(View.VISIBLE);
            mAmountMoneyTV.setText(PriceUtils.formatPrice(totalCartBean.getTotalAfterDiscount()));
            mDiscountsTV.setText(String.format("已优惠：%s", PriceUtils.formatPrice(totalCartBean.getTotalDiscount())));
            // The discount line appears only when the discount is above zero.
            mDiscountsTV.setVisibility(totalCartBean.getTotalDiscount() > 0 ? View.VISIBLE : View.GONE);
            // The button shows the ticked quantity, e.g. 结算（5） for lines of 2 and 3.
            mSettlementTV.setText(String.format("结算（%d）", selectedCount));
        } else {
            // If edit mode was on, this setChecked also runs the cb_edit branch of
            // onCheckedChanged.
            mEditCB.setChecked(false);
            mSettlementNavLy.setVisibility(View.GONE);
            mAmountMoneyTV.setText(PriceUtils.formatPrice(0.0));
            mDiscountsTV.setText(String.format("已优惠：%s", PriceUtils.formatPrice(0.0)));
            mDiscountsTV.setVisibility(View.GONE);
            mSettlementTV.setText(String.format("结算（%d）", selectedCount));
        }
        mShopItemAdapter.setNewData(cartBeanList);
        // The badge counts the quantity of every goods in the cart, ticked or not, including
        // sold-out and removed goods.
        EventBus.getDefault().post(new TabBarEvent()
                .setEventType(TabBarEvent.EVENT_TYPE_BADGE)
                .setBadgeNumber(goodsCount));
        AccountHelper.getInstance().getShopcart().setCount(goodsCount);
        // The adapter shows this empty view when the new data list is empty.
        bindEmptyView();
    }

    /**
     * 初始化购物车空状态视图
     */
    private void bindEmptyView() {
        if (mShopItemAdapter.getEmptyView() == null) {
            YJGEmptyView emptyView = new YJGEmptyView(getContext(), YJGEmptyView.TYPE_SHOP_CART);
            emptyView.setEmptyActionText("去逛逛");
            emptyView.setEmptyActionListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Fragment parentFragment = getParentFragment();
                    if (showBack) {
                        popTo(MainFragment.class, false);
                    } else {
                        if (parentFragment instanceof SpecificFragment
                                || parentFragment instanceof MallMainFragment
                                || parentFragment instanceof GlobalShoppingFragment) {
                            ((SupportFragment) parentFragment).popTo(MainFragment.class, false);
                        }
                    }
                    // 发送事件：链接到首页标签
                    EventBus.getDefault().post(new TabBarEvent()
                            .setPageType(TabBarEvent.PAGE_HOME)
                            .setEventType(TabBarEvent.EVENT_TYPE_CHANGED)
                            .setIndex(MainFragment.TAB_INDEX_HOME));
                }
            });
            mShopItemAdapter.setEmptyView(emptyView);
        }
    }

    /**
     * 选择所有店铺
     */
    private void choiceAllClasses(boolean isChoiceAll) {
        final List<ShopcartBean.ACartBean> cartBeanList = mShopItemAdapter.getData();
        if (cartBeanList == null || cartBeanList.size() == 0) {
            return;
        }
        for (ShopcartBean.ACartBean cartBean : cartBeanList) {
            cartBean.setAllChoice(isChoiceAll);
        }
        mShopItemAdapter.notifyDataSetChanged();
        if (!mEditCB.isChecked()) {
            mShopItemAdapter.updateCartAllGoods(cartBeanList);
        }
    }

    /**
     * 删除选择商品
     */
    private void removeChoiceGoods() {
        final PromptPopup promptPopup = new PromptPopup(getContext());
        promptPopup.setContent("确定删除商品？");
        promptPopup.withConfirmClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<ShopcartBean.ACartBean> cartBeanList = mShopItemAdapter.getData();
                if (cartBeanList == null || cartBeanList.size() == 0) {
                    return;
                }
                StringBuilder cartIds = new StringBuilder();
                for (ShopcartBean.ACartBean cartBean : cartBeanList) {
                    List<GoodsVO> aCart = cartBean.getObject();
                    for (GoodsVO goodsVO : aCart) {
                        if (goodsVO.isChecked()) {
                            // A comma goes before each id and the first one is stripped below, so
                            // ids 11 and 12 give ",11,12" and then "11,12".
                            cartIds.append(",");
                            cartIds.append(goodsVO.getCart_id());
                        }
                    }
                }
                // Returns without a request when nothing is ticked.
                if (cartIds.length() == 0) {
                    return;
                }
                cartIds = new StringBuilder(cartIds.substring(1));
                showLoading();
                RetrofitClient.getInstance().getApiService().removeCartGoods(cartIds.toString())
                        .map(new ResultTransformFunction<>())
                        .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe(o -> {
                            // getShopcarInfo hides the loading overlay shown above once the reload
                            // finishes; the error path must hide it itself.
                            getShopcarInfo(cartType, true);
                        }, throwable -> {
                            hideLoading();
                            Run.alert(getContext(), throwable.getMessage());
                        });
            }
        }, true);
        promptPopup.showPopupWindow();
    }

    /**
     * Opens the URL through BaseLoginIfNeed, passing this fragment or the parent as host,
     * following showBack.
     */
    private void startWebPagstartWebe(String url) {
        if (showBack) {
            BaseLoginIfNeed.getInstance().startWebPageIfLogin(url, false, YJGShopcartFragment.this);
        } else {
            BaseLoginIfNeed.getInstance().startWebPageIfLogin(url, false, (SupportFragment) getParentFragment());
        }
    }

    /**
     * Draws one row per shop, with a nested list of that shop's goods and a shop-level tick box.
     */
    class CartShopItemAdapter extends BaseQuickAdapter<ShopcartBean.ACartBean, BaseViewHolderExt> {

        public CartShopItemAdapter(List<ShopcartBean.ACartBean> data) {
            super(R.layout.fragment_shopcart_classes, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, ShopcartBean.ACartBean item) {
            int pos = helper.getAdapterPosition();
            // The stored adapter position is what deleteGoodsItem uses to animate removal of this
            // shop row.
            item.setPosition(pos);
            List<GoodsVO> dataList = item.getObject();
            // A new nested adapter is built on each bind over the bean's own goods list, so tick
            // changes on goods are seen by bindCartInfo and settlement.
            final GoodsItemAdapter classesItemAdapter = new GoodsItemAdapter(dataList);
            classesItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                switch (view.getId()) {
                    case R.id.ly_item:
                        String itemId = classesItemAdapter.getItem(position).getItem_id();
                        if (showBack) {
                            start(GoodsDetailWrapFragment.newInstance(itemId));
                        } else {
                            ((SupportFragment) getParentFragment()).start(GoodsDetailWrapFragment.newInstance(itemId));
                        }
                        break;
                    default:
                        break;
                }
            });
            RecyclerView classesRV = helper.getView(R.id.rv_classes_list);
            classesRV.setLayoutManager(new LinearLayoutManager(getContext()));
            classesRV.setAdapter(classesItemAdapter);
            // The old listener is removed before setChecked so a recycled row does not report the
            // new item's state as a tap. The isPressed guard below ignores any other programmatic
            // change.
            helper.setTextDrawable(R.id.tv_shop_name, item.getShopLabelImageRes(), 3)
                    .setOnCheckedChangeListener(R.id.cb_all_choice, null)
                    .setChecked(R.id.cb_all_choice, item.isAllChoice())
                    .setText(R.id.tv_shop_name, item.getShopname())
                    .setVisible(R.id.iv_more, item.getIs_shopping() == 1)
                    .setOnCheckedChangeListener(R.id.cb_all_choice, (buttonView, isChecked) -> {
                        if (!buttonView.isPressed()) {
                            return;
                        }
                        item.setAllChoice(isChecked);
                        classesItemAdapter.notifyDataSetChanged();
                        // Outside edit mode only this shop's goods are sent to the server; in edit
                        // mode the bottom bar is just recomputed from local state.
                        if (!item.isEditEnable()) {
                            updateCartAllGoods(Arrays.asList(item));
                        } else {
                            bindCartInfo(mShopcartBean);
                        }
                    })
                    .addOnClickListener(R.id.tv_shop_name, R.id.iv_more);
        }

        /**
         * Sends one update for every available goods in the given shops and skips shops with no
         * goods. Success reloads the cart; failure redraws the rows from the current local beans.
         */
        public void updateCartAllGoods(List<ShopcartBean.ACartBean> data) {
            if (data == null || data.size() == 0) {
                return;
            }
            List<ShopcartGoodsBean> shopcartGoodsBeanList = new ArrayList<>();
            for (ShopcartBean.ACartBean cartBean : data) {
                List<GoodsVO> aCart = cartBean.getObject();
                if (aCart == null || aCart.size() == 0) {
                    continue;
                }
                for (GoodsVO goodsVO : aCart) {
                    if (!goodsVO.isRemoved() && !goodsVO.isSoldOut()) {
                        shopcartGoodsBeanList.add(new ShopcartGoodsBean(goodsVO.getCart_id(),
                                goodsVO.isChecked(), goodsVO.getQuantity()));
                    }
                }
            }
            String params = JsonHelper.parseObj2Json(shopcartGoodsBeanList);
            Timber.d("Params: %s", params);
            RetrofitClient.getInstance().getApiService().updateCartGoods("cart", params)
                    .map(new ResultTransformFunction<>())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(o -> {
                        getShopcarInfo(cartType, true);
                    }, throwable -> {
                        notifyDataSetChanged();
                    });
        }
    }

    /**
     * Draws one goods row with price, promotion labels, tick box, quantity widget and delete
     * button.
     */
    class GoodsItemAdapter extends BaseQuickAdapter<GoodsVO, BaseViewHolderExt> {

        public GoodsItemAdapter(List<GoodsVO> data) {
            super(R.layout.fragment_shopcart_classes_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, final GoodsVO item) {
            // Each promotion label is shown or hidden according to whether its text is empty.
            String pricesSpecial = item.getBatchPriceLabel();
            String promotionOffer = item.getPromotionOffer();
            String promotionIntegral = item.getPromotionIntegral();
            helper.loadImage(R.id.iv_goods_picture, getContext(), item.getImage_default_id())
                    .setTextFormatPrice(R.id.tv_price, item.getPrice().getPrice())
                    .setTextFormatPriceStrickout(R.id.tv_price2, item.getPrice().getMkt_price())
                    .setVisible(R.id.tv_price2, item.isActiveGoods())
                    .setText(R.id.tv_goods_title, item.getTitle())
                    .setText(R.id.tv_standards, item.getSpec_info())
                    .setGone(R.id.tv_promotions_special, !TextUtils.isEmpty(pricesSpecial))
                    .setText(R.id.tv_promotions_special, pricesSpecial)
                    .setText(R.id.tv_promotions_offer, promotionOffer)
                    .setGone(R.id.tv_promotions_offer, !TextUtils.isEmpty(promotionOffer))
                    .setText(R.id.tv_promotions_integral, promotionIntegral)
                    .setGone(R.id.tv_promotions_integral, !TextUtils.isEmpty(promotionIntegral))
                    .setChecked(R.id.cb_item_choice, item.isChecked())
                    .setEnabled(R.id.cb_item_choice, !(item.isRemoved() || item.isSoldOut()) || mEditCB.isChecked())
                    .setText(R.id.tv_limit, String.format("限购%d件", item.getLimitCount()))
                    .setVisible(R.id.tv_limit, item.getLimitCount() > 0 && item.getLimitCount() <= 99 && !item.isRemoved())
                    .setImageResource(R.id.iv_goods_state, item.getGoodsStateCover())
                    .setGone(R.id.iv_goods_state, item.isSoldOut() || item.isRemoved())
                    .setVisible(R.id.ly_active_sum, !item.isRemoved())
                    .setGone(R.id.iv_shade, item.isRemoved())
                    .addOnClickListener(R.id.ly_item);
            CheckBox itemCB = helper.getView(R.id.cb_item_choice);
            BuyWidget buyWidget = helper.getView(R.id.ly_buy_widget);
            // The value listener is removed while the starting values are set, so those values
            // reach no listener.
            buyWidget.setOnChangeValueListener(null);
            // 设置活动库存，如果有活动的话
            buyWidget.setInventory(item.getLimitCount() > 0 ? item.getLimitCount() : item.getStore());
            buyWidget.setBuyMax(item.getStore());
            buyWidget.setCurrentNumber(item.getQuantity());
            // Changing the quantity also sends the goods as ticked.
            buyWidget.setOnChangeValueListener((number, isIncrease) -> updateCartGoods(item, true, buyWidget.getNumber()));
            buyWidget.setOnWarnListener(new BuyWidget.OnSimpleWareListener() {
                @Override
                public void onWarningForInventory(int inventory) {
                    super.onWarningForInventory(inventory);
                    Run.alert(getContext(), "您当前所购买的商品，已超出活动档期内可购买数量");
                }

                @Override
                public void onWarningForBuyMax(int buyMax) {
                    super.onWarningForBuyMax(buyMax);
                    Run.alert(getContext(), "已超过最大库存数量");
                }

                @Override
                public void onWarningForBuyMin(int buyMin) {
                    super.onWarningForBuyMin(buyMin);
                    // Going below the minimum quantity asks whether to delete the goods.
                    removeClassesItemIfNeed(helper.getAdapterPosition(), item);

                }
            });
            // The delete button removes the goods at once, without the confirmation popup.
            helper.setOnClickListener(R.id.tv_delete, v -> {
                deleteGoodsItem(helper.getAdapterPosition(), item);
            });
            helper.setOnCheckedChangeListener(R.id.cb_item_choice, (buttonView, isChecked) -> {
                if (!buttonView.isPressed()) {
                    return;
                }
                // Outside edit mode the local tick changes only after the server accepts it; in
                // edit mode it changes locally and the bar is rebound.
                if (!mEditCB.isChecked()) {
                    updateCartGoods(item, isChecked, buyWidget.getNumber());
                } else {
                    item.setChecked(isChecked);
                    bindCartInfo(mShopcartBean);
                }
            });
        }

        /**
         * Shows a confirmation popup and deletes the goods only if the user confirms.
         */
        public void removeClassesItemIfNeed(int pos, GoodsVO goodsVO) {
            final PromptPopup promptPopup = new PromptPopup(getContext());
            promptPopup.setContent("确定删除商品？");
            promptPopup.withConfirmClick(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    deleteGoodsItem(pos, goodsVO);
                }
            }, true);
            promptPopup.showPopupWindow();
        }

        /**
         * On success it removes the goods from this shop's list, or removes the whole shop row
         * when it was the last one. It then reloads the cart, which replaces both lists; on
         * failure it shows the error.
         */
        public void deleteGoodsItem(int pos, GoodsVO goodsVO) {
            RetrofitClient.getInstance().getApiService().removeCartGoods(goodsVO.getCart_id())
                    .map(new ResultTransformFunction<>())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(o -> {
                        // getData() is this shop's goods list, shared with the bean, so removing
                        // from it also changes mShopcartBean.
                        if (getData().size() != 1) {
                            getData().remove(goodsVO);
                            notifyItemRemoved(pos);
                        } else {
                            ShopcartBean.ACartBean acartBean = goodsVO.getShop();
                            mShopItemAdapter.getData().remove(acartBean);
                            mShopItemAdapter.notifyItemRemoved(acartBean.getPosition());
                        }
                        getShopcarInfo(cartType, true);
                    }, throwable -> Run.alert(getContext(), throwable.getMessage()));
        }

        // 修改购物车方法
        private void updateCartGoods(GoodsVO goodsVO, boolean isChecked, int quantity) {
            String cartId = goodsVO.getCart_id();
            List<ShopcartGoodsBean> shopcartGoodsBeanList = new ArrayList<>();
            shopcartGoodsBeanList.add(new ShopcartGoodsBean(cartId, isChecked, quantity));
            String params = JsonHelper.parseObj2Json(shopcartGoodsBeanList);
            Timber.d("Params: %s", params);
            RetrofitClient.getInstance().getApiService().updateCartGoods("cart", params)
                    .map(new ResultTransformFunction<>())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(o -> {
                        goodsVO.setQuantity(quantity);
                        goodsVO.setChecked(isChecked);
                        mShopItemAdapter.notifyDataSetChanged();
                        getShopcarInfo(cartType, true);
                    }, throwable -> {
                        Run.alert(getContext(), throwable.getMessage());
                        // Redrawing from the unchanged bean puts the tick box and quantity back to
                        // their last accepted values.
                        notifyDataSetChanged();
                    });
        }
    }
}
