/*
 * Fills search-result product rows for a RecyclerView and runs the cart actions those rows offer.
 * convert binds each row and wires its buttons: plain products go straight to addCart, stepper
 * changes go to updateGoodNum, and products with specs start a chain getGuiGeMapId →
 * getPriceListMore (batched, recursive) → showGuiGePop → getCartNum that fills collections held on
 * the adapter before a BottomGuiGePop opens. Those collections (guiGeBeans, guiGeMap, mpIdMap,
 * priceForMpId, mpIdList, cartList), plus productList and storeId, are instance state shared by
 * all rows, and each spec request clears and refills them. Results go back to the host through
 * ClickCallBackListener.
 */
package com.obvario.ecstore.group.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.HttpObserver;
import com.obvario.ecstore.base.network.HttpSchedulers;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.Result2;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.constant.SysGlobal;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.o2ohome.goods.bean.DetailPriceNewBean;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.platform.cart.model.CartListBean;
import com.obvario.ecstore.platform.goods.bean.AttrBean;
import com.obvario.ecstore.platform.goods.bean.AttrData;
import com.obvario.ecstore.platform.goods.bean.GuiGeBean;
import com.obvario.ecstore.platform.goods.bean.GuiGePriceBean;
import com.obvario.ecstore.platform.goods.view.BottomGuiGePop;
import com.obvario.ecstore.platform.search.adapter.CouponViewAdapter;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.TagHelper;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.TagTextView;
import com.obvario.ecstore.widget.business.BuyWidget;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

/**
 * Row data is the list handed to BaseQuickAdapter; everything declared here adds cart and
 * spec-popup state around it.
 */
public class GoodSearchAdapter extends BaseQuickAdapter<GoodsSearchBean.ProductList, BaseViewHolderExt> {

    private Context mContext;
    private BaseFragment mFragment;
    private ClickCallBackListener callBackListener;
    /**
     * Read once in the constructor, so a cache change made later is not seen by this adapter; a
     * non-empty value turns on the earnings label in convert.
     */
    private String tuanZhangId;
    /**
     * Holds the product whose specs are being loaded, so the last price batch in getPriceListMore
     * knows which product to open the popup for; each getGuiGeMapId call overwrites it.
     */
    GoodsSearchBean.ProductList productList;//临时变量

    public GoodSearchAdapter(Context context, List<GoodsSearchBean.ProductList> list, BaseFragment fragment) {
        super(R.layout.period_all_goods_item, list);
        this.mContext = context;
        this.mFragment = fragment;
        // The cached object must be a String or null, otherwise this cast throws
        // ClassCastException.
        tuanZhangId = (String) CacheUtil.getObject(App.getInstance(), "tuanzhang_id");

    }

    @Override
    protected void convert(BaseViewHolderExt helper, GoodsSearchBean.ProductList bean) {
        String tumbnail = bean.getPicUrl();
        helper.loadImage(R.id.iv_cover, helper.itemView.getContext(), tumbnail);

        TagTextView tv_title = helper.getView(R.id.tv_title);

        String msg = "";
        String bgColor = "";
        // The title tag comes from newTypeOfOperation only when its icon text is non-empty;
        // otherwise an empty message and empty colour are passed.
        if (bean.getNewTypeOfOperation() != null && !TextUtils.isEmpty(bean.getNewTypeOfOperation().getIconText())) {
            msg = bean.getNewTypeOfOperation().getIconText();
            bgColor = bean.getNewTypeOfOperation().getBgColor();
        }
        tv_title.setContentAndTag(bean.getName(), msg, TagHelper.getDrawable(bgColor));
        // typeOfProduct above zero marks a product with specs; the button label and the click path
        // in the listener below both follow this test.
        if (bean.getTypeOfProduct() > 0) {
            helper.setText(R.id.btn_add_cart, "选规格");
        } else {
            helper.setText(R.id.btn_add_cart, "加入购物车");
        }
        // Only a stock of exactly zero shows the sell-out overlay and disables the button; any
        // other value, negative included, counts as in stock.
        if (bean.getStockNum() == 0) {
            helper.setGone(R.id.ll_shop_sell_out, true);
            helper.setEnabled(R.id.btn_add_cart, false);
            helper.setBackgroundRes(R.id.btn_add_cart, R.drawable.bg_bababa_r20);
        } else {
            helper.setGone(R.id.ll_shop_sell_out, false);
            helper.setEnabled(R.id.btn_add_cart, true);
            helper.setBackgroundRes(R.id.btn_add_cart, R.drawable.bg_ff4050_r20);
        }
        RecyclerView rv_cv = helper.getView(R.id.rv_cv);
        boolean isLianShengTuan = false;
        CouponViewAdapter adapter;
        // Chips show every promotion icon except 联盛团 and 秒杀, while a 联盛团 icon is remembered for
        // the market-price rule at the end. Example: icons [满减, 联盛团] give one chip, 满减, and
        // isLianShengTuan true; an icon list that only holds excluded icons hides the strip.
        if (bean.getPromotionIcon() != null && !bean.getPromotionIcon().isEmpty()) {
            List<PromotionIcon> list = new ArrayList<>();
            for (PromotionIcon promotionIcon : bean.getPromotionIcon()) {
                if (!"联盛团".equals(promotionIcon.getIconText()) && !"秒杀".equals(promotionIcon.getIconText())) {
                    list.add(promotionIcon);
                }
                if ("联盛团".equals(promotionIcon.getIconText())) {
                    isLianShengTuan = true;
                }

            }
            if (list.size() > 0) {
                rv_cv.setVisibility(View.VISIBLE);
                // A new chip adapter and layout manager are created on every bind of the row.
                adapter = new CouponViewAdapter(list);
                rv_cv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
                rv_cv.setAdapter(adapter);
            } else {
                rv_cv.setVisibility(View.GONE);
            }
        } else {
            rv_cv.setVisibility(View.GONE);
        }


        helper.getView(R.id.ll_item).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != callBackListener) {
                    callBackListener.onItemClick(bean);
                }
            }
        });


        //根据模块操作类型展示不同的购物按钮
        TextView btnAddCart = helper.getView(R.id.btn_add_cart);
        btnAddCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The action is handed to AccountHelper.doLoginIfNeed with the host fragment, so
                // the cart request is tied to its login check.
                AccountHelper.getInstance().doLoginIfNeed(mFragment, new AccountHelper.OnAccountLoginHandler() {
                    @Override
                    public void onAction(SupportFragment fragment) {
                        // operateType "3" never adds to the cart from here; it reports an item
                        // click so the host can open the product.
                        if ("3".equals(bean.getOperateType())) {
                            if (null != callBackListener) {
                                callBackListener.onItemClick(bean);
                            }
                        } else {
                            if (bean.getTypeOfProduct() > 0) {
                                //请求规格
                                getGuiGeMapId(bean);
                            } else {
                                addCart(bean, 1);
                            }
                        }
                    }
                });
            }
        });
        // With num above zero, a product with specs shows its count as a badge next to the button,
        // and a plain product swaps the button for the stepper; with num zero the stepper is
        // hidden and the button is INVISIBLE for type 3, so it keeps its space.
        BuyWidget buyWidget = helper.getView(R.id.ly_buy_widget);
        helper.setGone(R.id.tv_num, false);
        if (bean.getNum() > 0) {
            if (bean.getTypeOfProduct() > 0) {
                buyWidget.setVisibility(View.GONE);
                btnAddCart.setVisibility(View.VISIBLE);
                helper.setGone(R.id.tv_num, true);
                helper.setText(R.id.tv_num, "" + bean.getNum());
            } else {
                buyWidget.setVisibility(View.VISIBLE);
                btnAddCart.setVisibility(View.GONE);
            }
        } else {
            buyWidget.setVisibility(View.GONE);
            //操作类型为3时隐藏添加购物车按钮
            btnAddCart.setVisibility("3".equals(bean.getOperateType()) ? View.INVISIBLE : View.VISIBLE);
        }

        // Clearing the listener first means setting this row's min, max and count below cannot
        // reach a listener left by a previous row.
        buyWidget.setOnChangeValueListener(null);
        buyWidget.setBuyMin(0);
        // The cap is the per-user limit when positive, else the stock. Example: limit 3 and stock
        // 10 give max 3; limit 0 and stock 10 give max 10.
        if (bean.getLimitNum() > 0) {
            buyWidget.setBuyMax(bean.getLimitNum());
        } else {
            buyWidget.setBuyMax(bean.getStockNum());
        }
        buyWidget.setCurrentNumber(bean.getNum());
        buyWidget.setOnChangeValueListener((now, pre) -> {
            // seriesParentId is set to the product's own mpId before the quantity change is sent.
            bean.setSeriesParentId(bean.getMpId());
            updateGoodNum(bean, now);
        });
        buyWidget.setOnWarnListener(new BuyWidget.OnSimpleWareListener() {
            @Override
            public void onWarningForInventory(int stockNum) {
                super.onWarningForInventory(stockNum);
                ToastUtil.alertCenter(mContext, "不能购买更多了");
            }

            @Override
            public void onWarningForBuyMax(int max) {
                super.onWarningForBuyMax(max);
                // The limit message uses the same rule as the cap above, so the number shown
                // matches setBuyMax.
                if (bean.getLimitNum() > 0) {
                    ToastUtil.alertCenter(mContext, "商品每用户限购" + bean.getLimitNum() + "件");
                } else {
                    ToastUtil.alertCenter(mContext, "商品每用户限购" + bean.getStockNum() + "件");
                }
            }
        });

        //只有团长显示赚钱
        if (!StringUtil.isEmpty(tuanZhangId)) {
            // Only runs when tuanZhangId is non-empty, and the label stays hidden unless amount is
            // above zero.
            helper.setText(R.id.tv_earn_price, "赚￥" + bean.getAmount());//赚取佣金
            helper.setVisible(R.id.tv_earn_price, bean.getAmount() > 0);
        } else {
            helper.setVisible(R.id.tv_earn_price, false);
        }

        helper.setText(R.id.tv_surplus_num, "剩余" + bean.getStockNum() + "份");

        //售价
        if (bean.getPrice() != 0) {
            // The span enlarges the digits between the "¥ " prefix and the decimal point. Example:
            // price 12.5 gives "¥ 12.5", and indexes 2 to 4 cover "12".
            String str = "¥ " + bean.getPrice();
            SpannableString styledText =
                    new SpannableString(str);
            styledText.setSpan(
                    new AbsoluteSizeSpan(ScreenUtil.sp2px(20)),
                    2,
                    str.indexOf("."), 0);
            helper.setText(R.id.tv_price, styledText);
        } else {
            helper.setText(R.id.tv_price, "");
        }

        //原价
        TextView tv_origin_price = helper.getView(R.id.tv_origin_price);
        // The original price is struck through only when positive and above the selling price;
        // otherwise the text is emptied.
        if (bean.getOriginalPrice() > 0 && bean.getOriginalPrice() > bean.getPrice()) {
            helper.setTextFormatPriceStrickout(R.id.tv_origin_price, bean.getOriginalPrice());
        } else {
            helper.setText(R.id.tv_origin_price, "");
        }

        //操作类型为3时显示市场价
        if ("3".equals(bean.getOperateType())) {
            // For type 3 the market price replaces the original price unless the row has a 联盛团
            // icon; outside type 3 the line below empties the field, so the earlier original price
            // stays visible only for type 3 rows.
            if (!isLianShengTuan && bean.getMarketPrice() > 0 && bean.getMarketPrice() > bean.getPrice()) {
                helper.setTextFormatPriceStrickout(R.id.tv_origin_price, bean.getMarketPrice());
            }
        } else {
            helper.setText(R.id.tv_origin_price, "");
        }
    }

    public void setClickCallBackListener(ClickCallBackListener callBackListener) {
        this.callBackListener = callBackListener;
    }

    /**
     * Sends one mpId with its count. Rows call it with 1, and the spec popup calls it with the
     * chosen variant's mpId and count. Success reports onAddCartSuccess; failure reports
     * onItemClick for the same product.
     */
    public void addCart(GoodsSearchBean.ProductList product, int num) {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("num", num);
        params.put("lang", "zh_CN");
        params.put("platformId", "3");
        params.put("describeType", "0");
        params.put("mpId", product.getMpId());

        HttpObserver<Result2> observer = new HttpObserver<Result2>(mContext) {
            @Override
            public void onSuccess(Result2 result) {
                if (null != callBackListener) {
                    callBackListener.onAddCartSuccess(product);
                }
            }

            @Override
            public void onFailure(String code, String message) {
                super.onFailure(code, message);
                if (null != callBackListener) {
                    callBackListener.onItemClick(product);//加入购物车失败时回调条目点击
                }
            }
        };
        observer.setToastErro(false);
        RetrofitClient.getInstance()
                .getNewApiService()
                .addCartNew(params)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(observer);
    }

    /**
     * Sends the new count for one cart line. A count of zero is also written to the bean first, so
     * the next bind shows the button instead of the stepper; other counts are not written to the
     * bean here. Success reports onAddCartSuccess.
     */
    private void updateGoodNum(GoodsSearchBean.ProductList bean, int num) {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("platformId", "3");
        params.put("itemId", bean.getItemId());
        params.put("mpId", bean.getMpId());
        params.put("num", num);
        if (num == 0) {
            bean.setNum(0);
        }

        RetrofitClient.getInstance()
                .getNewApiService()
                .editItemNumNew(params)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(new HttpObserver<Result2>(mContext) {
                    @Override
                    public void onSuccess(Result2 result) {
                        if (null != callBackListener) {
                            callBackListener.onAddCartSuccess(bean);
                        }
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        super.onFailure(code, message);
                    }

                });
    }

    /**
     * Host callbacks: onItemClick for opening a product, including after a failed add, and
     * onAddCartSuccess after an add or count change succeeds.
     */
    public interface ClickCallBackListener {
        void onItemClick(GoodsSearchBean.ProductList bean);

        void onAddCartSuccess(GoodsSearchBean.ProductList bean);
    }


    /**
     * Set when the popup opens; getCartNum keeps only cart groups whose store matches it.
     */
    private long storeId;

    /**
     * Must run after getGuiGeMapId and getPriceListMore have filled guiGeBeans, guiGeMap, mpIdMap
     * and priceForMpId for this product. A new popup replaces bottomGuiGePop on every call, and
     * getCartNum then sends it the store's cart lines when the reply arrives.
     */
    private void showGuiGePop(GoodsSearchBean.ProductList bean) {
        storeId = bean.getStoreId();//记录当前商店ID
        bottomGuiGePop = new BottomGuiGePop(mContext);
        bottomGuiGePop.setListener(new BottomGuiGePop.IAddOrSubGoods() {
            @Override
            public void popAddCart(List<GuiGeBean> selectIndexs, int num) {
                //加入购物车
                if (!guiGeMap.isEmpty()) {
                    List<String> list = new ArrayList<>();
                    for (GuiGeBean guiGeBean : selectIndexs) {
                        list.add(guiGeBean.attValueId);
                    }
                    String key = getMpKey(list);
                    if (!TextUtils.isEmpty(key)) {
                        GoodsSearchBean.ProductList markerItem = new GoodsSearchBean.ProductList();
                        markerItem.setMpId(Long.parseLong(guiGeMap.get(key)));
                        addCart(markerItem, num);
                    }
                }
            }

            @Override
            public void popRemoveCart(List<GuiGeBean> selectIndexs, String cartId) {

            }

            @Override
            public void guigeChange(String selectGuige) {
            }

            @Override
            public void updateCartNum(List<GuiGeBean> selectIndexs, CartListBean.ProductList data, int num) {
                // Cart lines from the popup are copied into a ProductList with only mpId, itemId
                // and seriesParentId, so updateGoodNum can be reused for them.
                GoodsSearchBean.ProductList smd = new GoodsSearchBean.ProductList();
                smd.setMpId(data.getMpId());
                smd.setItemId(data.getItemId());
                smd.setSeriesParentId(data.getSeriesParentId());
                updateGoodNum(smd, num);
            }

            @Override
            public void forPay(int type, List<GuiGeBean> hehe) {
            }
        });

        // The popup gets the adapter's own collections together with the product's base price,
        // original price, picture and stock.
        bottomGuiGePop.setData(bean.getName(), guiGeBeans, cartList, guiGeMap, priceForMpId, bean.getPrice()
                , bean.getOriginalPrice(), bean.getPicUrl(), bean.getStockNum());
        bottomGuiGePop.setStoreNum(bean.getStockNum());
        bottomGuiGePop.setGuiGeInfo(mpIdMap);
        bottomGuiGePop.setPriceForMpId(cartList, priceForMpId);
        bottomGuiGePop.isForPay(false);
        bottomGuiGePop.showPopupWindow();

        getCartNum();
    }

    /**
     * Finds the guiGeMap key holding the same value ids in any order: the counts must be equal and
     * every key part must appear in the selection. Example: selection [34, 12] matches key
     * "12,34"; selection [12] does not. If several keys match, the last one iterated wins; with no
     * match it returns an empty string.
     */
    private String getMpKey(List<String> listStr) {
        String key = "";
        for (String tmp : guiGeMap.keySet()) {
            String[] strList = tmp.split(",");
            boolean matches;
            if (strList.length > listStr.size() || strList.length < listStr.size()) {
                matches = false;
            } else {
                matches = true;
                for (String str : strList) {
                    //判断字符数组中时候存在元素
                    matches = listStr.contains(str);
                    if (!matches) {
                        break;
                    }
                }
            }
            if (matches) {
                key = tmp;
            }
        }
        return key;
    }

    /**
     * Shows a loading dialog that both the result and the error branch dismiss; a result with a
     * non-zero code is reported by toast with its message.
     */
    private void updateGoodsCount(CartListBean.ProductList data, int num) {
        Log.e("szfdzf---------", "updateGoodsCount");
        DialogUtil.showYJGLoadingDialog(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("platformId", "3");
        params.put("itemId", data.getItemId());
        params.put("mpId", data.getMpId());
        params.put("num", num);

        RetrofitClient.getInstance()
                .getNewApiService()
                .editItemNum(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    if (result.getCode() != 0) {
                        ToastUtil.alertCenter(mContext, result.getMessage());
                    }
                }, throwable -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    ToastUtil.alertCenter(mContext, throwable.getMessage());
                });
    }

    private List<CartListBean.ProductList> cartList = new ArrayList<>();

    /**
     * Sends cartId as the itemIds value of a batch removal; only a successful result or an error
     * produces a toast.
     */
    public void deleteGoodsItem(String cartId) {
        Log.e("szfdzf---------", "deleteGoodsItem");
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("platformId", "3");
        params.put("itemIds", cartId);

        RetrofitClient.getInstance()
                .getNewApiService()
                .removeItemBatch(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(result -> {
                    if (result.isSuccessful()) {
                        ToastUtil.alertCenter(mContext, "删除成功");
                    }
                }, throwable -> {
                    ToastUtil.alertCenter(mContext, throwable.getMessage());
                });
    }

    /**
     * 获取属性键值对ID
     */
    private void getGuiGeMapId(GoodsSearchBean.ProductList bean) {
        // Stored first so getPriceListMore can open the popup for this product once all prices are
        // in.
        productList = bean;
        Map<String, Object> params = new HashMap<>();
        params.put("companyId", 2100001);
        params.put("storeId", bean.getStoreId());
        // This request uses platformId "1", while the cart calls in this class use "3".
        params.put("platformId", "1");
        params.put("mpId", bean.getMpId());
        RetrofitClient.getInstance()
                .getNewApiService()
                .getGuiGeMapId(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // The id list, the spec list, guiGeMap, mpIdMap and priceForMpId are all
                    // reset here.
                    mpIdList.clear();
                    guiGeBeans.clear();//清空集合 清除以前的数据
                    guiGeMap.clear();
                    mpIdMap.clear();
                    priceForMpId.clear();
                    // The first pass collects every variant's mpid and each distinct spec value,
                    // deduplicated by isContaint. Example: variants red/S and red/M give mpIdList
                    // of 2 and guiGeBeans red, S, M.
                    for (AttrData attrData : result.getData()) {
                        if (attrData != null && attrData.serialAttrList != null) {
                            mpIdList.add(String.valueOf(attrData.mpid));//mpId集合
                            for (AttrBean data : attrData.serialAttrList) {
                                if (!isContaint(data)) {
                                    GuiGeBean guiGeBean = new GuiGeBean();
                                    guiGeBean.attNameId = data.attrid;
                                    guiGeBean.attValueId = data.valueId;
                                    guiGeBean.attName = data.attrName;
                                    guiGeBean.attValue = data.valueName;
                                    guiGeBeans.add(guiGeBean);//商品属性规格集合
                                }
                            }
                        }
                    }
                    // Orders the spec values by GuiGeBean's own Comparable order.
                    Collections.sort(guiGeBeans);

                    // The second pass joins each variant's value ids with commas, in their list
                    // order, as the key for its mpid; getMpKey later matches keys regardless of
                    // that order. Two variants with the same values leave only the later mpid.
                    for (AttrData datum : result.getData()) {
                        if (datum != null && datum.serialAttrList != null) {
                            List<String> guigeList = new ArrayList<>();
                            for (AttrBean data : datum.serialAttrList) {
                                guigeList.add(data.valueId);
                            }
                            Log.e("szfdzf", "key:" + guigeList + "  datum.mpid:" + datum.mpid);
                            guiGeMap.put(TextUtils.join(",", guigeList), String.valueOf(datum.mpid));//属性值列表和mpid map集合
                        }
                    }
                    // If no variant had a spec list, mpIdList is empty, getPriceListMore returns
                    // at once and no popup opens.
                    getPriceListMore(mpIdList);
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * Keyed by mpId string; holds available price, original price and stock for each variant, and
     * fills up across all price batches.
     */
    private Map<String, GuiGePriceBean> mpIdMap = new HashMap<>();//商品规格+价格集合

    private List<String> mpIdList = new ArrayList<>();//商品MPD集合

    /**
     * Keyed by mpId string like mpIdMap, but keeps only the original price.
     */
    private Map<String, Double> priceForMpId = new HashMap<>();

    /**
     * The ids still waiting after the current batch, a subList view over the list passed in.
     */
    List<String> surplusMpIdList;

    /**
     * Prices are fetched 50 ids at a time, and the method calls itself with the rest until a batch
     * needs no more. Example: 120 ids go as 50, then 50 of the remaining 70, then 20, and the
     * popup opens after the third reply.
     */
    private void getPriceListMore(List<String> mpIdList) {
        if (mpIdList.isEmpty()) {
            return;
        }
        List<String> getMpIdList = new ArrayList<>();
        boolean more = false;
        if (mpIdList.size() > 50) {//list要截取
            getMpIdList = mpIdList.subList(0, 50);//得到需要查询的mpId
            surplusMpIdList = mpIdList.subList(50, mpIdList.size());//得到剩余需要查询的mpId
            more = true;//大于50 下次还要继续search 价格
        } else {
            getMpIdList = mpIdList;//不需要继续查询价格
        }
        String ids = TextUtils.join(",", getMpIdList);

        // A local copy is needed because the lambda below can only capture an effectively final
        // value.
        boolean finalMore = more;
        RetrofitClient.getInstance()
                .getNewApiService()
                .getPriceStockList2(ids, "2100001", SysGlobal.getAreaCode())
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(detailPriceBean -> {
                    for (DetailPriceNewBean.PlistBean price : detailPriceBean.getPlist()) {
                        Log.v("sasdasdas", "11price.getStockNum()==" + price.getStockNum());
                        // Entries are added to what earlier batches stored; only getGuiGeMapId
                        // clears these maps.
                        mpIdMap.put(String.valueOf(price.getMpId()), new GuiGePriceBean(price.getAvailablePrice(), price.getOriginalPrice(), price.getStockNum()));//组合MPID和价格
                        priceForMpId.put(String.valueOf(price.getMpId()), price.getOriginalPrice());
                    }
                    if (finalMore) {
                        getPriceListMore(surplusMpIdList);
                    } else {
                        // Only the final batch reaches here, so the popup opens once every
                        // variant's price is stored.
                        showGuiGePop(productList);
                    }
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    /**
     * Only called from showGuiGePop after bottomGuiGePop is created, which the reply handler
     * relies on when it passes the list to the popup.
     */
    private void getCartNum() {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("v", "1.2");
        params.put("platformId", "3");
        params.put("sessionId", CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.sessionId", ""));
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        // Coordinates are sent only when ShareInfo has a location.
        if (latLng != null) {
            params.put("longitude", latLng.longitude);
            params.put("latitude", latLng.latitude);
        }

        RetrofitClient.getInstance()
                .getNewApiService()
                .cartList(params)
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // cartList is emptied and refilled from the groups whose store id equals
                    // storeId, so lines of other stores never reach the popup.
                    cartList.clear();
                    for (CartListBean.MerchantList merchantList : result.getMerchantList()) {
                        if (merchantList.getProductGroups() != null) {
                            for (CartListBean.ProductGroups productGroup : merchantList.getProductGroups()) {
                                if (productGroup.getStoreId() == storeId) {
                                    cartList.addAll(productGroup.getProductList());
                                }
                            }
                        }
                    }
                    bottomGuiGePop.setCartList(cartList);
                }, throwable -> Timber.e(throwable, throwable.getMessage()));
    }

    private List<GuiGeBean> guiGeBeans = new ArrayList<>();

    /**
     * 判断商品规格的属性值id 和id 是否包含
     */
    private boolean isContaint(AttrBean bean) {
        // A value counts as already listed only when its valueId is non-empty and equal and its
        // attrid matches too; values with an empty valueId are never treated as duplicates, so
        // each is added.
        for (GuiGeBean beanData : guiGeBeans) {
            if (!TextUtils.isEmpty(bean.valueId) && bean.valueId.equals(beanData.attValueId) && beanData.attNameId == bean.attrid) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps the comma-joined value ids of a variant to its mpId string; getMpKey and popAddCart
     * read it.
     */
    Map<String, String> guiGeMap = new HashMap<>();
    /**
     * Replaced by a new popup each time showGuiGePop runs; getCartNum updates whichever instance
     * is current.
     */
    private BottomGuiGePop bottomGuiGePop;
}
