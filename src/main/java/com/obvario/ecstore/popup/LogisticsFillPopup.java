/*
 * Runs as a popup Activity where the user picks a courier company from the merchant's enabled
 * list, enters a tracking number, and submits both against a return code. onCreate reads
 * returnCode and merchantId from the intent, and initViews wires every listener. Tapping the
 * company label fetches the list and shows it, and tapping a row stores the choice and hides the
 * list. Both text fields call changeStates, which keeps submit disabled until both are non-empty.
 * onResume copies the static QRCodeUtils.qrcode into the number field; a successful submit posts
 * an OrderEvent, closes the Activity and clears that static value.
 */
package com.obvario.ecstore.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.event.OrderEvent;
import com.obvario.ecstore.order.aftersales.bean.FillLogisticsBean;
import com.obvario.ecstore.qrcode.QRCodeScanActivity;
import com.obvario.ecstore.qrcode.QRCodeUtils;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LogisticsFillPopup extends Activity {

    Context mContext;
    /**
     * Taken from the "returnCode" intent extra and sent unchanged as the returnCode request
     * parameter.
     */
    String returnCode;
    /**
     * Falls back to 0 when the "merchantId" extra is absent, and that value is then used as the
     * list filter.
     */
    long merchantId;
    /**
     * Stays null until a list row is tapped; submitExpressInfo reads its name and id.
     */
    FillLogisticsBean fillLogisticsItem;

    TextView select_wuliu;
    ImageView iv_scan;
    EditText input_danhao;
    Button submit;
    RecyclerView rv_express_list;

    LogisticsAdapter logisticsAdapter;

    /**
     * Reacts only to the iv_close view, which initViews registers, and closes the popup.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.iv_close) {
                finish();
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again whenever this Activity returns to the foreground, such as
        // after the scan screen launched from iv_scan. The setText fires the number watcher, so
        // the submit state is re-evaluated.
        if (!TextUtils.isEmpty(QRCodeUtils.qrcode)) {
            input_danhao.setText(QRCodeUtils.qrcode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE); //隐藏标题
        setContentView(R.layout.popup_logistics_fill);
        mContext = this;
        returnCode = getIntent().getStringExtra("returnCode");
        merchantId = getIntent().getLongExtra("merchantId", 0);
        initViews();
    }

    private void initViews() {
        select_wuliu = findViewById(R.id.select_wuliu);
        iv_scan = findViewById(R.id.iv_scan);
        input_danhao = findViewById(R.id.input_danhao);
        submit = findViewById(R.id.submit);
        findViewById(R.id.iv_close).setOnClickListener(onClickListener);
        rv_express_list = findViewById(R.id.rv_express_list);
        // Starts with no data; getExpressList fills it.
        logisticsAdapter = new LogisticsAdapter(null);
        // This fires for the ly_item child view, which convert registers for each row. The chosen
        // bean is kept for submit, and its name is shown in the label.
        logisticsAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            if (view.getId() == R.id.ly_item) {
                rv_express_list.setVisibility(View.GONE);
                fillLogisticsItem = logisticsAdapter.getItem(position);
                select_wuliu.setText(fillLogisticsItem.getDeliveryCompanyName());
            }
        });
        rv_express_list.setAdapter(logisticsAdapter);
        select_wuliu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every tap refetches the list, and the list view is shown at once while the
                // request is still loading.
                getExpressList();
                rv_express_list.setVisibility(View.VISIBLE);
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                submitExpressInfo();
            }
        });

        // Fires when the row-click listener sets the company name, so choosing a company can
        // enable submit.
        select_wuliu.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeStates();
            }
        });
        input_danhao.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Called before every edit of the number field.
                input_danhao.setFocusable(true);
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                changeStates();
            }
        });
        iv_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LogisticsFillPopup.this, QRCodeScanActivity.class);
                startActivity(intent);
            }
        });
    }

    public void changeStates() {
        // For example, with a company chosen but an empty number field, the button stays disabled
        // until a digit is typed.
        submit.setEnabled(!StringUtil.isEmpty(select_wuliu.getText()) && !StringUtil.isEmpty(input_danhao.getText()));
    }

    private void submitExpressInfo() {
        DialogUtil.showLoadingDialog(mContext);
        Map<String, Object> params = new HashMap<>();
        params.put("courierNumber", input_danhao.getText().toString());
        params.put("returnCode", returnCode);
        params.put("deliveryCompanyName", fillLogisticsItem.getDeliveryCompanyName());
        params.put("deliveryCompanyId", fillLogisticsItem.getId());
        // takeGoodsMobile is always sent as an empty string.
        params.put("takeGoodsMobile", "");
        // The request runs on the io scheduler and the result is handled on the main thread. The
        // loading dialog is dismissed in both the success and the error callback.
        RetrofitClient.getInstance().getNewApiService().submitEditLogistics(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    DialogUtil.dismissLoadingDialog();
                    if (result.isSuccessful()) {
                        // The event post, finish and qrcode reset below run only for a
                        // successful result. Otherwise the popup stays open with its input.
                        ToastUtil.alert(this,"填写成功");
                    } else {
                        ToastUtil.alert(this,"提交失败");
                        return;
                    }
                    EventBus.getDefault().post(new OrderEvent(this, OrderEvent.TYPE_UPDATE_DATA));
                    finish();
                    // Clearing the static code after finishing keeps a later popup's onResume from
                    // prefilling this number.
                    QRCodeUtils.qrcode = "";
                }, e -> {
                    // On a network or other error, the throwable's message is shown and the popup
                    // stays open with its input.
                    DialogUtil.dismissLoadingDialog();
                    ToastUtil.alert(this,e.getMessage());
                });
    }

    private void getExpressList() {
        DialogUtil.showLoadingDialog(mContext);
        Map<String, Object> filters = new HashMap<>();
        // Only companies flagged isAvailable "1" for this merchant are requested, and these
        // filters are nested under a single "filters" key.
        filters.put("isAvailable", "1");
        filters.put("merchantId", merchantId);
        Map<String, Object> params = new HashMap<>();
        params.put("filters", filters);
        // The typed transform turns the response into the company list. Failures only dismiss the
        // dialog, so the adapter keeps any earlier list.
        RetrofitClient.getInstance().getNewApiService().getMerchantExpressConfig(params)
                .map(new ResultCodeTransformFunction<List<FillLogisticsBean>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(courierCompanyList -> {
                    DialogUtil.dismissLoadingDialog();
                    logisticsAdapter.setNewData(courierCompanyList);
                }, throwable -> {
                    DialogUtil.dismissLoadingDialog();
                });
    }


    /**
     * Shows one row per company name and makes ly_item clickable so the Activity's child-click
     * listener receives the tap.
     */
    class LogisticsAdapter extends BaseQuickAdapter<FillLogisticsBean, BaseViewHolderExt> {

        public LogisticsAdapter(List<FillLogisticsBean> list) {
            super(R.layout.popup_logistics_fill_item, list);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, FillLogisticsBean item) {
            helper.setText(R.id.title, item.getDeliveryCompanyName())
                    .addOnClickListener(R.id.ly_item);
        }
    }
}
