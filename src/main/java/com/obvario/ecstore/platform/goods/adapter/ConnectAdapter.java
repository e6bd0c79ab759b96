/*
 * Adapter for contact rows. A row with a phone number shows it in an accent color and dials it on
 * tap, while a row without one shows a 联系客服 label and opens CustomerServiceActivity on tap.
 */
package com.obvario.ecstore.platform.goods.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.messagecenter.activity.CustomerServiceActivity;
import com.obvario.ecstore.platform.goods.bean.ConnectBean;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.List;

public class ConnectAdapter extends BaseQuickAdapter<ConnectBean, BaseViewHolderExt> {
    /**
     * Used only to launch the customer service screen. setFragment can swap it after construction,
     * and a null fragment makes that tap do nothing.
     */
    private BaseFragment fragment;

    public ConnectAdapter setFragment(BaseFragment fragment) {
        this.fragment = fragment;
        return this;
    }

    public ConnectAdapter(List<ConnectBean> data,BaseFragment fragment) {
        super(R.layout.fragment_connect_item, data);
        this.fragment = fragment;
    }
    @Override
    protected void convert(BaseViewHolderExt helper, ConnectBean item) {
        // Both text and color are set in each branch, since recycled rows keep the previous row's
        // style.
        if(!TextUtils.isEmpty(item.phone)){
            helper.setTextColorRes(R.id.tv_item,R.color.color_1f69ff);
            helper.setText(R.id.tv_item,item.phone);
        }else{
            helper.setText(R.id.tv_item,"联系客服");
            helper.setTextColorRes(R.id.tv_item, R.color.color_333333);
        }
        helper.setOnClickListener(R.id.tv_item, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!TextUtils.isEmpty(item.phone)) {
                    AppUtil.makeCallPhoneDial(mContext, item.phone);
                }else{
                    if(fragment!=null)
                        fragment.startActivity(CustomerServiceActivity.newInstance(fragment.getActivity()));
                }
            }
        });
    }
}
