/*
 * Builds one message record from a JSON object, copying its string fields with optString. A
 * NoticeInfo is attached only for notice messages, while extras is always set: it is parsed from
 * the extras object when present, and otherwise is a default Extras with empty strings and false.
 */
package com.obvario.ecstore.messagecenter.model;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 消息记录
 */
public class MessageData {
    //消息ID
    public String id;
    //消息类型
    public String type_id;
    //消息标题
    public String title;
    //消息图片
    public String img;
    //消息内容
    public String content;
    //H5链接地址
    public String link;
    //发送时间
    public String create_time;
    //消息推送公告id
    public String notice_id;
    //公告的内容
    public NoticeInfo noticeInfo;
    //推送过来的数据
    public Extras extras;

    public MessageData(JSONObject jsonObject) {
        id = jsonObject.optString("id");
        type_id = jsonObject.optString("type_id");
        title = jsonObject.optString("title");
        img = jsonObject.optString("img");
        content = jsonObject.optString("content");
        link = jsonObject.optString("link");
        create_time = jsonObject.optString("create_time");
        notice_id = jsonObject.optString("notice_id");
        JSONObject extrasObj = jsonObject.optJSONObject("extras");
        //公告
        if (!TextUtils.isEmpty(notice_id) && !notice_id.equals("null")) {
            JSONObject noticeInfoObj = jsonObject.optJSONObject("notice_info");
            if (noticeInfoObj != null) {
                noticeInfo = new NoticeInfo(noticeInfoObj);
            }
        }
        if (extrasObj != null) {
            extras = new Extras(extrasObj);
        } else {
            extras = new Extras();
        }
    }
}
