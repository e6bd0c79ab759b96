/*
 * Shows a product's HTML description in a WebView: setData joins the bean's content and
 * serviceContent behind a small style header and loads them as one page.
 */
package com.obvario.ecstore.platform.goods.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.goods.bean.GoodsDetailBean;
import com.obvario.ecstore.platform.goods.helper.GoodsDetailCallback;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import me.yokeyword.fragmentation.SupportFragment;

public class GoodsDetailView extends IGoodItemView {
    private SupportFragment fragment;
    private GoodsDetailCallback callback;
    private BaseViewHolderExt holder;
    GoodsDetailBean data = new GoodsDetailBean(9);

    public GoodsDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GoodsDetailView(Context context, SupportFragment _fragment, GoodsDetailCallback callback) {
        super(context);
        fragment = _fragment;
        this.callback = callback;
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        View root = LayoutInflater.from(context).inflate(R.layout.platform_goods_detail_info, null);
        holder = new BaseViewHolderExt(root);
        addView(root);
    }

    @Override
    public GoodsDetailBean getData() {
        return GoodsDetailView.this.data;
    }

    @Override
    public void setData(GoodsDetailBean bean) {
        Log.e("szfdzf", "webview:" + bean.content);
        Log.e("szfdzf", "webview serviceContent:" + bean.serviceContent);
        WebView webview = (WebView) holder.getView(R.id.webview);
        // The style head scales images down to the WebView width. Empty "<p></p>" pairs are
        // removed from content, and serviceContent is appended after it. With a null base URL the
        // page loads as about:blank.
        webview.loadDataWithBaseURL(null, "<head><style>img{max-width: 100%; width:auto; height: auto;}</style></head>"
                + (TextUtils.isEmpty(bean.content)?"":bean.content.replace("<p></p>", ""))+(!TextUtils.isEmpty(bean.serviceContent)?bean.serviceContent :""), "text/html", "UTF-8", null);
        // Visibility depends only on content, so a bean with serviceContent but empty content
        // still hides the WebView.
        webview.setVisibility(TextUtils.isEmpty(bean.content) ? View.GONE : View.VISIBLE);
    }
}
