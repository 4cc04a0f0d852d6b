/*
 * Form screen for adding a tally record, or editing one when the launching intent carries
 * "tallyData". On load, edit mode fills the fields and seeds the view model's parameters, while
 * add mode only takes the selectable product list from the intent. Each money field gets a watcher
 * that rewrites the text as it is typed so it stays a decimal with one dot and at most two
 * decimals. The product picker writes "product" and "product_id" into the view model, and confirm
 * writes the remaining fields before calling submitTallyRecord. Leaving always goes through a
 * confirmation dialog.
 */
package com.mivatro.mod_recevice.widget

import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.EditText

import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_recevice.MerchantsQrCodeResponse
import com.mivatro.lib_common.bean.response.mod_recevice.TallyDetailsResponse
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.mod_recevice.R
import com.mivatro.mod_recevice.viewmodel.AddTallyRecordViewModel
import kotlinx.android.synthetic.main.recevice_add_tally_record_activity.*

import java.io.Serializable
import java.util.ArrayList

@Route(path = "/mod_recevice_library/AddTallyRecordActivity")
class AddTallyRecordActivity : BaseMvvmActivity<AddTallyRecordViewModel>() {

    override fun setLayoutId(): Int {

        return R.layout.recevice_add_tally_record_activity
    }

    /**
     * Source for the product picker, filled by loadIntentData; while null the picker only shows a
     * failure toast.
     */
    private var productList: List<MerchantsQrCodeResponse.Product>? = null

    override fun initView(bundle: Bundle?) {

        btnBack.text = "添加记录"
    }

    override fun initEvent() {

        setOnClickListener(
            btnBack,
            tvReceviceType,
            btnRealMoneyAll,
            btnConfirm
        )
        // Both money fields share the same normalising rules, each with its own remembered last
        // valid value.
        bindMoneyWatcher(etRealMoney)
        bindMoneyWatcher(etReceviceMoney)
    }

    /**
     * 绑定输入框文本变化监听
     */
    private fun bindMoneyWatcher(editText: EditText){

        // 上一次合法的输入内容
        var lastText = ""
        // Every setText below fires this listener again, so each rewrite is checked once more
        // before it stays; the early returns stop the rest of the current pass.
        editText.addTextChangedListener(object : TextWatcher {

            override fun afterTextChanged(s: Editable?) {

            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {

                var newValue = editText.getText().toString()
                newValue = newValue.trim()

                // Two dots, such as "1.2.", put back the last value that passed every check.
                if (!TextUtils.isEmpty(newValue) && newValue.indexOf(".") != newValue.lastIndexOf(".")) {
                    editText.setText(lastText)
                    editText.setSelection(editText.getText().length)
                    return
                }

                if (!TextUtils.isEmpty(newValue) && newValue == "00") {

                    editText.setText("0")
                    editText.setSelection(editText.getText().length)
                    return
                }

                // A leading zero not followed by a dot is dropped, so "05" becomes "5" while "0.5"
                // is kept.
                if (!TextUtils.isEmpty(newValue) && newValue.length>=2 && newValue.indexOf("0")==0 && newValue.indexOf(".") !=1) {

                    newValue = newValue.substring(1, newValue.length)
                    editText.setText(newValue)
                    editText.setSelection(editText.getText().length)
                    return
                }

                // Remembered before the decimal trim, because the rewritten text re-enters this
                // listener and is stored again there.
                lastText = newValue
                val posDot = editText.getText().indexOf(".")
                // More than two digits after the dot are cut: "1.234" has the dot at 1 and length
                // 5, 1 < 2, so it keeps index 0 up to 4 and becomes "1.23".
                if (posDot>0) {

                    // 最多保留两位小数
                    if (posDot < (editText.getText().length-3)){

                        newValue = editText.getText().subSequence(0, newValue.trim().indexOf(".") + 3)
                            .toString() + ""
                        editText.setText(newValue)
                        editText.setSelection(editText.getText().length)
                    }
                }

                // A leading dot gets a zero in front, so ".5" becomes "0.5".
                if (posDot == 0) {

                    editText.setText("0" + editText.getText())
                    editText.setSelection(editText.getText().length)
                    return
                }
            }
        })
    }

    override fun initData() {

        loadIntentData()
    }

    /**
     * 加载传递过来的数据
     */
    private fun loadIntentData() {

        // Presence of this extra selects edit mode; otherwise the intent is expected to hold the
        // product list under "receviceTypeList".
        var tallyData: Serializable? = intent.getSerializableExtra("tallyData")

        if (tallyData != null) {
            val _tallyData = tallyData as TallyDetailsResponse
            productList = _tallyData.products
            btnConfirm.text = "确定修改"
            etUserName.setText(_tallyData.customer)
            etMobile.setText(_tallyData.mobile)
            tvReceviceType.setText(_tallyData.product)
            etReceviceMoney.setText(_tallyData.receivable_money.toString())
            etRealMoney.setText(_tallyData.real_money.toString())
            etRemark.setText(_tallyData.remark.toString())

            // Seeding every parameter here lets a confirm without picking a new product still send
            // the stored product, product_id and book_id.
            viewModel?.putParam("product", _tallyData.product)
            viewModel?.putParam("book_id", _tallyData.id)
            viewModel?.putParam("product_id", _tallyData.product_id)
            viewModel?.putParam("customer", _tallyData.customer)
            viewModel?.putParam("mobile", _tallyData.mobile)
            viewModel?.putParam("receivable_money", _tallyData.receivable_money.toString())
            viewModel?.putParam("real_money", _tallyData.real_money.toString())
            viewModel?.putParam("remark", _tallyData.remark)
        } else {

            var receviceTypeList: Serializable? = intent.getSerializableExtra("receviceTypeList")
            productList = receviceTypeList as List<MerchantsQrCodeResponse.Product>
        }
    }

    override fun onSingleClick(view: View?) {

        when (view?.id) {

            R.id.btnBack -> {
                onBackPressed()
            }
            R.id.tvReceviceType -> {
                showProductPicker()
            }
            // Copies the receivable amount into the received field and moves the cursor to the
            // end; nothing is copied while the receivable field is empty.
            R.id.btnRealMoneyAll -> {
                if (emptyToast(etReceviceMoney, "请输入应收金额")) return
                etRealMoney.setText(getText(etReceviceMoney))
                etRealMoney.setSelection(getText(etRealMoney).length)
            }
            R.id.btnConfirm -> {
                //单步非空判断
                if (emptyToast(etUserName, "请输入客户称呼")) return
                if (emptyToast(etMobile, "请输入客户手机")) return
                if (emptyToast(tvReceviceType, "请选择收款类型")) return
                if (emptyToast(etReceviceMoney, "请输入应收金额")) return
                if (emptyToast(etRealMoney, "请输入已收金额")) return

                // Product and product_id are not written here; they come from the picker or from
                // edit-mode loading.
                viewModel?.putParam("customer", getText(etUserName))
                viewModel?.putParam("mobile", getText(etMobile))
                viewModel?.putParam("receivable_money", getText(etReceviceMoney))
                viewModel?.putParam("real_money", getText(etRealMoney))
                viewModel?.putParam("remark", getText(etRemark))

                viewModel?.submitTallyRecord()
            }
        }
    }

    override fun dataObserver() {

    }

    /**
     * 选择收款类型
     */
    private fun showProductPicker() {

        if (productList == null) {
            ToastUtils.showShort("获取收款类型失败!")
            return
        }

        // Names are added in the same order as productList, so the picked position indexes
        // straight back into it for the name and id.
        val receiveTypeList = ArrayList<String>()
        for (receviceType in productList!!) receiveTypeList.add(receviceType.name)

        val singlePickerDialog = SinglePickerDialog(this)
        singlePickerDialog.data = receiveTypeList
        singlePickerDialog.title = "请选择收款类型"
        singlePickerDialog.onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {

            override fun onPick(
                dialog: BaseDialog,
                string: String?,
                position: Int
            ) {

                tvReceviceType.setText(string)
                viewModel?.putParam("product", productList!![position].name)
                viewModel?.putParam("product_id", productList!![position].id)
                dialog.dismiss()
            }
        }
        singlePickerDialog.show()
    }

    /**
     * The back button calls this too, so the screen closes only after the dialog's confirm button;
     * dismissing the dialog keeps the form open.
     */
    override fun onBackPressed() {

        val tipsDialog = TipsDialog(this)
        tipsDialog.content = "确认取消编辑且退出当前页面吗？"
        tipsDialog.onComfirmListener = object : BaseDialog.OnClickListener {

            override fun onClick(dialog: BaseDialog) {
                dialog.dismiss()
                finish()
            }
        }
        tipsDialog.show()
    }
}
