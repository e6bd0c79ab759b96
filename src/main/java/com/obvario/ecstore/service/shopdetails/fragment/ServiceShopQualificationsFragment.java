/*
 * Shows a list of picture URLs as thumbnails and enlarges a tapped one into a full-size image
 * view, which a further tap hides. getInstance stores the list in the arguments, and
 * onLazyInitView reads it back, builds the adapter and makes the back icon pop the fragment. The
 * inner adapter shares ivBig with the fragment, so ivBig must be looked up before any thumbnail
 * can be tapped.
 */
package com.obvario.ecstore.service.shopdetails.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;
import java.util.List;

public class ServiceShopQualificationsFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Stays null until onLazyInitView reads it from the arguments.
     */
    ArrayList<String> pics;
    /**
     * Filled by ServiceShopQualificationsFragment_ViewBinding.
     */
    @BindView(R.id.rv_pic)
    RecyclerView rv_pic;
    /**
     * Looked up in onLazyInitView rather than bound, and shared with PicViewAdapter's click
     * handlers.
     */
    private ImageView ivBig;

    /**
     * Stores the list as a Serializable under "data", the same key onLazyInitView reads.
     */
    public static ServiceShopQualificationsFragment getInstance(ArrayList<String> pics) {

        ServiceShopQualificationsFragment safetyLicenseFragment = new ServiceShopQualificationsFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", pics);
        safetyLicenseFragment.setArguments(bundle);
        return safetyLicenseFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_service_shop_qualifications;
    }

    /**
     * Runs every time the fragment becomes visible, so the white status bar and the title bar's
     * top margin are applied again after returning from another screen.
     */
    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this)
                .titleBarMarginTop(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);
        // Unchecked cast of the list that getInstance stored.
        pics = (ArrayList<String>) getArguments().getSerializable("data");
        findViewById(R.id.iv_goback).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pop();
            }
        });
        PicViewAdapter adapter = new PicViewAdapter(pics);
        rv_pic.setAdapter(adapter);
        // Must happen before the user can tap a thumbnail, because the adapter's click handler
        // loads into ivBig.
        ivBig = (ImageView) findViewById(R.id.iv_big);
        ivBig.setOnClickListener(this);
        if (pics != null && pics.size() == 0) {

        }
    }

    @Override
    public void onClick(View view) {
        // Only iv_big is handled; tapping the enlarged picture hides it again.
        switch (view.getId()) {
            case R.id.iv_big:
                ivBig.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Declared as an inner, non-static class so it can reach the fragment's context and ivBig.
     */
    public class PicViewAdapter extends BaseQuickAdapter<String, BaseViewHolderExt> {

        public PicViewAdapter(List<String> data) {
            super(R.layout.qualifications_pic_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, String item) {
            // loadImage returns the helper, which allows chaining; each thumbnail's click loads
            // the same URL with Glide into ivBig and then shows it over the list.
            helper.loadImage(R.id.iv_pic, ServiceShopQualificationsFragment.this.getContext(), item)
                    .setOnClickListener(R.id.iv_pic, view -> {
                        Glide.with(ServiceShopQualificationsFragment.this.getContext()).load(item).into(ivBig);
                        ivBig.setVisibility(View.VISIBLE);
                    });
        }
    }
}
