/*
 * Popup that lists ConnectBean rows vertically through ConnectAdapter, which is given the owning
 * BaseFragment. Tapping the root layout or the cancel text dismisses it. setData fills the list
 * after the content view is built.
 */
package com.obvario.ecstore.platform.goods.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.platform.goods.adapter.ConnectAdapter;
import com.obvario.ecstore.platform.goods.bean.ConnectBean;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ConnectPop extends BasePopupWindow {
    private RecyclerView recyclerView;
    private ConnectAdapter adapter;
    private BaseFragment fragment;

    /**
     * Takes the context from the fragment and keeps the fragment for the adapter.
     */
    public ConnectPop(BaseFragment context) {
        this(context.getContext(), context);
    }

    public ConnectPop(Context context, BaseFragment baseFragment) {
        super(context);
        this.fragment = baseFragment;
    }

    private RelativeLayout rl_root;
    private TextView tv_cancel;

    @Override
    public View onCreateContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.connect_pop, null);
        rl_root = (RelativeLayout) view.findViewById(R.id.rl_root);
        tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ConnectAdapter(null,fragment);
        recyclerView.setAdapter(adapter);
        // The root spans the popup, so tapping anywhere outside an inner child that consumes the
        // click closes it.
        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    public void setData(List<ConnectBean> beanList) {
        // Hands the fragment to the adapter again before replacing its whole list.
        adapter.setFragment(fragment);
        adapter.setNewData(beanList);
    }
}
