/*
 * Holds a rule response: a CommState status and a HashMap from string keys to ArrayLists of
 * ItemData entries, each entry holding five strings. The map and its lists are stored and returned
 * as the same references, and the accessors require the concrete HashMap and ArrayList types
 * rather than the Map and List interfaces.
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.ArrayList;
import java.util.HashMap;

public class MyScoreRule {

    /**
     * HashMap iteration order is unspecified, and get on an absent key returns null rather than an
     * empty list, so callers need a null check for each key.
     */
    private HashMap<String, ArrayList<ItemData>> data;

    private CommState state;

    public HashMap<String, ArrayList<ItemData>> getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(HashMap<String, ArrayList<ItemData>> data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public static class ItemData {

        private String rule_content;

        private String score;

        private String title;

        private String trigger;

        private String type;

        public String getRule_content() {
            return rule_content;
        }

        public void setRule_content(String rule_content) {
            this.rule_content = rule_content;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTrigger() {
            return trigger;
        }

        public void setTrigger(String trigger) {
            this.trigger = trigger;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }
}
