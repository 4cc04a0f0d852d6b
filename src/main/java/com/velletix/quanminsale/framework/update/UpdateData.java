/*
 * Plain data holder that pairs a status part (integer code and message) with update details
 * (version, force-update flag, update status and change history, all held as strings); it exposes
 * them through getters and setters and has no logic of its own.
 */
package com.velletix.quanminsale.framework.update;

public class UpdateData {
    private UpdateState state;
    private UpdateInfo data;

    public UpdateState getState() {
        return state;
    }

    public void setState(UpdateState state) {
        this.state = state;
    }

    public UpdateInfo getData() {
        return data;
    }

    public void setData(UpdateInfo data) {
        this.data = data;
    }

    /**
     * A non-static inner class, like UpdateInfo, so creating one directly needs an enclosing
     * UpdateData instance.
     */
    public class UpdateState {

        private int code;
        private String msg;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }
    }

    public class UpdateInfo{
        private String version;
        /**
         * Held as a String, not a boolean, so callers must interpret its text themselves.
         */
        private String is_force_update;
        private String update_status;
        private String change_history;

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getIs_force_update() {
            return is_force_update;
        }

        public void setIs_force_update(String is_force_update) {
            this.is_force_update = is_force_update;
        }

        public String getUpdate_status() {
            return update_status;
        }

        public void setUpdate_status(String update_status) {
            this.update_status = update_status;
        }

        public String getChange_history() {
            return change_history;
        }

        public void setChange_history(String change_history) {
            this.change_history = change_history;
        }
    }
}
