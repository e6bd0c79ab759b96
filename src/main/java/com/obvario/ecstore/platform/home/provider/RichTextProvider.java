/*
 * Shows a CMS rich-text module. It paints the container from the template's background colour when
 * one is set and loads the module's HTML into a WebView. A style block is put in front of the HTML
 * so images fit the view's width and default spacing is removed.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Color;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.TemplateVariableBean;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

public class RichTextProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {
    private BaseFragment mFragment;

    public RichTextProvider(BaseFragment fragment) {
        mFragment = fragment;
    }
    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem data, int i) {
        TemplateVariableBean bean = data.getModuleListBean().getTemplateVariable();
        LinearLayout lyItem = helper.getView(R.id.ly_item);
        if (!StringUtil.isEmpty(bean.getBgColor())) {
            lyItem.setBackgroundColor(Color.parseColor(bean.getBgColor()));
        }

        WebView webView = helper.getView(R.id.webview);
        // When the content is empty the WebView is not loaded again.
        if(!StringUtil.isEmpty(bean.getContent())){
            // The style caps images at the container's width with proportional height and removes
            // all margins and padding.
            String htmlTxt = "<style>img{ max-width:100%; height:auto }*{margin:0;padding:0}</style>"+bean.getContent();
            // loadDataWithBaseURL takes the raw HTML as is, so '#' or '%' in the content
            // are kept as written.
            webView.loadDataWithBaseURL(null, htmlTxt, "text/html", "UTF-8", null);
        }
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_rich_text;
    }

    @Override
    public int viewType() {
        return CmsHomeAdapter.RICH_TEXT;
    }
}
