/*
 * Binds the second search-bar header style, reading the module's template variables the same way
 * the first style does. It sets the bar colour, the search and scan icons, the tip text, and the
 * visibility of the scan, location and message controls. Only values that are present are applied,
 * so empty fields leave the recycled view unchanged.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Color;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.obvario.ecstore.platform.home.bean.BackgroundBean;
import com.obvario.ecstore.platform.home.bean.BtnShowBean;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.TemplateVariableBean;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

public class NavSearchProviderStyle2 extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {
    private BaseFragment mFragment;

    public NavSearchProviderStyle2(BaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem item, int position) {
        // The template variables are read straight from the module, and a module without them is
        // not handled here.
        TemplateVariableBean ttv = item.getModuleListBean().getTemplateVariable();

        LinearLayout lySearchBar = helper.getView(R.id.ly_search_bar);

        BackgroundBean background = ttv.getBackground();
        // A null background or an empty colour keeps whatever colour the bar already has.
        if (background != null) {
            String color = background.getColor();
            if (!StringUtil.isEmpty(color)) {
                // A malformed colour string makes Color.parseColor throw; the colour is then skipped.
                try {
                    lySearchBar.setBackgroundColor(Color.parseColor(color));
                } catch (IllegalArgumentException ignored) {
                }
            }
        }

        String searchIcon = ttv.getSearchIcon();
        if (!StringUtil.isEmpty(searchIcon)) {
            helper.loadImage(R.id.tv_search_icon, mContext, searchIcon);
        }
        String scanIcon = ttv.getScanIcon();
        if (!StringUtil.isEmpty(scanIcon)) {
            helper.loadImage(R.id.iv_scan_icon, mContext, scanIcon);
        }

        // Empty tip text keeps the layout's or previous item's text.
        String searchTips = ttv.getSearchTxt();
        if (!StringUtil.isEmpty(searchTips)) {
            helper.setText(R.id.search_tips, searchTips);
        }

        BtnShowBean btnShow = ttv.getBtnShow();
        // When display flags are absent, visibility is left as is. A true flag shows the control
        // and false hides it without keeping its space.
        if (btnShow != null) {
            helper.setGone(R.id.iv_scan_icon, btnShow.getDisplayScan())
                    .setGone(R.id.iv_location_icon, btnShow.getDisplayLocation())
                    .setGone(R.id.ly_message, btnShow.getDisplayNews());
        }
    }



    @Override
    public int viewType() {
        // This constant pairs the provider with the second nav-search layout.
        return CmsHomeAdapter.NAV_SEARCH_2;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_nav_search_type2;
    }
}
