package com.velletix.quanminsale.horizontal.partner;

import static org.junit.Assert.*;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.velletix.quanminsale.R;
import com.velletix.quanminsale.horizontal.H2Test;
import com.velletix.quanminsale.horizontal.partner.activity.ContractHActivity;
import com.velletix.quanminsale.horizontal.partner.activity.HandleHouseHActivity;
import com.velletix.quanminsale.horizontal.partner.fragment.CompositeHFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

/** The contract image pager, the composite statistics tab (neither has a caller or host). */
public class PartnerPagesTest extends H2Test {

    @Test
    public void pagerShowsTheTitleAndCountsTheImages() throws Exception {
        user();
        ArrayList<String> pics = new ArrayList<>(Arrays.asList(server.url + "assets/a.jpg", server.url + "assets/b.jpg", server.url + "assets/c.jpg"));
        ContractHActivity a = open(ContractHActivity.class, intent(ContractHActivity.class)
                .putExtra(ContractHActivity.EXTRA_PIC, pics).putExtra(ContractHActivity.EXTRA_TITLE, "保利天悦"));
        assertEquals("保利天悦-合同", ((TextView) a.findViewById(R.id.tv_contract_title)).getText().toString());
        assertEquals("1/3", ((TextView) a.findViewById(R.id.tv_contract_index)).getText().toString());
        ((ViewPager) a.findViewById(R.id.vp_contract)).setCurrentItem(2);
        assertEquals("3/3", ((TextView) a.findViewById(R.id.tv_contract_index)).getText().toString());
    }

    @Test
    public void compositeTabShowsStatisticsAndOpensTheListingForm() throws Exception {
        logIn("13900000004");       // 孙合伙: 翠湖花园's two orders
        int m = mark();
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CompositeHFragment()).commitNow();
        settle();
        assertSent(since(m), "/gp/statistics");
        assertEquals("6000", ((TextView) host.findViewById(R.id.tv_history_deal)).getText().toString());
        host.findViewById(R.id.btn_composite_have_house).performClick();
        started(HandleHouseHActivity.class);
    }
}
