/*
 * Shows a goods description HTML string in a web view inside a pull-to-refresh layout, where
 * pulling down does not reload but closes the refresh and calls back(), which passes the request
 * to the registered handler. HTML may arrive before or after initialize: setHtml stores it and
 * loadWebContent loads it only once the web view exists and the string is non-empty, so whichever
 * runs last does the load. A back-to-top button appears once the page is scrolled a full view
 * height. The full-screen status bar style is applied from initialize, onResume and setFullScreen.
 */
package com.obvario.ecstore.goodsdetail.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.AppBaseFragment;
import com.obvario.ecstore.goodsdetail.widget.GoodsDetailWebRefreshHeader;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.SeaWebView;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

public class GoodsDetailWebFragment extends AppBaseFragment implements OnRefreshListener {

    private SeaWebView mWebView;
    protected SmartRefreshLayout mRefreshLayout;
    private ImageView mBackToTopImageView;

    private String mHtml;
    /**
     * Only when true does requireFullScreen restyle the status bar; it can be set before the view
     * exists and is applied during initialize.
     */
    private boolean mFullScreen = false;

    /**
     * May stay null, in which case back() and the pull-down gesture do nothing beyond closing the
     * refresh header.
     */
    private GoodsDetailWebHandler mGoodsDetailWebHandler;

    public void setGoodsDetailWebHandler(GoodsDetailWebHandler goodsDetailWebHandler) {
        this.mGoodsDetailWebHandler = goodsDetailWebHandler;
    }

    @Override
    public void initialize(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setContentView(R.layout.goods_detail_web_fragment);
        setTitle("图文详情");

        mBackToTopImageView = findViewById(R.id.scroll_to_top);
        mBackToTopImageView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Hides the button at once, since scrolling to 0 would also hide it through the
                // scroll listener, but only after the scroll event arrives.
                mWebView.scrollTo(0, 0);
                mBackToTopImageView.setVisibility(View.INVISIBLE);
            }
        });


        mRefreshLayout = findViewById(R.id.smart_layout);
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setHeaderHeight(50);

        GoodsDetailWebRefreshHeader classicsHeader = new GoodsDetailWebRefreshHeader(mContext);
        mRefreshLayout.setRefreshHeader(classicsHeader);

        mWebView = findViewById(R.id.web_view);
        mWebView.setOnScrollChangeListener(new SeaWebView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(SeaWebView webView, int scrollY, float maxScroll) {
                // Threshold is the web view's own height: with a height of 800, scrollY 800 shows
                // the button and 799 hides it.
                setShowBackToTop(scrollY >= webView.getHeight());
            }
        });

        WebSettings settings = mWebView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // Scripts in the description HTML are not run; the content is rendered as static markup
        // and images.
        settings.setJavaScriptEnabled(false);
        settings.setBuiltInZoomControls(false);
        settings.setSupportZoom(false);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        // Resources referenced by the HTML are loaded from the network rather than the cache on
        // each load.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLoadWithOverviewMode(true);
        settings.setLoadsImagesAutomatically(true);

        requireFullScreen();

        // Loads HTML that setHtml stored before the views existed; does nothing if none was set.
        loadWebContent();
    }

    public void setHtml(String html) {
        this.mHtml = html;

        // Before initialize the web view is null, so this only stores the HTML and initialize
        // loads it later.
        loadWebContent();
    }

    private void loadWebContent() {
        // Skips empty HTML so a blank string never replaces content already shown; the data is
        // passed with no base URL as UTF-8 HTML.
        if (mWebView != null && !StringUtil.isEmpty(mHtml)) {
            mWebView.loadDataWithBaseURL(null, mHtml, "text/html", "utf-8", null);
        }
    }

    public void setFullScreen(boolean fullScreen) {
        this.mFullScreen = fullScreen;
        // Before initialization there is no view to style; initialize calls requireFullScreen
        // itself with the stored flag.
        if (this.isInit()) {
            requireFullScreen();
        }
    }

    private void requireFullScreen() {
        if(mFullScreen && this.mActivity != null) {
            AppUtil.setStatusBarStyle(this.mActivity.getWindow(), getColor(R.color.color_white), mContext.getResources().getBoolean(R.bool.status_bar_is_light));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Closes any refresh header still open from a pull that triggered back() before the
        // fragment returned.
        mRefreshLayout.finishRefresh();

        requireFullScreen();
    }

    @Override
    public boolean showNavigationBar() {
        return true;
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Closes the header before navigating so it does not stay in its refreshing state.
        mRefreshLayout.finishRefresh();

        back();
    }

    @Override
    public void back() {
        if (mGoodsDetailWebHandler != null) {
            mGoodsDetailWebHandler.onBack();
        }
    }

    private void setShowBackToTop(boolean show) {
        if (show) {
            mBackToTopImageView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's layout space, so showing and hiding it does not shift
            // other views.
            mBackToTopImageView.setVisibility(View.INVISIBLE);
        }
    }

    public interface GoodsDetailWebHandler {
        void onBack();
    }
}
