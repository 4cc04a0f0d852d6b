package com.velletix.quanminsale.horizontal.house.adapter;

import android.content.Context;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.model.ContactsPhone;
import com.velletix.quanminsale.framework.base.ItemAdapter;
import com.velletix.quanminsale.framework.base.ViewHolder;

import java.util.List;

/**
 * 通讯录联系人列表：姓名与号码。列表按值复制，过滤时清空不会动到调用方的列表。
 */
public class ContactsPhoneAdapter extends ItemAdapter<ContactsPhone> {

    public ContactsPhoneAdapter(Context context, List<ContactsPhone> contacts) {
        super(context, R.layout.item_house_contacts_phone);
        setData(contacts);
    }

    @Override
    protected void bindView(ViewHolder holder, ContactsPhone item, int position) {
        holder.setText(R.id.tv_contact_name, item.getPhoneName());
        holder.setText(R.id.tv_contact_phone, String.valueOf(item.getPhoneNumber()));
    }
}
