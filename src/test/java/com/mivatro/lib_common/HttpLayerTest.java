package com.mivatro.lib_common;

import static org.junit.Assert.*;

import android.content.Intent;

import com.mivatro.lib_common.api.Api;
import com.mivatro.lib_common.api.ApiRepoertory;
import com.mivatro.lib_common.bean.response.mod_home.AllMapDataResponse;
import com.mivatro.lib_common.exception.ApiException;
import com.mivatro.lib_common.helper.LoginStore;
import com.mivatro.lib_common.platform.rx.LoadingSubscriber;
import com.mivatro.mod_order.AppTest;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

/**
 * The shared HTTP client through ApiRepoertory and LoadingSubscriber: unwrapping, error
 * mapping to ApiException codes, token refresh on 10401 through common/refresh_token with a retry,
 * and the forced log-out (505) when the refresh itself is refused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class HttpLayerTest extends AppTest {

    private final List<Object> got = new ArrayList<>();

    private LoadingSubscriber<AllMapDataResponse> subscriber() {
        return new LoadingSubscriber<AllMapDataResponse>() {
            @Override
            public void onNext(AllMapDataResponse r) {
                got.add(r);
            }

            @Override
            public void onError(Throwable e) {
                got.add(e);
                super.onError(e);
            }
        };
    }

    private void mapData() throws Exception {
        HashMap<String, Object> q = new HashMap<>();
        q.put("city_name", "广州");
        ApiRepoertory.getAllMapData(q).subscribeWith(subscriber());
        settle();
    }

    @Test
    public void unwrapsTheEnvelope() throws Exception {
        mapData();
        assertEquals(1, got.size());
        AllMapDataResponse r = (AllMapDataResponse) got.get(0);
        assertEquals("珠江花园", r.getProjects().get(0).getName());
        assertTrue(received().contains("city_name"));
    }

    @Test
    public void serverFailureKeepsItsCodeAndMessage() throws Exception {
        List<Object> errors = new ArrayList<>();
        ApiRepoertory.login("13800000000", "000000").subscribe(x -> errors.add(x), errors::add);
        settle();
        ApiException e = (ApiException) errors.get(0);
        assertEquals(10500, e.getCode());
        assertEquals("验证码错误", e.getDetail());
    }

    @Test
    public void httpErrorIs1003WithToast() throws Exception {
        Api.getINSTANCE().changeApiBaseUrl(server.url + "nowhere/", "");
        mapData();
        assertEquals(1003, ((ApiException) got.get(0)).getCode());
        assertEquals("服务器数据异常", toast());
    }

    @Test
    public void connectionRefusedIs1002() throws Exception {
        Api.getINSTANCE().changeApiBaseUrl("http://127.0.0.1:1/", "");
        mapData();
        assertEquals(1002, ((ApiException) got.get(0)).getCode());
        assertEquals("连接服务器失败", toast());
    }

    @Test
    public void expiredTokenIsRefreshedAndTheCallRetried() throws Exception {
        try (Front front = new Front(Set.of("app/projects/map_data"))) {
            mapData();
            assertTrue(got.toString(), got.get(0) instanceof AllMapDataResponse);
            assertEquals("[refresh_token=r]", front.refreshBodies.toString());
            assertEquals("Bearer token-refreshed", LoginStore.getToken());
            assertEquals(2, front.hits("app/projects/map_data"));
        }
    }

    @Test
    public void refusedRefreshLogsOut() throws Exception {
        try (Front front = new Front(Set.of("app/projects/map_data", "common/refresh_token"))) {
            mapData();
            assertEquals(505, ((ApiException) got.get(0)).getCode());
            assertEquals("登录信息过期，请重新登录", toast());
            assertNull(LoginStore.INSTANCE.getLoginInfo());
            Intent i = nextStarted();
            assertEquals("com.mivatro.mod_login.widget.LoginActivity", i.getComponent().getClassName());
            assertTrue((i.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        }
    }

    /**
     * A front for the server stand-in: the first request to each "expired" path is answered as a
     * server answers an expired token (state 10401); everything else goes on to start.Server.
     */
    private static final class Front implements AutoCloseable {
        final HttpServer http;
        final Set<String> expired;
        final List<String> paths = new ArrayList<>();
        final List<String> refreshBodies = new ArrayList<>();

        Front(Set<String> expired) throws Exception {
            this.expired = expired;
            http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", x -> {
                String path = x.getRequestURI().getPath().replaceAll("^/", "");
                byte[] body = x.getRequestBody().readAllBytes();
                if (path.equals("common/refresh_token")) refreshBodies.add(new String(body, StandardCharsets.UTF_8));
                boolean first = !paths.contains(path);
                paths.add(path);
                byte[] out;
                if (expired.contains(path) && (first || path.equals("common/refresh_token"))) {
                    out = "{\"state\":{\"code\":10401,\"msg\":\"token expired\"},\"data\":null}".getBytes(StandardCharsets.UTF_8);
                } else {
                    HttpURLConnection c = (HttpURLConnection) new URL(server.url + x.getRequestURI().toString().substring(1)).openConnection();
                    c.setRequestMethod(x.getRequestMethod());
                    if (body.length > 0) {
                        c.setDoOutput(true);
                        c.setRequestProperty("Content-Type", x.getRequestHeaders().getFirst("Content-Type"));
                        try (OutputStream o = c.getOutputStream()) { o.write(body); }
                    }
                    try (InputStream in = c.getInputStream()) { out = in.readAllBytes(); }
                }
                x.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
                x.sendResponseHeaders(200, out.length);
                try (OutputStream o = x.getResponseBody()) { o.write(out); }
            });
            http.start();
            Api.getINSTANCE().changeApiBaseUrl("http://127.0.0.1:" + http.getAddress().getPort() + "/", "");
        }

        long hits(String path) {
            return paths.stream().filter(path::equals).count();
        }

        @Override
        public void close() {
            http.stop(0);
        }
    }
}
