/*
 * Shows one shop's categories as a single expandable list in mCategoryRV. onLazyInitView reads the
 * shop id and builds the adapter, then getCategoryInfo fetches the category tree off the main
 * thread. transformData turns that tree into top-level CategoryItem rows that hold sub-category
 * children, and check(0) selects the first row once the data is set. Every tap also goes through
 * check, which expands the tapped top-level row, collapses the rest and moves the active flag;
 * convert then repaints each row from the flag stored on the shared Category objects.
 */
package com.obvario.ecstore.features.supermarkets;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.AbstractExpandableItem;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.gyf.immersionbar.ImmersionBar;
import com.trello.rxlifecycle3.android.FragmentEvent;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.fragment.BaseFragment;
import com.obvario.ecstore.features.bean.CategoryBean;
import com.obvario.ecstore.features.bean.model.Category;
import com.obvario.ecstore.features.network.RetrofitClient;
import com.obvario.ecstore.base.network.transform.ResultTransformFunction;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class CategoryFragment extends BaseFragment {

    @BindView(R.id.iv_goback)
    View mGobackLy;
    @BindView(R.id.rv_category)
    RecyclerView mCategoryRV;
    @BindView(R.id.tv_sub_cate)
    RecyclerView mSubCategoryRV;
    @BindView(R.id.rv_category_classes_goods)
    RecyclerView mCategoryGoodsRV;

    /**
     * Created in initCategory before the request starts, so the request callback always finds it
     * set.
     */
    CategoryItemAdapter mCategoryAdapter;

    String shopId;

    public static final String EXTRA_SHOP_ID = "shopId";
    /**
     * Only the shop id is stored in the bundle; onLazyInitView falls back to the default shop id
     * when it is missing.
     */
    public static CategoryFragment newInstance(boolean canGoback, String shopId) {
        Bundle bundle = new Bundle();
        bundle.putString(EXTRA_SHOP_ID, shopId);
        CategoryFragment fragment = new CategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @OnClick({R.id.iv_goback, R.id.ly_search})
    void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_goback:
                pop();
                break;
            case R.id.ly_search:

                break;
        }
    }

    @Override
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
        super.onLazyInitView(savedInstanceState);

        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.color_white)
                .init();

        // Hidden when embedded under SupermarketsFragment, whose own back handling switches tabs
        // or pops; visible when the fragment is opened on its own.
        mGobackLy.setVisibility(getParentFragment() instanceof SupermarketsFragment ? View.GONE : View.VISIBLE);

        // The default applies whenever the arguments carry no shop id.
        shopId = getArguments().getString(EXTRA_SHOP_ID, "803");
        // The adapter has to exist before getCategoryInfo runs, because the request callback fills
        // it.
        initCategory();
        initCategoryClasses();

        getCategoryInfo();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_category;
    }

    private void initCategory() {
        mCategoryAdapter = new CategoryItemAdapter(null);
        mCategoryAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // check ignores a tap on a row outside the data or on the row that is already
                // checked.
                mCategoryAdapter.check(position);
            }
        });
        mCategoryRV.setAdapter(mCategoryAdapter);
    }

    private void getCategoryInfo() {
        showLoading();
        // The request runs on an IO thread, delivers on the main thread and is disposed when the
        // view is destroyed, so the callback does not run after the view is gone; both the success
        // and the error handler hide the loader again.
        RetrofitClient.getInstance().getApiService()
                .getMarketsCategoryInfo(shopId)
                .map(new ResultTransformFunction<CategoryBean>())
                .compose(this.<CategoryBean>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    hideLoading();
                    List<CategoryItem> data = transformData(bean);
                    mCategoryAdapter.setNewData(data);
                    // Selects the first row: a top-level row with children expands, and its first
                    // child becomes active.
                    mCategoryAdapter.check(0);
                }, e -> hideLoading());
    }

    /**
     * Example: category A with subs x and y, and category B with none, give two top-level rows. A
     * holds the children x, y and a trailing placeholder, and B holds none. Children enter the
     * adapter data only while their parent is expanded.
     */
    private List<CategoryItem> transformData(CategoryBean bean) {
        List<CategoryItem> data = new ArrayList<>();
        // A null bean, or a null or empty category list, yields an empty list, which leaves the
        // view without rows.
        if (bean == null) return data;

        List<Category> categories = bean.getCategoryList();
        if (categories == null || categories.size() == 0) return data;

        for (Category category : categories) {
            CategoryItem cateItem = new CategoryItem(CategoryItemAdapter.TYPE_CATE_TIME, category);
            List<Category> subCategories = category.getSubCategory();
            if (subCategories == null || subCategories.size() == 0) {
                data.add(cateItem);
                continue;
            }

            for (Category subItemCategory : category.getSubCategory()) {
                CategoryItem subCategoryItem = new CategoryItem(CategoryItemAdapter.TYPE_SUB_CATE_ITEM, subItemCategory);
                cateItem.addSubItem(subCategoryItem);
            }
            // 末尾追加一个占位子项
            cateItem.addSubItem(new CategoryItem(CategoryItemAdapter.TYPE_SUB_CATE_ITEM, new Category(3)));
            data.add(cateItem);
        }
        return data;
    }

    private void initCategoryClasses() {
    }

    /**
     * The item type doubles as the expandable level through CategoryItem.getLevel, so top-level
     * rows sit at level 0 and sub rows at level 1.
     */
    public class CategoryItemAdapter extends BaseMultiItemQuickAdapter<CategoryFragment.CategoryItem, BaseViewHolder> {
        public static final int TYPE_CATE_TIME = 0;
        public static final int TYPE_SUB_CATE_ITEM = 1;

        /**
         * Data position of the last checked row, and -1 until the first check; a repeat check of
         * this position returns early.
         */
        private int checkPosition = -1;

        public CategoryItemAdapter(List<CategoryFragment.CategoryItem> data) {
            super(data);
            addItemType(TYPE_CATE_TIME, R.layout.fragment_category_list_item);
            addItemType(TYPE_SUB_CATE_ITEM, R.layout.fragment_category_sub_list_item);
        }

        /**
         * An active category gets color_ff101b text, and an active top-level row also gets a white
         * background. Inactive ones get black text and the color_f7f7f7 background. A top-level
         * row shows its separator line only when it has no children.
         */
        @Override
        protected void convert(BaseViewHolder holder, CategoryFragment.CategoryItem item) {
            Category category = item.getCategory();
            switch (item.getItemType()) {
                case TYPE_CATE_TIME:
                    TextView cateTV = holder.getView(R.id.tv_category_name);
                    cateTV.setText(category.getName());
                    cateTV.setCompoundDrawables(category.getIconToDrawable(getContext()), null, null, null);
                    cateTV.setTextColor(category.isActive()
                            ? getContext().getResources().getColor(R.color.color_ff101b)
                            : getContext().getResources().getColor(R.color.color_black)
                    );
                    holder.setVisible(R.id.ly_separate_line, !item.hasSubItem());
                    holder.getConvertView().setBackgroundColor(
                            category.isActive()
                                    ? getContext().getResources().getColor(R.color.color_white)
                                    : getContext().getResources().getColor(R.color.color_f7f7f7)
                    );
                    break;
                case TYPE_SUB_CATE_ITEM:
                    TextView cateSubTV = holder.getView(R.id.tv_sub_category_name);
                    cateSubTV.setText(category.getName());
                    cateSubTV.setCompoundDrawables(category.getIconToDrawable(getContext()), null, null, null);

                    cateSubTV.setTextColor(category.isActive()
                            ? getContext().getResources().getColor(R.color.color_ff101b)
                            : getContext().getResources().getColor(R.color.color_black)
                    );
                    break;
            }
        }

        public void check(int position) {
            // Out-of-range positions, including any position on an empty list, are ignored.
            if (position < 0 || position >= getData().size()) return;
            if (position == checkPosition) return;

            CategoryItem checkTargetItem = getItem(position);
            // A result of -1 is taken to mean that the tapped row is a top-level row.
            int parentPosition = getParentPositionInAll(position);
            // 点击未展开的一级目录时：展开该项，折叠其余项
            if (parentPosition == -1 && !checkTargetItem.isExpanded()) {
                // Rows are matched by identity rather than by index, because each expand or
                // collapse inserts or removes child rows and shifts later indices; for the same
                // reason the size is re-read on every pass.
                for (int i = getHeaderLayoutCount(); i < getData().size(); i++) {
                    CategoryItem item = getData().get(i);
                    if (item == checkTargetItem && item.hasSubItem() && !item.isExpanded()) {
                        expand(i);
                    } else {
                        collapse(i);
                    }
                }
            }

            // Clears every row's flag, then marks one category: the first child of the tapped row
            // if it has children, otherwise the tapped row itself. Tapping A, with children x, y
            // and a placeholder, marks x, so A keeps black text and the color_f7f7f7 background.
            for (CategoryItem item : getData()) {
                item.getCategory().setActive(false);
                if (checkTargetItem.hasSubItem()) {
                    checkTargetItem.getSubItems().get(0).getCategory().setActive(true);
                } else {
                    checkTargetItem.getCategory().setActive(true);
                }
            }
            // A full refresh is needed because both the previously active row and the newly active
            // row change.
            notifyDataSetChanged();
            checkPosition = position;
        }
    }

    /**
     * Wraps one Category together with its row type; sub rows are attached with addSubItem and
     * show only while their parent is expanded.
     */
    public class CategoryItem extends AbstractExpandableItem<CategoryItem> implements MultiItemEntity {

        private int itemType;
        private Category category;

        public CategoryItem(int itemType, Category category) {
            this.itemType = itemType;
            this.category = category;
        }

        @Override
        public int getLevel() {
            return itemType;
        }

        @Override
        public int getItemType() {
            return itemType;
        }

        public Category getCategory() {
            return category;
        }

        public void setCategory(Category category) {
            this.category = category;
        }
    }
}
