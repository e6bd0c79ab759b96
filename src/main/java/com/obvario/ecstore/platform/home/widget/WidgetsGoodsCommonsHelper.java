/*
 * Shared click handling for goods cards shown inside a BaseFragment. It decides whether a tap adds
 * to the cart, opens goods detail, opens service checkout, opens a store page, or hands the
 * product to a hosting page. The choice depends on the item's operate type, product type and
 * in-store flag, and on whether the current or previous fragment is a HomeShopDetailsFragment or
 * ArrivalShopCmsFragment. addCart sends its request on an IO thread, handles the reply on the main
 * thread and signals cart changes through EventBus.
 */
package com.obvario.ecstore.platform.home.widget;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.arrivalshop.fragment.ArrivalShopCmsFragment;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.event.CartNumberEvent;
import com.obvario.ecstore.globalshop.GlobalShopFragment;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.HomeShopDetailsFragment;
import com.obvario.ecstore.o2ohome.shopdetails.fragment.NewHomeShopAllCateFragment;
import com.obvario.ecstore.order.service.fragment.ServiceCheckoutFragment;
import com.obvario.ecstore.platform.goods.bean.GoodModuleDataBean;
import com.obvario.ecstore.platform.goods.event.RefreshCartInfo;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class WidgetsGoodsCommonsHelper {

    /**
     * Host fragment used for navigation, loading and toasts; its place in the back stack also
     * steers routing.
     */
    private BaseFragment mFragment;

    public WidgetsGoodsCommonsHelper(BaseFragment baseFragment) {
        mFragment = baseFragment;
    }

    /**
     * Marks the category whose id is categoryId checked and the others unchecked, or the first one
     * when none matches.
     */
    public static void checkCategory(List<GoodModuleDataBean.NavCategoryList> categories, String categoryId) {
        // Example: with ids a, b, c and categoryId b, only b is checked. With null or an unknown
        // id, all three are cleared and then a is checked. When nothing matches, the list must be
        // non-empty, because get(0) is called.
        boolean found = false;
        for (GoodModuleDataBean.NavCategoryList category : categories) {
            category.setCheck(categoryId != null && categoryId.equals(category.getCategoryId()));
            found = found || category.getCheck();
        }
        if (!found) {
            categories.get(0).setCheck(true);
        }
    }

    public void clickAddButtonIfLogin(final GoodModuleDataBean.ListObj listObjEntity, boolean isMember) {
        // The add action is passed to doLoginIfNeed as a callback rather than run directly.
        AccountHelper.getInstance().doLoginIfNeed(mFragment, mFragment -> {
            clickAddButton(listObjEntity, isMember);
        });
    }

    /**
     * 点击加号
     */
    public void clickAddButton(final GoodModuleDataBean.ListObj listObjEntity, boolean isMember) {
        // The store-closed alert blocks the add when isMember is true or the item's store is not
        // open.
        if (isMember || !listObjEntity.getIsOpen()) {
            ToastUtil.alertCenter(mFragment.getContext(), "本店休息中，欢迎营业时间再来选购!");
            return;
        }
        // Operate types 1 and 2 add an ordinary product straight to the cart and send any other
        // product type to goods detail. Operate types outside 0 to 3 do nothing.
        if (listObjEntity.getProductOperateType().getOperateType() == 1 || listObjEntity.getProductOperateType().getOperateType() == 2) {
            if (listObjEntity.getTypeOfProduct() == 0) { // 普通
                addCart(String.valueOf(listObjEntity.getMpId()));
            } else { // 非普通
                mFragment.start(GoodsDetailFragment.newInstance(String.valueOf(listObjEntity.getMpId())));
            }
        } else if (listObjEntity.getProductOperateType().getOperateType() == 3) {
            // Service items skip the cart: checkout opens with an empty id list and a one-item
            // JSON with the id written unquoted. For example, mpId 123 gives
            // [{"mpId":123,"num":1,"isMain":0}].
            ArrayList<String> ids = new ArrayList<>();
            String mpJson = "[{\"mpId\":" + listObjEntity.getMpId() + ",\"num\":1,\"isMain\":0}]";
            mFragment.start(ServiceCheckoutFragment.newInstance(ids, mpJson));// 轻服务
        } else if (listObjEntity.getProductOperateType().getOperateType() == 0) {// 默认
            if (listObjEntity.getTypeOfProduct() == 0) { // 普通
                // The add happens first. Navigation then stops if the current or previous page is
                // a HomeShopDetailsFragment or ArrivalShopCmsFragment.
                addCart(String.valueOf(listObjEntity.getMpId()));
                ISupportFragment preFragment = mFragment.getPreFragment();
                if (mFragment instanceof HomeShopDetailsFragment){
                    return;
                }
                if (preFragment instanceof HomeShopDetailsFragment){
                    return;
                }

                if (mFragment instanceof ArrivalShopCmsFragment){
                    return;
                }
                if (preFragment instanceof ArrivalShopCmsFragment){
                    return;
                }


                // In-store flag 0 opens HomeShopDetailsFragment and 1 opens
                // NewHomeShopAllCateFragment. Any other value adds without navigating.
                if (listObjEntity.getInStoreFlag() == 0) {
                    mFragment.start(HomeShopDetailsFragment.getInstance(String.valueOf(listObjEntity.getStoreId()),
                            String.valueOf(listObjEntity.getMpId())));
                } else if (listObjEntity.getInStoreFlag() == 1) {
                    mFragment.start(NewHomeShopAllCateFragment.getInstance(String.valueOf(listObjEntity.getStoreId()),
                            String.valueOf(listObjEntity.getMpId()), listObjEntity.getMerchantId()));
                }
            } else { // 非普通
                // Non-ordinary products are not added here. The first matching host gets a
                // ProductList built from the item, checked in order: previous shop details,
                // previous CMS, current CMS, current shop details. If two match, the earlier check
                // wins.
                ISupportFragment preFragment = mFragment.getPreFragment();
                if (preFragment instanceof HomeShopDetailsFragment) {
                    GoodsSearchBean.ProductList productList = new GoodsSearchBean.ProductList();
                    // Long.parseLong needs mpId to be a decimal number string; anything else
                    // throws NumberFormatException out of the click.
                    productList.setMpId(Long.parseLong(listObjEntity.getMpId()));
                    productList.setTypeOfProduct(listObjEntity.getTypeOfProduct());
                    productList.setName(listObjEntity.getMpName());
                    ((HomeShopDetailsFragment) preFragment).setGuiProductList(productList);
                } else if (preFragment instanceof ArrivalShopCmsFragment) { //cms
                    GoodsSearchBean.ProductList productList = new GoodsSearchBean.ProductList();
                    productList.setMpId(Long.parseLong(listObjEntity.getMpId()));
                    productList.setTypeOfProduct(listObjEntity.getTypeOfProduct());
                    productList.setName(listObjEntity.getMpName());
                    ((ArrivalShopCmsFragment) preFragment).setGuiProductList(productList);
                } else if (mFragment instanceof ArrivalShopCmsFragment) { //cms
                    GoodsSearchBean.ProductList productList = new GoodsSearchBean.ProductList();
                    productList.setMpId(Long.parseLong(listObjEntity.getMpId()));
                    productList.setTypeOfProduct(listObjEntity.getTypeOfProduct());
                    productList.setName(listObjEntity.getMpName());
                    ((ArrivalShopCmsFragment) mFragment).setGuiProductList(productList);
                } else if (mFragment instanceof HomeShopDetailsFragment) { // 本店
                    GoodsSearchBean.ProductList productList = new GoodsSearchBean.ProductList();
                    productList.setMpId(Long.parseLong(listObjEntity.getMpId()));
                    productList.setTypeOfProduct(listObjEntity.getTypeOfProduct());
                    productList.setName(listObjEntity.getMpName());
                    ((HomeShopDetailsFragment) mFragment).setGuiProductList(productList);
                } else {
                    GoodsSearchBean.ProductList productList = new GoodsSearchBean.ProductList();
                    productList.setMpId(Long.parseLong(listObjEntity.getMpId()));
                    productList.setTypeOfProduct(listObjEntity.getTypeOfProduct());
                    productList.setName(listObjEntity.getMpName());
                    // With no host page to hand it to, the ProductList goes to the newly opened
                    // store page, chosen by the same in-store flag rule used for ordinary
                    // products.
                    if (listObjEntity.getInStoreFlag() == 0) {
                        mFragment.start(HomeShopDetailsFragment.getInstance(String.valueOf(listObjEntity.getStoreId()),
                                String.valueOf(listObjEntity.getMpId()), productList));
                    } else if (listObjEntity.getInStoreFlag() == 1) {
                        mFragment.start(NewHomeShopAllCateFragment.getInstance(String.valueOf(listObjEntity.getStoreId()),
                                String.valueOf(listObjEntity.getMpId()), listObjEntity.getMerchantId(), productList));
                    }
                }
            }
        }
    }

    public void addCart(String mpId) {
        // Loading is shown before the request and hidden in both the success and the error
        // callbacks.
        mFragment.showLoading();
        final Map<String, Object> params = new HashMap<>();
        // Fixed request fields plus the shared area code. Every value is a string, and the
        // quantity here is always one.
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("num", "1");
        params.put("lang", "zh_CN");
        params.put("platformId", "3");
        params.put("describeType", "0");
        params.put("mpId", mpId);
        // The request is bound until the fragment's view is destroyed, so no callback runs after
        // that. Work runs on the IO scheduler and results arrive on the main thread.
        RetrofitClient.getInstance().getNewApiService().addCart(params)
                .compose(mFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    mFragment.hideLoading();
                    // Code 0 counts as success; any other code shows the server's message.
                    if (result.getCode() == 0) {
                        mFragment.showToast("加入购物车成功");
                        // CartNumberEvent is posted on every success, before the page-specific
                        // refresh.
                        EventBus.getDefault().post(new CartNumberEvent());
                        // A current HomeShopDetailsFragment is refreshed directly. Every other
                        // branch below posts the same RefreshCartInfo event.
                        if (mFragment instanceof HomeShopDetailsFragment) {
                            ((HomeShopDetailsFragment) mFragment).refreshCarInfo();
                        } else {
                            ISupportFragment preFragment = mFragment.getPreFragment();
                            if (preFragment instanceof HomeShopDetailsFragment) {
                                EventBus.getDefault().post(new RefreshCartInfo());
                            } else if (mFragment instanceof ArrivalShopCmsFragment) { //cms
                                EventBus.getDefault().post(new RefreshCartInfo());
                            } else if (preFragment instanceof ArrivalShopCmsFragment) { //cms
                                EventBus.getDefault().post(new RefreshCartInfo());
                            } else if (mFragment instanceof GlobalShopFragment) {
                                EventBus.getDefault().post(new RefreshCartInfo());
                            } else {
                                EventBus.getDefault().post(new RefreshCartInfo());
                            }
                        }

                    } else {
                        mFragment.showToast(result.getMessage());
                    }
                }, throwable -> {
                    // Failures only hide loading and log; the user sees no toast.
                    mFragment.hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }


    /**
     * Routes a card tap. For operate type 0, a current or previous HomeShopDetailsFragment or
     * ArrivalShopCmsFragment opens goods detail. Otherwise the store page is chosen by in-store
     * flag 0 or 1, and other flags do nothing. Every other operate type opens goods detail.
     */
    public void clickItem(GoodModuleDataBean.ListObj item) {
        if (item.getProductOperateType().getOperateType() == 0) {
            ISupportFragment preFragment = mFragment.getPreFragment();
            if (mFragment instanceof HomeShopDetailsFragment
                    || preFragment instanceof HomeShopDetailsFragment
                    || mFragment instanceof ArrivalShopCmsFragment
                    || preFragment instanceof ArrivalShopCmsFragment) {
                mFragment.start(GoodsDetailFragment.newInstance(String.valueOf(item.getMpId())));
            } else {
                if (item.getInStoreFlag() == 0) {
                    mFragment.start(HomeShopDetailsFragment.getInstance(String.valueOf(item.getStoreId()), String.valueOf(item.getMpId())));
                } else if (item.getInStoreFlag() == 1) {
                    mFragment.start(NewHomeShopAllCateFragment.getInstance(String.valueOf(item.getStoreId()), String.valueOf(item.getMpId()), item.getMerchantId()));
                }
            }
        } else {
            mFragment.start(GoodsDetailFragment.newInstance(String.valueOf(item.getMpId())));
        }
    }
}
