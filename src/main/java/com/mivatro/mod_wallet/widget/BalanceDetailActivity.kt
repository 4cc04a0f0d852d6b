/*
 * Lists the wallet business records for one entry, passed in as "walletBean", over a chosen day or
 * month, and sends a tapped record to one of three detail screens based on its order_type. The
 * tvTime label is the shared state. initView fills it from the "time" extra, while the radio group
 * and the picker dialogs overwrite it. initData then parses it into the period string sent to
 * loadBalanceDetail along with the entry's id. Results come back through the "storeBalanceDetail"
 * subscription, which builds the adapter once and replaces all of its rows on every later
 * response. Picker dialogs are cached per mode and thrown away whenever the day/month mode
 * changes.
 */
package com.mivatro.mod_wallet.widget

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.TimeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_wallet.BalanceDetailResponse
import com.mivatro.lib_common.bean.response.mod_wallet.WalletBusinessListResponse
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.lib_common.customview.itemdecoration.SpaceItemDecoration
import com.mivatro.mod_wallet.R
import com.mivatro.mod_wallet.adapter.BusinessDetailAdapter
import com.mivatro.mod_wallet.viewmodel.BalanceDetailViewModel
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Locale

@Route(path = "/mod_wallet/StoreBalanceDetailActivity")
class BalanceDetailActivity : BaseMvvmActivity<BalanceDetailViewModel>() {

    /**
     * Built on the first tap on tvTime in day mode and reused after that. It is reset to null when
     * the mode changes, so the next tap builds a new dialog.
     */
    private var dayPicker: TimePickerDialog? = null

    /**
     * The month-mode counterpart of dayPicker, with the same lazy creation and reset.
     */
    private var monthPicker: TimePickerDialog? = null

    private var adapter: BusinessDetailAdapter? = null

    /**
     * Null when the extra is missing or is not a DataBean. In that case the header texts stay
     * unset and the query uses an empty id.
     */
    private var bean: BalanceDetailResponse.DataBean? = null

    override fun setLayoutId(): Int {
        return R.layout.wallet_store_balance_detail_activity
    }

    override fun initView(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvTime).text = intent.getStringExtra("time")

        val tempBean = intent.getSerializableExtra("walletBean")
        bean = if (tempBean is BalanceDetailResponse.DataBean) tempBean else null
        if (bean != null) {
            findViewById<Button>(R.id.btnBack).text = bean?.type
            // Builds the title from type and num, for example type X with num 3 gives "X(3笔)".
            findViewById<TextView>(R.id.tvTitle).text = StringBuilder()
                .append(bean?.type)
                .append('(')
                .append(bean?.num)
                .append("笔)")
                .toString()

            // The sign comes from the "isIncome" extra and defaults to "+". For example, an amount
            // of 1234.5 shows as "+1,234.50".
            findViewById<TextView>(R.id.tvMoney).text = StringBuilder()
                .append(if (intent.getBooleanExtra("isIncome", true)) "+" else "-")
                .append(bean?.amount.formatAmount())
                .toString()
        }

        val tempTime = getText(findViewById<TextView>(R.id.tvTime))
        // The mode is inferred from the label: if it contains 日 the day button is checked,
        // otherwise the month button is.
        findViewById<RadioGroup>(R.id.rgTimePick)
            .check(if (tempTime.indexOf("日") > -1) R.id.rbtnDay else R.id.rbtnMonth)

        findViewById<RecyclerView>(R.id.rvData).layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        findViewById<RecyclerView>(R.id.rvData).addItemDecoration(SpaceItemDecoration(2, 5.0f))
    }

    override fun initEvent() {
        setOnClickListener(findViewById(R.id.btnBack), findViewById(R.id.tvTime))

        findViewById<RadioGroup>(R.id.rgTimePick).setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                // Dropping both cached pickers forces the next tap to build a dialog for the new
                // mode.
                dayPicker = null
                monthPicker = null
                if (checkedId == R.id.rbtnDay) {
                    // Resets the label to the current time in the chosen mode's pattern, so the
                    // label and the radio state always agree.
                    findViewById<TextView>(R.id.tvTime).text = TimeUtils.getNowString(SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault()))
                } else {
                    findViewById<TextView>(R.id.tvTime).text = TimeUtils.getNowString(SimpleDateFormat("yyyy年MM月", Locale.getDefault()))
                }
                // Reloads straight away for the newly labelled period.
                initData()
            }
        })
    }

    override fun initData() {
        // The "walletType" extra defaults to 1 and is passed to setPage before every load.
        viewModel?.setPage(intent.getIntExtra("walletType", 1))
        // Each date unit character becomes a dash, and the trailing dash is cut off below. So the
        // pattern yyyy年MM月dd日 becomes yyyy-MM-dd-, then yyyy-MM-dd, and yyyy年MM月 ends as yyyy-MM.
        val tempTime = getText(findViewById<TextView>(R.id.tvTime))
            .replace("年", "-")
            .replace("月", "-")
            .replace("日", "-")
        // An empty label skips the load. It also keeps substring from being called with an end
        // index of -1.
        if (tempTime.isNotEmpty()) {
            val timeStr = tempTime.substring(0, tempTime.length - 1)
            val id = bean?.id ?: ""
            viewModel?.loadBalanceDetail(id, timeStr)
        }
    }

    override fun onSingleClick(view: View?) {
        when(view?.id) {
            R.id.btnBack -> finish()

            R.id.tvTime -> {
                // The state of the day button decides which cached picker to show.
                val tempChecked = findViewById<RadioButton>(R.id.rbtnDay).isChecked
                if (tempChecked) {
                    if (dayPicker == null) {
                        // This file uses showType 2 in day mode and 1 in month mode.
                        dayPicker = createPicker(2)
                    }

                    dayPicker?.show()
                } else {
                    if (monthPicker == null) {
                        monthPicker = createPicker(1)
                    }
                    monthPicker?.show()
                }
            }
        }
    }

    private fun createPicker(showType: Int): TimePickerDialog {
        val dialog = TimePickerDialog(this)
        dialog.title = "请选择时间"
        dialog.isUseOldTime = true
        dialog.showType = showType

        // 设置样式(是否显示为中文)
        dialog.isFormatCN = true
        // The picked string replaces the label and triggers a reload. initData parses the label by
        // its 年/月/日 characters, so the picker is set to the Chinese format above.
        dialog.onTimePickerListener = object : TimePickerDialog.OnTimePickerListener {
            override fun picker(dialog: BaseDialog, string: String) {
                findViewById<TextView>(R.id.tvTime).text = string
                initData()
                dialog.dismiss()
            }
        }
        return dialog
    }

    override fun dataObserver() {
        registerSubscriber("storeBalanceDetail", WalletBusinessListResponse::class.java).observe(this, object : Observer<WalletBusinessListResponse> {
            override fun onChanged(it: WalletBusinessListResponse?) {
                handleResponse(it)
            }

            private fun handleResponse(response: WalletBusinessListResponse?) {
                // A null response leaves the current rows in place.
                if (response != null) {
                    if (adapter == null) {
                        setupAdapter(response.list)
                    } else {
                        // There is no paging on this screen: every later response replaces all
                        // rows.
                        adapter?.setNewData(response.list)
                    }
                }
            }
        })
    }

    private fun setupAdapter(list: List<WalletBusinessListResponse.DataBean>) {
        adapter = BusinessDetailAdapter(list.toMutableList())
        adapter?.bindToRecyclerView(findViewById(R.id.rvData))
        adapter?.setEmptyView(R.layout.wallet_empty_view)
        adapter?.setOnItemClickListener(object : BaseQuickAdapter.OnItemClickListener {
            override fun onItemClick(baseAdapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                // The tapped row is routed by order_type. "11" opens the batch commission detail
                // with order_id and order_can_ctrl set to false. "10", "12", "13" and "14" open
                // the income detail by id. "50" to "52" pass the whole item to the expense detail.
                // Any other type does nothing on tap.
                val item = adapter?.getItem(position) as WalletBusinessListResponse.DataBean
                when {
                    item.order_type == "11" -> {
                        ARouter.getInstance().build("/mod_order/BatchCommissionDetailActivity")
                            .withBoolean("order_can_ctrl", false)
                            .withString("orderId", item.order_id)
                            .navigation()
                    }

                    item.order_type == "10" || item.order_type == "12" || item.order_type == "13" || item.order_type == "14" -> {
                        ARouter.getInstance().build("/mod_wallet/IncomeDetailActivity")
                            .withString("paymentId", item.id)
                            .navigation()
                    }

                    item.order_type == "50" || item.order_type == "51"
                            || item.order_type == "52" -> {
                        ARouter.getInstance().build("/mod_wallet/ExpendDetailActivity")
                            .withSerializable("walletBean", item)
                            .navigation()
                    }
                }
            }
        })
        findViewById<RecyclerView>(R.id.rvData).adapter = adapter
    }

    private fun Double?.formatAmount(): String {
        // Null or exactly zero shows "0" instead of "0.00". Other values get grouping and two
        // decimals, for example 1234.5 becomes "1,234.50" and 0.5 becomes "0.50".
        return if (this != null && this != 0.00) DecimalFormat("###,##0.00").format(this) else "0"
    }

}
