/*
 * Holds one broker lookup result. A nested Data object carries the certificate, certificate
 * number, mobile, name and squadron name as strings, beside a CommState status. Each value is set
 * and read only through plain setters and getters, with no checks.
 */
package com.velletix.quanminsale.horizontal.contract.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class ContractBrokerInfo {

    /**
     * Null until setData is called; getData hands back the same reference, so a caller that never
     * set it gets null.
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
     * Static nested, so it can be built without an outer instance; fields keep snake_case names
     * such as certificate_num, and getters return them unchanged, or null when unset.
     */
    public static class Data {

        private String certificate;
        private String certificate_num;
        private String mobile;
        private String name;
        private String squadron_name;


        public String getCertificate() {
            return certificate;
        }

        public String getCertificate_num() {
            return certificate_num;
        }

        public String getMobile() {
            return mobile;
        }

        public String getName() {
            return name;
        }

        public String getSquadron_name() {
            return squadron_name;
        }

        public void setCertificate(String certificate) {
            this.certificate = certificate;
        }

        public void setCertificate_num(String certificate_num) {
            this.certificate_num = certificate_num;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSquadron_name(String squadron_name) {
            this.squadron_name = squadron_name;
        }
    }
}
