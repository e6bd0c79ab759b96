/*
 * Shows a single list of sort options in a popup window, backed by a SortAdapter that is created
 * with no data when the content view is built. Callers feed it options with setData, attach their
 * own item click handling, and pass in the current sort type so the rows can redraw.
 */
package com.obvario.ecstore.platform.search.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.search.adapter.SortAdapter;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class SortPop extends BasePopupWindow {

    private RecyclerView recyclerView;
    private SortAdapter sortAdapter;

    public SortPop(Context context) {
        super(context);
    }

    public SortPop(Context context, int widthDefaultValue, int heightDefaultValue) {
        super(context, widthDefaultValue, heightDefaultValue);
    }

    public SortPop(Fragment fragment) {
        super(fragment);
    }

    public SortPop(Fragment fragment, int widthDefaultValue, int heightDefaultValue) {
        super(fragment, widthDefaultValue, heightDefaultValue);
    }

    public SortPop(Dialog dialog) {
        super(dialog);
    }

    public SortPop(Dialog dialog, int widthDefaultValue, int heightDefaultValue) {
        super(dialog, widthDefaultValue, heightDefaultValue);
    }

    @Override
    public View onCreateContentView() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.sort_pop, null);
        recyclerView = contentView.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        sortAdapter = new SortAdapter(null);
        recyclerView.setAdapter(sortAdapter);
        return contentView;
    }

    /**
     * The data is silently dropped if the adapter has not been created yet.
     */
    public void setData(List<GoodsSearchBean.SortByList> datas) {
        if (sortAdapter != null) {
            sortAdapter.setNewData(datas);
        }
    }

    /**
     * Unlike setData, this method and setCurType use the adapter without a null check, so
     * onCreateContentView must have run first.
     */
    public void setOnItemClickListener(BaseQuickAdapter.OnItemClickListener onItemClickListener) {
        sortAdapter.setOnItemClickListener(onItemClickListener);
    }

    public void setCurType(String curTtype) {
        sortAdapter.setCurType(curTtype);
        // Refreshes all rows so that their binding picks up the new type.
        sortAdapter.notifyDataSetChanged();
    }
}
