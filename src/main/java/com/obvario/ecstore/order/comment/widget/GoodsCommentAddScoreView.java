/*
 * Shows a row of five stars and turns a touch into a score from 1 to 5 by where the finger lands.
 * The constructor adds five unselected star images. setScore redraws the stars and can also be
 * called from code, while indicator mode makes touches leave the score alone. Scores picked by
 * touch are reported to the handler, if one is set.
 */
package com.obvario.ecstore.order.comment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.SizeUtil;

public class GoodsCommentAddScoreView extends LinearLayout {
    public GoodsCommentAddScoreView(Context context) {
        this(context, null);
    }

    public GoodsCommentAddScoreView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GoodsCommentAddScoreView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setClickable(true);

        int totalCount = 5;
        for (int i = 0; i < totalCount; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setImageResource(R.mipmap.star_big_n);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            // Only stars after the first get a 5 dp left gap, so the row starts flush with the
            // view's edge.
            lp.leftMargin = i == 0 ? 0 : SizeUtil.pxFormDip(5.0f, context);
            lp.gravity = Gravity.CENTER_VERTICAL;
            addView(imageView, lp);
        }
    }

    private int mScore = 0;
    private boolean isIndicator = false;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (!isIndicator) {
                // Splits the width into five equal slots; for example, a width of 500 and a touch
                // at x 230 give slot 2 and a score of 3. Positions outside the view are clamped to
                // slots 0 to 4.
                int clickIndex = (int) (event.getX() / (getWidth() / 5));
                clickIndex = clickIndex < 0 ? 0 : clickIndex;
                clickIndex = clickIndex >= 5 ? 4 : clickIndex;
                int score = clickIndex + 1;
                // 再次点击当前分数时减一分，最低为1分
                if (mScore == score) {
                    --score;
                }
                // Covers tapping the first star when the score is already 1: 1 minus 1 gives 0,
                // which is raised back to 1.
                score = score == 0 ? 1 : score;
                setScore(score);
                // Runs even when setScore changed nothing, for example a tap on star 1 at score 1,
                // so the handler can get the same score twice.
                if (mScoreHandler != null) {
                    mScoreHandler.onScoreChange(mScore);
                }
            }
        }
        // Passing the event on keeps the clickable layout's normal touch and click handling.
        return super.onTouchEvent(event);
    }

    public void setIndicator(boolean indicator) {
        isIndicator = indicator;
    }

    /**
     * Does nothing when the score is unchanged; otherwise fills the first score stars and clears
     * the rest. The bounds check in the first loop keeps a score above 5 from indexing past the
     * stars.
     */
    public void setScore(int score) {
        if (mScore != score) {
            mScore = score;
            int childCount = getChildCount();
            for (int i = 0; i < mScore; i++) {
                if (i < childCount) {
                    ImageView child = (ImageView) getChildAt(i);
                    child.setImageResource(R.mipmap.star_big_s);
                }
            }

            for (int i = mScore; i < childCount; i++) {
                ImageView child = (ImageView) getChildAt(i);
                child.setImageResource(R.mipmap.star_big_n);
            }
        }
    }

    private GoodsCommentAddScoreHandler mScoreHandler;

    public void setScoreHandler(GoodsCommentAddScoreHandler scoreHandler) {
        mScoreHandler = scoreHandler;
    }

    public interface GoodsCommentAddScoreHandler {
        void onScoreChange(int score);
    }
}
