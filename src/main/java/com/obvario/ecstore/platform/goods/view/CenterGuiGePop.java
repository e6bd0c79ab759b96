/*
 * Centered popup where the user picks one value in each spec group of a product, then sees that
 * variant's price and its cart quantity. setData turns the flat spec list into grouped rows for
 * CenterGuiGeAdapter. The adapter reports each pick through selectChange, which matches the chosen
 * value ids to a key in guiGeMap, resolves mpId, and calls setTotalPrice with the price from
 * mpIdMap and the quantity from cartList. Cart actions go out through IAddOrSubGoods, and
 * setPriceForMpId refreshes the display after the caller changes the cart. setData uses the views
 * created in onCreateContentView.
 */
package com.obvario.ecstore.platform.goods.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.cart.model.CartListBean;
import com.obvario.ecstore.platform.goods.adapter.CenterGuiGeAdapter;
import com.obvario.ecstore.platform.goods.bean.GuiGeBean;
import com.obvario.ecstore.platform.goods.bean.GuiGePriceBean;
import com.obvario.ecstore.popup.PromptNewPopup;
import com.obvario.ecstore.utils.BigDecimalUtils;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.business.BuyWidget;
import com.obvario.ecstore.widget.recyclerView.itementity.SectionEntityImpl;
import com.obvario.ecstore.widget.view.MaxHeightRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

public class CenterGuiGePop extends BasePopupWindow implements CenterGuiGeAdapter.SelectChange, View.OnClickListener {
    private BuyWidget ly_buy_widget;
    private TextView tv_title;
    private TextView tv_select;
    private TextView tv_total_price;
    private TextView tv_total;
    private CenterGuiGeAdapter adapter;
    /**
     * Number of spec groups counted in setData. A selection is complete when selectedNum equals
     * this value.
     */
    private int selectNum = 0;
    private MaxHeightRecyclerView recyclerView;
    private ImageView iv_close;
    private boolean canBuy;
    private LinearLayout ll_add;
    /**
     * Number of value ids in the most recent selectChange, one for each group the user has picked
     * so far.
     */
    private int selectedNum;
    /**
     * Cart rows that getProductList searches by mpId to find the current variant's quantity and
     * itemId.
     */
    private List<CartListBean.ProductList> cartList = new ArrayList<>();
    /**
     * Variant id taken from guiGeMap once every group is picked. setData resets it to null.
     */
    private String mpId;
    /**
     * Quantity last pushed into the buy widget by setTotalPrice. The change listener treats 0 as
     * not yet in the cart and adds instead of updating.
     */
    private int currNum;

    /**
     * Maps comma-joined value ids to an mpId. getMpKey matches keys without regard to order.
     */
    Map<String, String> guiGeMap;
    Map<String, Double> priceForMpId;
    private double price;

    private IAddOrSubGoods listener;
    /**
     * Price info per mpId, supplied by setGuiGeInfo. A missing entry or a null price shows as 0.
     */
    private Map<String, GuiGePriceBean> mpIdMap = new HashMap<>();


    /**
     * Returns this so the call can be chained after construction.
     */
    public CenterGuiGePop setListener(IAddOrSubGoods listener) {
        this.listener = listener;
        return this;
    }

    public CenterGuiGePop(Dialog dialog) {
        super(dialog);
    }

    public CenterGuiGePop(Dialog dialog, int dialogStyle, int offsetY) {
        super(dialog, dialogStyle, offsetY);
    }

    public CenterGuiGePop(Context context) {
        super(context);
    }

    public CenterGuiGePop(Context context, int offsetX, int offsetY) {
        super(context, offsetX, offsetY);
    }

    public CenterGuiGePop(Fragment fragment) {
        super(fragment);
    }

    public CenterGuiGePop(Fragment fragment, int offsetX, int offsetY) {
        super(fragment, offsetX, offsetY);
    }

    @Override
    public View onCreateContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.center_guige_pop, null);
        tv_title = view.findViewById(R.id.tv_title);
        tv_select = view.findViewById(R.id.tv_select);
        tv_total_price = view.findViewById(R.id.tv_total_price);
        tv_total = view.findViewById(R.id.tv_total);
        ly_buy_widget = view.findViewById(R.id.ly_buy_widget);
        iv_close = view.findViewById(R.id.iv_close);
        ll_add = view.findViewById(R.id.ll_add);

        iv_close.setOnClickListener(this);
        ll_add.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.recyclerView);
        // Flex rows that wrap, so value chips flow onto new lines instead of scrolling sideways.
        recyclerView.setLayoutManager(new FlexboxLayoutManager(getContext(),FlexDirection.ROW, FlexWrap.WRAP));

        // Starts with no rows; setData fills it and registers this popup to receive pick events.
        adapter = new CenterGuiGeAdapter(null);
        adapter.setSelectChange(this);
        recyclerView.setAdapter(adapter);
        // Total price shows 0 until a complete selection resolves a variant.
        BigDecimalUtils.format(tv_total_price,"0",12);
        return view;
    }

    public void setData(String title, List<GuiGeBean> data, List<CartListBean.ProductList> cartList, Map<String, String> guiGeMap, Map<String, Double> priceForMpId, double price) {

        // Detaches the change listener so resetting the number to 0 below cannot fire a cart
        // callback; it is reattached after the reset.
        ly_buy_widget.setOnChangeValueListener(null);
        ly_buy_widget.setBuyMin(0);
        this.cartList = cartList;
        this.guiGeMap = guiGeMap;
        this.price = price;
        this.priceForMpId = priceForMpId;
        currNum = 0;
        mpId = null;
        selectNum = 0;
        selectedNum = 0;
        ly_buy_widget.setCurrentNumber(0);
        tv_title.setText(title);

        // The add button is shown first; the quantity widget appears only when the chosen variant
        // already has a cart quantity.
        ll_add.setVisibility(View.VISIBLE);
        ly_buy_widget.setVisibility(View.GONE);
        ly_buy_widget.setOnChangeValueListener(getOnChangeValueListener());
        ly_buy_widget.setOnWarnListener(new BuyWidget.OnSimpleWareListener() {
            @Override
            public void onWarningForInventory(int count) {
                super.onWarningForInventory(count);
            }

            @Override
            public void onWarningForBuyMax(int max) {
                super.onWarningForBuyMax(max);

            }

            @Override
            public void onWarningForBuyMin(int min) {
                super.onWarningForBuyMin(min);

            }
        });
        if (adapter != null) {
            // Items must arrive grouped by attName. Each new attName adds a header row, made from
            // the bean itself, plus a copy of that bean as the first choice. For example, attNames
            // A,A,B give the rows header A, A, A, header B, B. selectNum is reset above, so each
            // call counts only its own groups.
            List<SectionEntityImpl<GuiGeBean>> itemData = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                GuiGeBean bean = data.get(i);
                // Null beans and beans without attName are dropped and do not start a group.
                if (bean == null || TextUtils.isEmpty(bean.attName)) {
                    continue;
                }
                if (itemData.isEmpty()) {
                    bean.isHead = true;
                    bean.isSelect = false;
                    selectNum++;
                    itemData.add(new SectionEntityImpl<>(true, bean.attName, bean));
                    // The first choice is a copy, so the header bean and the choice do not share
                    // isHead/isSelect flags.
                    GuiGeBean vo = new GuiGeBean(bean);
                    vo.isHead = false;
                    vo.isSelect = false;
                    itemData.add(new SectionEntityImpl<>(vo));
                } else {
                    // The previous row carries the current group's attName, whether it is a header
                    // or a choice, so a matching name continues the same group.
                    if (itemData.get(itemData.size() - 1).t.attName.equals(bean.attName)) {
                        bean.isHead = false;
                        bean.isSelect = false;
                        itemData.add(new SectionEntityImpl<>(bean));
                    } else {
                        bean.isHead = true;
                        bean.isSelect = false;
                        selectNum++;
                        itemData.add(new SectionEntityImpl<>(true, bean.attName, bean));
                        GuiGeBean vo = new GuiGeBean(bean);
                        vo.isHead = false;
                        vo.isSelect = false;
                        itemData.add(new SectionEntityImpl<>(vo));
                    }
                }
            }
            // Replaces all rows. Earlier selections are gone because every bean was set to
            // isSelect=false.
            adapter.setNewData(itemData);
        }
    }

    /**
     * Linear scan of cartList that compares mpId with String.valueOf(getMpId()). If several rows
     * match, the last one wins. Returns null when mpId is empty or nothing matches.
     */
    private CartListBean.ProductList getProductList() {
        Log.e("szfdzf", "mpId:" + mpId);
        if (TextUtils.isEmpty(mpId)) return null;
        CartListBean.ProductList res = null;
        for (CartListBean.ProductList vo : cartList) {
            if (mpId.equals(String.valueOf(vo.getMpId()))) {
                res = vo;
            }
        }
        Log.e("szfdzf", "list:" + (res != null ? res.toString() : "null"));
        return res;
    }

    /**
     * A new listener is built on each call. It does nothing when the current variant has no cart
     * row. With currNum 0 it adds. Otherwise it reads the widget's number: 0 removes by itemId,
     * and any other value updates. Example: 2 reduced to 1 calls updateCartNum(..., 1), and 1
     * reduced to 0 calls popRemoveCart.
     */
    private BuyWidget.OnChangeValueListener getOnChangeValueListener() {
        return (currentValue, isIncrease) -> {

            if (getProductList() == null) return;
            if (currNum == 0) {
                if (listener != null) {
                    listener.popAddCart(adapter.getSelectBean());
                }
            } else {
                if (ly_buy_widget.getNumber() == 0) {
                    if (listener != null) {
                        listener.popRemoveCart(adapter.getSelectBean(), this.getProductList().getItemId());
                    }
                } else {
                    if (listener != null) {
                        listener.updateCartNum(adapter.getSelectBean(), getProductList(), ly_buy_widget.getNumber());
                    }
                }
            }
        };
    }

    /**
     * Called by the adapter on each pick. tv_select shows the chosen values joined by "、"; for
     * example, picks Red and L show "Red、L".
     */
    @Override
    public void selectChange(List<GuiGeBean> list, boolean canBuy) {
        this.canBuy = canBuy;
        List<String> ids = new ArrayList<>();
        String valueStr = "";
        boolean isFirst = true;
        for (GuiGeBean guiGeBean : list) {
            if (isFirst) {
                isFirst = false;
                valueStr = guiGeBean.attValue;
            } else {
                valueStr += "、" + guiGeBean.attValue;
            }
            ids.add(guiGeBean.attValueId);
        }
        tv_select.setText(valueStr);
        this.selectedNum = ids.size();
        // Only a full selection, one id per group, resolves a variant. guigeChange receives the
        // matched key, not the mpId.
        if (selectNum == ids.size()) {
            String key = getMpKey(ids);
            updateData(key);
            if (listener != null) {
                listener.guigeChange(key);
            }
        } else {
            // With a partial selection, the price goes back to 0 and the add button returns.
            setTotalPrice(0, 0);
            ll_add.setVisibility(View.VISIBLE);
            ly_buy_widget.setVisibility(View.GONE);
        }
    }

    /**
     * A key not in guiGeMap leaves mpId and the display unchanged. Otherwise the price comes from
     * mpIdMap and the quantity from the matching cart row, with 0 for either when it is absent.
     */
    public void updateData(String key) {
        Log.e("szfdzf", "key:" + key + "   guiGeMap:" + guiGeMap.toString());
        if (guiGeMap.containsKey(key)) {
            mpId = guiGeMap.get(key);
            CartListBean.ProductList vo = getProductList();
            if (vo != null) {
                setTotalPrice((mpIdMap.get(mpId) != null && mpIdMap.get(mpId).price != null) ? mpIdMap.get(mpId).price.doubleValue() : 0, getProductList().getNum());
            } else {
                setTotalPrice((mpIdMap.get(mpId) != null && mpIdMap.get(mpId).price != null) ? mpIdMap.get(mpId).price.doubleValue() : 0, 0);
            }
        }
    }

    /**
     * A key matches when it splits into as many parts as ids and every part is in ids, so ids [7,
     * 3] match key "3,7". If several keys match, the last one iterated is returned; an empty
     * string is returned when none match.
     */
    private String getMpKey(List<String> ids) {
        String s = "";
        for (String key : guiGeMap.keySet()) {
            boolean isSuccess = true;
            String[] idsKeys = key.split(",");
            if (idsKeys.length == ids.size()) {
                for (String idsKey : idsKeys) {
                    if (!ids.contains(idsKey)) {
                        isSuccess = false;
                        break;
                    }
                }
            } else {
                isSuccess = false;
            }
            if (isSuccess) {
                s = key;
            }

        }
        return s;
    }

    /**
     * Callbacks through which the popup asks its owner to change the cart or react to a new
     * variant. Each receives the adapter's current selection.
     */
    public interface IAddOrSubGoods {
        void popAddCart(List<GuiGeBean> selectBean);

        void updateCartNum(List<GuiGeBean> selectBean, CartListBean.ProductList productList, int num);

        void popRemoveCart(List<GuiGeBean> selectBean, String itemId);

        void guigeChange(String mpId);
    }

    /**
     * 执行移除操作: 当需要移除该条数据时，调用该方法
     */
    public void removeClassesItemIfNeed(CartListBean.ProductList goodsVO) {

        new PromptNewPopup(getContext()).setImg()
                .setContent("确定要删除此商品？")
                .setLeftText("取消")
                .setRightText("确定")
                .withRightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Runs only on the confirm button. The left button gets no handler here.
                        String itemId = goodsVO.getItemId();
                        if (listener != null) {
                            listener.popRemoveCart(adapter.getSelectBean(), itemId);
                        }
                    }
                })
                .showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_add:
                // Adding requires a pick in every group. With no groups, both counts are 0, so
                // adding proceeds.
                if (selectNum == selectedNum) {
                    // 添加购物车
                    if (listener != null) {
                        listener.popAddCart(adapter.getSelectBean());
                    }
                } else {
                    ToastUtil.alert(getContext(), "请选择规格");
                }
                break;
        }
    }


    /**
     * Shows the price, then sets the quantity with the change listener detached, so this
     * programmatic update cannot call back into the cart. Quantity 0 shows the add button; any
     * other value shows the widget.
     */
    private void setTotalPrice(double price, int totalNum) {
        BigDecimalUtils.format(tv_total_price, "" + price, 12);
        ly_buy_widget.setOnChangeValueListener(null);
        Log.e("szfdzf", "totalNum:" + totalNum);
        currNum = totalNum;
        ly_buy_widget.setCurrentNumber(totalNum);
        ly_buy_widget.setOnChangeValueListener(getOnChangeValueListener());
        if (totalNum == 0) {
            ly_buy_widget.setVisibility(View.GONE);
            ll_add.setVisibility(View.VISIBLE);
        } else {
            ly_buy_widget.setVisibility(View.VISIBLE);
            ll_add.setVisibility(View.GONE);
        }
    }

    /**
     * Lets the owner push fresh cart rows after a cart change, so the shown quantity follows the
     * cart. The price is still read from mpIdMap. Nothing is refreshed until a variant has been
     * resolved.
     */
    public void setPriceForMpId(List<CartListBean.ProductList> cartList, Map<String, Double> priceForMpId) {
        this.priceForMpId = priceForMpId;
        this.cartList = cartList;
        if (!TextUtils.isEmpty(mpId)) {
            CartListBean.ProductList vo = getProductList();
            if (vo != null) {
                setTotalPrice((mpIdMap.get(mpId) != null && mpIdMap.get(mpId).price != null) ? mpIdMap.get(mpId).price.doubleValue() : 0, getProductList().getNum());
            } else {
                setTotalPrice((mpIdMap.get(mpId) != null && mpIdMap.get(mpId).price != null) ? mpIdMap.get(mpId).price.doubleValue() : 0, 0);
            }
        }
    }

    /**
     * Replaces the price map. The new values appear at the next updateData or setPriceForMpId.
     */
    public void setGuiGeInfo(Map<String, GuiGePriceBean> infos) {
        mpIdMap = infos;
    }
}
