/*
 * Wraps one KojiFlockQrcodeData object, not a list, together with a CommState. The data object
 * holds a flock_qrcode string, an is_koji string and a log list of KojiFlockQrcodeList entries,
 * each made of five string fields. All classes are plain mutable holders with no checks, and the
 * nesting is two levels of inner classes, so a log entry can only be created through a data
 * instance, which in turn needs a KojiFlockQrcode.
 */
package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class KojiFlockQrcode {
    private KojiFlockQrcodeData data;
    private CommState state;

    public KojiFlockQrcodeData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(KojiFlockQrcodeData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    public class KojiFlockQrcodeData {
        private String flock_qrcode;
        /**
         * Held as text rather than a boolean, so callers decide what values count as true by
         * comparing strings.
         */
        private String is_koji;
        /**
         * Null until set; the getter hands back this same list reference, so changes a caller
         * makes to it show up here too.
         */
        private List<KojiFlockQrcodeList> flock_qrcode_log;

        public String getFlock_qrcode() {
            return flock_qrcode;
        }

        public List<KojiFlockQrcodeList> getFlock_qrcode_log() {
            return flock_qrcode_log;
        }

        public String getIs_koji() {
            return is_koji;
        }

        public void setFlock_qrcode(String flock_qrcode) {
            this.flock_qrcode = flock_qrcode;
        }

        public void setFlock_qrcode_log(List<KojiFlockQrcodeList> flock_qrcode_log) {
            this.flock_qrcode_log = flock_qrcode_log;
        }

        public void setIs_koji(String is_koji) {
            this.is_koji = is_koji;
        }

        /**
         * Being an inner class of an inner class, an entry is built as data.new
         * KojiFlockQrcodeList(), which needs a KojiFlockQrcodeData instance first.
         */
        public class KojiFlockQrcodeList {
            private String id;
            private String qmmf_user_id;
            private String qrcode;
            /**
             * Stored as text with no date parsing, so ordering entries by time is left to the
             * caller.
             */
            private String created_at;
            private String type;

            public String getId() {
                return id;
            }

            public String getQmmf_user_id() {
                return qmmf_user_id;
            }

            public String getQrcode() {
                return qrcode;
            }

            public String getCreated_at() {
                return created_at;
            }

            public String getType() {
                return type;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setQmmf_user_id(String qmmf_user_id) {
                this.qmmf_user_id = qmmf_user_id;
            }

            public void setQrcode(String qrcode) {
                this.qrcode = qrcode;
            }

            public void setCreated_at(String created_at) {
                this.created_at = created_at;
            }

            public void setType(String type) {
                this.type = type;
            }
        }
    }
}
