/*
 * Shows a list of image URLs as a grid of square, center-cropped image views, three per row with
 * 10dp gaps both ways. Setting the URLs passes the item count to the reuse controller, with this
 * view serving as the factory (getSubviewNewInstance) and the position binder (the three-argument
 * onLayout). Measuring and layout derive the same cell size from the available width, so the
 * height follows the number of rows. A click reports the view's tagged position and the view to
 * the optional handler.
 */
package com.obvario.ecstore.comment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.ReuseViewsController;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import java.util.ArrayList;

public class GridImageView extends ViewGroup implements ReuseViewsController.OnSubviewHandler<ImageView,GridImageView> {

    private ReuseViewsController<ImageView,GridImageView> mReuseViewsController;
    /**
     * Columns per row. Both onMeasure and onLayout divide by it, so it must stay above zero.
     */
    private int mColumnCount=3;

    private int mHorizontalSpace;
    private int mVerticalSpace;

    private ArrayList<String> mImageURLs;

    private GridImageViewHandler mGridImageViewHandler;

    public GridImageView(Context context) {
        this(context,null);
    }

    public GridImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GridImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mHorizontalSpace=SizeUtil.pxFormDip(10,context);
        mVerticalSpace=SizeUtil.pxFormDip(10,context);


    }
    public void setGridImageViewHandler(GridImageViewHandler gridImageViewHandler){
        mGridImageViewHandler=gridImageViewHandler;
    }

    public void setReuseViewsController(ReuseViewsController<ImageView, GridImageView> reuseViewsController) {
        mReuseViewsController = reuseViewsController;
    }

    /**
     * setReuseViewsController must have been called first. Passing the same list instance again
     * returns early, so a list changed in place is not rebound. A null list counts as zero images.
     */
    public void setImageURLs(ArrayList<String> imageURLs){

        if (mImageURLs!=imageURLs) {

            mImageURLs=imageURLs;

        } else {

            return;

        }

        int newCount = mImageURLs ==null?0: mImageURLs.size();

        mReuseViewsController.addSubviews(this,newCount,(ReuseViewsController.OnSubviewHandler<ImageView, GridImageView>) this);


    }

    public ImageView getImageView(int index){

        return (ImageView) getChildAt(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int childCount = getChildCount();

        int itemHeight =0;

        if (childCount>0) {

            // Cells are square. With a 320px width and 10px gaps, each cell is (320 - 20) / 3 =
            // 100px. Four children give rowCount = (3 / 3) + 1 = 2 and a height of 2 * 100 + 10 =
            // 210px. With no children the height is 0.
            itemHeight=(widthSize-(mHorizontalSpace*(mColumnCount-1)))/mColumnCount;

            int rowCount=((childCount-1)/mColumnCount)+1;

            itemHeight=rowCount*itemHeight+(rowCount-1)*mVerticalSpace;

        }

        setMeasuredDimension(widthSize,itemHeight);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();

        if (childCount<=0) {

            return;

        }

        // This repeats onMeasure's width formula and uses the cell width as the height too, so
        // children fill the square cells measured above. With 100px cells, index 3 wraps to x = 0,
        // y = 1, top = 110.
        int itemWidth=(r-l-(mHorizontalSpace*(mColumnCount-1)))/mColumnCount;

        int index=0;
        int x=0;
        int y=0;

        while (index<childCount) {

            View childAt = getChildAt(index);

            int left = x*itemWidth+(mHorizontalSpace*x);
            int top = y*itemWidth+(mVerticalSpace*y);

            int right=left+itemWidth;
            int bottom=top+itemWidth;

            childAt.layout(left,top,right,bottom);

            x++;
            index++;
            if (x>=mColumnCount) {
                x=0;
                y++;
            }


        }


    }

    /**
     * This is the reuse controller's binding callback, not the View layout pass. The position
     * stored as the tag is what the click listener casts back to Integer, and the URL at that
     * position is loaded into the view.
     */
    @Override
    public void onLayout(GridImageView gridImageView, ImageView subview, int position) {

        subview.setTag(position);

        ImageLoaderUtil.displayImage(subview,mImageURLs.get(position));


    }

    @Override
    public ImageView getSubviewNewInstance() {

        ImageView imageView=new ImageView(getContext());
        imageView.setId(R.id.iv_picture);
        imageView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {

                if (mGridImageViewHandler!=null) {
                    mGridImageViewHandler.onClickImage((Integer) v.getTag(), (ImageView) v);
                }

            }
        });

        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        return imageView;
    }
    public static interface  GridImageViewHandler{
        void onClickImage(int position,ImageView imageView);
    }

}
