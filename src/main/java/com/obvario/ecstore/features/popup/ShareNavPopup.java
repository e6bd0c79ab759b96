/*
 * A bottom-sheet popup that shares a goods item, an activity or a shop through the WeChat SDK,
 * copies the share link, or opens a poster popup. Callers set the type, title, content, image URL
 * and link through setters, and setShareType hides rows to match. setGoodsInfo stores the goods
 * and asks the server for a poster URL in the background. The click listener picks a share route.
 * Each WeChat share first loads an image with Glide, then scales and JPEG-compresses it into
 * thumbnail bytes and sends a SendMessageToWX request from inside the load callback. The poster
 * popup reads playbillImageUrl and builds a fallback URL when the server has not answered.
 */
package com.obvario.ecstore.features.popup;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.platform.goods.bean.GoodsDetail;
import com.obvario.ecstore.features.bean.vo.PlaybillVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.utils.GetBitmapUtil;
import com.obvario.ecstore.utils.PriceUtils;
import com.obvario.ecstore.utils.StringUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;
import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;
import razerdp.widget.QuickPopup;

/**
 * The click handler reads the fields below only when a row is tapped, so setter calls made after
 * the popup is shown still take effect.
 */
public class ShareNavPopup extends BasePopupWindow {

    /**
     * Share-type codes kept in mShareType. Only TYPE_ACTIVE, TYPE_MARKETS_GOODS and TYPE_SHOP
     * change row visibility, and only TYPE_MARKETS_GOODS changes routing in the click handler.
     * TYPE_GOODS and TYPE_SERVICE_GOODS keep the layout's default rows.
     */
    public static final int TYPE_ACTIVE = 0; //活动
    public static final int TYPE_GOODS = 1;
    public static final int TYPE_MARKETS_GOODS = 2;
    public static final int TYPE_SERVICE_GOODS = 3;
    public static final int TYPE_SHOP = 8;

    /**
     * The annotation lists no allowed values, so it marks intent but does not limit which ints are
     * passed. With SOURCE retention it exists only in the source.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ShareType {
    }

    /**
     * Edge length in pixels for poster and web-page thumbnails. The two mini-program shares use
     * 300 instead.
     */
    private static final int THUMB_SIZE = 150;

    View mWechatFriendLy; //朋友
    View mWechatCommentsLy; //朋友圈
    View mPlaybillLy; //生成海报
    View mCopyLinkedLy; //复制链接

    GoodsDetail mGoodsDetail;

    @ShareType
    int mShareType;

    /**
     * Filled asynchronously by getPlaybillImage or by the fallback builder in showPlaybillPopup.
     * shareImage reads it when a poster share is tapped.
     */
    String playbillImageUrl;

    String mSharedTitle;//分享标题
    String mSharedContent;//分享内容
    String mSharedImageURL;//分享的图片地址
    String mSharedURL;//分享的链接地址

    /**
     * Dispatches on view id. All five clickable views in the sheet share this one listener.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_cancel:
                    dismiss();
                    break;
                case R.id.ly_generator_playbill:
                    // The poster popup reads mGoodsDetail.getItem() at once, so goods data must be
                    // present. The sheet is dismissed after the poster opens so that only the
                    // poster remains.
                    if (mGoodsDetail != null) {
                        showPlaybillPopup();
                        dismiss();
                    } else {
                        Run.alert(getContext(), "商品信息不能为空");
                    }
                    break;
                case R.id.ly_wechat_friend:
                    // Market goods open the goods-detail mini program keyed by item ID. Every
                    // other type is routed by the content of the link.
                    if (mShareType == TYPE_MARKETS_GOODS) {
                        String itemId = mGoodsDetail.getItem().getItem_id();
                        if (TextUtils.isEmpty(itemId)) {
                            Run.alert(getContext(), "商品ID不能为空");
                            return;
                        }
                        shareMimiProgram(itemId, mSharedImageURL, mSharedTitle, mSharedContent, mSharedURL);
                    } else {
                        if (!TextUtils.isEmpty(mSharedURL)) {
                            if (mSharedURL.contains("type=market")) {
                                shareMarketsMimiProgramActive(mSharedImageURL, mSharedTitle, mSharedContent, mSharedURL);
                            } else {
                                shareWebpage(0, mSharedURL, mSharedTitle, mSharedContent, mSharedImageURL);
                            }
                        }
                    }
                    break;
                // Moments (scene 1) is always shared as a web page, whatever the share type.
                case R.id.ly_wechat_moments:
                    shareWebpage(1, mSharedURL, mSharedTitle, mSharedContent, mSharedImageURL);
                    break;
                case R.id.ly_copy_link:
                    copyLink();
                    break;
            }
        }
    };

    /**
     * The sheet sits at the bottom and closes on an outside touch. The rows are wired during
     * construction so the setters can be called right after.
     */
    public ShareNavPopup(Context context) {
        super(context);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        initViews();
    }

    /**
     * Apart from TYPE_ACTIVE making copy-link visible, this method only hides rows. A second call
     * with another type therefore never restores a row hidden earlier. For example, TYPE_SHOP
     * followed by TYPE_GOODS leaves the poster row hidden.
     */
    public void setShareType(@ShareType int shareType) {
        mShareType = shareType;
        if (mShareType == TYPE_ACTIVE) {
            mPlaybillLy.setVisibility(View.GONE);
            mCopyLinkedLy.setVisibility(View.VISIBLE);
        }
        if (shareType == TYPE_MARKETS_GOODS) {
            mWechatCommentsLy.setVisibility(View.GONE);
        }
        if (shareType == TYPE_SHOP) {
            mPlaybillLy.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the poster request right away so the URL may be ready before the poster popup opens.
     * A null argument skips the request.
     */
    public void setGoodsInfo(GoodsDetail goodsDetail) {
        mGoodsDetail = goodsDetail;
        getPlaybillImage();
    }

    public void setSharedTitle(String sharedTitle) {
        mSharedTitle = sharedTitle;
    }

    public void setSharedContent(String sharedContent) {
        mSharedContent = sharedContent;
    }

    public void setSharedURL(String sharedURL) {
        mSharedURL = sharedURL;
    }

    public void setSharedImageURL(String sharedImageURL) {
        mSharedImageURL = sharedImageURL;
    }


    @Override
    public View onCreateContentView() {
        // The layout must contain every id that initViews and the click handler look up.
        return createPopupById(R.layout.popup_share_nav);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        // The show animation slides up and the dismiss animation slides down. Both last 400 ms and
        // use mirrored start and end arguments.
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1, 0, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1, 400);
    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // findViewById searches the popup's content view, which onCreateContentView inflated.
        mWechatFriendLy = findViewById(R.id.ly_wechat_friend);//朋友
        mWechatFriendLy.setOnClickListener(clickListener);

        mWechatCommentsLy = findViewById(R.id.ly_wechat_moments);//朋友圈
        mWechatCommentsLy.setOnClickListener(clickListener);

        mPlaybillLy = findViewById(R.id.ly_generator_playbill);
        mPlaybillLy.setOnClickListener(clickListener);

        mCopyLinkedLy = findViewById(R.id.ly_copy_link);
        mCopyLinkedLy.setOnClickListener(clickListener);

        findViewById(R.id.tv_cancel).setOnClickListener(clickListener);
    }

    /**
     * target becomes the WeChat scene: 0 for chat, 1 for moments. The full bitmap goes into the
     * image object, and a 150x150 copy becomes the thumbnail whatever the aspect ratio. Sending
     * happens only in the ready callback, so a failed image load sends nothing.
     */
    public void shareImage(int target) {
        Glide.with(getContext())
                .asBitmap()
                .load(playbillImageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        WXImageObject imageObject = new WXImageObject(resource);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imageObject;
                        Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true);
                        msg.thumbData = bmpToByteArray(thumbBmp, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        req.scene = target;
                        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                        api.sendReq(req);
                    }
                });
    }

    /**
     * override asks Glide for a bitmap about 150 px in size, and createScaledBitmap then forces
     * exactly 150x150. The sheet is dismissed only after the request is sent, so it stays up while
     * the image loads.
     */
    public void shareWebpage(final int target, final String url, final String title, final String description, String imageUrl) {
        Glide.with(getContext())
                .asBitmap()
                .load(imageUrl)
                .override(THUMB_SIZE, THUMB_SIZE)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        WXWebpageObject webpageObject = new WXWebpageObject();
                        webpageObject.webpageUrl = url;
                        WXMediaMessage msg = new WXMediaMessage(webpageObject);
                        msg.title = title;
                        msg.description = description;

                        Bitmap bitmap = Bitmap.createScaledBitmap(resource, THUMB_SIZE, THUMB_SIZE, true);
                        msg.thumbData = bmpToByteArray(bitmap, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("webpage");
                        req.message = msg;
                        req.scene = target;
                        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");

                        api.sendReq(req);
                        dismiss();
                    }
                });
    }

    /**
     * 微信分享小程序（商品详情页）
     *
     * @param goodsId        goodId
     * @param imageUrl       商品图片
     * @param title          商品名称
     * @param description    商品描述
     * @param defaultWebLink 兼容旧版本的网页地址
     */
    public void shareMimiProgram(String goodsId, String imageUrl, String title, String description, String defaultWebLink) {
        // Always sent to chat with a 300x300 thumbnail. goodsId is placed in the path unencoded,
        // so item 123 gives ".../goodDetail?item_id=123". defaultWebLink becomes webpageUrl, which
        // the javadoc describes as the web address for older versions.
        Glide.with(getContext())
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        String userName = "YOUR_MINIPROGRAM_ID";
                        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                        miniProgramObject.webpageUrl = defaultWebLink;
                        miniProgramObject.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                        miniProgramObject.userName = userName;// 小程序原始id
                        miniProgramObject.path = String.format("/pages/SubShopingCart/pages/goodDetail/goodDetail?item_id=%s", goodsId);          //路径

                        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
                        msg.title = title;
                        msg.description = description;

                        Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, 300, 300, true);
                        msg.thumbData = bmpToByteArray(thumbBmp, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("miniProgram");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;

                        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                        api.sendReq(req);
                    }
                });
    }


    /**
     * 微信分享小程序（活动页）
     *
     * @param imageUrl    商品图片
     * @param title       商品名称
     * @param description 商品描述
     */
    public void shareMarketsMimiProgramActive(String imageUrl, String title, String description, String shareUrl) {
        Glide.with(getContext())
                .asBitmap()
                .load(imageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        String userName = "YOUR_MINIPROGRAM_ID";
                        WXMiniProgramObject miniProgramObject = new WXMiniProgramObject();
                        miniProgramObject.webpageUrl = shareUrl;
                        miniProgramObject.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
                        miniProgramObject.userName = userName;// 小程序原始id
                        miniProgramObject.path = String.format("/pages/SubChannel/pages/zhitong/zhitong?link=%s", Uri.encode(shareUrl));          //路径

                        WXMediaMessage msg = new WXMediaMessage(miniProgramObject);
                        msg.title = title;
                        msg.description = description;

                        Bitmap thumbBmp = Bitmap.createScaledBitmap(resource, 300, 300, true);
                        msg.thumbData = bmpToByteArray(thumbBmp, true);

                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("miniProgram");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;

                        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
                        api.sendReq(req);
                    }
                });
    }

    /**
     * Tags each request with a unique string: the type followed by the current milliseconds. A
     * type of "img" at 1234 ms gives "img1234", and a null type gives "1234". The ternary applies
     * the concatenation only in the non-null branch.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }


    /**
     * Compresses to JPEG at quality 50. When needRecycle is true the bitmap is recycled and must
     * not be used afterwards, which is why callers pass their freshly scaled copies. Closing a
     * ByteArrayOutputStream does nothing, and any exception is only printed.
     */
    public byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 50, output);
        if (needRecycle) {
            bmp.recycle();
        }
        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Get play bill image
     */
    private void getPlaybillImage() {
        // Sends item_id, direct "0" and the current price, plus mkt_price only for active goods.
        // The showPlaybillPopup fallback instead uses direct "1" and item.getPrice.
        if (mGoodsDetail != null) {
            GoodsDetail.ItemBean item = mGoodsDetail.getItem();
            Map<String, String> params = new HashMap<>();
            params.put("item_id", item.getItem_id());
            params.put("direct", "0");
            params.put("price", PriceUtils.formatPrice(mGoodsDetail.getCurrentPrice(), false).toString());
            if (mGoodsDetail.isActiveGoods()) {
                params.put("mkt_price", PriceUtils.formatPrice(mGoodsDetail.getSourcePrice(), false).toString());
            }
            // The request runs on the io scheduler and the result is delivered on the main thread,
            // so playbillImageUrl is written on the UI thread. An error is only printed and leaves
            // the URL empty, which triggers the fallback.
            RetrofitClient.getInstance().getApiService().getSharePlaybillImage(params)
                    .map(new ResultTransformFunction<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> {
                        // The URL is stored only when the transformed result is a PlaybillVO. Any
                        // other result leaves the field unchanged.
                        if (result instanceof PlaybillVO) {
                            playbillImageUrl = result.getImageUrl();
                        }
                    }, Throwable::printStackTrace);
        }
    }

    private void showPlaybillPopup() {
        // The chat and moments rows share the poster image with scene 0 or 1. The true argument
        // dismisses the poster on each click, and iv_close has no action beyond dismissing.
        QuickPopup quickPopup = QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_share_playbill_goods_normal)
                .config(new QuickPopupConfig()
                        .withClick(R.id.ly_wechat_friend, (v) -> shareImage(0), true)
                        .withClick(R.id.ly_wechat_moments, (v) -> shareImage(1), true)
                        .withClick(R.id.iv_close, null, true)
                        .withDismissAnimation(SimpleAnimationUtils.getDefaultScaleAnimation(false))
                        .withShowAnimation(SimpleAnimationUtils.getDefaultScaleAnimation(true))
                        .dismissOnOutSideTouch(true))
                .show();

        GoodsDetail.ItemBean item = mGoodsDetail.getItem();
        ImageView goodsPictureIV = quickPopup.findViewById(R.id.iv_goods_picture);
        TextView priceTV = quickPopup.findViewById(R.id.tv_price);
        TextView price2TV = quickPopup.findViewById(R.id.tv_price2);
        TextView descriptionTV = quickPopup.findViewById(R.id.tv_goods_description);
        ImageView qrcodeIV = quickPopup.findViewById(R.id.iv_qrcode);
        ImageView mPlaybillImageIV = quickPopup.findViewById(R.id.iv_playbill_image);

        Glide.with(getContext()).load(mGoodsDetail.getItem().getImage_default_id()).into(goodsPictureIV);

        // With no server URL yet, a direct image URL is built on Constant.getHost() with method
        // wxmp.getSharePic, v3, json, item_id, price and direct "1". It is stored so that a later
        // shareImage loads the same poster. mkt_price is appended only for active goods, mirroring
        // getPlaybillImage.
        if (TextUtils.isEmpty(playbillImageUrl)) {
            Uri.Builder builder = Uri.parse(Constant.getHost())
                    .buildUpon()
                    .appendQueryParameter("method", "wxmp.getSharePic")
                    .appendQueryParameter("v", "v3")
                    .appendQueryParameter("format", "json")
                    .appendQueryParameter("item_id", item.getItem_id())
                    .appendQueryParameter("price", PriceUtils.formatPrice(item.getPrice(), false).toString())
                    .appendQueryParameter("direct", "1");
            if (mGoodsDetail.isActiveGoods()) {
                builder.appendQueryParameter("mkt_price", PriceUtils.formatPrice(item.getMkt_price(), false).toString());
            }
            playbillImageUrl = builder.build().toString();
        }

        // The close icon is made visible only after the poster bitmap arrives. The loaded bitmap
        // is then handed to Glide again to fill the image view.
        Glide.with(getContext())
                .asBitmap()
                .load(playbillImageUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        quickPopup.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
                        Glide.with(getContext()).load(resource).into(mPlaybillImageIV);
                    }
                });

        // The plain price comes from item.getPrice and the struck-out "original" line from
        // item.getMkt_price; the second one uses the formatPrice overload without the flag.
        priceTV.setText(PriceUtils.formatPrice(item.getPrice(), false));
        // OR-ing in the strike-through flag keeps the view's existing paint flags.
        price2TV.setPaintFlags(price2TV.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        price2TV.setText(String.format("原价%s", PriceUtils.formatPrice(item.getMkt_price())));
        descriptionTV.setText(item.getTitle());
        // The 150x150 QR code encodes a fixed string, not the share link.
        qrcodeIV.setImageBitmap(GetBitmapUtil.createQrCode("Hello Qrcode", 150, 150));
        // Snapshots only the poster image view through its drawing cache. The bitmap is copied
        // before the cache is disabled, because disabling it releases the cache. After the success
        // alert the poster popup closes.
        quickPopup.findViewById(R.id.ly_save_playbill).setOnClickListener(v -> {
            // 保存海报
            View view = quickPopup.findViewById(R.id.iv_playbill_image);
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            GetBitmapUtil.saveImageToGallery(bitmap);
            Run.alert(getContext(), "保存到相册成功");
            quickPopup.dismiss();
        });

    }

    /**
     * A market variant of the poster popup. Its rows share the stored web page fields instead of
     * the poster image. Saving captures the whole ly_playbill layout, and the popup stays open
     * afterwards.
     */
    private void showPlaybillPopupMarkets() {
        QuickPopup quickPopup = QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_share_playbill_goods_markets)
                .config(new QuickPopupConfig()
                        .withClick(R.id.ly_wechat_friend, (v) -> shareWebpage(0, mSharedURL, mSharedTitle, mSharedContent, mSharedImageURL), true)
                        .withClick(R.id.ly_wechat_moments,(v) -> shareWebpage(1, mSharedURL, mSharedTitle, mSharedContent, mSharedImageURL), true)
                        .withClick(R.id.iv_close, null, true)
                        .withDismissAnimation(SimpleAnimationUtils.getDefaultScaleAnimation(false))
                        .withShowAnimation(SimpleAnimationUtils.getDefaultScaleAnimation(true))
                        .dismissOnOutSideTouch(true))
                .show();

        ImageView goodsPictureIV = quickPopup.findViewById(R.id.iv_goods_picture);
        TextView priceTV = quickPopup.findViewById(R.id.tv_price);
        TextView price2TV = quickPopup.findViewById(R.id.tv_price2);

        quickPopup.findViewById(R.id.ly_save_playbill).setOnClickListener(v -> {
            // 保存海报
            View view = quickPopup.findViewById(R.id.ly_playbill);
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
            view.setDrawingCacheEnabled(false);
            GetBitmapUtil.saveImageToGallery(bitmap);
        });

    }

    /**
     * An empty link copies nothing and leaves the sheet open. If the clipboard service is null,
     * the copy and the alert are skipped but the sheet is still dismissed.
     */
    private void copyLink(){
        if(!StringUtil.isEmpty(mSharedURL)){
            ClipboardManager clipboardManager= (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            if(clipboardManager!=null) {
                clipboardManager.setPrimaryClip(ClipData.newPlainText("链接", mSharedURL));
                Run.alert(getContext(),"已复制链接到粘贴板");
            }
            dismiss();
        }
    }
}
