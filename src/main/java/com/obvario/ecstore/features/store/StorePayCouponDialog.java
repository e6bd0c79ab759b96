/*
 * A bottom-sheet dialog lists coupons, lets the user choose at most one that is usable for the
 * current total, and activates new coupons from a typed code. Selection lives in each CouponVO's
 * choice flag inside the caller's list. After every change the whole list goes to mCallBack.
 * setmTotalAmount changes the total, which re-decides which rows can be picked. The scan icon
 * opens a QR scan screen through the host fragment.
 */
package com.obvario.ecstore.features.store;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.platform.goods.bean.CouponVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.qrcode.fragment.QRCodeScanFragment;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.StateButton;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;
import com.obvario.ecstore.widget.listener.OnSimpleTextWatcher;
import com.obvario.ecstore.widget.viewHoler.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class StorePayCouponDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Replaced in the constructor by the caller's list itself, so choice flags set here are
     * visible to the caller.
     */
    List<CouponVO> mCouponArr = new ArrayList<>();
    /**
     * Compared with each coupon's limit to decide whether that row is enabled.
     */
    public String mTotalAmount = "0.0"; //判断优惠券是否可以使用
    CouponSelectAdapter mAdapter;
    ListView mListView;

    /**
     * Must be set before a usable row is clicked, because onItemClick calls it without a null
     * check.
     */
    public CouponCallBack mCallBack;

    StateButton mActiveBtn;
    EditText mCouponCodeET;
    SupportFragment mFragment;

    public StorePayCouponDialog(Context context, List<CouponVO> list, SupportFragment fragment) {
        super(context);
        mCouponArr = list;
        mAdapter = new CouponSelectAdapter(context);
        // This relies on super(context) having already run getContentView, which assigns
        // mListView.
        mListView.setAdapter(mAdapter);
        mFragment = fragment;
    }

    /**
     * Resets every choice flag and redraws the rows; mCallBack is not told.
     */
    public void clear() {
        for (CouponVO model : mCouponArr) {
            model.setChoice(false);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置门店总价
     * @param amount 门店总价
     */
    public void setmTotalAmount(String amount) {
        mTotalAmount = amount;
        // The adapter is still null while the constructor runs, so the redraw is skipped then.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
    }


    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams params) {
        window.setWindowAnimations(R.style.action_sheet_animate);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        // The sheet spans the full width; its height is fixed at 500dp.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        // Converts 500dp to pixels for the screen density.
        attributes.height = SizeUtil.pxFormDip(500,mContext);
        window.setAttributes(attributes);
    }

    @Override
    public View getContentView(AppBaseContainer container) {
        container.setBackgroundColor(Color.TRANSPARENT);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.store_pay_coupon_dialog, container, false);
        contentView.findViewById(R.id.iv_close).setOnClickListener(this);
        contentView.findViewById(R.id.iv_scan).setOnClickListener(this);
        mListView = (ListView) contentView.findViewById(R.id.list_view);
        mCouponCodeET = (EditText) contentView.findViewById(R.id.et_coupon_code);
        mCouponCodeET.addTextChangedListener(new OnSimpleTextWatcher(){
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // The activate button is enabled only while the code field has text.
                mActiveBtn.setEnabled(!TextUtils.isEmpty(s));
            }
        });
        mActiveBtn = (StateButton) contentView.findViewById(R.id.btn_active);
        mActiveBtn.setOnClickListener(this);
        return contentView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.iv_scan: {
                // Pushes the scan screen onto the host fragment's stack and leaves the dialog
                // open.
                mFragment.start(QRCodeScanFragment.newInstance(2));
                break;
            }
            case R.id.btn_active: {
                doActiveCoupon();
                break;
            }
            default:
                break;
        }
    }

    /**
     * 激活优惠券
     */
    private void doActiveCoupon() {
        // The keyboard is hidden before the request so the result alert is not covered.
        AppUtil.hideSoftInputMethod(getContext(), mCouponCodeET);
        String code = mCouponCodeET.getText().toString().trim();
        // The request runs on the io scheduler and its result comes back on the main thread. On
        // success a fixed alert is shown; on failure the alert shows the exception's message.
        RetrofitClient.getInstance().getApiService().activeCoupon(code)
                .map(new ResultTransformFunction<>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe((vo)-> {
                    Run.alert(getContext(), "激活成功");
                }, (e)-> {
                    Run.alert(getContext(), e.getMessage());
                });
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }

    /**
     * Receives the full list, not just the chosen coupon; the receiver finds the entry whose
     * choice flag is true, if there is one.
     */
    public interface CouponCallBack{
        void callBack(List<CouponVO> list);
    }

    class CouponSelectAdapter extends AbsListViewAdapter {

        public CouponSelectAdapter(Context context) {
             super(context);
        }

        @Override
        public int numberOfItemInSection(int section) {
            return mCouponArr.size();
        }

        @Override
        public View getViewForIndexPath(int section, int row, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(StorePayCouponDialog.this.getContext()).inflate(R.layout.fragment_store_payment_coupons_item, parent, false);
            }
            CouponVO vo = mCouponArr.get(section);
            String amount;
            // A limit above zero shows threshold text, for example limit 100 and deduct 10 gives
            // "满100可优惠10元"; a limit of 0 gives "可抵扣10". parseDouble throws if the limit is not
            // numeric.
            if (Double.parseDouble(vo.getLimit_money()) > 0) {
                amount = String.format("满%s可优惠%s元", vo.getLimit_money(), vo.getDeduct_money());
            } else {
                amount = String.format("可抵扣%s", vo.getDeduct_money());
            }
            boolean isEnableCoupons = CouponVO.isCouponsEnable(String.valueOf(vo.getLimit_money()),mTotalAmount);
            ((TextView) ViewHolder.get(convertView, R.id.tv_coupons_validity)).setText("有效日期：" + vo.getCouponsValidity());
            ((TextView) ViewHolder.get(convertView, R.id.tv_coupons_name)).setText(amount);
            ((TextView) ViewHolder.get(convertView, R.id.tv_coupons_sum)).setText(String.valueOf(vo.getDeduct_money()));
            ((ImageView) ViewHolder.get(convertView, R.id.iv_shade)).setVisibility(isEnableCoupons ? View.GONE : View.VISIBLE);
            CheckBox checkBox = (CheckBox) ViewHolder.get(convertView, R.id.cb_item_choice);
            // Set on every bind because recycled row views would otherwise keep another coupon's
            // check state.
            checkBox.setChecked(vo.isChoice());
            checkBox.setEnabled(isEnableCoupons);
            return convertView;
        }

        @Override
        public void onItemClick(int section, int row) {
            CouponVO vo = mCouponArr.get(section);
            boolean can = CouponVO.isCouponsEnable(String.valueOf(vo.getLimit_money()), mTotalAmount);
            // Clicks on unusable coupons do nothing and do not fire the callback.
            if (!can) {
                return;
            }
            // Tapping the chosen coupon deselects it and leaves none chosen. Otherwise all flags
            // are cleared before this one is set, so at most one is chosen: with A chosen, tapping
            // B gives A false and B true.
            if (vo.isChoice()) {
                vo.setChoice(false);
            } else {
                for (CouponVO temVo : mCouponArr) {
                    temVo.setChoice(false);
                }
                vo.setChoice(true);
            }
            // Redraws before notifying the caller, so both see the same selection.
            notifyDataSetChanged();
            mCallBack.callBack(mCouponArr);
        }
    }
}
