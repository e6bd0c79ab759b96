/*
 * Shows product reviews in a RecyclerView, one row per review. Each row can hold an avatar, name,
 * date, star rating, text, shop reply, up to four photos, and one follow-up review with its own
 * text, reply and up to four photos. Data arrives through notifyCommentData, which replaces the
 * list, and addMoreCommentData, which appends to that same list; both update the stored count and
 * rebind every row. onBindViewHolder hands each item to setCommentData. Tapping a photo passes
 * that photo's list entry to the GotoOnClick listener set by setGotoOnClick.
 */
package com.obvario.ecstore.o2ohome.shopdetails.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.sobot.chat.utils.StTextUtils;
import com.willy.ratingbar.ScaleRatingBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.service.shopdetails.bean.ShopCommentBean.DataBean.MpcListBean;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.ImageLoaderUtil;

import java.util.Date;
import java.util.List;

public class GoodsCommentAdapter extends RecyclerView.Adapter<GoodsCommentAdapter.HomeShopCommentViewHolder> {

    /**
     * Set only by notifyCommentData and null until then, which is why the count below, not this
     * list, drives getItemCount.
     */
    private List<MpcListBean.ListObjBean> commentList;
    /**
     * Row count reported to RecyclerView. It equals commentList.size() after each data call and is
     * 0 before the first one, so no row is bound against a null list.
     */
    private int mCommentCount = 0;

    /**
     * Receives the entry of a tapped review photo. It must be set before any photo can be tapped,
     * since the click handlers call it directly.
     */
    private GotoOnClick gotoOnClick;

    public void setGotoOnClick(GotoOnClick gotoOnClick) {
        this.gotoOnClick = gotoOnClick;
    }

    /**
     * Callback for photo taps; the argument is the tapped photo's entry from the review's picture
     * list.
     */
    public interface GotoOnClick {
         void gotoOnClick(String url);
    }

    @NonNull
    @Override
    public GoodsCommentAdapter.HomeShopCommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GoodsCommentAdapter.HomeShopCommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.goods_detail_rate_list_new_item, parent, false), viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull HomeShopCommentViewHolder holder, int position) {

        // The position indexes commentList directly, so the list and mCommentCount must describe
        // the same items.
        setCommentData(holder, commentList.get(position), position);


    }

    @Override
    public int getItemCount() {
        return mCommentCount;
    }

    /**
     * Keeps a reference to the given list and redraws every row. The list must not be null,
     * because its size is read here.
     */
    public void notifyCommentData(List<MpcListBean.ListObjBean> commentList) {

        this.commentList = commentList;
        mCommentCount = commentList.size();
        notifyDataSetChanged();
    }

    /** 附加新数据 */
    public void addMoreCommentData(List<MpcListBean.ListObjBean> appendingCommentList) {
        this.commentList.addAll(appendingCommentList);
        this.mCommentCount = commentList.size();
        notifyDataSetChanged();
    }

    /**
     * Fills one row. Optional sections are shown or hidden on each bind according to the item's
     * content, because holders are reused across reviews.
     */
    private void setCommentData(HomeShopCommentViewHolder holder, MpcListBean.ListObjBean data, int position ) {

        // The avatar is cropped to a circle, and the same default picture stands in while loading
        // and when loading fails.
        Glide.with(holder.mIvHead.getContext())
                .load(data.getUserImg())
                .transform(new CircleCrop())
                .placeholder(R.mipmap.delivery_staff_avatar)
                .error(R.mipmap.delivery_staff_avatar)
                .into(holder.mIvHead);

        holder.tvName.setText(StTextUtils.hexStr2Str(data.getNickName()));
        holder.tvTime.setText(DateUtil.formatDate(new Date(data.getCreateTime()), "yyyy-MM-dd"));
        holder.ratingBar.setRating(data.getRate());
        // Empty or null text hides the review body entirely instead of leaving a blank line.
        if(TextUtils.isEmpty(data.getContent())) {
            holder.tvComment.setVisibility(View.GONE);
        } else {
            holder.tvComment.setVisibility(View.VISIBLE);
            holder.tvComment.setText(data.getContent());
        }

        if(TextUtils.isEmpty(data.getReplyContent())) {
            holder.cdReplayHolder.setVisibility(View.GONE);
        } else {
            holder.cdReplayHolder.setVisibility(View.VISIBLE);
            holder.tvReplayContent.setText(data.getReplyContent());
        }

        // Both photo rows start hidden on every bind, and the blocks below show them again only
        // when there are photos.
        holder.llCommontPicHolder.setVisibility(View.GONE);
        holder.llAddCommontPicHolder.setVisibility(View.GONE);

        // The four cards are first made INVISIBLE rather than GONE, so unused slots still take up
        // their space in the row.
        if( data.getMpShinePicList() != null && data.getMpShinePicList().size() > 0) {
            holder.llCommontPicHolder.setVisibility(View.VISIBLE);
            holder.cdCommentPicOne.setVisibility(View.INVISIBLE);
            holder.cdCommentPicTwo.setVisibility(View.INVISIBLE);
            holder.cdCommentPicThree.setVisibility(View.INVISIBLE);
            holder.cdCommentPicFour.setVisibility(View.INVISIBLE);

            // Reviews with more than four photos have their list cut to the first four on the item
            // itself, so later binds and the click handlers see at most four.
            if(data.getMpShinePicList().size() > 4) {
                data.setMpShinePicList(data.getMpShinePicList().subList(0,4));
            }
            // Only the last case has a break, so each case fills its own slot and drops into the
            // next lower one. For example, three photos enter case 3 and load index 2, then index
            // 1, then index 0, and stop at the break, while the fourth card stays INVISIBLE.
            switch (data.getMpShinePicList().size()) {

                case 4:
                    Glide.with(holder.mIvHead.getContext())
                            .load(data.getMpShinePicList().get(3))
                            .placeholder(R.mipmap.delivery_staff_avatar)
                            .error(R.mipmap.delivery_staff_avatar)
                            .into(holder.ivCommentPicFour);

                    holder.cdCommentPicFour.setVisibility(View.VISIBLE);

                case 3:
                    Glide.with(holder.mIvHead.getContext())
                            .load(data.getMpShinePicList().get(2))
                            .placeholder(R.mipmap.delivery_staff_avatar)
                            .error(R.mipmap.delivery_staff_avatar)
                            .into(holder.ivCommentPicThree);

                    holder.cdCommentPicThree.setVisibility(View.VISIBLE);

                case 2:
                    Glide.with(holder.mIvHead.getContext())
                            .load(data.getMpShinePicList().get(1))
                            .placeholder(R.mipmap.delivery_staff_avatar)
                            .error(R.mipmap.delivery_staff_avatar)
                            .into(holder.ivCommentPicTwo);

                    holder.cdCommentPicTwo.setVisibility(View.VISIBLE);
                case 1:
                    Glide.with(holder.mIvHead.getContext())
                            .load(data.getMpShinePicList().get(0))
                            .placeholder(R.mipmap.delivery_staff_avatar)
                            .error(R.mipmap.delivery_staff_avatar)
                            .into(holder.ivCommentPicOne);
                    holder.cdCommentPicOne.setVisibility(View.VISIBLE);
                    break;
            }

            // Each slot's click sends the entry at the matching index. Slots beyond the photo
            // count sit inside INVISIBLE cards, so they receive no taps.
            holder.ivCommentPicOne.setOnClickListener(v -> {
                gotoOnClick.gotoOnClick(data.getMpShinePicList().get(0));
            });
            holder.ivCommentPicTwo.setOnClickListener(v -> {
                gotoOnClick.gotoOnClick(data.getMpShinePicList().get(1));
            });
            holder.ivCommentPicThree.setOnClickListener(v -> {
                gotoOnClick.gotoOnClick(data.getMpShinePicList().get(2));
            });
            holder.ivCommentPicFour.setOnClickListener(v -> {
                gotoOnClick.gotoOnClick(data.getMpShinePicList().get(3));
            });
        }

        // Only the first follow-up entry in the list is ever shown.
        if(data.getAddMPCommentVOList() != null && data.getAddMPCommentVOList().size() != 0) {

            // The follow-up block is hidden when the first entry has neither text nor photos.
            // Otherwise its title is the follow-up time formatted as year-month-day hour:minute,
            // followed by a fixed label.
            if(TextUtils.isEmpty(data.getAddMPCommentVOList().get(0).getAddContent())
                    && (data.getAddMPCommentVOList().get(0).getAddMpShinePicList() == null || data.getAddMPCommentVOList().get(0).getAddMpShinePicList().size() <= 0)) {
                holder.llAddCommentContentHolder.setVisibility(View.GONE);
            } else {
                holder.llAddCommentContentHolder.setVisibility(View.VISIBLE);
                holder.tvAddCommentTitle.setText(DateUtil.formatTime(data.getAddMPCommentVOList().get(0).getAddContentTime(), "yyyy-MM-dd HH:mm") + " 追评");

                if(TextUtils.isEmpty(data.getAddMPCommentVOList().get(0).getAddContent())) {
                    holder.tvAddComment.setVisibility(View.GONE);
                } else {
                    holder.tvAddComment.setVisibility(View.VISIBLE);
                    holder.tvAddComment.setText(data.getAddMPCommentVOList().get(0).getAddContent());
                }

                // The shop's reply to the follow-up appears only when it is not empty.
                if(TextUtils.isEmpty(data.getAddMPCommentVOList().get(0).getReplyAddContent())) {
                    holder.cdAddReplayHolder.setVisibility(View.GONE);
                } else {
                    holder.cdAddReplayHolder.setVisibility(View.VISIBLE);
                    holder.tvAddReplayContent.setText(data.getAddMPCommentVOList().get(0).getReplyAddContent());
                }
            }

            // The follow-up photos are capped at four when shown, without replacing the list on
            // the data item as the main photos do.
            if(data.getAddMPCommentVOList().get(0).getAddMpShinePicList() != null && data.getAddMPCommentVOList().get(0).getAddMpShinePicList().size() > 0) {
                holder.llAddCommontPicHolder.setVisibility(View.VISIBLE);
                holder.cdAddCommentPicOne.setVisibility(View.INVISIBLE);
                holder.cdAddCommentPicTwo.setVisibility(View.INVISIBLE);
                holder.cdAddCommentPicThree.setVisibility(View.INVISIBLE);
                holder.cdAddCommentPicFour.setVisibility(View.INVISIBLE);


                // This uses the same fall-through fill as the main photos. For example, six
                // follow-up photos enter case 4 and show indices 3 down to 0, and the remaining
                // two are never displayed.
                switch (Math.min(data.getAddMPCommentVOList().get(0).getAddMpShinePicList().size(), 4)) {

                    case 4:
                        ImageLoaderUtil.displayImage(holder.ivAddCommentPicFour, data.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(3));
                        holder.cdAddCommentPicFour.setVisibility(View.VISIBLE);

                    case 3:
                        ImageLoaderUtil.displayImage(holder.ivAddCommentPicThree, data.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(2));
                        holder.cdAddCommentPicThree.setVisibility(View.VISIBLE);

                    case 2:
                        ImageLoaderUtil.displayImage(holder.ivAddCommentPicTwo, data.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(1));
                        holder.cdAddCommentPicTwo.setVisibility(View.VISIBLE);
                    case 1:
                        ImageLoaderUtil.displayImage(holder.ivAddCommentPicOne, data.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(0));
                        holder.cdAddCommentPicOne.setVisibility(View.VISIBLE);
                        break;
                }

                // These listeners sit on the cards rather than on the images, so a tap anywhere on
                // a card opens its photo.
                holder.cdAddCommentPicOne.setOnClickListener(v -> {

                    gotoOnClick.gotoOnClick(data.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(0));
                });

                holder.cdAddCommentPicTwo.setOnClickListener(v -> {
                    gotoOnClick.gotoOnClick(data.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(1));
                });
                holder.cdAddCommentPicThree.setOnClickListener(v -> {
                    gotoOnClick.gotoOnClick(data.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(2));
                });
                holder.cdAddCommentPicFour.setOnClickListener(v -> {
                    gotoOnClick.gotoOnClick(data.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(3));
                });
            }
        } else {
            // With no follow-ups, both the follow-up block and its reply card are hidden; the
            // follow-up photo row was already hidden above.
            holder.llAddCommentContentHolder.setVisibility(View.GONE);
            holder.cdAddReplayHolder.setVisibility(View.GONE);
        }

        // Only the last row gets the bottom background drawable and the others get plain white.
        // For example, with five rows, position 4 gets the bottom background.
        if(position == getItemCount() - 1) {
            holder.llShopHolder.setBackgroundResource(R.drawable.bg_shop_detail_bottom_item);
        } else {
            holder.llShopHolder.setBackgroundColor(Color.WHITE);
        }
    }


    /**
     * Looks up each child view once per holder, so binding works only through these fields and
     * does no view searches.
     */
    static class HomeShopCommentViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llShopHolder;
        private final ImageView mIvHead;
        TextView tvName,tvTime;
        ScaleRatingBar ratingBar;
        TextView tvComment;
        LinearLayout llCommontPicHolder;
        CardView cdCommentPicOne,cdCommentPicTwo,cdCommentPicThree,cdCommentPicFour;
        ImageView ivCommentPicOne,ivCommentPicTwo,ivCommentPicThree,ivCommentPicFour;


        TextView tvAddComment,tvReply;
        LinearLayout llAddCommontPicHolder;
        CardView cdAddCommentPicOne,cdAddCommentPicTwo,cdAddCommentPicThree,cdAddCommentPicFour;
        ImageView ivAddCommentPicOne,ivAddCommentPicTwo,ivAddCommentPicThree,ivAddCommentPicFour;

        TextView tvReplayContent,tvAddCommentTitle;
        CardView cdReplayHolder;
        LinearLayout llAddCommentContentHolder;
        CardView cdAddReplayHolder;
        TextView tvAddReplayContent;

        /**
         * Each id must exist in the inflated review layout, since findViewById returns null for a
         * missing id and binding uses these fields directly.
         */
        public HomeShopCommentViewHolder(View itemView, int viewType) {
            super(itemView);
            llShopHolder = (LinearLayout) itemView.findViewById(R.id.ll_root);
            mIvHead = itemView.findViewById(R.id.iv_iamge);
            tvName = itemView.findViewById(R.id.tv_username);
            tvTime = itemView.findViewById(R.id.tv_time);
            ratingBar = itemView.findViewById(R.id.ly_comment_rating);
            tvComment = itemView.findViewById(R.id.tv_content);
            llCommontPicHolder = itemView.findViewById(R.id.ll_comment_pic_holder);
            cdCommentPicOne = itemView.findViewById(R.id.card_pic_one);
            cdCommentPicTwo = itemView.findViewById(R.id.card_pic_two);
            cdCommentPicThree = itemView.findViewById(R.id.card_pic_three);
            cdCommentPicFour = itemView.findViewById(R.id.card_pic_four);
            ivCommentPicOne = itemView.findViewById(R.id.iv_comment_pic_one);
            ivCommentPicTwo = itemView.findViewById(R.id.iv_comment_pic_two);
            ivCommentPicThree = itemView.findViewById(R.id.iv_comment_pic_three);
            ivCommentPicFour = itemView.findViewById(R.id.iv_comment_pic_four);

            tvAddComment = itemView.findViewById(R.id.tv_additional);
            tvReply = itemView.findViewById(R.id.tv_reply);
            llAddCommontPicHolder = itemView.findViewById(R.id.ll_addcomment_pic_holder);
            cdAddCommentPicOne = itemView.findViewById(R.id.card_add_pic_one);
            cdAddCommentPicTwo = itemView.findViewById(R.id.card_addpic_two);
            cdAddCommentPicThree = itemView.findViewById(R.id.card_addpic_three);
            cdAddCommentPicFour = itemView.findViewById(R.id.card_addpic_four);
            ivAddCommentPicOne = itemView.findViewById(R.id.iv_addcomment_pic_one);
            ivAddCommentPicTwo = itemView.findViewById(R.id.iv_addcomment_pic_two);
            ivAddCommentPicThree = itemView.findViewById(R.id.iv_addcomment_pic_three);
            ivAddCommentPicFour = itemView.findViewById(R.id.iv_addcomment_pic_four);

            tvReplayContent = itemView.findViewById(R.id.tv_replay_content);
            tvAddCommentTitle = itemView.findViewById(R.id.tv_add_comment_title);
            cdReplayHolder = itemView.findViewById(R.id.card_replay_holder);
            llAddCommentContentHolder = itemView.findViewById(R.id.ll_add_comment_conent_holder);
            cdAddReplayHolder = itemView.findViewById(R.id.card_add_replay_holder);
            tvAddReplayContent = itemView.findViewById(R.id.tv_add_replay_content);

        }
    }

}
