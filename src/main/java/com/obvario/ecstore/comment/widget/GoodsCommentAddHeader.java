/*
 * Header view for the review page that shows the delivery person and arrival time, a pair of
 * mutually exclusive satisfied and not-satisfied buttons, and a grid of reason chips for the
 * chosen button. onFinishInflate binds the views and backgrounds, and setInfo then loads a
 * GoodsCommentPageInfo. Every later click writes the choice straight back into that object through
 * setSatisfied and setSatisfiedNot. reloadData swaps the reason list the inner ReasonAdapter reads
 * and shows the grid only when that list has entries.
 */
package com.obvario.ecstore.comment.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.comment.model.GoodsCommentPageInfo;
import com.obvario.ecstore.comment.model.GoodsCommentReasonInfo;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.SeaGridView;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.drawable.DrawableUtil;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;

import java.util.ArrayList;

public class GoodsCommentAddHeader extends LinearLayout implements View.OnClickListener {
    private ImageView mAvatarImageView;
    private TextView mNameTextView;
    private TextView mReachTimeTextView;

    private TextView mSatisfiedNotTextView;
    private FrameLayout mSatisfiedNotContainer;
    private TextView mSatisfiedTextView;
    private FrameLayout mSatisfiedContainer;

    private SeaGridView mGridView;

    private GoodsCommentPageInfo mInfo;
    private boolean mSatisfiedNot;
    private boolean mSatisfied;

    private ArrayList<GoodsCommentReasonInfo> mReasons;

    private ReasonAdapter mAdapter;

    public GoodsCommentAddHeader(Context context) {
        super(context);
    }

    public GoodsCommentAddHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GoodsCommentAddHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mAvatarImageView = findViewById(R.id.avatar);
        mNameTextView = findViewById(R.id.name);
        mReachTimeTextView = findViewById(R.id.reach_time);

        mSatisfiedNotTextView = findViewById(R.id.satisfied_not);
        // The clickable area is the TextView's parent, so the layout must wrap each of these
        // TextViews directly in a FrameLayout or the cast fails.
        mSatisfiedNotContainer = (FrameLayout) mSatisfiedNotTextView.getParent();
        mSatisfiedNotContainer.setOnClickListener(this);

        mSatisfiedTextView = findViewById(R.id.satisfied);
        mSatisfiedContainer = (FrameLayout) mSatisfiedTextView.getParent();
        mSatisfiedContainer.setOnClickListener(this);

        mGridView = findViewById(R.id.grid_view);

        // Splits the spare window width into four equal gaps around three 85-dip columns: with a
        // 1080-pixel window and 255 pixels per column, (1080 - 765) / 4 = 78 after integer
        // division, used for both side paddings and the column spacing.
        int padding =
                (SizeUtil.getWindowWidth(getContext()) - 3 * SizeUtil.pxFormDip(85,
                getContext())) / 4;
        mGridView.setPadding(padding, mGridView.getPaddingTop(), padding,
                mGridView.getPaddingBottom());
        mGridView.setHorizontalSpacing(padding);

        // One drawable instance is attached to both containers; setSatisfied and setSatisfiedNot
        // later cast each container's background to CornerBorderDrawable, so these calls must run
        // before setInfo.
        CornerBorderDrawable drawable = new CornerBorderDrawable();
        drawable.setCornerRadius(SizeUtil.pxFormDip(14, getContext()));
        drawable.setBorderWidth(SizeUtil.pxFormDip(0.5f, getContext()));
        drawable.attachView(mSatisfiedContainer, true);
        drawable.attachView(mSatisfiedNotContainer);
    }

    @Override
    public void onClick(View v) {
        // Clicking the option already selected does nothing, so a choice can be switched but not
        // cleared; here setting one flag clears the other before reloadData reads them.
        if (v == mSatisfiedNotContainer) {
            if (!mSatisfiedNot) {
                setSatisfied(false);
                setSatisfiedNot(true);
                reloadData();
            }
        } else if (v == mSatisfiedContainer) {
            if (!mSatisfied) {
                setSatisfied(true);
                setSatisfiedNot(false);
                reloadData();
            }
        }
    }

    /**
     * Must be called after inflation and before any click, because setSatisfied and
     * setSatisfiedNot write into mInfo.
     */
    public void setInfo(GoodsCommentPageInfo info) {
        mInfo = info;
        // 送货员
        mNameTextView.setText(mInfo.deliveryStaffName);
        mReachTimeTextView.setText(mInfo.reachTime);

        // If the model arrives with both flags true, both buttons are highlighted and reloadData
        // shows the satisfied reasons, since it checks that flag first.
        setSatisfiedNot(info.satisfiedNot);
        setSatisfied(info.satisfied);

        reloadData();
    }

    /**
     * The grid is hidden when neither option is chosen or the chosen list is empty. The adapter is
     * created on the first call only; later calls just notify it, since it reads mReasons
     * directly.
     */
    private void reloadData() {
        if (mSatisfied) {
            mReasons = mInfo.satisfiedReasons;
        } else if (mSatisfiedNot) {
            mReasons = mInfo.satisfiedNotReasons;
        } else {
            mReasons = null;
        }

        mGridView.setVisibility(mReasons != null && mReasons.size() > 0 ? VISIBLE : GONE);
        if (mAdapter == null) {
            mAdapter = new ReasonAdapter(getContext());
            mGridView.setAdapter(mAdapter);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    private void setSatisfied(boolean satisfied) {
        mSatisfied = satisfied;

        mInfo.satisfied = mSatisfied;

        // When selected, the text, border and icon use color_ff101b; otherwise the text uses
        // color_333333 and the border and icon use fixed greys.
        mSatisfiedTextView.setTextColor(ContextCompat.getColor(getContext(),
                mSatisfied ? R.color.color_ff101b : R.color.color_333333));
        CornerBorderDrawable drawable =
                (CornerBorderDrawable) mSatisfiedContainer.getBackground();
        drawable.setBorderColor(mSatisfied ? ContextCompat.getColor(getContext(),
                R.color.color_ff101b) : Color.parseColor("#b5b5b5"));

        Drawable topDrawable =
                DrawableUtil.getTintDrawable(ContextCompat.getDrawable(getContext(), R.drawable.satisfied),
                mSatisfied ? ContextCompat.getColor(getContext(), R.color.color_ff101b) :
                        Color.parseColor("#999999"));
        // setCompoundDrawables uses the bounds already on the drawable, so they are set to its
        // intrinsic size first; the icon goes in the left slot despite the variable name.
        topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
        mSatisfiedTextView.setCompoundDrawables(topDrawable, null, null, null);
    }

    /**
     * Mirrors setSatisfied for the other button and icon, including writing the flag back to
     * mInfo.
     */
    private void setSatisfiedNot(boolean satisfiedNot) {
        mSatisfiedNot = satisfiedNot;

        mInfo.satisfiedNot = mSatisfiedNot;

        mSatisfiedNotTextView.setTextColor(ContextCompat.getColor(getContext(),
                mSatisfiedNot ? R.color.color_ff101b : R.color.color_333333));
        CornerBorderDrawable drawable =
                (CornerBorderDrawable) mSatisfiedNotContainer.getBackground();
        drawable.setBorderColor(mSatisfiedNot ? ContextCompat.getColor(getContext(),
                R.color.color_ff101b) : Color.parseColor("#b5b5b5"));
        Drawable topDrawable = DrawableUtil.getTintDrawable(ContextCompat.getDrawable(getContext(),
                R.drawable.satisfied_not),
                mSatisfiedNot ? ContextCompat.getColor(getContext(), R.color.color_ff101b) :
                        Color.parseColor("#999999"));
        topDrawable.setBounds(0, 0, topDrawable.getIntrinsicWidth(), topDrawable.getIntrinsicHeight());
        mSatisfiedNotTextView.setCompoundDrawables(topDrawable, null, null, null);
    }

    /**
     * Adapts the current mReasons list into chips; it holds no list of its own, so swapping
     * mReasons and notifying is enough to change what it shows.
     */
    private class ReasonAdapter extends AbsListViewAdapter {
        public ReasonAdapter(Context context) {
            super(context);
        }

        @Override
        protected boolean shouldDisplayEmptyView() {
            return false;
        }

        @Override
        public int numberOfItemInSection(int section) {
            return mReasons == null ? 0 : mReasons.size();
        }

        @Override
        public View getViewForIndexPath(int section, int row, View convertView, ViewGroup parent) {
            // Each newly inflated chip gets its own rounded-border background once; recycled views
            // keep it, which setInfo relies on when casting the background.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.goods_comment_reason_item, parent, false);
                CornerBorderDrawable drawable = new CornerBorderDrawable();
                drawable.setCornerRadius(SizeUtil.pxFormDip(3, getContext()));
                drawable.setBorderWidth(SizeUtil.pxFormDip(0.5f, getContext()));
                drawable.attachView(convertView);
            }
            GoodsCommentReasonInfo info = mReasons.get(section);
            setInfo(info, convertView);
            return convertView;
        }

        /**
         * The tick is toggled on the shared GoodsCommentReasonInfo, so it is kept in the page
         * model and survives switching between the two lists; only the clicked view is redrawn.
         */
        @Override
        public void onItemClick(int section, int row, View view) {
            GoodsCommentReasonInfo info = mReasons.get(section);
            info.tick = !info.tick;
            setInfo(info, view);
        }

        /**
         * Binds one reason into a chip: a ticked chip uses color_ff101b for border and text, an
         * unticked one a grey border and color_333333 text.
         */
        private void setInfo(GoodsCommentReasonInfo info, View view) {
            CornerBorderDrawable drawable = (CornerBorderDrawable) view.getBackground();
            drawable.setBorderColor(info.tick ? ContextCompat.getColor(getContext(), R.color.color_ff101b) :
                    Color.parseColor("#b5b5b5"));
            TextView titleView = view.findViewById(R.id.title);
            titleView.setText(info.reason);
            titleView.setTextColor(ContextCompat.getColor(getContext(),
                    info.tick ? R.color.color_ff101b : R.color.color_333333));
        }
    }
}
