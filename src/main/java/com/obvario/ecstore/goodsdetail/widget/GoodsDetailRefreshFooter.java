/*
 * Supplies a pull-up footer for a refresh layout that shows only a text prompt and offers no
 * loading animation. The layout calls onMoving while the user drags, and the text switches when
 * the drag passes the footer's own height. All other callbacks are empty or return fixed answers.
 */
package com.obvario.ecstore.goodsdetail.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshFooter;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;
import com.obvario.ecstore.R;

public class GoodsDetailRefreshFooter implements RefreshFooter {

    private View mFooter;
    private TextView mTextView;

    public GoodsDetailRefreshFooter(Context context) {
        // The view is inflated with a null parent, so layout_* attributes on the XML root are not
        // applied; the refresh layout sizes the footer itself.
        mFooter = LayoutInflater.from(context).inflate(R.layout.goods_detail_refresh_footer, null);
        mTextView = mFooter.findViewById(R.id.tv_text);
    }

    @NonNull
    @Override
    public View getView() {
        return mFooter;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the footer move together with the content rather than being revealed
        // behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        // The percent value is the drag offset divided by the footer height, so anything above 1
        // means the drag has passed the full footer. For example, a 100px footer dragged 120px
        // gives 1.2 and shows the release text.
        if (percent > 1) {
            mTextView.setText("释放后查看图文详情");
        } else {
            mTextView.setText("继续拖到查看图文详情");
        }
    }

    @Override
    public void onReleased(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        // Returning 0 asks the layout for no extra delay before it finishes and springs back.
        return 0;
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public boolean setNoMoreData(boolean noMoreData) {
        // Returning false reports that this footer has no no-more-data display.
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

}
