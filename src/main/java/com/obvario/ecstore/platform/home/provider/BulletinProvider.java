/*
 * Binds one bulletin module into a RecyclerView item. It applies the page background colour, then
 * gives the bulletin box either a downloaded background image or a plain colour, and sets the text
 * colour, the icon and the content. Tapping the box navigates to the module's link. viewType and
 * layout let the multi-type adapter send ITEM_BULLETIN items to this provider and inflate its
 * layout.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.WidgetsSkipHelper;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

public class BulletinProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {

    /**
     * Scopes the Glide background load and is handed to the navigation helper built on each tap.
     */
    private BaseFragment mFragment;

    public BulletinProvider(BaseFragment fragment) {
        mFragment = fragment;
    }

    /**
     * Rewritten on every bind and read only inside convert, so it holds the colour of whichever
     * item was bound last.
     */
    String pageBgColor;

    @Override
    public void convert(BaseViewHolderExt helper, PlatformPageMultiItem item, int position) {
        ReleasePageBean.ModuleListBean bean = item.getModuleListBean();
        // When non-empty, the same colour fills both the item and its lower spacing. The value
        // must be a format Color.parseColor accepts, since it throws on anything else.
        pageBgColor = bean.getPageBgColor();
        if (!StringUtil.isEmpty(pageBgColor)) {
            helper.setBackgroundColor(R.id.ly_item, Color.parseColor(pageBgColor));
            helper.setBackgroundColor(R.id.rl_lower_spacing, Color.parseColor(pageBgColor));
        }

        RelativeLayout bulletin_bg = helper.getView(R.id.bulletin_bg);
        TextView bulletin_text = helper.getView(R.id.bulletin_text);

        //设置背景相关
        if(!StringUtil.isEmpty(bean.getTemplateVariable().getBackgroundImg())){
            // A background image takes precedence: bgColor is used only when no image URL is set.
            // Glide ties the load to the fragment's lifecycle and delivers the bitmap later, so
            // the background changes after convert has returned.
            Glide.with(mFragment)
                    .asBitmap()
                    .load(bean.getTemplateVariable().getBackgroundImg())
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                            BitmapDrawable bg = new BitmapDrawable(resource);
                            bulletin_bg.setBackground(bg);
                        }
                    });
        }else if(!StringUtil.isEmpty(bean.getTemplateVariable().getBgColor())) {
            bulletin_bg.setBackgroundColor(Color.parseColor(bean.getTemplateVariable().getBgColor()));
        }

        //设置文字颜色相关
        if(!StringUtil.isEmpty(bean.getTemplateVariable().getFontColor())){
            // Skipped when fontColor is empty, leaving the text colour from the layout or from an
            // earlier bind of this holder.
            bulletin_text.setTextColor(Color.parseColor(bean.getTemplateVariable().getFontColor()));
        }

        if(!StringUtil.isEmpty(bean.getTemplateVariable().getImgUrl())){
            // The icon URL goes through urlSwitch first, so a value without a scheme still loads
            // over https.
            helper.loadImage(R.id.bulletin_icon,mContext,urlSwitch(bean.getTemplateVariable().getImgUrl()));
        }

        //设置内容
        helper.setText(R.id.bulletin_text,bean.getTemplateVariable().getContent()+ "                                                                                               ");

        //监听点击事件
        helper.setOnClickListener(R.id.bulletin_bg, (View v) -> {
            // A fresh helper is built on every tap from the stored fragment and the module's link.
            WidgetsSkipHelper widgetsSkipHelper = new WidgetsSkipHelper(mFragment);
            widgetsSkipHelper.skipFragment(bean.getTemplateVariable().getLink());
        });

    }

    public String urlSwitch(String url){
        if(!url.startsWith("https:")){
            url = "https://" + url;
        }
        return url;
    }

    @Override
    public int viewType() {
        // Key the multi-type adapter matches against each item's type to pick this provider.
        return CmsHomeAdapter.ITEM_BULLETIN;
    }

    @Override
    public int layout() {
        // Layout inflated for this type; it must hold every view id that convert looks up.
        return R.layout.provider_widgets_bulletin;
    }

}
