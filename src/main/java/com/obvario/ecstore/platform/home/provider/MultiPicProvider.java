/*
 * Renders a home-page module as a vertical list of tappable images inside a nested list view.
 * convert applies the module's page background colour, builds a new inner adapter over the
 * module's images, adds a single spacing divider sized from the module margin, and attaches the
 * adapter and a layout manager. GIF sources go through the holder's own image loader; other
 * sources are fetched as bitmaps with Glide. For those, the row height is set from the screen
 * width and the bitmap's aspect ratio, and the bitmap is then scaled to that size by zoomImg. Each
 * row keeps its pending Glide target as a view tag, so a recycled row cancels the earlier load
 * before starting another.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.obvario.ecstore.platform.home.bean.ImagesBean;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.ReleasePageBean;
import com.obvario.ecstore.platform.home.selectcity.utils.ScreenUtils;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.WidgetsSkipHelper;
import com.obvario.ecstore.widget.recyclerView.itemdecoration.HorizontalDividerItemDecoration;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.view.MaxHeightRecyclerView;

import java.util.List;

/**
 * 多图
 */
public class MultiPicProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    /**
     * Holds the colour of the most recently bound module and is overwritten on every convert call,
     * so it is only meaningful within that call.
     */
    String pageBgColor;
    private BaseFragment mFragment;

    /**
     * The fragment is the Glide lifecycle owner for bitmap loads and the host that link navigation
     * starts from.
     */
    public MultiPicProvider(BaseFragment fragment) {
        mFragment = fragment;

    }

    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem item, int position) {
        MaxHeightRecyclerView rvRecommendationGoods = (MaxHeightRecyclerView) helper.getView(R.id.rv_recommendation_goods);
        ReleasePageBean.ModuleListBean moduleListBean = item.getModuleListBean();
        pageBgColor = moduleListBean.getPageBgColor();

        // A null or empty colour leaves the three backgrounds as the recycled view already had
        // them.
        if (!StringUtil.isEmpty(pageBgColor)) {
            helper.setBackgroundColor(R.id.ly_multi_pic_bg, Color.parseColor(pageBgColor));
            helper.setBackgroundColor(R.id.rl_lower_spacing, Color.parseColor(pageBgColor));
            helper.setBackgroundColor(R.id.rv_recommendation_goods, Color.parseColor(pageBgColor));
        }
        // The image list becomes the inner adapter's data, and margin only sets the divider size
        // below.
        List<ImagesBean> images = moduleListBean.getTemplateVariable().getImages();
        int margin = moduleListBean.getTemplateVariable().getMargin();

        // A new adapter is built on each bind, so the inner list is rebuilt every time the outer
        // row is bound.
        BaseQuickAdapter adapter = new BaseQuickAdapter<ImagesBean, BaseViewHolderExt>(R.layout.fragment_new_home_goods_multi_column_item, images) {
            @Override
            protected void convert(final BaseViewHolderExt helper, final ImagesBean item) {
                View bannerView = helper.getView(R.id.iv_recommendation_banner);
                // The tag, keyed by the image view's own id, holds the Glide target from this
                // row's previous bind. Clearing it stops a slow earlier load from writing an old
                // image and height into a row that now shows another item.
                Object previousTarget = bannerView.getTag(R.id.iv_recommendation_banner);
                if (previousTarget instanceof SimpleTarget) {
                    Glide.with(mFragment).clear((SimpleTarget<?>) previousTarget);
                    bannerView.setTag(R.id.iv_recommendation_banner, null);
                }
                // Any source containing "gif" anywhere, not only as an extension, takes the holder
                // loader path, which leaves the row height as the layout sets it.
                if (item.getSrc().indexOf("gif") != -1) {
                    helper.loadImage(R.id.iv_recommendation_banner, mContext, item.getSrc());
                } else {
                    final ImageView imageView = helper.getView(R.id.iv_recommendation_banner);
                    Log.e("appdebug", "=============圖片==============");
                    // The target width is the full screen width, not the measured width of the
                    // list.
                    final int itemWidth = ScreenUtils.getScreenWidth();
                    // Loading as a Bitmap gives the pixel size needed for the aspect ratio. The
                    // value kept is the same SimpleTarget that is passed to into.
                    SimpleTarget<Bitmap> target = Glide.with(mFragment).asBitmap()
                            .load(item.getSrc())
                            .into(new SimpleTarget<Bitmap>(
                            ) {
                                @Override
                                public void onResourceReady(Bitmap resource,
                                                            Transition<? super Bitmap> transition) {
                                    int w = resource.getWidth();
                                    int h = resource.getHeight();

                                    LinearLayout itemView = helper.getView(R.id.ly_item);
                                    if (itemView != null) {
                                        // 调整 itemView 高度，匹配 imageView 的高度
                                        ViewGroup.LayoutParams itemLayout = itemView.getLayoutParams();
                                        itemLayout.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                        // Keeps the source aspect ratio at screen width using
                                        // integer arithmetic. For example, a 1080 px screen and a
                                        // 600×400 bitmap give 1080*400/600 = 720 px.
                                        itemLayout.height = itemWidth * h / w;
                                        itemView.setLayoutParams(itemLayout);
                                        // 等比例拉伸图片至匹配 itemView 高度
                                        Bitmap zoomBitmap = zoomImg(resource, itemWidth, itemLayout.height);
                                        imageView.setImageBitmap(zoomBitmap);
                                    }

                                }
                            });
                    // Stored so the next bind of this row can find and clear the request.
                    imageView.setTag(R.id.iv_recommendation_banner, target);

                }

                // The listener is set on every bind and replaces the previous item's listener, so
                // a tap always follows the link of the item currently shown.
                helper.setOnClickListener(R.id.ly_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new WidgetsSkipHelper(mFragment).skipFragment(item.getLink());
                    }
                });
            }
        };
        // Decorations persist on a recycled list view, so the divider is added only once, and a
        // later bind with a different margin keeps the first spacing.
        if (rvRecommendationGoods.getItemDecorationCount() == 0) {
            // Half the margin is used with integer division: a margin of 15 gives 7 dp before
            // conversion to pixels.
            rvRecommendationGoods.addItemDecoration((
                    new HorizontalDividerItemDecoration.Builder(mContext)
                            .size(SizeUtil.pxFormDip(margin / 2, mContext))
                            .colorResId(R.color.color_transparent)
                            .build()));
        }

        // A fresh layout manager and the new adapter replace the previous ones on each bind.
        rvRecommendationGoods.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rvRecommendationGoods.setAdapter(adapter);
    }

    /**
     * 图片拉伸
     */
    public static Bitmap zoomImg(Bitmap orgBitmap, int newWidth, int newHeight) {
        // The width and height factors are computed separately, so the result is exactly newWidth
        // by newHeight and the image may stretch. With the caller's aspect-preserving height both
        // factors match: 600×400 to 1080×720 gives 1.8 on each axis. The true flag turns on
        // filtering for smoother scaling.
        int width = orgBitmap.getWidth();
        int height = orgBitmap.getHeight();
        // 设置想要的大小
        int newWidth_ = newWidth;
        int newHeight_ = newHeight;

        float scaleWidth = ((float) newWidth_) / width;
        float scaleHeight = ((float) newHeight_) / height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);

        orgBitmap = Bitmap.createBitmap(orgBitmap, 0, 0, width, height, matrix, true);
        return orgBitmap;

    }

    @Override
    public int viewType() {
        // Tells the multi-type adapter which item type this provider binds.
        return CmsHomeAdapter.ITEM_MULTI_PIC;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_multi_pic;
    }
}
