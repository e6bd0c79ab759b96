// A thin loading bar (missing from the first commit; written from its caller, a web page that
// hands it the page's load progress): fills the given fraction of its width from the left.
package com.obvario.ecstore.widget.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;

public class ProgressBar extends View {

    private final Paint mPaint = new Paint();
    private float mProgress;

    public ProgressBar(Context context) {
        this(context, null);
    }

    public ProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(ContextCompat.getColor(context, R.color.color_ff101b));
    }

    /** The fraction loaded, 0 to 1. */
    public void setProgress(float progress) {
        // Clamps out-of-range values, so 1.3 fills the whole width and -0.2 draws nothing.
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // At width 300 and progress 0.5 this fills 150 px from the left, and the rest is left
        // unpainted.
        canvas.drawRect(0, 0, getWidth() * mProgress, getHeight(), mPaint);
    }
}
