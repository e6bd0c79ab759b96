/*
 * Feeds ad pages to a Banner view on the user-center page. For each page it inflates
 * fragment_mine_ad_item and loads the PERSIONALHOMEPAGEBean's image URL into it. Clicks on every
 * page go to one listener supplied by the caller, which can read the bound bean from the image
 * view's tag.
 */
package com.obvario.ecstore.platform.usercenter.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.usercenter.bean.UserCenterHomePageAdPager;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class RecommendationItemAdapter extends BannerAdapter<UserCenterHomePageAdPager.DataBean.PERSIONALHOMEPAGEBean, BaseViewHolderExt> {
    /**
     * Supplies the context passed to loadImage when each page is bound.
     */
    private Fragment fragment;
    private View.OnClickListener onClickListener;

    public RecommendationItemAdapter(Fragment fragment, List<UserCenterHomePageAdPager.DataBean.PERSIONALHOMEPAGEBean> data, View.OnClickListener onClickListener) {
        super(data);
        this.fragment = fragment;
        this.onClickListener = onClickListener;
    }

    @Override
    public BaseViewHolderExt onCreateHolder(ViewGroup parent, int viewType) {
        return new BaseViewHolderExt(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_mine_ad_item, parent, false));
    }

    @Override
    public void onBindView(BaseViewHolderExt holder, UserCenterHomePageAdPager.DataBean.PERSIONALHOMEPAGEBean item, int position, int size) {
        ImageView imageView = holder.getView(R.id.iv_iamge);
        holder.loadImage(R.id.iv_iamge,fragment.getContext(),item.getImageUrl());
        // With a null listener, no tag or click handler is set on the image, so the page does
        // nothing on tap.
        if (onClickListener != null) {
            imageView.setTag(item);
            imageView.setOnClickListener(onClickListener);
        }
    }

}
