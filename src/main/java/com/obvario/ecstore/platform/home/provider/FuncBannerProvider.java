/*
 * Renders a navigation module as a paged banner of icon grids. convert applies the page and module
 * background colors and image, splits the navigation entries into pages of columns × rows, and
 * hands the pages to NavigationPagerAdapter on a Banner with a line indicator. Each banner page
 * builds its own grid adapter, whose cells show an icon, a name, an optional label and a text
 * color, and open their link through WidgetsSkipHelper. sizeColor is written in convert and read
 * later by those cell adapters, so cells use the value from the latest bind.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.obvario.ecstore.platform.home.bean.NavigationBean;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.ReleasePageBean;
import com.obvario.ecstore.platform.home.bean.TemplateVariableBean;
import com.obvario.ecstore.utils.ColorUtil;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.WidgetsSkipHelper;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.RoundLinesIndicator;

import java.util.ArrayList;
import java.util.List;

public class FuncBannerProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    /**
     * The fragment is the host passed to WidgetsSkipHelper when a navigation cell is tapped.
     */
    private BaseFragment mFragment;

    public FuncBannerProvider(BaseFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_function;
    }

    @Override
    public int viewType() {
        return CmsHomeAdapter.ITEM_FUNC_BANNER;
    }

    /**
     * Both fields are written by each convert. sizeColor is read when grid cells bind, which can
     * happen after another module has been bound.
     */
    private String sizeColor;
    String pageBgColor;

    @Override
    public void convert(final BaseViewHolderExt holder, PlatformPageMultiItem data, int position) {
        ReleasePageBean.ModuleListBean moduleListBean = data.getModuleListBean();
       // The assignment inside the condition stores the module's page color in the field. When
       // non-empty, that color is applied to both the function area and the lower spacing.
       if(!StringUtil.isEmpty(pageBgColor = moduleListBean.getPageBgColor())){
           holder.setBackgroundColor(R.id.ly_func_bg, Color.parseColor(pageBgColor));
           holder.setBackgroundColor(R.id.rl_lower_spacing, Color.parseColor(pageBgColor));
       }
        TemplateVariableBean templateVariable = moduleListBean.getTemplateVariable();
        sizeColor = templateVariable.getSizeColor();
        String backgroundImg = templateVariable.getBackgroundImg();
        // The background color sits on the nav container, while the background image is loaded
        // into its own view whether or not a URL is set.
        String colorBg = templateVariable.getBackground().getColor();
        FrameLayout navigationCoupons = holder.getView(R.id.ly_nav);
        if (!StringUtil.isEmpty(colorBg)) {
            navigationCoupons.setBackgroundColor(Color.parseColor(colorBg));
        }
        holder.loadImage(R.id.iv_navigation_bg, mContext, backgroundImg);
        List<NavigationBean> allNavigationList = moduleListBean.getTemplateVariable().getNavigation();
        int selected = templateVariable.getSelected();
        int selectedStyle = templateVariable.getSelectedStyle();

        // selected == 1 means 4 per row, otherwise 5; selectedStyle is the number of rows per
        // page. For example, 5 × 2 gives 10 items per page. A selectedStyle of 0 gives no
        // pages.
        int selectionCount = selected == 1 ? 4 * selectedStyle : 5 * selectedStyle;    //每页显示的个数
        // Also used as the span count of every page's grid.
        int numCount = selected == 1 ? 4 : 5;    //一行显示的个数

        int totalPageNum = 0;    //总页数=总条数/每页显示的个数
        // Ceiling division: 23 entries at 10 per page gives 23/10 = 2 plus 1 for the remainder of
        // 3, so 3 pages. A null list or a page size of zero or less leaves zero pages and an empty
        // banner.
        if (allNavigationList != null && selectionCount > 0) {
            int totalCount = allNavigationList.size();
            totalPageNum = totalCount / selectionCount + (totalCount % selectionCount != 0 ? 1 : 0);
        }
        ArrayList<List<NavigationBean>> funcsList = new ArrayList<>();
        Log.v("acc", "funcsList==" + funcsList.size());
        for (int i = 0; i < totalPageNum; i++) {
            // subList returns views into the source list, not copies. The last page is capped at
            // the list size, so page 2 of 23 entries covers indices 20 to 22.
            List<NavigationBean> singlePageList = allNavigationList.subList(i * selectionCount, Math.min((i + 1) * selectionCount, allNavigationList.size()));
            funcsList.add(singlePageList);
        }
        Banner bannerFunc = holder.getView(R.id.ly_navigator_function);
        // A new indicator and a new adapter are created on every bind, replacing those of the
        // previously bound item.
        final RoundLinesIndicator indicator = new RoundLinesIndicator(mContext);
        bannerFunc.setIndicator(indicator);
        // hasMultiPage is true only with two or more pages; it chooses the grid's bottom padding.
        NavigationPagerAdapter adapter = new NavigationPagerAdapter(funcsList, totalPageNum > 1, numCount);
        bannerFunc.setAdapter(adapter);
    }

    /**
     * Each banner item is one page: a list of entries laid out as a vertical grid with numCount
     * columns.
     */
    class NavigationPagerAdapter extends BannerAdapter<List<NavigationBean>, BaseViewHolderExt> {
        private int numCount;
        private boolean hasMultiPage;

        public NavigationPagerAdapter(List<List<NavigationBean>> datas, boolean hasMultiPage, int numCount) {
            super(datas);
            this.hasMultiPage = hasMultiPage;
            this.numCount = numCount;
        }

        @Override
        public BaseViewHolderExt onCreateHolder(ViewGroup parent, int viewType) {
            // The view is inflated without a parent, so layout params are set explicitly to make
            // it fill the banner page.
            View view = View.inflate(mContext, R.layout.fragment_new_home_navigation_function, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BaseViewHolderExt(view);
        }

        @Override
        public void onBindView(BaseViewHolderExt holder, List<NavigationBean> data, int position, int size) {
            BaseQuickAdapter<NavigationBean, BaseViewHolderExt> listAdapter = new BaseQuickAdapter<NavigationBean, BaseViewHolderExt>(R.layout.fragment_new_home_navigation_function_item, data) {

                @Override
                protected void convert(BaseViewHolderExt holder, NavigationBean item) {
                    // The item's text color goes to ColorUtil.hex2Int along with defColor, which
                    // is the module's sizeColor when set and color_333333 otherwise.
                    int defColor = mContext.getResources().getColor(R.color.color_333333);
                    int color;
                    if (!StringUtil.isEmpty(sizeColor )){
                        defColor = Color.parseColor(sizeColor);
                        color = ColorUtil.hex2Int(item.getTextColor(), defColor);
                    }else {
                        defColor = mContext.getResources().getColor(R.color.color_333333);
                        color = ColorUtil.hex2Int(item.getTextColor(), defColor);
                    }
                    String iconText = item.getIcontext();

                    // The label text is set only when present; when absent, its container is
                    // hidden by the setVisible call below.
                    if(!StringUtil.isEmpty(iconText))
                        holder.setText(R.id.tv_func_label, iconText);
                    // Any exception during image loading, text binding or click setup is caught
                    // and printed.
                    try {
                        holder.loadImage(R.id.iv_func_icon, mContext, item.getSrc())
                                .setVisible(R.id.rl_func_label, !StringUtil.isEmpty(iconText))
                                .setText(R.id.tv_func_name, item.getText())
                                .setTextColor(R.id.tv_func_name, color)
                                .setOnClickListener(R.id.ly_item, view -> {
                                    WidgetsSkipHelper helper = new WidgetsSkipHelper(mFragment);
                                    helper.skipFragment(item.getLink());
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            };

            RecyclerView recyclerView = holder.getView(R.id.rv_functions);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, numCount);
            gridLayoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            recyclerView.setAdapter(listAdapter);
            // Horizontal padding is 12dp on each side. Bottom padding is 20dp when there are
            // several pages and 8dp for a single page.
            recyclerView.setPadding(ScreenUtil.dp2px(12),0,ScreenUtil.dp2px(12),hasMultiPage?ScreenUtil.dp2px(20):ScreenUtil.dp2px(8));
        }
    }

}
