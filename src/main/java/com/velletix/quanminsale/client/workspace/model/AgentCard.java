package com.velletix.quanminsale.client.workspace.model;

import java.util.List;

public class AgentCard {
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public static class Data {
    }
}
