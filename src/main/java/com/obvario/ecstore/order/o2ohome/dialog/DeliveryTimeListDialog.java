/*
 * Shows a bottom-anchored dialog for picking a delivery time slot. A left list holds label names
 * and a right list holds the slots stored under the selected label. setTimeData fills
 * catalogueList and hashMap from the first DeliveryTime entry and uses both adapters, so
 * getContentView must have run first. Tapping a label swaps the slot list. Tapping a slot whose
 * flag is not positive sends the choice to the server through saveDeliveryTime; on code "0" the
 * slot is passed to the UpdateTimeCallBack, and the dialog then closes. selectTodayItem is shared
 * between the label click handler, the label highlight and the labelName that is sent.
 */
package com.obvario.ecstore.order.o2ohome.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class DeliveryTimeListDialog extends BaseDialog {

    private RecyclerView rvCatalogue,rvCatalogueContent;
    private CatalogueAdapter catalogueAdapter;
    /**
     * Each dialog holds its own instance. The latest getContentView call replaces
     * it.
     */
    private CatalogueContentAdapter catalogueContentAdapter;
    TextView tv_title;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Index of the highlighted label, also used to pick the labelName sent to the server. It
     * starts at 0 so the first label shows as selected, matching the slots that setTimeData shows
     * first.
     */
    private int selectTodayItem=0;
    /**
     * Set from the first DeliveryTime's id and sent as "id"; it stays empty if setTimeData
     * received no data.
     */
    private String merchantId="";

    /**
     * Label names in the order of the server list, each used as a key into hashMap.
     */
    private List<String> catalogueList = new ArrayList<>();
    private List<CheckoutBean.OptionalBean> catalogueTodayList = new ArrayList<>();
    private List<CheckoutBean.OptionalBean> catalogueTomorrowList = new ArrayList<>();
    /**
     * Maps a label name to its slot list; when a label repeats, the later list wins.
     */
    private Map<String, List<CheckoutBean.OptionalBean>> hashMap = new HashMap<>();

    public DeliveryTimeListDialog(Context context) {
        super(context);
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams params) {
        // The window sits at the bottom, spans the full width and wraps its content height.
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.Theme_dialog_loading);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public View getContentView(AppBaseContainer container) {
        container.setBackgroundColor(Color.TRANSPARENT);
        View containerView= LayoutInflater.from(mContext).inflate(R.layout.dialog_delivery_time_list,container,false);
        containerView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DeliveryTimeListDialog.this.dismiss();
            }
        });
        rvCatalogue = containerView.findViewById(R.id.rv_catalogue);
        rvCatalogueContent = containerView.findViewById(R.id.rv_catalogue_content);
        tv_title=containerView.findViewById(R.id.tv_title);
        catalogueAdapter=new CatalogueAdapter(null);
        rvCatalogue.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvCatalogue.setAdapter(catalogueAdapter);
        // The index is stored before notifyDataSetChanged so that convert recolours the rows
        // against the new selection. The slot list is replaced only when the label has an entry;
        // otherwise the previous slots stay visible.
        catalogueAdapter.setOnItemClickListener((adapter, view, position) -> {
            selectTodayItem=position;
            String key=(String)adapter.getData().get(position);
            if (!TextUtils.isEmpty(key)&&hashMap.containsKey(key)){
                catalogueContentAdapter.setNewData(hashMap.get(key));
            }
            // A full refresh is needed because both the old and the new highlighted rows change
            // colour.
            catalogueAdapter.notifyDataSetChanged();

        });

        catalogueContentAdapter=new CatalogueContentAdapter(null);
        rvCatalogueContent.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvCatalogueContent.setAdapter(catalogueContentAdapter);
        catalogueContentAdapter.setOnItemClickListener((adapter, view, position) -> {
            CheckoutBean.OptionalBean optionalBean=null;
            // Guards against a click position beyond the current data, for example after the list
            // was replaced.
            if (position<adapter.getData().size()){
                optionalBean=(CheckoutBean.OptionalBean)adapter.getData().get(position);
            }
            if (optionalBean==null){
                return;
            }
            // slots with flag > 0 are full and cannot be chosen
            if (optionalBean.getFlag()<=0){
                saveDeliveryTime(optionalBean);
            }
        });
        return containerView;
    }

    /**
     * Builds the query from the chosen slot and the current label, posts it, and reports the
     * result through the callback or a toast.
     */
    private void saveDeliveryTime(CheckoutBean.OptionalBean data){
        DialogUtil.showLoadingDialog(getContext());
        if (data==null){
            return;
        }
        Map<String, Object> quertMap=new HashMap<>();
        quertMap.put("id",merchantId);
        quertMap.put("advanceFlag",data.getAdvanceFlag());
        quertMap.put("dateStr",data.getDateStr());
        quertMap.put("timeStartStr",data.getTimeStartStr());
        quertMap.put("timeEndStr",data.getTimeEndStr());
        // With two labels and selectTodayItem 1, the second label is sent; an index out of range,
        // such as when no labels are loaded, falls back to the fixed label string.
        if (selectTodayItem<catalogueList.size()){
            quertMap.put("labelName",catalogueList.get(selectTodayItem));
        }else {
            quertMap.put("labelName","今日");
        }
        // The request runs on the io scheduler and its handlers run on the main thread, so they
        // can touch dialogs, toasts and views.
        RetrofitClient.getInstance().getNewApiService().saveDeliveryTime(quertMap).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(networkBean -> {
                    DialogUtil.dismissLoadingDialog();
                    // Only code "0" counts as success and reaches the callback; any other code
                    // shows the server message. In both cases the dialog then closes.
                    if ("0".equals(networkBean.getCode())){
                        if (callBack!=null){
                            callBack.onCallBack(data);
                        }
                    }else {
                        ToastUtil.alertCenter(getContext(),networkBean.getMessage());
                    }
                    dismiss();
                }, throwable -> {
                    DialogUtil.dismissLoadingDialog();
                    Timber.e(throwable, throwable.getMessage());
                    ToastUtil.alert(getContext(), throwable.getMessage());
                });

    }

    /**
     * Only the first DeliveryTime is read. Labels with an empty name are skipped, so they neither
     * appear nor get slots. A null or empty list skips loading but still pushes catalogueList to
     * the adapter.
     */
    public void setTimeData(List<CheckoutBean.DeliveryTime> todayList){
        if (todayList!=null&&todayList.size()>0){
            List<CheckoutBean.OptionalListBean> beanList=todayList.get(0).getOptionalList();
            merchantId=todayList.get(0).getId();
            if (catalogueTodayList.size()>0){
                catalogueTodayList.clear();
            }

            if (catalogueTomorrowList.size()>0){
                catalogueTomorrowList.clear();
            }

            for (int i=0;i<beanList.size();i++){
                CheckoutBean.OptionalListBean bean=beanList.get(i);
                if(!TextUtils.isEmpty(bean.getLabelName())){
                    catalogueList.add(bean.getLabelName());
                    hashMap.put(bean.getLabelName(),bean.getList());
                }
            }
        }
        // The adapter is given catalogueList itself, so later appends to it affect the shown data
        // after a refresh.
        catalogueAdapter.setNewData(catalogueList);

        // Shows the first label's slots at the start, in line with the default highlight at index
        // 0.
        if (catalogueList.size()>0&&hashMap.containsKey(catalogueList.get(0))){
            catalogueContentAdapter.setNewData(hashMap.get(catalogueList.get(0)));
        }
    }
    /**
     * Draws each label, giving the row at selectTodayItem card_red_color text on white and the
     * other rows color_333333 text on color_f8f8f8.
     */
    class CatalogueAdapter extends BaseQuickAdapter<String, BaseViewHolderExt> {

        public CatalogueAdapter(@Nullable List<String> data) {
            super(R.layout.dialog_delivery_time_list_item_1, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, String item) {
            helper.setText(R.id.tv_content, item);
            if (helper.getLayoutPosition()==selectTodayItem){
                helper.setTextColor(R.id.tv_content,DeliveryTimeListDialog.this.getContext().getResources().getColor(R.color.card_red_color));
                helper.setBackgroundColor(R.id.ll_time,DeliveryTimeListDialog.this.getContext().getResources().getColor(R.color.white));
            }else {
                helper.setTextColor(R.id.tv_content,DeliveryTimeListDialog.this.getContext().getResources().getColor(R.color.color_333333));
                helper.setBackgroundColor(R.id.ll_time,DeliveryTimeListDialog.this.getContext().getResources().getColor(R.color.color_f8f8f8));
            }
        }
    }

    /**
     * Draws one slot row: its time text, its colour and an optional note whose content depends on
     * flag and maxReceiveOrderCount.
     */
    class CatalogueContentAdapter extends BaseQuickAdapter<CheckoutBean.OptionalBean, BaseViewHolderExt> {

        public CatalogueContentAdapter(@Nullable List<CheckoutBean.OptionalBean> data) {
            super(R.layout.dialog_delivery_time_list_item_2, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, CheckoutBean.OptionalBean item) {
            // An advanceFlag of 0 shows a fixed text instead of timeEndStr.
            if (item.getAdvanceFlag()==0) {
                helper.setText(R.id.tv_time,"一小时送达");
            }else {
                helper.setText(R.id.tv_time, item.getTimeEndStr());
            }


            if(item.getSelected()==1){
                helper.setTextColor(R.id.tv_time,DeliveryTimeListDialog.this.getContext().getResources().getColor(R.color.card_red_color));
            }else {
                helper.setTextColor(R.id.tv_time,DeliveryTimeListDialog.this.getContext().getResources().getColor(R.color.color_333333));
            }

            // These colours are set after the selected colour, so they override it. A full slot
            // (flag > 0) turns grey even when selected. For a slot with flag 0 and
            // maxReceiveOrderCount "5", the note shows with "5" inside it and the time turns red.
            if (item.getFlag()>0) {
                helper.setVisible(R.id.tv_desc, true);
                helper.setText(R.id.tv_desc,"订单已满，仅支持自提");
                helper.setTextColor(R.id.tv_time,DeliveryTimeListDialog.this.getContext().getResources().getColor(R.color.color_999999));
            }else if (item.getFlag()<=0&&!TextUtils.isEmpty(item.getMaxReceiveOrderCount())){
                helper.setVisible(R.id.tv_desc, true);
                helper.setTextColor(R.id.tv_time,DeliveryTimeListDialog.this.getContext().getResources().getColor(R.color.card_red_color));
                helper.setText(R.id.tv_desc, "当前时间段尽可配送"+item.getMaxReceiveOrderCount()+"单");
            }else {
                // The note is hidden explicitly because a recycled view may still show the note
                // from an earlier row.
                helper.setVisible(R.id.tv_desc, false);
            }
        }

    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }

    /**
     * Changes the title only when true; false leaves the current title. It needs getContentView to
     * have set tv_title.
     */
    public void setZiTiStr(boolean isSelect) {
        if (isSelect) {
            tv_title.setText("自提时间");
        }
    }
    /**
     * Receives the slot only after the server accepts it with code "0".
     */
    public interface UpdateTimeCallBack{
        public void onCallBack(CheckoutBean.OptionalBean data);
    }

    /**
     * May be null, in which case a successful save only closes the dialog.
     */
    private UpdateTimeCallBack callBack;
    public void setUpdateTimeCallBack(UpdateTimeCallBack callBack){
        this.callBack=callBack;
    }


}
