/*
 * Renders one title row of the home page's multi-type list from the module's template variables,
 * and opens the module's link when the row is tapped. convert reads a PlatformPageMultiItem,
 * paints the two background layers, and fills the title, subtitle and icon views. It then rebuilds
 * the RelativeLayout rules for the title, subtitle and icons from titleType and titlePosition. The
 * fragment given to the constructor scopes Glide's image loads and is passed to WidgetsSkipHelper
 * for navigation.
 */
package com.obvario.ecstore.platform.home.provider;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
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
import com.obvario.ecstore.platform.home.bean.TemplateVariableBean;
import com.obvario.ecstore.utils.ColorUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.WidgetsSkipHelper;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

/**
 * 标题
 */
public class TitleProvider extends BaseItemProvider<PlatformPageMultiItem, BaseViewHolderExt> {
	/**
	 * Overwritten at the start of every convert call and read only within that call, so it holds
	 * the page color of the row bound last.
	 */
	String pageBgColor;
	private BaseFragment mFragment;


	/**
	 * The fragment is kept for the provider's whole life: Glide ties the background image request
	 * to its lifecycle, and each tap on a row navigates from it.
	 */
	public TitleProvider(BaseFragment fragment) {
		super();
		mFragment = fragment;
	}

	@Override
	public int viewType() {
		return CmsHomeAdapter.ITEM_TITLE;
	}

	@Override
	public int layout() {
		return R.layout.provider_widgets_title;
	}

	@Override
	public void convert(BaseViewHolderExt helper, PlatformPageMultiItem data, int position) {
		pageBgColor = data.getModuleListBean().getPageBgColor();
		ReleasePageBean.ModuleListBean modelsBean = data.getModuleListBean();
		RelativeLayout rlTitle = (RelativeLayout) helper.getView(R.id.ly_title);
		RelativeLayout bulletin_bg2 = (RelativeLayout) helper.getView(R.id.ly_title2);
		TemplateVariableBean templateVariableBean = modelsBean.getTemplateVariable();
		// The page color goes on first so that a non-empty titleBgColor below can override it.
		// When both are empty the view keeps whatever color it already had. Color.parseColor
		// throws IllegalArgumentException on a malformed string.
		if (!StringUtil.isEmpty(pageBgColor)) {
			rlTitle.setBackgroundColor(Color.parseColor(pageBgColor));
		}
		// The image goes on ly_title2, a separate layer from ly_title's color. It loads
		// asynchronously and is set as a drawable once the bitmap arrives.
		if (!StringUtil.isEmpty(templateVariableBean.getBackgroundImg())) {
			Glide.with(mFragment)
				.asBitmap()
				.load(templateVariableBean.getBackgroundImg())
				.into(new SimpleTarget<Bitmap>() {
					@Override
					public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
						Drawable d = new BitmapDrawable(resource);
						bulletin_bg2.setBackground(d);
					}
				});
		} else {
			// Clearing here keeps a recycled holder from showing the previous row's image.
			bulletin_bg2.setBackground(null);
		}
		if (!TextUtils.isEmpty(templateVariableBean.getTitleBgColor())) {
			rlTitle.setBackgroundColor(Color.parseColor(templateVariableBean.getTitleBgColor()));
		}

		// One color is used for both the title and the subtitle. It comes from the template's
		// color string, with color_333333 passed as hex2Int's second argument.
		int color = ColorUtil.hex2Int(data.getModuleListBean().getTemplateVariable().getColor(), mContext.getResources().getColor(R.color.color_333333));

		RelativeLayout lyTitle = helper.getView(R.id.ly_title);
		String titlePosition = templateVariableBean.getTitlePosition();
		int titleType = templateVariableBean.getTitleType();

		ImageView leftIcon = helper.getView(R.id.left_icon);
		// Each icon is loaded only when its URL is given; whether it shows is decided later by
		// titleType.
		if (!StringUtil.isEmpty(templateVariableBean.getLeftUrl())) {
			helper.loadImage(R.id.left_icon,
				this.mContext,
				data.getModuleListBean().getTemplateVariable().getLeftUrl());
		}

		ImageView rightIcon = helper.getView(R.id.right_icon);
		if (!StringUtil.isEmpty(templateVariableBean.getRightUrl())) {
			helper.loadImage(R.id.right_icon,
				this.mContext,
				data.getModuleListBean().getTemplateVariable().getRightUrl());
		}

		TextView titleText = helper.getView(R.id.title_text);
		// fontSize goes through setTextSize, which takes scaled pixels.
		if (!StringUtil.isEmpty(templateVariableBean.getTitleName())) {
			helper
				.setText(R.id.title_text, templateVariableBean.getTitleName())
				.setTextColor(R.id.title_text, color);
			titleText.setTextSize(templateVariableBean.getFontSize());
		} else {
			// Resetting the text keeps a recycled holder from showing the previous row's title.
			helper.setText(R.id.title_text, "");
		}

		// The subtitle is set only when non-empty; otherwise the view keeps its current text and
		// color.
		TextView titleSub = helper.getView(R.id.title_sub);
		if (!StringUtil.isEmpty(templateVariableBean.getSubtitle())) {
			helper.setText(R.id.title_sub, templateVariableBean.getSubtitle())
				.setTextColor(R.id.title_sub, color);
		}

		// Fresh params are built on each bind so rules added for an earlier row do not pile up on
		// a reused view. Any view whose params are not replaced below keeps the params it already
		// had. The same applies when titleType is neither 1 nor 2, or titlePosition is not left,
		// center or right.
		RelativeLayout.LayoutParams textTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);

		RelativeLayout.LayoutParams secondTitleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);

		RelativeLayout.LayoutParams leftIParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);

		RelativeLayout.LayoutParams rightIParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
			RelativeLayout.LayoutParams.WRAP_CONTENT);
		//只展示文本
		if (titleType == 1) {
			// Type 1 shows text only. Left places the title at the start and leaves the subtitle
			// untouched. Center centers the title and pins the subtitle to the right edge. Right
			// pins the title to the right and gives the subtitle ALIGN_LEFT.
			leftIcon.setVisibility(View.GONE);
			rightIcon.setVisibility(View.GONE);
			//文本位置
			//左对齐
			if ("left".equals(titlePosition)) {
				textTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
				textTitleParams.addRule(RelativeLayout.ALIGN_LEFT);
				titleText.setLayoutParams(textTitleParams);
			}
			//居中
			if ("center".equals(titlePosition)) {
				textTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				textTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
				titleText.setLayoutParams(textTitleParams);

				secondTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
				secondTitleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				titleSub.setLayoutParams(secondTitleParams);
			}
			//右对齐
			if ("right".equals(titlePosition)) {
				textTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
				textTitleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				titleText.setLayoutParams(textTitleParams);

				secondTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
				secondTitleParams.addRule(RelativeLayout.ALIGN_LEFT);
				titleSub.setLayoutParams(secondTitleParams);
			}
		}
		//展示图标+文本
		if (titleType == 2) {
			//文本位置
			//左对齐
			if ("left".equals(titlePosition)) {
				// Type 2 left: only the left icon shows, at the start with a 20 px right margin,
				// and the title sits right of it. Here the title takes secondTitleParams, while
				// the subtitle keeps its current params.
				leftIcon.setVisibility(View.VISIBLE);
				rightIcon.setVisibility(View.GONE);
				leftIParams.addRule(RelativeLayout.CENTER_VERTICAL);
				leftIParams.addRule(RelativeLayout.ALIGN_LEFT);
				leftIParams.setMargins(0, 0, 20, 0);
				leftIcon.setLayoutParams(leftIParams);

				secondTitleParams.addRule(RelativeLayout.RIGHT_OF, R.id.left_icon);
				secondTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
				titleText.setLayoutParams(secondTitleParams);
			}
			//居中
			if ("center".equals(titlePosition)) {
				// Center: the title is centered and the two icons hug it through LEFT_OF and
				// RIGHT_OF title_text, each 20 px away. The subtitle is pinned to the right edge.
				leftIcon.setVisibility(View.VISIBLE);
				rightIcon.setVisibility(View.VISIBLE);

				textTitleParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				textTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
				titleText.setLayoutParams(textTitleParams);

				//右对齐
				secondTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
				secondTitleParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				titleSub.setLayoutParams(secondTitleParams);

				leftIParams.addRule(RelativeLayout.LEFT_OF, R.id.title_text);
				leftIParams.addRule(RelativeLayout.CENTER_VERTICAL);
				leftIParams.setMargins(0, 0, 20, 0);
				leftIcon.setLayoutParams(leftIParams);

				rightIParams.addRule(RelativeLayout.RIGHT_OF, R.id.title_text);
				rightIParams.addRule(RelativeLayout.CENTER_VERTICAL);
				rightIParams.setMargins(20, 0, 0, 0);
				rightIcon.setLayoutParams(rightIParams);

			}
			//右对齐
			if ("right".equals(titlePosition)) {
				// Right: the right icon is pinned to the right edge and the title is placed left
				// of it. The subtitle gets textTitleParams, which the title does not use in this
				// branch.
				leftIcon.setVisibility(View.GONE);
				rightIcon.setVisibility(View.VISIBLE);
				//右
				rightIParams.addRule(RelativeLayout.CENTER_VERTICAL);
				rightIParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				rightIParams.setMargins(20, 0, 0, 0);
				rightIcon.setLayoutParams(rightIParams);
				//左
				secondTitleParams.addRule(RelativeLayout.LEFT_OF, R.id.right_icon);
				secondTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
				titleText.setLayoutParams(secondTitleParams);
				//副文本
				textTitleParams.addRule(RelativeLayout.CENTER_VERTICAL);
				textTitleParams.addRule(RelativeLayout.ALIGN_LEFT);
				titleSub.setLayoutParams(textTitleParams);
			}


		}

		//去指定页面
		helper.setOnClickListener(R.id.ly_title, v -> {
			// The helper is built on each tap, and the link is read at tap time from the module
			// bean captured for this row.
			WidgetsSkipHelper help = new WidgetsSkipHelper(mFragment);
			help.skipFragment(modelsBean.getTemplateVariable().getLink());
		});
	}
}
