/*
 * A grid tile that takes its icon, label and click action from its own view id. setId picks a
 * drawable and caption for each id, and the click listener installed after inflation routes by
 * that same id. Two ids act without login (a phone call and a help web page). Every other id goes
 * through afterLogin, either at once when logged in or from a LoginHandler after the login screen
 * reports success. onFinishInflate must have run before setId, since setId writes to the text view
 * that it looks up.
 */
package com.obvario.ecstore.me.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.web.fragment.AppWebFragment;
import com.obvario.ecstore.widget.LoginHandler;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

public class MeGridItem extends ConstraintLayout {

    /**
     * The caption view is null until onFinishInflate, so calling setId before inflation finishes
     * would throw here.
     */
    private TextView mTextView;

    public MeGridItem(Context context) {
        super(context);
    }

    public MeGridItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeGridItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mTextView = findViewById(R.id.text);
        setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(final View view) {
                // The id is held in a final local so the login callback can still use it once the
                // login flow completes.
                final int id = view.getId();
                switch (id) {
                    case R.id.customer_service:
                        AppUtil.makePhoneCall(getContext(), "400-000-0000");
                        break;
                    case R.id.help_center:
                        AppWebFragment.open(getContext(), Constant.HELP_CENTER_URL);
                        break;
                    default:
                        // Any id not handled above needs a logged-in account; when logged out, the
                        // same id is replayed into afterLogin from onLogin, so the user lands on
                        // the intended page after signing in.
                        if (AccountHelper.getInstance().isLogin()) {
                            afterLogin(id);
                        } else {
                            Run.showLogin(getContext(), new LoginHandler() {
                                @Override
                                public void onLogin() {
                                    afterLogin(id);
                                }
                            });
                        }
                }
            }
        });
    }

    /**
     * Maps a tile id to the web page it opens; ids without a case, including the two handled
     * before login, do nothing here.
     */
    private void afterLogin(int id) {
        switch (id) {
            case R.id.address:
                AppWebFragment.open(getContext(), Constant.ADDRESS_MANAGER_URL);
                break;
            case R.id.plus:
                AppWebFragment.open(getContext(), Constant.PLUS_URL);
                break;
            case R.id.coupones_center:
                AppWebFragment.open(getContext(), Constant.GET_COUPON_URL);
                break;
            case R.id.modify_password:
                AppWebFragment.open(getContext(), Constant.MODIFY_PASSWORD_URL);
                break;
            case R.id.cooperation:
                AppWebFragment.open(getContext(), Constant.COOPERATION_URL);
                break;
            default:
                break;
        }
    }

    @Override
    public void setId(int id) {
        super.setId(id);
        // A draRes of 0 means no icon: for an unknown id the caption becomes empty and the top
        // drawable is cleared.
        int draRes = 0;
        String text = "";
        switch (id) {
            case R.id.address:
                draRes = R.drawable.me_address;
                text = "地址管理";
                break;
            case R.id.plus:
                draRes = R.drawable.me_plus;
                // Only the plus tile makes the subtitle visible; other ids leave its visibility as
                // it was.
                findViewById(R.id.subtitle).setVisibility(VISIBLE);
                text = "加入Plus会员";
                break;
            case R.id.coupones_center:
                draRes = R.drawable.me_coupons;
                text = "领券中心";
                break;
            case R.id.customer_service:
                draRes = R.drawable.me_customer_service;
                text = "联系客服";
                break;
            case R.id.help_center:
                draRes = R.drawable.me_help_center;
                text = "帮助中心";
                break;
            case R.id.modify_password:
                draRes = R.drawable.me_password;
                text = "修改密码";
                break;
            case R.id.cooperation:
                draRes = R.drawable.me_cooperation;
                text = "合作购";
                break;
            default:
                break;
        }
        Drawable drawable = null;
        if (draRes != 0) {
            drawable = ContextCompat.getDrawable(getContext(), draRes);
            // setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
            // to the drawable's intrinsic size first.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        mTextView.setText(text);
        // The icon goes in the top slot, so it sits above the caption.
        mTextView.setCompoundDrawables(null, drawable, null, null);
    }

}
