/*
 * Goods-detail item that shows the product's banner carousel at full screen width, with a height
 * that follows the first banner image's aspect ratio. init inflates the layout and wraps it in a
 * BaseViewHolderExt. setData loads the first picture as a bitmap with Glide; once it arrives, the
 * height is set and BannerRelativeLayoutView is filled with all banner beans. needCloseVideo stops
 * banner video and does nothing before setData.
 */
package com.obvario.ecstore.platform.goods.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obvario.ecstore.R;
import com.obvario.ecstore.group.widget.BannerRelativeLayoutView;
import com.obvario.ecstore.platform.goods.bean.GoodsBannerBean;
import com.obvario.ecstore.platform.goods.bean.GoodsDetailBean;
import com.obvario.ecstore.platform.goods.helper.GoodsDetailCallback;
import com.obvario.ecstore.platform.home.selectcity.utils.ScreenUtils;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import me.yokeyword.fragmentation.SupportFragment;

public class GoodsBannerView extends IGoodItemView {
    /**
     * Item bean of type 0 returned by getData. setData does not write to it.
     */
    GoodsDetailBean data = new GoodsDetailBean(0);
    private BaseViewHolderExt holder;
    private SupportFragment fragment;
    private GoodsDetailCallback callback;
    private BannerRelativeLayoutView view;

    public GoodsBannerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsBannerView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Keeps the fragment for the banner's media handling. The callback is stored but is not used
     * by this view's methods.
     */
    public GoodsBannerView(Context context, SupportFragment fragment, GoodsDetailCallback callback) {
        super(context);
        this.fragment = fragment;
        this.callback = callback;
        init(context);
    }

    private void init(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.goods_banner_layout, null);
        holder = new BaseViewHolderExt(contentView);
        this.addView(contentView);
    }

    @Override
    public GoodsDetailBean getData() {
        return data;
    }

    @Override
    public void setData(GoodsDetailBean bean) {
        view = holder.getView(R.id.banner);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = ScreenUtils.getScreenWidth();

        // At least one banner bean is expected. Only the first one sets the size.
        GoodsBannerBean bannerBean = bean.bannerBeans.get(0);

        //动态获取banner高
        Glide.with(getContext())
                .asBitmap()
                .load(bannerBean.pictureUrl)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        try {
                            Log.e("szfdzf", "layoutParams:" + layoutParams.width + "  " + layoutParams.height + "  " + resource.getHeight() + "  " + resource.getWidth() + "  " + bean.bannerBeans.get(0).pictureUrl);
                            // The height keeps the image's aspect ratio, and 1f forces float
                            // division. Example: width 1080 and an image of 750x1000 give 1080 *
                            // 1.333 = 1440.
                            int h = (int) (layoutParams.width * (resource.getHeight() * 1f / resource.getWidth()));
                            layoutParams.height = h;
                            Log.e("szfdzf", "h:" + h);
                            view.setLayoutParams(layoutParams);
                            // The carousel is filled only after sizing, so it stays empty until
                            // the first image loads. Errors in this callback are caught and
                            // printed.
                            view.setMultiItem(holder, bean.bannerBeans, fragment);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    public void needCloseVideo() {
        if (view != null) {
            view.stopVideo();
        }
    }
}
