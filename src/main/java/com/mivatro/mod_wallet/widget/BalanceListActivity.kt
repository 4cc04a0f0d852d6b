/*
 * Shows the income and expense lists of a wallet balance for a chosen day or month, with a total
 * for each. The wallet type from the launching intent sets the title and is passed to the view
 * model. The date text in tvTime is the only record of the chosen period: initData reads it back,
 * strips it to a dash-separated string and asks the view model to load. Results arrive through the
 * storeBalanceList subscription, are kept in detailResponse, and the income or expense half goes
 * to the adapter depending on which tab is selected.
 */
package com.mivatro.mod_wallet.widget

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_wallet.BalanceDetailResponse
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_wallet.R
import com.mivatro.mod_wallet.adapter.StoreBalanceAdapter
import com.mivatro.mod_wallet.viewmodel.BalanceListViewModel

import java.io.Serializable
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 *@Description:    我的钱包-钱包余额/联盟商余额/门店余额-明细
 **/
@Route(path = "/mod_wallet/StoreBalanceListActivity")
class BalanceListActivity :BaseMvvmActivity<BalanceListViewModel>(){
    private var adapter:StoreBalanceAdapter?=null
    /**
     * Last loaded response, kept so switching between the income and expense tabs can swap lists
     * without reloading.
     */
    private var detailResponse:BalanceDetailResponse?=null

    override fun setLayoutId(): Int {
        return R.layout.wallet_store_balance_list_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        // A missing extra falls back to 1, the same default initData uses, so the title and the
        // loaded page agree.
        val type = intent.getIntExtra("walletType", 1)
        findViewById<Button>(R.id.btnBack).text = when(type){
            3->"联盟收支"
            2->"门店收支"
            else->"个人收支"
        }

        findViewById<TextView>(R.id.tvTime).text = TimeUtils.getNowString(SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()))

        findViewById<RecyclerView>(R.id.rvData).layoutManager = LinearLayoutManager(this,RecyclerView.VERTICAL,false)
        findViewById<RecyclerView>(R.id.rvData).addItemDecoration(SpaceItemDecoration(2, 5f))
    }

    override fun initEvent() {
        setOnClickListener(findViewById<Button>(R.id.btnBack),findViewById<TextView>(R.id.tvTime),findViewById<LinearLayout>(R.id.llIncome),findViewById(R.id.llExpend))

        findViewById<RadioGroup>(R.id.rgTimePick).setOnCheckedChangeListener(object :RadioGroup.OnCheckedChangeListener{
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                // Dropping both cached pickers makes the next tap on tvTime build one with the
                // show type that matches the newly checked button.
                dayPickerDialog = null
                monthPickerDialog = null

                // The text is reset to today in the format initData expects for the chosen period,
                // and a reload follows.
                if (checkedId  == R.id.rbtnDay) {
                    findViewById<TextView>(R.id.tvTime).text = TimeUtils.getNowString(SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()))
                }else{
                    findViewById<TextView>(R.id.tvTime).text = TimeUtils.getNowString(SimpleDateFormat("yyyy年MM月", Locale.getDefault()))
                }

                initData()
            }
        })
    }

    override fun initData() {
        viewModel?.setPage(intent.getIntExtra("walletType", 1))

        // Turns the displayed text into a dash-separated string: yyyy年MM月dd日 becomes yyyy-MM-dd-
        // and yyyy年MM月 becomes yyyy-MM-, and the trailing dash is cut below. An empty text skips
        // loading.
        val time = getText(findViewById<TextView>(R.id.tvTime)).replace("年","-").replace("月","-").replace("日","-")
        if (time.isNotEmpty()){
            viewModel?.loadBalanceList(time.substring(0,time.length - 1))
        }
    }

    override fun onSingleClick(v: View?) {
        when(v?.id){
            R.id.btnBack->finish()
            R.id.tvTime->{
                if (findViewById<RadioButton>(R.id.rbtnDay).isChecked){
                    // Pickers are built on first use and reused until a radio change clears them.
                    if (dayPickerDialog == null){
                        dayPickerDialog = createPicker(2)
                    }

                    dayPickerDialog?.show()
                }else{
                    if (monthPickerDialog == null)
                        monthPickerDialog = createPicker(1)

                    monthPickerDialog?.show()
                }
            }
            R.id.llIncome,R.id.llExpend->{
                findViewById<View>(R.id.vIncome).setBackgroundResource(if (v?.id == R.id.llIncome) R.drawable.wallet_balance_blue_shape else R.drawable.wallet_balance_gray_shape)
                findViewById<View>(R.id.vExpend).setBackgroundResource(if (v?.id == R.id.llExpend) R.drawable.wallet_balance_blue_shape else R.drawable.wallet_balance_gray_shape)

                // The positive flag on the adapter records the selected tab, and the observer
                // reads it to decide which list a fresh response shows.
                adapter?.setPositive(v?.id == R.id.llIncome)

                // Uses the cached response, so the tab switches without a new request; before any
                // response arrives this passes null.
                if (adapter?.getPositive() == true){
                    adapter?.setNewData(detailResponse?.income_items)
                } else {
                    adapter?.setNewData(detailResponse?.expense_items)
                }
            }
            else->{}
        }
    }

    /**
     * 时间选择器
     */
    private var dayPickerDialog: TimePickerDialog? = null
    private var monthPickerDialog: TimePickerDialog? = null
    private fun createPicker(showType:Int):TimePickerDialog{
        return TimePickerDialog(this).apply {
            title = "请选择时间"
            isUseOldTime = true
            // Day mode builds the picker with 2 and month mode with 1.
            this.showType = showType
            isFormatCN = true
            onTimePickerListener = object :TimePickerDialog.OnTimePickerListener{
                override fun picker(baseDialog: BaseDialog, time: String) {
                    // The picked string replaces tvTime and initData parses it, so it has to carry
                    // the same 年/月/日 markers as the default text.
                    this@BalanceListActivity.findViewById<TextView>(R.id.tvTime).text = time

                    this@BalanceListActivity.initData()

                    baseDialog.dismiss()
                }
            }
        }
    }

    override fun dataObserver() {
        registerSubscriber("storeBalanceList", BalanceDetailResponse::class.java).observe(this, Observer { response ->
            response?.let {
                detailResponse = it
                findViewById<TextView>(R.id.tvIncomeMoney).text = formatAmount(it.income_money)
                findViewById<TextView>(R.id.tvExpendMoney).text = formatAmount(it.expense_money)

                // While no adapter exists yet the income list is shown, matching the income tab.
                val data = if (adapter?.getPositive() != false) {
                    it.income_items
                } else {
                    it.expense_items
                }

                // The first response creates and binds the adapter; later ones only replace its
                // data.
                if (adapter == null) {
                    initAdapter(data)
                }else{
                    adapter?.setNewData(data)
                }
            }
        })
    }

    private fun initAdapter(data:List<BalanceDetailResponse.DataBean>?) {
        // A null list becomes an empty mutable list, which shows the empty view.
        adapter = StoreBalanceAdapter(data.orEmpty().toMutableList()).apply {
            bindToRecyclerView(findViewById(R.id.rvData))
            setEmptyView(R.layout.wallet_empty_view)
            // Opens the detail screen with the wallet type, the tapped item, the displayed date
            // text and the current tab.
            setOnItemClickListener { _, _, position ->
                ARouter.getInstance()
                    .build("/mod_wallet/StoreBalanceDetailActivity")
                    .withInt("walletType",viewModel?.getPage()?:1)
                    .withSerializable("walletBean",adapter?.getItem(position) as Serializable)
                    .withString("time",getText(findViewById<TextView>(R.id.tvTime)))
                    .withBoolean("isIncome",adapter?.getPositive()?:false)
                    .navigation()
            }
        }

        findViewById<RecyclerView>(R.id.rvData).adapter = adapter
    }

    private fun formatAmount(amount:Double?):String{
        return when(amount){
            // Zero and null print as "0"; other values get grouping and two decimals, so 1234.5
            // prints "1,234.50" and 0.5 prints "0.50".
            0.toDouble(),null->"0"
            else->DecimalFormat("###,##0.00").format(amount)
        }
    }
}
