/*
 * Pairs a CommState with OrderReceiveData, a holder of one String field named state; both are
 * plain mutable beans with no checks.
 */
package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class OrderReceive {
    private OrderReceiveData data;
    private CommState state;

    public OrderReceiveData getData (){
        return data;
    }

    public CommState getState (){
        return state;
    }

    public void setData ( OrderReceiveData data ){
        this.data = data;
    }

    public void setState ( CommState state ){
        this.state = state;
    }

    public class OrderReceiveData {
        /**
         * Distinct from the outer CommState: getState() on OrderReceive returns the CommState,
         * while getData().getState() returns this String.
         */
        private String state;

        public String getState (){
            return state;
        }

        public void setState ( String state ){
            this.state = state;
        }
    }
}
