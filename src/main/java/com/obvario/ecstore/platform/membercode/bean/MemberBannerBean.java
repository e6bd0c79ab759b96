// Own class missing from the first commit (written from its callers): the data of the member
// code banner reply (ad-whale-web getAdSource), {member_channel: [{imageUrl}]}.
package com.obvario.ecstore.platform.membercode.bean;

import java.util.List;

public class MemberBannerBean {

    /**
     * Named like the reply key member_channel. Null when the reply has no channel list.
     */
    private List<MemberChannelBean> member_channel;

    public List<MemberChannelBean> getMember_channel() {
        return member_channel;
    }

    public void setMember_channel(List<MemberChannelBean> member_channel) {
        this.member_channel = member_channel;
    }

    public static class MemberChannelBean {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
