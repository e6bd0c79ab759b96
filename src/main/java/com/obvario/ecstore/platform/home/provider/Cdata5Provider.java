/*
 * Binds one cube module into a reused row. convert sets the module's background colour, flattens
 * its children into one ordered list, and fills as many ImageView slots as the template's layout
 * code selects. A filled slot shows its entry's image and, when clicked, hands the entry's link to
 * a WidgetsSkipHelper built on the stored fragment.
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

public class Cdata5Provider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    private BaseFragment mFragment;
    /**
     * Replaced on every convert call, so it only holds the colour of the most recent bind.
     */
    String pageBgColor;

    public Cdata5Provider(BaseFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem data, int position) {
        pageBgColor = data.getModuleListBean().getPageBgColor();
        // Color.parseColor throws IllegalArgumentException on strings it cannot parse, so a
        // non-empty value must be a colour such as #RRGGBB.
        if (!StringUtil.isEmpty(pageBgColor)) {
            helper.setBackgroundColor(R.id.ly_cube_5_bg,Color.parseColor (pageBgColor));
        }
        int layout = data.getModuleListBean().getTemplateVariable().getLayout();//-1 无布局 0:  2个 1 2 3 4 : 3个 5:5个 6 7 8 9:4个 10 10个
        int size = data.getModuleListBean().getTemplateVariable().getCdata().getChildren().size();

        List<CubeBean.Children> list = new ArrayList<>();
        // Expands one level only: a child with a non-empty children list adds those entries,
        // otherwise the child itself is added. Example: A with [a1, a2], B with none and C with
        // [c1] give [a1, a2, B, c1].
        for (int i = 0; i < size; i++) {
            List<CubeBean.Children> children1 = data.getModuleListBean().getTemplateVariable().getCdata().getChildren().get(i).getChildren();
            if (children1 != null && children1.size() > 0) {
                list.addAll(children1);
            } else {
                list.add(data.getModuleListBean().getTemplateVariable().getCdata().getChildren().get(i));
            }
        }

        int num = 0;

        // For that list, layout 2 fills three slots with a1, a2 and B and leaves c1 out, while
        // layout 5 fills four and clears iv_4.
        if (layout == 0) {
            num = 2;
        } else if (layout == 1 || layout == 2 || layout == 3 || layout == 4) {
            num = 3;
        } else if (layout == 5) {
            num = 5;
        } else if (layout == 6 || layout == 7 || layout == 8 || layout == 9) {
            num = 4;
        } else if (layout == 10) {
            num = 10;
        } else {
            // Any other code, including -1, returns after the background step and leaves the slots
            // untouched.
            return;
        }
        // num never exceeds 10, so each index 0 to 9 resolves to an iv_ id and imageView is
        // assigned before use.
        for (int i = 0; i < num; i++) {
            ImageView imageView = null;
            if (i == 0) {
                imageView = helper.getView(R.id.iv_0);
            } else if (i == 1) {
                imageView = helper.getView(R.id.iv_1);
            } else if (i == 2) {
                imageView = helper.getView(R.id.iv_2);
            } else if (i == 3) {
                imageView = helper.getView(R.id.iv_3);
            } else if (i == 4) {
                imageView = helper.getView(R.id.iv_4);
            } else if (i == 5) {
                imageView = helper.getView(R.id.iv_5);
            } else if (i == 6) {
                imageView = helper.getView(R.id.iv_6);
            } else if (i == 7) {
                imageView = helper.getView(R.id.iv_7);
            } else if (i == 8) {
                imageView = helper.getView(R.id.iv_8);
            } else if (i == 9) {
                imageView = helper.getView(R.id.iv_9);
            }

            // Slots beyond the flattened list are cleared of any image and listener from an earlier bind.
            if (i >= list.size()) {
                imageView.setImageDrawable(null);
                imageView.setOnClickListener(null);
                continue;
            }

            CubeBean.Children children = list.get(i);
            // children is declared anew on each pass, so each listener captures its own slot's
            // entry.
            imageView.setOnClickListener(v -> new WidgetsSkipHelper(mFragment).skipFragment(children.getLink()));
            ImageLoaderUtil.displayRoundImage(imageView, children.getImgUrl(),12);
        }
    }

    @Override
    public int viewType() {
        return CmsHomeAdapter.ITEM_CDATA_5;
    }

    @Override
    public int layout() {
        // Row layout; it must provide ly_cube_5_bg and each iv_ id the chosen layout code reaches.
        return R.layout.home_cube_5;
    }
}
