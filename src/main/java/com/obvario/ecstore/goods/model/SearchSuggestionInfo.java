/*
 * Models one search suggestion parsed from JSON: a category, its parent category name and a
 * related item count. It builds a display title once and caches it. When the category has no id
 * the title is just the parent name; otherwise it is a sentence naming the category, with the name
 * coloured.
 */
package com.obvario.ecstore.goods.model;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.cate.model.CateInfo;
import com.obvario.ecstore.utils.StringUtil;

import java.util.Locale;

import org.json.JSONObject;

/**
 * 搜索提示
 */
public class SearchSuggestionInfo {
    /**
     * 父分类名称
     */
    public String parentCateName;
    public CateInfo cateInfo;
    /**
     * 相关商品数量
     */
    public int count;

    /**
     * Filled by the first getFormatTitle call; later calls return it and ignore the context they
     * are given, unless the stored value is null.
     */
    private CharSequence mFormatTitle;

    public SearchSuggestionInfo() {
    }

    public SearchSuggestionInfo(JSONObject data) {
        // The category, parent name and count all come from the same JSON object.
        cateInfo = new CateInfo(data);
        parentCateName = data.optString("parent_name");
        count = data.optInt("count");
    }

    public CharSequence getFormatTitle(Context context) {
        if (mFormatTitle == null) {
            if (cateInfo == null || StringUtil.isEmpty(cateInfo.id)) {
                mFormatTitle = parentCateName;
            } else {
                SpannableStringBuilder builder = new SpannableStringBuilder(String.format(Locale.getDefault(), "在%s分类中搜索", cateInfo.name));
                // The span starts at index 1, just after the one-character prefix, and ends after
                // the name; for a three-character name it colours indices 1 to 3, with end index 4
                // exclusive.
                builder.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.color_ff101b)), 1, cateInfo.name.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                mFormatTitle = builder;
            }
        }
        return mFormatTitle;
    }

}
