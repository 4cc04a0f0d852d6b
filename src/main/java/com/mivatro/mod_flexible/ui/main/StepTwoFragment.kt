/*
 * Collects a bank card name, card number, mobile number and SMS code for the second step of the
 * flow hosted by FlexibleActivity. Clicks are handled in onSingleClick: the scan button asks for
 * camera permission and opens the wallet bank card scanner for a result, the code button checks
 * the mobile number and asks the host to send an SMS, and the next-step button is handed to the
 * host. The host reads the inputs through the getters and can prefill them with setDate or change
 * the code button with setCodeBtn. Every accessor calls requireView, so it may only run while the
 * fragment's view exists.
 */
package com.mivatro.mod_flexible.ui.main

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.mivatro.lib_common.base.BaseFragment
import com.mivatro.lib_common.bean.response.mod_wallet.ScannerBankCardResponse
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.PermissionHelper
import com.mivatro.mod_flexible.FlexibleActivity
import com.mivatro.mod_flexible.R

/**
 * 第二步
 */
class StepTwoFragment : BaseFragment() {


    override fun setLayoutId(): Int {
        return R.layout.fragment_flexible_two
    }

    override fun initView(savedInstanceState: Bundle?) {
        // Prefills the mobile field with the logged-in user's number, which getMoblie later
        // returns unless the user or setDate changes it.
        requireView().findViewById<TextView>(R.id.etTele).text = LoginStore.mobile
    }

    override fun initEvent() {
        val btnWithIds = arrayOf<View>(
                requireView().findViewById<ImageButton>(R.id.ibtnRecognizeBankCard),
                requireView().findViewById<Button>(R.id.btnGetVCode),
                requireView().findViewById<Button>(R.id.btnNextStep)
        )
        setOnClickListener(*btnWithIds)
    }

    override fun initData() {}

    override fun onSingleClick(v: View?) {
        when (v?.id) {
            R.id.ibtnRecognizeBankCard -> PermissionHelper.requestPermissions(activity as Activity, object : PermissionHelper.PermissionListener {
                override fun onGranted() {
                    // The request code BANK_CARD_SCANNER is the one onActivityResult checks before
                    // it reads the scanned card.
                    ARouter.getInstance().build("/mod_wallet/WalletBankCardScannerActivity").navigation(activity, BANK_CARD_SCANNER)
                }

                override fun onDenied() {
                    ToastUtils.showShort("请打开摄像权限")
                }
            }, Manifest.permission.CAMERA)
            R.id.btnGetVCode -> {
                // The SMS is requested only when the number passes the simple mobile regex;
                // otherwise checkPhoneNum shows a toast and nothing is sent.
                if (checkPhoneNum()) {
                    (activity as FlexibleActivity).sendSms()
                }
            }
            R.id.btnNextStep -> {
                // 交给宿主Activity处理下一步
                activity?.let { (it as FlexibleActivity).onSingleClick(requireView().findViewById<Button>(R.id.btnNextStep)) }
            }
        }
    }

    fun getBankName() = requireView().findViewById<EditText>(R.id.etBankCardName).text.toString()

    fun getBankCode(): String = requireView().findViewById<EditText>(R.id.etBankCardCode).text.toString()

    fun getMoblie(): String = requireView().findViewById<TextView>(R.id.etTele).text.toString()

    fun getCode(): String = requireView().findViewById<EditText>(R.id.tvVCode).text.toString()

    /**
     * A null map leaves the fields unchanged. A missing key writes the text "null", because
     * toString on a null value returns "null".
     */
    fun setDate(data: Map<String, Any>?) {
        data?.let {
            requireView().findViewById<EditText>(R.id.etBankCardName).setText(data["bank_name"].toString())
            requireView().findViewById<EditText>(R.id.etBankCardCode).setText(data["bank_no"].toString())
            requireView().findViewById<TextView>(R.id.etTele).setText(data["mobile"].toString())
        }
    }

    /**
     * Lets the host disable the code button and change its label.
     */
    fun setCodeBtn(clickable: Boolean, title: String) {
        requireView().findViewById<Button>(R.id.btnGetVCode).isClickable = clickable
        requireView().findViewById<Button>(R.id.btnGetVCode).text = title
    }

    override fun onResume() {
        super.onResume()
        // Each resume makes the code button clickable again and restores its default title.
        setCodeBtn(true, "获取验证码")
    }

    /**
     * 验证手机号
     */
    private fun checkPhoneNum(): Boolean {
        if (!RegexUtils.isMobileSimple(requireView().findViewById<TextView>(R.id.etTele).text.toString())) {
            ToastUtils.showShort("请输入正确的手机号码")
            return false
        }
        return true
    }

    /**
     * An empty code shows a toast and returns false. Any other text passes.
     */
    private fun checkSms(): Boolean {
        if (TextUtils.isEmpty(requireView().findViewById<EditText>(R.id.tvVCode).text.toString())) {
            ToastUtils.showShort("验证码不能为空")
            return false
        }
        return true
    }

    companion object {
        private const val ARG_SECTION_NUMBER = "section_number"
        /**
         * The request code sent with the scanner navigation.
         */
        private const val BANK_CARD_SCANNER = 101

        @JvmStatic
        fun newInstance(sectionNumber: Int): StepTwoFragment {
            val fragment = StepTwoFragment()
            val args = Bundle()
            // Stores the section number in the arguments bundle.
            args.putInt(ARG_SECTION_NUMBER, sectionNumber)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val intent = data?.getSerializableExtra("walletScannerResult")
        // The result is used only when the request code matches and the scanner extra is present.
        if (requestCode == BANK_CARD_SCANNER && intent != null) {
            val result = intent as ScannerBankCardResponse.Result
            // Removes every whitespace character, so "6222 0200 1234" becomes "622202001234". The
            // bank name below is only trimmed and keeps its inner spaces.
            requireView().findViewById<EditText>(R.id.etBankCardCode).setText(result.bank_card_number.trim().replace("\\s".toRegex(), ""))
            requireView().findViewById<EditText>(R.id.etBankCardName).setText(result.bank_name.trim())
        }
    }

}
