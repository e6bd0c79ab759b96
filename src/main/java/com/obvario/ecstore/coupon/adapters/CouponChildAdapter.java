/*
 * Lists the coupon category filter chips for one of three coupon screens. The constructor picks a
 * fixed set of titles and codes from the screen type and brand type. Each row shows its title,
 * with checked state and color taken from the item, and reports taps through the adapter's
 * child-click mechanism. The caller then passes the tapped item to refreshThreeColumns to move the
 * single selection.
 */
package com.obvario.ecstore.coupon.adapters;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.home.mode.ThreeColumnsTitle;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;
import java.util.List;

public class CouponChildAdapter extends BaseQuickAdapter<ThreeColumnsTitle, BaseViewHolderExt> {

    public static final int TYPE_ALL_COUPONS = 1;
    public static final int TYPE_MY_COUPONS = 2;
    public static final int TYPE_MY_COUPONS_HISTORY = 3;

    private int mType;
    List<ThreeColumnsTitle> allCate = new ArrayList<>();

    /**
     * History screens get three entries with the first pre-checked. Otherwise nothing starts
     * checked, my-coupons screens get an extra leading entry with code 1, and brandType "1"
     * appends code 5. For example, TYPE_ALL_COUPONS with brandType "1" yields codes 2, 3, 4 and 5.
     */
    public CouponChildAdapter(int type,String brandType) {
        super(R.layout.my_coupon_cate_checkbox);
        this.mType = type;
        if (mType == TYPE_MY_COUPONS_HISTORY) {
            allCate.add(new ThreeColumnsTitle("线上券", "1",true));
            allCate.add(new ThreeColumnsTitle("通用券", "2",false));
            allCate.add(new ThreeColumnsTitle("线下券", "3",false));
        } else {
            if (mType == TYPE_MY_COUPONS) {
                allCate.add(new ThreeColumnsTitle("快过期", "1",false));
            }
            allCate.add(new ThreeColumnsTitle("金额券", "2",false));
            allCate.add(new ThreeColumnsTitle("折扣券", "3",false));
            allCate.add(new ThreeColumnsTitle("余额券", "4",false));
            if("1".equals(brandType)){
                allCate.add(new ThreeColumnsTitle("运费券", "5",false));
            }
        }
        setNewData(allCate);
    }

    @Override
    protected void convert(BaseViewHolderExt helper, final ThreeColumnsTitle item) {
        String title = item.getTitle();
        helper.setText(R.id.tv_category_name, title)
                .setChecked(R.id.tv_category_name, item.getCheck())
                .setTextColor(R.id.tv_category_name, Color.parseColor(item.getCheck() ? "#FF4050" : "#333333"));
        helper.addOnClickListener(R.id.tv_category_name);
    }

    /**
     * 只选中与给定标题相同的分类，然后刷新
     */
    public void refreshThreeColumns(ThreeColumnsTitle title) {
        // Matching is by title text, not position, so duplicate titles would all end up checked.
        // Both title and its text must be non-null, since both are dereferenced.
        for (int i = 0; i < allCate.size(); i++) {
            ThreeColumnsTitle temp = allCate.get(i);
            String tempTitle = temp.getTitle();
            if (title.getTitle().equals(tempTitle)) {
                temp.setCheck(true);
            } else {
                temp.setCheck(false);
            }
        }
        notifyDataSetChanged();
    }
}
