/*
 * Renders a goods attribute block with origin country, shipping warehouse, shelf life, brand and a
 * tax-fee label that opens a popup. Each constructor calls init, which inflates the layout, caches
 * the child views, wires the tax label click, wraps the layout in a holder and adds it to this
 * LinearLayout. setData copies bean fields into the text views. It hides each row, and its
 * separate companion view where one exists, when the backing field is null or empty. getData
 * returns the bean created at construction, not the one passed to setData.
 */
package com.obvario.ecstore.platform.goods.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.goods.bean.GoodsDetailBean;
import com.obvario.ecstore.platform.goods.helper.GoodsDetailCallback;
import com.obvario.ecstore.popup.GoodsShuiFeiPopup;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import me.yokeyword.fragmentation.SupportFragment;

public class GoodsGlobalInfoView extends IGoodItemView {
    private BaseViewHolderExt holder;
    private SupportFragment fragment;
    private GoodsDetailCallback callback;
    private RelativeLayout rl_cansh;
    private RelativeLayout rl_fahuodi;//发货地 view
    private RelativeLayout rl_baozhiqi;//保质期 view
    private RelativeLayout rl_changuo;//厂国 view
    private View view_changuo;
    private View view_fahuodi;
    private View view_baozhiqi;
    private TextView tv_canshu;
    private TextView tv_fahuodi;
    private TextView tv_baozhiqi;
    private TextView tv_changuo;
    private TextView tv_shuifei;
    /**
     * Built once with the argument 9 and returned by getData. setData never stores its bean here,
     * so getData does not track the last bound bean.
     */
    GoodsDetailBean data = new GoodsDetailBean(9);
    /**
     * Created on the first tax-label click and reused after that, so later clicks show the same
     * popup instance.
     */
    private GoodsShuiFeiPopup shuiFeiPopup;

    public GoodsGlobalInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);


    }

    public GoodsGlobalInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GoodsGlobalInfoView(Context context, final SupportFragment f, GoodsDetailCallback c) {
        super(context);
        this.fragment = f;
        this.callback = c;
        init(context);

    }

    private void init(Context context) {
        // Inflating with a null root drops the layout_* attributes of the XML root. addView then
        // applies LinearLayout default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.goods_global_info_view, null);
        tv_canshu = view.findViewById(R.id.tv_canshu);
        tv_fahuodi = view.findViewById(R.id.tv_fahuodi);
        tv_baozhiqi = view.findViewById(R.id.tv_baozhiqi);
        tv_changuo = view.findViewById(R.id.tv_changuo);
        tv_shuifei = view.findViewById(R.id.tv_shuifei);

        rl_cansh = view.findViewById(R.id.rl_cansh);
        view_fahuodi = view.findViewById(R.id.view_fahuodi);
        view_baozhiqi = view.findViewById(R.id.view_baozhiqi);
        rl_fahuodi = view.findViewById(R.id.rl_fahuodi);
        rl_baozhiqi = view.findViewById(R.id.rl_baozhiqi);
        view_changuo = view.findViewById(R.id.view_changuo);
        rl_changuo = view.findViewById(R.id.rl_changuo);
        tv_shuifei.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shuiFeiPopup == null) {
                    // Uses the context passed to the constructor, which the anonymous listener
                    // captures.
                    shuiFeiPopup = new GoodsShuiFeiPopup(context);
                }
                shuiFeiPopup.showPopupWindow();
            }
        });
        holder = new BaseViewHolderExt(view);
        addView(view);
    }

    @Override
    public GoodsDetailBean getData() {
        return data;
    }

    @Override
    public void setData(GoodsDetailBean bean) {

        tv_changuo.setText(bean.country);
        // TextUtils.isEmpty treats null as empty, so a null or "" country hides both the row and
        // its companion view.
        rl_changuo.setVisibility(TextUtils.isEmpty(bean.country) ? View.GONE : View.VISIBLE);
        view_changuo.setVisibility(TextUtils.isEmpty(bean.country) ? View.GONE : View.VISIBLE);

        tv_fahuodi.setText(bean.warehouseName);
        rl_fahuodi.setVisibility(TextUtils.isEmpty(bean.warehouseName) ? View.GONE : View.VISIBLE);
        view_fahuodi.setVisibility(TextUtils.isEmpty(bean.warehouseName) ? View.GONE : View.VISIBLE);

        // The suffix is appended before the check, so "365" shows as "365天". The visibility test
        // looks at the raw expiration value, and a null or empty value hides the row and its
        // companion view.
        tv_baozhiqi.setText(bean.expiration+"天");
        rl_baozhiqi.setVisibility(TextUtils.isEmpty(bean.expiration) ? View.GONE : View.VISIBLE);
        view_baozhiqi.setVisibility(TextUtils.isEmpty(bean.expiration) ? View.GONE : View.VISIBLE);

        // The brand row is prefixed with "品牌：" and hidden when branchName is empty. It has no
        // companion view to toggle.
        tv_canshu.setText("品牌："+bean.branchName);
        rl_cansh.setVisibility(TextUtils.isEmpty(bean.branchName) ? View.GONE : View.VISIBLE);


    }


}
