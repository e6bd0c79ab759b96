/*
 * Shows short toast messages while keeping at most one of them alive through the shared static
 * currentToast. Every entry point first calls close(), which cancels and forgets the previous
 * toast, then builds, stores and shows the new one. A quick second call therefore replaces the
 * first instead of queueing behind it. The centered variants inflate a custom layout with an
 * optional icon and text, and the long variant differs only in duration.
 */
package com.obvario.ecstore.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.obvario.ecstore.R;

/**
 * Toast相关
 */
public class ToastUtil {

    /**
     * The one toast this class still controls; it is null before any call and after close() has
     * run.
     */
    private static Toast currentToast;

    /**
     * Returns a fresh, unconfigured and unshown toast that is also stored as currentToast, so a
     * later close() or alert call cancels it; the caller must set a view and call show() itself.
     */
    public static Toast getToast(Context context) {
        close();

        currentToast = new Toast(context);
        return currentToast;
    }

    public static void close() {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
    }

    public static void alert(Context context, CharSequence text) {
        close();

        currentToast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        currentToast.show();
    }

    public static void alertCenter(Context context, CharSequence text) {
        alertCenter(context, text, 0, Gravity.CENTER);
    }

    public static void alertCenter(Context context, CharSequence text, int drawable) {
        alertCenter(context, text, drawable, Gravity.CENTER);
    }

    /**
     * Passing 0 as drawable hides the icon with GONE so the text is laid out alone; the gravity is
     * applied with zero x and y offsets.
     */
    public static void alertCenter(Context context, CharSequence text, int drawable, int gravity) {
        close();

        currentToast = new Toast(context);
        View view = View.inflate(context, R.layout.icon_text_toast, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        if (drawable != 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(drawable);
        } else {
            imageView.setVisibility(View.GONE);
        }

        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(text);

        currentToast.setGravity(gravity, 0, 0);
        currentToast.setView(view);
        currentToast.setDuration(Toast.LENGTH_SHORT);
        currentToast.show();
    }

    public static void alertCenterLong(Context context, CharSequence text) {
        alertCenterLong(context, text, 0, Gravity.CENTER);
    }

    /**
     * Same inflated layout and icon rule as the short centered form, but shown with LENGTH_LONG.
     */
    public static void alertCenterLong(Context context, CharSequence text, int drawable, int gravity) {
        close();

        currentToast = new Toast(context);
        View view = View.inflate(context, R.layout.icon_text_toast, null);

        ImageView imageView = (ImageView) view.findViewById(R.id.icon);
        if (drawable != 0) {
            imageView.setVisibility(View.VISIBLE);
            imageView.setImageResource(drawable);
        } else {
            imageView.setVisibility(View.GONE);
        }

        TextView textView = (TextView) view.findViewById(R.id.text);
        textView.setText(text);

        currentToast.setGravity(gravity, 0, 0);
        currentToast.setView(view);
        currentToast.setDuration(Toast.LENGTH_LONG);
        currentToast.show();
    }
}
