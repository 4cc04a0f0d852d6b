/*
 * Models a rengou record for re-upload: a CommState plus a RengouData that carries image
 * references, a note, an order id and a nested RengouInfo of house and price values. All values
 * are Strings or lists stored as given. The only logic is in ImageId, whose two id getters fall
 * back to each other. Unlike the rent order model, none of these classes implement Serializable.
 */
package com.velletix.quanminsale.horizontal.order.model;

import android.text.TextUtils;

import com.velletix.quanminsale.client.order.model.CommState;

import java.util.List;

public class ReuploadRengouInfo {
    private RengouData data;
    private CommState state;

    public RengouData getData() {
        return data;
    }

    public CommState getState() {
        return state;
    }

    public void setData(RengouData data) {
        this.data = data;
    }

    public void setState(CommState state) {
        this.state = state;
    }

    /**
     * Non-static inner class, so it must be created through a ReuploadRengouInfo instance.
     */
    public class RengouData {
        private String admin_status;
        /**
         * Kept independently of images; setting one does not rebuild the other.
         */
        private String image_ids;
        private List<ImageId> images;
        private String note;
        private String qmmf_order_id;
        private RengouInfo rengou_data;
        private String updated_at;

        public String getAdmin_status() {
            return admin_status;
        }

        public String getImage_ids() {
            return image_ids;
        }

        public List<ImageId> getImages() {
            return images;
        }

        public String getNote() {
            return note;
        }

        public String getQmmf_order_id() {
            return qmmf_order_id;
        }

        public RengouInfo getRengou_data() {
            return rengou_data;
        }

        public String getUpdated_at() {
            return updated_at;
        }

        public void setAdmin_status(String admin_status) {
            this.admin_status = admin_status;
        }

        public void setImage_ids(String image_ids) {
            this.image_ids = image_ids;
        }

        public void setImages(List<ImageId> images) {
            this.images = images;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setQmmf_order_id(String qmmf_order_id) {
            this.qmmf_order_id = qmmf_order_id;
        }

        public void setRengou_data(RengouInfo rengou_data) {
            this.rengou_data = rengou_data;
        }

        public void setUpdated_at(String updated_at) {
            this.updated_at = updated_at;
        }

        /**
         * Accepts an id under either image_id or img_id and exposes it through both getters.
         */
        public class ImageId {
            private String image_id;
            private String img_id;
            private String url;

            /**
             * Prefers image_id and falls back to img_id when image_id is null or empty per
             * TextUtils.isEmpty; for image_id = null and img_id = "42" it returns "42". When both
             * are null or empty, it returns img_id as stored.
             */
            public String getImage_id() {
                if(!TextUtils.isEmpty(image_id)){
                    return image_id;
                }
                return img_id;
            }

            /**
             * Mirrors getImage_id with the preference reversed: with img_id = "5" and image_id =
             * "9" it returns "5" while getImage_id returns "9", so the two getters disagree
             * whenever both fields hold different non-empty values.
             */
            public String getImg_id() {
                if(!TextUtils.isEmpty(img_id)){
                    return img_id;
                }
                return image_id;
            }

            public String getUrl() {
                return url;
            }

            /**
             * Setters store the raw value, and the fallback applies only on read, so the fields
             * themselves are never copied into each other.
             */
            public void setImage_id(String image_id) {
                this.image_id = image_id;
            }

            public void setImg_id(String img_id) {
                this.img_id = img_id;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * Sizes and prices are text, so totals or comparisons need parsing by the caller; nothing
         * checks online_total_price against online_size.
         */
        public class RengouInfo {
            private String buy_time;
            private String house_number;
            private String house_type;
            private String online_size;
            private String online_total_price;

            public String getBuy_time() {
                return buy_time;
            }

            public String getHouse_number() {
                return house_number;
            }

            public String getHouse_type() {
                return house_type;
            }

            public String getOnline_size() {
                return online_size;
            }

            public String getOnline_total_price() {
                return online_total_price;
            }

            public void setBuy_time(String buy_time) {
                this.buy_time = buy_time;
            }

            public void setHouse_number(String house_number) {
                this.house_number = house_number;
            }

            public void setHouse_type(String house_type) {
                this.house_type = house_type;
            }

            public void setOnline_size(String online_size) {
                this.online_size = online_size;
            }

            public void setOnline_total_price(String online_total_price) {
                this.online_total_price = online_total_price;
            }
        }
    }
}
