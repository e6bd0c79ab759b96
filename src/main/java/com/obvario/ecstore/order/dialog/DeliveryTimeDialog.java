/*
 * Shows a bottom sheet for picking a delivery time, with days in a left list and that day's time
 * slots in a right list. Both adapters read the shared mInfos list and mLeftPosition, so a tap on
 * a day changes which slots the right list shows. mDeliveryTimeInfo holds the current choice; it
 * marks the ticked slot and is passed to the handler when a deliverable slot is tapped. The list
 * views are assigned in getContentView and must exist before either constructor attaches the
 * adapters.
 */
package com.obvario.ecstore.order.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obvario.ecstore.R;
import com.obvario.ecstore.home.model.ShareInfo;
import com.obvario.ecstore.order.o2ohome.model.ShopInfo;
import com.obvario.ecstore.order.model.DeliveryDayInfo;
import com.obvario.ecstore.order.model.DeliveryTimeInfo;
import com.obvario.ecstore.utils.ScreenUtil;
import com.obvario.ecstore.utils.SizeUtil;
import com.obvario.ecstore.widget.AppBaseContainer;
import com.obvario.ecstore.widget.dialog.BaseDialog;
import com.obvario.ecstore.widget.drawable.CornerBorderDrawable;
import com.obvario.ecstore.widget.listView.AbsListViewAdapter;
import com.obvario.ecstore.widget.listener.OnSingleClickListener;

import java.util.ArrayList;

/**
 * 选择配送时间
 */
public class DeliveryTimeDialog extends BaseDialog {

    /**
     * Days in display order; each day's infos list holds its time slots, and the right list always
     * shows the slots of the day at mLeftPosition.
     */
    private ArrayList<DeliveryDayInfo> mInfos;
    private DeliveryTimeInfo mDeliveryTimeInfo;
    private int mLeftPosition = 0;
    /**
     * Row index in the right list to scroll to on open; set by setDeliveryTimeInfo and used only
     * when greater than zero, since row 0 is already at the top.
     */
    private int mSelectedPosition = 0;//选中的位置，用于默认选中已经有配送的时间

    private ListView mLeftListView;
    private ListView mRightListView;

    private LeftAdapter mLeftAdapter;
    private RightAdapter mRightAdapter;

    private DeliveryTimeDialogHandler mDeliveryTimeDialogHandler;

    /**
     * Uses the given day list as it is, without dropping days that have no slots.
     */
    public DeliveryTimeDialog(Context context, DeliveryTimeInfo deliveryTimeInfo, ArrayList<DeliveryDayInfo> deliveryDayInfo, int curType) {
        super(context);
        DeliveryDayInfo.mContext = context;
        mInfos = deliveryDayInfo;

        setDeliveryTimeInfo(deliveryTimeInfo);

        mLeftAdapter = new LeftAdapter(context);
        mLeftListView.setAdapter(mLeftAdapter);

        mRightAdapter = new RightAdapter(context);
        mRightListView.setAdapter(mRightAdapter);
        // Scrolls the slot list so the previously chosen slot is visible.
        if (mSelectedPosition > 0) {
            mRightListView.setSelection(mSelectedPosition);
        }
    }

    public DeliveryTimeDialog(Context context, DeliveryTimeInfo deliveryTimeInfo, int curType) {
        super(context);
        DeliveryDayInfo.mContext = context;

        // Loads the day list for curType and then removes every day that has no slots.
        mInfos = DeliveryDayInfo.getDeliveryDayInfos(curType);
        for (int index = 0; index < mInfos.size(); index++) {
            if (mInfos.get(index).infos.size() == 0) {
                mInfos.remove(index);
                // Steps back after a removal so the day that moved into this slot is checked too;
                // for days [A empty, B empty, C] A is removed, index returns to 0 and B is then
                // checked.
                index--;
            }
        }

        // Must follow the filtering, because the search indexes days 0 and 1 of the final list.
        setDeliveryTimeInfo(deliveryTimeInfo);

        mLeftAdapter = new LeftAdapter(context);
        mLeftListView.setAdapter(mLeftAdapter);

        mRightAdapter = new RightAdapter(context);
        mRightListView.setAdapter(mRightAdapter);
        if (mSelectedPosition > 0) {
            mRightListView.setSelection(mSelectedPosition);
        }
    }

    /**
     * Both lists are refreshed. mLeftPosition goes back to the first day when the new list is
     * shorter; mSelectedPosition stays as it was.
     */
    public void setmInfos(ArrayList<DeliveryDayInfo> infos) {
        mInfos = infos;
        // A null list skips the reset; the adapters would then fail on mInfos.size() when they
        // redraw.
        if (infos != null && mLeftPosition >= infos.size()) {
            mLeftPosition = 0;
        }
        try {
            if (mRightAdapter != null) {
                mRightAdapter.notifyDataSetChanged();
            }
            if (mLeftAdapter != null) {
                mLeftAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void onConfigure(Window window, RelativeLayout.LayoutParams params) {
        setCanceledOnTouchOutside(true);
        setCancelable(true);

        // Full-width sheet fixed to the bottom of the window, 300 dp tall.
        window.setWindowAnimations(R.style.action_sheet_animate);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtil.dp2px(300);
        window.setAttributes(layoutParams);
    }

    public View getContentView(AppBaseContainer parent) {
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.delivery_time_dialog, parent, false);
        contentView.findViewById(R.id.close).setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismiss();
            }
        });

        // Assumes a confirmed shop is set in ShareInfo; its business hours fill the service-time
        // line.
        ShopInfo shopInfo = ShareInfo.getInstance().getConfirmShopInfo();
        ((TextView)contentView.findViewById(R.id.service_time)).setText("服务时间：" +  shopInfo.getFormatBusinessTime());
        mLeftListView = (ListView) contentView.findViewById(R.id.left_list_view);

        mRightListView = (ListView) contentView.findViewById(R.id.right_list_view);

        return contentView;
    }

    public void setDeliveryTimeDialogHandler(DeliveryTimeDialogHandler handler) {
        mDeliveryTimeDialogHandler = handler;
    }

    /**
     * Only the first two days are searched, by timestamp. A match on day 0 sets mSelectedPosition;
     * if that value is still 0 (no match, or a match at row 0) day 1 is searched and a match there
     * also switches mLeftPosition to 1. Example: a match at row 3 of day 1 gives mLeftPosition 1
     * and mSelectedPosition 3.
     */
    public void setDeliveryTimeInfo(DeliveryTimeInfo info) {
        mDeliveryTimeInfo = info;


        if (mDeliveryTimeInfo != null && mInfos.size() > 0) {
            int index = 0;
            for (DeliveryTimeInfo i : mInfos.get(0).infos) {
                if (i.getTimestamp() == mDeliveryTimeInfo.getTimestamp()) {
                    mSelectedPosition = index;
                    break;
                }
                index++;
            }

            if (mSelectedPosition == 0 && mInfos.size() > 1) {
                index = 0;
                for (DeliveryTimeInfo i : mInfos.get(1).infos) {
                    if (i.getTimestamp() == mDeliveryTimeInfo.getTimestamp()) {
                        mLeftPosition = 1;
                        mSelectedPosition = index;
                        break;
                    }
                    index++;
                }
            }
        }
    }

    public boolean showNavigationBar() {
        return false;
    }

    //==============================================================================================
    // interface
    //==============================================================================================
    public interface DeliveryTimeDialogHandler {
        /**
         * Called with the chosen day and slot just before the dialog closes.
         */
        abstract void onSelectDeliveryTime(DeliveryDayInfo dayInfo, DeliveryTimeInfo info);
    }

    //==============================================================================================
    //  adapter
    //==============================================================================================
    private class LeftAdapter extends AbsListViewAdapter {
        public LeftAdapter(Context context) {
            super(context);
        }

        @Override
        public View getViewForIndexPath(int section, int index, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.delivery_time_left_list_item, parent, false);
            }

            DeliveryDayInfo info = mInfos.get(section);
            // A day with no slots leaves the inflated or recycled row as it is.
            if (info.infos.size() != 0) {
                TextView title = (TextView) convertView.findViewById(R.id.title);
                title.setText(info.title);
                // The current day is drawn with red text on white; other days use dark grey text
                // on a transparent background.
                title.setTextColor(ContextCompat.getColor(mContext, section == mLeftPosition ? R.color.color_ff101b : R.color.color_333333));
                convertView.setBackgroundColor(section == mLeftPosition ? Color.WHITE : 0);
            }

            return convertView;
        }

        @Override
        public int numberOfItemInSection(int section) {
            return mInfos.size();
        }

        @Override
        public void onItemClick(int section, int index, View itemView) {
            // A tap on the current day does nothing. Otherwise both lists redraw, and the slot
            // list jumps to the top because the new day has its own slots.
            if (section != mLeftPosition) {
                mLeftPosition = section;
                mLeftAdapter.notifyDataSetChanged();
                mRightAdapter.notifyDataSetChanged();
                mRightListView.setSelection(0);
            }
        }
    }


    private class RightAdapter extends AbsListViewAdapter {
        public RightAdapter(Context context) {
            super(context);
        }

        @Override
        public View getViewForIndexPath(int section, int index, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.delivery_time_right_list_item, parent, false);
            }

            // The section argument is the slot index within the current day.
            DeliveryTimeInfo info = mInfos.get(mLeftPosition).infos.get(section);

            TextView title = (TextView) convertView.findViewById(R.id.title);
            title.setText(info.title);

            TextView isFullTv = (TextView) convertView.findViewById(R.id.tv_isFull);
            CornerBorderDrawable.setDrawable(isFullTv, SizeUtil.pxFormDip(3, getContext()), Color.TRANSPARENT,
                    SizeUtil.pxFormDip(0.5f, getContext()), ContextCompat.getColor(getContext(), R.color.color_ff101b));
            // Slots that cannot be delivered show the full badge; their text colour is set again
            // below.
            if (info.isDelivery() == false) {
                title.setTextColor(mContext.getResources().getColor(R.color.color_666666));
                isFullTv.setVisibility(View.VISIBLE);
            } else {
                isFullTv.setVisibility(View.GONE);
            }

            // A slot counts as chosen when its timestamp equals the current choice, or when both
            // are the "as soon as possible" kind; it must also be deliverable. So an undeliverable
            // slot never gets the tick even if its timestamp matches.
            boolean isSelected = (mDeliveryTimeInfo != null &&
                    (mDeliveryTimeInfo.getTimestamp() == info.getTimestamp()
                            || (mDeliveryTimeInfo.isReachAsSoonAsPossible() && info.isReachAsSoonAsPossible())) && info.isDelivery());
            title.setTextColor(ContextCompat.getColor(mContext, isSelected ? R.color.color_ff101b : R.color.color_333333));
            // Runs after the selection colour so undeliverable slots always end up light grey.
            if (info.isDelivery() == false) {
                title.setTextColor(mContext.getResources().getColor(R.color.color_bababa));
            }
            ImageView tick = (ImageView) convertView.findViewById(R.id.tick);
            tick.setVisibility(isSelected ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }

        @Override
        public int numberOfItemInSection(int section) {
            // Row count follows the current day, so it changes whenever mLeftPosition changes.
            return mInfos.get(mLeftPosition).infos.size();
        }

        @Override
        public void onItemClick(int section, int index, View itemView) {
            DeliveryTimeInfo info = mInfos.get(mLeftPosition).infos.get(section);
            // Undeliverable slots ignore taps.
            if (info.isDelivery() == false) {
                return;
            }
            // Compares by reference, so a tap on the same slot object does nothing, while an equal
            // slot from a reloaded list is treated as a new choice.
            if (info != mDeliveryTimeInfo) {
                mDeliveryTimeInfo = info;
                mRightAdapter.notifyDataSetChanged();
                // Without a handler the tick moves but the dialog stays open.
                if (mDeliveryTimeDialogHandler != null) {
                    mDeliveryTimeDialogHandler.onSelectDeliveryTime(mInfos.get(mLeftPosition), mDeliveryTimeInfo);
                    dismiss();
                }
            }
        }
    }
}
