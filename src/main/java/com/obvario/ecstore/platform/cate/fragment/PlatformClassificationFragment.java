/*
 * Shows a two-pane category browser: a left list of top-level categories and, on the right,
 * sections that each hold a three-column grid of subcategories. onLazyInitView settles mType (a
 * value from setType wins, otherwise the argument, otherwise "4") and builds both adapters. It
 * then loads the search-bar hint and the left categories through a two-step request, a type lookup
 * that yields a parent id and then that parent's children. Selecting a left item goes through
 * CategoryItemAdapter.check, which calls initRightCate. For type "4" each level-3 child gets its
 * own request to fill its section's grid. Other types put all level-3 children into one untitled
 * section. rightTitleListData is the shared list those loaders fill and the right adapter shows,
 * and mType also decides how rows render and which search screen a grid tap opens.
 */
package com.obvario.ecstore.platform.cate.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.base.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultCodeTransformFunction;
import com.obvario.ecstore.platform.cate.bena.CategoryLeftBean;
import com.obvario.ecstore.platform.cate.bena.CategoryTypeSecBean;
import com.obvario.ecstore.platform.home.bean.ReleasePageBean;
import com.obvario.ecstore.platform.home.selectcity.utils.ScreenUtils;
import com.obvario.ecstore.platform.search.fragment.NewPlatformSearchResultFragment;
import com.obvario.ecstore.platform.search.fragment.PlatformSearchFragment;
import com.obvario.ecstore.platform.search.fragment.classify.DaoJiaSearchFragment;
import com.obvario.ecstore.platform.search.fragment.classify.GlobalSearchFragment;
import com.obvario.ecstore.platform.search.fragment.classify.ServiceSearchFragment;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.utils.ThreadUtil;
import com.obvario.ecstore.utils.ToastUtil;
import com.obvario.ecstore.widget.RatioImageView;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;
import com.youth.banner.adapter.BannerAdapter;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.yokeyword.fragmentation.SupportFragment;

import timber.log.Timber;

/**
 * 分类
 */
public class PlatformClassificationFragment extends BaseFragment {

    /**
     * Passed to PlatformSearchFragment.newInstance so the search screen knows it was opened from
     * here.
     */
    public static final String TAG = PlatformClassificationFragment.class.getSimpleName();

    /**
     * Argument keys written by the newInstance factories and read back in onLazyInitView.
     */
    private static final String TAG_IS_GOBACK = "is_goback";
    private static final String TAG_TYPE = "type";

    @BindView(R.id.ly_search_bar)
    LinearLayout lySearchBar;
    @BindView(R.id.iv_goback)
    View mGobackLy;
    @BindView(R.id.rv_category)
    RecyclerView mCategoryRV;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    @BindView(R.id.rv_category_right)
    RecyclerView mCategoryRight;
    /**
     * Right-pane adapter whose rows are sections; each row's grid content comes from that item's
     * getRightGridListData.
     */
    RightItemAdapter rightItemAdapter;

    @BindView(R.id.tv_search)
    TextView mTvSearch;

    /**
     * Left-pane adapter; its selection state lives in the items' active flags plus its own
     * checkPosition.
     */
    CategoryItemAdapter mCategoryAdapter;

    /**
     * Category type that drives the first request, title visibility and grid tap routing; empty
     * means not yet chosen, so onLazyInitView falls back to the argument and then to "4".
     */
    private String mType = "";

    /**
     * Pixel width the banner image is scaled to, set once in onLazyInitView and used to derive the
     * banner height.
     */
    private int bWidth;

    /**
     * @param isGoBack true - 有返回按钮
     */
    public static PlatformClassificationFragment newInstance(boolean isGoBack, String type) {
        // Both flags go into the arguments Bundle so they are still there when onLazyInitView
        // reads them.
        PlatformClassificationFragment fragment = new PlatformClassificationFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(TAG_IS_GOBACK, isGoBack);
        bundle.putString(TAG_TYPE, type);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * @param isGoBack true - 有返回按钮
     */
    public static PlatformClassificationFragment newInstance(boolean isGoBack) {
        // No type is stored, so onLazyInitView uses "4" unless setType supplied one first.
        PlatformClassificationFragment fragment = new PlatformClassificationFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(TAG_IS_GOBACK, isGoBack);
        fragment.setArguments(bundle);
        return fragment;
    }


    /**
     * A non-empty value set before onLazyInitView takes precedence over the argument; a later call
     * changes row rendering and tap routing but does not reload categories already fetched.
     */
    public void setType(String type) {
        this.mType = type;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_platform_classification;
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        // Both factories set arguments, so this relies on the fragment having been created through
        // one of them.
        Bundle bundle = getArguments();
        boolean isGoBack = bundle.getBoolean(TAG_IS_GOBACK, false);
        // Only fills mType when setType has not already given it a value.
        if (StringUtil.isEmpty(mType)){

            mType = bundle.getString(TAG_TYPE, "4");
        }

        if (isGoBack) {
            mGobackLy.setVisibility(View.VISIBLE);
        } else {
            mGobackLy.setVisibility(View.GONE);
        }

        // Example: a 1080 px screen at density 3 gives 114 dp = 342 px, so bWidth = 738.
        bWidth = ScreenUtils.getScreenWidth() - ScreenUtils.dp2px(114);

        // Adapters must exist before the two requests start, because their callbacks write into
        // them.
        initAdapter();
        getWidgetsInfo();
        getCategoryTypeSec();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // The status bar is styled again on every return to visibility, so settings from another
        // screen do not carry over here.
        ImmersionBar.with(this)
                .titleBar(R.id.ly_title_bar)
                .autoDarkModeEnable(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void onSupportInvisible() {
        super.onSupportInvisible();

    }

    private void initAdapter() {
        // Starts empty; initCate fills it through setNewData.
        mCategoryAdapter = new CategoryItemAdapter(null);
        mCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (mCategoryAdapter != null) {
                    // Tapping a left item routes through check, which ignores repeat taps on the
                    // same row and reloads the right pane otherwise.
                    mCategoryAdapter.check(position);
                }
            }
        });
        mCategoryRV.setAdapter(mCategoryAdapter);

        rightItemAdapter = new RightItemAdapter(null);
        // The right pane is a vertical list of sections; each section brings its own grid.
        LinearLayoutManager layoutManager =new LinearLayoutManager(getContext());
        mCategoryRight.setLayoutManager(layoutManager);
        mCategoryRight.setAdapter(rightItemAdapter);
    }

    @OnClick({R.id.iv_goback, R.id.ly_search})
    void onClick(View view) {
        int id = view.getId();

        // Opens search through the parent fragment, which must be a SupportFragment or the cast
        // fails.
        if (id == R.id.ly_search) {
            ((SupportFragment) getParentFragment()).start(PlatformSearchFragment.newInstance(TAG));

        } else if (id == R.id.iv_goback) {
            pop();

        }
    }

    private void getWidgetsInfo() {

        // Only the search hint is taken from this page response; the request is dropped if the
        // view is destroyed first.
        RetrofitClient.getInstance()
                .getNewApiService()
                .getReleasePage("2", "zh_CN", "0","1","3")
                .map(new ResultCodeTransformFunction<>())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((ReleasePageBean bean) -> {

                    // A null or empty module list leaves the hint text as the layout defines it.
                    if (bean == null || bean.getModuleList().size() == 0) {
                        return;
                    }

                    for (ReleasePageBean.ModuleListBean tempData : bean.getModuleList()) {
                        // Only the first module with template code "header" is used; break skips
                        // the rest.
                        if ("header".equals(tempData.getTemplateCode())) {
                            String Txt = tempData.getTemplateVariable().getSearchTxt();
                            mTvSearch.setText(Txt);
                            break;
                        }
                    }
                }, (Throwable e) -> Timber.e(e, e.getMessage()));
    }

    /**
     * Hides the banner area for an empty URL; otherwise shows it and sizes the image to bWidth
     * once the bitmap arrives.
     */
    private void initBanner(String urlBanner) {
        if (!TextUtils.isEmpty(urlBanner)) {
            rlBanner.setVisibility(View.VISIBLE);
        } else {
            rlBanner.setVisibility(View.GONE);
            return;
        }

        RequestOptions requestOptions = new RequestOptions().centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL);
        Glide.with(getContext()).asBitmap()
                .load(urlBanner)
                .apply(requestOptions)
                .listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        // Returning false leaves failure handling to Glide; the banner area stays
                        // visible without an image.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        // The callback can arrive off the main thread, so view changes are posted
                        // to it.
                        ThreadUtil.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // Keeps the source aspect ratio. Example: bWidth 738 and a 750x300
                                // bitmap give round(738*300/750) = round(295.2) = 295.
                                int height = Math.round(1.0f*bWidth*resource.getHeight()/resource.getWidth());
                                ivBanner.getLayoutParams().height = height;
                                ivBanner.setImageBitmap(resource);
                            }
                        });
                        // Returning true marks the resource as consumed.
                        return true;
                    }
                }).submit();
    }

    /**
     * 按类型获取左侧分类
     */
    private void getCategoryTypeSec() {
        // The loading dialog is dismissed in both the success and error callbacks below.
        DialogUtil.showYJGLoadingDialog(getContext());

        // This chain is bound to the view lifecycle, so a late response does not reach initCate
        // after the view is destroyed.
        RetrofitClient.getInstance()
                .getNewApiService()
                .getListOperateTypeSec(mType)
                .flatMap(new Function<CategoryTypeSecBean, ObservableSource<CategoryLeftBean>>() {
                    @Override
                    public ObservableSource<CategoryLeftBean> apply(@NonNull CategoryTypeSecBean resp) {

                        // The type lookup only supplies the parent id whose first-level children
                        // become the left list.
                        long typeId = resp.getData().getParentId();
                        Map<String, Object> params = new HashMap<>();
                        params.put("parentId", typeId);
                        params.put("platformId", "3"); // 平台ID
                        params.put("treeHigh", "1"); // 级别

                        // The inner request replaces the outer result, so the subscriber receives
                        // the child list, not the type response.
                        return RetrofitClient.getInstance().getNewApiService().listChildrenCategoryWithNologin(params);
                    }
                })
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((CategoryLeftBean bean) -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    // Runs on the main thread after the dialog is closed.
                    initCate(bean);
                }, (Throwable e) -> {
                    DialogUtil.dismissYJGLoadingDialog();
                    // Failures show the throwable's message to the user and log it.
                    ToastUtil.alert(getContext(), e.getMessage());
                    Timber.e(e, e.getMessage());
                });
    }

    private void initCate(CategoryLeftBean bean) {
        // Replaces the left list and then selects the first row, which starts the right-pane load.
        mCategoryAdapter.setNewData(bean.getData());
        mCategoryAdapter.check(0);
    }

    /**
     * Loads second-level children of the chosen left item; what happens next depends on mType.
     */
    private void initRightCate(CategoryLeftBean.Data data) {
        DialogUtil.showYJGLoadingDialog(getContext());
        Map<String, Object> params = new HashMap<>();
        params.put("parentId", data.getId());
        params.put("platformId", "3"); // 平台ID
        params.put("treeHigh", "2"); // 级别

        RetrofitClient.getInstance()
                .getNewApiService()
                .listChildrenCategoryWithNologin(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    // The banner shows the selected left item's picture, or is hidden when it has
                    // none.
                    initBanner(data.getPictureUrl());
                    // For type "4" the dialog stays open and is dismissed by the per-section
                    // requests. Other types fill the right pane from this response alone.
                    if(TextUtils.equals("4",mType)){
                        getRightData1(bean);
                    }else{
                        DialogUtil.dismissYJGLoadingDialog();
                        initRightThreeData(bean);
                    }
                    }, throwable -> {
                    // On error only the dialog is closed, so the right pane keeps whatever it
                    // showed before.
                    DialogUtil.dismissYJGLoadingDialog();
                });
    }

    /**
     * 右侧二级列表数据
     */
    private List<CategoryLeftBean.Data> rightTitleListData = new ArrayList<>();

    /**
     * Renders one section per item, with a title row and a nested grid of that item's children.
     */
    class RightItemAdapter extends BaseQuickAdapter<CategoryLeftBean.Data, BaseViewHolderExt> {
        public RightItemAdapter(List<CategoryLeftBean.Data> data) {
            super(R.layout.platform_cate_right_section, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, CategoryLeftBean.Data item) {

            LinearLayout ll = (LinearLayout) helper.getView(R.id.ll_title);

            // Section titles appear only for type "4"; other types use one untitled placeholder
            // section.
            if(TextUtils.equals("4",mType)){
                ll.setVisibility(View.VISIBLE);
                helper.setText(R.id.right_section_text, item.getName());
            }else{
                ll.setVisibility(View.GONE);
            }

            RecyclerView rvGrid = helper.getView(R.id.rv_grid);
            // A fresh grid adapter is built on every bind, so a recycled row never shows another
            // section's children.
            RightGridAdapter rightAdapter = new RightGridAdapter(null);

            // Each section lays its children out three per row.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3);

            rvGrid.setLayoutManager(gridLayoutManager);
            rvGrid.setAdapter(rightAdapter);

            rightAdapter.setNewData(item.getRightGridListData());


        }
    }

    /**
     * Renders one subcategory tile with icon and name and routes taps to a search screen.
     */
    class RightGridAdapter extends BaseQuickAdapter<CategoryLeftBean.Data, BaseViewHolderExt> {
        public RightGridAdapter(List<CategoryLeftBean.Data> data) {
            super(R.layout.platform_cate_right_item, data);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, CategoryLeftBean.Data item) {
            helper.loadImage(R.id.right_item_icon, getContext(), item.getPictureUrl())
                    .setText(R.id.right_item_text, item.getName());
            helper.getView(R.id.ly_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped subcategory's id is passed as text to the search screen.
                    String parentId = item.getId() + "";

                    // Routing by mType: "4" and unknown types open
                    // NewPlatformSearchResultFragment, "01" to "04" open DaoJiaSearchFragment, "1"
                    // and "2" open GlobalSearchFragment with opposite boolean flags, and "3" opens
                    // ServiceSearchFragment.
                    if (TextUtils.equals("4", mType)) {
                        ((SupportFragment) getParentFragment()).start(NewPlatformSearchResultFragment.newInstance(parentId, ""));

                    } else if (TextUtils.equals("01",mType)
                            || TextUtils.equals("02",mType)
                            || TextUtils.equals("03",mType)
                            || TextUtils.equals("04",mType)
                        ){
                        ((SupportFragment) getParentFragment()).start(DaoJiaSearchFragment.newInstance("", parentId));

                    } else if (TextUtils.equals("1", mType)) {
                        ((SupportFragment) getParentFragment()).start(GlobalSearchFragment.newInstance("", "", parentId, false, true));

                    }else if (TextUtils.equals("2", mType)) {
                        ((SupportFragment) getParentFragment()).start(GlobalSearchFragment.newInstance("", "", parentId, true, false));

                    }else if (TextUtils.equals("3", mType)) {
                        ((SupportFragment) getParentFragment()).start(ServiceSearchFragment.newInstance("", parentId));

                    } else {
                        ((SupportFragment) getParentFragment()).start(NewPlatformSearchResultFragment.newInstance(parentId, ""));

                    }
                }
            });
        }
    }

    /**
     * Type-"4" path: each level-3 child becomes a section, and each section's grid is requested
     * separately.
     */
    private void getRightData1(CategoryLeftBean bean) {
        // Empties the right pane right away, so the previous category's sections do not show while
        // the new ones load.
        rightItemAdapter.setNewData(null);
        rightTitleListData.clear();

        if(bean.getData()!=null&&bean.getData().size()>0){
            for (CategoryLeftBean.Data tempData:bean.getData()) {
                if(tempData.getLevel()==3){
                    rightTitleListData.add(tempData);


                    // Fires one request per section. Responses can arrive in any order, and each
                    // one dismisses the dialog.
                    getRightData2(tempData.getId());
                }

            }
        }else{
            // With no children no request is sent, so the dialog is closed here.
            DialogUtil.dismissYJGLoadingDialog();
        }
    }


    /**
     * Fetches the children of one section, identified by parentId, and hands them to
     * initRightTwoData.
     */
    private void getRightData2(long parentId) {
        Map<String, Object> params = new HashMap<>();
        params.put("parentId", parentId);
        params.put("platformId", "3"); // 平台ID
        params.put("treeHigh", "2"); // 级别

        RetrofitClient.getInstance()
                .getNewApiService()
                .listChildrenCategoryWithNologin(params)
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    DialogUtil.dismissYJGLoadingDialog();

                    initRightTwoData(parentId,bean);
                }, (Throwable e) -> {
                    DialogUtil.dismissYJGLoadingDialog();
                });

    }

    /**
     * Merges one section's child response into rightTitleListData, or drops that section when it
     * has no children.
     */
    private void initRightTwoData(long parentId, CategoryLeftBean bean) {
        if(bean.getData()==null||bean.getData().size()<=0){

            // Only the first section with this id is removed, and the break ends the loop right
            // after the removal, so iteration never continues over the changed list.
            for (CategoryLeftBean.Data tempData:rightTitleListData) {
                if(tempData.getId()==parentId){
                    rightTitleListData.remove(tempData);
                    rightItemAdapter.notifyDataSetChanged();
                    break;
                }
            }

            return;
        }




        // Any section whose id equals the parentId of one of the children gets the whole child
        // list. Example: sections 10 and 11 with children whose parentId is 11 give only section
        // 11 a grid.
        for (CategoryLeftBean.Data tempData:rightTitleListData) {
            long tempParentId = tempData.getId();
            for(CategoryLeftBean.Data tempChildData:bean.getData()){
                if(tempParentId==tempChildData.getParentId()){
                    tempData.setRightGridListData(bean.getData());
                    break;
                }
            }
        }

        // Rebinds every section after each response, so sections filled by earlier responses stay
        // visible.
        rightItemAdapter.setNewData(rightTitleListData);
    }


    /**
     * Non-"4" path: all level-3 children go into one section whose title row is hidden.
     */
    private void initRightThreeData(CategoryLeftBean bean) {
        rightTitleListData.clear();
        if(bean.getData()==null||bean.getData().size()<=0){
            // The shared list has just been cleared; the notify redraws the pane for an empty
            // result.
            rightItemAdapter.notifyDataSetChanged();
            return;
        }

         // The placeholder parent carries no name or id, only the grid list.
         CategoryLeftBean.Data tempParentData = new CategoryLeftBean.Data();
        List<CategoryLeftBean.Data> childListData = new ArrayList<>();
                for (CategoryLeftBean.Data tempData:bean.getData()) {
                 if(tempData.getLevel()==3){
                    childListData.add(tempData);
                  }
                }

                tempParentData.setRightGridListData(childListData);
        rightTitleListData.add(tempParentData);

        rightItemAdapter.setNewData(rightTitleListData);

    }


    /**
     * Banner pager adapter that shows each item's picture in a RatioImageView.
     */
    class BannerItemAdapter extends BannerAdapter<CategoryLeftBean.Data, BaseViewHolderExt> {

        public BannerItemAdapter(List<CategoryLeftBean.Data> dataList) {
            super(dataList);
        }

        @Override
        public BaseViewHolderExt onCreateHolder(ViewGroup parent, int viewType) {

            // Inflated without a parent, so explicit match-parent layout params are set before the
            // holder is returned.
            View view = View.inflate(getContext(), R.layout.fragment_new_home_image_item, null);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new BaseViewHolderExt(view);
        }

        @Override
        public void onBindView(BaseViewHolderExt holder, CategoryLeftBean.Data data, int position, int size) {
            RatioImageView ivPicBanner = (RatioImageView) holder.getView(R.id.iv_banner_picture);
            ivPicBanner.setRatio(0.306f);
            holder.loadImage(R.id.iv_banner_picture, getContext(), data.getPictureUrl());
            ivPicBanner.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
        }
    }

    /**
     * 左侧分类的Adapter
     */
    class CategoryItemAdapter extends BaseQuickAdapter<CategoryLeftBean.Data, BaseViewHolderExt> {

        /**
         * Index of the selected row; -1 means nothing is selected yet, so the first check always
         * proceeds.
         */
        private int checkPosition = -1;

        public CategoryItemAdapter(List<CategoryLeftBean.Data> dataList) {
            super(R.layout.item_platform_classification, dataList);
        }

        @Override
        protected void convert(BaseViewHolderExt helper, CategoryLeftBean.Data item) {

            View viewCheckedBg = helper.getView(R.id.view_checked_bg);
            View viewCheckedLine = helper.getView(R.id.view_checked_line);

            // The item's active flag alone drives the highlight background, the side line and the
            // text color.
            if (item.isActive()) {
                viewCheckedBg.setVisibility(View.VISIBLE);
                viewCheckedLine.setVisibility(View.VISIBLE);

            } else {
                viewCheckedBg.setVisibility(View.GONE);
                viewCheckedLine.setVisibility(View.GONE);

            }

            TextView textView = (TextView) helper.getView(R.id.tv_category_name);
            textView.setText(item.getName());

            textView.setTextColor(item.isActive() ? getContext().getResources().getColor(R.color.color_ff4050) : getContext().getResources().getColor(R.color.color_333333));
        }

        /**
         * 选中某个item
         */
        public void check(int position) {

            // Out-of-range positions, including any position on an empty list, are ignored.
            if (position < 0 || position >= getData().size()) {
                return;
            }

            // Re-selecting the current row neither reloads the right pane nor redraws.
            if (position == checkPosition) {
                // 重复选中
                return;
            }

            CategoryLeftBean.Data checkData = getItem(position);

            // Every item is cleared and the chosen item is set active, leaving exactly one active
            // row.
            for (CategoryLeftBean.Data item : getData()) {
                item.setActive(false);
                checkData.setActive(true);
            }

            // Starts the right-pane load for the new selection before the left list redraws.
            initRightCate(checkData);
            notifyDataSetChanged();
            // Recorded last, so the repeat-selection guard compares against this row from the next
            // call on.
            checkPosition = position;
        }
    }
}
