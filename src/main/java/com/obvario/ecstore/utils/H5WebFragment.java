/*
 * Shows a web page in a fragment and gives it a JavaScript bridge named "android", through which
 * the page can ask to open a link in another app or to start a payment. postMessage moves to the
 * UI thread, checks the host of the current page, then acts on the message type. For a payment,
 * the page's callback name is saved; when a PayEvent arrives through EventBus, the result type is
 * passed to that JavaScript function and the name is cleared. The fragment registers with EventBus
 * in onLazyInitView and unregisters in onDestroy. onKeyDown steps back through web history before
 * letting the caller exit.
 */
package com.obvario.ecstore.utils;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebHistoryItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.bean.JsRO;
import com.obvario.ecstore.event.PayEvent;
import com.obvario.ecstore.pay.PaymentHelper;
import com.obvario.ecstore.widget.MyWebView;

import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

import timber.log.Timber;

public class H5WebFragment extends BaseFragment {

    /**
     * The page URL from the arguments; isTrustedURL also uses its host as a trusted host.
     */
    private String url;
    private MyWebView webView;
    /**
     * Name of the JavaScript function from the last "pay" message; null or empty means
     * window.payTradeInfo is used instead.
     */
    private String mPayCallback;

    /**
     * The URL goes into the arguments bundle, so a recreated fragment still has it when
     * onLazyInitView reads it back.
     */
    public static H5WebFragment getInstance(String url){
        H5WebFragment h5WebFragment = new H5WebFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url",url);
        h5WebFragment.setArguments(bundle);
        return h5WebFragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).titleBarMarginTop(R.id.ly_title_bar).autoDarkModeEnable(true).statusBarColor(R.color.color_white).init();

    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // EventBus throws if the same subscriber registers twice, so this check comes first.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        // Must be set before the first bridge call, because isTrustedURL parses it.
        url = getArguments().getString("url");
        webView=(MyWebView) findViewById(R.id.webview);
        webView.setWebViewClient(mWebViewClient);
        // The fragment itself is the bridge object, and only its @JavascriptInterface methods can
        // be called from the page.
        webView.addJavascriptInterface(this, "android");
        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                pop();
            }
        });
        webView.loadUrl(url);

        webView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The title comes from the current history item, not from the title parameter.
                getWebTitle();
            }
        });

    }

    /**
     * js 方法分发
     * @param message
     */
    @JavascriptInterface
    public void postMessage(final String message){
        // Bridge calls arrive on a WebView background thread, and webView.getUrl must be read on
        // the UI thread, so both the check and the dispatch run there.
        getActivity().runOnUiThread(() -> {
            if (webView == null || !isTrustedURL(webView.getUrl())) {
                return;
            }

            // Expects a type plus a data object: "browser" reads data.link, "pay" reads payData,
            // payType and callback, and other types are ignored. A missing key throws
            // JSONException, which shows a toast.
            JsRO jsRo = JsonHelper.parseJson2Obj(message,JsRO.class);
            try {
                switch (jsRo.getType()) {
                    case "browser":
                        openLink(jsRo.getData().getString("link"));
                        break;
                    case "pay":
                        onPayment(jsRo.getData().getString("payData"),jsRo.getData().getString("payType"),jsRo.getData().getString("callback"));
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                showToast("参数无法解析"+e.getMessage());
                Timber.e(e,e.getMessage());
            }

        });
    }

    /**
     * The bridge answers only pages on the app's web host or on the host of the page it was opened
     * with, not third-party pages navigated to from there.
     */
    private boolean isTrustedURL(String pageUrl) {
        String host = pageUrl == null ? null : Uri.parse(pageUrl).getHost();
        // Hosts are compared as exact strings, so a subdomain of either host does not match. A
        // null URL or a URL with no host is rejected.
        return host != null && (host.equals(Uri.parse(url).getHost())
                || host.equals(Uri.parse(Constant.getWapHost()).getHost()));
    }

    private void openLink(String link) {
        Intent action = new Intent();
        action.setAction("android.intent.action.VIEW");
        // Needed when the page starts an activity from a context that may not be an activity.
        action.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        action.setData(Uri.parse(link));
        getContext().startActivity(action);
    }

    private void onPayment(String payData, String payType,String callback) {
        // Only one callback is kept, so a second pay request made before the first result arrives
        // replaces it.
        this.mPayCallback=callback;
        PaymentHelper.getInstance().paymentByChannel(payType, payData,getActivity(), false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
        processPaymentResult(event.getType());
    }

    private void processPaymentResult(int type) {

        if (StringUtil.isEmpty(mPayCallback)){
            mPayCallback= "window.payTradeInfo";
        }
        // For example, callback "onPaid" and result type 1 give the script "onPaid(1)".
        String jsUrl = mPayCallback+"("+type+")";
        evaluateJavascript(jsUrl);
        // Cleared so a later event with no new pay request goes to the default function.
        mPayCallback = null;
    }

    protected WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {

        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView webView, String url) {
            // Returning true stops the WebView from loading the URL, so any URL that shouldOpenURL
            // rejects is either handed to another app or dropped.
            return !shouldOpenURL(webView, url);
        }

        private boolean shouldOpenURL(WebView webView, String url) {
            // The URI is launched as an intent with its component and selector cleared, so only
            // apps that accept browsable intents can receive it. Every branch returns false, so
            // the WebView never loads it.
            if (url.contains("cmbmobilebank://")) {
                try {
                    Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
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
            // Links containing ".apk" go to an external viewer, and the WebView never loads them.
            if (url.contains(".apk")) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (android.content.ActivityNotFoundException ex) {
                    // no app can handle the download link
                }
                return false;
            }

            // only http(s) links (or empty ones) are loaded inside the WebView
            boolean shouldOpen = true;
            // For example, "tel:123" fails both prefix checks and is not loaded, while an empty
            // URL stays allowed.
            if (!StringUtil.isEmpty(url)) {
                if (!url.startsWith("http://") &&
                        !url.startsWith("https://")) {
                    shouldOpen = false;
                }
            }
            return shouldOpen;
        }
    };

    public void evaluateJavascript(String cmd) {

        if (StringUtil.isEmpty(cmd)) {
            return;
        }

        if (webView == null) {
            return;
        }

        // Older platform versions lack evaluateJavascript, so there the script is passed to
        // loadUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(cmd, null);
        } else {
            webView.loadUrl(cmd);
        }
    }

    private void getWebTitle() {

        WebHistoryItem item = webView.copyBackForwardList().getCurrentItem();
        if (item != null) {
            ((TextView)findViewById(R.id.commit_comment)).setText(item.getTitle());// 点回退过程中，顶部标题不断的变化
        }
    }

    /**
     * web页面回到上级
     */
    private void onWebViewGoBack() {
        webView.goBack();
        getWebTitle();
    }

    /**
     * Returns false when the key was used to go back one page in web history, and true when there
     * is no history left and the caller may exit.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView.canGoBack()) {
            //回退网页
            onWebViewGoBack();
            return false;
        } else {
            //退出网页
            return true;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Mirrors the registration, so payment events stop reaching a destroyed fragment.
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_h5_web;
    }
}
