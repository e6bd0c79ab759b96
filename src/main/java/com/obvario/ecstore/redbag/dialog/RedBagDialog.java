/*
 * Shows an order's red packet in two states: a split button before opening and, afterwards, the
 * amount with an invite prompt and share button. setSplitted switches between them using
 * mRedBagInfo, so getContentView must have created the views before the constructor calls it.
 * splitRedBag runs SplitRedBagTask one at a time, stores the returned RedBagInfo, switches to the
 * opened state and posts a RedBagEvent on EventBus. doInvite fills a ShareNavPopup from the stored
 * info's share fields.
 */
package com.obvario.ecstore.redbag.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.event.RedBagEvent;
import com.obvario.ecstore.features.popup.ShareNavPopup;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.redbag.api.SplitRedBagTask;
import com.obvario.ecstore.redbag.model.RedBagInfo;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;

import org.greenrobot.eventbus.EventBus;

public class RedBagDialog extends BaseDialog implements View.OnClickListener {

    private String mOrderNo;
    private RedBagInfo mRedBagInfo;
    private Button mSplitButton;
    private RelativeLayout mSplitContainer;
    private RelativeLayout mRedBagContainer;
    private TextView mRedBagTitleTextView;
    private TextView mInviteCountTextView;
    private TextView mAmountTextView;
    private TextView maxDesc;
    /**
     * True while a split request is outstanding; guards splitRedBag against duplicate taps.
     */
    private boolean mSplitting;

    public RedBagDialog(Context context, RedBagInfo redBagInfo, String orderNo) {
        super(context);
        mOrderNo = orderNo;
        mRedBagInfo = redBagInfo;
        // A RedBagInfo passed in means the packet was already opened, so the dialog starts in the
        // opened state; null shows the split button.
        setSplitted(mRedBagInfo != null);
    }


    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams params) {
        window.setWindowAnimations(R.style.home_ad_animate);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        // Full screen width, unlike the gift dialog, which wraps its content.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    public View getContentView(AppBaseContainer nav) {
        nav.setBackgroundColor(Color.TRANSPARENT);
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.red_bag_dialog, nav, false);
        view.findViewById(R.id.close).setOnClickListener(this);
        mSplitContainer = view.findViewById(R.id.split_container);
        maxDesc = view.findViewById(R.id.maxdesc);
        mSplitButton = mSplitContainer.findViewById(R.id.split_btn);
        mRedBagContainer = view.findViewById(R.id.red_bag_container);
        mRedBagTitleTextView = mRedBagContainer.findViewById(R.id.red_bag_title);
        mInviteCountTextView = mRedBagContainer.findViewById(R.id.invite_title);
        mAmountTextView = mRedBagContainer.findViewById(R.id.amount);

        mSplitButton.setOnClickListener(this);
        mRedBagContainer.findViewById(R.id.invite_btn).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            dismiss();
        } else if (id == R.id.split_btn) {
            splitRedBag();
        } else if (id == R.id.invite_btn) {
            doInvite();
        }
    }

    /**
     * Reachable only from invite_btn, which sits in the red bag container that setSplitted shows
     * only once mRedBagInfo is set.
     */
    private void doInvite() {
        ShareNavPopup popup = new ShareNavPopup(getContext());
        popup.setShareType(ShareNavPopup.TYPE_ACTIVE);
        popup.setSharedTitle(mRedBagInfo.sharedTitle);
        popup.setSharedContent(mRedBagInfo.sharedContent);
        popup.setSharedImageURL(mRedBagInfo.sharedImageURL);
        popup.setSharedURL(mRedBagInfo.sharedURL);
        popup.showPopupWindow();
    }

    private void setSplitted(boolean splitted) {
        mSplitContainer.setVisibility(splitted ? View.GONE : View.VISIBLE);
        mRedBagContainer.setVisibility(splitted ? View.VISIBLE : View.GONE);
        if (splitted) {
            // An isGet of 0 shows the maximum amount with its description; any other value shows
            // the amount received, so isGet 1 with amount "5.00" shows 5.00 and hides maxDesc.
            if (mRedBagInfo.isGet==0) {
                maxDesc.setVisibility(View.VISIBLE);
                mAmountTextView.setText(mRedBagInfo.maxRedMoney);
            }else {
                maxDesc.setVisibility(View.GONE);
                mAmountTextView.setText(mRedBagInfo.amount);
            }
            mInviteCountTextView.setText("邀请" + mRedBagInfo.count + "位好友即可领取");
        }
    }

    private void splitRedBag() {
        if (mSplitting) {
            return;
        }
        // Set before the request so a second tap returns at once; on success it stays true while
        // the split container is hidden, and onFail resets it so the user can retry.
        setSplitting(true);
        SplitRedBagTask task = new SplitRedBagTask(mContext, mOrderNo) {
            @Override
            public void onComplete(RedBagInfo redBagInfo) {
                RedBagDialog.this.mRedBagInfo = redBagInfo;
                RedBagDialog.this.setSplitted(true);
                // Posts RED_BAG_SHOW carrying this dialog, the order number and the new info,
                // after the view has switched to the opened state.
                EventBus.getDefault().post(new RedBagEvent(RedBagDialog.this, RedBagEvent.RED_BAG_SHOW, RedBagDialog.this.mOrderNo, redBagInfo));
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                RedBagDialog.this.setSplitting(false);
            }
        };
        task.start();
    }

    private void setSplitting(boolean splitting) {
        // Returns early when the state is unchanged, so the button text changes only on a real
        // switch: the waiting label while splitting, the split label otherwise.
        if (mSplitting == splitting) {
            return;
        }
        mSplitting = splitting;
        mSplitButton.setText(mSplitting ? "请稍后..." : "拆红包");
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }
}
