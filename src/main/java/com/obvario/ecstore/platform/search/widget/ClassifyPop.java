/*
 * Shows a two-column category picker in a popup window. The left list holds top-level categories,
 * and selecting one replaces the right list with that category's children. Selecting a child
 * clears child selections under unselected top-level entries, reports the child to the
 * OnSelectListener and closes the popup. setData supplies the tree once and seeds the first
 * category as selected.
 */
package com.obvario.ecstore.platform.search.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.search.adapter.LeftAdapter;
import com.obvario.ecstore.platform.search.adapter.RightAdapter;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ClassifyPop extends BasePopupWindow {
  private RecyclerView recyclerViewLeft;
  private RecyclerView recyclerViewRight;
  private LeftAdapter leftAdapter;
  private RightAdapter rightAdapter;
  private List<GoodsSearchBean.NavCategoryTreeResult> list;
  /**
   * Optional: with a null listener, picking a child only dismisses the popup.
   */
  private OnSelectListener listener;

  public interface OnSelectListener {
    void onSelect(GoodsSearchBean.Children item);
  }

  public void setListener(OnSelectListener listener) {
    this.listener = listener;
  }

  public ClassifyPop(Context context) {
    super(context);
  }

  public ClassifyPop(Context context, int w, int h) {
    super(context, w, h);
  }

  public ClassifyPop(Fragment fragment) {
    super(fragment);
  }

  public ClassifyPop(Fragment fragment, int w, int h) {
    super(fragment, w, h);
  }

  public ClassifyPop(Dialog parent) {
    super(parent);
  }

  public ClassifyPop(Dialog parent, int w, int h) {
    super(parent, w, h);
  }

  @Override
  public View onCreateContentView() {
    // Both adapters start empty and are filled by setData or by a left selection. setData
    // therefore relies on this method having created them.
    View view = LayoutInflater.from(getContext()).inflate(R.layout.classify_view, null);
    recyclerViewLeft = view.findViewById(R.id.recyclerView_left);
    recyclerViewLeft.setLayoutManager(new LinearLayoutManager(getContext()));
    leftAdapter = new LeftAdapter(null);
    recyclerViewLeft.setAdapter(leftAdapter);
    leftAdapter.setOnLeftSelect(
        new LeftAdapter.OnLeftSelect() {
          @Override
          public void onSelect(GoodsSearchBean.NavCategoryTreeResult item) {
            // Replaces the right list wholesale. Child select flags are left as they are here and
            // are cleaned up when a right-side pick is made.
            rightAdapter.setNewData(item.getChildren());
          }
        });

    recyclerViewRight = view.findViewById(R.id.recyclerView_right);
    recyclerViewRight.setLayoutManager(new LinearLayoutManager(getContext()));
    rightAdapter = new RightAdapter(null);
    recyclerViewRight.setAdapter(rightAdapter);
    rightAdapter.setOnRightSelect(
        new RightAdapter.OnRightSelect() {
          @Override
          public void onSelect(GoodsSearchBean.Children item) {
            // Walks the list stored by setData, so a right pick needs setData to have run.
            // Children of the selected top-level entry keep their flags.
            for (GoodsSearchBean.NavCategoryTreeResult data : list) {
              if (!data.isSelect()) {
                for (GoodsSearchBean.Children data1 : data.getChildren()) {
                  data1.setSelect(false);
                }
              }
            }
            if (listener != null) {
              listener.onSelect(item);
            }
            dismiss();
          }
        });
    return view;
  }

  /**
   * Accepts data only while no non-empty list is held: setData(A) followed by setData(B) keeps A
   * and ignores B. A null or empty first call leaves the popup empty and lets a later call try
   * again.
   */
  public void setData(List<GoodsSearchBean.NavCategoryTreeResult> list) {
    if (this.list == null || this.list.isEmpty()) {
      this.list = list;
      if (this.list == null || this.list.isEmpty()) {
        return;
      }
      // Marks the first category selected, so from the start the left list shows a selection and
      // the right list shows that category's children.
      this.list.get(0).setSelect(true);
      leftAdapter.setNewData(this.list);
      rightAdapter.setNewData(list.get(0).getChildren());
    }
  }
}
