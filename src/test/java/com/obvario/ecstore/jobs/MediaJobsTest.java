/*
 * Drives the app under Robolectric through the message centre and customer-service cards, the QR
 * scanner fed from a gallery picture, CMS web links and the web bridge, WeChat sharing, a CMS
 * video, the big-image viewer and review photo uploads. Most tests open screens with FromStart,
 * wait with Backend.waitFor for the test server's replies, then check views, the server's recorded
 * calls or the order data it holds. The WeChatApp shadow swaps the SDK's API factory so each
 * sendReq lands in one static list, which tearDown empties together with the FromStart session and
 * the login data. The path helpers walk home rows, CMS pages, order lists and the card picker's
 * fragments, and the picture helpers build and read QR bitmaps with ZXing and serve bytes from
 * content Uris.
 */
package com.obvario.ecstore.jobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.kk.taurus.playerbase.widget.BaseVideoView;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.ApiService2;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.cmsformat.CmsFormatFragment;
import com.obvario.ecstore.cmsformat.homepage.CmsHomePageFragment;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.messagecenter.activity.CustomerServiceActivity;
import com.obvario.ecstore.messagecenter.bean.MessageNotifyBean;
import com.obvario.ecstore.messagecenter.fragment.MessageCenterFragment;
import com.obvario.ecstore.messagecenter.fragment.MsgLogisticsFragment;
import com.obvario.ecstore.messagecenter.fragment.MyAfterSalesFragment;
import com.obvario.ecstore.order.comment.fragment.CommentFragment;
import com.obvario.ecstore.order.myorder.fragment.OrderFragment;
import com.obvario.ecstore.order.myorder.fragment.OrderListFragment;
import com.obvario.ecstore.order.myorder.bean.OrderListBean;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.platform.goods.bean.GoodModuleDataBean;
import com.obvario.ecstore.platform.goods.fragment.GoodsDetailFragment;
import com.obvario.ecstore.platform.goods.fragment.LookBigImgFragment;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.fragment.PlatformHomeFragment;
import com.obvario.ecstore.platform.usercenter.UserCenterFragment;
import com.obvario.ecstore.platform.usercenter.model.ServiceNavItem;
import com.obvario.ecstore.qrcode.fragment.QRCodeScanFragment;
import com.obvario.ecstore.support.Backend;
import com.obvario.ecstore.support.FromStart;
import com.obvario.ecstore.utils.H5WebFragment;
import com.obvario.ecstore.utils.ShareWXHelper;
import com.sobot.chat.ZCSobotApi;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.youth.banner.Banner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/**
 * Jobs 28 and 34-37 from the start: the message centre and customer service, the QR scanner, web pages of CMS links,
 * sharing to WeChat, and media (video of a CMS page, a comment picture in the big-image viewer, a review photo upload).
 */
@RunWith(RobolectricTestRunner.class)
// The WeChat SDK's classes carry no stack-map frames; instrumented, Robolectric computes them (else the JVM refuses them).
@Config(shadows = MediaJobsTest.WeChatApp.class, instrumentedPackages = "com.tencent.mm.opensdk")
public class MediaJobsTest {

    /**
     * Runs after every test, so state kept in static or shared objects does not carry into the
     * next test.
     */
    @After
    public void tearDown() {
        FromStart.close();
        // AccountHelper is reached through getInstance, so its login would otherwise outlive this
        // test; emptying it lets the next test start from the user it asks for, or none.
        AccountHelper.getInstance().emptyLoginData();
        // The list is static; without clearing it, the size checks (1 request, 3 requests) would
        // also count requests sent by earlier tests.
        WeChatApp.requests.clear();
    }

    /** Job 28: home's message icon -> the message centre -> logistics lists the user's messages; 平台客服 sends a followed goods to the chat. */
    @Test
    public void messageIconListsTheUsersLogisticsMessagesAndCustomerServiceSendsAFollowedGoods() {
        // Logs in as user 10001, whose messages, follows and orders the test server replies with.
        FromStart.mainPage("10001");
        FromStart.shown(PlatformHomeFragment.class).getView().findViewById(R.id.ly_message).performClick();
        MessageCenterFragment centre = FromStart.shown(MessageCenterFragment.class);
        centre.getView().findViewById(R.id.ly_msg_logistics).performClick();
        MsgLogisticsFragment logistics = FromStart.shown(MsgLogisticsFragment.class);
        // The test server holds two logistics messages for this user; the wait ends once both rows
        // are bound.
        Backend.waitFor(() -> FromStart.rows(logistics.getView(), R.id.rv_container) == 2);
        // Row 0 is taken as the newest, so the list's order is part of what is checked, not just
        // its content.
        MessageNotifyBean.NotifyInfo newest = (MessageNotifyBean.NotifyInfo) data(logistics.getView(), R.id.rv_container).get(0);
        assertEquals("M1001", newest.getId());
        assertTrue(FromStart.server.calls().contains("GET api/social/vl/message/getMsgList.do"));

        // back to the main page, Mine tab, 平台客服: the customer-service screen; a followed goods goes into the chat as a card
        while (!(FromStart.activity.getTopFragment() instanceof MainFragment)) {
            // One Back per pass; the loop reads the top fragment again after each press until the
            // main page is on top.
            FromStart.activity.onBackPressed();
            // A wait whose condition is already true, placed so each Back press goes through
            // Backend.waitFor before the loop checks again.
            Backend.waitFor(() -> true);
        }
        // customerService starts from the Mine tab, so the main page must be on top first, which
        // the loop above ensures.
        Activity service = customerService();
        assertTrue(service instanceof CustomerServiceActivity);
        // Opens the card picker, a dialog fragment found by its tag through cards().
        service.findViewById(R.id.tv_send_follow).performClick();
        // Both the fragment and its view are needed, because findShownList searches the view tree.
        Backend.waitFor(() -> cards(service) != null && cards(service).getView() != null);
        Fragment cards = cards(service);
        // The picker holds several tab lists; only the one shown belongs to the follow tab just
        // opened.
        RecyclerView follows = findShownList(cards.getView());
        Backend.waitFor(() -> follows.getAdapter() != null && follows.getAdapter().getItemCount() == 1);
        // Tapping the followed goods hands a product card to ZCSobotApi, which is read back below
        // as the last product card.
        FromStart.row(follows, 0).performClick();
        assertEquals("红富士苹果 5斤装", ZCSobotApi.getLastProductCard().getSobotGoodsTitle());
    }

    /** Job 28: 平台客服 sends an order into the chat; its card counts the order's goods (SO20001: 2 + 1) and links the order's page. */
    @Test
    public void customerServiceSendsAnOrderCardCountingItsGoods() {
        FromStart.mainPage("10001");
        Activity service = customerService();
        service.findViewById(R.id.tv_send_order).performClick();
        Backend.waitFor(() -> cards(service) != null && cards(service).getView() != null);
        RecyclerView orders = findShownList(cards(service).getView());
        // orderRow returns -1 until the adapter is a BaseQuickAdapter holding SO20001, so this
        // wait also covers the list loading.
        Backend.waitFor(() -> orderRow(orders, "SO20001") >= 0);
        FromStart.row(orders, orderRow(orders, "SO20001")).performClick();
        assertEquals("SO20001", ZCSobotApi.getLastOrderCard().getOrderCode());
        // The count is compared as a string, the type getGoodsCount returns.
        assertEquals("3", ZCSobotApi.getLastOrderCard().getGoodsCount());
        // The URL is passed as the message so a failure shows what the card actually linked.
        assertTrue(ZCSobotApi.getLastOrderCard().getOrderUrl(), ZCSobotApi.getLastOrderCard().getOrderUrl().endsWith("/order/detail?tid=SO20001"));
    }

    /** Job 28: 平台客服 sends a return of SO20002 into the chat; its card links the order's page. */
    @Test
    public void customerServiceSendsAnAfterSalesCardLinkingItsOrder() {
        FromStart.mainPage("10001");
        // The return is created through the app's own Retrofit service before the screen opens, so
        // the after-sales tab has exactly one entry to load.
        ApiService2 api = RetrofitClient.getInstance().getNewApiService();
        Map<String, Object> item = new HashMap<>(); // one piece of SO20002 asked back, as ApplyAfterSaleFragment asks
        // blockingFirst waits for the first reply; the soItemId is taken from the first item of
        // the first order in the return-detail reply.
        item.put("soItemId", api.getOrderDetailByCodeForReturn("SO20002").blockingFirst().getData().getOrders().get(0).getItems().get(0).getSoItemId());
        item.put("returnProductItemNum", 1);
        Map<String, Object> ret = new HashMap<>();
        ret.put("orderCode", "SO20002");
        // The type and returnReason values are passed through as given; the test does not depend
        // on what they mean.
        ret.put("type", 3);
        ret.put("returnReason", "1");
        ret.put("itemList", List.of(item));
        // Blocks until the server has the return, otherwise the after-sales page could load before
        // it exists.
        api.addReturn(ret).blockingFirst();
        Activity service = customerService();
        service.findViewById(R.id.tv_send_after_sales).performClick();
        // cards, afterSales and the row count are read again on each check, since the picker and
        // its page appear asynchronously.
        Backend.waitFor(() -> cards(service) != null && afterSales(cards(service)) != null
                && FromStart.rows(afterSales(cards(service)).getView(), R.id.rv_container) == 1);
        FromStart.row(afterSales(cards(service)).getView().findViewById(R.id.rv_container), 0).performClick();
        assertEquals("SO20002", ZCSobotApi.getLastOrderCard().getOrderCode());
        assertTrue(ZCSobotApi.getLastOrderCard().getOrderUrl(), ZCSobotApi.getLastOrderCard().getOrderUrl().endsWith("/order/detail?tid=SO20002"));
    }

    /** Job 28: the customer-service card picker keeps its tab (after-sales) when the screen is recreated, e.g. on rotation. */
    @Test
    public void customerServiceCardsKeepTheirTabWhenRecreated() {
        // The backend is started directly and the activity is built on its own, without the app's
        // main page.
        Backend.start();
        // setup takes the activity through create, start and resume, so its views can be clicked
        // at once.
        ActivityController<CustomerServiceActivity> service = Robolectric.buildActivity(CustomerServiceActivity.class).setup();
        service.get().findViewById(R.id.tv_send_after_sales).performClick();
        Backend.waitFor(() -> cards(service.get()) != null && cards(service.get()).getView() != null);
        // recreate destroys and rebuilds the activity; service.get() now returns the new instance,
        // whose fragment manager must restore the picker under the same tag.
        service.recreate();
        Backend.waitFor(() -> cards(service.get()) != null && cards(service.get()).getView() != null);
        // Index 1 of the picker's pager is the after-sales tab chosen before recreating, so a
        // reset to tab 0 fails here.
        assertEquals(1, ((ViewPager) cards(service.get()).getView().findViewById(R.id.no_view_pager)).getCurrentItem());
        // Ends the controller's activity so it does not stay alive into the next test.
        service.pause().stop().destroy();
    }

    /** Job 34: home's scan button; the camera's place is taken by a picture of a goods code from the gallery: its detail opens. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void scannedGoodsCodeFromAPictureOpensThatGoodsDetail() throws Exception {
        // Runs with no login; native graphics mode is set so the QR bitmap's pixels and its PNG
        // bytes are real.
        FromStart.mainPage(null);
        FromStart.shown(PlatformHomeFragment.class).getView().findViewById(R.id.iv_scan).performClick();
        // First pass checks that the scanner's back arrow returns to the main page before it is
        // opened again.
        FromStart.shown(QRCodeScanFragment.class).getView().findViewById(R.id.back).performClick(); // its back arrow leaves it
        Backend.waitFor(() -> FromStart.activity.getTopFragment() instanceof MainFragment);
        FromStart.shown(PlatformHomeFragment.class).getView().findViewById(R.id.iv_scan).performClick();
        QRCodeScanFragment scanner = FromStart.shown(QRCodeScanFragment.class);
        // Choosing from the album starts a picker for a result instead of using the camera.
        scanner.getView().findViewById(R.id.album_select).performClick();

        // getNext... consumes the recorded start, so the same request is not seen twice.
        ShadowActivity.IntentForResult pick = shadowOf(FromStart.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Delivers a content Uri whose bytes are a PNG of a QR code with the given text; the app
        // reads and decodes it and the check below expects goods 100001.
        shadowOf(FromStart.activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picture(qr("detail.itemId,100001"))));

        GoodsDetailFragment detail = FromStart.shown(GoodsDetailFragment.class);
        assertEquals("100001", detail.getArguments().getString("GOODS_ID"));
        // The detail loads its base info from the server, seen as a recorded call containing that
        // method name.
        Backend.waitFor(() -> FromStart.server.calls().stream().anyMatch(c -> c.contains("getMerchantProductBaseInfoByIdV2")));
    }

    /** Job 35: the home slider's third picture opens a CMS page; its picture module's web link opens the web page. */
    @Test
    public void webLinkOfACmsPageOpensTheWebPage() {
        RecyclerView brand = brandPage();
        // typeAt(brand, 7) finds the one-row picture cube; iv_0 is its first picture.
        FromStart.row(brand, typeAt(brand, 7)).findViewById(R.id.iv_0).performClick();

        H5WebFragment web = FromStart.shown(H5WebFragment.class);
        // The WebView shadow records the last URL loaded, which must be the server's base URL plus
        // the page path.
        assertEquals(FromStart.server.baseUrl() + "static/h5/brand.html",
                shadowOf((android.webkit.WebView) web.getView().findViewById(R.id.webview)).getLastLoadedUrl());
    }

    /** Job 35: a third-party page the web page goes on to gets no answer from the app's bridge. */
    @Test
    public void webPageBridgeDoesNotAnswerAThirdPartyPage() {
        // Same path as the test above to open the web page first.
        RecyclerView brand = brandPage();
        FromStart.row(brand, typeAt(brand, 7)).findViewById(R.id.iv_0).performClick();
        H5WebFragment web = FromStart.shown(H5WebFragment.class);
        ((android.webkit.WebView) web.getView().findViewById(R.id.webview)).loadUrl("https://other.example/page.html");

        // A bridge message asking to open a link in the browser, posted while the WebView shows a
        // page of another host.
        web.postMessage("{\"type\":\"browser\",\"data\":{\"link\":\"https://other.example/out.html\"}}");
        // No activity was started, so the browser request from that page was not acted on.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Job 36: goods detail's share -> 微信好友: WeChat gets a mini-program message with the goods' name, page and share code. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void goodsSharedToWeChatFriendsCarriesTheGoodsPageAndShareCode() throws Exception {
        // Logged in as 10001, so the share carries a share code the server issues for that user.
        GoodsDetailFragment detail = homeGoodsDetail("10001", 100001);
        // the sheet opens once the stand-in's poster has come (the share code first)
        Backend.waitFor(() -> FromStart.server.calls().contains("POST api/sharePosters/findYjgShareCode"));
        // Share is tapped on every check, because a tap before the poster and share code arrive
        // does not show the sheet.
        Backend.waitFor(() -> {
            detail.getView().findViewById(R.id.iv_share).performClick();
            return popup() != null && popup().isShowing() && popup().getContentView().findViewById(R.id.ly_wechat_friend) != null;
        });
        // Sharing to a friend sends one request to the WeChatApp proxy.
        popup().getContentView().findViewById(R.id.ly_wechat_friend).performClick();

        assertEquals(1, WeChatApp.requests.size());
        SendMessageToWX.Req req = (SendMessageToWX.Req) WeChatApp.requests.get(0);
        // WXSceneSession is the SDK's chat scene, as opposed to the moments scene checked further
        // down.
        assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
        assertEquals("联盛会员向您推荐红富士苹果 5斤装", req.message.title);
        WXMiniProgramObject page = (WXMiniProgramObject) req.message.mediaObject;
        // The share code is expected to begin with S; the path is given as the message on failure.
        assertTrue(page.path, page.path.startsWith("/pages/goods/pages/index?mpid=100001&shareCode=S"));
        // 10 is the length of shareCode=, so for a path ending shareCode=S123 the substring is
        // S123.
        String shareCode = page.path.substring(page.path.indexOf("shareCode=") + 10);

        // 朋友圈 shares the stand-in's poster: a QR code of the goods page with the share code
        popup().getContentView().findViewById(R.id.ly_wechat_moments).performClick();
        // The moments share is the second recorded request, index 1.
        SendMessageToWX.Req moments = (SendMessageToWX.Req) WeChatApp.requests.get(1);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, moments.scene);
        byte[] poster = ((WXImageObject) moments.message.mediaObject).imageData;
        // The poster image bytes are decoded to a bitmap, then its QR code is read; it must carry
        // the same share code and goods id 100001.
        assertEquals("pages/goods/pages/index?scene=" + shareCode + ",100001", decode(BitmapFactory.decodeByteArray(poster, 0, poster.length)));
    }

    /** Job 36: a goods picture already at WeChat's 300x300 goes out as the thumbnail and stays the page's to draw. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void thumbnailAlreadyAtThumbSizeIsSharedAndNotRecycled() {
        Application app = RuntimeEnvironment.getApplication();
        // copy with isMutable false makes an immutable 300x300 bitmap, the size the test name
        // calls WeChat's thumbnail size.
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
        String url = "https://bbc.shop.example/pages/goods/detail.html?itemId=100001";
        // All three share methods get the same bitmap, so a recycle in any one of them would fail
        // the check below.
        ShareWXHelper.getInstance().shareMimiProgramGood(app, "100001", picture, "红富士苹果 5斤装", "", url, "S1");
        ShareWXHelper.getInstance().shareMimiProgram(app, 3, "100001", "S1", picture, "红富士苹果 5斤装", "", url);
        ShareWXHelper.getInstance().shareMimiProgramShopAndActive(app, picture, "红富士苹果 5斤装", "", url);

        assertFalse(picture.isRecycled());
        // One request per share call.
        assertEquals(3, WeChatApp.requests.size());
        for (BaseReq req : WeChatApp.requests) {
            // Every request still carries non-empty thumbnail bytes.
            assertTrue(((SendMessageToWX.Req) req).message.thumbData.length > 0);
        }
    }

    /** Job 37a: the CMS page's video module hands the video's URL to the player when play is tapped. */
    @Test
    public void videoModuleHandsItsUrlToThePlayer() {
        RecyclerView brand = brandPage();
        // typeAt(brand, 5) is the video module's row.
        View video = FromStart.row(brand, typeAt(brand, 5));
        video.findViewById(R.id.tv_start_video).performClick();

        BaseVideoView player = video.findViewById(R.id.ly_player);
        // The player's data source is the video URL under the server's base URL.
        assertEquals(FromStart.server.baseUrl() + "static/video/brand.mp4", player.getDataSource().getData());
        assertTrue(player.isPlaying());
    }

    /** Job 37b: goods detail's comment picture opens the big-image viewer with that picture. */
    @Test
    public void commentPictureOnGoodsDetailOpensTheBigImageViewer() throws Exception {
        // Opened with no login; the comment pictures need none.
        GoodsDetailFragment detail = homeGoodsDetail(null, 100001);
        // shownView returns the view only once it is shown, so the wait also covers the comments
        // loading.
        Backend.waitFor(() -> FromStart.shownView(detail.getView(), R.id.iv_comment_pic_one) != null);
        FromStart.shownView(detail.getView(), R.id.iv_comment_pic_one).performClick();

        LookBigImgFragment big = FromStart.shown(LookBigImgFragment.class);
        // The viewer's url field is read through reflection, the only way this test checks which
        // picture it got.
        java.lang.reflect.Field url = LookBigImgFragment.class.getDeclaredField("url");
        url.setAccessible(true);
        assertEquals(FromStart.server.baseUrl() + "static/comment/9001-1.png", url.get(big));
    }

    /** Job 37c: a review's photo picked from the gallery is uploaded as Base64; the comment keeps the stand-in's URL. */
    @Test
    public void reviewPhotoPickedFromTheGalleryIsUploadedAndKeptWithTheComment() throws Exception {
        CommentFragment comment = reviewOf("SO20003");
        RecyclerView goods = comment.getView().findViewById(R.id.rv_comment);
        // Picks the gallery choice of the add-picture popup; photoAsked returns the picker the app
        // started for a result.
        ShadowActivity.IntentForResult pick = photoAsked(goods, R.id.tv_choice_photo);
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The first four bytes match the start of the PNG signature; the rest are arbitrary
        // filler.
        byte[] photo = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3, 4};
        shadowOf(FromStart.activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(content(photo)));

        // Waits for both the upload call and at least one picture in the first goods row's picture
        // list.
        Backend.waitFor(() -> FromStart.server.calls().contains("POST api/fileUpload/putStringWithForm.do")
                && ((RecyclerView) goods.getChildAt(0).findViewById(R.id.recycler_add_img)).getAdapter().getItemCount() >= 1);
        // After tapping password_login, the wait below sees the comment saved on the order's first
        // item.
        comment.getView().findViewById(R.id.password_login).performClick();
        Backend.waitFor(() -> order("SO20003").getAsJsonArray("items").get(0).getAsJsonObject().has("comment"));
        String kept = order("SO20003").getAsJsonArray("items").get(0).getAsJsonObject().getAsJsonObject("comment")
                .getAsJsonArray("pics").get(0).getAsString();
        // The saved picture URL may start with a {host} template or with the server's base URL;
        // either is accepted.
        assertTrue(kept, kept.startsWith("{host}static/upload/") || kept.startsWith(FromStart.server.baseUrl() + "static/upload/"));
    }

    /** Job 37c: a camera that writes the photo to the given file and returns an intent without data; that file is uploaded. */
    @Test
    public void reviewPhotoTakenByACameraReturningNoDataIsUploadedFromItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A resolvable camera activity is registered so the package manager can resolve the
        // capture intent to an activity.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "com.example.camera.Capture";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        RecyclerView goods = reviewOf("SO20003").getView().findViewById(R.id.rv_comment);
        ShadowActivity.IntentForResult take = photoAsked(goods, R.id.tv_take_photo);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, take.intent.getAction());
        // The Uri the app asked the camera to write to.
        Uri output = take.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        byte[] photo = {(byte) 0x89, 'P', 'N', 'G', 5, 6, 7, 8};
        // Serves the photo bytes at that Uri, as a camera writing the file would.
        shadowOf(app.getContentResolver()).registerInputStreamSupplier(output, () -> new ByteArrayInputStream(photo));
        // The result Intent has no data, so the upload can only come from the EXTRA_OUTPUT file.
        shadowOf(FromStart.activity).receiveResult(take.intent, Activity.RESULT_OK, new Intent());

        Backend.waitFor(() -> FromStart.server.calls().contains("POST api/fileUpload/putStringWithForm.do")
                && ((RecyclerView) goods.getChildAt(0).findViewById(R.id.recycler_add_img)).getAdapter().getItemCount() >= 1);
    }

    /** From the start: Mine -> 全部订单 -> the order's 评价 button. */
    private static CommentFragment reviewOf(String code) {
        FromStart.mainPage("10001");
        FromStart.tab(MainFragment.TAB_INDEX_MINE);
        FromStart.shown(UserCenterFragment.class).getView().findViewById(R.id.tv_check_orders).performClick();
        // allOrders waits for the order page with an empty type argument that lists SO20003.
        OrderListFragment all = allOrders(FromStart.shown(OrderFragment.class));
        // The order's row index comes from its code, so the test does not depend on the list's
        // order.
        FromStart.row(all.getView().findViewById(R.id.rv_order_list), orderIndex(all, code)).findViewById(R.id.btn_immediately_rate).performClick();
        return FromStart.shown(CommentFragment.class);
    }

    /** Taps the first goods row's add-picture button and the popup's choice; returns the picker started for a result. */
    private static ShadowActivity.IntentForResult photoAsked(RecyclerView goods, int choice) {
        Application app = RuntimeEnvironment.getApplication();
        // Grants camera and storage permissions up front, so the permission request that follows
        // succeeds.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        // The review page must show exactly one goods row; only row 0 is used below.
        Backend.waitFor(() -> goods.getChildCount() == 1);
        goods.getChildAt(0).findViewById(R.id.add_img).performClick();
        // popup() idles the main looper first, so the choice popup opened by the click is present.
        popup().getContentView().findViewById(choice).performClick();

        // Dexter asks for the permissions (granted), then the gallery or camera is opened for a result
        Backend.waitFor(() -> {
            // peek leaves the started activity in the queue.
            Intent started = shadowOf(app).peekNextStartedActivity();
            if (started != null && started.getComponent() != null && started.getComponent().getClassName().contains("Dexter")) {
                // When the app first starts Dexter's permission activity, FromStart.next runs it
                // so the permission step can finish and the picker can be started.
                FromStart.next(FromStart.activity);
            }
            // The wait ends once an activity started for a result is queued, which is the gallery
            // or camera here.
            return shadowOf(FromStart.activity).peekNextStartedActivityForResult() != null;
        });
        // Consumes the queued request and returns it to the caller.
        return shadowOf(FromStart.activity).getNextStartedActivityForResult();
    }

    // ---- the WeChat app ----

    /**
     * Stands for the WeChat app (not on this machine): the SDK's factory hands out an API object that records each
     * request the app sends to WeChat.
     */
    @Implements(className = "com.tencent.mm.opensdk.openapi.WXAPIFactory", isInAndroidSdk = false)
    public static class WeChatApp {
        /**
         * Static because the shadowed factory method is static; tearDown clears it between tests.
         */
        static final List<BaseReq> requests = new ArrayList<>();

        /**
         * Replaces the SDK's static factory method.
         */
        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId) {
            // A dynamic proxy implements IWXAPI without the real app.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class}, (proxy, method, args) -> {
                // Each request is recorded in order and reported as sent.
                if (method.getName().equals("sendReq")) {
                    requests.add((BaseReq) args[0]);
                    return true;
                }
                Class<?> r = method.getReturnType();
                // Any other method returns true for boolean, 0 for int and null otherwise, so
                // boolean checks made before sharing pass.
                return r == boolean.class ? Boolean.TRUE : r == int.class ? 0 : null;
            });
        }
    }

    // ---- the paths ----

    /** Located home page; taps its slider's third picture and returns the rows of the CMS page it opens. */
    private static RecyclerView brandPage() {
        // No login is needed for the CMS page.
        FromStart.mainPage(null);
        RecyclerView rows = homeRows();
        // typeAt(rows, 1) is the slider row; its banner holds the pictures.
        Banner banner = FromStart.row(rows, typeAt(rows, 1)).findViewById(R.id.ly_banner);
        // The slider must hold three pictures for position 3 below to be the third one.
        assertEquals(3, banner.getRealCount());
        // Jumps without animation so page 3 is laid out at once.
        banner.setCurrentItem(3, false);
        // A ViewPager2's first child is its RecyclerView, so its pages can be reached as rows.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        FromStart.row(pages, 3).findViewById(R.id.iv_banner_picture).performClick();

        CmsFormatFragment format = FromStart.shown(CmsFormatFragment.class);
        // The tapped picture leads to the CMS page with id 3201; it may load after the format
        // fragment is shown.
        Backend.waitFor(() -> page(format, "3201") != null);
        RecyclerView brand = page(format, "3201").getView().findViewById(R.id.rv_container);
        // Both the video row (5) and the cube row (7) must be present before the callers look for
        // them.
        Backend.waitFor(() -> typeAt(brand, 5) >= 0 && typeAt(brand, 7) >= 0);
        return brand;
    }

    /**
     * Finds the CMS child page by its page-id argument, only once it has a view.
     */
    private static CmsHomePageFragment page(CmsFormatFragment format, String id) {
        for (Fragment f : format.getChildFragmentManager().getFragments()) {
            if (f instanceof CmsHomePageFragment && f.getView() != null
                    && id.equals(f.getArguments().getString(CmsHomePageFragment.EXTRA_PAGE_ID))) {
                return (CmsHomePageFragment) f;
            }
        }
        return null;
    }

    /** The home page's rows once the location is known. */
    private static RecyclerView homeRows() {
        // Location is set first; the home rows are read from the located page.
        PlatformHomeFragment home = FromStart.shown(PlatformHomeFragment.class);
        FromStart.locate();
        RecyclerView rows = home.getView().findViewById(R.id.rv_container);
        // Waits until both the slider (1) and the goods module (20) are bound.
        Backend.waitFor(() -> typeAt(rows, 1) >= 0 && typeAt(rows, 20) >= 0);
        return rows;
    }

    /** Taps a goods of the home page's recommended goods (its last module) and waits for its detail page. */
    private static GoodsDetailFragment homeGoodsDetail(String userId, long mpId) {
        FromStart.mainPage(userId);
        RecyclerView rows = homeRows();
        // typeAt(rows, 20) is the recommended-goods module; its inner list holds the goods.
        RecyclerView goods = FromStart.row(rows, typeAt(rows, 20)).findViewById(R.id.rv_recommendation_goods);
        Backend.waitFor(() -> goods.getAdapter() instanceof BaseQuickAdapter && indexOfGoods(goods, mpId) >= 0);
        FromStart.row(goods, indexOfGoods(goods, mpId)).findViewById(R.id.ly_item).performClick();
        GoodsDetailFragment detail = FromStart.shown(GoodsDetailFragment.class);
        // The detail must have been opened for the goods that was tapped.
        assertEquals(String.valueOf(mpId), detail.getArguments().getString("GOODS_ID"));
        return detail;
    }

    /** The position of the first CMS row of that item type (1 slider, 5 video, 7 cube of one row, 20 goods), or -1. */
    private static int typeAt(RecyclerView rows, int type) {
        // -1 while the adapter is not yet set, so callers can poll this in a wait.
        if (!(rows.getAdapter() instanceof BaseQuickAdapter)) return -1;
        List<?> data = ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData();
        for (int k = 0; k < data.size(); k++) {
            if (((PlatformPageMultiItem) data.get(k)).getItemType() == type) return k;
        }
        return -1;
    }

    private static Fragment cards(Activity service) {
        // The card picker is a dialog fragment added under this tag.
        return ((CustomerServiceActivity) service).getSupportFragmentManager().findFragmentByTag("dialog_service_show");
    }

    /** The after-sales page of the card picker, once it has its view. */
    private static MyAfterSalesFragment afterSales(Fragment cards) {
        for (Fragment f : cards.getChildFragmentManager().getFragments()) {
            // Only a page with a view counts, so callers can read its list at once.
            if (f instanceof MyAfterSalesFragment && f.getView() != null) return (MyAfterSalesFragment) f;
        }
        return null;
    }

    private static int indexOfGoods(RecyclerView goods, long mpId) {
        List<?> data = ((BaseQuickAdapter<?, ?>) goods.getAdapter()).getData();
        for (int k = 0; k < data.size(); k++) {
            Object g = data.get(k);
            // Entries of other types are skipped; getMpId is compared as a string, so 100001
            // matches "100001".
            if (g instanceof GoodModuleDataBean.ListObj && String.valueOf(mpId).equals(((GoodModuleDataBean.ListObj) g).getMpId())) {
                return k;
            }
        }
        return -1;
    }

    private static OrderListFragment allOrders(OrderFragment orders) {
        // A one-element array, since the lambda can only capture effectively final locals but must
        // hand back the page.
        OrderListFragment[] found = {null};
        Backend.waitFor(() -> {
            for (Fragment f : orders.getChildFragmentManager().getFragments()) {
                // Chooses the order page whose type argument equals the empty string and that
                // already lists SO20003.
                if (f instanceof OrderListFragment && f.getView() != null && "".equals(f.getArguments().getString(OrderFragment.EXTRA_TYPE))
                        && orderIndex((OrderListFragment) f, "SO20003") >= 0) {
                    found[0] = (OrderListFragment) f;
                    return true;
                }
            }
            return false;
        });
        // The wait returns only when a page was found, so this is not null here.
        return found[0];
    }

    private static int orderIndex(OrderListFragment page, String code) {
        // Uses the page's order list; -1 if the order is not listed yet.
        return orderRow(page.getView().findViewById(R.id.rv_order_list), code);
    }

    private static int orderRow(RecyclerView rv, String code) {
        // -1 until the adapter is set, so it can be polled in waits.
        if (!(rv.getAdapter() instanceof BaseQuickAdapter)) return -1;
        List<?> data = ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData();
        for (int k = 0; k < data.size(); k++) {
            // Returns the first row with that order code.
            if (code.equals(((OrderListBean.Data) data.get(k)).getOrderCode())) return k;
        }
        return -1;
    }

    private static JsonObject order(String code) {
        // Searches the orders the test server holds; an unknown code fails the test.
        for (JsonObject o : FromStart.server.data().orders()) {
            if (code.equals(o.get("orderCode").getAsString())) return o;
        }
        throw new AssertionError("no order " + code);
    }

    // ---- pictures ----

    private static Bitmap qr(String text) throws Exception {
        // ZXing encodes the text into a 400x400 module matrix.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400);
        Bitmap b = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
        for (int y = 0; y < m.getHeight(); y++) {
            for (int x = 0; x < m.getWidth(); x++) {
                // Each set module is painted black and every other pixel white, giving a plain
                // black-on-white QR bitmap.
                b.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return b;
    }

    private static String decode(Bitmap picture) throws Exception {
        // One int per pixel, read row by row from the bitmap.
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        // HybridBinarizer turns luminance into black and white and QRCodeReader returns the text;
        // it throws if no QR code is found.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(picture.getWidth(), picture.getHeight(), pixels)))).getText();
    }

    /** The gallery's content Uri of a picture (PNG bytes). */
    private static Uri picture(Bitmap picture) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless; the quality of 100 does not change its output.
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        return content(png.toByteArray());
    }

    private static Uri content(byte[] bytes) {
        // nanoTime makes each Uri new, so a registration never replaces an earlier picture's
        // bytes.
        Uri uri = Uri.parse("content://media/external/images/media/" + System.nanoTime());
        // The shadow content resolver serves a fresh stream of the bytes each time the Uri is
        // opened.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
                .registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(bytes));
        return uri;
    }

    // ---- views ----

    private static List<?> data(View root, int recyclerId) {
        // The adapter's data list of the RecyclerView with that id under root.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) root.findViewById(recyclerId)).getAdapter()).getData();
    }

    private static int position(RecyclerView grid, String title) {
        // -1 while the grid has no BaseQuickAdapter, so it can be polled in waits.
        if (!(grid.getAdapter() instanceof BaseQuickAdapter)) return -1;
        List<?> items = ((BaseQuickAdapter<?, ?>) grid.getAdapter()).getData();
        for (int k = 0; k < items.size(); k++) {
            if (title.equals(((ServiceNavItem) items.get(k)).getTitle())) return k;
        }
        return -1;
    }

    /** Mine tab -> 平台客服: the customer-service screen. */
    private static Activity customerService() {
        // Switches to the Mine tab, where the service grid lives.
        FromStart.tab(MainFragment.TAB_INDEX_MINE);
        RecyclerView grid = FromStart.shown(UserCenterFragment.class).getView().findViewById(R.id.service_navigation_rv);
        // Waits until the grid lists that item.
        Backend.waitFor(() -> position(grid, "平台客服") >= 0);
        FromStart.row(grid, position(grid, "平台客服")).findViewById(R.id.ly_item).performClick();
        // The click starts an activity from the main one; FromStart.next gives back that started
        // activity.
        return FromStart.next(FromStart.activity);
    }

    /** The first shown RecyclerView under root (the shown tab of a popup). */
    private static RecyclerView findShownList(View root) {
        // Waits until a shown list exists, then returns it.
        Backend.waitFor(() -> shownList(root) != null);
        return shownList(root);
    }

    private static RecyclerView shownList(View v) {
        // Depth-first: the first shown RecyclerView in child order wins, so hidden tabs' lists are
        // skipped.
        if (v instanceof RecyclerView && v.isShown()) return (RecyclerView) v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                RecyclerView found = shownList(((ViewGroup) v).getChildAt(k));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static PopupWindow popup() {
        // Idles the main looper so a popup posted by an earlier click is showing before the latest
        // one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
