/*
 * Provides a tab bar for the goods detail page with two tabs, or three when built with isGlobal
 * true. init inflates the layout, binds the preset bean through setData so the tabs exist right
 * after construction, then hides the view, so a caller must make it visible. setData ignores its
 * bean and only rebuilds the tab list from isGlobal.
 */
package com.obvario.ecstore.platform.goods.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.goods.bean.GoodsDetailBean;
import com.obvario.ecstore.platform.goods.helper.GoodsDetailCallback;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.obvario.ecstore.widget.tabBar.TabEntity;
import com.obvario.ecstore.widget.tabBar.listener.OnSimpleTabSelectListener;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * 导航条
 */

public class GoodsIndicateView extends IGoodItemView {

    private BaseViewHolderExt holder;
    private SupportFragment fragment;
    private GoodsDetailCallback callback;

    /**
     * Preset bean built with 11, returned by getData and used for the first setData call in init.
     */
    GoodsDetailBean data = new GoodsDetailBean(11);
    /**
     * Read by setData. It stays false for every constructor except the four-argument one.
     */
    private boolean isGlobal;

    public GoodsIndicateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsIndicateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GoodsIndicateView(Context context, final SupportFragment f, GoodsDetailCallback c) {
        super(context);
        this.fragment = f;
        this.callback = c;
        init(context);

    }

    public GoodsIndicateView(Context context, final SupportFragment f, GoodsDetailCallback c, boolean isGlobal) {
        super(context);
        // Must be assigned before init, because init calls setData, which reads isGlobal to choose
        // the tab set.
        this.isGlobal = isGlobal;
        this.fragment = f;
        this.callback = c;
        init(context);

    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.platform_goods_detail_indicate, null);
        holder = new BaseViewHolderExt(view);
        addView(view);
        // Binds during construction so the tab bar is populated before any caller supplies data.
        setData(data);
        // The view starts as GONE. Showing it is left to whoever owns it.
        setVisibility(GONE);
    }

    @Override
    public GoodsDetailBean getData() {
        return data;
    }

    @Override
    public void setData(GoodsDetailBean bean) {
        CommonTabLayout tabLayout = (CommonTabLayout) holder.getView(R.id.ly_tab_bar);
        // setTabData replaces the whole tab set on each call, so repeated setData calls do not
        // duplicate tabs.
        tabLayout.setTabData(isGlobal ? getGlobalTabEntities() : getTabEntities());

        // Every bind resets the selection to the first tab.
        tabLayout.setCurrentTab(0);
        tabLayout.setOnTabSelectListener(new OnSimpleTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }
        });

    }

    /**
     * A fresh list is built on each call, so CommonTabLayout never shares a list between binds.
     */
    private ArrayList<CustomTabEntity> getTabEntities() {
        ArrayList<CustomTabEntity> objects = new ArrayList<>();
        objects.add(new TabEntity("详情"));
        objects.add(new TabEntity("评论"));
        return objects;
    }

    private ArrayList<CustomTabEntity> getGlobalTabEntities() {
        ArrayList<CustomTabEntity> objects = new ArrayList<>();
        objects.add(new TabEntity("图文详情"));
        objects.add(new TabEntity("规格包装（假）"));
        objects.add(new TabEntity("售后服务（假）"));
        return objects;
    }
}
