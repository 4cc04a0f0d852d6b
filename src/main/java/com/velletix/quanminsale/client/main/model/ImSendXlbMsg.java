/*
 * Holds a list of Data entries alongside a State, each a mutable bean with plain getters and
 * setters and no checks, so any field never set stays null or zero. Data and State are inner
 * (non-static) classes, so creating one directly needs an enclosing ImSendXlbMsg instance, as in
 * msg.new Data().
 */
package com.velletix.quanminsale.client.main.model;

import java.util.List;

public class ImSendXlbMsg {
    private List<Data> data;
    private State state;

    public List<Data> getData (){
        return data;
    }

    public State getState (){
        return state;
    }

    public void setData ( List<Data> data ){
        this.data = data;
    }

    public void setState ( State state ){
        this.state = state;
    }

    public class Data {
        private String msg_content;
        /**
         * Kept as a long, unlike State.timestamp below, so values past the int range fit here
         * without overflow.
         */
        private long msg_end_time;

        public String getMsg_content (){
            return msg_content;
        }

        public long getMsg_end_time (){
            return msg_end_time;
        }

        public void setMsg_content ( String msg_content ){
            this.msg_content = msg_content;
        }

        public void setMsg_end_time ( long msg_end_time ){
            this.msg_end_time = msg_end_time;
        }
    }

    public class State {
        private int code;
        private String msg;
        /**
         * An int tops out at 2147483647, so a larger value cannot be held in this field; a long
         * would be needed for that.
         */
        private int timestamp;

        public int getCode (){
            return code;
        }

        public String getMsg (){
            return msg;
        }

        public int getTimestamp (){
            return timestamp;
        }

        public void setCode ( int code ){
            this.code = code;
        }

        public void setMsg ( String msg ){
            this.msg = msg;
        }

        public void setTimestamp ( int timestamp ){
            this.timestamp = timestamp;
        }
    }
}
