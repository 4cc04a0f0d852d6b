package com.velletix.quanminsale.framework.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velletix.quanminsale.VelletixTest;
import com.velletix.quanminsale.client.main.model.UserDetailData;
import com.velletix.quanminsale.framework.base.BaseApplication;
import com.velletix.quanminsale.framework.util.PreferenceUtils;

import org.junit.Test;

import java.net.ServerSocket;

/** The envelope rule every velletix call rests on: state.code 10200 → onSuccess(parsed), anything else → onFailure(code, msg). */
public class HttpClientTest extends VelletixTest {

    private Object success;
    private Integer failureCode;
    private String failureMsg;

    private void call(int method, String url, RequestParams params, Class clazz) throws Exception {
        HttpClient.request(method, url, params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object response) {
                success = response;
            }

            @Override
            public void onFailure(int code, String msg) {
                failureCode = code;
                failureMsg = msg;
            }
        }, clazz);
        for (int i = 0; i < 100 && success == null && failureCode == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void okEnvelopeIsParsedIntoTheClass() throws Exception {
        call(HttpClient.POST, "/app/my/my-info", null, UserDetailData.class);

        assertNull(failureMsg, failureCode);
        assertEquals("13900000000", ((UserDetailData) success).getData().getMobile());
    }

    @Test
    public void otherStateCodeGoesToOnFailure() throws Exception {
        RequestParams params = new RequestParams();
        params.put("mobile", "13900000002");
        params.put("code", "123456");
        call(HttpClient.POST, "/app/auth/special-login", params, null);

        assertNull(success);
        assertEquals(Integer.valueOf(10500), failureCode);
        assertEquals("验证码错误", failureMsg);
    }

    @Test
    public void httpErrorGoesToOnFailureWithTheStatus() throws Exception {
        call(HttpClient.GET, "/app/no-such-path", null, null);

        assertNull(success);
        assertEquals(Integer.valueOf(404), failureCode);
    }

    @Test
    public void unreachableServerGoesToOnFailureAsNetError() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        PreferenceUtils.getInstance().put("server_url", "http://127.0.0.1:" + port + "/");
        BaseApplication.initServerUrls();

        call(HttpClient.POST, "/app/my/my-info", null, UserDetailData.class);

        assertNull(success);
        assertEquals(Integer.valueOf(HttpClient.CODE_NET_ERROR), failureCode);
    }

    @Test
    public void bodyCutOffGoesToOnFailureAsNetError() throws Exception {
        final ServerSocket s = new ServerSocket(0);
        new Thread(() -> {
            try (java.net.Socket c = s.accept()) {
                c.getInputStream().read(new byte[8192]);
                c.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n{\"state\"".getBytes());
            } catch (Exception ignored) {
            }
        }).start();
        PreferenceUtils.getInstance().put("server_url", "http://127.0.0.1:" + s.getLocalPort() + "/");
        BaseApplication.initServerUrls();

        call(HttpClient.POST, "/app/my/my-info", null, UserDetailData.class);
        s.close();

        assertNull(success);
        assertEquals(Integer.valueOf(HttpClient.CODE_NET_ERROR), failureCode);
    }
}
