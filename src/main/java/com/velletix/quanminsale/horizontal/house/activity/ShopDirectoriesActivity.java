/*
 * Lists the phone's contacts so that one can be picked, with a text filter, and returns the picked
 * name and number. onCreate sets the layout, logs an analytics event and runs initViews 300 ms
 * later through a Handler. initViews reads the contacts provider on the calling thread into
 * contacts, shows them, and shows a permission toast when none were read. Typing filters contacts
 * into filteredContacts and refills the adapter. Clearing the text reloads contacts from the
 * provider and installs a new adapter. Tapping a row returns the phone and name extras with
 * RESULT_OK.
 */
package com.velletix.quanminsale.horizontal.house.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.umeng.analytics.MobclickAgent;
import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.common.manager.ClickTracker;
import com.velletix.quanminsale.client.workspace.model.ContactsPhone;
import com.velletix.quanminsale.framework.base.BaseHorizontalActivity;
import com.velletix.quanminsale.framework.util.ToastUtils;
import com.velletix.quanminsale.horizontal.house.adapter.ContactsPhoneAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 店助通讯录界面
 */
public class ShopDirectoriesActivity extends BaseHorizontalActivity {
    private ListView listView;
    /**
     * Full list read from the provider. loadContacts only appends, so callers clear it before a
     * reload.
     */
    private List<ContactsPhone> contacts = new ArrayList<>();
    public Uri contactsUri = ContactsContract.Contacts.CONTENT_URI;
    private ContactsPhoneAdapter adapter;
    private EditText searchEdit;
    /**
     * Reused buffer for filter matches, cleared on every non-empty change.
     */
    private List<ContactsPhone> filteredContacts = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h_activity_shop_directories);
        hideTitle(true);
        // The views are looked up and the contacts are read only when this runs, after the delay,
        // on the thread that created the Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                initViews();
            }
        }, 300);
        MobclickAgent.onEvent(this, "s-communication");
    }

    private void initViews() {
        // loadContacts runs synchronously between showing and dismissing the dialog.
        showProgressDialog();
        listView = (ListView) findViewById(R.id.lv_directories);
        loadContacts(this);
        adapter = new ContactsPhoneAdapter(this, contacts);
        listView.setAdapter(adapter);
        dismissProgressDialog();
        // An empty list always gives this toast, whether there are no contacts, reading was
        // refused, or loadContacts caught an exception.
        if (contacts.isEmpty()) {
            ToastUtils.show("已被禁止权限:读取联系人,请在手机管家-权限管理中重新授权");
        }
        searchEdit = (EditText) findViewById(R.id.et_search_shop_assistant);
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Only non-empty text filters here. Empty text is handled in afterTextChanged.
                if (!TextUtils.isEmpty(s)) {
                    filteredContacts.clear();
                    for (ContactsPhone ct : contacts) {
                        // Case-sensitive substring match on the name or the number; typing "13"
                        // keeps every contact whose name or number contains "13". getPhoneName is
                        // non-null because loadContacts skips rows without a name.
                        if (ct.getPhoneName().contains(s) || String.valueOf(ct.getPhoneNumber()).contains(s)) {
                            filteredContacts.add(ct);
                        }
                    }
                    adapter.clear();
                    adapter.addData(filteredContacts);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Cleared first because loadContacts appends, so skipping the clear would list
                // every contact twice.
                if (TextUtils.isEmpty(s)) {
                    contacts.clear();
                    loadContacts(ShopDirectoriesActivity.this);
                    // The adapter field is replaced as well so that the row-click handler reads
                    // items from the list that is actually shown.
                    adapter = new ContactsPhoneAdapter(ShopDirectoriesActivity.this, contacts);
                    listView.setAdapter(adapter);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ClickTracker.getInstance().onOtherClick();
                // Reads from the current adapter, which holds either the filtered rows or the full
                // list.
                ContactsPhone contactsPhone = adapter.getItem(position);
                Intent intent = new Intent();
                intent.putExtra("phone", contactsPhone.getPhoneNumber());
                intent.putExtra("name", contactsPhone.getPhoneName());
                // The caller reads the "phone" and "name" extras.
                ShopDirectoriesActivity.this.setResult(Activity.RESULT_OK, intent);
                ShopDirectoriesActivity.this.finish();
            }
        });
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back text and the right icon both close the screen without a result and
                // track a back click.
                ShopDirectoriesActivity.this.finish();
                ClickTracker.getInstance().onBackClick();
            }
        });
        findViewById(R.id.iv_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShopDirectoriesActivity.this.finish();
                ClickTracker.getInstance().onBackClick();
            }
        });
    }

    /**
     * 加载联系人通信录
     *
     * @param activity 当前activity
     */
    public void loadContacts(Activity activity) {
        try {
            // Phone data rows are one per number, so a contact with two numbers is listed twice.
            Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
            String[] columns = {ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                    "sort_key",
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID,
                    ContactsContract.CommonDataKinds.Phone.NUMBER};
            // Rows are sorted by the sort_key column, which is also in the projection.
            Cursor cusor = activity.getContentResolver().query(uri, columns, null, null,
                    "sort_key");
            if (cusor != null && cusor.moveToFirst()) {
                do {
                    String contactPhoneNumber = cusor.getString(cusor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                    // Index 0 is DISPLAY_NAME by the projection order; the number is looked up by
                    // column name.
                    String contactName = cusor.getString(0);
                    ContactsPhone contactsPhone = new ContactsPhone(contactName, contactPhoneNumber);
                    // Rows without a name are dropped, which keeps the filter's getPhoneName calls
                    // non-null.
                    if (contactName != null) {
                        contacts.add(contactsPhone);
                    }
                } while (cusor.moveToNext());
            }
            if (cusor != null)
                cusor.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
