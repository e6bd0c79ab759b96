/*
 * A full-screen viewer for one image: newInstance keeps the image url, every onSupportVisible
 * loads that url into iv_big_img, and the back button pops the fragment off the stack.
 */
package com.obvario.ecstore.platform.goods.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

public class LookBigImgFragment extends BaseFragment {
    @BindView(R.id.iv_big_img)
    ImageView iv_big_img;
    private String url;

    /**
     * The url is stored in a plain field rather than in the fragment's arguments.
     */
    public static LookBigImgFragment newInstance(String url) {
        LookBigImgFragment goodsEvaluateFragment = new LookBigImgFragment();
        goodsEvaluateFragment.url = url;
        return goodsEvaluateFragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        ImmersionBar.with(this).titleBar(R.id.ly_title_bar).autoDarkModeEnable(true).statusBarColor(R.color.color_white).init();
        // The root view is wrapped in a BaseViewHolderExt so that its loadImage helper can be
        // reused; because this runs on every onSupportVisible, the image is loaded again each time
        // the fragment is shown.
        BaseViewHolderExt viewHolderExt  = new BaseViewHolderExt(getRootView());
        viewHolderExt.loadImage(R.id.iv_big_img,getActivity(),url);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.look_big_img_fragment;
    }

    @OnClick({R.id.iv_goback})
    void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_goback:
                pop();
                break;
        }
    }

}
