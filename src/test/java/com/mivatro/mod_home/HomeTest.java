package com.mivatro.mod_home;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.Address;
import com.baidu.location.BDLocation;
import com.mivatro.lib_common.customview.PasswordEditText;
import com.mivatro.lib_common.customview.dialog.TipsDialog;
import com.mivatro.lib_common.customview.dialog.mod_home.PersonInfoDialog;
import com.mivatro.lib_common.customview.dialog.mod_home.SearchEstateDialog;
import com.mivatro.lib_common.helper.LoginStore;
import com.mivatro.lib_common.helper.UserPermissionStore;
import com.mivatro.mod_home.widget.CityConfirmClickListener;
import com.mivatro.mod_home.widget.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import start.Server;

/** The home screen: map data, last week, the app grid from the server, the personal menu, the ranking, the city switch. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land")
public class HomeTest extends ShellTest {

    private Activity home() throws Exception {
        return route(build("/mod_home/HomeActivity"));
    }

    @Test
    public void homeLoadsAndAppGridOpensItsRoute() throws Exception {
        Activity home = home();
        String got = sent();
        assertTrue(got, got.contains("app/projects/map_data"));
        assertTrue(got, got.contains("app/data/home_order_data"));
        RecyclerView apps = home.findViewById(R.id.rvApps);
        assertEquals(5, apps.getAdapter().getItemCount());
        clickRow(home, R.id.rvApps, 1);
        assertEquals("com.mivatro.mod_setting.widget.PersonSettingActivity", startedClass());
    }

    @Test
    public void personalMenuLogOutReachesServerAndLogIn() throws Exception {
        Activity home = home();
        click(home, R.id.btnPerson);
        assertTrue(sent().contains("app/personal/info"));
        assertTrue(dialog() instanceof PersonInfoDialog);
        clickDialog(R.id.btnLogout);
        assertTrue(sent().contains("app/logout"));
        assertNull(LoginStore.INSTANCE.getLoginInfo());
        assertEquals("com.mivatro.mod_login.widget.LoginActivity", startedClass());
    }

    @Test
    public void rankDialogAsksForTheRankingOfTheTeamPicked() throws Exception {
        click(home(), R.id.btnRank);
        Dialog rank = dialog();
        clickDialog(R.id.rbtnTeam);
        assertTrue(sent(), sent().contains("\"rank_team\": \"2\", \"rank_date\": \"1\""));
        click(rank.findViewById(R.id.rbtnYear));
        // the own row (the dialog's own views, not a board row's) follows the board: 张三 82 this year
        ViewGroup box = (ViewGroup) rank.findViewById(R.id.tvLookMore).getParent();
        String mine = null;
        for (int i = 0; i < box.getChildCount(); i++) if (box.getChildAt(i).getId() == R.id.tvPerform) mine = ((TextView) box.getChildAt(i)).getText().toString();
        assertEquals("82", mine);
    }

    @Test
    public void teamRankListsTheAskingUsersStore() throws Exception {
        logIn("13800000005");
        try {
            click(home(), R.id.btnRank);
            Dialog rank = dialog();
            clickDialog(R.id.rbtnTeam);
            // 李四's 团队 board is his store's (二分队门店): he alone, and his own row is that row
            RecyclerView board = rank.findViewById(R.id.rvData);
            assertEquals(1, board.getAdapter().getItemCount());
            ViewGroup box = (ViewGroup) rank.findViewById(R.id.tvLookMore).getParent();
            for (int i = 0; i < box.getChildCount(); i++) if (box.getChildAt(i).getId() == R.id.tvPerform) assertEquals("21", ((TextView) box.getChildAt(i)).getText().toString());
        } finally {
            logIn("13800000000");
        }
    }

    @Test
    public void confirmingTheLocatedCitySwitchesTheMap() throws Exception {
        HomeActivity home = (HomeActivity) home();
        BDLocation loc = new BDLocation();
        loc.setLatitude(22.54);
        loc.setLongitude(114.05);
        loc.setAddr(new Address.Builder().city("深圳").build());
        TipsDialog tips = new TipsDialog(home);
        tips.show();
        new CityConfirmClickListener(loc, home).onClick(tips);
        settle();
        assertEquals("深圳", ((Button) home.findViewById(R.id.btnMyCity)).getText().toString());
        assertEquals("深圳", UserPermissionStore.INSTANCE.getCurrentLocation());
        assertTrue(sent().contains("深圳"));
    }

    @Test
    public void scannedCouponCodeOpensItsVerification() throws Exception {
        Activity home = home();
        click(home, R.id.llStartScanner);
        Intent scan = nextStarted();
        assertEquals("com.mivatro.lib_common.platform.zxing.QRCodeCaptureActivity", scan.getComponent().getClassName());
        shadowOf(home).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "{\"event\":\"verification-coupon\",\"coupon_get_id\":\"7\"}"));
        settle();
        Intent next = nextStarted();
        assertEquals("com.mivatro.mod_card.widget.CardVerificationActivity", next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("id"));
    }

    @Test
    public void scannedCouponCodeWithANumberIdPassesTheWholeId() throws Exception {
        Activity home = home();
        click(home, R.id.llStartScanner);
        shadowOf(home).receiveResult(nextStarted(), Activity.RESULT_OK,
                new Intent().putExtra("SCAN_RESULT", "{\"event\":\"verification-coupon\",\"coupon_get_id\":7}"));
        settle();
        assertEquals("7", nextStarted().getStringExtra("id"));
    }

    @Test
    public void homeStartsTheMapDataAutoUpdate() throws Exception {
        home();
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals("com.mivatro.lib_common.service.MapDataAutoUpdateService", service.getComponent().getClassName());
    }

    @Test
    public void cityPickerShowsCityRowsUnderTheHotCities() throws Exception {
        Activity home = home();
        click(home, R.id.btnMyCity);
        Dialog picker = dialog();
        RecyclerView cities = picker.findViewById(R.id.rvSelectLocation);
        cities.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        cities.layout(0, 0, 1280, 800);
        assertTrue(String.valueOf(cities.getChildCount()), cities.getChildCount() > 1);
        click(cities.findViewHolderForAdapterPosition(1).itemView);
        assertFalse(picker.isShowing());
        assertEquals(UserPermissionStore.INSTANCE.getCurrentLocation(), ((Button) home.findViewById(R.id.btnMyCity)).getText().toString());
    }

    @Test
    public void quickReportNeedsTheCustomerName() throws Exception {
        Activity home = home();
        click(home, R.id.btnQuickReport);
        assertEquals("请输入客户姓名", toast());
        assertFalse(sent().contains("app/projects/recommend"));
    }

    @Test
    public void pickedSearchResultSelectsItsProjectOnTheMap() throws Exception {
        UserPermissionStore.INSTANCE.saveCurrentLocation("广州市");   // the located city, as 切换 stores it
        Activity home = home();
        click(home, R.id.btnSearch);
        android.app.Dialog search = org.robolectric.shadows.ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof SearchEstateDialog).findFirst().get();
        TextView field = search.findViewById(R.id.etEstateSearch);
        field.setText("天河");
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        settle();
        click(((RecyclerView) search.findViewById(R.id.rvSearchResult)).findViewHolderForAdapterPosition(0).itemView);
        assertEquals("天河公馆", ((TextView) home.findViewById(R.id.tvProjectName)).getText().toString());
        assertFalse(search.isShowing());
    }

    @Test
    public void storeSearchShowsItsStores() throws Exception {
        Activity home = home();
        click(home, R.id.btnMapMode);
        type(home, R.id.etStoreSearch, "一分队");
        click(home, R.id.btnStoreSearch);
        assertTrue(sent().contains("app/squadron_map/squadron_list"));
        View rv = home.findViewById(R.id.rvStore);
        assertTrue(rv.getHeight() > 0 && text(rv).contains("一分队门店"));
    }

    @Test
    public void storeMapAsksForItsNortheastAboveItsSouthwest() throws Exception {
        click(home(), R.id.btnMapMode);
        String got = sent().substring(sent().indexOf("app/squadron_map/list"));
        java.util.regex.Matcher ne = java.util.regex.Pattern.compile("\"northeast_lng\": \"?([\\d.]+)").matcher(got);
        java.util.regex.Matcher sw = java.util.regex.Pattern.compile("\"southwest_lng\": \"?([\\d.]+)").matcher(got);
        assertTrue(got, ne.find() && sw.find() && Double.parseDouble(ne.group(1)) > Double.parseDouble(sw.group(1)));
    }

    @Test
    public void onlyTheDistrictFilterRowOffersTheLocation() throws Exception {
        Activity home = home();
        click(home, R.id.btnSearch);
        View rows = null;
        for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs()) if (rows == null) rows = d.findViewById(R.id.rvScreen);
        assertEquals(text(rows), 1, text(rows).split("定位", -1).length - 1);
    }

    @Test
    public void aNewMobileIsChangedWithItsSmsCode() throws Exception {
        click(home(), R.id.btnPerson);
        Dialog info = dialog();
        clickDialog(R.id.tvMobileEdit);
        ((TextView) dialog().findViewById(R.id.etInput)).setText("13811112222");
        clickDialog(R.id.btnComfirm);
        ((PasswordEditText) dialog().findViewById(R.id.etSmsCodeInput)).setText(Server.sms(server.url, "13811112222"));
        clickDialog(R.id.btnComfirm);
        assertTrue(sent(), sent().contains("app/user/change_user_info"));
        assertEquals("138 1111 2222", ((TextView) info.findViewById(R.id.tvMobile)).getText().toString());
    }

    @Test
    public void aPickedEstateOffersItsArrivalTime() throws Exception {
        Activity home = home();
        type(home, R.id.etReportName, "王五");
        type(home, R.id.etReportMobile, "13900000000");
        click(home, R.id.btnQuickReport);
        RecyclerView recommend = dialog().findViewById(R.id.rvRecommend);
        click(recommend.findViewHolderForAdapterPosition(0).itemView);
        RecyclerView picked = dialog().findViewById(R.id.rvSelectEstate);
        View time = picked.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvTime);
        assertTrue(time.getWidth() > 0);
        click(time);
        assertEquals(View.VISIBLE, dialog().findViewById(R.id.llSelectTime).getVisibility());
    }
}
