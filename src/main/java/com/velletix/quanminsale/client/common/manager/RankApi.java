package com.velletix.quanminsale.client.common.manager;

import com.velletix.quanminsale.client.shadow.model.RankInitRes;
import com.velletix.quanminsale.client.shadow.model.RankRes;
import com.velletix.quanminsale.client.workspace.model.AllWorkSpace;
import com.velletix.quanminsale.client.workspace.model.HotWorkspace;
import com.velletix.quanminsale.framework.net.HttpClient;
import com.velletix.quanminsale.framework.net.RequestParams;

import java.util.List;

/**
 * 赛季排行与热门工作台的请求
 */
public class RankApi {

    public interface ResultCallback<T> {
        void onSuccess(T data);

        void onError(String message);
    }

    /** 热门工作台 */
    public static void loadHotWorkspaces(final ResultCallback<List<AllWorkSpace.AllWorkSpaceData.WorkSpaceData>> callback) {
        HttpClient.request(HttpClient.GET, "/app/season/hot-project-list", new RequestParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(((HotWorkspace) data).getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onError(msg);
            }
        }, HotWorkspace.class);
    }

    /** 排行榜配置(显示哪些榜、本队信息) */
    public static void loadRankInit(final ResultCallback<RankInitRes.RankInitBean> callback) {
        HttpClient.request(HttpClient.GET, "/app/rank/rank-init", new RequestParams(), new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(((RankInitRes) data).getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onError(msg);
            }
        }, RankInitRes.class);
    }

    /** 某城市、赛区类型下的排行 */
    public static void loadRank(String cityName, String cityCode, String areaType, String rankType,
                                final ResultCallback<RankRes.RankData> callback) {
        RequestParams params = new RequestParams();
        params.put("city_name", cityName);
        params.put("city_code", cityCode);
        params.put("area_type", areaType);
        params.put("rank_type", rankType);
        HttpClient.request(HttpClient.GET, "/app/rank/season-rank", params, new HttpClient.ResponseCallback() {
            @Override
            public void onSuccess(Object data) {
                callback.onSuccess(((RankRes) data).getData());
            }

            @Override
            public void onFailure(int code, String msg) {
                callback.onError(msg);
            }
        }, RankRes.class);
    }
}
