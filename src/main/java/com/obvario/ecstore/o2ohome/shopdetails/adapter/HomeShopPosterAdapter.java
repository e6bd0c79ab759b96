/*
 * Provides banner pages, one poster image per page. Each page loads the poster's URL with the
 * fragment's context. When a click listener is given, the poster bean is attached to the image
 * view as its tag, so a single shared listener can tell which poster was tapped.
 */
package com.obvario.ecstore.o2ohome.shopdetails.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.obvario.ecstore.R;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PosterListBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeShopPosterAdapter extends BannerAdapter<PosterListBean.DataBean.PostersBean, BaseViewHolderExt> {
    private Fragment fragment;
    /**
     * Optional and shared by all pages. When it is null, the posters cannot be tapped.
     */
    private View.OnClickListener onClickListener;

    public HomeShopPosterAdapter(Fragment fragment, List<PosterListBean.DataBean.PostersBean> datas,
                                 View.OnClickListener clickListener) {
        //设置数据，也可以调用banner提供的方法,或者自己在adapter中实现
        super(datas);
        this.fragment = fragment;
        onClickListener = clickListener;
    }

    @Override
    public BaseViewHolderExt onCreateHolder(ViewGroup parent, int viewType) {
       return  new BaseViewHolderExt(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_mine_ad_item, parent, false));
    }

    @Override
    public void onBindView(BaseViewHolderExt holder, PosterListBean.DataBean.PostersBean data, int position, int size) {
        // The same image view is both loaded and made tappable, so the tap target matches the
        // picture.
        ImageView view=holder.getView(R.id.iv_iamge);
        holder.loadImage(R.id.iv_iamge,fragment.getContext(),data.getPosterUrl());
        if (onClickListener != null) {
            // The tag holds the whole poster bean, not just the URL, so the listener can read any
            // of the poster's fields from the view it receives.
            view.setTag(data);
            view.setOnClickListener(onClickListener);
        }
    }
}
