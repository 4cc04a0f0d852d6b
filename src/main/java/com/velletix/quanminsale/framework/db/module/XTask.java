/*
 * Holds a task as three strings: a type, a creation time and a payload string named jsonStr that
 * this class never parses. It is Serializable, and toString prints all three fields.
 */
package com.velletix.quanminsale.framework.db.module;

import java.io.Serializable;

public class XTask implements Serializable{
    private String type;
    private String create_at;
    private String jsonStr;

    public XTask(String type, String create_at, String jsonStr) {
        this.type = type;
        this.create_at = create_at;
        this.jsonStr = jsonStr;
    }

    /**
     * Leaves all three fields null, for code that fills the object through its setters.
     */
    public XTask() {
    }

    public String getCreate_at() {
        return create_at;
    }

    public String getJsonStr() {
        return jsonStr;
    }

    public String getType() {
        return type;
    }

    public void setCreate_at(String create_at) {
        this.create_at = create_at;
    }

    public void setJsonStr(String jsonStr) {
        this.jsonStr = jsonStr;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "XTask{" + "type='" + type + '\'' + ", create_at='" + create_at + '\'' + ", jsonStr='" + jsonStr + '\'' + '}';
    }
}
