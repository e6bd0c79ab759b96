/*
 * Lets the user review one order's goods, store and delivery. On lazy init it reads the order
 * code, store id and type from the arguments and starts three independent requests: the goods list
 * fills CommentItemAdapter, the delivery info fills the header with reason tags, and the store
 * detail fills the shop title and logo. Item text and scores are written back into the
 * CommentGoodsBean objects as the user edits, while shop score, home rating and tags collect in
 * soCommentVO and fields. A picture goes through item click, source popup, permissions, camera or
 * gallery, onActivityResult and upload, and comment() sends everything at once.
 */
package com.obvario.ecstore.order.comment.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.model.ShareInfo;
import com.obvario.ecstore.order.comment.bean.CommentGoodsBean;
import com.obvario.ecstore.order.comment.bean.QSInfoBean;
import com.obvario.ecstore.order.comment.model.GoodsCommentReasonInfo;
import com.obvario.ecstore.order.comment.model.SoCommentVO;
import com.obvario.ecstore.order.comment.widget.GoodsCommentAddHeader;
import com.obvario.ecstore.order.comment.widget.GoodsCommentAddScoreView;
import com.obvario.ecstore.platform.usercenter.bean.GetUrlPicBean;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.FileUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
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

import me.yokeyword.fragmentation.SupportFragment;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

/**
 * 评价页面
 */
public class CommentFragment extends BaseFragment {

    /**
     * Argument keys written by newInstance and read back in onLazyInitViewExt; the two must match
     * or the values arrive as null or 0.
     */
    public static final String EXTRA_ORDER_CODE = "orderCode";
    public static final String EXTRA_STORE_ID = "storeId";
    public static final String EXTRA_TY_TYPE = "mdType";

    @BindView(R.id.rv_comment)
    RecyclerView rv_comment;
    @BindView(R.id.shop_score)
    GoodsCommentAddScoreView shop_score;

    @BindView(R.id.header)
    GoodsCommentAddHeader header;

    /**
     * The submit button; onViewClick routes its id to comment(), which disables it while the
     * request is in flight.
     */
    @BindView(R.id.password_login)
    TextView tvCommit;

    /**
     * Order type from the arguments; the value "24" hides the delivery header.
     */
    private String mdType;
    /**
     * Home-delivery rating, "1" after the header's yes click and "0" after no; it stays null, and
     * is sent as null, if neither is clicked.
     */
    private String rateHome;
    private long storeId;
    /**
     * Reason strings parsed from the delivery info's flagDict JSON array; cleared before each
     * fill.
     */
    private final List<String> qList = new ArrayList<>();
    /**
     * Tickable reasons built from qList and handed to the header; bingQSInfo appends one entry per
     * reason string.
     */
    private final List<GoodsCommentReasonInfo> mReasons = new ArrayList<>();
    /**
     * Request codes passed to startActivityForResult so onActivityResult can tell a camera shot
     * from a gallery pick.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_CHOICE_PHOTO = 2;

    /**
     * Tags the user ticked in the header: a tick adds the string, an untick removes one equal
     * string; sent as soCommentVO.rateHomeFlagList.
     */
    List<String> rateHomeFlagList = new ArrayList<>();
    /**
     * 订单编号
     */
    String orderCode;

    CommentItemAdapter commentItemAdapter;
    /**
     * Image location for the pending result. doTakePhoto sets it to the FileProvider URI before
     * launching the camera, because a camera writing to EXTRA_OUTPUT may return no data, in which
     * case onActivityResult keeps this value.
     */
    Uri photoUri;
    SoCommentVO soCommentVO ;
    /**
     * Goods being reviewed, replaced by the commentInit response; comment() sends it, and the
     * image delete handler indexes it by adapter position.
     */
    List<CommentGoodsBean> userMPCommentVOList;
    private boolean isComment = false;//是否评价成功

    /**
     * Item whose add-image button was clicked last; a finished upload attaches its picture here,
     * so it must be set before addImage opens the popup.
     */
    CommentGoodsBean goodsInfo;

    /**
     * Packs the three values into the argument bundle so they survive fragment re-creation, which
     * constructor arguments would not.
     */
    public static CommentFragment newInstance(String orderCode, long storeId, String mdType) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_ORDER_CODE, orderCode);
        bundle.putLong(EXTRA_STORE_ID, storeId);
        bundle.putString(EXTRA_TY_TYPE, mdType);
        CommentFragment fragment = new CommentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.add_comment_fragment;
    }

    @OnClick({R.id.password_login, R.id.iv_goback})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.password_login:
                comment();
                break;
            default:
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Applied each time the fragment becomes visible, not only once, so the white status bar
        // and the title-bar top margin are set again on every return.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    /**
     * Runs on first visibility. getArguments() must be non-null and carry a non-null mdType, since
     * both are dereferenced here. The adapter is created with no data before the requests start,
     * so their callbacks have something to fill.
     */
    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);
        orderCode = getArguments().getString(EXTRA_ORDER_CODE);
        mdType = getArguments().getString(EXTRA_TY_TYPE);
        storeId = getArguments().getLong(EXTRA_STORE_ID);
        soCommentVO = new SoCommentVO();
        userMPCommentVOList = new ArrayList<>();
        commentItemAdapter = new CommentItemAdapter(null);
        // Records the clicked item before opening the picture popup, so the later upload result
        // knows which goods it belongs to.
        commentItemAdapter.setOnItemChildClickListener((adapter, view, position) -> {
            goodsInfo = commentItemAdapter.getItem(position);
            if (view.getId() == R.id.add_img){
                addImage();
            }
        });
        rv_comment.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .sizeResId(R.dimen.dp_6)
                .colorResId(R.color.color_transparent)
                .showFirstDivider()
                .showLastDivider()
                .build());
        rv_comment.setAdapter(commentItemAdapter);

        // These requests run in parallel and may complete in any order; each updates only its own
        // views.
        getCommentInfo();
        getStoreOrgDetail(String.valueOf(storeId));
        // Writes the shop score straight into soCommentVO; rateMerchant keeps its default until
        // the user scores.
        shop_score.setScoreHandler(score -> soCommentVO.rateMerchant = score);

        if (mdType.equals("24")) {
            header.setVisibility(View.GONE);
        } else {
            header.setVisibility(View.VISIBLE);
        }

        header.setLinsenter(new GoodsCommentAddHeader.QSPJItemClickLinsenter() {
            @Override
            public void onYesClick() {
                rateHome = "1";
            }

            @Override
            public void onNoClick() {
                rateHome = "0";
            }

            @Override
            public void onClick(String flag, boolean isCh) {
                // isCh true means the tag was just ticked, false that it was unticked.
                if (isCh) {
                    rateHomeFlagList.add(flag);
                } else {
                    rateHomeFlagList.remove(flag);
                }
            }

        });
        getQSInfo();
    }

    /**
     * Shows one goods row per CommentGoodsBean with its image, name, text field, score and a
     * nested picture list; edits write directly into the bound bean.
     */
    class CommentItemAdapter extends BaseQuickAdapter<CommentGoodsBean, BaseViewHolderExt>{

        public CommentItemAdapter(ArrayList<CommentGoodsBean> arrayList) {
            super(R.layout.goods_comment_add_list_item,arrayList);
        }

        @Override
        protected void convert(BaseViewHolderExt baseViewHolder, CommentGoodsBean commentGoodsBean) {
            baseViewHolder.loadImage(R.id.image_iv,getContext(),commentGoodsBean.getMpPicPath())
                    .setText(R.id.good_name, commentGoodsBean.getMpName())
                    .addOnClickListener(R.id.add_img);
            EditText contentEt = (EditText) baseViewHolder.getView(R.id.content);
            // Recycled rows keep their EditText, so the watcher from the previous bind is kept in
            // the view's tag and removed first; otherwise typing here would also write into the
            // earlier item. The text is set before the new watcher is attached, so setText does
            // not echo back into the bean.
            Object oldWatcher = contentEt.getTag(R.id.content);
            if (oldWatcher instanceof TextWatcher) {
                contentEt.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            contentEt.setText(commentGoodsBean.getContent());
            TextWatcher contentWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    commentGoodsBean.setContent(editable.toString());
                }
            };
            contentEt.addTextChangedListener(contentWatcher);
            contentEt.setTag(R.id.content, contentWatcher);
            ((GoodsCommentAddScoreView)baseViewHolder.getView(R.id.score)).setScoreHandler(new GoodsCommentAddScoreView.GoodsCommentAddScoreHandler() {
                @Override
                public void onScoreChange(int score) {
                    // The handler is replaced on every bind, so the score goes into the bean this
                    // row currently shows.
                    commentGoodsBean.setRate(score);
                }
            });
                // mAdapter is one shared field, overwritten on every bind. The delete listener
                // notifies the adapter whose item was clicked.
                RecyclerView imageRv = (RecyclerView)baseViewHolder.getView(R.id.recycler_add_img);
                mAdapter = new ImageItemAdapter(commentGoodsBean.mpShinePicList);
                mAdapter.setOnItemChildClickListener((adapter, view, position) -> {
                    if (view.getId() == R.id.delete) {
                        // Removes the same index from both lists, relying on doUploadPhoto adding
                        // a preview entry and its URL together so they stay parallel. The row is
                        // found by getAdapterPosition at click time, which assumes
                        // userMPCommentVOList is in the adapter's order.
                        userMPCommentVOList.get(baseViewHolder.getAdapterPosition()).mpShinePicList.remove(position);
                        userMPCommentVOList.get(baseViewHolder.getAdapterPosition()).mpcPicList.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });

            imageRv.setAdapter(mAdapter);
        }
    }

    private ImageItemAdapter mAdapter;

    /**
     * Renders an item's uploaded picture thumbnails, each with a delete button whose clicks reach
     * the listener set in CommentItemAdapter.convert.
     */
    class ImageItemAdapter extends BaseQuickAdapter<CommentGoodsBean.MpShinePicList, BaseViewHolderExt> {

        public ImageItemAdapter(List<CommentGoodsBean.MpShinePicList> arrayList) {
            super(R.layout.image_upload_item,arrayList);
        }

        @Override
        protected void convert(BaseViewHolderExt baseViewHolder, CommentGoodsBean.MpShinePicList imageMode) {
            baseViewHolder.loadImage(R.id.img,getContext(), imageMode.url)
                    .addOnClickListener(R.id.delete);
        }
    }

    /**
     * Loads the goods to review for orderCode and, on success, makes the response both the list
     * comment() will send and the adapter's data. Binding until DESTROY_VIEW disposes the request
     * when the view goes, so no callback reaches released views; an error shows its message as a
     * toast.
     */
    private void getCommentInfo(){
        RetrofitClient.getInstance().getNewApiService()
                .commentInit("0","","",orderCode)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newResultBeanResult2 -> {
                    hideLoading();
                    if(newResultBeanResult2.isSuccessful()){
                        userMPCommentVOList = newResultBeanResult2.getData();
                        commentItemAdapter.setNewData(userMPCommentVOList);
                    }
                },throwable -> {
                    hideLoading();
                    showToast(throwable.getMessage());
                });
    }

    private void getQSInfo() {
        RetrofitClient.getInstance().getNewApiService()
                .getQSInfo(storeId, orderCode)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    hideLoading();
                    if (result.isSuccessful()) {
                        qList.clear();
                        Gson gson = new Gson();

                        // flagDict is a JSON array held as a string; parsed into a raw ArrayList,
                        // JSON strings become Java strings, so an array of two strings gives two
                        // entries.
                        ArrayList list = gson.fromJson(result.getData().flagDict, ArrayList.class);
                        qList.addAll(list);
                        bingQSInfo(result.getData());
                    }
                }, throwable -> {
                    hideLoading();
                    showToast(throwable.getMessage());
                });
    }

    /**
     * Fills the header's name, time and logo, then parses flagDict again into qList and wraps each
     * string as an unticked reason. For example two strings give two unticked
     * GoodsCommentReasonInfo appended to mReasons, which is then passed to the header.
     */
    private void bingQSInfo(QSInfoBean data) {
        header.setName(data.transportName);
        header.seTime(data.deliveryTime);
        header.seTx(data.logo);


        qList.clear();
        Gson gson = new Gson();
        ArrayList<String> list = gson.fromJson(data.flagDict, ArrayList.class);
        qList.addAll(list);

        for (int i = 0; i < qList.size(); i++) {
            GoodsCommentReasonInfo addReasonInfo = new GoodsCommentReasonInfo();
            addReasonInfo.reason = qList.get(i);
            addReasonInfo.tick = false;
            mReasons.add(addReasonInfo);
        }
        header.setList(mReasons);
    }

    /**
     * 获取门店信息
     *
     * @param storeId storeId
     */
    public void getStoreOrgDetail(String storeId) {
        // Requests store details with fixed source, language and platform values plus the area
        // code from ShareInfo. The response arrives as a raw JSON string and is parsed here with
        // Gson into CommenShopBean. Errors are only logged, leaving the shop title and logo as
        // laid out.
        Map<String, Object> params = new HashMap<>();
        params.put("areaCode", ShareInfo.getInstance()
                .getAreaCode());
        params.put("source", "1");
        params.put("lang", "zh_CN");
        params.put("platformId", "1");
        params.put("storeId", storeId);
        RetrofitClient.getInstance().getNewApiService().getStoreOrgDetail(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(StringBean -> {
                    CommenShopBean commenShopBean = new Gson().fromJson(StringBean,CommenShopBean.class);
                    CommenShopBean.DataBean data = commenShopBean.data;
                    bindShop(data);
                }, e -> {
                    Timber.e(e, e.getMessage());
                });
    }

    /**
     * Ignores cancelled or failed results. For a camera shot the returned Intent may be null, so
     * photoUri keeps the file URI set in doTakePhoto; a gallery pick replaces it with the chosen
     * content URI. Either way the rows are refreshed and the image uploaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
                if (null != data && null != data.getData())
                    photoUri = data.getData();
                commentItemAdapter.notifyDataSetChanged();
                doUploadPhoto(photoUri);
            } else if (requestCode == REQUEST_CODE_CHOICE_PHOTO) {
                if (null != data)
                    photoUri = data.getData();
                commentItemAdapter.notifyDataSetChanged();
                doUploadPhoto(photoUri);
            }
        }
    }

    /**
     * Slides a picture-source sheet up from the bottom over 400 ms; each of its three buttons
     * dismisses it, and the camera and gallery buttons first check permissions.
     */
    private void addImage() {
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_choice_picture_source)
                .config(new QuickPopupConfig().gravity(Gravity.BOTTOM)
                        .withShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(1f, 0f, 400))
                        .withDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0f, 1f, 400))
                        .withClick(R.id.btn_cancel,null,true)
                        .withClick(R.id.tv_take_photo, view->doTakePhotoWithVerifyPermissions(),true)
                        .withClick(R.id.tv_choice_photo,view->doChoicePhotoWithVerifyPermissions(),true))
                .show();
    }

    /**
     * Asks for camera and both storage permissions together and continues only if all are granted;
     * any denial ends the action without a message.
     */
    private void doTakePhotoWithVerifyPermissions() {
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).withListener(new BaseMultiplePermissionsListener() {
            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                super.onPermissionsChecked(report);
                if (report.areAllPermissionsGranted()) {
                    doTakePhoto();
                }
            }
        }).check();
    }

    /**
     * Launches the camera only when some app can handle the capture intent and a target file
     * exists. The FileProvider authority is the package name plus ".fileprovider" and must match a
     * provider declared for the app, or getUriForFile throws. If the file cannot be created the
     * IOException is swallowed and nothing happens.
     */
    private void doTakePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                String packageName = getContext().getPackageName();
                photoUri = FileProvider.getUriForFile(getContext(), packageName + ".fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
                        photoUri);
                startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO);
            }
        }
    }

    /**
     * Creates an empty, uniquely named JPEG in the app's external Pictures directory. The name is
     * JPEG_ plus the current local time to the second, and createTempFile adds a random part, so
     * two shots in the same second still get different files.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        Timber.e("File: %s", image.getAbsolutePath());
        return image;
    }

    /**
     * Uses the same three permissions as the camera path, so a gallery pick also needs camera
     * access granted.
     */
    private void doChoicePhotoWithVerifyPermissions() {
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).withListener(new BaseMultiplePermissionsListener() {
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
     * Opens the system picker over external images; the chosen content URI returns through
     * onActivityResult.
     */
    private void doChoicePhoto() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), REQUEST_CODE_CHOICE_PHOTO);
    }

    /**
     * 对商品或套餐进行评价
     * 评价商品
     */
    private void comment() {
        // Disabled to stop double submits. It is re-enabled on error or an unsuccessful result; on
        // success the fragment is popped.
        tvCommit.setEnabled(false);
        // Copies the header choices and the order code into soCommentVO at submit time;
        // rateMerchant was already written by the shop score handler.
        soCommentVO.platformId = "0";
        soCommentVO.rateHome = rateHome;
        soCommentVO.orderCode = orderCode;
        soCommentVO.rateHomeFlagList = rateHomeFlagList;

        Map<String,Object> params = new HashMap<>();
        params.put("isHideUserName", 0);
        params.put("soCommentVO", soCommentVO);
        params.put("userMPCommentVOList", userMPCommentVOList);
        // Empty review texts get a fixed placeholder. This runs after the list is put into params,
        // which still takes effect because the map holds the list itself and the request is built
        // only by the call below; the placeholder also stays in the beans.
        for (CommentGoodsBean b : userMPCommentVOList) {
            if (TextUtils.isEmpty(b.getContent())) {
                b.setContent("此用户没有填写任何评价内容");
            }
        }
        RetrofitClient.getInstance().getNewApiService()
                .commentOrder(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result.isSuccessful()) {
                        showToast("评价成功");
                        pop();
                    } else {
                        tvCommit.setEnabled(true);
                        showToast("评价失败");
                    }
                }, throwable -> {
                    // Errors also close any loading dialog and show the throwable's message in an
                    // alert.
                    tvCommit.setEnabled(true);
                    DialogUtil.dismissLoadingDialog();
                    ToastUtil.alert(getContext(),throwable.getMessage());
                });
    }

    /**
     * Wraps the fragment's root view in a BaseViewHolderExt only to reuse its setText and
     * image-loading helpers on the shop title and avatar views.
     */
    private void bindShop(CommenShopBean.DataBean data) {
        BaseViewHolderExt baseViewHolderExt = new BaseViewHolderExt(getRootView());
        baseViewHolderExt.setText(R.id.score_title,data.storeName);
        baseViewHolderExt.loadImage(R.id.iv_avatar,getContext(),data.logoUrl);
    }

    /**
     * 上传照片
     *
     * @param uri 照片
     */
    private void doUploadPhoto(Uri uri) {
        // Reads the picked image, sends it as Base64 and attaches the returned URL to goodsInfo.
        // The loading dialog shown here is closed in both the success and the error callback.
        DialogUtil.showLoadingDialog(getContext());
        Observable.just(uri)
                .flatMap(new Function<Uri, Observable<GetUrlPicBean>>() {
                    @Override
                    public Observable<GetUrlPicBean> apply(Uri uri) throws Exception {
                        //获取file
                        InputStream inputStream = getContext().getContentResolver().openInputStream(uri);
                        // Reading and encoding run inside flatMap, so with subscribeOn(io) they
                        // stay off the main thread.
                        byte[] bytes = FileUtil.toByteArray(inputStream);
                        final String data = Base64.encodeToString(bytes, Base64.NO_WRAP);
                        // The encoded bytes are sent as a data URL with a PNG prefix, in the form
                        // field "file".
                        String base64String = "data:image/png;base64," + data;
                        Timber.i("Uri: %s, Base64：%s ", uri.toString(), data);
                        HashMap<String, String> params = new HashMap<>();
                        params.put("file", base64String);
                        // ResultCodeTransformFunction maps the response to the GetUrlPicBean whose
                        // URL is used below.
                        return RetrofitClient.getInstance().getNewApiService()
                                .putStringWithForm(params)
                                .map(new ResultCodeTransformFunction<>());
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    DialogUtil.dismissLoadingDialog();
                    String url = result.getUrl();
                    // goodsInfo is the row clicked before the popup; with no row chosen the URL is
                    // dropped and only the list refreshes.
                    if (goodsInfo != null) {
                        CommentGoodsBean.MpShinePicList imageMode = new CommentGoodsBean.MpShinePicList();
                        imageMode.name = "图片";
                        imageMode.url = url;

                        imageMode.deletable = true;
                        // Both lists are created together when the preview list is absent, keeping
                        // them the same length for the index-based delete.
                        if (goodsInfo.mpShinePicList == null) {
                            goodsInfo.mpShinePicList = new ArrayList<>();
                            goodsInfo.mpcPicList = new ArrayList<>();
                        }
                        goodsInfo.mpShinePicList.add(imageMode);
                        goodsInfo.mpcPicList.add(url);
                    }
                    commentItemAdapter.notifyDataSetChanged();
                }, throwable -> {
                    DialogUtil.dismissLoadingDialog();
                    ToastUtil.alert(getContext(),throwable.getMessage());
                    Timber.e(throwable, throwable.getMessage());
                });
    }
}
