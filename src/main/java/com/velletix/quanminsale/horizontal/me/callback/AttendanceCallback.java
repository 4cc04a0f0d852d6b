package com.velletix.quanminsale.horizontal.me.callback;

/**
 * 考勤各页（BaseAttendanceFragment 的子类）请宿主 Activity 切换页面
 */
public interface AttendanceCallback {
    /** 考勤记录 */
    void showHistory();

    /** 签到确认页：位置、服务器时间、地址、拜访说明、位置描述 */
    void showSignIn(double lat, double lng, String signTime, String address, String visited_info, String describe);

    /** 一条考勤的详情 */
    void showDetail(String id);

    /** 考勤首页；isFresh 时重新读取 */
    void showMain(boolean isFresh);

    /** 意见反馈 */
    void showFeedBack();

    /** 考勤分布地图 */
    void showDistribution();

    /** 常见问题 */
    void showFeedBackInfo();
}
