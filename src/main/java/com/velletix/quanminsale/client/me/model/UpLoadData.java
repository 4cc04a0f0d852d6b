package com.velletix.quanminsale.client.me.model;

/**
 * 上传头像(/app/my/update-head-pic)、群二维码后返回的图片地址
 */
public class UpLoadData extends CommonData {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String head_pic;
        private String flock_qrcode;
        private String flock_qrcode_log;

        public String getHead_pic() {
            return head_pic;
        }

        public String getFlock_qrcode() {
            return flock_qrcode;
        }

        public String getFlock_qrcode_log() {
            return flock_qrcode_log;
        }
    }
}
