/*
 * Shows a shop's short comment preview inside a parent fragment and opens the full comment and
 * image pages through that parent. The shop id arrives in the arguments, is read when the view is
 * first lazily initialized, and is then used for one comment request. The response fills the title
 * count, reveals the see-all link and feeds one reused list adapter. Both click paths cast the
 * parent fragment to SupportFragment, so this fragment only works when hosted by one.
 */
package com.obvario.ecstore.o2ohome.shopdetails.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.login.AccountHelper;
import com.obvario.ecstore.o2ohome.shopdetails.adapter.HomeShopCommentAdapter;
import com.obvario.ecstore.platform.goods.fragment.GoodsEvaluateFragment;
import com.obvario.ecstore.platform.goods.fragment.LookBigImgFragment;
import com.obvario.ecstore.service.shopdetails.bean.ShopCommentBean;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

public class HomeShopDetailChildCommentFragment extends BaseFragment {

    private RecyclerView mRcCommentList;
    private FrameLayout flTitleHolder;
    private TextView tvTitle, tvSeeAll;
    private HomeShopCommentAdapter adapter;
    private String mShopId;

    /**
     * The shop id is stored under the "data" key, which onLazyInitView reads back.
     */
    public static HomeShopDetailChildCommentFragment getInstance(String shopId) {
        HomeShopDetailChildCommentFragment fragment = new HomeShopDetailChildCommentFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("data", shopId);
        fragment.setArguments(mBundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_shop_detail_child_comment;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Views are bound before getCommentList runs, because its callback writes to tvTitle,
        // tvSeeAll and the list.
        mShopId = getArguments().getString("data");
        tvTitle = findViewById(R.id.tv_child_title);
        tvSeeAll = findViewById(R.id.tv_see_all);
        mRcCommentList = findViewById(R.id.rc_comment_list);
        getCommentList();
    }

    public void getCommentList() {
        showLoading();
        String userId;
        // Any null along the account chain, such as a logged-out user with no info, is caught and
        // turns into an empty user id, so the request still goes out.
        try {
            userId = AccountHelper.getInstance().getUserInfo().getData().getUserInfo().getUserId();
        } catch (NullPointerException e) {
            e.printStackTrace();
            userId = "";
        }
        // The subscription is tied to DESTROY_VIEW, so a reply arriving after the view is gone is
        // dropped rather than touching released views; on error the spinner is hidden and only a
        // log is written.
        RetrofitClient.getInstance().getNewApiService().getServiceShopComment("2100001", "1", "3"
                , "0", "0", userId
                , "3", "4", mShopId)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    setCommentData(bean.getData());
                }, e -> {
                    hideLoading();
                    Timber.e(e, e.getMessage());
                });
    }

    private void setCommentData(ShopCommentBean.DataBean data) {
        // The title shows the rating user count in brackets, so a count of 12 ends the title with
        // "(12)".
        tvTitle.setText("商品评价(" + data.getRatingUserCount() + ")");
        tvSeeAll.setVisibility(View.VISIBLE);
        tvSeeAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 商品评价页
                SupportFragment parent = ((SupportFragment) HomeShopDetailChildCommentFragment.this.getParentFragment());
                parent.start(GoodsEvaluateFragment.newInstance("", mShopId,""));
            }
        });
        // The adapter and layout manager are set up only on the first reply; a later refresh just
        // hands the new list to the existing adapter.
        if (adapter == null) {
            adapter = new HomeShopCommentAdapter();
            mRcCommentList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            mRcCommentList.setHasFixedSize(true);
            mRcCommentList.setAdapter(adapter);
            adapter.notifyCommentData(data.getMpcList().getListObj());
        } else {
            adapter.notifyCommentData(data.getMpcList().getListObj());
        }
        // The image listener is set again on every reply; a tapped image URL opens the large-image
        // page through the parent fragment.
        adapter.setGotoOnClick(new HomeShopCommentAdapter.GotoOnClick() {
            @Override
            public void gotoOnClick(String imgUrlStr) {
                ((SupportFragment) HomeShopDetailChildCommentFragment.this.getParentFragment()).start(LookBigImgFragment.newInstance(imgUrlStr));
            }
        });
    }

    /**
     * Public entry point that lets a host re-run the same comment request, for example after new
     * comments are posted.
     */
    public void refreshCommentData(){
        getCommentList();
    }
}
