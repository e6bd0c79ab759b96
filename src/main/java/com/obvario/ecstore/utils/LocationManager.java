/*
 * Wraps one-shot AMap location requests behind a single shared instance and reports their start
 * and end to registered LocationHandler listeners. startLocation does one of two things. With
 * location permission it builds a fresh AMapLocationClient and starts it. Without permission it
 * asks for permission through the Fragment from a LocationPermissionHandler, but only while a
 * stored preference flag is unset. onLocationChanged tears the client down and stores the
 * coordinates, an address and an error code, then onLocateFinish notifies listeners and, when
 * address change is requested, copies the result into ShareInfo. An EventBus subscription retries
 * the request when the app returns to the foreground after a permission denial.
 */
package com.obvario.ecstore.utils;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.obvario.ecstore.R;
import com.obvario.ecstore.location.LocationAddressInfo;
import com.obvario.ecstore.event.AppEvent;
import com.obvario.ecstore.home.model.ShareInfo;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 定位管理器<br/>
 * 使用流程:
 * 1. 注册监听者<br/>
 * 2. 开始定位<br/>
 * 3. 取消注册<br/>
 */

public class LocationManager implements AMapLocationListener, EasyPermissions.PermissionCallbacks {

    /**
     * Set only by init; every caller of getInstance shares this object and its listener set.
     */
    private static LocationManager locationManager;

    /**
     * Returns null until init has run.
     */
    public static LocationManager getInstance() {
        return locationManager;
    }

    /**
     * Each call builds a new instance, and each instance registers itself on the default EventBus
     * in its constructor.
     */
    public static void init(Context context) {
        locationManager = new LocationManager(context);
    }

    /**
     * Codes stored in mError: ERROR_NOT after a successful fix, ERROR_PERMISSION_DENIED when
     * permission is missing, ERROR_OTHER for a null result or any other failure.
     */
    public static final int ERROR_NOT = 0;
    public static final int ERROR_PERMISSION_DENIED = 1;
    public static final int ERROR_OTHER = 2;
    private static final int LOCATION_PERMISSION = 10010;

    /**
     * 设置处理定位权限的接口<br/>
     * 注意Fragment类型
     */
    public interface LocationPermissionHandler {
        /**
         * The permission dialog is requested against this Fragment, so it must not return null
         * when permission is missing.
         */
        Fragment getFragment();
    }

    /**
     * 定位状态改变的监听者
     */
    public interface LocationHandler {
        /**
         * Called after the client is configured and just before it is started.
         */
        void onLocationManagerStart();

        /**
         * Called once per finished attempt, for success, failure and permission denial alike.
         */
        void onLocationManagerFinish();

        /**
         * Called only when mShouldCallAddressChange is true at finish time, or from
         * callAddressChange.
         */
        void onLocationManagerAddressChange();
    }

    private Context mContext;
    /**
     * Non-null only between a successful startLocation and the next onLocationChanged, which
     * destroys it.
     */
    private AMapLocationClient mLocationClient;
    /**
     * Kept so that the foreground retry and the permission callbacks can restart with the same
     * handler.
     */
    private LocationPermissionHandler mLocationPermissionHandler;
    private AMapLocationClientOption mLocationClientOption;
    /**
     * A set, so adding the same handler twice still notifies it only once per event.
     */
    private final HashSet<LocationHandler> mLocationHandlers = new HashSet<>();
    private boolean mLocating;// 是否正在定位
    private boolean mShouldCallAddressChange;// 是否在定位成功后需要返回详细地址

    /**
     * Cleared on any failure, whereas mHistoryLatLng keeps the last successful fix.
     */
    private LatLng mLatLng;
    private LatLng mHistoryLatLng;
    private String mAddress;// 当前选择的地址
    private AMapLocation mLocation;
    private int mError;// 定位错误码

    /**
     * The options are built once and reused for every new client that startLocation creates.
     */
    private LocationManager(Context context) {
        mContext = context;
        mLocationClientOption = new AMapLocationClientOption();
        // 高精度定位
        mLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationClientOption.setInterval(2 * 1000);// 定位间隔2秒
        mLocationClientOption.setOnceLocation(true);// 单次定位
        mLocationClientOption.setOnceLocationLatest(true);// 单次定位取最新结果
        mLocationClientOption.setNeedAddress(true);// 需要地址
        // Needed so that onAppEvent receives AppEvent posts; nothing in this class unregisters.
        EventBus.getDefault().register(this);
    }

    /**
     * 定位数据
     */
    public LatLng getLatLng() {
        return mLatLng;
    }

    /**
     * 历史定位数据
     */
    public LatLng getHistoryLatLng() {
        return mHistoryLatLng;
    }

    /**
     * 获取定位的地址
     */
    public String getAddress() {
        return mAddress;
    }

    /**
     * 最近一次的定位结果
     */
    public AMapLocation getLocation() {
        return mLocation;
    }

    /**
     * 定位错误码
     */
    public int getError() {
        return mError;
    }

    /**
     * 是否在定位中
     */
    public boolean isLocating() {
        return mLocating;
    }

    /**
     * 是否需要地址改变
     */
    public boolean shouldCallAddressChange() {
        return mShouldCallAddressChange;
    }

    public void setShouldCallAddressChange(boolean shouldCallAddressChange) {
        mShouldCallAddressChange = shouldCallAddressChange;
    }

    /**
     * Retries only when the last result was a permission denial and both permissions are now
     * granted, for example after the user grants them in system settings and comes back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEvent(AppEvent appEvent) {
        switch (appEvent.getType()) {
            case AppEvent.TYPE_ENTER_FOREGROUND:
                if (mError == ERROR_PERMISSION_DENIED && locationEnable()) {
                    // 重新开始定位
                    startLocation(mShouldCallAddressChange, mLocationPermissionHandler);
                }
                break;
        }
    }

    /**
     * The client is single-use: it is stopped, destroyed and nulled here, so the next
     * startLocation must create a new one and can run again because mLocating is reset.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // 此处是异步回调
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        mLocationClient = null;
        mLocating = false;
        mLocation = aMapLocation;

        // Starts as ERROR_OTHER so that a null result is reported as a generic failure.
        int error = ERROR_OTHER;
        if (aMapLocation != null) {
            int errorCode = aMapLocation.getErrorCode();
            if (errorCode == AMapLocation.LOCATION_SUCCESS) {
                // 定位成功
                error = ERROR_NOT;
                // mLatLng and mHistoryLatLng point to the same LatLng after a success.
                mLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                mHistoryLatLng = mLatLng;

                // Picks the most specific non-empty name: AOI, then POI, district, city, province,
                // country. For example, an empty AOI name with a POI name set gives the POI name.
                // If all six are empty, mAddress keeps its previous value.
                if (!StringUtil.isEmpty(aMapLocation.getAoiName())) {
                    mAddress = aMapLocation.getAoiName();
                } else if (!StringUtil.isEmpty(aMapLocation.getPoiName())) {
                    mAddress = aMapLocation.getPoiName();
                } else if (!StringUtil.isEmpty(aMapLocation.getDistrict())) {
                    mAddress = aMapLocation.getDistrict();
                } else if (!StringUtil.isEmpty(aMapLocation.getCity())) {
                    mAddress = aMapLocation.getCity();
                } else if (!StringUtil.isEmpty(aMapLocation.getProvince())) {
                    mAddress = aMapLocation.getProvince();
                } else if (!StringUtil.isEmpty(aMapLocation.getCountry())) {
                    mAddress = aMapLocation.getCountry();
                }
            } else if (errorCode == 12) {
                // 权限不足
                error = ERROR_PERMISSION_DENIED;
            } else {
                // 其它错误
                error = ERROR_OTHER;
            }
        }

        // 非定位成功时，定位点赋null
        if (error != ERROR_NOT) {
            // Here the address becomes an empty string, while the permission-denied paths further
            // down set it to null.
            mLatLng = null;
            mAddress = "";
        }

        mError = error;
        // Runs after mError is set, so listeners and ShareInfo see the new code.
        onLocateFinish();
    }

    /**
     * 真正的开始定位
     */
    public void startLocation(boolean shouldCallAddressChange, LocationPermissionHandler locationPermissionHandler) {
        // 正在定位时，不可执行定位请求
        if (mLocating) {
            // Arguments of a call made during a running request are dropped, including its
            // shouldCallAddressChange value.
            return;
        }

        // Both values are saved before the permission check, so a later retry after permission is
        // granted reuses them.
        mShouldCallAddressChange = shouldCallAddressChange;
        mLocationPermissionHandler = locationPermissionHandler;
        if (locationEnable()) {
            // Set before listeners are told, so isLocating already returns true inside
            // onLocationManagerStart.
            mLocating = true;
            // 权限足够时，才能成功启动定位请求
            mLocationClient = new AMapLocationClient(mContext);
            mLocationClient.setLocationListener(this);
            mLocationClient.setLocationOption(mLocationClientOption);

            // 通知监听者定位开始
            if (mLocationHandlers.size() > 0) {
                // Listeners are called on a copy so a handler can add or remove handlers from
                // inside its callback without disturbing the iteration.
                HashSet<LocationHandler> clone = new HashSet<>(mLocationHandlers.size());
                clone.addAll(mLocationHandlers);
                for (LocationHandler handler : clone) {
                    handler.onLocationManagerStart();
                }
            }
            mLocationClient.startLocation();
        } else {
            // The flag is written as true on every call without permission, so the system dialog
            // is requested at most once. Later calls without permission do nothing and report
            // nothing to listeners.
            if(!CacheUtil.loadPrefsBoolean(mContext, "location_allow_once", false)) {
                // 无权限时，仅首次请求权限
                EasyPermissions.requestPermissions(mLocationPermissionHandler.getFragment(), mContext.getString(R.string.app_name) + "需要获取您周边的门店信息", LOCATION_PERMISSION, necessaryPermissions());
            }
            CacheUtil.savePrefs(mContext, "location_allow_once", true);
        }
    }

    /**
     * 开始定位
     */
    public void startLocation(LocationPermissionHandler locationPermissionHandler) {
        // Plain location request without address-change callbacks.
        startLocation(false, locationPermissionHandler);
    }

    /**
     * 获取详细地址。如果已经有了，则直接返回
     */
    public void fetchAddress(LocationPermissionHandler handler) {
        // 如果已经有了，则直接返回
        if (ShareInfo.getInstance().hasAddress()) {
            // With an address already in ShareInfo, listeners get only
            // onLocationManagerAddressChange. No location request is made, and
            // onLocationManagerStart and onLocationManagerFinish are not called.
            callAddressChange();
        } else {
            startLocation(true, handler);
        }
    }

    /**
     * 定位结束
     */
    private void onLocateFinish() {
        // 仅在call address时才赋值
        if (mShouldCallAddressChange) {
            // ShareInfo is written before any listener runs, so address-change listeners can read
            // the new data from it.
            generateLocationAddressInfo();
        }

        if (mLocationHandlers.size() > 0) {
            HashSet<LocationHandler> clone = new HashSet<>(mLocationHandlers.size());
            clone.addAll(mLocationHandlers);
            for (LocationHandler handler : clone) {
                // Each handler receives finish and then address change before the next handler is
                // called.
                handler.onLocationManagerFinish();
                if (mShouldCallAddressChange) {
                    handler.onLocationManagerAddressChange();
                }
            }
        }
    }

    /**
     * 判断是否有位置权限
     */
    public boolean locationEnable() {
        // True only when both coarse and fine location are granted.
        return EasyPermissions.hasPermissions(mContext, necessaryPermissions());
    }

    /**
     * 添加监听
     */
    public void addLocationHandler(LocationHandler handler) {
        // Null handlers are ignored.
        if (handler == null) {
            return;
        }
        mLocationHandlers.add(handler);
    }

    /**
     * 移除监听者
     */
    public void removeHandler(LocationHandler handler) {
        if (mLocationHandlers.size() == 0) {
            return;
        }
        mLocationHandlers.remove(handler);
    }

    /**
     * 获取到定位数据后，主动触发所有监听者
     */
    public void callAddressChange() {
        // Unlike onLocateFinish, this calls only onLocationManagerAddressChange, reusing the same
        // copy-then-iterate pattern.
        if (mLocationHandlers.size() > 0) {
            HashSet<LocationHandler> clone = new HashSet<>(mLocationHandlers.size());
            clone.addAll(mLocationHandlers);
            for (LocationHandler handler : clone) {
                handler.onLocationManagerAddressChange();
            }
        }
    }

    /**
     * 生成ShareInfo中的location数据
     */
    public void generateLocationAddressInfo() {
        // Builds a new LocationAddressInfo from the current fields each time, so a failed attempt
        // stores a null LatLng and the failure code.
        ShareInfo shareInfo = ShareInfo.getInstance();
        LocationAddressInfo locationAddressInfo = new LocationAddressInfo();
        locationAddressInfo.address = getAddress();
        locationAddressInfo.latLng = getLatLng();
        locationAddressInfo.error = getError();
        shareInfo.setLocationAddressInfo(locationAddressInfo);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    /**
     * Invoked by EasyPermissions for LOCATION_PERMISSION. It checks the permissions again and
     * either restarts the request or reports a permission-denied finish without creating a client.
     */
    @AfterPermissionGranted(LOCATION_PERMISSION)
    private void onPermissionResult() {
        if (locationEnable()) {
            // 重新开始定位
            startLocation(mShouldCallAddressChange, mLocationPermissionHandler);
        } else {
            // 直接定位失败
            mError = ERROR_PERMISSION_DENIED;
            // Listeners then receive the same finish callbacks as for a real location result.
            mAddress = null;
            mLatLng = null;
            onLocateFinish();
        }
    }

    /**
     * Empty; the grant case is handled by the annotated onPermissionResult.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Same logic as onPermissionResult, so a denial that turns out to be a grant still restarts
     * the request.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // 一般不进入本回调
        if (locationEnable()) {
            // 重新开始定位
            startLocation(mShouldCallAddressChange, mLocationPermissionHandler);
        } else {
            // 直接定位失败
            mError = ERROR_PERMISSION_DENIED;
            mAddress = null;
            mLatLng = null;
            onLocateFinish();
        }
    }

    /**
     * 打开appSettings
     */
    public void openAppSettings() {
        // Sends the user to the app's system settings page, where location permission can be
        // changed.
        AppUtil.openAppSettings(mContext);
    }

    /**
     * 权限点击的提示
     */
    public String permissionTips() {
        // fullPermission is true only if the GPS or network provider is enabled and both location
        // permissions are granted.
        android.location.LocationManager locationManager = (android.location.LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        boolean fullPermission = gps || network;
        if (fullPermission) {
            String[] perms = {
                    Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            fullPermission = EasyPermissions.hasPermissions(mContext, perms);
        }
        // Example: with GPS off and network off the tip is "请开启定位服务！"; with a provider on and both
        // permissions granted it is "请开启！".
        String base = fullPermission ? "请开启" : ("请开启" + "定位服务");
        return base + "！";
    }

    /**
     * A new array on each call, holding the two permissions that locationEnable and the permission
     * request use.
     */
    public String[] necessaryPermissions() {
        return new String[]{
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION};
    }

}
