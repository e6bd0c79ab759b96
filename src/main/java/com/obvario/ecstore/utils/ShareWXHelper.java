/*
 * Builds WeChat Open SDK share requests for mini-program cards and images, and sends each through
 * a newly created IWXAPI. The three mini-program methods differ only in the page path they put in
 * the card. Each scales the icon to a 300×300 thumbnail, turns it into JPEG bytes with
 * bmpToByteArray and sends the card to a chat session. shareImage sends the bitmap itself to the
 * scene the caller chooses. getInstance lazily creates one shared instance, which holds no state.
 */
package com.obvario.ecstore.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.obvario.ecstore.popup.ShareNavPopup;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;

public class ShareWXHelper {

    /**
     * Thumbnail side in pixels; the icon is stretched to this square whatever its aspect ratio.
     */
    private static final int THUMB_SIZE = 300;
    private static ShareWXHelper sInstance;

    /**
     * The null check runs twice so that the lock is taken only while no instance exists yet.
     */
    public static ShareWXHelper getInstance() {
        if (sInstance == null) {
            synchronized (ShareWXHelper.class) {
                if (sInstance == null) {
                    sInstance = new ShareWXHelper();
                }
            }
        }
        return sInstance;
    }

    public void shareMimiProgramGood(Context context, String id, Bitmap icon, String name, String desc, String url, String code) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = url; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        // id and code are inserted as given, with no URL encoding.
        miniProgramObj.path = String.format("/pages/goods/pages/index?mpid=%s&shareCode=%s", id, code);
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = name;
        msg.description = desc;
        if (icon != null && !icon.isRecycled()) {
            // createScaledBitmap may return the icon itself when it is already 300×300. The
            // recycle flag is therefore true only for a new copy, which leaves the caller's bitmap
            // usable.
            Bitmap bitmap = Bitmap.createScaledBitmap(icon, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = bmpToByteArray(bitmap, bitmap != icon);  // 小程序消息封面图片
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 放session:聊天界面

        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        api.sendReq(req);
    }

    public void shareMimiProgram(Context context, int type, String id, String shareSourceId, Bitmap icon, String name, String desc, String url) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = url; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id

        // For any type other than these three, path stays as the new object holds it, and the card
        // is still sent.
        if (type == ShareNavPopup.TYPE_TUAN) {
            miniProgramObj.path = String.format("pages/lsTuan/pages/index/index?hermesId=%s&shareCode=%s", id, shareSourceId);
        } else if (type == ShareNavPopup.TYPE_TUAN_ACTIVE) {
            miniProgramObj.path = String.format("pages/lsTuan/pages/lstSearch/index?hermesId=%s&shareCode=%s", id, shareSourceId);
        } else if (type == ShareNavPopup.TYPE_SECOND_KILL) {
            // The seckill path carries only the promotion id; shareSourceId is not used.
            miniProgramObj.path = String.format("pages/activity/pages/seckill/index?promotionId=%s", id);
        }
        LogUtils.e("ShareWXHelper", "miniProgramObj.webpageUrl:" + miniProgramObj.webpageUrl);
        LogUtils.e("ShareWXHelper", "miniProgramObj.path:" + miniProgramObj.path);
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = name;
        msg.description = desc;
        if (icon != null && !icon.isRecycled()) {
            Bitmap bitmap = Bitmap.createScaledBitmap(icon, THUMB_SIZE, THUMB_SIZE, true);
            if (bitmap != null) {
                msg.thumbData = bmpToByteArray(bitmap, bitmap != icon);  // 小程序消息封面图片
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 放session:聊天界面

        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        api.sendReq(req);
    }

    public void shareMimiProgramShopAndActive(Context context, Bitmap icon, String name, String desc, String url) {
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = url; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        // The same url is placed encoded in the query of path, so its own '&' or '?' stay in the
        // link parameter.
        miniProgramObj.path = String.format("/pages/SubChannel/pages/zhitong/zhitong?link=%s", Uri.encode(url));
        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = name;
        msg.description = desc;
        if (icon != null && !icon.isRecycled()) {
            Bitmap bitmap = Bitmap.createScaledBitmap(icon, THUMB_SIZE, THUMB_SIZE, true);
            msg.thumbData = bmpToByteArray(bitmap, bitmap != icon);  // 小程序消息封面图片
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("miniProgram"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneSession;  // 放session:聊天界面

        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        api.sendReq(req);
    }

    public void shareImage(Context context, int scene, Bitmap bitmap) {
        WXImageObject imgObj = new WXImageObject(bitmap);

        //用WXImageObject对象初始化一个WXMediaMessage对象
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;

        //设置缩略图
        if (bitmap != null && !bitmap.isRecycled()) {
            Bitmap thumbBmp = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            // The thumbnail is recycled after compression, while the full bitmap goes to
            // WXImageObject as is.
            msg.thumbData = bmpToByteArray(thumbBmp, true);// 设置缩略图
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("img"); // transaction字段用于唯一标识一个请求
        req.message = msg;
        // The scene comes from the caller, unlike the mini-program methods, which fix it to the
        // chat session.
        req.scene = scene;
        IWXAPI api = WXAPIFactory.createWXAPI(context, "YOUR_WX_APP_ID");
        api.sendReq(req);
    }

    /**
     * Compresses to JPEG at quality 50 into memory. Recycling comes after compress, so the bytes
     * are already in the stream that the result is read from.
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
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Appends the current time in milliseconds to type, e.g. "img" followed by the millis. Two
     * calls with the same type in the same millisecond get equal ids, and a null type gives the
     * bare time.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
