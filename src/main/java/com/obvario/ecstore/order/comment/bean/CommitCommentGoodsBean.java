/*
 * Wraps a list of AddCommentGoodsBean entries in a nested InputJsonBean; AddToCommentFragment
 * serializes an InputJsonBean with Gson to submit follow-up comments.
 */
package com.obvario.ecstore.order.comment.bean;

import java.util.List;

public class CommitCommentGoodsBean {

    public InputJsonBean inputJson;

    public static class InputJsonBean {
        public List<AddCommentGoodsBean> getUserAddMPCommentVOList() {
            return userAddMPCommentVOList;
        }

        public void setUserAddMPCommentVOList(List<AddCommentGoodsBean> userAddMPCommentVOList) {
            this.userAddMPCommentVOList = userAddMPCommentVOList;
        }

        /**
         * Public as well as exposed by accessors; Gson uses this field name as the JSON key.
         */
        public List<AddCommentGoodsBean> userAddMPCommentVOList;
    }

}
