/*
 * Implements a right-hand drawer of toggleable filter chips for shop search results. Each chip
 * click flips its private boolean and repaints the chip through setSelect, so the flags and chip
 * colors stay in step, and reset clears every flag and repaints all chips. Confirm turns the flags
 * into two booleans plus a comma-joined code string. It passes them to the registered
 * OnConfirmListener if one is set, then dismisses the drawer.
 */
package com.obvario.ecstore.platform.search.fragment.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.lxj.xpopup.core.DrawerPopupView;
import com.obvario.ecstore.R;

import java.util.ArrayList;
import java.util.List;

/**
 * One instance is the click listener for both buttons and all eight chips. Selection state lives
 * only in the boolean fields, so it persists between clicks for as long as this instance exists.
 */
public class SearchShopDrawerPopupView extends DrawerPopupView implements View.OnClickListener {

    TextView reset = findViewById(R.id.reset);
    TextView confirm = findViewById(R.id.confirm);

    TextView tv_daojia = findViewById(R.id.tv_daojia);
    TextView tv_ziti = findViewById(R.id.tv_ziti);
    TextView tv_mianpeisong = findViewById(R.id.tv_mianpeisong);
    TextView tv_tejia = findViewById(R.id.tv_tejia);
    TextView tv_manjian = findViewById(R.id.tv_manjian);
    TextView tv_xinke = findViewById(R.id.tv_xinke);
    TextView tv_jifen = findViewById(R.id.tv_jifen);
    TextView tv_lingquan = findViewById(R.id.tv_lingquan);

    /**
     * Each flag mirrors one chip, and true means selected. All start false, matching a drawer with
     * no chip selected.
     */
    private boolean isDaoJia;
    private boolean isZiTi;
    private boolean isPeiSong;
    private boolean isTeJia;
    private boolean isXinKe;
    private boolean isManJian;
    private boolean isJiFen;
    private boolean isLingQuan;

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    /**
     * Optional: confirm skips the callback when this is null but still dismisses the drawer.
     */
    OnConfirmListener onConfirmListener;

    public SearchShopDrawerPopupView(Context context) {
        super(context);


        reset.setOnClickListener(this);
        confirm.setOnClickListener(this);

        tv_daojia.setOnClickListener(this);
        tv_ziti.setOnClickListener(this);
        tv_mianpeisong.setOnClickListener(this);
        tv_tejia.setOnClickListener(this);
        tv_xinke.setOnClickListener(this);
        tv_jifen.setOnClickListener(this);
        tv_manjian.setOnClickListener(this);
        tv_lingquan.setOnClickListener(this);

    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.search_shop_drawer_popup;
    }


    @Override
    public void onClick(View v) {
        // Each chip case toggles its flag before repainting, so setSelect always receives the new
        // value.
        switch (v.getId()) {
            case R.id.tv_ziti:
                isZiTi = !isZiTi;
                setSelect(tv_ziti, isZiTi);
                break;
            case R.id.tv_daojia:
                isDaoJia = !isDaoJia;
                setSelect(tv_daojia, isDaoJia);
                break;
            case R.id.tv_tejia:
                isTeJia = !isTeJia;
                setSelect(tv_tejia, isTeJia);
                break;
            case R.id.tv_mianpeisong:
                isPeiSong = !isPeiSong;
                setSelect(tv_mianpeisong, isPeiSong);
                break;
            case R.id.tv_xinke:
                isXinKe = !isXinKe;
                setSelect(tv_xinke, isXinKe);
                break;
            case R.id.tv_jifen:
                isJiFen = !isJiFen;
                setSelect(tv_jifen, isJiFen);
                break;
            case R.id.tv_manjian:
                isManJian = !isManJian;
                setSelect(tv_manjian, isManJian);
                break;
            case R.id.tv_lingquan:
                isLingQuan = !isLingQuan;
                setSelect(tv_lingquan, isLingQuan);
                break;
            case R.id.reset:
                resetData();
                break;
            case R.id.confirm:
                // Codes are appended in a fixed order, whatever the click order. For example, with
                // isTeJia and isPeiSong both true, "9" is added before "1", giving "9,1". With
                // none of these four flags set, String.join yields an empty string.
                List<String> promotionType = new ArrayList<>();
                if (isPeiSong) {
                    promotionType.add("9");
                }
                if (isXinKe) {
                    promotionType.add("3300");
                }
                if (isTeJia) {
                    promotionType.add("1");
                }
                if (isManJian) {
                    promotionType.add("2");
                }
                String type = String.join(",", promotionType);
                // isDaoJia and isZiTi reach the listener as plain booleans rather than as codes in
                // the string.
                if (null != onConfirmListener) {
                    onConfirmListener.confirm(isDaoJia, isZiTi, type);
                }
                dismiss();

                break;
        }
    }

    /**
     * Applies the selected or unselected text color and rounded background. It changes only
     * appearance, never the flags.
     */
    private void setSelect(TextView tv, boolean isSelect) {
        if (isSelect) {
            tv.setTextColor(Color.parseColor("#FF4050"));
            tv.setBackgroundResource(R.drawable.bg_fff0f1_fill_r100);
        } else {
            tv.setTextColor(Color.parseColor("#333333"));
            tv.setBackgroundResource(R.drawable.bg_f5f5f5_fill_r100);
        }
    }

    /**
     * Clears both state and appearance, but neither notifies the listener nor dismisses. The
     * caller sees the cleared filters only after the next confirm.
     */
    private void resetData() {
        isDaoJia = false;
        isZiTi = false;
        isPeiSong = false;
        isTeJia = false;
        isXinKe = false;
        isManJian = false;
        isJiFen = false;
        isLingQuan = false;

        setSelect(tv_daojia, false);
        setSelect(tv_ziti, isZiTi);
        setSelect(tv_mianpeisong, isPeiSong);
        setSelect(tv_tejia, isTeJia);
        setSelect(tv_xinke, isXinKe);
        setSelect(tv_manjian, isManJian);
        setSelect(tv_jifen, isJiFen);
        setSelect(tv_lingquan, isLingQuan);
    }

    /**
     * Receives the two boolean filters and the comma-separated code string built in onClick.
     */
    public interface OnConfirmListener {
        void confirm(boolean isDaoJia, boolean isZiTi, String promotionType);
    }

}
