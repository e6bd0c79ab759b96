/*
 * Binds each ServiceBean to one row of the service promise list, loading its image from url and
 * showing its title beside it.
 */
package com.obvario.ecstore.platform.goods.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.goods.bean.ServiceBean;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

public class ServiceAdapter extends BaseQuickAdapter<ServiceBean, BaseViewHolderExt> {
    public ServiceAdapter(List<ServiceBean> data) {
        super(R.layout.platform_goods_detail_service_delivery_promise_item, data);
    }

    @Override
    protected void convert(BaseViewHolderExt helper, ServiceBean item) {
        // Takes the context from the row's own view, so this adapter needs no fragment.
        helper.loadImage(R.id.iv_promise_logo, helper.itemView.getContext(), item.url)
                .setText(R.id.tv_promise_desc, item.title);
    }
}
