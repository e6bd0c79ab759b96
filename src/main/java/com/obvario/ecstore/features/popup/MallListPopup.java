/*
 * Shows a bottom sheet that lists malls near the device's last known location and lets the user
 * pick one or open map navigation to it. Construction builds the views, updates the
 * location-permission banner and at once requests the mall list from the server, using the last
 * known coordinates or (0, 0) when there are none. Each row works out its distance on first bind
 * and caches it on the mall object. Picking an open mall stores it in AccountHelper, calls the
 * optional listener, posts a MallEvent and closes the sheet.
 */
package com.obvario.ecstore.features.popup;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.features.LocationHelper;
import com.obvario.ecstore.features.bean.MallEvent;
import com.obvario.ecstore.features.bean.vo.MallVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

/**
 * Bottom-anchored popup that closes on an outside tap; all views are wired in the constructor, so
 * the server request is sent as soon as an instance exists.
 */
public class MallListPopup extends BasePopupWindow {
    View mPermissionNavLy;
    RecyclerView mMallListRV;

    MallItemAdapter mMallItemAdapter;

    /**
     * Optional; a null listener is skipped, and the EventBus post still tells other parts of the
     * app about the change.
     */
    OnChangeMallListener mListener;

    public void setOnChangedMallListener(OnChangeMallListener listener) {
        this.mListener = listener;
    }

    public MallListPopup(Context context) {
        super(context);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        initViews();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The translation goes from 1 to 0 over 400 ms, so the sheet slides up into place; the
        // dismiss animation runs the same path in reverse.
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1, 400);
    }

    private void initViews() {
        findViewById(R.id.iv_goback).setOnClickListener(v -> {
            dismiss();
        });

        // If location service is on but the banner still shows, the missing piece must be the app
        // permission, so the app settings page opens; otherwise the system location settings open.
        findViewById(R.id.btn_opening_location_permission).setOnClickListener(v -> {
            if(LocationHelper.getInstance().isLocServiceEnable()) {
                AppUtil.openAppSettings(getContext());
            } else {
                getContext().startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });

        // Pads the title bar by the status bar height so its content sits below the status bar.
        findViewById(R.id.ly_title_bar).setPadding(0, ScreenUtil.getStatusBarHeight(), 0, 0);

        mPermissionNavLy = findViewById(R.id.ly_permission_tips);

        // Starts empty; rows arrive later through setNewData when the request in getMallInfo
        // succeeds.
        mMallItemAdapter = new MallItemAdapter(null);
        mMallItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MallVO mallVO = mMallItemAdapter.getItem(position);
            // Malls that are not open answer both row buttons with a "stay tuned" alert and do
            // nothing else.
            if(mallVO.isOpening()) {
                switch (view.getId()) {
                    case R.id.ly_choice_mall:
                        // The choice is saved to the account before the listener and the event
                        // fire, so code reacting to either can read the new mall.
                        AccountHelper.getInstance().setMall(mallVO);
                        AccountHelper.getInstance().setMallIdBindMallVO(mallVO);
                        if (mListener != null) {
                            mListener.onChangedMall(mallVO);
                        }
                        EventBus.getDefault().post(new MallEvent(this, MallEvent.TYPE_MALL_CHANGED));
                        dismiss();
                        break;
                    case R.id.tv_navigation:
                        AppUtil.openGaoDeMap(getContext(), mallVO.getLat(), mallVO.getLng(), mallVO.getPlaza_address());
                        break;
                }
            } else {
                Run.alert(getContext(), "敬请期待");
            }
        });
        
        mMallListRV = (RecyclerView) findViewById(R.id.rv_mall_list);
        mMallListRV.setLayoutManager(new LinearLayoutManager(getContext()));
        // Transparent 6dp gaps above the first row, between rows and below the last.
        mMallListRV.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).showFirstDivider().showLastDivider()
                .colorResId(R.color.color_transparent).sizeResId(R.dimen.dp_6).build());
        mMallListRV.setAdapter(mMallItemAdapter);
        // Runs once here; callers can call updateState again to refresh the banner, for example
        // after the user returns from a settings screen.
        updateState();

        getMallInfo();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.fragment_mall_list);
    }

    public void updateState() {
        boolean isServiceEnable = LocationHelper.getInstance().isLocServiceEnable();
        boolean hasPermissions = LocationHelper.getInstance().hasPermissions(getContext());
        // The banner hides only when both the location service and the permission are available;
        // if either is missing it stays visible.
        mPermissionNavLy.setVisibility(isServiceEnable && hasPermissions ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows a loading dialog and closes it on success or failure, then fills the adapter or alerts
     * the error message.
     */
    private void getMallInfo() {

        DialogUtil.showLoadingDialog(getContext());

        LatLng latLng = LocationManager.getInstance().getLatLng();
        if(latLng == null) {
            // With no fix the request still goes out, sending coordinates (0, 0) instead of being
            // skipped.
            latLng = new LatLng(0, 0);
        }
        RetrofitClient.getInstance().getApiService()
                .getMallListByPosition(latLng.latitude, latLng.longitude)
                .map(new ResultTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mallVOs -> {
                    DialogUtil.dismissLoadingDialog();
                    mMallItemAdapter.setNewData(mallVOs);
                }, throwable -> {
                    DialogUtil.dismissLoadingDialog();
                    Run.alert(getContext(), throwable.getMessage());
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    class MallItemAdapter extends BaseQuickAdapter<MallVO, BaseViewHolderExt> {

        public MallItemAdapter(List<MallVO> data) {
            super(R.layout.fragment_mall_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, MallVO item) {

            boolean hasPermissions = LocationHelper.getInstance().hasPermissions(MallListPopup.this.getContext());

            LatLng latLng = LocationManager.getInstance().getLatLng();
            if(hasPermissions) {
                if (latLng != null) {
                    DPoint point = new DPoint(latLng.latitude, latLng.longitude);
                    DPoint end = new DPoint(item.getLat(), item.getLng());
                    // Distance is calculated only once per mall object: the formatted string is
                    // written back to the item, so later binds reuse it until setNewData brings
                    // new objects.
                    if(TextUtils.isEmpty(item.getDistance())) {
                        // Straight-line distance between the user and the mall, cut down to an int
                        // before AppUtil formats it.
                        int dis = (int) CoordinateConverter.calculateLineDistance(point, end);
                        String results = AppUtil.formatDistance(dis);
                        item.setDistance(String.format(MallListPopup.this.getContext().getString(R.string.str_distances), results));
                    }
                }
                // Runs whenever permission is granted, even if no position was known, in which
                // case it shows whatever distance the item already carries.
                helper.setText(R.id.tv_distances, String.format("距您%s", item.getDistance()));
            }
            helper.loadImage(R.id.iv_mall_bg, MallListPopup.this.getContext(), item.getPlaza_background_img())
                    .setText(R.id.tv_mall_name, item.getPlaza_name())
                    .setText(R.id.tv_mall_tag, item.getPlaza_tag())
                    .setText(R.id.tv_enjoy_looking_forward, item.getPlaza_tag())
                    .setVisible(R.id.iv_enjoy_looking_forward, !item.isOpening())
                    .setVisible(R.id.tv_enjoy_looking_forward, !item.isOpening())
                    .setVisible(R.id.ly_alpha, !item.isOpening())
                    .setGone(R.id.ly_nav, hasPermissions && latLng != null)
                    .addOnClickListener(R.id.tv_navigation, R.id.ly_choice_mall);
        }
    }

    /**
     * Told which mall the user chose, before the MallEvent is posted and the sheet closes.
     */
    public interface OnChangeMallListener {
        public void onChangedMall(MallVO mallVO);
    }
}
