/*
 * Shows a product's promotion titles as wrapping rows of small white-text labels. setInfos keeps
 * mTextViews aligned one-to-one with the given list: it reuses labels by index, creates missing
 * ones with getTextView and removes extras. Rebinding a recycled row therefore does not rebuild
 * every label.
 */
package com.obvario.ecstore.goods.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.goods.model.GoodsPromotionInfo;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.WrapLinearLayout;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;

import java.util.ArrayList;

public class GoodsMultiTag extends WrapLinearLayout {

    /**
     * Last list passed in, compared by reference, so passing the same list object again does
     * nothing, even after its contents change.
     */
    private ArrayList<GoodsPromotionInfo> mInfos;
    /**
     * Label views in display order; index i shows the title of mInfos.get(i).
     */
    private ArrayList<TextView> mTextViews = new ArrayList<>();

    public GoodsMultiTag(Context context) {
        super(context);
    }

    public GoodsMultiTag(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsMultiTag(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 5dp gap between labels on a line and between wrapped lines.
        setHorizontalSpace(ScreenUtil.dp2px(5));
        setVerticalSpace(ScreenUtil.dp2px(5));
    }

    public void setInfos(ArrayList<GoodsPromotionInfo> infos){
        if(mInfos != infos){
            mInfos = infos;
            if(mInfos != null && mInfos.size() != 0){
                setVisibility(VISIBLE);
                for(int i=0; i<mInfos.size(); i++){
                    TextView textView;
                    if(i < mTextViews.size()){
                        textView = mTextViews.get(i);
                    }else{
                        textView = getTextView();
                        mTextViews.add(textView);
                        addView(textView);
                    }
                    textView.setText(mInfos.get(i).title);
                }
                // Extras are collected first and removed after the loop so the list isn't changed
                // while indexing over it; for example, 4 labels for 2 infos removes labels 2 and
                // 3.
                if(mTextViews.size() > mInfos.size()){
                    ArrayList<TextView> unUseViews = new ArrayList<>(mTextViews.size() - mInfos.size());
                    for(int i=mInfos.size(); i<mTextViews.size(); i++){
                        TextView textView = mTextViews.get(i);
                        removeView(textView);
                        unUseViews.add(textView);
                    }
                    mTextViews.removeAll(unUseViews);
                }
            }else{
                // Null or empty input drops every child and the cached labels; the view's
                // visibility is left as it was.
                removeAllViews();
                mTextViews.clear();;
            }
        }
    }

    private TextView getTextView(){
        TextView textView = new TextView(getContext());
        textView.setTextColor(Color.WHITE);
        // Background comes from CornerBorderDrawable using 3dp and the color_ff101b resource; the
        // text is 11sp, one line, ellipsized at the end.
        CornerBorderDrawable.setDrawable(textView, SizeUtil.pxFormDip(3, getContext()), ContextCompat.getColor(getContext(), R.color.color_ff101b));
        textView.setTextSize(11);
        textView.setMaxLines(1);
        textView.setGravity(Gravity.CENTER);
        textView.setIncludeFontPadding(false);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        // 3.5dp horizontal padding only; no vertical padding and no font padding keep the labels
        // compact.
        int hPadding =SizeUtil.pxFormDip(3.5f, getContext());
        int vPadding =0;
        textView.setPadding(hPadding, vPadding, hPadding, vPadding);
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

}
