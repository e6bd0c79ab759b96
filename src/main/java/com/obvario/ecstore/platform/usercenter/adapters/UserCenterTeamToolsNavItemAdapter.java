/*
 * Shows team tool shortcuts from ServiceNavItem data, binding only the icon resource and title
 * into fragment_user_center_team_tools_nav_item. A tap on ly_item is forwarded as an item-child
 * click, the same way as in the service navigation list.
 */
package com.obvario.ecstore.platform.usercenter.adapters;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.usercenter.model.ServiceNavItem;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

public class UserCenterTeamToolsNavItemAdapter extends BaseQuickAdapter<ServiceNavItem, BaseViewHolderExt> {
    public UserCenterTeamToolsNavItemAdapter(List<ServiceNavItem> data) {
        super(R.layout.fragment_user_center_team_tools_nav_item, data);
    }

    @Override
    protected void convert(BaseViewHolderExt helper, ServiceNavItem item) {
        helper.setImageResource(R.id.image, item.getSrc())
                .setText(R.id.title, item.getTitle())
                .addOnClickListener(R.id.ly_item);
    }
}
