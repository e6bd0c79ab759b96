/*
 * Shows a bottom popup where the user picks one value from each attribute group and a quantity,
 * then adds to the cart, changes the cart quantity, removes the item or buys now through an
 * IAddOrSubGoods listener. setData fills the header and builds a sectioned value list for
 * CenterGuiGeAdapter. The adapter reports each selection to selectChange. selectChange matches the
 * chosen value ids against guiGeMap keys to resolve mpId, then takes price and stock from mpIdMap
 * and the existing quantity from cartList. The confirm click then uses currNum and totalNum to
 * decide which listener call to make. setGuiGeInfo and setData must run before the user selects
 * anything, because the lookups read the maps they supply.
 */
package com.obvario.ecstore.platform.goods.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableString;
import android.text.TextUtils;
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

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.platform.cart.model.CartListBean;
import com.obvario.ecstore.platform.goods.adapter.CenterGuiGeAdapter;
import com.obvario.ecstore.platform.goods.bean.GuiGeBean;
import com.obvario.ecstore.platform.goods.bean.GuiGePriceBean;
import com.obvario.ecstore.popup.PromptNewPopup;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.business.BuyWidget2;
import com.obvario.ecstore.widget.recyclerView.itementity.SectionEntityImpl;
import com.obvario.ecstore.widget.view.MaxHeightRecyclerView;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import razerdp.basepopup.BasePopupWindow;

import timber.log.Timber;

/**
 * Implements SelectChange so the adapter reports each selection back here, and OnClickListener for
 * the four clickable views bound in onCreateContentView.
 */
public class BottomGuiGePop extends BasePopupWindow implements CenterGuiGeAdapter.SelectChange, View.OnClickListener {

    private ImageView iv_image, iv_close;
    private BuyWidget2 ly_buy_widget;
    private TextView tv_price, tv_origin_price, tv_store_num, tv_title, tv_select, tv_confirm, tv_total_price;
    private RelativeLayout rl_root;
    private LinearLayout ll_add;

    private MaxHeightRecyclerView recyclerView;
    private CenterGuiGeAdapter adapter;
    /**
     * Cart entries searched by mpId to find a quantity already in the cart; setData,
     * setPriceForMpId and setCartList each replace the list.
     */
    private List<CartListBean.ProductList> cartList = new ArrayList<>();
    /**
     * Id from guiGeMap for the current complete selection; null when no selection matches or after
     * setData resets it.
     */
    private String mpId;
    /**
     * Mirrors the buy widget's number through the change listener and setTotalPrice; zero makes
     * the confirm click remove the cart entry.
     */
    private int totalNum;
    /**
     * Price and stock per mpId, supplied by setGuiGeInfo; while it has no entry for mpId, price
     * falls back to 0 and confirm stays disabled.
     */
    private Map<String, GuiGePriceBean> mpIdMap = new HashMap<>();

    private IAddOrSubGoods listener;
    /**
     * Set by isForPay(); when true, confirm calls forPay instead of the cart callbacks.
     */
    private boolean isForPay;
    /**
     * Number of attribute groups built in setData; a selection is complete only when selectedNum
     * equals it.
     */
    private int selectNum;
    private int selectedNum;
    private boolean canBuy;

    public BottomGuiGePop setListener(BottomGuiGePop.IAddOrSubGoods listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Only this constructor enables outside-tap dismissal and bottom gravity; the others keep
     * BasePopupWindow's defaults.
     */
    public BottomGuiGePop(Context context) {
        super(context);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
    }

    public BottomGuiGePop(Context context, int width, int height) {
        super(context, width, height);
    }

    public BottomGuiGePop(Dialog dialog) {
        super(dialog);
    }

    public BottomGuiGePop(Dialog dialog, int width, int height) {
        super(dialog, width, height);
    }

    public BottomGuiGePop(Fragment fragment) {
        super(fragment);
    }

    public BottomGuiGePop(Fragment fragment, int width, int height) {
        super(fragment, width, height);
    }

    @Override
    public View onCreateContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.bottom_guige_pop, null);

        rl_root = view.findViewById(R.id.rl_root);
        iv_image = view.findViewById(R.id.iv_image);
        tv_price = view.findViewById(R.id.tv_price);
        tv_origin_price = view.findViewById(R.id.tv_origin_price);
        tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_store_num = view.findViewById(R.id.tv_store_num);
        tv_title = view.findViewById(R.id.tv_title);
        tv_select = view.findViewById(R.id.tv_select);
        tv_total_price = view.findViewById(R.id.tv_total_price);
        ly_buy_widget = view.findViewById(R.id.ly_buy_widget);
        ll_add = view.findViewById(R.id.ll_add);
        iv_close = view.findViewById(R.id.iv_close);
        tv_confirm = view.findViewById(R.id.tv_confirm);

        ll_add.setOnClickListener(this);
        iv_close.setOnClickListener(this);
        rl_root.setOnClickListener(this);
        tv_confirm.setOnClickListener(this);

        recyclerView = view.findViewById(R.id.recyclerView);
        // Value chips flow left to right and wrap onto new rows.
        recyclerView.setLayoutManager(new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP));
        // Starts with no data; setData supplies the sectioned list.
        adapter = new CenterGuiGeAdapter(null);
        adapter.setSelectChange(this);
        recyclerView.setAdapter(adapter);

        // Confirm starts grey and unclickable, and stays that way until selectChange resolves a
        // selection whose stock is non-zero.
        tv_confirm.setFocusable(false);
        tv_confirm.setClickable(false);
        tv_confirm.setBackgroundResource(R.drawable.bg_bababa_r100);

        return view;
    }

    /**
     * 填充数据
     *
     * @param list 规格数据
     */
    public void setData(String title, List<GuiGeBean> list, List<CartListBean.ProductList> cartList,
                        Map<String, String> guiGeMap, Map<String, Double> priceForMpId,
                        double price, double originPrice, String url, int num) {
        // Detaches the change listener so the resets below do not write totalNum before the state
        // is cleared; it is attached again after the widget is set to 0.
        ly_buy_widget.setOnChangeValueListener(null);
        ly_buy_widget.setBuyMin(1);
        this.cartList = cartList;
        this.guiGeMap = guiGeMap;
        this.priceForMpId = priceForMpId;
        Glide.with(getContext()).load(url).fitCenter().into(iv_image);

        // Shows the passed stock count until a resolved mpId supplies its own stock.
        tv_store_num.setText("库存:" + num + "件");

        tv_origin_price.setText("¥" + StringUtil.getPrice(originPrice));
        // The struck-through original price appears only when it is higher than the current price.
        tv_origin_price.setVisibility(originPrice > price ? View.VISIBLE : View.GONE);
        String priceStr = "¥" + StringUtil.getPrice(price);
        SpannableString spannableString = new SpannableString(priceStr);
        // Enlarges only the integer digits: for "¥12.50" the span covers indexes 1 to 3, which is
        // "12". Without a dot, everything after the currency sign is enlarged.
        int pos = priceStr.contains(".") ? priceStr.indexOf(".") : priceStr.length();
        spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(19f)), 1, pos, 0);
        tv_price.setText(spannableString);

        // Clears the previous session's selection state so a reopened popup starts unresolved.
        currNum = 0;
        mpId = null;
        selectNum = 0;
        selectedNum = 0;
        ly_buy_widget.setCurrentNumber(0);
        this.tv_title.setText(title);

        ly_buy_widget.setOnChangeValueListener(getOnChangeValueListener());
        ly_buy_widget.setOnWarnListener(new BuyWidget2.OnSimpleWareListener() {
            @Override
            public void onWarningForInventory(int max) {
                super.onWarningForInventory(max);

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
        Log.e("szfdzf", "guige11:" + list.toString());
        // A value whose attName differs from the last added entry starts a new group: a header
        // entry plus a copy as its first value, with selectNum incremented. Matching attNames are
        // appended to that group. Values with a null bean or empty attName are skipped. For
        // example, Red and Blue under one attName followed by M under another yield header, Red,
        // Blue, header, M, and selectNum 2. A group is only merged when it is contiguous in the
        // list; a name that reappears later is counted again.
        if (adapter != null) {
            List<SectionEntityImpl<GuiGeBean>> data = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                GuiGeBean guiGeBean = list.get(i);
                if (guiGeBean != null && !TextUtils.isEmpty(guiGeBean.attName)) {
                    if (data.isEmpty()) {
                        guiGeBean.isHead = true;
                        guiGeBean.isSelect = false;
                        // selectNum counts attribute groups, meaning how many values must be
                        // picked before a spec is complete. It is reset above, so each call counts
                        // only its own groups.
                        selectNum++;
                        data.add(new SectionEntityImpl<>(true, guiGeBean.attName, guiGeBean));

                        // A copy is needed because the original bean is flagged as the header, and
                        // the same object cannot also be a selectable value.
                        GuiGeBean guiGeBean1 = new GuiGeBean(guiGeBean);
                        guiGeBean1.isHead = false;
                        guiGeBean1.isSelect = false;
                        data.add(new SectionEntityImpl<>(guiGeBean1));
                    } else {
                        // Compares with the last added entry; after a header that entry is the
                        // copy, which carries the same attName.
                        if (data.get(data.size() - 1).t.attName.equals(guiGeBean.attName)) {
                            guiGeBean.isHead = false;
                            guiGeBean.isSelect = false;
                            data.add(new SectionEntityImpl<>(guiGeBean));
                        } else {
                            guiGeBean.isHead = true;
                            guiGeBean.isSelect = false;
                            selectNum++;
                            data.add(new SectionEntityImpl<>(true, guiGeBean.attName, guiGeBean));

                            GuiGeBean guiGeBean1 = new GuiGeBean(guiGeBean);
                            guiGeBean1.isHead = false;
                            guiGeBean1.isSelect = false;
                            data.add(new SectionEntityImpl<>(guiGeBean1));
                        }
                    }
                }
            }
            Log.e("szfdzf", "guige:" + data.toString());
            adapter.setNewData(data);
        }
    }

    private Map<String, Double> priceForMpId;
    private int currNum;

    /**
     * Scans the whole cart and keeps the last entry whose mpId, converted to a string, equals
     * mpId; returns null when mpId is empty or nothing matches.
     */
    private CartListBean.ProductList getProductList() {
        CartListBean.ProductList listBeanVO = null;
        Log.e("szfdzf", "mpId:" + mpId);
        if (TextUtils.isEmpty(mpId)) return null;
        for (CartListBean.ProductList goodsVO : cartList) {
            if (mpId.equals(String.valueOf(goodsVO.getMpId()))) {
                listBeanVO = goodsVO;
            }
        }
        Log.e("szfdzf", "list:" + (listBeanVO != null ? listBeanVO.toString() : "null"));
        return listBeanVO;
    }

    private BuyWidget2.OnChangeValueListener getOnChangeValueListener() {
        return (oldValue, value) -> {
            totalNum = ly_buy_widget.getNumber();
        };
    }

    @Override
    public void selectChange(List<GuiGeBean> list, boolean canBuy) {
        // Joins the chosen values with "、" in the order the adapter passes them, for example
        // "Red、M", and collects their ids for matching.
        this.canBuy = canBuy;

        List<String> attValueIds = new ArrayList<>();
        String value = "";
        boolean isFirst = true;
        for (GuiGeBean guiGeBean : list) {
            if (isFirst) {
                value = guiGeBean.attValue;
                isFirst = false;
            } else {
                value += "、" + guiGeBean.attValue;
            }
            attValueIds.add(guiGeBean.attValueId);
        }
        tv_select.setText(value);
        Collections.sort(attValueIds);
        selectedNum = attValueIds.size();

        // With a full selection, an id set that matches no key yields "". mpId is then cleared so
        // stale price and stock are not reused, and updateData changes nothing.
        if (selectNum == attValueIds.size()) {
            String guiGeKey = getMpKey(attValueIds);
            if (!guiGeMap.containsKey(guiGeKey)) mpId = null;
            updateData(guiGeKey);
            // A missing entry for the resolved mpId or a zero stock count disables the confirm
            // button.
            GuiGePriceBean priceBean = TextUtils.isEmpty(mpId) ? null : mpIdMap.get(mpId);
            if (priceBean == null || priceBean.num == 0) {
                tv_confirm.setClickable(false);
                tv_confirm.setFocusable(false);
                tv_confirm.setBackgroundResource(R.drawable.bg_bababa_r100);
            } else {
                tv_confirm.setClickable(true);
                tv_confirm.setFocusable(true);
                tv_confirm.setBackgroundResource(R.drawable.bg_ff4050_r100);
            }
            // The quantity widget is enabled even when confirm stays disabled for zero stock.
            ly_buy_widget.setEnabled(true);

            if (listener != null) {
                // The key passed here is "" when the selection matched no key.
                listener.guigeChange(guiGeKey);
            }
        } else {
            // With a partial selection, mpId is kept. The last resolved price is shown again with
            // a cart count of 0, and the widget is reset to 1 and locked.
            if (!TextUtils.isEmpty(mpId)) {
                setTotalPrice(mpIdMap.get(mpId) != null && mpIdMap.get(mpId).price != null ? mpIdMap.get(mpId).price : 0, 0);
            }
            tv_confirm.setFocusable(false);
            tv_confirm.setClickable(false);
            tv_confirm.setBackgroundResource(R.drawable.bg_bababa_r100);
            ly_buy_widget.setCurrentNumber(1);
            ly_buy_widget.setEnabled(false);
        }
    }

    /**
     * Finds the guiGeMap key, a comma-separated list of value ids, whose ids are all in src. A key
     * with a different count never matches.
     * Returns "" when nothing matches; the last matching key wins.
     */
    private String getMpKey(List<String> src) {
        String key = "";
        for (String specVals : guiGeMap.keySet()) {
            boolean isContains = true;
            // Order does not matter: key "12,5" matches src ["5","12"], because each split id is
            // looked up with contains.
            String[] split = specVals.split(",");
            if (split.length == src.size()) {
                for (String val : split) {
                    if (!src.contains(val)) {
                        isContains = false;
                        break;
                    }
                }
            }
            if (isContains && split.length == src.size()) key = specVals;
        }
        return key;
    }

    private void updateData(String key) {
        //选中了规格之后更新价格并请求图片
        //mpId 规格id
        if (guiGeMap.containsKey(key)) {
            // The price falls back to 0 when mpIdMap has no entry or no price. The cart quantity
            // is passed only when this mpId is already in the cart, so setTotalPrice sets currNum
            // to it.
            mpId = guiGeMap.get(key);
            CartListBean.ProductList listBeanVO = getProductList();
            if (listBeanVO != null) {
                setTotalPrice(mpIdMap.get(mpId) != null && mpIdMap.get(mpId).price != null ? mpIdMap.get(mpId).price : 0, getProductList().getNum());
            } else {
                setTotalPrice(mpIdMap.get(mpId) != null && mpIdMap.get(mpId).price != null ? mpIdMap.get(mpId).price : 0, 0);
            }

            // Replaces the header image with the first picture fetched for the resolved mpId.
            getBanner(mpId);
        }
    }

    /**
     * Maps comma-separated value-id keys to mpIds; set only by setData, so setData must run before
     * any selection reaches getMpKey.
     */
    private Map<String, String> guiGeMap;

    /**
     * Asks for confirmation first. Only the right button calls popRemoveCart, with the current
     * selection and the given item's id; cancelling does nothing here.
     */
    public void removeClassesItemIfNeed(CartListBean.ProductList goods) {
        new PromptNewPopup(getContext()).setImg()
                .setContent("确定要删除此商品？")
                .setLeftText("取消")
                .setRightText("确定")
                .withRightClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String skuId = goods.getItemId();
                        if (listener != null) {
                            listener.popRemoveCart(adapter.getSelectBean(), skuId);
                        }
                    }
                })
                .showPopupWindow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_root:
            case R.id.iv_close:
                dismiss();
                break;
            // Only warns when the selection is incomplete; with a complete selection this click
            // has no effect.
            case R.id.ll_add:
                if (selectNum != selectedNum) {
                    ToastUtil.alert(getContext(), "请选择规格");
                }
                break;
            case R.id.tv_confirm:
                if (selectNum != selectedNum) {
                    ToastUtil.alert(getContext(), "请选择规格");
                    return;
                }
                // Removal is reported only when the resolved mpId already has a cart entry.
                if (totalNum == 0) {//如果进行减操作删除商品处理
                    if (listener != null && getProductList() != null) {
                        listener.popRemoveCart(adapter.getSelectBean(), getProductList().getItemId());
                    }
                } else {//加购物车或立即购买
                    // currNum 0 means this mpId is not in the cart yet, so the item is added, or
                    // bought now with the widget number.
                    if (currNum == 0) {//加购物车或立即购买 totalNum
                        if (isForPay) {
                            this.listener.forPay(ly_buy_widget.getNumber(), adapter.getSelectBean());
                        } else if (listener != null) {
                            listener.popAddCart(adapter.getSelectBean(), totalNum);
                        }
                    } else {
                        if (listener != null) {
                            if (isForPay) {
                                this.listener.forPay(ly_buy_widget.getNumber(), adapter.getSelectBean());
                            } else {
                                // The new cart quantity is the existing one plus the widget
                                // number: 3 in the cart and 2 chosen sends 5.
                                listener.updateCartNum(adapter.getSelectBean(), getProductList(), currNum + ly_buy_widget.getNumber());
                            }
                        }
                    }
                }
                // Reached by every confirm path except an incomplete selection, which returns
                // above.
                dismiss();
                break;
        }
    }

    /**
     * A negative price leaves the displayed price unchanged. The listener is detached while the
     * widget is reset to 1; currNum takes num and totalNum takes the widget number. For example,
     * num 3 from the cart gives currNum 3 and totalNum 1, matching the widget's 1.
     */
    private void setTotalPrice(double price, int num) {
        if (price >= 0) {
            String priceStr = "¥" + StringUtil.getPrice(price);
            SpannableString spannableString = new SpannableString(priceStr);
            int pos = priceStr.contains(".") ? priceStr.indexOf(".") : priceStr.length();
            spannableString.setSpan(new AbsoluteSizeSpan(ScreenUtil.sp2px(19f)), 1, pos, 0);
            tv_price.setText(spannableString);
        }
        ly_buy_widget.setOnChangeValueListener(null);
        Log.e("szfdzf", "totalNum:" + num);
        // Stock from mpIdMap replaces the header count only when the resolved mpId has an entry.
        if (!TextUtils.isEmpty(mpId) && mpIdMap.get(mpId) != null) {
            tv_store_num.setText("库存:" + mpIdMap.get(mpId).num + "件");
        }
        currNum = num;
        ly_buy_widget.setCurrentNumber(1);
        totalNum = ly_buy_widget.getNumber();
        ly_buy_widget.setOnChangeValueListener(getOnChangeValueListener());
        // A non-zero cart quantity makes sure the widget is visible.
        if (num == 0) {
            ly_buy_widget.setCurrentNumber(1);
        } else {
            ly_buy_widget.setVisibility(View.VISIBLE);
        }
    }

    public void setPriceForMpId(List<CartListBean.ProductList> cartList, Map<String, Double> priceForMpId) {
        this.priceForMpId = priceForMpId;
        this.cartList = cartList;
    }

    public void setCartList(List<CartListBean.ProductList> cartList) {
        this.cartList = cartList;
    }

    /**
     * Once a spec is resolved and has an entry in mpIdMap, its own stock takes precedence over num.
     */
    public void setStoreNum(int num) {
        if (!TextUtils.isEmpty(mpId) && mpIdMap.get(mpId) != null) {
            tv_store_num.setText("库存:" + mpIdMap.get(mpId).num + "件");
        } else {
            tv_store_num.setText("库存:" + num + "件");
        }
    }

    /**
     * Replaces the whole map; it must be set before selections for prices and stock to resolve.
     */
    public void setGuiGeInfo(Map<String, GuiGePriceBean> mpIdMap) {
        this.mpIdMap = mpIdMap;
    }

    /**
     * 是否为立即购买
     *
     * @param isForPay
     */
    public void isForPay(boolean isForPay) {
        this.isForPay = isForPay;
    }

    public void getBanner(String mpId) {
        // Builds a JSON body whose mpIds array holds the single id, for example ["123"].
        StringBuilder mpIdsStr = new StringBuilder();
        mpIdsStr.append("[\"").append(mpId).append("\"]");
        RequestBody parameters = MultipartBody
                .create(
                        MediaType.parse("text/plain"),
                        "{\"mpIds\":" + mpIdsStr + ",\"companyId\":2100001,\"platformId\":3,\"type\":0}"
                );
        // The request runs on the io scheduler and its result is applied on the main thread, so
        // Glide is called from the UI thread.
        RetrofitClient.getInstance().getNewApiService().getGoodsBanner(parameters)
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(picBeans -> {
                            // Uses only the first returned picture. A failed request is logged
                            // through Timber and leaves the current image in place.
                            if (picBeans != null && picBeans.get(0) != null && picBeans.get(0).pictureUrl != null) {
                                Glide.with(getContext()).load(picBeans.get(0).pictureUrl).fitCenter().into(iv_image);
                            }
                        }, throwable -> Timber.e(throwable, throwable.getMessage())
                );
    }


    //传递数据
    public interface IAddOrSubGoods {
        /**
         * Receives the selected values and the quantity for a new cart entry.
         */
        void popAddCart(List<GuiGeBean> guiGeList, int num);

        void popRemoveCart(List<GuiGeBean> guiGeList, String skuId);

        /**
         * num is the total new quantity, not a delta.
         */
        void updateCartNum(List<GuiGeBean> guiGeList, CartListBean.ProductList listBeanVO, int num);

        /**
         * Receives the matched guiGeMap key, which may be "".
         */
        void guigeChange(String key);

        void forPay(int num, List<GuiGeBean> guiGeList);
    }
}
