/*
 * Shows the same two-column picker as the category popup, but setData first builds a fixed leading
 * group of four distance choices and appends the caller's groups after it. Picking a left group
 * swaps the right list to its children. Picking a right child clears the flags of children in
 * unselected groups, reports the child to the listener and closes the popup. Because the built-in
 * group is always added, the list is non-empty after the first setData call, and every later call
 * returns at once.
 */
package com.obvario.ecstore.platform.search.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.search.adapter.LeftAdapter;
import com.obvario.ecstore.platform.search.adapter.RightAdapter;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ShopLocationPop extends BasePopupWindow {
    private RecyclerView recyclerViewLeft, recyclerViewRight;
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    /**
     * The list starts empty rather than null, so the first setData call passes its guard; the
     * caller's groups are added into this list rather than stored in its place.
     */
    private List<GoodsSearchBean.NavCategoryTreeResult> list = new ArrayList<>();
    private OnSelectListener listener;

    public ShopLocationPop(Dialog dialog) {
        super(dialog);
    }

    public ShopLocationPop(Dialog dialog, int widthDefaultValue, int heightDefaultValue) {
        super(dialog, widthDefaultValue, heightDefaultValue);
    }

    public ShopLocationPop(Context context) {
        super(context);
    }

    public ShopLocationPop(Context context, int widthDefaultValue, int heightDefaultValue) {
        super(context, widthDefaultValue, heightDefaultValue);
    }

    public ShopLocationPop(Fragment fragment) {
        super(fragment);
    }

    public ShopLocationPop(Fragment fragment, int widthDefaultValue, int heightDefaultValue) {
        super(fragment, widthDefaultValue, heightDefaultValue);
    }

    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateContentView() {
        // Builds the same layout and adapters as the category popup; setData uses these adapters,
        // so this must have run before it.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.classify_view, null);
        recyclerViewLeft = v.findViewById(R.id.recyclerView_left);
        recyclerViewLeft.setLayoutManager(new LinearLayoutManager(getContext()));
        leftAdapter = new LeftAdapter(null);
        recyclerViewLeft.setAdapter(leftAdapter);
        leftAdapter.setOnLeftSelect(new LeftAdapter.OnLeftSelect() {
            @Override
            public void onSelect(GoodsSearchBean.NavCategoryTreeResult navCategoryTreeResult) {
                rightAdapter.setNewData(navCategoryTreeResult.getChildren());
            }
        });
        recyclerViewRight = v.findViewById(R.id.recyclerView_right);
        recyclerViewRight.setLayoutManager(new LinearLayoutManager(getContext()));
        rightAdapter = new RightAdapter(null);
        recyclerViewRight.setAdapter(rightAdapter);
        rightAdapter.setOnRightSelect(new RightAdapter.OnRightSelect() {
            @Override
            public void onSelect(GoodsSearchBean.Children children) {
                // This loop also covers the built-in distance group, so its children lose their
                // flags whenever it is not the selected group.
                for (GoodsSearchBean.NavCategoryTreeResult leftBean : list) {
                    if (!leftBean.isSelect()) {
                        for (GoodsSearchBean.Children levelfour : leftBean.getChildren()) {
                            levelfour.setSelect(false);
                        }
                    }
                }
                if (listener != null) listener.onSelect(children);
                dismiss();
            }
        });
        return v;
    }

    public void setData(List<GoodsSearchBean.NavCategoryTreeResult> list) {
        if (this.list != null && !this.list.isEmpty()) return;
        {//附近
            // The leading group has id 0 and a fixed name. Each child keeps the figure in name and
            // a display label with its unit in name_lan2, for example name 3000 with label 3km.
            // All four children share id 0, so only name tells them apart.
            GoodsSearchBean.NavCategoryTreeResult levelone1 = new GoodsSearchBean.NavCategoryTreeResult();
            levelone1.setId(0L);
            levelone1.setName("附近");
            GoodsSearchBean.Children c1 = new GoodsSearchBean.Children();
            c1.setId(0L);
            c1.setName("500");
            c1.setName_lan2("500m");
            GoodsSearchBean.Children c2 = new GoodsSearchBean.Children();
            c2.setId(0L);
            c2.setName("3000");
            c2.setName_lan2("3km");
            GoodsSearchBean.Children c3 = new GoodsSearchBean.Children();
            c3.setId(0L);
            c3.setName("5000");
            c3.setName_lan2("5km");
            GoodsSearchBean.Children c4 = new GoodsSearchBean.Children();
            c4.setId(0L);
            c4.setName("10000");
            c4.setName_lan2("10km");
            List<GoodsSearchBean.Children> children1 = new ArrayList<>();
            children1.add(c1);
            children1.add(c2);
            children1.add(c3);
            children1.add(c4);
            levelone1.setChildren(children1);
            this.list.add(levelone1);
        }
        // The caller's groups follow the built-in one in their given order; a null or empty list
        // leaves only the distance group.
        if (list != null && !list.isEmpty()) {
            this.list.addAll(list);
        }
        if (this.list == null || this.list.isEmpty()) return;
        // The built-in group is always first, so it is the group marked selected and the one whose
        // children fill the right list at the start.
        this.list.get(0).setSelect(true);
        leftAdapter.setNewData(this.list);
        rightAdapter.setNewData(this.list.get(0).getChildren());
    }

    public interface OnSelectListener {
        void onSelect(GoodsSearchBean.Children children);
    }

}
