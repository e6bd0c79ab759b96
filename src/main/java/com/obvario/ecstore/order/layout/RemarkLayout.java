/*
 * Edits one merchant's order remark at checkout and saves it to the server when the keyboard is
 * hidden. A TextWatcher keeps isInputReMarkEnd up to date, and EventBus is registered only while
 * the view is attached to a window, so KeyboardVisibleEvent arrives on the main thread only then.
 * On a hide, the trimmed text is compared with the last value sent for that merchant in remarkMap;
 * if it differs, saveRemarkInfo posts it through Retrofit and RxJava and then notifies
 * RemarkCallBack on success. setRemarkData must be called first so the merchant id and request id
 * refer to the right entry.
 */
package com.obvario.ecstore.order.layout;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.order.platform.bean2.CheckoutBean;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.keyboad.KeyboardVisibleEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class RemarkLayout extends LinearLayout {
    private EditText etRemark;
    private CheckoutBean.MerchantList mCurMerchantList;
    /**
     * Last remark sent per merchant id; it starts empty, so a merchant's first comparison is
     * against "".
     */
    private HashMap<Long, String> remarkMap = new HashMap<>();
    /**
     * Goes false in onTextChanged and back to true in afterTextChanged, and is set false after
     * each save.
     */
    private boolean isInputReMarkEnd = true;
    private boolean  isActiveSave=false;
    public RemarkLayout(Context context) {
        super(context);
        initView(context);
    }

    public RemarkLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RemarkLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    public void initView(Context context) {
        inflate(context, R.layout.include_checkout_order_notes, this);
        etRemark = (EditText) findViewById(R.id.et_remark);
        etRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This also fires for the programmatic setText in setRemarkData, so loading a
                // remark leaves the flag true.
                isInputReMarkEnd = false;
            }

            @Override
            public void afterTextChanged(Editable s) {
                isInputReMarkEnd = true;
            }
        });

    }


    public void setRemarkData(CheckoutBean.MerchantList item) {
        mCurMerchantList = item;

        if (mCurMerchantList != null) {

            String remark = "";
            // A null or empty remark becomes "", which clears the previous merchant's text from
            // the field.
            if (!TextUtils.isEmpty(item.getRemark())) {
                remark = item.getRemark();
            }
            // remarkMap is not updated here, so a loaded remark "abc" is compared with "" on the
            // next hide and sent again.
            etRemark.setText(remark);

        }


    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(KeyboardVisibleEvent event) {
        if(event.isVisible){

        }else{
            // Save the remark once the keyboard is hidden, if it changed for this merchant
            try {
                String remark = etRemark.getText().toString().trim();
                // Without a current merchant, the key falls back to 0, so every such remark shares
                // one map entry.
                long merchantId = 0;
                if(mCurMerchantList!=null){
                    merchantId = mCurMerchantList.getMerchantId();
                }
                String value =   remarkMap.get(merchantId);
                // A missing key gives null, which is treated as "".
                if(TextUtils.isEmpty(value)){
                    value="";
                }
                // Example: if merchant 12 last sent "gift wrap" and the field holds "gift wrap ",
                // the trimmed text is equal and nothing is sent.
                if(!remark.equals(value) && isInputReMarkEnd){
                    // The map is updated before the request completes, so after a failed save the
                    // same text is not sent again on the next hide.
                    remarkMap.put(merchantId,remark);
                    saveRemarkInfo(remark);
                    isInputReMarkEnd=false;
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


    private void saveRemarkInfo(String remark) {
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance().getAreaCode());
        params.put("platformId", "3");
        // The request uses the entry's getId(), not the getMerchantId() used as the map key, and
        // sends 0 when no merchant is set.
        params.put("id", mCurMerchantList!=null?mCurMerchantList.getId():0);
        params.put("remark",remark);

        RetrofitClient.getInstance().getNewApiService().saveRemarkInfo(params)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(result ->  {
            // A successful save notifies callBack unless isActiveSave is true.
            if(isActiveSave){
                return;
            }
            if(callBack!=null){
                callBack.onCallBack();
            }
        }, e -> {
            // Failures are logged and their message is shown in a centered toast.
            Timber.e(e, e.getMessage());
            ToastUtil.alertCenter(getContext(), e.getMessage());
        });
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws when the same subscriber is registered twice, so registration is checked
        // first.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach stops a detached view from receiving keyboard events.
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Public field, so it can also be assigned directly instead of through setCallBackListener.
     */
    public RemarkCallBack callBack;

    public void setCallBackListener(RemarkCallBack listener) {
        this.callBack = listener;
    }


    public interface RemarkCallBack {
        void onCallBack();
    }
}
