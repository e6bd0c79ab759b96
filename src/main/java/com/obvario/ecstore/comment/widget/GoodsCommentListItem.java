/*
 * Shows one GoodsCommentInfo as a review row. The picture grid, the added text and the shop reply
 * are hidden when there is nothing to show. The grid, top divider and footer are exposed so the
 * owning list can adjust them per row.
 */
package com.obvario.ecstore.comment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.comment.model.GoodsCommentInfo;
import com.obvario.ecstore.order.comment.widget.GoodsCommentAddScoreView;

/**
 * One goods review row: reviewer, stars, date, text, pictures, the later addition and the shop's
 * reply, between a top divider and a bottom divider with its footer.
 */
public class GoodsCommentListItem extends LinearLayout {

    private View mTopDivider;
    private TextView mNameTextView;
    private GoodsCommentAddScoreView mScoreView;
    private TextView mTimeTextView;
    private TextView mContentTextView;
    private GridImageView mGridImageView;
    private TextView mAdditionalTextView;
    private TextView mReplyTextView;
    private View mBottomDivider;
    private View mBottomFooter;

    public GoodsCommentListItem(Context context) {
        super(context);
    }

    public GoodsCommentListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsCommentListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // All views are looked up once after inflation, so setCommentInfo works only after that.
        mTopDivider = findViewById(R.id.top_divider);
        mNameTextView = findViewById(R.id.name);
        mScoreView = findViewById(R.id.score);
        mScoreView.setIndicator(true);
        mTimeTextView = findViewById(R.id.time);
        mContentTextView = findViewById(R.id.content);
        mGridImageView = findViewById(R.id.grid_image_view);
        mAdditionalTextView = findViewById(R.id.additional);
        mReplyTextView = findViewById(R.id.reply);
        mBottomDivider = findViewById(R.id.bottom_divider);
        mBottomFooter = findViewById(R.id.bottom_footer);
    }

    public void setCommentInfo(GoodsCommentInfo info) {
        mNameTextView.setText(info.name);
        mScoreView.setScore(info.score);
        mTimeTextView.setText(info.time);
        mContentTextView.setText(info.content);

        mGridImageView.setImageURLs(info.imageURLs);
        // The grid is hidden for a null or empty URL list, and the list is passed to the grid
        // either way.
        mGridImageView.setVisibility(info.imageURLs == null || info.imageURLs.isEmpty() ? GONE : VISIBLE);

        CharSequence additional = info.getFormatAdditional();
        mAdditionalTextView.setText(additional);
        // Only a null from getFormatAdditional hides the line; an empty text keeps it visible but
        // blank. The reply below follows the same rule.
        mAdditionalTextView.setVisibility(additional == null ? GONE : VISIBLE);

        CharSequence reply = info.getFormatReply();
        mReplyTextView.setText(reply);
        mReplyTextView.setVisibility(reply == null ? GONE : VISIBLE);
    }

    public GridImageView getGridImageView() {
        return mGridImageView;
    }

    public View getTopDivider() {
        return mTopDivider;
    }

    public View getBottomFooter() {
        return mBottomFooter;
    }

    public void setBottomDividerMargin(int left, int right) {
        // Inside this class LayoutParams means LinearLayout.LayoutParams, so the cast needs the
        // divider's parent to be a LinearLayout.
        LayoutParams params = (LayoutParams) mBottomDivider.getLayoutParams();
        params.leftMargin = left;
        params.rightMargin = right;
        // The params are set again so the new margins apply in the next layout pass.
        mBottomDivider.setLayoutParams(params);
    }
}
