/*
 * Shows the screen where a user rates an order and submits the ratings. The order arrives through
 * the arguments, and GoodsCommentPageTask loads the page data into mInfo. onLoadFinish then adds
 * the submit button, a header and a two-section list bound to mInfo. submitComment checks the
 * delivery rating and comment lengths; when images are incomplete it calls mInfo.uploadAgain and
 * retries from the upload handler, and otherwise it sends a GoodsCommentSubmitTask. A successful
 * submit posts an OrderEvent and closes the screen, while image-pick and permission results go to
 * the list item that last called willPickImage.
 */
package com.obvario.ecstore.comment.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.Run;
import com.obvario.ecstore.base.activity.AppBaseActivity;
import com.obvario.ecstore.base.fragment.ListViewFragment;
import com.obvario.ecstore.comment.api.GoodsCommentPageTask;
import com.obvario.ecstore.comment.api.GoodsCommentSubmitTask;
import com.obvario.ecstore.comment.model.GoodsCommentInputInfo;
import com.obvario.ecstore.comment.model.GoodsCommentPageInfo;
import com.obvario.ecstore.comment.model.ImageUploadHandler;
import com.obvario.ecstore.comment.widget.GoodsCommentAddHeader;
import com.obvario.ecstore.comment.widget.GoodsCommentAddListItem;
import com.obvario.ecstore.order.comment.widget.GoodsCommentAddScoreView;
import com.obvario.ecstore.event.OrderEvent;
import com.obvario.ecstore.http.HttpJsonAsyncTask;
import com.obvario.ecstore.order.model.OrderInfo;
import com.obvario.ecstore.utils.AppUtil;
import com.obvario.ecstore.utils.DialogUtil;
import com.obvario.ecstore.utils.StringUtil;
import com.obvario.ecstore.widget.dialog.AlertController;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import me.yokeyword.fragmentation.SupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements the list item handler so each item can register itself as the target of the next
 * image pick.
 */
public class GoodsCommentAddFragment extends ListViewFragment implements GoodsCommentAddListItem.GoodsCommentAddListItemHandler {
    /**
     * Null until the page data loads; back() uses this to decide whether to ask before leaving,
     * and onDestroy uses it to decide whether to call its onDestroy.
     */
    private GoodsCommentPageInfo mInfo;
    private OrderInfo mOrderInfo;

    /**
     * Both entry points store the order under the key "orderInfo", which initialize reads back
     * with getExtraParcelableFromBundle.
     */
    @Deprecated
    public static void open(Context context, OrderInfo orderInfo) {
        Intent intent = AppBaseActivity.getIntentWithFragment(context, GoodsCommentAddFragment.class);
        intent.putExtra("orderInfo", orderInfo);
        context.startActivity(intent);
    }

    public static SupportFragment newInstance(OrderInfo orderInfo) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("orderInfo",orderInfo);

        GoodsCommentAddFragment fragment = new GoodsCommentAddFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        ImmersionBar.with(this)
                .titleBarMarginTop(getContainer())
                .statusBarDarkFont(true)
                .statusBarColor(R.color.color_white)
                .init();
    }

    @Override
    public void initialize(LayoutInflater inflater,ViewGroup container,Bundle savedInstanceState) {
        super.initialize(inflater,container,savedInstanceState);
        mListView.setBackgroundColor(getColor(R.color.color_f7f7f7));

        // Must run before onReloadPage, since loadPageInfo reads mOrderInfo.orderNo.
        mOrderInfo = (OrderInfo) getExtraParcelableFromBundle("orderInfo");


        setTitle("发表评论");

        // 返回按钮
        getNavigationBar()
                .setShowBackButton(true)
                .setOnClickListener(v -> back());

        onReloadPage();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Keeps the keyboard hidden when the screen opens and resizes the window when the keyboard
        // shows, so the comment fields above it stay reachable.
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN |
                WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

    }

    @Override
    public void onDestroy() {
        if (mInfo != null) {
            mInfo.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void back() {
        // Leaving is blocked outright while a deferred submit waits on uploads or the submit task
        // is running. Once page data exists, the user must confirm; before that, the screen closes
        // at once.
        if (mShouldSubmitAfterUpload) {
            return;
        }
        if (mGoodsCommentSubmitTask != null
                && mGoodsCommentSubmitTask.isExecuting()) {
            return;
        }
        if (mInfo != null) {
            AlertController ac = AlertController.buildAlert(mContext,"亲，评论还未完成，您确定\n要离开？","取消","确定");
            // Position 1 is the confirm button, marked destructive. It calls super.back(), so the
            // checks in this override are not run again.
            ac.setDestructivePosition(1);
            ac.setOnItemClickListener(new AlertController.OnItemClickListener() {
                @Override
                public void onItemClick(AlertController alertController, int position) {
                    if (position == 1) {
                        GoodsCommentAddFragment.super.back();
                    }
                }
            });
            ac.show();
        } else {
            super.back();
        }
    }

    @Override
    protected void onReloadPage() {
        setPageLoading(true);
        loadPageInfo();
    }

    private void loadPageInfo() {
        // On success, the order info is attached to the page info before onLoadFinish builds the
        // views from it. An API error is shown as an alert, while other failures switch the page
        // to its load-failed state.
        GoodsCommentPageTask task = new GoodsCommentPageTask(mOrderInfo.orderNo) {
            @Override
            public void onComplete(GoodsCommentPageInfo info) {
                mInfo = info;
                mInfo.setOrderInfo(mOrderInfo);
                onLoadFinish();
            }

            @Override
            public void onFail(HttpJsonAsyncTask task) {
                super.onFail(task);
                if (isApiError()) {
                    Run.alert(GoodsCommentAddFragment.this.mContext,task.getMessage());
                } else {
                    setPageLoadFail(true);
                }
            }
        };
        task.start();

    }

    private void onLoadFinish() {
        // Acts only when submitComment has deferred itself. The flag is cleared first so a later
        // upload round does not submit again. If uploads are still incomplete, the loading dialog
        // shown at deferral is dismissed and a failure alert is shown.
        mInfo.setUploadHandler(new ImageUploadHandler() {
            @Override
            public void onComplete() {
                if (mShouldSubmitAfterUpload) {
                    mShouldSubmitAfterUpload = false;
                    if (mInfo.isComplete()) {
                        submitComment();
                    } else {
                        DialogUtil.dismissLoadingDialog();
                        Run.alert(mContext, "提交失败");
                    }
                }
            }
        });
        setPageLoading(false);

        // 提交按钮
        TextView submitBtn = getNavigationBar().setNavigationRightItem("提交",null);
        submitBtn.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                submitComment();
            }
        });
        submitBtn.setTextColor(getColor(R.color.color_333333));

        GoodsCommentAddHeader header = (GoodsCommentAddHeader)LayoutInflater.from(mContext).inflate(R.layout.goods_comment_add_header,mListView,false);
        header.setInfo(mInfo);
        mListView.addHeaderView(header);

        // Created after mInfo is set, because the row counts read mInfo.inputInfos.
        mAdapter = new GoodsCommentAddAdapter(mContext);
        mListView.setAdapter(mAdapter);
    }


    /**
     * True from the moment submitComment defers for uploads until the upload handler fires; back()
     * refuses to leave while it is set.
     */
    private boolean mShouldSubmitAfterUpload = false;
    private void submitComment() {
        AppUtil.hideSoftInputMethod(mContext,getContainer());

        // A delivery rating, satisfied or not, is required before anything else is checked.
        if (!mInfo.satisfied && !mInfo.satisfiedNot) {
            Run.alert(mContext, "请评价配送员");
            return;
        }
        // Empty comments are allowed, but a non-empty one needs at least 8 characters. For
        // example, a 5-character comment stops the check at that item, expands it and scrolls the
        // list.
        for (GoodsCommentInputInfo info : mInfo.inputInfos) {
            if (!StringUtil.isEmpty(info.content)) {
                if (info.content.length() < 8) {
                    Run.alert(mContext, "评价内容至少输入" + 8 + "个字");
                    info.expand = true;
                    mAdapter.notifyDataSetChanged();
                    mListView.smoothScrollToPosition(1);
                    return;
                }
            }
        }


        // With images still pending, submission is deferred: uploads are retried and the upload
        // handler calls submitComment again. The loading dialog stays up until that handler or the
        // submit task's onComplete dismisses it.
        if (!mInfo.isComplete()) {
            mShouldSubmitAfterUpload = true;
            DialogUtil.showLoadingDialog(mContext);
            mInfo.uploadAgain(mContext);
            return;
        }


        // The subclass routes success to onSubmitFinish and dismisses the loading dialog in
        // onComplete. The reference is kept in a field so back() can check isExecuting().
        mGoodsCommentSubmitTask = new GoodsCommentSubmitTask(mContext,mOrderInfo.shopId,mOrderInfo.orderNo,mInfo) {
            @Override
            public void onSuccess(HttpJsonAsyncTask task, JSONObject json) {
                onSubmitFinish();
            }

            @Override
            public void onComplete(HttpJsonAsyncTask task) {
                super.onComplete(task);
                DialogUtil.dismissLoadingDialog();
            }
        };
        mGoodsCommentSubmitTask.setShouldAlertErrorMsg(true);
        mGoodsCommentSubmitTask.start();
    }

    private GoodsCommentSubmitTask mGoodsCommentSubmitTask;

    private void onSubmitFinish() {
        DialogUtil.dismissLoadingDialog();
        // Posted before closing so EventBus subscribers receive an update event for this order
        // number; super.back() then skips the leave-confirmation dialog.
        OrderEvent event = new OrderEvent(this, OrderEvent.TYPE_UPDATE_DATA, 3, mOrderInfo.orderNo);
        event.setChangedTab(true);
        EventBus.getDefault().post(event);
        Run.alert(mContext, "评论成功");
        super.back();
    }


    private GoodsCommentAddAdapter mAdapter;
    /**
     * Two sections, each with a header: section 0 has one row per goods input, and section 1 has a
     * single row.
     */
    private class GoodsCommentAddAdapter extends AbsListViewAdapter {

        @Override
        public int numberOfSection() {
            return 2;
        }

        @Override
        public int numberOfItemInSection(int section) {
            if (section == 0) {
                return mInfo.inputInfos.size();
            }
            return 1;
        }

        @Override
        public int numberOfItemViewTypes() {
            return 3;
        }

        @Override
        public boolean shouldExistSectionHeaderForSection(int section) {
            return true;
        }

        @Override
        public int getItemViewTypeForIndexPath(int section, int row, int section1) {
            if (section1 == 0) {
                return (row == 0)?1:2;
            } else {
                return 0;
            }
        }

        public GoodsCommentAddAdapter(Context context) {
            super(context);
        }

        /**
         * Row 0 is bound to the goods input at index section, and other rows to the shop score
         * view. Handlers are attached only when a view is inflated, but the input or the score
         * from mInfo is set on every bind, so recycled views show current data.
         */
        @Override
        public View getViewForIndexPath(int section,int row,View convertView,ViewGroup parent) {
            if (row == 0) {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_comment_add_list_item,parent,false);
                    ((GoodsCommentAddListItem)convertView).setGoodsCommentAddListItemHandler(GoodsCommentAddFragment.this);
                }
                GoodsCommentAddListItem view = (GoodsCommentAddListItem)convertView;
                view.setFragment(GoodsCommentAddFragment.this);
                view.setInputInfo(mInfo.inputInfos.get(section));
            } else {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_comment_add_shop_item,parent,false);
                    ((GoodsCommentAddScoreView)convertView.findViewById(R.id.score)).setScoreHandler(new GoodsCommentAddScoreView.GoodsCommentAddScoreHandler() {
                        @Override
                        public void onScoreChange(int score) {
                            // Writes straight into the shared page info, so the chosen score
                            // survives view recycling and is sent by the submit task as sj_score.
                            mInfo.shopScore = score;
                        }
                    });
                }
                ((GoodsCommentAddScoreView)convertView.findViewById(R.id.score)).setScore(mInfo.shopScore);
            }
            return convertView;
        }

        @Override
        public View getSectionHeaderForSection(int section,View convertView,ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.goods_comment_add_section_header,parent,false);
            }
            TextView label = (TextView)convertView.findViewById(R.id.title);
            label.setText((section == 0)?"商品评分":(mOrderInfo.shopName + "为您服务"));
            Drawable drawable = getDrawable((section == 0)? R.drawable.comment_goods:R.drawable.comment_shop);
            // setCompoundDrawables draws nothing unless bounds are set, hence the intrinsic-size
            // bounds.
            drawable.setBounds(0,0,drawable.getIntrinsicWidth(),drawable.getIntrinsicHeight());
            label.setCompoundDrawables(drawable,null,null,null);
            return convertView;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,String[] permissions,int[] grantResults) {
        super.onRequestPermissionsResult(requestCode,permissions,grantResults);
        // EasyPermissions passes the result to the item that last called willPickImage.
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions,grantResults,mGoodsCommentAddListItem);
    }

    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // Image picker results are routed the same way; they are ignored if willPickImage has
        // not run.
        if (mGoodsCommentAddListItem != null) {
            mGoodsCommentAddListItem.onActivityResult_2(requestCode,resultCode,data);
        }
    }

    /**
     * Set by willPickImage, so only the most recent item receives permission and activity results;
     * it is null until an item starts a pick.
     */
    private GoodsCommentAddListItem mGoodsCommentAddListItem;
    @Override
    public void willPickImage(GoodsCommentAddListItem item) {
        mGoodsCommentAddListItem = item;
    }
}
