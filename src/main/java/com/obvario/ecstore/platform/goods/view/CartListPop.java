/*
 * Shows the cart's items in a vertical list through GoodsItemAdapter, along with an optional
 * package price. The clear button only posts a RemoveCartEvent on the default EventBus, leaving
 * list changes to subscribers. setView moves a caller-owned ICartView out of its parent into the
 * popup's container, and dismiss puts it back. Only the (Context, BaseFragment) constructor stores
 * a fragment; the other constructors leave it null for the adapter.
 */
package com.obvario.ecstore.platform.goods.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.platform.cart.model.CartListBean;
import com.obvario.ecstore.platform.goods.adapter.GoodsItemAdapter;
import com.obvario.ecstore.platform.goods.event.RemoveCartEvent;
import com.obvario.ecstore.utils.StringUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import razerdp.basepopup.BasePopupWindow;

public class CartListPop extends BasePopupWindow {

    private RelativeLayout rl_root;
    private RecyclerView recyclerView;
    private GoodsItemAdapter adapter;
    private TextView tv_clean_cart, tv_packages_title, tv_packprice;
    private RelativeLayout rl_container;
    /**
     * Passed to the adapter at creation and again in setData; null unless the (Context,
     * BaseFragment) constructor was used.
     */
    private BaseFragment fragment;

    public CartListPop(Context context, BaseFragment fragment) {
        super(context);

        this.fragment = fragment;
    }

    public CartListPop(Context context, int width, int height) {
        super(context, width, height);
    }

    public CartListPop(Fragment fragment) {
        super(fragment);
    }

    public CartListPop(Fragment fragment, int width, int height) {
        super(fragment, width, height);
    }

    public CartListPop(Dialog dialog) {
        super(dialog);
    }

    public CartListPop(Dialog dialog, int width, int height) {
        super(dialog, width, height);
    }


    @Override
    public View onCreateContentView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.cart_list_pop, null);
        rl_root = view.findViewById(R.id.rl_root);
        tv_clean_cart = view.findViewById(R.id.tv_clean_cart);
        tv_packages_title = view.findViewById(R.id.tv_packages_title);
        tv_packprice = view.findViewById(R.id.tv_packprice);
        rl_container = view.findViewById(R.id.rl_container);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new GoodsItemAdapter(null, fragment);
        recyclerView.setAdapter(adapter);

        rl_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        tv_clean_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing is delegated to RemoveCartEvent subscribers; this popup does not change
                // its own list here.
                EventBus.getDefault().post(new RemoveCartEvent());
            }
        });
        return view;
    }

    public void setData(List<CartListBean.ProductList> goodsList) {
        this.adapter.setFragment(fragment);
        adapter.setNewData(goodsList);
    }

    /**
     * An empty string, unparsable text or a zero value hides both the title and the price. For
     * example, "2.5" shows the formatted price, while "abc" parses to 0 and is hidden.
     */
    public void setPackagePrice(String packPrice) {
        if (!TextUtils.isEmpty(packPrice)) {
            double packPriceDouble = 0;
            try {
                packPriceDouble = Double.parseDouble(packPrice);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (packPriceDouble == 0) {
                tv_packprice.setVisibility(View.GONE);
                tv_packages_title.setVisibility(View.GONE);
            } else {
                tv_packprice.setVisibility(View.VISIBLE);
                tv_packages_title.setVisibility(View.VISIBLE);
                tv_packprice.setText("¥" + StringUtil.getPrice(packPriceDouble));
            }
        } else {
            tv_packprice.setVisibility(View.GONE);
            tv_packages_title.setVisibility(View.GONE);
        }
    }

    private boolean canBuy;
    private ICartView cartView;
    private ViewGroup parent;

    /**
     * Requires onCreateContentView to have created rl_container. The view is detached first
     * because a view can have only one parent, and addView would fail otherwise.
     */
    public void setView(ICartView view) {
        this.parent = (ViewGroup) view.getParent();
        this.cartView = view;

        if (parent != null) {
            parent.removeView(view);
        }
        rl_container.addView(view);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (parent != null) {
            rl_container.removeView(cartView);
            parent.addView(cartView);
            parent = null;
        }
    }
}
