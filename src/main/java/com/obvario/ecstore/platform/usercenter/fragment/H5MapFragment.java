/*
 * Shows one location on an AMap map drawn inside a web view. getInstance stores the latitude,
 * longitude and address in the arguments. Lazy init reads them back, wraps the web view for
 * AMapWrapper, starts the wrapper, and requests the map asynchronously. When the map is ready, a
 * marker titled with the address is added with its info window open, and the camera animates to
 * the point. onDestroy forwards destruction to the wrapper.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.os.Bundle;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapWrapper;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.widget.MAWebViewWrapper;
import com.obvario.ecstore.widget.MyWebView;

public class H5MapFragment extends BaseFragment {



    private MyWebView webView;
    private MAWebViewWrapper webViewWrapper;
    private AMapWrapper aMapWrapper;

    public static H5MapFragment getInstance(float lat,float lot,String address){
         H5MapFragment f = new H5MapFragment();
         Bundle b = new Bundle();
         b.putFloat("lat",lat);
         b.putFloat("lot",lot);
         b.putString("address",address);
         f.setArguments(b);
         return f;
    }
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_h5_map;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    /**
     * Read from the arguments in onLazyInitView and read again later by the map-ready callback,
     * after lazy init has returned.
     */
    private float lat,lot;
    private String  address;
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        lat = getArguments().getFloat("lat");
        lot = getArguments().getFloat("lot");
        address = getArguments().getString("address");
        webView = findViewById(R.id.webview);
        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    pop();
            }
        });
        webViewWrapper = new MAWebViewWrapper(webView);
        // The wrapper renders the map through the web view wrapper, so findViewById must have
        // found R.id.webview before this point.
        aMapWrapper = new AMapWrapper(getContext(),webViewWrapper);
        aMapWrapper.onCreate();
        aMapWrapper.getMapAsyn(new AMap.OnMapReadyListener() {
            @Override
            public void onMapReady(AMap amap) {
                LatLng aLatLng = new LatLng(lat,lot);
                amap.addMarker(new MarkerOptions().position(aLatLng).title(address)).showInfoWindow();
                // CameraPosition takes the target, a zoom of 15, a tilt of 30 degrees and a
                // bearing of 0.
                amap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(
                        aLatLng, 15, 30, 0)));
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // aMapWrapper is created only in onLazyInitView, so it is null if lazy init never ran.
        if (aMapWrapper != null) {
            aMapWrapper.onDestroy();
        }
    }
}
