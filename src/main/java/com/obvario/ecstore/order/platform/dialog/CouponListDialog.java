/*
 * Shows the checkout coupons as a bottom sheet with two tabs, one for available and one for
 * unavailable coupons, each backed by its own CouponListFragment in a pager. When the view is
 * built, handlerCouponsData sorts the three coupon groups of the AllCoupon passed in into the two
 * lists and records each available coupon's selected value in couponsStatus. Closing through the
 * close icon or the back key dismisses the dialog and calls resetStatus, which writes those
 * recorded values back onto the available coupons. onStart sizes the window to the height computed
 * in onCreateView, so the view must be created first.
 */
package com.obvario.ecstore.order.platform.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.obvario.ecstore.R;
import com.obvario.ecstore.group.widget.NoScrollViewPager2;
import com.obvario.ecstore.order.platform.bean.AllCouponPagingBean;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;
import com.obvario.ecstore.order.platform.fragment.CouponListFragment;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.widget.tabBar.TabEntity;
import com.obvario.ecstore.widget.tabBar.listener.OnSimpleTabSelectListener;
import com.obvario.ecstore.widget.viewpager.adapter.QuickPagerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

public class CouponListDialog extends DialogFragment {

    private NoScrollViewPager2 viewPager;

    private CommonTabLayout mTabLy;

    /**
     * Pixel height of the sheet, computed in onCreateView and applied to the window in onStart.
     */
    private int height;

    private List<Fragment> fragments;

    private QuickPagerAdapter pagerAdapter;

    private CheckoutBean.AllCoupon allCoupon;

    /**
     * Coupons whose isAvailable is anything other than 0, in the order temp, order, freight.
     */
    private List<CheckoutBean.CouponListBean> couponsAvailable;

    private List<CheckoutBean.CouponListBean> couponsNoAvailable;

    /**
     * Maps coupon code to the selected value each available coupon had when the data was loaded;
     * resetStatus restores from it.
     */
    public Map<String,Integer> couponsStatus;

    private OnKeyLister onKeyLister;


    /**
     * Leaves allCoupon null, so handlerCouponsData returns early and both tabs start from empty
     * lists.
     */
    public CouponListDialog() {
        couponsAvailable = new ArrayList<>();
        couponsNoAvailable = new ArrayList<>();
        couponsStatus = new HashMap<>();
    }

    /**
     * Only the coupon argument is kept; the context and fragment are not stored.
     */
    public CouponListDialog(Context context, SupportFragment fragment, CheckoutBean.AllCoupon coupon) {

        allCoupon = coupon;
        couponsAvailable = new ArrayList<>();
        couponsNoAvailable = new ArrayList<>();
        couponsStatus = new HashMap<>();


    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);


        // The cast truncates, e.g. a display height of 2001 gives 1400.7 and a sheet height of
        // 1400.
        double displayHeight = ScreenUtil.getDisplayHeight();
        height = (int) (displayHeight * 0.7);

        View view = inflater.inflate(R.layout.popup_coupons_dialog, container, false);

        viewPager = (NoScrollViewPager2) view.findViewById(R.id.view_pager_coupons);
        mTabLy = (CommonTabLayout) view.findViewById(R.id.ly_tab);

        // Tab taps drive the pager; the pager is a NoScrollViewPager2, so the tabs are the way
        // between pages here.
        mTabLy.setOnTabSelectListener(new OnSimpleTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                super.onTabSelect(position);
                viewPager.setCurrentItem(position, true);
            }
        });


        // Dismissing without restoring would keep any selection changes made while the dialog was
        // open.
        view.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                resetStatus();
            }
        });

        view.findViewById(R.id.tv_use_explain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //使用说明
                //1、进去页面先调用接口获取说明内容
                CouponUseExplainDialog useExplainDialog = new CouponUseExplainDialog(getContext(),"14");
                // CouponUseExplainDialog starts loading its title and text in its own constructor,
                // before it is shown.
                useExplainDialog.show();


            }
        });

        // Must run before the fragments are created so the coupon lists are filled when the pages
        // are built.
        handlerCouponsData();

        mTabLy.setTabData(getTabEntities());

        // With two pages, a limit of 2 keeps both tab fragments alive while switching.
        viewPager.setOffscreenPageLimit(2);

        // Builds a fresh tab list only to get its size, so one fragment is created per tab with
        // indexes 0 and 1.
        fragments = getFragments(getTabEntities());
        pagerAdapter = new QuickPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);


        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                // Returning true consumes the back key so the default cancel does not run and
                // resetStatus is always called on back.
                if (keyCode == KeyEvent.KEYCODE_BACK) {

                    dismiss();
                    resetStatus();
                    return true;
                }
                return false;
            }
        });

        return view;
    }

    /**
     * For each recorded coupon code, every available coupon with that code gets the recorded
     * selected value back. Entries with an empty code are skipped. If two coupons share a code,
     * the map holds only the last one's value, so both are restored to it, e.g. A1 with 1 then A1
     * with 0 restores both to 0.
     */
    public void resetStatus() {

        if (couponsStatus.size() > 0){

            for ( Map.Entry<String,Integer> mapentry : couponsStatus.entrySet()) {

                for (int i = 0;i < couponsAvailable.size();i++){

                    CheckoutBean.CouponListBean couponListBean = couponsAvailable.get(i);
                    if (!TextUtils.isEmpty(mapentry.getKey())) {
                        if (mapentry.getKey().equals(couponListBean.getCouponCode())) {

                            couponsAvailable.get(i).setSelected(mapentry.getValue());
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();


        Window window = getDialog().getWindow();
        if (window != null) {


            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);


            // Whenever the system bars reappear, the listener reapplies the hiding flags so the
            // dialog stays full screen.
            window.getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
                @Override
                public void onSystemUiVisibilityChange(int visibility) {
                    // KitKat and newer get sticky immersive mode, older versions fall back to
                    // low-profile bars.
                    int uiOptions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ?
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            : View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_LOW_PROFILE;

                    window.getDecorView().setSystemUiVisibility(uiOptions);
                }
            });


            window.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.color_333333)));
            DisplayMetrics dm = new DisplayMetrics();
            if (getActivity() != null) {
                WindowManager windowManager = getActivity().getWindowManager();
                if (windowManager != null) {
                    windowManager.getDefaultDisplay().getMetrics(dm);

                    // Anchors the window to the bottom at full width and the 70% height from
                    // onCreateView.
                    WindowManager.LayoutParams attributes = window.getAttributes();
                    attributes.gravity = Gravity.BOTTOM;
                    attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    attributes.height = height;
                    window.setAttributes(attributes);// 设置生效
                }
            }
        }


    }

    /**
     * Shows the dialog under the fixed tag "dialog_show".
     */
    public void showDialog(FragmentManager fragmentManager) {
        super.show(fragmentManager, "dialog_show");
    }


    /**
     * Nothing is done when allCoupon is null. The lists are cleared first, so a second call does
     * not duplicate entries. Example: temp coupons A (isAvailable 1) and B (0) plus order coupon C
     * (1) give available [A, C] and unavailable [B].
     */
    private void handlerCouponsData() {
        if (allCoupon == null) {

            return;
        }

        if (couponsAvailable.size() > 0) couponsAvailable.clear();
        if (couponsNoAvailable.size() > 0) couponsNoAvailable.clear();

        if (allCoupon.getTempCoupons() != null && allCoupon.getTempCoupons().size() > 0) {

            for (CheckoutBean.CouponListBean couponListBean : allCoupon.getTempCoupons()) {

                if (couponListBean.getIsAvailable() == 0) {

                    couponsNoAvailable.add(couponListBean);
                } else {
                    couponsAvailable.add(couponListBean);
                }

            }
        }

        if (allCoupon.getOrderCoupons() != null && allCoupon.getOrderCoupons().size() > 0) {

            for (CheckoutBean.CouponListBean couponListBean : allCoupon.getOrderCoupons()) {

                if (couponListBean.getIsAvailable() == 0) {

                    couponsNoAvailable.add(couponListBean);
                } else {
                    couponsAvailable.add(couponListBean);
                }
            }
        }

        if (allCoupon.getFreightCoupons() != null && allCoupon.getFreightCoupons().size() > 0) {

            for (CheckoutBean.CouponListBean couponListBean : allCoupon.getFreightCoupons()) {

                // Freight coupons are marked with native status "1" before sorting, whether or not
                // they are available.
                couponListBean.setNative_coupon_status("1");

                if (couponListBean.getIsAvailable() == 0) {

                    couponsNoAvailable.add(couponListBean);
                } else {
                    couponsAvailable.add(couponListBean);

                }
            }
        }

        // Only available coupons are recorded, so resetStatus never touches unavailable ones.
        if (couponsAvailable.size() > 0){
            for (CheckoutBean.CouponListBean couponListBean:couponsAvailable){
                couponsStatus.put(couponListBean.getCouponCode(),couponListBean.getSelected());
            }
        }

    }

    private List<Fragment> getFragments(ArrayList<CustomTabEntity> tabEntitys) {

        ArrayList<Fragment> fragmentList = new ArrayList<>();

        for (int i = 0; i < tabEntitys.size(); i++) {

            fragmentList.add(CouponListFragment.newInstance(i));
        }
        return fragmentList;


    }

    /**
     * Both titles start with a count of zero; setTitleNum replaces them with real counts later.
     */
    private ArrayList<CustomTabEntity> getTabEntities() {

        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();

        mTabEntities.add(new TabEntity("可用优惠券(0)"));
        mTabEntities.add(new TabEntity("不可用优惠券(0)"));

        return mTabEntities;
    }

    /**
     * Needs onCreateView to have run, since mTabLy is only assigned there. Titles take the counts
     * from the available and unavailable pages of the paging bean.
     */
    public void setTitleNum(AllCouponPagingBean paingBean) {

        mTabLy.getTitleView(0).setText(String.format("可用优惠券（%s）", "" + paingBean.getAvailable().getNumber()));
        mTabLy.getTitleView(1).setText(String.format("不可用优惠券（%s张）", "" + paingBean.getNoavailable().getNumber()));
    }


    public void  setOnKeyLister(OnKeyLister  keyLister){

        onKeyLister = keyLister;

    }

    public interface OnKeyLister{

         void onCallBack();

    }





}
