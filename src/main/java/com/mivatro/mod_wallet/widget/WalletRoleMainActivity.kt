/*
 * Shows a screen of role wallets with each wallet's total balance and previous-day income.
 * initView reveals the alliance and store rows only when the permission store reports the matching
 * role. initData asks the view model to load the data, and dataObserver binds whatever arrives on
 * the "walletRoleInfo" subscription. Tapping a row opens the wallet detail route for that row, and
 * the back button closes the screen.
 */
package com.mivatro.mod_wallet.widget

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.Observer

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_wallet.RoleWalletInfoResponse
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.lib_common.utils.SpanUtils
import com.mivatro.mod_wallet.R
import com.mivatro.mod_wallet.viewmodel.WalletRoleMainViewModel

@Route(path = "/mod_wallet/WalletRoleMainActivity")
class WalletRoleMainActivity : BaseMvvmActivity<WalletRoleMainViewModel>(){
    companion object {}

    override fun setLayoutId(): Int {
        return R.layout.wallet_role_main_activity
    }

    override fun initView(bundle: Bundle?) {
        findViewById<Button>(R.id.btnBack).text=getString(R.string.wallet_my_balance)
        // The alliance and store rows keep their layout visibility unless the matching role check
        // passes, and the owner row is never toggled here.
        if (UserPermissionStore.isAlliance()){
            findViewById<LinearLayout>(R.id.llAllianceWallet).visibility = View.VISIBLE
        }
        if (UserPermissionStore.isSquadron()){
            findViewById<LinearLayout>(R.id.llStoreWallet).visibility = View.VISIBLE
        }
    }

    override fun initEvent() {
        setOnClickListener(findViewById<Button>(R.id.btnBack), findViewById<LinearLayout>(R.id.llAllianceWallet),
                findViewById<LinearLayout>(R.id.llStoreWallet), findViewById<LinearLayout>(R.id.llOwnerWallet))
    }

    override fun initData() {
        // Nothing is returned here; the result reaches the screen only through the
        // "walletRoleInfo" subscription registered in dataObserver.
        viewModel?.loadRoleWalletInfo()
    }

    override fun onSingleClick(view: View?) {
        // A null view matches no branch, so the click does nothing.
        when(view?.id){
            R.id.btnBack -> {finish()}
            R.id.llAllianceWallet ->{
                // All three rows open the same route and differ only in walletType: alliance
                // passes 3, store 2 and owner 1.
                ARouter.getInstance().build("/mod_wallet/WalletMainActivity")
                        .withInt("walletType",3)
                        .navigation()
            }
            R.id.llStoreWallet ->{
                ARouter.getInstance().build("/mod_wallet/WalletMainActivity")
                        .withInt("walletType",2)
                        .navigation()
            }
            R.id.llOwnerWallet ->{
                ARouter.getInstance().build("/mod_wallet/WalletMainActivity")
                        .withInt("walletType",1)
                        .navigation()
            }
        }
    }

    override fun dataObserver() {
        registerSubscriber("walletRoleInfo", RoleWalletInfoResponse::class.java).observe(this, Observer {
            bindWalletInfo(it)
        })
    }

    /**
     * If the response or a wallet is null, the safe-call chain yields null, and the template
     * prints it as the text null. All three balances get the same colored span, while the income
     * lines stay plain text.
     */
    private fun bindWalletInfo(response: RoleWalletInfoResponse?){
        findViewById<TextView>(R.id.tvAllianceGlobalMoney).text=SpanUtils
                .colorResFrom(this,R.color.orangeF19048,
                        "总资产 ￥${response?.alliance_wallet?.balance}",3)
        findViewById<TextView>(R.id.tvStoreGlobalMoney).text=SpanUtils
                .colorResFrom(this,R.color.orangeF19048,
                        "总资产 ￥${response?.squadron_wallet?.balance}",3)
        findViewById<TextView>(R.id.tvOwnerGlobalMoney).text=SpanUtils
                .colorResFrom(this,R.color.orangeF19048,
                        "总资产 ￥${response?.user_wallet?.balance}",3)
        findViewById<TextView>(R.id.tvAllianceYesMoney).text="昨日收入 ￥${response?.alliance_wallet?.yesterday_income}"
        findViewById<TextView>(R.id.tvStoreYesMoney).text="昨日收入 ￥${response?.squadron_wallet?.yesterday_income}"
        findViewById<TextView>(R.id.tvOwnerYesMoney).text="昨日收入 ￥${response?.user_wallet?.yesterday_income}"
    }
}
