// An ImageView whose height follows its width by a ratio (height = width x ratio; 0 = normal
// measuring) (missing from the first commit; written from its callers).
package com.obvario.ecstore.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The height is width x mRatio: a width of 300 px with ratio 0.5 measures 300x150. A ratio of 0 or
 * less keeps normal measuring.
 */
public class RatioImageView extends AppCompatImageView {

    private float mRatio;

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRatio(float ratio) {
        // Asks for a new layout only when the ratio actually changes.
        if (mRatio != ratio) {
            mRatio = ratio;
            requestLayout();
        }
    }

    public float getRatio() {
        return mRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (mRatio > 0) {
            int width = getMeasuredWidth();
            // The height here comes from the width alone. The parent's height spec is not
            // consulted.
            setMeasuredDimension(width, Math.round(width * mRatio));
        }
    }
}
