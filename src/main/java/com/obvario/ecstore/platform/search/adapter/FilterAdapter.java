/*
 * Renders a sectioned filter list: header rows use filter_title and option rows use filter_name,
 * and user actions go to one optional OnItemSelectListener. Headers show the section title, the
 * selection text, an expand arrow and min and max price inputs whose edits are written back into
 * the header's FilterBean. Option taps toggle the bean's isSelect. The adapter changes bean state
 * but never refreshes rows itself, so arrow direction and option colors change only when a row is
 * bound again.
 */
package com.obvario.ecstore.platform.search.adapter;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.search.bean.FilterBean;
import com.obvario.ecstore.widget.recyclerView.itementity.SectionEntityImpl;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

public class FilterAdapter extends BaseSectionQuickAdapter<SectionEntityImpl<FilterBean>, BaseViewHolderExt> {

    /**
     * Stays null until the setter is called, and every callback site checks for null, so the
     * adapter works without a listener.
     */
    OnItemSelectListener onItemSelectListener;

    public FilterAdapter setOnItemSelectListener(OnItemSelectListener onItemSelectListener) {
        this.onItemSelectListener = onItemSelectListener;
        return this;
    }

    public FilterAdapter(List<SectionEntityImpl<FilterBean>> data) {
        super(R.layout.filter_name, R.layout.filter_title, data);
    }

    /**
     * Visibility depends on the literal section name: the min/max row is toggled by whether the
     * name equals "价格区间", and the arrow and selection text are hidden only for "价格区间" and "折扣与服务".
     */
    @Override
    protected void convertHead(BaseViewHolderExt helper, SectionEntityImpl<FilterBean> item) {
        FilterBean bean = item.t;
        helper.setGone(R.id.ll_min_max,"价格区间".equals(bean.name));
        helper.setText(R.id.tv_title,bean.name);
        EditText editMin = (EditText) helper.getView(R.id.edit_min);
        EditText editMax = (EditText) helper.getView(R.id.edit_max);
        // Watchers left on a recycled row still point at the previous bean, so they are removed
        // before the setText calls below to keep those calls from overwriting that bean's prices
        // and firing price callbacks.
        removeWatcher(editMin);
        removeWatcher(editMax);
        helper.setText(R.id.edit_min,bean.minPrice);
        helper.setText(R.id.edit_max,bean.maxPrice);
        helper.setText(R.id.tv_select_name,bean.selectName);
        helper.setVisible(R.id.iv_more,!"价格区间".equals(bean.name) && !"折扣与服务".equals(bean.name));
        helper.setVisible(R.id.tv_select_name,!"价格区间".equals(bean.name) && !("折扣与服务".equals(bean.name)));
        helper.setImageResource(R.id.iv_more,bean.isExpand?R.mipmap.ic_arrow_up:R.mipmap.ic_arrow_down);

        // The click passes the whole section item and does not flip isExpand here, so the arrow
        // image set above updates only on the next bind.
        helper.setOnClickListener(R.id.iv_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(onItemSelectListener != null){
                    onItemSelectListener.expand(item);
                }
            }
        });

        // keep the bean in sync with the price inputs and report each change
        TextWatcher minWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bean.minPrice = s.toString();
                if(onItemSelectListener != null){
                    onItemSelectListener.minPriceChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        };
        // The watcher is added only after the text is set, so binding itself triggers no
        // callbacks.
        editMin.addTextChangedListener(minWatcher);
        // The watcher is stored as a tag keyed by the view's own id, which is where removeWatcher
        // finds it on the next bind.
        editMin.setTag(editMin.getId(), minWatcher);
        TextWatcher maxWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                bean.maxPrice = s.toString();
                if(onItemSelectListener != null){
                    onItemSelectListener.maxPriceChange(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        };
        editMax.addTextChangedListener(maxWatcher);
        editMax.setTag(editMax.getId(), maxWatcher);
    }

    private void removeWatcher(EditText edit) {
        Object old = edit.getTag(edit.getId());
        if (old instanceof TextWatcher) {
            edit.removeTextChangedListener((TextWatcher) old);
        }
    }

    /**
     * The click toggles isSelect and reports the bean, but setNameColor runs only during binding,
     * so the new color appears once the row is rebound.
     */
    @Override
    protected void convert(BaseViewHolderExt helper, SectionEntityImpl<FilterBean>  item) {
        FilterBean t = item.t;
        setNameColor(helper,t);
        helper.setText(R.id.tv_name,t.name);
        helper.setOnClickListener(R.id.tv_name, v -> {
            t.isSelect = !t.isSelect;
            if(onItemSelectListener != null){
                onItemSelectListener.select(t);
            }
        });
    }

    private void setNameColor(BaseViewHolderExt helper, FilterBean t) {
        if(t.isSelect){
            helper.setTextColor(R.id.tv_name, Color.parseColor("#FF4050"))
                    .setBackgroundRes(R.id.tv_name,R.drawable.bg_fff0f1_fill_r100);
        }else{
            helper.setTextColor(R.id.tv_name, Color.parseColor("#333333"))
                    .setBackgroundRes(R.id.tv_name,R.drawable.bg_f5f5f5_fill_r100);
        }
    }



    /**
     * The price callbacks fire on every keystroke and receive the full current text of the field,
     * not just the change.
     */
    public interface OnItemSelectListener{
        void select(FilterBean bean);
        void expand(SectionEntityImpl<FilterBean> bean);
        void minPriceChange(String s);
        void maxPriceChange(String s);
    }



}
