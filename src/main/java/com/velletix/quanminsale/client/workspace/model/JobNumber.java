/*
 * Holds a list of JobNumber.Data records, each with job_id, user_id, name and mobile as text, plus
 * a CommState result; members only store and return references.
 */
package com.velletix.quanminsale.client.workspace.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class JobNumber {

    /**
     * Null until set, and callers must treat a missing list apart from an empty one.
     */
    private List<Data> data;
    private CommState state;

    public List<Data> getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Static and final: it needs no enclosing JobNumber instance and cannot be subclassed, which
     * lets JobData hold it directly.
     */
    public static final class Data {

        private String job_id;
        private String user_id;
        private String name;
        private String mobile;

        public String getJob_id() {
            return job_id;
        }

        public String getUser_id() {
            return user_id;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setJob_id(String job_id) {
            this.job_id = job_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
