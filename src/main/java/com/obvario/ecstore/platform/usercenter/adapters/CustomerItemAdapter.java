/*
 * Binds customer rows for a list. Each GetMyCustomerBean.Item fills one fragment_my_customer_item
 * view with a circular avatar, name, mobile number and creation time, all shown as the bean holds
 * them.
 */
package com.obvario.ecstore.platform.usercenter.adapters;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.usercenter.bean.GetMyCustomerBean;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

public class CustomerItemAdapter extends BaseQuickAdapter<GetMyCustomerBean.Item, BaseViewHolderExt> {

    public CustomerItemAdapter(List<GetMyCustomerBean.Item> data) {
        super(R.layout.fragment_my_customer_item, data);
    }

    @Override
    protected void convert(BaseViewHolderExt helper, GetMyCustomerBean.Item item) {
        // The avatar is loaded through ImageLoaderUtil as a circle, and the three text setters
        // chain on the same helper.
        ImageLoaderUtil.displayCircleImage((ImageView) helper.getView(R.id.iv_iamge), item.getHeadPicUrl());
        helper.setText(R.id.tv_name,item.getUserName())
                .setText(R.id.tv_phone,item.getMemberMobile())
                .setText(R.id.tv_time,item.getCreateTime());
    }
}
