/*
 * Binds one ordered goods item's comment form to a GoodsCommentInputInfo and writes edits straight
 * back into it: typed text goes into content, stars into score, and picked pictures into
 * uploadInfos. Picking a picture goes through the host fragment, first for the storage permission
 * and then for the gallery. The host must therefore forward its permission result to
 * onRequestPermissionsResult and its activity result to onActivityResult_2. Each redraw of the
 * picture strip builds a new ImageAdapter over the info's picture list, and its delete icons
 * remove entries from that list.
 */
package com.obvario.ecstore.comment.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.comment.model.GoodsCommentInputInfo;
import com.obvario.ecstore.comment.model.ImageUploadInfo;
import com.obvario.ecstore.order.comment.widget.GoodsCommentAddScoreView;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * The comment form of one ordered item: its picture and name, the stars, the text and the pictures
 * picked for it. A picked picture is uploaded at once (GoodsCommentInputInfo.uploadImage); the
 * screen hands the gallery's result and the permission result back to the item that asked.
 */
public class GoodsCommentAddListItem extends LinearLayout implements EasyPermissions.PermissionCallbacks {

    /**
     * Called before each pick starts, so the host can note which item the later results must be
     * forwarded to.
     */
    public interface GoodsCommentAddListItemHandler {
        void willPickImage(GoodsCommentAddListItem item);
    }

    /**
     * These codes keep this item's gallery and permission results apart from other results the
     * host passes on; onActivityResult_2 and onPermissionsGranted ignore every other code.
     */
    private static final int REQUEST_CODE_PICK_IMAGE = 101;
    private static final int REQUEST_CODE_PERMISSION = 102;

    private ImageView mImageView;
    private TextView mNameTextView;
    private EditText mContentEditText;
    private GoodsCommentAddScoreView mScoreView;
    private RecyclerView mImageRecyclerView;

    /**
     * The model being edited. It stays null until setInputInfo, and the text and score listeners
     * do nothing while it is null.
     */
    private GoodsCommentInputInfo mInputInfo;
    private SupportFragment mFragment;
    private GoodsCommentAddListItemHandler mHandler;

    public GoodsCommentAddListItem(Context context) {
        super(context);
    }

    public GoodsCommentAddListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsCommentAddListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mImageView = findViewById(R.id.image_iv);
        mNameTextView = findViewById(R.id.good_name);
        mContentEditText = findViewById(R.id.content);
        mScoreView = findViewById(R.id.score);
        mImageRecyclerView = findViewById(R.id.recycler_add_img);
        // The listeners are wired once, after inflation, so the view lookups above must have run
        // before setInputInfo is called.
        findViewById(R.id.add_img).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                pickImage();
            }
        });
        mContentEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Copies every edit into the model, so the model holds the current text without
                // anyone reading the EditText.
                if (mInputInfo != null) {
                    mInputInfo.content = s.toString();
                }
            }
        });
        mScoreView.setScoreHandler(new GoodsCommentAddScoreView.GoodsCommentAddScoreHandler() {
            @Override
            public void onScoreChange(int score) {
                if (mInputInfo != null) {
                    mInputInfo.score = score;
                }
            }
        });
    }

    public void setFragment(SupportFragment fragment) {
        mFragment = fragment;
    }

    public void setGoodsCommentAddListItemHandler(GoodsCommentAddListItemHandler handler) {
        mHandler = handler;
    }

    public void setInputInfo(GoodsCommentInputInfo inputInfo) {
        // Cleared before the fields are filled because setText fires afterTextChanged; if the
        // previous info were still set, the new item's content would be written into the
        // previously shown model.
        mInputInfo = null;
        ImageLoaderUtil.displayImage(mImageView, inputInfo.goodsInfo.imageURL);
        mNameTextView.setText(inputInfo.goodsInfo.goodsName);
        mContentEditText.setText(inputInfo.content);
        mScoreView.setScore(inputInfo.score);
        if (inputInfo.expand) {
            mContentEditText.requestFocus();
        }
        // Set only after the views show the new values, so that only later user edits reach this
        // info.
        mInputInfo = inputInfo;
        showImages();
    }

    private void showImages() {
        // A fresh adapter is built on each call, which is why showImages runs again after every
        // added picture.
        ImageAdapter adapter = new ImageAdapter(mInputInfo.uploadInfos);
        adapter.setOnItemChildClickListener((a, view, position) -> {
            // Only the delete icon, registered in ImageAdapter.convert, removes a picture; the
            // clicked position is passed to removeImage as the index.
            if (view.getId() == R.id.delete) {
                mInputInfo.removeImage(position);
                a.notifyDataSetChanged();
            }
        });
        mImageRecyclerView.setAdapter(adapter);
    }

    private void pickImage() {
        if (mHandler != null) {
            // Called before the permission check, so the host is told even when the pick then
            // waits for permission or is refused.
            mHandler.willPickImage(this);
        }
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE};
        if (EasyPermissions.hasPermissions(getContext(), perms)) {
            startPicker();
        } else {
            // The request goes through mFragment, so the answer reaches that fragment, which must
            // pass it to onRequestPermissionsResult below for onPermissionsGranted to run.
            EasyPermissions.requestPermissions(mFragment, "评论需要读取相册里的图片", REQUEST_CODE_PERMISSION, perms);
        }
    }

    private void startPicker() {
        // Started from the fragment, so the result arrives in the fragment's onActivityResult
        // under code 101.
        mFragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
                REQUEST_CODE_PICK_IMAGE);
    }

    /**
     * The screen's onActivityResult, passed on: a picked picture is added to this item and
     * uploaded.
     */
    public void onActivityResult_2(int requestCode, int resultCode, Intent data) {
        // Returns early for another request, a cancelled pick, an empty result or an item that has
        // no info bound.
        if (requestCode != REQUEST_CODE_PICK_IMAGE || resultCode != Activity.RESULT_OK
                || data == null || data.getData() == null || mInputInfo == null) {
            return;
        }
        Uri uri = data.getData();
        // The upload info gets the file path found by pathOf and also keeps the content Uri.
        ImageUploadInfo uploadInfo = new ImageUploadInfo(pathOf(uri));
        uploadInfo.mPhotoUri = uri;
        mInputInfo.uploadInfos.add(uploadInfo);
        // The picture is added to the list before uploadImage, so the upload includes it; the
        // strip is then rebuilt to show it.
        mInputInfo.uploadImage(getContext());
        showImages();
    }

    /**
     * The file behind a gallery picture (the upload reads the file).
     */
    private String pathOf(Uri uri) {
        // Fallback used when the resolver returns no cursor or no row: the Uri's own path.
        String path = uri.getPath();
        // The projection holds the single DATA column, hence index 0 below.
        Cursor cursor = getContext().getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                path = cursor.getString(0);
            }
            cursor.close();
        }
        return path;
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        if (requestCode == REQUEST_CODE_PERMISSION) {
            startPicker();
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the raw result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this item; a denial does nothing.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    private class ImageAdapter extends BaseQuickAdapter<ImageUploadInfo, BaseViewHolderExt> {

        ImageAdapter(List<ImageUploadInfo> data) {
            super(R.layout.image_upload_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt holder, ImageUploadInfo info) {
            // Shows the picture from its local address and registers the delete icon as a child
            // click, which the listener set in showImages handles.
            holder.loadImage(R.id.img, getContext(), info.locationImageURL)
                    .addOnClickListener(R.id.delete);
        }
    }
}
