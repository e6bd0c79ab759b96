// ButterKnife binding of ApplyAfterSaleFragment, written by hand in the style of the generated
// ones (the annotation processor does not run in this build): its @BindView fields and listeners.
package com.obvario.ecstore.order.aftersales.fragment;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.StateButton;

/**
 * Fills eighteen view fields of ApplyAfterSaleFragment from one inflated layout and hooks four
 * listeners, each of which calls back into the fragment; unbind reverses both steps.
 */
public class ApplyAfterSaleFragment_ViewBinding implements Unbinder {

    private ApplyAfterSaleFragment target;

    /**
     * The four views that carry listeners are held here so unbind can detach them. unbind nulls
     * the fragment fields for cb_all_choice and btn_commit first, so these copies are then the
     * only way back to those views.
     */
    private View viewCbAllChoice;
    private View viewBtnCommit;
    private View viewAddImg;
    private View viewIvGoback;

    public ApplyAfterSaleFragment_ViewBinding(final ApplyAfterSaleFragment target, View source) {
        this.target = target;
        View view;
        // Each findRequiredViewAsType throws IllegalStateException, naming the field in its quoted
        // text, when the layout lacks the id or the view has another type. A layout edit that
        // drops one of these ids therefore fails at bind time instead of later with a null.
        target.cb_refund = Utils.findRequiredViewAsType(source, R.id.cb_refund, "field 'cb_refund'", RadioButton.class);
        target.cb_return = Utils.findRequiredViewAsType(source, R.id.cb_return, "field 'cb_return'", RadioButton.class);
        target.rv_cause_list = Utils.findRequiredViewAsType(source, R.id.rv_cause_list, "field 'rv_cause_list'", RecyclerView.class);
        target.rv_after_sale_goods = Utils.findRequiredViewAsType(source, R.id.rv_after_sale_goods, "field 'rv_after_sale_goods'", RecyclerView.class);
        target.recycler_add_img = Utils.findRequiredViewAsType(source, R.id.recycler_add_img, "field 'recycler_add_img'", RecyclerView.class);
        // cb_all_choice is looked up once as a plain View and then cast, because the same view
        // serves both as a field and as the source of check changes.
        view = Utils.findRequiredView(source, R.id.cb_all_choice, "field 'cb_all_choice' and method 'onCheckedChanged'");
        target.cb_all_choice = Utils.castView(view, R.id.cb_all_choice, "field 'cb_all_choice'", CheckBox.class);
        viewCbAllChoice = view;
        ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton p0, boolean p1) {
                target.onCheckedChanged(p0, p1);
            }
        });
        target.tv_tkje = Utils.findRequiredViewAsType(source, R.id.tv_tkje, "field 'tv_tkje'", TextView.class);
        target.tv_return = Utils.findRequiredViewAsType(source, R.id.tv_return, "field 'tv_return'", TextView.class);
        target.ll_order_type = Utils.findRequiredViewAsType(source, R.id.ll_order_type, "field 'll_order_type'", RelativeLayout.class);
        target.ll_orther_order = Utils.findRequiredViewAsType(source, R.id.ll_orther_order, "field 'll_orther_order'", LinearLayout.class);
        target.tv_refund_desc = Utils.findRequiredViewAsType(source, R.id.tv_refund_desc, "field 'tv_refund_desc'", EditText.class);
        target.tv_refund_tips = Utils.findRequiredViewAsType(source, R.id.tv_refund_tips, "field 'tv_refund_tips'", TextView.class);
        target.tv_spje = Utils.findRequiredViewAsType(source, R.id.tv_spje, "field 'tv_spje'", TextView.class);
        target.cv_sale_type = Utils.findRequiredViewAsType(source, R.id.cv_sale_type, "field 'cv_sale_type'", CardView.class);
        target.cv_refund_type = Utils.findRequiredViewAsType(source, R.id.cv_refund_type, "field 'cv_refund_type'", CardView.class);
        // btn_commit is both a StateButton field and a click source.
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btn_commit' and method 'onClick'");
        target.btn_commit = Utils.castView(view, R.id.btn_commit, "field 'btn_commit'", StateButton.class);
        viewBtnCommit = view;
        // All four click listeners call the same target.onClick with the tapped view, so that
        // method has to tell commit, add-picture and back apart by the view it receives. The
        // debouncing wrapper turns a quick double tap on commit into a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_thfs_text = Utils.findRequiredViewAsType(source, R.id.tv_thfs_text, "field 'tv_thfs_text'", TextView.class);
        target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'radioGroup'", RadioGroup.class);
        // add_img and iv_goback have no fields; only their click listeners are bound.
        view = Utils.findRequiredView(source, R.id.add_img, "method 'onClick'");
        viewAddImg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_goback, "method 'onClick'");
        viewIvGoback = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        ApplyAfterSaleFragment target = this.target;
        // Calling unbind twice throws, since the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field lets the old view tree be collected after the fragment's view
        // is destroyed. Code that reads these fields after unbind sees null.
        target.cb_refund = null;
        target.cb_return = null;
        target.rv_cause_list = null;
        target.rv_after_sale_goods = null;
        target.recycler_add_img = null;
        target.cb_all_choice = null;
        target.tv_tkje = null;
        target.tv_return = null;
        target.ll_order_type = null;
        target.ll_orther_order = null;
        target.tv_refund_desc = null;
        target.tv_refund_tips = null;
        target.tv_spje = null;
        target.cv_sale_type = null;
        target.cv_refund_type = null;
        target.btn_commit = null;
        target.tv_thfs_text = null;
        target.radioGroup = null;
        ((CompoundButton) viewCbAllChoice).setOnCheckedChangeListener(null);
        viewCbAllChoice = null;
        viewBtnCommit.setOnClickListener(null);
        viewBtnCommit = null;
        viewAddImg.setOnClickListener(null);
        viewAddImg = null;
        viewIvGoback.setOnClickListener(null);
        viewIvGoback = null;
    }
}
