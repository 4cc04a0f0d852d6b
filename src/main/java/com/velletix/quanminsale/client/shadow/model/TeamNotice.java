package com.velletix.quanminsale.client.shadow.model;

/**
 * 战队告示轮播的一页：type 1 战队告示 2 邀请奖 3 成交奖 4 到访奖
 */
public class TeamNotice {

    private String noticeTitle;
    private String noticeContent;
    private int type;

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
