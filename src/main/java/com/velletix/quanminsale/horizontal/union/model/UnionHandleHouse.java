/*
 * Wraps the response for one alliance-handled project record. It holds a CommState status and a
 * Data payload with record and project ids, names, a share flag, status, note, commission text,
 * creation and update times, and a list of agreement images. Every scalar is kept as a string,
 * including ids and times, and nothing is parsed or checked here. The image list uses the shared
 * CommImgUrl type, so each entry carries an id and a url, as in the sample.
 */
package com.velletix.quanminsale.horizontal.union.model;

import com.velletix.quanminsale.client.order.model.CommImgUrl;
import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class UnionHandleHouse {

    /**
     * data : {"agreement_img_id":[{"id":"0","url":""}],"alliance_commission":"","created_at":"1964319000","devel":"","id":"1890","is_share":"1","note":"","project_id":"5","project_name":"版权","qmmf_alliance_id":"42","qmmf_koji_project_id":"1890","status":"1","updated_at":"1457418341"}
     * state : {"code":10200,"msg":"成功"}
     */

    private Data data;
    private CommState state;

    public Data getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Static nested class, so it can be created without an outer instance, unlike the inner Data
     * of UnionData.
     */
    public static class Data {
        /**
         * agreement_img_id : [{"id":"0","url":""}]
         * alliance_commission :
         * created_at : 1964319000
         * devel :
         * id : 1890
         * is_share : 1
         * note :
         * project_id : 5
         * project_name : 版权
         * qmmf_alliance_id : 42
         * qmmf_koji_project_id : 1890
         * status : 1
         * updated_at : 1457418341
         */

        private String alliance_commission;
        /**
         * Kept as raw text, like updated_at; neither is converted to a time value here.
         */
        private String created_at;
        private String devel;
        /**
         * A separate field from qmmf_koji_project_id, even though the sample gives both the same
         * value.
         */
        private String id;
        /**
         * The same key as ShareHouse.is_share, stored as text ("1" in the sample) and not
         * interpreted here.
         */
        private String is_share;
        private String note;
        private String project_id;
        private String project_name;
        private String qmmf_alliance_id;
        private String qmmf_koji_project_id;
        /**
         * A status code kept as text; this class assigns it no meaning.
         */
        private String status;
        private String updated_at;
        /**
         * Despite its name it is a list of CommImgUrl entries, not a single id, and it is null
         * when absent.
         */
        private List<CommImgUrl> agreement_img_id;

        public List<CommImgUrl> getAgreement_img_id() {
            return agreement_img_id;
        }

        public String getAlliance_commission() {
            return alliance_commission;
        }

        public String getCreated_at() {
            return created_at;
        }

        public String getDevel() {
            return devel;
        }

        public String getId() {
            return id;
        }

        public String getIs_share() {
            return is_share;
        }

        public String getNote() {
            return note;
        }

        public String getProject_id() {
            return project_id;
        }

        public String getProject_name() {
            return project_name;
        }

        public String getQmmf_alliance_id() {
            return qmmf_alliance_id;
        }

        public String getQmmf_koji_project_id() {
            return qmmf_koji_project_id;
        }

        public String getStatus() {
            return status;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setAgreement_img_id(List<CommImgUrl> agreement_img_id) {
            this.agreement_img_id = agreement_img_id;
        }

        public void setAlliance_commission(String alliance_commission) {
            this.alliance_commission = alliance_commission;
        }

        public void setCreated_at(String created_at) {
            this.created_at = created_at;
        }

        public void setDevel(String devel) {
            this.devel = devel;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setIs_share(String is_share) {
            this.is_share = is_share;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setProject_id(String project_id) {
            this.project_id = project_id;
        }

        public void setProject_name(String project_name) {
            this.project_name = project_name;
        }

        public void setQmmf_alliance_id(String qmmf_alliance_id) {
            this.qmmf_alliance_id = qmmf_alliance_id;
        }

        public void setQmmf_koji_project_id(String qmmf_koji_project_id) {
            this.qmmf_koji_project_id = qmmf_koji_project_id;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }
    }
}
