/*
 * Wraps one product review parsed from a JSONObject: reviewer name, text, optional picture URLs,
 * score, date, an optional follow-up with a day-count label, and a shop reply. The constructor
 * reads every field once. The two getters then build CharSequences with a bold prefix from those
 * parsed strings for display.
 */
package com.obvario.ecstore.comment.model;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;

import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.StringUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsCommentInfo {
    private CharSequence mFormatAdditional;
    private CharSequence mFormatReply;
    public String name;
    public String content;
    public ArrayList<String> imageURLs;
    public int score;
    public String time;
    public String additional;
    public String additionalTime;
    public String reply;

    public GoodsCommentInfo(JSONObject json) {
        name = json.optString("nick");
        content = json.optString("content");
        JSONArray jsonArray = json.optJSONArray("rate_pic");
        // imageURLs stays null, not empty, when rate_pic is missing or has no entries, so readers
        // must null-check it.
        if (jsonArray != null && jsonArray.length() > 0) {
            imageURLs = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                imageURLs.add(jsonArray.optString(i));
            }
        }
        score = json.optInt("score");
        time = DateUtil.formatTime(json.optLong("created_time"), "yyyy-MM-dd");
        reply = json.optString("reply_content");

        JSONObject jsonObject = json.optJSONObject("addInfo");
        // additional and additionalTime are set only when addInfo is a non-empty object; otherwise
        // both stay null.
        if (jsonObject != null && jsonObject.length() > 0) {
            additional = jsonObject.optString("content");
            long addTime = jsonObject.optLong("created_time");
            int interval = 0;
            long createdTime = json.optLong("created_time");
            // The time from the review to its follow-up is compared against 86400, so both
            // created_time values are expected in seconds.
            long deltaTime = addTime - createdTime;
            // Whole days, rounded down, with a floor of 1: 3 days and 5 hours gives 3, 2 hours
            // gives 1, and an addTime before the review's also gives 1.
            if (deltaTime > 24 * 60 * 60) {
                interval = (int) (deltaTime / (24 * 60 * 60));
            } else {
                interval = 1;
            }
            // For an interval of 3 the label is the number 3 followed by the fixed suffix, and
            // getFormatAdditional bolds exactly this label.
            additionalTime = interval + "天后追加：";
        }
    }

    public CharSequence getFormatAdditional() {
        // 天后追加：这个文案加粗显示
        if (!StringUtil.isEmpty(additional)) {
            // A new builder is made on every call. When additional is empty the cached field is
            // returned unchanged, which is null unless an earlier call filled it.
            SpannableStringBuilder spannable = new SpannableStringBuilder(additionalTime + additional);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, additionalTime.length(),
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mFormatAdditional = spannable;
        }
        return mFormatAdditional;
    }

    public CharSequence getFormatReply() {
        // 掌柜回复这个文案加粗显示
        if (!StringUtil.isEmpty(reply)) {
            SpannableStringBuilder spannable = new SpannableStringBuilder("掌柜回复：" + reply);
            // The end index 5 equals the length of the five-character prefix above, so only the
            // prefix is bold; SPAN_EXCLUSIVE_INCLUSIVE would also bold text inserted right after
            // it.
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 0, 5,
                    Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
            mFormatReply = spannable;
        }
        return mFormatReply;
    }
}
