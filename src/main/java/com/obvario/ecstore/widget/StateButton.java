// A button whose background and text colours follow its state (normal / pressed / disabled)
// (missing from the first commit; written from its callers and bindings). Until a colour is set
// the background from the layout is kept.
package com.obvario.ecstore.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Each colour field stays null until its setter runs, and null means "fall back" as
 * applyBackground and applyTextColor define.
 */
public class StateButton extends AppCompatButton {

    private Integer mNormalBackgroundColor;
    private Integer mPressedBackgroundColor;
    private Integer mUnableBackgroundColor;
    private Integer mNormalTextColor;
    private Integer mPressedTextColor;
    private Integer mUnableTextColor;
    private float mRadius;

    public StateButton(Context context) {
        this(context, null);
    }

    public StateButton(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.buttonStyle);
    }

    public StateButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setNormalBackgroundColor(int color) {
        mNormalBackgroundColor = color;
        applyBackground();
    }

    public void setPressedBackgroundColor(int color) {
        mPressedBackgroundColor = color;
        applyBackground();
    }

    public void setUnableBackgroundColor(int color) {
        mUnableBackgroundColor = color;
        applyBackground();
    }

    public void setNormalTextColor(int color) {
        mNormalTextColor = color;
        applyTextColor();
    }

    public void setPressedTextColor(int color) {
        mPressedTextColor = color;
        applyTextColor();
    }

    public void setUnableTextColor(int color) {
        mUnableTextColor = color;
        applyTextColor();
    }

    /** Corner radius in pixels. */
    public void setRadius(float radius) {
        mRadius = radius;
        applyBackground();
    }

    /**
     * Any background setter, setRadius included, replaces the layout background with state shapes.
     * Unset colours fall back: normal to transparent, pressed and disabled to normal. Example:
     * calling only setRadius(8) gives three transparent shapes with 8px corners.
     */
    private void applyBackground() {
        int normal = mNormalBackgroundColor != null ? mNormalBackgroundColor : Color.TRANSPARENT;
        int pressed = mPressedBackgroundColor != null ? mPressedBackgroundColor : normal;
        int unable = mUnableBackgroundColor != null ? mUnableBackgroundColor : normal;
        StateListDrawable states = new StateListDrawable();
        // StateListDrawable uses the first matching entry, so the disabled entry comes first and
        // wins over pressed. The empty state set matches everything and must stay last.
        states.addState(new int[]{-android.R.attr.state_enabled}, shape(unable));
        states.addState(new int[]{android.R.attr.state_pressed}, shape(pressed));
        states.addState(new int[]{}, shape(normal));
        setBackground(states);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        // The radius is read when each shape is built, which is why setRadius rebuilds the whole
        // list.
        drawable.setCornerRadius(mRadius);
        return drawable;
    }

    private void applyTextColor() {
        // Without a normal colour, the fallback is getCurrentTextColor, the colour for the
        // button's state at call time. Calling while the button is pressed or disabled therefore
        // takes that state's colour as normal.
        int normal = mNormalTextColor != null ? mNormalTextColor : getCurrentTextColor();
        int pressed = mPressedTextColor != null ? mPressedTextColor : normal;
        int unable = mUnableTextColor != null ? mUnableTextColor : normal;
        // The states follow the same order as the background, so a disabled button ignores the
        // pressed colour.
        setTextColor(new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {android.R.attr.state_pressed}, {}},
                new int[]{unable, pressed, normal}));
    }
}
