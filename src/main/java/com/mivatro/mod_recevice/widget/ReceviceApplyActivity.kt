/*
 * Runs a three-step application form for opening merchant receiving: first the business license,
 * then the ID card, then the bank account. The current step is the string "1", "2" or "3" held in
 * viewModel.step, and updateStepUi shows the panel for that step. Field values are collected into
 * the view model through putStepParam: pickers store theirs when a value is chosen, and the submit
 * methods copy the text boxes just before they call a view-model submit. A "merchantsOpen"
 * subscriber event then moves the form to the next step or closes it after step three. The form
 * can be pre-filled from a "merchantsInfo" intent extra, and image and card-scan results come back
 * through onActivityResult, matched by request code.
 */
package com.mivatro.mod_recevice.widget

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_recevice.MerchantsBankListResponse
import com.mivatro.lib_common.bean.response.mod_recevice.MerchantsInfoResponse
import com.mivatro.lib_common.bean.response.mod_wallet.ScannerBankCardResponse
import com.mivatro.lib_common.customview.AsteriskTextView
import com.mivatro.lib_common.customview.CustomToast
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.customview.dialog.TimePickerDialog
import com.mivatro.lib_common.customview.dialog.TipsDialog
import com.mivatro.lib_common.customview.dialog.adapter.SingleGroupAdapter
import com.mivatro.lib_common.customview.dialog.mod_recevice.ShootDemoDialog
import com.mivatro.lib_common.helper.PermissionHelper
import com.mivatro.lib_common.platform.picker.ImagePicker
import com.mivatro.lib_common.utils.ImageLoader
import com.mivatro.mod_recevice.R
import com.mivatro.mod_recevice.viewmodel.ReceviceApplyViewModel
import com.zhihu.matisse.Matisse
import java.io.Serializable

/**
 * 开通商户收款
 */
@Route(path = "/mod_recevice_library/ReceviceApplyActivity")
class ReceviceApplyActivity : BaseMvvmActivity<ReceviceApplyViewModel>() {

    override fun setLayoutId(): Int = R.layout.recevice_apply_acitivity
    /**
     * Adapter for the license image grid. It is created in setupBusLicenseList, which initData
     * runs before any prefill, so that bindLicenseInfo's addImages call has an adapter to act on.
     */
    private var adapter: SingleGroupAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        // The back button's text also serves as the page title.
        findViewById<Button>(R.id.btnBack).text = "开通商户收款"
    }

    /**
     * Returns without touching anything when the record has no step, so such a record leaves every
     * field empty. Otherwise it picks the step first and then fills all three panels, whichever
     * panel ends up visible.
     */
    private fun bindMerchantInfo(result: MerchantsInfoResponse) {
        if (TextUtils.isEmpty(result.step)) {
            return
        }
        // The step from the server decides which panel opens. For example, step "2" opens the
        // ID-card panel with the step-two checkbox ticked.
        viewModel?.step =
            if (TextUtils.isEmpty(result.step)) "1" else result.step
        updateStepUi()
        bindLicenseInfo(result)
        bindIdCardInfo(result)
        bindBankInfo(result)
    }

    /**
     * Hides all three panels and then shows only the one for the current step. Any step value
     * other than "1", "2" or "3" leaves all panels hidden. The progress checkboxes are derived
     * here: "3" ticks both, "2" ticks only the second, "1" ticks neither. goPreviousStep reads
     * these checkboxes back, so they must stay in step with viewModel.step.
     */
    private fun updateStepUi() {
        findViewById<View>(R.id.svFirstStepContent).visibility = View.GONE
        findViewById<View>(R.id.svSecondStepContent).visibility = View.GONE
        findViewById<View>(R.id.svThreeStepContent).visibility = View.GONE
        findViewById<CheckBox>(R.id.cbStepSecond).isChecked =
            viewModel?.step == "2"
                    || viewModel?.step == "3"
        findViewById<CheckBox>(R.id.cbStepThree).isChecked =
            viewModel?.step == "3"

        // Resets the label on every call, because step three changes it. Without this, going back
        // from step three would keep the submit label on step two.
        findViewById<Button>(R.id.btnNextStep).text = "下一步"
        when (viewModel?.step) {
            "1" -> findViewById<View>(R.id.svFirstStepContent).visibility =
                View.VISIBLE
            "2" -> findViewById<View>(R.id.svSecondStepContent).visibility =
                View.VISIBLE
            "3" -> {
                findViewById<View>(R.id.svThreeStepContent).visibility = View.VISIBLE
                findViewById<Button>(R.id.btnNextStep).text = "确定提交"
            }
        }
    }

    private fun bindLicenseInfo(result: MerchantsInfoResponse) {
        // A merge flag of "1" shows the merged label, and any other value shows the unmerged
        // label.
        findViewById<TextView>(R.id.tvLicenseType).text =
            if (result.company_type_merge == "1") "已三证合一" else "未三证合一"

        // Puts the server's license image URL into the grid adapter.
        adapter?.addImages(mutableListOf(result.company_cert_img))

        // The cert type codes U, Y and V map to the same three labels, in the same order, that the
        // tvComLicenseType picker writes back. An unknown code leaves the label as it is.
        if (result.company_cert_type == "U") {
            findViewById<TextView>(R.id.tvComLicenseType).text = "营业执照"
        } else if (result.company_cert_type == "Y") {
            findViewById<TextView>(R.id.tvComLicenseType).text = "组织机构代码证"
        } else if (result.company_cert_type == "V") {
            findViewById<TextView>(R.id.tvComLicenseType).text = "统一社会信用代码"
        }

        // Only a merge flag of "0" reveals the company cert type row. Picking the merged option
        // later hides the row again.
        if(result.company_type_merge == "0"){
            findViewById<AsteriskTextView>(R.id.atvComLicenseType).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvComLicenseType).visibility = View.VISIBLE
        }

        findViewById<EditText>(R.id.etLicenseCode).setText(result.company_cert_no)
        findViewById<EditText>(R.id.etShopName).setText(result.merchant_name)
        findViewById<EditText>(R.id.etShopRegAddress).setText(result.address)
        findViewById<EditText>(R.id.etPrincipal).setText(result.contact_name)
        // Server dates carry a time part. For example, "2020-01-01 00:00:00" becomes "2020-01-01"
        // after the replace and trim. Any other time of day is kept.
        findViewById<TextView>(R.id.tvLicenseStartTime).text =
            result.company_cert_started_at.replace("00:00:00", "").trim()
        findViewById<TextView>(R.id.tvLicenseEndTime).text =
            result.company_cert_ended_at.replace("00:00:00", "").trim()
        findViewById<CheckBox>(R.id.cbLongTime).isChecked =
            result.company_cert_valid_time_type == "1"
        // Copies the server values into the view model, so fields the user leaves alone are still
        // present when the step is submitted.
        viewModel?.fillCompanyInfo(result)
    }

    private fun bindIdCardInfo(result: MerchantsInfoResponse) {
        // Each image goes through loadCertImage. That call records the URL under its key even when
        // the URL is empty.
        loadCertImage(result.certificate_front, findViewById(R.id.imgIdCardFront), "certificate_front")
        loadCertImage(result.certificate_reverse,findViewById(R.id.imgIdCardReverse), "certificate_reverse")
        loadCertImage(result.certificate_hand, findViewById(R.id.imgIdCardHand), "certificate_hand")
        findViewById<EditText>(R.id.etIdCardCode).setText(result.certificate_no)
        findViewById<EditText>(R.id.etIdCardName).setText(result.certificate_name)
        findViewById<TextView>(R.id.tvIdCardStartTime).text =
            result.certificate_started_at.replace("00:00:00", "").trim()
        findViewById<TextView>(R.id.tvIdCardEndTime).text =
            result.certificate_ended_at.replace("00:00:00", "").trim()
        findViewById<CheckBox>(R.id.cbIdCardLongTime).isChecked =
            result.certificate_valid_time_type == "1"
        viewModel?.fillCertificateInfo(result)
    }

    private fun bindBankInfo(result: MerchantsInfoResponse) {
        findViewById<EditText>(R.id.etBankCardCode).setText(result.account)
        findViewById<TextView>(R.id.tvBankName).text = result.bank_name
        findViewById<EditText>(R.id.etAccountName).setText(result.account_name)
        findViewById<EditText>(R.id.etPhoneNum).setText(result.mobile_phone)
        // Bank fields are only shown here. The bank_name param is handed to the view model through
        // fillAccountInfo, not through a picker.
        viewModel?.fillAccountInfo(result)
    }

    /**
     * Shared by the prefill and by picker results. The image is loaded, with a corner radius of 4,
     * only for a non-empty path. The value is always stored, empty included, and submitIdCardInfo
     * later checks these keys through isCertificateFieldEmpty.
     */
    private fun loadCertImage(imgUrl: String?, iv: ImageView, key: String) {
        if (!TextUtils.isEmpty(imgUrl)) {
            ImageLoader.loadRounded(this, imgUrl, iv, 4)
        }
        viewModel?.putStepParam(key, imgUrl)
    }

    private fun setupBusLicenseList() {
        findViewById<RecyclerView>(R.id.rvBusLicense).layoutManager =
            GridLayoutManager(this, 1)
        // The grid is seeded with one empty string, which acts as the empty slot. With maxImgSize
        // 1, the list holds at most that one image.
        adapter = SingleGroupAdapter(mutableListOf(""))

        adapter?.maxImgSize = 1

        adapter?.setOnItemChildClickListener { adapter, view, position ->
            val btnId = view.id
            // Tapping an empty slot opens the picker with the adapter's remaining capacity.
            // Tapping a filled slot opens the preview with the whole list and the tapped position.
            // this.adapter names the field, because the lambda parameter shadows it.
            if (btnId == com.mivatro.lib_common.R.id.imgSelect) {
                val imgPath = this.adapter?.data?.get(position)
                if (TextUtils.isEmpty(imgPath)) {
                    this.adapter?.let {
                        ImagePicker.openPicker(this, it.remainSize())
                    }
                } else {
                    ARouter.getInstance().build("/mod_home/PreviewImgsActivity")
                        .withSerializable("images", this.adapter?.data as Serializable)
                        .withInt("images_index", position)
                        .withBoolean("isShowGrayStyle", true)
                        .navigation()
                }
            } else if (btnId == com.mivatro.lib_common.R.id.ibtnRemove) {
                this.adapter?.removeImage(position)
            }
        }
        findViewById<RecyclerView>(R.id.rvBusLicense).adapter = adapter
    }

    override fun initEvent() {
        // The views registered in this method are the ids matched in onSingleClick.
        setOnClickListener(findViewById<Button>(R.id.btnBack))

        setOnClickListener(
            findViewById<Button>(R.id.btnSave),
            findViewById<Button>(R.id.btnNextStep),
            findViewById<Button>(R.id.btnBeforeStep)
        )

        setOnClickListener(
            findViewById<TextView>(R.id.tvLicenseType),
            findViewById<TextView>(R.id.tvComLicenseType),
            findViewById<TextView>(R.id.tvLicenseStartTime),
            findViewById<TextView>(R.id.tvLicenseEndTime)
        )
        // Checking the box writes the long-term text into the end-time field, so the field counts
        // as filled. Unchecking clears it, so a new date must be picked. Either way the flag is
        // stored as "1" or "0".
        findViewById<CheckBox>(R.id.cbLongTime)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    findViewById<TextView>(R.id.tvLicenseEndTime).text = "长期"
                } else {
                    findViewById<TextView>(R.id.tvLicenseEndTime).text = ""
                }
                viewModel?.putStepParam(
                    "company_cert_valid_time_type",
                    if (isChecked) "1" else "0"
                )
            }

        setOnClickListener(
            findViewById<ImageView>(R.id.imgIdCardFront),
            findViewById<ImageView>(R.id.imgIdCardReverse),
            findViewById<ImageView>(R.id.imgIdCardHand),
            findViewById<TextView>(R.id.tvIdCardStartTime),
            findViewById<TextView>(R.id.tvIdCardEndTime),
            findViewById<TextView>(R.id.tvExample)
        )

        // Same behaviour as the license long-term checkbox, applied to the ID-card end time and
        // its own flag key.
        findViewById<CheckBox>(R.id.cbIdCardLongTime)
            .setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    findViewById<TextView>(R.id.tvIdCardEndTime).text = "长期"
                } else {
                    findViewById<TextView>(R.id.tvIdCardEndTime).text = ""
                }
                viewModel?.putStepParam("certificate_valid_time_type", if (isChecked) "1" else "0")
            }

        setOnClickListener(
            findViewById<TextView>(R.id.tvBankName),
            findViewById<ImageButton>(R.id.ibtnRecognizeBankCard)
        )
    }

    override fun initData() {

        // Must run before bindMerchantInfo, which adds prefilled images to this adapter.
        setupBusLicenseList()

        // The extra may be missing, in which case the form starts empty.
        val merchantsInfo = intent.getSerializableExtra("merchantsInfo") as MerchantsInfoResponse?
        merchantsInfo?.let {
            bindMerchantInfo(it)
        }
    }

    override fun onSingleClick(view: View?) {

        val currentItemId = view?.id
        when (currentItemId) {

            R.id.btnBack -> onBackPressed()

            R.id.btnNextStep -> goNextStep()

            R.id.btnBeforeStep -> goPreviousStep()

            R.id.btnSave -> saveDraft()

            R.id.tvLicenseType -> {
                // Index 0 (merged) stores "1", changes the image label and hides the cert type
                // row. Index 1 stores "0" and shows the row, which submitLicenseInfo then
                // requires.
                showSinglePicker(mutableListOf("已三证合一", "未三证合一"), findViewById(R.id.tvLicenseType),
                    object : SingleSelectListener {
                        override fun onSelected(index: Int) {
                            findViewById<AsteriskTextView>(R.id.atvBusLicense)
                                .setTextAsk(if (index == 0) "营业执照*" else "证件照片*")
                            findViewById<AsteriskTextView>(R.id.atvComLicenseType).visibility =
                                if (index == 1) View.VISIBLE else View.GONE
                            findViewById<TextView>(R.id.tvComLicenseType).visibility =
                                if (index == 1) View.VISIBLE else View.GONE
                            viewModel?.putStepParam(
                                "company_type_merge",
                                if (index == 0) "1" else "0"
                            )
                        }
                    })
            }

            R.id.tvComLicenseType -> {
                showSinglePicker(mutableListOf("营业执照", "组织机构代码证", "统一社会信用代码"),
                    findViewById(R.id.tvComLicenseType),
                    object : SingleSelectListener {
                        override fun onSelected(index: Int) {
                            // Index 0 stores U, index 1 stores Y, and any other index stores V.
                            // This matches the mapping in bindLicenseInfo.
                            when (index) {
                                0 -> viewModel?.putStepParam(
                                    "company_cert_type",
                                    "U"
                                )
                                1 -> viewModel?.putStepParam(
                                    "company_cert_type",
                                    "Y"
                                )
                                else -> viewModel?.putStepParam(
                                    "company_cert_type",
                                    "V"
                                )
                            }
                        }
                    })
            }

            // Each date picker stores its result under the param key passed here.
            R.id.tvLicenseStartTime -> showTimePicker(
                view as TextView,
                "company_cert_started_at"
            )

            R.id.tvLicenseEndTime -> showTimePicker(view as TextView, "company_cert_ended_at")

            // Each ID image view has its own request code, so onActivityResult knows which view
            // and key the picked image belongs to.
            R.id.imgIdCardFront -> ImagePicker.openPickerForResult(
                this,
                CERT_FRONT_IMG_REQ_CODE
            )

            R.id.imgIdCardReverse -> ImagePicker.openPickerForResult(
                this,
                CERT_REVERSE_IMG_REQ_CODE
            )

            R.id.imgIdCardHand -> ImagePicker.openPickerForResult(
                this,
                CERT_HAND_IMG_REQ_CODE
            )

            R.id.tvIdCardStartTime -> showTimePicker(view as TextView, "certificate_started_at")

            R.id.tvIdCardEndTime -> showTimePicker(view as TextView, "certificate_ended_at")

            R.id.tvExample -> ShootDemoDialog(this).show()

            // Only requests the list. The picker opens later, when BankListObserver receives the
            // "merchantsBankList" event.
            R.id.tvBankName -> viewModel?.loadBankList()

            // Asks for camera permission before opening the card scanner for a result with code
            // 204. That result is read in onActivityResult.
            R.id.ibtnRecognizeBankCard -> PermissionHelper.requestPermissions(this,
                object : PermissionHelper.PermissionListener {
                    override fun onGranted() {
                        ARouter.getInstance().build("/mod_wallet/WalletBankCardScannerActivity")
                            .navigation(this@ReceviceApplyActivity,
                                204
                            )
                    }

                    override fun onDenied() {
                        ToastUtils.showShort("请打开摄像权限")
                    }
                }, Manifest.permission.CAMERA)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result without an intent is ignored, whatever its result code.
        if (data == null) return
        // Code 204 is handled first because its data is a scan result, not a list of image paths.
        // Only the card number field is filled, and it reaches the view model when step three is
        // submitted or a draft is saved.
        if (requestCode == 204) {
            val scanResult = data.getSerializableExtra("walletScannerResult") as ScannerBankCardResponse.Result
            findViewById<EditText>(R.id.etBankCardCode).setText(scanResult.bank_card_number.trim())
            return
        }

        // For the ID images only the first path is used. Code 10010 appends every returned path to
        // the license grid.
        val imgList = Matisse.obtainPathResult(data)

        if (imgList.isNullOrEmpty()) return

        when (requestCode) {

            CERT_FRONT_IMG_REQ_CODE -> loadCertImage(imgList[0], findViewById(R.id.imgIdCardFront), "certificate_front")

            CERT_REVERSE_IMG_REQ_CODE -> loadCertImage(imgList[0],findViewById(R.id.imgIdCardReverse), "certificate_reverse")

            CERT_HAND_IMG_REQ_CODE -> loadCertImage(imgList[0], findViewById(R.id.imgIdCardHand), "certificate_hand")

            10010 -> adapter?.addImages(imgList)
        }
    }

    /**
     * 步骤
     */
    private fun goNextStep() {
        // Each step validates and submits, but the step itself is not advanced here. The
        // "merchantsOpen" observer in dataObserver does that. Step three asks for confirmation
        // first, and the dialog closes even when submitBankInfo stops on a failed check.
        when (viewModel?.step) {
            "1" -> {
                submitLicenseInfo()
            }

            "2" -> {
                submitIdCardInfo()
            }

            "3" -> {
                val dialog = TipsDialog(this)
                dialog.comfirmText = "确定提交"
                dialog.content = "已检查信息无误，当前开户结算账户银行卡信息将覆盖原有已绑定门店银行卡信息，后续门店佣金将结算至该银行卡中，确定提交？"
                dialog.onComfirmListener = object : BaseDialog.OnClickListener {
                    override fun onClick(dialog: BaseDialog) {
                        submitBankInfo()
                        dialog.dismiss()
                    }
                }
                dialog.show()
            }
        }
    }

    /**
     * Works out the step from the progress checkboxes: three goes to two, and two goes to one. At
     * step one nothing changes, but the UI is redrawn.
     */
    private fun goPreviousStep() {
        if (findViewById<CheckBox>(R.id.cbStepThree).isChecked) {
            viewModel?.step = "2"
        } else if (findViewById<CheckBox>(R.id.cbStepSecond).isChecked) {
            viewModel?.step = "1"
        }
        updateStepUi()
    }

    private fun submitLicenseInfo() {
        // The checks follow the on-screen order. The first one that emptyToast reports stops the
        // submission.
        if (emptyToast(findViewById<TextView>(R.id.tvLicenseType), "请选择类型")) return
        // The cert type is required only while its row is visible, which means the unmerged option
        // is selected.
        if (findViewById<View>(R.id.tvComLicenseType)?.visibility == View.VISIBLE) {
            if (emptyToast(findViewById<TextView>(R.id.tvComLicenseType), "请选择企业证件类型")) return
        }
        // With no image, the first entry is the seeded empty string, so this blank check catches
        // it.
        if (TextUtils.isEmpty(adapter?.data?.firstOrNull())) {
            ToastUtils.showShort("请上传营业执照或证件照片")
            return
        }
        if (emptyToast(findViewById<EditText>(R.id.etLicenseCode), "请输入注册号")) return
        if (emptyToast(findViewById<EditText>(R.id.etShopName), "请输入商户名称"))return
        if(emptyToast(findViewById<EditText>(R.id.etShopRegAddress), "请输入注册地址")) return
        if (emptyToast(findViewById<EditText>(R.id.etPrincipal), "请输入经营者/法定代表人"))return
        if (emptyToast(findViewById<TextView>(R.id.tvLicenseStartTime), "请选择证件开始时间"))return
        // The end date is skipped when long-term is ticked.
        if (!findViewById<CheckBox>(R.id.cbLongTime).isChecked) {
            if (emptyToast(findViewById<TextView>(R.id.tvLicenseEndTime), "请选择证件结束时间")) return
        }
        // Only the text boxes are copied here. The type, dates, flags and image keys were stored
        // earlier, when picked.
        viewModel?.putStepParam("company_cert_no",
            getText(findViewById<EditText>(R.id.etLicenseCode)))
        viewModel?.putStepParam("merchant_name",
            getText(findViewById<EditText>(R.id.etShopName)))
        viewModel?.putStepParam("address",
            getText(findViewById<EditText>(R.id.etShopRegAddress)))
        viewModel?.putStepParam("contact_name",
            getText(findViewById<EditText>(R.id.etPrincipal)))
        viewModel?.putStepParam("company_cert_img", adapter?.data?.get(0))
        viewModel?.submitCompanyCert()
    }

    private fun submitIdCardInfo() {
        // ID images are checked through the view model's values rather than the views, because
        // loadCertImage stores them there.
        if (viewModel?.isCertificateFieldEmpty("certificate_front") == true) {
            ToastUtils.showShort("请上传身份证正面照")
            return
        }
        if (viewModel?.isCertificateFieldEmpty("certificate_reverse") == true) {
            ToastUtils.showShort("请上传身份证背面照")
            return
        }
        if (viewModel?.isCertificateFieldEmpty("certificate_hand") == true) {
            ToastUtils.showShort("请上传手持身份证照片")
            return
        }
        if(emptyToast(findViewById<EditText>(R.id.etIdCardCode), "请输入证件号码"))return
        if(emptyToast(findViewById<EditText>(R.id.etIdCardName), "请输入证件持有人姓名"))return
        if (emptyToast(findViewById<TextView>(R.id.tvIdCardStartTime), "请选择证件开始时间")) return
        if (!findViewById<CheckBox>(R.id.cbIdCardLongTime).isChecked) {
            if (emptyToast(findViewById<TextView>(R.id.tvIdCardEndTime), "请选择证件结束时间")) return
        }
        viewModel?.putStepParam("certificate_no",
            getText(findViewById<EditText>(R.id.etIdCardCode)))
        viewModel?.putStepParam("certificate_name",
            getText(findViewById<EditText>(R.id.etIdCardName)))
        // Always sent as "1" on submit.
        viewModel?.putStepParam("is_face_identify", "1")
        viewModel?.submitCertificates()
    }

    private fun submitBankInfo() {
        if (emptyToast(findViewById<EditText>(R.id.etBankCardCode), "请输入银行卡号"))
            return
        // Only the label is checked here. The bank_name param itself is set by BankPickListener or
        // by the prefill.
        if (emptyToast(findViewById<TextView>(R.id.tvBankName), "请选择开户银行"))
            return
        if (emptyToast(findViewById<EditText>(R.id.etAccountName), "请输入开户名"))
            return
        if (emptyToast(findViewById<EditText>(R.id.etPhoneNum), "请输入银行卡预留手机号"))
            return
        viewModel?.putStepParam("account",
            getText(findViewById<EditText>(R.id.etBankCardCode)))
        viewModel?.putStepParam("account_name",
            getText(findViewById<EditText>(R.id.etAccountName)))
        viewModel?.putStepParam("mobile_phone",
            getText(findViewById<EditText>(R.id.etPhoneNum)))
        // Sent as "yes" on a real submit, whereas saveDraft sends "no".
        viewModel?.putStepParam("is_confirm", "yes")
        viewModel?.submitAccount()
    }

    /**
     * No validation is done. Every text field from all three steps is copied, empty ones included,
     * with a third argument of true, which the step submissions do not pass. Picker values are not
     * re-sent and rely on what was stored earlier.
     */
    private fun saveDraft() {
        viewModel?.putStepParam("company_cert_no",
            getText(findViewById<EditText>(R.id.etLicenseCode)), true)
        viewModel?.putStepParam("merchant_name",
            getText(findViewById<EditText>(R.id.etShopName)), true)
        viewModel?.putStepParam("address",
            getText(findViewById<EditText>(R.id.etShopRegAddress)), true)
        viewModel?.putStepParam("contact_name",
            getText(findViewById<EditText>(R.id.etPrincipal)), true)
        // Index 0 is the seeded or picked entry of the license grid.
        viewModel?.putStepParam("company_cert_img", adapter?.data?.get(0), true)

        viewModel?.putStepParam("certificate_no",
            getText(findViewById<EditText>(R.id.etIdCardCode)), true)
        viewModel?.putStepParam("certificate_name",
            getText(findViewById<EditText>(R.id.etIdCardName)), true)
        viewModel?.putStepParam("is_face_identify", "1", true)

        viewModel?.putStepParam("account",
            getText(findViewById<EditText>(R.id.etBankCardCode)), true)
        viewModel?.putStepParam("account_name",
            getText(findViewById<EditText>(R.id.etAccountName)), true)
        viewModel?.putStepParam("mobile_phone",
            getText(findViewById<EditText>(R.id.etPhoneNum)), true)
        viewModel?.putStepParam("is_confirm", "no", true)
        viewModel?.saveDraft()
    }

    /**
     * Shows a single-choice picker and writes the picked text into [textView].
     */
    private fun showSinglePicker(
        data: List<String>,
        textView: TextView,
        listener: SingleSelectListener?
    ) {
        val dialog = SinglePickerDialog(this)
        dialog.data = data
        dialog.title = "请选择"
        // Preselects the text currently shown in the field.
        dialog.selectText = textView.text.toString()
        dialog.onSinglePickListener = object : SinglePickerDialog.OnSinglePickListener {
            override fun onPick(
                dialog: BaseDialog,
                text: String?,
                position: Int
            ) {
                // Order on pick: write the text, report the position to the listener, then close
                // the dialog.
                textView.text = text
                listener?.onSelected(position)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    private fun showTimePicker(textView: TextView, type: String) {
        val dialog = TimePickerDialog(this)
        // These dialog settings are passed through as they are. The picked string is both shown
        // and stored under the key in type.
        dialog.isBetween = true
        dialog.timeInterval = 50
        dialog.showType = 2
        dialog.title = "请选择时间"
        dialog.onTimePickerListener = object : TimePickerDialog.OnTimePickerListener {
            override fun picker(
                dialog: BaseDialog,
                date: String
            ) {
                textView.text = date
                viewModel?.putStepParam(type, date)
                dialog.dismiss()
            }
        }
        dialog.show()
    }

    override fun dataObserver() {
        // Each "merchantsOpen" event counts as success for the current step. Step one moves to
        // two, and step two moves to three. At step three a success toast is shown and the page
        // closes.
        registerSubscriber(
            "merchantsOpen", Any::class.java
        )
            .observe(this, Observer {
                if (viewModel?.step == "3") {
                    CustomToast.show(this, "提交成功", 2)
                    finish()
                } else {
                    when (viewModel?.step) {
                        "1" -> viewModel?.step = "2"
                        "2" -> viewModel?.step = "3"
                    }
                    updateStepUi()
                }
            })

        // The bank list payload arrives untyped and is cast in BankListObserver.
        registerSubscriber("merchantsBankList", List::class.java)
            .observe(this, BankListObserver())
    }

    override fun onBackPressed() {
        // Every back action, including btnBack, asks for confirmation before closing.
        val dialog = TipsDialog(this)
        dialog.content = "确认取消编辑且退出当前页面吗？"
        dialog.onComfirmListener = object : BaseDialog.OnClickListener {
            override fun onClick(dialog: BaseDialog) {
                dialog.dismiss()
                finish()
            }
        }
        dialog.show()
    }

    interface SingleSelectListener {
        fun onSelected(position: Int)
    }


    /**
     * Casts the payload to a list and each item to MerchantsBankListResponse. A null payload shows
     * nothing.
     */
    inner class BankListObserver : Observer<Any> {
        override fun onChanged(data: Any?) {
            showBankPicker(data as List<*>?)
        }

        private fun showBankPicker(data: List<*>?) {
            data?.let {
                val list = ArrayList<String>()
                for (bean in data) {
                    bean as MerchantsBankListResponse
                    list.add(bean.bank_name)
                }
                val dialog = SinglePickerDialog(this@ReceviceApplyActivity)
                dialog.data = list
                dialog.title = "请选择"

                // This picker uses a fixed custom width, unlike the other single pickers.
                dialog.customWidth = resources.getDimensionPixelOffset(R.dimen.dp_350)

                dialog.selectText = findViewById<TextView>(R.id.tvBankName).text.toString()
                // Passes the same list the labels came from, so the picked position maps back to
                // the matching bean.
                dialog.onSinglePickListener = BankPickListener(it)
                dialog.show()
            }
        }

        inner class BankPickListener(private val result: List<*>) : SinglePickerDialog.OnSinglePickListener {
            override fun onPick(
                dialog: BaseDialog,
                text: String?,
                position: Int
            ) {
                // Stores the bean's bank_name and shows the picker's text for the same position.
                viewModel?.let {
                    it.putStepParam(
                        "bank_name",
                        (result[position] as MerchantsBankListResponse).bank_name
                    )
                }
                findViewById<TextView>(R.id.tvBankName).text = text
                dialog.dismiss()
            }
        }
    }

    /**
     * Request codes for the three ID image pickers. They are distinct from the literal codes 204
     * and 10010 that are also matched in onActivityResult.
     */
    companion object {
        //获取选择身份证图片结果
        private const val CERT_FRONT_IMG_REQ_CODE = 201
        private const val CERT_REVERSE_IMG_REQ_CODE = 202
        private const val CERT_HAND_IMG_REQ_CODE = 203
    }
}
