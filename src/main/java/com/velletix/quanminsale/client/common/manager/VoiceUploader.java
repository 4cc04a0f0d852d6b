package com.velletix.quanminsale.client.common.manager;

import android.text.TextUtils;

import com.velletix.quanminsale.client.order.model.UploadBase64Image;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;
import com.velletix.quanminsale.framework.util.Base64Encoder;

/**
 * 上传录音文件，返回其地址
 */
public class VoiceUploader {

    public interface VoiceUploadCallback {
        /** 网络不通 */
        void onConnectFailed();

        /** 服务器拒绝，errorCode 为其返回码 */
        void onUploadFailed(int errorCode);

        void onUploadSuccess(String remoteUrl);

        /** 文件读不到或结果无法解析 */
        void onUploadError(String errMsg);
    }

    private static VoiceUploader instance;

    public static synchronized VoiceUploader getInstance() {
        if (instance == null) {
            instance = new VoiceUploader();
        }
        return instance;
    }

    public void upload(String path, String useType, final VoiceUploadCallback callback) {
        String base64 = Base64Encoder.encodeFile(path);
        if (TextUtils.isEmpty(base64)) {
            callback.onUploadError("录音文件读取失败");
            return;
        }
        RequestParams params = new RequestParams();
        params.put("appid", "4");
        params.put("use_type", useType);
        params.put("base64_file", base64);
        HttpClient.request(HttpClient.POST, "/upload-base64-image", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                callback.onUploadSuccess(((UploadBase64Image) data).getData().getUrl());
            }

            @Override
            public void onFailure(int code, String msg) {
                if (code == HttpClient.CODE_NET_ERROR) {
                    callback.onConnectFailed();
                } else if (code == HttpClient.CODE_PARSE_ERROR) {
                    callback.onUploadError(msg);
                } else {
                    callback.onUploadFailed(code);
                }
            }
        }, UploadBase64Image.class);
    }
}
