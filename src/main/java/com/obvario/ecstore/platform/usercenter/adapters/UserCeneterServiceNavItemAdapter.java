/*
 * Lays out service navigation entries. Each ServiceNavItem supplies an icon resource, title and
 * subtitle to one fragment_user_center_service_nav_item view. A tap on the ly_item container is
 * reported through the adapter's item-child click listener.
 */
package com.obvario.ecstore.platform.usercenter.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.usercenter.model.ServiceNavItem;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

/**
 * 服务Item
 */

public class UserCeneterServiceNavItemAdapter extends BaseQuickAdapter<ServiceNavItem, BaseViewHolderExt> {
    public UserCeneterServiceNavItemAdapter(List<ServiceNavItem> data) {
        super(R.layout.fragment_user_center_service_nav_item, data);
    }

    @Override
    protected void convert(BaseViewHolderExt helper, ServiceNavItem item) {
        helper.setImageResource(R.id.image, item.getSrc())
                .setText(R.id.title, item.getTitle())
                .setText(R.id.sub_title,item.getSubTitle())
                .addOnClickListener(R.id.ly_item);
    }
}
