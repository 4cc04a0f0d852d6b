package com.velletix.quanminsale.framework.mvp.base;

import java.util.HashMap;
import java.util.Map;

/**
 * Presenter 基类：持有 view，子类在 registerModels 中按名字登记 model
 */
public abstract class BasePresenter<V> {

    protected V view;
    private final Map<String, Object> models = new HashMap<>();

    public BasePresenter(V view) {
        this.view = view;
        registerModels(models);
    }

    protected void registerModels(Map<String, Object> models) {
    }

    public Object getModel(String name) {
        return models.get(name);
    }
}
