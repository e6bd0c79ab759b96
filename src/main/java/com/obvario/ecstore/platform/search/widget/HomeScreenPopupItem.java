/*
 * Provides a dropdown with a left column and a right column of single-choice rows, both filled in
 * onFinishInflate from fixed sample lists. Left rows come from list1: choosing left row 0 shows
 * list2 on the right, and row 1 shows list3. update2 instead hides the left column and shows list4
 * alone. Each adapter's check marks one row as checked and redraws, and a right-column choice also
 * hides this whole view. update and update2 put the view into one mode or the other each time it
 * is shown.
 */
package com.obvario.ecstore.platform.search.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.search.model.OneLevelModel;
import com.obvario.ecstore.platform.search.model.TwoLevelModel;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;
import java.util.List;

public class HomeScreenPopupItem extends LinearLayout {

    RecyclerView rv_one_level;
    RecyclerView rv_two_level;
    OneLevelScreenItemAdapter oneLevelScreenItemAdapter;
    TwoLevelScreenItemAdapter twoLevelScreenItemAdapter;
    /**
     * Rows for the left column. update reads back the checked flag on these models.
     */
    List<OneLevelModel> list1=new ArrayList<>();
    /**
     * Right-column rows for left row 0 in the two-column mode.
     */
    List<TwoLevelModel> list2=new ArrayList<>();
    /**
     * Right-column rows for left row 1.
     */
    List<TwoLevelModel> list3=new ArrayList<>();
    /**
     * Right-column rows for the single-column mode shown by update2.
     */
    List<TwoLevelModel> list4=new ArrayList<>();

    public HomeScreenPopupItem(Context context) {
        super(context);
    }

    public HomeScreenPopupItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HomeScreenPopupItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        rv_one_level = (RecyclerView) findViewById(R.id.rv_one_level);
        rv_two_level = (RecyclerView) findViewById(R.id.rv_two_level);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rv_one_level.setLayoutManager(linearLayoutManager);
        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(getContext());
        linearLayoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        rv_two_level.setLayoutManager(linearLayoutManager2);
        oneLevelScreenItemAdapter=new OneLevelScreenItemAdapter(null);
        twoLevelScreenItemAdapter=new TwoLevelScreenItemAdapter(null);
        // Runs before the left list has data, so no row is marked, but the right adapter already
        // gets list2.
        oneLevelScreenItemAdapter.check(0);
        // Clicking a left row checks it and swaps the right list; clicking a right row checks it
        // and hides the view.
        oneLevelScreenItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            oneLevelScreenItemAdapter.check(position);
        });
        twoLevelScreenItemAdapter.setOnItemClickListener((adapter, view, position) -> {
            twoLevelScreenItemAdapter.check(position);
        });
        rv_one_level.setAdapter(oneLevelScreenItemAdapter);
        rv_two_level.setAdapter(twoLevelScreenItemAdapter);
        // The sample lists are built only here; update and update2 load them into the adapters.
        OneLevelModel oneLevelModel=new OneLevelModel();
        oneLevelModel.setScreen_string("111");
        list1.add(oneLevelModel);
        OneLevelModel oneLevelModel2=new OneLevelModel();
        oneLevelModel2.setScreen_string("2222");
        list1.add(oneLevelModel2);
        oneLevelScreenItemAdapter.setNewData(list1);

        TwoLevelModel twoLevelModel1=new TwoLevelModel();
        twoLevelModel1.setScreen_string("111");
        list2.add(twoLevelModel1);

        TwoLevelModel twoLevelModel2=new TwoLevelModel();
        twoLevelModel2.setScreen_string("2222");
        list2.add(twoLevelModel2);
        TwoLevelModel twoLevelModel3=new TwoLevelModel();
        twoLevelModel3.setScreen_string("3333");
        list2.add(twoLevelModel3);

        TwoLevelModel twoLevelModel4=new TwoLevelModel();
        twoLevelModel4.setScreen_string("aaa");
        list3.add(twoLevelModel4);
        TwoLevelModel twoLevelModel5=new TwoLevelModel();
        twoLevelModel5.setScreen_string("bbb");
        list3.add(twoLevelModel5);
        TwoLevelModel twoLevelModel6=new TwoLevelModel();
        twoLevelModel6.setScreen_string("cc");
        list3.add(twoLevelModel6);
        TwoLevelModel twoLevelModel7=new TwoLevelModel();
        twoLevelModel7.setScreen_string("dd");
        list3.add(twoLevelModel7);


        // 测试 list4的数据
        TwoLevelModel twoLevelModel8=new TwoLevelModel();
        twoLevelModel8.setScreen_string("品类1");
        list4.add(twoLevelModel8);
        TwoLevelModel twoLevelModel9=new TwoLevelModel();
        twoLevelModel9.setScreen_string("品类2");
        list4.add(twoLevelModel9);
        TwoLevelModel twoLevelModel=new TwoLevelModel();
        twoLevelModel.setScreen_string("品类3");
        list4.add(twoLevelModel);
        TwoLevelModel twoLevelModel10=new TwoLevelModel();
        twoLevelModel10.setScreen_string("品类4");
        list4.add(twoLevelModel10);

    }

    /**
     * Shows both columns for the two-level mode. The right list is reloaded with the sub-list of
     * the checked left row, or list2 when no row is checked yet.
     */
    public void update()
    {
        rv_one_level.setVisibility(VISIBLE);
        rv_two_level.setVisibility(VISIBLE);
        oneLevelScreenItemAdapter.setNewData(list1);
        int checked = 0;
        // If several rows are checked, the last one wins. Because check keeps a single row
        // checked, this finds that row; for example, row 1 checked gives list3.
        for (int i = 0; i < list1.size(); i++) {
            if (list1.get(i).isCheck()) {
                checked = i;
            }
        }
        // Any index other than 1 falls back to list2.
        twoLevelScreenItemAdapter.setNewData(checked == 1 ? list3 : list2);
    }

    public void update2()
    {
        rv_one_level.setVisibility(GONE);
        rv_two_level.setVisibility(VISIBLE);
        twoLevelScreenItemAdapter.setNewData(list4);
    }

    /**
     * Left-column adapter. Its rows show the model text and change both text and background color
     * with the checked flag.
     */
    class OneLevelScreenItemAdapter extends BaseQuickAdapter<OneLevelModel, BaseViewHolderExt> {
        public OneLevelScreenItemAdapter(List<OneLevelModel> data) {
            super(R.layout.one_level_cate_item,data);
        }


        @Override
        protected void convert(BaseViewHolderExt baseViewHolder, OneLevelModel oneLevelModel) {
            // Checked rows use the highlight text color on a white background, and unchecked rows
            // use black text on the grey background, so the selected row stands out.
            baseViewHolder.setText(R.id.screen_text,oneLevelModel.getScreen_string())
                    .setTextColor(R.id.screen_text,oneLevelModel.isCheck()
                                                ?HomeScreenPopupItem.this.getContext().getResources().getColor(R.color.color_ff101b)
                                                :HomeScreenPopupItem.this.getContext().getResources().getColor(R.color.color_black));
            baseViewHolder.getConvertView()
                    .setBackgroundColor(oneLevelModel.isCheck()
                                        ?HomeScreenPopupItem.this.getContext().getResources().getColor(R.color.color_white)
                                        :HomeScreenPopupItem.this.getContext().getResources().getColor(R.color.color_f7f7f7));
        }

        /**
         * Unchecks every row except index; an index outside the data leaves all rows unchecked.
         */
        public void check(int index) {
            for(int i=0;i<getData().size();i++)
            {
                OneLevelModel model=getData().get(i);
                if(i==index)
                {
                    model.setCheck(true);
                }else{
                    model.setCheck(false);
                }
            }
            // Only indexes 0 and 1 change the right list; any other index keeps whatever it
            // showed.
            if(index==0)
            {
                twoLevelScreenItemAdapter.setNewData(list2);
            }else if(index==1){
                twoLevelScreenItemAdapter.setNewData(list3);
            }

            notifyDataSetChanged();
        }
    }

    /**
     * Right-column adapter. It reuses the left row layout but only switches the text color.
     */
    class TwoLevelScreenItemAdapter extends BaseQuickAdapter<TwoLevelModel, BaseViewHolderExt> {
        public TwoLevelScreenItemAdapter(List<TwoLevelModel> data) {
            super(R.layout.one_level_cate_item,data);
        }


        @Override
        protected void convert(BaseViewHolderExt baseViewHolder, TwoLevelModel twoLevelModel) {
            baseViewHolder.setText(R.id.screen_text,twoLevelModel.getScreen_string())
                    .setTextColor(R.id.screen_text,twoLevelModel.isCheck()?
                            HomeScreenPopupItem.this.getContext().getResources().getColor(R.color.color_ff101b)
                            :HomeScreenPopupItem.this.getContext().getResources().getColor(R.color.color_black));
        }

        /**
         * Same single-choice marking as the left adapter's check.
         */
        public void check(int index) {
            for(int i=0;i<getData().size();i++)
            {
                TwoLevelModel model=getData().get(i);
                if(i==index)
                {
                    model.setCheck(true);
                }else{
                    model.setCheck(false);
                }
            }
            notifyDataSetChanged();
            // Hiding the whole view closes the dropdown as soon as a right-side choice is made.
            HomeScreenPopupItem.this.setVisibility(GONE);//选择后收起
        }
    }
}
