/*
 * Flat holder for one extra renter's name, mobile, ID card number, ID card type, work and sex, all
 * strings, each with one getter and setter and no validation.
 */
package com.velletix.quanminsale.horizontal.contract.model;

public class OtherRenterData {

    /**
     * Every field starts null and stays so until its setter runs; the type and sex fields are
     * plain strings, so any coding of those values is up to the code that fills them.
     */
    private String rent_common_name;
    private String rent_common_mobile;
    private String rent_common_id_card;
    private String rent_common_id_card_type;
    private String rent_common_work;
    private String rent_common_sex;


    public String getRent_common_id_card() {
        return rent_common_id_card;
    }

    public String getRent_common_id_card_type() {
        return rent_common_id_card_type;
    }

    public String getRent_common_mobile() {
        return rent_common_mobile;
    }

    public String getRent_common_name() {
        return rent_common_name;
    }

    public String getRent_common_sex() {
        return rent_common_sex;
    }

    public String getRent_common_work() {
        return rent_common_work;
    }

    /**
     * Setters take the value as given, including null or empty strings; nothing trims the card
     * number or checks it against its type.
     */
    public void setRent_common_id_card(String rent_common_id_card) {
        this.rent_common_id_card = rent_common_id_card;
    }

    public void setRent_common_id_card_type(String rent_common_id_card_type) {
        this.rent_common_id_card_type = rent_common_id_card_type;
    }

    public void setRent_common_mobile(String rent_common_mobile) {
        this.rent_common_mobile = rent_common_mobile;
    }

    public void setRent_common_name(String rent_common_name) {
        this.rent_common_name = rent_common_name;
    }

    public void setRent_common_sex(String rent_common_sex) {
        this.rent_common_sex = rent_common_sex;
    }

    public void setRent_common_work(String rent_common_work) {
        this.rent_common_work = rent_common_work;
    }
}
