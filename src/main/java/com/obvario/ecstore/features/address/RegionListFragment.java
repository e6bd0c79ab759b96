// FEATURES region picker (missing from the first commit; written from its caller
// YJGAddressEditFragment, which starts it for a result and reads the picked regions back): it shows
// the region tree one level at a time (province, then city, then district). Picking a region with
// nothing under it returns the picked path, outer level first, as a List<RegionVO> under "area"
// with result code 99, the code the caller switches on.
package com.obvario.ecstore.features.address;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;
import com.obvario.ecstore.features.bean.vo.RegionVO;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.trello.rxlifecycle3.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class RegionListFragment extends BaseFragment {

    /**
     * The caller switches on this code, so both must use the same value.
     */
    private static final int RESULT_REGION = 99;

    /**
     * The regions picked so far, outer level first. It grows by one per click and is never
     * shortened, because going back pops the whole picker rather than one level.
     */
    private final ArrayList<RegionVO> mPath = new ArrayList<>();
    private TextView mTitleTV;
    private RegionItemAdapter mAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_region_list;
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
        mTitleTV = findViewById(R.id.tv_title);
        findViewById(R.id.iv_goback).setOnClickListener(v -> pop());
        RecyclerView regionRV = findViewById(R.id.rv_region_list);
        regionRV.setLayoutManager(new LinearLayoutManager(getContext()));
        mAdapter = new RegionItemAdapter();
        mAdapter.setOnItemClickListener((adapter, view, position) -> onRegionClick(mAdapter.getItem(position)));
        regionRV.setAdapter(mAdapter);
        getRegionInfo();
    }

    /**
     * The whole tree comes in one request. Deeper levels are read from getChildren with no further
     * requests.
     */
    private void getRegionInfo() {
        showLoading();
        RetrofitClient.getInstance()
                .getApiService()
                .getRegionInfo()
                .map(new ResultTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(regionInfoVO -> {
                    hideLoading();
                    showLevel(regionInfoVO.getList());
                }, throwable -> {
                    hideLoading();
                    showToast(throwable.getMessage());
                });
    }

    /** A region with regions under it opens the next level; one without ends the pick. */
    private void onRegionClick(RegionVO region) {
        // The region is added before the check so that the final pick is part of the result.
        mPath.add(region);
        List<RegionVO> children = region.getChildren();
        if (children == null || children.isEmpty()) {
            Bundle data = new Bundle();
            // The result is a copy, a separate ArrayList of mPath. For example, province, then
            // city, then district gives a list of 3.
            data.putSerializable("area", new ArrayList<>(mPath));
            setFragmentResult(RESULT_REGION, data);
            pop();
        } else {
            showLevel(children);
        }
    }

    /** Shows one level; the title names the regions picked so far. */
    private void showLevel(List<RegionVO> regions) {
        List<String> names = new ArrayList<>();
        for (RegionVO vo : mPath) {
            names.add(vo.getValue());
        }
        // For example, after picking regions named A and B the title reads "A/B"; before any pick
        // it reads "选择地区".
        mTitleTV.setText(names.isEmpty() ? "选择地区" : TextUtils.join("/", names));
        mAdapter.setNewData(regions);
    }

    static class RegionItemAdapter extends BaseQuickAdapter<RegionVO, BaseViewHolder> {

        RegionItemAdapter() {
            super(R.layout.fragment_region_list_item);
        }

        @Override
        protected void convert(BaseViewHolder helper, RegionVO item) {
            helper.setText(R.id.tv_region_name, item.getValue());
        }
    }
}
