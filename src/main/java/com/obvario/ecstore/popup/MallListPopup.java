/*
 * Shows a bottom-sheet list of malls that is loaded from the server for the stored location as
 * soon as the popup is built. Tapping an open mall saves it through AccountHelper, reports it to
 * the OnChangeMallListener and dismisses the popup. A mall that is not open shows a toast instead.
 * MallItemAdapter formats each mall's distance and marks the malls that are not open.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps2d.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.mall.MallVO;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class MallListPopup extends BasePopupWindow {

    RecyclerView mMallListRV;
    MallItemAdapter mMallItemAdapter;
    OnChangeMallListener mListener;
    View mPermissionNavLy;
    BaseFragment mFragment;

    /**
     * Only one listener is kept; a new one replaces the old, and without one a selection is still
     * saved.
     */
    public void setOnChangedMallListener(OnChangeMallListener listener) {
        mListener = listener;
    }

    public interface OnChangeMallListener {
        void onChangedMall(MallVO mallVO);
    }

    /**
     * The fragment is stored before initViews runs, and building the popup already starts the mall
     * request.
     */
    public MallListPopup(Context context, BaseFragment fragment) {
        super(context);
        mFragment = fragment;
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        initViews();
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1, 400);
    }

    /**
     * The adapter starts empty and is attached before getMallInfo runs, so the data from the
     * response replaces that empty list.
     */
    private void initViews() {
        findViewById(R.id.iv_goback).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.btn_opening_location_permission).setOnClickListener(v -> {
        });
        mPermissionNavLy = findViewById(R.id.ly_permission_tips);
        mMallItemAdapter = new MallItemAdapter(null);
        // Clicks arrive only from child views registered in convert; the position is used to look
        // up the mall in the adapter's current data.
        mMallItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            MallVO mallVO = mMallItemAdapter.getItem(position);
            // The open check comes first, so a closed mall shows the toast for any registered
            // child view.
            if (mallVO.isOpening()) {
                switch (view.getId()) {
                    case R.id.ly_choice_mall:
                        // Both AccountHelper calls run before the listener, so the listener
                        // already sees the new mall stored.
                        AccountHelper.getInstance().setMall(mallVO);
                        AccountHelper.getInstance().setMallIdBindMallVO(mallVO);
                        if (mListener != null)
                            mListener.onChangedMall(mallVO);
                        dismiss();
                        break;
                }
            } else {
                ToastUtil.alert(getContext(), "\u656c\u8bf7\u671f\u5f85");
            }
        });
        mMallListRV = findViewById(R.id.rv_mall_list);
        mMallListRV.setLayoutManager(new LinearLayoutManager(getContext()));
        // Adds spacing of the dp_6 size before the first item, between items and after the last
        // one, drawn in the transparent color.
        mMallListRV.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .showFirstDivider().showLastDivider()
                .colorResId(R.color.color_transparent)
                .sizeResId(R.dimen.dp_6)
                .build());
        mMallListRV.setAdapter(mMallItemAdapter);
        updateState();
        getMallInfo();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.fragment_mall_list);
    }


    public void updateState() {
        // The permission tips area is always hidden here, whatever the location state.
        mPermissionNavLy.setVisibility(View.GONE);
    }

    private void getMallInfo() {
        // The loading dialog opened here is closed in both the success and the error branch.
        DialogUtil.showLoadingDialog(getContext());
        LatLng latLng = ShareInfo.getInstance().getLatLng();
        if (latLng == null) {
            // When no location is stored, 0,0 is sent so the request still goes out.
            latLng = new LatLng(0, 0);
        }
        Log.v("abcc", "latLng.latitude==" + latLng.latitude);
        RetrofitClient.getInstance().getNewApiService()
                .getMallListByPosition(latLng.longitude, latLng.latitude)
                .map(new ResultTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(list -> {
                    DialogUtil.dismissLoadingDialog();
                    Log.v("abcc", "mallList==" + list);

                    // The adapter's list is replaced, not appended to, so a second load shows only
                    // the latest malls.
                    mMallItemAdapter.setNewData(list);
                }, throwable -> {
                    DialogUtil.dismissLoadingDialog();
                    // The error message is shown as a toast and also logged.
                    ToastUtil.alert(getContext(), throwable.getMessage());
                    Log.v("abcc", "throwable==");

                    Timber.e(throwable, throwable.getMessage());
                });
    }

    class MallItemAdapter extends BaseQuickAdapter<MallVO, BaseViewHolderExt> {
        public MallItemAdapter(@Nullable List<MallVO> data) {
            super(R.layout.fragment_mall_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, MallVO mallVO) {
            // Distances are compared as metres: 2500 is over 1000, so 2.5 goes through
            // PriceUtils.zHuan1 and gets km; exactly 1000 fails the first test and is shown in
            // metres.
            double distance = mallVO.getDistance();
            if (distance > 1000) {
                helper.setText(R.id.tv_mall_tag, PriceUtils.zHuan1(distance / 1000) + "km");
            } else if (distance < 100) {
                // Anything below 100, 0 included, gets one fixed label instead of a number.
                helper.setText(R.id.tv_mall_tag, "100m\u4ee5\u5185");
            } else {
                helper.setText(R.id.tv_mall_tag, PriceUtils.zHuan1(distance) + "m");
            }
            String tradeAreaBackgroundImg = mallVO.getTradeAreaBackgroundImg();
            // Registering ly_choice_mall here is what lets the item child click listener in
            // initViews receive taps on that view.
            helper.loadImage(R.id.iv_mall_tag, MallListPopup.this.getContext(), tradeAreaBackgroundImg)
                    .setText(R.id.tv_mall_name, mallVO.getName())
                    .setVisible(R.id.iv_enjoy_looking_forward, !mallVO.isOpening())
                    .addOnClickListener(R.id.ly_choice_mall);
        }
    }
}
