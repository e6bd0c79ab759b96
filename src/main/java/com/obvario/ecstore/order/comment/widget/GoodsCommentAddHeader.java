/*
 * Builds a rating header that shows a name, an avatar and a delivery time, two mutually exclusive
 * satisfied/not-satisfied buttons, and a grid of toggleable reason tags. onFinishInflate must run
 * before any setter, since it looks up every child view and wires the two buttons. mReasons holds
 * the reason list: setList replaces its contents, and reloadData creates one PJAdapter bound to
 * that same list on first use, then only notifies it. Button taps and tag taps are forwarded to
 * the listener given to setLinsenter, which must be set before the user taps.
 */
package com.obvario.ecstore.order.comment.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.order.comment.model.GoodsCommentReasonInfo;
import com.obvario.ecstore.widget.recyclerView.NoRecyclerView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;
import java.util.List;

public class GoodsCommentAddHeader extends LinearLayout implements View.OnClickListener {

    /**
     * Callback for the header: one method for each button, and onClick with a reason's text and
     * its new tick state after a tag toggles.
     */
    public interface QSPJItemClickLinsenter {

        void onYesClick();

        void onNoClick();

        void onClick(String resion, boolean tick);
    }

    private ImageView mAvatarImageView;
    private TextView mNameTextView;
    private TextView mReachTimeTextView;
    private TextView mSatisfiedNotTextView;
    private TextView mSatisfiedTextView;
    private ImageView iv_satisfied, iv_satisfied_not;

    private LinearLayout ll_satisfied, ll_satisfied_not;
    private NoRecyclerView mGridView;

    private QSPJItemClickLinsenter linsenter;

    private PJAdapter mAdapter;

    public void setName(String name) {
        mNameTextView.setText(name);
    }

    public void setLinsenter(QSPJItemClickLinsenter linsenter) {
        this.linsenter = linsenter;
    }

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
        mAvatarImageView = (ImageView) findViewById(R.id.iv_avatar1);
        mNameTextView = (TextView) findViewById(R.id.qs_name);
        mReachTimeTextView = (TextView) findViewById(R.id.reach_time);
        mSatisfiedNotTextView = (TextView) findViewById(R.id.satisfied_not);

        ll_satisfied = (LinearLayout) findViewById(R.id.ll_satisfied);
        ll_satisfied_not = (LinearLayout) findViewById(R.id.ll_satisfied_not);
        iv_satisfied = (ImageView) findViewById(R.id.iv_satisfied);
        iv_satisfied_not = (ImageView) findViewById(R.id.iv_satisfied_not);
        mSatisfiedTextView = (TextView) findViewById(R.id.satisfied);

        ll_satisfied.setOnClickListener(this);
        ll_satisfied_not.setOnClickListener(this);
        mGridView = (NoRecyclerView) findViewById(R.id.grid_view);

    }

    /**
     * Prefixes the given text with a fixed delivery-time label; the text is shown exactly as
     * passed, with no formatting.
     */
    public void seTime(String time) {
        mReachTimeTextView.setText("送达时间：" + time);
    }

    /**
     * Loads the image at the given address into the avatar view with Glide; needs onFinishInflate
     * to have run first.
     */
    public void seTx(String pie) {
        Glide.with(getContext()).load(pie).into(mAvatarImageView);
    }

    /**
     * Copies the items into mReasons instead of keeping the caller's list, so the adapter, which
     * is bound to mReasons, sees them. The item objects are shared, so a tick flipped here also
     * shows in the caller's items.
     */
    public void setList(List<GoodsCommentReasonInfo> datas) {
        mReasons.clear();
        mReasons.addAll(datas);
        reloadData();

    }

    @Override
    public void onClick(View v) {
        // Picking one button always clears the other, so at most one is highlighted; the grid is
        // refreshed before the listener hears of the choice.
        if (v == ll_satisfied_not) {
            setSatisfied(false);
            setSatisfiedNot(true);
            reloadData();
            linsenter.onNoClick();
        } else if (v == ll_satisfied) {
            setSatisfied(true);
            setSatisfiedNot(false);
            reloadData();
            linsenter.onYesClick();
        }
    }

    /**
     * Final and created once, so the adapter built in reloadData keeps pointing at the same list
     * across setList calls.
     */
    private final List<GoodsCommentReasonInfo> mReasons = new ArrayList<>();

    private void reloadData() {
        // Hides the grid while there are no reasons, for example after setList with an empty list.
        mGridView.setVisibility(mReasons != null && mReasons.size() > 0 ? View.VISIBLE : View.GONE);
        // The adapter and its item click handler are built only on the first reload; later reloads
        // just redraw the rows.
        if (mAdapter == null) {
            mAdapter = new PJAdapter(mReasons);
            mGridView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Flips the tapped reason's tick in place, so the state lives in the item and
                    // lasts through later reloads until setList replaces the items.
                    mReasons.get(position).setTick(!mReasons.get(position).isTick());


                    // Reports the tick value after the flip, so the first tap on a tag sends true
                    // and the second sends false.
                    linsenter.onClick(mReasons.get(position).getReason(), mReasons.get(position).isTick());

                    mAdapter.notifyDataSetChanged();
                }
            });
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Track which button is highlighted; each setter below stores its flag and then restyles its
     * own button.
     */
    private boolean mSatisfiedNot = false;

    private boolean mSatisfied = false;

    /**
     * True applies the highlighted colour, icon and background; false restores the grey ones.
     */
    private void setSatisfied(boolean satisfied) {
        this.mSatisfied = satisfied;
        if (mSatisfied) {
            mSatisfiedTextView.setTextColor(getResources().getColor(R.color.color_ff4050));
            iv_satisfied.setImageResource(R.mipmap.satisfied);
            ll_satisfied.setBackgroundResource(R.drawable.shape_ffeeef_order);
        } else {
            mSatisfiedTextView.setTextColor(getResources().getColor(R.color.color_666666));
            iv_satisfied.setImageResource(R.mipmap.satisfied1);

            ll_satisfied.setBackgroundResource(R.drawable.shape_grey_order);
        }

    }

    private void setSatisfiedNot(boolean satisfied) {
        this.mSatisfiedNot = satisfied;
        if (mSatisfiedNot) {
            mSatisfiedNotTextView.setTextColor(getResources().getColor(R.color.color_ff4050));
            iv_satisfied_not.setImageResource(R.mipmap.satisfied_not);

            ll_satisfied_not.setBackgroundResource(R.drawable.shape_ffeeef_order);
        } else {
            mSatisfiedNotTextView.setTextColor(getResources().getColor(R.color.color_666666));
            iv_satisfied_not.setImageResource(R.mipmap.satisfied_not1);

            ll_satisfied_not.setBackgroundResource(R.drawable.shape_grey_order);
        }
    }

    /**
     * Renders each reason as a tag that uses the same highlighted and grey colours and backgrounds
     * as the buttons, chosen by the item's tick flag.
     */
    class PJAdapter extends BaseQuickAdapter<GoodsCommentReasonInfo, BaseViewHolderExt> {

        public PJAdapter(List<GoodsCommentReasonInfo> data) {
            super(R.layout.left_qs_pj, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, GoodsCommentReasonInfo item) {
            setInfo(item, helper.itemView);
        }

        /**
         * Sets both text colour and background on every bind, because a recycled row may still
         * carry the other state.
         */
        private void setInfo(GoodsCommentReasonInfo item, View view) {
            TextView tv_pj = (TextView) view.findViewById(R.id.tv_pj);
            tv_pj.setText(item.getReason());
            tv_pj.setTextColor(ContextCompat.getColor(GoodsCommentAddHeader.this.getContext(), item.isTick() ? R.color.color_ff4050 : R.color.color_666666));
            if (item.isTick()) {
                tv_pj.setBackgroundResource(R.drawable.shape_ffeeef_order);
            } else {
                tv_pj.setBackgroundResource(R.drawable.shape_grey_order);

            }
        }
    }

}
