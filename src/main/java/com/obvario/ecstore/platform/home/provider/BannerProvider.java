// The CMS "slider" module (view type 1) of the home and CMS pages (missing from the first commit;
// written from its callers CmsHomeAdapter and WidgetsTabsProvider and from PlatformHomeFragment,
// which maps "slider" modules with a first picture to type 1): a carousel of the module's pictures,
// each opening its link through WidgetsSkipHelper.
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.obvario.ecstore.platform.home.bean.PictureListBean;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.TemplateVariableBean;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.WidgetsSkipHelper;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

/**
 * Provider that the page's multi-type adapter picks for items of view type
 * CmsHomeAdapter.ITEM_BANNER. Each convert call sets the band colour and height and then gives the
 * banner a new PictureAdapter over that item's picture list.
 */
public class BannerProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    /**
     * Passed to WidgetsSkipHelper so that a tapped picture's link opens from this fragment.
     */
    private final BaseFragment mFragment;

    public BannerProvider(BaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public int viewType() {
        return CmsHomeAdapter.ITEM_BANNER;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_banner;
    }

    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem data, int position) {
        String pageBgColor = data.getModuleListBean().getPageBgColor();
        // The colour is set only when the module has one; otherwise the layout's background stays.
        // Color.parseColor accepts forms like #RRGGBB and throws IllegalArgumentException on any
        // other text.
        if (!StringUtil.isEmpty(pageBgColor)) {
            helper.setBackgroundColor(R.id.ly_banner_bg, Color.parseColor(pageBgColor));
        }
        TemplateVariableBean templateVariable = data.getModuleListBean().getTemplateVariable();
        List<PictureListBean> pictures = templateVariable.getPictureList();
        Banner banner = helper.getView(R.id.ly_banner);
        // The module's height is in design pixels of a 750 wide page; scaled to the screen width.
        if (templateVariable.getHeight() > 0) {
            ViewGroup.LayoutParams lp = banner.getLayoutParams();
            // The multiplication comes first, so int division truncates only once. For example, a
            // 1080 px wide screen and a module height of 300 give 1080 * 300 / 750 = 432 px. A
            // height of 0 or less keeps the layout's own height.
            lp.height = mContext.getResources().getDisplayMetrics().widthPixels * templateVariable.getHeight() / 750;
            banner.setLayoutParams(lp);
        }
        // The indicator and adapter are replaced on every bind, so a recycled banner shows only
        // the current item's pictures.
        banner.setIndicator(new CircleIndicator(mContext));
        banner.setAdapter(new PictureAdapter(pictures));
    }

    /**
     * An inner class rather than a static one, so binding can reach the provider's mContext and
     * mFragment.
     */
    class PictureAdapter extends BannerAdapter<PictureListBean, BaseViewHolderExt> {

        PictureAdapter(List<PictureListBean> pictures) {
            super(pictures);
        }

        @Override
        public BaseViewHolderExt onCreateHolder(ViewGroup parent, int viewType) {
            // A view inflated without a parent takes no layout params from its XML root, so
            // full-size params are set on the next line to make each page fill the carousel.
            View view = View.inflate(parent.getContext(), R.layout.provider_widgets_banner_item, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BaseViewHolderExt(view);
        }

        @Override
        public void onBindView(BaseViewHolderExt holder, PictureListBean data, int position, int size) {
            // Each page loads its picture's src. A tap builds a fresh WidgetsSkipHelper and
            // follows that picture's link.
            holder.loadImage(R.id.iv_banner_picture, mContext, data.getSrc())
                    .setOnClickListener(R.id.iv_banner_picture, v -> new WidgetsSkipHelper(mFragment).skipFragment(data.getLink()));
        }
    }
}
