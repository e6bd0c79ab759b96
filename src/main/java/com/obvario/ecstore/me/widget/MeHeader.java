/*
 * The top section of the account screen, showing login state, membership grade, masked mobile,
 * unread count and avatar, and opening login, messages, settings or orders on tap. onFinishInflate
 * finds the child views and registers this view as their shared click handler, and onClick
 * dispatches by the clicked child's id. Each action except login checks the account first; when
 * logged out it shows login with a LoginHandler that runs the same action on success. reloadData
 * is the only code here that changes the displayed values after inflation, so it has to be called
 * whenever the account data changes.
 */
package com.obvario.ecstore.me.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Constant;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.features.AccountHelper;
import com.obvario.ecstore.me.fragment.PartnerCodeFragment;
import com.obvario.ecstore.messagecenter.acitivity.MessageCenterActivity;
import com.obvario.ecstore.order.fragment.OrderPageFragment;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.web.fragment.AppWebFragment;
import com.obvario.ecstore.widget.BadgeValueTextView;
import com.obvario.ecstore.widget.LoginHandler;

public class MeHeader extends ConstraintLayout implements View.OnClickListener {
    /**
     * These child views are looked up once in onFinishInflate and are null before that, so
     * reloadData must not run earlier.
     */
    private BadgeValueTextView mMessageCountTextView;
    private TextView mVipTextView;
    private TextView mLoginTextView;
    private TextView mMobileTextView;
    private ImageView mAvatarImageView;

    public MeHeader(Context context) {
        super(context);
    }

    public MeHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MeHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mMessageCountTextView = findViewById(R.id.message_count);
        mVipTextView = findViewById(R.id.vip);
        mLoginTextView = findViewById(R.id.login);
        mMobileTextView = findViewById(R.id.mobile);
        mAvatarImageView = findViewById(R.id.avatar);

        // All four clickable children share this view's onClick, which tells them apart by view
        // id.
        findViewById(R.id.message).setOnClickListener(this);
        findViewById(R.id.settings).setOnClickListener(this);
        mLoginTextView.setOnClickListener(this);
        findViewById(R.id.bottom_container).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                // The login text only opens the login screen, with no follow-up action after
                // success.
                Run.showLogin(getContext());
                break;
            case R.id.message:
                if (AccountHelper.getInstance().isLogin()) {
                    getContext().startActivity(new Intent(getContext(), MessageCenterActivity.class));
                } else {
                    Run.showLogin(getContext(), new LoginHandler() {
                        @Override
                        public void onLogin() {
                            // This repeats the logged-in branch so that the tap still reaches the
                            // message center after a successful login.
                            getContext().startActivity(new Intent(getContext(), MessageCenterActivity.class));
                        }
                    });
                }
                break;
            case R.id.settings:
                if (AccountHelper.getInstance().isLogin()) {
                    AppWebFragment.open(getContext(), Constant.web.URL_SETTING);
                } else {
                    Run.showLogin(getContext(), new LoginHandler() {
                        @Override
                        public void onLogin() {
                            AppWebFragment.open(getContext(), Constant.web.URL_SETTING);
                        }
                    });
                }
                break;
            // The bottom strip opens the order list with status 0, whereas MeItemView passes 1 to
            // 3 for specific order states.
            case R.id.bottom_container:
                if (AccountHelper.getInstance().isLogin()) {
                    openOrder();
                } else {
                    Run.showLogin(getContext(), new LoginHandler() {
                        @Override
                        public void onLogin() {
                            openOrder();
                        }
                    });
                }
                break;
            default:
                break;
        }
    }

    private void openOrder() {
        OrderPageFragment.open(getContext(), 0);
    }

    private void openPartnerCode() {
        getContext().startActivity(AppBaseActivity.getIntentWithFragment(getContext(), PartnerCodeFragment.class));
    }

    /**
     * The logged-in branch reads everything through getAccount().getUserInfo(), so it relies on
     * AccountHelper holding a populated account whenever isLogin is true.
     */
    public void reloadData() {
        if (AccountHelper.getInstance().isLogin()) {
            AccountHelper accountHelper = AccountHelper.getInstance();
            mLoginTextView.setVisibility(INVISIBLE);
            // An empty grade or mobile is hidden with INVISIBLE rather than GONE, so the view
            // keeps its space and the layout does not shift.
            mVipTextView.setVisibility(StringUtil.isEmpty(accountHelper.getAccount().getUserInfo().getGrade_name()) ? INVISIBLE : VISIBLE);
            mMobileTextView.setVisibility(StringUtil.isEmpty(accountHelper.getAccount().getUserInfo().getHideMobile()) ? INVISIBLE : VISIBLE);

            mVipTextView.setText(accountHelper.getAccount().getUserInfo().getGrade_name());
            mMobileTextView.setText(accountHelper.getAccount().getUserInfo().getHideMobile());
            // The unread count is turned into decimal text by concatenation, so zero shows as "0",
            // while the logged-out branch clears it to an empty string.
            mMessageCountTextView.setText("" + accountHelper.getAccount().getNuread());
            // The avatar only switches between two bundled drawables for the logged-in and
            // logged-out states.
            mAvatarImageView.setImageResource(R.drawable.avatar_login);

        } else {
            mLoginTextView.setVisibility(VISIBLE);
            mVipTextView.setVisibility(INVISIBLE);
            mMobileTextView.setVisibility(INVISIBLE);
            mMessageCountTextView.setText("");
            mAvatarImageView.setImageResource(R.drawable.avatar_logout);
        }
    }
}
