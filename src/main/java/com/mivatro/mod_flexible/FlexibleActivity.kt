/*
 * Runs a four-page sign-up flow in a pager: page 0 takes personal and ID-card details, page 1 bank
 * details and an SMS code, page 2 an agreement check and face verification, and page 3 ends the
 * flow. A Next click copies the current page's input into the view model and starts a request. The
 * view model answers through the named subscriptions set up in dataObserver, and most of those
 * handlers move the pager forward one page. Pages are reached two ways, through the fragments list
 * and by index casts into supportFragmentManager.fragments, so both must keep the same order.
 */
package com.mivatro.mod_flexible

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.viewpager.widget.ViewPager

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.aliyun.aliyunface.api.ZIMCallback
import com.blankj.utilcode.util.ConvertUtils
import com.aliyun.aliyunface.api.ZIMFacade
import com.aliyun.aliyunface.api.ZIMFacadeBuilder
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.blankj.utilcode.util.VibrateUtils
import com.google.gson.internal.LinkedTreeMap
import com.mivatro.lib_common.base.BaseDialog
import com.mivatro.lib_common.base.BaseFragment
import com.mivatro.lib_common.base.BaseMvvmActivity
import com.mivatro.lib_common.bean.response.mod_order.OcrIdCardResponse
import com.mivatro.lib_common.customview.NoScrollViewPager
import com.mivatro.lib_common.customview.dialog.SinglePickerDialog
import com.mivatro.lib_common.helper.LoginStore
import com.mivatro.lib_common.helper.UserPermissionStore
import com.mivatro.mod_flexible.ui.main.SectionsPagerAdapter
import com.mivatro.mod_flexible.ui.main.StepFourFragment
import com.mivatro.mod_flexible.ui.main.StepOneFragment
import com.mivatro.mod_flexible.ui.main.StepThreeFragment
import com.mivatro.mod_flexible.ui.main.StepTwoFragment
import com.mivatro.mod_flexible.viewmodel.FlexibleViewModel

@Route(path = "/mod_flexible_library/FlexibleActivity")
class FlexibleActivity : BaseMvvmActivity<FlexibleViewModel>(), View.OnClickListener {
    /**
     * Set from the "url" entry of either signing reply (flexibleApplySigin or getApplySigin); null
     * until one of them arrives.
     */
    var urlContract: String? = null

    override fun setLayoutId() = R.layout.activity_flexible

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Installs the face SDK before any page can call ZIMFacade.getMetaInfos or verify.
        ZIMFacade.install(this)
        // Opens the welcome screen on top of this one. onCreate also runs when the activity is
        // recreated, so the welcome screen opens again then too.
        ARouter.getInstance().build("/mod_flexible_library/FlexibleWelcomeActivity").navigation()
    }

    /**
     * Built when the activity is constructed, each page with its 1-based step number. List
     * position 0..3 is the pager position, and the demo long-press casts rely on that order.
     */
    val fragments: List<BaseFragment> = listOf(
            StepOneFragment.newInstance(1),
            StepTwoFragment.newInstance(2),
            StepThreeFragment.newInstance(3),
            StepFourFragment.newInstance(4)
    )

    override fun initView(savedInstanceState: Bundle?) {
        val sectionsPagerAdapter =
                SectionsPagerAdapter(
                        this,
                        fragments,
                        supportFragmentManager
                )
        val viewPager: ViewPager = findViewById(R.id.view_pager)
        viewPager.adapter = sectionsPagerAdapter
        // Keeps every page's fragment attached. The index-based lookups into
        // supportFragmentManager.fragments later in this class depend on that.
        viewPager.offscreenPageLimit = 4
        val titleTv = findViewById<Button>(R.id.btnBack)
        titleTv.text = "实名认证流程"
        viewPager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Each branch sets all step checkboxes, so the header is right whichever way the
                // page changed. Page 3 hides Back and Next and shows Close, and no branch makes
                // them visible again.
                when (position) {
                    0 -> {
                        findViewById<CheckBox>(R.id.step2).isChecked = false
                        findViewById<CheckBox>(R.id.step3).isChecked = false
                        findViewById<CheckBox>(R.id.step4).isChecked = false
                        findViewById<Button>(R.id.btnBeforeStep).text = "退出"
                        findViewById<Button>(R.id.btnNextStep).text = "下一步"
                        findViewById<Button>(R.id.btnBeforeStep).visibility = View.VISIBLE
                    }
                    1 -> {
                        findViewById<CheckBox>(R.id.step2).isChecked = true
                        findViewById<CheckBox>(R.id.step3).isChecked = false
                        findViewById<CheckBox>(R.id.step4).isChecked = false
                        findViewById<Button>(R.id.btnBeforeStep).text = "上一步"
                        findViewById<Button>(R.id.btnNextStep).text = "下一步"
                        findViewById<Button>(R.id.btnBeforeStep).visibility = View.VISIBLE
                    }
                    2 -> {
                        findViewById<CheckBox>(R.id.step2).isChecked = true
                        findViewById<CheckBox>(R.id.step3).isChecked = true
                        findViewById<CheckBox>(R.id.step4).isChecked = false
                        findViewById<Button>(R.id.btnBeforeStep).text = "上一步"
                        findViewById<Button>(R.id.btnNextStep).text = "现在开始"
                        findViewById<Button>(R.id.btnBeforeStep).visibility = View.VISIBLE
                    }
                    3 -> {
                        findViewById<CheckBox>(R.id.step2).isChecked = true
                        findViewById<CheckBox>(R.id.step3).isChecked = true
                        findViewById<CheckBox>(R.id.step4).isChecked = true
                        findViewById<Button>(R.id.btnClose).visibility = View.VISIBLE
                        findViewById<Button>(R.id.btnNextStep).visibility = View.GONE
                        findViewById<Button>(R.id.btnBeforeStep).visibility = View.GONE
                    }
                }
                super.onPageSelected(position)
            }
        })

        //调试代码
        findViewById<FrameLayout>(R.id.flDemoTest).setOnLongClickListener {
            // The long press does nothing unless the "key_is_demo" preference is true. Returning
            // false leaves the press unconsumed.
            if (!SPUtils.getInstance().getBoolean("key_is_demo")) {
                false
            } else {
                if (viewPager.currentItem == 0) {
                    // Demo values go both into the view model's step-one bean and into the
                    // fragment's fields, so the next Next click copies matching data.
                    viewModel?.stepOneBean?.apply {
                        name = "张三"
                        id_card_num = "000000199001010000"
                        address = "示例省示例县示例路1号"
                        card_address = "示例省示例县示例路1号"
                        back_id = "919222"
                        front_id = "919221"
                    }
                    (fragments[0] as StepOneFragment).setDate(
                            mapOf(
                                    "name" to "张三",
                                    "address" to "示例省示例县示例路1号",
                                    "id_card_num" to "000000199001010000",
                                    "id_card_front_img" to "http://img.demo.example/id_card/front.jpg",
                                    "id_card_back_img" to "http://img.demo.example/id_card/back.jpg"
                            )
                    )
                } else if (viewPager.currentItem == 1) {
                    (fragments[1] as StepTwoFragment).setDate(
                            mapOf(
                                    "bank_name" to "工商银行",
                                    "bank_no" to "6222000000000000000",
                                    "mobile" to "13800000000"
                            )
                    )
                }
                // The vibration signals that the fields were filled. Returning true consumes the
                // long press.
                VibrateUtils.vibrate(200)
                true
            }
        }
    }

    override fun initEvent() {
        // All four buttons share one click handler that switches on the view id.
        setOnClickListener(
                findViewById<Button>(R.id.btnNextStep),
                findViewById<Button>(R.id.btnBeforeStep),
                findViewById<Button>(R.id.btnClose),
                findViewById<Button>(R.id.btnBack)
        )
        findViewById<TextView>(R.id.tvAsNameEdit).setOnClickListener {
            // The picker hands back a map with several keys, but only "id" is forwarded, turned
            // into a string.
            changeSquadron { viewModel?.changeSquadron("${it["id"]}") }
        }
    }

    /**
     * Next never moves the pager itself; the matching reply subscriber does that. Example: on page
     * 1 with valid data, flexibleIdentityBank runs, its "flexibleIdentityBank" reply arrives, and
     * the pager moves from 1 to 2.
     */
    override fun onSingleClick(v: View?) {
        val viewPager: NoScrollViewPager = findViewById(R.id.view_pager)
        val currentItem = viewPager.currentItem
        when (v?.id) {
            R.id.btnNextStep -> {
                if (currentItem < 3) {
                    when (currentItem) {
                        0 -> {
                            // The copy into the view model must come first, because hasStepTwo
                            // checks the view model's data, not the fragment's.
                            setStepOneDataToMode()
                            if (viewModel?.hasStepTwo() == true) {
                                viewModel?.also {
                                    // The SDK's device meta info is sent along with the identity
                                    // data.
                                    it.flexibleIdentityUser(ZIMFacade.getMetaInfos(this))
                                }
                            } else {
                                ToastUtils.showShort("请填写必要信息！")
                            }
                        }
                        1 -> {
                            setStepDataToMode()
                            if (viewModel?.hasStepThree() == true) {
                                viewModel?.flexibleIdentityBank()
                            } else {
                                ToastUtils.showShort("请填写必要信息！")
                            }
                        }
                        2 -> {
                            val fragment = supportFragmentManager.fragments[2] as StepThreeFragment
                            if (fragment.isCheckLink()) {
                                // With no certifyId yet, one is requested first, and the
                                // "flexibleFaceId" subscriber then starts verification. Later
                                // presses reuse the stored id and verify right away.
                                if (viewModel?.certifyId.isNullOrEmpty()) {
                                    viewModel?.also {
                                        it.getFacecertifyId(ZIMFacade.getMetaInfos(this))
                                    }
                                } else {
                                    ZIMFacadeBuilder.create(this)
                                            .verify(viewModel?.certifyId, true, ZIMCallback {
                                                // Only a non-null result with code 1000 counts as
                                                // success. faceCallBack receives 1 for success and 0
                                                // for anything else.
                                                val verifySuccess =
                                                    if (null != it && 1000 == it.code) {
                                                        true
                                                    } else {
                                                        false
                                                    }
                                                viewModel?.faceCallBack(if (verifySuccess) 1 else 0,getLiveBus())
                                                true
                                            })
                                }

                            } else {
                                ToastUtils.showShort("请阅《自由职业者共享经济合作伙伴协议》读后打开勾选按钮")
                            }

                        }
                        3 -> {
                            ARouter.getInstance().build("/mod_home/HomeActivity").navigation()
                            finish()
                        }
                    }
                }

            }
            R.id.btnBeforeStep, R.id.btnClose, R.id.btnBack -> {
                // Back, Close and the title button share this path. Pages 1 and 2 step back one
                // page, so page 2 goes to page 1. Page 0 leaves for the login screen and page 3
                // leaves for the home screen; both close this activity.
                if (currentItem > 0 && currentItem != 3) {
                    viewPager.currentItem = currentItem - 1
                } else if (currentItem == 0) {
                    ARouter.getInstance().build("/mod_login/LoginActivity").navigation()
                    finish()
                } else if (currentItem == 3) {
                    ARouter.getInstance().build("/mod_home/HomeActivity").navigation()
                    finish()
                }
            }
        }
    }

    override fun initData() {
        // Starts the view model's initial load. Its "getApplySigin" reply fills page 2 through
        // setInitInfo.
        viewModel?.initInfo()
        findViewById<TextView>(R.id.tvASName).text = LoginStore.getSquadronName()
        // The tips row shows only for a user with a squadron role who belongs to more than one
        // squadron. Missing login info counts as zero squadrons, so the row is hidden.
        findViewById<LinearLayout>(R.id.llTips).visibility =
                if ((UserPermissionStore.isSquadronUser() || UserPermissionStore.isSquadron()) && (LoginStore.getLoginInfo()?.user?.squadron_arr?.size
                                ?: 0) > 1) View.VISIBLE
                else View.GONE
    }


    fun feedBack(content: String) {
        viewModel?.feedback(content)
    }

    fun getOrcIdCard(imgPath: String, side: Int) {
        // The OCR result comes back through the "ocrIdCard" subscriber, which fills the name and
        // ID number on page 0.
        viewModel?.ocrIdCard(imgPath, side)

    }

    fun sendSms() {
        // Copies page 1 first, so the request uses the mobile number as it is typed now.
        setStepDataToMode()
        viewModel?.flexibleSendSms()
    }

    fun getSignInfo() {
        viewModel?.getSignInfo()
    }

    /**
     * Each subscription is keyed by a name and a payload type, and the names must match the ones
     * the view model posts under.
     */
    override fun dataObserver() {
        registerSubscriber(
                "ocrIdCard",
                OcrIdCardResponse::class.java
        ).observe(this, Observer {
            // A null OCR reply is ignored and leaves page 0 unchanged.
            if (it != null) {
                (supportFragmentManager.fragments[0] as StepOneFragment)
                        .setIdCardInfor(it.name, it.id_card) //ocr回调
            }
        })

        registerSubscriber(
                "flexibleFaceId",
                Any::class.java
        ).observe(this, Observer {
            // The same verification as in the Next handler, here started once a fresh certifyId
            // has been fetched.
            ZIMFacadeBuilder.create(this)
                    .verify(viewModel?.certifyId, true, ZIMCallback {
                        val verifySuccess =
                            if (null != it && 1000 == it.code) {
                                true
                            } else {
                                false
                            }
                        viewModel?.faceCallBack(if (verifySuccess) 1 else 0, getLiveBus())
                        true
                    })
        })

        registerSubscriber(
                "flexibleIdentityUser",
                Any::class.java
        ).observe(this, Observer {
            // Advancing by one is the only reaction; the payload is not read.
            findViewById<NoScrollViewPager>(R.id.view_pager).currentItem =
                    findViewById<NoScrollViewPager>(R.id.view_pager).currentItem + 1
        })


        registerSubscriber(
                "flexibleIdentityBank",
                Any::class.java
        ).observe(this, Observer {
            findViewById<NoScrollViewPager>(R.id.view_pager).currentItem =
                    findViewById<NoScrollViewPager>(R.id.view_pager).currentItem + 1
        })

        registerSubscriber(
            "flexibleApplySigin",
            LinkedTreeMap::class.java
        ).observe(this, Observer {
            // Only the string "0" means failure. Any other status, including a missing one, counts
            // as success: the name and avatar are stored, the contract URL is kept and the pager
            // advances.
            if (it?.get("status") == "0") {//签约失败
                ToastUtils.showLong("签约失败!请重试")
            } else {
                LoginStore.updateNameAndAvatar(
                    viewModel?.stepOneBean?.name,
                    viewModel?.head_pic
                )
                urlContract = it?.get("url")?.toString()
                findViewById<NoScrollViewPager>(R.id.view_pager).currentItem =
                        findViewById<NoScrollViewPager>(R.id.view_pager).currentItem + 1
            }

        })

        registerSubscriber(
            "getApplySigin",
            LinkedTreeMap::class.java
        ).observe(this, Observer {
            // The same "url" entry both sets urlContract and goes to page 2 with the title.
            urlContract = it?.get("url")?.toString()
            (supportFragmentManager.fragments[2] as StepThreeFragment).setInitInfo(
                it?.get("title")?.toString(),
                it?.get("url")?.toString()
            )
        })

        registerSubscriber(
                "flexibleCountDown",
                Int::class.java
        ).observe(this, Observer {
            if ((findViewById<NoScrollViewPager>(R.id.view_pager).currentItem == 1 || it == 60) && null != it) {
                // 60 means the countdown is idle, so the button is enabled again and offers a new
                // code. Any other value is the seconds left, e.g. 45 shows "45S重新发送". Other updates
                // are ignored unless page 1 is showing.
                val sec = if (it == 60) "获取验证码" else "${it}S重新发送"
                (supportFragmentManager.fragments[1] as StepTwoFragment).setCodeBtn(
                        it == 60,
                        sec
                )
            }
        })

        registerSubscriber(
                "settingFeedBack",
                Int::class.java
        ).observe(this, Observer {
            // Every feedback reply shows the same toast, whatever integer it carries.
            ToastUtils.showShort("问题已经提交，我们会尽快处理！")
        })
    }

    private fun setStepDataToMode() {
        // Reads page 1 (StepTwoFragment) by its index in the fragment manager, not through the
        // fragments list.
        val fragment = supportFragmentManager.fragments[1] as StepTwoFragment
        viewModel?.putStepTwoData(
                fragment.getBankName(),
                fragment.getBankCode(),
                fragment.getMoblie(),
                fragment.getCode()
        )
    }

    private fun setStepOneDataToMode() {
        // Only address, name and card number are copied here. The demo fill in initView also sets
        // other bean fields directly.
        val fragment = supportFragmentManager.fragments[0] as StepOneFragment
        viewModel?.putStepOneData(
                fragment.getAddrs(),
                fragment.getName(),
                fragment.getCardNo()
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        // With no fragments attached there is nowhere to deliver the result, so it is dropped.
        if (supportFragmentManager.fragments == null ||
                supportFragmentManager.fragments.size < 1) {
            return
        }
        val size = supportFragmentManager.fragments.size
        // Every attached fragment gets the result, not only the one that started the request, so
        // each fragment has to check the request code itself.
        for (index in 0 until size) {
            val fragment = supportFragmentManager.fragments[index]
            if (fragment != null) {
                handleResult(fragment, requestCode, resultCode, data)
            }
        }
    }

    // Passes the result to the fragment and, recursively, to all of its child fragments
    private fun handleResult(
            fragment: Fragment,
            requestCode: Int,
            resultCode: Int,
            data: Intent?
    ) {
        // A request started from a fragment carries the fragment's index in the upper 16 bits of
        // its code. Masking with 0xffff gives back the code the fragment used; for example,
        // 0x10005 becomes 5.
        fragment.onActivityResult(
                requestCode and 0xffff,
                resultCode,
                data
        )
        // Recursing into the child fragment managers reaches nested fragments at any depth.
        val fs: List<Fragment>? = fragment.childFragmentManager.fragments
        if (fs != null) {
            for (f in fs) {
                if (f != null) {
                    handleResult(f, requestCode, resultCode, data)
                }
            }
        }
    }

    override fun onKeyDown(
            keyCode: Int,
            event: KeyEvent?
    ): Boolean {
        // The hardware back key always goes to the login screen, whatever the page. The on-screen
        // Back button instead steps back a page.
        return if (keyCode == KeyEvent.KEYCODE_BACK) {
            ARouter.getInstance().build("/mod_login/LoginActivity").navigation()
            finish()
            true
        } else {
            super.onKeyDown(keyCode, event)
        }
    }

    internal fun changeSquadron(func: (Map<String, Any>) -> Unit) {
        val data = mutableListOf<String>()
        // squadronArr keeps the same order as the labels, so the picked index points to the
        // matching squadron.
        val squadronArr = (LoginStore.getLoginInfo()?.user?.squadron_arr ?: emptyList()).apply {
            this.forEach {
                // A squadron with is_flexible 1 gets a "（需实名认证）" suffix while the user lacks
                // flexible auth. Example: "A" with is_flexible 1 and no auth shows as "A（需实名认证）".
                if (it.is_flexible == 1 && !LoginStore.isFlexibleAuth()) {
                    data.add(it.squadron_name + "（需实名认证）")
                } else {
                    data.add(it.squadron_name)
                }
            }
        }
        val picker = SinglePickerDialog(this, ConvertUtils.dp2px(300f)).apply {
            this.data = data
            title = "切换门店"
            onSinglePickListener = (object : SinglePickerDialog.OnSinglePickListener {
                override fun onPick(
                        dialog: BaseDialog,
                        string: String?,
                        index: Int
                ) {
                    val dm = this@FlexibleActivity.resources.displayMetrics
                    val map = hashMapOf<String, Any>()
                    // The map carries the squadron id, the screen size in pixels and whether auth
                    // is still needed. It is built in the same way as the label suffix above.
                    map["id"] = (squadronArr[index].squadron_id)
                    map["width"] = (dm.widthPixels)
                    map["height"] = (dm.heightPixels)
                    map["isNeedAuth"] = squadronArr[index].is_flexible == 1 && !LoginStore.isFlexibleAuth()
                    func(map)
                    // The dialog closes only after the callback returns.
                    dialog.dismiss()
                }
            })
        }
        picker.show()
    }
}
