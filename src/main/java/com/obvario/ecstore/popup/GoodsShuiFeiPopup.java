/*
 * Shows the text of an entry term as HTML inside a popup anchored to the bottom of the screen. The
 * constructor inflates goods_shuifei_view, hooks the close icon to dismiss, and requests the entry
 * term with a fixed entry type, company id and status. The request runs on an IO thread; on the
 * main thread, the content is logged, converted with Html.fromHtml and set on tv_content, while an
 * error is logged and shown as a toast. The popup slides vertically in and out and accepts a
 * PromotionCallBack through a chaining setter.
 */
package com.obvario.ecstore.popup;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.o2ohome.goods.bean.PromotionInfoBean;
import com.obvario.ecstore.platform.search.adapter.CouponViewAdapter;
import com.obvario.ecstore.platform.search.widget.CouponView;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.SimpleAnimationUtils;

import timber.log.Timber;

public class GoodsShuiFeiPopup extends BasePopupWindow {

    private PromotionCallBack promotionCallBack;
    private TextView tv_content;

    /**
     * initViews runs before getEntryTerm, so tv_content is already found when the response
     * arrives.
     */
    public GoodsShuiFeiPopup(Context context) {
        super(context);
        setOutSideDismiss(true);
        setPopupGravity(Gravity.BOTTOM);
        initViews();
        getEntryTerm();
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.goods_shuifei_view);
    }

    private void initViews() {

        tv_content = findViewById(R.id.tv_content);
        View tvClose = findViewById(R.id.iv_close);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The response goes through ResultCodeTransformFunction, and the consumers then run on the
     * main thread, which is why tv_content can be updated directly.
     */
    private void getEntryTerm() {
        Map<String, Object> param = new HashMap<>();
        param.put("entryType", 15);
        param.put("companyId", "2100001");
        param.put("status", "1");
        RetrofitClient.getInstance().getNewApiService()
                .getEntryTerm(param)
                .map(new ResultCodeTransformFunction<>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(shuiFeiContent -> {
                    Log.e("szfdzf", shuiFeiContent.content);

                    // Html.fromHtml turns the server's markup into styled text before display.
                    tv_content.setText(Html.fromHtml(shuiFeiContent.content));


                }, throwable -> {
                    // On failure the text view keeps whatever it showed before, and the error
                    // message appears as a toast.
                    Timber.e(throwable, throwable.getMessage());
                    ToastUtil.alert(getContext(), throwable.getMessage());
                });
    }


    @Override
    protected Animation onCreateShowAnimation() {
        // Slides the popup from an offset of 1.0 to 0.0 over 400 ms, and the dismiss animation
        // reverses it.
        return SimpleAnimationUtils.getTranslateVerticalAnimation(1.0f, 0.0f, 400);
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return SimpleAnimationUtils.getTranslateVerticalAnimation(0.0f, 1.0f, 400);
    }

    /**
     * Stores the callback and returns this so the setter can be chained onto the constructor.
     */
    public GoodsShuiFeiPopup setPromotionCallBack(PromotionCallBack promotionCallBack) {
        this.promotionCallBack = promotionCallBack;
        return this;
    }

    public interface PromotionCallBack {
        void onCallBack();
    }

    /**
     * Binds a PromotionsEntity to the promotion item layout: the promotion name goes in the title,
     * and the type, icon text and description go to the CouponView.
     */
    class PromotionInfoAdapter extends BaseQuickAdapter<PromotionInfoBean.PromotionsEntity, BaseViewHolderExt> {

        private CouponViewAdapter tagAdapter;

        public PromotionInfoAdapter(@Nullable List<PromotionInfoBean.PromotionsEntity> data) {
            super(R.layout.popup_goods_detail_promotion_item, data);

        }

        @Override
        protected void convert(BaseViewHolderExt helper, PromotionInfoBean.PromotionsEntity item) {

            helper.setText(R.id.tv_promotion_name, item.getPromotionName());
            CouponView couponView = helper.getView(R.id.tv_promotions_offer);
            // The CouponView setters return the view, so type, left text and right text are
            // applied in one chain.
            couponView.setPromotionType(item.promotionType).setLeftText(item.iconText).setRigthText(item.description);

        }


    }
}
