/*
 * Process-wide holder for app state shared between screens: the current address, chosen city, shop
 * selection, categories and popup flags. At most one of a chosen shipping address (AddressInfo)
 * and a located address (LocationAddressInfo) is held at a time, because each setter clears the
 * other. Getters such as getLatLng and getAddress prefer the shipping address, then the located
 * one, then return null. The fields are plain and unsynchronised, so only the creation of the
 * instance is guarded.
 */
package com.obvario.ecstore.bean.model;

import android.text.TextUtils;

import com.amap.api.maps2d.model.LatLng;
import com.obvario.ecstore.address.bean.AutoAddressBean;
import com.obvario.ecstore.launcher.bean.ADInfoPhp;
import com.obvario.ecstore.location.AddressInfo;
import com.obvario.ecstore.location.CityChoiceInfo;
import com.obvario.ecstore.location.LocationAddressInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.platform.cate.bena.CategoryIdBean;

import java.util.ArrayList;
import java.util.List;

public class ShareInfo {
    private static ShareInfo shareInfo;

public boolean noShop;
    public boolean shopAdDisplayEnable = true;

    public boolean isClickPopup;

    public boolean isClickCouponPopup;

    public ADInfoPhp startAdInfo;
    public ADInfoPhp welcomeAdInfo;

    private CityChoiceInfo cityChoiceInfo;

    private AutoAddressBean autoAddressBean;

    private ShareInfo() {
    }

    /**
     * The lock is taken on every call, not just the first, so the instance is created exactly once
     * even under concurrent first calls.
     */
    public static ShareInfo getInstance() {
        synchronized (ShareInfo.class) {
            if (shareInfo == null) {
                shareInfo = new ShareInfo();
            }
        }
        return shareInfo;
    }

    /**
     * These two are mutually exclusive, and the setters below keep that rule: setting one nulls
     * the other.
     */
    private AddressInfo mAddressInfo;
    private LocationAddressInfo mLocationAddressInfo;

    public boolean hasAddress() {
        return mAddressInfo != null || mLocationAddressInfo != null;
    }

    public LatLng getLatLng() {
        if (mAddressInfo != null) {
            return mAddressInfo.latLng;
        } else if (mLocationAddressInfo != null) {
            return mLocationAddressInfo.latLng;
        }
        return null;
    }

    public String getAddress() {
        if (mAddressInfo != null) {
            return mAddressInfo.address;
        } else if (mLocationAddressInfo != null) {
            return mLocationAddressInfo.address;
        }
        return null;
    }

    /**
     * Reads only cityChoiceInfo, which is set by the CityChoiceInfo overload of
     * setLocationAddressInfo, and returns "" rather than null when it is unset.
     */
    public String getCity() {
        if (cityChoiceInfo != null) {
            return cityChoiceInfo.mCity;
        }
        return "";
    }

    /**
     * Ignores a chosen shipping address and uses only the located area code, falling back to the
     * constant when no location exists or its code is empty.
     */
    public String getAreaCode() {
        if (mLocationAddressInfo != null && !TextUtils.isEmpty(mLocationAddressInfo.areaCode)) {
            return mLocationAddressInfo.areaCode;
        }
        return "360403";
    }


    /**
     * 有定位区域码时返回定位区域码，否则返回默认区域码
     */
    public String getPriceAreaCode() {
        if (mLocationAddressInfo != null && !TextUtils.isEmpty(mLocationAddressInfo.areaCode)) {
            return mLocationAddressInfo.areaCode;
        }
        return "360403";
    }

    /**
     * Returns 0 when a shipping address is chosen, the location's own error value when only a
     * location exists, and 2 when neither exists.
     */
    public int getLocationError() {
        if (mAddressInfo != null) {
            return 0;
        } else if (mLocationAddressInfo != null) {
            return mLocationAddressInfo.error;
        }
        return 2;
    }

    public boolean isShipAddress() {
        if (mAddressInfo != null)
            return true;
        else
            return false;
    }

    public AddressInfo getAddressInfo() {
        return mAddressInfo;
    }


    public void setAddressInfo(AddressInfo addressInfo) {
        mAddressInfo = addressInfo;
        mLocationAddressInfo = null;
    }

    /**
     * Passing null here clears both addresses, after which hasAddress() returns false.
     */
    public void setLocationAddressInfo(LocationAddressInfo addressInfo) {
        mLocationAddressInfo = addressInfo;
        mAddressInfo = null;
    }

    public void setAutoAddressBean(AutoAddressBean autoAddressBean) {
        this.autoAddressBean = autoAddressBean;
    }

    public AutoAddressBean getAutoAddressBean() {
        return autoAddressBean;
    }

    /**
     * This overload only stores the city and leaves both address fields untouched, unlike the
     * LocationAddressInfo version.
     */
    public void setLocationAddressInfo(CityChoiceInfo addressInfo) {
        cityChoiceInfo = addressInfo;
    }

    private String selectCityName;

    public void setSelectCity(String cityName) {
        selectCityName = cityName;
    }

    public String getSelectCity() {
        return selectCityName;
    }

    private ShopInfo mConfirmShopInfo;

    public void setConfirmShopInfo(ShopInfo shopInfo) {
        mConfirmShopInfo = shopInfo;
    }

    /**
     * Falls back to the public shopInfo field when no confirm shop was set, so it returns null
     * only when both are null.
     */
    public ShopInfo getConfirmShopInfo() {
        return mConfirmShopInfo == null ? shopInfo : mConfirmShopInfo;
    }

    public ShopInfo shopInfo;
    public ArrayList<ShopInfo> shopInfos;

    /**
     * An empty list counts the same as a null one.
     */
    public boolean existShopInfos() {
        return shopInfos != null && shopInfos.size() > 0;
    }

    private List<CategoryIdBean> categoryIdBeanList;

    public void setCategoryIdBeanList(List<CategoryIdBean> categoryIdBeanList) {
        this.categoryIdBeanList = categoryIdBeanList;
    }

    public List<CategoryIdBean> getCategoryIdBeanList() {
        return categoryIdBeanList;
    }


    public void setClickPopup(boolean isClickPopup) {
        this.isClickPopup = isClickPopup;
    }

    public void setClickCouponPopup(boolean clickCouponPopup) {
        this.isClickCouponPopup = clickCouponPopup;
    }
}
