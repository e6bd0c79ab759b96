/*
 * Renders one row of the logistics timeline from a LogisticsInfo: the time, the text, an optional
 * courier line and a tappable phone number. The adapter calls setFirst, setLast and setInfo on
 * each bind. The first two switch the marker, colors and connecting lines by position, while
 * setInfo fills in the text. Child views are looked up once the layout finishes inflating.
 */
package com.obvario.ecstore.logistics.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.logistics.model.LogisticsInfo;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.StringUtil;

public class LogisticsListItem extends ConstraintLayout {

    private LogisticsInfo mInfo;
    private View mTopLine;
    private View mBottomLine;

    private ImageView mImageView;
    private TextView mTimeTextView;

    private TextView mTitleTextView;
    private TextView mSubtitleTextView;
    private TextView mMobileTextView;


    public LogisticsListItem(Context context) {
        super(context);
    }

    public LogisticsListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LogisticsListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTimeTextView = findViewById(R.id.time);
        mTopLine = findViewById(R.id.top_line);
        mBottomLine = findViewById(R.id.bottom_line);
        mImageView = findViewById(R.id.point);
        mTitleTextView = findViewById(R.id.title);
        mSubtitleTextView = findViewById(R.id.subtitle);
        mMobileTextView = findViewById(R.id.mobile);

        // Tapping the phone number places a call to the current entry's deliveryMobile, and does
        // nothing when that value is empty.
        mMobileTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!StringUtil.isEmpty(mInfo.deliveryMobile)){
                    AppUtil.makePhoneCall(getContext(),mInfo.deliveryMobile);
                }
            }
        });
    }

    public void setInfo(LogisticsInfo info){
        // Binding the same instance again is skipped, so the texts are rewritten only when a
        // recycled row receives a different entry.
        if(mInfo != info){
            mInfo = info;
            mTimeTextView.setText(mInfo.time);
            mTitleTextView.setText(mInfo.text);

            mSubtitleTextView.setText(mInfo.deliveryName);
            mMobileTextView.setText(mInfo.deliveryMobile);

            // The courier line is removed from the layout when empty. The phone text keeps its
            // current visibility even when empty.
            mSubtitleTextView.setVisibility(StringUtil.isEmpty(mInfo.deliveryName) ? GONE : VISIBLE);
        }
    }

    public void setFirst(boolean first){
        mTimeTextView.setTextColor(first ? ContextCompat.getColor(getContext(),R.color.color_ff101b) : Color.parseColor("#666666"));
        // INVISIBLE keeps the hidden line's space in the layout. The first row hides the connector
        // above its marker, and the last row, through setLast, hides the one below.
        mTopLine.setVisibility(first ? INVISIBLE : VISIBLE);
        mImageView.setImageResource(first ? R.drawable.logistics_point_s : R.drawable.logistics_point_n);
        mTitleTextView.setTextColor(ContextCompat.getColor(getContext(),first ? R.color.color_ff101b : R.color.color_333333));
    }

    public void setLast(boolean last){
        mBottomLine.setVisibility(last ? INVISIBLE : VISIBLE);
    }
}
