/*
 * Shows delivery tracking for one order: a map with store, customer and rider markers, a rider
 * card, a list of tracking steps, and buttons to call the rider or the merchant. Loading runs as a
 * chain once the view is lazily initialised: getTransportType fetches the delivery company id and
 * sets platformDelivery, getData fetches the delivery status, and bindData fills the views and
 * markers and starts getDataList for the step list. Each request is bound to the DESTROY_VIEW
 * event, so a response arriving after the view is gone is dropped. The phone numbers stored by
 * bindData feed both the call buttons and the clickable span in the list rows.
 */
package com.obvario.ecstore.order.map;

import android.Manifest;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.AMapException;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.PolylineOptions;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.popup.PromptPopup;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributionFragment extends BaseFragment implements RouteSearch.OnRouteSearchListener {


    @BindView(R.id.map_view)
    MapView mapView;

    /**
     * Taken from mapView in onLazyInitView and reset to null in onDestroyView; the lifecycle
     * overrides test it to know whether mapView.onCreate has already run.
     */
    AMap aMap;


    @BindView(R.id.rv_logistics_track)
    RecyclerView rv_logistics_track;

    @BindView(R.id.transporter_info)
    CardView transporter_info;


    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView(R.id.iv_qs_delivery)
    ImageView iv_qs_delivery;

    //是否使用平台配送
    boolean platformDelivery;

    private String orderId;

    /**
     * Rider phone, rider name and merchant contact number, all null until bindData stores them;
     * the call buttons and the list span read them at click or bind time, so a tap before bindData
     * runs gets the empty-number toast.
     */
    private String qsPhone, qsName, sjPhone;

    /**
     * Created in onLazyInitView over the shared list below; getDataList refreshes it after each
     * successful track response.
     */
    LogisticsStateAdapter mAdapter;

    /**
     * Shared with mAdapter; getDataList clears and refills this same instance instead of replacing
     * it, so the adapter keeps pointing at current rows.
     */
    private final List<DeliverySelectListtBean> list = new ArrayList<>();

    /**
     * orderId is set on the field and also kept in arguments, so it is restored if the system
     * recreates the fragment.
     */
    public static DistributionFragment newInstance(String orderId) {
        DistributionFragment fragment = new DistributionFragment();
        fragment.orderId = orderId;
        Bundle args = new Bundle();
        args.putString("orderId", orderId);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Orders two corners into bounds whatever their direction. Example: (30.1, 120.5) and (30.3,
     * 120.2) swap the latitudes but not the longitudes, giving south-west (30.1, 120.2) and
     * north-east (30.3, 120.5).
     */
    public static LatLngBounds createBounds(Double latFrom, Double lngFrom,
                                            Double latTo, Double lngTo) throws AMapException {
        // After this swap latFrom holds the larger latitude; the check below does the same for
        // longitude.
        if (!(latFrom >= latTo)) {
            Double temp = latFrom;
            latFrom = latTo;
            latTo = temp;
        }

        if (!(lngFrom >= lngTo)) {
            Double temp = lngFrom;
            lngFrom = lngTo;
            lngTo = temp;
        }

        LatLng latLngFrom = new LatLng(latFrom, lngFrom);
        LatLng latLngTo = new LatLng(latTo, lngTo);
        // LatLngBounds takes the south-west corner first, which after the swaps is the corner with
        // the smaller latitude and longitude.
        return new LatLngBounds(latLngTo, latLngFrom);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_map;
    }


    /**
     * Handles the back button and the two call buttons; both call paths go through
     * doContractService, which checks for an empty number.
     */
    @OnClick({R.id.iv_goback, R.id.ll_call_qs, R.id.ll_call_sj})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.ll_call_qs:
                doContractService(qsPhone);
                break;

            case R.id.ll_call_sj:
                doContractService(sjPhone);
                break;
            default:
                break;
        }
    }

    /**
     * An empty or null number stops with a toast; otherwise a confirm dialog shows the number
     * before anything is dialled.
     */
    private void doContractService(String phone) {
        if (TextUtils.isEmpty(phone)) {
            showToast("未发现骑手联系方式");
            return;
        }

        PromptPopup pop = new PromptPopup(getContext());
        pop.setContent("是否拨打 " + phone);
        pop.setConfirmText("拨打");
        // The CALL_PHONE permission is requested only after the user confirms; the composite
        // listener dials on grant and shows a snackbar with a settings button on denial.
        pop.withConfirmClick(view -> {
            SnackbarOnDeniedPermissionListener snackbarPermissionListener =
                    SnackbarOnDeniedPermissionListener.Builder.with(getView(),
                            "权限被拒绝，请授权后使用"
                    )
                            .withOpenSettingsButton(R.string.str_opening)
                            .build();
            Dexter.withActivity(getActivity())
                    .withPermission(Manifest.permission.CALL_PHONE)
                    .withListener(new CompositePermissionListener(new BasePermissionListener() {
                        @Override
                        public void onPermissionGranted(PermissionGrantedResponse response) {
                            super.onPermissionGranted(response);
                            AppUtil.makeSafePhoneCall(getContext(), phone);
                        }
                    }, snackbarPermissionListener))
                    .check();

        }, true);

        pop.showPopupWindow();
    }


    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Restores orderId from the arguments when the fragment was recreated and the field set in
        // newInstance was lost.
        if (orderId == null && getArguments() != null) {
            orderId = getArguments().getString("orderId");
        }

        //在activity执行onCreate时执行mapView.onCreate(savedInstanceState)，创建地图
        mapView.onCreate(savedInstanceState);

        //高德地图加载
        aMap = mapView.getMap();
        // 改为正常地图，不展示卫星地图
        aMap.setMapType(AMap.MAP_TYPE_NORMAL);
        // The adapter exists before any response can arrive, because getDataList, at the end of
        // the request chain, calls into mAdapter.
        mAdapter = new LogisticsStateAdapter(list);
        // Starts the request chain; getData and getDataList are only reached through its response.
        getTransportType();
        rv_logistics_track.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map view receives lifecycle calls only between onLazyInitView and onDestroyView,
        // that is, after its onCreate has run.
        if (aMap != null) {
            mapView.onResume();
        }
    }

    @Override
    public void onPause() {
        // Same guard as onResume, and the map is paused before the fragment's own pause.
        if (aMap != null) {
            mapView.onPause();
        }
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        if (aMap != null) {
            mapView.onDestroy();
            // Clearing aMap keeps later onResume and onPause calls away from the destroyed map
            // view.
            aMap = null;
        }
        super.onDestroyView();
    }

    /**
     * 获取配送方式
     */
    private void getTransportType() {
        // Only the order id is sent; the company id from the response goes on to getData
        // unchanged, even when empty.
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        RetrofitClient.getInstance().getNewApiService()
                .transportType(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((content) -> {
                    hideLoading();
                    // Null or empty company id means no platform delivery. The flag must be set
                    // before getData because bindData reads it for the status image, marker titles
                    // and route line.
                    if (StringUtil.isEmpty(content.getDeliveryCompanyId())) {
                        platformDelivery = false;
                    } else {
                        platformDelivery = true;
                    }
                    getData(orderId, content.getDeliveryCompanyId());
                }, (err) -> {
                    hideLoading();
                    showToast(err.getMessage());
                });

    }

    /**
     * 订单状态跟踪查询接口
     *
     * @param orderId           订单id
     * @param deliveryCompanyId 配送id
     */
    private void getData(String orderId, String deliveryCompanyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("deliveryCompanyId", deliveryCompanyId);
        RetrofitClient.getInstance().getNewApiService()
                .deliverySelect(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((content) -> {
                    hideLoading();
                    // If bindData throws, for example on an unparsable coordinate, RxJava sends
                    // the exception to the error consumer below, which shows its message as a
                    // toast.
                    bindData(content.getData(), deliveryCompanyId);
                }, (err) -> {
                    hideLoading();
                    showToast(err.getMessage());
                });
    }

    /**
     * 订单物流轨迹查询
     *
     * @param orderId           订单id
     * @param deliveryCompanyId 配送公司id
     */
    private void getDataList(String orderId, String deliveryCompanyId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("deliveryCompanyId", deliveryCompanyId);
        RetrofitClient.getInstance().getNewApiService()
                .deliverySelectList(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((content) -> {
                    hideLoading();
                    // On success the shared list is refilled and the adapter redrawn; on a failed
                    // response the previous rows stay and the server message is shown.
                    if (content.isSuccessful()) {
                        list.clear();
                        list.addAll(content.getData());
                        mAdapter.setNewData(list);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.alert(getContext(), content.getMsg());
                    }

                }, (err) -> {
                    hideLoading();
                    showToast(err.getMessage());
                });

    }


    /**
     * Starts the track list request first, even when data is null, then fills the rider card, the
     * rider status image and the map markers from the delivery status.
     */
    private void bindData(DeliverySelectBean data, String deliveryCompanyId) throws AMapException {
        getDataList(orderId, deliveryCompanyId);
        if (data == null) {
            return;
        }
        qsPhone = data.getTransporterPhone();
        qsName = data.getTransporterName();
        sjPhone = data.getContactMobileNo();

        // The rider card is made visible only when a rider phone exists; otherwise it keeps its
        // layout visibility.
        if (!StringUtil.isEmpty(qsPhone)) {
            transporter_info.setVisibility(View.VISIBLE);
            tv_name.setText(data.getTransporterName());
            tv_phone.setText(data.getTransporterPhone());
        }
        // Used only without platform delivery, and the image ends visible only for status codes
        // 3010 to 3030 inclusive. Example: 3040 with no rider phone first loads the in-delivery
        // image, then the greater-than-3030 check hides it; 2990 is hidden by the less-than-3010
        // check.
        if (!platformDelivery) {
            iv_qs_delivery.setVisibility(View.VISIBLE);
            if (!StringUtil.isEmpty(qsPhone)) {
                if (data.getStatusCode() == 3020 || data.getStatusCode() == 3010) {
                    Glide.with(getContext()).load(R.mipmap.qs_picking_up).into(iv_qs_delivery);
                }
                if (data.getStatusCode() == 3030) {
                    Glide.with(getContext()).load(R.mipmap.qs_in_delivery).into(iv_qs_delivery);
                }
            } else {
                Glide.with(getContext()).load(R.mipmap.qs_in_delivery).into(iv_qs_delivery);
            }
            if (data.getStatusCode() > 3030) {
                iv_qs_delivery.setVisibility(View.GONE);
            }
            if (data.getStatusCode() < 3010) {
                iv_qs_delivery.setVisibility(View.GONE);
            }

        }


        //配送状态码
        int deliveryState = data.getStatusCode();
        //获取地址信息
        if (!TextUtils.isEmpty(data.getStoreLat())) {
            // Each marker is gated on its latitude only; its longitude string must then parse as
            // well, or the exception ends bindData at this point.
            final LatLng storeLatLng = new LatLng(
                    Double.parseDouble(data.getStoreLat()), Double.parseDouble(data.getStoreLng()));
            Marker marker = aMap.addMarker(new MarkerOptions()
                    // 根据经纬度构建地理位置坐标点LatLng
                    .position(storeLatLng)
                    // 设置Marker图标
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_shop_hourse)))
                    .draggable(true));

            // The store marker gets a fixed title and an open info window only with platform
            // delivery at status 3000 or below.
            if (deliveryState <= 3000 && platformDelivery) {
                marker.setTitle("商家已接单");
                marker.showInfoWindow();
            }
        }

        if (!TextUtils.isEmpty(data.getCustomerLat())) {
            Marker marker = aMap.addMarker(new MarkerOptions()
                    // 根据经纬度构建地理位置坐标点LatLng
                    .position(new LatLng(Double.parseDouble(data.getCustomerLat()), Double.parseDouble(data.getCustomerLng())))
                    // 设置Marker图标
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_my_home)))
                    .draggable(true));

            // The customer marker shows the status message only at status 3040 with platform
            // delivery and a non-empty message.
            if (deliveryState == 3040 && platformDelivery && data.getStatusMsg() != null && !data.getStatusMsg().isEmpty()) {
                marker.setTitle(data.getStatusMsg());
                marker.showInfoWindow();
            }

        }

        if (!TextUtils.isEmpty(data.getTransporterLat())) {
            Marker marker = aMap.addMarker(new MarkerOptions()
                    // 根据经纬度构建地理位置坐标点LatLng
                    .position(new LatLng(Double.parseDouble(data.getTransporterLat()), Double.parseDouble(data.getTransporterLng())))
                    // 设置Marker图标
                    .icon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qishou)))
                    .draggable(true));


            // From 3001 to 3029 the rider marker switches to the other icon; from 3001 to 3039
            // with platform delivery it also shows the status message as its title.
            if (deliveryState > 3000 && deliveryState < 3030) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.icon_qishou_nobag)));
            }
            if (deliveryState > 3000 && deliveryState < 3040 && platformDelivery && data.getStatusMsg() != null && !data.getStatusMsg().isEmpty()) {
                marker.setTitle(data.getStatusMsg());
                marker.showInfoWindow();
            }

        }

        // The info window adapter, the camera move and the route line all need both store and
        // customer coordinates; with either missing, the markers are shown without any of them.
        if (!TextUtils.isEmpty(data.getStoreLat()) && !TextUtils.isEmpty(data.getCustomerLat())) {

            //地图上显示信息窗口
            InfoWindowAdapter adapter = new InfoWindowAdapter() {

                // Inflated once and reused for every marker; render rewrites its title on each
                // call, so it always shows the marker asked for.
                View infoWindow = null;

                @Override
                public View getInfoWindow(Marker marker) {
                    if (infoWindow == null) {
                        infoWindow = LayoutInflater.from(getContext())
                                .inflate(R.layout.custom_info_window, null);
                    }
                    render(marker, infoWindow);
                    return infoWindow;
                }

                /**自定义infowindow窗口*/
                public void render(Marker marker, View view) {
                    // The snippet is set but then hidden, so only the marker title appears in the
                    // window.
                    TextView tv_window_title = (TextView) view.findViewById(R.id.tv_window_title);
                    TextView tv_window_sp = (TextView) view.findViewById(R.id.tv_window_sp);
                    String title = marker.getTitle();
                    String sp = marker.getSnippet();
                    tv_window_title.setText(title);
                    tv_window_sp.setText(sp);
                    tv_window_sp.setVisibility(View.GONE);//不显示摘要信息

                }

                @Override
                public View getInfoContents(Marker marker) {
                    return null;
                }
            };
            // An upcast, since the InfoWindowAdapter interface at the end of this class extends
            // AMap.InfoWindowAdapter.
            aMap.setInfoWindowAdapter((AMap.InfoWindowAdapter) adapter);

            // createBounds orders the corners, so the store may lie in any direction from the
            // customer; the camera then animates over 1000 ms to fit both with a padding of 10.
            LatLngBounds bounds = createBounds(Double.parseDouble(data.getStoreLat()), Double.parseDouble(data.getStoreLng()),
                    Double.parseDouble(data.getCustomerLat()), Double.parseDouble(data.getCustomerLng()));


            //将经纬度范围显示到最中心
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 10), 1000, null);


            List<LatLng> latLngs = new ArrayList<>();
            latLngs.add(new LatLng(Double.parseDouble(data.getStoreLat()), Double.parseDouble(data.getStoreLng())));
            latLngs.add(new LatLng(Double.parseDouble(data.getCustomerLat()), Double.parseDouble(data.getCustomerLng())));

            // The straight green line between store and customer is drawn only without platform
            // delivery.
            if (!platformDelivery) {
                aMap.addPolyline((new PolylineOptions()).addAll(latLngs)
                        .width(10f).zIndex(1f)
                        .color(Color.argb(255, 0, 255, 0)));
            }

        }

        BaseViewHolderExt view = new BaseViewHolderExt(getRootView());
    }


    @Override
    public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int i) {

    }

    @Override
    public void onWalkRouteSearched(WalkRouteResult walkRouteResult, int i) {

    }

    @Override
    public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

    }

    /**
     * Colours its span with the link colour and no underline, and opens the call dialog for the
     * rider phone when tapped.
     */
    class TextViewURLSpan extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.color_2190ff));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {

            doContractService(qsPhone);

        }
    }

    /**
     * Renders one tracking step per row from the shared list, laid out as a timeline from first to
     * last row.
     */
    class LogisticsStateAdapter extends BaseQuickAdapter<DeliverySelectListtBean, BaseViewHolderExt> {

        public LogisticsStateAdapter(List<DeliverySelectListtBean> list) {
            super(R.layout.home_logistics_track_list_item, list);
        }

        @Override
        protected void convert(BaseViewHolderExt holder, DeliverySelectListtBean item) {
            DateUtil.parseTime(item.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
            // Position decides styling: the first row gets the highlight colour and its own icon,
            // and the last row hides its connecting line.
            int position = holder.getLayoutPosition();
            boolean isFirst = position == 0 ? true : false;
            boolean isLast = position == getItemCount() - 1 ? true : false;

            int colorID = isFirst ? R.color.color_ff101b : R.color.color_999999;

            int colorRed = getContext().getResources().getColor(colorID);

            if (isFirst) {
                // In the first row a non-empty address wins over the merchant description and also
                // sets the received icon.
                if (null != item.getAddress() && !item.getAddress().isEmpty()) {//收货地址不为空，显示具体的地址
                    holder.setText(R.id.tv_state_desc, "【收货地址】" + item.getAddress()).setVisible(R.id.tv_state_desc, true)
                            .setImageResource(R.id.iv_state, R.mipmap.order_received_icon);
                } else if (null != item.getMerchantDesc() && !item.getMerchantDesc().isEmpty()) {//店铺描述
                    holder.setText(R.id.tv_state_desc, item.getMerchantDesc()).setVisible(R.id.tv_state_desc, true)
                            .setImageResource(R.id.iv_state, R.mipmap.logistics_point_s2);
                }
                // The user info block is shown when either the name or the mobile is non-empty.
                if (null != item.getName() && !item.getName().isEmpty())
                    holder.setText(R.id.tv_name_desc, item.getName()).setVisible(R.id.user_info, true);
                if (null != item.getMobile() && !item.getMobile().isEmpty())
                    holder.setText(R.id.tv_phone_desc, item.getMobile()).setVisible(R.id.user_info, true);
            } else {
                if (null != item.getMerchantDesc() && !item.getMerchantDesc().isEmpty()) {
                    holder.setText(R.id.tv_state_desc, item.getMerchantDesc()).setVisible(R.id.tv_state_desc, true);
                }
                holder.setImageResource(R.id.iv_state, R.mipmap.logistics_point_n2);
            }


            // A non-empty showTransport value replaces the description with the rider name and a
            // tappable rider phone; LinkMovementMethod is what lets the span receive taps.
            if (!StringUtil.isEmpty(item.getShowTransport())) {
                TextView tv_state_desc_item = holder.getView(R.id.tv_state_desc);
                TextViewURLSpan urlSpan = new TextViewURLSpan();
                // The span covers exactly the phone text: it starts at name.length() and runs for
                // phone.length() characters. A null qsPhone is shown as empty, and a null
                // qsName prints as "null".
                String name = "骑手[ " + qsName + ",";
                String phone = qsPhone == null ? "" : qsPhone;
                String content = name + phone + " ]";
                SpannableStringBuilder style = new SpannableStringBuilder(content);
                style.setSpan(urlSpan, name.length(), name.length() + phone.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tv_state_desc_item.setVisibility(View.VISIBLE);
                tv_state_desc_item.setText(style);
                tv_state_desc_item.setMovementMethod(LinkMovementMethod.getInstance());
            }

            // Time and state text are set on every row, with the state coloured by the row's
            // position.
            holder.setText(R.id.tv_time, item.getCreateTime())
                    .setText(R.id.tv_state, item.getDeliveryType())
                    .setTextColor(R.id.tv_state, colorRed)
                    .setVisible(R.id.ly_bottom_line, !isLast);


        }
    }


    /**
     * Redeclares the two methods of AMap.InfoWindowAdapter; the anonymous adapter in bindData
     * implements this interface and is passed to the map through it.
     */
    public interface InfoWindowAdapter extends AMap.InfoWindowAdapter {

        @Override
        View getInfoWindow(Marker marker);

        @Override
        View getInfoContents(Marker marker);
    }
}
