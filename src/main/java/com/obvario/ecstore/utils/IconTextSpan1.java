package com.obvario.ecstore.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ReplacementSpan;
import android.util.Log;
import android.util.TypedValue;

/**
 * 图文混排自定义
 */
public class IconTextSpan1 extends ReplacementSpan {
    /**
     * Application context kept for dp/sp conversions; it stays null when the text is empty, which
     * setRightMarginDpValue uses as its "not initialised" marker.
     */
    private Context mContext;
    private float mBgWidth;// 背景宽度
    private float mBgHeight;// 背景高度
    private float mRightMargin;// 最右侧右边距
    private float mRadius;// 背景圆角
    private float mTextSize;// 文字尺寸
    private String mText;// 文字
    private Paint mBgPaint;// 背景画笔
    private Paint mTextPaint;// 文字画笔
    /**
     * Holds a colour string (for example "#ff0000") that Color.parseColor reads, normalised by
     * check().
     */
    private String mBgColorResId;// 背景颜色
    private String mTextColorResId;// 文字颜色

    /**
     * 文字大小默认，文字颜色默认
     * @param context
     * @param text
     */
    public IconTextSpan1(Context context,String bgColorResId, String text) {

        // An empty or null text leaves every field at null or zero, so getSize reports 0 width and
        // draw paints nothing.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        initDefaultValue(context,bgColorResId, text);
        // mTextSize must be set before this call, because the width is measured with it; here it
        // keeps the 9sp default and the height stays at 13dp.
        mBgWidth = caculateBgWidth(text);
        initPaint();
    }

    /**
     * 文字颜色默认，文字大小自定义
     * @param context
     * @param text
     */
    public IconTextSpan1(Context context,String bgColorResId, String text, int textSizeDpValue) {

        if (TextUtils.isEmpty(text)) {
            return;
        }
        initDefaultValue(context,bgColorResId, text);
        // Overrides the 9sp default from initDefaultValue; this must happen before caculateBgWidth
        // so the measured width matches the drawn text.
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeDpValue, mContext.getResources().getDisplayMetrics());
        // Overrides the 13dp default height with 15dp, which also sets the square width used for
        // one-character text.
        mBgHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        mBgWidth = caculateBgWidth(text);
        initPaint();
    }

    /**
     * 文字颜色自定义，文字大小默认
     * @param context
     * @param bgColorResId
     * @param text
     */
    public IconTextSpan1(Context context,String bgColorResId,String textColorResId, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // Unlike the two-argument initDefaultValue, this overload takes the text colour from the
        // caller instead of fixing it to white.
        initDefaultValue(context,bgColorResId, textColorResId, text);
        mBgHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        mBgWidth = caculateBgWidth(text);
        initPaint();
    }

    /**
     * 文字颜色自定义，文字大小自定义
     * @param context
     * @param bgColorResId
     * @param text
     * @param textSizeDpValue
     */
    public IconTextSpan1(Context context,String bgColorResId , String textColorResId, String text, int textSizeDpValue) {

        if (TextUtils.isEmpty(text)) {
            return;
        }
        initDefaultValue(context,bgColorResId, textColorResId, text);
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, textSizeDpValue, mContext.getResources().getDisplayMetrics());
        mBgHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, mContext.getResources().getDisplayMetrics());
        mBgWidth = caculateBgWidth(text);
        initPaint();
    }

    /**
     * Color.parseColor throws IllegalArgumentException for an unknown colour string, so a bad
     * colour fails here during construction rather than while drawing.
     */
    private void initPaint() {
        mBgPaint = new Paint();
        mBgPaint.setColor(Color.parseColor(mBgColorResId));
        mBgPaint.setStyle(Paint.Style.FILL);
        mBgPaint.setAntiAlias(true);

        mTextPaint = new TextPaint();
        mTextPaint.setColor(Color.parseColor(mTextColorResId));
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setAntiAlias(true);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 初始化赋默认值
     *
     * @param context
     * @param text
     */
    private void initDefaultValue(Context context,String bgColorResId, String text) {
        // Keeping the application context avoids holding on to the caller's Activity.
        mContext = context.getApplicationContext();
        mBgColorResId = bgColorResId;
        mBgColorResId = check(mBgColorResId);
        Log.e("ccc---","mBgColorResId:"+ mBgColorResId);
        mText = text;
        // Defaults: 13dp height, 4dp trailing margin, 3dp corner radius and 9sp text, some of
        // which the constructors then override.
        mBgHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, mContext.getResources().getDisplayMetrics());
        mRightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics());
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, mContext.getResources().getDisplayMetrics());
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, mContext.getResources().getDisplayMetrics());
        mTextColorResId="#ffffff";
    }

    /**
     * Normalises a colour string: "ff0000" becomes "#ff0000", "#00ff00" is kept, and null or ""
     * falls back to "#ffffff".
     */
    private String check(String colorResId) {
        if(!TextUtils.isEmpty(colorResId)){
            if(!colorResId.startsWith("#")){
                colorResId = "#"+colorResId;
            }
        }else{
            colorResId = "#ffffff";
        }
        return colorResId;
    }

    /**
     * 初始化赋默认值
     *
     * @param context
     * @param text
     */
    private void initDefaultValue(Context context,String bgColorResId, String textColorResId, String text) {
        mContext = context.getApplicationContext();
        mBgColorResId = check(bgColorResId);
        Log.e("ccc---","mBgColorResId:"+ mBgColorResId+"  bgColorResId："+bgColorResId);
        mText = text;
        mBgHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 13, mContext.getResources().getDisplayMetrics());
        mRightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, mContext.getResources().getDisplayMetrics());
        mRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, mContext.getResources().getDisplayMetrics());
        mTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 9, mContext.getResources().getDisplayMetrics());
        mTextColorResId = check(textColorResId);
        Log.e("ccc---","mTextColorResId:"+mTextColorResId);
    }

    /**
     * 计算背景宽度
     *
     * @param text
     * @return
     */
    private float caculateBgWidth(String text) {
        float bgWidth;
        // For more than one character the width is the text's measured bounds plus 4dp on each
        // side; a single character gets a square badge as wide as mBgHeight.
        if (text.length() > 1) {
            Rect boundsFinal = new Rect();
            String textStr = text;
            Paint paint = new Paint();
            paint.setTextSize(mTextSize);
            paint.getTextBounds(textStr, 0, textStr.length(), boundsFinal);
            int padding = 4;
            float padding2 = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padding, mContext.getResources().getDisplayMetrics());
            // Example: bounds 30px wide at density 2 gives 30 + 8 * 2 = 46px.
            bgWidth = boundsFinal.width() + padding2 * 2;
        } else {
            bgWidth = mBgHeight;
        }
        return bgWidth;
    }

    /**
     * 设置右侧边距
     *
     * @param rightMarginDpValue
     */
    public void setRightMarginDpValue(int rightMarginDpValue) {
        // 空文字时未初始化，不设置
        if (mContext == null) {
            return;
        }
        // Converts the dp value with the current display density, replacing the 4dp default; it
        // only changes the width that getSize reports next.
        mRightMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightMarginDpValue, mContext.getResources().getDisplayMetrics());
    }

    /**
     * 获得绘制区域
     *
     * @param paint
     * @param text
     * @param start
     * @param end
     * @param fm
     * @return
     */
    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        // The reserved width is the badge plus its right margin, truncated to int; fm is left
        // untouched, so line height still comes from the surrounding text.
        return (int)(mBgWidth + mRightMargin);
    }

    /**
     * 绘制,先绘制背景,然后绘制前景
     *
     * @param canvas
     * @param text
     * @param start
     * @param end
     * @param x
     * @param top
     * @param y
     * @param bottom
     * @param paint
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {

        // 空文字时未初始化，不绘制
        if (TextUtils.isEmpty(mText)) {
            // Covers spans built with empty text, whose colour strings are still null and would
            // fail in Color.parseColor.
            return;
        }
        // 背景画笔
        Paint bgPaint = new Paint();
        bgPaint.setColor(Color.parseColor(mBgColorResId));
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);
        // 计算背景坐标
        Paint.FontMetrics fm = paint.getFontMetrics();
        // Centres the badge inside the host line's ascent-to-descent box. Example: ascent -30,
        // descent 8, mBgHeight 26 gives y1 = y + (38 - 26) / 2 - 30 = y - 24 and y2 = y + 2.
        float y1 = y + (fm.descent - fm.ascent - mBgHeight) / 2 + fm.ascent;
        float y2 = y1 + mBgHeight;
        // 获取居中
        RectF rectF = new RectF(x, y1, x + mBgWidth, y2);
        // 绘制
        canvas.drawRoundRect(rectF, mRadius, mRadius, bgPaint);

        // 绘制文字
        TextPaint textPaint = new TextPaint();
        textPaint.setColor(Color.parseColor(mTextColorResId));
        textPaint.setTextSize(mTextSize);
        textPaint.setAntiAlias(true);
        // With centre alignment, the x passed to drawText is the badge's horizontal midpoint, x +
        // mBgWidth / 2.
        textPaint.setTextAlign(Paint.Align.CENTER);
        //  绘制
        Paint.FontMetrics fontMetrics2 = textPaint.getFontMetrics();
        // The full top-to-bottom font height is used, so the text box is centred in the badge
        // rather than only the glyph ink.
        float textHeight = fontMetrics2.bottom - fontMetrics2.top;
        // The baseline is the badge top plus half the spare height, minus fontMetrics2.top, which
        // is negative. Example: mBgHeight 26, top -20, bottom 6 gives y1 + 0 + 20 = y1 + 20.
        canvas.drawText(mText, x + (mBgWidth / 2), y1 + (mBgHeight - textHeight) / 2 - fontMetrics2.top, textPaint);
    }
}
