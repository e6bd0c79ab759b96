/*
 * Binds the tab layout and the tab background image of a MainFragment from the given root view,
 * then clears both fields on unbind. Because unbind nulls the stored target before it clears the
 * fields, a second call throws IllegalStateException.
 */
package com.obvario.ecstore.platform;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.tabBar.TabLayout;

public class MainFragment_ViewBinding implements Unbinder {

	private MainFragment target;

	public MainFragment_ViewBinding(MainFragment target, View source) {
		this.target = target;

		target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.ly_main_tabs, "field 'mTabLayout'", TabLayout.class);
		target.mTabBgIV = Utils.findRequiredViewAsType(source, R.id.iv_tab_bg, "field 'mTabBgIV'", ImageView.class);
	}

	@Override
	public void unbind() {
		MainFragment target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		target.mTabLayout = null;
		target.mTabBgIV = null;
	}
}
