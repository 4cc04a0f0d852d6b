package com.velletix.quanminsale.client.order.model;

/**
 * /app/workspace/create-poster：生成的海报图片地址
 */
public class Poster {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private String poster;

        public String getPoster() {
            return poster;
        }
    }
}
