/*
 * Fills a bottom popup with a shop's logo, name, rating and description from the given
 * ShopDetailBean, and opens a qualifications page from its link. The views are filled in the
 * constructor, so shopDetailBean and its data must be non-null when the popup is built. Tapping
 * the link gathers file URLs from the ServiceShopInfoBean, starts
 * ServiceShopQualificationsFragment on the host fragment and then dismisses the popup.
 */
package com.obvario.ecstore.popup;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.willy.ratingbar.ScaleRatingBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.search.bean.ShopSearchBean;
import com.obvario.ecstore.service.shopdetails.bean.ServiceShopInfoBean;
import com.obvario.ecstore.service.shopdetails.bean.ShopDetailBean;
import com.obvario.ecstore.service.shopdetails.fragment.ServiceShopQualificationsFragment;
import com.obvario.ecstore.utils.ImageLoaderUtil;

import java.util.ArrayList;

import me.yokeyword.fragmentation.SupportFragment;

import razerdp.basepopup.BasePopupWindow;

public class ServiceShopDetailPop extends BasePopupWindow {
    private ShopDetailBean shopDetailBean;
    private Fragment fragment;
    private ShopSearchBean mShopGoodsData;
    private ServiceShopInfoBean shopInfoBean;

    /**
     * The host fragment both anchors the popup and, on the qualifications tap, is cast to
     * SupportFragment to start the next page, so it must be one.
     */
    public ServiceShopDetailPop(Fragment fragment, ServiceShopInfoBean shopInfoBean, ShopDetailBean shopDetailBean, ShopSearchBean ShopGoodsData) {
        super(fragment);
        this.fragment = fragment;
        this.shopInfoBean = shopInfoBean;
        this.shopDetailBean = shopDetailBean;
        this.mShopGoodsData = ShopGoodsData;
        setPopupGravity(Gravity.BOTTOM);
        initView();
    }

    private void initView() {
        // The merchant rate string is parsed as a float for the rating bar, so any non-empty text
        // that is not a number throws from the constructor; a missing rate shows as zero.
        ImageLoaderUtil.displayImage((ImageView) findViewById(R.id.iv_logo), shopDetailBean.getData().getLogoUrl());
        ((TextView) findViewById(R.id.tv_name)).setText(shopDetailBean.getData().getDepartmentName());
        String merchantRate = shopDetailBean.getData().getMerchantRate();
        ((ScaleRatingBar) findViewById(R.id.ly_rating)).setRating(merchantRate == null || merchantRate.isEmpty() ? 0f : Float.parseFloat(merchantRate));
        ((TextView) findViewById(R.id.tv_rate_count)).setText(shopDetailBean.getData().getMerchantRate());
        ((TextView) findViewById(R.id.tv_service_desc)).setText(shopDetailBean.getData().getDesc());


        ((TextView) findViewById(R.id.tv_shop_desc)).setText(shopDetailBean.getData().getDesc());
        findViewById(R.id.tv_see_shop_zizhi).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                ArrayList<String> listObj = new ArrayList<>();
                // Any exception while reading the URLs, such as from a null shopInfoBean or data,
                // is caught and printed, and the page still opens with the URLs gathered so far,
                // possibly none.
                try {
                    if (shopInfoBean.getData().getListObj() != null && !shopInfoBean.getData().getListObj().isEmpty()) {
                        for (ServiceShopInfoBean.DataBean.Item item : shopInfoBean.getData().getListObj()) {
                            listObj.add(item.getFileUrl());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                ((SupportFragment) fragment).start(ServiceShopQualificationsFragment.getInstance(listObj));
                // The popup is closed only after the new page has been requested.
                dismiss();
            }
        });
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.pop_service_shop_detail);
    }
}
