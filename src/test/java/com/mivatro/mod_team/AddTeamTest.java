package com.mivatro.mod_team;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.provider.ContactsContract;
import android.widget.TextView;

import com.mivatro.mod_statistic.ScreenTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import start.Contacts;

/** JS-27: creating a store; the captain's mobile looks up the store and fills the empty fields. */
public class AddTeamTest extends ScreenTest {

    @Test
    public void js27_captainMobileLookupFillsTheForm() throws Exception {
        Activity a = go("/mod_team_library/AddTeamActivity");
        TextView phone = a.findViewById(R.id.etPhoneNum);
        phone.requestFocus();
        phone.setText("13800000000");
        a.findViewById(R.id.etManagerName).requestFocus();
        settle();
        assertEquals("13800000000", calls("app/squadron/info_by_captain").get(0).get("mobile").getAsString());
        assertEquals(val("app/squadron/info_by_captain", "captain_name"), ((TextView) a.findViewById(R.id.etManagerName)).getText().toString());
        assertEquals(val("app/squadron/info_by_captain", "squadron_name"), ((TextView) a.findViewById(R.id.etTeamName)).getText().toString());
    }

    @Test
    public void js27_aContactPickedFillsThePhoneAndManager() throws Exception {
        Contacts.device();
        Activity a = go("/mod_team_library/AddTeamActivity");
        a.findViewById(R.id.tvGotoContact).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, asked.intent.getAction());
        assertEquals(ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE, asked.intent.getType());
        shadowOf(a).receiveResult(asked.intent, Activity.RESULT_OK, Contacts.pick(a, 1));
        assertEquals("13900000005", ((TextView) a.findViewById(R.id.etPhoneNum)).getText().toString());
        assertEquals("刘二", ((TextView) a.findViewById(R.id.etManagerName)).getText().toString());
    }
}
