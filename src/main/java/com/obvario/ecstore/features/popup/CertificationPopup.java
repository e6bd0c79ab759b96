/*
 * Collects an ID number and two photos, one for the portrait image and one for the emblem image,
 * and submits them for identity certification. Tapping either image records the side in
 * isPortrait, opens a camera-or-gallery chooser, checks permissions with Dexter and starts the
 * matching activity through the host fragment. The fragment must pass its onActivityResult calls
 * here. Each returned photo is shown, kept in photoUriMap and uploaded as Base64, and the URL that
 * comes back is stored in photoUrlMap under the same side key. Commit validates the ID number and
 * sends the nickname, the ID and both URLs; on success it closes the panel and notifies
 * OnAuthSuccessListener.
 */
package com.obvario.ecstore.features.popup;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.features.bean.vo.AuthResultVO;
import com.obvario.ecstore.features.bean.vo.UploadVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.FileUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.listener.OnSimpleTextWatcher;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class CertificationPopup extends BasePopupWindow {
    /**
     * These request codes are shared by the launch calls and onActivityResult; results that carry
     * any other code are ignored.
     */
    private static final int REQUEST_CODE_CHOICE_PHOTO = 2;
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    /**
     * Marks the side of the photo in progress: true for the portrait view, false for the emblem
     * view. It is set before the chooser opens and read when the result returns, so only one pick
     * can be tracked at a time.
     */
    boolean isPortrait;
    StateButton mCommitBtn;
    EditText mIdentityNoET;
    ImageView mEmblemIV;
    TextView mNameTV;
    OnAuthSuccessListener mListener;
    ImageView mPortraitIV;
    String nickname;
    /**
     * Holds the last photo location: a FileProvider URI set before the camera launches, replaced
     * by the picked URI when the result carries data.
     */
    Uri photoUri;
    /**
     * Both maps are keyed by isPortrait, so a new pick for the same side overwrites the earlier
     * entry. photoUrlMap holds a side's server URL only after that side's upload succeeds.
     */
    Map<Boolean, Uri> photoUriMap = new HashMap<>();
    Map<Boolean, String> photoUrlMap = new HashMap<>();
    View.OnClickListener onClickListener = v -> {
        switch (v.getId()) {
            case R.id.btn_commit:
                doCertification();
                return;
            case R.id.iv_close:
                dismiss();
                return;
            case R.id.iv_emblem:
                showChoicePictureSourcePopup(false);
                return;
            case R.id.iv_portrait:
                showChoicePictureSourcePopup(true);
                return;
            default:
                return;
        }
    };
    Fragment mFragment;
    String userId;

    public interface OnAuthSuccessListener {

        void onAuthSuccess();
    }

    public CertificationPopup(Context context, Fragment fragment) {
        super(context);
        // Outside taps do not close this panel; it closes through the close icon or after a
        // successful certification. 80 is Gravity.BOTTOM.
        setOutSideDismiss(false);
        setPopupGravity(80);
        mFragment = fragment;
        initViews();
    }

    /**
     * Must be called before commit: the nickname is shown in the name view and is the name sent
     * with the certification request.
     */
    public void setUserInfo(String userId2, String nickname2) {
        userId = userId2;
        nickname = nickname2;
        mNameTV.setText(nickname2);
    }

    public void setOnAuthSuccessListener(OnAuthSuccessListener listener) {
        mListener = listener;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for one of the two request codes is handled; a cancelled pick leaves
        // the previous photo and URL in place.
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_CODE_TAKE_PHOTO || requestCode == REQUEST_CODE_CHOICE_PHOTO)) {
            // The camera writes to photoUri and may return an intent without data
            if (data != null && data.getData() != null) {
                photoUri = data.getData();
            }
            if (isPortrait) {
                Glide.with(getContext()).load(photoUri).fitCenter().into(mPortraitIV);
            } else {
                Glide.with(getContext()).load(photoUri).fitCenter().into(mEmblemIV);
            }
            // Example: picking the emblem sets isPortrait to false, so the image lands in
            // mEmblemIV, photoUriMap gets the key false, and the upload stores its URL under false
            // as well.
            photoUriMap.put(isPortrait, photoUri);
            verifyCommitEnable();
            doUploadPhoto(isPortrait, photoUri);
        }
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_certification);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1, 400);
    }

    private void initViews() {
        findViewById(R.id.iv_close).setOnClickListener(onClickListener);
        mNameTV = (TextView) findViewById(R.id.tv_name);
        mIdentityNoET = (EditText) findViewById(R.id.tv_identification_no);
        mIdentityNoET.addTextChangedListener(new OnSimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                CertificationPopup.this.verifyCommitEnable();
            }
        });
        mPortraitIV = (ImageView) findViewById(R.id.iv_portrait);
        mPortraitIV.setOnClickListener(onClickListener);
        mEmblemIV = (ImageView) findViewById(R.id.iv_emblem);
        mEmblemIV.setOnClickListener(onClickListener);
        mCommitBtn = (StateButton) findViewById(R.id.btn_commit);
        mCommitBtn.setOnClickListener(onClickListener);
    }

    /**
     * Only the trimmed ID text decides the button state; the photos do not. Whitespace alone
     * counts as empty and disables the button.
     */
    private void verifyCommitEnable() {
        if (TextUtils.isEmpty(mIdentityNoET.getText().toString().trim())) {
            mCommitBtn.setEnabled(false);
        } else {
            mCommitBtn.setEnabled(true);
        }
    }

    private void doCertification() {
        String identityNo = mIdentityNoET.getText().toString().trim();
        // Validation runs on commit, not while typing. An enabled button can still lead to this
        // alert, and then no request is sent.
        if (!StringUtil.isIdCard(identityNo)) {
            Run.alert(getContext(), "请确认身份证号码输入是否正确");
            return;
        }
        // A lookup returns null for a side whose upload has not yet succeeded, and that value is
        // passed to the request as it is.
        String portraitUrl = photoUrlMap.get(true);
        String emblemUrl = photoUrlMap.get(false);
        DialogUtil.showLoadingDialog(getContext());
        RetrofitClient.getInstance().getApiService().authCertification(nickname, identityNo, portraitUrl, emblemUrl)
                .map(new ResultTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AuthResultVO>() {

                    public void accept(AuthResultVO authResultVO) throws Exception {
                        // Both consumers close the loading dialog, so it is closed however the
                        // request ends. The listener runs after the popup is dismissed, and only
                        // if one was set.
                        DialogUtil.dismissLoadingDialog();
                        Run.alert(CertificationPopup.this.getContext(), "认证成功");
                        CertificationPopup.this.dismiss();
                        if (CertificationPopup.this.mListener != null) {
                            CertificationPopup.this.mListener.onAuthSuccess();
                        }
                    }
                }, new Consumer<Throwable>() {

                    public void accept(Throwable throwable) throws Exception {
                        DialogUtil.dismissLoadingDialog();
                        Run.alert(CertificationPopup.this.getContext(), throwable.getMessage());
                        Timber.e(throwable, throwable.getMessage());
                    }
                });
    }

    private void doUploadPhoto(final boolean isPortrait2, final Uri photoUri2) {
        DialogUtil.showLoadingDialog(getContext());
        Observable.just(photoUri2)
                .flatMap(new Function<Uri, ObservableSource<UploadVO>>() {

                    @Override
                    public ObservableSource<UploadVO> apply(Uri uri) throws Exception {
                        // Runs on the io scheduler. It reads the whole content stream into memory
                        // and encodes it with flag 2 (Base64.NO_WRAP, no line breaks). It then
                        // chains the upload call, so read errors and upload errors reach the same
                        // error consumer.
                        String base64 = Base64.encodeToString(FileUtil.toByteArray(CertificationPopup.this.getContext().getContentResolver().openInputStream(uri)), 2);
                        Timber.i("Uri: %s, Base64：%s ", uri.toString(), base64);
                        return RetrofitClient.getInstance().getApiService().uploadCertificationPhoto(base64).map(new ResultTransformFunction<>());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UploadVO>() {

                    public void accept(UploadVO vo) throws Exception {
                        DialogUtil.dismissLoadingDialog();
                        String url = vo.getUrl();
                        // The URL is stored under the side captured when the upload started, not
                        // the current isPortrait, so a later pick of the other side cannot misfile
                        // it.
                        CertificationPopup.this.photoUrlMap.put(isPortrait2, url);
                        Timber.i("Url：%s", vo.getUrl());
                    }
                }, new Consumer<Throwable>() {

                    public void accept(Throwable throwable) throws Exception {
                        DialogUtil.dismissLoadingDialog();
                        Run.alert(CertificationPopup.this.getContext(), throwable.getMessage());
                        Timber.e(throwable, throwable.getMessage());
                    }
                });
    }

    private void showChoicePictureSourcePopup(boolean portrait) {
        // Set before the chooser shows, so onActivityResult knows which view and map key the
        // returned photo belongs to.
        isPortrait = portrait;
        // Each chooser option dismisses the chooser when clicked, because the third withClick
        // argument is true; cancel has no action of its own.
        QuickPopupBuilder.with(getContext()).contentView(R.layout.popup_choice_picture_source).config(new QuickPopupConfig().gravity(80).withShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(1, 0, 400)).withDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1, 400)).withClick(R.id.btn_cancel, null, true).withClick(R.id.tv_take_photo, new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                CertificationPopup.this.onTakePhotoClick(view);
            }
        }, true).withClick(R.id.tv_choice_photo, new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                CertificationPopup.this.onChoicePhotoClick(view);
            }
        }, true)).show();
    }

    private void onTakePhotoClick(View v) {
        doTakePhotoWithVerifyPermissions();
    }

    private void onChoicePhotoClick(View v) {
        doChoicePhotoWithVerifyPermissions();
    }

    private void doChoicePhotoWithVerifyPermissions() {
        // The cast requires the popup's context to be an Activity. The action runs only when all
        // three permissions are granted; any denial leaves the panel unchanged and launches
        // nothing.
        Dexter.withActivity((Activity) getContext()).withPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").withListener(new BaseMultiplePermissionsListener() {

            public void onPermissionsChecked(MultiplePermissionsReport report) {
                super.onPermissionsChecked(report);
                if (report.areAllPermissionsGranted()) {
                    CertificationPopup.this.doChoicePhoto();
                }
            }
        }).check();
    }

    private void doChoicePhoto() {
        Intent photoIntent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        // The request code must match the choose-photo case in onActivityResult.
        mFragment.startActivityForResult(photoIntent, REQUEST_CODE_CHOICE_PHOTO);
    }

    private void doTakePhotoWithVerifyPermissions() {
        Dexter.withActivity((Activity) getContext()).withPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE").withListener(new BaseMultiplePermissionsListener() {

            public void onPermissionsChecked(MultiplePermissionsReport report) {
                super.onPermissionsChecked(report);
                if (report.areAllPermissionsGranted()) {
                    CertificationPopup.this.doTakePhoto();
                }
            }
        }).check();
    }

    private void doTakePhoto() {
        Intent takePictureIntent = new Intent("android.media.action.IMAGE_CAPTURE");
        // Nothing happens when no app can handle the capture intent. Nothing happens either when
        // creating the target file fails, since file then stays null.
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            File file = null;
            try {
                file = createImageFile();
            } catch (IOException e) {
            }
            if (file != null) {
                // The authority is the package name plus .fileprovider, and it must match a
                // FileProvider declared with that authority, or getUriForFile throws. "output" is
                // the MediaStore.EXTRA_OUTPUT key that tells the camera where to write the image.
                photoUri = FileProvider.getUriForFile(getContext(), getContext().getPackageName() + ".fileprovider", file);
                takePictureIntent.putExtra("output", photoUri);
                mFragment.startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Creates a uniquely named empty file in the app's external Pictures directory. The name
        // is JPEG_ followed by a yyyyMMdd_HHmmss timestamp, an underscore, a random part added by
        // createTempFile and .jpg.
        File file = File.createTempFile("JPEG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + "_", ".jpg", getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES));
        Timber.e("File: %s", file.getAbsolutePath());
        return file;
    }
}
