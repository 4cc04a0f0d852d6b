/*
 * Pairs a Data holder of two string ids, service_id and contract_id, with a CommState status;
 * values pass through setters and getters unchanged.
 */
package com.velletix.quanminsale.horizontal.contract.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class ContractServiceIdInfo {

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
     * Both ids stay strings with no parsing or format check, so an empty or null value is returned
     * exactly as stored.
     */
    public static class Data {

        private String service_id;
        private String contract_id;

        public String getService_id() {
            return service_id;
        }

        public String getContract_id() {
            return contract_id;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public void setContract_id(String contract_id) {
            this.contract_id = contract_id;
        }
    }

}
