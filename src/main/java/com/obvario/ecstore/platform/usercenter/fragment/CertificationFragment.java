/*
 * Lets the user enter a real name and ID card number, attach photos of both ID card sides, and
 * submit them as a real-name certification; when built with a CertificationBean it first fills the
 * fields and images from that record. Tapping either image stores which side is being set in
 * isPortrait, shows a bottom popup offering camera or gallery, checks permissions through Dexter
 * and starts the matching activity for a result. onActivityResult shows the returned image,
 * records its Uri and uploads it as Base64, and the URL the server returns is kept per side.
 * doCertification submits only when both sides have an uploaded URL in photoUrlMap, which only
 * successful uploads fill.
 */
package com.obvario.ecstore.platform.usercenter.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.HttpObserver;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.Result2;
import com.obvario.ecstore.platform.usercenter.bean.CertificationBean;
import com.obvario.ecstore.platform.usercenter.bean.GetUrlPicBean;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.FileUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.SeaEditText;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.listener.OnSimpleTextWatcher;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class CertificationFragment extends BaseFragment implements View.OnClickListener {

    /**
     * These views are assigned by CertificationFragment_ViewBinding and are set back to null by
     * its unbind.
     */
    @BindView(R.id.tv_name)
    SeaEditText mNameTV;
    @BindView(R.id.tv_identification_no)
    SeaEditText mIdentityNoET;
    @BindView(R.id.iv_portrait)
    ImageView mPortraitIV;
    @BindView(R.id.iv_emblem)
    ImageView mEmblemIV;
    @BindView(R.id.btn_commit)
    StateButton mCommitBtn;

    /**
     * Both request codes lead to the same handling in onActivityResult; any other code is ignored
     * there.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_CHOICE_PHOTO = 2;

    /**
     * photoUri holds the FileProvider Uri the camera writes to, set in doTakePhoto, or the Uri
     * returned by a gallery pick. isPortrait is set when a popup opens and read when the result
     * arrives, so it says which side the result belongs to.
     */
    Uri photoUri;
    boolean isPortrait;

    /**
     * Both maps use the side as key: true for the portrait image and false for the emblem image.
     * photoUriMap holds the local image Uri and photoUrlMap the uploaded URL; only photoUrlMap is
     * read when submitting.
     */
    Map<Boolean, Uri> photoUriMap = new HashMap<>();
    Map<Boolean, String> photoUrlMap = new HashMap<>();

    /**
     * This is null when adding a new record, because the list screen's add button passes null, and
     * it holds the record to edit otherwise.
     */
    CertificationBean certificationBean;

    public CertificationFragment(CertificationBean certificationBean) {
        this.certificationBean = certificationBean;
    }

    /**
     * With this constructor certificationBean stays null, so onLazyInitView skips pre-filling and
     * the form starts empty.
     */
    public CertificationFragment() {
    }

    /**
     * Each time the fragment becomes visible, the status bar is made white with automatic dark
     * icons and the title bar is moved below it.
     */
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
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        if (certificationBean != null) {
            mNameTV.setText(certificationBean.getRealName());
            mIdentityNoET.setText(certificationBean.getIdentityCardNumber());
            // An image URL is loaded only when it is non-null and non-empty; otherwise that
            // ImageView is left unchanged.
            if (certificationBean.getIdentityCardImg1() != null && !certificationBean.getIdentityCardImg1().isEmpty()) {
                Glide.with(_mActivity).load(certificationBean.getIdentityCardImg1()).fitCenter().into(mPortraitIV);
            }
            if (certificationBean.getIdentityCardImg2() != null && !certificationBean.getIdentityCardImg2().isEmpty()) {
                Glide.with(_mActivity).load(certificationBean.getIdentityCardImg2()).fitCenter().into(mEmblemIV);
            }
            // This call is needed because the text watchers below are not attached yet, so the
            // setText calls above do not update the button by themselves.
            verifyCommitEnable();
        }
        mNameTV.addTextChangedListener(new OnSimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                verifyCommitEnable();
            }
        });

        mIdentityNoET.addTextChangedListener(new OnSimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                verifyCommitEnable();
            }
        });
    }

    @OnClick({
            R.id.btn_commit,
            R.id.iv_portrait,
            R.id.iv_emblem,
            R.id.iv_goback,
    })
    @Override
    public void onClick(View v) {
        // Only the views listed in @OnClick arrive here. The two images pass true or false so that
        // later results are stored for the right side.
        switch (v.getId()) {
            case R.id.iv_portrait:
                showChoicePictureSourcePopup(true);
                break;
            case R.id.iv_emblem:
                showChoicePictureSourcePopup(false);
                break;
            case R.id.btn_commit:
                doCertification();
                break;
            case R.id.iv_goback:
                pop();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are dropped here, which leaves the image, both maps and photoUri as
        // they were.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_CODE_TAKE_PHOTO || requestCode == REQUEST_CODE_CHOICE_PHOTO)) {
            // When the result carries no Uri, for example a camera capture written to
            // EXTRA_OUTPUT, the Uri that doTakePhoto already stored in photoUri is used.
            if (data != null && data.getData() != null) {
                photoUri = data.getData();
            }
            if (isPortrait) {
                Glide.with(_mActivity).load(photoUri).fitCenter().into(mPortraitIV);
            } else {
                Glide.with(_mActivity).load(photoUri).fitCenter().into(mEmblemIV);
            }
            // The Uri entry for this side is replaced now, but the URL entry changes only when the
            // upload below succeeds, because that upload runs asynchronously.
            photoUriMap.put(isPortrait, photoUri);
            verifyCommitEnable();
            doUploadPhoto(isPortrait, photoUri);
        }
    }

    /**
     * The button is enabled only when both trimmed texts are non-empty; a name of three spaces
     * trims to "" and keeps it disabled. The ID format and the photos are checked later, in
     * doCertification.
     */
    private void verifyCommitEnable() {
        String realName = mNameTV.getText().toString().trim();
        String idCardNumber = mIdentityNoET.getText().toString().trim();
        if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCardNumber)) {
            mCommitBtn.setEnabled(false);
        } else {
            mCommitBtn.setEnabled(true);
        }
    }

    /**
     * Each failed check shows a toast and returns before the loading dialog is shown or any
     * request is sent.
     */
    private void doCertification() {
        String idCardNumber = mIdentityNoET.getText().toString().trim();
        if (!StringUtil.isIdCard(idCardNumber)) {
            ToastUtil.alert(getContext(), "请确认身份证号码输入是否正确");
            return;
        }
        String identityCardImg1 = photoUrlMap.get(true);
        String identityCardImg2 = photoUrlMap.get(false);
        if (identityCardImg1 == null || identityCardImg2 == null) {
            ToastUtil.alert(getContext(), "请上传身份证件照片");
            return;
        }
        DialogUtil.showLoadingDialog(getContext());
        Map<String, Object> params = new HashMap<>();
        // The name is sent untrimmed, while the ID number sent is the trimmed value that was just
        // validated.
        params.put("realName", mNameTV.getText().toString());
        params.put("identityCardNumber", idCardNumber);
        params.put("identityCardImg1", identityCardImg1);
        params.put("identityCardImg2", identityCardImg2);
        // The request runs on the io scheduler and its result comes back on the main thread. The
        // loading dialog is dismissed on both paths, and only success closes this fragment with
        // pop().
        RetrofitClient.getInstance().getNewApiService()
                .realNameAuth2(params)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpObserver<Result2>(getActivity()) {
                    @Override
                    public void onSuccess(Result2 result) {
                        DialogUtil.dismissLoadingDialog();
                        ToastUtil.alert(getContext(), "认证成功");
                        pop();
                    }

                    @Override
                    public void onFailure(String code, String msg) {
                        super.onFailure(code, msg);
                        DialogUtil.dismissLoadingDialog();
                        ToastUtil.alert(getContext(), msg);
                    }
                });
    }

    /**
     * 上传头像和国徽
     */
    private void doUploadPhoto(boolean isPortrait, Uri uri) {
        // The image is read in full through the ContentResolver, Base64-encoded without line
        // breaks and posted as a form field named file with a fixed data:image/png;base64, prefix.
        DialogUtil.showLoadingDialog(getContext());
        // The reading and encoding happen inside flatMap so that they run on the io scheduler set
        // by subscribeOn rather than on the main thread. ResultCodeTransformFunction then turns
        // the response into the GetUrlPicBean used below.
        Observable.just(uri).flatMap(new Function<Uri, ObservableSource<GetUrlPicBean>>() {
            @Override
            public ObservableSource<GetUrlPicBean> apply(Uri uri) throws Exception {
                InputStream inputStream = getContext().getContentResolver().openInputStream(uri);
                byte[] bytes = FileUtil.toByteArray(inputStream);
                String base64Uri = Base64.encodeToString(bytes, Base64.NO_WRAP);
                Timber.i("Uri: %s, Base64：%s ", uri.toString(), base64Uri);
                HashMap<String, String> map = new HashMap<>();
                map.put("file", "data:image/png;base64," + base64Uri);
                return RetrofitClient.getInstance().getNewApiService()
                        .putStringWithForm(map)
                        .map(new ResultCodeTransformFunction<>());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getUrlPicBean -> {
                    DialogUtil.dismissLoadingDialog();
                    String url = getUrlPicBean.getUrl();
                    // The URL is stored under the isPortrait parameter captured when this upload
                    // started, not the field, so tapping the other side while an upload is running
                    // does not change where it is stored.
                    photoUrlMap.put(isPortrait, url);
                }, throwable -> {
                    DialogUtil.dismissLoadingDialog();
                    ToastUtil.alert(getContext(), throwable.getMessage());
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * The side is stored in the field before the popup opens, because the photo result comes back
     * later through onActivityResult, which has no other way to know it.
     */
    private void showChoicePictureSourcePopup(boolean isPortrait) {
        this.isPortrait = isPortrait;
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_choice_picture_source)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(1.0f, 0.0f, 400))
                        .withDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0.0f, 1.0f, 400))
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

    /**
     * Camera and both storage permissions are requested together, and the camera opens only if
     * every one is granted; any denial ends the flow without a message.
     */
    private void doTakePhotoWithVerifyPermissions() {
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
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
     * The capture starts only when some activity can handle the intent and the target file was
     * created. An IOException leaves photoFile null, and then nothing is started.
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
                // The authority is the package name plus ".fileprovider", which has to match the
                // FileProvider the app declares. The same Uri is kept in photoUri so
                // onActivityResult can load it.
                photoUri = FileProvider.getUriForFile(getContext(), packageName + ".fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO);
            }
        }
    }

    /**
     * This requests the same three permissions as the camera path before it opens the gallery.
     */
    private void doChoicePhotoWithVerifyPermissions() {
        Dexter.withActivity(getActivity())
                .withPermissions(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                )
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

    private void doChoicePhoto() {
        //激活相册
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The picked image's Uri comes back as the data of the result Intent.
        startActivityForResult(intent, REQUEST_CODE_CHOICE_PHOTO);
    }

    /**
     * An empty .jpg is created in the app's external Pictures directory, named "JPEG_" plus a
     * yyyyMMdd_HHmmss timestamp and "_". createTempFile adds unique characters before the suffix,
     * so two photos taken in the same second still get different files.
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

    @Override
    protected int getLayoutId() {
        return R.layout.certification_fragment;
    }
}
