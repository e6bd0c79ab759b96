/*
 * Builds a RecyclerView list with three kinds of rows: product rows first, then one heading row,
 * then comment rows. notifyShopData, notifyCommentData and addCommentData store the lists and
 * their sizes. getItemCount and getItemViewType work out the row layout from those sizes alone,
 * and onBindViewHolder turns each position back into an index into the matching list. The
 * View.OnClickListener given to the constructor handles product-row taps and the heading's see-all
 * tap, while GotoOnClick receives the URL of a tapped comment picture. Each ViewHolder looks up
 * only the views that belong to its row type.
 */
package com.obvario.ecstore.service.shopdetails.adapters;

import android.graphics.Color;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.willy.ratingbar.ScaleRatingBar;
import com.obvario.ecstore.R;
import com.obvario.ecstore.o2ohome.shopdetails.bean.PromotionIcon;
import com.obvario.ecstore.platform.home.selectcity.utils.DisplayUtil;
import com.obvario.ecstore.platform.search.bean.GoodsSearchBean;
import com.obvario.ecstore.platform.search.widget.CouponView;
import com.obvario.ecstore.service.shopdetails.bean.ShopCommentBean;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.utils.StringUtil;

import java.util.Date;
import java.util.List;
import java.util.Locale;

public class NewServiceShopDetailAdapter extends RecyclerView.Adapter<NewServiceShopDetailAdapter.NewServiceShopDetailViewHolder> {

    /**
     * View type values returned by getItemViewType and passed on to the ViewHolder constructor,
     * which uses them to choose which ids to look up.
     */
    private static final int ITEM_TYPE_SHOP = 1;
    private static final int ITEM_TYPE_TITLE = 2;
    private static final int ITEM_TYPE_COMMENT = 3;
    /**
     * One listener shared by the see-all text and every product row; product rows carry their
     * ProductList as the view tag.
     */
    private final View.OnClickListener listener;

    private List<GoodsSearchBean.ProductList> shopDataList;
    private List<ShopCommentBean.DataBean.MpcListBean.ListObjBean> commentList;
    /**
     * Row counts that drive getItemCount and getItemViewType; they are kept in step with the lists
     * by the notify and add methods.
     */
    private int mShopCount = 0;
    private int mCommentCount = 0;
    /**
     * Total shown in the heading; it comes from the caller and may be larger than the number of
     * comments loaded.
     */
    private int mTotalComment;
    private GotoOnClick gotoOnClick;

    public NewServiceShopDetailAdapter(View.OnClickListener listener) {
        this.listener = listener;
    }


    /**
     * Returns "" for an empty price; otherwise parses it as a float and formats it with two
     * decimals in the default locale, so "12.5" becomes "12.50" (some locales use a decimal
     * comma).
     */
    public static CharSequence formatPrice2Point(String price) {
        if (StringUtil.isEmpty(price)) {
            return "";
        } else {
            price = String.format(Locale.getDefault(), "%.2f", StringUtil.parseFloat(price));

            return new SpannableStringBuilder(price);
        }
    }

    /**
     * Must be set before comment pictures are tapped, because the picture click lambdas call it
     * without a null check.
     */
    public void setGotoOnClick(GotoOnClick gotoOnClick){
        this.gotoOnClick = gotoOnClick;
    }

    @Override
    public NewServiceShopDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The viewType is passed to the holder so that its constructor finds the ids of the layout
        // it was given; the comment type and any other value get the comment layout.
        switch (viewType) {
            case ITEM_TYPE_TITLE:
                return new NewServiceShopDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_service_shop_detail_title, parent, false), viewType);
            case ITEM_TYPE_SHOP:
                return new NewServiceShopDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_shop_detail_shop, parent, false), viewType);
            default:
                return new NewServiceShopDetailViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_detail_rate_list_new_item, parent, false), viewType);
        }
    }

    @Override
    public void onBindViewHolder(NewServiceShopDetailViewHolder holder, int position) {
        switch (getItemViewType(position)){
            case ITEM_TYPE_TITLE:
                // The count shown is mTotalComment, not the number of comment rows, so a partly
                // loaded list can still show the full total.
                holder.tvTitle.setText("评价("+mTotalComment+")");
                holder.tvSeeAll.setVisibility(View.VISIBLE);
                holder.tvSeeAll.setOnClickListener(listener);
                break;
            case ITEM_TYPE_SHOP:
                // Product rows occupy positions 0 to mShopCount-1, so the position is used as the
                // list index unchanged.
                GoodsSearchBean.ProductList data = shopDataList.get(position);
                ImageLoaderUtil.displayImage(holder.ivLogo, data.getPicUrl());
                holder.tvShopName.setText(data.getName());
                // The crossed-out price is shown only when the market price is positive and above
                // the selling price: market 99 with price 79 shows "￥99", while market 79 with
                // price 79 hides it.
                if (data.getMarketPrice() <= 0 || data.getMarketPrice() <= data.getPrice()) {
                    holder.tvPrice.setVisibility(View.GONE);
                } else {
                    holder.tvPrice.setVisibility(View.VISIBLE);
                    holder.tvPrice.setText("￥" + data.getMarketPrice());
                }

                // Set when any promotion icon's text equals the literal compared below; it
                // switches the crossed-out price to the original price.
                boolean linseng = false;
                if(data.getPromotionIcon()!=null && !data.getPromotionIcon().isEmpty()){
                    for (PromotionIcon promotionIcon : data.getPromotionIcon()) {
                        if("联盛团".equals(promotionIcon.getIconText())){
                            linseng = true;
                        }
                    }
                }
                // When the flag is set, this check runs after the market-price check and overrides
                // its result using getOriginalPrice with the same rules.
                if(linseng){
                    if (data.getOriginalPrice() <= 0 || data.getOriginalPrice() <= data.getPrice()) {
                        holder.tvPrice.setVisibility(View.GONE);
                    } else {
                        holder.tvPrice.setVisibility(View.VISIBLE);
                        holder.tvPrice.setText("￥" + data.getOriginalPrice());
                    }
                }
                // Gives the old-price text its crossed-out style; it is set again on every bind.
                holder.tvPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                // The current price is shown as Java's own number-to-string text, not through
                // formatPrice2Point.
                holder.tvCurPrice.setText("" + data.getPrice());
                holder.tvSold.setText("已售" + data.getVolume4sale());

                // Only the last product row gets the bottom-item drawable; the else branch resets
                // white so a recycled holder does not keep it.
                if (position == mShopCount - 1) {
                    holder.llShopHolder.setBackgroundResource(R.drawable.bg_shop_detail_bottom_item);
                } else {
                    holder.llShopHolder.setBackgroundColor(Color.WHITE);
                }
                List<PromotionIcon> promotionIcon = data.getPromotionIcon();

                // Both coupon views are made visible first because holders are reused, then hidden
                // again by icon count: none hides both, one hides the right one, and two or more
                // fill both from the first two icons only.
                holder.CouponViewLeft.setVisibility(View.VISIBLE);
                holder.CouponViewRight.setVisibility(View.VISIBLE);

                if (promotionIcon == null || promotionIcon.size() == 0) {
                    holder.CouponViewLeft.setVisibility(View.GONE);
                    holder.CouponViewRight.setVisibility(View.GONE);
                } else if (promotionIcon.size() == 1) {
                    holder.CouponViewRight.setVisibility(View.GONE);
                    PromotionIcon promotionIcon1 = promotionIcon.get(0);

                    holder.CouponViewLeft
                            .setPromotionType(promotionIcon1.getPromotionType())
                            .setLeftText(promotionIcon1.getIconText())
                            .setRigthText(promotionIcon1.getDescription());
                } else {
                    PromotionIcon promotionIcon1 = promotionIcon.get(0);
                    holder.CouponViewLeft
                            .setPromotionType(promotionIcon1.getPromotionType())
                            .setRigthText(promotionIcon1.getDescription());


                    holder.CouponViewLeft.setLeftText(promotionIcon1.getIconText());

                    PromotionIcon promotionIcon2 = promotionIcon.get(1);
                    holder.CouponViewRight
                            .setPromotionType(promotionIcon2.getPromotionType())
                            .setLeftText(promotionIcon2.getIconText())
                            .setRigthText(promotionIcon2.getDescription());
                }
                // The tag lets the shared listener find out which product was tapped.
                holder.mFlRoot.setTag(data);
                holder.mFlRoot.setOnClickListener(listener);
                break;
            default:
                // Comment rows start one after the heading, so with 3 products the heading is at 3
                // and position 4 maps to comment index 4 - 3 - 1 = 0.
                setCommentData(holder,commentList.get(position - mShopCount-1),position);
                break;
        }

    }

    @Override
    public int getItemCount() {
        // The heading is added only when comments exist: 3 products and 2 comments give 3 + 1 + 2
        // = 6 rows, while 3 products and no comments give 3 rows and no heading.
        return mShopCount + ((mCommentCount==0)?0:(1+mCommentCount));
    }

    @Override
    public int getItemViewType(int position) {
        // Every position at or above mShopCount + 1 is a comment; this is only correct while
        // getItemCount keeps the heading at mShopCount.
        if (position < mShopCount) {
            return ITEM_TYPE_SHOP;
        } else if(position==mShopCount){
            return ITEM_TYPE_TITLE;
        } else {
            return ITEM_TYPE_COMMENT;
        }

    }

    /**
     * Stores the caller's list reference and its size, then redraws the whole list, since comment
     * positions shift when the product count changes.
     */
    public void notifyShopData(List<GoodsSearchBean.ProductList> data) {
        shopDataList = data;
        mShopCount = data.size();
        notifyDataSetChanged();
    }

    /**
     * Replaces the comment list and the heading total; an empty list removes the heading row
     * through getItemCount.
     */
    public void notifyCommentData(List<ShopCommentBean.DataBean.MpcListBean.ListObjBean> data,int totalComment) {
        commentList = data;
        mCommentCount = data.size();
        mTotalComment = totalComment;
        notifyDataSetChanged();
    }

    /**
     * Binds one comment row. Every optional block is hidden or shown on each call, because the
     * holder may still show the views of an earlier comment.
     */
    private void setCommentData(NewServiceShopDetailViewHolder holder, ShopCommentBean.DataBean.MpcListBean.ListObjBean data,int position) {
        // The default avatar is used both while loading and when loading fails.
        Glide.with(holder.mIvHead.getContext()).load(data.getUserImg())
                .placeholder(R.mipmap.default_avatar_icon)
                .error(R.mipmap.default_avatar_icon).transform(new CenterCrop()).into(holder.mIvHead);

        holder.tvName.setText(data.getNickName());
        // createTime is treated as epoch milliseconds and shown as a date only.
        holder.tvTime.setText(DateUtil.formatDate(new Date(data.getCreateTime()), "yyyy-MM-dd"));
        holder.ratingBar.setRating(data.getRate());
        // An empty content string hides the text view instead of leaving a blank line.
        if (TextUtils.isEmpty(data.getContent())) {
            holder.tvComment.setVisibility(View.GONE);
        } else {
            holder.tvComment.setVisibility(View.VISIBLE);
            holder.tvComment.setText(data.getContent());
        }


        // The seller reply card appears only when reply text exists.
        if (TextUtils.isEmpty(data.getReplyContent())) {
            holder.cdReplayHolder.setVisibility(View.GONE);
        } else {
            holder.cdReplayHolder.setVisibility(View.VISIBLE);
            holder.tvReplayContent.setText(data.getReplyContent());
        }

        //首次评论图片
        holder.llCommontPicHolder.setVisibility(View.GONE);
        // Both picture rows start hidden and are shown again only when their lists have entries.
        holder.llAddCommontPicHolder.setVisibility(View.GONE);

        if(data.getMpShinePicList()!=null && data.getMpShinePicList().size()>0){
            holder.llCommontPicHolder.setVisibility(View.VISIBLE);
            // The cards are made INVISIBLE rather than GONE, so the unused slots keep their space
            // and the filled ones stay in place.
            holder.cdCommentPicOne.setVisibility(View.INVISIBLE);
            holder.cdCommentPicTwo.setVisibility(View.INVISIBLE);
            holder.cdCommentPicThree.setVisibility(View.INVISIBLE);
            holder.cdCommentPicFour.setVisibility(View.INVISIBLE);

            // Replaces the bean's list with a view of its first four entries, so later binds of
            // this item also see at most four pictures.
            if(data.getMpShinePicList().size()>4){
                data.setMpShinePicList(data.getMpShinePicList().subList(0,4));
            }

            // The cases fall through on purpose: a size of 3 enters case 3 and fills slots three,
            // two and one, while slot four stays invisible.
            switch (data.getMpShinePicList().size()){
                case 4:
                    ImageLoaderUtil.displayImage(holder.ivCommentPicFour,data.getMpShinePicList().get(3));
                    holder.cdCommentPicFour.setVisibility(View.VISIBLE);
                case 3:
                    ImageLoaderUtil.displayImage(holder.ivCommentPicThree,data.getMpShinePicList().get(2));
                    holder.cdCommentPicThree.setVisibility(View.VISIBLE);
                case 2:
                    ImageLoaderUtil.displayImage(holder.ivCommentPicTwo,data.getMpShinePicList().get(1));
                    holder.cdCommentPicTwo.setVisibility(View.VISIBLE);
                case 1:
                    ImageLoaderUtil.displayImage(holder.ivCommentPicOne,data.getMpShinePicList().get(0));
                    holder.cdCommentPicOne.setVisibility(View.VISIBLE);
            }

            // Each lambda reads the list when tapped and passes the URL at its slot to
            // gotoOnClick; listeners are attached to all four image views whatever the count.
            holder.ivCommentPicOne.setOnClickListener(v -> gotoOnClick.gotoOnClick(data.getMpShinePicList().get(0)));
            holder.ivCommentPicTwo.setOnClickListener(v -> gotoOnClick.gotoOnClick(data.getMpShinePicList().get(1)));
            holder.ivCommentPicThree.setOnClickListener(v -> gotoOnClick.gotoOnClick(data.getMpShinePicList().get(2)));
            holder.ivCommentPicFour.setOnClickListener(v -> gotoOnClick.gotoOnClick(data.getMpShinePicList().get(3)));


        }

        // Only the first follow-up entry is ever shown; with no entries, the follow-up block and
        // its reply card are hidden.
        if(data.getAddMPCommentVOList()==null || data.getAddMPCommentVOList().size()==0){
            holder.llAddCommentContentHolder.setVisibility(View.GONE);
            holder.cdAddReplayHolder.setVisibility(View.GONE);
        }else{

            // The follow-up block is hidden when the first entry has neither text nor pictures.
            if(TextUtils.isEmpty(data.getAddMPCommentVOList().get(0).getAddContent()) &&
                    (data.getAddMPCommentVOList().get(0).getAddMpShinePicList() ==null || data.getAddMPCommentVOList().get(0).getAddMpShinePicList().size()<=0)){
                holder.llAddCommentContentHolder.setVisibility(View.GONE);
            }else{
                holder.llAddCommentContentHolder.setVisibility(View.VISIBLE);
                // The follow-up heading uses the main comment's createTime, so it shows the same
                // date as the comment itself.
                holder.tvAddCommentTitle.setText(DateUtil.formatDate(new Date(data.getCreateTime()), "yyyy-MM-dd")+" 追评");


                if (TextUtils.isEmpty(data.getAddMPCommentVOList().get(0).getAddContent())) {
                    holder.tvAddComment.setVisibility(View.GONE);
                } else {
                    holder.tvAddComment.setVisibility(View.VISIBLE);
                    holder.tvAddComment.setText(data.getAddMPCommentVOList().get(0).getAddContent());

                }

                // The reply to the follow-up is shown only when its text is non-empty.
                if (TextUtils.isEmpty(data.getAddMPCommentVOList().get(0).getReplyAddContent())) {
                    holder.cdAddReplayHolder.setVisibility(View.GONE);
                } else {
                    holder.cdAddReplayHolder.setVisibility(View.VISIBLE);
                    holder.tvAddReplayContent.setText(data.getAddMPCommentVOList().get(0).getReplyAddContent());
                }
            }

            // This row was hidden above and is only shown here when the follow-up has pictures.
            if(data.getAddMPCommentVOList().get(0).getAddMpShinePicList()!=null && data.getAddMPCommentVOList().get(0).getAddMpShinePicList().size()>0){
                holder.llAddCommontPicHolder.setVisibility(View.VISIBLE);
                holder.cdAddCommentPicOne.setVisibility(View.INVISIBLE);
                holder.cdAddCommentPicTwo.setVisibility(View.INVISIBLE);
                holder.cdAddCommentPicThree.setVisibility(View.INVISIBLE);
                holder.cdAddCommentPicFour.setVisibility(View.INVISIBLE);
                // This is the same fall-through fill as for the first pictures. This list is not
                // trimmed, so only its first 4 pictures are shown.
                switch (Math.min(data.getAddMPCommentVOList().get(0).getAddMpShinePicList().size(), 4)){
                    case 4:
                        ImageLoaderUtil.displayImage(holder.ivAddCommentPicFour,data.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(3));
                        holder.cdAddCommentPicFour.setVisibility(View.VISIBLE);
                    case 3:
                        ImageLoaderUtil.displayImage(holder.ivAddCommentPicThree,data.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(2));
                        holder.cdAddCommentPicThree.setVisibility(View.VISIBLE);
                    case 2:
                        ImageLoaderUtil.displayImage(holder.ivAddCommentPicTwo,data.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(1));
                        holder.cdAddCommentPicTwo.setVisibility(View.VISIBLE);
                    case 1:
                        ImageLoaderUtil.displayImage(holder.ivAddCommentPicOne,data.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(0));
                        holder.cdAddCommentPicOne.setVisibility(View.VISIBLE);
                }

                // Here the click listeners are attached to the card views, whereas the first
                // picture row attaches them to the image views.
                holder.cdAddCommentPicOne.setOnClickListener(v -> gotoOnClick.gotoOnClick(data.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(0)));
                holder.cdAddCommentPicTwo.setOnClickListener(v -> gotoOnClick.gotoOnClick(data.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(1)));
                holder.cdAddCommentPicThree.setOnClickListener(v -> gotoOnClick.gotoOnClick(data.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(2)));
                holder.cdAddCommentPicFour.setOnClickListener(v -> gotoOnClick.gotoOnClick(data.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(3)));
            }

        }


        // The last row of the whole list gets the bottom-item drawable; llShopHolder points at the
        // comment layout's root for this row type.
        if (position == getItemCount() - 1) {
            holder.llShopHolder.setBackgroundResource(R.drawable.bg_shop_detail_bottom_item);
        } else {
            holder.llShopHolder.setBackgroundColor(Color.WHITE);
        }
    }

    public int getShopCount(){
        return mShopCount;
    }

    /**
     * Includes the amounts added by addCommentData.
     */
    public int getTotalComment(){
        return mTotalComment;
    }

    /**
     * This appends a further page to the current comment list and adds newTotal to the running
     * total. notifyCommentData must have run first so that commentList exists. mCommentCount is
     * updated to the new size, so getItemCount includes the appended comments.
     */
    public void addCommentData(List<ShopCommentBean.DataBean.MpcListBean.ListObjBean> listObjBeans,int newTotal) {
        commentList.addAll(listObjBeans);
        mCommentCount = commentList.size();
        mTotalComment+=newTotal;
        notifyDataSetChanged();
    }

    /**
     * Receives the URL string of a tapped comment picture, from the first picture row or the
     * follow-up row.
     */
    public static interface GotoOnClick{
        public void gotoOnClick(String url);
    }

    /**
     * Holds the views for any row type, but only the fields of the type given to the constructor
     * are filled and the rest stay null. Both product and comment rows fill llShopHolder, from
     * different ids, so the background code works for both.
     */
    static class NewServiceShopDetailViewHolder extends RecyclerView.ViewHolder {


        FrameLayout mFlRoot;
        ImageView ivLogo;
        TextView tvShopName;
        TextView tvPrice;
        TextView tvCurPrice;
        LinearLayout llZheKou;
        TextView tvSold;
        LinearLayout llShopHolder;
        CouponView CouponViewLeft;
        CouponView CouponViewRight;

        private ImageView mIvHead;
        TextView tvName, tvTime, tvComment, tvReply, tvAddComment, tvReplayContent,tvAddCommentTitle,tvAddReplayContent;
        CardView cdReplayHolder,cdAddReplayHolder;
        LinearLayout llAddCommentContentHolder,llCommontPicHolder,llAddCommontPicHolder;
        CardView cdCommentPicOne,cdCommentPicTwo,cdCommentPicThree,cdCommentPicFour
                ,cdAddCommentPicOne,cdAddCommentPicTwo,cdAddCommentPicThree,cdAddCommentPicFour;
        ImageView ivCommentPicOne,ivCommentPicTwo,ivCommentPicThree,ivCommentPicFour
                ,ivAddCommentPicOne,ivAddCommentPicTwo,ivAddCommentPicThree,ivAddCommentPicFour;
        ScaleRatingBar ratingBar;


        TextView tvTitle;
        TextView tvSeeAll;
        FrameLayout flTitleHolder;
        public NewServiceShopDetailViewHolder(View itemView,int type) {
            super(itemView);

            switch (type){
                case ITEM_TYPE_SHOP:
                    mFlRoot = itemView.findViewById(R.id.fl_root);
                    ivLogo = itemView.findViewById(R.id.img_ticket_logo);
                    tvShopName = itemView.findViewById(R.id.tv_pro_name);
                    tvCurPrice = itemView.findViewById(R.id.tv_price);
                    tvPrice = itemView.findViewById(R.id.tv_discount_price);
                    llZheKou = itemView.findViewById(R.id.ll_root);
                    tvSold = itemView.findViewById(R.id.tv_sold);
                    llShopHolder = itemView.findViewById(R.id.ll_shop_root);
                    CouponViewLeft = itemView.findViewById(R.id.couponview1);
                    CouponViewRight = itemView.findViewById(R.id.couponview2);
                    break;
                // The default branch sits before the title case, but Java still matches
                // ITEM_TYPE_TITLE to its own case, so only comment and unknown types reach here.
                default:
                    llShopHolder = itemView.findViewById(R.id.ll_root);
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
                    ivAddCommentPicThree = itemView.findViewById(R.id.iv_addcomment_pic_three);;
                    ivAddCommentPicFour = itemView.findViewById(R.id.iv_addcomment_pic_four);
                    tvReplayContent = itemView.findViewById(R.id.tv_replay_content);
                    tvAddCommentTitle = itemView.findViewById(R.id.tv_add_comment_title);
                    cdReplayHolder = itemView.findViewById(R.id.card_replay_holder);
                    llAddCommentContentHolder = itemView.findViewById(R.id.ll_add_comment_conent_holder);
                    cdAddReplayHolder = itemView.findViewById(R.id.card_add_replay_holder);
                    tvAddReplayContent = itemView.findViewById(R.id.tv_add_replay_content);
                    break;
                case ITEM_TYPE_TITLE:
                    tvTitle = itemView.findViewById(R.id.tv_child_title);
                    tvSeeAll = itemView.findViewById(R.id.tv_see_all);
                    flTitleHolder = itemView.findViewById(R.id.fl_title_root);
                    // The cast needs fl_title_root to sit inside a FrameLayout; the top margin is
                    // set to 8 dp, converted to pixels with DisplayUtil.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) flTitleHolder.getLayoutParams();
                    layoutParams.topMargin = DisplayUtil.dip2px(flTitleHolder.getContext(),8);
                    flTitleHolder.setLayoutParams(layoutParams);
                    break;
            }
        }
    }
}
