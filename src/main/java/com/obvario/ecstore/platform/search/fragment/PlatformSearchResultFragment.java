/*
 * Shows search results for a keyword and optional category ids as four child fragments stacked in
 * one container, with four text labels acting as tabs. newInstance stores the arguments and
 * onCreate reads them back. On lazy view init, the keyword fills the edit box, the children are
 * built from the same arguments, and all four are loaded with the SEARCH_ALL child visible. Label
 * taps go through changeFragment, which shows one child and recolours the labels. A new search
 * never rebuilds the children; it posts a RefreshSearchResultEvent carrying the non-empty text on
 * the default EventBus.
 */
package com.obvario.ecstore.platform.search.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.platform.search.event.RefreshSearchResultEvent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;

public class PlatformSearchResultFragment extends BaseFragment {
    /**
     * Bundle keys shared by newInstance, which writes them, and onCreate, which reads them.
     */
    private static final String EXTRA_NAVCATEGORYIDS = "navCategoryIds";
    private static final String EXTRA_KEY_WORD = "keyword";

    @BindView(R.id.et_keyword)
    EditText mKeywordTV;

    @BindView(R.id.tv_all)
    TextView mTvAll;
    @BindView(R.id.speed_up_text)
    TextView mTvSpeed;
    @BindView(R.id.preferred_life_text)
    TextView mTvYouXuan;
    @BindView(R.id.global_shopping_text)
    TextView mTvGlobal;

    List<TextView> mLabel;

    /**
     * Keyed by the SEARCH_* values; filled once in onLazyInitView and only read afterwards.
     */
    Map<Integer, SupportFragment> mFragments;

    /**
     * These four values, 0 to 3, are both the keys of mFragments and the indexes into mLabel, so
     * the label order in getTextLabel must follow them.
     */
    private static int SEARCH_ALL = 0x00;
    private static int SEARCH_JISUDA = 0x01;
    private static int SEARCH_YOUXUAN = 0x02;
    private static int SEARCH_QUANQIU = 0x03;
    private String navCategoryIds = "";
    private String mKeyword = "";


    /**
     * Delegates with an empty navCategoryIds, so the children receive only the keyword.
     */
    public static SupportFragment newInstance(String keyword) {
        return newInstance("", keyword);
    }

    public static SupportFragment newInstance(String navCategoryIds, String keyword) {
        Bundle args = new Bundle();
        PlatformSearchResultFragment fragment = new PlatformSearchResultFragment();
        args.putString(EXTRA_NAVCATEGORYIDS, navCategoryIds);
        args.putString(EXTRA_KEY_WORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.platform_search_result;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires arguments set through newInstance; a fragment created directly would have a
        // null Bundle here.
        navCategoryIds = getArguments().getString(EXTRA_NAVCATEGORYIDS);
        mKeyword = getArguments().getString(EXTRA_KEY_WORD);
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Runs on every visibility rather than once, reapplying the status bar colour and the
        // ly_title_bar setting.
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // A null or empty keyword leaves the edit box as the layout defines it.
        if (!TextUtils.isEmpty(mKeyword)) {
            mKeywordTV.setText(mKeyword);
        }
        mKeywordTV.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action is consumed. An empty box still consumes it but
                // posts nothing, and any other action returns false to fall back to default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String keyword = mKeywordTV.getText().toString();
                    if (!TextUtils.isEmpty(keyword)) {
                        EventBus.getDefault().post(new RefreshSearchResultEvent(keyword));
                    }
                    return true;
                }
                return false;
            }
        });
        //全部
        mFragments = getFragments();
        mLabel = getTextLabel();
        // Index 0 is mTvAll, matching the SEARCH_ALL child shown first.
        mLabel.get(0).setTextColor(Color.parseColor("#FF4050"));
        // All four children are loaded here with SEARCH_ALL shown, so later tab switches only call
        // showHideFragment on already added fragments.
        loadMultipleRootFragment(R.id.ly_container, SEARCH_ALL,
                mFragments.get(SEARCH_ALL),
                mFragments.get(SEARCH_JISUDA),
                mFragments.get(SEARCH_YOUXUAN),
                mFragments.get(SEARCH_QUANQIU));
    }

    @OnClick({R.id.iv_goback, R.id.et_keyword, R.id.tv_all, R.id.speed_up, R.id.preferred_life, R.id.global_shopping, R.id.tv_search})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.tv_all:
                changeFragment(SEARCH_ALL);
                break;
            case R.id.speed_up:
                changeFragment(SEARCH_JISUDA);
                break;
            case R.id.preferred_life:
                changeFragment(SEARCH_YOUXUAN);
                break;
            case R.id.global_shopping:
                changeFragment(SEARCH_QUANQIU);
                break;
            case R.id.tv_search:
                // Same rule as the keyboard search action: text that is empty after toString posts
                // no event.
                String keyword = mKeywordTV.getText().toString();
                if (!TextUtils.isEmpty(keyword)) {
                    EventBus.getDefault().post(new RefreshSearchResultEvent(keyword));
                }
                break;
        }

    }

    /**
     * 切换本地fragment
     *
     * @param mPosition
     */
    private void changeFragment(final int mPosition) {
        // mPosition serves as both map key and label index. For example, SEARCH_YOUXUAN (2) shows
        // the third child and colours mTvYouXuan at index 2 with #FF4050, while the other three
        // get #333333.
        showHideFragment(mFragments.get(mPosition));
        for (int i = 0; i < mLabel.size(); i++) {
            if (i == mPosition) {
                mLabel.get(i).setTextColor(Color.parseColor("#FF4050"));
            } else {
                mLabel.get(i).setTextColor(Color.parseColor("#333333"));
            }
        }

    }

    private List<TextView> getTextLabel() {
        // The order here is the index order used by changeFragment and by the initial colouring of
        // index 0.
        List<TextView> mLabel = new ArrayList<>();
        mLabel.add(mTvAll);
        mLabel.add(mTvSpeed);
        mLabel.add(mTvYouXuan);
        mLabel.add(mTvGlobal);
        return mLabel;
    }

    private Map<Integer, SupportFragment> getFragments() {
        // Every child receives the same navCategoryIds and keyword read in onCreate.
        Map<Integer, SupportFragment> mFragments = new LinkedHashMap<>();
        mFragments.put(SEARCH_ALL, SearchAllFragment.newInstance(navCategoryIds, mKeyword));
        mFragments.put(SEARCH_JISUDA, SearchJiSuFragment.newInstance(navCategoryIds, mKeyword));
        mFragments.put(SEARCH_YOUXUAN, SearchYouXuanFragment.newInstance(navCategoryIds, mKeyword));
        // The SEARCH_QUANQIU tab reuses SearchAllFragment with two extra boolean flags instead of
        // using a class of its own.
        mFragments.put(SEARCH_QUANQIU, SearchAllFragment.newInstance(navCategoryIds, mKeyword, true, false));
        return mFragments;
    }
}
