/*
 * Shows one rich-text tax rule in a web view under a back arrow, and restyles the status bar each
 * time the page becomes visible. The text comes only from the arguments Bundle under
 * EXTRA_TAX_RULE.
 */
package com.obvario.ecstore.features.goods;

import android.os.Bundle;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

/**
 * 税费规则 (missing from the first commit; written from its caller, the goods detail): shows the
 * shop's tax rule rich text handed in under "taxRule".
 */
public class TaxRuleFragment extends BaseFragment {

    public static final String EXTRA_TAX_RULE = "taxRule";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_tax_rule;
    }

    @Override
    public void onLazyInitViewExt(Bundle savedInstanceState) {
        super.onLazyInitViewExt(savedInstanceState);
        // A missing Bundle and a missing key both end as null here. The load below turns that null
        // into an empty page instead of passing it on.
        String taxRule = getArguments() == null ? null : getArguments().getString(EXTRA_TAX_RULE);
        BaseViewHolderExt holder = new BaseViewHolderExt(getRootView());
        holder.setOnClickListener(R.id.iv_goback, v -> pop());
        holder.loadWebData(R.id.wv_tax_rule, taxRule == null ? "" : taxRule);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every return to visibility, not only the first, because the status bar belongs
        // to the window and other pages shown in between can restyle it.
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }
}
