/*
 * Builds a JSON response string with a fixed "state" block (code 10200, msg "msg") plus optional
 * chart sections named "line", "bar", "pie" and "rank", each wrapping caller-supplied JSON under a
 * "data" key. Callers get an instance from get() or the constructor, chain the setters and
 * clear(), then read the result with toString(). JSON errors are caught and printed rather than
 * thrown, so a bad input changes the output instead of stopping the chain.
 */
package com.velletix.quanminsale.horizontal.union.model;

import org.json.JSONObject;

/**
 * @Title: ChartJsonModel
 * @Package com.velletix.quanminsale.horizontal.union.model
 * @Description:
 * 图标json数据
 */
public class ChartJsonModel {
    /**
     * Created in init() before any other method can run, so every chaining method writes into the
     * same object.
     */
    private JSONObject obj;

    public ChartJsonModel() {
        init();
    }

    public static ChartJsonModel get() {
        return new ChartJsonModel();
    }

    private void init() {
        obj = new JSONObject();
        try {
            JSONObject state = new JSONObject();
            state.put("code", 10200);
            state.put("msg", "msg");
            obj.put("state", state);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ChartJsonModel clear() {
        try {
            // In org.json, putting null removes the key, so clear() drops the four chart sections
            // and keeps "state".
            obj.put("line", null);
            obj.put("bar", null);
            obj.put("pie", null);
            obj.put("rank", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public ChartJsonModel setBar(String barJson) {
        return setChart("bar", barJson);
    }

    public ChartJsonModel setChart(String name, String str) {
        // If str cannot be parsed, json stays null and the "data" put below adds nothing, so the
        // section becomes an empty object, e.g. setChart("pie", "oops") yields "pie":{}.
        JSONObject json = null;
        try {
            json = new JSONObject(str);
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            JSONObject chart = new JSONObject();
            chart.put("data", json);
            // Replaces any earlier section with the same name, so a second setBar call overwrites
            // the first.
            obj.put(name, chart);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return this;
    }

    public ChartJsonModel setLine(String lineJson) {
        return setChart("line", lineJson);
    }

    public ChartJsonModel setPie(String pieJson) {
        return setChart("pie", pieJson);
    }

    public ChartJsonModel setRank(String rankJson) {
        return setChart("rank", rankJson);
    }

    @Override
    public String toString() {
        return obj == null ? "" : obj.toString();
    }
}
