/*
 * Renders one product review inside the goods detail page from a single inflated layout wrapped in
 * a BaseViewHolderExt. setData hands the bean's comment to setCommentData, which fills the avatar,
 * name, date, star rating, text, seller reply, up to four pictures, and the first follow-up review
 * with its own pictures and reply. init has to run first because it builds the holder and records
 * the layout's star images, which every bind restores. Picture taps go through gotoOnClick, which
 * opens a large-image fragment from the SupportFragment given to the three-argument constructor.
 */
package com.obvario.ecstore.platform.goods.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.sobot.chat.utils.StTextUtils;
import com.obvario.ecstore.R;
import com.obvario.ecstore.platform.goods.bean.GoodsDetailBean;
import com.obvario.ecstore.platform.goods.fragment.LookBigImgFragment;
import com.obvario.ecstore.platform.goods.helper.GoodsDetailCallback;
import com.obvario.ecstore.service.shopdetails.bean.ShopCommentBean;
import com.obvario.ecstore.utils.DateUtil;
import com.obvario.ecstore.utils.ImageLoaderUtil;
import com.obvario.ecstore.widget.recyclerView.viewholder.BaseViewHolderExt;

import java.util.Date;

import me.yokeyword.fragmentation.SupportFragment;

public class GoodsCommentView extends IGoodItemView {
    private SupportFragment fragment;
    private GoodsDetailCallback callback;
    private BaseViewHolderExt holder;
    private static final int[] STAR_IDS = {R.id.iv_1, R.id.iv_2, R.id.iv_3, R.id.iv_4, R.id.iv_5};
    /**
     * Star images as inflated from the layout, restored before each bind.
     */
    private Drawable[] emptyStars;
    GoodsDetailBean data = new GoodsDetailBean(10);

    public GoodsCommentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GoodsCommentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Only this constructor sets fragment and callback; views made through the two XML
     * constructors keep both null, so picture taps do nothing.
     */
    public GoodsCommentView(Context context, SupportFragment _fragment, GoodsDetailCallback callback) {
        super(context);
        fragment = _fragment;
        this.callback = callback;
        init(context);
    }

    private void init(Context context) {
        // Inflating with a null parent drops the root's layout_ attributes, so addView gives it
        // default layout params.
        View root = LayoutInflater.from(context).inflate(R.layout.home_detail_rate_list_new_item_1, null);
        holder = new BaseViewHolderExt(root);
        // The array follows STAR_IDS order, so emptyStars[i] belongs to STAR_IDS[i]. Reading the
        // drawables here, before any setData, ensures no star_s image has been set yet.
        emptyStars = new Drawable[STAR_IDS.length];
        for (int i = 0; i < STAR_IDS.length; i++) {
            emptyStars[i] = ((ImageView) holder.getView(STAR_IDS[i])).getDrawable();
        }
        addView(root);
    }

    @Override
    public GoodsDetailBean getData() {
        // Returns the bean created with this view; setData reads from its argument and never
        // replaces this field.
        return GoodsCommentView.this.data;
    }

    @Override
    public void setData(GoodsDetailBean data) {
        // Only the comment part of the bean is used, and it is bound into the holder built in
        // init.
        setCommentData(holder, data.comment);
    }

    private void setCommentData(BaseViewHolderExt helper, ShopCommentBean.DataBean.MpcListBean.ListObjBean item) {
        Log.e("ccccc", "bean:" + item.toString());
        if (!TextUtils.isEmpty(item.getUserImg())) {
            // With an empty URL the avatar view is left as it was, showing either the layout image
            // or the previous bind's image.
            ImageLoaderUtil.displayCircleImage((ImageView) helper.getView(R.id.iv_iamge), item.getUserImg(), R.mipmap.delivery_staff_avatar);
        }

        helper.setText(R.id.tv_username, StTextUtils.hexStr2Str(item.getNickName()));
        // Date(long) reads createTime as milliseconds since the epoch, e.g. 0 gives 1970-01-01
        // where the device zone is UTC.
        helper.setText(R.id.tv_time, DateUtil.formatDate(new Date(item.getCreateTime()), "yyyy-MM-dd"));
        // Stars are first reset to the layout's images; only ratings 1 to 5 then fill stars, from
        // iv_1 upward.
        for (int i = 0; i < STAR_IDS.length; i++) {
            ((ImageView) helper.getView(STAR_IDS[i])).setImageDrawable(emptyStars[i]);
        }
        // Each branch fills the first rate stars, e.g. rate 3 sets iv_1 to iv_3 to star_s and
        // leaves iv_4 and iv_5 with the images just restored.
        if (item.getRate() == 1) {
            helper.setImageResource(R.id.iv_1, R.mipmap.star_s);
        } else if (item.getRate() == 2) {
            helper.setImageResource(R.id.iv_1, R.mipmap.star_s);
            helper.setImageResource(R.id.iv_2, R.mipmap.star_s);
        } else if (item.getRate() == 3) {
            helper.setImageResource(R.id.iv_1, R.mipmap.star_s);
            helper.setImageResource(R.id.iv_2, R.mipmap.star_s);
            helper.setImageResource(R.id.iv_3, R.mipmap.star_s);
        } else if (item.getRate() == 4) {
            helper.setImageResource(R.id.iv_1, R.mipmap.star_s);
            helper.setImageResource(R.id.iv_2, R.mipmap.star_s);
            helper.setImageResource(R.id.iv_3, R.mipmap.star_s);
            helper.setImageResource(R.id.iv_4, R.mipmap.star_s);
        } else if (item.getRate() == 5) {
            helper.setImageResource(R.id.iv_1, R.mipmap.star_s);
            helper.setImageResource(R.id.iv_2, R.mipmap.star_s);
            helper.setImageResource(R.id.iv_3, R.mipmap.star_s);
            helper.setImageResource(R.id.iv_4, R.mipmap.star_s);
            helper.setImageResource(R.id.iv_5, R.mipmap.star_s);
        }

        // Content and seller reply follow the same rule: empty text hides the view, otherwise the
        // view is shown and filled.
        if (TextUtils.isEmpty(item.getContent())) {
            helper.setGone(R.id.tv_content, false);
        } else {
            helper.setGone(R.id.tv_content, true);
            helper.setText(R.id.tv_content, item.getContent());
        }

        if (TextUtils.isEmpty(item.getReplyContent())) {
            helper.setGone(R.id.card_replay_holder, false);
        } else {
            helper.setGone(R.id.card_replay_holder, true);
            helper.setText(R.id.tv_replay_content, item.getReplyContent());
        }

        // Both picture rows are hidden first, so a rebind with fewer or no pictures does not keep
        // the previous comment's pictures; the follow-up row is shown again only in the follow-up
        // branch below.
        helper.setGone(R.id.ll_comment_pic_holder, false);
        helper.setGone(R.id.ll_addcomment_pic_holder, false);
        if (item.getMpShinePicList() != null && item.getMpShinePicList().size() > 0) {
            helper.setGone(R.id.ll_comment_pic_holder, true);
            // All four cards are hidden, then the fall-through switch shows cards from the list
            // size down to one. For example, three pictures run cases 3, 2 and 1 and leave card
            // four hidden.
            helper.setVisible(R.id.card_pic_one, false);
            helper.setVisible(R.id.card_pic_two, false);
            helper.setVisible(R.id.card_pic_three, false);
            helper.setVisible(R.id.card_pic_four, false);
            // The trim replaces the item's own list with its first four URLs, e.g. six pictures
            // become four, so the switch and the listeners below read the shortened list.
            if(item.getMpShinePicList().size()>4){
                item.setMpShinePicList(item.getMpShinePicList().subList(0,4));
            }
            switch (item.getMpShinePicList().size()) {
                case 4:
                    ImageLoaderUtil.displayImage((ImageView) helper.getView(R.id.iv_comment_pic_four), item.getMpShinePicList().get(3));
                    helper.setVisible(R.id.card_pic_four, true);
                case 3:
                    ImageLoaderUtil.displayImage((ImageView) helper.getView(R.id.iv_comment_pic_three), item.getMpShinePicList().get(2));
                    helper.setVisible(R.id.card_pic_three, true);
                case 2:
                    ImageLoaderUtil.displayImage((ImageView) helper.getView(R.id.iv_comment_pic_two), item.getMpShinePicList().get(1));
                    helper.setVisible(R.id.card_pic_two, true);
                case 1:
                    ImageLoaderUtil.displayImage((ImageView) helper.getView(R.id.iv_comment_pic_one), item.getMpShinePicList().get(0));
                    helper.setVisible(R.id.card_pic_one, true);
                    break;
                default:
                    break;
            }
            // Each image opens the URL at its own slot's index, reading the list as it is when the
            // tap happens.
            helper.getView(R.id.iv_comment_pic_one).setOnClickListener(view -> gotoOnClick(item.getMpShinePicList().get(0)));
            helper.getView(R.id.iv_comment_pic_two).setOnClickListener(view -> gotoOnClick(item.getMpShinePicList().get(1)));
            helper.getView(R.id.iv_comment_pic_three).setOnClickListener(view -> gotoOnClick(item.getMpShinePicList().get(2)));
            helper.getView(R.id.iv_comment_pic_four).setOnClickListener(view -> gotoOnClick(item.getMpShinePicList().get(3)));
        }
        // 显示追评信息
        Log.e("ccccc", "bean:222222");
        // Only the first entry of addMPCommentVOList is shown; a null or empty list hides both the
        // follow-up text block and its reply card.
        if (item.getAddMPCommentVOList() == null || item.getAddMPCommentVOList().size() == 0) {
            helper.setGone(R.id.ll_add_comment_conent_holder, false);
            helper.setGone(R.id.card_add_replay_holder, false);
        } else {
            // The text block is hidden only when the first follow-up has neither text nor
            // pictures; its picture row is handled separately below.
            if (TextUtils.isEmpty(item.getAddMPCommentVOList().get(0).getAddContent())
                    && (item.getAddMPCommentVOList().get(0).getAddMpShinePicList() == null || item.getAddMPCommentVOList().get(0).getAddMpShinePicList().size() <= 0)) {
                helper.setGone(R.id.ll_add_comment_conent_holder, false);
            } else {
                helper.setVisible(R.id.ll_add_comment_conent_holder, true);
                // The title is built from the item's createTime, formatted as above, with a fixed
                // suffix.
                helper.setText(R.id.tv_add_comment_title, DateUtil.formatDate(new Date(item.getCreateTime()), "yyyy-MM-dd") + " 追评");
                if (TextUtils.isEmpty(item.getAddMPCommentVOList().get(0).getAddContent())) {
                    helper.setGone(R.id.tv_additional, false);
                } else {
                    helper.setGone(R.id.tv_additional, true);
                    helper.setText(R.id.tv_additional, item.getAddMPCommentVOList().get(0).getAddContent());
                }

                // The follow-up reply card is set only inside this branch, so when the text block
                // is hidden the card keeps its earlier state.
                if (TextUtils.isEmpty(item.getAddMPCommentVOList().get(0).getReplyAddContent())) {
                    helper.setGone(R.id.card_add_replay_holder, false);

                } else {
                    helper.setGone(R.id.card_add_replay_holder, true);
                    helper.setText(R.id.tv_add_replay_content, item.getAddMPCommentVOList().get(0).getReplyAddContent());
                }
            }

            if (item.getAddMPCommentVOList().get(0).getAddMpShinePicList() != null && item.getAddMPCommentVOList().get(0).getAddMpShinePicList().size() > 0) {
                helper.setVisible(R.id.ll_addcomment_pic_holder, true);
                helper.setVisible(R.id.card_addpic_four, false);
                helper.setVisible(R.id.card_addpic_two, false);
                helper.setVisible(R.id.card_addpic_three, false);
                helper.setVisible(R.id.card_addpic_four, false);
                // Math.min caps the switch at four without changing the list, unlike the main
                // pictures. Cases fall through, so two pictures fill slots two and one.
                switch (Math.min(item.getAddMPCommentVOList().get(0).getAddMpShinePicList().size(), 4)) {
                    case 4:
                        ImageLoaderUtil.displayImage((ImageView) helper.getView(R.id.iv_addcomment_pic_four), item.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(3));
                        helper.setVisible(R.id.card_addpic_four, true);
                    case 3:
                        ImageLoaderUtil.displayImage((ImageView) helper.getView(R.id.iv_addcomment_pic_three), item.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(2));
                        helper.setVisible(R.id.card_addpic_three, true);
                    case 2:
                        ImageLoaderUtil.displayImage((ImageView) helper.getView(R.id.iv_addcomment_pic_two), item.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(1));
                        helper.setVisible(R.id.card_addpic_two, true);
                    case 1:
                        ImageLoaderUtil.displayImage((ImageView) helper.getView(R.id.iv_addcomment_pic_one), item.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(0));
                        helper.setVisible(R.id.card_add_pic_one, true);
                        break;

                    default:
                        break;
                }
                // As with the main pictures, each tap re-reads the first follow-up's list and
                // opens the URL at that slot's index.
                helper.getView(R.id.iv_addcomment_pic_one).setOnClickListener(view -> gotoOnClick(item.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(0)));
                helper.getView(R.id.iv_addcomment_pic_two).setOnClickListener(view -> gotoOnClick(item.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(1)));
                helper.getView(R.id.iv_addcomment_pic_three).setOnClickListener(view -> gotoOnClick(item.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(2)));
                helper.getView(R.id.iv_addcomment_pic_four).setOnClickListener(view -> gotoOnClick(item.getAddMPCommentVOList().get(0).getAddMpShinePicList().get(3)));
            }
        }
    }

    /**
     * Passes one URL to LookBigImgFragment.newInstance and starts it from the host fragment; when
     * no fragment was given, the tap is ignored.
     */
    public void gotoOnClick(String urls) {
        if (fragment != null) {
            fragment.start(LookBigImgFragment.newInstance(urls));
        }
    }
}
