/*
 * Holds a mutable model for one dialog row: a label, a color string, text size and style, divider
 * margin and height, left and right drawables, a type tag and a click listener. Each constructor
 * overload sets a different subset of these fields. The rest keep Java defaults (null or 0),
 * except lineMargin, which starts at -1. setLineHeight and setTextStyle return this for chaining,
 * while the other setters return nothing.
 */
package com.obvario.ecstore.dialog;

import android.graphics.drawable.Drawable;
import android.view.View;

public class ListChannelBean {
    public String label;
    /**
     * Later passed to Color.parseColor, so it must be in a form that accepts, e.g. "#FF3B30".
     */
    public String color;
    public float size;
    /**
     * Stays -1 unless one of the constructors taking a lineMargin argument replaces it.
     */
    public float lineMargin = -1;
    public float lineHeight;
    public int textStyle;
    public Drawable leftDrawable;
    public Drawable rightDrawable;
    public String type;
    public View.OnClickListener onClickListener;

    public ListChannelBean(String label, View.OnClickListener onClickListener) {
        this.label = label;
        this.onClickListener = onClickListener;
    }

    public ListChannelBean(String label, String color, View.OnClickListener onClickListener) {
        this.label = label;
        this.color = color;
        this.onClickListener = onClickListener;
    }

    public ListChannelBean(String label, String color, float lineMargin, View.OnClickListener onClickListener) {
        this.label = label;
        this.color = color;
        this.lineMargin = lineMargin;
        this.onClickListener = onClickListener;
    }

    /**
     * Delegates to the (label, color, size) constructor and then sets lineMargin. onClickListener
     * stays null, so the adapter clears any listener on the row.
     */
    public ListChannelBean(String label, String color, float size, float lineMargin) {
        this(label, color, size);
        this.lineMargin = lineMargin;
    }

    public ListChannelBean(String label, String color, float size) {
        this.label = label;
        this.color = color;
        this.size = size;
    }

    /**
     * color stays null here, so the adapter applies no text color for this row.
     */
    public ListChannelBean(String label, float size, int textStyle, float lineMargin) {
        this.label = label;
        this.size = size;
        this.textStyle = textStyle;
        this.lineMargin = lineMargin;
    }

    public ListChannelBean(String label, float size, View.OnClickListener onClickListener) {
        this.label = label;
        this.size = size;
        this.onClickListener = onClickListener;
    }

    public ListChannelBean(String label, Drawable leftDrawable, Drawable rightDrawable, View.OnClickListener onClickListener) {
        this.label = label;
        this.leftDrawable = leftDrawable;
        this.rightDrawable = rightDrawable;
        this.onClickListener = onClickListener;
    }

    public ListChannelBean(String label) {
        this.label = label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setSize(float size) {
        this.size = size;
    }

    /**
     * Returns this so setters chain, e.g. new
     * ListChannelBean("Share").setLineHeight(1f).setTextStyle(style).
     */
    public ListChannelBean setLineHeight(float lineHeight) {
        this.lineHeight = lineHeight;
        return this;
    }

    public ListChannelBean setTextStyle(int textStyle) {
        this.textStyle = textStyle;
        return this;
    }

    public void setLeftDrawable(Drawable leftDrawable) {
        this.leftDrawable = leftDrawable;
    }

    public void setRightDrawable(Drawable rightDrawable) {
        this.rightDrawable = rightDrawable;
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
