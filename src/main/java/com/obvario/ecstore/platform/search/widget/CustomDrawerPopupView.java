/*
 * Builds a right-side filter drawer from a search result and collects the user's choices into a
 * map from filter type to a comma-separated value string. setData turns a GoodsSearchBean into a
 * flat list of section headers, each followed by its child rows. setList then hands that list to a
 * FilterAdapter laid out with flexbox wrapping. The adapter calls back into the listener built in
 * the constructor: select toggles ids in the map, expand inserts or removes a header's children in
 * that same list, and the price callbacks keep a single price entry. Reset rebuilds the rows from
 * the stored search result, and confirm passes the map to OnConfirmListener and closes the drawer.
 */
package com.obvario.ecstore.platform.search.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.lxj.xpopup.core.DrawerPopupView;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.search.adapter.FilterAdapter;
import com.obvario.ecstore.platform.search.bean.AttributeBean;
import com.obvario.ecstore.platform.search.bean.AttributeData;
import com.obvario.ecstore.platform.search.bean.FilterBean;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.widget.recyclerView.itementity.SectionEntityImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomDrawerPopupView extends DrawerPopupView implements View.OnClickListener{
    TextView  reset;
    TextView confirm;
    RecyclerView recyclerView;
    FilterAdapter adapter;
    /**
     * Selected values for each filter type. Each value is a comma-separated list of ids, or
     * "min,max" for the price type. The same instance is passed on confirm and cleared on reset.
     */
    Map<String,String> map=new HashMap<>();
    OnConfirmListener onConfirmListener;
    /**
     * Flat rows shown by the adapter. expand relies on each header's children sitting directly
     * after that header in this list.
     */
    private List<SectionEntityImpl<FilterBean>> list;
    private GoodsSearchBean searchResult;
    /**
     * Last text received from the two price callbacks. Both start empty and are emptied again on
     * reset.
     */
    private String min="",max="";
    public CustomDrawerPopupView(Context context) {
        super(context);
        reset = findViewById(R.id.reset);
        confirm = findViewById(R.id.confirm);
        reset.setOnClickListener(this);
        confirm.setOnClickListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        adapter = new FilterAdapter(null);
        // ROW direction with WRAP lets the short filter rows flow side by side and break onto new
        // lines.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext());
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemSelectListener(new FilterAdapter.OnItemSelectListener() {
            @Override
            public void select(FilterBean filterBean) {
                Log.e("szfdzf",filterBean.toString());
                // Passes the chosen name to the row's parent bean before the map is updated.
                filterBean.parent.updateSelectName(filterBean.name);
                // If the type is already present, this id is toggled within its stored list; a new
                // type starts a list holding just this id.
                if(map.containsKey(filterBean.type))
                {
                    //如果这个筛选已经存在，就进来看看 是不是选择他还是 取消他

                    String old_string=map.get(filterBean.type);
                    int splitindex=-1;
                    // Every element equal to the id is blanked, so all duplicates of the id are
                    // dropped and splitindex ends at the last match.
                    String [] old_strings= old_string.split(",");
                    for (int i = 0; i <old_strings.length ; i++) {
                        String tmp=old_strings[i];
                        if(tmp.equals(String.valueOf(filterBean.id)))
                        {
                            old_strings[i]="";
                            splitindex=i;
                        }
                    }
                    if(splitindex>-1)
                    {
                        //说明有这个选择，去除该id
                        String split="";
                        boolean is_first=true;
                        // Rejoins the kept ids, skipping the blanked ones and any empty pieces.
                        // For "1,3" with id 3 this gives "1", and removing the only id leaves ""
                        // under the key.
                        for(String old_str:old_strings)
                        {
                            if(TextUtils.isEmpty(old_str))
                            {
                                continue;
                            }
                            if(is_first)
                            {
                                split=old_str;
                                is_first=false;
                            }else{
                                split=split+","+old_str;
                            }

                        }
                        map.put(filterBean.type,split);
                    }else{
                        //说明没有这个选择,进行拼装
                        String new_list;
                        // An empty stored string, such as the one left after removing the last id,
                        // gets the id alone so the list never starts with a comma. For example,
                        // "1" plus id 2 gives "1,2".
                        if(TextUtils.isEmpty(old_string))
                        {
                            new_list=String.valueOf(filterBean.id);
                        }else{
                            new_list=old_string+","+filterBean.id;
                        }
                        map.put(filterBean.type,new_list);
                    }
                }else{
                    //说明还没有过这个筛选
                    map.put(filterBean.type,String.valueOf(filterBean.id));
                }
                Log.e("szfdzf",map.toString());

                // Redraws every row so the selection change shows.
                adapter.notifyDataSetChanged();

            }

            @Override
            public void expand(SectionEntityImpl<FilterBean>  data) {
                FilterBean item = data.t;
                // pos is the header row. Collapsing removes child.size() rows at pos + 1 one by
                // one, and expanding inserts the children back in order from pos + 1, so isExpand
                // must match whether those rows are currently present.
                int pos = list.indexOf(data);
                if (item.isExpand) {
                    for (int i = 0; i < item.child.size(); i++) {
                        list.remove(pos + 1);
                    }
                    item.isExpand = false;

                } else {
                    for (int i = 0; i < item.child.size(); i++) {
                        list.add(pos + 1 + i,new SectionEntityImpl<FilterBean>(item.child.get(i)));
                    }
                    item.isExpand = true;
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void minPriceChange(String price) {
                min=price;
                if(!TextUtils.isEmpty(min))
                {
                    // The price entry is "min,max" only while min is non-empty; for example, min
                    // "10" with max "" gives "10,". An empty min stores "" whatever max is.
                    map.put(FilterBean.PRICE_FILTER,min+","+max);
                }else{
                    map.put(FilterBean.PRICE_FILTER,"");
                }

            }

            @Override
            public void maxPriceChange(String price) {
                max=price;
                // Same rule as the minimum callback, so a maximum alone is never stored.
                if(!TextUtils.isEmpty(min))
                {
                    map.put(FilterBean.PRICE_FILTER,min+","+max);
                }else{
                    map.put(FilterBean.PRICE_FILTER,"");
                }
            }
        });

    }

    /**
     * Keeps the list reference so that expand edits the same list the adapter shows.
     */
    public void setList(List<SectionEntityImpl<FilterBean>> list) {
        this.list = list;
        adapter.setNewData(list);
    }

    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.custom_drawer_popup;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId())
        {
            case R.id.reset:
                // Drops every choice and both remembered prices, then rebuilds the rows from the
                // search result kept by the last accepted setData.
                map.clear();
                min = "";
                max = "";
                setData( searchResult,true);
                break;
            case R.id.confirm:
                if(onConfirmListener!=null)
                {
                    // The listener receives the live map, not a copy, so a later reset also clears
                    // what it holds.
                    onConfirmListener.confirm(map);
                }
                dismiss();
                break;
        }
    }

    public void setData(GoodsSearchBean searchData,boolean reset) {
        // Once a search result is stored, later calls are ignored unless reset is true, so the
        // first result wins.
        if(searchResult!=null&&!reset)
        {
            return;
        }
        searchResult=searchData;
        List<SectionEntityImpl<FilterBean>> list = new ArrayList<>();
        // The first section is a fixed header with five category-type children, ids "1" to "5",
        // each linked back to the header through parent.
        FilterBean root =new FilterBean(FilterBean.CATEGORY_FILTER,"0","折扣与服务");
        FilterBean basic =new FilterBean(FilterBean.CATEGORY_FILTER,"1","免邮");
        FilterBean free =new FilterBean(FilterBean.CATEGORY_FILTER,"2","联盛团");
        FilterBean group =new FilterBean(FilterBean.CATEGORY_FILTER,"3","秒杀");
        FilterBean second =new FilterBean(FilterBean.CATEGORY_FILTER,"4","积分商品");
        FilterBean three =new FilterBean(FilterBean.CATEGORY_FILTER,"5","可用联盛卡券");
        basic.parent=root;
        free.parent=root;
        group.parent=root;
        second.parent=root;
        three.parent=root;
        root.child.add(basic);
        root.child.add(free);
        root.child.add(group);
        root.child.add(second);
        root.child.add(three);
        // The price header gets no child rows.
        FilterBean price =new FilterBean(FilterBean.PRICE_FILTER,"0","价格区间");
        list.add(new SectionEntityImpl<FilterBean>(true,"折扣与服务",root));
        list.add(new SectionEntityImpl<FilterBean>(basic));
        list.add(new SectionEntityImpl<FilterBean>(free));
        list.add(new SectionEntityImpl<FilterBean>(group));
        list.add(new SectionEntityImpl<FilterBean>(second));
        list.add(new SectionEntityImpl<FilterBean>(three));
        list.add(new SectionEntityImpl<FilterBean>(true,"价格区间",price));
        FilterBean brand= new FilterBean(FilterBean.BRAND_FILTER,"0","品牌");
        list.add(new SectionEntityImpl<FilterBean>(true,"品牌",brand));

        // Brand children take each brand's id and name. Each attribute then adds a header with id
        // "0", followed by its values keyed by their code.
        List<GoodsSearchBean.BrandResult> brandResults= searchData.getBrandResult();
        for(GoodsSearchBean.BrandResult brandResult:brandResults)
        {
            FilterBean other =new FilterBean(FilterBean.BRAND_FILTER,String.valueOf(brandResult.getId()),brandResult.getName());
            other.parent=brand;
            brand.child.add(other);
            SectionEntityImpl<FilterBean> otherSth = new SectionEntityImpl<>(other);
            list.add(otherSth);
        }
        List<AttributeData> attr= searchData.getAttributeResult();
        for(AttributeData attrSingle:attr)
        {
            FilterBean temppf= new FilterBean(FilterBean.ATTRIBUTE_FILTER,String.valueOf(0),attrSingle.getName());
            list.add(new SectionEntityImpl<FilterBean>(true,attrSingle.getName(),temppf));
            List<AttributeBean> attraBeans= attrSingle.getAttributeValues();
            for(AttributeBean attraBean:attraBeans)
            {
                FilterBean item =new FilterBean(FilterBean.ATTRIBUTE_FILTER,attraBean.getCode(),attraBean.getValue());
                item.parent=temppf;
                temppf.child.add(item);
                SectionEntityImpl<FilterBean> tempsItem = new SectionEntityImpl<>(item);
                list.add(tempsItem);
            }
        }

        setList(list);


    }


    public interface OnConfirmListener{

        void confirm(Map<String, String> map);
    }


}
