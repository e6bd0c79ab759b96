/*
 * Shows a side drawer of filter options: four toggle labels and a price range bar, with reset and
 * confirm buttons. Each toggle click flips a private flag and restyles its label through
 * setSelect, while reset clears every flag and sets the bar back to 0 and 1. Confirm reads the
 * bar, scales both ends by 1000, hands the flags and range to the registered listener and closes
 * the drawer. The flags live on the instance, so reopening the same drawer keeps the earlier
 * choices.
 */
package com.obvario.ecstore.platform.search.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.DrawerPopupView;
import com.obvario.ecstore.R;
import com.lanterel.customrangeseekbar.CustomRangeSeekBar;

public class ShopDrawerPopupView extends DrawerPopupView implements View.OnClickListener {

    /**
     * These are looked up in the constructor, so the layout from getImplLayoutId must contain
     * every one of these ids; a missing one leaves its field null and the setOnClickListener call
     * below throws.
     */
    TextView reset, confirm, tv_daojia, tv_ziti, tv_xiaoliang, tv_4star;
    CustomRangeSeekBar sb_price;

    /**
     * Selection flags for the four toggle labels; each starts false and is kept in step with the
     * label's look by setSelect.
     */
    private boolean isDaoJia, isZiTi, isXiaoLiang, is4Star;

    OnConfirmListener onConfirmListener;

    public ShopDrawerPopupView(Context ctx) {
        super(ctx);
        reset = findViewById(R.id.reset);
        confirm = findViewById(R.id.confirm);
        tv_daojia = findViewById(R.id.tv_daojia);
        tv_ziti = findViewById(R.id.tv_ziti);
        sb_price = findViewById(R.id.sb_price);
        tv_xiaoliang = findViewById(R.id.tv_xiaoliang);
        tv_4star = findViewById(R.id.tv_4star);

        reset.setOnClickListener(this);
        confirm.setOnClickListener(this);
        tv_daojia.setOnClickListener(this);
        tv_ziti.setOnClickListener(this);
        tv_xiaoliang.setOnClickListener(this);
        tv_4star.setOnClickListener(this);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset:
                resetData();
                break;
            case R.id.confirm:
                // Both selected ends of the bar are multiplied by 1000 before being turned into
                // text; after a reset they are 0 and 1, so the listener receives 0 and 1000 in
                // String.valueOf form.
                String start = String.valueOf(sb_price.getSelectedAbsoluteMinValue() * 1000);
                String end = String.valueOf(sb_price.getSelectedAbsoluteMaxValue() * 1000);
                if (onConfirmListener != null) {
                    onConfirmListener.confirm(isDaoJia, isZiTi, isXiaoLiang, is4Star, start, end);
                }
                // The drawer closes whether or not a listener is set, and the flags are not
                // cleared here.
                dismiss();
                break;
            case R.id.tv_daojia:
                isDaoJia = !isDaoJia;
                setSelect(tv_daojia, isDaoJia);
                break;
            case R.id.tv_ziti:
                isZiTi = !isZiTi;
                setSelect(tv_ziti, isZiTi);
                break;
            case R.id.tv_xiaoliang:
                isXiaoLiang = !isXiaoLiang;
                setSelect(tv_xiaoliang, isXiaoLiang);
                break;
            case R.id.tv_4star:
                is4Star = !is4Star;
                setSelect(tv_4star, is4Star);
                break;
        }

    }

    /**
     * Applies the selected or unselected text colour and background to one label; it runs after
     * every toggle and for all four labels on reset, so each label's look matches its flag.
     */
    private void setSelect(TextView tv, boolean select) {
        if (select) {
            tv.setTextColor(Color.parseColor("#FF4050"));
            tv.setBackgroundResource(R.drawable.bg_fff0f1_fill_r100);
        } else {
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setBackgroundResource(R.drawable.bg_f5f5f5_fill_r100);
        }
    }

    private void resetData() {
        isDaoJia = false;
        isZiTi = false;
        isXiaoLiang = false;
        is4Star = false;
        sb_price.setSelectedAbsoluteMinValue(0);
        sb_price.setSelectedAbsoluteMaxValue(1);
        setSelect(tv_daojia, isDaoJia);
        setSelect(tv_ziti, isZiTi);
        setSelect(tv_xiaoliang, isXiaoLiang);
        setSelect(tv_4star, is4Star);
    }

    @Override
    protected int getImplLayoutId() {//返回你的弹窗布局
        return R.layout.shop_drawer_popup;
    }

    public interface OnConfirmListener {
        void confirm(boolean isDaoJia, boolean isZiTi, boolean isXiaoLiang, boolean is4Star, String start, String end);
    }
}
