/*
 * Runs one-shot AMap location requests through a single shared instance created by init and
 * returned by getInstance. startLocation checks permission, builds a fresh client and notifies
 * registered LocationHandlers; onLocationChanged tears the client down, stores coordinates, city,
 * area code and a best-available address, then onLocateFinish may write them into ShareInfo and
 * notifies handlers again. Without permission it asks once through EasyPermissions, and the
 * permission callbacks either restart locating or finish with ERROR_PERMISSION_DENIED. A
 * foreground AppEvent re-locates and raises the address-change flag when the position moved more
 * than 200 metres.
 */
package com.obvario.ecstore.location;

import android.Manifest;
import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMapUtils;
import com.amap.api.maps2d.model.LatLng;
import com.obvario.ecstore.R;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.event.AppEvent;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.StringUtil;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class LocationManager implements AMapLocationListener, EasyPermissions.PermissionCallbacks {

    private static final int LOCATION_PERMISSION = 10010;
    /**
     * Null until init runs, so getInstance returns null before that.
     */
    private static LocationManager locationManager;

    private Context mContext;
    /**
     * Last successful coordinates; unlike mLatLng it is not cleared when a later attempt fails.
     */
    private LatLng mHistoryLatLng;
    private LatLng mLatLng;
    private String mAddress;
    private String mCity;
    private int mError;
    /**
     * Blocks overlapping requests: set just before the client starts and cleared when a result
     * arrives.
     */
    private boolean mLocating;
    private AMapLocation mLocation;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationClientOption;
    /**
     * Decides whether onLocateFinish writes the result into ShareInfo and calls
     * onLocationManagerAddressChange on each handler.
     */
    private boolean mShouldCallAddressChange;
    /**
     * Marks a re-locate started by a foreground event, so onLocationChanged compares the old and
     * new positions.
     */
    private boolean mIsBackTop;
    private String areaCode;//定位的区域
    /**
     * Always iterated through a copy, so a handler can add or remove handlers inside its callback
     * without breaking the loop.
     */
    private final HashSet<LocationHandler> mLocationHandlers = new HashSet<>();
    /**
     * Supplies the Fragment for the permission dialog and is reused when a permission callback
     * restarts locating.
     */
    private LocationPermissionHandler mLocationPermissionHandler;

    /**
     * Stored in mError and copied into LocationAddressInfo.error.
     */
    public static final int ERROR_NOT = 0;
    public static final int ERROR_PERMISSION_DENIED = 1;
    public static final int ERROR_OTHER = 2;

    public static LocationManager getInstance() {
        return locationManager;
    }

    /**
     * Must run with a Context before any getInstance call; a second call replaces the shared
     * instance.
     */
    public static void init(Context context) {
        locationManager = new LocationManager(context);
    }

    private LocationManager(Context context) {
        mContext = context;
        mLocationClientOption = new AMapLocationClientOption();
        mLocationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // The interval is set, but once-location mode makes the client deliver a single result per
        // startLocation.
        mLocationClientOption.setInterval(2000);
        // 单次定位
        mLocationClientOption.setOnceLocation(true);
        mLocationClientOption.setOnceLocationLatest(true);
        // 是否返回地址描述
        mLocationClientOption.setNeedAddress(true);
        // Registration is what lets onAppEvent receive AppEvent posts on the main thread.
        EventBus.getDefault().register(this);
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    public LatLng getHistoryLatLng() {
        return mHistoryLatLng;
    }

    public String getAddress() {
        return mAddress;
    }

    public String getCity() {
        return mCity;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public AMapLocation getLocation() {
        return mLocation;
    }

    public int getError() {
        return mError;
    }

    public boolean isLocating() {
        return mLocating;
    }

    public boolean shouldCallAddressChange() {
        return mShouldCallAddressChange;
    }

    public void setShouldCallAddressChange(boolean shouldCallAddressChange) {
        mShouldCallAddressChange = shouldCallAddressChange;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEvent(AppEvent event) {
        // Re-locates only after a previous success with a non-empty address and while permission
        // is still held, reusing the stored flag and handler.
        if (event.getType() == AppEvent.TYPE_ENTER_FOREGROUND
                && mError == ERROR_NOT && locationEnable() && !StringUtil.isEmpty(getAddress())) {
            mIsBackTop = true;
            startLocation(mShouldCallAddressChange, mLocationPermissionHandler);
        }
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // The client is destroyed after every result, so each startLocation builds a new one;
        // clearing mLocating lets the next request run.
        mLocationClient.stopLocation();
        mLocationClient.onDestroy();
        mLocationClient = null;
        mLocating = false;
        mLocation = amapLocation;
        // Stays ERROR_OTHER for a null location or any non-zero code except 12, which becomes
        // ERROR_PERMISSION_DENIED.
        int error = ERROR_OTHER;
        if (null != amapLocation) {
            int code = amapLocation.getErrorCode();
            // 定位成功获取定位信息
            if (code == 0) {
                LatLng tempLatLng=null;
                error = ERROR_NOT;
                // The previous position is kept before being overwritten so LineDistance can
                // compare old and new and reset mShouldCallAddressChange.
                if(mIsBackTop&&mLatLng!=null){
                    tempLatLng=mLatLng;
                }
                mLatLng = new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                if(mIsBackTop&&tempLatLng!=null){
                    LineDistance(tempLatLng,mLatLng);
                    mIsBackTop=false;
                }
                Log.v("abcc","55mLatLng=="+mLatLng);
                mHistoryLatLng = mLatLng;
                if (!StringUtil.isEmpty(amapLocation.getCity())) {
                    mCity = amapLocation.getCity();
                }
                // Only codes longer than four characters are taken: a six-character code replaces
                // areaCode, a four-character one leaves the old value.
                if (!StringUtil.isEmpty(amapLocation.getAdCode()) && amapLocation.getAdCode().length() > 4) {
                    areaCode = amapLocation.getAdCode();
                }
                // Takes the most specific non-empty name in the order AOI, POI, district, city,
                // province, country; if all are empty, mAddress keeps its previous value.
                if (!StringUtil.isEmpty(amapLocation.getAoiName())) {
                    mAddress = amapLocation.getAoiName();
                } else if (!StringUtil.isEmpty(amapLocation.getPoiName())) {
                    mAddress = amapLocation.getPoiName();
                } else if (!StringUtil.isEmpty(amapLocation.getDistrict())) {
                    mAddress = amapLocation.getDistrict();
                } else if (!StringUtil.isEmpty(amapLocation.getCity())) {
                    mAddress = amapLocation.getCity();
                } else if (!StringUtil.isEmpty(amapLocation.getProvince())) {
                    mAddress = amapLocation.getProvince();
                } else if (!StringUtil.isEmpty(amapLocation.getCountry())) {
                    mAddress = amapLocation.getCountry();
                }
            } else if (code == 12) {
                error = ERROR_PERMISSION_DENIED;
            }
        }
        // Any failure clears the coordinates and sets the address to "", while mCity, areaCode and
        // mHistoryLatLng are left unchanged.
        if (error != ERROR_NOT) {
            mLatLng = null;
            mAddress = "";
        }
        mError = error;
        // Reset even on failure so a later normal request does not compare distances.
        mIsBackTop = false;
        onLocateFinish();
    }
    /**
     * calculateLineDistance returns metres; for example, 250 sets the flag to true, while exactly
     * 200 sets it to false.
     */
    public void LineDistance(LatLng point1, LatLng point2){
        float  lineDistance = AMapUtils.calculateLineDistance(point1, point2);

        if(lineDistance>200.0f){
            mShouldCallAddressChange=true;
        }else{
            mShouldCallAddressChange=false;}
    }

    public void startLocation(boolean shouldCallAddressChange, LocationPermissionHandler handler) {
        // A call made while a request is in flight is dropped, including its flag and handler.
        if (mLocating) {
            return;
        }
        mShouldCallAddressChange = shouldCallAddressChange;
        mLocationPermissionHandler = handler;
        if (locationEnable()) {
            mLocating = true;
            // 初始化客户端
            mLocationClient = new AMapLocationClient(mContext);
            // 设置定位参数
            mLocationClient.setLocationListener(this);
            mLocationClient.setLocationOption(mLocationClientOption);
            // Handlers hear onLocationManagerStart before the client starts, so they can show
            // progress before any result arrives.
            if (mLocationHandlers.size() > 0) {
                HashSet<LocationHandler> temp = new HashSet<>(mLocationHandlers.size());
                temp.addAll(mLocationHandlers);
                for (LocationHandler locationHandler : temp) {
                    locationHandler.onLocationManagerStart();
                }
            }
            mLocationClient.startLocation();
        } else {
            //只在首次请求定位权限
            if (!CacheUtil.loadPrefsBoolean(mContext, "location_allow_once", false)) {
                EasyPermissions.requestPermissions(mLocationPermissionHandler.getFragment()
                        , mContext.getString(R.string.app_name) + "需要获取您周边的门店信息"
                        , LOCATION_PERMISSION, necessaryPermissions());
            }
            CacheUtil.savePrefs(mContext, "location_allow_once", true);
        }
    }

    public void startLocation(LocationPermissionHandler handler) {
        // With the flag false, a successful locate does not update ShareInfo or fire
        // address-change callbacks.
        startLocation(false, handler);
    }

    /**
     * 获取上次定位信息或开启定位
     */
    public void fetchAddress(LocationPermissionHandler handler) {
        ShareInfo shareInfo = ShareInfo.getInstance();
        // A stored address only triggers the handlers' address-change callbacks; otherwise a
        // locate runs with the flag set so its result is written into ShareInfo.
        if (shareInfo.hasAddress()) {
            callAddressChange();
        } else {
            startLocation(true, handler);
        }
    }

    /**
     * 定位结束
     */
    private void onLocateFinish() {
        // ShareInfo is updated before handlers run, so address-change handlers read the new
        // values.
        if (mShouldCallAddressChange) {
            //更新地址
            generateLocationAddressInfo();
        }
        if (mLocationHandlers.size() > 0) {
            HashSet<LocationHandler> temp = new HashSet<>(mLocationHandlers.size());
            temp.addAll(mLocationHandlers);
            for (LocationHandler handler : temp) {
                // Each handler gets finish first, then address change when the flag is set.
                handler.onLocationManagerFinish();
                if (mShouldCallAddressChange) {
                    handler.onLocationManagerAddressChange();
                }
            }
        }
    }

    public boolean locationEnable() {
        // Both coarse and fine location must be granted for this to be true.
        return EasyPermissions.hasPermissions(mContext, necessaryPermissions());
    }

    public void addLocationHandler(LocationHandler handler) {
        if (handler == null) {
            return;
        }
        mLocationHandlers.add(handler);
    }

    public void removeHandler(LocationHandler handler) {
        if (mLocationHandlers.size() == 0) {
            return;
        }
        mLocationHandlers.remove(handler);
    }

    public void callAddressChange() {
        // Notifies handlers without locating or touching ShareInfo.
        if (mLocationHandlers.size() > 0) {
            HashSet<LocationHandler> temp = new HashSet<>(mLocationHandlers.size());
            temp.addAll(mLocationHandlers);
            for (LocationHandler handler : temp) {
                handler.onLocationManagerAddressChange();
            }
        }
    }


    /**
     * 构造gps 定位当前的地址
     */
    public void generateLocationAddressInfo() {
        // The location snapshot is always replaced, while the city choice and selected city are
        // filled only when ShareInfo has none, so an existing choice is kept.
        ShareInfo shareInfo = ShareInfo.getInstance();
        LocationAddressInfo info = new LocationAddressInfo();
        info.address = getAddress();
        info.latLng = getLatLng();
        info.error = getError();
        info.areaCode=getAreaCode();
        shareInfo.setLocationAddressInfo(info);
        if (StringUtil.isEmpty(shareInfo.getCity())) {
            CityChoiceInfo choiceInfo = new CityChoiceInfo();
            choiceInfo.mCity = getCity();
            choiceInfo.areaCode = getAreaCode();
            shareInfo.setLocationAddressInfo(choiceInfo);
        }
        if (StringUtil.isEmpty(shareInfo.getSelectCity())) {
            shareInfo.setSelectCity(getCity());
        }
    }

    /**
     * EasyPermissions calls this once the request code's permissions are granted; the recheck
     * still routes a failure to the denied path.
     */
    @AfterPermissionGranted(LOCATION_PERMISSION)
    private void onPermissionResult() {
        if (locationEnable()) {
            startLocation(mShouldCallAddressChange, mLocationPermissionHandler);
        } else {
            // Unlike a failed locate, which sets the address to "", this path sets it to null, so
            // readers must handle both.
            mError = ERROR_PERMISSION_DENIED;
            mAddress = null;
            mLatLng = null;
            onLocateFinish();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // Mirrors onPermissionResult, so handlers still receive onLocationManagerFinish when
        // permission is refused.
        if (locationEnable()) {
            startLocation(mShouldCallAddressChange, mLocationPermissionHandler);
        } else {
            mError = ERROR_PERMISSION_DENIED;
            mAddress = null;
            mLatLng = null;
            onLocateFinish();
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }

    public String[] necessaryPermissions() {
        return new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    }

    public void openAppSettings() {
        AppUtil.openAppSettings(mContext);
    }

    public String permissionTips() {
        // The short prompt is chosen only when GPS or network location is enabled and both
        // permissions are held; otherwise the prompt asks to turn on the location service.
        android.location.LocationManager systemLocationManager = (android.location.LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean gps = systemLocationManager.isProviderEnabled(android.location.LocationManager.GPS_PROVIDER);
        boolean network = systemLocationManager.isProviderEnabled(android.location.LocationManager.NETWORK_PROVIDER);
        boolean enable = gps || network;
        if (enable) {
            enable = EasyPermissions.hasPermissions(mContext, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION});
        }
        StringBuilder sb = new StringBuilder(enable ? "请开启" : "请开启定位服务");
        sb.append("！");
        return sb.toString();
    }

    /**
     * Start fires before each client start, finish after each result or permission denial, and
     * address change after finish when the flag is set or through callAddressChange.
     */
    public interface LocationHandler {

        void onLocationManagerStart();

        void onLocationManagerFinish();

        void onLocationManagerAddressChange();
    }

    /**
     * Used only to obtain the Fragment that hosts the permission request.
     */
    public interface LocationPermissionHandler {

        Fragment getFragment();
    }
}
