/*
 * Hosts the QR scan screen by adding a QRCodeScanFragment in TYPE_WULIU mode to this activity's
 * fragment container.
 */
package com.obvario.ecstore.qrcode;

import android.view.View;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.activity.BaseActivity;
import com.obvario.ecstore.qrcode.fragment.QRCodeScanFragment;

public class QRCodeScanActivity extends BaseActivity {
    @Override
    protected void init(View mContainer) {
        // The fragment is created with no result listener, so its scan result reaches callers only
        // through QRCodeUtils.qrcode.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, QRCodeScanFragment.newInstance(QRCodeScanFragment.TYPE_WULIU))
                .commit();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan;
    }
}
