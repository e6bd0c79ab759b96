/*
 * Shows one self-pickup package and lets the user confirm that they received it. getInstance
 * stores the package code under "data". Lazy init reads the code back and loads the detail, and
 * setPageData fills the header, rebuilds one row per item, and switches views by packageStatus.
 * Confirming posts the code to the server, hides the confirm button, and broadcasts GroupListEvent
 * so the list tabs reload. It then reloads the detail through getData. Both requests are bound to
 * DESTROY_VIEW.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.event.GroupListEvent;
import com.obvario.ecstore.platform.home.selectcity.utils.DisplayUtil;
import com.obvario.ecstore.platform.usercenter.bean.GroupReciverDetailBean;
import com.obvario.ecstore.utils.ImageLoaderUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GroupReciverDetailFragment extends BaseFragment{

    /**
     * Package code from the arguments, sent as packageCode by both the detail and the confirm
     * request.
     */
    private String mParams;

    public static GroupReciverDetailFragment getInstance(String parames) {
        GroupReciverDetailFragment fragment = new GroupReciverDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("data", parames);
        fragment.setArguments(bundle);
        return fragment;
    }


        @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_FE5A75)
                .init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        mParams = getArguments().getString("data");

        getData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_user_center_ziti_reciver_detail;
    }


    @OnClick({R.id.iv_goback, R.id.fl_certain})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.fl_certain:
                certainGetGood();
                break;
        }
    }

    /**
     * Shows loading here but does not hide it on success. The follow-up getData call hides it once
     * the detail has reloaded.
     */
    private void certainGetGood() {
        showLoading();
        Map<String, Object> params = new HashMap<>();
        params.put("packageCode",mParams);
        RetrofitClient.getInstance().getNewApiService().selfStationReceive(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groupReciverDetailBean -> {
                    showToast("确认收货成功");
                    findViewById(R.id.fl_certain).setVisibility(View.GONE);
                    // Makes every registered GroupReciverChildFragment reload from page 1, so the
                    // confirmed package moves between tabs.
                    EventBus.getDefault().post(new GroupListEvent());
                    getData();
                }, throwable -> {
                    hideLoading();
                });
    }

    /**
     * Does not show loading itself. On first load no spinner appears, and after a confirmation it
     * ends the spinner that certainGetGood started.
     */
    private void getData() {
        Map<String, Object> params = new HashMap<>();
        params.put("packageCode",mParams);
        RetrofitClient.getInstance().getNewApiService().getSelfReceiveDetail(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(groupReciverDetailBean -> {
                    hideLoading();
                    setPageData(groupReciverDetailBean);
                }, throwable -> {
                    hideLoading();
                });
    }

    private void setPageData(GroupReciverDetailBean groupReciverDetailBean) {
        TextView tvZitiNum = findViewById(R.id.tv_order_num);
        tvZitiNum.setText(groupReciverDetailBean.getData().getPackageCode());

        TextView tvTime = findViewById(R.id.tv_time);
        tvTime.setText(groupReciverDetailBean.getData().getCreateTime());

        LinearLayout llGoodList = findViewById(R.id.ll_good_list_holder);
        // Cleared first so that reloading after a confirmation does not duplicate item rows.
        llGoodList.removeAllViews();
        View goodView;

        // A 5dp corner radius converted to pixels, used for all four corners of each cover image.
        int radius = DisplayUtil.dip2px(getContext(),5);

        for (int i = 0, size = groupReciverDetailBean.getData().getItemList().size(); i < size; i++) {
            GroupReciverDetailBean.DataBean.ItemListBean itemListBean = groupReciverDetailBean.getData().getItemList().get(i);
            goodView = LayoutInflater.from(getContext()).inflate(R.layout.item_group_good, llGoodList, false);
            ImageView ivSelect = goodView.findViewById(R.id.iv_select);
            ivSelect.setImageResource(R.mipmap.icon_ziti_selected);
            ImageLoaderUtil.displayPartialRoundImage( goodView.findViewById(R.id.iv_cover),itemListBean.getProductPicPath(),new ImageLoaderUtil.PartialRound(radius,radius,radius,radius));

            TextView tvTitle = goodView.findViewById(R.id.tv_good_title);
            tvTitle.setText(itemListBean.getProductCname());

            TextView tvGuige = goodView.findViewById(R.id.tv_good_guige);
            tvGuige.setVisibility(View.GONE);

            TextView tvPrice = goodView.findViewById(R.id.tv_real_price);
            tvPrice.setVisibility(View.GONE);

            TextView tvPricePre = goodView.findViewById(R.id.tv_price_pre);
            tvPricePre.setVisibility(View.GONE);

            TextView tvOldPrice = goodView.findViewById(R.id.tv_price);
            tvOldPrice.setVisibility(View.GONE);
            // Status 3000 shows the item count as shipped. Status 3030 shows the out count both as
            // shipped and as received, and reveals the received row. Status 3010 and any other
            // code leave the count views as inflated.
            switch (groupReciverDetailBean.getData().getPackageStatus()){
                case 3000:
                    TextView tvGoodNum = goodView.findViewById(R.id.tv_good_num);
                    tvGoodNum.setText("发货:  "+itemListBean.getProductItemNum());
                    break;
                case 3030:
                    TextView tvGoodNum1 = goodView.findViewById(R.id.tv_good_num);
                    tvGoodNum1.setText("发货:  "+itemListBean.getProductItemOutNum());

                    TextView tvGoodNum2 = goodView.findViewById(R.id.tv_reciver_num);
                    tvGoodNum2.setVisibility(View.VISIBLE);
                    tvGoodNum2.setText("实收:  "+itemListBean.getProductItemOutNum());
                    break;
                case 3010:
                    break;
            }

            llGoodList.addView(goodView);
        }
        // Status 3000 shows the confirm button, which also re-shows it if a reload still reports
        // 3000. Status 3030 sets the state text and reveals the delivery time row.
        switch (groupReciverDetailBean.getData().getPackageStatus()){
            case 3000:
                findViewById(R.id.fl_certain).setVisibility(View.VISIBLE);
                break;
            case 3030:
                TextView tvOrderState = findViewById(R.id.tv_order_state);
                tvOrderState.setText("已完成");

                findViewById(R.id.ll_reciver_time_holder).setVisibility(View.VISIBLE);
                TextView tvReciverTime = findViewById(R.id.tv_reciver_time);
                tvReciverTime.setText(groupReciverDetailBean.getData().getDeliveryTime());
                break;
            case 3010:
                break;
        }


    }
}
