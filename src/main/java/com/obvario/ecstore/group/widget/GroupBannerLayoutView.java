/*
 * Shows group banner items as a Banner carousel with circle indicators, or hides itself when there
 * is nothing to show. A caller passes in the Banner, the item list and a fragment to setMultiItem.
 * That method decides visibility, builds a BannerItemAdapter and sends clicks to startWebPage. The
 * adapter inflates one image page per item and loads that item's image URL into it.
 */
package com.obvario.ecstore.group.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.obvario.ecstore.R;
import com.obvario.ecstore.group.bean.GroupBannerBean;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.RatioImageView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * @description Banner
 */
public class GroupBannerLayoutView extends LinearLayout {

    private SupportFragment mFragment;

    public GroupBannerLayoutView(Context context) {
        super(context);
    }

    public GroupBannerLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupBannerLayoutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * A null or empty list hides both the banner and this view. An empty first image URL hides
     * only this view and leaves the banner's own visibility as it was. Only the first item is
     * checked: a list whose first URL is "" and second is set shows nothing, while the reverse
     * order passes both items to the adapter.
     */
    public void setMultiItem(Banner banner, List<GroupBannerBean.GroupBannerItem> imgList, SupportFragment fragment) {
        mFragment = fragment;
        if (imgList == null || imgList.size() == 0) {
            banner.setVisibility(GONE);
            this.setVisibility(GONE);
            return;
        }
        if ("".equals(imgList.get(0).getImageUrl())) {
            this.setVisibility(GONE);
            return;
        }
        BannerItemAdapter adapter = new BannerItemAdapter(imgList);
        // The listener receives the tapped item itself, so each page's click uses that item's own
        // link URL.
        adapter.setOnBannerListener(new OnBannerListener<GroupBannerBean.GroupBannerItem>() {
            @Override
            public void OnBannerClick(GroupBannerBean.GroupBannerItem data, int position) {
                startWebPage(data.getLinkUrl());
            }
        });
        // The banner and this view are set visible again here because an earlier call with an empty
        // list or empty first URL may have set them GONE.
        this.setVisibility(VISIBLE);
        banner.setVisibility(VISIBLE);
        banner.setIndicator(new CircleIndicator(getContext()));
        banner.setAdapter(adapter);
    }

    /**
     * Shows a toast with a fixed message followed by the link URL; no page is opened here.
     */
    private void startWebPage(String linkUrl) {
        ToastUtil.alert(getContext(), "\u6b64\u529f\u80fd\u8fd8\u5728\u9700\u6c42\u786e\u8ba4"+linkUrl);
    }

    /**
     * Inner rather than static so it can use the outer view's context when inflating pages and
     * loading images.
     */
    class BannerItemAdapter extends BannerAdapter<GroupBannerBean.GroupBannerItem, BaseViewHolderExt> {

        public BannerItemAdapter(List<GroupBannerBean.GroupBannerItem> arrays) {
            super(arrays);
            Log.v("acc","1111");
        }

        @Override
        public BaseViewHolderExt onCreateHolder(ViewGroup parent, int viewType) {
            View view = View.inflate(GroupBannerLayoutView.this.getContext(), R.layout.fragment_new_home_image_item, null);
            // The page is inflated with no parent, so the layout root's own size is dropped.
            // Setting MATCH_PARENT both ways makes the page fill the Banner's pager, which
            // requires full-size pages.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Log.v("acc","22222");
            return new BaseViewHolderExt(view);
        }

        @Override
        public void onBindView(BaseViewHolderExt holder, GroupBannerBean.GroupBannerItem data, int position, int size) {
            RatioImageView ivBannerPicture = holder.getView(R.id.iv_banner_picture);
            //宽高比例图片
            ivBannerPicture.setRatio(0.443f);
            Log.v("acc","data.getSrc()=="+data.getImageUrl());
            // The image goes into the same view whose ratio was just set, so it is drawn at that
            // ratio.
            holder.loadImage(R.id.iv_banner_picture, GroupBannerLayoutView.this.getContext(), data.getImageUrl());
        }
    }

}
