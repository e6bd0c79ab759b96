/*
 * Binds shop reviews into a RecyclerView, one row per review: the reviewer's avatar, name, date,
 * star rating and text, the shop's reply, up to four pictures, and the first follow-up review with
 * its own text, reply and pictures. notifyCommentData must run first, to install the list and its
 * cached count; addMoreCommentData then appends to that same list, and both refresh every row.
 * onBindViewHolder passes each row to setCommentData, which hides every optional section and shows
 * it again only when there is data for it, because holders are reused for other rows. A tap on a
 * picture sends that image's URL to the GotoOnClick callback, so the host must register one
 * through setGotoOnClick.
 */
package com.obvario.ecstore.o2ohome.shopdetails.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.sobot.chat.utils.StTextUtils;
import com.willy.ratingbar.ScaleRatingBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.service.shopdetails.bean.ShopCommentBean;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.ImageLoaderUtil;

import java.util.Date;
import java.util.List;

/**
 * 店铺详情评论适配器
 */
public class HomeShopCommentAdapter extends RecyclerView.Adapter<HomeShopCommentAdapter.HomeShopCommentViewHolder> {
    /**
     * Row count given to RecyclerView, kept apart from the list. It stays 0 until
     * notifyCommentData runs, so no row is bound before commentList is set. Both data methods
     * reset it from the list size.
     */
    private int mCommentCount = 0;
    /**
     * The list the caller passes to notifyCommentData is kept as is, not copied.
     * addMoreCommentData later appends into that same list, so the caller's list grows too.
     */
    private List<ShopCommentBean.DataBean.MpcListBean.ListObjBean> commentList;
    /**
     * Receives the URL of any tapped review picture. The listeners call it without a null check,
     * so it must be set before a picture can be tapped.
     */
    private GotoOnClick gotoOnClick;

    /**
     * Registers the picture-tap callback. It is used by every row bound after this call.
     */
    public void setGotoOnClick(GotoOnClick gotoOnClick) {
        this.gotoOnClick = gotoOnClick;
    }

    /**
     * Callback from the host for picture taps. The argument is the exact list element shown in the
     * tapped slot, from either the first-review list or the follow-up list.
     */
    public interface GotoOnClick {
        void gotoOnClick(String imgUrl);
    }

    /**
     * Every row uses the same layout. The holder looks up its child views once, here, and binding
     * reuses them.
     */
    @Override
    public HomeShopCommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建新视图（由布局管理器调用）
        return new HomeShopCommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_detail_rate_list_new_item, parent, false), viewType);
    }

    /**
     * position is always below mCommentCount, which matches commentList's size after either data
     * method, so get(position) stays in range.
     */
    @Override
    public void onBindViewHolder(HomeShopCommentViewHolder holder, int position) {
        // 获取元素（来自你的数据集）在这个位置
        // 你可以用这个元素更新ViewHolder的内容
        setCommentData(holder, commentList.get(position), position);
    }

    /**
     * This returns the cached count, not commentList.size(). Any change to the list has to go
     * through the two data methods, or the count and the list fall out of step.
     */
    @Override
    public int getItemCount() {
        // 返回数据集大小
        return mCommentCount;
    }

    /**
     * 设置评论列表
     *
     * @param comments
     */
    public void notifyCommentData(List<ShopCommentBean.DataBean.MpcListBean.ListObjBean> comments) {

        // comments must not be null, because size() is called on it on the next line.
        this.commentList = comments;
        mCommentCount = comments.size();
        // Rebinds every row, not only the changed range, so each row's last-item background is
        // worked out again.
        notifyDataSetChanged();

    }

    /**
     * Sets every view in the row from one review. Each section whose visibility can change is set
     * explicitly on every call, so a reused holder shows nothing from the review it held before.
     */
    private void setCommentData(HomeShopCommentViewHolder holder, ShopCommentBean.DataBean.MpcListBean.ListObjBean comment, int position) {

        // The avatar is cropped to a circle. The same mipmap is shown while loading and when the
        // load fails.
        Glide.with(holder.mIvHead.getContext()).load(comment.getUserImg()).transform(new CircleCrop()).placeholder(R.mipmap.delivery_staff_avatar).error(R.mipmap.delivery_staff_avatar).into(holder.mIvHead);
        // Falls back to the user's username when the nickname is null or empty. Either value is
        // passed through StTextUtils.hexStr2Str before it is shown.
        if (comment.getNickName() != null && !comment.getNickName().isEmpty()) {
            holder.tvName.setText(StTextUtils.hexStr2Str(comment.getNickName()));
        } else {
            holder.tvName.setText(StTextUtils.hexStr2Str(comment.getUserUsername()));
        }
        // getCreateTime is treated as milliseconds since the epoch, because that is what new
        // Date(long) expects. Only the day part is shown.
        holder.tvTime.setText(DateUtil.formatDate(new Date(comment.getCreateTime()), "yyyy-MM-dd"));
        holder.ratingBar.setRating(comment.getRate());
        // An empty or null review text hides the text view entirely, so it takes up no space.
        if (TextUtils.isEmpty(comment.getContent())) {
            holder.tvComment.setVisibility(View.GONE);
        } else {
            holder.tvComment.setVisibility(View.VISIBLE);
            holder.tvComment.setText(comment.getContent());
        }
        // The shop's reply card appears only when reply text exists.
        if (TextUtils.isEmpty(comment.getReplyContent())) {
            holder.cdReplayHolder.setVisibility(View.GONE);
        } else {
            holder.cdReplayHolder.setVisibility(View.VISIBLE);
            holder.tvReplayContent.setText(comment.getReplyContent());
        }

        // Both picture areas start hidden on every bind. Without this, a recycled holder would
        // keep the pictures of the review it showed before.
        holder.llCommontPicHolder.setVisibility(View.GONE);
        holder.llAddCommontPicHolder.setVisibility(View.GONE);
        // The first-review picture area opens only for a non-null list with at least one picture.
        if (comment.getMpShinePicList() != null && comment.getMpShinePicList().size() > 0) {//有首次评论图片
            holder.llCommontPicHolder.setVisibility(View.VISIBLE);
            // All four slots start INVISIBLE, not GONE, so unused slots keep their space and the
            // filled ones stay in the same place. For example, with 2 pictures slots one and two
            // become VISIBLE and slots three and four stay INVISIBLE.
            holder.cdCommentPicOne.setVisibility(View.INVISIBLE);
            holder.cdCommentPicTwo.setVisibility(View.INVISIBLE);
            holder.cdCommentPicThree.setVisibility(View.INVISIBLE);
            holder.cdCommentPicFour.setVisibility(View.INVISIBLE);
            // The list is cut to its first four entries and written back into the bean. The switch
            // and the listeners below then see at most four items, and so does any later bind of
            // the same review. For example, 6 pictures become 4.
            if (comment.getMpShinePicList().size()>4){
                List<String> mpShinePicList =comment.getMpShinePicList().subList(0, 4);
                comment.setMpShinePicList(mpShinePicList);
            }
            // At this point the size is between 1 and 4, so one of the four cases always matches.
            // Each case fills slots in order, from the first picture onward.
            switch (comment.getMpShinePicList().size()) {
                case 1:
                    Glide.with(holder.mIvHead.getContext()).load(comment.getMpShinePicList().get(0)).placeholder(R.mipmap.delivery_staff_avatar).error(R.mipmap.delivery_staff_avatar).into(holder.ivCommentPicOne);
                    holder.cdCommentPicOne.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    Glide.with(holder.mIvHead.getContext()).load(comment.getMpShinePicList().get(0)).placeholder(R.mipmap.delivery_staff_avatar).error(R.mipmap.delivery_staff_avatar).into(holder.ivCommentPicOne);
                    holder.cdCommentPicOne.setVisibility(View.VISIBLE);
                    Glide.with(holder.mIvHead.getContext()).load(comment.getMpShinePicList().get(1)).placeholder(R.mipmap.delivery_staff_avatar).error(R.mipmap.delivery_staff_avatar).into(holder.ivCommentPicTwo);
                    holder.cdCommentPicTwo.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    Glide.with(holder.mIvHead.getContext()).load(comment.getMpShinePicList().get(0)).placeholder(R.mipmap.delivery_staff_avatar).error(R.mipmap.delivery_staff_avatar).into(holder.ivCommentPicOne);
                    holder.cdCommentPicOne.setVisibility(View.VISIBLE);
                    Glide.with(holder.mIvHead.getContext()).load(comment.getMpShinePicList().get(1)).placeholder(R.mipmap.delivery_staff_avatar).error(R.mipmap.delivery_staff_avatar).into(holder.ivCommentPicTwo);
                    holder.cdCommentPicTwo.setVisibility(View.VISIBLE);
                    Glide.with(holder.mIvHead.getContext()).load(comment.getMpShinePicList().get(2)).placeholder(R.mipmap.delivery_staff_avatar).error(R.mipmap.delivery_staff_avatar).into(holder.ivCommentPicThree);
                    holder.cdCommentPicThree.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    Glide.with(holder.mIvHead.getContext()).load(comment.getMpShinePicList().get(0)).placeholder(R.mipmap.delivery_staff_avatar).error(R.mipmap.delivery_staff_avatar).into(holder.ivCommentPicOne);
                    holder.cdCommentPicOne.setVisibility(View.VISIBLE);
                    Glide.with(holder.mIvHead.getContext()).load(comment.getMpShinePicList().get(1)).placeholder(R.mipmap.delivery_staff_avatar).error(R.mipmap.delivery_staff_avatar).into(holder.ivCommentPicTwo);
                    holder.cdCommentPicTwo.setVisibility(View.VISIBLE);
                    Glide.with(holder.mIvHead.getContext()).load(comment.getMpShinePicList().get(2)).placeholder(R.mipmap.delivery_staff_avatar).error(R.mipmap.delivery_staff_avatar).into(holder.ivCommentPicThree);
                    holder.cdCommentPicThree.setVisibility(View.VISIBLE);
                    Glide.with(holder.mIvHead.getContext()).load(comment.getMpShinePicList().get(3)).placeholder(R.mipmap.delivery_staff_avatar).error(R.mipmap.delivery_staff_avatar).into(holder.ivCommentPicFour);
                    holder.cdCommentPicFour.setVisibility(View.VISIBLE);
                    break;
            }
            // Listeners are set on all four image views, whatever the picture count. A slot beyond
            // the list stays inside an INVISIBLE card, so in practice only filled slots can be
            // tapped.
            holder.ivCommentPicOne.setOnClickListener(view -> {
                gotoOnClick.gotoOnClick(comment.getMpShinePicList().get(0));
            });
            holder.ivCommentPicTwo.setOnClickListener(view -> {
                gotoOnClick.gotoOnClick(comment.getMpShinePicList().get(1));

            });
            holder.ivCommentPicThree.setOnClickListener(view -> {
                gotoOnClick.gotoOnClick(comment.getMpShinePicList().get(2));

            });
            holder.ivCommentPicFour.setOnClickListener(view -> {
                gotoOnClick.gotoOnClick(comment.getMpShinePicList().get(3));

            });

        }

        // With no follow-up review, the follow-up text block and its reply card are hidden. The
        // follow-up picture area is already hidden by the reset above.
        if (comment.getAddMPCommentVOList() == null || comment.getAddMPCommentVOList().size() == 0) {
            holder.llAddCommentContentHolder.setVisibility(View.GONE);
            holder.cdAddReplayHolder.setVisibility(View.GONE);

        } else {
            // Only the first follow-up entry is ever shown. Its block is hidden when it has
            // neither text nor pictures.
            if (TextUtils.isEmpty(comment.getAddMPCommentVOList().get(0).getAddContent()) && (comment.getAddMPCommentVOList().get(0).getAddMpShinePicList() == null || comment.getAddMPCommentVOList().get(0).getAddMpShinePicList().size() <= 0)) {
                holder.llAddCommentContentHolder.setVisibility(View.GONE);
            } else {
                holder.llAddCommentContentHolder.setVisibility(View.VISIBLE);
                // The title is the follow-up time, formatted to the minute, with " 追评" after it.
                holder.tvAddCommentTitle.setText(DateUtil.formatTime(comment.getAddMPCommentVOList().get(0).getAddContentTime(), "yyyy-MM-dd HH:mm") + " 追评");

                // A follow-up can have pictures but no text. In that case only the text view is
                // hidden, and the title stays.
                if (TextUtils.isEmpty(comment.getAddMPCommentVOList().get(0).getAddContent())) {
                    holder.tvAddComment.setVisibility(View.GONE);
                } else {
                    holder.tvAddComment.setVisibility(View.VISIBLE);
                    holder.tvAddComment.setText(comment.getAddMPCommentVOList().get(0).getAddContent());
                }
                // The reply card under the follow-up is shown only when the shop replied to that
                // follow-up.
                if (TextUtils.isEmpty(comment.getAddMPCommentVOList().get(0).getReplyAddContent())) {
                    holder.cdAddReplayHolder.setVisibility(View.GONE);
                } else {
                    holder.cdAddReplayHolder.setVisibility(View.VISIBLE);
                    holder.tvAddReplayContent.setText(comment.getAddMPCommentVOList().get(0).getReplyAddContent());
                }

            }

            // Follow-up pictures use ImageLoaderUtil rather than the Glide calls above; only the
            // first four are shown, without trimming the list.
            if (comment.getAddMPCommentVOList().get(0).getAddMpShinePicList() != null && comment.getAddMPCommentVOList().get(0).getAddMpShinePicList().size() > 0) {//有追评图片
                holder.llAddCommontPicHolder.setVisibility(View.VISIBLE);
                holder.cdAddCommentPicFour.setVisibility(View.INVISIBLE);
                holder.cdAddCommentPicTwo.setVisibility(View.INVISIBLE);
                holder.cdAddCommentPicThree.setVisibility(View.INVISIBLE);
                holder.cdAddCommentPicFour.setVisibility(View.INVISIBLE);
                // For example, 6 follow-up pictures give min(6, 4) = 4, which takes case 4. The
                // list itself keeps all 6 entries.
                switch (Math.min(comment.getAddMPCommentVOList().get(0).getAddMpShinePicList().size(), 4)) {
                    case 1:
                        ImageLoaderUtil.displayImage(holder.ivAddCommentPicOne, comment.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(0));
                        holder.cdAddCommentPicOne.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ImageLoaderUtil.displayImage(holder.ivAddCommentPicOne, comment.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(0));
                        holder.cdAddCommentPicOne.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.displayImage(holder.ivAddCommentPicTwo, comment.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(1));
                        holder.cdAddCommentPicTwo.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        ImageLoaderUtil.displayImage(holder.ivAddCommentPicOne, comment.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(0));
                        holder.cdAddCommentPicOne.setVisibility(View.VISIBLE);

                        ImageLoaderUtil.displayImage(holder.ivAddCommentPicTwo, comment.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(1));
                        holder.cdAddCommentPicTwo.setVisibility(View.VISIBLE);

                        ImageLoaderUtil.displayImage(holder.ivAddCommentPicThree, comment.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(2));
                        holder.cdAddCommentPicThree.setVisibility(View.VISIBLE);

                        break;
                    case 4:

                        ImageLoaderUtil.displayImage(holder.ivAddCommentPicOne, comment.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(0));
                        holder.cdAddCommentPicOne.setVisibility(View.VISIBLE);

                        ImageLoaderUtil.displayImage(holder.ivAddCommentPicTwo, comment.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(1));
                        holder.cdAddCommentPicTwo.setVisibility(View.VISIBLE);

                        ImageLoaderUtil.displayImage(holder.ivAddCommentPicThree, comment.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(2));
                        holder.cdAddCommentPicThree.setVisibility(View.VISIBLE);
                        ImageLoaderUtil.displayImage(holder.ivAddCommentPicFour, comment.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(3));
                        holder.cdAddCommentPicFour.setVisibility(View.VISIBLE);
                        break;
                }
                // Here the click listeners are attached to the CardViews, while the first-review
                // pictures attach them to the ImageViews. Each one passes the URL at the slot's
                // own index.
                holder.cdAddCommentPicOne.setOnClickListener(view -> {
                    gotoOnClick.gotoOnClick(comment.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(0));
                });
                holder.cdAddCommentPicTwo.setOnClickListener(view -> {
                    gotoOnClick.gotoOnClick(comment.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(1));

                });
                holder.cdAddCommentPicThree.setOnClickListener(view -> {
                    gotoOnClick.gotoOnClick(comment.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(2));

                });
                holder.cdAddCommentPicFour.setOnClickListener(view -> {
                    gotoOnClick.gotoOnClick(comment.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(3));

                });
            }
        }
        // Only the last row, which is the current count minus one, gets the bottom background
        // drawable; every other row is plain white. Because both data methods refresh all rows,
        // the previous last row turns white again after more comments are appended.
        if (position == getItemCount() - 1) {
            holder.llShopHolder.setBackgroundResource(R.drawable.bg_shop_detail_bottom_item);
        } else {
            holder.llShopHolder.setBackgroundColor(Color.WHITE);
        }
    }

    /**
     * 新增更多商品评论
     *
     * @param commentBeans
     */
    public void addMoreCommentData(List<ShopCommentBean.DataBean.MpcListBean.ListObjBean> commentBeans) {
        // Needs notifyCommentData to have run first, since commentList is null until then. The new
        // items are appended to the caller's original list, not to a copy.
        commentList.addAll(commentBeans);
        mCommentCount = commentList.size();
        notifyDataSetChanged();
    }

    // 提供对子视图的引用。每个数据项都是自定义视图。
    static class HomeShopCommentViewHolder extends RecyclerView.ViewHolder {
        /**
         * The avatar view. setCommentData also uses it to get the Context for every Glide picture
         * load.
         */
        private ImageView mIvHead;
        TextView tvName, tvTime;
        ScaleRatingBar ratingBar;
        TextView tvComment;
        LinearLayout llCommontPicHolder;
        CardView cdCommentPicOne, cdCommentPicTwo, cdCommentPicThree, cdCommentPicFour;
        ImageView ivCommentPicOne, ivCommentPicTwo, ivCommentPicThree, ivCommentPicFour;
        TextView tvAddComment, tvReply;
        LinearLayout llAddCommontPicHolder;
        CardView cdAddCommentPicOne, cdAddCommentPicTwo, cdAddCommentPicThree, cdAddCommentPicFour;
        ImageView ivAddCommentPicOne, ivAddCommentPicTwo, ivAddCommentPicThree, ivAddCommentPicFour;

        LinearLayout llAddCommentContentHolder;

        TextView tvReplayContent, tvAddCommentTitle;
        CardView cdReplayHolder, cdAddReplayHolder;


        TextView tvAddReplayContent;
        /**
         * Root of the row. Its background marks whether this row is the last one.
         */
        LinearLayout llShopHolder;

        /**
         * Looks up every child view once, when the holder is created. Repeated binds then read
         * these fields instead of searching the view tree again.
         */
        public HomeShopCommentViewHolder(View view, int viewType) {
            super(view);
            llShopHolder = view.findViewById(R.id.ll_root);
            mIvHead = view.findViewById(R.id.iv_iamge);
            tvName = view.findViewById(R.id.tv_username);
            tvTime = view.findViewById(R.id.tv_time);
            ratingBar = view.findViewById(R.id.ly_comment_rating);
            tvComment = view.findViewById(R.id.tv_content);
            llCommontPicHolder = view.findViewById(R.id.ll_comment_pic_holder);
            cdCommentPicOne = view.findViewById(R.id.card_pic_one);
            cdCommentPicTwo = view.findViewById(R.id.card_pic_two);
            cdCommentPicThree = view.findViewById(R.id.card_pic_three);
            cdCommentPicFour = view.findViewById(R.id.card_pic_four);

            ivCommentPicOne = view.findViewById(R.id.iv_comment_pic_one);
            ivCommentPicTwo = view.findViewById(R.id.iv_comment_pic_two);
            ivCommentPicThree = view.findViewById(R.id.iv_comment_pic_three);
            ivCommentPicFour = view.findViewById(R.id.iv_comment_pic_four);
            tvAddComment = view.findViewById(R.id.tv_additional);
            tvReply = view.findViewById(R.id.tv_reply);
            llAddCommontPicHolder = view.findViewById(R.id.ll_addcomment_pic_holder);
            cdAddCommentPicOne = view.findViewById(R.id.card_add_pic_one);
            cdAddCommentPicTwo = view.findViewById(R.id.card_addpic_two);
            cdAddCommentPicThree = view.findViewById(R.id.card_addpic_three);
            cdAddCommentPicFour = view.findViewById(R.id.card_addpic_four);


            ivAddCommentPicOne = view.findViewById(R.id.iv_addcomment_pic_one);
            ivAddCommentPicTwo = view.findViewById(R.id.iv_addcomment_pic_two);
            ivAddCommentPicThree = view.findViewById(R.id.iv_addcomment_pic_three);
            ivAddCommentPicFour = view.findViewById(R.id.iv_addcomment_pic_four);

            tvReplayContent = view.findViewById(R.id.tv_replay_content);
            tvAddCommentTitle = view.findViewById(R.id.tv_add_comment_title);
            cdReplayHolder = view.findViewById(R.id.card_replay_holder);
            llAddCommentContentHolder = view.findViewById(R.id.ll_add_comment_conent_holder);

            cdAddReplayHolder = view.findViewById(R.id.card_add_replay_holder);
            tvAddReplayContent = view.findViewById(R.id.tv_add_replay_content);

        }


    }
}
