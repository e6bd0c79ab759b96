/*
 * Hosts an H5 page in a WebView and bridges it to native screens, payments, login, contacts,
 * camera and push registration. Page script calls window.android.postMessage with a JSON message
 * whose type picks a native handler, and native code answers by running window.* functions through
 * evaluateJavascript. Once onLazyInitView has registered the fragment, EventBus events received on
 * the main thread are turned into such calls too. Payments keep the page's callback name in
 * mPayCallback and report through processPaymentResult; the cmb branch instead loads a QR code URL
 * in a second WebView or opens a mini program, sets isPaying, and waits for an AppEvent to query
 * the order. File inputs park a WebView ValueCallback, let a bottom popup choose camera or
 * gallery, and answer it from onActivityResult with a Uri or from resetCallback with null.
 */
package com.obvario.ecstore.features.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.maps2d.model.LatLng;
import com.bumptech.glide.Glide;
import com.gyf.immersionbar.ImmersionBar;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.listener.PermissionGrantedResponse;
import com.karumi.dexter.listener.multi.BaseMultiplePermissionsListener;
import com.karumi.dexter.listener.single.BasePermissionListener;
import com.karumi.dexter.listener.single.CompositePermissionListener;
import com.karumi.dexter.listener.single.SnackbarOnDeniedPermissionListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.R;
import com.obvario.ecstore.address.fragment.AddressEditFragment;
import com.obvario.ecstore.location.AddressInfo;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.coupon.model.CouponInfo;
import com.obvario.ecstore.event.AddressEvent;
import com.obvario.ecstore.event.AppEvent;
import com.obvario.ecstore.event.AuthEvent;
import com.obvario.ecstore.event.CouponEvent;
import com.obvario.ecstore.event.OrderEvent;
import com.obvario.ecstore.event.PayEvent;
import com.obvario.ecstore.event.ScrollToTopEvent;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.event.UserEvent;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.MainActivity;
import com.obvario.ecstore.features.bean.AliOnlinePayCmbBean;
import com.obvario.ecstore.features.bean.CheckoutPayChannelBean;
import com.obvario.ecstore.features.bean.CmbOrderQueryBean;
import com.obvario.ecstore.bean.JsRO;
import com.obvario.ecstore.features.goods.GoodsDetailWrapFragment;
import com.obvario.ecstore.platform.MainFragment;
import com.obvario.ecstore.features.home.WelcomeADFragment;
import com.obvario.ecstore.features.home.YJGShopcartFragment;
import com.obvario.ecstore.features.login.LoginBaseActivity;
import com.obvario.ecstore.features.login.LoginFragment;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.pay.PaymentHelper;
import com.obvario.ecstore.features.popup.ShareNavPopup;
import com.obvario.ecstore.features.supermarkets.SupermarketsFragment;
import com.obvario.ecstore.goods.fragment.CouponesGoodsFragment;
import com.obvario.ecstore.goodsdetail.fragment.GoodsDetailContainerFragment;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.order.fragment.OrderConfirmFragment;
import com.obvario.ecstore.qrcode.fragment.QRCodeScanFragment;
import com.obvario.ecstore.receiver.DelRegistIDTask;
import com.obvario.ecstore.receiver.SaveRegistrationIdTask;
import com.obvario.ecstore.shopcart.api.CheckoutTask;
import com.obvario.ecstore.shopcart.model.ShopcartInfo;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.FileUtil;
import com.obvario.ecstore.utils.JsonHelper;
import com.obvario.ecstore.location.LocationManager;
import com.obvario.ecstore.utils.PushUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.progress.ProgressBar;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

/**
 * A SupportFragment, as Builder.build returns it as one; all view setup and the first page load
 * happen in onLazyInitView rather than at construction, so the Builder arguments must already be
 * set by then.
 */
public class YJGWebFragment extends BaseFragment {

    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult: 1 for the
     * camera capture, 2 for the gallery pick, 3 for the contact pick. They only need to differ
     * from each other within this fragment.
     */
    private static final int REQUEST_CODE_TAKE_PHOTO = 1;
    private static final int REQUEST_CODE_CHOICE_PHOTO = 2;
    private static final int REQUEST_CODE_READ_CONTRACT = 3;

    /**
     * Argument keys written by Builder.build and read back in onLazyInitView. When both a URL and
     * an HTML string are supplied, the URL is loaded and the HTML is ignored.
     */
    public static final String EXTRA_IS_TAB = "isTab";
    public static final String EXTRA_WEB_URL = "com.lhx.WEB_URL";
    public static final String EXTRA_WEB_TITLE = "com.lhx.WEB_TITLE";
    public static final String EXTRA_WEB_HTML_STRING = "com.lhx.WEB_HTML_STRING";

    @BindView(R.id.ly_title_bar)
    View mTitleBarLy;
    @BindView(R.id.ly_pull_refresh)
    SmartRefreshLayout mRefreshLy;
    @BindView(R.id.iv_hide_back)
    ImageView mHideBackIV;
    @BindView(R.id.tv_title)
    TextView mTitleTV;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.vv_web)
    WebView mWebVV;

    /**
     * Second WebView from the layout, set up by initAilPayWebView. checkoutCmbAilPay loads the
     * returned QR code URL into it, and its client mWebViewClientForAilPay stops every navigation
     * that reaches it, handing matching app links to another activity.
     */
    WebView webViewForAilPay;


    /**
     * When true the fragment sits inside a parent tab fragment: new screens are started on
     * getParentFragment() cast to SupportFragment instead of on this fragment, onBack hands an
     * empty back stack to the activity, and the hide-back icon stays hidden.
     */
    protected boolean isTab;
    protected String mOriginURL;
    protected String mUrl;
    protected String mOriginTitle;
    protected String mTitle;
    protected String mHtmlString;

    /**
     * mShouldDisplayProgress gates the progress bar in onProgressChanged. mShouldDisplayIndicator,
     * when set, makes onPageStarted show the loading view and onPageFinished hide it and clear the
     * flag, so one setting covers one page load.
     */
    protected boolean mShouldDisplayProgress = true;
    protected boolean mShouldDisplayIndicator = false;

    /**
     * Pending answers for a page file input: the array form comes from onShowFileChooser, the
     * single form from openFileChooser. Each is answered with a Uri from onActivityResult or with
     * null from resetCallback and then set to null, so a second answer is not attempted.
     */
    private ValueCallback<Uri[]> mUploadFileCallback;
    private ValueCallback<Uri> mUploadFileCallbackSigle;
    /**
     * Content URI the camera app writes the photo into; doTakePhoto sets it and the
     * REQUEST_CODE_TAKE_PHOTO branch of onActivityResult hands it to the pending callback.
     */
    private Uri photoUri;

    /**
     * Name of the JS function the page gave for the payment result. onPayment and checkoutCmb set
     * it; processPaymentResult uses it once and clears it, falling back to window.payTradeInfo
     * when it is empty.
     */
    private String mPayCallback;
    /**
     * Time in milliseconds of the last login page launch from a goLogin message; the starting
     * value 0 lets the first request through at once.
     */
    private long goLoginTime = 0;


    @SuppressWarnings("unused")
    @OnClick({R.id.iv_goback, R.id.iv_hide_back,})
    void onClick(View view) {
        // The title bar arrow and the floating hide-back icon both run onBack, the same path the
        // system back key takes through onBackPressedSupport.
        switch (view.getId()) {
            case R.id.iv_goback:
            case R.id.iv_hide_back: {
                onBack();
                break;
            }
        }
    }

    /**
     * 收货地址变更通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddressEvent(AddressEvent event) {
        // Address event types 0, 1 and 2 all ask the page to reload its address data through
        // window.refreshAddress; any other type is ignored.
        switch (event.getType()) {
            case 0:
            case 1:
            case 2: {
                evaluateJavascript("window.refreshAddress()");
                break;
            }
        }
    }

    /**
     * 优惠券变更通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCouponEvent(CouponEvent event) {
        // Only coupon event type 0 reaches the page, by calling window.appload; other types do
        // nothing here.
        switch (event.getType()) {
            case 0:
                evaluateJavascript("window.appload()");
                break;
        }
    }

    /**
     * 支付回调 通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        processPaymentResult(event.getType());
    }

    /**
     * 微信授权成功通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthEvent(AuthEvent event) {
        // Only WeChat auth events are forwarded; the code from the event is spliced in as the
        // single-quoted string argument of window.setWeixinInfo.
        switch (event.getType()) {
            case AuthEvent.TYPE_WEIXIN: {
                evaluateJavascript("window.setWeixinInfo('" + event.getCode() + "')");
                break;
            }
        }
    }

    /**
     * 登录成功或登出成功广播
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserEvent event) {
        // Login and logout share one path: the page is told to refresh its user data and the
        // cached account is refetched. Only a login with a logged-in account first pushes the
        // credentials, so window.setLoginInfo runs before window.updateUserInfo.
        switch (event.getType()) {
            case UserEvent.TYPE_LOGIN:
            case UserEvent.TYPE_LOGOUT: {
                if (AccountHelper.getInstance().isLogin()
                        && event.getType() == UserEvent.TYPE_LOGIN) {
                    // Builds the JSON text by hand from the stored token and user id; with token
                    // abc and id 42 the page receives {"accessToken":"abc","user_id":42}, the id
                    // left unquoted.
                    StringBuilder sb = new StringBuilder();
                    sb.append("{")
                            .append("\"accessToken\":").append("\"")
                            .append(CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.token", ""))
                            .append("\"")
                            .append(",")
                            .append("\"user_id\":")
                            .append(CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.id", ""))
                            .append("}");
                    evaluateJavascript("window.setLoginInfo('" + sb.toString() + "')");
                }
                evaluateJavascript("window.updateUserInfo()");
                updateAccountInfo();
                break;
            }
        }
    }

    /**
     * Refetches the account for a logged-in user and stores it in AccountHelper; errors are only
     * logged. The chain is bound to DESTROY_VIEW, so a reply arriving after the view is destroyed
     * is dropped instead of delivered.
     */
    private void updateAccountInfo() {
        if (AccountHelper.getInstance().isLogin()) {
            RetrofitClient.getInstance().getApiService().getAccountInfo()
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .map(new ResultTransformFunction<>())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(account -> AccountHelper.getInstance().setAccount(account),
                            e -> Timber.e(e.getMessage()));
        }
    }

    /**
     * 一键回顶通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScrollToTop(ScrollToTopEvent event) {
        // The global shop page and the specific page both scroll the H5 page to the top through
        // window.backTop; events for any other page are ignored.
        if (event.getPage() == ScrollToTopEvent.PAGE_GLOBAL_SHOP) {
            evaluateJavascript("window.backTop()");
        } else if (event.getPage() == ScrollToTopEvent.PAGE_SPECIFIC) {
            evaluateJavascript("window.backTop()");
        }
    }

    /**
     * Runs the stored callback with the numeric result, e.g. callback window.onPaid and result 0
     * give window.onPaid(0). Clearing mPayCallback afterwards means a later result with no new
     * callback goes to window.payTradeInfo.
     */
    private void processPaymentResult(int resultType) {
        if (StringUtil.isEmpty(mPayCallback)) {
            mPayCallback = "window.payTradeInfo";
        }
        evaluateJavascript(mPayCallback + "(" + resultType + ")");
        mPayCallback = null;
        // A plain success also posts an order update so order lists can refresh; every other
        // result type only reaches the page.
        if (resultType == PayEvent.TYPE_PAY_SUCCESS) {
            EventBus.getDefault().post(new OrderEvent(this, OrderEvent.TYPE_UPDATE_DATA, 0, ""));
        }
    }

    /**
     * 重新加载h5
     */
    public void onReload() {
        mWebVV.reload();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_web;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Status bar setup is reapplied each time this fragment becomes visible again: white bar,
        // top margin on ly_container, automatic dark icons and keyboard handling, so returning
        // from other screens restores it.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_container)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // EventBus.register throws when the subscriber is already registered, so the check keeps a
        // repeated onLazyInitView from failing; the @Subscribe handlers start receiving events
        // only from this point.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // getArguments() must be non-null, which holds when the fragment comes from Builder.build;
        // each value read from it may still be null.
        Bundle arguments = getArguments();
        isTab = arguments.getBoolean(EXTRA_IS_TAB, false);
        mUrl = arguments.getString(EXTRA_WEB_URL);
        mTitle = arguments.getString(EXTRA_WEB_TITLE);
        mHtmlString = arguments.getString(EXTRA_WEB_HTML_STRING);
        // An empty or missing title hides the whole title bar, including its back arrow.
        if (TextUtils.isEmpty(mTitle)) {
            mTitleBarLy.setVisibility(View.GONE);
        } else {
            mTitleTV.setText(mTitle);
            mTitleBarLy.setVisibility(View.VISIBLE);
        }
        // Pull-to-refresh is turned off, so the refresh layout only wraps the WebView; reloading
        // goes through onReload instead.
        mRefreshLy.setEnableRefresh(false);
        // Settings, clients and the JS bridge are installed before the first load, so the first
        // page already sees window.android and its navigations pass through mWebViewClient.
        initWebSetting();
        initAilPayWebView();
        // A URL is loaded after getCompleteUrl normalizes it; only without a URL is the inline
        // HTML used, and with neither a toast reports an invalid resource.
        if (!TextUtils.isEmpty(mUrl)) {
            mWebVV.loadUrl(getCompleteUrl(mUrl));
        } else if (!TextUtils.isEmpty(mHtmlString)) {
            mWebVV.loadData(mHtmlString, "text/html", "UTF-8");
        } else {
            showToast("无效的访问资源");
        }

        // The hide-back icon appears only for a non-tab page whose completed URL contains none of
        // the three shop host names. completeUrl is null only when mUrl is, and the mUrl check
        // rules that out before contains runs.
        String completeUrl = mUrl != null ? getCompleteUrl(mUrl) : null;
        if (!isTab && mUrl != null
                && !completeUrl.contains("www.shop.example")
                && !completeUrl.contains("pre.shop.example")
                && !completeUrl.contains("dev.shop.example")) {
            mHideBackIV.setVisibility(View.VISIBLE);
        }
    }
    private void initAilPayWebView() {
        // The payment WebView gets JavaScript, file access, DOM storage and geolocation, with
        // caching off so each QR code URL is fetched fresh; it gets no chrome client and no JS
        // bridge here.
        webViewForAilPay = findViewById(R.id.for_alipay_web);
        WebSettings settings = webViewForAilPay.getSettings();
        // 如果访问的页面中要与Javascript
        // 交互，则webView必须设置支持Javascript
        settings.setJavaScriptEnabled(true);
        // 设置可访问文件
        settings.setAllowFileAccess(true);
        // 设置出现缩放工具 是否使用webview内置的缩放组件，由浮动在窗口上的缩放控制和手势缩放控制组成，默认false
        settings.setBuiltInZoomControls(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);// 不使用缓存
        settings.setDomStorageEnabled(true);//打开本地缓存提供JS调用
        settings.setGeolocationEnabled(true);// 启用地理定位
        webViewForAilPay.setWebViewClient( mWebViewClientForAilPay);
    }
    /**
     * Turns relative H5 routes into absolute ones on the wap host, e.g. #/goods?id=5 becomes wap
     * host plus goods?id=5 and then gains &index=app. The three prefix checks run in order on the
     * already rewritten value, so a /h5/#/ path is handled by the first check alone as long as the
     * wap host itself does not start with a slash or #/.
     */
    private String getCompleteUrl(String url) {
        if (url.startsWith("/h5/#/")) {
            url = Constant.getWapHost() + url.replace("/h5/#/", "");
        }
        if (url.startsWith("#/")) {
            url = Constant.getWapHost() + url.replaceFirst("#/", "");
        }
        if (url.startsWith("/")) {
            url = Constant.getWapHost() + url.replaceFirst("/", "");
        }
        // index=app is added once: with a ? already present it joins with &, otherwise it starts
        // the query string; an empty URL is left unchanged.
        if (!StringUtil.isEmpty(url)) {
            if (!url.contains("index=app")) {
                if (url.contains("?")) {
                    url = url + "&index=app";
                } else {
                    url = url + "?index=app";
                }
            }
        }
        // Only for a logged-in user and a URL on the wap host are the stored token and id
        // appended, each joined with &; e.g. wap host plus goods?id=5&index=app gains
        // &accessToken=T&user_id=U.
        return AccountHelper.getInstance().isLogin() && isAppHost(url) ? url
                + "&accessToken=" + CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.token", "")
                + "&user_id=" + CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.id", "") : url;
    }

    /**
     * Compares host names only, so scheme, port and path do not matter; a null URL, or one in
     * which Uri.parse finds no host, gives false.
     */
    private boolean isAppHost(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        return host != null && host.equals(Uri.parse(Constant.getWapHost()).getHost());
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void initWebSetting() {
        // The chrome client handles progress, alerts, geolocation and file choosers; the view
        // client routes navigations. addJavascriptInterface exposes this fragment to page script
        // as window.android, where from API 17 only @JavascriptInterface methods, here
        // postMessage, can be called.
        mWebVV.setWebChromeClient(mWebChromeClient);
        mWebVV.setWebViewClient(mWebViewClient);
        mWebVV.addJavascriptInterface(this, "android");
        // This static call turns on remote debugging for every WebView in the app process, not
        // only this one, on KitKat and later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        WebSettings settings = mWebVV.getSettings();
        // Appends obvario.android/ plus the version name to the default user agent, e.g. version
        // 3.2 adds obvario.android/3.2, so page script can tell from navigator.userAgent that it
        // runs inside this app.
        settings.setUserAgentString(String.format("%s %s", settings.getUserAgentString(), getCustomUserAgent()));
        settings.setUseWideViewPort(true);// 支持 viewport 标签

        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(false);//设置是否支持缩放按钮
        settings.setSupportZoom(false);//设置是否支持缩放
        // Both the proportional and the fixed-width default font sizes are set to 12 instead of
        // the WebView's own defaults, so unstyled page text renders at that size.
        settings.setDefaultFontSize(12);
        settings.setDefaultFixedFontSize(12);
        // Mixed content mode exists only from Lollipop, hence the version check; the Lollipop and
        // KitKat branches both also render the WebView on a hardware layer.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);//LOLLIPOP以上https页面可加载http图片，不加载http脚本
            mWebVV.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebVV.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
        settings.setSupportMultipleWindows(false);
        settings.setAllowFileAccess(true);//允许访问文件
        // General file access stays on, but from Jelly Bean a page loaded from a file URL may
        // neither read other file URLs nor reach other origins.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setLoadWithOverviewMode(true);

        settings.setLoadsImagesAutomatically(true);//设置是否从网络加载图片，默认为true
        settings.setBlockNetworkImage(false); // 不屏蔽网络图片
        settings.setDefaultTextEncodingName("utf-8");//设置编码格式

        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setGeolocationEnabled(true);
        // Geolocation data is kept in the app-private directory that getDir creates on first use
        // under the name app_database.
        settings.setGeolocationDatabasePath(getContext().getDir("database", Context.MODE_PRIVATE).getPath());
    }

    /**
     * Logs in with the token from the page, handing AccountHelper the parent tab fragment when
     * isTab. Then the push registration id is saved and a login UserEvent is posted, which this
     * fragment's own onUserEvent also receives and uses to send the credentials back to the page.
     */
    private void onLoginSuccess(String accessToken) {
        if (isTab) {
            AccountHelper.getInstance().login((SupportFragment) getParentFragment(), accessToken);
        } else {
            AccountHelper.getInstance().login(YJGWebFragment.this, accessToken);
        }
        setJiguang(getContext());
        EventBus.getDefault().post(new UserEvent(this, UserEvent.TYPE_LOGIN));
    }

    /**
     * Logout clears the account, removes the push registration on the server, posts a logout event
     * and a zero cart badge, and only then pops this fragment.
     */
    private void onLogoutSuccess() {
        AccountHelper.getInstance().logout();
        delRegistId(getContext());
        EventBus.getDefault().post(new UserEvent(this, UserEvent.TYPE_LOGOUT));
        EventBus.getDefault().post(new TabBarEvent()
                .setEventType(TabBarEvent.EVENT_TYPE_BADGE)
                .setBadgeNumber(0));
        pop();
    }

    @Override
    public boolean onBackPressedSupport() {
        onBack();
        return true;
    }

    /**
     * 返回处理
     **/
    private void onBack() {
        // Inside MainActivity the fragment below decides: below a welcome ad, or with nothing
        // below a non-tab page, a fresh MainFragment is started and the stack popped back to and
        // including WelcomeADFragment, so back does not land on the ad or on an empty screen. In
        // all other cases the activity handles back; outside MainActivity plain activity back
        // runs.
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            ISupportFragment preFragment = getPreFragment();
            if (preFragment instanceof WelcomeADFragment) {
                startWithPopTo(new MainFragment(), WelcomeADFragment.class, true);
            } else if (preFragment == null) {
                if (!isTab) {
                    startWithPopTo(new MainFragment(), WelcomeADFragment.class, true);
                } else {
                    ((MainActivity) activity).onBackPressedSupport();
                }
            } else {
                ((MainActivity) activity).onBackPressedSupport();
            }
        } else {
            activity.onBackPressed();
        }
    }

    @Deprecated
    private void onShowLoading() {
    }

    /**
     * Fills a ShareNavPopup with the four values from the share message and shows it as
     * TYPE_ACTIVE; a missing key has already thrown in postMessage, so the popup is not opened in
     * that case.
     */
    private void onShare(String sharedTitle, String sharedContent, String sharedImageURL, String sharedURL) {
        ShareNavPopup share = new ShareNavPopup(getContext());
        share.setSharedTitle(sharedTitle);
        share.setSharedContent(sharedContent);
        share.setSharedImageURL(sharedImageURL);
        share.setSharedURL(sharedURL);
        share.setShareType(ShareNavPopup.TYPE_ACTIVE);
        share.showPopupWindow();
    }

    /**
     * alipayApp and wxpayApp first ask the server which channel to use; any other payAppId goes
     * straight to onPayment with the same arguments.
     */
    private void checkoutWXAndAil(String payAppId, String paymentId, String orderFee, String callback){
        if("alipayApp".equals(payAppId) || "wxpayApp".equals(payAppId) ){
            checkoutPayChannel(payAppId, paymentId, orderFee, callback);
        }else {
            onPayment(payAppId, paymentId, orderFee, callback);
        }

    }

    private void checkoutPayChannel(String payAppId, String paymentId, String orderFee, String callback) {
        String url = "";
        if(Constant.getHost().startsWith("https://www")){
             url = "https://ids.shop.example/mall/api/checkoutPayChannel";
        } else {
             url = "http://203.0.113.10:8020/api/checkoutPayChannel";
        }
        // The loading dialog is dismissed on success and on error. The reply's msg picks the
        // route, cmb to checkoutCmb and php to onPayment; any other msg, or an error, ends the
        // flow with no result sent to the page.
        DialogUtil.showLoadingDialog(getContext());

        RetrofitClient.getInstance().getApiService()
                .checkoutPayChannel(url)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CheckoutPayChannelBean>() {
                    @Override
                    public void accept(CheckoutPayChannelBean payChannelBean) throws Exception {
                        DialogUtil.dismissLoadingDialog();
                        if("cmb".equals(payChannelBean.getMsg())){
                            checkoutCmb(payAppId, paymentId, orderFee, callback);
                        }else if("php".equals(payChannelBean.getMsg())){
                            onPayment(payAppId, paymentId, orderFee, callback);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        DialogUtil.dismissLoadingDialog();
                    }
                });

    }

    /**
     * Stores the page callback and converts orderFee with Integer.valueOf, so the fee must be a
     * whole-number string: 100 works, while 1.50 or an empty string throws NumberFormatException,
     * which RxJava routes from the channel-check subscriber to its error consumer.
     */
    private void checkoutCmb(String payAppId, String paymentId, String orderFee, String callback){
        mPayCallback = callback;
        int payAmount = Integer.valueOf(orderFee);
        // One of the two ifs matches, since checkoutPayChannel is reached only from
        // checkoutWXAndAil with these two ids; any other id would only store the callback.
        if("alipayApp".equals(payAppId)){
            checkoutCmbAilPay(payAmount);
        }
        if("wxpayApp".equals(payAppId)){
            checkoutCmbWXPay(payAmount);
        }
    }
    /**
     * Cmb payment state shared with onAppEvent: isPaying marks that the next AppEvent should query
     * an order, and orderId is the id that query uses; orderId is assigned only by the QR code
     * path.
     */
    boolean isPaying = false;
    String orderId;
    /**
     * userId stays 0 when logged out and is otherwise the stored id parsed by StringUtil.parseInt;
     * the request body carries payAmount and userId, and the endpoint is chosen by the same host
     * prefix test as the channel check.
     */
    private void checkoutCmbAilPay( int payAmount){
        int userId = 0;
        if(AccountHelper.getInstance().isLogin()){
            userId = StringUtil.parseInt(CacheUtil.loadPrefsString(App.getInstance(),
                    "com.obvario.user.id",""));
        }
        String aliPayurl = "";
        if(Constant.getHost().startsWith("https://www")){
            aliPayurl = "https://ids.shop.example/mall/api/aliOnlinePay";
        }else {
           aliPayurl = "https://pay.shop.example/api/aliOnlinePay";
        }
        Map map = new HashMap();
        map.put("payAmount", payAmount);
        map.put("userId", userId);

        RetrofitClient.getInstance().getApiService()
                .aliOnlinePay(aliPayurl, map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<AliOnlinePayCmbBean>() {
                    @Override
                    public void accept(AliOnlinePayCmbBean aliOnlinePayCmbBean) throws Exception {
                        // A returned QR code URL is loaded into the payment WebView, whose client
                        // passes app links to another activity. Without one the user sees a
                        // failure toast and isPaying and orderId are left as they were; request
                        // errors are ignored.
                        if(aliOnlinePayCmbBean.getQrCode() != null){
                            webViewForAilPay.loadUrl(aliOnlinePayCmbBean.getQrCode());
                        }else {
                            showToast("充值失败");
                            return;
                        }
                        // isPaying and orderId are set only after the load has been started, so
                        // the next AppEvent queries this order.
                        isPaying = true;
                        orderId = aliOnlinePayCmbBean.getOrderId();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Opens a WeChat mini program page with type=cmb, the amount and the stored user id in its
     * query, e.g. amount 100 and id 42 give ...aggregatePayment?type=cmb&payAmount=100&userId=42.
     * isPaying is set first so the next AppEvent queries an order; orderId is not touched here.
     */
    private void checkoutCmbWXPay( int payAmount){
        isPaying = true;
        String userId = CacheUtil.loadPrefsString(App.getInstance(), "com.obvario.user.id", "");
        IWXAPI api = WXAPIFactory.createWXAPI(getContext(), "YOUR_WECHAT_APP_ID");
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        //小程序原始Id
        req.userName = "YOUR_MINI_PROGRAM_ID";
        //小程序页面路径
        req.path = "pages/SubShopingCart/pages/pay/aggregatePayment/aggregatePayment" + "?type=cmb&payAmount=" + payAmount + "&userId=" + userId;
        //正式版:0，测试版:1，体验版:2
        req.miniprogramType = 2;
        api.sendReq(req);
    }

    /**
     * Asks the server for payment parameters for payAppId and paymentId, then gives the returned
     * string to PaymentHelper along with the current activity; orderFee is only logged. A failed
     * request reports result 1 to the page through processPaymentResult and toasts the error
     * message.
     */
    private void onPayment(String payAppId, String paymentId, String orderFee, String callback) {
        mPayCallback = callback;
        Log.v("abccc","payAppId==" + payAppId + "==" + paymentId +"==" +orderFee);
        RetrofitClient.getInstance().getApiService()
                .doPaymentByChannel(payAppId, paymentId, 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String payParams) throws Exception {
                        PaymentHelper.getInstance().paymentByChannel(payAppId, payParams, getActivity(), false);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        processPaymentResult(1);
                        showToast(throwable.getMessage());
                    }
                });
    }

    private void onSettings() {
        // Pushes the app version and the Glide photo cache size, formatted by
        // FileUtil.formatBytes, to the page 2000 ms later through the WebView's handler.
        mWebVV.postDelayed(() -> {
            evaluateJavascript("window.setAppVersion('" + AppUtil.getAppVersionName(App.getInstance()) + "')");
            evaluateJavascript("window.setAppCache('" + FileUtil.formatBytes(FileUtil.getFileSize(Glide.getPhotoCacheDir(App.getInstance()))) + "')");
        }, 2000);
    }

    private void onClearCache() {
        // Glide's clearDiskCache must not run on the main thread; the zero-delay timer emits one
        // item on a background scheduler, the map clears the cache there, and onSettings then
        // sends the new size to the page on the main thread.
        Observable.timer(0, TimeUnit.SECONDS)
                .map(aLong -> {
                    Glide.get(App.getInstance()).clearDiskCache();
                    return aLong;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aLong -> onSettings());
    }

    /**
     * Posts an order update for tid and closes this page; onOrderUpdateWithChangeTab also sets
     * changedTab, while onOrderCancel posts the same update but keeps the page open.
     */
    private void onOrderUpdate(String tid) {
        EventBus.getDefault().post(new OrderEvent(this, OrderEvent.TYPE_UPDATE_DATA, tid));
        pop();
    }

    private void onOrderUpdateWithChangeTab(String tid) {
        OrderEvent orderEvent = new OrderEvent(this, OrderEvent.TYPE_UPDATE_DATA, tid);
        orderEvent.setChangedTab(true);
        EventBus.getDefault().post(orderEvent);
        pop();
    }

    private void onOrderCancel(String tid) {
        EventBus.getDefault().post(new OrderEvent(this, OrderEvent.TYPE_UPDATE_DATA, tid));
    }

    private void onNewWindow(String url) {
        // An empty url is ignored; otherwise BaseLoginIfNeed opens it as a new web page, started
        // from the parent tab fragment when isTab and from this fragment otherwise.
        if (!StringUtil.isEmpty(url)) {
            if (isTab) {
                BaseLoginIfNeed.getInstance().startWebPageIfLogin(url, false, (SupportFragment) getParentFragment());
            } else {
                BaseLoginIfNeed.getInstance().startWebPageIfLogin(url, false, YJGWebFragment.this);
            }
        }
    }

    /**
     * app返回首页
     */
    private void onGoNewHome(JSONObject object) {
        // The message data is not read; a new MainFragment is started while the stack is popped
        // back to the existing MainFragment, which the false flag keeps.
        startWithPopTo(new MainFragment(), MainFragment.class, false);
    }

    /**
     * 跳转超市界面
     */
    private void onGoHome(JSONObject object) {
        // A known shop_id replaces ShareInfo's current shop before SupermarketsFragment starts; an
        // unknown or empty id keeps the previous shop.
        String shopId = object.optString("shop_id");
        if (!TextUtils.isEmpty(shopId)) {
            ShopInfo shopInfo = ShareInfo.getInstance().getShopInfo(shopId);
            if (shopInfo != null) {
                ShareInfo.getInstance().shopInfo = shopInfo;
            }
        }
        startWithPopTo(new SupermarketsFragment(), MainFragment.class, false);
    }

    /**
     * 返回首页
     */
    private void onGoCate() {
        // Pops back to MainFragment, keeping it, without starting anything new.
        popTo(MainFragment.class, false);
    }

    /**
     * 打开购物车
     */
    private void onStartCart(JSONObject object) {
        // Opens the cart with newInstance(true), from the parent tab fragment when isTab; the
        // message data is not read.
        if (isTab) {
            ((SupportFragment) getParentFragment()).start(YJGShopcartFragment.newInstance(true));
        } else {
            start(YJGShopcartFragment.newInstance(true));
        }
    }

    /**
     * Pops back to MainFragment first and then posts a TabBarEvent asking the home page to switch
     * to TAB_INDEX_MINE.
     */
    private void onGoUserCenter() {
        popTo(MainFragment.class, false);
        EventBus.getDefault().post(new TabBarEvent()
                .setPageType(TabBarEvent.PAGE_HOME)
                .setEventType(TabBarEvent.EVENT_TYPE_CHANGED)
                .setIndex(MainFragment.TAB_INDEX_MINE));
    }

    /**
     * 微信登录
     */
    private void onWeChatLogin() {
        // Sends a WeChat authorization request with scope snsapi_userinfo and a state built from
        // the app name; the returned code reaches the page later through onAuthEvent.
        IWXAPI api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WECHAT_APP_ID");
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = getString(R.string.app_name) + "微信登录";
        api.sendReq(req);
    }

    /**
     * 地理位置
     */
    private void onShareLocation() {
        // With no known position the page receives {} instead of coordinates; otherwise it gets
        // lat, lng and the address held by ShareInfo.
        try {
            LatLng latLng = LocationManager.getInstance().getLatLng();
            JSONObject object = new JSONObject();
            if (latLng != null) {
                object.put("lat", latLng.latitude);
                object.put("lng", latLng.longitude);
                object.put("address", ShareInfo.getInstance().getAddress());
            }
            evaluateJavascript("window.getAppLocation('" + object.toString() + "')");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 选择电话联系人
     */
    private void onChoiceContact() {
        // READ_CONTACTS is checked first: on grant a phone number picker starts under
        // REQUEST_CODE_READ_CONTRACT, on denial a snackbar offers a button to open settings. The
        // picked entry is read back in parseContractInfo.
        SnackbarOnDeniedPermissionListener snackbarOnDeniedPermissionListener =
                SnackbarOnDeniedPermissionListener.Builder.with(getView(), "权限被拒绝，请授权后使用")
                        .withOpenSettingsButton(R.string.str_opening).build();
        Dexter.withActivity(getActivity())
                .withPermission(Manifest.permission.READ_CONTACTS)
                .withListener(new CompositePermissionListener(new BasePermissionListener() {
                    @Override
                    public void onPermissionGranted(PermissionGrantedResponse response) {
                        super.onPermissionGranted(response);
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_PICK);
                        intent.addCategory(Intent.CATEGORY_DEFAULT);
                        intent.setType(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE);
                        startActivityForResult(intent, REQUEST_CODE_READ_CONTRACT);
                    }
                }, snackbarOnDeniedPermissionListener)).check();
    }

    /**
     * 清除浏览器历史记录
     */
    private void onClearBrowserHistory() {
        mWebVV.clearHistory();
    }

    /**
     * 拨打电话
     */
    private void onCallPhoto(String phone) {
        // An empty or null phone is ignored; otherwise AppUtil opens the dialer with it.
        if (!TextUtils.isEmpty(phone)) {
            AppUtil.makeCallPhoneDial(getContext(), phone);
        }
    }

    /**
     * 优惠券商品
     */
    private void onStartCouponsGoods(JSONObject object) {
        // Needs both shop_id and a coupon object; if either is missing nothing opens.
        String shopId = object.optString("shop_id");
        JSONObject couponObject = object.optJSONObject("coupon");
        if (!StringUtil.isEmpty(shopId) && couponObject != null) {
            CouponInfo couponInfo = new CouponInfo(couponObject, true);
            if (isTab) {
                ((SupportFragment) getParentFragment()).start(CouponesGoodsFragment.newInstance(shopId, couponInfo));
            } else {
                start(CouponesGoodsFragment.newInstance(shopId, couponInfo));
            }
        }
    }

    /**
     * A missing or empty item object opens the editor with null address info; otherwise the item
     * is wrapped in AddressInfo.
     */
    private void onStartEditAddress(JSONObject object) {
        JSONObject addressObject = object.optJSONObject("item");
        AddressInfo addressInfo = null;
        if (addressObject != null && addressObject.length() > 0) {
            addressInfo = new AddressInfo(addressObject);
        }
        AddressEditFragment.open(getContext(), 0, addressInfo, false);
    }

    /**
     * Needs a goodsId; shop_id may be missing, in which case optString yields an empty string that
     * is passed on as is.
     */
    private void onStartGoodsDetail(JSONObject object) {
        String goodsId = object.optString("goodsId");
        String shopId = object.optString("shop_id");
        if (!StringUtil.isEmpty(goodsId)) {
            if (isTab) {
                ((SupportFragment) getParentFragment()).start(GoodsDetailContainerFragment.newInstance(goodsId, shopId));
            } else {
                start(GoodsDetailContainerFragment.newInstance(goodsId, shopId));
            }
        }
    }

    /**
     * Like onStartGoodsDetail but for platform goods, passing only goodsId.
     */
    private void onStartPlatformGoodsDetail(JSONObject object) {
        String goodsId = object.optString("goodsId");
        if (!StringUtil.isEmpty(goodsId)) {
            if (isTab) {
                ((SupportFragment) getParentFragment()).start(GoodsDetailWrapFragment.newInstance(goodsId));
            } else {
                start(GoodsDetailWrapFragment.newInstance(goodsId));
            }
        }
    }

    @Deprecated
    private void onShopCartChanged() {
        // Only logs a warning, so shopcart_change messages are still accepted but change nothing.
        Timber.w("API 已废弃：onShopCartChanged");
    }

    /**
     * Fetches the cart count with argument 0 and posts it as the tab bar badge; the chain is bound
     * to DESTROY_VIEW so a late reply after the view is gone is dropped.
     */
    private void onShopCartCountChanged() {
        RetrofitClient.getInstance().getApiService()
                .getCartGoodsCount(0)
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(count -> {
                    EventBus.getDefault().post(new TabBarEvent().setEventType(TabBarEvent.EVENT_TYPE_BADGE).setBadgeNumber(count));
                });
    }

    /**
     * 结算
     */
    private void onCheckout(JSONObject object) {
        // Needs a non-empty shopId. CheckoutTask loads the address and cart for that shop with a
        // loading dialog and error alerts; on completion OrderConfirmFragment starts with both as
        // Parcelable arguments under shopcartInfo and addressInfo.
        if (object != null) {
            String shopId = object.optString("shopId");
            if (!StringUtil.isEmpty(shopId)) {
                // Inside the anonymous CheckoutTask, this refers to the task, so the fragment's
                // fields and start are reached through YJGWebFragment.this.
                CheckoutTask checkoutTask = new CheckoutTask(getContext(), shopId) {
                    @Override
                    public void onComplete(AddressInfo addressInfo, ShopcartInfo shopcartInfo) {
                        Bundle bundle = new Bundle();
                        bundle.putParcelable("shopcartInfo", shopcartInfo);
                        bundle.putParcelable("addressInfo", addressInfo);
                        OrderConfirmFragment orderConfirmFragment = new OrderConfirmFragment();
                        orderConfirmFragment.setArguments(bundle);
                        if (YJGWebFragment.this.isTab) {
                            ((SupportFragment) YJGWebFragment.this.getParentFragment()).start(orderConfirmFragment);
                        } else {
                            YJGWebFragment.this.start(orderConfirmFragment);
                        }
                    }
                };
                checkoutTask.setShouldShowLoadingDialog(true);
                checkoutTask.setShouldAlertErrorMsg(true);
                checkoutTask.start();
            }
        }
    }

    /**
     * 动态刷新导航栏渲染
     */
    private void onUpdateTabHolder(JSONObject object) {
        // The page type comes from the raw mUrl, not the completed URL: #/channel-xiaoyi gives
        // PAGE_SPECIAL and every other value, #/channel-overseas included, gives PAGE_GLOBAL. A
        // missing isIcon reads as false.
        if (object != null) {
            boolean isIcon = object.optBoolean("isIcon");
            int pageType = TabBarEvent.PAGE_GLOBAL;
            if ("#/channel-overseas".equals(mUrl)) {
                pageType = TabBarEvent.PAGE_GLOBAL;
            } else if ("#/channel-xiaoyi".equals(mUrl)) {
                pageType = TabBarEvent.PAGE_SPECIAL;
            }
            EventBus.getDefault().post(new TabBarEvent()
                    .setPageType(pageType)
                    .setEventType(TabBarEvent.EVENT_TYPE_HOLDER)
                    .setHolderStatus(isIcon));
        }
    }

    /**
     * h5和app交互的js方法
     */
    @JavascriptInterface
    public void postMessage(String jsonStr) {
        // WebView calls @JavascriptInterface methods on a thread of its own, so handling moves to
        // the UI thread. Messages are ignored unless the WebView's current page is on the wap
        // host, checked by isAppHost.
        getActivity().runOnUiThread(() -> {
            if (mWebVV == null || !isAppHost(mWebVV.getUrl())) {
                return;
            }
            // Any key read with getString that is missing throws JSONException, caught below, so
            // the message is answered with a toast and a log entry and its handler does not run.
            JsRO jsRO = JsonHelper.parseJson2Obj(jsonStr, JsRO.class);

            Timber.i("Method: %s", jsRO.getType());
            try {
                switch (jsRO.getType()) {
                    case "login": {
                        // getString treats data.data.accessToken as one literal key, dots
                        // included, not as a path into nested objects.
                        onLoginSuccess(jsRO.getData().getString("data.data.accessToken"));
                        break;
                    }
                    case "logout": {
                        onLogoutSuccess();
                        break;
                    }
                    case "goback": {
                        onBack();
                        break;
                    }
                    case "loading": {
                        onShowLoading();
                        break;
                    }
                    case "scan":
                    case "scanResult": {
                        // Both scan messages open the QR scanner with argument 0, from the parent
                        // tab fragment when isTab.
                        if (isTab) {
                            ((SupportFragment) getParentFragment()).start(QRCodeScanFragment.newInstance(0));
                        } else {
                            start(QRCodeScanFragment.newInstance(0));
                        }
                        break;
                    }
                    case "share": {
                        onShare(jsRO.getData().getString("sharedTitle"),
                                jsRO.getData().getString("sharedContent"),
                                jsRO.getData().getString("sharedImageURL"),
                                jsRO.getData().getString("sharedURL")
                        );
                        break;
                    }
                    case "shopcart_change":
                        onShopCartChanged();
                        break;
                    case "shopcart_count_change":
                        onShopCartCountChanged();
                        break;
                    case "pay": {
                        // The pay message goes straight to onPayment with an empty fee, so it does
                        // not pass through the channel check in checkoutWXAndAil.
                        onPayment(jsRO.getData().getString("payAppId"),
                                jsRO.getData().getString("paymentId"),"",
                                jsRO.getData().getString("callback"));
                        break;
                    }
                    case "settings":
                        onSettings();
                        break;
                    case "clearCache":
                        onClearCache();
                        break;
                    case "comment":
                        onOrderUpdateWithChangeTab(jsRO.getData().getString("tid"));
                        break;
                    case "refund":
                    case "aftersales":
                    case "orderDelete":
                        onOrderUpdate(jsRO.getData().getString("tid"));
                        break;
                    case "orderCancel":
                        onOrderCancel(jsRO.getData().getString("tid"));
                        break;
                    case "newWindow": {
                        onNewWindow(jsRO.getData().getString("url"));
                        break;
                    }
                    case "goIndex":
                        onGoNewHome(jsRO.getData());
                        break;
                    case "home":
                        onGoHome(jsRO.getData());
                        break;
                    case "goCate":
                        onGoCate();
                        break;
                    case "goCart":
                        onStartCart(jsRO.getData());
                        break;
                    case "goMe":
                        onGoUserCenter();
                        break;
                    case "weixinLogin":
                        onWeChatLogin();
                        break;
                    case "getLocation":
                        onShareLocation();
                        break;
                    case "contact":
                        onChoiceContact();
                        break;
                    case "clearHistory":
                        onClearBrowserHistory();
                        break;
                    case "phoneCall":
                        onCallPhoto(jsRO.getData().getString("phone"));
                        break;
                    case "couponGoods":
                        onStartCouponsGoods(jsRO.getData());
                        break;
                    case "editAddress":
                        onStartEditAddress(jsRO.getData());
                        break;
                    case "goodsDetail":
                        onStartGoodsDetail(jsRO.getData());
                        break;
                    case "platformGoodsDetail":
                        onStartPlatformGoodsDetail(jsRO.getData());
                        break;
                    case "checkout":
                        onCheckout(jsRO.getData());
                        break;
                    case "getOverseasIcon":
                        onUpdateTabHolder(jsRO.getData());
                        break;
                    case "goLogin":
                        //2 秒内不重复打开登录页
                        if( System.currentTimeMillis()-goLoginTime> 2000){
                            Intent intentWithFragment = LoginBaseActivity.getIntentWithFragment(getContext(), LoginFragment.class);
                            //直接跳转登录页面
                            getContext().startActivity(intentWithFragment);
                            goLoginTime = System.currentTimeMillis();
                        }
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                showToast("参数无法解析" + e.getMessage());
                Timber.e(e, e.getMessage());
            }
        });
    }

    /**
     * 设置极光推送
     */
    public void setJiguang(Context context) {
        // Saves the JPush registration id on the server, then applies the notification settings in
        // PushUtils.
        saveRejId(context);
        PushUtils.setNoticeAndZD(context);
    }

    /**
     * Sends the id JPush currently reports for this device; the success reply is ignored, and
     * delRegistId below does the same for removal.
     */
    private void saveRejId(Context context) {
        String registrationID = JPushInterface.getRegistrationID(context);
        SaveRegistrationIdTask saveRegistrationIdTask = new SaveRegistrationIdTask() {
            @Override
            public void onSuccess(HttpJsonAsyncTask task, JSONObject json) {

            }
        };
        saveRegistrationIdTask.setRegistrationID(registrationID);
        saveRegistrationIdTask.start();
    }

    private void delRegistId(Context context) {
        String registrationID = JPushInterface.getRegistrationID(context);
        DelRegistIDTask delRegistIDTask = new DelRegistIDTask() {
            @Override
            public void onSuccess(HttpJsonAsyncTask task, JSONObject json) {

            }
        };
        delRegistIDTask.setRegistrationID(registrationID);
        delRegistIDTask.start();
    }

    /**
     * Answers each pending file request with null, which WebView treats as a cancel, and clears
     * it; an unanswered callback keeps the page's file input from opening a chooser again.
     */
    private void resetCallback() {
        if (mUploadFileCallback != null) {
            mUploadFileCallback.onReceiveValue(null);
            mUploadFileCallback = null;
        }
        if (mUploadFileCallbackSigle != null) {
            mUploadFileCallbackSigle.onReceiveValue(null);
            mUploadFileCallbackSigle = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, for any request code, cancels both pending file callbacks; for
        // a cancelled contact pick there is usually none pending, so it changes nothing.
        if (resultCode != Activity.RESULT_OK) {
            resetCallback();
        } else {
            switch (requestCode) {
                case REQUEST_CODE_CHOICE_PHOTO: {
                    if (mUploadFileCallback != null) {
                        // The gallery returns the picked image's URI in data, and the same URI
                        // answers whichever callback form is pending.
                        mUploadFileCallback.onReceiveValue(new Uri[]{data.getData()});
                        mUploadFileCallback = null;
                    }
                    if (mUploadFileCallbackSigle != null) {
                        mUploadFileCallbackSigle.onReceiveValue(data.getData());
                        mUploadFileCallbackSigle = null;
                    }
                    break;
                }
                case REQUEST_CODE_TAKE_PHOTO: {
                    if (mUploadFileCallback != null) {
                        // A camera app given EXTRA_OUTPUT may return no data, so the URI saved by
                        // doTakePhoto is used instead.
                        mUploadFileCallback.onReceiveValue(new Uri[]{photoUri});
                        mUploadFileCallback = null;
                    }
                    if (mUploadFileCallbackSigle != null) {
                        mUploadFileCallbackSigle.onReceiveValue(photoUri);
                        mUploadFileCallbackSigle = null;
                    }
                    break;
                }
                case REQUEST_CODE_READ_CONTRACT: {
                    parseContractInfo(data);
                    break;
                }
                default:
                    break;
            }
        }
    }

    public String getCustomUserAgent() {
        return "obvario.android" + "/" + AppUtil.getAppVersionName(getContext());
    }

    /**
     * Null or empty scripts and a missing WebView are skipped. From KitKat the script runs through
     * evaluateJavascript with its result discarded; earlier versions go through loadUrl.
     */
    public void evaluateJavascript(String script) {
        if (StringUtil.isEmpty(script)) return;
        if (mWebVV == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            mWebVV.evaluateJavascript(script, null);
        } else {
            mWebVV.loadUrl(script);
        }
    }

    /**
     * Collects the four start options for a new YJGWebFragment; unset fields go into the arguments
     * as null or false, so a builder with neither URL nor HTML yields a page that only shows the
     * invalid-resource toast.
     */
    public static class Builder {

        private boolean isTab;
        private String url;
        private String html;
        private String title;

        public Builder setTab(boolean tab) {
            this.isTab = tab;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setHtml(String html) {
            this.html = html;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public SupportFragment build() {
            Bundle args = new Bundle();
            args.putBoolean(EXTRA_IS_TAB, isTab);
            args.putString(EXTRA_WEB_URL, url);
            args.putString(EXTRA_WEB_HTML_STRING, html);
            args.putString(EXTRA_WEB_TITLE, title);
            YJGWebFragment fragment = new YJGWebFragment();
            fragment.setArguments(args);
            return fragment;
        }
    }

    protected WebChromeClient mWebChromeClient = new WebChromeClient() {

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // Progress arrives as 0 to 100 while the bar takes a fraction, e.g. 45 becomes 0.45.
            Timber.e("P: %d", newProgress);
            if (mShouldDisplayProgress && mProgressBar != null) {
                mProgressBar.setProgress(newProgress / 100f);
            }
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            // Every origin is granted geolocation, with retain set to false so WebView does not
            // store the grant and each later request comes through here again.
            callback.invoke(origin, true, false);
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            // Alerts become toasts and are confirmed at once so page script continues; returning
            // true suppresses WebView's own dialog.
            if (message != null) {
                showToast(message);
            }
            result.confirm();
            return true;
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }

        // Opens the source popup and then keeps the single-URI callback; the popup's buttons run
        // later on the UI thread, so the callback is stored before any choice can answer it.
        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            //Android 3.0+
            showChoicePictureSourcePopup();
            mUploadFileCallbackSigle = uploadFile;
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> uploadFile, WebChromeClient.FileChooserParams fileChooserParams) {
            //Android 5.0+
            showChoicePictureSourcePopup();
            // Returning true tells WebView that this code will call uploadFile itself, from
            // onActivityResult or resetCallback.
            mUploadFileCallback = uploadFile;
            return true;
        }
    };

    protected WebViewClient mWebViewClient = new WebViewClient() {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // tel: links open the dialer pre-filled and are never loaded in the page.
            if (url.startsWith("tel:")) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse(url)));
                return true;
            }
            // Returning true blocks WebView's own load. An https link gives shouldOpenURL true and
            // loads in place; a link with another scheme, such as mailto:, gives false and is
            // dropped without opening anything.
            return !shouldOpenURL(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            if (mShouldDisplayIndicator) {
                hideLoading();
                mShouldDisplayIndicator = false;
            }
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            if (mShouldDisplayIndicator) {
                showLoading();
            }
        }

        private boolean shouldOpenURL(WebView view, String url) {
            if (url.contains("cmbmobilebank://")) {
                Intent intent;
                try {
                    intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    intent.setSelector(null);
                    getActivity().startActivity(intent);
                } catch (URISyntaxException e) {
                    return false;
                } catch (ActivityNotFoundException e) {
                    return false;
                }
                return false;
            }
            // Any URL containing .apk is handed to an ACTION_VIEW intent, a missing handler is
            // ignored, and the page does not navigate.
            if (url.contains(".apk")) {// 用于加载下载的apk地址
                Uri uri;
                try {
                    uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {

                }
                return false;
            } else {
                // 仅 http/https 链接在 WebView 内加载
                return StringUtil.isEmpty(url)
                        || url.startsWith("http://")
                        || url.startsWith("https://");
            }
        }
    };

    /**
     * 第三方支付加载h5
     */
    protected WebViewClient mWebViewClientForAilPay = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // shouldOpenURL below returns true in every case, so navigations that reach this
            // method are never loaded by the payment WebView.
            return !shouldOpenURL(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

        }

        private boolean shouldOpenURL(WebView view, String url) {

            // URLs containing platformapi/startapp are launched as intent URIs in another app;
            // anything thrown, including a missing activity, is swallowed.
            if(parseScheme(url)){
                try{
                    Uri parse = Uri.parse(url);
                    Intent intent = Intent.parseUri(url,Intent.URI_INTENT_SCHEME);
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setComponent(null);
                    getContext().startActivity(intent);
                }catch (Exception e){ }
            }
            return true;
        }
    };

    private void showChoicePictureSourcePopup() {
        // Bottom popup that outside touches do not dismiss, sliding in and out over 400 ms; each
        // of the three buttons dismisses it. Cancel answers the pending callback with null, while
        // the camera and gallery buttons check permissions first.
        QuickPopupBuilder.with(getContext())
                .contentView(R.layout.popup_choice_picture_source)
                .config(new QuickPopupConfig()
                        .gravity(Gravity.BOTTOM)
                        .dismissOnOutSideTouch(false)
                        .withShowAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(1, 0, 400))
                        .withDismissAnimation(SimpleAnimationUtils.getTranslateVerticalAnimation(0, 1, 400))
                        .withClick(R.id.btn_cancel, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                resetCallback();
                            }
                        }, true)
                        .withClick(R.id.tv_take_photo, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doTakePhotoWithVerifyPermissions();
                            }
                        }, true)
                        .withClick(R.id.tv_choice_photo, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                doChoicePhotoWithVerifyPermissions();
                            }
                        }, true)
                )
                .show();
    }

    private void doChoicePhotoWithVerifyPermissions() {
        // Gallery and camera both demand CAMERA plus storage read and write; if any one is denied
        // the pending file callback is cancelled with null.
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BaseMultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        super.onPermissionsChecked(multiplePermissionsReport);
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            doChoicePhoto();
                        } else {
                            resetCallback();
                        }
                    }
                }).check();
    }

    private void doTakePhotoWithVerifyPermissions() {
        Dexter.withActivity(getActivity())
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .withListener(new BaseMultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport multiplePermissionsReport) {
                        super.onPermissionsChecked(multiplePermissionsReport);
                        if (multiplePermissionsReport.areAllPermissionsGranted()) {
                            doTakePhoto();
                        } else {
                            resetCallback();
                        }
                    }
                }).check();
    }

    private void doChoicePhoto() {
        // The result comes back under REQUEST_CODE_CHOICE_PHOTO with the chosen image URI in data.
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, REQUEST_CODE_CHOICE_PHOTO);
    }

    private void doTakePhoto() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Without a camera app, or when the file cannot be created, no activity starts and the
        // pending callback is left as it is.
        if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
            }
            if (photoFile != null) {
                String authorities = getContext().getPackageName();
                // The authority is the package name plus .fileprovider, which must match a
                // FileProvider declared in the manifest, otherwise getUriForFile throws
                // IllegalArgumentException.
                photoUri = FileProvider.getUriForFile(getContext(), authorities + ".fileprovider", photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                startActivityForResult(takePictureIntent, REQUEST_CODE_TAKE_PHOTO);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Names follow JPEG_yyyyMMdd_HHmmss_ plus random digits from createTempFile and .jpg, in
        // the app-specific pictures directory; if getExternalFilesDir returns null, createTempFile
        // falls back to the system temp directory.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  // prefix
                ".jpg",         // suffix
                storageDir      // directory
        );
        Timber.e("File: %s", image.getAbsolutePath());
        return image;
    }

    private void parseContractInfo(Intent data) {
        // Reads name, id and number from the picked phone row; if the number is empty, phone rows
        // whose CONTACT_ID equals that id are scanned and the first non-empty number is kept.
        Uri contactData = data.getData();
        ContentResolver resolver = getContext().getContentResolver();
        Cursor cursor = resolver.query(contactData, null, null, null, null, null);
        if (cursor != null && cursor.moveToFirst()) {
            String name = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
            //取得电话号码(可能存在多个号码)
            String phoneNumber = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
            if (TextUtils.isEmpty(phoneNumber)) {
                //按联系人ID查询号码
                Cursor phones = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = " + contactId,
                        null, null, null);
                if (phones != null) {
                    while (phones.moveToNext()) {
                        phoneNumber = phones.getString(phones.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        if (!TextUtils.isEmpty(phoneNumber)) {
                            break;
                        }
                    }
                    phones.close();
                }
            }
            if (!TextUtils.isEmpty(phoneNumber)) {
                // Hyphens, whitespace and +86 are stripped, e.g. +86 100-0000-0000 becomes
                // 10000000000.
                phoneNumber = phoneNumber.replaceAll("[-\\s]", "").replaceAll("\\+86", "");
                try {
                    // Backslashes are doubled before quotes are escaped, so the backslash added
                    // before a quote is not doubled again; a name a'b arrives in window.getContact
                    // as a\'b.
                    JSONObject json = new JSONObject();
                    json.put("name", name);
                    json.put("mobile", phoneNumber);
                    // 转义后放入单引号 JS 字符串
                    String jsonText = json.toString().replace("\\", "\\\\").replace("'", "\\'");
                    evaluateJavascript("window.getContact('" + jsonText + "')");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        // The cursor is closed whether or not a row was found.
        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * 判断是否为支付宝协议
     *
     * @param uri
     * @return true:支付宝协议; false:其他协议;
     */
    public boolean parseScheme(String uri) {
        if (uri.contains("platformapi/startapp")) {
            return true;
        } else if (uri.contains("web-other")) {
        }
        return false;
    }

    /**
     * Every AppEvent dismisses the loading dialog. The order is queried only while a cmb payment
     * is pending, and isPaying is cleared before the request so further AppEvents do not query
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAppEvent(AppEvent event) {
        DialogUtil.dismissLoadingDialog();
        String url = "";
        if(Constant.getHost().startsWith("https://www")){
            url = "https://ids.shop.example/mall/api/orderQuery";
        }else {
            url = "https://pay.shop.example/api/orderQuery";
        }
        if(isPaying) {
            isPaying = false;
            RetrofitClient.getInstance().getApiService()
                    .cmbOrderQuery(url, orderId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<CmbOrderQueryBean>() {
                        @Override
                        public void accept(CmbOrderQueryBean cmbOrderQueryBean) throws Exception {
                            DialogUtil.dismissLoadingDialog();
                            // Success needs code 200 and trade state S, and posts PayEvent
                            // TYPE_PAY_SUCCESS_CMB, which onPayEvent passes to the page's payment
                            // callback; any other reply or an error posts nothing.
                            if(cmbOrderQueryBean.getCode() == 200 && "S".equals(cmbOrderQueryBean.getTradeState())){
                                EventBus.getDefault().post(new PayEvent(YJGWebFragment.this, PayEvent.TYPE_PAY_SUCCESS_CMB));
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            DialogUtil.dismissLoadingDialog();
                        }
                    });
        }


    }
}
