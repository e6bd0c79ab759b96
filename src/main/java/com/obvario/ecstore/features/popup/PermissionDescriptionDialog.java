/*
 * Shows a centred, rounded white dialog that lists the permissions the app uses, each name beside
 * its purpose. It is opened after the privacy policy is accepted. getContentView inflates the
 * layout, fills two parallel lists and hands them to the inner adapter, which pairs them by row
 * position. Its one button dismisses the dialog, stores true under the LAUNCHER_PRIVACY_AGREEMENT
 * preference key and then calls the launch listener, so setMyOnClickListener must be called before
 * that button is pressed.
 */
package com.obvario.ecstore.features.popup;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.obvario.ecstore.R;
import com.obvario.ecstore.features.launcher.LauncherFragment;
import com.obvario.ecstore.utils.CacheUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.SupportFragment;

public class PermissionDescriptionDialog extends BaseDialog {
    private SupportFragment mFragment;
    RecyclerView recyclerView;
    LauncherFragment.launchOnClickListener listener;

    /**
     * Starts non-cancellable, but onConfigure sets both touch-outside and back-key cancellation
     * back to true when it runs.
     */
    public PermissionDescriptionDialog(@NonNull Context mContext) {
        super(mContext);
        this.mContext = mContext;
        setCanceledOnTouchOutside(false);
        this.setCancelable(false);
    }

    @Override
    public void onConfigure(Window window, RelativeLayout.LayoutParams main) {
        // With cancelling enabled, a back press or outside touch closes the dialog without running
        // the button handler, so the preference is not saved and the listener is not called.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // Zero removes any window animation style, so the dialog appears and disappears at once.
        window.setWindowAnimations(0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.CENTER;
        // WRAP_CONTENT in both directions sizes the window to the inflated layout, which the
        // gravity above centres.
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public boolean showNavigationBar() {
        return false;
    }

    @Override
    public View getContentView(AppBaseContainer root) {
        // The container is made transparent so only the rounded white drawable below shows as the
        // dialog's background.
        root.setBackgroundColor(Color.TRANSPARENT);
        final View view = LayoutInflater.from(mContext).inflate(R.layout.permission_description_dialog, root, false);

        CornerBorderDrawable drawable = new CornerBorderDrawable();
        // The radius is 8 dp converted to pixels for this context's density.
        drawable.setCornerRadius(SizeUtil.pxFormDip(8, mContext));
        drawable.setBackgroundColor(Color.WHITE);
        drawable.attachView(view);
        List<String> stringList = new ArrayList<>();
        List<String> stringListText = new ArrayList<>();
        recyclerView = view.findViewById(R.id.rv_list);


        //权限名
        stringList.add("通讯录");
        stringList.add("拨打电话");
        stringList.add("存储");
        stringList.add("相机功能");
        stringList.add("地理位置信息");
        stringList.add("获取设备信息");
        //权限用途
        stringListText.add("用于创建收货地址时使用");
        stringListText.add("用于咨询客服使用");
        stringListText.add("用于缓存和存储图片、视频信息");
        stringListText.add("用于上传评价信息使用");
        stringListText.add("用于推荐周边商户信息使用");
        stringListText.add("读取通话状态和移动网络信息");

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));

        // Both lists must stay the same length and in the same order, because the adapter looks up
        // each purpose at the row index of its name.
        recyclerView.setAdapter(new ExplainListItemAdapter(stringList, stringListText));
        view.findViewById(R.id.refuse).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
                // The flag is written before the listener runs, so whatever the listener starts
                // can already read it as true.
                CacheUtil.savePrefs(getContext(), "LAUNCHER_PRIVACY_AGREEMENT", true);
                listener.launchOnClick();

            }
        });
        return view;
    }

    public void setFragment(SupportFragment fragment) {
        this.mFragment = fragment;
    }

    public void setMyOnClickListener(LauncherFragment.launchOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Binds one row per permission name, taking the purpose text from the second list at the same
     * index.
     */
    public class ExplainListItemAdapter extends BaseQuickAdapter<String, BaseViewHolderExt> {
        List<String> stringListText = new ArrayList<>();
        /**
         * Index into the purpose list of the row most recently bound.
         */
        int textCount = 0;

        public ExplainListItemAdapter(List<String> data, List<String> stringListText) {
            super(R.layout.description_item_dialog, data);
            this.stringListText = stringListText;
        }

        @Override
        protected void convert(BaseViewHolderExt helper, String item) {
            // The purpose is picked by row position, so rebinds and recycles match the same text.
            textCount = helper.getLayoutPosition() - getHeaderLayoutCount();
            // Header rows are subtracted from the layout position. For example, with one header
            // view, the row at layout position 3 gets index 2 and shows the third name with the
            // third purpose.
            helper.setText(R.id.per_title, item).setText(R.id.per_text, stringListText.get(textCount));
        }
    }
}
