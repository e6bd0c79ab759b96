// Looks up a company's invoice title by name (missing from the first commit; written from its callers,
// the invoice dialogs, which start it and take the answer as an InvoiceEvent). The lookup is
// ouser-web/third/company/GetCreditCodeNew (ApiService2.getInvoiceListInfo); tapping the company found
// posts its name and tax number and closes the page.
package com.obvario.ecstore.order.platform.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.event.InvoiceEvent;
import com.obvario.ecstore.order.platform.bean.InvoiceVO;
import com.obvario.ecstore.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * The buyer types a company name, and each tap on the search button runs one lookup that shows at
 * most one result. Tapping that result posts an InvoiceEvent and finishes the page. The state is
 * the last result, kept in mFound, and the last request, kept in mRequest.
 */
public class SearchInvoiceActivity extends Activity {

    private EditText mKeyword;
    private TextView mCompany;
    private InvoiceVO mFound;
    /**
     * Holds the subscription of the most recent search, so onDestroy can dispose it.
     */
    private Disposable mRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_invoice);
        mKeyword = findViewById(R.id.et_keyword);
        mCompany = findViewById(R.id.tv_company);
        findViewById(R.id.iv_goback).setOnClickListener(v -> finish());
        // The keyword is trimmed first, so input made only of spaces counts as empty.
        findViewById(R.id.tv_search).setOnClickListener(v -> search(mKeyword.getText().toString().trim()));
        mCompany.setOnClickListener(v -> pick());
    }

    private void search(String keyword) {
        // An empty keyword shows a toast and sends no request. The earlier result stays on screen.
        if (TextUtils.isEmpty(keyword)) {
            ToastUtil.alert(this, "请输入企业名称");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("keyword", keyword);
        params.put("companyId", "2100001");
        // The request runs on the io scheduler. Its answer passes through
        // ResultCodeTransformFunction and reaches show on the main thread, where views may be
        // touched.
        mRequest = RetrofitClient.getInstance().getNewApiService().getInvoiceListInfo(params)
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::show, error -> {
                    // A failed lookup hides the earlier result and clears mFound, so a later tap
                    // cannot post a stale company.
                    show(null);
                    ToastUtil.alert(this, error.getMessage());
                });
    }

    private void show(InvoiceVO found) {
        // mFound is set before the null check, so a null answer also clears the pick.
        mFound = found;
        if (found == null) {
            mCompany.setVisibility(View.GONE);
            return;
        }
        mCompany.setText(found.getInvoice_content() + "\n" + found.getTaxpayerIdentificationCode());
        mCompany.setVisibility(View.VISIBLE);
    }

    private void pick() {
        // A tap before any successful search, or after a failed one, does nothing.
        if (mFound == null) {
            return;
        }
        EventBus.getDefault().post(new InvoiceEvent(mFound.getInvoice_content(),
                mFound.getTaxpayerIdentificationCode()));
        finish();
    }

    @Override
    protected void onDestroy() {
        // mRequest is null when no search was ever started.
        if (mRequest != null) {
            mRequest.dispose();
        }
        super.onDestroy();
    }
}
