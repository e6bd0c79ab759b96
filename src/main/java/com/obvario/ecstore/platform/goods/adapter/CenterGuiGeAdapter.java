/*
 * Sectioned list adapter for picking one value per attribute: header rows show an attribute name,
 * and item rows show values as pill-shaped chips. Tapping a chip toggles it and clears any other
 * selected chip with the same attName, keeping selectBean in step with the isSelect flags on the
 * beans. After each change it redraws the whole list. It then reports the selection, and whether
 * every section has a choice, through the SelectChange callback.
 */
package com.obvario.ecstore.platform.goods.adapter;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseSectionQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.goods.bean.GuiGeBean;
import com.obvario.ecstore.widget.recyclerView.itementity.SectionEntityImpl;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;
import java.util.List;

public class CenterGuiGeAdapter extends BaseSectionQuickAdapter<SectionEntityImpl<GuiGeBean>, BaseViewHolderExt> {
    /**
     * Selected value beans in tap order. The listener receives this same list instance, and a list
     * given to setSelectBean replaces it, so its contents should match the beans whose isSelect is
     * true.
     */
    List<GuiGeBean> selectBean = new ArrayList<>();

    public List<GuiGeBean> getSelectBean() {
        return selectBean;
    }

    public CenterGuiGeAdapter setSelectChange(SelectChange selectChange) {
        this.selectChange = selectChange;
        return this;
    }

    public CenterGuiGeAdapter setSelectBean(List<GuiGeBean> selectBean) {
        this.selectBean = selectBean;
        return this;
    }

    /**
     * isAllSelect is true when the number of selected beans equals the number of header rows.
     */
    public interface SelectChange{
        void selectChange(List<GuiGeBean> selectBean,boolean isAllSelect);
    }
    private SelectChange selectChange;
    public CenterGuiGeAdapter(List<SectionEntityImpl<GuiGeBean>> data) {
        super(R.layout.guige_name, R.layout.guige_title, data);
    }

    @Override
    protected void convertHead(BaseViewHolderExt helper, SectionEntityImpl<GuiGeBean> item) {
        helper.setText(R.id.tv_title,item.t.attName);
    }

    @Override
    protected void convert(BaseViewHolderExt helper, SectionEntityImpl<GuiGeBean> item) {
        GuiGeBean bean = item.t;
        helper.setText(R.id.tv_name,bean.attValue);
        helper.setBackgroundRes(R.id.tv_name,bean.isSelect?R.drawable.bg_ffeeef_fill_r100:R.drawable.bg_f2f2f2_fill_r100);
        helper.setTextColor(R.id.tv_name,Color.parseColor(bean.isSelect?"#FF4050":"#666666"));
        helper.setOnClickListener(R.id.tv_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select(bean);
            }
        });
    }


    /**
     * Tapping a selected chip only deselects it. Otherwise every item row with the same attName is
     * cleared first, so each attribute keeps at most one choice. For example, with red chosen
     * under color, tapping blue clears red, and selectBean then holds only blue for that group.
     */
    private void select(GuiGeBean bean){
        if(bean.isSelect){
            bean.isSelect = false;
            selectBean.remove(bean);
            notifyPop();
            notifyDataSetChanged();
            return;
        }
        for(int i=0;i<getItemCount();i++){
            GuiGeBean t = getItem(i).t;
            // Header entries are skipped through isHead; the equals call needs attName to be
            // non-null on item rows.
            if(!t.isHead&&t.attName.equals(bean.attName)){
                t.isSelect = false;
                selectBean.remove(t);
            }
        }
        bean.isSelect = true;
        selectBean.add(bean);
        notifyPop();
        notifyDataSetChanged();
    }

    /**
     * Header rows stand for the attributes. For example, with headers color and size and two
     * selected beans, isAllSelect is true. Nothing is counted when no listener is set.
     */
    private void notifyPop(){
        if(selectChange!=null){
            int title = 0;
            for(int i=0;i < getItemCount(); i++){
                if(getItem(i).isHeader){
                    title++;
                }
            }
            selectChange.selectChange(selectBean,title==selectBean.size());
        }
    }
}
