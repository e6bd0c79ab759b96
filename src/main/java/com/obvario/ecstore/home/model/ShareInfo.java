/*
 * Process-wide singleton that holds state valid only while the app runs: the chosen address, the
 * shop list and current shop, and flags such as isShop. The address comes from either a shipping
 * address or a located address, never both. Each setter clears the other, and every getter prefers
 * the shipping address. Only getInstance is synchronized; the public fields are read and written
 * directly by screens such as HomeContainerFragment.
 */
package com.obvario.ecstore.home.model;

import com.amap.api.maps2d.model.LatLng;
import com.obvario.ecstore.location.AddressInfo;
import com.obvario.ecstore.location.LocationAddressInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.utils.StringUtil;

import java.util.ArrayList;

/**
 * 用于保存仅当应用运行期有效的信息
 */
public class ShareInfo {

    private AddressInfo mAddressInfo;
    private LocationAddressInfo mLocationAddressInfo;
    private ShopInfo mConfirmShopInfo;

    private ShareInfo() {

    }

    private static ShareInfo shareInfo;

    /**
     * Created lazily on first call while holding the class lock, so concurrent first calls share
     * one instance.
     */
    public static ShareInfo getInstance() {
        synchronized (ShareInfo.class) {
            if (shareInfo == null) {
                shareInfo = new ShareInfo();
            }

            return shareInfo;
        }
    }

    public boolean shopAdDisplayEnable = true;

    public AdInfo welcomeAdInfo;

    public boolean noShop;
    public boolean shopLoadFail;
    /**
     * HomeContainerFragment rewrites this on every tab change, so it follows the visible home tab.
     */
    public boolean isShop;//默认不为商城

    /**
     * Filled by HomeContainerFragment's shop list request; null until that request completes.
     */
    public ArrayList<ShopInfo> shopInfos;
    public ShopInfo shopInfo;

    public boolean hasAddress() {
        if (mAddressInfo != null) {
            return true;
        } else if (mLocationAddressInfo != null) {
            return true;
        } else {
            return false;
        }
    }

    public LatLng getLatLng() {
        if (mAddressInfo != null) {
            return mAddressInfo.latLng;
        } else if (mLocationAddressInfo != null) {
            return mLocationAddressInfo.latLng;
        } else {
            return null;
        }
    }

    public String getAddress() {
        if (mAddressInfo != null) {
            return mAddressInfo.address;
        } else if (mLocationAddressInfo != null) {
            return mLocationAddressInfo.address;
        } else {
            return null;
        }
    }

    /**
     * Returns 0 with a shipping address, the located address's own error code otherwise, and 2
     * when neither is set.
     */
    public int getLocationError() {
        if (mAddressInfo != null) {
            return 0;
        } else if (mLocationAddressInfo != null) {
            return mLocationAddressInfo.error;
        } else {
            return 2;
        }
    }

    public boolean isShipAddress() {
        return mAddressInfo != null;
    }

    public AddressInfo getAddressInfo() {
        return mAddressInfo;
    }

    /**
     * Setting either address source clears the other, so the getters never mix two sources.
     */
    public void setAddressInfo(AddressInfo addressInfo) {
        this.mAddressInfo = addressInfo;
        this.mLocationAddressInfo = null;
    }

    public void setLocationAddressInfo(LocationAddressInfo locationAddressInfo) {
        this.mLocationAddressInfo = locationAddressInfo;
        this.mAddressInfo = null;
    }

    public void setConfirmShopInfo(ShopInfo confirmShopInfo) {
        this.mConfirmShopInfo = confirmShopInfo;
    }

    /**
     * Falls back to shopInfo until a shop is confirmed; setting null brings the fallback back.
     */
    public ShopInfo getConfirmShopInfo() {
        if (mConfirmShopInfo == null) {
            //如果没有确认的店铺,则返回当前店铺
            return shopInfo;
        } else {
            return mConfirmShopInfo;
        }
    }

    /**
     * Returns false when there is no current shop or no point, instead of delegating.
     */
    public boolean isInside(LatLng latLng) {
        if (shopInfo != null && latLng != null) {
            return shopInfo.isInside(latLng);
        } else {
            return false;
        }
    }

    public boolean existShopInfos() {
        return shopInfos != null && shopInfos.size() > 0;
    }

    /**
     * Returns null for an empty id or an empty list; otherwise it returns the first shop with an
     * equal id.
     */
    public ShopInfo getShopInfo(String id) {
        if (!StringUtil.isEmpty(id) && shopInfos != null && shopInfos.size() > 0) {
            for (ShopInfo shopInfo : shopInfos) {
                if (shopInfo.id.equals(id)) {
                    return shopInfo;
                }
            }
        }
        return null;
    }
}
