/*
 * Provides a QR scan screen that reads codes from the camera, from typed input or from a gallery
 * image, and sends all of them through processResult. The scan type is fixed at creation through
 * the arguments Bundle and decides what a result does. TYPE_UNKNOWN opens a pay-bill or goods page
 * chosen by the code's prefix. TYPE_WULIU stores the text in QRCodeUtils.qrcode and goes back.
 * TYPE_OTHER looks the code up as an order through the network API. An optional Parcelable
 * OnScanResultListener, passed in the same Bundle, is told the type and text of recognised
 * results, while camera start and stop callbacks drive the overlay's loading state and scan
 * animation.
 */
package com.obvario.ecstore.qrcode.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.IntDef;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.ScanFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.usercenter.fragment.ZiTiOrderDetailFragment;
import com.obvario.ecstore.qrcode.QRCodeUtils;
import com.obvario.ecstore.qrcode.widget.QRCodeInputView;
import com.obvario.ecstore.qrcode.widget.QRCodeScanBackgroundView;
import com.obvario.ecstore.service.shopdetails.fragment.NewServiceShopPaymentFragment;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class QRCodeScanFragment extends ScanFragment implements View.OnClickListener {
    /**
     * Lint-only constraint on the type argument of newInstance and on the listener callback;
     * SOURCE retention means it is not kept at runtime.
     */
    @IntDef({TYPE_UNKNOWN, TYPE_GOODS, TYPE_COUPONS, TYPE_LOGISTICS, TYPE_PAY_BILL, TYPE_INNER_URL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ResultType {
    }

    public static final String EXTRA_SCAN_TYPE       = "scanType";
    public static final String EXTRA_CALLBACK        = "callback";
    public static final int    TYPE_UNKNOWN          = 0;
    public static final int    TYPE_GOODS            = 1;
    public static final int    TYPE_COUPONS          = 2;
    public static final int    TYPE_LOGISTICS        = 3;
    public static final int    TYPE_PAY_BILL         = 4;
    public static final int    TYPE_INNER_URL        = 5;
    public static final int    TYPE_WULIU            = 6;
    public static final int    TYPE_OTHER            = 7;
    /**
     * Prefixes that mark goods and pay-bill codes in TYPE_UNKNOWN mode; the id is the text after
     * the first comma.
     */
    public static final String TYPE_DETAIL_ITEM_ID   = "detail.itemId";
    public static final String TYPE_OFFLINE_PAY      = "offlinePay";
    /**
     * Read from the arguments in initialize; any value other than TYPE_UNKNOWN, TYPE_WULIU or
     * TYPE_OTHER makes processResult do nothing.
     */
    private             int    scanType              = TYPE_UNKNOWN;
    private static final int   REQUEST_CODE_SCAN_GALLERY = 100;

    /**
     * Holds the bitmap of the most recent gallery image decoded by scanningImage.
     */
    private Bitmap scanBitmap;
    /**
     * Mirrors the torch state and is flipped only when setOpenLamp returns an empty string, so a
     * failed toggle leaves both the flag and the overlay unchanged.
     */
    private boolean mOpenLamp = false;

    private QRCodeScanBackgroundView mScanBackgroundView;
    private ViewGroup mContainer;
    private QRCodeInputView mCodeInputView;
    private ImageView album_select;
    /**
     * Null unless the two-argument newInstance was used, and TYPE_OTHER mode does nothing without
     * it.
     */
    private OnScanResultListener mOnScanResultListener;

    private ProgressDialog mProgress;

    /**
     * Without a listener, TYPE_OTHER results are ignored and no callbacks are made.
     */
    public static SupportFragment newInstance(@ResultType int type) {
        QRCodeScanFragment fragment = new QRCodeScanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SCAN_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * The listener has to be Parcelable so it can travel in the arguments Bundle; initialize
     * restores it from there.
     */
    public static SupportFragment newInstance(@ResultType int type, OnScanResultListener onScanResultListener) {
        QRCodeScanFragment fragment = new QRCodeScanFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_SCAN_TYPE, type);
        bundle.putParcelable(EXTRA_CALLBACK, onScanResultListener);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.initialize(inflater, container, savedInstanceState);
        scanType = getExtraIntFromBundle(EXTRA_SCAN_TYPE, TYPE_UNKNOWN);
        // The overlay is updated only if getContentView has already created it.
        if (mScanBackgroundView != null) {
            mScanBackgroundView.setScanType(scanType);
        }
        mOnScanResultListener = (OnScanResultListener) getExtraParcelableFromBundle(EXTRA_CALLBACK);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Makes the status bar transparent and keeps the title bar below it, and uses ADJUST_PAN
        // so the manual input field is panned above the soft keyboard.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.nav)
                .autoDarkModeEnable(false)
                .statusBarColor(R.color.color_transparent)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .init();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();
    }

    @Override
    public Rect getScanRect(int pictureWidth, int pictureHeight) {
        // Ignores the picture size and returns the overlay's frame, so getContentView must have
        // run before the camera asks for this.
        return mScanBackgroundView.getScanRect();
    }

    @Override
    public void back() {
        // Closes any keyboard opened by the manual input view before leaving.
        hideSoftInput();
        super.back();
    }

    @Override
    public View getContentView(LayoutInflater inflater, FrameLayout container) {
        mContainer = (ViewGroup) inflater.inflate(R.layout.qrcode_scan_fragment, container, false);
        mScanBackgroundView = mContainer.findViewById(R.id.scan_background);
        mScanBackgroundView.setNavigationBar(mContainer.findViewById(R.id.navigation_bar));
        mContainer.findViewById(R.id.back).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                back();
            }
        });
        // The loading state stays on until onCameraStart or onScanSuccess clears it.
        mScanBackgroundView.setLoading(true);
        mScanBackgroundView.getKeyboardTextView().setOnClickListener(this);
        mScanBackgroundView.getLampTextView().setOnClickListener(this);

        mCodeInputView = mContainer.findViewById(R.id.ly_input);
        mCodeInputView.getChangeTextView().setOnClickListener(this);
        mCodeInputView.getConfirmTextView().setOnClickListener(this);
        album_select = mContainer.findViewById(R.id.album_select);
        album_select.setOnClickListener(this);
        setShouldActivityResult(true);
        return mContainer;
    }

    /**
     * 处理选择的图片
     *
     * @param data
     */
    private void handleAlbumPic(Intent data) {
        final Uri uri = data.getData();
        // The dialog cannot be cancelled, so the user waits until the decode below finishes and
        // dismisses it.
        mProgress = new ProgressDialog(getContext());
        mProgress.setMessage("正在扫描...");
        mProgress.setCancelable(false);
        mProgress.show();

        // The decode, the dismissal and the handling of the result all run in one Runnable posted
        // to the UI thread, so they happen in that order.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Result result = scanningImage(uri);
                mProgress.dismiss();
                // A null result means there was no URI or no QR code could be decoded from the
                // image.
                if (result != null) {
                    processResult(String.valueOf(result.getText()));
                } else {
                    Toast.makeText(getContext(), "识别失败", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public Result scanningImage(Uri uri) {
        if (uri == null) {
            return null;
        }
        // The UTF8 character-set hint tells ZXing how to read the code's bytes as text.
        Hashtable<DecodeHintType, String> hints = new Hashtable<>();
        hints.put(DecodeHintType.CHARACTER_SET, "UTF8"); //设置二维码内容的编码

        scanBitmap = BitmapUtil.decodeUri(getContext(), uri, 500, 500);
        RGBLuminanceSource source = new RGBLuminanceSource(scanBitmap);
        // The hybrid binarizer turns the image's luminance into black and white before
        // QRCodeReader looks for a code.
        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
        QRCodeReader reader = new QRCodeReader();
        // ZXing reports "no code found" by throwing, so any exception here becomes a null result.
        try {
            return reader.decode(binaryBitmap, hints);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onScanSuccess(Result result) {
        // Camera results take the same processResult path as typed and gallery codes.
        mScanBackgroundView.setLoading(false);
        processResult(String.valueOf(result.getText()));
    }

    @Override
    public void onCameraStart() {
        if (mScanBackgroundView != null) {
            mScanBackgroundView.startScanAnimate();
            mScanBackgroundView.setLoading(false);
        }
    }

    @Override
    public void onCameraStop() {
        if (mScanBackgroundView != null) {
            mScanBackgroundView.setLoading(false);
            mScanBackgroundView.stopScanAnimate();
        }
    }

    public void processResult(String code) {
        // The pay-bill prefix is checked before the goods prefix; text matching neither only shows
        // a toast and calls no listener.
        if (scanType == TYPE_UNKNOWN) {
            if (isPayBill(code)) {
                if (mOnScanResultListener != null) {
                    mOnScanResultListener.onScanResult(TYPE_PAY_BILL, code);
                }
                startPayBillPage(code);
                return;
            }
            if (isGoods(code)) {
                if (mOnScanResultListener != null) {
                    mOnScanResultListener.onScanResult(TYPE_GOODS, code);
                }
                startGoodsDetailPage(code);
                return;
            }
            Toast.makeText(getActivity(), "没有商品", Toast.LENGTH_SHORT).show();
        } else if (scanType == TYPE_WULIU) {
            // The caller reads the result from this static field after the fragment goes back.
            QRCodeUtils.qrcode = code;
            back();
        } else if (scanType == TYPE_OTHER) {
            // Without a listener the code is dropped, because the lookup reports its failures
            // through the listener.
            if (mOnScanResultListener != null) {
                startSearch(code);
                // Pausing and then resuming the camera restarts scanning while the lookup runs.
                pauseCamera();
                resumeCamera();
            }
        }
    }

    public void startSearch(String code) {
        List<String> data = new ArrayList<>();
        data.add(code);
        // The code is sent as a one-element list; the request runs on the IO scheduler and its
        // result is handled on the main thread.
        RetrofitClient.getInstance().getNewApiService().getZiTiOrder(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Only the first returned order is opened, and startWithPop replaces this
                    // fragment with the order detail page.
                    if (result != null && result.getData() != null && result.getData().size() >= 1) {
                        startWithPop(ZiTiOrderDetailFragment.getInstance(result.getData().get(0).getOrderCode()));
                    } else {
                        mOnScanResultListener.onScanResult(TYPE_OTHER, result.getMessage());
                    }
                }, throwable -> mOnScanResultListener.onScanResult(TYPE_OTHER, "未找到任何订单"));
    }

    private void startPayBillPage(String code) {
        // For example, "offlinePay,123" splits into ["offlinePay", "123"], so "123" is passed on;
        // "offlinePay," splits into one element because split drops trailing empty strings, so
        // nothing happens and no toast is shown.
        if (code.contains(",")) {
            String[] split = code.split(",");
            if (split.length >= 2) {
                start(NewServiceShopPaymentFragment.newInstance(String.valueOf(split[1])));
            }
        } else {
            Toast.makeText(getActivity(), "买单二维码有误", Toast.LENGTH_SHORT).show();
        }
    }

    private void startGoodsDetailPage(String code) {
        // For example, "detail.itemId,42" opens the goods page for "42"; a code without a comma
        // only gets a toast.
        if (code.contains(",")) {
            String[] split = code.split(",");
            if (split.length >= 2) {
                start(GoodsDetailFragment.newInstance(String.valueOf(split[1])));
            }
        } else {
            Toast.makeText(getActivity(), "商品二维码有误", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isGoods(String qrCode) {
        // A plain prefix test, so any text after "detail.itemId" counts as goods, including text
        // with no comma.
        return qrCode.startsWith(TYPE_DETAIL_ITEM_ID);
    }

    private boolean isPayBill(String qrCode) {
        return qrCode.startsWith(TYPE_OFFLINE_PAY);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.keyboard:
                // Hides the scan frame, shows the manual input and pauses the camera so nothing is
                // decoded while the user types.
                mScanBackgroundView.setVisibility(View.INVISIBLE);
                mCodeInputView.setVisibility(View.VISIBLE);
                showSoftInput(mCodeInputView.getEditText());
                pauseCamera();
                break;
            case R.id.change:
                // Undoes the keyboard mode, clears the typed text so it does not come back next
                // time, and resumes the camera.
                mScanBackgroundView.setVisibility(View.VISIBLE);
                mCodeInputView.setVisibility(View.INVISIBLE);
                mCodeInputView.getEditText().setText("");
                hideSoftInput();
                resumeCamera();
                break;
            case R.id.confirm:
                String input = mCodeInputView.getEditText().getText().toString();
                // Empty input is ignored and the input view stays open.
                if (StringUtil.isEmpty(input)) {
                    return;
                }
                processResult(input);
                break;
            case R.id.lamp:
                // The flag is flipped and written back to the overlay in one expression, only
                // after the torch call succeeds.
                if (StringUtil.isEmpty(setOpenLamp(!mOpenLamp))) {
                    mScanBackgroundView.setOpenLamp(mOpenLamp = !mOpenLamp);
                }
                break;
            case R.id.album_select:
                selectAlbum();
                break;
        }
    }

    private void selectAlbum() {
        // Lets the user pick any image; the result arrives in onActivityResult under
        // REQUEST_CODE_SCAN_GALLERY.
        Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
        innerIntent.setType("image/*");
        startActivityForResult(innerIntent, REQUEST_CODE_SCAN_GALLERY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; an unknown request code with RESULT_OK throws, and
        // super is still called for cancelled results.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_SCAN_GALLERY:
                    //获取选中的图片
                    handleAlbumPic(data);
                    break;

                default:
                    throw new IllegalStateException("Unexpected value: " + requestCode);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected boolean showNavigationBar() {
        return false;
    }

    @Override
    protected boolean showBackItem() {
        return false;
    }

    /**
     * Extends Parcelable so an instance can be stored in the fragment's arguments Bundle.
     */
    public interface OnScanResultListener extends Parcelable {
        void onScanResult(@ResultType int type, String result);
    }
}
