/*
 * Singleton wrapper around an AMapLocationClient that caches the last successful fix (the full
 * location, its latitude and longitude, and its address). The constructor sets up the client and
 * its listener. startLocation restarts positioning and can register a one-shot callback for the
 * next good fix. getMarketsLatLng returns a market position set from outside, or else the device
 * position. hasPermissions and isLocServiceEnable check the permission and provider state before
 * locating.
 */
package com.obvario.ecstore.features;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.model.LatLng;
import com.obvario.ecstore.base.App;

import timber.log.Timber;

public class LocationHelper {

    private static LocationHelper sInstance;

    private AMapLocationClient mLocationClient;

    private AMapLocation mAMapLocation;

    private LatLng mLatLng;
    /**
     * Position set from outside through setMarketsLatLng; it takes priority over mLatLng in
     * getMarketsLatLng.
     */
    private LatLng mMarketsLatLng;

    private String mAddress;

    /**
     * One-shot callback. The location listener calls it on the next successful fix and then clears
     * it.
     */
    private OnLocationChangedListener listener;

    public static LocationHelper getInstance() {
        if (sInstance == null) {
            synchronized (LocationHelper.class) {
                sInstance = new LocationHelper();
            }
        }
        return sInstance;
    }

    private LocationHelper() {
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 1000 * 60 * 10 = 600000 ms, a ten-minute interval.
        option.setInterval(1000 * 60 * 10);
        option.setOnceLocationLatest(true);

        mLocationClient = new AMapLocationClient(App.getInstance());
        mLocationClient.setLocationOption(option);
        mLocationClient.setLocationListener(getLocationListener());
    }

    /**
     * 判断是否有定位权限
     */
    public boolean hasPermissions(Context context) {
        // Below API 23 (M), permissions are granted at install time, so there is nothing to check
        // at runtime.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }

        // A null context only throws on API 23 and above; older devices return true before
        // reaching this check.
        if (context == null) {
            throw new IllegalArgumentException("Can't check permissions for null context");
        }

        // Only coarse location is required, so fine location alone does not pass this check.
        String[] permissions = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION};

        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission)
                    != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void startLocation() {
        startLocation(null);
    }

    /**
     * Stopping first restarts the client even if it was running. A new call replaces any pending
     * listener without calling it, and passing null clears it.
     */
    public void startLocation(OnLocationChangedListener listener) {
        this.listener = listener;
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    public void stopLocation() {
        mLocationClient.stopLocation();
    }

    public AMapLocationClient getLocationClient() {
        return mLocationClient;
    }

    public LatLng getLatLng() {
        return mLatLng;
    }

    /**
     * Until a market position is set, this returns the device fix, which is null before the first
     * successful location.
     */
    public LatLng getMarketsLatLng() {
        if(mMarketsLatLng != null){
            return mMarketsLatLng;
        } else {
            return mLatLng;
        }
    }

    public void setMarketsLatLng(LatLng marketsLatLng) {
        mMarketsLatLng = marketsLatLng;
    }

    private String getAddress() {
        return mAddress;
    }

    /**
     * True if either the GPS or the network provider is enabled.
     */
    public boolean isLocServiceEnable() {
        LocationManager locationManager
                = (LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        if (gps || network) {
            return true;
        }
        return false;
    }

    private AMapLocationListener getLocationListener() {
        return new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                Timber.i("onLocationChanged:" + amapLocation);
                if (amapLocation != null) {
                    // Only error code 0 updates the cached state. Any other code leaves the
                    // previous fix in place and keeps the pending listener waiting.
                    if (amapLocation.getErrorCode() == 0) {
                        mAMapLocation = amapLocation;
                        double lat = amapLocation.getLatitude();//获取纬度
                        double lng = amapLocation.getLongitude();//获取经度

                        mLatLng = new LatLng(lat, lng);
                        mAddress = amapLocation.getAddress();
                        if (LocationHelper.this.listener != null) {
                            LocationHelper.this.listener.onLocationChanged(mLatLng);
                            // Cleared after one delivery, so later fixes only refresh the cached
                            // fields.
                            LocationHelper.this.listener = null;
                        }
                        Timber.i("Location: %s", mAddress);
                    }
                }
            }
        };
    }

    public interface OnLocationChangedListener {
        void onLocationChanged(LatLng latLng);
    }

}
