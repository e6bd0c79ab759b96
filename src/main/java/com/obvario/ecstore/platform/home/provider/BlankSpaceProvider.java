// The CMS "spacing" module (view type 36) of the home and CMS pages (missing from the first commit;
// written from its callers CmsHomeAdapter and WidgetsTabsProvider and from PlatformHomeFragment,
// which maps "spacing" modules to type 36): an empty band of the module's height and colour.
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.TemplateVariableBean;
import com.obvario.ecstore.utils.ColorUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

public class BlankSpaceProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    /**
     * The fragment argument is ignored.
     */
    public BlankSpaceProvider(BaseFragment fragment) {
    }

    @Override
    public int viewType() {
        return CmsHomeAdapter.BLANK_SPACE;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_blank_space;
    }

    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem data, int position) {
        TemplateVariableBean templateVariable = data.getModuleListBean().getTemplateVariable();
        View space = helper.getView(R.id.v_blank_space);
        ViewGroup.LayoutParams lp = space.getLayoutParams();
        // The height is in dp here, not in 750-wide design units as in BannerProvider: 20 gives 20
        // dp. It is set on every bind, so a recycled view never keeps an old height.
        lp.height = ScreenUtil.dp2px(templateVariable.getHeight());
        space.setLayoutParams(lp);
        // The module's own colour wins over the page background; neither leaves it transparent.
        int pageColor = ColorUtil.hex2Int(data.getModuleListBean().getPageBgColor(), Color.TRANSPARENT);
        space.setBackgroundColor(ColorUtil.hex2Int(templateVariable.getBgColor(), pageColor));
    }
}
