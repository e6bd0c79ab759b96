/*
 * Title bar for one module on the shop home page, bound to a HomeInfo that supplies the title, a
 * background image and an optional "more" target. setHomeInfo replaces the fragment on every call
 * but redraws only when a different HomeInfo object is passed. The more link opens moreAdInfo with
 * the current context and that fragment.
 */
package com.obvario.ecstore.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obvario.ecstore.R;
import com.obvario.ecstore.home.model.HomeInfo;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 商家首页模块名 header
 */
public class ShopHomeSectionHeader extends FrameLayout {

    private TextView mTitleTextView;
    private TextView mMoreTextView;
    private View mTopDivider;
    private View mLine;
    private ImageView mBackgroundImageView;

    private HomeInfo mHomeInfo;
    private SupportFragment mFragment;

    public ShopHomeSectionHeader(Context context) {
        super(context);
    }

    public ShopHomeSectionHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopHomeSectionHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTitleTextView = findViewById(R.id.title);
        // Fake bold makes the paint draw the title emboldened, with no bold font needed.
        mTitleTextView.getPaint().setFakeBoldText(true);
        mMoreTextView = findViewById(R.id.more);
        mBackgroundImageView = findViewById(R.id.background_img);

        mMoreTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // mHomeInfo is read at click time, so setHomeInfo must have run before the link is
                // clicked; when moreAdInfo is null, the click does nothing.
                if (mHomeInfo.moreAdInfo != null) {
                    mHomeInfo.moreAdInfo.open(getContext(), mFragment);
                }
            }
        });
        mTopDivider = findViewById(R.id.top_divider);
        mLine = findViewById(R.id.line);
    }

    /**
     * Exposed so the owner can show or hide the divider above the section; this class never
     * changes that divider itself.
     */
    public View getTopDivider() {
        return mTopDivider;
    }


    public void setHomeInfo(HomeInfo homeInfo, SupportFragment fragment) {
        mFragment = fragment;
        if (mHomeInfo != homeInfo) {
            mHomeInfo = homeInfo;
            mTitleTextView.setText(homeInfo.title);
            // INVISIBLE rather than GONE keeps the row's layout the same with or without a more
            // link.
            mMoreTextView.setVisibility(homeInfo.moreAdInfo == null ? INVISIBLE : VISIBLE);

            Glide.with(getContext()).load(homeInfo.backgroundImageURL).into(mBackgroundImageView);

            // An empty title hides the line but keeps the space it takes.
            mLine.setVisibility(StringUtil.isEmpty(homeInfo.title) ? INVISIBLE : VISIBLE);
        }
    }
}
