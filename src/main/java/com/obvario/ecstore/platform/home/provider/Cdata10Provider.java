/*
 * Binds one CMS cube module into the home_cube_10 item. It paints the page background, flattens
 * the module's child tree into one ordered list, picks a slot count from the layout number, then
 * fills image slots iv_0 onward in order. Each filled slot gets a rounded image and a click that
 * navigates to that child's link. viewType and layout let the multi-type adapter send
 * ITEM_CDATA_10 items to this provider.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Color;
import android.widget.ImageView;

import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.obvario.ecstore.platform.home.bean.CubeBean;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.WidgetsSkipHelper;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;
import java.util.List;

public class Cdata10Provider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    /**
     * Handed to a new WidgetsSkipHelper each time a slot is clicked.
     */
    private BaseFragment mFragment;

    public Cdata10Provider(BaseFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Overwritten on every bind and read only inside convert, so it holds the colour of the item
     * bound last.
     */
    String pageBgColor;

    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem item, int position) {
        // Skipped when empty. A non-empty value must be a format Color.parseColor accepts, as it
        // throws otherwise.
        pageBgColor = item.getModuleListBean().getPageBgColor();
        if (!StringUtil.isEmpty(pageBgColor)) {
            helper.setBackgroundColor(R.id.ly_cube_10_bg, Color.parseColor(pageBgColor));
        }
        int layout = item.getModuleListBean().getTemplateVariable().getLayout();
        int size = item.getModuleListBean().getTemplateVariable().getCdata().getChildren().size();//长列表item个数

        List<CubeBean.Children> childrenList = new ArrayList<>();
        // Flattens one level: a child with nested children contributes those in its place, and a
        // leaf contributes itself. For example [A(a1, a2), B] becomes [a1, a2, B], keeping order.
        for (int i = 0; i < size; i++) {//item个数 不固定
            List<CubeBean.Children> children = item.getModuleListBean().getTemplateVariable().getCdata().getChildren().get(i).getChildren();
            if (children != null && children.size() > 0) {
                childrenList.addAll(children);
            } else {
                childrenList.add(item.getModuleListBean().getTemplateVariable().getCdata().getChildren().get(i));
            }
        }

        int ivNum = 0;
        // Slot counts: layout 0 gives 2, layouts 1 to 4 give 3, layout 5 gives 5, layouts 6 to 9
        // give 4 and layout 10 gives 10. Any other number leaves 0, so no slot is touched.
        // Children beyond the count are not shown; layout 10 with 12 children shows only the first
        // 10.
        switch (layout) {
            case 0:
                ivNum = 2;
                break;
            case 1:
                ivNum = 3;
                break;
            case 2:
                ivNum = 3;
                break;
            case 3:
                ivNum = 3;
                break;
            case 4:
                ivNum = 3;
                break;
            case 5:
                ivNum = 5;
                break;
            case 6:
                ivNum = 4;
                break;
            case 7:
                ivNum = 4;
                break;
            case 8:
                ivNum = 4;
                break;
            case 9:
                ivNum = 4;
                break;
            case 10:
                ivNum = 10;
                break;
        }

        // Slots with no matching child are cleared of any image and listener left by an earlier
        // bind of the recycled holder.
        for (int i = 0; i < ivNum; i++) {//循环遍历各个子图
            // Slot i maps to view iv_i. Because ivNum never exceeds 10, every index the loop
            // reaches (0 to 9) is assigned a view here.
            ImageView iv = null;
            if (i == 0) {
                iv = helper.getView(R.id.iv_0);
            } else if (i == 1) {
                iv = helper.getView(R.id.iv_1);
            } else if (i == 2) {
                iv = helper.getView(R.id.iv_2);
            } else if (i == 3) {
                iv = helper.getView(R.id.iv_3);
            } else if (i == 4) {
                iv = helper.getView(R.id.iv_4);
            } else if (i == 5) {
                iv = helper.getView(R.id.iv_5);
            } else if (i == 6) {
                iv = helper.getView(R.id.iv_6);
            } else if (i == 7) {
                iv = helper.getView(R.id.iv_7);
            } else if (i == 8) {
                iv = helper.getView(R.id.iv_8);
            } else if (i == 9) {
                iv = helper.getView(R.id.iv_9);
            }

            // This check runs after the view lookup, so a short list clears the trailing slots.
            if (i >= childrenList.size()) {//子图数量小于最大值时，清空多余子图
                iv.setImageDrawable(null);
                iv.setOnClickListener(null);
                continue;
            }

            // Declared inside the loop so each listener captures its own child rather than the
            // last one.
            final CubeBean.Children children = childrenList.get(i);
            // Replaces any listener from a previous bind. The navigation helper is built only when
            // the click happens.
            iv.setOnClickListener((view) -> {
                WidgetsSkipHelper widgetsSkipHelper = new WidgetsSkipHelper(mFragment);
                widgetsSkipHelper.skipFragment(children.getLink());
            });
            ImageLoaderUtil.displayRoundImage(iv,children.getImgUrl(),12);
        }
    }

    @Override
    public int viewType() {
        // Key the multi-type adapter matches against each item's type to pick this provider.
        return CmsHomeAdapter.ITEM_CDATA_10;
    }

    @Override
    public int layout() {
        // Layout inflated for this type; it must hold the background view and every iv_ slot the
        // chosen layout numbers reach.
        return R.layout.home_cube_10;
    }
}
