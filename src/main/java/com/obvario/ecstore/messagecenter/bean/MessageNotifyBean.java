// One page of the message list (getAccountNotifyMsgList), the "data" of its reply (missing from
// the first commit; written from its callers, MessageNotifyBaseFragment and MessageNotifyAdapter).
package com.obvario.ecstore.messagecenter.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * Plain holder for one page of messages. Nothing here checks or derives values, so an absent total
 * reads as 0 and an absent list as null; callers must check data before iterating.
 */
public class MessageNotifyBean {

    private int total;
    private List<NotifyInfo> data;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<NotifyInfo> getData() {
        return data;
    }

    public void setData(List<NotifyInfo> data) {
        this.data = data;
    }

    /** One message; its row type is set by the tab that shows it. */
    public static class NotifyInfo implements MultiItemEntity {
        private String id;
        /**
         * Kept apart from itemType. getItemType returns only what setItemType stored, never this
         * value, so setting categoryParent does not change which layout a row gets.
         */
        private int categoryParent;
        private String title;
        private String content;
        private String picUrl;
        private String orderCode;
        private String createTime;
        /** 0 unread, 1 read (as it was before this page was fetched). */
        private int readStatus;
        /**
         * transient keeps the row type out of Java serialization and out of any serializer that
         * honors the modifier. It starts at 0 and stays 0 until setItemType is called, and 0 is
         * the type MessageNotifyAdapter maps to the logistics layout.
         */
        private transient int itemType;

        public void setId(String id) {
            this.id = id;
        }

        public void setCategoryParent(int categoryParent) {
            this.categoryParent = categoryParent;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setReadStatus(int readStatus) {
            this.readStatus = readStatus;
        }

        public String getId() {
            return id;
        }

        public int getCategoryParent() {
            return categoryParent;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getOrderCode() {
            return orderCode;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getReadStatus() {
            return readStatus;
        }

        /**
         * Only readStatus 0 counts as unread; 1 or any other value reads as read. A message whose
         * status was never set keeps the default 0, so it shows as unread.
         */
        public boolean isUnread() {
            return readStatus == 0;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        /**
         * The multi-type adapter reads this to pick the row layout.
         */
        @Override
        public int getItemType() {
            return itemType;
        }
    }
}
