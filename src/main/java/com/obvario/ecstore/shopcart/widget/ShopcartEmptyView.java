/*
 * Empty-cart placeholder that, once inflated from XML, binds a message text and an action text and
 * routes taps on the action text by its current label. Callers set both labels through the
 * getters. A label of exactly "切换地址" opens the shop address picker in a new activity, and any
 * other label posts a TabBarEvent on the default EventBus for subscribers to handle.
 */
package com.obvario.ecstore.shopcart.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obvario.ecstore.R;
import com.obvario.ecstore.address.fragment.ShopAddressSelectFragment;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.event.TabBarEvent;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import org.greenrobot.eventbus.EventBus;

public class ShopcartEmptyView extends FrameLayout {

    TextView mTextView;
    TextView mChangeTextView;

    public ShopcartEmptyView(@NonNull Context context) {
        super(context);
    }

    public ShopcartEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopcartEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both views are looked up only here, so the getters return null until inflation has
        // finished.
        mTextView = findViewById(R.id.text);
        mChangeTextView = findViewById(R.id.change);
        mChangeTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View view) {
                // The action is chosen from the displayed text itself, so whoever sets the label
                // through getChangeTextView also picks the action; a switch on a String compares
                // with equals, so only an exact match opens the picker.
                String text = mChangeTextView.getText().toString();
                switch (text) {
                    case "切换地址":
                        getContext().startActivity(AppBaseActivity.getIntentWithFragment(getContext(), ShopAddressSelectFragment.class));
                        break;
                    default:
                        // The event carries this view as its source, and the two zero arguments
                        // are passed as they stand.
                        EventBus.getDefault().post(new TabBarEvent(ShopcartEmptyView.this, 0, 0));
                        break;
                }
            }
        });
    }

    public TextView getTextView() {
        return mTextView;
    }

    public TextView getChangeTextView() {
        return mChangeTextView;
    }
}
