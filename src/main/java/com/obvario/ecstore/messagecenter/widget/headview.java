// Head of the OLD message centre (missing from the first commit; written from its caller,
// messagecenter.fragment.MsgTopFragment, which hands it the reply of member.message.list): the
// unread counts of promotions and notices. The counts are also kept in App for the message list
// tabs (MsgTwoFragment).
package com.obvario.ecstore.messagecenter.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;

import org.json.JSONObject;

/**
 * Shows the unread counts of promotions and notices, and stores them in App for the message list
 * tabs.
 */
public class headview extends LinearLayout {

    private final TextView mPromotionView;
    private final TextView mNotifyView;

    public headview(Context context) {
        this(context, null);
    }

    public headview(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mPromotionView = addCount(context);
        mNotifyView = addCount(context);
        // Called with null so both counts read 0 before any reply arrives. This also resets the
        // counts kept in App.
        setDate(null);
    }

    private TextView addCount(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // 12 dp of padding, truncated rather than rounded: 36 px at density 3.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        // Width 0 with weight 1 splits the row evenly between the two counts.
        addView(view, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return view;
    }

    /** Shows the counts of the reply ("promotion_count", "notify_count"); none counts as 0. */
    public void setDate(JSONObject result) {
        // The raw strings go to App, including empty ones. Only the text shown here turns an empty
        // count into "0".
        App.promotion_count = result == null ? "" : result.optString("promotion_count");
        App.notify_count = result == null ? "" : result.optString("notify_count");
        mPromotionView.setText(getContext().getString(R.string.message_promotion_count, count(App.promotion_count)));
        mNotifyView.setText(getContext().getString(R.string.message_notify_count, count(App.notify_count)));
    }

    private static String count(String value) {
        // Null or empty is shown as "0"; any other text is shown as it is.
        return value == null || value.isEmpty() ? "0" : value;
    }
}
