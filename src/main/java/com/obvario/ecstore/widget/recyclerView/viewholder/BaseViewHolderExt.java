/*
 * Extends the adapter library's view holder with chainable setters for one item's views. Each
 * method finds a child by id through getView, whose result is cast to the declared view type,
 * changes that view and returns this so calls can be strung together. Price setters pass values
 * through PriceUtils, image setters load through Glide with the caller's Context, and the web
 * setters feed a WebView. The Position constants pick which compound-drawable slot of a TextView
 * the drawable setters fill.
 */
package com.obvario.ecstore.widget.recyclerView.viewholder;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseViewHolder;
import com.willy.ratingbar.ScaleRatingBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.PriceUtils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BaseViewHolderExt extends BaseViewHolder {

    public BaseViewHolderExt(View view) {
        super(view);
    }

    public BaseViewHolderExt setTextFormatPrice(int viewId, double value) {
        TextView view = getView(viewId);
        view.setText(PriceUtils.formatPrice(value));
        return this;
    }

    public BaseViewHolderExt setTextFormatPrice(int viewId, double value, boolean strip) {
        TextView view = getView(viewId);
        view.setText(PriceUtils.formatPrice(value, strip));
        return this;
    }

    public BaseViewHolderExt setTextFormatPrice(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        // Concatenating with "" turns any CharSequence into a String, and a null value into the
        // text "null", before PriceUtils sees it.
        view.setText(PriceUtils.formatPrice(value + ""));
        return this;
    }

    public BaseViewHolderExt setTextFormatPrice(int viewId, CharSequence value, boolean strip) {
        TextView view = getView(viewId);
        view.setText(PriceUtils.formatPrice(value + "", strip));
        return this;
    }

    public BaseViewHolderExt setTextFormatPriceWithSymbol(int viewId, double value,String symbol) {
        TextView view = getView(viewId);
        view.setText(PriceUtils.formatPriceWithSymbol(value,symbol));
        return this;
    }

    public BaseViewHolderExt setTextFormatPriceStrickout(int viewId, double value) {
        TextView view = getView(viewId);
        // ORing keeps the view's other paint flags; this method only sets strike-through and never
        // clears it, so the flag stays on the view until other code removes it.
        view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        view.setText(PriceUtils.formatPrice(value));
        return this;
    }

    public BaseViewHolderExt setTextFormatPriceStrickout(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        view.setText(PriceUtils.formatPrice((value+"")));
        return this;
    }

    public BaseViewHolderExt setTextStrickout(int viewId, CharSequence value) {
        TextView view = getView(viewId);
        view.setPaintFlags(view.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        view.setText(value);
        return this;
    }


    public BaseViewHolderExt setTextExt(int viewId, CharSequence value, Object... formatArgs) {
        TextView view = getView(viewId);
        // value is used as the format pattern: "%d items" with the argument 3 shows "3 items"; a
        // pattern that does not match its arguments throws from String.format.
        view.setText(String.format(value + "", formatArgs));
        return this;
    }

    public BaseViewHolderExt setTextColorRes(int viewId, int textColorRes) {
        TextView view = getView(viewId);
        // textColorRes is a color resource id that is resolved to an ARGB int here, not a color
        // value itself.
        view.setTextColor(view.getResources().getColor(textColorRes));
        return this;
    }

    public BaseViewHolderExt setGoneWithParent(int viewId, boolean visible) {
        View view = getView(viewId);
        // Shows or hides the parent rather than the view itself, so with GONE the whole enclosing
        // layout disappears; the parent must be a View for the cast to succeed.
        View parent = (View) view.getParent();
        parent.setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    public BaseViewHolderExt setSelected(int viewId, boolean selected) {
        View view = getView(viewId);
        view.setSelected(selected);
        return this;
    }

    public boolean isChecked(int viewId) {
        View view = getView(viewId);
        // Views that are not Checkable report false rather than throwing.
        if(view instanceof Checkable && ((Checkable) view).isChecked()) {
            return true;
        }
        return false;
    }

    public BaseViewHolderExt loadImage(int viewId, Context context, String url) {
        ImageView view = getView(viewId);
        // A null context or view, or a null or empty url, skips the request and leaves whatever
        // image the view already shows.
        if (context != null && view != null && !TextUtils.isEmpty(url)) {

            Glide.with(context).load(url).fitCenter().into(view);
        }
        return this;
    }
    public BaseViewHolderExt loadGoodsImageWithDefault(int viewId, Context context, String url) {
        ImageView view = getView(viewId);
        // Unlike loadImage there is no null or empty check here; the default goods image is shown
        // while the url loads.
        Glide.with(context).load(url).fitCenter().placeholder(R.mipmap.iv_goods_default_image).into(view);
        return this;
    }

    /**
     * @param roundOption 原图的角的弧度
     */
    public BaseViewHolderExt loadImage(int viewId, Context context, String url, int roundOption) {
        ImageView view = getView(viewId);
        RequestOptions options = new RequestOptions();
        // optionalTransform applies the corner radius, in pixels, only when the loaded resource
        // type supports the transformation, instead of failing the load.
        options.optionalTransform(new RoundedCorners(roundOption));

        Glide.with(context).load(url).apply(options).into(view);
        return this;
    }


    public BaseViewHolderExt setRatingExt(int viewId, float rating) {
        ScaleRatingBar bar = getView(viewId);
        bar.setRating(rating);
        return this;
    }

    public BaseViewHolderExt loadImageWithPlaceHolder(int viewId, Context context, String url) {
        ImageView view = getView(viewId);
        return this;
    }

    public BaseViewHolderExt loadWeb(int viewId, String url) {
        WebView view = getView(viewId);
        view.loadUrl(url);

        return this;
    }
    public BaseViewHolderExt loadWebData(int viewId,String data){
        WebView view = getView(viewId);
        // Prepends CSS that limits images to the WebView width and removes default margins.
        // loadDataWithBaseURL reads the HTML as plain UTF-8 text, so '#' and '%' keep their literal meaning.
        view.loadDataWithBaseURL(null, "<style>img{ max-width:100%; height:auto }*{margin:0;padding:0}</style>"+data, "text/html", "UTF-8", null);
        return this;
    }

    public BaseViewHolderExt setTextDrawable(int viewId, @DrawableRes int id, @Position int position) {
        TextView view = getView(viewId);
        Drawable drawable = null;
        // An id of 0 leaves drawable null, which clears the chosen slot.
        if (id != 0) {
            drawable = view.getContext().getResources().getDrawable(id);
        }
        // The array is ordered left, top, right, bottom, so the three slots not being replaced are
        // passed back unchanged.
        Drawable[] drawables = view.getCompoundDrawables();
        switch(position) {
            case LEFT:
                view.setCompoundDrawablesWithIntrinsicBounds(drawable, drawables[1], drawables[2], drawables[3]);
                break;
            case RIGHT:
                view.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawable, drawables[3]);
                break;
            case TOP:
                view.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawable, drawables[2], drawables[3]);
                break;
            case BOTTOM:
                view.setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], drawables[2], drawable);
                break;
            default:
                break;
        }
        return this;
    }

    public BaseViewHolderExt setTextBoundsDrawable(int viewId, @DrawableRes int id, int width, int height, @Position int position) {
        TextView view = getView(viewId);
        Drawable drawable = null;
        // There is no zero check here, so id must name an existing drawable.
        drawable = view.getResources().getDrawable(id);
        // The bounds fix the drawn size: width 40 and height 20 draw a 40 by 20 px box, which
        // setCompoundDrawables keeps, whereas the intrinsic-bounds variant would reset it.
        drawable.setBounds(0, 0, width, height);

        // 使用已设置边界的 drawable，使宽高生效
        switch(position) {
            case LEFT:
                // The other three slots are cleared, unlike setTextDrawable, which keeps them.
                view.setCompoundDrawables(drawable, null, null, null);
                break;
            case RIGHT:
                view.setCompoundDrawables(null, null, drawable, null);
                break;
            case TOP:
                view.setCompoundDrawables(null, drawable, null, null);
                break;
            case BOTTOM:
                view.setCompoundDrawables(null, null, null, drawable);
                break;
            default:
                break;
        }
        return this;
    }

    /**
     * These are Position codes only, not indexes into getCompoundDrawables: LEFT is 3 here while
     * the left drawable sits at index 0.
     */
    public static final int LEFT = 3;
    public static final int RIGHT = 1;
    public static final int BOTTOM = 2;
    public static final int TOP = 0;

    @IntDef({LEFT, RIGHT, BOTTOM, TOP})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Position {
    }





}
