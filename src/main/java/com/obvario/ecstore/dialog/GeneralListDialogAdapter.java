/*
 * Binds each ListChannelBean to one row and reads only its label, color and onClickListener. The
 * label and its divider show only for a non-empty label, and a color string recolors the text. The
 * row gets the item's listener, or none.
 */
package com.obvario.ecstore.dialog;

import android.graphics.Color;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

public class GeneralListDialogAdapter extends BaseQuickAdapter<ListChannelBean, BaseViewHolderExt> {

    public GeneralListDialogAdapter(List<ListChannelBean> data) {
        super(R.layout.item_general_list_dialog_layout, data);

    }

    @Override
    protected void convert(BaseViewHolderExt helper, ListChannelBean item) {

        if (!TextUtils.isEmpty(item.label)) {
            helper.setText(R.id.label, item.label);
            // In this adapter setGone's boolean means visible: true shows the view and false sets
            // it GONE.
            helper.setGone(R.id.label, true);
            // This divider setting is replaced after the click handling, where only the row's
            // position counts. With 3 items, positions 0 and 1 show the divider and position 2
            // hides it.
            helper.setGone(R.id.v_line, true);
        } else {
            helper.setGone(R.id.label, false);
            helper.setGone(R.id.v_line, false);

        }
        if (!TextUtils.isEmpty(item.color)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse;
            // "#RRGGBB" and "#AARRGGBB" forms are accepted.
            helper.setTextColor(R.id.label, Color.parseColor(item.color));
        }

        // When there is no listener the old one is cleared, so a recycled row does not keep the
        // previous item's click.
        if (item.onClickListener != null) {
            helper.setOnClickListener(R.id.root_view, item.onClickListener);
        } else {
            helper.getView(R.id.root_view).setOnClickListener(null);
        }

        //如果是最后一条，不需要横线
        helper.setGone(R.id.v_line, (!(getItemCount() - 1 == helper.getLayoutPosition())));

    }
}
