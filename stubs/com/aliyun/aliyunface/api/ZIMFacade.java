// Plain stand-in for the Aliyun face SDK's ZIMFacade (vendor ships local AARs only; the face check
// needs a camera, native libraries and Aliyun's server). getMetaInfos describes this device;
// verify answers on the main looper with the response a test set through setVerifyResponse,
// else with code 2006 ("not verified": no face check can run here).
package com.aliyun.aliyunface.api;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class ZIMFacade {
    public static final int CODE_NOT_VERIFIED = 2006;

    private static volatile ZIMResponse verifyResponse;
    private final Context context;

    ZIMFacade(Context context) {
        this.context = context;
    }

    public static void install(Context context) {
    }

    /** The answer the next verify calls give (null: "not verified"). */
    public static void setVerifyResponse(ZIMResponse response) {
        verifyResponse = response;
    }

    public static String getMetaInfos(Context context) {
        JSONObject meta = new JSONObject();
        try {
            meta.put("deviceType", "android");
            meta.put("deviceModel", Build.MODEL);
            meta.put("osVersion", Build.VERSION.RELEASE);
            meta.put("appName", context.getPackageName());
            meta.put("bioMetaInfo", "");
        } catch (JSONException ignored) {
            // put() with a non-null name cannot fail.
        }
        return meta.toString();
    }

    public void verify(String certifyId, boolean useMsgBox, final ZIMCallback callback) {
        final ZIMResponse response;
        if (verifyResponse != null) {
            response = verifyResponse;
        } else {
            response = new ZIMResponse();
            response.code = CODE_NOT_VERIFIED;
            response.reason = "face check unavailable";
            response.msg = "no camera face check on this device";
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (callback != null) callback.response(response);
        });
    }
}
