/*
 * Shows a centered dialog with one card's number, its balance text and its bill history. The
 * constructor starts the mzkLogs request for the card's track on an IO thread and handles the
 * result on the main thread. There it stores the list and only then builds the adapter, so the
 * adapter always reads a non-null billList. getContentView supplies the layout and the view fields
 * that the constructor and the callback write to. Either close view dismisses the dialog.
 */
package com.obvario.ecstore.depositcard.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.depositcard.bean.DepositCardBillItemBean;
import com.obvario.ecstore.depositcard.bean.DepositCardItemBean;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;
import com.obvario.ecstore.widget.viewHoler.ViewHolder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class DepositCardBillDialog extends BaseDialog implements View.OnClickListener {
    ListView mListView;
    DepositCardAdapter mAdapter;
    DepositCardItemBean.TykList mCardModel;
    TextView mNumberView;
    TextView mBalanceView;

    /**
     * Replaced in full on each successful response; the adapter reads this field directly rather
     * than holding its own copy.
     */
    List<DepositCardBillItemBean> billList;

    public DepositCardBillDialog(Context context, DepositCardItemBean.TykList carModel) {
        super(context);
        mCardModel = carModel;

        // The request is keyed by the card's track, and ResultCodeTransformFunction turns the
        // response into the bill list before it reaches the main thread.
        RetrofitClient.getInstance().getNewApiService()
                .mzkLogs(carModel.getTrack())
                .map(new ResultCodeTransformFunction<List<DepositCardBillItemBean>>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(billList -> {
                            DepositCardBillDialog.this.billList = billList;
                            // A new adapter is created for each response and also kept in
                            // mAdapter. It reads billList from the enclosing dialog, which is why
                            // the field is assigned on the line above first.
                            DepositCardAdapter adapter = mAdapter = new DepositCardAdapter(mContext);
                            mListView.setAdapter(adapter);
                        },
                        throwable -> {

                        });

        // mNumberView and mBalanceView are assigned only in getContentView, so that method must
        // already have run when the constructor reaches these lines.
        mNumberView.setText("卡号：" + carModel.getTrack());
        // The balance shows ye exactly as given, with no prefix or formatting.
        mBalanceView.setText(carModel.getYe());
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams params) {
        // Gravity is changed on the object from getAttributes and then passed back through
        // setAttributes so the window applies it.
        window.setWindowAnimations(R.style.home_ad_animate);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }

    @Override
    public View getContentView(AppBaseContainer container) {
        // A transparent container means only the rounded white drawable attached to the layout
        // shows as the dialog's background.
        container.setBackgroundColor(Color.TRANSPARENT);

        View layout = LayoutInflater.from(mContext).inflate(R.layout.deposit_card_bill_dialog, container, false);

        //border
        CornerBorderDrawable border = new CornerBorderDrawable();
        border.setBackgroundColor(getContext().getResources().getColor(R.color.white));
        // A 5 dp radius, converted to pixels for the current display.
        border.setCornerRadius(SizeUtil.pxFormDip(5, getContext()));
        border.attachView(layout);

        // Both close and close_icon are routed to onClick. The close view also gets its own red
        // rounded background.
        View closeView = layout.findViewById(R.id.close);
        closeView.setOnClickListener(this);
        layout.findViewById(R.id.close_icon).setOnClickListener(this);
        CornerBorderDrawable btnBorder = new CornerBorderDrawable();
        btnBorder.setBackgroundColor(getContext().getResources().getColor(R.color.red_FC3D46));
        btnBorder.setCornerRadius(SizeUtil.pxFormDip(5, getContext()));
        btnBorder.attachView(closeView);

        mListView = layout.findViewById(R.id.list_view);

        mNumberView = layout.findViewById(R.id.card_number);
        mBalanceView = layout.findViewById(R.id.balance);

        return layout;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //关闭
            case R.id.close:
            case R.id.close_icon:
                dismiss();
                break;
        }
    }

    class DepositCardAdapter extends AbsListViewAdapter {

        public DepositCardAdapter(Context context) {
            super(context);
            // Configures the empty views returned by the base adapter: the address_empty image and
            // a gray message at text size 18.
            getEmptyImageView().setImageResource(R.mipmap.address_empty);
            TextView textView = getEmptyTextView();
            String msg = "暂时没有账单数据";
            textView.setText(msg);
            textView.setTextSize(18);
            textView.setTextColor(Color.parseColor("#717171"));
        }

        @Override
        public int numberOfItemInSection(int i) {
            // The argument i is ignored, so every section reports billList's size as its count.
            return billList.size();
        }

        @Override
        public View getViewForIndexPath(int position, int section, View convertView, ViewGroup parent) {
            // Reuses convertView when given and inflates deposit_card_bill_item only for new rows.
            // The price, time and name views then get the money, date and mkt of the entry at
            // position.
            View view = convertView;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.deposit_card_bill_item, parent, false);
            }

            DepositCardBillItemBean model = billList.get(position);
            ((TextView) ViewHolder.get(view, R.id.price)).setText(model.getMoney());
            ((TextView) ViewHolder.get(view, R.id.time)).setText(model.getDate());
            ((TextView) ViewHolder.get(view, R.id.name)).setText(model.getMkt());

            return view;
        }
    }


}
