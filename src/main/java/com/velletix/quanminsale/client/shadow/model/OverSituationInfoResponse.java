/*
 * Holds one OSIData record, whose content is a list of strings, next to a status object of type
 * ORIState. Unlike its neighbours it does not use CommState, so helpers that take a CommState
 * cannot be given this status. Both nested types are non-static inner classes and can only be
 * created through an OverSituationInfoResponse instance.
 */
package com.velletix.quanminsale.client.shadow.model;

import java.util.List;

public class OverSituationInfoResponse {
    private OSIData data;
    private ORIState state;

    public OSIData getData() {
        return data;
    }

    public ORIState getState() {
        return state;
    }

    public void setData(OSIData data) {
        this.data = data;
    }

    public void setState(ORIState state) {
        this.state = state;
    }

    public class ORIState {
        private int code;
        private String msg;
    }

    public class OSIData {
        /**
         * getContent returns the stored list itself, so edits made through it change this record.
         * A null list means content was never set.
         */
        private List<String> content;
        /**
         * created_at and updated_at are kept as raw strings with no parsing.
         */
        private String created_at;
        private String id;
        private String name;
        private String operate_id;
        private String operate_name;
        private String updated_at;

        public List<String> getContent() {
            return content;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getOperate_id() {
            return operate_id;
        }

        public String getOperate_name() {
            return operate_name;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setContent(List<String> content) {
            this.content = content;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOperate_id(String operate_id) {
            this.operate_id = operate_id;
        }

        public void setOperate_name(String operate_name) {
            this.operate_name = operate_name;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }
}
