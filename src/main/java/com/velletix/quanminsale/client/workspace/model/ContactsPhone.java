package com.velletix.quanminsale.client.workspace.model;

/**
 * 通讯录联系人
 */
public class ContactsPhone {
    private String phoneName;
    private String phoneNumber;

    public ContactsPhone(String phoneName, String phoneNumber) {
        this.phoneName = phoneName;
        this.phoneNumber = phoneNumber;
    }

    public String getPhoneName() {
        return phoneName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
