/*
 * Serializable holder of a Data object (auth_login_token and background_img_url) and a LoginState
 * (code and msg). Both nested classes are inner and also Serializable, so serializing either one
 * also writes out its enclosing LoginData, which works only because LoginData itself implements
 * Serializable.
 */
package com.velletix.quanminsale.client.main.model;

import java.io.Serializable;

public class LoginData implements Serializable{
    private Data data;
    private LoginState state;

    public Data getData (){
        return data;
    }

    public LoginState getState (){
        return state;
    }

    public void setData ( Data data ){
        this.data = data;
    }

    public void setState ( LoginState state ){
        this.state = state;
    }

    /**
     * Declares its own code and msg fields instead of using the shared CommState type that other
     * models in this package use.
     */
    public class LoginState implements Serializable {
        private int code;
        private String msg;

        public int getCode (){
            return code;
        }

        public String getMsg (){
            return msg;
        }

        public void setCode ( int code ){
            this.code = code;
        }

        public void setMsg ( String msg ){
            this.msg = msg;
        }
    }

    public class Data implements Serializable {
        /**
         * An ordinary String field, so default Java serialization writes it out with the rest of
         * the object.
         */
        private String auth_login_token;

        private String background_img_url;

        public String getAuth_login_token() {
            return auth_login_token;
        }

        public void setAuth_login_token(String auth_login_token) {
            this.auth_login_token = auth_login_token;
        }

        public String getBackground_img_url() {
            return background_img_url;
        }

        public void setBackground_img_url(String background_img_url) {
            this.background_img_url = background_img_url;
        }
    }
}
