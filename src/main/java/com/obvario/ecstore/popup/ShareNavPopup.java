/*
 * Bottom-anchored share sheet that gathers share data through setters and hands it to a WeChat
 * helper when one of its options is tapped. Callers set the type, ids, title, content, URL and
 * poster bitmap before the user taps. The thumbnail arrives later from Glide into mSharedBitmap,
 * so a tap before the load finishes sends a null thumbnail. The friend option picks a helper
 * method by share type, and the moments option shares only the poster bitmap. The poster option
 * opens a second popup built with QuickPopupBuilder, which can share or save the poster.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obvario.ecstore.R;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.login.bean.UserInfoBean;
import com.obvario.ecstore.utils.GetBitmapUtil;
import com.obvario.ecstore.utils.ShareWXHelper;
import com.obvario.ecstore.utils.ToastUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;
import razerdp.widget.QuickPopup;

public class ShareNavPopup extends BasePopupWindow {
    /**
     * Lint checks setShareType arguments against the six constants below; SOURCE retention means
     * there is no runtime check.
     */
    @IntDef({TYPE_ACTIVE, TYPE_GOODS, TYPE_SHOP, TYPE_TUAN, TYPE_TUAN_ACTIVE, TYPE_SECOND_KILL})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
    }

    public static final int TYPE_ACTIVE = 0;//活动分享
    public static final int TYPE_GOODS = 1;//商品分享
    public static final int TYPE_SHOP = 2;//店铺分享
    public static final int TYPE_TUAN=3;//拼团商品分享
    public static final int TYPE_TUAN_ACTIVE=4;//拼团活动分享
    public static final int TYPE_SECOND_KILL =5;//秒杀分享

    /**
     * Stays 0 (TYPE_ACTIVE) if setShareType is never called, which sends friend shares through the
     * default branch of the click switch.
     */
    @ShareType
    int mShareType;

    String mGoodsId;

    String mSharedTitle;
    String mSharedContent;
    String mSharedURL;
    /**
     * Written asynchronously by setSharedImageURL and null until Glide delivers a bitmap.
     */
    Bitmap mSharedBitmap;
    String mShareCode;
    String mShareId;
    /**
     * Poster image supplied by the caller; the moments option and the poster popup's share buttons
     * do nothing while it is null.
     */
    Bitmap playbillBitmap;

    /**
     * 缩略图宽高
     */
    private static final int THUMB_SIZE = 300;

    /**
     * initViews runs after super, so the four option views it looks up come from the layout
     * returned by onCreateContentView.
     */
    public ShareNavPopup(Context context) {
        super(context);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        initViews();
    }

    public void setShareType(@ShareType int shareType) {
        mShareType = shareType;
    }

    public void setGoodId(String goodId) {
        mGoodsId = goodId;
    }

    /**
     * Prefixes the title with the logged-in user's nickname or masked mobile number. Any exception
     * while reading account info, such as a null in the getter chain, is caught and treated as no
     * user, leaving the title unprefixed. The prefix is fixed at call time, so a later login does
     * not change it.
     */
    public void setSharedTitle(String sharedTitle) {
        UserInfoBean.UserInfo userInfo = null;
        try {
            userInfo = AccountHelper.getInstance().getUserInfo().getData().getUserInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The nickname wins whenever it is non-null, so an empty nickname gives a title that
        // starts directly with "向您推荐".
        if(userInfo != null && userInfo.getNickname() != null) {
            mSharedTitle = userInfo.getNickname() + "向您推荐" + sharedTitle;
        }else if(userInfo != null && userInfo.getMobile() != null && userInfo.getMobile().length() == 11){
            String mobile = userInfo.getMobile();
            // Keeps the first three and last four digits and masks the middle four, e.g.
            // "12345678901" becomes "123****8901"; a value that is not all digits does not match
            // and stays unmasked.
            mobile = mobile.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
            mSharedTitle = mobile + "向您推荐" + sharedTitle;
        }else{
            this.mSharedTitle = sharedTitle;
        }

    }

    public void setSharedContent(String sharedContent) {
        this.mSharedContent = sharedContent;
    }

    public void setSharedURL(String sharedURL) {
        this.mSharedURL = sharedURL;
    }

    public void setShareCode(String shareCode) {
        mShareCode = shareCode;
    }

    public void setShareId(String shareId) {
        mShareId = shareId;
    }

    /**
     * The load is asynchronous and requested at 300x300 pixels; there is no failure callback, so a
     * failed load leaves mSharedBitmap as it was.
     */
    public void setSharedImageURL(String sharedImageURL) {
        Glide.with(getContext())
                .asBitmap()
                .load(sharedImageURL)
                .override(THUMB_SIZE, THUMB_SIZE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        mSharedBitmap = resource;
                    }
                });
    }


    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.popup_share_nav);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // Slides in from below, translating from 1 to 0 over 400 ms; the dismiss animation runs
        // the same path in reverse.
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1, 400);
    }


    /**
     * All four option views share clickListener, which dispatches on the view id.
     */
    private void initViews() {
        findViewById(R.id.ly_wechat_friend).setOnClickListener(clickListener);
        findViewById(R.id.ly_wechat_moments).setOnClickListener(clickListener);
        findViewById(R.id.ly_generator_playbill).setOnClickListener(clickListener);
        findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
    }

    public void setPlaybillBitmap(Bitmap bitmap) {
        this.playbillBitmap = bitmap;
    }

    /**
     * The friend and moments buttons pass 0 and 1 to shareImage, the same values the main sheet
     * uses; the true flag on each withClick also dismisses the poster popup on click.
     */
    private void showPlaybillPopup() {
        QuickPopupBuilder popupBuilder = QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_share_playbill)
                .config(new QuickPopupConfig()
                        .withClick(R.id.ly_wechat_friend, v -> {
                            if (playbillBitmap != null) {
                                ShareWXHelper.getInstance().shareImage(getContext(), 0, playbillBitmap);
                            }
                        }, true)
                        .withClick(R.id.ly_wechat_moments, v -> {
                            if (playbillBitmap != null) {
                                ShareWXHelper.getInstance().shareImage(getContext(), 1, playbillBitmap);
                            }
                        }, true)
                        .withClick(R.id.iv_close, null, true)
                        .withDismissAnimation(SimpleAnimationUtils.getDefaultScaleAnimation(false))
                        .withShowAnimation(SimpleAnimationUtils.getDefaultScaleAnimation(true))
                        .dismissOnOutSideTouch(true));

        // Views are looked up on the instance returned by show, so show must come first.
        QuickPopup popup = popupBuilder.show();
        ImageView imageView = popup.findViewById(R.id.iv_playbill_image);
        if (playbillBitmap != null) {
            imageView.setImageBitmap(playbillBitmap);
        }
        // Saves the image view as rendered through its drawing cache, not playbillBitmap itself.
        // createBitmap copies the cache before the cache is disabled. The success toast follows
        // the save call without checking its outcome.
        popup.findViewById(R.id.ly_save_playbill).setOnClickListener(v -> {
            View view = popup.findViewById(R.id.iv_playbill_image);
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);

            GetBitmapUtil.saveImageToGallery(bitmap);
            ToastUtil.alert(getContext(), "保存到相册成功");
            popup.dismiss();
        });

    }

    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ly_wechat_friend://分享到微信好友
                    // TYPE_GOODS needs a goods id. The tuan, tuan-active and second-kill types
                    // need a URL and also pass the type and share id. Active and shop shares fall
                    // to default and need only the URL. If a required field is empty the tap does
                    // nothing and the sheet stays open.
                    switch(mShareType){
                        case TYPE_GOODS:
                        if(!TextUtils.isEmpty(mGoodsId))
                        ShareWXHelper.getInstance().shareMimiProgramGood(
                                getContext(), mGoodsId, mSharedBitmap, mSharedTitle, mSharedContent, mSharedURL, mShareCode);
                        break;
                        case TYPE_TUAN:
                        case TYPE_TUAN_ACTIVE:
                        case TYPE_SECOND_KILL:
                        if (!TextUtils.isEmpty(mSharedURL))
                            ShareWXHelper.getInstance().shareMimiProgram(
                                    getContext(), mShareType, mShareId, mShareCode, mSharedBitmap, mSharedTitle, mSharedContent, mSharedURL);
                        break;
                        default:
                            if(!TextUtils.isEmpty(mSharedURL))
                                ShareWXHelper.getInstance().shareMimiProgramShopAndActive(
                                        getContext(),  mSharedBitmap, mSharedTitle, mSharedContent, mSharedURL);
                            break;
                    }
                    break;
                case R.id.ly_wechat_moments:// 分享到微信朋友圈
                    if (playbillBitmap != null) {
                        ShareWXHelper.getInstance().shareImage(getContext(), 1, playbillBitmap);
                    }
                    break;
                case R.id.ly_generator_playbill:// 生成海报
                    // The poster popup is a separate window, so it stays up after this sheet
                    // dismisses.
                    showPlaybillPopup();
                    dismiss();
                    break;
                case R.id.tv_cancel:// 取消分享
                    dismiss();
                    break;
            }
        }

    };
}
