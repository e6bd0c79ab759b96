/*
 * Fills the service and delivery section of a goods detail page from up to three sources. These
 * are the delivery text, a freight text joined from promotion rules, and a wrapped list of service
 * tags. The outer container ly_service_promise_delivery is first hidden, then shown again by any
 * sub-row that has content. It stays hidden only when all three are empty.
 */
package com.obvario.ecstore.platform.goods.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.obvario.ecstore.R;
import com.obvario.ecstore.o2ohome.goods.bean.PromotionBean;
import com.obvario.ecstore.o2ohome.goods.bean.PromotionRule;
import com.obvario.ecstore.platform.goods.adapter.ServiceAdapter;
import com.obvario.ecstore.platform.goods.bean.GoodsDetailBean;
import com.obvario.ecstore.platform.goods.bean.ServiceBean;
import com.obvario.ecstore.platform.goods.helper.GoodsDetailCallback;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class GoodsServiceView extends IGoodItemView {

    private BaseViewHolderExt holder;
    private SupportFragment fragment;
    private GoodsDetailCallback callback;

    /**
     * Preset bean built with 7 and returned by getData. It is not updated by setData.
     */
    GoodsDetailBean data = new GoodsDetailBean(7);

    public GoodsServiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsServiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public GoodsServiceView(Context context, final SupportFragment f, GoodsDetailCallback c) {
        super(context);
        this.fragment = f;
        this.callback = c;
        init(context);

    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.platform_goods_detail_service_delivery, null);
        holder = new BaseViewHolderExt(view);
        addView(view);
    }

    @Override
    public GoodsDetailBean getData() {
        return data;
    }

    @Override
    public void setData(GoodsDetailBean bean) {
        // Resets the outer container first so a rebind with no content leaves it hidden. Each
        // branch with content sets it visible again.
        holder.setGone(R.id.ly_service_promise_delivery, false);
        // When distributionInfo is non-empty, the delivery row shows that text. Otherwise only the
        // delivery row is hidden.
        if (!TextUtils.isEmpty(bean.distributionInfo)) {
            holder.setGone(R.id.ly_service_promise_delivery, true)
                .setGone(R.id.ly_delivery, true)
                .setText(R.id.tv_delivery, bean.distributionInfo);
        } else {
            holder.setGone(R.id.ly_delivery, false);
        }

        StringBuilder sb = new StringBuilder();
        // Collects the description of every rule of each promotion whose promotionType is 9, each
        // followed by a space. For example, two rules "A" and "B" give "A B ".
        for (PromotionBean pb : bean.promotionIcons) {
            if (pb.promotionType == 9) {
                if (null != pb.promotionRuleList) {
                    for (PromotionRule rule : pb.promotionRuleList) {
                        sb.append(rule.description + " ");
                    }
                }
            }
        }

        String text = sb.toString();
        // Because a space follows every rule, the text is non-empty as soon as one rule matched,
        // and then the freight row and outer container are shown.
        if (!TextUtils.isEmpty(text)) {
            holder.setGone(R.id.ly_service_promise_delivery, true)
                .setGone(R.id.ly_freight, true)
                .setText(R.id.tv_freight, text);
        } else {
            holder.setGone(R.id.ly_freight, false);
        }


        List<ServiceBean> serviceBeans = bean.serviceBeans;
        // When serviceBeans is null or empty, neither ly_service_promise nor the list is touched,
        // so both keep whatever state they already had.
        if (null != serviceBeans && !serviceBeans.isEmpty()) {
            RecyclerView rv = (RecyclerView) holder.getView(R.id.tv_promise_list);
            ServiceAdapter serviceAdapter = new ServiceAdapter(serviceBeans);
            // A flexbox layout in ROW direction with WRAP lets the service tags flow onto several
            // lines. A new adapter and layout manager are set on every bind.
            rv.setLayoutManager(new FlexboxLayoutManager(holder.itemView.getContext(),
                FlexDirection.ROW,
                FlexWrap.WRAP));
            rv.setAdapter(serviceAdapter);
            holder.setGone(R.id.ly_service_promise, true);
            holder.setGone(R.id.ly_service_promise_delivery, true);
        }

    }

}
