/*
 * Shows the goods of one order so the user can add a follow-up comment, a rating and photos to
 * each, then submits them all. On lazy init it reads the order code, loads the comment items from
 * addCommentInit, copies ids into their order-item fields and lists them; each row writes text and
 * rating straight into its item bean. Tapping a row's add-image control records that row in
 * goodsInfo and opens a popup to take or pick a photo; after permissions and the activity result,
 * the photo is uploaded as Base64 and the returned URL is appended to that row. Committing
 * serializes userMPCommentVOList to JSON and pops the screen on success.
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
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;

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
import com.obvario.ecstore.order.comment.bean.AddCommentGoodsBean;
import com.obvario.ecstore.order.comment.bean.CommitCommentGoodsBean;
import com.obvario.ecstore.order.comment.model.SoCommentVO;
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

import me.yokeyword.fragmentation.SupportFragment;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class AddToCommentFragment extends BaseFragment {

    /**
     * Argument key written by newInstance and read back in onLazyInitViewExt.
     */
    public static final String EXTRA_ORDER_CODE = "orderCode";

    /**
     * Both request codes end in the same upload path; they only differ in where the image URI
     * comes from.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_CHOICE_PHOTO = 2;

    /**
     * Filled by AddToCommentFragment_ViewBinding when the layout is bound.
     */
    @BindView(R.id.rv_comment)
    RecyclerView rv_comment;
    /**
     * Reassigned on every row bind, so it refers to the image adapter of the most recently bound
     * row.
     */
    private ImageItemAdapter mAdapter;

    CommentItemAdapter commentItemAdapter;
    /**
     * Set by doTakePhoto before the camera launches and overwritten by a picked image's URI, so it
     * must survive until onActivityResult runs.
     */
    Uri photoUri;
    String orderCode;
    /**
     * The row whose add-image control was tapped last; a finished upload attaches its URL here.
     */
    AddCommentGoodsBean goodsInfo;

    SoCommentVO soCommentVO;

    /**
     * Items loaded from the server; comment() serializes this list, and row editors change its
     * beans in place.
     */
    List<AddCommentGoodsBean> userMPCommentVOList;

    /**
     * The order code passed here is required, since onLazyInitViewExt reads arguments without a
     * null check.
     */
    public static SupportFragment newInstance(String orderCode) {
        Bundle args = new Bundle();
        args.putString(EXTRA_ORDER_CODE, orderCode);

        AddToCommentFragment fragment = new AddToCommentFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.commit_comment, R.id.iv_goback})
    public void onViewClick(View view) {
        // Both ids are bound to this method in the generated binding class.
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.commit_comment:
                comment();
                break;
        }
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onLazyInitViewExt(Bundle state) {
        super.onLazyInitViewExt(state);
        orderCode = getArguments().getString(EXTRA_ORDER_CODE);
        soCommentVO = new SoCommentVO();
        userMPCommentVOList = new ArrayList<>();
        commentItemAdapter = new CommentItemAdapter(null);
        commentItemAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            // goodsInfo is recorded before the id check, so any child click on a row selects that
            // row.
            goodsInfo = commentItemAdapter.getItem(position);
            switch (view.getId()) {
                case R.id.add_img:
                    addImage();
                    break;
            }
        });
        rv_comment.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext())
                .sizeResId(R.dimen.dp_6)
                .colorResId(R.color.color_transparent)
                .showFirstDivider()
                .showLastDivider()
                .build());
        rv_comment.setAdapter(commentItemAdapter);
        getCommentInfo();
    }

    private void getCommentInfo() {
        // bindUntilEvent disposes the request when the view is destroyed, so the callbacks never
        // touch released views.
        RetrofitClient.getInstance().getNewApiService().addCommentInit("0", "", "", orderCode)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                            hideLoading();
                            // On an unsuccessful result nothing is changed, and the list stays
                            // empty.
                            if (result.isSuccessful()) {
                                userMPCommentVOList = result.getData();
                                for (int i = 0; i < userMPCommentVOList.size(); i++) {
                                    // Each item is prepared for resubmission: soItemId becomes
                                    // orderItemId, the item id becomes mpCommentId, and
                                    // replyCommentTime is blanked.
                                    userMPCommentVOList.get(i).setOrderItemId(userMPCommentVOList.get(i).getSoItemId());
                                    userMPCommentVOList.get(i).setMpCommentId(userMPCommentVOList.get(i).getId());
                                    userMPCommentVOList.get(i).setOrderId(result.getData().get(i).getOrderId());
                                    userMPCommentVOList.get(i).setReplyCommentTime("");
                                }
                                commentItemAdapter.setNewData(result.getData());
                            }
                        },
                        e -> {
                            hideLoading();
                            showToast(e.getMessage());
                        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled camera or picker results are ignored, leaving the rows unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_TAKE_PHOTO:
                case REQUEST_CODE_CHOICE_PHOTO:
                    // The camera writes to EXTRA_OUTPUT and may return no data, so photoUri then
                    // keeps the FileProvider URI set in doTakePhoto; a picked image replaces it
                    // with the gallery URI.
                    if (data != null && data.getData() != null) {
                        photoUri = data.getData();
                    }
                    commentItemAdapter.notifyDataSetChanged();
                    doUploadPhoto(photoUri);
                    break;
            }
        }
    }

    private void addImage() {
        // The popup slides up from the bottom over 400 ms and down again on dismiss; each button
        // closes it after its action.
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_choice_picture_source)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(1f, 0f, 400))
                        .withDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0f, 1f, 400))
                        .withClick(R.id.btn_cancel, null, true)
                        .withClick(R.id.tv_take_photo, v -> {
                            doTakePhotoWithVerifyPermissions();
                        }, true)
                        .withClick(R.id.tv_choice_photo, v -> {
                            doChoicePhotoWithVerifyPermissions();
                        }, true)
                )
                .show();
    }

    private void doTakePhotoWithVerifyPermissions() {
        // The photo is taken only when all three permissions are granted; any denial ends the flow
        // silently.
        Dexter.withActivity(getActivity()).withPermissions(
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

    private void doTakePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Skips everything when no app can handle the capture intent, so startActivityForResult
        // cannot fail for lack of a camera app.
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // A failure to create the file is swallowed and leaves photoFile null, which the
                // check below uses to skip launching the camera.
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {

                // getUriForFile needs a FileProvider declared with exactly this authority, or it
                // throws.
                String authority = getContext().getPackageName() + ".fileprovider";
                photoUri = FileProvider.getUriForFile(getContext(), authority, photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO);
            }
        }
    }

    /**
     * 创建图片文件
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile inserts a unique random part between this prefix and the .jpg suffix, so
        // two photos in the same second get different files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // If external storage is unavailable this is null, and createTempFile then falls back to
        // the system temporary directory.
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        Timber.e("File: %s", image.getAbsolutePath());
        return image;
    }

    private void doChoicePhotoWithVerifyPermissions() {
        // Picking an image asks for the same three permissions as taking one, camera included, and
        // proceeds only if all are granted.
        Dexter.withActivity(getActivity()).withPermissions(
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

    private void doChoicePhoto() {
        // The picker's result carries the chosen image's content URI, which onActivityResult
        // reads.
        Intent intent = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_CHOICE_PHOTO);
    }

    private void comment() {
        // soCommentVO is filled here, but only the InputJsonBean below is serialized and sent.
        soCommentVO.platformId = "0";
        soCommentVO.rateHome = "";
        soCommentVO.orderCode = orderCode;
        ArrayList<String> rateHomeFlagList = new ArrayList<>();
        soCommentVO.rateHomeFlagList = rateHomeFlagList;

        // Items with empty reply content get a fixed placeholder text so none is submitted blank.
        for (AddCommentGoodsBean bean : userMPCommentVOList) {
            if (TextUtils.isEmpty(bean.getReplyContent())) {
                bean.setReplyContent("此用户没有填写任何评价内容");
            }
        }
        CommitCommentGoodsBean.InputJsonBean inputJsonBean = new CommitCommentGoodsBean.InputJsonBean();
        if (inputJsonBean.userAddMPCommentVOList == null) {
            inputJsonBean.userAddMPCommentVOList = new ArrayList<>();
        }
        // The list itself is assigned, so the JSON carries the same beans the rows edited.
        inputJsonBean.userAddMPCommentVOList = userMPCommentVOList;
        HashMap<String, CommitCommentGoodsBean.InputJsonBean> hashMap = new HashMap<>();
        hashMap.put("inputJson", inputJsonBean);
        Gson gson = new Gson();
        // Only the inner bean is serialized, so the JSON's top-level key is
        // userAddMPCommentVOList.
        String sjson = gson.toJson(inputJsonBean);
        Log.e("TAG", "sjson  " + sjson);
        RetrofitClient.getInstance().getNewApiService().addComment(sjson, "2100001", "3")
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    // Success shows a confirmation toast and closes the screen; failure shows an
                    // error and stays so the user can retry.
                    if (result.isSuccessful()) {
                        showToast("评价成功");
                        pop();
                    } else {
                        showToast("提交失败");
                        return;
                    }
                }, e -> {
                    DialogUtil.dismissLoadingDialog();
                    showToast("提交失败");
                    ToastUtil.alert(getContext(), e.getMessage());
                });
    }

    private void doUploadPhoto(final Uri data) {
        // The loading dialog is dismissed on both the success and the error path below.
        DialogUtil.showLoadingDialog(getContext());
        Observable.just(data)
                .flatMap(new Function<Uri, Observable<GetUrlPicBean>>() {
                    @Override
                    public Observable<GetUrlPicBean> apply(Uri uri) throws Exception {
                        // Reads the whole image into memory and encodes it without line breaks, so
                        // the data URI is one unbroken string.
                        InputStream inputStream = getContext().getContentResolver().openInputStream(uri);
                        byte[] buffer = FileUtil.toByteArray(inputStream);
                        String file = Base64.encodeToString(buffer, Base64.NO_WRAP);
                        // The data URI always declares PNG, whatever format the image bytes have.
                        String photoBase64 = "data:image/png;base64," + file;
                        Timber.i("Uri: %s, Base64：%s ", uri.toString(), file);
                        HashMap<String, String> hashMap = new HashMap<>();
                        hashMap.put("file", photoBase64);
                        Log.v("accv", "photoBase64==" + file);
                        // The server response is mapped to a GetUrlPicBean from which the uploaded
                        // image's URL is read.
                        return RetrofitClient.getInstance().getNewApiService()
                                .putStringWithForm(hashMap)
                                .map(new ResultCodeTransformFunction<GetUrlPicBean>());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    DialogUtil.dismissLoadingDialog();
                    String url = result.getUrl();
                    // If no row was selected the URL is discarded; otherwise it goes to
                    // mpShinePicList for display and addShinePicList for submission.
                    if (goodsInfo != null) {
                        AddCommentGoodsBean.MpShinePicList mpShinePicList = new AddCommentGoodsBean.MpShinePicList();
                        mpShinePicList.name = "图片";
                        mpShinePicList.url = url;
                        mpShinePicList.deletable = true;
                        if (goodsInfo.mpShinePicList == null) {
                            goodsInfo.mpShinePicList = new ArrayList<>();
                        }
                        if (goodsInfo.addShinePicList == null) {
                            goodsInfo.addShinePicList = new ArrayList<>();
                        }
                        goodsInfo.mpShinePicList.add(mpShinePicList);
                        goodsInfo.addShinePicList.add(url);
                        commentItemAdapter.notifyDataSetChanged();
                    }
                }, e -> {
                    DialogUtil.dismissLoadingDialog();
                    ToastUtil.alert(getContext(), e.getMessage());
                    Timber.e(e, e.getMessage());
                });
    }

    @Override
    protected int getLayoutId() {
        // Layout inflated by BaseFragment for this screen.
        return R.layout.fragment_add_to_commen;
    }


    /**
     * Rebinds per row. A recycled row's EditText drops its previous TextWatcher on each bind, and
     * the current watcher writes to the item it was bound with.
     */
    class CommentItemAdapter extends BaseQuickAdapter<AddCommentGoodsBean, BaseViewHolderExt> {

        /**
         * Built with null data; getCommentInfo supplies the items later through setNewData.
         */
        public CommentItemAdapter(ArrayList<AddCommentGoodsBean> data) {
            super(R.layout.goods_comment_add_list_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt holder, AddCommentGoodsBean item) {
            holder.loadImage(R.id.image_iv, getContext(), item.getMpPicPath())
                    .setText(R.id.good_name, item.getMpName())
                    .addOnClickListener(R.id.add_img);
            holder.setGone(R.id.add_img, false);
            EditText view = holder.getView(R.id.content);
            Object oldWatcher = view.getTag(R.id.content);
            if (oldWatcher instanceof TextWatcher) {
                view.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    item.setAddContent(s.toString());
                }
            };
            view.addTextChangedListener(watcher);
            view.setTag(R.id.content, watcher);
            GoodsCommentAddScoreView scoreView = holder.getView(R.id.score);
            // The handler is replaced before setScore, so any callback from restoring the score
            // writes to this row's item, not a previously bound one.
            scoreView.setScoreHandler(new GoodsCommentAddScoreView.GoodsCommentAddScoreHandler() {
                @Override
                public void onScoreChange(int score) {
                    item.setRate(score);
                }
            });
            scoreView.setScore(item.getRate());
            RecyclerView recyclerView = holder.getView(R.id.recycler_add_img);
            // A fresh image adapter per bind shows the item's own picture list, so a recycled row
            // never shows another item's images.
            mAdapter = new ImageItemAdapter(item.mpShinePicList);
            mAdapter.setOnItemChildClickListener((BaseQuickAdapter adapter, View view1, int position) -> {
                switch (view1.getId()) {
                    case R.id.delete:
                        if (item.mpShinePicList != null) {
                            // The URL of the removed entry is also taken out of addShinePicList;
                            // if that URL appears twice, only the first copy goes.
                            AddCommentGoodsBean.MpShinePicList removed = item.mpShinePicList.remove(position);
                            if (item.addShinePicList != null) {
                                item.addShinePicList.remove(removed.url);
                            }
                        }
                        // refresh the image list this item belongs to
                        adapter.notifyDataSetChanged();
                        break;
                }
            });
            recyclerView.setAdapter(mAdapter);
        }
    }

    /**
     * Shows a row's uploaded pictures; delete clicks are handled by the listener
     * CommentItemAdapter sets.
     */
    class ImageItemAdapter extends BaseQuickAdapter<AddCommentGoodsBean.MpShinePicList, BaseViewHolderExt> {
        public ImageItemAdapter(ArrayList<AddCommentGoodsBean.MpShinePicList> mpShinePicList) {
            super(R.layout.image_upload_item, mpShinePicList);
        }

        @Override
        protected void convert(BaseViewHolderExt holder, AddCommentGoodsBean.MpShinePicList item) {
            holder.loadImage(R.id.img, getContext(), item.url)
                    .addOnClickListener(R.id.delete);
        }
    }

}
