/*
 * Models one node of a filter tree with a type, id, name, parent link and child list, plus UI
 * state in isExpand and isSelect and an optional minPrice/maxPrice range. updateSelectName keeps
 * selectName as a comma-separated set of chosen names and toggles one name per call.
 */
package com.obvario.ecstore.platform.search.bean;

import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class FilterBean {

    public String type;
    public FilterBean parent; //上层节点
    /**
     * Starts as an empty list, so children can be added without a null check.
     */
    public List<FilterBean> child = new ArrayList<>(); //一个筛选条件不一定只有一个数据
    public static String BRAND_FILTER = "brandIds";
    public static String CATEGORY_FILTER = "navCategoryIds";
    public static String ATTRIBUTE_FILTER = "attrValueIds";
    public static String PRICE_FILTER = "priceRange";
    public boolean isExpand = true;
    public boolean isSelect; //筛选特有属性,仅用于判断是否选中
    public String minPrice;
    public String maxPrice;
    public String id;
    public String name;

    public FilterBean(String type, String id, String name) {
        this.type = type;
        this.id = id;
        this.name = name;
    }

    public FilterBean() {
    }

    public String getId() {
        return id;
    }

    public FilterBean setId(String id) {
        this.id = id;
        return this;
    }

    public String getName() {
        return name;
    }

    public FilterBean setName(String name) {
        this.name = name;
        return this;
    }

    public String selectName;

    /**
     * 已选中则移除该名称，否则追加，结果以逗号分隔
     */
    public void updateSelectName(String name) {
        // Example: selectName "a,b" with name "a" becomes "b", and with name "c" becomes "a,b,c".
        // A null or empty selectName becomes just name.
        if (!TextUtils.isEmpty(selectName)) {
            String[] arrNames = selectName.split(",");
            // Every matching entry is blanked, so duplicates are removed together; i only signals
            // that at least one match was found.
            int i = -1;
            for (int j = 0; j < arrNames.length; j++) {
                if (arrNames[j].equals(name)) {
                    arrNames[j] = "";
                    i = j;
                }
            }
            if (i > -1) {
                String str = "";
                // Joins only the non-empty entries, so no leading or doubled commas remain.
                // Removing the last remaining name leaves an empty string.
                boolean isFirst = true;
                for (String arrName : arrNames) {
                    if (!TextUtils.isEmpty(arrName)) {
                        if (isFirst) {
                            isFirst = false;
                            str = arrName;
                        } else {
                            str += "," + arrName;
                        }
                    }
                }

                selectName = str;
            } else {
                selectName += "," + name;
            }
        } else {
            selectName = name;
        }
        Log.e("szfdzf", "selectName:" + selectName);
    }
}
