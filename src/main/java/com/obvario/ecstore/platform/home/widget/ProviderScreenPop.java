/*
 * Popup filter panel with four toggle chips and a price range bar. Tapping a chip flips a private
 * flag and restyles that chip, and the home-delivery and self-pickup chips exclude each other.
 * Confirm passes every flag and the selected price range to an optional listener, then closes.
 * Reset restores the flags and the range captured when the content view was built.
 */
package com.obvario.ecstore.platform.home.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvario.ecstore.R;
import com.lanterel.customrangeseekbar.CustomRangeSeekBar;

import razerdp.basepopup.BasePopupWindow;

public class ProviderScreenPop extends BasePopupWindow implements View.OnClickListener {

    CustomRangeSeekBar sb_price;
    LinearLayout reset;
    LinearLayout confirm;
    TextView tv_daojia;
    TextView tv_ziti;
    TextView tv_xiaoliang;
    TextView tv_4star;

    /**
     * Filter flags start false and live on the popup instance. Only onClick and resetData change
     * them.
     */
    private boolean isDaoJia;
    private boolean isZiTi;
    private boolean isXiaoLiang;
    private boolean is4Star;
    private int defaultMinPrice;
    private int defaultMaxPrice;

    OnConfirmListener onConfirmListener;

    public ProviderScreenPop(Context context) {
        super(context);
    }

    public ProviderScreenPop(Context context, int width, int height) {
        super(context, width, height);
    }

    public ProviderScreenPop(Fragment fragment) {
        super(fragment);
    }

    public ProviderScreenPop(Fragment fragment, int width, int height) {
        super(fragment, width, height);
    }

    public ProviderScreenPop(Dialog dialog) {
        super(dialog);
    }

    public ProviderScreenPop(Dialog dialog, int width, int height) {
        super(dialog, width, height);
    }

    @Override
    public View onCreateContentView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.provider_widgets_screen_popup, null);
        reset = root.findViewById(R.id.reset);
        confirm = root.findViewById(R.id.confirm);
        tv_daojia = root.findViewById(R.id.tv_daojia);
        tv_ziti = root.findViewById(R.id.tv_ziti);
        sb_price = root.findViewById(R.id.sb_price);
        // These are read right after inflation, so the defaults are whatever range the layout
        // gives the bar before any drag. resetData returns to them.
        defaultMinPrice = (int) sb_price.getSelectedAbsoluteMinValue();
        defaultMaxPrice = (int) sb_price.getSelectedAbsoluteMaxValue();
        tv_xiaoliang = root.findViewById(R.id.tv_xiaoliang);
        tv_4star = root.findViewById(R.id.tv_4star);
        // setListener
        reset.setOnClickListener(this);
        confirm.setOnClickListener(this);
        tv_daojia.setOnClickListener(this);
        tv_ziti.setOnClickListener(this);
        tv_xiaoliang.setOnClickListener(this);
        tv_4star.setOnClickListener(this);
        return root;
    }

    /**
     * The listener is optional. Without one, confirm only dismisses.
     */
    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset: // 重置
                resetData();
                break;
            case R.id.confirm: // 确定
                // Values are cast to int before they become strings, so a fractional reading such
                // as 12.7 would be sent as "12".
                String minPrice = String.valueOf((int) sb_price.getSelectedAbsoluteMinValue());
                String maxPrice = String.valueOf((int) sb_price.getSelectedAbsoluteMaxValue());
                if (onConfirmListener != null)
                    onConfirmListener.confirm(isDaoJia, isZiTi, isXiaoLiang, is4Star, minPrice, maxPrice);
                // Dismissal happens whether or not a listener was notified.
                dismiss();
                break;
            case R.id.tv_daojia: // 支持到家
                // Turning home delivery on forces self-pickup off. For example, with delivery off
                // and pickup on, a tap leaves delivery on and pickup off. Turning delivery off
                // leaves pickup untouched.
                isDaoJia = !isDaoJia;
                if(isDaoJia) {
                    isZiTi = false;
                    setSelect(tv_ziti, isZiTi);
                }
                setSelect(tv_daojia, isDaoJia);
                break;
            case R.id.tv_ziti: // 支持自提
                // Mirror of the delivery case: turning pickup on clears delivery, and turning it
                // off changes nothing else.
                isZiTi = !isZiTi;
                if(isZiTi) {
                    isDaoJia = false;
                    setSelect(tv_daojia, isDaoJia);
                }
                setSelect(tv_ziti, isZiTi);
                break;
            case R.id.tv_xiaoliang: // 销量优先
                // The sales-first and four-star toggles are independent of every other flag.
                isXiaoLiang = !isXiaoLiang;
                setSelect(tv_xiaoliang, isXiaoLiang);
                break;
            case R.id.tv_4star: // 四星以上
                is4Star = !is4Star;
                setSelect(tv_4star, is4Star);
                break;
        }
    }


    /**
     * Each call sets both the text color and the pill drawable, one pair for selected and another
     * for unselected, so earlier styling is fully overwritten.
     */
    private void setSelect(TextView textView, boolean isSelect) {
        if (isSelect) {
            textView.setTextColor(Color.parseColor("#FF4050"));
            textView.setBackgroundResource(R.drawable.bg_fff0f1_fill_r100);
        } else {
            textView.setTextColor(Color.parseColor("#333333"));
            textView.setBackgroundResource(R.drawable.bg_f5f5f5_fill_r100);
        }
    }

    /**
     * Clears all four flags, restores the captured price range, then restyles every chip. It
     * neither notifies the listener nor dismisses.
     */
    private void resetData() {
        isDaoJia = false;
        isZiTi = false;
        isXiaoLiang = false;
        is4Star = false;
        // These set the selection back to the price values the bar started with.
        sb_price.setSelectedAbsoluteMinValue(defaultMinPrice);
        sb_price.setSelectedAbsoluteMaxValue(defaultMaxPrice);
        setSelect(tv_daojia, isDaoJia);
        setSelect(tv_ziti, isZiTi);
        setSelect(tv_xiaoliang, isXiaoLiang);
        setSelect(tv_4star, is4Star);
    }

    /**
     * Receives the four flags in chip order, and the price bounds as integer strings.
     */
    public interface OnConfirmListener{
        void confirm(boolean isDaoJia, boolean isZiTi, boolean isXiaoLiang, boolean is4Star, String priceMin, String priceMax);
    }

}
