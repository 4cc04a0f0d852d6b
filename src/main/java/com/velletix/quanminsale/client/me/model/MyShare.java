/*
 * Holds a share response made of a CommState status and a Data payload with two Share slots,
 * partner_share and manager_share, each carrying a share_url and a share_qrcode string. Data and
 * Share are static and final, so they can be created on their own but cannot be subclassed.
 */
package com.velletix.quanminsale.client.me.model;

import com.velletix.quanminsale.client.order.model.CommState;

public class MyShare {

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

    public static final class Data {

        private Share partner_share;

        private Share manager_share;

        public Share getPartner_share() {
            return partner_share;
        }

        public Share getManager_share() {
            return manager_share;
        }

        /**
         * Setter parameters use camel case but write the snake-case fields; the two Share slots
         * are independent and can point at the same object.
         */
        public void setPartner_share(Share partnerShare) {
            partner_share = partnerShare;
        }

        public void setManager_share(Share managerShare) {
            manager_share = managerShare;
        }

        public static final class Share {

            private String share_url;

            private String share_qrcode;

            public String getShare_url() {
                return share_url;
            }

            public String getShare_qrcode() {
                return share_qrcode;
            }

            public void setShare_url(String shareUrl) {
                share_url = shareUrl;
            }

            public void setShare_qrcode(String shareQrcode) {
                share_qrcode = shareQrcode;
            }
        }
    }
}
