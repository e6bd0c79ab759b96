// The app's empty-list view: an image, a description and an optional action button, with a
// picture and text per list type (missing from the first commit; written from its callers, which
// set it as the empty view of BRVAH adapters).
package com.obvario.ecstore.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;

/**
 * Vertical layout built in code: a 120dp image, a grey description and a bordered action button
 * that starts hidden, filled from the type given at construction.
 */
public class YJGEmptyView extends LinearLayout {

    /**
     * Type ids passed to the constructor; any other value gets the default image and generic text
     * from imageFor and descriptionFor.
     */
    public static final int TYPE_DEFAULT = 0;
    public static final int TYPE_ORDER = 1;
    public static final int TYPE_LOGISTICS = 2;
    public static final int TYPE_ADDRESS_LIST = 3;
    public static final int TYPE_ADDRESS_MANAGER = 4;
    public static final int TYPE_COLLECTION_GOODS = 5;
    public static final int TYPE_COLLECTION_GOOD = 6;
    public static final int TYPE_COLLECTION_SHOP = 7;
    public static final int TYPE_COUPONS = 8;
    public static final int TYPE_USED_COUPONS = 9;
    public static final int TYPE_EXPARI_COUPONS = 10;
    public static final int TYPE_GROUP_SALE_ORDER = 11;
    public static final int TYPE_NO_MESSAGE = 12;
    public static final int TYPE_SHOP_CART = 13;
    public static final int TYPE_NO_SHOP = 14;
    public static final int TYPE_GOODS_COMMENTS = 15;
    public static final int TYPE_COMMENT_NO_EVALUATE = 16;
    public static final int TYPE_COMMENT_EVALUATED = 17;
    public static final int TYPE_WITH_DRAWAL_DETAIL = 18;
    public static final int TYPE_BUTION_DETAILS_DETAIL = 19;

    private final ImageView mImageView;
    private final TextView mDescriptionView;
    private final TextView mActionView;
    private final int mType;

    public YJGEmptyView(Context context) {
        this(context, TYPE_DEFAULT);
    }

    /**
     * When the view is inflated from XML it gets TYPE_DEFAULT; attrs go on to LinearLayout, and no
     * attributes of its own are read here.
     */
    public YJGEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, TYPE_DEFAULT);
    }

    public YJGEmptyView(Context context, int type) {
        this(context, null, type);
    }

    /**
     * Every public constructor ends here, so the three children are created and added exactly
     * once, in the order image, description, action.
     */
    private YJGEmptyView(Context context, AttributeSet attrs, int type) {
        super(context, attrs);
        mType = type;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        // 40dp of padding on all sides, converted to pixels through SizeUtil.
        int padding = SizeUtil.pxFormDip(40, context);
        setPadding(padding, padding, padding, padding);
        // Full-width params set on the view itself; a parent that adds it with other params
        // replaces these.
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        mImageView = new ImageView(context);
        // The fixed ids let code find each child with findViewById.
        mImageView.setId(R.id.empty_image);
        int size = SizeUtil.pxFormDip(120, context);
        addView(mImageView, new LayoutParams(size, size));

        mDescriptionView = new TextView(context);
        mDescriptionView.setId(R.id.empty_description);
        mDescriptionView.setTextColor(Color.parseColor("#999999"));
        mDescriptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mDescriptionView.setGravity(Gravity.CENTER);
        LayoutParams descParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        descParams.topMargin = SizeUtil.pxFormDip(12, context);
        addView(mDescriptionView, descParams);

        mActionView = new TextView(context);
        mActionView.setId(R.id.empty_action);
        mActionView.setTextColor(Color.parseColor("#FF101B"));
        mActionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mActionView.setGravity(Gravity.CENTER);
        // Action button padding is 20dp left and right and 6dp top and bottom.
        int h = SizeUtil.pxFormDip(6, context);
        int w = SizeUtil.pxFormDip(20, context);
        mActionView.setPadding(w, h, w, h);
        CornerBorderDrawable.setDrawable(mActionView, SizeUtil.pxFormDip(15, context), Color.WHITE,
                SizeUtil.pxFormDip(1, context), Color.parseColor("#FF101B"));
        // GONE rather than INVISIBLE, so the hidden button and its 16dp top margin take no space.
        mActionView.setVisibility(GONE);
        LayoutParams actionParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        actionParams.topMargin = SizeUtil.pxFormDip(16, context);
        addView(mActionView, actionParams);

        // Image and text are picked once, from the type; setEmptyImage and setEmptyDescription can
        // replace them later.
        mImageView.setImageResource(imageFor(type));
        mDescriptionView.setText(descriptionFor(type));
    }

    public int getType() {
        return mType;
    }

    public void setEmptyImage(int drawableRes) {
        mImageView.setImageResource(drawableRes);
    }

    public void setEmptyDescription(String description) {
        mDescriptionView.setText(description);
    }

    /** Text of the action button; the button shows once it has a text or a listener. */
    public void setEmptyActionText(String text) {
        // Shows the button even for an empty text.
        mActionView.setText(text);
        mActionView.setVisibility(VISIBLE);
    }

    public void setEmptyActionListener(View.OnClickListener listener) {
        mActionView.setOnClickListener(listener);
        mActionView.setVisibility(VISIBLE);
    }

    /**
     * false hides the button; true shows it even when no text or listener has been set.
     */
    public void setEmptyActionEnable(boolean enable) {
        mActionView.setVisibility(enable ? VISIBLE : GONE);
    }

    /**
     * Several types share one image: the order types, the address and no-shop types, and the
     * comment types each form a group; everything else, unknown values included, gets
     * img_empty_no_picture.
     */
    private static int imageFor(int type) {
        switch (type) {
            case TYPE_ORDER:
            case TYPE_GROUP_SALE_ORDER:
            case TYPE_LOGISTICS:
                return R.drawable.order_empty;
            case TYPE_ADDRESS_LIST:
            case TYPE_ADDRESS_MANAGER:
            case TYPE_NO_SHOP:
                return R.drawable.address_empty;
            case TYPE_GOODS_COMMENTS:
            case TYPE_COMMENT_NO_EVALUATE:
            case TYPE_COMMENT_EVALUATED:
                return R.drawable.img_empty_no_rate;
            default:
                return R.drawable.img_empty_no_picture;
        }
    }

    /**
     * Most types have their own text; the two address types share one, as do the two
     * goods-collection types, and unknown values get "暂无数据".
     */
    private static String descriptionFor(int type) {
        switch (type) {
            case TYPE_ORDER:
                return "暂无订单";
            case TYPE_LOGISTICS:
                return "暂无物流信息";
            case TYPE_ADDRESS_LIST:
            case TYPE_ADDRESS_MANAGER:
                return "暂无收货地址";
            case TYPE_COLLECTION_GOODS:
            case TYPE_COLLECTION_GOOD:
                return "暂无收藏的商品";
            case TYPE_COLLECTION_SHOP:
                return "暂无收藏的店铺";
            case TYPE_COUPONS:
                return "暂无可用优惠券";
            case TYPE_USED_COUPONS:
                return "暂无已使用的优惠券";
            case TYPE_EXPARI_COUPONS:
                return "暂无已过期的优惠券";
            case TYPE_GROUP_SALE_ORDER:
                return "暂无团购订单";
            case TYPE_NO_MESSAGE:
                return "暂无消息";
            case TYPE_SHOP_CART:
                return "购物车还是空的";
            case TYPE_NO_SHOP:
                return "附近暂无门店";
            case TYPE_GOODS_COMMENTS:
                return "暂无评价";
            case TYPE_COMMENT_NO_EVALUATE:
                return "暂无待评价的订单";
            case TYPE_COMMENT_EVALUATED:
                return "暂无已评价的订单";
            case TYPE_WITH_DRAWAL_DETAIL:
                return "暂无提现明细";
            case TYPE_BUTION_DETAILS_DETAIL:
                return "暂无分佣明细";
            default:
                return "暂无数据";
        }
    }
}
