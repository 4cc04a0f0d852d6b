/*
 * Serializable tree of plain holders: the top level pairs a CommState with a Data object, Data
 * holds four menu_* strings plus an Order and a Mine, and Order holds two strings plus a Send and
 * a Receive. Receive adds nothing to Send, so both carry the same seven have_* fields. Every
 * nested class is an inner class implementing Serializable, so serializing any piece also writes
 * each enclosing instance up the chain to RedPointData. All flag values are Strings, and none of
 * the classes checks or derives anything; callers read and interpret each field themselves.
 */
package com.velletix.quanminsale.client.main.model;

import com.velletix.quanminsale.client.order.model.CommState;

import java.io.Serializable;

public class RedPointData implements Serializable{
    private CommState state;
    private Data data;

    public Data getData (){
        return data;
    }

    public CommState getState (){
        return state;
    }

    public void setData ( Data data ){
        this.data = data;
    }

    public void setState ( CommState state ){
        this.state = state;
    }

    /**
     * Inner class, so it is built as redPointData.new Data(); each Data keeps a hidden reference
     * to that RedPointData.
     */
    public class Data implements Serializable{
        private Order order;
        private Mine mine;
        /**
         * The four menu_* fields are independent strings; nothing here keeps them consistent with
         * the Order and Mine objects below.
         */
        private String menu_order;
        private String menu_mine;
        private String menu_message;
        private String menu_team;

        public String getMenu_message (){
            return menu_message;
        }

        public String getMenu_mine (){
            return menu_mine;
        }

        public String getMenu_order (){
            return menu_order;
        }

        public String getMenu_team (){
            return menu_team;
        }

        public Mine getMine (){
            return mine;
        }

        public Order getOrder (){
            return order;
        }

        public void setMenu_message ( String menu_message ){
            this.menu_message = menu_message;
        }

        public void setMenu_mine ( String menu_mine ){
            this.menu_mine = menu_mine;
        }

        public void setMenu_order ( String menu_order ){
            this.menu_order = menu_order;
        }

        public void setMenu_team ( String menu_team ){
            this.menu_team = menu_team;
        }

        public void setMine ( Mine mine ){
            this.mine = mine;
        }

        public void setOrder ( Order order ){
            this.order = order;
        }

        /**
         * Six string fields; creating a Mine needs a Data instance, which in turn needs a
         * RedPointData, since both are inner classes.
         */
        public class Mine implements Serializable{
            private String my_bag;
            private String user_task;
            private String allot_order;
            private String inquiry_project;
            /**
             * my_bag_send_prop and my_bag_prop are separate fields; setting one leaves the other
             * untouched.
             */
            private String my_bag_send_prop;
            private String my_bag_prop;

            public String getAllot_order() {
                return allot_order;
            }

            public String getInquiry_project() {
                return inquiry_project;
            }

            public String getMy_bag (){
                return my_bag;
            }

            public String getMy_bag_prop (){
                return my_bag_prop;
            }

            public String getMy_bag_send_prop (){
                return my_bag_send_prop;
            }

            public String getUser_task (){
                return user_task;
            }

            public void setAllot_order(String allot_order) {
                this.allot_order = allot_order;
            }

            public void setInquiry_project(String inquiry_project) {
                this.inquiry_project = inquiry_project;
            }

            public void setMy_bag ( String my_bag ){
                this.my_bag = my_bag;
            }

            public void setMy_bag_prop ( String my_bag_prop ){
                this.my_bag_prop = my_bag_prop;
            }

            public void setMy_bag_send_prop ( String my_bag_send_prop ){
                this.my_bag_send_prop = my_bag_send_prop;
            }

            public void setUser_task ( String user_task ){
                this.user_task = user_task;
            }
        }

        /**
         * send_order and receive_order are plain strings kept apart from the Send and Receive
         * objects, and nothing ties their values together.
         */
        public class Order implements Serializable{
            private String send_order;
            private String receive_order;
            private Send send;
            private Receive receive;

            /**
             * Returns the Receive type; getSend below is typed as Send, and since Receive extends
             * Send, setSend may also be given a Receive.
             */
            public Receive getReceive (){
                return receive;
            }

            public String getReceive_order (){
                return receive_order;
            }

            public Send getSend (){
                return send;
            }

            public String getSend_order (){
                return send_order;
            }

            public void setReceive ( Receive receive ){
                this.receive = receive;
            }

            public void setReceive_order ( String receive_order ){
                this.receive_order = receive_order;
            }

            public void setSend ( Send send ){
                this.send = send;
            }

            public void setSend_order ( String send_order ){
                this.send_order = send_order;
            }

            /**
             * Seven have_* strings with plain accessors; the enclosing chain is RedPointData, then
             * Data, then Order, then Send, so a Send needs an Order instance to exist.
             */
            public class Send implements Serializable{
                private String have_visit;
                private String have_commission;
                private String have_receive;
                private String have_deal;
                private String have_start;
                private String have_lose;
                private String have_net_sign;

                public String getHave_commission (){
                    return have_commission;
                }

                public String getHave_deal (){
                    return have_deal;
                }

                public String getHave_lose (){
                    return have_lose;
                }

                public String getHave_net_sign (){
                    return have_net_sign;
                }

                public String getHave_receive (){
                    return have_receive;
                }

                public String getHave_start (){
                    return have_start;
                }

                public String getHave_visit (){
                    return have_visit;
                }

                public void setHave_commission ( String have_commission ){
                    this.have_commission = have_commission;
                }

                public void setHave_deal ( String have_deal ){
                    this.have_deal = have_deal;
                }

                public void setHave_lose ( String have_lose ){
                    this.have_lose = have_lose;
                }

                public void setHave_net_sign ( String have_net_sign ){
                    this.have_net_sign = have_net_sign;
                }

                public void setHave_receive ( String have_receive ){
                    this.have_receive = have_receive;
                }

                public void setHave_start ( String have_start ){
                    this.have_start = have_start;
                }

                public void setHave_visit ( String have_visit ){
                    this.have_visit = have_visit;
                }
            }

            /**
             * Declares no members of its own and inherits all seven have_* fields and their
             * accessors from Send; as an inner subclass of an inner class, its implicit super
             * constructor call reuses the same enclosing Order, and it is Serializable through
             * Send.
             */
            public class Receive extends Send{
            }
        }
    }
}
