/*
 * Drives a screen where a user requests a refund for one order, identified by the order code
 * passed in its arguments. Once the view is ready it fetches the order detail, fills the header
 * and price rows, builds one refund line per item of the first order, and then loads the refund
 * reasons for that order's operate type. The submit button stays disabled until a reason is
 * tapped. Up to three photos can be taken or picked, and each is read, base64-encoded and uploaded
 * before it appears in the image list. Submitting posts the order code, the chosen reason code,
 * the remark and the refund lines, then replaces this screen with the refund detail for the first
 * returned entry.
 */
package com.obvario.ecstore.order.aftersales.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Html;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.order.aftersales.RefundType;
import com.obvario.ecstore.order.aftersales.bean.RefundCauseBean;
import com.obvario.ecstore.order.aftersales.bean.RefundProductParametersBean;
import com.obvario.ecstore.order.comment.model.ImageUploadInfo;
import com.obvario.ecstore.order.myorder.bean.ExtFieldBean;
import com.obvario.ecstore.order.myorder.bean.OrderListBean;
import com.obvario.ecstore.order.myorder.bean.SoVerificationCodeBean;
import com.obvario.ecstore.platform.usercenter.bean.GetUrlPicBean;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.FileUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.SeaEditText;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.recyclerView.NoRecyclerView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class ApplyRefundFragment extends BaseFragment {

    /**
     * Request codes passed to startActivityForResult; onActivityResult accepts either one and then
     * uploads the resulting image in the same way.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_CHOICE_PHOTO = 2;
    /**
     * Bundle key under which newInstance stores the order code and onLazyInitView reads it back.
     */
    public static final String EXTRA_ORDER_CODE = "orderCode";

    @BindView(R.id.tv_refund_desc)
    SeaEditText tv_refund_desc;
    @BindView(R.id.add_img)
    ImageView add_img;
    @BindView(R.id.rv_ticket_list)
    RecyclerView rv_ticket_list;
    @BindView(R.id.btn_commit)
    StateButton btn_commit;
    @BindView(R.id.rv_cause_list)
    RecyclerView rv_cause_list;
    @BindView(R.id.rv_consume_promise_list)
    NoRecyclerView rv_consume_promise_list;
    @BindView(R.id.recycler_add_img)
    RecyclerView recycler_add_img;

    /**
     * Lists the order's verification codes; orderInfo fills it only when the operate type is 3 and
     * the order carries at least one code.
     */
    private CodeListAdapter codeListAdapter;
    /**
     * Shows the uploaded images; its item count is the limit checked before the picker is offered
     * again.
     */
    ImageItemAdapter imageItemAdapter;

    /**
     * Packs the order code into the fragment arguments, where onLazyInitView reads it; a fragment
     * created without these arguments has no order code to read.
     */
    public static ApplyRefundFragment newInstance(String orderCode) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ORDER_CODE, orderCode);
        ApplyRefundFragment fragment = new ApplyRefundFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Images uploaded so far, each holding its local content uri and the url returned by the
     * server; doUploadPhoto appends to it and the delete icon in the image list removes from it.
     */
    public ArrayList<ImageUploadInfo> uriList = new ArrayList<>();
    /**
     * Uri of the image to upload. It is set to the FileProvider uri before the camera starts, and
     * replaced by the uri in the result intent when one is present.
     */
    Uri photoUri;
    String orderCode;
    AfterSaleCauseItemAdapter afterSaleCauseItemAdapter;
    /**
     * One refund line per item of the first order, built in orderInfo and sent as itemList on
     * submit.
     */
    List<RefundProductParametersBean> refundList = new ArrayList<>();
    List<String> picList = new ArrayList<>();
    /**
     * Refund reasons from the server; the click handler clears the flag on every entry in this
     * list before checking the tapped one.
     */
    List<RefundCauseBean> causeList = new ArrayList<>();
    List<ExtFieldBean> tipsList = new ArrayList<>();

    /**
     * Code of the selected reason, sent as returnReason; it stays null until a reason is tapped,
     * which is also the moment the submit button is enabled.
     */
    String checkCause;

    @OnClick({R.id.iv_goback, R.id.btn_commit, R.id.add_img})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.add_img:
                // The limit counts what the image adapter holds, so at most three uploads are
                // offered; tapping again at three shows a toast instead of the source picker.
                if (imageItemAdapter.getData().size() >= 3){
                    ToastUtil.alert(getContext(),"最多上传3张图片");
                }else {
                    addImage();
                }
                break;
            case R.id.btn_commit:
                commitApply();
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.apply_refund_fragment;
    }

    /**
     * Reapplied each time the fragment becomes visible, so the title bar is pushed below the
     * status bar and the white status bar is restored after other screens change it.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white).init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Relies on the arguments set by newInstance; getArguments() returns null for a fragment
        // built without them.
        orderCode = getArguments().getString(EXTRA_ORDER_CODE);
        afterSaleCauseItemAdapter = new AfterSaleCauseItemAdapter(null);
        // Single-choice selection: every reason is unchecked, then the tapped one is checked, its
        // code stored, the submit button enabled and the list rebound so each checkbox redraws.
        // Tapping a second reason therefore moves the check instead of adding another.
        afterSaleCauseItemAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            RefundCauseBean RefundCauseBean = afterSaleCauseItemAdapter.getItem(position);
            if (view.getId() == R.id.ly_item) {
                for (RefundCauseBean refundCauseBean : causeList) {
                    refundCauseBean.setCheck(false);
                }
                RefundCauseBean.setCheck(true);
                checkCause = RefundCauseBean.getCode();
                btn_commit.setEnabled(true);
                afterSaleCauseItemAdapter.setNewData(causeList);
            }
        });
        rv_cause_list.setAdapter(afterSaleCauseItemAdapter);

        imageItemAdapter = new ImageItemAdapter(null);
        // Delete removes the entry at the tapped adapter position from uriList and redraws the
        // image list.
        imageItemAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            if (view.getId() == R.id.delete) {
                uriList.remove(position);
                imageItemAdapter.notifyDataSetChanged();
            }
        });
        recycler_add_img.setAdapter(imageItemAdapter);
        // Submit stays disabled until a reason is tapped in the cause list, so commitApply runs
        // only after checkCause has been set.
        btn_commit.setEnabled(false);
        // The reply is observed on the main thread and so is handled after this method has
        // returned, which means codeListAdapter below is already assigned when orderInfo uses it.
        getGoods();

        codeListAdapter = new CodeListAdapter(null);
        rv_ticket_list.setAdapter(codeListAdapter);

    }

    /**
     * Loads the order detail for orderCode, and the request is dropped when the view is destroyed.
     * On success the views are filled first and the reason list is then requested with the order's
     * operate type, so reasons are fetched only once the order is known. On failure the error is
     * only logged and the reason list stays empty.
     */
    private void getGoods() {
        RetrofitClient.getInstance()
                .getNewApiService()
                .getOrderDetailByCodeForReturn(orderCode)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                            hideLoading();
                            orderInfo(data);
                            getReasonsForRefund(data.getProductOperateType().getOperateType());
                        },
                        throwable -> {
                            hideLoading();
                            Timber.e(throwable, throwable.getMessage());
                        });
    }

    /**
     * Fills the screen from the order detail. It expects at least one order with at least one
     * item, because the header uses the first item of the first order. Operate type 3 shows the
     * verification-code layout with consumption promises, any other type shows the fee breakdown,
     * and in both cases every item of the first order becomes a refund line.
     */
    private void orderInfo(OrderListBean.Data data) {
        List<OrderListBean.Orders> orders = data.getOrders();
        OrderListBean.Orders order = orders.get(0);
        OrderListBean.Items items = order.getItems().get(0);
        BaseViewHolderExt baseViewHolderExt = new BaseViewHolderExt(getRootView());
        if (data.getProductOperateType().getOperateType() == 3) {
            baseViewHolderExt.setGone(R.id.ll_orther_order, false);
            //区别于生鲜的订单头
            baseViewHolderExt.setGone(R.id.ly_consumed_header, true);
            baseViewHolderExt.setGone(R.id.ll_fw_tkje, true);

            // The ticket block is switched on only when the order carries at least one
            // verification code; with a null or empty list it keeps whatever visibility the layout
            // gives it.
            if (order.getSoVerificationCodeList() != null && order.getSoVerificationCodeList().size() > 0) {
                baseViewHolderExt.setGone(R.id.ly_tickets, true);
                List<SoVerificationCodeBean> soVerificationCodeList = order.getSoVerificationCodeList();
                codeListAdapter.setNewData(soVerificationCodeList);
            }
            baseViewHolderExt.setGone(R.id.tv_ticket_validity, false);
            baseViewHolderExt.setGone(R.id.ly_expands_tickets, false);
            baseViewHolderExt.setGone(R.id.view_jiange1, false);

            // extField2 is parsed as a JSON array of promise entries. If parsing throws, the list
            // is reset to empty and the promise list hidden, so a malformed field does not stop
            // the rest of the header from filling.
            try {
                //消费承诺
                tipsList = new Gson().fromJson(items.getExtField2(),
                        new TypeToken<List<ExtFieldBean>>() {
                        }.getType());
                rv_consume_promise_list.setVisibility(View.VISIBLE);
            } catch (Exception e) {
                tipsList = new ArrayList<>();
                rv_consume_promise_list.setVisibility(View.GONE);
            }
            rv_consume_promise_list.setAdapter(new TipsItemAdapter(tipsList));

            baseViewHolderExt.loadImage(R.id.iv_consume_picture, getContext(), items.getProductPicPath(), 20)
                    .setText(R.id.tv_consume_order_desc, items.getProductCname());
            baseViewHolderExt.setText(R.id.tv_consume_price, "￥ "+items.getProductPriceOriginal());
            baseViewHolderExt.setText(R.id.tv_consume_count, "x" + items.getAvailableReturnProductItemNum());
            baseViewHolderExt.setText(R.id.tv_fw_tkje, Html.fromHtml("￥"+data.getReturnAmount()));
        }else {
            baseViewHolderExt.setGone(R.id.ll_orther_order, true);
            baseViewHolderExt.setGone(R.id.ly_consumed_header, false);
            baseViewHolderExt.setGone(R.id.ll_fw_tkje, false);
            baseViewHolderExt.setGone(R.id.view_jiange1, true);
            baseViewHolderExt.setText(R.id.tv_apple_peisong, "￥"+data.getOrders().get(0).getOrderDeliveryFee());
            baseViewHolderExt.setText(R.id.tv_baozhuang, "￥"+data.getOrders().get(0).getPackagingFee());
            baseViewHolderExt.setText(R.id.tv_zonge, "￥"+data.getOrderAmount());
            baseViewHolderExt.setText(R.id.tv_tkje, Html.fromHtml("￥"+data.getReturnAmount()));
            // Types 1, 2 and 4 give the fee row the freight wording and hide the packaging row.
            // Any other type uses the delivery-fee wording and shows packaging only when its fee
            // is non-zero; for example, a packaging fee of 0 passes false and the row is hidden.
            if (data.getProductOperateType().getOperateType() == 1 || data.getProductOperateType().getOperateType() == 2 ||
                    data.getProductOperateType().getOperateType() == 4){
                baseViewHolderExt.setText(R.id.tv_psf_tips,"运费");
                baseViewHolderExt.setGone(R.id.ll_baozhuang,false);
            }else {
                baseViewHolderExt.setText(R.id.tv_psf_tips,"配送费");
                baseViewHolderExt.setGone(R.id.ll_baozhuang,data.getOrders().get(0).getPackagingFee() != 0 ? true : false);
            }
        }

        // Each item becomes one refund line carrying its available return amount as a string, its
        // available return count and its item id. Lines are appended, so refundList grows by the
        // item count each time this runs.
        for (OrderListBean.Items itemB : order.getItems()) {
            RefundProductParametersBean refundProductParametersBean = new RefundProductParametersBean();
            refundProductParametersBean.setApplyReturnAmount("" + itemB.getAvailableReturnProductAmount());
            refundProductParametersBean.setReturnProductItemNum(itemB.getAvailableReturnProductItemNum());
            refundProductParametersBean.setSoItemId(itemB.getSoItemId());
            refundList.add(refundProductParametersBean);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so nothing is uploaded when the user backs out
        // of the camera or the gallery.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_TAKE_PHOTO
                    || requestCode == REQUEST_CODE_CHOICE_PHOTO) {

                // A gallery pick returns the chosen uri in the intent. A camera result may carry
                // no data, and in that case the FileProvider uri set in doTakePhoto is uploaded
                // instead.
                if (data != null && data.getData() != null) {
                    photoUri = data.getData();
                }
                doUploadPhoto(photoUri);
            }
        }
    }

    /**
     * Shows a loading dialog, then on an io thread reads the whole image, base64-encodes it
     * without line breaks, wraps it as a data-URI string under the key file and posts it. On
     * success the returned url and the local uri become one ImageUploadInfo, which is appended to
     * uriList and shown. On failure the error message is toasted. Both outcomes close the dialog.
     */
    private void doUploadPhoto(Uri uri) {
        DialogUtil.showLoadingDialog(getContext());
        Observable.just(uri)
                .flatMap(new Function<Uri, Observable<GetUrlPicBean>>() {
                    @Override
                    public Observable<GetUrlPicBean> apply(Uri uri) throws Exception {
                        // This runs on the io scheduler because subscribeOn covers the just and
                        // flatMap chain, which keeps file reading and encoding off the main
                        // thread.
                        InputStream picture = getContext().getContentResolver().openInputStream(uri);
                        byte[] photoDatas = FileUtil.toByteArray(picture);
                        String photoBase64 = Base64.encodeToString(photoDatas, Base64.NO_WRAP);
                        // The result has the form data:image/png;base64, followed by the encoded
                        // bytes.
                        String photoFormat = "data:" + "image/png" + ";base64," + photoBase64;
                        Timber.i("Uri: %s, Base64：%s ", uri.toString(), photoBase64);
                        HashMap<String, String> map = new HashMap<>();
                        map.put("file", photoFormat);
                        Log.v("accv","photoBase64=="+photoBase64);
                        return RetrofitClient.getInstance()
                                .getNewApiService()
                                .putStringWithForm(map)
                                .map(new ResultCodeTransformFunction<>());
                    }
                })

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getUrlPicBean -> {
                            DialogUtil.dismissLoadingDialog();
                            String sginUrl = getUrlPicBean.getUrl();
                            ImageUploadInfo image = new ImageUploadInfo();
                            // Both uris are kept: the image list loads the local one, and the
                            // network one is the url the server returned for the upload.
                            image.setLocalUri("" + uri);
                            image.setNetUri(sginUrl);
                            uriList.add(image);
                            //设置数据，刷新列表重新绑定列表
                            imageItemAdapter.setNewData(uriList);
                            imageItemAdapter.notifyDataSetChanged();
                        },
                        throwable -> {
                            DialogUtil.dismissLoadingDialog();
                            ToastUtil.alert(getContext(), throwable.getMessage());
                            Timber.e(throwable, throwable.getMessage());
                        });
    }

    /*
    查询退货原因
     */
    private void getReasonsForRefund(int operatetype) {
        // The operate type is mapped through RefundType.getType before it is sent together with
        // the constant second argument. The response list becomes both causeList and the adapter
        // data, so the selection handler flips flags on the same entries that the rows display.
        RetrofitClient.getInstance()
                .getNewApiService()
                .ReasonForRefund(RefundType.getType(operatetype), "1")
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnReasonBean -> {
                            hideLoading();
                            causeList = returnReasonBean;
                            Log.v("aczc", "refundCauseList==" + returnReasonBean.size());
                            afterSaleCauseItemAdapter.setNewData(returnReasonBean);
                        },
                        throwable -> {
                            hideLoading();
                            Timber.e(throwable, throwable.getMessage());
                        });
    }

    /*
    申请售后
     */
    private void commitApply() {
        // Builds the request body from orderCode, the chosen reason code, the typed remark and the
        // refund lines from orderInfo, with fixed values for the remaining keys sent as they are.
        Map<String, Object> map = new HashMap<>();
        map.put("goodsReturnType", "");
        map.put("orderCode", orderCode);
        map.put("returnReason", checkCause);
        map.put("returnRemark", tv_refund_desc.getText().toString());
        map.put("sysSource", "110001");
        map.put("type", "1");
        map.put("source", "5");
        map.put("platformId", "3");
        map.put("isPickUp", "0");
        map.put("itemList", refundList);
        // On success the first entry of the reply's data list opens RefundDetailFragment and this
        // screen is popped, so going back does not return to the filled form. A failure is only
        // logged.
        RetrofitClient.getInstance()
                .getNewApiService()
                .addReturn(map)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(applyReturnsBean -> {
                    hideLoading();
                    startWithPop(RefundDetailFragment.newInstance(applyReturnsBean.getData().get(0)));

                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    private void addImage() {
        // A bottom popup with cancel, camera and gallery actions; each click also closes the
        // popup, and the two photo actions check permissions first.
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_choice_picture_source)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(1f, 0f, 400))
                        .withDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0f, 1f, 400))
                        .withClick(R.id.btn_cancel, null, true)
                        .withClick(R.id.tv_take_photo, v -> doTakePhotoWithVerifyPermissions(), true)
                        .withClick(R.id.tv_choice_photo, v -> doChoicePhotoWithVerifyPermissions(), true)
                )
                .show();
    }

    private void doTakePhotoWithVerifyPermissions() {
        // Requests camera and both storage permissions together and starts the camera only when
        // all of them are granted; if any is refused, nothing further happens.
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BaseMultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        super.onPermissionsChecked(report);

                        if (report.areAllPermissionsGranted()) {
                            doTakePhoto();
                        }
                    }
                })
                .check();
    }

    /**
     * 拍照
     */
    private void doTakePhoto() {
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera launches only if some activity can handle the capture intent and the target
        // file could be created. An IOException from createImageFile leaves photoFile null, so the
        // attempt ends without a message.
        if (takePhotoIntent.resolveActivity(getContext().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();

            } catch (IOException ex) {
            }

            if (photoFile != null) {
                String applicationName = getContext().getPackageName();
                // The authority is the package name plus .fileprovider and must match a
                // FileProvider declared with that authority, or getUriForFile throws. The camera
                // writes the full image into this uri, which is why it is kept in photoUri.
                photoUri = FileProvider.getUriForFile(getContext(), applicationName + ".fileprovider", photoFile);
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(takePhotoIntent, REQUEST_CODE_TAKE_PHOTO);
            }
        }
    }

    /**
     * Creates an empty file in the app's external pictures directory. createTempFile inserts
     * generated digits between the prefix and the .jpg suffix, so two captures within the same
     * second still get different names.
     */
    private File createImageFile() throws IOException {
        // Create an image file name by yyyyMMdd_HHmmss format.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,
                ".jpg",
                storageDir
        );
        //存储图片的路径
        Timber.e("File: %s", image.getAbsolutePath());
        return image;
    }

    private void doChoicePhotoWithVerifyPermissions() {
        // Checks the same permission set as the camera path, CAMERA included, before it opens the
        // gallery, and proceeds only when all of them are granted.
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BaseMultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        super.onPermissionsChecked(report);

                        if (report.areAllPermissionsGranted()) {
                            doChoicePhoto();
                        }
                    }
                })
                .check();
    }

    /**
     * 选相册
     */
    private void doChoicePhoto() {
        // ACTION_PICK on the external images collection returns the chosen image's content uri in
        // the result intent.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_CHOICE_PHOTO);
    }

    /**
     * Each row loads the local uri of an uploaded image and forwards taps on its delete icon to
     * the listener set in onLazyInitView.
     */
    class ImageItemAdapter extends BaseQuickAdapter<ImageUploadInfo, BaseViewHolderExt> {
        public ImageItemAdapter(ArrayList<ImageUploadInfo> uriList) {
            super(R.layout.image_upload_item, uriList);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, ImageUploadInfo item) {
            helper.loadImage(R.id.img, ApplyRefundFragment.this.getContext(), item.getLocalUri())
                    .addOnClickListener(R.id.delete);
        }
    }

    /**
     * Each row shows the reason name and a checkbox bound to the bean's check flag. Row taps are
     * forwarded to the selection handler, which is the only place that changes those flags.
     */
    class AfterSaleCauseItemAdapter extends BaseQuickAdapter<RefundCauseBean, BaseViewHolderExt> {
        public AfterSaleCauseItemAdapter(List<RefundCauseBean> refundCauseBeans) {
            super(R.layout.after_sale_cause_item, refundCauseBeans);
            Log.v("aczc", "refundCauseList==" + refundCauseBeans);

        }

        @Override
        protected void convert(BaseViewHolderExt helper, RefundCauseBean item) {
            Log.v("aczc", "convert==");

            helper.setText(R.id.text_title, item.getName())
                    .setChecked(R.id.checkbox, item.getCheck())
                    .addOnClickListener(R.id.ly_item);
        }
    }

    /**
     * Shows one row per verification code, with the code and a state label.
     */
    class CodeListAdapter extends BaseQuickAdapter<SoVerificationCodeBean, BaseViewHolderExt> {
        public CodeListAdapter(List<SoVerificationCodeBean> ticketList) {
            super(R.layout.platform_order_detail_consume_header_ticket_list_item, ticketList);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, SoVerificationCodeBean item) {

            //凭证号
            helper.setText(R.id.tv_ticket_code, item.getVerificationCode());
            // The QR icon and the divider are hidden on every row before any state check, and no
            // branch below shows them again.
            helper.setGone(R.id.iv_ticket_qr_code, false);
            helper.setGone(R.id.view_fg, false);

            //已使用状态
            if (item.getVerifiedNum().equals("1") || item.getVerifiedNum().equals("1.0") || item.getVerifiedNum().equals("1.00")) {
                helper.setTextColor(R.id.tv_ticket_code, Color.parseColor("#999999"));
                helper.setTextColor(R.id.tv_ticket_state, Color.parseColor("#999999"));
                ((TextView) helper.getView(R.id.tv_ticket_code)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setGone(R.id.view_fg, false);
                helper.setGone(R.id.iv_ticket_qr_code, false);
                helper.setText(R.id.tv_ticket_state, "已使用");
            }
            //已退款
            if (item.getRefundedNum() == 1) {
                helper.setTextColor(R.id.tv_ticket_code, Color.parseColor("#999999"));
                helper.setTextColor(R.id.tv_ticket_state, Color.parseColor("#999999"));
                ((TextView) helper.getView(R.id.tv_ticket_code)).getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                helper.setGone(R.id.view_fg, false);
                helper.setGone(R.id.iv_ticket_qr_code, false);
                helper.setText(R.id.tv_ticket_state, "已取消");
            }
            //未使用
            if (item.getCanVerifyNum() - item.getRefundingNum() > 0) {
                helper.setTextColor(R.id.tv_ticket_code, Color.parseColor("#333333"));
                helper.setTextColor(R.id.tv_ticket_state, Color.parseColor("#FF4050"));
                helper.setGone(R.id.view_fg, false);
                helper.setGone(R.id.iv_ticket_qr_code, false);
                helper.setText(R.id.tv_ticket_state, "未使用");
            }

        }
    }

    /**
     * Each promise row shows the entry's title and loads its url as the logo.
     */
    class TipsItemAdapter extends BaseQuickAdapter<ExtFieldBean, BaseViewHolderExt> {
        public TipsItemAdapter(List<ExtFieldBean> tagLists) {
            super(R.layout.service_order_detail_goods_promise_item, tagLists);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, ExtFieldBean item) {
            helper.setText(R.id.tv_promise_desc, item.title);
            helper.loadImage(R.id.iv_promise_logo, ApplyRefundFragment.this.getContext(), item.url);
        }
    }

}
