/*
 * Fills a banner carousel from the picture list of a page-section item. setMultiItem gets the
 * banner and its background from the view holder it is given, not from this layout's own children.
 * It then either hides the banner, shows it with a circle indicator and an adapter, or hides the
 * background, depending on the list. BannerItemAdapter inflates one image page per picture and
 * loads that picture's src.
 */
package com.obvario.ecstore.group.widget;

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

public class BannerLayoutView extends LinearLayout {
    private SupportFragment mFragment;

    public BannerLayoutView(Context context) {
        super(context);

    }

    public BannerLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);


    }

    public BannerLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

    }

    /**
     * Takes the banner views from the holder, so the holder's layout must contain ly_banner_bg and
     * ly_banner.
     */
    public void setMultiItem(BaseViewHolderExt baseViewHolderExt, PlatformPageSectionMultiItem item, SupportFragment targetFragment) {
        mFragment = targetFragment;
        ReleasePageBean.ModuleListBean moduleListBean = item.getModuleListBean();
        LinearLayout bgLayout= baseViewHolderExt.getView(R.id.ly_banner_bg);
        Banner mBannerLy = baseViewHolderExt.getView(R.id.ly_banner);
        // A missing module or a null or empty picture list hides only the banner and leaves the
        // background as it was. Otherwise only the first picture decides the outcome. For example,
        // a list whose first src is empty but whose second is not still hides the whole
        // background.
        if (moduleListBean == null || (moduleListBean != null && moduleListBean.getTemplateVariable().getPictureList() == null) || (moduleListBean != null && moduleListBean.getTemplateVariable().getPictureList() != null && moduleListBean.getTemplateVariable().getPictureList().size() == 0)) {
            mBannerLy.setVisibility(GONE);
        } else if(!"".equals(moduleListBean.getTemplateVariable().getPictureList().get(0).getSrc())){
            Log.v("acc2","data.getSrc()=="+moduleListBean.getTemplateVariable().getPictureList().get(0).getSrc()+"==");
            List<PictureListBean> pictureListBeans = moduleListBean.getTemplateVariable().getPictureList();
            BannerItemAdapter BannerItemAdapter = new BannerItemAdapter(pictureListBeans);
            mBannerLy.setVisibility(VISIBLE);
            bgLayout.setVisibility(VISIBLE);
            // A new CircleIndicator and adapter are created on each call, replacing the previous
            // ones.
            mBannerLy.setIndicator(new CircleIndicator(getContext()));
            mBannerLy.setAdapter(BannerItemAdapter);
        }else{
            bgLayout.setVisibility(GONE);
        }
    }

    /**
     * This is an inner class so it can call the enclosing view's getContext() when inflating and
     * loading images.
     */
    class BannerItemAdapter extends BannerAdapter<PictureListBean, BaseViewHolderExt> {

        public BannerItemAdapter(List<PictureListBean> datas) {
            super(datas);
            Log.v("acc","1111");
        }

        @Override
        public BaseViewHolderExt onCreateHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(getContext(),R.layout.fragment_new_home_image_item,null);
            // Match-parent params make each inflated page fill the banner, because inflating with
            // a null parent gives the view no layout params.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Log.v("acc","22222");
            return new BaseViewHolderExt(view);
        }

        @Override
        public void onBindView(BaseViewHolderExt holder, PictureListBean data, int position, int size) {
            RatioImageView ivBanner = holder.getView(R.id.iv_banner_picture);
            // The ratio is set again on every bind, before the image loads, so reused pages get it
            // too.
            ivBanner.setRatio(0.443F);

            Log.v("acc","data.getSrc()=="+data.getSrc());
            holder.loadImage(R.id.iv_banner_picture, getContext(), data.getSrc());
        }
    }
}
