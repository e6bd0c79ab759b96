/*
 * Shows a list of ListChannelBean rows in a dialog pinned to the bottom of the screen, with a
 * cancel button under the list that dismisses it. The constructor inflates the layout through the
 * hosting fragment's inflater and connects a vertical RecyclerView to a GeneralListDialogAdapter.
 * It then sets the content view and adjusts the window. After construction, setCancelVisible can
 * hide or show the cancel row, and setListChannel replaces the rows.
 */
package com.obvario.ecstore.dialog;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvario.ecstore.R;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class GeneralListDialog extends Dialog {

    private GeneralListDialogAdapter mAdapter;
    private TextView mBtnCancel;
    private View mLine;
    /**
     * Passes an empty ArrayList, so the adapter starts with a growable list rather than null.
     */
    public GeneralListDialog(SupportFragment fragment) {
        this(fragment, new ArrayList<>());
    }


    public GeneralListDialog(SupportFragment fragment, List<ListChannelBean> data) {
        super(fragment.getContext(), R.style.bottomDialog);
        // Inflating with a null parent drops the root's XML layout params; the window's width and
        // height are set in setWindowParam instead.
        View rootView = fragment.getLayoutInflater().inflate(R.layout.general_list_dialog_layout, null);
        RecyclerView recyclerView = rootView.findViewById(R.id.recycler);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(fragment.getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mAdapter = new GeneralListDialogAdapter(data);
        recyclerView.setAdapter(mAdapter);
        // 更新数据
        if (data != null && data.size() > 0) {
            mAdapter.setNewData(data);
        }
        mBtnCancel = rootView.findViewById(R.id.btn_cancel);
        mLine = rootView.findViewById(R.id.v_line);
        mBtnCancel.setOnClickListener(v -> dismiss());
        setContentView(rootView);
        setWindowParam();
    }

    /**
     * Takes a View visibility constant and applies it to both the cancel button and its divider.
     * It returns this so it can be chained, e.g. new GeneralListDialog(fragment,
     * rows).setCancelVisible(View.GONE).show().
     */
    public GeneralListDialog setCancelVisible(int visible){
        try {
            if(mBtnCancel != null){
                mBtnCancel.setVisibility(visible);
            }
            if(mLine != null){
                mLine.setVisibility(visible);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return this;
    }

    /**
     * Stretches the window to full width, sizes its height to the content and anchors it to the
     * bottom edge. A tap outside the dialog dismisses it.
     */
    private void setWindowParam() {
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM;
        getWindow().setAttributes(lp);
        getWindow().setWindowAnimations(R.style.take_photo_anim);    // 添加动画
    }

    /**
     * Clears the current backing list, unless it is the list passed in, before handing the new one
     * to the adapter, so the old rows do not linger.
     */
    public void setListChannel(List<ListChannelBean> data) {
        if (mAdapter != null) {
            // The check compares references, so passing the same list object again skips the clear
            // and only refreshes the rows.
            if (mAdapter.getData() != data) {
                mAdapter.getData().clear();
            }
            mAdapter.setNewData(data);
        }
    }

}
