package com.velletix.quanminsale.horizontal.house;

import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.client.workspace.activity.HouseMapActivity;
import com.velletix.quanminsale.client.workspace.guide.MapNavDialog;
import com.velletix.quanminsale.client.shadow.ScreenTest;
import com.velletix.quanminsale.horizontal.order.activity.HandleOrderHActivity;
import com.velletix.quanminsale.horizontal.house.activity.DatumHActivity;
import com.velletix.quanminsale.horizontal.house.activity.ImagePreviewHActivity;
import com.velletix.quanminsale.horizontal.house.activity.NewHouseDetailActivity;
import com.velletix.quanminsale.horizontal.house.activity.ShowHouseBigImageHActivity;
import com.velletix.quanminsale.horizontal.house.activity.WorkSpaceHActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Project detail from the project list, and the screens it opens. */
public class NewHouseDetailActivityTest extends ScreenTest {

    private static NewHouseDetailActivity detail() throws Exception {
        WorkSpaceHActivity list = fromHub(R.id.img_menu_house, WorkSpaceHActivity.class);
        RecyclerView cards = list.findViewById(R.id.recyclerView);
        cards.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = nextStarted();
        assertEquals(NewHouseDetailActivity.class.getName(), next.getComponent().getClassName());
        return open(NewHouseDetailActivity.class, next);
    }

    private static <T extends android.app.Activity> T follow(Class<T> cls) throws Exception {
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return open(cls, next);
    }

    @Test
    public void projectCardOpensDetailOfThatProject() throws Exception {
        NewHouseDetailActivity d = detail();
        String got = server.received();
        assertTrue(got, got.contains("/app/workspace/project-info") && got.contains("\"project_id\": \"11\""));
        assertTrue(shows(d, "楼盘详情-翠湖花园"));
        assertTrue(shows(d, "35000元/㎡起"));
        assertTrue(shows(d, "商铺"));
        assertTrue(d.findViewById(R.id.tv_packet).isShown());
    }

    @Test
    public void secondCardOpensItsOwnProject() throws Exception {
        WorkSpaceHActivity list = fromHub(R.id.img_menu_house, WorkSpaceHActivity.class);
        RecyclerView cards = list.findViewById(R.id.recyclerView);
        cards.scrollToPosition(1);
        settle();
        cards.getLayoutManager().findViewByPosition(1).performClick();
        NewHouseDetailActivity d = open(NewHouseDetailActivity.class, nextStarted());
        assertTrue(server.received().contains("\"project_id\": \"12\""));
        assertTrue(shows(d, "楼盘详情-滨江一号"));
        assertTrue(shows(d, "52000元/㎡起"));
    }

    @Test
    public void rankTabListsSalesRank() throws Exception {
        NewHouseDetailActivity d = detail();
        d.findViewById(R.id.rb_type3).performClick();
        settle();
        String got = server.received();
        assertTrue(got, got.contains("/app/workspace/sale-rank"));
        assertTrue(shows(d, "先锋战队"));
        assertFalse(d.findViewById(R.id.tv_share_house).isShown());
    }

    @Test
    public void floorPlanOpensPreviewAtThatPlan() throws Exception {
        NewHouseDetailActivity d = detail();
        AdapterView<?> plans = d.findViewById(R.id.hl_house_on_sale);
        plans.performItemClick(null, 1, 0);
        ImagePreviewHActivity preview = follow(ImagePreviewHActivity.class);
        assertEquals("户型: 两室一厅", text(preview, R.id.tv_on_sale_house_type));
        assertEquals("参考总价: 258万", text(preview, R.id.tv_on_sale_house_all_price));
        assertEquals("2/2", text(preview, R.id.tb_house_index));
        preview.findViewById(R.id.iv_on_sale_house_left).performClick();
        assertEquals("户型: 三室两厅", text(preview, R.id.tv_on_sale_house_type));
        assertEquals("1/2", text(preview, R.id.tb_house_index));
    }

    @Test
    public void reportButtonOpensOrderForThisProjectAndSendsIt() throws Exception {
        NewHouseDetailActivity d = detail();
        d.findViewById(R.id.tv_report).performClick();
        HandleOrderHActivity report = follow(HandleOrderHActivity.class);
        assertTrue(shows(report, "翠湖花园"));
        ((EditText) report.findViewById(R.id.et_custom_name)).setText("周九");
        ((EditText) report.findViewById(R.id.et_custom_phone)).setText("13811112222");
        report.findViewById(R.id.tv_house_hint).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_pick_confirm).performClick();
        report.findViewById(R.id.bt_report).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm_right).performClick();
        settle();
        String got = server.received();
        int sent = got.indexOf("/app/order/send-koji-order");
        assertTrue(got, sent > 0 && got.substring(sent).contains("\"project_id\": \"11\""));
    }

    @Test
    public void materialsButtonOpensProjectMaterials() throws Exception {
        NewHouseDetailActivity d = detail();
        d.findViewById(R.id.tv_packet).performClick();
        DatumHActivity datum = follow(DatumHActivity.class);
        assertTrue(shows(datum, "翠湖花园-楼盘资料包"));
        assertEquals(1, ((ListView) datum.findViewById(R.id.lv_datum_list)).getAdapter().getCount());
    }

    @Test
    public void materialsShareNeedsAChosenFile() throws Exception {
        NewHouseDetailActivity d = detail();
        d.findViewById(R.id.tv_packet).performClick();
        DatumHActivity datum = follow(DatumHActivity.class);
        datum.findViewById(R.id.btn_datum_share).performClick();
        assertEquals("取消", text(datum, R.id.btn_datum_share));
        datum.findViewById(R.id.tv_datum_share).performClick();
        assertEquals("请选择需要分享的文件", ShadowToast.getTextOfLatestToast());
        datum.findViewById(R.id.tv_datum_choose).performClick();
        assertEquals("取消全选", text(datum, R.id.tv_datum_choose));
    }

    @Test
    public void bannerPictureOpensPictureViewer() throws Exception {
        NewHouseDetailActivity d = detail();
        ViewPager banner = d.findViewById(R.id.vp_house);
        banner.getChildAt(0).findViewById(R.id.iv_left).performClick();
        ShowHouseBigImageHActivity pics = follow(ShowHouseBigImageHActivity.class);
        assertTrue(shows(pics, "1/2"));
    }

    @Test
    public void mapShowsTheRouteButtonInsideTheMapAndItOpensNavigation() throws Exception {
        NewHouseDetailActivity d = detail();
        d.findViewById(R.id.house_mapview).performClick();
        HouseMapActivity map = follow(HouseMapActivity.class);
        View mapView = map.findViewById(R.id.house_address_mapview);
        View route = map.findViewById(R.id.tv_look_route);
        View window = route;
        while (window.getParent() != mapView) window = (View) window.getParent();
        assertTrue(window.getX() >= 0 && window.getX() + window.getWidth() <= mapView.getWidth());
        assertTrue(window.getY() >= 0 && window.getY() + window.getHeight() <= mapView.getHeight());
        route.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof MapNavDialog && ShadowDialog.getLatestDialog().isShowing());
    }
}
