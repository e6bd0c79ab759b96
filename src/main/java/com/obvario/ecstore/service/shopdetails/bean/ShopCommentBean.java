/*
 * Models a comment-list JSON response for Gson, which fills each field by its name and ignores the
 * getters and setters, so renaming a field changes the JSON key it reads. The envelope reports the
 * outcome, and data nests three levels down: DataBean holds rating figures and a label list,
 * MpcListBean holds a count and the entries, and ListObjBean describes one entry with its own list
 * of addMPCommentVOItem follow-ups. Every method only reads or writes one field, so nothing keeps
 * related fields consistent. Absent keys leave object fields null and numeric or boolean fields at
 * 0 or false, so readers must null-check before walking the nested lists.
 */
package com.obvario.ecstore.service.shopdetails.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 获取商品详情评论的bean
 */
public class ShopCommentBean {

    /**
     * Set independently of code and success; nothing here derives one from another.
     */
    private int status;
    private String code;
    private boolean success;
    /**
     * Null when the response has no data key or it is null, so check it before reading any rating
     * or entry.
     */
    private DataBean data;
    private String message;
    private String desc;
    /**
     * Typed as String, so the JSON value must be a string or null; a nested object or array here
     * makes Gson fail the whole parse.
     */
    private String trace;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getTrace() {
        return trace;
    }

    public void setTrace(String trace) {
        this.trace = trace;
    }

    /**
     * Nested classes are static so Gson can build them with no enclosing instance; a non-static
     * inner class would need the outer object.
     */
    public static class DataBean {

        private MpcListBean mpcList;
        /**
         * Object keeps whatever JSON shape arrives: with Gson's default mapping a JSON 1 becomes
         * Double 1.0, an object becomes a map and an array a list.
         */
        private Object orderSource;
        /**
         * A float holds about seven significant digits, so a value such as 98.123456789 is stored
         * rounded; when the key is absent it reads 0.0.
         */
        private float positiveRate;
        /**
         * Stored as sent, not counted from any list here, so it need not match the number of
         * entries in mpcList.
         */
        private int ratingUserCount;
        /**
         * Null if the key is absent, so guard it before iterating.
         */
        private List<MpLabelListBean> mpLabelList;

        public float getPositiveRate() {
            return positiveRate;
        }

        public void setPositiveRate(float positiveRate) {
            this.positiveRate = positiveRate;
        }

        public int getRatingUserCount() {
            return ratingUserCount;
        }

        public void setRatingUserCount(int ratingUserCount) {
            this.ratingUserCount = ratingUserCount;
        }

        public MpcListBean getMpcList() {
            return mpcList;
        }

        public void setMpcList(MpcListBean mpcList) {
            this.mpcList = mpcList;
        }

        public List<MpLabelListBean> getMpLabelList() {
            return mpLabelList;
        }

        public void setMpLabelList(List<MpLabelListBean> mpLabelList) {
            this.mpLabelList = mpLabelList;
        }


        public Object getOrderSource() {
            return orderSource;
        }

        public void setOrderSource(Object orderSource) {
            this.orderSource = orderSource;
        }

        public static class MpcListBean {

            /**
             * Read directly from JSON rather than taken from listObj.size(), so a total of 25 can
             * arrive alongside only 10 entries in listObj.
             */
            private int total;
            /**
             * Null when the key is missing and empty when the JSON array is empty; callers must
             * handle both.
             */
            private List<ListObjBean> listObj;

            public int getTotal() {
                return total;
            }

            public void setTotal(int total) {
                this.total = total;
            }


            public List<ListObjBean> getListObj() {
                return listObj;
            }

            public void setListObj(List<ListObjBean> listObj) {
                this.listObj = listObj;
            }

            public static class ListObjBean {

                /**
                 * A long rather than an int: a value like 3000000000 exceeds Integer.MAX_VALUE
                 * (2147483647) but fits here, and the same holds for userId, mpId and parentId.
                 */
                private long id;
                private long userId;
                private String mpName;
                private String mpCode;
                private String orderCode;
                private long mpId;
                private String mpPicUrl;
                private String channelCode;
                /**
                 * Object-typed like mpAttrList and canEdit, so the caller must test the runtime
                 * type, e.g. Double, Boolean, String, map or list, before use.
                 */
                private Object checkFlag;
                private long parentId;
                /**
                 * Integer flags such as selfLike, isCommentatorSee, isHideUserName and selfComment
                 * default to 0 when their keys are absent, so a sent 0 cannot be told apart from a
                 * missing value.
                 */
                private int selfLike;
                /**
                 * upNum and upNumStr are separate fields filled from separate keys; setting one
                 * does not update the other.
                 */
                private int upNum;
                private String upNumStr;
                private int isCommentatorSee;
                private String content;
                /**
                 * Gson accepts only a whole number for an int field, so 4 or 4.0 reads as 4 while
                 * 4.5 fails the parse.
                 */
                private int rate;
                private int rateFlag;
                /**
                 * createTime, orderCreateTime and replyContentTime are stored as raw longs with no
                 * unit or time zone applied here; any conversion is left to the reader.
                 */
                private long createTime;
                private long orderCreateTime;
                /**
                 * Kept as a String rather than a boolean, so comparisons must use the exact text
                 * the JSON sends.
                 */
                private String topflag;
                private int isHideUserName;
                private Object mpAttrList;
                private String replyContent;
                private long replyContentTime;
                private int commentType;
                private Object canEdit;
                private String nickName;
                private String userUsername;
                private String userImg;
                private int selfComment;
                /**
                 * Declared as ArrayList rather than List, so the setter accepts only an ArrayList;
                 * Gson creates one when it reads a JSON array.
                 */
                private ArrayList<addMPCommentVOItem> addMPCommentVOList;
                /**
                 * Null when the key is absent; elements stay as raw strings with no checking.
                 */
                private List<String> mpShinePicList;

                public long getId() {
                    return id;
                }

                public void setId(long id) {
                    this.id = id;
                }

                public String getUserUsername() {
                    return userUsername;
                }

                public void setUserUsername(String userUsername) {
                    this.userUsername = userUsername;
                }

                public String getNickName() {
                    return nickName;
                }

                public void setNickName(String nickName) {
                    this.nickName = nickName;
                }

                public String getUserImg() {
                    return userImg;
                }

                public void setUserImg(String userImg) {
                    this.userImg = userImg;
                }

                public int getRate() {
                    return rate;
                }

                public void setRate(int rate) {
                    this.rate = rate;
                }

                public int getRateFlag() {
                    return rateFlag;
                }

                public void setRateFlag(int rateFlag) {
                    this.rateFlag = rateFlag;
                }

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public long getCreateTime() {
                    return createTime;
                }

                public void setCreateTime(long createTime) {
                    this.createTime = createTime;
                }

                public long getOrderCreateTime() {
                    return orderCreateTime;
                }

                public void setOrderCreateTime(long orderCreateTime) {
                    this.orderCreateTime = orderCreateTime;
                }

                public String getTopflag() {
                    return topflag;
                }

                public void setTopflag(String topflag) {
                    this.topflag = topflag;
                }

                public int getIsHideUserName() {
                    return isHideUserName;
                }

                public void setIsHideUserName(int isHideUserName) {
                    this.isHideUserName = isHideUserName;
                }

                public Object getMpAttrList() {
                    return mpAttrList;
                }

                public void setMpAttrList(Object mpAttrList) {
                    this.mpAttrList = mpAttrList;
                }

                /**
                 * Null when the JSON sends no reply text; no check ties it to replyContentTime
                 * being set.
                 */
                public String getReplyContent() {
                    return replyContent;
                }

                public void setReplyContent(String replyContent) {
                    this.replyContent = replyContent;
                }

                public long getReplyContentTime() {
                    return replyContentTime;
                }

                public void setReplyContentTime(long replyContentTime) {
                    this.replyContentTime = replyContentTime;
                }

                public ArrayList<addMPCommentVOItem> getAddMPCommentVOList() {
                    return addMPCommentVOList;
                }

                public void setAddMPCommentVOList(ArrayList<addMPCommentVOItem> addMPCommentVOList) {
                    this.addMPCommentVOList = addMPCommentVOList;
                }

                public int getCommentType() {
                    return commentType;
                }

                public void setCommentType(int commentType) {
                    this.commentType = commentType;
                }

                public Object getCanEdit() {
                    return canEdit;
                }

                public void setCanEdit(Object canEdit) {
                    this.canEdit = canEdit;
                }

                public String getMpName() {
                    return mpName;
                }

                public void setMpName(String mpName) {
                    this.mpName = mpName;
                }

                public String getMpCode() {
                    return mpCode;
                }

                public void setMpCode(String mpCode) {
                    this.mpCode = mpCode;
                }

                public String getOrderCode() {
                    return orderCode;
                }

                public void setOrderCode(String orderCode) {
                    this.orderCode = orderCode;
                }

                public long getMpId() {
                    return mpId;
                }

                public void setMpId(long mpId) {
                    this.mpId = mpId;
                }

                public String getMpPicUrl() {
                    return mpPicUrl;
                }

                public void setMpPicUrl(String mpPicUrl) {
                    this.mpPicUrl = mpPicUrl;
                }

                public String getChannelCode() {
                    return channelCode;
                }

                public void setChannelCode(String channelCode) {
                    this.channelCode = channelCode;
                }

                public Object getCheckFlag() {
                    return checkFlag;
                }

                public void setCheckFlag(Object checkFlag) {
                    this.checkFlag = checkFlag;
                }

                public long getParentId() {
                    return parentId;
                }

                public void setParentId(long parentId) {
                    this.parentId = parentId;
                }

                public int getSelfLike() {
                    return selfLike;
                }

                public void setSelfLike(int selfLike) {
                    this.selfLike = selfLike;
                }

                public int getUpNum() {
                    return upNum;
                }

                public void setUpNum(int upNum) {
                    this.upNum = upNum;
                }

                public int getIsCommentatorSee() {
                    return isCommentatorSee;
                }

                public void setIsCommentatorSee(int isCommentatorSee) {
                    this.isCommentatorSee = isCommentatorSee;
                }

                public long getUserId() {
                    return userId;
                }

                public void setUserId(long userId) {
                    this.userId = userId;
                }

                public int getSelfComment() {
                    return selfComment;
                }

                public void setSelfComment(int selfComment) {
                    this.selfComment = selfComment;
                }

                public String getUpNumStr() {
                    return upNumStr;
                }

                public void setUpNumStr(String upNumStr) {
                    this.upNumStr = upNumStr;
                }

                public List<String> getMpShinePicList() {
                    return mpShinePicList;
                }

                public void setMpShinePicList(List<String> mpShinePicList) {
                    this.mpShinePicList = mpShinePicList;
                }

                /**
                 * The lowercase class name has no effect on parsing, since Gson matches JSON keys
                 * to field names, not type names.
                 */
                public static class addMPCommentVOItem {

                    private String addContent;

                    /**
                     * A long, like the entry ids, so large ids keep their exact value.
                     */
                    private long addContentId;

                    private long addContentTime;

                    private String replyAddContent;

                    private long replyAddContentTime;

                    /**
                     * Independent of the parent entry's mpShinePicList; null when absent.
                     */
                    private List<String> addMpShinePicList;

                    public String getAddContent() {
                        return addContent;
                    }

                    public void setAddContent(String addContent) {
                        this.addContent = addContent;
                    }

                    public long getAddContentId() {
                        return addContentId;
                    }

                    public void setAddContentId(long addContentId) {
                        this.addContentId = addContentId;
                    }

                    public long getAddContentTime() {
                        return addContentTime;
                    }

                    public void setAddContentTime(long addContentTime) {
                        this.addContentTime = addContentTime;
                    }

                    public String getReplyAddContent() {
                        return replyAddContent;
                    }

                    public void setReplyAddContent(String replyAddContent) {
                        this.replyAddContent = replyAddContent;
                    }

                    /**
                     * Stays 0 when its key is absent; nothing ties it to replyAddContent being
                     * set.
                     */
                    public long getReplyAddContentTime() {
                        return replyAddContentTime;
                    }

                    public void setReplyAddContentTime(long replyAddContentTime) {
                        this.replyAddContentTime = replyAddContentTime;
                    }

                    public List<String> getAddMpShinePicList() {
                        return addMpShinePicList;
                    }

                    public void setAddMpShinePicList(List<String> addMpShinePicList) {
                        this.addMpShinePicList = addMpShinePicList;
                    }
                }
            }
        }

        /**
         * One label from DataBean.mpLabelList; labelNum and labelflag are plain ints that default
         * to 0 when absent.
         */
        public static class MpLabelListBean {

            private String labelName;
            private int labelNum;
            private int labelflag;
            /**
             * Gson reads the JSON key isSelect because it binds by field name, while the accessors
             * follow the JavaBean boolean pattern, so bean-based tools would instead see a
             * property named select.
             */
            private boolean isSelect;

            public String getLabelName() {
                return labelName;
            }

            public void setLabelName(String labelName) {
                this.labelName = labelName;
            }

            public int getLabelNum() {
                return labelNum;
            }

            public void setLabelNum(int labelNum) {
                this.labelNum = labelNum;
            }

            public int getLabelflag() {
                return labelflag;
            }

            public void setLabelflag(int labelflag) {
                this.labelflag = labelflag;
            }

            public boolean isSelect() {
                return isSelect;
            }

            /**
             * The parameter is named select so the assignment needs no this. prefix; it still
             * writes the isSelect field.
             */
            public void setSelect(boolean select) {
                isSelect = select;
            }
        }
    }
}
