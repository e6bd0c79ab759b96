/*
 * Shows a bottom popup where the user picks a purchase quantity for one product and confirms it.
 * onCreateContentView inflates the layout and binds the views, so it must have run before setData
 * fills in the image, stock, prices and title and resets the quantity widget to 1. The confirm
 * click reads the widget's number together with the cart quantity that setData stored in currNum
 * and the isForPay flag. From these it decides whether to remove, add, update or pay, and reports
 * the result to the IAddOrSubGoods listener. The popup then dismisses itself whichever branch ran.
 */
package com.obvario.ecstore.platform.goods.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.cart.model.CartListBean;
import com.obvario.ecstore.platform.goods.adapter.CenterGuiGeAdapter;
import com.obvario.ecstore.platform.goods.bean.GuiGeBean;
import com.obvario.ecstore.platform.goods.bean.GuiGePriceBean;
import com.obvario.ecstore.popup.PromptNewPopup;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.business.BuyWidget2;

import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;

/**
 * Acts as the adapter's SelectChange callback and as the click listener for the close icon, root
 * area, add row and confirm button.
 */
public class BottomEmptyGuiGePop extends BasePopupWindow implements CenterGuiGeAdapter.SelectChange, View.OnClickListener {
    private RelativeLayout rl_root;
    private TextView tv_price, tv_origin_price, tv_store_num, tv_title, tv_select, tv_confirm;
    private RecyclerView recyclerView;
    private CenterGuiGeAdapter adapter;
    private ImageView iv_close, iv_image;
    private LinearLayout ll_add;
    private IAddOrSubGoods listener;
    private BuyWidget2 ly_buy_widget;
    private String goodId;
    /**
     * Mirrors the widget's number each time the change listener fires.
     */
    private int totalNum;//购买数量
    private CartListBean.ProductList cartList;
    private int selectedNum;
    /**
     * When true, the confirm click calls forPay instead of the cart callbacks; it is set through
     * isForPay(boolean).
     */
    private boolean isForPay;

    public BottomEmptyGuiGePop setListener(IAddOrSubGoods listener) {
        this.listener = listener;
        return this;
    }

    public BottomEmptyGuiGePop(Dialog dialog, int width, int height) {
        super(dialog, width, height);
    }

    public BottomEmptyGuiGePop(Dialog dialog) {
        super(dialog);
    }

    public BottomEmptyGuiGePop(Fragment fragment, int width, int height) {
        super(fragment, width, height);
    }

    public BottomEmptyGuiGePop(Fragment fragment) {
        super(fragment);
    }

    public BottomEmptyGuiGePop(Context context, int width, int height) {
        super(context, width, height);

    }

    /**
     * Only this constructor enables outside-tap dismissal and bottom gravity; the other
     * constructors keep the base defaults.
     */
    public BottomEmptyGuiGePop(Context context) {
        super(context);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
    }

    @Override
    public View onCreateContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_empty_guige_pop, null);
        rl_root = (RelativeLayout) view.findViewById(R.id.rl_root);
        iv_image = (ImageView) view.findViewById(R.id.iv_image);
        tv_price = (TextView) view.findViewById(R.id.tv_price);
        tv_origin_price = (TextView) view.findViewById(R.id.tv_origin_price);
        // setFlags replaces the paint's whole flag set, so the strike-through becomes its only
        // paint flag.
        tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_store_num = (TextView) view.findViewById(R.id.tv_store_num);
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_select = (TextView) view.findViewById(R.id.tv_select);
        tv_total_price = (TextView) view.findViewById(R.id.tv_total_price);
        ly_buy_widget = (BuyWidget2) view.findViewById(R.id.ly_buy_widget);
        ll_add = (LinearLayout) view.findViewById(R.id.ll_add);
        iv_close = (ImageView) view.findViewById(R.id.iv_close);
        tv_confirm = (TextView) view.findViewById(R.id.tv_confirm);

        ll_add.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        // A tap on the root area closes the popup, handled by the shared dismiss case in onClick.
        rl_root.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        // Flexbox rows that wrap let spec chips of varying width flow onto new lines.
        recyclerView.setLayoutManager(new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP));
        // The adapter starts with no data; confirm and removal read its current selection through
        // getSelectBean.
        adapter = new CenterGuiGeAdapter(null);
        adapter.setSelectChange(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setVisibility(View.GONE);
        return view;
    }


    Map<String, String> guiGeMap;
    Map<String, Double> priceForMpId;
    private TextView tv_total_price;
    private String mpId;
    /**
     * Quantity already in the cart, taken from setData's count; 0 routes confirm to add or pay,
     * and a positive value routes it to an update that adds to it.
     */
    private int currNum;
    private boolean canBuy;
    private int selectNum;

    public void setData(String goodId, String title, List<GuiGeBean> guiGeBeans, CartListBean.ProductList cartList, Map<String, String> guiGeMap, Map<String, Double> priceForMpId
            , double price, double userPrice, String imageUrl, int count, int storeCount) {

        // The change listener is detached while the minimum and number are reset, so those
        // programmatic changes do not reach the callback; it is reattached further down.
        ly_buy_widget.setOnChangeValueListener(null);
        ly_buy_widget.setBuyMin(1);
        this.cartList = cartList;
        this.guiGeMap = guiGeMap;
        this.goodId = goodId;
        this.priceForMpId = priceForMpId;

        Glide.with(getContext())
                .load(imageUrl)
                .fitCenter()
                .into(iv_image);
        tv_store_num.setText("库存:" + storeCount + "件");

        tv_origin_price.setText("¥" + StringUtil.getPrice(userPrice));
        // The struck-through price shows only when it is higher, e.g. userPrice 99 against price
        // 79 shows it, while equal prices hide it.
        tv_origin_price.setVisibility(userPrice > price ? View.VISIBLE : View.GONE);

        String priceText = "¥" + StringUtil.getPrice(price);

        SpannableString spannableString = new SpannableString(priceText);
        // Enlarges just the integer digits: for "¥12.50" the span covers indexes 1 to 3 ("12"),
        // leaving "¥" and ".50" at the layout size; with no dot it runs to the end.
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(19)),
                1, priceText.contains(".") ? priceText.indexOf(".") : priceText.length(),
                0);

        tv_price.setText(spannableString);

        // The cart quantity is kept separately, while the widget itself always restarts at 1 for
        // the new selection.
        currNum = count;
        ly_buy_widget.setCurrentNumber(1);
        tv_title.setText(title);

        ly_buy_widget.setOnChangeValueListener(getOnChangeValueListener());
        // Each warning override only calls super, so the widget's default warning behavior
        // applies.
        ly_buy_widget.setOnWarnListener(new BuyWidget2.OnSimpleWareListener() {
            @Override
            public void onWarningForInventory(int i) {
                super.onWarningForInventory(i);
            }

            @Override
            public void onWarningForBuyMax(int i) {
                super.onWarningForBuyMax(i);
            }

            @Override
            public void onWarningForBuyMin(int i) {
                super.onWarningForBuyMin(i);
            }
        });
        Log.e("szfdzf", "guige11:" + guiGeBeans.toString());
    }

    private BuyWidget2.OnChangeValueListener getOnChangeValueListener() {
        // The event and buyCount arguments are ignored; the widget is read again for its current
        // number.
        return (event, buyCount) -> {
            totalNum = ly_buy_widget.getNumber();
        };
    }

    @Override
    public void selectChange(List<GuiGeBean> list, boolean isSelected) {
    }

    public void setGuiGeInfo(Map<String, GuiGePriceBean> guiGeInfoMap) {
    }

    /**
     * Asks for confirmation first; only the right button passes the adapter selection and
     * goodsVO's item id to popRemoveCart, and nothing is sent without a listener.
     */
    public void removeClassesItemIfNeed(CartListBean.ProductList goodsVO) {
        new PromptNewPopup(getContext())
                .setImg()
                .setContent("确定要删除此商品？")
                .setLeftText("取消")
                .setRightText("确定")
                .withRightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String goodId = goodsVO.getItemId();
                        if (listener != null)
                            listener.popRemoveCart(adapter.getSelectBean(), goodId);
                    }
                }).showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        // The close icon and the root area share the same dismiss path.
        switch (v.getId()) {
            case R.id.iv_close:
            case R.id.rl_root:
                dismiss();
                break;

            case R.id.tv_confirm: {
                // A widget count of 0 means removal, using cartList's item id, so setData must
                // have been given a non-null cartList for this path.
                if (ly_buy_widget.getNumber() == 0) {//购物车编辑模式的页面，点击数量为0，需删除该商品
                    if (currNum >= 0 && listener != null) listener.popRemoveCart(adapter.getSelectBean(), cartList.getItemId());
                } else if (currNum == 0) {
                    //选中规格后数量为0，变为选中数量
                    if (isForPay) {
                        // Nothing is in the cart yet, so the pay flow receives the widget number
                        // directly; otherwise that number is added as a new cart entry.
                        listener.forPay(ly_buy_widget.getNumber());
                    } else if (listener != null) {
                        listener.popAddCart(adapter.getSelectBean(), ly_buy_widget.getNumber());
                    }
                } else {
                    if (listener != null) {
                        if (isForPay) {
                            listener.forPay(ly_buy_widget.getNumber());
                        } else {
                            // The new count is the existing count plus the widget number, e.g. 2
                            // in the cart and 3 chosen sends 5; cartList must be non-null here.
                            listener.updateCartNum(adapter.getSelectBean(), cartList, currNum + ly_buy_widget.getNumber());
                        }
                    }
                }
                // The popup closes after every confirm branch, including when no listener was set.
                dismiss();
                break;
            }

        }
    }

    /**
     * Callbacks through which the host screen applies what the popup decided: add, remove, update
     * count, spec change or pay.
     */
    public interface IAddOrSubGoods {
        void popAddCart(List<GuiGeBean> guiGeBeans, int count);

        void popRemoveCart(List<GuiGeBean> guiGeBeans, String goodId);

        void updateCartNum(List<GuiGeBean> guiGeBeans, CartListBean.ProductList cartList, int count);

        void guigeChange(String skuId);

        void forPay(int buyNum);
    }

    private void setTotalPrice(double price, int count) {
        tv_total_price.setText("¥" + price);
        ly_buy_widget.setOnChangeValueListener(null);
        Log.e("szfdzf", "totalNum:" + count);
        currNum = count;
        totalNum = count;
        ly_buy_widget.setCurrentNumber(count);
        ly_buy_widget.setOnChangeValueListener(getOnChangeValueListener());
        if (count == 0) {
            ly_buy_widget.setCurrentNumber(1);
        } else {
            ly_buy_widget.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Rewrites the stock label in the same "库存:N件" format that setData uses.
     */
    public void setStoreNum(int storeCount) {
        tv_store_num.setText("库存:" + storeCount + "件");
    }

    /**
     * Must be called before the user confirms, because onClick reads the flag at the moment of the
     * click.
     */
    public void isForPay(boolean b) {
        isForPay = b;
    }
}
