/*
 * Binds the slide-show module of a CMS page. convert applies the module's background color to the
 * row and builds a horizontal list with one banner per slide item. Each banner is sized as a share
 * of the screen width and, on tap, opens the item's link through WidgetsSkipHelper. The inner
 * adapter reads the pageBgColor field when each banner is bound, so banners take the color of the
 * module bound last.
 */
package com.obvario.ecstore.platform.home.provider;

import android.content.Context;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.ReleasePageBean;
import com.obvario.ecstore.platform.home.bean.SlideShowBean;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.WidgetsSkipHelper;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

public class SlideProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    /**
     * Fragment handed to WidgetsSkipHelper, so a tapped banner navigates from it.
     */
    private BaseFragment mFragment;
    String pageBgColor;

    public SlideProvider(BaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public int viewType() {
        return CmsHomeAdapter.ITEM_SLIDE_SHOW;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_slide_show;
    }

    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem item, int position) {
        RecyclerView recommendGoods = helper.getView(R.id.rv_recommendation_goods);
        ReleasePageBean.ModuleListBean moduleListBean = item.getModuleListBean();
        pageBgColor = moduleListBean.getPageBgColor();
        // The color string must be one Color.parseColor accepts, such as "#RRGGBB"; an empty value
        // leaves the layout's own backgrounds in place.
        if (!StringUtil.isEmpty(pageBgColor)) {
            helper.setBackgroundColor(R.id.ly_slide_bg, Color.parseColor(pageBgColor));
            helper.setBackgroundColor(R.id.rl_lower_spacing, Color.parseColor(pageBgColor));
            helper.setBackgroundColor(R.id.rv_recommendation_goods, Color.parseColor(pageBgColor));
        }
        List<SlideShowBean> data = moduleListBean.getTemplateVariable().getItems();
        int imgWidth = moduleListBean.getTemplateVariable().getImgWidth();
        // A new adapter is made on every bind, with the module's item list as its data.
        BaseQuickAdapter hotActivityAdapter = new BaseQuickAdapter<SlideShowBean, BaseViewHolderExt>(R.layout.fragment_new_home_goods_multi_line_item, data) {
            @Override
            protected void convert(BaseViewHolderExt helper, SlideShowBean item) {
                if (!StringUtil.isEmpty(pageBgColor)) {
                    helper.setBackgroundColor(R.id.ly_item, Color.parseColor(pageBgColor));
                }
                helper.loadImage(R.id.iv_recommendation_banner, mContext, item.getSrc())
                        .setOnClickListener(R.id.ly_item, v -> {
                            // The tapped slide's link, as sent in the module, decides where
                            // WidgetsSkipHelper goes.
                            new WidgetsSkipHelper(mFragment).skipFragment(item.getLink());
                        });
                ImageView imageView = helper.getView(R.id.iv_recommendation_banner);
                int sWidth = getScreenWidth(mContext);
                // imgWidth is a percentage of the screen width
                int widths = sWidth * imgWidth / 100;
                // With a 1080 px screen and imgWidth 40, widths is 1080 * 40 / 100 = 432 px;
                // integer division drops any fraction, and the height follows the image.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(widths, ViewGroup.LayoutParams.WRAP_CONTENT);
                imageView.setLayoutParams(layoutParams);
            }
        };
        // Horizontal and not reversed, so slides run side by side in list order.
        recommendGoods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        recommendGoods.setAdapter(hotActivityAdapter);
    }

    public static int getScreenWidth(Context context){
        // Width in pixels of the display as the application resources report it, in the current
        // orientation.
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }
}
