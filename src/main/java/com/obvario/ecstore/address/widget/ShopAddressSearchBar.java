/*
 * An address search bar that hosts a search-results fragment inside a caller-supplied container.
 * Typing lazily adds an AddressSearchFragment as a child of the host fragment and reruns its
 * search on every text change. Keyboard visibility, the search button, the editor's search action
 * and a translucent overlay move the bar into and out of search mode. setFragment and
 * setFragmentContainer must be called before the first text change, because that change uses both
 * to add the results fragment.
 */
package com.obvario.ecstore.address.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obvario.ecstore.R;
import com.obvario.ecstore.address.fragment.AddressSearchFragment;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.ColorUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.SeaEditText;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

public class ShopAddressSearchBar extends RelativeLayout {
    private FrameLayout mFragmentContainer;
    private View mTranslucentView;
    private TextView mSearchTextView;
    private SeaEditText mEditText;
    /**
     * True from the moment the keyboard opens until cancelSearch runs; backEnable reads it to
     * consume the back press.
     */
    private boolean mSearching;
    /**
     * Created on the first text change and reused afterwards; until then search() does nothing
     * after its empty-key check.
     */
    private AddressSearchFragment mSearchFragment;
    private Fragment mFragment;
    private RelativeLayout edittext_rl;
    /**
     * Tracks the last reported state, so repeated reports of the same visibility are ignored.
     */
    private boolean mKeyboardVisible = false;
    private TextView city_name;


    public ShopAddressSearchBar(Context context) {
        super(context);
    }

    public ShopAddressSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShopAddressSearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTranslucentView(View translucentView) {
        // Only a newly set overlay gets a listener, and tapping it leaves search mode.
        if (this.mTranslucentView != translucentView) {
            this.mTranslucentView = translucentView;
            if (mTranslucentView != null) {
                mTranslucentView.setOnClickListener(new OnSingleClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        cancelSearch();
                    }
                });
            }
        }
    }

    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
    }

    public void setFragmentContainer(FrameLayout fragmentContainer) {
        this.mFragmentContainer = fragmentContainer;
    }

    public void setKeyboardVisible(boolean keyboardVisible) {
        if (this.mKeyboardVisible != keyboardVisible) {
            this.mKeyboardVisible = keyboardVisible;

            if (keyboardVisible) {
                // The overlay dims the page only while the field is empty; once text exists, the
                // results container covers that role.
                if (mTranslucentView != null && StringUtil.isEmpty(mEditText.getText().toString())) {
                    mTranslucentView.setVisibility(VISIBLE);
                }
                mSearchTextView.setVisibility(VISIBLE);
                RelativeLayout.LayoutParams  layoutParams = (LayoutParams) mEditText.getLayoutParams();
                // Removes the right margin to make room for the search button that has just become
                // visible.
                layoutParams.rightMargin = SizeUtil.pxFormDip(0, getContext());
                mSearching = true;
            }  else {
                // Hiding the keyboard ends search mode only when nothing was typed, so results for
                // a typed key stay visible.
                if (StringUtil.isEmpty(mEditText.getText().toString())) {
                    cancelSearch();
                }
            }
        }
    }

    /**
     * Passed to the results fragment when it is created, so it must be set before the first text
     * change to take effect.
     */
    private AddressSearchFragment.AddressSearchHandler mAddressSearchHandler;


    public void setAddressSearchHandler(AddressSearchFragment.AddressSearchHandler addressSearchHandler) {
        this.mAddressSearchHandler = addressSearchHandler;
    }

    public SeaEditText getEditText() {
        return mEditText;
    }

    /**
     * Returns false when the back press was used to leave search mode, and true when the caller
     * should handle back normally.
     */
    public boolean backEnable() {
        if (mSearching) {
            cancelSearch();
            return false;
        }
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        edittext_rl = findViewById(R.id.edittext_rl);
        mEditText = findViewById(R.id.edit_text);
        mSearchTextView = findViewById(R.id.search_btn);
        // Gives the input area a 15dp rounded background in #f0f0f0 at 0.8 alpha.
        CornerBorderDrawable.setDrawable(edittext_rl, SizeUtil.pxFormDip(15, getContext()), ColorUtil.colorWithAlpha("#f0f0f0", 0.8f));
        mSearchTextView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                search();
            }
        });
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is consumed; other actions fall through to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                }
                return false;
            }
        });
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Forwarded to the outer class's method, since this watcher's own afterTextChanged
                // shadows it.
                ShopAddressSearchBar.this.afterTextChanged();
            }
        });
    }

    /**
     * Leaves search mode and hides the overlay, container, keyboard and search button. Clearing
     * the text fires afterTextChanged, which searches again with the empty key and sets the
     * container to INVISIBLE after it was set to GONE here.
     */
    private void cancelSearch() {
        mSearching = false;
        if (mTranslucentView != null) {
            mTranslucentView.setVisibility(GONE);
        }
        if (mFragmentContainer != null) {
            mFragmentContainer.setVisibility(GONE);
        }
        AppUtil.hideSoftInputMethod(getContext(), mEditText);
        mEditText.setText("");
        mSearchTextView.setVisibility(GONE);
        RelativeLayout.LayoutParams layoutParams = (LayoutParams) mEditText.getLayoutParams();
        // Restores the 15dp right margin that was dropped when the search button appeared.
        layoutParams.rightMargin = SizeUtil.pxFormDip(15, getContext());
    }

    private void search() {
        String key = mEditText.getText().toString();
        // An empty key only shows a prompt and never reaches the fragment.
        if (StringUtil.isEmpty(key)) {
            ToastUtil.alert(getContext(), "请输入搜索关键字");
            return;
        }
        if (mSearchFragment != null) {
            mSearchFragment.setSearchKey(key);
            mSearchFragment.search();
        }
    }

    private void afterTextChanged() {
        if (mSearchFragment == null) {
            // The fragment is built with the host fragment's context and added to the container's
            // id through the host's child manager. commitAllowingStateLoss lets the add go through
            // even after the host's state has been saved.
            mSearchFragment = new AddressSearchFragment(mFragment.getContext());
            mSearchFragment.setSearchBar(this);
            mSearchFragment.setAddressSearchHandler(mAddressSearchHandler);
            FragmentManager fragmentManager = mFragment.getChildFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(mFragmentContainer.getId(), mSearchFragment);
            transaction.commitAllowingStateLoss();
        }
        String key = mEditText.getText().toString();
        // Every change searches, including a change to empty text, which cancelSearch's clearing
        // also triggers.
        mSearchFragment.setSearchKey(key);
        mSearchFragment.search();
        // Empty text hides the results as INVISIBLE, so the container keeps its layout space.
        mFragmentContainer.setVisibility(StringUtil.isEmpty(key) ? INVISIBLE : VISIBLE);
    }


}
