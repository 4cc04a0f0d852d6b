/*
 * Registers the wallet module's screens with the router: each entry ties a path string to the
 * Activity class it opens, along with that route's metadata. The router calls loadInto with its
 * shared route table once ARouter$$Root$$mod_wallet has named this class for the mod_wallet group
 * and a path in that group is needed. All 21 entries are activity routes in the same group and
 * share identical trailing arguments. Keys are what navigation strings are matched against, so
 * they must stay stable even when the target classes are renamed or moved.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.mivatro.mod_wallet.widget.AllianceCashOutActivity;
import com.mivatro.mod_wallet.widget.AllianceCashOutConfirmActivity;
import com.mivatro.mod_wallet.widget.AllianceCashOutDetailActivity;
import com.mivatro.mod_wallet.widget.AllianceCashOutHistoryActivity;
import com.mivatro.mod_wallet.widget.BalanceDetailActivity;
import com.mivatro.mod_wallet.widget.BalanceListActivity;
import com.mivatro.mod_wallet.widget.BankCardScanActivity;
import com.mivatro.mod_wallet.widget.BindCardActivity;
import com.mivatro.mod_wallet.widget.BusinessRatioDetailActivity;
import com.mivatro.mod_wallet.widget.CashOutByEstateActivity;
import com.mivatro.mod_wallet.widget.CashOutByEstateDetailActivity;
import com.mivatro.mod_wallet.widget.CashOutByEstateHisActivity;
import com.mivatro.mod_wallet.widget.ExpendDetailActivity;
import com.mivatro.mod_wallet.widget.IncomeDetailActivity;
import com.mivatro.mod_wallet.widget.MySlowServiceListActivity;
import com.mivatro.mod_wallet.widget.SlowServiceDetailActivity;
import com.mivatro.mod_wallet.widget.SlowServiceListActivity;
import com.mivatro.mod_wallet.widget.StoreRebateHistoryActivity;
import com.mivatro.mod_wallet.widget.WalletCashOutActivity;
import com.mivatro.mod_wallet.widget.WalletMainActivity;
import com.mivatro.mod_wallet.widget.WalletRoleMainActivity;

import java.util.Map;

/**
 * Holds no state of its own. Every call writes the same 21 keys, so calling it twice replaces the
 * existing entries with metadata of the same content rather than adding duplicates.
 */
public class ARouter$$Group$$mod_wallet implements IRouteGroup {
  /**
   * The atlas belongs to the caller and is filled in place, and nothing is returned. Each key
   * keeps its mixed case. The third argument to RouteMeta.build is a lowercased copy stored as the
   * route's path. The fourth names the group, which must remain mod_wallet to agree with the root
   * registration.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // Trailing arguments: null records no parameter types for injection, -1 is the priority and
    // Integer.MIN_VALUE is passed as the extra value. Every entry below repeats exactly these
    // three.
    atlas.put("/mod_wallet/AllianceCashOutActivity", RouteMeta.build(RouteType.ACTIVITY, AllianceCashOutActivity.class, "/mod_wallet/alliancecashoutactivity", "mod_wallet", null, -1, Integer.MIN_VALUE));
    // The key spells Comfirm while the class is AllianceCashOutConfirmActivity. Callers must use
    // the key's spelling, so renaming the key breaks them, while renaming the class needs no key
    // change.
    atlas.put("/mod_wallet/AllianceCashOutComfirmActivity", RouteMeta.build(RouteType.ACTIVITY, AllianceCashOutConfirmActivity.class, "/mod_wallet/alliancecashoutcomfirmactivity", "mod_wallet", null, -1, Integer.MIN_VALUE));
    atlas.put("/mod_wallet/AllianceCashOutDetailActivity", RouteMeta.build(RouteType.ACTIVITY, AllianceCashOutDetailActivity.class, "/mod_wallet/alliancecashoutdetailactivity", "mod_wallet", null, -1, Integer.MIN_VALUE));
    atlas.put("/mod_wallet/AllianceCashOutHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, AllianceCashOutHistoryActivity.class, "/mod_wallet/alliancecashouthistoryactivity", "mod_wallet", null, -1, Integer.MIN_VALUE));
    atlas.put("/mod_wallet/BusinessRatioDetailActivity", RouteMeta.build(RouteType.ACTIVITY, BusinessRatioDetailActivity.class, "/mod_wallet/businessratiodetailactivity", "mod_wallet", null, -1, Integer.MIN_VALUE));
    atlas.put("/mod_wallet/CashOutByEstateActivity", RouteMeta.build(RouteType.ACTIVITY, CashOutByEstateActivity.class, "/mod_wallet/cashoutbyestateactivity", "mod_wallet", null, -1, Integer.MIN_VALUE));
    atlas.put("/mod_wallet/CashOutByEstateDetailActivity", RouteMeta.build(RouteType.ACTIVITY, CashOutByEstateDetailActivity.class, "/mod_wallet/cashoutbyestatedetailactivity", "mod_wallet", null, -1, Integer.MIN_VALUE));
    atlas.put("/mod_wallet/CashOutByEstateHisActivity", RouteMeta.build(RouteType.ACTIVITY, CashOutByEstateHisActivity.class, "/mod_wallet/cashoutbyestatehisactivity", "mod_wallet", null, -1, Integer.MIN_VALUE));
    atlas.put("/mod_wallet/ExpendDetailActivity", RouteMeta.build(RouteType.ACTIVITY, ExpendDetailActivity.class, "/mod_wallet/expenddetailactivity", "mod_wallet", null, -1, Integer.MIN_VALUE));
    atlas.put("/mod_wallet/IncomeDetailActivity", RouteMeta.build(RouteType.ACTIVITY, IncomeDetailActivity.class, "/mod_wallet/incomedetailactivity", "mod_wallet", null, -1, Integer.MIN_VALUE));
    atlas.put("/mod_wallet/MySlowServiceListActivity", RouteMeta.build(RouteType.ACTIVITY, MySlowServiceListActivity.class, "/mod_wallet/myslowservicelistactivity", "mod_wallet", null, -1, Integer.MIN_VALUE));
    atlas.put("/mod_wallet/SlowServiceDetailActivity", RouteMeta.build(RouteType.ACTIVITY, SlowServiceDetailActivity.class, "/mod_wallet/slowservicedetailactivity", "mod_wallet", null, -1, Integer.MIN_VALUE));
    atlas.put("/mod_wallet/SlowServiceListActivity", RouteMeta.build(RouteType.ACTIVITY, SlowServiceListActivity.class, "/mod_wallet/slowservicelistactivity", "mod_wallet", null, -1, Integer.MIN_VALUE));
    // This line and the next carry a Store prefix that the class names lack. For example,
    // /mod_wallet/StoreBalanceDetailActivity opens BalanceDetailActivity. Callers navigate by key,
    // so the class can change without touching them.
    atlas.put("/mod_wallet/StoreBalanceDetailActivity", RouteMeta.build(RouteType.ACTIVITY, BalanceDetailActivity.class, "/mod_wallet/storebalancedetailactivity", "mod_wallet", null, -1, Integer.MIN_VALUE));
    atlas.put("/mod_wallet/StoreBalanceListActivity", RouteMeta.build(RouteType.ACTIVITY, BalanceListActivity.class, "/mod_wallet/storebalancelistactivity", "mod_wallet", null, -1, Integer.MIN_VALUE));
    atlas.put("/mod_wallet/StoreRebateHistoryActivity", RouteMeta.build(RouteType.ACTIVITY, StoreRebateHistoryActivity.class, "/mod_wallet/storerebatehistoryactivity", "mod_wallet", null, -1, Integer.MIN_VALUE));
    // Key and class differ again: WalletBankCardScannerActivity resolves to BankCardScanActivity,
    // and on the next line WalletBindCardActivity resolves to BindCardActivity.
    atlas.put("/mod_wallet/WalletBankCardScannerActivity", RouteMeta.build(RouteType.ACTIVITY, BankCardScanActivity.class, "/mod_wallet/walletbankcardscanneractivity", "mod_wallet", null, -1, Integer.MIN_VALUE));
    atlas.put("/mod_wallet/WalletBindCardActivity", RouteMeta.build(RouteType.ACTIVITY, BindCardActivity.class, "/mod_wallet/walletbindcardactivity", "mod_wallet", null, -1, Integer.MIN_VALUE));
    atlas.put("/mod_wallet/WalletCashOutActivity", RouteMeta.build(RouteType.ACTIVITY, WalletCashOutActivity.class, "/mod_wallet/walletcashoutactivity", "mod_wallet", null, -1, Integer.MIN_VALUE));
    atlas.put("/mod_wallet/WalletMainActivity", RouteMeta.build(RouteType.ACTIVITY, WalletMainActivity.class, "/mod_wallet/walletmainactivity", "mod_wallet", null, -1, Integer.MIN_VALUE));
    // Keys are unique within this method, so insertion order has no effect. A new entry reusing an
    // existing key would silently replace the earlier one, since Map.put overwrites.
    atlas.put("/mod_wallet/WalletRoleMainActivity", RouteMeta.build(RouteType.ACTIVITY, WalletRoleMainActivity.class, "/mod_wallet/walletrolemainactivity", "mod_wallet", null, -1, Integer.MIN_VALUE));
  }
}
