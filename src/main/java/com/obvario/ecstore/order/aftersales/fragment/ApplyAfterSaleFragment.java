/*
 * Runs the screen where a user applies for after-sale service on one order. It loads the order's
 * returnable items, lets the user tick items and set quantities, pick one refund reason and attach
 * up to three photos, then posts the application. getGoods fills the goods list, reads the fees
 * and the return method, and then loads the reasons. Every selection or quantity change goes
 * through updateAfterSaleGoods, which rebuilds refundList, switches the commit button on or off
 * and asks the server for the refund amount. commitApply sends commitRefundList, checkCause,
 * afterSalesType, goodsReturnType and the uploaded image URLs in uriList. Photos come from the
 * camera or the gallery through onActivityResult; they are Base64-encoded off the main thread and
 * uploaded, and only the returned URL is kept.
 */
package com.obvario.ecstore.order.aftersales.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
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
import com.obvario.ecstore.order.aftersales.bean.RefundChangeNumBean;
import com.obvario.ecstore.order.aftersales.bean.RefundProductParametersBean;
import com.obvario.ecstore.order.myorder.bean.OrderListBean;
import com.obvario.ecstore.platform.usercenter.bean.GetUrlPicBean;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.FileUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.business.BuyWidget2;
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

/**
 * 申请售后
 */
public class ApplyAfterSaleFragment extends BaseFragment {
    public static final String EXTRA_ORDER_CODE = "orderCode";
    /**
     * After-sale type values passed as the afterSaleType argument. REFUND_HOME is treated as
     * refund-only with the type choice hidden; see onLazyInitView.
     */
    public static final int EXTRA_AFTER_SALE_REFUND_HOME = 1;
    public static final int EXTRA_AFTER_SALE_REFUND_ONLY = 2;
    public static final int EXTRA_AFTER_SALE_REFUND_RETURN = 3;
    public static final String EXTRA_AFTER_SALE_TYPE = "afterSaleType";

    /**
     * Packs the order code and after-sale type into the arguments bundle, which onLazyInitView
     * reads back. The type should be one of the three EXTRA_AFTER_SALE constants.
     */
    public static ApplyAfterSaleFragment newInstance(@NonNull String orderCode, int afterSaleType) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ORDER_CODE, orderCode);
        bundle.putInt(EXTRA_AFTER_SALE_TYPE, afterSaleType);
        ApplyAfterSaleFragment fragment = new ApplyAfterSaleFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.cb_refund)
    RadioButton cb_refund;
    @BindView(R.id.cb_return)
    RadioButton cb_return;
    @BindView(R.id.rv_cause_list)
    RecyclerView rv_cause_list;
    @BindView(R.id.rv_after_sale_goods)
    RecyclerView rv_after_sale_goods;
    @BindView(R.id.recycler_add_img)
    RecyclerView recycler_add_img;
    @BindView(R.id.cb_all_choice)
    CheckBox cb_all_choice;
    @BindView(R.id.tv_tkje)
    TextView tv_tkje;
    @BindView(R.id.tv_return)
    TextView tv_return;
    @BindView(R.id.ll_order_type)
    RelativeLayout ll_order_type;
    @BindView(R.id.ll_orther_order)
    LinearLayout ll_orther_order;
    @BindView(R.id.tv_refund_desc)
    EditText tv_refund_desc;

    @BindView(R.id.tv_refund_tips)
    TextView tv_refund_tips;
    @BindView(R.id.tv_spje)
    TextView tv_spje;

    @BindView(R.id.cv_sale_type)
    CardView cv_sale_type;
    @BindView(R.id.cv_refund_type)
    CardView cv_refund_type;
    @BindView(R.id.btn_commit)
    StateButton btn_commit;

    @Override
    protected int getLayoutId() {
        // This changes the host activity's window, not only this fragment's views, so the soft
        // keyboard pans the window instead of resizing it.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        return R.layout.apply_after_sale;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Reapplied each time the fragment becomes visible, so the white status bar and the title
        // bar offset are set again when this screen returns to the front.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @OnClick({R.id.btn_commit, R.id.add_img, R.id.iv_goback})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.btn_commit:
                commitApply();
                break;
            case R.id.add_img:
                // Counts the adapter's list, which after the first upload is uriList itself, so
                // images removed with the delete button free a slot again.
                if (imageItemAdapter.getData().size() >= 3) {
                    ToastUtil.alert(getContext(), "最多上传3张图片");
                    return;
                }
                addImage();
                break;
        }
    }

    //添加图片
    private void addImage() {
        // Shows a bottom popup with cancel, camera and gallery actions. The cancel button has no
        // listener, and the two photo actions each pass through a permission check first.
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_choice_picture_source)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(1f, 0, 400))
                        .withDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1f, 400))
                        .withClick(R.id.btn_cancel, null, true)
                        .withClick(R.id.tv_take_photo, view -> doTakePhotoWithVerifyPermissions(), true)
                        .withClick(R.id.tv_choice_photo, view -> doChoicePhotoWithVerifyPermissions(), true)
                ).show();
    }

    /**
     * Request codes that onActivityResult accepts; camera and gallery results then share the same
     * upload path.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_CHOICE_PHOTO = 2;

    //校验拍照照相权限
    private void doTakePhotoWithVerifyPermissions() {
        // Asks for camera and storage permissions together through Dexter. The photo is taken only
        // when every one of them is granted; otherwise the listener does nothing beyond what its
        // base class does.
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
                }).check();
    }

    //拍照
    private void doTakePhoto() {
        // If no app resolves ACTION_IMAGE_CAPTURE, nothing happens and the user gets no message.
        Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePhotoIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // If creating the file throws, photoFile stays null and the capture is skipped without
            // a message.
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ignored) {
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority is the package name plus .fileprovider; getUriForFile throws
                // unless a FileProvider with that authority covers the pictures directory.
                String fileProviderAuth = getContext().getPackageName() + ".fileprovider";
                // Kept in a field rather than a local because the camera writes to EXTRA_OUTPUT,
                // and the result that arrives later in onActivityResult needs this Uri.
                photoUri = FileProvider.getUriForFile(getContext(), fileProviderAuth, photoFile);
                takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(takePhotoIntent, REQUEST_CODE_TAKE_PHOTO);
            }
        }
    }

    //创建拍照的存放照片的文件
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // The prefix is JPEG_ plus the local timestamp and an underscore, for example
        // JPEG_..._140509_ for a capture at 14:05:09. createTempFile adds a unique number before
        // .jpg, so two captures in the same second still get separate files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // getExternalFilesDir returns null when external storage is unavailable; createTempFile
        // then uses the default temporary directory instead.
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  //prefix
                ".jpg",   //suffix
                storageDir      //directory
        );

        Timber.e("File: %s", image.getAbsolutePath());
        return image;
    }

    //校验相册权限
    private void doChoicePhotoWithVerifyPermissions() {
        // Requests the same three permissions as the camera path, camera included, and opens the
        // gallery only when all three are granted.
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
                }).check();
    }

    /**
     * Uri of the latest camera output file or gallery pick, shared between doTakePhoto and
     * onActivityResult.
     */
    Uri photoUri;

    //获取相册图片
    private void doChoicePhoto() {
        // ACTION_PICK on the external images collection; the chosen image's Uri comes back as the
        // result Intent's data.
        Intent choicePhotoIntent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(choicePhotoIntent, REQUEST_CODE_CHOICE_PHOTO);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the camera and the gallery end up here. The gallery returns its Uri in data. The
        // camera writes to photoUri, which was set before launch, so that value is kept when data
        // carries no Uri. A camera result whose data carries a Uri replaces photoUri with it.
        if (resultCode == Activity.RESULT_OK
                && (requestCode == REQUEST_CODE_TAKE_PHOTO || requestCode == REQUEST_CODE_CHOICE_PHOTO)) {
            if (data != null && data.getData() != null) photoUri = data.getData();
            doUploadPhoto(photoUri);
        }
    }

    //上传图片并且添加如列表
    private void doUploadPhoto(Uri photoUri) {
        // The loading dialog is dismissed in both the success and the error handler, so each
        // upload ends with the dialog closed.
        DialogUtil.showLoadingDialog(getContext());
        // The stream read and the Base64 encoding run inside flatMap, and subscribeOn puts that on
        // the io scheduler, so file reading stays off the main thread.
        Observable.just(photoUri)
                .flatMap(new Function<Uri, Observable<GetUrlPicBean>>() {
                    @Override
                    public Observable<GetUrlPicBean> apply(Uri uri) throws Exception {
                        InputStream inputStream = getContext().getContentResolver().openInputStream(uri);
                        // The whole image is read into memory before encoding. NO_WRAP keeps the
                        // Base64 text on one line for the form field.
                        String base64 = Base64.encodeToString(FileUtil.toByteArray(inputStream), Base64.NO_WRAP);
                        final String photoBase64 = "data:image/png;base64," + base64;
                        Timber.i("Uri: %s, Base64：%s ", uri.toString(), base64);
                        HashMap<String, String> fileMap = new HashMap<>();
                        // The image goes up as the single form field named file. The mapped reply
                        // is a GetUrlPicBean whose URL is what the success handler keeps.
                        fileMap.put("file", photoBase64);
                        Log.v("accv", "photoBase64==" + base64);
                        return RetrofitClient.getInstance().getNewApiService().putStringWithForm(fileMap).map(new ResultCodeTransformFunction<>());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getUrlPicBean -> {
                    DialogUtil.dismissLoadingDialog();
                    String url = getUrlPicBean.getUrl();
                    // Only the server URL is stored, not the local Uri, so uriList can go straight
                    // into picList when the form is submitted.
                    uriList.add(url);
                    // The delete handler edits uriList and then only notifies the adapter. That
                    // works because uriList is the list given to the adapter here.
                    imageItemAdapter.setNewData(uriList);
                    imageItemAdapter.notifyDataSetChanged();
                }, throwable -> {
                    DialogUtil.dismissLoadingDialog();
                    // On failure nothing is added to the list; the error message is shown and
                    // logged.
                    ToastUtil.alert(getContext(), throwable.getMessage());
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    private double allMoney;

    @OnCheckedChanged(R.id.cb_all_choice)
    void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // isPressed filters out programmatic changes. updateAfterSaleGoods calls setChecked on
        // this box, and without this check that call would run select-all again.
        if (buttonView.isPressed()) {
            choiceAllClasses(isChecked, 0);
            Log.v("sasaasd", "all==" + isChecked);
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // The adapters start with null data and are filled when the requests return.
        imageItemAdapter = new ImageItemAdapter(null);
        imageItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.delete:
                    // Delete buttons appear only after an upload, and by then the adapter shows
                    // uriList, so the position indexes uriList directly.
                    uriList.remove(position);
                    imageItemAdapter.notifyDataSetChanged();
                    break;
            }

        });
        recycler_add_img.setAdapter(imageItemAdapter);

        // Both values come from the bundle built in newInstance.
        orderCode = getArguments().getString(EXTRA_ORDER_CODE);
        afterSalesType = getArguments().getInt(EXTRA_AFTER_SALE_TYPE);

        afterSaleGoodsItemAdapter = new AfterSaleGoodsItemAdapter(null);
        rv_after_sale_goods.setAdapter(afterSaleGoodsItemAdapter);
        afterSaleCauseItemAdapter = new AfterSaleCauseItemAdapter(null);
        afterSaleCauseItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            // Single choice: every reason is unchecked, the tapped one is checked, and its code is
            // stored in checkCause for the submit.
            RefundCauseBean refundCauseBean = afterSaleCauseItemAdapter.getItem(position);
            int id = view.getId();
            if (id == R.id.ly_item) {
                for (RefundCauseBean item : causeList) {
                    item.setCheck(false);
                }
                refundCauseBean.setCheck(true);
                checkCause = refundCauseBean.getCode();
                // A reason is now set, so the button depends only on whether at least one item is
                // selected.
                btn_commit.setEnabled(refundList.size() != 0 ? true : false);
                // Passing the same list again redraws every row, so the new check state shows.
                afterSaleCauseItemAdapter.setNewData(causeList);
            }
        });
        // Until a reason is picked, the button stays disabled whatever items are selected.
        if (TextUtils.isEmpty(checkCause)) {
            btn_commit.setEnabled(false);
        }
        rv_cause_list.setAdapter(afterSaleCauseItemAdapter);
        // Type 1 is turned into type 2 and the type choice is hidden. From here on, afterSalesType
        // is 2 or 3 whenever it started as one of the three constants.
        if (afterSalesType == EXTRA_AFTER_SALE_REFUND_HOME) {
            afterSalesType = EXTRA_AFTER_SALE_REFUND_ONLY;
            cv_sale_type.setVisibility(View.GONE);
        } else {
            cv_sale_type.setVisibility(View.VISIBLE);
        }
        setRefundTypeCheck(afterSalesType);
        // The card showing the return method appears only for refund with return.
        if (afterSalesType == EXTRA_AFTER_SALE_REFUND_ONLY) {
            cv_refund_type.setVisibility(View.GONE);
        } else if (afterSalesType == EXTRA_AFTER_SALE_REFUND_RETURN) {
            cv_refund_type.setVisibility(View.VISIBLE);
        }
        // The type is chosen by the label text of the checked button. Only a label equal to 仅退款
        // gives refund-only; any other label gives refund with return. The new type goes out with
        // the next refund-amount request and with the submit.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = (RadioButton) findViewById(checkedId);
                if ("仅退款".equals(radioButton.getText())) {
                    setRefundTypeCheck(EXTRA_AFTER_SALE_REFUND_ONLY);
                    cv_refund_type.setVisibility(View.GONE);
                    afterSalesType = EXTRA_AFTER_SALE_REFUND_ONLY;
                } else {
                    setRefundTypeCheck(EXTRA_AFTER_SALE_REFUND_RETURN);
                    cv_refund_type.setVisibility(View.VISIBLE);
                    afterSalesType = EXTRA_AFTER_SALE_REFUND_RETURN;
                }
            }
        });
        // Starts the request chain: goods first, then reasons, then the first refund-amount
        // request.
        getGoods();
    }

    /**
     * Keeps the two type radio buttons in step with a type value; any value other than 2 or 3
     * unchecks both.
     */
    private void setRefundTypeCheck(int type) {
        cb_refund.setChecked(type == EXTRA_AFTER_SALE_REFUND_ONLY);
        cb_return.setChecked(type == EXTRA_AFTER_SALE_REFUND_RETURN);
    }

    @BindView(R.id.tv_thfs_text)
    TextView tv_thfs_text;

    /**
     * Server URLs of the uploaded images, in display order; sent as picList.
     */
    public ArrayList<String> uriList = new ArrayList<>();
    /**
     * Rebuilt from the checked items on every updateAfterSaleGoods call.
     */
    List<RefundChangeNumBean> refundList = new ArrayList<>();
    /**
     * Replaced as a whole by the list the server returns in getReasonsForRefund.
     */
    List<RefundCauseBean> causeList = new ArrayList();

    AfterSaleGoodsItemAdapter afterSaleGoodsItemAdapter;
    AfterSaleCauseItemAdapter afterSaleCauseItemAdapter;
    String orderCode;
    @BindView(R.id.radio_group)
    RadioGroup radioGroup;
    int afterSalesType;
    /**
     * Code of the selected reason. It is null until a row is tapped, and while it is empty the
     * commit button stays disabled.
     */
    String checkCause;
    List<RefundChangeNumBean> commitRefundList = new ArrayList<>();

    /**
     * Set in bindView from the order's operate type.
     */
    private int operateType;

    /**
     * Loads the reason list for the order's operate type, mapped through RefundType.getSHType.
     * bindUntilEvent ends the subscription when the view is destroyed, so the callbacks stop
     * touching views that no longer exist.
     */
    private void getReasonsForRefund(int operateType) {
        RetrofitClient.getInstance().getNewApiService()
                .ReasonForRefund(RefundType.getSHType(operateType),
                        "1")
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(refundCauseBeans -> {
                    hideLoading();
                    causeList = refundCauseBeans;
                    afterSaleCauseItemAdapter.setNewData(causeList);
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    //商品信息
    private void getGoods() {
        // Fetches the order detail for return; only the first order in the reply and its items are
        // used.
        RetrofitClient.getInstance().getNewApiService()
                .getOrderDetailByCodeForReturn(orderCode)
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> {
                    hideLoading();
                    // Operate type 0 hides ll_order_type; any other value shows it.
                    if (data.getProductOperateType().getOperateType() == 0) {
                        ll_order_type.setVisibility(View.GONE);
                    } else {
                        ll_order_type.setVisibility(View.VISIBLE);
                    }
                    bindView(data);
                    List<OrderListBean.Items> itemLists = data.getOrders().get(0).getItems();
                    for (int i = 0; i < itemLists.size(); i++) {
                        // sumNum totals the returnable quantity of all items. For example, two
                        // items with 2 and 3 available give 5. updateAfterSaleGoods compares the
                        // selected total with it.
                        sumNum = sumNum + itemLists.get(i).getAvailableReturnProductItemNum();
                    }
                    afterSaleGoodsItemAdapter.setNewData(itemLists);
                    if (data.getProductOperateType().getOperateType() == 0) {
                        isShowPS = true;
                        tv_refund_tips.setVisibility(View.GONE);
                        tv_spje.setText("退款金额：");
                    } else {
                        isShowPS = false;
                        tv_refund_tips.setVisibility(View.VISIBLE);
                        tv_spje.setText("退款金额：");
                    }
                    // Delivery method id 24 sets the in-store return label and goodsReturnType 1;
                    // any other id sets the send-back label and 0, and that value is sent with the
                    // submit.
                    if (data.getOrders().get(0).getOrderDeliveryMethodId().equals("24")) {
                        tv_thfs_text.setText("到店退货");
                        goodsReturnType = 1;
                    } else {
                        tv_thfs_text.setText("自行寄回");
                        goodsReturnType = 0;
                    }
                    // Reasons load only after the goods, because the reason request needs the
                    // operate type from this reply.
                    getReasonsForRefund(data.getProductOperateType().getOperateType());
                    // Unchecks every item and triggers the first refund-amount request. With
                    // nothing selected, the commit button stays disabled.
                    choiceAllClasses(false, 1);
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    private int goodsReturnType;

    private float packageFee;
    private String orderFee;

    /**
     * Reads the fees from the first order and writes them into views under the root through a
     * holder built on the spot. Operate types 1, 2 and 4 use one fee label and pass false for the
     * packaging row. Other types use the other label and pass whether the packaging fee is
     * non-zero.
     */
    private void bindView(OrderListBean.Data data) {
        OrderListBean.Items itemsBean = data.getOrders().get(0).getItems().get(0);
        BaseViewHolderExt holder = new BaseViewHolderExt(getRootView());
        operateType = data.getProductOperateType().getOperateType();
        if (data.getProductOperateType().getOperateType() == 1
                || data.getProductOperateType().getOperateType() == 2
                || data.getProductOperateType().getOperateType() == 4) {
            holder.setText(R.id.tv_psf_tips, "运费");
            holder.setGone(R.id.ll_baozhuang, false);
        } else {
            holder.setText(R.id.tv_psf_tips, "配送费");
            holder.setGone(R.id.ll_baozhuang, data.getOrders().get(0).getPackagingFee() != 0);
        }
        packageFee = data.getOrders().get(0).getPackagingFee();
        holder.setText(R.id.tv_baozhuang, "￥" + data.getOrders().get(0).getPackagingFee());
        orderFee = data.getOrders().get(0).getOrderDeliveryFee();
        holder.setText(R.id.tv_apple_peisong, "￥" + data.getOrders().get(0).getOrderDeliveryFee());
        // tv_tkje starts as packaging fee plus delivery fee. For example, 1.0 and "5.00" show ￥
        // 6.00. orderFee must parse as a float or this line throws.
        tv_tkje.setText("￥ " + String.format("%.2f", packageFee + Float.parseFloat(orderFee)));
    }

    //商品勾选
    private void choiceAllClasses(boolean choice, int type) {
        // An empty or missing list returns early, so no refund-amount request is sent before the
        // goods arrive.
        List<OrderListBean.Items> dataList = afterSaleGoodsItemAdapter.getData();
        if (dataList == null || dataList.size() == 0) {
            return;
        }
        for (OrderListBean.Items itemsBean : dataList) {
            itemsBean.setChecked(choice);
        }
        afterSaleGoodsItemAdapter.notifyDataSetChanged();
        updateAfterSaleGoods(dataList);
    }

    /**
     * Runs after select-all, an item tap or a quantity change. It rebuilds the selection, updates
     * the commit button and select-all box, then fetches the refund amount for that selection.
     */
    public void updateAfterSaleGoods(List<OrderListBean.Items> dataList) {
        refundList.clear();
        for (OrderListBean.Items classifyBean : dataList) {
            if (classifyBean.getChecked()) {
                RefundChangeNumBean refundChangeNumBean = new RefundChangeNumBean();
                // For a row that has already been bound, convert set afterSaleNum to the full
                // returnable count if it was 0, so an untouched row sends all of its returnable
                // quantity.
                refundChangeNumBean.setProductItemNum(classifyBean.getAfterSaleNum());
                refundChangeNumBean.setId(classifyBean.getSoItemId());
                refundList.add(refundChangeNumBean);
            }
        }
        if (TextUtils.isEmpty(checkCause)) {
            btn_commit.setEnabled(false);
        } else {
            btn_commit.setEnabled(refundList.size() != 0 ? true : false);
        }
        // Select-all is checked only when every item is selected. This is a programmatic
        // setChecked, which is why the select-all listener tests isPressed.
        cb_all_choice.setChecked(refundList.size() != dataList.size() ? false : true);
        Map<String, Object> params = new HashMap<>();
        params.put("orderCode", orderCode);
        params.put("soItemDTOS", refundList);
        // The amount depends on the type, so the current afterSalesType is sent with each request.
        params.put("returnType", afterSalesType);
        // Assigns the same list object, not a copy, so commitRefundList follows every later
        // rebuild of refundList.
        commitRefundList = refundList;
        RetrofitClient.getInstance().getNewApiService()
                .getReturnAmount(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    int totalNum = 0;
                    // With returnAmount "20", packaging 1.0 and delivery "5", tv_return shows ￥
                    // 20.00 and tv_tkje shows ￥ 26.00. A null returnAmount shows 0.00 and the fees
                    // alone.
                    if (bean.data.returnAmount != null) {
                        tv_return.setText("￥ " + String.format("%.2f", Float.parseFloat(bean.data.returnAmount)));
                        tv_tkje.setText("￥ "
                                + String.format("%.2f", Float.parseFloat(bean.data.returnAmount) + packageFee + Float.parseFloat(orderFee)));
                        for (RefundChangeNumBean changeNumBean : refundList) {
                            totalNum = totalNum + changeNumBean.getProductItemNum();
                        }
                        if (totalNum == sumNum) {
                            if (isShowPS) {
                                ll_orther_order.setVisibility(View.GONE);
                            } else {
                                ll_orther_order.setVisibility(View.GONE);
                            }
                        } else {
                            ll_orther_order.setVisibility(View.GONE);
                        }

                    } else {
                        tv_return.setText("￥ " + "0.00");
                        tv_tkje.setText("￥ "
                                + String.format("%.2f", packageFee + Float.parseFloat(orderFee)));
                        ll_orther_order.setVisibility(View.GONE);
                    }
                    hideLoading();
                }, throwable -> {
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }


    private void commitApply() {
        // Each selected item is sent with its chosen quantity and an applyReturnAmount of "0".
        List<RefundProductParametersBean> list = new ArrayList<>();
        for (RefundChangeNumBean changeNumBean : commitRefundList) {
            RefundProductParametersBean bean = new RefundProductParametersBean();
            bean.setApplyReturnAmount("0");
            bean.setReturnProductItemNum(changeNumBean.getProductItemNum());
            bean.setSoItemId(changeNumBean.getId());
            list.add(bean);
        }
        // Submits the reason code, the remark text, the type, the return method and the image
        // URLs, along with fixed source and platform values sent as literal strings. The commit
        // button is enabled only with a reason and at least one item, and that rule is kept in
        // updateAfterSaleGoods and the reason click handler.
        Map<String, Object> params = new HashMap<>();
        params.put("goodsReturnType", goodsReturnType);
        params.put("orderCode", orderCode);
        params.put("returnReason", checkCause);
        params.put("returnRemark", tv_refund_desc.getText().toString());
        params.put("sysSource", "110001");
        params.put("type", afterSalesType);
        params.put("source", "4");
        params.put("platformId", "3");
        params.put("isPickUp", "0");
        params.put("itemList", list);
        params.put("picList", uriList);
        RetrofitClient.getInstance().getNewApiService()
                .addReturn(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(returnCodeBean -> {
                    hideLoading();
                    // On success, the first code in the reply opens the after-sales detail screen.
                    // startWithPop removes this form, so going back does not return to it.
                    startWithPop(AfterSalesDetailFragment.newInstance(returnCodeBean.getData().get(0)));
                }, throwable -> {                                                           //失败
                    // On failure, the loading state is cleared and the error logged; the form
                    // keeps its content, so it can be submitted again.
                    hideLoading();
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * Binds each returnable item with a check box and a quantity picker. Both write straight into
     * the item object and then rerun updateAfterSaleGoods on the adapter's whole list.
     */
    class AfterSaleGoodsItemAdapter extends BaseQuickAdapter<OrderListBean.Items, BaseViewHolderExt> {

        public AfterSaleGoodsItemAdapter(@Nullable List<OrderListBean.Items> data) {
            super(R.layout.after_sale_goods_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt holder, OrderListBean.Items item) {
            // The first time a row is bound, afterSaleNum is set to the full returnable count. For
            // example, 3 available and 0 chosen becomes 3. A count already chosen is kept when the
            // row binds again.
            item.setAfterSaleNum(item.getAfterSaleNum() == 0 ? item.getAvailableReturnProductItemNum() : item.getAfterSaleNum());
            holder.loadImage(R.id.iv_picture, getContext(), item.getProductPicPath())
                    .setText(R.id.tv_title, item.getProductCname())
                    .setText(R.id.tv_standards_desc, item.getStandard())
                    .setText(R.id.tv_max_count, "可选数量:" + item.getAvailableReturnProductItemNum())
                    .setChecked(R.id.cb_item_choice, item.getChecked())
                    .setOnCheckedChangeListener(R.id.cb_item_choice, (buttonView, isChecked) -> {
                        // isPressed skips the callback when setChecked runs during binding or
                        // after a quantity change, so only a user tap changes the selection here.
                        if (buttonView.isPressed()) {
                            Log.v("chea", "cb_item_choice" + isChecked);
                            item.setChecked(isChecked);
                            Log.v("sasaasd", "check==");
                            updateAfterSaleGoods(getData());
                        }
                    });
            holder.setGone(R.id.tv_standards_desc, item.getStandard() != null);
            BuyWidget2 buyWdget = (BuyWidget2) holder.getView(R.id.ly_choice_count);
            // Clearing the listener first means any callback raised while the max and current
            // value are set reaches no item, not the item this recycled view showed before.
            buyWdget.setOnChangeValueListener(null);
            buyWdget.setBuyMax(item.getAvailableReturnProductItemNum());
            buyWdget.setCurrentNumber(item.getAfterSaleNum() == 0 ? item.getAvailableReturnProductItemNum() : item.getAfterSaleNum());
            // Changing the quantity also selects the row, then stores the widget's number and
            // recomputes the amount.
            buyWdget.setOnChangeValueListener((number, symbol) -> {
                if (!item.getChecked()) {
                    holder.setChecked(R.id.cb_item_choice, true);
                    item.setChecked(true);
                }
                item.setAfterSaleNum(buyWdget.getNumber());
                updateAfterSaleGoods(getData());
            });
            // Each warning from the quantity widget only shows a message; the stored quantity
            // changes only through the change listener.
            buyWdget.setOnWarnListener(new BuyWidget2.OnSimpleWareListener() {
                @Override
                public void onWarningForInventory(int number) {
                    super.onWarningForInventory(number);
                    ToastUtil.alert(getContext(), "您当前所购买的商品，已超出活动档期内可购买数量");
                }

                @Override
                public void onWarningForBuyMax(int number) {
                    super.onWarningForBuyMax(number);
                    showToast("已超过最大库存数量");
                }

                @Override
                public void onWarningForBuyMin(int number) {
                    super.onWarningForBuyMin(number);
                    showToast("已经最小了");
                }
            });
        }
    }

    /**
     * Shows each reason with its check state. Taps on the whole row go to the child-click listener
     * set in onLazyInitView.
     */
    class AfterSaleCauseItemAdapter extends BaseQuickAdapter<RefundCauseBean, BaseViewHolderExt> {

        public AfterSaleCauseItemAdapter(@Nullable List<RefundCauseBean> data) {
            super(R.layout.after_sale_cause_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt holder, RefundCauseBean item) {
            holder.setText(R.id.text_title, item.getName())
                    .setChecked(R.id.checkbox, item.getCheck())
                    .addOnClickListener(R.id.ly_item);
        }
    }


    ImageItemAdapter imageItemAdapter;
    /**
     * Set in getGoods: true for operate type 0, false otherwise.
     */
    private boolean isShowPS = false;
    /**
     * Running total of returnable quantity over all items, added up in getGoods.
     */
    private int sumNum = 0;

    /**
     * Shows each uploaded image by its server URL, with a delete button whose click goes to the
     * handler in onLazyInitView.
     */
    class ImageItemAdapter extends BaseQuickAdapter<String, BaseViewHolderExt> {

        public ImageItemAdapter(@Nullable ArrayList<String> data) {
            super(R.layout.image_upload_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt holder, String imageUrl) {
            holder.loadImage(R.id.img, getContext(), imageUrl)
                    .addOnClickListener(R.id.delete);


        }
    }
}
