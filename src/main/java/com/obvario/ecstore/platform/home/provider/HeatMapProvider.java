/*
 * Shows a CMS image module with tappable hotspots. convert loads the image URL as a bitmap through
 * Glide, sets the container height from the screen width and the image's aspect ratio, and shows a
 * scaled copy of the image. On finger-up, the touch point is mapped through the inverse of the
 * image matrix and checked against pixel bounds that getCoordinateList builds from the hotspots'
 * fractional rectangles. Each hotspot that contains the point opens its link. pageBgColor is a
 * field shared by every item this provider binds, and each bind overwrites it.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.obvario.ecstore.platform.home.bean.HeatMapCoordinate;
import com.obvario.ecstore.platform.home.bean.HeatMapDataBean;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.ReleasePageBean;
import com.obvario.ecstore.platform.home.selectcity.utils.ScreenUtils;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.WidgetsSkipHelper;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @description: 热力图
 */

public class HeatMapProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    String pageBgColor;

    private BaseFragment mFragment;

    public HeatMapProvider(BaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_heat_map;
    }

    @Override
    public int viewType() {
        return CmsHomeAdapter.ITEM_HEAT_MAP;
    }

    @Override
    public void convert(final BaseViewHolderExt helper, final PlatformPageMultiItem data, int position) {
        // Read again on every bind, so it always holds the colour of the item bound most recently.
        pageBgColor = data.getModuleListBean().getPageBgColor();

        ReleasePageBean.ModuleListBean moduleListBean = data.getModuleListBean();
        //图片
        String imgUrl = urlSwitch(moduleListBean.getTemplateVariable().getSrc());
        //热点区域数据
        List<HeatMapDataBean> list = moduleListBean.getTemplateVariable().getData();

        final ImageView imageView = helper.getView(R.id.iv_bg);
        int screenWidth = ScreenUtils.getScreenWidth();
        // Copied into a final local so the asynchronous Glide callback below can use it.
        final int width = screenWidth;

        // The bitmap arrives later, so the layout is sized here and not during convert; the touch
        // listener is attached at once and does not wait for the image.
        Glide.with(mFragment).asBitmap().load(imgUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap imgUrl, Transition<? super Bitmap> transition) {

                int bitmapWidth = imgUrl.getWidth();
                int bitmapHeight = imgUrl.getHeight();

                LinearLayout bgView = helper.getView(R.id.ly_nav);
                if (bgView != null) {

                    ViewGroup.LayoutParams params = bgView.getLayoutParams();

                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    // The container keeps the image's aspect ratio at full screen width, e.g.
                    // screen 1080, bitmap 750x1500 gives (1080*1500)/750 = 2160.
                    params.height = (width * bitmapHeight) / bitmapWidth;
                    bgView.setLayoutParams(params);
                    // The shown bitmap is 16dp narrower than the screen and as tall as the
                    // container, e.g. 1080 - 48 = 1032 wide at 3x density.
                    Bitmap bitmap = zoomImg(imgUrl, width - ScreenUtils.dp2px(16), params.height);
                    imageView.setImageBitmap(bitmap);
                }
            }
        });

        if (!StringUtil.isEmpty(pageBgColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, and
            // nothing here catches it.
            helper.setBackgroundColor(R.id.ly_nav, Color.parseColor(pageBgColor));
        }

        // Returning true consumes ACTION_DOWN as well, which Android requires before it delivers
        // the matching ACTION_UP to this listener.
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    onSingleTop(imageView, event, list);
                }

                return true;
            }
        });
    }

    /**
     * 计算 屏幕中热点的坐标
     *
     * @param view
     * @param list
     * @return
     */
    public List<HeatMapCoordinate> getCoordinateList(ImageView view, List<HeatMapDataBean> list) {
        // Each hotspot's top/left/width/height are fractions of the view's extent, read here as
        // its right and bottom edges. E.g. right 1000, bottom 500, left 0.1, top 0.2, width 0.3,
        // height 0.4 gives x 100..400 and y 100..300.
        List<HeatMapCoordinate> listCoordinate = new ArrayList<>();
        for (HeatMapDataBean bean : list) {
            double top = bean.getTop();
            double left = bean.getLeft();
            double width = bean.getWidth();
            double height = bean.getHeight();
            double screenWidth = view.getRight();
            double screenHeight = view.getBottom();
            //x1、y1原点
            double ponit1X = screenWidth * left;
            double ponit1Y = screenHeight * top;

            HeatMapCoordinate coordinate = new HeatMapCoordinate();
            coordinate.setX1(ponit1X);
            coordinate.setX2(ponit1X + screenWidth * width);
            coordinate.setY1(ponit1Y);
            coordinate.setY2(ponit1Y + screenHeight * height);
            coordinate.setLink(bean.getLink());
            listCoordinate.add(coordinate);
        }

        return listCoordinate;
    }

    private void onSingleTop(ImageView imageView, MotionEvent event, List<HeatMapDataBean> listDatas) {
        // Touch coordinates are relative to the ImageView; the inverse image matrix maps them into
        // bitmap space before the hit test.
        float x1 = event.getX();
        float y1 = event.getY();
        float[] sriPoints = new float[2];
        Matrix matrixImage = imageView.getImageMatrix();
        Matrix matrixRev = new Matrix();
        matrixImage.invert(matrixRev);
        matrixRev.mapPoints(sriPoints, new float[]{x1, y1});
        // Truncated to int before the comparisons below.
        int destPointX = (int) sriPoints[0];
        int destPointY = (int) sriPoints[1];

        // Bounds are rebuilt on every tap from the view's current size, so they follow any
        // relayout.
        List<HeatMapCoordinate> list = getCoordinateList(imageView, listDatas);

        for (HeatMapCoordinate bean : list) {
            double coorX2 = bean.getX2();
            double coorY2 = bean.getY2();
            double coorX1 = bean.getX1();
            double coorY1 = bean.getY1();
            // Both bounds are inclusive, and the loop does not stop at the first match, so
            // overlapping hotspots each trigger a navigation.
            if (coorX2 >= destPointX && destPointX >= coorX1) {
                if (coorY2 >= destPointY && destPointY >= coorY1) {
                    new WidgetsSkipHelper(mFragment).skipFragment(bean.getLink());
                }
            }
        }
    }

    /**
     * 缩放图片
     *
     * @param img       源图片
     * @param newWidth  缩放后宽度
     * @param newHeight 缩放后高度
     */
    public static Bitmap zoomImg(Bitmap img, int newWidth, int newHeight) {
        // 获得图片的宽高
        int width = img.getWidth();
        int height = img.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // 得到新的图片
        return Bitmap.createBitmap(img, 0, 0, width, height, matrix, true);
    }

    public String urlSwitch(String url) {
        if (!url.startsWith("http")) {
            url = "https://" + url;
        }
        return url;
    }
}
