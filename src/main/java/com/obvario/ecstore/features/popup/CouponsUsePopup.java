/*
 * Shows a bottom popup where the user picks a coupon for one shop's order. It can also activate a
 * typed coupon code or open a scanner. setShopId stores the query values and loads the list.
 * bindCouponsInfo merges the server's grouped usable and unusable coupons into two pages of a
 * ViewPager2, which is kept in step with a two-tab CommonTabLayout. choiceDiscountList holds the
 * selected codes. It is filled from the server response, read while usable rows are drawn, and
 * rewritten after each successful useCoupon call, which also notifies the
 * OnChangedUseCouponListener.
 */
package com.obvario.ecstore.features.popup;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.features.bean.model.CouponCode;
import com.obvario.ecstore.order.service.bean.CouponsInfoVO;
import com.obvario.ecstore.features.bean.vo.DiscountVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.qrcode.fragment.QRCodeScanFragment;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.JsonHelper;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.YJGEmptyView;
import com.obvario.ecstore.widget.listener.OnSimpleTextWatcher;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.tabBar.TabEntity;
import com.obvario.ecstore.widget.tabBar.listener.OnSimpleTabSelectListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class CouponsUsePopup extends BasePopupWindow {
    ViewPager2 mCouponsVP;
    /**
     * mode, shopId and isMarkets are set only by setShopId and are passed unchanged to
     * getShopCouponListById.
     */
    String mode;
    String shopId;
    CouponsClassesAdapter mCouponsItemAdapter;
    /**
     * Told the code of the tapped coupon after useCoupon succeeds, both when it becomes selected
     * and when it is cleared.
     */
    OnChangedUseCouponListener listener;
    EditText mCouponCodeET;
    /**
     * One listener shared by the header buttons: close and confirm only dismiss, and the active
     * button starts code activation.
     */
    android.view.View.OnClickListener onClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.iv_close:
                case R.id.btn_confirm:
                    dismiss();
                    break;
                case R.id.iv_scan:{
                    // Starts the scanner on the host fragment and then closes this popup, so
                    // mFragment must be set for the scan button to work.
                    mFragment.start(QRCodeScanFragment.newInstance(2));
                    dismiss();
                    break;
                }
                case R.id.btn_active: {
                    doActiveCoupon();
                    break;
                }
            }
        }
    };
    CommonTabLayout mTabLy;
    int isMarkets;
    /**
     * Host fragment given to the constructor; used only to start the QR scan screen.
     */
    SupportFragment mFragment;
    /**
     * Enabled only while the code field has text, as the watcher in initViews sets on every
     * change.
     */
    StateButton mActiveBtn;


    public CouponsUsePopup(Context context, SupportFragment fragment) {
        super(context);
        mFragment = fragment;
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        setAdjustInputMethod(false);
        initViews();
    }

    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(onClickListener);
        findViewById(R.id.iv_scan).setOnClickListener(onClickListener);
        mActiveBtn = findViewById(R.id.btn_active);
        mActiveBtn.setOnClickListener(onClickListener);

        mCouponCodeET = findViewById(R.id.et_coupon_code);
        mCouponCodeET.addTextChangedListener(new OnSimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The text is not trimmed here, so a code made only of spaces enables the button,
                // and doActiveCoupon then sends an empty string.
                mActiveBtn.setEnabled(!TextUtils.isEmpty(s));
            }
        });

        mTabLy = findViewById(R.id.ly_tab);
        mTabLy.setTabData(getTabEntities());
        mTabLy.setOnTabSelectListener(new OnSimpleTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                super.onTabSelect(position);
                // A tab tap scrolls the pager to the page at the same position, which works
                // because tab index, page position and item type share the values 0 and 1.
                mCouponsVP.setCurrentItem(position, true);
            }
        });

        // Placeholder pages with null lists, so both pages and the tabs exist before data arrives.
        // The order must match ITEM_COUPONS_ENABLE = 0 and ITEM_COUPONS_DISABLE = 1, because
        // positions are used as item types.
        List<CouponsTypeEntity> listEntities = new ArrayList<>();
        listEntities.add(new CouponsTypeEntity(CouponsClassesAdapter.ITEM_COUPONS_ENABLE, null));
        listEntities.add(new CouponsTypeEntity(CouponsClassesAdapter.ITEM_COUPONS_DISABLE, null));

        mCouponsItemAdapter = new CouponsClassesAdapter(listEntities);
        mCouponsVP = findViewById(R.id.vp_coupons);
        mCouponsVP.setAdapter(mCouponsItemAdapter);
        mCouponsVP.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Swiping moves the tab indicator 200 ms after the page is selected rather than at
                // once.
                mTabLy.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mTabLy.setCurrentTab(position);
                    }
                }, 200);
            }
        });
    }

    /**
     * Shows the loading dialog, loads the coupons for the stored mode, shop and market flag, and
     * binds them; on error it closes the dialog and shows the message.
     */
    private void getCouponList() {
        DialogUtil.showLoadingDialog(getContext());
        RetrofitClient.getInstance()
                .getApiService()
                .getShopCouponListById(mode, shopId, isMarkets)
                .map(new ResultTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(couponsInfoVO -> {
                    DialogUtil.dismissLoadingDialog();
                    bindCouponsInfo(couponsInfoVO);
                }, e -> {
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(e.getMessage());
                    Run.alert(getContext(), e.getMessage());
                });
    }

    List<String> choiceDiscountList;
    /**
     * A null response returns early and leaves the tab counts and pages as they were. Otherwise
     * the titles get the server counts, the server's selected codes replace choiceDiscountList,
     * and both pages are rebuilt.
     */
    private void bindCouponsInfo(CouponsInfoVO cpvo) {
        if (cpvo == null) return;
        // The item-type constants are used as tab indices here, so ITEM_COUPONS_ENABLE selects the
        // first tab and ITEM_COUPONS_DISABLE the second.
        mTabLy.getTitleView(CouponsClassesAdapter.ITEM_COUPONS_ENABLE).setText(String.format("可用优惠券(%d)", cpvo.getCount()));
        mTabLy.getTitleView(CouponsClassesAdapter.ITEM_COUPONS_DISABLE).setText(String.format("不可用优惠券(%d)", cpvo.getNoCount()));

        choiceDiscountList = cpvo.getUse_code();

        List<CouponsTypeEntity> couponsList = new ArrayList<>();
        List<DiscountVO> enableList = new ArrayList<>();
        List<DiscountVO> disableList = new ArrayList<>();
        Map<String, List<DiscountVO>> tempIslist = cpvo.getIsList();
        // Groups are flattened in the map's iteration order. For example, {"s1":[c1,c2],"s2":[c3]}
        // becomes [c1,c2,c3]. A null or empty map leaves an empty list rather than null.
        if (tempIslist != null && !tempIslist.isEmpty()) {
            for (Map.Entry<String, List<DiscountVO>> item : tempIslist.entrySet())
                enableList.addAll(item.getValue());
        }

        Map<String, List<DiscountVO>> tempNoList = cpvo.getNoList();
        if (tempNoList != null && !tempNoList.isEmpty()) {
            for (Map.Entry<String, List<DiscountVO>> item : tempNoList.entrySet())
                disableList.addAll(item.getValue());
        }

        couponsList.add(new CouponsTypeEntity(CouponsClassesAdapter.ITEM_COUPONS_ENABLE, enableList));
        couponsList.add(new CouponsTypeEntity(CouponsClassesAdapter.ITEM_COUPONS_DISABLE, disableList));

        // Replaces both placeholder pages, so convert runs again and each page gets a fresh inner
        // adapter.
        mCouponsItemAdapter.setNewData(couponsList);
    }

    /**
     * Linear search of the selected codes with equals. An empty or null list, or a null
     * discountCode, gives false.
     */
    private boolean isChoiceDiscount(String discountCode) {
        if (choiceDiscountList != null && !choiceDiscountList.isEmpty()) {
            for (String code : choiceDiscountList) {
                if (code.equals(discountCode)) return true;
            }
        }
        return false;
    }

    private ArrayList<CustomTabEntity> getTabEntities() {
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        tabEntities.add(new TabEntity("可用优惠券(0)"));
        tabEntities.add(new TabEntity("不可用优惠券(0)"));
        // Starting titles show 0 until bindCouponsInfo writes the real counts into the same two
        // tabs.
        return tabEntities;
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_coupons);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1f, 0f, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0f, 1f, 400);
    }

    /**
     * Besides storing the query values and listener, every call fetches the list again.
     */
    public void setShopId(String mode, String shopId, int markets, OnChangedUseCouponListener listener) {
        this.mode = mode;
        this.shopId = shopId;
        this.isMarkets = markets;
        this.listener = listener;
        getCouponList();
    }

    /**
     * Hides the keyboard, sends the trimmed code, and on success only shows an alert; the coupon
     * list is not reloaded here.
     */
    private void doActiveCoupon() {
        AppUtil.hideSoftInputMethod(getContext(), mCouponCodeET);
        String couponCode = mCouponCodeET.getText().toString().trim();
        RetrofitClient.getInstance()
                .getApiService()
                .activeCoupon(couponCode)
                .map(new ResultTransformFunction<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(aBoolean -> {
                    Run.alert(getContext(), "激活成功");
                }, e-> {
                    Run.alert(getContext(), e.getMessage());
                });
    }


    /**
     * Each of the two items is a whole page whose layout holds its own RecyclerView of coupons.
     */
    class CouponsClassesAdapter extends BaseMultiItemQuickAdapter<CouponsTypeEntity, BaseViewHolderExt> {

        /**
         * Also used as page positions and tab indices, so these values must stay 0 and 1.
         */
        public static final int ITEM_COUPONS_ENABLE = 0X00;
        public static final int ITEM_COUPONS_DISABLE = 0X01;

        public CouponsClassesAdapter(List<CouponsTypeEntity> data) {
            super(data);
            addItemType(ITEM_COUPONS_ENABLE, R.layout.popup_coupons_enable);
            addItemType(ITEM_COUPONS_DISABLE, R.layout.popup_coupons_disable);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, CouponsTypeEntity item) {
            List<DiscountVO> itemCouponsVOList = item.getCouponsVOList();
            RecyclerView rvCouponsList = (RecyclerView) helper.getView(R.id.rv_coupons_list);
            // Page views are reused when rebound, so the divider is added only once; without this
            // check, the spacing would grow on every bind.
            if (rvCouponsList.getItemDecorationCount() == 0) {
                HorizontalDividerItemDecoration itemDecoration = new HorizontalDividerItemDecoration.Builder(CouponsUsePopup.this.getContext())
                        .colorResId(R.color.color_transparent)
                        .sizeResId(R.dimen.dp_8)
                        .showFirstDivider()
                        .showLastDivider()
                        .build();
                rvCouponsList.addItemDecoration(itemDecoration);
            }

            int itemType = item.getItemType();
            switch (itemType) {
                case ITEM_COUPONS_ENABLE: {
                    helper.setGoneWithParent(R.id.btn_confirm, itemCouponsVOList != null && !itemCouponsVOList.isEmpty())
                            .setOnClickListener(R.id.btn_confirm, view -> dismiss());

                    // A new inner adapter is built on each bind. The empty view covers both a null
                    // list from the placeholders and an empty list from the server.
                    CouponsItemAdapter ceAdapter = new CouponsItemAdapter(itemCouponsVOList);
                    ceAdapter.setEmptyView(new YJGEmptyView(CouponsUsePopup.this.getContext(), YJGEmptyView.TYPE_COUPONS));
                    // Tapping a usable coupon toggles it through the server; rows on the unusable
                    // page get no click handling.
                    ceAdapter.setOnItemClickListener((adapter, view, position) -> {
                        DiscountVO coupon = ceAdapter.getItem(position);
                        choiceCoupon(ceAdapter, coupon);
                    });
                    rvCouponsList.setAdapter(ceAdapter);
                    break;
                }
                case ITEM_COUPONS_DISABLE: {
                    DisableCouponsItemAdapter dcAdapter = new DisableCouponsItemAdapter(itemCouponsVOList);
                    dcAdapter.setEmptyView(new YJGEmptyView(CouponsUsePopup.this.getContext(),  YJGEmptyView.TYPE_COUPONS));
                    rvCouponsList.setAdapter(dcAdapter);
                    break;
                }
            }
        }

        /**
         * Toggles one coupon. If it is not selected, the request carries just its code; if it is
         * selected, the request carries an empty list, which clears it. On success,
         * choiceDiscountList is cleared and the code is re-added only when it was being selected,
         * so at most one code is held. For example, tapping selected A sends [] and leaves the
         * list empty, so every row becomes selectable again.
         */
        private void choiceCoupon(CouponsItemAdapter ceAdapter, DiscountVO coupon) {
            DialogUtil.showLoadingDialog(CouponsUsePopup.this.getContext());
            List<CouponCode> choiceCodes = new ArrayList<>();
            if (!coupon.isChoice()) choiceCodes.add(new CouponCode(coupon.getCoupon_code()));
            RetrofitClient.getInstance()
                    .getApiService()
                    .useCoupon(coupon.getShop_id(), JsonHelper.parseObj2Json(choiceCodes))
                    .map(new ResultTransformFunction<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(statusVO -> {
                        DialogUtil.dismissLoadingDialog();
                        // When the status is not successful, only the dialog is closed, and the
                        // selection and rows stay unchanged with no alert.
                        if (statusVO.isSuccessful()) {
                            if (choiceDiscountList == null) choiceDiscountList = new ArrayList<>();
                            choiceDiscountList.clear();
                            if (!coupon.isChoice()) {
                                //choice
                                choiceDiscountList.add(coupon.getCoupon_code());
                            }
                            // Redraws the rows so convert reapplies checked, enabled and shade
                            // states from the updated list.
                            ceAdapter.notifyDataSetChanged();
                            if (listener != null) listener.onChanged(coupon.getCoupon_code());
                        }
                    }, throwable -> {
                        DialogUtil.dismissLoadingDialog();
                        Timber.e(throwable);
                        Run.alert(CouponsUsePopup.this.getContext(), throwable.getMessage());
                    });
        }
    }

    /**
     * 可使用优惠券
     */
    class CouponsItemAdapter extends BaseQuickAdapter<DiscountVO, BaseViewHolderExt> {

        public CouponsItemAdapter(List<DiscountVO> data) {
            super(R.layout.popup_coupons_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, DiscountVO item) {
            // isCheckAll is true when nothing is selected, which makes every row selectable.
            boolean isCheckAll = !(choiceDiscountList != null && !choiceDiscountList.isEmpty()); //没有选择默认全部可选
            boolean isChoice = isChoiceDiscount(item.getCoupon_code()); //匹配当前是否选中
            // Stores the result on the item so choiceCoupon can tell later whether a tap selects
            // or clears it.
            item.setChoice(isChoice);

            String startTime = DateUtil.formatTime(item.getCanuse_start_time(), "yyyy-MM-dd");
            String endTime = DateUtil.formatTime(item.getCanuse_end_time(), "yyyy-MM-dd");
            helper
                    .setText(R.id.tv_coupons_name, item.getCoupon_desc())
                    .setImageResource(R.id.iv_coupon_label, item.getCouponLabel(item.getCoupon_type()))
                    .setText(R.id.tv_coupons_validity, String.format("有效期：%s - %s", startTime, endTime))
                    .setText(R.id.tv_coupons_bounds, String.format("限%s店可用", item.getShop_name()))
                    .setVisible(R.id.tv_coupons_bounds, !"market".equals(item.getCoupon_type()))
                    .setText(R.id.tv_coupons_money, item.getUse_money())
                    .setEnabled(R.id.ly_coupons_item, isChoice || isCheckAll)
                    .setChecked(R.id.cb_item_choice, isChoice)
                    .setGone(R.id.tv_tips, !isChoice && !isCheckAll)
                    .setGone(R.id.iv_shade, !isChoice && !isCheckAll);
        }
    }

    /**
     * 不可使用优惠券
     */
    class DisableCouponsItemAdapter extends BaseQuickAdapter<DiscountVO, BaseViewHolderExt> {

        /**
         * Draws the same coupon fields as the usable list but with no selection state, and
         * disables the whole row view.
         */
        public DisableCouponsItemAdapter(List<DiscountVO> data) {
            super(R.layout.popup_coupons_disable_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, DiscountVO item) {
            String startTime = DateUtil.formatTime(item.getCanuse_start_time(), "yyyy-MM-dd");
            String endTime = DateUtil.formatTime(item.getCanuse_end_time(), "yyyy-MM-dd");
            helper.setText(R.id.tv_coupons_name, item.getCoupon_desc())
                    .setImageResource(R.id.iv_coupon_label, item.getCouponLabel(item.getCoupon_type()))
                    .setText(R.id.tv_coupons_validity, String.format("有效期：%s - %s", startTime, endTime))
                    .setText(R.id.tv_coupons_bounds, String.format("限%s店可用", item.getShop_name()))
                    .setVisible(R.id.tv_coupons_bounds, !"market".equals(item.getCoupon_type()))
                    .setText(R.id.tv_coupons_money, item.getUse_money())
                    .getConvertView().setEnabled(false);
        }
    }

    /**
     * One pager page: the item type picks the layout and the adapter branch, and the list may be
     * null for the placeholders.
     */
    class CouponsTypeEntity implements MultiItemEntity {
        private List<DiscountVO> couponsVOList;
        private int itemType;

        public List<DiscountVO> getCouponsVOList() {
            return couponsVOList;
        }

        public void setCouponsVOList(List<DiscountVO> couponsVOList) {
            this.couponsVOList = couponsVOList;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public CouponsTypeEntity(int itemType, List<DiscountVO> couponsVOList) {
            this.itemType = itemType;
            this.couponsVOList = couponsVOList;
        }
    }

    /**
     * Receives the code of the coupon whose selection changed on the server.
     */
    public interface OnChangedUseCouponListener {
        void onChanged(String coupon_code);
    }

}
