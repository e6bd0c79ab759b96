/*
 * Fills a carousel from a page-module item. setMultiItem takes its views from the list row's
 * holder and hides them when the module has no usable pictures. Otherwise it hands the picture
 * list to an inner adapter, which inflates one image page per picture and loads its image, with a
 * circle indicator.
 */
package com.obvario.ecstore.platform.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.home.bean.PictureListBean;
import com.obvario.ecstore.platform.home.bean.PlatformPageSectionMultiItem;
import com.obvario.ecstore.platform.home.bean.ReleasePageBean;
import com.obvario.ecstore.widget.RatioImageView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class BannerView extends LinearLayout {

    private SupportFragment mFragment;

    public BannerView(Context context) {
        super(context);
    }

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * The views come from the row holder, not from this layout, so each visibility change lands on
     * whichever recycled row is being bound.
     */
    public void setMultiItem(BaseViewHolderExt helper, PlatformPageSectionMultiItem item, SupportFragment fragment) {
        mFragment = fragment;
        ReleasePageBean.ModuleListBean entity = item.getModuleListBean();
        LinearLayout content = helper.getView(R.id.ly_banner_bg);
        Banner banner = helper.getView(R.id.ly_banner);
        if (entity == null) {
            banner.setVisibility(View.GONE);
            return;
        }
        // A null or empty picture list hides only the banner and leaves the background container
        // as it was.
        if (entity == null || entity.getTemplateVariable().getPictureList() == null || entity.getTemplateVariable().getPictureList().size() == 0) {
            banner.setVisibility(View.GONE);
            return;
        }
        // Only the first picture's src is checked, and this case hides the whole background
        // container, not just the banner.
        if ("".equals(entity.getTemplateVariable().getPictureList().get(0).getSrc())) {// 无图片地址则不显示
            content.setVisibility(View.GONE);
            return;
        }
        Log.v("acc2", "data.getSrc()==" + entity.getTemplateVariable().getPictureList().get(0).getSrc() + "==");

        List<PictureListBean> mData = entity.getTemplateVariable().getPictureList();
        BannerItemAdapter bannerAdapter = new BannerItemAdapter(mData);

        // Both views are set visible on this path, so a row hidden by an earlier item shows again
        // when it is reused.
        content.setVisibility(View.VISIBLE);
        banner.setVisibility(View.VISIBLE);
        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setAdapter(bannerAdapter);
    }

    /**
     * Adapts PictureListBean items to pages. Each page's holder is a BaseViewHolderExt wrapped
     * around the inflated image item layout.
     */
    class BannerItemAdapter extends BannerAdapter<PictureListBean, BaseViewHolderExt> {

        public BannerItemAdapter(List<PictureListBean> mDatas) {
            super(mDatas);
            Log.v("acc", "1111");
        }

        //此方法用于创建viewholder
        @Override
        public BaseViewHolderExt onCreateHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(getContext(), R.layout.fragment_new_home_image_item, null);
            // Both sides are MATCH_PARENT, so each page fills the Banner.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Log.v("acc", "22222");
            return new BaseViewHolderExt(view);
        }

        //绑定数据
        @Override
        public void onBindView(BaseViewHolderExt holder, PictureListBean data, int position, int size) {
            RatioImageView iv_banner_picture = holder.getView(R.id.iv_banner_picture);
            // The ratio is set on every bind, before the image is requested, with the same fixed
            // value for every page.
            iv_banner_picture.setRatio(0.443f);
            Log.v("acc", "data.getSrc()==" + data.getSrc());
            holder.loadImage(R.id.iv_banner_picture, getContext(), data.getSrc());
        }
    }
}
