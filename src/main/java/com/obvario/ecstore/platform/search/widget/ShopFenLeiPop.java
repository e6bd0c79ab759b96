/*
 * Shows a two-column category picker: the left list holds top-level groups and the right list
 * holds the children of whichever group is chosen. Picking a left entry swaps the right list's
 * data. Picking a right entry clears the select flag on the children of every group not marked
 * selected, passes the chosen child to the listener and closes the popup. setData fills both lists
 * once, marking the first group selected, and ignores later calls.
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

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ShopFenLeiPop extends BasePopupWindow {
    private RecyclerView recyclerViewLeft, recyclerViewRight;
    private LeftAdapter leftAdapter;
    private RightAdapter rightAdapter;
    private List<GoodsSearchBean.NavCategoryTreeResult> list;

    /**
     * Only one listener is kept; it is called after the other groups' child flags are cleared and
     * before dismiss.
     */
    public void setListener(OnSelectListener listener) {
        this.listener = listener;
    }

    private OnSelectListener listener;

    public ShopFenLeiPop(Context context) {
        super(context);
    }

    public ShopFenLeiPop(Context context, int widthDefaultValue, int heightDefaultValue) {
        super(context, widthDefaultValue, heightDefaultValue);
    }

    public ShopFenLeiPop(Fragment fragment) {
        super(fragment);
    }

    public ShopFenLeiPop(Fragment fragment, int widthDefaultValue, int heightDefaultValue) {
        super(fragment, widthDefaultValue, heightDefaultValue);
    }

    public ShopFenLeiPop(Dialog dialog) {
        super(dialog);
    }

    public ShopFenLeiPop(Dialog dialog, int widthDefaultValue, int heightDefaultValue) {
        super(dialog, widthDefaultValue, heightDefaultValue);
    }

    @Override
    public View onCreateContentView() {
        // Both adapters start empty and are created only here, so setData relies on this having
        // run first.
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
                // Children under the selected group keep their flags, so after a pick only that
                // group can show a chosen child; with group A selected and group B not, every
                // child of B is unset.
                for (GoodsSearchBean.NavCategoryTreeResult leftBean : list) {
                    if (null != leftBean && !leftBean.isSelect()) {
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
        // Once a non-empty list is stored, later calls return at once; a null or empty list is
        // stored but shows nothing, and a later call can still replace it.
        if (this.list != null && !this.list.isEmpty()) return;
        this.list = list;
        if (list == null || list.isEmpty()) return;
        // The caller's list is kept by reference, so marking the first group here also changes the
        // caller's object.
        list.get(0).setSelect(true);
        leftAdapter.setNewData(list);
        rightAdapter.setNewData(list.get(0).getChildren());
    }

    public interface OnSelectListener {
        void onSelect(GoodsSearchBean.Children children);
    }

}
