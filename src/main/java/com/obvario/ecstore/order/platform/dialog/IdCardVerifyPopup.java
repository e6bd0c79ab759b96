/*
 * Full-screen popup that collects a real name, an ID number and two ID card photos, uploads each
 * photo as soon as it is picked, and then submits everything for real-name verification. Tapping
 * either image records which side is being filled and opens a bottom sheet. After permissions are
 * granted, the popup asks the host through OnSelectCallBack to launch the camera or the picker,
 * and the host must pass its activity result back to onActivityResult. That method shows the image
 * and uploads it, keeping the returned URL per side. Submitting first checks the ID format and
 * that the name matches the one from setUserName.
 */
package com.obvario.ecstore.order.platform.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.HttpObserver;
import com.obvario.ecstore.base.network.HttpSchedulers;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.bean.Result2;
import com.obvario.ecstore.platform.usercenter.bean.GetUrlPicBean;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.FileUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.SeaEditText;
import com.obvario.ecstore.widget.StateButton;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class IdCardVerifyPopup extends PopupWindow {

    /**
     * The host must start the camera or picker with one of these codes, because onActivityResult
     * ignores every other request code.
     */
    public static final int REQUEST_CODE_TAKE_PHOTO = 1;
    public static final int REQUEST_CODE_CHOICE_PHOTO = 2;

    private Activity mActivity;
    private SeaEditText tvName;
    private SeaEditText tvIdentificationNo;
    private ImageView ivPortrait;
    private ImageView ivEmblem;
    private StateButton btnSubmit;
    /**
     * Holds the most recent photo; it is set to the FileProvider Uri before the camera starts and
     * replaced by the result Intent's data Uri when the result carries one.
     */
    private Uri photoUri;
    /**
     * Both maps are keyed by side, true for the portrait image and false for the emblem image, so
     * they hold at most two entries and a new pick overwrites the old one.
     */
    private Map<Boolean, Uri> photoUriMap = new HashMap<>();
    private Map<Boolean, String> photoUrlMap = new HashMap<>();
    /**
     * This field is set when the source sheet opens and read in onActivityResult, so only one pick
     * can be pending at a time.
     */
    private boolean isPortrait;

    public OnSelectCallBack callBack;

    /**
     * Holds the name given to setUserName; doCertification requires the typed name to equal it
     * exactly.
     */
    String addressName;

    /**
     * The popup is focusable so its edit fields can take input, and the 0xb0000000 background dims
     * the screen behind the full-size content.
     */
    public IdCardVerifyPopup(Activity activity) {
        super(activity);
        mActivity = activity;

        View contentView = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_id_card_verify, null);
        initViews(contentView);
        setContentView(contentView);

        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);

        setFocusable(true);
        setAnimationStyle(R.style.take_photo_anim);
        setBackgroundDrawable(new ColorDrawable(0xb0000000));

    }

    /**
     * Each view's click handling is wired here; the two text fields get separate TextWatcher
     * instances that run the same enable check.
     */
    private void initViews(View contentView) {
        tvName = contentView.findViewById(R.id.tv_name);
        tvIdentificationNo = contentView.findViewById(R.id.tv_identification_no);
        ivPortrait = contentView.findViewById(R.id.iv_portrait);
        ivEmblem = contentView.findViewById(R.id.iv_emblem);
        btnSubmit = contentView.findViewById(R.id.btn_commit);

        contentView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        ivPortrait.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.hideSoftInputMethod(mActivity, v);
                showChoicePictureSourcePopup(true);
            }
        });

        ivEmblem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppUtil.hideSoftInputMethod(mActivity, v);
                showChoicePictureSourcePopup(false);
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doCertification();
            }
        });

        // Any edit in either field re-evaluates whether submit is enabled.
        tvName.addTextChangedListener(getTextWatcher());
        tvIdentificationNo.addTextChangedListener(getTextWatcher());
    }


    /**
     * An empty or null name is ignored, so an earlier name stays in place; setting the text also
     * fires the watcher and updates the submit button.
     */
    public void setUserName(String name) {
        if(tvName!=null) {
            if (!TextUtils.isEmpty(name)) {
                addressName = name;
                tvName.setText(name);
            }
        }
    }

    private TextWatcher getTextWatcher() {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                verifyCommitEnable();
            }
        };
    }

    /**
     * The side is stored before the sheet is shown, because the later activity result no longer
     * says which image was tapped.
     */
    private void showChoicePictureSourcePopup(boolean isPortrait) {
        this.isPortrait = isPortrait;

        QuickPopupBuilder.with(mActivity)
                .contentView(R.layout.popup_choice_picture_source)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .withShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(1, 0, 400))
                        .withDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1, 400))
                        .withClick(R.id.btn_cancel, null, true)
                        .withClick(R.id.tv_take_photo, view -> {
                            doTakePhotoWithVerifyPermissions();
                        }, true)
                        .withClick(R.id.tv_choice_photo, view -> {
                            doChoicePhotoWithVerifyPermissions();
                        }, true)
                ).show();
    }

    /**
     * The callback is reached only when camera, write-storage and read-storage permissions are all
     * granted; if any is denied, nothing happens.
     */
    private void doTakePhotoWithVerifyPermissions() {
        Dexter.withActivity(mActivity)
                .withPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BaseMultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        super.onPermissionsChecked(report);
                        if (report.areAllPermissionsGranted()) {
                            // The photo file is created before the camera starts so the camera has
                            // somewhere to write; if creation fails, the flow stops silently.
                            File photoFile = createImageFile();
                            if (photoFile == null) return;
                            // FileProvider.getUriForFile throws unless a provider with this
                            // authority, covering the pictures directory, is declared for the app.
                            String authority = mActivity.getPackageName() + ".fileprovider";
                            photoUri = FileProvider.getUriForFile(mActivity, authority, photoFile);

                            // the host launches the camera with this Uri
                            if (callBack != null) {
                                callBack.onTakePhoto(photoUri);
                            }
                        }
                    }
                }).check();
    }

    /**
     * No Uri is prepared here, so the picker's result Intent must carry the chosen image's Uri for
     * onActivityResult to use.
     */
    private void doChoicePhotoWithVerifyPermissions() {
        Dexter.withActivity(mActivity)
                .withPermissions(Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BaseMultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        super.onPermissionsChecked(report);
                        if (report.areAllPermissionsGranted()) {
                            if (callBack != null) {
                                callBack.onChoicePhoto();
                            }
                        }
                    }
                }).check();
    }

    /**
     * createTempFile adds generated characters between the prefix and ".jpg", so two calls in the
     * same second still get distinct files. The method returns null on any failure.
     */
    private File createImageFile() {
        try {
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
            String imageFileName = "JPEG_" + timeStamp + "_";
            File storageDir = mActivity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            File image = File.createTempFile(imageFileName, ".jpg", storageDir);
            Timber.e("File: %s", image.getAbsolutePath());
            return image;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Both values are trimmed, so a field holding only spaces counts as empty and keeps submit
     * disabled.
     */
    private void verifyCommitEnable() {
        String name = tvName.getText().toString().trim();
        String identificationNo = tvIdentificationNo.getText().toString().trim();
        if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(identificationNo)) {
            btnSubmit.setEnabled(true);
        } else {
            btnSubmit.setEnabled(false);
        }
    }

    /**
     * When a successful camera result has no data Uri, the Uri prepared before the camera launch
     * is used instead; a picker result replaces it with the chosen image.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && (requestCode == REQUEST_CODE_TAKE_PHOTO || requestCode == REQUEST_CODE_CHOICE_PHOTO)) {
            if (data != null && data.getData() != null) {
                photoUri = data.getData();
            }

            if (isPortrait) {
                Glide.with(mActivity).load(photoUri).fitCenter().into(ivPortrait);
            } else {
                Glide.with(mActivity).load(photoUri).fitCenter().into(ivEmblem);
            }
            // The upload starts at once for each accepted pick, so a second pick for the same side
            // sends a new upload and later replaces that side's URL.
            photoUriMap.put(isPortrait, photoUri);
            doUploadPhoto(isPortrait, photoUri);
        }
    }

    /**
     * The side arrives as a parameter rather than being read from the field, so the URL goes under
     * the side that was picked even if the user opens the sheet for the other side before the
     * upload finishes.
     */
    private void doUploadPhoto(boolean isPortrait, Uri photoUri) {
        DialogUtil.showLoadingDialog(mActivity);
        Observable.just(photoUri)
                .flatMap(new Function<Uri, Observable<GetUrlPicBean>>() {
                    @Override
                    public Observable<GetUrlPicBean> apply(Uri uri) throws Exception {
                        // The whole image is read into memory on the io thread and Base64-encoded
                        // with NO_WRAP, so the form value has no line breaks, then prefixed as a
                        // data URL under the "file" field.
                        ContentResolver resolver = mActivity.getContentResolver();
                        InputStream inputStream = resolver.openInputStream(uri);
                        byte[] bytes = FileUtil.toByteArray(inputStream);
                        String encodeImage = Base64.encodeToString(bytes, Base64.NO_WRAP);
                        String base64 = "data:image/png;base64," + encodeImage;
                        Timber.i("Uri: %s", uri.toString());

                        HashMap<String, String> map = new HashMap<>();
                        map.put("file", base64);
                        return RetrofitClient.getInstance().getNewApiService()
                                .putStringWithForm(map)
                                .map(new ResultCodeTransformFunction<>());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getUrl -> {
                    DialogUtil.dismissLoadingDialog();
                    String url = getUrl.getUrl();
                    photoUrlMap.put(isPortrait, url);
                }, throwable -> {
                    DialogUtil.dismissLoadingDialog();
                    ToastUtil.alert(mActivity, throwable.getMessage());
                    Timber.e(throwable, throwable.getMessage());
                });
    }

    /**
     * The checks run in order: ID format first, then the name match. Each failure shows a centered
     * message and returns before any request is sent.
     */
    private void doCertification() {
        String identificationNo = tvIdentificationNo.getText().toString().trim();
        if (!StringUtil.isIdCard(identificationNo)) {
            ToastUtil.alertCenter(mActivity, "请确认身份证号码输入是否正确");
            return;
        }

        // If setUserName never received a non-empty name, addressName is null, equals returns
        // false, and submission always stops here.
        if(tvName.getText().toString()!= null && !tvName.getText().toString().equals(addressName)){
            ToastUtil.alertCenterLong(mActivity,"实名认证信息与收件人姓名不符，请修改实名认证信息或收件人信息");
            return;
        }

        // Either value is null when that side was never uploaded or its upload failed, and it is
        // then sent as null.
        String identityCardImg1 = photoUrlMap.get(true);
        String identityCardImg2 = photoUrlMap.get(false);

        Map<String, Object> params = new HashMap<>();
        params.put("realName", tvName.getText().toString());
        params.put("identityCardNumber", identificationNo);
        params.put("identityCardImg1", identityCardImg1);
        params.put("identityCardImg2", identityCardImg2);

        // On success the host is told before the popup closes. On failure only the loading dialog
        // is dismissed, so the popup stays open for another try.
        DialogUtil.showLoadingDialog(mActivity);
        RetrofitClient.getInstance().getNewApiService()
                .realNameAuth2(params)
                .compose(HttpSchedulers.applySchedulers())
                .subscribe(new HttpObserver<Result2>(mActivity) {
                    @Override
                    public void onSuccess(Result2 result) {
                        DialogUtil.dismissLoadingDialog();
                        if (callBack != null) {
                            callBack.onVerifySuccess();
                        }
                        dismiss();
                    }

                    @Override
                    public void onFailure(String code, String message) {
                        super.onFailure(code, message);
                        DialogUtil.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Without a callback, photo capture and picking never start, because both flows only act
     * through it.
     */
    public void setOnSelectCallBack(OnSelectCallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The host implements this interface. onTakePhoto gets the Uri the camera should write to,
     * onChoicePhoto must open an image picker, and either result must be passed to
     * onActivityResult with the matching request code.
     */
    public interface OnSelectCallBack {
        void onTakePhoto(Uri photoUri);

        void onChoicePhoto();

        void onVerifySuccess();
    }
}
