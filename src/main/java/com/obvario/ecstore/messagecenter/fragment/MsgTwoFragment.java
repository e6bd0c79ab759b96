package com.obvario.ecstore.messagecenter.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.obvario.ecstore.R;
import com.obvario.ecstore.base.App;
import com.obvario.ecstore.messagecenter.api.MessageDetailListTask;
import com.obvario.ecstore.messagecenter.event.ClsMsgEvent;
import com.obvario.ecstore.messagecenter.model.DetailList;
import com.obvario.ecstore.messagecenter.model.Extras;
import com.obvario.ecstore.messagecenter.model.ItemType;
import com.obvario.ecstore.messagecenter.model.MessageData;
import com.obvario.ecstore.web.fragment.AppWebFragment;
import com.obvario.ecstore.widget.BadgeValueTextView;
import com.obvario.ecstore.widget.recyclerView.StickRecyclerView;
import com.obvario.ecstore.widget.refresh.DefaultRefreshHeader;
import com.obvario.ecstore.widget.refresh.RefreshHeader;

import java.lang.reflect.Constructor;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MsgTwoFragment extends Fragment implements View.OnClickListener, OnRefreshListener, OnLoadMoreListener {
    private RelativeLayout rl_all, rl_active, rl_notice;
    private BadgeValueTextView all_count_two, active_count_two, notice_count_two;
    private TextView tv_msg_all, tv_active_tx, tv_notice_tx, tv_active_line, tv_notice_line, all_tv;
    private ArrayList<MessageData> messageDatas = new ArrayList<>();
    private MyAdapter myAdapter;
    private StickRecyclerView vp_msg_two;
    private SmartRefreshLayout smart_layout;
    private View msg_empty_view;
    private boolean mRefreshing = false;
    private boolean mLoaderMore = false;
    private int pageOn = 1;
    private RefreshHeader mRefreshHeader;
    private String current;
    private LinearLayout ll_info;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = View.inflate(getActivity(), R.layout.msg_center_two_fragment, null);
        initView(view);
        // The arguments must carry a non-null "current" of "all", "promotion" or "notify".
        // initDate calls equals on it, and only these three values restyle the tabs.
        current = getArguments().getString("current");
        // The list is a field created with the fragment, so it can still hold rows when the view
        // is created again. Clearing it means a new view starts empty.
        messageDatas.clear();
        initDate(current, pageOn);
        // Registration follows the view lifecycle and is paired with unregister in onDestroyView,
        // so events never reach a destroyed view.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClsMsgEvent(ClsMsgEvent event) {
        if (event.getType() == ClsMsgEvent.CLS_SMG) {
            // The reload happens only while App.clsMsg is set. It starts again from page 1 and
            // replaces the list, because mLoaderMore is false.
            if(App.clsMsg){
                pageOn = 1;
                initDate(current, pageOn);
            }

        }

    }

    private void initView(View view) {
        rl_all = (RelativeLayout) view.findViewById(R.id.rl_all);
        rl_active = (RelativeLayout) view.findViewById(R.id.rl_active);
        rl_notice = (RelativeLayout) view.findViewById(R.id.rl_notice);
        tv_msg_all = (TextView) view.findViewById(R.id.tv_msg_all);
        all_count_two = (BadgeValueTextView) view.findViewById(R.id.all_count_two);
        // The total badge is the sum of both counters, with an empty counter read as 0. For
        // example, "3" and "" show "3". Both counters must be empty or decimal integer strings.
        all_count_two.setText((Integer.parseInt(TextUtils.isEmpty(App.promotion_count) ? "0" : App.promotion_count) + Integer.parseInt(TextUtils.isEmpty(App.notify_count) ? "0" : App.notify_count)) + "");
        all_tv = (TextView) view.findViewById(R.id.all_tv);
        tv_active_tx = (TextView) view.findViewById(R.id.tv_active_tx);
        active_count_two = (BadgeValueTextView) view.findViewById(R.id.active_count_two);
        active_count_two.setText(App.promotion_count);
        tv_active_line = (TextView) view.findViewById(R.id.tv_active_line);
        tv_notice_tx = (TextView) view.findViewById(R.id.tv_notice_tx);
        notice_count_two = (BadgeValueTextView) view.findViewById(R.id.notice_count_two);
        notice_count_two.setText(App.notify_count);
        tv_notice_line = (TextView) view.findViewById(R.id.tv_notice_line);

        mRefreshHeader = getRefreshHeader();
        smart_layout = view.findViewById(R.id.smart_layout);
        vp_msg_two = (StickRecyclerView) view.findViewById(R.id.vp_msg_two);
        smart_layout.setEnableRefresh(true);//是否启用下拉刷新功能
        smart_layout.setHeaderHeight(50);
        smart_layout.setRefreshHeader(mRefreshHeader);
        smart_layout.setEnableRefresh(true);//是否启用下拉刷新功能
        smart_layout.setOnRefreshListener(this);
        smart_layout.setOnLoadMoreListener(this);
        smart_layout.setEnableLoadMore(true);//是否启用上拉加载功能
        smart_layout.setFooterHeight(50);
        ll_info = view.findViewById(R.id.ll_info);
        msg_empty_view = view.findViewById(R.id.msg_empty_view);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        vp_msg_two.setLayoutManager(manager);
        // The adapter keeps this same list instance, and onComplete mutates it in place.
        // Reassigning messageDatas would detach the adapter from the data.
        myAdapter = new MyAdapter(messageDatas);
        vp_msg_two.setAdapter(myAdapter);
        rl_all.setOnClickListener(this);
        rl_active.setOnClickListener(this);
        rl_notice.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_all :
                setAllView();
                // current must be set before autoRefresh(), because the refresh callback reloads
                // using this value.
                current = "all";
                break;
            case R.id.rl_active :
                setActiveView();
                current = "promotion";
                break;
            case R.id.rl_notice :
                setNoticeView();
                current = "notify";
                break;
            default:
                break;
        }
        // Switching tabs always restarts at page 1 from the top. The default branch also
        // refreshes, keeping the previous type.
        pageOn = 1;
        vp_msg_two.scrollToPosition(0);
        smart_layout.autoRefresh();
    }

    private void setAllView() {
        tv_msg_all.setTextColor(getResources().getColor(R.color.color_ff101b));
        all_tv.setVisibility(View.VISIBLE);
        // Selecting "all" clears all three shared counters, so every badge reads empty from then
        // on.
        App.count = "";
        App.promotion_count = "";
        App.notify_count = "";
        all_count_two.setText(App.count);
        tv_active_tx.setTextColor(getResources().getColor(R.color.color_333333));
        tv_active_line.setVisibility(View.GONE);
        tv_notice_tx.setTextColor(getResources().getColor(R.color.color_333333));
        tv_notice_line.setVisibility(View.GONE);
    }

    private void setActiveView() {
        tv_msg_all.setTextColor(getResources().getColor(R.color.color_333333));
        all_tv.setVisibility(View.GONE);
        tv_active_tx.setTextColor(getResources().getColor(R.color.color_ff101b));
        tv_active_line.setVisibility(View.VISIBLE);
        // Only the promotion counter is cleared, and the total is then rebuilt from what remains.
        // With promotion "3" and notify "2", the total becomes "2".
        App.promotion_count = "";
        active_count_two.setText(App.promotion_count);
        all_count_two.setText((Integer.parseInt(TextUtils.isEmpty(App.promotion_count) ? "0" : App.promotion_count) + Integer.parseInt(TextUtils.isEmpty(App.notify_count) ? "0" : App.notify_count)) + "");
        tv_notice_tx.setTextColor(getResources().getColor(R.color.color_333333));
        tv_notice_line.setVisibility(View.GONE);
    }

    private void setNoticeView() {
        tv_msg_all.setTextColor(getResources().getColor(R.color.color_333333));
        all_tv.setVisibility(View.GONE);
        tv_active_tx.setTextColor(getResources().getColor(R.color.color_333333));
        tv_active_line.setVisibility(View.GONE);
        tv_notice_tx.setTextColor(getResources().getColor(R.color.color_ff101b));
        tv_notice_line.setVisibility(View.VISIBLE);
        // Only the notify counter is cleared. With promotion "3" and notify "2", the total becomes
        // "3".
        App.notify_count = "";
        notice_count_two.setText(App.notify_count);
        all_count_two.setText((Integer.parseInt(TextUtils.isEmpty(App.promotion_count) ? "0" : App.promotion_count) + Integer.parseInt(TextUtils.isEmpty(App.notify_count) ? "0" : App.notify_count)) + "");
    }

    /**
     * The styling applied here also clears that tab's counters, so every load, including page 2
     * onward, resets the badges for the current type. The pageOn parameter shadows the field of
     * the same name.
     */
    private void initDate(String type, final int pageOn) {
        if (type.equals("all")) {
            setAllView();
        } else if (type.equals("promotion")) {
            setActiveView();
        } else if (type.equals("notify")) {
            setNoticeView();
        }
        MessageDetailListTask task = new MessageDetailListTask(getContext()) {
            @Override
            public void onComplete(DetailList detailList) {
                // A page with fewer than 10 items is taken as the last one, so load-more is
                // switched off. For example, 7 results on page 3 means no page 4 is requested. A
                // full page of 10 turns load-more back on.
                if (detailList.messageDatas.size() < 10) {
                    smart_layout.setEnableLoadMore(false);
                } else {
                    smart_layout.setEnableLoadMore(true);
                }
                // A refresh, tab switch or reload replaces the list, while a load-more appends to
                // it. The flag must be read here, before stopLoadMore() resets it to false.
                if (mLoaderMore == false) {
                    messageDatas.clear();
                }
                // Each stop call only acts while its own flag is set, so calling both is harmless
                // whichever action started the request.
                stopRefresh(false);
                stopLoadMore();
                messageDatas.addAll(detailList.messageDatas);
                myAdapter.notifyDataSetChanged();
                // The empty view and the info area are swapped together, so exactly one of them is
                // visible after every response.
                if (messageDatas.size() == 0) {
                    msg_empty_view.setVisibility(View.VISIBLE);
                    ll_info.setVisibility(View.GONE);
                }else {
                    ll_info.setVisibility(View.VISIBLE);
                    msg_empty_view.setVisibility(View.GONE);
                }
            }
        };
        task.setType(type);
        task.setPageOn(pageOn);
        task.setShouldShowLoadingDialog(true);
        task.start();
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyHolder> {
        private ArrayList<MessageData> messageDatas;
        private ItemType itemType;

        MyAdapter(ArrayList<MessageData> messageDatas) {
            this.messageDatas = messageDatas;
            itemType = new ItemType();
        }

        @Override
        public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getActivity()).inflate(viewType, parent, false);
            return new MyHolder(view);
        }

        @Override
        public void onBindViewHolder(final MyHolder holder, final int position) {
            // type_id must be non-null for the equals checks below. An empty type_id matches no
            // branch, so only the time is bound.
            final MessageData messageData = messageDatas.get(position);
            holder.title_time.setText(getStr(messageData.create_time));
            // 活动通知
            if (messageData.type_id.equals("1")) {
                holder.all_item_title.setText(getStr(messageData.title));
                RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(20));
                Glide.with(getActivity()).load(messageData.img).apply(options).into(holder.msg_all_iv_item);
                holder.all_item_content.setText(getStr(messageData.content));
                // Listeners are set again on every bind, because recycled holders of the same type
                // would otherwise keep the previous row's message.
                holder.ll_all.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // With no extras the click does nothing. With extras, an unavailable
                        // activity or an empty link shows the expired toast instead of opening the
                        // page.
                        if(messageData.extras == null){
                            return;
                        }
                        if(messageData.extras.available && !TextUtils.isEmpty(messageData.link)){
                            AppWebFragment.open(getActivity(), messageData.link);
                        }else {
                            Toast.makeText(getActivity(), "活动已过期", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
            // 消费
            if (messageData.type_id.equals("2")) {
                // The consume fields keep whatever a recycled holder last showed when extras is
                // null.
                if (messageData.extras != null) {
                    holder.time_consume.setText(messageData.extras.time_consume);
                    holder.shop_name.setText(messageData.extras.shop_name);
                    holder.consume.setText(messageData.extras.consume);
                    holder.balance.setText(messageData.extras.balance);
                }
                holder.ll_cosume.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(messageData.link)){
                            AppWebFragment.open(getActivity(), messageData.link);
                        }
                    }
                });
            }
            // 订单
            if (messageData.type_id.equals("3")) {
                Extras extras = messageData.extras;
                holder.all_item_title.setText(getStr(messageData.title));
                Glide.with(getActivity()).load(messageData.img).into(holder.msg_all_iv_item);
                if (extras != null) {
                    holder.info_content.setText("您购买的" + messageData.extras.product + "已经给你发货");
                    holder.tid.setText("订单号:" + messageData.extras.tid);
                    holder.tv_msg_from.setText(messageData.extras.logi_name + ":" + messageData.extras.logi_no);
                }
                holder.rl_order.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(messageData.link)){
                            AppWebFragment.open(getActivity(), messageData.link);
                        }
                    }
                });
            }
            //会员充值
            if (messageData.type_id.equals("4")) {
                Extras extras = messageData.extras;
                holder.all_item_title.setText(messageData.title);
                holder.all_item_content.setText(getStr(messageData.content));
                if (extras != null) {
                    // The memo row is hidden when the memo is null or empty, and shown otherwise.
                    if (TextUtils.isEmpty(getStr(extras.memo))) {
                        holder.ll_mumo.setVisibility(View.GONE);
                    } else {
                        holder.ll_mumo.setVisibility(View.VISIBLE);
                    }
                    holder.memo.setText(getStr(extras.memo));
                    holder.money.setText(getStr(extras.money) + "元");
                }
                holder.ll_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!TextUtils.isEmpty(messageData.link)){
                            AppWebFragment.open(getActivity(), messageData.link);
                        }
                    }
                });
            }
            // 系统消息
            if (messageData.type_id.equals("5")) {
                holder.all_item_title.setText(messageData.title);
                holder.all_item_content.setText(getStr(messageData.content));
            }

        }

        @Override
        public int getItemCount() {
            return messageDatas.size();
        }

        /**
         * The returned value is inflated directly as a layout resource in onCreateViewHolder, so
         * every ITEM_TYPE constant must be a layout id. An empty or unknown type_id falls back to
         * the system-message layout. A non-empty type_id must parse as an integer.
         */
        @Override
        public int getItemViewType(int position) {
            MessageData messageData = messageDatas.get(position);
            if (!TextUtils.isEmpty(messageData.type_id)) {
                // 活动
                if (Integer.parseInt(messageData.type_id) == 1) {
                    return itemType.ITEM_TYPE_01;
                }
                // 消费
                if (Integer.parseInt(messageData.type_id) == 2) {
                    return itemType.ITEM_TYPE_02;
                }
                //订单
                if (Integer.parseInt(messageData.type_id) == 3) {
                    return itemType.ITEM_TYPE_03;
                }
                // 充值
                if (Integer.parseInt(messageData.type_id) == 4) {
                    return itemType.ITEM_TYPE_04;
                }
                // 系统
                if (Integer.parseInt(messageData.type_id) == 5) {
                    return itemType.ITEM_TYPE_05;
                }
            }
            return itemType.ITEM_TYPE_05;
        }

        /**
         * Each layout holds only some of these ids, so the rest stay null. Only the bind branch
         * that matches the layout may touch them.
         */
        class MyHolder extends RecyclerView.ViewHolder {
            private LinearLayout ll_all, ll_cosume, ll_card, ll_mumo;
            private TextView title_time, all_item_title, all_item_content, time_consume, consume, balance, shop_name,
                    info_content, tid, tv_msg_from, money, memo;
            private ImageView msg_all_iv_item;
            private RelativeLayout detail, rl_order;

            MyHolder(View view) {
                super(view);
                ll_all = (LinearLayout) view.findViewById(R.id.ll_all);
                title_time = (TextView) view.findViewById(R.id.title_time);
                all_item_title = (TextView) view.findViewById(R.id.all_item_title);
                msg_all_iv_item = (ImageView) view.findViewById(R.id.msg_all_iv_item);
                all_item_content = (TextView) view.findViewById(R.id.all_item_content);
                detail = (RelativeLayout) view.findViewById(R.id.detail);// 活动
                ll_cosume = (LinearLayout) view.findViewById(R.id.ll_cosume);// 消费
                time_consume = (TextView) view.findViewById(R.id.time_consume);
                consume = (TextView) view.findViewById(R.id.consume);
                balance = (TextView) view.findViewById(R.id.balance);
                shop_name = (TextView) view.findViewById(R.id.shop_name);
                info_content = (TextView) view.findViewById(R.id.info_content);// 订单
                rl_order = (RelativeLayout) view.findViewById(R.id.rl_order);// 订单
                tid = (TextView) view.findViewById(R.id.tid);
                tv_msg_from = (TextView) view.findViewById(R.id.tv_msg_from);
                ll_card = (LinearLayout) view.findViewById(R.id.ll_card);// 充值
                ll_mumo = (LinearLayout) view.findViewById(R.id.ll_mumo);
                money = (TextView) view.findViewById(R.id.money);
                memo = (TextView) view.findViewById(R.id.memo);
            }
        }
    }

    public void stopRefresh(boolean isImmediately) {
        // This does nothing unless a pull-to-refresh is in progress, so it is safe to call after
        // any response.
        if (smart_layout != null && mRefreshing == true) {
            mRefreshing = false;
            mRefreshHeader.setShouldCloseImmediately(isImmediately);
            smart_layout.finishRefresh();
        }
    }

    public void stopLoadMore() {
        if (smart_layout != null && mLoaderMore == true) {
            mLoaderMore = false;
            smart_layout.finishLoadMore();
        }
    }

    /**
     * A custom header class must have a public constructor taking a Context. Any failure to create
     * one becomes an IllegalStateException. Without a custom class, the root of
     * refresh_control_header must be a DefaultRefreshHeader.
     */
    protected RefreshHeader getRefreshHeader() {
        RefreshHeader refreshHeader;
        if (com.obvario.ecstore.base.App.refreshHeaderClass != null) {
            try {
                Constructor<?> constructor = com.obvario.ecstore.base.App.refreshHeaderClass.getConstructor(Context.class);
                refreshHeader = (RefreshHeader) constructor.newInstance(getActivity());
            } catch (Exception e) {
                throw new IllegalStateException("refreshHeaderClass 无法通过context实例化");
            }
        } else {
            refreshHeader = (DefaultRefreshHeader) LayoutInflater.from(getActivity()).inflate(R.layout.refresh_control_header, null);
        }
        return refreshHeader;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The flag is set before the request, so the response appends instead of replacing. Pages
        // are 1-based, so the first load-more asks for page 2.
        mLoaderMore = true;
        smart_layout.autoLoadMore();
        pageOn++;
        initDate(current, pageOn);

    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        smart_layout.autoRefresh();
        mRefreshHeader.setShouldCloseImmediately(false);
        // The flag lets stopRefresh() close the header once the response arrives. Without it the
        // header would stay open.
        mRefreshing = true;
        pageOn = 1;
        initDate(current, pageOn);
    }

    /**
     * Null and empty strings both become "", so setText never receives null through here.
     */
    private String getStr(String str){
        if(TextUtils.isEmpty(str)){
            return "";
        }else{
            return str;
        }

    }


}
