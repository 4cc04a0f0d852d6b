package com.mivatro.mod_team;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivatro.lib_common.platform.room.AppDatabaseManager;
import com.mivatro.mod_statistic.ScreenTest;

import org.junit.Test;

/** JS-28 the store-address picker, and JC-27 its city dialog (lib_common SelectLocationDialog). */
public class AddressSelectTest extends ScreenTest {

    private Dialog cityDialog(Activity a) throws Exception {
        a.findViewById(R.id.tvLocation).performClick();
        settle();
        assertFalse(calls("common/city-hot").isEmpty());
        assertFalse(calls("common/city-list").isEmpty());
        return dialog();
    }

    @Test
    public void js28_hotCityMovesTheMapLocation() throws Exception {
        Activity a = go("/mod_team_library/AddressSelectActivity");
        Dialog d = cityDialog(a);
        assertTrue(text(d.getWindow().getDecorView()).contains("杭州"));
        RecyclerView hot = d.findViewById(R.id.rvHotLocation);
        item(hot, 0).findViewById(R.id.btnLocation).performClick();
        settle();
        assertEquals("当前定位：杭州市", ((TextView) a.findViewById(R.id.tvLocation)).getText().toString());
        assertFalse(d.isShowing());
    }

    @Test
    public void jc27_citySearchFindsCityAndKeepsHistory() throws Exception {
        Activity a = go("/mod_team_library/AddressSelectActivity");
        Dialog d = cityDialog(a);
        EditText search = d.findViewById(R.id.etEstateSearch);
        search.setText("上海");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
        assertEquals("上海", AppDatabaseManager.Companion.getDatabase().cityHistoryDao().getAll().get(0).getContent());
        assertTrue(text(d.findViewById(R.id.rvSearchHistory)).contains("上海"));
        RecyclerView result = d.findViewById(R.id.rvSearchResult);
        assertEquals("上海市|", text(item(result, 0)).replaceAll("\\|+", "|"));
        item(result, 0).performClick();
        settle();
        assertEquals("当前定位：上海市", ((TextView) a.findViewById(R.id.tvLocation)).getText().toString());
    }
}
