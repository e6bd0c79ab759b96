/*
 * Hosts a web page inside the app and acts as the bridge between that page and native features.
 * The static open methods and newInstance pass in a URL. initialize and setURL tag that URL with
 * index=app and, for a logged-in user on the shop's web host, with the access token and user id.
 * Pages call postMessage with a JSON object whose type picks an action such as login state,
 * payment, navigation, sharing, contacts or address editing. Results come back later through
 * EventBus subscribers, activity results and permission callbacks, which call page functions with
 * evaluateJavascript; flags such as mPaying, mAuthing and mEditingAddress tie each reply to a
 * request this instance made.
 */
package com.obvario.ecstore.web.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps2d.model.LatLng;
import com.gyf.immersionbar.ImmersionBar;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.obvario.ecstore.R;
import com.obvario.ecstore.address.fragment.AddressEditFragment;
import com.obvario.ecstore.location.AddressInfo;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.base.fragment.WebFragment;
import com.obvario.ecstore.coupon.model.CouponInfo;
import com.obvario.ecstore.event.AddressEvent;
import com.obvario.ecstore.event.AuthEvent;
import com.obvario.ecstore.event.CateSwitchEvent;
import com.obvario.ecstore.event.CouponEvent;
import com.obvario.ecstore.event.HomeSwitchEvent;
import com.obvario.ecstore.event.OrderEvent;
import com.obvario.ecstore.event.PayEvent;
import com.obvario.ecstore.event.ShopEvent;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.event.UserEvent;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.MainActivity;
import com.obvario.ecstore.features.login.LoginBaseActivity;
import com.obvario.ecstore.features.login.LoginFragment;
import com.obvario.ecstore.features.popup.ShareNavPopup;
import com.obvario.ecstore.goods.fragment.CouponesGoodsFragment;
import com.obvario.ecstore.goodsdetail.fragment.GoodsDetailContainerFragment;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.order.fragment.OrderConfirmFragment;
import com.obvario.ecstore.pay.api.PayInfoTask;
import com.obvario.ecstore.pay.model.PayInfo;
import com.obvario.ecstore.pay.model.PaymentInfo;
import com.obvario.ecstore.receiver.DelRegistIDTask;
import com.obvario.ecstore.receiver.SaveRegistrationIdTask;
import com.obvario.ecstore.shopcart.api.CheckoutTask;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;
import com.obvario.ecstore.shopcart.utils.ShopcartHelper;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.FileUtil;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.PayHelper;
import com.obvario.ecstore.utils.PushUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.dialog.AlertController;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import java.net.URISyntaxException;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so the contact permission request made in
 * pickContactsSafe reports back to onPermissionsGranted and onPermissionsDenied.
 */
@Deprecated
public class AppWebFragment extends WebFragment implements EasyPermissions.PermissionCallbacks {

    private static final int CONTACT_PERMISSION = 10011;
    /**
     * Request code for the contact picker; onActivityResult acts only on results carrying it.
     */
    private static final int PICK_CONTACT_REQUEST_CODE = 10012;

    /**
     * Intent extra read in onLazyInitView; when true the status bar is tinted white with dark
     * icons, and ly_web_container is treated as the title bar.
     */
    public static final String EXTRA_IMMERSION_BAR = "immersionBar";

    /**
     * Intent extra read in initialize; when true, a successful login from the page closes this
     * screen through back(-1).
     */
    public static final String BACK_AFTER_LOGIN = "com.obvario.BACK_AFTER_LOGIN";

    /**
     * Callback for the page's shopcart_change message; the host sets it with setShopcartHandler,
     * and nothing happens if none is set.
     */
    public interface ShopcartHandler {
        void onChangeToShopcart();
    }

    /**
     * Starts a new screen with the URL used unchanged, unlike the four-argument open, which
     * expands "#/" links; fromOrder and back-after-login are not set here and read as false.
     */
    public static void open(Context context, boolean immersionBar, String url) {
        Intent intent = AppBaseActivity.getIntentWithFragment(context, AppWebFragment.class);;
        intent.putExtra("com.lhx.WEB_URL", url);
        intent.putExtra(EXTRA_IMMERSION_BAR, immersionBar);
        context.startActivity(intent);
    }

    /**
     * Delegates with fromOrder and back-after-login both false.
     */
    public static void open(Context context, String URLString) {
        open(context, URLString, false);
    }

    /**
     * Delegates with back-after-login false.
     */
    public static void open(Context context, String URLString, boolean fromOrder) {
        open(context, URLString, fromOrder, false);
    }

    public static void open(Context context, String URLString, boolean fromOrder, boolean shouldBackAfterLogin) {

        // A "#/" link is made absolute on the web host, so "#/cart" becomes the wap host followed
        // by "cart". replace removes every "#/" in the string, not only the leading one. Other
        // URLs pass through unchanged.
        String linkURL = URLString.startsWith("#/") ? Constant.getWapHost() + URLString.replace("#/", "") : URLString;

        Intent intent = AppBaseActivity.getIntentWithFragment(context, AppWebFragment.class);;
        intent.putExtra("com.lhx.WEB_URL", linkURL);
        intent.putExtra("fromOrder", fromOrder);
        intent.putExtra(BACK_AFTER_LOGIN, shouldBackAfterLogin);
        context.startActivity(intent);
    }

    /**
     * Builds an embeddable instance without starting an activity; the arguments carry only the
     * URL, so the immersion bar, fromOrder and back-after-login all read as false.
     */
    public static AppWebFragment newInstance(String URLString) {
        Bundle args = new Bundle();
        args.putString("com.lhx.WEB_URL", URLString);
        AppWebFragment fragment = new AppWebFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Type of the last message handled by postMessage; onCouponEvent uses it to tell whether a
     * coupon was added after a scanResult message.
     */
    private String mJsType;
    /**
     * Page function to call with the payment result; it is set by a pay message and cleared after
     * each result.
     */
    private String mPayCallback;
    /**
     * True only while a WeChat auth request sent by this instance is waiting for its AuthEvent.
     */
    private boolean mAuthing;
    /**
     * True from the start of a native payment until its PayEvent is handled, so payment events
     * belonging to other screens are ignored.
     */
    private boolean mPaying;
    /**
     * Prevents a second contact permission alert from opening while one is showing.
     */
    private boolean mAlert;
    /**
     * Set by a settings message; the next onPageFinish consumes it to push the app version and
     * image cache size into the page.
     */
    private boolean mSettings;
    /**
     * Read only in initialize, so setShouldAddBackButton must be called before the view is created
     * to have any effect.
     */
    private boolean mShouldAddBackButton = true;
    /**
     * Set when this page opens the address editor, so only an AddressEvent that follows it
     * refreshes the page.
     */
    private boolean mEditingAddress;
    /**
     * When true, links and newWindow messages open in a new screen instead of loading in this
     * WebView.
     */
    private boolean mShouldOpenNewWindow;
    /**
     * From the fromOrder extra; order actions then close this screen, except cancel.
     */
    private boolean mFromOrder;
    private boolean mShouldBackAfterLogin;
    /**
     * Applies the immersion bar only when the extra was set, which only the open overload taking
     * immersionBar does; every other entry point leaves it false.
     */
    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        if (getExtraBooleanFromBundle(EXTRA_IMMERSION_BAR, false)) {
            ImmersionBar.with(this)
                    .titleBar(R.id.ly_web_container)
                    .statusBarDarkFont(true)
                    .statusBarColor(R.color.color_white).init();
        }
    }

    /**
     * Rewrites the URL before the base setup, then wires up the page bridge and the event bus. For
     * example, a logged-in user opening the wap host plus "cart" gets the wap host plus
     * "cart?index=app&accessToken=T&user_id=U", where T and U are read from preferences.
     */
    @Override
    public void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        String URLString = getExtraStringFromBundle("com.lhx.WEB_URL");
        // The tag is added only once. A URL that already contains "?" gets "&index=app" instead,
        // so the credentials step below can always start with "&".
        if (!StringUtil.isEmpty(URLString) && !URLString.contains("index=app")) {
            if (URLString.contains("?")) {
                URLString += "&index=app";
            } else {
                URLString += "?index=app";
            }
        }
        // Credentials are appended only when the URL starts with the wap host, as checked by
        // isTrustedURL.
        if (AccountHelper.getInstance().isLogin() && isTrustedURL(URLString)) {
            URLString += "&accessToken=" + CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.token", "")
                    + "&user_id=" + CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.id", "");
        }
        // The rewritten URL replaces the original under the same key before the base setup runs.
        getBundle().putString("com.lhx.WEB_URL", URLString);
        super.initialize(inflater, container, savedInstanceState);

        mShouldBackAfterLogin = getExtraBooleanFromBundle(BACK_AFTER_LOGIN, false);

        mFromOrder = getExtraBooleanFromBundle("fromOrder", false);

        // Exposes postMessage to page script as window.android.postMessage; only methods marked
        // @JavascriptInterface can be reached this way.
        mWebView.addJavascriptInterface(this, "android");

        // Registered here and unregistered in onDestroy; every @Subscribe method below depends on
        // this registration.
        EventBus.getDefault().register(this);

        // A floating back button is added only for pages outside the app's own domain, unless
        // setShouldAddBackButton turned it off. It calls back(), like the goback message does.
        if (mShouldAddBackButton && URLString != null && !URLString.contains(Constant.getDomain())) {
            ImageView imgBack = new ImageView(mContext);
            imgBack.setImageResource(R.drawable.back_circle);
            imgBack.setPadding(pxFromDip(12), pxFromDip(6.5f), pxFromDip(12), pxFromDip(6.5f));
            imgBack.setOnClickListener(new OnSingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    back();
                }
            });
            ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            ((ViewGroup) findViewById(R.id.ly_web_container)).addView(imgBack, lp);
        }
    }

    /**
     * The base navigation bar is never shown for this screen.
     */
    @Override
    public boolean showNavigationBar() {
        return false;
    }

    /**
     * Applies the same rewriting as initialize to URLs loaded later: index=app is added once, then
     * the token and user id for trusted URLs when the user is logged in.
     */
    @Override
    public void setURL(String URLString) {
        if (!StringUtil.isEmpty(URLString) && !URLString.contains("index=app")) {
            if (URLString.contains("?")) {
                URLString += "&index=app";
            } else {
                URLString += "?index=app";
            }
        }
        if (AccountHelper.getInstance().isLogin() && isTrustedURL(URLString)) {
            URLString += "&accessToken=" + CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.token", "")
                    + "&user_id=" + CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.id", "");
        }
        super.setURL(URLString);
    }

    @Override
    public void onDestroy() {
        // Unregisters before teardown so no event is delivered to a destroyed fragment.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Identifies the app to the server as a fixed app name, a slash and the version name; for
     * example, version 3.2.1 gives a value ending in "/3.2.1".
     */
    @Override
    public String getCustomUserAgent() {
        return "obvario.android/" + AppUtil.getAppVersionName(mContext);
    }

    /**
     * Page script calls this on a WebView background thread, so the work moves to the UI thread,
     * where WebView and fragment calls must run. Messages are dropped unless the WebView's current
     * URL starts with the wap host. Unknown types pass through the switch with no effect. A
     * JSONException from parsing or from any getString skips the rest of the message and writes a
     * debug log.
     */
    @JavascriptInterface
    public void postMessage(final String msg) {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isTrustedURL(mWebView.getUrl())) {
                    return;
                }
                try {
                    JSONObject json = new JSONObject(msg);
                    String type = json.optString("type");
                    // Saved before dispatch, so even an unknown type replaces the previous value.
                    mJsType = type;
                    switch (type) {
                        case "login": {
                            JSONObject result = json.optJSONObject("data");
                            if (result != null) {
                                // optString treats the dotted name as one literal key, not a
                                // nested path; an empty value skips login.
                                String dataStr = result.optString("data.data.accessToken");
                                if (!StringUtil.isEmpty(dataStr)) {
                                    // The login is stored first, then onLogin broadcasts it and
                                    // may close the screen, and then the push registration id is
                                    // sent to the server.
                                    AccountHelper.getInstance().login(AppWebFragment.this, dataStr);
                                    onLogin();
                                    /**************集成极光****************/
                                    setJiguang(mContext);

                                }
                            }
                            break;
                        }
                        case "goLogin": {
                            Intent loginIntent = LoginBaseActivity.getIntentWithFragment(getContext(), LoginFragment.class);
                            getContext().startActivity(loginIntent);
                            break;
                        }
                        case "logout": {
                            /**************集成极光****************/
                            onLogout();
                            // Local logout and leaving the screen happen before the push
                            // registration id is removed from the server.
                            delRegistId(mContext);
                            break;
                        }
                        case "goback": {
                            // Both checks can apply: inside MainActivity the fragment is popped,
                            // and if the activity is not the task root it also goes back.
                            if (mActivity instanceof MainActivity) {
                                pop();
                            }
                            if (!mActivity.isTaskRoot()) {
                                back();
                            }
                            break;
                        }
                        case "scan": {

                            break;
                        }
                        case "loading": {
                            // Hides the loading indicator the first time the page reports it;
                            // later messages do nothing.
                            if (mShouldDisplayIndicator) {
                                mShouldDisplayIndicator = false;
                                setLoading(false);
                            }
                            break;
                        }
                        case "scanResult": {

                            break;
                        }
                        case "share": {

                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                // getString throws when any of the four keys is missing, which
                                // lands in the catch below, so no share popup appears.
                                onShare(data.getString("sharedTitle"), data.getString("sharedContent"),
                                        data.getString("sharedImageURL"), data.getString("sharedURL"));
                            }

                            break;
                        }
                        case "shopcart_change": {

                            if (mShopcartHandler != null) {
                                mShopcartHandler.onChangeToShopcart();
                            }
                            break;
                        }
                        case "shopcart_count_change": {

                            ShopcartHelper.sharedInstance().loadCartCount();
                            break;
                        }

                        case "pay": {

                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {

                                // An empty callback here makes processPayResult fall back to
                                // window.payTradeInfo.
                                mPayCallback = data.optString("callback");

                                PaymentInfo paymentInfo = new PaymentInfo();
                                // payAppId is carried as the payment type, and paymentId names the
                                // payment whose pay info is fetched.
                                paymentInfo.type = data.optString("payAppId");

                                loadPayInfo(data.optString("paymentId"), paymentInfo);
                            }
                            break;
                        }

                        case "settings": {

                            mSettings = true;
                            break;
                        }

                        case "clearCache": {

                            ImageLoaderUtil.clearImageCache(mContext, null);
                            break;
                        }

                        case "comment": {

                            // Each order message maps to a numeric operation code in OrderEvent:
                            // comment 3, refund 8, aftersales 9, orderDelete 10, orderCancel 1.
                            onOrderOperation(3, json);
                            break;
                        }

                        case "refund": {

                            onOrderOperation(8, json);
                            break;
                        }

                        case "aftersales": {

                            onOrderOperation(9, json);
                            break;
                        }

                        case "orderDelete": {

                            onOrderOperation(10, json);
                            break;
                        }

                        case "orderCancel": {

                            onOrderOperation(1, json);
                            break;
                        }

                        case "newWindow": {

                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                String urlPath = data.optString("url");
                                if (!StringUtil.isEmpty(urlPath)) {
                                    // One leading slash is dropped so the path joins the host
                                    // cleanly; "/member/orders" becomes the wap host plus
                                    // "member/orders".
                                    if (urlPath.indexOf("/") == 0) {
                                        urlPath = urlPath.substring(1);
                                    }
                                    String url = Constant.getWapHost() + urlPath;
                                    if (mShouldOpenNewWindow) {
                                        // The new screen closes itself after login when its URL
                                        // contains passport-signin.
                                        AppWebFragment.open(mContext, url, false, url.contains("passport-signin"));
                                    } else {
                                        mWebView.loadUrl(url);
                                    }
                                }
                            }

                            break;
                        }

                        case "goIndex": {

                            JSONObject data = json.optJSONObject("data");
                            // service selects home tab 3, chosen selects 2 and anything else
                            // selects 1. With no data object no HomeSwitchEvent is posted, but the
                            // tab bar still moves to tab 0 and the stack returns to the root.
                            if (data != null) {
                                String indexType = data.optString("type");
                                if ("service".equals(indexType)) {
                                    EventBus.getDefault().post(new HomeSwitchEvent(this, HomeSwitchEvent.TYPE_SWITCH_TAB, 3));
                                } else if ("chosen".equals(indexType)) {
                                    EventBus.getDefault().post(new HomeSwitchEvent(this, HomeSwitchEvent.TYPE_SWITCH_TAB, 2));
                                } else {
                                    EventBus.getDefault().post(new HomeSwitchEvent(this, HomeSwitchEvent.TYPE_SWITCH_TAB, 1));
                                }
                            }
                            EventBus.getDefault().post(new TabBarEvent(this, 0, 0));
                            backToRoot();
                            break;
                        }

                        case "goCate": {

                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                // The flag is true only for type "oversea"; the tab bar then moves
                                // to tab 1.
                                EventBus.getDefault().post(new CateSwitchEvent(this, CateSwitchEvent.TYPE_SWITCH_CATE, "oversea".equals(data.optString("type"))));
                            }
                            EventBus.getDefault().post(new TabBarEvent(this, 0, 1));
                            backToRoot();
                            break;
                        }

                        case "goMe": {

                            // Tab 4 of the tab bar, followed by a return to the root.
                            EventBus.getDefault().post(new TabBarEvent(this, 0, 4));
                            backToRoot();
                            break;
                        }

                        case "weixinLogin": {

                            // The authorisation code comes back later through onAuthEvent.
                            weixinLogin();
                            break;
                        }

                        case "getLocation": {

                            setLocationsForWeb();
                            break;
                        }

                        case "contact": {

                            pickContactsSafe();
                            break;
                        }

                        case "home": {
                            // The switch to home tab 0 and tab bar 0 is posted before any shop
                            // selection, so the selection arrives after the switch.
                            EventBus.getDefault().post(new HomeSwitchEvent(this, HomeSwitchEvent.TYPE_SWITCH_TAB, 0));
                            EventBus.getDefault().post(new TabBarEvent(this, 0, 0));
                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                String shop_id = data.optString("shop_id");
                                if (!StringUtil.isEmpty(shop_id)) {
                                    EventBus.getDefault().post(new ShopEvent(this, ShopEvent.TYPE_SHOP_SELECT, shop_id));
                                }
                            }
                            backToRoot();
                            break;
                        }

                        case "clearHistory": {

                            mWebView.clearHistory();
                            break;
                        }

                        case "phoneCall": {

                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                String phone = data.optString("phone");
                                if (!StringUtil.isEmpty(phone)) {
                                    AppUtil.makePhoneCall(mContext, phone, false);
                                }
                            }
                            break;
                        }

                        case "couponGoods": {

                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                String shop_id = data.optString("shop_id");
                                JSONObject jsonObject = data.optJSONObject("coupon");
                                // Both a shop id and a coupon object are required; otherwise
                                // nothing opens.
                                if (!StringUtil.isEmpty(shop_id) &&  jsonObject != null) {

                                    CouponInfo couponInfo = new CouponInfo(jsonObject, true);
                                    CouponesGoodsFragment.open(mContext, couponInfo, shop_id);
                                }
                            }
                            break;
                        }

                        case "editAddress": {

                            // Set before the editor opens so the AddressEvent it posts is
                            // recognised in onAddressEvent.
                            mEditingAddress = true;

                            AddressInfo addressInfo = null;
                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                JSONObject jsonObject = data.optJSONObject("item");
                                // An empty or missing item leaves addressInfo null, and the editor
                                // receives it that way.
                                if (jsonObject != null && jsonObject.length() > 0) {
                                    addressInfo = new AddressInfo(jsonObject);
                                }
                            }
                            AddressEditFragment.open(mContext, 0, addressInfo, false);
                            break;
                        }

                        case "goodsDetail": {

                            JSONObject data = json.optJSONObject("data");
                            if (data != null) {
                                String goodsId = data.optString("goodsId");
                                if (!StringUtil.isEmpty(goodsId)) {
                                    GoodsDetailContainerFragment.open(mContext, goodsId);
                                }
                            }
                            break;
                        }

                        case "checkout": {

                            checkout(json);
                            break;
                        }
                    }
                } catch (JSONException e) {
                    Log.d("AppWebFragment", "js调用原生 参数无法解析");
                }
            }
        });
    }

    @Override
    protected void onPageFinish(String URLString) {
        super.onPageFinish(URLString);
        if (mSettings) {
            mSettings = false;
            evaluateJavascript("window.setAppVersion('" + AppUtil.getAppVersionName(mContext)  + "')");
            ImageLoaderUtil.getImageCacheSize(mContext, new ImageLoaderUtil.CalculateImageCacheHandler() {
                @Override
                public void onCalculateImageCache(long size) {
                    String displaySize = "";
                    if (size != 0) {
                        displaySize = FileUtil.formatBytes(size);
                    }
                    evaluateJavascript("window.setAppCache('" + displaySize + "')");
                }
            });
        }
    }

    /**
     * Refreshes the page only for delete, edit or add events after this page started editing; the
     * flag is cleared on the first event of any type.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressEvent event) {
        if (mEditingAddress) {
            mEditingAddress = false;
            int type = event.getType();
            if (type == AddressEvent.TYPE_DELETE_ADDRESS || type == AddressEvent.TYPE_EDIT_ADDRESS || type == AddressEvent.TYPE_ADD_ADDRESS) {
                evaluateJavascript("window.refreshAddress()");
            }
        }
    }

    /**
     * The event carries this instance as sender, so onUserEvent here ignores it while other
     * screens update; with back-after-login set, the screen then closes.
     */
    protected void onLogin() {
        EventBus.getDefault().post(new UserEvent(this, UserEvent.TYPE_LOGIN));
        if (mShouldBackAfterLogin) {
            back(-1);
        }
    }

    /**
     * Always leaves the screen after clearing the account, broadcasting logout and resetting the
     * tab bar badge to 0.
     */
    protected void onLogout() {
        AccountHelper.getInstance().logout();
        EventBus.getDefault().post(new UserEvent(this, UserEvent.TYPE_LOGOUT));
        EventBus.getDefault().post(new TabBarEvent().setEventType(TabBarEvent.EVENT_TYPE_BADGE).setBadgeNumber(0));
        back(-1);
    }

    /**
     * Shows a share popup filled with the page's values, using TYPE_ACTIVE.
     */
    private void onShare(String shareTitle, String shareContent, String sharedImageURL, String sharedURL) {
        ShareNavPopup popup = new ShareNavPopup(getContext());
        popup.setSharedTitle(shareTitle);
        popup.setSharedContent(shareContent);
        popup.setSharedImageURL(sharedImageURL);
        popup.setSharedURL(sharedURL);
        popup.setShareType(ShareNavPopup.TYPE_ACTIVE);
        popup.showPopupWindow();
    }

    /**
     * Reacts to login and logout posted by other senders. After a login, if an account is present,
     * the page first gets setLoginInfo with a JSON string; token "abc" and id "42" give
     * {"accessToken":"abc","user_id":42}, with the id inserted without quotes. Every login or
     * logout then calls window.updateUserInfo.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {

        if (event.getSender() == this) return;

        switch (event.getType()) {
            case UserEvent.TYPE_LOGIN:
            case UserEvent.TYPE_LOGOUT: {
                if (AccountHelper.getInstance().isLogin() && event.getType() == UserEvent.TYPE_LOGIN) {
                    String userInfo = "{\"accessToken\":\"" + CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.token", "")
                            + "\",\"user_id\":" + CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.id", "") + "}";

                    evaluateJavascript("window.setLoginInfo('" + userInfo + "')");
                }
                evaluateJavascript("window.updateUserInfo()");
                break;
            }
        }
    }

    /**
     * Set by the host; used only by the shopcart_change message.
     */
    private ShopcartHandler mShopcartHandler;
    public void setShopcartHandler(ShopcartHandler shopcartHandler) {
        mShopcartHandler = shopcartHandler;
    }

    /**
     * Read on every link and newWindow message, so it can change after creation.
     */
    public void setShouldOpenNewWindow(boolean shouldOpenNewWindow) {
        mShouldOpenNewWindow = shouldOpenNewWindow;
    }

    public void setShouldAddBackButton(boolean shouldAddBackButton) {
        mShouldAddBackButton = shouldAddBackButton;
    }

    /**
     * Prefix match against the wap host; null is never trusted. This check gates both the
     * credentials appended to URLs and every message in postMessage.
     */
    private static boolean isTrustedURL(String URLString) {
        return URLString != null && URLString.startsWith(Constant.getWapHost());
    }

    /**
     * Decides each navigation: returns false after handing the URL elsewhere and true to let the
     * normal path continue. For cmbmobilebank links the intent URI is parsed, limited to browsable
     * activities with component and selector cleared, and started; a missing app or an unparsable
     * URI is ignored.
     */
    @Override
    public boolean shouldOpenURL(WebView view, String URLString) {
        if (URLString.contains("cmbmobilebank://")) {
            try {
                Intent intent = Intent.parseUri(URLString,Intent.URI_INTENT_SCHEME);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                mActivity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
            } catch (URISyntaxException e) {
            }
            return false;
        }
        // Any URL containing ".apk" goes to the system viewer instead of loading in the page; if
        // no app can open it, the error is ignored.
        if (URLString.contains(".apk")) {
            try {
                Uri uri = Uri.parse(URLString);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
            }
            return false;
        }
        // With new windows on, any URL other than mOriginURL opens in a new screen;
        // passport-signin pages close after login.
        if (mShouldOpenNewWindow && !TextUtils.equals(URLString, mOriginURL)) {
            open(mContext, URLString, false, URLString.contains("passport-signin"));
            return false;
        }
        return true;
    }

    /**
     * Posts the order update with the page's tid, or with null when the message has no data
     * object.
     */
    private void onOrderOperation(int type, JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        String tid = data != null ? data.optString("tid") : null;
        EventBus.getDefault().post(new OrderEvent(this, OrderEvent.TYPE_UPDATE_DATA, type, tid));
        // cancelling keeps this page open
        if (mFromOrder && type != 1) {
            super.back();
        }
    }

    /**
     * Sends the cached location as a JSON string such as {"lat":..,"lng":..,"address":".."}. When
     * there is a location error or no coordinates, the page gets "{}".
     */
    private void setLocationsForWeb() {
        try {
            String address = "";
            JSONObject locations = new JSONObject();
            if(ShareInfo.getInstance().getLocationError() == 0) {
                LatLng latLng = ShareInfo.getInstance().getLatLng();
                if(latLng != null) {
                    locations.put("lat", latLng.latitude);
                    locations.put("lng", latLng.longitude);
                    address = ShareInfo.getInstance().getAddress();
                    locations.put("address", address);
                }
            }
            evaluateJavascript("window.getAppLocation('" + locations.toString() + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A coupon add reloads the page through window.appload only if the last message was
     * scanResult, then clears the type so this fires once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponEvent(CouponEvent event) {
        if (event.getType() == CouponEvent.TYPE_COUPON_ADD) {
            if ("scanResult".equals(mJsType)) {
                evaluateJavascript("window.appload()");
                mJsType = null;
            }
        }
    }

    /**
     * Fetches pay info for the payment. Success starts the native payment; failure reports result
     * 1 to the page at once, without waiting for a PayEvent.
     */
    private void loadPayInfo(String paymentId,PaymentInfo paymentInfo) {
        PayInfoTask task = new PayInfoTask(mContext) {

            @Override
            public void onComplete(PayInfo payInfo) {
                onLoadPayInfo(payInfo);
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                processPayResult(1);
            }
        };
        task.setPaymentId(paymentId);
        task.setPaymentInfo(paymentInfo);
        task.start();
    }

    /**
     * mPaying is set before paying so the PayEvent this payment causes reaches processPayResult.
     */
    private void onLoadPayInfo(PayInfo payInfo) {
        mPaying = true;
        PayHelper payHelper = new PayHelper();
        payHelper.pay(mActivity, payInfo);
    }

    /**
     * Only the first PayEvent after this instance started paying is forwarded; the flag is cleared
     * before processing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        if (mPaying) {
            mPaying = false;
            processPayResult(event.getType());
        }
    }

    /**
     * Calls the page's callback with the result code; callback "window.onPaid" and type 0 run
     * "window.onPaid(0)". Code 0 also posts an order update with operation 0. The callback is then
     * cleared, so the next payment uses the default unless the page supplies one.
     */
    private void processPayResult(int type) {
        if (StringUtil.isEmpty(mPayCallback)) {
            mPayCallback = "window.payTradeInfo";
        }
        evaluateJavascript(mPayCallback + "(" + type + ")");
        if (type  == 0) {
            EventBus.getDefault().post(new OrderEvent(this, OrderEvent.TYPE_UPDATE_DATA, 0, ""));
        }
        mPayCallback = null;
    }

    /**
     * Requests WeChat authorisation with the user info scope. mAuthing records whether sendReq
     * dispatched, so onAuthEvent handles codes only for a request that went out.
     */
    private void weixinLogin() {

        String APP_ID = "YOUR_WECHAT_APP_ID";
        IWXAPI api = WXAPIFactory.createWXAPI(mActivity, APP_ID);

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = getString(R.string.app_name) + "微信登录";
        mAuthing = api.sendReq(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(AuthEvent event) {
        if (event.getType() == AuthEvent.TYPE_WEIXIN) {
            if (mAuthing) {
                mAuthing = false;
                String code = event.getCode();
                onWeixinLogin(code);
            }
        }
    }

    /**
     * Hands the WeChat authorisation code to the page's setWeixinInfo.
     */
    private void onWeixinLogin(String code) {
        evaluateJavascript("window.setWeixinInfo('" + code + "')");
    }

    /**
     * With a shop id, runs the checkout task with a loading dialog and error alerts, and on
     * success opens order confirmation with the default address and cart. A missing shop id does
     * nothing.
     */
    private void checkout(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        if (data != null) {
            String shopId = data.optString("shopId");
            if (!StringUtil.isEmpty(shopId)) {
                CheckoutTask checkoutTask = new CheckoutTask(getContext(), shopId) {
                    @Override
                    public void onComplete(AddressInfo defaultAddress, ShopcartInfo cartInfo) {
                        OrderConfirmFragment.open(AppWebFragment.this.getContext(), defaultAddress, cartInfo);
                    }
                };
                checkoutTask.setShouldShowLoadingDialog(true);
                checkoutTask.setShouldAlertErrorMsg(true);
                checkoutTask.start();
            }
        }
    }

    /**
     * With permission granted, the picker opens at once. Without it, the system request is made
     * only on the first call, because the preference is set to true after that call either way;
     * later calls without permission do nothing.
     */
    private void pickContactsSafe() {

        String [] needPermissions = needPermissions();
        if (EasyPermissions.hasPermissions(mContext, needPermissions)) {
            pickContacts();
        } else {
            boolean alertOnce = CacheUtil.loadPrefsBoolean(mContext, "contacts_allow_once", false);
            if (!alertOnce) {
                EasyPermissions.requestPermissions(this, mContext.getString(R.string.app_name) +  "需要获取您的联系人，更方便地添加收货地址", CONTACT_PERMISSION, needPermissions);
            }
            CacheUtil.savePrefs(mContext, "contacts_allow_once", true);
        }
    }


    /**************集成极光****************/
    //保存RegitrationId
    public void setJiguang(Context context) {
        // Runs after a page login: sends this device's JPush registration id to the server, then
        // applies the PushUtils settings.
        saveRejId(context);
        PushUtils.setNoticeAndZD(context);
    }

    /**
     * The task result is ignored because onSuccess is empty.
     */
    private void saveRejId(Context context) {
        String registrationId = JPushInterface.getRegistrationID(context);
        SaveRegistrationIdTask saveRegistrationIdTask = new SaveRegistrationIdTask() {
            @Override
            public void onSuccess(HttpJsonAsyncTask task, JSONObject response) {

            }
        };
        saveRegistrationIdTask.setRegistrationID(registrationId);
        saveRegistrationIdTask.start();
    }

    /**
     * Removes this device's registration id from the server on logout; the result is ignored.
     */
    private void delRegistId(Context context) {
        String registrationId = JPushInterface.getRegistrationID(context);
        DelRegistIDTask delRegistIDTask = new DelRegistIDTask() {
            @Override
            public void onSuccess(HttpJsonAsyncTask task, JSONObject response) {
            }
        };
        delRegistIDTask.setRegistrationID(registrationId);
        delRegistIDTask.start();
    }
    /**************集成极光****************/

    private void pickContacts() {
        //Create an intent with action as pick
        Intent intent = new Intent();
        // Starts the system picker; the chosen row comes back to onActivityResult under
        // PICK_CONTACT_REQUEST_CODE.
        intent.setAction(Intent.ACTION_PICK);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // Show user only contacts w/ phone numbers
        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
        startActivityForResult(intent, PICK_CONTACT_REQUEST_CODE);
    }

    /**
     * Reads the picked contact and sends its name and mobile number to window.getContact. The
     * number comes from the chosen row; if that is empty, the first non-empty number among the
     * contact's phone rows is used. Dashes, whitespace and +86 are removed, so "+86 138-0000-0000"
     * becomes "13800000000". With no number found, nothing is sent.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks are ignored.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case PICK_CONTACT_REQUEST_CODE:
                    ContentResolver cr = mContext.getContentResolver();
                    Cursor cur = cr.query(data.getData(), null, null, null, null, null);
                    if (cur != null && cur.moveToFirst()) {
                        String name = cur.getString(cur.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME));
                        String id = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
                        String number = cur.getString(cur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        cur.close();
                        if (StringUtil.isEmpty(number)) {
                            Cursor phones = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + id, null, null, null);
                            if (phones != null) {
                                while (phones.moveToNext()) {
                                    number = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                    if (!StringUtil.isEmpty(number)) {
                                        break;
                                    }
                                }
                                phones.close();
                            }
                        }
                        if (!StringUtil.isEmpty(number)) {
                            number = number.replaceAll("[-\\s]", "");
                            number = number.replaceAll("\\+86", "");

                            try {
                                JSONObject obj = new JSONObject();
                                obj.put("mobile", number);
                                obj.put("name", name);
                                // passed as a quoted string literal so quotes in the name stay intact
                                evaluateJavascript("window.getContact(" + JSONObject.quote(obj.toString()) + ")");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Returns early after sending; cur was already closed above.
                            return;
                        }
                    }
                    // Reached when no row or no number was found, and closes the cursor on those
                    // paths.
                    if (cur != null) {
                        cur.close();
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Runs when CONTACT_PERMISSION is granted and opens the picker the page asked for.
     */
    @AfterPermissionGranted(CONTACT_PERMISSION)
    private void onPermissionResult() {
        pickContacts();
    }

    /**
     * Nothing extra is needed; the annotated method handles a grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * Shows at most one alert at a time. The second button opens the app settings, and any choice
     * clears the guard.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (!mAlert) {
            mAlert = true;
            AlertController controller = AlertController.buildAlert(getContext(), "没有读取联系人权限", "否", "去开启");
            controller.setDestructivePosition(1);
            controller.setOnItemClickListener(new AlertController.OnItemClickListener() {
                @Override
                public void onItemClick(AlertController dialog, int position) {
                    if (position == 1) {
                        AppUtil.openAppSettings(getContext());
                    }
                    mAlert = false;
                }
            });
            controller.show();
        }
    }

    /**
     * READ_CONTACTS is the only permission the contact flow asks for.
     */
    private String[] needPermissions() {
        return new String[] { Manifest.permission.READ_CONTACTS };
    }
}
