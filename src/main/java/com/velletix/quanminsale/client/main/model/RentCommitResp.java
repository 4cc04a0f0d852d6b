/*
 * Serializable pair of a CommState and a RentCommitData holding type and order_id as strings, with
 * no checks. RentCommitData is an inner class, so serializing it also writes out its enclosing
 * RentCommitResp.
 */
package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;

public class RentCommitResp implements Serializable{
    private CommState state;
    private RentCommitData data;

    public RentCommitData getData (){
        return data;
    }

    public CommState getState (){
        return state;
    }

    public void setData ( RentCommitData data ){
        this.data = data;
    }

    public void setState ( CommState state ){
        this.state = state;
    }

    public class RentCommitData implements Serializable{
        private String type;
        /**
         * Kept as text; any numeric id use needs parsing by the caller, and a null here simply
         * means it was never set.
         */
        private String order_id;

        public String getOrder_id (){
            return order_id;
        }

        public String getType (){
            return type;
        }

        public void setOrder_id ( String order_id ){
            this.order_id = order_id;
        }

        public void setType ( String type ){
            this.type = type;
        }
    }
}
