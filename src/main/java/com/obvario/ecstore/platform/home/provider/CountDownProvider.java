/*
 * Binds a countdown module from the CMS home page to its row. It starts a TimerWidget counting
 * down to the second entry of the module's countDownUse list, then applies the title text, a
 * background image or color, text colors and timer colors from the template variables. It also
 * makes the whole row open the configured link. Because convert runs on every bind, each call
 * re-reads everything from the module and overwrites what the reused views showed before, except
 * for values it only sets conditionally.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.platform.home.adapter.CmsHomeAdapter;
import com.obvario.ecstore.platform.home.bean.PlatformPageMultiItem;
import com.obvario.ecstore.platform.home.bean.ReleasePageBean;
import com.obvario.ecstore.platform.home.bean.TemplateVariableBean;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.WidgetsSkipHelper;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.timber.TimerWidget;

import java.util.List;

public class CountDownProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    /**
     * The fragment serves as the Glide lifecycle owner for the background load and as the host
     * handed to WidgetsSkipHelper when the row is tapped.
     */
    private BaseFragment mFragment;

    public CountDownProvider(BaseFragment fragment) {
        this.mFragment = fragment;
    }

    @Override
    public int layout() {
        return R.layout.provider_widgets_count_down;
    }

    @Override
    public int viewType() {
        return CmsHomeAdapter.COUNT_DOWN;
    }

    @Override
    public void convert(final BaseViewHolderExt holder, PlatformPageMultiItem data, int position) {
        ReleasePageBean.ModuleListBean moduleListBean = data.getModuleListBean();
        TemplateVariableBean templateVariable = moduleListBean.getTemplateVariable();
        LinearLayout llRootView = holder.getView(R.id.ly_item);
        TimerWidget countDownView = holder.getView(R.id.ly_active_timer);
        List<Long> countDownUse = templateVariable.getCountDownUse();
        // Only a two-element list starts the timer, and only element 1 is read, as the end time.
        // Any other size, or a null list, leaves the timer widget as an earlier bind left it.
        if (countDownUse != null && countDownUse.size() == 2) {
            // The current time is formatted to a seconds-precision string and parsed back, so now
            // has no sub-second part. The timer receives endTime minus now: an end 90000 past now
            // passes 90000, and an end already past passes a negative span.
            String dateNow = DateUtil.getCurrentTime("yyyy-MM-dd HH:mm:ss");
            long now = DateUtil.timestampFromTime(dateNow, "yyyy-MM-dd HH:mm:ss");
            Long endTime = countDownUse.get(1);
            countDownView.start(endTime - now);
            llRootView.getLayoutParams();
        }
        holder.setText(R.id.tv_title, templateVariable.getDesc());
        // The background image takes precedence; componentBgColor is applied only when no image
        // URL is set. With neither set, the row keeps its previous background.
        if (!StringUtil.isEmpty(templateVariable.getBackgroundImg())) {
            // The bitmap arrives asynchronously and is wrapped in a BitmapDrawable before becoming
            // the row background. Glide.with ties the load to the fragment's lifecycle.
            Glide.with(mFragment)
                    .asBitmap()
                    .load(moduleListBean.getTemplateVariable().getBackgroundImg())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                            Bitmap largeBitmap = bitmap;//原来的大图片
                            Drawable drawable = new BitmapDrawable(largeBitmap);
                            llRootView.setBackground(drawable);
                        }
                    });
        } else if (!StringUtil.isEmpty(templateVariable.getComponentBgColor())) {
            llRootView.setBackgroundColor(Color.parseColor(templateVariable.getComponentBgColor()));
        }
        String titleColor = templateVariable.getDescColor();
        String tipColor = templateVariable.getTipColor();
        String symboColor = templateVariable.getSymboColor();
        String stylebgColor = templateVariable.getStylebgColor();
        String styleColor = templateVariable.getStyleColor();

        // Color strings go through Color.parseColor, which throws IllegalArgumentException on text
        // it cannot parse. Empty values leave the layout's text colors untouched.
        if (!StringUtil.isEmpty(titleColor)) {
            ((TextView) holder.getView(R.id.tv_title)).setTextColor(Color.parseColor(titleColor));
        }
        if (!StringUtil.isEmpty(tipColor)) {
            ((TextView) holder.getView(R.id.tv_tip)).setTextColor(Color.parseColor(tipColor));
        }
        // Unset timer colors fall back to fixed values: white for separators and the digit
        // background, and styleColor or the red default for both time and day digits.
        TimerWidget.DynamicConfig build = new TimerWidget.DynamicConfig.Builder()
                .setSuffixTextColor(!StringUtil.isEmpty(symboColor) ? Color.parseColor(symboColor) : Color.parseColor("#ffffff"))
                .setTimeTextColor(!StringUtil.isEmpty(styleColor) ? Color.parseColor(styleColor) : Color.parseColor("#FF4050"))
                .setDayTextColor(!StringUtil.isEmpty(styleColor) ? Color.parseColor(styleColor) : Color.parseColor("#FF4050"))
                .setBackgroundInfo(new TimerWidget.DynamicConfig.BackgroundInfo()
                        .setColor(!StringUtil.isEmpty(stylebgColor) ? Color.parseColor(stylebgColor) : Color.parseColor("#ffffff"))
                )
                .build();
        countDownView.dynamicShow(build);
        // The listener captures templateVariable from this bind, so a tap opens the link of the
        // item most recently bound to this row.
        holder.setOnClickListener(R.id.ly_item, view -> {
            WidgetsSkipHelper helper = new WidgetsSkipHelper(mFragment);
            helper.skipFragment(templateVariable.getLink());
        });
    }

}
